/*
 * Shows a score sheet for one competitor, with a red and a blue score for each referee, and sends
 * the finished result to a PointsDrawPanel2. The referee scores live in two maps held by
 * MainFrame, which addRefereeScore writes. The checker thread from startChecker runs refreshTable
 * on the Swing event thread every two seconds; each run copies those maps into redScores and
 * blueScores and rebuilds the table. The totals drop the extreme scores, and how many depends on
 * how many referees scored. The same dropped scores are shown in brackets in the table and struck
 * through in the HTML that is submitted. submitResult reads redScores, so it depends on a refresh
 * having run since the last score change, and the static parse methods read back the sections of
 * the string it builds.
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel2;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.core.model.ScoreRecord;
import org.belrerio.set.sound.SoundPlayer;
import org.belrerio.set.utils.NumberUtils;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;

public class ScorePanel2 extends JPanel{
	
	private static final long serialVersionUID = 3970362580306447158L;
	private JButton saveButton;
	private JButton disqualifyButton;
	private JXTable scoreTable;
	private DefaultTableModel tableModel;
	private Vector<String> columnNames;
	private Vector<Vector<Object>> rowData;
	private JLabel loadingLabel; 
	/**
	 * Thread started by startChecker, which replaces it only after the previous one has ended.
	 */
	private Thread refreshThread =null;
	
	/**
	 * Polled by the checker loop; once it is set, the loop exits after its current refresh and
	 * sleep, so stopping can take about two seconds.
	 */
	boolean stopRequested = false;
	private JLabel nameLabel;
	/**
	 * An empty string means no competitor; resetScores sets it that way, and the save button then
	 * does nothing.
	 */
	private String competitorName;
	private CategoryInfo category;
	private CompetitionSettings categoryEvent;
	private PointsDrawPanel2 pointsDraw;
	/**
	 * The constructor's settings override the pattern: no fraction digits are forced and extra
	 * ones are cut, not rounded, so 8.5 prints as "8.5", 9 as "9" and 7.456 as "7.45". The decimal
	 * separator follows the default locale, and the parse methods allow for this by turning commas
	 * into dots.
	 */
	private DecimalFormat scoreFormat=new DecimalFormat("#.00");

	private Vector<Vector<String>> recordedRows;
	
	/**
	 * Multipliers for the red and blue subtotals. They are public, but refreshTable sets both back
	 * to one on every pass, so a value set from outside lasts only until the next refresh.
	 */
	public BigDecimal redFactor=new BigDecimal("1");
	public BigDecimal blueFactor=new BigDecimal("1");
	
	/**
	 * Snapshot of the red scores by referee number, rebuilt by each refreshTable. As a TreeMap it
	 * iterates in ascending referee order, which the row order and scoresContiguous rely on.
	 */
	private TreeMap<Integer,BigDecimal> redScores=new TreeMap<Integer,BigDecimal>();
	private TreeMap<Integer,BigDecimal> blueScores=new TreeMap<Integer,BigDecimal>();
	
	/**
	 * True until the beep for a full table has played; resetScores arms it again.
	 */
	private boolean beepPending=true;
	
	
	public ScorePanel2(String competitorName,CategoryInfo category,PointsDrawPanel2 pointsDraw,CompetitionSettings categoryEvent){
		super();
		this.pointsDraw = pointsDraw;
		this.competitorName = competitorName;
		this.category = category;
		this.categoryEvent = categoryEvent;
		scoreFormat.setRoundingMode(RoundingMode.DOWN);
		scoreFormat.setGroupingUsed(true);
		scoreFormat.setMaximumFractionDigits(2);
		scoreFormat.setMinimumFractionDigits(0);
		
		Dimension screenSize=ScreenUtils.getScreenSize2();
		// Centres a 500 by 500 box on the screen; on a 1920 by 1080 screen the origin is (710,
		// 290).
		setBounds((screenSize.width-500)/2,(screenSize.height-500)/2,500,500);
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		
		try {
			// Blocks until the logo image has loaded or failed; an interrupt is ignored and
			// construction carries on.
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		
		// buildLayout puts scoreTable into a scroll pane, so initTable must run first.
		initTable();
		buildLayout();
	}
	
	
	private void buildLayout(){
		setLayout(new BorderLayout());

		nameLabel = new JLabel();
		nameLabel.setFont(new Font("Dialog", Font.BOLD, 14));
		nameLabel.setBackground(Color.BLACK);
		nameLabel.setForeground(Color.WHITE);
		nameLabel.setOpaque(true);
		
		add(nameLabel,BorderLayout.NORTH);
		
		
		add(new JScrollPane(scoreTable),BorderLayout.CENTER);
		
		JPanel psouth=new JPanel();
		saveButton = new JButton(Translator.translate("result.save.simple") + "/"+ Translator.translate("maindata.update"));
		saveButton.setIcon(new ImageIcon("images/Chart19.gif"));
		saveButton.addActionListener(new ActionListener(){
			
			@Override
			public void actionPerformed(ActionEvent arg0){
				// Submits only when at least one red score exists and a competitor name is set.
				if(MainFrame.getInstance().getRefereePointsKataAppRed().size()>0 && !competitorName.equals("")){
					submitResult();
				}
			}

		});

		disqualifyButton = new JButton("Disqualification");
		disqualifyButton.setIcon(new ImageIcon("images/delete.png"));
		disqualifyButton.addActionListener(new ActionListener(){
			
			@Override
			public void actionPerformed(ActionEvent arg0){
				// Sends a brace-format list of zeros in place of a scored result, in the section
				// parseBraceScores reads; there is no confirmation and no check of the name.
				pointsDraw.applyScores(competitorName,"{0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;}");
			}

		});

		
		loadingLabel =  new JLabel();
		loadingLabel.setHorizontalAlignment(SwingConstants.CENTER);

		// Three stacked rows: the save button, the loading indicator and the disqualification
		// button.
		psouth.setLayout(new GridLayout(3,1));
		psouth.add(saveButton);
		psouth.add(loadingLabel);
		psouth.add(disqualifyButton);
		
		add(psouth,BorderLayout.SOUTH);
	}
	
	public void initTable() {
		
		rowData = new Vector<Vector<Object>>();
		columnNames = new Vector<String>();
		columnNames.add("REF");
		// Draw mode 22 selects the KATA/BUNKAI headings and any other mode selects TEC/SHOW;
		// submitResult uses the same test for its row labels and log lines.
		if(categoryEvent.getDrawMode() == 22){
			columnNames.add("KATA");
			columnNames.add("BUNKAI");
			
		}else{
			columnNames.add("TEC");
			columnNames.add("SHOW");
		}

		tableModel = new DefaultTableModel(rowData,columnNames){

			private static final long serialVersionUID = -8822296919840822665L;

			// All three columns report String, and none is editable because the boolean array
			// starts all false; the arrays have three slots, matching the three column names added
			// above.
			Class[] columnTypes=new Class[]{String.class,String.class,String.class};
			boolean[] columnEditable=new boolean[3];
			
			@Override
			public Class getColumnClass(int columnIndex) {
				return columnTypes[columnIndex];
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return columnEditable[columnIndex];
			}
			
		};
		
		scoreTable = new JXTable(tableModel);
		scoreTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS );
		scoreTable.getTableHeader().setReorderingAllowed(false) ;
		// 0 is ListSelectionModel.SINGLE_SELECTION.
		scoreTable.setSelectionMode(0);
		scoreTable.setRolloverEnabled(true);
		scoreTable.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
		// Sorting is off so that rows stay in referee order with the summary rows last.
		scoreTable.setSortable(false);
		
		scoreTable.getColumnModel().getColumn(1).setCellRenderer(new StripedCellRenderer());
		scoreTable.getColumnModel().getColumn(2).setCellRenderer(new StripedCellRenderer());
		scoreTable.getTableHeader().setDefaultRenderer(new HeaderCellRenderer());

		
	}
	
	/**
	 * Returns true at the first referee whose red and blue scores are both non-zero. It returns
	 * false only when reading a pair throws, for example when the blue map has no entry for a red
	 * key. If the loop finishes, including for empty maps, the result is true.
	 */
	public boolean hasNonZeroScores(){
		Iterator<Integer> itfirst=MainFrame.getInstance().getRefereePointsKataAppRed().keySet().iterator();
		while(itfirst.hasNext()){
			int key=itfirst.next();
			try{
			if(		MainFrame.getInstance().getRefereePointsKataAppRed().get(key).getScoreValue()!=0f && MainFrame.getInstance().getRefereePointsKataAppBlue().get(key).getScoreValue()!=0f){
				return true;
			}
			}catch(Exception e){
				return false;
			}
		}
		
		return true;
		
	}


	
	/**
	 * Runs on the Swing event thread when the checker calls it, and is synchronized with
	 * submitResult so the two never interleave on redScores and blueScores. The data vector is
	 * emptied directly, which fires no table event; the fireTableDataChanged call at the end
	 * updates the view.
	 */
	public synchronized void refreshTable(){

		tableModel.getDataVector().removeAllElements();
		
		//Prepare scores
		clearScores();
		// Copies every red score, and the blue score of the same referee when there is one, so the
		// min and max helpers below see the live maps as they are now.
		Iterator<Integer> itfirst=MainFrame.getInstance().getRefereePointsKataAppRed().keySet().iterator();
		while(itfirst.hasNext()){
			int key=itfirst.next();
			redScores.put(key,NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppRed().get(key).getScoreValue()));
			if(MainFrame.getInstance().getRefereePointsKataAppBlue().containsKey(key)){
					blueScores.put(key,NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppBlue().get(key).getScoreValue()));
				
			}
		}
		
		if(hasNonZeroScores()){
			redFactor=new BigDecimal("1");
			blueFactor=new BigDecimal("1");
			
		}else{
			redFactor=new BigDecimal("1");
			blueFactor=new BigDecimal("1");
		}
		
		
		
		
			
				// One flag per extreme and per colour, so that when several referees give the same
				// extreme value only the first such row in referee order is bracketed.
				boolean redminfound=false;
				boolean redmaxfound=false;
				boolean blueminfound=false;
				boolean bluemaxfound=false;
			
				boolean redminfound2=false;
				boolean redmaxfound2=false;
				boolean blueminfound2=false;
				boolean bluemaxfound2=false;
				
						Iterator<Integer> it=MainFrame.getInstance().getRefereePointsKataAppRed().keySet().iterator();
						while(it.hasNext()){
							int key=it.next();
							Vector<Object> subvector=new Vector<Object>();
							subvector.add(key);
							
							try{
								BigDecimal redscore=NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppRed().get(key).getScoreValue());
								BigDecimal bluescore=NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppBlue().get(key).getScoreValue());
								
								// With more than six referees, and the marker literal absent from
								// both the uppercased category name and the event designation, the
								// two highest and two lowest scores are bracketed, matching what
								// redTotal and blueTotal subtract. For example, with seven scores
								// all 8.0, rows 1 to 4 take min, max, second min and second max in
								// that order, and rows 5 to 7 stay plain.
								if(redScores.size()>6 && category.getCategoryName().toUpperCase().indexOf("p#a#r#a")==-1 && EventData.getInstance().getDesignation().toUpperCase().indexOf("p#a#r#a")==-1){
									if((redscore.compareTo(maxRed())==0 && !redmaxfound) || (redscore.compareTo(minRed())==0 && !redminfound) || (redscore.compareTo(secondMaxRed())==0 && !redmaxfound2) || (redscore.compareTo(secondMinRed())==0 && !redminfound2)){
										if(redscore.compareTo(minRed())==0 && !redminfound){
											redminfound=true;
										}else if(redscore.compareTo(maxRed())==0 && !redmaxfound){
											redmaxfound=true;
										}else if(redscore.compareTo(secondMinRed())==0 && !redminfound2){
											redminfound2=true;
										}else if(redscore.compareTo(secondMaxRed())==0 && !redmaxfound2){
											redmaxfound2=true;
										}
										subvector.add("("+scoreFormat.format(redscore)+")");
									}else{
										subvector.add(scoreFormat.format(redscore));
										
									}	
									if((bluescore.compareTo(maxBlue())==0 && !bluemaxfound) || (bluescore.compareTo(minBlue())==0 && !blueminfound) || (bluescore.compareTo(secondMaxBlue())==0 && !bluemaxfound2) || (bluescore.compareTo(secondMinBlue())==0 && !blueminfound2)){
										if(bluescore.compareTo(minBlue())==0 && !blueminfound){
											blueminfound=true;
										}else if(bluescore.compareTo(maxBlue())==0 && !bluemaxfound){
											bluemaxfound=true;
										}else if(bluescore.compareTo(secondMinBlue())==0 && !blueminfound2){
											blueminfound2=true;
										}else if(bluescore.compareTo(secondMaxBlue())==0 && !bluemaxfound2){
											bluemaxfound2=true;
										}
										subvector.add("("+scoreFormat.format(bluescore)+")");
									}else{
										subvector.add(scoreFormat.format(bluescore));
									}
								}else{
									// Otherwise only the single highest and lowest are bracketed,
									// and only when there are more than three scores; with three
									// or fewer, every score counts.
									if(redScores.size()>3 && ((redscore.compareTo(maxRed())==0 && !redmaxfound) || (redscore.compareTo(minRed())==0 && !redminfound))){
										if(redscore.compareTo(minRed())==0 && !redminfound){
											redminfound=true;
										}else if(redscore.compareTo(maxRed())==0 && !redmaxfound){
											redmaxfound=true;
										}
										subvector.add("("+scoreFormat.format(redscore)+")");
									}else{
										subvector.add(scoreFormat.format(redscore));
									}
									// The blue test uses the blue count, so each colour is judged
									// on its own number of scores.
									if(blueScores.size()>3 && ((bluescore.compareTo(maxBlue())==0 && !bluemaxfound) || (bluescore.compareTo(minBlue())==0 && !blueminfound))){
										if(bluescore.compareTo(minBlue())==0 && !blueminfound){
											blueminfound=true;
										}else if(bluescore.compareTo(maxBlue())==0 && !bluemaxfound){
											bluemaxfound=true;
										}
										subvector.add("("+scoreFormat.format(bluescore)+")");
									}else{
										subvector.add(scoreFormat.format(bluescore));
									}
								}
							}catch (Exception e) {
								subvector.add("");
								subvector.add("");
							}
							tableModel.addRow(subvector);
							
							
						}
			

			// Summary rows are added only when there are red scores, giving four extra rows after
			// the referee rows.
			if(MainFrame.getInstance().getRefereePointsKataAppRed().size()>0){
				
				Vector<Object> subvector=new Vector<Object>();
				subvector.add("Sub Total");
				// Sub Total is the trimmed sum. For example, the five red scores 9.0, 8.5, 8.0,
				// 7.5 and 9.5 sum to 42.5; taking away 9.5 and 7.5 leaves 25.5, shown as "25.5".
				subvector.add(scoreFormat.format(redTotal()));
				subvector.add(scoreFormat.format(blueTotal()));
				tableModel.addRow(subvector);
				
				Vector<Object> subvector1_2=new Vector<Object>();
				subvector1_2.add("Factor");
				subvector1_2.add(redFactor);
				subvector1_2.add(blueFactor);
				tableModel.addRow(subvector1_2);
				
				Vector<Object> subvector2=new Vector<Object>();
				subvector2.add("Total");
				// Total cuts the factored subtotal to two decimals before formatting; Sum Total
				// adds the two cut totals and sits in the red column.
				subvector2.add(scoreFormat.format(roundToCents(redTotal().multiply(redFactor))));
				subvector2.add(scoreFormat.format(roundToCents(blueTotal().multiply(blueFactor))));
				tableModel.addRow(subvector2);
				
				
				Vector<Object> subvector3=new Vector<Object>();
				subvector3.add("Sum Total");
				subvector3.add(scoreFormat.format(roundToCents(redTotal().multiply(redFactor)).add(roundToCents(blueTotal().multiply(blueFactor)))));
				subvector3.add("");
				tableModel.addRow(subvector3);
			
			}
			scoreTable.clearSelection();
			
			
			tableModel.fireTableDataChanged();
			
			
			// Eleven rows means seven referee rows plus the four summary rows. The beep plays once
			// and stays off until resetScores arms it again.
			if(beepPending && scoreTable.getRowCount()==11){
				new SoundPlayer("sounds/beep-9.wav").start();
				beepPending=false;
				
			}
				
		
		
	}
	
	/**
	 * Clears the shared score maps of both colours, so the rebuilt table has no referee rows and
	 * no summary; any exception from the refresh is swallowed.
	 */
	public void resetScores(){
		if(recordedRows!=null){
			recordedRows.removeAllElements();
		}
		competitorName="";
		MainFrame.getInstance().getRefereePointsKataAppRed().clear();
		MainFrame.getInstance().getRefereePointsKataAppBlue().clear();
		try{
			refreshTable();
		}catch (Exception e) {
		}
		beepPending=true;
	}
	
	public void startChecker(){
		stopRequested=false;
		// A new checker thread is created when none is running. While it runs, a later call only
		// clears the stop flag.
		if(refreshThread==null || !refreshThread.isAlive()){
			// Each cycle runs refreshTable on the event thread, waits for it to finish and then
			// sleeps two seconds; errors from either step are ignored and the loop goes on.
			refreshThread = new Thread("JJ Show App Scoring Checker"){
				@Override
				public void run(){
					// The loading icon shows while the loop runs and is removed when the loop
					// ends.
					loadingLabel.setIcon(new ImageIcon("images/ajax_loading.gif"));
					while(stopRequested==false){
						try {
							SwingUtilities.invokeAndWait(() -> refreshTable());
						}catch(Exception e){
						}
						
						try {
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
	
	public void stopChecker(){
		stopRequested=true;
	}

	/**
	 * Resets the match held by MainFrame and asks the checker to stop; the shared score maps are
	 * left as they are.
	 */
	public void finish(){
		MainFrame.getInstance().getKatappMatch().reset();
		if(recordedRows!=null){
			recordedRows.removeAllElements();
		}
		stopChecker();
	}

	/**
	 * Stores the competitor name used on submission and shows it in the header label.
	 * Component.getName is not updated because super is not called, and nameLabel must already
	 * exist, so this works only after construction.
	 */
	@Override
	public void setName(String name){
		competitorName=name;
		nameLabel.setText(competitorName);
	}
	
	/**
	 * Winner 0 marks aka as the winner on both fight displays and 1 marks ao; any other value
	 * leaves the flags unchanged. Nothing happens when the small display is absent, and only the
	 * small display receives the score strings.
	 */
	public static void publishTotals(String akatotalscore,String aototalscore,String allscoreaka, String allscoreao,int winner){
		
		if(MainFrame.getInstance().getShowFightSmall()!=null){
			
		    if(winner==0){
				MainFrame.getInstance().getShowFightSmall().setAkaWinner(true);
				MainFrame.getInstance().getShowFightSmall().setAoWinner(false);
				
				MainFrame.getInstance().getShowFight().setAkaWinner(true);
				MainFrame.getInstance().getShowFight().setAoWinner(false);
				
			}
		    if(winner==1){
		    	MainFrame.getInstance().getShowFightSmall().setAkaWinner(false);
				MainFrame.getInstance().getShowFightSmall().setAoWinner(true); 
				
				MainFrame.getInstance().getShowFight().setAkaWinner(false);
				MainFrame.getInstance().getShowFight().setAoWinner(true);
		    }
			MainFrame.getInstance().getShowFightSmall().applyScores(akatotalscore, aototalscore, allscoreaka, allscoreao);
			
		}
	
	}
	
	/**
	 * Sums every red score, then drops extremes by count: four to six scores lose the highest and
	 * lowest, and seven or more lose the two highest and two lowest, or only one of each when the
	 * marker literal is found. Three or fewer are not trimmed. If more than half the scores are
	 * zero or less, the total becomes zero; with five scores, three zeros give 3 > 2. The result
	 * is cut to two decimals.
	 */
	public BigDecimal redTotal(){
		BigDecimal totalscoresred=new BigDecimal(0);
		int zerocount=0;
		Iterator<Integer> it=redScores.keySet().iterator();
		while(it.hasNext()){
			int key=it.next();
			totalscoresred=totalscoresred.add(redScores.get(key));
			if(redScores.get(key).compareTo(new BigDecimal(0))<=0){
				zerocount++;
			}
		}
		if(redScores.size()>3 && redScores.size()<7){
			totalscoresred=totalscoresred.subtract(maxRed()).subtract(minRed());
		}else if(redScores.size()>6){
			if(category.getCategoryName().toUpperCase().indexOf("p#a#r#a")>-1 || EventData.getInstance().getDesignation().toUpperCase().indexOf("p#a#r#a")>-1){
				totalscoresred=totalscoresred.subtract(maxRed()).subtract(minRed());
			}else{
				totalscoresred=totalscoresred.subtract(maxRed()).subtract(minRed()).subtract(secondMaxRed()).subtract(secondMinRed());
			}
		}
		if(zerocount>redScores.size()/2){
			totalscoresred=new BigDecimal(0);
		}
		
		return roundToCents(totalscoresred);
	}
	
	
	/**
	 * Applies the same rules as redTotal to blueScores.
	 */
	public BigDecimal blueTotal(){
		BigDecimal totalscoresblue=new BigDecimal(0);
		int zerocount=0;
		Iterator<Integer> it=blueScores.keySet().iterator();
		while(it.hasNext()){
			int key=it.next();
			totalscoresblue=totalscoresblue.add(blueScores.get(key));
			if(blueScores.get(key).compareTo(new BigDecimal(0))<=0){
				zerocount++;
			}
		}
		if(blueScores.size()>3 && blueScores.size()<7){
			totalscoresblue=totalscoresblue.subtract(maxBlue()).subtract(minBlue());
		}else if(blueScores.size()>6){
			if(category.getCategoryName().toUpperCase().indexOf("p#a#r#a")>-1 || EventData.getInstance().getDesignation().toUpperCase().indexOf("p#a#r#a")>-1){
				totalscoresblue=totalscoresblue.subtract(maxBlue()).subtract(minBlue());
			}else{
				totalscoresblue=totalscoresblue.subtract(maxBlue()).subtract(minBlue()).subtract(secondMaxBlue()).subtract(secondMinBlue());
			}
		}
		if(zerocount>blueScores.size()/2){
			totalscoresblue=new BigDecimal(0);
		}
		
		return roundToCents(totalscoresblue);
	}

/**
 * Largest value in the collection, or zero when Collections.max throws, as it does for an empty
 * collection.
 */
public BigDecimal maxOf(Collection<BigDecimal> coll){
		
		BigDecimal maxvalue=new BigDecimal(0);
		try{
			maxvalue = Collections.max(coll);
		} catch (Exception e) {}
		return maxvalue;
	}
	
	/**
	 * Smallest value, or zero when Collections.min throws on an empty collection.
	 */
	public BigDecimal minOf(Collection<BigDecimal> coll){
		BigDecimal minvalue=new BigDecimal(0);
		try{
			minvalue = Collections.min(coll);
		} catch (Exception e) {}
		return minvalue;
	}
	
	/**
	 * Sorts the caller's list in place. With three or more values it returns index 1 after
	 * sorting, so [9, 7, 8] gives 8; with fewer it returns the minimum through minOf. If sorting
	 * throws, the result is zero.
	 */
	public BigDecimal secondSmallest( ArrayList<BigDecimal> coll){
		
		BigDecimal minvalue=new BigDecimal(0);
		if(coll.size()>=3){
			try{
				Collections.sort(coll);
				return coll.get(1);
			} catch (Exception e) {}
		}else{
			
			return minOf(coll);
			
		}
		
		return minvalue;
	}
	
	/**
	 * Also sorts the caller's list in place. Three or more values give index 2 after sorting;
	 * fewer give the maximum through maxOf, and a failed sort gives zero.
	 */
	public BigDecimal thirdSmallest( ArrayList<BigDecimal> coll){
		
		BigDecimal minvalue=new BigDecimal(0);
		if(coll.size()>=3){
			try{
				Collections.sort(coll);
				return coll.get(2);
			} catch (Exception e) {}
		}else{
			
			return maxOf(coll);
			
		}
		
		return minvalue;
	}


	/**
	 * Zero when redScores is empty, because Collections.max then throws and is caught.
	 */
	public BigDecimal maxRed(){
		BigDecimal maxvalue=new BigDecimal(0);
		try{
			maxvalue = Collections.max(redScores.values());
		} catch (Exception e) {}
		return maxvalue;
	}
	
	public BigDecimal maxBlue(){
		BigDecimal maxvalue=new BigDecimal(0);
		try{
			maxvalue = Collections.max(blueScores.values());
		} catch (Exception e) {}
		return maxvalue;
	}


	public BigDecimal minRed(){
		BigDecimal minvalue=new BigDecimal(0);
		try{
			minvalue = Collections.min(redScores.values());
		} catch (Exception e) {}
		return minvalue;
	}

	
	public BigDecimal minBlue(){
		BigDecimal minvalue=new BigDecimal(0);
		try{
			minvalue = Collections.min(blueScores.values());
		} catch (Exception e) {}
		return minvalue;
	}
	
	/**
	 * Copies the map, removes one entry equal to the maximum and takes the maximum of the rest, so
	 * duplicates count: 9, 9 and 8 give 9. At least two scores are needed, or Collections.max
	 * throws NoSuchElementException, which is not caught here. Its callers in this class reach it
	 * only when redScores holds more than six entries.
	 */
	public BigDecimal secondMaxRed(){
		BigDecimal maxvalue=new BigDecimal(0);
		TreeMap<Integer,BigDecimal> treeclone=new TreeMap<Integer,BigDecimal>(redScores);
		BigDecimal maxvalue2 = Collections.max(treeclone.values());
		treeclone.values().remove(maxvalue2);
		maxvalue = Collections.max(treeclone.values());
		treeclone.clear();
		treeclone=null;
		return maxvalue;
	}
	
	/**
	 * Same method for blueScores. In refreshTable and submitResult it is reached under the red
	 * count test, and a throw there lands in their catch blocks.
	 */
	public BigDecimal secondMaxBlue(){
		BigDecimal maxvalue=new BigDecimal(0);
		TreeMap<Integer,BigDecimal> treeclone=new TreeMap<Integer,BigDecimal>(blueScores);
		BigDecimal maxvalue2 = Collections.max(treeclone.values());
		treeclone.values().remove(maxvalue2);
		maxvalue = Collections.max(treeclone.values());
		treeclone.clear();
		treeclone=null;
		return maxvalue;
		
	}
	
	/**
	 * The low-end mirror of secondMaxRed: 7, 7 and 8 give 7. It needs at least two scores.
	 */
	public BigDecimal secondMinRed(){
		BigDecimal minvalue=new BigDecimal(0);
		TreeMap<Integer,BigDecimal> treeclone=new TreeMap<Integer,BigDecimal>(redScores);
		BigDecimal minvalue2 = Collections.min(treeclone.values());
		treeclone.values().remove(minvalue2);
		minvalue = Collections.min(treeclone.values());
		treeclone.clear();
		treeclone=null;
		return minvalue;
	}
	
	public BigDecimal secondMinBlue(){
		BigDecimal minvalue=new BigDecimal(0);
		TreeMap<Integer,BigDecimal> treeclone=new TreeMap<Integer,BigDecimal>(blueScores);
		BigDecimal minvalue2 = Collections.min(treeclone.values());
		treeclone.values().remove(minvalue2);
		minvalue = Collections.min(treeclone.values());
		treeclone.clear();
		treeclone=null;
		return minvalue;
	}

	
	
	private void clearScores(){
		redScores.clear();
		blueScores.clear();
	}
	
	/**
	 * Stores a red and a blue record for the referee in MainFrame's shared maps, replacing any
	 * earlier pair under that number; the table shows them after the next refresh.
	 */
	public void addRefereeScore(int referee,float scorered,float scoreblue){
		ScoreRecord redRecord=new ScoreRecord();
		redRecord.setReferee(referee);
		redRecord.setScoreValue(scorered);
		ScoreRecord blueRecord=new ScoreRecord();
		blueRecord.setReferee(referee);
		blueRecord.setScoreValue(scoreblue);
		MainFrame.getInstance().getRefereePointsKataAppRed().put(referee,redRecord);
		MainFrame.getInstance().getRefereePointsKataAppBlue().put(referee,blueRecord);
	}

	/**
	 * Parse bracket format: [5;5;5;5;5;]
	 */
	public static ArrayList<Float> parseBracketScores(String sother){
		// Reads the first [...] section, which submitResult fills with the tie list. String.split
		// drops the trailing empty piece, so "5;5;" gives two values. An empty section reaches
		// parseFloat(""), and the caught NumberFormatException returns what was parsed so far.
		// Commas are not converted here.
		ArrayList<Float> scores=new ArrayList<Float>();
		try{
			if(sother.indexOf("[")>-1 && sother.indexOf("]")>-1){
				String scoresstr=sother.substring(sother.indexOf("[")+1,sother.indexOf("]"));
				String[] scoressplit=scoresstr.split(";");
				for(int i=0;i<scoressplit.length;i++){
					scores.add(Float.parseFloat(scoressplit[i]));
				}
				
				return scores;
			}
			
		}catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		return scores;
		
	}
	
	/**
	 * Parse brace format: {9,6;9,4;8,1;9,5;}
	 */
	public static ArrayList<Float> parseBraceScores(String sother){
		// Commas become dots before parsing, so "9,6" reads as 9.6. Only the opening brace is
		// tested, so the closing brace must be present; without it substring throws
		// StringIndexOutOfBoundsException, which this catch does not cover.
		ArrayList<Float> scores=new ArrayList<Float>();
		try{
			if(sother.indexOf("{")>-1){
				String scoresstr=sother.substring(sother.indexOf("{")+1,sother.indexOf("}"));
				scoresstr=scoresstr.replaceAll(",",".");
				String[] scoressplit=scoresstr.split(";");
				
				for(int i=0;i<scoressplit.length;i++){
					scores.add(Float.parseFloat(scoressplit[i]));
				}
				
				return scores;
			}
			
		}catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		return scores;
		
	}	
	
	/**
	 * Reads the text between the first '(' and the first '#', which in submitResult's string is
	 * the list of struck red scores. With nothing struck the section is empty, parsing fails on
	 * the empty piece and an empty list comes back; errors are dropped silently.
	 */
	public static ArrayList<Float> parseParenScores(String sother){
		ArrayList<Float> scores=new ArrayList<Float>();
		try{
			if(sother.indexOf("#")>-1 && sother.indexOf("(")>-1){
				String scoresstr=sother.substring(sother.indexOf("(")+1,sother.indexOf("#"));
				scoresstr=scoresstr.replaceAll(",",".");
				String[] scoressplit=scoresstr.split(";");
				
				for(int i=0;i<scoressplit.length;i++){
					scores.add(Float.parseFloat(scoressplit[i]));
				}
				
				return scores;
			}
			
		}catch (NumberFormatException e) {
			
		}
		
		return scores;
		
	}	
	
	/**
	 * Reads from the first '#' to the first ')', which holds the struck blue scores in
	 * submitResult's string, with the same comma handling and silent failure as parseParenScores.
	 */
	public static ArrayList<Float> parseHashScores(String sother){
		ArrayList<Float> scores=new ArrayList<Float>();
		try{
			if(sother.indexOf("#")>-1 && sother.indexOf(")")>-1){
				String scoresstr=sother.substring(sother.indexOf("#")+1,sother.indexOf(")"));
				scoresstr=scoresstr.replaceAll(",",".");
				String[] scoressplit=scoresstr.split(";");
				
				for(int i=0;i<scoressplit.length;i++){
					scores.add(Float.parseFloat(scoressplit[i]));
				}
				
				return scores;
			}
			
		}catch (NumberFormatException e) {
			
		}
		
		return scores;
		
	}
	
	
	/**
	 * Cuts to two decimals toward zero: 25.456 becomes 25.45 and -1.239 becomes -1.23.
	 */
	public BigDecimal roundToCents(BigDecimal f){

		return f.setScale(2, RoundingMode.DOWN);
	}
	
	/**
	 * Referee numbers in redScores must run 1, 2, 3 and so on without a gap, because lastkey
	 * starts at 0: keys 1, 2, 4 fail at 4, and keys 2, 3 fail at once. An empty map passes.
	 */
	private boolean scoresContiguous(){
		
		Iterator<Integer> it=redScores.keySet().iterator();
		int lastkey=0;
		while(it.hasNext()){
			int key=it.next();
			if((key-lastkey)>1){
				return false;
			}
			lastkey=key;
		}
		return true;
		
	}
	
	/**
	 * Builds one string with four sections and hands it to pointsDraw. The first is two HTML table
	 * rows, each with a label cell, one cell per referee with trimmed scores struck through, and
	 * the factored total. The others are a [...] tie list, a {...} list of totals and per-referee
	 * scores, and a (...) list of struck red scores, then '#', then struck blue scores. On any
	 * exception the trace is printed and nothing is sent.
	 */
	public synchronized void submitResult(){
	
		
		
		try{
			if(scoresContiguous()){
	
				
				String akascores="";
				String aoscores="";
				Iterator<Integer> it=redScores.keySet().iterator();
				boolean redminfound=false;
				boolean redmaxfound=false;
				boolean blueminfound=false;
				boolean bluemaxfound=false;
			
				boolean redminfound2=false;
				boolean redmaxfound2=false;
				boolean blueminfound2=false;
				boolean bluemaxfound2=false;
			
				ArrayList<BigDecimal> redexcluded=new ArrayList<BigDecimal>();
				ArrayList<BigDecimal> rednotexcluded=new ArrayList<BigDecimal>();
				
				ArrayList<BigDecimal> blueexcluded=new ArrayList<BigDecimal>();
				ArrayList<BigDecimal> bluenotexcluded=new ArrayList<BigDecimal>();
				
				
				String scoresall="";
				while(it.hasNext()){
					int key=it.next();
					// Defaults to zero when the live red map no longer holds a referee seen at the
					// last refresh; the blue lookup has no such guard, and a missing blue entry
					// throws into the outer catch.
					BigDecimal redscore=new BigDecimal("0");
					BigDecimal bluescore=new BigDecimal("0");
					
					if(MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(key)){
						redscore=NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppRed().get(key).getScoreValue());
						bluescore=NumberUtils.roundToOneDecimal(MainFrame.getInstance().getRefereePointsKataAppBlue().get(key).getScoreValue());
					}
					
					// Uses the same selection rules and flags as refreshTable, so the struck cells
					// here match the bracketed cells there and the values the totals subtract.
					if(redScores.size()>6 && category.getCategoryName().toUpperCase().indexOf("p#a#r#a")==-1 && EventData.getInstance().getDesignation().toUpperCase().indexOf("p#a#r#a")==-1){
						
						if((redscore.compareTo(maxRed())==0 && !redmaxfound) || (redscore.compareTo(minRed())==0 && !redminfound) || (redscore.compareTo(secondMaxRed())==0 && !redmaxfound2) || (redscore.compareTo(secondMinRed())==0 && !redminfound2)){
							if(redscore.compareTo(minRed())==0 && !redminfound){
								redminfound=true;
								redexcluded.add(redscore);
							}else if(redscore.compareTo(maxRed())==0 && !redmaxfound){
								redmaxfound=true;
								redexcluded.add(redscore);
							}else if(redscore.compareTo(secondMinRed())==0 && !redminfound2){
								redminfound2=true;
								redexcluded.add(redscore);
							}else if(redscore.compareTo(secondMaxRed())==0 && !redmaxfound2){
								redmaxfound2=true;
								redexcluded.add(redscore);
							}
							akascores+="<td border=\"1\" align=\"center\"><strike style=\"color: red;\">"+scoreFormat.format(redscore)+"</strike></td>";
						}else{
							akascores+="<td border=\"1\" align=\"center\">"+scoreFormat.format(redscore)+"</td>";
							rednotexcluded.add(redscore);
							
						}
						// scoresall alternates red and blue per referee, for example 9;8.5;8;7.5;
						// for two referees.
						scoresall+=scoreFormat.format((redscore))+";";
										
						if((bluescore.compareTo(maxBlue())==0 && !bluemaxfound) || (bluescore.compareTo(minBlue())==0 && !blueminfound) || (bluescore.compareTo(secondMaxBlue())==0 && !bluemaxfound2) || (bluescore.compareTo(secondMinBlue())==0 && !blueminfound2)){
							if(bluescore.compareTo(minBlue())==0 && !blueminfound){
								blueminfound=true;
								blueexcluded.add(bluescore);
							}else if(bluescore.compareTo(maxBlue())==0 && !bluemaxfound){
								bluemaxfound=true;
								blueexcluded.add(bluescore);
							}else if(bluescore.compareTo(secondMinBlue())==0 && !blueminfound2){
								blueminfound2=true;
								blueexcluded.add(bluescore);
							}else if(bluescore.compareTo(secondMaxBlue())==0 && !bluemaxfound2){
								bluemaxfound2=true;
								blueexcluded.add(bluescore);
							}
							aoscores+="<td border=\"1\" align=\"center\"><strike style=\"color: red;\">"+scoreFormat.format(bluescore)+"</strike></td>";
						}else{
							aoscores+="<td border=\"1\" align=\"center\">"+scoreFormat.format(bluescore)+"</td>";
							bluenotexcluded.add(bluescore);
						}	
						
						scoresall+=(scoreFormat.format(bluescore))+";";
					}else{
						if(redScores.size()>3 && ((redscore.compareTo(maxRed())==0 && !redmaxfound) || (redscore.compareTo(minRed())==0 && !redminfound))){
								
							if(redscore.compareTo(minRed())==0 && !redminfound){
								redminfound=true;
								redexcluded.add(redscore);
							}else if(redscore.compareTo(maxRed())==0 && !redmaxfound){
								redmaxfound=true;
								redexcluded.add(redscore);
							}
							akascores+="<td border=\"1\" align=\"center\"><strike style=\"color: red;\">"+scoreFormat.format(redscore)+"</strike></td>";
						}else{
							akascores+="<td border=\"1\" align=\"center\">"+scoreFormat.format(redscore)+"</td>";
							rednotexcluded.add(redscore);								
						}
						scoresall+=(scoreFormat.format(redscore))+";";
						if(blueScores.size()>3 && ((bluescore.compareTo(maxBlue())==0 && !bluemaxfound) || (bluescore.compareTo(minBlue())==0 && !blueminfound))){
							if(bluescore.compareTo(minBlue())==0 && !blueminfound){
								blueminfound=true;
								blueexcluded.add(bluescore);
							}else if(bluescore.compareTo(maxBlue())==0 && !bluemaxfound){
								bluemaxfound=true;
								blueexcluded.add(bluescore);
							}
							aoscores+="<td border=\"1\" align=\"center\"><strike style=\"color: red;\">"+scoreFormat.format(bluescore)+"</strike></td>";
						}else{
							aoscores+="<td border=\"1\" align=\"center\">"+scoreFormat.format(bluescore)+"</td>";
							bluenotexcluded.add(bluescore);
								
						}
						scoresall+=(scoreFormat.format(bluescore))+";";
					}
				}
					
				// The label cell is added after the loop but put in front, so it comes before the
				// referee cells.
				if(categoryEvent.getDrawMode()==22){
					akascores="<td border=\"1\" align=\"center\">KATA</td>"+akascores;
					aoscores="<td border=\"1\" align=\"center\">BUNKAI</td>"+aoscores;
				}else{
					akascores="<td border=\"1\" align=\"center\">TEC</td>"+akascores;
					aoscores="<td border=\"1\" align=\"center\">SHOW</td>"+aoscores;
				}
					
					
				// This cell prints BigDecimal.toString, so a factored total of 25.5 shows as
				// 25.50, unlike the cells built with scoreFormat.
				akascores+="<td border=\"1\" align=\"center\">"+roundToCents(redTotal().multiply(redFactor))+"</td>";
				aoscores+="<td border=\"1\" align=\"center\">"+roundToCents(blueTotal().multiply(blueFactor))+"</td>";
				// Puts the sum of both factored totals, as a float, in front of scoresall,
				// followed by each factored total; with red 25.50 and blue 24.00 the front reads
				// 49.5;25.50;24.00;.
				scoresall=roundToCents(redTotal().multiply(redFactor)).add(roundToCents(blueTotal().multiply(blueFactor))).floatValue()+";"+roundToCents(redTotal().multiply(redFactor))+";"+roundToCents(blueTotal().multiply(blueFactor))+";"+scoresall;
				
				String scoresties="";
				
				// The bracket section holds the unfactored red total followed by sixteen zeros.
				scoresties+=redTotal();
				scoresties+=";0";
				
				
				
				scoresties+=";0";
				scoresties+=";0";
				scoresties+=";0";
				scoresties+=";0";
				scoresties+=";0";
				scoresties+=";0";
				scoresties+=";0";
				scoresties+=";0";
				scoresties+=";0";
				scoresties+=";0";
				scoresties+=";0";
				scoresties+=";0";
				scoresties+=";0";
				scoresties+=";0";
				scoresties+=";0";
				
				
				
				// Struck red values, then '#', then struck blue values, each followed by ';' in
				// the order they were struck, for example 7.5;9.5;#6;9;.
				String crossindex="";
				for(int i1=0;i1<redexcluded.size();i1++){
					crossindex+=scoreFormat.format(redexcluded.get(i1))+";";
				}
				
				crossindex+="#";
				
				for(int i1=0;i1<blueexcluded.size();i1++){
					crossindex+=scoreFormat.format(blueexcluded.get(i1))+";";
				}
				
				
				
				// Logging failures are printed but do not stop the submission.
				try{
					if(categoryEvent.getDrawMode()==22){
						MainFrame.getInstance().getLogger2().info("------------------------------");
						MainFrame.getInstance().getLogger2().info(category.getCategoryName()+": "+competitorName);
						MainFrame.getInstance().getLogger2().info("Scores KATA: "+akascores);
						MainFrame.getInstance().getLogger2().info("Scores BUNKAI: "+aoscores);
						MainFrame.getInstance().getLogger2().info("Total KATA: "+scoreFormat.format(redTotal())+" - Total BUNKAI:"+scoreFormat.format(blueTotal()));
						MainFrame.getInstance().getLogger2().info("Factor KATA: "+redFactor+" - Factor BUNKAI: "+blueFactor);
						MainFrame.getInstance().getLogger2().info("Total: "+scoreFormat.format(roundToCents(redTotal().multiply(redFactor)).add(roundToCents(blueTotal().multiply(blueFactor)))));
						MainFrame.getInstance().getLogger2().info("------------------------------");
					}else{
						MainFrame.getInstance().getLogger2().info("------------------------------");
						MainFrame.getInstance().getLogger2().info(category.getCategoryName()+": "+competitorName);
						MainFrame.getInstance().getLogger2().info("Scores TECHNIQUE: "+akascores);
						MainFrame.getInstance().getLogger2().info("Scores SHOW: "+aoscores);
						MainFrame.getInstance().getLogger2().info("Total TECHNIQUE: "+scoreFormat.format(redTotal())+" - Total SHOW:"+scoreFormat.format(blueTotal()));
						MainFrame.getInstance().getLogger2().info("Factor TECHNIQUE: "+redFactor+" - Factor SHOW: "+blueFactor);
						MainFrame.getInstance().getLogger2().info("Total: "+scoreFormat.format(roundToCents(redTotal().multiply(redFactor)).add(roundToCents(blueTotal().multiply(blueFactor)))));
						MainFrame.getInstance().getLogger2().info("------------------------------");
					}
					
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				
			
				pointsDraw.applyScores(competitorName,"<tr>"+akascores+"</tr><tr>"+aoscores+"</tr>["+scoresties+"]{"+scoresall+"}("+crossindex+")");
			}else{
				// Shown when scoresContiguous finds a gap or a numbering that does not start at 1.
				new MessageDialog("Scores are incomplete!");
				
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	/** Renders header cells. */
	private class HeaderCellRenderer extends JLabel implements TableCellRenderer {

		/**
		 * Opaque so the black background is painted. One label is reused for every header cell,
		 * and a null value keeps the previous text.
		 */
		public HeaderCellRenderer() {
			setOpaque(true);
		}

		private static final long serialVersionUID = 8165804325982633815L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int rowIndex, int vColIndex) {

			try {
				if (value != null) {
					this.setText(value.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			this.setFont(new Font("Dialog", Font.BOLD, 12));
			this.setForeground(Color.WHITE);
			this.setBackground(Color.BLACK);
			this.setHorizontalAlignment(SwingConstants.CENTER);
			

			Border b = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			this.setBorder(b);

			return this;
		}

		/**
		 * These no-op overrides follow the DefaultTableCellRenderer approach: the label is only
		 * stamped during painting, so it needs no layout passes or change events.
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
	}
	
	
}
