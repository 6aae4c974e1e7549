package org.belrerio.set.mode.punkte.auslosung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.gui.ScoreTable;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.PoolEntry;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules;
import org.belrerio.set.mode.punkte.auslosung.helper.StreetliftingHelper;
import org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.utils.NumberUtils;

public class ScoreTablePanel extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener, EntryList {
	private JXTable table;
	
	
	private CategoryInfo category;
	private int poolNumber;
	private String[] firstNames;
	private String[] lastNames;
	private String[] otherNames;
	private Float[][] points;
	private float totalScore=0;
	private float highScore=0;
	private float baseScore=0;
	private float currentScore=0;
	private int highCol=0;
	private int counter=0;
	private HashMap<Integer,Integer> rankByRow = new HashMap<>();
	private HashMap<Integer,Integer> indexMap = new HashMap<>();
	private String filterText = "";
	HashMap<String, PoolEntry> entryMap;
	int entryIndex;
	private CompetitionSettings competition;
	private int categoryId=0;
	private int categoryIndexOld=0;
	public boolean active=false;
	private HashMap<String, String> valueMap;
	private SelectionHandler selectionListener;
	private MatchData drawState = new MatchData();
	

	/**
	 * Render one score row as HTML table cells, striking out the dropped scores.
	 *
	 * @param row the row
	 * @return the HTML of the row
	 */
	private String buildRowHtml(int row) {
		String points = "<tr>";
		int countto=10;
		boolean showalsozero=false;
		// Modes 15 and 16 render only score columns 3 to 7, and zero scores still get a cell so
		// the columns line up.
		if (competition.getDrawMode()==15||competition.getDrawMode()==16) {
			countto=8;
			showalsozero=true;
		}
		// Mode 33 renders columns 3 to 5, with zero scores left out.
		if (competition.getDrawMode()==33) {
			countto=6;
			showalsozero=false;
		}
		// Mode 18 splits the row: columns 3 to 5 are the technical scores and columns 6 to 9 the
		// performance scores. One lowest and one highest performance score are struck out and left
		// out of the average.
		if (competition.getDrawMode()==18) {
			String name = (String) table.getValueAt(row, 1);
			String scoresstr="";
			float tech=0;
			float perf=0;
			int techrefcount=0;
			int perfrefcount=0;
		    // The min and max columns are searched from column 6 on, so only performance scores
		    // can be struck. If both searches return the same column, only that one cell is
		    // struck.
		    highCol=findMinScoreColumnFrom(row,6);
		    counter=findMaxScoreColumnFrom(row,6);

			// highScore and baseScore are kept in fields but are not used to build the HTML. A
			// failed read resets both to zero.
			try{
				highScore=(Float) table.getValueAt(row,highCol);
				baseScore=(Float) table.getValueAt(row,counter);
				highScore=roundScore(highScore,row);
				baseScore=roundScore(baseScore,row);
			}catch (Exception ee){
				highScore=0.0f;
				baseScore=0.0f;
			}
			for (int i = 3; i < 10; i++) {
				// A cell that is not a Float throws here. That column is then skipped without a
				// cell, which shifts the columns after it.
				try{
					currentScore=(Float) table.getValueAt(row,i);
					currentScore=NumberUtils.roundToTwoPlaces(currentScore);
					if(i<6){
						tech+=currentScore;
						points+="<td border=\"1\" align=\"center\">"+currentScore+"</td>";
						// Only positive scores count as judges for the average. A zero cell is
						// shown but does not add to the divisor.
						if (currentScore>0){
							techrefcount++;
						}
					}else{
						if (highCol==i||counter==i){
							points+="<td border=\"1\" align=\"center\"><strike style=\"color: red;\">"+currentScore+"</strike></td>";
						}else{
							perf+=currentScore;
							points+="<td border=\"1\" align=\"center\">"+currentScore+"</td>";
							if (currentScore>0){
								perfrefcount++;
							}
						}
					}
				}catch (Exception ee){
					currentScore=0.0f;
				}
			}

			float extra=0.0f;
			try{
				extra=(Float) table.getValueAt(row,10);
				extra=NumberUtils.roundToTwoPlaces(extra);
			}catch (Exception ee){
				currentScore=0.0f;
			}
			points+="<td border=\"1\" align=\"center\">"+extra+"</td>";
			// If no technical judge scored, techrefcount is 0 and the float division gives NaN.
			// That NaN is then shown and added to the total. Example: tech 7.0+8.0+0 with two
			// counting judges gives 7.5.
			tech=NumberUtils.roundToFourPlaces(tech/techrefcount);
			perf=NumberUtils.roundToFourPlaces(perf/perfrefcount);
			// totalScore is a field, so the last rendered row leaves its value here for other
			// callers.
			totalScore=tech+perf;
			// The tech and perf summary goes in a second table row, under the 3 tech columns and
			// the 4 perf columns.
			points+="</tr><tr>";
			points+="<td border=\"1\" align=\"center\" colspan=\"3\">TECH: " + tech + "</td>";
			points+="<td border=\"1\" align=\"center\" colspan=\"4\">PERF: " + perf + "</td>";
			points+="</tr>";

			return points;
		}
		for (int i = 3; i < countto; i++) {
			float score=0.0f;
			try{
				score=(Float) table.getValueAt(row,i);
				score=roundScore(score,row);
			}catch (Exception ee){
				score=0.0f;
			}
			// Outside modes 15 and 16, zero or missing scores get no cell at all.
			if(score>0||showalsozero){
			if (shouldCountExtremes()){
				if (competition.getDrawMode()==33){
					// In mode 33, a cell is coloured only when the row has other text and the cell
					// has a score tag. majorityWinner returning 1 strikes the lift and returning 2
					// marks it as won. Any other result adds no cell.
					if(!otherNames[row].equals("")&&hasScoreTag(row, i)){
						int val=ProtestPanel.majorityWinner(getScoreTag(row, i));			
						if(val==1)points+="<td border=\"1\" align=\"center\" bgcolor="+AppConstants.getStrikeColor()+"><strike>"+score+" KG</strike></td>";
			            if(val==2)points+="<td border=\"1\" align=\"center\" bgcolor="+AppConstants.getWinnerColor()+">"+score+" KG</td>";
					}else{
						points+="<td border=\"1\" align=\"center\">"+score+"</td>";
					}
				}else{
					points+="<td border=\"1\" align=\"center\">"+score+"</td>";
				}
			}else{
				// When the extremes are not counted, the lowest and highest score across all
				// columns are struck out in red.
				if (findMinScoreColumn(row)==i||findMaxScoreColumnAll(row)==i){
					points+="<td border=\"1\" align=\"center\"><strike style=\"color: red;\">"+score+"</strike></td>";
				}else{
					points+="<td border=\"1\" align=\"center\">"+score+"</td>";
				}
			}
			}
		}
		
		float extra=0.0f;
		try{
			extra=(Float) table.getValueAt(row,10);
			extra=roundScore(extra,row);
		}catch (Exception ee){
			currentScore=0.0f;
		}		
		// Extra points are shown only when positive, and with a leading plus sign.
		if (extra>0)points+="<td border=\"1\" align=\"center\">+"+extra+"</td>";
		// Mode 42 shows whole numbers by removing every ".0" in the HTML. This also changes values
		// such as 10.05 to 105.
		if (competition.getDrawMode()==42){
			try{
			points=points.replace(".0","");
			}catch (Exception ee1){}
		}
		points += "</tr>";
		return points;
	}
	
