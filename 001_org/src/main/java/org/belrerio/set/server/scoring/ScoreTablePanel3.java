/*
 * A Swing panel that shows one performer's judge scores in two score sets, red and blue, and sends
 * the result to a PointsDrawPanel. refreshTable copies the score maps held by MainFrame into
 * redScores and blueScores, one rounded value per judge. It then rebuilds the table, brackets the
 * scores left out of the count, and adds subtotal, factor and total rows. redTotal, blueTotal and
 * the min/max helpers read only those two copies, so they reflect the last refresh. A poll thread
 * repeats that refresh every two seconds, and submitResult encodes the refreshed scores into one
 * string that the static parse methods later split again.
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
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.core.model.ScoreRecord;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.sound.SoundPlayer;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.NumberUtils;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.setppitf.anzeige.utils.ImageUtils;

/**
 * The panel is not thread-safe in general: refreshTable and submitResult are synchronized on it,
 * and the poll thread runs refreshTable on the event thread through invokeAndWait.
 */
public class ScoreTablePanel3 extends JPanel {
	private static final long serialVersionUID = 3970362580306447158L;

	private JButton saveButton;
	private JButton disqualifyButton;
	private JXTable scoreTable;
	
	private DefaultTableModel tableModel;
	
	private Vector<String> columnNames;
	private Vector<Vector<Object>> rowData;
	private JLabel loadingLabel;
	/**
	 * Holds the current poller. startPolling checks isAlive so that a second call while it runs
	 * does not start another thread.
	 */
	private Thread pollThread = null;
	/**
	 * Read by the poll loop once per pass, so a stop takes effect only after the current refresh
	 * and the two-second sleep.
	 */
	boolean pollingStopped = false;
	private JLabel nameLabel;
	private String name;
	private CategoryInfo category;
	private CompetitionSettings event;
	private PointsDrawPanel submitter;
	/**
	 * Prints with DOWN rounding set in the constructor, so 7.456 shows as "7.45" and 7.50 as
	 * "7.5", because the minimum fraction digits are set to 0.
	 */
	private DecimalFormat format = new DecimalFormat("#.00");
	/**
	 * Only ever cleared in this class, by reset and shutdown.
	 */
	private Vector<Vector<String>> resultRows;

	/**
	 * Public weights that refreshTable resets on every pass, so any value set from outside lasts
	 * only until the next refresh.
	 */
	public BigDecimal redFactor = new BigDecimal("0.7");
	public BigDecimal blueFactor = new BigDecimal("0.3");

	/**
	 * Keyed by judge number. TreeMap iteration is ascending by key, which isContinuous and the row
	 * order of submitResult depend on. Both maps are rebuilt from scratch by each refreshTable.
	 */
	private TreeMap<Integer, BigDecimal>  redScores = new TreeMap<Integer, BigDecimal>();
	private TreeMap<Integer, BigDecimal>  blueScores = new TreeMap<Integer, BigDecimal>();
	
	/**
	 * Set back to true by reset, cleared after the first screenshot, so a full score set is
	 * captured at most once per performer.
	 */
	private boolean screenshotPending = true;
	
	/**
	 * The three later setters need the constructor to finish first: initTable reads event for the
	 * draw mode, and initLayout needs the table it built.
	 */
	public ScoreTablePanel3(String ath1, CategoryInfo cat, PointsDrawPanel pkt, CompetitionSettings catevent) {
		this.submitter = pkt;
		this.name = ath1;
		this.category = cat;
		this.event = catevent;

		// The pattern's two fixed decimals are overridden here: at most two digits, none forced,
		// cut toward zero.
		format.setRoundingMode(RoundingMode.DOWN);
		format.setGroupingUsed(true);
		format.setMaximumFractionDigits(2);
		format.setMinimumFractionDigits(0);

		// Centres a 500 by 500 box: on a 1920 by 1080 screen the origin is (710, 290).
		Dimension screenSize = ScreenUtils.getScreenSize2();
		setBounds((screenSize.width - 500) / 2, (screenSize.height - 500) / 2, 500, 500);

		// The MediaTracker blocks the constructor until the logo image has loaded or failed; an
		// interrupt simply ends the wait.
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}

