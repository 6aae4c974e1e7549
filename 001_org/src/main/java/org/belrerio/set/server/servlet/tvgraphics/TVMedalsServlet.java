/*
 * Builds a JSON document for TV graphics that lists the medal winners or the top rankings of one
 * category of the current event, answering only GET requests. doGet first checks the TV-graphics
 * license on the MainFrame singleton, then reads the catid and ranking query parameters and loads
 * the category together with its plain result list. In ranking mode it turns up to the first eight
 * result rows into medal entries; otherwise it picks one gold, one silver and up to two bronze
 * rows and emits them in that fixed order. Every entry gets a competitor bean filled from the team
 * name or the athlete record, and the whole TVMedalsBean is serialized with Gson. Each request
 * also overwrites the result list type and result type held on the shared MainFrame instance.
 */
package org.belrerio.set.server.servlet.tvgraphics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.model2.ResultEntry;
import org.belrerio.set.model2.TeamNameParser;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVCategoryBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVCompetitorBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMedalBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMedalsBean;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;

/**
 * Servlet whose GET response is always JSON: either the medals document, or a fixed error object
 * when the license check fails.
 */
public class TVMedalsServlet extends HttpServlet {
      
	public static final String SERVLET_URL = "medals";
       
    /**
     * Builds the response in one pass. Any problem while collecting data leaves the status at 200
     * and returns whatever the medals bean holds at that point, so a client cannot tell an unknown
     * category from an empty one by the status code.
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    	 
		// Set before getWriter is called, because the servlet API only applies the charset to
		// writers obtained after it is set; the licensed and the forbidden branches both rely on
		// it.
		response.setContentType("application/vnd.api+json;charset=UTF-8");
		
		// The license flag comes from the application-wide MainFrame singleton, so it is read
		// fresh on every request.
		if (MainFrame.getInstance().isTvgEnabled()) { // check license for TVG
		
			// Status 200 is fixed here, before any data is loaded, and nothing later changes it,
			// even when the category is missing or an exception is caught.
			response.setStatus(HttpServletResponse.SC_OK); // set status to OK
			
			try {
	    		
	    		// Created outside the inner try so that entries added before an exception are
	    		// still serialized below instead of being lost.
	    		TVMedalsBean medals = new TVMedalsBean();
	    		
	    		try {
	    		
		    		//Set attributes from URL
		    		String catid = "";    // no category selected
		    		boolean isranking = false; // no ranking 
		    		
					Map<String, String[]> params = request.getParameterMap();				
					// Only the first value of catid counts, and a value that is blank after
					// trimming counts as absent. Without it the category stays unset and the medal
					// list stays empty. Example: ?catid=%2012%20 becomes "12".
					if ( params != null && params.containsKey("catid") && params.get("catid")[0]!=null && !params.get("catid")[0].trim().equals("") ) { // if parameter 'catid' not empty
				    	
						catid = params.get("catid")[0].trim();
						
						// Only whether the parameter is present matters, not its value, so
						// ?ranking=0 still selects ranking mode. It is checked only when a usable
						// catid exists.
						if (params.containsKey("ranking")) { // ranking only if parameter 'ranking' present
							isranking = true;
						}
	    	 		
	    			// A non-numeric catid makes Integer.parseInt throw NumberFormatException. The
	    			// inner catch handles it and an empty document is returned. The event number
	    			// comes from the EventData singleton, so the category is always looked up in
	    			// the current event.
	    			CompetitionSettings catev = CategoryDao2.loadCategoryWithDetails(Integer.parseInt(catid), EventData.getInstance().getNumber());
	    			
	    			// A category number of zero or less is the not-found case; nothing is added
	    			// and the document is serialized without category data.
	    			if (catev.getCategoryNo() > 0) {
				
						TVCategoryBean cat = new TVCategoryBean();
					
						// String concatenation turns the int category number into the text the
						// bean stores.
						cat.setCatID(""+catev.getCategoryNo());
						cat.setCategoryName(catev.getCategoryName().toUpperCase());
						cat.setCategoryNameShort(catev.getShortName().toUpperCase());
						
						// Only the exact team flag "t" gives type "T"; every other value,
						// including an empty one, gives "A". The same "t" test picks the team path
						// for each competitor below.
						if (catev.getTeam().equals("t")) {
							cat.setCategoryType("T");
						}
						else {
							cat.setCategoryType("A");
						}
						
						cat.setCategorySex(catev.getGender());
						
						// The discipline is set only for these four sport ids; for other sports it
						// keeps whatever default TVCategoryBean has.
						if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF || MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_KARATE
								|| MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_FIJLKAM_KARATE || MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_FIJLKAM_KARATE_API) {
							
							// KATA or KUMITE
							
							String catkaku = "Kumite";
							// Substring test on the upper-cased name, so "Kata Female U14" and
							// "TEAM KATA" both give "Kata". Every other name in these sports is
							// labelled "Kumite".
							if (catev.getCategoryName().toUpperCase().indexOf("KATA") > -1) { // is kata
								catkaku = "Kata";
							}
							
							cat.setDiscipline(catkaku);
						}
						
						medals.setCategory(cat);
						
						// get competition results
						EventResults retlist = new EventResults();
						// Fills retlist with the rows of this category in the current event; both
						// output modes read only from this list.
						ResultQueries.appendCategoryResultsPlain(retlist, EventData.getInstance().getNumber(), catev.getCategoryNo());
						
						
						if (isranking) { // if RANKING
							
							// These two calls change state on the shared MainFrame instance that
							// other parts of the application see. The query above has already run,
							// so they do not affect retlist. Ranking mode writes result type
							// 1000000000.
							MainFrame.getInstance().setResultListType(0);
							MainFrame.getInstance().setResultType(1000000000);
							
			    	    	
							// loop results
							for (int i=0;i<retlist.getResults().size() && i!=8;i++) {
																
								// One medal per result row, in retlist order. The i!=8 guard ends
								// the loop after index 7, so 12 rows give 8 entries and 5 rows
								// give 5.
								TVMedalBean medal = new TVMedalBean();
								
								// The place string is copied as is, so tied rows show the same
								// rank.
								medal.setRank(retlist.getResults().get(i).getPlace());
																
								TVCompetitorBean comp = new TVCompetitorBean();

								// A blank Athlete stands in for a team; in the individual branch
								// it is replaced by the stored athlete record.
								Athlete ath = new Athlete();
								
								if (catev.getTeam().equals("t")) {
									
									// Team results carry only a name, so the team id is found by
									// that name within this event and category.
									int teamid = TeamQueries.findTeamIdByName(retlist.getResults().get(i).getName(), EventData.getInstance().getNumber(), catev.getCategoryNo());
									ath.setName(retlist.getResults().get(i).getName());
									// A fixed birth date gives DateUtils.calculateAge a date to
									// work from for teams, so a team's age comes from this
									// constant and not from any member.
									ath.setBirthDate("1990-01-01");
									
									comp.setId(""+teamid);
									comp.setType("TEAM");
									
									// DSQ ?
									if (CompetitorFactory.hasMarkerComment(true, teamid, catev.getCategoryNo()))
									{
										// DSQ is the string "1" when the team has a marker comment
										// in this category, and "0" otherwise. Only the team path
										// also blanks the qualification mark.
										medal.setDSQ("1");
										medal.setQualificationMark("");
									} else
										medal.setDSQ("0");
																	
								} else {
									// Individual rows are resolved through their player id to the
									// full athlete record, which supplies the registration number,
									// name, height, weight and birth date used below.
									ath = AthleteDao.findByNnr(retlist.getResults().get(i).getPlayerId());
									comp.setId(""+ath.getRegistrationNumber());

									// DSQ ?
									if (CompetitorFactory.hasMarkerComment(false, ath.getRegistrationNumber(), catev.getCategoryNo()))
									{
										// Same DSQ rule as for teams, keyed by registration
										// number, but the qualification mark is left untouched.
										medal.setDSQ("1");
									} else
										medal.setDSQ("0");
									
								}
								
								// For teams, all seven name fields get the same string: the part
								// of the team name that TeamNameParser.getBeforeBracket returns,
								// cleaned by NameCleaner.
								if (catev.getTeam().equals("t")) {
									comp.setFirstname(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket( ath.getName())));
									comp.setLastname(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket( ath.getName())));
									comp.setPrintName(NameCleaner.cleanSpacedName( TeamNameParser.getBeforeBracket( ath.getName())));
									comp.setPrintInitialName(NameCleaner.cleanSpacedName( TeamNameParser.getBeforeBracket( ath.getName())));
									comp.setTvName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket( ath.getName())));
									comp.setTvInitialName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket( ath.getName())));
									comp.setScoreboardName(NameCleaner.cleanSpacedName(	TeamNameParser.getBeforeBracket( ath.getName())));
									
								} else {
									// For individuals, each field uses a different Athlete
									// formatter on the stored name. tvName also takes the
									// upper-cased nation code and, unlike the others, is not
									// passed through cleanSpacedName.
									comp.setFirstname(NameCleaner.cleanSpacedName(Athlete.extractFirstName(ath.getName()).trim()));
									comp.setLastname(NameCleaner.cleanSpacedName(Athlete.extractLastName(ath.getName()).trim()));
									comp.setPrintName(NameCleaner.cleanSpacedName(ath.getName()).trim());
									comp.setPrintInitialName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(ath.getName()).trim()));
									comp.setTvName(Athlete.formatDisplayName(ath.getName(), retlist.getResults().get(i).getNationShort().toUpperCase()).trim());
									comp.setTvInitialName(NameCleaner.cleanSpacedName(Athlete.formatInitialSurnameCopy(ath.getName()).trim()));
									comp.setScoreboardName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(ath.getName())).trim());
								}
								// The nation codes come from the result row, not from the athlete
								// record, and are upper-cased for display.
								comp.setCountryShort(retlist.getResults().get(i).getNationShort().toUpperCase());
								comp.setCountry(retlist.getResults().get(i).getNation().toUpperCase());
								
								// For teams these come from the blank Athlete created above, so
								// they hold its defaults.
								comp.setHeight(""+ath.getHeight());
								comp.setWeight(""+ath.getWeightKg());
								
								// Uses the athlete's birth date, or the fixed date set above for
								// teams.
								comp.setAge(""+DateUtils.calculateAge(ath.getBirthDate()));
								
								medal.setCompetitor(comp);
								
								// PRINT TO LIST
								medals.getMedals().add(medal);
								
							}
							
							
							
						} else { // if NOT RANKING
							
							// Medal mode writes result type 3 to the shared MainFrame instead of
							// the ranking value.
							MainFrame.getInstance().setResultListType(0);
							MainFrame.getInstance().setResultType(3);
							
							
							// Four slots for gold, silver and two bronzes. The tests below treat a
							// slot whose place is null or empty as unfilled.
							ResultEntry result1 = new ResultEntry();
							ResultEntry result2 = new ResultEntry();
							ResultEntry result3 = new ResultEntry();
							ResultEntry result4 = new ResultEntry();
							
							
							// AWARD MEDALS
							for (int i=0;i<retlist.getResults().size();i++) {
								
								// Place strings are matched exactly, and a later row with the same
								// place overwrites an earlier one. Example: places 1,2,3,3,5 fill
								// all four slots, and the row with place 5 is ignored.
								if (retlist.getResults().get(i).getPlace().equals("1")) {
									result1 = retlist.getResults().get(i);
								}
								
								if (retlist.getResults().get(i).getPlace().equals("2")) {
									try {
										result2 = retlist.getResults().get(i);
									} catch (Exception e2) {}
								}
								
								// The first row with place "3" goes to result3 and any later one
								// to result4. With three such rows, the third overwrites the
								// second in result4.
								if (retlist.getResults().get(i).getPlace().equals("3")) {
									
									// check is bronze A or bronze B
									if (result3.getPlace().equals("")) { // first bronze
										try {
											result3 = retlist.getResults().get(i);
										} catch (Exception e2) {}
									} else { // second bronze
										try {
											result4 = retlist.getResults().get(i);
										} catch (Exception e2) {}
									}
								}
							}
							
							// PRINT to list
							
							// GOLD
							if (result1.getPlace()!=null && !result1.getPlace().equals("")) {
								
								// Each slot is emitted only when filled, always in the order gold,
								// silver, bronze, bronze, whatever the row order. A category with
								// only places 1 and 2 yields two entries. The construction matches
								// the ranking loop step for step.
								TVMedalBean medal = new TVMedalBean();
								
								medal.setRank(result1.getPlace());
																
								TVCompetitorBean comp = new TVCompetitorBean();

								Athlete ath = new Athlete();
								
								if (catev.getTeam().equals("t")) {
									
									int teamid = TeamQueries.findTeamIdByName(result1.getName(), EventData.getInstance().getNumber(), catev.getCategoryNo());
									ath.setName(result1.getName());
									ath.setBirthDate("1990-01-01");
									
									comp.setId(""+teamid);
									comp.setType("TEAM");
									
									// DSQ ?
									if (CompetitorFactory.hasMarkerComment(true, teamid, catev.getCategoryNo()))
									{
										medal.setDSQ("1");
										medal.setQualificationMark("");
									} else
										medal.setDSQ("0");
									
								} else {
									ath = AthleteDao.findByNnr(result1.getPlayerId());
									
									comp.setId(""+ath.getRegistrationNumber());

									// DSQ ?
									if (CompetitorFactory.hasMarkerComment(false, ath.getRegistrationNumber(), catev.getCategoryNo()))
									{
										medal.setDSQ("1");
									} else
										medal.setDSQ("0");
								}
								
								if (catev.getTeam().equals("t")) {
									comp.setFirstname(NameCleaner.cleanSpacedName(	TeamNameParser.getBeforeBracket( ath.getName())));
									comp.setLastname(NameCleaner.cleanSpacedName(	TeamNameParser.getBeforeBracket( ath.getName())));
									comp.setPrintName(NameCleaner.cleanSpacedName(	TeamNameParser.getBeforeBracket( ath.getName())));
									comp.setPrintInitialName(NameCleaner.cleanSpacedName(	TeamNameParser.getBeforeBracket( ath.getName())));
									comp.setTvName(NameCleaner.cleanSpacedName(	TeamNameParser.getBeforeBracket( ath.getName())));
									comp.setTvInitialName(NameCleaner.cleanSpacedName(	TeamNameParser.getBeforeBracket( ath.getName())));
									comp.setScoreboardName(NameCleaner.cleanSpacedName(	TeamNameParser.getBeforeBracket( ath.getName())));
									
								} else {
									comp.setFirstname(NameCleaner.cleanSpacedName(Athlete.extractFirstName(ath.getName()).trim()));
									comp.setLastname(NameCleaner.cleanSpacedName(Athlete.extractLastName(ath.getName()).trim()));
									comp.setPrintName(NameCleaner.cleanSpacedName(ath.getName()).trim());
									comp.setPrintInitialName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(ath.getName()).trim()));
									comp.setTvName(Athlete.formatDisplayName(ath.getName(), result1.getNationShort().toUpperCase()).trim());
									comp.setTvInitialName(NameCleaner.cleanSpacedName(Athlete.formatInitialSurnameCopy(ath.getName()).trim()));
									comp.setScoreboardName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(ath.getName())).trim());
								}
								comp.setCountryShort(result1.getNationShort().toUpperCase());
								comp.setCountry(result1.getNation().toUpperCase());
								
								comp.setHeight(""+ath.getHeight());
								comp.setWeight(""+ath.getWeightKg());
								
								comp.setAge(""+DateUtils.calculateAge(ath.getBirthDate()));
								
								medal.setCompetitor(comp);
								
								// PRINT TO LIST
								medals.getMedals().add(medal);
								
							}
							
							// SILVER
							if (result2.getPlace()!=null && !result2.getPlace().equals("")) {
								
								// Silver entry, built exactly like gold from result2.
								TVMedalBean medal = new TVMedalBean();
								
								medal.setRank(result2.getPlace());
																
								TVCompetitorBean comp = new TVCompetitorBean();

								Athlete ath = new Athlete();
								
								if (catev.getTeam().equals("t")) {
									
									int teamid = TeamQueries.findTeamIdByName(result2.getName(), EventData.getInstance().getNumber(), catev.getCategoryNo());
									ath.setName(result2.getName());
									ath.setBirthDate("1990-01-01");
									
									comp.setId(""+teamid);
									comp.setType("TEAM");
									
									// DSQ ?
									if (CompetitorFactory.hasMarkerComment(true, teamid, catev.getCategoryNo()))
									{
										medal.setDSQ("1");
										medal.setQualificationMark("");
									} else
										medal.setDSQ("0");
									
								} else {
									ath = AthleteDao.findByNnr(result2.getPlayerId());
									
									comp.setId(""+ath.getRegistrationNumber());

									// DSQ ?
									if (CompetitorFactory.hasMarkerComment(false, ath.getRegistrationNumber(), catev.getCategoryNo()))
									{
										medal.setDSQ("1");
									} else
										medal.setDSQ("0");
								}
								
								if (catev.getTeam().equals("t")) {
									comp.setFirstname(NameCleaner.cleanSpacedName(	TeamNameParser.getBeforeBracket( ath.getName())));
									comp.setLastname(NameCleaner.cleanSpacedName(	TeamNameParser.getBeforeBracket( ath.getName())));
									comp.setPrintName(NameCleaner.cleanSpacedName(	TeamNameParser.getBeforeBracket( ath.getName())));
									comp.setPrintInitialName(NameCleaner.cleanSpacedName(	TeamNameParser.getBeforeBracket( ath.getName())));
									comp.setTvName(NameCleaner.cleanSpacedName(	TeamNameParser.getBeforeBracket( ath.getName())));
									comp.setTvInitialName(NameCleaner.cleanSpacedName(	TeamNameParser.getBeforeBracket( ath.getName())));
									comp.setScoreboardName(NameCleaner.cleanSpacedName(	TeamNameParser.getBeforeBracket( ath.getName())));
									
								} else {
									comp.setFirstname(NameCleaner.cleanSpacedName(Athlete.extractFirstName(ath.getName()).trim()));
									comp.setLastname(NameCleaner.cleanSpacedName(Athlete.extractLastName(ath.getName()).trim()));
									comp.setPrintName(NameCleaner.cleanSpacedName(ath.getName()).trim());
									comp.setPrintInitialName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(ath.getName()).trim()));
									comp.setTvName(Athlete.formatDisplayName(ath.getName(), result2.getNationShort().toUpperCase()).trim());
									comp.setTvInitialName(NameCleaner.cleanSpacedName(Athlete.formatInitialSurnameCopy(ath.getName()).trim()));
									comp.setScoreboardName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(ath.getName())).trim());
								}
								comp.setCountryShort(result2.getNationShort().toUpperCase());
								comp.setCountry(result2.getNation().toUpperCase());
								
								comp.setHeight(""+ath.getHeight());
								comp.setWeight(""+ath.getWeightKg());
								
								comp.setAge(""+DateUtils.calculateAge(ath.getBirthDate()));
								
								medal.setCompetitor(comp);
								
								// PRINT TO LIST
								medals.getMedals().add(medal);
								
							}
							
							
							// BRONZE 1
							if (result3.getPlace()!=null && !result3.getPlace().equals("")) {
								
								// First bronze, taken from the earliest row with place "3".
								TVMedalBean medal = new TVMedalBean();
								
								medal.setRank(result3.getPlace());
																
								TVCompetitorBean comp = new TVCompetitorBean();

								Athlete ath = new Athlete();
								
								if (catev.getTeam().equals("t")) {
									
									int teamid = TeamQueries.findTeamIdByName(result3.getName(), EventData.getInstance().getNumber(), catev.getCategoryNo());
									ath.setName(result3.getName());
									ath.setBirthDate("1990-01-01");
									
									comp.setId(""+teamid);
									comp.setType("TEAM");
									
									// DSQ ?
									if (CompetitorFactory.hasMarkerComment(true, teamid, catev.getCategoryNo()))
									{
										medal.setDSQ("1");
										medal.setQualificationMark("");
									} else
										medal.setDSQ("0");
									
								} else {
									ath = AthleteDao.findByNnr(result3.getPlayerId());
									
									comp.setId(""+ath.getRegistrationNumber());

									// DSQ ?
									if (CompetitorFactory.hasMarkerComment(false, ath.getRegistrationNumber(), catev.getCategoryNo()))
									{
										medal.setDSQ("1");
									} else
										medal.setDSQ("0");
								}
								
								if (catev.getTeam().equals("t")) {
									comp.setFirstname(NameCleaner.cleanSpacedName(	TeamNameParser.getBeforeBracket( ath.getName())));
									comp.setLastname(NameCleaner.cleanSpacedName(	TeamNameParser.getBeforeBracket( ath.getName())));
									comp.setPrintName(NameCleaner.cleanSpacedName(	TeamNameParser.getBeforeBracket( ath.getName())));
									comp.setPrintInitialName(NameCleaner.cleanSpacedName(	TeamNameParser.getBeforeBracket( ath.getName())));
									comp.setTvName(NameCleaner.cleanSpacedName(	TeamNameParser.getBeforeBracket( ath.getName())));
									comp.setTvInitialName(NameCleaner.cleanSpacedName(	TeamNameParser.getBeforeBracket( ath.getName())));
									comp.setScoreboardName(NameCleaner.cleanSpacedName(	TeamNameParser.getBeforeBracket( ath.getName())));
									
								} else {
									comp.setFirstname(NameCleaner.cleanSpacedName(Athlete.extractFirstName(ath.getName()).trim()));
									comp.setLastname(NameCleaner.cleanSpacedName(Athlete.extractLastName(ath.getName()).trim()));
									comp.setPrintName(NameCleaner.cleanSpacedName(ath.getName()).trim());
									comp.setPrintInitialName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(ath.getName()).trim()));
									comp.setTvName(Athlete.formatDisplayName(ath.getName(), result3.getNationShort().toUpperCase()).trim());
									comp.setTvInitialName(NameCleaner.cleanSpacedName(Athlete.formatInitialSurnameCopy(ath.getName()).trim()));
									comp.setScoreboardName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(ath.getName())).trim());
								}
								comp.setCountryShort(result3.getNationShort().toUpperCase());
								comp.setCountry(result3.getNation().toUpperCase());
								
								comp.setHeight(""+ath.getHeight());
								comp.setWeight(""+ath.getWeightKg());
								
								comp.setAge(""+DateUtils.calculateAge(ath.getBirthDate()));
								
								medal.setCompetitor(comp);
								
								// PRINT TO LIST
								medals.getMedals().add(medal);
								
							}
							
							// BRONZE 2
							if (result4.getPlace()!=null && !result4.getPlace().equals("")) {
								
								// Second bronze, present only when at least two rows have place
								// "3".
								TVMedalBean medal = new TVMedalBean();
								
								medal.setRank(result4.getPlace());
																
								TVCompetitorBean comp = new TVCompetitorBean();

								Athlete ath = new Athlete();
								
								if (catev.getTeam().equals("t")) {
									
									int teamid = TeamQueries.findTeamIdByName(result4.getName(), EventData.getInstance().getNumber(), catev.getCategoryNo());
									ath.setName(result4.getName());
									ath.setBirthDate("1990-01-01");
									
									comp.setId(""+teamid);
									comp.setType("TEAM");
									
									// DSQ ?
									if (CompetitorFactory.hasMarkerComment(true, teamid, catev.getCategoryNo()))
									{
										medal.setDSQ("1");
										medal.setQualificationMark("");
									} else
										medal.setDSQ("0");
									
								} else {
									ath = AthleteDao.findByNnr(result4.getPlayerId());
									
									comp.setId(""+ath.getRegistrationNumber());

									// DSQ ?
									if (CompetitorFactory.hasMarkerComment(false, ath.getRegistrationNumber(), catev.getCategoryNo()))
									{
										medal.setDSQ("1");
									} else
										medal.setDSQ("0");
								}
								
								if (catev.getTeam().equals("t")) {
									comp.setFirstname(NameCleaner.cleanSpacedName(	TeamNameParser.getBeforeBracket( ath.getName())));
									comp.setLastname(NameCleaner.cleanSpacedName(	TeamNameParser.getBeforeBracket( ath.getName())));
									comp.setPrintName(NameCleaner.cleanSpacedName(	TeamNameParser.getBeforeBracket( ath.getName())));
									comp.setPrintInitialName(NameCleaner.cleanSpacedName(	TeamNameParser.getBeforeBracket( ath.getName())));
									comp.setTvName(NameCleaner.cleanSpacedName(	TeamNameParser.getBeforeBracket( ath.getName())));
									comp.setTvInitialName(NameCleaner.cleanSpacedName(	TeamNameParser.getBeforeBracket( ath.getName())));
									comp.setScoreboardName(NameCleaner.cleanSpacedName(	TeamNameParser.getBeforeBracket( ath.getName())));
									
								} else {
									comp.setFirstname(NameCleaner.cleanSpacedName(Athlete.extractFirstName(ath.getName()).trim()));
									comp.setLastname(NameCleaner.cleanSpacedName(Athlete.extractLastName(ath.getName()).trim()));
									comp.setPrintName(NameCleaner.cleanSpacedName(ath.getName()).trim());
									comp.setPrintInitialName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(ath.getName()).trim()));
									comp.setTvName(Athlete.formatDisplayName(ath.getName(), result4.getNationShort().toUpperCase()).trim());
									comp.setTvInitialName(NameCleaner.cleanSpacedName(Athlete.formatInitialSurnameCopy(ath.getName()).trim()));
									comp.setScoreboardName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(ath.getName())).trim());
								}
								comp.setCountryShort(result4.getNationShort().toUpperCase());
								comp.setCountry(result4.getNation().toUpperCase());
								
								comp.setHeight(""+ath.getHeight());
								comp.setWeight(""+ath.getWeightKg());
								
								comp.setAge(""+DateUtils.calculateAge(ath.getBirthDate()));
								
								medal.setCompetitor(comp);
								
								// PRINT TO LIST
								medals.getMedals().add(medal);
								
							}
							
						}
					
	    			}
	    			
					}

	            
				} catch (Exception e) {
					// Parse errors, lookup failures and null values all end here. The trace is
					// printed and execution goes on to serialize the partly filled bean.
					e.printStackTrace();
				}
	    		
	            	
	            // serializeNulls keeps unset bean fields in the output as null instead of dropping
	            // them, so clients always see the same keys; pretty printing only adds whitespace.
	            Gson gson = new GsonBuilder().setPrettyPrinting().serializeNulls().create();
	            String jsonstring = gson.toJson(medals);
	           
	            // Any failure while serializing or writing goes to the empty outer catch, which
	            // leaves the 200 status and possibly no body.
	            response.getWriter().println(jsonstring);
	            
    		} catch (Exception e) {
    		
    		}
    	
		} else { // LICENSE ERROR
		
			// Unlicensed requests get 403 and a fixed JSON error string, written with the JSON
			// content type set above.
			response.setStatus(HttpServletResponse.SC_FORBIDDEN); // set status to Forbidden 403 for no valid license
			response.getWriter().println("{\"error\":\"NO VALID LICENSE FOR THIS MODULE\"}");
					
		}

    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
       
    }

}
