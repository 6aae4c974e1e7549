/*
 * Opens the list, statistics and search windows of the application for a report chosen by its
 * display name. Each constructor and static method compares that name with translated labels. On a
 * match it builds a SQL query and a count query from the current event number and user, pairs the
 * display headers with column expressions, shows a ReportWindow, SearchTable, ResultFrame or other
 * frame, and then asks that window to load. A few summary reports instead read a result set here,
 * fold neighbouring rows into "label;count" strings kept in a sorted set, and pass that set to a
 * ResultTableFrame. Where a search text is given, it is applied after the window loads, usually
 * queued on the Swing event thread.
 */
package org.belrerio.set.clubreport;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.TreeSet;

import javax.swing.SwingUtilities;

import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.accreditation2.AccreditationFrame;
import org.belrerio.set.accreditation2.NominationFrame;
import org.belrerio.set.categorysettings.EventCategoryFrame;
import org.belrerio.set.weight.control.WeightControlWindow;
import org.belrerio.set.competitornumber.CompetitorNumberWindow;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.patternmatch2.PatternSelector;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.ui.PressRegistrationFrame;

/**
 * An instance exists only as a side effect of opening a report, since each constructor builds and
 * shows its windows at once. The fields below hold the scratch result set and the row set used by
 * the summary reports in the first constructor.
 */
public class ReportLauncher {

	ResultSet resultSetA;
	ResultSet resultSetB;
	ResultSet resultSetC;
	ResultSet resultSetD;
	ResultSet resultSetE;
	/**
	 * Used by the club, federal association and nation summaries. Its current value is passed into
	 * DatabaseManager.queryResultSet and replaced by the value returned, and it is closed once all
	 * rows are read.
	 */
	ResultSet resultSet;
	ResultSet resultSetG;
	ResultSet resultSetH;
	
	/**
	 * Rows for ResultTableFrame, each formatted as "label;count". A TreeSet orders them by the
	 * text of the whole line, so rows sort by label and not by count, and two identical lines are
	 * stored once. Each summary branch assigns a fresh set before filling it, so rows from an
	 * earlier report never carry over.
	 */
	TreeSet<String> summaryRows;
	
	/**
	 * Opens the report whose translated label equals reportName, using Titel as the window title.
	 * The checks are separate if statements, not an else-if chain, so every branch whose label
	 * equals the name runs. With distinct translations exactly one window opens, and a name that
	 * matches no label opens nothing.
	 */
	public ReportLauncher(String Titel, String reportName)  {
	// Competitor master-data list with twelve columns. The set of persons listed depends on the
	// database mode and the access check below.
	if (reportName.equals(Translator.translate("statitistic.names"))){
	  
		String stmt = "";
		String stmtcount = "";
		// When the mode is neither "integrated" nor "local" and the user lacks full access, the
		// list joins three sources by UNION: persons entered individually in the current event,
		// persons whose club has a team entry in it, and persons of clubs this user created. UNION
		// drops rows repeated across the parts, so a person reached by two routes appears once. In
		// every other case each person with a club is listed.
		if (!MainFrame.getInstance().getDbMode().equals("integrated") && !MainFrame.getInstance().getDbMode().equals("local") && !MainFrame.getInstance().hasFullAccess()){
			stmt = "SELECT  DISTINCT(r.nnr), r.name, v.bezeichnung, r.geburt,r.gewicht,r.groesse,r.geschlecht,r.kyu,r.dan,r.sonstiges,r.wkfid,r.passportid FROM names r, verein v, nennungeneinzel i  WHERE v.vereinnr = r.vereinnr AND r.nnr = i.nnr AND i.vernr='" + EventData.getInstance().getNumber() + "' "+
					   " UNION  SELECT  DISTINCT(r.nnr), r.name, v.bezeichnung, r.geburt,r.gewicht,r.groesse,r.geschlecht,r.kyu,r.dan,r.sonstiges,r.wkfid,r.passportid FROM names r, verein v, nennungenteam t  WHERE v.vereinnr = r.vereinnr AND t.vereinnr = r.vereinnr AND t.vernr='" + EventData.getInstance().getNumber() + "' "+
					   " UNION  SELECT  DISTINCT(r.nnr), r.name, v.bezeichnung, r.geburt,r.gewicht,r.groesse,r.geschlecht,r.kyu,r.dan,r.sonstiges,r.wkfid,r.passportid FROM names r, verein v  WHERE v.vereinnr = r.vereinnr AND v.createdbymanager='" + MainFrame.getInstance().getUserId() + "' " + " ORDER BY name ";
			// Repeats the same three sources but selects only the person number, so the count
			// covers the same set of persons as stmt.
			stmtcount = " SELECT  DISTINCT(r.nnr) FROM names r, verein v, nennungeneinzel i  WHERE v.vereinnr = r.vereinnr AND r.nnr = i.nnr AND i.vernr='" + EventData.getInstance().getNumber() + "' "+
					   " UNION  SELECT  DISTINCT(r.nnr) FROM names r, verein v, nennungenteam t  WHERE v.vereinnr = r.vereinnr AND t.vereinnr = r.vereinnr AND t.vernr='" + EventData.getInstance().getNumber() + "' "+
					   " UNION  SELECT  DISTINCT(r.nnr) FROM names r, verein v  WHERE v.vereinnr = r.vereinnr AND v.createdbymanager='" + MainFrame.getInstance().getUserId() + "'   ";
		} else {
			// Unrestricted form: every person joined to their club, ordered by name. A person
			// whose club number matches no club row is left out by the inner join.
			stmt = "SELECT  r.nnr, r.name, v.bezeichnung, r.geburt,r.gewicht,r.groesse,r.geschlecht,r.kyu,r.dan,r.sonstiges,r.wkfid, r.passportid FROM names r, verein v WHERE v.vereinnr = r.vereinnr ORDER BY r.name";
			stmtcount = " SELECT  r.nnr FROM names r, verein v WHERE v.vereinnr = r.vereinnr ";
		}
		// Column expressions in the same order as the selected fields. Header i below labels
		// expression i, so both arrays must keep twelve entries in step whenever a field is added
		// or moved.
		String[] colorg =  {  "r.nnr","r.name","v.bezeichnung", "r.geburt","r.gewicht","r.groesse","r.geschlecht","r.kyu","r.dan","r.sonstiges","r.wkfid", "r.passportid" };
		// For this sport the kyu, dan, others and WKF id headers are left blank and the passport
		// column is labelled CF/MicroChip. The query and expressions stay the same, so only the
		// labels differ.
		if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_CSENCINOFILIA){
			String[] col =  { Translator.translate("maindata.name.number"), Translator.translate("maindata.name.name.simple"), Translator.translate("registration.regind.club"), Translator.translate("maindata.name.birthday.simple"),Translator.translate("maindata.name.weight.simple"),
				Translator.translate("maindata.name.size.simple"), Translator.translate("registration.reging.sex"), "","","","","CF/MicroChip" };
			// The window receives the list query, the count query, the headers and the
			// expressions. It is made visible before reloadData, so it appears first and then
			// fills.
			ReportWindow tab = new ReportWindow(Titel, reportName, stmt, stmtcount, col, colorg, false);
			tab.setVisible(true);	
			tab.reloadData();
		} else {
			String[] col =  { Translator.translate("maindata.name.number"), Translator.translate("maindata.name.name.simple"), Translator.translate("registration.regind.club"), Translator.translate("maindata.name.birthday.simple"),Translator.translate("maindata.name.weight.simple"),
				Translator.translate("maindata.name.size.simple"), Translator.translate("registration.reging.sex"), Translator.translate("general.kyu"), Translator.translate("general.dan"), Translator.translate("main.others"), LabelTranslator.translate("wkf.id"), Translator.translate("passportid") };
			ReportWindow tab = new ReportWindow(Titel, reportName, stmt, stmtcount, col, colorg, false);
			tab.setVisible(true);	
			tab.reloadData();
		}
    }   
    // Coach list with the same mode and access rule, but with two sources: coaches entered for
    // this event through nennungencoach, and coaches of clubs the user created.
    if (reportName.equals(Translator.translate("statitistic.coaches"))){
		String stmt = "";
		String stmtcount = "";
		if (!MainFrame.getInstance().getDbMode().equals("integrated") && !MainFrame.getInstance().getDbMode().equals("local") && !MainFrame.getInstance().hasFullAccess()){
			// The ORDER BY after the final UNION part sorts the combined result by the nachname
			// column, which works because that name is shared by both parts.
			stmt = "SELECT  DISTINCT(r.id), r.titel, r.vorname, r.nachname, v.bezeichnung, r.geburt,r.geschlecht,r.kyu,r.dan, r.sonstiges,r.wkfid,r.passportid FROM coach r, verein v, nennungencoach i  WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='" + EventData.getInstance().getNumber() + "' "+
				   " UNION  SELECT  DISTINCT(r.id), r.titel, r.vorname, r.nachname, v.bezeichnung, r.geburt,r.geschlecht,r.kyu,r.dan, r.sonstiges,r.wkfid,r.passportid FROM coach r, verein v  WHERE v.vereinnr = r.vereinnr AND v.createdbymanager='" + MainFrame.getInstance().getUserId() + "' " + " ORDER BY nachname ";
			stmtcount = 
       		      	  "SELECT  DISTINCT(r.id) FROM coach r, verein v, nennungencoach i  WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='" + EventData.getInstance().getNumber() + "' "+
				   	  " UNION  SELECT  DISTINCT(r.id) FROM coach r, verein v  WHERE v.vereinnr = r.vereinnr AND v.createdbymanager='" + MainFrame.getInstance().getUserId() + "'  ";
		}  else {
			stmt = "SELECT  r.id, r.titel, r.vorname, r.nachname, v.bezeichnung, r.geburt,r.geschlecht,r.kyu,r.dan, r.sonstiges,r.wkfid,r.passportid FROM coach r, verein v WHERE v.vereinnr = r.vereinnr ORDER BY r.nachname"; 
			stmtcount = "SELECT  r.id FROM coach r, verein v WHERE v.vereinnr = r.vereinnr ";
		}
        // Twelve expressions matching the twelve selected fields and the twelve headers below,
        // including title, first name and last name as separate columns.
        String[] colorg =  {  "r.id","r.titel","r.vorname", "r.nachname","v.bezeichnung", "r.geburt","r.geschlecht","r.kyu","r.dan", "r.sonstiges","r.wkfid","r.passportid" };
        String[] col =  {   Translator.translate("maindata.number"),  Translator.translate("general.title"), Translator.translate("registration.regind.firstname"), Translator.translate("registration.regind.lastname"),  Translator.translate("registration.regind.club"),  
        		            Translator.translate("maindata.name.birthday.simple"),  Translator.translate("registration.reging.sex"),Translator.translate("general.kyu"),
        		            Translator.translate("general.dan"), Translator.translate("main.others"), LabelTranslator.translate("wkf.id"), Translator.translate("passportid")  };
		ReportWindow tab = new ReportWindow(Titel, reportName, stmt, stmtcount, col, colorg, false);
        tab.setVisible(true);		 
        tab.reloadData();
    } 
    // Referee list with fourteen columns, adding the licence number and the national and
    // international licence fields to the coach layout. The access rule is the same: event entries
    // through nennungenreferee plus clubs the user created.
    if (reportName.equals(Translator.translate("statitistic.referees"))){
		String stmt = "";
		String stmtcount = "";
		if (!MainFrame.getInstance().getDbMode().equals("integrated") && !MainFrame.getInstance().getDbMode().equals("local") && !MainFrame.getInstance().hasFullAccess()){
			stmt = "SELECT  DISTINCT(r.id), r.titel, r.vorname, r.nachname, v.bezeichnung, r.geburt,r.geschlecht,r.kyu,r.dan, r.lizenznr, r.lizenznat, r.lizenzint,r.wkfid,r.passportid FROM referee r, verein v, nennungenreferee i  WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='" + EventData.getInstance().getNumber() + "' "+
				   " UNION  SELECT  DISTINCT(r.id), r.titel, r.vorname, r.nachname, v.bezeichnung, r.geburt,r.geschlecht,r.kyu,r.dan, r.lizenznr, r.lizenznat, r.lizenzint,r.wkfid,r.passportid FROM referee r, verein v  WHERE v.vereinnr = r.vereinnr AND v.createdbymanager='" + MainFrame.getInstance().getUserId() + "' " + " ORDER BY nachname ";
			stmtcount = "SELECT  DISTINCT(r.id) FROM referee r, verein v, nennungenreferee i  WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='" + EventData.getInstance().getNumber() + "' "+
				   		" UNION  SELECT  DISTINCT(r.id) FROM referee r, verein v  WHERE v.vereinnr = r.vereinnr AND v.createdbymanager='" + MainFrame.getInstance().getUserId() + "'   ";
		}  else {
			stmt = "SELECT  r.id, r.titel, r.vorname, r.nachname, v.bezeichnung, r.geburt,r.geschlecht,r.kyu,r.dan, r.lizenznr, r.lizenznat, r.lizenzint,r.wkfid,r.passportid FROM referee r, verein v WHERE v.vereinnr = r.vereinnr ORDER BY r.nachname"; 
			stmtcount = "SELECT  r.id FROM referee r, verein v WHERE v.vereinnr = r.vereinnr ";
		}
        String[] colorg =  { "r.id","r.titel","r.vorname", "r.nachname", "v.bezeichnung", "r.geburt","r.geschlecht","r.kyu","r.dan", "r.lizenznr", "r.lizenznat", "r.lizenzint","r.wkfid","r.passportid"};
        String[] col =  {  Translator.translate("maindata.number"),Translator.translate("general.title"),Translator.translate("registration.regind.firstname"), 
        		           Translator.translate("registration.regind.lastname"), Translator.translate("registration.regind.club"), Translator.translate("maindata.name.birthday.simple"),Translator.translate("registration.reging.sex"),
        		           Translator.translate("general.kyu"), Translator.translate("general.dan"), Translator.translate("referee.lizenznr"), Translator.translate("referee.lizenz_nat"), Translator.translate("referee.lizenz_int"), LabelTranslator.translate("wkf.id"), Translator.translate("passportid") };
		ReportWindow tab = new ReportWindow(Titel, reportName, stmt, stmtcount, col, colorg, false);
        tab.setVisible(true);		 
        tab.reloadData();
    } 
    // Official list. Every part joins role_typ to show the role name, and because the condition
    // r.roleid=rt.id appears in each part, an official whose role id matches no role_typ row is
    // not listed in either mode.
    if (reportName.equals(Translator.translate("statitistic.officials"))){
		String stmt = "";
		String stmtcount = "";
		if (!MainFrame.getInstance().getDbMode().equals("integrated") && !MainFrame.getInstance().getDbMode().equals("local") && !MainFrame.getInstance().hasFullAccess()){
			stmt = "SELECT  DISTINCT(r.id), r.titel, r.vorname, r.nachname, rt.bezeichnung, v.bezeichnung, r.geburt,r.geschlecht, r.sonstiges,r.wkfid,r.passportid FROM official r, verein v, nennungenofficial i, role_typ rt  WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='" + EventData.getInstance().getNumber() + "' AND r.roleid=rt.id "+
				   " UNION  SELECT  DISTINCT(r.id), r.titel, r.vorname, r.nachname, rt.bezeichnung, v.bezeichnung, r.geburt,r.geschlecht, r.sonstiges,r.wkfid,r.passportid FROM official r, verein v, role_typ rt  WHERE v.vereinnr = r.vereinnr AND v.createdbymanager='" + MainFrame.getInstance().getUserId() + "' AND r.roleid=rt.id  " + " ORDER BY nachname ";
			stmtcount = "SELECT  DISTINCT(r.id) FROM official r, verein v, nennungenofficial i, role_typ rt  WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='" + EventData.getInstance().getNumber() + "' AND r.roleid=rt.id "+
				   		" UNION  SELECT  DISTINCT(r.id) FROM official r, verein v, role_typ rt  WHERE v.vereinnr = r.vereinnr AND v.createdbymanager='" + MainFrame.getInstance().getUserId() + "' AND r.roleid=rt.id    ";
		}  else {
			stmt = "SELECT  r.id, r.titel, r.vorname, r.nachname, rt.bezeichnung, v.bezeichnung, r.geburt,r.geschlecht, r.sonstiges,r.wkfid,r.passportid FROM official r, verein v, role_typ rt WHERE v.vereinnr = r.vereinnr AND r.roleid=rt.id ORDER BY r.nachname"; 
			stmtcount = "SELECT  r.id FROM official r, verein v, role_typ rt WHERE v.vereinnr = r.vereinnr AND r.roleid=rt.id ";
		}
        // Eleven expressions. rt.bezeichnung comes before v.bezeichnung, matching the
        // "official.type" header before the club header.
        String[] colorg =  { "r.id","r.titel","r.vorname", "r.nachname", "rt.bezeichnung", "v.bezeichnung", "r.geburt","r.geschlecht","r.sonstiges","r.wkfid","r.passportid"};
        String[] col =  {  Translator.translate("maindata.number"),Translator.translate("general.title"),Translator.translate("registration.regind.firstname"), 
		           Translator.translate("registration.regind.lastname"), Translator.translate("official.type"), Translator.translate("registration.regind.club"), Translator.translate("maindata.name.birthday.simple"),Translator.translate("registration.reging.sex"),
		           Translator.translate("main.others"), LabelTranslator.translate("wkf.id"),Translator.translate("passportid") };
		ReportWindow tab = new ReportWindow(Titel, reportName, stmt, stmtcount, col, colorg, false);
        tab.setVisible(true);		 
        tab.reloadData();
    } 
    // This entry passes null in place of a statement, an empty count query and empty header and
    // expression arrays, and leaves everything else to ReportWindow.
    if (reportName.equals(Translator.translate("db.connection.db"))){
		String[] colorg = new String[0];
		String[] col = new String[0];
		ReportWindow tab = new ReportWindow(Titel, reportName, null, "", col, colorg, false);
        tab.setVisible(true);		 
        tab.reloadData();
    }  
	// Lists every category in the database, not only those of the current event, sorted by name.
	// There is no access check here.
	if (reportName.equals(Translator.translate("statistics.cats"))){
		String stmt;
		
		stmt = "SELECT  knr, katbez, alterVon, alternichtmehr,geschlecht,team FROM kategorie ORDER BY katbez " ;
		String stmtcount = "SELECT  knr FROM kategorie  ";
		String[] colorg =  { "knr","katbez","alterVon", "alternichtmehr","geschlecht","team" };
        String[] col =  {  Translator.translate("maindata.number"),Translator.translate("general.name"),Translator.translate("maindata.age.from2"),
		           Translator.translate("maindata.age.to2"),Translator.translate("registration.reging.sex"),Translator.translate("maindata.team.cat.simple")};
		ReportWindow tab = new ReportWindow(Titel, reportName, stmt, stmtcount, col, colorg, false);
        tab.setVisible(true);		 
        tab.reloadData();

	} 
	
