/*
 * Keeps a team match's composition, referees, scores and winner in one MatchData record whose id
 * is TEAMMATCH_ followed by the match id. comment, comment2 and comment3 hold team A ids, team B
 * ids and category numbers, and comment5 and comment6 the nations. Each is joined with ';' so that
 * field i belongs to round i+1, while comment4 holds referees and comment7 the winner.
 * saveTeamMatch writes the record in the background. The other methods read it field by field,
 * swallow errors and fall back to 0, an empty string, 1000 or no added entries.
 */
package org.belrerio.set.teammatch.ui;

import java.util.ArrayList;

import org.belrerio.set.db.category.MatchInfoDao;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchXmlStore;

public class TeamMatchStore {

	public static String teamMatchKey(String matchid) {
		return "TEAMMATCH_" + matchid;
	}

	public static void saveTeamMatch(String matchid, ArrayList<String> teama, ArrayList<String> teamb,
			ArrayList<String> cats, ArrayList<String> nata, ArrayList<String> natb, String teamscorea,
			String teamscoreb, String winner) {
		MatchData mrb = new MatchData();
		mrb.setMatchId(teamMatchKey(matchid));
		// The existing record is read only to keep its referees in comment4, which the composition
		// does not edit; every other field is rewritten.
		MatchData mrbteammatch = MatchInfoDao.loadMatchInfo(mrb.getMatchId());

		String info = "";
		String comment = "";
		String comment2 = "";
		String comment3 = "";
		String comment4 = mrbteammatch != null ? mrbteammatch.getComment4() : ""; // referees
		String comment5 = "";
		String comment6 = "";

		// Example: teama [101, "", 7] becomes 101;;7. The other lists are indexed by the same i,
		// so each needs at least teama.size() entries.
		for (int i = 0; i < teama.size(); i++) {

			if (i > 0) {
				comment += ";";
				comment2 += ";";
				comment3 += ";";
				comment5 += ";";
				comment6 += ";";
			}

			comment += teama.get(i);
			comment2 += teamb.get(i);
			comment3 += cats.get(i);
			comment5 += nata.get(i);
			comment6 += natb.get(i);
		}

		mrb.setComment(comment);
		mrb.setComment2(comment2);
		mrb.setComment3(comment3);
		mrb.setComment4(comment4);
		mrb.setComment5(comment5);
		mrb.setComment6(comment6);
		mrb.setComment7(winner);

		// A failure while setting the scores is ignored and the save still goes ahead.
		try {
			mrb.setTeamScore1(teamscorea);
			mrb.setTeamScore2(teamscoreb);
		} catch (Exception e) {
		}

		mrb.setResultText(info);

		MatchXmlStore.saveInBackground(mrb, false);
	}

	public void loadTeamMatch(String matchid, ArrayList<String> teama, ArrayList<String> teamb, ArrayList<String> cats,
			ArrayList<String> nata, ArrayList<String> natb) {
		try {
			String id = teamMatchKey(matchid);
			MatchData mrb = MatchInfoDao.loadMatchInfo(id);

			if (mrb != null && mrb.getMatchId().equals(id)) {

				// The -1 limit keeps empty fields, so 101;;7 reads back as three entries, the same
				// count saveTeamMatch wrote; an empty field string yields one empty entry.
				String[] comment = mrb.getComment().split(";", -1);
				for (int i = 0; i < comment.length; i++) {
					teama.add(comment[i]);
				}
				String[] comment2 = mrb.getComment2().split(";", -1);
				for (int i = 0; i < comment2.length; i++) {
					teamb.add(comment2[i]);
				}
				String[] comment3 = mrb.getComment3().split(";", -1);
				for (int i = 0; i < comment3.length; i++) {
					cats.add(comment3[i]);
				}

				String[] comment5 = mrb.getComment5().split(";", -1);
				for (int i = 0; i < comment5.length; i++) {
					nata.add(comment5[i]);
				}
				String[] comment6 = mrb.getComment6().split(";", -1);
				for (int i = 0; i < comment6.length; i++) {
					natb.add(comment6[i]);
				}
			}
		} catch (Exception e) {
		}
	}

