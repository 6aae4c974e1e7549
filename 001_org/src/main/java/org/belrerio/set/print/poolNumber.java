/*
 * Strikes through or crosses out withdrawn competitors on sheets with more than 16 names, drawing
 * black 2-pixel lines. Each competitor's abbreviated name is matched exactly against delcomp for a
 * horizontal strike and delcompAdmin for an X. The seed matrix for pool and seedmode gives each
 * competitor's slot. The slot's x comes from BracketSeeding.columnOffsets and its y from
 * coordinateSteps, with shorter marks for the first 32 slots.
 */
package org.belrerio.set.print;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;

import org.belrerio.set.config.BracketSeeding;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.model2.CategoryInfo;

public class poolNumber {

    /**
     * Zeichnet Linien zum Durchstreichen von gelöschten Namen.
     * Namen aus delcomp werden einfach durchgestrichen, Namen aus delcompAdmin mit einem Kreuz markiert.
     */
    public static void drawDeletionLines(Graphics pr, String[] Vorname, String[] NachName, int anzahl,
            ArrayList<String> delcomp, CategoryInfo cat, int pool, ArrayList<String> delcompAdmin, int seedmode) {

        pr.setColor(Color.black);

        // The cast fails for a plain Graphics; that exception is ignored and drawing continues
        // with the existing stroke.
        try {
            ((java.awt.Graphics2D) pr).setStroke(new java.awt.BasicStroke(2f));
        } catch (Exception e) {
        }
        // For 16 or fewer competitors, nothing is drawn, though the stroke is still set and reset.
        if (anzahl > 16) {

            // The slot is column i of seed matrix row Vorname.length - 1, so both name arrays must
            // have at least anzahl entries.
            for (int i = 0; i < anzahl; i++) {
                // Positionen 1 bis 32 erhalten eine kuerzere Linie
                if ((org.belrerio.set.config.BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i] + 1) < 33) {

                    // This handles slot indices 0 to 31. For example, slot 31 gives 32 < 33 and
                    // gets 145-pixel marks, while slot 32 gives 33 and falls to the else branch.
                    if (delcomp.contains(DisplayNameUtil.abbreviatedName(cat,Vorname[i]+ " "+ NachName[i],true) )) {
                        // The strike is one horizontal line at y + 8, halfway down the 16-pixel
                        // band covered by the cross.
                        pr.drawLine(BracketSeeding.columnOffsets[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i]], BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(pool,
                                seedmode)[Vorname.length - 1][i]] + 8, BracketSeeding.columnOffsets[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i]] + 145, BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(
                                pool, seedmode)[Vorname.length - 1][i]] + 8);
                    }
                    // This is checked separately from delcomp, so both marks appear when a name is
                    // in both lists.
                    if (delcompAdmin.contains(DisplayNameUtil.abbreviatedName(cat,Vorname[i]+ " "+ NachName[i],true) )) {
                        pr.drawLine(BracketSeeding.columnOffsets[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i]], BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(pool,
                                seedmode)[Vorname.length - 1][i]], BracketSeeding.columnOffsets[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i]] + 145, BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(
                                        pool, seedmode)[Vorname.length - 1][i]] + 16);
                        // The reverse diagonal, paired with the line above, draws the X across x
                        // to x + 145 and y to y + 16.
                        pr.drawLine(BracketSeeding.columnOffsets[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i]], BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(pool,
                                seedmode)[Vorname.length - 1][i]] + 16, BracketSeeding.columnOffsets[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i]] + 145, BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(
                                        pool, seedmode)[Vorname.length - 1][i]]);
                    }
                } else {

                    // The same strike and cross are drawn here, only 150 pixels wide.
                    if (delcomp.contains(DisplayNameUtil.abbreviatedName(cat,Vorname[i]+ " "+ NachName[i],true) )) {

                        pr.drawLine(BracketSeeding.columnOffsets[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i]], BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(pool,
                                seedmode)[Vorname.length - 1][i]] + 8, BracketSeeding.columnOffsets[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i]] + 150, BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(
                                pool, seedmode)[Vorname.length - 1][i]] + 8);
                    }
                    // The cross runs corner to corner across the 150 by 16 box starting at the
                    // slot's (x, y).
                    if (delcompAdmin.contains(DisplayNameUtil.abbreviatedName(cat,Vorname[i]+ " "+ NachName[i],true) )) {
                        pr.drawLine(BracketSeeding.columnOffsets[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i]], BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(pool,
                                seedmode)[Vorname.length - 1][i]], BracketSeeding.columnOffsets[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i]] + 150, BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(
                                        pool, seedmode)[Vorname.length - 1][i]] + 16);
                        pr.drawLine(BracketSeeding.columnOffsets[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i]], BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(pool,
                                seedmode)[Vorname.length - 1][i]] + 16, BracketSeeding.columnOffsets[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i]] + 150, BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(
                                        pool, seedmode)[Vorname.length - 1][i]]);
                    }
                }
            }
        }
        // The stroke ends at 1 pixel, not at whatever width pr had before.
        try {
            ((java.awt.Graphics2D) pr).setStroke(new java.awt.BasicStroke(1f));
        } catch (Exception e) {
        }
    }

}
