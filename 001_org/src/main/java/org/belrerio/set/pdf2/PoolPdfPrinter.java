/*
 * Renders one landscape page per call onto a PDF writer's direct content, for draw sheets of
 * pools, pool winners, consolation brackets and double-elimination draws. Each public method
 * creates a 1010 by 710 template and draws on a Graphics2D bound to it with the PDF font mapper.
 * It loads the category, its competition settings, the delete lists, seeds, the schedule text and,
 * when settings allow, flags, match numbers and per-position results. It then layers a header
 * logo, a sheet frame, names, highlights, strike-outs, the watermark and results, disposes the
 * graphics and places the template at the page origin. The methods share no fields and differ only
 * in which frame, name and result painters they pick and which queries supply the data.
 */
package org.belrerio.set.pdf2;

import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.draw.pool.PoolDrawUtils;
import org.belrerio.set.mode.elimination.auslosung.helper.DeleteListLoader;
import org.belrerio.set.mode.elimination.auslosung.ranking.RoundRobinPairing;
import org.belrerio.set.mode.elimination.auslosung.ranking.StandingsCalculator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.pdffonts.PdfFontMapping;
import org.belrerio.set.print.BracketNamePainter;
import org.belrerio.set.print.BracketNameDrawer;
import org.belrerio.set.print.BracketPainter;
import org.belrerio.set.print.BracketPrinter;
import org.belrerio.set.print.DrawPainter;
import org.belrerio.set.print.FinalLabelCopyPainter;
import org.belrerio.set.print.FinalLabelPainter;
import org.belrerio.set.print.GroupNamesPainter;
import org.belrerio.set.print.LargeFieldHighlighter;
import org.belrerio.set.print.LicenseWatermark;
import org.belrerio.set.print.MediumFieldHighlighter;
import org.belrerio.set.print.NameDrawer;
import org.belrerio.set.print.OriginalMarkPainter;
import org.belrerio.set.print.PairingTable;
import org.belrerio.set.print.PoolNamePainter;
import org.belrerio.set.print.PoolSheetPrinter;
import org.belrerio.set.print.PoolStandingPrinter;
import org.belrerio.set.print.ResultNameRenderer;
import org.belrerio.set.print.ResultPainter;
import org.belrerio.set.print.ResultPrinter;
import org.belrerio.set.print.RightLogoPainter;
import org.belrerio.set.print.RoundRobinNamesPainter;
import org.belrerio.set.print.RoundRobinTable;
import org.belrerio.set.print.RoundRobinTablePainter;
import org.belrerio.set.print.SeededNamesPainter;
import org.belrerio.set.print.SmallFieldHighlighter;
import org.belrerio.set.print.StrikeThroughPainter;
import org.belrerio.set.standings.cache.StandingsStore;

/**
 * Creates the PDF with the pool draw or pool winners.
 */
