/*
 * Shows an always-on-top window that polls the shared referee points map held by MainFrame and
 * lists one row per key with a single score. startRefreshing starts a thread that calls
 * refreshTable every two seconds, and each refresh builds rows in a SwingWorker and swaps them
 * into the table model on the event thread. The points button hands the current rows and the title
 * text to the PointsDrawPanel3 given to the constructor. Reset empties the shared map, and closing
 * stops polling and disposes the window.
 */
package org.belrerio.set.server.scorechecker;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel3;
import org.belrerio.set.utils.ScreenUtils;

public class ScoreChecker extends JFrame {

	private static final long serialVersionUID = 3970362580306447158L;

	private javax.swing.JButton pointsButton;

	private javax.swing.JButton resetButton;

	private org.jdesktop.swingx.JXTable table;

	private javax.swing.table.DefaultTableModel tableModel;

	private java.util.Vector<String> columnNames;

	private java.util.Vector<java.util.Vector<Object>> rows;

	private javax.swing.JLabel loadingLabel;

	/**
	 * Set by the first startRefreshing call; while it is non-null, later calls only clear the stop
	 * flag.
	 */
	private Thread refreshThread = null;

	boolean stopped = false;

	private javax.swing.JLabel titleLabel;

	/**
	 * Receives the rows and title text each time the points button is pressed.
	 */
	private PointsDrawPanel3 draw;

	public ScoreChecker(PointsDrawPanel3 pkt) {

		super();

		draw = pkt;

		setTitle("Scoring APP Checker");
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centers a 350 by 350 window; on a 1280 by 1024 screen the origin is ((1280-350)/2,
		// (1024-350)/2) = (465, 337).
		setBounds((screenSize.width - 350) / 2, (screenSize.height - 350) / 2, 350, 350);
		Image img = getToolkit().getImage(org.belrerio.set.i18n2.Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			// Blocks until the icon image has loaded; an interrupt is ignored and the icon is set
			// anyway.
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		setIconImage(img);
		initTable();
		buildLayout();

		addWindowListener(new java.awt.event.WindowAdapter() {

			public void windowClosing(java.awt.event.WindowEvent e) {

				closeWindow();
			}
		});

		// No polling starts here; callers use startRefreshing, and setName fills the title that
		// addRowData later receives.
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

				// Passes the live rows vector, not a copy, together with the title label text; a
				// refresh running after this call replaces rows with a new vector.
				draw.addRowData(titleLabel.getText(), rows, "");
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

		// On a repeat call the existing rows vector is emptied and reused.
		if (rows != null) {
			rows.clear();
		} else {
			rows = new java.util.Vector<java.util.Vector<Object>>();
		}
		columnNames = new java.util.Vector<String>();
		columnNames.add("Referee/Judge");
		columnNames.add("Score");
		tableModel = new javax.swing.table.DefaultTableModel(rows, columnNames) {

			// Two read-only columns: the key as text and the first score value, declared as Float.
			Class[] columnClasses = new Class[] { String.class, Float.class };

			boolean[] cellEditable = new boolean[] { false, false };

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
		table.setSortable(false);
	}

	public void refreshTable() {

		try {
			new javax.swing.SwingWorker<String, Object>() {

				// Created with the worker, so done always installs a vector: empty if the map is
				// empty or loadRows threw before its first row.
				private java.util.Vector<java.util.Vector<Object>> loaded = new java.util.Vector<java.util.Vector<Object>>();

				// Runs off the event thread and builds new rows from the current referee points map,
				// one row per key holding only the first score value.
				protected String loadRows() {

					// Map values are cast to ScoringObject2, and only getScoreValue is read from
					// each.
					for (Iterator<Integer> it = org.belrerio.set.main.MainFrame.getInstance().getRefereePoints().keySet().iterator(); it.hasNext();) {
						int key = it.next().intValue();
						java.util.Vector<Object> subvector = new java.util.Vector<Object>();
						subvector.add("" + key);
						subvector.add(((org.belrerio.set.devices.ScoringObject2) org.belrerio.set.main.MainFrame.getInstance().getRefereePoints().get(key)).getScoreValue());
						loaded.add(subvector);
					}
					return "";
				}

				protected void done() {

					table.clearSelection();
					// rows now refers to the new vector; a vector handed earlier to addRowData is
					// not changed by this reassignment.
					rows = loaded;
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

		// Empties the map shared through MainFrame, then reloads the now empty table.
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

					loadingLabel.setIcon(new javax.swing.ImageIcon("images/ajax_loading.gif"));
					while (!stopped) {
						refreshTable();
						try {
							// stopRefreshing takes effect only at the next loop check, up to about
							// two seconds later.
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
	 * Overrides Component.setName to set the title label text, which the points button passes to
	 * addRowData.
	 */
	public void setName(String name) {

		titleLabel.setText(name);
	}

}