	public static int getRoundCode(MatchData mrb, int round, int index) {
		String comment = "";
		int code = 0;
		try {

			// index 1, 2 or 3 picks team A ids, team B ids or categories, and round is 1-based:
			// comment2 101;205 with round 2 gives 205. An empty field, a non-number, a round out
			// of range or any other index returns 0.
			if (index == 1) {
				comment = mrb.getComment();
			}
			if (index == 2) {
				comment = mrb.getComment2();
			}
			if (index == 3) {
				comment = mrb.getComment3();
			}
			String[] values = comment.split(";", -1);
			code = Integer.parseInt(values[round - 1]);
		} catch (Exception e) {
		}

		return code;
	}

	public static String getRoundValue(MatchData mrb, int round, int index) {
		String comment = "";
		String code = "";
		try {
			// index 5 or 6 picks nation A or nation B; any failure or other index returns an empty
			// string.
			if (index == 5) {
				comment = mrb.getComment5();
			}
			if (index == 6) {
				comment = mrb.getComment6();
			}
			String[] values = comment.split(";", -1);
			code = values[round - 1];
		} catch (Exception e) {
		}

		return code;
	}

	public static int countEntries(MatchData mrb) {
		int numbers = 0;
		try {
			String comment = mrb.getComment();
			String[] values = comment.split(";", -1);
			// Counts the team A id fields; an empty comment still counts as 1 and a null record as
			// 0.
			numbers = values.length;
		} catch (Exception e) {
		}

		return numbers;
	}

	public static void loadReferees(String matchid, ArrayList<String> referees, int round) {
		try {
			String id = teamMatchKey(matchid);
			MatchData mrb = MatchInfoDao.loadMatchInfo(id);
			System.out.println("load " + id);
			if (mrb != null && mrb.getMatchId().equals(id)) {

				// Referees are stored as round:name,name groups joined by ';', so 1:R1,R2;2:R3
				// gives R1 and R2 for round 1. 11: is not taken for round 1 because the prefix
				// includes the colon.
				String[] refs = mrb.getComment4().split(";");

				for (int i = 0; i < refs.length; i++) {

					if (refs[i].startsWith(round + ":")) {

						String refsline = refs[i].replace(round + ":", "");

						String[] refs2 = refsline.split(",");

						for (int j = 0; j < refs2.length; j++) {
							referees.add(refs2[j]);
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the 1-based round in which nnr appears, searching team A before team B; an empty
	 * nnr, no match or an error returns 1000.
	 */
	public static int findSlot(MatchData mrb, String nnr) {
		try {
			if (!nnr.equals("")) {

				String comment = mrb.getComment();
				String[] values = comment.split(";", -1);

				for (int i = 0; i < values.length; i++) {

					if (values[i].equals(nnr)) {
						return i + 1;
					}
				}
				String comment2 = mrb.getComment2();
				String[] values2 = comment2.split(";", -1);

				for (int i = 0; i < values2.length; i++) {

					if (values2[i].equals(nnr)) {
						return i + 1;
					}
				}
				return 1000;
			} else {
				return 1000;
			}
		} catch (Exception e) {
			return 1000;
		}
	}

	public static ArrayList<String> loadScores(String matchid, ArrayList<String> scores) {
		try {
			String id = teamMatchKey(matchid);
			MatchData mrb = MatchInfoDao.loadMatchInfo(id);
			System.out.println("load " + id);
			if (mrb != null && mrb.getMatchId().equals(id)) {

				// Appends team score 1 and then team score 2 to the passed list, which is also
				// returned; nothing is added when no record exists.
				scores.add(mrb.getTeamScore1());
				scores.add(mrb.getTeamScore2());
			}
		} catch (Exception e) {
		}
		return scores;
	}

	public static String loadWinner(String matchid) {
		try {
			String id = teamMatchKey(matchid);
			MatchData mrb = MatchInfoDao.loadMatchInfo(id);
			System.out.println("load " + id);
			if (mrb != null && mrb.getMatchId().equals(id)) {
				// The winner is kept in comment7; an empty string is returned when no record
				// exists.
				return mrb.getComment7();
			}
		} catch (Exception e) {
		}
		return "";
	}
}