public class PoolPdfPrinter {
    /**
     * Picks one of three layouts from the round robin setting and the entry count anzahl. Modes
     * other than 1 and 2, or four or fewer entries, give a round robin table or a bracket. Modes 1
     * or 2 with more than four entries give the large pool table. Example: round robin 1 with 6
     * entries takes the pool-table branch, and round robin 3 with 6 entries takes a bracket.
     */
    public static void printPoolSheet(Document document, PdfWriter writer, int anzahl, String[] Vorname,
            String[] NachName, String categoryName, String Pool, int poolTotal) {

        // Logged before the writer is checked, so a call with a null writer is still logged.
        MainFrame.getInstance().getLogger().info(("Printing to File PDF ..." + categoryName + " Pool" + Pool));
        CategoryInfo cat = null;
        ArrayList<String> delcomp = null;
        ArrayList<String> delcompAdmin = null;
        CompetitionSettings catevent = null;
        // With no writer nothing is drawn and only a translated message goes to standard error.
        if (writer != null) {
            PdfContentByte cb = writer.getDirectContent();
            // Every painter below draws in this 1010 by 710 coordinate space, so positions they
            // use are relative to the template, not the page.
            PdfTemplate t = cb.createTemplate(1010, 710);
            Graphics2D g2d = t.createGraphics(1010, 710, PdfFontMapping.getMapper());
            try {
                // The category must be found first because its settings are loaded by its category
                // number.
                cat = CategoryDao3.findByName(categoryName);
                catevent = CategoryDao2.loadCategory(cat.getCategoryNumber());
            } catch (Exception e) {
            }
            // Seed mode is passed on to the highlighter, name, strike-out and group painters so
            // they all place entries the same way.
            int seedmode = DrawQueries.getSeedMode(cat);
            // Both lists start empty and are filled in place by the loader; the strike-out painter
            // receives both the regular and the admin list.
            delcomp = new ArrayList<String>();
            delcompAdmin = new ArrayList<String>();
            DeleteListLoader.loadDeleteLists(cat, delcomp, delcompAdmin);

            // Stays empty when the schedule lookup throws, for example when Pool is not a number.
            // The second argument is 1 here, 2 in printPoolWinner, 3 in printBracketSheet and 7 in
            // printDrawSheet.
            String tataminumber = "";
            try {
                tataminumber = DTMMain.getTatamiNumberAndTimeFromSchedule(cat.getCategoryNumber(), 1,
                        Integer.parseInt(Pool));
            } catch (Exception e) {
            }

            // Stays null unless match numbers are switched on, and painters receive that null.
            Vector<Match> mcbv = null;
            if (AppSettings.getDrawsShowMatchNumbers().equals("true")) {
                mcbv = MatchCallingDb.getMatchesByCategory(cat);
            }
            // Seeds are keyed by name and handed to the name drawer so seeded entries can be drawn
            // differently.
            HashMap<String, Integer> seeded = SeedingQueries.getSeedsByName(cat);
            // Flags are loaded before any name painter runs.
            if (AppSettings.getDrawShowFlags().equals("true")) {
                FlagImageLoader.loadFlagImages(Vorname, NachName, cat, null);
            }
            if (AppSettings.getDrawsShowMatchNumbers().equals("true")) {
                mcbv = MatchCallingDb.getMatchesByCategory(cat);
            }

            // Example: round robin 2 with 4 entries enters this branch, and so does any mode other
            // than 1 or 2 whatever the count.
            if ((catevent.getRoundRobin() != 1 && catevent.getRoundRobin() != 2) || (anzahl <= 4)) {

                RightLogoPainter.drawHeaderLogo(g2d, null, 0);
                // small pools are printed as a round robin table
                if ((catevent.getRoundRobin() == 1 && anzahl > 1 && anzahl < 5)
                        || (catevent.getRoundRobin() == 2 && anzahl > 2 && anzahl < 5)) {
                    // The pair count is built from an even entry count. For 3 entries anzahlrr
                    // becomes 4 with the wildcard flag set, and the length of the returned pair
                    // array replaces it.
                    int anzahlrr = anzahl;
                    boolean wildard = false;
                    if ((anzahlrr % 2) == 1) {
                        anzahlrr++;
                        wildard = true;
                    }
                    anzahlrr = RoundRobinPairing.buildPairs(anzahlrr, wildard,
                            AppSettings.getSetItalienMode().equals("true")).length;
                    // Two entries are counted as if four with a wildcard, so a two-entry pool gets
                    // the same table size as a three-entry one.
                    if (anzahl == 2) {
                        anzahlrr = RoundRobinPairing.buildPairs(4, true,
                                AppSettings.getSetItalienMode().equals("true")).length;
                    }
                    // No standings are passed (null) because this sheet is the draw, not the
                    // results.
                    RoundRobinTablePainter.drawRoundRobinTable(g2d, "1", Pool,
                            EventData.getInstance().getDesignationAndStartDate(), categoryName, "Dialog", "", poolTotal,
                            cat, tataminumber, mcbv, 0, anzahlrr, null);
                } else {
                    // Reached for modes other than 1 and 2, for round robin 1 with one entry, and
                    // for round robin 2 with one or two entries.
                    BracketPrinter.printBracket(g2d, "1", Pool, EventData.getInstance().getDesignationAndStartDate(),
                            categoryName, "Dialog", "", poolTotal, cat, tataminumber, mcbv, 0);
                    // The final label appears only when this is the sole pool, unless round robin
                    // is 4 with draw mode 0. Example: poolTotal 1, round robin 4, draw mode 1
                    // draws the label; draw mode 0 does not.
                    if ((poolTotal == 1)
                            && ((catevent.getRoundRobin() != 4) || (catevent.getDrawMode() != 0))) {
                        FinalLabelPainter.drawFinalLabel(g2d, "Dialog", 0);
                    }
                }
                // Club highlights are drawn only when the print-all-clubs value is non-empty, and
                // before the names, so the names sit on top of them.
                if (!EventData.getInstance().getPrintAllClubs().equals("")) {
                    SmallFieldHighlighter.drawHighlights(g2d, Vorname, NachName, anzahl, "Dialog", cat,
                            Integer.parseInt(Pool), seedmode);
                }
                // Names come after the frame so they are painted over the bracket or table lines.
                NameDrawer.drawNames(g2d, Vorname, NachName, anzahl, "Dialog", cat, seeded, Integer.parseInt(Pool),
                        seedmode);
                // Strike-outs follow the names so the lines cover the drawn text.
                PairingTable.strikeOutCompetitors(g2d, Vorname, NachName, anzahl, delcomp, cat, Integer.parseInt(Pool),
                        delcompAdmin, seedmode);
                // The watermark receives the number of distinct names, not anzahl.
                LicenseWatermark.drawWatermark(g2d, "Dialog",
                        StandingsCalculator.countDistinctNames(Vorname, NachName));
                // Group names are skipped for team categories, marked "t", and when competitor
                // numbers are switched off.
                if (!cat.getTeam().equals("t") && AppSettings.getShowCompNumbers().equals("true")) {
                    GroupNamesPainter.drawGroupNames(g2d, Vorname, NachName, anzahl, cat, Integer.parseInt(Pool),
                            seedmode);
                }
                if (AppSettings.getMarkDraws().equals("true")) {
                    OriginalMarkPainter.drawOriginalMark(g2d, "Dialog");
                }

            } else {
                // The large table gets anzahl plus the distinct-name count rounded up to even.
                // Example: 7 distinct names give anzahlrr 8 with wildard set.
                int anzahlrr = StandingsCalculator.countDistinctNames(Vorname, NachName);
                boolean wildard = false;
                if ((anzahlrr % 2) == 1) {
                    anzahlrr++;
                    wildard = true;
                }
                RoundRobinTable.drawPoolTable(g2d, "1", Pool, EventData.getInstance().getDesignationAndStartDate(),
                        categoryName, "Dialog", "", poolTotal, cat, tataminumber, mcbv, 0, anzahl, anzahlrr, null);
                if (!EventData.getInstance().getPrintAllClubs().equals("")) {
                    LargeFieldHighlighter.drawHighlights(g2d, Vorname, NachName, anzahl, "Dialog", cat,
                            Integer.parseInt(Pool), seedmode);
                }
                // This painter takes no seed mode, unlike the small-field name drawer.
                PoolNamePainter.formatAndDrawPool(g2d, Vorname, NachName, anzahl, "Dialog", cat, seeded,
                        Integer.parseInt(Pool));
                // This strike-out painter takes neither pool number nor seed mode.
                StrikeThroughPainter.strikeOutCompetitors(g2d, Vorname, NachName, anzahl, delcomp, cat, delcompAdmin);
                LicenseWatermark.drawWatermark(g2d, "Dialog",
                        StandingsCalculator.countDistinctNames(Vorname, NachName));
                if (!cat.getTeam().equals("t") && AppSettings.getShowCompNumbers().equals("true")) {
                    RoundRobinNamesPainter.drawRoundRobinNames(g2d, Vorname, NachName, anzahl, cat);
                }
            }
            // Disposing finishes the drawing before the template is stamped onto the page at the
            // origin.
            g2d.dispose();
            cb.addTemplate(t, 0, 0);
        } else {

            System.err.println(Translator.translate("error.print.pdf.null"));
        }
    }

