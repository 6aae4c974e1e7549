/*
 * Answers a serial-interface ranking request for one category by rebuilding that category's pool
 * standings and encoding them as pipe-delimited text. The request payload is decoded into a
 * category number. The category's draw tables and its position-keyed points and kata data are
 * loaded, and StandingsCalculator fills a set of per-athlete tallies that the encoder then reads
 * back by athlete key. When stored results exist for the category, rows are written for places 1
 * to 4 in result-list order, each matched to a standings key by substring; otherwise every
 * standings key becomes a row numbered by its order. getReply wraps the text in a
 * FirstRankingMessage, while the static printStandings builds the same layout for a given category
 * number and prints it.
 */
package org.belrerio.set.extension.serialinterface.messages.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.extension.serialinterface.messages.SerialMessage;
import org.belrerio.set.extension.serialinterface.messages.outgoing2.FirstRankingMessage;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.model2.MatchPool;
import org.belrerio.set.model2.MatchPoolMap;
import org.belrerio.set.model2.ResultEntry;
import org.belrerio.set.mode.elimination.auslosung.pooltable.DrawTableLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.helper.PersonNameUtil;
import org.belrerio.set.mode.elimination.auslosung.ranking.ScoreCalculator;
import org.belrerio.set.mode.elimination.auslosung.ranking.StandingsCalculator;
import org.belrerio.set.utils.NameCleaner;

/**
 * Request message whose reply is computed from database state at the moment getReply runs; the
 * only state it keeps is the payload text captured in the constructor.
 */
public class RankingRequest2 extends SerialMessage {

	// message payload, holds the category id
	private String savedCount;

	/**
	 * dataString, inherited from SerialMessage, is read only after the super constructor has
	 * processed the raw bytes, which Java guarantees by running super first.
	 */
	public RankingRequest2(byte[] msg) {
		super(msg);

		// Kept verbatim so getReply can both decode the category id from it and echo it unchanged
		// as the first reply field.
		savedCount = dataString;
	}

