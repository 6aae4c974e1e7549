/*
 * Paints the competitor names of one round-robin pool onto a pool sheet. formatAndDrawPool builds
 * display copies of the names under the same settings as the bracket painter, then calls drawPool
 * with the display arrays first and the originals as VornameOrg/NachNameOrg. drawPool orders
 * competitors with RoundRobinPairing and maps each position i to printing coordinates through
 * RoundPointTable.slotIndex, using the row for the array length. With draw animation on,
 * competitors already known to EventData under the pool key get a "NEXT" marker or an "X"
 * placeholder instead of their name.
 */
package org.belrerio.set.print;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.io.File;
import java.util.HashMap;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.intl.InternationalIdLookup;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.layout.PoolPointTable;
import org.belrerio.set.config.RoundPointTable;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.SeedingHelper;
import org.belrerio.set.mode.elimination.auslosung.helper.TeamNameParts;
import org.belrerio.set.mode.elimination.auslosung.ranking.RoundRobinPairing;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.image.ImageUtils3;

public class PoolNamePainter {

	public static void formatAndDrawPool(final Graphics g, String[] Vorname, String[] NachName, final int anzahl, final String fonttype,
			final CategoryInfo cat, final HashMap<String, Integer> seeded, final int pool) {
		// Namen bearbeiten
		if (AppSettings.getDrawsHideBrackets().equals("true") || !AppSettings.getDrawsNameLength().equals("0") || (AppSettings.getTeamHideNames().equals("true") && cat.getTeam().equals("t"))) {
			
			// Copies are made only when a setting alters the printed text; otherwise the originals
			// serve as both display and lookup arrays.
			String[] vor = new String[Vorname.length];
			String[] nach = new String[NachName.length];
			
			for (int i = 0; i < Vorname.length; i++) {
				
				nach[i] = NachName[i];
				vor[i] = Vorname[i];
				try {
	
					// Same shortening as on bracket sheets: "Meier (GER)" becomes "M. (GER)". A
					// null last name throws before any change and the exception is swallowed.
					if (AppSettings.getSetViewShowShortFirstName().equals("true") && nach[i].length() > 0
							&& nach[i].charAt(0) != '(') {
						vor[i] = vor[i].toUpperCase();
						nach[i] = nach[i].toUpperCase();
						if (nach[i].indexOf("(") > -1) {
							nach[i] = nach[i].substring(0, 1).toUpperCase() + ". "
									+ nach[i].substring(nach[i].indexOf("("), nach[i].length());
	
						} else {
							nach[i] = nach[i].substring(0, 1).toUpperCase() + ".";
						}
					}
				} catch (Exception e) {
	
				}
				
				if (AppSettings.getDrawsHideBrackets().equals("true")) {
					vor[i] = NameCleaner.cleanSpacedName(vor[i]);
					nach[i] = NameCleaner.cleanSpacedName(nach[i]);
				}  else {					
					vor[i] = NameCleaner.cleanSpacedName(vor[i]);
					nach[i] = NameCleaner.cleanSpacedName(nach[i]);
				}
	
				// Wahlweise nur zusammengesetzte Namen ausgeben
				if (AppSettings.getTeamHideNames().equals("true") && cat.getTeam()
						.equals("t")) {
					nach[i] = TeamNameParts.afterClosingParenthesis(nach[i]);
				}
	
				// First and last name share the cap: with a cap of 10, "Anna" and "Schneider"
				// print as "Anna Schnei...".
				if (!AppSettings.getDrawsNameLength().equals("0")) {
					try {
	
						int maxlength = Integer.parseInt(AppSettings.getDrawsNameLength());
						int vorlength = vor[i].length();
						if (vorlength < maxlength) {
	
							if ((maxlength - vorlength) < nach[i].length()) {
								nach[i] = nach[i].substring(0, maxlength - vorlength) + "...";
							}
	
						} else {
							vor[i] = vor[i].substring(0, maxlength);
							nach[i] = "...";
						}
					} catch (NumberFormatException nfe) {
						vor[i] = vor[i];
						nach[i] = nach[i];
					}
				}
	
			}
	
			// Argument order differs from the bracket painter: here the formatted arrays come
			// first and the originals follow for lookups.
			drawPool(g, vor, nach, anzahl, fonttype, Vorname, NachName, cat, seeded, pool);
		
		} else 	drawPool(g, Vorname, NachName, anzahl, fonttype, Vorname, NachName, cat, seeded, pool);
	}
	
