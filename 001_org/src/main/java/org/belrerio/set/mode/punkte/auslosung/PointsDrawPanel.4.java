package org.belrerio.set.mode.punkte.auslosung;

import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

import org.jdesktop.swingx.JXTable;
import org.jdom.Document;
import org.belrerio.set.config.ReportConstants;
import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.category.copy.CategoryCopier;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.export2.SimpleDataReport;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawUtils;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Standing;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.mode.punkte.auslosung.helper.BracketHelper2;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.validation.InputValidator;

@SuppressWarnings("unchecked")
public class PointsDrawPanel extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener {

	private JXTable table;
	private Vector<String> columnNames;

	private Vector<Vector<Object>> rows;
	private int playerCount = 0;

	private CategoryInfo    category;
	private int pool;

	private String[] firstNames;
	private String[] lastNames;
	private String[] otherNames;
	private Float[][] points;

	private ArrayList<String>  firstNameList = new ArrayList<String>();
	private ArrayList<String>  names         = new ArrayList<String>();

	private boolean changed = false;

	private int dragFromRow = -1;
	private int categoryNo;

	private int clickRow;
	private int clickColumn;

	HashMap<String, StyleEntry> assignments;

	private String[] clubs;
	private CompetitionSettings drawSettings;

	private int catId=0;
	private int maxRound=0;
	private int actionStart=0;
	private int roundCount=2;
	private int actionWinnerB=3;

	public boolean modified=false;

	private Vector<Standing> entries=new Vector<Standing>();

	private boolean intScores=false;

	private void updateWinnerAndScores() {
		int countrank_1=selectRank(1);
		int indexrank_1=findRowByRank(1);
		// The winner is set only when exactly one row holds rank 1. Only table rows 0 and 1 map to
		// athlete 1 and athlete 2, so a rank-1 row anywhere else sets no winner.
		if (countrank_1 == 1 && getDrawRecord() != null) {
			if (indexrank_1==0) getDrawRecord().setWinner(getAthlete1X(),getAthlete1Y(),getTargetX(),getTargetY());
			if (indexrank_1==1) getDrawRecord().setWinner(getAthlete2X(),getAthlete2Y(),getTargetX(),getTargetY());
				
			String scorered = "0";
			String scoreblue = "0";
			try {
				// scores are sent without decimal separator, e.g. 8.50 becomes 850
				NumberFormat formatter = new DecimalFormat("0.00");
				// Integer mode truncates toward zero with no scaling, so 8.9 is sent as 8. Decimal
				// mode always keeps two places, so 8.5 becomes "8.50" and then 850.
				if (intScores) {
					scorered = "" + (int)computeTeamScore(0, false);
					scoreblue = "" + (int)computeTeamScore(1, false);
				}
				else {
					// Both '.' and ',' are stripped because DecimalFormat follows the default
					// locale, which may use a comma as the decimal separator.
					scorered = formatter.format(computeTeamScore(0, false)).replace(".", "").replace(",", "");
					scoreblue = formatter.format(computeTeamScore(1, false)).replace(".", "").replace(",", "");
				}

				// If the format or parse fails, the exception is swallowed and setPoints is
				// skipped, but saveMatch below still runs.
				int intredscore = Integer.parseInt(scorered);
				int intscoreblue = Integer.parseInt(scoreblue);
				getDrawRecord().setPoints(getAthlete1X(), getAthlete1Y(), getAthlete2X(), getAthlete2Y(), intredscore, intscoreblue);				
			}
			catch (Exception e1) {
			}
			// This differs from updateScores only in the event kind passed: kindThree here, 0
			// there.
			saveMatch(new Athlete(), new Athlete(), 0, ScoreEventNames.kindThree, null, null);
		}			
	}	

