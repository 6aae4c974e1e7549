/*
 * Builds accreditation outputs for athletes, coaches, referees, officials and press. Each method
 * queries the current event's registrations, collects the rows under a JDOM root element named
 * Filereport through the AccreditationExport2 row adders, and passes the document to
 * AccreditationTableModel together with a number that stays the same for each role. Callers can
 * pick people by a list of clubs, a single id or a list of ids. An optional print-from setting in
 * AppSettings narrows every query that reads it, and the updateprinted flag marks the selected
 * people through the role's DAO. exportClubPdfs also writes one file per club into a chosen
 * folder: after each role's model is built it copies the PDF at temp/accreditation-pdfexport.pdf,
 * then merges the role files. Shared state is the MainFrame file chooser and export state, the
 * EventData event number, designation and start date, and the files under temp and the chosen
 * folder.
 */
package org.belrerio.set.accreditation4;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.JFileChooser;

import org.apache.pdfbox.io.MemoryUsageSetting;
import org.apache.pdfbox.multipdf.PDFMergerUtility;
import org.jdom.Document;
import org.jdom.Element;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.CoachDao;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.OfficialDao;
import org.belrerio.set.db.category.PressRegistrationDao;
import org.belrerio.set.db.category.RefereeDao2;
import org.belrerio.set.export2.AccreditationExport2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.validation.InputValidator;

/**
 * The class has only static methods and no fields. Each call builds its own document, statements
 * and result sets. Anything that carries over between calls lives in the MainFrame, EventData and
 * AppSettings singletons or on disk.
 */
public class AccreditationExport {

