/*
 * Produces summary statistics for an event's referee exams. loadData sets a fixed template and a
 * SELECT over non-examiner exam enrolments, then starts viewInBackground. prepareData reads the
 * resulting "Query 1" model by column position and tallies distinct nations, regions, clubs and
 * referees, individual and team entries by sex, and kata against kumite exams. It then replaces
 * "Query 1" with a single summary row and adds "Query 2", which holds one row per exam title with
 * its own counts beside the overall totals. documentToTableModel returns null.
 */
package org.belrerio.set.ac.refereeexam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.ac.report.BaseReport;

public class RefereeExamStatisticsReport extends BaseReport
{

	/**
	 * The filename and query handed to the superclass are replaced inside loadData, which runs
	 * straight away.
	 */
	public RefereeExamStatisticsReport(int vernr, String filename, String query)
	{
		super(vernr, filename, query);
		loadData();
	}

	@Override
	protected void loadData()
	{
		// The SELECT column order fixes the indices that prepareData reads: 0 referee id, 1 team
		// id, 5 exam title, 7 nation name, 8 sex, 9 to 13 event fields, 14 lvnr, 15 club. The logo
		// paths are embedded as literal columns.
		setReportFileName("wkf_statistics_refereeexam.prpt");
		String query = "SELECT  nm.id as indid,null as teamid, nm.nachname, null as tbez, n.id as nation_id, k.title, n.kurz, "
				+ "n.bezeichnung as bez, nm.geschlecht as sex, v.bezeichnung,(select bezeichnung from nation where id = v.land) as host_nation,"
				+ "v.adresse,v.verdatum,v.bisdatum, ver.lvnr as lvnr, ver.bezeichnung as club ,'"
				+ AppSettings.getFederationLogo()
				+ "' as federationlogo,'"
				+ AppSettings.getEventLogo()
				+ "' as eventlogo,'"
				+ AppSettings.getSponsorLogo()
				+ "' as sponsorlogo FROM "
				+ "veranstaltung v, referee_exam ne, referee nm, verein ver, nation n, exam k "
				+ "WHERE v.vernr = "+getVersionNumber()+" AND v.vernr = ne.vernr AND "
				+ "ne.refid = nm.id AND nm.vereinnr = ver.vereinnr AND ver.nation = n.id AND "
				+ "k.id = ne.examid AND ne.isexaminer=0 ";
		
		setQuery(query);
		viewInBackground();
	}
	
