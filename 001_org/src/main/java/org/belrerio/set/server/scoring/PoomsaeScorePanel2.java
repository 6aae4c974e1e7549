/*
 * Shows one team's poomsae scores referee by referee for two poomsae, works out trimmed averages
 * and totals, and sends a packed result string to the draw panel passed to the constructor.
 * Referee scores live in a red and a blue map held by the MainFrame singleton, keyed by referee
 * number. refreshScores copies these maps into four local TreeMaps and rebuilds the table from
 * them, and a background thread repeats this every two seconds between startRefresh and
 * stopRefresh. Every average, total, min, max and completeness method reads those TreeMaps, so its
 * result reflects the latest refresh. submitScores encodes both poomsae into one string, and the
 * static parse and extract methods cut the pieces of that string back out.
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
import java.util.Collections;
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
import javax.swing.SwingConstants;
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
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel2;
import org.belrerio.set.sound.SoundPlayer;
import org.belrerio.set.utils.NumberUtils;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.setppitf.anzeige.utils.ImageUtils;

/**
 * The refresh thread reaches refreshScores only through invokeAndWait, so table changes from the
 * loop run on the Swing event thread. refreshScores and submitScores are both synchronized on this
 * panel, so a submit never reads the TreeMaps while a refresh is clearing and refilling them.
 */
public class PoomsaeScorePanel2 extends JPanel
{
	private static final long serialVersionUID = 3970362580306447158L;
	private JButton saveButton;
	private JButton disqualifyButton;
	private JButton addJudgeButton;
	private JButton penaltyButton;

	private JXTable scoreTable;
	private DefaultTableModel tableModel;
	private Vector<String> columnNames;
	/**
	 * Passed to the DefaultTableModel as its data vector, so clearing getDataVector() in
	 * refreshScores empties these same rows.
	 */
	private Vector<Vector<Object>> tableRows;

	private JLabel loadingLabel;
	private Thread refreshThread = null;
	/**
	 * The only stop signal for the loop in startRefresh; the loop checks it once per two-second
	 * cycle.
	 */
	boolean refreshStopped = false;

	private JLabel nameLabel;

	private String teamName;

	private CategoryInfo categoryInfo;

	private CompetitionSettings eventInfo;

	private PointsDrawPanel2 scoreHandler;
	/**
	 * All three formats truncate and use English symbols (set in the constructor), so the decimal
	 * separator is always a dot. twoDecimalFormat allows zero fraction digits, so 8.0 prints as 8
	 * and 7.55 as 7.55; oneDecimalFormat prints 7.55 as 7.5; threeDecimalFormat prints 8.0339 as
	 * 8.033.
	 */
	private DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
	private DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
	private DecimalFormat threeDecimalFormat = new DecimalFormat("0.000");

	private Vector<Vector<String>> scoreTexts;

	/**
	 * Multiplied into the averages for the weighted cells and the Sub Total. refreshScores sets
	 * both back to 1 on every pass, so a value set from outside lasts only until the next refresh.
	 */
	public BigDecimal redWeight = new BigDecimal("1");
	public BigDecimal blueWeight = new BigDecimal("1");

	/**
	 * Per-referee scores after NumberUtils.roundToOneDecimal, keyed by referee number in ascending
	 * order. The 1 maps hold the first poomsae (getScoreValue), the 2 maps the second
	 * (getScoreValue3).
	 */
	private TreeMap<Integer, BigDecimal> redScores1 = new TreeMap<>();
	/**
	 * Blue entries are only added for keys taken from the shared red map, so a blue TreeMap never
	 * holds a referee number that the red one lacks, but it can hold fewer.
	 */
	private TreeMap<Integer, BigDecimal> blueScores1 = new TreeMap<>();

	private TreeMap<Integer, BigDecimal> redScores2 = new TreeMap<>();
	private TreeMap<Integer, BigDecimal> blueScores2 = new TreeMap<>();

	/**
	 * Each flag lets its beep and screenshot in refreshScores happen once. refreshScores clears
	 * the flag when it fires, and only reset sets it back to true.
	 */
	private boolean firstBeepPending = true;
	private boolean secondBeepPending = true;
	
	private JComboBox<String> poomsaeSelector = new JComboBox<String>();

