package org.belrerio.set.mode.elimination.auslosung.placement;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JPanel;

import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.extension.display.MatchDisplayUpdater;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.draw.pool.PoolDrawUtils;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageDbWriter;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageDeleter;
import org.belrerio.set.mode.elimination.auslosung.zoom.ZoomFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Country;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.patternmatch2.PatternSelector;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.showfight.FightWindows;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.image.ImageUtils3;

public abstract class BaseEliminationPanel extends JPanel {


	private static final long serialVersionUID = 2666108711223520298L;
	private ZoomFrame zoomFrame;
	public boolean autosave = false;

	public HashMap<Integer, String> trost1Snapshot;
	public HashMap<Integer, String> trost2Snapshot;
	public boolean firstSave = true;
	public long savedId = 0;
	
	private int showMode = 1;
	
	public boolean dirty = false;
	/** Set when a pair of this record was opened from outside (match caller, scoring interfaces). */
	public boolean highlight = false;

	/**
	     * Get the value of showMode.
	     *
	     * @return showMode value.
	     */
	public int getShowMode() {
		return showMode;
	}

	/**
	 * Set the value of showMode.
	 *
	 * @param showmode new showMode value.
	 */
	public void setShowMode(int showmode) {
		this.showMode = showmode;
	}

    
	/**
	 * Erzeugt ein Abbild des aktuellen Panels
	 * @return Abbild des Panels
	 */
	private BufferedImage createScreenshot(){
		//Erzeugen eines Snapshots des aktuellen Panels, um es als Image speichern zu können
		int w = this.getWidth();
		int h = this.getHeight();
		int type = BufferedImage.TYPE_INT_RGB;  // other options

		BufferedImage image = new BufferedImage(w, h, type);

		Graphics2D g2 = image.createGraphics();
		g2.setColor(Color.white);
		g2.fillRect(0, 0, w, h);
		this.paint(g2); 	// paint the JPanel in the BufferedImage
		g2.dispose();
		return image;
	}
	/**
	 * Speichern des Baums als Bild
	 * @param defftype Bildformat
	 * @param category Name der Kategorie für den Dateinamen
	 */
	public void saveImage(String defftype, String category){
		MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
		MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
		MainFrame.getInstance().getFileChooser().setDialogType(1);
		// A dialog result of 0 means the user confirmed. In directory selection mode the chosen
		// folder becomes the target, and backslashes are turned into forward slashes.
		if (MainFrame.getInstance().getFileChooser().showDialog(this, null) == 0) {
			ImageUtils3.saveImage(createScreenshot(), defftype, MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'), category + "-img." + defftype);
		}
	}
	
	/**
	     * Get the value of autosave.
	     *
	     * @return autosave value.
	     */
    public boolean isAutosave() {
        return autosave;
    }

    /**
     * Set the value of autosave.
     *
     * @param autosave new autosave value.
     */
    public void setAutosave(boolean autosave) {
        this.autosave = autosave;
    }
	/**
	 * Ausschnitt in einem Zoomfenster anzeigen
	 * @param startx
	 * @param starty
	 * @param spannex
	 * @param spaney
	 * @param title
	 */
	public void showPreview(int startx, int starty, int spannex, int spaney, String title){
		try {
			int w = this.getWidth();
			int h = this.getHeight();
			int type = BufferedImage.TYPE_INT_RGB;  // other options
			BufferedImage image = new BufferedImage(w, h, type);
			Graphics2D g2 = image.createGraphics();
			g2.setColor(Color.white);
			g2.fillRect(0, 0, w, h);
			this.paint(g2); 	// paint the JPanel in the BufferedImage
			// getSubimage throws when the area lies outside the panel; the empty catch then drops
			// the preview without a message. On that path g2 is not disposed.
			image = image.getSubimage(startx, starty, spannex, spaney);
			// One zoom window is reused per panel. Its title is set only when it is created, so
			// later titles are ignored.
			if (zoomFrame == null) {
				zoomFrame = new ZoomFrame(title, image);
			} else {
				zoomFrame.updateImage(image);
				if (!zoomFrame.isVisible()) {
					zoomFrame.setVisible(true);
				}
			}
			g2.dispose();
		}catch(Exception excp){
		}
	}


    /**
     * Öffnet die Kampfanzeige passend zum Anzeigemodus
     */
    public void drawFight(Athlete athaka, Athlete athao, CategoryInfo cat, ScoreListener mitschrift, int akax, int akay, int aox, int aoy, int xrel, int yrel, String matchid) {
		// Show mode 2 opens the pattern windows. Every other value, including the default 1, opens
		// the fight windows.
		if (this.showMode != 2) {
			FightWindows.showFights(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid);
		} else {
			drawFightDefault(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid);
		}
    }
    
	public void drawFightDefault(Athlete athaka, Athlete athao, CategoryInfo cat, ScoreListener mitschrift, int akax, int akay, int aox, int aoy, int xrel, int yrel, String matchid){
		PatternSelector.openPatternWindows(athaka,athao,cat,mitschrift,akax,akay,aox,aoy,xrel,yrel,matchid);
    }
    
	
	/**
	 * Speichert den aktuellen Repechage
	 */
	public void saveChanges(CategoryInfo cat, HashMap<Integer,String> trost1, HashMap<Integer,String> trost2, Object[] pools, CompetitionSettings catevent, Object[] pools2) {
		
		//Prüfen ob die Trostlisten komplett leer sind
		if (trost1.size() == 0 && trost2.size() == 0) {
			// With both lists empty, nothing is saved and firstSave, savedId and the snapshots
			// stay unchanged.
			new MessageDialog(Translator.translate("draw.error.lessstarter"));
		}else {
			try {
				// Every save after the first one diffs against the snapshot and writes only
				// per-key changes under savedId. The first save instead writes the whole repechage
				// and fixes savedId.
				if (!this.firstSave) {
					MainFrame.getInstance().getLogger().info("is First is false");
					// A null snapshot is filled from the current lists, so this pass finds no
					// difference and writes nothing.
					if (this.trost1Snapshot == null) {
						MainFrame.getInstance().getLogger().info("Save action: changes arrays are null!");
						this.setTrost1Snapshot(trost1);
						this.setTrost2Snapshot(trost2);
					}

					//Prüfen wo Einträge unterschiede gibt
					MainFrame.getInstance().getLogger().info("Save action: search for changes");
					Iterator<Integer> it1 = trost1.keySet().iterator();
					Iterator<Integer> it2 = trost2.keySet().iterator();
					
					//Prüfen der liste 1: veränderte oder hinzugekommene Indexe speichern
					while (it1.hasNext()) {
						int key = it1.next();
						MainFrame.getInstance().getLogger().info("Trost1: key "+key+" "+this.trost1Snapshot.containsKey(key));
						//Prüfen ob der Eintrag überhaupt vorhanden ist, noch nicht gespeichert?
						if (!this.trost1Snapshot.containsKey(key)) {
							MainFrame.getInstance().getLogger().info("Trost1: save key "+key);
							//Eintrag ist nicht in der Trostliste?
							Athlete ath = CompetitorFactory.resolveCompetitor(cat, trost1.get(key), true);
							//Speichern, ist ein delete nicht nötig, da ja neu
							RepechageDbWriter.saveEntry(this.getSavedId(), cat, ath, key, 1, false, pools);
						}else{
							// A changed value at an existing key is written with the delete flag
							// set, so the old row for that key is replaced.
							if (!trost1.get(key).equals(this.trost1Snapshot.get(key))) {
								MainFrame.getInstance().getLogger().info("Trost1: delete and save key "+key);
								//Schon gespeichert, wurde aber gelöscht oder verändert?
								Athlete ath = CompetitorFactory.resolveCompetitor(cat, trost1.get(key), true);
								RepechageDbWriter.saveEntry(this.getSavedId(), cat, ath, key, 1, true, pools);
							}
						}
					}
					
					//Prüfen ob Eintrag gelöscht wurde, vergleich über die Schlüssel der Liste
					if (!trost1.keySet().containsAll(this.trost1Snapshot.keySet())) {
						Iterator<Integer> it = this.trost1Snapshot.keySet().iterator();
						while (it.hasNext()) {
							int key = it.next();
							if (!trost1.containsKey(key)) {
								MainFrame.getInstance().getLogger().info("Trost1: delete key "+key);
								Athlete ath = CompetitorFactory.resolveCompetitor(cat, this.trost1Snapshot.get(key), true);
								RepechageDeleter.deleteEntry(this.getSavedId(), ath, cat, key, 1);
							}
						}
					}
					
					//Prüfen der liste 2: veränderte oder hinzugekommene Indexe speichern
					while (it2.hasNext()) {
						int key = it2.next();
						MainFrame.getInstance().getLogger().info("Trost2: key "+key+" "+this.trost2Snapshot.containsKey(key));
						//Prüfen ob der Eintrag überhaupt vorhanden ist, noch nicht gespeichert?
						if (!this.trost2Snapshot.containsKey(key)) {
							MainFrame.getInstance().getLogger().info("Trost2: save key "+key);
							Athlete ath = CompetitorFactory.resolveCompetitor(cat, trost2.get(key), true);
							//Speichern, ist ein delete nicht nötig, da ja neu
							RepechageDbWriter.saveEntry(this.getSavedId(), cat, ath, key, 2, false, pools);
						}else{
							if (!trost2.get(key).equals(this.trost2Snapshot.get(key))) {
								MainFrame.getInstance().getLogger().info("Trost2: delete and save key "+key);
								//Schon gespeichert, wurde aber gelöscht oder verändert?
								Athlete ath = CompetitorFactory.resolveCompetitor(cat, trost2.get(key), true);
								RepechageDbWriter.saveEntry(this.getSavedId(), cat, ath, key, 2, true, pools);
							}
						}
					}

					//Prüfen ob Eintrag gelöscht wurde, vergleich über die Schlüssel der Liste
					if (!trost2.keySet().containsAll(this.trost2Snapshot.keySet())) {
						Iterator<Integer> it = this.trost2Snapshot.keySet().iterator();
						while (it.hasNext()) {
							int key = it.next();
							if (!trost2.containsKey(key)) {
								MainFrame.getInstance().getLogger().info("Trost1: delete key "+key);
								Athlete ath = CompetitorFactory.resolveCompetitor(cat, this.trost2Snapshot.get(key), true);
								RepechageDeleter.deleteEntry(this.getSavedId(), ath, cat, key, 2);
							}
						}
					}
					
				}else {
					// saveSnapshot must run before the snapshots are set below, because it sets
					// savedId, which later per-key saves depend on.
					this.saveSnapshot(cat, trost1, trost2, pools);
					// Id 0: the repechage was not stored completely. The panel stays in first-save
					// mode, so the next save writes the whole repechage again.
					if (this.getSavedId() == 0) {
						return;
					}
					//Die Einmal-Eintragmarkierung auf false setzen
					this.setFirstSave(false);
					
					//Prüfen ob der Repechage hier gleich auf eine Liste passt
					int isononelist = PoolDrawUtils.compareTrostOrLength(trost1, trost2, pools, pools2);
					
					//Prüfen ob der Repechage nur aus einer Gruppe besteht
					int reppool = PoolDrawUtils.classifyPoolOne(pools);
					int reppoolecht = reppool;
					//Wenn dieser Pool nur reines Repechage und beide Listen auf einem Board ist
					if (reppool == 1 && isononelist == 1) {
						reppoolecht = 1;
					}
					
					// trost1 has at least one entry here only if trost2 is empty; if trost1 is
					// empty, get(0) yields null. The second list is announced only when it has
					// entries.
					ActionMessages.sendMatchesLeftAction(cat, reppoolecht+"", trost1.get(0), 0, trost1.size(), 6, "Repechage_Action", 2, "Repechage_On_One_List;0", 0, catevent);
					
					//Nur wenn list2 gefüllt ist
					if (trost2.size() > 0 ) {
						ActionMessages.sendMatchesLeftAction(cat, "2", trost2.get(0), 0, trost2.size(), 6, "Repechage_Action", 2, "Repechage_On_One_List;0", 0, catevent);
					}
				}
				
				//Trostlisten als Vergleichsstand festhalten, um Änderungen zu erkennen
				if (this.firstSave) {
					this.setFirstSave(false);
				}				
				// The snapshots are copies, so later edits to the caller's maps still show up as
				// differences on the next save.
				this.setTrost1Snapshot(trost1);
				this.setTrost2Snapshot(trost2);

			}catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Repechage als Ursprung in die Datenbank speichern
	 * @param cat
	 *  @param trost1 // Trostliste 1
	 *  @param trost2 // Trostliste 2 
	 *  @param pools // Die Pools des Einzelbaums
	 */
	public void saveSnapshot(CategoryInfo cat, HashMap<Integer,String> trost1, HashMap<Integer,String> trost2, Object[] pools){
		try {
			long id = RepechageDbWriter.saveDraw(cat,trost1,trost2, pools);
			this.setSavedId(id);
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
    /**
     * Get the value of trost1Snapshot.
     *
     * @return trost1Snapshot value.
     */
    public HashMap<Integer,String> getTrost1Snapshot() {
        return trost1Snapshot;
    }

    /**
     * Set the value of trost1Snapshot.
     *
     * @param trost1_change new trost1Snapshot value.
     */
    public void setTrost1Snapshot(HashMap<Integer,String> trost1_change) {
    	// This builds a new map so the snapshot does not share entries with the live list it is
    	// compared against.
    	HashMap<Integer,String> trost_new = new HashMap<Integer,String>();
    	Iterator<Integer> it = trost1_change.keySet().iterator();
    	while (it.hasNext()) {
    		int key = it.next();
    		trost_new.put(key, trost1_change.get(key));
    	}
        this.trost1Snapshot = trost_new;
    }

    /**
     * Get the value of trost2Snapshot.
     *
     * @return trost2Snapshot value.
     */
    public HashMap<Integer,String> getTrost2Snapshot() {
        return trost2Snapshot;
    }

    /**
     * Set the value of trost2Snapshot.
     *
     * @param trost2_change new trost2Snapshot value.
     */
    public void setTrost2Snapshot(HashMap<Integer,String> trost2_change) {
    	HashMap<Integer,String> trost_new = new HashMap<Integer,String>();
    	Iterator<Integer> it = trost2_change.keySet().iterator();
    	while (it.hasNext()) {
    		int key = it.next();
    		trost_new.put(key, trost2_change.get(key));
    	}
        this.trost2Snapshot = trost_new;
    }

    /**
     * Get the value of firstSave.
     *
     * @return firstSave value.
     */
    public boolean isFirstSave() {
        return firstSave;
    }

    /**
     * Set the value of firstSave.
     *
     * @param isFirstSave new firstSave value.
     */
    public void setFirstSave(boolean isFirstSave) {
        this.firstSave = isFirstSave;
    }

    /**
     * Get the value of savedId.
     *
     * @return savedId value.
     */
    public long getSavedId() {
        return savedId;
    }

    /**
     * Set the value of savedId.
     *
     * @param id new savedId value.
     */
    public void setSavedId(long id) {
        this.savedId = id;
    }

	public void drawEditModeLabel(java.awt.Graphics g, String fonttype) {
		
		Font font = new Font(fonttype, java.awt.Font.BOLD, 14);
		g.setFont(font);
		g.setColor(Color.WHITE);
		g.drawRect(400, 370, 70, 10);
		g.setColor(Color.GREEN);
		
		// The label shows single-user mode until the first save has gone to the database.
		if (firstSave) {
			g.drawString(">>SINLGE USER EDIT MODE<<",400, 370);
		}else {
			g.drawString(">>MULTI USER EDIT MODE<<",400, 370);
		}
		g.setColor(Color.BLACK);
	}
	public void releaseResources() {
		// Offene Kampf- und Anzeigefenster schließen
		try {
			FightWindows.closeAll();
			MatchDisplayUpdater.closeAllDisplays();
			PatternSelector.closeWindows();
		}catch(Exception ex) {
		}
	}
	
	public void savePlacements(CategoryInfo cat, HashMap<Integer, String> trost, int index, int reppoolecht, CompetitionSettings catevent, ArrayList<String> delcomp) {
		
		/*
		 *  Finale Platzierungen abspeichern, 
		 *  Wenn index 0 ist, dann wird das Finale 
		 *  gecheckt und abgespeichert
		 */
		if (index == 0) {
			String savedresults = Translator.translate("results.saved.list")+"\n"; 
			
			ArrayList<String> placed = new ArrayList<String>();

			ArrayList<Integer> indexes = new ArrayList<Integer>();
			//Bei einem doublebaum sind die platzierungen koplizierter
			//hier werden die positionen im startmodel abgeprüft um die plätze richtig zu belegen
			if ((catevent.getDrawMode() != 9) && (catevent.getDrawMode() != 13)) {
				indexes.add(0);
				indexes.add(2);
				indexes.add(4);
				indexes.add(6);
				indexes.add(8);
				indexes.add(10);
				indexes.add(12);
				indexes.add(14);
			}else {
				//Doublebaum wird durch ein tricky startmodel hergestellt
				indexes.add(0);
				indexes.add(2);
				indexes.add(4);
				indexes.add(6);
				indexes.add(16);
				indexes.add(8);
				indexes.add(18);
				indexes.add(10);
				indexes.add(20);
			}

			ArrayList<Integer> indexesplaces = new ArrayList<Integer>();
			// Draw mode 8 is the group mode, which gives consecutive places 2 to 9. Only the
			// places change here, and the slots stay the even indexes 0 to 14.
			if (catevent.getDrawMode() == 8) {
				//Bei einer Gruppe sind die Plätze anders
				indexesplaces.add(2);
				indexesplaces.add(3);
				indexesplaces.add(4);
				indexesplaces.add(5);
				indexesplaces.add(6);
				indexesplaces.add(7);
				indexesplaces.add(8);
				indexesplaces.add(9);				
			}else if ((catevent.getDrawMode() != 9) && (catevent.getDrawMode() != 13)){
				indexesplaces.add(3);
				indexesplaces.add(5);
				indexesplaces.add(7);
				indexesplaces.add(9);
				indexesplaces.add(11);
				indexesplaces.add(13);
				indexesplaces.add(15);
				indexesplaces.add(17);
			}else {
				//Platzierungen für den Doublebaum
				indexesplaces.add(3);
				indexesplaces.add(5);
				indexesplaces.add(7);
				indexesplaces.add(9);
				indexesplaces.add(9);
				indexesplaces.add(13);
				indexesplaces.add(13);
				indexesplaces.add(17);
				indexesplaces.add(17);				
			}
			
			//Die Positionen der Reihe nach abspeichern
			for (int i=0;i<indexes.size();i++) {
				if (trost.containsKey(indexes.get(i))) {
					//Bei Sportart 21 oder 2 werden nur die ersten drei Positionen gespeichert
					if((MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_FIJLKAM_JUDO) || (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_JUDO)) {
						// For sport 21 or 2 only the first three index entries count. The loop
						// stops at i=3, so at most three places are written, and the stop comes
						// only once a fourth slot is present in trost.
						if (i>2) {
							break;
						}				
					}
					MainFrame.getInstance().getLogger().info("Found Field "+indexes.get(i));
					//Holen des Strings und des dazugehörigen ArrayIndex Nummer
					try {
						Athlete ath = new Athlete();
						// indexes and indexesplaces are read in parallel by position, so both
						// lists must keep the same order and length. In double-tree mode the pair
						// 16/9 means slot 16 is stored as place 9.
						int athindex = indexes.get(i);
						int result = indexesplaces.get(i);
						
						//Wenn im Arraylist enthalten, dann nur speichern, wenn alle anderen abgespeichert wurden! 
						if (!placed.contains(trost.get(indexes.get(i)))) {
							MainFrame.getInstance().getLogger().info(indexesplaces.get(i)+": "+trost.get(indexes.get(i)));
							placed.add(trost.get(indexes.get(i)));
							// In the else branch the entry at this index repeats one already
							// placed, so the slot one below it is used instead. Example: the same
							// name on 0 and 2 places slot 1 for the second rank. Slot index-1 is
							// read without a presence check, so a missing entry there ends this
							// slot in the empty catch.
							athindex = indexes.get(i);
						}else {
							MainFrame.getInstance().getLogger().info(indexesplaces.get(i)+": "+trost.get((indexes.get(i)-1)));
							placed.add(trost.get((indexes.get(i)-1)));
							athindex = indexes.get(i)-1;
						}
						ath = CompetitorFactory.resolveCompetitor(cat,trost.get(athindex), true);
						
						// In draw mode 7 place 3 is skipped here, so a place-3 result written
						// through the two repechage lists is not overwritten.
						if ((catevent.getDrawMode() != 7) || (result != 3) ) {
							//Beim Supermodus nur speichern,wenn nicht schon über die 2 Trostlisten gespeichert wurde (siehe oben)

							if (!delcomp.contains(ath.getName())) {
								//Finalerg speichern
								if (cat.getTeam().equals("t")) {
									// Any earlier result of this competitor is removed before the
									// place checks, so one competitor never holds two places. Team
									// entries are keyed by name, single entries by registration
									// number.
									ResultQueries.deleteAthleteResult(cat, ath.getName());
									if (!ResultQueries.isPlaceSaved(cat, result)) {
										ResultQueries.insertResult(cat, ath, result, 0);
										MainFrame.getInstance().getLogger().info("save on "+result+" place: "+ath.getName());
									}else {
										if (!ResultQueries.isPlaceSaved(cat, (result+1))) {
											ResultQueries.insertResult(cat, ath, (result+1), 0);
											MainFrame.getInstance().getLogger().info("save on "+(result+1)+" place: "+ath.getName());
										}else {
											// Both result and result+1 are already taken here, so
											// the place is overwritten: its old row is deleted
											// first. With reppoolecht above 1 it moves up one,
											// e.g. result 5 becomes 5+1=6 and replaces place 6.
											int ressave = (result+0);
											if (reppoolecht > 1) {
												ressave = ressave + 1;													
											}
											ResultQueries.deletePlaceResult(cat, ressave);
											ResultQueries.insertResult(cat, ath,ressave, 0);
											MainFrame.getInstance().getLogger().info("save on "+ressave+" place: "+ath.getName());
										}
									}
								}else{
									ResultQueries.deleteAthleteResult(cat, ath.getRegistrationNumber()+"");
									if (!ResultQueries.isPlaceSaved(cat, result)) {
										ResultQueries.insertResult(cat, ath, result, 0);
										MainFrame.getInstance().getLogger().info("save on "+result+" place: "+ath.getName());
									}else {
										if (!ResultQueries.isPlaceSaved(cat, (result+1))) {
											ResultQueries.insertResult(cat, ath, (result+1), 0);
											MainFrame.getInstance().getLogger().info("save on "+(result+1)+" place: "+ath.getName());
										}else {
											int ressave = (result+0);
											if (reppoolecht > 1) {
												ressave = ressave + 1;													
											}
											ResultQueries.deletePlaceResult(cat, ressave);
											ResultQueries.insertResult(cat, ath,ressave, 0);
											MainFrame.getInstance().getLogger().info("save on "+ressave+" place: "+ath.getName());
										}
									}								
								}
								savedresults = savedresults + result+Translator.translate("general.place")+": "+ath.getName()+"\n";
							}
						}
					}catch(Exception ex) {
					}
				}
			}
		}
		
		
	}
	public void saveThirdFourth(CategoryInfo cat, HashMap<Integer, String> trost1, HashMap<Integer, String> trost2, int index,int reppoolecht, CompetitionSettings catevent, ArrayList<String> delcomp) {
		
		/*
		 *  Finale Platzierungen abspeichern, 
		 *  Wenn index 99 ist, wird der Finale über die
		 *  Trostpools berechnet und direkt gespeichert
		 *  am Ende der Pool-Begegnungen
		 */
		if (index == 99) {
			String savedresults = Translator.translate("results.saved.list")+"\n"; 
			if (trost1.containsKey(99)) {

				//Ersten abspeichern, aber nur wenn auf der 99 der selbe ist wie auf der Nulls
				Athlete ath = null;
				Athlete ath2 = null;
				// Index 99 has to hold the same name as index 0 for trost1's winner to count as
				// the third place. Otherwise trost2's index 0 gets place 3 and trost1's index 0
				// gets place 4.
				if (trost1.containsKey(0) && (trost1.get(0).equals(trost1.get(99)))) {
					//Fall 1: Englisches Finale oder TV Finale und der selbe ist im Finale und spielt um Platz 3
					ath = CompetitorFactory.resolveCompetitor(cat, trost1.get(0), true);
					if (trost2.containsKey(0)) {
						ath2 = CompetitorFactory.resolveCompetitor(cat, trost2.get(0), true);
					}
				}else {
					//Fall 2: 2mal HF in der Trostliste
					if (trost2.containsKey(0)) {
						ath = CompetitorFactory.resolveCompetitor(cat, trost2.get(0), true);					
					}
					if (trost1.containsKey(0)) {
						ath2 = CompetitorFactory.resolveCompetitor(cat, trost1.get(0), true);
					}
				}
				// Places 3 and 4 are always cleared once trost1 holds key 99, even when no athlete
				// can be put back on them.
				ResultQueries.deletePlaceResult(cat, 3);
				ResultQueries.deletePlaceResult(cat, 4);
				if ((ath != null)&& (!delcomp.contains(ath.getName())) ) {
					ResultQueries.insertResult(cat, ath, 3, 0);
				}
				if ((ath2 != null)&& (!delcomp.contains(ath2.getName())) ) {
					ResultQueries.insertResult(cat, ath2, 4, 0);
				}
				if ((ath != null)&& (!delcomp.contains(ath.getName())) ) {
					MainFrame.getInstance().getLogger().info("save on "+ath.getName()+" place: 3");
				}
				if ((ath2 != null)&& (!delcomp.contains(ath2.getName())) ) {
					MainFrame.getInstance().getLogger().info("save on "+ath2.getName()+" place: 4");
				}
				if ((ath != null)&& (!delcomp.contains(ath.getName())) ) {
					savedresults = savedresults + "3"+Translator.translate("general.place")+": "+ath.getName()+"\n";
				}
				if ((ath2 != null)&& (!delcomp.contains(ath2.getName())) ) {
					savedresults = savedresults + "4"+Translator.translate("general.place")+": "+ath2.getName()+"\n";
				}
			}
		}
		
	}	
	
    public void savePlacementsSimple(CategoryInfo cat, HashMap<Integer, String> trost, int index,int reppoolecht, ArrayList<String> delcomp) {
		
		// Placements are written only for index 0; any other index does nothing.
		if (index == 0) {
			String savedresults = Translator.translate("results.saved.list")+"\n"; 
			
			ArrayList<String> placed = new ArrayList<String>();

			ArrayList<Integer> indexes = new ArrayList<Integer>();
			
			indexes.add(0);
			indexes.add(2);

			ArrayList<Integer> indexesplaces = new ArrayList<Integer>();
			indexesplaces.add(3);
			indexesplaces.add(4);
			
			//Die beiden Positionen abspeichern
			for (int i=0;i<indexes.size();i++) {
				// Simple mode stores only slots 0 and 2 as places 3 and 4. A taken place is always
				// overwritten, with no move to the next place.
				if (trost.containsKey(indexes.get(i))) {
			
					MainFrame.getInstance().getLogger().info("Found Field "+indexes.get(i));
					//Holen des Strings und des dazugehörigen ArrayIndex Nummer
					try {
						Athlete ath = new Athlete();
						int athindex = indexes.get(i);
						int result = indexesplaces.get(i);
						
						//Wenn im Arraylist enthalten, dann nur speichern, wenn alle anderen abgespeichert wurden! 
						if (!placed.contains(trost.get(indexes.get(i)))) {
							MainFrame.getInstance().getLogger().info(indexesplaces.get(i)+": "+trost.get(indexes.get(i)));
							placed.add(trost.get(indexes.get(i)));
							athindex = indexes.get(i);
						}else {
							MainFrame.getInstance().getLogger().info(indexesplaces.get(i)+": "+trost.get((indexes.get(i)-1)));
							placed.add(trost.get((indexes.get(i)-1)));
							athindex = indexes.get(i)-1;
						}
						ath = CompetitorFactory.resolveCompetitor(cat,trost.get(athindex), true);
						
							if (!delcomp.contains(ath.getName())) {
									//Finalerg speichern
									if (cat.getTeam().equals("t")) {
										ResultQueries.deleteAthleteResult(cat, ath.getName());
										if (!ResultQueries.isPlaceSaved(cat, result)) {
											ResultQueries.insertResult(cat, ath, result, 0);
											MainFrame.getInstance().getLogger().info("save on "+result+" place: "+ath.getName());
										}else {
												int ressave = (result+0);
												ResultQueries.deletePlaceResult(cat, ressave);
												ResultQueries.insertResult(cat, ath,ressave, 0);
												MainFrame.getInstance().getLogger().info("save on "+ressave+" place: "+ath.getName());
										}
									}else{
										ResultQueries.deleteAthleteResult(cat, ath.getRegistrationNumber()+"");
										if (!ResultQueries.isPlaceSaved(cat, result)) {
											ResultQueries.insertResult(cat, ath, result, 0);
											MainFrame.getInstance().getLogger().info("save on "+result+" place: "+ath.getName());
										}else {
												int ressave = (result+0);
												ResultQueries.deletePlaceResult(cat, ressave);
												ResultQueries.insertResult(cat, ath,ressave, 0);
												MainFrame.getInstance().getLogger().info("save on "+ressave+" place: "+ath.getName());
										}								
									}
								savedresults = savedresults + result+Translator.translate("general.place")+": "+ath.getName()+"\n";
							}
					}catch(Exception ex) {
					}
				}
			}
		}
		
	}    
    
	public void fillDrawRecord(Athlete ath1, Athlete ath2, CategoryInfo cat, ScoreListener drawrecord, int ath1x, int ath1y, int ath2x, int ath2y, int tarx, int tary, String matchid) {
		/*
		 * Aktuelle Bewerbsdaten setzen
		 */
		MainFrame.getInstance().getKatappMatch().reset();
		MainFrame.getInstance().getKatappMatch().setCategoryName(cat.getCategoryName());

		if (!(cat.getTeam().equals("t")) && (AppSettings.getShowCompNumbers().equals("true"))) {
			//Auch Einzelbewerbe können eine Startnummer besitzen
			if (ath1.getRegistrationNumber() > 0) {
				MainFrame.getInstance().getKatappMatch().setCompetitor1Number(Integer.parseInt(CompetitorNumberCache.lookupNumber(ath1.getName())));				
			}else {
				MainFrame.getInstance().getKatappMatch().setCompetitor1Number(ath1.getRegistrationNumber());
			}
			if (ath2.getRegistrationNumber() > 0) {
				MainFrame.getInstance().getKatappMatch().setCompetitor2Number(Integer.parseInt(CompetitorNumberCache.lookupNumber(ath2.getName())));
			}else {
				MainFrame.getInstance().getKatappMatch().setCompetitor2Number(ath2.getRegistrationNumber());
			}			
			
		}else {
			MainFrame.getInstance().getKatappMatch().setCompetitor1Number(ath1.getRegistrationNumber());
			MainFrame.getInstance().getKatappMatch().setCompetitor2Number(ath2.getRegistrationNumber());			
		}

		MainFrame.getInstance().getKatappMatch().setCompetitor1Name(ath1.getName());
		MainFrame.getInstance().getKatappMatch().setCompetitor2Name(ath2.getName());
		

		Club veraka = new Club();
		Country nataka = new Country();
		Club verao = new Club();
		Country natao = new Country();
		
		// Club and nation are looked up only for registered competitors. Otherwise empty objects
		// are used, so their names are shown.
		if (ath1.getRegistrationNumber() > 0) {
			veraka = ClubQueries.findClubByNumber(ath1.getClubNumber());
			nataka = NationDao.findNationById(veraka.getNationId());
		}
		if (ath2.getRegistrationNumber() > 0) {
			verao = ClubQueries.findClubByNumber(ath2.getClubNumber());
			natao = NationDao.findNationById(verao.getNationId());
		}

		MainFrame.getInstance().getKatappMatch().setCompetitor1Club(veraka.getName()); // KLUB
		MainFrame.getInstance().getKatappMatch().setCompetitor1Nation(nataka.getShortName()); //NAT
		
		MainFrame.getInstance().getKatappMatch().setCompetitor2Club(verao.getName()); // KLUB
		MainFrame.getInstance().getKatappMatch().setCompetitor2Nation(natao.getShortName()); //NAT

		MainFrame.getInstance().getKatappMatch().setAgeClass("-"); // ALTERSKLASSE
		MainFrame.getInstance().getKatappMatch().setWeightClass("-"); // GEWICHTSKLASSE
		
	}	
}
