/*
 * A Swing panel base for a double-elimination bracket that turns its own painting into images,
 * routes match opening to one of two window sets, saves draws and writes final placings. The five
 * parallel arrays hold a snapshot of the last applied draw, and applyDraw compares each new draw
 * against them once singleUserMode has been switched off by the first save. The ranking methods
 * walk a SearchTree level by level, always calling clearNodes, setStopSearch(false) and
 * collectLevel before reading getNodes. findUnplacedIndex maps each node key to a draw entry, and
 * a results list of placed names keeps one name from being placed twice.
 */
package org.belrerio.set.mode.doubleelimination.bracket;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JPanel;

import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.config.PlaceTables;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.extension.display.MatchDisplayUpdater;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.doubleelimination.EliminationEntryWriter;
import org.belrerio.set.mode.elimination.auslosung.zoom.ZoomFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.patternmatch2.PatternSelector;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.showfight.FightWindows;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.image.ImageUtils3;

/**
 * Subclasses supply the actual bracket, and every image made here is whatever paint draws for the
 * concrete subclass at its current size.
 */
public abstract class AuslosungBase extends JPanel {

	private static final long serialVersionUID = 8778430396860761346L;
	/**
	 * Created on the first successful preview and reused by later ones, so its title is fixed by
	 * the first call.
	 */
	private ZoomFrame previewFrame;
	public boolean autoSave = true;
	/**
	 * Parallel to fieldPositions, xPositions and yPositions: index i in all five describes one
	 * entry of the last applied draw. They stay null until a setter or applyDraw fills them.
	 */
	public String[] firstNames,lastNames;
	public int[] fieldPositions;
	public int[] xPositions;
	public int[] yPositions;
	/**
	 * True until applyDraw has inserted a full pool once; after that, applyDraw writes only the
	 * differences.
	 */
	public boolean singleUserMode = true;
	/**
	 * Value 2 makes drawMatch open pattern windows directly; any other value goes to FightWindows.
	 */
	private int showMode = 1;
	
	public boolean hasChanges = false;
	/** Set when a pair of this record was opened from outside (match caller, scoring interfaces). */
	public boolean highlight = false;

	/**
	 * The image starts all black as TYPE_INT_RGB, so it is filled white first and any area that
	 * paint leaves untouched shows white. A zero width or height makes the BufferedImage
	 * constructor throw.
	 */
	private BufferedImage createScreenshot() {
		int w = getWidth();
		int h = getHeight();
		int type = BufferedImage.TYPE_INT_RGB;
		BufferedImage image = new BufferedImage(w, h, type);
		Graphics2D g2 = image.createGraphics();
		g2.setColor(Color.white);
		g2.fillRect(0,0,w,h);
		paint(g2);
		g2.dispose();
		return image;
	}

