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
import org.belrerio.set.gui.ScoreTable;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.punkte.auslosung.helper.HeatLaneSeeder;
import org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules;
import org.belrerio.set.mode.punkte.auslosung.helper.StreetliftingHelper;
import org.belrerio.set.mode.punkte.auslosung.helper.ThrowScoring;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.utils.NumberUtils;

public class ScoreTablePanel extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener, EntryList {

	private JXTable table;
	private Vector<Vector<Object>> rows;

	private DefaultTableModel tableModel;
	private TableModelListener tableListener;
	private int entryCount = 0;
	private CategoryInfo category;
	private String[] firstNames;
	private String[] lastNames;
	private String[] otherNames;
	private Float[][] points;

	private float totalScore = 0f;
	private float highScore = 0f;
	private float baseScore = 0f;
	private float currentScore = 0f;
	private int highCol = 0;
	private int counter = 0;
	
	private ArrayList<Float> floatValues = new ArrayList<Float>();
	private HashMap<Integer, Integer> rankByRow = new HashMap<>();
	private HashMap<Integer, Integer> indexMap = new HashMap<>();
	
	private String filterText = "";
	

	private boolean dragMode = false;
	
	private  int editRow;
	private  int editColumn;
	HashMap<String, StyleEntry> athletesByName;
	
	private int savedRow = -1;
	private CompetitionSettings competition;
	
	private HashMap<String,Integer> markCounts;
	public boolean active = false;
	