	/**
	 * scoreHandler receives submitted results, penalties and disqualifications. The draw mode in
	 * eventInfo picks the column labels and the result layout throughout the class.
	 */
	public PoomsaeScorePanel2(String teamName, CategoryInfo categoryInfo, PointsDrawPanel2 scoreHandler, CompetitionSettings eventInfo)
	{
		super();

		this.scoreHandler = scoreHandler;
		this.teamName = teamName;
		this.categoryInfo = categoryInfo;
		this.eventInfo = eventInfo;

		// Truncating means a displayed value never exceeds the computed one: 8.0339 shows as
		// 8.033, not 8.034.
		oneDecimalFormat.setRoundingMode(RoundingMode.DOWN);

		twoDecimalFormat.setRoundingMode(RoundingMode.DOWN);
		twoDecimalFormat.setGroupingUsed(true);
		twoDecimalFormat.setMaximumFractionDigits(2);
		twoDecimalFormat.setMinimumFractionDigits(0);

		threeDecimalFormat.setRoundingMode(RoundingMode.DOWN);
		threeDecimalFormat.setGroupingUsed(true);
		threeDecimalFormat.setMaximumFractionDigits(3);
		threeDecimalFormat.setMinimumFractionDigits(0);

		// With English symbols, the strings built from these formats hold a dot as decimal
		// separator whatever the default locale, which Float.parseFloat in the parse methods
		// accepts.
		oneDecimalFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
		twoDecimalFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
		threeDecimalFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));

		// set window settings
		Dimension screenSize = ScreenUtils.getScreenSize();
		// Centers a 500 by 500 box on the size ScreenUtils reports. Because this is a JPanel, a
		// parent's layout manager can still resize or move it.
		setBounds((screenSize.width - 500) / 2, (screenSize.height - 500) / 2, 500, 500);

		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));

		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try
		{
			// Blocks until the logo image has loaded or failed. An interrupt only ends the wait
			// early.
			mt.waitForAll();
		}
		catch (InterruptedException e)
		{
			// empty block
		}

		// Order matters: buildTable creates scoreTable, which buildLayout wraps in the scroll
		// pane, and refreshView needs both the table and the selector to exist.
		buildTable();
		buildLayout();
		refreshView();
	}

	private void buildLayout()
	{
		setLayout(new BorderLayout());

		JPanel pnorth = new JPanel();
		pnorth.setLayout(new GridLayout(2, 1));
		
		this.nameLabel = new JLabel();
		this.nameLabel.setFont(new Font("Dialog", Font.BOLD, 14));
		this.nameLabel.setBackground(Color.RED);
		this.nameLabel.setForeground(Color.WHITE);
		this.nameLabel.setOpaque(true);
		pnorth.add(nameLabel);
		
		// Replaces the instance created at field initialisation. Its listener only calls
		// refreshView, which repaints the header so the yellow highlight moves between columns 1-2
		// and 3-4.
		poomsaeSelector = new JComboBox<String>();
		poomsaeSelector.setFont(new Font("Dialog", Font.BOLD, 18));
		poomsaeSelector.addItem("POOMSAE 1");
		poomsaeSelector.addItem("POOMSAE 2");
		poomsaeSelector.setEnabled(firstBeepPending);
		poomsaeSelector.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				refreshView();
			}
		});
		pnorth.add(poomsaeSelector);
		
		// Whatever the earlier setEnabled call chose, the selector ends up disabled here.
		poomsaeSelector.setEnabled(false);
		
		this.add(pnorth, BorderLayout.NORTH);

		this.scoreTable.setMinimumSize(new Dimension(300, 300));
		this.scoreTable.setPreferredSize(new Dimension(300, 300));
		this.add(new JScrollPane(this.scoreTable), BorderLayout.CENTER);

		JPanel psouth = new JPanel();
		saveButton = new JButton(Translator.translate("result.save.simple") + "/" + Translator.translate("maindata.update"));
		saveButton.setIcon(new ImageIcon("images/Chart19.gif"));
		saveButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				// Saving needs at least one referee in the shared red map and a non-empty team
				// name. reset sets the name to empty, so after a reset nothing is submitted until
				// setName supplies a new one.
				if (MainFrame.getInstance().getRefereePointsKataAppRed2().size() > 0)
				{
					if (!teamName.equals(""))
					{
						submitScores();
					}
				}
			}
		});

		disqualifyButton = new JButton("Disqualification");
		disqualifyButton.setIcon(new ImageIcon("images/delete.png"));
		disqualifyButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				// Sends only a brace list of zeros, with no HTML rows, brackets or § part.
				// parseTotalScore reads it as 0 and parseBracketScores as an empty list.
				scoreHandler.applyScores(teamName, "{0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;}");
			}
		});

		addJudgeButton = new JButton("Add Judge manually");
		addJudgeButton.setIcon(new ImageIcon("images/add.png"));
		addJudgeButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent arg0)
			{

				// A cancelled dialog returns null, so parseInt throws and the catch ends the
				// action with nothing added; non-numeric text ends it the same way.
				String judgeval = JOptionPane.showInputDialog("Add Referee manually:", "");

				int judge = 0;
				try
				{
					judge = Integer.parseInt(judgeval);

					// Referee numbers 1 to 7 are accepted. Zero, negative numbers and 8 or more
					// are ignored with no message.
					int maxjudge = 7;

					if (judge > 0 && judge <= maxjudge)
					{
						// A number already present in either shared map is left alone, so an
						// existing referee's scores are never overwritten with zeros here.
						if (!MainFrame.getInstance().getRefereePointsKataAppRed2().containsKey(judge) && !MainFrame.getInstance().getRefereePointsKataAppBlue2().containsKey(judge))
						{
							// The new referee starts with all four scores at 0 and appears in the
							// table on the next refreshScores pass.
							addReferee(judge, 0, 0, 0, 0);
						}
					}

				}
				catch (Exception e)
				{
					// do nothing
				}

			}
		});

		this.loadingLabel = new JLabel();
		loadingLabel.setHorizontalAlignment(SwingConstants.CENTER);

		penaltyButton = new JButton("Penalty");
		penaltyButton.setIcon(new ImageIcon("images/warning.png"));
		penaltyButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent arg0)
			{

				JComboBox<String> penalties = new JComboBox<String>();
				// Index 0 is the blank entry, so closing the dialog without choosing keeps
				// selection 0 and adds nothing.
				penalties.addItem("");
				penalties.addItem("-0.1");
				penalties.addItem("-0.2");
				penalties.addItem("-0.3");
				penalties.addItem("-0.4");
				penalties.addItem("-0.5");
				penalties.addItem("-0.6");
				penalties.addItem("-0.7");
				penalties.addItem("-0.8");
				penalties.addItem("-0.9");
				penalties.addItem("-1.0");

				JOptionPane.showMessageDialog(null, penalties, "Add a Penalty", JOptionPane.QUESTION_MESSAGE);

				if (penalties.getSelectedIndex() > 0)
				{
					// The chosen text is parsed directly, so "-0.3" becomes the float -0.3, and is
					// passed to scoreHandler.addScore for the current team.
					float penalty = Float.parseFloat(penalties.getSelectedItem().toString());
					scoreHandler.addScore(penalty, teamName);
				}

			}
		});

		// Five rows, top to bottom: save, add judge, penalty, the loading spinner label,
		// disqualification.
		psouth.setLayout(new GridLayout(5, 1));

		psouth.add(saveButton);
		psouth.add(addJudgeButton);
		psouth.add(penaltyButton);
		psouth.add(loadingLabel);
		psouth.add(disqualifyButton);
		this.add(psouth, BorderLayout.SOUTH);

	}

	/**
	 * Builds the five-column model (REF plus two score columns per poomsae), a read-only JXTable
	 * with rollover highlighting, the double-click editor and the renderers. The column labels are
	 * fixed by the draw mode at the moment the table is built.
	 */
	public void buildTable()
	{
		this.tableRows = new Vector<Vector<Object>>();
		// column names
		this.columnNames = new Vector<String>();
		this.columnNames.add("REF");

		// draw modes 27 and 46 score accuracy instead of technique
		if (eventInfo.getDrawMode() == 27)
		{
			this.columnNames.add("ACC 1");
			this.columnNames.add("PRE 1");
			this.columnNames.add("ACC 2");
			this.columnNames.add("PRE 2");
		}
		else if (eventInfo.getDrawMode() == 46)
		{
			this.columnNames.add("ACC 1");
			this.columnNames.add("PRE 1");
			this.columnNames.add("TEC 2");
			this.columnNames.add("PRE 2");
		}
		else
		{
			this.columnNames.add("TEC 1");
			this.columnNames.add("PRE 1");
			this.columnNames.add("TEC 2");
			this.columnNames.add("PRE 2");
		}

		this.tableModel = new DefaultTableModel(this.tableRows, this.columnNames)
		{
			private static final long serialVersionUID = -8822296919840822665L;
			// Both arrays assume exactly five columns, which every branch above produces; a sixth
			// column would make getColumnClass and isCellEditable throw
			// ArrayIndexOutOfBoundsException.
			Class columnClasses[] = new Class[] { String.class, String.class, String.class, String.class, String.class };
			// A new boolean array is all false, so no cell is edited in place; score changes go
			// through the double-click dialog instead.
			boolean[] editableColumns = new boolean[5];

			@Override
			public Class getColumnClass(int columnIndex)
			{
				return columnClasses[columnIndex];
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex)
			{
				return editableColumns[columnIndex];
			}
		};

		this.scoreTable = new JXTable(this.tableModel);
		this.scoreTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		this.scoreTable.getTableHeader().setReorderingAllowed(false);
		this.scoreTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.scoreTable.setRolloverEnabled(true);
		this.scoreTable.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
		// Sorting is off, so rows stay in the order refreshScores adds them: referee rows first,
		// then AVG and Total.
		this.scoreTable.setSortable(false);

		this.scoreTable.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent evt)
			{
			}

			@Override
			public void mouseReleased(MouseEvent evt)
			{
			}

			@Override
			public void mouseClicked(MouseEvent evt)
			{
				if (evt.getClickCount() == 2)
				{
					Point p = evt.getPoint();
					int rowNumber = scoreTable.rowAtPoint(p);
					int colnumber = scoreTable.columnAtPoint(p);

					try
					{
						// Column 0 holds the referee number. On the AVG and Total rows it fails to
						// parse, and a click outside any row gives row -1 so getValueAt throws;
						// the catch ignores both.
						int judge = Integer.parseInt(scoreTable.getValueAt(rowNumber, 0).toString());
						System.out.println(judge);

						int maxjudge = 7;

						// Same 1 to 7 range as the add-judge button.
						if ((judge > 0 && judge < maxjudge + 1))
						{
							// Columns 1 and 2 write the first value of the red and blue record,
							// and columns 3 and 4 call setScoreValue2. A comma in the typed text
							// is read as a decimal point, so 7,5 is stored as 7.5. Cancel returns
							// null and the replace call throws, as does a referee missing from the
							// chosen map; the score then stays unchanged. The new value shows only
							// after the next refreshScores rebuilds the table.
							if (colnumber == 1)
							{
								// update red scores1
								String score = JOptionPane.showInputDialog("Referee " + judge + " score for " + columnNames.get(colnumber), scoreTable.getValueAt(rowNumber, colnumber));
								score = score.replace(",", ".");
								MainFrame.getInstance().getRefereePointsKataAppRed2().get(judge).setScoreValue(Float.parseFloat(score.trim()));
							}
							if (colnumber == 2)
							{
								// update blue scores1
								String score = JOptionPane.showInputDialog("Referee " + judge + " score for " + columnNames.get(colnumber), scoreTable.getValueAt(rowNumber, colnumber));

								score = score.replace(",", ".");
								MainFrame.getInstance().getRefereePointsKataAppBlue2().get(judge).setScoreValue(Float.parseFloat(score.trim()));
							}

							if (colnumber == 3)
							{
								// update red scores2
								String score = JOptionPane.showInputDialog("Referee " + judge + " score for " + columnNames.get(colnumber), scoreTable.getValueAt(rowNumber, colnumber));
								score = score.replace(",", ".");

								MainFrame.getInstance().getRefereePointsKataAppRed2().get(judge).setScoreValue2(Float.parseFloat(score.trim()));
							}
							if (colnumber == 4)
							{
								// update blue scores2
								String score = JOptionPane.showInputDialog("Referee " + judge + " score for " + columnNames.get(colnumber), scoreTable.getValueAt(rowNumber, colnumber));
								score = score.replace(",", ".");
								MainFrame.getInstance().getRefereePointsKataAppBlue2().get(judge).setScoreValue2(Float.parseFloat(score.trim()));
							}

						}

					}
					catch (Exception e)
					{
						// do nothing
					}

				}
			}
		});

		// Renderers are bound to column indexes 1 to 4; the header renderer covers every column.
		scoreTable.getColumnModel().getColumn(1).setCellRenderer(new RowHighlightRenderer());
		scoreTable.getColumnModel().getColumn(2).setCellRenderer(new RowHighlightRenderer());

		scoreTable.getColumnModel().getColumn(3).setCellRenderer(new ColumnThreeRenderer());
		scoreTable.getColumnModel().getColumn(4).setCellRenderer(new ColumnThreeRenderer());

		scoreTable.getTableHeader().setDefaultRenderer(new HeaderCellRenderer());

	}

	/**
	 * Rebuilds everything shown from the shared maps. It clears the rows and TreeMaps, refills the
	 * TreeMaps, adds one row per referee in the red map's key order, then AVG and Total rows when
	 * any referee exists, and finally checks the two beeps. When the refresh loop calls it, it
	 * runs on the Swing event thread.
	 */
	public synchronized void refreshScores()
	{

		// Removing elements from the data vector fires no model event; the fireTableDataChanged
		// near the end updates the view.
		this.tableModel.getDataVector().removeAllElements();

		// The TreeMaps must be refilled before any row is built, because the bracket tests below
		// compare each score with the min and max over all referees, not only over the rows
		// already added.
		clearScores();

		Iterator<Integer> itfirst = MainFrame.getInstance().getRefereePointsKataAppRed2().keySet().iterator();
		while (itfirst.hasNext())
		{
			int key = itfirst.next();
			redScores1.put(key, NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppRed2().get(key).getScoreValue()));
			redScores2.put(key, NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppRed2().get(key).getScoreValue3()));

			// only add blue references when the same is present in the red references map
			if (MainFrame.getInstance().getRefereePointsKataAppBlue2().containsKey(key))
			{
				blueScores1.put(key, NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppBlue2().get(key).getScoreValue()));
				blueScores2.put(key, NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppBlue2().get(key).getScoreValue3()));
			}
		}

		this.redWeight = new BigDecimal("1");
		this.blueWeight = new BigDecimal("1");

		// Each column brackets at most one lowest and one highest score. These flags record that
		// the lowest or the highest has been bracketed, so later duplicates of that value stay
		// plain.
		boolean redminfound = false;
		boolean redmaxfound = false;
		boolean blueminfound = false;
		boolean bluemaxfound = false;

		boolean redminfound3 = false;
		boolean redmaxfound3 = false;
		boolean blueminfound3 = false;
		boolean bluemaxfound3 = false;

		Iterator<Integer> it = MainFrame.getInstance().getRefereePointsKataAppRed2().keySet().iterator();
		while (it.hasNext())
		{
			int key = it.next();

			Vector<Object> subvector = new Vector<Object>();

			subvector.add(key);

			try
			{
				// Values are read again from the shared maps rather than taken from the TreeMaps.
				// If any read throws, for example when the blue map has no record for this
				// referee, the catch fills the four score cells with empty strings so the row
				// still has five cells.
				BigDecimal redscore = NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppRed2().get(key).getScoreValue());
				BigDecimal bluescore = NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppBlue2().get(key).getScoreValue());

				BigDecimal redscore2 = NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppRed2().get(key).getScoreValue3());
				BigDecimal bluescore2 = NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppBlue2().get(key).getScoreValue3());

				// With more than three scores, the first score equal to the column minimum is
				// bracketed, and the first equal to the maximum. Example 7.0, 8.0, 7.0, 9.0: the
				// first 7.0 shows as (7), the second 7.0 stays plain, and 9.0 shows as (9). If all
				// scores are equal, the first is bracketed as minimum and the second as maximum.
				// With three or fewer scores nothing is bracketed.
				if (redScores1.size() > 3 && ((redscore.compareTo(maxRed1()) == 0 && !redmaxfound) || (redscore.compareTo(minRed1()) == 0 && !redminfound)))
				{
					if (redscore.compareTo(minRed1()) == 0 && !redminfound)
					{
						redminfound = true;
					}
					else if (redscore.compareTo(maxRed1()) == 0 && !redmaxfound)
					{
						redmaxfound = true;
					}

					subvector.add("(" + twoDecimalFormat.format(redscore) + ")");
				}
				else
				{
					subvector.add(twoDecimalFormat.format(redscore));
				}

				// Same rule for the blue first-poomsae column, using the blue TreeMap's size, min
				// and max.
				if (blueScores1.size() > 3 && ((bluescore.compareTo(maxBlue1()) == 0 && !bluemaxfound) || (bluescore.compareTo(minBlue1()) == 0 && !blueminfound)))
				{
					if (bluescore.compareTo(minBlue1()) == 0 && !blueminfound)
					{
						blueminfound = true;
					}
					else if (bluescore.compareTo(maxBlue1()) == 0 && !bluemaxfound)
					{
						bluemaxfound = true;
					}
					subvector.add("(" + twoDecimalFormat.format(bluescore) + ")");
				}
				else
				{
					subvector.add(twoDecimalFormat.format(bluescore));
				}

				// Same rule for the red second-poomsae column, with its own pair of flags.
				if (redScores2.size() > 3 && ((redscore2.compareTo(maxRed2()) == 0 && !redmaxfound3) || (redscore2.compareTo(minRed2()) == 0 && !redminfound3)))
				{
					if (redscore2.compareTo(minRed2()) == 0 && !redminfound3)
					{
						redminfound3 = true;
					}
					else if (redscore2.compareTo(maxRed2()) == 0 && !redmaxfound3)
					{
						redmaxfound3 = true;
					}

					subvector.add("(" + twoDecimalFormat.format(redscore2) + ")");

				}
				else
				{
					subvector.add(twoDecimalFormat.format(redscore2));
				}

				// Same rule for the blue second-poomsae column.
				if (blueScores2.size() > 3 && ((bluescore2.compareTo(maxBlue2()) == 0 && !bluemaxfound3) || (bluescore2.compareTo(minBlue2()) == 0 && !blueminfound3)))
				{
					if (bluescore2.compareTo(minBlue2()) == 0 && !blueminfound3)
					{
						blueminfound3 = true;
					}
					else if (bluescore2.compareTo(maxBlue2()) == 0 && !bluemaxfound3)
					{
						bluemaxfound3 = true;
					}
					subvector.add("(" + twoDecimalFormat.format(bluescore2) + ")");
				}
				else
				{
					subvector.add(twoDecimalFormat.format(bluescore2));
				}

			}
			catch (Exception e)
			{
				subvector.add("");
				subvector.add("");
				subvector.add("");
				subvector.add("");
			}

			// addRow appends to the shared data vector and fires a row-insert event.
			this.tableModel.addRow(subvector);

		}

		// Two summary rows (AVG, Total) follow the referee rows; Sub Total is built but not added.
		// The row count used for the beep check below depends on this.
		if (MainFrame.getInstance().getRefereePointsKataAppRed2().size() > 0)
		{
			Vector<Object> subvector = new Vector<Object>();

			// Each average is printed at three decimals, for example 8.0333 as 8.033.
			subvector.add("AVG");
			subvector.add(threeDecimalFormat.format(averageRed1()));
			subvector.add(threeDecimalFormat.format(averageBlue1()));

			subvector.add(threeDecimalFormat.format(averageRed2()));
			subvector.add(threeDecimalFormat.format(averageBlue2()));
			this.tableModel.addRow(subvector);

			Vector<Object> subvector3 = new Vector<Object>();

			subvector3.add("Sub Total");
			subvector3.add(threeDecimalFormat.format((roundScore(averageRed1().multiply(redWeight)).add(roundScore(averageBlue1().multiply(blueWeight))))));
			subvector3.add("");

			subvector3.add(threeDecimalFormat.format((roundScore(averageRed2().multiply(redWeight)).add(roundScore(averageBlue2().multiply(blueWeight))))));
			subvector3.add("");

			// The unweighted totals of each poomsae, for example 4.000 + 3.500 = 7.500 and 4.100 +
			// 3.600 = 7.700.
			BigDecimal combined1 = averageRed1().add(averageBlue1());
			BigDecimal combined2 = averageRed2().add(averageBlue2());

			BigDecimal tot = new BigDecimal(0);
			// The mean is used only when both poomsae have a positive total: (7.500 + 7.700) / 2 =
			// 7.6000, truncated to 7.600. Otherwise the Total is the first poomsae's sum alone, so
			// a second poomsae still at zero does not halve the result.
			if (combined1.compareTo(BigDecimal.ZERO) > 0 && combined2.compareTo(BigDecimal.ZERO) > 0)
			{
				tot = ((combined1.add(combined2)).divide(new BigDecimal(2), 4, RoundingMode.DOWN));
				tot = roundScore(tot);
			}
			else
			{
				tot = roundScore(combined1);
			}

			Vector<Object> subvector4 = new Vector<Object>();

			subvector4.add("Total");
			
			// The same tot appears under column 1 once poomsae 1 is fully scored and under column
			// 3 once both are; until then these cells stay blank.
			if(isScoredPoomsae1())
			{
				subvector4.add(threeDecimalFormat.format(tot));
			}
			else
			{
				subvector4.add("");
			}

			subvector4.add("");
			
			if(isScoredBothPoomsae())
			{
				subvector4.add(threeDecimalFormat.format(tot));
			}
			else
			{
				subvector4.add("");
			}
				
			subvector4.add("");

			this.tableModel.addRow(subvector4);

		}

		// Row indexes change on every rebuild, so a kept selection would point at a different
		// referee.
		this.scoreTable.clearSelection();
		this.tableModel.fireTableDataChanged();

		// The row count is the referee count plus the two summary rows (AVG, Total). So 9 means 7
		// referees, 7 means 5 and 5 means 3, each with the referee-count or settings conditions.
		// firstBeepPending makes this fire once per performance, until reset() re-arms it.
		if (isScoredPoomsae1() && firstBeepPending && (scoreTable.getRowCount() == 9 || (scoreTable.getRowCount() == 7 && MainFrame.getInstance().getRefereesKataApp().size() == 5) || (scoreTable.getRowCount() == 5 && MainFrame.getInstance().getRefereesKataApp().size() == 3) || (scoreTable.getRowCount() == 7 && AppSettings.getSetWkfKataAppPeepOn5Referees().equals("true")) || (scoreTable.getRowCount() == 5 && AppSettings.getSetWkfKataAppPeepOn3Referees().equals("true"))))
		{
			new SoundPlayer("sounds/" + "beep-9.wav").start();
			firstBeepPending = false;
			try
			{
				// The screenshot captures the whole panel into log/katapp_screenshots, under a
				// file name built from the current date and time. The directory is created on
				// first use, and any failure is printed without stopping the refresh.
				File file2 = new File("log/katapp_screenshots");
				if (!file2.exists())
				{
					file2.mkdirs();
				}

				ImageUtils.saveComponentAsImageFull(this, "log/katapp_screenshots", DateUtils.currentDateTimeFileName() + ".jpg");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		
		// Fires once both poomsae are fully scored and, unlike the first beep, does not depend on
		// the row count. It runs after the first check, so in a pass where both become complete,
		// the first beep also fires if it is still pending and its own conditions hold.
		if (isScoredBothPoomsae() && secondBeepPending)
		{
			new SoundPlayer("sounds/" + "beep-9.wav").start();
			secondBeepPending = false;
			
			try
			{
				File file2 = new File("log/katapp_screenshots");
				if (!file2.exists())
				{
					file2.mkdirs();
				}

				ImageUtils.saveComponentAsImageFull(this, "log/katapp_screenshots", DateUtils.currentDateTimeFileName() + ".jpg");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}

	}

	/**
	 * Clears the team name and both shared referee maps, rebuilds the now empty table and re-arms
	 * both beeps for the next performance. Exceptions from the refresh are dropped, so the flags
	 * are re-armed even if it fails. The refresh thread keeps running.
	 */
	public void reset()
	{

		if (scoreTexts != null)
		{
			scoreTexts.removeAllElements();
		}

		this.teamName = "";
		MainFrame.getInstance().getRefereePointsKataAppRed2().clear();
		MainFrame.getInstance().getRefereePointsKataAppBlue2().clear();

		try
		{
			refreshScores();
		}
		catch (Exception e)
		{
			// do nothing
		}

		this.firstBeepPending = true;
		this.secondBeepPending = true;

	}

	/**
	 * Starts the background refresh thread
	 */
	public void startRefresh()
	{
		// The flag is cleared first, so a call that arrives while an older loop is still sleeping
		// keeps that loop alive instead of starting a second thread. A new thread is created only
		// when none exists or the previous one has ended.
		refreshStopped = false;
		if (refreshThread == null || !refreshThread.isAlive())
		{
			refreshThread = new Thread("Poomsae App Scoring Checker")
			{
				@Override
				public void run()
				{
					loadingLabel.setIcon(new ImageIcon("images/ajax_loading.gif"));

					while (!refreshStopped)
					{
						try
						{
							// invokeAndWait runs refreshScores on the Swing event thread and
							// blocks this thread until it finishes, so passes never overlap. Any
							// exception, including one thrown inside refreshScores, is dropped and
							// the loop continues.
							SwingUtilities.invokeAndWait(() -> refreshScores());
						}
						catch (Exception e)
						{
							// nothing
						}

						try
						{
							// The two-second pause also bounds how long stopRefresh takes to end
							// the loop.
							Thread.sleep(2000);
						}
						catch (InterruptedException d)
						{
							// empty block
						}
					}
					// The spinner icon is removed only when the loop has ended.
					loadingLabel.setIcon(null);
				}
			};

			refreshThread.start();
		}
	}

	/**
	 * Stop the Refresh table thread
	 */
	public void stopRefresh()
	{
		// Only sets the flag; the thread exits after its current sleep. A startRefresh before then
		// clears the flag again and the same loop keeps going.
		refreshStopped = true;
	}

	/**
	 * Resets the match object held by MainFrame, clears scoreTexts and stops the refresh loop.
	 * Unlike reset, it leaves the shared referee maps, the team name and the beep flags unchanged.
	 */
	public void finishScoring()
	{
		MainFrame.getInstance().getKatappMatch().reset();

		if (scoreTexts != null)
		{
			scoreTexts.removeAllElements();
		}

		stopRefresh();
	}

	/**
	 * Replaces Component.setName without calling it, so getName() does not return this team name.
	 * It needs nameLabel, so it works only after the constructor has run buildLayout.
	 */
	@Override
	public void setName(String name)
	{
		this.teamName = name;
		this.nameLabel.setText(this.teamName);
		
		// Selecting index 0 fires the selector's listener, which runs refreshView; the direct call
		// below repaints once more.
		poomsaeSelector.setSelectedIndex(0);

		refreshView();
	}

	/**
	 * Sets the winner flags on both fight displays held by MainFrame: winner 0 marks aka, 1 marks
	 * ao, and any other value leaves the previous flags. When the small display is null nothing
	 * happens, not even applyScores, and getShowFight is not checked for null.
	 */
	public static void publishResult(String akatotalscore, String aototalscore, String allscoreaka, String allscoreao, int winner)
	{
		if (MainFrame.getInstance().getShowFightSmall() != null)
		{
			if (winner == 0)
			{
				MainFrame.getInstance().getShowFightSmall().setAkaWinner(true);
				MainFrame.getInstance().getShowFightSmall().setAoWinner(false);
				MainFrame.getInstance().getShowFight().setAkaWinner(true);
				MainFrame.getInstance().getShowFight().setAoWinner(false);

			}
			if (winner == 1)
			{
				MainFrame.getInstance().getShowFightSmall().setAkaWinner(false);
				MainFrame.getInstance().getShowFightSmall().setAoWinner(true);
				MainFrame.getInstance().getShowFight().setAkaWinner(false);
				MainFrame.getInstance().getShowFight().setAoWinner(true);

			}

			MainFrame.getInstance().getShowFightSmall().applyScores(akatotalscore, aototalscore, allscoreaka, allscoreao);

		}
	}

	/**
	 * Trimmed mean of the red first-poomsae scores, truncated to three decimals. With seven or
	 * more scores, one highest and one lowest are dropped and the rest divided by 5: 7.0, 7.5,
	 * 8.0, 8.0, 8.0, 8.5, 9.0 give (56.0 - 9.0 - 7.0) / 5 = 8.000. An empty map gives 0.
	 */
	public BigDecimal averageRed1()
	{
		BigDecimal totalscoresred = new BigDecimal(0);
		int zerocount = 0;
		Iterator<Integer> it = redScores1.keySet().iterator();
		while (it.hasNext())
		{
			int key = it.next();
			totalscoresred = totalscoresred.add(redScores1.get(key));

			if (redScores1.get(key).compareTo(new BigDecimal(0)) <= 0)
			{
				zerocount++;
			}

		}

		// Example with five scores 7.0, 7.5, 8.0, 8.5 and 9.0: 40.0 - 9.0 - 7.0 = 24.0, and 24.0 /
		// 3 = 8.000. The sum left is divided by the number of scores left.
		if (redScores1.size() > 3 && redScores1.size() < 7)
		{
			totalscoresred = totalscoresred.subtract(maxRed1()).subtract(minRed1());

			// Divides to four places, truncated, and roundScore then cuts to three. With four
			// scores 7.0, 7.0, 8.0, 9.0, only one 7.0 is dropped: (31.0 - 9.0 - 7.0) / 2 = 7.500.
			totalscoresred = totalscoresred.divide(new BigDecimal(redScores1.size() - 2), 4, RoundingMode.DOWN);

		}
		else if (redScores1.size() > 6)
		{
			totalscoresred = totalscoresred.subtract(maxRed1()).subtract(minRed1());

			totalscoresred = totalscoresred.divide(new BigDecimal(5), 4, RoundingMode.DOWN);

		}
		else
		{
			// Three or fewer scores are summed and divided by 3 whatever their count: 8.0, 8.0 and
			// 8.1 give 24.1 / 3 = 8.0333, returned as 8.033.
			totalscoresred = (totalscoresred.divide(new BigDecimal(3), 4, RoundingMode.DOWN));

		}

		totalscoresred = roundScore(totalscoresred);

		return totalscoresred;
	}

	/**
	 * Sum of the red first-poomsae scores, without one highest and one lowest when there are more
	 * than three, otherwise the plain sum. For 6.5, 7.0, 7.2 and 8.0 that is 28.7 - 8.0 - 6.5 =
	 * 14.200. submitScores uses it for the tie value in default draw modes.
	 */
	public BigDecimal totalRed1()
	{
		BigDecimal totalscoresred = new BigDecimal(0);

		Iterator<Integer> it = redScores1.keySet().iterator();
		while (it.hasNext())
		{
			int key = it.next();
			totalscoresred = totalscoresred.add(redScores1.get(key));

		}

		if (redScores1.size() > 3 && redScores1.size() < 7)
		{
			totalscoresred = totalscoresred.subtract(maxRed1()).subtract(minRed1());
		}
		else if (redScores1.size() > 6)
		{
			totalscoresred = totalscoresred.subtract(maxRed1()).subtract(minRed1());
		}

		totalscoresred = roundScore(totalscoresred);

		return totalscoresred;
	}

	/**
	 * Same trimming, divisors and truncation as averageRed1, applied to the blue first-poomsae
	 * scores.
	 */
	public BigDecimal averageBlue1()
	{
		BigDecimal totalscoresblue = new BigDecimal(0);
		int zerocount = 0;
		Iterator<Integer> it = blueScores1.keySet().iterator();
		while (it.hasNext())
		{
			int key = it.next();
			totalscoresblue = totalscoresblue.add(blueScores1.get(key));

			if (blueScores1.get(key).compareTo(new BigDecimal(0)) <= 0)
			{
				zerocount++;
			}
		}

		if (blueScores1.size() > 3 && blueScores1.size() < 7)
		{
			totalscoresblue = totalscoresblue.subtract(maxBlue1()).subtract(minBlue1());

			totalscoresblue = totalscoresblue.divide(new BigDecimal(blueScores1.size() - 2), 4, RoundingMode.DOWN);

		}
		else if (blueScores1.size() > 6)
		{
			totalscoresblue = totalscoresblue.subtract(maxBlue1()).subtract(minBlue1());
			totalscoresblue = totalscoresblue.divide(new BigDecimal(5), 4, RoundingMode.DOWN);
		}
		else
		{
			totalscoresblue = (totalscoresblue.divide(new BigDecimal(3), 4, RoundingMode.DOWN));
		}

		totalscoresblue = roundScore(totalscoresblue);

		return totalscoresblue;
	}

	/**
	 * Trimmed blue first-poomsae sum, built like totalRed1. With draw mode 27 it is the first part
	 * of the tie value.
	 */
	public BigDecimal totalBlue1()
	{
		BigDecimal totalscoresblue = new BigDecimal(0);

		Iterator<Integer> it = blueScores1.keySet().iterator();
		while (it.hasNext())
		{
			int key = it.next();
			totalscoresblue = totalscoresblue.add(blueScores1.get(key));
		}

		if (blueScores1.size() > 3 && blueScores1.size() < 7)
		{
			totalscoresblue = totalscoresblue.subtract(maxBlue1()).subtract(minBlue1());

		}
		else if (blueScores1.size() > 6)
		{
			totalscoresblue = totalscoresblue.subtract(maxBlue1()).subtract(minBlue1());
		}

		totalscoresblue = roundScore(totalscoresblue);

		return totalscoresblue;
	}

	/**
	 * Trimmed mean of the red second-poomsae scores, built like averageRed1 but forced to 0 when
	 * too many scores are zero or below.
	 */
	public BigDecimal averageRed2()
	{
		BigDecimal totalscoresred = new BigDecimal(0);
		int zerocount = 0;
		Iterator<Integer> it = redScores2.keySet().iterator();
		while (it.hasNext())
		{
			int key = it.next();

			totalscoresred = totalscoresred.add(redScores2.get(key));

			if (redScores2.get(key).compareTo(new BigDecimal(0)) <= 0)
			{
				zerocount++;
			}

		}

		if (redScores2.size() > 3 && redScores2.size() < 7)
		{
			totalscoresred = totalscoresred.subtract(maxRed2()).subtract(minRed2());

			totalscoresred = totalscoresred.divide(new BigDecimal(redScores2.size() - 2), 4, RoundingMode.DOWN);

		}
		else if (redScores2.size() > 6)
		{
			totalscoresred = totalscoresred.subtract(maxRed2()).subtract(minRed2());

			totalscoresred = totalscoresred.divide(new BigDecimal(5), 4, RoundingMode.DOWN);

		}
		else
		{
			totalscoresred = (totalscoresred.divide(new BigDecimal(3), 4, RoundingMode.DOWN));

		}

		// The half uses integer division. With five scores, three zeros give 3 > 2 and the average
		// becomes 0; with four scores, two zeros give 2 > 2, which is false, so the average
		// stands.
		if (zerocount > redScores2.size() / 2)
		{
			totalscoresred = new BigDecimal(0);
		}

		totalscoresred = roundScore(totalscoresred);

		return totalscoresred;
	}

	/**
	 * Trimmed red second-poomsae sum, built like totalRed1; it is added to totalRed1 for the tie
	 * value in default draw modes.
	 */
	public BigDecimal totalRed2()
	{
		BigDecimal totalscoresred = new BigDecimal(0);

		Iterator<Integer> it = redScores2.keySet().iterator();
		while (it.hasNext())
		{
			int key = it.next();

			totalscoresred = totalscoresred.add(redScores2.get(key));

		}

		if (redScores2.size() > 3 && redScores2.size() < 7)
		{
			totalscoresred = totalscoresred.subtract(maxRed2()).subtract(minRed2());

		}
		else if (redScores2.size() > 6)
		{
			totalscoresred = totalscoresred.subtract(maxRed2()).subtract(minRed2());

		}

		totalscoresred = roundScore(totalscoresred);

		return totalscoresred;
	}

	/**
	 * Trimmed mean of the blue second-poomsae scores, with the same more-than-half-zeros rule as
	 * averageRed2.
	 */
	public BigDecimal averageBlue2()
	{
		BigDecimal totalscoresblue = new BigDecimal(0);

		int zerocount = 0;
		Iterator<Integer> it = blueScores2.keySet().iterator();
		while (it.hasNext())
		{
			int key = it.next();

			totalscoresblue = totalscoresblue.add(blueScores2.get(key));

			if (blueScores2.get(key).compareTo(new BigDecimal(0)) <= 0)
			{
				zerocount++;
			}
		}

		if (blueScores2.size() > 3 && blueScores2.size() < 7)
		{
			totalscoresblue = totalscoresblue.subtract(maxBlue2()).subtract(minBlue2());

			totalscoresblue = totalscoresblue.divide(new BigDecimal(blueScores2.size() - 2), 4, RoundingMode.DOWN);

		}
		else if (blueScores2.size() > 6)
		{
			totalscoresblue = totalscoresblue.subtract(maxBlue2()).subtract(minBlue2());
			totalscoresblue = totalscoresblue.divide(new BigDecimal(5), 4, RoundingMode.DOWN);
		}
		else
		{
			totalscoresblue = (totalscoresblue.divide(new BigDecimal(3), 4, RoundingMode.DOWN));
		}

		if (zerocount > blueScores2.size() / 2)
		{
			totalscoresblue = new BigDecimal(0);
		}

		totalscoresblue = roundScore(totalscoresblue);

		return totalscoresblue;
	}

	/**
	 * Trimmed blue second-poomsae sum; with draw mode 27 it is added to totalBlue1 for the tie
	 * value.
	 */
	public BigDecimal totalBlue2()
	{
		BigDecimal totalscoresblue = new BigDecimal(0);

		Iterator<Integer> it = blueScores2.keySet().iterator();
		while (it.hasNext())
		{
			int key = it.next();
			totalscoresblue = totalscoresblue.add(blueScores2.get(key));
		}

		if (blueScores2.size() > 3 && blueScores2.size() < 7)
		{
			totalscoresblue = totalscoresblue.subtract(maxBlue2()).subtract(minBlue2());

		}
		else if (blueScores2.size() > 6)
		{
			totalscoresblue = totalscoresblue.subtract(maxBlue2()).subtract(minBlue2());
		}

		totalscoresblue = roundScore(totalscoresblue);

		return totalscoresblue;
	}

	/**
	 * Largest red first-poomsae score. On an empty map Collections.max throws
	 * NoSuchElementException, which leaves the default 0.
	 */
	public BigDecimal maxRed1()
	{
		BigDecimal maxvalue = new BigDecimal(0);

		try
		{
			maxvalue = Collections.max(redScores1.values());

		}
		catch (Exception e)
		{
		}

		return maxvalue;
	}

	/**
	 * Largest blue first-poomsae score, or 0 when the map is empty.
	 */
	public BigDecimal maxBlue1()
	{
		BigDecimal maxvalue = new BigDecimal(0);

		try
		{
			maxvalue = Collections.max(blueScores1.values());

		}
		catch (Exception e)
		{
		}

		return maxvalue;
	}

	/**
	 * Smallest red first-poomsae score, or 0 when the map is empty.
	 */
	public BigDecimal minRed1()
	{
		BigDecimal minvalue = new BigDecimal(0);

		try
		{
			minvalue = Collections.min(redScores1.values());

		}
		catch (Exception e)
		{
		}

		return minvalue;
	}

	/**
	 * Smallest blue first-poomsae score, or 0 when the map is empty.
	 */
	public BigDecimal minBlue1()
	{
		BigDecimal minvalue = new BigDecimal(0);

		try
		{
			minvalue = Collections.min(blueScores1.values());

		}
		catch (Exception e)
		{
		}

		return minvalue;
	}

	// ---poomsae 2---
	public BigDecimal maxRed2()
	{
		BigDecimal maxvalue = new BigDecimal(0);

		try
		{
			maxvalue = Collections.max(redScores2.values());

		}
		catch (Exception e)
		{
		}

		return maxvalue;
	}

	/**
	 * Largest blue second-poomsae score, or 0 when the map is empty.
	 */
	public BigDecimal maxBlue2()
	{
		BigDecimal maxvalue = new BigDecimal(0);

		try
		{
			maxvalue = Collections.max(blueScores2.values());

		}
		catch (Exception e)
		{
		}

		return maxvalue;
	}

	/**
	 * Smallest red second-poomsae score, or 0 when the map is empty.
	 */
	public BigDecimal minRed2()
	{
		BigDecimal minvalue = new BigDecimal(0);

		try
		{
			minvalue = Collections.min(redScores2.values());

		}
		catch (Exception e)
		{
		}

		return minvalue;
	}

	/**
	 * Smallest blue second-poomsae score, or 0 when the map is empty.
	 */
	public BigDecimal minBlue2()
	{
		BigDecimal minvalue = new BigDecimal(0);

		try
		{
			minvalue = Collections.min(blueScores2.values());

		}
		catch (Exception e)
		{
		}

		return minvalue;
	}

	/**
	 * Called by refreshScores before refilling, so referees removed from the shared maps also
	 * disappear from the TreeMaps.
	 */
	private void clearScores()
	{
		this.redScores1.clear();
		this.blueScores1.clear();

		this.redScores2.clear();
		this.blueScores2.clear();

	}

	/**
	 * Creates fresh red and blue records for the referee, with the first value set through
	 * setScoreValue and the second through setScoreValue2. It stores them in the shared maps,
	 * replacing any records already held under that number. Any exception is dropped.
	 */
	public void addReferee(int referee, float scorered, float scoreblue, float scorered2, float scoreblue2)
	{
		try
		{
			ScoreRecord redRecord = new ScoreRecord();
			redRecord.setReferee(referee);
			redRecord.setScoreValue(scorered);
			redRecord.setScoreValue2(scorered2);

			ScoreRecord blueRecord = new ScoreRecord();
			blueRecord.setReferee(referee);
			blueRecord.setScoreValue(scoreblue);
			blueRecord.setScoreValue2(scoreblue2);

			MainFrame.getInstance().getRefereePointsKataAppRed2().put(referee, redRecord);
			MainFrame.getInstance().getRefereePointsKataAppBlue2().put(referee, blueRecord);
		}
		catch (Exception e)
		{

		}

	}

	/**
	 * Replaces both records with new ones that carry only the first-poomsae values, so any second
	 * value stored earlier for that referee is no longer in the maps.
	 */
	public void addRefereeFirstScores(int referee, float scorered, float scoreblue, float scorered2, float scoreblue2)
	{
		try
		{
			ScoreRecord redRecord = new ScoreRecord();
			redRecord.setReferee(referee);
			redRecord.setScoreValue(scorered);

			ScoreRecord blueRecord = new ScoreRecord();
			blueRecord.setReferee(referee);
			blueRecord.setScoreValue(scoreblue);

			MainFrame.getInstance().getRefereePointsKataAppRed2().put(referee, redRecord);
			MainFrame.getInstance().getRefereePointsKataAppBlue2().put(referee, blueRecord);
		}
		catch (Exception e)
		{

		}

	}

	/**
	 * Changes only the second value of records that already exist. If the referee is missing from
	 * a map, get returns null and the call throws; a red update that already ran stays in place.
	 */
	public void updateRefereeSecondScores(int referee, float scorered, float scoreblue, float scorered2, float scoreblue2)
	{
		try
		{
			MainFrame.getInstance().getRefereePointsKataAppRed2().get(referee).setScoreValue2(scorered2);
			MainFrame.getInstance().getRefereePointsKataAppBlue2().get(referee).setScoreValue2(scoreblue2);

		}
		catch (Exception e)
		{

		}

	}

	/**
	 * Reads the semicolon list between the first [ and the first ] as floats. In a string from
	 * submitScores this is the tie value followed by totalAllScores, so [24.200;62.600] gives 24.2
	 * and 62.6. Commas are not turned into dots here. A null string, a missing bracket or ] before
	 * [ gives an empty list. A bad entry stops parsing and returns the entries read so far.
	 */
	public static ArrayList<Float> parseBracketScores(String sother)
	{
		ArrayList<Float> scores = new ArrayList<Float>();
		try
		{
			if (sother.indexOf("[") > -1 && sother.indexOf("]") > -1)
			{
				String scoresstr = sother.substring(sother.indexOf("[") + 1, sother.indexOf("]"));

				String[] scoressplit = scoresstr.split(";");

				for (int i = 0; i < scoressplit.length; i++)
				{
					scores.add(Float.parseFloat(scoressplit[i]));

				}

				return scores;
			}
		}
		catch (Exception e)
		{
		}

		return scores;
	}

	/**
	 * Reads the first {...} list after turning commas into dots. From submitScores this is poomsae
	 * 1: entry 0 the weighted total, entries 1 and 2 the weighted red and blue averages, then one
	 * red and one blue score per referee, as in {15.5;8.000;7.500;8;7.5;...}. A trailing semicolon
	 * adds no empty entry because split drops it. Failures act as in parseBracketScores.
	 */
	public static ArrayList<Float> parseBraceScores(String sother)
	{
		ArrayList<Float> scores = new ArrayList<Float>();

		try
		{
			if (sother.indexOf("{") > -1)
			{
				String scoresstr = sother.substring(sother.indexOf("{") + 1, sother.indexOf("}"));

				// convert comma into dot
				scoresstr = scoresstr.replaceAll(",", ".");

				String[] scoressplit = scoresstr.split(";");

				for (int i = 0; i < scoressplit.length; i++)
				{
					scores.add(Float.parseFloat(scoressplit[i]));

				}

				return scores;
			}
		}
		catch (Exception e)
		{

		}
		return scores;
	}

	/**
	 * Needs a § and reads the second {...} list, which in a submitScores string is poomsae 2's
	 * list in the same layout as parseBraceScores. Without a § the result is empty even if a
	 * second brace pair exists.
	 */
	public static ArrayList<Float> parseSectionBraceScores(String sother)
	{
		ArrayList<Float> scores = new ArrayList<Float>();

		try
		{
			if (sother.indexOf("§") > -1)
			{

				if (sother.indexOf("{") > -1)
				{

					// The start is one past the second {, found by searching from just after the
					// first one; the end is the second }, found the same way. With only one brace
					// pair the end index is -1, substring throws, and the list is empty.
					String scoresstr = sother.substring(sother.indexOf("{", sother.indexOf("{") + 1) + 1, sother.indexOf("}", sother.indexOf("}") + 1));

					// convert comma into dot
					scoresstr = scoresstr.replaceAll(",", ".");

					String[] scoressplit = scoresstr.split(";");

					for (int i = 0; i < scoressplit.length; i++)
					{
						scores.add(Float.parseFloat(scoressplit[i]));

					}

					return scores;
				}
			}
		}
		catch (Exception e)
		{

		}
		return scores;
	}

	/**
	 * Returns total score
	 */
	public static float parseTotalScore(String sother)
	{
		float total = 0;
		try
		{
			if (sother.indexOf("{") > -1)
			{
				String scoresstr = sother.substring(sother.indexOf("{") + 1, sother.indexOf("}"));

				// convert comma into dot
				scoresstr = scoresstr.replaceAll(",", ".");

				// Only entry 0 is read; the disqualify button's all-zero list gives 0.
				total = Float.parseFloat(scoresstr.split(";")[0]);
			}
		}
		catch (Exception e)
		{

		}

		try
		{

			if (sother.indexOf("§") > -1)
			{

				if (sother.indexOf("{") > -1)
				{

					String scoresstr = sother.substring(sother.indexOf("{", sother.indexOf("{") + 1) + 1, sother.indexOf("}", sother.indexOf("}") + 1));

					// convert comma into dot
					scoresstr = scoresstr.replaceAll(",", ".");

					if (Float.parseFloat(scoresstr.split(";")[0]) > 0)
					{
						total = (total + Float.parseFloat(scoresstr.split(";")[0])) / 2;
					}

				}
			}
		}
		catch (Exception e)
		{

		}

		return total;
	}

	/**
	 * Plain sum of every score in all four TreeMaps, none dropped, truncated to three decimals.
	 * submitScores appends it after the tie value inside the brackets.
	 */
	public BigDecimal totalAllScores()
	{
		BigDecimal totalscoresred = new BigDecimal(0);

		Iterator<Integer> it = redScores1.keySet().iterator();
		while (it.hasNext())
		{
			int key = it.next();
			totalscoresred = totalscoresred.add(redScores1.get(key));

		}

		Iterator<Integer> it2 = blueScores1.keySet().iterator();
		while (it2.hasNext())
		{
			int key = it2.next();
			totalscoresred = totalscoresred.add(blueScores1.get(key));

		}

		Iterator<Integer> it3 = redScores2.keySet().iterator();
		while (it3.hasNext())
		{
			int key = it3.next();
			totalscoresred = totalscoresred.add(redScores2.get(key));

		}

		Iterator<Integer> it4 = blueScores2.keySet().iterator();
		while (it4.hasNext())
		{
			int key = it4.next();
			totalscoresred = totalscoresred.add(blueScores2.get(key));

		}

		totalscoresred = roundScore(totalscoresred);

		return totalscoresred;
	}

	/**
	 * Returns entry index of the first brace list when poomsae is 1, or of the second list when
	 * poomsae is 2 and a § exists. Any other poomsae value, a missing list or an index outside the
	 * list gives 0. With the layout from submitScores, index 0 is the total, 1 and 2 the weighted
	 * averages, and index 3 onward the per-referee scores.
	 */
	public static float parseScoreAt(String sother, int poomsae, int index)
	{
		float score = 0;
		if (poomsae == 1)
		{
			try
			{
				if (sother.indexOf("{") > -1)
				{
					String scoresstr = sother.substring(sother.indexOf("{") + 1, sother.indexOf("}"));

					// convert comma into dot
					scoresstr = scoresstr.replaceAll(",", ".");

					score = Float.parseFloat(scoresstr.split(";")[index]);
				}
			}
			catch (Exception e)
			{

			}
		}

		try
		{
			if (poomsae == 2)
			{

				if (sother.indexOf("§") > -1)
				{

					if (sother.indexOf("{") > -1)
					{

						String scoresstr = sother.substring(sother.indexOf("{", sother.indexOf("{") + 1) + 1, sother.indexOf("}", sother.indexOf("}") + 1));

						// convert comma into dot
						scoresstr = scoresstr.replaceAll(",", ".");

						score = Float.parseFloat(scoresstr.split(";")[index]);
					}
				}
			}
		}
		catch (Exception e)
		{

		}

		return score;
	}

	/**
	 * Needs a # and reads from after the first ( to the first #. In a submitScores string these
	 * are the struck red scores of poomsae 1. An empty span, as in (#6.5;), splits to one empty
	 * entry that fails to parse, so the result is an empty list.
	 */
	public static ArrayList<Float> parseParenScores(String sother)
	{
		ArrayList<Float> scores = new ArrayList<Float>();

		try
		{
			if (sother.indexOf("#") > -1)
			{

				if (sother.indexOf("(") > -1)
				{

					String scoresstr = sother.substring(sother.indexOf("(") + 1, sother.indexOf("#"));

					// convert comma into dot
					scoresstr = scoresstr.replaceAll(",", ".");

					String[] scoressplit = scoresstr.split(";");

					for (int i = 0; i < scoressplit.length; i++)
					{
						scores.add(Float.parseFloat(scoressplit[i]));

					}

					return scores;

				}
			}
		}
		catch (Exception e)
		{

		}
		return scores;
	}

	/**
	 * Reads from after the second ( to the second #, which needs a §: the struck red scores of
	 * poomsae 2. Empty spans and failures give an empty or partial list, as in parseParenScores.
	 */
	public static ArrayList<Float> parseSectionParenScores(String sother)
	{
		ArrayList<Float> scores = new ArrayList<Float>();

		try
		{
			if (sother.indexOf("§") > -1)
			{

				if (sother.indexOf("#") > -1)
				{

					if (sother.indexOf("(") > -1)
					{

						String scoresstr = sother.substring(sother.indexOf("(", sother.indexOf("(") + 1) + 1, sother.indexOf("#", sother.indexOf("#") + 1));

						// convert comma into dot
						scoresstr = scoresstr.replaceAll(",", ".");

						String[] scoressplit = scoresstr.split(";");

						for (int i = 0; i < scoressplit.length; i++)
						{
							scores.add(Float.parseFloat(scoressplit[i]));

						}

						return scores;
					}
				}
			}
		}
		catch (Exception e)
		{

		}
		return scores;
	}

	/**
	 * Reads from after the second # to the second ), which needs a §: the struck blue scores of
	 * poomsae 2.
	 */
	public static ArrayList<Float> parseSectionCrossScores(String sother)
	{
		ArrayList<Float> scores = new ArrayList<Float>();

		try
		{
			if (sother.indexOf("§") > -1)
			{

				if (sother.indexOf("#") > -1)
				{

					if (sother.indexOf(")") > -1)
					{

						String scoresstr = sother.substring(sother.indexOf("#", sother.indexOf("#") + 1) + 1, sother.indexOf(")", sother.indexOf(")") + 1));

						// convert comma into dot
						scoresstr = scoresstr.replaceAll(",", ".");

						String[] scoressplit = scoresstr.split(";");

						for (int i = 0; i < scoressplit.length; i++)
						{
							scores.add(Float.parseFloat(scoressplit[i]));

						}

						return scores;

					}
				}
			}
		}
		catch (Exception e)
		{

		}
		return scores;
	}

	/**
	 * Reads from after the first # to the first ): the struck blue scores of poomsae 1. It needs
	 * no §, so a string with only one segment works.
	 */
	public static ArrayList<Float> parseCrossIndex(String sother)
	{
		ArrayList<Float> scores = new ArrayList<Float>();

		try
		{

			if (sother.indexOf("#") > -1)
			{

				if (sother.indexOf(")") > -1)
				{

					String scoresstr = sother.substring(sother.indexOf("#") + 1, sother.indexOf(")"));

					// convert comma into dot
					scoresstr = scoresstr.replaceAll(",", ".");

					String[] scoressplit = scoresstr.split(";");

					for (int i = 0; i < scoressplit.length; i++)
					{
						scores.add(Float.parseFloat(scoressplit[i]));

					}

					return scores;

				}
			}
		}
		catch (Exception e)
		{

		}
		return scores;
	}

	/**
	 * Returns the HTML before the first [ (poomsae 1's rows). When a § exists and entry 2 of the
	 * second brace list is above zero, it also appends the HTML between § and the next [ (poomsae
	 * 2's rows). A null string or one without [ gives an empty result. If the poomsae 2 part
	 * cannot be cut, the poomsae 1 part is still returned.
	 */
	public static String extractLeadingSegment(String sother)
	{
		String htmlscores = "";
		
		try
		{
			if (sother != null)
			{
				if (sother.indexOf("[") > -1)
				{
					htmlscores = sother.substring(0, sother.indexOf("["));
				}
			}

		}
		catch (Exception e)
		{
			// do nothing
		}

		try
		{
			if (sother != null)
			{
				if (sother.indexOf("§") > -1)
				{
					
					if (sother.indexOf("[") > -1)
					{
					
						// weighted presentation average of the second poomsae
						float controlscore = parseScoreAt(sother, 2, 2);
					
						if(controlscore> 0)
						{
							// The cut starts just after § and ends at the first [ after it, so
							// only the poomsae 2 HTML rows are taken.
							htmlscores += sother.substring(sother.indexOf("§")+1, sother.indexOf("[", sother.indexOf("§")+1));
						}
					}
				}
			}

		}
		catch (Exception e)
		{
			// do nothing
		}

		return htmlscores;
	}
	
	/**
	 * Only the poomsae 1 HTML rows, meaning everything before the first [; empty for null or when
	 * there is no [.
	 */
	public static String extractFirstSegment(String sother)
	{
		String htmlscores = "";
		
		try
		{
			if (sother != null)
			{
				if (sother.indexOf("[") > -1)
				{
					htmlscores = sother.substring(0, sother.indexOf("["));
				}
			}

		}
		catch (Exception e)
		{
			// do nothing
		}

	
		return htmlscores;
	}
	
	/**
	 * Only the poomsae 2 HTML rows, under the same condition as in extractLeadingSegment. When
	 * entry 2 of the second list is 0, the result is empty.
	 */
	public static String extractSecondSegment(String sother)
	{
		String htmlscores = "";
		
		try
		{
			if (sother != null)
			{
				if (sother.indexOf("§") > -1)
				{
					
					if (sother.indexOf("[") > -1)
					{
					
						// weighted presentation average of the second poomsae
						float controlscore = parseScoreAt(sother, 2, 2);
					
						if(controlscore> 0)
						{
							htmlscores += sother.substring(sother.indexOf("§")+1, sother.indexOf("[", sother.indexOf("§")+1));
						}
					}
				}
			}

		}
		catch (Exception e)
		{
			// do nothing
		}

		
		return htmlscores;
	}

	/**
	 * Truncates toward zero in two steps, first to four places and then to three: 8.03339 becomes
	 * 8.0333 and then 8.033, and -1.2349 becomes -1.234. The result always has scale 3, so
	 * toString prints trailing zeros such as 8.000.
	 */
	public BigDecimal roundScore(BigDecimal f)
	{
		f = f.setScale(4, RoundingMode.DOWN);
		f = f.setScale(3, RoundingMode.DOWN);
		return f;
	}
	
	/**
	 * True only when the red and blue first-poomsae maps each hold at least three referees and the
	 * red referee numbers run from 1 without a gap. 1,2,3 passes; 1,2,4 fails because 4 - 2 = 2;
	 * 2,3,4 fails because 2 - 0 = 2. Blue numbers are counted but their sequence is not checked.
	 */
	private boolean hasCompleteScores()
	{
		if (redScores1.size() < 3 || blueScores1.size() < 3)
		{
			return false;
		}
		
		Iterator<Integer> it = redScores1.keySet().iterator();
		int lastkey = 0;
		
		while (it.hasNext())
		{
			int key = it.next();
			
			// TreeMap keys come in ascending order, so a step larger than 1 means a referee number
			// is missing. Starting lastkey at 0 requires the first key to be 1 or less.
			if(key-lastkey>1)
			{
				return false;
			}
			
			lastkey = key;
		}
		
		return true;

	}
	
	/**
	 * Poomsae 1 counts as scored when hasCompleteScores passes and no referee has both red and
	 * blue first scores exactly zero; one nonzero side is enough. A red zero with no blue entry
	 * makes get return null, compareTo throws, and the catch returns false.
	 */
	private boolean isScoredPoomsae1()
	{
		try
		{
			if(hasCompleteScores())
			{
				Iterator<Integer> it3 = redScores1.keySet().iterator();
				while (it3.hasNext())
				{
					int key = it3.next();
		
					// a referee without any score means poomsae 1 is not finished
					if (redScores1.get(key).compareTo(BigDecimal.ZERO) == 0 && blueScores1.get(key).compareTo(BigDecimal.ZERO) == 0)
					{
						return false;
					}
				}

				return true;
			}
	
			return false;
		}
		catch(Exception e)
		{
			return false;
		}
	}
	
	/**
	 * Same zero test on the second-poomsae maps, while completeness is still judged from the
	 * first-poomsae maps through hasCompleteScores.
	 */
	private boolean isScoredPoomsae2()
	{
		try
		{
			if(hasCompleteScores())
			{
				Iterator<Integer> it4 = redScores2.keySet().iterator();
				while (it4.hasNext())
				{
					int key = it4.next();
		
					// a referee without any score means poomsae 2 is not finished
					if (redScores2.get(key).compareTo(BigDecimal.ZERO) == 0 && blueScores2.get(key).compareTo(BigDecimal.ZERO) == 0)
					{
						return false;
					}		
				}

				return true;
			}
			
			return false;
		}
		catch(Exception e)
		{
			return false;
		}
	}

	/**
	 * Poomsae 1 is tested first, so the poomsae 2 loop runs only when poomsae 1 already passes.
	 */
	private boolean isScoredBothPoomsae()
	{
		try
		{
			if(!isScoredPoomsae1())
			{
				return false;
			}
			if(!isScoredPoomsae2())
			{
				return false;
			}
			
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}
	
	/**
	 * Builds and sends the result for the current team. Min, max, averages and totals come from
	 * the TreeMaps of the latest refreshScores, while each referee's scores are read fresh from
	 * the shared maps. When hasCompleteScores fails it only shows a message. Any exception while
	 * building is dropped and nothing is sent.
	 */
	public synchronized void submitScores()
	{
		try
		{
			
			if(hasCompleteScores())
			{
				// red score cells
				String akascores = "";
	
				// blue score cells
				String aoscores = "";
	
				String akascores2 = "";
	
				// blue score cells
				String aoscores2 = "";
	
				// Iterates the red TreeMap in ascending referee order, so the HTML cells, score
				// lists and excluded lists all follow referee numbers.
				Iterator<Integer> it = redScores1.keySet().iterator();
	
				boolean redminfound = false;
				boolean redmaxfound = false;
				boolean blueminfound = false;
				boolean bluemaxfound = false;
	
				boolean redminfound3 = false;
				boolean redmaxfound3 = false;
				boolean blueminfound3 = false;
				boolean bluemaxfound3 = false;
	
				// excluded max and min scores
				ArrayList<BigDecimal> redexcluded = new ArrayList<BigDecimal>();
				ArrayList<BigDecimal> rednotexcluded = new ArrayList<BigDecimal>();
	
				ArrayList<BigDecimal> blueexcluded = new ArrayList<BigDecimal>();
				ArrayList<BigDecimal> bluenotexcluded = new ArrayList<BigDecimal>();
	
				// excluded max and min scores 2
				ArrayList<BigDecimal> redexcluded2 = new ArrayList<BigDecimal>();
				ArrayList<BigDecimal> rednotexcluded2 = new ArrayList<BigDecimal>();
	
				ArrayList<BigDecimal> blueexcluded2 = new ArrayList<BigDecimal>();
				ArrayList<BigDecimal> bluenotexcluded2 = new ArrayList<BigDecimal>();
	
				String scoresall = "";
				String scoresall2 = "";
	
				while (it.hasNext())
				{
					int key = it.next();
	
					BigDecimal redscore = new BigDecimal("0");
					BigDecimal bluescore = new BigDecimal("0");
	
					BigDecimal redscore2 = new BigDecimal("0");
					BigDecimal bluescore2 = new BigDecimal("0");
	
					// A referee still in the TreeMap but no longer in the shared red map keeps all
					// four scores at 0 for this submit.
					if (MainFrame.getInstance().getRefereePointsKataAppRed2().containsKey(key))
					{
						redscore = NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppRed2().get(key).getScoreValue());
						bluescore = NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppBlue2().get(key).getScoreValue());
	
						redscore2 = NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppRed2().get(key).getScoreValue3());
						bluescore2 = NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppBlue2().get(key).getScoreValue3());
					}
	
					// update for poomsae 1
					if (redScores1.size() > 3 && ((redscore.compareTo(maxRed1()) == 0 && !redmaxfound) || (redscore.compareTo(minRed1()) == 0 && !redminfound)))
					{
						if (redscore.compareTo(minRed1()) == 0 && !redminfound)
						{
							redminfound = true;
							redexcluded.add(redscore);
						}
						else if (redscore.compareTo(maxRed1()) == 0 && !redmaxfound)
						{
							redmaxfound = true;
							redexcluded.add(redscore);
						}
	
						akascores += "<td border=\"1\" align=\"center\"><strike style=\"color: red;\">" + oneDecimalFormat.format(redscore) + "</strike></td>";
	
					}
					else
					{
						akascores += "<td border=\"1\" align=\"center\">" + oneDecimalFormat.format(redscore) + "</td>";
						rednotexcluded.add(redscore);
					}
	
					// scoresall collects every referee's red and then blue value, struck or not,
					// as pairs such as 8;7.5;8.5;7.6; in referee order.
					scoresall += twoDecimalFormat.format(redscore) + ";";
	
					if (blueScores1.size() > 3 && ((bluescore.compareTo(maxBlue1()) == 0 && !bluemaxfound) || (bluescore.compareTo(minBlue1()) == 0 && !blueminfound)))
					{
						if (bluescore.compareTo(minBlue1()) == 0 && !blueminfound)
						{
							blueminfound = true;
							blueexcluded.add(bluescore);
						}
						else if (bluescore.compareTo(maxBlue1()) == 0 && !bluemaxfound)
						{
							bluemaxfound = true;
							blueexcluded.add(bluescore);
						}
						aoscores += "<td border=\"1\" align=\"center\"><strike style=\"color: red;\">" + oneDecimalFormat.format(bluescore) + "</strike></td>";
					}
					else
					{
						aoscores += "<td border=\"1\" align=\"center\">" + oneDecimalFormat.format(bluescore) + "</td>";
						bluenotexcluded.add(bluescore);
					}
	
					scoresall += twoDecimalFormat.format(bluescore) + ";";
	
					// updates for poomsae 2
					if (redScores2.size() > 3 && ((redscore2.compareTo(maxRed2()) == 0 && !redmaxfound3) || (redscore2.compareTo(minRed2()) == 0 && !redminfound3)))
					{
						if (redscore2.compareTo(minRed2()) == 0 && !redminfound3)
						{
							redminfound3 = true;
							redexcluded2.add(redscore2);
						}
						else if (redscore2.compareTo(maxRed2()) == 0 && !redmaxfound3)
						{
							redmaxfound3 = true;
							redexcluded2.add(redscore2);
						}
	
						akascores2 += "<td border=\"1\" align=\"center\"><strike style=\"color: red;\">" + oneDecimalFormat.format(redscore2) + "</strike></td>";
	
					}
					else
					{
						akascores2 += "<td border=\"1\" align=\"center\">" + oneDecimalFormat.format(redscore2) + "</td>";
						rednotexcluded2.add(redscore2);
					}
	
					scoresall2 += twoDecimalFormat.format(redscore2) + ";";
	
					// ------------------------- blue 2
					if (blueScores2.size() > 3 && ((bluescore2.compareTo(maxBlue2()) == 0 && !bluemaxfound3) || (bluescore2.compareTo(minBlue2()) == 0 && !blueminfound3)))
					{
						if (bluescore2.compareTo(minBlue2()) == 0 && !blueminfound3)
						{
							blueminfound3 = true;
							blueexcluded2.add(bluescore2);
						}
						else if (bluescore2.compareTo(maxBlue2()) == 0 && !bluemaxfound3)
						{
							bluemaxfound3 = true;
							blueexcluded2.add(bluescore2);
						}
						aoscores2 += "<td border=\"1\" align=\"center\"><strike style=\"color: red;\">" + oneDecimalFormat.format(bluescore2) + "</strike></td>";
					}
					else
					{
						aoscores2 += "<td border=\"1\" align=\"center\">" + oneDecimalFormat.format(bluescore2) + "</td>";
						bluenotexcluded2.add(bluescore2);
					}
	
					scoresall2 += twoDecimalFormat.format(bluescore2) + ";";
				}
	
				// Default draw modes label the red row TEC and the blue row PRE; modes 27 and 46
				// use ACC1/PRE1 and ACC2/PRE2. Commas in the cell text are replaced with dots.
				if (eventInfo.getDrawMode() != 27 && eventInfo.getDrawMode() != 46)
				{
					akascores = "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">TEC</td>" + akascores.replace(",", ".");
					aoscores = "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">PRE</td>" + aoscores.replace(",", ".");
	
					akascores2 = "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">TEC</td>" + akascores2.replace(",", ".");
					aoscores2 = "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">PRE</td>" + aoscores2.replace(",", ".");
				}
				else
				{
					// In this layout the blue cells open their own <tr>, and below the red cells
					// get a closing </tr> instead of an average cell, so red and blue end up on
					// two rows. Otherwise both stay in one row, each followed by its weighted
					// average.
					if (eventInfo.getIwufCompMovement() == 1 || (scoreHandler.temporary && scoreHandler.getRowCount() == 2))
					{
						akascores = "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">ACC1</td>" + akascores.replace(",", ".");
						aoscores = "<tr><td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">PRE1</td>" + aoscores.replace(",", ".");
	
						akascores2 = "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">ACC2</td>" + akascores2.replace(",", ".");
						aoscores2 = "<tr><td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">PRE2</td>" + aoscores2.replace(",", ".");
	
					}
					else
					{
						akascores = "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">ACC1</td>" + akascores.replace(",", ".");
						aoscores = "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">PRE1</td>" + aoscores.replace(",", ".");
	
						akascores2 = "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">ACC2</td>" + akascores2.replace(",", ".");
						aoscores2 = "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">PRE2</td>" + aoscores2.replace(",", ".");
					}
	
	
				}
	
				// Exact negation of the two-row test above, but evaluated for every draw mode, not
				// only 27 and 46.
				if(eventInfo.getIwufCompMovement() != 1 && (!scoreHandler.temporary || scoreHandler.getRowCount() != 2) )
				{
					// The average cell prints the BigDecimal from roundScore, so it always has
					// three decimals, such as 8.000.
					akascores += "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">" + roundScore(averageRed1().multiply(redWeight)) + "</td>";
					aoscores += "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">" + roundScore(averageBlue1().multiply(blueWeight)) + "</td>";
	
					akascores2 += "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">" + roundScore(averageRed2().multiply(redWeight)) + "</td>";
					aoscores2 += "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">" + roundScore(averageBlue2().multiply(blueWeight)) + "</td>";
				}
				else
				{
					akascores += "</tr>";
					aoscores = "" + aoscores;
	
					akascores2 += "</tr>";
					aoscores2 = "" + aoscores2;
	
				}
	
				// Prefix of the poomsae 1 list. Entry 0 is the weighted sum as a float, so 8.000 +
				// 7.500 prints as 15.5; then come the two weighted averages, then the referee
				// pairs. parseScoreAt and parseTotalScore rely on this order.
				scoresall = roundScore(averageRed1().multiply(redWeight)).add(roundScore(averageBlue1().multiply(blueWeight))).floatValue() + ";" + roundScore(averageRed1().multiply(redWeight)) + ";"+ roundScore(averageBlue1().multiply(blueWeight))+";" + scoresall;
	
				scoresall2 = roundScore(averageRed2().multiply(redWeight)).add(roundScore(averageBlue2().multiply(blueWeight))).floatValue() + ";" + roundScore(averageRed2().multiply(redWeight)) + ";" + roundScore(averageBlue2().multiply(blueWeight)) + ";" + scoresall2;
	
				// The tie value depends on draw mode: 27 uses the trimmed blue sums of both
				// poomsae, 46 the sum of the two poomsae-2 averages, and others the trimmed red
				// sums of both. The same string goes into both segments.
				String scoresties = "";
	
				if (eventInfo.getDrawMode() == 27)
				{
					scoresties += totalBlue1().add(totalBlue2());
				}
				else if (eventInfo.getDrawMode() == 46)
				{
					scoresties += (averageRed2().add(averageBlue2()));
				}
				else
				{
					scoresties += (totalRed1().add(totalRed2()));
				}
	
				scoresties += ";" + totalAllScores();
	
				String crossindex = "";
				String crossindex2 = "";
	
				// Red excluded values, then #, then blue excluded values, each in referee order.
				// With red 7.0 and 9.0 and blue 6.5 and 8.5 struck, the result is 7;9;#6.5;8.5;
				// when each lower value comes first in referee order.
				for (int i = 0; i < redexcluded.size(); i++)
				{
					crossindex += twoDecimalFormat.format(redexcluded.get(i)) + ";";
				}
	
				crossindex += "#";
	
				for (int i = 0; i < blueexcluded.size(); i++)
				{
					crossindex += twoDecimalFormat.format(blueexcluded.get(i)) + ";";
				}
	
				for (int i = 0; i < redexcluded2.size(); i++)
				{
					crossindex2 += twoDecimalFormat.format(redexcluded2.get(i)) + ";";
				}
	
				crossindex2 += "#";
	
				for (int i = 0; i < blueexcluded2.size(); i++)
				{
					crossindex2 += twoDecimalFormat.format(blueexcluded2.get(i)) + ";";
				}
	
				// Logs both poomsae to the second logger with the cell HTML and three-decimal
				// averages and totals. A logging failure is printed and the result is still sent.
				try
				{
					if (eventInfo.getDrawMode() != 27 && eventInfo.getDrawMode() != 46)
					{
						MainFrame.getInstance().getLogger2().info("---Poomsae 1---------------------------");
						MainFrame.getInstance().getLogger2().info(categoryInfo.getCategoryName() + ": " + teamName);
						MainFrame.getInstance().getLogger2().info("Scores TEC 1: " + akascores);
						MainFrame.getInstance().getLogger2().info("Scores PER 1: " + aoscores);
						MainFrame.getInstance().getLogger2().info("AVG TEC 1: " + (threeDecimalFormat.format(averageRed1())) + " - AVG PER 1:" + threeDecimalFormat.format(averageBlue1()));
						MainFrame.getInstance().getLogger2().info("Total 1: " + threeDecimalFormat.format((roundScore(averageRed1().multiply(redWeight)).add(roundScore(averageBlue1().multiply(blueWeight))))));
						MainFrame.getInstance().getLogger2().info("------------------------------");
	
					}
					else
					{
						MainFrame.getInstance().getLogger2().info("---Poomsae 1---------------------------");
						MainFrame.getInstance().getLogger2().info(categoryInfo.getCategoryName() + ": " + teamName);
						MainFrame.getInstance().getLogger2().info("Scores ACC 1: " + akascores);
						MainFrame.getInstance().getLogger2().info("Scores PER 1: " + aoscores);
						MainFrame.getInstance().getLogger2().info("AVG ACC 1: " + (threeDecimalFormat.format(averageRed1())) + " - AVG PER 1:" + threeDecimalFormat.format(averageBlue1()));
						MainFrame.getInstance().getLogger2().info("Total 1: " + threeDecimalFormat.format((roundScore(averageRed1().multiply(redWeight)).add(roundScore(averageBlue1().multiply(blueWeight))))));
						MainFrame.getInstance().getLogger2().info("------------------------------");
					}
	
					if (eventInfo.getDrawMode() != 27 && eventInfo.getDrawMode() != 46)
					{
						MainFrame.getInstance().getLogger2().info("---Poomsae 2---------------------------");
						MainFrame.getInstance().getLogger2().info(categoryInfo.getCategoryName() + ": " + teamName);
						MainFrame.getInstance().getLogger2().info("Scores TEC 2: " + akascores2);
						MainFrame.getInstance().getLogger2().info("Scores PER 2: " + aoscores2);
						MainFrame.getInstance().getLogger2().info("AVG TEC 2: " + (threeDecimalFormat.format(averageRed2())) + " - AVG PER 2:" + threeDecimalFormat.format(averageBlue2()));
						MainFrame.getInstance().getLogger2().info("Total 2: " + threeDecimalFormat.format((roundScore(averageRed2().multiply(redWeight)).add(roundScore(averageBlue2().multiply(blueWeight))))));
						MainFrame.getInstance().getLogger2().info("------------------------------");
	
					}
					else
					{
						MainFrame.getInstance().getLogger2().info("---Poomsae 2---------------------------");
						MainFrame.getInstance().getLogger2().info(categoryInfo.getCategoryName() + ": " + teamName);
						MainFrame.getInstance().getLogger2().info("Scores ACC 2: " + akascores2);
						MainFrame.getInstance().getLogger2().info("Scores PER 2: " + aoscores2);
						MainFrame.getInstance().getLogger2().info("AVG ACC 2: " + (threeDecimalFormat.format(averageRed2())) + " - AVG PER 2:" + threeDecimalFormat.format(averageBlue2()));
						MainFrame.getInstance().getLogger2().info("Total 2: " + threeDecimalFormat.format((roundScore(averageRed2().multiply(redWeight)).add(roundScore(averageBlue2().multiply(blueWeight))))));
						MainFrame.getInstance().getLogger2().info("------------------------------");
	
					}
	
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
	
				// Layout read by the static parsers: poomsae 1 HTML rows, [tie], {list}, (cross
				// index), then § and the same four parts for poomsae 2. Example shape:
				// <tr>...</tr>[24.200;62.600]{15.5;8.000;7.500;...}(7;9;#6.5;8.5;)§<tr>...</tr>[...]{...}(...).
				scoreHandler.applyScores(teamName, "<tr>" + akascores + aoscores + "</tr>" + "[" + scoresties + "]" + "{" + scoresall + "}" + "(" + crossindex + ")" + "§" + "<tr>" + akascores2 + aoscores2 + "</tr>" + "[" + scoresties + "]" + "{" + scoresall2 + "}" + "(" + crossindex2 + ")");
				 
			}
			else
			{
				new MessageDialog("Scores are incomplete!");
			}

		}
		catch(Exception e)
		{
		
		}

	}

	/**
	 * Runs the save button's listener as a click would, so the same checks on the shared red map
	 * and the team name apply.
	 */
	public void triggerSave()
	{
		saveButton.doClick();
	}

	/**
	 * Outside draw modes 27 and 46 this is always POOMSAE 1. In those modes it is the selector's
	 * item, falling back to POOMSAE 1 when nothing is selected. The header renderer calls it for
	 * every header cell it paints.
	 */
	public String selectedPoomsae()
	{
		if(eventInfo.getDrawMode() != 27 && eventInfo.getDrawMode() != 46)
		{
			return "POOMSAE 1";
		}
		else
			if(poomsaeSelector != null)
			{
				if(poomsaeSelector.getSelectedIndex()>-1)
				{
					return poomsaeSelector.getSelectedItem().toString();
				}
			}
		
		return "POOMSAE 1";
	}
	
	/**
	 * Repainting the header makes HeaderCellRenderer call selectedPoomsae again, so the yellow
	 * highlight follows the selection. Outside modes 27 and 46 the selector is forced back to the
	 * first item and disabled. Any exception is dropped.
	 */
	public void refreshView()
	{
		try 
		{
			scoreTable.repaint();
			scoreTable.getTableHeader().repaint();
			
			if(eventInfo.getDrawMode() != 27 && eventInfo.getDrawMode() != 46)
			{
				poomsaeSelector.setSelectedIndex(0);
				poomsaeSelector.setEnabled(false);
			}
			else
			{
				poomsaeSelector.isEnabled();
			}

		}
		catch(Exception e){}
	
	}
	
	/**
	 * One label reused for every header cell. The default is white bold text on black; the two
	 * columns of the selected poomsae turn yellow with black text (1 and 2 for POOMSAE 1, 3 and 4
	 * for POOMSAE 2). Because the label is shared, font and colours are set again on each call,
	 * and a null value leaves the previous cell's text.
	 */
	private class HeaderCellRenderer extends JLabel implements TableCellRenderer
	{

		public HeaderCellRenderer()
		{
			super();
			setOpaque(true);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex)
		{

			try
			{
				if (value != null)
				{
					setText(value.toString());
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			setFont(new Font("Dialog", Font.BOLD, 12));
			setForeground(Color.WHITE);
			setBackground(Color.BLACK);
			setHorizontalAlignment(CENTER);

			Border b = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setBorder(b);

			if(selectedPoomsae().equals("POOMSAE 1"))
			{
				if(vColIndex ==1 || vColIndex ==2)
				{
					setFont(new Font("Dialog", Font.BOLD, 13));
					setForeground(Color.BLACK);
					setBackground(Color.YELLOW);				
				}
			}
			
			if (selectedPoomsae().equals("POOMSAE 2"))
			{
				if(vColIndex ==3 || vColIndex ==4)
				{
					setFont(new Font("Dialog", Font.BOLD, 13));
					setForeground(Color.BLACK);
					setBackground(Color.YELLOW);				
				}

			}

			return this;
		}

		/**
		 * No-op overrides, as DefaultTableCellRenderer has, so a label used only to paint cells
		 * does no layout or property-change work on each call.
		 */
		@Override
		public void validate()
		{
		}

		@Override
		public void revalidate()
		{
		}

		@Override
		protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
		{
		}

		@Override
		public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
		{
		}

		private static final long serialVersionUID = 8165804325982633815L;
	}

	/**
	 * An index outside the list makes setSelectedIndex throw IllegalArgumentException; the
	 * exception is dropped and the selection stays. A valid change fires the selector's listener,
	 * which calls refreshView.
	 */
	public void selectPoomsae(int index)
	{
		try
		{
			poomsaeSelector.setSelectedIndex(index);
		}
		catch(Exception e)
		{
			
		}
	}

	/**
	 * Same as choosing a value in the penalty dialog, without the dialog: the value goes to
	 * scoreHandler.addScore for the current team.
	 */
	public void addPenalty(float extra)
	{
		scoreHandler.addScore(extra, teamName);
	}
}