	/**
	 * Reconfigures the shared MainFrame file chooser for a directory-only save dialog, and those
	 * settings stay on the chooser afterwards. The file name is kat plus "-img." plus ext, e.g.
	 * kat "U12" and ext "png" give "U12-img.png". Backslashes in the chosen directory become
	 * forward slashes.
	 */
	public void exportImage(String ext,String kat) {
		MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
		MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.SAVE_DIALOG);
		if(MainFrame.getInstance().getFileChooser().showDialog(AuslosungBase.this, null) == JFileChooser.APPROVE_OPTION){
			ImageUtils3.saveImage(createScreenshot(), ext, MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),kat+"-img."+ext);
		}
	}

	/**
	 * Paints the whole panel, then crops the requested rectangle. A rectangle reaching outside the
	 * panel makes getSubimage throw, and the empty catch means nothing is shown in that case.
	 */
	public void showPreview(int x,int y,int width, int height,String title) {
		try {
			int w = getWidth();
			int h = getHeight();
			int type = BufferedImage.TYPE_INT_RGB;
			BufferedImage screen = new BufferedImage(w, h, type);
			Graphics2D g2 = screen.createGraphics();
			g2.setColor(Color.white);
			g2.fillRect(0,0,w,h);
			paint(g2);
			// getSubimage shares pixel data with the full image, so the crop keeps the pixels
			// painted above.
			screen = screen.getSubimage(x, y, width, height);
			// On later calls the existing frame gets the new image and is made visible again if it
			// was hidden. The title argument is then ignored.
			if(previewFrame == null)
				previewFrame = new ZoomFrame(title,screen);
			else{
				previewFrame.updateImage(screen);
				if(!previewFrame.isVisible())
					previewFrame.setVisible(true);
			}
			g2.dispose();
		}catch(Exception e1) {
		}
	}

	/**
	 * Only the window set differs between the two branches; all arguments are passed through
	 * unchanged.
	 */
	public void drawMatch(Athlete athaka,Athlete athao,CategoryInfo cat,ScoreListener mitschrift,int akax,int akay,int aox,int aoy,int xrel,int yrel,String matchid) {
		if(showMode != 2){
			FightWindows.showFights(athaka,athao,cat,mitschrift,akax,akay,aox,aoy,xrel,yrel,matchid);
		}else{
			drawMatchDirect(athaka,athao,cat,mitschrift,akax,akay,aox,aoy,xrel,yrel,matchid);
		}
	}

	public void drawMatchDirect(Athlete athaka,Athlete athao,CategoryInfo cat,ScoreListener mitschrift,int akax,int akay,int aox,int aoy,int xrel,int yrel,String matchid) {
		PatternSelector.openPatternWindows(athaka,athao,cat,mitschrift,akax,akay,aox,aoy,xrel,yrel,matchid);
	}

	public boolean getAutoSave() {
		return autoSave;
	}

	/**Set auto save after each edit action*/
	public void setAutoSave(boolean autosave) {
		this.autoSave = autosave;
	}

	/**
	 * Fewer than two first names shows an error dialog and writes nothing. In single user mode the
	 * whole pool is inserted and the mode flips to multi user. In multi user mode only changed or
	 * new entries are written. In both modes the snapshot is then replaced by copies of the
	 * incoming arrays.
	 */
	public void applyDraw(CategoryInfo cat,String[] Vorname,String[] NachName,int[] fieldpos,int[] x1,int[] y1,String Pool,int type){
		if(Vorname.length < 2) {
			new MessageDialog(Translator.translate("draw.error.lessstarter"));
		}else{
			try {
				if(!singleUserMode){
					// With no snapshot yet, the incoming draw becomes its own baseline, so the
					// comparison below finds no differences for these entries.
					if(firstNames == null) {
						setFirstNames(Vorname);
						setLastNames(NachName);
						setFieldPositions(fieldpos);
						setXPositions(x1);
						setYPositions(y1);
					}
					// Example: the last draw had 8 entries and this one has 10. Indices 0 to 7 are
					// compared, and 8 and 9 go to the insert loop. With 6 entries against 8, the
					// old entries 6 and 7 get no write here, but the snapshot below shrinks to 6.
					// All five incoming arrays must be as long as Vorname.
					int known = Math.min(Vorname.length, firstNames.length);
					for(int i = 0; i < known; i++) {
						// Only entries that differ from the last applied draw in name, field
						// position or coordinates are rewritten. Each one is replaced using its
						// old values as the match key, so untouched entries cause no writes.
						// Entries beyond the last applied draw are inserted below instead.
						if(	!firstNames[i].equals(Vorname[i]) ||
							!lastNames[i].equals(NachName[i]) ||
							fieldpos[i] != fieldPositions[i] ||
							x1[i] != xPositions[i] ||
							y1[i] != yPositions[i]) {
								EliminationEntryWriter.replaceEntry(cat,Vorname[i],firstNames[i],NachName[i],lastNames[i],fieldpos[i],fieldPositions[i], x1[i],
									y1[i], Pool,type,true);
						}
					}
					// New entries have no old key, so they pass empty old names, old field
					// position 0 and false as the last flag.
					for(int i = known; i < Vorname.length; i++) {
						EliminationEntryWriter.replaceEntry(cat,Vorname[i],"",NachName[i],"",fieldpos[i],0, x1[i],
							y1[i], Pool,type,false);
					}
				}else{
					// If this insert throws, the mode switch and winner action below are skipped,
					// and singleUserMode stays true for the next attempt.
					EliminationEntryWriter.insertPoolEntries(cat,Vorname,NachName,fieldpos,x1,y1,Pool,type);
					setSingleUserMode(false);
					// Announces the new pool using the first entry's name and field position, with
					// fieldpos.length as the entry count. The remaining constants are passed as
					// they stand.
					ActionMessages.sendWinnerAction(cat,Pool,Vorname[0],NachName[0],fieldpos[0],fieldpos.length,7,"DoubleElimination_Action",0,1,"Final;0");
				}
				// The snapshot is only taken after the writes succeed. If an exception is thrown
				// partway through, such as an index error from a short array, writes already done
				// remain but the old snapshot is kept.
				setFirstNames(Vorname);
				setLastNames(NachName);
				setFieldPositions(fieldpos);
				setXPositions(x1);
				setYPositions(y1);
			}catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Inserts every entry as a new pool without touching the snapshot or the mode flag. It has the
	 * same two-entry minimum as applyDraw.
	 */
	public void drawRound(CategoryInfo cat,String[] Vorname,String[] NachName,int[] fieldpos,int[] x1,int[] y1,String Pool,int type) {
		if(Vorname.length < 2) {
			new MessageDialog(Translator.translate("draw.error.lessstarter"));
		}else {
			try {
				EliminationEntryWriter.insertPoolEntries(cat,Vorname,NachName,fieldpos,x1,y1,Pool,type);
			}catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Getters return the stored arrays themselves, so a caller who edits them changes the baseline
	 * that applyDraw compares against.
	 */
	public String[] getFirstNames() {
		return firstNames;
	}

	/**
	 * Setters copy element by element, so later changes to the caller's array do not reach the
	 * snapshot. A null argument throws.
	 */
	public void setFirstNames(String[] vorname_change) {
		this.firstNames = new String[vorname_change.length];
		for(int i = 0; i < vorname_change.length; i++)
			firstNames[i] = vorname_change[i];
	}

	public String[] getLastNames() {
		return lastNames;
	}

	public void setLastNames(String[] nachname_change) {
		lastNames = new String[nachname_change.length];
		for(int i = 0; i < nachname_change.length; i++)
			lastNames[i] = nachname_change[i];
	}

	public int[] getFieldPositions() {
		return fieldPositions;
	}

	public void setFieldPositions(int[] fieldpos_change) {
		fieldPositions = new int[fieldpos_change.length];
		for(int i = 0; i < fieldpos_change.length; i++)
			fieldPositions[i] = fieldpos_change[i];
	}

	public int[] getXPositions() {
		return xPositions;
	}

	public void setXPositions(int[] x1_change) {
		xPositions = new int[x1_change.length];
		for(int i = 0; i < x1_change.length; i++)
			xPositions[i] = x1_change[i];
	}

	public int[] getYPositions() {
		return yPositions;
	}

	public void setYPositions(int[] y1_change) {
		this.yPositions = new int[y1_change.length];
		for(int i = 0; i < y1_change.length; i++)
			yPositions[i] = y1_change[i];
	}

	public boolean isSingleUserMode() {
		return singleUserMode;
	}

	/**
	 * applyDraw passes false here after the first full save.
	 */
	public void setSingleUserMode(boolean isFirstSave) {
		this.singleUserMode = isFirstSave;
	}

	/**
	 * Draws a white rectangle outline at 400,360, 70 by 10, then green text with its baseline at y
	 * 360, so the text sits just above the rectangle's top edge. The color is reset to black for
	 * later painting, but the bold font stays set on g.
	 */
	public void drawEditModeLabel(Graphics g,String fonttype){
		Font font = new Font(fonttype, Font.BOLD, 10);
		g.setFont(font);		
		g.setColor(Color.WHITE);
		g.drawRect(400, 360, 70, 10);
		g.setColor(Color.GREEN);
		if(singleUserMode)
			g.drawString(">>SINLGE USER EDIT MODE<<", 400, 360);
		else
			g.drawString(">>MULTI USER EDIT MODE<<", 400, 360);
		g.setColor(Color.BLACK);
	}

	/**
	 * Closes fight windows, match displays and pattern windows in that order. An exception in one
	 * step skips the later ones without notice.
	 */
	public void shutdownTools() {
		try{
			FightWindows.closeAll();
			MatchDisplayUpdater.closeAllDisplays();
			PatternSelector.closeWindows();
		}catch(Exception e1){
		}
	}

	/**
	 * Gives place 1 to the entry at index, then assigns places 2 upward level by level in node
	 * order until 100 places or an empty level. The first level read is 1, or 2 when the winner's
	 * field position is 63. Only entries with a registration number above 0 are placed and
	 * counted. Team categories delete an athlete's old result by name, others by registration
	 * number.
	 */
	public void saveFinalRanking(SearchTree refbaum,CategoryInfo cat, String[] Vorname, String[] Nachname, int[] fieldpos, int index, int count) {
		ArrayList<String> results = new ArrayList<String>();
		int fieldposfirst = fieldpos[index];
		Athlete athfirst = CompetitorFactory.resolveCompetitor(cat,Vorname[index]+" "+Nachname[index],true);
		String lastwinner = Vorname[index]+" "+Nachname[index];
		// Example: winner at field position 63 gives levelstart 1, and the increment in the loop
		// makes the first collected level 2. If level 2 yields two nodes matching registered
		// entries A and B, A gets place 2 and B gets place 3.
		int levelstart = 0;
		if(fieldposfirst == 63)
			levelstart = 1;
		String savedresults = Translator.translate("results.saved.list")+"\n";
		// An unregistered winner is neither stored nor added to results, yet the counter still
		// starts at 1, so the next placed entry gets place 2.
		if(athfirst.getRegistrationNumber() > 0){
			results.add(Vorname[index]+" "+Nachname[index]);
			if(cat.getTeam().equals("t"))
				ResultQueries.deleteAthleteResult(cat,athfirst.getName());
			else
				ResultQueries.deleteAthleteResult(cat, ""+athfirst.getRegistrationNumber());
			ResultQueries.deletePlaceResult(cat, 1);
			ResultQueries.insertResult(cat, athfirst, 1,0);
			savedresults = savedresults + "1"+Translator.translate("general.place")+": "+athfirst.getName()+"\n";
		}
		int resultstosave = 100;
		int resultssavedcounter = 1;
		for(int i = 0; resultssavedcounter < resultstosave; i++){
			levelstart++;
			int a1 = 0,indexfound;
			refbaum.clearNodes();
			refbaum.setStopSearch(false);
			refbaum.collectLevel(levelstart, null);
			if(refbaum.getNodes().size() == 0){
				break;
			}
			for(a1 = 0; a1 < refbaum.getNodes().size(); a1++){
				indexfound = findUnplacedIndex(refbaum.getNodes().get(a1).getKey(), fieldpos, Vorname, Nachname, results);
				if(indexfound > -1){
					Athlete ath = CompetitorFactory.resolveCompetitor(cat,Vorname[indexfound]+" "+Nachname[indexfound],true);
					if(ath.getRegistrationNumber() > 0){
						// The counter and results list are updated before the database calls. If a
						// call or the label lookup throws, that place number is used up and the
						// athlete is not tried again. The empty catch hides the error.
						try{
							resultssavedcounter++;
							results.add(Vorname[indexfound]+" "+Nachname[indexfound]);
							if(cat.getTeam().equals("t"))
								ResultQueries.deleteAthleteResult(cat,ath.getName());
							else
								ResultQueries.deleteAthleteResult(cat, ""+ath.getRegistrationNumber());
							ResultQueries.deletePlaceResult(cat, resultssavedcounter);
							ResultQueries.insertResult(cat, ath, resultssavedcounter,0);
							// The text label for a place is taken from placesFinal at position
							// counter minus 1, so place 2 reads element 1.
							savedresults = savedresults + (PlaceTables.placesFinal[resultssavedcounter - 1]) + Translator.translate("general.place") +": "+ath.getName()+"\n";
						}catch(Exception ex){}
					}
				}
			}
		}
	}

	/**
	 * Same walk as saveFinalRanking, except the entry at index gets place 2 and the levels start
	 * at 3. There is no try here, so a failing database call stops the method and reaches the
	 * caller.
	 */
	public void saveSecondRanking(SearchTree refbaum,CategoryInfo cat, String[] Vorname, String[] Nachname, int[] fieldpos, int index, int count) {
		ArrayList<String> results = new ArrayList<String>();
		int fieldposfirst = fieldpos[index];
		Athlete athfirst = CompetitorFactory.resolveCompetitor(cat,Vorname[index]+" "+Nachname[index],true);
		String lastwinner = Vorname[index]+" "+Nachname[index];
		int levelstart = 2;
		String savedresults = Translator.translate("results.saved.list")+"\n";
		if(athfirst.getRegistrationNumber() > 0){
			results.add(Vorname[index]+" "+Nachname[index]);
			if(cat.getTeam().equals("t"))
				ResultQueries.deleteAthleteResult(cat,athfirst.getName());
			else
				ResultQueries.deleteAthleteResult(cat, ""+athfirst.getRegistrationNumber());
			ResultQueries.deletePlaceResult(cat, 2);
			ResultQueries.insertResult(cat, athfirst, 2,0);
			savedresults = savedresults + "2"+Translator.translate("general.place")+": "+athfirst.getName()+"\n";
		}
		int resultstosave = 100;
		int resultssavedcounter = 2;
		for(int i = 0; resultssavedcounter < resultstosave; i++){
			levelstart++;
			int a1 = 0,indexfound;
			refbaum.clearNodes();
			refbaum.setStopSearch(false);
			refbaum.collectLevel(levelstart, null);
			if(refbaum.getNodes().size() == 0){
				break;
			}
			for(a1 = 0; a1 < refbaum.getNodes().size(); a1++){
				indexfound = findUnplacedIndex(refbaum.getNodes().get(a1).getKey(), fieldpos, Vorname, Nachname, results);
				if(indexfound > -1){
					Athlete ath = CompetitorFactory.resolveCompetitor(cat,Vorname[indexfound]+" "+Nachname[indexfound],true);
					if(ath.getRegistrationNumber() > 0){
						resultssavedcounter++;
						results.add(Vorname[indexfound]+" "+Nachname[indexfound]);
						if(cat.getTeam().equals("t"))
							ResultQueries.deleteAthleteResult(cat,ath.getName());
						else
							ResultQueries.deleteAthleteResult(cat, ""+ath.getRegistrationNumber());
						ResultQueries.deletePlaceResult(cat, resultssavedcounter);
						ResultQueries.insertResult(cat, ath, resultssavedcounter,0);
						savedresults = savedresults + (PlaceTables.placesFinal[resultssavedcounter - 1]) +Translator.translate("general.place") +": "+ath.getName()+"\n";
					}
				}
			}
		}
	}

	/**
	 * Level 4 nodes get places 3, 4 and so on by node position. The counter advances for every
	 * node, even unmatched or unregistered ones, so a node's place is 3 plus its position in the
	 * list. Deeper levels are only processed when keys 57 and 58 both matched unplaced entries. A
	 * dialog listing what was stored is shown at the end.
	 */
	public void saveThirdPlaceRanking(SearchTree refbaum,CategoryInfo cat, String[] Vorname, String[] Nachname, int[] fieldpos, int index, int count) {
		ArrayList<String> results = new ArrayList<String>();
		int levelstart = 4;
		int a1 = 0,indexfound;
		String savedresults = Translator.translate("results.saved.list")+"\n";
		refbaum.clearNodes();
		refbaum.setStopSearch(false);
		refbaum.collectLevel(levelstart, null);
		boolean thirdfirstisavailable = false,thirdsecondisavailable = false;
		int resultssavedcounter = 3;
		if(refbaum.getNodes().size() > 0){
			for(a1 = 0; a1 < refbaum.getNodes().size(); a1++){
				indexfound = findUnplacedIndex(refbaum.getNodes().get(a1).getKey(), fieldpos, Vorname, Nachname, results);
				if(indexfound > -1){
					if(refbaum.getNodes().get(a1).getKey() == 57)
						thirdfirstisavailable = true;
					if(refbaum.getNodes().get(a1).getKey() == 58)
						thirdsecondisavailable = true;
					Athlete ath = CompetitorFactory.resolveCompetitor(cat,Vorname[indexfound]+" "+Nachname[indexfound],true);
					if(ath.getRegistrationNumber() > 0){
						results.add(Vorname[indexfound]+" "+Nachname[indexfound]);
						if(cat.getTeam().equals("t"))
							ResultQueries.deleteAthleteResult(cat,ath.getName());
						else
							ResultQueries.deleteAthleteResult(cat, ""+ath.getRegistrationNumber());
						ResultQueries.deletePlaceResult(cat, resultssavedcounter);
						ResultQueries.insertResult(cat, ath, resultssavedcounter,0);
						savedresults = savedresults + (PlaceTables.placesThird[resultssavedcounter - 1]) +Translator.translate("general.place") +": "+ath.getName()+"\n";
					}
				}
				resultssavedcounter++;
			}
		}
		int resultstosave = 100;
		// Reset to 4 and incremented before each write, so the first entry matched at level 5 gets
		// place 5. Example: level 4 yields nodes 57 and 58, both matched, giving places 3 and 4,
		// and the next match gets 5.
		resultssavedcounter = 4;
		levelstart = 4;
		if(thirdfirstisavailable && thirdsecondisavailable){
			for(int i = 0; resultssavedcounter < resultstosave; i++){
				levelstart++;
				a1 = 0;
				refbaum.clearNodes();
				refbaum.setStopSearch(false);
				refbaum.collectLevel(levelstart, null);
				if(refbaum.getNodes().size() == 0){
					break;
				}
				for(a1 = 0; a1 < refbaum.getNodes().size(); a1++){
					indexfound = findUnplacedIndex(refbaum.getNodes().get(a1).getKey(), fieldpos, Vorname, Nachname, results);
					if(indexfound > -1){
						// The counter rises before the registration check, so an unregistered
						// match still uses up a place number.
						resultssavedcounter++;
						Athlete ath = CompetitorFactory.resolveCompetitor(cat,Vorname[indexfound]+" "+Nachname[indexfound],true);
						if(ath.getRegistrationNumber() > 0){
							results.add(Vorname[indexfound]+" "+Nachname[indexfound]);
							if(cat.getTeam().equals("t"))
								ResultQueries.deleteAthleteResult(cat,ath.getName());
							else
								ResultQueries.deleteAthleteResult(cat, ""+ath.getRegistrationNumber());
							ResultQueries.deletePlaceResult(cat, resultssavedcounter);
							ResultQueries.insertResult(cat, ath, resultssavedcounter,0);
							savedresults = savedresults + (PlaceTables.placesThird[resultssavedcounter - 1]) +Translator.translate("general.place") +": "+ath.getName()+"\n";
						}
					}
				}
			}
		}
		new MessageDialog(savedresults);
	}

	/**
	 * Level 2 nodes get places 2, 3 and so on by node position. Each result is written with its
	 * placesSecond label as an extra argument. Only deleteAthleteResult runs before each insert,
	 * so any existing row for the same place number is not cleared here. Deeper levels are
	 * processed only if key 62 matched an unplaced entry.
	 */
	public void saveSeededRanking(SearchTree refbaum,CategoryInfo cat, String[] Vorname, String[] Nachname, int[] fieldpos, int index, int count) {
		ArrayList<String> results = new ArrayList<String>();
		int levelstart = 2;
		int a1 = 0,indexfound;
		String savedresults = Translator.translate("results.saved.list")+"\n";
		refbaum.clearNodes();
		refbaum.setStopSearch(false);
		refbaum.collectLevel(levelstart, null);
		boolean thirdavailable = false;
		int resultssavedcounter = 2;
		if(refbaum.getNodes().size() > 0){
			for(a1 = 0; a1 < refbaum.getNodes().size(); a1++){
				indexfound = findUnplacedIndex(refbaum.getNodes().get(a1).getKey(), fieldpos, Vorname, Nachname, results);
				if(indexfound > -1){
					if(refbaum.getNodes().get(a1).getKey() == 62)
						thirdavailable = true;
					Athlete ath = CompetitorFactory.resolveCompetitor(cat,Vorname[indexfound]+" "+Nachname[indexfound],true);
					if(ath.getRegistrationNumber() > 0){
						results.add(Vorname[indexfound]+" "+Nachname[indexfound]);
						if(cat.getTeam().equals("t"))
							ResultQueries.deleteAthleteResult(cat,ath.getName());
						else
							ResultQueries.deleteAthleteResult(cat, ""+ath.getRegistrationNumber());
						ResultQueries.insertResultWithComment(cat, ath, resultssavedcounter, PlaceTables.placesSecond[resultssavedcounter - 1], "");
						savedresults = savedresults + (PlaceTables.placesSecond[resultssavedcounter - 1]) +Translator.translate("general.place") +": "+ath.getName()+"\n";
					}
				}
				resultssavedcounter++;
			}
		}
		int resultstosave = 100;
		// Reset to 3 and incremented before each write, so the first entry matched at level 3 gets
		// place 4.
		resultssavedcounter = 3;
		levelstart = 2;
		if(thirdavailable){
			for(int i = 0; resultssavedcounter < resultstosave; i++){
				levelstart++;
				a1 = 0;
				refbaum.clearNodes();
				refbaum.setStopSearch(false);
				refbaum.collectLevel(levelstart, null);
				if(refbaum.getNodes().size() == 0){
					break;
				}
				for(a1 = 0; a1 < refbaum.getNodes().size(); a1++){
					indexfound = findUnplacedIndex(refbaum.getNodes().get(a1).getKey(), fieldpos, Vorname, Nachname, results);
					if(indexfound > -1){
						resultssavedcounter++;
						Athlete ath = CompetitorFactory.resolveCompetitor(cat,Vorname[indexfound]+" "+Nachname[indexfound],true);
						if(ath.getRegistrationNumber() > 0){
							results.add(Vorname[indexfound]+" "+Nachname[indexfound]);
							if(cat.getTeam().equals("t"))
								ResultQueries.deleteAthleteResult(cat,ath.getName());
							else
								ResultQueries.deleteAthleteResult(cat, ""+ath.getRegistrationNumber());
							ResultQueries.insertResultWithComment(cat, ath, resultssavedcounter, PlaceTables.placesSecond[resultssavedcounter - 1], "");
							savedresults = savedresults + (PlaceTables.placesSecond[resultssavedcounter - 1]) +Translator.translate("general.place") +": "+ath.getName()+"\n";
						}
					}
				}
			}
		}
	}

	/**
	 * Level 3 nodes get places from 3 upward by node position. A node with key 59 is skipped
	 * completely and does not advance the counter. Deeper levels are processed only if key 60
	 * matched an unplaced entry. Labels come from placesSkipped, and a dialog lists what was
	 * stored.
	 */
	public void saveSkippedRanking(SearchTree refbaum,CategoryInfo cat, String[] Vorname, String[] Nachname, int[] fieldpos, int index, int count) {
		ArrayList<String> results = new ArrayList<String>();
		int levelstart = 3;
		int a1 = 0,indexfound;
		String savedresults = Translator.translate("results.saved.list")+"\n";
		refbaum.clearNodes();
		refbaum.setStopSearch(false);
		refbaum.collectLevel(levelstart, null);
		boolean thirdfirstisavailable = false;
		int resultssavedcounter = 3;
		if(refbaum.getNodes().size() > 0){
			for(a1 = 0; a1 < refbaum.getNodes().size(); a1++){
				if(refbaum.getNodes().get(a1).getKey() == 59){
					continue;
				}
				indexfound = findUnplacedIndex(refbaum.getNodes().get(a1).getKey(), fieldpos, Vorname, Nachname, results);
				if(indexfound > -1){
					if(refbaum.getNodes().get(a1).getKey() == 60)
						thirdfirstisavailable = true;
					Athlete ath = CompetitorFactory.resolveCompetitor(cat,Vorname[indexfound]+" "+Nachname[indexfound],true);
					if(ath.getRegistrationNumber() > 0){
						results.add(Vorname[indexfound]+" "+Nachname[indexfound]);
						if(cat.getTeam().equals("t"))
							ResultQueries.deleteAthleteResult(cat,ath.getName());
						else
							ResultQueries.deleteAthleteResult(cat, ""+ath.getRegistrationNumber());
						ResultQueries.deletePlaceResult(cat, resultssavedcounter);
						ResultQueries.insertResult(cat, ath, resultssavedcounter,0);
						savedresults = savedresults + (PlaceTables.placesSkipped[resultssavedcounter - 1]) +Translator.translate("general.place") +": "+ath.getName()+"\n";
					}
				}
				resultssavedcounter++;
			}
		}
		int resultstosave = 100;
		// Reset to 3 and incremented before each write, so the first entry matched at level 4 gets
		// place 4.
		resultssavedcounter = 3;
		levelstart = 3;
		if(thirdfirstisavailable){
			for(int i = 0; resultssavedcounter < resultstosave; i++){
				levelstart++;
				a1 = 0;
				refbaum.clearNodes();
				refbaum.setStopSearch(false);
				refbaum.collectLevel(levelstart, null);
				if(refbaum.getNodes().size() == 0){
					break;
				}
				for(a1 = 0; a1 < refbaum.getNodes().size(); a1++){
					indexfound = findUnplacedIndex(refbaum.getNodes().get(a1).getKey(), fieldpos, Vorname, Nachname, results);
					if(indexfound > -1){
						resultssavedcounter++;
						Athlete ath = CompetitorFactory.resolveCompetitor(cat,Vorname[indexfound]+" "+Nachname[indexfound],true);
						if(ath.getRegistrationNumber() > 0){
							results.add(Vorname[indexfound]+" "+Nachname[indexfound]);
							if(cat.getTeam().equals("t"))
								ResultQueries.deleteAthleteResult(cat,ath.getName());
							else
								ResultQueries.deleteAthleteResult(cat, ""+ath.getRegistrationNumber());
							ResultQueries.deletePlaceResult(cat, resultssavedcounter);
							ResultQueries.insertResult(cat, ath, resultssavedcounter,0);
							savedresults = savedresults + (PlaceTables.placesSkipped[resultssavedcounter - 1]) +Translator.translate("general.place") +": "+ath.getName()+"\n";
						}
					}
				}
			}
		}
		new MessageDialog(savedresults);
	}

	/**
	 * Looks only at the first entry whose field position equals index. If that entry's name is
	 * already in results, it returns -1 without checking later entries. Example: with fieldpos
	 * {5,7,5}, index 5 and entry 0 already placed, the result is -1, not 2. Names are matched as
	 * first name, space, last name.
	 */
	public static int findUnplacedIndex(int index,int[] fieldpos, String[] Vorname, String[] NachName,ArrayList<String> results){
		int indexfound = -1;
		int i;
		for(i = 0; i < fieldpos.length; i++){
			if(fieldpos[i] == index){
				if(!results.contains(Vorname[i]+" "+NachName[i])){
					indexfound = i;
					break;
				}
				break;
			}
		}
		return indexfound;
	}

	/**
	 * Fills the MainFrame match panel for two athletes after clearing it.
	 */
	public void updateScoreboard(Athlete ath1,Athlete ath2,CategoryInfo cat,ScoreListener drawrecord,int ath1x,int ath1y,int ath2x,int ath2y,int tarx,int tary,String matchid){	    
		MainFrame.getInstance().getKatappMatch().clearAll();
		MainFrame.getInstance().getKatappMatch().setCategory(cat.getCategoryName());
		// For a non-team category with the setting set to "true", each registered athlete shows
		// the cached competitor number parsed as int, and a non-numeric value throws. Unregistered
		// athletes and team categories show the raw registration number.
		if(!cat.getTeam().equals("t") && AppSettings.getShowCompNumbers().equals("true")){
			if(ath1.getRegistrationNumber() > 0)
				MainFrame.getInstance().getKatappMatch().setNumber1(Integer.parseInt(CompetitorNumberCache.lookupNumber(ath1.getName())));
			else{
				MainFrame.getInstance().getKatappMatch().setNumber1(ath1.getRegistrationNumber());
			}
			if(ath2.getRegistrationNumber() > 0)
				MainFrame.getInstance().getKatappMatch().setNumber2(Integer.parseInt(CompetitorNumberCache.lookupNumber(ath2.getName())));
			else{
				MainFrame.getInstance().getKatappMatch().setNumber2(ath2.getRegistrationNumber());		
			}
		}else{
			MainFrame.getInstance().getKatappMatch().setNumber1(ath1.getRegistrationNumber());
			MainFrame.getInstance().getKatappMatch().setNumber2(ath2.getRegistrationNumber());		
		}
		MainFrame.getInstance().getKatappMatch().setName1(ath1.getName());
		MainFrame.getInstance().getKatappMatch().setName2(ath2.getName());
		// Athletes without a registration number above 0 keep these freshly built Club and Country
		// objects, so their club and nation fields come from empty instances. Only registered
		// athletes trigger the club and nation lookups.
		Club veraka = new Club();
		Country nataka = new Country();
		Club verao = new Club();
		Country natao = new Country();
		if(ath1.getRegistrationNumber() > 0){
			veraka = ClubQueries.findClubByNumber(ath1.getClubNumber());
			nataka = NationDao.findNationById(veraka.getNationId());
		}
		if(ath2.getRegistrationNumber() > 0){
			verao = ClubQueries.findClubByNumber(ath2.getClubNumber());
			natao = NationDao.findNationById(verao.getNationId());
		}
		MainFrame.getInstance().getKatappMatch().setClub1(veraka.getName());
	    MainFrame.getInstance().getKatappMatch().setNation1(nataka.getShortName());
		MainFrame.getInstance().getKatappMatch().setClub2(verao.getName());
		MainFrame.getInstance().getKatappMatch().setNation2(natao.getShortName());
		// Both detail fields are set to "-" on every call.
		MainFrame.getInstance().getKatappMatch().setDetail1("-");
	    MainFrame.getInstance().getKatappMatch().setDetail2("-");
	}

	public int getShowMode() {
		return showMode;
	}

	public void setShowMode(int showmode) {
		showMode = showmode;
	}
}
