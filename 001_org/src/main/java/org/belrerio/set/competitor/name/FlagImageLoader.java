/*
 * Finds country codes for athletes and teams through caches kept in MainFrame, and loads small
 * flag images for those codes into another MainFrame cache. A lookup checks the plain map, then
 * the "Pretty" map. On a miss it queries CountryLookupQueries and stores the answer in the plain
 * map, so the same key is not queried again. initCountryCaches runs when the plain map is still
 * null. The image loaders turn names into abbreviated long forms, resolve their code, and read
 * images/flags_small/<code in lowercase>.png, waiting with a MediaTracker until loading ends.
 */
package org.belrerio.set.competitor.name;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JPanel;

import org.belrerio.set.db.category.CountryLookupQueries;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;

public class FlagImageLoader {
	
	
	/**
	 * Any exception, including one from the query, returns an empty string and stores nothing.
	 */
	public static String athleteCountry(final String name) {
		try {
			
			if (MainFrame.getCompFlags() == null) initCountryCaches();
			if(MainFrame.getCompFlags().containsKey(name)) return MainFrame.getCompFlags().get(name);	
			else if(MainFrame.getCompFlagsPretty().containsKey(name)) return MainFrame.getCompFlagsPretty().get(name);			
			else {
				MainFrame.getCompFlags().put(name, CountryLookupQueries.findNationCodeByName(name));
				return MainFrame.getCompFlags().get(name);
			}
			
		} catch(Exception e) {
			return "";
		}
	}
	
	/**
	 * Keys are tried from most to least specific. For team "Lions" in category 12 of event 3,
	 * "Lions_12_3" is tried in both maps, then "Lions_3" in both. A miss queries by name and
	 * category and caches the answer under "Lions_12_3".
	 */
	public static String teamCountry(final String name, final CategoryInfo cat) {
		try {
			
			if (MainFrame.getCompFlagsTeams() == null) initCountryCaches();			
			if( MainFrame.getCompFlagsTeams().containsKey(name+ "_"+cat.getCategoryNumber()+"_"+EventData.getInstance().getNumber())) return MainFrame.getCompFlagsTeams().get(name+ "_"+cat.getCategoryNumber()+"_"+EventData.getInstance().getNumber());	
			else if(MainFrame.getCompFlagsTeamsPretty().containsKey(name+ "_"+cat.getCategoryNumber()+"_"+EventData.getInstance().getNumber()))  return MainFrame.getCompFlagsTeamsPretty().get(name+ "_"+cat.getCategoryNumber()+"_"+EventData.getInstance().getNumber());	
			else if(MainFrame.getCompFlagsTeams().containsKey(name+ "_"+EventData.getInstance().getNumber())) return MainFrame.getCompFlagsTeams().get(name+ "_"+EventData.getInstance().getNumber());	
			else if(MainFrame.getCompFlagsTeamsPretty().containsKey(name+ "_"+EventData.getInstance().getNumber()))  return MainFrame.getCompFlagsTeamsPretty().get(name+ "_"+EventData.getInstance().getNumber());	

			else {
				MainFrame.getCompFlagsTeams().put(name+ "_"+cat.getCategoryNumber()+"_"+EventData.getInstance().getNumber(), CountryLookupQueries.findTeamNationCode(name, ""+cat.getCategoryNumber()));
				return MainFrame.getCompFlagsTeams().get(name+ "_"+cat.getCategoryNumber()+"_"+EventData.getInstance().getNumber());
			}
			
		} catch(Exception e) {
			// Unlike the athlete lookup, failures print a stack trace before returning an empty
			// string.
			e.printStackTrace();
			return "";
		}
	}
		
