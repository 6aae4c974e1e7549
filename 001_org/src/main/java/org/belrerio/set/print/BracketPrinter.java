/*
 * Draws one complete bracket sheet onto a Graphics context. It draws an optional right-hand grid,
 * highlight lines, slot boxes with connector lines, start, match or seeding numbers, the referee
 * table, the header bar with tatami and pool cells, the title lines and the license line. Slot
 * geometry comes from the parallel arrays BracketSeeding.slotOffsetsA and rowYPositions, both
 * indexed by slot. The pool string is parsed once into poolint, which feeds both the match lookup
 * and the seeding offset. Font and colour are shared state on g, so each block that changes them
 * sets them back to f1 and black before the next block draws.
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
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.BracketSeeding;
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

/**
 * Renders the bracket layout onto a {@code Graphics} canvas.
 * <p>
 * Draws the header, pool/tatami labels, referee panel, the bracket slot boxes,
 * start numbers, match numbers and seeding numbers.
 */
public class BracketPrinter {

    /**
     * Renders the bracket layout onto the given graphics context.
     *
     * @param g                  the graphics context to draw on
     * @param numberText         buffer reused for the start number text
     * @param pool               the pool number label
     * @param drawtitle          the title used when the event data is unavailable
     * @param catdesignation     the category designation label
     * @param checkPrintFont     the font family name
     * @param catnumber          the prefix placed before the designation
     * @param i                  the number of pools
     * @param catForPrint        the category being printed
     * @param tatamiNumber       the tatami/area designation string
     * @param listMatches        the matches used for match numbers, may be null
     * @param table              the table type used for the match lookup
     */
    public static void printBracket(Graphics g, String numberText, String pool, String drawtitle, String catdesignation,
            String checkPrintFont, String catnumber, int i, CategoryInfo catForPrint, String tatamiNumber, Vector<Match> listMatches, int table) {

        // Gradient fills need setPaint, so the context must be a Graphics2D, as Swing painting and
        // Java2D printing supply.
        Graphics2D g2D = (Graphics2D) g;

        // Base font for labels; the match and seeding numbers use the smaller 10 and 11 point
        // variants below.
        Font f1 = new Font(checkPrintFont, Font.PLAIN, 12);
        Font matchNumberFont = new Font(checkPrintFont, Font.PLAIN, 10);
        Font seedingNumberFont = new Font(checkPrintFont, Font.PLAIN, 11);
        g.setFont(f1);
        g.setColor(Color.black);

        g.drawString(" ", 500, 350);

        if (AppSettings.getResultOnDrawRecord().trim().equals("true")) {
            RightRowGrid.drawRightGrid(g2D, catForPrint, checkPrintFont);
        }
        // Sets f1 again after the optional grid, so the rest of the sheet is drawn in the base
        // font whatever the grid call left set.
        g.setFont(f1);

        // A non-numeric or empty pool string leaves this at 1; the match number branch below
        // uses this value as well.
        int poolint = 1;
        // A value such as "3" gives poolint 3; "A" or "" throws, is caught, and leaves the default
        // of 1.
        try {
            poolint = Integer.parseInt(pool);
        } catch (NumberFormatException nfe) {
        }

        if (AppSettings.getShowCompNumbers().equals("true") || AppSettings.getShowKataOnDraws().equals("true")) {
            g.setColor(Color.black);

            for (int row = 0; row < BracketSeeding.slotOffsetsA.length; row++) {

                if (row % 2 == 0) {
                    g.setColor(AppConstants.getEvenRowGradient());
                } else {
                    g.setColor(ColorUtils.getOddRowGradient());
                }
                if (row == BracketSeeding.slotOffsetsA.length - 1) {
                    g.setColor(AppConstants.getLastRowGradient());
                }
                g.drawLine(BracketSeeding.slotOffsetsA[row] + 5, BracketSeeding.rowYPositions[row] + 32, BracketSeeding.slotOffsetsA[row] + 5 + 140, BracketSeeding.rowYPositions[row] + 32);
                g.setColor(Color.black);
            }

        }

        // One pass per slot draws its box, its connector and tick, and whichever numbers the
        // settings select. Each box is drawn with top, bottom and left edges only, 150 px wide and
        // 16 px high.
        for (int j = 0; j < BracketSeeding.slotOffsetsA.length; j++) {
            Color coloraka = AppConstants.getEvenRowColor();

            Color newgradient = AppConstants.getEvenRowGradient();

            // Even slots take the even colour pair and odd slots the odd pair. The last slot
            // always gets the last-row gradient and a black outline.
            if (j % 2 == 0) {
                newgradient = AppConstants.getEvenRowGradient();
                coloraka = AppConstants.getEvenRowColor();
            } else {
                newgradient = ColorUtils.getOddRowGradient();
                coloraka = ColorUtils.getOddRowColor();
            }
            if (j == (BracketSeeding.slotOffsetsA.length) - 1) {
                newgradient = AppConstants.getLastRowGradient();
                coloraka = Color.black;
            }

            // The fill runs from the row colour at the box's top-left corner to white at its
            // bottom-right corner (x+150, y+16).
            if (AppSettings.getPrintDrawGradient().equals("true")) {

                GradientPaint myakagradient = new GradientPaint(
                        BracketSeeding.slotOffsetsA[j],
                        BracketSeeding.rowYPositions[j],
                        newgradient,
                        BracketSeeding.slotOffsetsA[j] + 150,
                        BracketSeeding.rowYPositions[j] + 16,
                        Color.white
                );
                g2D.setPaint(myakagradient);
                g2D.fillRect(BracketSeeding.slotOffsetsA[j], BracketSeeding.rowYPositions[j], 150, 16);
            }

            // Resets the paint away from the gradient; the setColor call after it then makes the
            // row colour the paint for the outline.
            g2D.setPaint(Color.black);
            g2D.setColor(coloraka);
            g2D.drawLine(BracketSeeding.slotOffsetsA[j], BracketSeeding.rowYPositions[j],
                    BracketSeeding.slotOffsetsA[j] + 150, BracketSeeding.rowYPositions[j]);

            g2D.drawLine(BracketSeeding.slotOffsetsA[j], BracketSeeding.rowYPositions[j] + 16,
                    BracketSeeding.slotOffsetsA[j] + 150, BracketSeeding.rowYPositions[j] + 16);
            g2D.drawLine(BracketSeeding.slotOffsetsA[j], BracketSeeding.rowYPositions[j],
                    BracketSeeding.slotOffsetsA[j], BracketSeeding.rowYPositions[j] + 16);

            // Verbindungslinien Block A
            g.setColor(Color.black);
            if (j < BracketSeeding.slotOffsetsA.length - 1) {
                if (j % 2 == 1) {
                    g.drawLine(BracketSeeding.slotOffsetsA[j] + 150 + 4, BracketSeeding.rowYPositions[j - 1] + 16 + 2, BracketSeeding.slotOffsetsA[j] + 150 + 4, BracketSeeding.rowYPositions[j] - 2);
                }
            }
            // Spieler kleiner Striche 
            if (j > 15) {
                // Slots from index 16 onward get a 4 px tick just left of the box at mid-height
                // (y+8).
                g.drawLine(BracketSeeding.slotOffsetsA[j] - 6, BracketSeeding.rowYPositions[j] + 8, BracketSeeding.slotOffsetsA[j] - 2, BracketSeeding.rowYPositions[j] + 8);
            }

            // Start Number
            if (j < 16 && !AppSettings.getDrawsShowMatchNumbers().equals("true")
                    && !AppSettings.getSetItalienMode().equals("true")) {
                // Start numbers are 1-based and appear only on the first 16 slots, 15 px left of
                // the box (slot 0 shows "1"). They are suppressed when match numbers or Italian
                // mode are on. The incoming numberText value is overwritten here.
                numberText = "" + (j + 1);
                g.drawString(numberText, BracketSeeding.slotOffsetsA[j] - 15, BracketSeeding.rowYPositions[j] + 12);
            }

            // Match Number
            if ((listMatches != null) && j % 2 == 1 && !pool.equals("")) {
                g.setColor(Color.BLACK);
                g.setFont(matchNumberFont);
                int matchNumber = 0;
                String startDate = "";
                int ring = 0;
                boolean timeTatami = false;
                // Show Time & Ring
                if (AppSettings.getShowAreaMatchesDraw().equals("true")) {
                    timeTatami = true;
                }
                HashMap<String, Vector<String>> dtmInfo = MatchCallingDb.getMatchTimetable();

                // The table type picks the field position passed to the lookup. Tables 0 and 3 use
                // j+32 (slot 5 becomes position 37), and tables 1 and 4 use j itself. Any other
                // table value leaves matchNumber at 0, so no label is drawn.
                if (table == 0) {
                    matchNumber = MatchLookup.findNumberByFieldPos(listMatches, poolint, 0, j + 32);
                    startDate = MatchLookup.formatStartDate(listMatches, poolint, 0, j + 32, timeTatami);
                    ring = MatchLookup.getDtmInfoValue(matchNumber, dtmInfo);
                }
                if (table == 1) {
                    matchNumber = MatchLookup.findNumberByFieldPos(listMatches, poolint, 1, j);
                    startDate = MatchLookup.formatStartDate(listMatches, poolint, 1, j, timeTatami);
                    ring = MatchLookup.getDtmInfoValue(matchNumber, dtmInfo);
                }
                if (table == 3) {
                    matchNumber = MatchLookup.findNumberByFieldPos(listMatches, poolint, 3, j + 32);
                    startDate = MatchLookup.formatStartDate(listMatches, poolint, 3, j + 32, timeTatami);
                    ring = MatchLookup.getDtmInfoValue(matchNumber, dtmInfo);
                }
                if (table == 4) {
                    matchNumber = MatchLookup.findNumberByFieldPos(listMatches, poolint, 4, j);
                    startDate = MatchLookup.formatStartDate(listMatches, poolint, 4, j, timeTatami);
                    ring = MatchLookup.getDtmInfoValue(matchNumber, dtmInfo);
                }

                // Builds a label such as "#12 / <start> / T3", where the last part is the first
                // letter of the translated tatami label plus the ring. It shifts the text 25 px
                // left when a time is shown and another 7 px when a ring is added.
                if (matchNumber > 0) {
                    if (!startDate.trim().equals("")) {
                        startDate = " / " + startDate;
                    }
                    String matchtext = "#" + matchNumber + startDate;
                    int extraleft = 0;
                    if (timeTatami == true && !startDate.trim().equals("")) {
                        extraleft = -25;
                        if (ring > 0) {
                            matchtext = matchtext + " / " + LabelTranslator.translate("general.tatami").charAt(0) + ring;
                            extraleft = extraleft - 7;
                        }
                    }
                    // The y position is halfway between the tops of slots j-1 and j, plus 16. For
                    // example, tops at 100 and 140 give 140 - 20 + 16 = 136.
                    g.drawString(matchtext, extraleft + BracketSeeding.slotOffsetsA[j] + 75, BracketSeeding.rowYPositions[j] - ((BracketSeeding.rowYPositions[j] - BracketSeeding.rowYPositions[j - 1]) / 2) + 16);
                }
                g.setFont(f1);
                g.setColor(Color.BLACK);
            }
            // Set Nummern 
            if (AppSettings.getSetItalienMode().equals("true")) {
                g.setFont(seedingNumberFont);
                g.setColor(Color.BLACK);

                int weight = BracketSeeding.bitWeights[j];

                int currentIndex = BracketSeeding.seedRanks[j];
                int sectionSize = weight * i;

                if (poolint > 1) {
                    currentIndex = ((poolint - 1) * weight) + currentIndex;
                }

                String mirroredBinary = SeedingHelper.getMirroredBinary(currentIndex, sectionSize);
                int startPos = SeedingHelper.findSeedPosition(currentIndex, sectionSize, mirroredBinary, true);

                // A negative startPos means no position was found, so nothing is drawn. Weight 16
                // puts the number left of the box like a start number; other weights put it 2 px
                // above the box near its middle.
                if (startPos + 1 > 0) {
                    if (weight == 16) {
                        g.drawString("" + (startPos + 1), BracketSeeding.slotOffsetsA[j] - 18, BracketSeeding.rowYPositions[j] + 12);
                    } else {
                        g.drawString("" + (startPos + 1), BracketSeeding.slotOffsetsA[j] + 75, BracketSeeding.rowYPositions[j] - 2);
                    }
                }

                g.setFont(f1);
                g.setColor(Color.BLACK);
            }
        }

        // Referee box
        if (!AppSettings.getSetDrawHideReferee().equals("true")) {
            g.drawRect(600, 620, 370, 40);
            g.drawLine(600, 640, 970, 640);

            g.drawLine(700, 620, 700, 660);
            g.drawLine(790, 620, 790, 660);
            g.drawLine(880, 620, 880, 660);

            g.setColor(Color.lightGray);
            g.fillRect(600, 620, 100, 20);

            g.setColor(Color.black);
            g.drawString(Translator.translate("general.referees"), 605, 635);
            g.drawRect(600, 620, 100, 20);
        }

        // The header bar spans x 20 to 970. Dividers at 850 and 910 form the tatami cell and the
        // pool cell, whose labels sit at y 29 and whose values sit at y 43.
        g.setColor(Color.lightGray);
        g.fillRect(20, 19, 950, 27);
        g.setColor(Color.black);
        g.drawRect(20, 19, 950, 27);
        g.drawLine(850, 19, 850, 46);
        g.drawLine(910, 19, 910, 46);

        String title = "";
        // The title is the designation, the address when it is not blank, and the country name.
        // Any exception while building it falls back to the drawtitle argument.
        try {
            title = EventData.getInstance().getDesignation();
            if (!EventData.getInstance().getAddress().trim().equals("")) {
                title = title + ", " + EventData.getInstance().getAddress().trim();
            }
            title += ", " + EventData.getInstance().getCountryName();
        } catch (Exception ex) {
            title = drawtitle;
        }

        // A non-empty club list is cleaned and appended after " - ".
        String clubs = EventData.getInstance().getPrintAllClubs();
        if (!clubs.equals("")) {
            clubs = NameCleaner.cleanNameNoParens(EventData.getInstance().getPrintAllClubs());
            title = title + " - " + clubs;
        }

        g.setFont(new Font(checkPrintFont, Font.BOLD, 9));

        if (MainFrame.getInstance().isLicenseHidden() == false) {
            g.drawString(AboutDialog.copyrightText() + " " + Translator.translate("general.license") + ": " + LicenseUtils.getLicenseHolder(), 200, 679);
        }

        g.setFont(new Font(checkPrintFont, Font.BOLD, 10));
        g.drawString(LabelTranslator.translate("general.tatami"), 855, 29);
        g.drawString(Translator.translate("general.pool"), 915, 29);

        g.setFont(new Font(checkPrintFont, Font.BOLD, 10));

        // A pool count of 0 is shown as 1, so pool "2" prints "2/1". The change also applies to
        // the animation check below.
        if (i == 0) {
            i = 1;
        }
        if (!pool.equals("")) {
            g.drawString(pool + "/" + i, 915, 43);
        }
        if (!tatamiNumber.equals("")) {
            // A tatami value with a parenthesis is split. The text before "(" goes in the tatami
            // cell at x 855, and the text between the parentheses goes at x 780; for example "2
            // (A)" prints "2 " and "A".
            if (tatamiNumber.indexOf("(") > -1) {
                g.drawString(tatamiNumber.substring(0, tatamiNumber.indexOf("(")), 855, 43);
                g.drawString(tatamiNumber.substring(tatamiNumber.indexOf("(") + 1, tatamiNumber.indexOf(")")), 780, 43);
            } else {
                g.drawString("" + tatamiNumber, 855, 43);
            }
        }

        // Titel
        if (AppSettings.getSetDrawHeaderEventFirst().equals("true")) {
            g.setFont(new Font(checkPrintFont, Font.BOLD, AppConstants.ROW_HEIGHTS[8]));
            g.drawString(FontSizer.fitTitle(title), 30, 29);
            g.setFont(new Font(checkPrintFont, Font.BOLD, AppConstants.ROW_HEIGHTS[3]));
            g.drawString(FontSizer.fitSubtitle(catnumber + catdesignation), 30, 44);
        } else {
            g.setFont(new Font(checkPrintFont, Font.BOLD, AppConstants.ROW_HEIGHTS[3]));
            g.drawString(FontSizer.fitSubtitle(catnumber + catdesignation), 30, 33);
            g.setFont(new Font(checkPrintFont, Font.BOLD, AppConstants.ROW_HEIGHTS[8]));
            g.drawString(FontSizer.fitTitle(title), 30, 44);
        }

        // With more than one pool and the animation setting on, a large "P" plus the pool label is
        // drawn at (800,300).
        if (AppSettings.getSetDrawAnimation().equals("true") && i > 1) {
            g.setColor(Color.black);
            Font f3 = new Font(checkPrintFont, Font.BOLD, 50);
            g.setFont(f3);
            g.drawString("P" + pool, 800, 300);
            g.setColor(Color.black);
        }
        g.setFont(f1);

    }
}
