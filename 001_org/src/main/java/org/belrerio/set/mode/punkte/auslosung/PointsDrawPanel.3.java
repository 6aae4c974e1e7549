package org.belrerio.set.mode.punkte.auslosung;

import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.model2.Standing;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.helper.TeamNameParts;
import org.belrerio.set.mode.punkte.auslosung.export.DrawFactory;
import org.belrerio.set.mode.punkte.auslosung.export.ManualDrawAdd;
import org.belrerio.set.mode.punkte.auslosung.helper.BracketHelper2;
import org.belrerio.set.mode.punkte.auslosung.helper.PointsUtils;
import org.belrerio.set.mode.punkte.auslosung.menu.RoundState;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.server.display.scoreboard.message.KeyValueResponse;
import org.belrerio.set.server.message.screen.KataStartMessage;
import org.belrerio.set.server.message.screen.PresentationMessage;
import org.belrerio.set.server.scoring.ScoreTablePanel3;
import org.belrerio.set.showfight.ShowFightWindow;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.utils.ColorUtils;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.dialog.DeleteDataDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.popup.FrameFactory;
import org.belrerio.set.W.settings.AppSettings;

/**
 * Panel for a points-based pool: one table row per competitor, per-referee scores in the odd
 * columns 3 to 15, the total in column 20 and the place in column 21. Menu commands arrive through
 * actionPerformed and are matched against translated labels or fixed English strings.
 */
public class PointsDrawPanel extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener {
	JButton closeButton = new JButton(Translator.translate("system.close2"));
	private JXTable table;
	private Vector<String> columnNames;
	private Vector<Vector<Object>> rows;
	private DefaultTableModel tableModel;
	private CategoryInfo category;
	private int pool;
	private String[] firstNames;
	private String[] lastNames;
	private String[] otherNames;
	private float totalScore = 0;
	private int lastRow = 0;
	private ArrayList<String> names = new ArrayList<String>();
	private boolean changed = false;
	private int dragFromRow = -1;
	private int categoryNo;
	private int clickRow;
	HashMap<String, StyleEntry> assignments;
	private String[] clubs;
	private int selectedRow = -1;
	private int lastSelectedRow = -1;
	private CompetitionSettings drawSettings;
	private int catId = 0;
	private int maxRound = 0;
	private ScoreTablePanel3 owner;
	private RoundState colorSelector;
	private int roundCount = 2;
	public boolean modified = false;	
	/**
	 * Ranking computed by computeRanking(). Only "Copy to Next Round" in round 2 and the
	 * third-round ranking screen fill it.
	 */
	private Vector<Standing> entries = new Vector<Standing>();

