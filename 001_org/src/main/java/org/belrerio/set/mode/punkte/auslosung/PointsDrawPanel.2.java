package org.belrerio.set.mode.punkte.auslosung;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.matchcaller.MatchLookup;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.Standing;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.server.scoring.ScoreTablePanel3;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.NumberUtils;

// Draw table for point-based categories: kata assignment, score totals, places and report rows.
public class PointsDrawPanel extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener {

	private JXTable table;

	private TableModelListener tableListener;

	private int playerCount = 0;

	private CategoryInfo category;
	private int pool;
	private String[] firstNames;
	private String[] lastNames;
	private String[] otherNames;

	private Float[][] points;
	private float extraScore = 0.f;
	private int savedRow = 0;
	private int savedColumn = 0;
	private ArrayList<String> firstNameList = new ArrayList<String>();
	private ArrayList<String> names = new ArrayList<String>();
	private String lastSelection = "";

	private boolean changed = false;
	private int drawType;
	private int clickRow;
	private int clickColumn;

	HashMap<String, StyleEntry> assignments;
	private CompetitionSettings settings;
	private int catId = 0;
	private ScoreTablePanel3 owner;

	private HashMap<String, Integer> asteriskCounts;
	private Vector<Standing> standings = new Vector<Standing>();

	private Vector<Match> matchList;

	private boolean intScores = false;

