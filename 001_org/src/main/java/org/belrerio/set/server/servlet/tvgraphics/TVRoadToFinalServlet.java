/*
 * Builds the road-to-final view of one category as JSON for TV graphics. The category's
 * round-robin setting picks which bracket tree BracketBuilder makes, and levels 3, 2 and 1 of that
 * tree become rounds QF, SF and F. Each kept node is turned into an encoded match id, then a match
 * number through MainFrame, then full match data through one TVMatchesBean that is reused and
 * emptied after each load. Depending on the same setting, rounds labelled REPSF1 or REPSF2 are
 * appended from the category's other matches or from a -BRONZE subcategory, and the TVRoundsBean
 * is written with Gson.
 */
package org.belrerio.set.server.servlet.tvgraphics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.mode.elimination.auslosung.helper.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Match;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchesBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVRoundBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVRoundsBean;
import org.belrerio.set.tree.SearchTree;

public class TVRoadToFinalServlet extends HttpServlet {

	public static final String SERVLET_URL = "roadtofinal";


	public TVRoadToFinalServlet() {

	}


	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("application/vnd.api+json;charset=UTF-8");
		if(MainFrame.getInstance().isTvgEnabled()){
			response.setStatus( HttpServletResponse.SC_OK );
		}else{
			response.setStatus(HttpServletResponse.SC_FORBIDDEN);
			response.getWriter().println("{\"error\":\"NO VALID LICENSE FOR THIS MODULE\"}");
			return;
		}

		TVRoundsBean rounds = new TVRoundsBean();
		TVMatchesBean matches = new TVMatchesBean(); //wird nur für die einzelmatches benötigt
		matches.setCommand("matchinfo");

