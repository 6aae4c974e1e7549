/*
 * Collects the medal matches of the schedule, sorts them and returns them as a
 * MatchScheduleMessage. There are two sources: stored matches that appear in the match timetable,
 * and entries from the timetable's medal-match map. Each kept row is the source's own vector with
 * a match id and a display label appended, so the source vectors are changed in place. The merged
 * rows are sorted by their second element.
 */
package org.belrerio.set.extension.serialinterface.messages.request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.TimetableQueries;
import org.belrerio.set.extension.serialinterface.messages.SerialMessage;
import org.belrerio.set.extension.serialinterface.messages.outgoing2.MatchScheduleMessage;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Match;

public class MedalMatchesRequest extends SerialMessage {


	public MedalMatchesRequest(byte[] msg) {
		super(msg);
	}

	@Override
	public SerialMessage getReply() {

		Vector<Match> mcbv = MatchCallingDb.getAllMatches();

		HashMap<String, Vector<String>> dtminfo = MatchCallingDb.getMatchTimetable();

		ArrayList<Vector<String>> mcinfo = new ArrayList<Vector<String>>();

		for (int i = 0; i < mcbv.size(); i++) {
			// Only matches whose number, as a string, is a key of the timetable map are kept; the
			// rest are skipped.
			if (dtminfo.containsKey("" + mcbv.get(i).getMatchNumber())) { // match is in timetable
				Vector<String> info = dtminfo.get("" + mcbv.get(i).getMatchNumber());
				int tabletype = mcbv.get(i).getTableType();
				String matchid = "";

				CategoryInfo cat = CategoryDao3.findByNumber(mcbv.get(i).getCatId());
				CompetitionSettings catevent = CategoryDao2.loadCategory(cat.getCategoryNumber());

				matchid = MatchIdCodec.buildMatchIdFromCategory(tabletype, cat, mcbv.get(i));
				info.add(matchid);
				
				String matchadd = "";
				// Table type 6 rows are bronze bouts, with pool 1 labelled "Bronze Medal Match 1"
				// and any other pool "2". The rest are gold, except categories whose round-robin
				// setting is 1 (plain "#n") or 2 (text from MatchIdCodec).
				if (tabletype == 6) { // consolation match
					if (mcbv.get(i).getPool() == 1) {
						matchadd = "Bronze Medal Match 1 #" + mcbv.get(i).getMatchNumberShow();
					} else {
						matchadd = "Bronze Medal Match 2 #" + mcbv.get(i).getMatchNumberShow();
					}
				} else {// main match
					matchadd = "Gold Medal Match #" + mcbv.get(i).getMatchNumberShow();
					if (catevent.getRoundRobin() == 1) {
						matchadd = "#" + mcbv.get(i).getMatchNumberShow();
					}
					if (catevent.getRoundRobin() == 2) {
						matchadd=MatchIdCodec.getMatchInfo(matchid, 1, cat.getCategoryName());
					}
				}
				info.add(matchadd + " - " + cat.getCategoryName().toUpperCase());
				mcinfo.add(info);
			}
		}

		HashMap<String, Vector<String>> dtminfokatapl = TimetableQueries.getMedalMatchMap();
		Iterator<String> it = dtminfokatapl.keySet().iterator();
		while (it.hasNext()) {
			String matchid = it.next();
			try {
				// Element 2 holds text such as "<category> Gold Medal Match"; the part before the
				// label becomes the upper-cased category, e.g. "Kumite Gold Medal Match" gives
				// "Gold Medal Match - KUMITE".
				String catname = dtminfokatapl.get(matchid).get(2);

				Vector<String> info = dtminfokatapl.get(matchid);

				info.add(matchid);
				// If none of the three labels occurs, only the match id is appended, and the row
				// is still added.
				if (catname.indexOf("Bronze Medal Match 1") > -1) {
					info.add("Bronze Medal Match 1" + " - " + catname.substring(0, catname.indexOf("Bronze Medal Match 1")).trim().toUpperCase());
				}
				if (catname.indexOf("Bronze Medal Match 2") > -1) {
					info.add("Bronze Medal Match 2" + " - " + catname.substring(0, catname.indexOf("Bronze Medal Match 2")).trim().toUpperCase());
				}
				if (catname.indexOf("Gold Medal Match") > -1) {
					info.add("Gold Medal Match" + " - " + catname.substring(0, catname.indexOf("Gold Medal Match")).trim().toUpperCase());
				}
				mcinfo.add(info);

			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}

		Collections.sort(mcinfo, new java.util.Comparator() {
			@Override
			public int compare(Object o, Object o1) {

				Vector<String> p1 = (Vector<String>) o;
				Vector<String> p2 = (Vector<String>) o1;

				return compareSecondField(p1, p2);
			}

			public int compareSecondField(Vector<String> o1, Vector<String> o2) {
				try {
					// Compares element 1 as strings, so the order is lexicographic ("10" before
					// "9"). Rows where the comparison throws, such as a vector shorter than two,
					// count as equal.
					return o1.get(1).compareTo(o2.get(1));
				} catch (Exception e) {
					return 0;
				}
			}
		});

		SerialMessage sm = new MatchScheduleMessage(mcinfo);

		return sm;
	}

	@Override
	public byte[] getDataBytes() {
		return null;
	}

}
