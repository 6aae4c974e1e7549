/*
 * Base window for pool result panels. It saves a pool's point list and single placements to the
 * database, announces the pool winner, exports a table as an image, opens fight display windows
 * and builds an XML list of a pool's officials. A pool save runs in a fixed order: for draw modes
 * 17, 33 and 36 it first waits for and takes a per-pool block row, then writes the entries, sends
 * the winner message and finally removes the block. The position and score-listener fields are
 * held here and reached only through their accessors.
 */
package org.belrerio.set.mode.punkte.auslosung;

import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.jdesktop.swingx.JXTable;
import org.jdom.Element;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.RefereeDao;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.matchdata.RefereeMatch;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.mode.punkte.auslosung.export.EntrySaver;
import org.belrerio.set.mode.punkte.auslosung.helper.PointsUtils;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.showfight.FightWindows;
import org.belrerio.set.swing.extensions.scrolldesktoppane.ScrollDesktopFrame;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.DeleteDataDialog;
import org.belrerio.set.utils.dialog2.WaitDialog;
import org.belrerio.set.utils.image.ImageUtils3;
import org.belrerio.set.utils.image.TableImageCreator;

public abstract class AbstractPoolResultPanel extends ScrollDesktopFrame {
	private static final long serialVersionUID = 8778430396860761346L;

	public boolean autoSave = true;
	public boolean firstSave = true;
	/**
	 * All four save methods below check this flag first and return without any dialog or database
	 * call when it is true.
	 */
	public boolean temporary = false; // when set, nothing is saved
	public String belongsToMatchId = "";
	private int athlete1X;
	private int athlete1Y;
	private int athlete2X;
	private int athlete2Y;
	private int targetX;
	private int targetY;
	private ScoreListener drawRecord; // a record reference
	private String matchIdentifier;
	
	/**
	 * Asks for a target directory with the shared main-window file chooser and writes the table's
	 * image there. For kat "K12" and ext "png" the name is the translated prefix followed by
	 * "K12-img.png". Backslashes in the chosen path become forward slashes. Cancelling the chooser
	 * saves nothing.
	 */
	public void saveTableAsImage(String ext, String kat, JXTable jtable) {
		
		MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
		MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.SAVE_DIALOG);

