/*
 * Shared base for the draw panels. It renders the panel into an image for export or a zoomed
 * preview, opens match windows, and saves the draw and its later edits. It also turns computed
 * standings into stored placements. Draw saving keeps a copied snapshot of names, field positions
 * and coordinates, so later saves send only changed entries; the first full save switches the
 * panel from single-user to multi-user mode. The ranking methods pass empty statistic maps to
 * StandingsCalculator, check the returned order for ties, build a text summary, may let the user
 * reorder by drag and drop, and write results through ResultQueries, StandingsStore, PoolSeeder or
 * FinalDrawCreator.
 */
package org.belrerio.set.mode.elimination.auslosung.draw3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.extension.display.MatchDisplayUpdater;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.consolation.FinalDrawCreator;
import org.belrerio.set.mode.consolation.PoolSeeder;
import org.belrerio.set.mode.consolation.SortableEntryList;
import org.belrerio.set.mode.elimination.auslosung.draw3.persist.DrawWriter;
import org.belrerio.set.mode.elimination.auslosung.zoom.ZoomFrame;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.PersonNameUtil;
import org.belrerio.set.mode.elimination.auslosung.ranking.ScoreCalculator;
import org.belrerio.set.mode.elimination.auslosung.ranking.StandingsCalculator;
import org.belrerio.set.mode.knockout.PlaceAssigner;
import org.belrerio.set.mode.punkte.auslosung.helper.PointsUtils;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.model2.ResultEntry;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.output.ResultsFrame;
import org.belrerio.set.patternmatch2.PatternSelector;
import org.belrerio.set.matchresult.MatchResultExporter;
import org.belrerio.set.standings.cache.StandingsStore;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.showfight.FightWindows;
import org.belrerio.set.showfight.ShowFightWindow;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.arrays.ArrayUtils;
import org.belrerio.set.utils.dialog.DeleteDataDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.image.ImageUtils3;

/*
 * Basisklasse der Auslosungsansichten: Bildexport, Kampfanzeige, Speichern der Auslosung und der Platzierungen
 */
public abstract class EliminationResultPanel  extends JPanel{
	
	private static final long serialVersionUID = 8778430396860761346L;
	/**
	 * Created on the first successful showPreview call and reused afterwards, so repeated previews
	 * update one window instead of opening a new window each time.
	 */
	private ZoomFrame previewFrame;
	public boolean autoSave = true;
	/**
	 * Snapshot of the last saved draw. It is index-aligned with lastNames, fieldPositions,
	 * xPositions and yPositions, and updateDrawChanges compares new input against it entry by
	 * entry. The setters fill it with copies, so later in-place edits of the caller's arrays do
	 * not change the snapshot.
	 */
	public String[] firstNames;
	public String[] lastNames;
	public int[] fieldPositions;
	public int[] xPositions;
	public int[] yPositions;
	/**
	 * True until the first successful full write of the draw. After that, updateDrawChanges sends
	 * only per-entry differences, and drawEditModeLabel shows the multi-user text instead of the
	 * single-user text.
	 */
	public boolean singleUserMode = true;
	/**
	 * Selects how drawFight opens a match. The value 2 opens the pattern windows; any other value,
	 * including the default 1, opens the fight windows.
	 */
	private int editMode = 1;
	
	public boolean modified = false;
	/** Set when a pair of this record was opened from outside (match caller, scoring interfaces). */
	public boolean highlight = false;
	
	
	public int getEditMode() {
		return editMode;
	}

	public void setEditMode(int showmode) {
		this.editMode = showmode;
	}

	/**
	 * Renders the whole panel at its current size into an RGB image. The white fill comes first
	 * because a new TYPE_INT_RGB image starts black, and any area that paint leaves untouched
	 * would otherwise show as black in the export. If the width or height is zero, the
	 * BufferedImage constructor throws IllegalArgumentException, so the panel must already have a
	 * size.
	 */
	private BufferedImage captureImage(){
		
		int w = this.getWidth();
		int h = this.getHeight();
		int type = BufferedImage.TYPE_INT_RGB;
		BufferedImage image = new BufferedImage(w,h,type);
		Graphics2D g2 = image.createGraphics();
		g2.setColor(Color.white);
		g2.fillRect(0,0,w,h);
		this.paint(g2);
		g2.dispose();
		return image;
	}
	
