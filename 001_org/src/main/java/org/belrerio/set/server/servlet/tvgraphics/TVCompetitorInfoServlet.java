/*
 * Builds a JSON description of one competitor for TV graphics, but only while the TV graphics
 * module is enabled. doGet looks up the athlete named by the "id" request parameter, then fills a
 * TVCompetitorInfoBean with name variants, club and nation, body data, seed, rankings, values
 * parsed from a comma-separated info string, summed karate scores and a list of bouts, and
 * serializes it with Gson. Without an id, or when the found record's registration number is not
 * positive, an empty bean is serialized with status 200. Many optional lookups sit in their own
 * try blocks, so a failure leaves one field unset; any other exception ends in status 500 with an
 * error body. doPost does nothing.
 */
package org.belrerio.set.server.servlet.tvgraphics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.matchresult.MatchResultExporter;
import org.belrerio.set.ranking.compute.RankingSeeder;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Club;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVCompetitorInfoBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVCompetitorInfoRoundBean;
import org.belrerio.set.utils.NameCleaner;

public class TVCompetitorInfoServlet extends HttpServlet {
    
    /**
     * SERVLET URL
     */
    public static final String SERVLET_URL = "competitorinfo";
    
    /**
     * Status 200 is set first and replaced by 500 in the outer catch; the JSON body is written
     * only as the last step, so failures while building the bean occur before any body text is
     * sent.
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        
        // DEFINE THE RETURN MIME-TYPE
        response.setContentType("application/vnd.api+json;charset=UTF-8");

        // DO IT ONLY, IF TVG IS ENABLED
        if(MainFrame.getInstance().isTvgEnabled()) {
            
	        // DEFINE A HTTP-200 STATUS CODE (= NO ERROR) AND RETURN A "OK"
	        response.setStatus(HttpServletResponse.SC_OK);
	        
	        /**
	         * NOW COLLECT THE DATA
	         */	        
	        try {	

	        	// Created before the id check so that a request without id still receives a
	        	// serialized bean with default fields.
	        	TVCompetitorInfoBean competitor = new TVCompetitorInfoBean();

	        	/* READ REQUEST PARAMETERS */
				Map<String, String[]> params = request.getParameterMap();
				
				/* INITIALIZE VARIABLES */
				Athlete athlete = null;
				Club club = null;
				Country nat=null;
				String licensenumber = "";
				
				// The seeding map, keyed by registration number, is loaded only when an id was
				// given.
				if(params!=null && params.containsKey("id"))
				{
					// READ SEEDING INFORMATION
					HashMap<Integer,Integer> seeded=SeedingQueries.getAllSeedsByEntryNumber();					
				
					// READ THE PROVIDED ATHLETE ID
					int id = 0;
					// An unparseable id leaves id at 0, which is still passed to findByNnr; for
					// example "?id=abc" looks up number 0.
					try {
						id = Integer.parseInt(params.get("id")[0]);
					} catch (Exception e) {
					}
					
					// LET'S GET THE LICENSE NUMBER AND ASSIGN THE RECORD TO THE ATHLETE
					// OBJECT
					athlete = AthleteDao.findByNnr(id);
					
					// NO 0 = OK
					if (athlete.getRegistrationNumber() > 0) {
						
						// LOAD CLUB INFORMATION
						club = ClubQueries.findClubByNumber(athlete.getClubNumber());
												
						// LOAD NATION
						nat=NationDao.findNationById(club.getNationId());
						
						// LICENSE TO STRING
						licensenumber = "" + athlete.getRegistrationNumber();
						
						// ASSIGN PROPERTIES
						competitor.setId(licensenumber);
						// The setter is skipped for a null WKF id, so the bean keeps whatever
						// default it holds.
						if (athlete.getWkfId() != null) {
							competitor.setIFId(athlete.getWkfId());
						}	
						competitor.setExtid(athlete.getExternalId());			
						// First and last names are split out of the single stored full name and
						// trimmed before their spacing is cleaned.
						competitor.setFirstname(NameCleaner
										.cleanSpacedName(Athlete.extractFirstName(athlete
														.getName()).trim()));
						competitor.setLastname(NameCleaner
										.cleanSpacedName(Athlete.extractLastName(athlete
												.getName()).trim()));
						competitor.setPrintName(NameCleaner.cleanSpacedName(athlete.getName()).trim());
						competitor.setPrintInitialName(NameCleaner
								.cleanSpacedName(Athlete.formatSurnameInitialCopy(athlete
										.getName()).trim()));
						// The TV name is built from the upper-cased full name plus the nation
						// short code; a null nation throws here and the request ends with an error response.
						competitor.setTvName(Athlete.formatDisplayName(athlete.getName().trim().toUpperCase(),nat.getShortName().toUpperCase()));
						competitor.setTvInitialName(NameCleaner
								.cleanSpacedName(Athlete.formatInitialSurnameCopy(athlete
										.getName()).trim()));						
						competitor.setScoreboardName(NameCleaner.cleanSpacedName(Athlete
								.formatSurnameInitialCopy(athlete.getName())).trim());
						// Upper-cased the same way as the code appended to the TV name above.
						competitor.setCountryShort(nat.getShortName().toUpperCase());
						competitor.setCountry(nat.getDescription());
						competitor.setOrganization(NameCleaner.cleanSpacedName(Club
								.extractClubName(club.getName()).trim()).toUpperCase());
						// Kept in its own try so that a failing short-name extraction leaves only
						// this field unset while the full organization name stays.
						try {
							competitor.setOrganizationShort(NameCleaner
											.cleanSpacedName(org.belrerio.set.model2.Club.extractClubShortName(club
													.getName()).trim()).toUpperCase());
						} catch (Exception e) {
						}
						
						// COMPETITOR INFO DATA
						competitor.setHeight("" + athlete.getHeight());
						competitor.setWeight("" + athlete.getWeightKg());
						// Age is computed from the stored birth date by DateUtils.
						competitor.setAge("" + org.belrerio.set.utils.date.DateUtils.calculateAge(athlete.getBirthDate()));
						competitor.setGender(athlete.getGender().toUpperCase());
						competitor.setBirthDate(athlete.getBirthDate());

						// ADD SEEDING INFORMATION BY REGISTRATION NUMBER
						try {
							// Seed is set only when the map exists and contains this registration
							// number; for example with map {123→2} and registration 123 the seed
							// becomes "2".
							if(seeded!=null
									&& seeded.containsKey(athlete.getRegistrationNumber())) {
								competitor.setSeed(""+String.valueOf(seeded.get(athlete.getRegistrationNumber())));
							}
						} catch (Exception e) {
						}							

						// ASSIGN THE WORLD, LEAGUE AND EVENT RANKINGS
						String worldrank = "";
						// Each ranking is extracted with its own start and end marker pair, and
						// each lookup has its own try, so one failing ranking does not stop the
						// other two.
						try {
							worldrank = RankingSeeder.getRankingInfo(athlete.getRegistrationNumber(), "#WR:", "WRE#");
							competitor.setWorldRanking(worldrank);
						} catch (Exception e) {
						}

						String plrank = "";
						try {
							plrank = RankingSeeder.getRankingInfo(athlete.getRegistrationNumber(), "#PL:", "PLE#");
							competitor.setLeagueRanking(plrank);
						} catch (Exception e) {
						}
						
						String eventranking = "";
						try {
							eventranking = RankingSeeder.getRankingInfo(athlete.getRegistrationNumber(), "#RP:", "RPE#");
							competitor.setEventRanking(eventranking);
						} catch (Exception e) {
						}							

						// PROCESS OTHER INFORMATION (COMMA SEPARATED VALUES)
						String cred="";
						String wcred="";
						String olred="";
						String olredpoints="";
						String gwred="";
						String credcountry="";
						String credcountrycode="";
						String redid="";
						// Fields by position: 0 coach name (upper-cased), 1 last world champion, 2
						// Olympic ranking, 3 Olympic points, 4 last league winner, 5 coach country
						// and 6 coach country code (both upper-cased), 7 a flag; missing trailing
						// fields stay empty, so "a,b" gives coach "A", world champion "b" and
						// empty rest.
						try {
							if(athlete.getOtherInfo()!=null && !athlete.getOtherInfo().trim().equals("")) {								
								String [] values=athlete.getOtherInfo().split(",");
								if(values.length>0) {
									cred=values[0].trim().toUpperCase();
								}
								if(values.length>1) {
									wcred=values[1].trim();
								}
								if(values.length>2) {
									olred=values[2].trim();
								}
								if(values.length>3) {
									olredpoints=values[3].trim();
								}
								if(values.length>4) {
									gwred=values[4].trim();
								}
								if(values.length>5) {
									credcountry=values[5].trim().toUpperCase();
								}
								if(values.length>6) {
									credcountrycode=values[6].trim().toUpperCase();
								}
								if(values.length>7) {
									// The flag is compared untrimmed, so only exactly "1" matches
									// and " 1" does not.
									if(values[7].equals("1")) {
										redid=athlete.getWkfId();
									}								
								}								
							} else {
								redid=athlete.getWkfId();
							}
						} catch (Exception e) {
						}
						

						// Assigned outside the try, so values parsed before an exception are kept
						// and the rest go out as empty strings.
						competitor.setOlympicRanking(olred);
						competitor.setOlympicRankingPoints(olredpoints);
						competitor.setLastWorldChampion(wcred);
						competitor.setLastLeagueWinner(gwred);												
						competitor.setCoachName(cred);
						competitor.setCoachCountry(credcountry);
						competitor.setCoachCountryShort(credcountrycode.toUpperCase());	
						
						// SUMMED SCORES OF THE COMPETITOR'S MATCHES
						String yukored="0";
						// These "0" defaults are what gets sent when the sport is not karate or no
						// category is known.
						String wazarired="0";
						String ipponred="0";			
																		
						String total="0";
						
						// GET ORIGINAL CATEGORY ID FROM REGISTRATION
						int catidoriginal = RegistrationQueries.loadCategoryIdOf(athlete
								.getRegistrationNumber());						

						// READ CATID
						int catid=0;
						// A catid parameter overrides the registration's category; a missing,
						// unparseable or zero value falls back below, for example "catid=abc"
						// stays 0 and becomes catidoriginal.
						if(params.containsKey("catid")) {
							try {
								catid=Integer.parseInt(params.get("catid")[0]);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if(catid==0)
							catid=catidoriginal;
						
						// FOR KARATE EVENTS ONLY
						if ((MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF
								|| MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_KARATE
								|| MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_FIJLKAM_KARATE
								|| MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_FIJLKAM_KARATE_API)
								&& catid>0) {
						
							// LOOK FOR SUM OF ALL MATCH DATA
							ArrayList<Integer> scores = MatchResultExporter.sumMatchScores(athlete.getRegistrationNumber(), catid);
							
							/**
							 * SCORES ARE LISTED IN FOLLOWING ORDER
							 * 
							 * [0] = YUKO
							 * [1] = WAZARI
							 * [2] = IPPON
							 * [3] = TOTAL OF ALL BOUTS
							 * 
							 */
	
							if(scores.get(0)>0)
								yukored=""+String.valueOf(scores.get(0));
							// Each count replaces its "0" default only when positive.
							if(scores.get(1)>0)
								wazarired=""+String.valueOf(scores.get(1));
							if(scores.get(2)>0)
								ipponred=""+String.valueOf(scores.get(2));
												
							// When all three counts are zero but the bout total is positive, the
							// total goes into the first score slot; for example [0,0,0,7] gives
							// score1 "7" and total "7".
							if(yukored.equals("0")
									&& wazarired.equals("0") 
									&& ipponred.equals("0")
									&& scores.get(3)>0) {
								// USE TOTAL POINTS FROM ALL BOUTS
								yukored=""+String.valueOf(scores.get(3));
							}
												
							// Total is taken from index 3 whenever the karate branch runs, even
							// when it is 0.
							total=""+String.valueOf(scores.get(3));
						
						}

						/** ASSIGN SCORES */
						competitor.setScore1Point(yukored);
						competitor.setScore2Point(wazarired);
						competitor.setScore3Point(ipponred);
						competitor.setScoreTotalPoint(total);

						/** LIST THE COMPETITOR'S BOUTS */
						ArrayList<ArrayList<String>> bouts=MatchResultExporter.listMatches(athlete.getRegistrationNumber(),catid);

						// Each bout row is a positional string list: 0 name, 1 country, 2
						// country code, 3 organization, 4 organization short name, 5 scores, 6
						// phase, 7 win, 8 win type, 10 id. A row that throws is skipped, not sent
						// in part.
						for (int i = 0; i < bouts.size(); i++) {
							// SKIP RECORDS THAT FAIL
							try {
								// Bouts are listed for every sport, using catid even when it is
								// still 0.
								ArrayList<String> bout=bouts.get(i);
								TVCompetitorInfoRoundBean bou = new TVCompetitorInfoRoundBean();																		
								bou.setId(bout.get(10));
								bou.setFirstname(NameCleaner.cleanSpacedName(Athlete.extractFirstName(bout.get(0)).trim()));
								bou.setLastname(NameCleaner.cleanSpacedName(Athlete.extractLastName(bout.get(0)).trim()));
								bou.setPrintName(NameCleaner.cleanSpacedName(bout.get(0)).trim());
								bou.setPrintInitialName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(bout.get(0)).trim()));
								// The opponent's country code from index 2 is appended as given,
								// without the upper-casing applied to the competitor's own code.
								bou.setTvName(Athlete.formatDisplayName(bout.get(0).trim().toUpperCase(),bout.get(2)));
								bou.setTvInitialName(NameCleaner.cleanSpacedName(Athlete.formatInitialSurnameCopy(bout.get(0)).trim()));						
								bou.setScoreboardName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(bout.get(0))).trim());
								bou.setCountry(bout.get(1));
								bou.setCountryShort(bout.get(2));
								bou.setOrganization(bout.get(3));
								// Index 4 holds the organization short name.
								bou.setOrganizationShort(bout.get(4));
								bou.setScores(bout.get(5));
								bou.setPhase(bout.get(6));
								bou.setWin(bout.get(7));
								bou.setWintype(bout.get(8));
								
								// CHECK FOR DISQUALIFICATION MARKER
								try {
									// The bout id is parsed as an int for the disqualification
									// lookup; a parse failure is caught here, leaving DSQ unset
									// while the bout is still added.
									if(CompetitorFactory
											.hasMarkerComment(false,Integer.parseInt(bout.get(10).trim()),catid))
										bou.setDSQ("DSQ");
									else
										bou.setDSQ("");
								} catch (Exception e) {
									e.printStackTrace();
								}
																								
								// A bout is added only after all of its fields were read without
								// an exception.
								competitor.getBouts().add(bou);
								
							} catch (Exception e) {
							}
						}											
						
					}
				}	      	        	
	        	
				// CONVERT LIST TO JSON STRING
				Gson gson = new GsonBuilder().setPrettyPrinting().serializeNulls().create();
				// serializeNulls makes every unset bean field appear as null in the JSON rather
				// than being left out.
				String jsonstring = gson.toJson(competitor);        
				
				response.getWriter().println(jsonstring);
				
	        } catch (Exception e) {
	        	// Any exception not caught by an inner try lands here and turns the response into
	        	// status 500 with an error object.
	        	e.printStackTrace();
	        	response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
	        	response.getWriter().println("{\"error\":\"COMPETITOR INFO COULD NOT BE LOADED\"}");
	        }
			
        } else {
        
	        // DEFINE A HTTP-403 STATUS CODE (= NO VALID LICENSE FOR ACTION) AND RETURN A "ERROR"
	        response.setStatus(HttpServletResponse.SC_FORBIDDEN);
	        // With the module disabled no data is read and status 403 is returned.
	        response.getWriter().println("{\"error\":\"NO VALID LICENSE FOR THIS MODULE\"}");
        }
        
	}

	/**
	 * POST requests get the container's default response with no body.
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {


	}
	
}
