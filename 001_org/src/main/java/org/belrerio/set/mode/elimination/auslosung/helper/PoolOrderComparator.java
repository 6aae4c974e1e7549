/*
 * Comparator that orders competitor entries by a country string, looked up through FlagImageLoader
 * from each entry's abbreviated display name and followed by the entry's own text. Entries
 * therefore group by country and then sort by their text.
 */
package org.belrerio.set.mode.elimination.auslosung.helper;

import java.util.Comparator;

import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.model2.CategoryInfo;

class PoolOrderComparator implements Comparator<Object> {
	
	CategoryInfo category = null;
	
	public PoolOrderComparator(CategoryInfo cat) {
		this.category = cat;
	}

	@Override
	public int compare(Object first, Object second) {
		
		String astr = first.toString();
		String bstr = first.toString();
		
		// The category team flag "t" selects the team lookup, which also takes the category; any
		// other value uses the athlete lookup.
		if (!this.category.getTeam().equals("t")) {
			astr = FlagImageLoader.fetchAthleteCountry
					(DisplayNameUtil.abbreviatedName(this.category, first.toString(), true)) + first;
			bstr = FlagImageLoader.fetchAthleteCountry
					(DisplayNameUtil.abbreviatedName(this.category, second.toString(), true)) + second;
		} else {
			astr = FlagImageLoader.fetchTeamCountry
					(DisplayNameUtil.abbreviatedName(this.category, first.toString(), true), category) + first;
			bstr = FlagImageLoader.fetchTeamCountry
					(DisplayNameUtil.abbreviatedName(this.category, second.toString(), true), category) + second;
		}
		// Equal keys return 0, which a TreeSet treats as the same element, so one of the two is
		// dropped.
		return astr.compareTo(bstr);
	}
}
