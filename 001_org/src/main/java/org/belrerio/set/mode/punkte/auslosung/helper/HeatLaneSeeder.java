/*
 * Assigns the entries of one category to heats and lanes by seed rank, using heats of at most
 * eight lanes. loadCategoryEntries reads the category's entries from the database and derives each
 * entry's time in ms from its check comment. It then sorts the list, numbers the seeds from 1 per
 * category and asks seedHeatLanes for a heat and lane, passing the category's entry count.
 * seedHeatLanes gets the number of heats from countHeats. The parse and format helpers take fixed
 * field positions out of a pipe-separated text that contains the HEAT|LANE marker.
 */
package org.belrerio.set.mode.punkte.auslosung.helper;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.finswimming.export.StartlistEntry;
import org.belrerio.set.finswimming.export.StartlistExport;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.W.settings.AppSettings;

public class HeatLaneSeeder {
    
    /**
     * Returns the entry count divided by eight and rounded up. For example, 17 entries give 2 with
     * remainder 1, so 3 heats. 0 entries give 0 heats.
     */
    public static int countHeats(int entries){
        int rest = entries % 8;
        int numberofheats = 0;
        int lanes = 8; // 8 Bahnen
        if (rest == 0) numberofheats = (entries/lanes);
        if ((rest > 0))numberofheats = (entries/lanes) + 1;
        return numberofheats;
    }
    
    /**
     * Returns a two-element list [heat, lane] for a 1-based seed among the given entries. Heat
     * sizes are planned first, then seeds are counted through them. A seed that is never reached,
     * such as one below 1 or beyond the planned places, leaves the result at [0, 0].
     */
    public static ArrayList<Integer> seedHeatLanes(int seeding, int entries){
        
        ArrayList<Integer> heatlane = new ArrayList<Integer>();  // HEAT = 0, LANE = 1
        heatlane.add(0);
        heatlane.add(0);
        
        //entries left for the last heat
        int rest = entries % 8;
        

        //anzahl vorläufe
        
        int numberofheats = 0;
        
        // Planned number of swimmers per heat. The list starts with the heat that takes the first
        // seeds, which is the highest heat number, and ends with heat 1.
        ArrayList<Integer> heats = new ArrayList<Integer>();
        
        //a race uses at most 8 lanes and a heat at least 3
        int lanes = 8; // 8 Bahnen
        int lanesmin = 3; // 3 Bahnen
        
        //matrix to seed to fix lanes
        ArrayList<Integer> seedmatrixlane = new ArrayList<Integer>();  // seeding to lane
        // Lane order by position inside a heat. The first seed counted into a heat swims lane 4,
        // then come lanes 5, 3, 6, 2, 7, 1 and 8, so the earlier seeds get the middle lanes.
        seedmatrixlane.add(4);
        seedmatrixlane.add(5);
        seedmatrixlane.add(3);
        seedmatrixlane.add(6);
        seedmatrixlane.add(2);
        seedmatrixlane.add(7);
        seedmatrixlane.add(1);
        seedmatrixlane.add(8);
        
        numberofheats = HeatLaneSeeder.countHeats(entries);
        
        for (int i = 1; i <=  numberofheats ; i++) {
            
            // A count divisible by eight gives only full heats; for example, 16 entries plan [8,
            // 8].
            if (rest == 0){
                heats.add(lanes);
            }
            else {
                
                //rest > 2
                if ( ( rest > 2 ) || (entries == 9 ) || (entries == 10 )) {
                    if (i == numberofheats)
                    {
                       heats.add(rest);
                    }
                    
                    else{
                     heats.add(lanes);
                    }

                }

                //rest < 3 && entries != 9, entries != 10

                  if ((rest > 0) && (rest < 3) && (entries != 9) && (entries != 10) ){

                    if (i == numberofheats) {
                        heats.add(lanesmin);
                    } else {
                        if (i == (numberofheats - 1)) {
                            heats.add(lanes - (lanesmin - rest));
                        } else {
                            heats.add(lanes);
                        }
                    }


                }

                
            }
        }
        
        // Seeds are counted through the planned heats in order, and list index i maps to heat
        // number heats.size() - i. With [8, 6, 3], seed 1 gets heat 3 lane 4, seed 9 gets heat 2
        // lane 4 and seed 15 gets heat 1 lane 4.
        int seedcount = 1;
        //calculate seeding HEAT
        for (int i = 0; i < heats.size();i++)
        {
            int max = heats.get(i);
            
            for (int j = 0; j < max; j++){
                
                if (seeding == seedcount) {
                    // Each insert followed by a remove replaces one value: first index 0 with the
                    // heat, then index 1 with the lane. The list stays at two elements.
                    heatlane.add(0, heats.size()-i);
                    heatlane.remove(1);
                    //calculate seeding LANE
                    heatlane.add(1, seedmatrixlane.get(j));
                    heatlane.remove(2);
                    return heatlane;
                }
                seedcount ++;
            }
                    
        }

        return heatlane;
        
        
    }
    