	@Override
	public CategoryInfo getPanel(){
		return category;
	}
	
	/**
	 * Apply the configured tiebreak rules to refine a tied ranking position.
	 *
	 * @param place the current place
	 * @param totalscore the total score
	 * @param i the row compared against
	 * @param totalscore_sum the computed score of the row
	 * @param row the row
	 * @return the place
	 */
	private int tieBreakPlace(int place,float totalscore,int i, float totalscore_sum,int row){
		// Any exception during a tie break, such as a non-Float cell, leaves the place as it came
		// in.
		try{
		// these draw modes have no tie break
		if(competition.getDrawMode()==15||competition.getDrawMode()==16||competition.getDrawMode()==33||competition.getDrawMode()==35||competition.getDrawMode()==36||competition.getDrawMode()==37||competition.getDrawMode()==38||competition.getDrawMode()==39||competition.getDrawMode()==42||competition.getDrawMode()==44){

		}else{
		// Tie mode "0" keeps the tie. Unknown values also keep the tie.
		String tiemode = AppSettings.getSetPointDrawTieMode();
		if(tiemode.equals("0")){

		}else if(tiemode.equals("1")){
			// compare the computed score, then the raw extra points
			float totalscoreother_sum = computeRowScore(i,false);
			// The other row only moves this row down when it is strictly better. Equal rows
			// therefore keep the same place and the tie is preserved.
			if(totalscoreother_sum>totalscore_sum){
				place++;
			}else if (totalscoreother_sum==totalscore_sum){
				float extaa = getRawExtraScore(i); // Zusatzpunkte raw
				float extab = getRawExtraScore(row); 
				System.out.println("Tie found extraa "+extaa+" extrab "+extab);
				if (extaa>extab){
					place++;
				}
			}
		}else if(tiemode.equals("2")){
			// Mode "2" compares the lowest score first and then the highest. Mode "3" does the
			// reverse.
			float min= (Float) table.getValueAt(row,findMinScoreColumn(row));
			float minother= (Float) table.getValueAt(i,findMinScoreColumn(i));
			if(minother>min){
				place++;
			}else if (minother==min){
				float max= (Float) table.getValueAt(row,findMaxScoreColumnAll(row));
				float maxother= (Float) table.getValueAt(i,findMaxScoreColumnAll(i));
				if(maxother>max){
					place++;
				}
			}
		}else if(tiemode.equals("3")){
			float max= (Float) table.getValueAt(row,findMaxScoreColumnAll(row));
			float maxother= (Float) table.getValueAt(i,findMaxScoreColumnAll(i));
			if(maxother>max){
				place++;
			}else if (maxother==max){
				float min= (Float) table.getValueAt(row,findMinScoreColumn(row));
				float minother= (Float) table.getValueAt(i,findMinScoreColumn(i));
				if(minother>min){
					place++;
				}
			}
		}else if(tiemode.equals("4")){
			int count=0;
			int count2=0;
			// Mode "4" counts the columns from 3 to 9 where each row beats the other. This row
			// loses a place only when the other row wins more columns. Example: 4 wins to 2 moves
			// this row down one place.
			for (int a = 3; a < 10; a++) {
				float score=(Float) table.getValueAt(row,a);
				float score2=(Float) table.getValueAt(i,a);
				if (score>score2){
					count++;
				}
				if (score<score2){
					count2++;
				}	
			}
			if (count2>count){
				place++;
			}
			return place;
		}
		}
		}catch (Exception ee){}
		return place;
	}
	/**
	 * Column 12 holds the place. Rows with an empty place are never selected.
	 */
	public void selectUpToRank(int rank){
		table.clearSelection();
			for (int i = 0; i < table.getRowCount(); i++) {
				if (table.getValueAt(i,12)!=null&&!table.getValueAt(i,12).toString().equals("")){
					int place = (Integer) table.getValueAt(i,12);
					if (place<=rank){
						table.addRowSelectionInterval(i,i);
					}
				}
			}
	}
	public void selectFromRank(int rank){
		table.clearSelection();
			for (int i = 0; i < table.getRowCount(); i++) {
				if (table.getValueAt(i,12)!=null&&!table.getValueAt(i,12).toString().equals("")){
					int place = (Integer) table.getValueAt(i,12);
					if (place>=rank){
						table.addRowSelectionInterval(i,i);
					}
				}
			}
	}
	public Vector<Integer> collectSortedPlaces(){
		Vector<Integer> places = new Vector<Integer>();
			for (int i = 0; i < table.getRowCount(); i++) {
				if (table.getValueAt(i,12)!=null&&!table.getValueAt(i,12).toString().equals("")){
					int place = (Integer) table.getValueAt(i,12);
					places.add(place);
				}
			}
			Collections.sort(places);
			return places;
	}
	public void selectTiedPlaces(){
		table.clearSelection();
			for (int i = 0; i < table.getRowCount(); i++) {
				if (table.getValueAt(i,12)!=null&&!table.getValueAt(i,12).toString().equals("")){
					int place = (Integer) table.getValueAt(i,12);
					// Only the first place that is shared by at least two rows gets selected, and
					// then the method returns. Later ties stay unselected.
					int countplace=1;
					for (int j = 0; j < table.getRowCount(); j++) {
					  if(j!=i&&table.getValueAt(j,12)!=null&&!table.getValueAt(j,12).toString().equals("")){
						int placenew = (Integer) table.getValueAt(j,12);
						if (placenew==place){
							countplace++;
							break;
						}
					  }  
					}
					if (countplace>1){
						for (int j = 0; j < table.getRowCount(); j++) {
							if (table.getValueAt(j,12)!=null&&!table.getValueAt(j,12).toString().equals("")){		
								int placenew = (Integer) table.getValueAt(j,12);
							if (placenew==place){
								table.addRowSelectionInterval(j, j);
							}
							}
						}
					return;	
					}
				}
			}
	}
	public void selectMedalists(){
		table.clearSelection();
			for (int i = 0; i < table.getRowCount(); i++) {
				if (table.getValueAt(i,12)!=null&&!table.getValueAt(i,12).toString().equals("")){
					int place = (Integer) table.getValueAt(i,12);
					// Places 1 to 3 count as medals, and all tied rows at those places are
					// selected.
					if (place<4){
						table.addRowSelectionInterval(i,i);
					}
				}
			}
	}
	/**
	 * Gets the category id.
	 *
	 * @return the category id
	 */
	public int getCategoryId(){
		return categoryId;
	}
	
