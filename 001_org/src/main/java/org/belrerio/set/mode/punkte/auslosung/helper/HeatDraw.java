/*
 * Builds a seeded start list for one category. loadEntries queries the entries and keeps one row
 * per team in team categories. It turns each entry's check comment into a time in milliseconds,
 * sorts the list and numbers the entries per category. It then asks seedHeatLane for each entry's
 * heat and lane, and seedHeatLane uses heatCount to split the category into heats of at most eight
 * lanes.
 */
package org.belrerio.set.mode.punkte.auslosung.helper;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.finswimming.export.StartlistEntry;
import org.belrerio.set.finswimming.export.StartlistExport;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;

public class HeatDraw {
	
	/**
	 * Any count of eight or less, zero included, gives one heat; above that the count is rounded
	 * up to whole heats of eight, so 9 gives 2 and 17 gives 3.
	 */
	public static int heatCount(int entries) {
		int numberofheats = 1;
		if (entries > 8) {
			numberofheats = (int)Math.ceil(entries / 8.0);
		}
		
		return numberofheats;
	}
	
	/**
	 * Return Heat and Lane
	 * - Heats are filled in groups of three, counted from the last heat
	 * - Lanes are filled in the order 4,5,3,6,2,7,1,8
	 * @return list with heat at index 0 and lane at index 1 (0/0 if not found)
	 */
	public static ArrayList<Integer> seedHeatLane(int seeding, int entries) {
		
		// Starts as [0, 0], so a seeding below 1 or above entries, which the loops never reach,
		// comes back as heat 0, lane 0.
		ArrayList<Integer> heatlane = new ArrayList<Integer>();
		heatlane.add(0);
		heatlane.add(0);
		
		int numberofheats = heatCount(entries);
		
		ArrayList<Integer> seedmatrixlane = new ArrayList<Integer>();
		
		seedmatrixlane.add(4);
		seedmatrixlane.add(5);
		seedmatrixlane.add(3);
		seedmatrixlane.add(6);
		seedmatrixlane.add(2);
		seedmatrixlane.add(7);
		seedmatrixlane.add(1);
		seedmatrixlane.add(8);
		
		// counter is the seeding of the slot being visited. Within a block of up to three heats,
		// each lane in the order is handed out across those heats before the next lane is used.
		// With 17 entries and 3 heats, seedings 1, 2, 3 get lane 4 in heats 3, 2, 1, and seedings
		// 16 and 17 get lane 7 in heats 3 and 2, which leaves heat 1 with five swimmers.
		int counter = 1;
		// A block holds 24 slots, so with 25 entries and 4 heats the first block fills heats 4, 3
		// and 2 and seeding 25 lands in heat 1, lane 4.
		for (int start=1;start<=numberofheats && counter <= entries;start=start+3) {
			for (int j=0;j<seedmatrixlane.size() && counter <= entries;j++) {
				for (int i=start;i<start+3 && i<=numberofheats;i++) {
					if (counter==seeding) {
						// Heat numberofheats+1-i puts the lowest seedings in the last heat; the
						// add and remove pairs overwrite both placeholders, leaving exactly [heat,
						// lane].
						heatlane.add(0, numberofheats+1-i);
						heatlane.remove(1);
						heatlane.add(1, seedmatrixlane.get(j));
						heatlane.remove(2);
						return heatlane;
					}
					counter++;
				}
			}
		}
		
		return heatlane;
	}