	/**
	 * Builds the reply on demand with nothing cached, so each call re-queries the category, pool
	 * tables and results and reflects the data current at that moment.
	 */
	@Override
	public SerialMessage getReply() {

		// The payload string is decoded through MatchIdCodec rather than parsed directly; there is
		// no branch for a missing category, so the later calls on cat depend on findByNumber
		// returning one.
		int catid = MatchIdCodec.parseCategoryId(this.savedCount);
		CategoryInfo cat = CategoryDao3.findByNumber(catid);

		MatchPoolMap poolMap = DrawTableLoader.loadPoolTables(cat, DrawOptionFormatter.currentDrawOption(), null);
		// Only the pool with id 1 is read from the loaded map, so the standings cover that single
		// pool; its name and position arrays are passed to every later ScoreCalculator call to tie
		// positions to athletes.
		MatchPool pool = poolMap.getPoolsById().get(1);

		// Points and kata names come back keyed by position strings for the current event number;
		// neither is used directly, they are resolved per athlete later together with the pool's
		// name and position arrays.
		HashMap<String, Integer> points = ResultQueries2.getPointsByPosition(cat, EventData.getInstance().getNumber(),
				"1");
		HashMap<String, String> katas = ResultQueries2.getKataNamesByPosition(cat, EventData.getInstance().getNumber(),
				"1");

		// These tree maps start empty and are handed to computeRankingForMode; afterwards the
		// encoder reads wins, ties, own score and opponent score from them by athlete key, so they
		// serve as its output tallies.
		Map<String, Integer> hmcountnames = new TreeMap<String, Integer>();
		Map<String, Integer> hmcountnameswon = new TreeMap<String, Integer>();
		Map<String, Integer> hmcountnamespointscore = new TreeMap<String, Integer>();
		Map<String, Integer> hmcountnamespointopponent = new TreeMap<String, Integer>();
		Map<String, Integer> hmcountnamesscoreother = new TreeMap<String, Integer>();
		Map<String, Integer> hmcountnamesscoreother2 = new TreeMap<String, Integer>();
		Map<String, Integer> hmcountnamesscoreother3 = new TreeMap<String, Integer>();
		Map<String, Integer> hmcountnamestie = new TreeMap<String, Integer>();
		Map<String, Integer> hmcountnamespointsdiff = new TreeMap<String, Integer>();
		Map<String, ArrayList<String>> hmcountnameswinagainst = new TreeMap<String, ArrayList<String>>();
		Map<String, Integer> hmcountnamestienocunt = new TreeMap<String, Integer>();

		// The returned map supplies the athlete keys and their order; printStandings makes the
		// same call but passes a wintype map in the last slot where this call passes null.
		Map<String, Integer> hmcountnamessort = StandingsCalculator.computeRankingForMode(hmcountnames,
				hmcountnameswon, hmcountnamespointscore, hmcountnamespointopponent, hmcountnamesscoreother,
				hmcountnamesscoreother2, hmcountnamesscoreother3, hmcountnamestie, hmcountnamespointsdiff,
				hmcountnameswinagainst, hmcountnamestienocunt, cat, pool.getFirstNames(), pool.getLastNames(),
				pool.getFieldPositions(), 4, points, pool.getMatchPositions(), pool.getSecondaryPositions()
				, null);

		// Keys are copied into an array so both branches can index them, and so the fallback
		// branch can number rows by array position.
		Object[] keys = hmcountnamessort.keySet().toArray();

		// Build return string
		String retstr = "";
		// Header fields: the raw payload is echoed before the category name, and every field,
		// including the last one of the last row, is terminated by a pipe.
		retstr += savedCount + "|";
		retstr += cat.getCategoryName() + "|";

		// The stored results for this event and category decide the layout: if any exist, rows
		// follow their place values; otherwise the computed standings order is used.
		EventResults retlist = new EventResults();
		// appendCategoryResultsPlain fills the new EventResults in place, using the event number
		// from the EventData singleton.
		ResultQueries.appendCategoryResultsPlain(retlist, EventData.getInstance().getNumber(),cat.getCategoryNumber());

		ResultEntry result = new ResultEntry();

		String place = "";
		String nameofwinner = "";
		if (retlist.getResults().size() > 0) {
			// Each result entry is tested against the place strings 1 to 4 in turn. A place equals
			// at most one of them, so an entry yields at most one row, and entries with any other
			// place yield none. Rows therefore appear in result-list order, not sorted by place.
			for (int idx = 0; idx < retlist.getResults().size(); idx++) {
				// getPlace is compared with equals, so only the exact string 1 matches; a value
				// such as 01 or a padded 1 would fall through every block.
				if (retlist.getResults().get(idx).getPlace().equals("1")) {
					result = retlist.getResults().get(idx);
					nameofwinner = result.getName();
					place = result.getPlace();
					for (int keyIdx = 0; keyIdx < keys.length; keyIdx++) {
						// Match is by substring: the first key in array order whose text contains
						// the result name is taken. A name contained in several keys maps to the
						// earliest one, and a name matching no key adds no row.
						if ((keys[keyIdx].toString()).indexOf(nameofwinner) > -1) {
							// Row layout, the same in every branch: place, name, club and nation,
							// ranking points, own score, opponent score, matches played and
							// colour, each followed by a pipe.
							retstr += place + "|";
							// The name is rebuilt from the key after trimClubSuffix: the
							// first-name part is upper-cased before it is joined to the last name
							// with a space, and the whole is passed through cleanSpacedNameUpper.
							retstr += NameCleaner
									.cleanSpacedNameUpper(
											Athlete.extractFirstName(DisplayNameUtil.trimClubSuffix("" + keys[keyIdx])).toUpperCase()
													+ " " + Athlete.extractLastName(DisplayNameUtil.trimClubSuffix("" + keys[keyIdx])))
									+ "|";
							// Club and nation text is trimmed before upper-casing, so padding
							// around it never reaches the output.
							retstr += PersonNameUtil.clubNation("" + keys[keyIdx]).trim()
									.toUpperCase() + "|";
							// Ranking points are wins times getWinPoints plus ties times
							// getTiePoints; if those returned 2 and 1, an athlete with 3 wins and
							// 1 tie would get 7. Both values are unboxed, so this relies on the
							// won and tie maps holding an entry for every key the standings
							// return.
							retstr += (hmcountnameswon.get(keys[keyIdx]) * ScoreCalculator.getWinPoints()
									+ hmcountnamestie.get(keys[keyIdx]) * ScoreCalculator.getTiePoints()) + "|";
							// String.valueOf on a missing Integer writes the text null instead of
							// throwing, unlike the unboxed sum above.
							retstr += String.valueOf(hmcountnamespointscore.get(keys[keyIdx])) + "|";
							retstr += String.valueOf(hmcountnamespointopponent.get(keys[keyIdx])) + "|";

							// played is set to 0 before the call, so if countPlayed throws, the
							// catch still appends a numeric field and the row keeps its column
							// count.
							int played = 0;
							try {
								played = ScoreCalculator.countPlayed("" + keys[keyIdx], points, pool.getFirstNames(), pool.getLastNames(),
										pool.getMatchPositions(), pool.getSecondaryPositions());
								retstr += played + "|";
							} catch (Exception ex) {
								retstr += played + "|";
							}

							// getKata resolves the athlete's entry from the position-keyed kata
							// map; only the markers _AKA_ and _AO_ are translated, to red and
							// blue.
							String kata = "";
							kata = ScoreCalculator.getKata("" + keys[keyIdx], katas, pool.getFirstNames(),
									pool.getLastNames(), pool.getMatchPositions(), pool.getSecondaryPositions());

							// Null, empty and any other kata value all produce an empty field, so
							// each row always has the same number of pipes.
							if (kata != null && !kata.equals("")) {
								if (kata.equals("_AKA_")) {
									retstr += "red" + "|";
								} else if (kata.equals("_AO_")) {
									retstr += "blue" + "|";
								} else {
									retstr += "" + "|";
								}
							} else {
								retstr += "" + "|";
							}
							// Stops after the first matching key so that one result entry never
							// emits more than one row.
							break;
						}
					}
				}

				// Place 2 is handled exactly like place 1; the four blocks differ only in the
				// place string compared.
				if (retlist.getResults().get(idx).getPlace().equals("2")) {
					result = retlist.getResults().get(idx);
					nameofwinner = result.getName();
					place = result.getPlace();
					for (int keyIdx = 0; keyIdx < (keys.length); keyIdx++) {
						if ((keys[keyIdx].toString()).indexOf(nameofwinner) > -1) {
							retstr += place + "|";
							retstr += NameCleaner
									.cleanSpacedNameUpper(
											Athlete.extractFirstName(DisplayNameUtil.trimClubSuffix("" + keys[keyIdx])).toUpperCase()
													+ " " + Athlete.extractLastName(DisplayNameUtil.trimClubSuffix("" + keys[keyIdx])))
									+ "|";
							retstr += PersonNameUtil.clubNation("" + keys[keyIdx]).trim()
									.toUpperCase() + "|";
							retstr += (hmcountnameswon.get(keys[keyIdx]) * ScoreCalculator.getWinPoints()
									+ hmcountnamestie.get(keys[keyIdx]) * ScoreCalculator.getTiePoints()) + "|";
							retstr += String.valueOf(hmcountnamespointscore.get(keys[keyIdx])) + "|";
							retstr += String.valueOf(hmcountnamespointopponent.get(keys[keyIdx])) + "|";

							int played = 0;
							try {
								played = ScoreCalculator.countPlayed("" + keys[keyIdx], points, pool.getFirstNames(), pool.getLastNames(),
										pool.getMatchPositions(), pool.getSecondaryPositions());
								retstr += played + "|";
							} catch (Exception ex) {
								retstr += played + "|";
							}

							String kata = "";
							kata = ScoreCalculator.getKata("" + keys[keyIdx], katas, pool.getFirstNames(),
									pool.getLastNames(), pool.getMatchPositions(), pool.getSecondaryPositions());

							if (kata != null && !kata.equals("")) {
								if (kata.equals("_AKA_")) {
									retstr += "red" + "|";
								} else if (kata.equals("_AO_")) {
									retstr += "blue" + "|";
								} else {
									retstr += "" + "|";
								}
							} else {
								retstr += "" + "|";
							}
							break;
						}
					}
				}

				if (retlist.getResults().get(idx).getPlace().equals("3")) {
					result = retlist.getResults().get(idx);
					nameofwinner = result.getName();
					place = result.getPlace();
					for (int keyIdx = 0; keyIdx < keys.length; keyIdx++) {
						if ((keys[keyIdx].toString()).indexOf(nameofwinner) > -1) {
							retstr += place + "|";
							retstr += NameCleaner
									.cleanSpacedNameUpper(
											Athlete.extractFirstName(DisplayNameUtil.trimClubSuffix("" + keys[keyIdx])).toUpperCase()
													+ " " + Athlete.extractLastName(DisplayNameUtil.trimClubSuffix("" + keys[keyIdx])))
									+ "|";
							retstr += PersonNameUtil.clubNation("" + keys[keyIdx]).trim()
									.toUpperCase() + "|";
							retstr += (hmcountnameswon.get(keys[keyIdx]) * ScoreCalculator.getWinPoints()
									+ hmcountnamestie.get(keys[keyIdx]) * ScoreCalculator.getTiePoints()) + "|";
							retstr += String.valueOf(hmcountnamespointscore.get(keys[keyIdx])) + "|";
							retstr += String.valueOf(hmcountnamespointopponent.get(keys[keyIdx])) + "|";

							int played = 0;
							try {
								played = ScoreCalculator.countPlayed("" + keys[keyIdx], points, pool.getFirstNames(), pool.getLastNames(),
										pool.getMatchPositions(), pool.getSecondaryPositions());
								retstr += played + "|";
							} catch (Exception ex) {
								retstr += played + "|";
							}

							String kata = "";
							kata = ScoreCalculator.getKata("" + keys[keyIdx], katas, pool.getFirstNames(),
									pool.getLastNames(), pool.getMatchPositions(), pool.getSecondaryPositions());

							if (kata != null && !kata.equals("")) {
								if (kata.equals("_AKA_")) {
									retstr += "red" + "|";
								} else if (kata.equals("_AO_")) {
									retstr += "blue" + "|";
								} else {
									retstr += "" + "|";
								}
							} else {
								retstr += "" + "|";
							}
							break;
						}
					}
				}
				// Place 4 is the last place encoded; results with a higher or non-numeric place
				// are skipped.
				if (retlist.getResults().get(idx).getPlace().equals("4")) {
					result = retlist.getResults().get(idx);
					nameofwinner = result.getName();
					place = result.getPlace();
					for (int keyIdx = 0; keyIdx < keys.length; keyIdx++) {
						if ((keys[keyIdx].toString()).indexOf(nameofwinner) > -1) {
							retstr += place + "|";
							retstr += NameCleaner
									.cleanSpacedNameUpper(
											Athlete.extractFirstName(DisplayNameUtil.trimClubSuffix("" + keys[keyIdx])).toUpperCase()
													+ " " + Athlete.extractLastName(DisplayNameUtil.trimClubSuffix("" + keys[keyIdx])))
									+ "|";
							retstr += PersonNameUtil.clubNation("" + keys[keyIdx]).trim()
									.toUpperCase() + "|";
							retstr += (hmcountnameswon.get(keys[keyIdx]) * ScoreCalculator.getWinPoints()
									+ hmcountnamestie.get(keys[keyIdx]) * ScoreCalculator.getTiePoints()) + "|";
							retstr += String.valueOf(hmcountnamespointscore.get(keys[keyIdx])) + "|";
							retstr += String.valueOf(hmcountnamespointopponent.get(keys[keyIdx])) + "|";

							int played = 0;
							try {
								played = ScoreCalculator.countPlayed("" + keys[keyIdx], points, pool.getFirstNames(), pool.getLastNames(),
										pool.getMatchPositions(), pool.getSecondaryPositions());
								retstr += played + "|";
							} catch (Exception ex) {
								retstr += played + "|";
							}

							String kata = "";
							kata = ScoreCalculator.getKata("" + keys[keyIdx], katas, pool.getFirstNames(),
									pool.getLastNames(), pool.getMatchPositions(), pool.getSecondaryPositions());

							if (kata != null && !kata.equals("")) {
								if (kata.equals("_AKA_")) {
									retstr += "red" + "|";
								} else if (kata.equals("_AO_")) {
									retstr += "blue" + "|";
								} else {
									retstr += "" + "|";
								}
							} else {
								retstr += "" + "|";
							}
							break;
						}
					}
				}
			}
		} else {
			// Without stored results, every standings key becomes a row, in the order of the keys
			// array.
			for (int keyIdx = 0; keyIdx < (keys.length); keyIdx++) {

				// Place is the one-based array position, so the first key gets 1 and the third
				// gets 3; athletes level in the standings still receive distinct numbers.
				retstr += (keyIdx + 1) + "|";
				retstr += NameCleaner
						.cleanSpacedNameUpper(
								Athlete.extractFirstName(DisplayNameUtil.trimClubSuffix("" + keys[keyIdx])).toUpperCase() + " "
										+ Athlete.extractLastName(DisplayNameUtil.trimClubSuffix("" + keys[keyIdx]))) + "|";
				// Same club and nation normalisation as in the result-driven branch, so both
				// layouts produce identical field formats.
				retstr += PersonNameUtil.clubNation("" + keys[keyIdx]).trim().toUpperCase()
						+ "|";
				retstr += (hmcountnameswon.get(keys[keyIdx]) * ScoreCalculator.getWinPoints()
						+ hmcountnamestie.get(keys[keyIdx]) * ScoreCalculator.getTiePoints()) + "|";
				retstr += String.valueOf(hmcountnamespointscore.get(keys[keyIdx])) + "|";
				retstr += String.valueOf(hmcountnamespointopponent.get(keys[keyIdx])) + "|";

				int played = 0;
				try {
					played = ScoreCalculator.countPlayed("" + keys[keyIdx], points, pool.getFirstNames(),
							pool.getLastNames(), pool.getMatchPositions(), pool.getSecondaryPositions());
					retstr += played + "|";
				} catch (Exception ex) {
					retstr += played + "|";
				}

				String kata = "";
				kata = ScoreCalculator.getKata("" + keys[keyIdx], katas, pool.getFirstNames(), pool.getLastNames(),
						pool.getMatchPositions(), pool.getSecondaryPositions());

				if (kata != null && !kata.equals("")) {
					if (kata.equals("_AKA_")) {
						retstr += "red" + "|";
					} else if (kata.equals("_AO_")) {
						retstr += "blue" + "|";
					} else {
						retstr += "" + "|";
					}
				} else {
					retstr += "" + "|";
				}
			}
		}

		// The finished pipe-delimited string becomes the payload of the FirstRankingMessage
		// returned as the reply.
		return new FirstRankingMessage(retstr);
	}

