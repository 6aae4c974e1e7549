/*
 * Builds the match list behind the TV graphics and web-service output. load() picks the matches
 * (one by id, one category with an optional pool, or all of them), attaches timetable slots, sorts
 * them and turns each into a TVMatchBean with competitors and category data. For single-match or
 * session-result requests it also adds scores, penalties and jury. The lookup tables built at the
 * start (seeding, pool counts, categories, registrations, ODF properties) serve every match in the
 * loop and are cleared at the end. load only appends to Matches, so a second call on the same bean
 * adds its matches after the first batch.
 */
package org.belrerio.set.server.servlet.tvgraphics.beans;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Pattern;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.EntryQueries2;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.MatchInfoDao;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.RefereeDao;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.db.category.TimetableQueries;
import org.belrerio.set.extension.odf2.OdfCodeMapper;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.match.MatchXmlStore;
import org.belrerio.set.teammatch.ui.TeamMatchStore;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.AthleteRank;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.TeamNameParser;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.matchdata.RefereeMatch;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.N.validation.CommentTags;
import org.belrerio.set.server.servlet.tvgraphics.TVTeamInfoServlet;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;

/**
 * Carries the output of load: the Matches list and the Command string read and written through the
 * accessors. Mode is the only state that load reads back, and it changes how team results are
 * looked up.
 */
public class TVMatchesBean {
	/**
	 * Defaults to "matchscheduleofday". load neither reads nor changes it; only the accessors
	 * touch it.
	 */
	private String Command = "matchscheduleofday";
	/**
	 * Filled by load in sorted order, one TVMatchBean per match that passes the id and tatami
	 * filters. Nothing in this class clears it, so repeated loads keep adding to it.
	 */
	ArrayList<TVMatchBean> Matches = new ArrayList<TVMatchBean>();
	/**
	 * Empty unless the boolean overload of load was called with iswebservice true. Nothing resets
	 * it, so once set it stays "webservice" for every later load on this bean.
	 */
	private String Mode = "";
	
	public TVMatchesBean() {
		super();
	}

	public String getCommand() {
		return Command;
	}

	public void setCommand(String command) {
		Command = command;
	}

	/**
	 * Returns the live list, the same one load appends to through its matches alias.
	 */
	public ArrayList<TVMatchBean> getMatches() {
		return Matches;
	}

	/**
	 * Replaces the list reference, so later load calls append to the list passed in here.
	 */
	public void setMatches(ArrayList<TVMatchBean> matches) {
		Matches = matches;
	}

	/**
	 * Sets Mode before delegating, so the team-result lookup inside the main load already sees the
	 * web-service mode. The current date becomes the default schedule date.
	 */
	public void load(String id, Map<String, String[]> params, boolean sessionresults, boolean iswebservice) {
		if(iswebservice==true)
			Mode = "webservice";
		load(id, params, sessionresults, DateUtils.currentDate());
	}	
	
	/**
	 * Leaves Mode as it is and uses the current date as the schedule date.
	 */
	public void load(String id, Map<String, String[]> params, boolean sessionresults) {
		load(id, params, sessionresults, DateUtils.currentDate());
	}
	
