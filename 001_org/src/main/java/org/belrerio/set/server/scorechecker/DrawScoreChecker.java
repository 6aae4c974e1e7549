/*
 * Shows a small always-on-top window that polls the shared referee points map held by MainFrame
 * and lists one row per key with two score values, then turns the column totals into a match
 * result. startRefreshing starts a background thread that calls refreshTable every two seconds,
 * and each refresh builds rows in a SwingWorker and swaps them into the table model on the event
 * thread. Pressing the points button sums both score columns. It reports the winner and truncated
 * points to the ScoreListener using the stored coordinates, and updates the fight displays through
 * sendResult. Reset empties the shared map and refreshes; closing stops the polling loop and
 * disposes the window.
 */
package org.belrerio.set.server.scorechecker;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.scoring.ScoreListener;

public class DrawScoreChecker extends JFrame {

	private static final long serialVersionUID = 3970362580306447158L;

	private javax.swing.JButton pointsButton;

	private javax.swing.JButton resetButton;

	private org.jdesktop.swingx.JXTable table;

	private javax.swing.table.DefaultTableModel tableModel;

	private java.util.Vector<String> columnNames;

	private java.util.Vector<java.util.Vector<Object>> rows;

	private javax.swing.JLabel loadingLabel;

	/**
	 * Set by the first startRefreshing call; while it is non-null, startRefreshing only clears the
	 * stop flag.
	 */
	private Thread refreshThread = null;

	/**
	 * Loop condition of the polling thread, set by stopRefreshing and cleared by startRefreshing.
	 */
	boolean stopped = false;

	private javax.swing.JLabel titleLabel;

	/**
	 * These six coordinates, for player1, player2 and the target, are passed unchanged to the
	 * ScoreListener in submitScores.
	 */
	private int ath1X;

	private int ath1Y;

	private int ath2X;

	private int ath2Y;

	private int tarX;

	private int tarY;

	/**
	 * Receives the winner and points in submitScores; when it is null the points button changes
	 * nothing.
	 */
	private ScoreListener drawRecord;

	private String matchId;

	private Athlete player1;

	private Athlete player2;

	private CategoryInfo category;

	//e.g. (player1, player2, category, drawRecord, pos x of player1, pos y of player1, pos x of player2, pos y of player2, pos x target, pos y target)
	public DrawScoreChecker(Athlete ath1, Athlete ath2, CategoryInfo cat, ScoreListener drawrecord, int ath1x, int ath1y, int ath2x, int ath2y, int tarx, int tary, String matchid) {

		super();

		player1 = ath1;
		player2 = ath2;
		category = cat;
		drawRecord = drawrecord;
		ath1X = ath1x;
		ath1Y = ath1y;
		ath2X = ath2x;
		ath2Y = ath2y;
		tarX = tarx;
		tarY = tary;
		matchId = matchid;

		setTitle("Scoring APP Checker ");
		Dimension screenSize = org.belrerio.set.utils.ScreenUtils.getScreenSize2();
		// Centers a 450 by 350 window: on a 1920 by 1080 screen the origin is ((1920-450)/2,
		// (1080-350)/2) = (735, 365).
		setBounds((screenSize.width - 450) / 2, (screenSize.height - 350) / 2, 450, 350);
		Image img = getToolkit().getImage(org.belrerio.set.i18n2.Translator.translate("window.logo.small"));
		// Blocks until the icon image has loaded so setIconImage gets a complete image; an
		// interrupt is ignored and the icon is set anyway.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		setIconImage(img);
		// initTable must run before buildLayout, which wraps the table it creates in the scroll
		// pane.
		initTable();
		buildLayout();

		addWindowListener(new java.awt.event.WindowAdapter() {

			public void windowClosing(java.awt.event.WindowEvent e) {

				closeWindow();
			}
		});

		// The window is shown without polling: the table stays empty until startRefreshing or
		// refreshTable is called, and the title label stays blank until setName.
		setVisible(true);
		setAlwaysOnTop(true);
	}