	private void updateScores() {
		int countrank_1=selectRank(1);
		findRowByRank(1);
		// The rank-1 row index is not used here. Scores are pushed only once rank 1 is held by a
		// single row.
		if (countrank_1 == 1 && getDrawRecord() != null) {
			
			String scorered = "0";
			String scoreblue = "0";
			try {
				// scores are sent without decimal separator, e.g. 8.50 becomes 850
				NumberFormat formatter = new DecimalFormat("0.00");
				if (intScores) {
					scorered = "" + (int)computeTeamScore(0, false);
					scoreblue = "" + (int)computeTeamScore(1, false);
				}
				else {
					scorered = formatter.format(computeTeamScore(0, false)).replace(".", "").replace(",", "");
					scoreblue = formatter.format(computeTeamScore(1, false)).replace(".", "").replace(",", "");
				}

				int intredscore = Integer.parseInt(scorered);
				int intscoreblue = Integer.parseInt(scoreblue);
				getDrawRecord().setPoints(getAthlete1X(), getAthlete1Y(), getAthlete2X(), getAthlete2Y(), intredscore, intscoreblue);				
			}
			catch (Exception e1) {
			}
			saveMatch(new Athlete(), new Athlete(), 0, 0, null, null);
		}			
	}	

	/**
	 * Cuts the value to at most 5 characters, so "Tokyo2" becomes "Tokyo". A null value is caught
	 * and returned as null.
	 */
	private String truncate(String value) {
		try  {
		    if (value.length() > 5) {
		        value = value.substring(0, 5);
		    }
		}
		catch (Exception e1) {}
		return value;
	}