		try{
			Map<String, String[]> params = request.getParameterMap();
			// A missing or blank categoryid ends the request with status 200 already set and an
			// empty body. A non-numeric one throws from parseInt below and is only printed, also
			// leaving the body empty. A value of zero or less gives an empty rounds list.
			if(params == null || !params.containsKey("categoryid") || params.get("categoryid")[0] == null || params.get("categoryid")[0].trim().equals(""))
				return;

			int catid = Integer.parseInt(params.get("categoryid")[0].trim());

			if(catid>0){
				boolean fakePointList = false;
				CategoryInfo cat = CategoryDao3.findByNumber(catid);
				CompetitionSettings catevent = CategoryDao2.loadCategory(cat.getCategoryNumber());
				SearchTree drawtree = null;
				// Settings 1 and 2 use the final tree and 5 the bronze tree, while any other uses
				// the normal tree. Setting 5 also turns on the point-list path used later by the
				// match-number fallback and the third-place lookup.
				if(catevent.getRoundRobin() == 1 || catevent.getRoundRobin() == 2){
					drawtree = BracketBuilder.buildFinalTree(cat, DrawOptionFormatter.currentDrawOption());
				}else if(catevent.getRoundRobin() == 5){ //TODO: funktioniert das noch?
					fakePointList = true;
					drawtree = BracketBuilder.buildBronzeTree(cat, DrawOptionFormatter.currentDrawOption());
				}else{
					drawtree = BracketBuilder.buildTree(cat, DrawOptionFormatter.currentDrawOption());
				}

				int treelevels = drawtree.countLevels();
				String cattype = "0";
				if(cat.getTeam().equals("t"))
					cattype = "1";

				// Trees of two levels or fewer produce no rounds at all, so the output is an empty
				// rounds list.
				if(treelevels>2){
					int counter = 0;
					// Walks from level 3 down to 1, resetting counter per level to 0, 8 and 12,
					// the offsets from which that round's field positions are numbered.
					for(int i=3; i > 0; i--){
						// Nodes are cleared before each collect so one level's nodes do not mix
						// with the previous level's, and sorted so the counter follows ascending
						// order.
						drawtree.clearNodes();
						drawtree.collectLevel(i, null);
						drawtree.sortAscending();
						String addstr = "";
						if(i==3){
							addstr = "QF";
							counter = 0;
						}if(i==2){
							addstr = "SF";
							counter = 8;
						}if(i==1){
							addstr = "F";
							counter = 12;
						}
						TVRoundBean round = new TVRoundBean();
						round.setRoundType(addstr);

						// A level with one node or none yields a round with no matches, which is
						// still added.
						if(drawtree.getNodes().size()>1){
							for(int j=0; j < drawtree.getNodes().size();j++){
								// Counter rises for every node, skipped even positions included,
								// so a kept node at index j gets fieldposA = base + j + 1: in QF
								// index 0 gets "1" and "2", in SF index 2 gets "11" and "12".
								counter++;

								String matchid = "";
								int tabletype =drawtree.getNodes().get(j).getTableType();
								int fieldpos =  drawtree.getNodes().get(j).getKeyOrig();
								int pool =  drawtree.getNodes().get(j).getPool();

								if(fieldpos%2==0){
									//nur ungerade Feldpositionen auswerten
									continue;
								}

								// When the node maps to a pool winner, the mapped table type and
								// position replace the node's own before the id is built.
								if(drawtree.getNodes().get(j).getKeyPoolWinnerMapper()>-1){
									tabletype = drawtree.getNodes().get(j).getTableTypePoolWinnerMapper();
									fieldpos =  drawtree.getNodes().get(j).getKeyPoolWinnerMapper();
								}


								// Types 0 and 3 shift the position down by 32 and pass 0 as third
								// argument, while types 1 and 4 keep it and pass 1. Types 0 and 1
								// pass 1 as last argument, and types 3 and 4 pass 2. Any other
								// type leaves matchid empty.
								if(tabletype == 0){
									fieldpos = fieldpos-32;
									matchid = MatchIdCodec.encodeMatchId(cat.getCategoryNumber(), pool, 0, fieldpos, 1);
								}if(tabletype == 1)
									matchid = MatchIdCodec.encodeMatchId(cat.getCategoryNumber(), pool, 1, fieldpos, 1);
								if(tabletype == 3){
									fieldpos = fieldpos-32;
									matchid = MatchIdCodec.encodeMatchId(cat.getCategoryNumber(), pool, 0, fieldpos, 2);
								}
								if(tabletype == 4)
									matchid = MatchIdCodec.encodeMatchId(cat.getCategoryNumber(), pool, 1, fieldpos, 2);

								int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
								// Only on the point-list path does a match not found by id fall
								// back to the number stored on the node; an unparsable one is
								// printed and leaves the number unchanged.
								if(matchnumber<1 && fakePointList){
									String mn = drawtree.getNodes().get(j).getMatchNumber();
									if(mn!=null && !mn.equals("")){
										try{
											matchnumber = Integer.parseInt(mn);
										}catch(Exception exe){
											exe.printStackTrace();
										}
									}
								}

								HashMap<String, String[]> paramsmatch = null;
								// The h2h flag is passed only on the point-list path; otherwise
								// load gets null parameters.
								if(fakePointList){
									paramsmatch = new HashMap<>();
									paramsmatch.put("h2h", new String[] {"true"});
								}
								if(matchnumber>0){
									// Only the first loaded match is used. The list is then
									// cleared so the shared bean starts empty for the next node,
									// while the kept bean still gets its field positions.
									matches.load(""+matchnumber, paramsmatch, false);
									if(matches.getMatches().size()>0) {
										TVMatchBean matchbean = matches.getMatches().get(0);
										round.getMatches().add(matchbean);
										matches.getMatches().clear();
										matchbean.setFieldposA(""+counter);
										matchbean.setFieldposB(""+(counter+1));
									}
								}else{
									//es wird nur eine leere Bean hinzugefügt
									TVMatchBean matchbean = new TVMatchBean();
									round.getMatches().add(matchbean);
								}
							}
						}
						rounds.getRounds().add(round);
					}

					//INFO: Prüfen ob es nachrunden gibt und diese hinzufügen
					if(catevent.getRoundRobin() == 6 || catevent.getRoundRobin() == 2){
						boolean hasrepmatches = false;
						TVMatchesBean matchesothers = new TVMatchesBean();
						matchesothers.setCommand("matchinfo");
						params = new HashMap<>();
						params.put("catid", new String[] {""+cat.getCategoryNumber()});
						matchesothers.load("", params, true);

						TVRoundBean roundrepfs1 = new TVRoundBean();
						roundrepfs1.setRoundType("REPSF1");

						for(int i=0; i < matchesothers.getMatches().size(); i++){
							//INFO: wenn matchnumber schon in der hauptrunde verwendet wird
							boolean exists = this.hasMatchnumber(rounds.getRounds(), matchesothers.getMatches().get(i).getMatchNumber());
							if(!exists){
								TVMatchBean match = matchesothers.getMatches().get(i);
								if(match.getPhase().indexOf(roundrepfs1.getRoundType())>-1){
									roundrepfs1.getMatches().add(match);
									hasrepmatches = true;
								}
							}
						}
						if(hasrepmatches){
							hasrepmatches = true;
							if(roundrepfs1.getMatches().size()>0)
								rounds.getRounds().add(roundrepfs1);
						}
					}

					//INFO: prüfen ob es ein spiel um platz 3 gibt
					if(fakePointList){
						boolean cont = true;
						boolean hasrepmatches = false;
						CategoryInfo origcat = null;
						int catidold = 0;
						int origcatid = 0;
						try{
							catidold = PointListDb.getGeneratedCatId(cat);
						}catch(Exception ex){}
						if(catidold>0){
							origcatid = PointListDb.resolveGeneratedCatId(catidold, cat.getTeam());
							if(origcatid == 0)
								origcatid = catidold;
						}else
							origcatid = cat.getCategoryNumber();

						if(catidold>0)
							origcat= CategoryDao3.findByNumber(origcatid);

						if(origcat == null)
							origcat = cat;

						// The first subcategory name containing "-BRONZE", compared upper-cased,
						// is taken; HashMap iteration order is unspecified, so with several such
						// names any of them may be picked.
						HashMap<Integer, String> subkat = CategoryDao2.getSubcategoryNames(origcat);
						Iterator<Integer> it = subkat.keySet().iterator();
						int bronzecatid = 0;
						while (it.hasNext()) {
							int id = it.next();
							if(subkat.get(id).toUpperCase().contains("-BRONZE")){
								bronzecatid = id;
								break;
							}
						}

						if(bronzecatid<1)
							cont = false;

						if(cont){
							int matchnumber = 0;
							// Only the first match of the bronze subcategory is loaded, with h2h
							// set, and added as its own REPSF1 round.
							Vector<Match> mcb = MatchCallingDb.getMatchesByCategoryId(""+bronzecatid);
							if(mcb.size()>0)
								matchnumber = mcb.get(0).getMatchNumber();

							if(matchnumber>0){
								TVMatchesBean matchesothers = new TVMatchesBean();
								matchesothers.setCommand("matchinfo");

								params = new HashMap<>();
								params.put("h2h", new String[] {"true"});

								matchesothers.load(""+matchnumber, params, false);

								TVRoundBean roundrepfs1 = new TVRoundBean();
								roundrepfs1.setRoundType("REPSF1");

								if(matchesothers.getMatches().size()>0) {
									TVMatchBean match = matchesothers.getMatches().get(0);
									roundrepfs1.getMatches().add(match);
									rounds.getRounds().add(roundrepfs1);
								}
							}
						}
					}

					//INFO: Prüfen ob es zusatzrunden/platzierungsrunden für die Gruppen gibt (z.B. 2x SF...)
					if(catevent.getRoundRobin() == 0){
						TVMatchesBean matchesothers = new TVMatchesBean();
						matchesothers.setCommand("matchinfo");
						params = new HashMap<>();
						params.put("catid", new String[] {""+cat.getCategoryNumber()});
						matchesothers.load("", params, true);

						TVRoundBean roundrepfs1 = new TVRoundBean();
						roundrepfs1.setRoundType("REPSF1");

						TVRoundBean roundrepfs2 = new TVRoundBean();
						roundrepfs2.setRoundType("REPSF2");

						boolean hasrepmatches1 = false;
						boolean hasrepmatches2 = false;
						for(int i=0; i < matchesothers.getMatches().size(); i++){
							//wenn matchnumber schon in der hauptrunde verwendet wird
							boolean exists = this.hasMatchnumber(rounds.getRounds(), matchesothers.getMatches().get(i).getMatchNumber());
							if(!exists){
								TVMatchBean match = matchesothers.getMatches().get(i);
								if(match.getPhase().indexOf(roundrepfs1.getRoundType())>-1){
									roundrepfs1.getMatches().add(match);
									hasrepmatches1 = true;
								}
								if(match.getPhase().indexOf(roundrepfs2.getRoundType())>-1){
									roundrepfs2.getMatches().add(match);
									hasrepmatches2 = true;
								}
							}
						}

						if(hasrepmatches1 || hasrepmatches2){
							if(hasrepmatches1 && roundrepfs1.getMatches().size()>0)
								rounds.getRounds().add(roundrepfs1);
							if(hasrepmatches2 && roundrepfs2.getMatches().size()>0)
								rounds.getRounds().add(roundrepfs2);
						}
					}
				}
			}

			Gson gson = new GsonBuilder().setPrettyPrinting().serializeNulls().create();
			String jsonstring = gson.toJson(rounds);
			response.getWriter().println(jsonstring);


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

	}

	/**
	 * Reports whether any round already holds the given match number by asking each round's
	 * hasMatchnumber in order and stopping at the first hit; an empty list gives false.
	 */
	public boolean hasMatchnumber(ArrayList<TVRoundBean> rounds, String matchnumber){
		for (int i = 0; i < rounds.size(); i++) {
			boolean hasroundmatch = rounds.get(i).hasMatchnumber(matchnumber);
			if(hasroundmatch)
				return true;
		}
		return false;
	}
}
