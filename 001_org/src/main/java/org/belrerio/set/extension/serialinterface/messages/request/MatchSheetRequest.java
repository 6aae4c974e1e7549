/*
 * Answers a serial request for a match sheet by building one pipe-separated reply string for the
 * match named in the request data. getReply decodes the category and table type from the match
 * number. It then loads the two competitors from the elimination, pool or repechage results and
 * reports the second competitor's nation and name. For repechage matches it appends each repechage
 * pairing that competitor fought, and for each bracket level from 2 upward it appends the round
 * label, opponent and score found in the draw tree. The reply goes back wrapped in a
 * RetainedDataMessage.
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
import org.belrerio.set.extension.serialinterface.messages.outgoing2.RetainedDataMessage;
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
import org.belrerio.set.utils.NameCleaner;

public class MatchSheetRequest extends SerialMessage {

	/**
	 * Copied from the parsed message text when instance initializers run, which is after the
	 * superclass constructor has returned; setMatchNumber can replace it before getReply is
	 * called.
	 */
	private String matchNumber = this.dataString;

	public MatchSheetRequest(byte[] msg) {
		super(msg);
	}
	
	@Override
	public SerialMessage getReply() {
		
		// The category id and, further down, the table type are both decoded from the same match
		// number, so every lookup in this method refers to that one match.
		int catid = MatchIdCodec.parseCategoryId(matchNumber);
		
		CategoryInfo cat = CategoryDao3.findByNumber(catid);

		// The tree is built once here and reused for every level scanned near the end; treelevels
		// bounds that scan.
		SearchTree drawtree = BracketBuilder.buildTree(cat, DrawOptionFormatter.currentDrawOption());
		
		int treelevels = drawtree.countLevels();
		
		String retstr = "";
		
		// Second field of the reply: 0 for individual categories, 1 when the category team flag is
		// "t".
		String cattype = "0";
		
		if (cat.getTeam().equals("t")) {
			cattype = "1"; // teams
		}
		retstr += cat.getCategoryName()+"|"+cattype;
		
		Athlete ath1, ath2;
		
		// The table type picks the result source: 1 elimination, 2 pools, 3 repechage, each with a
		// team loader and an individual loader.
		int tabletype = MatchIdCodec.parseTableType(matchNumber);
		
		ArrayList<Athlete> athletes = null;
		
		if (tabletype == 1) { // Elimination Round
			if (cat.getTeam().equals("t")) {
				athletes = ResultQueries2.loadTeamsByMatch(matchNumber);
			} else {
				athletes = ResultQueries2.loadIndividualsByMatch(matchNumber);
			}
		}
		
		if (tabletype == 2) { // Pools
			if (cat.getTeam().equals("t")) {
				athletes = PoolResultQueries.loadTeamAthletes(matchNumber);
			} else {
				athletes = PoolResultQueries.loadIndividualAthletes(matchNumber);
			}
		}
		
		if (tabletype == 3) { // Repechage
			if (cat.getTeam().equals("t")) {
				athletes = ConsolationPoolDao.getTeamAthletes(matchNumber);
			} else {
				athletes = ConsolationPoolDao.getSingleAthletes(matchNumber);
			}
		}

		// With fewer than two competitors only the category name and type are sent, without the
		// trailing separator that this branch adds at the end.
		if (athletes.size() > 1) {
			
			// Puts the competitor with sort order 1 first: the pair is swapped when the first has
			// order 2 or the second has order 1, so ath2 is the competitor whose data is reported.
			if (athletes.size() > 1 && (athletes.get(0).getSortOrder() == 2 || athletes.get(1).getSortOrder() == 1)) {
				Collections.swap(athletes, 0, 1);
			}
			
			ath1 = athletes.get(0);
			ath2 = athletes.get(1);
			
			Club club1 = ClubQueries.findClubByNumber(ath1.getClubNumber());
			Country nat1 = NationDao.findNationById(club1.getNationId());
			
			Club club2 = ClubQueries.findClubByNumber(ath2.getClubNumber());
			Country nat2 =NationDao.findNationById(club2.getNationId());
			
			if (cat.getTeam().equals("t")) {
				retstr += "|"+nat2.getShortName();
				// Team names keep only the text before the first '(' and are trimmed and
				// uppercased.
				retstr += "|"+ath2.getName().substring(0, ath2.getName().indexOf('(')).trim().toUpperCase();
			} else {
				retstr += "|"+nat2.getShortName();
				// Individuals are sent as first name then last name, cleaned, with underscores
				// turned into spaces and the result uppercased.
				retstr += "|"+NameCleaner.cleanUpperCase(
						Athlete.extractFirstName(ath2.getName())+" "+
						Athlete.extractLastName(ath2.getName())
						).replaceAll("_", " ").toUpperCase();				
			}
			
			if (cat.getTeam().equals("t")) {
				// For teams the registration number is replaced by the team id, because the draw
				// tree scan below finds ath2 by comparing each node's name id with this value.
				ath2.setRegistrationNumber(TeamQueries.findTeamIdByName(ath2.getName(),EventData.getInstance().getNumber(),cat.getCategoryNumber()));
			}

			//add repechage information (which losers had been fighting to enter at this level)
			
			if (tabletype == 3) {
				
				// Counts down from 5 and is decremented before each pairing is written, so the
				// first pairing found is labelled REP ROUND 4, the next REP ROUND 3, and so on.
				int repcounter = 5;
				
				ArrayList<Long> trostids = ConsolationPoolDao.findIdsByCategory(cat, EventData.getInstance().getNumber());
				
				HashMap<Integer, String> trost1;
				HashMap<Integer, String> trost2;
				
				for (int trostIndex = 0; trostIndex < trostids.size(); trostIndex++) {
					
					trost1 = new HashMap<Integer, String>();
					trost2 = new HashMap<Integer, String>();
					
					// Fills two position-to-name maps for this repechage pool; trost1 is scanned
					// first with the "+1" point keys, trost2 afterwards with the "+2" keys.
					RepechageLoader.loadPlaces(""+trostids.get(trostIndex), DrawOptionFormatter.currentDrawOption(), trost1, trost2);
					
					int repool = ConsolationPoolDao.getPoolNumber(trostids.get(trostIndex));
					
					HashMap<String, Integer> reppoints = ConsolationPoolDao.getPointsByPosition(cat, EventData.getInstance().getNumber(), ""+repool);
					
					// Looks for ath2 among the placed names by comparing each abbreviated display
					// name with ath2's full name string.
					for (Iterator<Integer> it = trost1.keySet().iterator();it.hasNext();) {
						
						int key = it.next();
						
						String nametofind = ath2.getName();
						
						if (DisplayNameUtil.abbreviatedName(cat, trost1.get(key), true).equals(nametofind)) {
							
							int searchkey = 0;
							
							// Positions pair an odd key with the next even one: key 5 pairs with
							// 6, and key 6 pairs with 5; zero and negative keys take key-1.
							if (key > 0 && key % 2 == 1) {
								searchkey = key+1;
							} else {
								searchkey = key-1;
							}
							
							// A pairing is reported only when the partner position is above 2 and
							// is occupied in the same map.
							if (searchkey > 2 && trost1.containsKey(searchkey)) {
								
								repcounter--;
								
								if (cat.getTeam().equals("t")) {
									
									//add the team as opponent
									
									String teamname = DisplayNameUtil.abbreviatedName(cat, trost1.get(searchkey), true);
									
									int teamid = TeamQueries.findTeamIdByName(teamname,EventData.getInstance().getNumber(),cat.getCategoryNumber());
									
									Club club = ClubQueries.findClubByNumber(TeamQueries.findClubIdByTeamId(teamid, EventData.getInstance().getNumber(), cat.getCategoryNumber()));
									
									Country nat = NationDao.findNationById(club.getNationId());
									
									retstr += "|REP ROUND "+(repcounter);
									
									retstr += "|"+nat.getShortName();
									
									retstr += "|"+teamname.substring(0, teamname.indexOf('(')).trim().toUpperCase();
									
								} else {
								
									Athlete ath = AthleteDao.findByName(DisplayNameUtil.abbreviatedName(cat, trost1.get(searchkey), true));
									
									Club club = ClubQueries.findClubByNumber(ath.getClubNumber());
									
									Country nat = NationDao.findNationById(club.getNationId());
									
									String athname = ath.getName();
									
									if (athname.length() > 15) {
										athname = Athlete.extractFirstName(ath.getName()).substring(0, 1)+". "+Athlete.extractLastName(ath.getName());
									}
									
									retstr += "|REP ROUND "+(repcounter);
									retstr += "|"+nat.getShortName();
									retstr += "|"+NameCleaner.cleanUpperCase(
											Athlete.extractFirstName(ath.getName())+" "+
											Athlete.extractLastName(ath.getName())
											).replaceAll("_", " ").toUpperCase();									
									
								}
								
								int reppoints1 = 0;
								int reppoints2 = 0;
								
								// Point keys are built by string concatenation, so key 5 looks up
								// "5+1"; a missing entry leaves that score at 0.
								if (reppoints.containsKey(key+"+1")) {
									reppoints1 = reppoints.get(key+"+1");
								}
								
								if (reppoints.containsKey(searchkey+"+1")) {
									reppoints2 = reppoints.get(searchkey+"+1");
								}
								
								retstr += "|"+reppoints1+":"+reppoints2;
								
							}
						}
					}				
					
					// Same search as the loop above, run over the second map with "+2" point keys;
					// repcounter keeps counting down across both maps and all pools.
					for (Iterator<Integer> it = trost2.keySet().iterator();it.hasNext();) {
						int key = it.next();
						
						String nametofind = ath2.getName();
						
						if (DisplayNameUtil.abbreviatedName(cat, trost2.get(key), true).equals(nametofind)) {
							
							int searchkey = 0;
							
							if (key > 0 && key % 2 == 1) {
								searchkey = key+1;
							} else {
								searchkey = key-1;
							}
							
							if (searchkey > 2 && trost2.containsKey(searchkey)) {
								
								repcounter--;
								
								if (cat.getTeam().equals("t")) {
									
									//add the team as opponent
									
									String teamname = DisplayNameUtil.abbreviatedName(cat, trost2.get(searchkey), true);
									
									int teamid = TeamQueries.findTeamIdByName(teamname,EventData.getInstance().getNumber(),cat.getCategoryNumber());
									
									Club club = ClubQueries.findClubByNumber(TeamQueries.findClubIdByTeamId(teamid, EventData.getInstance().getNumber(), cat.getCategoryNumber()));
									
									Country nat = NationDao.findNationById(club.getNationId());
									
									retstr += "|REP ROUND "+(repcounter);
									
									retstr += "|"+nat.getShortName();
									
									retstr += "|"+teamname.substring(0, teamname.indexOf('(')).trim().toUpperCase();
									
								} else {
								
									Athlete ath = AthleteDao.findByName(DisplayNameUtil.abbreviatedName(cat, trost2.get(searchkey), true));
									
									Club club = ClubQueries.findClubByNumber(ath.getClubNumber());
									
									Country nat = NationDao.findNationById(club.getNationId());
									
									String athname = ath.getName();
									
									if (athname.length() > 15) {
										athname = Athlete.extractFirstName(ath.getName()).substring(0, 1)+". "+Athlete.extractLastName(ath.getName());
									}
									
									retstr += "|REP ROUND "+(repcounter);
									retstr += "|"+nat.getShortName();
									retstr += "|"+NameCleaner.cleanUpperCase(
											Athlete.extractFirstName(ath.getName())+" "+
											Athlete.extractLastName(ath.getName())
											).replaceAll("_", " ").toUpperCase();									
									
								}
								
								int reppoints1 = 0;
								int reppoints2 = 0;
								
								if (reppoints.containsKey(key+"+2")) {
									reppoints1 = reppoints.get(key+"+2");
								}
								
								if (reppoints.containsKey(searchkey+"+2")) {
									reppoints2 = reppoints.get(searchkey+"+2");
								}
								
								retstr += "|"+reppoints1+":"+reppoints2;
								
							}
						}
					}
				}
			}

			int roundcount = 0;
			
			if (treelevels > 1) {
				// Scans levels 2 up to treelevels-1, rebuilding the node list for each level in
				// ascending order before searching it for ath2.
				for (int level = 2; level < treelevels; level++) {
					
					drawtree.clearNodes();
					drawtree.collectLevel(level, null);
					drawtree.sortAscending();
					
					String addstr = "";
					
					if (drawtree.getNodes().size() > 1) {
						
						for (int drawIndex = 0; drawIndex < drawtree.getNodes().size(); drawIndex++) {
							
							if (drawtree.getNodes().get(drawIndex).getNameId() == ath2.getRegistrationNumber()) {
								
								int otherid = drawIndex+1;
								
								// The opponent is the next node, unless this node's key is even or
								// it is the last node; in those cases the opponent is the previous
								// node.
								if (drawtree.getNodes().get(drawIndex).getKey() % 2 == 0 || drawIndex+1 >= drawtree.getNodes().size()) {
									otherid = drawIndex-1;
								}
									
								roundcount++;
								
								// Labels: level 3 is QUARTERFINAL, level 2 SEMIFINAL, and deeper
								// levels ROUND treelevels-level; with treelevels 6, level 4 gives
								// ROUND 2 and level 5 gives ROUND 1.
								if (level == 3) {
									addstr = "QUARTERFINAL";
								}
								
								if (level == 2) {
									addstr = "SEMIFINAL";
								}
								
								if (level == 1) {
									addstr = "FINAL";
								}
								
								if (level > 3) {
									addstr = "ROUND "+(treelevels-level);
								}
								
								if (cat.getTeam().equals("t")) {
									
									String teamname = TeamQueries.findTeamNameById(drawtree.getNodes().get(otherid).getNameId(),EventData.getInstance().getNumber(),cat.getCategoryNumber());
									
									Club club = ClubQueries.findClubByNumber(TeamQueries.findClubIdByTeamId(drawtree.getNodes().get(otherid).getNameId(), EventData.getInstance().getNumber(), cat.getCategoryNumber()));
									
									Country nat = NationDao.findNationById(club.getNationId());
									
									retstr += "|"+addstr;
									
									retstr += "|"+nat.getShortName();

									// A name id of 0 marks an empty slot, which is sent as BYE in
									// place of a name.
									if (drawtree.getNodes().get(otherid).getNameId() == 0) {
										retstr += "|BYE";
									} else {
										retstr += "|"+teamname.substring(0, teamname.indexOf('(')).trim().toUpperCase();
									}
									
								} else {
									
									Athlete ath = AthleteDao.findByNnr(drawtree.getNodes().get(otherid).getNameId());
									
									Club club = ClubQueries.findClubByNumber(ath.getClubNumber());
									
									Country nat = NationDao.findNationById(club.getNationId());
									
									String athname = ath.getName();
									
									if (athname.length() > 15) {
										athname = Athlete.extractFirstName(ath.getName()).substring(0, 1)+". "+Athlete.extractLastName(ath.getName());
									}
									
									retstr += "|"+addstr;
									retstr += "|"+nat.getShortName();
									if (drawtree.getNodes().get(otherid).getNameId() == 0) {
										retstr += "|BYE";
									} else {
										
									retstr += "|"+NameCleaner.cleanUpperCase(
											Athlete.extractFirstName(ath.getName())+" "+
											Athlete.extractLastName(ath.getName())
											).replaceAll("_", " ").toUpperCase();
									}
								}
								
								// tabletype is reused here for the node's table type, which
								// selects the points source below: types 0 and 1 read bracket
								// results, types 3 and 4 read pool results from pool "1".
								tabletype = drawtree.getNodes().get(drawIndex).getTableType();
								
								int fieldpos1 = drawtree.getNodes().get(drawIndex).getKeyOrig();
								int fieldpos2 = drawtree.getNodes().get(otherid).getKeyOrig();
								
								int points1 = 0;
								int points2 = 0;
								
								// Nodes fed from a pool winner take their positions from the
								// mapper keys, and take the table type from the opponent's mapper
								// type.
								if (drawtree.getNodes().get(drawIndex).getKeyPoolWinnerMapper() > -1) { // Pool winner mapper
									
									tabletype = drawtree.getNodes().get(otherid).getTableTypePoolWinnerMapper();
									fieldpos1 = drawtree.getNodes().get(drawIndex).getKeyPoolWinnerMapper();
									fieldpos2 = drawtree.getNodes().get(otherid).getKeyPoolWinnerMapper();
									
								}
								
								if (tabletype == 0) { // bracket, 32pl
									
									// Types 0 and 3 hold original keys offset by 32, so key 40
									// becomes field position 8 before the points lookup.
									fieldpos1 -= 32;
									fieldpos2 -= 32;
									
									points1 = ResultQueries2.getPoints(cat, EventData.getInstance().getNumber(),
											""+drawtree.getNodes().get(drawIndex).getPool(), fieldpos1);
									points2 = ResultQueries2.getPoints(cat, EventData.getInstance().getNumber(),
											""+drawtree.getNodes().get(otherid).getPool(), fieldpos2);
									
								}
								
								if (tabletype == 1) { // bracket, >32pl
									
									points1 = ResultQueries2.getPoints(cat, EventData.getInstance().getNumber(),
											""+drawtree.getNodes().get(drawIndex).getPool(), fieldpos1);
									points2 = ResultQueries2.getPoints(cat, EventData.getInstance().getNumber(),
											""+drawtree.getNodes().get(otherid).getPool(), fieldpos2);
									
								}
								
								if (tabletype == 3) { // pool, 32pl
									
									fieldpos1 -= 32;
									fieldpos2 -= 32;
									
									points1 = PoolResultQueries.getPoints(cat, EventData.getInstance().getNumber(),
											"1", fieldpos1);
									points2 = PoolResultQueries.getPoints(cat, EventData.getInstance().getNumber(),
											"1", fieldpos2);
									
								}
								
								if (tabletype == 4) { // pool, >32pl
									
									points1 = PoolResultQueries.getPoints(cat, EventData.getInstance().getNumber(),
											"1", fieldpos1);
									points2 = PoolResultQueries.getPoints(cat, EventData.getInstance().getNumber(),
											"1", fieldpos2);
									
								}

								// The score is appended as ath2's points, then the opponent's; it
								// stays 0:0 when the table type matches none of the cases above.
								retstr += "|"+points1+":"+points2;
								
								// Stops at the first match, so each level adds at most one entry.
								break;
								
							}
						}
					}
				}
			}
			
			// The trailing separator closes the last field of a full match sheet.
			return new RetainedDataMessage(retstr+"|");
		}
		
		return new RetainedDataMessage(retstr);
		
	}

	@Override
	public byte[] getDataBytes() {
		// No raw payload is produced; the reply content is built in getReply.
		return null;
	}
	
	/**
	 * Returns the match number currently used for the lookups.
	 */
	public String hasData() {
		return this.matchNumber;
	}

	public void setMatchNumber(String matchNumber) {
		this.matchNumber = matchNumber;
	}
	
}