		if (MainFrame.getInstance().getFileChooser().showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			ImageUtils3.saveImage(TableImageCreator.createImage(jtable), ext, MainFrame.getInstance().getFileChooser()
					.getSelectedFile().toString().replace('\\', '/'),
					Translator.translate("file.points.beginning") + kat + "-img." + ext);

		}
	}
	
	/**
	 * Passes all arguments unchanged to the fight display windows; the coordinate pairs are the
	 * red and blue athlete positions plus a relative offset.
	 */
	public void openShowFight(Athlete athleteAka, Athlete athleteAo, 
			CategoryInfo cat, ScoreListener mitschrift, int akax,
			int akay, int aox, int aoy, int xrel, int yrel, String matchid) {

		FightWindows.showFights(athleteAka, athleteAo, 
				cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid);
	}
	
	/**
	 * Same as openShowFight, but also passes the sendpssmatch flag on to the fight windows.
	 */
	public void openShowFightSendPss(Athlete athleteAka, Athlete athleteAo, 
			CategoryInfo cat, ScoreListener mitschrift, int akax,
			int akay, int aox, int aoy, int xrel, int yrel, String matchid,boolean sendpssmatch) {

		FightWindows.showFights(athleteAka, athleteAo, 
				cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid,sendpssmatch);
	}
	
	public boolean getAutoSave() {
		return autoSave;
	}
	
	public void setAutoSave(boolean autosave) {
		this.autoSave = autosave;
	}
	
	public boolean getFirstSave() {
		return firstSave;
	}
	
	/**
	 * Synchronized on the panel, so two saves on the same panel cannot overlap their block, write
	 * and unlock steps. The block row is taken before the entries are written and removed only
	 * after the winner message, so other users of the same category and pool wait for the whole
	 * sequence.
	 */
	public synchronized void savePoolPoints(CategoryInfo cat, int pool, Vector<Vector<Object>> rowdata,
			HashMap<String, StyleEntry> katas, boolean showquestion, int catidold, int countPool, String sothers[], CompetitionSettings catev) {

		if (!temporary) {
			// check if other categories from this pool are already in work
			if (catev.getDrawMode() == 17
					|| catev.getDrawMode() == 33
					|| catev.getDrawMode() == 36
					) {
				// The wait dialog gets one ">" at the start and one more for each ten seconds
				// spent waiting.
				final WaitDialog pd = new WaitDialog(Translator.translate("general.running.process"), ">");
				pd.setStatus(">");
				// On the event thread the wait runs on its own thread while the event thread waits in
				// a secondary event loop, so the windows and the wait dialog keep being painted.
				final SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
				Runnable waitForBlock = () -> {
				try {
					// The block table is created before it is queried, so the first save of a
					// category and pool can check it.
					PointListDb.createBlockTable(cat.getCategoryNumber(), pool);
					if (PointListDb.isBlocked(cat.getCategoryNumber(), pool)) {
						// wait up to 100 seconds for the lock to be released
						int iter = 100;
						int count=0;
						// Checks the block once a second. After 100 passes the loop breaks even if
						// the block is still present.
						do {
							if (count<iter) {
								count++;
								// On passes 10, 20 and so on up to 100, a worker's done() appends
								// ">" on the event thread, giving at most ten extra marks.
								if (count % 10 == 0) {
									SwingWorker worker = new SwingWorker() {
										protected String updateStatus() {
											pd.appendStatus(">");
											return "";
										}

										// the dialog is changed on the event thread
										@Override
										protected void done() {
											updateStatus();
										}

										@Override
										protected Object doInBackground() throws Exception {
											return "";
										}
									};
									worker.execute();
								}
								// An interrupt only shortens this one-second pause; the loop goes
								// on checking.
								try {
									Thread.sleep(1000l);
								} catch (InterruptedException ex) {
								}
							} else {
								break;
							}

						} while (PointListDb.isBlocked(cat.getCategoryNumber(), pool));
					}
					// Runs when the wait ends, whether the block was released or the wait ran out,
					// so this save always tries to take its own block.
					PointListDb.insertBlock(cat.getCategoryNumber(), pool);
				} catch (Exception ex) {
				}
				// Placed after the catch, so the secondary loop is released even when a database
				// call throws an exception.
				loop.exit();
				};
				// On the event thread the waiting moves to a new thread, and enter() returns once
				// that thread calls exit(). On any other thread the wait simply runs inline.
				if (SwingUtilities.isEventDispatchThread()) {
					new Thread(waitForBlock).start();
					loop.enter();
				} else {
					waitForBlock.run();
				}
				pd.close();

			}

			// A team value of "t" selects the team save, which handles rows differently from
			// single athletes.
			if (!cat.getTeam().equals("t")) {
				// it's not a team category
			    EntrySaver.saveEntries(cat, pool, rowdata, katas, showquestion, catidold, sothers, catev);

			} else {
				// it's a team category
				EntrySaver.saveTeamEntries(cat, pool, rowdata, katas, showquestion, catidold, sothers, catev);

			}

			// send winner message
			try {
				// Walks the rows from last to first and skips rows with an empty first column. The
				// first row found with points above zero, which is the lowest such row in the
				// table, is announced as the winner, and the scan stops.
				for (int j=rowdata.size()-1;j>=0;j--) {
					if (rowdata.get(j).get(0)!=null) {
				        float points = 0;

				        try {
					        // Mode 48 reads its points from a column offset from the panel's
					        // best-snatch column. All other modes read column 3. A value that
					        // cannot be parsed skips that row silently.
					        if (catev.getDrawMode() == 48) {
					        	points=Float.parseFloat(rowdata.get(j).get(PointsDrawPanel3.snatchBestColumn-3).toString());

					        } else {
					        	points=Float.parseFloat(rowdata.get(j).get(3).toString());

					        }
		
					        // With 5 rows and the last positive score at index 3, the message
					        // carries place 4 of 5 with 1 row below it. The final-pool text is
					        // computed from the same place, row count, pool and pool count.
					        if (points>0) {
					        	ActionMessages.sendWinnerAction(cat, ""+pool, (String)rowdata.get(j).get(1), "", j+1, rowdata.size(), 9, "Point_List_Action", (rowdata.size()-(j+1)), countPool, "Final;"+PointsUtils.checkFinalPool(j+1, rowdata.size(), pool, countPool));
		
					        	break;
		
					        }
				        } catch(Exception ex) {}	
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// now unlock the points list for this pool
			if (catev.getDrawMode() == 17
					|| catev.getDrawMode() == 33
					|| catev.getDrawMode() == 36
					) {
				try {
					// The same draw modes that took the block release it here, after saving and
					// messaging. A failure to delete is ignored.
					PointListDb.deleteBlock(cat.getCategoryNumber(), pool);
				} catch (Exception ex) {
				}
			}
		}
	}
	
	
	public void setFirstSave(boolean isFirstSave) {
		this.firstSave = isFirstSave;
	}
	
	public void closeAll() {
		FightWindows.closeAll();
	}
	
	/**
	 * When showquestion is set, the save runs only if the confirmation dialog returns 0. Otherwise
	 * it saves directly. Either way nothing happens on a temporary panel.
	 */
	public void savePoolPointsWithQuestion(CategoryInfo cat, int pool, Vector<Vector<Object>> rowdata,
			HashMap<String, StyleEntry> katas, boolean showquestion, int catidold, int countPool, String sothers[], CompetitionSettings catev) {
		if (!temporary) {
			if (showquestion) {
				if (ConfirmDialog.confirm(Translator.translate("draw_point_save_check_question"),
						Translator.translate("general.attention"), this) == 0) {
					savePoolPoints( cat,  pool,  rowdata, katas,  showquestion,  catidold, countPool,  sothers,  catev);
				}
			} else {
				savePoolPoints( cat,  pool,  rowdata, katas,  showquestion,  catidold, countPool,  sothers,  catev);
			}
		}
	}
	
	/**
	 * After confirmation, removes this athlete's earlier result and whatever result holds the
	 * given place, then inserts the new one. Teams are matched by name and single athletes by
	 * registration number.
	 */
	public void saveAthletePlace(Athlete ath, CategoryInfo cat, int place, int realplace) {
		if (!temporary) {
			if (DeleteDataDialog.confirm(Translator.translate("result.auto.question.save") + " -> " + place + " "
					+ Translator.translate("general.place") + " " + ath.getName(), Translator.translate("general.attention"),
					this) == 0) {
				if (cat.getTeam().equals("t")) {
					ResultQueries.deleteAthleteResult(cat, ath.getName());
				} else {
					ResultQueries.deleteAthleteResult(cat, ath.getRegistrationNumber() + "");
				}
				ResultQueries.deletePlaceResult(cat, place);
				ResultQueries.insertResult(cat, ath, place, realplace);
			}
		}
	}
	
	/**
	 * Inserts without a question and without deleting any earlier result for the athlete or the
	 * place.
	 */
	public void saveAthletePlaceSilently(Athlete ath, CategoryInfo cat, int place, int realplace) {
		if (!temporary) {
			ResultQueries.insertResult(cat, ath, place, realplace);
		}
	}
	
	/**
	 * Does nothing when the small fight display window is not open. Otherwise it sets the red
	 * side's total and comment, then rebuilds its preview.
	 */
	public void updateTotalScore(String akatotalscore, String allscore) {
		if (MainFrame.getInstance().getShowFightSmall()!=null) {
			MainFrame.getInstance().getShowFightSmall().setAkaPoints(akatotalscore);
			MainFrame.getInstance().getShowFightSmall().setAkaComment(allscore);
			MainFrame.getInstance().getShowFightSmall().buildHtmlPreview();
		}
		
	}
	
	public boolean getTemporary() {
		return temporary;
	}
	
	public void setTemporary(boolean istemporary) {
		this.temporary=istemporary;
	}
	
	public String getBelongsToMatchId() {
		return belongsToMatchId;
	}
	
	public void setBelongsToMatchId(String belongsto_matchid) {
		this.belongsToMatchId=belongsto_matchid;
	}
	
	public int getAthlete1X() {
		return athlete1X;
	}
	
	public void setAthlete1X(int ath1x) {
		this.athlete1X=ath1x;
	}
	
	public int getAthlete1Y() {
		return athlete1Y;
	}
	
	public void setAthlete1Y(int ath1y) {
		this.athlete1Y=ath1y;
	}
	
	public int getAthlete2X() {
		return athlete2X;
	}
	
	public void setAthlete2X(int ath2x) {
		this.athlete2X=ath2x;
	}
	
	public int getAthlete2Y() {
		return athlete2Y;
	}
	
	public void setAthlete2Y(int ath2y) {
		this.athlete2Y=ath2y;
	}
	
	public int getTargetX() {
		return targetX;
	}
	
	public void setTargetX(int tarx) {
		this.targetX=tarx;
	}
	
	public int getTargetY() {
		return targetY;
	}
	
	public void setTargetY(int tary) {
		this.targetY=tary;
	}
	
	public ScoreListener getDrawRecord() {
		return drawRecord;
	}
	
	public void setDrawRecord(ScoreListener drawrecord) {
		this.drawRecord=drawrecord;
	}
	
	public String getMatchIdentifier() {
		return matchIdentifier;
	}

	public void setMatchIdentifier(String matchid) {
		this.matchIdentifier = matchid;
	}
	
	public Element buildOfficialsXml(int knr, int pool) {
		
		// The match id comes from the category number and pool; the other three encoder arguments
		// are fixed.
		String matchid = MatchIdCodec.encodeMatchIdPlain(knr, pool, 7, 1, 5);

		Element root = new Element("Officials");

		try {
			
			// Each loaded referee assignment becomes one Official element, in the order the list
			// returns them.
			ArrayList<RefereeMatch> rm = RefereeDao.loadMatchesWithDetails(matchid);

			for (int i=0;i<rm.size();i++) {
				
				Element of = new Element("Official");
				RefereeMatch ref = rm.get(i);
								
				of.setAttribute("Order",""+(ref.getRefPosition()));
                String positiontext = ref.getPositionText();
                if (positiontext==null) {positiontext="";}
                // A missing, blank or literal "null" position text, in any letter case, falls back
                // to the function "Official".
                if (positiontext.trim().equals("") || positiontext.trim().toLowerCase().equals("null")) {
                                                        positiontext="Official";
                }
				of.setAttribute("Function", positiontext);
				
				ref.getPositionText();

				// Underscores in the names become spaces, and the family name is upper-cased along
				// with gender and nation codes.
				of.setAttribute("GivenName",ref.getFirstName().replaceAll("_", " "));
				of.setAttribute("FamilyName",ref.getLastName().toUpperCase().replaceAll("_", " "));
				of.setAttribute("Gender",ref.getSex().toUpperCase());
				of.setAttribute("Nation",ref.getCountryCode().toUpperCase());
				of.setAttribute("Club",ref.getClub());
				of.setAttribute("IFId",ref.getWkfId());
				
				root.addContent(of);
				
			}
			
			return root;
			
		} catch(Exception ex) {}
		
		// Reached when loading or building throws; the root then holds only the officials added
		// before the failure.
		return root;

	}
	
}
