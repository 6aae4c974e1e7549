package org.belrerio.set.mode.punkte.auslosung;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.extension.matchstatus.MatchStatusUpdater;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.punkte.auslosung.export.DrawFactory;
import org.belrerio.set.mode.punkte.auslosung.export.ManualDrawAdd;
import org.belrerio.set.mode.punkte.auslosung.helper.DrawRules2;
import org.belrerio.set.mode.punkte.auslosung.helper.PointsUtils;
import org.belrerio.set.mode.punkte.auslosung.helper.PoomsaeDrawPanel;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.server.scoring.PoomsaeScorePanel;
import org.belrerio.set.server.scoring.PoomsaeScorePanel2;
import org.belrerio.set.server.servlet.wt.MatchesServlet;
import org.belrerio.set.server.servlet.wt.beans.MatchAction;
import org.belrerio.set.showfight.ShowFightWindow;
import org.belrerio.set.utils.ColorUtils;
import org.belrerio.set.utils.dialog.DeleteDataDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.frames.FrameFactory;

/**
 * Pool draw panel for points-based (kata/poomsae) categories: one table row per entry, with column
 * 1 the name, column 2 the kata, column 19 the extra score, column 20 the total score and column
 * 21 a secondary score shown in brackets. All menu commands arrive through actionPerformed and are
 * matched by their translated label text.
 */