    /**
     * Draws the pool-sheet layout in every case, with no branching on the round robin mode except
     * for the final label. Frame variant 1 and logo offset 30 are used together, matching the mode
     * 1 path of printPoolNames.
     */
    public static void printPoolSheetSimple(Document document, PdfWriter writer, int anzahl, String[] Vorname,
            String[] NachName, String categoryName, String Pool, int poolTotal) {

        MainFrame.getInstance().getLogger().info(("Printing to File PDF ..." + categoryName + " Pool" + Pool));
        CategoryInfo cat = null;
        CompetitionSettings catevent = null;
        ArrayList<String> delcomp = null;
        ArrayList<String> delcompAdmin = null;

        if (writer != null) {
            PdfContentByte cb = writer.getDirectContent();
            PdfTemplate t = cb.createTemplate(1010, 710);
            Graphics2D g2d = t.createGraphics(1010, 710, PdfFontMapping.getMapper());

            try {
                cat = CategoryDao3.findByName(categoryName);
                catevent = CategoryDao2.loadCategory(cat.getCategoryNumber());
            } catch (Exception e) {
            }
            int seedmode = DrawQueries.getSeedMode(cat);
            delcomp = new ArrayList<String>();
            delcompAdmin = new ArrayList<String>();
            DeleteListLoader.loadDeleteLists(cat, delcomp, delcompAdmin);

            String tataminumber = "";
            try {
                tataminumber = DTMMain.getTatamiNumberAndTimeFromSchedule(cat.getCategoryNumber(), 1,
                        Integer.parseInt(Pool));
            } catch (Exception e) {
            }

            HashMap<String, Integer> seeded = SeedingQueries.getSeedsByName(cat);

            if (AppSettings.getDrawShowFlags().equals("true")) {
                FlagImageLoader.loadFlagImages(Vorname, NachName, cat, null);
            }

            Vector<Match> mcbv = null;
            if (AppSettings.getDrawsShowMatchNumbers().equals("true")) {
                mcbv = MatchCallingDb.getMatchesByCategory(cat);
            }

            // The offset here is 30, while the bracket and table layouts use 0.
            RightLogoPainter.drawHeaderLogo(g2d, null, 30);
            PoolSheetPrinter.drawPoolSheet(g2d, "1", Pool, EventData.getInstance().getDesignationAndStartDate(),
                    categoryName, "Dialog", "", poolTotal, cat, tataminumber, mcbv, 1);

            // Same final-label rule as in printPoolSheet, but passing variant 1 to match the
            // pool-sheet frame.
            if ((poolTotal == 1)
                    && ((catevent.getRoundRobin() != 4) || (catevent.getDrawMode() != 0))) {
                FinalLabelPainter.drawFinalLabel(g2d, "Dialog", 1);
            }
            if (!EventData.getInstance().getPrintAllClubs().equals("")) {
                // This highlighter takes the pool number before the category, the reverse of the
                // small and large field highlighters.
                MediumFieldHighlighter.drawHighlights(g2d, Vorname, NachName, anzahl, "Dialog", Integer.parseInt(Pool),
                        cat, seedmode);
            }
            BracketNameDrawer.drawFormattedNames(g2d, Vorname, NachName, anzahl, "Dialog", cat, seeded,
                    Integer.parseInt(Pool), seedmode);
            // Strike-outs are drawn after the formatted names so they lie over them.
            PoolStandingPrinter.strikeOutCompetitors(g2d, Vorname, NachName, anzahl, delcomp, cat,
                    Integer.parseInt(Pool), delcompAdmin, seedmode);
            LicenseWatermark.drawWatermark(g2d, "Dialog",
                    StandingsCalculator.countDistinctNames(Vorname, NachName));
            if (!cat.getTeam().equals("t") && AppSettings.getShowCompNumbers().equals("true")) {
                SeededNamesPainter.drawSeededNames(g2d, Vorname, NachName, anzahl, cat, Integer.parseInt(Pool),
                        seedmode);
            }

            if (AppSettings.getMarkDraws().equals("true")) {
                OriginalMarkPainter.drawOriginalMark(g2d, "Dialog");
            }
            g2d.dispose();
            cb.addTemplate(t, 0, 0);
        } else {
            System.err.println(Translator.translate("error.print.pdf.null"));
        }
    }

