/*
 * Paints an elimination-tree draw sheet onto a Graphics: an optional result grid on the left, one
 * slot per slotOffsetsB entry with connectors and slot numbers, match labels from the match list,
 * optional seeding numbers in the Italian-mode setting, a grey header bar with title, tatami and
 * pool, and a large pool marker. Slots are mirrored against the round-robin sheet: the right edge
 * is closed and the gradient starts from the right. One static method reads settings, translations
 * and event data from shared singletons and static tables. Each labelled step restores the
 * 12-point font and black colour before the next.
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
import org.belrerio.set.mode.elimination.auslosung.helper.SeedingHelper;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.utils.ColorUtils;
import org.belrerio.set.utils.NameCleaner;

public class TreeTablePainter {

    /**
     * tabletype selects the field code used for match lookups. countPool is the number of pools,
     * and it also scales the seeding range. The text parameter is overwritten with slot numbers.
     */
    public static void drawEliminationTable(Graphics pg, String text, String Pool, String Titel, String suffix, String fonttype, String add, int countPool, CategoryInfo cat, String tataminumber, Vector<Match> mcbv, int tabletype) {
        // pg must be a Graphics2D, or this cast throws ClassCastException.
        Graphics2D g2d = (Graphics2D) pg;
        Font font2;
        font2 = new Font(fonttype, Font.PLAIN, 12);
        Font fontMatchnumber = new Font(fonttype, Font.PLAIN, 10);
        Font fontSeedingnumber = new Font(fonttype, Font.PLAIN, 11);

        g2d.setFont(font2);
        g2d.setColor(Color.black);
        g2d.drawString(" ", 500, 350);

        if (AppSettings.getResultOnDrawRecord().trim().equals("true")) {
            // The grid is drawn first, so the slots and labels paint over it.
            LeftRowGrid.drawLeftGrid(g2d, cat, fonttype);
        }

        g2d.setFont(font2);

        // An empty or non-numeric Pool falls back to 1, for the seed offset and the match
        // lookups below.
        int poolint = 1;
        try {
            poolint = Integer.parseInt(Pool);
        } catch (NumberFormatException e) {
        }

        // Underline each slot
        if ((AppSettings.getShowCompNumbers().equals("true")) || (AppSettings.getShowKataOnDraws().equals("true"))) {
            g2d.setColor(Color.black);
            // Every slot is underlined 32 px below its top, in colours alternating by index; the
            // final index gets the last-row colour.
            for (int i = 0; i < BracketSeeding.slotOffsetsB.length; i++) {
                if ((i % 2) == 0) {
                    g2d.setColor(AppConstants.getRowGradientColor());
                } else {
                    g2d.setColor(ColorUtils.getAltRowGradientColor());
                }

                if (i == (BracketSeeding.slotOffsetsB.length - 1)) {
                    g2d.setColor(AppConstants.getLastRowGradientColor());
                }

                g2d.drawLine((BracketSeeding.slotOffsetsB[i] + 5), BracketSeeding.rowYPositions[i] + 32, (BracketSeeding.slotOffsetsB[i] + 5 + 140), BracketSeeding.rowYPositions[i] + 32);
                g2d.setColor(Color.black);
            }
        }

        // Draw the bracket slots
        for (int j = 0; j < BracketSeeding.slotOffsetsB.length; j++) {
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
            // The final slot takes the last-row gradient and a black outline.
            if (i == (BracketSeeding.slotOffsetsB.length - 1)) {
                usecolorgradient = AppConstants.getLastRowGradientColor();
                usecolor = Color.black;
            }
            if (AppSettings.getPrintDrawGradient().equals("true")) {
                // The gradient runs from the row colour at the slot's top-right to white at its
                // bottom-left.
                GradientPaint akagradient = new GradientPaint((BracketSeeding.slotOffsetsB[i] + 150), BracketSeeding.rowYPositions[i], usecolorgradient, BracketSeeding.slotOffsetsB[i], BracketSeeding.rowYPositions[i] + 16, Color.white);
                g2d.setPaint(akagradient);

                g2d.fillRect(BracketSeeding.slotOffsetsB[i], BracketSeeding.rowYPositions[i], 150, 16);
            }
            g2d.setPaint(Color.black);
            g2d.setColor(usecolor);

            // Top, bottom and right edges; the left side stays open for the connector below.
            g2d.drawLine(BracketSeeding.slotOffsetsB[i], BracketSeeding.rowYPositions[i], BracketSeeding.slotOffsetsB[i] + 150, BracketSeeding.rowYPositions[i]);
            g2d.drawLine(BracketSeeding.slotOffsetsB[i], BracketSeeding.rowYPositions[i] + 16, BracketSeeding.slotOffsetsB[i] + 150, BracketSeeding.rowYPositions[i] + 16);
            g2d.drawLine(BracketSeeding.slotOffsetsB[i] + 150, BracketSeeding.rowYPositions[i], BracketSeeding.slotOffsetsB[i] + 150, BracketSeeding.rowYPositions[i] + 16);

            g2d.setColor(Color.black);

            // Each odd slot except the last draws a vertical connector on its left edge. It runs
            // from 2 px below the previous slot's bottom to 2 px above its own top, joining the
            // pair. i - 1 is valid because i is odd.
            if ((i < BracketSeeding.slotOffsetsB.length - 1) && ((i % 2) == 1)) {
                g2d.drawLine(BracketSeeding.slotOffsetsB[i], BracketSeeding.rowYPositions[i - 1] + 16 + 2, BracketSeeding.slotOffsetsB[i], BracketSeeding.rowYPositions[i] - 2);
            }
            // Slots past index 15 get an 8 px tick, 2 to 10 px right of their right edge, at
            // mid-height.
            if (i > 15) {
                g2d.drawLine(BracketSeeding.slotOffsetsB[i] + 150 + 2, BracketSeeding.rowYPositions[i] + 8, BracketSeeding.slotOffsetsB[i] + 150 + 10, BracketSeeding.rowYPositions[i] + 8);
            }
            if (i < 16) {
                // Slot numbers 1 to 16 are hidden when match numbers or the Italian mode are
                // switched on.
                if (((AppSettings.getDrawsShowMatchNumbers().equals("true"))) || (AppSettings.getSetItalienMode().equals("true"))) {
                } else {
                    text = "" + (i + 1);
                    g2d.drawString(text, (BracketSeeding.slotOffsetsB[i] - 15), BracketSeeding.rowYPositions[i] + 12);
                }
            }

            if (mcbv != null) {
                // Match labels go only on odd slots, between each pair, and only with a non-empty
                // Pool.
                if (((i % 2) == 1) && (!Pool.equals(""))) {
                    g2d.setColor(Color.BLACK);
                    g2d.setFont(fontMatchnumber);
                    int matchnumber = 0;
                    String startdate = "";
                    int ring = 0;

                    boolean showTimeTatami = AppSettings.getShowAreaMatchesDraw().equals("true");
                    HashMap<String, Vector<String>> dtminfo = MatchCallingDb.getMatchTimetable();

                    // Types 0 and 3 look up position i + 32, types 1 and 4 use i, and any other
                    // tabletype leaves matchnumber at 0, so no label appears.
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
                        matchnumber = MatchLookup.findNumberByFieldPos(mcbv, poolint, 3, i + 32);
                        startdate = MatchLookup.formatStartDate(mcbv, poolint, 3, i + 32, showTimeTatami);
                        ring = MatchLookup.getDtmInfoValue(matchnumber, dtminfo);
                    }
                    if (tabletype == 4) {
                        matchnumber = MatchLookup.findNumberByFieldPos(mcbv, poolint, 4, i);
                        startdate = MatchLookup.formatStartDate(mcbv, poolint, 4, i, showTimeTatami);
                        ring = MatchLookup.getDtmInfoValue(matchnumber, dtminfo);
                    }

                    if (matchnumber > 0) {
                        if (!startdate.trim().equals("")) {
                            startdate = " / " + startdate;
                        }

                        String label = "#" + matchnumber + startdate;

                        int factor = 0;

                        // The label starts 25 px left of the slot centre with a time, 32 px left
                        // with a time and a tatami suffix, and 35 px left without a time.
                        if (showTimeTatami && (!startdate.trim().equals(""))) {
                            factor = -25;
                            if (ring > 0) {
                                label += " / " + (LabelTranslator.translate("general.tatami").charAt(0)) + ring;
                                factor = -25 - 7;
                            }
                        } else {
                            factor = -35;
                        }

                        // The baseline is halfway between the previous and this slot's tops, plus
                        // 16. With tops 100 and 140 it is 136.
                        g2d.drawString(label,
                                factor + BracketSeeding.slotOffsetsB[i] + 75,
                                BracketSeeding.rowYPositions[i] - (BracketSeeding.rowYPositions[i] - BracketSeeding.rowYPositions[i - 1]) / 2 + 16);
                    }

                    g2d.setFont(font2);
                    g2d.setColor(Color.BLACK);
                }
            }

            if (AppSettings.getSetItalienMode().equals("true")) {
                g2d.setFont(fontSeedingnumber);
                g2d.setColor(Color.BLACK);
                // bitWeights gives the slot's tree level and seedRanks its rank within one pool.
                // For pools after the first, the rank shifts by (poolint - 1) * treelevel. For
                // example, level 16, rank 3, pool 2 of 2 gives actpos 19 in a range of 32.
                int treelevel = BracketSeeding.bitWeights[i];
                int arraylength = 0;

                int actpos = BracketSeeding.seedRanks[i];
                // countPool is used here before the 0-to-1 adjustment further down, so a count of
                // 0 gives a range of 0.
                arraylength = treelevel * countPool;
                if (poolint > 1) {
                    actpos = ((poolint - 1) * treelevel) + actpos;
                }

                String seedbinary = SeedingHelper.getMirroredBinary(actpos, arraylength);

                int seededbestposition = SeedingHelper.findSeedPosition(actpos, arraylength, seedbinary, true);
                // Only a result of 0 or more is drawn, shown as 1-based. At level 16 it sits left
                // of the slot, where the slot number would go; otherwise it sits centred just
                // above the slot's top line.
                if (seededbestposition + 1 > 0) {
                    if (treelevel == 16) {
                        g2d.drawString("" + (seededbestposition + 1), BracketSeeding.slotOffsetsB[i] - 18, BracketSeeding.rowYPositions[i] + 12);
                    } else {
                        g2d.drawString("" + (seededbestposition + 1), BracketSeeding.slotOffsetsB[i] + 75, (BracketSeeding.rowYPositions[i]) - 2);
                    }
                }
                g2d.setFont(font2);
                g2d.setColor(Color.BLACK);
            }
        }

        // Header bar with separators for the tatami column (850 to 910) and the pool column (910
        // to 970).
        g2d.setColor(Color.lightGray);
        g2d.fillRect(20, 19, 950, 27);
        g2d.setColor(Color.black);
        g2d.drawRect(20, 19, 950, 27);

        g2d.drawLine(850, 19, 850, 46);
        g2d.drawLine(910, 19, 910, 46);

        String tit2 = "";
        // The title is the designation, then the address if non-blank, then the country. Any
        // exception falls back to Titel.
        try {
            tit2 = EventData.getInstance().getDesignation();
            if (!EventData.getInstance().getAddress().trim().equals("")) {
                tit2 += ", " + EventData.getInstance().getAddress().trim();
            }
            tit2 += ", " + EventData.getInstance().getCountryName();

        } catch (Exception e) {
            tit2 = Titel;
        }
        if (!EventData.getInstance().getPrintAllClubs().equals("")) {
            tit2 += " - " + NameCleaner.cleanNameNoParens(EventData.getInstance().getPrintAllClubs());
        }

        g2d.setFont(new Font(fonttype, Font.BOLD, 9));

        if (!MainFrame.getInstance().isLicenseNoticeHidden()) {
            // Footer at (100,679), skipped when the license notice is hidden.
            g2d.drawString(org.belrerio.set.update.AboutDialog.copyrightText() + " " + Translator.translate("general.license") + ": " + org.belrerio.set.license.LicenseUtils.getLicenseHolder(), 100, 679);
        }

        g2d.setFont(new Font(fonttype, Font.BOLD, 10));
        g2d.drawString(LabelTranslator.translate("general.tatami"), 855, 29);
        g2d.drawString(Translator.translate("general.pool"), 915, 29);
        g2d.setFont(new Font(fonttype, Font.BOLD, 10));
        // A pool count of 0 is shown as 1, so Pool "1" prints "1/1".
        if (countPool == 0) {
            countPool = 1;
        }
        if (!Pool.equals("")) {
            g2d.drawString((Pool + "/" + countPool), 915, 43);
        }

        if (!tataminumber.equals("")) {
            // "3(Main)" draws "3" in the tatami column and "Main" 75 px left of it. A ")" must
            // follow the "(", or substring throws.
            if (tataminumber.indexOf("(") > -1) {
                g2d.drawString(tataminumber.substring(0, tataminumber.indexOf("(")), 855, 43);
                g2d.drawString(tataminumber.substring(tataminumber.indexOf("(") + 1, tataminumber.indexOf(")")), (855 - 75), 43);
            } else {
                g2d.drawString("" + tataminumber, 855, 43);
            }
        }

        // The setting swaps the title and subtitle lines. Unlike the round-robin sheet, the
        // subtitle carries no round-robin suffix.
        if (AppSettings.getSetDrawHeaderEventFirst().equals("true")) {

            g2d.setFont(new Font(fonttype, Font.BOLD, AppConstants.ROW_HEIGHTS[8]));
            g2d.drawString(FontSizer.fitTitle(tit2), 30, 29);
            g2d.setFont(new Font(fonttype, Font.BOLD, AppConstants.ROW_HEIGHTS[3]));
            g2d.drawString(FontSizer.fitSubtitle(add + suffix), 30, 44);

        } else {
            g2d.setFont(new Font(fonttype, Font.BOLD, AppConstants.ROW_HEIGHTS[3]));
            g2d.drawString(FontSizer.fitSubtitle(add + suffix), 30, 33);

            g2d.setFont(new Font(fonttype, Font.BOLD, AppConstants.ROW_HEIGHTS[8]));
            g2d.drawString(FontSizer.fitTitle(tit2), 30, 44);
        }

        // With the animation setting on and more than one pool, a 50-point "P" plus the pool is
        // drawn at (120,300), for example "P2". countPool has already had 0 turned into 1 here.
        if (AppSettings.getSetDrawAnimation().equals("true") && (countPool > 1)) {
            g2d.setColor(Color.black);
            g2d.setFont(new Font(fonttype, Font.BOLD, 50));
            g2d.drawString("P" + Pool, 120, 300);
            g2d.setColor(Color.black);
        }

        // Leaves the Graphics on the 12-point plain font for any later drawing.
        g2d.setFont(font2);
    }
}
