/*
 * Builds an entry list grouped by club. loadData assembles a UNION of individual entries and
 * team-member entries for the event at getVersionNumber, with the club name and the three
 * AppSettings logo paths as extra columns. The result is sorted by nation, club and birth date,
 * and loadData then selects the wkf_participation_entriesbirth_club.prpt template and calls
 * viewInBackground. prepareData copies the "Query 1" result into a table with one extra flagurl
 * column and stores it back under the same name.
 */
package org.belrerio.set.participation;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.ranking2.FlagImages;

public class ClubQuery extends BaseReport {
		
	public ClubQuery(int vernr, String filename, String query){
		super(vernr, filename, query);		
		this.loadData();
	}
	
	
	@Override
	protected void loadData(){
	
		// ver.bezeichnung is selected as club in both halves so that the order by club can refer
		// to it. UNION removes rows that are equal in every column.
		String query = "SELECT  n.name,  na.bezeichnung as nation" +
		", k.katbez, v.bezeichnung as eventname, v.verdatum, v.bisdatum, (select bezeichnung from nation where id = v.land) as host_nation, v.adresse, n.wkfid " +
		", n.`geschlecht`, n.`geburt`,  na.kurz, " +
		" ver.bezeichnung as club, '"+AppSettings.getFederationLogo()+"' as federationlogo,'"+AppSettings.getEventLogo()+"' as eventlogo,'"+AppSettings.getSponsorLogo()+"' as sponsorlogo " +
		"FROM names n, nennungeneinzel ne, veranstaltung v, nation na, kategorie k, verein ver " +
		"WHERE ne.vernr = "+getVersionNumber()+" AND v.vernr = "+getVersionNumber()+" AND n.nnr = ne.nnr AND k.knr = ne.katnr AND n.vereinnr = ver.vereinnr "+ 
		"AND ver.nation = na.id "+
		"UNION "+
		"SELECT  n.name,  na.bezeichnung as nation" +
		", k.katbez, v.bezeichnung as eventname, v.verdatum, v.bisdatum, (select bezeichnung from nation where id = v.land) as host_nation, v.adresse, n.wkfid , " +
		"n.`geschlecht`, n.`geburt`,  na.kurz, " +
		" ver.bezeichnung as club, '"+AppSettings.getFederationLogo()+"' as federationlogo,'"+AppSettings.getEventLogo()+"' as eventlogo,'"+AppSettings.getSponsorLogo()+"' as sponsorlogo " +"" +
		"FROM names n, nennungenteam nt, veranstaltung v, nation na, kategorie k, team t, verein ver " +
		"WHERE nt.vernr = "+getVersionNumber()+" AND v.vernr = "+getVersionNumber()+" AND nt.knr = k.knr AND (nt.teamid = t.teamid AND t.nnr = n.nnr) AND n.vereinnr = ver.vereinnr AND ver.nation = na.id "+
		"order by nation, club, geburt asc";
		
		setQuery(query);
		setReportFileName("wkf_participation_entriesbirth_club.prpt");
		viewInBackground();
	}
	
	
	@Override
	public void prepareData() {
		// When no "Query 1" result exists the table is left as is, but the string fixing and
		// lowercasing below still run.
		if(getTableModel("Query 1") != null){
			DefaultTableModel newTable = null;
			newTable = new DefaultTableModel(getTableModel("Query 1").getRowCount(), (getTableModel("Query 1").getColumnCount() + 1));

			String columnNames[] = new String[newTable.getColumnCount()];
			for(int spalte = 0; spalte < newTable.getColumnCount() - 1; spalte++){
				columnNames[spalte] = getTableModel("Query 1").getColumnName(spalte);
			}
			// Der Flaggenpfad soll dann darunter sein.
			columnNames[newTable.getColumnCount() - 1] = "flagurl";
			newTable.setColumnIdentifiers(columnNames);
			
			for(int zeile = 0; zeile < newTable.getRowCount(); zeile++){
				for(int spalte = 0; spalte < newTable.getColumnCount() - 1; spalte++){
					newTable.setValueAt(getTableModel("Query 1").getValueAt(zeile, spalte), zeile, spalte);
				}
				// Column 11 is na.kurz, the nation short code, which FlagImages turns into a flag
				// path that is prefixed with the working directory. Doubling each backslash turns
				// C:\app into C:\\app. The club column stays at index 12, just before flagurl.
				newTable.setValueAt(((System.getProperty("user.dir") + "/" + FlagImages.getFlagPath((String)newTable.getValueAt(zeile, 11)))).replace("\\", "\\\\"), zeile, (newTable.getColumnCount() - 1));
			}		
			
			addTableModel("Query 1", newTable);
		}
		fixAllStringValues();
		lowercaseColumnNames();
	}
	
	
	@Override
	public TableModel documentToTableModel(Document document) {
		
		return null;
	}
}
