package org.belrerio.set.print;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import org.belrerio.set.mode.elimination.auslosung.pooltable.SingleDrawLayout;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.NameCleaner;

/**
 * Renders highlight boxes for print matching on the draw based on club name.
 * Draws yellow highlighting boxes with black accent squares around athletes
 * whose entry matches the print club filter.
 */
public class SmallFieldHighlighter
{
    /**
     * Draws print all club highlight boxes on a layout with 31 fields.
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
        String[] VornameNeu = new String[31];
        String[] NachNeu = new String[31];
        int[] x1 = new int[31];
        int[] y1 = new int[31];
        int[] fieldpos = new int[31];
        for (int i=0;i < VornameNeu.length;i++)
        {
            VornameNeu[i] = ""; NachNeu[i]="";
        }

        for (int i=0;i < Vorname.length;i++)
        {
            VornameNeu[i] = Vorname[i]; NachNeu[i] = NachName[i];
        }

        // compute the field positions
       SingleDrawLayout.layoutDraw( Vorname, NachName, VornameNeu, NachNeu, x1, y1, fieldpos, cat, false, pool, seedmode);

        // now draw all fields that need highlighting for the print all option
        for (int i=0;i < NachNeu.length;i++)
        {
            // Matching is case-sensitive on the raw name first, then repeated on cleaned upper
            // case; with an empty filter indexOf always matches, so every field is highlighted.
            if ((NachNeu[i].indexOf(EventData.getInstance().getPrintAllClubs() ) > -1) || (NameCleaner.cleanUpperCase(NachNeu[i]).indexOf( NameCleaner.cleanUpperCase(EventData.getInstance().getPrintAllClubs() ) ) > -1))
            {
                g.setColor(Color.yellow);
                // The yellow bar is 148x14, and the black square sits just left of the text start.
                g.fillRect(x1[i]-4, y1[i]-11, 148, 14);
                g.setColor(Color.black);
                g.fillRect(x1[i]-10, y1[i]-12, 9, 16);
            }
        }
    }
}
