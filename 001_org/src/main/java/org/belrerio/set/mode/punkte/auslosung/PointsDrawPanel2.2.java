package org.belrerio.set.mode.punkte.auslosung;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.matchcaller.MatchLookup;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.punkte.auslosung.helper.PoomsaeDrawPanel;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.server.scoring.PoomsaeScorePanel;
import org.belrerio.set.server.scoring.PoomsaeScorePanel2;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.NumberUtils;

public class PointsDrawPanel2 extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener {


	private org.jdesktop.swingx.JXTable table;     // Tabelle zum Scoren im Poomsae
	private Vector<String> columnNames;                 // Spaltennamen der Tabelle
	private Vector<Vector<Object>> rowData;             // Zeileninhalte der Tabelle
	private DefaultTableModel tableModel;               // Tabellenmodel, enthält Spalten- und Zeileninhalte
	private TableModelListener tableListener;           // Listener um Veränderungen in der Tabelle zu erkennen

	private int rowCount = 0;
	private CategoryInfo category;                      // Kategorie für den Draw
	private int poolNumber;                             // Poolnumber des Groups in der Kategorie
	private String[] firstNames;
	private String[] lastNames;
	private String[] scoreStrings;                      // Score als String mit Klammern
	private Float[][] scoreMatrix;                      // Scorearray mit Scoretabelle


	private float accuracyTotal = 0f;
	private float totalScore = 0f;
	private int lastRow = 0;
	private int refreshCount = 0;


	// Schlüssel (Durchgang_Zeile_Spalte) der gestrichenen Wertungen in den ungeraden Spalten
  private ArrayList<String> crossedFirst = new ArrayList<String>();

  // Schlüssel (Durchgang_Zeile_Spalte) der gestrichenen Wertungen in den geraden Spalten
  private ArrayList<String> blueCrossedKeys = new ArrayList<String>();

  private String filterText = "";
  private int mode;


  private int kataRow;                                // Zeile, für die der Kata-Dialog geöffnet wurde
  private int kataColumn;                             // Spalte, für die der Kata-Dialog geöffnet wurde

  HashMap<String, StyleEntry> athletes;              // Liste aller PoomsaeAthlete
  int counter;


  private CompetitionSettings event;                   // EventSettings mit Eventdaten
  private int catId = 0;
  private PoomsaeScorePanel firstAthlete;
  private PoomsaeScorePanel2 closer;
  private java.util.HashMap<String, Integer> duplicateCounts;
  private Vector<Match> categoryList;
  private boolean sideToSide=false;
  private PoomsaeDrawPanel poomsaeFight;

  private boolean dirty = false;

  private NumberFormat scoreFormat = new DecimalFormat("0.000");

