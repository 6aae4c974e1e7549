/*
 * Abstract Swing panel behind the pool-winner draw boards. It renders itself onto off-screen
 * images to save them as files or show cropped zoom previews, and it sends match openings to
 * FightWindows or PatternSelector depending on showMode. While singleUserMode is true,
 * drawStarters saves the whole starter layout once, sends a winner action and switches the mode
 * off. Later calls compare the new arrays by index against the copies kept in the public array
 * fields and write only the rows that changed or are new. assignPlaces writes final and follow-on
 * placings, and writeDrawRecord fills the main frame's match record for display.
 */
package org.belrerio.set.mode.elimination.auslosung.poolwinner;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JPanel;

import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.extension.display.MatchDisplayUpdater;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.zoom.ZoomFrame;
import org.belrerio.set.mode.elimination.auslosung.poolwinner2.PoolWinnerEntries;
import org.belrerio.set.mode.knockout.PlaceAssigner;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.patternmatch2.PatternSelector;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.showfight.FightWindows;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.image.ImageUtils3;

public abstract class DrawPanel extends JPanel {

	private static final long serialVersionUID = 8778430396860761346L;
	/**
	 * Created by the first showZoomPreview call and reused after that, so every preview of this
	 * panel goes to one window.
	 */
	private ZoomFrame zoomWindow;
	public boolean autoSave = true;
	/**
	 * These five arrays hold copies of the layout that drawStarters last wrote. The next call
	 * compares against them, so they must stay index-aligned with each other.
	 */
	public String[] firstNames;
	public String[] lastNames;
	public int[] fieldPositions;
	public int[] xPositions;
	public int[] yPositions;
	/**
	 * Starts true and is switched off after the first successful full save in drawStarters. It
	 * chooses between a full save and per-row updates, and it also picks the text drawn by
	 * drawModeLabel.
	 */
	public boolean singleUserMode = true;
	/**
	 * A value of 2 sends drawMatch to drawMatchDirect; any other value goes through FightWindows.
	 */
	private int showMode = 1;
	public boolean hasChanges = false;
	/** Set when a pair of this record was opened from outside (match caller, scoring interfaces). */
	public boolean highlight = false;

	public int getShowMode() {
		return showMode;
	}

	public void setShowMode(int showmode) {
		showMode = showmode;
	}

	/**
	 * A new TYPE_INT_RGB image starts with every pixel zero, which is black. Filling it white
	 * first makes the areas paint leaves untouched come out white. A panel with zero width or
	 * height makes the BufferedImage constructor throw IllegalArgumentException.
	 */
	private BufferedImage createScreenshot() {
		int w = getWidth();
		int h = getHeight();
		int type = BufferedImage.TYPE_INT_RGB;
		BufferedImage image = new BufferedImage(w, h, type);
		Graphics2D g2 = image.createGraphics();
		g2.setColor(Color.white);
		g2.fillRect(0, 0, w, h);
		paint(g2);
		g2.dispose();
		return image;
	}

	/**
	 * Chooser mode 1 is JFileChooser.DIRECTORIES_ONLY, so the user picks a folder, and a return of
	 * 0 is APPROVE_OPTION. The file name is built from kat and ext; for example kat "U12" and ext
	 * "png" give "U12-img-poolwinner.png" in the chosen folder. Backslashes in the path are turned
	 * into forward slashes.
	 */
	public void saveImage(String ext, String kat) {
		MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
		MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
		MainFrame.getInstance().getFileChooser().setDialogType(1);
		if (MainFrame.getInstance().getFileChooser().showSaveDialog(this) == 0)
			ImageUtils3.saveImage(createScreenshot(), ext, MainFrame.getInstance().getFileChooser().getSelectedFile()
					.toString().replace('\\', '/'), kat + "-img-poolwinner." + ext);
	}