	// The frame is built inside invokeLater, so its construction runs on the Swing event thread
	// after events already queued. Exceptions from construction and from scheduling are caught and
	// dropped, so a failure opens no window and prints nothing.
	if (reportName.equals(Translator.translate("report.cat.of.event"))){
	    try {
	        SwingUtilities.invokeLater(new Runnable() {
	        	public void run() { 
	        		try { 
	        	        EventCategoryFrame tab = new EventCategoryFrame(Titel, true);
	        	        tab.setVisible(true);
	                } catch (Exception e2){
	                }
	        	}	                	
	        });	
        } catch (Exception e) {
        }
    } 
	
	// Delegates to createEntryTable with empty search strings, so no search is queued. The
	// returned window is not kept here.
	if (reportName.equals(Translator.translate("weight.control.title"))){
		createEntryTable(reportName, "", "");
	}
	// Entry control list: a NominationFrame is shown and then reloaded.
	if (reportName.equals(Translator.translate("entry.control.list"))){
		NominationFrame entrylist = new NominationFrame();
		entrylist.setVisible(true);
		entrylist.reloadData();
		
	}
    // Three different labels open the same club list. The query text comes from ClubQueries, and
    // the three expressions must stay in step with the columns that query selects.
    if (reportName.equals(Translator.translate("statitistic.clubs"))
    		|| reportName.equals(Translator.translate("maindata.name.club.search.table")) 
    		|| reportName.equals(Translator.translate("report.search.clubs"))
    		){
		// Both statements come from ClubQueries, so any change to the club columns there must be
		// matched by colorg and col below.
		String stmt = ClubQueries.buildClubListQuery();
		String stmtcount = ClubQueries.buildClubCountQuery();
		String[] colorg =  { "v.vereinnr","v.bezeichnung", "n.bezeichnung"};
        String[] col =  {  Translator.translate("maindata.number"),Translator.translate("general.name"), Translator.translate("general.nation2")};
		ReportWindow tab = new ReportWindow(Titel, reportName, stmt, stmtcount, col, colorg, false);
        tab.setVisible(true);		 
        tab.reloadData();

    }       

    // Nation list with id, name and short code, ordered by name.
    if (reportName.equals(Translator.translate("main.menu.nat.report"))) {
		String stmt = "SELECT  id, bezeichnung, kurz FROM nation ORDER BY bezeichnung";
		String stmtcount = "SELECT  id FROM nation ";
		String[] colorg =  { "id","bezeichnung","kurz" };
        String[] col =  {  Translator.translate("maindata.number"),Translator.translate("general.name"), Translator.translate("maindata.nation.short.simple")};
		ReportWindow tab = new ReportWindow(Titel, reportName, stmt, stmtcount, col, colorg, false);
        tab.setVisible(true);		 
        tab.reloadData();        
	}

    // Federal associations, each joined to its nation and sorted by nation name and then
    // association name. An association whose nation number matches no nation row is dropped by the
    // join.
    if (reportName.equals(Translator.translate("main.menu.lv.report"))) {
		String stmt = "SELECT  lv.id, nat.bezeichnung, lv.bezeichnung, lv.kurz FROM landesverband lv, nation nat WHERE lv.nationnr = nat.id ORDER BY nat.bezeichnung, lv.bezeichnung";
		// DISTINCT on lv.id keeps each association once in the count, even if the join ever
		// produced it twice.
		String stmtcount = " SELECT  DISTINCT lv.id  FROM landesverband lv, nation nat WHERE lv.nationnr = nat.id ";
		String[] colorg =  { "lv.id","nat.bezeichnung","lv.bezeichnung","lv.kurz" };
        String[] col =  {  Translator.translate("maindata.number"),Translator.translate("general.nation2"),Translator.translate("general.name"), Translator.translate("maindata.nation.short.simple")};
		ReportWindow tab = new ReportWindow(Titel, reportName, stmt, stmtcount, col, colorg, false);
        tab.setVisible(true);		 
        tab.reloadData();        
    }