	/**
	 * Heat & Lane Auslosung
	 * - Nach Zeit 
	 * - Maximal acht teilnehmer pro Heat (Acht Bahnen)
	 * - Fehlende/Leere Zeiten am schluss
	 */
	public static ArrayList<StartlistEntry> loadEntries(final CategoryInfo cat) {
			
		final ArrayList<StartlistEntry> entries = new ArrayList<StartlistEntry>();
		
		// Stays empty unless the draw filter setting is the string "true" and a status selection
		// is set. A "0" anywhere in the selection also admits rows whose status is NULL.
		String entrystatusfilter = "";
		if (AppSettings.getSetDrawFilterEntryStatus().equals("true") && !AppSettings.getSetDrawEntryStatusSelect().equals("")) {
			if (AppSettings.getSetDrawEntryStatusSelect().indexOf("0")>-1) {
				entrystatusfilter += " AND ( nenn.checkokentry IN (" + AppSettings.getSetDrawEntryStatusSelect() + ") OR nenn.checkokentry IS NULL ) ";
			} else {
				entrystatusfilter += " AND nenn.checkokentry IN (" + AppSettings.getSetDrawEntryStatusSelect() + ") ";
			}
		}
		
		String stmtexport = " select nam.name as name, nam.nnr as nnr, kat.katbez as kategorie, kat.knr as knr, ver.bezeichnung as verein, nat.bezeichnung as nation,  nenn.checkcomentry as checkcomentry  , nam.wkfid as wkfid, '' as catteam,  nenn.time as nenntime,  nam.geburt as geburt  , nat.kurz as natkurz, nam.geschlecht as geschlecht, kat.alterVon as alterVon, kat.alternichtmehr as alternichtmehr, kat.geschlecht as katsex, kat.team as kategoryteam  FROM nennungeneinzel nenn, verein ver left outer join landesverband lv on ver.lvnr=lv.id, names nam, nation nat, kategorie kat  WHERE nenn.vernr='"+EventData.getInstance().getNumber()+"' AND nenn.nnr=nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id AND nenn.katnr=kat.knr  AND kat.knr='"+cat.getCategoryNumber()+"' "+entrystatusfilter+" ORDER by kategorie, nation, verein, catteam, name  ";
		// Team categories read the team tables, take the team id as knr and the team's check
		// comment, and append no status filter.
		if (cat.getTeam().equals("t")) {
			stmtexport = " select nam.name as name, nam.nnr as nnr, kat.katbez as kategorie, t.teamid as knr, ver.bezeichnung as verein, nat.bezeichnung as nation, t.checkcomentry as checkcomentry  , nam.wkfid as wkfid, nenn.mannschaft as catteam, nenn.time as nenntime, nam.geburt as geburt  , nat.kurz as natkurz, nam.geschlecht as geschlecht, kat.alterVon as alterVon, kat.alternichtmehr as alternichtmehr, kat.geschlecht as katsex, kat.team as kategoryteam  FROM nennungenteam nenn, team t, verein ver left outer join landesverband lv on ver.lvnr=lv.id, names nam, nation nat, kategorie kat  WHERE nenn.vernr='"+EventData.getInstance().getNumber()+"' AND nenn.teamid = t.teamid AND t.nnr = nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id AND nenn.knr=kat.knr  AND kat.knr='"+cat.getCategoryNumber()+"'  ORDER by kategorie, nation, verein, catteam, name  ";
		}
		ResultSet rs = null; 
		
		String lastcat = "";
		ArrayList<String> teams = new ArrayList<String>();
		
		HashMap<String,Integer> catcounter = new HashMap<String,Integer>();
		
		try {
			
			rs = DatabaseManager.queryResultSet(rs, stmtexport);
		
			rs.beforeFirst();
			
			while (rs.next() && rs.getString(1)!=null) {
				
				// The remembered team names reset on each category change, so only a repeat within
				// the same category is skipped.
				if (!lastcat.equals(rs.getString("kategorie"))) {
					teams.clear();
				}
				
				// Team members after the first one of a team are skipped
				if (rs.getString("kategoryteam").equals("t") && teams.contains(rs.getString("catteam"))) {
					
				} else {
					
					teams.add(rs.getString("catteam"));
					
					lastcat = rs.getString("kategorie");
					
					// Teilnehmerliste erzeugen
					StartlistEntry entry = new StartlistEntry(rs);
					entries.add(entry);
					
					// Finale Zeit formatieren - Wenn keine vorhanden immer am ende der startliste (59:59)
					int time = 3600000;
					String timeformat = "";
					if (entry.getCheckComment() != null && !entry.getCheckComment().equals("")) {
						time = StartlistExport.parseTimeMs(entry.getCheckComment());
						timeformat = StartlistExport.formatTime(entry.getCheckComment());
						// Zusatzinformation out of race (ooR:true)
						if (entry.getCheckComment().toUpperCase().indexOf("OOR:TRUE")>-1) {
							entry.setOutOfRace(1);
						}
					}
					// Fehlende Zeiten am Schluss sortieren
					if (time == 0 || time == 3600000) {
						time = 3600*1000;
						timeformat = "59:59.99";
					}
					
					entry.setTimeFormatted(timeformat);
					entry.setTimeMs(time);
				
					// Per-category count of kept entries, later passed as the entries argument to
					// seedHeatLane.
					if (!catcounter.containsKey(entry.getCategory())) {
						catcounter.put(entry.getCategory(), 0);
					}
					int zwc = catcounter.get(entry.getCategory());
					zwc++;
					catcounter.put(entry.getCategory(), zwc);
					
				}
				
			}
			
			Collections.sort(entries);
			
			// Seedings restart at 1 whenever the category differs from the previous entry, so this
			// relies on the sort keeping each category's entries together.
			int seedingcounter = 1;
			lastcat = "";
			for (int i=0;i<entries.size();i++) {
				if (!entries.get(i).getCategory().equals(lastcat)) {
					seedingcounter = 1;
				}
				entries.get(i).setSeeding(seedingcounter+0);
				seedingcounter++;
				lastcat = entries.get(i).getCategory();
			}
			
			for (int i=0;i<entries.size();i++) {
				// Each entry's seeding is placed within its own category's count; a seeding
				// outside that range gives heat 0, lane 0.
				ArrayList<Integer> heatlane = HeatDraw.seedHeatLane(entries.get(i).getSeeding(), catcounter.get(entries.get(i).getCategory()));
				entries.get(i).setHeat(heatlane.get(0));
				entries.get(i).setLane(heatlane.get(1));
			}

			ResourceManager2.getInstance().closeAll();
						
		} catch (Exception e) {
			// On any failure the entries collected so far are returned, possibly without seedings,
			// heats or lanes.
			e.printStackTrace();
		}
				
		return entries;
		
	}
	
}