    /**
     * Loads, times, sorts, seeds and places the entries of one category and returns them. On any
     * exception the stack trace is printed and the entries gathered so far are returned, possibly
     * without seeds, heats or lanes.
     */
    public static ArrayList<StartlistEntry> loadCategoryEntries(CategoryInfo cat) {
		
		ArrayList<StartlistEntry> entries = new ArrayList<StartlistEntry>();
		
		//load entrychecks
		
		String entrystatusfilter = "";
		
		// Runs only when entry status filtering is on and a selection is set, and the selection
		// text is placed into an IN list. If the selection contains "0", entries whose check
		// status is NULL are included as well.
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
			// Team categories are read from the team entry tables. Here knr carries t.teamid,
			// catteam carries nenn.mannschaft and the check comment comes from the team row.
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
				
				// A null first column stops reading, and the remaining rows are ignored.
				if (rs.getString(1) == null) {
					break;
				}
				
				//INIT teams
				if (!lastcat.equals(rs.getString("kategorie")))
				{
					// The seen-team list is reset whenever the category changes from one row to
					// the next.
					teams.clear();
				}
				
				//only ONE row
				if ((rs.getString("kategoryteam").equals("t")) && (teams.contains(rs.getString("catteam"))))
				{
					// In a team category, any later row whose catteam was already seen in this
					// category is skipped, so one entry remains per team.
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
				// The time starts at 3600000 ms, which is one hour. A non-empty check comment
				// replaces it with the parsed time and also sets the formatted text.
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
					// A parsed 0 is treated like a missing time. Both get 3600000 ms and the
					// display text 59:59.99.
					time = 3600000;
					timeformat = "59:59.99";
				}
				
				entry.setTimeFormatted(timeformat);
				
				//set time in calculate format
				entry.setTimeMs(time);
				
				//count entry for category
				if (!catcounter.containsKey(entry.getCategory()))
				{
					// catcounter counts the kept entries per category. That count is later passed
					// to seedHeatLanes as its entries argument.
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
			
			
			// Seeds are numbered from 1 in sorted order and restart whenever an entry's category
			// differs from the one before it. For example, three entries of one category get seeds
			// 1, 2 and 3.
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
			
			// Heat and lane need the full count per category, so they are assigned only after
			// reading, counting and seeding are all done.
			for (int i = 0; i < entries.size(); i++) {
				//	HEAT und LANE berechnen
				ArrayList<Integer> heatlane = HeatLaneSeeder.seedHeatLanes(entries.get(i).getSeeding(),catcounter.get(entries.get(i).getCategory()));  // HEAT = 0, LANE = 1
				
				entries.get(i).setHeat(heatlane.get(0));
				entries.get(i).setLane(heatlane.get(1));
			}
			
                    // Resources held by ResourceManager2 are closed after all entries are placed.
                    // This step does not run if an exception is thrown earlier.
                    ResourceManager2.getInstance().closeAll();
			
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return entries;
	}
    
    public static String parseHeatField(String sothers) {
		// Each helper works only on text that contains HEAT|LANE. It splits on a literal | through
		// Pattern.quote, because split takes a regex and | alone would mean alternation. It
		// returns "" when the wanted field index does not exist.
		if (sothers.indexOf("HEAT|LANE") > -1) //$NON-NLS-1$
		{
			try {
				// For example, "A|B|C|HEAT|LANE|2|4|X|Y" splits into nine fields, so index 5 is
				// "2".
				return sothers.split(Pattern.quote("|"))[5]; //$NON-NLS-1$
			}
			catch (Exception e) {
				return ""; //$NON-NLS-1$
			}
		}
		
		return ""; //$NON-NLS-1$
	}
	
	public static String parseLaneField(String sothers) {
		if (sothers.indexOf("HEAT|LANE") > -1) //$NON-NLS-1$
		{
			try {
				// Returns index 6, which is "4" in the nine-field example.
				return sothers.split(Pattern.quote("|"))[6]; //$NON-NLS-1$
			}
			catch (Exception e) {
				return ""; //$NON-NLS-1$
			}
		}
		
		return ""; //$NON-NLS-1$
	}
	
	public static String parseExtraField(String sothers) {
		if (sothers.indexOf("HEAT|LANE") > -1) //$NON-NLS-1$
		{
			try {
				// Returns index 7, which is "X" in the nine-field example.
				return sothers.split(Pattern.quote("|"))[7]; //$NON-NLS-1$
			}
			catch (Exception e) {
				return ""; //$NON-NLS-1$
			}
		}
		
		return ""; //$NON-NLS-1$
	}
	
	public static String formatFourFields(String sothers) {
		if (sothers.indexOf("HEAT|LANE") > -1) //$NON-NLS-1$
		{
			try {
				// Joins fields 5 to 8 with " | ", so the nine-field example gives "2 | 4 | X | Y".
				return sothers.split(Pattern.quote("|"))[5] + " | " + sothers.split(Pattern.quote("|"))[6] + " | " + sothers.split(Pattern.quote("|"))[7] + " | " + sothers.split(Pattern.quote("|"))[8];  //$NON-NLS-1$
			}
			catch (Exception e) {
				return ""; //$NON-NLS-1$
			}
		}
		
		return ""; //$NON-NLS-1$
	}
	
	public static String formatFiveFields(String sothers) {
		if (sothers.indexOf("HEAT|LANE") > -1) //$NON-NLS-1$
		{
			try {
				// This needs a field at index 9, so the nine-field example returns "". split drops
				// trailing empty fields, so an empty last field also counts as missing.
				return sothers.split(Pattern.quote("|"))[5] + " | " + sothers.split(Pattern.quote("|"))[6] + " | " + sothers.split(Pattern.quote("|"))[7] + " | " + sothers.split(Pattern.quote("|"))[8] + " | " + sothers.split(Pattern.quote("|"))[9];  //$NON-NLS-1$
			}
			catch (Exception e) {
				return ""; //$NON-NLS-1$
			}
		}
		
		return ""; //$NON-NLS-1$
	}

    
}