    // Registrations per club for the current event. The query returns per-club counts, the loop
    // merges the neighbouring rows of one club, and the result is shown as "nation (code) /
    // club;count".
    if (reportName.equals(Translator.translate("report.club.registrations"))){
		// count sums every registration read, and o counts club groups. Both appear in the footer
		// text of the window.
		int count = 0;
		int o = 0;
        summaryRows = new TreeSet<String>();
        // j counts the rows read so far. Its only job is to seed lastverein from the first row, so
        // the first row is treated as a continuation and not as a change of club.
        int j=0;
        String lastverein = "";
        String lastnation = "";
        String lastnationbez = "";
        int lastcount = 0;
	    try {  
	    	
			  // Two grouped parts joined by UNION ALL: per club, the number of individual entries
			  // in this event, and per club, the number of team entries. ORDER BY nationbez,
			  // verein puts the two rows of one club next to each other. UNION ALL keeps both rows
			  // even when they are identical, which a plain UNION would merge into one.
			  String query = "select ver.bezeichnung as verein, COUNT(nam.name) as name, nat.kurz as nation, nat.bezeichnung as nationbez "+	    			
				       "  FROM nennungeneinzel nenn, verein ver, names nam, nation nat"+
				       "  WHERE nenn.vernr='" + EventData.getInstance().getNumber() + "' AND nenn.nnr=nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation = nat.id "+
				       "GROUP by  ver.bezeichnung "+
					  " UNION ALL "+
					  "select ver.bezeichnung as verein , COUNT(nenn.mannschaft) as name, nat.kurz as nation, nat.bezeichnung as nationbez"+
					    "  FROM nennungenteam nenn, verein ver, nation nat"+
					    "  WHERE nenn.vernr='" + EventData.getInstance().getNumber() + "' AND nenn.vereinnr=ver.vereinnr AND ver.nation = nat.id "+
					    "GROUP by  ver.bezeichnung "+
	    			 " ORDER by nationbez, verein";
			  // The field's current value is handed to the DatabaseManager helper and replaced by
			  // the result set it returns.
			  resultSet = DatabaseManager.queryResultSet(resultSet,query);
	    	  
			 
	    	// Rewinds the cursor before reading. If this or any read throws, the catch below
	    	// prints the trace and the window still opens with the rows gathered so far.
	    	resultSet.beforeFirst();
			// Example: rows (A,3), (A,2), (B,4). The first row seeds lastverein with A. A then
			// adds 3 and a second A adds 2, giving lastcount 5. B differs, so the A line with 5 is
			// stored, lastcount becomes 4 and o becomes 1. After the loop o becomes 2, the B line
			// with 4 is stored, and count is 9.
			while (resultSet.next()){  
				count = count + resultSet.getInt(2);
				if (j==0){   
		    		lastverein = resultSet.getString(1);
				} 
			
				// Only the club name is compared. Two clubs with the same name next to each other
				// would be merged into one line.
				if (lastverein.equals(resultSet.getString(1))){
					lastcount += resultSet.getInt(2);
		    		lastverein = resultSet.getString(1);
		    		lastnation = resultSet.getString(3);
		    		lastnationbez = resultSet.getString(4);
				} else {
		    		
		    		// On a change of club the previous club's totals are stored before the new
		    		// row's values replace them, so the order of these steps matters.
		    		summaryRows.add(lastnationbez+ " ("+lastnation+") / "+lastverein + ";" + lastcount);
					
					lastcount = resultSet.getInt(2);
					
		    		lastverein = resultSet.getString(1);
		    		lastnation = resultSet.getString(3);
		    		lastnationbez = resultSet.getString(4);
					o++;
				}  	
				j++;		   
			}
    		// Stores the last group, which the loop never stores on its own. With no rows at all,
    		// o still becomes 1 and the line " () / ;0" is added, because the last values are
    		// still the initial empty strings and zero.
    		o++;
    		summaryRows.add(lastnationbez+ " ("+lastnation+") / "+lastverein + ";" + lastcount);
			
		// Closes this result set, then asks ResourceManager2 to close everything it holds.
		resultSet.close();
		ResourceManager2.getInstance().closeAll(); 
	    } catch (Exception e){
	    	e.printStackTrace();
	    }      
	      // Two headers: the combined nation and club label, and the registration count. The
	      // footer shows the club count o and the total registrations count.
	      String[] col =  {  Translator.translate("general.nation2") + " / " +Translator.translate("registration.regind.club")  ,Translator.translate("draw.point.coutnominations")};
	      ResultTableFrame tab = new ResultTableFrame(Titel, reportName, summaryRows, col,
	    		Translator.translate("main.menu.clubs") + ": " + o + " / " + Translator.translate("registration.regind.registrations") + ": " + count);	      
          tab.setVisible(true);
    }
    
    // Matched against a literal English name, not a translated label. The report counts the
    // individual entries of each club for every entry status.
    if (reportName.equals("Clubs Entries status" )){

    	// Headers are "Nation" and "Club" followed by one header per status, so col has two more
    	// entries than there are statuses.
    	String[] allstatus = AppConstants.getClubEntryStatuses();
    	String[] head = new String[] { "Nation", "Club" };
    	String[] col =  new String[allstatus.length + head.length];	      
    	System.arraycopy(head, 0, col, 0, head.length);
    	System.arraycopy(allstatus, 0, col, head.length, allstatus.length);
		String countquery = "";
        // Adds one count column per status, where status i counts entries whose checkokentry
        // equals i. Status 0 also counts entries with no status set. The status text, with spaces
        // replaced by underscores, becomes the column alias. Example: with three statuses the
        // query selects nat, clubname and three counts, which gives five columns for five headers.
        for (int i = 0; i < allstatus.length; i++) {   
           if (i==0){ 
        	   countquery = countquery+", COUNT(CASE WHEN nennungeneinzel.checkokentry = " + i + " OR nennungeneinzel.checkokentry IS NULL THEN 1 END) as " + allstatus[i].replace(' ', '_');        	   
           } else {
        	   countquery = countquery+", COUNT(CASE WHEN nennungeneinzel.checkokentry = " + i + " THEN 1 END) as " + allstatus[i].replace(' ', '_');        	   
           }	
        }      	 
		int count = 0;
        summaryRows = new TreeSet<String>();
        
	    try {  

			  // CONCAT builds "nation (code)" in the first column. Grouping by nation name, code
			  // and club name gives one row per club and nation.
			  String query = "SELECT CONCAT(nation.bezeichnung,' (',nation.kurz,')') nat, verein.bezeichnung clubname "+
					 countquery+
					  " FROM verein, nation, names, nennungeneinzel WHERE nation.id=verein.nation AND nennungeneinzel.nnr = names.nnr AND verein.vereinnr = names.vereinnr AND nennungeneinzel.vernr='" + EventData.getInstance().getNumber() + "'"+
					  " GROUP BY nation.bezeichnung, nation.kurz, verein.bezeichnung ORDER BY nat, clubname";
	    	  
			  // The same query string is passed both as the data query and as the count query. The
			  // frame is shown before startLoading is called.
			  ResultFrame tab = new ResultFrame(reportName, "", query, col,query, false);	    	  
    		  tab.setVisible(true);	
    		  tab.startLoading();
	    } catch (Exception e){
	    	e.printStackTrace();
	    }  
    	
    }
    
    // Matched against a literal English name. The report counts this event's matches per win type,
    // with one row per wintype id.
    if (reportName.equals("Wintype statistic" )){
	      String[] COLS = {
	    		  "Wintype (short)"
	    		  , "Wintype"
	    		  , "Matches"
	      };

    	 summaryRows = new TreeSet<String>();
        
	    try {  

			  // The embedded \r\n pairs only separate clauses and act as whitespace in SQL. Only
			  // win types used in at least one match of this event appear, because of the inner
			  // join.
			  String query = "SELECT wintype.short AS shortname, wintype.title AS longname, COUNT(mitschrifteinzel.wintype) AS matches\r\n" + 
			  "  FROM mitschrifteinzel, wintype\r\n" + 
			  "  WHERE mitschrifteinzel.wintype = wintype.id\r\n" + 
					  "AND mitschrifteinzel.vernr='" + EventData.getInstance().getNumber() + "'"+										  
					  "\r\n" + 
			  "  GROUP BY mitschrifteinzel.wintype\r\n" + 
			  "";
	    	  
			  ResultFrame tab = new ResultFrame(reportName, "", query, COLS,query, false);	    	  
    		  tab.setVisible(true);	
    		  tab.startLoading();
	    } catch (Exception e){
	    	e.printStackTrace();
	    }  

    }

    
    // Registrations per federal association for the current event. It works like the club summary,
    // but rows are merged by association name.
    if (reportName.equals(Translator.translate("main.menu.nominations.report.federal.ass"))){
		int count = 0;
		int o = 0;
        summaryRows = new TreeSet<String>();
        int j=0;
        String lastverein = "";
        String lastnation = "";
        int lastcount = 0;
	    try {  
			  // Each UNION ALL part still returns one row per club, and that row carries the
			  // club's association name, nation code and association code. ORDER BY nation, land
			  // puts the clubs of one association in one nation next to each other, so the loop
			  // can merge them.
			  String query = "select lv.bezeichnung as land, COUNT(nam.name) as name, nat.kurz as nation, lv.kurz as landkurz "+	    			
				       "  FROM nennungeneinzel nenn, verein ver, names nam, nation nat, landesverband lv"+
				       "  WHERE nenn.vernr='" + EventData.getInstance().getNumber() + "' AND nenn.nnr=nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.lvnr=lv.id AND ver.nation = nat.id "+
				       "GROUP by  ver.bezeichnung "+
					  " UNION ALL "+
					  "select lv.bezeichnung as land, COUNT(nenn.mannschaft) as name, nat.kurz as nation, lv.kurz as landkurz "+
					    "FROM nennungenteam nenn, verein ver, nation nat, landesverband lv"+
					    "  WHERE nenn.vernr='" + EventData.getInstance().getNumber() + "' AND nenn.vereinnr=ver.vereinnr AND ver.lvnr=lv.id AND ver.nation = nat.id "+
					    "GROUP by  ver.bezeichnung "+
	    			 " ORDER by nation, land";
			  resultSet = DatabaseManager.queryResultSet(resultSet,query);

	    	resultSet.beforeFirst();
			  
			while (resultSet.next()){  
				count = count + resultSet.getInt(2);
				if (j==0){   
		    		lastverein = resultSet.getString(1);
				} 
				
				// Here the first column is the association name, so consecutive clubs of the same
				// association add their counts into one line.
				if (lastverein.equals(resultSet.getString(1))){
					lastcount += resultSet.getInt(2);
		    		lastverein = resultSet.getString(1);
		    		// lastnation holds "nation code, association code". A stored line reads "code,
		    		// code, association name;count".
		    		lastnation = resultSet.getString(3) + ", " + resultSet.getString(4); 
				} else {
		    		summaryRows.add(lastnation+ ", "+lastverein + ";" + lastcount);
					lastcount = resultSet.getInt(2);
		    		lastverein = resultSet.getString(1);
		    		lastnation = resultSet.getString(3) + ", " + resultSet.getString(4);
					o++;
				}  	
				j++;		   
			}
    		// Stores the final group and counts it in o. As in the club summary, an empty result
    		// still adds one line, with count 0.
    		o++;
    		summaryRows.add(lastnation+ ", "+lastverein + ";" + lastcount);


			resultSet.close();
			ResourceManager2.getInstance().closeAll(); 
	    } catch (Exception e){
	    	e.printStackTrace();
	    }      
	      // The footer shows the association count o and the total registrations count.
	      String[] col =  {  Translator.translate("general.landesverband"),Translator.translate("draw.point.coutnominations")};
	      ResultTableFrame tab = new ResultTableFrame(Titel, reportName, summaryRows, col,
	    		  Translator.translate("general.landesverband.more") + ": " + o + " / " + Translator.translate("registration.regind.registrations") + ": " + count);	      
          tab.setVisible(true);
    }
    
    
    // Registrations per nation for the current event. The merge key is "nation name, short code"
    // and not the name alone.
    if (reportName.equals(Translator.translate("main.menu.nominations.report.nations"))){
        summaryRows = new TreeSet<String>();
        String lastnat = "";
        int count = 0;
        int allcount = 0;
        int natcount = 0;   
        int j=0;
	    try {  
			  // Each part groups by nation. UNION ALL keeps the individual and the team row of a
			  // nation separate, and ORDER BY nation puts them next to each other for merging.
			  String stmt =  "select  nat.bezeichnung  as nation, count(nam.name)  as name, nat.kurz  as nationkurz "
			  + "FROM nennungeneinzel nenn, verein ver, names nam, nation nat "
			  + "WHERE nenn.vernr='" + EventData.getInstance().getNumber() + "' AND nenn.nnr=nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id "
			  + "group by nation "
			  + " UNION ALL "
			  + "select  nat.bezeichnung as nation, count(nenn.mannschaft)  as name, nat.kurz  as nationkurz "
			  + "FROM nennungenteam nenn, verein ver, nation nat "
			  + "WHERE nenn.vernr='" + EventData.getInstance().getNumber() + "' AND nenn.vereinnr=ver.vereinnr AND ver.nation=nat.id "
			  + "group by nation "
			  + "ORDER BY nation ";

			  resultSet = DatabaseManager.queryResultSet(resultSet, stmt);
			  
		    	resultSet.beforeFirst();
			  
			// Example: rows (X,XX,4) and (X,XX,1) merge into "X, XX;5". A following nation Y
			// stores the X line and increments natcount. allcount sums every row regardless of
			// grouping.
			while (resultSet.next()){  
				allcount = allcount + resultSet.getInt(2);
				if (j==0){   
		    		lastnat = resultSet.getString(1)+ ", "+resultSet.getString(3);
				} 
				if (lastnat.equals(resultSet.getString(1)+ ", "+resultSet.getString(3))){
					count = count + resultSet.getInt(2);
		    		lastnat = resultSet.getString(1)+ ", "+resultSet.getString(3);
				} else {
		    		summaryRows.add(lastnat+ ";" + count);
					count = resultSet.getInt(2);
		    		lastnat = resultSet.getString(1)+ ", "+resultSet.getString(3);
		    		natcount++;
				}
		    	j++;   
			}
    		// Stores the last nation and counts it in natcount. On an empty result this adds the
    		// line ";0" and natcount becomes 1.
    		natcount++;
    		summaryRows.add(lastnat+ ";" + count);

			resultSet.close();
			ResourceManager2.getInstance().closeAll();			
	    } catch (Exception e){
	    	e.printStackTrace();
	    }      
	      String[] col =  {  Translator.translate("general.nation2"),Translator.translate("draw.point.coutnominations") };
	      ResultTableFrame tab = new ResultTableFrame(Titel, reportName, summaryRows, col,
	    		  Translator.translate("main.menu.nats") + ": " + natcount + " / " + Translator.translate("registration.regind.registrations") + ": " + allcount);	      
          tab.setVisible(true);
    }

