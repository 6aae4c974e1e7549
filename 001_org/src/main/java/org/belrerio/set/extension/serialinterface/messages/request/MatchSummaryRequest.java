/*
 * Builds the pipe-separated summary string for one match, answered with a ReturnedResultMessage.
 * The match number taken from the incoming message gives the category and the table type. The
 * table type picks which query loads the two competitors, and the first of them (ath1) is the one
 * whose path is traced. For consolation-pool matches, each earlier repechage bout of ath1 is
 * appended. Then every elimination-tree level from 2 up to one below the level count is searched
 * for ath1, and one opponent, round label and score is appended per level where it is found.
 */
package org.belrerio.set.extension.serialinterface.messages.request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.extension.serialinterface.messages.SerialMessage;
import org.belrerio.set.extension.serialinterface.messages.outgoing2.ReturnedResultMessage;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.mode.elimination.auslosung.helper.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageLoader;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.tree.TreeNode;
import org.belrerio.set.utils.NameCleaner;

public class MatchSummaryRequest extends SerialMessage {

	/**
	 * Field initializers run after the superclass constructor returns, so this picks up whatever
	 * dataString holds once super(msg) has parsed the message; setMatchNumber can replace it
	 * later.
	 */
	private String matchNumber = dataString;

	public MatchSummaryRequest(byte[] msg) {
		super(msg);
	}

