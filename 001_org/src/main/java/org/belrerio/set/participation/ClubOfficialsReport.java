/*
 * Produces a report of the officials, coaches and referees linked to the event for
 * getVersionNumber() who belong to one club the user picks. The constructor calls loadData, which
 * shows the clubs in a selection dialog, builds a three-branch UNION ALL query limited to the
 * chosen club, sets the template and calls viewInBackground. prepareData then fills missing
 * categories with the role title. It also replaces the "Query 1" table with a copy that has an
 * extra flagurl column, holding a flag image path built from each row's nation code.
 */
package org.belrerio.set.participation;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.model2.Club;
import org.belrerio.set.ranking2.FlagImages;

public class ClubOfficialsReport extends BaseReport {
	
	
	/**
	 * loadData runs inside the constructor, so the dialog has been answered before construction
	 * finishes; if the user cancels, no query or report is set up.
	 */
	public ClubOfficialsReport(int vernr, String filename, String query) {
		super(vernr, filename, query);
		loadData();
	}

	@Override
	protected void loadData(){
		
		// Each club is keyed by the string "nationCode - name", and the same string is both the
		// dialog entry and the map key, so a selection maps straight back to its Club. Two clubs
		// with the same code and name give two identical entries but only one map slot, which
		// holds the later club.
		ArrayList<Club> list = 	RegistrationQueries.loadCoachClubs(getVersionNumber());
		ArrayList<String> kurzlist = new ArrayList<String>();
		HashMap<String, Club> nationMap = new HashMap<String, Club>();
		for(Club n:list){
			kurzlist.add(n.getNationCode() + " - " + n.getName());
			nationMap.put(n.getNationCode() + " - " + n.getName(), n);
		}
		
		
		String selcountry = (String)JOptionPane.showInputDialog(null, "", Translator.translate("error.select.club"),
				3, null, kurzlist.toArray(), null);
		// A null result, which is what a cancelled or closed dialog returns, or an empty result
		// skips the query and the report entirely.
		if (selcountry != null && selcountry.length() > 0) {
			Club club = nationMap.get(selcountry);
			// The three SELECTs return officials, coaches and referees with the same 16 columns in
			// the same order. A column added to one branch must be added to all three, and
			// prepareData relies on this order (index 3 is the category, 10 is kurz, 14 is
			// rolename). The left outer join keeps entries whose catid matches no category,
			// leaving bezeichnung null. Logos and translated role titles are written in as quoted
			// literals, so every row carries them. The final ORDER BY sorts the whole union.
			String query = "SELECT o.wkfid,o.vorname, o.nachname, oc.bezeichnung, "
					+" v.bezeichnung as eventname, v.verdatum, v.bisdatum, (select bezeichnung from nation where id = v.land) as host_nation, v.adresse,"
					+" na.bezeichnung as nation, na.kurz as kurz, '" + AppSettings.getFederationLogo() +"' as federationlogo,'" + AppSettings.getEventLogo() +"' as eventlogo,'" 
					+ AppSettings.getSponsorLogo() + "' as sponsorlogo, '"
					+ Translator.translate("accreditation.official.title") +"' as rolename, ve.bezeichnung as club"+
					" FROM veranstaltung v, nennungenofficial n left outer join official_category oc on n.catid=oc.id, official o, verein ve, nation na "
					+ "WHERE (v.vernr = " + getVersionNumber() +" AND  n.vernr = v.vernr)"
					+" AND n.id = o.id AND ve.vereinnr = o.vereinnr AND ve.vereinnr='"+club.getClubId()+"' AND na.id = ve.nation"
					+" UNION ALL"
					+" SELECT c.wkfid, c.vorname, c.nachname, oc.bezeichnung, v.bezeichnung as eventname, v.verdatum, v.bisdatum, "
					+ "(select bezeichnung from nation where id = v.land) as host_nation, v.adresse, na.bezeichnung as nation, na.kurz as kurz, '" + AppSettings.getFederationLogo() +"' as federationlogo,'" 
					+ AppSettings.getEventLogo() +"' as eventlogo,'" 
					+ AppSettings.getSponsorLogo() + "' as sponsorlogo, '" 
					+ Translator.translate("accreditation.coach.title") +
					"' as rolename, ve.bezeichnung as club"
					+" FROM veranstaltung v, coach c, nennungencoach n left outer join coach_category oc"
					+" on n.catid=oc.id, verein ve, nation na"  
					+" WHERE(v.vernr = " + getVersionNumber() +" AND  n.vernr = v.vernr)"
					+" AND n.id = c.id AND ve.vereinnr = c.vereinnr AND ve.vereinnr='"+club.getClubId()+"' AND na.id = ve.nation"
					+" UNION ALL"
					+" SELECT c.wkfid, c.vorname, c.nachname, oc.bezeichnung, v.bezeichnung as eventname, v.verdatum, v.bisdatum, "
					+ "(select bezeichnung from nation where id = v.land) as host_nation, v.adresse, na.bezeichnung as nation, na.kurz as kurz, '" + AppSettings.getFederationLogo() +"' as federationlogo,'" 
					+ AppSettings.getEventLogo() +"' as eventlogo,'" 
					+AppSettings.getSponsorLogo() + "' as sponsorlogo, '" 
					+ Translator.translate("accreditation.referee.title") + "' as rolename, ve.bezeichnung as club"		
					+" FROM veranstaltung v, referee c, nennungenreferee n left outer join referee_category oc"
					+" on n.catid=oc.id, verein ve, nation na"
					+" WHERE(v.vernr = " + getVersionNumber() +" AND  n.vernr = v.vernr)"
					+" AND n.id = c.id AND ve.vereinnr = c.vereinnr AND ve.vereinnr='"+club.getClubId()+"' AND na.id = ve.nation order by rolename, bezeichnung, kurz, club, nachname";
			setQuery(query);
			setReportFileName("wkf_officials_club.prpt");
			viewInBackground();
		}
	}

