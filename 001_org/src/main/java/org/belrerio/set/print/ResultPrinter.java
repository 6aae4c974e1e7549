package org.belrerio.set.print;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.helper.TeamNameParts;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.NameCleaner;

/**
 * Prints the first 8 results from the database onto the draw.
 * <p>
 * Reads result ranks from the stored version and renders up to eight
 * lines starting at a fixed Y offset on the right side of the draw sheet.
 * Names are cleaned and optionally shortened per settings.
 * Only paints when {@code AppSettings.getResultOnDrawRecord()} is {@code "true"}
 * and a saved version for the category exists; failures are swallowed.
 */
public class ResultPrinter {

    /**
     * Prints up to 8 results onto the draw canvas.
     *
     * @param g           the graphics context
     * @param fontType    the font family name for rendering
     * @param category    the category whose results to print
     * @param checkRedDrawVersion the stored result version
     */
    public static void printResults(Graphics g, String fontType, CategoryInfo category,int checkRedDrawVersion) {
        try {

            // Both conditions must hold before anything is drawn; any exception anywhere in this
            // block, including a null setting or an empty result set, is swallowed by the outer
            // catch and leaves the canvas untouched.
            if (AppSettings.getResultOnDrawRecord().trim().equals("true") && ResultQueries.isCategorySaved(category,checkRedDrawVersion)) {
                // Runs before the results are read; its return value is not used here.
                CategoryDao2.loadCategory(category.getCategoryNumber());

                EventResults results = ResultQueries.loadResultsForCategory(checkRedDrawVersion,category);

                // Vertical baseline of the first result line; each printed line moves 15 pixels
                // down, so eight lines end at 402 + 7 * 15 = 507.
                int y = 402;
                // Every result is processed and renamed, but only the first eight are drawn; the
                // names are changed on the loaded objects themselves.
                for (int i = 0; i < results.getResults().size(); i++) {

                    // Team entries keep only the part of the name before the parenthesis.
                    if (category.getTeam().equals("t")) {
                        results.getResults().get(i).setName(
                            TeamNameParts.beforeParenthesis(results.getResults().get(i).getName()));
                    }

                    // The draw option suffix is appended before bracket removal and shortening, so
                    // both of those steps also apply to the suffix.
                    String drawOption = "";
                    drawOption = DrawOptionFormatter.appendDrawOption(drawOption, DrawOptionFormatter.currentDrawOption(),
                            results.getResults().get(i).getClub(),
                            results.getResults().get(i).getNation(),
                            results.getResults().get(i).getNationShort(),
                            results.getResults().get(i).getRegion(),
                            results.getResults().get(i).getLevel()
                    );
                    results.getResults().get(i).setName(results.getResults().get(i).getName() + drawOption);
                    // The outer check only lets the inner steps run when at least one of the two
                    // name settings is active.
                    if (AppSettings.getDrawsHideBrackets().equals("true") || !AppSettings.getDrawsNameLength().equals("0")) {
                        if (AppSettings.getDrawsHideBrackets().equals("true")) {
                            results.getResults().get(i).setName(
                                    NameCleaner.cleanUpperCase(results.getResults().get(i).getName()));
                        }

                        if (!AppSettings.getDrawsNameLength().equals("0")) {
                            try {
                                // A non-numeric length setting throws here; the trace is printed,
                                // the name stays at full length and the loop continues.
                                int numberOfLetters = Integer.parseInt(AppSettings.getDrawsNameLength());
                                int app = results.getResults().get(i).getName().length();
                                // Names longer than the limit are cut and marked; with a limit of
                                // 10 a 14-letter name becomes its first 10 letters plus "...", 13
                                // characters in all.
                                if (app > numberOfLetters) {
                                    results.getResults().get(i).setName(
                                            results.getResults().get(i).getName().substring(0, numberOfLetters) + "...");
                                }
                            } catch (Exception ex) {
                                // A negative limit also ends up here, because substring throws for
                                // it.
                                ex.printStackTrace();
                            }
                        }
                    }
                    // Clean Name
                    results.getResults().get(i).setName(NameCleaner.cleanSpacedName(results.getResults().get(i).getName()));

                    // Style 0 is Font.PLAIN; the font is set again for every result.
                    Font f2 = new Font(fontType, 0, 9);
                    g.setFont(f2);
                    g.setColor(Color.black);

                    // Only the first eight results are drawn, in list order, whatever their place
                    // values are.
                    if (i < 8) {
                        g.drawString(results.getResults().get(i).getPlace() + ". " + results.getResults().get(i).getName(),
                                800, y);
                        y = y + 15;
                    }
                }

                // Clear
                results.getResults().clear();
                // The result list is cleared after painting, so the loaded results cannot be
                // reused by a caller holding the same object.
                results = null;

            }

        } catch (Exception ex) {
        }
    }

