/*
 * Paints stored category results onto draw sheets and lays out paged tables of official results.
 * The two printResults variants check the setting and that a saved version exists, then load the
 * results. Each rewrites every name in place: team names cut at the parenthesis, draw option
 * appended, upper-case cleaning, length cut. Each then draws up to eight "place. name" lines at x
 * 800, 15 px apart. The two variants differ in start y (402 or 462) and in two steps done only by
 * printResults: the category load and the spaced-name cleaning. drawResults draws a seven-column
 * grid and splits each semicolon-separated row into a category and six placings.
 */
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
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.update.AboutDialog;
import org.belrerio.set.license.LicenseUtils;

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
        // Everything is inside one try, and the catch below is empty. Any failure, such as a query
        // error, simply stops drawing with no message.
        try {

            // Nothing is drawn unless results-on-draw is enabled and this category has a saved
            // result set for the given version.
            if (AppSettings.getResultOnDrawRecord().trim().equals("true") && ResultQueries.isCategorySaved(category,checkRedDrawVersion)) {
                CategoryDao2.loadCategory(category.getCategoryNumber());

                EventResults results = ResultQueries.loadResultsForCategory(checkRedDrawVersion,category);

                // Lines start at y 402 and step 15 px, so eight lines end at y 507.
                int y = 402;
                for (int i = 0; i < results.getResults().size(); i++) {

                    // For team categories ("t") only the part of the name before the parenthesis
                    // is kept.
                    if (category.getTeam().equals("t")) {
                        results.getResults().get(i).setName(
                            TeamNameParts.beforeParenthesis(results.getResults().get(i).getName()));
                    }

                    // The formatter builds a suffix from the current draw option and the entry's
                    // club, nation, short nation, region and level. This suffix is appended to the
                    // name before any shortening.
                    String drawOption = "";
                    drawOption = DrawOptionFormatter.appendDrawOption(drawOption, DrawOptionFormatter.currentDrawOption(),
                            results.getResults().get(i).getClub(),
                            results.getResults().get(i).getNation(),
                            results.getResults().get(i).getNationShort(),
                            results.getResults().get(i).getRegion(),
                            results.getResults().get(i).getLevel()
                    );
                    results.getResults().get(i).setName(results.getResults().get(i).getName() + drawOption);
                    // Both optional steps sit behind one check. Upper-case cleaning runs when
                    // brackets are hidden, and cutting runs for any name length setting other than
                    // "0".
                    if (AppSettings.getDrawsHideBrackets().equals("true") || !AppSettings.getDrawsNameLength().equals("0")) {
                        if (AppSettings.getDrawsHideBrackets().equals("true")) {
                            results.getResults().get(i).setName(
                                    NameCleaner.cleanUpperCase(results.getResults().get(i).getName()));
                        }

                        if (!AppSettings.getDrawsNameLength().equals("0")) {
                            try {
                                // A setting of 5 turns a 10-letter name into its first 5 letters
                                // plus "..."; the cut counts the appended draw option too. A
                                // non-numeric setting prints a stack trace and leaves the name
                                // unchanged.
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
                    // Clean Name
                    results.getResults().get(i).setName(NameCleaner.cleanSpacedName(results.getResults().get(i).getName()));

                    Font f2 = new Font(fontType, 0, 9);
                    g.setFont(f2);
                    g.setColor(Color.black);

                    // Every entry has its name rewritten, but only the first eight are drawn. The
                    // number printed is the entry's stored place, not its position in the list.
                    if (i < 8) {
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

    /**
     * Same flow as printResults, with three differences. Lines start 60 px lower, the category is
     * not loaded first, and names skip spaced-name cleaning. The drawn count is capped by
     * maxPlaceInNormalMode.
     */
    public static void printResultsByEvent(Graphics g, String fontType, CategoryInfo category,int checkRedDrawVersion, CompetitionSettings ecs) {
        try {

            if (AppSettings.getResultOnDrawRecord().trim().equals("true") && ResultQueries.isCategorySaved(category,checkRedDrawVersion)) {

                EventResults results = ResultQueries.loadResultsForCategory(checkRedDrawVersion,category);

                int maxPlaceInNormalMode=8;


                // Starts at y 462, so eight lines at 15 px steps end at y 567.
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
                                // Same cut as above: names longer than the setting keep that many
                                // characters plus "...", and a parse failure leaves them
                                // unchanged.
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

                    // Only the first maxPlaceInNormalMode entries are drawn; the rest are
                    // rewritten but not shown.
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
	
	/**
	 * Draws one page of the official results table. Each element of partresults is a row of a
	 * category and six placings separated by semicolons. breite is the page width used to centre
	 * the title, and page is printed as the page number.
	 */
	public static void drawResults(final Graphics g, final String[] partresults, final int breite, 
			final int page, final String font) {
		Font textFont = new Font(font, Font.PLAIN, 12);
		g.setFont(textFont);
		g.drawString(" ", 500, 350);
		String ueber = Translator.translate("general.listof.result.official") 
						+ " - " + EventData.getInstance().getDesignation() + " - " + EventData.getInstance().getStartDate();
		
		// lang is half the title length rounded down. The title x is breite/2 - lang*10; for
		// example a 41-character title on width 1000 gives lang 20 and x 300.
		int lang = 0;
		if (ueber.length()%2 == 0)
			lang = ueber.length()/2;
		else
			lang = (ueber.length()-1)/2;
		
		//	gitter:
		g.drawRect(30, 80, 150, 30);
		g.drawRect(180, 80, 130, 30);
		g.drawRect(310, 80, 130, 30);
		g.drawRect(440, 80, 130, 30);
		g.drawRect(570, 80, 130, 30);
		g.drawRect(700, 80, 130, 30);
		g.drawRect(830, 80, 130, 30);
		Font headerFont = new Font(font, Font.BOLD, 15);
		g.setFont(headerFont);

		g.drawString(Translator.translate("general.subject"), 85, 100);
		g.drawString(Translator.translate("result.first.place"), 220, 100);
		g.drawString(Translator.translate("result.second.place"), 350, 100);				
		g.drawString(Translator.translate("result.third.place"), 480, 100);
		// The third-place label heads two columns and the fifth-place label heads the last two.
		g.drawString(Translator.translate("result.third.place"), 610, 100);
		g.drawString(Translator.translate("result.fifth.place"), 740, 100);
		g.drawString(Translator.translate("result.fifth.place"), 870, 100);

		//	seite:
		textFont = new Font(font, Font.BOLD, 20);
		g.setFont(textFont);
		g.drawString(ueber, (breite/2)-(lang*10), 60);

		textFont = new Font(font, Font.BOLD, 10);
		g.setFont(textFont);
		g.drawString(Translator.translate("general.page")+" "+page, 30, 75);
		g.drawString(AboutDialog.copyrightText()+" "+Translator.translate("general.license")+": "
				+LicenseUtils.getLicenseHolder(), 400, 75);

		// sp1 to sp7 hold the positions of successive semicolons (character 59), which bound the
		// category and the six placings. Row i's cells start at y 80+(i+1)*30, so the first data
		// row starts at 110.
		int sp1,sp2,sp3,sp4,sp5,sp6,sp7;
		for(int i=0; i<partresults.length; i++) {
			//	gitter:
			g.drawRect(30, 80+(i+1)*30, 150, 30);
			g.drawRect(180, 80+(i+1)*30, 130, 30);
			g.drawRect(310, 80+(i+1)*30, 130, 30);
			g.drawRect(440, 80+(i+1)*30, 130, 30);
			g.drawRect(570, 80+(i+1)*30, 130, 30);
			g.drawRect(700, 80+(i+1)*30, 130, 30);
			g.drawRect(830, 80+(i+1)*30, 130, 30);
			//	informationen:
			sp1 = partresults[i].indexOf(59);
			sp2 = partresults[i].indexOf(59,sp1+1);
			sp3 = partresults[i].indexOf(59,sp2+1);
			sp4 = partresults[i].indexOf(59,sp3+1);
			sp5 = partresults[i].indexOf(59,sp4+1);
			sp6 = partresults[i].indexOf(59,sp5+1);
			sp7 = partresults[i].indexOf(59,sp6+1);
			// A row without a trailing semicolon ends its last placing at the end of the row.
			if (sp7 < 0) sp7 = partresults[i].length();
			
			//	Kategorien mit langen Namen wird umgebrochen:
			try {
				// Category names over 30 characters are split at the first space at or after index
				// 15. The first part is drawn at y+13 and the rest at y+25. If there is no such
				// space, substring throws and the catch draws the whole name on one line.
				int laenge = partresults[i].substring(0, sp1).length();
				if(laenge > 30) {
					int leer = partresults[i].indexOf(32, 15);
					g.drawString(partresults[i].substring(0, leer),35,93+(i+1)*30);
					g.drawString(partresults[i].substring(leer+1, sp1),35,105+(i+1)*30);
				}
				else {
					g.drawString(partresults[i].substring(0, sp1),35,100+(i+1)*30);
				}
			}
			catch(Exception e) {
				g.drawString(partresults[i].substring(0, sp1),35,100+(i+1)*30);
			}
			Font cellFont = new Font(font, Font.PLAIN, 10);
			g.setFont(cellFont);

			// The category is looked up by its name to decide whether placings are split as
			// individual or as team entries.
			CategoryInfo cat = CategoryDao3.findByName(partresults[i].substring(0, sp1));
			// Each individual placing is split by character code: the name up to the first comma
			// (44) goes on the upper line. The parenthesised part, from "(" (40) through ")" (41),
			// goes on the lower line; for example "Name, Given (Club)" shows "Name" over "(Club)".
			// If either search fails, the catch draws the whole field between its semicolons on
			// one middle line.
			if (!cat.getTeam().equals("t")) {
				// Einzel: Name bis zum Komma, darunter der Teil in Klammern
				try {
					g.drawString(partresults[i].substring(sp1+1, partresults[i].indexOf(44,sp1+1)),185,93+(i+1)*30);
					g.drawString(partresults[i].substring(partresults[i].indexOf(40,sp1), partresults[i].indexOf(41,sp1)+1),185,105+(i+1)*30);
				}
				catch(Exception e) {
					g.drawString(partresults[i].substring(sp1+1, sp2),185,100+(i+1)*30);
				}

				try {
					g.drawString(partresults[i].substring(sp2+1, partresults[i].indexOf(44,sp2+1)),315,93+(i+1)*30);
					g.drawString(partresults[i].substring(partresults[i].indexOf(40,sp2), partresults[i].indexOf(41,sp2)+1),315,105+(i+1)*30);
				}
				catch(Exception e) {
					g.drawString(partresults[i].substring(sp2+1, sp3),315,100+(i+1)*30);
				}

				try {
					g.drawString(partresults[i].substring(sp3+1, partresults[i].indexOf(44,sp3+1)),445,93+(i+1)*30);
					g.drawString(partresults[i].substring(partresults[i].indexOf(40,sp3), partresults[i].indexOf(41,sp3)+1),445,105+(i+1)*30);
				}
				catch(Exception e) {
					g.drawString(partresults[i].substring(sp3+1, sp4),445,100+(i+1)*30);
				}
				
				try {
					g.drawString(partresults[i].substring(sp4+1, partresults[i].indexOf(44,sp4+1)),575,93+(i+1)*30);
					g.drawString(partresults[i].substring(partresults[i].indexOf(40,sp4), partresults[i].indexOf(41,sp4)+1),575,105+(i+1)*30);
				}
				catch(Exception e) {
					g.drawString(partresults[i].substring(sp4+1, sp5),575,100+(i+1)*30);
				}

				try {
					g.drawString(partresults[i].substring(sp5+1, partresults[i].indexOf(44,sp5+1)),705,93+(i+1)*30);
					g.drawString(partresults[i].substring(partresults[i].indexOf(40,sp5), partresults[i].indexOf(41,sp5)+1),705,105+(i+1)*30);
				}
				catch(Exception e) {
					g.drawString(partresults[i].substring(sp5+1, sp6),705,100+(i+1)*30);
				}

				try {
					g.drawString(partresults[i].substring(sp6+1, partresults[i].indexOf(44,sp6+1)),835,93+(i+1)*30);
					g.drawString(partresults[i].substring(partresults[i].indexOf(40,sp6), partresults[i].indexOf(41,sp6)+1),835,105+(i+1)*30);
				}
				catch(Exception e) {
					g.drawString(partresults[i].substring(sp6+1, sp7),835,100+(i+1)*30);
				}
			}
			else {
				// Team: Name bis zur Klammer, darunter der Teil in Klammern
				try {
					g.drawString(partresults[i].substring(sp1+1, partresults[i].indexOf(40,sp1+1)),185,93+(i+1)*30);
					g.drawString(partresults[i].substring(partresults[i].indexOf(40,sp1), partresults[i].indexOf(41,sp1)+1),185,105+(i+1)*30);
				}
				catch(Exception e) {
					g.drawString(partresults[i].substring(sp1+1, sp2),185,100+(i+1)*30);
				}

				try {
					g.drawString(partresults[i].substring(sp2+1, partresults[i].indexOf(40,sp2+1)),315,93+(i+1)*30);
					g.drawString(partresults[i].substring(partresults[i].indexOf(40,sp2), partresults[i].indexOf(41,sp2)+1),315,105+(i+1)*30);
				}
				catch(Exception e) {
					g.drawString(partresults[i].substring(sp2+1, sp3),315,100+(i+1)*30);
				}

				try {
					g.drawString(partresults[i].substring(sp3+1, partresults[i].indexOf(40,sp3+1)),445,93+(i+1)*30);
					g.drawString(partresults[i].substring(partresults[i].indexOf(40,sp3), partresults[i].indexOf(41,sp3)+1),445,105+(i+1)*30);
				}
				catch(Exception e) {
					g.drawString(partresults[i].substring(sp3+1, sp4),445,100+(i+1)*30);
				}
				
				try {
					g.drawString(partresults[i].substring(sp4+1, partresults[i].indexOf(40,sp4+1)),575,93+(i+1)*30);
					g.drawString(partresults[i].substring(partresults[i].indexOf(40,sp4), partresults[i].indexOf(41,sp4)+1),575,105+(i+1)*30);
				}
				catch(Exception e) {
					g.drawString(partresults[i].substring(sp4+1, sp5),575,100+(i+1)*30);
				}

				try {
					g.drawString(partresults[i].substring(sp5+1, partresults[i].indexOf(40,sp5+1)),705,93+(i+1)*30);
					g.drawString(partresults[i].substring(partresults[i].indexOf(40,sp5), partresults[i].indexOf(41,sp5)+1),705,105+(i+1)*30);
				}
				catch(Exception e) {
					g.drawString(partresults[i].substring(sp5+1, sp6),705,100+(i+1)*30);
				}

				try {
					g.drawString(partresults[i].substring(sp6+1, partresults[i].indexOf(40,sp6+1)),835,93+(i+1)*30);
					g.drawString(partresults[i].substring(partresults[i].indexOf(40,sp6), partresults[i].indexOf(41,sp6)+1),835,105+(i+1)*30);
				}
				catch(Exception e) {
					g.drawString(partresults[i].substring(sp6+1, sp7),835,100+(i+1)*30);
				}
			}
			// The category text of the next row goes back to bold 10 point, while the placing
			// cells use the plain 10 point cellFont.
			g.setFont(textFont);
		}
	}

}
