/*
 * Shows and scores one athlete's routine from the referee entries in MainFrame's shared map, keyed
 * by judge number: 1–3 group A, 4–8 group B, 9–11 group C, 12 the ri entry and 13 the hj entry. A
 * background thread calls refreshTable every two seconds. Each pass rebuilds the Swing table from
 * that map, computes the group and overall totals, and pushes a score string to the match display.
 * buildScoreString and saveScores serialize the same totals into bracketed text of the form
 * [values]{totals}(dropped B judges)§[raw A]{raw B}(raw C)°ri^*hj~%style$. The static parse and
 * render methods read that text back to reload, compare, log and print results as HTML rows.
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
import java.awt.event.MouseEvent;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.core.model.ScoreRecord;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.punkte.auslosung.PointListFrame2;
import org.belrerio.set.mode.punkte.auslosung.helper.IWUFHelper;
import org.belrerio.set.showfight.ShowFightWindow;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.setppfila.anzeige.utils.GenericYesNoOption;
import org.belrerio.setppitf.anzeige.utils.ImageUtils;

/**
 * State is split between the panel's own fields and the referee map from MainFrame.getInstance().
 * Every calculation reads that map directly, so entries added or edited elsewhere appear in the
 * table and totals on the next refresh.
 */
public class ScoringPanel extends JPanel {
	
	
	private static final long serialVersionUID = 3970362580306447158L;

	/**
	 * Kept as a field so clickSave can fire the same guarded listener programmatically, with the
	 * same empty-map and empty-name checks as a real click.
	 */
	private JButton saveButton;
	
	private JButton disqualifyButton;
	
	private JButton addJudgeButton;
		
	private JXTable scoreTable;
	private DefaultTableModel tableModel;
	private Vector<String> columnNames;
	/**
	 * Backing vector handed to the DefaultTableModel; refreshTable empties it through
	 * getDataVector before adding the rows again.
	 */
	private Vector<Vector<Object>> rowData;
	/**
	 * Holds a spinner icon only while the polling loop of the refresh thread is running; the loop
	 * removes the icon when it ends.
	 */
	private JLabel loadingLabel;
	
	
	
	/**
	 * Polling thread started by startRefreshThread. It is replaced only when it is null or no
	 * longer alive, so that method never starts a second loop beside a live one.
	 */
	private Thread refreshThread = null;
    /**
     * Checked by the polling loop after each sleep; set by stopRefreshThread and cleared by
     * startRefreshThread.
     */
    boolean stopRequested = false;
    
    private JLabel nameLabel;
    /**
     * Key under which pointsService stores the saved or disqualified result. It is empty after
     * resetScores, which makes the save button ignore clicks.
     */
    private String athleteName;
    
    private CategoryInfo category;
	/**
	 * Supplies the difficulty type, style and time limit that decide which groups are required and
	 * how their totals are formed.
	 */
	private CompetitionSettings event;
    
    private PointListFrame2 pointsService;
    
    /**
     * Two-place format for group A, group C and single B judge values; the three-place format is
     * used for the group B, ri, hj and overall totals.
     */
    private DecimalFormat twoDecimals = new DecimalFormat("0.00");
    private DecimalFormat threeDecimals = new DecimalFormat("0.000");
    
    private Vector<Vector<String>> savedRows;
    
    /**
     * Judge number mapped to raw score text, rebuilt from the shared map at the start of every
     * refresh; the TreeMap keeps judges in numeric order.
     */
    private TreeMap<Integer, String> scoresByJudge = new TreeMap<Integer, String>();
    
    /**
     * Arms the one-shot screenshot in refreshTable. It is cleared by the first capture and set
     * again by resetScores for the next athlete.
     */
    private boolean screenshotPending = true;
    
