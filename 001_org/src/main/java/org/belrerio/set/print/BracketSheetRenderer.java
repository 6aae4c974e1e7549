/*
 * Renders one elimination bracket sheet onto a Graphics surface in a single static call. It first
 * draws a header bar with the event name, category, tatami and pool, then loops over every slot in
 * the BracketSeeding coordinate tables. For each slot it draws the box, the connector lines, and,
 * depending on AppSettings flags, fixed position numbers, match numbers from MatchLookup or seeded
 * positions from SeedingHelper. The pool string, parsed to a number, drives both the match lookups
 * and the seed offsets.
 */
package org.belrerio.set.print;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.BracketSeeding;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.matchcaller.MatchLookup;
import org.belrerio.set.mode.draw.FontSizer;
import org.belrerio.set.mode.elimination.auslosung.helper.SeedingHelper;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.update.AboutDialog;
import org.belrerio.set.utils.ColorUtils;
import org.belrerio.set.utils.NameCleaner;

/**
 * Holds no state; every layout value comes from the BracketSeeding tables, AppConstants and the
 * AppSettings strings compared against "true".
 */
public class BracketSheetRenderer {

  /**
   * The note argument is used as the font family name for every font created here, and gr must be
   * a Graphics2D because of the cast below; the comp value passed in is overwritten before it is
   * read.
   */
  public static void drawMatchSheet(Graphics gr, String comp, String pool, String name,
      String cat, String note, String pos, int poolCount, CategoryInfo ci, String tatami,
      Vector<Match> matches, int tableType) {

    // Origin of the header bar; GY is also added to the y of the later-round underlines.
    int GX = 20;
    int GY = 30;

    Graphics2D g = (Graphics2D) gr;
    Font f = new Font(note, Font.PLAIN, 12);
    Font f2 = new Font(note, Font.PLAIN, 10);
    Font f3 = new Font(note, Font.PLAIN, 11);
    g.setFont(f);
    g.setColor(Color.black);
    g.drawString(" ", 1, 1);
    int posNumber = 1;
    try {
      // A non-numeric pool keeps posNumber at 1, so the seed offset for later pools is skipped.
      // The match number lookups further down use posNumber as well.
      posNumber = Integer.parseInt(pool);
    } catch (NumberFormatException e) {
    }

    // The left grid is drawn first, so the header and boxes are painted over it.
    if (AppSettings.getResultOnDrawRecord().trim().equals("true")) {
      LeftRowGrid.drawLeftGrid(g, ci, note);
    }

    g.setFont(f);
    g.setColor(Color.LIGHT_GRAY);
    // TOP OF THIS SHEET
    g.fillRect(GX, GY - 11, 950, 27);
    g.setColor(Color.BLACK);
    g.drawRect(GX, GY - 11, 950, 27);
    // Vertical dividers at x 850 and 910 split off the tatami and pool cells, whose labels start 5
    // px to the right of each divider.
    g.drawLine(850, GY - 11, 850, GY + 16);
    g.drawLine(910, GY - 11, 910, GY + 16);
    // the event name at top:
    String eventname = "";
    // Builds "designation, address, country", skipping the address when it is blank; any exception
    // from EventData replaces the whole text with the name argument.
    try {
      eventname = EventData.getInstance().getDesignation();
      if (!EventData.getInstance().getAddress().trim().equals("")) {
        eventname += ", " + EventData.getInstance().getAddress().trim();
      }
      eventname += ", " + EventData.getInstance().getCountryName();
    } catch (Exception e) {
      eventname = name;
    }
    // Runs outside the try, so the club suffix is appended even when the fallback name was used.
    if (!EventData.getInstance().getPrintAllClubs().equals("")) {
      eventname += " - " + NameCleaner.cleanNameNoParens(EventData.getInstance().getPrintAllClubs());
    }

    g.setFont(new Font(note, Font.BOLD, 9));
    // The licence footer at (180, 700) appears only on unlicensed installs.
    if (!MainFrame.getInstance().isLicensed()) {
      g.drawString(AboutDialog.copyrightText() + " " + Translator.translate("general.license") + ": "
          + LicenseUtils.getLicenseHolder(), 180, 700);
    }

    g.setFont(new Font(note, Font.BOLD, 10));
    g.drawString(LabelTranslator.translate("general.tatami"), 855, GY - 1);
    g.drawString(Translator.translate("general.pool"), 915, GY - 1);

    g.setFont(new Font(note, Font.BOLD, 10));
    // Treats zero pools as one, so the label never reads "x/0" and the seed array length below is
    // not multiplied by zero.
    if (poolCount == 0) {
      poolCount = 1;
    }
    if (!pool.equals("")) {
      g.drawString(pool + "/" + poolCount, 915, GY + 13);
    }

    if (!tatami.equals("")) {
      // A tatami such as "A (Hall 2)" is split: the text before "(" goes in the tatami cell at x
      // 855, and the text between the parentheses is drawn further left at x 780.
      if (tatami.indexOf("(") > -1) {
        g.drawString(tatami.substring(0, tatami.indexOf("(")), 855, GY + 13);
        g.drawString(tatami.substring(tatami.indexOf("(") + 1, tatami.indexOf(")")), 780, GY + 13);
      } else {
        g.drawString("" + tatami, 855, GY + 13);
      }
    }

    // The event-first layout puts the event name on the upper line (GY - 1) and position plus
    // category below (GY + 14); otherwise the two lines swap, with the subtitle at GY + 3.
    if (AppSettings.getSetDrawHeaderEventFirst().equals("true")) {
      g.setFont(new Font(note, Font.BOLD, AppConstants.ROW_HEIGHTS[8]));
      g.drawString(FontSizer.fitTitle(eventname), GX + 10, GY - 1);
      g.setFont(new Font(note, Font.BOLD, AppConstants.ROW_HEIGHTS[3]));
      g.drawString(FontSizer.fitSubtitle(pos + cat), GX + 10, GY + 14);
    } else {
      g.setFont(new Font(note, Font.BOLD, AppConstants.ROW_HEIGHTS[3]));
      g.drawString(FontSizer.fitSubtitle(pos + cat), GX + 10, GY + 3);
      g.setFont(new Font(note, Font.BOLD, AppConstants.ROW_HEIGHTS[8]));
      g.drawString(FontSizer.fitTitle(eventname), GX + 10, GY + 14);
    }

    g.setFont(f);

    // When competitor numbers or kata are shown, each slot from index 32 on gets a 140 px
    // underline whose colour alternates between even and odd indices, and the last index gets the
    // last-row colour.
    if (AppSettings.getShowCompNumbers().equals("true") || AppSettings.getShowKataOnDraws().equals("true")) {

      // === LINES UNDER THE LATER-ROUND POSITIONS - START ===
      g.setColor(Color.black);
      for (int i = 32; i < BracketSeeding.columnOffsets.length; i++) {
        if (i % 2 == 0) {
          g.setColor(AppConstants.getRowGradientColor());
        } else {
          g.setColor(ColorUtils.getOddRowGradientColor());
        }
        if (i == BracketSeeding.columnOffsets.length - 1) {
          g.setColor(AppConstants.getLastRowColor());
        }
        g.drawLine(BracketSeeding.columnOffsets[i] + 5, BracketSeeding.coordinateSteps[i] + GY + 2,
            BracketSeeding.columnOffsets[i] + 5 + 140, BracketSeeding.coordinateSteps[i] + GY + 2);
        g.setColor(Color.black);
      }
      // ==== END ====

    }

    // Indices 0 to 31 are the fixed first-round slots, and the last index gets a black outline
    // with the last-row gradient colour.
    for (int i = 0; i < BracketSeeding.columnOffsets.length; i++) {
      Color col = AppConstants.getRowColor();
      Color col2 = AppConstants.getRowGradientColor();
      if (i % 2 == 0) {
        col2 = AppConstants.getRowGradientColor();
        col = AppConstants.getRowColor();
      } else {
        col2 = ColorUtils.getOddRowGradientColor();
        col = ColorUtils.getOddRowColor();
      }
      if (i == BracketSeeding.columnOffsets.length - 1) {
        col2 = AppConstants.getLastRowColor();
        col = Color.black;
      }

      GradientPaint gp;
      // The gradient runs from the box's top-right corner in the row colour to its bottom-left in
      // white.
      if (AppSettings.getPrintDrawGradient().equals("true")) {
        gp = new GradientPaint(BracketSeeding.columnOffsets[i] + 145, BracketSeeding.coordinateSteps[i], col2,
            BracketSeeding.columnOffsets[i], BracketSeeding.coordinateSteps[i] + 16, Color.white);

        g.setPaint(gp);
        // First-round boxes shrink to 11 px high, starting 2 px lower, whenever numbers or kata
        // are shown; all other boxes are 16 px high.
        if (i < 32 && (AppSettings.getShowCompNumbers().equals("true") || AppSettings.getShowKataOnDraws().equals("true"))) {
          g.fillRect(BracketSeeding.columnOffsets[i], BracketSeeding.coordinateSteps[i] + 2, 145, 11);
        } else {
          g.fillRect(BracketSeeding.columnOffsets[i], BracketSeeding.coordinateSteps[i], 145, 16);
        }
      }

      g.setPaint(Color.black);
      g.setColor(col);
      // Only the top, bottom and right edges are outlined here; the left side of an odd slot comes
      // from the vertical connector drawn below.
      if (i < 32 && (AppSettings.getShowCompNumbers().equals("true") || AppSettings.getShowKataOnDraws().equals("true"))) {
        g.drawLine(BracketSeeding.columnOffsets[i], BracketSeeding.coordinateSteps[i] + 2, BracketSeeding.columnOffsets[i] + 145,
            BracketSeeding.coordinateSteps[i] + 2);
        g.drawLine(BracketSeeding.columnOffsets[i], BracketSeeding.coordinateSteps[i] + 11 + 2, BracketSeeding.columnOffsets[i] + 145,
            BracketSeeding.coordinateSteps[i] + 11 + 2);
        g.drawLine(BracketSeeding.columnOffsets[i] + 145, BracketSeeding.coordinateSteps[i] + 2, BracketSeeding.columnOffsets[i] + 145,
            BracketSeeding.coordinateSteps[i] + 11 + 2);
      } else {
        g.drawLine(BracketSeeding.columnOffsets[i], BracketSeeding.coordinateSteps[i], BracketSeeding.columnOffsets[i] + 145,
            BracketSeeding.coordinateSteps[i]);
        g.drawLine(BracketSeeding.columnOffsets[i], BracketSeeding.coordinateSteps[i] + 16, BracketSeeding.columnOffsets[i] + 145,
            BracketSeeding.coordinateSteps[i] + 16);
        g.drawLine(BracketSeeding.columnOffsets[i] + 145, BracketSeeding.coordinateSteps[i], BracketSeeding.columnOffsets[i] + 145,
            BracketSeeding.coordinateSteps[i] + 16);
      }
      g.setColor(Color.black);

      // In compact mode, each odd slot joins its pair with a vertical line from 4 px below the
      // previous box's bottom to its own top.
      if (i < 32 && (AppSettings.getShowCompNumbers().equals("true") || AppSettings.getShowKataOnDraws().equals("true"))) {
        if (i % 2 == 1) {
          g.drawLine(BracketSeeding.columnOffsets[i], BracketSeeding.coordinateSteps[i - 1] + 11 + 4,
              BracketSeeding.columnOffsets[i], BracketSeeding.coordinateSteps[i]);
        }
      } else {

        // In standard mode, each odd slot except the last joins its pair at the left edge. For the
        // second-to-last index the line moves 50 px inward and starts 16 px lower when numbers or
        // kata are shown (offset 34 instead of 18).
        if (i < BracketSeeding.columnOffsets.length - 1) {
          if (i % 2 == 1) {

            if (i == BracketSeeding.columnOffsets.length - 2) {
              if (AppSettings.getShowCompNumbers().equals("true") || AppSettings.getShowKataOnDraws().equals("true")) {
                g.drawLine(BracketSeeding.columnOffsets[i] + 50, BracketSeeding.coordinateSteps[i - 1] + 16 + 2 + 16,
                    BracketSeeding.columnOffsets[i] + 50, BracketSeeding.coordinateSteps[i] - 2);
              } else {
                g.drawLine(BracketSeeding.columnOffsets[i] + 50, BracketSeeding.coordinateSteps[i - 1] + 16 + 2,
                    BracketSeeding.columnOffsets[i] + 50, BracketSeeding.coordinateSteps[i] - 2);
              }
            } else {
              g.drawLine(BracketSeeding.columnOffsets[i], BracketSeeding.coordinateSteps[i - 1] + 16 + 2,
                  BracketSeeding.columnOffsets[i], BracketSeeding.coordinateSteps[i] - 2);
            }
          }
        }
        // Later-round boxes get a stub to the right at mid-height: 65 px long for the last index
        // and 15 px for the rest.
        if (i > 31) {
          if (i == BracketSeeding.columnOffsets.length - 1) {
            g.drawLine(BracketSeeding.columnOffsets[i] + 145 + 2, BracketSeeding.coordinateSteps[i] + 8,
                BracketSeeding.columnOffsets[i] + 145 + 65, BracketSeeding.coordinateSteps[i] + 8);
          } else {
            g.drawLine(BracketSeeding.columnOffsets[i] + 145 + 2, BracketSeeding.coordinateSteps[i] + 8 + 1,
                BracketSeeding.columnOffsets[i] + 145 + 15, BracketSeeding.coordinateSteps[i] + 8 + 1);
          }
        }
      }

      // DRAW NUMBER 1-32 OF FIXED DRAW POSITIONS
      if (i < 32 && !AppSettings.getDrawsShowMatchNumbers().equals("true") && !AppSettings.getSetItalienMode().equals("true")) {
        comp = "" + (i + 1);
        g.drawString(comp, BracketSeeding.columnOffsets[i] + 145 + 5, BracketSeeding.coordinateSteps[i] + 12);
      }

      // match numbers between paired positions
      if (matches != null && i % 2 == 1 && !pool.equals("")) {
        g.setColor(Color.BLACK);
        g.setFont(f2);
        int matchnumber = 0;
        String startdate = "";
        int ring = 0;
        boolean showTimeTatami = AppSettings.getShowAreaMatchesDraw().equals("true");
        HashMap<String, Vector<String>> dtminfo = MatchCallingDb.getMatchTimetable();

        if (tableType == 0) {
          matchnumber = MatchLookup.findNumberByFieldPos(matches, posNumber, 0, i + 32);
          startdate = MatchLookup.formatStartDate(matches, posNumber, 0, i + 32, showTimeTatami);
          ring = MatchLookup.getDtmInfoValue(matchnumber, dtminfo);
        }
        if (tableType == 1) {
          matchnumber = MatchLookup.findNumberByFieldPos(matches, posNumber, 1, i);
          startdate = MatchLookup.formatStartDate(matches, posNumber, 1, i, showTimeTatami);
          ring = MatchLookup.getDtmInfoValue(matchnumber, dtminfo);
        }
        if (tableType == 3) {
          matchnumber = MatchLookup.findNumberByFieldPos(matches, posNumber, 3, i);
          startdate = MatchLookup.formatStartDate(matches, posNumber, 3, i, showTimeTatami);
          ring = MatchLookup.getDtmInfoValue(matchnumber, dtminfo);
        }
        if (tableType == 4) {
          matchnumber = MatchLookup.findNumberByFieldPos(matches, posNumber, 4, i);
          startdate = MatchLookup.formatStartDate(matches, posNumber, 4, i, showTimeTatami);
          ring = MatchLookup.getDtmInfoValue(matchnumber, dtminfo);
        }
        // With match 5 and start "10:30", the label becomes "#5 / 10:30". With area display on, a
        // ring above 0 appends " / " plus the first letter of the translated tatami label and the
        // ring number, and the label shifts left by 28 or 37 px.
        if (matchnumber > 0) {
          if (!startdate.trim().equals("")) {
            startdate = " / " + startdate;
          }
          String label = "#" + matchnumber + startdate;
          int factor = 0;
          if (showTimeTatami) {
            if (!startdate.trim().equals("")) {
              factor = -28;
              if (ring > 0) {
                label += " / " + LabelTranslator.translate("general.tatami").charAt(0) + ring;
                factor -= 9;
              }
            }
          }

          // The y value is the midpoint between the pair plus 11: with steps 100 and 140 it is 140
          // - 20 + 11 = 131. First-round labels use only half the left shift.
          if (i < 32) {
            g.drawString(label, factor / 2 + BracketSeeding.columnOffsets[i] + 72, BracketSeeding.coordinateSteps[i]
                - (BracketSeeding.coordinateSteps[i] - BracketSeeding.coordinateSteps[i - 1]) / 2 + 11);
          } else {
            g.drawString(label, factor + BracketSeeding.columnOffsets[i] + 72,
                BracketSeeding.coordinateSteps[i] - (BracketSeeding.coordinateSteps[i] - BracketSeeding.coordinateSteps[i - 1]) / 2 + 11);
          }
        }
        g.setFont(f);
        g.setColor(Color.BLACK);
      }

      // Converts the slot's seed index into a position across all pools. For pools after the
      // first, the slot is offset by (posNumber - 1) * treelevel: for example treelevel 32, seed
      // index 3 and pool 2 give 35, within an array of 32 * poolCount.
      if (AppSettings.getSetItalienMode().equals("true")) {
        g.setFont(f3);
        g.setColor(Color.BLACK);
        int treelevel = BracketSeeding.bitMasks[i];
        int actpos = BracketSeeding.seedIndexList[i];
        int arraylength = treelevel * poolCount;
        if (posNumber > 1) {
          actpos = ((posNumber - 1) * treelevel) + actpos;
        }
        String seedbinary = SeedingHelper.getMirroredBinary(actpos, arraylength);
        int seededbestposition = SeedingHelper.findSeedPosition(actpos, arraylength, seedbinary, true);
        // A found position, shown one-based, goes left of the box when treelevel is 32, and
        // otherwise above the box, 72 px in.
        if (seededbestposition + 1 > 0) {
          if (treelevel == 32) {
            g.drawString("" + ((seededbestposition + 1)), BracketSeeding.columnOffsets[i] - 18,
                BracketSeeding.coordinateSteps[i] + 12);
          } else {
            g.drawString("" + ((seededbestposition + 1)), BracketSeeding.columnOffsets[i] + 72,
                BracketSeeding.coordinateSteps[i] - 2);
          }
        }
        g.setFont(f);
        g.setColor(Color.BLACK);
      }

    }

    // With the animation setting on and more than one pool, a 50 pt "P" plus the pool text is
    // stamped across the sheet at (120, 300).
    if (AppSettings.getSetDrawAnimation().equals("true")) {
      if (poolCount > 1) {
        g.setColor(Color.black);
        g.setFont(new Font(note, Font.BOLD, 50));
        g.drawString("P" + pool, 120, 300);
        g.setColor(Color.black);
      }
    }

    // Leaves the caller's Graphics with the 12 pt font and black colour, whatever the branches
    // above last set.
    g.setFont(f);
    g.setColor(Color.BLACK);

  }

}