	@Override
	public byte[] getDataBytes() {
		return null;
	}

	/**
	 * Console variant of getReply: it takes a category number directly, builds the same header and
	 * row layout, and prints the string instead of returning a message. Being static, it can run
	 * without a received request.
	 */
	public static void printStandings(int catid) {

		CategoryInfo cat = CategoryDao3.findByNumber(catid);

		MatchPoolMap poolMap = DrawTableLoader.loadPoolTables(cat, DrawOptionFormatter.currentDrawOption(), null);
		MatchPool pool = poolMap.getPoolsById().get(1);

		HashMap<String, Integer> points = ResultQueries2.getPointsByPosition(cat, EventData.getInstance().getNumber(),
				"1");
		HashMap<String, String> katas = ResultQueries2.getKataNamesByPosition(cat, EventData.getInstance().getNumber(),
				"1");

		// Passed as the last argument of computeRankingForMode, where getReply passes null; this
		// is the only argument that differs between the two calls.
		HashMap<String, String> wintype = new HashMap<String, String>();

		Map<String, Integer> hmcountnames = new TreeMap<String, Integer>();
		Map<String, Integer> hmcountnameswon = new TreeMap<String, Integer>();
		Map<String, Integer> hmcountnamespointscore = new TreeMap<String, Integer>();
		Map<String, Integer> hmcountnamespointopponent = new TreeMap<String, Integer>();
		Map<String, Integer> hmcountnamesscoreother = new TreeMap<String, Integer>();
		Map<String, Integer> hmcountnamesscoreother2 = new TreeMap<String, Integer>();
		Map<String, Integer> hmcountnamesscoreother3 = new TreeMap<String, Integer>();
		Map<String, Integer> hmcountnamestie = new TreeMap<String, Integer>();
		Map<String, Integer> hmcountnamespointsdiff = new TreeMap<String, Integer>();
		Map<String, ArrayList<String>> hmcountnameswinagainst = new TreeMap<String, ArrayList<String>>();
		Map<String, Integer> hmcountnamestienocunt = new TreeMap<String, Integer>();

		Map<String, Integer> hmcountnamessort = StandingsCalculator.computeRankingForMode(hmcountnames,
				hmcountnameswon, hmcountnamespointscore, hmcountnamespointopponent, hmcountnamesscoreother,
				hmcountnamesscoreother2, hmcountnamesscoreother3, hmcountnamestie, hmcountnamespointsdiff,
				hmcountnameswinagainst, hmcountnamestienocunt, cat, pool.getFirstNames(), pool.getLastNames(),
				pool.getFieldPositions(), 4, points, pool.getMatchPositions(), pool.getSecondaryPositions()
				, wintype);

		Object[] keys = hmcountnamessort.keySet().toArray();

		// Build return string
		String retstr = "";
		// The header starts with the numeric category id as given, whereas getReply echoes the raw
		// payload text the id was decoded from.
		retstr += catid + "|";
		retstr += cat.getCategoryName() + "|";

		EventResults retlist = new EventResults();
		ResultQueries.appendCategoryResultsPlain(retlist, EventData.getInstance().getNumber(),cat.getCategoryNumber());

		ResultEntry result = new ResultEntry();

		String place = "";
		String nameofwinner = "";
		// From here the row-building logic matches getReply branch for branch; a change to the row
		// format has to be made in both methods to keep their outputs the same.
		if (retlist.getResults().size() > 0) {
			for (int idx = 0; idx < retlist.getResults().size(); idx++) {
				if (retlist.getResults().get(idx).getPlace().equals("1")) {
					result = retlist.getResults().get(idx);
					nameofwinner = result.getName();
					place = result.getPlace();
					for (int keyIdx = 0; keyIdx < keys.length; keyIdx++) {
						// Same substring match as in getReply: the first key containing the result
						// name wins, and an unmatched name adds no row.
						if ((keys[keyIdx].toString()).indexOf(nameofwinner) > -1) {
							retstr += place + "|";
							retstr += NameCleaner
									.cleanSpacedNameUpper(
											Athlete.extractFirstName(DisplayNameUtil.trimClubSuffix("" + keys[keyIdx])).toUpperCase()
													+ " " + Athlete.extractLastName(DisplayNameUtil.trimClubSuffix("" + keys[keyIdx])))
									+ "|";
							retstr += PersonNameUtil.clubNation("" + keys[keyIdx]).trim()
									.toUpperCase() + "|";
							// Same unboxing requirement as in getReply: won and tie counts must
							// exist for every matched key.
							retstr += (hmcountnameswon.get(keys[keyIdx]) * ScoreCalculator.getWinPoints()
									+ hmcountnamestie.get(keys[keyIdx]) * ScoreCalculator.getTiePoints()) + "|";
							retstr += String.valueOf(hmcountnamespointscore.get(keys[keyIdx])) + "|";
							retstr += String.valueOf(hmcountnamespointopponent.get(keys[keyIdx])) + "|";

							// A failure inside countPlayed is caught and reported as 0 played
							// matches, keeping the field present.
							int played = 0;
							try {
								played = ScoreCalculator.countPlayed("" + keys[keyIdx], points, pool.getFirstNames(), pool.getLastNames(),
										pool.getMatchPositions(), pool.getSecondaryPositions());
								retstr += played + "|";
							} catch (Exception ex) {
								retstr += played + "|";
							}

							String kata = "";
							kata = ScoreCalculator.getKata("" + keys[keyIdx], katas, pool.getFirstNames(),
									pool.getLastNames(), pool.getMatchPositions(), pool.getSecondaryPositions());

							if (kata != null && !kata.equals("")) {
								if (kata.equals("_AKA_")) {
									retstr += "red" + "|";
								} else if (kata.equals("_AO_")) {
									retstr += "blue" + "|";
								} else {
									retstr += "" + "|";
								}
							} else {
								retstr += "" + "|";
							}
							break;
						}
					}
				}

				if (retlist.getResults().get(idx).getPlace().equals("2")) {
					result = retlist.getResults().get(idx);
					nameofwinner = result.getName();
					place = result.getPlace();
					for (int keyIdx = 0; keyIdx < (keys.length); keyIdx++) {
						if ((keys[keyIdx].toString()).indexOf(nameofwinner) > -1) {
							retstr += place + "|";
							retstr += NameCleaner
									.cleanSpacedNameUpper(
											Athlete.extractFirstName(DisplayNameUtil.trimClubSuffix("" + keys[keyIdx])).toUpperCase()
													+ " " + Athlete.extractLastName(DisplayNameUtil.trimClubSuffix("" + keys[keyIdx])))
									+ "|";
							retstr += PersonNameUtil.clubNation("" + keys[keyIdx]).trim()
									.toUpperCase() + "|";
							retstr += (hmcountnameswon.get(keys[keyIdx]) * ScoreCalculator.getWinPoints()
									+ hmcountnamestie.get(keys[keyIdx]) * ScoreCalculator.getTiePoints()) + "|";
							retstr += String.valueOf(hmcountnamespointscore.get(keys[keyIdx])) + "|";
							retstr += String.valueOf(hmcountnamespointopponent.get(keys[keyIdx])) + "|";

							int played = 0;
							try {
								played = ScoreCalculator.countPlayed("" + keys[keyIdx], points, pool.getFirstNames(), pool.getLastNames(),
										pool.getMatchPositions(), pool.getSecondaryPositions());
								retstr += played + "|";
							} catch (Exception ex) {
								retstr += played + "|";
							}

							String kata = "";
							kata = ScoreCalculator.getKata("" + keys[keyIdx], katas, pool.getFirstNames(),
									pool.getLastNames(), pool.getMatchPositions(), pool.getSecondaryPositions());

							if (kata != null && !kata.equals("")) {
								if (kata.equals("_AKA_")) {
									retstr += "red" + "|";
								} else if (kata.equals("_AO_")) {
									retstr += "blue" + "|";
								} else {
									retstr += "" + "|";
								}
							} else {
								retstr += "" + "|";
							}
							break;
						}
					}
				}

				if (retlist.getResults().get(idx).getPlace().equals("3")) {
					result = retlist.getResults().get(idx);
					nameofwinner = result.getName();
					place = result.getPlace();
					for (int keyIdx = 0; keyIdx < keys.length; keyIdx++) {
						if ((keys[keyIdx].toString()).indexOf(nameofwinner) > -1) {
							retstr += place + "|";
							retstr += NameCleaner
									.cleanSpacedNameUpper(
											Athlete.extractFirstName(DisplayNameUtil.trimClubSuffix("" + keys[keyIdx])).toUpperCase()
													+ " " + Athlete.extractLastName(DisplayNameUtil.trimClubSuffix("" + keys[keyIdx])))
									+ "|";
							retstr += PersonNameUtil.clubNation("" + keys[keyIdx]).trim()
									.toUpperCase() + "|";
							retstr += (hmcountnameswon.get(keys[keyIdx]) * ScoreCalculator.getWinPoints()
									+ hmcountnamestie.get(keys[keyIdx]) * ScoreCalculator.getTiePoints()) + "|";
							retstr += String.valueOf(hmcountnamespointscore.get(keys[keyIdx])) + "|";
							retstr += String.valueOf(hmcountnamespointopponent.get(keys[keyIdx])) + "|";

							int played = 0;
							try {
								played = ScoreCalculator.countPlayed("" + keys[keyIdx], points, pool.getFirstNames(), pool.getLastNames(),
										pool.getMatchPositions(), pool.getSecondaryPositions());
								retstr += played + "|";
							} catch (Exception ex) {
								retstr += played + "|";
							}

							String kata = "";
							kata = ScoreCalculator.getKata("" + keys[keyIdx], katas, pool.getFirstNames(),
									pool.getLastNames(), pool.getMatchPositions(), pool.getSecondaryPositions());

							if (kata != null && !kata.equals("")) {
								if (kata.equals("_AKA_")) {
									retstr += "red" + "|";
								} else if (kata.equals("_AO_")) {
									retstr += "blue" + "|";
								} else {
									retstr += "" + "|";
								}
							} else {
								retstr += "" + "|";
							}
							break;
						}
					}
				}
				// Results beyond place 4 are not printed, mirroring the reply.
				if (retlist.getResults().get(idx).getPlace().equals("4")) {
					result = retlist.getResults().get(idx);
					nameofwinner = result.getName();
					place = result.getPlace();
					for (int keyIdx = 0; keyIdx < keys.length; keyIdx++) {
						if ((keys[keyIdx].toString()).indexOf(nameofwinner) > -1) {
							retstr += place + "|";
							retstr += NameCleaner
									.cleanSpacedNameUpper(
											Athlete.extractFirstName(DisplayNameUtil.trimClubSuffix("" + keys[keyIdx])).toUpperCase()
													+ " " + Athlete.extractLastName(DisplayNameUtil.trimClubSuffix("" + keys[keyIdx])))
									+ "|";
							retstr += PersonNameUtil.clubNation("" + keys[keyIdx]).trim()
									.toUpperCase() + "|";
							retstr += (hmcountnameswon.get(keys[keyIdx]) * ScoreCalculator.getWinPoints()
									+ hmcountnamestie.get(keys[keyIdx]) * ScoreCalculator.getTiePoints()) + "|";
							retstr += String.valueOf(hmcountnamespointscore.get(keys[keyIdx])) + "|";
							retstr += String.valueOf(hmcountnamespointopponent.get(keys[keyIdx])) + "|";

							int played = 0;
							try {
								played = ScoreCalculator.countPlayed("" + keys[keyIdx], points, pool.getFirstNames(), pool.getLastNames(),
										pool.getMatchPositions(), pool.getSecondaryPositions());
								retstr += played + "|";
							} catch (Exception ex) {
								retstr += played + "|";
							}

							String kata = "";
							kata = ScoreCalculator.getKata("" + keys[keyIdx], katas, pool.getFirstNames(),
									pool.getLastNames(), pool.getMatchPositions(), pool.getSecondaryPositions());

							if (kata != null && !kata.equals("")) {
								if (kata.equals("_AKA_")) {
									retstr += "red" + "|";
								} else if (kata.equals("_AO_")) {
									retstr += "blue" + "|";
								} else {
									retstr += "" + "|";
								}
							} else {
								retstr += "" + "|";
							}
							break;
						}
					}
				}
			}
		} else {
			// Fallback when the category has no stored results: rows for all standings keys,
			// numbered from 1 in key order.
			for (int keyIdx = 0; keyIdx < (keys.length); keyIdx++) {

				retstr += (keyIdx + 1) + "|";
				retstr += NameCleaner
						.cleanSpacedNameUpper(
								Athlete.extractFirstName(DisplayNameUtil.trimClubSuffix("" + keys[keyIdx])).toUpperCase() + " "
										+ Athlete.extractLastName(DisplayNameUtil.trimClubSuffix("" + keys[keyIdx]))) + "|";
				retstr += PersonNameUtil.clubNation("" + keys[keyIdx]).trim().toUpperCase()
						+ "|";
				retstr += (hmcountnameswon.get(keys[keyIdx]) * ScoreCalculator.getWinPoints()
						+ hmcountnamestie.get(keys[keyIdx]) * ScoreCalculator.getTiePoints()) + "|";
				retstr += String.valueOf(hmcountnamespointscore.get(keys[keyIdx])) + "|";
				retstr += String.valueOf(hmcountnamespointopponent.get(keys[keyIdx])) + "|";

				int played = 0;
				try {
					played = ScoreCalculator.countPlayed("" + keys[keyIdx], points, pool.getFirstNames(),
							pool.getLastNames(), pool.getMatchPositions(), pool.getSecondaryPositions());
					retstr += played + "|";
				} catch (Exception ex) {
					retstr += played + "|";
				}

				String kata = "";
				kata = ScoreCalculator.getKata("" + keys[keyIdx], katas, pool.getFirstNames(), pool.getLastNames(),
						pool.getMatchPositions(), pool.getSecondaryPositions());

				// Colour field: literal red|, blue| or an empty field, the same output that
				// getReply builds by concatenation.
				if (kata != null && !kata.equals("")) {
					if (kata.equals("_AKA_")) {
						retstr += "red|";
					} else if (kata.equals("_AO_")) {
						retstr += "blue|";
					} else {
						retstr += "|";
					}
				} else {
					retstr += "|";
				}
			}
		}

		// Output goes to standard output only; nothing is returned or sent over the serial
		// interface.
		System.out.println(retstr);
	}
}