	/**
	 * initCompFlags comes first so that the two loads have maps to fill; the log lines do nothing
	 * else.
	 */
	public static void initCountryCaches() {
		MainFrame.initCompFlags();
		MainFrame.getInstance().getLogger().info("Init HashMap Competitor Country Flags...");
		MainFrame.getInstance().getLogger().info("Load HashMap Competitor Country Flags...");
		CountryLookupQueries.loadNamesAndCountries();
		CountryLookupQueries.loadTeamCountries();
	}
	
	public static void loadFlagImages(final String[] Vorname, final String[] Nachname, final CategoryInfo cat, Component comp) {

		// The two arrays are parallel first-name and last-name lists; null, empty or
		// unequal-length arrays end the call with nothing loaded.
		if(Vorname==null || Nachname==null || Vorname.length<1 || Nachname.length<1 || Vorname.length!=Nachname.length) return;

		for(int i=0; i<Vorname.length; i++) {
			try {
				if(Vorname[i]==null || Nachname[i]==null || Vorname[i].equals("") || Nachname[i].equals("")) continue;
				
				String country="";
				// Each pair is joined with a space and abbreviated in long form before the athlete
				// or team lookup, chosen by the "t" team flag.
				if(!cat.getTeam().equals("t")) country = athleteCountry(DisplayNameUtil.abbreviatedName(cat, Vorname[i]+" "+Nachname[i], true));
				else country = teamCountry(DisplayNameUtil.abbreviatedName(cat, Vorname[i]+" "+Nachname[i], true), cat);
				if (country.equals("")) continue;

				// A code that already holds a non-null image is skipped, so each flag file is read
				// once while it stays cached.
				if(MainFrame.getCompFlagsImg().containsKey(country) && MainFrame.getCompFlagsImg().get(country)!=null) continue;
				

				MainFrame.getInstance().getLogger().info("Load flag images: "+country);

				// getImage returns before loading finishes. The MediaTracker on comp, or on a new
				// JPanel when comp is null, blocks until the image is done. An interrupt only ends
				// the wait early, and the image is still cached.
				Image img = Toolkit.getDefaultToolkit().getImage("images/flags_small/"+country.toLowerCase()+".png");
				if(comp==null) comp = new JPanel();
				if(comp!=null && img!=null) {
					MediaTracker mt = new MediaTracker(comp);
					mt.addImage(img, 0);
					try {
						mt.waitForAll();
					} catch (InterruptedException e) {
					}
				}
				// Stored under the code, so the earlier check skips this code for the later names.
				MainFrame.getCompFlagsImg().put(country, img);

				
				
			} catch(Exception e) {}
		}
	}
	
	/**
	 * Does the same per-name work as loadFlagImages for the values of two integer-keyed maps,
	 * either of which may be null. Values are not checked for null or empty first; any exception
	 * skips only that entry.
	 */
	public static void loadFlagImagesFor(final HashMap<Integer, String> trost1, final HashMap<Integer, String> trost2, final CategoryInfo cat, Component comp) {
		
		
		
		if(trost1!=null)
		for (Iterator<Integer> iterator1 = trost1.keySet().iterator(); iterator1.hasNext();) {
			int key = iterator1.next();
			
			try {
				String country="";
				if(!cat.getTeam().equals("t")) country = athleteCountry(DisplayNameUtil.abbreviatedName(cat, trost1.get(key), true));
				else country = teamCountry(DisplayNameUtil.abbreviatedName(cat, trost1.get(key), true), cat);
				if (country.equals("")) continue;

				if(MainFrame.getCompFlagsImg().containsKey(country) && MainFrame.getCompFlagsImg().get(country)!=null) continue;

				MainFrame.getInstance().getLogger().info("Load flag images: "+country);

				Image img = Toolkit.getDefaultToolkit().getImage("images/flags_small/"+country.toLowerCase()+".png");
				if(comp==null) comp = new JPanel();
				if(comp!=null && img!=null) {
					MediaTracker mt = new MediaTracker(comp);
					mt.addImage(img, 0);
					try {
						mt.waitForAll();
					} catch (InterruptedException e) {
					}
				}
				MainFrame.getCompFlagsImg().put(country, img);
				
			} catch(Exception e) {}
		}
		
		// The second map gets exactly the same treatment as the first; codes cached while handling
		// the first map are skipped here.
		if(trost2!=null)
		for (Iterator<Integer> iterator2 = trost2.keySet().iterator(); iterator2.hasNext();) {
			int key = iterator2.next();
			try {
				String country="";
				if(!cat.getTeam().equals("t")) country = athleteCountry(DisplayNameUtil.abbreviatedName(cat, trost2.get(key), true));
				else country = teamCountry(DisplayNameUtil.abbreviatedName(cat, trost2.get(key), true), cat);
				if (country.equals("")) continue;

				if(MainFrame.getCompFlagsImg().containsKey(country) && MainFrame.getCompFlagsImg().get(country)!=null) continue;

				MainFrame.getInstance().getLogger().info("Load flag images: "+country);

				Image img = Toolkit.getDefaultToolkit().getImage("images/flags_small/"+country.toLowerCase()+".png");
				if(comp==null) comp = new JPanel();
				if(comp!=null && img!=null) {
					MediaTracker mt = new MediaTracker(comp);
					mt.addImage(img, 0);
					try {
						mt.waitForAll();
					} catch (InterruptedException e) {
					}
				}
				MainFrame.getCompFlagsImg().put(country, img);
				
			} catch(Exception e) {}
		}
		
		
		
	}

	
	
