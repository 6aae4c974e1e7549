/*
 * Builds the day-schedule units for one day. It makes one tatami slot per tatami and loads the
 * matches on them. Each match that has a timetable entry and belongs to a selected event becomes a
 * DSUnit with phase key, times, descriptions, location, medal and status, plus points and
 * competitors when asked. getLongText and getShortText word the descriptions from the medal flag
 * and phase code. doDirectPost hands one match result to UnitResults on a background thread.
 */
package org.belrerio.set.extension.jsoninterfacemedgames.helper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.match.finder.TatamiHtmlRenderer;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.extension.jsoninterfacemedgames.UnitResults;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.EventDesc;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.LocationDesc;
import org.belrerio.set.extension.jsoninterfacemedgames.dayschedule.DSEstText;
import org.belrerio.set.extension.jsoninterfacemedgames.dayschedule.DSUnit;
import org.belrerio.set.extension.jsoninterfacemedgames.dayschedule.DSUnitDesc;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.ResultEntry;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.TatamiSlot;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.NumberFormatter2;

public class UnitHelper {

	/**
	 * An empty eventkeytodo keeps all events. loadcompetitors adds category results and
	 * competitors, and loadresult adds points; either flag makes the category load from the
	 * database.
	 */
	public static Collection<DSUnit> getUnits(String actday, String[] eventsstr, String[] eventsdescstr, String[] phasesstr,
			String session,
			String venue,
			String[] locationsstr,
			String[] locationsdescstr,
			String eventkeytodo,
			boolean loadcompetitors,
			boolean loadresult) {
		Collection<DSUnit> units = new ArrayList<DSUnit>();
		// actday must be yyyyMMdd. It is reformatted as yyyy.MM.dd for the tatami count and as
		// yyyy-MM-dd for the slot dates.
		Calendar startdate = DateUtils.parseCalendar(actday, "yyyyMMdd");
		ArrayList<TatamiSlot> daytatami = new ArrayList<TatamiSlot>();
		// Pool counts are keyed by category id and passed as the pools argument of PhaseHelper.
		HashMap<Integer, Integer> poolcounts = ResultQueries2.maxPoolPerCategory(EventData.getInstance().getNumber());
		int tatamis = DTMMain.getNumberOfTatamis(DateUtils.formatCalendar(startdate, "yyyy.MM.dd"));
		for (int j = 0; j < tatamis; j++) {
			TatamiSlot daytat = new TatamiSlot();
			daytat.setDate(DateUtils.formatCalendar(startdate, "yyyy-MM-dd"));
			daytat.setTatami(j + 1);
			daytatami.add(daytat);
		}
		Vector<Match> mcbv = MatchCallingDb.getMatchesByDayTatami(daytatami);
		// The timetable is keyed by match number as text; matches without an entry are skipped at
		// the next check.
		HashMap<String, Vector<String>> dtminfo = MatchCallingDb.getAllMatchTimetable();
		HashMap<String, Integer> matchcounter = new HashMap<String, Integer>();
		ArrayList<Athlete> athletes1 = new ArrayList<Athlete>();
		EventResults retlist = new EventResults();
		// Category results are appended once per run of consecutive matches of the same category,
		// so retlist grows over the loop and later serves for rank lookup.
		int lastcatid = 0;
		for (int i = 0; i < mcbv.size(); i++) {
			if (dtminfo.containsKey("" + mcbv.get(i).getMatchNumber())) {
				Vector<String> info = dtminfo.get("" + mcbv.get(i).getMatchNumber());
				String eventkey = EventHelper.getEvent(eventsstr, "" + mcbv.get(i).getCatId());
				String eventkeydate = EventHelper.getEventDate(eventsstr, "" + mcbv.get(i).getCatId());
				if (eventkeytodo.equals("") || eventkey.equals(eventkeytodo)) {
					if (!eventkey.equals("")) {
						if (loadcompetitors) {
							if (lastcatid != mcbv.get(i).getCatId()) {
								ResultQueries.appendCategoryResultsPlain(retlist, EventData.getInstance().getNumber(), mcbv.get(i).getCatId());
							}
						}
						lastcatid = mcbv.get(i).getCatId();

						DSUnit unit = new DSUnit();
						String phasename = PhaseHelper.getPhase(mcbv.get(i).getTableType(), mcbv.get(i).getPool(), poolcounts.get(mcbv.get(i).getCatId()),
								mcbv.get(i).getFieldPosOld(),
								false);
						String phasenamesimple = PhaseHelper.getPhase(mcbv.get(i).getTableType(), mcbv.get(i).getPool(), poolcounts.get(mcbv.get(i)
								.getCatId()),
								mcbv.get(i).getFieldPosOld(),
								true);

						// The phase key is chosen in order: the full phase name listed for this
						// day, then the simple name, then getPhaseNameNotFound. For example, type
						// 0, pool 1, one pool and posold 50 give full name QFNL and simple name
						// GP01.
						boolean foundphasename = false;
						for (int j = 0; j < phasesstr.length; j++) {
							String[] phasestr = phasesstr[j].split(";");
							// Each phase entry must split on ";" into at least four fields. Field
							// 3 is compared with actday and field 1 with the event-qualified phase
							// key.
							if (phasestr[3].equals(actday) && phasestr[1].equals(eventkey + "." + phasename)) {
								foundphasename = true;
								unit.setPhKey(eventkey + "." + phasename);
								break;
							}

						}
						if (!foundphasename) {
							for (int j = 0; j < phasesstr.length; j++) {
								String[] phasestr = phasesstr[j].split(";");
								if (phasestr[3].equals(actday) && phasestr[1].equals(eventkey + "." + phasenamesimple)) {
									foundphasename = true;
									unit.setPhKey(eventkey + "." + phasenamesimple);
									break;
								}
							}
						}

						if (!foundphasename) {
							unit.setPhKey(eventkey + "." + PhaseHelper.getPhaseNameNotFound(mcbv.get(i).getTableType(), mcbv.get(i).getPool(),
									poolcounts.get(mcbv.get(i).getCatId()),
									mcbv.get(i).getFieldPosOld()));
						}
						unit.setSession(session);
						// The bracket code always uses the simple name, whatever phase key was
						// chosen.
						unit.setBracketCode(eventkey + "." + phasenamesimple);
						// Timetable field 1 holds the start time, field 4 the end time, and field
						// 0 the location index used further down.
						unit.setStartDateTime(DateUtils.convertTimestampFormat(info.get(1), "yyyy-MM-dd'T'HH:mm:ssZ"));
						unit.setEndDatetime(DateUtils.convertTimestampFormat(info.get(4), "yyyy-MM-dd'T'HH:mm:ssZ"));
						unit.setUnitNum("" + mcbv.get(i).getMatchNumber());
						if (!matchcounter.containsKey(unit.getPhKey())) {
							matchcounter.put(unit.getPhKey(), 0);
						}
						matchcounter.put(unit.getPhKey(), matchcounter.get(unit.getPhKey()) + 1);
						// The key is the phase key, the display match number formatted at width 4,
						// and a fixed "0000" suffix.
						unit.setKey(unit.getPhKey() + "." + NumberFormatter2.formatNumber(mcbv.get(i).getMatchNumberShow(), 4) + "0000");
						unit.setOrder(mcbv.get(i).getMatchNumberShow());
						unit.setType(EventHelper.getEventType(eventsstr, "" + mcbv.get(i).getCatId()));
						unit.setVenue(venue);
						// The medal must be set before the description texts, because getLongText
						// and getShortText read it from the unit.
						unit.setMedal(PhaseHelper.getMedal(mcbv.get(i).getTableType(), mcbv.get(i).getPool(),
								poolcounts.get(mcbv.get(i).getCatId()), mcbv.get(i).getFieldPosOld()));

						DSEstText estText = new DSEstText();
						unit.setEstText(estText);

						DSUnitDesc unitdesc = new DSUnitDesc();
						EventDesc eventdesc = EventHelper.getEventDesc(eventsdescstr, eventkey);

						unitdesc.set_1L(eventdesc.get_1L() + " " + UnitHelper.getLongText(unit, phasename));
						unitdesc.set_1S(eventdesc.get_1S() + " " + UnitHelper.getShortText(unit, phasename));

						unitdesc.set_1AL(UnitHelper.getLongText(unit, phasename));
						unitdesc.set_1AS(UnitHelper.getShortText(unit, phasename));

						unit.setUnitDesc(unitdesc);

						// Timetable field 0 indexes both location arrays. Field 1 of a location
						// entry is the code; a description entry holds the long text in field 0
						// and the short text in field 1.
						unit.setLoc(locationsstr[Integer.parseInt(info.get(0))].split(";")[1]);
						LocationDesc locdesc = new LocationDesc();

						locdesc.set_1L(locationsdescstr[Integer.parseInt(info.get(0))].split(";")[0]);
						locdesc.set_1S(locationsdescstr[Integer.parseInt(info.get(0))].split(";")[1]);

						unit.setLocDesc(locdesc);

						CategoryInfo cat = null;
						if (loadresult || loadcompetitors) {
							cat = CategoryDao3.findByNumber(mcbv.get(i).getCatId());
						}

						String pointsred = "";
						String pointsblue = "";
						if (loadresult) {
							try {
								// Pool tables look up points by field position. Type 3 positions
								// are shifted down by 32: posold 40 reads red from 8 and blue from
								// 9.
								if (mcbv.get(i).getTableType() == 3 || mcbv.get(i).getTableType() == 4) {
									HashMap<Integer, Integer> points = PoolResultQueries.loadPointsByFieldpos(cat, EventData.getInstance()
											.getNumber(), "1");
									if (mcbv.get(i).getTableType() == 3) {
										pointsred = "" + String.valueOf(points.get(mcbv.get(i).getFieldPosOld() - 32));
										pointsblue = "" + String.valueOf(points.get(mcbv.get(i).getFieldPosOld() + 1 - 32));
									}
									else {
										pointsred = "" + String.valueOf(points.get(mcbv.get(i).getFieldPosOld()));
										pointsblue = "" + String.valueOf(points.get(mcbv.get(i).getFieldPosOld() + 1));
									}
								}
								// For type 0, positions of 32 and above are shifted down by 32.
								// Type 1 positions are used as they are.
								if (mcbv.get(i).getTableType() == 0 || mcbv.get(i).getTableType() == 1) {
									HashMap<Integer, Integer> points = ResultQueries2.getPointsByFieldPos(cat, EventData.getInstance().getNumber(),
											"" + mcbv.get(i).getPool());
									if (mcbv.get(i).getTableType() == 0) {
										int fieldposold = mcbv.get(i).getFieldPosOld();

										if (fieldposold >= 32) {
											fieldposold = mcbv.get(i).getFieldPosOld() - 32;
										}

										pointsred = "" + String.valueOf(points.get(fieldposold));
										pointsblue = "" + String.valueOf(points.get(fieldposold + 1));
									}
									else {
										pointsred = "" + String.valueOf(points.get(mcbv.get(i).getFieldPosOld()));
										pointsblue = "" + String.valueOf(points.get(mcbv.get(i).getFieldPosOld() + 1));
									}
								}
								// For repechage, pool 1 reads points of pool "1". Other pools read
								// a pool taken from the first cell of the first pool row: "1" if
								// that cell contains it, else its first character. Keys are
								// "fieldpos+pool": fieldPos 4 in pool 2 reads red from "4+2" and
								// blue from "3+2".
								if (mcbv.get(i).getTableType() == 6) {
									Vector<Vector<String>> repcat = ConsolationPoolDao.getPoolNumbers(cat);
									HashMap<String, Integer> points = null;
									if (mcbv.get(i).getPool() == 1) {
										points = ConsolationPoolDao.getPointsByPosition(cat, EventData.getInstance().getNumber(), "" + mcbv.get(i)
												.getPool());
									}
									else {
										String poolofrep2 = "2";
										// always look for "1"
										if (repcat.get(0).get(0).indexOf("1") > -1)
											poolofrep2 = "1";
										else
											poolofrep2 = repcat.get(0).get(0).substring(0, 1);

										points = ConsolationPoolDao.getPointsByPosition(cat, EventData.getInstance().getNumber(), poolofrep2);
									}
									pointsred = "" + String.valueOf(points.get(mcbv.get(i).getFieldPos() + "+" + mcbv.get(i).getPool()));
									pointsblue = "" + String.valueOf(points.get((mcbv.get(i).getFieldPos() - 1) + "+" + mcbv.get(i).getPool()));
								}
							}
							catch (Exception kx) {

							}

							// String.valueOf on a missing Integer gives "null", so that text is
							// turned back into empty.
							if (pointsred.equals("null") || pointsred.equals("Null") || pointsred.equals("NULL")) {
								pointsred = "";
							}
							if (pointsblue.equals("null") || pointsblue.equals("Null") || pointsblue.equals("NULL")) {
								pointsblue = "";
							}

							// A result is written only when at least one side has points.
							if (!pointsred.equals("") || !pointsblue.equals(""))
								unit.setResult(pointsred + "-" + pointsblue);
						}

						// With no points, the match is RUNNING if the tatami renderer holds it,
						// else START_LIST. Any points make it OFFICIAL, so without loadresult a
						// unit is never OFFICIAL.
						if (pointsred.equals("") && pointsblue.equals("")) {
							if (TatamiHtmlRenderer.containsMatch(mcbv.get(i).getMatchNumberShow())) {
								unit.setStatus("RUNNING");
							}
							else {
								unit.setStatus("START_LIST");
							}
						}
						else {
							unit.setStatus("OFFICIAL");
						}
						if (loadcompetitors) {
							// The team flag "t" on the category picks the team loader over the
							// individual one for each table type.
							String matchid = MatchIdCodec.buildMatchIdFromCategory(mcbv.get(i).getTableType(), cat, mcbv.get(i));
							ArrayList<Athlete> athletes = null;
							try {
								if (mcbv.get(i).getTableType() == 3 || mcbv.get(i).getTableType() == 4) {
									if (cat.getTeam().equals("t")) {
										athletes = PoolResultQueries.loadTeamAthletes(matchid);
									}
									else {
										athletes = PoolResultQueries.loadIndividualAthletes(matchid);
									}
								}
								if (mcbv.get(i).getTableType() == 0 || mcbv.get(i).getTableType() == 1) {
									if (cat.getTeam().equals("t")) {
										athletes = ResultQueries2.loadTeamsByMatch(matchid);
									}
									else {
										athletes = ResultQueries2.loadIndividualsByMatch(matchid);
									}
								}
								if (mcbv.get(i).getTableType() == 6) {
									if (cat.getTeam().equals("t")) {
										athletes = ConsolationPoolDao.getTeamAthletes(matchid);
									}
									else {
										athletes = ConsolationPoolDao.getSingleAthletes(matchid);
									}
									// keep the red athlete first and the blue athlete second
									if (athletes.size() > 1) {
										// Sort orders [2,1] are swapped to [1,2], putting red
										// first.
										if (athletes.get(0).getSortOrder() == 2 || athletes.get(1).getSortOrder() == 1) {
											Collections.swap(athletes, 0, 1);
										}	
									}
									// The list is cut to two athletes. With only one, get(1)
									// throws and the catch keeps that single athlete.
									Athlete ath1 = athletes.get(0);
									Athlete ath2 = athletes.get(1);
									athletes.clear();
									athletes.add(ath1);
									athletes.add(ath2);
								}
							}
							catch (Exception kx) {

							}
							if (athletes != null) {
								// The first athlete is red (1) with the red points, and every
								// later one is blue (2) with the blue points. The competitor
								// position is j+1.
								for (int j = 0; j < athletes.size(); j++) {

									String points = pointsred;
									int redblue = 1;
									if (j > 0) {
										points = pointsblue;
										redblue = 2;
									}

									String rank = "";
									// The rank comes from the first category result whose positive
									// player id equals the athlete's registration number, and is
									// empty if none matches.
									for (int k = 0; k < retlist.getResults().size(); k++) {
										if (retlist.getResults().get(k).getPlayerId() > 0
												&& retlist.getResults().get(k).getPlayerId() == athletes.get(j)
														.getRegistrationNumber()) {
											rank = retlist.getResults().get(k).getPlace();
											break;
										}
									}

									unit.getCompetitors().add(
											CompetitorHelper.mapCompetitor(athletes.get(j), points, rank, redblue, eventkeydate, (j + 1)));
								}
							}
						}
						units.add(unit);
					}
				}
			}
		}

		return units;
	}