	/**
	 * The rectangle is cut from a full white-backed render like the one createScreenshot makes. If
	 * the rectangle reaches outside the panel, getSubimage throws, and the empty catch leaves any
	 * earlier preview as it was.
	 */
	public void showZoomPreview(int x, int y, int width, int height, String title) {
		try {
			int w = getWidth();
			int h = getHeight();
			int type = BufferedImage.TYPE_INT_RGB;
			BufferedImage screen = new BufferedImage(w, h, type);
			Graphics2D g2 = screen.createGraphics();
			g2.setColor(Color.white);
			g2.fillRect(0, 0, w, h);
			paint(g2);
			screen = screen.getSubimage(x, y, width, height);
			// A new ZoomFrame makes itself visible and keeps the title it was created with. Later
			// calls only swap the image and reopen a window that has been closed, so a different
			// title passed later is not shown.
			if (zoomWindow == null)
				zoomWindow = new ZoomFrame(title, screen);
			else {
				zoomWindow.updateImage(screen);
				if (!zoomWindow.isVisible())
					zoomWindow.setVisible(true);
			}
			g2.dispose();
		} catch (Exception e1) {
		}
	}

	public void drawMatch(Athlete athaka, Athlete athao, CategoryInfo cat, ScoreListener mitschrift, int akax,
			int akay, int aox, int aoy, int xrel, int yrel, String matchid) {
		if (this.showMode != 2)
			FightWindows.showFights(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid);
		else
			drawMatchDirect(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid);
	}

	public void drawMatchDirect(Athlete athaka, Athlete athao, CategoryInfo cat, ScoreListener mitschrift, int akax,
			int akay, int aox, int aoy, int xrel, int yrel, String matchid) {
		PatternSelector.openPatternWindows(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid);
	}

	public boolean getAutoSave() {
		return this.autoSave;
	}

	public void setAutoSave(boolean autosave) {
		this.autoSave = autosave;
	}