    /**
     * Draws a pool with results filled in, placing each name at the matching xPositions and
     * yPositions entry. Mode 1 gives the pool-sheet layout. Otherwise modes other than 1 and 2, or
     * pools failing the duplicate-and-full-team check, give a bracket or round robin table. All
     * remaining cases give the large pool table with stored standings.
     */
    public static void printPoolNames(Document document, PdfWriter writer, int anzahl, String[] Vorname,
            String[] NachName, String categoryName, String Pool, int[] xPositions, int[] yPositions, int mode,
            int poolTotal) {

        MainFrame.getInstance().getLogger().info(("Printing to File PDF ..." + categoryName + " Pool" + Pool));
        CategoryInfo cat = null;
        CompetitionSettings catevent = null;
        ArrayList<String> delcomp = null;
        ArrayList<String> delcompAdmin = null;
        HashMap<String, Integer> points = null;
        HashMap<String, String> katas = null;
        HashMap<String, String> wintype = null;
        HashMap<String, Integer> seeded = null;
        if (writer != null) {
            PdfContentByte cb = writer.getDirectContent();
            PdfTemplate t = cb.createTemplate(1010, 710);
            Graphics2D g2d = t.createGraphics(1010, 710, PdfFontMapping.getMapper());

            try {
                cat = CategoryDao3.findByName(categoryName);
                catevent = CategoryDao2.loadCategory(cat.getCategoryNumber());
            } catch (Exception e) {
            }
            delcomp = new ArrayList<String>();
            delcompAdmin = new ArrayList<String>();
            DeleteListLoader.loadDeleteLists(cat, delcomp, delcompAdmin);
            // Points, kata names and win types are each loaded only when their setting is "true";
            // otherwise null goes to the name painter. All three are keyed by position for this
            // pool.
            if (AppSettings.getShowPointsOnDraws().equals("true")) {
                points = ResultQueries2.getPointsByPosition(cat, EventData.getInstance().getNumber(), Pool);
            }
            if (AppSettings.getShowKataOnDraws().equals("true")) {
                katas = ResultQueries2.getKataNamesByPosition(cat, EventData.getInstance().getNumber(), Pool);
            }
            if (AppSettings.getSetShowWinTypeOnDraws().equals("true")) {
                wintype = ResultQueries2.getWintypeShortsByPosition(cat, EventData.getInstance().getNumber(), Pool);
            }

            String tataminumber = "";
            try {
                tataminumber = DTMMain.getTatamiNumberAndTimeFromSchedule(cat.getCategoryNumber(), 1,
                        Integer.parseInt(Pool));
            } catch (Exception e) {
            }

            seeded = SeedingQueries.getSeedsByName(cat);
            if (AppSettings.getDrawShowFlags().equals("true")) {
                FlagImageLoader.loadFlagImages(Vorname, NachName, cat, null);
            }
            Vector<Match> mcbv = null;
            if (AppSettings.getDrawsShowMatchNumbers().equals("true")) {
                mcbv = MatchCallingDb.getMatchesByCategory(cat);
            }

            if (mode == 1) {

                RightLogoPainter.drawHeaderLogo(g2d, null, 30);
                // The heading is built here as designation and start date joined by ";", where
                // printPoolSheet uses the combined getter.
                PoolSheetPrinter.drawPoolSheet(g2d, "1", Pool,
                        EventData.getInstance().getDesignation() + ";" + EventData.getInstance().getStartDate(),
                        categoryName, "Dialog", "", poolTotal, cat, tataminumber, mcbv, 1);

                // Same final-label rule as the other pool sheets, with variant 1.
                if ((poolTotal == 1)
                        && ((catevent.getRoundRobin() != 4) || (catevent.getDrawMode() != 0))) {
                    FinalLabelPainter.drawFinalLabel(g2d, "Dialog", 1);
                }

                // This painter draws names and also the deleted-entry marks, points, katas, win
                // types and seeds, so no separate strike-out painter runs here.
                BracketNamePainter.formatAndDrawNames(g2d, Vorname, NachName, xPositions, yPositions, "Dialog", delcomp,
                        cat, points, katas, wintype, seeded, delcompAdmin, catevent);
                LicenseWatermark.drawWatermark(g2d, "Dialog",
                        StandingsCalculator.countDistinctNames(Vorname, NachName));
                // Results are printed last so they appear over the frame.
                ResultPrinter.printResults(g2d, "Dialog", cat, EventData.getInstance().getNumber());
            } else if ((catevent.getRoundRobin() != 1 && catevent.getRoundRobin() != 2)
                    || !StandingsCalculator.hasDuplicateAndFullTeam(xPositions, Vorname, NachName)) {
                RightLogoPainter.drawHeaderLogo(g2d, null, 0);
                // Example: round robin 3 draws a bracket; round robin 2 with 2 entries draws a
                // bracket; round robin 2 with 3 entries or round robin 1 draws the table.
                if ((catevent.getRoundRobin() != 1)
                        && ((catevent.getRoundRobin() != 2) || (anzahl <= 2))) {
                    BracketPrinter.printBracket(g2d, "1", Pool,
                            EventData.getInstance().getDesignation() + ";" + EventData.getInstance().getStartDate(),
                            categoryName, "Dialog", "", poolTotal, cat, tataminumber, mcbv, 0);
                    if ((poolTotal == 1)
                            && ((catevent.getRoundRobin() != 4) || (catevent.getDrawMode() != 0))) {
                        FinalLabelPainter.drawFinalLabel(g2d, "Dialog", 0);
                    }
                } else {
                    // The pair count starts from the count returned for the positions and names,
                    // rounded up to even and turned into a pair-array length as in printPoolSheet.
                    int anzahlrr = StandingsCalculator.countPlayedDuplicates(xPositions, Vorname, NachName);
                    boolean wildard = false;
                    if ((anzahlrr % 2) == 1) {
                        anzahlrr++;
                        wildard = true;
                    }
                    anzahlrr = RoundRobinPairing.buildPairs(anzahlrr, wildard,
                            AppSettings.getSetItalienMode().equals("true")).length;
                    // Stored standing keys for this category and pool are passed to the table,
                    // unlike the draw sheet, which passes null.
                    Object[] standing = StandingsStore.loadKeys(cat, Pool);
                    RoundRobinTablePainter.drawRoundRobinTable(g2d, "1", Pool,
                            EventData.getInstance().getDesignationAndStartDate(), categoryName, "Dialog", "", poolTotal,
                            cat, tataminumber, mcbv, 0, anzahlrr, standing);
                }
                BracketNamePainter.formatAndDrawNames(g2d, Vorname, NachName, xPositions, yPositions, "Dialog", delcomp,
                        cat, points, katas, wintype, seeded, delcompAdmin, catevent);

                LicenseWatermark.drawWatermark(g2d, "Dialog",
                        StandingsCalculator.countDistinctNames(Vorname, NachName));
                ResultPrinter.printResults(g2d, "Dialog", cat, EventData.getInstance().getNumber());
            } else {
                // Reached only for round robin 1 or 2 when the duplicate-and-full-team check
                // holds.
                int anzahlrr = StandingsCalculator.countDistinctNames(Vorname, NachName);
                boolean wildard = false;
                if ((anzahlrr % 2) == 1) {
                    anzahlrr++;
                    wildard = true;
                }
                Object[] standing = StandingsStore.loadKeys(cat, Pool);
                // The entry count passed is Vorname.length rather than anzahl.
                RoundRobinTable.drawPoolTable(g2d, "1", Pool,
                        EventData.getInstance().getDesignation() + ";" + EventData.getInstance().getStartDate(),
                        categoryName, "Dialog", "", poolTotal, cat, tataminumber, mcbv, 0, Vorname.length, anzahlrr,
                        standing);
                BracketNamePainter.formatAndDrawNames(g2d, Vorname, NachName, xPositions, yPositions, "Dialog", delcomp,
                        cat, points, katas, wintype, seeded, delcompAdmin, catevent);
                LicenseWatermark.drawWatermark(g2d, "Dialog",
                        StandingsCalculator.countDistinctNames(Vorname, NachName));
                // Results are printed only when anzahlrr is at most 32. Example: 33 distinct names
                // round up to 34, so the results are skipped.
                if (anzahlrr <= 32) {
                    ResultPrinter.printResults(g2d, "Dialog", cat, EventData.getInstance().getNumber());
                }
            }
            g2d.dispose();
            cb.addTemplate(t, 0, 0);
        } else {
            System.err.println(Translator.translate("error.print.pdf.null"));
        }
    }

