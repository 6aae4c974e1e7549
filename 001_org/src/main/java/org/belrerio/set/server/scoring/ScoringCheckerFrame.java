/*
 * Swing window that shows each referee's kata scores for the two corners, read from the red and
 * blue score maps held by the MainFrame singleton, and works out the weighted total per corner. A
 * polling thread started by startRefresh rebuilds the table from those maps every 2 s until
 * stopRefresh is called. The save button recomputes the totals, picks a winner by comparing them
 * at one-decimal precision, marks the winner through the ScoreListener, pushes the judge rows and
 * totals to the fight displays and writes the outcome to the logger. Reset empties the shared
 * maps, and closing the window resets the match and stops polling. The constructor builds the
 * table before the layout, because buildLayout wraps scoreTable in a scroll pane and creates the
 * statusLabel the polling thread uses.
 */
package org.belrerio.set.server.scoring;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.RefereeDao;
import org.belrerio.set.db.category.RefereeDao2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.matchdata.MatchReferees;
import org.belrerio.set.matchdata.RefereeMatch;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.utils.ScreenUtils;

public class ScoringCheckerFrame extends JFrame {

	private static final long serialVersionUID = 3970362580306447158L;

	private JButton saveButton;
	private JButton resetButton;
	private JXTable scoreTable;
	private DefaultTableModel tableModel;
	private Vector<String> columnNames;
	private Vector<Vector<Object>> rows;
	private JLabel statusLabel;
	private Thread refreshThread = null;
	/**
	 * Read by the polling thread once per pass; setting it true ends the loop after the current 2
	 * s sleep finishes.
	 */
	boolean refreshStopped = false;
	private JLabel titleLabel;
	private Athlete athlete1;
	private Athlete athlete2;

	private CategoryInfo category;
	private ScoreListener drawRecord;

	/**
	 * Position pair handed with tarX/tarY to drawRecord.setWinner when the first athlete wins;
	 * ath2X/ath2Y play the same part for the second athlete.
	 */
	private int ath1X;
	private int ath1Y;
	private int ath2X;
	private int ath2Y;

	private int tarX;
	private int tarY;
	
	private String matchId;

	/**
	 * Running totals for the live table; refreshTable zeroes them and then adds every row again,
	 * so they only hold the sum of the latest pass.
	 */
	private float akaTotal = 0.0f;
	private float aoTotal = 0.0f;

	/**
	 * Formats to one decimal with no forced leading digit, e.g. 7.0 becomes "7.0" and 0 becomes
	 * ".0"; used for table cells, the published totals and the log.
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("#.0");
	
	/**
	 * Rows built by the save button, one per red score key, as key, red score, blue score,
	 * criteria description, referee name, factor text; handed to the large fight display by
	 * publishResult.
	 */
	private Vector<Vector<String>> resultRows;

	public ScoringCheckerFrame(Athlete athlete1, Athlete athlete2, CategoryInfo category, ScoreListener drawRecord,
			int ath1X, int ath1Y, int ath2X, int ath2Y, int tarX, int tarY, String matchId) {

		this.drawRecord = drawRecord;
		this.athlete1 = athlete1;
		this.athlete2 = athlete2;
		this.ath1X = ath1X;
		this.ath1Y = ath1Y;
		this.ath2X = ath2X;
		this.ath2Y = ath2Y;
		this.tarX = tarX;
		this.tarY = tarY;
		this.matchId = matchId;
		this.category = category;
		
		setTitle("KATA APP Scoring Checker");
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a fixed 700x600 window on the size reported by ScreenUtils.
		setBounds((screenSize.width - 700) / 2, (screenSize.height - 600) / 2, 700, 600);
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			// Blocks until the icon image is loaded so setIconImage gets a complete image; an
			// interrupt just stops the wait.
			mt.waitForAll();
		} catch (InterruptedException e1) {
		}
		setIconImage(img);

