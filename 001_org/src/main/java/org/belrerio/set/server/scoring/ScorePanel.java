/*
 * Shows a live score table for one match and turns MainFrame's shared referee-points map into a
 * result string for the pool controller. A background thread calls refreshTable every two seconds
 * on the event thread. Each refresh rebuilds per-slot sums in totalsByReferee, fills the
 * technique, Variety and Total rows, and beeps once when at least three entries are complete.
 * recordScore writes single slot values into the map entry at key 4. submitScores packs the totals
 * left by the last refresh into tagged sections and hands them to controller.applyScoresByName,
 * and the static parse and build methods read or render those sections.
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
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.punkte.auslosung.PointsPoolFrame;
import org.belrerio.set.mode.punkte.auslosung.helper.DrawRules;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.devices.ScoringObject2;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.sound.SoundPlayer;
import org.belrerio.set.utils.NumberUtils;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;

public class ScorePanel extends JPanel {
	private static final long serialVersionUID = 3970362580306447158L;
	private JButton saveButton, disqualifyButton;
	private JXTable scoreTable;
	private DefaultTableModel tableModel;
	private Vector<String> columnNames;
	private Vector<Vector<Object>> rowData;
	private JLabel loadingLabel;

	private Thread refreshThread = null;
	/**
	 * Polling flag read by the refresh thread on each pass; start2 clears it, and stop or
	 * finishMatch sets it, so the loop ends after its current refresh and sleep.
	 */
	boolean stopped = false;
	private JLabel titleLabel;
	/**
	 * Key passed to controller.applyScoresByName; the save button does nothing while it is empty,
	 * and reset empties it.
	 */
	private String matchName;

	private CategoryInfo category;
	private CompetitionSettings categoryEvent;
	private PointsPoolFrame controller;
	private DecimalFormat format = new DecimalFormat("#.00");
	private Vector<Vector<String>> cachedRows;

	/**
	 * Multipliers applied to the Total row and the submitted totals; refreshTable sets both back
	 * to 1 on every pass, so a value set from outside lasts only until the next refresh.
	 */
	public BigDecimal redFactor = new BigDecimal("1");
	public BigDecimal blueFactor = new BigDecimal("1");

	/**
	 * Keyed by score slot 1 to 7, not by referee: each value is that slot summed over every entry
	 * of the referee-points map. refreshTable rebuilds it from empty, and totalRed, isContiguous
	 * and submitScores read it.
	 */
	private TreeMap<Integer, BigDecimal> totalsByReferee = new TreeMap<Integer, BigDecimal>();

	/**
	 * Armed at construction and by reset, cleared after the completion beep, so the beep sounds
	 * once per match, not every two seconds.
	 */
	private boolean beepPending = true;

	public ScorePanel(String matchName, CategoryInfo category,
			PointsPoolFrame controller, CompetitionSettings categoryEvent) {
		super();

		this.controller = controller;
		this.matchName = matchName;
		this.category = category;
		this.categoryEvent = categoryEvent;

		// Truncates instead of rounding, keeps at most two decimals and drops trailing zeros, e.g.
		// 3.456 gives "3.45", 12.5 gives "12.5" and 12 gives "12"; the decimal separator follows
		// the default locale.
		format.setRoundingMode(RoundingMode.DOWN);
		format.setGroupingUsed(true);
		format.setMaximumFractionDigits(2);
		format.setMinimumFractionDigits(0);

		Dimension screenSize = ScreenUtils.getScreenSize2();

		// Centres a 500 by 500 box on the screen, e.g. a 1920 by 1080 screen gives x 710 and y
		// 290.
		setBounds((screenSize.width - 500) / 2, (screenSize.height - 500) / 2,
				500, 500);
		Image img = this.getToolkit().getImage(
				Translator.translate("window.logo.small"));

		// Blocks the constructor until the logo image has loaded; an interruption is ignored and
		// construction goes on.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);

		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}

		// initTable must run first because initLayout places scoreTable inside the scroll pane.
		initTable();
		initLayout();
	}

	private void initLayout() {
		setLayout(new BorderLayout());

		// Text is set only by setName, so the title stays blank until a match name is given.
		titleLabel = new JLabel();
		titleLabel.setFont(new Font("Dialog", Font.BOLD, 14));
		titleLabel.setBackground(Color.BLACK);
		titleLabel.setForeground(Color.WHITE);
		titleLabel.setOpaque(true);
		add(titleLabel, BorderLayout.NORTH);

		add(new JScrollPane(scoreTable), BorderLayout.CENTER);

		JPanel psouth = new JPanel();

		saveButton = new JButton(Translator.translate("result.save.simple")
				+ "/" + Translator.translate("maindata.update"));
		saveButton.setIcon(new ImageIcon("images/Chart19.gif"));
		saveButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Saving needs at least one referee entry and a match name; otherwise the click is
				// ignored without a message.
				if (MainFrame.getInstance().getRefereePoints().size() > 0
						&& !matchName.equals("")) {
					submitScores();
				}
			}

		});

		disqualifyButton = new JButton("Disqualification");
		disqualifyButton.setIcon(new ImageIcon("images/delete.png"));
		disqualifyButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Sends seventeen zeros in curly braces. That is the same count of values as the
				// curly section of a normal result built from seven slot totals: three totals plus
				// seven pairs.
				controller
						.applyScoresByName(
								matchName,
								"{0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;}");
			}

		});

		loadingLabel = new JLabel();
		loadingLabel.setHorizontalAlignment(SwingConstants.CENTER);

		// Three stacked rows: save button, loading indicator, disqualification button.
		psouth.setLayout(new GridLayout(3, 1));
		psouth.add(saveButton);
		psouth.add(loadingLabel);
		psouth.add(disqualifyButton);

		add(psouth, BorderLayout.SOUTH);
	}

	public void initTable() {
		rowData = new Vector<Vector<Object>>();

		columnNames = new Vector<String>();
		columnNames.add("TEC");
		columnNames.add("SCORE");
		columnNames.add("JUDGES");

		// DefaultTableModel uses rowData as its own data vector, so refreshTable can clear rows
		// through getDataVector.
		tableModel = new DefaultTableModel(rowData, columnNames) {
			private static final long serialVersionUID = -8822296919840822665L;

			Class[] columnClasses = new Class[] { String.class, String.class,
					String.class };

			// All cells are read-only; the table only displays computed values.
			boolean[] editableColumns = new boolean[] { false, false, false };

			@Override
			public Class getColumnClass(int columnIndex) {
				return columnClasses[columnIndex];
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return editableColumns[columnIndex];
			}
		};

		scoreTable = new JXTable(tableModel);
		scoreTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		scoreTable.getTableHeader().setReorderingAllowed(false);
		scoreTable.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);

		scoreTable.setRolloverEnabled(true);
		scoreTable.addHighlighter(new ColorHighlighter(
				HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
		// Sorting stays off because row position carries meaning: technique row i shows slot i,
		// followed by Variety and Total.
		scoreTable.setSortable(false);

		scoreTable.getColumnModel().getColumn(1)
				.setCellRenderer(new FlagCellRenderer());

		scoreTable.getTableHeader().setDefaultRenderer(new HeaderRenderer());
	}

	/**
	 * Synchronized on the panel, like submitScores, so a submission cannot read totalsByReferee
	 * while a refresh is rebuilding it.
	 */
	public synchronized void refreshTable() {

		// Removing directly from the data vector fires no event; fireTableDataChanged further down
		// is what tells the table the old rows are gone.
		tableModel.getDataVector().removeAllElements();

		// The sums must start from empty on every pass; otherwise the two-second polling would add
		// the same scores again and again.
		clearTotals();

		Iterator<Integer> itfirst;
		String refs = "";
		String tecs = "";

		// collect summed ref points at first
		itfirst = MainFrame.getInstance().getRefereePoints().keySet()
				.iterator();
		while (itfirst.hasNext()) {
			int key = itfirst.next();

			// All seven keys are created on the first entry, so the map is empty exactly when the
			// referee-points map is, and otherwise holds seven keys.
			if (!totalsByReferee.containsKey(1)) {
				totalsByReferee.put(1, new BigDecimal("0"));
			}

			if (!totalsByReferee.containsKey(2)) {
				totalsByReferee.put(2, new BigDecimal("0"));
			}

			if (!totalsByReferee.containsKey(3)) {
				totalsByReferee.put(3, new BigDecimal("0"));
			}

			if (!totalsByReferee.containsKey(4)) {
				totalsByReferee.put(4, new BigDecimal("0"));
			}

			if (!totalsByReferee.containsKey(5)) {
				totalsByReferee.put(5, new BigDecimal("0"));
			}

			if (!totalsByReferee.containsKey(6)) {
				totalsByReferee.put(6, new BigDecimal("0"));
			}

			if (!totalsByReferee.containsKey(7)) {
				totalsByReferee.put(7, new BigDecimal("0"));
			}

			// Each slot adds that entry's value rounded by NumberUtils.roundToWhole, e.g. two
			// entries with slot 1 values 2 and 3 give slot 1 a sum of 5, given whole inputs.
			totalsByReferee.put(
					1,
					totalsByReferee.get(1).add(
							NumberUtils.roundToWhole(MainFrame.getInstance()
									.getRefereePoints().get(key)
									.getScoreValue())));
			totalsByReferee.put(
					2,
					totalsByReferee.get(2).add(
							NumberUtils.roundToWhole(MainFrame.getInstance()
									.getRefereePoints().get(key)
									.getScoreValue2())));
			totalsByReferee.put(
					3,
					totalsByReferee.get(3).add(
							NumberUtils.roundToWhole(MainFrame.getInstance()
									.getRefereePoints().get(key)
									.getScoreValue3())));
			totalsByReferee.put(
					4,
					totalsByReferee.get(4).add(
							NumberUtils.roundToWhole(MainFrame.getInstance()
									.getRefereePoints().get(key)
									.getScoreValue4())));
			totalsByReferee.put(
					5,
					totalsByReferee.get(5).add(
							NumberUtils.roundToWhole(MainFrame.getInstance()
									.getRefereePoints().get(key)
									.getScoreValue5())));
			totalsByReferee.put(
					6,
					totalsByReferee.get(6).add(
							NumberUtils.roundToWhole(MainFrame.getInstance()
									.getRefereePoints().get(key)
									.getScoreValue6())));
			totalsByReferee.put(
					7,
					totalsByReferee.get(7).add(
							NumberUtils.roundToWhole(MainFrame.getInstance()
									.getRefereePoints().get(key)
									.getScoreValue7())));

			// Builds a comma list of map keys, e.g. keys 2 and 4 give "2,4", shown in the JUDGES
			// column of every technique row.
			if (!refs.equals("")) {
				refs += ",";
			}
			
			refs += key;

			// Overwritten on each pass, so the technique names come from the last entry by key
			// order.
			tecs = MainFrame.getInstance().getRefereePoints().get(key)
					.getComment2();
		}

		// Both factors are reset here before the Total row uses them.
		redFactor = new BigDecimal("1");
		blueFactor = new BigDecimal("1");

		// build one row for each scoring technique
		int i;
		Vector<Object> subvector;

		try {

			if (totalsByReferee.size() > 0) {

				// Example: technique list "A,B,C" gives rows A with slot 1, B with slot 2 and C
				// with slot 3, then Variety with slot 7; slots 4 to 6 get no row but still count
				// in Total.
				String[] tecsarray = tecs.split(",");

				// The seven slot keys allow at most seven technique names; a longer list produces
				// no technique rows and no Variety row.
				if (totalsByReferee.size() >= tecsarray.length) {
					for (i = 1; i < tecsarray.length + 1; i++) {
						subvector = new Vector<Object>();
						subvector.add(tecsarray[i - 1]);
						subvector
								.add(format.format(totalsByReferee.get(i)));
						subvector.add(refs);
						tableModel.addRow(subvector);
					}
					subvector = new Vector<Object>();
					subvector.add("Variety");
					subvector
							.add(format.format(totalsByReferee.get(7)));
					subvector.add(refs);
					tableModel.addRow(subvector);
				}
			}

		} catch (Exception e) {
		}

		if (MainFrame.getInstance().getRefereePoints().size() > 0) {

			subvector = new Vector<Object>();
			subvector.add("Total");
			// With both factors at 1 and totalBlue at zero, Total is totalRed truncated to two
			// decimals, e.g. slot sums 3, 2 and 1 show "6".
			subvector.add(format.format(roundTwo(totalRed()
					.multiply(redFactor)).add(
					roundTwo(totalBlue().multiply(blueFactor)))));
			subvector.add("");
			tableModel.addRow(subvector);
		}

		scoreTable.clearSelection();

		// Covers the rows removed above; addRow has already announced each new row.
		tableModel.fireTableDataChanged();

		// also beep
		if (beepPending
				&& MainFrame.getInstance().getRefereePoints().size() >= 3) {
			if (allComplete()) {
				final SoundPlayer sp = new SoundPlayer("sounds/beep-9.wav");
				sp.start();
				
				beepPending = false;
			}
		}
	}

	/**
	 * Clears the shared referee-points map, which the static builders and allComplete also read,
	 * so every view of the current scores is emptied.
	 */
	public void reset() {
		if (cachedRows != null) {
			cachedRows.removeAllElements();

		}

		matchName = "";

		MainFrame.getInstance().getRefereePoints().clear();
		try{
			// Runs on the calling thread, not through invokeLater; with an empty map it leaves the
			// table with no rows, and any error is ignored.
			refreshTable();
		}catch(Exception ex){
			//noop
		}
		
		// Re-armed only after the refresh, so an empty refresh cannot consume the beep.
		beepPending = true;
	}

	/**
	 * Clears the stop flag and starts a polling thread only if none is alive; a second call while
	 * one runs reuses that thread.
	 */
	public void start2() {
		stopped = false;

		// A new refresh thread is created when none is running. Calling start2 again while it
		// runs just clears the stop flag.
		if (refreshThread == null || !refreshThread.isAlive()) {
			refreshThread = new Thread("JJ Duo App Scoring Checker") {
				public void run() {
					loadingLabel.setIcon(new ImageIcon(
							"images/ajax_loading.gif"));
					while (!stopped) {
						try {
							// Refresh errors are swallowed so the polling loop keeps running. The
							// table is rebuilt on the event thread.
							SwingUtilities.invokeAndWait(() -> refreshTable());
						} catch (Exception ex) {
						}

						try {
							// Sets the two-second polling interval; an interrupt only shortens one
							// wait, and the loop keeps going until stopped is set.
							Thread.sleep(2000l);
						} catch (InterruptedException ex) {
							// ignore
						}
					}
					// Removes the spinner once the loop has seen the stop flag.
					loadingLabel.setIcon(null);
				}
			};

			refreshThread.start();
		}
	}

	/**
	 * Does not interrupt or join the thread; it exits after its current refresh and sleep. A
	 * start2 call in that window only clears the flag, and the same thread keeps running.
	 */
	public void stop() {
		stopped = true;
	}

	/**
	 * Resets the match held by MainFrame, drops cached rows and stops polling; it leaves the
	 * referee-points map and the table as they are.
	 */
	public void finishMatch() {
		MainFrame.getInstance().getKatappMatch().reset();

		if (cachedRows != null) {
			cachedRows.removeAllElements();

		}

		stop();
	}

	/**
	 * Also sets the name used when saving or disqualifying; it needs titleLabel, which exists only
	 * after the constructor's initLayout.
	 */
	@Override
	public void setName(String name) {
		this.matchName = name;
		titleLabel.setText(matchName);
	}

	/**
	 * Does nothing unless the small display exists; that check is the only condition guarding the
	 * calls to the main display.
	 */
	public static void publishWinner(String akatotalscore, String aototalscore,
			String allscoreaka, String allscoreao, int winner) {
		// publish on ShowFightSmall screen
		if (MainFrame.getInstance().getShowFightSmall() != null) {
			// winner 0 marks aka, 1 marks ao on both displays; any other value leaves the winner
			// flags unchanged but still passes the scores on.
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

			MainFrame.getInstance().getShowFightSmall()
					.applyScores(akatotalscore, aototalscore, allscoreaka, allscoreao);
		}
	}

	/**
	 * Adds all seven slot sums and truncates to two decimals, e.g. sums 3, 2, 0, 0, 0, 0 and 1.5
	 * give 6.50.
	 */
	public BigDecimal totalRed() {
		BigDecimal totalscoresred = new BigDecimal(0);

		Iterator<Integer> it = totalsByReferee.keySet().iterator();
		while (it.hasNext()) {
			int key = it.next();
			totalscoresred = totalscoresred.add(totalsByReferee.get(key));
		}

		return roundTwo(totalscoresred);
	}

	/**
	 * Nothing is added to the starting zero, so this returns 0.00 and every blue part of the Total
	 * row and the submitted totals is zero.
	 */
	public BigDecimal totalBlue() {
		BigDecimal totalscoresblue = new BigDecimal(0);

		return roundTwo(totalscoresblue);
	}

	public BigDecimal maximum(Collection<BigDecimal> coll) {
		return new BigDecimal(0);
	}

	public BigDecimal minimum(Collection<BigDecimal> coll) {
		return new BigDecimal(0);
	}

	public BigDecimal maximum(ArrayList<BigDecimal> coll) {
		return new BigDecimal(0);
	}

	public BigDecimal minimum(ArrayList<BigDecimal> coll) {
		return new BigDecimal(0);
	}

	public BigDecimal maxDifficulty() {
		return new BigDecimal(0);
	}

	public BigDecimal maxExecution() {
		return new BigDecimal(0);
	}

	public BigDecimal minDifficulty() {
		return new BigDecimal(0);
	}

	public BigDecimal minExecution() {
		return new BigDecimal(0);
	}

	public BigDecimal maxArtistry() {
		return new BigDecimal(0);
	}

	public BigDecimal maxPenalty() {
		return new BigDecimal(0);
	}

	public BigDecimal minArtistry() {
		return new BigDecimal(0);
	}

	public BigDecimal minPenalty() {
		return new BigDecimal(0);
	}

	/**
	 * Empties the slot sums; refreshTable calls it before summing again.
	 */
	private void clearTotals() {
		totalsByReferee.clear();
	}

	/**
	 * Draws every column header with one reused label, white bold text on black, centred.
	 */
	private class HeaderRenderer extends JLabel implements TableCellRenderer {
		private static final long serialVersionUID = 8165804325982633815L;

		public HeaderRenderer() {
			super();
			setOpaque(true);
		}

		/**
		 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
		 *      java.lang.Object, boolean, boolean, int, int)
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus,
				int rowIndex, int vColIndex) {
			// 'value' is column header value of column 'vColIndex'
			// rowIndex is always -1
			// isSelected is always false
			// hasFocus is always false

			try {
				// A null header value keeps whatever text the shared label showed for the previous
				// header.
				if (value != null) {
					setText(value.toString());
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			setFont(new Font("Dialog", Font.BOLD, 12));

			setForeground(Color.WHITE);
			setBackground(Color.BLACK);

			setHorizontalAlignment(SwingConstants.CENTER);

			Border border;

			// A one-pixel empty border replaces the default header border.
			border = BorderFactory.createEmptyBorder(1, 1, 1, 1);

			setBorder(border);

			return this;
		}

		/**
		 * These no-op overrides match what DefaultTableCellRenderer does, so reusing one label for
		 * every header cell fires no layout or property-change work.
		 */
		public void validate() {
		}

		public void revalidate() {
		}

		protected void firePropertyChange(String propertyName, Object oldValue,
				Object newValue) {
		}

		public void firePropertyChange(String propertyName, boolean oldValue,
				boolean newValue) {
		}
	}

	/**
	 * Stores one value in one slot of the referee-points entry at key 4, creating that entry if
	 * absent; repeated calls fill further slots of the same entry.
	 */
	public void recordScore(int referee, float scorered, float scoreblue,
			int actround) {

		ScoringObject2 obj = new ScoringObject2();
		// Reusing the existing entry keeps the slot values written by earlier calls.
		if (MainFrame.getInstance().getRefereePoints().containsKey(4)) {
			obj = MainFrame.getInstance().getRefereePoints().get(4);
		}

		obj.setReferee(4);

		// referee picks the slot, 1 to 7; any other number sets no slot but still resets the
		// comment and stores the entry.
		if (referee == 1) {
			obj.setScoreValue(scorered);
		}

		if (referee == 2) {
			obj.setScoreValue2(scorered);
		}

		if (referee == 3) {
			obj.setScoreValue3(scorered);
		}

		if (referee == 4) {
			obj.setScoreValue4(scorered);
		}

		if (referee == 5) {
			obj.setScoreValue5(scorered);
		}

		if (referee == 6) {
			obj.setScoreValue6(scorered);
		}

		if (referee == 7) {
			obj.setScoreValue7(scorered);
		}
		
		// Resets the per-technique detail to seven zero parts on each call, so buildHtmlTable
		// shows "0" in P1 and blank P2 to P5 for this entry.
		obj.setComment("0;0;0;0;0;0;0");
		// The pool codes for this round and category become the comma list that refreshTable and
		// submitScores use as technique names.
		obj.setComment2(DrawRules.getPoolCodes(actround,
			category
				.getCategoryName()));

		MainFrame.getInstance().getRefereePoints().put(4, obj);
	}

	/**
	 * Parses the text between the first '[' and the first ']', e.g. "[6.00;0;0]" gives 6.0, 0.0
	 * and 0.0. No comma replacement is needed for that tie section because BigDecimal.toString
	 * always writes '.'. With no brackets the list is empty; on a bad number the values parsed
	 * before it are returned.
	 */
	public static ArrayList<Float> parseSquareScores(final String sother) {
		ArrayList<Float> scores = new ArrayList<Float>();

		try {
			if (sother.indexOf("[") > -1 && sother.indexOf("]") > -1) {

				final String scoresstr = sother.substring(sother.indexOf("[") + 1,
						sother.indexOf("]"));
				String[] scoressplit = scoresstr.split(";");

				for (int i = 0; i < scoressplit.length; i++) {
					scores.add(Float.parseFloat(scoressplit[i]));
				}

				return scores;
			}
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}

		return scores;
	}
	
	/**
	 * Reads between the first '{' and the first '}', turning locale commas into dots, e.g.
	 * "{6;6;0;}" gives 6.0, 6.0 and 0.0, since split drops the trailing empty part. A '{' with no
	 * closing brace throws from substring, which only NumberFormatException handling does not
	 * catch.
	 */
	public static ArrayList<Float> parseCurlyScores(final String sother) {
		ArrayList<Float> scores = new ArrayList<Float>();

		try {
			if (sother.indexOf("{") > -1) {

				String scoresstr = sother.substring(sother.indexOf("{") + 1,
						sother.indexOf("}"));
				
				scoresstr = scoresstr.replaceAll(",", ".");
				String[] scoressplit = scoresstr.split(";");

				for (int i = 0; i < scoressplit.length; i++) {
					scores.add(Float.parseFloat(scoressplit[i]));
				}

				return scores;
			}
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}

		return scores;
	}
	
	/**
	 * Reads between the first '(' and the first '#', needing '(' to come first for substring.
	 * Parsing mirrors parseCurlyScores, but a bad number is dropped without a stack trace,
	 * returning the values parsed so far.
	 */
	public static ArrayList<Float> parseParenScores(final String sother) {
		ArrayList<Float> scores = new ArrayList<Float>();

		try {
			if (sother.indexOf("#") > -1 && sother.indexOf("(") > -1) {

				String scoresstr = sother.substring(sother.indexOf("(") + 1,
						sother.indexOf("#"));
				
				scoresstr = scoresstr.replaceAll(",", ".");
				String[] scoressplit = scoresstr.split(";");

				for (int i = 0; i < scoressplit.length; i++) {
					scores.add(Float.parseFloat(scoressplit[i]));
				}

				return scores;
			}
		} catch (NumberFormatException ex) {
			
		}

		return scores;
	}
	
	/**
	 * Same parsing applied to the text between the first '#' and the first ')', so '#' must come
	 * before ')'.
	 */
	public static ArrayList<Float> parseHashScores(final String sother) {
		ArrayList<Float> scores = new ArrayList<Float>();

		try {
			if (sother.indexOf("#") > -1 && sother.indexOf(")") > -1) {

				String scoresstr = sother.substring(sother.indexOf("#") + 1,
						sother.indexOf(")"));
				
				scoresstr = scoresstr.replaceAll(",", ".");
				String[] scoressplit = scoresstr.split(";");

				for (int i = 0; i < scoressplit.length; i++) {
					scores.add(Float.parseFloat(scoressplit[i]));
				}

				return scores;
			}
		} catch (NumberFormatException ex) {
			
		}

		return scores;
	}

	/**
	 * Truncates toward zero at two decimals, e.g. 7.499 gives 7.49 and -1.255 gives -1.25.
	 */
	public BigDecimal roundTwo(BigDecimal f) {
		return f.setScale(2, RoundingMode.DOWN);
	}

	/**
	 * Truncates toward zero to a whole number, e.g. 7.99 gives 7 and -1.5 gives -1.
	 */
	public BigDecimal roundToInt(BigDecimal f) {
		return f.setScale(0, RoundingMode.DOWN);
	}
	
	/*
	 * checks that the total keys start at 1 and have no holes
	 */
	private boolean isContiguous() {
		// Keys come in ascending order; starting from 0, any step above one fails, e.g. 1, 2, 4
		// fails at 4 and a first key of 2 fails at once. An empty map passes.
		Iterator<Integer> it = totalsByReferee.keySet().iterator();
		int lastkey = 0;
		while (it.hasNext()) {
			int key = it.next();
			if (key - lastkey > 1) {
				return false;
			}
			lastkey = key;
		}
		return true;
	}
	
	/**
	 * Counts entries whose info is exactly "complete" and compares with the map size; an empty map
	 * counts as complete.
	 */
	public static boolean allComplete() {
		int refcount = MainFrame.getInstance().getRefereePoints().size();
		int complete = 0;
		
		try {
			Iterator<Integer> itfirst = MainFrame.getInstance().getRefereePoints().keySet().iterator();
			while (itfirst.hasNext()) {
				int key = itfirst.next();
				// A null info throws here; the catch stops counting at that entry, so the result
				// is then false.
				if (MainFrame.getInstance().getRefereePoints().get(key)
						.getInfo().equals("complete")) {
					complete++;
				}
			}
			
		} catch (Exception ex) {
		}
		
		if (complete >= refcount) {
			return true;
		}
		
		return false;
	}
	
	/*
	 * produces TR
	 */
	public static String buildHeaderRow(final String sother) {
		// Example: "(A,B,C|4#...)" gives cells A, B, C, three "-" fillers, VRT and TOT. A list of
		// six or more names gets no fillers, and on an error the names read so far are kept and
		// the rest padded.
		String header = "";
		
		int headercount = 0;
		
		try {
			if (sother.indexOf("#") > -1 && sother.indexOf("(") > -1) {

				String headersstr = sother.substring(sother.indexOf("(") + 1,
						sother.indexOf("#"));
				
				// Only the technique list before the first '|' becomes headers; Pattern.quote is
				// needed because '|' is a regex metacharacter.
				headersstr = headersstr.split(Pattern.quote("|"))[0];
				
				String[] headers = headersstr.split(",");

				for (int i = 0; i < headers.length; i++) {
					header += "<td border=\"1\" align=\"center\">" + headers[i]
							+ "</td>";
					headercount++;
				}
			}
		} catch (Exception ex) {
		}
		
		for (int i=headercount;i < 6;i++) {
			header += "<td border=\"1\" align=\"center\">-</td>";
		}
		
		header += "<td border=\"1\" align=\"center\">VRT</td>";
		
		header += "<td border=\"1\" align=\"center\">TOT</td>";

		return "<tr>" + header + "</tr>";
	}
	
	/**
	 * Renders the referee-points map as an HTML table: two header rows, one row per technique, a
	 * VRT row and a grand total. It returns an empty string when the map is empty.
	 */
	public static String buildHtmlTable() {
		String html = "";

		if (MainFrame.getInstance().getRefereePoints().size() > 0) {
			TreeMap<Integer, ScoringObject2> refs = MainFrame
					.getInstance().getRefereePoints();
			Iterator<Integer> itfirst;
			itfirst = refs.keySet().iterator();
			
			// Technique names come from the entry with the lowest key, unlike refreshTable, which
			// uses the last one.
			String tecs = refs.get(refs.firstKey()).getComment2();
			String[] tecsarray = tecs.split(",");
			
			BigDecimal total = new BigDecimal(0);
			
			html += "<table>";
			
			html += "<tr>";
			
			while (itfirst.hasNext()) {
				int key = itfirst.next();
				

				// The grand total adds all seven rounded slots of every entry, including Variety.
				total = total.add(NumberUtils.roundToWhole(refs.get(key).getScoreValue()));
				total = total.add(NumberUtils.roundToWhole(refs.get(key).getScoreValue2()));
				total = total.add(NumberUtils.roundToWhole(refs.get(key).getScoreValue3()));
				total = total.add(NumberUtils.roundToWhole(refs.get(key).getScoreValue4()));
				total = total.add(NumberUtils.roundToWhole(refs.get(key).getScoreValue5()));
				total = total.add(NumberUtils.roundToWhole(refs.get(key).getScoreValue6()));
				total = total.add(NumberUtils.roundToWhole(refs.get(key).getScoreValue7()));
			    
				// Seven columns per judge, matching the seven cells each entry adds in every row
				// below.
				html += "<th colspan='" + (7) + "'>";
				html += ("JUDGE " + key);
				html += "</th>";
			}

			html += "</tr>";
			
			html += "<tr>";
			
			itfirst = refs.keySet().iterator();
			while (itfirst.hasNext()) {
				int key = itfirst.next();
				
				html += "<th>";
				html += "ATT";
				html += "</th>";
				
				html += "<th>";
				html += "P1";
				html += "</th>";
				
				html += "<th>";
				html += "P2";
				html += "</th>";
				
				html += "<th>";
				html += "P3";
				html += "</th>";
				
				html += "<th>";
				html += "P4";
				html += "</th>";
				
				html += "<th>";
				html += "P5";
				html += "</th>";
				
				html += "<th>";
				html += "TOT";
				html += "</th>";
			}
			html += "</tr>";

			// Row i shows, for each entry, the i-th semicolon part of its comment split on commas
			// into P1 to P5, then that entry's slot i+1 value.
			for (int i=0;i < tecsarray.length;i++) {
				html += "<tr>";
				
				itfirst = refs.keySet().iterator();
				while (itfirst.hasNext()) {
					int key = itfirst.next();
					// The -1 limit keeps trailing empty parts, so positions stay aligned with
					// technique indexes.
					String[] scores = refs.get(key).getComment().split(";", -1);
					String scoresparts = "";
					if (scores.length > i) {
						scoresparts = scores[i]; 
					}
					
					String[] scorespart = scoresparts.split(",", -1);
					
					html += "<th>";
					html += (tecsarray[i]);
					html += "</th>";
					
					html += "<td>";
					if (scorespart.length > 0) {
						html += (scorespart[0]);
					}
					html += "</td>";
					
					html += "<td>";
					if (scorespart.length > 1) {
						html += (scorespart[1]);
					}
					html += "</td>";
					
					html += "<td>";
					if (scorespart.length > 2) {
						html += (scorespart[2]);
					}
					html += "</td>";
					
					html += "<td>";
					if (scorespart.length > 3) {
						html += (scorespart[3]);
					}
					html += "</td>";
					
					html += "<td>";
					if (scorespart.length > 4) {
						html += (scorespart[4]);
					}
					html += "</td>";
					
					html += "<td>";
					// Only techniques 0 to 5 show a slot value; a seventh technique row gets an
					// empty TOT cell.
					if (i == 0) {
						html += (refs.get(key).getScoreValue());
					}
					
					if (i == 1) {
						html += (refs.get(key).getScoreValue2());
					}
					
					if (i == 2) {
						html += (refs.get(key).getScoreValue3());
					}
					
					if (i == 3) {
						html += (refs.get(key).getScoreValue4());
					}
					
					if (i == 4) {
						html += (refs.get(key).getScoreValue5());
					}
					
					if (i == 5) {
						html += (refs.get(key).getScoreValue6());
					}
					html += "</td>";
				}
				html += "</tr>";
			}
			
			// Slot 7 is shown once per entry, spanning the six cells after the VRT label.
			html += "<tr>";
			
			itfirst = refs.keySet().iterator();
			while (itfirst.hasNext()) {
				int key = itfirst.next();
				

				html += "<td>";
				html += "VRT";
				html += "</td>";
				html += "<td colspan='6'>";
				html += refs.get(key).getScoreValue7();
				html += "</td>";
			}
			
			html += "</tr>";
			
			html += "<tr>";
			// colspan 100 makes the total span every judge column.
			html += "<th colspan='100'>";
			html += "TOTAL: ";
			html += total;
			html += "</th>";
			html += "</tr>";
			
			html += "</table>";
			
			return html;
		}

		return html;
	}

	/*
	 * Builds the result string and passes it to the controller
	 */
	public synchronized void submitScores() {
		// Works from totalsByReferee as left by the last refreshTable, not from a fresh sum, so
		// scores recorded since then are not included.
		try {
		
			// Blocks submission with a message when slot keys have a gap.
			if (!isContiguous()) {
				new MessageDialog("Scores are incomplete!");
				return;
			}
			
			// Becomes technique list, '|', judge keys, '#', and each entry's comment joined by
			// '|', e.g. "A,B|4#0;0;0;0;0;0;0".
			String crossindex = "";
			
			String tecs = "";
			String refs = "";
			String singlescores = "";
			
			
			Iterator<Integer> itfirst = MainFrame.getInstance().getRefereePoints().keySet().iterator();
			while (itfirst.hasNext()) {
				int key = itfirst.next();

				if (!refs.equals("")) {
					refs += ",";
				}
				
				refs += key;
				
				// Takes the technique list from the first entry that has a non-empty one.
				if (tecs.equals("")) {
					tecs = MainFrame.getInstance().getRefereePoints().get(key)
							.getComment2();
				}
				
				if (!singlescores.equals("")) {
					singlescores += "|";
				}
				singlescores += MainFrame.getInstance().getRefereePoints().get(key)
						.getComment();
			}
			
			// refs is a list of judges
			// tecs is list of proc. elements
			
			crossindex = tecs + "|" + refs + "#" + singlescores;
			
			// scores run 
			String akascores = "";
			Iterator<Integer> it = totalsByReferee.keySet().iterator();

			String scoresall = "";
			int counter = 1;
			while (it.hasNext()) {
				int key = it.next();
				
				// Caps the output at seven slots, the count refreshTable creates.
				if (counter > 7) {
					break;
				}

				BigDecimal redscore = new BigDecimal("0");
				// The blue score of every slot stays zero.
				BigDecimal bluescore = new BigDecimal("0");
				
				redscore = totalsByReferee.get(key);

				// Each slot adds its sum and a blue zero; the prefix added below puts grand, red
				// and blue totals first. Example: sums 3, 2, 0, 0, 0, 0 and 1 give
				// "6;6;0;3;0;2;0;0;0;0;0;0;0;0;0;1;0;", seventeen values.
				scoresall += format.format(redscore) + ";";
				scoresall += format.format(bluescore) + ";";

				akascores += "<td border=\"1\" align=\"center\">"
						+ format.format(redscore) + "</td>";

				counter++;
			}
			
			akascores = "" + akascores;
			
			// Closes the HTML score row with the whole-number red total, e.g. 6.50 gives 6.
			akascores += "<td border=\"1\" align=\"center\">"
					+ roundToInt(totalRed()) + "</td>";

			// final total
			// point title separated by ;
			scoresall = 
					(roundToInt(totalRed().multiply(
					redFactor)).add(roundToInt(totalBlue()
					.multiply(blueFactor)))) + ";"
					+ roundToInt(totalRed().multiply(redFactor)) + ";"
					+ roundToInt(totalBlue().multiply(blueFactor)) + ";"
					+ scoresall;

				// Holds the red total with two decimals and sixteen zeros, seventeen values, e.g.
				// "6.00;0;...;0".
				String scoresties = "";
			// we will produce arrays consisting of 0 and the scores
			// add the tie breaker points
			scoresties += totalRed();

			scoresties += ";" + 0;

			scoresties += ";" + 0;

			scoresties += ";" + 0;

			scoresties += ";" + 0;

			scoresties += ";" + 0;

			scoresties += ";" + 0;

			scoresties += ";" + 0;

			scoresties += ";" + 0;
			scoresties += ";" + 0;

			scoresties += ";" + 0;
			scoresties += ";" + 0;

			scoresties += ";" + 0;
			scoresties += ";" + 0;

			scoresties += ";" + 0;
			scoresties += ";" + 0;

			scoresties += ";" + 0;

			try {
				// A logging failure is printed and does not stop the submission below.
				MainFrame
						.getInstance()
						.getLogger2()
						.info("------------------------------");
				MainFrame
						.getInstance()
						.getLogger2()
						.info(
								category.getCategoryName()
										+ ": " + matchName);
				MainFrame.getInstance().getLogger2().info("Scores: " + akascores);
				MainFrame.getInstance().getLogger2().info("Total: " + format.format(totalRed()));
				MainFrame
						.getInstance()
						.getLogger2()
						.info("------------------------------");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
				// Sends the HTML row, then ties in square brackets, scores in braces and the cross
				// index in parentheses, the sections read by the static parse methods.
				controller.applyScoresByName(matchName,
						"<tr>" + akascores + "</tr>[" + scoresties
								+ "]{" + scoresall + "}"
								+ "(" + crossindex + ")");
			
		} catch (Exception ex) {
			// Any failure is only printed; the controller then receives nothing for this save.
			ex.printStackTrace();
		}
	}
}