    // Opens the full entry list in a NominationFrame. Failures are printed and no window opens.
    if (reportName.equals(Translator.translate("report.nom.all"))){
  	  try {        	 
    		  NominationFrame entrylist = new NominationFrame();
    		  entrylist.setVisible(true);
    		  entrylist.reloadData();
  	  } catch (Exception e){
  		  e.printStackTrace();
  	  }
    }

    // Waiting list for the current event: individual waiting entries plus team waiting entries,
    // ordered by club, name and category.
    if (reportName.equals(Translator.translate("report.nom.all.waitinglist"))){
	  try {        	 
  		  	 // The team part supplies null for the birth date and an empty string for the WKF id,
  		  	 // so both UNION ALL parts have the same ten columns. The left outer join on
  		  	 // landesverband keeps clubs without an association, with a null code.
  		  	 String stmt =   " select ver.bezeichnung as verein, nam.name as name, lv.kurz as landesv, nat.bezeichnung as nation, kat.katbez as kategorie, nenn.time as time, nat.kurz as nationkurz, nam.geburt as geburt, nenn.comment as comment, nam.wkfid as wkfid "
  			 	 + " FROM wartelisteeinzel nenn, verein ver left outer join landesverband lv on ver.lvnr=lv.id, names nam, nation nat, kategorie kat "
  			 	 + " WHERE nenn.vernr='"+EventData.getInstance().getNumber()+"' AND nenn.nnr=nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id AND nenn.katnr=kat.knr "
  			 	 + "UNION ALL "
  			 	 +" select ver.bezeichnung as verein, nenn.mannschaft as name, lv.kurz as landesv, nat.bezeichnung as nation, kat.katbez as kategorie, nenn.time as time, nat.kurz as nationkurz, null as geburt, nenn.comment as comment, '' as wkfid "
    			 +" FROM wartelisteteam nenn, verein ver left outer join landesverband lv on ver.lvnr=lv.id, nation nat, kategorie kat  WHERE nenn.vernr='"+EventData.getInstance().getNumber()+"' AND nenn.vereinnr=ver.vereinnr AND ver.nation=nat.id AND nenn.knr=kat.knr  ORDER by verein, name, kategorie";
  			 // Uses the same tables and conditions but only two columns, so it returns as many
  			 // rows as the list query.
  			 String stmtcount = " select ver.bezeichnung as verein, nam.name as name"
  			 	 + " FROM wartelisteeinzel nenn, verein ver left outer join landesverband lv on ver.lvnr=lv.id, names nam, nation nat, kategorie kat "
  			 	 + " WHERE nenn.vernr='"+EventData.getInstance().getNumber()+"' AND nenn.nnr=nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id AND nenn.katnr=kat.knr "
  			 	 + "UNION ALL "
  			 	 +" select ver.bezeichnung as verein, nenn.mannschaft as name"
    			 +" FROM wartelisteteam nenn, verein ver left outer join landesverband lv on ver.lvnr=lv.id, nation nat, kategorie kat  WHERE nenn.vernr='"+EventData.getInstance().getNumber()+"' AND nenn.vereinnr=ver.vereinnr AND ver.nation=nat.id AND nenn.knr=kat.knr  ";
			// Ten entries for ten headers. Only club, nation, category and time have an
			// expression, and the empty strings only keep the other positions aligned.
			ArrayList<String> colorgvec = new ArrayList<String>();
			colorgvec.add("ver.bezeichnung");
			colorgvec.add("");
			colorgvec.add("");
			colorgvec.add("nat.bezeichnung");
			colorgvec.add("kat.katbez");
			colorgvec.add("nenn.time");
			colorgvec.add("");
			colorgvec.add("");
			colorgvec.add("");
			colorgvec.add("");
			

	        String[] col =  {  Translator.translate("registration.regind.club"), Translator.translate("maindata.name.name.simple"),Translator.translate("general.landesverband"), Translator.translate("general.nation2"), Translator.translate("main.menu.cat"),Translator.translate("general.time") , 
	        		Translator.translate("general.nation2"), Translator.translate("maindata.name.birthday"), Translator.translate("comment.title") , LabelTranslator.translate("wkf.id")};
        	String[] colorg = colorgvec.toArray(new String[0]);
  			ReportWindow tab = new ReportWindow(Titel, reportName, stmt, stmtcount, col, colorg, false);
	        tab.setVisible(true);     
	        tab.reloadData();	
	  } catch (Exception e){
		  e.printStackTrace();
	  }    
    }   

    // Opens the accreditation frame for the coach label and also for the combined label "coaches,
    // referees, officials" joined with ", ".
    if (reportName.equals(Translator.translate("report.nom.all.coaches"))
    		|| reportName.equals(Translator.translate("report.nom.all.coaches") + ", " +
    				Translator.translate("report.nom.all.referees") + ", " +
    				Translator.translate("report.nom.all.officials")
    				)
    		){
        try {
        	AccreditationFrame entrylist = new AccreditationFrame();
        	entrylist.setVisible(true);
        	entrylist.reload();
        	// Only the plain coach label queues a filter. The combined label leaves the frame
        	// unfiltered. The filter is queued with invokeLater, so it runs on the event thread
        	// after the events already pending from setVisible and reload.
        	if (!reportName.equals(Translator.translate("report.nom.all.coaches") + ", " +
    				Translator.translate("report.nom.all.referees") + ", " +
    				Translator.translate("report.nom.all.officials")
    				)){
	        	SwingUtilities.invokeLater(new Runnable() {
	        		  public void run() {
	        			  entrylist.setSearchText(Translator.translate("accreditation.coach.title"));
	        		  }
	        	});
        	}
        } catch (Exception e){
               e.printStackTrace();
        }
    }

    // Same as the coach branch but filters the accreditation frame by the referee section title.
    if (reportName.equals(Translator.translate("report.nom.all.referees"))){
        try {
        	AccreditationFrame entrylist = new AccreditationFrame();
        	entrylist.setVisible(true);
        	entrylist.reload();
        	SwingUtilities.invokeLater(new Runnable() {
        		  public void run() {
        			  entrylist.setSearchText(Translator.translate("accreditation.referee.title"));
        		  }
        	});
        } catch (Exception e){
               e.printStackTrace();
        }
    }
    