    /**
     * Draws the pool-winner sheet from pool result queries with the translated pool-winner heading
     * plus "-" as prefix. Mode 1 uses pool-sheet variant 4 with the copy label variant 1. Any
     * other mode uses bracket variant 3 with copy label variant 0. Unlike the pool sheets, the
     * label here is drawn regardless of poolTotal.
     */
    public static void printPoolWinner(Document document, PdfWriter writer, int anzahl, String[] Vorname,
            String[] NachName, String categoryName, String Pool, int[] xPositions, int[] yPositions, int mode,
            int poolTotal) {

        MainFrame.getInstance().getLogger().info(("Printing to File PDF ..." + categoryName + " Pool" + Pool));
        CategoryInfo cat = null;
        CompetitionSettings catevent = null;
        ArrayList<String> delcomp = null;
        ArrayList<String> delcompAdmin = null;
        HashMap<String, Integer> points = null;
        HashMap<String, String> katas = null;
        HashMap<String, String> wintype = null;
        HashMap<String, Integer> seeded = null;
        if (writer != null) {
            PdfContentByte cb = writer.getDirectContent();
            PdfTemplate t = cb.createTemplate(1010, 710);
            Graphics2D g2d = t.createGraphics(1010, 710, PdfFontMapping.getMapper());

            try {
                cat = CategoryDao3.findByName(categoryName);
                catevent = CategoryDao2.loadCategory(cat.getCategoryNumber());
            } catch (Exception e) {
            }
            delcomp = new ArrayList<String>();
            delcompAdmin = new ArrayList<String>();
            DeleteListLoader.loadDeleteLists(cat, delcomp, delcompAdmin);
            if (AppSettings.getShowPointsOnDraws().equals("true")) {
                // Results come from the pool-result queries, not the ones used in printPoolNames,
                // and are keyed by position for this pool.
                points = PoolResultQueries.loadPointsByPosition(cat, EventData.getInstance().getNumber(), Pool);
            }
            if (AppSettings.getShowKataOnDraws().equals("true")) {
                katas = PoolResultQueries.loadKataByPosition(cat, EventData.getInstance().getNumber(), Pool);
            }
            if (AppSettings.getSetShowWinTypeOnDraws().equals("true")) {
                wintype = PoolResultQueries.loadWintypeByPosition(cat, EventData.getInstance().getNumber(), Pool);
            }

            String tataminumber = "";
            try {
                // The schedule is queried with 2 here instead of the 1 used for pool sheets.
                tataminumber = DTMMain.getTatamiNumberAndTimeFromSchedule(cat.getCategoryNumber(), 2,
                        Integer.parseInt(Pool));
            } catch (Exception e) {
            }

            seeded = SeedingQueries.getSeedsByName(cat);
            if (AppSettings.getDrawShowFlags().equals("true")) {
                FlagImageLoader.loadFlagImages(Vorname, NachName, cat, null);
            }
            Vector<Match> mcbv = null;
            if (AppSettings.getDrawsShowMatchNumbers().equals("true")) {
                mcbv = MatchCallingDb.getMatchesByCategory(cat);
            }

            if (mode == 1) {
                RightLogoPainter.drawHeaderLogo(g2d, null, 30);
                PoolSheetPrinter.drawPoolSheet(g2d, "1", Pool,
                        EventData.getInstance().getDesignation() + ";" + EventData.getInstance().getStartDate(),
                        categoryName, "Dialog", Translator.translate("poolwinner.head") + "-", poolTotal, cat,
                        tataminumber, mcbv, 4);

                // Deleted entries are passed to this painter, which handles them together with the
                // names.
                BracketNamePainter.formatAndDrawNames(g2d, Vorname, NachName, xPositions, yPositions, "Dialog", delcomp,
                        cat, points, katas, wintype, seeded, delcompAdmin, catevent);
                LicenseWatermark.drawWatermark(g2d, "Dialog",
                        StandingsCalculator.countDistinctNames(Vorname, NachName));
                // The copy label variant 1 matches the pool-sheet frame drawn above.
                FinalLabelCopyPainter.drawFinalLabelCopy(g2d, "Dialog", 1);
                ResultPrinter.printResults(g2d, "Dialog", cat, EventData.getInstance().getNumber());
            } else {
                // Logo offset 0 goes with the bracket frame, as in the other bracket layouts.
                RightLogoPainter.drawHeaderLogo(g2d, null, 0);
                BracketPrinter.printBracket(g2d, "1", Pool,
                        EventData.getInstance().getDesignation() + ";" + EventData.getInstance().getStartDate(),
                        categoryName, "Dialog", Translator.translate("poolwinner.head") + "-", poolTotal, cat,
                        tataminumber, mcbv, 3);
                BracketNamePainter.formatAndDrawNames(g2d, Vorname, NachName, xPositions, yPositions, "Dialog", delcomp,
                        cat, points, katas, wintype, seeded, delcompAdmin, catevent);
                LicenseWatermark.drawWatermark(g2d, "Dialog",
                        StandingsCalculator.countDistinctNames(Vorname, NachName));
                // The copy label variant 0 matches the bracket frame.
                FinalLabelCopyPainter.drawFinalLabelCopy(g2d, "Dialog", 0);
                ResultPrinter.printResults(g2d, "Dialog", cat, EventData.getInstance().getNumber());

            }
            g2d.dispose();
            cb.addTemplate(t, 0, 0);
        } else {
            System.err.println(Translator.translate("error.print.pdf.null"));
        }
    }

