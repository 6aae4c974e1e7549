package org.belrerio.set.print;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.mode.elimination.auslosung.pooltable.DrawGenerator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.NameCleaner;

/**
 * Renders highlight boxes for print matching on the draw based on club name.
 * Draws yellow highlighting boxes with black accent squares around athletes
 * whose entry matches the print club filter.
 * Uses smaller boxes when competitor numbers or kata are shown.
 */
public class MediumFieldHighlighter
{
    /**
     * Draws print all club highlight boxes on a layout with 63 fields.
     * Highlights fields whose last-name entry contains the print club filter.
     * Adjusts highlight box size when competitor numbers or kata are displayed.
     *
     * @param g The graphics context for drawing
     * @param Vorname First names array
     * @param NachName Last names array
     * @param anzahl Number of competitors
     * @param fonttype Font family
     * @param pool Pool number
     * @param cat Category information
     * @param seedmode Seeding mode
     */
    public static void drawHighlights( Graphics g, String[] Vorname, String[] NachName, int anzahl, String fonttype, int pool, CategoryInfo cat, int seedmode )
    {
        Font font3 = new Font(fonttype, Font.BOLD, 11);
        g.setFont(font3);

        // create new extended arrays with empty elements for the missing planned matches in
        // order to perform the highlight color overlays for all matches - even missing ones
        String[] VornameNeu = new String[63];
        String[] NachNeu = new String[63];
        int[] x1 = new int[63];
        int[] y1 = new int[63];
        int[] fieldpos = new int[63];
        for (int i=0;i < VornameNeu.length;i++)
        {
            VornameNeu[i] = ""; NachNeu[i]="";
        }

        for (int i=0;i < Vorname.length;i++)
        {
            VornameNeu[i] = Vorname[i]; NachNeu[i] = NachName[i];
        }

        // compute the field positions
        DrawGenerator.generate( Vorname, NachName, VornameNeu, NachNeu, x1, y1, fieldpos, pool, cat, seedmode);

        for (int i=0;i < NachNeu.length;i++)
        {
            if ((NachNeu[i].indexOf(EventData.getInstance().getPrintAllClubs() ) > -1) || (NameCleaner.cleanUpperCase(NachNeu[i]).indexOf( NameCleaner.cleanUpperCase(EventData.getInstance().getPrintAllClubs() ) ) > -1))
            {
                // Fields left of x 180 are the first column, where numbers or katas share space,
                // so the box shrinks to 143x9 to avoid covering them.
                if ((x1[i] < 180) && (AppSettings.getShowCompNumbers().equals("true") || AppSettings.getShowKataOnDraws().equals("true")))
                {
                    // smaller box in the first column when numbers or katas are shown
                    g.setColor(Color.yellow);
                    g.fillRect(x1[i]-4, y1[i]-9, 143, 9);
                    g.setColor(Color.black);
                    g.fillRect(x1[i]-10, y1[i]-10, 9, 11);

                }
                else
                {
                    // Standard box: 148x14 yellow with a 9x16 black square at the left.
                    g.setColor(Color.yellow);
                    g.fillRect(x1[i]-4, y1[i]-11, 148, 14);
                    g.setColor(Color.black);
                    g.fillRect(x1[i]-10, y1[i]-12, 9, 16);
                }
            }
        }
    }
}
