/*
 * Orders draw entries: seeded entries first by ascending seed, then the rest grouped by country.
 * Seeds come from the given map, looked up by the abbreviated display name. They are used only
 * when the mark-seeded setting is "true"; otherwise every entry gets the 10000000 placeholder and
 * only the country ordering applies.
 */
package org.belrerio.set.mode.elimination.auslosung.helper;

import java.util.Comparator;
import java.util.HashMap;

import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.W.settings.AppSettings;

class SeedOrderComparator implements Comparator<Object> {

    CategoryInfo category;
    private HashMap<String,Integer> seeding;

    public SeedOrderComparator(CategoryInfo cat, HashMap<String,Integer> seeding) {
        this.category = cat;
        this.seeding = seeding;
    }

    @Override
    public int compare(Object first, Object second) {
    	
    	String astr=first.toString();
    	String bstr=second.toString();
    	
    	String astrwc=DisplayNameUtil.abbreviatedName(category, astr, true);
    	String bstrwc=DisplayNameUtil.abbreviatedName(category, bstr, true);

    	// Placeholder that sorts unseeded entries after every smaller seed.
    	int seed1=10000000;
    	int seed2=10000000;
    	
    	// Set Order
    	
    	if (seeding.containsKey(astrwc) && AppSettings.getDrawMarkSeeded().equals("true")) seed1=seeding.get(astrwc);
    	if (seeding.containsKey(bstrwc) && AppSettings.getDrawMarkSeeded().equals("true")) seed2=seeding.get(bstrwc);
    	
    	System.out.println(astrwc+" -> "+seed1+" : "+bstrwc+" -> "+seed2);
    	
    	if (seed1<seed2) {
    		return -1;
    	} else if (seed1>seed2) {
    		return 1;
    	} else if (seed1==seed2) {
            // Equal seeds compare the country string from FlagImageLoader prefixed to the original
            // text, so entries from the same country fall back to their full text. Team categories
            // ("t") use the team lookup with the category.
            if (!category.getTeam().equals("t")) {
                astr = FlagImageLoader.athleteCountry(DisplayNameUtil.abbreviatedName(category, first.toString(), true))+first;
                bstr = FlagImageLoader.athleteCountry(DisplayNameUtil.abbreviatedName(category, second.toString(), true))+second;
            } else {
                astr = FlagImageLoader.teamCountry(DisplayNameUtil.abbreviatedName(category, first.toString(), true), category)+first;
                bstr = FlagImageLoader.teamCountry(DisplayNameUtil.abbreviatedName(category, second.toString(), true), category)+second;
            }
            return astr.compareTo(bstr);
        }
    	
    	
        return 0;
    }

}
