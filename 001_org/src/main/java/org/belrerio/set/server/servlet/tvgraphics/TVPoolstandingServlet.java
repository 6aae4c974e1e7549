/*
 * Serves a TV-graphics JSON standing for the pool that a given match number belongs to. doGet
 * first checks that the TV-graphics module is enabled and otherwise answers 403 with a fixed error
 * body. It then loads the match, its category and competition settings, reads ODF properties from
 * disk, and fills a category header on a TVMedalsBean. The match's table type picks how rows are
 * made: types 0 and 1 compute a win/loss table with ResultsBuilder, and type 7 ranks through a
 * hidden draw window chosen by draw mode. Each ranked entry becomes a TVMedalBean holding a
 * TVCompetitorBean; the list is sorted and written as pretty-printed Gson JSON.
 */
package org.belrerio.set.server.servlet.tvgraphics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.extension.odf.export2.OdfExporter;
import org.belrerio.set.extension.competition.CompetitionBuilder;
import org.belrerio.set.extension.tvresults.MatchResult2;
import org.belrerio.set.extension.feed.standings.ResultsBuilder;
import org.belrerio.set.extension.feed.standings.table.Ranking;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.punkte.auslosung.PointListFrame2;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel3;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawWindow;
import org.belrerio.set.mode.punkte.auslosung.PoolPointsDrawFrame;
import org.belrerio.set.mode.punkte.auslosung.ScoreTablePanel;
import org.belrerio.set.mode.punkte.auslosung.export.DrawFactory;
import org.belrerio.set.mode.punkte.auslosung.helper.CategoryHelper;
import org.belrerio.set.mode.punkte.auslosung.helper.CategoryRoundHelper;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryEntry;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.TeamNameParser;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVCategoryBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVCompetitorBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchesBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMedalBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMedalsBean;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;

	/**
	 * Keeps no instance fields, so all request state lives in locals of doGet and concurrent
	 * requests share only the static constant.
	 */
	public class TVPoolstandingServlet extends HttpServlet {
	    /**
	     * Holds the same text that doGet puts into the response bean's command field.
	     */
	    public static final String SERVLET_URL = "poolstanding"; 

	    @Override
	    protected void doGet (HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
	    	// Set before the license check so the 403 error body is also sent with the JSON API
	    	// content type.
	    	response.setContentType("application/vnd.api+json;charset=UTF-8");
	    	// Any other answer than true skips all lookups and goes to the 403 branch.
	    	if (MainFrame.getInstance().isTvgEnabled()) {
		    	response.setStatus (HttpServletResponse.SC_OK);
		    	// Stays empty unless a type-7 branch copies the first match's result status into
		    	// it.
		    	String resultstatus = "";
			    // Collects every output value (category header, rows, table data, status); it is
			    // serialized even when the lookups fail partway.
			    TVMedalsBean medals = new TVMedalsBean();
			    medals.setCommand("poolstanding");
			    // The outer try only guards response writing; the inner try catches lookup and
			    // build failures, prints them, and still lets the partial bean be written.
			    try {
			    	try {
						String matchnumber = "";   
						Map<String, String[]> params = request.getParameterMap(); 	 

						// Maps a competitor id to a bib string; only the draw-mode-48 branch fills
						// it, and the type-7 row loop reads it to set seeds.
						HashMap<String, String> seedings= new HashMap<String, String>();
						
						// A missing or blank matchnumber parameter skips all work, so the reply
						// holds only the command and empty collections.
						if ((params != null) &&
							(params.containsKey("matchnumber")) &&
							(!params.get("matchnumber")[0].trim().equals(""))) {
							matchnumber = params.get("matchnumber")[0].trim();
							// Built up front so a failed parse or lookup leaves this empty Match
							// in place instead of null.
							org.belrerio.set.model2.Match matchCall = new org.belrerio.set.model2.Match();
							try {
								// A non-numeric matchnumber throws NumberFormatException here,
								// which the empty catch below swallows.
								matchCall = MatchCallingDb.getMatch(Integer.parseInt(matchnumber));	
							}
							catch (Exception ex) {
							}
							
					    	// Ends up holding one match per pool match found; matchesloader is
					    	// scratch space whose list is cleared after each copy.
					    	TVMatchesBean matches= new TVMatchesBean();
					    	
					    	TVMatchesBean matchesloader= new TVMatchesBean();
							CategoryInfo category = CategoryDao3.findByNumber(matchCall.getCatId());
							CompetitionSettings competitionSettings = CategoryDao2.loadCategoryWithDetails(matchCall.getCatId(), EventData.getInstance().getUserId());
							// Only 0, 1 and 7 produce ranking rows; any other value leaves just
							// the category header.
							int tabletype = matchCall.getTableType();
					    	
							OdfProperties odfProps = new OdfProperties();
					    	InputStream input = null;

							// Opened relative to the process working directory; an IOException
							// from opening or loading goes to the inner catch and ends the build
							// before the header is set.
							input = new FileInputStream("props/odf.properties");
							try {
							// The finally block closes the stream whether or not load succeeds.
							odfProps.load(new InputStreamReader(input, "UTF-8"));																						 
							
							} finally {
								input.close();
							}
							// Discipline names set here apply to type 0/1 output; the type-7
							// branches overwrite the same property before building their results.
							if ((MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF) || (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_KARATE)) {
								odfProps.setProperty("odf.discipline.name", "KARATE");
							}
							if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_JU_JITSU) {							
								odfProps.setProperty("odf.discipline.name", "JU-JITSU");							
							}						
							
							// Every request uses "Q" as the qualification mark for the builders
							// below.
							odfProps.setProperty("odf.qualificationmark", "Q");  		
						
							
							// Carries pool, category id and category into ResultsBuilder; only the
							// type 0/1 path uses it.
							CategoryEntry categoryEntry = null;
						    categoryEntry = new CategoryEntry();
						    categoryEntry.setPool(matchCall.getPool());
						    categoryEntry.setCategoryId(matchCall.getCatId());
						    categoryEntry.setCategory(category);
			
							
						    TVCategoryBean cat = new TVCategoryBean();
							// String concatenation turns the numeric category number into text for
							// the bean.
							cat.setCatID(""+competitionSettings.getCategoryNo());
					        cat.setCategoryName(competitionSettings.getCategoryName().toUpperCase());
					        cat.setCategoryNameShort(competitionSettings.getShortName().toUpperCase());         
					        // A team flag of exactly "t" yields type "T"; any other value,
					        // including a different case, yields "A". The same test picks team or
					        // single handling later.
					        if (competitionSettings.getTeam().equals("t")) {
					        	cat.setCategoryType("T");
					        }
					        else {
					        	cat.setCategoryType("A");
					        }
					        cat.setCategorySex(competitionSettings.getGender());
					        
					        // Discipline is set only for these four sport ids; for other sports it
					        // is never set.
					        if ((MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF) || (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_KARATE) || (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_FIJLKAM_KARATE) || (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_FIJLKAM_KARATE_API)) {
					        	String catkaku = "Kumite";
					        	// Case-insensitive match: a name such as "Female Kata U21"
					        	// upper-cases to contain "KATA" and gives "Kata"; anything else
					        	// gives "Kumite".
					        	if (competitionSettings.getCategoryName().toUpperCase().indexOf("KATA") > -1) {
					        		catkaku = "Kata";
					        	}
					        	cat.setDiscipline(catkaku);
					         }
					        
					        
					        cat.setPool(""+matchCall.getPool());
					        
					        medals.setCategory(cat);
					    	
						    if ((tabletype==0) || (tabletype==1)) {
					      	    // Passed as {0, 1}: index 0 keeps Java's default 0 and index 1 is
					      	    // set to 1.
					      	    int[] poolTables = new int[2];
						        poolTables[1] = 1;
						        Vector<org.belrerio.set.model2.Match> matchCalls = MatchCallingDb.getMatchesByCategoryPoolTables(category,poolTables,""+matchCall.getPool());
						        if (matchCalls.size()>0) {
						        	
						        	for (int index=0;index<matchCalls.size();index++) {
						        		// Loads one match by number with no parameters; only the
						        		// first match returned is kept, then the scratch list is
						        		// cleared for the next number.
						        		matchesloader.load(""+matchCalls.get(index).getMatchNumber(), null, true);
								    	if 	(matchesloader.getMatches().size()>0) {
								    		matches.getMatches().add(matchesloader.getMatches().get(0));
								    		matchesloader.getMatches().clear();
								    	}	
						        	}
						        	
						        }
					    		
								if (matches.getMatches().size()>0) {
										// setupExtendedInfo computes the standings from the
										// collected matches plus the ODF properties and category
										// entry.
										ResultsBuilder resultsBuilder = new ResultsBuilder();
							    		resultsBuilder.setupExtendedInfo(odfProps, matches, categoryEntry, category);				    		
					    				if (resultsBuilder.getResults().size()>0) {
								    		for (int index=0;index<resultsBuilder.getResults().size();index++) {
								    			// At most eight rows are sent: indices 0 through 7
								    			// are used, so a ten-competitor pool gives only
								    			// ranks from the first eight entries.
								    			if (index==8) {
								    				break;
								    			}
								    			Ranking result = resultsBuilder.getResults().get(index);
									    		TVMedalBean medal = new TVMedalBean();
									    		medal.setRank(result.getRank());
									    		// "1" marks rows whose W, L, T, PF and PA fields are
									    		// filled; type-7 rows send "0" and zero counts.
									    		medal.setWLT("1");
									    		medal.setW(result.getWon());
									    		medal.setL(result.getLost());
									    		medal.setT(result.getTied());
									    		medal.setPF(result.getGoalsFor());
									    		medal.setPA(result.getGoalsAgainst());
									    		medal.setPoints(result.getResult());
									    		medal.setQualificationMark(result.getQualificationMark());
									    		
									    		TVCompetitorBean competitor = new TVCompetitorBean();		    		
									    		Athlete athlete = new Athlete();
									    		if (competitionSettings.getTeam().equals("t")) {
							    					// TEAM
							    					int teamid = Integer.parseInt(result.getCompetitor().getCode()); 
							    					// For teams the competitor code must parse as an
							    					// integer team id; a NumberFormatException goes to
							    					// the inner catch and stops the loop, keeping the
							    					// rows already added.
							    					athlete.setName(TeamQueries.getTeamName(teamid, EventData.getInstance().getUserId(), category.getCategoryNumber()));
							    					// Gives teams a fixed birth date so the age
							    					// computation below always has a date to work on.
							    					athlete.setBirthDate("1990-01-01");
							    					competitor.setId(""+teamid);
							    					competitor.setType("TEAM");
							    					// A marker comment sets DSQ to "1"; for teams the
							    					// qualification mark is also blanked, while singles
							    					// keep theirs.
							    					if (CompetitorFactory.hasMarkerComment(true,teamid,competitionSettings.getCategoryNo())) {
							    						medal.setDSQ("1");
							    						medal.setQualificationMark("");
							    					}
							    					else {
							    						medal.setDSQ("0");
							    					}
							    				}
							    				else {
							    					// SINGLE
							    					athlete =  AthleteDao.findByNnr(Integer.parseInt(result.getCompetitor().getCode()));
							    					// Singles use the registration number of the athlete
							    					// found by parsing the competitor code, not the raw
							    					// code.
							    					competitor.setId(""+athlete.getRegistrationNumber());
							    					if (CompetitorFactory.hasMarkerComment(false,athlete.getRegistrationNumber(),competitionSettings.getCategoryNo())) {
							    						medal.setDSQ("1");
							    					}
							    					else {
							    						medal.setDSQ("0");
							    					}
							    				}
										    	
							    				// Teams use the name text before any bracket,
							    				// cleaned, for every name field; singles derive
							    				// first, last and formatted variants from the full
							    				// name.
							    				if (competitionSettings.getTeam().equals("t")) {						    					
							    					competitor.setFirstname(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athlete.getName())));
							    					competitor.setLastname(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athlete.getName())));
							    				    competitor.setPrintName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athlete.getName())));
							    				    competitor.setPrintInitialName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athlete.getName())));
							    				    competitor.setTvName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athlete.getName())));
							    					competitor.setTvInitialName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athlete.getName())));	
							    					competitor.setScoreboardName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athlete.getName())));	
							    				}
							    				else {						    					
									    			competitor.setFirstname(NameCleaner.cleanSpacedName(Athlete.extractFirstName(athlete.getName()).trim()));
									    		    competitor.setLastname(NameCleaner.cleanSpacedName(Athlete.extractLastName(athlete.getName()).trim()));
									    		    competitor.setPrintName(NameCleaner.cleanSpacedName(athlete.getName()).trim());
									    		    competitor.setPrintInitialName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(athlete.getName()).trim()));
									    		    // The TV name is built from the name plus the
									    		    // organisation and is only trimmed, not passed
									    		    // through NameCleaner like the other fields.
									    		    competitor.setTvName(Athlete.formatDisplayName(athlete.getName(),result.getCompetitor().getOrganisation()).trim());
									    		    competitor.setTvInitialName(NameCleaner.cleanSpacedName(Athlete.formatInitialSurnameCopy(athlete.getName()).trim()));
									    		    competitor.setScoreboardName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(athlete.getName())).trim());
							    				}
												// The organisation string fills both the short and
												// the full country field.
												competitor.setCountryShort(result.getCompetitor().getOrganisation());
												competitor.setCountry(result.getCompetitor().getOrganisation());
												competitor.setHeight(""+athlete.getHeight());
												competitor.setWeight(""+athlete.getWeightKg());
												// For teams this is the age from the fixed date set
												// above.
												competitor.setAge(""+DateUtils.calculateAge(athlete.getBirthDate()));
								    			medal.setCompetitor(competitor);
												medals.getMedals().add(medal);
								    		}
					    				}    		    							    		
								}
							}
						    
						    
						    // Type 7 loads every match of the category and pool in one call
						    // instead of one match number at a time.
						    if (tabletype==7) {
						        Vector<Vector<Object>> tabledata = new Vector<Vector<Object>>();
						 	    // The command is set before load so the bean loads match info for
						 	    // the given catid parameter.
						 	    matches.setCommand("matchinfo");
						 	    Map<String, String[]> params2 = new HashMap<String, String[]>(); 
								// The catid parameter carries two values: category number first,
								// pool second.
								params2.put("catid", new String[] {""+category.getCategoryNumber(),""+matchCall.getPool()});
								matches.load("",params2,true);				        
						        if (matches.getMatches().size()>0) {	
						        	// The RSC code is taken from the first loaded match and
						        	// applies to the whole response.
						        	medals.setRSCCode(matches.getMatches().get(0).getRSCCode());
						        	CompetitionBuilder competitionBuilder = new CompetitionBuilder();
						        	// Each draw-mode branch builds a hidden draw view for the
						        	// pool, reads a rank per match index, closes the view, and
						        	// sorts the results with RANK_COMPARATOR. The branches test
						        	// separate draw modes, so at most one runs.
						        	if ((competitionSettings.getRoundRobin()==5) && (competitionSettings.getDrawMode()==19)) {
										odfProps.setProperty("odf.discipline.name", "JU-JITSU");
										PointsDrawWindow pointsDraw = DrawFactory.buildDoublePool(category, ""+matchCall.getPool(),DrawOptionFormatter.currentDrawOption(),matchCall.getPool());
										pointsDraw.setVisible(false);
										for(int index=0;index<matches.getMatches().size();index++) {
											competitionBuilder.addMatch(odfProps, matches.getMatches().get(index));																	
											// Sort and start order are the 1-based match position:
											// index 0 gives "1", index 4 gives "5".
											competitionBuilder.getResults().get(index).setSortOrder(""+(index+1));
											competitionBuilder.getResults().get(index).setStartSortOrder(""+(index+1));
											// get(index) relies on addMatch having appended
											// exactly one result per match so far, so result and
											// rank indices line up. A rank of zero or less is
											// stored as an empty string.
											int rank = pointsDraw.getRankAt(index);
											if (rank > 0) {
												competitionBuilder.getResults().get(index).setRank(""+rank);		
											} else {							
												competitionBuilder.getResults().get(index).setRank("");
											}
										}									
										pointsDraw.closeWindow();									
										resultstatus = matches.getMatches().get(0).getResultStatus();	
										
										// Only "SHOW" categories get qualifier marking and an
										// exposed status in this branch.
										if (matches.getMatches().get(0).getCategoryName().toUpperCase().indexOf("SHOW") > -1) {									
											// Qualifiers are marked only when there are more than
											// four matches and the status equals the fifth entry
											// of RESULT_STATUSES; four places are marked.
											if ((matches.getMatches().size()> 4)&&(resultstatus.equals(AppConstants.RESULT_STATUSES[4]))) OdfExporter.markQualifiers(odfProps, competitionBuilder, 4);
											if (resultstatus.equals(AppConstants.RESULT_STATUSES[4])) medals.setResultStatus(resultstatus);
										}
										// Sorting comes after ranks are set so the order follows
										// the ranks read from the draw window.
										Collections.sort(competitionBuilder.getResults(), MatchResult2.RANK_COMPARATOR);  
									}
									
									if ((competitionSettings.getRoundRobin()==5) && ((competitionSettings.getDrawMode()==43)||(competitionSettings.getDrawMode()==50))) {
										odfProps.setProperty("odf.discipline.name", "JU-JITSU");
										PoolPointsDrawFrame pointsDraw = DrawFactory.buildPlacementPool(category, ""+matchCall.getPool(),DrawOptionFormatter.currentDrawOption(),matchCall.getPool());			
										pointsDraw.setVisible(false);

										for(int index=0;index<matches.getMatches().size();index++) {										
											competitionBuilder.addMatch(odfProps, matches.getMatches().get(index));								
											competitionBuilder.getResults().get(index).setSortOrder(""+(index+1));
											competitionBuilder.getResults().get(index).setStartSortOrder(""+(index+1));
											int rank = pointsDraw.getRankAt(index);
											if (rank > 0) {
												competitionBuilder.getResults().get(index).setRank(""+rank);	
											} else {							
												competitionBuilder.getResults().get(index).setRank("");
											}
											// In this branch the result value is replaced with the
											// match's score A.
											competitionBuilder.getResults().get(index).setResult(matches.getMatches().get(index).getScoreA());
											
										}		
										// This window type is released with disposeWindow, where
										// the others use closeWindow or closeFrame.
										pointsDraw.disposeWindow();
										resultstatus = matches.getMatches().get(0).getResultStatus();	
									
										// The status is exposed only when it equals the fifth
										// RESULT_STATUSES entry and the category round computed
										// below is above 2.
										if (resultstatus.equals(AppConstants.RESULT_STATUSES[4])) {
											
											int round = CategoryHelper.getRoundFromCategory(category);
											if (competitionSettings.getRoundRobin()==50) round = CategoryRoundHelper.roundOf(category);
											
											// A round of 3 or more sets the status; rounds 1 and 2
											// leave it unset even when the status matches.
											if (round > 2) medals.setResultStatus(resultstatus);
										}
										Collections.sort(competitionBuilder.getResults(), MatchResult2.RANK_COMPARATOR);

									}
									
									if ((competitionSettings.getRoundRobin()==5) && (competitionSettings.getDrawMode()==21)) {
										// This draw mode reports under the WUSHU discipline
										// regardless of the selected sport.
										odfProps.setProperty("odf.discipline.name", "WUSHU");
										PointListFrame2 pointsDraw = DrawFactory.buildRankPool(category, ""+matchCall.getPool(),DrawOptionFormatter.currentDrawOption(),matchCall.getPool());			
										pointsDraw.setVisible(false);

										for(int index=0;index<matches.getMatches().size();index++) {										
											competitionBuilder.addMatch(odfProps, matches.getMatches().get(index));								
											competitionBuilder.getResults().get(index).setSortOrder(""+(index+1));
											competitionBuilder.getResults().get(index).setStartSortOrder(""+(index+1));
											// Ranks here come from getRank on a list frame; as in
											// the other branches, values of zero or less become an
											// empty rank.
											int rank = pointsDraw.getRank(index);
											if (rank > 0) {
												competitionBuilder.getResults().get(index).setRank(""+rank);	
											} else {							
												competitionBuilder.getResults().get(index).setRank("");
											}
											
										}		
										pointsDraw.closeFrame();
										resultstatus = matches.getMatches().get(0).getResultStatus();	
									
										if (resultstatus.equals(AppConstants.RESULT_STATUSES[4])) medals.setResultStatus(resultstatus);
										Collections.sort(competitionBuilder.getResults(), MatchResult2.RANK_COMPARATOR);

									}
									
									
									if (((competitionSettings.getRoundRobin()==5) && (competitionSettings.getDrawMode()==0)) || ((competitionSettings.getRoundRobin()==5) && (competitionSettings.getDrawMode()==47))) {									
										// The discipline name is looked up in SPORT_NAMES by the
										// selected sport id, so the id must be a valid index
										// there.
										odfProps.setProperty("odf.discipline.name", AppConstants.SPORT_NAMES[MainFrame.getInstance().getSelectedSportdart()]);
										ScoreTablePanel pointsDraw = DrawFactory.buildGroupPool(category, ""+matchCall.getPool(),DrawOptionFormatter.currentDrawOption(),matchCall.getPool());								    		                
										pointsDraw.setVisible(false);								
										for(int index=0;index<matches.getMatches().size();index++) {									
											competitionBuilder.addMatch(odfProps, matches.getMatches().get(index));								
											competitionBuilder.getResults().get(index).setSortOrder(""+(index+1));
											competitionBuilder.getResults().get(index).setStartSortOrder(""+(index+1));
											// The score table panel supplies the rank for the
											// result at the same index.
											int rank = pointsDraw.getRank(index);
											if (rank > 0) {
												competitionBuilder.getResults().get(index).setRank(""+rank);	
											} else {							
												competitionBuilder.getResults().get(index).setRank("");
											}									
										}									
										pointsDraw.closeWindow();								
										resultstatus = matches.getMatches().get(0).getResultStatus();	
																										
										if (resultstatus.equals(AppConstants.RESULT_STATUSES[4])) medals.setResultStatus(resultstatus);										
										Collections.sort(competitionBuilder.getResults(), MatchResult2.RANK_COMPARATOR);
									}								
									
									if ((competitionSettings.getRoundRobin()==5) && (competitionSettings.getDrawMode()==48)) {
										odfProps.setProperty("odf.discipline.name", AppConstants.SPORT_NAMES[MainFrame.getInstance().getSelectedSportdart()]);
										// Unlike the other factory calls, this one takes an extra
										// boolean argument, passed here as false.
										PointsDrawPanel3 pointsDraw = DrawFactory.buildRegisteredPool(category, ""+matchCall.getPool(),DrawOptionFormatter.currentDrawOption(),matchCall.getPool(),false);								    		                
										pointsDraw.setVisible(false);								
										for(int index=0;index<matches.getMatches().size();index++) {									
											competitionBuilder.addMatch(odfProps, matches.getMatches().get(index));								
											competitionBuilder.getResults().get(index).setSortOrder(""+(index+1));
											competitionBuilder.getResults().get(index).setStartSortOrder(""+(index+1));
											// This panel exposes an integer rank accessor; zero or
											// less again becomes an empty rank.
											int rank = pointsDraw.getIntRank(index);
											if (rank > 0) {
												competitionBuilder.getResults().get(index).setRank(""+rank);	
											} else {							
												competitionBuilder.getResults().get(index).setRank("");
											}																
											try {
												// The bib at each index is keyed by the first
												// competitor id of the match at that index; any
												// failure just skips that seed.
												String seed = pointsDraw.getBib(index);
												String id = matches.getMatches().get(index).getCompetitors().get(0).getId();								
												seedings.put(id, seed);
											}
											catch (Exception ex) {
												
											}	
											
										}		
										// Report rows are built before the window closes;
										// inserting headers at position 0 makes the first row of
										// tabledata the header row.
										tabledata= pointsDraw.buildReportRows(true);
										tabledata.add(0,pointsDraw.getHeaders());
										medals.setTabledata(tabledata);
										
										pointsDraw.closeWindow();								
										resultstatus = matches.getMatches().get(0).getResultStatus();										
										if (resultstatus.equals(AppConstants.RESULT_STATUSES[4])) medals.setResultStatus(resultstatus);										
										Collections.sort(competitionBuilder.getResults(), MatchResult2.RANK_COMPARATOR);

									}
									
									
									// Rows with an empty competitor code or "TBD" are skipped, so
									// unfilled slots never reach the output.
									if (competitionBuilder.getResults().size()>0) {									
										int counter = 0;							    		
							    		for (int index=0;index<competitionBuilder.getResults().size();index++) {
							    			MatchResult2 result = competitionBuilder.getResults().get(index);
							    			
							    			if ((!result.getCompetitor().getCode().equals("")) && !result.getCompetitor().getCode().equals("TBD")) {					    								
								    			counter++;
									    		TVMedalBean medal = new TVMedalBean();
									    		medal.setRank(result.getRank());
									    		// Type-7 rows carry no match record: WLT is "0" and
									    		// W, L and T are "0", with points taken from the
									    		// result value.
									    		medal.setWLT("0");
									    		medal.setPoints(result.getResult());
									    		medal.setW("0");
									    		medal.setL("0");
									    		medal.setT("0");
									    		medal.setQualificationMark(result.getQualificationMark());								    		
									    		TVCompetitorBean competitor = new TVCompetitorBean();
									    		Athlete athlete = new Athlete();
									    		if (competitionSettings.getTeam().equals("t")) {
							    					// TEAM
							    					int teamid = Integer.parseInt(result.getCompetitor().getCode()); 
							    					// Team names are looked up by team id, user id and
							    					// category number; a non-numeric code throws and
							    					// ends the loop through the inner catch.
							    					athlete.setName(TeamQueries.getTeamName(teamid, EventData.getInstance().getUserId(), category.getCategoryNumber()));
							    					athlete.setBirthDate("1990-01-01");
							    					competitor.setId(""+teamid);
							    					competitor.setType("TEAM");
							    					// Same disqualification rule as the type 0/1 path: a
							    					// marker comment sets DSQ "1" and, for teams only,
							    					// clears the qualification mark.
							    					if (CompetitorFactory.hasMarkerComment(true,teamid,competitionSettings.getCategoryNo())) {
							    						medal.setDSQ("1");
							    						medal.setQualificationMark("");
							    					}
							    					else {
							    						medal.setDSQ("0");
							    					}
							    				}
							    				else {
							    					// SINGLE
							    					athlete =  AthleteDao.findByNnr(Integer.parseInt(result.getCompetitor().getCode()));
							    					// As in the type 0/1 path, singles are identified by
							    					// the athlete's registration number.
							    					competitor.setId(""+athlete.getRegistrationNumber());
							    					if (CompetitorFactory.hasMarkerComment(false,athlete.getRegistrationNumber(),competitionSettings.getCategoryNo())) {
							    						medal.setDSQ("1");
							    					}
							    					else {
							    						medal.setDSQ("0");
							    					}
							    				}
										    	
							    				// Name fields follow the same team and single rules
							    				// as the type 0/1 path.
							    				if (competitionSettings.getTeam().equals("t")) {						    					
							    					competitor.setFirstname(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athlete.getName())));
							    					competitor.setLastname(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athlete.getName())));
							    				    competitor.setPrintName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athlete.getName())));
							    				    competitor.setPrintInitialName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athlete.getName())));
							    				    competitor.setTvName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athlete.getName())));
							    					competitor.setTvInitialName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athlete.getName())));	
							    					competitor.setScoreboardName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athlete.getName())));	
							    				}
							    				else {						    					
									    			competitor.setFirstname(NameCleaner.cleanSpacedName(Athlete.extractFirstName(athlete.getName()).trim()));
									    		    competitor.setLastname(NameCleaner.cleanSpacedName(Athlete.extractLastName(athlete.getName()).trim()));
									    		    competitor.setPrintName(NameCleaner.cleanSpacedName(athlete.getName()).trim());
									    		    competitor.setPrintInitialName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(athlete.getName()).trim()));
									    		    competitor.setTvName(Athlete.formatDisplayName(athlete.getName(),result.getCompetitor().getOrganisation()).trim());
									    		    competitor.setTvInitialName(NameCleaner.cleanSpacedName(Athlete.formatInitialSurnameCopy(athlete.getName()).trim()));
									    		    competitor.setScoreboardName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(athlete.getName())).trim());
							    				}
												competitor.setCountryShort(result.getCompetitor().getOrganisation());
												competitor.setCountry(result.getCompetitor().getOrganisation());
												competitor.setHeight(""+athlete.getHeight());
												competitor.setWeight(""+athlete.getWeightKg());
												competitor.setAge(""+DateUtils.calculateAge(athlete.getBirthDate()));
												// A seed is set only when the competitor id here
												// equals a key stored from the match competitor ids
												// in the draw-mode-48 branch.
												if (seedings.size() > 0) {
													if (seedings.containsKey(competitor.getId())) {
														competitor.setSeed(seedings.get(competitor.getId()));
													}
													
												}
												
								    			// Rows are added in the RANK_COMPARATOR order but
								    			// are sorted again before output.
								    			medal.setCompetitor(competitor);
												medals.getMedals().add(medal);
							    			}
								    	}
									}
						        	
						        } 	
						    }
						    
						}												

				    } catch (Exception e) {
						// After the trace is printed, control falls through to serialization, so
						// whatever was collected up to the failure is still sent with status 200.
						e.printStackTrace();
					}        					

				    // Sorting uses TVMedalBean's natural ordering and runs only when there is at
				    // least one row.
				    if (medals.getMedals().size()>0) Collections.sort(medals.getMedals());							
					// serializeNulls writes unset bean fields as explicit null keys instead of
					// leaving them out, so clients always see the same key set.
					Gson gson = new GsonBuilder().setPrettyPrinting().serializeNulls().create();			
					String jsonstring = gson.toJson(medals);
				    // The status is already 200; a failure while writing is swallowed by the empty
				    // outer catch.
				    response.getWriter().println(jsonstring);
		    	}
			    catch (Exception ex) {
				}        
		    }
		    else {
		    	// The module check failed, so nothing is looked up and only the fixed error object
		    	// is written.
		    	response.setStatus (HttpServletResponse.SC_FORBIDDEN);
		    	response.getWriter().println("{\"error\":\"NO VALID LICENSE FOR THIS MODULE\"}");
		    }
	   }        

	    /**
	     * POST runs an empty override that writes no body, so the standing is served only through
	     * GET.
	     */
	    @Override
		protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
			
		}

	}
