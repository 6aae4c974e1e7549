/*
 * Builds XML documents for certificate printing from the current event's entries, staff and
 * results, and saves them through CertificateExport. Each public export follows the same path. It
 * creates a Filereport root carrying event, date, name, nation and background-image attributes and
 * attaches it to a new JDOM Document. It then runs one or more SQL queries limited to the current
 * event number and hands each result set to CertificateExport.addParticipants or addResults, which
 * append rows under that root. Finally it saves with saveCertificates or saveCertificateResults
 * and passes the document to a new ParticipationTableModel. Event data, country and template
 * settings are read from EventData, NationDao and AppSettings on every call, so no state carries
 * over between exports. List filters build one placeholder per id and bind the ids through
 * bindValues.
 */
package org.belrerio.set.certificate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.jdom.Document;
import org.jdom.Element;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.export2.CertificateExport;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;

/**
 * Has only static methods and no fields; every call builds, fills and saves its own Document from
 * scratch.
 */
public class FileReport {

	/**
	 * Writes a participant document holding only the header attributes plus one empty participant
	 * from CertificateExport.addEmptyParticipant, with no database query. Any exception from the
	 * header or export steps is printed and ends the export.
	 */
	public static void exportEventHeader() {

		try {
			Document certDoc=new Document();
			// The country comes from the event's country id; it feeds the nation and natid
			// attributes and is also handed to every row-adding call.
			Country country=NationDao.findNationById(EventData.getInstance().getCountry());

			Element root = new Element("Filereport");

			root.setAttribute("event", EventData.getInstance().getDesignation());
			// The start date is written with every '.' replaced by '-'; no other reformatting is
			// done.
			root.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));

			// date_to stays empty when no end date is set or when it equals the start date. Only a
			// distinct end date is written, with the same '.' to '-' substitution as the start
			// date.
			if(EventData.getInstance().getEndDate().equals("") || EventData.getInstance().getEndDate().equals(EventData.getInstance().getStartDate())) {
				root.setAttribute("date_to", "");
			}else {
				root.setAttribute("date_to", EventData.getInstance().getEndDate().replace('.', '-'));
			}
			root.setAttribute("name", EventData.getInstance().getAddress());
			root.setAttribute("nation", country.getName());
			// The numeric country id is turned into text by string concatenation.
			root.setAttribute("natid", "" + country.getId());
			// The template setting is trimmed both for the emptiness test and for the value
			// written, so a setting of only spaces ends up as an empty bgimage.
			if (!AppSettings.getCertificateTemplatesBg().trim().equals("") ) {
				root.setAttribute("bgimage", AppSettings.getCertificateTemplatesBg().trim());
			} else {
				root.setAttribute("bgimage", "");
			}
			
			// Rows added to root after this point still land in the document, because root is the
			// same element object the document now holds.
			certDoc.setRootElement(root);

			// Adds one placeholder participant under root so the saved file has a row even though
			// no query runs.
			CertificateExport.addEmptyParticipant(root, country);
			
			// Saved as a participant document; the result exports use saveCertificateResults
			// instead.
			CertificateExport.saveCertificates(certDoc);
			// Competitor and staff exports pass 9 here and result exports pass 10. The new
			// instance is not kept in a variable.
			new ParticipationTableModel(certDoc,9);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Exports the entries of every club named in clubs into one participant document. Clubs are
	 * resolved by name one at a time. If the lookup or the query fails for a club, that club is
	 * left out without a message and the loop moves on, so the saved file may cover fewer clubs
	 * than requested. An empty array saves a header-only document.
	 */
	public static void exportClubCompetitors(String clubs[]) {
		try {
			Club club;
			Document certDoc=new Document();
			Statement statement;
			java.sql.ResultSet rs;
			Country country=NationDao.findNationById(EventData.getInstance().getCountry());
			String selstr;
			int i=0;

			Element root = new Element("Filereport");

			root.setAttribute("event", EventData.getInstance().getDesignation());
			root.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));

			if(EventData.getInstance().getEndDate().equals("") || EventData.getInstance().getEndDate().equals(EventData.getInstance().getStartDate())) {
				root.setAttribute("date_to", "");
			}else {
				root.setAttribute("date_to", EventData.getInstance().getEndDate().replace('.', '-'));
			}
			root.setAttribute("name", EventData.getInstance().getAddress());
			root.setAttribute("nation", country.getName());
			root.setAttribute("natid", "" + country.getId());
			if (!AppSettings.getCertificateTemplatesBg().trim().equals("") ) {
				root.setAttribute("bgimage", AppSettings.getCertificateTemplatesBg().trim());
			} else {
				root.setAttribute("bgimage", "");
			}
			
			certDoc.setRootElement(root);

			// Each club gets its own statement and query, and all rows collect under the same
			// root.
			for(i=0;i<clubs.length;i++){
				try {
					// findClubByName turns the given name into a Club; its getClubId() is inserted
					// into the query text as a quoted literal.
					club=ClubQueries.findClubByName(clubs[i]);

					// Requests a scrollable result set; the statement is created per club and
					// closed after that club's rows are added.
					statement=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
					// The first UNION part reaches names through nennungeneinzel, the second
					// through nennungenteam and team via t.nnr. Both return the same eleven
					// columns, with checkcom taken from the entry in the first part and from the
					// team in the second. UNION drops rows identical in every column, and the
					// combined rows sort by name, then katbez. The LEFT OUTER JOIN keeps clubs
					// with no landesverband row, leaving lv.kurz and lv.bezeichnung null.
					selstr= " SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid, lv.bezeichnung, e.checkcomentry as checkcom, n.geburt as dob "+
							" FROM names n, nennungeneinzel e, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k "+
							" WHERE e.vernr = '"+EventData.getInstance().getNumber()+
							"' AND e.nnr = n.nnr AND n.vereinnr = v.vereinnr AND v.vereinnr='"+club.getClubId()+
							"' AND e.katnr = k.knr AND v.nation = a.id "+
							" UNION "+
							" SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid, lv.bezeichnung, t.checkcomentry as checkcom, n.geburt as dob"+
							" FROM names n, nennungenteam e, team t, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k  "+
							" WHERE e.vernr = '"+EventData.getInstance().getNumber()+"' AND e.teamid = t.teamid AND t.nnr = n.nnr AND n.vereinnr = v.vereinnr AND v.vereinnr='"+club.getClubId()+"' AND e.knr=k.knr AND v.nation = a.id "+
							" ORDER by name, katbez ";

					// The ResultSet returned here is not used; getResultSet below fetches the
					// statement's current result instead.
					statement.executeQuery(selstr);

					rs=statement.getResultSet();
					
					// Appends each row under root with the translated competitor title as its role
					// text.
					CertificateExport.addParticipants(rs, root, country,Translator.translate("accreditation.competitor.title"));
					
					rs.close();
					statement.close();
				} catch (Exception er) {
				}
			}
			// Runs even when every club failed, in which case only the header is saved.
			CertificateExport.saveCertificates(certDoc);
			new ParticipationTableModel(certDoc,9);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same query as exportClubCompetitors, but for a single club given directly by id and bound as
	 * a parameter instead of resolved from a name. A failure in the inner block is swallowed
	 * without output, the header-only document is still saved, and clubid is also passed to the
	 * table model.
	 */
	public static void exportClubCompetitorsById(String clubid) {
		try {
			Document certDoc=new Document();
			PreparedStatement statement;
			java.sql.ResultSet rs;
			Country country=NationDao.findNationById(EventData.getInstance().getCountry());
			String selstr;

			Element root = new Element("Filereport");

			root.setAttribute("event", EventData.getInstance().getDesignation());
			root.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));