    /**
     * Draws a consolation bracket whose names come from the trost1 and trost2 maps rather than
     * name arrays. The first element of pools keys the result lookups, so pools needs at least one
     * element. The schedule pool is derived from all of pools.
     */
    public static void printBracketSheet(Document document, PdfWriter writer, String outputPath, String Titel,
            String caption, HashMap<Integer, String> trost1, HashMap<Integer, String> trost2, String categoryName,
            Object[] pools) {

        MainFrame.getInstance().getLogger().info(("Printing to File PDF ..." + caption));
        CategoryInfo cat = null;
        CompetitionSettings catevent = null;
        ArrayList<String> delcomp = null;
        ArrayList<String> delcompAdmin = null;
        HashMap<String, Integer> points = null;
        HashMap<String, String> katas = null;
        HashMap<String, String> wintype = null;
        if (writer != null) {
            PdfContentByte cb = writer.getDirectContent();
            PdfTemplate t = cb.createTemplate(1010, 710);
            Graphics2D g2d = t.createGraphics(1010, 710, PdfFontMapping.getMapper());

            try {
                cat = CategoryDao3.findByName(categoryName);
                catevent = CategoryDao2.loadCategory(cat.getCategoryNumber());
            } catch (Exception e) {
            }
            delcomp = new ArrayList<String>();
            delcompAdmin = new ArrayList<String>();
            DeleteListLoader.loadDeleteLists(cat, delcomp, delcompAdmin);
            if (AppSettings.getShowPointsOnDraws().equals("true")) {
                // pools[0] is turned into a string to match the String pool key the consolation
                // queries take.
                points = ConsolationPoolDao.getPointsByPosition(cat, EventData.getInstance().getNumber(),
                        pools[0] + "");
            }
            if (AppSettings.getShowKataOnDraws().equals("true")) {
                katas = ConsolationPoolDao.getKataNames(cat, EventData.getInstance().getNumber(), pools[0] + "");
            }
            if (AppSettings.getSetShowWinTypeOnDraws().equals("true")) {
                wintype = ConsolationPoolDao.getWintypeShorts(cat, EventData.getInstance().getNumber(),
                        pools[0] + "");
            }
            // This derived value, not pools[0], is what the schedule lookup uses as pool number.
            int reppool = PoolDrawUtils.classifyPoolOne(pools);

            String tataminumber = "";
            try {
                tataminumber = DTMMain.getTatamiNumberAndTimeFromSchedule(cat.getCategoryNumber(), 3, reppool);
            } catch (Exception e) {
                // Unlike the other methods, a failed schedule lookup is printed here, and the
                // tatami text stays empty.
                e.printStackTrace();
            }

            if (AppSettings.getDrawShowFlags().equals("true")) {
                // Flags are loaded from the two consolation maps instead of name arrays.
                FlagImageLoader.loadFlagImagesFor(trost1, trost2, cat, null);
            }

            Vector<Match> mcbv = null;
            if (AppSettings.getDrawsShowMatchNumbers().equals("true")) {
                mcbv = MatchCallingDb.getMatchesByCategory(cat);
            }

            RightLogoPainter.drawHeaderLogo(g2d, null, 30);
            // All pools with results for this event are listed so the layout argument below can
            // compare them with pools and both maps.
            Object[] pools2 = ResultQueries2.listPools(cat, EventData.getInstance().getNumber()).toArray();

            // The category name drawn comes from the loaded category, not the categoryName
            // argument.
            BracketPainter.drawBracketSheet(g2d, Titel, cat.getCategoryName(), pools, "Dialog", tataminumber, mcbv,
                    PoolDrawUtils.compareTrostOrLength(trost1, trost2, pools, pools2), catevent);

            // Results and names share one painter; deleted entries from both lists are marked
            // there.
            ResultPainter.paintResults(g2d, trost1, trost2, "Dialog", delcomp, cat, points, katas, wintype, catevent,
                    delcompAdmin);
            // The watermark receives 0 here instead of a distinct-name count.
            LicenseWatermark.drawWatermark(g2d, "Dialog", 0);
            g2d.dispose();
            cb.addTemplate(t, 0, 0);
        } else {
            System.err.println(Translator.translate("error.print.pdf.null"));
        }
    }

