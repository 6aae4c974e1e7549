/*
 * Builds an entries report for all clubs of one nation at an event. The constructor runs loadData,
 * which lets the user pick a nation in a dialog. It then builds a query that unions individual and
 * team entries of persons whose club belongs to that nation, stores it and starts background
 * viewing. Before the string fixing and column lowercasing, prepareData calls showReport. That
 * method copies the table named "Query 1" into a wider one holding the extra columns kept by the
 * main frame, then empties that shared map.
 */
package org.belrerio.set.participation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Country;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.ranking2.FlagImages;

public class CountryEntriesReport extends BaseReport {
	
	private Country country;
	
	public CountryEntriesReport (int vernr, String filename, String query) {
		super(vernr, filename, query);		
		loadData();		
	}

	@Override
	protected void loadData() {		
		this.setReportFileName("wkf_country_entries.prpt");
		ArrayList<Country> list = RegistrationQueries.loadNations(getVersionNumber());
		ArrayList<String> kurzlist = new ArrayList<String>();
		HashMap<String, Country> nationMap = new HashMap<String, Country>();
		for (Country n : list) {
			
			// Labels "short name - description" key the map. Equal labels collapse into one map
			// entry, holding the later nation.
			kurzlist.add(n.getShortName() + " - " + n.getDescription());
			nationMap.put(n.getShortName() + " - " + n.getDescription(), n);
		}
		
		String selcountry = (String) JOptionPane.showInputDialog(null, "",
				Translator.translate("wkf.tournamentpanel.popupmenu.reports.selcountry"),
				JOptionPane.QUESTION_MESSAGE, null, kurzlist.toArray(), null);

		// Cancel gives null and an unknown label gives no nation; in both cases no query is set.
		if (selcountry != null && selcountry.length()>0){
			
			this.country = nationMap.get(selcountry);
			if( this.country != null)
			{
				// Same two-part UNION as the club report, but filtered on the club's nation id
				// instead of one club id, and without a club column. Both SELECTs must keep the
				// same column list and order.
				String query = 
					"SELECT " +
"v.`bezeichnung` as eventname, " +
"v.`verdatum`, " +
"v.`bisdatum`, " +
"(select bezeichnung from nation where id = v.`land`) as host_nation, " +
"v.`adresse`, " +
"k.`katbez`, " +
"na.`bezeichnung` as nation, " +
"na.`kurz` as nationkurz, " +
"nm.`name`, " +
"nm.`geburt`, " +
"nm.`wkfid`," +
"'" + String.valueOf(AppSettings.getFederationLogo()).replace("\\", "\\\\") + "' as federationlogo," +
"'" + String.valueOf(AppSettings.getEventLogo()).replace("\\", "\\\\") + "' as eventlogo," +
"'" + String.valueOf(AppSettings.getSponsorLogo()).replace("\\", "\\\\") + "' as sponsorlogo, " +
"'" + (System.getProperty("user.dir") + "/" + FlagImages.getFlagPath(this.country.getShortName())).replace("\\", "\\\\") + "' as flagurl " +
"FROM " +
"`veranstaltung` v " +
"INNER JOIN " +
"`nennungeneinzel` ne ON (v.`vernr` = ne.`vernr` AND v.`vernr` = " + this.getVersionNumber() + ") " +
"INNER JOIN " +
"`kategorie` k ON ne.`katnr` = k.`knr` " +
"INNER JOIN " +
"`names` nm ON ne.`nnr` = nm.`nnr` " +
"INNER JOIN " +
"`verein` ver ON (ver.`nation` = " + country.getId() + " and nm.`vereinnr` = ver.`vereinnr`) " +
"INNER JOIN " +
"`nation` na ON (na.id = ver.nation) " +
"UNION SELECT " +
"v.`bezeichnung` as eventname, " +
"v.`verdatum`, " +
"v.`bisdatum`, " +
"(select bezeichnung from nation where id = v.`land`) as host_nation, " +
"v.`adresse`, " +
"k.`katbez`, " +
"na.`bezeichnung` as nation, " +
"na.`kurz` as nationkurz, " +
"nm.`name`, " +
"nm.`geburt`, " +
"nm.`wkfid`," +
"'" + String.valueOf(AppSettings.getFederationLogo()).replace("\\", "\\\\") + "' as federationlogo," +
"'" + String.valueOf(AppSettings.getEventLogo()).replace("\\", "\\\\") + "' as eventlogo," +
"'" + String.valueOf(AppSettings.getSponsorLogo()).replace("\\", "\\\\") + "' as sponsorlogo, " +
"'" + (System.getProperty("user.dir") + "/" + FlagImages.getFlagPath(this.country.getShortName())).replace("\\", "\\\\") + "' as flagurl " +
"FROM " +
"`veranstaltung` v, " +
"`kategorie` k, " +
"`names` nm, " +
"`nation` na, " +
"`nennungenteam` nt, " +
"`team` t, " +
"`verein` ver " +
"WHERE " +
"(v.`vernr` = nt.`vernr` AND v.`vernr` = " + this.getVersionNumber() + ") " +
"AND nt.knr = k.knr " +
"AND (nt.teamid = t.teamid AND t.nnr = nm.nnr) " +
"AND (ver.nation =" + country.getId() + " and nm.vereinnr = ver.vereinnr) " +
"AND (na.id = ver.nation) " +
"ORDER BY name ASC ";
		this.setQuery(query);
		viewInBackground();
		}
		}
	}