		initTable();
		buildLayout();

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				closeWindow();
			}

		});

		setVisible(true);
		// The title label stays empty here; updateTitle fills it with the corner names and athlete
		// names.
		setAlwaysOnTop(true);
	}

	private void buildLayout() {
		setLayout(new BorderLayout());

		titleLabel = new JLabel();
		titleLabel.setFont(new Font("Dialog", 1, 14));
		titleLabel.setBackground(Color.BLACK);
		titleLabel.setForeground(Color.WHITE);
		titleLabel.setOpaque(true);
		add(titleLabel, BorderLayout.NORTH);

		add(new JScrollPane(scoreTable), BorderLayout.CENTER);

		JPanel psouth = new JPanel();
		saveButton = new JButton(Translator.translate("result.save.simple"));
		saveButton.setIcon(new ImageIcon("images/Chart19.gif"));

		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {

				// Nothing is saved while no red score has arrived; blue scores whose key has no
				// red entry never reach the totals.
				if (MainFrame.getInstance().getRefereePointsKataAppRed().size() > 0) {

					float akatotal = 0.0f;
					float aototal = 0.0f;

					String akascores = "";
					String aoscores = "";

					Iterator<Integer> it = MainFrame.getInstance().getRefereePointsKataAppRed().keySet().iterator();
					// The old vector is emptied before a new one replaces it, so each save starts
					// from an empty list of judge rows.
					if (resultRows != null) {
						resultRows.removeAllElements();
					}
					resultRows = new Vector<Vector<String>>();

					ArrayList<RefereeMatch> refMatches = RefereeDao.loadFirstPositionMatches(matchId);
					MatchReferees refereeDraw = new MatchReferees(matchId, refMatches);
					ArrayList<RefereeMatch> sortedRefs = new ArrayList<RefereeMatch>(
							refereeDraw.getReferees().size());

					// Referees are copied in the iteration order of the draw's key set, so list
					// index key - 1 is read as the referee for score key key, with keys counted
					// from 1.
					for (int i : refereeDraw.getReferees().keySet()) {
						RefereeMatch match = refereeDraw.getReferees().get(i);
						sortedRefs.add(match);
					}

					while (it.hasNext()) {
						int key = it.next();

						float factor = 1.0f;
						try {
							// A factor text that is not a number leaves the factor at 1, so the
							// score counts unweighted.
							factor = Float.parseFloat(CriteriaEditorFrame.getCriteriaFactor(key));
						} catch (NumberFormatException e) {
						}

						Vector<String> vec = new Vector<String>();
						vec.add("" + key);
						vec.add(decimalFormat.format(MainFrame.getInstance().getRefereePointsKataAppRed().get(key).getScoreValue()));
						
						// A factor above 1 is treated as a weight applied to a percentage, e.g.
						// score 80 with factor 30 adds 80 / 100 * 30 = 24; any factor of 1 or less
						// adds the raw score.
						if (factor > 1f) {
							akatotal += MainFrame.getInstance().getRefereePointsKataAppRed().get(key).getScoreValue() / 100f * factor;
						} else {
							akatotal += MainFrame.getInstance().getRefereePointsKataAppRed().get(key).getScoreValue();
						}
						akascores += decimalFormat.format(MainFrame.getInstance().getRefereePointsKataAppRed().get(key).getScoreValue());
						akascores += " | ";

						if (MainFrame.getInstance().getRefereePointsKataAppBlue().containsKey(key)) {
							
							vec.add(decimalFormat.format(MainFrame.getInstance().getRefereePointsKataAppBlue().get(key).getScoreValue()));
							if (factor > 1f) {
								aototal += MainFrame.getInstance().getRefereePointsKataAppBlue().get(key).getScoreValue() / 100f * factor;
							} else {
								aototal += MainFrame.getInstance().getRefereePointsKataAppBlue().get(key).getScoreValue();
							}
							
							aoscores += decimalFormat.format(MainFrame.getInstance().getRefereePointsKataAppBlue().get(key).getScoreValue());
							aoscores += " | ";

						} else {
							// A judge with no blue score gets "0" in the row, and nothing is added
							// to the blue total or the blue score string.
							vec.add("0");
						}
						
						vec.add(CriteriaEditorFrame.getCriteriaDescription(key));
						try {
							// If the index has no referee or the lookup fails in any way, the name
							// cell is left empty so the row keeps its six columns.
							MemberRecord referee = RefereeDao2.loadReferee(sortedRefs.get(key - 1).getRefereeId());
							// Name shown as first initial, a dot and the last name.
							vec.add(referee.getFirstName().trim().substring(0, 1) + ". " + referee.getLastName());
						} catch (Exception e) {
							vec.add("");
						}
						vec.add(CriteriaEditorFrame.getCriteriaFactor(key));
						resultRows.addElement(vec);
					}
					
					int winner = -1;
					// Totals are scaled by 10 and truncated, so they are compared to one decimal
					// place: 24.56 and 24.54 both become 245 and count as a tie.
					int akatotalint = (int) (akatotal*10);
					int aototalint = (int) (aototal*10);
					
					// winner stays -1 on a tie, so neither athlete is passed to setWinner, and
					// publishResult leaves the winner flags unchanged.
					if (akatotalint  > aototalint) {
						winner = 0;
					}
					if (akatotalint  < aototalint) {
						winner = 1;
					}
					
					System.out.println(akatotalint+ " - " + aototalint);
					
					if (winner == 0) {
						drawRecord.setWinner(ath1X, ath1Y, tarX, tarY);
					}
					if (winner == 1) {
						drawRecord.setWinner(ath2X, ath2Y, tarX, tarY);
					}
					
					publishResult(decimalFormat.format(akatotal), decimalFormat.format(aototal), akascores, aoscores, winner);

					// Logging failures are swallowed, so a missing category or athlete name cannot
					// undo a result that has already been published.
					try {
						MainFrame.getInstance().getLogger2().info("------------------------------");
						MainFrame.getInstance().getLogger2().info(
								category.getCategoryName() + ": " + athlete1.getName() + " | " + athlete2.getName() + " ID: " + matchId);

						for (int i = 0; i < resultRows.size(); i++) {
							// Each log line starts with J and the judge key and lists the row's
							// stored cells; the order of the cells follows the layout of
							// resultRows.
							MainFrame.getInstance().getLogger2().info("J" + resultRows.get(i).get(0) + ": " + resultRows.get(i).get(4) + ": " + 
						resultRows.get(i).get(1) + " - " + resultRows.get(i).get(2) + resultRows.get(i).get(4) + ": " + resultRows.get(i).get(3));
						}

						MainFrame.getInstance().getLogger2().info("Total: " + decimalFormat.format(akatotal) + " - " + decimalFormat.format(aototal));
						MainFrame.getInstance().getLogger2().info("------------------------------");
						MainFrame.getInstance().getLogger2().info(
								"Score Action: " + category.getCategoryName() + ": " + athlete1.getName() + " | " + athlete2.getName() + " ID: " + matchId + 
								" Score AKA: " + decimalFormat.format(akatotal) + " -> " + akascores + " Score AO: " + decimalFormat.format(aototal) + " -> " + aoscores);
					} catch (Exception e) {

					}

				}
			}
		});

		resetButton = new JButton(Translator.translate("general.reset2"));
		resetButton.setIcon(new ImageIcon("images/changeside.png"));
		resetButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				reset();
			}
		});

		statusLabel = new JLabel();

		// Three stacked rows: save on top, the status label whose icon shows while polling, and
		// reset at the bottom.
		psouth.setLayout(new GridLayout(3, 1));
		psouth.add(saveButton);
		psouth.add(statusLabel);
		psouth.add(resetButton);

		add(psouth, BorderLayout.SOUTH);
	}

	/**
	 * Sets up an empty four-column model; the rows are supplied later by refreshTable through
	 * setDataVector.
	 */
	public void initTable() {
		rows = new Vector<Vector<Object>>();
		columnNames = new Vector<String>();
		columnNames.add("Referee/Judge");
		columnNames.add("Score " + AppConstants.getFirstCorner());
		columnNames.add("Score " + AppConstants.getSecondCorner());
		columnNames.add("Criteria");
		
		tableModel = new DefaultTableModel(rows, columnNames) {

			private static final long serialVersionUID = -8822296919840822665L;
			// The column classes send both score columns to the Float renderer below, and the flag
			// array makes every cell read-only.
			Class[] columnClasses = { String.class, Float.class, Float.class, String.class };
			boolean[] editableColumns = new boolean[] { false, false, false, false };

			public Class getColumnClass(int columnIndex) {
				return columnClasses[columnIndex];
			}

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return editableColumns[columnIndex];
			}

		};

		scoreTable = new JXTable(tableModel);
		scoreTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		scoreTable.getTableHeader().setReorderingAllowed(false);
		scoreTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		scoreTable.setRolloverEnabled(true);
		scoreTable.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));

		// Sorting is off so the sum row added by refreshTable stays below the judge rows.
		scoreTable.setSortable(false);

		// Renders Float cells right-aligned with the one-decimal format, and blank when the value
		// is null.
		scoreTable.setDefaultRenderer(Float.class, new DefaultTableCellRenderer() {
			private static final long serialVersionUID = -5594917146214994691L;

			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
				if (value != null) {
					setText(decimalFormat.format((Float) value));
				} else {
					setText("");
				}
				
				setHorizontalAlignment(JLabel.RIGHT);
				return this;
			}
		});

		scoreTable.getTableHeader().setDefaultRenderer(new HeaderRenderer());

	}

	public void refreshTable() {
		// A fresh row vector is built on every pass and swapped into the model at the end, so the
		// table never shows a half-built list.
		rows = new Vector<Vector<Object>>();

		resetTotals();
		
		Iterator<Integer> it = MainFrame.getInstance().getRefereePointsKataAppRed().keySet().iterator();
		while (it.hasNext()) {
			
			int key = it.next();
			
			float factor = 1.0f;
			try {
				factor = Float.parseFloat(CriteriaEditorFrame.getCriteriaFactor(key));
			} catch (NumberFormatException e) {
			}

			Vector<Object> subvector = new Vector<Object>();
			// Live rows carry the score values as Floats, while the saved rows in resultRows hold
			// formatted strings.
			subvector.add("Referee/Judge " + key);
			subvector.add(MainFrame.getInstance().getRefereePointsKataAppRed().get(key).getScoreValue());
			
			if (factor > 1f) {
				// Same weighting as the save button, e.g. 90 with factor 20 adds 18, so the live
				// sum matches the saved total.
				akaTotal += MainFrame.getInstance().getRefereePointsKataAppRed().get(key).getScoreValue() / 100f * factor;
			} else {
				akaTotal += MainFrame.getInstance().getRefereePointsKataAppRed().get(key).getScoreValue();
			}

			if (MainFrame.getInstance().getRefereePointsKataAppBlue().containsKey(key)) {
				subvector.add(MainFrame.getInstance().getRefereePointsKataAppBlue().get(key).getScoreValue());
				
				if (factor > 1f) {
					aoTotal += MainFrame.getInstance().getRefereePointsKataAppBlue().get(key).getScoreValue() / 100f * factor;
				} else {
					aoTotal += MainFrame.getInstance().getRefereePointsKataAppBlue().get(key).getScoreValue();
				}
			} else {
				// A missing blue score shows as 0 in the table, matching the "0" used by the save
				// button.
				subvector.add(new Float(0));
			}
			try {
				subvector.add(CriteriaEditorFrame.getCriteriaDescription(key));
			} catch (Exception e) {
				subvector.add("");
			}
			rows.add(subvector);
		}
		
		// The sum row is added only when there is at least one red score, so an empty map gives an
		// empty table.
		if (MainFrame.getInstance().getRefereePointsKataAppRed().size() > 0) {
			Vector<Object> subvector = new Vector<Object>();
			subvector.add(Translator.translate("general.sum"));
			subvector.add(akaTotal);
			subvector.add(aoTotal);
			subvector.add("");
			rows.add(subvector);
		}
		
		scoreTable.clearSelection();
		tableModel.setDataVector(rows, columnNames);

		scoreTable.repaint();
	}

	/**
	 * Clears the saved rows and both shared score maps, then redraws, which leaves the table
	 * empty; errors from the redraw are ignored.
	 */
	public void reset() {
		if (resultRows != null) {
			resultRows.removeAllElements();
		}
		MainFrame.getInstance().getRefereePointsKataAppRed().clear();
		MainFrame.getInstance().getRefereePointsKataAppBlue().clear();
		resetTotals();
		try {
			refreshTable();
		} catch (Exception e) {

		}

	}

	/**
	 * Polls the shared score maps and rebuilds the table every 2000 ms until stopRefresh is
	 * called. A second call while the thread runs does not start another one.
	 */
	public void startRefresh() {
		// The flag is cleared before the liveness check, so calling this within 2 s of stopRefresh
		// revives the thread that is still sleeping instead of starting a second one.
		refreshStopped = false;
		if (refreshThread == null || !refreshThread.isAlive()) {
			refreshThread = new Thread("KATA App Scoring Checker") {
				public void run() {
					// The loading icon marks that polling is active and is removed after the loop
					// exits.
					statusLabel.setIcon(new ImageIcon("images/ajax_loading.gif"));
					while (!refreshStopped) {
						try {
							// A failed refresh is ignored so one bad pass does not end polling.
							refreshTable();
						} catch (Exception e) {

						}
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
						}
					}
					statusLabel.setIcon(null);
				}
			};
			refreshThread.start();
		}
	}

	public void stopRefresh() {
		refreshStopped = true;
	}

	private void resetTotals() {
		akaTotal = 0.0f;
		aoTotal = 0.0f;
	}

	/**
	 * Resets the match held by MainFrame, clears the saved rows and asks the polling thread to
	 * stop, then disposes the window; the thread may run one more pass after the window is gone.
	 */
	public void closeWindow() {
		
		MainFrame.getInstance().getKatappMatch().reset();
		
		if (resultRows != null) {
			resultRows.removeAllElements();
		}
		stopRefresh();
		setVisible(false);
		dispose();
	}

	public void updateTitle() {
		titleLabel.setText(AppConstants.getFirstCorner() + ": " + athlete1.getName() + " / " + AppConstants.getSecondCorner() + ": " + athlete2.getName());
	}

	/**
	 * Header renderer with white bold text on black; one instance is reused for every header cell.
	 */
	private class HeaderRenderer extends JLabel implements TableCellRenderer {

		private static final long serialVersionUID = 8165804325982633815L;

		public HeaderRenderer() {
			setOpaque(true);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {

			try {
				if (value != null) {
					setText(value.toString());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			setFont(new Font("Dialog", 1, 12));
			setForeground(Color.WHITE);
			setBackground(Color.BLACK);
			setHorizontalAlignment(JLabel.CENTER);

			Border b = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setBorder(b);
			return this;
		}

		/**
		 * These overrides are left empty, as in Swing's own renderers, because the label is only
		 * used to paint cells and does not need layout or property-change work.
		 */
		public void validate() {
		}

		public void revalidate() {
		}

		protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		}

		public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
		}
	}

	public void publishResult(String akatotalscore, String aototalscore, String allscoreaka, String allscoreao, int winner) {
		
		// Nothing is published unless the small fight display exists; when it does, the large
		// display is also used, so both are expected to be present together.
		if (MainFrame.getInstance().getShowFightSmall() != null) {
		
		// The large display receives the judge rows, while the small display receives only the two
		// formatted totals.
		MainFrame.getInstance().getShowFight().setJudgeResults(resultRows);
		
		if (winner == 0) {
			MainFrame.getInstance().getShowFightSmall().setAkaWinner(true);
			MainFrame.getInstance().getShowFightSmall().setAoWinner(false);
			MainFrame.getInstance().getShowFight().setAkaWinner(true);
			MainFrame.getInstance().getShowFight().setAoWinner(false);
		}
		
		if (winner == 1) {
			MainFrame.getInstance().getShowFightSmall().setAkaWinner(false);
			MainFrame.getInstance().getShowFightSmall().setAoWinner(true);
			MainFrame.getInstance().getShowFight().setAkaWinner(false);
			MainFrame.getInstance().getShowFight().setAoWinner(true);
		}
		
		MainFrame.getInstance().getShowFightSmall().applyScores(akatotalscore, aototalscore, "", "");
		
		
		}
		
	}

}