	/**
	 * A medal flag wins over the phase code. Medal "1" gives the gold text even when the phase is
	 * SFNL; otherwise 8FNL and plain matches append the unit's order.
	 */
	public static String getLongText(DSUnit unit, String phasename) {
		if (unit.getMedal().equals("1"))
			return "Gold Medal Match";
		if (unit.getMedal().equals("2"))
			return "Bronze Medal Match";
		if (phasename.equals("SFNL"))
			return "Semifinal";
		if (phasename.equals("QFNL"))
			return "Quarterfinal";
		if (phasename.equals("8FNL"))
			return "Round of 16 Match " + unit.getOrder();
		return "Match " + unit.getOrder();
	}

	/**
	 * Applies the same rules as the DSUnit overload, taking medal, phase and order as plain
	 * values.
	 */
	public static String getLongText(String medal, String phasename, String order) {
		if (medal.equals("1"))
			return "Gold Medal Match";
		if (medal.equals("2"))
			return "Bronze Medal Match";
		if (phasename.equals("SFNL"))
			return "Semifinal";
		if (phasename.equals("QFNL"))
			return "Quarterfinal";
		if (phasename.equals("8FNL"))
			return "Round of 16 Match " + order;
		return "Match " + order;
	}

	/**
	 * Medal "1" maps to FNL and "2" to REPF. Semifinal, quarterfinal and round-of-16 codes pass
	 * through, and anything else becomes "M" plus the order, such as M12.
	 */
	public static String getShortText(DSUnit unit, String phasename) {
		if (unit.getMedal().equals("1"))
			return "FNL";
		if (unit.getMedal().equals("2"))
			return "REPF";
		if (phasename.equals("SFNL"))
			return "SFNL";
		if (phasename.equals("QFNL"))
			return "QFNL";
		if (phasename.equals("8FNL"))
			return "8FNL";
		return "M" + unit.getOrder();
	}