	@Override
	public void prepareData(){
		if(getTableModel("Query 1") != null){
			String curCat = "";
			String prevCat = "";
			// rows without a category show the role name instead
			for(int zeile = 0;zeile < getTableModel("Query 1").getRowCount();zeile++){
				// Column 3 is oc.bezeichnung and column 14 is rolename in SELECT order. Besides a
				// real null, the text NULL in three casings also counts as missing. For example, a
				// coach without a category gets the translated coach title as its category.
				curCat = (String)getTableModel("Query 1").getValueAt(zeile, 3);
				if(curCat == null || curCat.equals("NULL") || curCat.equals("null") || curCat.equals("Null")){
					curCat = (String)getTableModel("Query 1").getValueAt(zeile, 14);
					getTableModel("Query 1").setValueAt(curCat, zeile, 3);	
				}
			}
		}
		
		if (getTableModel("Query 1") != null) {
			DefaultTableModel newTable = null;

			// copy of the query result with an extra "flagurl" column
			newTable = new DefaultTableModel(getTableModel("Query 1")
					.getRowCount(), getTableModel("Query 1").getColumnCount() + 1);

			// Every column except the last takes its name from the source model, and the last is
			// named flagurl, so all query columns keep their positions.
			String[] columnNames = new String[newTable.getColumnCount()];

			for (int spalte = 0; spalte < newTable.getColumnCount() - 1; spalte++) {
				columnNames[spalte] = getTableModel("Query 1").getColumnName(
						spalte);
			}
			columnNames[newTable.getColumnCount() - 1] = "flagurl";
			newTable.setColumnIdentifiers(columnNames);

			for (int zeile = 0; zeile < newTable.getRowCount(); zeile++) {

				for (int spalte = 0; spalte < newTable.getColumnCount() - 1; spalte++) {
					newTable.setValueAt(
							getTableModel("Query 1").getValueAt(zeile, spalte),
							zeile, spalte);
				}
				// Column 10 (kurz) of the row just copied is passed to FlagImages.getFlagPath.
				// Reading it from newTable works only because the inner loop has already filled
				// that cell. The result is prefixed with the working directory, then every
				// backslash is doubled, so a working directory of C:\app becomes C:\\app/ followed
				// by the flag path.
				newTable.setValueAt((System.getProperty("user.dir")
						+ "/"
						+ FlagImages
								.getFlagPath((String) newTable.getValueAt(zeile,
										10))).replace("\\", "\\\\"), zeile,
						newTable.getColumnCount() - 1);
			}

			// The extended copy is stored under the same "Query 1" name, and the string and
			// column-name clean-up below runs after it.
			addTableModel("Query 1", newTable);
		}

		fixAllStringValues();
		lowercaseColumnNames();
	}

	@Override
	public TableModel documentToTableModel(Document document) {
		// Always returns null; this report gets its rows from the SQL query.
		return null;
	}
}