	public void loadSelectedAthlete() {
		String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);
		Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);

		owner.setName(name1);
		owner.startPolling();
		
		setAthleteEntry(ath1, category);
		if (assignments.containsKey(ath1.getName())) {
			MainFrame.getInstance().getKatappMatch().setKata(assignments.get(ath1.getName()).getName());
		}
		
		
		
		if (category.getTeam().equals("t")) {
			MainFrame.getInstance().getKatappMatch().setCategoryType("TEAM");
		} else {
			MainFrame.getInstance().getKatappMatch().setCategoryType("INDV");
		}
		// In a two-row table the second athlete gets the first row's score string as the
		// opponent's scores.
		if (table.getSelectedRow() == 1 && table.getRowCount() == 2) {
			MainFrame.getInstance().getKatappMatch().setOpponentScores(otherNames[0]);
		}
		int referee = 1;
		int row = table.getSelectedRow();
		// Columns 3..16 hold seven red/blue pairs; referee numbers run 1..7 in pair order. Pairs
		// where both scores are 0 are not sent.
		for (int i = 3; i < 17; i += 2) {
			float scorered = 0;
			float scoreblue = 0;
			try {
				scorered = (Float) table.getValueAt(row, i);
				scoreblue = (Float) table.getValueAt(row, i + 1);
			} catch (Exception e) {
				scorered = 0;
				scoreblue = 0;
			}
			if (scorered != 0 || scoreblue != 0) {
				owner.recordScores(referee, scorered, scoreblue);
			}
			referee++;
		}
	}

	public void openKataChooser(int row, int column) {
		clickRow = row;
		clickColumn = column;

		new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("kata.choose"), this, null, 0);
	}

	public void clearAssignment(int row, int column) {
		String name1 = (String) table.getValueAt(row, 1);
		// An empty name means an unfilled slot, so there is nothing to clear.
		if (!name1.equals("")) {
			Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, true);

			assignments.remove(ath1.getName());

			MainFrame.getInstance().getKatappMatch().setKata("-");
			MainFrame.getInstance().getKatappMatch().setKataId("-");

			// Points, table, totals and places are rebuilt in that order so that places use the
			// refreshed columns 19 and 20.
			fillPointsColumn();
			rebuildTable();
			recalcAllRows();
			performDraw(false);

		}
	}

	public void assignKata(int row, int col, String id, String kata) {
		String name1 = (String) table.getValueAt(row, 1);
		if (!name1.equals("")) {
			Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, true);

			assignments.put(ath1.getName(), new StyleEntry(id, kata));
			
			if (MainFrame.getInstance().getShowFightSmall() != null) {
				// Kata is pushed to the live fight displays only when the edited athlete is the
				// one currently shown.
				if (ath1.getRegistrationNumber() == MainFrame.getInstance().getShowFight().getAthlete().getRegistrationNumber()) {
					if (kata != null && !kata.equals("")) {
						MainFrame.getInstance().getShowFight().showKata(kata, true);
						MainFrame.getInstance().getShowFightSmall().showKata(kata, true);
					}
				}
			}

			if (assignments.containsKey(ath1.getName())) {
				MainFrame.getInstance().getKatappMatch().setKata(assignments.get(ath1.getName()).getName());
			}

			fillPointsColumn();
			rebuildTable();
			recalcAllRows();
			performDraw(false);
		}

	}

	private Vector<String> columnNames;
	private Vector<Vector<Object>> rows;
	private DefaultTableModel tableModel;

	public void setupRenderers() {
		table.setDefaultRenderer(Integer.class, new ScoreCellRenderer());
		table.setDefaultRenderer(Float.class, new ColoredCellRenderer());

		applyRenderers();
	}

	public void applyRenderers() {
		// Seeded names get their own renderer only when seeding marks are on and some seeding
		// counts exist.
		if (AppSettings.getDrawMarkSeeded().equals("true") && asteriskCounts.size() > 0) {
			table.getColumnModel().getColumn(1).setCellRenderer(new NameCellRenderer());
		}
		if (AppSettings.getDrawsShowMatchNumbers().equals("true") && matchList != null && matchList.size() > 0) {
			table.getColumnModel().getColumn(0).setCellRenderer(new MatchNumberCellRenderer());
		}
	}

	public void clearRenderers() {
		table.getColumnModel().getColumn(1).setCellRenderer(null);
		table.getColumnModel().getColumn(0).setCellRenderer(null);
	}

	public void rebuildTable() {

		// The listener is detached while the model is replaced, so setDataVector does not fire
		// edit handling for the rebuilt rows.
		if (tableListener != null) {
			removeModelListener();
		}

		clearRenderers();

		if (rows != null) {
			rows.clear();
		}
		rows = new Vector<Vector<Object>>();

		playerCount = firstNames.length;
		firstNameList.clear();
		names.clear();
		for (int j = 0; j < firstNames.length; j++) {

			Vector<Object> subvector = new Vector<Object>();

			subvector.add("" + (j + 1));
			subvector.add(firstNames[j] + " " + lastNames[j]);
			// Kata Col
			String numberandkatas = "";
			if (AppSettings.getShowCompNumbers().equals("true")) {
				if (!category.getTeam().equals("t")) {
					numberandkatas += CompetitorNumberCache
							.lookupNumber(DisplayNameUtil.abbreviatedName(category, firstNames[j] + " " + lastNames[j], true))
							+ " ";
				}
			}
			if (AppSettings.getShowKataOnDraws().equals("true")) {
				if (assignments != null && assignments.containsKey(
						DisplayNameUtil.abbreviatedName(category, firstNames[j] + " " + lastNames[j], true))) {
					numberandkatas += assignments.get(
							DisplayNameUtil.abbreviatedName(category, firstNames[j] + " " + lastNames[j], true)).getName();
				}
			}
			subvector.add(numberandkatas);

			String sothersj = "";
			try {
				sothersj = otherNames[j];
			} catch (Exception e) {

			}

			// Columns 3..20 start at 0 so every later set() by index has a slot; column 21 (place)
			// is appended as null below.
			for (int i = 3; i < 21; i++) {
				subvector.add(0.f);
			}

			if (sothersj != null && !sothersj.equals("")) {
				ArrayList<Float> scores = ScoreTablePanel3.parseTotalScores(sothersj);
				try {
					// Total Columns

					for (int i = 0; i < scores.size() && i <= 2; i++) {

						switch (i) {
						// Case 0 has no break, so a single parsed score fills columns 20, 17 and
						// 18 with the same value; with more scores, index 1 overwrites 17 and 18
						// and index 2 overwrites 18.
						case 0:
							subvector.set(20, scores.get(i));
							// sum
						case 1:
							subvector.set(17, scores.get(i));
							// Tec

						case 2:
							subvector.set(18, scores.get(i));

							// Ath
							break;
						}
					}

					// Judge Columns
					// Cols from 3 to 16
					for (int i = 3, startindex = 3; i < scores.size() && startindex <= 16; startindex++, i++) {

						float score = scores.get(i);
						try {
							subvector.set(startindex, score);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Technical scores to mark as struck out
					ArrayList<Float> minscorestec = ScoreTablePanel3.parseRedCrossIndex(sothersj);
					// Athletic scores to mark as struck out
					ArrayList<Float> minscoresath = ScoreTablePanel3.parseBlueCrossIndex(sothersj);

					// Each struck-out value marks only the first matching red cell not yet marked,
					// so two equal minima strike two different judges instead of one cell twice.
					for (int a = 0; a < minscorestec.size(); a++) {
						for (int i = 3; i < 17; i += 2) {
							// The cast unboxes the cell; a cell that is not a Float throws, and
							// the catch below then skips all strike marks for this row.
							if (Float.compare((float) subvector.get(i), minscorestec.get(a)) == 0) {
								if (!firstNameList.contains(j + "_" + i)) {
									firstNameList.add(j + "_" + i);
									break;
								}
							}
						}
					}

					// Blue columns start at 4 and step by 2, so only athletic scores are compared
					// here.
					for (int a = 0; a < minscoresath.size(); a++) {
						for (int i = 4; i < 17; i += 2) {
							if (Float.compare((float) subvector.get(i), minscoresath.get(a)) == 0) {
								if (!names.contains(j + "_" + i)) {
									names.add(j + "_" + i);
									break;
								}
							}
						}
					}

					minscorestec.clear();
					minscoresath.clear();

				} catch (Exception e) {
				}

				scores.clear();
			}

			// Column 19 holds the extra points from points[j][7] and overwrites any parsed value
			// there.
			if (points != null) {
				subvector.set(19, points[j][7]);
			}

			subvector.add(null);

			rows.add(subvector);
		}
		table.clearSelection();

		tableModel.setDataVector(rows, columnNames);

		applyRenderers();

		table.repaint();

		if (tableListener != null) {
			addModelListener();
		}

		setColumnWidths();

	}

	public void recalcRowTotal(int row, int column) {

		try {
			// Set Final Score in Col 20

			this.extraScore = computeTeamScore(row, false);
		} catch (Exception e) {
			this.extraScore = 0;
		}

		float extra = getExtraScore(row);

		// A positive base total gets the column 19 extra added to it; otherwise the extra alone
		// becomes the total.
		if (this.extraScore > 0.f) {
			this.extraScore += extra;
		} else {
			this.extraScore = extra;
		}

		// The place is cleared here and set again by updatePlaces after the model refresh.
		rows.get(row).set(20, this.extraScore);
		rows.get(row).set(21, null);

		clearRenderers();
		// The selection is saved before setDataVector drops it and restored after the places are
		// written.
		saveSelection();

		table.clearSelection();
		tableModel.setDataVector(rows, columnNames);

		applyRenderers();

		table.repaint();

		setColumnWidths();

		updatePlaces();

		restoreSelection();

	}

	public float computeTeamScore(int row, boolean log) {
		this.extraScore = 0;
		try {
			this.extraScore = NumberUtils.roundToTwoPlaces((float) table.getValueAt(row, 17)) + NumberUtils.roundToTwoPlaces((float) table.getValueAt(row, 18));

			this.extraScore = NumberUtils.roundToTwoPlaces(this.extraScore);

			// With integer scoring and exactly two rows, the total is the number of judges who
			// scored this row higher, e.g. red 8.1/7.9/8.0 against blue 8.0/8.0/8.0 gives red 1
			// vote and blue 1.
			if (this.intScores && table.getRowCount() == 2) {
				this.extraScore = 0;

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

				for (int i = 0; i < scores1.size(); i++) {
					if (scores1.get(i) > scores2.get(i))
						votesred++;
					if (scores1.get(i) < scores2.get(i))
						votesblue++;
				}

				if (row == 0)
					this.extraScore = votesred;

				if (row == 1)
					this.extraScore = votesblue;

				scores1.clear();
				scores2.clear();

			}
		} catch (Exception e) {
		}

		return this.extraScore;
	}

	public float getExtraScore(int row) {
		float extrascore = 0;
		try {
			extrascore = (float) table.getValueAt(row, 19);
		} catch (Exception e) {
			e.printStackTrace();
			extrascore = 0;
		}
		return extrascore;
	}

	public void recalcAllRows() {

		for (int i = 0; i < rows.size(); i++) {
			recalcRowTotal(i, 3);
		}
	}

	public void updatePlaces() {

		float totalscore = 0;

		for (int i = 0; i < rows.size(); i++) {

			try {
				totalscore = (float) table.getValueAt(i, 20);
			} catch (Exception e) {
				totalscore = 0;
			}

			// With integer scoring a total of 0 votes can still be a result, so a row with any
			// score still gets a place.
			if (totalscore > 0.f || (this.intScores && hasScore(i))) {
				int place = 0;

				place = computePlace(totalscore, i);

				try {
					rows.get(i).set(21, place);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				// Clear Place
				rows.get(i).set(21, null);
			}
		}

	}
	
	public int computePlace(float totalscore, int row) {
		int place = 1;
		
		// Unentschieden vor zustellen
		float totalscore_sum = computeTeamScore(row, false);
		float totalscoreother = 0;

		// The place is 1 plus the number of scored rows with a higher total; equal totals are
		// passed to resolveTiePlace along with this row's recomputed base total.
		for (int i = 0; i < rows.size(); i++) {
			if (i != row) {
				try {
					totalscoreother = (float) table.getValueAt(i, 20);
				} catch (Exception e) {
					// On a read failure this resets totalscore, not totalscoreother, which keeps
					// its value from the previous row.
					totalscore = 0;
				}
				if (totalscoreother > 0.f || (this.intScores && hasScore(i))) {

					// Höhere Punktzahl hat höhere Platzierung zahl (1>2)
					if (totalscoreother > totalscore) {
						place++;
					}
					
					// Gleiche Punktzahl
					if (totalscoreother == totalscore) {
						place = resolveTiePlace(place, totalscore, i, totalscore_sum, row);
					}

				}
			}
		}
		
		return place;
	}

	

	

	public Vector<Vector<Object>> buildReportRows() {

		Vector<Vector<Object>> rowdatareport = new Vector<Vector<Object>>();

		for (int j = 0; j < rows.size(); j++) {
			Vector<Object> subvector = new Vector<Object>();
			for (int i = 0; i < rows.get(j).size(); i++) {
				try {
					if (rows.get(j).get(i) != null) {

						String valstr = NameCleaner.cleanSpacedNameUpper(rows.get(j).get(i).toString());

						if (i == 0 && matchList != null && matchList.size() > 0) {
							// The match number is added only to column 0, looked up by pool and
							// 1-based row position.
							int matchnumber = MatchLookup.findMatchNumber(matchList, pool, 7, j + 1);
							if (matchnumber > 0) {
								valstr += " #" + matchnumber;
							}
						}

						try {
							//Athletename mit * versehen, wenn gesetzt war
							if (i == 1 && AppSettings.getDrawMarkSeeded().equals("true") && asteriskCounts.size() > 0&& catId == 0) {
								if (asteriskCounts.containsKey(DisplayNameUtil
										.abbreviatedName(category, rows.get(j).get(i).toString(), true))) {
									valstr += " (*" + String.valueOf(asteriskCounts
											.get(DisplayNameUtil.abbreviatedName(category, rows.get(j).get(i).toString(), true)))
											+ ")";
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Zero values are left blank in the report.
						if (valstr.equals("0") || valstr.equals("0.0")) {
							subvector.add("");
						} else {

							// A struck-out judge score is shown in parentheses in the report.
							if (this.firstNameList.contains(j + "_" + i)) {
								valstr = "(" + valstr + ")";
							}

							if (this.names.contains(j + "_" + i)) {
								valstr = "(" + valstr + ")";
							}

							subvector.add(valstr);
						}

					} else {
						subvector.add("");
					}
				} catch (Exception e) {
					subvector.add("");

				}
			}
			rowdatareport.add(subvector);
		}

		return rowdatareport;
	}

	/**
	 * It writes rows, kata assignments and score strings for this pool; showquestion is passed
	 * through.
	 */
	public void performDraw(boolean showquestion) {
		writeDraw(category, pool, rows, assignments, showquestion, catId, drawType, otherNames, settings);
	}

	// Selected row indices joined with "-"
	private String getSelectedRowsString() {
		String selstr = "";
		// Returns "" when nothing is selected; otherwise the indices are joined like "0-2-3".
		if (table.getSelectedRow() > -1) {
			for (int i = 0; i < table.getSelectedRows().length; i++) {
				if (i == 0) {
					selstr = selstr + table.getSelectedRows()[i];
				} else {
					selstr = selstr + "-" + table.getSelectedRows()[i];
				}
			}
			return selstr;
		}
		return selstr;
	}
}
