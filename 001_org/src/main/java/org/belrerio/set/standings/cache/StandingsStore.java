/*
 * Stores and reads round-robin pool standings as MatchData records whose id comes from poolKey and
 * whose result text holds the ranked names joined with ';'. saveKeys writes one pool, loadKeys
 * reads it back and clearKeys deletes it. getPositions and getNames read all pool records of a
 * category for the current event.
 */
package org.belrerio.set.standings.cache;

import java.util.ArrayList;
import java.util.HashMap;

import org.belrerio.set.db.category.MatchInfoDao;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchXmlStore;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;

public class StandingsStore {

	public static String poolKey(CategoryInfo cat, String Pool) {
		// Example: event 5, category 12, pool A gives RRPOOLSTANDING_5_12_A, so the key ties the
		// record to the event currently held by EventData.
		return "RRPOOLSTANDING_" + EventData.getInstance().getNumber() + "_" + cat.getCategoryNumber() + "_" + Pool;
	}

	public static void saveKeys(CategoryInfo cat, Object[] keys, String Pool) {
		MatchData mrb = new MatchData();
		mrb.setMatchId(poolKey(cat, Pool));

		String info = "";

		// Each key is followed by ';', so {Alpha, Beta} becomes Alpha;Beta; and an empty array
		// stores an empty string.
		for (int i = 0; i < keys.length; i++) {
			info += keys[i] + ";";
		}
		mrb.setResultText(info);

		MatchXmlStore.saveInBackground(mrb, false);
	}

	public static void clearKeys(CategoryInfo cat, String Pool) {
		String matchid = poolKey(cat, Pool);
		MatchInfoDao.deleteMatchInfo(matchid);
	}

	public static Object[] loadKeys(CategoryInfo cat, String Pool) {
		Object[] keys;

		String matchid = poolKey(cat, Pool);
		MatchData mrb = MatchInfoDao.loadMatchInfo(matchid);
		// Returns null when no record exists or when the loaded id differs from the requested key.
		if (mrb != null && mrb.getMatchId().equals(matchid)) {
			// split drops trailing empty strings, so the stored Alpha;Beta; comes back as two
			// keys.
			keys = mrb.getResultText().split(";");
			return keys;
		}
		return null;
	}

	public static HashMap<String, Integer> getPositions(CategoryInfo cat) {
		HashMap<String, Integer> rrpos = new HashMap<String, Integer>();
		ArrayList<MatchData> mrbs = MatchInfoDao.loadPoolStandings(EventData.getInstance().getNumber(),
				cat.getCategoryNumber());

		if (mrbs.size() > 0) {
			for (int i = 0; i < mrbs.size(); i++) {
				String[] names = mrbs.get(i).getResultText().split(";");

				if (names.length > 0) {
					for (int j = 0; j < names.length; j++) {

						// A position is the 1-based index within the name's own pool, keyed by the
						// name after DisplayNameUtil.trimClubSuffix; a name already seen in an
						// earlier record keeps its first position.
						String name = DisplayNameUtil.trimClubSuffix(names[j]);

						if (!rrpos.containsKey(name)) {
							rrpos.put(name, (j + 1));
						}
					}
				}
			}
		}
		mrbs.clear();
		return rrpos;
	}

	public static HashMap<String, String> getNames(CategoryInfo cat) {
		HashMap<String, String> rrpos = new HashMap<String, String>();
		ArrayList<MatchData> mrbs = MatchInfoDao.loadPoolStandings(EventData.getInstance().getNumber(),
				cat.getCategoryNumber());

		if (mrbs.size() > 0) {
			for (int i = 0; i < mrbs.size(); i++) {
				String names = mrbs.get(i).getResultText();
				// Keys are the record ids, which are the pool keys, and values are the raw
				// ';'-joined text.
				rrpos.put(mrbs.get(i).getMatchId(), names);
			}
		}
		mrbs.clear();
		return rrpos;
	}
}
