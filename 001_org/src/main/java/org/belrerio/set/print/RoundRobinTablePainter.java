/*
 * Paints a round-robin draw sheet onto a Graphics: an optional result grid, up to 16 numbered
 * entry slots in a first column with up to 8 slots in a second column, match labels from the match
 * list, a referee box, a grey header bar with the event title, tatami and pool, and a standings
 * list. One static method does it all; it draws only on the passed Graphics2D and reads settings,
 * translations and event data from shared singletons and static tables. The slots go down before
 * the header bar, and each labelled step restores the 12-point font and black colour for the next.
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
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.matchcaller.MatchLookup;
import org.belrerio.set.mode.draw.FontSizer;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.TeamNameParser;
import org.belrerio.set.utils.ColorUtils;
import org.belrerio.set.utils.NameCleaner;

public class RoundRobinTablePainter {

    /**
     * anzahlrr sets how many first-column slots (indices 0 to 15) are drawn, and anzahlrr / 2 sets
     * how many second-column slots from index 16 are drawn. For example, anzahlrr 6 draws slots 0
     * to 5 and 16 to 18. The text parameter is overwritten with slot numbers.
     */
    public static void drawRoundRobinTable(Graphics pg, String text, String Pool, String Titel, String suffix, String fonttype, String add, int countPool, CategoryInfo cat, String tataminumber, Vector<Match> mcbv, int tabletype, int anzahlrr, Object[] standing) {

        // pg must be a Graphics2D; any other Graphics throws ClassCastException here.
        Graphics2D g2d = (Graphics2D) pg;
        Font font2;
        font2 = new Font(fonttype, Font.PLAIN, 12);
        Font fontMatchnumber = new Font(fonttype, Font.PLAIN, 10);
        Font fontSeedingnumber = new Font(fonttype, Font.PLAIN, 11);

        g2d.setFont(font2);
        g2d.setColor(Color.black);
        g2d.drawString(" ", 500, 350);
        // A Pool that is not a number leaves poolint at 1; the match lookups further down use
        // poolint.
        int poolint = 1;
        try {
            poolint = Integer.parseInt(Pool);
        } catch (NumberFormatException e) {
        }

        if (AppSettings.getResultOnDrawRecord().trim().equals("true")) {
            // The grid is drawn before the slots, so the slots and labels paint over it.
            RightRowGrid.drawRightGrid(g2d, cat, fonttype);
        }

        g2d.setFont(font2);

        // Underline each used slot
        if ((AppSettings.getShowCompNumbers().equals("true")) || (AppSettings.getShowKataOnDraws().equals("true"))) {
            g2d.setColor(Color.black);
            for (int i = 0; i < 16; i++) {
                // Each underline sits 32 px below its slot's top. The colour alternates by index;
                // if i is the last index of slotOffsetsA, the last-row colour is used instead.
                if (i < anzahlrr) {

                    if ((i % 2) == 0) {
                        g2d.setColor(AppConstants.getRowGradientColor());
                    } else {
                        g2d.setColor(ColorUtils.getAltRowGradientColor());
                    }
                    if (i == (BracketSeeding.slotOffsetsA.length - 1)) {
                        g2d.setColor(AppConstants.getLastRowGradientColor());
                    }

                    g2d.drawLine((BracketSeeding.slotOffsetsA[i] + 5), BracketSeeding.rowYPositions[i] + 32, (BracketSeeding.slotOffsetsA[i] + 5 + 140), BracketSeeding.rowYPositions[i] + 32);
                    g2d.setColor(Color.black);
                }
            }
        }

        // Draw the slots
        for (int j = 0; j < 24; j++) {
            int i = j;
            Color usecolor = AppConstants.getRowColor();
            Color usecolorgradient = AppConstants.getRowGradientColor();
            if ((i % 2) == 0) {
                usecolorgradient = AppConstants.getRowGradientColor();
                usecolor = AppConstants.getRowColor();
            } else {
                usecolorgradient = ColorUtils.getAltRowGradientColor();
                usecolor = ColorUtils.getAltRowColor();
            }

            // Second-column slots take the last-row gradient and a black outline, whatever their
            // parity.
            if (i > 15) {
                usecolorgradient = AppConstants.getLastRowGradientColor();
                usecolor = Color.black;
            }
            if ((i < anzahlrr) || ((i > 15) && (i < (16 + (anzahlrr / 2))))) {
                if (AppSettings.getPrintDrawGradient().equals("true")) {
                    // The gradient runs from the row colour at the slot's top-left to white at its
                    // bottom-right, filling a 150 x 16 box.
                    GradientPaint akagradient = new GradientPaint(BracketSeeding.slotOffsetsA[i], BracketSeeding.rowYPositions[i], usecolorgradient, BracketSeeding.slotOffsetsA[i] + 150, BracketSeeding.rowYPositions[i] + 16, Color.white);
                    g2d.setPaint(akagradient);

                    g2d.fillRect(BracketSeeding.slotOffsetsA[i], BracketSeeding.rowYPositions[i], 150, 16);
                }
                g2d.setPaint(Color.black);
                g2d.setColor(usecolor);

                // Top, bottom and left edges only; the right side of each slot stays open.
                g2d.drawLine(BracketSeeding.slotOffsetsA[i], BracketSeeding.rowYPositions[i], BracketSeeding.slotOffsetsA[i] + 150, BracketSeeding.rowYPositions[i]);
                g2d.drawLine(BracketSeeding.slotOffsetsA[i], BracketSeeding.rowYPositions[i] + 16, BracketSeeding.slotOffsetsA[i] + 150, BracketSeeding.rowYPositions[i] + 16);
                g2d.drawLine(BracketSeeding.slotOffsetsA[i], BracketSeeding.rowYPositions[i], BracketSeeding.slotOffsetsA[i], BracketSeeding.rowYPositions[i] + 16);

                g2d.setColor(Color.black);
            }

            // On each odd first-column slot, a vertical connector at x + 154 joins it to the slot
            // above. It runs from 2 px below the previous slot's bottom to 2 px above this slot's
            // top. i - 1 is safe because i is odd.
            if ((i < 16) && ((i % 2) == 1) && (i < anzahlrr)) {
                g2d.drawLine(BracketSeeding.slotOffsetsA[i] + 150 + 4, BracketSeeding.rowYPositions[i - 1] + 16 + 2, BracketSeeding.slotOffsetsA[i] + 150 + 4, BracketSeeding.rowYPositions[i] - 2);
            }
            if ((i > 15) && (i < (16 + (anzahlrr / 2)))) {
                // A 4 px tick at mid-height, 2 to 6 px left of each second-column slot.
                g2d.drawLine(BracketSeeding.slotOffsetsA[i] - 6, BracketSeeding.rowYPositions[i] + 8, BracketSeeding.slotOffsetsA[i] - 2, BracketSeeding.rowYPositions[i] + 8);
            }

            if (i < 16) {
                if (i < anzahlrr) {
                    text = "" + (i + 1);
                    g2d.drawString(text, (BracketSeeding.slotOffsetsA[i] - 15), BracketSeeding.rowYPositions[i] + 12);
                }
            }

            if (mcbv != null) {
                // Match labels go only on odd slots, between each pair, and only with a non-empty
                // Pool. Odd i also keeps rowYPositions[i - 1] in range.
                if (((i % 2) == 1) && (!Pool.equals(""))) {
                    g2d.setColor(Color.BLACK);
                    g2d.setFont(fontMatchnumber);
                    int matchnumber = 0;
                    String startdate = "";
                    int ring = 0;

                    boolean showTimeTatami = AppSettings.getShowAreaMatchesDraw().equals("true");
                    HashMap<String, Vector<String>> dtminfo = MatchCallingDb.getMatchTimetable();

                    // tabletype picks the field code for the lookups. Type 0 looks up position i +
                    // 32, types 1, 3 and 4 use i, and any other value leaves matchnumber at 0, so
                    // no label is drawn.
                    if (tabletype == 0) {
                        matchnumber = MatchLookup.findNumberByFieldPos(mcbv, poolint, 0, i + 32);
                        startdate = MatchLookup.formatStartDate(mcbv, poolint, 0, i + 32, showTimeTatami);
                        ring = MatchLookup.getDtmInfoValue(matchnumber, dtminfo);
                    }
                    if (tabletype == 1) {
                        matchnumber = MatchLookup.findNumberByFieldPos(mcbv, poolint, 1, i);
                        startdate = MatchLookup.formatStartDate(mcbv, poolint, 1, i, showTimeTatami);
                        ring = MatchLookup.getDtmInfoValue(matchnumber, dtminfo);
                    }
                    if (tabletype == 3) {
                        matchnumber = MatchLookup.findNumberByFieldPos(mcbv, poolint, 3, i);
                        startdate = MatchLookup.formatStartDate(mcbv, poolint, 3, i, showTimeTatami);
                        ring = MatchLookup.getDtmInfoValue(matchnumber, dtminfo);
                    }
                    if (tabletype == 4) {
                        matchnumber = MatchLookup.findNumberByFieldPos(mcbv, poolint, 4, i);
                        startdate = MatchLookup.formatStartDate(mcbv, poolint, 4, i, showTimeTatami);
                        ring = MatchLookup.getDtmInfoValue(matchnumber, dtminfo);
                    }

                    // Only positive match numbers get a label.
                    if (matchnumber > 0) {
                        if (!startdate.trim().equals("")) {
                            startdate = " / " + startdate;
                        }

                        String label = "#" + matchnumber + startdate;

                        int factor = 0;

                        // With times shown and a start date present, the label starts 25 px left
                        // of the slot centre, or 32 px left once the tatami suffix is added;
                        // otherwise it starts at the centre. For example, match 7, date S and ring
                        // 2 give "#7 / S / X2", where X is the first character of the translated
                        // tatami word.
                        if (showTimeTatami && (!startdate.trim().equals(""))) {
                            factor = -25;
                            if (ring > 0) {
                                // charAt(0) needs a non-empty translation, else it throws
                                // StringIndexOutOfBoundsException.
                                label += " / " + (LabelTranslator.translate("general.tatami").charAt(0)) + ring;
                                factor = -25 - 7;
                            }
                        }

                        // The baseline is halfway between the previous and this slot's tops, plus
                        // 16. With tops 100 and 140: 140 - 20 + 16 = 136.
                        g2d.drawString(label,
                                factor + BracketSeeding.slotOffsetsA[i] + 75,
                                BracketSeeding.rowYPositions[i] - (BracketSeeding.rowYPositions[i] - BracketSeeding.rowYPositions[i - 1]) / 2 + 16);
                    }

                    g2d.setFont(font2);
                    g2d.setColor(Color.BLACK);
                }
            }
        }

        // The referee box is 370 x 40 at (600,620), split into two rows at y 640 and four columns
        // at x 700, 790 and 880. The grey fill covers the first cell's border, so that cell's
        // outline is drawn again after the label.
        if (!AppSettings.getSetDrawHideReferee().equals("true")) {
            g2d.drawRect(600, 620, 370, 40);
            g2d.drawLine(600, 640, 970, 640);

            g2d.drawLine(700, 620, 700, 660);
            g2d.drawLine(790, 620, 790, 660);
            g2d.drawLine(880, 620, 880, 660);

            g2d.setColor(Color.lightGray);
            g2d.fillRect(600, 620, 100, 20);
            g2d.setColor(Color.black);
            g2d.drawString(Translator.translate("general.referees"), 605, 635);
            g2d.drawRect(600, 620, 100, 20);
        }
        g2d.setColor(Color.lightGray);
        // Header bar across the page; its two separators mark off the tatami column (850 to 910)
        // and the pool column (910 to 970).
        g2d.fillRect(20, 19, 950, 27);
        g2d.setColor(Color.black);
        g2d.drawRect(20, 19, 950, 27);

        // Separators for the tatami and pool columns
        g2d.drawLine(850, 19, 850, 46);
        g2d.drawLine(910, 19, 910, 46);

        String tit2 = "";
        // The title is the designation, then the address if non-blank, then the country. Any
        // exception while building it falls back to Titel.
        try {
            tit2 = EventData.getInstance().getDesignation();
            if (!EventData.getInstance().getAddress().trim().equals("")) {
                tit2 += ", " + EventData.getInstance().getAddress().trim();
            }
            tit2 += ", " + EventData.getInstance().getCountryName();

        } catch (Exception e) {
            tit2 = Titel;
        }

        // The club suffix is read outside the try, so a failure here is not caught.
        if (!EventData.getInstance().getPrintAllClubs().equals("")) {
            tit2 += " - " + NameCleaner.cleanNameNoParens(EventData.getInstance().getPrintAllClubs());
        }

        g2d.setFont(new Font(fonttype, Font.BOLD, 9));

        // Footer at y 679, skipped when the main frame hides the license notice.
        if (!MainFrame.getInstance().isLicenseNoticeHidden()) {
            g2d.drawString(org.belrerio.set.update.AboutDialog.copyrightText() + " " + Translator.translate("general.license") + ": " + org.belrerio.set.license.LicenseUtils.getLicenseHolder(), 200, 679);
        }

        g2d.setFont(new Font(fonttype, Font.BOLD, 10));
        g2d.drawString(LabelTranslator.translate("general.tatami"), 855, 29);
        g2d.drawString(Translator.translate("general.pool"), 915, 29);
        g2d.setFont(new Font(fonttype, Font.BOLD, 10));
        // A pool count of 0 is shown as 1, so Pool "1" prints "1/1", not "1/0".
        if (countPool == 0) {
            countPool = 1;
        }
        if (!Pool.equals("")) {
            g2d.drawString((Pool + "/" + countPool), 915, 43);
        }

        if (!tataminumber.equals("")) {
            // A tatami value with "(" is split: the part before it goes in the tatami column, and
            // the bracketed text is drawn 75 px further left. For example, "3(Main)" draws "3" at
            // x 855 and "Main" at x 780. A ")" must follow the "(", or substring throws.
            if (tataminumber.indexOf("(") > -1) {
                g2d.drawString(tataminumber.substring(0, tataminumber.indexOf("(")), 855, 43);
                g2d.drawString(tataminumber.substring(tataminumber.indexOf("(") + 1, tataminumber.indexOf(")")), (855 - 75), 43);
            } else {
                g2d.drawString("" + tataminumber, 855, 43);
            }
        }

        // The setting swaps which line sits on top. ROW_HEIGHTS[8] and ROW_HEIGHTS[3] serve as the
        // title and subtitle font sizes.
        if (AppSettings.getSetDrawHeaderEventFirst().equals("true")) {
            g2d.setFont(new Font(fonttype, Font.BOLD, AppConstants.ROW_HEIGHTS[8]));
            g2d.drawString(FontSizer.fitTitle(tit2), 30, 29);
            g2d.setFont(new Font(fonttype, Font.BOLD, AppConstants.ROW_HEIGHTS[3]));
            g2d.drawString(FontSizer.fitSubtitle(add + suffix + " - " +  Translator.translate("general.roundrobin")), 30, 44);

        } else {
            g2d.setFont(new Font(fonttype, Font.BOLD, AppConstants.ROW_HEIGHTS[3]));
            g2d.drawString(FontSizer.fitSubtitle(add + suffix + " - " +  Translator.translate("general.roundrobin")), 30, 33);

            g2d.setFont(new Font(fonttype, Font.BOLD, AppConstants.ROW_HEIGHTS[8]));
            g2d.drawString(FontSizer.fitTitle(tit2), 30, 44);
        }

        g2d.setFont(font2);
        g2d.setColor(Color.BLACK);
        // Standings list

        if (standing != null && standing.length > 0) {
            for (int j1 = 0; j1 < standing.length; j1++) {

                String athname = "" + standing[j1];

                g2d.drawString(((j1 + 1) + ". " + NameCleaner.cleanSpacedNameUpper(TeamNameParser.removeBracketGroup(athname))), 500, 100 + ((j1 + 1) * 20));
            }
        }

    }

}
