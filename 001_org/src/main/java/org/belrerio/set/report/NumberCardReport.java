/*
 * Builds participant number-card XML and opens a format dialog to render it. Each public print
 * method creates a jdom Document whose Filereport root holds event attributes. It then adds rows,
 * either from a database query through ParticipantCardsXml.addPersonRows or as blank rows in
 * printAllCards, saves the document with saveParticipantCards, and opens FormatOptionDialog with a
 * stylesheet chosen by sport and paper size. The queries UNION individual and team entries, except
 * for the cinofilia sport, which reads team entries only. addQueryParameters is called once per
 * SELECT and setQueryParameters binds the result, so the list order must follow the placeholder
 * order.
 */
package org.belrerio.set.report;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.export2.ParticipantCardsXml;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.utils.dialog.MessageDialog;

public class NumberCardReport {

	/**
	 * Appends one SELECT's parameters in placeholder order: event number for e.vernr, then each
	 * id, then the from-date when it is not null. Example: event 7, club 12 and from-date F give
	 * [7, 12, F]; a second call for the two-part UNION makes [7, 12, F, 7, 12, F].
	 */
	private static void addQueryParameters(List<String> params, String eventNumber, List<String> ids, String fromdate) {
		params.add(eventNumber);
		params.addAll(ids);
		if (fromdate != null) {
			params.add(fromdate);
		}
	}

	/**
	 * Binds every parameter as a string at JDBC index i+1, so params.get(0) fills the first
	 * placeholder; the list length must match the statement's placeholder count.
	 */
	private static void setQueryParameters(PreparedStatement stmt, List<String> params) throws SQLException {
		for (int i=0; i<params.size(); i++) {
			stmt.setString(i+1, params.get(i));
		}
	}
	