public class PointsDrawPanel2 extends AbstractPoolResultPanel implements ActionListener, SetView,
		ScoreListener {
	JButton closeButton = new JButton(Translator.translate("system.close2"));

	private JXTable table;
	private Vector<String> columnNames;
	private Vector<Vector<Object>> rowData;
	private DefaultTableModel tableModel;

	private CategoryInfo category;
	private int poolNumber;
	private String[] firstNames;
	private String[] scoreStrings;
	private float scoreTotal = 0.0F;
	private ArrayList<String> nameList = new ArrayList<>();
	private boolean dragMode = false;
	private int manualDrawRow = -1;
	private int mode;
	private int startIndex;
	private int endIndex;

	HashMap<String, StyleEntry> athletes;
	int entryCount;
	private boolean autoRefresh = true;
	private int lastSelectedRow = -1;
	private int lastSelectedColumn = -1;
	private CompetitionSettings competitionSettings;
	private int catId = 0; 
	private int originalCategoryIndex = 0;
	private PoomsaeScorePanel firstAthlete;
	private PoomsaeScorePanel2 closer;
	private Vector<Match> matches;
	private boolean sideToSide = false;
	private PoomsaeDrawPanel poomsaeDrawPanel;

	/**
	 * Formats totals with three decimals, e.g. 23.45 becomes "23.450". Its separator follows the
	 * default locale, which is why every use replaces "," with ".".
	 */
	private NumberFormat scoreFormat = new DecimalFormat("0.000");
	
	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		String cmd = event.getActionCommand();
		
		// rebuild the window
		if (cmd.equals(Translator.translate("system.actualize"))) {
			// The window is closed before the draw is rebuilt, so only the fresh panel stays open
			// for this category and pool.
			dismissWindow();
			DrawFactory.buildPoolDraw(category, "" + poolNumber, DrawOptionFormatter.currentDrawOption(),
					mode);
		}

		// The close button also matches by source, because its label alone would not tell it apart
		// from another component with the same text.
		if (source.equals(closeButton) || cmd.equals(Translator.translate("system.close2"))) {
			dismissWindow();
		}

		if (cmd.equals(Translator.translate("save.as.print.as")))
			exportSimpleXml();

		// This label is the translated export label plus a fixed English suffix, so it only
		// matches when the menu item is built the same way.
		if (cmd.equals(Translator.translate("save.as.print.as") + " - Order by Rank"))
			exportSortedXml();

		if (cmd.equals(Translator.translate("general.save"))) {
			// Passing true here gives the explicit save; the other saves in this method pass
			// false.
			savePoolPoints(category, poolNumber, rowData, athletes, true, catId, mode, scoreStrings, competitionSettings);
		}

		if (cmd.equals(Translator.translate("sort.random"))) {
			sortEntries();
			// Sorting moves the rows, so all rows are recalculated to keep the derived columns in
			// step with the new order.
			recalculateAllRows();
		}

		if (cmd.equals(Translator.translate("point.list.create.new.category"))) {
			if (table.getSelectedRow() > -1) {

				askNewCategoryName("Final", "");
			} else
				new MessageDialog(Translator.translate("error.no.data.select"));
		}

		if (cmd.equals(Translator.translate("kata.choose"))) {
			if (table.getSelectedRow() > -1) {

				// Choosing a kata needs a selected row with a non-empty name in column 1; on an
				// empty name nothing happens and no message is shown.
				if (table.getValueAt(table.getSelectedRow(), 1) != null && !table.getValueAt(table.getSelectedRow(), 1).equals("")) {
					int colnum = table.getSelectedColumn();
					int rownum = table.getSelectedRow();
					chooseKata(rownum, colnum);
				}

			} else
				new MessageDialog(Translator.translate("error.no.data.select"));
		}

		if (cmd.equals(Translator.translate("kata.remove"))) {
			if (table.getSelectedRow() > -1) {

				// Same guard as kata.choose: removal only runs for a named row.
				if (table.getValueAt(table.getSelectedRow(), 1) != null && !table.getValueAt(table.getSelectedRow(), 1).equals("")) {
					int colnum = table.getSelectedColumn();
					int rownum = table.getSelectedRow();
					removeParticipant(rownum, colnum);
				}
			} else
				new MessageDialog(Translator.translate("error.no.data.select"));
		}

		if (cmd.equals(Translator.translate("manualdraw.change"))) {
			if (table.getSelectedRow() > -1) {
				// Drag mode only marks the selected row and switches to a crosshair cursor. The
				// move itself happens later, outside this handler, using manualDrawRow.
				dragMode = true;
				setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
				manualDrawRow = table.getSelectedRow();
			} else
				new MessageDialog(Translator.translate("error.no.data.select"));
		}

		// Start the save proceedure for the results
		if (cmd.equals(Translator.translate("result.save.simple.all"))) {
			saveResults(true);
		}

		if (cmd.equals(Translator.translate("option.showpointsondraw"))) {
			if (table.getSelectedRow() > -1) {
				
				// With a second score panel and exactly two rows, the pair is shown head to head:
				// row 0 goes first and row 1 second, whichever row is selected.
				if(closer != null && table.getRowCount() == 2)
				{
				
					if(table.getValueAt(0, 20) != null && table.getValueAt(1, 20) != null)
					{
			          // A new formatter is built here instead of scoreFormat; the output is the
			          // same "0.000" pattern with commas turned into dots.
			          NumberFormat formatter = new DecimalFormat("0.000");
			          String totalscore = formatter.format(table.getValueAt(0, 20)).replace(",", ".");
			          String totalscore2 = formatter.format(table.getValueAt(1, 20)).replace(",", ".");

			          // The bracketed secondary score is appended below the total unless Eska mode
			          // is on.
			          if(table.getValueAt(0, 21) != null && !table.getValueAt(0, 21).toString().equals("") && !AppSettings.getEskaMode().equals("true"))
			          {
			        	  totalscore = totalscore + "<br>(" + table.getValueAt(0, 21).toString() + ")";
			          }
			          
			          if(table.getValueAt(1, 21) != null && !table.getValueAt(1, 21).toString().equals("") && !AppSettings.getEskaMode().equals("true"))
			          {
			        	  totalscore2 = totalscore2 + "<br>(" + table.getValueAt(1, 21).toString() + ")";
			          }
			          
			          // Scores are only published when both score strings hold a bracketed
			          // section. Otherwise zeros are published, which clears the display instead
			          // of showing stale values.
			          if(scoreStrings[0] != null && scoreStrings[0].indexOf("[") > -1 && scoreStrings[1] != null  && scoreStrings[1].indexOf("[") > -1)
					  {
			        	  if(AppSettings.getSetWkfKataPointsShowAll().equals("true"))
						  {
			        		  PoomsaeScorePanel.publishWinner(totalscore,totalscore2,PoomsaeScorePanel.extractTecHtml(scoreStrings[0]), PoomsaeScorePanel.extractTecHtml(scoreStrings[1]),-1);				  
						  }
						  else
						  {
							  // When the show-all setting is off, Medal Match categories publish
							  // nothing at all, so the display keeps its previous content.
							  if(category.getCategoryName().indexOf("Medal Match") == -1)
							  {
								  PoomsaeScorePanel.publishWinner(totalscore,totalscore2,"","",-1);	
							  }
						  }
					  }
			          else
			          {
			        	  PoomsaeScorePanel.publishWinner("0","0","","",-1);
			          }
			          
					}
					else
					{
						PoomsaeScorePanel.publishWinner("0","0","","",-1);
					}
				}
				else
				{
		  
				// Single-athlete display: the selected row goes first and the second side is sent
				// as "0".
				if(table.getValueAt(table.getSelectedRow(), 20) != null)
				{
		          NumberFormat formatter = new DecimalFormat("0.000");
		          String totalscore = formatter.format(table.getValueAt(table.getSelectedRow(), 20)).replace(",", ".");
		          
		          if(table.getValueAt(table.getSelectedRow(), 21) != null && !table.getValueAt(table.getSelectedRow(), 21).toString().equals("") && !AppSettings.getEskaMode().equals("true"))
		          {
		        	  totalscore = totalscore + "<br>(" + table.getValueAt(table.getSelectedRow(), 21).toString() + ")";
		          }
		          
		          if(scoreStrings[table.getSelectedRow()] != null && scoreStrings[table.getSelectedRow()].indexOf("[") > -1)
				  {
		       		  if(AppSettings.getSetWkfKataPointsShowAll().equals("true"))
					  {
		       			  PoomsaeScorePanel.publishWinner(totalscore,"0",PoomsaeScorePanel.extractTecHtml(scoreStrings[table.getSelectedRow()]), "",-1);				  
					  }
					  else
					  {
			        	  if(category.getCategoryName().indexOf("Medal Match") == -1)
						  {
			        		  PoomsaeScorePanel.publishWinner(totalscore,"0","","",-1);	
						  }
					  }
				  }
		          else
		          {
		        	  PoomsaeScorePanel.publishWinner("0","0","","",-1);
		          }
		          
				}
				else
				{
		          PoomsaeScorePanel.publishWinner("0","0","","",-1);
				}
				}
			}
			else
				new MessageDialog(Translator.translate("error.no.data.select"));
		}

		if (cmd.equals(Translator.translate("draw.showpair"))) {
			if (table.getSelectedRow() > -1) {
				String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);
				CategoryInfo origcat = null;
				int entries = 0; 
				// A positive catId means this pool was copied from another category, so the
				// original category is looked up by originalCategoryIndex. The result (origcat)
				// and entries are not used later in this branch.
				if(catId > 0)
				{
				  origcat = CategoryDao3.findByNumber(originalCategoryIndex);
				}
				else
				{
				  origcat= category;	
				}

				CategoryInfo categorypss = null;

				// For a pair match, the category comes from the category id encoded in the current
				// match id instead of this panel's category.
				if(isPairMatch())
				{
					categorypss = CategoryDao3.findByNumber(MatchIdCodec.parseCategoryId(currentMatchId()));
				}
				else
				{
					categorypss = category;
				}

				// ath2 stays an empty Athlete unless the head-to-head layout applies, so
				// sendResults always receives a non-null second athlete.
				Athlete ath1 = CompetitorFactory.resolveCompetitor(category,name1,true);
				Athlete ath2 = new Athlete();
				
				if(closer != null && table.getRowCount() == 2)
				{
					String name_1 = (String) table.getValueAt(0, 1);
					String name_2 = (String) table.getValueAt(1, 1);
					ath1 =  CompetitorFactory.resolveCompetitor(category,name_1,true);
					ath2 =  CompetitorFactory.resolveCompetitor(category,name_2,true);
				}
				
				// Default match id made from the category number and pool number; a pair match
				// replaces it with the current match id.
				String matchidsf = MatchIdCodec.encodeMatchIdPlain(categorypss.getCategoryNumber(), poolNumber, 7, 1, 5);
				if(isPairMatch())
				{

					matchidsf = currentMatchId();
				}	
				
				if(isPairMatch())
				{
					categorypss.setSideBySide(true);
				}

				openShowFight(ath1, ath2, categorypss, this, 0,0,0,0,0,0, matchidsf);

				if(MainFrame.getInstance().getShowFightSmall() != null) 
				{
					String kataname = (String) table.getValueAt(table.getSelectedRow(), 2);

					if (kataname != null && !kataname.equals("")) {
						MainFrame.getInstance().getShowFight().setAkaNote(kataname);
						MainFrame.getInstance().getShowFightSmall().setAkaNote(kataname);
					}				

					// In a two-row pair match the colour follows the selected row: row 0 gets the
					// aka colour and row 1 the ao colour. Every other case uses the aka colour.
					if(isPairMatch() && table.getRowCount() == 2 && table.getSelectedRow() == 0)
					{
						MainFrame.getInstance().getShowFight().setOtherAkaColor(AppConstants.getAkaColor());
						MainFrame.getInstance().getShowFightSmall().setOtherAkaColor(AppConstants.getAkaColor());
						MainFrame.getInstance().getShowFight().buildHtmlPreview();
						MainFrame.getInstance().getShowFightSmall().buildHtmlPreview();
					}
					else if(isPairMatch() && table.getRowCount() == 2 && table.getSelectedRow() == 1)
					{
						MainFrame.getInstance().getShowFight().setOtherAkaColor(AppConstants.getAoColor());
						MainFrame.getInstance().getShowFightSmall().setOtherAkaColor(AppConstants.getAoColor());
						MainFrame.getInstance().getShowFight().buildHtmlPreview();
						MainFrame.getInstance().getShowFightSmall().buildHtmlPreview();
					}
					else
					{
						MainFrame.getInstance().getShowFight().setOtherAkaColor(AppConstants.getAkaColor());
						MainFrame.getInstance().getShowFightSmall().setOtherAkaColor(AppConstants.getAkaColor());
						MainFrame.getInstance().getShowFight().buildHtmlPreview();
						MainFrame.getInstance().getShowFightSmall().buildHtmlPreview();
					}
				}		
				
				// Announces the selected entry with its 1-based position, the pool size, and the
				// entries left after it. Example: row 2 of 8 gives position 3 and 5 remaining.
				ActionMessages.sendPointListAction(category, "" + poolNumber, name1, "",
						table.getSelectedRow() + 1, firstNames.length, 1, "Point_List_Action",
						firstNames.length - (table.getSelectedRow() + 1), mode, "Final;"+PointsUtils.checkFinalPool(table.getSelectedRow() + 1, firstNames.length, poolNumber, mode));

				sendResults(ath1, ath2,category);
				
				if(sideToSide)
				{
					 MainFrame.getInstance().getKatappMatch().setSideToSide("sidetoside");
				}
				else
				{
				  MainFrame.getInstance().getKatappMatch().setSideToSide("");
				}
				
				if(category.getTeam().equals("t"))
				{
					MainFrame.getInstance().getKatappMatch().setCompetitionType("TEAM");
				}
				else
				{
					MainFrame.getInstance().getKatappMatch().setCompetitionType("INDV");
				}
				
				MainFrame.getInstance().getKatappMatch().setCategoryName(category.getCategoryName());
				
				// The second score panel is only used for the two-row head-to-head layout.
				// Otherwise only firstAthlete is reset and started for the selected name.
				if(closer == null || table.getRowCount() != 2)
				{
					firstAthlete.resetScores();
				    firstAthlete.setName(name1);
				    firstAthlete.startScoring();
				}
				else
				{
					String name_1 = (String) table.getValueAt(0, 1);
					String name_2 = (String) table.getValueAt(1, 1);
					firstAthlete.resetScores();
				    firstAthlete.setName(name_1);
				    firstAthlete.startScoring();
				    closer.reset();
				    closer.setName(name_2);
				    closer.startRefresh();
				}
				
				// Any failure in publishing the match action is swallowed, so the refresh of the
				// match display below still runs.
				try
				{
				// Any row count except 2 publishes a per-row action. The id encodes the 1-based
				// row position, and the total is only included when it is above zero.
				if(table.getRowCount() > 2 || table.getRowCount() == 1)
				{
				  // The cast assumes column 20 holds a Float. A null value throws here and is
				  // swallowed by the catch.
				  float totalscore = (Float) rowData.get(table.getSelectedRow()).get(20);
				  MatchAction ma = new MatchAction();
	   	          ma.getAttributes().initDefaultValues();
		          String matchidsingle = MatchIdCodec.encodeMatchIdDoubled(category.getCategoryNumber(), 
		          poolNumber, 7, table.getSelectedRow() + 1, 5);
		          ma.setId(""+MatchIdCodec.getMatchNumber(matchidsingle));
		          ma.setType("POOMSAE");
				  if(totalscore > 0.0f)
		          { 
				    ma.getAttributes().setAction(scoreFormat.format(totalscore).replace(",", "."));
		          }
				  MainFrame.getInstance().getMatchActions().put(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()), ma);
		    	  MainFrame.getInstance().refreshRingPanelE();
				  MatchesServlet.checkForwardingAction(ma);
				}
				else
				{
				  // With exactly two rows, row 0's total goes into action and row 1's into
				  // description, under the shared pair match id. A zero total leaves its field at
				  // the default.
				  float totalscore = (Float) rowData.get(0).get(20);
				  float totalscoreao = (Float) rowData.get(1).get(20);
				  MatchAction ma = new MatchAction();
	   	          ma.getAttributes().initDefaultValues();
		          ma.setId(""+MatchIdCodec.getMatchNumber(matchidsf));
		          ma.setType("POOMSAE");
				
				  
		          if(totalscore > 0.0f)
		          { 
				    ma.getAttributes().setAction(scoreFormat.format(totalscore).replace(",", "."));
		          }
		          if(totalscoreao > 0.0f)
		          { 
				    ma.getAttributes().setDescription(scoreFormat.format(totalscoreao).replace(",", "."));
		          }

				  MainFrame.getInstance().getMatchActions().put(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()), ma);
		    	  MainFrame.getInstance().refreshRingPanelE();
				  MatchesServlet.checkForwardingAction(ma);
				  // Only the two-row case updates the match status.
				  MatchStatusUpdater.updateStatus(ScoreEventNames.kindOne, matchidsf);
				}
				}catch(Exception e){}
				
				MainFrame.getInstance().refreshMatchDisplay();
			} else
				new MessageDialog(Translator.translate("error.no.data.select"));
		}

		if (cmd.equals(Translator.translate("manualdrawadd.title"))) {
			savePoolPoints(category, poolNumber, rowData, athletes, false, catId, mode, scoreStrings, competitionSettings);
			new ManualDrawAdd(category, this);
		}

		if (cmd.equals(Translator.translate("load.nom.delete"))) {

			// Points are saved before the delete confirmation, so unsaved edits persist even if
			// the user cancels.
			savePoolPoints(category, poolNumber, rowData, athletes, false, catId, mode, scoreStrings, competitionSettings);
			
			if (table.getSelectedRow() > -1) {

				String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);
			if (!name1.equals("")) {
					if (DeleteDataDialog.confirm(Translator.translate("question.put.cat.together.indiv.delete") + " - "
							+ name1, Translator.translate("general.attention"), this) == 0) {
						for (int i = 0; i < rowData.size(); i++) {
							// Only the first row whose name matches is removed. rowData, athletes
							// and scoreStrings must shift together so their indices stay aligned.
							if (rowData.get(i).get(0) != null && rowData.get(i).get(1).equals(name1)) {

								rowData.remove(i);
								if (athletes.containsKey(name1))
									athletes.remove(name1);

							    // Shifts the later score strings up one slot to close the gap. The
							    // last slot keeps its old value and is not cleared.
							    System.arraycopy(scoreStrings, i+1, scoreStrings, i, scoreStrings.length-1-i);
																
								savePoolPoints(category, poolNumber, rowData, athletes, false, catId, mode, scoreStrings, competitionSettings);
								tableModel.fireTableDataChanged();
								break;
							}
						}
						// After a confirmed delete the window is rebuilt from saved data; when no
						// row matched it is still rebuilt.
						dismissWindow();
						DrawFactory.buildPoolDraw(category, "" + poolNumber, DrawOptionFormatter
								.currentDrawOption(), mode);
					}
			}
			}
		}
        
		   if (cmd.equals("Tie Match")) {
		     
			   selectTiedRanks();
		     
			   // A tie match category is only created when at least two rows end up selected.
			   if(table.getSelectedRowCount() > 1) {
			     copyEntriesToCategory(category.getCategoryName()+" Tie Match "+ getSelectedRowsText(), 1);
			   }
		   }  
        
		  if(cmd.equals("Select Tie Match Manually")) {
		    
				   if(table.getSelectedRowCount() > 1) {
				     copyEntriesToCategory(category.getCategoryName()+" Tie Match "+ getSelectedRowsText(), 1);
				   }
		  }
		  
		  
		   if (cmd.equals("Next Round")) {
			   
			   boolean proceed = true;
			   
			   // Rounds can still be generated with unscored athletes, but only after the user
			   // confirms.
			   if (!allRowsScored()) {
			     if(DeleteDataDialog.confirm("Some athletes have no scores. Do you want to generate the next rounds?", Translator.translate("general.attention"), this) == 0)
			     {
			         proceed = true;      
			     }
			     else
			     {
			         proceed = false;
			     }
			   }
			   
			   if(proceed == true)
			   {
				   int actround = DrawRules2.getCategoryRound(category);
			       int actpool = DrawRules2.findGroupNumber(poolNumber,category.getCategoryName());
			       CategoryInfo origcat = null; 
			       int entries = 0; 
			       if(catId > 0)
			       {
			         origcat = CategoryDao3.findByNumber(originalCategoryIndex);
			       }
			       else
			       {
			    	   origcat = category;  
			       }

			       entries = RegistrationQueries.countEntriesForCategory(origcat);
			       // The number of rounds comes from the entry count of the original category, not
			       // from this pool's size.
			       int rounds =  DrawRules2.getPoolTier(entries);

			       System.out.println("Act round: "+actround +" rounds: " + rounds +" act pool: " + actpool + " entries: " +entries + " cat: "+origcat.getCategoryName());

			       // Two rounds remaining: half the entries, rounded up, go to R2. Example: 13
			       // entries give 7 rows, 12 give 6.
			       if(rounds - actround == 2)
			       {
				         int toselect = 0;  
				         if(entries%2 == 0)
				         {
				           toselect = entries/2;	 
				         }
				         else
				         {
				           toselect = (entries+1)/2;	 
				         }
				         
				         selectRowsUpToRank(toselect);
				         
				         // Copying only happens when exactly the wanted number of rows could be
				         // selected, so ties at the cut line block it.
				         if(table.getSelectedRowCount() == toselect) {
				         copyEntriesToCategory(origcat.getCategoryName()+" - R2", actpool);
				         }
			       }

				       // One round remaining: the top 8 go to the final, again only when exactly 8
				       // rows are selected.
				       if(rounds - actround == 1) //Final
				       {

				         selectRowsUpToRank(8);
				         
				         if(table.getSelectedRowCount() == 8) {
				         copyEntriesToCategory(origcat.getCategoryName()+" - FINAL", actpool);
				         }
				       }
			   }
		   }

		   if(cmd.equals("Show Ranking"))
		   {		
				refreshRankings();
		         // foundresults is always 0 here, so the frame flag depends only on having more
		         // than 4 rows.
		         int foundresults = 0;

		         int fontsizeSM= ShowFightWindow.fallbackFontSize;
		         int fontsizeAM= ShowFightWindow.fallbackFontSize;
		            // Both font sizes fall back to the window default when the setting is not a
		            // valid integer.
		            try
		            {
		         	   fontsizeSM = Integer.parseInt(AppSettings.getShowFightFontSize());
		            }catch (NumberFormatException er) { }
			 
		            try
		            {
		         	   fontsizeAM = Integer.parseInt(AppSettings.getMonitorFontSize());
		            }catch (NumberFormatException er) { }
		            
		         if(foundresults == 0 && table.getRowCount() > 4)
		         {
		           FrameFactory.openRankingFrame(category, buildResultsHtml(foundresults, -1, fontsizeSM), true);
		         }
		         else
		         {
		           FrameFactory.openRankingFrame(category, buildResultsHtml(foundresults, -1, fontsizeSM), false);  
		         }
		         // The HTML is built a second time with the monitor font size for the broadcast
		         // copy.
		         ActionMessages.sendWarningAction(category, buildResultsHtml(foundresults, -1 ,fontsizeAM));
		   }
		   
		   if(cmd.equals("Advantage"))
		   {
				if (table.getSelectedRow() > -1) {
			 // Advantage writes 0.001 into column 19 as a minimal tie-breaker, but only when the
			 // extra score is still empty. An existing value is never overwritten.
			 float extravalue = getExtraScore(table.getSelectedRow());
			 if(extravalue > 0.0f)
			 {
				 new MessageDialog("Extra Score field is not emtpy! Please manually enter the extra score.");
			 }
			 else
			 {	 
				 table.setValueAt(Float.valueOf("0.001"), table.getSelectedRow(), 19);
			 }
		   }
				else
					new MessageDialog(Translator.translate("error.no.data.select"));
	   }
		   
		   
		   if(cmd.equals("Generate Random Scores"))
		   {
			   if (table.getSelectedRow() > -1) {
					String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);

					Athlete ath1 = CompetitorFactory.resolveCompetitor(category,name1,false);
					Athlete ath2 = new Athlete();
					
					if(closer != null && table.getRowCount() == 2)
					{
						String name_1 = (String) table.getValueAt(0, 1);
						String name_2 = (String) table.getValueAt(1, 1);
						ath1 =  CompetitorFactory.resolveCompetitor(category,name_1,true);
						ath2 =  CompetitorFactory.resolveCompetitor(category,name_2,true);
					}

					firstAthlete.setName(name1);
					firstAthlete.startScoring();
					sendResults(ath1, ath2,category);
					
					if(sideToSide)
					{
						 MainFrame.getInstance().getKatappMatch().setSideToSide("sidetoside");
					}
					else
					{
					  MainFrame.getInstance().getKatappMatch().setSideToSide("");
					}
					
					if(category.getTeam().equals("t"))
					{
						MainFrame.getInstance().getKatappMatch().setCompetitionType("TEAM");
					}
					else
					{
						MainFrame.getInstance().getKatappMatch().setCompetitionType("INDV");
					}
					
					MainFrame.getInstance().getKatappMatch().setCategoryName(category.getCategoryName());
					
					if(closer == null || table.getRowCount() != 2)
					{
						firstAthlete.resetScores();
					    firstAthlete.setName(name1);
					    firstAthlete.startScoring();
					}
					else
					{
						String name_1 = (String) table.getValueAt(0, 1);
						String name_2 = (String) table.getValueAt(1, 1);
						firstAthlete.resetScores();
					    firstAthlete.setName(name_1);
					    firstAthlete.startScoring();
					    closer.reset();
					    closer.setName(name_2);
					    closer.startRefresh();
					}

					float scoreblue = 0f;
					float scorered = 0f;
					float scoreblue2 = 0f;
					float scorered2 = 0f;
					int referee = 1;
					Random random = new Random();
				
					 // Runs 7 times (i = 3, 5, ... 15), once per referee numbered 1 to 7; i is
					 // only a counter. Blue values fall in [2, 4) and red in [4, 6).
					 for(int i = 3; i < 17; i = i+2) {  
						 scoreblue = 0f;
					    scorered = 0f;
					    scoreblue2 = 0f;
					    scorered2 = 0f;
				 	
					 try
					    {
						scoreblue = 2f + random.nextFloat() * (4f-2f);
						scorered = 4f + random.nextFloat() * (6f-4f);
						scoreblue2 = 2f + random.nextFloat() * (4f-2f);
						scorered2 = 4f + random.nextFloat() * (6f-4f);
					    }catch(Exception e)
					    {
					    	scoreblue = 0;
					    	scorered = 0;
					    	scoreblue2 = 0;
					    	scorered2 = 0;
					    }
					    // Random values are never zero, so this guard only skips a referee whose
					    // generation failed.
					    if(scorered != 0f || scoreblue != 0f)
					    {
					    	firstAthlete.addReferee(referee,scoreblue, scorered,scoreblue2,scorered2);
					    }
				 	
					 try
					    {
						scoreblue = 2f + random.nextFloat() * (4f-2f);
						scorered = 4f + random.nextFloat() * (6f-4f);
						scoreblue2 = 2f + random.nextFloat() * (4f-2f);
						scorered2 = 4f + random.nextFloat() * (6f-4f);
					    }catch(Exception e)
					    {
					    	scoreblue = 0;
					    	scorered = 0;
					    	scoreblue2 = 0;
					    	scorered2 = 0;
					    }
					    // Each referee gets a second, independent random set for the second score
					    // panel, when one exists.
					    if((scorered != 0f || scoreblue != 0f) && closer != null)
					    {
					    	closer.addReferee(referee, scoreblue, scorered, scoreblue2, scorered2);
					    }
				 
					    referee++;
					 }
			   }
		   }
		   
		   if(cmd.equals("Generate Random Scores Poomsae 1"))
		   {
			   if (table.getSelectedRow() > -1) {
					String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);

					Athlete ath1 = CompetitorFactory.resolveCompetitor(category,name1,false);
					Athlete ath2 = new Athlete();
					
					if(closer != null && table.getRowCount() == 2)
					{
						String name_1 = (String) table.getValueAt(0, 1);
						String name_2 = (String) table.getValueAt(1, 1);
						ath1 =  CompetitorFactory.resolveCompetitor(category,name_1,true);
						ath2 =  CompetitorFactory.resolveCompetitor(category,name_2,true);
					}

					firstAthlete.setName(name1);
					firstAthlete.startScoring();
					sendResults(ath1, ath2,category);
					
					if(sideToSide)
					{
						 MainFrame.getInstance().getKatappMatch().setSideToSide("sidetoside");
					}
					else
					{
					  MainFrame.getInstance().getKatappMatch().setSideToSide("");
					}
					
					if(category.getTeam().equals("t"))
					{
						MainFrame.getInstance().getKatappMatch().setCompetitionType("TEAM");
					}
					else
					{
						MainFrame.getInstance().getKatappMatch().setCompetitionType("INDV");
					}
					
					MainFrame.getInstance().getKatappMatch().setCategoryName(category.getCategoryName());
					
					if(closer == null || table.getRowCount() != 2)
					{
						firstAthlete.resetScores();
					    firstAthlete.setName(name1);
					    firstAthlete.startScoring();
					}
					else
					{
						String name_1 = (String) table.getValueAt(0, 1);
						String name_2 = (String) table.getValueAt(1, 1);
						firstAthlete.resetScores();
					    firstAthlete.setName(name_1);
					    firstAthlete.startScoring();
					    closer.reset();
					    closer.setName(name_2);
					    closer.startRefresh();
					}

					float scoreblue = 0f;
					float scorered = 0f;
					float scoreblue2 = 0f;
					float scorered2 = 0f;
					int referee = 1;
					Random random = new Random();
				
					 for(int i = 3; i < 17; i = i+2) {  
						 scoreblue = 0f;
					    scorered = 0f;
					    scoreblue2 = 0f;
					    scorered2 = 0f;
				 	
					 try
					    {
						scoreblue = 2f + random.nextFloat() * (4f-2f);
						scorered = 4f + random.nextFloat() * (6f-4f);
						scoreblue2 = 2f + random.nextFloat() * (4f-2f);
						scorered2 = 4f + random.nextFloat() * (6f-4f);
					    }catch(Exception e)
					    {
					    	scoreblue = 0;
					    	scorered = 0;
					    	scoreblue2 = 0;
					    	scorered2 = 0;
					    }
					    if(scorered != 0f || scoreblue != 0f)
					    {
					    	// Poomsae 1 fills the first-round technical scores: firstAthlete via
					    	// addRefereeTech and the second panel via addRefereeFirstScores.
					    	firstAthlete.addRefereeTech(referee,scoreblue, scorered,scoreblue2,scorered2);
					    }
				 	
					 try
					    {
						scoreblue = 2f + random.nextFloat() * (4f-2f);
						scorered = 4f + random.nextFloat() * (6f-4f);
						scoreblue2 = 2f + random.nextFloat() * (4f-2f);
						scorered2 = 4f + random.nextFloat() * (6f-4f);
					    }catch(Exception e)
					    {
					    	scoreblue = 0;
					    	scorered = 0;
					    	scoreblue2 = 0;
					    	scorered2 = 0;
					    }
					    if((scorered != 0f || scoreblue != 0f) && closer != null)
					    {
					    	closer.addRefereeFirstScores(referee, scoreblue, scorered, scoreblue2, scorered2);
					    }
				 
					    referee++;
					 }
			   }
		   }
		   
		   if(cmd.equals("Generate Random Scores Poomsae 2"))
		   {
			   if (table.getSelectedRow() > -1) {
					
					float scoreblue = 0f;
					float scorered = 0f;
					float scoreblue2 = 0f;
					float scorered2 = 0f;
					int referee = 1;
					Random random = new Random();
				
					 // Poomsae 2 updates existing referee entries and does not add new ones. It
					 // does not reset the panels or resend athletes, so Poomsae 1 is expected to
					 // have run first.
					 for(int i = 3; i < 17; i = i+2) {  
						 scoreblue = 0f;
					      scorered = 0f;
					      scoreblue2 = 0f;
					      scorered2 = 0f;
				 	
					 try
					    {
						scoreblue = 2f + random.nextFloat() * (4f-2f);
						scorered = 4f + random.nextFloat() * (6f-4f);
						scoreblue2 = 2f + random.nextFloat() * (4f-2f);
						scorered2 = 4f + random.nextFloat() * (6f-4f);
					    }catch(Exception e)
					    {
					    	scoreblue = 0;
					    	scorered = 0;
					    	scoreblue2 = 0;
					    	scorered2 = 0;
					    }
					    if(scorered != 0f || scoreblue != 0f)
					    {
					    	firstAthlete.updateRefereeTech(referee,scoreblue, scorered,scoreblue2,scorered2);
					    }
				 	
					 try
					    {
						scoreblue = 2f + random.nextFloat() * (4f-2f);
						scorered = 4f + random.nextFloat() * (6f-4f);
						scoreblue2 = 2f + random.nextFloat() * (4f-2f);
						scorered2 = 4f + random.nextFloat() * (6f-4f);
					    }catch(Exception e)
					    {
					    	scoreblue = 0;
					    	scorered = 0;
					    	scoreblue2 = 0;
					    	scorered2 = 0;
					    }
					    if((scorered != 0f || scoreblue != 0f) && closer != null)
					    {
					    	closer.updateRefereeSecondScores(referee, scoreblue, scorered, scoreblue2, scorered2);
					    }
				 
					    referee++;
					 }
			   }
		   }
		   
		   if(cmd.equals(Translator.translate("winner_text")))
		   {
			   // The match is finished first, so the ranks read by selectRank and findRowByRank
			   // are current.
			   finishMatchWithWinner();
			   
			   if(closer != null && table.getRowCount() == 2 && table.getValueAt(0, 20) != null && table.getValueAt(1, 20) != null)
			   {
				    
		          DecimalFormat formatter = new DecimalFormat("0.000");
		          DecimalFormat formatter2 = new DecimalFormat("0.0");
		          // English symbols give dot decimals here; the later replace calls change nothing
		          // for these formatters.
		          formatter.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
		          formatter2.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
		          String totalscore = formatter.format(table.getValueAt(0, 20)).replace(",", ".");
		          String totalscore2 = formatter.format(table.getValueAt(1, 20)).replace(",", ".");
				  int countrank_1 = selectRank(1);
				  int indexrank_1 = findRowByRank(1);
		          int winner = -1;
		          
		          // A winner index is only set when exactly one row holds rank 1. A shared first
		          // place publishes -1 (no winner).
		          if(countrank_1 == 1)
				  {
					 winner = indexrank_1;
				  }
		          
		          // "doublefontsize" is left as literal text inside the style and is not filled in
		          // here.
		          String totalscore_html = "<tr><td colspan=\"4\" align=\"center\" bgcolor="+AppConstants.getAkaColor()+" style=\"color:#ffffff;font-size:doublefontsize px;\">"+totalscore+"</td></tr>";
		          String totalscore2_html = "<tr><td colspan=\"4\" align=\"center\" bgcolor="+ColorUtils.getAoHexColor()+" style=\"color:#ffffff;font-size:doublefontsize px;\">"+totalscore2+"</td></tr>";
		          // scorestiesother is parsed from row 0's string and scoresties from row 1's.
		          // Their index 0 is a presentation sum shown averaged over 6 (e.g. 27.0 / 6 =
		          // "4.500"), and index 1 is a point total shown with one decimal.
		          ArrayList<Float> scorestiesother = PoomsaeScorePanel.parseBracketScores(scoreStrings[0]);
		          ArrayList<Float> scoresties = PoomsaeScorePanel.parseBracketScores(scoreStrings[1]);
		          // For parseScoreAt the second argument picks poomsae 1 or 2, and the third picks
		          // column 1 (ACC), 2 (PRE) or 0 (TOTAL), matching the detail table headers.
		          String score1 = "" + formatter.format(PoomsaeScorePanel.parseScoreAt(scoreStrings[0], 1,1));
		          String score1_2 = "" + formatter.format(PoomsaeScorePanel.parseScoreAt(scoreStrings[0], 1,2));
		          String score1_total = "" + formatter.format(PoomsaeScorePanel.parseScoreAt(scoreStrings[0], 1,0));
		          String score12 = "" + formatter.format(PoomsaeScorePanel.parseScoreAt(scoreStrings[0], 2,1));
		          String score12_2 = "" + formatter.format(PoomsaeScorePanel.parseScoreAt(scoreStrings[0], 2,2));
		          String score12_total = "" + formatter.format(PoomsaeScorePanel.parseScoreAt(scoreStrings[0], 2,0));
		          String score2 = "" + formatter.format(PoomsaeScorePanel.parseScoreAt(scoreStrings[1], 1,1));
		          String score2_2 = "" + formatter.format(PoomsaeScorePanel.parseScoreAt(scoreStrings[1], 1,2));
		          String score2_total = "" + formatter.format(PoomsaeScorePanel.parseScoreAt(scoreStrings[1], 1,0));
		          String score22 = "" + formatter.format(PoomsaeScorePanel.parseScoreAt(scoreStrings[1], 2,1));
		          String score22_2 = "" + formatter.format(PoomsaeScorePanel.parseScoreAt(scoreStrings[1], 2,2));
		          String score22_total = "" + formatter.format(PoomsaeScorePanel.parseScoreAt(scoreStrings[1], 2,0));
		          String totalscore_html_detail = "<tr><td  border=\"1\" align=\"center\" ></td><td  border=\"1\" align=\"center\" >ACC</td><td   border=\"1\" align=\"center\" >PRE</td><td   border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">TOTAL</td></tr><tr><td  border=\"1\" align=\"center\" >P1</td><td border=\"1\" align=\"center\" >"+score1+"</td><td  border=\"1\" align=\"center\" >"+score1_2+"</td><td  border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">"+score1_total+"</td></tr><tr><td  border=\"1\" align=\"center\" >P2</td><td  border=\"1\" align=\"center\" >"+score12+"</td><td  border=\"1\" align=\"center\" >"+score12_2+"</td><td  border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">"+score12_total+"</td></tr>";
		          
		          // The tie-break row is only added when the parse returned at least two values;
		          // otherwise the table ends after P2.
		          if(scorestiesother.size() > 1)
		          {
		          totalscore_html_detail = totalscore_html_detail + "<tr><td  colspan=\"4\" border=\"0\" align=\"center\" ><table border=\"0\" cellpadding=0 cellspacing=0 width=\"100%\"><tr><td border=\"1\" align=\"center\" >AV. PRES</td><td  border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">"+formatter.format(scorestiesother.get(0)/6f)+"</td><td  border=\"1\" align=\"center\" >TOTAL PTS</td><td  border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">"+formatter2.format(scorestiesother.get(1))+"</td></tr></table></td></tr>";
		          }
		          
		          String totalscore_html_detail_2 = "<tr><td  border=\"1\" align=\"center\" ></td><td  border=\"1\" align=\"center\" >ACC</td><td   border=\"1\" align=\"center\" >PRE</td><td   border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">TOTAL</td></tr><tr><td  border=\"1\" align=\"center\" >P1</td><td  border=\"1\" align=\"center\" >"+score2+"</td><td  border=\"1\" align=\"center\" >"+score2_2+"</td><td  border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">"+score2_total+"</td></tr><tr><td  border=\"1\" align=\"center\" >P2</td><td  border=\"1\" align=\"center\" >"+score22+"</td><td  border=\"1\" align=\"center\" >"+score22_2+"</td><td  border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">"+score22_total+"</td></tr>";
		          if(scoresties.size() > 1)
		          {
		          totalscore_html_detail_2 = totalscore_html_detail_2 + "<tr><td  colspan=\"4\" border=\"0\" align=\"center\" ><table border=\"0\" cellpadding=0 cellspacing=0 width=\"100%\"><tr><td border=\"1\" align=\"center\" >AV. PRES</td><td  border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">"+formatter.format(scoresties.get(0)/6f)+"</td><td  border=\"1\" align=\"center\" >TOTAL PTS</td><td  border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">"+formatter2.format(scoresties.get(1))+"</td></tr></table></td></tr>";
		          }
				  PoomsaeScorePanel.publishWinner(totalscore,totalscore2,totalscore_html+totalscore_html_detail,totalscore2_html+totalscore_html_detail_2,winner);
			   }
		   }

	}

}