		// initTable must run first, because initLayout wraps scoreTable in the scroll pane.
		initTable();
		initLayout();
	}

	private void initLayout() {
		setLayout(new BorderLayout());

		nameLabel = new JLabel();
		nameLabel.setFont(new Font("Dialog", Font.BOLD, 14));
		nameLabel.setBackground(Color.BLACK);
		nameLabel.setForeground(Color.WHITE);
		nameLabel.setOpaque(true);
		add(nameLabel, BorderLayout.NORTH);

		add(new JScrollPane(scoreTable), BorderLayout.CENTER);

		JPanel psouth = new JPanel();

		// The button text is built from two translated keys joined by a slash.
		saveButton = new JButton(Translator.translate("result.save.simple") + "/" + Translator.translate("maindata.update"));
		saveButton.setIcon(new ImageIcon("images/Chart19.gif"));
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Saving needs at least one red score in MainFrame and a non-empty performer name;
				// otherwise the click does nothing, with no message.
				if((MainFrame.getInstance().getRefereePointsKataAppRed().size() > 0) && (!name.equals(""))) {
					submitResult();
				}
			}
		});
		
		disqualifyButton = new JButton("Disqualification");
		disqualifyButton.setIcon(new ImageIcon("images/delete.png"));
		disqualifyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Sends a fixed all-zero brace list straight to the submitter, so parseTotalScores
				// or parseScoreAt on that string yields only zeros. It skips isContinuous and the
				// table entirely.
				submitter.applyScoresByName(name, "{0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;}");
			}
		});

		loadingLabel = new JLabel();
		loadingLabel.setHorizontalAlignment(0);

		// Three stacked rows: save button, loading indicator set by the poll thread,
		// disqualification button.
		psouth.setLayout(new GridLayout(3, 1));
		psouth.add(saveButton);
		psouth.add(loadingLabel);
		psouth.add(disqualifyButton);

		add(psouth, BorderLayout.SOUTH);
		
	}

	/**
	 * Public and it replaces scoreTable and tableModel. Calling it after construction leaves the
	 * old table in the layout.
	 */
	public void initTable() {
		rowData = new Vector<Vector<Object>>();
		columnNames = new Vector<String>();
		
		// draw mode 34 shows a single score column per judge
		if(event.getDrawMode() == 34) {
			columnNames.add("JUDGE");
			columnNames.add("SCORE");
			columnNames.add("");
		} else {
			columnNames.add("REF"); 
			columnNames.add("TEC"); 
			columnNames.add("ATH"); 
		}

		// Both draw modes have three columns, so the three-entry arrays below match every column
		// index the table can ask for.
		tableModel = new DefaultTableModel(rowData, columnNames) {
			private static final long serialVersionUID = -8822296919840822665L;

			// Every column is typed as String and read-only. Cells hold the judge number as an
			// Integer and the factors as BigDecimal, and both are still shown through toString.
			Class[] columnClasses = new Class[] {String.class, String.class, String.class};
			boolean[] columnEditable = new boolean[] {false, false, false};

			public Class getColumnClass(int columnIndex) {
				return columnClasses[columnIndex];
			}

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return columnEditable[columnIndex];
			}
		};
		
		// Sorting is off so the summary rows stay under the judge rows in the order they were
		// added.
		scoreTable = new JXTable(tableModel);
		scoreTable.setAutoResizeMode(JXTable.AUTO_RESIZE_ALL_COLUMNS);
		scoreTable.getTableHeader().setReorderingAllowed(false);
		scoreTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scoreTable.setRolloverEnabled(true);
		scoreTable.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
		scoreTable.setSortable(false);
		// Column 1 always gets the striped renderer; column 2 only when it carries blue scores.
		scoreTable.getColumnModel().getColumn(1).setCellRenderer(new StripedCellRenderer());
		
		if(event.getDrawMode() != 34) {
			scoreTable.getColumnModel().getColumn(2).setCellRenderer(new StripedCellRenderer());
		}
		
		// In draw mode 34 the third column stays empty, so it is narrowed to a preferred width of
		// 5.
		if(event.getDrawMode() == 34) {
			TableColumn column = null;
			column = scoreTable.getColumnModel().getColumn(2);
			column.setPreferredWidth(5);
		}
		
	    // The header uses the same shared HeaderRenderer for every column.
	    scoreTable.getTableHeader().setDefaultRenderer(new HeaderRenderer());
	}
	
	/**
	 * Walks the red judges and checks that each has a non-zero score in both colours. An empty red
	 * map returns true, and refreshTable then selects the weighted factors.
	 */
	public boolean hasAllScores() {
		Iterator<Integer> itfirst = MainFrame.getInstance().getRefereePointsKataAppRed().keySet().iterator();
		while(itfirst.hasNext()) {
			int key = itfirst.next();
			// The compare is on the raw score values, not rounded ones: a score of 0.04 passes
			// here even though roundToOneDecimal may later make it 0.0.
			if(MainFrame.getInstance().getRefereePointsKataAppRed().get(key).getScoreValue() == 0 || MainFrame.getInstance().getRefereePointsKataAppBlue().get(key).getScoreValue() == 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Synchronized with submitResult so that a save never reads redScores while a refresh is
	 * rebuilding them.
	 */
	public synchronized void refreshTable() {
		// Empties the model's rows in place; the new rows are added below and announced by
		// fireTableDataChanged.
		tableModel.getDataVector().removeAllElements();
		
		// Clearing first means a judge removed from the MainFrame maps also drops out of the
		// totals.
		clearScores();
		
		// First pass: only fills the score maps, because the exclusion checks in the second pass
		// need min and max over all judges.
		Iterator<Integer> itfirst = MainFrame.getInstance().getRefereePointsKataAppRed().keySet().iterator();
		while(itfirst.hasNext()) {
			int key = itfirst.next();
			redScores.put(key, NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppRed().get(key).getScoreValue()));
			
			// A blue entry is added only when that judge also has a blue score, so blueScores can
			// hold fewer judges than redScores.
			if(MainFrame.getInstance().getRefereePointsKataAppBlue().containsKey(key)) {
				if(event.getDrawMode() == 34) {
					blueScores.put(key, new BigDecimal("0"));
				} else {
					blueScores.put(key, NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppBlue().get(key).getScoreValue()));
				}
			}
		}
		
		// The 0.7 and 0.3 weights apply once every judge has both scores; while some judge still
		// has a zero score in either colour, or in draw mode 34, both factors are 1.
		if(!this.hasAllScores() || event.getDrawMode() == 34) {
			redFactor = new BigDecimal("1");
			blueFactor = new BigDecimal("1");
		} else {
			redFactor = new BigDecimal("0.7");
			blueFactor = new BigDecimal("0.3");
		}

		// Each flag lets only one judge be bracketed per role. With red scores 7.0, 7.0, 7.5 and
		// more, the first 7.0 takes the minimum, and the second takes the second minimum, since
		// secondMinRed also returns 7.0.
		boolean redminfound = false;
		boolean redmaxfound = false;
		boolean blueminfound = false;
		boolean bluemaxfound = false;
		
		boolean redminfound2 = false;
		boolean redmaxfound2 = false;
		boolean blueminfound2 = false;
		boolean bluemaxfound2 = false;
		
		// Second pass: one row per red judge, in ascending key order.
		Iterator<Integer> it = MainFrame.getInstance().getRefereePointsKataAppRed().keySet().iterator();
		while(it.hasNext()) {
			int key = it.next();
			Vector<Object> subvector = new Vector<Object>();
			
			// Column 0 holds the judge number as an Integer.
			subvector.add(key);
			
			try {
				BigDecimal redscore = NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppRed().get(key).getScoreValue());
				BigDecimal bluescore = NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppBlue().get(key).getScoreValue());
				if(event.getDrawMode() == 34) {
					bluescore = new BigDecimal("0");
				}
				// The four-score drop applies with seven or more judges, outside draw mode 34, and
				// only when neither the category name nor the event designation contains "PARA" in
				// any case.
				if(redScores.size() > 6 && event.getDrawMode() != 34 && category.getCategoryName().toUpperCase().indexOf("PARA") == -1 && EventData.getInstance().getDesignation().toUpperCase().indexOf("PARA") == -1) {
					// Any of the four roles still open marks this score. The inner chain then
					// claims the first open role in the order min, max, second min, second max.
					if((redscore.compareTo(maxRed()) == 0 && !redmaxfound) || (redscore.compareTo(minRed()) == 0 && !redminfound) || (redscore.compareTo(secondMaxRed()) == 0 && !redmaxfound2) || (redscore.compareTo(secondMinRed()) == 0 && !redminfound2)) {
						if(redscore.compareTo(minRed()) == 0 && !redminfound) {
							redminfound = true;
						} else if(redscore.compareTo(maxRed()) == 0 && !redmaxfound) {
							redmaxfound = true;
						} else if(redscore.compareTo(secondMinRed()) == 0 && !redminfound2) {
							redminfound2 = true;
						} else if(redscore.compareTo(secondMaxRed()) == 0 && !redmaxfound2) {
							redmaxfound2 = true;
						}
						// Parentheses mark a score that redTotal leaves out, e.g. "(6.8)".
						subvector.add("(" + format.format(redscore) + ")");
					} else {
						subvector.add(format.format(redscore));
					}
					// Same four-role test on the blue score, with its own flags, so the red and
					// blue exclusions are chosen independently.
					if((bluescore.compareTo(maxBlue()) == 0 && !bluemaxfound) || (bluescore.compareTo(minBlue()) == 0 && !blueminfound) || (bluescore.compareTo(secondMaxBlue()) == 0 && !bluemaxfound2) || (bluescore.compareTo(secondMinBlue()) == 0 && !blueminfound2)) {
						if(bluescore.compareTo(minBlue()) == 0 && !blueminfound) {
							blueminfound = true;
						} else if(bluescore.compareTo(maxBlue()) == 0 && !bluemaxfound) {
							bluemaxfound = true;
						} else if(bluescore.compareTo(secondMinBlue()) == 0 && !blueminfound2) {
							blueminfound2 = true;
						} else if(bluescore.compareTo(secondMaxBlue()) == 0 && !bluemaxfound2) {
							bluemaxfound2 = true;
						}
						subvector.add("(" + format.format(bluescore) + ")");
					} else {
						subvector.add(format.format(bluescore));
					}
				} else {
					// With four to six judges, or in PARA or mode 34, only the single highest and
					// lowest are bracketed. With three or fewer judges nothing is bracketed.
					if(redScores.size() > 3 && ((redscore.compareTo(maxRed()) == 0 && !redmaxfound) || (redscore.compareTo(minRed()) == 0 && !redminfound))) {
						if(redscore.compareTo(minRed()) == 0 && !redminfound) {
							redminfound = true;
						} else if(redscore.compareTo(maxRed()) == 0 && !redmaxfound) {
							redmaxfound = true;
						}
						subvector.add("(" + format.format(redscore) + ")");
					} else {
						subvector.add(format.format(redscore));
					}
					// Blue gets no brackets in draw mode 34, where its cell is left blank.
					if(event.getDrawMode() != 34 && (blueScores.size() > 3 && ((bluescore.compareTo(maxBlue()) == 0 && !bluemaxfound) || (bluescore.compareTo(minBlue()) == 0 && !blueminfound)))) {
						if(bluescore.compareTo(minBlue()) == 0 && !blueminfound) {
							blueminfound = true;
						} else if(bluescore.compareTo(maxBlue()) == 0 && !bluemaxfound) {
							bluemaxfound = true;
						}
						subvector.add("(" + format.format(bluescore) + ")");
					} else if(event.getDrawMode() == 34) {
						subvector.add("");
					} else {
						subvector.add(format.format(bluescore));
					}
				}
			} catch (Exception e) {
				// Any failure in the score handling still yields a full three-column row, with
				// blank score cells.
				subvector.add("");
				subvector.add("");
			}
			
			tableModel.addRow(subvector);
		}
		
		// Four summary rows follow the judge rows, so the table holds judges plus four rows;
		// screenshot detection below relies on that count.
		if(MainFrame.getInstance().getRefereePointsKataAppRed().size() > 0) {
			Vector<Object> subvector = new Vector<Object>();
			subvector.add("Sub Total");
			// Sub Total is the count after exclusions and the zero rule in redTotal, before
			// weighting.
			subvector.add(format.format(redTotal()).toString());
			if(event.getDrawMode() == 34) {
				subvector.add("");
			} else {
				subvector.add(format.format(blueTotal()).toString());
			}
			tableModel.addRow(subvector);
			
			Vector<Object> subvector1 = new Vector<Object>();
			subvector1.add("Factor");
			// The factors go into the cell as BigDecimal, so they show as "0.7" or "1" through
			// toString rather than through format.
			subvector1.add(redFactor);
			if(event.getDrawMode() == 34) {
				subvector1.add("");
			} else {
				subvector1.add(blueFactor);
			}
			tableModel.addRow(subvector1);

			Vector<Object> subvector2 = new Vector<Object>();
			subvector2.add("Total");
			// Weighted total, cut to two decimals: a subtotal of 22.5 times 0.7 gives 15.75.
			subvector2.add(format.format(roundScore(redTotal().multiply(redFactor))).toString());
			if(event.getDrawMode() == 34) {
				subvector2.add("");
			} else {
				subvector2.add(format.format(roundScore(blueTotal().multiply(blueFactor))).toString());
			}
			tableModel.addRow(subvector2);
			
			
			Vector<Object> subvector3 = new Vector<Object>();
			subvector3.add("Sum Total");
			// Each weighted total is cut to two decimals before adding, so the sum can differ from
			// cutting the sum once.
			subvector3.add(format.format(roundScore(redTotal().multiply(redFactor)).add(roundScore(blueTotal().multiply(blueFactor)))).toString());
			subvector3.add("");
			tableModel.addRow(subvector3);
			
		}
		
		
		// Clearing the selection before the data-change event avoids a selection pointing at a row
		// index from the previous rebuild.
		scoreTable.clearSelection();
		
		tableModel.fireTableDataChanged();
		
		// Eleven rows means seven judges plus four summary rows. Nine rows means five judges,
		// accepted when MainFrame lists five referees or the setting reads exactly "true".
		if(screenshotPending && (scoreTable.getRowCount() == 11 || (scoreTable.getRowCount() == 9 && MainFrame.getInstance().getRefereesKataApp().size() == 5) || (scoreTable.getRowCount() == 9 && AppSettings.getSetWkfKataAppPeepOn5Referees().equals("true")))) {
			new SoundPlayer("sounds/beep-9.wav").start();
			
			
			// Cleared right away, so the refreshes that follow every two seconds do not take more
			// shots.
			screenshotPending = false;
			
			
			try {
				// Creates the folder, including parents, on first use.
				File file2 = new File("log/katapp_screenshots");	
				if(!file2.exists()) {
					file2.mkdirs();
				}
				
				// The file is named from the current date and time, so each capture gets its own
				// file; a failure is only printed.
				ImageUtils.saveComponentAsImageFull(this, "log/katapp_screenshots", DateUtils.currentDateTimeFileName() + ".jpg");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Clears the shared MainFrame score maps, not only this panel, so any other reader of them
	 * also sees them empty.
	 */
	public void reset() {
		if(resultRows != null) {
			resultRows.removeAllElements();
		}
		name = "";
		MainFrame.getInstance().getRefereePointsKataAppRed().clear();
		MainFrame.getInstance().getRefereePointsKataAppBlue().clear();
		
		try {
			// With no red scores the refresh adds no rows, and it cannot take a screenshot, since
			// the row count is zero.
			refreshTable();
		} catch (Exception e) {
		}
		
		// Set only after the refresh, ready for the next performer.
		screenshotPending = true;
	}

	/**
	 * A new poll thread is created when none is running; after stopPolling the old thread ends on
	 * its next loop, and a call before that only clears the flag.
	 */
	public void startPolling() {

		// The flag is cleared before the liveness check, so a thread still finishing its sleep
		// after stopPolling keeps looping instead of ending.
		pollingStopped = false;

		if(pollThread == null || !pollThread.isAlive()) {
			// The thread is created anew each time, because a Java Thread cannot be restarted.
			pollThread = new Thread("WKF KATA App Scoring Checker") {
				public void run() {
					// Shows the animated loading icon while polling runs; it is removed when the
					// loop ends.
					loadingLabel.setIcon(new ImageIcon("images/ajax_loading.gif"));

					while(!pollingStopped) {
						try {
							// invokeAndWait runs the refresh on the event thread and blocks the
							// poller until it is done, so refreshes never overlap. Its exceptions
							// are dropped, so a failed refresh only skips one pass.
							SwingUtilities.invokeAndWait(() -> refreshTable());
						} catch (Exception e) {}
						
						try {
							// Two-second pause between refreshes.
							Thread.sleep(2000);
						} catch (InterruptedException e) {
						}
					}

					loadingLabel.setIcon(null);
				}
			};
			pollThread.start();
		}
	}

	/**
	 * Only sets the flag; the thread ends on its next loop check, up to one refresh and two
	 * seconds later.
	 */
	public void stopPolling() {
		pollingStopped = true;
	}
	
	/**
	 * Resets MainFrame's match state and clears the result rows before stopping the poller, which
	 * may still run one more refresh.
	 */
	public void shutdown() {
		// Unlike reset, this leaves the score maps and the name as they are.
		MainFrame.getInstance().getKatappMatch().reset();
		
		if(resultRows != null) {
			resultRows.removeAllElements();
		}
		
		stopPolling();
	}
	
	/**
	 * Sets the label text as well; the save guard and applyScoresByName both use this name.
	 */
	public void setName(String newName) {
		this.name = newName;
		nameLabel.setText(name);
	}
	
		
	/**
	 * Static, and it does nothing unless MainFrame's small display exists. winner 0 marks red
	 * (aka) and 1 marks blue (ao) on both displays; any other value leaves the winner flags as
	 * they were.
	 */
	public static void publishWinner(String akatotalscore, String aototalscore, String allscoreaka, String allscoreao, int winner) {
		if(MainFrame.getInstance().getShowFightSmall() != null) {
			if(winner == 0) {
				MainFrame.getInstance().getShowFightSmall().setAkaWinner(true);
				MainFrame.getInstance().getShowFightSmall().setAoWinner(false);
				
				MainFrame.getInstance().getShowFight().setAkaWinner(true);
				MainFrame.getInstance().getShowFight().setAoWinner(false);
			}
			if(winner == 1) {
				MainFrame.getInstance().getShowFightSmall().setAkaWinner(false);
				MainFrame.getInstance().getShowFightSmall().setAoWinner(true);
				
				MainFrame.getInstance().getShowFight().setAkaWinner(false);
				MainFrame.getInstance().getShowFight().setAoWinner(true);
			}
			// Only the small display receives the score strings.
			MainFrame.getInstance().getShowFightSmall().applyScores(akatotalscore, aototalscore, allscoreaka, allscoreao);
		}
	}
	

	/**
	 * Sums every red score, removes the extremes that the table brackets, then applies the zero
	 * rule. Example with five judges 7.0, 7.5, 8.0, 8.2 and 6.8: the sum is 37.5, and removing 8.2
	 * and 6.8 leaves 22.5.
	 */
	public BigDecimal redTotal() {
		BigDecimal totalscoresred = new BigDecimal(0);
		int zerocount = 0;
		
		Iterator<Integer> it = redScores.keySet().iterator();
		while(it.hasNext()) {
			int key = it.next();
			totalscoresred = totalscoresred.add(redScores.get(key));
			// Counts scores at or below zero for the majority rule below.
			if(redScores.get(key).compareTo(new BigDecimal(0)) <= 0) {
				zerocount++;
			}
		}
		
		// Draw mode 34 removes only the single highest and lowest, and only with four or more
		// judges.
		if(event.getDrawMode() == 34) {
			if(redScores.size() > 3) {
				totalscoresred = totalscoresred.subtract(maxRed()).subtract(minRed());
			}
		} else {
			// With three or fewer judges nothing is removed and the plain sum is returned.
			if(redScores.size() > 3 && redScores.size() < 7) {
				totalscoresred = totalscoresred.subtract(maxRed()).subtract(minRed());
			} else if(redScores.size() > 6) {
				// The PARA check matches the one in refreshTable, so the count and the brackets
				// leave out the same scores.
				if(category.getCategoryName().toUpperCase().indexOf("PARA") > -1 || EventData.getInstance().getDesignation().toUpperCase().indexOf("PARA") > -1) {
					totalscoresred = totalscoresred.subtract(maxRed()).subtract(minRed());
				} else {
					totalscoresred = totalscoresred.subtract(maxRed()).subtract(minRed()).subtract(secondMaxRed()).subtract(secondMinRed());
				}
			}
		}
		
		// Integer division: with five judges the total becomes 0 only when three or more scores
		// are zero, since 2 > 5/2 is false. An empty map gives 0 > 0, false, so the result is
		// 0.00.
		if(zerocount > redScores.size() / 2) {
			totalscoresred = new BigDecimal(0);
		}
		
		// Cut, not rounded, to two decimals.
		return roundScore(totalscoresred);
	}

	/**
	 * Mirrors redTotal on blueScores. In draw mode 34 every blue value is 0, so the zero rule
	 * makes this 0 whenever any judge is listed.
	 */
	public BigDecimal blueTotal() {
		BigDecimal totalscoresblue = new BigDecimal(0);
		int zerocount = 0;

		Iterator<Integer> it = blueScores.keySet().iterator();
		while(it.hasNext()) {
			int key = it.next();
			totalscoresblue = totalscoresblue.add(blueScores.get(key));
			if(blueScores.get(key).compareTo(new BigDecimal(0)) <= 0) {
				zerocount++;
			}
		}
		
		if(event.getDrawMode() == 34) {
			if(blueScores.size() > 3) {
				totalscoresblue = totalscoresblue.subtract(maxBlue()).subtract(minBlue());
			}
		} else {
			if(blueScores.size() > 3 && blueScores.size() < 7) {
				totalscoresblue = totalscoresblue.subtract(maxBlue()).subtract(minBlue());
			} else if(blueScores.size() > 6) {
				if(category.getCategoryName().toUpperCase().indexOf("PARA") > -1 || EventData.getInstance().getDesignation().toUpperCase().indexOf("PARA") > -1) {
					totalscoresblue = totalscoresblue.subtract(maxBlue()).subtract(minBlue());
				} else {
					totalscoresblue = totalscoresblue.subtract(maxBlue()).subtract(minBlue()).subtract(secondMaxBlue()).subtract(secondMinBlue());
				}
			}
		}
		
		if(zerocount > blueScores.size() / 2) {
			totalscoresblue = new BigDecimal(0);
		}
		
		return roundScore(totalscoresblue);
	}
	
	/**
	 * Returns 0 for an empty collection, because Collections.max then throws and the throw is
	 * swallowed. submitResult relies on that when no score was excluded.
	 */
	public BigDecimal maxValue(Collection<BigDecimal> coll) {
		BigDecimal maxvalue = new BigDecimal(0);
		try {
			maxvalue = Collections.max(coll);
		} catch (Exception e) {
		}
		return maxvalue;
	}
	
	public BigDecimal minValue(Collection<BigDecimal> coll) {
		BigDecimal minvalue = new BigDecimal(0);
		try {
			minvalue = Collections.min(coll);
		} catch (Exception e) {
		}
		return minvalue;
	}
	
	/**
	 * With three or more values, sorts the caller's list in place and returns element 1. Below
	 * that, it returns the minimum, or 0 when the list is empty.
	 */
	public BigDecimal secondSmallest(ArrayList<BigDecimal> coll) {
		BigDecimal minvalue = new BigDecimal(0);
		if(coll.size() >= 3) {
			try {
				// The argument is modified: after the call, the caller's list is in ascending
				// order.
				Collections.sort(coll);
				return coll.get(1);
			} catch (Exception e) {
			}
		} else {
			return minValue(coll);
		}
		return minvalue;
	}
	
	/**
	 * Same as secondSmallest but returns element 2. Below three values it returns the maximum, or
	 * 0 when empty.
	 */
	public BigDecimal thirdSmallest(ArrayList<BigDecimal> coll) {
		BigDecimal minvalue = new BigDecimal(0);
		if(coll.size() >= 3) {
			try {
				Collections.sort(coll);
				return coll.get(2);
			} catch (Exception e) {
			}
		} else {
			return maxValue(coll);
		}
		return minvalue;
	}
	
	/**
	 * Each of these four min/max lookups returns 0 for an empty map instead of failing.
	 */
	public BigDecimal maxRed() {
		BigDecimal maxvalue = new BigDecimal(0);
		try {
			maxvalue = Collections.max(redScores.values());
		} catch (Exception e) {
		}
		return maxvalue;
	}
	
	public BigDecimal maxBlue() {
		BigDecimal maxvalue = new BigDecimal(0);
		try {
			maxvalue = Collections.max(blueScores.values());
		} catch (Exception e) {
		}
		return maxvalue;
	}
	
	public BigDecimal minRed() {
		BigDecimal minvalue = new BigDecimal(0);
		try {
			minvalue = Collections.min(redScores.values());
		} catch (Exception e) {
		}
		return minvalue;
	}
	
	public BigDecimal minBlue() {
		BigDecimal minvalue = new BigDecimal(0);
		try {
			minvalue = Collections.min(blueScores.values());
		} catch (Exception e) {
		}
		return minvalue;
	}
	
	// Second Highest Score: The highest score first.
	public BigDecimal secondMaxRed() {
		BigDecimal maxvalue = new BigDecimal(0);
		// Works on a copy, so redScores keeps all its entries.
		TreeMap<Integer, BigDecimal> treeclone = new TreeMap<Integer, BigDecimal>(redScores);
		BigDecimal maxvalue2 = Collections.max(treeclone.values());
		// values().remove drops a single entry equal to the maximum. With 8.0, 8.0 and 7.5 the
		// result is still 8.0, so tied top scores give the same first and second maximum.
		treeclone.values().remove(maxvalue2);
		maxvalue = Collections.max(treeclone.values());
		treeclone.clear();
		treeclone = null;
		return maxvalue;
	}
	
	/**
	 * Blue counterpart of secondMaxRed. It has no empty-map guard: with fewer than two values,
	 * Collections.max throws NoSuchElementException to the caller.
	 */
	public BigDecimal secondMaxBlue() {
		BigDecimal maxvalue = new BigDecimal(0);
		TreeMap<Integer, BigDecimal> treeclone = new TreeMap<Integer, BigDecimal>(blueScores);
		BigDecimal maxvalue2 = Collections.max(treeclone.values());
		treeclone.values().remove(maxvalue2);
		maxvalue = Collections.max(treeclone.values());
		treeclone.clear();
		treeclone = null;
		return maxvalue;
	}
	
	/**
	 * Removes one copy of the minimum from a copy of the map, then takes the minimum again. With
	 * 6.5, 6.5 and 7.0 it returns 6.5.
	 */
	public BigDecimal secondMinRed() {
		BigDecimal minvalue = new BigDecimal(0);
		TreeMap<Integer, BigDecimal> treeclone = new TreeMap<Integer, BigDecimal>(redScores);
		BigDecimal minvalue2 = Collections.min(treeclone.values());
		treeclone.values().remove(minvalue2);
		minvalue = Collections.min(treeclone.values());
		treeclone.clear();
		treeclone = null;
		return minvalue;
	}
	
	/**
	 * Blue counterpart of secondMinRed, with the same throw when fewer than two values exist.
	 */
	public BigDecimal secondMinBlue() {
		BigDecimal minvalue = new BigDecimal(0);
		TreeMap<Integer, BigDecimal> treeclone = new TreeMap<Integer, BigDecimal>(blueScores);
		BigDecimal minvalue2 = Collections.min(treeclone.values());
		treeclone.values().remove(minvalue2);
		minvalue = Collections.min(treeclone.values());
		treeclone.clear();
		treeclone = null;
		return minvalue;
	}
	
	
	/**
	 * Called only at the start of refreshTable, which then refills both maps.
	 */
	private void clearScores() {
		redScores.clear();
		blueScores.clear();
	}
	
	/**
	 * Stores one record per colour under the referee number, replacing any earlier score from that
	 * referee. The table shows it on the next refresh.
	 */
	public void recordScores(int referee, float scorered, float scoreblue) {
		ScoreRecord obj = new ScoreRecord();
		obj.setReferee(referee);
		obj.setScoreValue(scorered);
		
		ScoreRecord obj2 = new ScoreRecord();
		obj2.setReferee(referee);
		obj2.setScoreValue(scoreblue);
		
		MainFrame.getInstance().getRefereePointsKataAppRed().put(referee, obj);
		MainFrame.getInstance().getRefereePointsKataAppBlue().put(referee, obj2);
	}
	
	// Tie Scores
	
	public static ArrayList<Float> parseBracketScores(String sother) {
		// Reads the semicolon list between the first "[" and the first "]", the tie values written
		// by submitResult. Without both brackets the list is empty.
		ArrayList<Float> scores = new ArrayList<Float>();

		try {
			// No comma replacement here, so a value with a comma decimal separator fails to parse.
			// Only the values parsed before it stay in the list.
			if(sother.indexOf("[") > -1 && sother.indexOf("]") > -1) {
				String scoresstr = sother.substring(sother.indexOf("[") + 1, sother.indexOf("]"));

				String[] scoressplit = scoresstr.split(";");

				for(int i = 0; i < scoressplit.length; i++) {
					scores.add(Float.parseFloat(scoressplit[i]));
				}
				return scores;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return scores;
	}
	
	/**
	 * Reads the brace list, whose first three entries are the sum, the red total and the blue
	 * total, followed by red and blue scores for each judge.
	 */
	public static ArrayList<Float> parseTotalScores(String sother) {
		ArrayList<Float> scores = new ArrayList<Float>();

		try {
			if(sother.indexOf("{") > -1) {
				// The closing brace is not checked; with "{" and no "}", substring throws
				// StringIndexOutOfBoundsException, which is not caught here.
				String scoresstr = sother.substring(sother.indexOf("{") + 1, sother.indexOf("}"));

				// Commas become dots, so values written with a comma decimal separator, as
				// DecimalFormat does under some default locales, still parse.
				scoresstr = scoresstr.replaceAll(",", ".");
				
				String[] scoressplit = scoresstr.split(";");

				for(int i = 0; i < scoressplit.length; i++) {
					scores.add(Float.parseFloat(scoressplit[i]));
				}
				return scores;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return scores;
	}
	
	/**
	 * Skips the three leading totals: index 0 returns the first judge's red score, index 1 that
	 * judge's blue score. A parse failure returns 0, but an index past the list is not caught.
	 */
	public static float parseScoreAt(String sother, int index) {
		float score = 0;

		try {
			if(sother.indexOf("{") > -1) {
				String scoresstr = sother.substring(sother.indexOf("{") + 1, sother.indexOf("}"));

				scoresstr = scoresstr.replaceAll(",", ".");
				
				String[] scoressplit = scoresstr.split(";");

				// Only NumberFormatException is caught, so ArrayIndexOutOfBoundsException reaches
				// the caller.
				score = Float.parseFloat(scoressplit[(index + 3)]);
			}
		} catch (NumberFormatException e) {
		}
		return score;
	}
	
	/**
	 * Returns the raw text at position index*2+1 of the brace list: index 0 gives position 1, the
	 * red total; index 1 gives position 3, the first judge's red score.
	 */
	public static String rawScoreAt(String sother, int index) {
		String score = "";

		try {
			if(sother.indexOf("{") > -1) {
				String scoresstr = sother.substring(sother.indexOf("{") + 1, sother.indexOf("}"));

				scoresstr = scoresstr.replaceAll(",", ".");
				
				String[] scoressplit = scoresstr.split(";");

				// The text is returned unparsed, so the NumberFormatException catch can never fire
				// here.
				score = scoressplit[(index * 2) + 1];
			}
		} catch (NumberFormatException e) {
		}
		return score;
	}
	
	/**
	 * Reads the red excluded scores between "(" and "#" of the cross-index part. When no red score
	 * was excluded the text is empty, parseFloat("") throws, and the list comes back empty.
	 */
	public static ArrayList<Float> parseRedCrossIndex(String sother) {
		ArrayList<Float> scores = new ArrayList<Float>();

		try {
			if(sother.indexOf("#") > -1 && sother.indexOf("(") > -1) {
				// The first "(" in the whole string is used; the HTML and bracket parts written
				// before it contain none.
				String scoresstr = sother.substring(sother.indexOf("(") + 1, sother.indexOf("#"));

				scoresstr = scoresstr.replaceAll(",", ".");
				
				String[] scoressplit = scoresstr.split(";");

				for(int i = 0; i < scoressplit.length; i++) {
					scores.add(Float.parseFloat(scoressplit[i]));
				}
				return scores;
			}
		} catch (NumberFormatException e) {
		}
		return scores;
	}
	
	/**
	 * Reads the blue excluded scores between "#" and ")". The trailing semicolon gives no extra
	 * entry, because split drops trailing empty strings.
	 */
	public static ArrayList<Float> parseBlueCrossIndex(String sother) {
		ArrayList<Float> scores = new ArrayList<Float>();

		try {
			if(sother.indexOf("#") > -1 && sother.indexOf(")") > -1) {
				// The first ")" is used, which is the end of the cross-index part written last by
				// submitResult.
				String scoresstr = sother.substring(sother.indexOf("#") + 1, sother.indexOf(")"));

				scoresstr = scoresstr.replaceAll(",", ".");
				
				String[] scoressplit = scoresstr.split(";");

				for(int i = 0; i < scoressplit.length; i++) {
					scores.add(Float.parseFloat(scoressplit[i]));
				}
				return scores;
			}
		} catch (NumberFormatException e) {
		}
		return scores;
	}
	
	/**
	 * Truncates toward zero at two decimals: 15.759 becomes 15.75 and -1.239 becomes -1.23.
	 */
	public BigDecimal roundScore(BigDecimal score) {
		return score.setScale(2, RoundingMode.DOWN);
	}
	
	/**
	 * True when the judge numbers run without gaps starting at 1, or at 0 or below. Keys 1, 2, 4
	 * fail at 4, and keys 2, 3 fail at once, since 2 minus the starting 0 is more than 1. An empty
	 * map passes.
	 */
	private boolean isContinuous() {
		Iterator<Integer>  it = redScores.keySet().iterator();
		int lastkey = 0;
		while(it.hasNext()) {
			int key = it.next();
			// Works only because TreeMap returns its keys in ascending order.
			if(key - lastkey > 1) {
				return false;
			} else {
				lastkey = key;
			}
		}
		return true;
	}
	
	/**
	 * Works from redScores as left by the last refreshTable, so a score recorded after that
	 * refresh is left out until the next poll.
	 */
	public synchronized void submitResult() {
		try {
			// Gaps in the judge numbers open a dialog instead of submitting.
			if(isContinuous()) {
				String akascores = "";
				String aoscores = "";
				
				// Red keys drive the loop, so a judge with only a blue score is not written.
				Iterator<Integer>  it = redScores.keySet().iterator();
				
				boolean redminfound = false;
				boolean redmaxfound = false;
				boolean blueminfound = false;
				boolean bluemaxfound = false;
				
				boolean redminfound2 = false;
				boolean redmaxfound2 = false;
				boolean blueminfound2 = false;
				boolean bluemaxfound2 = false;
				
				ArrayList<BigDecimal> redexcluded = new ArrayList<BigDecimal>();
				ArrayList<BigDecimal> rednotexcluded = new ArrayList<BigDecimal>();
				
				ArrayList<BigDecimal> blueexcluded = new ArrayList<BigDecimal>();
				ArrayList<BigDecimal> bluenotexcluded = new ArrayList<BigDecimal>();
				
				String scoresall = "";
				while(it.hasNext()) {
					int key = it.next();
					
					BigDecimal redscore = new BigDecimal("0");
					BigDecimal bluescore = new BigDecimal("0");
					
					// A judge dropped from the MainFrame map since the last refresh is written
					// with 0 for both colours.
					if(MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(key)) {
						redscore = NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppRed().get(key).getScoreValue());
						bluescore = NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppBlue().get(key).getScoreValue());
						
						if(event.getDrawMode() == 34) {
							bluescore = new BigDecimal("0");
						}
					}
					
					// Same selection rules as refreshTable, so the struck-out cells match the
					// bracketed table cells, and the excluded lists feed the tie values and the
					// cross index.
					if(redScores.size() > 6 && event.getDrawMode() != 34 && category.getCategoryName().toUpperCase().indexOf("PARA") == -1 && EventData.getInstance().getDesignation().toUpperCase().indexOf("PARA") == -1) {
						if((redscore.compareTo(maxRed()) == 0 && !redmaxfound) || (redscore.compareTo(minRed()) == 0 && !redminfound) || (redscore.compareTo(secondMaxRed()) == 0 && !redmaxfound2) || (redscore.compareTo(secondMinRed()) == 0 && !redminfound2)) {
							if(redscore.compareTo(minRed()) == 0 && !redminfound) {
								redminfound = true;
								redexcluded.add(redscore);
							} else if(redscore.compareTo(maxRed()) == 0 && !redmaxfound) {
								redmaxfound = true;
								redexcluded.add(redscore);
							} else if(redscore.compareTo(secondMinRed()) == 0 && !redminfound2) {
								redminfound2 = true;
								redexcluded.add(redscore);
							} else if(redscore.compareTo(secondMaxRed()) == 0 && !redmaxfound2) {
								redmaxfound2 = true;
								redexcluded.add(redscore);
							}
							// Excluded scores are rendered struck through in red inside a table
							// cell.
							akascores += "<td border=\"1\" align=\"center\"><strike style=\"color: red;\">" + format.format(redscore) + "</strike>" + "</td>";
						} else {
							akascores += "<td border=\"1\" align=\"center\">" + format.format(redscore) + "</td>";
							rednotexcluded.add(redscore);
						}  
						// scoresall gets red then blue for each judge; parseScoreAt depends on
						// this alternating order.
						scoresall += format.format(redscore) + ";";
						
						if((bluescore.compareTo(maxBlue()) == 0 && !bluemaxfound) || (bluescore.compareTo(minBlue()) == 0 && !blueminfound) || (bluescore.compareTo(secondMaxBlue()) == 0 && !bluemaxfound2) || (bluescore.compareTo(secondMinBlue()) == 0 && !blueminfound2)) {
							if(bluescore.compareTo(minBlue()) == 0 && !blueminfound) {
								blueminfound = true;
								blueexcluded.add(bluescore);
							} else if(bluescore.compareTo(maxBlue()) == 0 && !bluemaxfound) {
								bluemaxfound = true;
								blueexcluded.add(bluescore);
							} else if(bluescore.compareTo(secondMinBlue()) == 0 && !blueminfound2) {
								blueminfound2 = true;
								blueexcluded.add(bluescore);
							} else if(bluescore.compareTo(secondMaxBlue()) == 0 && !bluemaxfound2) {
								bluemaxfound2 = true;
								blueexcluded.add(bluescore);
							}
							aoscores += "<td border=\"1\" align=\"center\"><strike style=\"color: red;\">" + format.format(bluescore) + "</strike>" + "</td>";
						} else {
							aoscores += "<td border=\"1\" align=\"center\">" + format.format(bluescore) + "</td>";
							bluenotexcluded.add(bluescore);
						}  
						// The blue score is always appended, even in draw mode 34, where it is 0,
						// so the pair layout stays the same in both modes.
						scoresall += format.format(bluescore) + ";";
					} else {
						if(redScores.size() > 3 && ((redscore.compareTo(maxRed()) == 0 && !redmaxfound) || (redscore.compareTo(minRed()) == 0 && !redminfound))) {
							if(redscore.compareTo(minRed()) == 0 && !redminfound) {
								redminfound = true;
								redexcluded.add(redscore);
							} else if(redscore.compareTo(maxRed()) == 0 && !redmaxfound) {
								redmaxfound = true;
								redexcluded.add(redscore);
							}
							akascores += "<td border=\"1\" align=\"center\"><strike style=\"color: red;\">" + format.format(redscore) + "</strike>" + "</td>";
						} else {
							akascores += "<td border=\"1\" align=\"center\">" + format.format(redscore) + "</td>";
							rednotexcluded.add(redscore);
						}  
						scoresall += format.format(redscore) + ";";
						
						// In draw mode 34 no blue cell is added, so the blue row stays empty and
						// is left out of the final string.
						if(event.getDrawMode() != 34 && blueScores.size() > 3 && ((bluescore.compareTo(maxBlue()) == 0 && !bluemaxfound) || (bluescore.compareTo(minBlue()) == 0 && !blueminfound))) {
							if(bluescore.compareTo(minBlue()) == 0 && !blueminfound) {
								blueminfound = true;
								blueexcluded.add(bluescore);
							} else if(bluescore.compareTo(maxBlue()) == 0 && !bluemaxfound) {
								bluemaxfound = true;
								blueexcluded.add(bluescore);
							}
							aoscores += "<td border=\"1\" align=\"center\"><strike style=\"color: red;\">" + format.format(bluescore) + "</strike>" + "</td>";
						} else if(event.getDrawMode() == 34) {
							// No-op; the blue row keeps its contents.
							aoscores = "" + aoscores;
						} else {
							aoscores += "<td border=\"1\" align=\"center\">" + format.format(bluescore) + "</td>";
							bluenotexcluded.add(bluescore);
						}  
						scoresall += format.format(bluescore) + ";";
					}
				}
				

				if(event.getDrawMode() == 34) {
					akascores = "" + akascores;
					aoscores = "" + aoscores;
				} else {
					// Row labels are placed before the score cells, outside draw mode 34.
					akascores = "<td border=\"1\" align=\"center\">TEC</td>" + akascores;
					aoscores = "<td border=\"1\" align=\"center\">ATH</td>" + aoscores;
				}
				
				if(event.getDrawMode() != 34) {
					// Shows the factor in effect at the last refresh, e.g. "*0.7".
					akascores += "<td border=\"1\" align=\"center\">*" + redFactor + "</td>";
					aoscores += "<td border=\"1\" align=\"center\">*" + blueFactor + "</td>";
				}

				if(event.getDrawMode() == 34) {
					akascores += "<td border=\"1\" align=\"center\">" + roundScore(redTotal().multiply(redFactor)) + "</td>";
					aoscores = "" + aoscores;
				} else {
					akascores += "<td border=\"1\" align=\"center\">" + roundScore(redTotal().multiply(redFactor)) + "</td>";
					aoscores += "<td border=\"1\" align=\"center\">" + roundScore(blueTotal().multiply(blueFactor)) + "</td>";
				}

				if(event.getDrawMode() == 34) {
					// Puts the three totals before the per-judge pairs: the weighted sum as a
					// float, then the weighted red and blue totals. Both branches build the same
					// string.
					scoresall = roundScore(redTotal().multiply(redFactor)).add(roundScore(blueTotal().multiply(blueFactor))).floatValue() + ";" + roundScore(redTotal().multiply(redFactor)) + ";" + roundScore(blueTotal().multiply(blueFactor)) + ";" + scoresall;
				} else {
					scoresall = roundScore(redTotal().multiply(redFactor)).add(roundScore(blueTotal().multiply(blueFactor))).floatValue() + ";" + roundScore(redTotal().multiply(redFactor)) + ";" + roundScore(blueTotal().multiply(blueFactor)) + ";" + scoresall;
				}
				
				String scoresties = "";
				
				// First tie value: the counted red total plus the smallest excluded red score.
				// With 22.5 and excluded 6.8 and 8.2 that is 29.3; the second value also adds the
				// largest, giving 37.5. With nothing excluded both equal the total.
				scoresties += redTotal().add(minValue(redexcluded));
				scoresties += ";"  + redTotal().add(minValue(redexcluded)).add(maxValue(redexcluded));
				
				// Red excluded scores, then "#", then blue excluded scores, each followed by ";".
				// parseRedCrossIndex and parseBlueCrossIndex split on that "#".
				String crossindex = "";
				for(int i = 0; i < redexcluded.size(); i++) {
					crossindex += format.format(redexcluded.get(i)) + ";";
				}
				crossindex += "#";
				for(int i = 0; i < blueexcluded.size(); i++) {
					crossindex += format.format(blueexcluded.get(i)) + ";";
				}
				
				try {
					// Logs only the red side and its factor; a logging failure does not stop the
					// submission.
					MainFrame.getInstance().getLogger2().info("------------------------------");
					MainFrame.getInstance().getLogger2().info(category.getCategoryName() + ": " + name);
					MainFrame.getInstance().getLogger2().info("SCORES: " + akascores);
					MainFrame.getInstance().getLogger2().info("SUB TOTAL: " + format.format(redTotal()));
					MainFrame.getInstance().getLogger2().info("FACTOR: " + redFactor);
					MainFrame.getInstance().getLogger2().info("TOTAL: " + format.format(roundScore(redTotal().multiply(redFactor))));
					MainFrame.getInstance().getLogger2().info("------------------------------");
				} catch (Exception e) {
					e.printStackTrace();
				}
			
				// The final string is the HTML rows, then "[ties]", "{totals and scores}" and
				// "(cross index)", in that order. The static parsers look for their own delimiters
				// within it.
				if(event.getDrawMode() == 34) {
					submitter.applyScoresByName(name, "<tr>" + akascores + "</tr>" + "[" + scoresties + "]" + "{" + scoresall + "}" + "(" + crossindex + ")");
				} else {
					submitter.applyScoresByName(name, "<tr>" + akascores + "</tr>" + "<tr>" + aoscores + "</tr>" + "[" + scoresties + "]" + "{" + scoresall + "}" + "(" + crossindex + ")");
				}		
			} else {
				// Only this case shows a message; any exception in the method is just printed.
				new org.belrerio.set.utils.dialog.MessageDialog("Scores are incomplete!");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Static display of the bracket values of a submitted string. Draw mode 34 shows values 0 and
	 * 1; other modes show value 0 and values 2 through 13.
	 */
	public static void showTieInfo(String scores, String name, String title, CompetitionSettings catevent) {
		try {
			// An index past the end of this list throws inside the try, the exception is
			// swallowed, and the dialog keeps whatever lines were already appended.
			ArrayList<Float> scoresties = parseBracketScores(scores);
			
			org.belrerio.set.gui.info.ProgressDialog info = new org.belrerio.set.gui.info.ProgressDialog();
			info.display();
			info.setTitle("Tie information: " + name);
			info.appendText("-----Tie information: " + title + "\n\n");
			info.appendText("-----Tie information: " + name + "\n\n");
			
			// Only the mode is taken from catevent; the values come from the scores string.
			if(catevent.getDrawMode() == 34) {
				info.appendText("->1. The highest score when including also the lowest score:   " + scoresties.get(0) + "\n");
				info.appendText("->2. The highest score when including also the lowest and highest score:   " + scoresties.get(1) + "\n");
			} else {
				// Value 1 is not shown in this mode.
				info.appendText("->1. TECHNICAL scores before the multiplication factor (70%):   " + scoresties.get(0) + "\n");
				info.appendText("->2. TECHNICAL scores, comparing the lowest score not excluded:   " + scoresties.get(2) + "\n");
				info.appendText("->3. TECHNICAL scores, comparing the highest score not excluded:   " + scoresties.get(3) + "\n");
				info.appendText("->4. ATHLETIC scores, comparing the lowest score not excluded:   " + scoresties.get(4) + "\n");
				info.appendText("->5. ATHLETIC scores, comparing the highest score not excluded:   " + scoresties.get(5) + "\n");
				info.appendText("->6. TECHNICAL scores, comparing the highest score among the lowest scores excluded:   " + scoresties.get(6) + "\n");
				info.appendText("->7. TECHNICAL scores, comparing the lowest score among the highest scores excluded:   " + scoresties.get(7) + "\n");
				info.appendText("->8. TECHNICAL scores, comparing the lowest score among the lowest scores excluded:   " + scoresties.get(8) + "\n");
				info.appendText("->9. ATHLETIC scores, comparing the highest score among the lowest scores excluded:   " + scoresties.get(9) + "\n");
				info.appendText("->10. ATHLETIC scores, comparing the lowest score among the highest scores excluded:   " + scoresties.get(10) + "\n");
				info.appendText("->11. ATHLETIC scores, comparing the lowest score among the lowest scores excluded:   " + scoresties.get(11) + "\n");
				info.appendText("->12. TECHNICAL scores, comparing the highest score among the highest scores excluded:   " + scoresties.get(12) + "\n");
				info.appendText("->13. ATHLETIC CRITERIA, comparing the highest score among the highest scores excluded:   " + scoresties.get(13) + "\n");
			}
		} catch (Exception e) {
		}
	
	}
	
	/**
	 * Goes through the button's listener, so the same name and score checks apply as for a click.
	 */
	public void pressSave() {
		saveButton.doClick();
	}

	/**
	 * One label is reused to paint every header cell, so each call sets text, font, colours and
	 * border again.
	 */
	private class HeaderRenderer extends JLabel implements TableCellRenderer {
		private static final long serialVersionUID = 8165804325982633815L;
		
		public HeaderRenderer() {
			super();
			setOpaque(true);
		}

		/**
		 * The selection, focus, row and column arguments are ignored; every header cell looks the
		 * same.
		 */
		public Component getTableCellRendererComponent(
			JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int rowIndex,
			int vColIndex) {
			try {
				// A null value keeps the text of the previously painted header cell.
				if(value != null) {
					this.setText(value.toString());
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}

			this.setFont(new Font("Dialog", Font.BOLD, 12));
			this.setForeground(Color.WHITE);
			this.setBackground(Color.BLACK);

			setHorizontalAlignment(SwingConstants.CENTER);
			Border b = BorderFactory.createEmptyBorder(1, 1, 1, 1);

			this.setBorder(b);
			return this;
		}

		/**
		 * Empty overrides, as in Swing's DefaultTableCellRenderer, skip layout and property-change
		 * work for a label that is only painted as a stamp and never added to a live container.
		 */
		public void validate() {}
		public void revalidate() {}
		protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {}
		public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {}
	}
}
