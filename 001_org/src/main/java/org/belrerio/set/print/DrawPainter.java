/*
 * Paints a double-elimination draw sheet onto an AWT Graphics in one static call. It first chooses
 * how many bracket slots to draw from the round-robin and draw-mode settings. It then draws
 * optional underlines and each slot box at coordinates from PointTables.slotWeights and
 * slotOffsets, with connectors between paired slots and, when announced matches and a pool are
 * given, a match-number label. Last it fills the header band with event text, tatami and pool
 * cells and the category line. Colors and switches come from AppSettings, AppConstants, EventData
 * and MainFrame, and the base 12-point font is restored at the end.
 */
package org.belrerio.set.print;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.PointTables;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.matchcaller.MatchLookup;
import org.belrerio.set.mode.draw.FontSizer;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.update.AboutDialog;
import org.belrerio.set.utils.ColorUtils;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.W.settings.AppSettings;

/**
 * Painter for double elimination draw sheets.
 *
 * Draws the bracket slots, category header block, and optional per-slot
 * match labels when match data is given.
 */
public class DrawPainter {

    /**
     * A non-blank pool must parse as an integer whenever eventAnnouncedMatches is non-null, and a
     * matsNumb containing "(" must also contain ")" after it, or the parse and substring calls
     * below throw.
     */
    public static void paintDraw(Graphics g, String str, String pool,
                                  String title, String category_name, String fontType, String category,
                                  int totalPools, CategoryInfo catInfo, String matsNumb,
                            CompetitionSettings cs, Vector<Match> eventAnnouncedMatches) {

        // The cast throws ClassCastException unless the caller passes a Graphics2D, as printing
        // and Swing painting normally do.
        final Graphics2D g2 = (Graphics2D) g;

        // f is the base font that every labelled section restores afterwards; m is the smaller
        // font for match labels.
        Font  f  = new Font(fontType, Font.PLAIN, 12);
        Font  m  = new Font(fontType, Font.PLAIN, 10);

        g2.setFont(f);
        g2.setColor(Color.black);
        g2.drawString(" ", 500, 350);

        // The result grid is painted before the bracket and header, so anything drawn later covers
        // it where they overlap.
        if (AppSettings.getResultOnDrawRecord().trim().equals("true")) {
            RightRowGrid.drawRightGridLower(g2, catInfo, fontType);
        }

        g2.setFont(f);

        // Determine how many slots to draw
        int length = PointTables.slotWeights.length;

        // The else binds to the inner if: round robin 7 with exactly one pool drops the last 7
        // table entries, any other pool count (including 0, which is only normalised further down)
        // drops 3.
        if (cs.getRoundRobin() == 7)
            if (totalPools == 1) length = PointTables.slotWeights.length-7;
            else length = PointTables.slotWeights.length-3;

        // The round-robin checks are exclusive because getRoundRobin returns one value; when none
        // matches, the whole slot table is drawn.
        if (cs.getRoundRobin() == 4 && cs.getDrawMode() == 1)
            length = PointTables.slotWeights.length-3;

        if (cs.getRoundRobin() == 8)
            length = PointTables.slotWeights.length-5;

        // Optional underline below each slot
        if ((AppSettings.getShowCompNumbers()).equals("true")
                || (AppSettings.getShowKataOnDraws()).equals("true")) {
            g2.setColor(Color.black);

            // Even slots use the gradient color and odd slots the alternate one, while the last
            // drawn slot is highlighted.
            for (int i = 0; i < length; i++) {
                if (i % 2 == 0)
                    g2.setColor(AppConstants.getGradientColor());
                else
                    g2.setColor(ColorUtils.getAltGradientColor());

                if (i == length-1)
                    g2.setColor(AppConstants.getHighlightColor());
                // The empty branches leave the slot at length-2 without an underline for round
                // robin 7 with several pools and for round robin 8; the box loop skips the same
                // slots.
                if (cs.getRoundRobin() == 7 && i == length-2 && totalPools > 1) {
                } else if (cs.getRoundRobin() == 8 && i == length-2) {
                } else {

                    if (cs.getRoundRobin() == 7 && i == length-2 && totalPools == 1)
                        g2.setColor(AppConstants.getHighlightColor());
                    if (cs.getRoundRobin() == 7 && i == length-1 && totalPools > 1)
                        g2.setColor(AppConstants.getHighlightColor());

                    // Round robin 4 in draw mode 1 also leaves slot length-2 bare, matching the
                    // box loop below.
                    if (cs.getRoundRobin() == 4 && cs.getDrawMode() == 1 && i == length-2) {
                    } else {

                        if (cs.getRoundRobin() == 8 && i == length-1)
                            g2.setColor(AppConstants.getHighlightColor());

                        // The underline runs 32 px below the slot's top edge, from 5 px to 95 px
                        // inside the 100 px box width.
                        g2.drawLine(
                            PointTables.slotWeights[i]  + 5,
                            PointTables.slotOffsets[i]  + 32,
                            PointTables.slotWeights[i]  + 5
                                + 90,
                            PointTables.slotOffsets[i]  + 32);

                        // Resetting to black stops the highlight or gradient color from leaking
                        // into the next slot.
                        g2.setColor(Color.black);
                    }
                }
            }
        }

        // Main bracket boxes
        for (int i = 0; i < length; i++) {
            // This slot gets no box, connector, tick or match label at all.
            if (cs.getRoundRobin() == 4 && cs.getDrawMode() == 1 && i == length-2) {
            } else {

                Color color   = AppConstants.getPrimaryColor();
                Color color3  = AppConstants.getGradientColor();

                // color is the outline color and color3 the gradient start; the highlight cases
                // below turn the outline black.
                if (i % 2 == 0) {
                    color3 = AppConstants.getGradientColor();
                    color  = AppConstants.getPrimaryColor();
                } else {
                    color3 = ColorUtils.getAltGradientColor();
                    color  = ColorUtils.getAltColor();
                }
                if (i == length-1) {
                    color3 = AppConstants.getHighlightColor();
                    color  = Color.black;
                }
                if (cs.getRoundRobin() == 7 && i == length-2 && totalPools > 1) {
                } else if (cs.getRoundRobin() == 8 && i == length-2) {
                } else {

                    if (cs.getRoundRobin() == 7 && i == length-2 && totalPools == 1) {
                        color3 = AppConstants.getHighlightColor();
                        color  = Color.black;
                    }
                    if (cs.getRoundRobin() == 7 && i == length-1 && totalPools > 1) {
                        color3 = AppConstants.getHighlightColor();
                        color  = Color.black;
                    }
                    if (cs.getRoundRobin() == 8 && i == length-1) {
                        color3 = AppConstants.getHighlightColor();
                        color  = Color.black;
                    }

                    // The fill fades from color3 at the box's top-left corner to white at its
                    // bottom-right corner, over the 100x16 box.
                    if (AppSettings.getPrintDrawGradient().equals("true")) {
                        GradientPaint gp2 = new GradientPaint(
                            PointTables.slotWeights[i], PointTables.slotOffsets[i],  color3,
                            PointTables.slotWeights[i] + 100, PointTables.slotOffsets[i] + 16,   Color.white);
                        g2.setPaint(gp2);

                        g2.fillRect(PointTables.slotWeights[i], PointTables.slotOffsets[i],
                        		100, 16);
                    }

                    // Only the top, bottom and left edges are drawn, so each box stays open on its
                    // right side.
                    g2.setPaint(Color.black);
                    g2.setColor(color);
                    g2.drawLine(PointTables.slotWeights[i], PointTables.slotOffsets[i], PointTables.slotWeights[i]+100, PointTables.slotOffsets[i]);
                    g2.drawLine(
                            PointTables.slotWeights[i],
                            PointTables.slotOffsets[i]   + 16,
                            PointTables.slotWeights[i]   + 100,
                            PointTables.slotOffsets[i]   + 16);

                    g2.drawLine(PointTables.slotWeights[i],
                            PointTables.slotOffsets[i],
                            PointTables.slotWeights[i],
                            PointTables.slotOffsets[i]   + 16);
                    g2.setColor(Color.black);

                    // Each odd slot pairs with slot i-1: a vertical connector at x+104 runs from 2
                    // px below the previous box's bottom to 2 px above this box's top, e.g. i=1
                    // joins slots 0 and 1. From index 53 on it shifts 50 px left and starts 16 px
                    // lower. The last drawn slot gets none.
                    if (i < length-1 && i % 2 == 1) {
                        if (i < 53)
                            g2.drawLine(PointTables.slotWeights[i]+100+4, PointTables.slotOffsets[i-1]+16+2, PointTables.slotWeights[i]+100+4, PointTables.slotOffsets[i]-2);
                        else
                            g2.drawLine(PointTables.slotWeights[i]+100+4-50, PointTables.slotOffsets[i-1]+16+2+16, PointTables.slotWeights[i]+100+4-50, PointTables.slotOffsets[i]-2);
                    }

                    // Short lead-in line for slots flagged with 0
                    if (PointTables.validFlags[i] == 0
                        && i != PointTables.slotWeights.length - 2) {
                        // A 4 px tick at mid-height ends 2 px left of the box; the excluded index
                        // is measured against the full table length, not the reduced length.
                        g2.drawLine(
                            PointTables.slotWeights[i] - 6,
                            PointTables.slotOffsets[i] + 8,
                            PointTables.slotWeights[i] - 2,
                            PointTables.slotOffsets[i] + 8);
                    }

                    // Match number label, optionally with start time and tatami
                    if (eventAnnouncedMatches != null && i % 2 == 1
                            && !pool.equals("")) {
                        // Labels go only on odd slots, so each pair of boxes carries one match
                        // number between them.
                        g2.setColor(Color.BLACK);
                        g2.setFont(m);

                        int matchNum = 0;
                        int dtmValue = 0;
                        boolean showTimeTatami = AppSettings.getShowAreaMatchesDraw().equals("true");
                        // Matches are found by the pool number, the fixed value 5 and the slot
                        // index, so the label depends on the slot table order.
                        matchNum = MatchLookup.findNumberByFieldPos(
                                eventAnnouncedMatches, Integer.parseInt(pool), 5, i);
                        String dateTime = MatchLookup.formatStartDate(
                                eventAnnouncedMatches, Integer.parseInt(pool), 5, i, showTimeTatami);

                        // The timetable is fetched again for every labelled slot.
                        HashMap<String, Vector<String>> dtmInfo = MatchCallingDb.getMatchTimetable();
                        dtmValue = MatchLookup.getDtmInfoValue(matchNum, dtmInfo);

                        // A match number of 0 or less means no label is drawn for the pair.
                        if (matchNum > 0) {
                            // With matchNum 12 and dateTime "10:30" the label becomes "#12 /
                            // 10:30"; a blank dateTime gives just "#12".
                            if (!dateTime.trim().equals("")) dateTime = " / " + dateTime;
                            String dtm = "#" + matchNum + "" + dateTime;
                            // w is the x offset from the box center (x+50): -15 for a plain
                            // number, -30 with time in the 8-point font, and -42 once a tatami is
                            // added as the first letter of the translated word plus its number.
                            int w = -15;

                            if (showTimeTatami && !dateTime.trim().equals("")) {
                                w = -30;
                                g2.setFont(new Font(fontType, Font.PLAIN, 8));
                                if (dtmValue > 0) {
                                    dtm += " / " + LabelTranslator.translate("general.tatami")
                                            .charAt(0) + dtmValue;
                                    w -= 12;
                                }
                            }

                            // The label's y sits halfway between the previous and current slot
                            // tops plus 16, e.g. tops 100 and 140 give 136. The last two table
                            // entries move it 20 px lower.
                            if (i >= PointTables.slotWeights.length - 2)
                                g2.drawString(dtm,
                                        w + PointTables.slotWeights[i] + 50,
                                        PointTables.slotOffsets[i] + 20
                                                - (PointTables.slotOffsets[i] - PointTables.slotOffsets[i - 1]) / 2
                                                + 16);
                            else
                                g2.drawString(dtm,
                                        w + PointTables.slotWeights[i] + 50,
                                        PointTables.slotOffsets[i]
                                                - (PointTables.slotOffsets[i] - PointTables.slotOffsets[i - 1]) / 2
                                                + 16);
                        }

                        // Restore
                        g2.setFont(f);
                        // Font and color go back to the base state so the next slot's box draws
                        // with them.
                        g2.setColor(Color.BLACK);
                    }

                }
            }
        }

        // Header block
        String e = "";
        g2.setColor(Color.lightGray);
        // The header band is split by the lines at x 850 and 910 into title, tatami and pool
        // cells.
        g2.fillRect(20, 19, 950, 27); // background header area
        g2.setColor(Color.black);
        g2.drawRect(20, 19, 950, 27);
        g2.drawLine(850, 19, 850, 46);
        g2.drawLine(910, 19, 910, 46);

        // Any exception while building the event text falls back to the title argument.
        try {
            e = EventData.getInstance().getDesignation();
            if (!EventData.getInstance().getAddress().trim().equals(""))
                e += ", " + EventData.getInstance().getAddress().trim();
            e += ", " + EventData.getInstance().getCountryName();
        } catch (Exception ex) {
            e = title;
        }

        // The club suffix is appended whether the event text or the fallback title is used.
        if(!EventData.getInstance().getPrintAllClubs().equals("")){
            e += " - " + NameCleaner.cleanNameNoParens(EventData.getInstance().getPrintAllClubs());
        }
        g2.setFont(new Font(fontType, Font.BOLD, 9));

        if (!MainFrame.getInstance().isLicenseTextHidden()) {
            g2.drawString(AboutDialog.copyrightText()
                      + (" " + Translator.translate("general.license")) + ": "
                      + LicenseUtils.getLicenseHolder(), 250, 700);
        }

        g2.setFont(new Font(fontType, Font.BOLD, 10));
        g2.drawString(LabelTranslator.translate("general.tatami"), 855, 29);
        g2.drawString(Translator.translate("general.pool"), 915, 29);
        g2.setFont(new Font(fontType, Font.BOLD, 10));
        // A pool count of 0 prints as 1, e.g. "1/1"; the slot count above was already computed
        // with the original value.
        if (totalPools == 0) totalPools = 1;
        if (!pool.equals("")) g2.drawString(
        		pool + "/" + totalPools, 915, 43);

        if (!matsNumb.equals("")) {
            // For "A(B)" the part before "(" goes into the tatami cell at x 855 and the text
            // between the parentheses at x 780, left of that cell.
            if (matsNumb.indexOf("(") > -1) {
                g2.drawString(matsNumb.substring(0, matsNumb.indexOf("(")),
                		855, 43);
                g2.drawString(matsNumb.substring(matsNumb.indexOf("(") + 1, matsNumb.indexOf(")")),
                		780, 43);
            } else {
                g2.drawString("" + matsNumb,
                		855, 43);
            }
        }

        // The event text and the category line swap places: event first puts the event at y 29 and
        // the category line at y 44; otherwise the category line sits at y 33 and the event at y
        // 44.
        if (AppSettings.getSetDrawHeaderEventFirst().equals("true")) {
            g2.setFont(new Font(fontType, Font.BOLD, AppConstants.ROW_HEIGHTS[8]));
            g2.drawString(FontSizer.fitTitle(e), 30, 29);

            g2.setFont(new Font(fontType, Font.BOLD, AppConstants.ROW_HEIGHTS[3]));
            g2.drawString(FontSizer.fitSubtitle(
                    category + ((category_name + " - ") + ((Translator.translate("draw.mode.elemination.doulbe")
                            + Translator.translate("general.draw.mode.elimination")) + ""))),
            		30, 44);



        } else {
            g2.setFont(new Font(fontType, Font.BOLD, AppConstants.ROW_HEIGHTS[3]));
            g2.drawString(FontSizer.fitSubtitle(
            		(category + ((category_name + " - ") + ((Translator.translate("draw.mode.elemination.doulbe")
                            + Translator.translate("general.draw.mode.elimination")) + "")))),
            		30, 33);

            g2.setFont(new Font(fontType, Font.BOLD, AppConstants.ROW_HEIGHTS[8]));

            g2.drawString(FontSizer.fitTitle(e), 30, 44);
        }

        // Restoring the base font leaves the Graphics as callers expect after the call.
        g2.setFont(f);
    }
}