	/**
	 * Sets the category id.
	 *
	 * @param catidold the previous category id
	 */
	public void setCategoryId(int catidold){
		this.categoryId=catidold;
		if(catidold>0){
			setTitle(Translator.translate("file.points.beginning")+" "+category.getCategoryName()+" "+getTatamiTitle());
			categoryIndexOld=PointListDb.resolveGeneratedCatId(catidold,category.getTeam());
			if(categoryIndexOld==0){
				categoryIndexOld=catidold;
			}
		}else{
		categoryIndexOld=category.getCategoryNumber();
		}
	}
	
	public void setAthleteInfo(Athlete ath1, CategoryInfo cat){
		MainFrame.getInstance().getKatappMatch().clear();
		MainFrame.getInstance().getKatappMatch().setCategory(cat.getCategoryName());
    	// Competitor numbers are looked up by name only for individuals (team flag not "t") and
    	// only when the setting is on. parseInt throws if the cached number is not numeric.
    	if(!cat.getTeam().equals("t")&&AppSettings.getShowCompNumbers().equals("true")){
			if(ath1.getRegistrationNumber()>0){
    			MainFrame.getInstance().getKatappMatch().setAthleteId(Integer.parseInt(CompetitorNumberCache.lookupNumber(ath1.getName())));
			}else{
				MainFrame.getInstance().getKatappMatch().setAthleteId(ath1.getRegistrationNumber());
			}
    		MainFrame.getInstance().getKatappMatch().setPosition(0);
    	}else{
			MainFrame.getInstance().getKatappMatch().setAthleteId(ath1.getRegistrationNumber());
    		MainFrame.getInstance().getKatappMatch().setPosition(0);
    	}
    	MainFrame.getInstance().getKatappMatch().setAthleteName(ath1.getName());
    	MainFrame.getInstance().getKatappMatch().setSubtitle("");
    	Club veraka=new Club();
		Country nataka=new Country();
		// Club and nation are looked up only for registered athletes. Otherwise empty objects are
		// used, and their names fill the fields.
		if(ath1.getRegistrationNumber()>0){
			veraka=ClubQueries.findClubByNumber(ath1.getClubNumber());
			nataka=NationDao.findNationById(veraka.getNationId());
		
		}
		MainFrame.getInstance().getKatappMatch().setClubName(veraka.getName());
		MainFrame.getInstance().getKatappMatch().setNation(nataka.getShortName());
		MainFrame.getInstance().getKatappMatch().setInfo1("");
		MainFrame.getInstance().getKatappMatch().setInfo2("");
		MainFrame.getInstance().getKatappMatch().setInfo3("-");
		MainFrame.getInstance().getKatappMatch().setInfo4("-");
		MainFrame.getInstance().getKatappMatch().setCategory(cat.getCategoryName());
	}
	
