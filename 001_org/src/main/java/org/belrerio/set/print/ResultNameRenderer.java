package org.belrerio.set.print;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.ArrayList;
import java.util.HashMap;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.intl.InternationalIdLookup;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.TeamNameParts;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.utils.NameCleaner;

/**
 * Handles drawing of formatted names on the results table.
 */
public class ResultNameRenderer
{
    /**
     * Prepares competitor names on the results page with optional formatting.
     * Adjusts name length and bracket display based on settings.
     * Delegates to the comprehensive drawNamesWithMarks method.
     *
     * @param g The graphics context for drawing
     * @param Vorname First names
     * @param NachName Last names
     * @param xpos X coordinates for each name
     * @param ypos Y coordinates for each name
     * @param fonttype Font family
     * @param delcomp Competitors whose names are struck through
     * @param cat Category information
     * @param points Points keyed by position
     * @param katas Kata names keyed by position
     * @param wintype Win type information keyed by position
     * @param delcompAdmin Competitors whose names are crossed out
     */
    public static void drawFormattedNames( Graphics g, String[] Vorname, String[] NachName, int xpos[], int ypos[], String fonttype,
                                  ArrayList<String> delcomp, CategoryInfo cat, HashMap<String, Integer> points, HashMap<String, String> katas, HashMap<String, String> wintype, ArrayList<String> delcompAdmin )
    {
        // The same formatting rules as the draw table apply, so both pages shorten names
        // identically.
        if (AppSettings.getDrawsHideBrackets().equals("true") || !AppSettings.getDrawsNameLength().equals("0") ||
         (AppSettings.getTeamHideNames().equals("true") && cat.getTeam().equals("t")))
        {
            String vor[] = new String[Vorname.length];
            String nach[] = new String[NachName.length];

            // Formatting rules: an initial plus any bracketed coach part, cleaned names, the team
            // split, then the length limit with "...".
            for (int i=0;i < Vorname.length;i++)
            {
            	nach[i] = NachName[i];
            	vor[i] = Vorname[i];

                // A shortening failure, for example a null name, is ignored and the copy stays as
                // it was.
                try
                {
                	if (AppSettings.getSetViewShowShortFirstName().equals("true") &&
                			(nach[i].length() > 0) && (nach[i].charAt(0) != '('))
                	{
                		// special handling - only for athletes
                		vor[i] = vor[i].toUpperCase();
                		nach[i] = nach[i].toUpperCase();

                		if (nach[i].indexOf("(") > -1)
                		{
                			// we have trainer or coach information in the same line with the name
                			nach[i] = nach[i].substring(0, 1).toUpperCase() + ". " + nach[i].substring(nach[i].indexOf("("), nach[i].length());
                		}
                		else
                		{
                			nach[i] = nach[i].substring(0, 1).toUpperCase() + ".";
                		}
                	}
                }
                catch (Exception ev)
                {

                }

                // Both branches clean identically, whatever the hide-brackets setting says.
                if (AppSettings.getDrawsHideBrackets().equals("true"))
                {
                    vor[i] = NameCleaner.cleanSpacedName(vor[i]);
                    nach[i] = NameCleaner.cleanSpacedName(nach[i]);
                }
                else
                {
                    vor[i] = NameCleaner.cleanSpacedName(vor[i]);
                    nach[i] = NameCleaner.cleanSpacedName(nach[i]);
                }

                if (AppSettings.getTeamHideNames().equals("true") && cat.getTeam().equals("t"))
                {
                	// remove team name - keep only after first closing parenthesis remaining
                	nach[i] = TeamNameParts.afterClosingParenthesis(nach[i]);
                }

                // Example with limit 8: "JO" leaves 6, so "ANDERSSON" becomes "ANDERS...".
                if (!AppSettings.getDrawsNameLength().equals("0"))
                {
                    int maxlength = 0;
                    try
                    {
                        maxlength = Integer.parseInt( AppSettings.getDrawsNameLength() );
                        int vorlength = vor[i].length();
                        if (vorlength < maxlength)
                        {
                        	// need to cut down last name!
                        	if ((maxlength - vorlength) < nach[i].length())
                        	{
                                nach[i] = nach[i].substring(0, (maxlength - vorlength)) + "...";
                        	}
                        }
                        else
                        {
                            // too long - cut substring of first name; last name is now displayed as "..."
                            vor[i] = vor[i].substring(0, (maxlength));
                            nach[i] = "...";
                        }
                    }
                    catch (NumberFormatException e)
                    {
                        // A non-numeric limit leaves both names as they were formatted before.
                        vor[i] = vor[i]; // cannot change this one
                        nach[i] = nach[i]; // cannot change this one
                    }
                }
            }
            // original names are used for lookups, formatted names for display
            drawNamesWithMarks( g, Vorname, NachName, xpos, ypos, fonttype, delcomp, cat, points, vor,  nach, katas, wintype, delcompAdmin);
        }
        else
        {
            // No formatting is active, so the originals serve as both lookup keys and display
            // text.
            drawNamesWithMarks( g, Vorname, NachName, xpos, ypos, fonttype, delcomp, cat, points, Vorname,  NachName, katas, wintype,delcompAdmin);
        }
    }

