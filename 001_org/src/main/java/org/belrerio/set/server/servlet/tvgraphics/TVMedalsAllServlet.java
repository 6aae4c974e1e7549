/*
 * Answers a GET request with, for each category of the current event, its medal winners as
 * pretty-printed JSON. When `isTvgEnabled()` is false, it answers 403 with a fixed error body.
 * Otherwise it walks the event's category rows and loads each category's settings and plain
 * results. It picks one entry each for places 1 and 2 and up to two for place 3, then turns each
 * picked entry into a `TVMedalBean` with a filled `TVCompetitorBean`. For team categories the
 * competitor comes from the team name and a team id lookup; for individual categories it comes
 * from the athlete record found by player id. An exception stops the walk, and the categories
 * gathered so far are still sent.
 */
package org.belrerio.set.server.servlet.tvgraphics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Vector;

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
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVCategoryMedalBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVCompetitorBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMedalBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMedalsAllBean;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;

public class TVMedalsAllServlet extends HttpServlet {

	public static final String SERVLET_URL = "medalsall";

	/**
	 * Constructor
	 */
	public TVMedalsAllServlet() {

	}

	/**
	 * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		// This is set ahead of the enable check, so both the 200 and the 403 answers are labelled
		// as JSON API content.
		response.setContentType("application/vnd.api+json;charset=UTF-8");

		if (MainFrame.getInstance().isTvgEnabled()) {

			response.setStatus(HttpServletResponse.SC_OK);

			try {

				TVMedalsAllBean medals = new TVMedalsAllBean();

				try {

					// Each row is a vector of strings, and column 1 holds the category number
					// parsed at 264. A value that is not a number throws, which ends the whole
					// loop through the catch at 593.
					Vector<Vector<String>> categories = CategoryDao2.getCategoryRowsForEvent(EventData.getInstance().getNumber());
					// Both setters act on the shared `MainFrame` instance before any category is
					// loaded; the numbers are used as given.
					MainFrame.getInstance().setResultListType(0);
					MainFrame.getInstance().setResultType(1000000000);

					for (int catIndex = 0; catIndex < categories.size(); catIndex++) {

						CompetitionSettings catev = CategoryDao2.loadCategoryWithDetails(Integer.parseInt(categories.get(catIndex).get(1)), EventData.getInstance().getNumber());

						// Categories whose number is 0 or below are skipped and produce no entry
						// in the output.
						if (catev.getCategoryNo() > 0) {

							TVCategoryMedalBean cat = new TVCategoryMedalBean();

							cat.setCatID("" + catev.getCategoryNo());
							cat.setCategoryName(catev.getCategoryName().toUpperCase());
							cat.setCategoryNameShort(catev.getShortName().toUpperCase());

							// Only the exact, case-sensitive value "t" marks a team category
							// ("T"); every other value is reported as "A".
							if (catev.getTeam().equals("t")) {
								cat.setCategoryType("T");
							}
							else {
								cat.setCategoryType("A");
							}

							cat.setCategorySex(catev.getGender());

							// The discipline is set only for these four sport ids; for other
							// sports the bean's discipline is left untouched.
							if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF || MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_KARATE || MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_FIJLKAM_KARATE || MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_FIJLKAM_KARATE_API) {

								String catkaku = "Kumite";

								// This is a substring test on the upper-cased name, so "Female
								// Kata U21" gives "Kata" and any name without "KATA" gives
								// "Kumite".
								if (catev.getCategoryName().toUpperCase().indexOf("KATA") > -1) {
									catkaku = "Kata";
								}

								cat.setDiscipline(catkaku);

							}

							// The category is added before its medals are filled in. Since the
							// list holds the same object, medals added later still appear, but an
							// exception part way through leaves this category partly filled in the
							// output.
							medals.getCategories().add(cat);

							// A new container is used for each category, so results from one
							// category never mix into the next.
							EventResults retlist = new EventResults();

							ResultQueries.appendCategoryResultsPlain(retlist, EventData.getInstance().getNumber(), catev.getCategoryNo());

							// The four slots start as default entries, and a slot produces a medal
							// only if a result with a non-empty place was assigned to it.
							ResultEntry result1 = new ResultEntry();
							ResultEntry result2 = new ResultEntry();
							ResultEntry result3 = new ResultEntry();
							ResultEntry result4 = new ResultEntry();

							// a second third place is kept as result4
							for (int i = 0; i < retlist.getResults().size(); i++) {

								// A later entry with place "1" overwrites an earlier one, so the
								// last match in result order is kept; place "2" works the same
								// way.
								if (retlist.getResults().get(i).getPlace().equals("1")) {
									result1 = retlist.getResults().get(i);
								}

								if (retlist.getResults().get(i).getPlace().equals("2")) {
									try {
										result2 = retlist.getResults().get(i);
									}
									catch (Exception e1) {
									}
								}

								// The first entry with place "3" fills `result3`, and every later
								// one overwrites `result4`. With three third places, the first and
								// the last are kept.
								if (retlist.getResults().get(i).getPlace().equals("3")) {
									// A fresh ResultEntry is taken to have an empty place, which
									// marks result3 as not yet filled; this check only works if
									// that default stays an empty string and not null.
									if (result3.getPlace().equals("")) {
										try {
											result3 = retlist.getResults().get(i);
										}
										catch (Exception e1) {
										}
									}
									else {
										try {
											result4 = retlist.getResults().get(i);
										}
										catch (Exception e1) {
										}
									}
								}

							}

							// An unassigned slot still has its default place, so this test skips
							// it and no medal is added.
							if (result1.getPlace() != null && !result1.getPlace().equals("")) {

								TVMedalBean medal1 = new TVMedalBean();

								// The rank is the raw place string from the result, such as "1",
								// not a renumbered value.
								medal1.setRank(result1.getPlace());

								TVCompetitorBean comp1 = new TVCompetitorBean();

								Athlete ath1 = new Athlete();

								int teamid = 0;

								if (catev.getTeam().equals("t")) {
									// For teams, the id comes from a lookup of the result's name
									// within this event and category. Only the name is copied into
									// the otherwise empty `Athlete`.
									teamid = TeamQueries.findTeamIdByName(result1.getName(), EventData.getInstance().getNumber(), catev.getCategoryNo());
									ath1.setName(result1.getName());
									// The fixed birth date means the age field for a team is
									// computed from this date, not from any team data.
									ath1.setBirthDate("1990-01-01");
									comp1.setId("" + teamid);
									comp1.setType("TEAM");
								}
								else {

									// For individuals, the athlete record found by player id
									// replaces the empty one, and its height, weight and birth
									// date are used below.
									ath1 = AthleteDao.findByNnr(result1.getPlayerId());
									comp1.setId("" + ath1.getRegistrationNumber());

								}

								if (catev.getTeam().equals("t")) {
									// All seven name fields of a team get the same text: the team
									// name before the bracket, passed through `cleanSpacedName`.
									comp1.setFirstname(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
									comp1.setLastname(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
									comp1.setPrintName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
									comp1.setPrintInitialName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
									comp1.setTvName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
									comp1.setTvInitialName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));

									comp1.setScoreboardName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
								}
								else {
									comp1.setFirstname(NameCleaner.cleanSpacedName(Athlete.extractFirstName(ath1.getName()).trim()));
									comp1.setLastname(NameCleaner.cleanSpacedName(Athlete.extractLastName(ath1.getName()).trim()));
									comp1.setPrintName(NameCleaner.cleanSpacedName(ath1.getName()).trim());
									comp1.setPrintInitialName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(ath1.getName()).trim()));
									// `tvName` is the only name built with the nation code, and
									// the only individual name that does not pass through
									// `cleanSpacedName`.
									comp1.setTvName(Athlete.formatDisplayName(ath1.getName(), result1.getNationShort().toUpperCase()).trim());
									comp1.setTvInitialName(NameCleaner.cleanSpacedName(Athlete.formatInitialSurnameCopy(ath1.getName()).trim()));

									comp1.setScoreboardName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(ath1.getName())).trim());
								}

								// Country and country code come from the result entry, not from
								// the athlete record, and are upper-cased.
								comp1.setCountryShort(result1.getNationShort().toUpperCase());
								comp1.setCountry(result1.getNation().toUpperCase());

								comp1.setHeight("" + ath1.getHeight());
								comp1.setWeight("" + ath1.getWeightKg());

								// The age is computed from whichever birth date the athlete object
								// holds: the record's for individuals, the fixed date for teams.
								comp1.setAge("" + DateUtils.calculateAge(ath1.getBirthDate()));

								medal1.setCompetitor(comp1);

								// Medals are appended in the order gold, silver, first third
								// place, second third place, since the four blocks run in that
								// order.
								cat.getMedals().add(medal1);

							}

							// This block repeats the first one step for step for the place-2
							// entry, so a change to how a competitor is built has to be made in
							// all four blocks.
							if (result2.getPlace() != null && !result2.getPlace().equals("")) {

								TVMedalBean medal1 = new TVMedalBean();

								medal1.setRank(result2.getPlace());

								TVCompetitorBean comp1 = new TVCompetitorBean();

								Athlete ath1 = new Athlete();

								int teamid = 0;

								if (catev.getTeam().equals("t")) {
									// The team id lookup again uses this event and this category,
									// so a team is matched only within the current category.
									teamid = TeamQueries.findTeamIdByName(result2.getName(), EventData.getInstance().getNumber(), catev.getCategoryNo());
									ath1.setName(result2.getName());
									ath1.setBirthDate("1990-01-01");
									comp1.setId("" + teamid);
									comp1.setType("TEAM");
								}
								else {

									ath1 = AthleteDao.findByNnr(result2.getPlayerId());
									comp1.setId("" + ath1.getRegistrationNumber());

								}

								if (catev.getTeam().equals("t")) {
									comp1.setFirstname(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
									comp1.setLastname(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
									comp1.setPrintName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
									comp1.setPrintInitialName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
									comp1.setTvName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
									comp1.setTvInitialName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));

									comp1.setScoreboardName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
								}
								else {
									comp1.setFirstname(NameCleaner.cleanSpacedName(Athlete.extractFirstName(ath1.getName()).trim()));
									comp1.setLastname(NameCleaner.cleanSpacedName(Athlete.extractLastName(ath1.getName()).trim()));
									comp1.setPrintName(NameCleaner.cleanSpacedName(ath1.getName()).trim());
									comp1.setPrintInitialName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(ath1.getName()).trim()));
									comp1.setTvName(Athlete.formatDisplayName(ath1.getName(), result2.getNationShort().toUpperCase()).trim());
									comp1.setTvInitialName(NameCleaner.cleanSpacedName(Athlete.formatInitialSurnameCopy(ath1.getName()).trim()));

									comp1.setScoreboardName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(ath1.getName())).trim());
								}

								comp1.setCountryShort(result2.getNationShort().toUpperCase());
								comp1.setCountry(result2.getNation().toUpperCase());

								comp1.setHeight("" + ath1.getHeight());
								comp1.setWeight("" + ath1.getWeightKg());

								comp1.setAge("" + DateUtils.calculateAge(ath1.getBirthDate()));

								medal1.setCompetitor(comp1);

								cat.getMedals().add(medal1);

							}

							// This block handles the first entry with place "3" found in result
							// order.
							if (result3.getPlace() != null && !result3.getPlace().equals("")) {

								TVMedalBean medal1 = new TVMedalBean();

								medal1.setRank(result3.getPlace());

								TVCompetitorBean comp1 = new TVCompetitorBean();

								Athlete ath1 = new Athlete();

								int teamid = 0;

								if (catev.getTeam().equals("t")) {
									teamid = TeamQueries.findTeamIdByName(result3.getName(), EventData.getInstance().getNumber(), catev.getCategoryNo());
									ath1.setName(result3.getName());
									ath1.setBirthDate("1990-01-01");
									comp1.setId("" + teamid);
									comp1.setType("TEAM");
								}
								else {

									// The lookup result is used directly, so the fields read from
									// it below depend on what `findByNnr` returns for this player
									// id.
									ath1 = AthleteDao.findByNnr(result3.getPlayerId());
									comp1.setId("" + ath1.getRegistrationNumber());

								}

								if (catev.getTeam().equals("t")) {
									comp1.setFirstname(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
									comp1.setLastname(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
									comp1.setPrintName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
									comp1.setPrintInitialName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
									comp1.setTvName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
									comp1.setTvInitialName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));

									comp1.setScoreboardName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
								}
								else {
									comp1.setFirstname(NameCleaner.cleanSpacedName(Athlete.extractFirstName(ath1.getName()).trim()));
									comp1.setLastname(NameCleaner.cleanSpacedName(Athlete.extractLastName(ath1.getName()).trim()));
									comp1.setPrintName(NameCleaner.cleanSpacedName(ath1.getName()).trim());
									comp1.setPrintInitialName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(ath1.getName()).trim()));
									comp1.setTvName(Athlete.formatDisplayName(ath1.getName(), result3.getNationShort().toUpperCase()).trim());
									comp1.setTvInitialName(NameCleaner.cleanSpacedName(Athlete.formatInitialSurnameCopy(ath1.getName()).trim()));

									comp1.setScoreboardName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(ath1.getName())).trim());
								}

								comp1.setCountryShort(result3.getNationShort().toUpperCase());
								comp1.setCountry(result3.getNation().toUpperCase());

								comp1.setHeight("" + ath1.getHeight());
								comp1.setWeight("" + ath1.getWeightKg());

								comp1.setAge("" + DateUtils.calculateAge(ath1.getBirthDate()));

								medal1.setCompetitor(comp1);

								cat.getMedals().add(medal1);

							}

							// `result4` is assigned only when a category has at least two entries
							// with place "3"; otherwise this block is skipped.
							if (result4.getPlace() != null && !result4.getPlace().equals("")) {

								TVMedalBean medal1 = new TVMedalBean();

								medal1.setRank(result4.getPlace());

								TVCompetitorBean comp1 = new TVCompetitorBean();

								Athlete ath1 = new Athlete();

								int teamid = 0;

								if (catev.getTeam().equals("t")) {
									teamid = TeamQueries.findTeamIdByName(result4.getName(), EventData.getInstance().getNumber(), catev.getCategoryNo());
									ath1.setName(result4.getName());
									ath1.setBirthDate("1990-01-01");
									comp1.setId("" + teamid);
									comp1.setType("TEAM");
								}
								else {

									// As in the other blocks, the id sent for an individual is the
									// athlete's registration number, not the result's player id.
									ath1 = AthleteDao.findByNnr(result4.getPlayerId());
									comp1.setId("" + ath1.getRegistrationNumber());

								}

								if (catev.getTeam().equals("t")) {
									comp1.setFirstname(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
									comp1.setLastname(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
									comp1.setPrintName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
									comp1.setPrintInitialName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
									comp1.setTvName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
									comp1.setTvInitialName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));

									comp1.setScoreboardName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
								}
								else {
									comp1.setFirstname(NameCleaner.cleanSpacedName(Athlete.extractFirstName(ath1.getName()).trim()));
									comp1.setLastname(NameCleaner.cleanSpacedName(Athlete.extractLastName(ath1.getName()).trim()));
									comp1.setPrintName(NameCleaner.cleanSpacedName(ath1.getName()).trim());
									comp1.setPrintInitialName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(ath1.getName()).trim()));
									comp1.setTvName(Athlete.formatDisplayName(ath1.getName(), result4.getNationShort().toUpperCase()).trim());
									comp1.setTvInitialName(NameCleaner.cleanSpacedName(Athlete.formatInitialSurnameCopy(ath1.getName()).trim()));

									comp1.setScoreboardName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(ath1.getName())).trim());
								}

								comp1.setCountryShort(result4.getNationShort().toUpperCase());
								comp1.setCountry(result4.getNation().toUpperCase());

								comp1.setHeight("" + ath1.getHeight());
								comp1.setWeight("" + ath1.getWeightKg());

								comp1.setAge("" + DateUtils.calculateAge(ath1.getBirthDate()));

								medal1.setCompetitor(comp1);

								cat.getMedals().add(medal1);

							}

						}

					}

				}
				catch (Exception e) {
					// The error is printed, and the categories added before it are still
					// serialized below.
					e.printStackTrace();
				}

				// With `serializeNulls`, fields never set, such as the discipline for other
				// sports, appear as JSON null.
				Gson gson = new GsonBuilder().setPrettyPrinting().serializeNulls().create();
				String jsonstring = gson.toJson(medals);

				// A failure from here on is swallowed by the empty catch below, and the status
				// stays 200.
				response.getWriter().println(jsonstring);

			}
			catch (Exception e3) {
			}
		}
		else {
			// When the module is disabled, the request ends with 403 and a fixed JSON error
			// object, and no category is read.
			response.setStatus(HttpServletResponse.SC_FORBIDDEN);
			response.getWriter().println("{\"error\":\"NO VALID LICENSE FOR THIS MODULE\"}");
		}

	}

	/**
	 * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

	}

}