    /**
     * Asks for a target directory. For each club name it then runs the four role queries in a
     * fixed order (athletes, coaches, referees, officials) and builds a PDF for each role that
     * returned rows. Each PDF is copied into the accreditations subfolder, and the role files are
     * merged when more than one is found. An empty clubs array ends the method before any dialog.
     * A null array throws at clubs.length, and the outer catch only prints the trace.
     */
    public static void exportClubPdfs(String[] clubs, boolean updateprinted) {
        try {
            if (clubs.length > 0) {
                // The shared chooser from MainFrame is set to pick directories and to act as a
                // save dialog. These settings stay on that shared object after the method returns,
                // until other code changes them.
                MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
                MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.SAVE_DIALOG);
                // A null parent is passed, so the dialog is not attached to any window. Any result
                // other than APPROVE_OPTION, such as cancel or close, ends the method without a
                // query or a file.
                int result = MainFrame.getInstance().getFileChooser().showSaveDialog((Component) null);
                if (result == JFileChooser.APPROVE_OPTION) {
                    // Backslashes in the selected path become forward slashes, so a selection
                    // written as dir\sub becomes dir/sub before it is wrapped in a File.
                    String savepath = MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/');                    
                    File baseDir = new File(savepath);
                    // Every file of this export goes into an accreditations subfolder of the
                    // chosen directory. mkdirs also creates missing parent folders, and its
                    // boolean result is not checked here.
                    File outDir = new File(baseDir, "accreditations");
                    if (!outDir.exists()) {
                        outDir.mkdirs();
                    }
                    // queryadd is the extra WHERE clause appended to every role query. It stays
                    // empty when the print-from setting is the empty string, and equals is called
                    // on the setting, so the setting must not be null. For a stored value V, the
                    // trimmed value plus " 00:00:00" gives the clause AND time >= 'V 00:00:00',
                    // which keeps rows from the start of that day on.
                    String queryadd = "";
                    if (!AppSettings.getAccreditationCardPrintFrom().equals("")) {
                        String fromdate = AppSettings.getAccreditationCardPrintFrom().trim() + " 00:00:00";
                        queryadd = " AND time >= '" + fromdate + "' ";
                        // The dialog is raised once per call, before the first club. The same
                        // cutoff then applies to all four roles of every club.
                        new MessageDialog(Translator.translate("accdate.print.from.date") + ": " + fromdate);
                    }
                    // Each club runs inside its own try, so a failed lookup for one name prints a
                    // trace and the loop moves on to the next name.
                    for (int i = 0; i < clubs.length; i++) {
                        try {
                            // Club and nation are looked up first. If either lookup throws, the
                            // club's outer catch handles it, and no file is written for that club.
                            Club club = ClubQueries.findClubByName(clubs[i]);
                            Country nat = NationDao.findNationById(club.getNationId());
                            // The file base name joins the nation short name and the upper-cased,
                            // sanitized club name with an underscore. A short name ABC and a
                            // sanitized name Sample give ABC_SAMPLE, so the role files become
                            // ABC_SAMPLE_athletes.pdf, ABC_SAMPLE_coaches.pdf and so on. Two clubs
                            // that produce the same base name write to the same files.
                            String clubfilename = nat.getShortName() + "_" + InputValidator.sanitizeFileName(Club.extractClubName(club.getName())).toUpperCase();
                            // The export state is set to SAVE_PDF_ONLY before the four
                            // AccreditationTableModel constructions below. It is reset to an empty
                            // string only after this club's merge step.
                            MainFrame.getInstance().setExportState("SAVE_PDF_ONLY");
                            // Athlete block. Each of the four role blocks has its own try, so an
                            // exception in one role stops only that role and the next role still
                            // runs. None of these four role-level catches prints anything.
                            try {
                                // A fresh document per role keeps athletes, coaches, referees and
                                // officials apart. If one root were shared, the rows of earlier
                                // roles would also appear in later role files.
                                Document document = new Document();
                                org.jdom.Element data = new org.jdom.Element("Filereport");
                                data.setAttribute("event", EventData.getInstance().getDesignation());
                                // Every '.' in the event start date becomes '-', so a stored value
                                // A.B.C is written as A-B-C. The name and name2 attributes are
                                // left empty in every method of this class.
                                data.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));
                                data.setAttribute("name", "");
                                data.setAttribute("name2", "");
                                document.setRootElement(data);
                                // Like every statement in this class, it is scroll-insensitive and
                                // updatable. The rows are then read through getResultSet after
                                // executeQuery, not from executeQuery's return value.
                                Statement stmt = DatabaseManager.getConnection().createStatement(
                                        ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                                // Two SELECTs joined by UNION. The first reads individual entries
                                // from nennungeneinzel and gives an empty teamname. The second
                                // reads team entries through nennungenteam and team, taking
                                // teamname from e.mannschaft and acccustom and checkcomentry from
                                // the team row. Both halves must keep the same column count and
                                // order. UNION drops rows that match in every column, and the
                                // final order by sorts the combined set by natname, name and
                                // katbez. The personemail outer join keeps people without an
                                // address row, with a null address.
                                String selstr = " SELECT n.nnr, n.name, v.bezeichnung, k.katbez, a.bezeichnung as natname, a.kurz, v.vereinnr, n.wkfid, lv.bezeichnung, lv.kurz, k.knr, n.geburt as dob, '' as teamname, e.acccustom as acccustom, pe.email as address, n.geschlecht as sex, n.nationalid as nationalid, e.checkcomentry as checkcomentry FROM names n LEFT OUTER JOIN personemail pe ON pe.id=n.nnr AND pe.persontype=0 AND pe.isaddress=1, nennungeneinzel e, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, kategorie k, nation a  WHERE e.vernr = '" + EventData.getInstance().getNumber() + "' AND e.nnr = n.nnr AND n.vereinnr = v.vereinnr AND v.vereinnr='" + club.getClubId() + "' AND e.katnr = k.knr AND v.nation = a.id " + queryadd
                                        + " UNION  SELECT n.nnr, n.name, v.bezeichnung, k.katbez, a.bezeichnung as natname, a.kurz, v.vereinnr, n.wkfid, lv.bezeichnung, lv.kurz, k.knr, n.geburt as dob, e.mannschaft as teamname, t.acccustom as acccustom, pe.email as address, n.geschlecht as sex, n.nationalid as nationalid, t.checkcomentry as checkcomentry FROM names n LEFT OUTER JOIN personemail pe ON pe.id=n.nnr AND pe.persontype=0 AND pe.isaddress=1, nennungenteam e, team t, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, kategorie k, nation a   WHERE e.vernr = '" + EventData.getInstance().getNumber() + "' AND e.teamid = t.teamid AND t.nnr = n.nnr AND n.vereinnr = v.vereinnr AND v.vereinnr='" + club.getClubId() + "' AND e.knr=k.knr AND v.nation = a.id " + queryadd
                                        + " order by natname, name, katbez ";
                                stmt.executeQuery(selstr);
                                ResultSet rs = stmt.getResultSet();
                                // After this call, the child count of data is what decides below
                                // whether an athlete file is written for this club.
                                AccreditationExport2.addCompetitors(rs, data);
                                // Marking runs as soon as the rows are read, before any PDF
                                // exists. It covers both the individual and the team entries of
                                // the club, and it runs even when the query returned no rows.
                                if (updateprinted == true) {
                                    AthleteDao.markClubAccPrinted(EventData.getInstance().getNumber(), club.getClubId());
                                    AthleteDao.markClubTeamAccPrinted(EventData.getInstance().getNumber(), club.getClubId());
                                }
                                rs.close();
                                stmt.close();
                                // A role with no rows writes no file. The merge step below then
                                // finds nothing new for that role.
                                if (data.getChildren().size() > 0) {
                                    // The copy right after reads temp/accreditation-pdfexport.pdf,
                                    // so it relies on that file being current once this
                                    // constructor returns. 27 is the value that every athlete
                                    // export in this class passes.
                                    new AccreditationTableModel(document, 27, "");
                                    File sourcefile = new File("temp/accreditation-pdfexport.pdf");
                                    File targetfile = new File(outDir, clubfilename+"_athletes.pdf");
                                    try {
                                        // REPLACE_EXISTING overwrites a role file of the same name
                                        // from an earlier run. A failed copy only prints its
                                        // trace, and the coach block runs next.
                                        Files.copy(sourcefile.toPath(), targetfile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                                    } catch (Exception exss) {
                                        exss.printStackTrace();
                                    }
                                }

                            } catch (Exception ex1) {
                            }
                            // Coach block. It follows the athlete steps, with a single query
                            // instead of a UNION and coach-specific marking.
                            try {
                                Document document = new Document();
                                org.jdom.Element data = new org.jdom.Element("Filereport");
                                data.setAttribute("event", EventData.getInstance().getDesignation());
                                data.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));
                                data.setAttribute("name", "");
                                data.setAttribute("name2", "");
                                document.setRootElement(data);
                                Statement stmt = DatabaseManager.getConnection().createStatement(
                                        ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                                // persontype 1 selects coach addresses. The coach_category join is
                                // outer, so a coach without a category still appears, with null
                                // category columns. In the select list, c.sonstiges comes right
                                // after lv.kurz.
                                String selstr = " SELECT c.id, c.titel, c.vorname, c.nachname, v.bezeichnung, a.bezeichnung, a.kurz, v.vereinnr, c.wkfid, lv.bezeichnung, lv.kurz, c.sonstiges, oc.id, oc.bezeichnung, n.acccustom as acccustom, pe.email as address, n.checkcom2 as checkcom2, n.checkcom3 as checkcom3, c.geschlecht as sex, '' as nationalid, c.geburt as dob, n.checkcom as checkcom  FROM coach c LEFT OUTER JOIN personemail pe ON pe.id=c.id AND pe.persontype=1 AND pe.isaddress=1, nennungencoach n left outer join coach_category oc on n.catid=oc.id, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a  WHERE n.vernr = '" + EventData.getInstance().getNumber() + "' AND n.id = c.id AND c.vereinnr = v.vereinnr AND v.vereinnr='" + club.getClubId() + "' AND v.nation = a.id " + queryadd
                                        + " ORDER by a.bezeichnung, nachname ";
                                stmt.executeQuery(selstr);
                                ResultSet rs = stmt.getResultSet();
                                // Adds coach rows to this block's own root. Referees and officials
                                // get separate documents below.
                                AccreditationExport2.addCoaches(rs, data);
                                if (updateprinted == true) {
                                    // markClubAccredited is the club-wide coach marker. Like the
                                    // athlete marking, it runs before the file is produced and
                                    // whether or not rows were found.
                                    CoachDao.markClubAccredited(EventData.getInstance().getNumber(), club.getClubId());
                                }
                                rs.close();
                                stmt.close();
                                if (data.getChildren().size() > 0) {
                                    // 28 is the value every coach export passes. A failed copy
                                    // here is dropped without a printed trace.
                                    new AccreditationTableModel(document, 28, "");
                                    File sourcefile = new File("temp/accreditation-pdfexport.pdf");
                                    File targetfile = new File(outDir, clubfilename + "_coaches.pdf");
                                    try {
                                        Files.copy(sourcefile.toPath(), targetfile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                                    } catch (Exception exss) {
                                    }
                                }
                            } catch (Exception ex1) {
                            }
                            // Referee block. It follows the same pattern with referee tables and
                            // persontype 2.
                            try {
                                Document document = new Document();
                                org.jdom.Element data = new org.jdom.Element("Filereport");
                                data.setAttribute("event", EventData.getInstance().getDesignation());
                                data.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));
                                data.setAttribute("name", "");
                                data.setAttribute("name2", "");
                                document.setRootElement(data);
                                Statement stmt = DatabaseManager.getConnection().createStatement(
                                        ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                                // This select list has no c.sonstiges, so each column after
                                // lv.kurz sits one position earlier than in the coach query. Keep
                                // this layout in step with whatever addReferees reads.
                                String selstr = " SELECT c.id, c.titel, c.vorname, c.nachname, v.bezeichnung, a.bezeichnung, a.kurz, v.vereinnr, c.wkfid, lv.bezeichnung, lv.kurz, oc.id, oc.bezeichnung, n.acccustom as acccustom, pe.email as address, n.checkcom2 as checkcom2, n.checkcom3 as checkcom3, c.geschlecht as sex, '' as nationalid, c.geburt as dob, n.checkcom as checkcom  FROM referee c LEFT OUTER JOIN personemail pe ON pe.id=c.id AND pe.persontype=2 AND pe.isaddress=1, nennungenreferee n left outer join referee_category oc on n.catid=oc.id, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a  WHERE n.vernr = '" + EventData.getInstance().getNumber() + "' AND n.id = c.id AND c.vereinnr = v.vereinnr AND v.vereinnr='" + club.getClubId() + "' AND v.nation = a.id " + queryadd
                                        + " ORDER by a.bezeichnung, nachname ";
                                stmt.executeQuery(selstr);
                                ResultSet rs = stmt.getResultSet();
                                // addReferees fills the referee document from the columns listed
                                // above.
                                AccreditationExport2.addReferees(rs, data);
                                if (updateprinted == true) {
                                    // Referees are marked per club through
                                    // RefereeDao2.markAccPrintedByClub, using the same event
                                    // number and club id as the other roles.
                                    RefereeDao2.markAccPrintedByClub(EventData.getInstance().getNumber(), club.getClubId());
                                }
                                rs.close();
                                stmt.close();
                                if (data.getChildren().size() > 0) {
                                    // 29 is the value every referee export passes.
                                    new AccreditationTableModel(document, 29, "");
                                    File sourcefile = new File("temp/accreditation-pdfexport.pdf");
                                    File targetfile = new File(outDir, clubfilename + "_referees.pdf");
                                    try {
                                        Files.copy(sourcefile.toPath(), targetfile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                                    } catch (Exception exss) {
                                    }
                                }
                            } catch (Exception ex1) {
                            }
                            // Official block. It is the last role, so its file ends up as the last
                            // part of a merged club PDF.
                            try {
                                Document document = new Document();
                                org.jdom.Element data = new org.jdom.Element("Filereport");
                                data.setAttribute("event", EventData.getInstance().getDesignation());
                                data.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));
                                data.setAttribute("name", "");
                                data.setAttribute("name2", "");
                                document.setRootElement(data);
                                Statement stmt = DatabaseManager.getConnection().createStatement(
                                        ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                                // role_typ is an inner join on c.roleid, so an official whose
                                // roleid has no matching role_typ row is left out. The select list
                                // has its own order: role name and sonstiges come before wkfid,
                                // and roleposition and checkcom come before the address.
                                String selstr = " SELECT c.id, c.titel, c.vorname, c.nachname, v.bezeichnung, a.bezeichnung, a.kurz, v.vereinnr, r.bezeichnung, c.sonstiges, c.wkfid, lv.bezeichnung, lv.kurz, oc.id, oc.bezeichnung, n.acccustom as acccustom, c.roleposition as roleposition, n.checkcom as checkcom, pe.email as address, n.checkcom2 as checkcom2, n.checkcom3 as checkcom3, c.geschlecht as sex, '' as nationalid, c.geburt as dob  FROM official c LEFT OUTER JOIN personemail pe ON pe.id=c.id AND pe.persontype=3 AND pe.isaddress=1, nennungenofficial n left outer join official_category oc on n.catid=oc.id, role_typ r, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a  WHERE n.vernr = '" + EventData.getInstance().getNumber() + "' AND n.id = c.id AND c.vereinnr = v.vereinnr AND c.roleid=r.id AND v.vereinnr='" + club.getClubId() + "' AND v.nation = a.id " + queryadd
                                        + " ORDER by a.bezeichnung, nachname ";
                                stmt.executeQuery(selstr);
                                ResultSet rs = stmt.getResultSet();
                                // addOfficials reads this official column order.
                                // printOfficialBadges depends on the same order further down.
                                AccreditationExport2.addOfficials(rs, data);
                                if (updateprinted == true) {
                                    // Officials are marked through OfficialDao.markPrintedByClub
                                    // before their file is built.
                                    OfficialDao.markPrintedByClub(EventData.getInstance().getNumber(), club.getClubId());
                                }
                                rs.close();
                                stmt.close();
                                if (data.getChildren().size() > 0) {
                                    // 33 is the value every official export passes, including
                                    // printOfficialBadges.
                                    new AccreditationTableModel(document, 33, "");
                                    File sourcefile = new File("temp/accreditation-pdfexport.pdf");
                                    File targetfile = new File(outDir, clubfilename + "_officials.pdf");
                                    try {
                                        Files.copy(sourcefile.toPath(), targetfile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                                    } catch (Exception exss) {
                                    }
                                }
                            } catch (Exception ex1) {
                            }
                            // merge the per-role files into one club PDF when more than one was written
                            int sourcecouter = 0;
                            // sourcecouter counts the role files found in the folder, not only
                            // those written in this run, so a role file left there from an earlier
                            // run is also counted and merged. Sources are added in athlete, coach,
                            // referee, official order, which sets the order of the merged pages.
                            PDFMergerUtility PDFmerger = new PDFMergerUtility();
                            File fileathletes = new File(outDir, clubfilename + "_athletes.pdf");
                            if (fileathletes.exists()) {
                                PDFmerger.addSource(fileathletes);
                                sourcecouter++;
                                System.out.println("athlete sourcecouter " + sourcecouter);
                            }
                            File filecoaches = new File(outDir, clubfilename + "_coaches.pdf");
                            if (filecoaches.exists()) {
                                PDFmerger.addSource(filecoaches);
                                sourcecouter++;
                                System.out.println("coaches sourcecouter " + sourcecouter);
                            }
                            File filereferees = new File(outDir, clubfilename + "_referees.pdf");
                            if (filereferees.exists()) {
                                PDFmerger.addSource(filereferees);
                                sourcecouter++;
                                System.out.println("referees sourcecouter " + sourcecouter);
                            }
                            File fileofficials = new File(outDir, clubfilename + "_officials.pdf");
                            if (fileofficials.exists()) {
                                PDFmerger.addSource(fileofficials);
                                sourcecouter++;
                                System.out.println("officials sourcecouter " + sourcecouter);
                            }
                            // With exactly one file there is nothing to merge, and that file keeps
                            // its role name, for example ABC_SAMPLE_coaches.pdf. With athletes and
                            // officials present, the count is 2: ABC_SAMPLE.pdf is written and
                            // both role files are deleted. With no file, nothing happens.
                            if (sourcecouter > 1) {
                                PDFmerger.setDestinationFileName(outDir.getAbsolutePath() + "/" + clubfilename + ".pdf");
                                // The merge uses main memory only, with no temporary files, so
                                // memory use grows with the combined size of the role PDFs. If the
                                // merge throws, the deletes and the state reset below are skipped,
                                // and the club's catch prints the trace.
                                PDFmerger.mergeDocuments(MemoryUsageSetting.setupMainMemoryOnly().streamCache);
                                // The role files are deleted only after mergeDocuments returns, so
                                // they survive a failed merge. The boolean result of delete is
                                // ignored.
                                if (fileathletes.exists()) {
                                    fileathletes.delete();
                                }
                                if (filecoaches.exists()) {
                                    filecoaches.delete();
                                }
                                if (filereferees.exists()) {
                                    filereferees.delete();
                                }
                                if (fileofficials.exists()) {
                                    fileofficials.delete();
                                }
                            }
                            // Cleared at the end of each club. The next iteration sets
                            // SAVE_PDF_ONLY again before building its models.
                            MainFrame.getInstance().setExportState("");
                        } catch (Exception ex2) {
                            ex2.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Collects the athletes of every given club into one shared document and builds a single model
     * after the loop, so all clubs end up in one output. A non-empty clubid takes the place of the
     * clubs array. clubid must not be null, because equals is called on it.
     */
    public static void exportClubReport(String[] clubs, boolean updateprinted, String clubid) {
        try {
            Document document = new Document();
            Element data = new org.jdom.Element("Filereport");
            data.setAttribute("event", EventData.getInstance().getDesignation());
            data.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));
            data.setAttribute("name", "");
            data.setAttribute("name2", "");
            document.setRootElement(data);
            // Same cutoff rule as exportClubPdfs: the trimmed setting plus " 00:00:00", compared
            // against time.
            String queryadd = "";
            if (!AppSettings.getAccreditationCardPrintFrom().equals("")) {
                String fromdate = AppSettings.getAccreditationCardPrintFrom().trim() + " 00:00:00";
                queryadd = " AND time >= '" + fromdate + "' ";
                new MessageDialog(Translator.translate("accdate.print.from.date") + ": " + fromdate);
            }
            // With clubid set, clubs is replaced by a one-element array holding clubid, which then
            // goes to findClubByName like any entry of clubs. Only the local parameter is
            // reassigned; the caller's array is not changed.
            if (!clubid.equals("")) {
                clubs = new String[1];
                clubs[0] = clubid;
            }
            // Every club's rows are appended to the same data element in the order of clubs. Each
            // query's order by applies within one club only.
            for (int i = 0; i < clubs.length; i++) {
                try {
                    Club club = ClubQueries.findClubByName(clubs[i]);
                    Statement stmt = DatabaseManager.getConnection().createStatement(
                            ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                    String selstr = " SELECT n.nnr, n.name, v.bezeichnung, k.katbez, a.bezeichnung as natname, a.kurz, v.vereinnr, n.wkfid, lv.bezeichnung, lv.kurz, k.knr, n.geburt as dob, '' as teamname, e.acccustom as acccustom, pe.email as address, n.geschlecht as sex, n.nationalid as nationalid, e.checkcomentry as checkcomentry FROM names n LEFT OUTER JOIN personemail pe ON pe.id=n.nnr AND pe.persontype=0 AND pe.isaddress=1, nennungeneinzel e, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, kategorie k, nation a  WHERE e.vernr = '" + EventData.getInstance().getNumber() + "' AND e.nnr = n.nnr AND n.vereinnr = v.vereinnr AND v.vereinnr='" + club.getClubId() + "' AND e.katnr = k.knr AND v.nation = a.id " + queryadd
                            + " UNION  SELECT n.nnr, n.name, v.bezeichnung, k.katbez, a.bezeichnung as natname, a.kurz, v.vereinnr, n.wkfid, lv.bezeichnung, lv.kurz, k.knr, n.geburt as dob, e.mannschaft as teamname, t.acccustom as acccustom, pe.email as address, n.geschlecht as sex, n.nationalid as nationalid, t.checkcomentry as checkcomentry FROM names n LEFT OUTER JOIN personemail pe ON pe.id=n.nnr AND pe.persontype=0 AND pe.isaddress=1, nennungenteam e, team t, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, kategorie k, nation a   WHERE e.vernr = '" + EventData.getInstance().getNumber() + "' AND e.teamid = t.teamid AND t.nnr = n.nnr AND n.vereinnr = v.vereinnr AND v.vereinnr='" + club.getClubId() + "' AND e.knr=k.knr AND v.nation = a.id " + queryadd
                            + " order by natname, name, katbez ";
                    stmt.executeQuery(selstr);
                    ResultSet rs = stmt.getResultSet();
                    AccreditationExport2.addCompetitors(rs, data);
                    if (updateprinted == true) {
                        AthleteDao.markClubAccPrinted(EventData.getInstance().getNumber(), club.getClubId());
                        AthleteDao.markClubTeamAccPrinted(EventData.getInstance().getNumber(), club.getClubId());
                    }
                    rs.close();
                    stmt.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // The model is built even when clubs is empty or every club failed, and the document
            // then holds just its root. clubid is passed on as the third argument, and it is the
            // empty string when no single club was requested.
            new AccreditationTableModel(document, 27, clubid);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Coach counterpart of exportClubReport. It uses one document for all clubs, runs the coach
     * query per club, and builds one model with 28 after the loop.
     */
    public static void exportCoachReports(String[] clubs, boolean updateprinted, String clubid) {
        try {
            Document document = new Document();
            Element data = new org.jdom.Element("Filereport");
            data.setAttribute("event", EventData.getInstance().getDesignation());
            data.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));
            data.setAttribute("name", "");
            data.setAttribute("name2", "");
            document.setRootElement(data);
            String queryadd = "";
            if (!AppSettings.getAccreditationCardPrintFrom().equals("")) {
                // In this method the setting is not trimmed, so spaces around the stored value
                // stay inside the quoted timestamp. The athlete methods trim it.
                String fromdate = AppSettings.getAccreditationCardPrintFrom() + " 00:00:00";
                queryadd = " AND time >= '" + fromdate + "' ";
                new MessageDialog(Translator.translate("accdate.print.from.date") + ": " + fromdate);
            }
            if (!clubid.equals("")) {
                clubs = new String[1];
                clubs[0] = clubid;
            }
            for (int i = 0; i < clubs.length; i++) {
                try {
                    Club club = ClubQueries.findClubByName(clubs[i]);
                    Statement stmt = DatabaseManager.getConnection().createStatement(
                            ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                    String selstr = " SELECT c.id, c.titel, c.vorname, c.nachname, v.bezeichnung, a.bezeichnung, a.kurz, v.vereinnr, c.wkfid, lv.bezeichnung, lv.kurz, c.sonstiges, oc.id, oc.bezeichnung, n.acccustom as acccustom, pe.email as address, n.checkcom2 as checkcom2, n.checkcom3 as checkcom3, c.geschlecht as sex, '' as nationalid, c.geburt as dob, n.checkcom as checkcom  FROM coach c LEFT OUTER JOIN personemail pe ON pe.id=c.id AND pe.persontype=1 AND pe.isaddress=1, nennungencoach n left outer join coach_category oc on n.catid=oc.id, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a  WHERE n.vernr = '" + EventData.getInstance().getNumber() + "' AND n.id = c.id AND c.vereinnr = v.vereinnr AND v.vereinnr='" + club.getClubId() + "' AND v.nation = a.id " + queryadd
                            + " ORDER by a.bezeichnung, nachname ";
                    stmt.executeQuery(selstr);
                    ResultSet rs = stmt.getResultSet();
                    // Rows of all clubs go into the same data element, one club after another.
                    AccreditationExport2.addCoaches(rs, data);
                    if (updateprinted == true) {
                        // Club-wide coach marking, once per club, right after that club's rows are
                        // read.
                        CoachDao.markClubAccredited(EventData.getInstance().getNumber(), club.getClubId());
                    }
                    rs.close();
                    stmt.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Built once for all clubs, with clubid passed through in the same way as in the
            // athlete report.
            new AccreditationTableModel(document, 28, clubid);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Referee counterpart of exportClubReport. It uses the referee query per club and builds one
     * model with 29 after the loop.
     */
    public static void exportRefereeReports(String[] clubs, boolean updateprinted, String clubid) {
        try {
            Document document = new Document();
            Element data = new org.jdom.Element("Filereport");
            data.setAttribute("event", EventData.getInstance().getDesignation());
            data.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));
            data.setAttribute("name", "");
            data.setAttribute("name2", "");
            document.setRootElement(data);
            String queryadd = "";
            if (!AppSettings.getAccreditationCardPrintFrom().equals("")) {
                String fromdate = AppSettings.getAccreditationCardPrintFrom() + " 00:00:00";
                queryadd = " AND time >= '" + fromdate + "' ";
                new MessageDialog(Translator.translate("accdate.print.from.date") + ": " + fromdate);
            }
            if (!clubid.equals("")) {
                clubs = new String[1];
                clubs[0] = clubid;
            }
            for (int i = 0; i < clubs.length; i++) {
                try {
                    Club club = ClubQueries.findClubByName(clubs[i]);
                    Statement stmt = DatabaseManager.getConnection().createStatement(
                            ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                    String selstr = " SELECT c.id, c.titel, c.vorname, c.nachname, v.bezeichnung, a.bezeichnung, a.kurz, v.vereinnr, c.wkfid, lv.bezeichnung, lv.kurz, oc.id, oc.bezeichnung, n.acccustom as acccustom, pe.email as address, n.checkcom2 as checkcom2, n.checkcom3 as checkcom3, c.geschlecht as sex, '' as nationalid, c.geburt as dob, n.checkcom as checkcom  FROM referee c LEFT OUTER JOIN personemail pe ON pe.id=c.id AND pe.persontype=2 AND pe.isaddress=1, nennungenreferee n left outer join referee_category oc on n.catid=oc.id, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a  WHERE n.vernr = '" + EventData.getInstance().getNumber() + "' AND n.id = c.id AND c.vereinnr = v.vereinnr AND v.vereinnr='" + club.getClubId() + "' AND v.nation = a.id " + queryadd
                            + " ORDER by a.bezeichnung, nachname ";
                    stmt.executeQuery(selstr);
                    ResultSet rs = stmt.getResultSet();
                    // Referee rows of every club collect here before the single model call.
                    AccreditationExport2.addReferees(rs, data);
                    if (updateprinted == true) {
                        RefereeDao2.markAccPrintedByClub(EventData.getInstance().getNumber(), club.getClubId());
                    }
                    rs.close();
                    stmt.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // The model is built even if every club failed, in which case the root has no rows.
            new AccreditationTableModel(document, 29, clubid);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Official counterpart of exportClubReport, with one model built with 33. Here the per-club
     * catch is empty, so a failing club is skipped without a printed trace.
     */
    public static void exportOfficialReports(String[] clubs, boolean updateprinted, String clubid) {
        try {
            Document document = new Document();
            Element data = new org.jdom.Element("Filereport");
            data.setAttribute("event", EventData.getInstance().getDesignation());
            data.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));
            data.setAttribute("name", "");
            data.setAttribute("name2", "");
            document.setRootElement(data);
            String queryadd = "";
            if (!AppSettings.getAccreditationCardPrintFrom().equals("")) {
                String fromdate = AppSettings.getAccreditationCardPrintFrom() + " 00:00:00";
                queryadd = " AND time >= '" + fromdate + "' ";
                new MessageDialog(Translator.translate("accdate.print.from.date") + ": " + fromdate);
            }
            if (!clubid.equals("")) {
                clubs = new String[1];
                clubs[0] = clubid;
            }
            for (int i = 0; i < clubs.length; i++) {
                try {
                    Club club = ClubQueries.findClubByName(clubs[i]);
                    Statement stmt = DatabaseManager.getConnection().createStatement(
                            ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                    String selstr = " SELECT c.id, c.titel, c.vorname, c.nachname, v.bezeichnung, a.bezeichnung, a.kurz, v.vereinnr, r.bezeichnung, c.sonstiges, c.wkfid, lv.bezeichnung, lv.kurz, oc.id, oc.bezeichnung, n.acccustom as acccustom, c.roleposition as roleposition, n.checkcom as checkcom, pe.email as address, n.checkcom2 as checkcom2, n.checkcom3 as checkcom3, c.geschlecht as sex, '' as nationalid, c.geburt as dob  FROM official c LEFT OUTER JOIN personemail pe ON pe.id=c.id AND pe.persontype=3 AND pe.isaddress=1, nennungenofficial n left outer join official_category oc on n.catid=oc.id, role_typ r, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a  WHERE n.vernr = '" + EventData.getInstance().getNumber() + "' AND n.id = c.id AND c.vereinnr = v.vereinnr AND c.roleid=r.id AND v.vereinnr='" + club.getClubId() + "' AND v.nation = a.id " + queryadd
                            + " ORDER by a.bezeichnung, nachname ";
                    stmt.executeQuery(selstr);
                    ResultSet rs = stmt.getResultSet();
                    // Official rows of every club are added to the shared root in club order.
                    AccreditationExport2.addOfficials(rs, data);
                    if (updateprinted == true) {
                        // Marks each club's officials right after that club's rows are read.
                        OfficialDao.markPrintedByClub(EventData.getInstance().getNumber(), club.getClubId());
                    }
                    rs.close();
                    stmt.close();
                } catch (Exception ex) {
                }
            }
            // One model for all requested clubs, with clubid as third argument.
            new AccreditationTableModel(document, 33, clubid);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Builds count badge rows for one official from the values passed in, without reading any
     * stored registration and without marking anything as printed. Each row differs only in
     * checkcom3, which gets a running number appended.
     */
    public static void printOfficialBadges(String c_id, String c_title, String c_vorname, String c_nachname, String v_bezeichnung, String a_bezeichnung, String a_kurz, String v_vereinnr, String r_bezeichnung, String c_sonstiges, String c_wkfid, String lv_bezeichnung, String lv_kurz, String oc_id, String oc_bezeichnung, String acccustom, String roleposition, String checkcom, String address, String checkcom2, String checkcom3, String sex, int count, int startfrom) {
        try {
            Document document = new Document();
            Element data = new org.jdom.Element("Filereport");
            data.setAttribute("event", EventData.getInstance().getDesignation());
            data.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));
            data.setAttribute("name", "");
            data.setAttribute("name2", "");
            document.setRootElement(data);
            String queryadd = "";
            if (!AppSettings.getAccreditationCardPrintFrom().equals("")) {
                String fromdate = AppSettings.getAccreditationCardPrintFrom() + " 00:00:00";
                queryadd = " AND time >= '" + fromdate + "' ";
                new MessageDialog(Translator.translate("accdate.print.from.date") + ": " + fromdate);
            }
            // A count of 0 or less adds no rows, and the model below is still built.
            for (int i = 0; i < count; i++) {
                try {
                    // For checkcom3 X, startfrom 5 and count 3, the rows carry X 5, X 6 and X 7.
                    // startfrom is increased after the try, so a failed iteration still uses up
                    // its number.
                    String custom3count = checkcom3 + " " + startfrom;
                    // The SELECT has no FROM and returns only its bound parameters plus an empty
                    // nationalid as a single row. Its column order matches the official queries
                    // above up to sex, and dob is not in this list.
                    String selstr = " SELECT ? as c_id, ? as titel, ? as vorname, ? as nachname, ? as v_bezeichnung, ? as a_bezeichnung, ? as a_kurz, ? as vereinnr, ? as r_bezeichnung, ? as sonstiges, ? as wkfid, ? as lv_bezeichnung, ? as lv_kurz, ? as oc_id, ? as oc_bezeichnung, ? as acccustom, ? as roleposition, ? as checkcom, ? as address, ? as checkcom2, ? as checkcom3, ? as sex, '' as nationalid ";
                    PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
                            ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                    // The array must match the 22 placeholders one to one and in order.
                    // custom3count fills the checkcom3 slot.
                    String[] values = {c_id, c_title, c_vorname, c_nachname, v_bezeichnung, a_bezeichnung, a_kurz, v_vereinnr, r_bezeichnung, c_sonstiges, c_wkfid, lv_bezeichnung, lv_kurz, oc_id, oc_bezeichnung, acccustom, roleposition, checkcom, address, checkcom2, custom3count, sex};
                    for (int p = 0; p < values.length; p++) {
                        // JDBC parameters start at 1, hence p + 1. String.valueOf turns a null
                        // argument into the text null, which is bound as that text rather than as
                        // SQL NULL.
                        stmt.setString(p + 1, String.valueOf(values[p]));
                    }
                    ResultSet rs = stmt.executeQuery();
                    // Each iteration appends one row to the same data element. A failed iteration
                    // adds nothing and prints nothing.
                    AccreditationExport2.addOfficials(rs, data);
                    rs.close();
                    stmt.close();
                } catch (Exception ex) {
                }
                startfrom++;
            }
            // Called with two arguments, like the single and list exports. The club report methods
            // also pass a club id.
            new AccreditationTableModel(document, 33);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Builds an athlete-style output without any query. addPlaceholderRows supplies the rows, and
     * the model gets 27, the same value as the other athlete exports.
     */
    public static void exportBlankReport() {
        try {
            Document document = new Document();
            Element data = new org.jdom.Element("Filereport");
            data.setAttribute("event", EventData.getInstance().getDesignation());
            data.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));
            data.setAttribute("name", "");
            data.setAttribute("name2", "");
            document.setRootElement(data);
            AccreditationExport2.addPlaceholderRows(data);
            new AccreditationTableModel(document, 27);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the same two-part UNION as the club athlete query, filtered by n.nnr instead of the
     * club. A person with several distinct individual or team entries gives one row per entry.
     */
    public static void exportAthleteById(int personid, boolean updateprinted) {
        try {
            Document document = new Document();
            Element data = new org.jdom.Element("Filereport");
            data.setAttribute("event", EventData.getInstance().getDesignation());
            data.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));
            data.setAttribute("name", "");
            data.setAttribute("name2", "");
            document.setRootElement(data);
            String queryadd = "";
            if (!AppSettings.getAccreditationCardPrintFrom().equals("")) {
                String fromdate = AppSettings.getAccreditationCardPrintFrom().trim() + " 00:00:00";
                queryadd = " AND time >= '" + fromdate + "' ";
                new MessageDialog(Translator.translate("accdate.print.from.date") + ": " + fromdate);
            }
            try {
                Statement stmt = DatabaseManager.getConnection().createStatement(
                        ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                // personid is an int, so the quoted comparison n.nnr='...' holds only digits and a
                // sign. Both halves of the UNION carry the same person filter and the same cutoff
                // clause.
                String selstr = " SELECT n.nnr, n.name, v.bezeichnung, k.katbez, a.bezeichnung as natname, a.kurz, v.vereinnr, n.wkfid, lv.bezeichnung, lv.kurz, k.knr, n.geburt as dob, '' as teamname, e.acccustom as acccustom, pe.email as address, n.geschlecht as sex, n.nationalid as nationalid, e.checkcomentry as checkcomentry FROM names n LEFT OUTER JOIN personemail pe ON pe.id=n.nnr AND pe.persontype=0 AND pe.isaddress=1, nennungeneinzel e, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, kategorie k, nation a  WHERE e.vernr = '" + EventData.getInstance().getNumber() + "' AND e.nnr = n.nnr AND n.nnr='" + personid + "' AND n.vereinnr = v.vereinnr  AND e.katnr = k.knr AND v.nation = a.id " + queryadd
                        + " UNION  SELECT n.nnr, n.name, v.bezeichnung, k.katbez, a.bezeichnung as natname, a.kurz, v.vereinnr, n.wkfid, lv.bezeichnung, lv.kurz, k.knr, n.geburt as dob, e.mannschaft as teamname, t.acccustom as acccustom, pe.email as address, n.geschlecht as sex, n.nationalid as nationalid, t.checkcomentry as checkcomentry  FROM names n LEFT OUTER JOIN personemail pe ON pe.id=n.nnr AND pe.persontype=0 AND pe.isaddress=1, nennungenteam e, team t, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, kategorie k, nation a   WHERE e.vernr = '" + EventData.getInstance().getNumber() + "' AND e.teamid = t.teamid AND t.nnr = n.nnr AND n.nnr='" + personid + "' AND n.vereinnr = v.vereinnr  AND e.knr=k.knr AND v.nation = a.id " + queryadd
                        + " order by natname, name, katbez ";
                stmt.executeQuery(selstr);
                ResultSet rs = stmt.getResultSet();
                AccreditationExport2.addCompetitors(rs, data);
                // The id is wrapped in a one-element list of strings because both DAO calls take
                // lists. Individual and team entries are both marked.
                if (updateprinted) {
                    ArrayList<String> personids = new ArrayList<String>();
                    personids.add("" + personid);
                    AthleteDao.markAccPrinted(EventData.getInstance().getNumber(), personids);
                    AthleteDao.markTeamAccPrinted(EventData.getInstance().getNumber(), personids);
                }
                rs.close();
                stmt.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // 27 again, the value shared by every athlete path.
            new AccreditationTableModel(document, 27);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * List version of exportAthleteById. All ids go into one IN clause, so the rows of all
     * selected people are sorted together by natname, name and katbez.
     */
    public static void exportAthletesByIds(ArrayList<String> personids, boolean updateprinted) {
        try {
            Document document = new Document();
            Element data = new org.jdom.Element("Filereport");
            data.setAttribute("event", EventData.getInstance().getDesignation());
            data.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));
            data.setAttribute("name", "");
            data.setAttribute("name2", "");
            document.setRootElement(data);
            String queryadd = "";
            if (!AppSettings.getAccreditationCardPrintFrom().equals("")) {
                String fromdate = AppSettings.getAccreditationCardPrintFrom().trim() + " 00:00:00";
                queryadd = " AND time >= '" + fromdate + "' ";
                new MessageDialog(Translator.translate("accdate.print.from.date") + ": " + fromdate);
            }
            // The ids are joined into an IN list, so [12, 7, 30] gives IN (12,7,30) and an empty
            // list gives IN (). The entries are inserted unquoted, so each one has to be a bare
            // number for the comparison with n.nnr.
            String personidsstr = " IN (";
            for (int i = 0; i < personids.size(); i++) {
                if (i > 0) {
                    personidsstr += ",";
                }
                personidsstr += personids.get(i);
            }
            personidsstr += ") ";
            try {
                Statement stmt = DatabaseManager.getConnection().createStatement(
                        ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                // Both halves of the UNION use the same IN list and the same cutoff clause.
                String selstr = " SELECT n.nnr, n.name, v.bezeichnung, k.katbez, a.bezeichnung as natname, a.kurz, v.vereinnr, n.wkfid, lv.bezeichnung, lv.kurz, k.knr, n.geburt as dob, '' as teamname, e.acccustom as acccustom, pe.email as address, n.geschlecht as sex, n.nationalid as nationalid, e.checkcomentry as checkcomentry FROM names n LEFT OUTER JOIN personemail pe ON pe.id=n.nnr AND pe.persontype=0 AND pe.isaddress=1, nennungeneinzel e, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, kategorie k, nation a  WHERE e.vernr = '" + EventData.getInstance().getNumber() + "' AND e.nnr = n.nnr AND n.nnr " + personidsstr + " AND n.vereinnr = v.vereinnr  AND e.katnr = k.knr AND v.nation = a.id " + queryadd
                        + " UNION  SELECT n.nnr, n.name, v.bezeichnung, k.katbez, a.bezeichnung as natname, a.kurz, v.vereinnr, n.wkfid, lv.bezeichnung, lv.kurz, k.knr, n.geburt as dob, e.mannschaft as teamname, t.acccustom as acccustom, pe.email as address, n.geschlecht as sex, n.nationalid as nationalid, t.checkcomentry as checkcomentry  FROM names n LEFT OUTER JOIN personemail pe ON pe.id=n.nnr AND pe.persontype=0 AND pe.isaddress=1, nennungenteam e, team t, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, kategorie k, nation a   WHERE e.vernr = '" + EventData.getInstance().getNumber() + "' AND e.teamid = t.teamid AND t.nnr = n.nnr AND n.nnr " + personidsstr + " AND n.vereinnr = v.vereinnr  AND e.knr=k.knr AND v.nation = a.id " + queryadd
                        + " order by  natname, name, katbez ";
                stmt.executeQuery(selstr);
                ResultSet rs = stmt.getResultSet();
                AccreditationExport2.addCompetitors(rs, data);
                // The same id list that filtered the query is passed to both mark calls, so an id
                // that matched no row is still handed to the DAO.
                if (updateprinted) {
                    AthleteDao.markAccPrinted(EventData.getInstance().getNumber(), personids);
                    AthleteDao.markTeamAccPrinted(EventData.getInstance().getNumber(), personids);
                }
                rs.close();
                stmt.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The model is built whether or not the query succeeded.
            new AccreditationTableModel(document, 27);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Single-coach export filtered on c.id. The club is only joined in to fill the club and nation
     * columns, not used as a filter.
     */
    public static void exportCoachById(int personid, boolean updateprinted) {
        try {
            Document document = new Document();
            Element data = new org.jdom.Element("Filereport");
            data.setAttribute("event", EventData.getInstance().getDesignation());
            data.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));
            data.setAttribute("name", "");
            data.setAttribute("name2", "");
            document.setRootElement(data);
            String queryadd = "";
            if (!AppSettings.getAccreditationCardPrintFrom().equals("")) {
                String fromdate = AppSettings.getAccreditationCardPrintFrom() + " 00:00:00";
                queryadd = " AND time >= '" + fromdate + "' ";
                new MessageDialog(Translator.translate("accdate.print.from.date") + ": " + fromdate);
            }
            try {
                Statement stmt = DatabaseManager.getConnection().createStatement(
                        ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                // Same coach column layout as the club coach query, with the person filter in
                // place of the club filter.
                String selstr = " SELECT c.id, c.titel, c.vorname, c.nachname, v.bezeichnung, a.bezeichnung, a.kurz, v.vereinnr, c.wkfid, lv.bezeichnung, lv.kurz, c.sonstiges, oc.id, oc.bezeichnung, n.acccustom as acccustom, pe.email as address, n.checkcom2 as checkcom2, n.checkcom3 as checkcom3, c.geschlecht as sex, '' as nationalid, c.geburt as dob, n.checkcom as checkcom  FROM coach c LEFT OUTER JOIN personemail pe ON pe.id=c.id AND pe.persontype=1 AND pe.isaddress=1, nennungencoach n left outer join coach_category oc on n.catid=oc.id, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a  WHERE n.vernr = '" + EventData.getInstance().getNumber() + "' AND n.id = c.id AND c.id='" + personid + "' AND c.vereinnr = v.vereinnr AND v.nation = a.id " + queryadd
                        + " ORDER by a.bezeichnung, nachname ";
                stmt.executeQuery(selstr);
                ResultSet rs = stmt.getResultSet();
                AccreditationExport2.addCoaches(rs, data);
                if (updateprinted) {
                    ArrayList<String> personids = new ArrayList<String>();
                    personids.add("" + personid);
                    // setAccPrinted is the per-person coach marker, separate from the club-wide
                    // markClubAccredited.
                    CoachDao.setAccPrinted(EventData.getInstance().getNumber(), personids);
                }
                rs.close();
                stmt.close();
            } catch (Exception ex) {
            }
            // A failed coach query here is dropped without a trace, and the model is still built.
            new AccreditationTableModel(document, 28);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * List version of exportCoachById, using the same unquoted IN construction as
     * exportAthletesByIds.
     */
    public static void exportCoachesByIds(ArrayList<String> personids, boolean updateprinted) {
        try {
            Document document = new Document();
            Element data = new org.jdom.Element("Filereport");
            data.setAttribute("event", EventData.getInstance().getDesignation());
            data.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));
            data.setAttribute("name", "");
            data.setAttribute("name2", "");
            document.setRootElement(data);
            String queryadd = "";
            if (!AppSettings.getAccreditationCardPrintFrom().equals("")) {
                String fromdate = AppSettings.getAccreditationCardPrintFrom() + " 00:00:00";
                queryadd = " AND time >= '" + fromdate + "' ";
                new MessageDialog(Translator.translate("accdate.print.from.date") + ": " + fromdate);
            }
            String personidsstr = " IN (";
            for (int i = 0; i < personids.size(); i++) {
                if (i > 0) {
                    personidsstr += ",";
                }
                personidsstr += personids.get(i);
            }
            personidsstr += ") ";
            try {
                Statement stmt = DatabaseManager.getConnection().createStatement(
                        ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                // The IN list filters c.id. Results sort by nation name and then last name across
                // all selected coaches.
                String selstr = " SELECT c.id, c.titel, c.vorname, c.nachname, v.bezeichnung, a.bezeichnung, a.kurz, v.vereinnr, c.wkfid, lv.bezeichnung, lv.kurz, c.sonstiges, oc.id, oc.bezeichnung, n.acccustom as acccustom, pe.email as address, n.checkcom2 as checkcom2, n.checkcom3 as checkcom3, c.geschlecht as sex, '' as nationalid, c.geburt as dob, n.checkcom as checkcom  FROM coach c LEFT OUTER JOIN personemail pe ON pe.id=c.id AND pe.persontype=1 AND pe.isaddress=1, nennungencoach n left outer join coach_category oc on n.catid=oc.id, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a  WHERE n.vernr = '" + EventData.getInstance().getNumber() + "' AND n.id = c.id AND c.id " + personidsstr + " AND c.vereinnr = v.vereinnr AND v.nation = a.id " + queryadd
                        + " ORDER by a.bezeichnung, nachname ";
                stmt.executeQuery(selstr);
                ResultSet rs = stmt.getResultSet();
                AccreditationExport2.addCoaches(rs, data);
                if (updateprinted) {
                    // Marks every id in the list, including ids that did not match a registration
                    // in this event.
                    CoachDao.setAccPrinted(EventData.getInstance().getNumber(), personids);
                }
                rs.close();
                stmt.close();
            } catch (Exception ex) {
            }
            // Built with 28 even after a failed query, whose catch prints nothing.
            new AccreditationTableModel(document, 28);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Single-referee export. Here the marking sits after the query's try block, so it runs even
     * when the query failed.
     */
    public static void exportRefereeById(int personid, boolean updateprinted) {
        try {
            Document document = new Document();
            Element data = new org.jdom.Element("Filereport");
            data.setAttribute("event", EventData.getInstance().getDesignation());
            data.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));
            data.setAttribute("name", "");
            data.setAttribute("name2", "");
            document.setRootElement(data);
            String queryadd = "";
            if (!AppSettings.getAccreditationCardPrintFrom().equals("")) {
                String fromdate = AppSettings.getAccreditationCardPrintFrom() + " 00:00:00";
                queryadd = " AND time >= '" + fromdate + "' ";
                new MessageDialog(Translator.translate("accdate.print.from.date") + ": " + fromdate);
            }
            try {
                Statement stmt = DatabaseManager.getConnection().createStatement(
                        ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                // Same referee layout as the club query, without c.sonstiges, filtered on c.id.
                String selstr = " SELECT c.id, c.titel, c.vorname, c.nachname, v.bezeichnung, a.bezeichnung, a.kurz, v.vereinnr, c.wkfid, lv.bezeichnung, lv.kurz, oc.id, oc.bezeichnung, n.acccustom as acccustom, pe.email as address, n.checkcom2 as checkcom2, n.checkcom3 as checkcom3, c.geschlecht as sex, '' as nationalid, c.geburt as dob, n.checkcom as checkcom  FROM referee c LEFT OUTER JOIN personemail pe ON pe.id=c.id AND pe.persontype=2 AND pe.isaddress=1, nennungenreferee n left outer join referee_category oc on n.catid=oc.id, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a  WHERE n.vernr = '" + EventData.getInstance().getNumber() + "' AND n.id = c.id AND c.id='" + personid + "' AND c.vereinnr = v.vereinnr AND v.nation = a.id " + queryadd
                        + " ORDER by a.bezeichnung, nachname ";
                stmt.executeQuery(selstr);
                ResultSet rs = stmt.getResultSet();
                AccreditationExport2.addReferees(rs, data);
                rs.close();
                stmt.close();
            } catch (Exception ex) {
            }
            if (updateprinted) {
                ArrayList<String> personids = new ArrayList<String>();
                personids.add("" + personid);
                // Only reached with updateprinted set. It marks the one id whether or not any row
                // was added above.
                RefereeDao2.markAccPrinted(EventData.getInstance().getNumber(), personids);
            }
            new AccreditationTableModel(document, 29);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * List version of exportRefereeById. Here the marking sits inside the try, right after
     * addReferees, so a failed query skips it.
     */
    public static void exportRefereesByIds(ArrayList<String> personids, boolean updateprinted) {
        try {
            Document document = new Document();
            Element data = new org.jdom.Element("Filereport");
            data.setAttribute("event", EventData.getInstance().getDesignation());
            data.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));
            data.setAttribute("name", "");
            data.setAttribute("name2", "");
            document.setRootElement(data);
            String queryadd = "";
            if (!AppSettings.getAccreditationCardPrintFrom().equals("")) {
                String fromdate = AppSettings.getAccreditationCardPrintFrom() + " 00:00:00";
                queryadd = " AND time >= '" + fromdate + "' ";
                new MessageDialog(Translator.translate("accdate.print.from.date") + ": " + fromdate);
            }
            String personidsstr = " IN (";
            for (int i = 0; i < personids.size(); i++) {
                if (i > 0) {
                    personidsstr += ",";
                }
                personidsstr += personids.get(i);
            }
            personidsstr += ") ";
            try {
                Statement stmt = DatabaseManager.getConnection().createStatement(
                        ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                // One IN list covers all ids, and the rows of all selected referees are sorted
                // together.
                String selstr = " SELECT c.id, c.titel, c.vorname, c.nachname, v.bezeichnung, a.bezeichnung, a.kurz, v.vereinnr, c.wkfid, lv.bezeichnung, lv.kurz, oc.id, oc.bezeichnung, n.acccustom as acccustom, pe.email as address, n.checkcom2 as checkcom2, n.checkcom3 as checkcom3, c.geschlecht as sex, '' as nationalid, c.geburt as dob, n.checkcom as checkcom  FROM referee c LEFT OUTER JOIN personemail pe ON pe.id=c.id AND pe.persontype=2 AND pe.isaddress=1, nennungenreferee n left outer join referee_category oc on n.catid=oc.id, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a  WHERE n.vernr = '" + EventData.getInstance().getNumber() + "' AND n.id = c.id AND c.id " + personidsstr + " AND c.vereinnr = v.vereinnr AND v.nation = a.id " + queryadd
                        + " ORDER by a.bezeichnung, nachname ";
                stmt.executeQuery(selstr);
                ResultSet rs = stmt.getResultSet();
                AccreditationExport2.addReferees(rs, data);
                if (updateprinted) {
                    RefereeDao2.markAccPrinted(EventData.getInstance().getNumber(), personids);
                }
                rs.close();
                stmt.close();
            } catch (Exception ex) {
            }
            // A failed referee query leaves the root without rows, but the model is still built
            // with 29.
            new AccreditationTableModel(document, 29);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Single-official export. As with the single referee, the marking runs after the query's try,
     * so it also happens when the query failed.
     */
    public static void exportOfficialById(int personid, boolean updateprinted) {
        try {
            Document document = new Document();
            Element data = new org.jdom.Element("Filereport");
            data.setAttribute("event", EventData.getInstance().getDesignation());
            data.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));
            data.setAttribute("name", "");
            data.setAttribute("name2", "");
            document.setRootElement(data);
            String queryadd = "";
            if (!AppSettings.getAccreditationCardPrintFrom().equals("")) {
                String fromdate = AppSettings.getAccreditationCardPrintFrom() + " 00:00:00";
                queryadd = " AND time >= '" + fromdate + "' ";
                new MessageDialog(Translator.translate("accdate.print.from.date") + ": " + fromdate);
            }
            try {
                Statement stmt = DatabaseManager.getConnection().createStatement(
                        ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                // The inner join on role_typ applies here too, so an official without a matching
                // role row gives no badge for this id.
                String selstr = " SELECT c.id, c.titel, c.vorname, c.nachname, v.bezeichnung, a.bezeichnung, a.kurz, v.vereinnr, r.bezeichnung, c.sonstiges, c.wkfid, lv.bezeichnung, lv.kurz, oc.id, oc.bezeichnung, n.acccustom as acccustom, c.roleposition as roleposition, n.checkcom as checkcom, pe.email as address, n.checkcom2 as checkcom2, n.checkcom3 as checkcom3, c.geschlecht as sex, '' as nationalid, c.geburt as dob  FROM official c LEFT OUTER JOIN personemail pe ON pe.id=c.id AND pe.persontype=3 AND pe.isaddress=1, nennungenofficial n left outer join official_category oc on n.catid=oc.id, role_typ r, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a  WHERE n.vernr = '" + EventData.getInstance().getNumber() + "' AND n.id = c.id AND c.id='" + personid + "' AND c.vereinnr = v.vereinnr AND c.roleid=r.id AND v.nation = a.id " + queryadd
                        + " ORDER by a.bezeichnung, nachname ";
                stmt.executeQuery(selstr);
                ResultSet rs = stmt.getResultSet();
                AccreditationExport2.addOfficials(rs, data);
                rs.close();
                stmt.close();
            } catch (Exception ex) {
            }
            if (updateprinted) {
                ArrayList<String> personids = new ArrayList<String>();
                personids.add("" + personid);
                // OfficialDao.markPrinted takes a list, so the single id is wrapped in a
                // one-element list.
                OfficialDao.markPrinted(EventData.getInstance().getNumber(), personids);
            }
            new AccreditationTableModel(document, 33);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * List version of exportOfficialById. The marking sits inside the try after addOfficials, and
     * a failure prints its trace.
     */
    public static void exportOfficialsByIds(ArrayList<String> personids, boolean updateprinted) {
        try {
            Document document = new Document();
            Element data = new org.jdom.Element("Filereport");
            data.setAttribute("event", EventData.getInstance().getDesignation());
            data.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));
            data.setAttribute("name", "");
            data.setAttribute("name2", "");
            document.setRootElement(data);
            String queryadd = "";
            if (!AppSettings.getAccreditationCardPrintFrom().equals("")) {
                String fromdate = AppSettings.getAccreditationCardPrintFrom() + " 00:00:00";
                queryadd = " AND time >= '" + fromdate + "' ";
                new MessageDialog(Translator.translate("accdate.print.from.date") + ": " + fromdate);
            }
            String personidsstr = " IN (";
            for (int i = 0; i < personids.size(); i++) {
                if (i > 0) {
                    personidsstr += ",";
                }
                personidsstr += personids.get(i);
            }
            personidsstr += ") ";
            try {
                Statement stmt = DatabaseManager.getConnection().createStatement(
                        ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                // The IN list filters c.id, with the same official column order that addOfficials
                // reads elsewhere.
                String selstr = " SELECT c.id, c.titel, c.vorname, c.nachname, v.bezeichnung, a.bezeichnung, a.kurz, v.vereinnr, r.bezeichnung, c.sonstiges, c.wkfid, lv.bezeichnung, lv.kurz, oc.id, oc.bezeichnung, n.acccustom as acccustom, c.roleposition as roleposition, n.checkcom as checkcom, pe.email as address, n.checkcom2 as checkcom2, n.checkcom3 as checkcom3, c.geschlecht as sex, '' as nationalid, c.geburt as dob  FROM official c LEFT OUTER JOIN personemail pe ON pe.id=c.id AND pe.persontype=3 AND pe.isaddress=1, nennungenofficial n left outer join official_category oc on n.catid=oc.id, role_typ r, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a  WHERE n.vernr = '" + EventData.getInstance().getNumber() + "' AND n.id = c.id AND c.id " + personidsstr + " AND c.vereinnr = v.vereinnr AND c.roleid=r.id AND v.nation = a.id " + queryadd
                        + " ORDER by a.bezeichnung, nachname ";
                stmt.executeQuery(selstr);
                ResultSet rs = stmt.getResultSet();
                AccreditationExport2.addOfficials(rs, data);
                if (updateprinted) {
                    // Runs only when the query and addOfficials succeeded, because it sits after
                    // them in the same try.
                    OfficialDao.markPrinted(EventData.getInstance().getNumber(), personids);
                }
                rs.close();
                stmt.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            new AccreditationTableModel(document, 33);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Press registrations use their own tables. The cutoff filters regtime instead of time, the
     * event is matched on pr.verid, and type, function and country are inner joins, so a
     * registration without a match in any of them is left out. Rows sort by nation name and then
     * last name, and the model gets 66.
     */
    public static void exportPressByIds(ArrayList<String> personids, boolean updateprinted) {
        try {
            Document document = new Document();
            Element data = new org.jdom.Element("Filereport");
            data.setAttribute("event", EventData.getInstance().getDesignation());
            data.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));
            data.setAttribute("name", "");
            data.setAttribute("name2", "");
            document.setRootElement(data);
            String queryadd = "";
            if (!AppSettings.getAccreditationCardPrintFrom().equals("")) {
                String fromdate = AppSettings.getAccreditationCardPrintFrom() + " 00:00:00";
                // Same cutoff construction as the other role methods, but compared against
                // regtime, the press table's own time column. The setting is not trimmed here.
                queryadd = " AND regtime >= '" + fromdate + "' ";
                new MessageDialog(Translator.translate("accdate.print.from.date") + ": " + fromdate);
            }
            String personidsstr = " IN (";
            for (int i = 0; i < personids.size(); i++) {
                if (i > 0) {
                    personidsstr += ",";
                }
                personidsstr += personids.get(i);
            }
            personidsstr += ") ";
            try {
                Statement stmt = DatabaseManager.getConnection().createStatement(
                        ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                // pr.* returns every press_registration column followed by the named extras, so
                // acccustom comes back twice: once inside pr.* and once under its alias. The IN
                // list filters pr.id.
                String selstr = " SELECT pr.*, pt.name as type_name, pf.name as function_name, n.bezeichnung as natname, n.kurz as natkurz, pr.acccustom as acccustom  FROM press_registration pr, press_function pf, press_type pt, nation n  WHERE pr.verid = '" + EventData.getInstance().getNumber() + "' AND pr.type = pt.id AND pr.functionname=pf.id AND pr.countryid = n.id AND pr.id " + personidsstr + " " + queryadd
                        + " ORDER by natname, pr.lastname ";
                stmt.executeQuery(selstr);
                ResultSet rs = stmt.getResultSet();
                // addPress is the row adder for this column layout, which differs from the person
                // tables above.
                AccreditationExport2.addPress(rs, data);
                if (updateprinted) {
                    // Marks every id in the list as printed for the current event, right after the
                    // rows are read.
                    PressRegistrationDao.markAccPrinted(EventData.getInstance().getNumber(), personids);
                }
                rs.close();
                stmt.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Built with 66, the only place this value is used, even when the press query failed.
            new AccreditationTableModel(document, 66);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
}