	/**
	 * Asks for a target directory with the file chooser shared through MainFrame, then writes the
	 * captured panel there under the name kat + "-img." + ext. For example, kat "U18" and ext
	 * "png" give "U18-img.png". The mode, title and type are set on the shared chooser and are not
	 * reset afterwards.
	 */
	public void saveImage(String ext, String kat){
		// The value 1 is JFileChooser.DIRECTORIES_ONLY, so the user can choose only a folder, not
		// a file. setDialogType(1) below selects SAVE_DIALOG.
		MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
		MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
		MainFrame.getInstance().getFileChooser().setDialogType(1);
		// A return of 0 is JFileChooser.APPROVE_OPTION; cancelling or closing the dialog writes
		// nothing.
		if (MainFrame.getInstance().getFileChooser().showDialog(this, null) == 0) {
			// The chosen directory path is passed with backslashes turned into forward slashes, so
			// it uses one separator style whatever the platform returned.
			ImageUtils3.saveImage(captureImage(), ext, (MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/')), (kat + "-img." + ext));
		}	
	}
	
	/**
	 * Renders the panel the same way as captureImage, crops the rectangle (x, y, width, height)
	 * and shows it in the zoom window. The rectangle must lie inside the panel, or getSubimage
	 * throws RasterFormatException. Every exception here is swallowed, so a bad rectangle or a
	 * zero-sized panel simply shows no preview.
	 */
	public void showPreview(int x, int y, int width, int height, String title){
		try{
			int w = this.getWidth();
			int h = this.getHeight();
			int type = BufferedImage.TYPE_INT_RGB;
			BufferedImage screen = new BufferedImage(w,h,type);
			Graphics2D g2 = screen.createGraphics();
			g2.setColor(Color.white);
			g2.fillRect(0,0,w,h);
			this.paint(g2);
			// getSubimage returns a view that shares pixel data with the full render rather than a
			// separate copy; only the requested region is handed on.
			screen = screen.getSubimage(x, y, width, height);
			// The title is used only when the window is first created. Later calls push the new
			// image into the existing window and make it visible again if the user had closed it.
			if(previewFrame == null){
				previewFrame = new ZoomFrame(title, screen);
			}
			else{
				previewFrame.updateImage(screen);
				if(!previewFrame.isVisible()){
					previewFrame.setVisible(true);
				}
			}
			g2.dispose();
		}
		catch(Exception e1){
		}
	}
	
	/**
	 * Routes the match to one of two window sets according to editMode. The competitors, category,
	 * listener, coordinates and match id are passed through unchanged.
	 */
	public void drawFight(Athlete athaka, Athlete athao, CategoryInfo cat, ScoreListener mitschrift, int akax, int akay, int aox, int aoy, int xrel, int yrel, String matchid){
		if(this.editMode == 2){
			this.drawFightPlain(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid);
		}
		else{
			FightWindows.showFights(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid);			
		}
	}

	/**
	 * Opens the pattern windows whatever editMode is. drawFight calls it when editMode is 2.
	 */
	public void drawFightPlain(Athlete athaka, Athlete athao, CategoryInfo cat, ScoreListener mitschrift, int akax, int akay, int aox, int aoy, int xrel, int yrel, String matchid){
		PatternSelector.openPatternWindows(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid);			
	}
	
	public boolean isAutoSave() {
		return autoSave;
	}

	public void setAutoSave(boolean autosave) {
		this.autoSave = autosave;
	}
	
	/**
	 * Saves draw edits. In single-user mode the whole draw is written once and the panel then
	 * switches to multi-user mode. After that, only entries whose name, field position or
	 * coordinates differ from the last saved snapshot are sent as updates. Returns false when the
	 * draw was not saved.
	 */
	public boolean updateDrawChanges(CategoryInfo cat, String[] Vorname, String[] NachName, int[] fieldpos, int[] x1, int[] y1, String Pool, int type){
		// With fewer than two names there is no pairing to save, so the user is told and nothing
		// is written or added to the snapshot. NachName, fieldpos, x1 and y1 are read at the same
		// indexes as Vorname, so each must be at least as long as Vorname.
		if(Vorname.length < 2){
			new MessageDialog(Translator.translate("draw.error.lessstarter"));
			return false;
		}
		else{
			try {
				// Multi-user branch: only differences from the snapshot are sent. If no snapshot
				// exists yet, for example because the flag was cleared through setSingleUserMode
				// before any full save, the current input becomes the snapshot first, so this call
				// finds no changes and writes nothing.
				if(!singleUserMode){
					if(firstNames == null){
						this.setFirstNames(Vorname);
						this.setLastNames(NachName);
						this.setFieldPositions(fieldpos);
						this.setXPositions(x1);
						this.setYPositions(y1);
					}
					// The arrays are compared by index. Entries beyond the stored snapshot are
					// new and are inserted instead of updated.
					for(int i = 0; i < Vorname.length; i++){ //für alle athleten
						if(i >= firstNames.length){
							// A new entry passes the same name and field position as both the new
							// and the old value, with the final flag false instead of the update
							// flag.
							DrawWriter.updateDrawEntry(cat, Vorname[i], Vorname[i], NachName[i], NachName[i], fieldpos[i], fieldpos[i], x1[i], y1[i], Pool, type, false);
						}
						else if(!firstNames[i].equals(Vorname[i]) || !lastNames[i].equals(NachName[i]) || fieldpos[i] != fieldPositions[i] || x1[i] != xPositions[i] || y1[i] != yPositions[i]){ 
							DrawWriter.updateDrawEntry(cat, Vorname[i], firstNames[i], NachName[i], lastNames[i], fieldpos[i], fieldPositions[i], x1[i], y1[i], Pool, type, true);//true=update
						}
					}
				}
				else{
					// Single-user branch: the whole draw is written in one call. The mode switches
					// only after writeDraw returns, so a failed first write leaves the panel in
					// single-user mode, and the next save tries a full write again.
					DrawWriter.writeDraw(cat, Vorname, NachName, fieldpos, x1, y1, Pool, type);
					this.setSingleUserMode(false);
				}
				// The snapshot is refreshed after either branch, so the next call compares against
				// what was just saved. An exception skips this refresh, so the same differences
				// are sent again on the next call.
				this.setFirstNames(Vorname);
				this.setLastNames(NachName);
				this.setFieldPositions(fieldpos);
				this.setXPositions(x1);
				this.setYPositions(y1);				
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	/**
	 * Writes the whole draw without looking at the snapshot or singleUserMode and without changing
	 * them. The same fewer-than-two check applies. Exceptions are printed only, and the method
	 * returns nothing, so the caller cannot tell whether the write succeeded.
	 */
	public void writeDraw(CategoryInfo cat, String[] Vorname, String[] NachName, int[] fieldpos, int[] x1, int[] y1, String Pool, int type){
		if(Vorname.length < 2){
			new MessageDialog(Translator.translate("draw.error.lessstarter"));
		}
		else{
			try {
				DrawWriter.writeDraw(cat, Vorname, NachName, fieldpos, x1, y1, Pool, type);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public String[] getFirstNames() {
		return firstNames;
	}
	/**
	 * Stores a copy made element by element, not the caller's array, so the snapshot stays as it
	 * was saved. The other position setters below work the same way. A null argument throws
	 * NullPointerException on its length.
	 */
	public void setFirstNames(String[] vorname_change) {
		this.firstNames = new String[vorname_change.length];
		for(int i = 0; i < vorname_change.length; i++){
			this.firstNames[i]= vorname_change[i];
		}
	}
	public String[] getLastNames() {
		return lastNames;
	}
	public void setLastNames(String[] nachname_change) {
		this.lastNames = new String[nachname_change.length];
		for(int i = 0; i < nachname_change.length; i++){
			this.lastNames[i]= nachname_change[i];
		}
	}
	public int[] getFieldPositions() {
		return fieldPositions;
	}
	public void setFieldPositions(int[] fieldpos_change) {
		this.fieldPositions = new int[fieldpos_change.length];
		for(int i = 0; i < fieldpos_change.length; i++){
			this.fieldPositions[i]= fieldpos_change[i];
		}
	}
	public int[] getXPositions() {
		return xPositions;
	}
	public void setXPositions(int[] x1_change) {
		this.xPositions = new int[x1_change.length];
		for(int i = 0; i < x1_change.length; i++){
			this.xPositions[i]=x1_change[i];
		}
	}
	public int[] getYPositions() {
		return yPositions;
	}
	public void setYPositions(int[] y1_change) {
		this.yPositions = new int[y1_change.length];
		for(int i = 0; i < y1_change.length; i++){
			this.yPositions[i]= y1_change[i];
		}
	}

	public boolean isSingleUserMode() {
		return singleUserMode;
	}

	/**
	 * Passing true makes the next updateDrawChanges write the full draw again. Passing false
	 * before any save makes the next call take its input as the snapshot and write nothing.
	 */
	public void setSingleUserMode(boolean isFirstSave) {
		this.singleUserMode = isFirstSave;
	}
	


	/**
	 * Draws the edit-mode label in bold 14-point text of the given font family, at the fixed panel
	 * point (400, 370).
	 */
	public void drawEditModeLabel(Graphics g, String fonttype) {
		Font font = new Font(fonttype, Font.BOLD, 14);
		g.setFont(font);
		g.setColor(Color.WHITE);
		// The white outline is drawn first. The green text uses the same point as its baseline, so
		// the text sits above the outline's top edge.
		g.drawRect(400, 370, 70, 10);
        g.setColor(Color.GREEN);
        if(singleUserMode)
        	g.drawString(">>SINLGE USER EDIT MODE<<", 400, 370);
        else
        	g.drawString(">>MULTI USER EDIT MODE<<", 400, 370);
        // The color is reset to black so that later drawing on the same Graphics is not green.
        g.setColor(Color.BLACK);
	}

	/**
	 * Closes the fight windows, then the match displays, then the pattern windows. Exceptions are
	 * swallowed, and a throw from one call skips the calls after it.
	 */
	public void releaseResources() {
		try {
			FightWindows.closeAll();
			MatchDisplayUpdater.closeAllDisplays();
		    PatternSelector.closeWindows();
		} catch (Exception e1) {
		}
	}

	/**
	 * Returns false, after telling the user once, when the competitor already appears in the
	 * consolation pool of this category and pool, or in the saved pool results of the current
	 * event. Each check runs only if its data exists for the category. Team competitors are
	 * matched by vorname followed directly by the cut nachname; individuals are looked up by name
	 * and matched by registration number.
	 */
	public boolean isAthleteAllowed(CategoryInfo cat, String Pool, String vorname, String nachname) {
		boolean isallowed = true;
		if (ConsolationPoolDao.hasPool(cat, Pool)) {
			if (cat.getTeam().equals("t")) {
				// Keeps nachname up to and including its first ')'. For example, "(ABC) 2" becomes
				// "(ABC)". A nachname without ')' becomes empty, because indexOf returns -1 and
				// the end index becomes 0. No space is placed between vorname and nachname in the
				// team key.
				nachname = nachname.substring(0, nachname.indexOf(")") + 1);
				if (ConsolationPoolDao.hasTeamEntry(cat, vorname+nachname)) {
					isallowed = false;
				}
			}
			else {
				// Only the part of nachname before its first space is used for the lookup, so
				// nachname must contain a space here. Without one, indexOf returns -1 and
				// substring throws StringIndexOutOfBoundsException, which this method does not
				// catch.
				Athlete athlete = AthleteDao.findByName(vorname+" "+nachname.substring(0, nachname.indexOf(' ')));
				if (ConsolationPoolDao.hasSingleEntry(cat, ""+athlete.getRegistrationNumber())) {	
					isallowed = false;
				}
			}
		}
		
		// Runs only if the consolation check did not already block the competitor. Cutting
		// nachname a second time for teams leaves it unchanged, because a value that already ends
		// at its first ')' keeps that end: "(ABC)" stays "(ABC)".
		if (isallowed && PoolResultQueries.hasSavedResults(cat, EventData.getInstance().getNumber())) {
			if (cat.getTeam().equals("t")) {
				nachname = nachname.substring(0, nachname.indexOf(")") + 1);
				if (PoolResultQueries.existsTeam(cat, vorname+nachname)) {
					isallowed = false;
				}
			}
			else {
				Athlete athlete = AthleteDao.findByName(vorname+" "+nachname.substring(0, nachname.indexOf(' ')));
				if (PoolResultQueries.existsIndividual(cat, ""+athlete.getRegistrationNumber())) {	
					isallowed = false;
				}
			}
		}
		if (!isallowed) {
			new MessageDialog(Translator.translate("change.writedraw.checktrost.true"));
		}
		return isallowed;
	}

	/**
	 * Blocks a draw change for the whole category as soon as a double-elimination bracket entry
	 * exists for the current event. Pool, vorname and nachname are not read, so the answer is the
	 * same for every competitor.
	 */
	public boolean isDoubleEliminationAllowed(CategoryInfo cat, String Pool, String vorname, String nachname) {
		boolean isallowed = true;

		if (isallowed && DoubleEliminationDao.hasBracketEntry(cat, EventData.getInstance().getNumber())) {
			isallowed = false;
		}
		if (!isallowed) {
			new MessageDialog(Translator.translate("change.writedraw.checkdoubleelimination.true"));
		}
		return isallowed;
	}



	/**
	 * Handles one competitor at position index, compared with count. If its field position equals
	 * count, it is taken as first place, its final opponent is searched for backwards, and places
	 * 1 and 2 are rewritten before PlaceAssigner fills lower places. If it sits a few positions
	 * below count, only the lower places are refreshed. Competitors named in delcomp are never
	 * inserted.
	 */
	@SuppressWarnings("unused")
	/**
	 * Weist die Plätze 1 und 2 zu, danach je nach drawmode die weiteren Plätze
	 */
	public void assignTwoPlaces(CategoryInfo cat, String[] Vorname, String[] Nachname, int[] fieldpos, int index, int count, int drawmode, int drawsubmode, ArrayList<String> delcomp) {
		if (fieldpos[index] == count) {
			// Pools are counted in both the draw data and the result data of the current event. If
			// either has more than one pool, no placement is written at all.
			if (DrawQueries.countPools(cat, EventData.getInstance().getNumber())<=1 && ResultQueries2.countPools(cat, EventData.getInstance().getNumber())<=1) {
				String savedresults = Translator.translate("results.saved.list")+"\n";
				Athlete athfirst = CompetitorFactory.resolveCompetitor(cat, Vorname[index]+" "+Nachname[index], true);

				//sucht bis zu 3 positionen rückwärts nach dem finalgegner
				boolean found = false;
				// Search for the final opponent. The search starts one position below the
				// winner's; if that position holds the winner again, it moves one lower, for at
				// most 3 rounds. Example: count 15, with the winner at 15 and also at 14. Position
				// 14 matches the winner's name, so position 13 is tried next, and its holder
				// becomes second. foundsearchfor is never reset, so the early stop fires only when
				// nobody holds the first position searched.
				int searchfor = fieldpos[index] - 1;
				boolean foundsearchfor = false;
				int foundindex = 0;
				int rounds = 0;
				int maxrounds = 3;
				while (!found && rounds < maxrounds) {
					for (int i = 0; i < fieldpos.length; i++) {
						if (fieldpos[i] == searchfor) {
							foundsearchfor = true; 
							// Competitors are compared by first and last name joined without a
							// separator, so the same person at two positions matches.
							if ((Vorname[i]+Nachname[i]).equals(Vorname[index]+Nachname[index])) {
								searchfor--;
				    			break;
							}
							foundindex = i;
							found = true;
							break;
						}
					}
					rounds++;
					if (!foundsearchfor) {
						break;
					}
				}
				
				// athfirst and athsecond are both resolved through CompetitorFactory from "first
				// last" strings, so team and individual categories share this path.
				if (found) {
					Athlete athsecond = CompetitorFactory.resolveCompetitor(cat, Vorname[foundindex]+" "+Nachname[foundindex], true); 
					// Old rows are removed both per competitor and per place before the insert, so
					// rerunning the assignment does not leave duplicates. Teams are deleted by
					// name; individuals are deleted by registration number. With drawsubmode 8,
					// only first place is touched, and the runner-up's stored result stays as it
					// is.
					if (cat.getTeam().equals("t")) {
						ResultQueries.deleteAthleteResult(cat, athfirst.getName());
						if (drawsubmode!=8) {
							ResultQueries.deleteAthleteResult(cat, athsecond.getName());
						}
					}
					else {
						ResultQueries.deleteAthleteResult(cat, ""+athfirst.getRegistrationNumber());
						if (drawsubmode!=8) {
							ResultQueries.deleteAthleteResult(cat, ""+athsecond.getRegistrationNumber());
						}
					}
					// Place rows are cleared even if the competitor is later skipped because of
					// delcomp, so an excluded finalist leaves that place empty.
					ResultQueries.deletePlaceResult(cat, 1);
					if (drawsubmode!=8) {
						ResultQueries.deletePlaceResult(cat, 2);
					}
					//athleten aus delcomp werden nicht platziert
					if (!delcomp.contains(athfirst.getName())) {
						ResultQueries.insertResult(cat, athfirst, 1, 0);
					}
					if (drawsubmode!=8 && !delcomp.contains(athsecond.getName())) {
						ResultQueries.insertResult(cat, athsecond, 2, 0);
					}
					// savedresults collects a text list of the placed competitors. Competitors
					// excluded by delcomp, and the runner-up under drawsubmode 8, are left out of
					// it.
					if (!delcomp.contains(athfirst.getName())) {
						savedresults+=("1"+Translator.translate("general.place")+": "+athfirst.getName())+"\n";
					}
					if (drawsubmode!=8 && !delcomp.contains(athsecond.getName())) {
						savedresults+=("2"+Translator.translate("general.place")+": "+athsecond.getName())+"\n";
					}
					
					// After the final is settled, drawmode 3 assigns further places, starting with
					// the call for 3, and passes both finalists' names to the call for 5. drawmode
					// 6 starts at 5 and passes no names. Any other drawmode assigns nothing beyond
					// places 1 and 2.
					if (drawmode == 3) {
						PlaceAssigner.assignPlaces(cat, 3, 1, delcomp);
						PlaceAssigner.assignPlacesWithOpponents(cat, 5, 2, delcomp, Vorname[index]+" "+Nachname[index], Vorname[foundindex]+" "+Nachname[foundindex]);
						PlaceAssigner.assignPlaces(cat, 9, 3, delcomp);
						PlaceAssigner.assignPlaces(cat, 17, 4, delcomp);					
					}
					if (drawmode == 6) {
						PlaceAssigner.assignPlaces(cat, 5, 2, delcomp);
						PlaceAssigner.assignPlaces(cat, 9, 3, delcomp);
						PlaceAssigner.assignPlaces(cat, 17, 4, delcomp);					
					}
				}
				else {
					// If no opponent is found within the searched positions, the user is told and
					// no result row is changed.
					new MessageDialog(Translator.translate("result.auto.error.get2place"));
				}
			}
		}
		else {
			if (DrawQueries.countPools(cat, EventData.getInstance().getNumber())<=1 && ResultQueries2.countPools(cat, EventData.getInstance().getNumber())<=1) {
				// Below the final, two ranges refresh the lower places. The first covers the two
				// positions just under count (count-2 and count-1); the second covers the four
				// below them (count-6 to count-3). With count 15, these are positions 13 to 14 and
				// 9 to 12. The ranges do not overlap, and other positions change nothing.
				if (fieldpos[index] > count-3 && fieldpos[index] < count) {
					if (drawmode == 3) {
						PlaceAssigner.assignPlaces(cat, 3, 1, delcomp);
						PlaceAssigner.assignPlaces(cat, 5, 2, delcomp);
						PlaceAssigner.assignPlaces(cat, 9, 3, delcomp);
						PlaceAssigner.assignPlaces(cat, 17, 4, delcomp);					
						PlaceAssigner.assignPlaces(cat, 33, 5, delcomp);					
						PlaceAssigner.assignPlaces(cat, 65, 6, delcomp);					
					}
					if (drawmode == 6) {
						PlaceAssigner.assignPlaces(cat, 5, 2, delcomp);
						PlaceAssigner.assignPlaces(cat, 9, 3, delcomp);
						PlaceAssigner.assignPlaces(cat, 17, 4, delcomp);					
						PlaceAssigner.assignPlaces(cat, 33, 5, delcomp);					
						PlaceAssigner.assignPlaces(cat, 65, 6, delcomp);									
					}
				}
				// For drawmode 6 this list is the same as in the block above. For drawmode 3 it
				// leaves out the call for 3, since positions this low are not next to the final.
				if (fieldpos[index] > count-7 && fieldpos[index] < count-2) {
					if (drawmode == 3) {
						PlaceAssigner.assignPlaces(cat, 5, 2, delcomp);
						PlaceAssigner.assignPlaces(cat, 9, 3, delcomp);
						PlaceAssigner.assignPlaces(cat, 17, 4, delcomp);					
						PlaceAssigner.assignPlaces(cat, 33, 5, delcomp);					
						PlaceAssigner.assignPlaces(cat, 65, 6, delcomp);					
					}
					if (drawmode == 6) {
						PlaceAssigner.assignPlaces(cat, 5, 2, delcomp);
						PlaceAssigner.assignPlaces(cat, 9, 3, delcomp);
						PlaceAssigner.assignPlaces(cat, 17, 4, delcomp);					
						PlaceAssigner.assignPlaces(cat, 33, 5, delcomp);					
						PlaceAssigner.assignPlaces(cat, 65, 6, delcomp);													
					}
				}
			}	
		}
	}


	/**
	 * Ranks a pool with StandingsCalculator.computeRankingForMode for the given eaemode and checks
	 * that the order has no ties. The user may set the order by hand. The order is then stored in
	 * StandingsStore under pool "1", and places 1 to 3, plus 4 when eaemode is 4, are written if
	 * the category has at most one pool. On a tie with no confirmed manual order, nothing is
	 * stored, and the user may open the manual results window instead.
	 */
	@SuppressWarnings("unchecked")
	/**
	 * Ermittelt den Endstand und speichert die Platzierungen, optional in manuell festgelegter Reihenfolge
	 */
	public void rankAndSaveStandings(CategoryInfo cat, String[] Vorname, String[] Nachname, int[] fieldpos, int eaemode, HashMap<String, Integer> points, int[] x1, int[] y1, ArrayList<String> delcomp, HashMap<String, String> wintype) {
		// proceed starts true and is cleared later only to skip writing placements when the
		// category has several pools.
		boolean proceed = true;

		if (proceed) {
			// The statistic maps are passed to the calculator empty and read afterwards by
			// competitor name. They hold wins, ties, own points, opponent points, point
			// difference, three extra scores shown in the wrestling summary, a list of beaten
			// opponents, and a tie count that is subtracted from the total for WKF.
			Map<String, Integer> hmcountnames = new TreeMap<String, Integer>();
			//gewonnenen kämfe
			Map<String, Integer> hmcountnameswon = new TreeMap<String, Integer>();
			//gesamt punkte
			Map<String, Integer> hmcountnamespointscore = new TreeMap<String, Integer>();
			//gesamt punkte gegner
			Map<String, Integer> hmcountnamespointopponent = new TreeMap<String, Integer>();
			Map<String, Integer> hmcountnamesscoreother = new TreeMap<String, Integer>();
			Map<String, Integer> hmcountnamesscoreother2 = new TreeMap<String, Integer>();
			Map<String, Integer> hmcountnamesscoreother3 = new TreeMap<String, Integer>();
			//gesamt unentschieden
			Map<String, Integer> hmcountnamestie = new TreeMap<String, Integer>();
			//gesamt punkte differenz
			Map<String, Integer> hmcountnamespointsdiff = new TreeMap<String, Integer>();
			Map<String, ArrayList<String>> hmcountnameswinagainst = new TreeMap<String, ArrayList<String>>();
			Map<String, Integer> hmcountnamestienocunt = new TreeMap<String, Integer>();

			// The iteration order of the returned map is the ranking order, and its values are
			// what the tie check below compares.
			Map<String, Integer> hmcountnamessort = StandingsCalculator.computeRankingForMode(hmcountnames, hmcountnameswon, hmcountnamespointscore, hmcountnamespointopponent, hmcountnamesscoreother, hmcountnamesscoreother2, hmcountnamesscoreother3, hmcountnamestie, hmcountnamespointsdiff, hmcountnameswinagainst, hmcountnamestienocunt, cat, Vorname, Nachname, fieldpos, eaemode, points, x1, y1, wintype);

			// Any two neighbouring equal values mean the ranking is not unique. Example: values 9,
			// 6, 6, 3 clear saveresults at index 2, while 9, 6, 4, 3 keep it true. With zero or
			// one entry the loop does not run, and saveresults stays true.
			Object[] values = hmcountnamessort.values().toArray();
			boolean saveresults = true;
			for (int i = 1; i < values.length; i++) {
				if (values[i-1].equals(values[i])) {
					saveresults = false;
					break;
				}
			}

			String savedresults = Translator.translate("results.saved.list")+"\n\n";
			// keys and values come from the same map, so keys[i] is the competitor whose ranking
			// value is values[i].
			Object[] keys = hmcountnamessort.keySet().toArray();

			//normales wertungssystem
			if (MainFrame.getInstance().getSelectedSportdart()!=AppConstants.SPORT_ID_WRESTLING) {
				if (saveresults) {
					for (int i = 0; i < keys.length; i++) {
						int tieremove = 0;
						// tieremove is non-zero only for SPORT_ID_WKF; in other sports every tie
						// counts toward the total. Under WKF, every key needs an entry in
						// hmcountnamestienocunt, because a missing one cannot be unboxed to int
						// and this line is outside any try.
						if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF) {
							tieremove = hmcountnamestienocunt.get(keys[i]);
						}
						// Total = wins * win points + (ties - tieremove) * tie points. For
						// example, 3 wins, 2 ties and tieremove 1, with win points 2 and tie
						// points 1, give 3*2 + 1*1 = 7.
						savedresults += ((i+1)+Translator.translate("general.place")+": "+keys[i]+" -> Wins:"+String.valueOf(hmcountnameswon.get(keys[i]))+" / Ties:"+String.valueOf(hmcountnamestie.get(keys[i]))+" / Points:"+String.valueOf(hmcountnamespointscore.get(keys[i]))+" / Opponent Points:"+String.valueOf(hmcountnamespointopponent.get(keys[i]))+" / Points Difference:"+String.valueOf(hmcountnamespointsdiff.get(keys[i]))+" / Total:"+(hmcountnameswon.get(keys[i])*ScoreCalculator.getWinPoints()+(hmcountnamestie.get(keys[i])-tieremove)*ScoreCalculator.getTiePoints()))+"\n";
						try {
							// For WKF and karate, a second line lists the summed ippon, waza-ari
							// and yuko counts. In the scores list, index 0 is yuko, 1 is waza-ari
							// and 2 is ippon. A count of 0, or any failed lookup, leaves "0".
							if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF || MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_KARATE) {
								String yukored = "0";
								String wazarired = "0";
								String ipponred = "0";
								try {
									String name = ""+keys[i];
									//hier muss der name richtig getrimmt werden sonst gibts keine daten!
									name = DisplayNameUtil.trimClubSuffix(name);
									// Teams are resolved through CompetitorFactory from the
									// untrimmed key and summed per team name. Individuals are
									// looked up by the trimmed name and summed by registration
									// number.
									if (cat.getTeam().equals("t")) {
										Athlete ath1 = CompetitorFactory.resolveCompetitor(cat, keys[i].toString(), true);
										ArrayList<Integer> scores = MatchResultExporter.sumTeamScores(ath1.getRegistrationNumber(), cat.getCategoryNumber(), ath1.getName());
										if (scores.get(0)>0) yukored = ""+String.valueOf(scores.get(0)); 
										if (scores.get(1)>0) wazarired = ""+String.valueOf(scores.get(1)); 
										if (scores.get(2)>0) ipponred = ""+String.valueOf(scores.get(2));
									}
									else {
										Athlete ath1 = AthleteDao.findByName(name);
										ArrayList<Integer> scores = MatchResultExporter.sumMatchScores(ath1.getRegistrationNumber(), cat.getCategoryNumber());
										if (scores.get(0)>0) yukored = ""+String.valueOf(scores.get(0)); 
										if (scores.get(1)>0) wazarired = ""+String.valueOf(scores.get(1)); 
										if (scores.get(2)>0) ipponred = ""+String.valueOf(scores.get(2));
									}
								}
								catch (Exception e1) {
								}
								// This score line is appended even when the lookups failed, so
								// every WKF or karate competitor has one, with zeros where data is
								// missing.
								savedresults += "-->IPPON:"+ipponred+" | WAZA-ARI: "+wazarired+" | YUKO:"+yukored+"\n";
							}
						}
						catch (Exception e1) {
						}
					}
				}
				else {
					// On a tie, the summary header is replaced with the not-unique message, and
					// the lines carry no place numbers.
					savedresults = Translator.translate("result.eae.error.not.uniqueresult")+"\n\n";
					for (int i = 0; i < keys.length; i++) {
						int tieremove = 0;
						if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF) {
							tieremove = hmcountnamestienocunt.get(keys[i]);
						}
						savedresults += keys[i]+" -> Wins:"+String.valueOf(hmcountnameswon.get(keys[i]))+" / Ties:"+String.valueOf(hmcountnamestie.get(keys[i]))+" / Points:"+String.valueOf(hmcountnamespointscore.get(keys[i]))+" / Opponent Points:"+String.valueOf(hmcountnamespointopponent.get(keys[i]))+" / Points Difference:"+String.valueOf(hmcountnamespointsdiff.get(keys[i]))+" / Total:"+(hmcountnameswon.get(keys[i])*ScoreCalculator.getWinPoints()+(hmcountnamestie.get(keys[i])-tieremove)*ScoreCalculator.getTiePoints())+"\n";
						try {
							if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF || MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_KARATE) {
								String yukored = "0";
								String wazarired = "0";
								String ipponred = "0";
								try {
									String name = ""+keys[i];
									//hier muss der name richtig getrimmt werden sonst gibts keine daten!
									name = DisplayNameUtil.trimClubSuffix(name);
									if (cat.getTeam().equals("t")) {
										Athlete ath1 = CompetitorFactory.resolveCompetitor(cat, keys[i].toString(), true);
										ArrayList<Integer> scores = MatchResultExporter.sumTeamScores(ath1.getRegistrationNumber(), cat.getCategoryNumber(), ath1.getName());
										if (scores.get(0)>0) yukored = ""+String.valueOf(scores.get(0)); 
										if (scores.get(1)>0) wazarired = ""+String.valueOf(scores.get(1)); 
										if (scores.get(2)>0) ipponred = ""+String.valueOf(scores.get(2));
									}
									else {
										Athlete ath1 = AthleteDao.findByName(name);
										ArrayList<Integer> scores = MatchResultExporter.sumMatchScores(ath1.getRegistrationNumber(), cat.getCategoryNumber());
										if (scores.get(0)>0) yukored = ""+String.valueOf(scores.get(0)); 
										if (scores.get(1)>0) wazarired = ""+String.valueOf(scores.get(1)); 
										if (scores.get(2)>0) ipponred = ""+String.valueOf(scores.get(2));
									}
								}
								catch (Exception e1) {
								}
								savedresults += "-->IPPON:"+ipponred+" | WAZA-ARI: "+wazarired+" | YUKO:"+yukored+"\n";
							}
						}
						catch (Exception e1) {
						}
					}
				}
			}
			//eigenes wertungssystem für sportart 16
			else {
				// The wrestling lines show wins, classification points, VFA, VSU and technical
				// points in place of ties, difference and a total.
				if (saveresults) {
					for (int i = 0; i < keys.length; i++) {
						savedresults += ((i+1)+Translator.translate("general.place")+": "+keys[i]+" -> Wins:"+String.valueOf(hmcountnameswon.get(keys[i]))+" / Classification Points:"+String.valueOf(hmcountnamesscoreother.get(keys[i]))+" / VFA:"+String.valueOf(hmcountnamesscoreother2.get(keys[i]))+" / VSU:"+String.valueOf(hmcountnamesscoreother3.get(keys[i]))+" / Techncial Points:"+String.valueOf(hmcountnamespointscore.get(keys[i]))+" / Technical Opponent Points:"+String.valueOf(hmcountnamespointopponent.get(keys[i])))+"\n";

					}
				}
				else {
					savedresults = Translator.translate("result.eae.error.not.uniqueresult")+"\n\n";
					for (int i = 0; i < keys.length; i++) {
						savedresults += keys[i]+" -> Wins:"+String.valueOf(hmcountnameswon.get(keys[i]))+" / Classification Points:"+String.valueOf(hmcountnamesscoreother.get(keys[i]))+" / VFA:"+String.valueOf(hmcountnamesscoreother2.get(keys[i]))+" / VSU:"+String.valueOf(hmcountnamesscoreother3.get(keys[i]))+" / Techncial Points:"+String.valueOf(hmcountnamespointscore.get(keys[i]))+" / Technical Opponent Points:"+String.valueOf(hmcountnamespointopponent.get(keys[i]))+"\n";
					}
				}
			}
			// Manual ordering is offered only in system mode "0", and only when the user picks the
			// first option (0) of the confirm dialog. It is offered whether or not the computed
			// order was unique.
			if (AppSettings.getSystemMode().equals("0") && DeleteDataDialog.confirm(Translator.translate("Manually set the order of the final Standing?"), Translator.translate("general.attention"), this)==0)
			{
				// The list starts in the computed order, and the user rearranges it by drag and
				// drop.
				SortableEntryList msfspdd = new SortableEntryList(new Vector<>(Arrays.asList(keys)));

				JPanel pdrop = new JPanel();
				pdrop.setLayout(new BorderLayout());
				pdrop.add(new JLabel("Please define the final order by drag and drop of the entries"));
				pdrop.add(new JScrollPane(msfspdd), BorderLayout.CENTER);

				int response = JOptionPane.showConfirmDialog(null, pdrop, "Final Order", JOptionPane.OK_CANCEL_OPTION);

				if (response == JOptionPane.OK_OPTION) {
					// Confirming the dialog turns saving on, even when the computed ranking had
					// ties.
					saveresults = true;

					// The first two entries of the rearranged list must be found among the
					// original keys before the new order is copied over keys. Otherwise a message
					// is shown and the computed order is kept. keys.length elements are copied
					// from the list, so it must hold at least as many entries as keys.
					String index1str = (String)msfspdd.getEntries().getElementAt(0);
					String index2str = (String)msfspdd.getEntries().getElementAt(1);
					int index1 = ArrayUtils.indexOf(keys ,index1str);
					int index2 = ArrayUtils.indexOf(keys ,index2str);

					if (index1 > -1 && index2 > -1){
						Object[] keysnew = msfspdd.getEntries().toArray();

						for (int i = 0; i < keys.length; i++) {
							keys[i]=keysnew[i];

						}
					}
					else{
						new MessageDialog(Translator.translate("results.enter.manually.worldgamesmode.select.two.error"));
					}


				}
			}
			// Saving stores the full order first. Placement rows are then written only if neither
			// the draw nor the results of the current event have more than one pool.
			if (saveresults) {
				
				//speichern der UNIQUE reihenfolge im Storage Objekt
				StandingsStore.saveKeys(cat, keys, "1");

				//platzierungen nur speichern, wenn es nicht mehr als einen pool gibt
				if (DrawQueries.countPools(cat, EventData.getInstance().getNumber())> 1 || ResultQueries2.countPools(cat, EventData.getInstance().getNumber())> 1) {
					proceed = false;
				}
				if (proceed) {
					// At least two keys are required, because keys[1] on a shorter array throws
					// ArrayIndexOutOfBoundsException. A missing third entry is tolerated: the
					// exception is caught, a new Athlete stands in, and place 3 is touched only
					// when its name is not empty.
					Athlete athfirst = CompetitorFactory.resolveCompetitor(cat, keys[0].toString(), true);
					Athlete athsecond = CompetitorFactory.resolveCompetitor(cat, keys[1].toString(), true);
					Athlete aththird = null;
					try {
						aththird = CompetitorFactory.resolveCompetitor(cat, keys[2].toString(), true);
					}
					catch (Exception e1) {
						aththird = new Athlete();
					}
					// Old results of the competitors are removed first: by name for teams, by
					// registration number for individuals.
					if (cat.getTeam().equals("t")) {
						ResultQueries.deleteAthleteResult(cat, athfirst.getName());
						ResultQueries.deleteAthleteResult(cat, athsecond.getName());
						if (!aththird.getName().equals("")) {
							ResultQueries.deleteAthleteResult(cat, aththird.getName());
						}
					}
					else {
						ResultQueries.deleteAthleteResult(cat, ""+athfirst.getRegistrationNumber());
						ResultQueries.deleteAthleteResult(cat, ""+athsecond.getRegistrationNumber());
						if (!aththird.getName().equals("")) {
							ResultQueries.deleteAthleteResult(cat, ""+aththird.getRegistrationNumber());
						}
					}
					// Places 1 to 3 are all cleared, even when no third competitor exists, so an
					// older third place does not survive the new standings.
					ResultQueries.deletePlaceResult(cat, 1);
					ResultQueries.deletePlaceResult(cat, 2);
					ResultQueries.deletePlaceResult(cat, 3);

					//athleten aus delcomp werden nicht platziert
					if (!delcomp.contains(athfirst.getName())) {
						ResultQueries.insertResult(cat, athfirst, 1, 0);
					}
					if (!delcomp.contains(athsecond.getName())) {
						ResultQueries.insertResult(cat, athsecond, 2, 0);
					}
					// A third competitor is inserted only if it is not excluded by delcomp and has
					// a non-empty name.
					if (!delcomp.contains(aththird.getName()) && !aththird.getName().equals("")) {
						ResultQueries.insertResult(cat, aththird, 3, 0);
					}
					// eaemode 4 also places the fourth entry. A failure there, for example with
					// fewer than four keys, is swallowed before place 4 is deleted, so the old
					// fourth place stays.
					if (eaemode == 4) {
						try {
							Athlete athfourth = CompetitorFactory.resolveCompetitor(cat, keys[3].toString(), true);
							if (cat.getTeam().equals("t")) {
								ResultQueries.deleteAthleteResult(cat, athfourth.getName());
							}
							else {
								ResultQueries.deleteAthleteResult(cat, ""+athfourth.getRegistrationNumber());
							}
							ResultQueries.deletePlaceResult(cat, 4); 
							if (!delcomp.contains(athfourth.getName())) {
								ResultQueries.insertResult(cat, athfourth, 4, 0);
							}
						}
						catch (Exception e1) {
						}
					}
				}
			
			}
			else {
				//jetzt das dialogfenster um manuell endergebnis einzugeben!!!
				if (AppSettings.getSystemMode().equals("0") && DeleteDataDialog.confirm(Translator.translate("results.enter.manually.question"), Translator.translate("general.attention"), this)==0)
				{
					// On a tie with no confirmed manual order, the user may open ResultsFrame with
					// this category selected and enter places by hand. Nothing is stored
					// automatically in this case.
					ResultsFrame ergkat = new ResultsFrame();
					ergkat.selectCategory(cat.getCategoryName());
				}
			}
		}
	}

	/**
	 * Same flow as rankAndSaveStandings, with two differences. It ranks with
	 * StandingsCalculator.computeRanking, which takes no eaemode. It also writes every place
	 * instead of only the top three or four: all places of the category are cleared, and the
	 * competitor at key index i gets place i + 1.
	 */
	@SuppressWarnings("unchecked")
	/**
	 * Ermittelt den Endstand und speichert die Platzierungen in der ermittelten oder manuell festgelegten Reihenfolge
	 */
	public void rankAndSaveStandingsBasic(CategoryInfo cat, String[] Vorname, String[] Nachname, int[] fieldpos, HashMap<String, Integer> points, int[] x1, int[] y1, ArrayList<String> delcomp, HashMap<String, String> wintype) {
		boolean proceed = true;

		if (proceed) {
			Map<String, Integer> hmcountnames = new TreeMap<String, Integer>();
			//gewonnenen kämfe
			Map<String, Integer> hmcountnameswon = new TreeMap<String, Integer>();
			//gesamt punkte
			Map<String, Integer> hmcountnamespointscore = new TreeMap<String, Integer>();
			//gesamt punkte gegner
			Map<String, Integer> hmcountnamespointopponent = new TreeMap<String, Integer>();
			Map<String, Integer> hmcountnamesscoreother = new TreeMap<String, Integer>();
			Map<String, Integer> hmcountnamesscoreother2 = new TreeMap<String, Integer>();
			Map<String, Integer> hmcountnamesscoreother3 = new TreeMap<String, Integer>();
			//gesamt unentschieden
			Map<String, Integer> hmcountnamestie = new TreeMap<String, Integer>();
			//gesamt punkte differenz
			Map<String, Integer> hmcountnamespointsdiff = new TreeMap<String, Integer>();
			Map<String, ArrayList<String>> hmcountnameswinagainst = new TreeMap<String, ArrayList<String>>();
			Map<String, Integer> hmcountnamestienocunt = new TreeMap<String, Integer>();

			// computeRanking receives the same maps and arrays as computeRankingForMode, except
			// eaemode.
			Map<String, Integer> hmcountnamessort = StandingsCalculator.computeRanking(hmcountnames, hmcountnameswon, hmcountnamespointscore, hmcountnamespointopponent, hmcountnamesscoreother, hmcountnamesscoreother2, hmcountnamesscoreother3, hmcountnamestie, hmcountnamespointsdiff, hmcountnameswinagainst, hmcountnamestienocunt, cat, Vorname, Nachname, fieldpos, points, x1, y1, wintype);

			Object[] values = hmcountnamessort.values().toArray();
			boolean saveresults = true;
			for (int i = 1; i < values.length; i++) {
				if (values[i-1].equals(values[i])) {
					saveresults = false;
					break;
				}
			}

			String savedresults = Translator.translate("results.saved.list")+"\n\n";
			Object[] keys = hmcountnamessort.keySet().toArray();

			//normales wertungssystem
			if (MainFrame.getInstance().getSelectedSportdart()!=AppConstants.SPORT_ID_WRESTLING) {
				if (saveresults) {
					for (int i = 0; i < keys.length; i++) {
						int tieremove = 0;
						if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF) {
							tieremove = hmcountnamestienocunt.get(keys[i]);
						}
						// The summary line uses the same total as the mode-aware variant,
						// including the WKF tie correction.
						savedresults += ((i+1)+Translator.translate("general.place")+": "+keys[i]+" -> Wins:"+String.valueOf(hmcountnameswon.get(keys[i]))+" / Ties:"+String.valueOf(hmcountnamestie.get(keys[i]))+" / Points:"+String.valueOf(hmcountnamespointscore.get(keys[i]))+" / Opponent Points:"+String.valueOf(hmcountnamespointopponent.get(keys[i]))+" / Points Difference:"+String.valueOf(hmcountnamespointsdiff.get(keys[i]))+" / Total:"+(hmcountnameswon.get(keys[i])*ScoreCalculator.getWinPoints()+(hmcountnamestie.get(keys[i])-tieremove)*ScoreCalculator.getTiePoints()))+"\n";
						try {
							if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF || MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_KARATE) {
								String yukored = "0";
								String wazarired = "0";
								String ipponred = "0";
								try {
									String name = ""+keys[i];
									//hier muss der name richtig getrimmt werden sonst gibts keine daten!
									name = DisplayNameUtil.trimClubSuffix(name);
									if (cat.getTeam().equals("t")) {
										Athlete ath1 = CompetitorFactory.resolveCompetitor(cat, keys[i].toString(), true);
										ArrayList<Integer> scores = MatchResultExporter.sumTeamScores(ath1.getRegistrationNumber(), cat.getCategoryNumber(), ath1.getName());
										if (scores.get(0)>0) yukored = ""+String.valueOf(scores.get(0)); 
										if (scores.get(1)>0) wazarired = ""+String.valueOf(scores.get(1)); 
										if (scores.get(2)>0) ipponred = ""+String.valueOf(scores.get(2));
									}
									else {
										Athlete ath1 = AthleteDao.findByName(name);
										ArrayList<Integer> scores = MatchResultExporter.sumMatchScores(ath1.getRegistrationNumber(), cat.getCategoryNumber());
										if (scores.get(0)>0) yukored = ""+String.valueOf(scores.get(0)); 
										if (scores.get(1)>0) wazarired = ""+String.valueOf(scores.get(1)); 
										if (scores.get(2)>0) ipponred = ""+String.valueOf(scores.get(2));
									}
								}
								catch (Exception e1) {
								}
								savedresults += "-->IPPON:"+ipponred+" | WAZA-ARI: "+wazarired+" | YUKO:"+yukored+"\n";
							}
						}
						catch (Exception e1) {
						}
					}
				}
				else {
					// On a tie, the lines list statistics without places, and the later save step
					// is skipped unless a manual order is confirmed.
					savedresults = Translator.translate("result.eae.error.not.uniqueresult")+"\n\n";
					for (int i = 0; i < keys.length; i++) {
						int tieremove = 0;
						if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF) {
							tieremove = hmcountnamestienocunt.get(keys[i]);
						}
						savedresults += keys[i]+" -> Wins:"+String.valueOf(hmcountnameswon.get(keys[i]))+" / Ties:"+String.valueOf(hmcountnamestie.get(keys[i]))+" / Points:"+String.valueOf(hmcountnamespointscore.get(keys[i]))+" / Opponent Points:"+String.valueOf(hmcountnamespointopponent.get(keys[i]))+" / Points Difference:"+String.valueOf(hmcountnamespointsdiff.get(keys[i]))+" / Total:"+(hmcountnameswon.get(keys[i])*ScoreCalculator.getWinPoints()+(hmcountnamestie.get(keys[i])-tieremove)*ScoreCalculator.getTiePoints())+"\n";
						try {
							if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF || MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_KARATE) {
								String yukored = "0";
								String wazarired = "0";
								String ipponred = "0";
								try {
									String name = ""+keys[i];
									//hier muss der name richtig getrimmt werden sonst gibts keine daten!
									name = DisplayNameUtil.trimClubSuffix(name);
									if (cat.getTeam().equals("t")) {
										Athlete ath1 = CompetitorFactory.resolveCompetitor(cat, keys[i].toString(), true);
										ArrayList<Integer> scores = MatchResultExporter.sumTeamScores(ath1.getRegistrationNumber(), cat.getCategoryNumber(), ath1.getName());
										if (scores.get(0)>0) yukored = ""+String.valueOf(scores.get(0)); 
										if (scores.get(1)>0) wazarired = ""+String.valueOf(scores.get(1)); 
										if (scores.get(2)>0) ipponred = ""+String.valueOf(scores.get(2));
									}
									else {
										Athlete ath1 = AthleteDao.findByName(name);
										ArrayList<Integer> scores = MatchResultExporter.sumMatchScores(ath1.getRegistrationNumber(), cat.getCategoryNumber());
										if (scores.get(0)>0) yukored = ""+String.valueOf(scores.get(0)); 
										if (scores.get(1)>0) wazarired = ""+String.valueOf(scores.get(1)); 
										if (scores.get(2)>0) ipponred = ""+String.valueOf(scores.get(2));
									}
								}
								catch (Exception e1) {
								}
								savedresults += "-->IPPON:"+ipponred+" | WAZA-ARI: "+wazarired+" | YUKO:"+yukored+"\n";
							}
						}
						catch (Exception e1) {
						}
					}
				}
			}
			//eigenes wertungssystem für sportart 16
			else {
				if (saveresults) {
					for (int i = 0; i < keys.length; i++) {
						savedresults += ((i+1)+Translator.translate("general.place")+": "+keys[i]+" -> Wins:"+String.valueOf(hmcountnameswon.get(keys[i]))+" / Classification Points:"+String.valueOf(hmcountnamesscoreother.get(keys[i]))+" / VFA:"+String.valueOf(hmcountnamesscoreother2.get(keys[i]))+" / VSU:"+String.valueOf(hmcountnamesscoreother3.get(keys[i]))+" / Techncial Points:"+String.valueOf(hmcountnamespointscore.get(keys[i]))+" / Technical Opponent Points:"+String.valueOf(hmcountnamespointopponent.get(keys[i])))+"\n";

					}
				}
				else {
					savedresults = Translator.translate("result.eae.error.not.uniqueresult")+"\n\n";
					for (int i = 0; i < keys.length; i++) {
						savedresults += keys[i]+" -> Wins:"+String.valueOf(hmcountnameswon.get(keys[i]))+" / Classification Points:"+String.valueOf(hmcountnamesscoreother.get(keys[i]))+" / VFA:"+String.valueOf(hmcountnamesscoreother2.get(keys[i]))+" / VSU:"+String.valueOf(hmcountnamesscoreother3.get(keys[i]))+" / Techncial Points:"+String.valueOf(hmcountnamespointscore.get(keys[i]))+" / Technical Opponent Points:"+String.valueOf(hmcountnamespointopponent.get(keys[i]))+"\n";
					}
				}
			}
			if (AppSettings.getSystemMode().equals("0") && DeleteDataDialog.confirm(Translator.translate("Manually set the order of the final Standing?"), Translator.translate("general.attention"), this)==0)
			{
				SortableEntryList msfspdd = new SortableEntryList(new Vector<>(Arrays.asList(keys)));

				JPanel pdrop = new JPanel();
				pdrop.setLayout(new BorderLayout());
				pdrop.add(new JLabel("Please define the final order by drag and drop of the entries"));
				pdrop.add(new JScrollPane(msfspdd), BorderLayout.CENTER);

				int response = JOptionPane.showConfirmDialog(null, pdrop, "Final Order", JOptionPane.OK_CANCEL_OPTION);

				if (response == JOptionPane.OK_OPTION) {
					saveresults = true;

					String index1str = (String)msfspdd.getEntries().getElementAt(0);
					String index2str = (String)msfspdd.getEntries().getElementAt(1);
					int index1 = ArrayUtils.indexOf(keys ,index1str);
					int index2 = ArrayUtils.indexOf(keys ,index2str);

					if (index1 > -1 && index2 > -1){
						Object[] keysnew = msfspdd.getEntries().toArray();

						for (int i = 0; i < keys.length; i++) {
							keys[i]=keysnew[i];

						}
					}
					else{
						new MessageDialog(Translator.translate("results.enter.manually.worldgamesmode.select.two.error"));
					}


				}
			}
			// The stored order and the written places come from the same keys array, which the
			// user may have rearranged.
			if (saveresults) {
				//speichern der UNIQUE reihenfolge im Storage Objekt
				StandingsStore.saveKeys(cat, keys, "1");

				//platzierungen nur speichern, wenn es nicht mehr als einen pool gibt
				if (DrawQueries.countPools(cat, EventData.getInstance().getNumber())> 1 || ResultQueries2.countPools(cat, EventData.getInstance().getNumber())> 1) {
					// Several pools in either the draw or the results stop the placement writes,
					// but the order has already been stored above.
					proceed = false;
				}
				if (proceed) {
					
					//alle platzierungen dieser kategory löschen
					ResultQueries.clearPlaces(cat);
					
					//ab sofort nur reihefolge speichern...
					for (int i = 0; i < keys.length; i++) {
						// Each key is resolved to an Athlete again. An excluded competitor keeps
						// its index, so its place number stays unused. Example: with keys A, B, C
						// and B in delcomp, A gets place 1 and C gets place 3.
						Athlete ath = CompetitorFactory.resolveCompetitor(cat, keys[i].toString(), true);
						//athleten aus delcomp werden nicht platziert
						if (!delcomp.contains(ath.getName())) {
							ResultQueries.insertResult(cat, ath, i + 1, 0);
						}
					}
				}	
			}
			else {
				//jetzt das dialogfenster um manuell endergebnis einzugeben!!!
				if (AppSettings.getSystemMode().equals("0") && DeleteDataDialog.confirm(Translator.translate("results.enter.manually.question"), Translator.translate("general.attention"), this)==0)
				{
					ResultsFrame ergkat = new ResultsFrame();
					ergkat.selectCategory(cat.getCategoryName());
				}
			}
		}
	}