	/**
	 * Main entry. A non-empty id selects one match by number. Otherwise params may hold catid,
	 * pool, date, fop and session. The h2h, submatch and teaminfo keys are read for every match.
	 * Only the first value of each parameter array is used. date is the fallback day for the
	 * timetable. Any exception that escapes the inner try blocks ends the whole load through the
	 * outer catch, and the matches already appended stay in Matches.
	 */
	public void load(String id, Map<String, String[]> params, boolean sessionresults, String date) {
		try{
			// Alias of this, so the appends at the end of each iteration land in this bean's
			// Matches.
			TVMatchesBean matches=this;
			Vector<Match> mcbv = null;
			
			// Set only on the single-id path. Like sessionresults, it turns on the result and jury
			// section for each match.
			boolean ismatchinfo = false;
			// Filled from the submatch parameter inside the competitor block. It is read again
			// later for the jury of a sub-match.
			String submatch = "";
			boolean hasfop = false;
			String fop = "";
			boolean hassession = false;
			String session = "";
			
            // Maps a match number, as a string, to a timetable row. The code reads index 0 as the
            // tatami number, 1 as the start time and 4 as the end time. It stays null until one of
            // the branches below picks a timetable.
            HashMap<String, Vector<String>> dtminfo = null;
			
			/*
			 * get seeding info
			 */
			ArrayList<AthleteRank> seeded = SeedingQueries.getAllSeedEntries();
			
			/*
			 * get all matches
			 */
			if(!id.equals("")) {
				// The id must parse as an int, otherwise the outer catch ends the load with
				// nothing added. If getMatch returns null, the list stays empty and the output
				// loop adds nothing.
				mcbv = new Vector<Match>();
				Match mcbean = MatchCallingDb.getMatch(Integer.parseInt(id));
				ismatchinfo = true;
                if(mcbean!=null)
                    mcbv.add(mcbean);
				// The single-match path uses the full timetable, not one filtered by date, so the
				// match gets its slot whatever day it is on. The fop and session parameters are
				// not read on this path.
				dtminfo = MatchCallingDb.getMatchTimetable();
			} else {			
				// The category path also takes the full timetable, so a date parameter has no
				// effect here. Later fop and session handling can still replace that timetable.
				if(params!=null && params.containsKey("catid")) {
					// get matches for category and pool
					if(params.containsKey("pool")) {
						mcbv = MatchCallingDb.getMatchesByCategoryAndPool(params.get("catid")[0], params.get("pool")[0]);
					} else {
						mcbv = MatchCallingDb.getMatchesByCategoryId(params.get("catid")[0]);
					}
					dtminfo = MatchCallingDb.getMatchTimetable();
					
				} else {
					// Only this branch honours the date parameter. The date is overwritten again
					// if a fop and session window is found below.
					mcbv = MatchCallingDb.getAllMatches();
					if(params!=null && params.containsKey("date"))
						date = params.get("date")[0];
				}
				
				/*
				 * if tatami and session are requested, limit the timetable to that session
				 */
				if(params!=null && params.containsKey("fop")) {
					// The tatami filter in the output loop compares this string with the match's
					// tatami number turned into a string.
					fop = params.get("fop")[0];
					hasfop = true;
				}
				
				if(params!=null && params.containsKey("session")) {
					session = params.get("session")[0];
					hassession = true;
				}
				
				// The session window is computed only when both fop and session are given. With
				// fop alone, matches are still filtered by tatami, but the timetable comes from
				// the date lookup below.
				if(hasfop==true && hassession==true) {
					System.out.println("Session: " + session + " fop: " + fop);
					
                    // The loop depends on the row order returned here. The first row that contains
                    // "SESSION" but not the requested label, met after a matching row, closes the
                    // window.
                    Vector<Vector<String>> dmtsessions = TimetableQueries.getSessionItemsByTatami(fop);
					String lastsession = "";
					String starttime = "";
					String endtime = "";
					for(int i=0; i < dmtsessions.size(); i++) {
                        Vector<String> item = dmtsessions.get(i);
						
						// Uses a substring test on the uppercased label. Each matching row
						// overwrites starttime and date, so the last matching row before another
						// session's row wins.
						if(item.get(4)!=null && item.get(4).toUpperCase().indexOf("SESSION " + session)>-1) {
							lastsession = item.get(4).toUpperCase();
							starttime = item.get(1);
							// Column 8 supplies the session's date. It replaces the requested
							// date, and the date lookup below also uses it if no slots were found.
							date = item.get(8);
						}
						else if(item.get(4)!=null && item.get(4).toUpperCase().indexOf("SESSION")>-1 && !lastsession.equals("")) {
							// The next session's start becomes the end of the window. When the
							// requested session is the last one, endtime stays "".
							endtime = item.get(1);
							break;
						}
					}
					
					// Without a matching session row, dtminfo stays null and the date-based lookup
					// below decides instead.
					if(!starttime.equals(""))
						dtminfo = MatchCallingDb.getTimetableSlots(date, starttime, endtime,fop);
				}
			}
			
			/*
			 * if no timetable info found...get last entry date
			 */
			if(dtminfo==null) {
				// The literal date 1900-01-01 selects the whole timetable, with no day filter.
				if(date.equals("1900-01-01"))
					dtminfo = MatchCallingDb.getMatchTimetable();
				else {
					dtminfo = MatchCallingDb.getMatchTimetableByDate(date);
					
					// If the requested day has no slots, the last date in the timetable is used
					// instead. If getLastDate returns "", the map stays empty and no match gets a
					// tatami or a time.
					if(dtminfo.size()==0) {
						String matchlastdate = MatchCallingDb.getLastDate();
						if(!matchlastdate.equals(""))
							dtminfo = MatchCallingDb.getMatchTimetableByDate(matchlastdate);
					}
				}
			}
			
			/*
			 * pool counts per category
			 */
            HashMap<Integer, Integer> poolcounts = ResultQueries2.maxPoolPerCategory(EventData.getInstance().getNumber());
			
			/*
			 * categories for info text in match lines
			 */
            ArrayList<CompetitionSettings> cats = CategoryDao2.getCategoriesForEvent(EventData.getInstance().getNumber());

			/*
			 * put registration details into HashMap for later retrieval
			 */
            HashMap<Integer, org.belrerio.set.model.Athlete> eventcomp = EntryQueries2.loadRegistrations(EventData.getInstance().getNumber());
            // Registrations are keyed by registration number and team entries by team id. The
            // competitor code picks one of the two maps by the category's team flag.
            HashMap<Integer, org.belrerio.set.model.Athlete> eventcompteam = EntryQueries2.loadTeamEntries(EventData.getInstance().getNumber());
			
			/*
			 * set start times for matches if there
			 */
			for(int i=0; i < mcbv.size(); i++) {
				// if match is on a tatami, check for time
				if(dtminfo.containsKey(""+mcbv.get(i).getMatchNumber())) {
					// The times are written onto the Match objects before the sort. A missing or
					// too-short row throws here, the exception is swallowed, and the match keeps
					// its own start time.
					try {
						String starttime = dtminfo.get(""+mcbv.get(i).getMatchNumber()).get(1);
						mcbv.get(i).setStartTime(starttime);
					} catch (Exception e) {
					}
				}
			}
			
			/*
			 * sort matches
			 */
			Collections.sort(mcbv);
			
			/*
			 * load odf properties
			 */
			OdfProperties propsodf = new OdfProperties();
			try {
				InputStream input = null;
				// A missing file is turned into an exception on purpose, so it reaches the same
				// catch as a read failure.
				File f = new File(AppSettings.getSetOdfPropertiesFile());
				if(f.exists())
					input = new FileInputStream(AppSettings.getSetOdfPropertiesFile());
				else
					throw new Exception();		
				// If the properties file is missing or unreadable, propsodf becomes null and the
				// odf jury names are skipped.
				try {
					// The file is read as UTF-8. The finally block closes the stream even when
					// parsing fails.
					propsodf.load(new InputStreamReader(input, "UTF-8"));
				} finally {
					input.close();
				}
			} catch (Exception e) {
				propsodf = null;
			}
			
			/*
			 * output matches
			 */
			for(int i=0; i < mcbv.size(); i++) {
				// With an id, only the match whose number, as a string, equals the id is kept. The
				// id must be plain decimal: "07" loads match 7 through parseInt, but then fails
				// this test.
				if(id.equals("") || (!id.equals("") && id.equals(""+mcbv.get(i).getMatchNumber()))) {
					/* 
					 * retrieve timetable info
					 */
					int tataminum=0;
					// A match without a timetable row gets tatami 0 and empty times. A non-numeric
					// tatami column throws outside any inner try and ends the whole load.
					String starttime = "";
					String endtime = "";
					if(dtminfo.containsKey(""+mcbv.get(i).getMatchNumber())) {
						tataminum = Integer.parseInt(dtminfo.get(""+mcbv.get(i).getMatchNumber()).get(0));
						starttime = dtminfo.get(""+mcbv.get(i).getMatchNumber()).get(1);
						endtime = dtminfo.get(""+mcbv.get(i).getMatchNumber()).get(4);
					}

					/*
					 * find category by id
					 */
					String catbez = "";
					// Stays null if no category of the event has the match's category number.
					// Later reads of catev outside the inner try blocks then end the whole load
					// through the outer catch.
					CompetitionSettings catev = null;
					// A CategoryInfo copy of the chosen category's fields. MatchIdCodec needs it
					// to build the match id, and a valid sub-match overwrites it later.
					CategoryInfo cat = new CategoryInfo();
					
					// A linear scan in which the first category with the same number wins.
					for(int j=0; j < cats.size(); j++) {
						if(cats.get(j).getCategoryNo()==mcbv.get(i).getCatId()) {
                            catbez = cats.get(j).getCategoryName();
							catev = cats.get(j);
                            
                            // map to temporary cat object
                            cat.setCategoryName(catev.getCategoryName());
                            cat.setCategoryNumber(catev.getCategoryNo());
                            cat.setGender(catev.getGender());
                            cat.setAgeTo(catev.getAgeTo());
                            cat.setAgeFrom(catev.getAgeFrom());
                            cat.setTeam(catev.getTeam());
                            
							break;
						}
					}
					
					/*
					 * if only one tatami requested
					 */
					if(hasfop==true && !fop.equals(""+tataminum))
						continue;
					
					/*
					 * build match info
					 */
					TVMatchBean match = new TVMatchBean();
					match.setCategoryMasterName(catbez.toUpperCase());
					// The label is set whenever a session parameter is given, even if no session
					// window was found.
					if(!session.equals(""))
						match.setSession("SESSION " + session.toUpperCase());
					match.setMatchNumber(""+ mcbv.get(i).getMatchNumber());
					match.setFop(""+tataminum);
					// A category missing from poolcounts makes get return null, and the resulting
					// exception is swallowed. The phase then stays unset and the next check treats
					// it as other.
					try{
						match.setPhase(MatchIdCodec.getPhaseCode(mcbv.get(i), poolcounts.get(mcbv.get(i).getCatId()).intValue()));
					} catch(Exception ex) {}
					
					// A non-empty phase also gets its long name. A round-robin phase gets the pool
					// appended, so pool 2 gives "RR2".
					if(match.getPhase().equals(""))
						match.setPhase("OT"); // other
					else{
						match.setPhaseLong(MatchIdCodec.getPhaseName(match.getPhase()));
						if(match.getPhase().equals("RR"))
							match.setPhase(match.getPhase() + mcbv.get(i).getPool());
					}
					
					try {
						// For table type 7, the second argument to the slot code is the pool
						// instead of the category's pool count.
						if(mcbv.get(i).getTableType()==7) {
							match.setEventUnit(MatchIdCodec.getMatchSlotCode(mcbv.get(i), mcbv.get(i).getPool()));
						} else {
							match.setEventUnit(MatchIdCodec.getMatchSlotCode(mcbv.get(i), poolcounts.get(mcbv.get(i).getCatId()).intValue()));
						}
					
						/*
						 * lookup RSC unit code
						 */
						match.setRSCCode(OdfCodeMapper.loadUnitCode(catev.getCategoryName(), match.getPhase(), match.getEventUnit()));
					} catch(Exception ex) {
						ex.printStackTrace();
					}
					
					// An empty schedule status falls back to "SCHEDULED".
					if(!mcbv.get(i).getScheduleStatus().equals(""))
					    match.setStatus(mcbv.get(i).getScheduleStatus());
					else
						match.setStatus("SCHEDULED");
					
					match.setScheduledStart(starttime);
					// The estimated start is always the scheduled start. Both are "" for a match
					// without a timetable row.
					match.setEstimatedStart(starttime);
					match.setScheduledEnd(endtime);
					match.setResultStatus(mcbv.get(i).getResultStatus());
					match.setDrawMode(""+catev.getRoundRobin());
					match.setDrawModeOption(""+catev.getDrawMode());
					
					/*
					 * match id
					 */
					String matchid = MatchIdCodec.buildMatchIdFromCategory(mcbv.get(i).getTableType(), cat, mcbv.get(i));
					match.setMatchid(matchid);
					
					/*
					 * point list matches without h2h request use the doubled match id
					 */
					if(mcbv.get(i).getTableType()==7 && (params==null || (!params.containsKey("h2h") || params.containsKey("h2h") && !params.get("h2h")[0].equals("true")))) {
						matchid = MatchIdCodec.encodeMatchIdDoubled(cat.getCategoryNumber(), mcbv.get(i).getPool(), mcbv.get(i).getTableType(), mcbv.get(i).getFieldPos(), 5);					
						match.setMatchid(matchid);
					}
					
					/*
					 * competitor references
					 */
					ArrayList<Athlete> athletes = null;
					// Empty placeholders, replaced only when a submatch parameter is present.
					// issubmatch becomes true only when both records found carry the expected ids.
					MatchData mrb_sub = new MatchData();
					MatchData mrbteam = new MatchData();
					boolean issubmatch = false;
					
					/*
					 * nations of the competitors from the team match
					 */
					String nata = "";
					String natb = "";
					
					// One try covers the whole competitor section. An exception drops the
					// remaining competitor data, so a match can be output with one competitor or
					// none, while the code after the catch still runs.
					try {
						// Each table type has its own loader, and the category's team flag "t"
						// chooses the team or the individual variant. A table type not listed
						// leaves athletes null, and the size check below then throws into the
						// catch.
						if(mcbv.get(i).getTableType()==3 || mcbv.get(i).getTableType()==4) {
							if(cat.getTeam().equals("t")) {
                                athletes = PoolResultQueries.loadTeamAthletes(matchid);
							} else {
                                athletes = PoolResultQueries.loadIndividualAthletes(matchid);
							}
						}
						if(mcbv.get(i).getTableType()==0 || mcbv.get(i).getTableType()==1) {
							if(cat.getTeam().equals("t")) {
                                athletes = ResultQueries2.loadTeamsByMatch(matchid);
							} else {
                                athletes = ResultQueries2.loadIndividualsByMatch(matchid);
							}
						}
						if(mcbv.get(i).getTableType()==6) {
							if(cat.getTeam().equals("t")) {
                                athletes = ConsolationPoolDao.getTeamAthletes(matchid);
							} else {
                                athletes = ConsolationPoolDao.getSingleAthletes(matchid);
							}
							
							// Sort order 2 in the first slot or 1 in the second means the pair is
							// reversed. With orders (2,1), the swap gives (1,2).
							if(athletes.size()>1 && (athletes.get(0).getSortOrder() == 2 || athletes.get(1).getSortOrder() == 1)) {
								Collections.swap(athletes, 0, 1);
							}
							
							Athlete ath1 = new Athlete();
							if(athletes.size()>0)
								ath1 = athletes.get(0);
							Athlete ath2 = new Athlete();
							if(athletes.size()>1)
								ath2 = athletes.get(1);
							
							// Rebuilds the list with exactly two entries, padded with blank
							// athletes. Extra entries returned by the loader are dropped.
							athletes.clear();
							athletes.add(ath1);
							athletes.add(ath2);
						}
						if(mcbv.get(i).getTableType()==5) {
							if(cat.getTeam().equals("t")) {
                                athletes = DoubleEliminationDao.loadTeamParticipants(matchid);
							} else {
                                athletes = DoubleEliminationDao.loadSingleParticipants(matchid);
							}
						}
						if(mcbv.get(i).getTableType()==7) {
							// Only h2h "true" loads the match pair. Otherwise a single-entry
							// loader is used, and the padding below adds a blank second
							// competitor.
							if(params!=null && params.containsKey("h2h") && params.get("h2h")[0].equals("true")) {
								if(cat.getTeam().equals("t")) {
                                    athletes = PointListDb.getMatchTeams(matchid);
								} else {
                                    athletes = PointListDb.getMatchAthletes(matchid);
								}
							} else {
								if(cat.getTeam().equals("t")) {
                                    athletes = PointListDb.getMatchTeamSingle(matchid);
								} else {
                                    athletes = PointListDb.getMatchAthleteSingle(matchid);
								}
							}
						}
						
						// Padding guarantees at least two entries, so the code for competitors A
						// and B can index 0 and 1.
						if(athletes.size()==1) {
							athletes.add(new Athlete());
						}
						
						if(athletes.size()==0) {
							athletes.add(new Athlete());
							athletes.add(new Athlete());
						}
						
						/*
						 * swap order of competitors if known from competitors table
						 */
						if(athletes.size()>1 && (athletes.get(0).getSortOrder() == 2 || athletes.get(1).getSortOrder() == 1)) {
							Collections.swap(athletes, 0, 1);
						}
						
						/*
						 * extract submatch if requested (for teammatches)
						 */
						if(params!=null && params.containsKey("submatch")) {
							submatch = params.get("submatch")[0];
							// The sub-match record is keyed by the team match id plus "-" plus the
							// submatch number. A non-numeric submatch makes the parseInt calls
							// below throw into the catch.
							mrb_sub = MatchInfoDao.loadMatchInfo(matchid+"-"+submatch);		
                            // For this status, a local XML file, if one exists, replaces the
                            // database record.
                            if(match.getStatus().equals(AppConstants.MATCH_STATES[5])) {
                                // get from locally stored xml file
                                if(org.belrerio.set.match.MatchXmlStore.matchFileExists(matchid+"-"+submatch))
                                    mrb_sub = org.belrerio.set.match.MatchXmlStore.loadMatch(matchid+"-"+submatch);
                            }
							
							mrbteam = MatchInfoDao.loadMatchInfo("TEAMMATCH_"+match.getMatchid());
							// Selector 3 gives the category number compared below. Selectors 1 and
							// 2 give the athlete numbers looked up for A and B.
							int catid = TeamMatchStore.getRoundCode(mrbteam, Integer.parseInt(submatch), 3);
							int home = TeamMatchStore.getRoundCode(mrbteam, Integer.parseInt(submatch), 1);
							int away = TeamMatchStore.getRoundCode(mrbteam, Integer.parseInt(submatch), 2);
							
							/*
							 * get Competitor national delegation names
							 */
							nata = TeamMatchStore.getRoundValue(mrbteam, Integer.parseInt(submatch), 5);
							natb = TeamMatchStore.getRoundValue(mrbteam, Integer.parseInt(submatch), 6);
							
							// All four tests must pass: both records carry the expected ids, the
							// sub-match has periods, and the category number is positive.
							// Otherwise the team's own competitors are kept.
							if(mrb_sub.getMatchId().equals(matchid+"-"+submatch) && mrb_sub.getPeriods().size()>0 && mrbteam.getMatchId().equals("TEAMMATCH_"+matchid) && catid>0) {
								issubmatch = true;
								athletes.clear();
								// A failed lookup adds a blank athlete, so A and B keep their
								// slots.
								try { athletes.add(AthleteDao.findByNnr(home)); } catch(Exception ex) { athletes.add(new Athlete()); }
								try { athletes.add(AthleteDao.findByNnr(away)); } catch(Exception ex) { athletes.add(new Athlete()); }

								// overwrite cat from team match
								for(int j=0; j < cats.size(); j++) {
									if(cats.get(j).getCategoryNo() == catid) {
                                        catbez = cats.get(j).getCategoryName();
										catev = cats.get(j);
                                        
                                        // map to temporary cat object
                                        cat.setCategoryName(catev.getCategoryName());
                                        cat.setCategoryNumber(catev.getCategoryNo());
                                        cat.setGender(catev.getGender());
                                        cat.setAgeTo(catev.getAgeTo());
                                        cat.setAgeFrom(catev.getAgeFrom());
                                        cat.setTeam(catev.getTeam());
                                        
										break;
									}
								}
							}
						}
						
						/* 
						 * Competitor 1 + 2
						 */
						TVCompetitorBean competitor1 = new TVCompetitorBean();
						// Fills competitor A only when there is a registration number above 0 or a
						// non-empty name. Otherwise A is added with its type only.
						if(athletes!=null && athletes.size()>0 && (athletes.get(0).getRegistrationNumber()>0 || !athletes.get(0).getName().equals(""))) {
                            // Defaults to the registration number. For team categories it becomes
                            // the team id, found by name within the event and category, and
                            // refpart comes from the team entries.
                            String licensenumber = "" + athletes.get(0).getRegistrationNumber();
							org.belrerio.set.model.Athlete refpart = null;
							if(cat.getTeam().equals("t")) {
                                int teamid = TeamQueries.findTeamIdByName(athletes.get(0).getName(), EventData.getInstance().getNumber(), cat.getCategoryNumber());
                                refpart = eventcompteam.get(teamid);
                                licensenumber = "" + teamid;
								competitor1.setType("TEAM");
							} else {
                                refpart = eventcomp.get(athletes.get(0).getRegistrationNumber());
                            }
							
							competitor1.setId(licensenumber);
							// Without a federation id, the id is built as "SD" plus the license
							// number, so 123 gives "SD123".
							if(athletes.get(0).getWkfId()!=null && !athletes.get(0).getWkfId().equals("")) {
									competitor1.setIFId(athletes.get(0).getWkfId());
							} else {
									competitor1.setIFId("SD" + licensenumber);
							}
							competitor1.setExtid(athletes.get(0).getExternalId());
							competitor1.setCompetitorType("A");
							
							// Teams use the name before the bracket in every name field.
							if(cat.getTeam().equals("t")) {
								competitor1.setFirstname(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athletes.get(0).getName())));
								competitor1.setLastname(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athletes.get(0).getName())));
								competitor1.setPrintName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athletes.get(0).getName())));
								competitor1.setPrintInitialName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athletes.get(0).getName())));
								competitor1.setTvName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athletes.get(0).getName())));
								competitor1.setTvInitialName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athletes.get(0).getName())));
								competitor1.setScoreboardName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athletes.get(0).getName())));
							}
							else {
								competitor1.setFirstname(NameCleaner.cleanSpacedName(Athlete.extractFirstName(athletes.get(0).getName()).trim()));
								competitor1.setLastname(NameCleaner.cleanSpacedName(Athlete.extractLastName(athletes.get(0).getName()).trim()));
								competitor1.setPrintName(NameCleaner.cleanSpacedName(athletes.get(0).getName()).trim());
								competitor1.setPrintInitialName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(athletes.get(0).getName()).trim()));
								// The registration nation is used only when the team match gave
								// none. Every path below calls refpart.getClub(), so a competitor
								// without a registration entry throws into the catch before A is
								// added.
								String nation = nata;
								if(nation.equals("")){
									nation = refpart.getNationCode().toUpperCase();
								}
								competitor1.setTvName(Athlete.formatDisplayName(athletes.get(0).getName().trim().toUpperCase(), nation));
								competitor1.setTvInitialName(NameCleaner.cleanSpacedName(Athlete.formatInitialSurnameCopy(athletes.get(0).getName()).trim()));
								competitor1.setScoreboardName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(athletes.get(0).getName())).trim());
							}
							if(!nata.equals("")) {
								competitor1.setCountryShort(nata);
								competitor1.setCountry(nata);
							}
							else {
								competitor1.setCountryShort(refpart.getNationCode().toUpperCase());
								competitor1.setCountry(refpart.getNation().toUpperCase());
							}
							
							// The club text is expected in the form "Name (SHORT)". Without "("
							// the whole club text is the organization, and the short form is
							// left out.
							competitor1.setOrganization(NameCleaner.cleanSpacedName(refpart.getClub().substring(0, refpart.getClub().indexOf("(") > -1 ? refpart.getClub().indexOf("(") : refpart.getClub().length()).trim()).toUpperCase());
							try {
								// "North Dojo (ND)" gives "ND". Without parentheses, substring(0,
								// -1) throws, and the short form stays unset.
								competitor1.setOrganizationShort(NameCleaner.cleanSpacedName(refpart.getClub().substring(refpart.getClub().indexOf("(")+1, refpart.getClub().indexOf(")")).trim()).toUpperCase());
							} catch(Exception e){}
							competitor1.setHeight("" + athletes.get(0).getHeight());
							competitor1.setWeight("" + athletes.get(0).getWeightKg());
							// The age is worked out from the birth date by DateUtils.
							competitor1.setAge("" + DateUtils.calculateAge(athletes.get(0).getBirthDate()));
							competitor1.setGender(athletes.get(0).getGender().toUpperCase());
                            competitor1.setBirthDate(athletes.get(0).getBirthDate());
							
							/*
							 * lookup seeding rank
							 */
							try {
								// Takes the first seed entry with the same registration number and
								// category number. For teams it still compares the athlete's
								// registration number, not the team id shown as the competitor id.
								for(int j=0; j<seeded.size(); j++) {
									AthleteRank seed = seeded.get(j);
									if(seed.getAthId()==athletes.get(0).getRegistrationNumber() && seed.getCatId()==cat.getCategoryNumber()) {
										competitor1.setSeed(""+ seed.getRank());
										break;
									}
								}
							} catch(Exception e){}
						} else {
							competitor1.setCompetitorType("A");
						}
						
						// A is added here whether filled or blank, so A always comes before B
						// unless an exception struck earlier.
						match.getCompetitors().add(competitor1);	
						
						TVCompetitorBean competitor2 = new TVCompetitorBean();
						// Mirrors competitor A for index 1, with type "B" and the team-match
						// nation natb.
						if(athletes!=null && athletes.size()>1 && (athletes.get(1).getRegistrationNumber()>0 || !athletes.get(1).getName().equals(""))) {
                            String licensenumber = "" + athletes.get(1).getRegistrationNumber();
                            org.belrerio.set.model.Athlete refpart = null;
							if(cat.getTeam().equals("t")) {
                                int teamid = TeamQueries.findTeamIdByName(athletes.get(1).getName(), EventData.getInstance().getNumber(), cat.getCategoryNumber());
                                refpart = eventcompteam.get(teamid);
                                licensenumber = "" + teamid;
								competitor2.setType("TEAM");
							} else {
                                refpart = eventcomp.get(athletes.get(1).getRegistrationNumber());
                            }
							
							competitor2.setId(licensenumber);
							if(athletes.get(1).getWkfId()!=null && !athletes.get(1).getWkfId().equals("")) {
								competitor2.setIFId(athletes.get(1).getWkfId());
							} else {
								competitor2.setIFId("SD" + licensenumber);
							}
							competitor2.setExtid(athletes.get(1).getExternalId());
							competitor2.setCompetitorType("B");
							
							if(cat.getTeam().equals("t")) {
								competitor2.setFirstname(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athletes.get(1).getName())));
								competitor2.setLastname(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athletes.get(1).getName())));
								competitor2.setPrintName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athletes.get(1).getName())));
								competitor2.setPrintInitialName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athletes.get(1).getName())));
								competitor2.setTvName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athletes.get(1).getName())));
								competitor2.setTvInitialName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athletes.get(1).getName())));
								competitor2.setScoreboardName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athletes.get(1).getName())));
							}
							else {
								competitor2.setFirstname(NameCleaner.cleanSpacedName(Athlete.extractFirstName(athletes.get(1).getName()).trim()));
								competitor2.setLastname(NameCleaner.cleanSpacedName(Athlete.extractLastName(athletes.get(1).getName()).trim()));
								competitor2.setPrintName(NameCleaner.cleanSpacedName(athletes.get(1).getName()).trim());
								competitor2.setPrintInitialName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(athletes.get(1).getName()).trim()));
								String nation = natb;
								if(nation.equals(""))
									nation = refpart.getNationCode().toUpperCase();
								competitor2.setTvName(Athlete.formatDisplayName(athletes.get(1).getName().trim().toUpperCase(), nation));
								competitor2.setTvInitialName(NameCleaner.cleanSpacedName(Athlete.formatInitialSurnameCopy(athletes.get(1).getName()).trim()));
								competitor2.setScoreboardName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(athletes.get(1).getName())).trim());
							}
							if(!natb.equals("")) {
								competitor2.setCountryShort(natb);
								competitor2.setCountry(natb);
							}
							else {
								competitor2.setCountryShort(refpart.getNationCode().toUpperCase());
								competitor2.setCountry(refpart.getNation().toUpperCase());
							}
							
							competitor2.setOrganization(NameCleaner.cleanSpacedName(refpart.getClub().substring(0, refpart.getClub().indexOf("(") > -1 ? refpart.getClub().indexOf("(") : refpart.getClub().length()).trim()).toUpperCase());
							try {
								competitor2.setOrganizationShort(NameCleaner.cleanSpacedName(refpart.getClub().substring(refpart.getClub().indexOf("(")+1, refpart.getClub().indexOf(")")).trim()).toUpperCase());
							} catch(Exception e){}
							competitor2.setHeight("" + athletes.get(1).getHeight());
							competitor2.setWeight("" + athletes.get(1).getWeightKg());
							competitor2.setAge("" + DateUtils.calculateAge(athletes.get(1).getBirthDate()));
							competitor2.setGender(athletes.get(1).getGender().toUpperCase());
                            competitor2.setBirthDate(athletes.get(1).getBirthDate());
							
							/*
							 * lookup seeding rank
							 */
							try {
								for(int j=0; j<seeded.size(); j++) {
									AthleteRank seed = seeded.get(j);
									if(seed.getAthId()==athletes.get(1).getRegistrationNumber() && seed.getCatId()==cat.getCategoryNumber()) {
										competitor2.setSeed(""+ seed.getRank());
										break;
									}
								}
							} catch(Exception e){}
						} else {
							competitor2.setCompetitorType("B");
						}
						match.getCompetitors().add(competitor2);
						
					} catch (Exception e1) {
						e1.printStackTrace();
					}

					/*
					 * category info
					 */
					match.setCatID("" + catev.getCategoryNo());
					match.setCategoryName(catev.getCategoryName().toUpperCase());
                    match.setCategoryNameShort(catev.getShortName().toUpperCase());
					// The team flag "t" gives "T", anything else "A". The team scores below depend
					// on this value.
					if(cat.getTeam().equals("t"))
						match.setCategoryType("T");
					else
						match.setCategoryType("A");
					
					/*
					 * kumite/kata discipline depending on the category name
					 */
					if(MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF || MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_KARATE ||  MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_FIJLKAM_KARATE || MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_FIJLKAM_KARATE_API) {
                        String catkaku = "Kumite";
                        if(cat.getCategoryName().toUpperCase().indexOf("KATA")>-1)
                            catkaku = "Kata";
                        match.setDiscipline(catkaku);
                    }
					
					/*
					 * rounds
					 */
					match.setRounds("" + catev.getRounds());
					match.setRoundTime(catev.getRoundTime());
					match.setCategorySex(catev.getGender());
					
					/*
					 * add match result information only for match info or session result requests
					 */
					if(ismatchinfo || sessionresults) {
                        // Picks the result key. A valid sub-match uses its own id. In web-service
                        // mode, a team category uses the "TEAM_" record when one exists with that
                        // id. Otherwise the match id stays as it is.
                        if(issubmatch) {
                            matchid = mrb_sub.getMatchId();
                        } else if(Mode.equals("webservice") && cat.getTeam().equals("t") && !issubmatch) {
                            MatchData mrbmatch = MatchInfoDao.loadMatchInfo("TEAM_"+match.getMatchid());
                            try {
                                if(mrbmatch.getMatchId().equals("TEAM_"+match.getMatchid()))
                                    matchid = mrbmatch.getMatchId();
							} catch(Exception ex) {}
						}
						
						// The database record comes first. For this status, a local XML file takes
						// its place if one exists.
						MatchData mrb = MatchInfoDao.loadMatchInfo(matchid);
						if(match.getStatus().equals(AppConstants.MATCH_STATES[5])) {
							// get from locally stored xml file
							if(org.belrerio.set.match.MatchXmlStore.matchFileExists(matchid))
								mrb = org.belrerio.set.match.MatchXmlStore.loadMatch(matchid);
							else {
								System.out.println("!!!! No local MatchResultBean file available!!!!");
							}
						}
						
						// A record whose id differs from the key is ignored, so the match keeps no
						// result.
						if(mrb!=null && mrb.getMatchId().equals(matchid)) {
							try {
								// Winner "1" maps to A and "2" to B, each with the result text as
								// the win type. Any other value leaves the winner unset.
								if(mrb.getWinner().equals("1")) {
									match.setWinner("A");
									match.setWintypeA(mrb.getResultText());
                                }
								if(mrb.getWinner().equals("2")) {
									match.setWinner("B");
									match.setWintypeB(mrb.getResultText());
                                }
								// A result of "5:3 (BR)" gives scoreA "5" and scoreB "3 (BR)". The
								// step below cuts that to "3".
								if(mrb.getResult().indexOf(":")>-1) {
									match.setScoreA(mrb.getResult().split(":")[0]);
									match.setScoreB(mrb.getResult().split(":")[1]);
									try {
										if(match.getScoreB().indexOf("(BR")>-1)
										   match.setScoreB(match.getScoreB().substring(0,match.getScoreB().indexOf("(")).trim());	
									} catch(Exception e){}
									if (match.getCategoryType().equals("T")) {
										match.setTeamScoreA(mrb.getTeamScore1());
										match.setTeamScoreB(mrb.getTeamScore2());
									}
                                }
								match.setRound(""+mrb.getRound());
								// The result's round count wins only if it is larger. Category 3
								// with result "4" shows "4", and an unparsable value keeps the
								// category count.
								try {
									int totalRCat = catev.getRounds();
									int totalRmrb = Integer.parseInt(mrb.getRounds());
									if (totalRmrb > totalRCat) {
										match.setRounds(""+totalRmrb);
									}
								} catch (Exception e) { }
								match.setClock(""+mrb.getTime());
								match.setMatchDuration("" + mrb.getTotalMatchTime());
								match.setDecision(""+mrb.getResultText());
								TVMatchBean.serachDecisionLong(match);
								match.setScoreInfo(""+mrb.getResult());
								
								// The advantage flag is set as "1" on the side named by the
								// record.
								if(mrb.getAdvantage().equals("1")) 
									match.setAdvantageA("1");
								if(mrb.getAdvantage().equals("2")) 
									match.setAdvantageB("1");
								
								match.setPerformanceA(mrb.getPerformance1());
								match.setPerformanceB(mrb.getPerformance2());
								match.setVRA(mrb.getVr1());
								match.setVRB(mrb.getVr2());
								// Judge votes are taken from the tagged part of comment 2. A
								// missing tag leaves them unset, and errors are swallowed.
								try {
								if(mrb.getComment2().indexOf(CommentTags.judgeVotesStartTag) > -1)
									match.setJudgeVotes(CommentTags.extractTag(mrb.getComment2(),CommentTags.judgeVotesStartTag, CommentTags.judgeVotesEndTag));
								} catch(Exception ex) {}
								
								/*
								 * get scores
								 */
								if(mrb.getPeriods().size()>0) {
									// temporary per round storage of the judge scores
									ArrayList<ArrayList<Float>> refereescoresaka = new ArrayList<ArrayList<Float>>();
									ArrayList<ArrayList<Float>> refereescoresao = new ArrayList<ArrayList<Float>>();
									
									int lastround = 0;
									for(int j=0; j < mrb.getPeriods().size(); j++) {
										int roundnumber = Integer.parseInt(mrb.getPeriods().get(j).getNumber());
										// one entry per round
										if(lastround != roundnumber) {	
											lastround = roundnumber;
											TVScoreBean scores = new TVScoreBean();
											match.getJudgeScoresDetail().add(scores);
											scores.setRound(mrb.getPeriods().get(j).getNumber());
											
											scores.setRoundWinner(mrb.getPeriods().get(j).getPeriodWinner());
											
											if(!mrb.getPeriods().get(j).getPeriodWintype().equals(""))
												scores.setDecision(mrb.getPeriods().get(j).getPeriodWintype());
											
											/*
											 * sportdart 50 delivers aggregated rounds in the period comment
											 */
											if(MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WEIGHTLIFTING) {
												scores.setTotalAAll(mrb.getPeriods().get(j).getComment());
											}
					
											// Entries 1 and 2 of the period's competitors are read
											// as sides A and B.
											if(mrb.getPeriods().get(j).getCompetitors().size()>1) {
											
												// Always holds 14 values. Judges 8 to 14 fall back
												// to 0.0f when their getter throws.
												ArrayList<Float> refereeakascore = new ArrayList<Float>();
												refereeakascore.add(mrb.getPeriods().get(j).getCompetitors().get(1).getTotalScoreReferee1());
												refereeakascore.add(mrb.getPeriods().get(j).getCompetitors().get(1).getTotalScoreReferee2());
												refereeakascore.add(mrb.getPeriods().get(j).getCompetitors().get(1).getTotalScoreReferee3());
												refereeakascore.add(mrb.getPeriods().get(j).getCompetitors().get(1).getTotalScoreReferee4());
												refereeakascore.add(mrb.getPeriods().get(j).getCompetitors().get(1).getTotalScoreReferee5());
												refereeakascore.add(mrb.getPeriods().get(j).getCompetitors().get(1).getTotalScoreReferee6());
												refereeakascore.add(mrb.getPeriods().get(j).getCompetitors().get(1).getTotalScoreReferee7());
												// 14 judges
												try{
                                                    refereeakascore.add(mrb.getPeriods().get(j).getCompetitors().get(1).getTotalScoreReferee8());
    											} catch(Exception e){ refereeakascore.add(0.0f);}
												try{
                                                    refereeakascore.add(mrb.getPeriods().get(j).getCompetitors().get(1).getTotalScoreReferee9());
                                                } catch(Exception e){ refereeakascore.add(0.0f);}
												try{
                                                    refereeakascore.add(mrb.getPeriods().get(j).getCompetitors().get(1).getTotalScoreReferee10());
                                                } catch(Exception e){ refereeakascore.add(0.0f);}
												try{ 
                                                    refereeakascore.add(mrb.getPeriods().get(j).getCompetitors().get(1).getTotalScoreReferee11());
                                                } catch(Exception e){ refereeakascore.add(0.0f);}
												try{ 
                                                    refereeakascore.add(mrb.getPeriods().get(j).getCompetitors().get(1).getTotalScoreReferee12());
                                                } catch(Exception e){ refereeakascore.add(0.0f);}
												try{ 
                                                    refereeakascore.add(mrb.getPeriods().get(j).getCompetitors().get(1).getTotalScoreReferee13());
                                                } catch(Exception e){ refereeakascore.add(0.0f);}
												try{ 
                                                    refereeakascore.add(mrb.getPeriods().get(j).getCompetitors().get(1).getTotalScoreReferee14());
                                                } catch(Exception e){ refereeakascore.add(0.0f);}
                                                // List index k is the k-th round processed, so the
                                                // diff step below subtracts the previous round's
                                                // totals.
                                                refereescoresaka.add(refereeakascore);
											
												ArrayList<Float> refereeaoscore = new ArrayList<Float>();
												refereeaoscore.add(mrb.getPeriods().get(j).getCompetitors().get(2).getTotalScoreReferee1());
												refereeaoscore.add(mrb.getPeriods().get(j).getCompetitors().get(2).getTotalScoreReferee2());
												refereeaoscore.add(mrb.getPeriods().get(j).getCompetitors().get(2).getTotalScoreReferee3());
												refereeaoscore.add(mrb.getPeriods().get(j).getCompetitors().get(2).getTotalScoreReferee4());
												refereeaoscore.add(mrb.getPeriods().get(j).getCompetitors().get(2).getTotalScoreReferee5());
												refereeaoscore.add(mrb.getPeriods().get(j).getCompetitors().get(2).getTotalScoreReferee6());
												refereeaoscore.add(mrb.getPeriods().get(j).getCompetitors().get(2).getTotalScoreReferee7());
												// 14 judges
												try{ 
                                                    refereeaoscore.add(mrb.getPeriods().get(j).getCompetitors().get(2).getTotalScoreReferee8());
                                                } catch(Exception e){ refereeaoscore.add(0.0f);}
												try{ 
                                                    refereeaoscore.add(mrb.getPeriods().get(j).getCompetitors().get(2).getTotalScoreReferee9());
                                                } catch(Exception e){ refereeaoscore.add(0.0f);}
												try{
                                                    refereeaoscore.add(mrb.getPeriods().get(j).getCompetitors().get(2).getTotalScoreReferee10());
                                                } catch(Exception e){ refereeaoscore.add(0.0f);}
												try{
                                                    refereeaoscore.add(mrb.getPeriods().get(j).getCompetitors().get(2).getTotalScoreReferee11());
                                                } catch(Exception e){ refereeaoscore.add(0.0f);}
												try{ 
                                                    refereeaoscore.add(mrb.getPeriods().get(j).getCompetitors().get(2).getTotalScoreReferee12());
                                                } catch(Exception e){ refereeaoscore.add(0.0f);}
												try{
                                                    refereeaoscore.add(mrb.getPeriods().get(j).getCompetitors().get(2).getTotalScoreReferee13());
                                                } catch(Exception e){ refereeaoscore.add(0.0f);}
												try{
                                                    refereeaoscore.add(mrb.getPeriods().get(j).getCompetitors().get(2).getTotalScoreReferee14());
                                                } catch(Exception e){ refereeaoscore.add(0.0f);}
												refereescoresao.add(refereeaoscore);
												
												scores.setTotalA(""+mrb.getPeriods().get(j).getCompetitors().get(1).getTotalScore());
												scores.setTotalB(""+mrb.getPeriods().get(j).getCompetitors().get(2).getTotalScore());
												// A failed sub-total leaves an empty string.
												try{ 
                                                    scores.setTotalASub1(""+mrb.getPeriods().get(j).getCompetitors().get(1).getTotalScoreSub1());
                                                } catch(Exception e) { scores.setTotalASub1(""); }
												try{
                                                    scores.setTotalASub2(""+mrb.getPeriods().get(j).getCompetitors().get(1).getTotalScoreSub2());
                                                } catch(Exception e) { scores.setTotalASub2(""); }
												try{ 
                                                    scores.setTotalBSub1(""+mrb.getPeriods().get(j).getCompetitors().get(2).getTotalScoreSub1());
                                                } catch(Exception e) { scores.setTotalASub1(""); }
												try{
                                                    scores.setTotalBSub2(""+mrb.getPeriods().get(j).getCompetitors().get(2).getTotalScoreSub2());
                                                } catch(Exception e) { scores.setTotalASub2(""); }
												scores.setTotal(scores.getTotalA() + ":" + scores.getTotalB());
												
												// Rewrites all judge fields for each earlier round,
												// so the values of the last round processed remain.
												// With rounds 1 and 2, k=0 writes round 1's values
												// and k=1 overwrites them with round 2's values.
												for(int k=0; k < refereescoresaka.size() && k < roundnumber; k++) {
													for(int l=0; l < refereescoresaka.get(k).size(); l++) {
														String scorestr = "";
														String scorestrtotal = "";
														
														/*
														 * total scores for the results table
														 */
														scorestrtotal = (""+refereescoresaka.get(k).get(l) + ":" + refereescoresao.get(k).get(l)).replace(".0", "");
														
														/*
														 * sportdart 50 delivers aggregated rounds
														 */
														if (MainFrame.getInstance().getSelectedSportdart()!=AppConstants.SPORT_ID_WEIGHTLIFTING) {
															/*
															 * for later rounds > 1: build difference - if scoring is summing up
															 */
															if(k>0) {
																// The totals add up over the rounds, so each round's
																// share is the difference. Round 1 at 9:8 and round
																// 2 at 18:17 give "9:9".
																scorestr = ((refereescoresaka.get(k).get(l) - refereescoresaka.get(k-1).get(l)) + ":" + (refereescoresao.get(k).get(l) - refereescoresao.get(k-1).get(l))).replace(".0", "");
															} else {
																scorestr = (""+refereescoresaka.get(k).get(l) + ":" + refereescoresao.get(k).get(l)).replace(".0", "");
															}
														} else {
															// Weightlifting totals are already aggregated. Only
															// side A's value is kept, and ".0" is not stripped.
															scorestrtotal = ("" + refereescoresaka.get(k).get(l));
															scorestr = ("" + refereescoresaka.get(k).get(l));
														}
														
														// Judge index l runs from 0 to 13 and fills Judge1
														// to Judge14.
														switch (l) {
														case 0: scores.setJudge1(scorestr); scores.setJudge1Total(scorestrtotal); break;
														case 1: scores.setJudge2(scorestr); scores.setJudge2Total(scorestrtotal);  break;
														case 2: scores.setJudge3(scorestr); scores.setJudge3Total(scorestrtotal); break;
														case 3: scores.setJudge4(scorestr); scores.setJudge4Total(scorestrtotal);  break;
														case 4: scores.setJudge5(scorestr); scores.setJudge5Total(scorestrtotal); break;
														case 5: scores.setJudge6(scorestr); scores.setJudge6Total(scorestrtotal); break;
														case 6: scores.setJudge7(scorestr); scores.setJudge7Total(scorestrtotal);  break;
														case 7: scores.setJudge8(scorestr); scores.setJudge8Total(scorestrtotal);  break;
														case 8: scores.setJudge9(scorestr); scores.setJudge9Total(scorestrtotal);  break;
														case 9: scores.setJudge10(scorestr); scores.setJudge10Total(scorestrtotal);  break;
														case 10: scores.setJudge11(scorestr); scores.setJudge11Total(scorestrtotal);  break;
														case 11: scores.setJudge12(scorestr); scores.setJudge12Total(scorestrtotal);  break;
														case 12: scores.setJudge13(scorestr); scores.setJudge13Total(scorestrtotal);  break;
														case 13: scores.setJudge14(scorestr); scores.setJudge14Total(scorestrtotal);  break;
														}
														
													} // end for judge
												}
												
												/*
												 * penalties: entries with a level (not empty, 0 or -) are listed as type:level,
												 * MP levels are summed up as minus points for sportdart 1
												 */
												int minusred = 0;
												int minusblue = 0;
												if(mrb.getPeriods().get(j).getCompetitors().get(1).getWarnings().size()>0) {
													String warningsred = "";
													for(int w=0; w < mrb.getPeriods().get(j).getCompetitors().get(1).getWarnings().size(); w++) {
														// Entries whose level is "", "0" or "-" are not
														// listed. If such an entry has a penalty above 0,
														// the whole string is replaced by the penalty as an
														// integer: "C1:2" followed by penalty 3.0 gives "3".
														if(!mrb.getPeriods().get(j).getCompetitors().get(1).getWarnings().get(w).getLevel().equals("") && !mrb.getPeriods().get(j).getCompetitors().get(1).getWarnings().get(w).getLevel().equals("0") && !mrb.getPeriods().get(j).getCompetitors().get(1).getWarnings().get(w).getLevel().equals("-")) {
                                                            
                                                            if(!warningsred.equals(""))
                                                                warningsred+=";";
                                                                
                                                            // Entries are joined as type:level with ";".
                                                            // "C1:2;MP:1" becomes "2;MP:1" once the "C1:" prefix
                                                            // is stripped below.
                                                            warningsred+=mrb.getPeriods().get(j).getCompetitors().get(1).getWarnings().get(w).getType()+":"+mrb.getPeriods().get(j).getCompetitors().get(1).getWarnings().get(w).getLevel();
                                                            
                                                            if(mrb.getPeriods().get(j).getCompetitors().get(1).getWarnings().get(w).getType().equals("MP")) {
                                                                    int level=0;
                                                                    try{
                                                                        level = Integer.parseInt(mrb.getPeriods().get(j).getCompetitors().get(1).getWarnings().get(w).getLevel());
                                                                    } catch(Exception ex) {}
                                                                    
                                                                  if(MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_BOXING)
                                                                    minusred += level;
                                                            }

                                                        } else {
                                                            if(mrb.getPeriods().get(j).getCompetitors().get(1).getWarnings().get(w).getPenalty()>0) {
                                                                try{    
                                                                    warningsred=""+(int)mrb.getPeriods().get(j).getCompetitors().get(1).getWarnings().get(w).getPenalty();
                                                                } catch(Exception ex) {}
                                                            }
                                                        }
													}
													
													// The match-level field is overwritten on each
													// round, so it shows the last processed round that
													// had warnings.
													scores.setPenaltiesA("" + warningsred.replace("C1:", ""));
													match.setPenaltiesA(warningsred.replace("C1:", ""));
												}
												if(mrb.getPeriods().get(j).getCompetitors().get(2).getWarnings().size()>0) {
													String warningsblue = "";
													for(int w=0; w < mrb.getPeriods().get(j).getCompetitors().get(2).getWarnings().size(); w++) {
                                                        if(!mrb.getPeriods().get(j).getCompetitors().get(2).getWarnings().get(w).getLevel().equals("") && !mrb.getPeriods().get(j).getCompetitors().get(2).getWarnings().get(w).getLevel().equals("0") && !mrb.getPeriods().get(j).getCompetitors().get(2).getWarnings().get(w).getLevel().equals("-")) {
                                                            
                                                            if(!warningsblue.equals(""))
                                                                warningsblue+=";";
                                                                
                                                            warningsblue+=mrb.getPeriods().get(j).getCompetitors().get(2).getWarnings().get(w).getType()+":"+mrb.getPeriods().get(j).getCompetitors().get(2).getWarnings().get(w).getLevel();
                                                            
                                                            if(mrb.getPeriods().get(j).getCompetitors().get(2).getWarnings().get(w).getType().equals("MP")) {
                                                                int level=0;    
                                                                try{
                                                                    level = Integer.parseInt(mrb.getPeriods().get(j).getCompetitors().get(2).getWarnings().get(w).getLevel());
                                                                } catch(Exception ex) {}
                                                                
                                                                if(MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_BOXING)
                                                                    minusblue += level;
                                                            }

                                                        } else {
                                                            if(mrb.getPeriods().get(j).getCompetitors().get(2).getWarnings().get(w).getPenalty()>0) {
                                                                try{    
                                                                    warningsblue=""+(int)mrb.getPeriods().get(j).getCompetitors().get(2).getWarnings().get(w).getPenalty();
                                                                } catch(Exception ex) {}
                                                            }
                                                        }
													}
													
													scores.setPenaltiesB("" + warningsblue.replace("C1:", ""));
													match.setPenaltiesB(warningsblue.replace("C1:", ""));
												}
					
												/*
												 * judge scores and votes of the last round
												 */
												String allscores = "";
												int votesred = 0;
												int votesblue = 0;
												for(int l=0; l < refereescoresaka.get(refereescoresaka.size()-1).size(); l++) {
													if(l>0)
														allscores+=";";
													// minus points only count for judges that scored both competitors
													if(refereescoresaka.get(refereescoresaka.size()-1).get(l) > 0.0f && refereescoresao.get(refereescoresaka.size()-1).get(l) > 0.0f) {
														// With minusred 2, a judge's 9:8 becomes 7:8 and
														// counts as a vote for B.
														allscores+=(""+ (refereescoresaka.get(refereescoresaka.size()-1).get(l)-minusred) + ":" + (refereescoresao.get(refereescoresaka.size()-1).get(l)-minusblue)).replace(".0", "");
														if(refereescoresaka.get(refereescoresaka.size()-1).get(l)-minusred > refereescoresao.get(refereescoresaka.size()-1).get(l)-minusblue)
															votesred++;
														if(refereescoresaka.get(refereescoresaka.size()-1).get(l)-minusred < refereescoresao.get(refereescoresaka.size()-1).get(l)-minusblue)
															votesblue++;
													} else {
														allscores+=(""+ refereescoresaka.get(refereescoresaka.size()-1).get(l) + ":" + refereescoresao.get(refereescoresaka.size()-1).get(l)).replace(".0", "");
														if(refereescoresaka.get(refereescoresaka.size()-1).get(l) > refereescoresao.get(refereescoresaka.size()-1).get(l))
															votesred++;
														if(refereescoresaka.get(refereescoresaka.size()-1).get(l) < refereescoresao.get(refereescoresaka.size()-1).get(l))
															votesblue++;
													}
												}
												// Overwritten on each round, so the final values
												// come from the last round with two competitors.
												match.setJudgeScores(allscores);
												match.setJudgeVotesA("" + votesred);
												match.setJudgeVotesB("" + votesblue);
											}
										}
									}
								}
							} catch(Exception ex) {ex.printStackTrace();}
						}
							
						/*
						 * load judges
						 */
						if(issubmatch && matchid.indexOf("-")>-1) {
							// A sub-match id such as "M12-3" is cut back to "M12", the team
							// match's id used for its referees.
							matchid = matchid.substring(0, matchid.indexOf("-"));
						}
						
						// Uses matchid as it stands now, which in web-service team mode can be the
						// "TEAM_" prefixed id.
						ArrayList<RefereeMatch> rm = RefereeDao.loadMatchesWithDetails(matchid);
						
						// cover for different options to query doubled matches
						if(rm.size()==0 && mcbv.get(i).getTableType()==7) {
							matchid = MatchIdCodec.encodeMatchIdPlain(cat.getCategoryNumber(), mcbv.get(i).getPool(), mcbv.get(i).getTableType(), mcbv.get(i).getFieldPos(), 5);
							rm = RefereeDao.loadMatchesWithDetails(matchid);
						}
						
						/*
						 * load data for teammatches if requested
						 */
						if(issubmatch) {
                            try {

                                // For a sub-match, the database referees are dropped, and the list
                                // stored with the team match is used instead.
                                rm.clear();
                                ArrayList<String> referees = new ArrayList<String>();
                                TeamMatchStore.loadReferees(matchid, referees, Integer.parseInt(submatch));
                                
                                if(referees.size()>0) {
									for(int m=0; m < referees.size(); m++) {
										// A free position is saved as an empty entry; the
										// referees after it keep their positions.
										if(referees.get(m).isEmpty())
											continue;
										// Reloads the event's referees for each listed entry.
										// Numbers missing from the map are skipped without an
										// entry.
										HashMap<Integer, org.belrerio.set.model.Athlete> event_athletes = EntryQueries2.loadReferees(EventData.getInstance().getNumber());
                                        // A non-numeric entry throws into the empty catch below,
                                        // which ends this sub-match's jury list.
                                        int refid = Integer.parseInt(referees.get(m));
										if(event_athletes.containsKey(refid)) {
											
											org.belrerio.set.model.Athlete ref = event_athletes.get(refid);
											
											TVJuryBean jury = new TVJuryBean();
											match.getJury().add(jury);
											// Here position m gives "JUDGE m+1", so the second
											// entry is "JUDGE 2". The database path below
											// subtracts one from the stored position instead.
											if(m==0)
												jury.setType("REFEREE");
											else
												jury.setType("JUDGE " + (m+1));
											// Inner spaces become underscores, so the combined
											// string has exactly one space, between the last and
											// first name.
											String refname = ref.getLastName().replace(" ", "_") + " " + ref.getFirstName().replace(" ", "_");
											
											jury.setFirstname(NameCleaner.cleanSpacedName(ref.getFirstName().replace(" ", "_")));
											jury.setLastname(NameCleaner.cleanSpacedName(ref.getLastName().replace(" ", "_")));
											jury.setPrintName(NameCleaner.cleanSpacedName(refname).trim());
											jury.setPrintInitialName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(refname).trim()));
											jury.setTvName(Athlete.formatDisplayName(refname.trim().toUpperCase(), ref.getNationCode().toUpperCase()));
											jury.setTvInitialName(NameCleaner.cleanSpacedName(Athlete.formatInitialSurnameCopy(refname).trim()));
											jury.setScoreboardName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(refname)).trim());
											
											jury.setCountryShort(ref.getNationCode().toUpperCase());
											jury.setCountry(ref.getNation().toUpperCase());
											jury.setId("" + ref.getAthleteNumber());
											jury.setIFId(ref.getWkfid());
											jury.setPosition(""+(m+1));
											jury.setGender(ref.getGender().toUpperCase());
											// Unlike the competitor code, the text before "(" is
											// taken with no fallback. A club without "(" throws
											// into the empty catch and ends this jury list.
											jury.setOrganization(NameCleaner.cleanSpacedName(ref.getClub().substring(0, ref.getClub().indexOf("(")).trim()).toUpperCase());
											try {
												jury.setOrganizationShort(NameCleaner.cleanSpacedName(ref.getClub().substring(ref.getClub().indexOf("(")+1, ref.getClub().indexOf(")")).trim()).toUpperCase());
											} catch(Exception e){}
											
											/*
											 * extid
											 */
											try {
												jury.setExtid(ref.getExtId());
											} catch (Exception e) {}
										}
									}
								}
							} catch (Exception e) {}
						}
						else if(rm.size()>0) {
							try {
								for(int m=0; m < rm.size(); m++) {
									TVJuryBean jury = new TVJuryBean();
									match.getJury().add(jury);
									// Position 1 is the referee, and position n becomes "JUDGE
									// n-1", so position 4 gives "JUDGE 3".
									if(rm.get(m).getRefPosition()==1)
										jury.setType("REFEREE");
									else
										jury.setType("JUDGE " + (rm.get(m).getRefPosition()-1));
									
									/*
									 * jury title from the odf properties
									 */
									try {
										// The matcher property is split on "|" with limit -1,
										// which keeps empty trailing fields. The split values, the
										// category name and the position pick the title, which
										// replaces the default type.
										if(propsodf!=null && propsodf.containsKey("odf.referee.name.matcher.full")) {
                                            jury.setType(OdfCodeMapper.lookupRoleOrJudge(propsodf.getProperty("odf.referee.name.matcher.full").split(Pattern.quote("|"), -1), cat.getCategoryName(), rm.get(m).getRefPosition()));
										}
									} catch(Exception e){}
									
									/*
									 * overwrite, if position text is available
									 */
									try {
										// A non-blank position text overrides both the default and
										// the ODF title.
										String positiontext = rm.get(m).getPositionText();
									    if(positiontext!=null && !positiontext.trim().equals("")) {
                                            jury.setType(positiontext);
                                        }
                                    } catch (Exception e) {}
									
									String refname = rm.get(m).getLastName().replace(" ", "_") + " " + rm.get(m).getFirstName().replace(" ", "_");
									
									jury.setFirstname(NameCleaner.cleanSpacedName(rm.get(m).getFirstName().replace(" ", "_")));
									jury.setLastname(NameCleaner.cleanSpacedName(rm.get(m).getLastName().replace(" ", "_")));
									jury.setPrintName(NameCleaner.cleanSpacedName(refname).trim());
									jury.setPrintInitialName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(refname).trim()));
									jury.setTvName(Athlete.formatDisplayName(refname.trim().toUpperCase(), rm.get(m).getCountryCode().toUpperCase()));
									jury.setTvInitialName(NameCleaner.cleanSpacedName(Athlete.formatInitialSurnameCopy(refname).trim()));
									jury.setScoreboardName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(refname)).trim());
									
									jury.setCountryShort(rm.get(m).getCountryCode().toUpperCase());
									jury.setCountry(rm.get(m).getCountry().toUpperCase());
									jury.setId("" + rm.get(m).getRefereeId());
									jury.setIFId(rm.get(m).getWkfId());
									jury.setPosition(""+rm.get(m).getRefPosition());
									jury.setGender(rm.get(m).getSex().toUpperCase());
									// A club without "(" throws into the catch below. That prints
									// the error and ends the jury list for this match.
									jury.setOrganization(NameCleaner.cleanSpacedName(rm.get(m).getClub().substring(0, rm.get(m).getClub().indexOf("(")).trim()).toUpperCase());
									try {
										jury.setOrganizationShort(NameCleaner.cleanSpacedName(rm.get(m).getClub().substring(rm.get(m).getClub().indexOf("(")+1, rm.get(m).getClub().indexOf(")")).trim()).toUpperCase());
									} catch(Exception e){}
									
									/*
									 * extid
									 */
									try	{
										jury.setExtid(rm.get(m).getExtId());
									} catch (Exception e) {}
								}	
							} catch (Exception e) {
								System.out.print("Error getting judges for match " + match.getMatchNumber());
								e.printStackTrace();
							}
						}
					}
					
					try {
						/*
						 * if category is team - get team info
						 */
						if(cat.getTeam().equals("t")) {
							// Needs the teaminfo key. The competitor id is the team id set
							// earlier. matchid here holds whatever the result and jury steps last
							// assigned to it, for example the id cut back from a sub-match.
							if(params!=null && params.containsKey("teaminfo")) {
								// Team A
								if(match.getCompetitors().size()>0 && match.getCompetitors().get(0).getId()!=null && !match.getCompetitors().get(0).getId().equals("")) {
									TVTeamInfoBean teaminfo = TVTeamInfoServlet.getTeamInfo(match.getCompetitors().get(0).getId(), matchid, cat.getCategoryNumber());
									match.getTeamInfo().add(teaminfo);
								}
								
								// Team B
								if(match.getCompetitors().size()>1 && match.getCompetitors().get(1).getId()!=null && !match.getCompetitors().get(1).getId().equals("")) {
									TVTeamInfoBean teaminfo = TVTeamInfoServlet.getTeamInfo(match.getCompetitors().get(1).getId(), matchid, cat.getCategoryNumber());
									match.getTeamInfo().add(teaminfo);
								}
							}
						}
					} catch(Exception e) {e.printStackTrace();}
					
					// The match is appended even when parts of it failed in the inner catches.
					matches.getMatches().add(match);
				}
			}
			
			/*
			 * clear temporary arrays to free memory
			 */
			mcbv.clear();
			// This cleanup runs only when no exception reached the outer catch.
			dtminfo.clear();
            eventcomp.clear();
            eventcompteam.clear();
			cats.clear();
			poolcounts.clear();
            
            return;
		} catch (Exception e) {
            // Errors are only printed. The caller gets no signal, and Matches keeps every match
            // appended before the failure.
            e.printStackTrace();
        }
	}

}// end TVMatchesBean
