/*
 * Builds a participation list of the individual and team entrants of one event, grouped by nation,
 * without club or regional association columns. loadData unions the two kinds of entries, embeds
 * the logo settings as constant columns and opens the viewer. prepareData copies the "Query 1"
 * table and appends a flagurl column from each row's nation short code.
 */
package org.belrerio.set.participation;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.ranking2.FlagImages;
import org.belrerio.set.W.settings.AppSettings;

public class ParticipationTotalReport extends BaseReport {

	
	/**
	 * Always opens the viewer, because loadData calls viewInBackground unconditionally.
	 */
	public ParticipationTotalReport(int vernr, String filename, String query) {
		super(vernr, filename, query);
		loadData();
	}

	@Override
	protected void loadData() {

		// No category or club columns are selected, so repeated entries of one person collapse
		// into a single row under UNION. Each row's nation is the nation of the person's club. The
		// result is sorted by nation, then name.
		String query="SELECT  n.name,  "+
				"na.bezeichnung as nation, "+
				"v.bezeichnung as eventname, "+
				"v.verdatum, "+
				"v.bisdatum, "+
				"(select bezeichnung from nation where id = v.land) as host_nation, "+
				"v.adresse, "+
				"n.wkfid , "+
				"n.`geschlecht`, "+
				"n.`geburt`, "+
				" na.kurz, "+
				"\'"+AppSettings.getFederationLogo()+"\' as federationlogo,"+
				"\'"+AppSettings.getEventLogo()+"\' as eventlogo,"+
				"\'"+AppSettings.getSponsorLogo()+"\' as sponsorlogo "+
				"FROM names n, nennungeneinzel ne, veranstaltung v, nation na, verein "+
				"WHERE ne.vernr = "+this.getVersionNumber()+" "+
				"AND v.vernr = "+this.getVersionNumber()+" "+
				"AND n.nnr = ne.nnr "+
				"AND n.vereinnr = verein.vereinnr "+
				"AND verein.nation = na.id "+
				" UNION "+
				" SELECT  n.name,  " +
				"na.bezeichnung as nation, "+
				"v.bezeichnung as eventname, "+
				"v.verdatum, "+
				"v.bisdatum, "+
				"(select bezeichnung from nation where id = v.land) as host_nation, "+
				"v.adresse, "+
				"n.wkfid , "+
				"n.`geschlecht`, "+
				"n.`geburt`, "+
				" na.kurz, "+
				"\'"+AppSettings.getFederationLogo()+"\' as federationlogo,"+
				"\'"+AppSettings.getEventLogo()+"\' as eventlogo,"+
				"\'"+AppSettings.getSponsorLogo()+"\' as sponsorlogo "+
				"FROM names n, nennungenteam nt, veranstaltung v, nation na, team t, verein ver "+
				"WHERE nt.vernr = "+this.getVersionNumber()+" "+
				"AND v.vernr = "+this.getVersionNumber()+" "+
				"AND (nt.teamid = t.teamid AND t.nnr = n.nnr) "+
				"AND n.vereinnr = ver.vereinnr AND ver.nation = na.id order by nation,name asc";

		this.setQuery(query);
		this.setReportFileName("wkf_participation_total.prpt");
		this.viewInBackground();
		
		
		
	}



	@Override
	public void prepareData() {
	
		//Process Query 1
		
		if (getTableModel("Query 1")!=null) {

		// The rebuilt table has one more column than the query result, named flagurl.
		DefaultTableModel newTable=null;
		
				//Create new columns
				newTable=new DefaultTableModel(getTableModel("Query 1").getRowCount(),getTableModel("Query 1").getColumnCount()+1);
				
				//Generate new columnNames
				String[] columnNames=new String[newTable.getColumnCount()];
				for (int spalte=0 ; spalte<newTable.getColumnCount()-1; spalte++)
				{
					columnNames[spalte]=getTableModel("Query 1").getColumnName(spalte);
				}
				columnNames[newTable.getColumnCount()-1]="flagurl";
				newTable.setColumnIdentifiers(columnNames);
				
				//Assemble data
				String curNation="";
				String prevNation="";
				
				for (int zeile=0 ; zeile<newTable.getRowCount(); zeile++)
				{
					for (int spalte=0 ; spalte<newTable.getColumnCount()-1; spalte++)
					{
						newTable.setValueAt(getTableModel("Query 1").getValueAt(zeile, spalte), zeile, spalte);
					}
					curNation=(String)newTable.getValueAt(zeile, 1);
					prevNation=curNation;
					// Column 10 is na.kurz in this query; the flag path is user.dir, then "/",
					// then the path from FlagImages, with every backslash doubled.
					newTable.setValueAt((System.getProperty("user.dir")+"/"+FlagImages.getFlagPath((String)newTable.getValueAt(zeile,10))).replace("\\", "\\\\"),zeile,newTable.getColumnCount()-1);
				}
														
	
		this.addTableModel("Query 1", newTable);
		
		}
		
		// These run whether or not a "Query 1" table existed.
		fixAllStringValues();
		lowercaseColumnNames();
	
	}

	/**
	 * Returns null for every document.
	 */
	@Override
	public TableModel documentToTableModel(Document document) {
		// not in use
		return null;
	}

}