	/** Pool schreiben */
	public static void drawPool(Graphics g, String[] Vorname, String[] NachName, final int anzahl, final String fonttype,
			String[] VornameOrg, String[] NachNameOrg, final CategoryInfo cat, final HashMap<String, Integer> seeded, final int pool) {
		CategoryDao2.loadCategory(cat.getCategoryNumber());

		int fontsize = 11;
		try {
			// A non-numeric font-size setting falls back to 11.
			fontsize = Integer.parseInt(AppSettings.getDrawTableFontSize());
		} catch (NumberFormatException nfe) {
			fontsize = 11;
		}

		// Alle Teilnehmer einer Kategorie ausgeben schreiben
		Font font3 = new Font(fonttype, Font.BOLD, fontsize);
		g.setFont(font3);

		// Gesetzte Teilnehmer markieren: Kopfzeile
		if (AppSettings.getDrawMarkSeeded().equals("true")
				&& seeded.size()>0) {
			// The seeding footnote moves down 50 px when a second logo file exists.
			int movey = 0;	
			try {
				String drawlogo2 = AppSettings.getDrawLogo2();

				if (drawlogo2 != null && !drawlogo2.trim().equals("")) {
					if ((new File(drawlogo2)).exists()) {
						// Ein Logo wurde definiert
						movey = 50;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			g.drawString("*"+Translator.translate("registration.set"), 792, 580 + movey);
		}		

		// Round Robin Turnier
		if ((anzahl > 1)
				|| (AppSettings.getSetAllowDrawsWithOneCompetitor().equals("true") && anzahl == 1)) {
			// An odd count is padded by one and the wildcard flag is set, so 5 competitors are
			// paired as 6.
			int anzahlrr = anzahl; 
			boolean wildard = false;
			if (anzahlrr % 2 == 1) {
				anzahlrr++;
				wildard = true;
			}

			int comroundrobin[] = null;
			// buildPairs returns competitor indices in slot order; entry i is the competitor
			// printed at slot i.
			comroundrobin = RoundRobinPairing.buildPairs(anzahlrr, wildard,
					AppSettings.getSetItalienMode().equals("true"));

			String wkfid;

			for (int i = 0; i < comroundrobin.length; i++) {

				// Animation
				if (AppSettings.getSetDrawAnimation().equals(
						"true")
						&& EventData.getInstance().hasAthlete(""+cat.getCategoryNumber()+pool,
						(VornameOrg[comroundrobin[i]] + " " + NachNameOrg[comroundrobin[i]]))) {

					if (EventData.getInstance().matchesAthlete(""+cat.getCategoryNumber()+pool, (VornameOrg[comroundrobin[i]]
							+ " " + NachNameOrg[comroundrobin[i]]))) {

						// The matching competitor is highlighted with ">> NEXT <<", and its slot
						// position is passed to moveAthlete. Other competitors known to EventData
						// show " X   " instead of their name.
						g.setColor(Color.yellow);
						g.fillRect(
								PoolPointTable.xCoords[RoundPointTable.slotIndex[Vorname.length - 1][i]] + 2,
								PoolPointTable.yCoords[RoundPointTable.slotIndex[Vorname.length - 1][i]] + 2,
								148, 14);
						g.setColor(Color.black);

						g.drawString(">> NEXT <<",
								PoolPointTable.xCoords[RoundPointTable.slotIndex[Vorname.length - 1][i]] + 5 + 16,
								PoolPointTable.yCoords[RoundPointTable.slotIndex[Vorname.length - 1][i]] + 12);
						EventData.getInstance().moveAthlete(""+cat.getCategoryNumber()+pool, new Point(
								PoolPointTable.xCoords[RoundPointTable.slotIndex[Vorname.length - 1][i]],
								PoolPointTable.yCoords[RoundPointTable.slotIndex[Vorname.length - 1][i]]));

					} else {
						g.drawString(" X   ",
								PoolPointTable.xCoords[RoundPointTable.slotIndex[Vorname.length - 1][i]] + 5 + 16,
								PoolPointTable.yCoords[RoundPointTable.slotIndex[Vorname.length - 1][i]] + 12);
					}
				} else {

					wkfid = "";
					if (AppSettings.getSetDrawShowInternationalId().equals("true")) {
						// The international ID is looked up from the original name; when
						// non-empty, it is uppercased and prefixed to the printed name.
						wkfid = InternationalIdLookup.lookupName(DisplayNameUtil.abbreviatedName(cat, VornameOrg[comroundrobin[i]] + " " + NachNameOrg[comroundrobin[i]], true));
						if (!wkfid.trim().equals("")) {
							wkfid = wkfid.toUpperCase();
							wkfid = wkfid + " ";
						}
					}

					// The seed prefix and ID use the original name, while the printed text uses
					// the formatted arrays; the text starts 21 px right of the slot corner so the
					// flag fits before it.
					g.drawString(SeedingHelper.getSeedPrefix(cat, seeded, (VornameOrg[comroundrobin[i]] + " " + NachNameOrg[comroundrobin[i]])) + wkfid + 
								 Vorname[comroundrobin[i]] + " " + NachName[comroundrobin[i]],
							RoundPointTable.xCoords[RoundPointTable.slotIndex[Vorname.length - 1][i]] + 5 + 16,
							RoundPointTable.yCoords[RoundPointTable.slotIndex[Vorname.length - 1][i]] + 12);

					if (AppSettings.getDrawShowFlags().equals("true")) {
						try {
							Image img = null;
							if (!cat.getTeam().equals("t")) {
								img = MainFrame.getCompFlagsImg()
										.get(FlagImageLoader.athleteCountry(DisplayNameUtil.abbreviatedName(cat, VornameOrg[comroundrobin[i]] + " " + NachNameOrg[comroundrobin[i]], true)));
							} else {
								img = MainFrame.getCompFlagsImg()
										.get(FlagImageLoader.teamCountry(DisplayNameUtil.abbreviatedName(cat, VornameOrg[comroundrobin[i]] + " " + NachNameOrg[comroundrobin[i]], true), cat));
							}
							if (img != null) {
								// The resized flag sits 4 px right and 3 px below the slot corner,
								// to the left of the name. Exceptions are swallowed so a missing
								// flag does not stop the pool.
								g.drawImage(ImageUtils3.resizeImage(img, 1, 17, 10),
										RoundPointTable.xCoords[RoundPointTable.slotIndex[Vorname.length
												- 1][i]]
												+ 5 - 4,
										RoundPointTable.yCoords[RoundPointTable.slotIndex[Vorname.length
												- 1][i]]
												+ 12 - 9,
										null);
							}
						} catch (Exception e) {

						}

					}

				}

			}

		}

	}
}
