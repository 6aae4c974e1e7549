/*
 * Polls the client-monitor messages every ten seconds and, for each tatami that sent one, rebuilds
 * the list of upcoming matches shown for it. run() loads messages from lastReadTime on, splits
 * each message on semicolons and resolves its category from the match id or the category text. It
 * then passes the first message per tatami to applyAction, or to applyActionWithOrder with that
 * tatami's sorted calling list when the match-caller setting is "true". Both write two MainFrame
 * maps keyed by tatami: one holds the match rows and the other a label made of the category and
 * the event number. needsTimeRewind is shared between run() and applyActionWithOrder and is reset
 * at the start of each pass.
 */
package org.belrerio.set.match.finder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.jdom.Document;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClientMonitorDao;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.export2.NextFightsReport;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.matchlist.ReportGenerator;
import org.belrerio.set.matchcaller.MatchLookup;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.monitor.clientinfo.ClientInfo;
import org.belrerio.set.showfight.FightWindows;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;

public class NextMatchFinder implements Runnable {

	/**
	 * Loop flag of run(); stop() clears it, but run() sets it back to true on entry, so a stop()
	 * before the thread starts has no effect.
	 */
	private boolean running = true;
	/**
	 * Read mark passed to loadMonitors; each pass replaces it with the creation time of the first
	 * message returned, and a rewind moves it back one second.
	 */
	private String lastReadTime = "";

	/**
	 * Optional progress dialog; every use is null-checked, and when it is set but no longer
	 * visible the loop calls stop().
	 */
	private ProgressDialog view;

	/**
	 * Sleep in milliseconds after each pass, successful or failed: 10 * 1000 is 10 seconds.
	 */
	private static int pollInterval = 10 * 1000;

	/**
	 * Set by applyActionWithOrder when a listed match still lacks a competitor name, and read once
	 * at the end of the pass.
	 */
	boolean needsTimeRewind = false;