	private void copyEntries(String title, int actpool) {
		System.out.println("Copy entries to: " +title);

		// A true result from the validator rejects the title, and nothing is copied.
		if(InputValidator.checkSqlQuotedTextReport(title, false, 250)) {
			new MessageDialog(Translator.translate("valid.input.wrong"));
			return;
		}
		String catnewname=title;

		boolean exist = false;
		
		CategoryInfo catnew=new CategoryInfo();
        
		exist=CategoryCopier.hasCategoryNamed(catnewname);

		// The category is copied only if no category with that name exists yet. Either way, it is
		// then reloaded by name and the entries are moved into it.
		if (!exist) {
			CategoryCopier.copyCategorySaved(category, catnew,catnewname);
		}
		catnew=CategoryDao3.findByName(catnewname);
	    moveToCategory(catnew.getCategoryNumber(), category.getCategoryNumber(), actpool);

	}

	
	public void exportXml() {
		try {
			String header = category.getCategoryName() + " R1 G" + pool + "/" + categoryNo + " (" + rows.size() + ") " + getTatamiLabel();
			// When catId is positive, the round, pool and count parts are dropped from the header.
			if (catId>0) {
				header = category.getCategoryName() + " " + getTatamiLabel();
			}
			Document document = SimpleDataReport.buildFromVector(buildReportRows(), columnNames.toArray(), header, "");
			SimpleDataReport.saveSimpleDataDocument(document);
			new FormatOptionDialog("simpledata.xml", ReportConstants.pointDrawLsDefaultFile, 2, Translator.translate("file.points.beginning") + category.getCategoryName() + "_Pool_" + pool, null);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void exportSortedXml() {
		try {
			String header = category.getCategoryName() + " R1 G" + pool + "/" + categoryNo + " (" + rows.size() + ") " + getTatamiLabel();
			if (catId>0) {
				header = category.getCategoryName() + " " + getTatamiLabel();
			}
			
			Vector<Vector<Object>> formatdata=buildReportRows();

			// Rows are sorted ascending on column 21, so rank 1 comes first. A non-numeric cell,
			// such as a blank rank, parses as 1000000 and sorts to the end.
			Collections.sort(formatdata, new Comparator() {
				public int compareRows(Vector<Object> v1, Vector<Object> v2) {
					Float val1=Float.valueOf("0.0");
					Float val2=Float.valueOf("0.0");

					try {
						val1=Float.valueOf(v1.get(21).toString());
					}
					catch (NumberFormatException e) {
						val1=Float.valueOf("1000000.0");
					}
					try {
						val2=Float.valueOf(v2.get(21).toString());
					}
					catch (NumberFormatException e) {
						val2=Float.valueOf("1000000.0");
					}

					return val1.compareTo(val2);
				}

				@Override
				public int compare(Object o1, Object o2) {
					return compareRows( (Vector<Object>) o1, (Vector<Object>) o2);
				}
			});

			Document document = SimpleDataReport.buildFromVector(formatdata, columnNames.toArray(), header, "");
			SimpleDataReport.saveSimpleDataDocument(document);
			new FormatOptionDialog("simpledata.xml", ReportConstants.pointDrawLsDefaultFile, 2, Translator.translate("file.points.beginning") + category.getCategoryName() + "_Pool_" + pool, null);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void exportXmlFile(boolean sortbyrank) {
		try {
			String header = category.getCategoryName() + " R1 G" + pool + "/" + categoryNo + " (" + rows.size() + ") " + getTatamiLabel();
			if (catId>0) {
				header = category.getCategoryName() + " " + getTatamiLabel();
			}
			Vector<Vector<Object>> formatdata=buildReportRows();

			if (sortbyrank) {
				// Sorting is the same as in exportSortedXml: ascending on column 21, with
				// non-numeric values last.
				Collections.sort(formatdata, new Comparator() {
					public int compareRows(Vector<Object> v1, Vector<Object> v2) {
						Float val1=Float.valueOf("0.0");
						Float val2=Float.valueOf("0.0");

						try {
							val1=Float.valueOf(v1.get(21).toString());
						}
						catch (NumberFormatException e) {
							val1=Float.valueOf("1000000.0");
						}
						try {
							val2=Float.valueOf(v2.get(21).toString());
						}
						catch (NumberFormatException e) {
							val2=Float.valueOf("1000000.0");
						}

						return val1.compareTo(val2);
					}

					@Override
					public int compare(Object o1, Object o2) {
						return compareRows( (Vector<Object>) o1, (Vector<Object>) o2);
					}
				});
			}
			Document document = SimpleDataReport.buildFromVector(formatdata, columnNames.toArray(), header, "");
			SimpleDataReport.saveSimpleDataDocument(document);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Document buildDocument(boolean sortbyrank) {
		try {
			String header = category.getCategoryName() + " R1 G" + pool + "/" + categoryNo + " (" + rows.size() + ") " + getTatamiLabel();
			if (catId>0) {
				header = category.getCategoryName() + " " + getTatamiLabel();
			}
			Vector<Vector<Object>> formatdata=buildReportRows();

			if (sortbyrank) {
				// Sorting is the same as in exportSortedXml: ascending on column 21, with
				// non-numeric values last.
				Collections.sort(formatdata, new Comparator() {
					public int compareRows(Vector<Object> v1, Vector<Object> v2) {
						Float val1=Float.valueOf("0.0");
						Float val2=Float.valueOf("0.0");

						try {
							val1=Float.valueOf(v1.get(21).toString());
						}
						catch (NumberFormatException e) {
							val1=Float.valueOf("1000000.0");
						}
						try {
							val2=Float.valueOf(v2.get(21).toString());
						}
						catch (NumberFormatException e) {
							val2=Float.valueOf("1000000.0");
						}

						return val1.compareTo(val2);
					}

					@Override
					public int compare(Object o1, Object o2) {
						return compareRows( (Vector<Object>) o1, (Vector<Object>) o2);
					}
				});
			}
			Document document = SimpleDataReport.buildFromVector(formatdata, columnNames.toArray(), header, "");
			return document;
		}
		catch (Exception e) {
			e.printStackTrace();
			// Callers get null on any failure, and the stack trace is only printed.
			return null;
		}
	}

	public boolean checkSaved() {
		boolean saved=false;

		// Team categories, where getTeam is "t", are checked in the team table. All other
		// categories are checked in the individual table.
		if (category.getTeam().equals("t")) {
			saved=PointListDb.hasTeamEntry(category.getCategoryNumber(), pool);
		}
		else {
			saved=PointListDb.hasIndividualEntry(category.getCategoryNumber(), pool);
		}

		if (!saved) {
			new MessageDialog(Translator.translate("draw.table.save.first"));
		}

		return saved;
	}

	public void fillPointsColumn() {
		// The points array is created lazily with one row per first name and 8 slots each. It
		// needs rows.size() to be no larger than firstNames.length.
		if (points==null) points=new Float[firstNames.length][8];

		for (int i1=0; i1<rows.size(); i1++) {
			// Slot 7 takes the table's column 19, so the current table value overrides the stored
			// value before any reorder.
			points[i1][7]=(Float)rows.get(i1).get(19);
		}
	}

	public boolean isDragMode() {
		return changed;
	}

	public void setDragMode(boolean dragmode) {
		changed=dragmode;
	}

	public void saveDraw(boolean checksavequestion) {

		// The points must be read from the table first, so the shuffle carries the current values.
		fillPointsColumn();

		ArrayList<Object[]> items=new ArrayList<Object[]>();

		items.add(firstNames);
		items.add(lastNames);
		items.add(points);
		items.add(otherNames);

		// All four arrays are passed together so they are reordered as a unit and each
		// competitor's names and points stay on the same index.
		DrawUtils.shuffleColumns(items);

		rebuildTable();

		items.clear();

		// The flag only chooses between the save that asks for confirmation and the quiet save.
		if (checksavequestion) saveTable(); else saveTableQuietly();
	}

	public void swapRows(int index1, int index2) {
		// Table values are pulled into points first, so the swap moves the latest scores.
		fillPointsColumn();

		String vorhelper =firstNames[index1];
		String nachhelper=lastNames[index1];
		// All 8 point slots are copied per row, because the row arrays are overwritten element by
		// element rather than swapped as references.
		Float[] pointhelper=new Float[8];
		String sothershelper=otherNames[index1];

		for (int i1=0; i1<8; i1++) {
			pointhelper[i1]=points[index1][i1];
		}

		firstNames[index1]=firstNames[index2];
		lastNames[index1]=lastNames[index2];
		otherNames[index1]=otherNames[index2];

		for (int i1=0; i1<8; i1++) {
			points[index1][i1]=points[index2][i1];
		}

		firstNames[index2]=vorhelper;
		lastNames[index2]=nachhelper;
		otherNames[index2]=sothershelper;

		for (int i1=0; i1<8; i1++) {
			points[index2][i1]=pointhelper[i1];
		}

		// The table is rebuilt from the arrays, then recalculated, then saved with the
		// confirmation question, in that order.
		rebuildTable();
		recalcAllRows();
		saveTable();
	}

	public void saveTable() {
		savePoolPointsWithQuestion(category, pool, rows, assignments, true, catId,categoryNo,otherNames,drawSettings);
	}

	public void saveTableQuietly() {
		savePoolPointsWithQuestion(category, pool, rows, assignments, false, catId,categoryNo,otherNames,drawSettings);
	}

	public void saveResults(boolean showmessage) {
		try {			
			int actround=BracketHelper2.getRoundNumberOfCategory(category);
			int actpool=BracketHelper2.getPoolIndexFromName(pool,category.getCategoryName());
			CategoryInfo origcat=null;
	 		int entries=0;
					
			if (catId>0){
				// For a derived pool category, where catId is positive, results go to the category
				// whose number is stored in maxRound.
				origcat=CategoryDao3.findByNumber(maxRound);
			}
			else{
				origcat=category;

			}	

			entries =  RegistrationQueries.countEntriesForCategory(origcat);					
			int rounds=BracketHelper2.getRoundCount(entries);
			// Draw mode 20 uses the default pool size and the round-2 slot codes instead of the
			// normal round count and codes.
			if (drawSettings.getDrawMode()==20){rounds=BracketHelper2.getDefaultPoolSize(entries);}			
			ArrayList<Integer>resindex=BracketHelper2.getPoolSlotCodes(actpool, actround, entries);
			if (drawSettings.getDrawMode()==20){
				resindex=BracketHelper2.getPoolSlotCodesForRound2(actpool, actround, entries);
			}
			boolean checkresultnonfinal=true;
			String savedresults=Translator.translate("results.saved.list") + "\n";
			// Tie Match and medal match categories skip the generic pool placement further down.
			if (category.getCategoryName().indexOf("Tie Match")>-1) checkresultnonfinal=false;
			if (category.getCategoryName().indexOf("Gold Medal Match")>-1){
				checkresultnonfinal=false;
				ResultQueries.deletePlaceResult(origcat,1);
				ResultQueries.deletePlaceResult(origcat,2);
				int countrank_1=selectRank(1);
				int indexrank_1=findRowByRank(1);
				// A place is written only when exactly one row holds the rank, and the previous
				// results for those places are deleted first.
				if (countrank_1 == 1) {
					String name1= (String)table.getValueAt(indexrank_1,1);
	 				int place = 1;

					if (!name1.equals("")) {
						 Athlete ath=CompetitorFactory.resolveCompetitor(origcat, name1, true);

						 saveAthletePlaceSilently(ath,origcat,place,place);
                         savedresults=savedresults+place+Translator.translate("general.place")+": "+name1+"\n";
		 			}
				}
				int countrank_2=selectRank(2);
				int indexrank_2=findRowByRank(2);
				if (countrank_2 == 1) {
					String name1= (String)table.getValueAt(indexrank_2,1);
	 				int place = 2;

					if (!name1.equals("")) {
						 Athlete ath=CompetitorFactory.resolveCompetitor(origcat, name1, true);

						 saveAthletePlaceSilently(ath,origcat,place,place);
                         savedresults=savedresults+place+Translator.translate("general.place")+": "+name1+"\n";
		 			}
				}
			}
			if (category.getCategoryName().indexOf("Bronze Medal Match 1")>-1){
				checkresultnonfinal=false;
				ResultQueries.deletePlaceResult(origcat,3);
				ResultQueries.deletePlaceResult(origcat,5);
				int countrank_1=selectRank(1);
				int indexrank_1=findRowByRank(1);
				
				// With 5 entries and a single remaining row, that row is taken as the bronze
				// winner even without a rank.
				if (entries==5 && table.getRowCount()==1) {
					countrank_1=1;
					indexrank_1=0;
				}
				
				if (countrank_1 == 1) {
					String name1= (String)table.getValueAt(indexrank_1,1);
	 				int place = 3;

					if (!name1.equals("")) {
						 Athlete ath=CompetitorFactory.resolveCompetitor(origcat, name1, true);

						 saveAthletePlaceSilently(ath,origcat,place,place);
                         savedresults=savedresults+place+Translator.translate("general.place")+": "+name1+"\n";
		 			}
				}
				int countrank_2=selectRank(2);
				int indexrank_2=findRowByRank(2);
				if (countrank_2 == 1) {
					String name1= (String)table.getValueAt(indexrank_2,1);
	 				int place = 5;

					if (!name1.equals("")) {
						 Athlete ath=CompetitorFactory.resolveCompetitor(origcat, name1, true);

						 saveAthletePlaceSilently(ath,origcat,place,place);
                         savedresults=savedresults+place+Translator.translate("general.place")+": "+name1+"\n";
		 			}
				}
			}			
			if (category.getCategoryName().indexOf("Bronze Medal Match 2")>-1){
				checkresultnonfinal=false;
				ResultQueries.deletePlaceResult(origcat,4);
				ResultQueries.deletePlaceResult(origcat,6);
				int countrank_1=selectRank(1);
				int indexrank_1=findRowByRank(1);
				if (countrank_1 == 1) {
					String name1= (String)table.getValueAt(indexrank_1,1);
	 				int place = 4;

					if (!name1.equals("")) {
						 Athlete ath=CompetitorFactory.resolveCompetitor(origcat, name1, true);
	 					 
						 // Bronze Medal Match 2 stores places 4 and 6 but reports and saves them
						 // as displayed places 3 and 5.
						 saveAthletePlaceSilently(ath,origcat,place,place-1);
                         savedresults=savedresults+(place-1)+Translator.translate("general.place")+": "+name1+"\n";
		 			}
				}
				int countrank_2=selectRank(2);
				int indexrank_2=findRowByRank(2);
				if (countrank_2 == 1) {
					String name1= (String)table.getValueAt(indexrank_2,1);
	 				int place = 6;

					if (!name1.equals("")) {
						 Athlete ath=CompetitorFactory.resolveCompetitor(origcat, name1, true);

						 saveAthletePlaceSilently(ath,origcat,place,place-1);
                         savedresults=savedresults+(place-1)+Translator.translate("general.place")+": "+name1+"\n";
		 			}
				}
			}					
			if (checkresultnonfinal) {
				if (resindex.size()==3) {					
			            			 		    
					// resindex holds three values: the first rank to read, the first result place
					// to write, and the place step between ranks.
					int startrank=resindex.get(0);
					int startresult=resindex.get(1);
					int addtoresult = resindex.get(2);	
					if (drawSettings.getDrawMode()!=20) {							
					  // The loop stops once startresult passes 24, 48 or 96 for steps of 2, 4 or
					  // 8.
					  for (int i1=0;i1<table.getRowCount() && (addtoresult != 2 || startresult <= 24)  && (addtoresult != 4 || startresult <= 48) && (addtoresult != 8 || startresult <= 96);i1++){
						int countrank_1=selectRank(startrank);
						int indexrank_1=findRowByRank(startrank);
						if (countrank_1 == 1) {
							  ResultQueries.deletePlaceResult(origcat,startresult);
							  String name1	= (String)table.getValueAt(indexrank_1,1);
			 				  int place      = startresult;
			 				  
			 				  int realplace=place+0;			 				  
			 				  
			 				  // places below the medal ranks are offset by the pool index
			 				  if (realplace>3) {
			 					 realplace=realplace-(actpool -1);
			 				  }
			
							  if (!name1.equals("")) {
								 Athlete ath=CompetitorFactory.resolveCompetitor(origcat, name1, true);

								 saveAthletePlaceSilently(ath,origcat,place,realplace);
                                 savedresults=savedresults+realplace+Translator.translate("general.place")+": "+name1+"\n";
							  }
							  // This advances only when the rank is held by exactly one row, while
							  // startrank advances on every pass.
							  playerCount++;
							  							  
			 				  startresult += addtoresult;
						}
						startrank++;
					  }
					}
					else if (actround==2)
					{
						this.entries= computeRanking();						
						// Places from the fourth entry on are written only when entries 3 and 4
						// differ in score or rank. A tie there saves nothing and shows a message.
						// At least 4 ranked entries are needed.
						if (this.entries.get(2).getTotalScore()!=this.entries.get(3).getTotalScore()
						 || this.entries.get(2).getRank()!=this.entries.get(3).getRank()) {									
							for (int i1 = 3; i1 < this.entries.size(); i1++) {
								ResultQueries.deletePlaceResult(origcat,startresult);
								String name1	= this.entries.get(i1).getFirstName() + " " + this.entries.get(i1).getLastName();
								int place      = startresult;
								
								int realplace=place+0;
								
								// An even place above 3 is saved one lower, so place 6 is
								// displayed as 5.
								if (realplace%2==0 && realplace>3){realplace--;}

								if (!name1.equals("")) {
									Athlete ath=CompetitorFactory.resolveCompetitor(origcat, name1, true);
									
									saveAthletePlaceSilently(ath,origcat,place,realplace);
									// The reported place is computed from startresult and the pool
									// index, not from the realplace that is saved.
									savedresults=savedresults+(startresult-actpool+1)+Translator.translate("general.place")+": "+name1+"\n";
								 }
								 startresult += addtoresult;
								 startrank++;
							}
						}
						else {
							new MessageDialog("Draw in Top 4!");
						}
					}
					
				}
			}
			
			// This is sent even when no place was written, but not when an exception occurred
			// above.
			ActionMessages.sendResultAction(origcat);
			
			if (showmessage) {
				new MessageDialog(savedresults);
			}
			
		}
		catch (Exception e) {
			e.printStackTrace();
			if (showmessage) new MessageDialog(Translator.translate("error.save.data"));
		}
	}

}
