/*
 * Builds a semicolon-separated finswimming start list for the current event. The user first picks
 * categories, either by typing text that selects every matching name or by choosing a category
 * match. A directory is then chosen. One query over individual entries, team entries and both
 * waiting lists fills StartlistEntry objects. These are sorted, numbered within each category,
 * given a heat and lane by the category's draw sub-mode, and written one row per entry. The
 * per-category counts from the first pass must be complete before heats and lanes are seeded,
 * because every seeder receives its category's entry count.
 */
package org.belrerio.set.finswimming.export;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.belrerio.set.config.DrawModes;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.worker.DatabaseManager;

/**
 * Holds only the static export entry point, so no instance is needed.
 */
public class FinswimmingStartlistExport {
  /**
   * Runs the whole export: a modal selection dialog, a directory chooser, the query, then writing.
   * It returns without writing anything when no category is selected or the chooser is not
   * approved.
   */
  public static void exportStartlistCsv() {
        // Column 0 of each row is the category name shown in the list. The list later matches
        // these names exactly against the query's kategorie column.
        Vector<Vector<String>> categories = CategoryDao2.getCategoryRowsForEvent(EventData.getInstance().getNumber());
        Vector<String> catnames = new Vector<String>();
        for (int i = 0; i < categories.size(); i++) {
            catnames.add(categories.get(i).get(0));
        }
        // The list's selection is the only thing the export reads from the dialog, and it decides
        // which categories are written.
        final JList<String> jlist = new JList<String>(catnames);
        jlist.setMinimumSize(new Dimension(600, 700));
        JPanel plist = new JPanel();
        plist.setLayout(new BorderLayout());
        plist.add(new JScrollPane(jlist), BorderLayout.CENTER);
        final JTextField tffilter = new JTextField(30);
        // Every edit of the filter text replaces the selection with all names containing the text,
        // ignoring case. An empty field selects every name, since any string contains "".
        tffilter.getDocument().addDocumentListener(new DocumentListener() {
          @Override
          public void insertUpdate(DocumentEvent e) {
            // Clearing first drops matches that the new text no longer fits.
            jlist.clearSelection();
            for (int i = 0; i < jlist.getModel().getSize(); i++) {
              if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase())) {
                jlist.addSelectionInterval(i, i);
              }
            }
             // getSelectedIndex gives the lowest selected index, so the view scrolls to the first
             // match.
             jlist.ensureIndexIsVisible(jlist.getSelectedIndex());

        }

        // The three listener methods repeat the same selection logic, so a change to the filtering
        // must be made in all three.
        @Override
        public void removeUpdate(DocumentEvent e) {
          jlist.clearSelection();
          for (int i = 0; i < jlist.getModel().getSize(); i++) {
            if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase())) {
              jlist.addSelectionInterval(i, i);
            }
          }
           jlist.ensureIndexIsVisible(jlist.getSelectedIndex());

        }

        @Override
        public void changedUpdate(DocumentEvent e) {
          jlist.clearSelection();
          for (int i = 0; i < jlist.getModel().getSize(); i++) {
            if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase())) {
              jlist.addSelectionInterval(i, i);
            }
          }
           jlist.ensureIndexIsVisible(jlist.getSelectedIndex());

        }
      });
        // Index 0 holds a blank placeholder, so no category match is preselected. The action
        // listener ignores the placeholder.
        final javax.swing.JComboBox<org.belrerio.set.model2.CategoryInfo2> cbcatfilter = new javax.swing.JComboBox<org.belrerio.set.model2.CategoryInfo2>();
        cbcatfilter.setRenderer(new org.belrerio.set.swing.extensions.renderers.CategoryCellRenderer());
        org.belrerio.set.model2.CategoryInfo2 pmdef = new org.belrerio.set.model2.CategoryInfo2();
        pmdef.setTitle(" ");
        cbcatfilter.addItem(pmdef);
        java.util.Vector<org.belrerio.set.model2.CategoryInfo2> pm = org.belrerio.set.db.category.CategoryMatchDao.listMatches();
        for (int i = 0; i < pm.size(); i++) {
          cbcatfilter.addItem(pm.get(i));
        }
        // Choosing a real match replaces the selection with the list names that
        // listCategoryNamesByKnr returns for it. The comparison is exact and case-sensitive.
        // Choosing the placeholder leaves the current selection unchanged.
        cbcatfilter.addActionListener(new java.awt.event.ActionListener() {
          @Override
          public void actionPerformed(java.awt.event.ActionEvent evt) {
            if (cbcatfilter.getSelectedIndex() > 0) {
              org.belrerio.set.model2.CategoryInfo2 cmb = (org.belrerio.set.model2.CategoryInfo2) cbcatfilter.getSelectedItem();
              java.util.ArrayList<String> catnames = org.belrerio.set.db.category.CategoryMatchDao.listCategoryNamesByKnr(cmb);
              jlist.clearSelection();
              for (int i = 0; i < jlist.getModel().getSize(); i++) {
                if (catnames.contains(jlist.getModel().getElementAt(i))) {
                  jlist.addSelectionInterval(i, i);
                }
              }
               // Scrolls to the lowest selected name, as the text filter does.
               jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
               catnames.clear();
            }
          }
        });
        // Two-row grid with the text filter above the match combo box, placed over the list.
        JPanel pnorth = new JPanel();
        pnorth.setLayout(new java.awt.GridLayout(2, 1));
        pnorth.add(tffilter);
        pnorth.add(cbcatfilter);
        plist.add(pnorth, BorderLayout.NORTH);
        // The dialog blocks until it is closed. Closing it by any means continues with whatever is
        // selected at that moment.
        JOptionPane.showMessageDialog(null, new JScrollPane(plist), Translator.translate("CMAS Finswimming Startlist CSV-Export"), JOptionPane.PLAIN_MESSAGE);
        // With nothing selected, the method ends without opening the chooser.
        if (jlist.getSelectedValuesList().size() > 0) {
            // The chooser is switched to directories only, because the file name is built from the
            // event number below.
            org.belrerio.set.main.MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            org.belrerio.set.main.MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
            org.belrerio.set.main.MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.SAVE_DIALOG);
            // Only approval continues. Cancelling ends the export silently.
            if (org.belrerio.set.main.MainFrame.getInstance().getFileChooser().showDialog(new JFrame(), null) == JFileChooser.APPROVE_OPTION) {
                // Backslashes become forward slashes before the name is appended. For example,
                // directory C:\out and event 42 give "C:/out/42_finswimming_export.csv".
                String filename = org.belrerio.set.main.MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/') + "/" + EventData.getInstance().getNumber() + "_finswimming_export.csv";
                // Failures while creating the writer or writing the header reach the outer catch
                // and are only printed. No dialog is shown for them.
                try {
                    org.belrerio.set.io.TextFileWriter writer = new org.belrerio.set.io.TextFileWriter(filename);
                    java.sql.ResultSet rs = null;
                    // The header has 18 columns, each ending with ";". Every data row below must
                    // append exactly 18 fields in this order, each ending with ";", even when a
                    // field is empty.
                    String datText = "";
                    datText += "relay;";
                    datText += "distance;";
                    datText += "style;";
                    datText += "gender;";                    
                    datText += "category;";
                    datText += "license;";
                    datText += "first_name;";
                    datText += "lastname;";
                    datText += "birth_year;";
                    datText += "country;";                    
                    datText += "club_name;";                    
                    datText += "subscription_time_ms;";
                    datText += "formatted_subscription_time;";
                    datText += "out_of_race;";
                    datText += "temporary_license;";
                    datText += "seeding;";                    
                    datText += "heat;";
                    datText += "lane;";                                        
                    writer.writeLine(datText);
                    datText = "";
                    // Four UNION ALL branches, in order: individual entries, team entries,
                    // individual waiting list, team waiting list. Team branches give one row per
                    // team member, with knr holding the team id and catteam holding the team name.
                    // Ordering by kategorie first keeps each category's rows together, which the
                    // lastcat check relies on. Columns are read by alias later and by the
                    // StartlistEntry constructor.
                    String stmtexport = " select nam.name as name, nam.nnr as nnr, kat.katbez as kategorie, kat.knr as knr, ver.bezeichnung as verein, nat.bezeichnung as nation,  nenn.checkcomentry as checkcomentry  , nam.wkfid as wkfid, '' as catteam,  nenn.time as nenntime,  nam.geburt as geburt  , nat.kurz as natkurz, nam.geschlecht as geschlecht, kat.alterVon as alterVon, kat.alternichtmehr as alternichtmehr, kat.geschlecht as katsex, kat.team as kategoryteam, kat.knr as katid  FROM nennungeneinzel nenn, verein ver left outer join landesverband lv on ver.lvnr=lv.id, names nam, nation nat, kategorie kat  "
                            + " WHERE nenn.vernr='" + EventData.getInstance().getNumber() + "' AND nenn.nnr=nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id AND nenn.katnr=kat.knr  UNION ALL  select nam.name as name, nam.nnr as nnr, kat.katbez as kategorie, t.teamid as knr, ver.bezeichnung as verein, nat.bezeichnung as nation, t.checkcomentry as checkcomentry  , nam.wkfid as wkfid, nenn.mannschaft as catteam, nenn.time as nenntime, nam.geburt as geburt  , nat.kurz as natkurz, nam.geschlecht as geschlecht, kat.alterVon as alterVon, kat.alternichtmehr as alternichtmehr, kat.geschlecht as katsex, kat.team as kategoryteam, kat.knr as katid  FROM nennungenteam nenn, team t, verein ver left outer join landesverband lv on ver.lvnr=lv.id, names nam, nation nat, kategorie kat  WHERE nenn.vernr='" + EventData.getInstance().getNumber() + "' AND nenn.teamid = t.teamid AND t.nnr = nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id AND nenn.knr=kat.knr  UNION ALL  select nam.name as name, nam.nnr as nnr, kat.katbez as kategorie, kat.knr as knr, ver.bezeichnung as verein, nat.bezeichnung as nation, nenn.comment as checkcomentry  , nam.wkfid as wkfid, '' as catteam, nenn.time as nenntime,  nam.geburt as geburt  , nat.kurz as natkurz, nam.geschlecht as geschlecht, kat.alterVon as alterVon, kat.alternichtmehr as alternichtmehr, kat.geschlecht as katsex, kat.team as kategoryteam, kat.knr as katid  FROM wartelisteeinzel nenn, verein ver left outer join landesverband lv on ver.lvnr=lv.id, names nam, nation nat, kategorie kat  WHERE nenn.vernr='" + EventData.getInstance().getNumber() + "' AND nenn.nnr=nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id AND nenn.katnr=kat.knr  UNION ALL  select nam.name as name, nam.nnr as nnr, kat.katbez as kategorie, t.teamid as knr, ver.bezeichnung as verein, nat.bezeichnung as nation,  nenn.comment as checkcomentry  , nam.wkfid as wkfid, nenn.mannschaft as catteam, nenn.time as nenntime, nam.geburt as geburt  , nat.kurz as natkurz, nam.geschlecht as geschlecht, kat.alterVon as alterVon, kat.alternichtmehr as alternichtmehr, kat.geschlecht as katsex, kat.team as kategoryteam, kat.knr as katid  FROM wartelisteteam nenn, team_warteliste t, verein ver left outer join landesverband lv on ver.lvnr=lv.id, names nam, nation nat, kategorie kat  WHERE nenn.vernr='" + EventData.getInstance().getNumber() + "' AND nenn.teamid = t.teamid AND t.nnr = nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id AND nenn.knr=kat.knr  ORDER by kategorie, nation, verein, catteam, name  ";
                    // Category of the last accepted row, used to detect the start of a new
                    // category.
                    String lastcat = "";       
                    // entries collects one object per exported row. teams holds the catteam values
                    // already exported in the current category. catcounter counts accepted entries
                    // per category.
                    ArrayList<StartlistEntry> entries = new ArrayList<StartlistEntry>();                    
                    ArrayList<String> teams = new ArrayList<String>();                    
                    HashMap<String, Integer> catcounter = new HashMap<String, Integer>();    
                    // Replaced with the category's own settings when the first row of each
                    // category is read.
                    CompetitionSettings catevent = new CompetitionSettings();
                    // Holds the exception from the inner block, so the writer can be closed before
                    // the error is reported.
                    Exception failure = null;
                    try {
                        // beforeFirst needs a scrollable result set. On a forward-only set, JDBC
                        // throws SQLException, which ends up in the error dialog.
                        rs = DatabaseManager.queryResultSet(rs, stmtexport);
                        rs.beforeFirst();
                        // Reading stops at the end of the rows or at the first row whose first
                        // column (name) is null.
                        while (rs.next() && rs.getString(1) != null) {
                            // Rows of categories not selected in the list are skipped.
                            if (jlist.getSelectedValuesList().contains(rs.getString("kategorie"))) {
                                // On a new category, the team list is reset and that category's
                                // settings are loaded by katid. The first row of a new category is
                                // always accepted because teams was just cleared, so lastcat
                                // always moves to it.
                                if (!lastcat.equals(rs.getString("kategorie"))) {
                                    teams.clear();
                                    catevent = CategoryDao2.getCategorySettings(rs.getInt("katid"));                      
                                }
                                // a relay team is exported only once per category
                                if ((!rs.getString("kategoryteam").equals("t") || !teams.contains(rs.getString("catteam")))) {                        
                                    // Individual rows also add their empty catteam. That does no
                                    // harm, because individual rows bypass the team check.
                                    teams.add(rs.getString("catteam"));
                                    lastcat = rs.getString("kategorie");
                                    // For team rows, knr carries the team id from the query,
                                    // stored so the license column can name the relay.
                                    StartlistEntry entry = new StartlistEntry(rs);                                                                                
                                    entries.add(entry);        
                                    if (rs.getString("kategoryteam").equals("t")) {
                                        entry.setTeamId(rs.getInt("knr"));
                                    }                                    
                                    // Each entry keeps its category's draw mode, which later picks
                                    // its heat and lane seeder.
                                    entry.setDrawSubMode(catevent.getDrawMode());
                                    // Default time and label for entries without a usable entry
                                    // time. An empty comment keeps 3600000 and "59:59.99". A
                                    // comment that parses to 0 is reset to the same pair.
                                    int time = 3600000;
                                    String timeformat = "";                                    
                                    if (entry.getCheckComment() != null && !entry.getCheckComment().equals("")) {
                                        time = StartlistExport.parseTimeMs(entry.getCheckComment());
                                        timeformat = StartlistExport.formatTime(entry.getCheckComment());
                                    }
                                    // missing or zero entry times are seeded last as 59:59.99
                                    if (time == 0 || time == 3600000) {
                                        time = 3600000;
                                        timeformat = "59:59.99";
                                    }
                                    entry.setTimeFormatted(timeformat);
                                    entry.setTimeMs(time);    
                                    // Counts accepted entries per category. For example, three
                                    // swimmers in category A give A=3. A four-member relay adds
                                    // only 1, since later members of the same team are skipped.
                                    if (!catcounter.containsKey(entry.getCategory())) {
                                        catcounter.put(entry.getCategory(), 0);
                                    }
                                    catcounter.put(entry.getCategory(), catcounter.get(entry.getCategory())+1);
                                }
                            }    
                        }  
                        // Order comes from StartlistEntry's compareTo. The seeding loop restarts
                        // at 1 whenever the category changes between neighbours, so equal
                        // categories must end up adjacent.
                        Collections.sort(entries);     
                        // Seeding is the 1-based rank within a category in sorted order. For
                        // example, categories A, A, B give seeds 1, 2, 1.
                        int seedingcounter = 1;
                        lastcat = "";
                        for (int i = 0; i < entries.size(); i++) {                                                        
                            if (!entries.get(i).getCategory().equals(lastcat)) {
                                seedingcounter = 1;                                
                            }
                            entries.get(i).setSeeding(seedingcounter+0);
                            seedingcounter++;
                            lastcat = entries.get(i).getCategory();                           
                        }   
                        // heat and lane assignment depends on the category's draw mode
                        for (int i = 0; i < entries.size(); i++) {
                            // Qualification mode uses HeatDraw, slow-fast mode uses
                            // SnakeHeatLaneSeeder, and every other mode uses HeatLaneSeeder. Each
                            // receives the entry's seed and its category's size, and the heat is
                            // read from index 0 and the lane from index 1 of the returned list.
                            if (entries.get(i).getDrawSubMode() == DrawModes.SUBMODE_POINTS_FS_QUALIFICATION) {
                                ArrayList<Integer> heatlane = org.belrerio.set.mode.punkte.auslosung.helper.HeatDraw.seedHeatLane(entries.get(i).getSeeding(), catcounter.get(entries.get(i).getCategory()));                                
                                entries.get(i).setHeat(heatlane.get(0));
                                entries.get(i).setLane(heatlane.get(1));
                            } else if (entries.get(i).getDrawSubMode() == DrawModes.SUBMODE_POINTS_FS_SLOW_FAST) {
                                ArrayList<Integer> heatlane = org.belrerio.set.mode.punkte.auslosung.helper.SnakeHeatLaneSeeder.snakeHeatLanes(entries.get(i).getSeeding(), catcounter.get(entries.get(i).getCategory()));                                                                
                                entries.get(i).setHeat(heatlane.get(0));
                                entries.get(i).setLane(heatlane.get(1));
                            } else {
                                ArrayList<Integer> heatlane = org.belrerio.set.mode.punkte.auslosung.helper.HeatLaneSeeder.seedHeatLanes(entries.get(i).getSeeding(), catcounter.get(entries.get(i).getCategory()));                                                                
                                entries.get(i).setHeat(heatlane.get(0));
                                entries.get(i).setLane(heatlane.get(1));
                            }
                        }     
                        // Builds one CSV row per sorted entry in header order, then writes it.
                        for (int i = 0; i < entries.size(); i++) {
                            try {
                                // Relay column: for team entries, the first two characters of
                                // category token 0, otherwise empty. Any exception, for example a
                                // token shorter than two characters, still appends ";" so the
                                // column count holds. If token 0 were "4x100m", relay would be
                                // "4x".
                                if (entries.get(i).getTeamFlag().equals("t")) {
                                    datText += StartlistExport.categoryToken(entries.get(i).getCategory(), 0, " ").substring(0, 2)+";";
                                } else {
                                    datText += ";";
                                }
                            } catch (Exception e) {
                                datText += ";";
                            }
                            try {
                                // Distance column: token 0 after its first two characters for team
                                // entries, the whole token otherwise, with every "m" removed.
                                // "4x100m" for a relay and "100m" for an individual both give
                                // "100".
                                if (entries.get(i).getTeamFlag().equals("t")) {
                                    datText += StartlistExport.categoryToken(entries.get(i).getCategory(), 0, " ").substring(2, StartlistExport.categoryToken(entries.get(i).getCategory(), 0, " ").length()).replace("m", "")+";";
                                } else {
                                    datText += StartlistExport.categoryToken(entries.get(i).getCategory(), 0, " ").replace("m", "")+";";
                                }
                            } catch (Exception e) {
                                datText += ";";
                            }
                            // Style column is category token 1, upper-cased.
                            datText += StartlistExport.categoryToken(entries.get(i).getCategory(), 1, " ").toUpperCase()+";";
                            // An empty sex is written as "X".
                            if (entries.get(i).getSex().equals("")) {
                                datText += "X;";
                            } else {
                                datText += entries.get(i).getSex().toUpperCase()+";";
                            }
                            // Spaces are collapsed before splitting. With fewer than four tokens,
                            // token 2 is used. Otherwise token 3 is used, or token 4 when token 3
                            // is "CAT" in any case. Hyphens are removed. For example, "100m
                            // Surface F CAT A-B" has five tokens, token 3 is "CAT", so "AB" is
                            // written.
                            if (entries.get(i).getCategory().replaceAll("[ ]+", " ").split(java.util.regex.Pattern.quote(" ")).length < 4) {                                                                
                                datText += StartlistExport.categoryToken(entries.get(i).getCategory(), 2, " ").replace("-", "")+";";
                            } else {
                                if (StartlistExport.categoryToken(entries.get(i).getCategory(), 3, " ").trim().toUpperCase().equals("CAT")) {                                
                                    datText += StartlistExport.categoryToken(entries.get(i).getCategory(), 4, " ").replace("-", "")+";";
                                } else {
                                    datText += StartlistExport.categoryToken(entries.get(i).getCategory(), 3, " ").replace("-", "")+";";
                                }
                            }
                            // Relays with a positive team id get "RELAY" plus the id, for example
                            // 17 gives "RELAY17". Otherwise the wkfid is used, or "SD" plus nnr
                            // when wkfid is null.
                            if (entries.get(i).getTeamFlag().equals("t") && entries.get(i).getTeamId() > 0) {
                                datText += "RELAY" + entries.get(i).getTeamId() + ";";
                            } else {
                                if (entries.get(i).getWkfId() != null) {
                                    datText += entries.get(i).getWkfId()+";";
                                } else {
                                    datText += "SD" + entries.get(i).getNnr()+";";
                                }
                            }                            
                            if (entries.get(i).getTeamFlag().equals("t")) {
                                // Only the club text before "(" is kept; a club without one is
                                // kept whole. Relays put the club in first_name and leave lastname
                                // empty.
                                datText += NameCleaner.cleanSpacedName(entries.get(i).getClub().substring(0, entries.get(i).getClub().indexOf("(") > -1 ? entries.get(i).getClub().indexOf("(") : entries.get(i).getClub().length())).trim().toUpperCase()+";";
                                datText += ";";                                                               
                            } else {
                                // Name is split at the first space: the part after it becomes the
                                // first name, the part before it the upper-cased last name. A name
                                // without a space is written as the first name with an empty last name.
                                datText += Athlete.capitalizeName(NameCleaner.cleanSpacedName(entries.get(i).getName().substring(entries.get(i).getName().indexOf(' ')+1, entries.get(i).getName().length())).trim())+";";
                                datText += NameCleaner.cleanSpacedName(entries.get(i).getName().substring(0, Math.max(0, entries.get(i).getName().indexOf(' ')))).trim().toUpperCase()+";";
                            }
                            // Only the first four characters of the birth value are kept as the
                            // year.
                            datText += entries.get(i).getBirthYear().substring(0, 4)+";";
                            datText += entries.get(i).getNationCode()+";";
                            // Club column uses the same cleaning as a relay's first name: text
                            // before "(", trimmed and upper-cased.
                            datText += NameCleaner.cleanSpacedName(entries.get(i).getClub().substring(0, entries.get(i).getClub().indexOf("(") > -1 ? entries.get(i).getClub().indexOf("(") : entries.get(i).getClub().length())).trim().toUpperCase()+";";
                            // Without a comment, all four time and licence fields are written
                            // empty.
                            if (entries.get(i).getCheckComment() == null || entries.get(i).getCheckComment().trim().equals("")) {
                                datText += ";";
                                datText += ";";
                                datText += ";";
                                datText += ";";
                            } else {
                                // These fields come straight from the comment, not from the
                                // seeding fallback. A comment that parses to 0 therefore writes 0
                                // here, while the entry was seeded with 3600000.
                                String time = StartlistExport.formatTime(entries.get(i).getCheckComment());       
                                datText += StartlistExport.parseTimeMs(entries.get(i).getCheckComment())+";";
                                datText += time+";";
                                // Out of race is "x" when the comment contains "OOR:TRUE" in any
                                // case. temporary_license is always written empty.
                                if (entries.get(i).getCheckComment().toUpperCase().indexOf("OOR:TRUE") > -1) {
                                    datText += "x;";
                                } else {
                                    datText += ";";
                                }
                                datText += ";";
                            }   
                            // The last three columns come from the seeding and heat/lane passes
                            // above.
                            datText += entries.get(i).getSeeding()+";";
                            datText += entries.get(i).getHeat()+";";
                            datText += entries.get(i).getLane()+";";                                                        
                            // The buffer is reset after each row, so the next entry starts from an
                            // empty string.
                            writer.writeLine(datText);
                            datText = "";
                        }
                        
                    } catch (Exception e) {
                        // The exception is kept for the error dialog after the writer is closed.
                        e.printStackTrace();
                        failure = e;
                    }
                    // The writer is closed even when the inner catch stopped the export part way;
                    // success is reported only when it did not.
                    writer.close();
                    if (failure == null) {
                        new MessageDialog(Translator.translate("xml.save.to") + " \"" + filename + "\" " + Translator.translate("xml.save.to2"));
                    } else {
                        // The dialog shows the exception's toString as its message.
                        JOptionPane.showMessageDialog(null, failure.toString(), Translator.translate("CMAS Finswimming Startlist CSV-Export"), JOptionPane.ERROR_MESSAGE);
                    }
                    // Runs after either outcome of the export. It is skipped only when an
                    // exception from the writer or header jumps to the outer catch.
                    org.belrerio.set.cache.ResourceManager2.getInstance().closeAll();
                    teams.clear();
                } catch (Exception e) { e.printStackTrace(); }            
            }
        }
    }
}
