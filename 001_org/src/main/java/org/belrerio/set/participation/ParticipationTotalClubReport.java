/*
 * Builds a report of every individual and team entrant of one event, with club and regional
 * association, across all categories. loadData unions the two kinds of entries, embeds the logo
 * settings as constant columns and opens the viewer; there is no PDF-only path. prepareData copies
 * the "Query 1" table and appends a flagurl column derived from each row's nation short code.
 */
package org.belrerio.set.participation;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.ranking2.FlagImages;
import org.belrerio.set.W.settings.AppSettings;

public class ParticipationTotalClubReport extends BaseReport {

	
	/**
	 * Always opens the viewer, because loadData calls viewInBackground unconditionally.
	 */
	public ParticipationTotalClubReport(int vernr, String filename, String query) {
		super(vernr, filename, query);
		loadData();
	}

	@Override
	protected void loadData() {

		// Nothing from kategorie is selected, so a person with several entries produces identical
		// rows that UNION merges into one. The LEFT OUTER JOIN keeps clubs without a
		// landesverband, with null lvname. Rows are sorted by nation, club, then name.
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
				 " ver.bezeichnung as club, "+
				 "\'"+AppSettings.getFederationLogo()+"\' as federationlogo,"+
				 "\'"+AppSettings.getEventLogo()+"\' as eventlogo,"+
				 "\'"+AppSettings.getSponsorLogo()+"\' as sponsorlogo, "+
				 " lv.bezeichnung as lvname, "+
				 " lv.kurz as lvkurz "+
				 ""+
				 "FROM names n, nennungeneinzel ne, veranstaltung v, nation na, verein ver LEFT OUTER JOIN landesverband lv ON ver.lvnr=lv.id  "+
				 "WHERE ne.vernr = "+this.getVersionNumber()+" "+
				 "AND v.vernr = "+this.getVersionNumber()+" "+
				 "AND n.nnr = ne.nnr "+
				 "AND n.vereinnr = ver.vereinnr "+
				 "AND ver.nation = na.id "+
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
				 " ver.bezeichnung as club, "+
				 "\'"+AppSettings.getFederationLogo()+"\' as federationlogo,"+
				 "\'"+AppSettings.getEventLogo()+"\' as eventlogo,"+
				 "\'"+AppSettings.getSponsorLogo()+"\' as sponsorlogo , "+
			 "lv.bezeichnung as lvname, "+
			 " lv.kurz as lvkurz "+
				  ""+
				 "FROM names n, nennungenteam nt, veranstaltung v, nation na, team t, verein ver LEFT OUTER JOIN landesverband lv ON ver.lvnr=lv.id  "+
				 "WHERE nt.vernr = "+this.getVersionNumber()+" "+
				 "AND v.vernr = "+this.getVersionNumber()+" "+
				 "AND (nt.teamid = t.teamid AND t.nnr = n.nnr) "+
				 "AND n.vereinnr = ver.vereinnr "+
				 " AND ver.nation = na.id "+
				 "order by nation, club, name asc";
		

		
		this.setQuery(query);
		this.setReportFileName("wkf_participation_total_club.prpt");
		this.viewInBackground();
		
	}



	/**
	 * Copies "Query 1" into a table with one extra column, flagurl, and leaves only the string
	 * passes to run when that table is absent.
	 */
	@Override
	public void prepareData() {
	
		//Process Query 1
		
		if (getTableModel("Query 1")!=null) {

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
				for (int zeile=0 ; zeile<newTable.getRowCount(); zeile++)
				{
					for (int spalte=0 ; spalte<newTable.getColumnCount()-1; spalte++)
					{
						newTable.setValueAt(getTableModel("Query 1").getValueAt(zeile, spalte), zeile, spalte);
					}
					// Column 10 is na.kurz here, one lower than in the category reports because
					// this query has no katbez column; every backslash in the path is doubled.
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