	/**
	 * A layout with fewer than two entries only shows an error dialog. The remembered arrays are
	 * refreshed only after the chosen path finishes without an exception, so a failed call leaves
	 * the previous snapshot in place for the next comparison.
	 */
	public void drawStarters(CategoryInfo cat, String[] Vorname, String[] NachName, int[] fieldpos, int[] x1, int[] y1,
			String Pool, int type) {
		if (Vorname.length < 2) {
			new MessageDialog(Translator.translate("draw.error.lessstarter"));
		} else {
			try {
				if (!this.singleUserMode) {
					// If the mode was switched off without a full save, nothing has been
					// remembered yet. Taking the incoming arrays as the snapshot first means no
					// row counts as changed on this call.
					if (this.firstNames == null) {
						setFirstNames(Vorname);
						setLastNames(NachName);
						setFieldPositions(fieldpos);
						setXPositions(x1);
						setYPositions(y1);
					}
					// The arrays are compared by index. Entries beyond the remembered layout are
					// new and are inserted instead of updated.
					for (int i = 0; i < Vorname.length; i++) {
						// A new row passes its own values as both the new and the old arguments,
						// with false as the last flag. Remembered rows beyond the new length are
						// not visited at all.
						if (i >= this.firstNames.length) {
							PoolWinnerEntries.updatePoolEntry(cat, Vorname[i], Vorname[i], NachName[i], NachName[i], fieldpos[i],
									fieldpos[i], x1[i], y1[i], Pool, type, false);
						} else if (!this.firstNames[i].equals(Vorname[i]) || !this.lastNames[i].equals(NachName[i])
								|| fieldpos[i] != this.fieldPositions[i] || x1[i] != this.xPositions[i]
								|| y1[i] != this.yPositions[i]) {
							// The remembered names and field position go in next to the new ones,
							// with true as the last flag. For example, if only row 2's x value
							// moves from 100 to 140, the loop makes exactly one call, for index 2.
							PoolWinnerEntries.updatePoolEntry(cat, Vorname[i], this.firstNames[i], NachName[i],
									this.lastNames[i], fieldpos[i], this.fieldPositions[i], x1[i], y1[i], Pool, type,
									true);
						}
					}
				} else {
					// If the full save fails, the method returns before the mode change and before
					// the snapshot, so the next call tries the full save again.
					if (!PoolWinnerEntries.savePoolEntries(cat, Vorname, NachName, fieldpos, x1, y1, Pool, type)) {
						new MessageDialog(Translator.translate("error.save.data"));
						return;
					}
					setSingleUserMode(false);
					// The action carries the first row's names and field position together with
					// the total number of rows.
					ActionMessages.sendWinnerAction(cat, Pool, Vorname[0], NachName[0], fieldpos[0], fieldpos.length, 8,
							"Pool_Winner_Action", 0, 1, "Final;0");
				}
				setFirstNames(Vorname);
				setLastNames(NachName);
				setFieldPositions(fieldpos);
				setXPositions(x1);
				setYPositions(y1);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Writes the full layout through savePoolEntries only. It leaves singleUserMode, the
	 * remembered arrays and the winner action untouched.
	 */
	public void drawStartersDirect(CategoryInfo cat, String[] Vorname, String[] NachName, int[] fieldpos, int[] x1,
			int[] y1, String Pool, int type) {
		if (Vorname.length < 2) {
			new MessageDialog(Translator.translate("draw.error.lessstarter"));
		} else {
			try {
				PoolWinnerEntries.savePoolEntries(cat, Vorname, NachName, fieldpos, x1, y1, Pool, type);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	public String[] getFirstNames() {
		return this.firstNames;
	}

	/**
	 * This setter and the four below copy their argument element by element, so later changes to
	 * the caller's array do not alter the snapshot. A null argument throws NullPointerException.
	 */
	public void setFirstNames(String[] vorname) {
		this.firstNames = new String[vorname.length];
		for (int i = 0; i < vorname.length; i++) {
			this.firstNames[i] = vorname[i];
		}
	}

	public String[] getLastNames() {
		return this.lastNames;
	}

	public void setLastNames(String[] nachname) {
		this.lastNames = new String[nachname.length];
		for (int i = 0; i < nachname.length; i++) {
			this.lastNames[i] = nachname[i];
		}
	}

	public int[] getFieldPositions() {
		return this.fieldPositions;
	}

	public void setFieldPositions(int[] fieldpos) {
		this.fieldPositions = new int[fieldpos.length];
		for (int i = 0; i < fieldpos.length; i++) {
			this.fieldPositions[i] = fieldpos[i];
		}
	}

	public int[] getXPositions() {
		return this.xPositions;
	}

	public void setXPositions(int[] x1) {
		this.xPositions = new int[x1.length];
		for (int i = 0; i < x1.length; i++) {
			this.xPositions[i] = x1[i];
		}
	}

	public int[] getYPositions() {
		return this.yPositions;
	}

	public void setYPositions(int[] y1) {
		this.yPositions = new int[y1.length];
		for (int i = 0; i < y1.length; i++) {
			this.yPositions[i] = y1[i];
		}
	}

	public boolean isSingleUserMode() {
		return this.singleUserMode;
	}

	/**
	 * drawStarters passes false here after its first successful full save.
	 */
	public void setSingleUserMode(boolean isFirstSave) {
		this.singleUserMode = isFirstSave;
	}

	/**
	 * Font style 1 is Font.BOLD. The text baseline sits at y 370, the same as the top edge of the
	 * white rectangle, so the text is drawn just above the outline. The colour is reset to black
	 * so that painting after this call does not inherit the green.
	 */
	public void drawModeLabel(Graphics g, String fonttype) {
		Font font = new Font(fonttype, 1, 14);
		g.setFont(font);
		g.setColor(Color.WHITE);
		g.drawRect(400, 370, 70, 10);
		g.setColor(Color.GREEN);
		if (this.singleUserMode)
			g.drawString(">>SINLGE USER EDIT MODE<<", 400, 370);
		else
			g.drawString(">>MULTI USER EDIT MODE<<", 400, 370);
		g.setColor(Color.BLACK);
	}

	/**
	 * The three closes run in order; an exception in one skips the ones after it and is discarded.
	 */
	public void resetState() {
		try {
			FightWindows.closeAll();
			MatchDisplayUpdater.closeAllDisplays();
			PatternSelector.closeWindows();
		} catch (Exception localException) {
		}
	}

	/**
	 * The check runs only when a consolation pool exists for this pool; otherwise placement is
	 * allowed. A dialog is shown whenever the result is false.
	 */
	public boolean isPlacementAllowed(CategoryInfo cat, String Pool, String vorname, String nachname) {
		boolean isallowed = true;
		if (ConsolationPoolDao.hasPool(cat, Pool))
			if (cat.getTeam().equals("t")) {
				// The team name is cut after the first ')' and joined to vorname with no
				// separator. For example "Team (ABC) 2" becomes "Team (ABC)". With no ')' in the
				// name, indexOf gives -1, so the cut part is empty.
				nachname = nachname.substring(0, nachname.indexOf(")") + 1);
				if (ConsolationPoolDao.hasTeamEntry(cat, vorname + nachname))
					isallowed = false;
			} else {
				// The last name is cut at its first space before the athlete lookup. A last name
				// with no space makes substring throw StringIndexOutOfBoundsException.
				Athlete athlete = AthleteDao.findByName(vorname + " " + nachname.substring(0, nachname.indexOf(' ')));
				if (ConsolationPoolDao.hasSingleEntry(cat, athlete.getRegistrationNumber() + ""))
					isallowed = false;
			}
		if (!isallowed)
			new MessageDialog(Translator.translate("change.writedraw.checktrost.true"));
		return isallowed;
	}

	/**
	 * Counts distinct first-plus-last concatenations and skips rows where both parts are empty.
	 * For example, first names {"A","A",""} with last names {"B","B",""} give 1. Because there is
	 * no separator, "Ann"+"aLee" and "Anna"+"Lee" count as one starter.
	 */
	public int countDistinctStarters(String[] Vorname, String[] NachName) {
		Vector<String> comps = new Vector<String>();
		for (int i = 0; i < Vorname.length; i++) {
			if (((Vorname[i] + NachName[i]).equals("")) || (comps.contains(Vorname[i] + NachName[i]))) {
				continue;
			}
			comps.add(Vorname[i] + NachName[i]);
		}
		return comps.size();
	}

	public void assignPlaces(CategoryInfo cat, String[] Vorname, String[] Nachname, int[] fieldpos, int index, int count, int drawmode, int drawsubmode,
			ArrayList<String> delcomp) {
		// This branch runs only when the row at index holds field position count, which makes that
		// competitor first place.
		if (fieldpos[index] == count) {
			Athlete athfirst = CompetitorFactory.resolveCompetitor(cat, Vorname[index] + " " + Nachname[index], true);
			String savedresults = Translator.translate("results.saved.list") + "\n";
			// look for the runner-up on the preceding field positions
			boolean found = false;
			int searchfor = fieldpos[index] - 1;
			boolean foundsearchfor = false;
			int foundindex = 0;
			int rounds = 0;
			int maxrounds = 3;
			// The search looks for the runner-up below count. For each searched position only the
			// first row holding it is checked. If that row is the winner again, the next lower
			// position is tried, for at most three rounds. With count 31, if the winner also holds
			// 30 and another competitor holds 29, that competitor is second. The loop exits early
			// only when the first position it searches is absent.
			while ((!found) && rounds < maxrounds) {
				for (int i = 0; i < fieldpos.length; i++) {
					if (fieldpos[i] == searchfor) {
						foundsearchfor = true;
						if ((Vorname[i] + Nachname[i]).equals(Vorname[index] + Nachname[index])) {
							searchfor--;
						} else {
							foundindex = i;
							found = true;
						}
						break;
					}
				}
				rounds++;
				if (!foundsearchfor)
					break;
			}
			// Earlier results are removed before the new ones are inserted: team results are keyed
			// by name, singles by registration number. When drawsubmode is 8, only first place is
			// handled. Competitors named in delcomp get no result row and are left out of the
			// summary text.
			if (found) {
				Athlete athsecond = CompetitorFactory.resolveCompetitor(cat, Vorname[foundindex] + " " + Nachname[foundindex], true);
				if (cat.getTeam().equals("t")) {
					ResultQueries.deleteAthleteResult(cat, athfirst.getName());
					if (drawsubmode != 8) {
						ResultQueries.deleteAthleteResult(cat, athsecond.getName());
					}
				} else {
					ResultQueries.deleteAthleteResult(cat, athfirst.getRegistrationNumber() + "");
					if (drawsubmode != 8) {
						ResultQueries.deleteAthleteResult(cat, athsecond.getRegistrationNumber() + "");
					}
				}
				ResultQueries.deletePlaceResult(cat, 1);
				if (drawsubmode != 8)
					ResultQueries.deletePlaceResult(cat, 2);
				if (!delcomp.contains(athfirst.getName()))
					ResultQueries.insertResult(cat, athfirst, 1, 0);
				if (drawsubmode != 8) {
					if (!delcomp.contains(athsecond.getName())) {
						ResultQueries.insertResult(cat, athsecond, 2, 0);
					}
				}
				if (!delcomp.contains(athfirst.getName())) {
					savedresults = savedresults + "1" + Translator.translate("general.place") + ": "
							+ athfirst.getName() + "\n";
				}
				if (drawsubmode != 8) {
					if (!delcomp.contains(athsecond.getName())) {
						savedresults = savedresults + "2" + Translator.translate("general.place") + ": "
								+ athsecond.getName() + "\n";
					}
				}
				// With drawmode 3, PlaceAssigner fills further places. The second call also
				// receives the names of both finalists.
				if (drawmode == 3) {
					PlaceAssigner.assignPlaces(cat, 3, 1, delcomp);
					PlaceAssigner.assignPlacesWithOpponents(cat, 5, 2, delcomp, Vorname[index] + " " + Nachname[index],
							Vorname[foundindex] + " " + Nachname[foundindex]);
					PlaceAssigner.assignPlaces(cat, 9, 3, delcomp);
					PlaceAssigner.assignPlaces(cat, 17, 4, delcomp);
					PlaceAssigner.assignPlaces(cat, 33, 5, delcomp);
					PlaceAssigner.assignPlaces(cat, 65, 6, delcomp);
				}
				if ((drawmode == 2) && (drawsubmode == 11)) {
					PlaceAssigner.assignPlacesFromSecondaryTree(cat, 3, 1, delcomp);
				}
				if (drawmode == 6) {
					PlaceAssigner.assignPlaces(cat, 5, 2, delcomp);
					PlaceAssigner.assignPlaces(cat, 9, 3, delcomp);
					PlaceAssigner.assignPlaces(cat, 9, 3, delcomp);
					PlaceAssigner.assignPlaces(cat, 17, 4, delcomp);
					PlaceAssigner.assignPlaces(cat, 33, 5, delcomp);
					PlaceAssigner.assignPlaces(cat, 65, 6, delcomp);
				}
			} else {
				new MessageDialog(Translator.translate("result.auto.error.get2place"));
			}
		} else if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_KICKBOXING) {
			if ((fieldpos[index] > count - 3) && (fieldpos[index] < count) && (drawmode == 3)) {
				PlaceAssigner.assignPlaces(cat, 3, 1, delcomp);
				PlaceAssigner.assignPlaces(cat, 5, 2, delcomp);
				PlaceAssigner.assignPlaces(cat, 9, 3, delcomp);
				PlaceAssigner.assignPlaces(cat, 17, 4, delcomp);
				PlaceAssigner.assignPlaces(cat, 33, 5, delcomp);
				PlaceAssigner.assignPlaces(cat, 65, 6, delcomp);
			}
			if ((fieldpos[index] > count - 7) && (fieldpos[index] < count - 2) && (drawmode == 3)) {
				PlaceAssigner.assignPlaces(cat, 5, 2, delcomp);
				PlaceAssigner.assignPlaces(cat, 9, 3, delcomp);
				PlaceAssigner.assignPlaces(cat, 17, 4, delcomp);
				PlaceAssigner.assignPlaces(cat, 33, 5, delcomp);
				PlaceAssigner.assignPlaces(cat, 65, 6, delcomp);
			}
		}
	}

	/**
	 * The match record is cleared first, so fields not set here do not keep values from an earlier
	 * match. Both kata fields are set to "-".
	 */
	public void writeDrawRecord(Athlete ath1, Athlete ath2, CategoryInfo cat, ScoreListener drawrecord, int ath1x,
			int ath1y, int ath2x, int ath2y, int tarx, int tary, String matchid) {

		MainFrame.getInstance().getKatappMatch().clear();
		MainFrame.getInstance().getKatappMatch().setCategory(cat.getCategoryName());

		if (!cat.getTeam().equals("t")) {
			// For non-team categories with the setting "true", competitors with a positive
			// registration number show the number from CompetitorNumberCache. Integer.parseInt
			// throws NumberFormatException if that number is not numeric.
			if (AppSettings.getShowCompNumbers().equals("true")) {
				if (ath1.getRegistrationNumber() > 0) {
					MainFrame.getInstance()
							.getKatappMatch()
							.setNumber1(
									Integer.parseInt(CompetitorNumberCache.lookupNumber(ath1
											.getName())));
				} else
					MainFrame.getInstance().getKatappMatch()
							.setNumber1(ath1.getRegistrationNumber());
				if (ath2.getRegistrationNumber() > 0) {
					MainFrame.getInstance()
							.getKatappMatch()
							.setNumber2(
									Integer.parseInt(CompetitorNumberCache.lookupNumber(ath2
											.getName())));
				} else
					MainFrame.getInstance().getKatappMatch()
							.setNumber2(ath2.getRegistrationNumber());
			} else {
				MainFrame.getInstance().getKatappMatch()
						.setNumber1(ath1.getRegistrationNumber());
				MainFrame.getInstance().getKatappMatch()
						.setNumber2(ath2.getRegistrationNumber());
			}
		} else {
			MainFrame.getInstance().getKatappMatch()
					.setNumber1(ath1.getRegistrationNumber());
			MainFrame.getInstance().getKatappMatch()
					.setNumber2(ath2.getRegistrationNumber());
		}
		MainFrame.getInstance().getKatappMatch().setName1(ath1.getName());
		MainFrame.getInstance().getKatappMatch().setName2(ath2.getName());

		// Club and nation are looked up only for a positive registration number. Otherwise the
		// default-constructed Club and Country supply the name and short name.
		Club veraka = new Club();
		Country nataka = new Country();
		Club verao = new Club();
		Country natao = new Country();
		if (ath1.getRegistrationNumber() > 0) {
			veraka = ClubQueries.findClubByNumber(ath1.getClubNumber());
			nataka = NationDao.findNationById(veraka.getNationId());
		}
		if (ath2.getRegistrationNumber() > 0) {
			verao = ClubQueries.findClubByNumber(ath2.getClubNumber());
			natao = NationDao.findNationById(verao.getNationId());
		}
		MainFrame.getInstance().getKatappMatch().setClub1(veraka.getName());
		MainFrame.getInstance().getKatappMatch().setNation1(nataka.getShortName());
		MainFrame.getInstance().getKatappMatch().setClub2(verao.getName());
		MainFrame.getInstance().getKatappMatch().setNation2(natao.getShortName());
		MainFrame.getInstance().getKatappMatch().setKata1("-");
		MainFrame.getInstance().getKatappMatch().setKata2("-");
	}

}