	@Override
	public void run() {

		running = true;
		// Holds the tatami names already handled in the current pass; it is cleared at the start
		// of every pass.
		ArrayList<String> tatamisprocessed = new ArrayList<String>();
		MainFrame.getInstance().getLogger().info("Start Next Match Tatami Finder Thread");
		if (view != null) {
			view.appendMessage("Start Next Match Tatami Finder Thread" + "\n");
		}

		while (running) {
			// A pass runs only while the event number is positive; otherwise nothing is read in
			// that iteration.
			if (EventData.getInstance().getNumber() > 0) {
				if (view != null) {
					if (!view.isVisible()) {
						// stop() clears the flag, but the pass already begun still runs to its end
						// before the loop exits.
						stop();
					}
				}
				MainFrame.getInstance().getLogger()
						.info("lastreadtime Next Match Tatami Finder: " + lastReadTime);
				if (view != null) {
					view.appendMessage("lastreadtime Next Match Tatami Finder: " + lastReadTime + "\n");
				}

				// Any exception drops the rest of this pass; it is logged and the loop sleeps before
				// retrying with the same lastReadTime unless it was already advanced.
				try {
					tatamisprocessed.clear();
					ArrayList<ClientInfo> cms = null;

					needsTimeRewind = false;
					// The setting is compared as the exact string "true"; any other value,
					// including a different case, takes the second branch.
					if (AppSettings.getSetShowNextFightUseMatchCaller().equals("true")) {
						cms = ClientMonitorDao.loadMonitors(lastReadTime,
								new int[] { 4, 3, 2 }, true, false);
					} else {
						cms = ClientMonitorDao.loadMonitors(lastReadTime,
								new int[] { 1, 3, 2, 1 }, true, false);
					}
					ClientInfo cm = null;
					for (int i = 0; i < cms.size(); i++) {
						cm = cms.get(i);
						// Only the first returned message sets the read mark, so the mark follows
						// whichever message loadMonitors returns first.
						if (i == 0) {
							lastReadTime = cm.getCreation();
						}
						// For example, "Point_List_Action;Cat;Pool;28;Field;6;" splits into six
						// tokens, because String.split drops the trailing empty one; token 0 is
						// the action type and token 1 the category text.
						String[] result = splitResult(cm.getMessage());
						String tatami = cm.getName();
						String actiontype = result[0];
						// Drawsystem formated string.
						String cattext = result[1];
						CategoryInfo cat = new CategoryInfo();
						// A non-blank match id takes precedence, and the category number is parsed
						// from it; the name lookup is used only when the id is null or empty.
						if (cm.getMatchId() != null && !cm.getMatchId().equals("")) {
							cat = CategoryDao3.findByNumber(MatchIdCodec.parseCategoryId(cm.getMatchId()));
						} else {
							cat = CategoryDao3.findByName(cattext);
						}
						// Category and settings are loaded for every message, including those
						// later skipped for a tatami already handled, so a failing lookup on a
						// skipped message still ends the pass.
						CompetitionSettings catevent = CategoryDao2.loadCategory(cat
								.getCategoryNumber());

						// only the first message per tatami is processed
						if (!tatamisprocessed.contains(tatami)) {
							tatamisprocessed.add(tatami);
							boolean actiontypefound = false;
							if (AppSettings.getSetShowNextFightUseMatchCaller().equals("true")) {
								int tataminum = TatamiParser.parseTatamiNumber(tatami);
								Vector<Match> mcbv = MatchCallingDb.getMatchesOnTatami(tataminum);
								// The calling list is sorted by Match's natural order before the
								// lookup, and the rows built from it keep this order.
								Collections.sort(mcbv);
								applyActionWithOrder(tatami, actiontype, result, cat, catevent,
										actiontypefound, cattext, cm, mcbv);
							} else {
								applyAction(tatami, actiontype, result, cat, catevent, actiontypefound,
										cattext, cm);
							}
						}
					}
					// Fight windows and the saved next-fights document are refreshed whenever at
					// least one message arrived, even if every message was skipped.
					if (cms.size() > 0) {
						FightWindows.refreshAll();

						// Next Fight Report immer refreshen wenn etwas neu
						// reinkommt.
						Document doc = NextFightsReport.buildNextFightsDocument();
						NextFightsReport.saveNextFightsDocument(doc);
					}
					cms.clear();

					if (needsTimeRewind) {
						// Moves the read mark back one second, so the next query starts one second
						// earlier than the mark taken in this pass.
						lastReadTime = DateUtils.shiftDateBySeconds(lastReadTime, "yyyy-MM-dd HH:mm:ss", -1);
					}
					try {
						// An interrupt only cuts the sleep short; the loop keeps running until the
						// flag is cleared.
						Thread.sleep(pollInterval);
					} catch (InterruptedException ex) {
					}

				} catch (Exception e) {
					MainFrame.getInstance().getLogger()
							.info("Next Match Tatami Finder error: " + e);
					try {
						Thread.sleep(pollInterval);
					} catch (InterruptedException ex) {
					}
				}
			}
		}
		MainFrame.getInstance().getLogger().info("Stop Next Match Tatami Finder Thread");
	}