	public static String getShortText(String medal, String phasename, String order) {
		if (medal.equals("1"))
			return "FNL";
		if (medal.equals("2"))
			return "REPF";
		if (phasename.equals("SFNL"))
			return "SFNL";
		if (phasename.equals("QFNL"))
			return "QFNL";
		if (phasename.equals("8FNL"))
			return "8FNL";
		return "M" + order;
	}

	/**
	 * Returns at once. A daemon thread resolves the match number from the match id and calls
	 * UnitResults.generate, doing nothing if the map is null or lacks the id. Exceptions on that
	 * thread are dropped, and the thread does not keep the JVM alive.
	 */
	public static void doDirectPost(final String matchid, final String pointsred, final String pointsblue) {
		try {
			Thread t = new Thread() {
				@Override
				public void run() {
					try {
						HashMap<String, Integer> numbers = MatchCallingDb.getMatchNumberMap();
						if (numbers != null) {
							if (numbers.containsKey(matchid)) {
								int matchnumber = numbers.get(matchid);
								UnitResults unitresult = new UnitResults();
								unitresult.generate(matchnumber, matchid, null, pointsred, pointsblue, true);
							}
						}
					}
					catch (Exception kkk) {
					}
				}
			};
			t.setName("save protest result");
			t.setDaemon(true);
			t.start();
		}
		catch (Exception k) {

		}

	}

}