    /**
     * The fields must be set before initTable, because the value column renderer is built from
     * event. initTable must run before initComponents, which wraps scoreTable in a scroll pane.
     */
    public ScoringPanel(String ath1, CategoryInfo cat, PointListFrame2 pkt, CompetitionSettings catevent) {
    	
    	this.pointsService = pkt;
    	this.athleteName = ath1;
    	this.category = cat;
    	this.event = catevent;
    	
    	// Centres a 500 by 500 box on the screen; a 1920x1080 screen gives x = (1920-500)/2 = 710
    	// and y = (1080-500)/2 = 290.
    	Dimension screenSize = ScreenUtils.getScreenSize2();
    	setBounds((screenSize.width-500)/2,(screenSize.height-500)/2,500,500);	
		
		Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));

		// Blocks the constructor until the logo image has finished loading; an interrupt simply
		// ends the wait early.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		}   catch (InterruptedException ex) {	// ignore
		}
		
		
    	initTable();
    	initComponents();
    	
    }

	/**
	 * Lays out the black athlete-name strip on top, the score table in the centre, and a column of
	 * four equal rows at the bottom.
	 */
	private void initComponents() {		
		setLayout(new BorderLayout());	
		
		nameLabel = new JLabel();
		nameLabel.setFont(new Font( "Dialog", 1, 14));		
		nameLabel.setBackground(Color.BLACK);
		nameLabel.setForeground(Color.WHITE);
		nameLabel.setOpaque(true);
	
		add(nameLabel,BorderLayout.NORTH);
		
		add(new JScrollPane(scoreTable),BorderLayout.CENTER);

		// Save button
		JPanel psouth = new JPanel();
		saveButton = new JButton(Translator.translate("result.save.simple")+"/"+Translator.translate("maindata.update"));
		saveButton.setIcon(new ImageIcon("images/Chart19.gif"));
		
		saveButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				// Clicks are ignored while no referee entries exist or no athlete name is set, so
				// this button cannot write a result for an empty panel.
				if (MainFrame.getInstance().getRefereePointsKataAppRed().size()>0  && (!athleteName.equals(""))) {
					saveScores();
				}				
			}
		});
		
		disqualifyButton = new JButton("Disqualification");
		disqualifyButton.setIcon(new ImageIcon("images/delete.png"));
		
		disqualifyButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {

				// Stores a brace section of three zero totals for the athlete directly, without
				// running any of the score calculations.
				pointsService.setScoresByName(athleteName, "{0;0;0}");
			}
		});
		
		addJudgeButton = new JButton("Add Judge manually");
		addJudgeButton.setIcon(new ImageIcon("images/add.png"));
		
		addJudgeButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				// Cancelling returns null, which parseInt rejects; that exception is swallowed, as
				// is any non-numeric entry, and nothing is added.
				String judgeval  = JOptionPane.showInputDialog("Add Judge manually:\n1=A1, 2=A2, 3=A3\n4=B1, 5=B2, 6=B3, 7=B4, 8=B5\n9=C1, 10=C2, 11=C3", "");
				int judge = 0;
				try {
					judge = Integer.parseInt(judgeval);
					// Accepts judge numbers 1 to 13, a wider range than the prompt lists, so the
					// ri and hj entries 12 and 13 can be added here too.
					int maxjudge = 13;
					if (judge>0&&judge<= maxjudge) {
						
						// An existing entry is never overwritten here. A new judge starts with
						// empty score text and appears in the table on the next refresh.
						if (!MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(judge)) {
							setJudgeScore(judge, "");
						}
						
					}
				} catch (Exception ex) {}
				
			}
		});
		
		loadingLabel = new JLabel();
		loadingLabel.setHorizontalAlignment(SwingConstants.CENTER);
		// Four equal rows, in order: save, add judge, loading indicator, disqualify.
		psouth.setLayout(new GridLayout(4,1));	
		psouth.add(saveButton); 
		psouth.add(addJudgeButton);
		psouth.add(loadingLabel);
		psouth.add(disqualifyButton);
		
		add(psouth,BorderLayout.SOUTH);

	}
    
    
    /**
     * Builds a two-column JUDGE/VALUES table whose model refuses every edit. Values change only
     * through the double-click dialog in tableMouseClicked or through the shared map.
     */
    public void initTable() {
		
    	// create table  	    	
		rowData = new Vector<Vector<Object>>();
    	columnNames = new Vector<String>();
		columnNames.add("JUDGE");
		columnNames.add("VALUES");
	
		// Model built on rowData and columnNames; editableColumns is false for both columns, so no
		// cell is editable in place.
		tableModel = new DefaultTableModel(rowData, columnNames) {
			private static final long serialVersionUID = -8822296919840822665L;
			Class[] columnClasses = new Class[] {
					String.class,String.class
			};
			boolean[] editableColumns = new boolean[] {
					false,false
			};
			// Both columns report String, so the default renderers treat every cell as text.
			public Class getColumnClass(int columnIndex) {
				return columnClasses[columnIndex];
			}
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return editableColumns[columnIndex];
			}    	
		};
    	
		scoreTable = new JXTable(tableModel) {
			// Shows the full cell text as a tooltip, which helps with long score strings cut off
			// in the column. Over empty space rowAtPoint returns -1, the lookup throws, and the
			// tip stays null so no tooltip appears.
			public String getToolTipText(MouseEvent e) {
				String tip = null;
				java.awt.Point p = e.getPoint();
				int rowIndex = rowAtPoint(p);
				int colIndex = columnAtPoint(p);

				try {
					tip = getValueAt(rowIndex, colIndex).toString();
				} catch (RuntimeException e1) {
					//catch null pointer exception if mouse is over an empty line
				}
				return tip;
			}
		};
		scoreTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);		
		scoreTable.getTableHeader().setReorderingAllowed(false);
		scoreTable.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
		scoreTable.setRolloverEnabled(true);
		// Rollover rows turn gray with white text. Sorting is off so the judge rows keep the order
		// refreshTable adds them in, with the total rows last.
		scoreTable.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
		scoreTable.setSortable(false);
		        	
		scoreTable.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override public void mousePressed(final java.awt.event.MouseEvent evt) { 
 			}
 			@Override public void mouseReleased(final java.awt.event.MouseEvent evt) { 
 			}
 			// Only clicks are handled; the pressed and released handlers do nothing.
 			@Override public void mouseClicked(final java.awt.event.MouseEvent evt) {tableMouseClicked(evt);}
        });
   	
		// set column renderer
		scoreTable.getColumnModel().getColumn(1).setCellRenderer(new TimeCellRenderer(event));
		scoreTable.getTableHeader().setDefaultRenderer(new HeaderCellRenderer());
	}
    
    
	
	/**
	 * Re-applied at the end of each refresh. Only the values column gets a preferred width of 300
	 * pixels; the judge column takes whatever auto-resize leaves.
	 */
	public void adjustColumnWidths() {
		TableColumn column = null;
		column = scoreTable.getColumnModel().getColumn(1);
		column.setPreferredWidth(300);
	}
	
	/**
	 * Synchronized so the polling thread and direct callers such as resetScores never rebuild the
	 * model at the same time. It copies the shared map into scoresByJudge, adds one row per judge
	 * and then five total rows, and finally publishes two score strings to the match display.
	 */
	public synchronized void refreshTable() {
		
		// Empties the model's own row vector without firing events; the table is told once at the
		// end through fireTableDataChanged.
		tableModel.getDataVector().removeAllElements();
		
		clearJudgeScores();
		
		// Fills scoresByJudge first, holding the raw score text per judge without comments.
		Iterator<Integer> itfirst = MainFrame.getInstance().getRefereePointsKataAppRed().keySet().iterator();
		while (itfirst.hasNext()) {
			int key = itfirst.next();
			this.scoresByJudge.put(key, MainFrame.getInstance().getRefereePointsKataAppRed().get(key).getScoreName());
		}
		
		Iterator<Integer> it = MainFrame.getInstance().getRefereePointsKataAppRed().keySet().iterator();
		while (it.hasNext()) {
			int key = it.next();
			Vector<Object> subvector = new Vector<Object>();
			// Column 0 shows the judge's short label; tableMouseClicked maps that label back to a
			// judge number with getRefereeIndex.
			subvector.add(IWUFHelper.getRefereeShortName(key));
			try {
				
				String scores = MainFrame.getInstance().getRefereePointsKataAppRed().get(key).getScoreName();
				// A non-blank comment is appended after '|' in sanitized form. For example, score
				// '8.5' with a comment becomes '8.5|' followed by the sanitized comment text.
				if (MainFrame.getInstance().getRefereePointsKataAppRed().get(key).getComment()!=null) {
					if (!MainFrame.getInstance().getRefereePointsKataAppRed().get(key).getComment().trim().equals("")) {
						scores+="|"+InputValidator.sanitizeForFileName(MainFrame.getInstance().getRefereePointsKataAppRed().get(key).getComment().trim());
					}			
				}
				subvector.add(scores);
			} catch (Exception ex) {
				subvector.add("");
			}
			
			tableModel.addRow(subvector);
		}
		
		// Total rows are added only when at least one judge exists. Each total method returns an
		// empty string when its group is incomplete, which leaves that cell blank.
		if (MainFrame.getInstance().getRefereePointsKataAppRed().size()>0) {
			Vector<Object> subvectorA = new Vector<Object>();
			subvectorA.add("TOTAL A");
			// The group A and C totals here include the bracketed list of accepted codes or
			// approval flags, and the hj override is switched on.
			subvectorA.add(groupATotal(true, true));
			tableModel.addRow(subvectorA);
			
			Vector<Object> subvectorB = new Vector<Object>();
			subvectorB.add("TOTAL B");
			subvectorB.add(groupBTotal(true));
			tableModel.addRow(subvectorB);
			
			Vector<Object> subvectorC = new Vector<Object>();
			subvectorC.add("TOTAL C");
			subvectorC.add(groupCTotal(true, true));
			tableModel.addRow(subvectorC);
			
			Vector<Object> subvectorRI = new Vector<Object>();
			subvectorRI.add("TOTAL ADD.");
			// Shows judge 13's adjustment followed by all of its raw '|' fields in brackets.
			subvectorRI.add(hjTotal(true));
			tableModel.addRow(subvectorRI);
			
			Vector<Object> subvector4 = new Vector<Object>();
			subvector4.add("TOTAL");
			// Overall total with the hj override applied; totalScore explains how it is summed.
			subvector4.add(totalScore(true));
			tableModel.addRow(subvector4);
		}
		
		scoreTable.clearSelection();
		tableModel.fireTableDataChanged();
	
		adjustColumnWidths();
		
		
		// take one screenshot once the expected number of rows for the difficulty type is shown
		if (screenshotPending) {
			// The row counts include the five total rows, so 18, 15 and 12 mean 13, 10 and 7 judge
			// rows for the three difficulty types. The capture fires on the first refresh that
			// reaches that count.
			if ((event.getIwufDifficulty()==IWUFHelper.SM_TYPE_1 && scoreTable.getRowCount() ==18) ||
					(event.getIwufDifficulty()==IWUFHelper.SM_TYPE_2 && scoreTable.getRowCount() ==15) ||
					(event.getIwufDifficulty()==IWUFHelper.SM_TYPE_3 && scoreTable.getRowCount() ==12))
			{
						
				// Cleared before capturing, so a capture that fails is not retried on later
				// refreshes.
				screenshotPending = false;
				
				try {
					File file2 = new File("log/katapp_screenshots");
					// Creates the screenshot folder on first use; the file name comes from the
					// current date and time.
					if (!file2.exists()) file2.mkdirs();	
					
					ImageUtils.saveComponentAsImageFull(this, "log/katapp_screenshots", DateUtils.currentDateTimeFileName()+".jpg");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		// Publishes the score string twice: once built from the judges' own values, and once with
		// the hj section overriding groups A, B and C where it has data.
		MainFrame.getInstance().getKatappMatch().setScoreInformation(this.buildScoreString(false));
		MainFrame.getInstance().getKatappMatch().setScoreInformation2(this.buildScoreString(true));		
	}
	
	/**
	 * Clears the athlete name and every referee entry in the shared map, then refreshes so the
	 * table shows no rows. Any failure during that refresh is ignored.
	 */
	public void resetScores() {
		if (savedRows!=null)
			savedRows.removeAllElements();
		
		this.athleteName = "";
		MainFrame.getInstance().getRefereePointsKataAppRed().clear();
		
		try {
			this.refreshTable();
		} catch (Exception ex) {}
		
		
		
		// Set again only after the empty refresh, so the next athlete gets a fresh screenshot.
		screenshotPending = true;
	}

	
	/**
	 * A new thread is created when none is running. If the previous thread has not ended yet,
	 * clearing the stop flag keeps it running.
	 */
	public void startRefreshThread() {
	    stopRequested = false;
		if (refreshThread == null || !refreshThread.isAlive()) {
			refreshThread = new Thread("Taolu App Scoring Checker") {
				public void run() {
					// The spinner stays for the whole life of the loop and is removed after the
					// stop flag ends it.
					loadingLabel.setIcon(new ImageIcon("images/ajax_loading.gif"));
					while (!stopRequested) {
						try {
							// Exceptions are swallowed so that one unreadable entry does not end
							// the polling.
							refreshTable();
						} catch (Exception ex) {
							
						}
						
						try {
							// Two-second poll interval. A stop request is seen only when the sleep
							// ends, so the thread can run for up to two more seconds.
							Thread.sleep(2000);
						} catch (InterruptedException ex) { } 
					}	
					loadingLabel.setIcon(null);
				}
			};
			refreshThread.start();
		}
	}
	
	/**
	 * Only sets the flag; the thread is neither interrupted nor joined.
	 */
	public void stopRefreshThread() {
		stopRequested = true;
	}
	
	/**
	 * Resets the match display and clears the saved rows, then asks the polling loop to stop; the
	 * loop ends after its current sleep.
	 */
	public void clearAndStop() {
		
		MainFrame.getInstance().getKatappMatch().reset();
		
		if (savedRows!=null)
			savedRows.removeAllElements();
		stopRefreshThread();		
	}
	 

	
	/**
	 * Overrides Component.setName to also store the athlete key used when saving and to show the
	 * name in the top label.
	 */
	@Override
	public void setName(String name) {
		this.athleteName = name;
		nameLabel.setText(athleteName);
	}
	
	/**
	 * Marks the winner on both show-fight windows: 0 for aka, 1 for ao. Any other value leaves the
	 * winner flags as they were. Nothing happens when the small window is absent, even if the
	 * large one exists.
	 */
	public static void sendTotals(String akatotalscore, String aototalscore, String allscoreaka, String allscoreao, int winner, String allscoreakasmall ) {
		if (MainFrame.getInstance().getShowFightSmall()!=null) {
			if (winner==0) {
				MainFrame.getInstance().getShowFightSmall().setAkaWinner(true);
				MainFrame.getInstance().getShowFightSmall().setAoWinner(false);
				MainFrame.getInstance().getShowFight().setAkaWinner(true);
				MainFrame.getInstance().getShowFight().setAoWinner(false);
			}
			if (winner==1) {
				MainFrame.getInstance().getShowFightSmall().setAkaWinner(false);
				MainFrame.getInstance().getShowFightSmall().setAoWinner(true);
				MainFrame.getInstance().getShowFight().setAkaWinner(false);
				MainFrame.getInstance().getShowFight().setAoWinner(true);
			}
			
			// The argument order differs from this method's own: the small-view aka text comes
			// before the ao text, and the full aka text comes after it.
			MainFrame.getInstance().getShowFightSmall().applyScoresWithComments(akatotalscore, aototalscore, allscoreakasmall, allscoreao, allscoreaka, ""); // fighs scores
		}
	}
		
	
	
	
	private void clearJudgeScores() {
		scoresByJudge.clear();
	}
	
	/**
	 * Rebuilds referee entries in the shared map from the raw section after '§' of a saved score
	 * string. Entries for judges not written here are kept, and any parse failure stops loading at
	 * the point where it happened.
	 */
	public void loadScoresFromString(String sother) {
		try {
			
			String scorer = event.getIwufStyle();
			
			// Group A exists only for difficulty types 1 and 2. Each of judges 1–3 gets an entry
			// even when the saved text has fewer values, with empty score text, so hasGroupAScores
			// passes and the A total is still computed from what is there.
			if (event.getIwufDifficulty()== IWUFHelper.SM_TYPE_1||event.getIwufDifficulty()== IWUFHelper.SM_TYPE_2){
				ArrayList<String> ascores  = parseSectionBrackets(sother);
				if (ascores.size()>0) {
					ScoreRecord aobj = new ScoreRecord();
					aobj.setReferee(1);
					aobj.setRefnr(1);
					aobj.setScoreName(ascores.get(0));
					aobj.setScorer(event.getIwufStyle());				
					MainFrame.getInstance().getRefereePointsKataAppRed().put(1, aobj);
				} else {
					ScoreRecord aobj = new ScoreRecord();
					aobj.setReferee(1);
					aobj.setRefnr(1);
					aobj.setScoreName("");
					aobj.setScorer(event.getIwufStyle());					
					MainFrame.getInstance().getRefereePointsKataAppRed().put(1, aobj);
				}
				if (ascores.size()>1) {
					ScoreRecord aobj2 = new ScoreRecord();
					aobj2.setReferee(2);
					aobj2.setRefnr(2);
					aobj2.setScoreName(ascores.get(1));
					aobj2.setScorer(event.getIwufStyle());					
					MainFrame.getInstance().getRefereePointsKataAppRed().put(2, aobj2);
				} else {
					ScoreRecord aobj2 = new ScoreRecord();
					aobj2.setReferee(2);
					aobj2.setRefnr(2);
					aobj2.setScoreName("");
					aobj2.setScorer(event.getIwufStyle());					
					MainFrame.getInstance().getRefereePointsKataAppRed().put(2, aobj2);
				}
				if (ascores.size()>2) {	
					ScoreRecord aobj3 = new ScoreRecord();
					aobj3.setReferee(3);
					aobj3.setRefnr(3);
					aobj3.setScoreName(ascores.get(2));
					aobj3.setScorer(event.getIwufStyle());
					MainFrame.getInstance().getRefereePointsKataAppRed().put(3, aobj3);
				} else {
					ScoreRecord aobj3 = new ScoreRecord();
					aobj3.setReferee(3);
					aobj3.setRefnr(3);
					aobj3.setScoreName("");
					aobj3.setScorer(event.getIwufStyle());
					MainFrame.getInstance().getRefereePointsKataAppRed().put(3, aobj3);
				}
			}
			
			// Group B entries are written only when at least three values exist. Judges 7 and 8
			// are added only when a fourth and fifth value are present, so a three-judge B panel
			// stays at judges 4–6.
			ArrayList<String> bscores  = parseSectionBraces(sother);
			if (bscores.size()>=3) {
				if (bscores.size()>0) {
					ScoreRecord bobj = new ScoreRecord();
					bobj.setReferee(4);
					bobj.setRefnr(4);
					bobj.setScoreName(bscores.get(0));
					bobj.setScorer(scorer);
					MainFrame.getInstance().getRefereePointsKataAppRed().put(4, bobj);
				}
				if (bscores.size()>1) {
					ScoreRecord bobj2 = new ScoreRecord();
					bobj2.setReferee(5);
					bobj2.setRefnr(5);
					bobj2.setScoreName(bscores.get(1));
					bobj2.setScorer(scorer);
					MainFrame.getInstance().getRefereePointsKataAppRed().put(5, bobj2);
				}
				if (bscores.size()>2) {
					ScoreRecord bobj3 = new ScoreRecord();
					bobj3.setReferee(6);
					bobj3.setRefnr(6);
					bobj3.setScoreName(bscores.get(2));
					bobj3.setScorer(scorer);
					MainFrame.getInstance().getRefereePointsKataAppRed().put(6, bobj3);
				}
				if (bscores.size()>3) {
					ScoreRecord bobj4 = new ScoreRecord();
					bobj4.setReferee(7);
					bobj4.setRefnr(7);
					bobj4.setScoreName(bscores.get(3));
					bobj4.setScorer(scorer);
					MainFrame.getInstance().getRefereePointsKataAppRed().put(7, bobj4);
				}
				if (bscores.size()>4) {
					ScoreRecord bobj5 = new ScoreRecord();
					bobj5.setReferee(8);
					bobj5.setRefnr(8);
					bobj5.setScoreName(bscores.get(4));
					bobj5.setScorer(scorer);
					MainFrame.getInstance().getRefereePointsKataAppRed().put(8, bobj5);
				}
			}
			
			if (event.getIwufDifficulty()==IWUFHelper.SM_TYPE_1) {
				// Group C is read only for difficulty type 1, and only when all three judge
				// strings are present.
				ArrayList<String> cscores  = parseSectionParens(sother);
				if (cscores.size()==3) {
					ScoreRecord cobj = new ScoreRecord();
					cobj.setReferee(9);
					cobj.setRefnr(9);
					cobj.setScoreName(cscores.get(0));
					cobj.setScorer(scorer);
					MainFrame.getInstance().getRefereePointsKataAppRed().put(9, cobj);
					
					ScoreRecord cobj2 = new ScoreRecord();
					cobj2.setReferee(10);
					cobj2.setRefnr(10);
					cobj2.setScoreName(cscores.get(1));
					cobj2.setScorer(scorer);
					MainFrame.getInstance().getRefereePointsKataAppRed().put(10, cobj2);
					
					ScoreRecord cobj3 = new ScoreRecord();
					cobj3.setReferee(11);
					cobj3.setRefnr(11);
					cobj3.setScoreName(cscores.get(2));
					cobj3.setScorer(scorer);
					MainFrame.getInstance().getRefereePointsKataAppRed().put(11, cobj3);
				}				
			}
			
			// The ri entry, judge 12, is loaded only for routine events and only when its text is
			// non-empty.
			if (IWUFHelper.isRoutineEvent(event)) {
				String riscores  = parseRiText(sother);
				if (!riscores.equals("")) {
					ScoreRecord cobj = new ScoreRecord();
					cobj.setReferee(12);
					cobj.setRefnr(12);
					cobj.setScoreName(riscores);
					cobj.setScorer(scorer);
					MainFrame.getInstance().getRefereePointsKataAppRed().put(12, cobj);
				}
			}
			
			// Judge 13's hj text is loaded for every difficulty type whenever it is present.
			String hjscores  = extractHjSection(sother);
			if (!hjscores.equals("")) {
				ScoreRecord cobj = new ScoreRecord();
				cobj.setReferee(13);
				cobj.setRefnr(13);
				cobj.setScoreName(hjscores);
				cobj.setScorer(scorer);
				MainFrame.getInstance().getRefereePointsKataAppRed().put(13, cobj);
			}
		} catch (Exception ex) {
			
		}
	}
	
	/**
	 * Replaces any entry for the judge with a fresh record. The scorer is set to the event style,
	 * the same value the group C style check compares.
	 */
	public void setJudgeScore(int judge, String value) {
		try {
			
			String scorer = event.getIwufStyle();		
			ScoreRecord obj = new ScoreRecord();
			obj.setReferee(judge);
			obj.setRefnr(judge);
			obj.setScoreName(value);
			obj.setScorer(scorer);
			MainFrame.getInstance().getRefereePointsKataAppRed().put(judge, obj);
		} catch (Exception ex) {
			
		}
	}
	
	
	/**
	 * Reads the first [...] of the string, splits on '|' keeping empty fields, and parses each
	 * field as a float. A field that fails ends the loop and returns what was parsed so far, so
	 * '[1.5|x|2]' gives [1.5].
	 */
	public static ArrayList<Float> parseBracketFloats(String sother) {
        ArrayList<Float> scores = new ArrayList<Float>();
		try {			
			if (sother.indexOf("[")>-1 && sother.indexOf("]")>-1) {
				String scoresstr = sother.substring(sother.indexOf("[")+1, sother.indexOf("]"));
				String[] scoressplit = scoresstr.split(java.util.regex.Pattern.quote("|"),-1);
				for (int i=0; i<scoressplit.length; i++) {
					scores.add(Float.parseFloat(scoressplit[i]));
				}
				return scores;
			} else {
				return scores;
			}
		} catch (Exception ex) {
			return scores;
		}
	}
	
	/**
	 * Same section as parseBracketFloats but returned as raw strings; the limit -1 keeps empty
	 * fields, so '[a||]' gives 'a', '' and ''. In a score string these fields are the group A
	 * codes, B scores, C approvals, ri flags and hj total, in that order.
	 */
	public static ArrayList<String> parseBracketStrings(String sother) {
        ArrayList<String> scores = new ArrayList<String>();
		try {			
			if (sother.indexOf("[")>-1 && sother.indexOf("]")>-1) {
				String scoresstr = sother.substring(sother.indexOf("[")+1, sother.indexOf("]"));
				String[] scoressplit = scoresstr.split(java.util.regex.Pattern.quote("|"),-1);
				for (int i=0; i<scoressplit.length; i++) {
					scores.add(scoressplit[i]);
				}
				return scores;
			} else {
				return scores;
			}
		} catch (Exception ex) {
			return scores;
		}
	}
	
	
	/**
	 * Reads the first {...}, turns commas into points and splits on ';', skipping each field that
	 * is not a float. A '{' without a '}' makes substring throw, and the result is an empty list.
	 */
	public static ArrayList<Float> parseBraceFloats(String sother) {
        ArrayList<Float> scores = new ArrayList<Float>();
		try {			
			if (sother.indexOf("{")>-1) {
				String scoresstr = sother.substring(sother.indexOf("{")+1, sother.indexOf("}"));
				scoresstr = scoresstr.replaceAll(",", ".");
				String[] scoressplit = scoresstr.split(";",-1);
				for (int i=0; i<scoressplit.length; i++) {
					try {
						scores.add(Float.parseFloat(scoressplit[i]));
					} catch (Exception ex) {						
					}					
				}
				return scores;
			} else {
				return scores;
			}
		} catch (Exception ex) {
			return scores;
		}
	}
	
	/**
	 * Returns the fields of the first {...} as text with commas turned into points. In a score
	 * string these are the totals A;B;C;ri;hj, for example '{4.80;8.600;1.30;0;-0.100}'.
	 */
	public static ArrayList<String> parseBraceStrings(String sother) {
        ArrayList<String> scores = new ArrayList<String>();
		try {			
			if (sother.indexOf("{")>-1) {
				String scoresstr = sother.substring(sother.indexOf("{")+1, sother.indexOf("}"));
				scoresstr = scoresstr.replaceAll(",", ".");
				String[] scoressplit = scoresstr.split(";",-1);
				for (int i=0; i<scoressplit.length; i++) {
					try {
						scores.add(scoressplit[i]);
					} catch (Exception ex) {						
					}					
				}
				return scores;
			} else {
				return scores;
			}
		} catch (Exception ex) {
			return scores;
		}
	}
	
	
	/**
	 * Reads the first (...) as integers separated by ';'; in a score string these are the group B
	 * judge positions dropped as highest and lowest. Empty brackets give [''], whose parse fails,
	 * so the result is an empty list.
	 */
	public static ArrayList<Integer> parseParenInts(String sother) {
        ArrayList<Integer> scores = new ArrayList<Integer>();
		try {			
			if (sother.indexOf(")")>-1&&sother.indexOf("(")>-1) {
				String scoresstr = sother.substring(sother.indexOf("(")+1, sother.indexOf(")"));
				scoresstr = scoresstr.replaceAll(",", ".");
				String[] scoressplit = scoresstr.split(";");
				for (int i=0; i<scoressplit.length; i++) {
					scores.add(Integer.parseInt(scoressplit[i]));
				}
				return scores;
			} else {
				return scores;
			}
		} catch (Exception ex) {
			return scores;
		}
	}
	
	/**
	 * Splits the [...] found after '§' into the three raw group A judge strings and turns ';' back
	 * into ','.
	 */
	public static ArrayList<String> parseSectionBrackets(String sother) {
        ArrayList<String> scores = new ArrayList<String>();
		try {			
			if (sother.indexOf("§")>-1 && sother.indexOf("]")>-1 && sother.indexOf("[")>-1) {
				// Both the opening and the closing bracket are searched from just after '§', which
				// skips the summary section before it.
				String scoresstr = sother.substring(sother.indexOf("[",sother.indexOf("§")+1)+1, sother.indexOf("]",sother.indexOf("§")+1));
				String[] scoressplit = scoresstr.split(java.util.regex.Pattern.quote("|"));
				for (int i=0; i<scoressplit.length; i++) {
					scores.add(scoressplit[i].replaceAll(";", ","));
				}
				return scores;
			} else {
				return scores;
			}
		} catch (Exception ex) {
			return scores;
		}
	}
	
	/**
	 * Splits the {...} after '§' on ';' into the raw group B judge values, with commas turned into
	 * points.
	 */
	public static ArrayList<String> parseSectionBraces(String sother) {
        ArrayList<String> scores = new ArrayList<String>();
		try {			
			if (sother.indexOf("§")>-1 && sother.indexOf("}")>-1 && sother.indexOf("{")>-1) {
				String scoresstr = sother.substring(sother.indexOf("{",sother.indexOf("§")+1)+1, sother.indexOf("}",sother.indexOf("§")+1));
				String[] scoressplit = scoresstr.split(";");
				for (int i=0; i<scoressplit.length; i++) {
					scores.add(scoressplit[i].replaceAll(",", "."));
				}
				return scores;
			} else {
				return scores;
			}
		} catch (Exception ex) {
			return scores;
		}
	}
	
	/**
	 * Returns the smallest raw group B judge value. When the hj section has a non-empty second
	 * field, the smallest of those values is returned instead. compareResults uses it as the last
	 * tie-break; the result is zero when nothing parses.
	 */
	public static BigDecimal lowestScore(String sother) {
		
		BigDecimal value = new BigDecimal(0);
        TreeMap<Integer, BigDecimal> scores = new TreeMap<Integer, BigDecimal>();
		try {			
			if (sother.indexOf("§")>-1 && sother.indexOf("}")>-1 && sother.indexOf("{")>-1) {
				String scoresstr = sother.substring(sother.indexOf("{",sother.indexOf("§")+1)+1, sother.indexOf("}",sother.indexOf("§")+1));
				String[] scoressplit = scoresstr.split(";");
				for (int i=0; i<scoressplit.length; i++) {
					// A value that is not a decimal throws before the minimum is taken, and the
					// catch leaves the result at zero.
					scores.put(i+1, new BigDecimal(scoressplit[i].replaceAll(",", ".")));
				}				
				if (scores.size()>0) {
					value = Collections.min(scores.values());
				}				
			}
			
			if (sother.indexOf("§")>-1 && sother.indexOf("~")>-1 && sother.indexOf("*")>-1) {
				// For example, an hj text whose second field is '8.4;8.6;8.5' has the minimum 8.4,
				// which replaces the minimum of the raw B values.
				if (!hjSecond(sother).trim().equals("")) {
					String[] total_b_hj = (hjSecond(sother)).split(";");
					
					scores.clear();
					BigDecimal score = new BigDecimal(0);
					if (total_b_hj.length>0) {
						
						for (int i=0; i<total_b_hj.length; i++) {
							if (!total_b_hj[i].trim().equals("")) {
								if (!total_b_hj[i].trim().equals("")) {
									try {
										BigDecimal rbvales  = new BigDecimal(total_b_hj[i].replace(",", "."));
										score = score.add(rbvales);
										scores.put(i+1, rbvales);
									} catch (Exception ex) {}
								}
							}
						}	
					}
					
					if (scores.size()>0) {
						value = Collections.min(scores.values());
					}	
				}
				
							
			}

			
		} catch (Exception ex) {
			
		}
		return value;
	}
	
	/**
	 * Splits the (...) after '§' into the three raw group C judge strings and turns ';' back into
	 * ','.
	 */
	public static ArrayList<String> parseSectionParens(String sother) {
        ArrayList<String> scores = new ArrayList<String>();
		try {			
			if (sother.indexOf("§")>-1 && sother.indexOf(")")>-1 && sother.indexOf("(")>-1) {
				String scoresstr = sother.substring(sother.indexOf("(",sother.indexOf("§")+1)+1, sother.indexOf(")",sother.indexOf("§")+1));
				String[] scoressplit = scoresstr.split(java.util.regex.Pattern.quote("|"));
				for (int i=0; i<scoressplit.length; i++) {
					scores.add(scoressplit[i].replaceAll(";", ","));
				}
				return scores;
			} else {
				return scores;
			}
		} catch (Exception ex) {
			return scores;
		}
	}
	
	/**
	 * Takes the items accepted in the summary C field ('1') and their values from the first raw
	 * group C judge text. Consecutive accepted items sharing the prefix before '_' are summed, and
	 * the largest sum is returned. For example, prefixes A, A, B, all accepted, with values 0.2,
	 * 0.3 and 0.4 give sums 0.5 and 0.4, so the result is 0.5.
	 */
	public static BigDecimal highestDeduction(String sother) {
		
		BigDecimal value = new BigDecimal(0);
				
		try {
			ArrayList<String> deductions  = parseBracketStrings(sother);		
			ArrayList<BigDecimal> cscorescount  = new ArrayList<BigDecimal>();
			String[] cscores = new String[]{};			
			try {
				// A string with fewer than three summary fields leaves the array empty, and the
				// method returns zero.
				cscores = deductions.get(2).split(";");
			} catch (Exception ex) {}
				
			if (cscores.length>0) {
				
				if (sother.indexOf("§")>-1 && sother.indexOf(")")>-1 && sother.indexOf("(")>-1) {
				
					String scoresstr = sother.substring(sother.indexOf("(",sother.indexOf("§")+1)+1, sother.indexOf(")",sother.indexOf("§")+1));
					// The raw judge text is split on ':' into item labels at [0] and item values
					// at [2]. For example, 'A_1;B_1:1;0:0.2;0.4' gives the labels A_1 and B_1 and
					// the values 0.2 and 0.4.
					String[] scoresvalues = (scoresstr.split(java.util.regex.Pattern.quote("|"))[0]).split(":")[2].split(";");
					String[] scoresname = (scoresstr.split(java.util.regex.Pattern.quote("|"))[0]).split(":")[0].split(";");
					
					// Prints the three lists to standard output on every call.
					System.out.println("c ->"+String.join(",",cscores));
					System.out.println("c2 ->"+String.join(",",scoresvalues));
					System.out.println("c3 ->"+String.join(",",scoresname));
					// The value and flag counts must match item for item; otherwise nothing is
					// computed and the method falls through to zero.
					if (scoresvalues.length==cscores.length) {	
						String lastcode = "";
						for (int i=0; i<scoresvalues.length; i++) {
							if (cscores[i].equals("1")) {
								String newcode = (scoresname[i].split("_"))[0];
								// consecutive items with the same code are summed up
								if (lastcode.equals(newcode)) {
									BigDecimal lastscore = cscorescount.get((cscorescount.size()-1));
									BigDecimal newscore = new BigDecimal(scoresvalues[i]);				
									cscorescount.remove((cscorescount.size()-1));									
									cscorescount.add(lastscore.add(newscore));							
								} else {
									cscorescount.add(new BigDecimal(scoresvalues[i]));
								}	
								lastcode = newcode;
							}
						}
						if (cscorescount.size()>0) {
							Collections.sort(cscorescount, Collections.reverseOrder());
						}
						
						// When no item was accepted the list is empty, get(0) throws, and the
						// catch returns zero.
						value = cscorescount.get(0);
						
						cscorescount.clear();
						deductions.clear();
						
						return value;
					} 
				} else {
					return value;
				}
			}		
		} catch (Exception ex) {
			return value;
		}		
		return value;
	}
	
	/**
	 * Builds the same merged accepted group C sums as highestDeduction and counts how many equal
	 * the given score. compareTo ignores scale, so 0.50 matches 0.5.
	 */
	public static int countMatchingDeductions(String sother, BigDecimal score) {		
		int count = 0;				
		try {
			ArrayList<String> deductions  = parseBracketStrings(sother);		
			ArrayList<BigDecimal> cscorescount  = new ArrayList<BigDecimal>();
			String[] cscores = new String[]{};		
			
			try {
				cscores = deductions.get(2).split(";");
			} catch (Exception ex) {}

				
			if (cscores.length>0) {
				
				if (sother.indexOf("§")>-1 && sother.indexOf(")")>-1 && sother.indexOf("(")>-1) {
				
					String scoresstr = sother.substring(sother.indexOf("(",sother.indexOf("§")+1)+1, sother.indexOf(")",sother.indexOf("§")+1));
					String[] scoresvalues = (scoresstr.split(java.util.regex.Pattern.quote("|"))[0]).split(":")[2].split(";");
					String[] scoresname = (scoresstr.split(java.util.regex.Pattern.quote("|"))[0]).split(":")[0].split(";");
					
					if (scoresvalues.length==cscores.length) {		
						String lastcode = "";
						for (int i=0; i<scoresvalues.length; i++) {
							if (cscores[i].equals("1")) {
								String newcode = (scoresname[i].split("_"))[0];
								// consecutive items with the same code are summed up
								if (lastcode.equals(newcode)) {
									BigDecimal lastscore = cscorescount.get((cscorescount.size()-1));
									BigDecimal newscore = new BigDecimal(scoresvalues[i]);				
									cscorescount.remove((cscorescount.size()-1));									
									cscorescount.add(lastscore.add(newscore));									
								} else {
									cscorescount.add(new BigDecimal(scoresvalues[i]));
								}	
								lastcode = newcode;
							}
						}
							
						if (cscorescount.size()>0) {
							Collections.sort(cscorescount, Collections.reverseOrder());
						}
			
						for (int i=0; i<cscorescount.size(); i++) {
							if (cscorescount.get(i).compareTo(score)==0) {
								count++;
							}
						}
						cscorescount.clear();
						deductions.clear();
						
						return count;
					}
				} else {
					return count;
				}
			}		
		} catch (Exception ex) {
			return count;
		}		
		return count;
	}
	
	/**
	 * Returns the ri text between '°' and '^' after '§' with ';' turned back into ','.
	 * serializeRiWithMode stored it with ',' turned into ';'.
	 */
	public static String parseRiText(String sother) {
        String scoresstr = "";
		try {			
			if (sother.indexOf("§")>-1 && sother.indexOf("^")>-1 && sother.indexOf("°")>-1) {
				scoresstr = sother.substring(sother.indexOf("°",sother.indexOf("§")+1)+1, sother.indexOf("^",sother.indexOf("§")+1));
				scoresstr = scoresstr.replaceAll(";", ",");
				return scoresstr;
			} else {
				return scoresstr;
			}
		} catch (Exception ex) {
			return scoresstr;
		}
	}
	
	/**
	 * Takes the time after the last 'TIME STOPPED---' marker and turns its dashes into colons, so
	 * 'TIME STOPPED---12-34---' gives '12:34'. The result is empty when the marker or a closing
	 * '---' is missing.
	 */
	public static String extractStoppedTime(String sother) {
        String time = "";
		try {		
			if (sother.indexOf("TIME STOPPED---")>-1) {
				int startindex = sother.lastIndexOf("TIME STOPPED---");		
				// The closing '---' is searched from one character past the end of the marker, so
				// at least one time character must follow it.
				int stopindex = sother.indexOf("---", startindex+"TIME STOPPED---".length()+1);		
				time = sother.substring(startindex,stopindex).replace("TIME STOPPED---", "").replace("---", "").replace("-", ":");
					
				return time;
			} else {
				return time;
			}
		} catch (Exception ex) {
			return time;
		}
	}
	
	/**
	 * Rewrites every marked time to colon form while keeping the marker and the closing dashes.
	 * For example, 'TIME STOPPED---12-34---' becomes 'TIME STOPPED---12:34---'.
	 */
	public static String normalizeTimeStamps(String sother) {
		try {		
			if (sother.indexOf("TIME STOPPED---")>-1) {
				int startindex = 0;
				
				for (int i=0; i<sother.length(); i++) {
					startindex = sother.indexOf("TIME STOPPED---",startindex);
					
					if (startindex==-1){
						return sother;
					} else {
						int stopindex = sother.indexOf("---", startindex+"TIME STOPPED---".length()+1);		
						String time_orig = sother.substring(startindex,stopindex).replace("TIME STOPPED---", "");
						String time_new = sother.substring(startindex,stopindex).replace("TIME STOPPED---", "").replace("---", "").replace("-", ":");
						// String.replace changes every occurrence of that time text anywhere in
						// the string, not only the one at this marker.
						sother = sother.replace(time_orig, time_new);
						// Moves past this marker so indexOf finds the next one. The loop returns
						// once none is left, or stops after as many passes as the string has
						// characters.
						startindex++;
					}
				}
				return sother;
			} else {
				return sother;
			}
		} catch (Exception ex) {
			return sother;
		}
	}
	
	/**
	 * Returns judge 13's hj text unchanged, taken from between '*' and '~' after '§'.
	 */
	public static String extractHjSection(String sother) {
        String scoresstr = "";
		try {			
			if (sother.indexOf("§")>-1 && sother.indexOf("~")>-1 && sother.indexOf("*")>-1) {
				scoresstr = sother.substring(sother.indexOf("*",sother.indexOf("§")+1)+1, sother.indexOf("~",sother.indexOf("§")+1));
				return scoresstr;
			} else {
				return scoresstr;
			}
		} catch (Exception ex) {
			return scoresstr;
		}
	}
	
	/**
	 * Returns the first '|' field of the hj text, read elsewhere as ';'-separated group A codes.
	 * Callers wrap the bare hj text as '§*'+text+'~' so these section helpers can be reused.
	 */
	public static String hjFirst(String sother) {
        String scoresstr = "";
		try {			
			if (sother.indexOf("§")>-1 && sother.indexOf("~")>-1 && sother.indexOf("*")>-1) {
				scoresstr = sother.substring(sother.indexOf("*",sother.indexOf("§")+1)+1, sother.indexOf("~",sother.indexOf("§")+1));
			
				String[] scoressplit = scoresstr.split(java.util.regex.Pattern.quote("|"),-1);
				
							
				scoresstr = scoressplit[0];
				
				return scoresstr;
			} else {
				return scoresstr;
			}
		} catch (Exception ex) {
			return scoresstr;
		}
	}
	
	/**
	 * Returns the second '|' field, the group B values separated by ';'. It is empty when the
	 * field is missing, because the index error is caught.
	 */
	public static String hjSecond(String sother) {
        String scoresstr = "";
		try {			
			if (sother.indexOf("§")>-1 && sother.indexOf("~")>-1 && sother.indexOf("*")>-1) {
				scoresstr = sother.substring(sother.indexOf("*",sother.indexOf("§")+1)+1, sother.indexOf("~",sother.indexOf("§")+1));			
				String[] scoressplit = scoresstr.split(java.util.regex.Pattern.quote("|"),-1);
							
				scoresstr = scoressplit[1];
				
				return scoresstr;
			} else {
				return scoresstr;
			}
		} catch (Exception ex) {
			return scoresstr;
		}
	}
	
	/**
	 * Returns the third '|' field, one group C text with the same three ':' fields as a C judge
	 * entry, using ',' separators.
	 */
	public static String hjThird(String sother) {
        String scoresstr = "";
		try {			
			if (sother.indexOf("§")>-1 && sother.indexOf("~")>-1 && sother.indexOf("*")>-1) {
				scoresstr = sother.substring(sother.indexOf("*",sother.indexOf("§")+1)+1, sother.indexOf("~",sother.indexOf("§")+1));			
				String[] scoressplit = scoresstr.split(java.util.regex.Pattern.quote("|"),-1);
							
				scoresstr = scoressplit[2];
				
				return scoresstr;
			} else {
				return scoresstr;
			}
		} catch (Exception ex) {
			return scoresstr;
		}
	}
	
	/**
	 * Returns the fourth '|' field; hjTotal reads the same position directly and subtracts it.
	 */
	public static String hjFourth(String sother) {
		String scoresstr = "";
		try {			
			if (sother.indexOf("§")>-1 && sother.indexOf("~")>-1 && sother.indexOf("*")>-1) {
				scoresstr = sother.substring(sother.indexOf("*",sother.indexOf("§")+1)+1, sother.indexOf("~",sother.indexOf("§")+1));			
				String[] scoressplit = scoresstr.split(java.util.regex.Pattern.quote("|"),-1);
							
				scoresstr = scoressplit[3];
				
				return scoresstr;
			} else {
				return scoresstr;
			}
		} catch (Exception ex) {
			return scoresstr;
		}
	}
	
	/**
	 * Returns the fifth '|' field; hjTotal adds the value at this position.
	 */
	public static String hjFifth(String sother) {
		String scoresstr = "";
		try {			
			if (sother.indexOf("§")>-1 && sother.indexOf("~")>-1 && sother.indexOf("*")>-1) {
				scoresstr = sother.substring(sother.indexOf("*",sother.indexOf("§")+1)+1, sother.indexOf("~",sother.indexOf("§")+1));			
				String[] scoressplit = scoresstr.split(java.util.regex.Pattern.quote("|"),-1);
							
				scoresstr = scoressplit[4];
				
				return scoresstr;
			} else {
				return scoresstr;
			}
		} catch (Exception ex) {
			return scoresstr;
		}
	}
	
	/**
	 * Returns the sixth '|' field, or an empty string when there are fewer fields.
	 */
	public static String hjSixth(String sother) {
        String scoresstr = "";
		try {			
			if (sother.indexOf("§")>-1 && sother.indexOf("~")>-1 && sother.indexOf("*")>-1) {
				scoresstr = sother.substring(sother.indexOf("*",sother.indexOf("§")+1)+1, sother.indexOf("~",sother.indexOf("§")+1));			
				String[] scoressplit = scoresstr.split(java.util.regex.Pattern.quote("|"),-1);
							
				scoresstr = scoressplit[5];
				
				return scoresstr;
			} else {
				return scoresstr;
			}
		} catch (Exception ex) {
			scoresstr = "";
			return scoresstr;
		}
	}
	
	/**
	 * Returns the seventh '|' field, or an empty string when there are fewer fields.
	 */
	public static String hjSeventh(String sother) {
        String scoresstr = "";
		try {			
			if (sother.indexOf("§")>-1 && sother.indexOf("~")>-1 && sother.indexOf("*")>-1) {
				scoresstr = sother.substring(sother.indexOf("*",sother.indexOf("§")+1)+1, sother.indexOf("~",sother.indexOf("§")+1));			
				String[] scoressplit = scoresstr.split(java.util.regex.Pattern.quote("|"),-1);
							
				scoresstr = scoressplit[6];
				
				return scoresstr;
			} else {
				return scoresstr;
			}
		} catch (Exception ex) {
			scoresstr = "";
			return scoresstr;
		}
	}
	
	
	
	/**
	 * Returns the style text between '%' and '$' after '§', which buildScoreString writes from
	 * event.getIwufStyle().
	 */
	public static String extractMode(String sother) {
        String mode = "";
		try {			
			if (sother.indexOf("§")>-1 && sother.indexOf("%")>-1 && sother.indexOf("$")>-1) {
				mode = sother.substring(sother.indexOf("%",sother.indexOf("§")+1)+1, sother.indexOf("$",sother.indexOf("§")+1));
				return mode;
			} else {
				return mode;
			}
		} catch (Exception ex) {
			return mode;
		}
	}
	
	
	/**
	 * Truncates toward zero at two places, so 8.679 becomes 8.67 and -1.239 becomes -1.23.
	 */
	public BigDecimal roundToTwo(BigDecimal value) {
		return value.setScale(2, RoundingMode.DOWN);
	}
	
	
	/**
	 * Group A counts as present only when judges 1, 2 and 3 all have entries, whatever their text.
	 */
	private boolean hasGroupAScores() {
		if(!MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(1)) return false;
		if(!MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(2)) return false;
		if(!MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(3)) return false;
		return true;
	}
	
	/**
	 * Judges 4–6 are required, and 7 and 8 must be present together or not at all. A panel of
	 * judges 4–7 without 8 therefore counts as incomplete.
	 */
	private boolean hasGroupBScores() {
		if(!MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(4)) return false;
		if(!MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(5)) return false;
		if(!MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(6)) return false;
		
		// judges 7 and 8 only count as a pair (five judge panel)
		if(!MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(7) && MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(8)) return false;
		if(MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(7) && !MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(8)) return false;
		return true;
	}
	
	private boolean hasGroupCScores() {
		if(!MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(9)) return false;
		if(!MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(10)) return false;
		if(!MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(11)) return false;
		return true;
	}
	
	private boolean hasRiScores() {
		if(!MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(12)) return false;
		return true;
	}
	
	private boolean hasHjScores() {
		if(!MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(13)) return false;
		return true;
	}
	
	/**
	 * Returns the largest value in the map, or zero when the map is empty and Collections.max
	 * throws.
	 */
	public BigDecimal maxScore(TreeMap<Integer, BigDecimal> redscores) {
		BigDecimal maxvalue = new BigDecimal(0);
		try {
			maxvalue = (Collections.max(redscores.values()));
		} catch (Exception ex) {}		
		return maxvalue;
	}
	
	/**
	 * Returns the smallest value in the map, or zero when the map is empty and Collections.min
	 * throws.
	 */
	public BigDecimal minScore(TreeMap<Integer, BigDecimal> redscores) {
		BigDecimal minvalue = new BigDecimal(0);
		try {
			minvalue = (Collections.min(redscores.values()));
		} catch (Exception ex) {}		
		return minvalue;
	}
	
	/**
	 * Accepts a group A code when two different judges both entered it with times within the
	 * allowed window. Each judge text is a ','-list of 'time:code' items; an item without ':'
	 * keeps its whole text as the code with an empty time. Six passes try the judge pairs 1–2,
	 * 1–3, 2–1, 2–3, 3–1 and 3–2, and a matched item is marked as used for both judges so it
	 * cannot count twice. The accepted codes are returned ordered by time text.
	 */
	public ArrayList<String> collectApprovedCodes(String ra1vales, String ra2vales, String ra3vales) {
		ArrayList<String> ravalues = new ArrayList<String>();
		ArrayList<String> ravaluestime = new ArrayList<String>();
		ArrayList<String> ra1list = new ArrayList<String>(Arrays.asList(ra1vales.split(",")));
		ArrayList<String> ra2list = new ArrayList<String>(Arrays.asList(ra2vales.split(",")));
		ArrayList<String> ra3list = new ArrayList<String>(Arrays.asList(ra3vales.split(",")));		
		ArrayList<String> ra1listcomplete = new ArrayList<String>(Arrays.asList(ra1vales.split(",")));
		ArrayList<String> ra2listcomplete = new ArrayList<String>(Arrays.asList(ra2vales.split(",")));
		ArrayList<String> ra3listcomplete = new ArrayList<String>(Arrays.asList(ra3vales.split(",")));
		
		for (int i=0; i<ra1list.size(); i++) {
			String value = ra1list.get(i);
			// The time defaults to empty and is set only when the item contains ':'.
			ra1listcomplete.set(i, "");
			try {
				if (value.indexOf(":")>-1) {
					ra1list.set(i, value.split(":")[1]);
					ra1listcomplete.set(i, value.split(":")[0]);
				}				
			} catch (Exception ex) {}
		}
		
		for (int i=0; i<ra2list.size(); i++) {
			String value = ra2list.get(i);
			ra2listcomplete.set(i, "");
			try {
				if (value.indexOf(":")>-1) {
					ra2list.set(i, value.split(":")[1]);
					ra2listcomplete.set(i, value.split(":")[0]);
				}				
			} catch (Exception ex) {}
		}
		
		for (int i=0; i<ra3list.size(); i++) {
			String value = ra3list.get(i);
			ra3listcomplete.set(i, "");
			try {
				if (value.indexOf(":")>-1) {
					ra3list.set(i, value.split(":")[1]);
					ra3listcomplete.set(i, value.split(":")[0]);
				}				
			} catch (Exception ex) {}
		}
		
		
		ArrayList<String> ravaluesprocessed = new ArrayList<String>();
		
		for (int i=0; i<ra1list.size(); i++) {
			String value = ra1list.get(i);
			// The marker 'a1_code_time' records that this exact item of judge 1 has already been
			// matched in an earlier pass.
			if ( !ravaluesprocessed.contains("a1_"+value+"_"+ra1listcomplete.get(i)) ) {
				// An item whose own time is empty never starts a match, though it can still be the
				// partner in one.
				if (ra2list.contains(value) && !ra1listcomplete.get(i).equals("")) {			
					for (int j=0; j<ra2list.size(); j++) {
						String value2 = ra2list.get(j);
						if (value.equals(value2) && !ravaluesprocessed.contains("a2_"+value2+"_"+ra2listcomplete.get(j)) ) {
							ArrayList<String> times = new ArrayList<String>();
							times.add(ra1listcomplete.get(i));
							if (!ra2listcomplete.get(j).equals("")){
								times.add(ra2listcomplete.get(j));
							}
							// For example, judge 1 item '1000:X' and judge 2 item '1800:X' add X
							// once with time 1000 when the limit is at least 800, and both items
							// are marked as used.
							if (isWithinTimeWindow(value, times)) {
								ravalues.add(value);
								ravaluestime.add(ra1listcomplete.get(i));
								ravaluesprocessed.add("a1_"+value+"_"+ra1listcomplete.get(i));
								ravaluesprocessed.add("a2_"+value2+"_"+ra2listcomplete.get(j));
								// Stops at the first partner item that qualifies, so each item
								// pairs with at most one partner per pass.
								break;
							}
						}					
					}
				}
			}
		}
	
		for (int i=0; i<ra1list.size(); i++) {
			String value = ra1list.get(i);
			if ( !ravaluesprocessed.contains("a1_"+value+"_"+ra1listcomplete.get(i)) ) {
				if (ra3list.contains(value) && !ra1listcomplete.get(i).equals("")) {			
					for (int j=0; j<ra3list.size(); j++) {
						String value2 = ra3list.get(j);
						if (value.equals(value2) && !ravaluesprocessed.contains("a3_"+value2+"_"+ra3listcomplete.get(j)) ) {
							ArrayList<String> times = new ArrayList<String>();
							times.add(ra1listcomplete.get(i));
							if (!ra3listcomplete.get(j).equals("")){
								times.add(ra3listcomplete.get(j));
							}
							if (isWithinTimeWindow(value, times)) {
								ravalues.add(value);
								ravaluestime.add(ra1listcomplete.get(i));
								ravaluesprocessed.add("a1_"+value+"_"+ra1listcomplete.get(i));
								ravaluesprocessed.add("a3_"+value2+"_"+ra3listcomplete.get(j));
								break;
							}
						}					
					}
				}
			}
		}
		
		
		for (int i=0; i<ra2list.size(); i++) {
			String value = ra2list.get(i);
			if ( !ravaluesprocessed.contains("a2_"+value+"_"+ra2listcomplete.get(i)) ) {
				if (ra1list.contains(value) && !ra2listcomplete.get(i).equals("")) {			
					for (int j=0; j<ra1list.size(); j++) {
						String value2 = ra1list.get(j);
						if (value.equals(value2) && !ravaluesprocessed.contains("a1_"+value2+"_"+ra1listcomplete.get(j)) ) {
							ArrayList<String> times = new ArrayList<String>();
							times.add(ra2listcomplete.get(i));
							if (!ra1listcomplete.get(j).equals("")){
								times.add(ra1listcomplete.get(j));
							}
							if (isWithinTimeWindow(value, times)) {
								ravalues.add(value);
								ravaluestime.add(ra2listcomplete.get(i));
								ravaluesprocessed.add("a2_"+value+"_"+ra2listcomplete.get(i));
								ravaluesprocessed.add("a1_"+value2+"_"+ra1listcomplete.get(j));
								break;
							}
						}					
					}
				}
			}
		}
		
		for (int i=0; i<ra2list.size(); i++) {
			String value = ra2list.get(i);
			if ( !ravaluesprocessed.contains("a2_"+value+"_"+ra2listcomplete.get(i)) ) {
				if (ra3list.contains(value) && !ra2listcomplete.get(i).equals("")) {			
					for (int j=0; j<ra3list.size(); j++) {
						String value2 = ra3list.get(j);
						if (value.equals(value2) && !ravaluesprocessed.contains("a3_"+value2+"_"+ra3listcomplete.get(j)) ) {
							ArrayList<String> times = new ArrayList<String>();
							times.add(ra2listcomplete.get(i));
							if (!ra3listcomplete.get(j).equals("")){
								times.add(ra3listcomplete.get(j));
							}
							if (isWithinTimeWindow(value, times)) {
								ravalues.add(value);
								ravaluestime.add(ra2listcomplete.get(i));
								ravaluesprocessed.add("a2_"+value+"_"+ra2listcomplete.get(i));
								ravaluesprocessed.add("a3_"+value2+"_"+ra3listcomplete.get(j));
								break;
							}
						}					
					}
				}
			}
		}
		
		
		
		for (int i=0; i<ra3list.size(); i++) {
			String value = ra3list.get(i);
			if ( !ravaluesprocessed.contains("a3_"+value+"_"+ra3listcomplete.get(i)) ) {
				if (ra1list.contains(value) && !ra3listcomplete.get(i).equals("")) {			
					for (int j=0; j<ra1list.size(); j++) {
						String value2 = ra1list.get(j);
						if (value.equals(value2) && !ravaluesprocessed.contains("a1_"+value2+"_"+ra1listcomplete.get(j)) ) {
							ArrayList<String> times = new ArrayList<String>();
							times.add(ra3listcomplete.get(i));
							if (!ra1listcomplete.get(j).equals("")){
								times.add(ra1listcomplete.get(j));
							}
							if (isWithinTimeWindow(value, times)) {
								ravalues.add(value);
								ravaluestime.add(ra3listcomplete.get(i));
								ravaluesprocessed.add("a3_"+value+"_"+ra3listcomplete.get(i));
								ravaluesprocessed.add("a1_"+value2+"_"+ra1listcomplete.get(j));
								break;
							}
						}					
					}
				}
			}
		}
		
		for (int i=0; i<ra3list.size(); i++) {
			String value = ra3list.get(i);
			if ( !ravaluesprocessed.contains("a3_"+value+"_"+ra3listcomplete.get(i)) ) {
				if (ra2list.contains(value) && !ra3listcomplete.get(i).equals("")) {			
					for (int j=0; j<ra2list.size(); j++) {
						String value2 = ra2list.get(j);
						if (value.equals(value2) && !ravaluesprocessed.contains("a2_"+value2+"_"+ra2listcomplete.get(j)) ) {
							ArrayList<String> times = new ArrayList<String>();
							times.add(ra3listcomplete.get(i));
							if (!ra2listcomplete.get(j).equals("")){
								times.add(ra2listcomplete.get(j));
							}
							if (isWithinTimeWindow(value, times)) {
								ravalues.add(value);
								ravaluestime.add(ra3listcomplete.get(i));
								ravaluesprocessed.add("a3_"+value+"_"+ra3listcomplete.get(i));
								ravaluesprocessed.add("a2_"+value2+"_"+ra2listcomplete.get(j));
								break;
							}
						}					
					}
				}
			}
		}

		// Ordered through a TreeMap keyed on the time text, compared as strings. Two accepted
		// codes with the same time text keep only the one put last.
		if (ravalues.size()>0) {
			TreeMap<String, String> map = new TreeMap<String, String>();
			
			for (int i=0; i<ravalues.size(); i++) {
				map.put(ravaluestime.get(i), ravalues.get(i));
			}
			
			ravalues.clear();
			for (Map.Entry<String, String> entry : map.entrySet() ){
				ravalues.add(entry.getValue());
			}
			map.clear();
			
			return ravalues;
		}		
		return ravalues;
	}
	
	/**
	 * Returns true when fewer than two times are given, or when some adjacent pair in the sorted
	 * list lies within the limit. The limit is IWUFHelper.CODE_LIMIT unless the event sets a
	 * positive value of its own.
	 */
	public boolean isWithinTimeWindow(String value, ArrayList<String> times) {
		
		long maxtimediff = IWUFHelper.CODE_LIMIT;
		try {
			if(event.getIwufAdedtf()>0) {
				maxtimediff = Long.parseLong(""+event.getIwufAdedtf());
			}
		} catch (Exception ex) {}
		
		if (times.size()<2) return true;		
		
		// The times are sorted as text, so '10000' comes before '9000' and their difference is
		// negative. The second test below accepts such a pair within the same limit, for example
		// -1000 with a limit of 2000.
		Collections.sort(times);		
		
		for (int i=1; i<times.size(); i++) {
			try {
				// Times that are not numbers are skipped; if no pair qualifies, the result is
				// false.
				long ms1 = Long.parseLong(times.get(i-1));
				long ms2 = Long.parseLong(times.get(i));
			
				long diff = (ms2-ms1);
				if (diff>-1 && diff<=maxtimediff) {
					return true;
				}
				if (diff<-1 && diff>=-maxtimediff) {
					return true;
				}
			} catch (Exception ex) {
			}
		}		
		return false;
	}
	
	
	/**
	 * For each item, returns '1' when at least two of the three judges approved it and '0'
	 * otherwise. The approval flags are the field between the first and last ':' of each judge
	 * text.
	 */
	public static ArrayList<String> majorityApprovals(String rc1vales, String rc2vales, String rc3vales, String splitchar) {
		ArrayList<String> rcvalues = new ArrayList<String>();		
		try {
			// For example, 'x,y:1,0:0.5,0.3' with ',' as separator gives the approval flags 1 and
			// 0.
			ArrayList<String> rc1list2 = new ArrayList<String>(Arrays.asList((rc1vales.substring(rc1vales.indexOf(":")+1, rc1vales.lastIndexOf(":"))).replace(":", "").split(splitchar)));
			ArrayList<String> rc2list2 = new ArrayList<String>(Arrays.asList((rc2vales.substring(rc2vales.indexOf(":")+1, rc2vales.lastIndexOf(":"))).replace(":", "").split(splitchar)));
			ArrayList<String> rc3list2 = new ArrayList<String>(Arrays.asList((rc3vales.substring(rc3vales.indexOf(":")+1, rc3vales.lastIndexOf(":"))).replace(":", "").split(splitchar)));
			
			// Loops over judge 1's items. A shorter list from another judge throws, and the catch
			// returns the entries built so far.
			for (int i=0; i<rc1list2.size(); i++) {
				int countapprove = 0;
				
				if (rc1list2.get(i).trim().equals("1")) {
					countapprove++;
				} 
				
				if (rc2list2.get(i).trim().equals("1")) {
					countapprove++;
				}
				
				if (rc3list2.get(i).trim().equals("1")) {
					countapprove++;
				}
				
				// For example, the flags 1,0,1 / 1,1,0 / 0,0,1 from the three judges give '1',
				// '0', '1'.
				if (countapprove>1) {
					rcvalues.add("1");					
				} else {
					rcvalues.add("0");
				}
			}		
			return rcvalues;
		} catch (Exception ex) {}		
		return rcvalues;
	}
	
	
	/**
	 * For each item, returns the highest value among the judges who approved it, as float text; an
	 * item nobody approved gets '0.0'. For example, approving judges with 0.5 and 0.3 give '0.5'.
	 * Unlike majorityApprovals there is no catch, so a malformed judge text throws to the caller.
	 */
	public static ArrayList<String> approvalScores(String rc1vales, String rc2vales, String rc3vales, String splitchar) {
		ArrayList<String> rcvalues = new ArrayList<String>();
		
		ArrayList<String> rc1list2 = new ArrayList<String>(Arrays.asList((rc1vales.substring(rc1vales.indexOf(":")+1, rc1vales.lastIndexOf(":"))).replace(":", "").split(splitchar)));
		ArrayList<String> rc2list2 = new ArrayList<String>(Arrays.asList((rc2vales.substring(rc2vales.indexOf(":")+1, rc2vales.lastIndexOf(":"))).replace(":", "").split(splitchar)));
		ArrayList<String> rc3list2 = new ArrayList<String>(Arrays.asList((rc3vales.substring(rc3vales.indexOf(":")+1, rc3vales.lastIndexOf(":"))).replace(":", "").split(splitchar)));		
		
		
		
		// The values are the field after the last ':' of each judge text.
		ArrayList<String> rc1list3 = new ArrayList<String>(Arrays.asList((rc1vales.substring(rc1vales.lastIndexOf(":")+1, rc1vales.length())).replace(":", "").split(splitchar)));
		ArrayList<String> rc2list3 = new ArrayList<String>(Arrays.asList((rc2vales.substring(rc2vales.lastIndexOf(":")+1, rc2vales.length())).replace(":", "").split(splitchar)));
		ArrayList<String> rc3list3 = new ArrayList<String>(Arrays.asList((rc3vales.substring(rc3vales.lastIndexOf(":")+1, rc3vales.length())).replace(":", "").split(splitchar)));
		
		float score = 0;
		
		for (int i=0; i<rc1list2.size(); i++) {
			score = 0;
			int countapprove = 0;
			
			if (rc1list2.get(i).trim().equals("1")) {
				countapprove++;
				if (Float.parseFloat(rc1list3.get(i))>score) {
					score = Float.parseFloat(rc1list3.get(i));
				}
			} 
			
			if (rc2list2.get(i).trim().equals("1")) {
				countapprove++;
				if (Float.parseFloat(rc2list3.get(i))>score) {
					score = Float.parseFloat(rc2list3.get(i));
				}
			}
			
			if (rc3list2.get(i).trim().equals("1")) {
				countapprove++;
				if (Float.parseFloat(rc3list3.get(i))>score) {
					score = Float.parseFloat(rc3list3.get(i));
				}
			}
			
			if (countapprove>1) {
				rcvalues.add(""+score);					
			} else {
				rcvalues.add(""+score);
			}
			
		}		
		return rcvalues;
	}
	
	
	/**
	 * Starts at 5 points, or 7 for difficulty type 2, and subtracts each accepted code's DS value
	 * from the style's technique table and from the A6 table; a code listed in both tables is
	 * subtracted twice. For example, base 5 with two accepted codes of DS 0.1 gives '4.80', or
	 * '4.80 [X,Y]' with the list.
	 */
	public String groupATotal(boolean adddecutionlist, boolean checkHJ) {
		String total = "";
				
		try {
			
			if (hasGroupAScores()) {
				
				String ra1mode = MainFrame.getInstance().getRefereePointsKataAppRed().get(1).getScorer();
				String ra2mode = MainFrame.getInstance().getRefereePointsKataAppRed().get(2).getScorer();
				String ra3mode = MainFrame.getInstance().getRefereePointsKataAppRed().get(3).getScorer();
				
				String ra1vales = MainFrame.getInstance().getRefereePointsKataAppRed().get(1).getScoreName();
				String ra2vales = MainFrame.getInstance().getRefereePointsKataAppRed().get(2).getScoreName();
				String ra3vales = MainFrame.getInstance().getRefereePointsKataAppRed().get(3).getScoreName();
				
				ArrayList<String> ravalues = collectApprovedCodes(ra1vales, ra2vales, ra3vales);
				
				BigDecimal score = new BigDecimal(5);
				if (event.getIwufDifficulty()==IWUFHelper.SM_TYPE_2) {
					score = new BigDecimal(7);
				}
				
				if (ravalues.size()>0) {
					LinkedHashMap<String, LinkedHashMap<String, String>> deductioncodes = IWUFHelper.getTechniqueCodes(event.getIwufStyle());
					LinkedHashMap<String, LinkedHashMap<String, String>> deductioncodes_others = IWUFHelper.getA6Codes();
					for (int i=0; i<ravalues.size(); i++) {						
						// Codes are upper-cased before lookup, so 'x' and 'X' deduct the same
						// amount.
						if (deductioncodes.containsKey(ravalues.get(i).toUpperCase())) {
							BigDecimal dscore = new BigDecimal(deductioncodes.get(ravalues.get(i).toUpperCase()).get("DS").replace(",", "."));
							score = score.subtract(dscore);
						}
						if (deductioncodes_others.containsKey(ravalues.get(i).toUpperCase())) {
							BigDecimal dscore = new BigDecimal(deductioncodes_others.get(ravalues.get(i).toUpperCase()).get("DS").replace(",", "."));
							score = score.subtract(dscore);
						}						
					}
				}
				// DecimalFormat may use a locale comma, which is turned into a point so the text
				// can be parsed back as a BigDecimal.
				total = twoDecimals.format(score).replace(",", ".");		
				if (adddecutionlist) {
					if (ravalues.size()>0) {
						total+=" ["+String.join(",", ravalues)+"]";
					}
				}
			}
			
			
			// With checkHJ, a non-empty first hj field replaces the judges' result. The same
			// deduction is applied to its ';'-separated codes whether or not group A is complete.
			if (checkHJ) {
				if (hasHjScores()) {
					if (!serializeHj().equals("")) {
						if (!hjFirst("§*"+serializeHj()+"~").trim().equals("")) {
							
							String[] total_a_hj = (hjFirst("§*"+serializeHj()+"~")).split(";");
							BigDecimal score = new BigDecimal(5);
							if (event.getIwufDifficulty()==IWUFHelper.SM_TYPE_2) {
								score = new BigDecimal(7);
							}
							if (total_a_hj.length>0) {
								LinkedHashMap<String, LinkedHashMap<String, String>> deductioncodes = IWUFHelper.getTechniqueCodes(event.getIwufStyle());
								LinkedHashMap<String, LinkedHashMap<String, String>> deductioncodes_others = IWUFHelper.getA6Codes();	
								for (int i=0; i<total_a_hj.length; i++) {
									if (!total_a_hj[i].trim().equals("")) {
										if (deductioncodes.containsKey(total_a_hj[i].toUpperCase())) {
											BigDecimal dscore = new BigDecimal(deductioncodes.get(total_a_hj[i].toUpperCase()).get("DS").replace(",", "."));
											score = score.subtract(dscore);
										}
										if (deductioncodes_others.containsKey(total_a_hj[i].toUpperCase())) {
											BigDecimal dscore = new BigDecimal(deductioncodes_others.get(total_a_hj[i].toUpperCase()).get("DS").replace(",", "."));
											score = score.subtract(dscore);
										}
									}
								}													
							}
							
							total = twoDecimals.format(score).replace(",", ".");		
							if (adddecutionlist) {
								if (total_a_hj.length>0) {
									total+=" ["+String.join(",", total_a_hj)+"]";
								}
							}
						}
					}
				}
			}
			
		} catch (Exception ex) {
			
		}
		return total;
		
	}
	
	/**
	 * Returns the accepted group A codes joined by ';', or the first hj field when checkHJ is set
	 * and that field has content. It is empty when A is incomplete and no hj override applies.
	 */
	public String groupACodes(boolean checkHJ) {
		String total = "";
				
		try {			
			if (hasGroupAScores()) {				
				
				String ra1mode = MainFrame.getInstance().getRefereePointsKataAppRed().get(1).getScorer();
				String ra2mode = MainFrame.getInstance().getRefereePointsKataAppRed().get(2).getScorer();
				String ra3mode = MainFrame.getInstance().getRefereePointsKataAppRed().get(3).getScorer();
				
				String ra1vales = MainFrame.getInstance().getRefereePointsKataAppRed().get(1).getScoreName();
				String ra2vales = MainFrame.getInstance().getRefereePointsKataAppRed().get(2).getScoreName();
				String ra3vales = MainFrame.getInstance().getRefereePointsKataAppRed().get(3).getScoreName();
				
				ArrayList<String> ravalues = collectApprovedCodes(ra1vales, ra2vales, ra3vales);
				
				BigDecimal score = new BigDecimal(5);
				if (event.getIwufDifficulty()==IWUFHelper.SM_TYPE_2) {
					score = new BigDecimal(7);
				}
				
				if (ravalues.size()>0) {
					LinkedHashMap<String, LinkedHashMap<String, String>> deductioncodes = IWUFHelper.getTechniqueCodes(event.getIwufStyle());
					LinkedHashMap<String, LinkedHashMap<String, String>> deductioncodes_others = IWUFHelper.getA6Codes();
					for (int i=0; i<ravalues.size(); i++) {						
						if (deductioncodes.containsKey(ravalues.get(i).toUpperCase())) {
							BigDecimal dscore = new BigDecimal(deductioncodes.get(ravalues.get(i).toUpperCase()).get("DS").replace(",", "."));
							score = score.subtract(dscore);
						}
						if (deductioncodes_others.containsKey(ravalues.get(i).toUpperCase())) {
							BigDecimal dscore = new BigDecimal(deductioncodes_others.get(ravalues.get(i).toUpperCase()).get("DS").replace(",", "."));
							score = score.subtract(dscore);
						}						
					}
				}
				total = String.join(";",ravalues);
			}
			
			
			if (checkHJ) {
				if (hasHjScores()) {
					if (!serializeHj().equals("")) {
						if (!hjFirst("§*"+serializeHj()+"~").trim().equals("")) {						
							total = hjFirst("§*"+serializeHj()+"~");
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return total;
	}
    
    /**
     * Returns the three raw group A judge texts with ',' turned into ';', joined by '|';
     * parseSectionBrackets reverses the separator change when reloading.
     */
    public String serializeGroupA() {
		
		String total = "";
				
		try {			
			if (hasGroupAScores()) {				
				
				String ra1vales = MainFrame.getInstance().getRefereePointsKataAppRed().get(1).getScoreName();
				String ra2vales = MainFrame.getInstance().getRefereePointsKataAppRed().get(2).getScoreName();
				String ra3vales = MainFrame.getInstance().getRefereePointsKataAppRed().get(3).getScoreName();
				
				total += ra1vales.replace(",", ";");
				total += "|"+ra2vales.replace(",", ";");
				total += "|"+ra3vales.replace(",", ";");
			}			
		} catch (Exception ex) {}
		return total;
	}
    
    
	/**
	 * Averages the group B judge values. Three judges are summed and divided by 3; with five, the
	 * highest and lowest are dropped first. For example, 8.5, 8.7, 8.6, 8.9 and 8.4 sum to 43.1;
	 * minus 8.9 and 8.4 that is 25.8, and divided by 3 it is 8.600.
	 */
	public String groupBTotal(boolean checkHJ) {
		String total = "";
		
		try {
			
			if (hasGroupBScores()) {
			
				boolean has5 = true;
				// Five-judge mode needs both 7 and 8; hasGroupBScores has already rejected a panel
				// with only one of them.
				if(!MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(7) || !MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(8)) has5 = false;
				
				BigDecimal totalscoresred = new BigDecimal(0);
				
				// Each judge text must be a plain decimal with a point or a comma; anything else
				// throws, and the total stays empty.
				BigDecimal rb1vales  = new BigDecimal(MainFrame.getInstance().getRefereePointsKataAppRed().get(4).getScoreName().replace(",", "."));
				BigDecimal rb2vales  = new BigDecimal(MainFrame.getInstance().getRefereePointsKataAppRed().get(5).getScoreName().replace(",", "."));
				BigDecimal rb3vales  = new BigDecimal(MainFrame.getInstance().getRefereePointsKataAppRed().get(6).getScoreName().replace(",", "."));
				BigDecimal rb4vales  = new BigDecimal("0.0");
				BigDecimal rb5vales  = new BigDecimal("0.0");
				if(has5) {
					rb4vales  =  new BigDecimal(MainFrame.getInstance().getRefereePointsKataAppRed().get(7).getScoreName().replace(",", "."));
					rb5vales  =  new BigDecimal(MainFrame.getInstance().getRefereePointsKataAppRed().get(8).getScoreName().replace(",", "."));
				}
				
				
				TreeMap<Integer, BigDecimal> redscoreb = new TreeMap<Integer, BigDecimal>();
				redscoreb.put(1, rb1vales);
				redscoreb.put(2, rb2vales);
				redscoreb.put(3, rb3vales);
				
				if(has5) {
					redscoreb.put(4, rb4vales);
					redscoreb.put(5, rb5vales);
				}
				
				Iterator<Integer> it = redscoreb.keySet().iterator();
				while (it.hasNext()) {
					int key = it.next();
					
					totalscoresred = totalscoresred.add(redscoreb.get(key));
				}				
				
				// with five judges the highest and lowest score are dropped
				if(has5) {
					totalscoresred = totalscoresred.subtract(maxScore(redscoreb)).subtract(minScore(redscoreb));
					
				}
				
				// Divides at five places and then floors to three, so 25.9/3 = 8.63333 becomes
				// 8.633 and is never rounded up.
				totalscoresred = totalscoresred.divide(new BigDecimal(3), 5, RoundingMode.HALF_EVEN);
				totalscoresred = totalscoresred.setScale(3, RoundingMode.FLOOR);
				
				total = threeDecimals.format(totalscoresred).replace(",", ".");
				
				try {
					// Reformatting with String.format keeps exactly three places, and the replace
					// again undoes a locale comma.
					total = String.format("%.3f",Double.parseDouble(total.replace(",", "."))).replace(",", ".");
				} catch (Exception ex) {}
			}
			
			// A non-empty second hj field overrides the judges. Only positive values count, five
			// of them drop the extremes, and the sum is still divided by 3, here rounded half-even
			// at three places.
			if (checkHJ) {
				if (hasHjScores()) {
					if (!serializeHj().equals("")) {
						if (!hjSecond("§*"+serializeHj()+"~").trim().equals("")) {
							String[] total_b_hj = (hjSecond("§*"+serializeHj()+"~")).split(";");
							
							BigDecimal score = new BigDecimal(0);
							TreeMap<Integer, BigDecimal> redscoreb = new TreeMap<Integer, BigDecimal>();
							
							int scorecounter = 0;
							if (total_b_hj.length>0) {
								
								for (int i=0; i<total_b_hj.length; i++) {
									if (!total_b_hj[i].trim().equals("")) {
										if (!total_b_hj[i].trim().equals("")) {
											try {
												BigDecimal rbvales  = new BigDecimal(total_b_hj[i].replace(",", "."));
												if (rbvales.compareTo(BigDecimal.ZERO)>0) {
													
													scorecounter++;
													score = score.add(rbvales);
													redscoreb.put(i+1, rbvales);
												}
											} catch (Exception ex) {}
										}
									}
								}	
							}
							if (scorecounter==5) { // 5 judge's score -> skip min + max
								score = score.subtract(maxScore(redscoreb)).subtract(minScore(redscoreb));
							}
							
							score = score.divide(new BigDecimal(3), 3, RoundingMode.HALF_EVEN);
							
							total = threeDecimals.format(score).replace(",", ".");
							try {
								total = String.format("%.3f",Double.parseDouble(total.replace(",", "."))).replace(",", ".");
							} catch (Exception ex) {}
						}
					}
				}
			}
			
		} catch (Exception ex) {
			
		}
		return total;
	}
	
	/**
	 * Returns the group B judge values in judge order, each to two places and joined by ';', for
	 * example '8.50;8.70;8.60'. A non-empty second hj field replaces them and is returned at once.
	 */
	public String groupBScoresText(boolean checkHJ) {
		String total = "";
		
		try {
			
			if (hasGroupBScores()) {
				
				boolean has5 = true;
				if(!MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(7) || !MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(8)) has5 = false;
				
				BigDecimal rb1vales  = new BigDecimal(MainFrame.getInstance().getRefereePointsKataAppRed().get(4).getScoreName().replace(",", "."));
				BigDecimal rb2vales  = new BigDecimal(MainFrame.getInstance().getRefereePointsKataAppRed().get(5).getScoreName().replace(",", "."));
				BigDecimal rb3vales  = new BigDecimal(MainFrame.getInstance().getRefereePointsKataAppRed().get(6).getScoreName().replace(",", "."));
				BigDecimal rb4vales  = new BigDecimal("0.0");
				BigDecimal rb5vales  = new BigDecimal("0.0");
				if(has5) {
					rb4vales  =  new BigDecimal(MainFrame.getInstance().getRefereePointsKataAppRed().get(7).getScoreName().replace(",", "."));
					rb5vales  =  new BigDecimal(MainFrame.getInstance().getRefereePointsKataAppRed().get(8).getScoreName().replace(",", "."));
				}
				
				TreeMap<Integer, BigDecimal> redscoreb = new TreeMap<Integer, BigDecimal>();
				redscoreb.put(1, rb1vales);
				redscoreb.put(2, rb2vales);
				redscoreb.put(3, rb3vales);
				
				if(has5) {
					redscoreb.put(4, rb4vales);
					redscoreb.put(5, rb5vales);
				}
				
				Iterator<Integer> it = redscoreb.keySet().iterator();
				int count = 0;
				while (it.hasNext()) {
					int key = it.next();
					String value = twoDecimals.format(redscoreb.get(key)).replace(",", ".");
					try {
						value = String.format("%.2f",Double.parseDouble(value.replace(",", "."))).replace(",", ".");
					} catch (Exception ex) {}
					
					if (count==0) {
						total += value;
					} else {
						total += ";"+value;
					}
					count++;
				}
			}
			
			
			if (checkHJ) {
				if (hasHjScores()) {
					if (!serializeHj().equals("")) {
						if (!hjSecond("§*"+serializeHj()+"~").trim().equals("")) {
							String[] total_b_hj = (hjSecond("§*"+serializeHj()+"~")).split(";");
							
							if (total_b_hj.length>0) {
								total = "";
								for (int i=0; i<total_b_hj.length; i++) {
									if (!total_b_hj[i].trim().equals("")) {
										if (!total_b_hj[i].trim().equals("")) {
											String value  = total_b_hj[i].replace(",", ".");
											try {
												value = String.format("%.2f",Double.parseDouble(value.replace(",", "."))).replace(",", ".");
											} catch (Exception ex) {}
											
											if (i==0) {
												total += value;
											} else {
												total += ";"+value;
											}
										}
									}
								}	
								return total;
							}
						}
					}
				}
			}
			
		} catch (Exception ex) {
			
		}
		
		return total;
	}
	
	
	/**
	 * For five B judges, lists the positions (1–5) of the first lowest and the first highest
	 * value, in position order. For example, 8.5, 8.7, 8.6, 8.9 and 8.4 give '4;5', and five equal
	 * values give '1;2'. Three judges give an empty string.
	 */
	public String groupBDeductionIndexes(boolean checkHJ) {
		String total = "";
		
		try {
			
			if (hasGroupBScores()) {
			
				boolean has5 = true;
				if(!MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(7) || !MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(8)) has5 = false;
				
				BigDecimal rb1vales  = new BigDecimal(MainFrame.getInstance().getRefereePointsKataAppRed().get(4).getScoreName().replace(",", "."));
				BigDecimal rb2vales  = new BigDecimal(MainFrame.getInstance().getRefereePointsKataAppRed().get(5).getScoreName().replace(",", "."));
				BigDecimal rb3vales  = new BigDecimal(MainFrame.getInstance().getRefereePointsKataAppRed().get(6).getScoreName().replace(",", "."));
				BigDecimal rb4vales  = new BigDecimal("0.0");
				BigDecimal rb5vales  = new BigDecimal("0.0");
				if(has5) {
					rb4vales  =  new BigDecimal(MainFrame.getInstance().getRefereePointsKataAppRed().get(7).getScoreName().replace(",", "."));
					rb5vales  =  new BigDecimal(MainFrame.getInstance().getRefereePointsKataAppRed().get(8).getScoreName().replace(",", "."));
				}
				
				TreeMap<Integer, BigDecimal> redscoreb = new TreeMap<Integer, BigDecimal>();
				redscoreb.put(1, rb1vales);
				redscoreb.put(2, rb2vales);
				redscoreb.put(3, rb3vales);
				
				if(has5) {
					redscoreb.put(4, rb4vales);
					redscoreb.put(5, rb5vales);
				}
						
				if(has5) {
					Iterator<Integer> it = redscoreb.keySet().iterator();
					
					// find min and max
					BigDecimal min = minScore(redscoreb);
					BigDecimal max = maxScore(redscoreb);
					
					boolean foundmin = false;
					boolean foundmax = false;
					
					while (it.hasNext()) {
						int key = it.next();				
						// A value is claimed as the minimum before it is tested as the maximum, so
						// the two picks are always different positions.
						if (!foundmin && redscoreb.get(key).compareTo(min)==0) {
							if (total.equals("")) {
								total+=key;
							} else {
								total+=";"+key;
							}
							foundmin = true;						
						} else if (!foundmax && redscoreb.get(key).compareTo(max)==0) {
							if (total.equals("")) {
								total+=key;
							} else {
								total+=";"+key;
							}
							foundmax = true;
						}
					}
				}				
			}
			
			// With the hj override, the positions come from the second hj field, and only when
			// exactly five non-blank values are present.
			if (checkHJ) {
				
				if (hasHjScores()) {
					if (!serializeHj().equals("")) {
						if (!hjSecond("§*"+serializeHj()+"~").trim().equals("")) {
				
							String[] total_b_hj = (hjSecond("§*"+serializeHj()+"~")).split(";");
							
							TreeMap<Integer, BigDecimal> redscoreb = new TreeMap<Integer, BigDecimal>();					
							boolean foundmin = false;
							boolean foundmax = false;					
							int scorecounter = 0;
							
							if (total_b_hj.length>0) {
								total = "";
								for (int i=0; i<total_b_hj.length; i++) {
									if (!total_b_hj[i].trim().equals("")) {
										if (!total_b_hj[i].trim().equals("")) {
											scorecounter++;
											try {
												BigDecimal rbvales  = new BigDecimal(total_b_hj[i].replace(",", "."));
												redscoreb.put(i+1, rbvales);
											} catch (Exception ex) {}					
										}
									}
								}
								
								if (scorecounter==5) { // 5 judges - mark min + max
									BigDecimal min = minScore(redscoreb);
									BigDecimal max = maxScore(redscoreb);
									Iterator<Integer> it = redscoreb.keySet().iterator();
									
									while (it.hasNext()) {
										int key = it.next();				
										if (!foundmin && redscoreb.get(key).compareTo(min)==0) {
											if (total.equals("")) {
												total+=key;
											} else {
												total+=";"+key;
											}
											foundmin = true;						
										} else if (!foundmax && redscoreb.get(key).compareTo(max)==0) {
											if (total.equals("")) {
												total+=key;
											} else {
												total+=";"+key;
											}
											foundmax = true;
										}
									}
								}
								return total;	
							}
						}
					}
					
				}
				
			}
			
			
			
		} catch (Exception ex) {
			
		}
		
		return total;
	}
	
	
	
	/**
	 * Adds the highest approved value of every item that most of judges 9–11 accepted, capped at
	 * 2.00. This happens only when all three judges carry the same scorer style. For example,
	 * flags 1,0,1 with values 0.5, 0.3 and 0.8 give '1.30', and a sum of 2.40 gives '2.00'.
	 */
	public String groupCTotal(boolean adddecutionlist, boolean checkHJ) {
		String total = "";		
		try {
			
			if (hasGroupCScores()) {
				
				String rc1mode = MainFrame.getInstance().getRefereePointsKataAppRed().get(9).getScorer();
				String rc2mode = MainFrame.getInstance().getRefereePointsKataAppRed().get(10).getScorer();
				String rc3mode = MainFrame.getInstance().getRefereePointsKataAppRed().get(11).getScorer();
				
				String rc1vales = MainFrame.getInstance().getRefereePointsKataAppRed().get(9).getScoreName();
				String rc2vales = MainFrame.getInstance().getRefereePointsKataAppRed().get(10).getScoreName();
				String rc3vales = MainFrame.getInstance().getRefereePointsKataAppRed().get(11).getScoreName();
				
				ArrayList<String> rcvalues = majorityApprovals(rc1vales, rc2vales, rc3vales, ",");
				ArrayList<String> rcscores = approvalScores(rc1vales, rc2vales, rc3vales, ",");
					
				BigDecimal score = new BigDecimal(0);
				
				// Differing scorer styles leave the judges' total empty.
				if (rcvalues.size()>0 && rc1mode.equals(rc2mode) && rc1mode.equals(rc3mode)) {
					for (int i=0; i<rcvalues.size(); i++) {
						if (rcvalues.get(i).equals("1")) {
							BigDecimal dscore = new BigDecimal(rcscores.get(i));
							score = score.add(dscore);		
						}			
					}		
					if (score.compareTo(new BigDecimal("2.00"))>0) {
						score = new BigDecimal("2.00");
					}					
					
					total = twoDecimals.format(score).replace(",", ".");
					if (adddecutionlist) {
						if (rcvalues.size()>0) {
							total+=" ["+String.join(",", rcvalues)+"]";
						}
					}
					
				}
			}
			
			if (checkHJ) {
				if (hasHjScores()) {
					if (!serializeHj().equals("")) {
						if (!hjThird("§*"+serializeHj()+"~").trim().equals("")) {
							
							// The third hj field stands in for all three judges, so every item it
							// approves reaches a majority.
							String total_c_hj = hjThird("§*"+serializeHj()+"~");		
							String rc1vales = total_c_hj;
							String rc2vales = total_c_hj;
							String rc3vales = total_c_hj;
							
							ArrayList<String> rcvalues = majorityApprovals(rc1vales, rc2vales, rc3vales, ",");
							ArrayList<String> rcscores = approvalScores(rc1vales, rc2vales, rc3vales, ",");
								
							BigDecimal score = new BigDecimal(0);
							
							if (rcvalues.size()>0) {
								for (int i=0; i<rcvalues.size(); i++) {
									if (rcvalues.get(i).equals("1")) {
										BigDecimal dscore = new BigDecimal(rcscores.get(i));
										score = score.add(dscore);		
									}			
								}		
								if (score.compareTo(new BigDecimal("2.00"))>0) {
									score = new BigDecimal("2.00");
								}					
								
								total = twoDecimals.format(score).replace(",", ".");
								if (adddecutionlist) {
									if (rcvalues.size()>0) {
										total+=" ["+String.join(",", rcvalues)+"]";
									}
								}						
							}
						}
					}
				}
			}
			
		} catch (Exception ex) {
			
		}
		return total;		
	}
	
	
	/**
	 * Reads judge 12's flags, found after the first ':', and adds IWUFHelper.ZERO_SCORE once for
	 * each flag equal to '0'. totalScore subtracts this result. For example, the flags '1,0,0'
	 * give twice that constant.
	 */
	public String riTotal(boolean adddecutionlist) {
		String total = "";	
		
		try {
			String rimode = "";			
			String rivales = "";
			
			if (MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(12)) {
				rimode = MainFrame.getInstance().getRefereePointsKataAppRed().get(12).getScorer();			
				rivales = MainFrame.getInstance().getRefereePointsKataAppRed().get(12).getScoreName();				

				ArrayList<String> judgerows = new ArrayList<String>(Arrays.asList((rivales.substring(0, rivales.indexOf(":")).replace(":", "").split(","))));
				
				ArrayList<String> rivaleslist = new ArrayList<String>(Arrays.asList((rivales.substring(rivales.indexOf(":")+1, rivales.length()).replace(":", "").split(","))));
				
				// A '|' ends the flags. That is the case for text reloaded from
				// serializeRiWithMode, which appends '|' and the comment.
				if (rivales.indexOf("|")>-1) {
					rivaleslist = new ArrayList<String>(Arrays.asList((rivales.substring(rivales.indexOf(":")+1, rivales.indexOf("|")).replace(":", "").split(","))));
				}
						
				BigDecimal score = new BigDecimal(0);
				
				if (rivaleslist.size()>0 ) {
					for (int i=0; i<rivaleslist.size(); i++) {
						if (rivaleslist.get(i).equals("0")) {
							BigDecimal dscore = new BigDecimal(IWUFHelper.ZERO_SCORE);
							score = score.add(dscore);		
						}			
					}	
									
					total = threeDecimals.format(score).replace(",", ".");		
					
					if (adddecutionlist) {
						if (rivaleslist.size()>0) {
							total+=" ["+String.join(",", rivaleslist)+"]";
						}
					}	
				}
				
			}
			
		} catch (Exception ex) {			
		}		
		return total;
	}
	
	
	
	/**
	 * Returns the fourth '|' field of judge 13's text negated, plus the fifth field, to three
	 * places. For example, '...|0.2|0.1' gives -0.2 + 0.1 = '-0.100'. The bracketed list of all
	 * fields is added on request.
	 */
	public String hjTotal(boolean adddecutionlist) {
		String total = "";		
		try {
			String rivales = "";
			
			if (MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(13)) {
				rivales = MainFrame.getInstance().getRefereePointsKataAppRed().get(13).getScoreName();				

				ArrayList<String> rivaleslist = new ArrayList<String>(Arrays.asList((rivales.split(java.util.regex.Pattern.quote("|")))));					
				BigDecimal score = new BigDecimal(0);
				
				if (rivaleslist.size()>3) {
						// The fourth field is negated by prefixing '-', so '0.2' becomes -0.2. An
						// empty field makes the BigDecimal throw, which leaves the whole result
						// empty.
						BigDecimal dscore = new BigDecimal("-"+rivaleslist.get(3));
						score = score.add(dscore);		
				}	
				
				if (rivaleslist.size()>4) {
						BigDecimal dscore = new BigDecimal(rivaleslist.get(4));
						score = score.add(dscore);		
				}
									
				total = threeDecimals.format(score).replace(",", ".");		
				
				if (adddecutionlist) {
					if (rivaleslist.size()>0) {
						total+=" ["+String.join(",", rivaleslist)+"]";
					}
				}				
			}
		} catch (Exception ex) {			
		}		
		return total;
	}
	
	
	/**
	 * Returns the majority flags of judges 9–11 joined by ';' when their styles agree, or the
	 * flags of the third hj field when checkHJ is set and that field has content.
	 */
	public String groupCCodes(boolean checkHJ) {
		String total = "";		
		try {
			
			if (hasGroupCScores()) {
				
				String rc1mode = MainFrame.getInstance().getRefereePointsKataAppRed().get(9).getScorer();
				String rc2mode = MainFrame.getInstance().getRefereePointsKataAppRed().get(10).getScorer();
				String rc3mode = MainFrame.getInstance().getRefereePointsKataAppRed().get(11).getScorer();
				
				String rc1vales = MainFrame.getInstance().getRefereePointsKataAppRed().get(9).getScoreName();
				String rc2vales = MainFrame.getInstance().getRefereePointsKataAppRed().get(10).getScoreName();
				String rc3vales = MainFrame.getInstance().getRefereePointsKataAppRed().get(11).getScoreName();
				
				ArrayList<String> rcvalues = majorityApprovals(rc1vales, rc2vales, rc3vales, ",");				
				
				if (rcvalues.size()>0 && rc1mode.equals(rc2mode) && rc1mode.equals(rc3mode)) {
					total = String.join(";", rcvalues);
				}
				
			}
			
			if (checkHJ) {
				if (hasHjScores()) {
					if (!serializeHj().equals("")) {
						if (!hjThird("§*"+serializeHj()+"~").trim().equals("")) {
							
							String total_c_hj = hjThird("§*"+serializeHj()+"~");
							
							String rc1vales = total_c_hj;
							String rc2vales = total_c_hj;
							String rc3vales = total_c_hj;
							
							ArrayList<String> rcvalues = majorityApprovals(rc1vales, rc2vales, rc3vales, ",");
							
							if (rcvalues.size()>0) {
								total = String.join(";", rcvalues);
							}
						}
					}
				}
			}
			
		} catch (Exception ex) {}
		return total;		
	}
	
	
	
	/**
	 * Returns judge 12's flags joined by ';', so '1,0,0' becomes '1;0;0'; the result is empty
	 * without judge 12.
	 */
	public String riValuesText() {
		String total = "";		
		try {
			String rimode = "";			
			String rivales = "";
			if (MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(12)) {
				rimode = MainFrame.getInstance().getRefereePointsKataAppRed().get(12).getScorer();			
				rivales = MainFrame.getInstance().getRefereePointsKataAppRed().get(12).getScoreName();			
				
				ArrayList<String> judgerows = new ArrayList<String>(Arrays.asList((rivales.substring(0, rivales.indexOf(":")).replace(":", "").split(","))));
							
				ArrayList<String> rivaleslist = new ArrayList<String>(Arrays.asList((rivales.substring(rivales.indexOf(":")+1, rivales.length()).replace(":", "").split(","))));
				
				if (rivales.indexOf("|")>-1) {
					rivaleslist = new ArrayList<String>(Arrays.asList((rivales.substring(rivales.indexOf(":")+1, rivales.indexOf("|")).replace(":", "").split(","))));
				}
						
				BigDecimal score = new BigDecimal(0);
				
				if (rivaleslist.size()>0) {
					for (int i=0; i<rivaleslist.size(); i++) {
						if (rivaleslist.get(i).equals("1")) {
							BigDecimal dscore = new BigDecimal(IWUFHelper.ZERO_SCORE);
							score = score.add(dscore);		
						}			
					}										
					total = String.join(";", rivaleslist);
				}
				
			}
			
		} catch (Exception ex) {}
		return total;		
	}
	
	
	/**
	 * Returns the three raw group C judge texts with ',' turned into ';', joined by '|';
	 * parseSectionParens reverses the separator change.
	 */
	public String serializeGroupC() {
		String total = "";
		try {
			
			if (hasGroupCScores()) {
				String rc1vales = MainFrame.getInstance().getRefereePointsKataAppRed().get(9).getScoreName();
				String rc2vales = MainFrame.getInstance().getRefereePointsKataAppRed().get(10).getScoreName();
				String rc3vales = MainFrame.getInstance().getRefereePointsKataAppRed().get(11).getScoreName();
				
				total += rc1vales.replace(",", ";");
				total += "|"+rc2vales.replace(",", ";");
				total += "|"+rc3vales.replace(",", ";");
			}
			
		} catch (Exception ex) {}
		return total;
	}
	
	/**
	 * Returns judge 12's text with ',' turned into ';', followed by '|' and its sanitized comment.
	 * A missing entry or comment throws and leaves only what was built so far.
	 */
	public String serializeRiWithMode() {
		String total = "";
		try {
			String rivales = MainFrame.getInstance().getRefereePointsKataAppRed().get(12).getScoreName();			
			
			total += rivales.replace(",", ";");
			total+="|"+InputValidator.sanitizeForFileName(MainFrame.getInstance().getRefereePointsKataAppRed().get(12).getComment().trim());
		} catch (Exception ex) {}
		return total;
	}
	
	/**
	 * Returns judge 13's raw text unchanged, or an empty string when there is no entry.
	 */
	public String serializeHj() {
		String total = "";
		try {
			String rivales = MainFrame.getInstance().getRefereePointsKataAppRed().get(13).getScoreName();		
			total += rivales;
		} catch (Exception ex) {}
		return total;
	}
	

	
	/**
	 * Adds the group A, B and C totals and the hj adjustment, then subtracts the ri total. Any
	 * part that is empty or not a decimal is skipped. For example, 4.80 + 8.600 + 1.30 - 0 +
	 * (-0.100) = 14.600. checkHJ affects only groups A, B and C.
	 */
	public String totalScore(boolean checkHJ) {		
        String total = "";
        String totala = groupATotal(false, checkHJ);
        String totalb = groupBTotal(checkHJ);
        String totalc = groupCTotal(false, checkHJ);
        String totalri = riTotal(false);
        String totalhj = hjTotal(false);
        
        BigDecimal totalscore = new BigDecimal(0);
        
                    	
    	if (!totala.equals("")) {
    		try {
    			BigDecimal totalascorea  = new BigDecimal(totala.replace(",", "."));
    			totalscore = totalscore.add(totalascorea);
    		} catch (Exception ex){}
    	}
    	
    	if (!totalb.equals("")) {
    		try {
    			BigDecimal totalascoreb  = new BigDecimal(totalb.replace(",", "."));
    			totalscore = totalscore.add(totalascoreb);
    		} catch (Exception ex){}
    	}
    	
    	if (!totalc.equals("")) {
    		try {
    			BigDecimal totalascorec  = new BigDecimal(totalc.replace(",", "."));
    			totalscore = totalscore.add(totalascorec);
    		} catch (Exception ex){}
    	}
    	
    	if (!totalri.equals("")) {
    		try {
    			BigDecimal totalascoreri  = new BigDecimal(totalri.replace(",", "."));
    			totalscore = totalscore.subtract(totalascoreri);
    		} catch (Exception ex){}
    	}
    	
    	if (!totalhj.equals("")) {
    		try {
    			BigDecimal totalascorehj  = new BigDecimal(totalhj.replace(",", "."));
    			totalscore = totalscore.add(totalascorehj);
    		} catch (Exception ex){}
    	}
    	
    	total = threeDecimals.format(totalscore).replace(",", ".");
    	try {
			total = String.format("%.3f",Double.parseDouble(total.replace(",", ".")));
		} catch (Exception ex) {}
    	
		return total;
	}
	
	
	// scores text
	public static String renderResultHtml(String sother, String rank, String total, String totala, String totalb, String totalc, String ded, boolean isshowfight) {
						
		String scores = "";
		try {
			
			try {
				// Normalizes the total to three places, so '14.6' becomes '14.600'.
				total = String.format("%.3f",Double.parseDouble(total.replace(",", "."))).replace(",", ".");
			} catch (Exception ex) {}
			
			ArrayList<String> totalscores  = parseBraceStrings(sother);
			
			String totalA = "0";
			String totalB = "0";
			String totalC = "0";
			String totalRI = "0";
			String totalHJ = "0";
			if (totalscores.size()>0) totalA = totalscores.get(0);	
			if (totalscores.size()>1) totalB = totalscores.get(1);	
			if (totalscores.size()>2) totalC = totalscores.get(2);	
			if (totalscores.size()>3) totalRI = totalscores.get(3);	
			if (totalscores.size()>4) totalHJ = totalscores.get(4);	
				
			
			// Non-empty arguments take priority over the totals stored in the string.
			if (!totala.equals("")) {
				totalA = totala;
			}
			
			if (!totalb.equals("")) {
				totalB = totalb;
			}
			
			if (!totalc.equals("")) {
				totalC = totalc;
			}
			
			if (!ded.equals("")) {
				totalHJ = ded;
			}
				
				ArrayList<String> deductions  = parseBracketStrings(sother);
				
				// Without a [...] section, only the rank row is produced.
				if (deductions.size()>0) {
					
					scores+="<tr>";
					scores+="<td border=\"1\" align=\"center\"  bgcolor=\"#333333\">A</td>";	
					
					scores+="<td border=\"1\" align=\"left\" colspan=\"5\">"+((deductions.get(0).replace(";", " ")))+"</td>";
					scores+="<td border=\"1\" align=\"center\" bgcolor=\"#333333\">"+totalA+"</td>"; 
					
					scores+="</tr>";
					
					String[] bscores = new String[]{};
					// Dropped judges are struck through only when every B value is non-zero, so a
					// panel with an empty or zero cell shows no struck cells.
					boolean hascrossedindex = true;
					try {
						bscores = deductions.get(1).split(";");
						
						for (int i=0; i<bscores.length; i++) {
							if (!isNonZeroScore(bscores[i])) {
								hascrossedindex = false;
								break;
							}
						}
						
					} catch (Exception ex) {}
					
					if (bscores != null) {
						
						// These are the judge positions from the first (...) section, the extremes
						// chosen by groupBDeductionIndexes; their cells are struck through in red.
						ArrayList<Integer> crossindex  = parseParenInts(sother);
						
						ArrayList<String> bscoreshtml = new ArrayList<String>();
		        		String scoreb1str = "";
		        		String scoreb2str = "";
		        		String scoreb3str = "";
		        		String scoreb4str = "";
		        		String scoreb5str = "";
		        		
						scores+="<tr>";
						
						scores+="<td border=\"1\" align=\"center\"  bgcolor=\"#333333\">B</td>";
				            
			            if (bscores.length>0) {
			            	if (isNonZeroScore(bscores[0])) {
			            		if (crossindex.contains(1) && hascrossedindex) {
				            		scoreb1str+="<td border=\"1\" align=\"center\"><strike style=\"color: red;\">"+bscores[0]+"</strike></td>";
				            	} else {
				            		scoreb1str+="<td border=\"1\" align=\"center\">"+bscores[0]+"</td>";
				            	}
			            	} else {
			            		scoreb1str+="<td border=\"1\" align=\"center\"></td>";
			            	}
			            } else {
			            	scoreb1str+="<td border=\"1\" align=\"center\"></td>";
			            }
			            
			            if (bscores.length>1) {
			            	if (isNonZeroScore(bscores[1])) {
				            	if (crossindex.contains(2) && hascrossedindex) {
				            		scoreb2str+="<td border=\"1\" align=\"center\"><strike style=\"color: red;\">"+bscores[1]+"</strike></td>";
				            	} else {
				            		scoreb2str+="<td border=\"1\" align=\"center\">"+bscores[1]+"</td>";
				            	}
			            	} else {
			            		scoreb2str+="<td border=\"1\" align=\"center\"></td>";
			            	}
			            } else {
			            	scoreb2str+="<td border=\"1\" align=\"center\"></td>";
			            }
			            
			            if (bscores.length>2) {
			            	if (isNonZeroScore(bscores[2])) {
				            	if (crossindex.contains(3) && hascrossedindex) {
				            		scoreb3str+="<td border=\"1\" align=\"center\"><strike style=\"color: red;\">"+bscores[2]+"</strike></td>";
				            	} else {
				            		scoreb3str+="<td border=\"1\" align=\"center\">"+bscores[2]+"</td>";
				            	}
			            	} else {
			            		scoreb3str+="<td border=\"1\" align=\"center\"></td>";
			            	}
			            } else {
			            	scoreb3str+="<td border=\"1\" align=\"center\"></td>";
			            }
			            
			            if (bscores.length>3) {
			            	if (isNonZeroScore(bscores[3])) {
				            	if (crossindex.contains(4) && hascrossedindex) {
				            		scoreb4str+="<td border=\"1\" align=\"center\"><strike style=\"color: red;\">"+bscores[3]+"</strike></td>";
				            	} else {
				            		scoreb4str+="<td border=\"1\" align=\"center\">"+bscores[3]+"</td>";
				            	}
			            	} else {
			            		scoreb4str+="<td border=\"1\" align=\"center\"></td>";
			               	}
			            } else {
			            	scoreb4str+="<td border=\"1\" align=\"center\"></td>";
			            }
			            
			            if (bscores.length>4) {
			            	if (isNonZeroScore(bscores[4])) { 
				            	if (crossindex.contains(5) && hascrossedindex) {
				            		scoreb5str+="<td border=\"1\" align=\"center\"><strike style=\"color: red;\">"+bscores[4]+"</strike></td>";
				            	} else {
				            		scoreb5str+="<td border=\"1\" align=\"center\">"+bscores[4]+"</td>";
				            	}
			            	} else {
			            		scoreb5str+="<td border=\"1\" align=\"center\"></td>";
			            	}
			            } else {
			            	scoreb5str+="<td border=\"1\" align=\"center\"></td>";
			            }
		            
		            bscoreshtml.add(scoreb1str);
		            bscoreshtml.add(scoreb2str);
		            bscoreshtml.add(scoreb3str);
		            bscoreshtml.add(scoreb4str);
		            bscoreshtml.add(scoreb5str);

		            if (isshowfight) { // randomize for display
                    	Collections.shuffle(bscoreshtml);
                    }         
		            
		            for (int i=0; i<bscoreshtml.size(); i++) {
		            	scores+=bscoreshtml.get(i);
		            }
		            
					scores+="<td border=\"1\" align=\"center\" bgcolor=\"#333333\">"+totalB+"</td>";
					
					scores+="</tr>";
					
				} else { // empty scores
					scores+="<tr>";
					scores+="<td border=\"1\" align=\"center\"  bgcolor=\"#333333\">B</td>";	
					scores+="<td border=\"1\" align=\"center\"></td>";						
					scores+="<td border=\"1\" align=\"center\"></td>";						
					scores+="<td border=\"1\" align=\"center\"></td>";						
					scores+="<td border=\"1\" align=\"center\"></td>";						
					scores+="<td border=\"1\" align=\"center\"></td>";
					
					scores+="<td border=\"1\" align=\"center\" bgcolor=\"#333333\">"+totalB+"</td>";
					
					scores+="</tr>";
				}
			
				String[] cscores = new String[]{};
				
				try {
					cscores = deductions.get(2).split(";");
				} catch (Exception ex) {}
				
				if (cscores.length>0) {
				
					scores+="<tr>";
					scores+="<td border=\"1\" align=\"center\"  bgcolor=\"#333333\">C</td>";	
	
					scores+="<td border=\"1\" align=\"left\" colspan=\"5\">";
					
					// On the show-fight screen each flag is drawn as an image 1.2 times the
					// configured font size, with a line break after every ten. Elsewhere, items
					// are numbered from 1 and separated by ' | ', and rejected ones are struck
					// through in red.
					if (isshowfight) {
						
						int fontsize = ShowFightWindow.fallbackFontSize;
						try {
							// Falls back to the window's default size when the setting is not a
							// number.
							fontsize = Integer.parseInt(AppSettings.getShowFightFontSize());
						} catch (Exception ex) {
							fontsize = ShowFightWindow.fallbackFontSize;
						}
						
						File pos = new File("images/protest-pos120.png");
						File neg = new File("images/protest-neg120.png");
						
						for (int i=0; i<cscores.length; i++) {
							if (cscores[i] != null && !cscores[i].trim().equals("")) {
								if (i>0&&i%10==0) scores+="<br>";
								if (cscores[i].equals("1")) {									
									scores+="<img src=\"file:"+pos.getPath()+"\" border=\"0\" width="+fontsize*1.2+" height="+fontsize*1.2+">";
								} else {
									scores+="<img src=\"file:"+neg.getPath()+"\" border=\"0\" width="+fontsize*1.2+" height="+fontsize*1.2+">";
								}
							}
						}
					} else {
						for (int i=0; i<cscores.length; i++) {
							if (cscores[i] != null && !cscores[i].trim().equals("")) {
								if (i>0) {
									scores+=" | ";
								}
								
								if (cscores[i].equals("1")) {
									scores+=(i+1)+"";
								} else {
									scores+="<strike style=\"color: red;\">"+(i+1)+"</strike>";
								}
							}
						}
					}
					scores+="</td>";
					
					scores+="<td border=\"1\" align=\"center\" bgcolor=\"#333333\">"+totalC+"</td>";
					
					scores+="</tr>";
					
				}
			}
			
			
			scores+="<tr>";
			scores+="<td border=\"1\" align=\"center\"  bgcolor=\"#333333\">Rank</td>";
			scores+="<td border=\"1\" align=\"center\"><span style=\"color: yellow;\">"+rank+"</span></td>";
			scores+="<td border=\"1\" align=\"center\" colspan=\"3\"  bgcolor=\"#333333\">ADD. DEDUCTION / SCORE</td>";		
			scores+="<td border=\"1\" align=\"center\" style=\"color: red;\">"+totalHJ+"</td>";			
			scores+="<td border=\"1\" align=\"center\" style=\"color: red;\" bgcolor=\"#333333\"><span style=\"color: yellow;\">"+total+"</span></td>";
			scores+="</tr>";
		} catch (Exception ex) {
			
			scores =  "";
						
			scores+="<tr>";
			scores+="<td border=\"1\" align=\"center\" bgcolor=\"#333333\">GROUP</td>";
			scores+="<td border=\"1\" align=\"left\" colspan=\"5\" bgcolor=\"#333333\">SCORES / DEDUCTION</td>";							
			scores+="<td border=\"1\" align=\"center\" bgcolor=\"#333333\">TOTAL</td>";
			scores+="</tr>";
			
			scores+="<tr>";
			scores+="<td border=\"1\" align=\"center\"  bgcolor=\"#333333\">Rank</td>";
			scores+="<td border=\"1\" align=\"center\"><span style=\"color: yellow;\">"+rank+"</span></td>";
			scores+="<td border=\"1\" align=\"center\" colspan=\"3\"  bgcolor=\"#333333\">ADD. DEDUCTION / SCORE</td>";		
			scores+="<td border=\"1\" align=\"center\" style=\"color: red;\">0</td>";			
			scores+="<td border=\"1\" align=\"center\" style=\"color: red;\" bgcolor=\"#333333\"><span style=\"color: yellow;\">"+total+"</span></td>";
			scores+="</tr>";
		}

		return scores;
	}
	
	/**
	 * Writes a plain-text summary of a score string to the application logger. Dropped B judges
	 * and rejected C items appear in parentheses, for example 'GROUP B: 8.50|(8.90)|8.60'. A
	 * string with fewer than three [...] fields throws and silently ends logging at that point.
	 */
	public void logScores(String sother, String total, String mode, String allscores) {
		try {
			try {
				total = String.format("%.3f",Double.parseDouble(total.replace(",", "."))).replace(",", ".");
			} catch (Exception ex){}
			
			MainFrame.getInstance().getLogger2().info("---"+event.getIwufStyle()+"---------------------------");
			MainFrame.getInstance().getLogger2().info(category.getCategoryName()+": "+this.athleteName);		
			
			// The totals default to '0' when the {...} section has fewer fields.
			ArrayList<String> totalscores  = parseBraceStrings(sother);
			
			String totalA = "0";
			String totalB = "0";
			String totalC = "0";
			String totalRI = "0";
			String totalHJ = "0";
			if (totalscores.size()>0) totalA = totalscores.get(0);	
			if (totalscores.size()>1) totalB = totalscores.get(1);	
			if (totalscores.size()>2) totalC = totalscores.get(2);	
			if (totalscores.size()>3) totalRI = totalscores.get(3);	
			if (totalscores.size()>4) totalHJ = totalscores.get(4);	
			
			ArrayList<String> deductions  = parseBracketStrings(sother);
			
			MainFrame.getInstance().getLogger2().info("GROUP A: "+(deductions.get(0).replace(";", " ")));
			MainFrame.getInstance().getLogger2().info("TOTAL A: "+totalA);
			
			String[] bscores = deductions.get(1).split(";");
			ArrayList<Integer> crossindex  = parseParenInts(sother);
			String bscorestxt = ""; 
			if (bscores != null) {				
				if (bscores.length>0) {
					if (crossindex.contains(1))  bscorestxt += "("+bscores[0]+")"; else bscorestxt += bscores[0];
				}
				if (bscores.length>1) {
					if (crossindex.contains(2))  bscorestxt += "|("+bscores[1]+")"; else bscorestxt += "|"+bscores[1];
				}
				if (bscores.length>2) {
					if (crossindex.contains(3))  bscorestxt += "|("+bscores[2]+")"; else bscorestxt += "|"+bscores[2];
				}
				if (bscores.length>3) {
					if (crossindex.contains(4))  bscorestxt += "|("+bscores[3]+")"; else bscorestxt += "|"+bscores[3];
				}
				if (bscores.length>4) {
					if (crossindex.contains(5))  bscorestxt += "|("+bscores[4]+")"; else bscorestxt += "|"+bscores[4];
				}
			}
			
			MainFrame.getInstance().getLogger2().info("GROUP B: "+bscorestxt);
			MainFrame.getInstance().getLogger2().info("TOTAL B: "+totalB);
			
			String[] cscores = deductions.get(2).split(";");
			if (cscores.length>0) {
				String cscorestxt = "";
				for (int i=0; i<cscores.length; i++) {
					if (i>0) {
						cscorestxt +=" | ";
					}
					
					if (cscores[i].equals("1")) { // rejected items are shown in parentheses
						cscorestxt +=(i+1)+"";								
					} else {
						cscorestxt +="("+(i+1)+")";
					}
				}
				MainFrame.getInstance().getLogger2().info("GROUP C: "+cscorestxt);
				MainFrame.getInstance().getLogger2().info("TOTAL C: "+totalC);
			}			
			
			MainFrame.getInstance().getLogger2().info("ADD. DEDUCTION / SCORE: "+totalHJ);
			MainFrame.getInstance().getLogger2().info("TOTAL: "+total);	
			MainFrame.getInstance().getLogger2().info("All Scores: "+allscores);
		} catch (Exception ex) {}
		
	}
	
	
	
	// one table row with the group B judge scores: NAME / B1 / B2 / B3 / B4 / B5 / TOTAL, optionally preceded by a header row
	public static String renderJudgeRowHtml(String sother, String name, int index, String classname, boolean showheader) {
						
		String scores = "";
		try {
						
			ArrayList<String> totalscores  = parseBraceStrings(sother);
			String totalB = "0";
			if (totalscores.size()>1) totalB = totalscores.get(1);	
			
			ArrayList<String> deductions  = parseBracketStrings(sother);
			
			
			if (deductions.size()>0) {		
				
				String[] bscores = new String[]{};
				boolean hascrossedindex = true;
				try {
					bscores = deductions.get(1).split(";");
					
					for (int i=0; i<bscores.length; i++) {
						if (!isNonZeroScore(bscores[i])) {
							hascrossedindex = false;
							break;
						}
					}
					
				} catch (Exception ex) {}
				
				if (bscores != null) {
					
					ArrayList<Integer> crossindex  = parseParenInts(sother);
					
					// Each cell carries the id table_b_judgescores_<index>_j1 to _j5 so it can be
					// addressed on its own. Unlike renderResultHtml, the cell order is never
					// shuffled.
					ArrayList<String> bscoreshtml = new ArrayList<String>();
	        		String scoreb1str = "";
	        		String scoreb2str = "";
	        		String scoreb3str = "";
	        		String scoreb4str = "";
	        		String scoreb5str = "";
	        		
	        		if (showheader) {
			    		scores+="<tr "+classname+">";
			    		scores+="<td border=\"1\" align=\"center\"  bgcolor=\"#333333\">NAME</td>";
			    		scores+="<td border=\"1\" align=\"center\"  bgcolor=\"#333333\">B1</td>";
			    		scores+="<td border=\"1\" align=\"center\"  bgcolor=\"#333333\">B2</td>";
			    		scores+="<td border=\"1\" align=\"center\"  bgcolor=\"#333333\">B3</td>";
			    		scores+="<td border=\"1\" align=\"center\"  bgcolor=\"#333333\">B4</td>";
			    		scores+="<td border=\"1\" align=\"center\"  bgcolor=\"#333333\">B5</td>";
			    		scores+="<td border=\"1\" align=\"center\"  bgcolor=\"#333333\">TOTAL</td>";
						
			    		scores+="</tr>";
	        		}
	        		
					scores+="<tr "+classname+">";
					
	        		// The name cell is prepended to the first judge cell's text, so it stays first
	        		// in the row.
	        		scoreb1str+="<td border=\"1\" align=\"left\">"+name.toUpperCase()+"</td>";
		            
		            if (bscores.length>0) {
		            	if (isNonZeroScore(bscores[0])) {
		            		if (crossindex.contains(1) && hascrossedindex) {
			            		scoreb1str+="<td border=\"1\" align=\"center\" id=\"table_b_judgescores_"+index+"_j1\"><strike style=\"color: red;\">"+bscores[0]+"</strike></td>";
			            	} else {
			            		scoreb1str+="<td border=\"1\" align=\"center\" id=\"table_b_judgescores_"+index+"_j1\">"+bscores[0]+"</td>";
			            	}
		            	} else {
		            		scoreb1str+="<td border=\"1\" align=\"center\" id=\"table_b_judgescores_"+index+"_j1\"></td>";
		            	}
		            } else {
		            	scoreb1str+="<td border=\"1\" align=\"center\" id=\"table_b_judgescores_"+index+"_j1\"></td>";
		            }
		            
		            if (bscores.length>1) {
		            	if (isNonZeroScore(bscores[1])) {
			            	if (crossindex.contains(2) && hascrossedindex) {
			            		scoreb2str+="<td border=\"1\" align=\"center\" id=\"table_b_judgescores_"+index+"_j2\"><strike style=\"color: red;\">"+bscores[1]+"</strike></td>";
			            	} else {
			            		scoreb2str+="<td border=\"1\" align=\"center\" id=\"table_b_judgescores_"+index+"_j2\">"+bscores[1]+"</td>";
			            	}
		            	} else {
		            		scoreb2str+="<td border=\"1\" align=\"center\" id=\"table_b_judgescores_"+index+"_j2\"></td>";
		            	}
		            } else {
		            	scoreb2str+="<td border=\"1\" align=\"center\" id=\"table_b_judgescores_"+index+"_j2\"></td>";
		            }
		            
		            if (bscores.length>2) {
		            	if (isNonZeroScore(bscores[2])) {
			            	if (crossindex.contains(3) && hascrossedindex) {
			            		scoreb3str+="<td border=\"1\" align=\"center\" id=\"table_b_judgescores_"+index+"_j3\"><strike style=\"color: red;\">"+bscores[2]+"</strike></td>";
			            	} else {
			            		scoreb3str+="<td border=\"1\" align=\"center\" id=\"table_b_judgescores_"+index+"_j3\">"+bscores[2]+"</td>";
			            	}
		            	} else {
		            		scoreb3str+="<td border=\"1\" align=\"center\" id=\"table_b_judgescores_"+index+"_j3\"></td>";
		            	}
		            } else {
		            	scoreb3str+="<td border=\"1\" align=\"center\" id=\"table_b_judgescores_"+index+"_j3\"></td>";
		            }
		            
		            if (bscores.length>3) {
		            	if (isNonZeroScore(bscores[3])) {
			            	if (crossindex.contains(4) && hascrossedindex) {
			            		scoreb4str+="<td border=\"1\" align=\"center\" id=\"table_b_judgescores_"+index+"_j4\"><strike style=\"color: red;\">"+bscores[3]+"</strike></td>";
			            	} else {
			            		scoreb4str+="<td border=\"1\" align=\"center\" id=\"table_b_judgescores_"+index+"_j4\">"+bscores[3]+"</td>";
			            	}
		            	} else {
		            		scoreb4str+="<td border=\"1\" align=\"center\" id=\"table_b_judgescores_"+index+"_j4\"></td>";
		            	}
		            } else {
		            	scoreb4str+="<td border=\"1\" align=\"center\" id=\"table_b_judgescores_"+index+"_j4\"></td>";
		            }
		            
		            if (bscores.length>4) {
		            	if (isNonZeroScore(bscores[4])) { 
			            	if (crossindex.contains(5) && hascrossedindex) {
			            		scoreb5str+="<td border=\"1\" align=\"center\" id=\"table_b_judgescores_"+index+"_j5\"><strike style=\"color: red;\">"+bscores[4]+"</strike></td>";
			            	} else {
			            		scoreb5str+="<td border=\"1\" align=\"center\" id=\"table_b_judgescores_"+index+"_j5\">"+bscores[4]+"</td>";
			            	}
		            	} else {
		            		scoreb5str+="<td border=\"1\" align=\"center\" id=\"table_b_judgescores_"+index+"_j5\"></td>";
		            	}
		            } else {
		            	scoreb5str+="<td border=\"1\" align=\"center\" id=\"table_b_judgescores_"+index+"_j5\"></td>";
		            }
		             
		            bscoreshtml.add(scoreb1str);
		            bscoreshtml.add(scoreb2str);
		            bscoreshtml.add(scoreb3str);
		            bscoreshtml.add(scoreb4str);
		            bscoreshtml.add(scoreb5str);
		            
		            for (int i=0; i<bscoreshtml.size(); i++) {
		            	scores+=bscoreshtml.get(i);
		            }
		            
					scores+="<td border=\"1\" align=\"center\" bgcolor=\"#333333\">"+totalB+"</td>";
					
					scores+="</tr>";
					
				}
			
			}
		} catch (Exception ex) {
		}

		return scores;
	}
	
	
	/**
	 * Returns an empty string until the required groups are present: A unless difficulty type 3, B
	 * always, and C only for type 1. The totals section holds A;B;C;ri;hj with '0' for any empty
	 * part, for example '{4.80;8.600;1.30;0;-0.100}'.
	 */
	public String buildScoreString(boolean hj) {
		
		String scorestring = "";
		
		try {
			
			if ( (event.getIwufDifficulty()==IWUFHelper.SM_TYPE_3 || hasGroupAScores()) &&
					hasGroupBScores() && (event.getIwufDifficulty()==IWUFHelper.SM_TYPE_3 || event.getIwufDifficulty()==IWUFHelper.SM_TYPE_2 || hasGroupCScores())) {
				
				String total = totalScore(hj);

				String totalA = groupATotal(false, hj);
				String totalB = groupBTotal(hj);
				String totalC = groupCTotal(false, hj);
				String totalRI = riTotal(false);
				String totalHJ = hjTotal(false);
				
				if (totalA.equals("")) totalA = "0";
				if (totalB.equals("")) totalB = "0";
				if (totalC.equals("")) totalC = "0";
				if (totalRI.equals("")) totalRI = "0";
				if (totalHJ.equals("")) totalHJ = "0";
				
				String scoresall = "";
				scoresall+=totalA+";"; 
				scoresall+=totalB+";";
				scoresall+=totalC+";";
				scoresall+=totalRI+";";
				scoresall+=totalHJ;
			
				String allscoresA = groupACodes(hj);
				String allscoresB = groupBScoresText(hj);
				String allscoresC = groupCCodes(hj);
				String allscoresRI = riValuesText();
				String allscoresHJ = hjTotal(false);
				
				String scoresties = "";
				// Group value section: the A codes, B scores, C flags, ri flags and hj total,
				// separated by '|'; parseBracketStrings reads them back by position.
				scoresties+=allscoresA+"|"; 
				scoresties+=allscoresB+"|";
				scoresties+=allscoresC+"|";
				scoresties+=allscoresRI+"|";
				scoresties+=allscoresHJ;
				
				// The dropped-judge positions for the (...) section; they are empty with three B
				// judges.
				String crossindexB = groupBDeductionIndexes(hj);
				
				String allscores = "";
				allscores+="["+serializeGroupA()+"]";
				// Unlike in saveScores, the raw B section here also follows the hj flag.
				allscores+="{"+groupBScoresText(hj)+"}";
				allscores+="("+serializeGroupC()+")";
				allscores+="°"+serializeRiWithMode()+"^";
				allscores+="*"+serializeHj()+"~";
				allscores+="%"+event.getIwufStyle()+"$";
				
				
				// [group values]{group totals}(dropped B judges)§raw judge values
				scorestring = "["+scoresties+"]{"+scoresall+"}("+crossindexB+")§"+allscores;
				
			}			
		} catch (Exception ex) {}
		
		return scorestring;
	}
	
	/**
	 * Saves directly when the same completeness rule as buildScoreString holds, and otherwise only
	 * after a yes/no confirmation. The stored value is the HTML rows followed by the score string,
	 * always built with the hj override on. The result is also logged, printed and captured as a
	 * screenshot.
	 */
	public void saveScores() {

		try {
			
			boolean saveok = false;
			
			if ((event.getIwufDifficulty()==IWUFHelper.SM_TYPE_3||hasGroupAScores()) && hasGroupBScores() && (event.getIwufDifficulty()==IWUFHelper.SM_TYPE_3||event.getIwufDifficulty()==IWUFHelper.SM_TYPE_2||hasGroupCScores())) {
												
				saveok = true;
				
			} else {				
				if (GenericYesNoOption.option("Scores are incomplete!\nDo you want to save?") == JOptionPane.YES_OPTION) {
					saveok = true;
				}
			}
			
			if (saveok) { 

				String total = totalScore(true);
				
				String totalA = groupATotal(false, true);
				String totalB = groupBTotal(true);
				String totalC = groupCTotal(false, true);
				String totalRI = riTotal(false);
				String totalHJ = hjTotal(false);
				
				if (totalA.equals("")) totalA = "0";
				if (totalB.equals("")) totalB = "0";
				if (totalC.equals("")) totalC = "0";
				if (totalRI.equals("")) totalRI = "0";
				if (totalHJ.equals("")) totalHJ = "0";
				
				String scoresall = "";
				scoresall+=totalA+";"; 
				scoresall+=totalB+";";
				scoresall+=totalC+";";
				scoresall+=totalRI+";";
				scoresall+=totalHJ;
			
				String allscoresA = groupACodes(true);
				String allscoresB = groupBScoresText(true);
				String allscoresC = groupCCodes(true);
				String allscoresRI = riValuesText();
				String allscoresHJ = hjTotal(false);
				
				String scoresties = "";
				scoresties+=allscoresA+"|"; 
				scoresties+=allscoresB+"|";
				scoresties+=allscoresC+"|";
				scoresties+=allscoresRI+"|";
				scoresties+=allscoresHJ;
				
				String crossindexB = groupBDeductionIndexes(true);
				
				String allscores = "";
				allscores+="["+serializeGroupA()+"]";
				// The raw B section uses the judges' own values regardless of hj, so reloading
				// restores their entries rather than the override.
				allscores+="{"+groupBScoresText(false)+"}";
				allscores+="("+serializeGroupC()+")";
				allscores+="°"+serializeRiWithMode()+"^";
				allscores+="*"+serializeHj()+"~";
				allscores+="%"+event.getIwufStyle()+"$";
				
				// The rank and group overrides are left empty, so the HTML reads every total from
				// the score string itself.
				String html = renderResultHtml("["+scoresties+"]{"+scoresall+"}("+crossindexB+")§"+allscores, "", total, "", "", "", "", false);
				
				String mode = event.getIwufStyle();
				logScores("["+scoresties+"]{"+scoresall+"}("+crossindexB+")§"+allscores, total, mode, allscores);
				
				System.out.println("["+scoresties+"]{"+scoresall+"}("+crossindexB+")§"+allscores);
				// Stored under the athlete name as the HTML rows immediately followed by the score
				// string.
				pointsService.setScoresByName(athleteName, html+"["+scoresties+"]{"+scoresall+"}("+crossindexB+")§"+allscores);
				
				try {
                
					File file2 = new File("log/katapp_screenshots");
					if (!file2.exists()) file2.mkdirs();	
					
					ImageUtils.saveComponentAsImageFull(this, "log/katapp_screenshots", DateUtils.currentDateTimeFileName()+".jpg");
    			
                } catch (Exception e) {
                	e.printStackTrace();
                }
				
			} else {
				// Reached only when the confirmation is declined.
				new MessageDialog("Scores are incomplete!");
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Runs the save button's listener, including its check for a non-empty map and athlete name.
	 */
	public void clickSave() {
		saveButton.doClick();
	}	
	
	
	
	
	/**
	 * A double click on the values cell of a judge row opens an input dialog filled with the text
	 * shown. Rows whose label maps outside 1–13 are ignored.
	 */
	private void tableMouseClicked(final java.awt.event.MouseEvent evt) {
		if (evt.getClickCount()==2) {
			java.awt.Point p = evt.getPoint();

			int rowNumber = scoreTable.rowAtPoint(p);
			int colnumber = scoreTable.columnAtPoint(p);
			
			try {
				String judgestr = scoreTable.getValueAt(rowNumber, 0).toString();
				int judge = IWUFHelper.getRefereeIndex(judgestr);
				
				if (judge>0&&judge<14) {
					
					// edit score manually
					if (colnumber==1) {						
						String values  = JOptionPane.showInputDialog(IWUFHelper.getRefereeName(judge) + " "+columnNames.get(colnumber), scoreTable.getValueAt(rowNumber,colnumber));
						if (values!=null) {							
							// Input is brought to the stored form: ';' becomes ',', spaces are
							// removed and letters are upper-cased, so '8; 5' becomes '8,5'.
							values = values.replace(";", ",");
							String scorer = event.getIwufStyle();
							// A judge without an entry makes get return null, and the exception is
							// swallowed. The change appears on the next refresh.
							MainFrame.getInstance().getRefereePointsKataAppRed().get(judge).setScorer(scorer);							
							MainFrame.getInstance().getRefereePointsKataAppRed().get(judge).setScoreName(values.replace(" ", "").trim().toUpperCase());	
						}						
					} 
				}								
			} catch (Exception ex) {}
		}
	}
			
	
	/**
	 * Returns 1 when the first result ranks higher, 2 when the second does, and 0 on a full tie or
	 * when either string is empty. Difficulty type 1 compares the C total first, then B, then the
	 * lowest B judge value; other types start with B. For example, equal B totals of 8.600 with
	 * lowest values 8.5 and 8.4 give 1.
	 */
	public static int compareResults(CompetitionSettings catevent, String sothers1, String sothers2) {		
		if (!sothers1.equals("")&&!sothers2.equals("")) {
			
			ArrayList<String> totals1  = parseBraceStrings(sothers1);
			ArrayList<String> totals2  = parseBraceStrings(sothers2);
		
			String totalB1 = ""; 
			String totalB2 = "";
			if (totals1.size()>1) {
				totalB1 = totals1.get(1);	
			}
			if (totals2.size()>1) {
				totalB2 = totals2.get(1);	
			}
			
			BigDecimal totalascoreb1 = new BigDecimal(0);	
			BigDecimal totalascoreb2 = new BigDecimal(0);
			if (!totalB1.equals("")) {
				try {
	    			totalascoreb1  = new BigDecimal(totalB1.replace(",", "."));
	    		} catch (Exception ex){}
	    	}
			
			if (!totalB2.equals("")) {
				try {
	    			totalascoreb2  = new BigDecimal(totalB2.replace(",", "."));
	    		} catch (Exception ex){}
	    	}
			
			if (catevent.getIwufDifficulty()==IWUFHelper.SM_TYPE_1) {
				
				String totalC1 = ""; 
				String totalC2 = "";
				if (totals1.size()>2) {
					totalC1 = totals1.get(2);	
				}				
				if (totals2.size()>2) {
					totalC2 = totals2.get(2);	
				}
				
				BigDecimal totalascorec1 = new BigDecimal(0);	
				BigDecimal totalascorec2 = new BigDecimal(0);
				if (!totalC1.equals("")) {
					try {
						totalascorec1  = new BigDecimal(totalC1.replace(",", "."));
		    		} catch (Exception ex){}
		    	}
				if (!totalC2.equals("")) {
					try {
						totalascorec2  = new BigDecimal(totalC2.replace(",", "."));
		    		} catch (Exception ex){}
		    	}
				
				
				if (totalascorec1.compareTo(totalascorec2)>0) {
					return 1;
				} else if (totalascorec1.compareTo(totalascorec2)<0) {
					return 2;					
				}
				if (totalascoreb1.compareTo(totalascoreb2)>0) {
					return  1;					
				}	else if (totalascoreb1.compareTo(totalascoreb2)<0) {
					return  2;				
				}

				// Last tie-break: the result whose lowest single B value is higher wins.
				BigDecimal lowest1 = lowestScore(sothers1);
				BigDecimal lowest2 = lowestScore(sothers2);
				
				if (lowest1.compareTo(lowest2)>0) {
					return 1;
				} else if (lowest1.compareTo(lowest2)<0) {
					return 2;
				}
				
			} else {
				if (totalascoreb1.compareTo(totalascoreb2)>0) {
					return  1;					
				}	else if (totalascoreb1.compareTo(totalascoreb2)<0) {
					return  2;				
				}

				BigDecimal lowest1 = lowestScore(sothers1);
				BigDecimal lowest2 = lowestScore(sothers2);
				
				if (lowest1.compareTo(lowest2)>0) {
					return 1;
				} else if (lowest1.compareTo(lowest2)<0) {
					return 2;
				}
			}		
		} 
		
		return 0;
	}
	

	
	/**
	 * Returns false for empty text, for the six zero spellings listed, and for null through the
	 * caught exception; any other text counts as a score.
	 */
	public static boolean isNonZeroScore(String value) {
		try {
			if (value.equals("")) return false;
			if (value.equals("0")) return false;
			if (value.equals("0.0")) return false;
			if (value.equals("0,0")) return false;
			if (value.equals("0.00")) return false;
			if (value.equals("0,00")) return false;
		} catch (Exception ex) {
			return false;
		}		
		return true;
	}
	
	
	/**
	 * Draws every header cell as bold white text on black, centred, with a one-pixel empty border.
	 */
	private class HeaderCellRenderer extends JLabel implements TableCellRenderer {

		private static final long serialVersionUID = 8165804325982633815L;

		public HeaderCellRenderer() {
			setOpaque(true);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {
			// Configure the component with the specified value
			try {
				if (value != null) {				
					this.setText(value.toString());	
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			setFont(new Font("Dialog", Font.BOLD, 12));
			setForeground(Color.WHITE);
			setBackground(Color.BLACK);		
			setHorizontalAlignment(SwingConstants.CENTER);		
			
			Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setBorder(border);		
			
			return this;
		}

		/**
		 * These empty overrides skip layout and change notifications on each paint, as the stock
		 * Swing cell renderers do.
		 */
		public void validate() {}
		public void revalidate() {}
		protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {}
		public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {}
	}
	
}
