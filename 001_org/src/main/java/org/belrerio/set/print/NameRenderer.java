/*
 * Formats competitor names according to display settings and paints them into the slots of a draw
 * table. drawFormattedNames builds shortened or cleaned copies of the names and hands them to
 * drawNames together with the unmodified arrays. The copies are what gets printed, while the
 * originals key the seed prefix, international id, animation and flag lookups. drawNames reads
 * font, flag and seed-mark settings, then places each entry using the row of
 * BracketSeeding.buildSeedMatrix picked by the array length, indexing columnOffsets and
 * rowOffsets. Animation state lives in the shared EventData singleton, under a key made of
 * category number and pool.
 */
package org.belrerio.set.print;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.io.File;
import java.util.HashMap;

import org.belrerio.set.config.BracketSeeding;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.helper.SeedingHelper;
import org.belrerio.set.mode.elimination.auslosung.helper.TeamNameParts;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.NameCleaner;

/**
 * Handles drawing of formatted names on the draw table.
 */
public class NameRenderer
{
    /**
     * Prepares names for display with optional formatting.
     * Adjusts name length and bracket display based on settings.
     *
     * @param g The graphics context for drawing
     * @param Vorname First names array
     * @param NachName Last names array
     * @param anzahl Number of competitors
     * @param fonttype Font family to use
     * @param cat Category information
     * @param seeded Seeding data
     * @param pool Pool number
     * @param seedmode Seeding mode
     */
    public static void drawFormattedNames( Graphics g, String[] Vorname, String[] NachName, int anzahl, String fonttype, CategoryInfo cat, HashMap<String, Integer> seeded, int pool, int seedmode)
    {
        // Copies are only made when at least one setting changes names; otherwise the same arrays
        // serve as both display and lookup names.
        if (AppSettings.getDrawsHideBrackets().equals("true") || !AppSettings.getDrawsNameLength().equals("0") || 
       		 (AppSettings.getTeamHideNames().equals("true") && cat.getTeam().equals("t")))
        {
            // Fresh arrays keep the caller's arrays untouched, because drawNames still needs the
            // originals for lookups.
            String vor[] = new String[Vorname.length];
            String nach[] = new String[NachName.length];

            for (int i=0;i < Vorname.length;i++)
            {
            	// Each entry starts as its original name, so a step that throws or is skipped
            	// leaves that name unchanged.
            	nach[i] = NachName[i];
            	vor[i] = Vorname[i];
            	
                try
                {
                	// Entries whose last name is empty or starts with '(' keep their full form.
                	// Any exception, such as a null name, is swallowed and the loop carries on.
                	if (AppSettings.getSetViewShowShortFirstName().equals("true") && 
                			(nach[i].length() > 0) && (nach[i].charAt(0) != '('))
                	{
                		// special handling - only for athletes
                		vor[i] = vor[i].toUpperCase();
                		nach[i] = nach[i].toUpperCase();

                		// Everything from the first '(' onward is kept after the initial. For
                		// example, "Lastname (info)" becomes "L. (INFO)".
                		if (nach[i].indexOf("(") > -1)
                		{
                			// we have trainer or coach information in the same line with the name
                			nach[i] = nach[i].substring(0, 1).toUpperCase() + ". " + nach[i].substring(nach[i].indexOf("("), nach[i].length());
                		}
                		else
                		{
                			// Without a parenthetical the last name shrinks to its uppercase
                			// initial, so "Lastname" becomes "L.".
                			nach[i] = nach[i].substring(0, 1).toUpperCase() + ".";
                		}
                	}
                }
                catch (Exception ev)
                {

                }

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

                // This runs after cleanSpacedName, so the text after the closing parenthesis is
                // taken from the already cleaned last name.
                if (AppSettings.getTeamHideNames().equals("true") && cat.getTeam().equals("t"))
                {
                	// remove team name - keep only after first closing parenthesis remaining
                	nach[i] = TeamNameParts.afterClosingParenthesis(nach[i]);
                }
                
                // Length limiting is the last step, so the limit counts characters of the initials
                // and cleaned names, not the raw input.
                if (!AppSettings.getDrawsNameLength().equals("0"))
                {
                    int maxlength = 0;
                    try
                    {
                        // A non-numeric setting throws NumberFormatException, and both names stay
                        // as they were.
                        maxlength = Integer.parseInt( AppSettings.getDrawsNameLength() );
                        int vorlength = vor[i].length();
                        // The limit covers first plus last name. With limit 10, first name "Anna"
                        // (4) and last name "Lastnamexyz" (11), six characters remain, giving
                        // "Lastna...". A last name that fits is kept whole.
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
                            // When the first name alone reaches the limit, including when it
                            // equals it exactly, the last name is replaced entirely by the
                            // ellipsis.
                            nach[i] = "...";
                        }
                    }
                    catch (NumberFormatException e)
                    {
                        vor[i] = vor[i]; // cannot change this one
                        nach[i] = nach[i]; // cannot change this one
                    }
                }
            }
            // no we can call the drawing method
            drawNames( g, vor, nach, anzahl, fonttype, Vorname, NachName, cat, seeded, pool, seedmode); 
        }
        else
        {
            // no names have to be changed, so forward the unchanged names
            drawNames( g, Vorname, NachName, anzahl, fonttype, Vorname, NachName, cat, seeded, pool, seedmode); 
        }
    }

    /**
     * Draws names on the graphics context based on draw size and layout.
     * Handles special rendering for large drawsizes with animation support.
     */
    public static void drawNames( Graphics g, String[] Vorname, String[] NachName, int anzahl, String fonttype, String[] VornameOrg, String[] NachNameOrg, CategoryInfo cat, HashMap<String, Integer> seeded, int pool, int seedmode)
    {
    	// Defaults to 11 when the setting cannot be parsed.
    	int fontsize = 11;
        try
        {
            fontsize = Integer.parseInt(AppSettings.getDrawTableFontSize());
        }
        catch (NumberFormatException e)
        {
        	fontsize = 11;
        }
        
        Font font3 = new Font(fonttype, Font.BOLD, fontsize);
        g.setFont(font3);
        FontMetrics fontMetrics = g.getFontMetrics();
        
        // Both offsets stay 0 without flags, so the text then sits flush against the slot's right
        // edge.
        int countryflagaddXAll  = 0;
        int countryflagaddX32FirstLevel = 0;
        
        
        if (AppSettings.getDrawShowFlags().equals("true"))
        {
            countryflagaddXAll  = 24;
            countryflagaddX32FirstLevel = 24;
            // The first-level offset is used only for slots whose column lies beyond x = 800.
            // Showing numbers or kata narrows it from 24 to 16.
            if (AppSettings.getShowCompNumbers().equals("true")
                    || AppSettings.getShowKataOnDraws().equals("true"))
            {
                // smaller flag offset when competitor numbers or katas are shown
                countryflagaddX32FirstLevel = 16;
            }
        }
        
        // The "*" legend is drawn only if seed marking is on and at least one seeded entry exists.
        if( AppSettings.getDrawMarkSeeded().equals("true") && seeded.size() > 0 )
        {
        	int movey = 0;
            try
            {
                String drawlogo2 = AppSettings.getDrawLogo2();
                if( drawlogo2 != null && !drawlogo2.trim().equals("") )
                {
                    File drawlogo = new File(drawlogo2);
                    // The legend moves from y = 580 to y = 650 when the second logo file exists. A
                    // failing check prints the stack trace and keeps y = 580.
                    if (drawlogo.exists())
                    {
                        // draw logo 2 exists - moving the "seed" text 70 pixels down
                    	movey = 70;
                    }
                }
            }
            catch (Exception r)
            {
                r.printStackTrace();
            }
            
            g.drawString( "*" +Translator.translate( "registration.set" ), 30, 580 + movey );

        }
        
        // Names are painted only for more than 16 competitors. Otherwise only the seed legend
        // above can appear.
        if (anzahl > 16)
        {
        	// The loop runs over the original array, but slot lookup uses Vorname.length. Both
        	// arrays have equal length because drawFormattedNames sizes its copies from the
        	// originals.
        	for (int i = 0; i < VornameOrg.length; i++)
        	{
        		// check if moving allowed
        		if (AppSettings.getSetDrawAnimation().equals("true") && 
                			(EventData.getInstance().hasAthlete("" + cat.getCategoryNumber()+ pool, VornameOrg[i] + " " + NachNameOrg[i])))
        		{
        			// The animation key is the category number followed by the pool as text; for
        			// example, category 5 and pool 2 give "52".
        			if (EventData.getInstance().matchesAthlete("" + cat.getCategoryNumber()+ pool, VornameOrg[i] + " " + NachNameOrg[i]))       			
        			{
                		g.setColor(Color.yellow);
                		
                		// The current athlete gets a 148 by 14 yellow bar inset 2 pixels into its
                		// slot, then ">> NEXT <<" is written over it in black.
                		g.fillRect( BracketSeeding.columnOffsets[ BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length-1][i] ] + 2, BracketSeeding.rowOffsets[ BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length-1][i] ] + 2, 148, 14);
                        
                		g.setColor(Color.black);
                		g.drawString( ">> NEXT <<", BracketSeeding.columnOffsets[ BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length-1][i] ] + 5 + countryflagaddXAll, BracketSeeding.rowOffsets[ BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length-1][i] ] + 14 );

                		// move to target
                		EventData.getInstance().moveAthlete("" + cat.getCategoryNumber()+ pool, new Point( BracketSeeding.columnOffsets[ BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length-1][i] ] + 150, BracketSeeding.rowOffsets[ BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length-1][i] ] ) );
        			}
        			else
        			{
                		// Other entries registered for animation show only a placeholder mark
                		// instead of their name.
                		g.drawString(" X   ", BracketSeeding.columnOffsets[ BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length-1][i] ] + 5 + countryflagaddXAll, BracketSeeding.rowOffsets[ BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length-1][i] ] + 14 );
        			}
        		}
        		else
        		{
        		    // An id found by the lookup is uppercased and followed by a space before being
        		    // put in front of the name. An empty result adds nothing.
        		    String wkfid = "";
                    if (AppSettings.getSetDrawShowInternationalId().equals("true"))
                    {
                    	wkfid = org.belrerio.set.intl.InternationalIdLookup.lookupName( org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil.abbreviatedName(cat, VornameOrg[i] + " " + NachNameOrg[i], true) );
                    	if( ! wkfid.trim().equals(""))
                    	{
                    	    wkfid = wkfid.toUpperCase();
                    	    wkfid = wkfid+" ";
                    	}
                    }
                    // The name is right-aligned: x = column + 145 - 5 - flag offset - text width.
                    // For column 100, flag offset 24 and width 80, x = 136, so the text ends at
                    // 216.
                    int countryflagadd =  countryflagaddXAll;
        		    
                    // entries placed beyond x = 800 use the first-level flag offset
                    if (BracketSeeding.columnOffsets[ BracketSeeding.buildSeedMatrix(pool, seedmode)[(Vorname.length-1)][i] ] > 800)
                    {
                        countryflagadd = countryflagaddX32FirstLevel;
                    }
        		    
        		    // seed name align right
        	        g.drawString( SeedingHelper.getSeedPrefix(cat, seeded, VornameOrg[i] + " " + NachNameOrg[i])+wkfid+Vorname[i] + " " + NachName[i], -5 - countryflagadd + BracketSeeding.columnOffsets[ BracketSeeding.buildSeedMatrix(pool, seedmode)[(Vorname.length-1)][i] ] + 145 - fontMetrics.stringWidth( SeedingHelper.getSeedPrefix(cat, seeded, VornameOrg[i] + " " + NachNameOrg[i])+wkfid+Vorname[i] + " " + NachName[i] ), (BracketSeeding.rowOffsets[ BracketSeeding.buildSeedMatrix(pool, seedmode)[(Vorname.length-1)][i] ] + 12) );
        	        
        	        // The flag goes at column + 145 - flag offset, 5 pixels right of where the
        	        // name ends, on the same baseline.
        	        org.belrerio.set.mode.elimination.auslosung.helper.FlagImages.drawFlagRight( VornameOrg[i], NachNameOrg[i], cat, BracketSeeding.columnOffsets[ BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length-1][i] ] - countryflagadd + 145, BracketSeeding.rowOffsets[ BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length-1][i] ] + 12, VornameOrg.length, g);
        		}
        		
        	}
            return;
        }            
        
    }
}
