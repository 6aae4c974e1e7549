package org.belrerio.set.print;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import org.belrerio.set.mode.elimination.auslosung.pooltable.SingleDrawLayout;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;

/**
 * Renders highlight boxes for print matching on the draw based on club name.
 * Draws yellow highlighting boxes with black accent squares around athletes
 * whose entry matches the print club filter.
 */
public class LargeFieldHighlighter
{
    /**
     * Draws print all club highlight boxes on a layout with 144 fields.
     * Highlights fields whose last-name entry contains the print club filter.
     *
     * @param g The graphics context for drawing
     * @param Vorname First names array
     * @param NachName Last names array
     * @param anzahl Number of competitors
     * @param fonttype Font family
     * @param cat Category information
     * @param pool Pool number
     * @param seedmode Seeding mode
     */
    public static void drawHighlights( Graphics g, String[] Vorname, String[] NachName, int anzahl, String fonttype, CategoryInfo cat, int pool, int seedmode )
    {
        Font font3 = new Font(fonttype, Font.BOLD, 11);
        g.setFont(font3);

        // create new extended arrays with empty elements for the missing planned matches in
        // order to perform the highlight color overlays for all matches - even missing ones
        String[] VornameNeu = new String[144];
        String[] NachNeu = new String[144];
        int[] x1 = new int[144];
        int[] y1 = new int[144];
        int[] fieldpos = new int[144];
        for (int i=0;i < VornameNeu.length;i++)
        {
            VornameNeu[i] = ""; NachNeu[i]="";
        }

        for (int i=0;i < Vorname.length;i++)
        {
            VornameNeu[i] = Vorname[i];
            NachNeu[i] = NachName[i];
        }

        // compute the field positions
        SingleDrawLayout.layoutDraw( Vorname, NachName, VornameNeu, NachNeu, x1, y1, fieldpos, cat, false, pool, seedmode);

        // now draw all fields that need highlighting for the print all option
        for (int i=0;i < NachNeu.length;i++)
        {
            // Only case-sensitive raw matching is done here, with no upper-case cleaning as in the
            // smaller layouts.
            if (NachNeu[i].indexOf(EventData.getInstance().getPrintAllClubs() ) > -1)
            {
                g.setColor(Color.yellow);
                g.fillRect(x1[i]-4, y1[i]-11, 148, 14);
                g.setColor(Color.black);
                g.fillRect(x1[i]-10, y1[i]-12, 9, 16);
            }
        }
    }
}