	private void buildLayout() {

		setLayout(new java.awt.BorderLayout());
		titleLabel = new JLabel();
		add(titleLabel, BorderLayout.NORTH);
		add(new javax.swing.JScrollPane(table), BorderLayout.CENTER);
		javax.swing.JPanel psouth = new javax.swing.JPanel();
		psouth.setLayout(new com.github.lgooddatepicker.zinternaltools.WrapLayout());
		pointsButton = new javax.swing.JButton(org.belrerio.set.i18n2.Translator.translate("point.scoring.set.points"));
		pointsButton.setIcon(new javax.swing.ImageIcon("images/Chart19.gif"));
		pointsButton.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent arg0) {
				submitScores();
			}
		});
		resetButton = new javax.swing.JButton(org.belrerio.set.i18n2.Translator.translate("general.reset2"));
		resetButton.setIcon(new javax.swing.ImageIcon("images/changeside.png"));
		resetButton.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent arg0) {
				resetScores();
			}
		});
		loadingLabel = new JLabel();
		psouth.add(loadingLabel);
		psouth.add(pointsButton);
		psouth.add(resetButton);
		add(psouth, BorderLayout.SOUTH);
	}

	public void initTable() {

		// On a repeat call the existing rows vector is emptied and reused, so the new model starts
		// with no rows.
		if (rows != null) {
			rows.clear();
		} else {
			rows = new java.util.Vector<java.util.Vector<Object>>();
		}
		columnNames = new java.util.Vector<String>();
		columnNames.add("Referee/Judge");
		// Header texts are built from AppConstants values; columns 1 and 2 hold the two scores
		// that submitScores sums.
		columnNames.add("Score " + AppConstants.GENDER_FEMALE);
		columnNames.add("Score " + AppConstants.EMPTY_STRING);
		tableModel = new javax.swing.table.DefaultTableModel(rows, columnNames) {

			// Both score columns are declared Float, matching the Float casts in submitScores.
			Class[] columnClasses = new Class[] { String.class, Float.class, Float.class };

			// Every cell is read-only; values change only when refreshTable replaces the data
			// vector.
			boolean[] cellEditable = new boolean[] { false, false, false };

			public Class getColumnClass(int columnIndex) {

				return columnClasses[columnIndex];
			}

			public boolean isCellEditable(int rowIndex, int columnIndex) {

				return cellEditable[columnIndex];
			}
		};
		table = new org.jdesktop.swingx.JXTable(tableModel);
		table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getTableHeader().setReorderingAllowed(false);
		table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		table.setRolloverEnabled(true);
		table.addHighlighter(new org.jdesktop.swingx.decorator.ColorHighlighter(org.jdesktop.swingx.decorator.HighlightPredicate.ROLLOVER_ROW, java.awt.Color.GRAY, java.awt.Color.WHITE));
		// With sorting off, view row i is model row i, which submitScores relies on when it reads
		// rows by index.
		table.setSortable(false);
	}

	public void refreshTable() {

		try {
			// The worker runs loadRows off the event thread and applies the result in done, which
			// Swing runs on the event thread.
			new javax.swing.SwingWorker<String, Object>() {

				private java.util.Vector<java.util.Vector<Object>> freshRows;

				// Runs off the event thread and builds a new row vector from the current referee
				// points map; one row per map key, with the key as text and both score values.
				protected String loadRows() {

					freshRows = new java.util.Vector<java.util.Vector<Object>>();
					// Map values must be ScoringObject2 or the cast throws; a throw leaves
					// freshRows partly filled, and done still installs it.
					for (Iterator<Integer> it = org.belrerio.set.main.MainFrame.getInstance().getRefereePoints().keySet().iterator(); it.hasNext();) {
						int key = it.next().intValue();
						java.util.Vector<Object> subvector = new java.util.Vector<Object>();
						// The key is shown as text in the first column, e.g. key 3 becomes "3".
						subvector.add("" + key);
						subvector.add(((org.belrerio.set.devices.ScoringObject2) org.belrerio.set.main.MainFrame.getInstance().getRefereePoints().get(key)).getScoreValue());
						subvector.add(((org.belrerio.set.devices.ScoringObject2) org.belrerio.set.main.MainFrame.getInstance().getRefereePoints().get(key)).getScoreValue2());
						freshRows.add(subvector);
					}
					return "";
				}

				protected void done() {

					table.clearSelection();
					// freshRows is null only when loadRows never started; in that case the
					// previous rows stay in place.
					if (freshRows != null) {
						rows = freshRows;
					}
					// setDataVector replaces the whole model content, so the same column names are
					// passed again to keep the headers.
					tableModel.setDataVector(rows, columnNames);
					table.repaint();
				}

				protected String doInBackground() throws Exception {

					return loadRows();
				}
			}.execute();
		} catch (Exception e) {
		}
	}

	public void resetScores() {

		// Empties the map shared through MainFrame, affecting every reader of it, then reloads the
		// now empty table.
		org.belrerio.set.main.MainFrame.getInstance().getRefereePoints().clear();
		refreshTable();
	}

	public void startRefreshing() {

		stopped = false;
		// Only the first call creates and starts the thread; its loop refreshes every 2000 ms
		// while stopped is false.
		if (refreshThread == null) {
			refreshThread = new Thread("SET Point Scoring Checker") {

				public void run() {

					// The loading icon stays on for as long as the loop runs and is removed once
					// stopped becomes true.
					loadingLabel.setIcon(new javax.swing.ImageIcon("images/ajax_loading.gif"));
					while (!stopped) {
						refreshTable();
						try {
							// stopRefreshing takes effect only at the next loop check, up to about
							// two seconds later; an interrupt just ends the current sleep early.
							Thread.sleep(2000);
						} catch (InterruptedException e) {
						}
					}
					loadingLabel.setIcon(null);
				}
			};
			refreshThread.start();
		}
	}

	private void submitScores() {

		// Sums columns 1 and 2 over all rows; e.g. rows (2.5, 1.0) and (3.0, 4.0) give redtotal
		// 5.5 and bluetotal 5.0.
		float redtotal = 0, bluetotal = 0;
		for (int i = 0; i < table.getRowCount(); i++) {
			redtotal += ((Float) table.getValueAt(i, 1)).floatValue();
			bluetotal += ((Float) table.getValueAt(i, 2)).floatValue();
		}
		if (getDrawRecord() != null) {
			// On equal totals winner stays -1: setWinner is skipped and sendResult leaves the
			// winner flags as they were; 0 selects player1's coordinates, 1 player2's.
			int winner = -1;
			if (redtotal > bluetotal) {
				getDrawRecord().setWinner(getAth1X(), getAth1Y(), getTarX(), getTarY());
				winner = 0;
			}
			if (redtotal < bluetotal) {
				getDrawRecord().setWinner(getAth2X(), getAth2Y(), getTarX(), getTarY());
				winner = 1;
			}
			// Any exception from setPoints or sendResult is swallowed, after setWinner has already
			// been called.
			try {
				// The casts truncate toward zero, so totals 5.5 and 5.0 reach setPoints as 5 and
				// 5, while sendResult gets the float text "5.5" and "5.0".
				int intredscore = (int) (redtotal);
				int intscoreblue = (int) (bluetotal);
				getDrawRecord().setPoints(getAth1X(), getAth1Y(), getAth2X(), getAth2Y(), intredscore, intscoreblue);
				sendResult("" + redtotal, "" + bluetotal, "" + redtotal, "" + bluetotal, winner);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Marks the winner and shows the total scores on the fight displays.
	 * 
	 * @param akatotalscore
	 *            - total score of aka
	 * @param aototalscore
	 *            - total score of ao
	 * @param allscoreaka
	 *            - scores of aka
	 * @param allscoreao
	 *            - scores of ao
	 * @param winner
	 *            - if 0 then akadot if 1 then aodot
	 */
	public void sendResult(String akatotalscore, String aototalscore, String allscoreaka, String allscoreao, int winner) {

		// Nothing is updated unless the small fight display exists; winner flags go to both the
		// small and the main display, scores only to the small one.
		if (org.belrerio.set.main.MainFrame.getInstance().getShowFightSmall() != null) {
			// A winner value other than 0 or 1 keeps the current flags on both displays.
			if (winner == 0) {
				org.belrerio.set.main.MainFrame.getInstance().getShowFightSmall().setAkaWinner(true);
				org.belrerio.set.main.MainFrame.getInstance().getShowFightSmall().setAoWinner(false);
				org.belrerio.set.main.MainFrame.getInstance().getShowFight().setAkaWinner(true);
				org.belrerio.set.main.MainFrame.getInstance().getShowFight().setAoWinner(false);
			}
			if (winner == 1) {
				org.belrerio.set.main.MainFrame.getInstance().getShowFightSmall().setAkaWinner(false);
				org.belrerio.set.main.MainFrame.getInstance().getShowFightSmall().setAoWinner(true);
				org.belrerio.set.main.MainFrame.getInstance().getShowFight().setAkaWinner(false);
				org.belrerio.set.main.MainFrame.getInstance().getShowFight().setAoWinner(true);
			}
			// applyScores receives the two totals and empty strings for its last two arguments.
			org.belrerio.set.main.MainFrame.getInstance().getShowFightSmall().applyScores(akatotalscore, aototalscore, "", "");
		}
	}

	public void stopRefreshing() {

		// Only sets the flag; the polling thread finishes its current sleep before it ends.
		stopped = true;
	}

	public void closeWindow() {

		// Sets the stop flag, then hides and releases the window; the polling thread ends at its
		// next flag check.
		stopRefreshing();
		setVisible(false);
		dispose();
	}

	/**
	 * Overrides Component.setName without calling it, so the text goes only to the title label.
	 */
	public void setName(String name) {

		titleLabel.setText(name);
	}

	public int getAth1X() {
		return ath1X;
	}

	/**
	 * The coordinate setters change what the next submitScores passes to the ScoreListener.
	 */
	public void setAth1X(int ath1x) {
		this.ath1X = ath1x;
	}

	public int getAth1Y() {
		return ath1Y;
	}

	public void setAth1Y(int ath1y) {
		this.ath1Y = ath1y;
	}

	public int getAth2X() {
		return ath2X;
	}

	public void setAth2X(int ath2x) {
		this.ath2X = ath2x;
	}

	public int getAth2Y() {
		return ath2Y;
	}

	public void setAth2Y(int ath2y) {
		this.ath2Y = ath2y;
	}

	public int getTarX() {
		return tarX;
	}

	public void setTarX(int tarx) {
		this.tarX = tarx;
	}

	public int getTarY() {
		return tarY;
	}

	public void setTarY(int tary) {
		this.tarY = tary;
	}

	public ScoreListener getDrawRecord() {
		return drawRecord;
	}

	public void setDrawRecord(ScoreListener drawrecord) {
		this.drawRecord = drawrecord;
	}

	public String getMatchId() {
		return matchId;
	}

	public void setMatchId(String matchid) {
		this.matchId = matchid;
	}

}