    /**
     * Draws competitor names on the results page with optional competitor numbers,
     * points, kata information, win type, and country flags.
     *
     * @param g The graphics context for drawing
     * @param Vorname First names (original, used for lookups)
     * @param NachName Last names (original, used for lookups)
     * @param xpos X coordinates for each name
     * @param ypos Y coordinates for each name
     * @param fonttype Font family
     * @param delcomp Competitors whose names are struck through
     * @param cat Category information
     * @param points Points keyed by position (may be null)
     * @param vorformat Formatted first names
     * @param nachformat Formatted last names
     * @param katas Kata names keyed by position (may be null)
     * @param wintype Win type information keyed by position (may be null)
     * @param delcompAdmin Competitors whose names are crossed out
     */
    public static void drawNamesWithMarks ( Graphics g, String[] Vorname, String[] NachName, int xpos[], int ypos[], String fonttype,
                                  ArrayList<String> delcomp, CategoryInfo cat, HashMap<String, Integer> points, String[] vorformat, String[] nachformat, HashMap<String, String> katas, HashMap<String, String> wintype, ArrayList<String> delcompAdmin )
    {

        // The results page caps the font at 9 even if the setting is larger; a non-numeric setting
        // also gives 9.
        int fontsize = 9;
        try
        {
            // font size from the settings
            fontsize = Integer.parseInt(AppSettings.getDrawTableFontSize());
            if (fontsize > 9)   // limited to 9 at most
                fontsize = 9;
        }
        catch (NumberFormatException e)
        {
            fontsize = 9;
        }
        Font font3 = new Font(fonttype, Font.BOLD, fontsize);
        g.setFont(font3);
        g.setColor(Color.black);
        Font fontkata = new Font(fonttype, Font.BOLD, 9);


        // The 2-pixel stroke makes the strike and cross lines thicker; the cast fails quietly if g
        // is not a Graphics2D.
        try
        {
            ((Graphics2D) g).setStroke(new BasicStroke(2));
        }
        catch (Exception erer)
        {

        }
        int countryflagaddXAll = 0;
        if (AppSettings.getDrawShowFlags().equals("true"))
        {
            countryflagaddXAll = 24;
        }


        for (int i = 0; i < Vorname.length ;i++)
        {
            // Empty first names mark unused slots and are skipped entirely.
            if (!Vorname[i].equals(""))
            {
                String wkfid = "";
                // optional international id prefix
                if (AppSettings.getSetDrawShowInternationalId().equals("true"))
                {
                    // Every lookup key is the abbreviated form of the original names, never the
                    // formatted display text.
                    wkfid = InternationalIdLookup.lookupName(DisplayNameUtil.abbreviatedName(cat, Vorname[i] + " " + NachName[i], true));
                    if( ! wkfid.trim().equals(""))
                    {
                        wkfid = wkfid.toUpperCase();
                        wkfid = wkfid+" ";
                    }
                }
                g.drawString(wkfid+vorformat[i] + " " + nachformat[i], xpos[i] + countryflagaddXAll, ypos[i]);
                // A withdrawn competitor gets one 100-pixel line 4 pixels above the text baseline.
                if (delcomp.contains(DisplayNameUtil.abbreviatedName(cat, Vorname[i] + " " + NachName[i], true)))
                {
                    g.drawLine(xpos[i]-5, ypos[i]-4, xpos[i]-5 + 100, ypos[i]-4);
                }
                // Admin removals get an X made of two crossing 100-pixel diagonals.
                if (delcompAdmin.contains(DisplayNameUtil.abbreviatedName(cat, Vorname[i] + " " + NachName[i], true)))
                {
                    g.drawLine(xpos[i]-5, ypos[i]-8, xpos[i]-5 + 100, ypos[i]);
                    g.drawLine(xpos[i]-5, ypos[i], xpos[i]-5 + 100, ypos[i]-8);
                }

                if (!cat.getTeam().equals("t") && AppSettings.getShowCompNumbers().equals("true"))
                {
                    int ycompnum = 20;

                    // Team categories never show competitor numbers.
                    g.drawString(CompetitorNumberCache.lookupNumber(DisplayNameUtil.abbreviatedName(cat, Vorname[i] + " " + NachName[i], true)), xpos[i]+5, ypos[i]-4+ycompnum);
                }

                // Points, katas and win types are keyed by the position string "x+y", so they
                // depend on the same xpos/ypos values.
                if (AppSettings.getShowPointsOnDraws().equals("true") && points != null && points.containsKey(xpos[i] + "+" + ypos[i]))
                {
                    int ycompnum = 20;
                    int xcompnum = 142;

                    String pointsstr = "" + String.valueOf(points.get(xpos[i] + "+" + ypos[i]));
                    try
                    {
                        // A four-digit value gets a decimal point: "8350" becomes "8.350", padded
                        // to 5, for discipline 14, and "83.50" otherwise.
                        if (pointsstr.length() == 4)
                        {
                           if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_WT)
                           {
                               pointsstr = pointsstr.substring(0,1) + "." + pointsstr.substring(1, pointsstr.length());
                               pointsstr = org.belrerio.set.utils.NumberFormatter2.padWithZeros(pointsstr, 5);
                           }
                           else
                           {
                              pointsstr = pointsstr.substring(0,2) + "." + pointsstr.substring(2, pointsstr.length());
                           }
                        }
                    }
                    catch (Exception ef)
                    {

                    }

                    g.drawString("" + pointsstr, (xpos[i]+xcompnum) - 54, ypos[i]-14);

                }

                if (AppSettings.getShowKataOnDraws().equals("true") && katas != null && katas.containsKey(xpos[i] + "+" + ypos[i]))
                {
                    int ycompnum = 20;
                    int xcompnum = 30;

                    // Katas always use size 9, then the name font is restored for later entries.
                    g.setFont(fontkata);
                    g.drawString("" + katas.get(xpos[i] + "+" + ypos[i]), xpos[i]+xcompnum, ypos[i]-4+ycompnum);
                    g.setFont(font3);
                }

                if (AppSettings.getSetShowWinTypeOnDraws().equals("true") && wintype != null && wintype.containsKey(xpos[i] + "+" + ypos[i]))
                {
                    int ycompnum = -9;
                    int xcompnum = 110;

                    g.drawString("" + wintype.get(xpos[i] + "+" + ypos[i]), (xpos[i]+xcompnum)  - 58, ypos[i]-14);
                }

                // draw flag
                if (AppSettings.getDrawShowFlags().equals("true"))
                {
                    try
                    {
                        Image img = null;
                        // Team entries look up the flag by team country, others by athlete
                        // country; a missing image draws nothing.
                        if (!cat.getTeam().equals("t"))
                        {
                             img = MainFrame.getCompFlagsImg().get(org.belrerio.set.competitor.name.FlagImageLoader.athleteCountry(DisplayNameUtil.abbreviatedName(cat, Vorname[i] + " " + NachName[i], true)));
                        }
                        else
                        {
                             img = MainFrame.getCompFlagsImg().get(org.belrerio.set.competitor.name.FlagImageLoader.teamCountry(DisplayNameUtil.abbreviatedName(cat, Vorname[i] + " " + NachName[i], true),cat));
                        }

                        if (img != null)
                        {
                            g.drawImage(img, xpos[i] - 4, ypos[i] - 11, null);
                        }
                    }
                    catch (Exception e)
                    {

                    }
                }
            }

        }
        // Resets the stroke to 1 so later drawing on the same context is not left thick.
        try
        {
            ((Graphics2D) g).setStroke(new BasicStroke(1));
        }
        catch (Exception erer)
        {

        }
    }
}