	/**
	 * Same lookup order and caching as athleteCountry, but each cache miss is logged before the
	 * query.
	 */
	public static String fetchAthleteCountry(final String name) {
		try {
			
			if (MainFrame.getCompFlags() == null) initCountryCaches();
			if(MainFrame.getCompFlags().containsKey(name)) return MainFrame.getCompFlags().get(name);	
			else if(MainFrame.getCompFlagsPretty().containsKey(name)) return MainFrame.getCompFlagsPretty().get(name);			
			else {
				MainFrame.getInstance().getLogger().info("Not found athlete countries: "+name);
				MainFrame.getCompFlags().put(name, CountryLookupQueries.findNationCodeByName(name));
				return MainFrame.getCompFlags().get(name);
			}
			
		} catch(Exception e) {
			return "";
		}
	}
	
	
	/**
	 * Unlike teamCountry, only the name_category_event key is tried; the event-only fallback is
	 * never consulted, and misses are logged before the query.
	 */
	public static String fetchTeamCountry(final String name, final CategoryInfo cat) {
		try {
			
			if (MainFrame.getCompFlagsTeams() == null) initCountryCaches();			
			if( MainFrame.getCompFlagsTeams().containsKey(name+ "_"+cat.getCategoryNumber()+"_"+EventData.getInstance().getNumber())) return MainFrame.getCompFlagsTeams().get(name+ "_"+cat.getCategoryNumber()+"_"+EventData.getInstance().getNumber());	
			else if(MainFrame.getCompFlagsTeamsPretty().containsKey(name+ "_"+cat.getCategoryNumber()+"_"+EventData.getInstance().getNumber()))  return MainFrame.getCompFlagsTeamsPretty().get(name+ "_"+cat.getCategoryNumber()+"_"+EventData.getInstance().getNumber());	

			else {
				MainFrame.getInstance().getLogger().info("Not found team countries: "+name+ "_"+cat.getCategoryNumber()+"_"+EventData.getInstance().getNumber());
				MainFrame.getCompFlagsTeams().put(name+ "_"+cat.getCategoryNumber()+"_"+EventData.getInstance().getNumber(), CountryLookupQueries.findTeamNationCode(name, ""+cat.getCategoryNumber()));
				return MainFrame.getCompFlagsTeams().get(name+ "_"+cat.getCategoryNumber()+"_"+EventData.getInstance().getNumber());
			}
			
		} catch(Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	
}