    /**
     * Same as printResults, but it starts 60 pixels lower, does not load the category first, skips
     * the final spaced-name cleanup and leaves the competition settings unused.
     */
    public static void printResultsByEvent(Graphics g, String fontType, CategoryInfo category,int checkRedDrawVersion, CompetitionSettings ecs) {
        try {

            if (AppSettings.getResultOnDrawRecord().trim().equals("true") && ResultQueries.isCategorySaved(category,checkRedDrawVersion)) {

                EventResults results = ResultQueries.loadResultsForCategory(checkRedDrawVersion,category);

                // Upper bound on drawn lines; results beyond it are still renamed but not painted.
                int maxPlaceInNormalMode=8;


                // The first line sits at 462, so eight lines end at 462 + 7 * 15 = 567.
                int y = 462;
                for (int i = 0; i < results.getResults().size(); i++) {

                    if (category.getTeam().equals("t")) {
                        results.getResults().get(i).setName(
                            TeamNameParts.beforeParenthesis(results.getResults().get(i).getName()));
                    }

                    

                    String drawOption = "";
                    drawOption = DrawOptionFormatter.appendDrawOption(drawOption, DrawOptionFormatter.currentDrawOption(),
                            results.getResults().get(i).getClub(),
                            results.getResults().get(i).getNation(),
                            results.getResults().get(i).getNationShort(),
                            results.getResults().get(i).getRegion(),
                            results.getResults().get(i).getLevel()
                    );
                    results.getResults().get(i).setName(results.getResults().get(i).getName() + drawOption);
                    if (AppSettings.getDrawsHideBrackets().equals("true") || !AppSettings.getDrawsNameLength().equals("0")) {
                        if (AppSettings.getDrawsHideBrackets().equals("true")) {
                            results.getResults().get(i).setName(
                                    NameCleaner.cleanUpperCase(results.getResults().get(i).getName()));
                        }

                        if (!AppSettings.getDrawsNameLength().equals("0")) {
                            try {
                                // A non-numeric length setting prints a trace and leaves the name
                                // unshortened.
                                int numberOfLetters = Integer.parseInt(AppSettings.getDrawsNameLength());
                                int app = results.getResults().get(i).getName().length();
                                if (app > numberOfLetters) {
                                    results.getResults().get(i).setName(
                                            results.getResults().get(i).getName().substring(0, numberOfLetters) + "...");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    Font f2 = new Font(fontType, 0, 9);
                    g.setFont(f2);
                    g.setColor(Color.black);

                    // Rows are drawn in list order until the limit, advancing 15 pixels each.
                    if (i < maxPlaceInNormalMode) {
                        g.drawString(results.getResults().get(i).getPlace() + ". " + results.getResults().get(i).getName(),
                                800, y);
                        y = y + 15;
                    }
                }

               

                // Clear
                results.getResults().clear();
                results = null;

            }

        } catch (Exception ex) {
        }
    }

}