  public void scoreSelectedRow() {

  	try {
    if (closer != null){
      // When the second score panel exists, rows 0 and 1 are scored as a pair and the selection is
      // not used.
      scoreFirstTwoRows();
    }else {
    	if (table.getSelectedRowCount() > 0) {
    		String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);

    		// Kerken die Athleten anhand von Names aus dem scoreFight fest. Nur dann kann der Kampf dort gestartet werden
    		Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);
    		firstAthlete.setName(name1);
    		firstAthlete.startScoring();

    		// An empty Athlete stands in for the second side when only one competitor performs.
    		sendResults(ath1, new Athlete(), category);


          	if(sideToSide) {
          		MainFrame.getInstance().getKatappMatch().setSideMode("sidetoside");
          	}else {
          		MainFrame.getInstance().getKatappMatch().setSideMode("");
          	}

    		if (category.getTeam().equals("t")) {
    			MainFrame.getInstance().getKatappMatch().setEntryType("TEAM");
    		}else {
    			MainFrame.getInstance().getKatappMatch().setEntryType("INDV");
    		}

    		int referee = 1;
    		int row = table.getSelectedRow();
    		if (scoreStrings[row] != null) {

    			ArrayList<Float> scores = PoomsaeScorePanel.parseBraceScores(scoreStrings[row]);
    	        ArrayList<Float> scores2 = PoomsaeScorePanel.parseSecondBraceScores(scoreStrings[row]);

    			// Columns 3..16 hold seven referee pairs: i and i+1 are the two values of one
    			// referee, so i=3 is referee 1 and i=15 referee 7. Missing values become 0 and an
    			// all-zero referee is not sent.
    			for (int i = 3; i < 17; i += 2) {

    				float scorered = 0f;
    				float scoreblue = 0f;
    				try {
    				scorered = (Float) scores.get(i);
    				scoreblue = (Float) scores.get(i + 1);
    				}catch(Exception ex) {
    					scorered = 0f;
    					scoreblue = 0f;

    				}

    				float scorered2 = 0f;
    				float scoreblue2 = 0f;
    				try {
    				scorered2 = (Float) scores2.get(i);
    				scoreblue2 = (Float) scores2.get(i + 1);
    				}catch(Exception ex) {
    					scorered2 = 0f;
    					scoreblue2 = 0f;

    				}
    				// Any referee with at least one non-zero value is forwarded; the referee
    				// number still advances, so numbering follows the column position, not the
    				// count sent.
    				if (scorered == 0f && scoreblue == 0f && scorered2 == 0f && scoreblue2 == 0f) {
    					// do nothing
    				} else {
    					firstAthlete.addReferee(referee, scorered, scoreblue, scorered2, scoreblue2);
    				}
    				referee++;
    			}

    		}

    	}
    }
  	}catch(Exception ex) {

  	}



  }

  public void scoreFirstTwoRows() {
  	try {
	if (table.getSelectedRowCount() > 0) {
    		// Always rows 0 and 1, whatever is selected; the selection only gates whether anything
    		// happens. A table with fewer than two rows throws and is swallowed below.
    		String name1 = (String) table.getValueAt(0, 1);
    		String name2 = (String) table.getValueAt(1, 1);

    		// Kerken die Athleten anhand von Names aus dem scoreFight fest. Nur dann kann der Kampf dort gestartet werden
    		Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);
    		Athlete ath2 = CompetitorFactory.resolveCompetitor(category, name2, false);
    		firstAthlete.setName(name1);
	    	firstAthlete.startScoring();
				if (closer != null) {
					closer.setName(name2);
				}
				if (closer != null) {
					closer.startRefresh();
				}
    		sendResults(ath1,ath2, category);


          	if(sideToSide) {
          		MainFrame.getInstance().getKatappMatch().setSideMode("sidetoside");
          	}else {
          		MainFrame.getInstance().getKatappMatch().setSideMode("");
          	}

    		if (category.getTeam().equals("t")) {
    			MainFrame.getInstance().getKatappMatch().setEntryType("TEAM");
    		}else {
    			MainFrame.getInstance().getKatappMatch().setEntryType("INDV");
    		}

    		int referee = 1;
    		if (scoreStrings[0] != null) {
    			ArrayList<Float> scores = PoomsaeScorePanel.parseBraceScores(scoreStrings[0]);
    	        ArrayList<Float> scores2 = PoomsaeScorePanel.parseSecondBraceScores(scoreStrings[0]);

    			for (int i = 3; i < 17; i += 2) {

    				float scorered = 0f;
    				float scoreblue = 0f;
    				try {
    				scorered = (Float) scores.get(i);
    				scoreblue = (Float) scores.get(i + 1);
    				}catch(Exception ex) {
    					scorered = 0f;
    					scoreblue = 0f;

    				}

    				float scorered2 = 0f;
    				float scoreblue2 = 0f;
    				try {
    				scorered2 = (Float) scores2.get(i);
    				scoreblue2 = (Float) scores2.get(i + 1);
    				}catch(Exception ex) {
    					scorered2 = 0f;
    					scoreblue2 = 0f;

    				}
    				if (scorered == 0f && scoreblue == 0f && scorered2 == 0f && scoreblue2 == 0f) {
    					// do nothing
    				} else {
    					firstAthlete.addReferee(referee, scorered, scoreblue, scorered2, scoreblue2);
    				}
    				referee++;
    			}

    		}

    		 // Referee numbering restarts for the second competitor, whose values go to the second
    		 // panel only.
    		 referee = 1;
    		if (scoreStrings[1] != null) {
    			ArrayList<Float> scores = PoomsaeScorePanel.parseBraceScores(scoreStrings[1]);
    	        ArrayList<Float> scores2 = PoomsaeScorePanel.parseSecondBraceScores(scoreStrings[1]);

    			for (int i = 3; i < 17; i += 2) {

    				float scorered = 0f;
    				float scoreblue = 0f;
    				try {
    				scorered = (Float) scores.get(i);
    				scoreblue = (Float) scores.get(i + 1);
    				}catch(Exception ex) {
    					scorered = 0f;
    					scoreblue = 0f;

    				}

    				float scorered2 = 0f;
    				float scoreblue2 = 0f;
    				try {
    				scorered2 = (Float) scores2.get(i);
    				scoreblue2 = (Float) scores2.get(i + 1);
    				}catch(Exception ex) {
    					scorered2 = 0f;
    					scoreblue2 = 0f;

    				}
    				if (scorered == 0f && scoreblue == 0f && scorered2 == 0f && scoreblue2 == 0f) {
    					// do nothing
    				} else {
    					if(closer!=null) {
    						closer.addReferee(referee, scorered, scoreblue,scorered2,scoreblue2);
    					}
    				}
    				referee++;
    			}

    		}
	}
	}catch(Exception ex) {

	}

  }




	/**
	 * Merkt sich Zeile und Spalte und öffnet den Dialog zur Kata-Auswahl.
	 */
	public void chooseKata(int row, int column) {
		kataRow = row;         // die Zeile wir als Klassenvariable übergeben
		kataColumn = column;   // Spalte mit übergeben
		new ReportLauncher(/* textarray */ EventData.getInstance().getDesignationAndStartDate(),/*title*/Translator.translate("kata.choose"),/* setview */this,/*String[]*/null,/*mode*/0);
	}





	/**
	 * Einen Teilnehmer entfernen
	 */
	public void removeParticipant(int row, int column) {
		String name1 = (String) table.getValueAt(row, 1);                  // Name1 kommt aus der Spalte Athlet 1
		if (!name1.equals("")) {                                             // wenn der String nicht leer ist

			Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, true);
			athletes.remove(ath1.getName());

			syncPointsArray();
			rebuildTable();
			recalculateAllRows();


			exportDraw(false);           // Draw exportieren


		}
	}



	public void configureRenderers() {
		table.setDefaultRenderer(Integer.class, new PlaceCellRenderer());
		table.setDefaultRenderer(Float.class, new ScoreCellRenderer());

		if (AppSettings.getDrawMarkSeeded().equals("true") && duplicateCounts.size() > 0) {
			table.getColumnModel().getColumn(1).setCellRenderer(new DuplicateCountRenderer());
		}

		if (AppSettings.getDrawsShowMatchNumbers().equals("true")  && categoryList != null && categoryList.size() > 0 ) {
			table.getColumnModel().getColumn(0).setCellRenderer(new MatchNumberRenderer());
		}
	}

	/**
	 * Tabelle neu aufbauen
	 */
	public void rebuildTable() {



		// The listener is detached while the model is replaced so setDataVector does not trigger
		// recalculation events, and it is reattached afterwards.
		if (tableListener != null) {                                       // Listener muss entfernt werden
			removeTableListener();                       //  damit doppelte Ereignise verhindert werden
		}

		if (rowData != null) {                        // Füllt den rowData Vector neu mit den aktuellen Spielständen
			rowData.clear();
		}

		rowData = new Vector<Vector<Object>>();
		// rowCount and all rows follow firstNames; lastNames and scoreStrings are indexed by the
		// same j and must be at least as long.
		rowCount = firstNames.length;


		// Crossed-score keys are rebuilt from scoreStrings on every rebuild, so they always match
		// the current table rows.
		crossedFirst.clear();
		blueCrossedKeys.clear();


		for (int j = 0; j < firstNames.length; j++) {                        // für jeden Athleten

			Vector<Object> subvector = new Vector<Object>();                 // schreibe Spielernamen, spieldaten und score

			subvector.add("" + (j + 1));                                       // Position

			subvector.add(firstNames[j] + " " + lastNames[j]);               // Name

			String numberandkatas="";
			if(AppSettings.getShowKataOnDraws().equals("true")  && athletes!=null && athletes.containsKey(DisplayNameUtil.abbreviatedName(category, firstNames[j]+" " + lastNames[j] , true))) {
				numberandkatas+=athletes.get(DisplayNameUtil.abbreviatedName(category, firstNames[j]+" " + lastNames[j] , true)).getName();
			}

			subvector.add(numberandkatas);

			String sothersj="";
			try {
				sothersj=scoreStrings[j];
			}catch(Exception ex) {

			}


				// Presets columns 3..20 so that set(17..20) below is always in range; the place
				// column 21 is appended after.
				for (int i = 3; i<21; i++) {                          // Wertungsspalten mit 0 vorbelegen
					subvector.add(0f);

				}

				if(sothersj!=null && !sothersj.equals("")) {
					ArrayList<Float> scores = PoomsaeScorePanel.parseBraceScores(sothersj);
					try {
					// ohne break: Spalte 20 erhält den 1., Spalte 17 den 2. und Spalte 18 den 3. Wert
					for (int i = 0; i < scores.size() && i<=2; i++) {                              // jeden score in der Zeile
					    switch (i) {
					    	// Deliberate fall-through: with no break, i=0 writes scores[0] to
					    	// column 20, then also to 17 and 18, and i=1, 2 overwrite 17 and 18.
					    	// Net result: 20 gets the first value, 17 the second, 18 the third.
					    	// Adding breaks would leave 17 and 18 holding the first value when
					    	// fewer than three values are present.
					    	case 0:{subvector.set(20, scores.get(i));   }
					    	case 1: {subvector.set(17, scores.get(i));}
						    case 2: {subvector.set(18, scores.get(i));}
					    }
					}

					// Parsed values 3 onward map one to one onto columns 3..16, so at most 14
					// referee cells are filled; further values are ignored and missing ones stay
					// at the 0f preset above.
					for (int i = 3, startindex=3; i < scores.size() && startindex<=16; i++,startindex++){

							float score = (Float)scores.get(i);
							try {
								subvector.set(startindex, (score));

						}catch(Exception e) {
							e.printStackTrace();
						}                        // score in den Vector einfügen
					}


			        ArrayList<Float> minscorestec=PoomsaeScorePanel.parseParenScores(sothersj);
			        ArrayList<Float> minscoresath=PoomsaeScorePanel.parseHashScores(sothersj);

			        for (int a=0;a<minscorestec.size();a++) {
				        for (int i=3;i<17;i=i+2)  {
				        	// Marks only the first not-yet-marked odd column equal to each crossed
				        	// value, so two equal crossed values mark two different referees
				        	// instead of the same cell twice. Keys are "pass_row_column", e.g.
				        	// "1_0_5" for pass 1, row 0, column 5.
				        	if (Float.compare((Float)subvector.get(i), minscorestec.get(a))==0 && !crossedFirst.contains("1_" + j + "_" + i)) {
				        		crossedFirst.add("1_" + j + "_" + i);
				        		break;
				        	}

				        }
			        }

			        for (int a=0;a<minscoresath.size();a++) {
				        for (int i=4;i<17;i=i+2) {
				        	// Same matching for the even columns, against the second crossed list
				        	// of pass 1.
				        	if (Float.compare((Float)subvector.get(i), minscoresath.get(a))==0 && !blueCrossedKeys.contains("1_" + j + "_" + i)) {
				        		blueCrossedKeys.add("1_" + j + "_" + i);
								break;
							}
				        }
					}

						// Pass 2 reuses the two lists with keys prefixed "2_", so a cell can be
						// crossed independently in each pass.
						minscorestec=PoomsaeScorePanel.parseSecondParenScores(sothersj);
			        	minscoresath=PoomsaeScorePanel.parseCloseParenScores(sothersj);

				        for (int a=0;a<minscorestec.size();a++) {
					        for (int i=3; i<17; i=i+2) {
					        	if (Float.compare((Float)subvector.get(i), minscorestec.get(a))==0 && !crossedFirst.contains("2_" + j + "_" + i)) {
				        			crossedFirst.add("2_" + j + "_" + i);
					        		break;
					        	}
					        }
				        }

				        for (int a=0;a<minscoresath.size();a++) {
					        for (int i=4; i<17; i=i+2) {
					        	if (Float.compare((Float)subvector.get(i), minscoresath.get(a))==0 && !blueCrossedKeys.contains("2_" + j + "_" + i)) {
				        			blueCrossedKeys.add("2_" + j + "_" + i);
				        			break;
				        		}
				        	}
				        }

				    minscorestec.clear();
			        minscoresath.clear();

					}catch(Exception ex) {}


			        scores.clear();


				}




			if(scoreMatrix!=null) {
				// Column 19 takes index 7 of this row's matrix entry, which overwrites any parsed
				// value there; each scoreMatrix row needs at least 8 entries.
				subvector.set(19, scoreMatrix[j][7]);
			}

			subvector.add(null);                                             // Platz


			rowData.add(subvector);                                          // diese komplette Zeile in den rowData Vector schreiben
		}

		table.clearSelection();
		tableModel.setDataVector(rowData, columnNames);                      // tableModel mit rowData Vector und allen Spaltennamen füllen
		configureRenderers();                                         // Zellenfarben setzen
		table.repaint();                                                   // Tabelle neu zeichnen
		if (tableListener != null) {                                       // listener muss wieder hinzugefügt werden
			addTableListener();
		}

		refreshView();
	}

	/**
	 * Für eine bestimmte Zeile wird der zusammengerechnete Score neu berechnet, danach werden die Platzierungen
	 * aktualisiert.
	 *
	 * @param row    Zeile bei der es eine Neuberechnung geben soll
	 * @param column Spaltennummer wurde weitergegeben, wird hier jedoch nicht verwendet
	 */
	public void recalculateRowScore(int row, int column) {

		try {
			accuracyTotal = getRowScore(row,false);
		}catch(Exception ex) {

			accuracyTotal=0;
		}

		float extra = getExtraScore(row);




		// A missing or non-positive parsed total is replaced by the extra score alone rather than
		// added to it. Example: total 7.2555 plus extra 0.1 gives 7.3555, rounded down to 7.355.
		if (accuracyTotal > 0) {
			accuracyTotal = accuracyTotal+extra;
		} else {
			accuracyTotal=extra;
		}
		accuracyTotal = NumberUtils.roundDownToThreePlaces(accuracyTotal);

		rowData.get(row).set(20, accuracyTotal);
		// The place is cleared here and filled again by updatePlaces once all totals are in the
		// model.
		rowData.get(row).set(21, null);

		// setDataVector resets the selection, so it is saved before and restored after.
		saveSelection();
		table.clearSelection();
		tableModel.setDataVector(rowData, columnNames);
		configureRenderers();
		table.repaint();
		refreshView();

		updatePlaces();

		restoreSelection();
	}

	public float getRowScore(int row, boolean log) {
		accuracyTotal = 0;

		try {
			accuracyTotal=PoomsaeScorePanel.parseTotalScore(scoreStrings[row]);
		}catch(Exception ex) {

		}
		return accuracyTotal;
	}

	public float getExtraScore(int row) {
		float extrascore=0f;
		try {

			extrascore = (Float) table.getValueAt(row, 19);
			}catch(Exception ex) {
				ex.printStackTrace();
				extrascore=0f;
			}
		return extrascore;
	}

	public void recalculateAllRows() {

		// Each row triggers a full model reset and place update, so the cost grows with the square
		// of the row count.
		for(int i=0;i<rowData.size();i++) {
			recalculateRowScore(i,3);
		}
	}




	public void updatePlaces() {

		float totalscore=0f;
		for(int i = 0; i<rowData.size(); i++) {

			try {
			totalscore=(Float) table.getValueAt(i, 20);
			}catch(Exception ex) {
				totalscore=0f;
			}

			// Rows with a total of 0 or less get no place.
			if(totalscore>0) {

				int place = 0;

				 place = computePlace(totalscore,i);

				 try {
				 rowData.get(i).set(21, place);
				 }catch(Exception ex) {
					 ex.printStackTrace();
				 }
			} else {

				rowData.get(i).set(21, null);
			}
		}

	}

	public int computePlace(float totalscore,int row) {
		int place = 1;
		float totalscore_sum=0f;

		totalscore_sum=getRowScore(row,false);
		float totalscoreother=0f;
		// Place is 1 plus the number of other positive totals that are higher. Example: totals
		// 8.1, 7.5, 8.1 give 7.5 place 3. Ties are passed to comparePlacement with this row's
		// parsed score.
		for(int i = 0; i<rowData.size(); i++) {
			if (i != row) {

				try {
				totalscoreother=(Float) table.getValueAt(i, 20);
				}catch(Exception ex) {
					// On a read failure, totalscoreother keeps the previous row's value; only
					// totalscore is reset here.
					totalscore = 0f;
				}



				if(totalscoreother>0) {

					if (totalscoreother > totalscore) {place++;}
					if (totalscoreother == totalscore) {
						place= comparePlacement(place,totalscore,i,totalscore_sum,row);

					}
				}
			}
		}
	return place;
	}




	// Daten für den Report aufbearbeiten (Leerzeilen...)
	public Vector<Vector<Object>> buildReportData() {



		Vector<Vector<Object>> rowdatareport = new Vector<Vector<Object>>();			// erstelle einen neuen Vektor für die Zeilendaten
		for (int j = 0; j < rowData.size(); j++) {										// in jeder Zeile
		   	Vector<Object> subvector = new Vector<Object>();								// erstelle einen neuen Vector
		   	for (int i = 0; i < rowData.get(j).size(); i++) {							// übernimm alle Daten, leere Zellen als ""





		   		try {
		   		if(rowData.get(j).get(i)!=null) {

		   			String valstr = NameCleaner.cleanSpacedNameUpper(rowData.get(j).get(i).toString());


		   			if(i==0 && categoryList!=null && categoryList.size()>0) {
		   				int matchnumber = MatchLookup.findMatchNumber(categoryList, this.poolNumber, 7, (j+1));

		   				if(matchnumber>0) {
		   					valstr+=" #" + matchnumber;
		   				}

		   			}



		   			// Report cells 3..16 show pass 1 and pass 2 as "a | b", each wrapped in
		   			// parentheses per crossed mark. A pass-2 value of 0 is treated as absent.
		   			if(i>2 && i<17) {




		   				String totalscore="";
				   		String score1 = "" + PoomsaeScorePanel.parseScoreAt(scoreStrings[j], 1, i);
				    	String score2 = "" + PoomsaeScorePanel.parseScoreAt(scoreStrings[j], 2, i);


				    	if(score2.equals("0") || score2.equals("0.0")) {
				    		score2="";
				    	}

					    boolean has1cross=false;
						boolean has2cross=false;



				    	if(crossedFirst.contains("1_"+j+"_"+i)) {
				    		score1="(" + score1 + ")";
				    		has1cross=true;
				    	}

				    	if(blueCrossedKeys.contains("1_"+j+"_"+i)) {
				    		score1="(" + score1 + ")";
				    		has1cross=true;
				    	}



				    	totalscore+=  score1;


				    	if(!score2.equals("")){
							if(crossedFirst.contains("2_"+j+"_"+i)) {
					    		score2="(" + score2 + ")";
					    		has2cross=true;
					    	}
							if(blueCrossedKeys.contains("2_"+j+"_"+i)) {
					    		score2="(" + score2 + ")";
					    		has2cross=true;
					    	}
							totalscore+= " | " + score2;

				    	}

						   // These colours are set on this panel itself, not per cell, so the last
						   // matching cell decides them.
						   if(!score2.equals("")){
						    	if(has1cross && has2cross) {
						    		this.setBackground(Color.red);
						    		this.setForeground(Color.white);
						    	}else if (has1cross || has2cross){
						    		this.setBackground(Color.ORANGE);
						    		this.setForeground(Color.white);
						    	}
						    }else{
						    	if(has1cross) {
						    		this.setBackground(Color.red);
						    		this.setForeground(Color.white);
						    	}
						    }
				    	valstr=totalscore;



		   			}

		   			if(i==17) {

		   				String totalscore="";
				   		String score1 = "" + PoomsaeScorePanel.parseScoreAt(scoreStrings[j], 1, 1);
				    	String score2 = "" + PoomsaeScorePanel.parseScoreAt(scoreStrings[j], 2, 1);


				    	if(score2.equals("0") || score2.equals("0.0")) {
				    		score2="";
				    	}



				    	totalscore+=  score1;

				    	if(!score2.equals("")){
							totalscore+= " | " + score2;
				    	}

				    	try {
						// A single value is normalised to three decimals with a dot, e.g. 7.1
						// becomes "7.100". "a | b" fails to parse and is kept as is.
						valstr = scoreFormat.format(Float.parseFloat(totalscore)).replace(",", ".");
				    	}catch(Exception ex) {
				    		valstr=totalscore;
				    	}


		   			}

		   			if(i==18) {

		   				String totalscore="";
				   		String score1 = "" + PoomsaeScorePanel.parseScoreAt(scoreStrings[j], 1, 2);
				    	String score2 = "" + PoomsaeScorePanel.parseScoreAt(scoreStrings[j], 2, 2);


				    	if(score2.equals("0") || score2.equals("0.0")) {
				    		score2="";
				    	}



				    	totalscore+=  score1;


				    	if(!score2.equals("")){
							totalscore+= " | " + score2;

				    	}
				    	 try {
		   					valstr = scoreFormat.format(Float.parseFloat(totalscore)).replace(",", ".");
		   				}catch(Exception ex) {
		   					valstr=totalscore;
		   				}



		   			}

		   			if(i==20) {
		   				try {
		   				valstr = scoreFormat.format(Float.parseFloat(valstr)).replace(",", ".");
		   				}catch(Exception ex) {
		   				}
		   			}


		   			// Zero values are written as blank cells in the report.
		   			if(valstr.equals("0") || valstr.equals("0.0")) {
			   			subvector.add("");
			   		}else {
			   			subvector.add(valstr);

			   		}

                } else {
		   			subvector.add("");
		   		}
		   		}catch(Exception ex) {
		   			subvector.add("");
		   		}
		   	}
		   	rowdatareport.add(subvector);
		}

		return rowdatareport;
	}


	/**
	 * Draw exportieren.
	 *
	 * @param showquestion   MessageDialog soll öffnen
	 */
	public void exportDraw(boolean showquestion) {

		// The full current row data and score strings are exported, so callers rebuild the table
		// before this.
		exportPoolDraw(category, poolNumber, rowData, athletes, showquestion, catId, mode, scoreStrings, event);
	}



	/***************************************************************************
	 * Verschiedene Loader und Getter                                          *
	 **************************************************************************/

	/**
	 * Zeilennummer oder Zeilennummern in denen der Cursor steht
	 *
	 * @return String mit einer Zahl oder mit "-" getrennten Zahlen
	 */
	private String getSelectedRowsText() {
		String selstr = "";                                                  // falls noch keine Zeile ausgewählt ist
		if (table.getSelectedRow() > -1) {
			// Returns row indices joined by "-", e.g. "0-2-3", or "" when nothing is selected.
			for (int i = 0; i < table.getSelectedRows().length; i++) {
				if (i == 0) {
					selstr += table.getSelectedRows()[i];
				} else {
					selstr += "-" + table.getSelectedRows()[i];
				}
			}
			return selstr;
		}
		return selstr;
	}




}