	@Override
	public SerialMessage getReply() {
		// The reply always starts with the category name and a type flag: "1" when the category's
		// team field is "t", otherwise "0".
		int catid = MatchIdCodec.parseCategoryId(matchNumber);
		CategoryInfo cat = CategoryDao3.findByNumber(catid);
		SearchTree drawtree = BracketBuilder.buildTree(cat, DrawOptionFormatter.currentDrawOption());
		// The level count decides which levels the loop further down visits (2 up to treelevels -
		// 1) and how "ROUND n" labels are numbered.
		int treelevels = drawtree.countLevels();
		String retstr = "";
		String cattype = "0";
		if (cat.getTeam().equals("t")) {
			cattype = "1";
		}
		HashMap<String, Integer> points = null;
		retstr += cat.getCategoryName() + "|" + cattype;

		int tabletype = MatchIdCodec.parseTableType(matchNumber);

		// get first athlete in pool or table
		ArrayList<Athlete> athletes = null;
		// Table type 1, 2 and 3 choose between three query classes, each with a team and an
		// individual variant; only these three values load a list here.
		if (tabletype == 1) {
			if (cat.getTeam().equals("t")) {
				athletes = ResultQueries2.loadTeamsByMatch(matchNumber);
			} else {
				athletes = ResultQueries2.loadIndividualsByMatch(matchNumber);
			}
		}
		if (tabletype == 2) {
			if (cat.getTeam().equals("t")) {
				athletes = PoolResultQueries.loadTeamAthletes(matchNumber);
			} else {
				athletes = PoolResultQueries.loadIndividualAthletes(matchNumber);
			}
		}
		if (tabletype == 3) {
			if (cat.getTeam().equals("t")) {
				athletes = ConsolationPoolDao.getTeamAthletes(matchNumber);
			} else {
				athletes = ConsolationPoolDao.getSingleAthletes(matchNumber);
			}
		}

		// With fewer than two competitors, the reply is just "name|flag" with no trailing
		// separator; otherwise it ends with "|" (see the final returns).
		if (athletes.size() > 1) {

			// check correct order of athletes
			if (athletes.size() > 1 && ((athletes.get(0).getSortOrder() == 2) || (athletes.get(1).getSortOrder() == 1))) {
				Collections.swap(athletes, 0, 1);
			}
			Athlete ath1 = athletes.get(0);
			Athlete ath2 = athletes.get(1);

			Club club1 = ClubQueries.findClubByNumber(ath1.getClubNumber());
			Country nat1 = NationDao.findNationById(club1.getNationId());
			Club club2 = ClubQueries.findClubByNumber(ath2.getClubNumber());
			Country nat2 = NationDao.findNationById(club2.getNationId());

			// Team names keep only the text before the first '(' in upper case, e.g. "Lions (A)"
			// gives "LIONS"; individuals get cleaned first + last name with underscores turned
			// into spaces.
			if (cat.getTeam().equals("t")) {
				retstr += "|" + nat1.getShortName();
				retstr += "|" + ath1.getName().substring(0, ath1.getName().indexOf('(')).trim().toUpperCase();
			} else {
				retstr += "|" + nat1.getShortName();
				retstr += "|" + NameCleaner.cleanUpperCase(Athlete.extractFirstName(ath1.getName()) + " " + Athlete.extractLastName(ath1.getName())).replaceAll("_", " ").toUpperCase();
			}

			if (cat.getTeam().equals("t")) {
				// For teams the registration number is overwritten with the team id, because the
				// tree-level search below compares node name ids against
				// ath1.getRegistrationNumber().
				ath1.setRegistrationNumber(TeamQueries.findTeamIdByName(ath1.getName(),
						EventData.getInstance().getNumber(), cat.getCategoryNumber()));
			}

			// Consolation pools: each consolation id of this category and event is loaded into two
			// place maps (trost1, trost2), and every place holding ath1 yields one "REP ROUND"
			// entry with the opponent in the paired place.
			if (tabletype == 3) {

				// Counts down before each appended bout, so the first bout found is labelled "REP
				// ROUND 4", the next 3, and so on, in the maps' iteration order.
				int repcounter = 5;
				ArrayList<Long> trostids = ConsolationPoolDao.findIdsByCategory(cat,EventData.getInstance().getNumber());
				for (int b=0;b<trostids.size();b++) {
					HashMap<Integer, String> trost1 = new HashMap<Integer, String>();
					HashMap<Integer, String> trost2 = new HashMap<Integer, String>();
					RepechageLoader.loadPlaces(""+trostids.get(b),DrawOptionFormatter.currentDrawOption(), trost1, trost2);
					int repool = ConsolationPoolDao.getPoolNumber(trostids.get(b));
					HashMap<String, Integer> reppoints = ConsolationPoolDao.getPointsByPosition(cat, EventData.getInstance().getNumber(), ""+repool);
					Iterator<Integer> it = trost1.keySet().iterator();
					while (it.hasNext()) {
						int key = it.next();
						String nametofind = ath1.getName();
						if (DisplayNameUtil.abbreviatedName(cat,trost1.get(key), true).equals(nametofind)) {
							int searchkey = 0;
							// Places pair as odd/even neighbours: key 5 pairs with 6, key 6 with
							// 5. Key 0 gives -1, which the check below rejects along with any
							// partner at 1 or 2.
							if (key > 0 && key % 2 == 1) {
								searchkey = key + 1;
							} else {
								searchkey = key - 1;
							}
							if (searchkey > 2 && trost1.containsKey(searchkey)) {
								repcounter--;

								if (cat.getTeam().equals("t")) {
									String teamname = DisplayNameUtil.abbreviatedName(cat,trost1.get(searchkey), true);
									int teamid = TeamQueries.findTeamIdByName(teamname, EventData.getInstance().getNumber(), cat.getCategoryNumber());
									Club club = ClubQueries.findClubByNumber(TeamQueries.findClubIdByTeamId(teamid, EventData.getInstance().getNumber(), cat.getCategoryNumber()));
									Country nat = NationDao.findNationById(club.getNationId());

									retstr += "|REP ROUND " + repcounter;
									retstr += "|" + nat.getShortName();
									retstr += "|" + teamname.substring(0, teamname.indexOf('(')).trim().toUpperCase();

								} else {
									Athlete ath = AthleteDao.findByName(DisplayNameUtil.abbreviatedName(cat,trost1.get(searchkey), true));
									Club club = ClubQueries.findClubByNumber(ath.getClubNumber());
									Country nat = NationDao.findNationById(club.getNationId());

									String athname = ath.getName();
									if (athname.length() > 15) {
										athname = Athlete.extractFirstName(ath.getName()).substring(0, 1) + ". "
												+ Athlete.extractLastName(ath.getName());
									}

									retstr += "|REP ROUND " + repcounter;
									retstr += "|" + nat.getShortName();
									retstr += "|" + NameCleaner.cleanUpperCase(Athlete.extractFirstName(ath.getName()) + " " + Athlete.extractLastName(ath.getName())).replaceAll("_", " ").toUpperCase();
								}

								int reppoints1 = 0;
								int reppoints2 = 0;

								// Points are stored under "<place>+1" for the first map (and "+2"
								// for the second), e.g. place 5 is looked up as "5+1"; a missing
								// entry shows as 0.
								if (reppoints.containsKey(key+"+1")) {
									reppoints1=reppoints.get(key+"+1");
								}
								if (reppoints.containsKey(searchkey+"+1")) {
									reppoints2=reppoints.get(searchkey+"+1");
								}

								retstr += "|" + reppoints1+":"+reppoints2;

							}
						}
					}

					// Same pairing and output as the loop above, but for the second place map and
					// with "+2" point keys.
					it = trost2.keySet().iterator();
					while (it.hasNext()) {
						int key = it.next();
						String nametofind = ath1.getName();
						if (DisplayNameUtil.abbreviatedName(cat,trost2.get(key), true).equals(nametofind)) {
							int searchkey = 0;
							if (key > 0 && key % 2 == 1) {
								searchkey = key + 1;
							} else {
								searchkey = key - 1;
							}
							if (searchkey > 2 && trost2.containsKey(searchkey)) {
								repcounter--;

								if (cat.getTeam().equals("t")) {
									String teamname = DisplayNameUtil.abbreviatedName(cat,trost2.get(searchkey), true);
									int teamid = TeamQueries.findTeamIdByName(teamname, EventData.getInstance().getNumber(), cat.getCategoryNumber());
									Club club = ClubQueries.findClubByNumber(TeamQueries.findClubIdByTeamId(teamid, EventData.getInstance().getNumber(), cat.getCategoryNumber()));
									Country nat = NationDao.findNationById(club.getNationId());

									retstr += "|REP ROUND " + repcounter;
									retstr += "|" + nat.getShortName();
									retstr += "|" + teamname.substring(0, teamname.indexOf('(')).trim().toUpperCase();

								} else {
									Athlete ath = AthleteDao.findByName((DisplayNameUtil.abbreviatedName(cat,trost2.get(searchkey), true)));
									Club club = ClubQueries.findClubByNumber(ath.getClubNumber());
									Country nat = NationDao.findNationById(club.getNationId());

									String athname = ath.getName();
									if (athname.length() > 15) {
										athname = Athlete.extractFirstName(ath.getName()).substring(0, 1) + ". "
												+ Athlete.extractLastName(ath.getName());
									}

									retstr += "|REP ROUND " + repcounter;
									retstr += "|" + nat.getShortName();
									retstr += "|" + NameCleaner.cleanUpperCase(Athlete.extractFirstName(ath.getName()) + " " + Athlete.extractLastName(ath.getName())).replaceAll("_", " ").toUpperCase();
								}

								int reppoints1 = 0;
								int reppoints2 = 0;

								if (reppoints.containsKey(key+"+2")) {
									reppoints1=reppoints.get(key+"+2");
								}
								if (reppoints.containsKey(searchkey+"+2")) {
									reppoints2=reppoints.get(searchkey+"+2");
								}

								retstr += "|" + reppoints1+":"+reppoints2;

							}
						}
					}
				}

			}
			
			int roundcount = 0;
			// get next athletes in table or elimination
			if (treelevels > 1) {

				// Walks the tree levels from 2 upward; the node list is reset, refilled with level
				// i and sorted before ath1's node is searched for.
				for (int i = 2; i < treelevels; i++) {

					drawtree.clearNodes();
					drawtree.collectLevel(i, null);
					drawtree.sortAscending();

					String addstr = "";

					if (drawtree.getNodes().size() > 1) {
						for (int j = 0; j < drawtree.getNodes().size(); j++) {
							if (drawtree.getNodes().get(j).getNameId() == ath1.getRegistrationNumber()) {
								int otherid = j + 1;
								// The opponent is the next node unless ath1's key is even or ath1
								// is the last node, then it is the previous one. In ascending
								// order, j=2 with key 5 gives otherid 3, and key 6 gives otherid
								// 1.
								if (drawtree.getNodes().get(j).getKey() % 2 == 0 || j + 1 >= drawtree.getNodes().size()) {
									otherid = j - 1;
								}


								roundcount++;
								if (i == 3) {
									addstr = "QUARTERFINAL";
								}
								if (i == 2) {
									addstr = "SEMIFINAL";
								}
								if (i == 1) {
									addstr = "FINAL";
								}
								// Levels above 3 count down from the top, e.g. with 6 levels, i=4
								// becomes "ROUND 2" and i=5 "ROUND 1".
								if (i > 3) {
									addstr = "ROUND " + (treelevels - i);
								}

								if (cat.getTeam().equals("t")) {
									String teamname = TeamQueries.getTeamName(drawtree.getNodes().get(otherid)
											.getNameId(), EventData.getInstance().getNumber(), cat
											.getCategoryNumber());
									 Club club = ClubQueries.findClubByNumber(TeamQueries.findClubIdByTeamId(
									 drawtree.getNodes() .get(otherid).getNameId(),
									 EventData.getInstance().getNumber(), cat.getCategoryNumber()));
									 Country nat =
									 NationDao.findNationById(club.getNationId());
									 
										retstr += "|" + addstr;
										retstr += "|" + nat.getShortName();
										// A name id of 0 in the opponent node prints "BYE" instead
										// of a name, but the nation field is still filled from the
										// club lookup above.
										if (drawtree.getNodes().get(otherid)
												.getNameId() == 0) {
											retstr += "|" + "BYE";
										} else {
											retstr += "|" + teamname
													.substring(
															0,
															teamname.indexOf('('))
													.trim().toUpperCase();
										}

								} else {
									Athlete ath = AthleteDao.findByNnr(drawtree.getNodes().get(otherid).getNameId());
									Club club = ClubQueries.findClubByNumber(ath.getClubNumber());
									Country nat = NationDao.findNationById(club.getNationId());

									String athname = ath.getName();
									if (athname.length() > 15) {
										athname = Athlete.extractFirstName(ath.getName()).substring(0, 1) + ". "
												+ Athlete.extractLastName(ath.getName());
									}

									retstr += "|" + addstr;
									retstr += "|" + nat.getShortName();
									if (drawtree.getNodes().get(otherid)
											.getNameId() == 0) {
										retstr += "|" + "BYE";
									} else {
										retstr += "|" + NameCleaner.cleanUpperCase(Athlete.extractFirstName(ath.getName())
												+ " " + Athlete.extractLastName(ath.getName())).replaceAll("_", " ")
												.toUpperCase();
									}
								}

								// From here tabletype refers to the tree node's own table type, no
								// longer to the one parsed from the match number; it selects the
								// point source below.
								tabletype = drawtree.getNodes().get(j).getTableType();
								int fieldpos1 = drawtree.getNodes().get(j).getKeyOrig();
								int fieldpos2 = drawtree.getNodes().get(otherid).getKeyOrig();

								int points1 = 0;
								int points2 = 0;

								// check for pool winner mapper and use this
								// for point retrieval
								if (drawtree.getNodes().get(j).getKeyPoolWinnerMapper() > -1) {
									tabletype = drawtree.getNodes().get(otherid).getTableTypePoolWinnerMapper();
									fieldpos1 = drawtree.getNodes().get(j).getKeyPoolWinnerMapper();
									fieldpos2 = drawtree.getNodes().get(otherid).getKeyPoolWinnerMapper();
								}

								if (tabletype == 0) {
									// Types 0 and 3 store positions offset by 32, e.g. keyOrig 35
									// is read as position 3. Types 0/1 read the node's own pool;
									// types 3/4 always read pool "1". Any other type leaves the
									// score at 0:0.
									fieldpos1 = fieldpos1 - 32;
									fieldpos2 = fieldpos2 - 32;
									points1 = ResultQueries2.getPoints(cat, EventData.getInstance().getNumber(), ""
											+ drawtree.getNodes().get(j).getPool(), fieldpos1);
									points2 = ResultQueries2.getPoints(cat, EventData.getInstance().getNumber(), ""
											+ drawtree.getNodes().get(otherid).getPool(), fieldpos2);
								}

								if (tabletype == 1) {
									points1 = ResultQueries2.getPoints(cat, EventData.getInstance().getNumber(), ""
											+ drawtree.getNodes().get(j).getPool(), fieldpos1);
									points2 = ResultQueries2.getPoints(cat, EventData.getInstance().getNumber(), ""
											+ drawtree.getNodes().get(otherid).getPool(), fieldpos2);
								}
								if (tabletype == 3) {
									fieldpos1 = fieldpos1 - 32;
									fieldpos2 = fieldpos2 - 32;
									points1 = PoolResultQueries.getPoints(cat, EventData.getInstance().getNumber(),
											"1", fieldpos1);
									points2 = PoolResultQueries.getPoints(cat, EventData.getInstance().getNumber(),
											"1", fieldpos2);
								}
								if (tabletype == 4) {
									points1 = PoolResultQueries.getPoints(cat, EventData.getInstance().getNumber(),
											"1", fieldpos1);
									points2 = PoolResultQueries.getPoints(cat, EventData.getInstance().getNumber(),
											"1", fieldpos2);
								}
								retstr += "|" + points1 + ":" + points2;

								// Stops after ath1's first node on this level, so each level adds
								// at most one opponent entry.
								break;
							}
						}
					}
				}
			}
			return new ReturnedResultMessage(retstr + "|");
		}
		return new ReturnedResultMessage(retstr);
	}

	@Override
	public byte[] getDataBytes() {
		return null;
	}

	public String hasData() {
		// Returns the match number, not a flag.
		return matchNumber;
	}

	public void setMatchNumber(String matchNumber) {
		this.matchNumber = matchNumber;
	}
}