	/**
	 * Builds the rows for one tatami according to the action type, replacing a null builder result
	 * with an empty map. It stores the rows under the tatami in the referee history and stores the
	 * label "category name_event number" in the next-match map. The action strings are distinct,
	 * so at most one action branch runs before the match-id fallback.
	 */
	private void applyAction(String tatami, String actiontype, String result[],
			CategoryInfo cat, CompetitionSettings catevent, boolean actiontypefound,
			String cattext, ClientInfo cm) {

		// Point_List_Action sets actiontypefound, so the match-id fallback below does not run
		// for it.
		if (actiontype.equals("Point_List_Action")) {
			String pool = "";
			String field = "";
			// Pool;28;Field;6;
			try {
				// Each marker takes the token after it; a marker that is the last token throws
				// ArrayIndexOutOfBoundsException, which is swallowed and leaves the values found
				// so far. With the example message above, pool becomes "28" and field becomes "6".
				for (int i = 0; i < result.length; i++) {
					if (result[i].equals("Pool")) {
						pool = result[i + 1];
					}
					if (result[i].equals("Field")) {
						field = result[i + 1];
					}
				}
			} catch (Exception ex) {
			}

			HashMap<Integer, ArrayList<String>> map = PointListDb
					.getCompetitorsFromFieldNamed(cat,
							DrawOptionFormatter.currentDrawOption(), pool, field);

			if (map == null) {
				map = new HashMap<Integer, ArrayList<String>>();
			}
			// The put replaces whatever rows the tatami held before, so the tatami shows only the
			// list from this message.
			MainFrame.getInstance().getRefereeHistory().put(tatami, map);
			MainFrame.getInstance().getNextMatchTatamis().put(
					tatami,
					cat.getCategoryName() + "_"
							+ EventData.getInstance().getNumber());
			if (view != null) {
				view.appendMessage("Map " + tatami + " size: "
						+ MainFrame.getInstance().getRefereeHistory().get(tatami).size()
						+ "\n");
			}
			if (view != null) {
				// The HTML match list is written only when a dialog is attached.
				TatamiHtmlRenderer.writeMatchList(view, tatami);
			}
			actiontypefound = true;
		}

		if (actiontype.equals("Draw_Record_Action")) {
			// The pool is the sixth token; a message with fewer tokens or a non-numeric value
			// throws, and run() then drops the rest of the pass.
			String pool = result[5];
			if (view != null) {
				view.appendMessage("Next Match finder result found: " + "Draw_Record_Action" + "\n");
			}

			HashMap<Integer, ArrayList<String>> map = ReportGenerator.buildCategoryReport(cat,
					catevent, Integer.parseInt(pool), "", false, false, null);
			if (map == null) {
				map = new HashMap<Integer, ArrayList<String>>();
			}

			MainFrame.getInstance().getRefereeHistory().put(tatami, map);
			MainFrame.getInstance().getNextMatchTatamis().put(
					tatami,
					cat.getCategoryName() + "_"
							+ EventData.getInstance().getNumber());
			if (view != null) {
				view.appendMessage("Map " + tatami + " size: "
						+ MainFrame.getInstance().getRefereeHistory().get(tatami).size()
						+ "\n");
			}
			if (view != null) {
				TatamiHtmlRenderer.writeMatchList(view, tatami);
			}
			actiontypefound = true;

		}

		// Double elimination builds the draw report for the whole category, without a pool.
		if (actiontype.equals("DoubleElimination_Action")) {
			if (view != null) {
				view.appendMessage("Next Match finder result found: " + "DoubleElimination_Action" + "\n");
			}
			HashMap<Integer, ArrayList<String>> map = ReportGenerator.buildDrawReport(cat, "", false,
					false, null, catevent);
			if (map == null) {
				map = new HashMap<Integer, ArrayList<String>>();
			}

			MainFrame.getInstance().getRefereeHistory().put(tatami, map);
			MainFrame.getInstance().getNextMatchTatamis().put(
					tatami,
					cat.getCategoryName() + "_"
							+ EventData.getInstance().getNumber());
			if (view != null) {
				view.appendMessage("Map " + tatami + " size: "
						+ MainFrame.getInstance().getRefereeHistory().get(tatami).size()
						+ "\n");
			}
			if (view != null) {
				TatamiHtmlRenderer.writeMatchList(view, tatami);
			}
			actiontypefound = true;

		}

		if (actiontype.equals("Pool_Winner_Action")) {
			if (view != null) {
				view.appendMessage("Next Match finder result found: " + "Pool_Winner_Action" + "\n");
			}
			// The secondary report is built for pool 0 no matter what the message tokens say.
			HashMap<Integer, ArrayList<String>> map = ReportGenerator.buildSecondaryReport(cat, catevent, 0, "",
					false, false, null);
			if (map == null) {
				map = new HashMap<Integer, ArrayList<String>>();
			}

			MainFrame.getInstance().getRefereeHistory().put(tatami, map);
			MainFrame.getInstance().getNextMatchTatamis().put(
					tatami,
					cat.getCategoryName() + "_"
							+ EventData.getInstance().getNumber());
			if (view != null) {
				view.appendMessage("Map " + tatami + " size: "
						+ MainFrame.getInstance().getRefereeHistory().get(tatami).size()
						+ "\n");
			}
			if (view != null) {
				TatamiHtmlRenderer.writeMatchList(view, tatami);
			}
			actiontypefound = true;

		}

		if (actiontype.equals("Repechage_Action")) {
			if (view != null) {
				view.appendMessage("Next Match finder result found: " + "Repechage_Action" + "\n");
			}

			String pool = result[5];
			// The fourteenth token decides the scope: "1" lists every consolation pool of the
			// category for the current event in one map, and any other value lists only the pool
			// named by token 5.
			String repononelist = result[13];

			if (repononelist.equals("1")) {

				ArrayList<Long> repids = ConsolationPoolDao.findIdsByCategory(cat,
						EventData.getInstance().getNumber());

				ArrayList<CategoryInfo> mlc = new ArrayList<CategoryInfo>();
				ArrayList<CompetitionSettings> mlcev = new ArrayList<CompetitionSettings>();

				// buildEventReports takes parallel lists, so the same category and settings are
				// repeated once per consolation id.
				for (int j = 0; j < repids.size(); j++) {
					mlc.add(cat);
					mlcev.add(catevent);
				}

				HashMap<Integer, ArrayList<String>> map = ReportGenerator.buildEventReports(mlc,
						repids, "", false, mlcev, false, null);
				if (map == null) {
					map = new HashMap<Integer, ArrayList<String>>();
				} else {
					// Change Order to reflect order from ID instead from pools.
					reorderRepechage(map);
				}
				MainFrame.getInstance().getRefereeHistory().put(tatami, map);
				MainFrame.getInstance().getNextMatchTatamis().put(
						tatami,
						cat.getCategoryName() + "_"
								+ EventData.getInstance().getNumber());
				if (view != null) {
					view.appendMessage("Map " + tatami + " size: "
							+ MainFrame.getInstance().getRefereeHistory().get(tatami)
									.size() + "\n");
				}

			} else {
				// Looks up the single consolation id for the pool token; its report is reordered
				// in the same way as the list above.
				long repid = ConsolationPoolDao.getIdByPool(cat, pool);

				HashMap<Integer, ArrayList<String>> map = ReportGenerator.buildEventReport(cat, repid, "",
						false, catevent, false, null);
				if (map == null) {
					map = new HashMap<Integer, ArrayList<String>>();
				} else {
					// Change Order to reflect order from ID instead from pools.
					reorderRepechage(map);
				}
				MainFrame.getInstance().getRefereeHistory().put(tatami, map);
				MainFrame.getInstance().getNextMatchTatamis().put(
						tatami,
						cat.getCategoryName() + "_"
								+ EventData.getInstance().getNumber());
				if (view != null) {
					view.appendMessage("Map " + tatami + " size: "
							+ MainFrame.getInstance().getRefereeHistory().get(tatami)
									.size() + "\n");
				}
			}
			if (view != null) {
				TatamiHtmlRenderer.writeMatchList(view, tatami);
			}
			actiontypefound = true;
		}

		// Reached only when no action branch matched. The match id must be non-blank and
		// parseTableType must yield a positive type, and types other than 1 to 4 write nothing.
		if (actiontypefound == false) {
			if (view != null) {
				view.appendMessage("Try to find info by MatchID " + cm.getMatchId() + "\n");
			}
			// Hier noch einmal über matchid probieren.
			if (!cm.getMatchId().trim().equals("")) {

				int tabletype = MatchIdCodec.parseTableType(cm.getMatchId());

				if (tabletype > 0) {
					if (view != null) {
						view.appendMessage("Next Match finder result found: " + actiontype + "\n");
					}
					int pool = MatchIdCodec.parsePoolId(cm.getMatchId());

					// Eliminationreport
					if (tabletype == 1) {
						// Table type 1 rebuilds the elimination report for the pool parsed from
						// the id.
						HashMap<Integer, ArrayList<String>> map = ReportGenerator.buildCategoryReport(cat,
								catevent, pool, "", false, false, null);
						if (map == null) {
							map = new HashMap<Integer, ArrayList<String>>();
						}
						MainFrame.getInstance().getRefereeHistory().put(tatami, map);
						MainFrame.getInstance().getNextMatchTatamis().put(
								tatami,
								cat.getCategoryName() + "_"
										+ EventData.getInstance().getNumber());
						if (view != null) {
							view.appendMessage("Map " + tatami + " size: "
									+ MainFrame.getInstance().getRefereeHistory().get(tatami)
											.size() + "\n");
						}
						if (view != null) {
							TatamiHtmlRenderer.writeMatchList(view, tatami);
						}
					}

					// Pool winner
					if (tabletype == 2) {
						HashMap<Integer, ArrayList<String>> map = ReportGenerator.buildSecondaryReport(cat,
								catevent, 0, "", false, false, null);
						if (map == null) {
							map = new HashMap<Integer, ArrayList<String>>();
						}
						MainFrame.getInstance().getRefereeHistory().put(tatami, map);
						MainFrame.getInstance().getNextMatchTatamis().put(
								tatami,
								cat.getCategoryName() + "_"
										+ EventData.getInstance().getNumber());
						if (view != null) {
							view.appendMessage("Map " + tatami + " size: "
									+ MainFrame.getInstance().getRefereeHistory().get(tatami)
											.size() + "\n");
						}
						if (view != null) {
							TatamiHtmlRenderer.writeMatchList(view, tatami);
						}
					}

					// Repechage
					if (tabletype == 3) {
						// Only a positive report id builds the repechage list; unlike the other
						// table types, its label uses the category text from the message rather
						// than the loaded category name.
						long repid = MatchIdCodec.parseReportId(cm.getMatchId());

						if (repid > 0) {
							HashMap<Integer, ArrayList<String>> map = ReportGenerator.buildEventReport(cat,
									repid, "", false, catevent, false, null);
							if (map == null) {
								map = new HashMap<Integer, ArrayList<String>>();
							} else {
								// Change Order to reflect order from ID instead
								// from pools.
								reorderRepechage(map);
							}

							MainFrame.getInstance().getRefereeHistory().put(tatami, map);
							MainFrame.getInstance().getNextMatchTatamis()
									.put(tatami,
											cattext + "_"
													+ EventData.getInstance().getNumber());
							if (view != null) {
								view.appendMessage("Map " + tatami + " size: "
										+ MainFrame.getInstance().getRefereeHistory()
												.get(tatami).size() + "\n");
							}
							if (view != null) {
								TatamiHtmlRenderer.writeMatchList(view, tatami);
							}
						}
					}

					// Double elimination
					if (tabletype == 4) {
						// Table type 4 builds the same draw report as DoubleElimination_Action.
						HashMap<Integer, ArrayList<String>> map = ReportGenerator.buildDrawReport(cat,
								"", false, false, null, catevent);
						if (map == null) {
							map = new HashMap<Integer, ArrayList<String>>();
						}
						MainFrame.getInstance().getRefereeHistory().put(tatami, map);
						MainFrame.getInstance().getNextMatchTatamis().put(
								tatami,
								cat.getCategoryName() + "_"
										+ EventData.getInstance().getNumber());
						if (view != null) {
							view.appendMessage("Map " + tatami + " size: "
									+ MainFrame.getInstance().getRefereeHistory().get(tatami)
											.size() + "\n");
						}
						if (view != null) {
							TatamiHtmlRenderer.writeMatchList(view, tatami);
						}
					}
				}
			}
		}
	}