			if(EventData.getInstance().getEndDate().equals("") || EventData.getInstance().getEndDate().equals(EventData.getInstance().getStartDate())) {
				root.setAttribute("date_to", "");
			}else {
				root.setAttribute("date_to", EventData.getInstance().getEndDate().replace('.', '-'));
			}
			root.setAttribute("name", EventData.getInstance().getAddress());
			root.setAttribute("nation", country.getName());
			root.setAttribute("natid", "" + country.getId());
			if (!AppSettings.getCertificateTemplatesBg().trim().equals("") ) {
				root.setAttribute("bgimage", AppSettings.getCertificateTemplatesBg().trim());
			} else {
				root.setAttribute("bgimage", "");
			}
			
			certDoc.setRootElement(root);

			try {

			selstr=" SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid, lv.bezeichnung, e.checkcomentry as checkcom, n.geburt as dob "+
			" FROM names n, nennungeneinzel e, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k "+
			" WHERE e.vernr = '"+EventData.getInstance().getNumber()+
			"' AND e.nnr = n.nnr AND n.vereinnr = v.vereinnr AND v.vereinnr=? AND e.katnr = k.knr AND v.nation = a.id "+
			" UNION "+
			" SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid, lv.bezeichnung, t.checkcomentry as checkcom, n.geburt as dob "+
			" FROM names n, nennungenteam e, team t, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k  "+
			" WHERE e.vernr = '"+EventData.getInstance().getNumber()+"' AND e.teamid = t.teamid AND t.nnr = n.nnr AND n.vereinnr = v.vereinnr AND v.vereinnr=? AND e.knr=k.knr AND v.nation = a.id "+
			" ORDER by name, katbez ";

			// Prepared so that clubid is bound instead of pasted in; the event number is still
			// part of the text.
			statement=DatabaseManager.getConnection().prepareStatement(selstr,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			// The same clubid fills both placeholders, first in the nennungeneinzel part and then
			// in the team part, because each UNION half is filtered on its own.
			statement.setString(1, clubid);
			statement.setString(2, clubid);

			statement.executeQuery();

			rs=statement.getResultSet();

			CertificateExport.addParticipants(rs, root, country,Translator.translate("accreditation.competitor.title"));

			rs.close();
			statement.close();
			} catch (Exception err) {
			}

			CertificateExport.saveCertificates(certDoc);
			new ParticipationTableModel(certDoc,9,clubid);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Delegates with "" as clubid, so the query is the same and only the value handed to the table
	 * model differs.
	 */
	public static void exportPersonCompetitors(ArrayList<String> personids) {
		exportPersonCompetitorsForClub(personids, "");
	}

	/**
	 * Exports entries for the listed person numbers (n.nnr) whatever their club. clubid plays no
	 * part in the query and only reaches ParticipationTableModel.
	 */
	public static void exportPersonCompetitorsForClub(ArrayList<String> personids, String clubid) {
		try {
			Document certDoc=new Document();
			PreparedStatement statement;
			java.sql.ResultSet rs;
			Country country=NationDao.findNationById(EventData.getInstance().getCountry());
			String selstr;
			int i=0;

			Element root = new Element("Filereport");

			root.setAttribute("event", EventData.getInstance().getDesignation());
			root.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));

			if(EventData.getInstance().getEndDate().equals("") || EventData.getInstance().getEndDate().equals(EventData.getInstance().getStartDate())) {
				root.setAttribute("date_to", "");
			}else {
				root.setAttribute("date_to", EventData.getInstance().getEndDate().replace('.', '-'));
			}
			root.setAttribute("name", EventData.getInstance().getAddress());
			root.setAttribute("nation", country.getName());
			root.setAttribute("natid", "" + country.getId());
			if (!AppSettings.getCertificateTemplatesBg().trim().equals("") ) {
				root.setAttribute("bgimage", AppSettings.getCertificateTemplatesBg().trim());
			} else {
				root.setAttribute("bgimage", "");
			}
			
			certDoc.setRootElement(root);

			// Builds one placeholder per id; for example, three ids give " IN (?,?,?) ". The ids
			// themselves are bound later, not concatenated.
			String personidsstr=" IN (";
			for(i=0;i<personids.size();i++) {
				if (i>0) personidsstr+=",";
				personidsstr+="?";
			}
			personidsstr+=") ";

			try {

			selstr=" SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid, lv.bezeichnung, e.checkcomentry as checkcom, n.geburt as dob "+
			" FROM names n, nennungeneinzel e, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k "+
			" WHERE e.vernr = '"+EventData.getInstance().getNumber()+
			"' AND e.nnr = n.nnr AND n.nnr "+personidsstr+" AND n.vereinnr = v.vereinnr  AND e.katnr = k.knr AND v.nation = a.id "+
			" UNION "+
			" SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid, lv.bezeichnung, t.checkcomentry as checkcom, n.geburt as dob "+
			" FROM names n, nennungenteam e, team t, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k  "+
			" WHERE e.vernr = '"+EventData.getInstance().getNumber()+"' AND e.teamid = t.teamid AND t.nnr = n.nnr AND n.nnr "+personidsstr+" AND n.vereinnr = v.vereinnr  AND e.knr=k.knr AND v.nation = a.id "+
			" ORDER by name, katbez ";

			// The same IN list text is inserted into both UNION parts, so the statement has twice
			// as many placeholders as there are ids.
			statement=DatabaseManager.getConnection().prepareStatement(selstr,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			// Binds the ids twice in the same order. With three ids the first call fills indices 1
			// to 3 and returns 4, and the second fills 4 to 6.
			int idx=bindValues(statement, 1, personids);
			bindValues(statement, idx, personids);

			statement.executeQuery();

			rs=statement.getResultSet();

			// A failure anywhere from preparing to adding rows is swallowed; the document is still
			// saved below with whatever rows were added.
			CertificateExport.addParticipants(rs, root, country,Translator.translate("accreditation.competitor.title"));
			
			rs.close();
			statement.close();

			} catch (Exception ex) {
			}

			CertificateExport.saveCertificates(certDoc);
			new ParticipationTableModel(certDoc,9,clubid);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Exports the staff of each named club, and mode picks the tables. Mode 3 reads referee and
	 * nennungenreferee, mode 4 reads official and nennungenofficial, and any other value uses
	 * coach and nennungencoach. Unlike the competitor loop, a failure for a club is printed before
	 * the next club is tried.
	 */
	public static void exportClubStaff(String clubs[],int mode) {
		try {
			Club club;
			Document certDoc=new Document();
			Statement statement;
			java.sql.ResultSet rs;
			Country country=NationDao.findNationById(EventData.getInstance().getCountry());
			String selstr;
			int i=0;

			Element root = new Element("Filereport");

			root.setAttribute("event", EventData.getInstance().getDesignation());
			root.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));

			if(EventData.getInstance().getEndDate().equals("") || EventData.getInstance().getEndDate().equals(EventData.getInstance().getStartDate())) {
				root.setAttribute("date_to", "");
			}else {
				root.setAttribute("date_to", EventData.getInstance().getEndDate().replace('.', '-'));
			}
			root.setAttribute("name", EventData.getInstance().getAddress());
			root.setAttribute("nation", country.getName());
			root.setAttribute("natid", "" + country.getId());
			if (!AppSettings.getCertificateTemplatesBg().trim().equals("") ) {
				root.setAttribute("bgimage", AppSettings.getCertificateTemplatesBg().trim());
			} else {
				root.setAttribute("bgimage", "");
			}
			
			certDoc.setRootElement(root);

			// Clubs are processed in array order, each with its own statement.
			for(i=0;i<clubs.length;i++){
				try {
					club=ClubQueries.findClubByName(clubs[i]);

					statement=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
					// Staff queries alias their columns to the competitor names and order: c.id as
					// nnr, nachname and vorname joined by a space as name, and a single space as
					// katbez. This lets the same addParticipants call take them. There is no UNION
					// and no kategorie join, and checkcom comes from e.checkcom.
					selstr=" SELECT c.id as nnr, CONCAT(c.nachname, ' ', c.vorname) as name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, ' ' as katbez, c.wkfid, lv.bezeichnung, e.checkcom as checkcom, c.geburt as dob "+
					" FROM coach c, nennungencoach e, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a "+
					" WHERE e.vernr = '"+EventData.getInstance().getNumber()+
					"' AND e.id = c.id AND c.vereinnr = v.vereinnr AND v.vereinnr='"+club.getClubId()+"' AND v.nation = a.id "+
					" ORDER by name, katbez ";

					// The coach query and title are the defaults. Each mode check below replaces
					// both together, so the query and the role text always match.
					String role=Translator.translate("accreditation.coach.title");
					
					// Mode 3 swaps in the referee tables and the translated referee title.
					if(mode==3) {
						selstr=" SELECT c.id as nnr, CONCAT(c.nachname, ' ', c.vorname) as name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, ' ' as katbez, c.wkfid, lv.bezeichnung, e.checkcom as checkcom, c.geburt as dob "+
						" FROM referee c, nennungenreferee e, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a "+
						" WHERE e.vernr = '"+EventData.getInstance().getNumber()+
						"' AND e.id = c.id AND c.vereinnr = v.vereinnr AND v.vereinnr='"+club.getClubId()+"' AND v.nation = a.id "+
						" ORDER by name, katbez ";

						role=Translator.translate("accreditation.referee.title");
					}
					// Mode 4 swaps in the official tables. Its role text is the fixed word below,
					// not a translated key.
					if(mode==4) {
						selstr=" SELECT c.id as nnr, CONCAT(c.nachname, ' ', c.vorname) as name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, ' ' as katbez, c.wkfid, lv.bezeichnung, e.checkcom as checkcom, c.geburt as dob "+
						" FROM official c, nennungenofficial e, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a "+
						" WHERE e.vernr = '"+EventData.getInstance().getNumber()+
						"' AND e.id = c.id AND c.vereinnr = v.vereinnr AND v.vereinnr='"+club.getClubId()+"' AND v.nation = a.id "+
						" ORDER by name, katbez ";
						role="Official";
					}

					statement.executeQuery(selstr);

					rs=statement.getResultSet();
					
					// Rows are tagged with the role text chosen for the mode.
					CertificateExport.addParticipants(rs, root, country,role);

					rs.close();
					statement.close();
				} catch (Exception er) {
					er.printStackTrace();
				}
			}
			CertificateExport.saveCertificates(certDoc);
			new ParticipationTableModel(certDoc,9);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Single-club, id-based version of exportClubStaff with the same mode choice. Failures in the
	 * query block are printed, the header document is still saved, and clubid goes to the table
	 * model.
	 */
	public static void exportClubStaffById(String clubid, int mode) {
		try {
			Document certDoc=new Document();
			PreparedStatement statement;
			java.sql.ResultSet rs;
			Country country=NationDao.findNationById(EventData.getInstance().getCountry());
			String selstr;

			Element root = new Element("Filereport");

			root.setAttribute("event", EventData.getInstance().getDesignation());
			root.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));

			if(EventData.getInstance().getEndDate().equals("") || EventData.getInstance().getEndDate().equals(EventData.getInstance().getStartDate())) {
				root.setAttribute("date_to", "");
			}else {
				root.setAttribute("date_to", EventData.getInstance().getEndDate().replace('.', '-'));
			}
			root.setAttribute("name", EventData.getInstance().getAddress());
			root.setAttribute("nation", country.getName());
			root.setAttribute("natid", "" + country.getId());
			if (!AppSettings.getCertificateTemplatesBg().trim().equals("") ) {
				root.setAttribute("bgimage", AppSettings.getCertificateTemplatesBg().trim());
			} else {
				root.setAttribute("bgimage", "");
			}
			
			certDoc.setRootElement(root);

			try {

				selstr=" SELECT c.id as nnr, CONCAT(c.nachname, ' ', c.vorname) as name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, ' ' as katbez, c.wkfid, lv.bezeichnung, e.checkcom as checkcom, c.geburt as dob "+
				" FROM coach c, nennungencoach e, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a "+
				" WHERE e.vernr = '"+EventData.getInstance().getNumber()+
				"' AND e.id = c.id AND c.vereinnr = v.vereinnr AND v.vereinnr=? AND v.nation = a.id "+
				" ORDER by name, katbez ";

				String role=Translator.translate("accreditation.coach.title");
				
				if(mode==3) {
					selstr=" SELECT c.id as nnr, CONCAT(c.nachname, ' ', c.vorname) as name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, ' ' as katbez, c.wkfid, lv.bezeichnung, e.checkcom as checkcom, c.geburt as dob "+
					" FROM referee c, nennungenreferee e, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a "+
					" WHERE e.vernr = '"+EventData.getInstance().getNumber()+
					"' AND e.id = c.id AND c.vereinnr = v.vereinnr AND v.vereinnr=? AND v.nation = a.id "+
					" ORDER by name, katbez ";

					role=Translator.translate("accreditation.referee.title");
				}
				if(mode==4) {
					selstr=" SELECT c.id as nnr, CONCAT(c.nachname, ' ', c.vorname) as name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, ' ' as katbez, c.wkfid, lv.bezeichnung, e.checkcom as checkcom, c.geburt as dob "+
					" FROM official c, nennungenofficial e, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a "+
					" WHERE e.vernr = '"+EventData.getInstance().getNumber()+
					"' AND e.id = c.id AND c.vereinnr = v.vereinnr AND v.vereinnr=? AND v.nation = a.id "+
					" ORDER by name, katbez ";
					role="Official";
				}

				// Each staff query has exactly one placeholder, the v.vereinnr filter, so only
				// index 1 is bound.
				statement=DatabaseManager.getConnection().prepareStatement(selstr,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
				statement.setString(1, clubid);

				statement.executeQuery();

				rs=statement.getResultSet();

				CertificateExport.addParticipants(rs, root, country,role);
				
				rs.close();
				statement.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			CertificateExport.saveCertificates(certDoc);
			new ParticipationTableModel(certDoc,9,clubid);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Delegates with "" as clubid; the query does not use clubid.
	 */
	public static void exportPersonStaff(ArrayList<String> personids,int mode) {
		exportPersonStaffForClub(personids, mode, "");
	}

	/**
	 * Exports staff whose c.id is in personids, taken from the table set chosen by mode as in
	 * exportClubStaff. clubid only reaches the table model, and a failure in the query block is
	 * swallowed without output.
	 */
	public static void exportPersonStaffForClub(ArrayList<String> personids,int mode, String clubid) {
		try {
			Document certDoc=new Document();
			PreparedStatement statement;
			java.sql.ResultSet rs;
			Country country=NationDao.findNationById(EventData.getInstance().getCountry());
			String selstr;
			int i=0;

			Element root = new Element("Filereport");

			root.setAttribute("event", EventData.getInstance().getDesignation());
			root.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));

			if(EventData.getInstance().getEndDate().equals("") || EventData.getInstance().getEndDate().equals(EventData.getInstance().getStartDate())) {
				root.setAttribute("date_to", "");
			}else {
				root.setAttribute("date_to", EventData.getInstance().getEndDate().replace('.', '-'));
			}
			root.setAttribute("name", EventData.getInstance().getAddress());
			root.setAttribute("nation", country.getName());
			root.setAttribute("natid", "" + country.getId());
			if (!AppSettings.getCertificateTemplatesBg().trim().equals("") ) {
				root.setAttribute("bgimage", AppSettings.getCertificateTemplatesBg().trim());
			} else {
				root.setAttribute("bgimage", "");
			}
			
			certDoc.setRootElement(root);

			// Same placeholder list as in the competitor export: one '?' per id, separated by
			// commas.
			String personidsstr=" IN (";
			for(i=0;i<personids.size();i++) {
				if (i>0) personidsstr+=",";
				personidsstr+="?";
			}
			personidsstr+=") ";

			try {

			selstr=" SELECT c.id as nnr, CONCAT(c.nachname, ' ', c.vorname) as name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, ' ' as katbez, c.wkfid, lv.bezeichnung, e.checkcom as checkcom, c.geburt as dob "+
			" FROM coach c, nennungencoach e, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a "+
			" WHERE e.vernr = '"+EventData.getInstance().getNumber()+
			"' AND e.id = c.id AND c.id "+personidsstr+" AND c.vereinnr = v.vereinnr  AND v.nation = a.id "+
			" ORDER by name, katbez ";

			String role=Translator.translate("accreditation.coach.title");
			// The mode branches reuse personidsstr, so every variant has the same number of
			// placeholders.
			if(mode==3) {
				selstr=" SELECT c.id as nnr, CONCAT(c.nachname, ' ', c.vorname) as name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, ' ' as katbez, c.wkfid, lv.bezeichnung, e.checkcom as checkcom, c.geburt as dob "+
				" FROM referee c, nennungenreferee e, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a "+
				" WHERE e.vernr = '"+EventData.getInstance().getNumber()+
				"' AND e.id = c.id  AND c.id "+personidsstr+" AND c.vereinnr = v.vereinnr AND v.nation = a.id "+
				" ORDER by name, katbez ";
				
				role=Translator.translate("accreditation.referee.title");
			}
			if(mode==4) {
				selstr=" SELECT c.id as nnr, CONCAT(c.nachname, ' ', c.vorname) as name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, ' ' as katbez, c.wkfid, lv.bezeichnung, e.checkcom as checkcom, c.geburt as dob "+
				" FROM official c, nennungenofficial e, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a "+
				" WHERE e.vernr = '"+EventData.getInstance().getNumber()+
				"' AND e.id = c.id  AND c.id "+personidsstr+" AND c.vereinnr = v.vereinnr AND v.nation = a.id "+
				" ORDER by name, katbez ";
				role="Official";
			}

			statement=DatabaseManager.getConnection().prepareStatement(selstr,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			// Without a UNION the IN list occurs once, so the ids are bound a single time starting
			// at index 1.
			bindValues(statement, 1, personids);

			statement.executeQuery();

			rs=statement.getResultSet();

			CertificateExport.addParticipants(rs, root, country,role);
			
			rs.close();
			statement.close();

			} catch (Exception ex) {
			}

			CertificateExport.saveCertificates(certDoc);
			new ParticipationTableModel(certDoc,9,clubid);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Produces a results document through exportCategoryResults for catnr with no name filter. The
	 * number is turned into a string and parsed back with Integer.parseInt.
	 */
	public static void exportCategoryCompetitors(int catnr) {
		try {
			String[] cats={""+catnr};

			exportCategoryResults(Integer.parseInt(cats[0]), "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses strcatnr as the category number and passes strname on as the name filter. A
	 * non-numeric strcatnr throws NumberFormatException, which is printed, and nothing is
	 * exported.
	 */
	public static void exportCategoryCompetitorsByName(String strcatnr, String strname) {
		try {
			String[] cats={strcatnr,strname};

			if(cats.length==1) {
				exportCategoryResults(Integer.parseInt(cats[0]),"");
			}else {
				exportCategoryResults(Integer.parseInt(cats[0]),cats[1]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A single category without nnr goes to the single-category export. Otherwise the categories
	 * go to exportCategoriesResults with the nnr filter.
	 */
	public static void exportCategoriesCompetitors(String[] cats, String nnr) {
		try {
			if (cats.length==1 && (nnr==null || nnr.equals(""))) {
				exportCategoryResults(Integer.parseInt(cats[0]),"");
			}else {
				// With several categories, or with an nnr given, the categories are collected into
				// one document by exportCategoriesResults.
				exportCategoriesResults(cats,nnr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wraps exportAllResults, which has no try around its header building, so an exception from
	 * there is printed instead of reaching the caller.
	 */
	public static void exportResults() {
		try {
			exportAllResults();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes a results document for one category of the current event, optionally narrowed by
	 * name. Header building is outside any try, so a failure there propagates to the caller. A
	 * failure in the query block is printed, and the header-only document is still saved with
	 * saveCertificateResults.
	 */
	public static void exportCategoryResults(int catnr, String name){

		Document certDoc=new Document();
		java.sql.ResultSet rs;
		PreparedStatement statement;
		String selstr;
		Country country=NationDao.findNationById(EventData.getInstance().getCountry());

		Element root = new Element("Filereport");

		root.setAttribute("event", EventData.getInstance().getDesignation());
		root.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));

		if(EventData.getInstance().getEndDate().equals("") || EventData.getInstance().getEndDate().equals(EventData.getInstance().getStartDate())) {
			root.setAttribute("date_to", "");
		}else {
			root.setAttribute("date_to", EventData.getInstance().getEndDate().replace('.', '-'));
		}
		root.setAttribute("name", EventData.getInstance().getAddress());
		root.setAttribute("nation", country.getName());
		root.setAttribute("natid", "" + country.getId());
		if (!AppSettings.getCertificateTemplatesBg().trim().equals("") ) {
			root.setAttribute("bgimage", AppSettings.getCertificateTemplatesBg().trim());
		} else {
			root.setAttribute("bgimage", "");
		}
		
		certDoc.setRootElement(root);

		try {

			// Result queries return sixteen columns: the participant fields plus e.erg,
			// kv.roundrobin, kv.drawmodesubmode, ergreal and k.knr, with checkcom empty. The first
			// part reads ergebniseinzel. The second reads ergebnisteam matched to nennungenteam on
			// mannschaft and vereinnr, then reaches persons through team. Both parts need a
			// veranstaltungkat row for the event and category. catnr is inserted as a quoted
			// literal, and rows sort by erg, then name and katbez.
			selstr=" SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid, e.erg, kv.roundrobin, kv.drawmodesubmode, e.ergreal as ergreal, lv.bezeichnung, k.knr, '' as checkcom, n.geburt as dob "+
					" FROM names n, ergebniseinzel e, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k,veranstaltungkat kv "+
					" WHERE e.vernr = '"+EventData.getInstance().getNumber()+"' AND e.nnr = n.nnr AND n.vereinnr = v.vereinnr AND e.knr = k.knr AND k.knr='"+catnr+"' AND e.vernr = kv.vernr AND e.knr=kv.knr AND v.nation = a.id  "+
					" UNION "+
					" SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid, e.erg, kv.roundrobin, kv.drawmodesubmode, e.ergreal as ergreal, lv.bezeichnung, k.knr, '' as checkcom, n.geburt as dob "+
					" FROM names n, ergebnisteam e, nennungenteam nt, team t, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k, veranstaltungkat kv  "+
					" WHERE e.vernr = '"+EventData.getInstance().getNumber()+"' AND nt.vernr = '"+EventData.getInstance().getNumber()+"' AND nt.knr=k.knr AND e.knr=k.knr AND k.knr='"+catnr+"' AND e.vernr = kv.vernr AND e.knr=kv.knr AND e.mannschaft=nt.mannschaft AND e.vereinnr=nt.vereinnr AND nt.teamid = t.teamid AND t.nnr = n.nnr AND nt.vereinnr = v.vereinnr  AND v.nation = a.id  "+
					" ORDER by erg, name, katbez ";
			// A non-blank name switches to a variant with two placeholders: n.name in the first
			// part and nt.mannschaft in the second. The same text is matched against both columns.
			if(name!=null && !(name.trim().equals(""))) {
				selstr=" SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid, e.erg, kv.roundrobin, kv.drawmodesubmode, e.ergreal as ergreal, lv.bezeichnung, k.knr, '' as checkcom, n.geburt as dob  "+
						" FROM names n, ergebniseinzel e, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k,veranstaltungkat kv "+
						" WHERE e.vernr = '"+EventData.getInstance().getNumber()+"' AND e.nnr = n.nnr AND n.name=? AND n.vereinnr = v.vereinnr AND e.knr = k.knr AND k.knr='"+catnr+"' AND e.vernr = kv.vernr AND e.knr=kv.knr AND v.nation = a.id  "+
						" UNION "+
						" SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid, e.erg, kv.roundrobin, kv.drawmodesubmode, e.ergreal as ergreal, lv.bezeichnung, k.knr, '' as checkcom, n.geburt as dob  "+
						" FROM names n, ergebnisteam e, nennungenteam nt, team t, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k, veranstaltungkat kv  "+
						" WHERE e.vernr = '"+EventData.getInstance().getNumber()+"' AND nt.vernr = '"+EventData.getInstance().getNumber()+"' AND nt.knr=k.knr AND nt.mannschaft=? AND e.knr=k.knr AND k.knr='"+catnr+"' AND e.vernr = kv.vernr AND e.knr=kv.knr AND e.mannschaft=nt.mannschaft AND e.vereinnr=nt.vereinnr AND nt.teamid = t.teamid AND t.nnr = n.nnr AND nt.vereinnr = v.vereinnr  AND v.nation = a.id  "+
						" ORDER by erg, name, katbez ";
			}

			// With no name filter, the default query has no placeholders and nothing is bound.
			statement=DatabaseManager.getConnection().prepareStatement(selstr,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			// the name filter is bound as a parameter for both the single and the team part
			if(name!=null && !(name.trim().equals(""))) {
				statement.setString(1, name);
				statement.setString(2, name);
			}

			statement.executeQuery();

			rs=statement.getResultSet();

			// Result rows go through addResults rather than addParticipants.
			CertificateExport.addResults(rs, root, country);

			rs.close();
			statement.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Saved as a results document, then handed to the table model with 10.
		CertificateExport.saveCertificateResults(certDoc);
		new ParticipationTableModel(certDoc,10);
	}

	/**
	 * Collects the results of several categories into one document, running one prepared query per
	 * category string, optionally limited to one person number nnr. A category whose query fails
	 * is skipped without output, and the rest still run.
	 */
	public static void exportCategoriesResults(String[] catnr, String nnr) {
		Document certDoc=new Document();
		java.sql.ResultSet rs;
		PreparedStatement statement;
		String selstr;
		int i;
		Country country=NationDao.findNationById(EventData.getInstance().getCountry());

		Element root = new Element("Filereport");

		root.setAttribute("event", EventData.getInstance().getDesignation());
		root.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));

		if(EventData.getInstance().getEndDate().equals("") || EventData.getInstance().getEndDate().equals(EventData.getInstance().getStartDate())) {
			root.setAttribute("date_to", "");
		}else {
			root.setAttribute("date_to", EventData.getInstance().getEndDate().replace('.', '-'));
		}
		root.setAttribute("name", EventData.getInstance().getAddress());
		root.setAttribute("nation", country.getName());
		root.setAttribute("natid", "" + country.getId());
		if (!AppSettings.getCertificateTemplatesBg().trim().equals("") ) {
			root.setAttribute("bgimage", AppSettings.getCertificateTemplatesBg().trim());
		} else {
			root.setAttribute("bgimage", "");
		}
		
		certDoc.setRootElement(root);

		String queryadd="";
		// A non-empty nnr adds the same filter to the WHERE clause of both UNION parts, one
		// placeholder each.
		if(!nnr.equals("")) {
			queryadd=" AND n.nnr=? ";
		}

		// Categories run in array order, and their rows are appended under root one after another,
		// so the sort holds only within each category.
		for(i=0;i<catnr.length;i++) {
			try {
				selstr=" SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid, e.erg, kv.roundrobin, kv.drawmodesubmode, e.ergreal as ergreal, lv.bezeichnung, k.knr, '' as checkcom, n.geburt as dob  "+
						" FROM names n, ergebniseinzel e, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k,veranstaltungkat kv "+
						" WHERE e.vernr = '"+EventData.getInstance().getNumber()+"' AND e.nnr = n.nnr AND n.vereinnr = v.vereinnr AND e.knr = k.knr AND k.knr=? AND e.vernr = kv.vernr AND e.knr=kv.knr AND v.nation = a.id  "+queryadd+
						" UNION "+
						" SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid, e.erg, kv.roundrobin, kv.drawmodesubmode, e.ergreal as ergreal, lv.bezeichnung, k.knr, '' as checkcom, n.geburt as dob  "+
						" FROM names n, ergebnisteam e, nennungenteam nt, team t, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k, veranstaltungkat kv  "+
						" WHERE e.vernr = '"+EventData.getInstance().getNumber()+"' AND nt.vernr = '"+EventData.getInstance().getNumber()+"' AND nt.knr=k.knr AND e.knr=k.knr AND k.knr=? AND e.vernr = kv.vernr AND e.knr=kv.knr AND e.mannschaft=nt.mannschaft AND e.vereinnr=nt.vereinnr AND nt.teamid = t.teamid AND t.nnr = n.nnr AND nt.vereinnr = v.vereinnr  AND v.nation = a.id  "+queryadd+
						" ORDER by erg, name, katbez ";

				statement=DatabaseManager.getConnection().prepareStatement(selstr,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
				// Placeholders are bound in text order: category, then nnr if present, in the
				// first part, then the same pair in the second. With nnr the indices run 1 to 4
				// (cat, nnr, cat, nnr); without it only 1 and 2 (cat, cat).
				int idx=1;
				statement.setString(idx++, catnr[i]);
				if(!nnr.equals("")) statement.setString(idx++, nnr);
				statement.setString(idx++, catnr[i]);
				if(!nnr.equals("")) statement.setString(idx++, nnr);

				statement.executeQuery();

				rs=statement.getResultSet();

				CertificateExport.addResults(rs, root, country);

				rs.close();
				statement.close();
			} catch (Exception err) {
			}
		}

		CertificateExport.saveCertificateResults(certDoc);
		new ParticipationTableModel(certDoc,10);
	}

	/**
	 * Writes the results of one club given by id, with the id bound to v.vereinnr in both UNION
	 * parts. Failures in the query block are printed, the document is still saved, and clubid goes
	 * to the table model.
	 */
	public static void exportClubResults(String clubid) {
		Document certDoc=new Document();
		java.sql.ResultSet rs;
		PreparedStatement statement;
		String selstr;
		Country country=NationDao.findNationById(EventData.getInstance().getCountry());

		Element root = new Element("Filereport");

		root.setAttribute("event", EventData.getInstance().getDesignation());
		root.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));

		if(EventData.getInstance().getEndDate().equals("") || EventData.getInstance().getEndDate().equals(EventData.getInstance().getStartDate())) {
			root.setAttribute("date_to", "");
		}else {
			root.setAttribute("date_to", EventData.getInstance().getEndDate().replace('.', '-'));
		}
		root.setAttribute("name", EventData.getInstance().getAddress());
		root.setAttribute("nation", country.getName());
		root.setAttribute("natid", "" + country.getId());
		if (!AppSettings.getCertificateTemplatesBg().trim().equals("") ) {
			root.setAttribute("bgimage", AppSettings.getCertificateTemplatesBg().trim());
		} else {
			root.setAttribute("bgimage", "");
		}
		
		certDoc.setRootElement(root);

		try {


			// Same result columns and order as exportCategoryResults but with no category limit,
			// so every category in which the club has results for this event is included.
			selstr=" SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid, e.erg, kv.roundrobin, kv.drawmodesubmode, e.ergreal as ergreal, lv.bezeichnung, k.knr, '' as checkcom, n.geburt as dob  "+
					" FROM names n, ergebniseinzel e, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k,veranstaltungkat kv "+
					" WHERE e.vernr = '"+EventData.getInstance().getNumber()+"' AND e.nnr = n.nnr AND n.vereinnr = v.vereinnr AND v.vereinnr=? AND e.knr = k.knr AND e.vernr = kv.vernr AND e.knr=kv.knr AND v.nation = a.id  "+
					" UNION "+
					" SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid, e.erg, kv.roundrobin, kv.drawmodesubmode, e.ergreal as ergreal, lv.bezeichnung, k.knr, '' as checkcom, n.geburt as dob  "+
					" FROM names n, ergebnisteam e, nennungenteam nt, team t, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k, veranstaltungkat kv  "+
					" WHERE e.vernr = '"+EventData.getInstance().getNumber()+"' AND nt.vernr = '"+EventData.getInstance().getNumber()+"' AND nt.knr=k.knr AND e.knr=k.knr AND e.vernr = kv.vernr AND e.knr=kv.knr AND e.mannschaft=nt.mannschaft AND e.vereinnr=nt.vereinnr AND nt.teamid = t.teamid AND t.nnr = n.nnr AND nt.vereinnr = v.vereinnr  AND v.vereinnr=? AND v.nation = a.id  "+
					" ORDER by erg, name, katbez ";

			statement=DatabaseManager.getConnection().prepareStatement(selstr,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			statement.setString(1, clubid);
			statement.setString(2, clubid);

			statement.executeQuery();

			rs=statement.getResultSet();

			CertificateExport.addResults(rs, root, country);

				rs.close();
				statement.close();

		} catch (Exception e) {
			e.printStackTrace();
		}


		CertificateExport.saveCertificateResults(certDoc);
		new ParticipationTableModel(certDoc,10,clubid);
	}

	/**
	 * Writes results for the listed person numbers across all categories of the event. clubid only
	 * reaches the table model, and failures in the query block are printed.
	 */
	public static void exportPersonResults(ArrayList<String> personids, String clubid) {
		Document certDoc=new Document();
		java.sql.ResultSet rs;
		PreparedStatement statement;
		String selstr;
		int i;
		Country country=NationDao.findNationById(EventData.getInstance().getCountry());

		Element root = new Element("Filereport");

		root.setAttribute("event", EventData.getInstance().getDesignation());
		root.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));

		if(EventData.getInstance().getEndDate().equals("") || EventData.getInstance().getEndDate().equals(EventData.getInstance().getStartDate())) {
			root.setAttribute("date_to", "");
		}else {
			root.setAttribute("date_to", EventData.getInstance().getEndDate().replace('.', '-'));
		}
		root.setAttribute("name", EventData.getInstance().getAddress());
		root.setAttribute("nation", country.getName());
		root.setAttribute("natid", "" + country.getId());
		if (!AppSettings.getCertificateTemplatesBg().trim().equals("") ) {
			root.setAttribute("bgimage", AppSettings.getCertificateTemplatesBg().trim());
		} else {
			root.setAttribute("bgimage", "");
		}
		
		certDoc.setRootElement(root);

		// One placeholder per id; the list is inserted into both UNION parts below.
		String personidsstr=" IN (";
		for(i=0;i<personids.size();i++) {
			if (i>0) personidsstr+=",";
			personidsstr+="?";
		}
		personidsstr+=") ";

		try {


			selstr=" SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid, e.erg, kv.roundrobin, kv.drawmodesubmode, e.ergreal as ergreal, lv.bezeichnung, k.knr, '' as checkcom, n.geburt as dob  "+
					" FROM names n, ergebniseinzel e, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k,veranstaltungkat kv "+
					" WHERE e.vernr = '"+EventData.getInstance().getNumber()+"' AND e.nnr = n.nnr AND n.nnr "+personidsstr+" AND n.vereinnr = v.vereinnr AND e.knr = k.knr AND e.vernr = kv.vernr AND e.knr=kv.knr AND v.nation = a.id  "+
					" UNION "+
					" SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid, e.erg, kv.roundrobin, kv.drawmodesubmode, e.ergreal as ergreal, lv.bezeichnung, k.knr, '' as checkcom, n.geburt as dob  "+
					" FROM names n, ergebnisteam e, nennungenteam nt, team t, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k, veranstaltungkat kv  "+
					" WHERE e.vernr = '"+EventData.getInstance().getNumber()+"' AND nt.vernr = '"+EventData.getInstance().getNumber()+"' AND nt.knr=k.knr AND e.knr=k.knr AND e.vernr = kv.vernr AND e.knr=kv.knr AND e.mannschaft=nt.mannschaft AND e.vereinnr=nt.vereinnr AND nt.teamid = t.teamid AND t.nnr = n.nnr AND n.nnr "+personidsstr+" AND nt.vereinnr = v.vereinnr  AND v.nation = a.id  "+
					" ORDER by erg, name, katbez ";

			statement=DatabaseManager.getConnection().prepareStatement(selstr,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			// Ids are bound once per UNION part. The second run starts at the index the first
			// returned, for example 3 after two ids.
			int idx=bindValues(statement, 1, personids);
			bindValues(statement, idx, personids);

			statement.executeQuery();

			rs=statement.getResultSet();

			CertificateExport.addResults(rs, root, country);

			rs.close();
			statement.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		CertificateExport.saveCertificateResults(certDoc);
		new ParticipationTableModel(certDoc,10,clubid);
	}

	/**
	 * Collects the results of each named club into one document. Clubs are resolved by name and
	 * their id is inserted as a quoted literal. A club whose lookup or query fails is skipped
	 * without output.
	 */
	public static void exportClubsResults(String clubs[]) {

		Document certDoc=new Document();
		Club club;
		java.sql.ResultSet rs;
		Statement statement;
		String selstr;
		int i;
		Country country=NationDao.findNationById(EventData.getInstance().getCountry());

		Element root = new Element("Filereport");

		root.setAttribute("event", EventData.getInstance().getDesignation());
		root.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));

		if(EventData.getInstance().getEndDate().equals("") || EventData.getInstance().getEndDate().equals(EventData.getInstance().getStartDate())) {
			root.setAttribute("date_to", "");
		}else {
			root.setAttribute("date_to", EventData.getInstance().getEndDate().replace('.', '-'));
		}
		root.setAttribute("name", EventData.getInstance().getAddress());
		root.setAttribute("nation", country.getName());
		root.setAttribute("natid", "" + country.getId());
		if (!AppSettings.getCertificateTemplatesBg().trim().equals("") ) {
			root.setAttribute("bgimage", AppSettings.getCertificateTemplatesBg().trim());
		} else {
			root.setAttribute("bgimage", "");
		}
		
		certDoc.setRootElement(root);

		// One statement per club; all rows append to the shared root in club order.
		for(i=0;i<clubs.length;i++){
			try {
				club=ClubQueries.findClubByName(clubs[i]);


					statement=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
					selstr=" SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid, e.erg, kv.roundrobin, kv.drawmodesubmode, e.ergreal as ergreal, lv.bezeichnung, k.knr, '' as checkcom, n.geburt as dob  "+
							" FROM names n, ergebniseinzel e, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k,veranstaltungkat kv "+
							" WHERE e.vernr = '"+EventData.getInstance().getNumber()+"' AND e.nnr = n.nnr AND n.vereinnr = v.vereinnr AND v.vereinnr='"+club.getClubId()+"' AND e.knr = k.knr AND e.vernr = kv.vernr AND e.knr=kv.knr AND v.nation = a.id  "+
							" UNION "+
							" SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid, e.erg, kv.roundrobin, kv.drawmodesubmode, e.ergreal as ergreal, lv.bezeichnung, k.knr, '' as checkcom, n.geburt as dob  "+
							" FROM names n, ergebnisteam e, nennungenteam nt, team t, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k, veranstaltungkat kv  "+
							" WHERE e.vernr = '"+EventData.getInstance().getNumber()+"' AND nt.vernr = '"+EventData.getInstance().getNumber()+"' AND nt.knr=k.knr AND e.knr=k.knr AND e.vernr = kv.vernr AND e.knr=kv.knr AND e.mannschaft=nt.mannschaft AND e.vereinnr=nt.vereinnr AND nt.teamid = t.teamid AND t.nnr = n.nnr AND nt.vereinnr = v.vereinnr AND v.vereinnr='"+club.getClubId()+"' AND v.nation = a.id  "+
							" ORDER by erg, name, katbez ";

					statement.executeQuery(selstr);

					rs=statement.getResultSet();

					CertificateExport.addResults(rs, root, country);

					rs.close();
					statement.close();
			} catch (Exception ex) {
			}
		}
		CertificateExport.saveCertificateResults(certDoc);
		new ParticipationTableModel(certDoc,10);
	}

	/**
	 * Writes the results of the whole event, every category and club, in a single query. Failures
	 * in the query block are swallowed, and the header-only document is still saved.
	 */
	public static void exportAllResults() {
		Document certDoc=new Document();
		java.sql.ResultSet rs;
		Statement statement;
		String selstr;
		Country country=NationDao.findNationById(EventData.getInstance().getCountry());
		Element root = new Element("Filereport");

		root.setAttribute("event", EventData.getInstance().getDesignation());
		root.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));

		if(EventData.getInstance().getEndDate().equals("") || EventData.getInstance().getEndDate().equals(EventData.getInstance().getStartDate())) {
			root.setAttribute("date_to", "");
		}else {
			root.setAttribute("date_to", EventData.getInstance().getEndDate().replace('.', '-'));
		}
		root.setAttribute("name", EventData.getInstance().getAddress());
		root.setAttribute("nation", country.getName());
		root.setAttribute("natid", "" + country.getId());
		if (!AppSettings.getCertificateTemplatesBg().trim().equals("") ) {
			root.setAttribute("bgimage", AppSettings.getCertificateTemplatesBg().trim());
		} else {
			root.setAttribute("bgimage", "");
		}
		
		certDoc.setRootElement(root);

		try {

			statement=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			// Unlike the other result exports, rows sort by katbez first, then erg and name, so
			// they group by category.
			selstr=" SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid, e.erg, kv.roundrobin, kv.drawmodesubmode, e.ergreal as ergreal, lv.bezeichnung, k.knr, '' as checkcom, n.geburt as dob  "+
					" FROM names n, ergebniseinzel e, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k,veranstaltungkat kv "+
					" WHERE e.vernr = '"+EventData.getInstance().getNumber()+"' AND e.nnr = n.nnr AND n.vereinnr = v.vereinnr AND e.knr = k.knr AND e.vernr = kv.vernr AND e.knr=kv.knr AND v.nation = a.id  "+
					" UNION "+
					" SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid, e.erg, kv.roundrobin, kv.drawmodesubmode, e.ergreal as ergreal, lv.bezeichnung, k.knr, '' as checkcom, n.geburt as dob  "+
					" FROM names n, ergebnisteam e, nennungenteam nt, team t, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k,veranstaltungkat kv  "+
					" WHERE e.vernr = '"+EventData.getInstance().getNumber()+"' AND nt.vernr = '"+EventData.getInstance().getNumber()+"' AND nt.knr=k.knr AND e.knr=k.knr AND e.vernr = kv.vernr AND e.knr=kv.knr "+
					" AND e.mannschaft=nt.mannschaft AND e.vereinnr=nt.vereinnr AND nt.teamid = t.teamid AND t.nnr = n.nnr AND nt.vereinnr = v.vereinnr  AND v.nation = a.id  "+
					" ORDER by katbez, erg, name  ";

			statement.executeQuery(selstr);

			rs=statement.getResultSet();

			CertificateExport.addResults(rs, root, country);

			rs.close();
			statement.close();

		} catch (Exception ex) {
		}

		CertificateExport.saveCertificateResults(certDoc);
		new ParticipationTableModel(certDoc,10);
	}

	/**
	 * Binds each value as a string to consecutive placeholders starting at index and returns the
	 * next unused index, so calls can be chained. For example, index 1 with two values sets 1 and
	 * 2 and returns 3. An empty list binds nothing and returns index unchanged, and any
	 * SQLException is passed to the caller.
	 */
	private static int bindValues(PreparedStatement statement, int index, ArrayList<String> values) throws SQLException {
		for (String value : values) {
			statement.setString(index++, value);
		}
		return index;
	}

}