    // Same pattern, filtered by the official section title.
    if (reportName.equals(Translator.translate("report.nom.all.officials"))){
        try {
        	AccreditationFrame entrylist = new AccreditationFrame();
        	entrylist.setVisible(true);
        	entrylist.reload();
        	SwingUtilities.invokeLater(new Runnable() {
        		  public void run() {
        			  entrylist.setSearchText(Translator.translate("accreditation.official.title"));
        		  }
        	});
        } catch (Exception e){
               e.printStackTrace();
        }
    }   
    

	
}
	

	
	/**
	 * Opens a SearchTable tied to the SetView frame and row index given. When searchtext is not
	 * null, most branches show that text instead of loading data. In those branches index is
	 * unboxed with (int), so it must not be null.
	 */
	public ReportLauncher(String Titel, String reportName, SetView frame, String searchtext, Integer index){
		boolean loaddataonshow = true;
		if (reportName.equals(Translator.translate("registration.regind.searchname"))){
			String stmt = "";
			String stmtcount = "";
			// Same access rule as the competitor list in the first constructor, but only number,
			// name, club and birth date are selected.
			if (!MainFrame.getInstance().getDbMode().equals("integrated") && !MainFrame.getInstance().getDbMode().equals("local") && !MainFrame.getInstance().hasFullAccess()){
				stmt = "SELECT  DISTINCT(r.nnr), r.name, v.bezeichnung, r.geburt FROM names r, verein v, nennungeneinzel i  WHERE v.vereinnr = r.vereinnr AND r.nnr = i.nnr AND i.vernr='" + EventData.getInstance().getNumber() + "' "+
					   " UNION  SELECT  DISTINCT(r.nnr), r.name, v.bezeichnung, r.geburt FROM names r, verein v, nennungenteam t  WHERE v.vereinnr = r.vereinnr AND t.vereinnr = r.vereinnr AND t.vernr='" + EventData.getInstance().getNumber() + "' "+
					   " UNION  SELECT  DISTINCT(r.nnr), r.name, v.bezeichnung, r.geburt FROM names r, verein v  WHERE v.vereinnr = r.vereinnr AND v.createdbymanager='" + MainFrame.getInstance().getUserId() + "' " + " ORDER BY name ";
				stmtcount = "SELECT  DISTINCT(r.nnr) FROM names r, verein v, nennungeneinzel i  WHERE v.vereinnr = r.vereinnr AND r.nnr = i.nnr AND i.vernr='" + EventData.getInstance().getNumber() + "' "+
					   " UNION  SELECT  DISTINCT(r.nnr) FROM names r, verein v, nennungenteam t  WHERE v.vereinnr = r.vereinnr AND t.vereinnr = r.vereinnr AND t.vernr='" + EventData.getInstance().getNumber() + "' "+
					   " UNION  SELECT  DISTINCT(r.nnr) FROM names r, verein v  WHERE v.vereinnr = r.vereinnr AND v.createdbymanager='" + MainFrame.getInstance().getUserId() + "'   ";
			} else {
				stmt = "SELECT  r.nnr, r.name, v.bezeichnung, r.geburt FROM names r, verein v WHERE v.vereinnr = r.vereinnr ORDER BY r.name";
				stmtcount = "SELECT  r.nnr FROM names r, verein v WHERE v.vereinnr = r.vereinnr ";
			}
			if (searchtext!=null){
				loaddataonshow = false;
			}
			// Four expressions match the four selected fields and the four headers.
			String[] colorg =  {  "r.nnr","r.name","v.bezeichnung", "r.geburt" };
	        String[] col =  {   Translator.translate("maindata.name.number"), Translator.translate("maindata.name.name.simple"), Translator.translate("registration.regind.club"), Translator.translate("maindata.name.birthday.simple") };

	        SearchTable tab = new SearchTable(Titel, reportName, stmt, stmtcount, col, colorg, frame, index, false);
	        tab.setVisible(true);			 
			// With a search text the table shows it through showCodedMessage together with the
			// index, and loadData is not called.
			if (searchtext!=null){
				tab.showCodedMessage(searchtext, (int)index);
			} else {
				tab.loadData();
			}
	    }   
		// Category search over all categories. A given search text is passed to showMessage
		// without the index.
		if (reportName.equals(Translator.translate("statistics.cats"))){
			String stmt;
			
			stmt = "SELECT  knr, katbez, alterVon, alternichtmehr,geschlecht,team FROM kategorie ORDER BY katbez " ;
			String stmtcount = "SELECT  knr FROM kategorie ";
			if (searchtext!=null){
				loaddataonshow = false;
			}
			String[] colorg =  { "knr","katbez","alterVon", "alternichtmehr","geschlecht","team" };
	        String[] col =  {  Translator.translate("maindata.number"),Translator.translate("general.name"),Translator.translate("maindata.age.from2"),
			           Translator.translate("maindata.age.to2"),Translator.translate("registration.reging.sex"),Translator.translate("maindata.team.cat.simple")};
	        SearchTable tab = new SearchTable(Titel, reportName, stmt, stmtcount, col, colorg, frame, index, false);
	        tab.setVisible(true);		 
			if (searchtext!=null){
				tab.showMessage(searchtext);
			} else {
				tab.loadData();
			}
		} 
		// The club search always calls loadData and ignores searchtext.
		if (reportName.equals(Translator.translate("maindata.name.club.search.table"))
				|| reportName.equals(Translator.translate("report.search.clubs"))){
			String stmt = ClubQueries.buildClubListQuery();
			String stmtcount = ClubQueries.buildClubCountQuery();
			String[] colorg =  { "v.vereinnr","v.bezeichnung", "n.bezeichnung"};
	        String[] col =  { Translator.translate("maindata.number"), Translator.translate("general.name"), Translator.translate("general.nation2")};
	        SearchTable tab = new SearchTable(Titel, reportName, stmt, stmtcount, col, colorg, frame, index, false);
	        tab.setVisible(true);		 
		    tab.loadData();
		}  

	       // Nation picker that always loads the full list, sorted by name.
	       if (reportName.equals(Translator.translate("maindata.club.nation.search"))) {
				String stmt = "SELECT  id, bezeichnung, kurz FROM nation ORDER BY bezeichnung";
				String stmtcount = "SELECT  id FROM nation ";
				String[] colorg =  { "id","bezeichnung","kurz" };
		        String[] col =  {  Translator.translate("maindata.number"),Translator.translate("general.name"), Translator.translate("maindata.nation.short.simple")};
		        SearchTable tab = new SearchTable(Titel, reportName, stmt, stmtcount, col, colorg, frame, index, false);
		        tab.setVisible(true);		 
			    tab.loadData();
			}

	       // Kata picker. If frame.getPanel() is not null, the list is limited to the kata ids
	       // that PatternSelector finds for that panel. frame itself must not be null here, or
	       // getPanel throws.
	       if (reportName.equals(Translator.translate("kata.choose"))) {
	    	   String queryadd = "";
		       if (frame.getPanel() != null){
		    	   try {
			       		// The returned text is placed directly inside IN (...), so it is expected
			       		// to be a list of ids separated by commas.
			       		String katas = PatternSelector.findMatchingKataIds(frame.getPanel());
			       		// An empty result adds no filter. An exception is dropped, and all katas
			       		// are then listed.
			       		if (!katas.equals("")){
			       			queryadd = queryadd + " AND k.id IN ("+katas+") ";
			       		}
		    	   } catch (Exception e){
		    		   
		    	   }
		       }
				String stmt = "SELECT  k.id, k.bezeichnung, s.bezeichnung  FROM kata k, stilrichtung s WHERE k.stilnr=s.id "+queryadd+" ORDER BY k.bezeichnung ";
				// The count query gets the same filter text, so its count matches the filtered
				// list.
				String stmtcount = "SELECT  k.id  FROM kata k, stilrichtung s WHERE k.stilnr=s.id "+queryadd+" ";
				String[] colorg =  { "k.id","k.bezeichnung","s.bezeichnung" };
		        String[] col =  {  Translator.translate("maindata.number"),Translator.translate("general.name"), Translator.translate("general.style")};
		        SearchTable tab = new SearchTable(Titel, reportName, stmt, stmtcount, col, colorg, frame, index, false);
		        tab.setVisible(true);		 
			    tab.loadData();
			}
		
	    // Coach search with the same access rule and twelve columns as the coach list report. A
	    // search text goes to showCodedMessage together with the index.
	    if (reportName.equals(Translator.translate("registration.regind.searchcoach"))){
			String stmt = "";
			String stmtcount = "";
			if (!MainFrame.getInstance().getDbMode().equals("integrated") && !MainFrame.getInstance().getDbMode().equals("local") && !MainFrame.getInstance().hasFullAccess()){
				stmt = "SELECT  DISTINCT(r.id), r.titel, r.vorname, r.nachname, v.bezeichnung, r.geburt,r.geschlecht,r.kyu,r.dan, r.sonstiges,r.wkfid,r.passportid FROM coach r, verein v, nennungencoach i  WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='" + EventData.getInstance().getNumber() + "' "+
					   " UNION  SELECT  DISTINCT(r.id), r.titel, r.vorname, r.nachname, v.bezeichnung, r.geburt,r.geschlecht,r.kyu,r.dan, r.sonstiges,r.wkfid,r.passportid FROM coach r, verein v  WHERE v.vereinnr = r.vereinnr AND v.createdbymanager='" + MainFrame.getInstance().getUserId() + "' " + " ORDER BY nachname ";
				stmtcount = 
	       		      	  "SELECT  DISTINCT(r.id) FROM coach r, verein v, nennungencoach i  WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='" + EventData.getInstance().getNumber() + "' "+
					   	  " UNION  SELECT  DISTINCT(r.id) FROM coach r, verein v  WHERE v.vereinnr = r.vereinnr AND v.createdbymanager='" + MainFrame.getInstance().getUserId() + "'  ";
			}  else {
				stmt = "SELECT  r.id, r.titel, r.vorname, r.nachname, v.bezeichnung, r.geburt,r.geschlecht,r.kyu,r.dan, r.sonstiges,r.wkfid,r.passportid FROM coach r, verein v WHERE v.vereinnr = r.vereinnr ORDER BY r.nachname"; 
				stmtcount = "SELECT  r.id FROM coach r, verein v WHERE v.vereinnr = r.vereinnr ";
			}

	        String[] colorg =  {  "r.id", "r.titel", "r.vorname", "r.nachname","v.bezeichnung", "r.geburt","r.geschlecht","r.kyu","r.dan", "r.sonstiges","r.wkfid","r.passportid" };
	        String[] col =  {   Translator.translate("maindata.number"),  Translator.translate("general.title"), Translator.translate("registration.regind.firstname"), Translator.translate("registration.regind.lastname"),  Translator.translate("registration.regind.club"),  
	        		            Translator.translate("maindata.name.birthday.simple"),  Translator.translate("registration.reging.sex"),Translator.translate("general.kyu"),
	        		            Translator.translate("general.dan"), Translator.translate("main.others"), LabelTranslator.translate("wkf.id"), Translator.translate("passportid")  };
	        SearchTable tab = new SearchTable(Titel, reportName, stmt, stmtcount, col, colorg, frame, index, false);
	        tab.setVisible(true);		 
			if (searchtext!=null){
				tab.showCodedMessage(searchtext, (int)index);
			} else {
				tab.loadData();
			}
	    }   
	    
	    // Referee search with the fourteen columns of the referee report. Without a search text
	    // the table loads directly.
	    if (reportName.equals(Translator.translate("registration.regind.searchreferees"))){
			String stmt = "";
			String stmtcount = "";
			if (!MainFrame.getInstance().getDbMode().equals("integrated") && !MainFrame.getInstance().getDbMode().equals("local") && !MainFrame.getInstance().hasFullAccess()){
				stmt = "SELECT  DISTINCT(r.id), r.titel, r.vorname, r.nachname, v.bezeichnung, r.geburt,r.geschlecht,r.kyu,r.dan, r.lizenznr, r.lizenznat, r.lizenzint,r.wkfid,r.passportid FROM referee r, verein v, nennungenreferee i  WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='" + EventData.getInstance().getNumber() + "' "+
					   " UNION  SELECT  DISTINCT(r.id), r.titel, r.vorname, r.nachname, v.bezeichnung, r.geburt,r.geschlecht,r.kyu,r.dan, r.lizenznr, r.lizenznat, r.lizenzint,r.wkfid,r.passportid FROM referee r, verein v  WHERE v.vereinnr = r.vereinnr AND v.createdbymanager='" + MainFrame.getInstance().getUserId() + "' " + " ORDER BY nachname ";
				stmtcount = "SELECT  DISTINCT(r.id) FROM referee r, verein v, nennungenreferee i  WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='" + EventData.getInstance().getNumber() + "' "+
					   		" UNION  SELECT  DISTINCT(r.id) FROM referee r, verein v  WHERE v.vereinnr = r.vereinnr AND v.createdbymanager='" + MainFrame.getInstance().getUserId() + "'   ";
			}  else {
				stmt = "SELECT  r.id, r.titel, r.vorname, r.nachname, v.bezeichnung, r.geburt,r.geschlecht,r.kyu,r.dan, r.lizenznr, r.lizenznat, r.lizenzint,r.wkfid,r.passportid FROM referee r, verein v WHERE v.vereinnr = r.vereinnr ORDER BY r.nachname"; 
				stmtcount = "SELECT  r.id FROM referee r, verein v WHERE v.vereinnr = r.vereinnr ";
			}
	        String[] colorg =  { "r.id","r.titel","r.vorname", "r.nachname", "v.bezeichnung", "r.geburt","r.geschlecht","r.kyu","r.dan", "r.lizenznr", "r.lizenznat", "r.lizenzint","r.wkfid","r.passportid"};
	        String[] col =  {  Translator.translate("maindata.number"),Translator.translate("general.title"),Translator.translate("registration.regind.firstname"), 
	        		           Translator.translate("registration.regind.lastname"), Translator.translate("registration.regind.club"), Translator.translate("maindata.name.birthday.simple"),Translator.translate("registration.reging.sex"),
	        		           Translator.translate("general.kyu"), Translator.translate("general.dan"), Translator.translate("referee.lizenznr"), Translator.translate("referee.lizenz_nat"), Translator.translate("referee.lizenz_int"), LabelTranslator.translate("wkf.id"), Translator.translate("passportid") };
	        SearchTable tab = new SearchTable(Titel, reportName, stmt, stmtcount, col, colorg, frame, index, false);
	        tab.setVisible(true);		 
			if (searchtext!=null){
				tab.showCodedMessage(searchtext, (int)index);
			} else {
				tab.loadData();
			}		 
	    } 
	    // Official search. The role join is applied in every part, so officials whose role id
	    // matches no role_typ row are not shown.
	    if (reportName.equals(Translator.translate("registration.regind.searchofficals"))){
			String stmt = "";
			String stmtcount = "";
			if (!MainFrame.getInstance().getDbMode().equals("integrated") && !MainFrame.getInstance().getDbMode().equals("local") && !MainFrame.getInstance().hasFullAccess()){
				stmt = "SELECT  DISTINCT(r.id), r.titel, r.vorname, r.nachname, rt.bezeichnung, v.bezeichnung, r.geburt,r.geschlecht, r.sonstiges,r.wkfid,r.passportid FROM official r, verein v, nennungenofficial i, role_typ rt  WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='" + EventData.getInstance().getNumber() + "' AND r.roleid=rt.id "+
					   " UNION  SELECT  DISTINCT(r.id), r.titel, r.vorname, r.nachname, rt.bezeichnung, v.bezeichnung, r.geburt,r.geschlecht, r.sonstiges,r.wkfid,r.passportid FROM official r, verein v, role_typ rt  WHERE v.vereinnr = r.vereinnr AND v.createdbymanager='" + MainFrame.getInstance().getUserId() + "' AND r.roleid=rt.id  " + " ORDER BY nachname ";
				stmtcount = "SELECT  DISTINCT(r.id) FROM official r, verein v, nennungenofficial i, role_typ rt  WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='" + EventData.getInstance().getNumber() + "' AND r.roleid=rt.id "+
					   		" UNION  SELECT  DISTINCT(r.id) FROM official r, verein v, role_typ rt  WHERE v.vereinnr = r.vereinnr AND v.createdbymanager='" + MainFrame.getInstance().getUserId() + "' AND r.roleid=rt.id    ";
			}  else {
				stmt = "SELECT  r.id, r.titel, r.vorname, r.nachname, rt.bezeichnung, v.bezeichnung, r.geburt,r.geschlecht, r.sonstiges,r.wkfid,r.passportid FROM official r, verein v, role_typ rt WHERE v.vereinnr = r.vereinnr AND r.roleid=rt.id ORDER BY r.nachname"; 
				stmtcount = "SELECT  r.id FROM official r, verein v, role_typ rt WHERE v.vereinnr = r.vereinnr AND r.roleid=rt.id ";
			}
	        String[] colorg =  { "r.id","r.titel","r.vorname", "r.nachname", "rt.bezeichnung", "v.bezeichnung", "r.geburt","r.geschlecht","r.sonstiges","r.wkfid","r.passportid"};
	        String[] col =  {  Translator.translate("maindata.number"),Translator.translate("general.title"),Translator.translate("registration.regind.firstname"), 
			           Translator.translate("registration.regind.lastname"),  Translator.translate("official.type"), Translator.translate("registration.regind.club"), Translator.translate("maindata.name.birthday.simple"),Translator.translate("registration.reging.sex"),
			           Translator.translate("main.others"), LabelTranslator.translate("wkf.id"),Translator.translate("passportid") };
	        SearchTable tab = new SearchTable(Titel, reportName, stmt, stmtcount, col, colorg, frame, index, false);
	        tab.setVisible(true);		 
	        tab.setVisible(true);
			if (searchtext!=null){
				tab.showCodedMessage(searchtext, (int)index);
			} else {
				tab.loadData();
			}		 
	    } 
	}
	
	
	/**
	 * Opens a SearchTable of the federal associations of the nation whose id is given. The id is
	 * placed between quotes in both queries.
	 */
	public ReportLauncher(String Titel, String reportName, SetView frame, int index, String id){
		if (reportName.equals(Translator.translate("maindata.lv.search"))){
			String stmt = "SELECT  lv.id, nat.bezeichnung, lv.bezeichnung, lv.kurz FROM landesverband lv, nation nat WHERE lv.nationnr = nat.id AND nat.id='"+id+"' ORDER BY nat.bezeichnung, lv.bezeichnung";
			String stmtcount = " SELECT  DISTINCT lv.id  FROM landesverband lv, nation nat WHERE lv.nationnr = nat.id AND nat.id='"+id+"' ";
			String[] colorg =  { "lv.id","nat.bezeichnung","lv.bezeichnung","lv.kurz" };
	        String[] col =  {  Translator.translate("maindata.number"),Translator.translate("general.nation2"),Translator.translate("general.name"), Translator.translate("maindata.nation.short.simple")};
	        SearchTable tab = new SearchTable(Titel, reportName, stmt, stmtcount, col, colorg, frame, index, false);
	        tab.setVisible(true);		 
		    tab.loadData();

		}
	}
	
	/**
	 * Opens count, kata, win type or competitor number reports without a title or a SetView link.
	 * Each check is a separate if statement, so an unknown name opens nothing.
	 */
	public static void showReport(String reportName){
	       if (reportName.equals(Translator.translate("main.menu.nominations.report.count"))){
	    	    try {      	        	        	        
	    		  // Per category of the current event: the number of entries, the number of
	    		  // distinct clubs and the number of distinct nations. The first part counts
	    		  // individual entries and the second counts team entries. The plain UNION merges
	    		  // a team row that is identical in every column to an individual row.
	    		  String query = "select k.katbez,count(n.nnr) as anzahl, count(DISTINCT v.vereinnr ) as vercount, count(DISTINCT v.nation ) as natcount from kategorie k, nennungeneinzel n, names o, verein v "+
					    " WHERE n.vernr='"+EventData.getInstance().getNumber()+"' "+
					    " and n.katnr=k.knr and n.nnr=o.nnr "+
					    " AND k.katbez NOT LIKE '%R%-G%' "+
					    " AND k.katbez NOT LIKE '%Match%' "+
					    " and o.vereinnr=v.vereinnr group by katbez "+
					    " UNION "+
					    "select k.katbez,count(t.vereinnr) as anzahl, count(DISTINCT v.vereinnr ) as vercount, count(DISTINCT v.nation ) as natcount "+ 
					    " from kategorie k, nennungenteam t, verein v "+
					    " WHERE t.vernr='"+EventData.getInstance().getNumber()+"' "+
					    " and t.knr=k.knr and t.vereinnr=v.vereinnr "+
					    " AND k.katbez NOT LIKE '%R%-G%' "+
					    " AND k.katbez NOT LIKE '%Match%' "+
					    " group by katbez ORDER BY katbez "; 
	    		  
	    		  // One row per category name that passes the filters, since UNION removes
	    		  // repeats. This matches the one-row-per-category shape of the main query.
	    		  String querycount = "select k.katbez from kategorie k, nennungeneinzel n "+
					    " WHERE n.vernr='"+EventData.getInstance().getNumber()+"' "+
					    " and n.katnr=k.knr  "+
					    " AND k.katbez NOT LIKE '%R%-G%' "+
					    " AND k.katbez NOT LIKE '%Match%' "+
					    " UNION "+
					    "select k.katbez  "+
					    " from kategorie k, nennungenteam t "+
    				    " WHERE t.vernr='"+EventData.getInstance().getNumber()+"' "+
					    " and t.knr=k.knr " +	
					    " AND k.katbez NOT LIKE '%R%-G%' "+
					    " AND k.katbez NOT LIKE '%Match%'  ";
	    		  // Four headers for category, entry count, club count and nation count, in the
	    		  // same order as the four selected columns.
	    		  String[] col =  {  Translator.translate("main.menu.cat"),
	    				             Translator.translate("main.menu.nominations"),
	    				             Translator.translate("main.menu.clubs"),Translator.translate("main.menu.nats") };
			      ResultFrame tab = new ResultFrame(reportName, "", query, col,querycount, false);	      
		          tab.setVisible(true);			        
		          tab.startLoading();	
	    	    } catch (Exception e){
	    	    	e.printStackTrace();
	    	    }                        	          	  
	       } 
	       if (reportName.equals(LabelTranslator.translate("general.kata"))){
	        	// List of all katas with their style, joined through the style number.
	        	String stmt = "SELECT  k.id, k.bezeichnung, s.bezeichnung  FROM kata k, stilrichtung s WHERE k.stilnr=s.id ORDER BY k.bezeichnung ";
	    		String stmtcount = "SELECT  k.id  FROM kata k, stilrichtung s WHERE k.stilnr=s.id ";
	    		String[] col =  {  Translator.translate("maindata.number"),Translator.translate("general.name"), Translator.translate("general.style")};
	    		String[] colorg =  { "k.id","k.bezeichnung","s.bezeichnung" };
	            ReportWindow tab = new ReportWindow("", reportName, stmt, stmtcount, col, colorg, false);
	            tab.setVisible(true);		 
	            tab.reloadData();
	       }
	       // The count query selects the same four columns without ordering, so it returns as many
	       // rows as the list.
	       if (reportName.equals(Translator.translate("Wintype"))){
	         	String stmt = "SELECT  id, title, short, sport  FROM wintype ORDER BY short";
	    		 String stmtcount = "SELECT  id, title, short, sport  FROM wintype  ";
	    		 String[] col =  {  Translator.translate("maindata.number"),Translator.translate("general.title"),Translator.translate("maindata.nation.short.simple"),
	    				 Translator.translate("Sport/ Scoring System")};
	    		 String[] colorg =  { "id","title", "short", "sport" };		        
	             ReportWindow tab = new ReportWindow("", reportName, stmt, stmtcount, col, colorg, false);
	             tab.setVisible(true);		 
	             tab.reloadData();        	  
	        }
	       // Competitor numbers for the current event. The team-based branch applies to one sport
	       // and the person-based branch to all other sports.
	       if (reportName.equals(Translator.translate("competitor.numbers.report"))){
	        	   try {
	        		   if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_CSENCINOFILIA){
	 	        		    // Teams are left-joined to this event's compcount rows by team id, so
	 	        		    // a team without a stored count is still listed with a null
	 	        		    // eventcount. Grouping by team name and eventcount gives one row per
	 	        		    // distinct pair of those values.
	 	        		    String query = "  SELECT  e.mannschaft as name, v.bezeichnung as verein, a.bezeichnung as nation, '' as sex, comcount.eventcount as eventcount "
	 	        		    		+ " FROM team t left outer join (Select * from veranstaltung_compcount comcount WHERE comcount.vernr='"+ EventData.getInstance().getNumber() + "') as comcount on t.teamid=comcount.nnr, nennungenteam e, names n, verein v, nation a  WHERE e.vernr = '"+ EventData.getInstance().getNumber() + "'"
	        		    				+ " AND e.teamid = t.teamid AND t.nnr = n.nnr AND n.vereinnr = v.vereinnr  AND v.nation = a.id   GROUP BY mannschaft, eventcount ORDER by nation, verein, name ";
	 	        		    String querycount = "  SELECT  e.mannschaft as name, v.bezeichnung as verein, a.bezeichnung as nation, '' as sex, comcount.eventcount as eventcount "
	 	        		    		+ " FROM team t left outer join (Select * from veranstaltung_compcount comcount WHERE comcount.vernr='"+ EventData.getInstance().getNumber() + "') as comcount on t.teamid=comcount.nnr, nennungenteam e, names n, verein v, nation a  WHERE e.vernr = '"+ EventData.getInstance().getNumber() + "'"
	        		    				+ " AND e.teamid = t.teamid AND t.nnr = n.nnr AND n.vereinnr = v.vereinnr  AND v.nation = a.id   GROUP BY mannschaft, eventcount ORDER by nation, verein, name ";
	 	        		    String[] col = { Translator.translate("maindata.name.name.simple"), Translator.translate("main.menu.clubs"), Translator.translate("general.nation2"), Translator.translate("registration.reging.sex"), Translator.translate("competitor.numbers.generated.title") };

	 	        		    // Query and count query are the same string here. The window is shown
	 	        		    // before refreshData is called.
	 	        		    CompetitorNumberWindow tab = new CompetitorNumberWindow(reportName, "", query, col, querycount, false);	      
	 	        		    tab.setVisible(true);	
	 	        		    tab.refreshData();		        		    
					} else {
						
		        	    // Individual entrants, plus team members found through team.nnr, each
		        	    // left-joined to this event's compcount rows by person number. UNION drops
		        	    // a row repeated in both parts, so a person with matching values in both
		        	    // appears once.
		        	    String query = " SELECT  n.name as name, v.bezeichnung as verein, a.bezeichnung as nation, n.geschlecht as sex, comcount.eventcount as eventcount "
		        	    + " FROM names n left outer join (Select * from veranstaltung_compcount comcount WHERE comcount.vernr='"+ EventData.getInstance().getNumber() + "') as comcount on n.nnr=comcount.nnr, nennungeneinzel e , verein v, nation a  WHERE e.vernr = '"+ EventData.getInstance().getNumber() + "'"
		        				+ " AND e.nnr = n.nnr AND n.vereinnr = v.vereinnr  AND v.nation = a.id   "
		        			
		        				+ " UNION  "
		        				
		        				+ " SELECT  n.name as name, v.bezeichnung as verein, a.bezeichnung as nation, n.geschlecht as sex, comcount.eventcount as eventcount "
		        				+" FROM team t left outer join (Select * from veranstaltung_compcount comcount WHERE comcount.vernr='"+ EventData.getInstance().getNumber() + "') as comcount on t.nnr=comcount.nnr, nennungenteam e, names n, verein v, nation a  WHERE e.vernr = '"+ EventData.getInstance().getNumber() + "'"
		        						+ " AND e.teamid = t.teamid AND t.nnr = n.nnr AND n.vereinnr = v.vereinnr  AND v.nation = a.id   "
		        				+ "ORDER by nation, verein, name ";

		        	    // Person numbers from individual entries and from team entries. UNION
		        	    // keeps each number once, so the count is the number of distinct persons.
		        	    String querycount = " SELECT e.nnr as nnr FROM nennungeneinzel e  WHERE e.vernr = '"+ EventData.getInstance().getNumber() + "' "
		        	    		+ " UNION "
		        	    		+ " SELECT t.nnr as nnr FROM nennungenteam e, team t   WHERE e.vernr = '"+ EventData.getInstance().getNumber() + "' AND e.teamid = t.teamid "; 
		        	    		

		        	    String[] col = { Translator.translate("maindata.name.name.simple"), Translator.translate("main.menu.clubs"), Translator.translate("general.nation2"), Translator.translate("registration.reging.sex"), Translator.translate("competitor.numbers.generated.title") };
		        	    CompetitorNumberWindow tab = new CompetitorNumberWindow(reportName, "", query, col, querycount, false);	      
		        	    tab.setVisible(true);	
		        	    tab.refreshData();		
	        		   }
	        	   } catch (Exception e){
	        		   e.printStackTrace();
	        	   }					        	  
	        }	       
	    }
	
	/**
	 * Opens the entry list and queues applySearchText on the event thread, so the search runs
	 * after the events already pending from setVisible and reloadData.
	 */
	public static void showEntryListSearch(final String searchtext, int index) {
	     String reportName = Translator.translate("report.nom.all");
	   	 try {   
	      	   	final NominationFrame entrylist = new NominationFrame();
	      	   	entrylist.setVisible(true);
	      	   	entrylist.reloadData();
		      	final String searcht = searchtext;
	      	   	SwingUtilities.invokeLater(new Runnable() {
	      	   		public void run() { 
	    			  entrylist.applySearchText(searcht);
	      	   		}
	      	   	});
		    	                			
	   	 } catch (Exception e){
	   		 e.printStackTrace();
	   	 }	
	}
	
	/**
	 * Waiting list titled with the event's designation and start date. With a search text,
	 * applySearch with the index runs instead of reloadData. Either way toFront raises the window.
	 */
	public static void showWaitingListSearch(final String searchtext, int index) {
	     String reportName = Translator.translate("report.nom.all.waitinglist");
		  try {        	 
	   		  	 // Unlike the waiting list in the first constructor, this list is ordered by
	   		  	 // nation first, then club, name and category.
	   		  	 String stmt =    " select ver.bezeichnung as verein, nam.name as name, lv.kurz as landesv, nat.bezeichnung as nation, kat.katbez as kategorie, nenn.time as time, nat.kurz as nationkurz"
	   			 	 + " FROM wartelisteeinzel nenn, verein ver left outer join landesverband lv on ver.lvnr=lv.id, names nam, nation nat, kategorie kat "
	   			 	 + " WHERE nenn.vernr='"+EventData.getInstance().getNumber()+"' AND nenn.nnr=nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id AND nenn.katnr=kat.knr"
	   			 	 +" UNION ALL "
	   			 	 +" select ver.bezeichnung as verein, nenn.mannschaft as name, lv.kurz as landesv, nat.bezeichnung as nation, kat.katbez as kategorie, nenn.time as time, nat.kurz as nationkurz "
	   			 	 +" FROM wartelisteteam nenn, verein ver left outer join landesverband lv on ver.lvnr=lv.id, nation nat, kategorie kat  WHERE nenn.vernr='"+EventData.getInstance().getNumber()+"' AND nenn.vereinnr=ver.vereinnr AND ver.nation=nat.id AND nenn.knr=kat.knr  ORDER by nation, verein, name, kategorie";
	   			 String stmtcount = " select ver.bezeichnung as verein, nam.name as name"
	   			 	 + " FROM wartelisteeinzel nenn, verein ver left outer join landesverband lv on ver.lvnr=lv.id, names nam, nation nat, kategorie kat "
	   			 	 + " WHERE nenn.vernr='"+EventData.getInstance().getNumber()+"' AND nenn.nnr=nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id AND nenn.katnr=kat.knr"
        			 +" UNION ALL "
        			 +" select ver.bezeichnung as verein, nenn.mannschaft as name"
        			 +" FROM wartelisteteam nenn, verein ver left outer join landesverband lv on ver.lvnr=lv.id, nation nat, kategorie kat  WHERE nenn.vernr='"+EventData.getInstance().getNumber()+"' AND nenn.vereinnr=ver.vereinnr AND ver.nation=nat.id AND nenn.knr=kat.knr  ";
	   			 // Six entries, with expressions only at the club, nation, category and time
	   			 // positions. The six headers below are upper-cased.
	   			 ArrayList<String> colorgvec = new ArrayList<String>();
	   			 colorgvec.add("ver.bezeichnung");
	   			 colorgvec.add("");
	   			 colorgvec.add("");
	   			 colorgvec.add("nat.bezeichnung");
	   			 colorgvec.add("kat.katbez");
	   			 colorgvec.add("nenn.time");
	   	         String[] col =  {  Translator.translate("registration.regind.club").toUpperCase(), 
	   	        		 Translator.translate("maindata.name.name.simple").toUpperCase()
	   	        		 , Translator.translate("general.landesverband").toUpperCase()
	   	        		
	   	        		 , Translator.translate("general.nation2").toUpperCase()
	   	        		 , Translator.translate("main.menu.cat").toUpperCase()
	   	        		 ,Translator.translate("general.time").toUpperCase() };
	   	        	String[] colorg = colorgvec.toArray(new String[0]);
	         		ReportWindow tab = new ReportWindow(EventData.getInstance().getDesignationAndStartDate(), reportName, stmt, stmtcount, col, colorg, false);
	   	        tab.setVisible(true);    
	   			if (searchtext!=null){
	   				tab.applySearch(searchtext, index);
	   			} else {
	   				tab.reloadData();
	   			}
				tab.toFront();
				
		    	                			
		  } catch (Exception e){
			  e.printStackTrace();
		  }    
	}
	
	/**
	 * Coach waiting list for the current event. The left join to coach_category keeps entries
	 * without a category, with a null category, and the left join to landesverband keeps clubs
	 * without an association.
	 */
	public static void showCoachWaitingSearch(final String searchtext, int index) {
	     String reportName = Translator.translate("report.nom.all.waitinglist.simple") + " " +Translator.translate("statitistic.coaches");
		  try {        	 
	   		  	 // Ten columns, including the coach id and the category id at the end. The two
	   		  	 // final headers reuse the number label for these two ids.
	   		  	 String stmt =    " SELECT v.bezeichnung as verein, r.vorname as vorname, r.nachname as nachname, lv.kurz as lvkurz,    nat.bezeichnung as nation, oc.bezeichnung as kategorie, i.time as nenntime, nat.kurz as nationkurz, "
	   		  			 + " r.id as nnr, oc.id as knr "
	   		  			 + " FROM coach r, verein v left outer join landesverband lv on v.lvnr=lv.id, wartelistecoach i left outer join coach_category oc on i.katnr=oc.id, nation nat "
	   		  			 + " WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='" + EventData.getInstance().getNumber() + "' AND v.nation = nat.id   ORDER by nation, verein, nachname ";
	   			 // Uses the same tables and conditions without ordering, so its row count equals
	   			 // that of the list query.
	   			 String stmtcount = " SELECT v.bezeichnung as verein, r.vorname as vorname, r.nachname as nachname, lv.kurz as lvkurz,    nat.bezeichnung as nation, oc.bezeichnung as kategorie, i.time as nenntime, nat.kurz as nationkurz, "
	   		  			 + " r.id as nnr, oc.id as knr "
	   		  			 + " FROM coach r, verein v left outer join landesverband lv on v.lvnr=lv.id, wartelistecoach i left outer join coach_category oc on i.katnr=oc.id, nation nat "
	   		  			 + " WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='" + EventData.getInstance().getNumber() + "' AND v.nation = nat.id    "; 
	   			 // Ten entries for ten headers. Club, nation, category and time carry expressions,
	   			 // and the empty strings keep the other positions aligned.
	   			 ArrayList<String> colorgvec = new ArrayList<String>();
	   			 colorgvec.add("v.bezeichnung");
	   			 colorgvec.add("");
	   			 colorgvec.add("");
	   			 colorgvec.add("");
	   			 colorgvec.add("nat.bezeichnung");
	   			 colorgvec.add("oc.bezeichnung");
	   			 colorgvec.add("i.time");
	   			 colorgvec.add("");
	   			 colorgvec.add("");
	   			 colorgvec.add("");
	   	         String[] col =  {  Translator.translate("registration.regind.club").toUpperCase(), 
	   	        		 Translator.translate("registration.regind.firstname").toUpperCase(), Translator.translate("registration.regind.lastname").toUpperCase() 
	   	        		 , Translator.translate("general.landesverband").toUpperCase()
	   	        		 , Translator.translate("general.nation2").toUpperCase()
	   	        		 , Translator.translate("main.menu.cat").toUpperCase()
	   	        		 ,Translator.translate("general.time").toUpperCase()
	   	        		 ,Translator.translate("general.nation2").toUpperCase(), Translator.translate("maindata.number").toUpperCase(), Translator.translate("maindata.number").toUpperCase() };
	   	        	String[] colorg = colorgvec.toArray(new String[0]);
	   	        	ReportWindow tab = new ReportWindow(EventData.getInstance().getDesignationAndStartDate(), reportName, stmt, stmtcount, col, colorg, false);
	   	        tab.setVisible(true);    
	   			if (searchtext!=null){
	   				tab.applySearch(searchtext, index);
	   			} else {
	   				tab.reloadData();
	   			}
				tab.toFront();
				
		    	                			
		  } catch (Exception e){
			  e.printStackTrace();
		  }    
	}
	
	/**
	 * Referee version of the coach waiting list. It reads wartelistereferee and referee_category,
	 * with the same ten columns in the same order.
	 */
	public static void showRefereeWaitingSearch(final String searchtext, int index) {
	     String reportName = Translator.translate("report.nom.all.waitinglist.simple") + " " +Translator.translate("statitistic.referees");
		  try {        	 
	   		  	 String stmt =    " SELECT v.bezeichnung as verein, r.vorname as vorname, r.nachname as nachname, lv.kurz as lvkurz,    nat.bezeichnung as nation, oc.bezeichnung as kategorie, i.time as nenntime, nat.kurz as nationkurz, "
	   		  			 + " r.id as nnr, oc.id as knr "
	   		  			 + " FROM referee r, verein v left outer join landesverband lv on v.lvnr=lv.id, wartelistereferee i left outer join referee_category oc on i.katnr=oc.id, nation nat "
	   		  			 + " WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='" + EventData.getInstance().getNumber() + "' AND v.nation = nat.id   ORDER by nation, verein, nachname ";
	   			 String stmtcount = " SELECT v.bezeichnung as verein, r.vorname as vorname, r.nachname as nachname, lv.kurz as lvkurz,    nat.bezeichnung as nation, oc.bezeichnung as kategorie, i.time as nenntime, nat.kurz as nationkurz, "
	   		  			 + " r.id as nnr, oc.id as knr "
	   		  			 + " FROM referee r, verein v left outer join landesverband lv on v.lvnr=lv.id, wartelistereferee i left outer join referee_category oc on i.katnr=oc.id, nation nat "
	   		  			 + " WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='" + EventData.getInstance().getNumber() + "' AND v.nation = nat.id    "; 
	   			 ArrayList<String> colorgvec = new ArrayList<String>();
	   			 colorgvec.add("v.bezeichnung");
	   			 colorgvec.add("");
	   			 colorgvec.add("");
	   			 colorgvec.add("");
	   			 colorgvec.add("nat.bezeichnung");
	   			 colorgvec.add("oc.bezeichnung");
	   			 colorgvec.add("i.time");
	   			 colorgvec.add("");
	   			 colorgvec.add("");
	   			 colorgvec.add("");
	   	         String[] col =  {  Translator.translate("registration.regind.club").toUpperCase(), 
	   	        		 Translator.translate("registration.regind.firstname").toUpperCase(), Translator.translate("registration.regind.lastname").toUpperCase() 
	   	        		 , Translator.translate("general.landesverband").toUpperCase()
	   	        		 , Translator.translate("general.nation2").toUpperCase()
	   	        		 , Translator.translate("main.menu.cat").toUpperCase()
	   	        		 ,Translator.translate("general.time").toUpperCase()
	   	        		 ,Translator.translate("general.nation2").toUpperCase(), Translator.translate("maindata.number").toUpperCase(), Translator.translate("maindata.number").toUpperCase() };
	   	        	String[] colorg = colorgvec.toArray(new String[0]);
	   	        	ReportWindow tab = new ReportWindow(EventData.getInstance().getDesignationAndStartDate(), reportName, stmt, stmtcount, col, colorg, false);
	   	        tab.setVisible(true);    
	   			if (searchtext!=null){
	   				tab.applySearch(searchtext, index);
	   			} else {
	   				tab.reloadData();
	   			}
				tab.toFront();
				
		    	                			
		  } catch (Exception e){
			  e.printStackTrace();
		  }    
	}
	
	/**
	 * Official version of the waiting list. The role name goes into the fourth slot under the
	 * alias lvkurz, so the positions match the coach and referee lists, and that header is the
	 * event type label. The role join is an inner join, so an entry whose role matches no role_typ
	 * row is dropped.
	 */
	public static void showOfficialWaitingSearch(final String searchtext, int index) {
	     String reportName = Translator.translate("report.nom.all.waitinglist.simple") + " " +Translator.translate("statitistic.officials");
		  try {        	 
	   		  	 String stmt =    " SELECT v.bezeichnung as verein, r.vorname as vorname, r.nachname as nachname, rt.bezeichnung as lvkurz,    nat.bezeichnung as nation, oc.bezeichnung as kategorie, i.time as nenntime, nat.kurz as nationkurz, "
	   		  			 + " r.id as nnr, oc.id as knr "
	   		  			 + " FROM official r, verein v left outer join landesverband lv on v.lvnr=lv.id, wartelisteofficial i left outer join official_category oc on i.katnr=oc.id, nation nat, role_typ rt "
	   		  			 + " WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND r.roleid=rt.id AND i.vernr='" + EventData.getInstance().getNumber() + "' AND v.nation = nat.id   ORDER by nation, verein, nachname ";
	   			 String stmtcount = " SELECT v.bezeichnung as verein, r.vorname as vorname, r.nachname as nachname, rt.bezeichnung as lvkurz,    nat.bezeichnung as nation, oc.bezeichnung as kategorie, i.time as nenntime, nat.kurz as nationkurz, "
	   		  			 + " r.id as nnr, oc.id as knr "
	   		  			 + " FROM official r, verein v left outer join landesverband lv on v.lvnr=lv.id, wartelisteofficial i left outer join official_category oc on i.katnr=oc.id, nation nat, role_typ rt "
	   		  			 + " WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND r.roleid=rt.id AND i.vernr='" + EventData.getInstance().getNumber() + "' AND v.nation = nat.id    "; 
	   			 ArrayList<String> colorgvec = new ArrayList<String>();
	   			 colorgvec.add("v.bezeichnung");
	   			 colorgvec.add("");
	   			 colorgvec.add("");
	   			 colorgvec.add("");
	   			 colorgvec.add("nat.bezeichnung");
	   			 colorgvec.add("oc.bezeichnung");
	   			 colorgvec.add("i.time");
	   			 colorgvec.add("");
	   			 colorgvec.add("");
	   			 colorgvec.add("");
	   	         String[] col =  {  Translator.translate("registration.regind.club").toUpperCase(), 
	   	        		 Translator.translate("registration.regind.firstname").toUpperCase(), Translator.translate("registration.regind.lastname").toUpperCase() 
	   	        		 , Translator.translate("event.type").toUpperCase()
	   	        		 , Translator.translate("general.nation2").toUpperCase()
	   	        		 , Translator.translate("main.menu.cat").toUpperCase()
	   	        		 ,Translator.translate("general.time").toUpperCase()
	   	        		 ,Translator.translate("general.nation2").toUpperCase(), Translator.translate("maindata.number").toUpperCase(), Translator.translate("maindata.number").toUpperCase() };
	   	        	String[] colorg = colorgvec.toArray(new String[0]);
	   	        	ReportWindow tab = new ReportWindow(EventData.getInstance().getDesignationAndStartDate(), reportName, stmt, stmtcount, col, colorg, false);
	   	        tab.setVisible(true);    
	   			if (searchtext!=null){
	   				tab.applySearch(searchtext, index);
	   			} else {
	   				tab.reloadData();
	   			}
				tab.toFront();
				
		    	                			
		  } catch (Exception e){
			  e.printStackTrace();
		  }    
	}
	

	/**
	 * Shows and reloads the accreditation frame, then queues setSearchFields on the event thread.
	 * The arguments are the official section title, the given text and an empty third field.
	 */
	public static void showOfficialAccreditation(final String searchtext, int index, int index2) {
        try {
        	final AccreditationFrame entrylist = new AccreditationFrame();
        	entrylist.setVisible(true);           

        	entrylist.reload(); 
        	final String searcht = searchtext;
        	SwingUtilities.invokeLater(new Runnable() {
        		  public void run() {
        			  entrylist.setSearchFields(Translator.translate("accreditation.official.title"), searcht, "");
        		  }
        	});
        } catch (Exception e){
               e.printStackTrace();
        }
	}

	/**
	 * Same as the official variant, but it fills the search fields with the coach section title.
	 */
	public static void showCoachAccreditation(final String searchtext, int index, int index2) {
        try {
        	final AccreditationFrame entrylist = new AccreditationFrame();
        	entrylist.setVisible(true); 

        	entrylist.reload(); 
        	final String searcht = searchtext;
        	SwingUtilities.invokeLater(new Runnable() {
        		  public void run() {
        			  entrylist.setSearchFields(Translator.translate("accreditation.coach.title"), searcht, "");
        		  }
        	});
        } catch (Exception e){
               e.printStackTrace();
        }
	}
	

	/**
	 * Opens the press registration frame and reloads it.
	 */
	public static void showBasicList(final String searchtext, int index, int index2) {
        try {
        	PressRegistrationFrame entrylist = new PressRegistrationFrame();
        	entrylist.setVisible(true); 

        	entrylist.reloadData(); 
        } catch (Exception e){
               e.printStackTrace();
        }
	}	
	
	
	/**
	 * Same as the official variant, but it fills the search fields with the referee section title.
	 */
	public static void showRefereeAccreditation(final String searchtext, int index, int index2) {
        try {
        	final AccreditationFrame entrylist = new AccreditationFrame();
        	entrylist.setVisible(true);           
        	entrylist.reload(); 
        	final String searcht = searchtext;
        	SwingUtilities.invokeLater(new Runnable() {
        		  public void run() {
        			  entrylist.setSearchFields(Translator.translate("accreditation.referee.title"), searcht, "");
        		  }
        	});
        } catch (Exception e){
               e.printStackTrace();
        }
	}
	
	
	/**
	 * Builds and shows the weight control window for the entries of the current event and returns
	 * it. If search is not empty, both search fields are filled once the window is up. search must
	 * not be null, because equals is called on it.
	 */
	public static WeightControlWindow createEntryTable(final String reportName, String search, String search2){		
		// Here the array holds the header labels themselves and not column expressions. There are
		// fifteen fixed labels, then the optional WKF id and passport labels, then birth date and
		// nation.
		ArrayList<String> colorgvec = new ArrayList<String>();
		 colorgvec.add(Translator.translate("main.menu.cat"));
		 colorgvec.add(Translator.translate("maindata.number"));

		 colorgvec.add(Translator.translate("maindata.name.name.simple"));
		 colorgvec.add(Translator.translate("maindata.number"));
		 colorgvec.add(Translator.translate("registration.regind.club"));
		 colorgvec.add(Translator.translate("general.nation2"));

		 colorgvec.add(Translator.translate("maindata.name.weight.simple"));
		 colorgvec.add(Translator.translate("maindata.name.size.simple"));
		 colorgvec.add("Passed");
		 colorgvec.add(Translator.translate("general.measurement"));
		 colorgvec.add(Translator.translate("comment.title"));
		 colorgvec.add(Translator.translate("main.menu.nominations") + " " + Translator.translate("general.status"));
		 colorgvec.add(Translator.translate("general.medical.check"));
		 colorgvec.add("Min. Weight");
		 colorgvec.add("Max. Weight");
		String queryadd = "";
		// Each setting adds a header and a selected column only when it is the string "true", so
		// the header count and the query's column count rise together. The totals are 17 with
		// neither setting and 19 with both.
		if ("true".equals(AppSettings.getWkfIdOnEntryReports())){
			colorgvec.add(LabelTranslator.translate("wkf.id"));
			queryadd = queryadd + ", nam.wkfid as wkfid ";
		}
		if ("true".equals(AppSettings.getPassportIdOnEntryReports())){
			colorgvec.add(Translator.translate("passportid"));
			queryadd = queryadd + ", nam.passportid as passportid ";
		}
		 colorgvec.add(Translator.translate("maindata.name.birthday"));				 
		 colorgvec.add(Translator.translate("general.nation2"));
		 // Individual entries joined with veranstaltungkat for this event to supply the minimum
		 // and maximum weight, combined by UNION ALL with team entries. A team row takes its
		 // person from team.nnr and puts the team id in the knr column.
		 String stmt = " select kat.katbez as kategorie, kat.knr as knr, nam.name as name, nam.nnr as nnr, ver.bezeichnung as verein, nat.bezeichnung as nation, "
		 	 + " nam.gewicht as gewicht, nam.groesse as groesse, nenn.checkok as checkok, nenn.measurement as measurement, nenn.checkcom as checkcom, nenn.checkokentry as checkokentry,  nenn.checkokmedical as checkokmedical  "
			 + queryadd
		 	 + " ,nam.geburt as geburt, nat.kurz as nationkurz , katev.weightmin as weightmin, katev.weightmax as weightmax "
		 	 + " FROM nennungeneinzel nenn, verein ver, names nam, nation nat, kategorie kat, veranstaltungkat katev  WHERE nenn.vernr='"+EventData.getInstance().getNumber()+"' AND katev.vernr='"+EventData.getInstance().getNumber()+"' "
		 	 + "AND nenn.nnr=nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id AND nenn.katnr=kat.knr AND kat.knr=katev.knr "
		 	 + "UNION ALL "
		 	 + " select kat.katbez as kategorie, t.teamid as knr, nam.name as name, nam.nnr as nnr, ver.bezeichnung as verein, nat.bezeichnung as nation, "
		 	 + " nam.gewicht as gewicht, nam.groesse as groesse, t.checkok as checkok, t.measurement as measurement, t.checkcom as checkcom, t.checkokentry as checkokentry,  t.checkokmedical as checkokmedical  "
			 + queryadd
		 	 + " ,nam.geburt as geburt, nat.kurz as nationkurz , katev.weightmin as weightmin, katev.weightmax as weightmax "
		 	 + " FROM nennungenteam nenn, team t, verein ver, names nam, nation nat, kategorie kat, veranstaltungkat katev  WHERE nenn.vernr='"+EventData.getInstance().getNumber()+"' AND katev.vernr='" + EventData.getInstance().getNumber() + "'"
		 	 + " AND nenn.teamid = t.teamid AND t.nnr = nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id AND nenn.knr=kat.knr AND kat.knr=katev.knr "
		 	 + " ORDER by kategorie, name ";
		 // The same query, with nam.nnr=? in each part, so it has two placeholders. Both must be
		 // bound to the same person number to fetch one person's rows.
		 String stmtPrepared = " select kat.katbez as kategorie, kat.knr as knr, nam.name as name, nam.nnr as nnr, ver.bezeichnung as verein, nat.bezeichnung as nation, "
			 	 + " nam.gewicht as gewicht, nam.groesse as groesse, nenn.checkok as checkok, nenn.measurement as measurement, nenn.checkcom as checkcom, nenn.checkokentry as checkokentry,  nenn.checkokmedical as checkokmedical  "
				 + queryadd
			 	 + " ,nam.geburt as geburt, nat.kurz as nationkurz , katev.weightmin as weightmin, katev.weightmax as weightmax "
			 	 + " FROM nennungeneinzel nenn, verein ver, names nam, nation nat, kategorie kat, veranstaltungkat katev  WHERE nenn.vernr='"+EventData.getInstance().getNumber()+"' AND katev.vernr='"+EventData.getInstance().getNumber()+"' "
			 	 + "AND nenn.nnr=nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id AND nenn.katnr=kat.knr AND kat.knr=katev.knr AND nam.nnr=? "
			 	 + "UNION ALL "
			 	 + " select kat.katbez as kategorie, t.teamid as knr, nam.name as name, nam.nnr as nnr, ver.bezeichnung as verein, nat.bezeichnung as nation, "
			 	 + " nam.gewicht as gewicht, nam.groesse as groesse, t.checkok as checkok, t.measurement as measurement, t.checkcom as checkcom, t.checkokentry as checkokentry,  t.checkokmedical as checkokmedical  "
				 + queryadd
			 	 + " ,nam.geburt as geburt, nat.kurz as nationkurz , katev.weightmin as weightmin, katev.weightmax as weightmax "
			 	 + " FROM nennungenteam nenn, team t, verein ver, names nam, nation nat, kategorie kat, veranstaltungkat katev  WHERE nenn.vernr='"+EventData.getInstance().getNumber()+"' AND katev.vernr='" + EventData.getInstance().getNumber() + "'"
			 	 + " AND nenn.teamid = t.teamid AND t.nnr = nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id AND nenn.knr=kat.knr AND kat.knr=katev.knr "
			 	 + " AND nam.nnr=?"
			 	 + " ORDER by kategorie, name ";
		 	// The header list becomes the array passed to the window, together with the full query
		 	// and the prepared variant.
		 	String[] colorg = colorgvec.toArray(new String[0]);
		 	final WeightControlWindow tab = new WeightControlWindow(reportName, stmt, colorg, stmtPrepared);
	        tab.setVisible(true); 	
	        // The second search text is set before the first, inside one queued task, so both are
	        // set after events already pending from setVisible.
	        if (!search.equals("")){
	        	SwingUtilities.invokeLater(new Runnable() {
	        		  public void run() {
	        			  tab.setSecondSearchText(search2);
	        			  tab.setSearchText(search);
	        		  }
	        	});
	        }
	       // Returns the window whether or not a search was queued, so callers can keep working
	       // with it.
	       return tab;
	}
		
}