	/**
	 * Computes the same mode-aware ranking as rankAndSaveStandings and shows the summary in a
	 * ProgressDialog. It asks for no manual order and stores nothing. pool is not read.
	 */
	@SuppressWarnings("unchecked")
	/**
	 * Ermittelt den Endstand und zeigt ihn an
	 */
	public void rankAndShowStandings(CategoryInfo cat, String[] Vorname, String[] Nachname, int[] fieldpos, int eaemode, HashMap<String, Integer> points, int[] x1, int[] y1, HashMap<String, String> wintype, String pool) {
		boolean proceed = true;

		if (proceed) {
			Map<String, Integer> hmcountnames = new TreeMap<String, Integer>();
			//gewonnenen kämfe
			Map<String, Integer> hmcountnameswon = new TreeMap<String, Integer>();
			//gesamt punkte
			Map<String, Integer> hmcountnamespointscore = new TreeMap<String, Integer>();
			//gesamt punkte gegner
			Map<String, Integer> hmcountnamespointopponent = new TreeMap<String, Integer>();
			Map<String, Integer> hmcountnamesscoreother = new TreeMap<String, Integer>();
			Map<String, Integer> hmcountnamesscoreother2 = new TreeMap<String, Integer>();
			Map<String, Integer> hmcountnamesscoreother3 = new TreeMap<String, Integer>();
			//gesamt unentschieden
			Map<String, Integer> hmcountnamestie = new TreeMap<String, Integer>();
			//gesamt punkte differenz
			Map<String, Integer> hmcountnamespointsdiff = new TreeMap<String, Integer>();
			Map<String, ArrayList<String>> hmcountnameswinagainst = new TreeMap<String, ArrayList<String>>();
			Map<String, Integer> hmcountnamestienocunt = new TreeMap<String, Integer>();

			// The maps are local to this call, so showing the standings has no effect on any later
			// save.
			Map<String, Integer> hmcountnamessort = StandingsCalculator.computeRankingForMode(hmcountnames, hmcountnameswon, hmcountnamespointscore, hmcountnamespointopponent, hmcountnamesscoreother, hmcountnamesscoreother2, hmcountnamesscoreother3, hmcountnamestie, hmcountnamespointsdiff, hmcountnameswinagainst, hmcountnamestienocunt, cat, Vorname, Nachname, fieldpos, eaemode, points, x1, y1, wintype);

			Object[] values = hmcountnamessort.values().toArray();
			boolean saveresults = true;
			for (int i = 1; i < values.length; i++) {
				if (values[i-1].equals(values[i])) {
					saveresults = false;
					break;
				}
			}

			String savedresults = Translator.translate("results.saved.list")+"\n\n";
			Object[] keys = hmcountnamessort.keySet().toArray();

			//normales wertungssystem
			if (MainFrame.getInstance().getSelectedSportdart()!=AppConstants.SPORT_ID_WRESTLING) {
				if (saveresults) {
					for (int i = 0; i < keys.length; i++) {
						int tieremove = 0;
						if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF) {
							tieremove = hmcountnamestienocunt.get(keys[i]);
						}
						savedresults += ((i+1)+Translator.translate("general.place")+": "+keys[i]+" -> Wins:"+String.valueOf(hmcountnameswon.get(keys[i]))+" / Ties:"+String.valueOf(hmcountnamestie.get(keys[i]))+" / Points:"+String.valueOf(hmcountnamespointscore.get(keys[i]))+" / Opponent Points:"+String.valueOf(hmcountnamespointopponent.get(keys[i]))+" / Points Difference:"+String.valueOf(hmcountnamespointsdiff.get(keys[i]))+" / Total:"+(hmcountnameswon.get(keys[i])*ScoreCalculator.getWinPoints()+(hmcountnamestie.get(keys[i])-tieremove)*ScoreCalculator.getTiePoints()))+"\n";
						try {
							if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF || MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_KARATE) {
								String yukored = "0";
								String wazarired = "0";
								String ipponred = "0";
								try {
									String name = ""+keys[i];
									//hier muss der name richtig getrimmt werden sonst gibts keine daten!
									name = DisplayNameUtil.trimClubSuffix(name);
									if (cat.getTeam().equals("t")) {
										Athlete ath1 = CompetitorFactory.resolveCompetitor(cat, keys[i].toString(), true);
										ArrayList<Integer> scores = MatchResultExporter.sumTeamScores(ath1.getRegistrationNumber(), cat.getCategoryNumber(), ath1.getName());
										if (scores.get(0)>0) yukored = ""+String.valueOf(scores.get(0)); 
										if (scores.get(1)>0) wazarired = ""+String.valueOf(scores.get(1)); 
										if (scores.get(2)>0) ipponred = ""+String.valueOf(scores.get(2));
									}
									else {
										Athlete ath1 = AthleteDao.findByName(name);
										ArrayList<Integer> scores = MatchResultExporter.sumMatchScores(ath1.getRegistrationNumber(), cat.getCategoryNumber());
										if (scores.get(0)>0) yukored = ""+String.valueOf(scores.get(0)); 
										if (scores.get(1)>0) wazarired = ""+String.valueOf(scores.get(1)); 
										if (scores.get(2)>0) ipponred = ""+String.valueOf(scores.get(2));
									}
								}
								catch (Exception e1) {
								}
								savedresults += "-->IPPON:"+ipponred+" | WAZA-ARI: "+wazarired+" | YUKO:"+yukored+"\n";
							}
						}
						catch (Exception e1) {
						}
					}
				}
				else {
					savedresults = Translator.translate("result.eae.error.not.uniqueresult")+"\n\n";
					for (int i = 0; i < keys.length; i++) {
						int tieremove = 0;
						if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF) {
							tieremove = hmcountnamestienocunt.get(keys[i]);
						}
						savedresults += keys[i]+" -> Wins:"+String.valueOf(hmcountnameswon.get(keys[i]))+" / Ties:"+String.valueOf(hmcountnamestie.get(keys[i]))+" / Points:"+String.valueOf(hmcountnamespointscore.get(keys[i]))+" / Opponent Points:"+String.valueOf(hmcountnamespointopponent.get(keys[i]))+" / Points Difference:"+String.valueOf(hmcountnamespointsdiff.get(keys[i]))+" / Total:"+(hmcountnameswon.get(keys[i])*ScoreCalculator.getWinPoints()+(hmcountnamestie.get(keys[i])-tieremove)*ScoreCalculator.getTiePoints())+"\n";
						try {
							if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF || MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_KARATE) {
								String yukored = "0";
								String wazarired = "0";
								String ipponred = "0";
								try {
									String name = ""+keys[i];
									//hier muss der name richtig getrimmt werden sonst gibts keine daten!
									name = DisplayNameUtil.trimClubSuffix(name);
									if (cat.getTeam().equals("t")) {
										Athlete ath1 = CompetitorFactory.resolveCompetitor(cat, keys[i].toString(), true);
										ArrayList<Integer> scores = MatchResultExporter.sumTeamScores(ath1.getRegistrationNumber(), cat.getCategoryNumber(), ath1.getName());
										if (scores.get(0)>0) yukored = ""+String.valueOf(scores.get(0)); 
										if (scores.get(1)>0) wazarired = ""+String.valueOf(scores.get(1)); 
										if (scores.get(2)>0) ipponred = ""+String.valueOf(scores.get(2));
									}
									else {
										Athlete ath1 = AthleteDao.findByName(name);
										ArrayList<Integer> scores = MatchResultExporter.sumMatchScores(ath1.getRegistrationNumber(), cat.getCategoryNumber());
										if (scores.get(0)>0) yukored = ""+String.valueOf(scores.get(0)); 
										if (scores.get(1)>0) wazarired = ""+String.valueOf(scores.get(1)); 
										if (scores.get(2)>0) ipponred = ""+String.valueOf(scores.get(2));
									}
								}
								catch (Exception e1) {
								}
								savedresults += "-->IPPON:"+ipponred+" | WAZA-ARI: "+wazarired+" | YUKO:"+yukored+"\n";
							}
						}
						catch (Exception e1) {
						}
					}
				}
			}
			//eigenes wertungssystem für sportart 16
			else {
				if (saveresults) {
					for (int i = 0; i < keys.length; i++) {
						savedresults += ((i+1)+Translator.translate("general.place")+": "+keys[i]+" -> Wins:"+String.valueOf(hmcountnameswon.get(keys[i]))+" / Classification Points:"+String.valueOf(hmcountnamesscoreother.get(keys[i]))+" / VFA:"+String.valueOf(hmcountnamesscoreother2.get(keys[i]))+" / VSU:"+String.valueOf(hmcountnamesscoreother3.get(keys[i]))+" / Techncial Points:"+String.valueOf(hmcountnamespointscore.get(keys[i]))+" / Technical Opponent Points:"+String.valueOf(hmcountnamespointopponent.get(keys[i])))+"\n";

					}
				}
				else {
					savedresults = Translator.translate("result.eae.error.not.uniqueresult")+"\n\n";
					for (int i = 0; i < keys.length; i++) {
						savedresults += keys[i]+" -> Wins:"+String.valueOf(hmcountnameswon.get(keys[i]))+" / Classification Points:"+String.valueOf(hmcountnamesscoreother.get(keys[i]))+" / VFA:"+String.valueOf(hmcountnamesscoreother2.get(keys[i]))+" / VSU:"+String.valueOf(hmcountnamesscoreother3.get(keys[i]))+" / Techncial Points:"+String.valueOf(hmcountnamespointscore.get(keys[i]))+" / Technical Opponent Points:"+String.valueOf(hmcountnamespointopponent.get(keys[i]))+"\n";
					}
				}
			}

			// The dialog shows the placed list when the order is unique, and the not-unique list
			// otherwise.
			ProgressDialog info = new ProgressDialog();
			info.showMessage(savedresults);			
		}
	}

	/**
	 * Returns HTML table rows (<tr>...</tr>) of the standings, without the surrounding table tag.
	 * The row source is chosen in this order: the order stored for this pool in StandingsStore;
	 * otherwise the saved places 1 to 4 of the category when the ranking flag is 1; otherwise the
	 * computed ranking, with shared places for equal totals. Each row holds a flag cell, a place,
	 * a formatted name and, in most branches, a points total.
	 */
	@SuppressWarnings("unchecked")
	/**
	 * Erzeugt die HTML-Tabellenzeilen des Endstands
	 */
	public String buildStandingsHtml(CategoryInfo cat, String[] Vorname, String[] Nachname, int[] fieldpos, int eaemode, HashMap<String, Integer> points, int[] x1, int[] y1, HashMap<String, String> wintype, String pool, CompetitionSettings catevent) {
		boolean proceed = true;

		if (proceed) {
			Map<String, Integer> hmcountnames = new TreeMap<String, Integer>();
			//gewonnenen kämfe
			Map<String, Integer> hmcountnameswon = new TreeMap<String, Integer>();
			//gesamt punkte
			Map<String, Integer> hmcountnamespointscore = new TreeMap<String, Integer>();
			//gesamt punkte gegner
			Map<String, Integer> hmcountnamespointopponent = new TreeMap<String, Integer>();
			Map<String, Integer> hmcountnamesscoreother = new TreeMap<String, Integer>();
			Map<String, Integer> hmcountnamesscoreother2 = new TreeMap<String, Integer>();
			Map<String, Integer> hmcountnamesscoreother3 = new TreeMap<String, Integer>();
			//gesamt unentschieden
			Map<String, Integer> hmcountnamestie = new TreeMap<String, Integer>();
			//gesamt punkte differenz
			Map<String, Integer> hmcountnamespointsdiff = new TreeMap<String, Integer>();
			Map<String, ArrayList<String>> hmcountnameswinagainst = new TreeMap<String, ArrayList<String>>();
			Map<String, Integer> hmcountnamestienocunt = new TreeMap<String, Integer>();

			Map<String, Integer> hmcountnamessort = null;
			// When hasDuplicateAndFullTeam returns true, the ranking ignores eaemode and uses
			// computeRanking; otherwise computeRankingForMode is used.
			if (StandingsCalculator.hasDuplicateAndFullTeam(x1, Vorname, Nachname)) {
				hmcountnamessort = StandingsCalculator.computeRanking(hmcountnames, hmcountnameswon, hmcountnamespointscore, hmcountnamespointopponent, hmcountnamesscoreother, hmcountnamesscoreother2, hmcountnamesscoreother3, hmcountnamestie, hmcountnamespointsdiff, hmcountnameswinagainst, hmcountnamestienocunt, cat, Vorname, Nachname, fieldpos, points, x1, y1, wintype);				
			}
			else {
				hmcountnamessort = StandingsCalculator.computeRankingForMode(hmcountnames, hmcountnameswon, hmcountnamespointscore, hmcountnamespointopponent, hmcountnamesscoreother, hmcountnamesscoreother2, hmcountnamesscoreother3, hmcountnamestie, hmcountnamespointsdiff, hmcountnameswinagainst, hmcountnamestienocunt, cat, Vorname, Nachname, fieldpos, eaemode, points, x1, y1, wintype);
			}

			hmcountnamessort.values().toArray();
			String savedresults = "";
			// keys gives the computed order. It is used directly only in the last fallback; the
			// saved-place branch uses it only to look up names.
			Object[] keys = hmcountnamessort.keySet().toArray();

			//gespeicherte ergebnisse der kategorie laden
			EventResults retlist = new EventResults();
			// Saved results of the current event and category are loaded in advance, but they are
			// used only when no stored order exists.
			ResultQueries.appendCategoryResultsPlain(retlist, EventData.getInstance().getNumber(), cat.getCategoryNumber());
			ResultEntry result = new ResultEntry();
			String nameofwinner = "";
			
			// The font size passed to the flag markup is the setting value if it parses as an int,
			// and ShowFightWindow.fallbackFontSize otherwise.
			int fontsizeSM = ShowFightWindow.fallbackFontSize;
			try {
				fontsizeSM	= Integer.parseInt(AppSettings.getShowFightFontSize());
			}
			catch (NumberFormatException ex) {
			}	
			
			
			// A stored order, saved earlier by the ranking or pool methods, takes precedence. It
			// is rendered as stored, numbered 1, 2, 3 and so on by position, with no tie handling.
			Object[] keys2 = StandingsStore.loadKeys(cat, pool);
			if (keys2!=null && keys2.length>0) {
				for (int i = 0; i < keys2.length; i++) {
					String athname = ""+keys2[i].toString();
					// A stored key may differ from the computed keys in its club part. If the
					// stored name is not a key of the statistic maps, its club suffix is trimmed,
					// and the first map key that contains the rest is used. With no match, athname
					// stays as stored, and the total cell stays empty because its lookup throws
					// inside the try.
					if (!hmcountnamestienocunt.containsKey(keys2[i])) {
						//wenn der name mit club oder ohne club nicht gegeben ist versuchen wir den namen ohne club im array zu finden
						String athnamewithoutclub = DisplayNameUtil.trimClubSuffix(""+keys2[i]);
						for (Iterator<String> it = hmcountnamestienocunt.keySet().iterator(); it.hasNext();) {
							String compname = it.next();
							if (compname.indexOf(athnamewithoutclub) > -1) {
								athname = compname;
								break;
							}
						}
					}
					
					// The tie correction lookup is wrapped in try here, so a name missing from the
					// map leaves tieremove at 0, and all ties count.
					int tieremove = 0;
					if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF) {
						try {
							tieremove = hmcountnamestienocunt.get(athname);
						}
						catch (Exception e1) {
						}
					}

					savedresults += ("<tr>");
						savedresults += ("<td align=\"center\">");
						// The flag cell is built from the full name, including the club part, not
						// from the display name.
						savedresults += PointsUtils.getFlagHtml(cat, athname.toString(), true, fontsizeSM);
						savedresults += ("</td>");
						savedresults += ("<td align=\"left\">");
						savedresults += ((i+1)+"."); 
						savedresults += ("</td>");
						savedresults += ("<td align=\"left\">");


						String nameDisplay = athname;
						// For WKF team categories, the display name is cut before the first '('.
						// In this branch the name must contain '(', because indexOf -1 makes
						// substring throw.
						if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF && cat.getTeam().equals("t")) {
							nameDisplay = athname.substring(0, athname.indexOf('('));
						}
						
						// With the first-name-last-name setting on, the first name comes first;
						// for individuals, the short-first-name setting shortens it to an initial.
						// With the setting off, the surname comes first, again with an optional
						// initial. Every variant is upper-cased and has its spacing cleaned.
						if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
							if (AppSettings.getSetViewShowShortFirstName().equals("true") && !cat.getTeam().equals("t"))
								savedresults += NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(DisplayNameUtil.trimClubSuffix(nameDisplay)).toUpperCase().trim());
							else
								savedresults += NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(DisplayNameUtil.trimClubSuffix(nameDisplay)).toUpperCase().trim());
						}
						else {
							if (AppSettings.getSetViewShowShortFirstName().equals("true") && !cat.getTeam().equals("t"))
								savedresults += NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(DisplayNameUtil.trimClubSuffix(nameDisplay)).toUpperCase().trim());
							else											
								savedresults += NameCleaner.cleanSpacedNameUpper(DisplayNameUtil.trimClubSuffix(nameDisplay));
						}										
						// Individuals get their club or nation appended in upper case, in
						// parentheses; teams get nothing appended.
						if (!cat.getTeam().equals("t"))
							savedresults += " (" + (PersonNameUtil.clubNation(""+athname)).trim().toUpperCase().toUpperCase()+ ")";

						savedresults += ("</td>");
						savedresults += ("<td align=\"center\">");
						try {
							// The points cell uses wins * win points + (ties - tieremove) * tie
							// points. A competitor missing from the statistics leaves the cell
							// empty instead of failing.
							savedresults += ((hmcountnameswon.get(athname)*ScoreCalculator.getWinPoints()+(hmcountnamestie.get(athname)-tieremove)*ScoreCalculator.getTiePoints()));
						}
						catch (Exception e1) {
						}
						savedresults += ("</td>");
					savedresults += ("</tr>");				

				}
				// The stored-order branch returns here, so the saved results and the computed
				// order are not used for it.
				return savedresults;
			}
			else {
				// Without a stored order, ranking flag 1 with at least one saved result shows the
				// saved places 1 to 4, in the order the results were loaded. Results with other
				// places produce no row, and the computed order decides nothing here.
				if (retlist.getResults().size() > 0 && catevent.getRankingFlag() == 1) {
					for (int j = 0; j < retlist.getResults().size(); j++) {
						// Each saved result is checked against places "1" to "4" in turn, so one
						// result yields at most one row.
						if (retlist.getResults().get(j).getPlace().equals("1")) {
							result = retlist.getResults().get(j);
							nameofwinner = result.getName();
							result.getPlace();
							for (int i = 0; i < keys.length; i++) {
								// A saved name matches the first key that contains it as a
								// substring. A short name contained in a longer key can therefore
								// match that key.
								if (keys[i].toString().indexOf(nameofwinner)>-1) {
									int tieremove = 0;
									String athname = ""+keys[i].toString();
									if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF) {
										try {
											tieremove = hmcountnamestienocunt.get(keys[i]);
										}
										catch (Exception e1) {
										}
									}

									savedresults += ("<tr>");
										savedresults += ("<td align=\"center\">");
										savedresults += PointsUtils.getFlagHtml(cat, athname.toString(), true, fontsizeSM);
										savedresults += ("</td>");
										savedresults += ("<td align=\"left\">");
										// The place cell shows the saved place, which is fixed for
										// each block, not the row's position in the output.
										savedresults += ("1."); 
										savedresults += ("</td>");
										savedresults += ("<td align=\"left\">");
										
										String nameDisplay = athname;
										if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF && cat.getTeam().equals("t")) {
											nameDisplay = athname.substring(0, athname.indexOf('('));
										}
										
										if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
											if (AppSettings.getSetViewShowShortFirstName().equals("true") && !cat.getTeam().equals("t"))
												savedresults += NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(DisplayNameUtil.trimClubSuffix(nameDisplay)).toUpperCase().trim());
											else
												savedresults += NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(DisplayNameUtil.trimClubSuffix(nameDisplay)).toUpperCase().trim());
										}
										else {
											if (AppSettings.getSetViewShowShortFirstName().equals("true") && !cat.getTeam().equals("t"))
												savedresults += NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(DisplayNameUtil.trimClubSuffix(nameDisplay)).toUpperCase().trim());
											else											
												savedresults += NameCleaner.cleanSpacedNameUpper(DisplayNameUtil.trimClubSuffix(nameDisplay));
										}
										if (!cat.getTeam().equals("t"))
											savedresults += " (" + (PersonNameUtil.clubNation(""+athname)).trim().toUpperCase().toUpperCase()+ ")";

										savedresults += ("</td>");
										try {
											savedresults += ((hmcountnameswon.get(athname)*ScoreCalculator.getWinPoints()+(hmcountnamestie.get(athname)-tieremove)*ScoreCalculator.getTiePoints()));
										}
										catch (Exception e1) {
										}
										savedresults += ("</td>");
									savedresults += ("</tr>");				

									break;
								}
							}
						}
						// Same row building as for first place, with "2." as the place. Here the
						// WKF tie lookup is not wrapped in try.
						if (retlist.getResults().get(j).getPlace().equals("2")) {
							result = retlist.getResults().get(j);
							nameofwinner = result.getName();
							result.getPlace();
							for (int i = 0; i < keys.length; i++) {
								if (keys[i].toString().indexOf(nameofwinner)>-1) {
									int tieremove = 0;
									String athname = ""+keys[i].toString();
									if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF) {
										tieremove = hmcountnamestienocunt.get(keys[i]);
									}

									savedresults += ("<tr>");
										savedresults += ("<td align=\"center\">");
										savedresults += PointsUtils.getFlagHtml(cat, athname.toString(), true, fontsizeSM);
										savedresults += ("</td>");
										savedresults += ("<td align=\"left\">");
										savedresults += ("2."); 
										savedresults += ("</td>");
										savedresults += ("<td align=\"left\">");
										
										String nameDisplay = athname;
										if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF && cat.getTeam().equals("t")) {
											nameDisplay = athname.substring(0, athname.indexOf('('));
										}
										
										if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
											if (AppSettings.getSetViewShowShortFirstName().equals("true") && !cat.getTeam().equals("t"))
												savedresults += NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(DisplayNameUtil.trimClubSuffix(nameDisplay)).toUpperCase().trim());
											else
												savedresults += NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(DisplayNameUtil.trimClubSuffix(nameDisplay)).toUpperCase().trim());
										}
										else {
											if (AppSettings.getSetViewShowShortFirstName().equals("true") && !cat.getTeam().equals("t"))
												savedresults += NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(DisplayNameUtil.trimClubSuffix(nameDisplay)).toUpperCase().trim());
											else											
												savedresults += NameCleaner.cleanSpacedNameUpper(DisplayNameUtil.trimClubSuffix(nameDisplay));
										}
										if (!cat.getTeam().equals("t"))
											savedresults += " (" + (PersonNameUtil.clubNation(""+athname)).trim().toUpperCase().toUpperCase()+ ")";

										savedresults += ("</td>");
										try {
											savedresults += ((hmcountnameswon.get(athname)*ScoreCalculator.getWinPoints()+(hmcountnamestie.get(athname)-tieremove)*ScoreCalculator.getTiePoints()));
										}
										catch (Exception e1) {
										}
										savedresults += ("</td>");
									savedresults += ("</tr>");				

									break;
								}
							}
						}

						// Same row building for saved third place.
						if (retlist.getResults().get(j).getPlace().equals("3")) {
							result = retlist.getResults().get(j);
							nameofwinner = result.getName();
							result.getPlace();
							for (int i = 0; i < keys.length; i++) {
								if (keys[i].toString().indexOf(nameofwinner)>-1) {
									int tieremove = 0;
									String athname = ""+keys[i].toString();
									if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF) {
										tieremove = hmcountnamestienocunt.get(keys[i]);
									}

									savedresults += ("<tr>");
										savedresults += ("<td align=\"center\">");
										savedresults += PointsUtils.getFlagHtml(cat, athname.toString(), true, fontsizeSM);
										savedresults += ("</td>");
										savedresults += ("<td align=\"left\">");
										savedresults += ("3."); 
										savedresults += ("</td>");
										savedresults += ("<td align=\"left\">");
										
										String nameDisplay = athname;
										if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF && cat.getTeam().equals("t")) {
											nameDisplay = athname.substring(0, athname.indexOf('('));
										}
										
										if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
											if (AppSettings.getSetViewShowShortFirstName().equals("true") && !cat.getTeam().equals("t"))
												savedresults += NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(DisplayNameUtil.trimClubSuffix(nameDisplay)).toUpperCase().trim());
											else
												savedresults += NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(DisplayNameUtil.trimClubSuffix(nameDisplay)).toUpperCase().trim());
										}
										else {
											if (AppSettings.getSetViewShowShortFirstName().equals("true") && !cat.getTeam().equals("t"))
												savedresults += NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(DisplayNameUtil.trimClubSuffix(nameDisplay)).toUpperCase().trim());
											else											
												savedresults += NameCleaner.cleanSpacedNameUpper(DisplayNameUtil.trimClubSuffix(nameDisplay));
										}
										if (!cat.getTeam().equals("t"))
											savedresults += " (" + (PersonNameUtil.clubNation(""+athname)).trim().toUpperCase().toUpperCase()+ ")";

										savedresults += ("</td>");
										try {
											savedresults += ((hmcountnameswon.get(athname)*ScoreCalculator.getWinPoints()+(hmcountnamestie.get(athname)-tieremove)*ScoreCalculator.getTiePoints()));
										}
										catch (Exception e1) {
										}
										savedresults += ("</td>");
									savedresults += ("</tr>");				

									break;
								}
							}
						}

						// Same row building for saved fourth place. Places beyond 4 are not
						// rendered in this branch.
						if (retlist.getResults().get(j).getPlace().equals("4")) {
							result = retlist.getResults().get(j);
							nameofwinner = result.getName();
							result.getPlace();
							for (int i = 0; i < keys.length; i++) {
								if (keys[i].toString().indexOf(nameofwinner)>-1) {
									int tieremove = 0;
									String athname = ""+keys[i].toString();
									if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF) {
										tieremove = hmcountnamestienocunt.get(keys[i]);
									}

									savedresults += ("<tr>");
										savedresults += ("<td align=\"center\">");
										savedresults += PointsUtils.getFlagHtml(cat, athname.toString(), true, fontsizeSM);
										savedresults += ("</td>");
										savedresults += ("<td align=\"left\">");
										savedresults += ("4."); 
										savedresults += ("</td>");
										savedresults += ("<td align=\"left\">");
										
										String nameDisplay = athname;
										if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF && cat.getTeam().equals("t")) {
											nameDisplay = athname.substring(0, athname.indexOf('('));
										}
										
										if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
											if (AppSettings.getSetViewShowShortFirstName().equals("true") && !cat.getTeam().equals("t"))
												savedresults += NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(DisplayNameUtil.trimClubSuffix(nameDisplay)).toUpperCase().trim());
											else
												savedresults += NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(DisplayNameUtil.trimClubSuffix(nameDisplay)).toUpperCase().trim());
										}
										else {
											if (AppSettings.getSetViewShowShortFirstName().equals("true") && !cat.getTeam().equals("t"))
												savedresults += NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(DisplayNameUtil.trimClubSuffix(nameDisplay)).toUpperCase().trim());
											else											
												savedresults += NameCleaner.cleanSpacedNameUpper(DisplayNameUtil.trimClubSuffix(nameDisplay));
										}
										if (!cat.getTeam().equals("t"))
											savedresults += " (" + (PersonNameUtil.clubNation(""+athname)).trim().toUpperCase().toUpperCase()+ ")";

										savedresults += ("</td>");
										try {
											savedresults += ((hmcountnameswon.get(athname)*ScoreCalculator.getWinPoints()+(hmcountnamestie.get(athname)-tieremove)*ScoreCalculator.getTiePoints()));
										}
										catch (Exception e1) {
										}
										savedresults += ("</td>");
									savedresults += ("</tr>");				

									break;
								}
							}
						}
					}
					// The rows are returned in the order the saved results were loaded, which may
					// differ from 1, 2, 3, 4 if the loaded list is not sorted.
					return savedresults;	           		        		    		           		        		        	        		
				}
				else {
					// Fallback: rows follow the computed order with competition-style places. A
					// row whose total equals the previous row's total gets an empty place cell;
					// otherwise its place is its 1-based row number. Example: totals 9, 6, 6, 3
					// give 1., 2., blank, 4.
					long lastpoints = -1;
					int lastplace = -1;
					for (int i = 0; i < keys.length; i++) {
						int place = 0;
						int tieremove = 0;
						String athname = ""+keys[i].toString();
						if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF) {
							tieremove = hmcountnamestienocunt.get(keys[i]);
						}

						savedresults += ("<tr>");
							savedresults += ("<td align=\"center\">");
							savedresults += PointsUtils.getFlagHtml(cat, athname.toString(), true, fontsizeSM);
							savedresults += ("</td>");

							// Unlike the cell below, this total is computed outside a try, so
							// every key must have entries for wins and ties.
							long pts = hmcountnameswon.get(athname)*ScoreCalculator.getWinPoints()+(hmcountnamestie.get(athname)-tieremove)*ScoreCalculator.getTiePoints();

							// -1 marks the first row, which always shows place 1.
							if (lastpoints==-1) {
								lastplace = 1;
								savedresults += ("<td align=\"left\">");
								savedresults += lastplace+"."; 
								savedresults += ("</td>");
							}
							else {
								// Equal totals share the earlier place, and the next different
								// total skips ahead to its row number, as with 4 after two rows at
								// place 2.
								if(lastpoints==pts) {
									savedresults += ("<td align=\"left\">");
									savedresults+=("");
									savedresults += ("</td>");
								}
								else {
									lastplace = i+1;
									savedresults += ("<td align=\"left\">");
									savedresults += lastplace+"."; 
									savedresults += ("</td>");
								}
							}
							
							lastpoints = pts;
							savedresults += ("<td align=\"left\">");
							
							String nameDisplay = athname;
							// In this branch the '(' cut is applied only when the name contains
							// '(', so team names without it are shown whole.
							if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF && cat.getTeam().equals("t") && athname.contains("(")) {
								nameDisplay = athname.substring(0, athname.indexOf('('));
							}
							
							if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
								if (AppSettings.getSetViewShowShortFirstName().equals("true") && !cat.getTeam().equals("t"))
									savedresults += NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(DisplayNameUtil.trimClubSuffix(nameDisplay)).toUpperCase().trim());
								else
									savedresults += NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(DisplayNameUtil.trimClubSuffix(nameDisplay)).toUpperCase().trim());
							}
							else {
								if (AppSettings.getSetViewShowShortFirstName().equals("true") && !cat.getTeam().equals("t"))
									savedresults += NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(DisplayNameUtil.trimClubSuffix(nameDisplay)).toUpperCase().trim());
								else											
									savedresults += NameCleaner.cleanSpacedNameUpper(DisplayNameUtil.trimClubSuffix(nameDisplay));
							}
							// The club or nation suffix comes from the full key, not from the cut
							// display name.
							if (!cat.getTeam().equals("t"))
								savedresults += " (" + (PersonNameUtil.clubNation(""+athname)).trim().toUpperCase().toUpperCase()+ ")";
							
							savedresults += ("</td>");
							savedresults += ("<td align=\"center\">");
							try {
								savedresults += ((hmcountnameswon.get(athname)*ScoreCalculator.getWinPoints()+(hmcountnamestie.get(athname)-tieremove)*ScoreCalculator.getTiePoints()));
							}
							catch (Exception e1) {
							}
							savedresults += ("</td>");
						savedresults += ("</tr>");				

					}
					return savedresults;
				}
			}
		}		
		return "";
	}
	
	/**
	 * Display-only counterpart of rankAndSaveStandingsBasic. It ranks with computeRanking, shows
	 * the summary, and stores nothing; catevent and pool are not read.
	 */
	@SuppressWarnings("unchecked")
	/**
	 * Ermittelt den Endstand und zeigt ihn an
	 */
	public void showStandingsInfo(CategoryInfo cat, String[] Vorname, String[] Nachname, int[] fieldpos, HashMap<String, Integer> points, int[] x1, int[] y1, CompetitionSettings catevent, HashMap<String, String> wintype, String pool) {
		boolean proceed = true;

		if (proceed) {
			Map<String, Integer> hmcountnames = new TreeMap<String, Integer>();
			//gewonnenen kämfe
			Map<String, Integer> hmcountnameswon = new TreeMap<String, Integer>();
			//gesamt punkte
			Map<String, Integer> hmcountnamespointscore = new TreeMap<String, Integer>();
			//gesamt punkte gegner
			Map<String, Integer> hmcountnamespointopponent = new TreeMap<String, Integer>();
			Map<String, Integer> hmcountnamesscoreother = new TreeMap<String, Integer>();
			Map<String, Integer> hmcountnamesscoreother2 = new TreeMap<String, Integer>();
			Map<String, Integer> hmcountnamesscoreother3 = new TreeMap<String, Integer>();
			//gesamt unentschieden
			Map<String, Integer> hmcountnamestie = new TreeMap<String, Integer>();
			//gesamt punkte differenz
			Map<String, Integer> hmcountnamespointsdiff = new TreeMap<String, Integer>();
			Map<String, ArrayList<String>> hmcountnameswinagainst = new TreeMap<String, ArrayList<String>>();
			Map<String, Integer> hmcountnamestienocunt = new TreeMap<String, Integer>();

			// The ranking here does not depend on eaemode, just as in rankAndSaveStandingsBasic.
			Map<String, Integer> hmcountnamessort = StandingsCalculator.computeRanking(hmcountnames, hmcountnameswon, hmcountnamespointscore, hmcountnamespointopponent, hmcountnamesscoreother, hmcountnamesscoreother2, hmcountnamesscoreother3, hmcountnamestie, hmcountnamespointsdiff, hmcountnameswinagainst, hmcountnamestienocunt, cat, Vorname, Nachname, fieldpos, points, x1, y1, wintype);

			Object[] values = hmcountnamessort.values().toArray();
			boolean saveresults = true;
			for (int i = 1; i < values.length; i++) {
				if (values[i-1].equals(values[i])) {
					saveresults = false;
					break;
				}
			}

			String savedresults = Translator.translate("results.saved.list")+"\n\n";
			Object[] keys = hmcountnamessort.keySet().toArray();

			//normales wertungssystem
			if (MainFrame.getInstance().getSelectedSportdart()!=AppConstants.SPORT_ID_WRESTLING) {
				if (saveresults) {
					for (int i = 0; i < keys.length; i++) {
						int tieremove = 0;
						if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF) {
							tieremove = hmcountnamestienocunt.get(keys[i]);
						}
						savedresults += ((i+1)+Translator.translate("general.place")+": "+keys[i]+" -> Wins:"+String.valueOf(hmcountnameswon.get(keys[i]))+" / Ties:"+String.valueOf(hmcountnamestie.get(keys[i]))+" / Points:"+String.valueOf(hmcountnamespointscore.get(keys[i]))+" / Opponent Points:"+String.valueOf(hmcountnamespointopponent.get(keys[i]))+" / Points Difference:"+String.valueOf(hmcountnamespointsdiff.get(keys[i]))+" / Total:"+(hmcountnameswon.get(keys[i])*ScoreCalculator.getWinPoints()+(hmcountnamestie.get(keys[i])-tieremove)*ScoreCalculator.getTiePoints()))+"\n";
						try {
							if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF || MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_KARATE) {
								String yukored = "0";
								String wazarired = "0";
								String ipponred = "0";
								try {
									String name = ""+keys[i];
									//hier muss der name richtig getrimmt werden sonst gibts keine daten!
									name = DisplayNameUtil.trimClubSuffix(name);
									if (cat.getTeam().equals("t")) {
										Athlete ath1 = CompetitorFactory.resolveCompetitor(cat, keys[i].toString(), true);
										ArrayList<Integer> scores = MatchResultExporter.sumTeamScores(ath1.getRegistrationNumber(), cat.getCategoryNumber(), ath1.getName());
										if (scores.get(0)>0) yukored = ""+String.valueOf(scores.get(0)); 
										if (scores.get(1)>0) wazarired = ""+String.valueOf(scores.get(1)); 
										if (scores.get(2)>0) ipponred = ""+String.valueOf(scores.get(2));
									}
									else {
										Athlete ath1 = AthleteDao.findByName(name);
										ArrayList<Integer> scores = MatchResultExporter.sumMatchScores(ath1.getRegistrationNumber(), cat.getCategoryNumber());
										if (scores.get(0)>0) yukored = ""+String.valueOf(scores.get(0)); 
										if (scores.get(1)>0) wazarired = ""+String.valueOf(scores.get(1)); 
										if (scores.get(2)>0) ipponred = ""+String.valueOf(scores.get(2));
									}
								}
								catch (Exception e1) {
								}
								savedresults += "-->IPPON:"+ipponred+" | WAZA-ARI: "+wazarired+" | YUKO:"+yukored+"\n";
							}
						}
						catch (Exception e1) {
						}
					}
				}
				else {
					savedresults = Translator.translate("result.eae.error.not.uniqueresult")+"\n\n";
					for (int i = 0; i < keys.length; i++) {
						int tieremove = 0;
						if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF) {
							tieremove = hmcountnamestienocunt.get(keys[i]);
						}
						savedresults += keys[i]+" -> Wins:"+String.valueOf(hmcountnameswon.get(keys[i]))+" / Ties:"+String.valueOf(hmcountnamestie.get(keys[i]))+" / Points:"+String.valueOf(hmcountnamespointscore.get(keys[i]))+" / Opponent Points:"+String.valueOf(hmcountnamespointopponent.get(keys[i]))+" / Points Difference:"+String.valueOf(hmcountnamespointsdiff.get(keys[i]))+" / Total:"+(hmcountnameswon.get(keys[i])*ScoreCalculator.getWinPoints()+(hmcountnamestie.get(keys[i])-tieremove)*ScoreCalculator.getTiePoints())+"\n";
						try {
							if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF || MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_KARATE) {
								String yukored = "0";
								String wazarired = "0";
								String ipponred = "0";
								try {
									String name = ""+keys[i];
									//hier muss der name richtig getrimmt werden sonst gibts keine daten!
									name = DisplayNameUtil.trimClubSuffix(name);
									if (cat.getTeam().equals("t")) {
										Athlete ath1 = CompetitorFactory.resolveCompetitor(cat, keys[i].toString(), true);
										ArrayList<Integer> scores = MatchResultExporter.sumTeamScores(ath1.getRegistrationNumber(), cat.getCategoryNumber(), ath1.getName());
										if (scores.get(0)>0) yukored = ""+String.valueOf(scores.get(0)); 
										if (scores.get(1)>0) wazarired = ""+String.valueOf(scores.get(1)); 
										if (scores.get(2)>0) ipponred = ""+String.valueOf(scores.get(2));
									}
									else {
										Athlete ath1 = AthleteDao.findByName(name);
										ArrayList<Integer> scores = MatchResultExporter.sumMatchScores(ath1.getRegistrationNumber(), cat.getCategoryNumber());
										if (scores.get(0)>0) yukored = ""+String.valueOf(scores.get(0)); 
										if (scores.get(1)>0) wazarired = ""+String.valueOf(scores.get(1)); 
										if (scores.get(2)>0) ipponred = ""+String.valueOf(scores.get(2));
									}
								}
								catch (Exception e1) {
								}
								savedresults += "-->IPPON:"+ipponred+" | WAZA-ARI: "+wazarired+" | YUKO:"+yukored+"\n";
							}
						}
						catch (Exception e1) {
						}
					}
				}
			}
			//eigenes wertungssystem für sportart 16
			else {
				if (saveresults) {
					for (int i = 0; i < keys.length; i++) {
						savedresults += ((i+1)+Translator.translate("general.place")+": "+keys[i]+" -> Wins:"+String.valueOf(hmcountnameswon.get(keys[i]))+" / Classification Points:"+String.valueOf(hmcountnamesscoreother.get(keys[i]))+" / VFA:"+String.valueOf(hmcountnamesscoreother2.get(keys[i]))+" / VSU:"+String.valueOf(hmcountnamesscoreother3.get(keys[i]))+" / Techncial Points:"+String.valueOf(hmcountnamespointscore.get(keys[i]))+" / Technical Opponent Points:"+String.valueOf(hmcountnamespointopponent.get(keys[i])))+"\n";

					}
				}
				else {
					savedresults = Translator.translate("result.eae.error.not.uniqueresult")+"\n\n";
					for (int i = 0; i < keys.length; i++) {
						savedresults += keys[i]+" -> Wins:"+String.valueOf(hmcountnameswon.get(keys[i]))+" / Classification Points:"+String.valueOf(hmcountnamesscoreother.get(keys[i]))+" / VFA:"+String.valueOf(hmcountnamesscoreother2.get(keys[i]))+" / VSU:"+String.valueOf(hmcountnamesscoreother3.get(keys[i]))+" / Techncial Points:"+String.valueOf(hmcountnamespointscore.get(keys[i]))+" / Technical Opponent Points:"+String.valueOf(hmcountnamespointopponent.get(keys[i]))+"\n";
					}
				}
			}

			// The summary is shown whether or not the ranking was unique; only its header and
			// place numbers differ.
			ProgressDialog info = new ProgressDialog();
			info.showMessage(savedresults);			
		}
	}

	/**
	 * Ranks one pool with computeRankingForMode and passes its top two on. Ranking flags 3 and 4
	 * build the final category from them through FinalDrawCreator. Other flags seed them through
	 * PoolSeeder and also write third place, plus fourth for eaemode 4, when there are one or two
	 * pools. A unique order is stored in StandingsStore under this pool. No exclusion list is
	 * used, so every resolved competitor is inserted.
	 */
	@SuppressWarnings("unchecked")
	/**
	 * Ermittelt den Endstand eines Pools und speichert die Platzierungen, optional in manuell festgelegter Reihenfolge
	 */
	public void saveStandingsWithPool(CategoryInfo cat, String[] Vorname, String[] Nachname, int[] fieldpos, int eaemode, HashMap<String, Integer> points, int[] x1, int[] y1, String pool, CompetitionSettings catevent, HashMap<String, String> wintype) {
		// pool must be a decimal number; a non-numeric value throws NumberFormatException before
		// anything is computed. poolint sets the place offset in two-pool categories.
		int poolint = Integer.parseInt(pool);
		boolean proceed = true;

		if (proceed) {
			Map<String, Integer> hmcountnames = new TreeMap<String, Integer>();
			//gewonnenen kämfe
			Map<String, Integer> hmcountnameswon = new TreeMap<String, Integer>();
			//gesamt punkte
			Map<String, Integer> hmcountnamespointscore = new TreeMap<String, Integer>();
			//gesamt punkte gegner
			Map<String, Integer> hmcountnamespointopponent = new TreeMap<String, Integer>();
			Map<String, Integer> hmcountnamesscoreother = new TreeMap<String, Integer>();
			Map<String, Integer> hmcountnamesscoreother2 = new TreeMap<String, Integer>();
			Map<String, Integer> hmcountnamesscoreother3 = new TreeMap<String, Integer>();
			//gesamt unentschieden
			Map<String, Integer> hmcountnamestie = new TreeMap<String, Integer>();
			//gesamt punkte differenz
			Map<String, Integer> hmcountnamespointsdiff = new TreeMap<String, Integer>();
			Map<String, ArrayList<String>> hmcountnameswinagainst = new TreeMap<String, ArrayList<String>>();
			Map<String, Integer> hmcountnamestienocunt = new TreeMap<String, Integer>();

			Map<String, Integer> hmcountnamessort = StandingsCalculator.computeRankingForMode(hmcountnames, hmcountnameswon, hmcountnamespointscore, hmcountnamespointopponent, hmcountnamesscoreother, hmcountnamesscoreother2, hmcountnamesscoreother3, hmcountnamestie, hmcountnamespointsdiff, hmcountnameswinagainst, hmcountnamestienocunt, cat, Vorname, Nachname, fieldpos, eaemode, points, x1, y1, wintype);

			Object[] values = hmcountnamessort.values().toArray();
			boolean saveresults = true;
			// Only the places passed on must be distinct. Flags 2, 3 and 29 check the top two;
			// other flags check the top three, and lower ties are allowed. Example: values 9, 7, 7
			// pass under flag 2 but fail under flag 1. The pool needs at least two entries, or
			// three for the other flags, or the array access throws.
			if (catevent.getRankingFlag()==2 || catevent.getRankingFlag()==3 || catevent.getRankingFlag()==29) {
				if (values[0].equals(values[1])) {
					saveresults = false;
				}
			}
			else {
				if (values[0].equals(values[1])) {
					saveresults = false;
				}
				if (values[1].equals(values[2])) {
					saveresults = false;
				}
			}


			String savedresults = Translator.translate("results.saved.list")+"\n\n";
			Object[] keys = hmcountnamessort.keySet().toArray();

			//normales wertungssystem
			if (MainFrame.getInstance().getSelectedSportdart()!=AppConstants.SPORT_ID_WRESTLING) {
				// When the ranking is unique, the order is stored in StandingsStore under this
				// pool as soon as the summary is built, before any manual reordering.
				if (saveresults) {
					for (int i = 0; i < keys.length; i++) {
						int tieremove = 0;
						if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF) {
							tieremove = hmcountnamestienocunt.get(keys[i]);
						}
						savedresults += ((i+1)+Translator.translate("general.place")+": "+keys[i]+" -> Wins:"+String.valueOf(hmcountnameswon.get(keys[i]))+" / Ties:"+String.valueOf(hmcountnamestie.get(keys[i]))+" / Points:"+String.valueOf(hmcountnamespointscore.get(keys[i]))+" / Opponent Points:"+String.valueOf(hmcountnamespointopponent.get(keys[i]))+" / Points Difference:"+String.valueOf(hmcountnamespointsdiff.get(keys[i]))+" / Total:"+(hmcountnameswon.get(keys[i])*ScoreCalculator.getWinPoints()+(hmcountnamestie.get(keys[i])-tieremove)*ScoreCalculator.getTiePoints()))+"\n";
						try {
							if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF || MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_KARATE) {
								String yukored = "0";
								String wazarired = "0";
								String ipponred = "0";
								try {
									String name = ""+keys[i];
									//hier muss der name richtig getrimmt werden sonst gibts keine daten!
									name = DisplayNameUtil.trimClubSuffix(name);
									if (cat.getTeam().equals("t")) {
										Athlete ath1 = CompetitorFactory.resolveCompetitor(cat, keys[i].toString(), true);
										ArrayList<Integer> scores = MatchResultExporter.sumTeamScores(ath1.getRegistrationNumber(), cat.getCategoryNumber(), ath1.getName());
										if (scores.get(0)>0) yukored = ""+String.valueOf(scores.get(0)); 
										if (scores.get(1)>0) wazarired = ""+String.valueOf(scores.get(1)); 
										if (scores.get(2)>0) ipponred = ""+String.valueOf(scores.get(2));
									}
									else {
										Athlete ath1 = AthleteDao.findByName(name);
										ArrayList<Integer> scores = MatchResultExporter.sumMatchScores(ath1.getRegistrationNumber(), cat.getCategoryNumber());
										if (scores.get(0)>0) yukored = ""+String.valueOf(scores.get(0)); 
										if (scores.get(1)>0) wazarired = ""+String.valueOf(scores.get(1)); 
										if (scores.get(2)>0) ipponred = ""+String.valueOf(scores.get(2));
									}
								}
								catch (Exception e1) {
								}
								savedresults += "-->IPPON:"+ipponred+" | WAZA-ARI: "+wazarired+" | YUKO:"+yukored+"\n";
							}
						}
						catch (Exception e1) {
						}
					}
					//speichern der UNIQUE reihenfolge im Storage Objekt
					StandingsStore.saveKeys(cat, keys, pool);
				}
				else {
					// On a tie, nothing is stored for the pool unless a manual order is confirmed
					// below.
					savedresults = Translator.translate("result.eae.error.not.uniqueresult")+"\n\n";
					for (int i = 0; i < keys.length; i++) {
						int tieremove = 0;
						if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF) {
							tieremove = hmcountnamestienocunt.get(keys[i]);
						}
						savedresults += keys[i]+" -> Wins:"+String.valueOf(hmcountnameswon.get(keys[i]))+" / Ties:"+String.valueOf(hmcountnamestie.get(keys[i]))+" / Points:"+String.valueOf(hmcountnamespointscore.get(keys[i]))+" / Opponent Points:"+String.valueOf(hmcountnamespointopponent.get(keys[i]))+" / Points Difference:"+String.valueOf(hmcountnamespointsdiff.get(keys[i]))+" / Total:"+(hmcountnameswon.get(keys[i])*ScoreCalculator.getWinPoints()+(hmcountnamestie.get(keys[i])-tieremove)*ScoreCalculator.getTiePoints())+"\n";
						try {
							if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF || MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_KARATE) {
								String yukored = "0";
								String wazarired = "0";
								String ipponred = "0";
								try {
									String name = ""+keys[i];
									//hier muss der name richtig getrimmt werden sonst gibts keine daten!
									name = DisplayNameUtil.trimClubSuffix(name);
									if (cat.getTeam().equals("t")) {
										Athlete ath1 = CompetitorFactory.resolveCompetitor(cat, keys[i].toString(), true);
										ArrayList<Integer> scores = MatchResultExporter.sumTeamScores(ath1.getRegistrationNumber(), cat.getCategoryNumber(), ath1.getName());
										if (scores.get(0)>0) yukored = ""+String.valueOf(scores.get(0)); 
										if (scores.get(1)>0) wazarired = ""+String.valueOf(scores.get(1)); 
										if (scores.get(2)>0) ipponred = ""+String.valueOf(scores.get(2));
									}
									else {
										Athlete ath1 = AthleteDao.findByName(name);
										ArrayList<Integer> scores = MatchResultExporter.sumMatchScores(ath1.getRegistrationNumber(), cat.getCategoryNumber());
										if (scores.get(0)>0) yukored = ""+String.valueOf(scores.get(0)); 
										if (scores.get(1)>0) wazarired = ""+String.valueOf(scores.get(1)); 
										if (scores.get(2)>0) ipponred = ""+String.valueOf(scores.get(2));
									}
								}
								catch (Exception e1) {
								}
								savedresults += "-->IPPON:"+ipponred+" | WAZA-ARI: "+wazarired+" | YUKO:"+yukored+"\n";
							}
						}
						catch (Exception e1) {
						}
					}
				}
			}
			//eigenes wertungssystem für sportart 16
			else {
				if (saveresults) {
					for (int i = 0; i < keys.length; i++) {
						savedresults += ((i+1)+Translator.translate("general.place")+": "+keys[i]+" -> Wins:"+String.valueOf(hmcountnameswon.get(keys[i]))+" / Classification Points:"+String.valueOf(hmcountnamesscoreother.get(keys[i]))+" / VFA:"+String.valueOf(hmcountnamesscoreother2.get(keys[i]))+" / VSU:"+String.valueOf(hmcountnamesscoreother3.get(keys[i]))+" / Techncial Points:"+String.valueOf(hmcountnamespointscore.get(keys[i]))+" / Technical Opponent Points:"+String.valueOf(hmcountnamespointopponent.get(keys[i])))+"\n";

					}
					//speichern der UNIQUE reihenfolge im Storage Objekt
					StandingsStore.saveKeys(cat, keys, pool);
				}
				else {
					savedresults = Translator.translate("result.eae.error.not.uniqueresult")+"\n\n";
					for (int i = 0; i < keys.length; i++) {
						savedresults += keys[i]+" -> Wins:"+String.valueOf(hmcountnameswon.get(keys[i]))+" / Classification Points:"+String.valueOf(hmcountnamesscoreother.get(keys[i]))+" / VFA:"+String.valueOf(hmcountnamesscoreother2.get(keys[i]))+" / VSU:"+String.valueOf(hmcountnamesscoreother3.get(keys[i]))+" / Techncial Points:"+String.valueOf(hmcountnamespointscore.get(keys[i]))+" / Technical Opponent Points:"+String.valueOf(hmcountnamespointopponent.get(keys[i]))+"\n";
					}
				}
			}
			// Same manual ordering as in rankAndSaveStandings, except that a valid rearrangement
			// is also written to StandingsStore at once, replacing the stored automatic order.
			if (AppSettings.getSystemMode().equals("0") && DeleteDataDialog.confirm(Translator.translate("Manually set the order of the final Standing?"), Translator.translate("general.attention"), this)==0)
			{
				SortableEntryList msfspdd = new SortableEntryList(new Vector<>(Arrays.asList(keys)));

				JPanel pdrop = new JPanel();
				pdrop.setLayout(new BorderLayout());
				pdrop.add(new JLabel("Please define the final order by drag and drop of the entries"));
				pdrop.add(new JScrollPane(msfspdd), BorderLayout.CENTER);

				int response = JOptionPane.showConfirmDialog(null, pdrop, "Final Order", JOptionPane.OK_CANCEL_OPTION);

				if (response == JOptionPane.OK_OPTION) {

					saveresults = true;

					// Only the first two entries are validated, because they are the ones passed
					// on to the next stage.
					String index1str = (String)msfspdd.getEntries().getElementAt(0);
					String index2str = (String)msfspdd.getEntries().getElementAt(1);
					int index1 = ArrayUtils.indexOf(keys ,index1str);
					int index2 = ArrayUtils.indexOf(keys ,index2str);

					if (index1 > -1 && index2 > -1){
						Object[] keysnew = msfspdd.getEntries().toArray();

						for (int i = 0; i < keys.length; i++) {
							keys[i]=keysnew[i];

						}

						//speichern der UNIQUE reihenfolge im Storage Objekt
						StandingsStore.saveKeys(cat, msfspdd.getEntries().toArray(), pool);
					}
					else{
						new MessageDialog(Translator.translate("results.enter.manually.worldgamesmode.select.two.error"));
					}


				}
			}
			// keys[0] and keys[1] become the pool's first and second. They are the rearranged
			// entries if the user confirmed a manual order.
			if (saveresults) {
				Athlete ath = CompetitorFactory.resolveCompetitor(cat, keys[0].toString(), true);
				Athlete ath2 = CompetitorFactory.resolveCompetitor(cat, keys[1].toString(), true);

				// Under flags 3 and 4, the two go into a final category, and no places are written
				// here.
				if (catevent.getRankingFlag()==3 || catevent.getRankingFlag()==4) {
					FinalDrawCreator.createFinalCategory(cat, ath, ath2, pool, catevent);
				}
				else {
					// Seeding happens before any place rows are written, and it uses the same top
					// two whatever the pool count.
					PoolSeeder.seedWinners(cat, ath, ath2, pool, catevent);

					// The pool count is read from the result data only. With one pool, the third
					// and fourth entries take places 3 and 4. With two pools, the third takes 5 +
					// (pool - 1) and the fourth takes 7 + (pool - 1), so pool "1" fills 5 and 7,
					// and pool "2" fills 6 and 8. With three or more pools, nothing beyond the top
					// two is written.
					int pools = ResultQueries2.countPools(cat, EventData.getInstance().getNumber());
					if (pools == 1) {
						// The competitor's old result and the place's old holder are both removed
						// before the insert, so neither ends up duplicated.
						Athlete aththird = CompetitorFactory.resolveCompetitor(cat, keys[2].toString(), true);
						if (cat.getTeam().equals("t")) {
							ResultQueries.deleteAthleteResult(cat, aththird.getName());
						}
						else {
							ResultQueries.deleteAthleteResult(cat, ""+aththird.getRegistrationNumber());
						}
						ResultQueries.deletePlaceResult(cat, 3);
						ResultQueries.insertResult(cat, aththird, 3, 0);
						// eaemode 4 also needs a fourth entry; with fewer than four keys,
						// resolving keys[3] throws, and nothing catches it here.
						if (eaemode == 4) {
							Athlete athfourth = CompetitorFactory.resolveCompetitor(cat, keys[3].toString(), true);
							if (cat.getTeam().equals("t")) {
								ResultQueries.deleteAthleteResult(cat, athfourth.getName());
							}
							else {
								ResultQueries.deleteAthleteResult(cat, ""+athfourth.getRegistrationNumber());
							}
							ResultQueries.deletePlaceResult(cat, 4);
							ResultQueries.insertResult(cat, athfourth, 4, 0);
						}
					}
					// This condition holds only when there are exactly two pools.
					if (pools > 1 && pools < 3) {
						Athlete aththird = CompetitorFactory.resolveCompetitor(cat, keys[2].toString(), true);
						if (cat.getTeam().equals("t")) {
							ResultQueries.deleteAthleteResult(cat, aththird.getName());
						}
						else {
							ResultQueries.deleteAthleteResult(cat, ""+aththird.getRegistrationNumber());
						}
						// Each pool gets its own place slot, so the two pools' third-placed
						// competitors do not overwrite each other.
						ResultQueries.deletePlaceResult(cat, 5 + (poolint-1));
						ResultQueries.insertResult(cat, aththird, 5 + (poolint-1), 0);
						if (eaemode == 4) {
							Athlete athfourth = CompetitorFactory.resolveCompetitor(cat, keys[3].toString(), true);
							if (cat.getTeam().equals("t")) {
								ResultQueries.deleteAthleteResult(cat, athfourth.getName());
							}
							else {
								ResultQueries.deleteAthleteResult(cat, ""+athfourth.getRegistrationNumber());
							}
							ResultQueries.deletePlaceResult(cat, 7 + (poolint-1));
							ResultQueries.insertResult(cat, athfourth, 7 + (poolint-1), 0);
						}
					}
				}
			}
		}
	}

	/**
	 * Pool save that ranks with computeRanking instead of the eaemode-aware ranking. The summary
	 * total counts every tie, with no WKF correction. The fourth place is written whenever the
	 * pool has more than three entries, instead of depending on eaemode.
	 */
	@SuppressWarnings("unchecked")
	/**
	 * Ermittelt den Endstand eines Pools und speichert die Platzierungen, optional in manuell festgelegter Reihenfolge
	 */
	public void saveStandingsWithPoolBasic(CategoryInfo cat, String[] Vorname, String[] Nachname, int[] fieldpos, HashMap<String, Integer> points, int[] x1, int[] y1, String pool, CompetitionSettings catevent, HashMap<String, String> wintype) {
		int poolint = Integer.parseInt(pool);
		boolean proceed = true;

		if (proceed) {
			Map<String, Integer> hmcountnames = new TreeMap<String, Integer>();
			//gewonnenen kämfe
			Map<String, Integer> hmcountnameswon = new TreeMap<String, Integer>();
			//gesamt punkte
			Map<String, Integer> hmcountnamespointscore = new TreeMap<String, Integer>();
			//gesamt punkte gegner
			Map<String, Integer> hmcountnamespointopponent = new TreeMap<String, Integer>();
			Map<String, Integer> hmcountnamesscoreother = new TreeMap<String, Integer>();
			Map<String, Integer> hmcountnamesscoreother2 = new TreeMap<String, Integer>();
			Map<String, Integer> hmcountnamesscoreother3 = new TreeMap<String, Integer>();
			//gesamt unentschieden
			Map<String, Integer> hmcountnamestie = new TreeMap<String, Integer>();
			//gesamt punkte differenz
			Map<String, Integer> hmcountnamespointsdiff = new TreeMap<String, Integer>();
			Map<String, ArrayList<String>> hmcountnameswinagainst = new TreeMap<String, ArrayList<String>>();
			Map<String, Integer> hmcountnamestienocunt = new TreeMap<String, Integer>();

			// Same maps and arrays as in saveStandingsWithPool, minus eaemode.
			Map<String, Integer> hmcountnamessort = StandingsCalculator.computeRanking(hmcountnames, hmcountnameswon, hmcountnamespointscore, hmcountnamespointopponent, hmcountnamesscoreother, hmcountnamesscoreother2, hmcountnamesscoreother3, hmcountnamestie, hmcountnamespointsdiff, hmcountnameswinagainst, hmcountnamestienocunt, cat, Vorname, Nachname, fieldpos, points, x1, y1, wintype);

			Object[] values = hmcountnamessort.values().toArray();
			boolean saveresults = true;
			// The same flag-dependent tie rule as saveStandingsWithPool: flags 2, 3 and 29 compare
			// only the top two values.
			if (catevent.getRankingFlag()==2 || catevent.getRankingFlag()==3 || catevent.getRankingFlag()==29) {
				if (values[0].equals(values[1])) {
					saveresults = false;
				}
			}
			else {
				if (values[0].equals(values[1])) {
					saveresults = false;
				}
				if (values[1].equals(values[2])) {
					saveresults = false;
				}
			}


			String savedresults = Translator.translate("results.saved.list")+"\n\n";
			Object[] keys = hmcountnamessort.keySet().toArray();

			//normales wertungssystem
			if (MainFrame.getInstance().getSelectedSportdart()!=AppConstants.SPORT_ID_WRESTLING) {
				if (saveresults) {
					for (int i = 0; i < keys.length; i++) {
						// The total here has no WKF tie correction: wins * win points + ties * tie
						// points. For example, 2 wins and 1 tie, with win points 2 and tie points
						// 1, give 5.
						savedresults += ((i+1)+Translator.translate("general.place")+": "+keys[i]+" -> Wins:"+String.valueOf(hmcountnameswon.get(keys[i]))+" / Ties:"+String.valueOf(hmcountnamestie.get(keys[i]))+" / Points:"+String.valueOf(hmcountnamespointscore.get(keys[i]))+" / Opponent Points:"+String.valueOf(hmcountnamespointopponent.get(keys[i]))+" / Points Difference:"+String.valueOf(hmcountnamespointsdiff.get(keys[i]))+" / Total:"+(hmcountnameswon.get(keys[i])*ScoreCalculator.getWinPoints()+hmcountnamestie.get(keys[i])*ScoreCalculator.getTiePoints()))+"\n";
						try {
							if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF || MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_KARATE) {
								String yukored = "0";
								String wazarired = "0";
								String ipponred = "0";
								try {
									String name = ""+keys[i];
									//hier muss der name richtig getrimmt werden sonst gibts keine daten!
									name = DisplayNameUtil.trimClubSuffix(name);
									if (cat.getTeam().equals("t")) {
										Athlete ath1 = CompetitorFactory.resolveCompetitor(cat, keys[i].toString(), true);
										ArrayList<Integer> scores = MatchResultExporter.sumTeamScores(ath1.getRegistrationNumber(), cat.getCategoryNumber(), ath1.getName());
										if (scores.get(0)>0) yukored = ""+String.valueOf(scores.get(0)); 
										if (scores.get(1)>0) wazarired = ""+String.valueOf(scores.get(1)); 
										if (scores.get(2)>0) ipponred = ""+String.valueOf(scores.get(2));
									}
									else {
										Athlete ath1 = AthleteDao.findByName(name);
										ArrayList<Integer> scores = MatchResultExporter.sumMatchScores(ath1.getRegistrationNumber(), cat.getCategoryNumber());
										if (scores.get(0)>0) yukored = ""+String.valueOf(scores.get(0)); 
										if (scores.get(1)>0) wazarired = ""+String.valueOf(scores.get(1)); 
										if (scores.get(2)>0) ipponred = ""+String.valueOf(scores.get(2));
									}
								}
								catch (Exception e1) {
								}
								savedresults += "-->IPPON:"+ipponred+" | WAZA-ARI: "+wazarired+" | YUKO:"+yukored+"\n";
							}
						}
						catch (Exception e1) {
						}
					}
					//speichern der UNIQUE reihenfolge im Storage Objekt
					StandingsStore.saveKeys(cat, keys, pool);
				}
				else {
					savedresults = Translator.translate("result.eae.error.not.uniqueresult")+"\n\n";
					for (int i = 0; i < keys.length; i++) {
						savedresults += keys[i]+" -> Wins:"+String.valueOf(hmcountnameswon.get(keys[i]))+" / Ties:"+String.valueOf(hmcountnamestie.get(keys[i]))+" / Points:"+String.valueOf(hmcountnamespointscore.get(keys[i]))+" / Opponent Points:"+String.valueOf(hmcountnamespointopponent.get(keys[i]))+" / Points Difference:"+String.valueOf(hmcountnamespointsdiff.get(keys[i]))+" / Total:"+(hmcountnameswon.get(keys[i])*ScoreCalculator.getWinPoints()+hmcountnamestie.get(keys[i])*ScoreCalculator.getTiePoints())+"\n";
						try {
							if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF || MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_KARATE) {
								String yukored = "0";
								String wazarired = "0";
								String ipponred = "0";
								try {
									String name = ""+keys[i];
									//hier muss der name richtig getrimmt werden sonst gibts keine daten!
									name = DisplayNameUtil.trimClubSuffix(name);
									if (cat.getTeam().equals("t")) {
										Athlete ath1 = CompetitorFactory.resolveCompetitor(cat, keys[i].toString(), true);
										ArrayList<Integer> scores = MatchResultExporter.sumTeamScores(ath1.getRegistrationNumber(), cat.getCategoryNumber(), ath1.getName());
										if (scores.get(0)>0) yukored = ""+String.valueOf(scores.get(0)); 
										if (scores.get(1)>0) wazarired = ""+String.valueOf(scores.get(1)); 
										if (scores.get(2)>0) ipponred = ""+String.valueOf(scores.get(2));
									}
									else {
										Athlete ath1 = AthleteDao.findByName(name);
										ArrayList<Integer> scores = MatchResultExporter.sumMatchScores(ath1.getRegistrationNumber(), cat.getCategoryNumber());
										if (scores.get(0)>0) yukored = ""+String.valueOf(scores.get(0)); 
										if (scores.get(1)>0) wazarired = ""+String.valueOf(scores.get(1)); 
										if (scores.get(2)>0) ipponred = ""+String.valueOf(scores.get(2));
									}
								}
								catch (Exception e1) {
								}
								savedresults += "-->IPPON:"+ipponred+" | WAZA-ARI: "+wazarired+" | YUKO:"+yukored+"\n";
							}
						}
						catch (Exception e1) {
						}
					}
				}
			}
			//eigenes wertungssystem für sportart 16
			else {
				if (saveresults) {
					for (int i = 0; i < keys.length; i++) {
						savedresults += ((i+1)+Translator.translate("general.place")+": "+keys[i]+" -> Wins:"+String.valueOf(hmcountnameswon.get(keys[i]))+" / Classification Points:"+String.valueOf(hmcountnamesscoreother.get(keys[i]))+" / VFA:"+String.valueOf(hmcountnamesscoreother2.get(keys[i]))+" / VSU:"+String.valueOf(hmcountnamesscoreother3.get(keys[i]))+" / Techncial Points:"+String.valueOf(hmcountnamespointscore.get(keys[i]))+" / Technical Opponent Points:"+String.valueOf(hmcountnamespointopponent.get(keys[i])))+"\n";

					}
					//speichern der UNIQUE reihenfolge im Storage Objekt
					StandingsStore.saveKeys(cat, keys, pool);
				}
				else {
					savedresults = Translator.translate("result.eae.error.not.uniqueresult")+"\n\n";
					for (int i = 0; i < keys.length; i++) {
						savedresults += keys[i]+" -> Wins:"+String.valueOf(hmcountnameswon.get(keys[i]))+" / Classification Points:"+String.valueOf(hmcountnamesscoreother.get(keys[i]))+" / VFA:"+String.valueOf(hmcountnamesscoreother2.get(keys[i]))+" / VSU:"+String.valueOf(hmcountnamesscoreother3.get(keys[i]))+" / Techncial Points:"+String.valueOf(hmcountnamespointscore.get(keys[i]))+" / Technical Opponent Points:"+String.valueOf(hmcountnamespointopponent.get(keys[i]))+"\n";
					}
				}
			}
			// Manual ordering works as in saveStandingsWithPool; a valid rearrangement replaces
			// the stored pool order.
			if (AppSettings.getSystemMode().equals("0") && DeleteDataDialog.confirm(Translator.translate("Manually set the order of the final Standing?"), Translator.translate("general.attention"), this)==0)
			{
				SortableEntryList msfspdd = new SortableEntryList(new Vector<>(Arrays.asList(keys)));

				JPanel pdrop = new JPanel();
				pdrop.setLayout(new BorderLayout());
				pdrop.add(new JLabel("Please define the final order by drag and drop of the entries"));
				pdrop.add(new JScrollPane(msfspdd), BorderLayout.CENTER);

				int response = JOptionPane.showConfirmDialog(null, pdrop, "Final Order", JOptionPane.OK_CANCEL_OPTION);

				if (response == JOptionPane.OK_OPTION) {

					saveresults = true;

					String index1str = (String)msfspdd.getEntries().getElementAt(0);
					String index2str = (String)msfspdd.getEntries().getElementAt(1);
					int index1 = ArrayUtils.indexOf(keys ,index1str);
					int index2 = ArrayUtils.indexOf(keys ,index2str);

					if (index1 > -1 && index2 > -1){
						Object[] keysnew = msfspdd.getEntries().toArray();

						for (int i = 0; i < keys.length; i++) {
							keys[i]=keysnew[i];

						}

						//speichern der UNIQUE reihenfolge im Storage Objekt
						StandingsStore.saveKeys(cat, msfspdd.getEntries().toArray(), pool);
					}
					else{
						new MessageDialog(Translator.translate("results.enter.manually.worldgamesmode.select.two.error"));
					}


				}
			}
			// From here the flow matches saveStandingsWithPool, including the flag 3 and 4 split
			// and the offsets for two pools.
			if (saveresults) {
				Athlete ath = CompetitorFactory.resolveCompetitor(cat, keys[0].toString(), true);
				Athlete ath2 = CompetitorFactory.resolveCompetitor(cat, keys[1].toString(), true);

				if (catevent.getRankingFlag()==3 || catevent.getRankingFlag()==4) {
					FinalDrawCreator.createFinalCategory(cat, ath, ath2, pool, catevent);
				}
				else {
					PoolSeeder.seedWinners(cat, ath, ath2, pool, catevent);

					int pools = ResultQueries2.countPools(cat, EventData.getInstance().getNumber());
					// With one pool, place 3 is written unconditionally, so the pool needs at
					// least three entries here.
					if (pools == 1) {
						Athlete aththird = CompetitorFactory.resolveCompetitor(cat, keys[2].toString(), true);
						if (cat.getTeam().equals("t")) {
							ResultQueries.deleteAthleteResult(cat, aththird.getName());
						}
						else {
							ResultQueries.deleteAthleteResult(cat, ""+aththird.getRegistrationNumber());
						}
						ResultQueries.deletePlaceResult(cat, 3);
						ResultQueries.insertResult(cat, aththird, 3, 0);
						// a pool of three has no fourth place
						if (keys.length > 3) {
							Athlete athfourth = CompetitorFactory.resolveCompetitor(cat, keys[3].toString(), true);
							if (cat.getTeam().equals("t")) {
								ResultQueries.deleteAthleteResult(cat, athfourth.getName());
							}
							else {
								ResultQueries.deleteAthleteResult(cat, ""+athfourth.getRegistrationNumber());
							}
							ResultQueries.deletePlaceResult(cat, 4);
							ResultQueries.insertResult(cat, athfourth, 4, 0);
						}
					}
					// Two pools: the same offset scheme as saveStandingsWithPool, so pool "2"
					// writes places 6 and 8.
					if (pools > 1 && pools < 3) {
						Athlete aththird = CompetitorFactory.resolveCompetitor(cat, keys[2].toString(), true);
						if (cat.getTeam().equals("t")) {
							ResultQueries.deleteAthleteResult(cat, aththird.getName());
						}
						else {
							ResultQueries.deleteAthleteResult(cat, ""+aththird.getRegistrationNumber());
						}
						ResultQueries.deletePlaceResult(cat, 5 + (poolint-1));
						ResultQueries.insertResult(cat, aththird, 5 + (poolint-1), 0);
						// Without a fourth entry, the fourth-place slot of this pool keeps
						// whatever it held before.
						if (keys.length > 3) {
							Athlete athfourth = CompetitorFactory.resolveCompetitor(cat, keys[3].toString(), true);
							if (cat.getTeam().equals("t")) {
								ResultQueries.deleteAthleteResult(cat, athfourth.getName());
							}
							else {
								ResultQueries.deleteAthleteResult(cat, ""+athfourth.getRegistrationNumber());
							}
							ResultQueries.deletePlaceResult(cat, 7 + (poolint-1));
							ResultQueries.insertResult(cat, athfourth, 7 + (poolint-1), 0);
						}
					}
				}
			}
		}
	}

	/**
	 * Pool variant of assignTwoPlaces. If the entry at index holds position count, its final
	 * opponent is found with the same backward search of up to three positions. The two are passed
	 * to FinalDrawCreator (ranking flags 3 and 4) or PoolSeeder and stored as the pool's order. No
	 * result rows are deleted or inserted, and the pool count is not checked. Any other position
	 * reports a non-unique result and offers a manual order.
	 */
	@SuppressWarnings("unused")
	/**
	 * Weist die Plätze 1 und 2 eines Pools zu
	 */
	public void assignTwoPlacesWithPool(CategoryInfo cat, String[] Vorname, String[] Nachname, int[] fieldpos, int index, int count, String pool, CompetitionSettings catevent) {
		
		// The winner is the entry at the highest field position, count; the opponent search below
		// uses the same rules as in assignTwoPlaces.
		if (fieldpos[index] == count) {
				String savedresults = Translator.translate("results.saved.list")+"\n";
				Athlete athfirst = CompetitorFactory.resolveCompetitor(cat, Vorname[index]+" "+Nachname[index], true);

				//sucht bis zu 3 positionen rückwärts nach dem finalgegner
				boolean found = false;
				// The search starts one position below the winner; a position that holds the
				// winner again is skipped, for at most three positions in total.
				int searchfor = fieldpos[index] - 1;
				boolean foundsearchfor = false;
				int foundindex = 0;
				int rounds = 0;
				int maxrounds = 3;
				while (!found && rounds < maxrounds) {
					for (int i = 0; i < fieldpos.length; i++) {
						if (fieldpos[i] == searchfor) {
							foundsearchfor = true; 
							if ((Vorname[i]+Nachname[i]).equals(Vorname[index]+Nachname[index])) {
								searchfor--;
				    			break;
							}
							foundindex = i;
							found = true;
							break;
						}
					}
					rounds++;
					if (!foundsearchfor) {
						break;
					}
				}
				
				// Without an opponent, the user is told, and nothing is seeded or stored.
				if (found) {
					Athlete athsecond = CompetitorFactory.resolveCompetitor(cat, Vorname[foundindex]+" "+Nachname[foundindex], true); 
					savedresults += ("1"+Translator.translate("general.place")+": "+athfirst.getName())+"\n";
					savedresults += ("2"+Translator.translate("general.place")+": "+athsecond.getName())+"\n";

					// Flags 3 and 4 build the final category; every other flag seeds the two
					// winners through PoolSeeder.
					if (catevent.getRankingFlag()==3 || catevent.getRankingFlag()==4) {
						FinalDrawCreator.createFinalCategory(cat, athfirst, athsecond, pool, catevent);
					}
					else {
						PoolSeeder.seedWinners(cat, athfirst, athsecond, pool, catevent);
					}

					// Only the two names are stored, winner first, and they become the pool order
					// that buildStandingsHtml shows.
					StandingsStore.saveKeys(cat, new Object[] {athfirst.getName(), athsecond.getName()}, pool);
				}
				else {
					new MessageDialog(Translator.translate("result.auto.error.get2place"));
				}
		}
		else {
			// This message appears for every call where the entry is not at position count, before
			// the manual order is offered.
			new MessageDialog(Translator.translate("result.eae.error.not.uniqueresult"));
			if (AppSettings.getSystemMode().equals("0") && DeleteDataDialog.confirm(Translator.translate("Manually set the order of the final Standing?"), Translator.translate("general.attention"), this)==0)
			{
				// The manual list is built from first names only. The chosen top two are mapped
				// back by looking up their first names in Vorname, and the full names are rebuilt
				// from the same indexes of Vorname and Nachname.
				SortableEntryList msfspdd = new SortableEntryList(new Vector<>(Arrays.asList(Vorname)));

				JPanel pdrop = new JPanel();
				pdrop.setLayout(new BorderLayout());
				pdrop.add(new JLabel("Please define the final order by drag and drop of the entries"));
				pdrop.add(new JScrollPane(msfspdd), BorderLayout.CENTER);

				int response = JOptionPane.showConfirmDialog(null, pdrop, "Final Order", JOptionPane.OK_CANCEL_OPTION);

				if (response == JOptionPane.OK_OPTION) {
					// The first two list entries decide first and second place; the rest of the
					// list is stored as given.
					String index1str = (String)msfspdd.getEntries().getElementAt(0);
					String index2str = (String)msfspdd.getEntries().getElementAt(1);
					int index1 = ArrayUtils.indexOf((Object[]) Vorname ,index1str);
					int index2 = ArrayUtils.indexOf((Object[]) Vorname ,index2str);

					if (index1 > -1 && index2 > -1){

						String savedresults = Translator.translate("results.saved.list")+"\n";
						// Both competitors are resolved from "first last", built from the index
						// found for each first name.
						Athlete athfirst = CompetitorFactory.resolveCompetitor(cat, Vorname[index1]+" "+Nachname[index1], true);
						Athlete athsecond = CompetitorFactory.resolveCompetitor(cat, Vorname[index2]+" "+Nachname[index2], true);
						savedresults += ("1"+Translator.translate("general.place")+": "+athfirst.getName())+"\n";
						savedresults += ("2"+Translator.translate("general.place")+": "+athsecond.getName())+"\n";

						if (catevent.getRankingFlag()==3 || catevent.getRankingFlag()==4) {
							FinalDrawCreator.createFinalCategory(cat, athfirst, athsecond, pool, catevent);
						}
						else {
							PoolSeeder.seedWinners(cat, athfirst, athsecond, pool, catevent);
						}

						// The stored pool order is the whole rearranged list of first names, not
						// full names.
						StandingsStore.saveKeys(cat, msfspdd.getEntries().toArray(), pool);
					}
					else{
						new MessageDialog(Translator.translate("results.enter.manually.worldgamesmode.select.two.error"));
					}

				}
			}
		}
	}

	
	/**
	 * Überträgt die beiden Kämpfer der Begegnung in die Kampfanzeige
	 */
	public void drawFightRecord(Athlete ath1, Athlete ath2, CategoryInfo cat, ScoreListener drawrecord, int ath1x, int ath1y, int ath2x, int ath2y, int tarx, int tary, String matchid) {
		// clearMatch runs first. The category, numbers, names, clubs, nations and scores are then
		// all set from this pairing.
		MainFrame.getInstance().getKatappMatch().clearMatch();
		MainFrame.getInstance().getKatappMatch().setCategoryName(cat.getCategoryName());
		// Competitor numbers: for individuals with the show-numbers setting on, a registered
		// competitor (number > 0) shows the number cached for its name, which must parse as an
		// int. Otherwise, and for every team, the registration number itself is shown.
		if (!cat.getTeam().equals("t") && AppSettings.getShowCompNumbers().equals("true")) {
			if (ath1.getRegistrationNumber()>0) {
				// Integer.parseInt throws NumberFormatException if the cached value for the name
				// is missing or not numeric; nothing catches it here.
				MainFrame.getInstance().getKatappMatch().setFirstCompetitorNumber(Integer.parseInt(CompetitorNumberCache.lookupNumber(ath1.getName())));
			}
			else {
				MainFrame.getInstance().getKatappMatch().setFirstCompetitorNumber(ath1.getRegistrationNumber());										
			}
			if (ath2.getRegistrationNumber()>0) {
				MainFrame.getInstance().getKatappMatch().setSecondCompetitorNumber(Integer.parseInt(CompetitorNumberCache.lookupNumber(ath2.getName())));
			}
			else {
				MainFrame.getInstance().getKatappMatch().setSecondCompetitorNumber(ath2.getRegistrationNumber());										
			}
		}
		else {
			MainFrame.getInstance().getKatappMatch().setFirstCompetitorNumber(ath1.getRegistrationNumber());					
			MainFrame.getInstance().getKatappMatch().setSecondCompetitorNumber(ath2.getRegistrationNumber());					
		}
		MainFrame.getInstance().getKatappMatch().setFirstCompetitorName(ath1.getName());								
		MainFrame.getInstance().getKatappMatch().setSecondCompetitorName(ath2.getName());								

		// Club and nation start as newly built objects and are looked up only for registered
		// competitors, so an unregistered competitor shows whatever a new Club and Country return.
		Club veraka = new Club();
		Country nataka = new Country();
		Club verao = new Club();
		Country natao = new Country();
		// The nation is found through the club's nation id, so it follows the club record rather
		// than the competitor.
		if (ath1.getRegistrationNumber()>0) {
			veraka = ClubQueries.findClubByNumber(ath1.getClubNumber());
			nataka = NationDao.findNationById(veraka.getNationId());
		}
		if (ath2.getRegistrationNumber()>0) {
			verao = ClubQueries.findClubByNumber(ath2.getClubNumber());
			natao = NationDao.findNationById(verao.getNationId());
		}
		MainFrame.getInstance().getKatappMatch().setFirstCompetitorClub(veraka.getName());												
		MainFrame.getInstance().getKatappMatch().setFirstCompetitorNation(nataka.getShortName());
		MainFrame.getInstance().getKatappMatch().setSecondCompetitorClub(verao.getName());												
		MainFrame.getInstance().getKatappMatch().setSecondCompetitorNation(natao.getShortName());
		// Both scores are shown as "-" when the pairing is loaded into the match display.
		MainFrame.getInstance().getKatappMatch().setFirstCompetitorScore("-");
		MainFrame.getInstance().getKatappMatch().setSecondCompetitorScore("-");
	}
	
}
