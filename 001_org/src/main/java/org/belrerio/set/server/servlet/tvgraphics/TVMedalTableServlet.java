/*
 * Answers a GET request with a medal table for the current event, as pretty-printed JSON. When
 * `isTvgEnabled()` on the `MainFrame` instance is false, it answers 403 with a fixed error body
 * instead. Otherwise it loads the event's results and has `ClubScores` build one key string per
 * country plus eighteen per-place count lists. Those lists are turned into arrays and passed, with
 * their weighted totals, to `sortByScore`. Each row then becomes a `TVMedalTableBean` holding
 * gold, silver and bronze from the first three columns, and equal medal counts share a rank. An
 * exception while rows are built is printed, and the rows built up to then are still sent.
 */
package org.belrerio.set.server.servlet.tvgraphics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.ranking2.ClubScores;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMedalTableBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMedalTablesBean;

public class TVMedalTableServlet extends HttpServlet {

	public static final String SERVLET_URL = "medaltable";

	/**
	 * Constructor
	 */
	public TVMedalTableServlet() {

	}

	/**
	 * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		// The content type is set before the enable check, so the 403 error body carries it as
		// well.
		response.setContentType("application/vnd.api+json;charset=UTF-8");

		if (MainFrame.getInstance().isTvgEnabled()) {

			response.setStatus(HttpServletResponse.SC_OK);

			try {

				TVMedalTablesBean medaltable = new TVMedalTablesBean();

				try {

					// These calls change state on the shared `MainFrame` instance and are made
					// before `loadResults`; the numbers are passed as they stand.
					MainFrame.getInstance().setResultListType(0);
					MainFrame.getInstance().setResultType(3);

					EventResults reslist = null;

							// If `loadResults` returned null, the `getResults()` call below would
							// throw, the catch at 170 would print it, and an empty table would be
							// sent.
							reslist = ResultQueries.loadResults(EventData.getInstance().getNumber());

							// With no results, nothing is added and the bean is serialized without
							// rows.
							if (reslist.getResults().size() > 0) {

								// `alresN` is later read as the place-N column: `alres1` gives
								// gold, `alres2` silver and `alres3` bronze, while all eighteen
								// feed the weighted score.
								ArrayList<String> almain = new ArrayList<String>();
								ArrayList<Long> alres1 = new ArrayList<Long>();
								ArrayList<Long> alres2 = new ArrayList<Long>();
								ArrayList<Long> alres3 = new ArrayList<Long>();
								ArrayList<Long> alres4 = new ArrayList<Long>();
								ArrayList<Long> alres5 = new ArrayList<Long>();
								ArrayList<Long> alres6 = new ArrayList<Long>();
								ArrayList<Long> alres7 = new ArrayList<Long>();
								ArrayList<Long> alres8 = new ArrayList<Long>();
								ArrayList<Long> alres9 = new ArrayList<Long>();
								ArrayList<Long> alres10 = new ArrayList<Long>();
								ArrayList<Long> alres11 = new ArrayList<Long>();
								ArrayList<Long> alres12 = new ArrayList<Long>();
								ArrayList<Long> alres13 = new ArrayList<Long>();
								ArrayList<Long> alres14 = new ArrayList<Long>();
								ArrayList<Long> alres15 = new ArrayList<Long>();
								ArrayList<Long> alres16 = new ArrayList<Long>();
								ArrayList<Long> alres17 = new ArrayList<Long>();
								ArrayList<Long> alres18 = new ArrayList<Long>();

								// The list created just above is replaced here by the keys that
								// `collectClubKeysByCode` returns.
								almain = ClubScores.collectClubKeysByCode(reslist);

								// Every count list must end up with one entry per key in `almain`,
								// because the loop at 133 reads `platzN[i]` for each index of
								// `VermitMed`.
								ClubScores.padWithZeros(almain, alres1);
								ClubScores.padWithZeros(almain, alres2);
								ClubScores.padWithZeros(almain, alres3);
								ClubScores.padWithZeros(almain, alres4);
								ClubScores.padWithZeros(almain, alres5);
								ClubScores.padWithZeros(almain, alres6);
								ClubScores.padWithZeros(almain, alres7);
								ClubScores.padWithZeros(almain, alres8);
								ClubScores.padWithZeros(almain, alres9);
								ClubScores.padWithZeros(almain, alres10);
								ClubScores.padWithZeros(almain, alres11);
								ClubScores.padWithZeros(almain, alres12);
								ClubScores.padWithZeros(almain, alres13);
								ClubScores.padWithZeros(almain, alres14);
								ClubScores.padWithZeros(almain, alres15);
								ClubScores.padWithZeros(almain, alres16);
								ClubScores.padWithZeros(almain, alres17);
								ClubScores.padWithZeros(almain, alres18);

								ClubScores.tallyResultsByCode(reslist, almain, alres1, alres2, alres3, alres4, alres5, alres6, alres7, alres8,
								                alres9, alres10, alres11, alres12, alres13, alres14, alres15, alres16, alres17, alres18);

								// `intges` holds one weighted total per key and is passed with the
								// other arrays so that `sortByScore` can order the rows.
								long[] intges = ClubScores.weightedScores(alres1, alres2, alres3, alres4, alres5, alres6, alres7, alres8, alres9,
								                alres10, alres11, alres12, alres13, alres14, alres15, alres16, alres17, alres18);

								// `VermitMed` and `platz1` to `platz18` are parallel arrays in
								// which index i describes the same country.
								String[] VermitMed = almain.toArray(new String[almain.size()]);

								long[] platz1 = ClubScores.toLongArray(alres1);
								long[] platz2 = ClubScores.toLongArray(alres2);
								long[] platz3 = ClubScores.toLongArray(alres3);
								long[] platz4 = ClubScores.toLongArray(alres4);
								long[] platz5 = ClubScores.toLongArray(alres5);
								long[] platz6 = ClubScores.toLongArray(alres6);
								long[] platz7 = ClubScores.toLongArray(alres7);
								long[] platz8 = ClubScores.toLongArray(alres8);
								long[] platz9 = ClubScores.toLongArray(alres9);
								long[] platz10 = ClubScores.toLongArray(alres10);
								long[] platz11 = ClubScores.toLongArray(alres11);
								long[] platz12 = ClubScores.toLongArray(alres12);
								long[] platz13 = ClubScores.toLongArray(alres13);
								long[] platz14 = ClubScores.toLongArray(alres14);
								long[] platz15 = ClubScores.toLongArray(alres15);
								long[] platz16 = ClubScores.toLongArray(alres16);
								long[] platz17 = ClubScores.toLongArray(alres17);
								long[] platz18 = ClubScores.toLongArray(alres18);

								// The rank logic below compares row i with row i-1, so it depends
								// on the order this call leaves the arrays in.
								ClubScores.sortByScore(VermitMed, platz1, platz2, platz3, platz4, platz5, platz6, platz7, platz8, platz9,
								                platz10, platz11, platz12, platz13, platz14, platz15, platz16, platz17, platz18, intges);

								// Holds the rank given to the last row that did not tie, so that
								// tied rows can reuse it.
								int lastplace = 0;

								for (int i = 0; i < VermitMed.length; i++) {

									TVMedalTableBean mdb = new TVMedalTableBean();

									// The key is split at its last comma: for "Germany, GER" the
									// country becomes "GERMANY". A key without a comma makes
									// `substring(0, -1)` throw, which ends the loop through the
									// catch at 170.
									mdb.setCountry(VermitMed[i].substring(0, VermitMed[i].lastIndexOf(",")).trim().toUpperCase());
									// The +2 skips the comma and one space, and `trim` removes any
									// further spaces, so "Germany, GER" yields "GER".
									mdb.setCountryShort(VermitMed[i].substring(VermitMed[i].lastIndexOf(",") + 2, VermitMed[i].length()).trim().toUpperCase());
									mdb.setGold((int) platz1[i]);
									mdb.setSilver((int) platz2[i]);
									mdb.setBronze((int) platz3[i]);
									// The total is the sum of the three medal columns, and each
									// long is cast to int.
									mdb.setTotal((int) (platz1[i] + platz2[i] + platz3[i]));

									// equal gold, silver and bronze counts share the previous rank
									if (i > 0) {

										// Example: gold 3,3,1, silver 1,1,0 and bronze 0,0,2 give
										// ranks "1", "1", "3". Row 2 reuses `lastplace` 1, and row
										// 3 takes its index+1.
										if (platz1[i] == platz1[i - 1] && platz2[i] == platz2[i - 1] && platz3[i] == platz3[i - 1]) {
											mdb.setRank("" + lastplace);
										}
										else {
											mdb.setRank("" + (i + 1));
											lastplace = i + 1;
										}
									}
									else {
										mdb.setRank("" + (i + 1));
										lastplace = i + 1;
									}

									// Rows with a zero total are left out of the output, but they
									// still count toward i, and so toward the ranks of later rows.
									if (mdb.getTotal() > 0) {
										medaltable.getMedalsTable().add(mdb);
									}

								}

							}

				}
				catch (Exception e) {
					e.printStackTrace();
				}

				// `serializeNulls` makes null bean fields appear as JSON null instead of being
				// omitted.
				Gson gson = new GsonBuilder().setPrettyPrinting().serializeNulls().create();
				String jsonstring = gson.toJson(medaltable);

				// A failure from here on is swallowed by the empty catch below, after the status
				// has already been set to 200.
				response.getWriter().println(jsonstring);

			}
			catch (Exception e3) {
			}
		}
		else {
			// With the module disabled, the request gets 403 and a fixed JSON error object.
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
