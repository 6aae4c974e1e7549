/*
 * Assigns one category's entries to heats and lanes in a snake order. The first eight seeds fill
 * the highest-numbered heat, and later seeds are dealt across groups of up to three heats, one
 * lane position at a time. loadCategoryEntries goes through the same read, time, sort and seed
 * steps as HeatLaneSeeder.loadCategoryEntries, then calls snakeHeatLanes with each entry's seed
 * and its category's count. snakeHeatLanes gets the number of heats from countSnakeHeats.
 */
package org.belrerio.set.mode.punkte.auslosung.helper;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.finswimming.export.StartlistEntry;
import org.belrerio.set.finswimming.export.StartlistExport;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.W.settings.AppSettings;

public class SnakeHeatLaneSeeder {
	
	/**
	 * Up to eight entries, including 0, give one heat. Larger counts give one plus the remaining
	 * entries divided by eight and rounded up, so 20 entries give ceil(12 / 8) + 1 = 3.
	 */
	public static int countSnakeHeats(int entries) {
		int numberofheats = 1;
		if (entries > 8) {
			numberofheats = (int) Math.ceil((double) (entries - 8) / 8) + 1;
		}
		return numberofheats;
	}
	
	/**
	 * Returns [heat, lane] for a 1-based seed. Heat numberofheats receives the lowest seeds, and a
	 * seed that is never reached leaves the result at [0, 0].
	 */
	public static ArrayList<Integer> snakeHeatLanes(int seeding, int entries) {
		
		ArrayList<Integer> heatlane = new ArrayList<Integer>();  // HEAT = 0, LANE = 1
		heatlane.add(0);
		heatlane.add(0);
		//anzahl vorläufe
		int numberofheats = 0;
		
		numberofheats = countSnakeHeats(entries);
		
		//matrix to seed to fix lanes
		ArrayList<Integer> seedmatrixlane = new ArrayList<Integer>();  // seeding to lane
		seedmatrixlane.add(4);
		seedmatrixlane.add(5);
		seedmatrixlane.add(3);
		seedmatrixlane.add(6);
		seedmatrixlane.add(2);
		seedmatrixlane.add(7);
		seedmatrixlane.add(1);
		seedmatrixlane.add(8);
		
		//the fastest entries fill the last heat
		int counter = 1;
		// Seeds 1 to 8 go to heat numberofheats in lanes 4, 5, 3, 6, 2, 7, 1 and 8. The loop stops
		// as soon as the counter passes the entry count.
		for (int i = 0; i < seedmatrixlane.size(); i++) {
			if (counter > entries)
			{
				break;
			}
			if (counter == seeding) {
				heatlane.add(0, ((numberofheats + 1) - 1));
				heatlane.remove(1);
				heatlane.add(1, seedmatrixlane.get(i));
				heatlane.remove(2);
				return heatlane;
			}
			counter++;
			
		}
		
		//3er gruppen
		int t = 2;
		// The remaining heats are taken in groups that start at i = 2, 5, 8 and so on, and i maps
		// to heat numberofheats + 1 - i. Within a group, each lane position is handed to i, i + 1
		// and i + 2 in turn, capped at numberofheats. With 20 entries and 3 heats, seed 9 gets
		// heat 2 lane 4, seed 10 heat 1 lane 4 and seed 11 heat 2 lane 5. This continues up to
		// seed 20, which gets heat 1 lane 7.
		while (t <= numberofheats) {
			for(int p = 0; p < 8; p++)
			{
				// The break leaves only the lane loop, and the group loop goes on. Because the
				// counter has already passed entries, no seed within the entry count can match
				// after that.
				if (counter > entries)
				{
					break;
				}
				for (int i = t; i < t + 3 && i <= numberofheats; i++) {
					if (counter == seeding) {
						heatlane.add(0, ((numberofheats + 1) - i));
						heatlane.remove(1);
						heatlane.add(1, seedmatrixlane.get(p));
						heatlane.remove(2);
						return heatlane;
					}
					counter++;
				}
                                
			}
			// Moves on to the next group of three heats.
			t = t + 3;
		}
		return heatlane;
	}
	
	
	
	
    /**
     * Takes the same steps as HeatLaneSeeder.loadCategoryEntries except for the placement call.
     * The query, the status filter, the team deduplication, the time defaults and the error
     * handling all match.
     */
    public static ArrayList<StartlistEntry> loadCategoryEntries(CategoryInfo cat) {
		
		ArrayList<StartlistEntry> entries = new ArrayList<StartlistEntry>();
		
		//load entrychecks
		
		String entrystatusfilter = "";
		
		if (AppSettings.getSetDrawFilterEntryStatus().equals("true") && (!AppSettings.getSetDrawEntryStatusSelect().equals(""))){
			if (AppSettings.getSetDrawEntryStatusSelect().indexOf("0") > -1) entrystatusfilter += " AND ( nenn.checkokentry IN ("+AppSettings.getSetDrawEntryStatusSelect()+") OR nenn.checkokentry IS NULL ) ";
			else entrystatusfilter +=  " AND nenn.checkokentry IN ("+AppSettings.getSetDrawEntryStatusSelect()+") ";
		}
		String stmtexport = " select" +
			" nam.name as name, nam.nnr as nnr, kat.katbez as kategorie, kat.knr as knr, ver.bezeichnung as verein, nat.bezeichnung as nation, "
			+ " nenn.checkcomentry as checkcomentry " 
			+ " , nam.wkfid as wkfid" 
			+ ", '' as catteam, "
			+ " nenn.time as nenntime, "  
			+ " nam.geburt as geburt " 
			+ " , nat.kurz as natkurz, "
			+ "nam.geschlecht as geschlecht, "
			+ "kat.alterVon as alterVon, "
			+ "kat.alternichtmehr as alternichtmehr, "
			+ "kat.geschlecht as katsex, "
			+ "kat.team as kategoryteam "
			+ " FROM nennungeneinzel nenn, verein ver left outer join landesverband lv on ver.lvnr=lv.id, names nam, nation nat, kategorie kat "
			+ " WHERE nenn.vernr='"+EventData.getInstance().getNumber()+"' "
			+ "AND nenn.nnr=nam.nnr "
			+ "AND nam.vereinnr=ver.vereinnr "
			+ "AND ver.nation=nat.id "
			+ "AND nenn.katnr=kat.knr "
				+ " AND kat.knr='"+cat.getCategoryNumber()+"' "
				+ entrystatusfilter
				+ " ORDER by kategorie, nation, verein, catteam, name  ";
		
		//Vereinswertung
		if (cat.getTeam().equals("t")) {
			stmtexport = " select" + 
			" nam.name as name, nam.nnr as nnr, kat.katbez as kategorie, t.teamid as knr, ver.bezeichnung as verein, nat.bezeichnung as nation,"
			+ " t.checkcomentry as checkcomentry "
			+ " , nam.wkfid as wkfid"
			+ ", nenn.mannschaft as catteam,"
			+ " nenn.time as nenntime,"  
			+ " nam.geburt as geburt " 
			+ " , nat.kurz as natkurz, "
			+ "nam.geschlecht as geschlecht, "
			+ "kat.alterVon as alterVon, "
			+ "kat.alternichtmehr as alternichtmehr, "
			+ "kat.geschlecht as katsex, "
			+ "kat.team as kategoryteam "
			+ " FROM nennungenteam nenn, team t, verein ver left outer join landesverband lv on ver.lvnr=lv.id, names nam, nation nat, kategorie kat "
			+ " WHERE nenn.vernr='"+EventData.getInstance().getNumber()+"' "
			+ "AND nenn.teamid = t.teamid AND t.nnr = nam.nnr "
			+ "AND nam.vereinnr=ver.vereinnr "
			+ "AND ver.nation=nat.id "
			+ "AND nenn.knr=kat.knr "
			+ " AND kat.knr='"+cat.getCategoryNumber()+"' "
			+ " ORDER by kategorie, nation, verein, catteam, name  ";
		}
		
		ResultSet rs = null;
		String lastcat = "";
		ArrayList<String> teams = new ArrayList<String>();
		
		//entry counter for caterogy
		HashMap<String,Integer> catcounter =  new HashMap<String,Integer>();
		
		
		try {
			rs = DatabaseManager.queryResultSet(rs, stmtexport);
			rs.beforeFirst();
			while (rs.next()) {
				
				if (rs.getString(1) == null) {
					break;
				}
				
				//INIT teams
				if (!lastcat.equals(rs.getString("kategorie")))
				{
					teams.clear();
				}
				
				//only ONE row
				if ((rs.getString("kategoryteam").equals("t")) && (teams.contains(rs.getString("catteam"))))
				{
					// Later rows of a team already seen in this team category are skipped.
					continue;
				}
				else
				{
					teams.add(rs.getString("catteam"));
				}
				
				//set lastcat name
				lastcat = rs.getString("kategorie");
				
				StartlistEntry entry = new StartlistEntry(rs);
				
				//add entry to list
				entries.add(entry);
				
				//parse time.to ms
				int time = 3600000;
				String timeformat = "";
				if (entry.getCheckComment() != null && !entry.getCheckComment().equals("")) {
					time = StartlistExport.parseTimeMs(entry.getCheckComment());
					timeformat = StartlistExport.formatTime(entry.getCheckComment());
					
					//check comment for the out of race flag
					if (entry.getCheckComment().toUpperCase().indexOf("OOR:TRUE") > -1) 
					{
						entry.setOutOfRace(1);
					}
				}
				
				//check for time
				if (time == 0 || time == 3600000)//add entries without time to bottom
				{ 
					// Missing or zero times become 3600000 ms with the text 59:59.99.
					time = 3600000;
					timeformat = "59:59.99";
				}
				
				entry.setTimeFormatted(timeformat);
				
				//set time in calculate format
				entry.setTimeMs(time);
				
				//count entry for category
				if (!catcounter.containsKey(entry.getCategory()))
				{
					catcounter.put(entry.getCategory(), 0);
				}
				int categorycount = catcounter.get(entry.getCategory());
				categorycount++;
				catcounter.put(entry.getCategory(), categorycount);
			
			}
			
			//call comparator
			Collections.sort(entries);
			
			//calculate seeding
			int seedingcounter = 1;
			lastcat = "";
			
			
			for (int i = 0; i < entries.size(); i++) {
				
				
				//reset for new category list
				if (!entries.get(i).getCategory().equals(lastcat))
				{
					seedingcounter = 1; 
				}
				
//                add seeding and increase seeding
				entries.get(i).setSeeding(seedingcounter+0);
				
				seedingcounter++;
				lastcat = entries.get(i).getCategory();
			}
			
			// Heat and lane come from snakeHeatLanes using the full count of the entry's category.
			// This is why placement runs only after every row is counted and every seed is
			// numbered.
			for (int i = 0; i < entries.size(); i++) {
				//	HEAT und LANE berechnen
				ArrayList<Integer> heatlane = SnakeHeatLaneSeeder.snakeHeatLanes(entries.get(i).getSeeding(),catcounter.get(entries.get(i).getCategory()));  // HEAT = 0, LANE = 1
				
				entries.get(i).setHeat(heatlane.get(0));
				entries.get(i).setLane(heatlane.get(1));
			}
			
		    ResourceManager2.getInstance().closeAll();
			
			
		}
		
		
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return entries;
	
	}
	
	
    
    
    
    
}
