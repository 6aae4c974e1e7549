package org.belrerio.set.mode.punkte.auslosung;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.N.validation.CommentTags;
import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.CompetitionCountQueries;
import org.belrerio.set.db.category.EntryCheckDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.punkte.auslosung.export.DrawFactory;
import org.belrerio.set.mode.punkte.auslosung.export.ManualDrawAdd;
import org.belrerio.set.mode.punkte.auslosung.helper.PointsUtils;
import org.belrerio.set.mode.punkte.auslosung.helper.RecordsEditor;
import org.belrerio.set.mode.punkte.auslosung.menu.DrawMenuBar2;
import org.belrerio.set.mode.punkte.auslosung.menu.EntryPopupMenu;
import org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.registration.model.Entry;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.server.scorechecker.ScoreChecker;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.showfight.ShowFightWindow;
import org.belrerio.set.sorting.options.SortOptions;
import org.belrerio.set.utils.dialog.DeleteDataDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.frame.FrameFactory;
import org.belrerio.set.validation.InputValidator;

// Draw window of the points mode: handles the action commands of its buttons and menu items for
// saving, editing totals, records, DNF/DSQ marks, showing pairs and the ranking.
public class PointsDrawPanel3 extends AbstractDrawFrame implements ActionListener, ScoreListener, SetView,
		EntryList {
	JButton closeButton = new JButton(Translator.translate("system.close2"));
	JPanel buttonPanel = new JPanel();
	private JXTable table;
	private Vector<Vector<Object>> rows;
	private DefaultTableModel tableModel;
	private int offset = 0;
	private CategoryInfo category;
	private int pool;
	private String[] firstNames;
	private String[] lastNames;
	private Float[][] scores;
	private int position = 0;
	private ArrayList<Float> scoreList = new ArrayList<>();
	private boolean dirty = false;
	private int dragSourceRow = -1;
	private int countPool;
	int index;
	private String[] clubNames;
	private String[] nationCodes;
	private String[] snatchAttempts;
	private String[] cleanJerkAttempts;
	private EntryPopupMenu popupMenu;
	private int selectedIndex = -1;
	private ScoreChecker scoringChecker;
	private CompetitionSettings settings;
	private int categoryId = 0;
	private ProtestPanel2 attemptParser;
	private HashMap<String, String> bodyWeights;
	public static int NAME_COLUMN = 2;
	public static int RANK_COLUMN = 11;
	public static int CLEAN_JERK_ORDER = 16;
	public static int totalColumn = 17;
	public static int rankColumn = 18;
	public static int ROW_INDEX_COLUMN = 0;
	public static int BIB_COLUMN = 1;
	public static int ALL_TOTAL_INDEX = 2;
	public static int SNATCH_RANK_INDEX = 3;
	public static int CLEAN_JERK_RANK_INDEX = 4;
	public static int ALL_RANK_INDEX = 5;
	private HashMap<String, Entry> entriesByName;
	private DrawMenuBar2 menuBar;
	private HashMap<String, String> commentCache;

	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		String cmd = event.getActionCommand();
		// Refresh closes the window and then rebuilds the same pool with the current draw option.
		if (cmd.equals(Translator.translate("system.actualize"))) {
			MainFrame.getInstance().refreshDisplay();
			closeWindow();
			DrawFactory.buildPoolDraw(category, "" + pool, DrawOptionFormatter.currentDrawOption(), countPool);
		}
		if (source.equals(closeButton) || cmd.equals(Translator.translate("system.close2"))) {
			closeWindow();
		}
		if (cmd.equals(Translator.translate("save.as.print.as"))) {
			exportPortrait();
		}
		if (cmd.equals(Translator.translate("save.as.print.as") + " - Officials work order")) {
			exportLandscape();
		}
		if (cmd.equals("Manage records")) {
			// Uses the selected view row as an index into lastNames, so the table is assumed to be
			// unsorted, with view rows matching the array order. With no selection,
			// getSelectedRow() returns -1 and both the table lookup and the array index fail.
			Athlete ath = CompetitorFactory.resolveCompetitor(category, (String) table.getValueAt(table.getSelectedRow(), NAME_COLUMN), true);
			CategoryInfo cat = CategoryDao3.findByNumber(settings.getCategoryNo());
			RecordsEditor rm = new RecordsEditor(ath, cat, lastNames[table.getSelectedRow()]);
			rm.setListener(this);
			rm.setPointsRowNumber(table.getSelectedRow());
		}
		if (cmd.equals(Translator.translate("save.as.print.as") + " - Order by Rank")) {
			exportSortedByIndex(rankColumn);
		}
		if (cmd.equals(Translator.translate("save.as.print.as") + " - Order by Snatch")) {
			exportSortedByIndex(RANK_COLUMN);
		}
		if (cmd.equals(Translator.translate("save.as.print.as") + " - Order by Clean & Jerk")) {
			exportSortedByIndex(CLEAN_JERK_ORDER);
		}
		if (cmd.equals(Translator.translate("Start Timer"))) {
			startStopwatch();
		}
		if (cmd.equals(Translator.translate("Enter Body Weight")) && table.getSelectedRow() > -1) {
			String name = (String) table.getValueAt(table.getSelectedRow(), NAME_COLUMN);
			String value = JOptionPane.showInputDialog(this, "Enter Body Weight:", name.toUpperCase(), JOptionPane.QUESTION_MESSAGE);

			if (value != null) {
				// If the text cannot be parsed, the weight is saved as 0. A decimal comma is
				// accepted, so "81,5" becomes 81.5.
				float nvalue = 0;
				try {
					nvalue = Float.parseFloat(value.replace(",", "."));
				} catch (NumberFormatException e) {

				}
				String namevalue = DisplayNameUtil.abbreviatedName(category, name, true);
				// The map is keyed by the abbreviated display name. Rows whose name does not
				// abbreviate to a key are skipped without a message.
				if (entriesByName.containsKey(namevalue)) {
					EntryCheckDao.setMeasurement(category, EventData.getInstance().getNumber(), entriesByName.get(namevalue).getAthleteNumber(), nvalue);
					bodyWeights = RegistrationQueries.loadMeasurementsByCategory(category.getCategoryNumber());
					table.repaint();
				}
			}
		}
		if (cmd.equals(Translator.translate("Enter Entry Total")) && table.getSelectedRow() > -1) {
			String name = (String) table.getValueAt(table.getSelectedRow(), NAME_COLUMN);
			String value = JOptionPane.showInputDialog(this, "Enter Entry Total:", name.toUpperCase(), JOptionPane.QUESTION_MESSAGE);

			if (value != null) {
				// If the text is not an integer, a total of 0 is saved instead of rejecting the
				// input.
				int nvalue = 0;
				try {
					nvalue = Integer.parseInt(value);
				} catch (NumberFormatException e) {

				}
				String namevalue = DisplayNameUtil.abbreviatedName(category, name, true);
				if (entriesByName.containsKey(namevalue)) {
					int nnr = entriesByName.get(namevalue).getAthleteNumber();
					String comment = RegistrationQueries.loadCommentForCategory(nnr, category.getCategoryNumber());
					// Any existing entry-total tag is removed before the new one is appended, so
					// the comment holds at most one tag, and repeated edits replace the value.
					comment = CommentTags.replaceTag(comment, CommentTags.entryTotalStartTag, CommentTags.entryTotalEndTag, "");
					RegistrationQueries.saveComment(nnr, category.getCategoryNumber(), comment + CommentTags.entryTotalStartTag + nvalue
							+ CommentTags.entryTotalEndTag);
					commentCache = RegistrationQueries.loadCommentsForCategory(category, "");
					table.repaint();
				}
			}
		}
		if (cmd.equals(Translator.translate("Enter Lot Number")) && table.getSelectedRow() > -1) {
			String name = (String) table.getValueAt(table.getSelectedRow(), NAME_COLUMN);
			String value = JOptionPane.showInputDialog(this, "Enter Lot Number:", name.toUpperCase(), JOptionPane.QUESTION_MESSAGE);

			if (value != null) {
				String namevalue = DisplayNameUtil.abbreviatedName(category, name, true);
				Athlete ath = AthleteDao.findByName(namevalue);
				int nvalue = 0;
				try {
					nvalue = Integer.parseInt(value);
				} catch (NumberFormatException e) {

				}

				// A blank entry, or the literal text "null", removes the lot number instead of
				// setting one. The lookup by name must have found an athlete, because ath is
				// dereferenced here without a null check.
				if (value.trim().equals("") || value.trim().equals("null")) {
					CompetitionCountQueries.deleteCompCountForName(EventData.getInstance().getNumber(), ath.getRegistrationNumber());
					MainFrame.clearCompNums();
					reloadRows();
				} else {
					// A lot number is stored only if it is between 1 and 1000000 and no other
					// athlete in the event already has it. Other invalid input is ignored without
					// any message.
					if (nvalue > 0 && ath.getRegistrationNumber() > 0 && InputValidator.checkInteger("" + nvalue)
							&& InputValidator.checkIntInRange(1, 1000000, nvalue)) {
						if (CompetitionCountQueries.countOtherWithEventCount(EventData.getInstance().getNumber(),
								ath.getRegistrationNumber(), nvalue) == 0) {
							// The old number is deleted before the insert, so each athlete keeps a
							// single lot number.
							CompetitionCountQueries.deleteCompCountForName(EventData.getInstance().getNumber(),
									ath.getRegistrationNumber());
							CompetitionCountQueries.insertCompCount(EventData.getInstance().getNumber(),
									ath.getRegistrationNumber(), nvalue);
							MainFrame.clearCompNums();
							reloadRows();
						} else {
							new MessageDialog(Translator.translate("error.compcount.change.exists"));
						}
					}
				}
			}
		}
		if (cmd.equals(Translator.translate("Set DNF for Entry")) && table.getSelectedRow() > -1) {
			String name = (String) table.getValueAt(table.getSelectedRow(), NAME_COLUMN);
			String namevalue = DisplayNameUtil.abbreviatedName(category, name, true);
			if (entriesByName.containsKey(namevalue)) {
				int nnr = entriesByName.get(namevalue).getAthleteNumber();
				String comment = RegistrationQueries.loadCommentForCategory(nnr, category.getCategoryNumber());
				// The tag is appended only when it is absent, so choosing the command twice does
				// not duplicate it. The remove branch takes out every occurrence.
				if (comment.indexOf(CommentTags.dnfTag) == -1) {
					RegistrationQueries.saveComment(nnr, category.getCategoryNumber(), comment + CommentTags.dnfTag);
					commentCache = RegistrationQueries.loadCommentsForCategory(category, "");
					table.repaint();
					refreshAllRows();
				}
			}
		}
		if (cmd.equals(Translator.translate("Remove DNF for Entry")) && table.getSelectedRow() > -1) {
			String name = (String) table.getValueAt(table.getSelectedRow(), NAME_COLUMN);
			String namevalue = DisplayNameUtil.abbreviatedName(category, name, true);
			if (entriesByName.containsKey(namevalue)) {
				int nnr = entriesByName.get(namevalue).getAthleteNumber();
				String comment = RegistrationQueries.loadCommentForCategory(nnr, category.getCategoryNumber());
				if (comment.indexOf(CommentTags.dnfTag) > -1) {
					comment = comment.replace(CommentTags.dnfTag, "");
					RegistrationQueries.saveComment(nnr, category.getCategoryNumber(), comment);
					commentCache = RegistrationQueries.loadCommentsForCategory(category, "");
					table.repaint();
					refreshAllRows();
				}
			}
		}
		if (cmd.equals(Translator.translate("Set DSQ for Entry")) && table.getSelectedRow() > -1) {
			String name = (String) table.getValueAt(table.getSelectedRow(), NAME_COLUMN);
			String namevalue = DisplayNameUtil.abbreviatedName(category, name, true);
			if (entriesByName.containsKey(namevalue)) {
				int nnr = entriesByName.get(namevalue).getAthleteNumber();
				String comment = RegistrationQueries.loadCommentForCategory(nnr, category.getCategoryNumber());
				if (comment.indexOf(CommentTags.dsqTag) == -1) {
					RegistrationQueries.saveComment(nnr, category.getCategoryNumber(), comment + CommentTags.dsqTag);
					commentCache = RegistrationQueries.loadCommentsForCategory(category, "");
					table.repaint();
					refreshAllRows();
				}
			}
		}
		if (cmd.equals(Translator.translate("Remove DSQ for Entry")) && table.getSelectedRow() > -1) {
			String name = (String) table.getValueAt(table.getSelectedRow(), NAME_COLUMN);
			String namevalue = DisplayNameUtil.abbreviatedName(category, name, true);
			if (entriesByName.containsKey(namevalue)) {
				int nnr = entriesByName.get(namevalue).getAthleteNumber();
				String comment = RegistrationQueries.loadCommentForCategory(nnr, category.getCategoryNumber());
				if (comment.indexOf(CommentTags.dsqTag) > -1) {
					comment = comment.replace(CommentTags.dsqTag, "");
					RegistrationQueries.saveComment(nnr, category.getCategoryNumber(), comment);
					commentCache = RegistrationQueries.loadCommentsForCategory(category, "");
					table.repaint();
					refreshAllRows();
				}
			}
		}
		if (cmd.equals(Translator.translate("general.save"))) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			// The wait cursor is reset only if the save returns normally. If it throws, the cursor
			// stays as the wait cursor.
			savePoolPoints(category, pool, rows, null, true, categoryId, countPool, lastNames, settings);
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		if (cmd.equals("Edit totals and ranks") && table.getSelectedRow() > -1) {
			int row = table.getSelectedRow();
			JPanel jp = new JPanel(new BorderLayout());
			jp.add(new JLabel("<html>Overwrite totals and ranks for <strong>" + (String) table.getValueAt(table.getSelectedRow(), NAME_COLUMN)
					+ "</strong></html>"), BorderLayout.NORTH);
			JPanel jpcenter = new JPanel(new GridLayout(4, 3));
			jpcenter.add(new JLabel(""));
			jpcenter.add(new JLabel("Total"));
			jpcenter.add(new JLabel("Rank"));
			jpcenter.add(new JLabel("SNATCH"));
			JTextField tfsnatchTotal = new JTextField(20);
			JTextField tfsnatchRank = new JTextField(20);
			jpcenter.add(tfsnatchTotal);
			jpcenter.add(tfsnatchRank);

			jpcenter.add(new JLabel("CLEAN&JERK"));
			JTextField tfcjTotal = new JTextField(20);
			JTextField tfcjRank = new JTextField(20);
			jpcenter.add(tfcjTotal);
			jpcenter.add(tfcjRank);

			jpcenter.add(new JLabel("TOTAL"));
			JTextField tftotalTotal = new JTextField(20);
			JTextField tftotalRank = new JTextField(20);
			jpcenter.add(tftotalTotal);
			jpcenter.add(tftotalRank);
			jp.add(jpcenter, BorderLayout.CENTER);
			if (hasTotalRank(row)) {
				// The stored total/rank value holds six numbers, and ROW_INDEX_COLUMN, BIB_COLUMN
				// and ALL_TOTAL_INDEX are reused here as positions 0, 1 and 2 inside it, not as
				// table columns. Changing those constants also changes which stored value is read.
				int total_snatch = (int) getTotalRankValue(row, ROW_INDEX_COLUMN);
				int total_cleanjerk = (int) getTotalRankValue(row, BIB_COLUMN);
				int total_all = (int) getTotalRankValue(row, ALL_TOTAL_INDEX);
				int rank_snatch = (int) getTotalRankValue(row, SNATCH_RANK_INDEX);
				int rank_cleanjerk = (int) getTotalRankValue(row, CLEAN_JERK_RANK_INDEX);
				int rank_all = (int) getTotalRankValue(row, ALL_RANK_INDEX);
				tfsnatchTotal.setText(total_snatch + "");
				tfsnatchRank.setText(rank_snatch + "");
				tfcjTotal.setText(total_cleanjerk + "");
				tfcjRank.setText(rank_cleanjerk + "");
				tftotalTotal.setText(total_all + "");
				tftotalRank.setText(rank_all + "");
			}
			JButton bclear = new JButton("Clear");
			bclear.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					tfsnatchTotal.setText("0");
					tfsnatchRank.setText("0");
					tfcjTotal.setText("0");
					tfcjRank.setText("0");
					tftotalTotal.setText("0");
					tftotalRank.setText("0");
				}
			});
			jp.add(bclear, BorderLayout.SOUTH);
			int response = JOptionPane.showConfirmDialog(null, jp, "Attention!", JOptionPane.YES_NO_OPTION);
			// A result of 0 is YES_OPTION. Blank fields are treated as "0" before validation.
			if (response == 0) {
				String valSnatchTotal = tfsnatchTotal.getText().trim();
				if (valSnatchTotal.equals(""))
					valSnatchTotal = "0";
				String valSnatchRank = tfsnatchRank.getText().trim();
				if (valSnatchRank.equals(""))
					valSnatchRank = "0";
				String valCjTotal = tfcjTotal.getText().trim();
				if (valCjTotal.equals(""))
					valCjTotal = "0";
				String valCjRank = tfcjRank.getText().trim();
				if (valCjRank.equals(""))
					valCjRank = "0";
				String valTotalTotal = tftotalTotal.getText().trim();
				if (valTotalTotal.equals(""))
					valTotalTotal = "0";
				String valTotalRank = tftotalRank.getText().trim();
				if (valTotalRank.equals(""))
					valTotalRank = "0";
				// Each failing field adds a leading comma, so splitting the string gives an empty
				// first element, which the loop below skips. Two bad fields produce the lines "-
				// SNATCH Total" and "- C&J Rank".
				String error = "";
				if (!isNonNegativeInt(valSnatchTotal))
					error = error + ",SNATCH Total";
				if (!isNonNegativeInt(valSnatchRank))
					error = error + ",SNATCH Rank";
				if (!isNonNegativeInt(valCjTotal))
					error = error + ",C&J Total";
				if (!isNonNegativeInt(valCjRank))
					error = error + ",C&J Rank";
				if (!isNonNegativeInt(valTotalTotal))
					error = error + ",TOTAL Total";
				if (!isNonNegativeInt(valTotalRank))
					error = error + ",TOTAL Rank";
				if (!error.equals("")) {
					String println = "";
					for (int i = 0; i < error.split(",").length; i++) {
						if (!error.split(",")[i].equals("")) {
							if (!println.equals(""))
								println += "\n";
							println += "- " + error.split(",")[i];
						}
					}
					new MessageDialog("Errors in the following fields:\n" + println, 0);
				} else {
					// If all six fields are zero, the override is removed instead of stored, so
					// "Clear" followed by Yes resets the row to its computed values.
					if (valSnatchTotal.equals("0") && valSnatchRank.equals("0") && valCjTotal.equals("0") && valCjRank.equals("0")
							&& valTotalTotal.equals("0") && valTotalRank.equals("0")) {
						clearTotalRank(row);
					} else {
						// The stored order is snatch total, C&J total, overall total, then snatch
						// rank, C&J rank, overall rank. This differs from the dialog's row order,
						// and it matches the indices read above. For example, totals 100/120/220
						// with ranks 2/1/1 are stored as "100,120,220,2,1,1".
						String totalrank = valSnatchTotal + "," + valCjTotal + "," + valTotalTotal + "," + valSnatchRank + "," + valCjRank
								+ "," + valTotalRank;
						setTotalRank(row, totalrank);
					}
					reloadRows();
					refreshAllRows();
					print(false);
				}
			}
		}

		if (cmd.equals(Translator.translate("draw.showpair"))) {
			if (table.getSelectedRow() > -1) {
				if (attemptParser != null)
					attemptParser.reset();
				String namea = (String) table.getValueAt(table.getSelectedRow(), NAME_COLUMN);
				if (!namea.equals("")) {
					Athlete ath = CompetitorFactory.resolveCompetitor(category, namea, false);
					// An empty Athlete fills the second slot because the points display shows one
					// competitor at a time.
					Athlete ath2 = new Athlete();
					openShowFight(ath, ath2, category, this, 0, 0, 0, 0, 0, 0, null);
					MainFrame.getInstance().getShowFight().setOtherAkaColor("#333333");
					MainFrame.getInstance().getShowFightSmall().setOtherAkaColor("#333333");
					MainFrame.getInstance().getShowFight().buildHtmlPreview();
					MainFrame.getInstance().getShowFightSmall().buildHtmlPreview();
					showAthlete(ath, category);
					// Positions are 1-based. The remaining count is the number of rows after the
					// selected one, so the third of ten rows reports 3 and 7.
					ActionMessages.sendWinnerAction(category, "" + pool, namea, "", table.getSelectedRow() + 1, firstNames.length, 1,
							"Point_List_Action", firstNames.length - (table.getSelectedRow() + 1), countPool, "Final;"
									+ PointsUtils.checkFinalPool(table.getSelectedRow() + 1, firstNames.length, pool, countPool));
					sendMatchResult(ath, ath2, table.getSelectedRow(), ScoreEventNames.kindOne, "");
					ActionMessages.sendAlertAction(category, buildNextHtml(table.getSelectedRow()));
				}
			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		if (cmd.equals(Translator.translate("manualdraw.change"))) {
			if (table.getSelectedRow() > -1) {
				// The selected row is marked as the drag source. The crosshair cursor stays until
				// the move completes elsewhere.
				dirty = true;
				setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
				dragSourceRow = table.getSelectedRow();
			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		if (cmd.equals(Translator.translate("result.save.simple"))) {
			if (table.getSelectedRow() > -1) {
				saveSelectedResult();
			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		if (cmd.equals(Translator.translate("result.save.simple.all"))) {
			saveResultsToCategory(false, "");
		}
		if (cmd.equals(Translator.translate("result.save.simple.all") + " - Snatch")) {
			saveResultsToCategory(false, " - Snatch");
		}
		if (cmd.equals(Translator.translate("result.save.simple.all") + " - Clean & Jerk")) {
			saveResultsToCategory(false, " - Clean & Jerk");
		}
		if (cmd.equals("Save all selected results")) {
			JLabel lselresults = new JLabel("Save results from this rank:");
			JComboBox<Integer> cbcats = new JComboBox<Integer>(getPlaces());
			JPanel pselres = new JPanel();
			pselres.setLayout(new GridLayout(2, 1));
			pselres.add(lselresults);
			pselres.add(cbcats);

			Object[] options = { "Ok", "Cancel" };
			// The dialog is shown only when at least one ranked place exists. Otherwise the user
			// gets a message.
			if (cbcats.getItemCount() > 0) {
				int response = JOptionPane.showOptionDialog(null, pselres, category.getCategoryName() + " " + title,
						JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
				if (response == JOptionPane.YES_OPTION) {
					selectRanksFrom((Integer) cbcats.getSelectedItem());
					saveResultsToCategory(true, "");
				}
			} else {
				new MessageDialog("No results available");
			}

		}
		if (cmd.equals(Translator.translate("option.showpointsondraw"))) {
			if (table.getSelectedRow() > -1) {
				// Score HTML is shown only when the selected column belongs to the snatch or clean
				// & jerk group. Any other column sends only the notice.
				if (table.getValueAt(table.getSelectedRow(), totalColumn) != null) {
					String totalscore = table.getValueAt(table.getSelectedRow(), totalColumn).toString();
					if (table.getValueAt(table.getSelectedRow(), rankColumn) != null
							&& !table.getValueAt(table.getSelectedRow(), rankColumn).toString().equals("")) {
						totalscore += "<br>(" + table.getValueAt(table.getSelectedRow(), rankColumn).toString() + ")";
					}
					if (isFirstGroupColumn(table.getSelectedColumn())) {
						showScoreHtml(totalscore, buildSnatchRow(table.getSelectedRow()));
					}
					if (isSecondGroupColumn(table.getSelectedColumn())) {
						showScoreHtml(totalscore, buildCleanJerkRow(table.getSelectedRow()));
					}
					if (MainFrame.getInstance().getShowFightSmall() != null) {
						ActionMessages.sendNoticeAction(category, MainFrame.getInstance().getShowFightSmall().getTextLabel().getText());
					}
					if (attemptParser != null)
						attemptParser.applySettings("");
				}
			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		if (cmd.equals("SET Scoring Points App Checker")) {
			if (table.getSelectedRow() > -1) {
				String namea = (String) table.getValueAt(table.getSelectedRow(), NAME_COLUMN);
				// The checker needs either a connected referee app or an open clicker serial port.
				// Any existing checker window is closed first, so only one stays open.
				if (!namea.equals("") && (MainFrame.getInstance().getRefereesApp().size() > 0 || MainFrame.getInstance().isClickerSerialPortOpen())) {
					if (scoringChecker != null) {
						scoringChecker.closeWindow();
					}
					scoringChecker = new ScoreChecker(this);
					scoringChecker.resetScores();
					scoringChecker.startRefreshing();
					scoringChecker.setName(namea);
					Athlete ath = CompetitorFactory.resolveCompetitor(category, namea, false);
					showAthlete(ath, category);
				}
			}
		}
		if (cmd.equals(Translator.translate("manualdrawadd.title"))) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			// Unsaved table edits are written to storage before the add dialog opens, so that
			// dialog works from current data.
			savePoolPoints(category, pool, rows, null, false, categoryId, countPool, lastNames, settings);
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			new ManualDrawAdd(category, this);
		}

		if (cmd.equals(Translator.translate("load.nom.delete"))) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			// The pool is saved first, then saved again after the row is removed. Finally the
			// window is rebuilt from storage, so the table reflects the deletion.
			savePoolPoints(category, pool, rows, null, false, categoryId, countPool, lastNames, settings);
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			if (table.getSelectedRow() > -1) {
				String name = (String) table.getValueAt(table.getSelectedRow(), NAME_COLUMN);
				if (!name.equals("")) {
					if (DeleteDataDialog.confirm(
							Translator.translate("question.put.cat.together.indiv.delete") + " - " + name,
							Translator.translate("general.attention"), this) == 0) {
						int j = 0;
						// Only the first row with a matching name is removed. Its lastNames entry
						// is shifted out as well, to keep the array aligned with rows, but the
						// last array slot keeps its old value.
						while (j < rows.size()) {
							if (rows.get(j).get(NAME_COLUMN) != null && rows.get(j).get(NAME_COLUMN).equals(name)) {
								rows.remove(j);
								// Shifts the names after j down by one. For a length of 5 and j =
								// 1, elements 2 to 4 move to positions 1 to 3.
								System.arraycopy(lastNames, j + 1, lastNames, j, (lastNames.length - 1) - j);
								setCursor(new Cursor(Cursor.WAIT_CURSOR));
								savePoolPoints(category, pool, rows, null, false, categoryId, countPool, lastNames, settings);
								setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								tableModel.fireTableDataChanged();
								break;
							}
							j++;
						}
						closeWindow();
						DrawFactory.buildPoolDraw(category, "" + pool, DrawOptionFormatter.currentDrawOption(), countPool);
					}
				}
			}
		}
		if (cmd.equals("Show Ranking")) {
			refreshRanking();
			if (scoringChecker != null) {
				scoringChecker.closeWindow();
			}
			// foundresults always stays 0 here, so the frame choice depends only on whether there
			// are more than four rows.
			int foundresults = 0;
			// When a configured size is not numeric, the fallback size is used. The local frame
			// uses the show-fight size and the broadcast uses the monitor size.
			int fontsizeSM = ShowFightWindow.fallbackFontSize;
			int fontsizeAM = ShowFightWindow.fallbackFontSize;
			try {
				fontsizeSM = Integer.parseInt(AppSettings.getShowFightFontSize());
			} catch (NumberFormatException e) {

			}
			try {
				fontsizeAM = Integer.parseInt(AppSettings.getMonitorFontSize());
			} catch (NumberFormatException e) {

			}
			if (foundresults == 0 && table.getRowCount() > 4) {
				FrameFactory.showFrame(category, buildRankingHtml(foundresults, -1, fontsizeSM), true);
			} else {
				FrameFactory.showFrame(category, buildRankingHtml(foundresults, -1, fontsizeSM), false);
			}
			ActionMessages.sendWarningAction(category, buildRankingHtml(foundresults, -1, fontsizeAM));
		}

		// Applies only to non-team categories. Team entries are not keyed in entriesByName the
		// same way, so they are skipped.
		if (cmd.equals("generateseedingbylot") && !category.getTeam().equals("t")) {
			// Existing seeds are cleared first. Seeds then follow the current table order, with
			// the top row as seed 1, so the table must already show the lot order.
			SeedingQueries.clearSeed(EventData.getInstance().getNumber(), category.getCategoryNumber());
			menuBar.setPoolIndex(SortOptions.lotSort);
			for (int i = 0; i < table.getRowCount(); i++) {
				String name = table.getValueAt(i, NAME_COLUMN).toString();
				name = DisplayNameUtil.abbreviatedName(category, name, true).trim();
				if (entriesByName.containsKey(name)) {
					SeedingQueries.setIndividualSeed(EventData.getInstance().getNumber(), category.getCategoryNumber(),
							entriesByName.get(name).getAthleteNumber(), i + 1);
				}
			}
			refresh();
		}
		if (cmd.equals("sortby")) {
		}
	}

}
