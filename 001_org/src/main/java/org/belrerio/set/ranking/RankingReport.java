package org.belrerio.set.ranking;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.jdom.Document;

import org.belrerio.set.db.category.EntryQueries2;
import org.belrerio.set.export2.ResultListExporter;
import org.belrerio.set.export2.XmlSerializer;
import org.belrerio.set.model.Athlete;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.placement.PlaceListBuilder;

/**
 * The ranking (places by category, from the draws and point lists) of the event as
 * xml/ranking.xml, for all categories, one category or a list of them; a club name, when given,
 * keeps only that club's competitors.
 */
public class RankingReport {

	/**
	 * Passing null as the category list keeps every category, and the empty club name keeps every
	 * club.
	 */
	public static void createAll() {
		write(null, "");
	}

	public static void create(int category, String club) {
		// The category is compared as text with each result's category, so the number is turned
		// into a string.
		write(new String[] { "" + category }, club);
	}

	public static void create(String[] categories, String club) {
		write(categories, club);
	}

	private static void write(String[] categories, String club) {
		HashMap<Integer, Athlete> eventcomp = EntryQueries2.loadDrawAndRankings(EventData.getInstance().getNumber());
		EventResults reslist = PlaceListBuilder.buildPlaceList(eventcomp, false);
		List<String> keep = categories == null ? null : Arrays.asList(categories);
		for (int i = 0; i < reslist.getResults().size(); i++) {
			boolean drop = keep != null && !keep.contains(reslist.getResults().get(i).getCategory());
			if (club != null && !club.equals("") && !club.equals(reslist.getResults().get(i).getClub())) {
				drop = true;
			}
			if (drop) {
				// Removing shifts later results down by one, so the index steps back to check the
				// same slot again.
				reslist.getResults().remove(i);
				i--;
			}
		}
		reslist.sortResults();
		Document document = ResultListExporter.buildResultsDocument(reslist, false);
		// The xml folder must exist before saving; mkdirs does nothing when it is already there.
		new File("xml").mkdirs();
		XmlSerializer.saveDocument(document, new File("xml", "ranking.xml"));
	}
}