	/**
	 * Always null; this report's data come from the query set in loadData.
	 */
	@Override
	public TableModel documentToTableModel(Document document)
	{
		return null;
	}
	
	
	@Override
	public void prepareData()
	{
		// Maps each exam title to its entry and team counters.
		HashMap<String, CategoryCounter> cats =  new HashMap<String, CategoryCounter>();
		CategoryCounter tmpCounter = null;
				
		// These sets of referee ids count distinct people, while the entry lists below keep one
		// item per qualifying row.
		HashSet<Integer> totathletes = new HashSet<Integer>();
		
		HashSet<Integer> femathletes = new HashSet<Integer>();
		HashSet<Integer> maleathletes = new HashSet<Integer>();
				
		DefaultTableModel newTableModel = new DefaultTableModel();
		
		ArrayList<String> femEntries = new ArrayList<String>();
		ArrayList<String> maleEntries = new ArrayList<String>();
		ArrayList<String> totalEntries = new ArrayList<String>();
		ArrayList<String> nationsList = new ArrayList<String>();
		ArrayList<Integer> regionsList = new ArrayList<Integer>();		
		ArrayList<String> clublist = new ArrayList<String>();
			
		int sumind = 0;
		int sumteam = 0;
		
		String bez = null;
		String bezeichnung = null;
		String verdatum = null;
		String bisdatum = null;
		String adresse = null;
		String host_nation = null;
		int sumkata = 0;
		int sumkumite = 0;
				
		if(getTableModel("Query 1") != null)
		{	
			for(int zeile = 0; zeile < getTableModel("Query 1").getRowCount(); zeile++)
			{						
								
				// Event name, dates, address and host nation are taken from the first row only,
				// since the query is limited to one event number.
				if(zeile == 0)
				{
					bez = (String)getTableModel("Query 1").getValueAt(zeile, 7);
					bezeichnung = (String)getTableModel("Query 1").getValueAt(zeile, 9);
					verdatum = (String)getTableModel("Query 1").getValueAt(zeile, 12);
					bisdatum = (String)getTableModel("Query 1").getValueAt(zeile, 13);					
					adresse = (String)getTableModel("Query 1").getValueAt(zeile, 11);
					host_nation = (String)getTableModel("Query 1").getValueAt(zeile, 10);
				}
				
				if(!nationsList.contains((String)getTableModel("Query 1").getValueAt(zeile, 7))) 
				{
					nationsList.add((String)getTableModel("Query 1").getValueAt(zeile, 7));	
				}		
				
				// Regions are the distinct nonzero lvnr values.
				if((Integer)getTableModel("Query 1").getValueAt(zeile, 14) != 0 && !regionsList.contains((Integer)getTableModel("Query 1").getValueAt(zeile, 14))) 
				{
					regionsList.add((Integer)getTableModel("Query 1").getValueAt(zeile, 14));
				}
				if(!clublist.contains((String)getTableModel("Query 1").getValueAt(zeile, 15))) 
				{
					clublist.add((String)getTableModel("Query 1").getValueAt(zeile, 15));
				}
				
				
				// The first row seen for a title creates a zeroed counter; later rows for that
				// title update the same counter.
				if(!cats.containsKey((String)getTableModel("Query 1").getValueAt(zeile, 5))) 
				{
					tmpCounter = new CategoryCounter();
					tmpCounter.setEntries(0);
					tmpCounter.setTeams(0);
					
					cats.put((String)getTableModel("Query 1").getValueAt(zeile, 5), tmpCounter);
				}
				else
				{
					tmpCounter = cats.get((String)getTableModel("Query 1").getValueAt(zeile, 5));					
				}	
				totathletes.add((Integer)getTableModel("Query 1").getValueAt(zeile, 0));
				
				// A sex value of "f" counts as female; any other value counts as male.
				if(((String)getTableModel("Query 1").getValueAt(zeile, 8)).equals("f"))
				{
					femathletes.add((Integer)getTableModel("Query 1").getValueAt(zeile, 0));
				}
				else
				{
					maleathletes.add((Integer)getTableModel("Query 1").getValueAt(zeile, 0));	
				}		
				// String.valueOf turns a null team id into "null", so such rows take the
				// individual branch.
				if(String.valueOf(getTableModel("Query 1").getValueAt(zeile, 1)) != null && !(String.valueOf(getTableModel("Query 1").getValueAt(zeile, 1))).equals("null"))
				{	
				
					// Speichern einer Partnerschaft
					if(((String)getTableModel("Query 1").getValueAt(zeile, 8)).equals("f"))
					{
						// A team entry is stored once per team id with a "_t_" prefix, and the
						// category's team count rises only the first time that team is seen.
						if(!femEntries.contains("_t_"+getTableModel("Query 1").getValueAt(zeile, 1)))
						{
							femEntries.add("_t_"+getTableModel("Query 1").getValueAt(zeile, 1));
							// Adding to Current CAtegory
							tmpCounter.setTeams(tmpCounter.getTeams()+1);
						}
					}
					else
					{
						if(!maleEntries.contains("_t_"+getTableModel("Query 1").getValueAt(zeile, 1)))
						{
							maleEntries.add("_t_"+getTableModel("Query 1").getValueAt(zeile, 1));
							// Adding to Current CAtegory
							tmpCounter.setTeams(tmpCounter.getTeams()+1);
						}
					}
					
					
					
					if(!totalEntries.contains("_t_"+getTableModel("Query 1").getValueAt(zeile, 1)))
					{
						totalEntries.add("_t_"+getTableModel("Query 1").getValueAt(zeile, 1));
						sumteam++;
					}
				}
				else
				{
					// Individual entries are added without a duplicate check. A female referee
					// enrolled in two exams therefore gives fementr 2 but femcomp 1.
					if(((String)getTableModel("Query 1").getValueAt(zeile, 8)).equals("f"))
					{
						femEntries.add("_i_"+getTableModel("Query 1").getValueAt(zeile, 0));						
					}
					else
					{
						maleEntries.add("_i_"+getTableModel("Query 1").getValueAt(zeile, 0));
					}
					
					// Adding to Current CAtegory
					tmpCounter.setEntries(tmpCounter.getEntries()+1);
					totalEntries.add("_i_"+getTableModel("Query 1").getValueAt(zeile, 1));
					sumind++;
				}
				
				// Titles containing KATA in any letter case count as kata; all others count as
				// kumite.
				if(((String)getTableModel("Query 1").getValueAt(zeile, 5)).toUpperCase().indexOf("KATA") > -1)
				{
					sumkata++;
				}
				else
				{
					sumkumite++;
				}
				
			}
			
			Vector< String> columnNames = new Vector< String>(11);

			// Spalten und Daten werden hinzugef?gt.
			columnNames.add(0, "sumcountries");
			columnNames.add(1, "sumregions");
			columnNames.add(2, "maleentr");
			columnNames.add(3, "fementr");
			columnNames.add(4, "malecomp");
			columnNames.add(5, "femcomp");
			columnNames.add(6, "sumcomp");
			columnNames.add(7, "sumentr");
			columnNames.add(8, "bezeichnung");
			columnNames.add(9, "verdatum");
			columnNames.add(10,"bisdatum");
			columnNames.add(11,"adresse");
			columnNames.add(12,"host_nation");			
			columnNames.add(13, "sumclubs");	
			columnNames.add(14, "federationlogo");	
			columnNames.add(15, "eventlogo");	
			columnNames.add(16, "sponsorlogo");
			columnNames.add(17, "sumkata");				
			columnNames.add(18, "sumkumite");
			columnNames.add(19, "sumkatakumite");
			columnNames.add(20, "sumkataper");
			columnNames.add(21, "sumkumiteper");
										
			newTableModel.setColumnIdentifiers(columnNames);
			
			// With 3 kata and 5 kumite rows: 300 / 8 = 37.5, truncated to 37, so kumite gets 63.
			// With no rows, the float 0/0 is NaN, which casts to 0, giving 0 and 100.
			int sumkataper = (int)((sumkata * 100.0f) / (float)(sumkata +sumkumite));
			
			// Values follow the column order above, for 22 cells.
			Object[] row = {nationsList.size(),regionsList.size(),maleEntries.size(),femEntries.size(),maleathletes.size(),femathletes.size() , totathletes.size(),totalEntries.size(),bezeichnung,verdatum,bisdatum,adresse,host_nation,clublist.size(), AppSettings.getFederationLogo(), AppSettings.getEventLogo(), AppSettings.getSponsorLogo(), sumkata, sumkumite, (sumkata+sumkumite), sumkataper, 100-sumkataper};
			
			newTableModel.insertRow(0, row);
			// The raw query model is replaced by this one-row summary under the same name.
			addTableModel("Query 1", newTableModel );
			
			// Titles are sorted and iterated in sorted order, so binarySearch returns the number
			// of rows already inserted and each insert appends.
			Object[] keys = cats.keySet().toArray();
			Arrays.sort(keys);
			
			DefaultTableModel sumTableModel = new DefaultTableModel();
			
			Vector< String> subColumnNames = new Vector< String>(4);
			
			subColumnNames.add(0, "catname");
			subColumnNames.add(1, "entries");
			subColumnNames.add(2, "teams");
			subColumnNames.add(3, "sumind");
			subColumnNames.add(4, "sumteam");
			
			sumTableModel.setColumnIdentifiers(subColumnNames);	    	
			
			for (Object cat : keys) 
			{				
				String[] roww = new String[5];

				roww[0] = (String)cat;
				roww[1] = String.valueOf(cats.get((String)cat).getEntries());
				roww[2] = String.valueOf(cats.get((String)cat).getTeams());
				// Every category row repeats the overall individual and team totals.
				roww[3] = String.valueOf(sumind);
				roww[4] = String.valueOf(sumteam);				
				
				sumTableModel.insertRow(Arrays.binarySearch(keys, cat), roww);
			}
			
			addTableModel("Query 2", sumTableModel);
		}
		// These run even when no "Query 1" model exists.
		fixAllStringValues();
		lowercaseColumnNames();
	}
	
	
	/**
	 * Per-title counts of individual entries and of teams, both starting at zero.
	 */
	private class CategoryCounter
	{			
			private int entries=0, teams=0;
			
			public int getEntries() {
				return entries;
			}

			public void setEntries(int entries) {
				this.entries = entries;
			}

			public int getTeams() {
				return teams;
			}

			public void setTeams(int teams) {
				this.teams = teams;
			}
		
	}

	

}
