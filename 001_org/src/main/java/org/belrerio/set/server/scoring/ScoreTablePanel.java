/*
 * Shows and edits the referee scores of a two-athlete pattern bout, red against blue, where each
 * referee gives a technique and a power score. The score records live in two maps held by the
 * MainFrame singleton. updateScores copies those maps into four sorted maps and rebuilds the table
 * with a SUM row. It also beeps and saves a screenshot once the scores become valid. A thread
 * started by startRefresh repeats this every two seconds on the event thread until stopRefresh is
 * called. publishResults packs the scores into HTML rows plus bracketed ';' lists for pointsDraw,
 * and the static helpers pull numbers and HTML back out of such strings.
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
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.core.model.ScoreRecord;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.punkte.auslosung.PointListFrame;
import org.belrerio.set.sound.SoundPlayer;
import org.belrerio.set.utils.NumberUtils;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.setppitf.anzeige.utils.ImageUtils;

public class ScoreTablePanel extends JPanel {

	private static final long serialVersionUID = 3970362580306447158L;

	private JButton saveButton;

	private JButton addJudgeButton;

	/**
	 * Every updateScores call rebuilds this table's rows from scratch, so any row placed in
	 * tableModel by other code is lost on the next poll.
	 */
	private JXTable scoreTable;
	private DefaultTableModel tableModel;
	private Vector<String> columnNames;
	private Vector<Vector<Object>> rowData;

	private JLabel statusLabel;

	/**
	 * At most one polling thread runs per panel; a new one is created only after the previous one
	 * has ended.
	 */
	private Thread refreshThread = null;
	/**
	 * Set by stopRefresh and cleared by startRefresh; the polling loop checks it once per pass,
	 * before each update.
	 */
	boolean refreshStopped = false;

	private JLabel redNameLabel;
	private JLabel blueNameLabel;

	private String redName;
	private String blueName;

	private CategoryInfo category;
	private CompetitionSettings categoryEvent;

	/**
	 * Supplies the athlete names shown in the two labels (rows 0 and 1, column 1 of its table) and
	 * receives the published results.
	 */
	private PointListFrame pointsDraw;

	/**
	 * Truncates toward zero to a whole number, so 7.9 prints as "7"; used for every per-referee
	 * and total cell of the published HTML.
	 */
	private DecimalFormat wholeFormat = new DecimalFormat("0");
	/**
	 * Shows up to two decimals, truncated, without trailing zeros: 7.25 gives "7.25" and 7.0 gives
	 * "7". Used for table cells and the published ';' lists.
	 */
	private DecimalFormat scoreFormat = new DecimalFormat("0");
	/**
	 * Shows up to three decimals with grouping, so 1234.5 prints as "1,234.5"; used for the SUM
	 * row and the logged totals.
	 */
	private DecimalFormat totalFormat = new DecimalFormat("0");

	private Vector<Vector<String>> savedRows;

	/**
	 * Multiplied into the totals by publishResults. updateScores sets both back to 1 on every
	 * call, so a value set from outside lasts only until the next refresh.
	 */
	public BigDecimal redMultiplier = new BigDecimal("1");
	public BigDecimal blueMultiplier = new BigDecimal("1");

	/**
	 * Technique score per referee number, sorted ascending, as refilled by each updateScores. Blue
	 * entries exist only for referees that also have a red record.
	 */
	private TreeMap<Integer, BigDecimal> redTechScores = new TreeMap<Integer, BigDecimal>();
	private TreeMap<Integer, BigDecimal> blueTechScores = new TreeMap<Integer, BigDecimal>();

	/**
	 * Power scores (getScoreValue3), filled the same way and with the same red-first rule as the
	 * technique maps.
	 */
	private TreeMap<Integer, BigDecimal> redPowScores = new TreeMap<Integer, BigDecimal>();
	private TreeMap<Integer, BigDecimal> bluePowScores = new TreeMap<Integer, BigDecimal>();

	/**
	 * True while the technique beep is still pending. updateScores clears it after the beep sounds
	 * and only resetScores sets it again, so the beep fires once per bout.
	 */
	private boolean redBeeped=true;

	/**
	 * True while the beep for fully valid scores (technique and power) is still pending; it
	 * follows the same once-per-bout rule as redBeeped.
	 */
	private boolean bluePowBeeped=true;

	/**
	 * Items 0 to 3 are pattern 1 technique, pattern 1 power, pattern 2 technique and pattern 2
	 * power. buildLayout replaces this instance with a new box.
	 */
	private JComboBox<String> patternBox = new JComboBox<String>();

	/**
	 * initTable must run before buildLayout, which sizes scoreTable and wraps it in a scroll pane.
	 * refreshView runs last because it repaints that table.
	 */
	public ScoreTablePanel(String athlete1, CategoryInfo category, PointListFrame pointsDraw,
			CompetitionSettings categoryEvent, String athlete2) {
		this.pointsDraw = pointsDraw;
		this.redName = athlete1;
		this.category = category;
		this.categoryEvent = categoryEvent;
		this.blueName = athlete2;
		// The pattern index lives in MainFrame and static getPattern reads it. Starting at 0 means
		// pattern 1 technique, which matches the combo box's first item.
		MainFrame.getInstance().setPatternIndex(0);

		wholeFormat.setRoundingMode(RoundingMode.DOWN);

		scoreFormat.setRoundingMode(RoundingMode.DOWN);
		scoreFormat.setGroupingUsed(true);
		scoreFormat.setMaximumFractionDigits(2);
		scoreFormat.setMinimumFractionDigits(0);

		totalFormat.setRoundingMode(RoundingMode.DOWN);
		totalFormat.setGroupingUsed(true);
		totalFormat.setMaximumFractionDigits(3);
		totalFormat.setMinimumFractionDigits(0);

		// English symbols keep '.' as the decimal separator and ',' for grouping whatever the
		// default locale is, which the parsers and the comma replacements rely on.
		wholeFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
		scoreFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
		totalFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centers a 500x500 box on the screen; a 1920x1080 screen gives x 710 and y 290.
		setBounds((screenSize.width - 500) / 2, (screenSize.height - 500) / 2, 500, 500);
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			// Blocks until the logo image has loaded; an interrupt is ignored and construction
			// goes on.
			mt.waitForAll();
		} catch (InterruptedException e1) {
		}

		initTable();
		buildLayout();

		refreshView();
	}

	/**
	 * Index 0 or 1 gives pattern 1, and any other value, including 2 and 3, gives pattern 2.
	 */
	public static int getPattern() {
		if (MainFrame.getInstance().getPatternIndex() < 2) {
			return 1;
		} else {
			return 2;
		}
	}

	/**
	 * Builds the north area (names and pattern selector), the scrolled table in the center and the
	 * south buttons. The name labels are filled from pointsDraw's table, not from redName and
	 * blueName.
	 */
	private void buildLayout() {
		setLayout(new BorderLayout());

		JPanel pnorth = new JPanel();
		pnorth.setLayout(new GridLayout(2, 1));

		redNameLabel = new JLabel(
				"<html><div style='padding:5px;'>" + (String) pointsDraw.getTable().getValueAt(0, 1) + "</div></html>");
		redNameLabel.setFont(new Font("Dialog", Font.BOLD, 14));
		redNameLabel.setBackground(Color.RED);
		redNameLabel.setForeground(Color.WHITE);
		redNameLabel.setOpaque(true);

		blueNameLabel = new JLabel(
				"<html><div style='padding:5px;'>" + (String) pointsDraw.getTable().getValueAt(1, 1) + "</div></html>");
		blueNameLabel.setFont(new Font("Dialog", Font.BOLD, 14));
		blueNameLabel.setBackground(Color.BLUE);
		blueNameLabel.setForeground(Color.WHITE);
		blueNameLabel.setOpaque(true);

		JPanel pnames = new JPanel(new GridLayout(1, 2));
		pnames.add(redNameLabel);
		pnames.add(blueNameLabel);

		pnorth.add(pnames);
		patternBox = new JComboBox<String>();
		patternBox.setFont(new Font("Dialog", Font.BOLD, 18));
		patternBox.addItem("Pattern 1 TECHNIQUE");
		patternBox.addItem("Pattern 1 POWER");
		patternBox.addItem("Pattern 2 TECHNIQUE");
		patternBox.addItem("Pattern 2 POWER");
		// Copies the new index into MainFrame. A move from a pattern 1 item (index below 2) to a
		// pattern 2 item clears all scores, because both patterns share the same MainFrame maps.
		// Moving from 0 to 1, or from 2 back to 0, keeps them. The header is repainted so its
		// highlight follows the selection.
		patternBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				int old = MainFrame.getInstance().getPatternIndex();
				MainFrame.getInstance().setPatternIndex(patternBox.getSelectedIndex());
				if (old<2 && patternBox.getSelectedIndex() > 1) {
					resetScores();

				}
				pointsDraw.setChanged(true);
				refreshView();
			}
		});

		JPanel jplevel = new JPanel(new BorderLayout());

		JButton bnextlevel = new JButton();
		bnextlevel.setIcon(new ImageIcon("images/arrow_up.png"));
		// Steps to the next item and stops at index 3. setSelectedIndex fires the listener above,
		// so a step from index 1 to 2 also clears the scores.
		bnextlevel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (patternBox.getSelectedIndex() + 1 < patternBox.getItemCount()) {
					patternBox.setSelectedIndex(patternBox.getSelectedIndex() + 1);
				}
			}
		});
		bnextlevel.setPreferredSize(new Dimension(50, 15));

		jplevel.add(bnextlevel, BorderLayout.WEST);
		jplevel.add(patternBox, BorderLayout.CENTER);
		pnorth.add(jplevel);
		add(pnorth, BorderLayout.NORTH);

		scoreTable.setMinimumSize(new Dimension(400, 275));
		scoreTable.setPreferredSize(new Dimension(400, 275));
		add(new JScrollPane(scoreTable), BorderLayout.CENTER);
		JPanel psouth = new JPanel();

		saveButton = new JButton(Translator.translate("result.save.simple")+"/"+Translator.translate("maindata.update"));
		saveButton.setIcon(new ImageIcon("images/Chart19.gif"));
		// Publishes only when at least one red record exists and redName is non-empty; otherwise
		// the click does nothing and shows no message.
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {

				if (MainFrame.getInstance().getRefereePointsKataAppRed().size() > 0) {
					if (!redName.equals("")) {
						publishResults();
					}
				}
			}
		});

		addJudgeButton = new JButton("Add Judge manually");
		addJudgeButton.setIcon(new ImageIcon("images/add.png"));
		// Accepts referee numbers 1 to 7 that are in neither map, and adds zeroed records for both
		// athletes. Cancel (null) or non-numeric input makes parseInt throw and is ignored; an
		// out-of-range or existing number is also ignored without a message.
		addJudgeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				String judgeval = JOptionPane.showInputDialog("Add Referee manually:", "");
				int judge = 0;
				try {
					judge = Integer.parseInt(judgeval);
					int maxjudge = 7;
					if (judge > 0 && judge <= maxjudge) {
						if (!MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(judge)
								&& !MainFrame.getInstance().getRefereePointsKataAppBlue().containsKey(judge))
							addReferee(judge, 0.0f, 0.0f, 0.0f, 0.0f);
					}
				} catch (Exception e) {
				}
			}
		});

		statusLabel = new JLabel();
		statusLabel.setHorizontalAlignment(JLabel.CENTER);

		// Five equal-height rows for three components, so the last two rows stay empty.
		psouth.setLayout(new GridLayout(5, 1));
		psouth.add(saveButton);
		psouth.add(addJudgeButton);
		psouth.add(statusLabel);

		add(psouth, BorderLayout.SOUTH);
	}

	/**
	 * All five columns hold Strings and none can be edited in place. Values change only through
	 * the double-click dialogs below or through the MainFrame maps.
	 */
	public void initTable() {
		rowData = new Vector<Vector<Object>>();
		columnNames = new Vector<String>();

		columnNames.add("REF");
		columnNames.add("TEC RED");
		columnNames.add("TEC BLUE");
		columnNames.add("POW RED");
		columnNames.add("POW BLUE");

		tableModel = new DefaultTableModel(rowData, columnNames) {
			private static final long serialVersionUID = -8822296919840822665L;

			Class[] columnClasses = new Class[] { String.class, String.class, String.class, String.class, String.class };
			boolean[] editableColumns = new boolean[] { false, false, false, false, false };

			public Class getColumnClass(int columnIndex) {
				return columnClasses[columnIndex];
			}

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return editableColumns[columnIndex];
			}
		};

		scoreTable = new JXTable(tableModel);
		scoreTable.setAutoResizeMode(JXTable.AUTO_RESIZE_ALL_COLUMNS);
		scoreTable.getTableHeader().setReorderingAllowed(false);
		scoreTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scoreTable.setRolloverEnabled(true);
		scoreTable.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
		scoreTable.setSortable(false);
		scoreTable.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent evt) {

			} // mousePressed

			public void mouseReleased(MouseEvent evt) {
			} // mouseReleased

			// A double click reads the referee number from column 0 of the clicked row. Parsing
			// fails on the SUM row and on clicks below the last row (rowAtPoint gives -1), and
			// those clicks are ignored.
			public void mouseClicked(MouseEvent evt) {
				if (evt.getClickCount() == 2) {
					Point p = evt.getPoint();
					int rowNumber = scoreTable.rowAtPoint(p);
					int colnumber = scoreTable.columnAtPoint(p);
					try {
						int judge = Integer.parseInt(scoreTable.getValueAt(rowNumber, 0).toString());
						System.out.println(judge);
						if (judge > 0 && judge < 8) {
							// Columns 1 and 2 write the technique value (setScoreValue) for red
							// and blue; columns 3 and 4 write setScoreValue3, the power value the
							// table reads. A comma is accepted as the decimal separator, so "7,3"
							// becomes 7.3. Cancel, bad numbers or a referee missing from that
							// side's map throw and are swallowed. The cell shows the new value
							// only after the next updateScores.
							if (colnumber == 1) {
								String score = JOptionPane.showInputDialog(
										"Referee " + judge + " score for " + columnNames.get(colnumber),
										scoreTable.getValueAt(rowNumber, colnumber));

								score = score.replace(",", ".");
								MainFrame.getInstance().getRefereePointsKataAppRed().get(judge).setScoreValue(Float.parseFloat(score.trim()));
							}
							if (colnumber == 2) {
								String score = JOptionPane.showInputDialog(
										"Referee " + judge + " score for " + columnNames.get(colnumber),
										scoreTable.getValueAt(rowNumber, colnumber));

								score = score.replace(",", ".");
								MainFrame.getInstance().getRefereePointsKataAppBlue().get(judge).setScoreValue(Float.parseFloat(score.trim()));
							}
							if (colnumber == 3) {
								String score = JOptionPane.showInputDialog(
										"Referee " + judge + " score for " + columnNames.get(colnumber),
										scoreTable.getValueAt(rowNumber, colnumber));

								score = score.replace(",", ".");
								MainFrame.getInstance().getRefereePointsKataAppRed().get(judge).setScoreValue3(Float.parseFloat(score.trim()));
							}
							if (colnumber == 4) {
								String score = JOptionPane.showInputDialog(
										"Referee " + judge + " score for " + columnNames.get(colnumber),
										scoreTable.getValueAt(rowNumber, colnumber));

								score = score.replace(",", ".");
								MainFrame.getInstance().getRefereePointsKataAppBlue().get(judge).setScoreValue3(Float.parseFloat(score.trim()));
							}
						}
					} catch (Exception e1) {
					}
				}
			} // mouseClicked
		});

		scoreTable.getColumnModel().getColumn(1).setCellRenderer(new ColumnHighlightRenderer());
		scoreTable.getColumnModel().getColumn(2).setCellRenderer(new ColumnHighlightRenderer());
		scoreTable.getColumnModel().getColumn(3).setCellRenderer(new ColumnHighlightRenderer(3));
		scoreTable.getColumnModel().getColumn(4).setCellRenderer(new ColumnHighlightRenderer(3));

		scoreTable.getTableHeader().setDefaultRenderer(new ScoreHeaderRenderer());
	}

	/**
	 * Synchronized with publishResults, and called on the event thread by the refresh loop. It
	 * first clears the model and the four maps, so a failure partway leaves a partial table until
	 * the next poll.
	 */
	public synchronized void updateScores() {
		tableModel.getDataVector().removeAllElements();
		clearScores();
		// Red keys drive the sorted maps: blue values are copied only for referees that also have
		// a red record. A blue-only referee therefore shows a table row but counts in no total or
		// validity check.
		Iterator<Integer> itfirst = MainFrame.getInstance().getRefereePointsKataAppRed().keySet().iterator();
		while (itfirst.hasNext()) {
			int key = itfirst.next().intValue();

			redTechScores.put(key, NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppRed().get(key).getScoreValue()));
			redPowScores.put(key, NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppRed().get(key).getScoreValue3()));
			if (MainFrame.getInstance().getRefereePointsKataAppBlue().containsKey(key)) {
				blueTechScores.put(key, NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppBlue().get(key).getScoreValue()));
				bluePowScores.put(key, NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppBlue().get(key).getScoreValue3()));
			}
		}

		redMultiplier = new BigDecimal("1");
		blueMultiplier = new BigDecimal("1");

		Iterator<Integer> itred = MainFrame.getInstance().getRefereePointsKataAppRed().keySet().iterator();
		Iterator<Integer> itblue = MainFrame.getInstance().getRefereePointsKataAppBlue().keySet().iterator();
		// The table rows cover the union of both maps' referee numbers; a side without a record
		// shows 0.
		HashSet<Integer> refs = new HashSet<Integer>();
		while (itred.hasNext()) {
			refs.add(itred.next());
		}
		while (itblue.hasNext()) {
			refs.add(itblue.next());
		}

		Iterator<Integer> it = refs.iterator();

		while (it.hasNext()) {
			int key = it.next().intValue();
			Vector<Object> subvector = new Vector<Object>();

			subvector.add(key);
			try {
				// Each score starts at 0 so that a referee missing on one side still gets a
				// formatted "0" cell.
				BigDecimal redscore = NumberUtils.roundToOneDecimal(0.0f);
				BigDecimal bluescore = NumberUtils.roundToOneDecimal(0.0f);
				BigDecimal redscore2 = NumberUtils.roundToOneDecimal(0.0f);
				BigDecimal bluescore2 = NumberUtils.roundToOneDecimal(0.0f);

				if (MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(key))
					redscore = NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppRed().get(key).getScoreValue());
				if (MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(key))
					redscore2 = NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppRed().get(key).getScoreValue3());
				if (MainFrame.getInstance().getRefereePointsKataAppBlue().containsKey(key))
					bluescore = NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppBlue().get(key).getScoreValue());
				if (MainFrame.getInstance().getRefereePointsKataAppBlue().containsKey(key))
					bluescore2 = NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppBlue().get(key).getScoreValue3());

				subvector.add(scoreFormat.format(redscore));
				subvector.add(scoreFormat.format(bluescore));
				subvector.add(scoreFormat.format(redscore2));
				subvector.add(scoreFormat.format(bluescore2));
			} catch (Exception e) {
				subvector.add("");
				subvector.add("");
				subvector.add("");
				subvector.add("");
				e.printStackTrace();
			}

			tableModel.addRow(subvector);
		}
		// The SUM row appears only when red records exist. Power totals use the zero-majority rule
		// of getRedPowTotal and getBluePowTotal; technique totals are plain sums.
		if (MainFrame.getInstance().getRefereePointsKataAppRed().size() > 0) {
			BigDecimal redTechTotal = getRedTechTotal();
			BigDecimal redPowTotal = getRedPowTotal();
			BigDecimal blueTechTotal = getBlueTechTotal();
			BigDecimal bluePowTotal = getBluePowTotal();

			Vector<Object> subvector3 = new Vector<Object>();
			subvector3.add("SUM");
			subvector3.add(totalFormat.format(redTechTotal));
			subvector3.add(totalFormat.format(blueTechTotal));
			subvector3.add(totalFormat.format(redPowTotal));
			subvector3.add(totalFormat.format(bluePowTotal));
			tableModel.addRow(subvector3);
		}
		scoreTable.clearSelection();
		tableModel.fireTableDataChanged();

		// The row counts include the SUM row. The first beep needs valid technique scores, the
		// pending flag, and one of three row counts: 9 rows; 7 rows with five configured referees
		// or the five-referee setting on; or 5 rows with three configured referees or the
		// three-referee setting on. A JPG of the panel is then saved under log/katapp_screenshots,
		// creating the folder if needed, and errors are only printed.
		if (isTechValid() && redBeeped && (scoreTable.getRowCount() == 9
				|| scoreTable.getRowCount() == 7 && (MainFrame.getInstance().getRefereesKataApp().size()==5)
				|| scoreTable.getRowCount() == 5 && (MainFrame.getInstance().getRefereesKataApp().size()==3)
				|| scoreTable.getRowCount() == 7 && AppSettings.getSetWkfKataAppPeepOn5Referees().equals("true")
				|| scoreTable.getRowCount() == 5 && AppSettings.getSetWkfKataAppPeepOn3Referees().equals("true")))
		{
			new SoundPlayer("sounds/beep-9.wav").start();
			redBeeped=false;
			try{
				File file2 = new File("log/" + "katapp" + "_screenshots");
		        if (!file2.exists()) {
		            file2.mkdirs();
		        }
		        ImageUtils.saveComponentAsImageFull(this, "log/" + "katapp" + "_screenshots", DateUtils.currentDateTimeFileName()+ ".jpg");
			}catch(Exception e){e.printStackTrace();}
			
		}
		// The second beep needs technique and power to be valid for every referee; the row count
		// plays no part.
		if (isFullyValid() && bluePowBeeped) {
			new SoundPlayer("sounds/beep-9.wav").start();
			bluePowBeeped=false;
			try{
				File file2 = new File("log/" + "katapp" + "_screenshots");
		        if (!file2.exists()) {
		            file2.mkdirs();
		        }
		        ImageUtils.saveComponentAsImageFull(this, "log/" + "katapp" + "_screenshots", DateUtils.currentDateTimeFileName()+ ".jpg");
			}catch(Exception e){e.printStackTrace();}
		}
			

	}

	/**
	 * Clears the shared MainFrame maps, not just this view, then rebuilds the now empty table. The
	 * beep flags are set back to pending afterwards, so the next valid set of scores beeps again.
	 */
	public void resetScores() {
		if (savedRows != null)
			savedRows.removeAllElements();
		MainFrame.getInstance().getRefereePointsKataAppRed().clear();
		MainFrame.getInstance().getRefereePointsKataAppBlue().clear();
		try {
			updateScores();
		} catch (Exception e) {
		}
		
		redBeeped=true;
		bluePowBeeped=true;
	}

	/**
	 * A new thread is created only when none is running. Calls while it runs only clear the stop
	 * flag. The loop polls every two seconds and exits once stopRefresh sets the flag, at the
	 * latest after the current sleep.
	 */
	public void startRefresh() {
		refreshStopped = false;
		if (refreshThread == null || !refreshThread.isAlive()) {
			refreshThread = new Thread("Poomsae App Scoring Checker") {
				public void run() {
					// The status label shows the loading icon for as long as the loop runs and
					// loses it when the loop exits.
					statusLabel.setIcon(new ImageIcon("images/ajax_loading.gif"));
					while (!refreshStopped) {
						try {

							// invokeAndWait runs updateScores on the event thread and blocks this
							// thread until it finishes. Updates therefore never overlap, and the
							// two-second pause counts from the end of each update. Any exception,
							// including an interrupt, is ignored and the loop goes on.
							SwingUtilities.invokeAndWait(() -> updateScores());
						} catch (Exception e) {
						}
						try {

							Thread.sleep(2000);
						} catch (InterruptedException e) {

						}

					}// while
					statusLabel.setIcon(null);
				} // run
			};// Thread
			refreshThread.start();
		}
	}

	/**
	 * Only sets the flag, without interrupting or joining, so the thread can still finish its
	 * current sleep of up to two seconds.
	 */
	public void stopRefresh() {

		refreshStopped = true;
	}

	/**
	 * Resets the shared match object, clears savedRows and stops polling. The referee maps in
	 * MainFrame keep their records.
	 */
	public void endScoring() {
		MainFrame.getInstance().getKatappMatch().reset();
		if (savedRows != null)
			savedRows.removeAllElements();
		stopRefresh();
	}

	/**
	 * A new red athlete starts a new bout, so the shared score maps are cleared before repainting.
	 */
	public void setRedName(String name) {
		this.redName = name;
		redNameLabel.setText("<html><div style='padding:5px;'>" + name + "</div></html>");
		resetScores();
		refreshView();
	}

	/**
	 * Only the label and name change; the scores are kept, unlike setRedName.
	 */
	public void setBlueName(String name) {
		this.blueName = name;
		blueNameLabel.setText("<html><div style='padding:5px;'>" + name + "</div></html>");
		refreshView();
	}

	/**
	 * Acts only when the small display exists. winner 0 marks aka and 1 marks ao on both displays,
	 * and any other value leaves the winner flags as they are. The score strings go to the small
	 * display only.
	 */
	public static void publishWinner(String akatotalscore, String aototalscore, String allscoreaka,
			String allscoreao, int winner) {
		if (MainFrame.getInstance().getShowFightSmall() != null) {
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
			MainFrame.getInstance().getShowFightSmall().applyScores(akatotalscore, aototalscore, allscoreaka, allscoreao);

		}

	}

	/**
	 * Sums the red technique scores and truncates the sum to three decimals, so 7.1 + 7.3 + 6.9
	 * gives 21.300. An empty map gives 0.000, and unlike the power totals no zero rule changes the
	 * result.
	 */
	public BigDecimal getRedTechTotal() {
		BigDecimal totalscoresred = new BigDecimal(0);
		Iterator<Integer> it = redTechScores.keySet().iterator();
		int zerocount = 0;
		while (it.hasNext()) {
			int key = it.next();
			totalscoresred = totalscoresred.add(redTechScores.get(key));
			if (redTechScores.get(key).compareTo(new BigDecimal(0))<=0) {
				zerocount++;
			}
		}
		if (redTechScores.size() > 3 && redTechScores.size() < 7) {
		}
		return roundScore(totalscoresred);
	}

	/**
	 * Gives the same value as getRedTechTotal; publishResults uses it in the tie-break string.
	 */
	public BigDecimal sumRedTech() {
		BigDecimal totalscoresred = new BigDecimal(0);
		Iterator<Integer> it = redTechScores.keySet().iterator();

		while (it.hasNext()) {
			int key = it.next();
			totalscoresred = totalscoresred.add(redTechScores.get(key));
		}
		if (redTechScores.size() > 3 && redTechScores.size() < 7) {
		}
		return roundScore(totalscoresred);
	}

	/**
	 * Blue counterpart of getRedTechTotal: a plain technique sum truncated to three decimals, with
	 * no zero rule.
	 */
	public BigDecimal getBlueTechTotal() {
		BigDecimal totalscoresblue = new BigDecimal(0);
		Iterator<Integer> it = blueTechScores.keySet().iterator();
		int zerocount = 0;
		while (it.hasNext()) {
			int key = it.next();
			totalscoresblue = totalscoresblue.add(blueTechScores.get(key));
			if (blueTechScores.get(key).compareTo(new BigDecimal(0))<=0) {
				zerocount++;
			}
		}
		if (blueTechScores.size() > 3 && blueTechScores.size() < 7) {
		}
		return roundScore(totalscoresblue);
	}

	/**
	 * Same value as getBlueTechTotal; used for the tie-break string when the draw mode is 27 or
	 * 46.
	 */
	public BigDecimal sumBlueTech() {
		BigDecimal totalscoresblue = new BigDecimal(0);
		Iterator<Integer> it = blueTechScores.keySet().iterator();

		while (it.hasNext()) {
			int key = it.next();
			totalscoresblue = totalscoresblue.add(blueTechScores.get(key));
		}
		if (blueTechScores.size() > 3 && blueTechScores.size() < 7) {

		}
		return roundScore(totalscoresblue);
	}

	/**
	 * Sums red power scores, then applies the rule in the comment below. size / 2 is integer
	 * division: with 5 referees, three scores at or below zero make the total 0. With 4 referees,
	 * three are also needed, so two zeros out of four keep the sum. An empty map gives 0.000.
	 */
	public BigDecimal getRedPowTotal() {
		BigDecimal totalscoresred = new BigDecimal(0);
		Iterator<Integer> it = redPowScores.keySet().iterator();
		int zerocount = 0;
		while (it.hasNext()) {
			int key = it.next();
			totalscoresred = totalscoresred.add(redPowScores.get(key));
			if (redPowScores.get(key).compareTo(new BigDecimal(0))<=0) {
				zerocount++;
			}
		}
		if (redPowScores.size() > 3 && redPowScores.size() < 7) {
		}
		// more than half of the referees gave no score: total counts as zero
		if (zerocount > redPowScores.size() / 2) {
			totalscoresred = new BigDecimal(0);
		}

		return roundScore(totalscoresred);
	}

	/**
	 * The raw power sum without the zero-majority rule, so it can be non-zero where getRedPowTotal
	 * returns 0; used in the tie-break string.
	 */
	public BigDecimal sumRedPow() {
		BigDecimal totalscoresred = new BigDecimal(0);
		Iterator<Integer> it = redPowScores.keySet().iterator();

		while (it.hasNext()) {
			int key = it.next();
			totalscoresred = totalscoresred.add(redPowScores.get(key));
		}
		if (redPowScores.size() > 3 && redPowScores.size() < 7) {
		}
		return roundScore(totalscoresred);
	}

	/**
	 * Blue counterpart of getRedPowTotal, with the same more-than-half-zero rule and three-decimal
	 * truncation.
	 */
	public BigDecimal getBluePowTotal() {

		BigDecimal totalscoresblue = new BigDecimal(0);
		Iterator<Integer> it = bluePowScores.keySet().iterator();
		int zerocount = 0;
		while (it.hasNext()) {
			int key = it.next();
			totalscoresblue = totalscoresblue.add(bluePowScores.get(key));
			if (bluePowScores.get(key).compareTo(new BigDecimal(0))<=0) {
				zerocount++;
			}
		}
		if (bluePowScores.size() > 3 && bluePowScores.size() < 7) {
		}
		// more than half of the referees gave no score: total counts as zero
		if (zerocount > bluePowScores.size() / 2) {
			totalscoresblue = new BigDecimal(0);
		}
		return roundScore(totalscoresblue);
	}

	/**
	 * Raw blue power sum, with no zero rule, truncated to three decimals.
	 */
	public BigDecimal sumBluePow() {
		BigDecimal totalscoresblue = new BigDecimal(0);
		Iterator<Integer> it = bluePowScores.keySet().iterator();
		while (it.hasNext()) {
			int key = it.next();
			totalscoresblue = totalscoresblue.add(bluePowScores.get(key));
		}
		if (bluePowScores.size() > 3 && bluePowScores.size() < 7) {

		}
		return roundScore(totalscoresblue);
	}

	/**
	 * Empties only the four sorted maps; the MainFrame maps keep their records.
	 */
	private void clearScores() {

		redTechScores.clear();
		blueTechScores.clear();
		redPowScores.clear();
		bluePowScores.clear();

	}

	/**
	 * Builds one record per athlete with the referee number, setScoreValue and setScoreValue2. put
	 * replaces any record already stored under that number. Errors are ignored.
	 */
	public void addReferee(int referee, float scorered, float scoreblue, float scorered2, float scoreblue2) {
		try {
			ScoreRecord redRecord = new ScoreRecord();
			redRecord.setRefnr(referee);
			redRecord.setScoreValue(scorered);
			redRecord.setScoreValue2(scorered2);
			ScoreRecord blueRecord = new ScoreRecord();
			blueRecord.setRefnr(referee);
			blueRecord.setScoreValue(scoreblue);
			blueRecord.setScoreValue2(scoreblue2);
			MainFrame.getInstance().getRefereePointsKataAppRed().put(referee, redRecord);
			MainFrame.getInstance().getRefereePointsKataAppBlue().put(referee, blueRecord);
		} catch (Exception e) {
		}
	}

	/**
	 * Parses the ';' list between the first '[' and the first ']'; "x[17.5;35.2]" gives [17.5,
	 * 35.2]. Commas are not converted here. A bad entry stops parsing and returns the values
	 * before it, and a null string or a ']' before '[' gives an empty list.
	 */
	public static ArrayList<Float> parseBracketScores(String sother) {
		ArrayList<Float> scores = new ArrayList<Float>();
		try {
			if (sother.indexOf("[") > -1 && sother.indexOf("]") > -1) {
				String scoresstr = sother.substring(sother.indexOf("[") + 1, sother.indexOf("]"));
				String[] scoressplit = scoresstr.split(";");
				for (int i = 0; i < scoressplit.length; i++) {
					scores.add(Float.parseFloat(scoressplit[i]));
				}
				return scores;
			}
		} catch (Exception e) {
		}
		return scores;
	}

	/**
	 * Parses the ';' list between the first '{' and the first '}', after turning commas into dots.
	 * "{42.0;21.300;7,1}" gives [42.0, 21.3, 7.1]. A missing '}' makes substring throw, which
	 * gives an empty list.
	 */
	public static ArrayList<Float> parseBraceScores(String sother) {
		ArrayList<Float> scores = new ArrayList<Float>();
		try {
			if (sother.indexOf("{") > -1) {
				String scoresstr = sother.substring(sother.indexOf("{") + 1, sother.indexOf("}"));
				scoresstr = scoresstr.replaceAll(",", ".");
				String[] scoressplit = scoresstr.split(";");
				for (int i = 0; i < scoressplit.length; i++) {
					scores.add(Float.parseFloat(scoressplit[i]));
				}
				return scores;
			}
		} catch (Exception e) {
		}
		return scores;
	}

	/**
	 * Needs a '§' and reads the list between the second '{' and the second '}'; "{1;2}§{3;4}"
	 * gives [3.0, 4.0]. With only one group, substring(0, -1) throws and the list is empty.
	 */
	public static ArrayList<Float> parseSecondBraceScores(String sother) {
		ArrayList<Float> scores = new ArrayList<Float>();
		try {
			if (sother.indexOf("§") > -1 && sother.indexOf("{") > -1) {
				String scoresstr = sother.substring(sother.indexOf("{", sother.indexOf("{") + 1) + 1,
						sother.indexOf("}", sother.indexOf("}") + 1));
				scoresstr = scoresstr.replaceAll(",", ".");
				String[] scoressplit = scoresstr.split(";");
				for (int i = 0; i < scoressplit.length; i++) {
					scores.add(Float.parseFloat(scoressplit[i]));
				}
				return scores;
			}
		} catch (Exception e) {
		}
		return scores;
	}

	/**
	 * Adds the first entry of the first brace group to the first entry of the second group, the
	 * latter only with a '§' and only when positive. "{42.0;..}§{38.5;..}" gives 80.5, while
	 * "{42.0;..}" alone gives 42.0. Each part fails on its own, so a bad first group still lets
	 * the second be added to 0.
	 */
	public static float totalOfScores(String sother) {
		BigDecimal totalscore = new BigDecimal(0);
		try {
			if (sother.indexOf("{") > -1) {
				String scoresstr = sother.substring(sother.indexOf("{") + 1, sother.indexOf("}"));
				scoresstr = scoresstr.replaceAll(",", ".");
				totalscore = new BigDecimal(scoresstr.split(";")[0]);
			}
		} catch (Exception e) {
		}
		try {
			if (sother.indexOf("§") > -1 && sother.indexOf("{") > -1) {
				String scoresstr = sother.substring(sother.indexOf("{", sother.indexOf("{") + 1) + 1,
						sother.indexOf("}", sother.indexOf("}") + 1));
				scoresstr = scoresstr.replaceAll(",", ".");
				if (Float.parseFloat(scoresstr.split(";")[0]) > 0.0f)
					totalscore = totalscore.add(new BigDecimal(scoresstr.split(";")[0]));

			}
		} catch (Exception e) {
		}
		return totalscore.floatValue();
	}

	/**
	 * Raw sum of all four maps, truncated to three decimals: technique 21.3 + 20.1 plus power 20.7
	 * + 19.8 gives 81.900. Blue values count only for referees with a red record.
	 */
	public BigDecimal sumAllScores() {
		BigDecimal totalscoresred = new BigDecimal(0);
		Iterator<Integer> it = redTechScores.keySet().iterator();

		while (it.hasNext()) {
			int key = it.next();
			totalscoresred = totalscoresred.add(redTechScores.get(key));
		}
		Iterator<Integer> it2 = blueTechScores.keySet().iterator();

		while (it2.hasNext()) {
			int key = it2.next();
			totalscoresred = totalscoresred.add(blueTechScores.get(key));
		}
		Iterator<Integer> it3 = redPowScores.keySet().iterator();

		while (it3.hasNext()) {
			int key = it3.next();
			totalscoresred = totalscoresred.add(redPowScores.get(key));
		}
		Iterator<Integer> it4 = bluePowScores.keySet().iterator();

		while (it4.hasNext()) {
			int key = it4.next();
			totalscoresred = totalscoresred.add(bluePowScores.get(key));

		}
		return roundScore(totalscoresred);
	}

	/**
	 * Returns the index-th ';' entry of the first brace group (poomsae 1) or of the second group
	 * after a '§' (poomsae 2); scoreAt("{42.0;21.3;20.7}", 1, 2) gives 20.7. Any other poomsae, a
	 * missing group, an out-of-range index or a bad number gives 0.0.
	 */
	public static float scoreAt(String sother, int poomsae, int index) {
		float score = 0.0f;
		if (poomsae == 1) {
			try {
				if (sother.indexOf("{") > -1) {
					String scoresstr = sother.substring(sother.indexOf("{") + 1, sother.indexOf("}"));
					scoresstr = scoresstr.replaceAll(",", ".");
					score = Float.parseFloat(scoresstr.split(";")[index]);
				}
			} catch (Exception e) {
			}
		}
		try {
			if (poomsae == 2) {

				if (sother.indexOf("§") > -1 && sother.indexOf("{") > -1) {
					String scoresstr = sother.substring(sother.indexOf("{", sother.indexOf("{") + 1) + 1,
							sother.indexOf("}", sother.indexOf("}") + 1));
					scoresstr = scoresstr.replaceAll(",", ".");
					score = Float.parseFloat(scoresstr.split(";")[index]);

				}
			}
		} catch (Exception e) {
		}

		return score;
	}

	/**
	 * Reads the list between the first '(' and the first '#': "(7.1;7.3#6.8;6.9)" gives [7.1,
	 * 7.3]. Strings from publishResults end in an empty "()" with no '#', so for them the list is
	 * empty.
	 */
	public static ArrayList<Float> parseParenScores(String sother) {
		ArrayList<Float> scores = new ArrayList<Float>();
		try {
			if (sother.indexOf("#") > -1 && sother.indexOf("(") > -1) {
				String scoresstr = sother.substring(sother.indexOf("(") + 1, sother.indexOf("#"));
				scoresstr = scoresstr.replaceAll(",", ".");
				String[] scoressplit = scoresstr.split(";");
				for (int i = 0; i < scoressplit.length; i++) {
					scores.add(Float.parseFloat(scoressplit[i]));
				}
				return scores;
			}
		} catch (Exception e) {
		}
		return scores;
	}

	/**
	 * Needs '§', '#' and '(' and reads from the second '(' to the second '#', with the same comma
	 * conversion and partial-result behavior as parseParenScores.
	 */
	public static ArrayList<Float> parseSecondParenScores(String sother) {
		ArrayList<Float> scores = new ArrayList<Float>();
		try {
			if (sother.indexOf("§") > -1 && sother.indexOf("#") > -1 && sother.indexOf("(") > -1) {
				String scoresstr = sother.substring(sother.indexOf("(", sother.indexOf("(") + 1) + 1,
						sother.indexOf("#", sother.indexOf("#") + 1));
				scoresstr = scoresstr.replaceAll(",", ".");
				String[] scoressplit = scoresstr.split(";");
				for (int i = 0; i < scoressplit.length; i++) {
					scores.add(Float.parseFloat(scoressplit[i]));
				}
				return scores;
			}
		} catch (Exception e) {
		}
		return scores;
	}

	/**
	 * Needs '§', '#' and ')' and reads from the second '#' to the second ')', the part after '#'
	 * in the second parenthesized group.
	 */
	public static ArrayList<Float> parseSecondHashScores(String sother) {
		ArrayList<Float> scores = new ArrayList<Float>();
		try {
			if (sother.indexOf("§") > -1 && sother.indexOf("#") > -1 && sother.indexOf(")") > -1) {
				String scoresstr = sother.substring(sother.indexOf("#", sother.indexOf("#") + 1) + 1,
						sother.indexOf(")", sother.indexOf(")") + 1));
				scoresstr = scoresstr.replaceAll(",", ".");
				String[] scoressplit = scoresstr.split(";");
				for (int i = 0; i < scoressplit.length; i++) {
					scores.add(Float.parseFloat(scoressplit[i]));
				}
				return scores;
			}
		} catch (Exception e) {
		}
		return scores;
	}

	/**
	 * Reads between the first '#' and the first ')': "(7.1;7.3#6.8;6.9)" gives [6.8, 6.9].
	 */
	public static ArrayList<Float> parseHashScores(String sother) {
		ArrayList<Float> scores = new ArrayList<Float>();
		try {
			if (sother.indexOf("#") > -1 && sother.indexOf(")") > -1) {
				String scoresstr = sother.substring(sother.indexOf("#") + 1, sother.indexOf(")"));
				scoresstr = scoresstr.replaceAll(",", ".");
				String[] scoressplit = scoresstr.split(";");
				for (int i = 0; i < scoressplit.length; i++) {
					scores.add(Float.parseFloat(scoressplit[i]));
				}
				return scores;
			}
		} catch (Exception e) {
		}
		return scores;
	}

	/**
	 * Chooses by the shared pattern index: pattern 1 returns the HTML before '[', and pattern 2
	 * returns the part after '§' when its control score is positive.
	 */
	public static String getHtmlScores(String sother) {
		if (getPattern() == 1) {
			return getHtmlPlainScores(sother);
		} else {
			return getHtmlControlScores(sother);
		}
	}

	/**
	 * Returns the HTML before the first '[' and, when a '§' is present and entry 2 of the second
	 * brace group is above 0, appends the text between '§' and the next '['. In the brace layout
	 * publishResults writes, entry 2 is the power total. A null string gives "".
	 */
	public static String getHtmlScoresWithControl(String sother) {
		String htmlscores = "";
		try {
			if (sother != null && sother.indexOf("[") > -1) {
				htmlscores = sother.substring(0, sother.indexOf("["));
			}
		} catch (Exception e) {
		}
		try {
			if (sother != null && sother.indexOf("§") > -1 && sother.indexOf("[") > -1) {
				float controlscore = scoreAt(sother, 2, 2);
				if (controlscore > 0.0f)
					htmlscores = htmlscores + sother.substring(sother.indexOf("§") + 1,
							sother.indexOf("[", sother.indexOf("§") + 1));

			}
		} catch (Exception e) {
		}
		return htmlscores;
	}

	/**
	 * For a publishResults string this is the three <tr> rows (header, TEC, POW). A null string or
	 * one without '[' gives "".
	 */
	public static String getHtmlPlainScores(String sother) {
		String htmlscores = "";
		try {
			if (sother != null && sother.indexOf("[") > -1) {
				htmlscores = sother.substring(0, sother.indexOf("["));
			}
		} catch (Exception e) {
		}
		return htmlscores;
	}

	/**
	 * Returns only the '§' section up to its next '[', and only when scoreAt(sother, 2, 2) is
	 * positive; otherwise "".
	 */
	public static String getHtmlControlScores(String sother) {
		String htmlscores = "";

		try {
			if (sother != null && sother.indexOf("§") > -1 && sother.indexOf("[") > -1) {
				float controlscore = scoreAt(sother, 2, 2);
				if (controlscore > 0.0f) {
					htmlscores = htmlscores + sother.substring(sother.indexOf("§") + 1,
							sother.indexOf("[", sother.indexOf("§") + 1));
				}
			}
		} catch (Exception e) {
		}
		return htmlscores;
	}

	/**
	 * Truncates toward zero. The two steps equal one truncation to three decimals: 21.34567
	 * becomes 21.3456 and then 21.345, and -1.2349 becomes -1.234. The result always has scale 3,
	 * so toString shows "21.300".
	 */
	public BigDecimal roundScore(BigDecimal score) {
		score = score.setScale(4, RoundingMode.DOWN);
		score = score.setScale(3, RoundingMode.DOWN);

		return score;
	}

	/**
	 * Needs at least three technique entries per athlete, and red referee numbers without gaps in
	 * ascending order. {1,2,3} passes, {1,2,4} fails at 4 - 2, and {2,3,4} fails because 2 - 0 is
	 * 2. Blue numbering and the power maps are not checked here.
	 */
	private boolean hasCompleteRounds() {

		if (redTechScores.size() < 3 || blueTechScores.size() < 3)
			return false;

		// referee numbers must be consecutive, starting at 1
		Iterator<Integer> it = redTechScores.keySet().iterator();
		int lastkey = 0;
		while (it.hasNext()) {
			int key = it.next();
			if ((key - lastkey) > 1)
				return false;
			lastkey = key;
		}
		return true;
	}

	/**
	 * Fails when any red referee has both technique scores at exactly 0; red 0 against blue 7.1
	 * still passes. A referee missing from the blue map makes get return null, and the exception
	 * this throws yields false.
	 */
	private boolean isTechValid() {
		boolean valid = true;
		try {
			if (hasCompleteRounds()) {
				Iterator<Integer> it3 = redTechScores.keySet().iterator();
				while (it3.hasNext()) {
					int key = it3.next();
					if (redTechScores.get(key).compareTo(BigDecimal.ZERO) == 0
							&& blueTechScores.get(key).compareTo(BigDecimal.ZERO) == 0) {
						valid = false;
						break;
					}
				}
			} else {
				valid = false;
			}

		} catch (Exception e) {
			valid = false;
		}
		return valid;

	}

	/**
	 * The same check on power scores; completeness is still judged by the technique maps through
	 * hasCompleteRounds.
	 */
	private boolean isPowValid() {
		boolean valid = true;
		try {
			if (hasCompleteRounds()) {

				Iterator<Integer> it4 = redPowScores.keySet().iterator();
				while (it4.hasNext()) {
					int key = it4.next();
					if (redPowScores.get(key).compareTo(BigDecimal.ZERO) == 0
							&& bluePowScores.get(key).compareTo(BigDecimal.ZERO) == 0) {
						valid = false;
						break;
					}
				}
			} else {
				valid = false;
			}

		} catch (Exception e) {
			valid = false;
		}
		return valid;

	}

	/**
	 * True only when both isTechValid and isPowValid pass; power is not checked once technique
	 * fails.
	 */
	private boolean isFullyValid() {
		boolean valid = true;
		try {
			if (!isTechValid()) {
				valid = false;
			} else if (!isPowValid()) {
				valid = false;
			}

		} catch (Exception e) {
			valid = false;
		}
		return valid;

	}

	/**
	 * Publishes both athletes only when hasCompleteRounds passes; otherwise an "incomplete" dialog
	 * is shown. The per-referee rows go through wholeFormat, so the HTML cells show truncated
	 * whole numbers, while the ';' list keeps up to two decimals. Any error stops publishing and
	 * shows the "incomplete" dialog.
	 */
	public synchronized void publishResults() {

		try {
			if (hasCompleteRounds()) {

				String header = "<td border=\"1\" align=\"center\">PATTERN " + getPattern() + "</td>";
				String akascores = "";
				String aoscores = "";
				String akascores2 = "";
				String aoscores2 = "";
				// Walks the red technique keys but reads values fresh from the MainFrame maps, so
				// edits made since the last updateScores are published. A referee missing on the
				// blue side throws, and the outer catch shows the incomplete dialog.
				Iterator<Integer> it = redTechScores.keySet().iterator();
				ArrayList<BigDecimal> rednotexcluded = new ArrayList<BigDecimal>();
				ArrayList<BigDecimal> bluenotexcluded = new ArrayList<BigDecimal>();

				ArrayList<BigDecimal> rednotexcluded2 = new ArrayList<BigDecimal>();
				ArrayList<BigDecimal> bluenotexcluded2 = new ArrayList<BigDecimal>();

				String scoresRed = "";
				String scoresBlue = "";
				while (it.hasNext()) {
					int key = it.next();

					// One empty header cell per referee keeps the header aligned with the
					// per-referee cells between "PATTERN n" and "TOTAL".
					header = header + "<td border=\"1\" align=\"center\"></td>";
					BigDecimal redscore = new BigDecimal("0");
					BigDecimal bluescore = new BigDecimal("0");
					BigDecimal redscore2 = new BigDecimal("0");
					BigDecimal bluescore2 = new BigDecimal("0");
					if (MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(key)) {
						redscore = NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppRed().get(key).getScoreValue());
						bluescore = NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppBlue().get(key).getScoreValue());
						redscore2 = NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppRed().get(key).getScoreValue3());
						bluescore2 = NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppBlue().get(key).getScoreValue3());
					}

					akascores = akascores + "<td border=\"1\" align=\"center\">"
							+ wholeFormat.format(redscore) + "</td>";
					rednotexcluded.add(redscore);
					// Per referee, the ';' list gets technique then power, so two referees give
					// "7.1;6.9;7.3;7;".
					scoresRed = scoresRed + scoreFormat.format(redscore) + ";";

					aoscores = aoscores + "<td border=\"1\" align=\"center\">"
							+ wholeFormat.format(bluescore) + "</td>";
					bluenotexcluded.add(bluescore);
					scoresBlue = scoresBlue + scoreFormat.format(bluescore) + ";";
					akascores2 = akascores2 + "<td border=\"1\" align=\"center\">"
							+ wholeFormat.format(redscore2) + "</td>";
					rednotexcluded2.add(redscore2);
					scoresRed = scoresRed + scoreFormat.format(redscore2) + ";";

					aoscores2 = aoscores2 + "<td border=\"1\" align=\"center\">"
							+ wholeFormat.format(bluescore2) + "</td>";
					bluenotexcluded2.add(bluescore2);
					scoresBlue = scoresBlue + scoreFormat.format(bluescore2) + ";";

				}

				header = header + "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">" + "TOTAL"
						+ "</td>";
				akascores = "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">" + "TEC" + "</td>" + akascores.replace(",", ".");
				aoscores = "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">" + "TEC" + "</td>" + aoscores.replace(",", ".");
				akascores2 = "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">" + "POW" + "</td>" + akascores2.replace(",", ".");
				aoscores2 = "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">" + "POW" + "</td>" + aoscores2.replace(",", ".");

				// Total cells use each athlete's own multiplier and wholeFormat, so a total of
				// 21.300 shows as "21".
				akascores = akascores
						+ "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">"
						+ wholeFormat.format(roundScore(getRedTechTotal().multiply(redMultiplier))) + "</td>";
				aoscores = aoscores
						+ "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">"
						+ wholeFormat.format(roundScore(getBlueTechTotal().multiply(blueMultiplier))) + "</td>";

				akascores2 = akascores2
						+ "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">"
						+ wholeFormat.format(roundScore(getRedPowTotal().multiply(redMultiplier))) + "</td>";
				aoscores2 = aoscores2
						+ "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">"
						+ wholeFormat.format(roundScore(getBluePowTotal().multiply(blueMultiplier))) + "</td>";

				// total;technique;power;per-referee scores
				scoresRed = roundScore(getRedTechTotal().multiply(redMultiplier)).add(roundScore(getRedPowTotal().multiply(blueMultiplier)))
						.floatValue() + ";" + roundScore(getRedTechTotal().multiply(redMultiplier))+";"+roundScore(getRedPowTotal().multiply(blueMultiplier))+";" + scoresRed;
				// Both lists multiply technique totals by redMultiplier and power totals by
				// blueMultiplier. With 21.3 and 20.7 and multipliers of 1, the list starts
				// "42.0;21.300;20.700;". The first value is a float; the next two keep scale 3.
				scoresBlue = roundScore(getBlueTechTotal().multiply(redMultiplier)).add(roundScore(getBluePowTotal().multiply(blueMultiplier)))
						.floatValue() + ";" + roundScore(getBlueTechTotal().multiply(redMultiplier))+";"+roundScore(getBluePowTotal().multiply(blueMultiplier))+ ";"+scoresBlue;

				String scoresties = "";
				// The tie string uses red raw sums unless the draw mode is 27 or 46, then blue,
				// followed by ';' and sumAllScores, as in "42.000;81.900". Both athletes receive
				// the same tie string.
				if (categoryEvent.getDrawMode() != 27 && categoryEvent.getDrawMode() != 46)
					scoresties = scoresties + sumRedTech().add(sumRedPow());
				else
					scoresties = scoresties + sumBlueTech().add(sumBluePow());

				scoresties = scoresties + ";" + sumAllScores();

				try {

					// Logging has its own catch, so a logging failure never stops the results from
					// being applied.
					MainFrame.getInstance().getLogger2().info("---PATTERN ---------------------------");
					MainFrame.getInstance().getLogger2().info(category.getCategoryName() + ": " + redName);
					MainFrame.getInstance().getLogger2().info("Scores TEC RED: " + akascores);
					MainFrame.getInstance().getLogger2().info("Scores POW RED: " + akascores2);
					MainFrame.getInstance().getLogger2().info("Scores TEC BLUE: " + aoscores);
					MainFrame.getInstance().getLogger2().info("Scores POW BLUE: " + aoscores2);

					MainFrame.getInstance().getLogger2()
							.info("Total RED: " + totalFormat.format(
									roundScore(getRedTechTotal().multiply(redMultiplier))
											.add(roundScore(getRedPowTotal().multiply(blueMultiplier)))));
					MainFrame.getInstance().getLogger2()
							.info("Total BLUE: " + totalFormat.format(
									roundScore(getBlueTechTotal().multiply(redMultiplier))
											.add(roundScore(getBluePowTotal().multiply(blueMultiplier)))));
					MainFrame.getInstance().getLogger2().info("------------------------------");
				} catch (Exception e) {
					e.printStackTrace();
				}

				
				// Each result is three <tr> rows followed by "[ties]{scores}()", sent together
				// with the pattern number. getHtmlPlainScores, parseBracketScores,
				// parseBraceScores and scoreAt(..., 1, i) can read it back. Red is applied before
				// blue.
				pointsDraw.applyResult(redName, "<tr>" + header + "</tr>" + "<tr>" + akascores
						+ "</tr>" + "<tr>" + akascores2 + "</tr>" +"[" + scoresties + "]{" + scoresRed+ "}()" , getPattern());
				pointsDraw.applyResult(blueName, "<tr>" + header + "</tr>" + "<tr>" + aoscores
						+ "</tr>" + "<tr>" + aoscores2 + "</tr>" +"[" + scoresties + "]{" + scoresBlue+ "}()" , getPattern());

			} else {
				new MessageDialog("Scores are incomplete!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			new MessageDialog("Scores are incomplete!");
		}

	}

	/**
	 * Goes through the save button's listener, so the same guards apply and nothing happens when
	 * there are no red records.
	 */
	public void clickSave() {
		saveButton.doClick();

	}

	public int getSelectedPattern() {
		return patternBox.getSelectedIndex();
	}

	/**
	 * The repaint lets the header renderer pick up the current pattern highlight. Every call also
	 * sets the shared match's round to 1. Errors are ignored.
	 */
	public void refreshView() {
		try {
			scoreTable.repaint();
			scoreTable.getTableHeader().repaint();

			MainFrame.getInstance().getKatappMatch().setActRound(1);
		} catch (Exception e) {
		}
	}

	/**
	 * One label is reused to paint every header cell, so each call must set all of its properties
	 * again.
	 */
	private class ScoreHeaderRenderer extends JLabel implements TableCellRenderer {
		private static final long serialVersionUID = 8165804325982633815L;

		public ScoreHeaderRenderer() {
			setOpaque(true);
		}

		/**
		 * These no-op overrides skip revalidation and property-change events, as
		 * DefaultTableCellRenderer does, because the label is only painted and never laid out.
		 */
		@Override
		public void validate() {
		}

		@Override
		public void revalidate() {
		}

		@Override
		protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		}

		@Override
		public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int rowIndex, int vColIndex) {
			try {
				// A null value keeps the text of the previous cell painted with this label.
				if (value != null) {
					setText(value.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// White on black; the columns of the selected pattern part are shown in yellow.
			setFont(new Font("Dialog", Font.BOLD, 12));
			setForeground(Color.WHITE);
			setBackground(Color.BLACK);
			setHorizontalAlignment(JLabel.CENTER);
			Border b = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setBorder(b);
			
			
			// Selection 0 or 2 highlights the TEC columns 1 and 2, and selection 1 or 3 highlights
			// the POW columns 3 and 4; the REF column always stays black. The earlier reset of
			// font and colors keeps a yellow column from carrying over to the next one.
			if (getSelectedPattern() == 0 && (vColIndex == 1 || vColIndex == 2)) {
				setFont(new Font("Dialog", Font.BOLD, 13));
				setForeground(Color.BLACK);
				setBackground(Color.YELLOW);
			}
			if (getSelectedPattern() == 1 && (vColIndex == 3 || vColIndex == 4)) {
				setFont(new Font("Dialog", Font.BOLD, 13));
				setForeground(Color.BLACK);
				setBackground(Color.YELLOW);
			}
			if (getSelectedPattern() == 2 && (vColIndex == 1 || vColIndex == 2)) {
				setFont(new Font("Dialog", Font.BOLD, 13));
				setForeground(Color.BLACK);
				setBackground(Color.YELLOW);
			}
			if (getSelectedPattern() == 3 && (vColIndex == 3 || vColIndex == 4)) {
				setFont(new Font("Dialog", Font.BOLD, 13));
				setForeground(Color.BLACK);
				setBackground(Color.YELLOW);
			}
			return this;
		}

	}

}