    /**
     * Draws a double-elimination sheet: results come from the double-elimination queries and the
     * schedule is queried with 7. No seeds, highlights or group names are drawn, and results are
     * printed per event using the loaded settings.
     */
    public static void printDrawSheet(Document document, PdfWriter writer, int anzahl, String[] Vorname,
            String[] NachName, String categoryName, String Pool, int[] xPositions, int[] yPositions, int mode,
            int poolTotal) {

        MainFrame.getInstance().getLogger().info(("Printing to File PDF ..." + categoryName + " Pool" + Pool));
        CategoryInfo cat = null;
        CompetitionSettings catevent = null;
        ArrayList<String> delcomp = null;
        ArrayList<String> delcompAdmin = null;
        HashMap<String, Integer> points = null;
        HashMap<String, String> katas = null;
        HashMap<String, String> wintype = null;
        if (writer != null) {
            PdfContentByte cb = writer.getDirectContent();
            PdfTemplate t = cb.createTemplate(1010, 710);
            Graphics2D g2d = t.createGraphics(1010, 710, PdfFontMapping.getMapper());

            try {
                cat = CategoryDao3.findByName(categoryName);
                catevent = CategoryDao2.loadCategory(cat.getCategoryNumber());
            } catch (Exception e) {
            }
            delcomp = new ArrayList<String>();
            delcompAdmin = new ArrayList<String>();
            DeleteListLoader.loadDeleteLists(cat, delcomp, delcompAdmin);
            if (AppSettings.getShowPointsOnDraws().equals("true")) {
                points = DoubleEliminationDao.getPointsByPosition(cat, EventData.getInstance().getNumber(), Pool);
            }
            if (AppSettings.getShowKataOnDraws().equals("true")) {
                katas = DoubleEliminationDao.loadKataNamesByPosition(cat, EventData.getInstance().getNumber(), Pool);
            }
            if (AppSettings.getSetShowWinTypeOnDraws().equals("true")) {
                wintype = DoubleEliminationDao.loadWintypeNamesByPosition(cat, EventData.getInstance().getNumber(),
                        Pool);
            }

            String tataminumber = "";
            try {
                tataminumber = DTMMain.getTatamiNumberAndTimeFromSchedule(cat.getCategoryNumber(), 7,
                        Integer.parseInt(Pool));
            } catch (Exception e) {
            }

            if (AppSettings.getDrawShowFlags().equals("true")) {
                FlagImageLoader.loadFlagImages(Vorname, NachName, cat, null);
            }
            Vector<Match> mcbv = null;

            if (AppSettings.getDrawsShowMatchNumbers().equals("true")) {
                mcbv = MatchCallingDb.getMatchesByCategory(cat);
            }

            // The draw painter alone receives the competition settings besides the category,
            // together with the match list.
            DrawPainter.paintDraw(g2d, "1", Pool,
                    EventData.getInstance().getDesignation() + ";" + EventData.getInstance().getStartDate(),
                    categoryName, "Dialog", "", poolTotal, cat, tataminumber, catevent, mcbv);
            // Names go to the given positions along with points, katas, win types and
            // deleted-entry marks.
            ResultNameRenderer.drawFormattedNames(g2d, Vorname, NachName, xPositions, yPositions, "Dialog", delcomp,
                    cat, points, katas, wintype, delcompAdmin);
            LicenseWatermark.drawWatermark(g2d, "Dialog",
                    StandingsCalculator.countDistinctNames(Vorname, NachName));
            // Results are drawn after the watermark so they sit on top of it.
            ResultPrinter.printResultsByEvent(g2d, "Dialog", cat, EventData.getInstance().getNumber(), catevent);
            g2d.dispose();
            cb.addTemplate(t, 0, 0);
        } else {
            System.err.println(Translator.translate("error.print.pdf.null"));
        }
    }
}
