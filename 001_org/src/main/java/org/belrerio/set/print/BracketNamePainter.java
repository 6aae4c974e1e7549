/*
 * Paints competitor names and per-competitor annotations onto an elimination bracket sheet.
 * formatAndDrawNames first makes display copies of the Vorname/NachName arrays whenever a setting
 * changes the printed text: shortened first name, cleaned spacing, team-name trimming or a length
 * cap. It then calls drawNames with the original arrays for lookups and the copies for printing.
 * drawNames places entry i at (xpos[i], ypos[i]) and draws the name, strike or cross marks,
 * competitor number, points, kata, win type and flag at fixed offsets from it. Points, kata and
 * win type come from maps keyed by the string "x+y" of that position.
 */
package org.belrerio.set.print;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.intl.InternationalIdLookup;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.SeedingHelper;
import org.belrerio.set.mode.elimination.auslosung.helper.TeamNameParts;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.NumberFormatter2;
import org.belrerio.set.utils.image.ImageUtils3;

public class BracketNamePainter {

	public static void formatAndDrawNames(final Graphics g, String[] Vorname, String[] NachName, final int[] xpos, final int[] ypos,
			final String fonttype, final ArrayList<String> delcomp, final CategoryInfo cat,
			final HashMap<String, Integer> points, final HashMap<String, String> katas,
			final HashMap<String, String> wintype, final HashMap<String, Integer> seeded,
			final ArrayList<String> delcompAdmin, final CompetitionSettings catevent) {

		// Copies are built only when at least one of these three settings alters the printed text;
		// otherwise the original arrays are passed as both the lookup and the display arrays.
		if (AppSettings.getDrawsHideBrackets().equals("true") || !AppSettings.getDrawsNameLength().equals("0") || (AppSettings.getTeamHideNames().equals("true") && cat.getTeam().equals("t"))) {
			String[] vor = new String[Vorname.length];
			String[] nach = new String[NachName.length];

			for (int i = 0; i < Vorname.length; i++) {

				nach[i] = NachName[i];
				vor[i] = Vorname[i];
				// The condition tests nach[i].length() first, so a null NachName[i] throws before
				// anything is changed; the catch then leaves the plain copies in place.
				try {
					// Shortened form: "Meier (GER)" is uppercased to "MEIER (GER)" and becomes "M.
					// (GER)"; without a parenthesis, "Meier" becomes "M.". Entries that start with
					// '(' are left as they are.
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
				} else {
					vor[i] = NameCleaner.cleanSpacedName(vor[i]);
					nach[i] = NameCleaner.cleanSpacedName(nach[i]);
				}

				// Wahlweise nur zusammengesetzte Namen ausgeben
				if (AppSettings.getTeamHideNames().equals("true")
						&& cat.getTeam().equals("t")) {
					// For team categories with names hidden, only the text after the closing
					// parenthesis is kept, as returned by TeamNameParts.
					nach[i] = TeamNameParts.afterClosingParenthesis(nach[i]);
				}

				if (!AppSettings.getDrawsNameLength().equals("0")) {
					try {

						// The cap covers first and last name together. With a cap of 10, "Anna"
						// (4) plus "Schneider" (9) gives "Schnei...", because 10 - 4 = 6 < 9.
						// "Maximiliana" (11) reaches the cap, so it is cut to "Maximilian" and the
						// last name becomes "...".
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

			// Originals go first because seeding, ID, deletion, number and flag lookups use the
			// full unformatted name; the formatted copies are only printed.
			drawNames(g, Vorname, NachName, xpos, ypos, fonttype, delcomp, cat, points, vor, nach, katas, wintype,
					seeded, delcompAdmin, catevent);

		} else {

			drawNames(g, Vorname, NachName, xpos, ypos, fonttype, delcomp, cat, points, Vorname, NachName, katas,
					wintype, seeded, delcompAdmin, catevent);

		}

	}

	/** Namen schreiben */
	public static void drawNames(Graphics g, String[] Vorname, String[] NachName, final int[] xpos, final int[] ypos,
			final String fonttype, final ArrayList<String> delcomp, final CategoryInfo cat,
			final HashMap<String, Integer> points, final String vorformat[], final String nachformat[],
			final HashMap<String, String> katas, final HashMap<String, String> wintype,
			final HashMap<String, Integer> seeded, final ArrayList<String> delcompAdmin, final CompetitionSettings catevent) {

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
		g.setColor(Color.black);

		Font fontkata = new Font(fonttype, Font.BOLD, 9);

		// The 2-pixel stroke affects the strike and cross lines drawn below; the cast fails
		// silently on a plain Graphics, and the stroke is reset to 1 at the end.
		try {
			((Graphics2D) g).setStroke(new BasicStroke(2.0f));
		} catch (Exception e) {
		}

		// With flags on, names shift 24 px right to make room for the flag. In the compact first
		// column this shift is 16 px when club/nation or kata is also shown, because the flag is
		// then drawn smaller.
		int countryflagaddXAll = 0;
		int countryflagaddX32FirstLevel = 0;
		if (AppSettings.getDrawShowFlags().equals("true")) {
			countryflagaddXAll = 24;
			countryflagaddX32FirstLevel = 24;
			if (AppSettings.getClubNationDisplayOption().equals("true")
					|| AppSettings.getShowKataOnDraws().equals("true")) {
				countryflagaddX32FirstLevel = 16;
			}
		}
		
		// Gesetzte Teilnehmer markieren: Kopfzeile
		if (AppSettings.getDrawMarkSeeded().equals("true")
				&& seeded.size()>0) {
			// The seeding footnote is drawn 70 px lower when a second logo file exists on disk.
			int movey = 0;
			try {
				String drawlogo2 = AppSettings.getDrawLogo2();

				if (drawlogo2 != null && !drawlogo2.trim().equals("")) {
					if ((new File(drawlogo2)).exists()) {
						// Ein Logo wurde definiert
						movey = 70;

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			g.drawString("*"+Translator.translate("registration.set"), 792, 580 + movey);
		}		

		for (int i = 0; i < Vorname.length; i++) {
			boolean color = false;

			// An entry is highlighted when the configured club text occurs in NachName, either as
			// given or after both sides are passed through cleanUpperCase.
			if (!EventData.getInstance().getPrintAllClubs().equals("")
					&& (NachName[i].indexOf(EventData.getInstance().getPrintAllClubs()) > -1 ||
							NameCleaner.cleanUpperCase(NachName[i]).indexOf(
							NameCleaner.cleanUpperCase(EventData.getInstance().getPrintAllClubs())) > -1)) {
				color = true;
			} else {
				color = false;
			}

			// Entries with an empty Vorname are skipped entirely, so empty slots get no marks,
			// numbers or flags.
			if (!Vorname[i].equals("")) {

				String wkfid = "";
				// The international ID, when found, is uppercased and followed by a space before
				// the name; an empty lookup adds nothing.
				if (AppSettings.getSetDrawShowInternationalId().equals("true")) {
					wkfid = InternationalIdLookup.lookupName(DisplayNameUtil.abbreviatedName(cat, Vorname[i] + " " + NachName[i], true));
					if (!wkfid.trim().equals("")) {
						wkfid = wkfid.toUpperCase();
						wkfid = wkfid + " ";
					}
				}
				
				// Compact layout: the left column (x < 180) of a bracket with more than 32
				// entries, or any bracket of exactly 144 entries. It uses a smaller highlight box
				// (143×9 instead of 148×14), smaller vertical offsets (14 instead of 20) and a
				// resized flag; the same test is repeated for each overlay below.
				if ((Vorname.length > 32 && xpos[i] < 180) || Vorname.length == 144) {

					if (color) {
						g.setColor(Color.yellow);
						g.fillRect(xpos[i] - 4, ypos[i] - 9, 143, 9);
						g.setColor(Color.black);
					}

					g.drawString(SeedingHelper.getSeedPrefix(cat, seeded, (Vorname[i] + " " + NachName[i])) + wkfid + 
								vorformat[i] + " " + nachformat[i], xpos[i] + countryflagaddX32FirstLevel, ypos[i]);
				} else {
					if (color) {
						g.setColor(Color.yellow);
						g.fillRect(xpos[i] - 4, ypos[i] - 11, 148, 14);
						g.setColor(Color.black);
					}

					g.drawString(SeedingHelper.getSeedPrefix(cat, seeded, (Vorname[i] + " " + NachName[i])) + wkfid + 
								vorformat[i] + " " + nachformat[i], xpos[i] + countryflagaddXAll, ypos[i]);
				}

				// Competitors in delcomp get one 150 px horizontal line through the name.
				if (delcomp
						.contains(DisplayNameUtil.abbreviatedName(cat, Vorname[i] + " " + NachName[i], true))) {
					g.drawLine(xpos[i] - 5, ypos[i] - 4, xpos[i] - 5 + 150, ypos[i] - 4);
				}

				// Competitors in delcompAdmin get a cross made of two diagonals spanning 8 px of
				// height.
				if (delcompAdmin
						.contains(DisplayNameUtil.abbreviatedName(cat, Vorname[i] + " " + NachName[i], true))) {
					g.drawLine(xpos[i] - 5, ypos[i] - 8, xpos[i] - 5 + 150, ypos[i]);
					g.drawLine(xpos[i] - 5, ypos[i], xpos[i] - 5 + 150, ypos[i] - 8);
				}

				// The competitor number is printed under the name only for non-team categories.
				if (!cat.getTeam().equals("t")
						&& AppSettings.getClubNationDisplayOption().equals("true")) {

					int ycompnum = 20;

					if ((Vorname.length > 32 && xpos[i] < 180) || Vorname.length == 144) {
						ycompnum = 14;
					}

					g.drawString(CompetitorNumberCache.lookupNumber(DisplayNameUtil.abbreviatedName(cat,
							(Vorname[i] + " " + NachName[i]), true)), xpos[i] + 5, ypos[i] - 4 + ycompnum);
				}

				if (AppSettings.getShowPointsOnDraws().equals(
						"true")
						&& points != null && points.containsKey(xpos[i] + "+" + ypos[i])) {

					int ycompnum = 20;
					int xcompnum = 142;
					if ((Vorname.length > 32 && xpos[i] < 180) || Vorname.length == 144) {
						ycompnum = 14;
					}

					String pointsstr = "" + String.valueOf(points.get(xpos[i] + "+" + ypos[i]));

					try {
						// Stored points are scaled integers. A four-digit "8450" becomes "8.450"
						// for the Taekwondo WT sport and is padded to width 5; otherwise it
						// becomes "84.50". Any exception, such as a too-short string, keeps the
						// raw digits.
						if (pointsstr.length() == 4) {
							if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_WT) {
								pointsstr = pointsstr.substring(0, 1) + "."
										+ pointsstr.substring(1, pointsstr.length());
								pointsstr = NumberFormatter2.padWithZeros(pointsstr, 5);
							} else {
								pointsstr = pointsstr.substring(0, 2) + "."
										+ pointsstr.substring(2, pointsstr.length());
							}
						} else {
							// Other lengths get a point after the first digit, so "845" becomes
							// "8.45" before padding. This applies only to WT with IwufCompMovement
							// 1 or to the "smwtpoomsae" match type.
							if ((MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_WT
									&& catevent.getIwufCompMovement() == 1) || catevent.getMatchType().equals("smwtpoomsae")) {
								pointsstr = pointsstr.substring(0, 1) + "."
										+ pointsstr.substring(1, pointsstr.length());
								pointsstr = NumberFormatter2.padWithZeros(pointsstr, 5);
							}
						}
					} catch (Exception e) {

					}

					g.drawString(pointsstr, xpos[i] + xcompnum, ypos[i] - 4 + ycompnum);

				}

				if (AppSettings.getShowKataOnDraws().equals("true")
						&& (katas != null && katas.containsKey(xpos[i] + "+" + ypos[i]))) {

					int ycompnum = 20;
					int xcompnum = 30;
					if ((Vorname.length > 32 && xpos[i] < 180) || Vorname.length == 144) {
						ycompnum = 14;
					}

					// Kata text uses the fixed 9 pt bold font; font3 is restored afterwards so
					// later names keep the table font size.
					g.setFont(fontkata);

					g.drawString("" + katas.get(xpos[i] + "+" + ypos[i]), xpos[i] + xcompnum,
							ypos[i] - 4 + ycompnum);

					g.setFont(font3);

				}

				if (AppSettings.getSetShowWinTypeOnDraws()
						.equals("true") && wintype != null) {

					if (wintype.containsKey(xpos[i] + "+" + ypos[i])) {
						// Win type is drawn above the baseline (negative y offset), 110 px to the
						// right of the name start.
						int ycompnum = -9;
						int xcompnum = 110;
						if ((Vorname.length > 32 && xpos[i] < 180) || Vorname.length == 144) {
							ycompnum = -6;
						}

						g.setFont(fontkata);

						g.drawString("" + wintype.get(xpos[i] + "+" + ypos[i]), xpos[i] + xcompnum,
								ypos[i] - 4 + ycompnum);

						g.setFont(font3);
					}
				}

				if (AppSettings.getDrawShowFlags().equals("true")) {
					try {
						Image img = null;
						// Flags are looked up by athlete country or, for teams, by team country,
						// in MainFrame's flag image map; a missing image draws nothing.
						if (!cat.getTeam().equals("t")) {
							img = MainFrame.getCompFlagsImg()
									.get(FlagImageLoader.athleteCountry(DisplayNameUtil.abbreviatedName(cat, Vorname[i] + " " + NachName[i], true)));
						} else {
							img = MainFrame.getCompFlagsImg()
									.get(FlagImageLoader.teamCountry(DisplayNameUtil.abbreviatedName(cat, Vorname[i] + " " + NachName[i], true), cat));
						}

						if (img != null) {

							// Only the compact layout with club/nation or kata shown uses a
							// resized flag; elsewhere the image is drawn at its own size. Any
							// exception here is swallowed, so a flag problem does not stop the
							// remaining names.
							if (((Vorname.length > 32 && xpos[i] < 180)
									|| Vorname.length == 144)
									&& (AppSettings.getClubNationDisplayOption().equals("true")
											|| AppSettings.getShowKataOnDraws().equals("true"))) {

								g.drawImage(ImageUtils3.resizeImage(img, 1, 17, 10), xpos[i] - 4, ypos[i] - 9,
										null);

							} else {
								g.drawImage(img, xpos[i] - 4, ypos[i] - 11, null);
							}

						}

					} catch (Exception e) {

					}

				}

			}

		}

		// Restores the default 1-pixel stroke so later drawing on the same Graphics is not left
		// with the thicker line.
		try {
			((Graphics2D) g).setStroke(new BasicStroke(1.0f));
		} catch (Exception e) {
		}

	}

}
