/*
 * Draws one printed pool sheet of an elimination bracket onto an AWT Graphics: an optional
 * category header, a referee box, a grey title bar with event, tatami and pool, then one box per
 * bracket slot with connector lines, slot numbers, match labels and optional seeding positions.
 * All slot geometry comes from BracketSeeding, where baseRowHeights[i] serves as the x position
 * and coordinateSteps[i] as the y position of slot i. AppSettings flags are read on every call and
 * switch each element on or off. The method ends with font2 and black set on the graphics.
 */
package org.belrerio.set.print;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.update.AboutDialog;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.BracketSeeding;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.matchcaller.MatchLookup;
import org.belrerio.set.mode.draw.FontSizer;
import org.belrerio.set.mode.elimination.auslosung.helper.SeedingHelper;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.ColorUtils;
import org.belrerio.set.utils.NameCleaner;

public class PoolSheetPrinter {
	/**
	 * Pool is the pool label and countPool the pool count; a countPool of 0 is treated as 1.
	 * tabletype selects the match lookup: 0, 1, 3 or 4 each query MatchLookup, and any other value
	 * draws no match labels. actualText is overwritten before use.
	 */
	public static void drawPoolSheet(Graphics g, String actualText, String Pool,
			String Titel, String suffix, String fonttype, String add,
			int countPool, CategoryInfo cat, String tataminumber,
			Vector<Match> overallMatchPlan, int tabletype) {

		// gapadding is the left margin of the header bar; a quarter of it (5 px) also insets the
		// referee label.
		int gapadding = 20;
		int includePreRounds = 30;

		Graphics2D g2d = (Graphics2D) g;

		Font font2 = new Font(fonttype, Font.PLAIN, 12);
		Font fontMatchnumber = new Font(fonttype, Font.PLAIN, 10);
		Font fontSeedingnumber = new Font(fonttype, Font.PLAIN, 11);

		g2d.setFont(font2);
		g2d.setColor(Color.black);

		g2d.drawString(" ", 1, 1);

		// A non-numeric Pool such as "A" leaves poolint at 1 and poolNumeric false. Match labels
		// are then skipped, and seeding treats the sheet as pool 1.
		int poolint = 1;
		boolean poolNumeric = false;
		try {
			poolint = Integer.parseInt(Pool);
			poolNumeric = true;
		} catch (NumberFormatException ignored) {
		}

		if (AppSettings.getPrintCategoryHeader().trim().equals("true")) {
			CategoryHeaderPrinter.draw(g2d, cat, fonttype);
		}

		g2d.setFont(font2);

		// The referee box is 370x40 at (600,640). It is split into two 20 px rows and columns
		// starting at x 600, 700, 790 and 880. The top-left cell is shaded and labelled.
		if (!AppSettings.getSetDrawHideReferee().equals("true")) {

			int refboxx = 600;
			int refboxy = 640;
			int refboxwidth = 370;
			int refboxheigth = 40;
			int boxheighth2 = 20;

			int left1 = refboxx;
			int left2 = refboxx + 100;
			int left3 = left2 + 90;
			int left4 = left3 + 90;

			int right = refboxx + refboxwidth;
			int bottom = refboxy + refboxheigth;

			g2d.drawRect(refboxx, refboxy, refboxwidth, refboxheigth);
			g.drawLine(left1, refboxy + boxheighth2, right, refboxy + boxheighth2);
			g.drawLine(left2, refboxy, left2, bottom);
			g.drawLine(left3, refboxy, left3, bottom);
			g.drawLine(left4, refboxy, left4, bottom);

			g2d.setColor(Color.lightGray);
			g2d.fillRect(refboxx, refboxy, 100, boxheighth2);
			g2d.setColor(Color.black);
			// The label baseline is 640 + 20 - 5 = 655, so the text sits inside the 20 px shaded
			// cell.
			g.drawString(Translator.translate("general.referees"), left1 + gapadding / 4, refboxy + boxheighth2 - gapadding / 4);
			g2d.drawRect(refboxx, refboxy, 100, boxheighth2);

		}

		g2d.setColor(Color.lightGray);
		int headerbox = 27;
		int boxy = 19;
		int boxright = 850;

		// The bar spans x 20..970 and y 19..46. Dividers at x 850 and 910 split off the tatami and
		// pool columns, whose captions are drawn at y 29 and values at y 43.
		g2d.fillRect(gapadding, boxy, 950, headerbox);
		g2d.setColor(Color.black);
		g2d.drawRect(gapadding, boxy, 950, headerbox);
		g2d.drawLine(boxright, 19, boxright, boxy + headerbox);
		g2d.drawLine(boxright + 60, 19, boxright + 60, boxy + headerbox);

		String tit2 = "";

		// Builds "designation, address, country", omitting the address when it is blank. Any
		// exception while reading the event data falls back to the Titel argument.
		try {
			tit2 = EventData.getInstance().getDesignation();
			if (!EventData.getInstance().getAddress().trim().equals(""))
				tit2 = tit2 + ", " + EventData.getInstance().getAddress().trim();
			tit2 = tit2 + ", " + EventData.getInstance().getCountryName();
		} catch (Exception e) {
			tit2 = Titel;
		}
		if (!EventData.getInstance().getPrintAllClubs().equals("")) {
			tit2 = tit2 + " - " + NameCleaner.cleanNameNoParens(EventData.getInstance().getPrintAllClubs());
		}

		g2d.setFont(new Font(fonttype, Font.BOLD, 9));

		if (!MainFrame.getInstance().getSetIwufShowAllBJudgesScoresPrevious()) {
			g2d.drawString(AboutDialog.copyrightText() + " " + Translator.translate("general.license") + ": " + LicenseUtils.getLicenseHolder(), 180, 700);
		}

		g2d.setFont(new Font(fonttype, Font.BOLD, 10));
		int boxyText = 29;
		g.drawString(LabelTranslator.translate("general.tatami"), boxright + 5, boxyText);
		g.drawString(Translator.translate("general.pool"), boxright + 65, boxyText);
		g2d.setFont(new Font(fonttype, Font.BOLD, 10));
		// Keeps the "pool/count" text from ever showing "/0". It also keeps the seeding array
		// length below non-zero.
		if (countPool == 0)
			countPool = 1;
		boxyText = 43;
		if (!Pool.equals(""))
			g.drawString(Pool + "/" + countPool, boxright + 65, boxyText);

		if (!tataminumber.equals("")) {
			// A value like "3(Main)" prints "3" in the tatami column at x 855 and "Main" at x 780,
			// left of the divider.
			if (tataminumber.indexOf("(") > -1) {
				g.drawString(tataminumber.substring(0, tataminumber.indexOf("(")), boxright + 5, boxyText);
				g.drawString(tataminumber.substring(tataminumber.indexOf("(") + 1, tataminumber.indexOf(")")), boxright - 70, boxyText);
			} else {
				g.drawString("" + tataminumber, boxright + 5, boxyText);
			}
		}

		// These are indices into AppConstants.ROW_HEIGHTS, whose entry becomes the font size:
		// index 8 for the event title and index 3 for the subtitle.
		int fontSizeHeading1 = 8;
		int fontSizeHeading2 = 3;

		// When the event comes first, the title is drawn at y 29 and the subtitle at y 44.
		// Otherwise the subtitle is drawn at y 33 and the title at y 44.
		if (AppSettings.getSetDrawHeaderEventFirst().equals("true")) {
			g2d.setFont(new Font(fonttype, Font.BOLD, AppConstants.ROW_HEIGHTS[fontSizeHeading1]));
			g.drawString(FontSizer.fitTitle(tit2), gapadding + 10, boxyText - 14);

			g2d.setFont(new Font(fonttype, Font.BOLD, AppConstants.ROW_HEIGHTS[fontSizeHeading2]));
			g.drawString(FontSizer.fitSubtitle(add + suffix), gapadding + 10, boxyText + 1);
		} else {
			g2d.setFont(new Font(fonttype, Font.BOLD, AppConstants.ROW_HEIGHTS[fontSizeHeading2]));
			g.drawString(FontSizer.fitSubtitle(add + suffix), gapadding + 10, boxyText - 10);
			g2d.setFont(new Font(fonttype, Font.BOLD, AppConstants.ROW_HEIGHTS[fontSizeHeading1]));
			g.drawString(FontSizer.fitTitle(tit2), gapadding + 10, boxyText + 1);
		}

		g2d.setFont(font2);

		// With competitor numbers or kata shown, every slot from 32 on gets a coloured 140 px
		// underline 32 px below its top. The last slot gets the final colour.
		if (AppSettings.getShowCompNumbers().equals("true") || AppSettings.getShowKataOnDraws().equals("true")) {
			g2d.setColor(Color.black);

			for (int i = 32; i < BracketSeeding.baseRowHeights.length; i++) {
				if (i % 2 == 0) {
					g2d.setColor(AppConstants.getEvenGradientColor());
				} else {
					g2d.setColor(ColorUtils.getOddGradientColor());
				}
				if (i == BracketSeeding.baseRowHeights.length - 1) {
					g2d.setColor(AppConstants.getFinalGradientColor());
				}
				g2d.drawLine(BracketSeeding.baseRowHeights[i] + 5, BracketSeeding.coordinateSteps[i] + 32, BracketSeeding.baseRowHeights[i] + 5 + 140, BracketSeeding.coordinateSteps[i] + 32);
				g2d.setColor(Color.black);
			}
		}

		// one box per bracket slot; the first 32 slots are the opening round
		for (int i = 0; i < BracketSeeding.baseRowHeights.length; i++) {

			Color usecolor = AppConstants.getEvenLineColor();
			Color usecolorgradient = AppConstants.getEvenGradientColor();
			int staticOverallDrawheight = 16;

			if (i % 2 == 0) {
				usecolorgradient = AppConstants.getEvenGradientColor();
				usecolor = AppConstants.getEvenLineColor();
			} else {
				usecolorgradient = ColorUtils.getOddGradientColor();
				usecolor = ColorUtils.getOddLineColor();
			}

			// The last slot is the final box: a black outline over the final gradient.
			if (i == BracketSeeding.baseRowHeights.length - 1) {
				usecolorgradient = AppConstants.getFinalGradientColor();
				usecolor = Color.black;
			}

			if (AppSettings.getPrintDrawGradient().equals("true")) {

				// The gradient runs diagonally from the slot colour at the box's top-left to white
				// at 145 px right and 16 px down.
				GradientPaint akagradient = new GradientPaint(BracketSeeding.baseRowHeights[i], BracketSeeding.coordinateSteps[i], usecolorgradient,
						BracketSeeding.baseRowHeights[i] + 145, BracketSeeding.coordinateSteps[i] + staticOverallDrawheight, Color.white);

				g2d.setPaint(akagradient);

				// Opening-round boxes shrink to an 11 px band starting 2 px down when competitor
				// numbers or kata are shown. Later rounds keep the full 16 px height.
				if (i < 32 && (AppSettings.getShowCompNumbers().equals("true") || AppSettings.getShowKataOnDraws().equals("true"))) {
					g2d.fillRect(BracketSeeding.baseRowHeights[i], BracketSeeding.coordinateSteps[i] + 2, 145, 11);

				} else {
					g2d.fillRect(BracketSeeding.baseRowHeights[i], BracketSeeding.coordinateSteps[i], 145, staticOverallDrawheight);
				}
			}

			g2d.setPaint(Color.black);
			g2d.setColor(usecolor);

			// Only the top, bottom and left edges are drawn; the right side of each box stays open
			// for the connector lines.
			if (i < 32 && (AppSettings.getShowCompNumbers().equals("true") || AppSettings.getShowKataOnDraws().equals("true"))) {

				g2d.drawLine(BracketSeeding.baseRowHeights[i], BracketSeeding.coordinateSteps[i] + 2,
						BracketSeeding.baseRowHeights[i] + 145, BracketSeeding.coordinateSteps[i] + 2);
				g2d.drawLine(BracketSeeding.baseRowHeights[i], BracketSeeding.coordinateSteps[i] + 11 + 2,
						BracketSeeding.baseRowHeights[i] + 145, BracketSeeding.coordinateSteps[i] + 11 + 2);

				g2d.drawLine(BracketSeeding.baseRowHeights[i], BracketSeeding.coordinateSteps[i] + 2,
						BracketSeeding.baseRowHeights[i], BracketSeeding.coordinateSteps[i] + 11 + 2);

			} else {

				g2d.drawLine(BracketSeeding.baseRowHeights[i], BracketSeeding.coordinateSteps[i], BracketSeeding.baseRowHeights[i] + 145, BracketSeeding.coordinateSteps[i]);
				g2d.drawLine(BracketSeeding.baseRowHeights[i], BracketSeeding.coordinateSteps[i] + staticOverallDrawheight, BracketSeeding.baseRowHeights[i]
						+ 145, BracketSeeding.coordinateSteps[i] + staticOverallDrawheight);
				g2d.drawLine(BracketSeeding.baseRowHeights[i], BracketSeeding.coordinateSteps[i], BracketSeeding.baseRowHeights[i], BracketSeeding.coordinateSteps[i] + staticOverallDrawheight);
			}

			g2d.setColor(Color.black);

			if (i < 32 && (AppSettings.getShowCompNumbers().equals("true") || AppSettings.getShowKataOnDraws().equals("true"))) {

				// Each odd slot pairs with the even slot above it. A vertical line at the right
				// edge joins the bottom of the upper band (top + 15) to the top of this slot.
				if (i % 2 == 1) {
					g2d.drawLine(BracketSeeding.baseRowHeights[i] + 145, BracketSeeding.coordinateSteps[i - 1] + 11 + 4,
							BracketSeeding.baseRowHeights[i] + 145, BracketSeeding.coordinateSteps[i]);
				}

			} else {


				// Regular connectors run from 18 px below the upper slot's top to 2 px above the
				// lower slot's top. For the second-to-last slot the line moves 50 px left and
				// starts 16 px lower when competitor numbers or kata are shown.
				if (i < BracketSeeding.baseRowHeights.length - 1 && i % 2 == 1) {


					if (i == BracketSeeding.baseRowHeights.length - 2) {
						if (!AppSettings.getShowCompNumbers().equals("true") && !AppSettings.getShowKataOnDraws().equals("true")) {
							g2d.drawLine(BracketSeeding.baseRowHeights[i] + 145 - 50, BracketSeeding.coordinateSteps[i - 1] + 16 + 2,
									BracketSeeding.baseRowHeights[i] + 145 - 50, BracketSeeding.coordinateSteps[i] - 2);
						} else {
							g2d.drawLine(BracketSeeding.baseRowHeights[i] + 145 - 50, BracketSeeding.coordinateSteps[i - 1] + 16 + 2 + 16,
									BracketSeeding.baseRowHeights[i] + 145 - 50, BracketSeeding.coordinateSteps[i] - 2);
						}

					} else {
						g2d.drawLine(BracketSeeding.baseRowHeights[i] + 145, BracketSeeding.coordinateSteps[i - 1] + 16 + 2,
								BracketSeeding.baseRowHeights[i] + 145, BracketSeeding.coordinateSteps[i] - 2);
					}
				}

				// Each later-round slot gets a short stub on its left, from 15 px to 2 px before
				// the box at mid-height. The final slot's stub instead reaches 65 px left.
				if (i > 31) {

					if (i == BracketSeeding.baseRowHeights.length - 1) {
						g2d.drawLine(BracketSeeding.baseRowHeights[i] - 65, BracketSeeding.coordinateSteps[i] + 8, BracketSeeding.baseRowHeights[i] - 2, BracketSeeding.coordinateSteps[i] + 8);
					} else {
						g2d.drawLine(BracketSeeding.baseRowHeights[i] - 15, BracketSeeding.coordinateSteps[i] + 8 + 1, BracketSeeding.baseRowHeights[i] - 2,
								BracketSeeding.coordinateSteps[i] + 8 + 1);
					}


				}
			}

			// Plain slot numbers 1..32 are printed left of the opening slots, but only when match
			// numbers and Italian mode are both off.
			if (i < 32 && !AppSettings.getDrawsShowMatchNumbers().equals("true") && !AppSettings.getSetItalienMode().equals("true")) {
				actualText = "" + (i + 1);
				g2d.drawString(actualText, BracketSeeding.baseRowHeights[i] - 15, BracketSeeding.coordinateSteps[i] + 12);
			}

			// A match joins two slots, so the label is drawn once per pair, on the odd slot. The
			// pool must be numeric because every lookup calls Integer.parseInt(Pool).
			if (overallMatchPlan != null && i % 2 == 1 && !Pool.equals("") && poolNumeric) {
				g2d.setColor(Color.BLACK);
				g2d.setFont(fontMatchnumber);

				int matchnumber = 0;
				String startdate = "";
				int ring = 0;
				boolean showTimeTatami = AppSettings.getShowAreaMatchesDraw().equals("true");
				HashMap<String, Vector<String>> dtminfo = MatchCallingDb.INSTANCE.getMatchTimetable();

				// Table type 0 looks slots up at index i + 32, while types 1, 3 and 4 use i
				// directly. Without a match, matchnumber stays 0 and nothing is drawn.
				if (tabletype == 0) {
					matchnumber = MatchLookup.findNumberByFieldPos(overallMatchPlan, Integer.parseInt(Pool), 0, i + 32);
					startdate = MatchLookup.formatStartDate(overallMatchPlan, Integer.parseInt(Pool), 0, i + 32, showTimeTatami);
					ring = MatchLookup.getDtmInfoValue(matchnumber, dtminfo);
				}

				if (tabletype == 1) {
					matchnumber = MatchLookup.findNumberByFieldPos(overallMatchPlan, Integer.parseInt(Pool), 1, i);
					startdate = MatchLookup.formatStartDate(overallMatchPlan, Integer.parseInt(Pool), 1, i, showTimeTatami);
					ring = MatchLookup.getDtmInfoValue(matchnumber, dtminfo);
				}

				if (tabletype == 3) {
					matchnumber = MatchLookup.findNumberByFieldPos(overallMatchPlan, Integer.parseInt(Pool), 3, i);
					startdate = MatchLookup.formatStartDate(overallMatchPlan, Integer.parseInt(Pool), 3, i, showTimeTatami);
					ring = MatchLookup.getDtmInfoValue(matchnumber, dtminfo);
				}

				if (tabletype == 4) {
					matchnumber = MatchLookup.findNumberByFieldPos(overallMatchPlan, Integer.parseInt(Pool), 4, i);
					startdate = MatchLookup.formatStartDate(overallMatchPlan, Integer.parseInt(Pool), 4, i, showTimeTatami);
					ring = MatchLookup.getDtmInfoValue(matchnumber, dtminfo);
				}

				// For match 12 starting "10:30" on ring 2, the label becomes "#12 / 10:30 / " plus
				// the first letter of the translated tatami label plus "2". factor shifts it 30 px
				// left, then 10 px more for the ring.
				if (matchnumber > 0) {

					if (!startdate.trim().equals("")) {
						startdate = " / " + startdate;
					}
					String label = "#" + matchnumber + startdate;
					int factor = 0;

					if (showTimeTatami && !startdate.trim().equals("")) {
						factor = -30;

						if (ring > 0) {
							label = label + " / " + LabelTranslator.translate("general.tatami").charAt(0) + ring;
							factor -= 10;
						}
					}
					// The y position is midway between this slot and the previous one, plus 11.
					// For example, steps 100 and 140 give 140 - 20 + 11 = 131. i - 1 is always
					// valid here because i is odd, and factor only applies to later rounds.
					if (i < 32)
						g2d.drawString(label, BracketSeeding.baseRowHeights[i] - 10, BracketSeeding.coordinateSteps[i]
								- (BracketSeeding.coordinateSteps[i] - BracketSeeding.coordinateSteps[i - 1]) / 2 + 11);
					else {
						g2d.drawString(label, factor + BracketSeeding.baseRowHeights[i] + 72, BracketSeeding.coordinateSteps[i]
								- (BracketSeeding.coordinateSteps[i] - BracketSeeding.coordinateSteps[i - 1]) / 2 + 11);
					}
				}

				g2d.setFont(font2);
				g2d.setColor(Color.BLACK);
			}

			// seeding position of the slot across all pools
			if (AppSettings.getSetItalienMode().equals("true")) {
				g2d.setFont(fontSeedingnumber);
				g2d.setColor(Color.BLACK);

				// bitMasks[i] is used as the size of the slot's tree level and seedIndexList[i] as
				// its position within one pool. Pools are laid out as consecutive blocks of a
				// combined array of treelevel * countPool. For example, level 32, pool 3 of 4 and
				// position 5 give 5 + 64 = 69 in an array of 128.
				int treelevel = BracketSeeding.bitMasks[i];
				int actpos = BracketSeeding.seedIndexList[i];
				int arraylength = treelevel * countPool;

				if (poolint > 1)
					actpos = actpos + (poolint - 1) * treelevel;

				String seedbinary = SeedingHelper.getMirroredBinary(actpos, arraylength);
				int seededbestposition = SeedingHelper.findSeedPosition(actpos, arraylength, seedbinary, true);

				// The seeding position is drawn only when the result is not negative.
				// Opening-round numbers go left of the box; later rounds go above the box centre.
				if (seededbestposition + 1 > 0)
					if (treelevel == 32) {
						g2d.drawString("" + (seededbestposition + 1), BracketSeeding.baseRowHeights[i] - 18, BracketSeeding.coordinateSteps[i] + 12);
					} else {
						g2d.drawString("" + (seededbestposition + 1), BracketSeeding.baseRowHeights[i] + 72, BracketSeeding.coordinateSteps[i] - 2);
					}

				g2d.setFont(font2);
				g2d.setColor(Color.BLACK);
			}
		}

		// Stamps a large "P" plus the pool label at (800,300), only when the animation setting is
		// on and there is more than one pool.
		if (AppSettings.getSetDrawAnimation().equals("true") && countPool > 1) {
			g2d.setColor(Color.black);
			g2d.setFont(new Font(fonttype, Font.BOLD, 50));
			g.drawString("P" + Pool, 800, 300);
			g2d.setColor(Color.black);
		}

		// Resets the state so the caller gets the same font and colour regardless of which
		// branches ran.
		g2d.setFont(font2);
		g2d.setColor(Color.BLACK);
	}
}