	/**
	 * Several command blocks below can match the same action, because each is a separate if and
	 * none returns early. The order of the blocks is the order in which they run.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		Object source = evt.getSource();
		String cmd = evt.getActionCommand();
		// The window is closed before the draw is rebuilt, so the new draw opens in place of this
		// panel rather than next to it.
		if (cmd.equals(Translator.translate("system.actualize"))) {					
			closeWindow2();
			DrawFactory.runDraw(category, "" + pool, DrawOptionFormatter.currentDrawOption(), categoryNo);
		}
		if (source.equals(closeButton) || cmd.equals(Translator.translate("system.close2"))) {
			closeWindow2();
		}
		if (cmd.equals(Translator.translate("save.as.print.as"))) {
			exportXml();
		}
		// The rank-ordered export uses the translated base label plus a fixed English suffix.
		// Changing either part breaks the match.
		if (cmd.equals(Translator.translate("save.as.print.as") + " - Order by Rank")) {
			exportSortedXml();
		}
		if (cmd.equals(Translator.translate("general.save"))) {
			// The true argument is passed only here. The add, delete and tie paths pass false when
			// saving.
			savePoolPoints(category, pool, rows, assignments, true, catId, categoryNo, otherNames, drawSettings);
		}
		// The random draw is saved first and the rows are recomputed afterwards, so the
		// recalculation works on the new order.
		if (cmd.equals(Translator.translate("sort.random"))) {
			saveDraw(true);
			recalcAllRows();
		}
		if (cmd.equals(Translator.translate("kata.choose"))) {
			if (table.getSelectedRow() > -1) {
				// The kata chooser opens only for a row whose name cell (column 1) is filled.
				// Empty placeholder rows are ignored without a message.
				if (table.getValueAt(table.getSelectedRow(), 1) != null
						&& !table.getValueAt(table.getSelectedRow(), 1).equals("")) {
					int colnum = table.getSelectedColumn();
					int rownum = table.getSelectedRow();
					openKataChooser(rownum, colnum);
				}
			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		if (cmd.equals(Translator.translate("kata.remove"))) {
			if (table.getSelectedRow() > -1) {
				if (table.getValueAt(table.getSelectedRow(), 1) != null
						&& !table.getValueAt(table.getSelectedRow(), 1).equals("")) {
					int colnum = table.getSelectedColumn();
					int rownum = table.getSelectedRow();
					clearAssignment(rownum, colnum);
				}
			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		// This does not swap anything itself. It records the source row in dragFromRow and
		// switches the cursor to crosshair; a later click completes the move.
		if (cmd.equals(Translator.translate("manualdraw.change"))) {
			if (table.getSelectedRow() > -1) {
				changed = true;
				setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
				dragFromRow = table.getSelectedRow();
			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		if (cmd.equals(Translator.translate("result.save.simple.all"))) {
			saveResults(true);
		}
		if (cmd.equals(Translator.translate("option.showpointsondraw"))) {
			if (table.getSelectedRow() > -1) {
				// Column 20 holds the total score. A null total shows zeros instead of a blank
				// screen.
				if (table.getValueAt(table.getSelectedRow(), 20) != null) {
					String totalscore = truncate(table.getValueAt(table.getSelectedRow(), 20).toString());
					// The place from column 21 is appended in brackets under the total, except in
					// Eska mode.
					if (table.getValueAt(table.getSelectedRow(), 21) != null
							&& !table.getValueAt(table.getSelectedRow(), 21).toString().equals("")
							&& !AppSettings.getEskaMode().equals("true")) {
						totalscore = totalscore + "<br>" + "(" + table.getValueAt(table.getSelectedRow(), 21).toString()
								+ ")";
					}

					// Only an entry whose otherName contains "[" gets a points display. The text
					// before the first "[" is passed on as the label.
					if (otherNames[table.getSelectedRow()] != null
							&& otherNames[table.getSelectedRow()].indexOf("[") > -1) {
						if (AppSettings.getSetWkfKataPointsShowAll().equals("true")) {
							ScoreTablePanel3.showPointsInfo(totalscore, "0",
									otherNames[table.getSelectedRow()].substring(0,
											otherNames[table.getSelectedRow()].indexOf("[")),
									"", -1);
						} else {
							// Without the show-all setting, medal matches and two-row tables get
							// no points screen here at all.
							if (category.getName().indexOf("Medal Match") == -1 && table.getRowCount() != 2) {
								ScoreTablePanel3.showPointsInfo(totalscore, "0", "", "", -1);
							}
						}
					} else {
						ScoreTablePanel3.showPointsInfo("0", "0", "", "", -1);
					}

				} else {
					ScoreTablePanel3.showPointsInfo("0", "0", "", "", -1);
				}

			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		if (cmd.equals(Translator.translate("draw.showpair"))) {
			if (table.getSelectedRow() > -1) {
				String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);

				// The round and pool index come from the category name, so renaming a category
				// changes which colour and final-pool logic applies.
				int round = BracketHelper2.getRoundNumberOfCategory(category);
				int actpool = BracketHelper2.getPoolIndexFromName(pool, category.getName());

				CategoryInfo origcat = null;
				// When catId is set, the original category is looked up by maxRound. Its entry
				// count drives the colour choice below.
				if (catId > 0) {
					origcat = CategoryDao3.findByNumber(maxRound);
				} else {
					origcat = category;
				}

				CategoryInfo categorypss = null;
				if (hasCategoryOverride()) {
					categorypss = CategoryDao3.findByNumber(MatchIdCodec.parseCategoryId(getCategoryOverrideId()));
				} else {
					categorypss = category;
				}

				Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);
				Athlete ath2 = new Athlete();

				// When an override is present, the encoded match id is replaced by the override
				// id.
				String matchidsf = MatchIdCodec.encodeMatchIdPlain(categorypss.getNumber(), pool, 7, 1, 5);
				if (hasCategoryOverride()) {
					matchidsf = getCategoryOverrideId();
				}
				// The second athlete is an empty Athlete, so the show-fight screen gets only one
				// competitor.
				openShowFightSendPss(ath1, ath2, categorypss, this, 0, 0, 0, 0, 0, 0, matchidsf, false);
				// These are local copies so the anonymous SwingWorker below can capture them; it
				// can only use effectively final locals.
				CategoryInfo categorypss_match = categorypss;
				CategoryInfo origcat_match = origcat;
				// runDrawPair runs on the worker thread. It reads table.getSelectedRow() when it
				// actually runs, so a selection change after the click affects which row is
				// announced.
				new SwingWorker() {

					protected String runDrawPair() {
						String color = "R";
						// The side colour is set only when a kata monitor exists. The message and
						// save steps further down run either way.
						if (MainFrame.getInstance().getKataMonitor() != null) {
							String kataname = (String) table.getValueAt(table.getSelectedRow(), 2);
							if (kataname != null && !kataname.equals("")) {
								MainFrame.getInstance().getKataView().showKata(kataname, false);
								MainFrame.getInstance().getKataMonitor().showKata(kataname, false);
							}
							// In a two-row table, row 0 is always aka (R) and row 1 ao (B),
							// whatever the pool colour code says.
							if (table.getRowCount() == 2 && table.getSelectedRow() == 1) {
								MainFrame.getInstance().getKataView().setSideColor(AppConstants.getAoColor());
								MainFrame.getInstance().getKataMonitor().setSideColor(AppConstants.getAoColor());
								MainFrame.getInstance().getKataView().refresh();
								MainFrame.getInstance().getKataMonitor().refresh();
								color = "B";
							} else if (table.getRowCount() == 2 && table.getSelectedRow() == 0) {
								MainFrame.getInstance().getKataView().setSideColor(AppConstants.getAkaColor());
								MainFrame.getInstance().getKataMonitor().setSideColor(AppConstants.getAkaColor());
								MainFrame.getInstance().getKataView().refresh();
								MainFrame.getInstance().getKataMonitor().refresh();
							} else {
								// For larger pools the colour follows the pool index, the round
								// and the entry count of the original category.
								int entries = RegistrationQueries.countEntriesForCategory(origcat_match);
								color = BracketHelper2.getPoolColorCode(actpool, round, entries);
								// The side selector overrides the computed colour: 1 forces R, 2
								// forces B, and any other value keeps the computed one.
								if (colorSelector.getSide() == 1) {
									color = "R";
								}
								if (colorSelector.getSide() == 2) {
									color = "B";
								}
								if (color.equals("R")) {
									MainFrame.getInstance().getKataView().setSideColor(AppConstants.getAkaColor());
									MainFrame.getInstance().getKataMonitor().setSideColor(AppConstants.getAkaColor());
									MainFrame.getInstance().getKataView().refresh();
									MainFrame.getInstance().getKataMonitor().refresh();
								} else {
									MainFrame.getInstance().getKataView().setSideColor(AppConstants.getAoColor());
									MainFrame.getInstance().getKataMonitor().setSideColor(AppConstants.getAoColor());
									MainFrame.getInstance().getKataView().refresh();
									MainFrame.getInstance().getKataMonitor().refresh();
								}
							}
						}
						// Start order is 1-based. The value passed after it is the number of rows
						// left, for example row 2 of 8 gives position 3 and 5 remaining.
						ActionMessages.sendWinnerAction(categorypss_match, "" + pool, name1, "", table.getSelectedRow() + 1,
								firstNames.length, 1, "Point_List_Action",
								firstNames.length - (table.getSelectedRow() + 1), categoryNo,
								"Final;" + PointsUtils.checkFinalPool(table.getSelectedRow() + 1, firstNames.length,
										pool, categoryNo));
						setAthleteEntry(ath1, category);
						// The style comes from the kata assignment map, keyed by athlete name.
						// Without an entry the score input keeps its previous style.
						if (assignments.containsKey(ath1.getName())) {
							MainFrame.getInstance().getScoreInput()
									.setStyle(assignments.get(ath1.getName()).getStyle());
						}
						// Category type "t" marks a team category; every other type is sent as an
						// individual entry.
						if (category.getType().equals("t")) {
							MainFrame.getInstance().getScoreInput().setEntryType("TEAM");
						} else {
							MainFrame.getInstance().getScoreInput().setEntryType("INDV");
						}
						// For the second athlete of a two-row pair, the first athlete's otherName
						// is passed as the previous entry.
						if (table.getSelectedRow() == 1 && table.getRowCount() == 2) {
							MainFrame.getInstance().getScoreInput()
									.setPreviousEntry(otherNames[0]);
						}
						// The owner is reset before the name is set and polling starts, so scores
						// from the earlier athlete are not carried over.
						owner.reset();
						owner.setName(name1);
						owner.startPolling();

						if (!MainFrame.getInstance().isMessagingOff()) {
							String kata = (String) table.getValueAt(table.getSelectedRow(), 2);
							if (kata == null) {
								kata = "";
							}
							int startorder = table.getSelectedRow() + 1;
							String noc = "";
							String name = ath1.getName();
							String id = ath1.getId();
							Club veraka = new Club();
							Country nataka = new Country();
							// This chain needs a club for the athlete and a nation for that club.
							// The noc sent is the upper-cased nation code.
							veraka = ClubQueries.findClubByNumber(ath1.getClubNumber());
							nataka = NationDao.findNationById(veraka.getNationId());
							noc = nataka.getCode().toUpperCase();
							// The colour is computed again for the start message, this time from
							// the table's row count instead of the registration count. It can
							// therefore differ from the monitor colour set above, unless the side
							// selector forces it.
							color = BracketHelper2.getPoolRoundColorCode(actpool, round, table.getRowCount());
							if (colorSelector.getSide() == 1) {
								color = "R";
							}
							if (colorSelector.getSide() == 2) {
								color = "B";
							}
							KataStartMessage msg = new KataStartMessage(
									TatamiParser.formatTatamiNumber(AppSettings.getMonitorName(), 2), color, kata,
									startorder, noc, name, id);
							MainFrame.getInstance().sendMessage(msg.toString());
						}

						// The state is sent unless both "disabled" and "suspended" are true.
						try {
							if (!MainFrame.getInstance().isRscDisabled()
									|| !MainFrame.getInstance().isRscSuspended()) {
								// Any failure in sending the state is ignored so that saveMatch
								// below still runs.
								KeyValueResponse res = new KeyValueResponse();
								res.put("RSC", MainFrame.getInstance().getRsc());
								res.put("State", "InProgress");
								MainFrame.getInstance().sendRscState(res.asText());
								System.out.println(res.asText());
								res.clear();
							}
						} catch (Exception e) {
						}

						// The empty second athlete is saved together with the selected row index.
						saveMatch(ath1, ath2, table.getSelectedRow(), ScoreEventNames.kindOne, null, null);

						return "";
					}

					@Override
					protected void done() {

					}

					// Code which generates the result:
					@Override
					protected Object doInBackground() throws Exception {
						return runDrawPair();
					}
				}.execute();
				// The view is refreshed right after the worker starts, not after it finishes.
				MainFrame.getInstance().updateView();
			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		if (cmd.equals(Translator.translate("manualdrawadd.title"))) {
			// Current edits are saved before the add dialog opens, so the dialog works on stored
			// data.
			savePoolPoints(category, pool, rows, assignments, false, catId, categoryNo, otherNames, drawSettings);
			new ManualDrawAdd(category, this);
		}
		if (cmd.equals(Translator.translate("load.nom.delete"))) {

			// Edits are saved before deletion. The row is then found by name, not by index.
			savePoolPoints(category, pool, rows, assignments, false, catId, categoryNo, otherNames, drawSettings);
			if (table.getSelectedRow() > -1) {
				String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);

				// An empty name means an empty slot, and nothing is deleted. A null name would
				// throw at equals.
				if (!name1.equals("")) {
					if (DeleteDataDialog.confirm(
							Translator.translate("question.put.cat.together.indiv.delete") + " - " + name1,
							Translator.translate("general.attention"), this) == 0) {

						// Only the first row whose name matches is removed; the break stops the
						// loop after one deletion.
						for (int j = 0; j < rows.size(); j++) {
							if (rows.get(j).get(0) != null && rows.get(j).get(1).equals(name1)) {
								// Removing row j shifts later rows up. otherNames is then shifted
								// the same way so both stay index-aligned.
								rows.remove(j);

								if (assignments.containsKey(name1)) {
									assignments.remove(name1);
								}

								// shift the following entries up by one
								System.arraycopy(otherNames, j + 1, otherNames, j, otherNames.length - 1 - j);

								savePoolPoints(category, pool, rows, assignments, false, catId, categoryNo, otherNames,
										drawSettings);
								tableModel.fireTableDataChanged();
								break;
							}
						}
						// After the deletion the draw is rebuilt from stored data; the
						// fireTableDataChanged above is only a temporary repaint.
						closeWindow2();
						DrawFactory.runDraw(category, "" + pool, DrawOptionFormatter.currentDrawOption(), categoryNo);
					}
				}
			}
		}
		
		
		// The tie command selects the tied rows first. A new "Tie Match" category is built only if
		// more than one row ends up selected, with 1 as the pool argument.
		if (cmd.equals("Tie Match")) {

			selectTiedRows();

			if (table.getSelectedRowCount() > 1) {

				copyEntries(category.getName() + " Tie Match " + getSelectedRowsText(), 1);

			}
		}
		
		// The manual variant uses whatever rows the user selected, and also needs at least two.
		if (cmd.equals("Select Tie Match Manually")) {

			if (table.getSelectedRowCount() > 1) {

				copyEntries(category.getName() + " Tie Match " + getSelectedRowsText(), 1);

			}
		}

		if (cmd.equals("Copy to Next Round")) {

			boolean proceed = true;

			// Unscored rows need explicit confirmation. Answering anything other than the first
			// option cancels the whole copy.
			if (!allRowsScored()) {

				if (DeleteDataDialog.confirm("Some athletes have no scores. Do you want to generate the next rounds?",
						Translator.translate("general.attention"), this) == 0) {
					proceed = true;
				} else {
					proceed = false;
				}
			}

			if (proceed) {

				int actround = BracketHelper2.getRoundNumberOfCategory(category);
				int actpool = BracketHelper2.getPoolIndexFromName(pool, category.getName());

				CategoryInfo origcat = null;
				int entries = 0;
				if (catId > 0) {
					origcat = CategoryDao3.findByNumber(maxRound);
				} else {
					origcat = category;
				}

				// The number of rounds comes from the registration count of the original category,
				// not from the current table's row count.
				entries = RegistrationQueries.countEntriesForCategory(origcat);
				int rounds = BracketHelper2.getRoundCount(entries);
				// In mode 20 the pool-size value stands in for the round count.
				if (drawSettings.getMode() == 20) {
					rounds = BracketHelper2.getDefaultPoolSize(entries);
				}

				System.out.println("Act round: " + actround + " rounds: " + rounds + " act pool: " + actpool
						+ " entries: " + entries + " cat: " + origcat.getName());

				if (drawSettings.getMode() == 20) {
					// Mode 20, round 1: every row moves on to round 2.
					if (actround == 1) {

						selectAllRows();

						if (table.getSelectedRowCount() > 0) {
							copyEntries(origcat.getName() + BracketHelper2.getPoolRoundSuffix(actpool, actround, entries),
									actpool);
						}

					}
					if (actround == 2) {
						// This replaces the panel's ranking field. The result is also used later
						// by the ranking screen.
						this.entries = computeRanking();

						try {

							// When 3rd and 4th place (indexes 2 and 3) are equal in both score and
							// tie score, nothing is selected. The copy below then does not happen
							// because fewer than 3 rows are selected.
							if ((this.entries.get(2).getScore() == this.entries.get(3).getScore())
									&& (this.entries.get(2).getTieScore() == this.entries.get(3).getTieScore())) {
								new MessageDialog("Draw in Top 4!");
							} else {
								table.clearSelection();

								// Selecting the three best rows individually keeps their table
								// order regardless of rank.
								table.addRowSelectionInterval(this.entries.get(0).getRow(), this.entries.get(0).getRow());
								table.addRowSelectionInterval(this.entries.get(1).getRow(), this.entries.get(1).getRow());
								table.addRowSelectionInterval(this.entries.get(2).getRow(), this.entries.get(2).getRow());
							}

						} catch (Exception er) {
						}

						if (table.getSelectedRowCount() == 3) {
							copyEntries(origcat.getName() + BracketHelper2.getPoolRoundSuffix(actpool, actround, entries),
									actpool);
						}

					}

					// Mode 20, round 3: first place goes to the gold match. Second and third go to
					// bronze matches only when there are more than 4 entries.
					if (actround == 3) {
						int firstcount = 0;
						int secondcount = 0;
						int thirdcount = 0;

						firstcount = selectRank(1);
						// The copy needs exactly one holder of the rank. A tie for the place shows
						// a message instead.
						if (firstcount == 1 && table.getSelectedRowCount() == 1) {
							copyEntries(origcat.getName() + " R" + (actround + 1) + " Gold Medal Match", actpool);
						} else {
							new MessageDialog("No 1st place or draw for 1st place!");
						}

						if (entries > 4) {
							int bmm1 = 1;
							int bmm2 = 2;
							// Pools with an even index swap the bronze matches. In pool 2, second
							// place goes to Bronze Medal Match 2 and third place to Bronze Medal
							// Match 1; odd pools do the reverse.
							if (actpool % 2 == 0) {
								bmm1 = 2;
								bmm2 = 1;
							}

							secondcount = selectRank(2);
							if (secondcount == 1 && table.getSelectedRowCount() == 1) {
								copyEntries(
										origcat.getName() + " R" + (actround + 1) + " Bronze Medal Match " + bmm1,
										actpool);
							} else {
								new MessageDialog("No 2nd place or draw for 2nd place!");
							}

							thirdcount = selectRank(3);
							if (thirdcount == 1 && table.getSelectedRowCount() == 1) {
								copyEntries(
										origcat.getName() + " R" + (actround + 1) + " Bronze Medal Match " + bmm2,
										actpool);
							} else {
								new MessageDialog("No 3rd place or draw for 3rd place!");
							}
						}
					}
				} else {

					// With more than one round left, the top 4 move on. The copy happens only when
					// exactly four rows are selected, so a tie around 4th place blocks it.
					if (rounds - actround > 1) {
						selectPlacesUpTo(4);
						if (table.getSelectedRowCount() == 4) {
							copyEntries(origcat.getName() + BracketHelper2.getPoolMatchSuffix(actpool, actround, entries),
									actpool);
						}
					}
					// In the last round before the finals, the medal-match naming and the even/odd
					// bronze swap from mode 20 apply here as well.
					if (rounds - actround == 1) {
						int firstcount = 0;
						int secondcount = 0;
						int thirdcount = 0;
						firstcount = selectRank(1);
						if (firstcount == 1 && table.getSelectedRowCount() == 1) {
							copyEntries(origcat.getName() + " R" + (actround + 1) + " Gold Medal Match", actpool);
						} else {
							new MessageDialog("No 1st place or draw for 1st place!");
						}
						if (entries > 4) {
							int bmm1 = 1;
							int bmm2 = 2;
							if (actpool % 2 == 0) {
								bmm1 = 2;
								bmm2 = 1;
							}
							secondcount = selectRank(2);
							if (secondcount == 1 && table.getSelectedRowCount() == 1) {
								copyEntries(
										origcat.getName() + " R" + (actround + 1) + " Bronze Medal Match " + bmm1,
										actpool);
							} else {
								new MessageDialog("No 2nd place or draw for 2nd place!");
							}
							thirdcount = selectRank(3);
							if (thirdcount == 1 && table.getSelectedRowCount() == 1) {
								copyEntries(
										origcat.getName() + " R" + (actround + 1) + " Bronze Medal Match " + bmm2,
										actpool);
							} else {
								new MessageDialog("No 3rd place or draw for 3rd place!");
							}
						}
					}
				}
			}
		}

		if (cmd.equals("Copy selected Entries manually to next round")) {

			if (table.getSelectedRow() > -1) {

				int actround = BracketHelper2.getRoundNumberOfCategory(category);
				int actpool = BracketHelper2.getPoolIndexFromName(pool, category.getName());

				CategoryInfo origcat = null;
				if (catId > 0) {
					origcat = CategoryDao3.findByNumber(maxRound);
				} else {
					origcat = category;
				}

				JPanel pmain = new JPanel();
				pmain.setLayout(new GridLayout(2, 1));
				JLabel lname = new JLabel("Name of new round:");
				lname.setHorizontalAlignment(JLabel.LEFT);
				JTextField tfname = new JTextField();
				pmain.add(lname);
				pmain.add(tfname);

				// The suggested name is the original category name plus the next round number, for
				// example "Kata R3" after round 2.
				tfname.setText(origcat.getName() + " R" + (actround + 1));

				Object[] options1 = { "Ok", "Select from list of categories", "Cancel" };
				int response = JOptionPane.showOptionDialog(null, pmain, category.getName() + " " + title,
						JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null,
						options1, options1[0]);

				// Only "Ok" (index 0) copies. "Select from list of categories" and "Cancel" both
				// leave this block without doing anything.
				if (response == 0) {

					// The entered name is trimmed, so a name made only of spaces becomes empty and
					// is passed on as it is.
					String catnameadd = tfname.getText().trim();
					copyEntries(catnameadd, actpool);
				}

			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		if (cmd.equals("Show Ranking")) {

			prepareRanking();
			int foundresults = 0;

			// The default font size is kept when the setting is not a number.
			int fontsizeSM = ShowFightWindow.fallbackFontSize;
			try {
				fontsizeSM = Integer.parseInt(AppSettings.getShowFightFontSize());
			} catch (NumberFormatException ex) {
			}
			// Tables with more than 4 rows halve the font, for example 40 becomes 20. Integer
			// division drops the remainder.
			if (table.getRowCount() > 4) {
				fontsizeSM = fontsizeSM / 2;
			}

			StringBuffer strbuf = new StringBuffer();
			strbuf.append("<html><table border=\"0\" cellpadding=5 cellspacing=5 >");
			strbuf.append("<tr>");
			strbuf.append("<td colspan=\"4\" align=\"left\" bgcolor=#333333><b>");
			CategoryInfo categorypss = null;
			if (hasCategoryOverride()) {
				categorypss = CategoryDao3.findByNumber(MatchIdCodec.parseCategoryId(getCategoryOverrideId()));
			} else {
				categorypss = category;
			}
			strbuf.append(categorypss.getName().toUpperCase());
			strbuf.append("</b></td>");
			strbuf.append("</tr>");

			strbuf.append("<tr>");
			strbuf.append("<td colspan=\"4\" >");
			strbuf.append("<hr>");
			strbuf.append("</td>");
			strbuf.append("</tr>");
			// Places 1, 2 and 3 each get their own full scan, so the output is in rank order even
			// when table rows are not. Tied places produce several lines.
			int serachfor = 1;
			for (int i1 = 0; i1 < table.getRowCount(); i1++) {
				if (table.getValueAt(i1, 21) != null && !table.getValueAt(i1, 21).toString().equals("")) {
					// Column 21 must hold an Integer once it is not empty. Any other type throws a
					// ClassCastException.
					int place = (Integer) table.getValueAt(i1, 21);
					if (place == serachfor) {
						strbuf.append("<tr>");
						
						strbuf.append("<td align=\"center\">");
						strbuf.append(PointsUtils.getFlagHtml(category, table.getValueAt(i1, 1).toString(), true, fontsizeSM));
						strbuf.append("</td>");

						// The aka/ao colouring applies only to medal categories and two-row
						// tables: row 0 is aka and every other row ao.
						if (category.getName().indexOf("Medal") > -1 || table.getRowCount() == 2) {
							if (i1 == 0) {
								strbuf.append("<td align=\"center\" width=\"100px\" bgcolor="
										+ AppConstants.getAkaColor() + ">");
							} else {
								strbuf.append("<td align=\"center\" width=\"100px\" bgcolor="
										+ ColorUtils.getAoColor() + ">");
							}
						} else {
							strbuf.append("<td align=\"left\" width=\"100px\">");
						}

						strbuf.append(place + ".");
						strbuf.append("</td>");

						strbuf.append("<td align=\"left\">");

						if (category.getType().equals("t")) {
							strbuf.append(NameCleaner
									.cleanSpacedNameUpper(TeamNameParts.withoutParenthesis(table.getValueAt(i1, 1).toString())));
						} else if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
							if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
								strbuf.append(NameCleaner
										.cleanSpacedName(Athlete.formatInitialSurname(table.getValueAt(i1, 1).toString()
												.substring(0, table.getValueAt(i1, 1).toString().indexOf("(")))
												+ " " + table.getValueAt(i1, 1).toString().substring(
														table.getValueAt(i1, 1).toString().indexOf("("),
														table.getValueAt(i1, 1).toString().length()))
												.toUpperCase().trim());
							} else {
								strbuf.append(NameCleaner
										.cleanSpacedName(Athlete.formatFirstNameSurname(table.getValueAt(i1, 1).toString()
												.substring(0, table.getValueAt(i1, 1).toString().indexOf("(")))
												+ " " + table.getValueAt(i1, 1).toString().substring(
														table.getValueAt(i1, 1).toString().indexOf("("),
														table.getValueAt(i1, 1).toString().length()))
												.toUpperCase().trim());
							}
						} else {
							if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
								strbuf.append(NameCleaner
										.cleanSpacedName(Athlete.formatSurnameInitial(table.getValueAt(i1, 1).toString()
												.substring(0, table.getValueAt(i1, 1).toString().indexOf("(")))
												+ " " + table.getValueAt(i1, 1).toString().substring(
														table.getValueAt(i1, 1).toString().indexOf("("),
														table.getValueAt(i1, 1).toString().length()))
												.toUpperCase().trim());
							} else {
								strbuf.append(NameCleaner
										.cleanSpacedNameUpper(table.getValueAt(i1, 1).toString()));
							}
						}

						strbuf.append("</td>");

						strbuf.append("<td align=\"right\" width=\"100px\">");
						strbuf.append(truncate(table.getValueAt(i1, 20).toString()));
						strbuf.append("</td>");

						strbuf.append("</tr>");
						foundresults++;
					}
				}
			}
			serachfor = 2;
			for (int i1 = 0; i1 < table.getRowCount(); i1++) {
				if (table.getValueAt(i1, 21) != null && !table.getValueAt(i1, 21).toString().equals("")) {
					int place = (Integer) table.getValueAt(i1, 21);
					if (place == serachfor) {
						strbuf.append("<tr>");
						strbuf.append("<td align=\"center\">");
						strbuf.append(PointsUtils.getFlagHtml(category, table.getValueAt(i1, 1).toString(), true, fontsizeSM));
						strbuf.append("</td>");
						if (category.getName().indexOf("Medal") > -1  || table.getRowCount() == 2) {
							if (i1 == 0) {
								strbuf.append("<td align=\"center\" width=\"100px\" bgcolor="
										+ AppConstants.getAkaColor() + ">");
							} else {
								strbuf.append("<td align=\"center\" width=\"100px\" bgcolor="
										+ ColorUtils.getAoColor() + ">");
							}
						} else {
							strbuf.append("<td align=\"left\" width=\"100px\">");
						}
						strbuf.append(place + ".");
						strbuf.append("</td>");

						strbuf.append("<td align=\"left\">");

						if (category.getType().equals("t")) {
							strbuf.append(NameCleaner
									.cleanSpacedNameUpper(TeamNameParts.withoutParenthesis(table.getValueAt(i1, 1).toString())));
						} else if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
							if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
								strbuf.append(NameCleaner
										.cleanSpacedName(Athlete.formatInitialSurname(table.getValueAt(i1, 1).toString()
												.substring(0, table.getValueAt(i1, 1).toString().indexOf("(")))
												+ " " + table.getValueAt(i1, 1).toString().substring(
														table.getValueAt(i1, 1).toString().indexOf("("),
														table.getValueAt(i1, 1).toString().length()))
												.toUpperCase().trim());
							} else {
								strbuf.append(NameCleaner
										.cleanSpacedName(Athlete.formatFirstNameSurname(table.getValueAt(i1, 1).toString()
												.substring(0, table.getValueAt(i1, 1).toString().indexOf("(")))
												+ " " + table.getValueAt(i1, 1).toString().substring(
														table.getValueAt(i1, 1).toString().indexOf("("),
														table.getValueAt(i1, 1).toString().length()))
												.toUpperCase().trim());
							}
						} else {
							if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
								strbuf.append(NameCleaner
										.cleanSpacedName(Athlete.formatSurnameInitial(table.getValueAt(i1, 1).toString()
												.substring(0, table.getValueAt(i1, 1).toString().indexOf("(")))
												+ " " + table.getValueAt(i1, 1).toString().substring(
														table.getValueAt(i1, 1).toString().indexOf("("),
														table.getValueAt(i1, 1).toString().length()))
												.toUpperCase().trim());
							} else {
								strbuf.append(NameCleaner
										.cleanSpacedNameUpper(table.getValueAt(i1, 1).toString()));
							}
						}

						strbuf.append("</td>");

						strbuf.append("<td align=\"right\" width=\"100px\">");
						strbuf.append(truncate(table.getValueAt(i1, 20).toString()));
						strbuf.append("</td>");

						strbuf.append("</tr>");
						foundresults++;
					}
				}
			}
			serachfor = 3;
			for (int i1 = 0; i1 < table.getRowCount(); i1++) {
				if (table.getValueAt(i1, 21) != null && !table.getValueAt(i1, 21).toString().equals("")) {
					int place = (Integer) table.getValueAt(i1, 21);
					if (place == serachfor) {
						strbuf.append("<tr>");
						strbuf.append("<td align=\"center\">");
						strbuf.append(PointsUtils.getFlagHtml(category, table.getValueAt(i1, 1).toString(), true, fontsizeSM));
						strbuf.append("</td>");
						strbuf.append("<td align=\"left\" width=\"100px\">");
						strbuf.append(place + ".");
						strbuf.append("</td>");

						strbuf.append("<td align=\"left\">");

						if (category.getType().equals("t")) {
							strbuf.append(NameCleaner
									.cleanSpacedNameUpper(TeamNameParts.withoutParenthesis(table.getValueAt(i1, 1).toString())));
						} else if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
							if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
								strbuf.append(NameCleaner
										.cleanSpacedName(Athlete.formatInitialSurname(table.getValueAt(i1, 1).toString()
												.substring(0, table.getValueAt(i1, 1).toString().indexOf("(")))
												+ " " + table.getValueAt(i1, 1).toString().substring(
														table.getValueAt(i1, 1).toString().indexOf("("),
														table.getValueAt(i1, 1).toString().length()))
												.toUpperCase().trim());
							} else {
								strbuf.append(NameCleaner
										.cleanSpacedName(Athlete.formatFirstNameSurname(table.getValueAt(i1, 1).toString()
												.substring(0, table.getValueAt(i1, 1).toString().indexOf("(")))
												+ " " + table.getValueAt(i1, 1).toString().substring(
														table.getValueAt(i1, 1).toString().indexOf("("),
														table.getValueAt(i1, 1).toString().length()))
												.toUpperCase().trim());
							}
						} else {
							if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
								strbuf.append(NameCleaner
										.cleanSpacedName(Athlete.formatSurnameInitial(table.getValueAt(i1, 1).toString()
												.substring(0, table.getValueAt(i1, 1).toString().indexOf("(")))
												+ " " + table.getValueAt(i1, 1).toString().substring(
														table.getValueAt(i1, 1).toString().indexOf("("),
														table.getValueAt(i1, 1).toString().length()))
												.toUpperCase().trim());
							} else {
								strbuf.append(NameCleaner
										.cleanSpacedNameUpper(table.getValueAt(i1, 1).toString()));
							}
						}

						strbuf.append("</td>");

						strbuf.append("<td align=\"right\" width=\"100px\">");
						strbuf.append(truncate(table.getValueAt(i1, 20).toString()));
						strbuf.append("</td>");

						strbuf.append("</tr>");
						foundresults++;
					}
				}
			}

			// The same origcat and entry-count rule as "Copy to Next Round" decides whether a 4th
			// place is shown.
			int actround = BracketHelper2.getRoundNumberOfCategory(category);

			CategoryInfo origcat = null;
			int entries = 0;
			if (catId > 0) {
				origcat = CategoryDao3.findByNumber(maxRound);
			} else {
				origcat = category;
			}
			entries = RegistrationQueries.countEntriesForCategory(origcat);

			int rounds = BracketHelper2.getRoundCount(entries);

			// 4th place is listed only when more than one round remains, and it is not counted in
			// foundresults.
			if (rounds - actround > 1) {

				serachfor = 4;
				for (int i1 = 0; i1 < table.getRowCount(); i1++) {
					if (table.getValueAt(i1, 21) != null && !table.getValueAt(i1, 21).toString().equals("")) {
						int place = (Integer) table.getValueAt(i1, 21);
						if (place == serachfor) {
							strbuf.append("<tr>");
							strbuf.append("<td align=\"center\">");
							strbuf.append(PointsUtils.getFlagHtml(category, table.getValueAt(i1, 1).toString(), true, fontsizeSM));
							strbuf.append("</td>");
							strbuf.append("<td align=\"left\" width=\"100px\">");
							strbuf.append(place + ".");
							strbuf.append("</td>");

							strbuf.append("<td align=\"left\">");
							if (category.getType().equals("t")) {
								strbuf.append(NameCleaner
										.cleanSpacedNameUpper(TeamNameParts.withoutParenthesis(table.getValueAt(i1, 1).toString())));
							} else if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
								if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
									strbuf.append(
											NameCleaner.cleanSpacedName(
													Athlete.formatInitialSurname(table.getValueAt(i1, 1).toString()
															.substring(0, table.getValueAt(i1, 1).toString()
																	.indexOf("(")))
															+ " "
															+ table.getValueAt(i1, 1).toString().substring(table
																	.getValueAt(i1, 1).toString().indexOf("("),
																	table.getValueAt(i1, 1).toString().length()))
															.toUpperCase().trim());
								} else {
									strbuf.append(
											NameCleaner.cleanSpacedName(
													Athlete.formatFirstNameSurname(table.getValueAt(i1, 1).toString()
															.substring(0, table.getValueAt(i1, 1).toString()
																	.indexOf("(")))
															+ " "
															+ table.getValueAt(i1, 1).toString().substring(table
																	.getValueAt(i1, 1).toString().indexOf("("),
																	table.getValueAt(i1, 1).toString().length()))
															.toUpperCase().trim());
								}
							} else {
								if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
									strbuf.append(NameCleaner.cleanSpacedName(
											Athlete.formatSurnameInitial(table.getValueAt(i1, 1).toString()
													.substring(0, table.getValueAt(i1, 1).toString().indexOf("(")))
													+ " " + table.getValueAt(i1, 1).toString().substring(
															table.getValueAt(i1, 1).toString().indexOf("("),
															table.getValueAt(i1, 1).toString().length()))
													.toUpperCase().trim());
								} else {
									strbuf.append(NameCleaner
											.cleanSpacedNameUpper(table.getValueAt(i1, 1).toString()));
								}
							}

							strbuf.append("</td>");

							strbuf.append("<td align=\"right\" width=\"100px\">");
							strbuf.append(truncate(table.getValueAt(i1, 20).toString()));
							strbuf.append("</td>");

							strbuf.append("</tr>");
						}
					}
				}
			}

			// With no places set yet, the first rows (up to index 8, so at most 9) are listed in
			// table order with positional numbers and no score.
			if (foundresults == 0) {
				for (int i1 = 0; i1 < table.getRowCount() && i1 <= 8; i1++) {
					strbuf.append("<tr>");
					strbuf.append("<td align=\"center\">");
					strbuf.append(PointsUtils.getFlagHtml(category, table.getValueAt(i1, 1).toString(), true, fontsizeSM));
					strbuf.append("</td>");
					if (category.getName().indexOf("Medal") > -1 || table.getRowCount() == 2) {
						if (i1 == 0) {
							strbuf.append("<td align=\"center\" width=\"100px\" bgcolor="
									+ AppConstants.getAkaColor() + ">");
						} else {
							strbuf.append("<td align=\"center\" width=\"100px\" bgcolor="
									+ ColorUtils.getAoColor() + ">");
						}
					} else {
						strbuf.append("<td align=\"left\" width=\"100px\">");
					}
					strbuf.append((i1 + 1) + ".");
					strbuf.append("</td>");

					strbuf.append("<td align=\"left\">");

					if (category.getType().equals("t")) {
						strbuf.append(NameCleaner
								.cleanSpacedNameUpper(TeamNameParts.withoutParenthesis(table.getValueAt(i1, 1).toString())));
					} else if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
						if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
							strbuf.append(NameCleaner
									.cleanSpacedName(Athlete.formatInitialSurname(table.getValueAt(i1, 1).toString()
											.substring(0, table.getValueAt(i1, 1).toString().indexOf("(")))
											+ " " + table.getValueAt(i1, 1).toString().substring(
													table.getValueAt(i1, 1).toString().indexOf("("),
													table.getValueAt(i1, 1).toString().length()))
											.toUpperCase().trim());
						} else {
							strbuf.append(NameCleaner
									.cleanSpacedName(Athlete.formatFirstNameSurname(table.getValueAt(i1, 1).toString()
											.substring(0, table.getValueAt(i1, 1).toString().indexOf("(")))
											+ " " + table.getValueAt(i1, 1).toString().substring(
													table.getValueAt(i1, 1).toString().indexOf("("),
													table.getValueAt(i1, 1).toString().length()))
											.toUpperCase().trim());
						}
					} else {
						if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
							strbuf.append(NameCleaner
									.cleanSpacedName(Athlete.formatSurnameInitial(table.getValueAt(i1, 1).toString()
											.substring(0, table.getValueAt(i1, 1).toString().indexOf("(")))
											+ " " + table.getValueAt(i1, 1).toString().substring(
													table.getValueAt(i1, 1).toString().indexOf("("),
													table.getValueAt(i1, 1).toString().length()))
											.toUpperCase().trim());
						} else {
							strbuf.append(NameCleaner
									.cleanSpacedNameUpper(table.getValueAt(i1, 1).toString()));
						}
					}

					strbuf.append("</td>");

					strbuf.append("<td align=\"right\" width=\"100px\">");
					strbuf.append(" ");
					strbuf.append("</td>");

					strbuf.append("</tr>");
				}
			}

			strbuf.append("</table></html>");

			try {
				// Java's && binds tighter than ||. The state is sent when the RSC is not
				// suspended, or when there are two rows, no results and the RSC is not disabled.
				if (table.getRowCount() == 2 && foundresults == 0 && !MainFrame.getInstance().isRscDisabled()
						|| !MainFrame.getInstance().isRscSuspended()) {
					KeyValueResponse res = new KeyValueResponse();
					res.put("RSC", MainFrame.getInstance().getRsc());
					res.put("State", "Presentation");
					MainFrame.getInstance().sendRscState(res.asText());
					System.out.println(res.asText());
					res.clear();
				}
			} catch (Exception e3) {
			}

			// For a pair, both athletes are announced with a 200 ms pause after each, before the
			// presentation message.
			if (!MainFrame.getInstance().isMessagingOff() && table.getRowCount() == 2) {
				sendAthleteMessage(((String) table.getValueAt(0, 1)), 0);
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
				}
				sendAthleteMessage(((String) table.getValueAt(1, 1)), 1);
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
				}
			}

			if (!MainFrame.getInstance().isMessagingOff()) {
				PresentationMessage msg = new PresentationMessage(
						TatamiParser.formatTatamiNumber(AppSettings.getMonitorName(), 2), "", "");
				MainFrame.getInstance().sendMessage(msg.toString());
			}

			// Two empty athletes at row 0 are saved as a marker for the presentation step.
			saveMatch(new Athlete(), new Athlete(), 0, ScoreEventNames.kindOne, null, null);

			// The third argument of showPopup is true only for an unscored table with more than 4
			// rows.
			if (foundresults == 0) {
				if (table.getRowCount() > 4) {
					FrameFactory.showPopup(category, strbuf.toString(), true);
				} else {
					FrameFactory.showPopup(category, strbuf.toString(), false);
				}
			} else {
				FrameFactory.showPopup(category, strbuf.toString(), false);
			}
		}
		if (cmd.equals("Show Score Screen")) {
			prepareRanking();
			// ONLY IF 2 ROWS!!
			// shows SHOWFIGHT - just for points score screen!!!
			// uses popupframe and holds all KATA SCORE INFO
			int fontsizeSM = ShowFightWindow.fallbackFontSize;
			try {
				fontsizeSM = Integer.parseInt(AppSettings.getShowFightFontSize());
			} catch (NumberFormatException ex) {
			}
			if (table.getRowCount() > 4) {
				fontsizeSM = fontsizeSM / 2;
			}

			// The score screen only supports exactly two rows; any other row count does nothing.
			if (table.getRowCount() == 2) {
				StringBuffer strbuf = new StringBuffer();
				StringBuffer strbuf1 = new StringBuffer();
				StringBuffer strbuf2 = new StringBuffer();
				StringBuffer strbuf3 = new StringBuffer();
				StringBuffer strbuf4 = new StringBuffer();
				StringBuffer strbuf5 = new StringBuffer();
				StringBuffer strbuf6 = new StringBuffer();
				StringBuffer strbuf7 = new StringBuffer();
				StringBuffer strbuftotal = new StringBuffer();

				ArrayList<Float> scores1 = new ArrayList<Float>();
				// The score columns must hold Float values. A null or other type throws on the
				// cast.
				scores1.add((float) table.getValueAt(0, 3));
				scores1.add((float) table.getValueAt(0, 5));
				scores1.add((float) table.getValueAt(0, 7));
				scores1.add((float) table.getValueAt(0, 9));
				scores1.add((float) table.getValueAt(0, 11));
				// With the five-referee setting, columns 13 and 15 are left out and each list has
				// 5 scores instead of 7.
				if (!AppSettings.getSetWkfKataAppPeepOn5Referees().equals("true")) {
					scores1.add((float) table.getValueAt(0, 13));
					scores1.add((float) table.getValueAt(0, 15));
				}

				ArrayList<Float> scores2 = new ArrayList<Float>();
				scores2.add((float) table.getValueAt(1, 3));
				scores2.add((float) table.getValueAt(1, 5));
				scores2.add((float) table.getValueAt(1, 7));
				scores2.add((float) table.getValueAt(1, 9));
				scores2.add((float) table.getValueAt(1, 11));
				if (!AppSettings.getSetWkfKataAppPeepOn5Referees().equals("true")) {
					scores2.add((float) table.getValueAt(1, 13));
					scores2.add((float) table.getValueAt(1, 15));
				}

				// sort only when no score is 0
				boolean has0value = false;
				for (int i1 = 0; i1 < scores1.size(); i1++) {
					if (scores1.get(i1) == 0 || scores2.get(i1) == 0) {
						has0value = true;
						break;
					}
				}
				if (!has0value) {
					Collections.sort(scores1);
					Collections.sort(scores2);
				}

				// counter is the number of leading referee columns where at least one side has a
				// score. Example: red 7.5, 8.0, 0 and blue 7.2, 0, 0 give counter = 2. The scan
				// stops at the first column where both are zero.
				int counter = 0;
				for (int i1 = 0; i1 < scores1.size(); i1++) {
					if (scores1.get(i1) == 0 && scores2.get(i1) == 0) {
						counter = i1;
						break;
					} else {
						counter = i1 + 1;
					}
				}

				// The table width is 1/1.05 of the panel width, for example 1050 becomes 1000.0.
				// The tablewidthstart/end markers surround that attribute in the HTML.
				strbuf.append("<html><table border=\"0\" cellpadding=5 cellspacing=5 tablewidthstart width=\""
						+ (getWidth() / 1.05) + "\" tablewidthend>");
				strbuf.append("<tr>");
				strbuf.append("<td colspan=\"" + (1 + 7) + "\" align=\"left\" bgcolor=#333333><b>");
				CategoryInfo categorypss = null;
				if (hasCategoryOverride()) {
					categorypss = CategoryDao3.findByNumber(MatchIdCodec.parseCategoryId(getCategoryOverrideId()));
				} else {
					categorypss = category;
				}
				strbuf.append(categorypss.getName().toUpperCase());
				strbuf.append("</b></td>");
				strbuf.append("</tr>");
				strbuf.append("<tr>");
				strbuf.append("<td colspan=\"" + (1 + counter) + "\" >");
				strbuf.append("<hr>");
				strbuf.append("</td>");
				strbuf.append("</tr>");

				strbuf.append("<tr>");
				for (int i1 = 0; i1 < counter; i1++) {
					strbuf.append("<td border=\"1\" align=\"center\" bgcolor=#333333>");
					strbuf.append("" + (i1 + 1));
					strbuf.append("</td>");
				}
				strbuf.append("<td border=\"1\" align=\"center\" bgcolor=#333333>");
				strbuf.append("TOTAL");
				strbuf.append("</td>");
				strbuf.append("</tr>");
				// Every per-step buffer starts with the same header, so the screens differ only in
				// how many score cells are filled.
				strbuf1.append(strbuf.toString());
				strbuf2.append(strbuf.toString());
				strbuf3.append(strbuf.toString());
				strbuf4.append(strbuf.toString());
				strbuf5.append(strbuf.toString());
				strbuf6.append(strbuf.toString());
				strbuf7.append(strbuf.toString());
				strbuftotal.append(strbuf.toString());

				StringBuffer strred = new StringBuffer();
				strred.append("<tr>");
				strred.append("<td align=\"center\" bgcolor=" + AppConstants.getAkaColor() + " colspan=\"2\">");
				strred.append(PointsUtils.getFlagHtml(category, table.getValueAt(0, 1).toString(), true, fontsizeSM));
				strred.append("</td>");
				strred.append("<td align=\"left\"  bgcolor=" + AppConstants.getAkaColor() + " colspan=\"6\">");
				if (category.getType().equals("t")) {
					strred.append(NameCleaner
							.cleanSpacedNameUpper(TeamNameParts.baseTeamName(table.getValueAt(0, 1).toString())));
				} else if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
					if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
						strred.append(NameCleaner.cleanSpacedNameUpper(
								Athlete.formatInitialSurname(table.getValueAt(0, 1).toString()
										.substring(0, table.getValueAt(0, 1).toString().indexOf("(")))
										+ " "
										+ table.getValueAt(0, 1).toString().substring(
												table.getValueAt(0, 1).toString().indexOf("("),
												table.getValueAt(0, 1).toString().length()))
										.toUpperCase().trim());
					} else {
						strred.append(NameCleaner.cleanSpacedNameUpper(
								Athlete.formatFirstNameSurname(table.getValueAt(0, 1).toString()
										.substring(0, table.getValueAt(0, 1).toString().indexOf("(")))
										+ " "
										+ table.getValueAt(0, 1).toString().substring(
												table.getValueAt(0, 1).toString().indexOf("("),
												table.getValueAt(0, 1).toString().length()))
										.toUpperCase().trim());
					}
				} else {
					if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
						strred.append(NameCleaner.cleanSpacedNameUpper(
								Athlete.formatSurnameInitial(table.getValueAt(0, 1).toString()
										.substring(0, table.getValueAt(0, 1).toString().indexOf("(")))
										+ " "
										+ table.getValueAt(0, 1).toString().substring(
												table.getValueAt(0, 1).toString().indexOf("("),
												table.getValueAt(0, 1).toString().length()))
										.toUpperCase().trim());
					} else {
						strred.append(NameCleaner
								.cleanSpacedNameUpper(table.getValueAt(0, 1).toString()));
					}
				}
				strred.append("</td>");
				strred.append("</tr>");
				strbuf.append(strred.toString());
				strbuf1.append(strred.toString());
				strbuf2.append(strred.toString());
				strbuf3.append(strred.toString());
				strbuf4.append(strred.toString());
				strbuf5.append(strred.toString());
				strbuf6.append(strred.toString());
				strbuf7.append(strred.toString());
				strbuftotal.append(strred.toString());

				StringBuffer strblue = new StringBuffer();
				strblue.append("<tr>");
				strblue.append("<td align=\"center\" bgcolor=" + ColorUtils.getAoColor() + " colspan=\"2\">");
				strblue.append(PointsUtils.getFlagHtml(category, table.getValueAt(1, 1).toString(), true, fontsizeSM));
				strblue.append("</td>");
				strblue.append("<td align=\"left\" colspan=\"6\" bgcolor=" + ColorUtils.getAoColor() + ">");
				if (category.getType().equals("t")) {
					strblue.append(NameCleaner
							.cleanSpacedNameUpper(TeamNameParts.baseTeamName(table.getValueAt(1, 1).toString())));
				} else if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
					if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
						strblue.append(NameCleaner.cleanSpacedNameUpper(
								Athlete.formatInitialSurname(table.getValueAt(1, 1).toString()
										.substring(0, table.getValueAt(1, 1).toString().indexOf("(")))
										+ " "
										+ table.getValueAt(1, 1).toString().substring(
												table.getValueAt(1, 1).toString().indexOf("("),
												table.getValueAt(1, 1).toString().length()))
										.toUpperCase().trim());
					} else {
						strblue.append(NameCleaner.cleanSpacedNameUpper(
								Athlete.formatFirstNameSurname(table.getValueAt(1, 1).toString()
										.substring(0, table.getValueAt(1, 1).toString().indexOf("(")))
										+ " "
										+ table.getValueAt(1, 1).toString().substring(
												table.getValueAt(1, 1).toString().indexOf("("),
												table.getValueAt(1, 1).toString().length()))
										.toUpperCase().trim());
					}
				} else {
					if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
						strblue.append(
								NameCleaner.cleanSpacedNameUpper(Athlete.formatSurnameInitial(table.getValueAt(1, 1).toString()
										.substring(0, table.getValueAt(1, 1).toString().indexOf("(")))
										+ " "
										+ table.getValueAt(1, 1).toString().substring(
												table.getValueAt(1, 1).toString().indexOf("("),
												table.getValueAt(1, 1).toString().length()))
										.toUpperCase().trim());
					} else {
						strblue.append(NameCleaner
								.cleanSpacedNameUpper(table.getValueAt(1, 1).toString()));
					}
				}
				strblue.append("</td>");
				strblue.append("</tr>");
				strbuf.append("<tr>");
				strbuf1.append("<tr>");
				strbuf2.append("<tr>");
				strbuf3.append("<tr>");
				strbuf4.append("<tr>");
				strbuf5.append("<tr>");
				strbuf6.append("<tr>");
				strbuf7.append("<tr>");
				strbuftotal.append("<tr>");

				for (int i1 = 0; i1 < table.getRowCount(); i1++) {

					for (int j1 = 0; j1 < counter; j1++) {
						strbuf.append("<td border=\"1\" align=\"center\">");
						strbuf.append(" ");
						strbuf.append("</td>");
					}
					strbuf.append("<td border=\"1\" align=\"center\">");
					strbuf.append(" ");
					strbuf.append("</td>");

					// Buffer n shows the first n scores, and the rest of its cells are blank. This
					// builds a step-by-step reveal, one buffer per referee.
					for (int j1 = 0; j1 < counter; j1++) {
						strbuf1.append("<td border=\"1\" align=\"center\">");
						if (i1 == 0) {
							if (j1 < 1) {
								strbuf1.append((String.valueOf(scores1.get(j1))));
							} else {
								strbuf1.append(" ");
							}
						} else {
							if (j1 < 1) {
								strbuf1.append((String.valueOf(scores2.get(j1))));
							} else {
								strbuf1.append(" ");
							}
						}
						strbuf1.append("</td>");
					}

					strbuf1.append("<td border=\"1\" align=\"center\">");
					strbuf1.append(" ");
					strbuf1.append("</td>");

					for (int j1 = 0; j1 < counter; j1++) {
						strbuf2.append("<td border=\"1\" align=\"center\">");
						if (i1 == 0) {
							if (j1 < 2) {
								strbuf2.append((String.valueOf(scores1.get(j1))));
							} else {
								strbuf2.append(" ");
							}
						} else {
							if (j1 < 2) {
								strbuf2.append((String.valueOf(scores2.get(j1))));
							} else {
								strbuf2.append(" ");
							}
						}
						strbuf2.append("</td>");
					}

					strbuf2.append("<td border=\"1\" align=\"center\">");
					strbuf2.append(" ");
					strbuf2.append("</td>");

					for (int j1 = 0; j1 < counter; j1++) {
						strbuf3.append("<td border=\"1\" align=\"center\">");
						if (i1 == 0) {
							if (j1 < 3) {
								strbuf3.append((String.valueOf(scores1.get(j1))));
							} else {
								strbuf3.append(" ");
							}
						} else {
							if (j1 < 3) {
								strbuf3.append((String.valueOf(scores2.get(j1))));
							} else {
								strbuf3.append(" ");
							}
						}
						strbuf3.append("</td>");
					}

					strbuf3.append("<td border=\"1\" align=\"center\">");
					strbuf3.append(" ");
					strbuf3.append("</td>");

					for (int j1 = 0; j1 < counter; j1++) {
						strbuf4.append("<td border=\"1\" align=\"center\">");
						if (i1 == 0) {
							if (j1 < 4) {
								strbuf4.append((String.valueOf(scores1.get(j1))));
							} else {
								strbuf4.append(" ");
							}
						} else {
							if (j1 < 4) {
								strbuf4.append((String.valueOf(scores2.get(j1))));
							} else {
								strbuf4.append(" ");
							}
						}
						strbuf4.append("</td>");
					}

					strbuf4.append("<td border=\"1\" align=\"center\">");
					strbuf4.append(" ");
					strbuf4.append("</td>");

					for (int j1 = 0; j1 < counter; j1++) {
						strbuf5.append("<td border=\"1\" align=\"center\">");
						if (i1 == 0) {
							if (j1 < 5) {
								strbuf5.append((String.valueOf(scores1.get(j1))));
							} else {
								strbuf5.append(" ");
							}
						} else {
							if (j1 < 5) {
								strbuf5.append((String.valueOf(scores2.get(j1))));
							} else {
								strbuf5.append(" ");
							}
						}
						strbuf5.append("</td>");
					}

					strbuf5.append("<td border=\"1\" align=\"center\">");
					strbuf5.append(" ");
					strbuf5.append("</td>");

					for (int j1 = 0; j1 < counter; j1++) {
						strbuf6.append("<td border=\"1\" align=\"center\">");
						if (i1 == 0) {
							if (j1 < 6) {
								strbuf6.append((String.valueOf(scores1.get(j1))));
							} else {
								strbuf6.append(" ");
							}
						} else {
							if (j1 < 6) {
								strbuf6.append((String.valueOf(scores2.get(j1))));
							} else {
								strbuf6.append(" ");
							}
						}
						strbuf6.append("</td>");
					}

					strbuf6.append("<td border=\"1\" align=\"center\">");
					strbuf6.append(" ");
					strbuf6.append("</td>");

					for (int j1 = 0; j1 < counter; j1++) {
						strbuf7.append("<td border=\"1\" align=\"center\">");
						if (i1 == 0) {
							if (j1 < 7) {
								strbuf7.append((String.valueOf(scores1.get(j1))));
							} else {
								strbuf7.append(" ");
							}
						} else {
							if (j1 < 7) {
								strbuf7.append((String.valueOf(scores2.get(j1))));
							} else {
								strbuf7.append(" ");
							}
						}
						strbuf7.append("</td>");
					}

					strbuf7.append("<td border=\"1\" align=\"center\">");
					strbuf7.append(" ");
					strbuf7.append("</td>");

					for (int j1 = 0; j1 < counter; j1++) {
						strbuftotal.append("<td border=\"1\" align=\"center\">");
						// After sorting, the first and last cells are the lowest and highest
						// score, and they are drawn in red. Without sorting they are simply the
						// first and last referee.
						if (j1 == 0 || j1 == counter - 1) {
							strbuftotal.append("<p style=\"color: red;\">");
						}
						if (i1 == 0) {
							strbuftotal.append((String.valueOf(scores1.get(j1))));
						} else {
							strbuftotal.append((String.valueOf(scores2.get(j1))));
						}
						if (j1 == 0 || j1 == counter - 1) {
							strbuftotal.append("</p>");
						}
						strbuftotal.append("</td>");
					}
					strbuftotal.append("<td border=\"1\" align=\"center\">");
					strbuftotal.append(truncate(table.getValueAt(i1, 20).toString()));
					strbuftotal.append("</td>");

					strbuf.append("</tr>");
					strbuf1.append("</tr>");
					strbuf2.append("</tr>");
					strbuf3.append("</tr>");
					strbuf4.append("</tr>");
					strbuf5.append("</tr>");
					strbuf6.append("</tr>");
					strbuf7.append("</tr>");
					strbuftotal.append("</tr>");
				}

				strbuf.append(strblue.toString());
				strbuf1.append(strblue.toString());
				strbuf2.append(strblue.toString());
				strbuf3.append(strblue.toString());
				strbuf4.append(strblue.toString());
				strbuf5.append(strblue.toString());
				strbuf6.append(strblue.toString());
				strbuf7.append(strblue.toString());

				strbuftotal.append(strblue.toString());

				// The winner row comes from the totals in column 20. Equal totals add no winner
				// row.
				if ((Float) table.getValueAt(0, 20) > (Float) table.getValueAt(1, 20)) {
					strbuftotal.append("<tr>");
					strbuftotal.append("<td colspan=\"" + (1 + 7)
							+ "\" align=\"center\" style=\"color:#ffffff;font-size:" + (fontsizeSM * 1.5)
							+ "px;\" bgcolor=" + AppConstants.getAkaColor() + ">");
					strbuftotal.append(Translator.translate("winner_text").toUpperCase() + " AKA");
					strbuftotal.append("</td>");
					strbuftotal.append("</tr>");

				}
				if ((Float) table.getValueAt(0, 20) < (Float) table.getValueAt(1, 20)) {
					strbuftotal.append("<tr>");
					strbuftotal.append("<td colspan=\"" + (1 + 7)
							+ "\" align=\"center\" style=\"color:#ffffff;font-size:" + (fontsizeSM * 1.5)
							+ "px;\" bgcolor=" + ColorUtils.getAoColor() + ">");
					strbuftotal.append(Translator.translate("winner_text").toUpperCase() + " AO");
					strbuftotal.append("</td>");
					strbuftotal.append("</tr>");
				}

				strbuf.append("</table></html>");
				strbuf1.append("</table></html>");
				strbuf2.append("</table></html>");
				strbuf3.append("</table></html>");
				strbuf4.append("</table></html>");
				strbuf5.append("</table></html>");
				strbuf6.append("</table></html>");
				strbuf7.append("</table></html>");
				strbuftotal.append("</table></html>");

				// buttontext and texts both have counter + 2 entries (NONE, one per score, TOTAL),
				// so button i shows text i.
				ArrayList<String> buttontext = new ArrayList<String>();
				buttontext.add("NONE");
				for (int i1 = 0; i1 < counter; i1++) {
					buttontext.add("SCORE " + (i1 + 1));
				}
				buttontext.add("TOTAL");

				ArrayList<String> texts = new ArrayList<String>();
				// Only the blank first screen goes through the name cleaner; the step screens are
				// used as built.
				texts.add(NameCleaner.cleanSpacedNameUpper(strbuf.toString()));
				if (counter >= 1) {
					texts.add(strbuf1.toString());
				}
				if (counter >= 2) {
					texts.add(strbuf2.toString());
				}
				if (counter >= 3) {
					texts.add(strbuf3.toString());
				}
				if (counter >= 4) {
					texts.add(strbuf4.toString());
				}
				if (counter >= 5) {
					texts.add(strbuf5.toString());
				}
				if (counter >= 6) {
					texts.add(strbuf6.toString());
				}
				if (counter >= 7) {
					texts.add(strbuf7.toString());
				}
				texts.add(strbuftotal.toString());

				// The score lists are saved in their displayed order, so they are sorted whenever
				// no zero was found.
				saveMatch(new Athlete(), new Athlete(), 0, 0, scores1, scores2);

				// Unlike the two lists above, this list always has 9 entries, whatever the counter
				// is.
				ArrayList<String> pps_animation_type = new ArrayList<String>();
				pps_animation_type.add("");
				pps_animation_type.add("KATA_SCORE_1");
				pps_animation_type.add("KATA_SCORE_2");
				pps_animation_type.add("KATA_SCORE_3");
				pps_animation_type.add("KATA_SCORE_4");
				pps_animation_type.add("KATA_SCORE_5");
				pps_animation_type.add("KATA_SCORE_6");
				pps_animation_type.add("KATA_SCORE_7");
				pps_animation_type.add("KATA_SCORE_TOTAL");

				FrameFactory.showPopupWithButtons(category, strbuf.toString(), false, buttontext, texts, null,
						pps_animation_type);
			}
		}
		
		if (cmd.equals("Show Votes Screen")) {
			prepareRanking();
			// shows SHOWFIGHT - just for votes screen!!!
			// uses popupframe and holds all KATA VOTES INFO

			int fontsizeSM = ShowFightWindow.fallbackFontSize;
			try {
				fontsizeSM = Integer.parseInt(AppSettings.getShowFightFontSize());
			} catch (NumberFormatException ex) {
			}
			if (table.getRowCount() > 4) {
				fontsizeSM = fontsizeSM / 2;
			}

			// Like the score screen, the votes screen works only for exactly two rows.
			if (table.getRowCount() == 2) {
				StringBuffer strbuf = new StringBuffer();
				StringBuffer strbuf1 = new StringBuffer();
				StringBuffer strbuf2 = new StringBuffer();
				StringBuffer strbuf3 = new StringBuffer();
				StringBuffer strbuf4 = new StringBuffer();
				StringBuffer strbuf5 = new StringBuffer();
				StringBuffer strbuf6 = new StringBuffer();
				StringBuffer strbuf7 = new StringBuffer();
				StringBuffer strbuftotal = new StringBuffer();

				// All seven referee columns are read here, regardless of the five-referee setting.
				ArrayList<Float> scores1 = new ArrayList<Float>();
				scores1.add((float) table.getValueAt(0, 3));
				scores1.add((float) table.getValueAt(0, 5));
				scores1.add((float) table.getValueAt(0, 7));
				scores1.add((float) table.getValueAt(0, 9));
				scores1.add((float) table.getValueAt(0, 11));
				scores1.add((float) table.getValueAt(0, 13));
				scores1.add((float) table.getValueAt(0, 15));

				ArrayList<Float> scores2 = new ArrayList<Float>();
				scores2.add((float) table.getValueAt(1, 3));
				scores2.add((float) table.getValueAt(1, 5));
				scores2.add((float) table.getValueAt(1, 7));
				scores2.add((float) table.getValueAt(1, 9));
				scores2.add((float) table.getValueAt(1, 11));
				scores2.add((float) table.getValueAt(1, 13));
				scores2.add((float) table.getValueAt(1, 15));

				int votesred = 0;
				int votesblue = 0;

				int counter = 0;
				for (int i1 = 0; i1 < scores1.size(); i1++) {
					if (scores1.get(i1) == 0 && scores2.get(i1) == 0) {
						counter = i1;
						break;
					} else {
						counter = i1 + 1;
						// A vote goes to the side with the higher score in each counted column.
						// Equal scores give no vote to either side.
						if (scores1.get(i1) > scores2.get(i1)) {
							votesred++;
						}
						if (scores1.get(i1) < scores2.get(i1)) {
							votesblue++;
						}
					}
				}

				strbuf.append("<html><table border=\"0\" cellpadding=5 cellspacing=0 tablewidthstart width=\""
						+ (getWidth() / 1.05) + "\" tablewidthend>");
				strbuf.append("<tr>");
				strbuf.append("<td colspan=\"" + (1 + 6) + "\" align=\"center\"><b>");
				CategoryInfo categorypss = null;
				if (hasCategoryOverride()) {
					categorypss = CategoryDao3.findByNumber(MatchIdCodec.parseCategoryId(getCategoryOverrideId()));
				} else {
					categorypss = category;
				}
				strbuf.append(categorypss.getName().toUpperCase());
				strbuf.append("</b></td>");
				strbuf.append("</tr>");

				strbuf.append("<tr>");
				strbuf.append("<td colspan=\"" + (1 + 6) + "\" >");
				strbuf.append("<table border=\"0\" cellpadding=5 cellspacing=0 tablewidthstart width=\""
						+ (getWidth() / 1.05) + "\" tablewidthend>");

				StringBuffer strred = new StringBuffer();
				strred.append("<tr>");
				strred.append("<td align=\"center\" bgcolor=" + AppConstants.getAkaColor() + ">");
				strred.append(PointsUtils.getFlagHtml(category, table.getValueAt(0, 1).toString(), true, fontsizeSM));
				strred.append("</td>");
				strred.append("<td align=\"left\" bgcolor=" + AppConstants.getAkaColor() + " colspan=\"4\">");
				if (category.getType().equals("t")) {
					strred.append(NameCleaner
							.cleanSpacedNameUpper(TeamNameParts.baseTeamName(table.getValueAt(0, 1).toString())));
				} else if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
					if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
						strred.append(NameCleaner.cleanSpacedNameUpper(
								Athlete.formatInitialSurname(table.getValueAt(0, 1).toString()
										.substring(0, table.getValueAt(0, 1).toString().indexOf("(")))
										+ " "
										+ table.getValueAt(0, 1).toString().substring(
												table.getValueAt(0, 1).toString().indexOf("("),
												table.getValueAt(0, 1).toString().length()))
										.toUpperCase().trim());
					} else {
						strred.append(NameCleaner.cleanSpacedNameUpper(
								Athlete.formatFirstNameSurname(table.getValueAt(0, 1).toString()
										.substring(0, table.getValueAt(0, 1).toString().indexOf("(")))
										+ " "
										+ table.getValueAt(0, 1).toString().substring(
												table.getValueAt(0, 1).toString().indexOf("("),
												table.getValueAt(0, 1).toString().length()))
										.toUpperCase().trim());
					}
				} else {
					if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
						strred.append(NameCleaner.cleanSpacedNameUpper(
								Athlete.formatSurnameInitial(table.getValueAt(0, 1).toString()
										.substring(0, table.getValueAt(0, 1).toString().indexOf("(")))
										+ " "
										+ table.getValueAt(0, 1).toString().substring(
												table.getValueAt(0, 1).toString().indexOf("("),
												table.getValueAt(0, 1).toString().length()))
										.toUpperCase().trim());
					} else {
						strred.append(
								NameCleaner.cleanSpacedNameUpper(table.getValueAt(0, 1).toString()));
					}
				}
				strred.append("</td>");
				strred.append("<td align=\"left\" bgcolor=" + AppConstants.getAkaColor() + "  style=\"font-size:"
						+ (fontsizeSM * 0.5) + "px;\" colspan=\"2\">");

				String kata = (String) table.getValueAt(0, 2);
				if (kata == null) {
					kata = "";
				}
				strred.append("<i>" + kata + "</i>");
				strred.append("</td>");
				strred.append("</tr>");
				strbuf.append(strred.toString());

				StringBuffer strblue = new StringBuffer();
				strblue.append("<tr>");
				strblue.append("<td align=\"center\" bgcolor=" + ColorUtils.getAoColor() + ">");
				strblue.append(PointsUtils.getFlagHtml(category, table.getValueAt(1, 1).toString(), true, fontsizeSM));
				strblue.append("</td>");
				strblue.append("<td align=\"left\" colspan=\"4\" bgcolor=" + ColorUtils.getAoColor() + ">");
				if (category.getType().equals("t")) {
					strblue.append(NameCleaner
							.cleanSpacedNameUpper(TeamNameParts.baseTeamName(table.getValueAt(1, 1).toString())));
				} else if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
					if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
						strblue.append(NameCleaner.cleanSpacedNameUpper(
								Athlete.formatInitialSurname(table.getValueAt(1, 1).toString()
										.substring(0, table.getValueAt(1, 1).toString().indexOf("(")))
										+ " "
										+ table.getValueAt(1, 1).toString().substring(
												table.getValueAt(1, 1).toString().indexOf("("),
												table.getValueAt(1, 1).toString().length()))
										.toUpperCase().trim());
					} else {
						strblue.append(NameCleaner.cleanSpacedNameUpper(
								Athlete.formatFirstNameSurname(table.getValueAt(1, 1).toString()
										.substring(0, table.getValueAt(1, 1).toString().indexOf("(")))
										+ " "
										+ table.getValueAt(1, 1).toString().substring(
												table.getValueAt(1, 1).toString().indexOf("("),
												table.getValueAt(1, 1).toString().length()))
										.toUpperCase().trim());
					}
				} else {
					if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
						strblue.append(
								NameCleaner.cleanSpacedNameUpper(Athlete.formatSurnameInitial(table.getValueAt(1, 1).toString()
										.substring(0, table.getValueAt(1, 1).toString().indexOf("(")))
										+ " "
										+ table.getValueAt(1, 1).toString().substring(
												table.getValueAt(1, 1).toString().indexOf("("),
												table.getValueAt(1, 1).toString().length()))
										.toUpperCase().trim());
					} else {
						strblue.append(
								NameCleaner.cleanSpacedNameUpper(table.getValueAt(1, 1).toString()));
					}
				}
				strblue.append("</td>");
				strblue.append("<td align=\"left\" bgcolor=" + ColorUtils.getAoColor() + " style=\"font-size:"
						+ (fontsizeSM * 0.5) + "px;\" colspan=\"2\">");
				String kata2 = (String) table.getValueAt(1, 2);
				if (kata2 == null) {
					kata2 = "";
				}
				strblue.append("<i>" + kata2 + "</i>");
				strblue.append("</td>");
				strblue.append("</tr>");
				strbuf.append(strblue.toString());
				// A closing row tag is added after the two name rows.
				strbuf.append("</tr>");

				strbuf.append("<tr>");
				strbuf.append("<td colspan=\"" + (1 + 6) + "\" >");
				strbuf.append("<table border=\"0\" cellpadding=5 cellspacing=0 tablewidthstart width=\""
						+ (getWidth() / 1.05) + "\" tablewidthend>");
				strbuf1.append(strbuf.toString());
				strbuf2.append(strbuf.toString());
				strbuf3.append(strbuf.toString());
				strbuf4.append(strbuf.toString());
				strbuf5.append(strbuf.toString());
				strbuf6.append(strbuf.toString());
				strbuf7.append(strbuf.toString());
				strbuftotal.append(strbuf.toString());

				strbuf.append("<tr>");
				strbuf1.append("<tr>");
				strbuf2.append("<tr>");
				strbuf3.append("<tr>");
				strbuf4.append("<tr>");
				strbuf5.append("<tr>");
				strbuf6.append("<tr>");
				strbuf7.append("<tr>");
				strbuftotal.append("<tr>");

				for (int i1 = 0; i1 < table.getRowCount(); i1++) {

					for (int j1 = 0; j1 < counter; j1++) {
						strbuf.append("<td border=\"1\" align=\"center\" >");
						strbuf.append(" ");
						strbuf.append("</td>");
					}
					for (int j1 = 0; j1 < counter; j1++) {
						strbuf1.append("<td border=\"1\" align=\"center\" ");
						if (j1 < 1) {
							int roundwinner = 0;
							if (scores1.get(j1) > scores2.get(j1)) {
								// roundwinner is computed here but not used in the markup; these
								// cells only show the score values.
								roundwinner = 1;
							}
							if (scores1.get(j1) < scores2.get(j1)) {
								roundwinner = 2;
							}
						} else {
							strbuf1.append(" ");
						}
						strbuf1.append("  >");
						if (i1 == 0) {
							if (j1 < 1) {
								strbuf1.append((String.valueOf(scores1.get(j1))));
							} else {
								strbuf1.append(" ");
							}
						} else {
							if (j1 < 1) {
								strbuf1.append((String.valueOf(scores2.get(j1))));
							} else {
								strbuf1.append(" ");
							}
						}
						strbuf1.append("</td>");
					}
					for (int j1 = 0; j1 < counter; j1++) {
						strbuf2.append("<td border=\"1\" align=\"center\" ");
						if (j1 < 2) {
							int roundwinner = 0;
							if (scores1.get(j1) > scores2.get(j1)) {
								roundwinner = 1;
							}
							if (scores1.get(j1) < scores2.get(j1)) {
								roundwinner = 2;
							}
						} else {
							strbuf2.append(" ");
						}
						strbuf2.append("  >");
						if (i1 == 0) {
							if (j1 < 2) {
								strbuf2.append((String.valueOf(scores1.get(j1))));
							} else {
								strbuf2.append(" ");
							}
						} else {
							if (j1 < 2) {
								strbuf2.append((String.valueOf(scores2.get(j1))));
							} else {
								strbuf2.append(" ");
							}
						}
						strbuf2.append("</td>");
					}
					for (int j1 = 0; j1 < counter; j1++) {
						strbuf3.append("<td border=\"1\" align=\"center\" ");
						if (j1 < 3) {
							int roundwinner = 0;
							if (scores1.get(j1) > scores2.get(j1)) {
								roundwinner = 1;
							}
							if (scores1.get(j1) < scores2.get(j1)) {
								roundwinner = 2;
							}
						} else {
							strbuf3.append(" ");
						}
						strbuf3.append("  >");
						if (i1 == 0) {
							if (j1 < 3) {
								strbuf3.append((String.valueOf(scores1.get(j1))));
							} else {
								strbuf3.append(" ");
							}
						} else {
							if (j1 < 3) {
								strbuf3.append((String.valueOf(scores2.get(j1))));
							} else {
								strbuf3.append(" ");
							}
						}
						strbuf3.append("</td>");
					}
					for (int j1 = 0; j1 < counter; j1++) {
						strbuf4.append("<td border=\"1\" align=\"center\" ");
						if (j1 < 4) {
							int roundwinner = 0;
							if (scores1.get(j1) > scores2.get(j1)) {
								roundwinner = 1;
							}
							if (scores1.get(j1) < scores2.get(j1)) {
								roundwinner = 2;
							}
						} else {
							strbuf4.append(" ");
						}
						strbuf4.append("  >");
						if (i1 == 0) {
							if (j1 < 4) {
								strbuf4.append((String.valueOf(scores1.get(j1))));
							} else {
								strbuf4.append(" ");
							}
						} else {
							if (j1 < 4) {
								strbuf4.append((String.valueOf(scores2.get(j1))));
							} else {
								strbuf4.append(" ");
							}
						}
						strbuf4.append("</td>");
					}
					for (int j1 = 0; j1 < counter; j1++) {
						strbuf5.append("<td border=\"1\" align=\"center\" ");
						if (j1 < 5) {
							int roundwinner = 0;
							if (scores1.get(j1) > scores2.get(j1)) {
								roundwinner = 1;
							}
							if (scores1.get(j1) < scores2.get(j1)) {
								roundwinner = 2;
							}
						} else {
							strbuf5.append(" ");
						}
						strbuf5.append("  >");
						if (i1 == 0) {
							if (j1 < 5) {
								strbuf5.append((String.valueOf(scores1.get(j1))));
							} else {
								strbuf5.append(" ");
							}
						} else {
							if (j1 < 5) {
								strbuf5.append((String.valueOf(scores2.get(j1))));
							} else {
								strbuf5.append(" ");
							}
						}
						strbuf5.append("</td>");
					}
					for (int j1 = 0; j1 < counter; j1++) {
						strbuf6.append("<td border=\"1\" align=\"center\" ");
						if (j1 < 6) {
							int roundwinner = 0;
							if (scores1.get(j1) > scores2.get(j1)) {
								roundwinner = 1;
							}
							if (scores1.get(j1) < scores2.get(j1)) {
								roundwinner = 2;
							}
						} else {
							strbuf6.append(" ");
						}
						strbuf6.append("  >");
						if (i1 == 0) {
							if (j1 < 6) {
								strbuf6.append((String.valueOf(scores1.get(j1))));
							} else {
								strbuf6.append(" ");
							}
						} else {
							if (j1 < 6) {
								strbuf6.append((String.valueOf(scores2.get(j1))));
							} else {
								strbuf6.append(" ");
							}
						}
						strbuf6.append("</td>");
					}

					for (int j1 = 0; j1 < counter; j1++) {
						strbuf7.append("<td border=\"1\" align=\"center\" ");
						if (j1 < 7) {
							int roundwinner = 0;
							if (scores1.get(j1) > scores2.get(j1)) {
								roundwinner = 1;
							}
							if (scores1.get(j1) < scores2.get(j1)) {
								roundwinner = 2;
							}
						} else {
							strbuf7.append(" ");
						}
						strbuf7.append("  >");
						if (i1 == 0) {
							if (j1 < 7) {
								strbuf7.append((String.valueOf(scores1.get(j1))));
							} else {
								strbuf7.append(" ");
							}
						} else {
							if (j1 < 7) {
								strbuf7.append((String.valueOf(scores2.get(j1))));
							} else {
								strbuf7.append(" ");
							}
						}
						strbuf7.append("</td>");
					}

					for (int j1 = 0; j1 < counter; j1++) {
						strbuftotal.append("<td border=\"1\" align=\"center\" ");
						int roundwinner = 0;
						if (scores1.get(j1) > scores2.get(j1)) {
							roundwinner = 1;
						}
						if (scores1.get(j1) < scores2.get(j1)) {
							roundwinner = 2;
						} else {
							strbuftotal.append(" ");
						}
						strbuftotal.append("  >");
						if (i1 == 0) {
							strbuftotal.append((String.valueOf(scores1.get(j1))));
						} else {
							strbuftotal.append((String.valueOf(scores2.get(j1))));
						}
						strbuftotal.append("</td>");
					}

					int winner = 0;
					if (votesred > votesblue) {
						winner = 1;
					}
					if (votesred < votesblue) {
						winner = 2;
					}

					strbuf.append("</tr>");
					strbuf1.append("</tr>");
					strbuf2.append("</tr>");
					strbuf3.append("</tr>");
					strbuf4.append("</tr>");
					strbuf5.append("</tr>");
					strbuf6.append("</tr>");
					strbuf7.append("</tr>");
					strbuftotal.append("</tr>");
				}

				File votered = new File("images/circle-red.png");
				File voteblue = new File("images/circle-blue.png");

				strbuf.append("<tr>");
				strbuf1.append("<tr>");
				strbuf2.append("<tr>");
				strbuf3.append("<tr>");
				strbuf4.append("<tr>");
				strbuf5.append("<tr>");
				strbuf6.append("<tr>");
				strbuf7.append("<tr>");
				strbuftotal.append("<tr>");

				// The condition i1 <= 1 - 1 limits this loop to one pass, so only one row of vote
				// circles is built for the pair.
				for (int i1 = 0; i1 < table.getRowCount() && i1 <= 1 - 1; i1++) {

					for (int j1 = 0; j1 < counter; j1++) {
						strbuf.append("<td border=\"1\" align=\"center\">");
						strbuf.append(" ");
						strbuf.append("</td>");
					}

					// round1
					for (int j1 = 0; j1 < counter; j1++) {
						strbuf1.append("<td border=\"1\" align=\"center\">");

						// Buffer n shows circles for the first n columns: red where aka scored
						// higher, blue where ao scored higher, and an empty cell for a tie.
						if (j1 < 1) {
							int roundwinner = 0;
							if (scores1.get(j1) > scores2.get(j1)) {
								roundwinner = 1;
							}
							if (scores1.get(j1) < scores2.get(j1)) {
								roundwinner = 2;
							}
							if (roundwinner == 1) {
								// The image size is three times the font size, for example 60 px
								// at size 20. The path is relative to the working directory.
								strbuf1.append("<img src=\"file:" + votered.getPath() + "\" border=\"0\""
										+ "  imgfont3start " + "height=" + (fontsizeSM * 3) + " width="
										+ (fontsizeSM * 3) + "" + " imgfont3end" + ">");
							}
							if (roundwinner == 2) {
								strbuf1.append("<img src=\"file:" + voteblue.getPath() + "\" border=\"0\""
										+ " imgfont3start " + "height=" + (fontsizeSM * 3) + " width="
										+ (fontsizeSM * 3) + "" + " imgfont3end" + ">");
							}
						} else {
							strbuf1.append(" ");
						}
						strbuf1.append("</td>");
					}

					for (int j1 = 0; j1 < counter; j1++) {
						strbuf2.append("<td border=\"1\" align=\"center\">");

						if (j1 < 2) {
							int roundwinner = 0;
							if (scores1.get(j1) > scores2.get(j1)) {
								roundwinner = 1;
							}
							if (scores1.get(j1) < scores2.get(j1)) {
								roundwinner = 2;
							}
							if (roundwinner == 1) {
								strbuf2.append("<img src=\"file:" + votered.getPath() + "\" border=\"0\""
										+ " imgfont3start " + "height=" + (fontsizeSM * 3) + " width="
										+ (fontsizeSM * 3) + "" + " imgfont3end" + ">");
							}
							if (roundwinner == 2) {
								strbuf2.append("<img src=\"file:" + voteblue.getPath() + "\" border=\"0\""
										+ " imgfont3start " + "height=" + (fontsizeSM * 3) + " width="
										+ (fontsizeSM * 3) + "" + " imgfont3end" + ">");
							}
						} else {
							strbuf2.append(" ");
						}
						strbuf2.append("</td>");
					}

					for (int j1 = 0; j1 < counter; j1++) {
						strbuf3.append("<td border=\"1\" align=\"center\">");

						if (j1 < 3) {
							int roundwinner = 0;
							if (scores1.get(j1) > scores2.get(j1)) {
								roundwinner = 1;
							}
							if (scores1.get(j1) < scores2.get(j1)) {
								roundwinner = 2;
							}
							if (roundwinner == 1) {
								strbuf3.append("<img src=\"file:" + votered.getPath() + "\" border=\"0\""
										+ " imgfont3start " + "height=" + (fontsizeSM * 3) + " width="
										+ (fontsizeSM * 3) + "" + " imgfont3end" + ">");
							}
							if (roundwinner == 2) {
								strbuf3.append("<img src=\"file:" + voteblue.getPath() + "\" border=\"0\""
										+ " imgfont3start " + "height=" + (fontsizeSM * 3) + " width="
										+ (fontsizeSM * 3) + "" + " imgfont3end" + ">");
							}
						} else {
							strbuf3.append(" ");
						}
						strbuf3.append("</td>");
					}

					for (int j1 = 0; j1 < counter; j1++) {
						strbuf4.append("<td border=\"1\" align=\"center\">");

						if (j1 < 4) {
							int roundwinner = 0;
							if (scores1.get(j1) > scores2.get(j1)) {
								roundwinner = 1;
							}
							if (scores1.get(j1) < scores2.get(j1)) {
								roundwinner = 2;
							}
							if (roundwinner == 1) {
								strbuf4.append("<img src=\"file:" + votered.getPath() + "\" border=\"0\""
										+ " imgfont3start " + "height=" + (fontsizeSM * 3) + " width="
										+ (fontsizeSM * 3) + "" + " imgfont3end" + ">");
							}
							if (roundwinner == 2) {
								strbuf4.append("<img src=\"file:" + voteblue.getPath() + "\" border=\"0\""
										+ " imgfont3start " + "height=" + (fontsizeSM * 3) + " width="
										+ (fontsizeSM * 3) + "" + " imgfont3end" + ">");
							}
						} else {
							strbuf4.append(" ");
						}
						strbuf4.append("</td>");
					}

					for (int j1 = 0; j1 < counter; j1++) {
						strbuf5.append("<td border=\"1\" align=\"center\">");

						if (j1 < 5) {
							int roundwinner = 0;
							if (scores1.get(j1) > scores2.get(j1)) {
								roundwinner = 1;
							}
							if (scores1.get(j1) < scores2.get(j1)) {
								roundwinner = 2;
							}
							if (roundwinner == 1) {
								strbuf5.append("<img src=\"file:" + votered.getPath() + "\" border=\"0\""
										+ " imgfont3start " + "height=" + (fontsizeSM * 3) + " width="
										+ (fontsizeSM * 3) + "" + " imgfont3end" + ">");
							}
							if (roundwinner == 2) {
								strbuf5.append("<img src=\"file:" + voteblue.getPath() + "\" border=\"0\""
										+ " imgfont3start " + "height=" + (fontsizeSM * 3) + " width="
										+ (fontsizeSM * 3) + "" + " imgfont3end" + ">");
							}
						} else {
							strbuf5.append(" ");
						}
						strbuf5.append("</td>");
					}

					for (int j1 = 0; j1 < counter; j1++) {
						strbuf6.append("<td border=\"1\" align=\"center\">");

						if (j1 < 6) {
							int roundwinner = 0;
							if (scores1.get(j1) > scores2.get(j1)) {
								roundwinner = 1;
							}
							if (scores1.get(j1) < scores2.get(j1)) {
								roundwinner = 2;
							}
							if (roundwinner == 1) {
								strbuf6.append("<img src=\"file:" + votered.getPath() + "\" border=\"0\""
										+ " imgfont3start " + "height=" + (fontsizeSM * 3) + " width="
										+ (fontsizeSM * 3) + "" + " imgfont3end" + ">");
							}
							if (roundwinner == 2) {
								strbuf6.append("<img src=\"file:" + voteblue.getPath() + "\" border=\"0\""
										+ " imgfont3start " + "height=" + (fontsizeSM * 3) + " width="
										+ (fontsizeSM * 3) + "" + " imgfont3end" + ">");
							}
						} else {
							strbuf6.append(" ");
						}
						strbuf6.append("</td>");
					}

					for (int j1 = 0; j1 < counter; j1++) {
						strbuf7.append("<td border=\"1\" align=\"center\">");

						if (j1 < 7) {
							int roundwinner = 0;
							if (scores1.get(j1) > scores2.get(j1)) {
								roundwinner = 1;
							}
							if (scores1.get(j1) < scores2.get(j1)) {
								roundwinner = 2;
							}
							if (roundwinner == 1) {
								strbuf7.append("<img src=\"file:" + votered.getPath() + "\" border=\"0\""
										+ " imgfont3start " + "height=" + (fontsizeSM * 3) + " width="
										+ (fontsizeSM * 3) + "" + " imgfont3end" + ">");
							}
							if (roundwinner == 2) {
								strbuf7.append("<img src=\"file:" + voteblue.getPath() + "\" border=\"0\""
										+ " imgfont3start " + "height=" + (fontsizeSM * 3) + " width="
										+ (fontsizeSM * 3) + "" + " imgfont3end" + ">");
							}
						} else {
							strbuf7.append(" ");
						}
						strbuf7.append("</td>");
					}

					for (int j1 = 0; j1 < counter; j1++) {
						strbuftotal.append("<td border=\"1\" align=\"center\">");

						int roundwinner = 0;
						if (scores1.get(j1) > scores2.get(j1)) {
							roundwinner = 1;
						}
						if (scores1.get(j1) < scores2.get(j1)) {
							roundwinner = 2;
						}
						if (roundwinner == 1) {
							strbuftotal.append("<img src=\"file:" + votered.getPath() + "\" border=\"0\""
									+ " imgfont3start " + "height=" + (fontsizeSM * 3) + " width=" + (fontsizeSM * 3)
									+ "" + " imgfont3end" + ">");
						}
						if (roundwinner == 2) {
							strbuftotal.append("<img src=\"file:" + voteblue.getPath() + "\" border=\"0\""
									+ " imgfont3start " + "height=" + (fontsizeSM * 3) + " width=" + (fontsizeSM * 3)
									+ "" + " imgfont3end" + ">");
						}
						strbuftotal.append("</td>");
					}

					int winner = 0;
					if (votesred > votesblue) {
						winner = 1;
					}
					if (votesred < votesblue) {
						winner = 2;
					}

					strbuf.append("</tr>");
					strbuf1.append("</tr>");
					strbuf2.append("</tr>");
					strbuf3.append("</tr>");
					strbuf4.append("</tr>");
					strbuf5.append("</tr>");
					strbuf6.append("</tr>");
					strbuf7.append("</tr>");
					strbuftotal.append("</tr>");
				}

				strbuf.append("</table></td></tr>");
				strbuf1.append("</table></td></tr>");
				strbuf2.append("</table></td></tr>");
				strbuf3.append("</table></td></tr>");
				strbuf4.append("</table></td></tr>");
				strbuf5.append("</table></td></tr>");
				strbuf6.append("</table></td></tr>");
				strbuf7.append("</table></td></tr>");
				strbuftotal.append("</table></td></tr>");

				// The winner line counts votes, not totals. Equal vote counts leave the line out.
				if (votesred > votesblue) {
					strbuftotal.append("<tr>");
					strbuftotal.append("<td colspan=\"" + (1 + 6)
							+ "\" align=\"center\" style=\"color:#ffffff;\" bgcolor=" + AppConstants.getAkaColor()
							+ ">");
					strbuftotal.append(
							Translator.translate("winner_text").toUpperCase() + ": AKA " + votesred + " - " + votesblue);
					strbuftotal.append("</td>");
					strbuftotal.append("</tr>");
				}
				if (votesred < votesblue) {
					strbuftotal.append("<tr>");
					strbuftotal.append("<td colspan=\"" + (1 + 6)
							+ "\" align=\"center\" style=\"color:#ffffff;\" bgcolor=" + ColorUtils.getAoColor()
							+ ">");
					// The winning side's vote count is written first, for example AO 4 - 3.
					strbuftotal.append(
							Translator.translate("winner_text").toUpperCase() + ": AO " + votesblue + " - " + votesred);
					strbuftotal.append("</td>");
					strbuftotal.append("</tr>");
				}

				strbuf.append("</table></html>");
				strbuf1.append("</table></html>");
				strbuf2.append("</table></html>");
				strbuf3.append("</table></html>");
				strbuf4.append("</table></html>");
				strbuf5.append("</table></html>");
				strbuf6.append("</table></html>");
				strbuf7.append("</table></html>");
				strbuftotal.append("</table></html>");

				ArrayList<String> buttontext = new ArrayList<String>();
				buttontext.add("NONE");
				for (int i1 = 0; i1 < counter; i1++) {
					buttontext.add("SCORE " + (i1 + 1));
				}
				buttontext.add("TOTAL");

				ArrayList<String> texts = new ArrayList<String>();
				texts.add(strbuf.toString());
				if (counter >= 1) {
					texts.add(strbuf1.toString());
				}
				if (counter >= 2) {
					texts.add(strbuf2.toString());
				}
				if (counter >= 3) {
					texts.add(strbuf3.toString());
				}
				if (counter >= 4) {
					texts.add(strbuf4.toString());
				}
				if (counter >= 5) {
					texts.add(strbuf5.toString());
				}
				if (counter >= 6) {
					texts.add(strbuf6.toString());
				}
				if (counter >= 7) {
					texts.add(strbuf7.toString());
				}
				texts.add(strbuftotal.toString());

				saveMatch(new Athlete(), new Athlete(), 0, 0, scores1, scores2);

				ArrayList<String> pps_animation_type = new ArrayList<String>();
				pps_animation_type.add("");
				pps_animation_type.add("KATA_SCORE_1");
				pps_animation_type.add("KATA_SCORE_2");
				pps_animation_type.add("KATA_SCORE_3");
				pps_animation_type.add("KATA_SCORE_4");
				pps_animation_type.add("KATA_SCORE_5");
				pps_animation_type.add("KATA_SCORE_6");
				pps_animation_type.add("KATA_SCORE_7");
				pps_animation_type.add("KATA_SCORE_TOTAL");

				FrameFactory.showPopupWithButtons(category, strbuf.toString(), false, buttontext, texts, null,
						pps_animation_type);

			}
		}
		
		if (cmd.equals("Show Final Ranking for 3rd Round")) {
			prepareRanking();
			// This replaces the panel's ranking with a fresh computation before listing it.
			entries = computeRanking();

			StringBuffer strbuf = new StringBuffer();
			strbuf.append("<html><table border=\"0\" cellpadding=5 cellspacing=5 >");
			strbuf.append("<tr>");
			strbuf.append("<td colspan=\"3\" align=\"left\" bgcolor=#333333><b>");
			strbuf.append("3RD ROUND QUALIFICATION - " + category.getName());
			strbuf.append("</b></td>");
			strbuf.append("</tr>");

			strbuf.append("<tr>");
			strbuf.append("<td colspan=\"3\" >");
			strbuf.append("<hr>");
			strbuf.append("</td>");
			strbuf.append("</tr>");

			// Rows are listed in the order computeRanking returns them, with each entry's own
			// place and score.
			for (int i1 = 0; i1 < entries.size(); i1++) {
				entries.get(i1).printInfo();

				strbuf.append("<tr>");
				strbuf.append("<td align=\"left\" width=\"100px\">");
				strbuf.append((entries.get(i1).getPlace()) + ".");
				strbuf.append("</td>");

				strbuf.append("<td align=\"left\">");

				// The name is built from first and last name. For individuals it must contain "(",
				// otherwise substring throws.
				if (category.getType().equals("t")) {
					strbuf.append(NameCleaner.cleanSpacedNameUpper(
							TeamNameParts.baseTeamName(entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName())));
				} else if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
					if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
						strbuf.append(NameCleaner.cleanSpacedName(
								Athlete.formatInitialSurname((entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName())
										.substring(0,
												(entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName()).indexOf("(")))
										+ " "
										+ (entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName())
												.substring(
														(entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName())
																.indexOf("("),
														(entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName()).length()))
										.toUpperCase().trim());
					} else {
						strbuf.append(NameCleaner.cleanSpacedName(Athlete
								.formatFirstNameSurname((entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName()).substring(0,
										(entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName()).indexOf("(")))
								+ " "
								+ (entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName()).substring(
										(entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName()).indexOf("("),
										(entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName()).length()))
								.toUpperCase().trim());
					}
				} else {
					if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
						strbuf.append(NameCleaner
								.cleanSpacedName(Athlete
										.formatSurnameInitial((entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName())
												.substring(0,
														(entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName()).indexOf("(")))
										+ " "
										+ (entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName()).substring(
												(entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName()).indexOf("("),
												(entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName()).length()))
										.toUpperCase().trim());
					} else {
						strbuf.append(NameCleaner
								.cleanSpacedNameUpper(entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName()));
					}
				}

				strbuf.append("</td>");

				strbuf.append("<td align=\"right\" width=\"100px\">");
				strbuf.append(truncate("" + entries.get(i1).getScore()));
				strbuf.append("</td>");

				strbuf.append("</tr>");
			}

			strbuf.append("</table></html>");

			FrameFactory.showPopup(category, strbuf.toString(), false);

		}
		if (cmd.equals("Advantage")) {
			if (table.getSelectedRow() > -1) {

				// The advantage marker is set only when the extra score is not positive. An
				// existing extra score must be edited by hand.
				float extravalue = getExtraScore(table.getSelectedRow());
				if (extravalue > 0.0f) {
					new MessageDialog("Extra Score field is not emtpy! Please manually enter the extra score.");
				} else {
					// A value of 0.001 in column 19 is a small bonus that can break a tie in total
					// without noticeably changing the shown score.
					table.setValueAt(Float.valueOf("0.001"), table.getSelectedRow(), 19);
				}

			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		if (cmd.equals("Show TIE resolving information")) {
			if (table.getSelectedRow() > -1) {

				// The tie information relies on otherNames staying index-aligned with the table
				// rows.
				ScoreTablePanel3.showTieInfo(otherNames[table.getSelectedRow()],
						(String) table.getValueAt(table.getSelectedRow(), 1), getTitle(), drawSettings);

			}

		}
		
		if (cmd.equals("Generate Random Scores")) {

			if (table.getSelectedRow() > -1) {

				String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);
				Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);

				// The same setup as the draw-pair worker runs here synchronously, so the generated
				// scores reach the current athlete.
				owner.setName(name1);
				owner.startPolling();
				setAthleteEntry(ath1, category);

				if (assignments.containsKey(ath1.getName())) {
					MainFrame.getInstance().getScoreInput().setStyle(assignments.get(ath1.getName()).getStyle());
				}

				if (category.getType().equals("t")) {
					MainFrame.getInstance().getScoreInput().setEntryType("TEAM");
				} else {
					MainFrame.getInstance().getScoreInput().setEntryType("INDV");
				}

				if (table.getSelectedRow() == 1 && table.getRowCount() == 2) {
					MainFrame.getInstance().getScoreInput().setPreviousEntry(otherNames[0]);
				}

				int referee = 1;
				Random r = new Random();

				// The loop steps through columns 3, 5, ..., 15, which is seven referees; the
				// referee number runs from 1 to 7 alongside.
				for (int i1 = 3; i1 < 17; i1 = i1 + 2) {

					float scorered = 0.0f;
					float scoreblue = 0.0f;

					try {
						// Random scores lie between 6.0 and just under 8.9, because nextFloat is
						// below 1. Blue stays 0 in mode 34.
						scorered = 6.0f + r.nextFloat() * 2.8999996f;

						if (drawSettings.getMode() != 34) {
							scoreblue = 6.0f + r.nextFloat() * 2.8999996f;
						}

					} catch (Exception ert) {
						scorered = 0.0f;
						scoreblue = 0.0f;
					}

					// A referee is skipped only when both scores are zero, which happens only
					// through the exception path above.
					if (scorered != 0.0f || scoreblue != 0.0f) {
						owner.recordScores(referee, scorered, scoreblue);
					}
					referee++;
				}
			}
		}

		// Updating the winner is matched on the translated winner label, the same key the score
		// screens use for their winner text.
		if (cmd.equals(Translator.translate("winner_text"))) {
			updateWinnerAndScores();
		}
	}

}