	/**
	 * Collects cards for every named club into one document: each name is looked up and queried,
	 * and its rows are appended to the same root in array order.
	 */
	public static void printClubCards(String[] clubs){
		try{	
			Document document = new Document();		
			Element dataRoot = new Element ("Filereport");
			dataRoot.setAttribute("event",EventData.getInstance().getDesignation());
			// The start date has its dots replaced by dashes; name and name2 are always empty.
			dataRoot.setAttribute("date",EventData.getInstance().getStartDate().replace('.','-'));
			dataRoot.setAttribute("name","");
			dataRoot.setAttribute("name2","");
			document.setRootElement(dataRoot); // Wurzelknoten an das Dokument haengen
			String queryadd ="";
			String fromdate = null;
			// A non-empty print-from setting adds "time >= ?" to both SELECTs, with the setting
			// plus " 00:00:00" as the bound value, and shows that value in a message dialog;
			// otherwise queryadd stays empty and no date parameter is added.
			if (!AppSettings.getAccreditationCardPrintFrom().equals("")) {
				fromdate = AppSettings.getAccreditationCardPrintFrom() + " 00:00:00";
				queryadd =" AND time >= ? "; 
				new MessageDialog(Translator.translate("accdate.print.from.date")+": "+ fromdate);
			}
			for (int i=0; i<clubs.length; i++) {
				// Any exception while handling one club, from the name lookup to reading rows, is
				// swallowed, so that club adds no rows and the loop moves on to the next name.
				try {
					Club club = ClubQueries.findClubByName(clubs[i]);
					String eventNumber = String.valueOf(EventData.getInstance().getNumber());
					List<String> ids = Collections.singletonList(String.valueOf(club.getClubId()));
					// Two parameter groups, one for each SELECT of the individual/team UNION.
					int groups = 2;
	
					String selstr = " SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid "
								    +" FROM names n, nennungeneinzel e, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k "
								    +" WHERE e.vernr = ? AND e.nnr = n.nnr AND n.vereinnr = v.vereinnr AND v.vereinnr=? AND e.katnr = k.knr AND v.nation = a.id "
								    + queryadd
								    +" UNION "
								    +" SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid "
							        +" FROM names n, nennungenteam e, team t, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k  "
								    +" WHERE e.vernr = ? AND e.teamid = t.teamid AND t.nnr = n.nnr AND n.vereinnr = v.vereinnr AND v.vereinnr=? AND e.knr=k.knr AND v.nation = a.id "
								   + queryadd
								   +" ORDER by name, katbez "; 
					// For the cinofilia sport only team entries are queried, with team id and team
					// name in the first two columns in place of person number and name, so a
					// single SELECT needs one parameter group.
					if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
						selstr = " SELECT t.teamid, e.mannschaft, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid "
							+" FROM names n, nennungenteam e, team t, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k  "
							+" WHERE e.vernr = ? AND e.teamid = t.teamid AND t.nnr = n.nnr AND n.vereinnr = v.vereinnr AND v.vereinnr=? AND e.knr=k.knr AND v.nation = a.id "
							   + queryadd
							   +" ORDER by mannschaft, katbez "; 
						groups = 1;
					}
					List<String> params = new ArrayList<String>();
					for (int g=0; g<groups; g++) {
						addQueryParameters(params, eventNumber, ids, fromdate);
					}
					// Opens a scroll-insensitive, updatable result; the rows are read back through
					// getResultSet after executeQuery.
					PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
					setQueryParameters(stmt, params);
					stmt.executeQuery();
								    	   
					ResultSet rs = stmt.getResultSet();
					ParticipantCardsXml.addPersonRows(rs,dataRoot);
		
					rs.close();
					stmt.close();
				}
				catch (Exception ex) {
				}
			}
			// The document is saved even if every club's query failed. The stylesheet is then
			// chosen by sport (cinofilia or not) and paper size (A4 or not), giving four
			// combinations that share the same XML name.
			ParticipantCardsXml.saveParticipantCards(document);
			if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
				if (AppSettings.getPaperSize().equals("A4")) {
					new FormatOptionDialog("participiants_number_cards.xml","participiants_number_cards_A4_cinofilia.xsl",2,Translator.translate("accreditation.competitor.backnumbercard"), null);
				}
				else {
					new FormatOptionDialog("participiants_number_cards.xml","participiants_number_cards_cinofilia.xsl",2,Translator.translate("accreditation.competitor.backnumbercard"), null);
				}
			}
			else {
				if (AppSettings.getPaperSize().equals("A4")) {
					new FormatOptionDialog("participiants_number_cards.xml","participiants_number_cards_A4.xsl",2,Translator.translate("accreditation.competitor.backnumbercard"), null);
				}
				else {
					new FormatOptionDialog("participiants_number_cards.xml","participiants_number_cards.xsl",2,Translator.translate("accreditation.competitor.backnumbercard"), null);
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a document of blank cards without any database query, then saves it and opens the
	 * same stylesheet choice as the other print methods.
	 */
	public static void printAllCards(){
		try{	
			Document document = new Document();		
			Element dataRoot = new Element ("Filereport");
			dataRoot.setAttribute("event",EventData.getInstance().getDesignation());
			dataRoot.setAttribute("date",EventData.getInstance().getStartDate().replace('.','-'));
			dataRoot.setAttribute("name","");
			dataRoot.setAttribute("name2","");
			document.setRootElement(dataRoot); // Wurzelknoten an das Dokument haengen
			ParticipantCardsXml.addBlankRows(dataRoot);
			ParticipantCardsXml.saveParticipantCards(document);
			if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
				if (AppSettings.getPaperSize().equals("A4")) {
					new FormatOptionDialog("participiants_number_cards.xml","participiants_number_cards_A4_cinofilia.xsl",2,Translator.translate("accreditation.competitor.backnumbercard"), null);
				}
				else {
					new FormatOptionDialog("participiants_number_cards.xml","participiants_number_cards_cinofilia.xsl",2,Translator.translate("accreditation.competitor.backnumbercard"), null);
				}
			}
			else {
				if (AppSettings.getPaperSize().equals("A4")) {
					new FormatOptionDialog("participiants_number_cards.xml","participiants_number_cards_A4.xsl",2,Translator.translate("accreditation.competitor.backnumbercard"), null);
				}
				else {
					new FormatOptionDialog("participiants_number_cards.xml","participiants_number_cards.xsl",2,Translator.translate("accreditation.competitor.backnumbercard"), null);
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Prints cards for one person number. Both SELECTs filter on n.nnr and no date filter is
	 * applied, so the parameters are the event number then the person id per group, e.g. [7, 42,
	 * 7, 42].
	 */
	public static void printPersonCards(int personid){
		try{	
			Document document = new Document();		
			Element dataRoot = new Element ("Filereport");
			dataRoot.setAttribute("event",EventData.getInstance().getDesignation());
			dataRoot.setAttribute("date",EventData.getInstance().getStartDate().replace('.','-'));
			dataRoot.setAttribute("name","");
			dataRoot.setAttribute("name2","");
			document.setRootElement(dataRoot); // Wurzelknoten an das Dokument haengen
			String queryadd ="";
			// A failed query is swallowed here; the document is still saved and the dialog opened,
			// with no cards added.
			try {
				String eventNumber = String.valueOf(EventData.getInstance().getNumber());
				List<String> ids = Collections.singletonList(String.valueOf(personid));
				int groups = 2;

				String selstr = " SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid "
							    +" FROM names n, nennungeneinzel e, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k "
							    +" WHERE e.vernr = ? AND e.nnr = n.nnr AND n.nnr=? AND n.vereinnr = v.vereinnr AND e.katnr = k.knr AND v.nation = a.id "
							    + queryadd
							    +" UNION "
							    +" SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid "
						        +" FROM names n, nennungenteam e, team t, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k  "
							    +" WHERE e.vernr = ? AND e.teamid = t.teamid AND t.nnr = n.nnr AND n.nnr=? AND n.vereinnr = v.vereinnr  AND e.knr=k.knr AND v.nation = a.id "
							    + queryadd
							    +" ORDER by name, katbez "; 
				// The cinofilia variant keeps the person filter through the team's nnr but selects
				// team id and team name instead.
				if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
					selstr = " SELECT t.teamid, e.mannschaft, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid "
						+" FROM names n, nennungenteam e, team t, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k  "
						+" WHERE e.vernr = ? AND e.teamid = t.teamid AND t.nnr = n.nnr AND n.nnr=? AND n.vereinnr = v.vereinnr AND e.knr=k.knr AND v.nation = a.id "
						   + queryadd
						   +" ORDER by mannschaft, katbez "; 
					groups = 1;
				}
				List<String> params = new ArrayList<String>();
				for (int g=0; g<groups; g++) {
					addQueryParameters(params, eventNumber, ids, null);
				}
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
				setQueryParameters(stmt, params);
				stmt.executeQuery();
							    	   
				ResultSet rs = stmt.getResultSet();
				ParticipantCardsXml.addPersonRows(rs,dataRoot);
	
				rs.close();
				stmt.close();
			}
			catch (Exception ex) {
			}
			ParticipantCardsXml.saveParticipantCards(document);
			if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
				if (AppSettings.getPaperSize().equals("A4")) {
					new FormatOptionDialog("participiants_number_cards.xml","participiants_number_cards_A4_cinofilia.xsl",2,Translator.translate("accreditation.competitor.backnumbercard"), null);
				}
				else {
					new FormatOptionDialog("participiants_number_cards.xml","participiants_number_cards_cinofilia.xsl",2,Translator.translate("accreditation.competitor.backnumbercard"), null);
				}
			}
			else {
				if (AppSettings.getPaperSize().equals("A4")) {
					new FormatOptionDialog("participiants_number_cards.xml","participiants_number_cards_A4.xsl",2,Translator.translate("accreditation.competitor.backnumbercard"), null);
				}
				else {
					new FormatOptionDialog("participiants_number_cards.xml","participiants_number_cards.xsl",2,Translator.translate("accreditation.competitor.backnumbercard"), null);
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Prints cards for several person numbers with one query that uses an IN list in each SELECT.
	 */
	public static void printPersonsCards(ArrayList<String> personids){
		try{	
			Document document = new Document();		
			Element dataRoot = new Element ("Filereport");
			dataRoot.setAttribute("event",EventData.getInstance().getDesignation());
			dataRoot.setAttribute("date",EventData.getInstance().getStartDate().replace('.','-'));
			dataRoot.setAttribute("name","");
			dataRoot.setAttribute("name2","");
			document.setRootElement(dataRoot); // Wurzelknoten an das Dokument haengen
			String queryadd ="";
			// Adds one placeholder per id: three ids give " IN (?,?,?) ". An empty list yields "
			// IN () "; if the database rejects that, the exception is caught below and an empty
			// document is still saved and offered.
			String personidsstr = " IN (";
			for (int i=0; i<personids.size(); i++) {
				if (i>0) {
					personidsstr = personidsstr + ",";
				}
				personidsstr = personidsstr + "?";
			}
			personidsstr = personidsstr + ") ";
			try {
				String eventNumber = String.valueOf(EventData.getInstance().getNumber());
				int groups = 2;

				String selstr = " SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid "
							    +" FROM names n, nennungeneinzel e, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k "
							    +" WHERE e.vernr = ? AND e.nnr = n.nnr AND n.nnr "+personidsstr+" AND n.vereinnr = v.vereinnr AND e.katnr = k.knr AND v.nation = a.id "
							    + queryadd
							    +" UNION "
							    +" SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid "
						        +" FROM names n, nennungenteam e, team t, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k  "
							    +" WHERE e.vernr = ? AND e.teamid = t.teamid AND t.nnr = n.nnr AND n.nnr "+personidsstr+" AND n.vereinnr = v.vereinnr  AND e.knr=k.knr AND v.nation = a.id "
							    + queryadd
							    +" ORDER by name, katbez "; 
				if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
					selstr = " SELECT t.teamid, e.mannschaft, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid "
						+" FROM names n, nennungenteam e, team t, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k  "
						+" WHERE e.vernr = ? AND e.teamid = t.teamid AND t.nnr = n.nnr AND n.nnr "+personidsstr+" AND n.vereinnr = v.vereinnr AND e.knr=k.knr AND v.nation = a.id "
						   + queryadd
						   +" ORDER by mannschaft, katbez "; 
					groups = 1;
				}
				List<String> params = new ArrayList<String>();
				for (int g=0; g<groups; g++) {
					// Each group binds the event number and then every id. For ids [a, b, c] and
					// two groups that makes 8 parameters [event, a, b, c, event, a, b, c]; the
					// cinofilia single SELECT takes 4.
					addQueryParameters(params, eventNumber, personids, null);
				}
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
				setQueryParameters(stmt, params);
				stmt.executeQuery();
							    	   
				ResultSet rs = stmt.getResultSet();
				ParticipantCardsXml.addPersonRows(rs,dataRoot);
	
				rs.close();
				stmt.close();
			}
			catch (Exception ex) {
			}
			// Saving and the stylesheet choice follow the same four-way sport and paper-size split
			// as the other print methods.
			ParticipantCardsXml.saveParticipantCards(document);
			if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
				if (AppSettings.getPaperSize().equals("A4")) {
					new FormatOptionDialog("participiants_number_cards.xml","participiants_number_cards_A4_cinofilia.xsl",2,Translator.translate("accreditation.competitor.backnumbercard"), null);
				}
				else {
					new FormatOptionDialog("participiants_number_cards.xml","participiants_number_cards_cinofilia.xsl",2,Translator.translate("accreditation.competitor.backnumbercard"), null);
				}
			}
			else {
				if (AppSettings.getPaperSize().equals("A4")) {
					new FormatOptionDialog("participiants_number_cards.xml","participiants_number_cards_A4.xsl",2,Translator.translate("accreditation.competitor.backnumbercard"), null);
				}
				else {
					new FormatOptionDialog("participiants_number_cards.xml","participiants_number_cards.xsl",2,Translator.translate("accreditation.competitor.backnumbercard"), null);
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	
}