	private Vector<Match> extraEntries;
	private HashMap<String, String> aliases;
	
	
	
	
	// stores the values of a column as a "[#col|values]" tag inside the row's extra text
	private void setScoreTag(int row, int col, String values)
	{
		try
		{
			if (otherNames[row].indexOf("[#"+col+"|")>-1)
			{
				otherNames[row] = otherNames[row].substring(0, otherNames[row].indexOf("[#"+col+"|")) + "[#" + col + "|" + values + "]" + otherNames[row].substring(otherNames[row].indexOf("]",otherNames[row].indexOf("[#"+col+"|"))+1, otherNames[row].length());
			}
			else
			{
				otherNames[row]+="[#" + col + "|" + values + "]";
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
		
		
	/**
	 * Returns "" when the tag is missing or the text cannot be parsed, so callers cannot tell an
	 * empty tag from an absent one.
	 */
	private String getScoreTag(int row, int col)
	{			try {
							if (otherNames[row].indexOf("[#" + col + "|")>-1)
							{
								return otherNames[row].substring(otherNames[row].indexOf("[#" + col+ "|")+("[#" + col+ "|").length(),otherNames[row].indexOf("]", otherNames[row].indexOf("[#" + col+ "|")));
							}
							else
							{
								return "";
							}
			} catch (Exception e1) {
							return "";
			}
	}
	
	/**
	 * Reads the value of the "[T#|...]" tag up to the next ']'; any failure, including null text,
	 * yields "".
	 */
	private String extractTechTag(String sothertext)
	{
		try 
		{
			if (sothertext.indexOf("[T#|")>-1)
			{
				return sothertext.substring(sothertext.indexOf("[T#|")+("[T#|").length(),sothertext.indexOf("]", sothertext.indexOf("[T#|")));
			}
			else
			{
				return "";
			}
			
			} 
		catch (Exception e1) 
			{
				return "";
			}
				
	}
	
	/**
	 * Unlike getScoreTag, this throws on a null entry or a bad row instead of returning false.
	 */
	private boolean hasScoreTag(int row, int col)
	{			
		if (otherNames[row].indexOf("[#" + col+"|")>-1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	


	public void attachTableListener()
	{
								table.getModel().addTableModelListener(tableListener);
		
	}
	public void detachTableListener()
	{
		
								 table.getModel().removeTableModelListener(tableListener);
		
	}
	
	public void initSelectionListener()
	{
		selectionListener = new SelectionHandler();
	}
	
	public void attachSelectionListeners()
	{
								// Selection listeners are attached only in draw modes 15, 16 and
								// 33; the detach method checks the same set so the add and remove
								// calls stay paired.
								if (competition.getDrawMode() == 15 || competition.getDrawMode() == 16 || competition.getDrawMode() == 33)
								{
									table.getSelectionModel().addListSelectionListener(selectionListener);
									table.getColumnModel().getSelectionModel().addListSelectionListener(selectionListener);
								}
		
	}
	
	public void detachSelectionListeners()
	{
								if (competition.getDrawMode() == 15 || competition.getDrawMode() == 16 || competition.getDrawMode() == 33 )
								{
									table.getSelectionModel().removeListSelectionListener(selectionListener);
									table.getColumnModel().getSelectionModel().removeListSelectionListener(selectionListener);
								}
		
	}
	
	private SelectionHandler selectionListener;
	

	
	public void openKataChooser(int row, int column)
	{
		
		editRow=row;
		editColumn=column;
		
		new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),Translator.translate("kata.choose"),this,null,0);
        
		
		
	}
	
	public void removeKata(int row, int column)
	{
		
				// A blank name in column 1 marks an empty slot, and nothing is changed. A null
				// value would throw here.
				String name1 = (String) table.getValueAt(row, 1);
				if (!name1.equals(""))
				{
					Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, true);

					
					athletesByName.remove(ath1.getName());
					syncPoints();
		    		rebuildTable();
		    		updateAllRows();
					printReport(false);
				}		
	}
	
	public void setKata(int row, int col, String id, String kata)
	{
		
			String name1 = (String) table.getValueAt(row, 1);
			if (!name1.equals(""))
			{
				Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, true);

				
				athletesByName.put(ath1.getName(), new StyleEntry(id,kata));
				
				// The running fight display is updated only when the athlete is the one currently
				// shown and the kata is not empty.
				if (MainFrame.getInstance().getShowFightSmall()!=null && ath1.getRegistrationNumber() == MainFrame.getInstance().getShowFight().getAthlete().getRegistrationNumber())
				{
					if (kata!=null && !kata.equals(""))
					{
						MainFrame.getInstance().getShowFight().setKata(kata);
						MainFrame.getInstance().getShowFightSmall().setKata(kata);
					}

				}
				
				syncPoints();
	    		rebuildTable();
	    		updateAllRows();
				printReport(false);
			}			
	}
	
	



	public void setRenderers() {

		table.setDefaultRenderer(Integer.class, new BorderedCellRenderer());
		table.setDefaultRenderer(Float.class, new BlankCellRenderer());

		if (MainFrame.getInstance().getSelectedSportdart()==36 && category.getTeam().equals("t"))
		{
			table.getColumnModel().getColumn(2).setCellRenderer(new NameCellRenderer());	
		}
		else
		{
			if (competition.getDrawMode()==15 || competition.getDrawMode()==16)
			{
				table.getColumnModel().getColumn(2).setCellRenderer(new LastRankCellRenderer());
		
			}
			else if (competition.getDrawMode()==33 || competition.getDrawMode()==36)
			{
				table.getColumnModel().getColumn(2).setCellRenderer(new AliasCellRenderer());
		
			}
			
		}
		
		if (MainFrame.getInstance().getSelectedSportdart()==36 && category.getTeam().equals("t"))
		{
			table.getColumnModel().getColumn(1).setCellRenderer(new TranslatedCellRenderer());		
			
		}
		else
		{
			if (AppSettings.getDrawMarkSeeded().equals("true") && markCounts.size() >0)
			{
				table.getColumnModel().getColumn(1).setCellRenderer(new MarkCountCellRenderer());
			}
			
		}
		
		
		if (AppSettings.getDrawsShowMatchNumbers().equals("true") && extraEntries!=null && extraEntries.size() >0)
		{
			table.getColumnModel().getColumn(0).setCellRenderer(new MatchNumberCellRenderer());
		}
		
			
	}



	@Override
	public void onReady() {
		
	}
	/**
	 * Rebuilds every row from the name arrays. Each row has index, name, info text, eight score
	 * cells, a total and a trailing null cell, so when points is set its second dimension needs at
	 * least 8 entries. Listeners are detached for the rebuild so that clearing the model fires no
	 * edits.
	 */
	public void rebuildTable()
	{
		
		if (tableListener != null) {
			detachTableListener();
		}
		
		if (selectionListener != null) {
			detachSelectionListeners();
		}
		
		if (this.rows != null) {
			this.rows.clear();
		} else {
			this.rows = new Vector<Vector<Object>>();
		}
		
		entryCount=firstNames.length;

		tableModel.getDataVector().removeAllElements();
		for (int j = 0; j < firstNames.length; ++j) {
			Vector<Object> subvector = new Vector<Object>();
			subvector.add("" + (j + 1));
			subvector.add(firstNames[j] + " " + lastNames[j]);


			
			String numberandkatas = "";
			if (AppSettings.getShowCompNumbers().equals("true") && !category.getTeam().equals("t"))
			{
				numberandkatas += CompetitorNumberCache.lookupNumber(DisplayNameUtil.abbreviatedName(category, firstNames[j] + " " + lastNames[j],true))+ " ";
			}
			if (AppSettings.getShowKataOnDraws().equals("true"))
			{
				if (this.athletesByName !=null)
				{
					if (this.athletesByName.containsKey(DisplayNameUtil.abbreviatedName(category, firstNames[j] + " " + lastNames[j],true)))
					{
						numberandkatas += athletesByName.get(DisplayNameUtil.abbreviatedName(category, firstNames[j] + " " + lastNames[j],true)).getName();
					}
				}
			}
			
			// Modes 37-39 replace the number and kata text with HeatLaneSeeder's formatting of the
			// extra text; if that fails, the previous text is kept.
			if ( competition.getDrawMode() == 37 || competition.getDrawMode() == 38 || competition.getDrawMode() == 39)
			{
				try 
				{
					numberandkatas = HeatLaneSeeder.formatFiveFields(this.otherNames[j]);
				}
				catch (Exception e1)
				{
				}	
				
			}
			
			if (competition.getDrawMode() == 17)
			{
				subvector.add(ScoreTable.formatScoreHtml(otherNames[j]));
				
			}
			else
			{
				subvector.add( numberandkatas);				
			}

			
			if (points != null) {
				for (int i = 0; i < 8; ++i) {
					try {
					subvector.add(points[j][i]);
					}
					catch (Exception e1)
					{
						e1.printStackTrace();
					}
					
				}

				subvector.add(new Float(0));

			} else {
				for (int i = 0; i < 9; ++i) {
					subvector.add(new Float(0));
				}
			}
			subvector.add(null);
			this.rows.add(subvector);
			
			tableModel.addRow(subvector);
			

		}
		
		
		table.clearSelection();
		table.repaint();		
		if (tableListener != null) {
			attachTableListener();
		}
		
		if (selectionListener != null) {
			attachSelectionListeners();
		}
		

		setColumnWidths();
		
		
	}
		
	
	/**
	 * Modes are checked in order, and later checks override earlier ones: mode 18 always turns
	 * counting off, and the combined modes always turn it on, whatever the settings say.
	 */
	private boolean shouldCountExtremes()
	{
		boolean counthighestandlowestscores = false;
		if (competition.getDrawMode() == 15 || competition.getDrawMode() == 16  || competition.getDrawMode() == 17 || competition.getDrawMode() == 33 || competition.getDrawMode() == 35 || competition.getDrawMode() == 36|| competition.getDrawMode() == 37|| competition.getDrawMode() == 38|| competition.getDrawMode() == 39 || competition.getDrawMode() == 42 || competition.getDrawMode() == 44)
		{
			counthighestandlowestscores = true;
			
		}
		else
		{
			//lade die settings
			if (AppSettings.getPointListCountHighAndLowValues().equals("true"))
			{
				counthighestandlowestscores = true;
				
			}
			

			if (competition!=null)
			{
				if (competition.getCategoryNo()>0)
				{
					if (competition.getDrawMode() == 5)
					{
						counthighestandlowestscores = true;
					}
					if (competition.getDrawMode() == 6)
					{
						counthighestandlowestscores = false;
					}
					if (competition.getDrawMode() == 47)
					{
						counthighestandlowestscores = false;
					}
					
				}	
			}						
	
		}
		
		if (competition.getDrawMode() == 18)
		{
			counthighestandlowestscores = false;
		}
		
		
		if (competition.getDrawMode() == 24 || competition.getDrawMode() == 25 || competition.getDrawMode() == 26  || competition.getDrawMode() == 30
				|| competition.getDrawMode() == 31 || competition.getDrawMode() == 32  || competition.getDrawMode() == 40 || competition.getDrawMode() == 45)
		{
			counthighestandlowestscores = true;
		}
		
		return counthighestandlowestscores;
	}
	
	public void recalculateRow(int row, int column) {

		// Both listeners are detached while cells are written, so programmatic setValueAt calls do
		// not fire model or selection events back into this method. They are reattached at the
		// end, even on the normal path.
		if (tableListener != null) {
		detachTableListener();
		}
		

		if (selectionListener != null) {
		    detachSelectionListeners();
		}
		
		
		float lunghezza;
		
		//recalc score
		if (rankByRow.containsKey(row))
	    {
	    	//remove from list
	    	rankByRow.remove(row);
	    	
	    }
	    if (indexMap.containsKey(row))
	    {
	    	//remove from list
	    	indexMap.remove(row);
	    	
	    }
	    
	    // Mode 18 splits columns 3-5 as technique and 6-9 as performance. Only the performance
	    // part drops its lowest and highest value, and each part is averaged over the judges who
	    // gave a score above 0. Example: tech 8, 8, 0 averages 16 / 2 = 8.
	    if (competition.getDrawMode() == 18)
		{
	    	
	    	String name = (String) table.getValueAt(row, 1);
	    	
	    	String scoresstr = "";
	    	
	    	float tech = 0f;
	    	float perf = 0f;
	    	
			int techrefcount = 0;
			int perfrefcount = 0;
	    	
	    	highCol = findMinScoreColumnFrom(row, 6);
	    	counter = findMaxScoreColumnFrom(row, 6);
	    	
			try
			{
				highScore = (Float) table.getValueAt(row, highCol);
				baseScore = (Float) table.getValueAt(row, counter);
				highScore = roundScore(highScore, row);
				baseScore = roundScore(baseScore, row);

			}
			catch (Exception e1)
			{
				highScore = 0f;
				baseScore = 0f;
			}
			
			
	    	
	    	for (int i = 3; i < 10; ++i) {

				try {
					currentScore = (Float) table.getValueAt(row, i);
					currentScore = roundScore(currentScore, row);
					if (i<6)
					{
						tech+=currentScore;
		    	    	scoresstr+=currentScore+ " | ";
		    	    	if (currentScore>0f)
						{
		    	    		techrefcount++;
						}
						
					}
					else
					{
						if (highCol == i || counter ==i)
						{
							//extremwert
							scoresstr+="("+currentScore+ ") | ";
						}
						else
						{
							  
							perf+=currentScore;
			    	    	scoresstr+=currentScore+ " | ";
			    	    	if (currentScore>0f)
							{
								perfrefcount++;
							}
						}
						
						
						
					}
					
				} catch (Exception e1) {
					currentScore = 0f;
				}

			}
	    	
			// If no judge scored a part, the count is 0 and float division gives NaN (or Infinity
			// for a nonzero sum), not an exception, so the total carries that value through.
			tech=NumberUtils.roundToFourPlaces(tech/techrefcount);
			perf=NumberUtils.roundToFourPlaces(perf/perfrefcount);
			totalScore = tech + perf;
					
			
			MainFrame.getInstance().getLogger().info(name+" scores: "+ scoresstr + " [TECH "+tech+"] [PERF"+perf+"]");
		}
		else
		{

			totalScore = computeRowScore(row, true);
			
			
			if (shouldCountExtremes())
			{
		    	highScore = 0f;
				baseScore = 0f;
			}
			else
			{
				highCol = findMinScoreColumn(row);
		    	counter = findMaxScoreColumnAll(row);
		    	
				try
				{
					highScore = (Float) table.getValueAt(row, highCol);
					baseScore = (Float) table.getValueAt(row, counter);
					highScore = roundScore(highScore, row);
					baseScore = roundScore(baseScore, row);

				}
				catch (Exception e1)
				{
					highScore = 0f;
					baseScore = 0f;
				}

			}
	    	
			// When extremes are not counted, the lowest and highest judge scores are subtracted
			// from the full sum. Example: scores 7, 8, 9, 6, 8 give 38 - 6 - 9 = 23. When extremes
			// are counted, both stay 0 and nothing is subtracted.
			totalScore = totalScore - highScore - baseScore;
			
			
			// Mode 33 throws away the summed total and keeps only the best single attempt. If the
			// row's name has a bodyweight entry in aliases, that best attempt is converted with
			// StreetliftingHelper; a comma decimal such as "82,5" is parsed as 82.5.
			if ( competition.getDrawMode() == 33)
			{
				//only takes the highscore
				
				try 
				{
					counter = findMaxScoreColumn(row);
					
					// A column index of 0 or below means no attempt was found, so the total
					// becomes 0; any parse or cast failure also resets it to 0.
					if (counter>0)
					{
						baseScore = (Float) table.getValueAt(row, counter);
						baseScore = roundScore(baseScore, row);
						totalScore = baseScore;
						
						String bodyweight="";
						
						
							String name = table.getValueAt(row, 1).toString();
							
							name = DisplayNameUtil.abbreviatedName(category, name,true);
							name = name.trim();
							if (aliases.containsKey(name))
							{
								bodyweight=aliases.get(name);
								
							}
							
						if (bodyweight!=null && !bodyweight.equals(""))
						{
							
							double ifsscore = StreetliftingHelper.calculateScore(totalScore,Float.parseFloat(bodyweight.replace(",", ".")), competition);
									
							totalScore = (float) ( ifsscore);
								
						}
				
					}
					else
					{
						totalScore = 0f;
					}
					
				}
				catch (Exception e1)
				{
					totalScore = 0f;
				}
			
			}
			
		}
		//aggiungi extra score
		float extra = getExtraScore(row);
		// The combined modes take no extra score; their total is a penalty or time value and must
		// not be mixed with bonuses.
		if ( competition.getDrawMode() == 24 || competition.getDrawMode() == 25 || competition.getDrawMode() == 26  || competition.getDrawMode() == 30
				|| competition.getDrawMode() == 31|| competition.getDrawMode()== 32|| competition.getDrawMode()== 40|| competition.getDrawMode()== 45)
		{
			//nessun extra per le modalità combinato
			extra = 0f ;
		}
		
		if (totalScore > 0)
		{
			// This inner test is always true inside the outer one, so the else branch never runs;
			// the extra score is added only to a positive total.
			if (totalScore > 0f)
            {
                totalScore += extra;
            }
            else
            {
                totalScore = extra;
            }
          if (highCol > 0)
	    		rankByRow.put(row, highCol);
	    	
	    	if (counter > 0)
	    		indexMap.put(row, counter);
	    	
	    	if (( competition.getDrawMode() == 24 || competition.getDrawMode() == 25 || competition.getDrawMode() == 26  || competition.getDrawMode() == 30
	    			|| competition.getDrawMode() == 31|| competition.getDrawMode()== 32|| competition.getDrawMode()== 40|| competition.getDrawMode()== 45))
	    	{
	    		//round to two decimals
	    		totalScore = NumberUtils.roundToDigits(totalScore, 2);
		    		
	    	}
	    	else
	    	{
	    		if ( competition.getDrawMode() == 18 )
	      		{
	      			//round to four decimals
	      			totalScore = NumberUtils.roundToFourPlaces(totalScore);
	      		}
	    		else
	    		{
		    		if ( competition.getDrawMode() == 33  || competition.getDrawMode() == 35|| competition.getDrawMode() == 36|| competition.getDrawMode() == 37|| competition.getDrawMode() == 38|| competition.getDrawMode() == 39  || competition.getDrawMode() == 42  || competition.getDrawMode() == 44)
		      		{
		    			//no rounding, we just add the number
		      		}
		    		else
		    		{
		    			// Mode 47 needs at least five positive scores. The sum is then divided by
		    			// 10 and by 3 and rounded to two places, so a sum of 240 gives 8.0; with
		    			// fewer scores the total is 0.
		    			if (competition.getDrawMode() == 47 )
			      		{
			    			int scorecounter = countPositiveScores(row);
			    			int divider1 = 10;
			    			int divider2 = 3;
			    			
			    			if (scorecounter>=5)
							{
			    				totalScore = totalScore / divider1 / divider2;
				    			totalScore = NumberUtils.roundToTwoPlaces(totalScore);
							}
			    			else
			    			{
			    				totalScore = 0f;
			    			}
			    			
			    			
			    			
			      		}
			    		else
			    		{
			    			totalScore = roundScore(totalScore, row);
							
			    		}
		    			
		    		}
	    			
	    		}
	    		
	    	}
	    	
	    	// The row vector and the model are updated separately: insert at 11 and drop the old
	    	// element now at 12, so the backing vector keeps its length, then write the same value
	    	// into the model.
	    	rows.get(row).insertElementAt(totalScore, 11);
			rows.get(row).remove(12);
			tableModel.setValueAt(totalScore, row, 11);
	    	
		}
		else
		{

	    	// A total that is zero or negative is replaced by the extra score alone, so a row with
	    	// no positive result shows only its bonus (or 0).
	    	rows.get(row).insertElementAt(extra, 11);
			rows.get(row).remove(12);
			tableModel.setValueAt(extra, row, 11);
	    	
		}
		
		
		

		
		
		// For the timed modes other than combined and pentathlon categories, column 4 is derived
		// from the time in column 3. A penalty left with a zero time is reset to 0, because a
		// penalty means nothing without a time.
		if (( competition.getDrawMode() == 24 || competition.getDrawMode() == 25 || competition.getDrawMode() == 26 || competition.getDrawMode() == 30 || competition.getDrawMode() == 31) && !ScoringRules.isCombinedCategory(category.getCategoryName()) && !ScoringRules.isPentathlon(category.getCategoryName()))
		{
			//time penalty from the time column
						
			if (((Float)rows.get(row).get(3))>0f)
			{
				try {
				

				lunghezza = ScoringRules.computeTimePenalty(competition.getRestTime(), (Float) rows.get(row).get(3));
					
		    	rows.get(row).insertElementAt((Float) lunghezza, 4);
				rows.get(row).remove(5);
				tableModel.setValueAt(lunghezza , row, 4);
				
				
				} catch (Exception e1) {
			
					}
			}
							if (((Float)rows.get(row).get(4))>0f && (((Float)rows.get(row).get(3))==0f))
							{
							
								//solo se tempo = 0 non ha senso scrivere una penalità
								rows.get(row).insertElementAt((Float) Float.valueOf("0.0"), 4);
								rows.get(row).remove(5);
								tableModel.setValueAt(Float.valueOf("0.0"), row, 4);								
							}
			
			
		}
		
		// The selection is saved around updatePlaces because re-ranking can reorder or refresh
		// rows and would otherwise lose the user's current cell.
		saveSelection();
		
		table.repaint();
		setColumnWidths();
		updatePlaces();
		
		restoreSelection();
		
		
		if (tableListener != null) {
			attachTableListener();
			}
		
		if (selectionListener != null) {
			attachSelectionListeners();
		}
		
		
	}
	
	/**
	 * Also overwrites the fields currentScore and totalScore, which recalculateRow reads
	 * afterwards.
	 */
	public float computeRowScore(int row, boolean log)
	{
		
		currentScore = 0f;
		totalScore = 0f;
    	
		// In the combined modes the "score" is a penalty or time: combined categories take column
		// 10, pentathlon adds time, errors and refusals, and modes 31, 40 and 45 use their own
		// sources.
		if ( competition.getDrawMode() == 24 || competition.getDrawMode() == 25 || competition.getDrawMode() == 26  || competition.getDrawMode() == 30 
				|| competition.getDrawMode() == 31|| competition.getDrawMode()== 32|| competition.getDrawMode()== 40|| competition.getDrawMode()== 45)
		{
			
			try
			{
				String name = (String) table.getValueAt(row, 1);
				int errori = ((Float)table.getValueAt(row, 5)).intValue();
				int rifiuti = ((Float)table.getValueAt(row, 6)).intValue();
				float time = (Float) table.getValueAt(row, 3);
				if (ScoringRules.isCombinedCategory(category.getCategoryName()))
				{
					totalScore = (Float) table.getValueAt(row, 10);
				}
				else if (ScoringRules.isPentathlon(category.getCategoryName()))
				{
					totalScore = time + (Float) table.getValueAt(row, 5) + rifiuti;
				}
				else if (competition.getDrawMode() == 31 || competition.getDrawMode() == 40 || competition.getDrawMode() == 45)
				{
					if (competition.getDrawMode() == 31)
					{
						totalScore = ScoringRules.sumScores(otherNames[row]);
				
					}
					
					if (competition.getDrawMode() == 40)
					{
						totalScore = (Float) table.getValueAt(row, 3) + (Float) table.getValueAt(row, 4);
				
					}
					
					if (competition.getDrawMode() == 45)
					{
						totalScore = (Float) table.getValueAt(row, 3);
				
					}
					
				}
				else if (competition.getDrawMode() == 32 && ScoringRules.isSplashdog(category.getCategoryName()))
		    	{
		    
					totalScore = ScoringRules.computeSplashdogScore(
							((Float)table.getValueAt(row, 5)).floatValue(), 
							((Float)table.getValueAt(row, 6)).floatValue(), 
							time, competition, category);
	    
				} 
				else
				{
					totalScore = ScoringRules.computePenalty(errori, rifiuti, time, competition, category);		
				}
			
				
				
		    	if (log)
            {
                    MainFrame.getInstance().getLogger().info(
                            name + " errori/penalia: " + errori + " rifiuti/extra: " + rifiuti + " time: " + time
                                    + " penalty/punteggia: " + totalScore);
            }
				
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
	    	
	    	
		}
		else if (competition.getDrawMode() == 44)
		{
    	
			String name = (String) table.getValueAt(row, 1);
	    	
	    	String scoresstr = "";
	    	
	    	
	    	// In mode 44 each raw measurement in columns 3, 5 and 7 is converted with ThrowScoring
	    	// only when the manual-override cell to its right is 0. Columns 4, 6, 8 and 9 are
	    	// always added as they are, so a manual value replaces the computed one.
	    	for (int i = 3; i < 10; ++i) {

	    				currentScore=0f;
	    				
	    				if (i==3)
	    				{
	    					
	    					float score_manual =  (Float) table.getValueAt(row, 4);
	    					if (score_manual==0f)
	    					{
		    					currentScore = (Float) table.getValueAt(row, i);
		    			    	
		    					currentScore  = ThrowScoring.getScore1( currentScore);
		        				
		    			    	//round result
		    					currentScore = roundScore(currentScore, row);
	    					}
	    					
	    				}
	    				
	    				if (i==5)
	    				{
	    					
	    					float score_manual =  (Float) table.getValueAt(row, 6);
	    					if (score_manual==0f)
	    					{
		    					currentScore = (Float) table.getValueAt(row, i);
		    			    	
		    					if (ThrowScoring.getEventType(category).equals("Schlagball"))
		    					{
		    						currentScore  = ThrowScoring.getScore2( currentScore);
		    					}
		    					else
		    					{
		    						currentScore  = ThrowScoring.getScore3( currentScore);
		    					}
		        				
		    						
		        				
		    			    	//round result
		    					currentScore = roundScore(currentScore, row);
	    					}
	    					
	    				}
		
	    				
	    				if (i==7)
	    				{
	    					
	    					float score_manual =  (Float) table.getValueAt(row, 8);
	    					if (score_manual==0f)
	    					{
		    					currentScore = (Float) table.getValueAt(row, i);
		    			    	
		    					currentScore  = ThrowScoring.getScore4( currentScore);
		        				
		    			    	//round result
		    					currentScore = roundScore(currentScore, row);
	    					}
	    					
	    				}
	    				
	    				if (i==4 || i==6 || i==8  || i==9)
	    				{
	    					
	    					currentScore = (Float) table.getValueAt(row, i);
	        				
	    			    	//round result
	    					currentScore = roundScore(currentScore, row);
	    					
	    				}
						
	    				scoresstr+=currentScore+ " | ";
			        	totalScore += currentScore;
			        	
	    	}
	    	
	    	if (log)
           {
           MainFrame.getInstance().getLogger().info(name+" scores: "+ scoresstr );
           }
			
		}
    	else
    	{
    	
    	
	    	String name = (String) table.getValueAt(row, 1);
	    	
	    	String scoresstr = "";
	    	
	    	
	    	for (int i = 3; i < 10; ++i) {

	    				currentScore = (Float) table.getValueAt(row, i);
		    	
		    			//round result
		    	currentScore = roundScore(currentScore, row);
		    	
				scoresstr+=currentScore+ " | ";
	        	totalScore += currentScore;
	        	
	    	}
			
			if (log)
            {	
            MainFrame.getInstance().getLogger().info(name+" scores: "+ scoresstr );
            }
    	}
		
		return totalScore;
		
		
	}
	
	public float sumAllScores(int row)
	{
		
		float totalsumall = 0f;
		
		for (int i = 3; i < 10; ++i) {
			
    			float score = (Float) table.getValueAt(row, i);
    			
    	    	//round result
    			score = roundScore(score, row);
    			
    			totalsumall+= score;
			}
		return totalsumall;
		
	}
	
	/**
	 * Ties at the min or max column drop only the one column each finder returns; if both finders
	 * return the same column, only one value is removed.
	 */
	public float sumWithoutExtremes(int row)
	{
		
		float totalsumall = 0f;
		
		int minindex = findMinScoreColumn(row);
		int maxindex = findMaxScoreColumnAll(row);
		
		for (int i = 3; i < 10; ++i) {
		if (!(minindex == i || maxindex == i))
		{
	    			float score = (Float) table.getValueAt(row, i);
	    	    	//round result
	    			score = roundScore(score, row);
	    			totalsumall+= score;
		
    	}
    }
		return totalsumall;
		
	}

	public int countPositiveScores(int row) {
		int counter = 0;
		
		for (int i = 3; i < 10; ++i) {
			
			float score = (Float) table.getValueAt(row, i);
			if (score>0f)
			{
				counter++;				
			}

    	}
		
		return counter;
	}
	
	

}