	/**
	 * Finds the other text.
	 *
	 * @param form the form
	 * @param mode the mode
	 * @param name the name
	 * @return the other text of the matching row, or an empty string
	 */
	public String findOtherText(ScoreTable form,int mode,String name){
		// The results are reloaded from storage and the table rebuilt before searching, so the
		// text returned matches what is stored.
		PointListDb.loadResults(category, firstNames.length, firstNames, lastNames, new String[firstNames.length],points,DrawOptionFormatter.currentDrawOption(),""+poolNumber,otherNames);
		rebuildTable();
		updateAllRows();
		for (int i = 0; i < table.getRowCount(); i++) {
			String name1 = (String) table.getValueAt(i,1);
			String name2 = ""+name1;
			// Anything from the first "(" onward is cut off, so a name with a suffix in
			// parentheses still matches the plain name.
			if ((name2).indexOf("(")>-1)name2 = name2.substring(0, (name2).indexOf("("));
			if (name.trim().equals((name1.trim()))||name2.trim().equals(name.trim())) {
				return otherNames[i];
			}
		}
		return "";
	}
	
	/**
	 * Choose test type.
	 */
	private void chooseTestType(){
		// With no selected row nothing happens. Choosing the empty first entry cancels the dialog,
		// so test types start at index 1.
		if(table.getSelectedRowCount()>0){
			int selrow = table.getSelectedRow();
			PointListDb.loadResults(category, firstNames.length, firstNames, lastNames, new String[firstNames.length],points,DrawOptionFormatter.currentDrawOption(),""+poolNumber,otherNames);
			rebuildTable();
			updateAllRows();
			String name1 = (String) table.getValueAt(selrow,1);	
			if(!name1.equals("")){
				Athlete ath = CompetitorFactory.resolveCompetitor(category, name1, false);
				Club club = ClubQueries.findClubByNumber(ath.getClubNumber());
				JComboBox<String> cbtest= new JComboBox<String>();
				cbtest.addItem("");
				cbtest.addItem("Gioco Tecnico Palloncino");
				cbtest.addItem("Prova LIbera e Kata");
				cbtest.addItem("Combattimento Dimostrativo");
				cbtest.addItem("Sound Karate");
				cbtest.addItem("Percorso (tempo in sec.)");
				JOptionPane.showMessageDialog(null, cbtest, "TIPO DI PROVA ESEGUITA", JOptionPane.PLAIN_MESSAGE);
				if(cbtest.getSelectedIndex()>0){
				new ScoreTable(this, ath, otherNames[selrow], club,category,cbtest.getSelectedIndex());
				}	
			}
		}
	}
	