	/**
	 * Builds the list for one tatami from its match-calling entries, which are located by the
	 * table type, field position and pool encoded in the match id. Nothing is written when the
	 * calling list is empty or the id is blank.
	 */
	private void applyActionWithOrder(String tatami, String actiontype, String result[],
			CategoryInfo cat, CompetitionSettings catevent, boolean actiontypefound,
			String cattext, ClientInfo cm, Vector<Match> mcbv) {
		if (mcbv.size() > 0) {
			if (!cm.getMatchId().trim().equals("")) {
				int tabletype = MatchIdCodec.parseTableSubType(cm.getMatchId());
				// Final-phase ids (suffix 2) carry table types 3 and 4 as 0 and 1.
				if (cm.getMatchId().endsWith("2") && (tabletype == 0 || tabletype == 1)) {
					// For example, an id ending in "2" with sub-type 1 is treated as table type 4.
					tabletype = tabletype + 3;
				}
				int fieldpos = MatchIdCodec.parseSecondaryPool(cm.getMatchId());
				int pool = MatchIdCodec.parsePoolId(cm.getMatchId());

				// Needs both a table type and a field position of at least 0; otherwise the
				// tatami's entries stay as they were.
				if (tabletype > -1 && fieldpos > -1) {
					int matchnumber = 0;
					boolean isrr10 = false;

					// isrr10 can only become true for table type 0 under competition option 1 or
					// 2.
					if (tabletype == 0) {
						if (catevent.getCompetitionOption() == 1 || catevent.getCompetitionOption() == 2) {
							// pools with more than four entries are looked up by the plain field position
							int numcomp = DrawQueries.countDistinctPoolEntries(cat, pool);
							// For example, a pool with five distinct entries sets isrr10, so the
							// lookup below uses type 0 with the unshifted field position.
							if (numcomp > 4) {
								isrr10 = true;
							}
						}
					}
					if (!isrr10) {
						if (tabletype == 0) {
							// Types 0 and 3 search at the field position plus 32, so field
							// position 5 is looked up as 37; types 1, 4 and 5 use the position
							// unchanged.
							matchnumber = MatchLookup.findNumberByFieldPos(mcbv, pool, 0, fieldpos + 32);
						}
						if (tabletype == 3) {
							matchnumber = MatchLookup.findNumberByFieldPos(mcbv, pool, 3, fieldpos + 32);
						}

						if (tabletype == 1) {
							matchnumber = MatchLookup.findNumberByFieldPos(mcbv, pool, 1, fieldpos);
						}

						if (tabletype == 4) {
							matchnumber = MatchLookup.findNumberByFieldPos(mcbv, pool, 4, fieldpos);
						}

						if (tabletype == 5) {
							matchnumber = MatchLookup.findNumberByFieldPos(mcbv, pool, 5, fieldpos);
						}
						// Type 6 uses the parsed pool only to tell pool 1 from later pools. When
						// isFirstPool holds for the report id, pools above 1 search pool 2 and the
						// rest search pool 1; otherwise pool 2 is searched. Table type 2 and types
						// above 6 match no branch and leave matchnumber at 0.
						if (tabletype == 6) {
							long repid = MatchIdCodec.parseReportId(cm.getMatchId());
							boolean haspoolone = ConsolationPoolDao.isFirstPool(repid);
							if (haspoolone) {
								if (pool > 1) {
									matchnumber = MatchLookup.findNumberByFieldPos(mcbv, 2, 6,
											fieldpos);
								} else {
									matchnumber = MatchLookup.findNumberByFieldPos(mcbv, 1, 6,
											fieldpos);
								}
							} else {
								matchnumber = MatchLookup.findNumberByFieldPos(mcbv, 2, 6, fieldpos);
							}
						}

					} else {
						matchnumber = MatchLookup.findNumberByFieldPos(mcbv, pool, 0, fieldpos);
					}

					// A match number of 0 or below, which includes any type without a branch,
					// clears the tatami's rows to an empty map and labels them with the loaded
					// category name.
					if (matchnumber > 0) {

						// Insertion order keeps the rows in the sorted calling-list order, keyed
						// from 1 upward.
						LinkedHashMap<Integer, ArrayList<String>> map = new LinkedHashMap<Integer, ArrayList<String>>();

						boolean foundmatchnumber = true;
						int counter = 1;
						for (int i = 0; i < mcbv.size(); i++) {
							if (mcbv.get(i).getMatchNumberShow() == matchnumber) {
								foundmatchnumber = true;
							}
							if (foundmatchnumber) {

								// Each row holds 14 strings: both names upper-cased, the pool, the
								// old field position and that position plus one, and the two
								// countries derived from the names with their club suffix trimmed.
								// The other seven slots are blank.
								ArrayList<String> al = new ArrayList<String>();
								al.add(NameCleaner.cleanUpperCase(mcbv.get(i).getName1()));
								al.add(NameCleaner.cleanUpperCase(mcbv.get(i).getName2()));
								al.add("");
								al.add("" + mcbv.get(i).getPool());
								al.add("");
								al.add("" + mcbv.get(i).getFieldPosOld());
								al.add("" + (mcbv.get(i).getFieldPosOld() + 1));
								al.add("");
								al.add(FlagImageLoader.athleteCountry(DisplayNameUtil.trimClubSuffix(mcbv.get(i).getName1())));
								al.add(FlagImageLoader.athleteCountry(DisplayNameUtil.trimClubSuffix(mcbv.get(i).getName2())));
								al.add("");
								al.add("");
								al.add("");
								al.add("");

								map.put(counter, al);
								counter++;
								// a competitor name is still missing
								if (mcbv.get(i).getName1().trim().equals("")
										|| mcbv.get(i).getName2().trim().equals("")) {
									// A missing name triggers the one-second rewind at the end of
									// the pass, so the next query starts earlier.
									needsTimeRewind = true;
								}
							}
						}

						MainFrame.getInstance().getRefereeHistory().put(tatami, map);
						MainFrame.getInstance().getNextMatchTatamis().put(
								tatami,
								cattext + "_"
										+ EventData.getInstance().getNumber());
						if (view != null) {
							view.appendMessage("Map " + tatami + " size: "
									+ MainFrame.getInstance().getRefereeHistory().get(tatami)
											.size() + "\n");
						}
						if (view != null) {
							TatamiHtmlRenderer.writeMatchList(view, tatami);
						}
						// Returning here skips the empty-map branch below; the label uses the
						// message's category text.
						return;
					} else {
						HashMap<Integer, ArrayList<String>> map = new HashMap<Integer, ArrayList<String>>();

						MainFrame.getInstance().getRefereeHistory().put(tatami, map);
						MainFrame.getInstance().getNextMatchTatamis().put(
								tatami,
								cat.getCategoryName() + "_"
										+ EventData.getInstance().getNumber());
						if (view != null) {
							view.appendMessage("Map " + tatami + " size: "
									+ MainFrame.getInstance().getRefereeHistory().get(tatami)
											.size() + "\n");
						}
						if (view != null) {
							TatamiHtmlRenderer.writeMatchList(view, tatami);
						}
					}
				}
			}
		}
	}