	@Override
	public void prepareData() {
		// Add extra columns
		this.showReport();
		this.fixAllStringValues();
		this.lowercaseColumnNames();
				
	}

	@Override
	public TableModel documentToTableModel(Document document) {
		return null;
	}
	
	// Add extra columns
	public void showReport(){
		try{
			 // The map belongs to the main frame and is also read by the other reports here. With
			 // no entries, the table is left as it is.
			 if (MainFrame.getInstance().getExtraColumns().size() > 0){
				 if (this.getTableModel("Query 1")!=null){
					 DefaultTableModel newTable = null;
					 // Example: 40 rows, 12 columns and 2 extra entries give a 40 by 14 model.
					 // Columns 0 to 11 copy the query's names and values. Columns 12 and 13 take
					 // the map's keys as names and its values in every row, in the map's iteration
					 // order.
					 newTable = new DefaultTableModel(this.getTableModel("Query 1").getRowCount(), this.getTableModel("Query 1").getColumnCount() + MainFrame.getInstance().getExtraColumns().size()); 
					 String[] columnNames = new String[newTable.getColumnCount()];
						 for (int spalte = 0;spalte<newTable.getColumnCount() - MainFrame.getInstance().getExtraColumns().size();spalte++)
							 	columnNames[spalte] = this.getTableModel("Query 1").getColumnName(spalte);
						 int counter = 0;
						 for (Map.Entry<String, String> entry : MainFrame.getInstance().getExtraColumns().entrySet()) {
							    String key = entry.getKey();
							    columnNames[(columnNames.length-MainFrame.getInstance().getExtraColumns().size())+counter] = key;
							    counter++;
						 }
						 newTable.setColumnIdentifiers(columnNames);
	
						 for( int zeile=0; zeile < newTable.getRowCount(); zeile++ ) {
							 for (int spalte = 0;spalte<newTable.getColumnCount() - MainFrame.getInstance().getExtraColumns().size();spalte++)
									 newTable.setValueAt(this.getTableModel("Query 1").getValueAt(zeile, spalte), zeile, spalte);
							 counter = 0;
							 for (Map.Entry<String, String> entry : MainFrame.getInstance().getExtraColumns().entrySet()) {
								    String value = entry.getValue();
									
								    newTable.setValueAt(value, zeile,(newTable.getColumnCount()-MainFrame.getInstance().getExtraColumns().size())+counter);
								    counter++;
							    }
						 }
						 
						 // Replacing the model is the last step, so an exception earlier keeps the
						 // original table.
						 this.addTableModel("Query 1", newTable);
				 }
				 // Clearing makes the extra columns apply to one report only. It runs even when
				 // there is no "Query 1" table, but not after an exception.
				 MainFrame.getInstance().getExtraColumns().clear();
			 }	
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