	/**
	 * Show score details.
	 *
	 * @param selrow the selected row
	 */
	private void showScoreDetails(int selrow){
		if(table.getSelectedRowCount()>0){
			String name1 = (String) table.getValueAt(selrow,1);	
			if(!name1.equals("")){
				String nameclear = DisplayNameUtil.abbreviatedName(category, name1,true).trim();
				String valstr = CompetitorNumberCache.lookupNumber(nameclear);
				Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);
				Athlete ath2 = new Athlete();
				ActionMessages.sendNextFightAction(category, ath1, ath2, MatchIdCodec.encodeMatchIdPlain(category.getCategoryNumber(), poolNumber, 7, 1, 5));
				submitMatchResult(ath1, ath2, table.getSelectedRow(), ScoreEventNames.kindOne);
				
				// Modes 40 and 45 pass columns 3, 4 and 5 to the dialog, and other modes pass
				// columns 3, 5 and 6. Every one of these cells must hold a Float, or the cast
				// throws.
				if(competition.getDrawMode()==40||(competition.getDrawMode()==45)){
					ScoringRules.showResultDialog(this, name1,otherNames[selrow], category, ((Float)table.getValueAt(selrow,3)).floatValue(),((Float)table.getValueAt(selrow,4)).floatValue(),((Float)table.getValueAt(selrow,5)).floatValue(), valstr,selrow,competition);	
				}else{
					ScoringRules.showResultDialog(this, name1,otherNames[selrow], category, ((Float)table.getValueAt(selrow,3)).floatValue(),((Float)table.getValueAt(selrow,5)).floatValue(),((Float)table.getValueAt(selrow,6)).floatValue(), valstr,selrow,competition);	
				}
			}
		}
	}
	
	/**
	 * Show streetlifting details.
	 *
	 * @param selrow the selected row
	 */
	private void showStreetliftingDetails(int selrow){
		if(table.getSelectedRowCount()>0){
			String name1 = (String) table.getValueAt(selrow,1);	
			if(!name1.equals("")){
				Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);
				Athlete ath2 = new Athlete();
				ActionMessages.sendNextFightAction(category, ath1, ath2, MatchIdCodec.encodeMatchIdPlain(category.getCategoryNumber(), poolNumber, 7, 1, 5));
				submitMatchResult(ath1, ath2, table.getSelectedRow(), ScoreEventNames.kindOne);
				StreetliftingHelper.showResultDialog(this, name1,otherNames[selrow], category, ((Float)table.getValueAt(selrow,3)).floatValue(),selrow,competition);	
			}
		}
	}
	
	
	
	
	/**
	 * Select row by name.
	 *
	 * @param name the name
	 * @return true, if successful
	 */
	public boolean selectRowByName(String name){
		boolean found = false;
		table.clearSelection();
		// Matching uses substring containment, so the first row whose name contains the text wins.
		// An empty name matches row 0.
		for (int i = 0; i < table.getRowCount(); i++) {
			if((table.getValueAt(i, 1).toString()).indexOf(name)>-1){
				table.addRowSelectionInterval(i, i);
				table.scrollRowToVisible(i);
				found = true;
				break;
			}
		}
		return found;
	}
	
	/**
	 * Index of name.
	 *
	 * @param name the name
	 * @return the row index, or -1
	 */
	public int indexOfName(String name){
		int index = -1;
		for (int i = 0; i < table.getRowCount(); i++) {
			if((table.getValueAt(i, 1).toString()).indexOf(name)>-1){
				return i;
			}
		}
		return index;
	}
	
	/**
	 * Gets the total by name.
	 *
	 * @param name the name
	 * @return the total by name
	 */
	public float getTotalByName(String name){
		float athsum = 0.0F;
		for (int i = 0; i < table.getRowCount(); i++) {
			if((table.getValueAt(i, 1).toString()).indexOf(name)>-1){
				// Column 11 holds the total. A name that is not found gives 0.
				athsum=(Float) table.getValueAt(i,11);
				break;
			}
		}
		return athsum;
	}
	
	/**
	 * Gets the rank by name.
	 *
	 * @param name the name
	 * @return the rank by name
	 */
	public int getRankByName(String name){
		int rank = 0;
		try{
			for (int i = 0; i < table.getRowCount(); i++) {
				if((table.getValueAt(i, 1).toString()).indexOf(name)>-1){
					// A row whose place is not an Integer, such as an empty place, returns the
					// default of 0.
					rank=(Integer) table.getValueAt(i,12);
					break;
				}
			}
		}catch (Exception ee){
			return rank;
		}
		return rank;
	}
	
	/**
	 * Gets the value by name.
	 *
	 * @param name the name
	 * @param index the column index
	 * @return the value by name
	 */
	public float getValueByName(String name,int index){
		float value = 0.0F;
		for (int i = 0; i < table.getRowCount(); i++) {
			if((table.getValueAt(i, 1).toString()).indexOf(name)>-1){
				value=(Float) table.getValueAt(i,index);
				break;
			}
		}
		return value;
	}
	
	/**
	 * Gets the name at.
	 *
	 * @param index the index
	 * @return the name at
	 */
	public String getNameAt(int index){
		String name = "";
		try{
			name=table.getValueAt(index,1).toString();
		}catch (Exception ee){
			
		}
		return name;
	}
	
	/**
	 * Show pair later.
	 *
	 * @param selrow the one-based row
	 */
	public void showPairLater(final int selrow) {
		javax.swing.SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				try{
					table.setRowSelectionInterval(selrow-1, selrow-1);
					actionPerformed(new ActionEvent(new Object(), 1,Translator.translate("draw.showpair")));
				}catch (Exception ee1){}

			}
		});
	}
	
	/**
	 * Select row later.
	 *
	 * @param selrow the one-based row
	 */
	public void selectRowLater(final int selrow) {
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
	      @Override
		public void run() {
	    	 try{ 
	    		table.setRowSelectionInterval(selrow-1, selrow-1);
	    	 }catch (Exception ee1){}
	        
	      }
	    });
	}
	
	@Override
	public void setWinner(int xpress, int ypress, int xrel, int yrel) {
		
	}
	
	@Override
	public void setPoints(int akax, int akay, int aox, int aoy, int akapoints, int aopoints) {
		// akapoints is taken as milliseconds and stored as seconds with one decimal in column 3 of
		// the selected row. Example: 12345 becomes 12.3. Nothing is stored when no row is selected
		// or the value is 0.
		if(akapoints>0&&table.getRowCount()>0&&table.getSelectedRow()>-1){
			float time=(float)akapoints/1000.0f;
			time=NumberUtils.roundToDigits(time,1);
			System.out.println("save time "+time);
			table.setValueAt(time, table.getSelectedRow(), 3);
			printReport(false);
			updateAllRows();
		}
		
	}
	
	@Override
	public void checkCloseOnWinner(){
		try{
			// The window closes only while the panel is marked active, and any error while closing
			// is ignored.
			if(active){
				closeWindow();
			}
			
		}catch (Exception ee1){
			
		}
	}
}