	/**
	 * Clears the loop flag so that run() exits at its next check, after at most the current pass
	 * and its sleep, and closes the dialog if one is attached.
	 */
	public void stop() {
		running = false;
		if (view != null) {
			view.closeDialog();
		}
	}

	/**
	 * String.split keeps inner empty tokens but drops trailing ones, so "a;;b;" gives three tokens
	 * with an empty middle one; a null message throws.
	 */
	public String[] splitResult(String message) {
		return message.split(";");
	}

	/**
	 * Rewrites only the two smallest keys, and only when the map has at least two entries; all
	 * other entries keep their keys.
	 */
	private void reorderRepechage(HashMap<Integer, ArrayList<String>> map) {
		if (map.size() > 1) {
			Map<Integer, ArrayList<String>> sortedMap = new TreeMap<Integer, ArrayList<String>>(
					map);

			Iterator<Integer> it = sortedMap.keySet().iterator();

			Integer key1 = it.next();
			ArrayList<String> alfirst = sortedMap.get(key1);
			Integer key2 = it.next();
			ArrayList<String> alsecond = sortedMap.get(key2);

			Integer key1new = key1 + 0;
			Integer key2new = key2 + 0;

			// Korrigieren von ersten beiden Snippets
			if (key1new < 20000) {
				key1new = key1new - 10000;
			} else {
				key1new = key1new - 20000;
			}
			if (key2new < 20000) {
				key2new = key2new - 10000;
			} else {
				key2new = key2new - 20000;
			}

			// Wenn der zweite groesser ist, muessen die beiden getauscht
			// werden.
			if (key2new > key1new) {
				System.out
						.println("Next Match repechage: change order of keys " + key2
								+ " and " + key1);

				// With 3 and 5 the second key is larger, so the second key's row moves to key 1
				// and the first key's row to key 2; with 7 and 2 the map is left as it was.
				key2new = 1;
				key1new = 2;

				map.remove(key1);
				map.remove(key2);
				map.put(key2new, alsecond);
				map.put(key1new, alfirst);
			}

		}
	}

	/**
	 * Reports the loop flag, which starts as true, so it reads true even before run() starts.
	 */
	public boolean isRunning() {
		return running;
	}

}
