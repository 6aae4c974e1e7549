/*
 * Marks withdrawn competitors on large pool sheets and does nothing unless more than 16 names are
 * given. Each name, rebuilt through DisplayNameUtil, is matched exactly against delcomp for a
 * strike and delcompAdmin for a cross. The marks are drawn in black with a 2-pixel stroke. The
 * slot comes from BracketSeeding.buildSeedMatrix for pool and seedmode, with x read from
 * baseRowHeights and y from coordinateSteps.
 */
package org.belrerio.set.print;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;

import org.belrerio.set.config.BracketSeeding;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.model2.CategoryInfo;

public class PoolStandingPrinter {

    /**
     * Zeichnet Linien zum Durchstreichen von gelöschten Namen.
     * Namen aus delcomp werden einfach durchgestrichen, Namen aus delcompAdmin mit einem Kreuz markiert.
     */
    public static void strikeOutCompetitors(Graphics pr, String[] Vorname, String[] NachName, int anzahl,
            ArrayList<String> delcomp, CategoryInfo cat, int pool, ArrayList<String> delcompAdmin, int seedmode) {

        pr.setColor(Color.black);

        // If pr is not a Graphics2D, the failed cast is swallowed and the marks use whatever
        // stroke pr already has.
        try {
            ((java.awt.Graphics2D) pr).setStroke(new java.awt.BasicStroke(2f));
        } catch (Exception e) {
        }
        // Sixteen or fewer competitors leave the sheet unmarked. No category settings are read, so
        // no round-robin layout is handled here.
        if (anzahl > 16) {

            // Column i of seed matrix row Vorname.length - 1 gives competitor i's slot. The name
            // arrays need at least anzahl entries.
            for (int i = 0; i < anzahl; i++) {
                // Positionen 1 bis 32 erhalten eine kuerzere Linie
                if ((org.belrerio.set.config.BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i] + 1) < 33) {

                    // Slot 31 gives 32 < 33 and lands here with 145-pixel marks; slot 32 gives 33
                    // and goes to the else branch with 150-pixel marks.
                    if (delcomp.contains(DisplayNameUtil.abbreviatedName(cat,Vorname[i]+ " "+ NachName[i],true) )) {
                        // The strike is a horizontal line at y + 8, across the middle of the
                        // 16-pixel name band.
                        pr.drawLine(BracketSeeding.baseRowHeights[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i]], BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(pool,
                                seedmode)[Vorname.length - 1][i]] + 8, BracketSeeding.baseRowHeights[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i]] + 145, BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(
                                pool, seedmode)[Vorname.length - 1][i]] + 8);
                    }
                    // This is not exclusive with delcomp; a name in both lists gets both marks.
                    if (delcompAdmin.contains(DisplayNameUtil.abbreviatedName(cat,Vorname[i]+ " "+ NachName[i],true) )) {
                        pr.drawLine(BracketSeeding.baseRowHeights[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i]], BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(pool,
                                seedmode)[Vorname.length - 1][i]], BracketSeeding.baseRowHeights[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i]] + 145, BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(
                                        pool, seedmode)[Vorname.length - 1][i]] + 16);
                        // The second diagonal, from bottom-left to top-right, completes the X over
                        // the 145 by 16 box.
                        pr.drawLine(BracketSeeding.baseRowHeights[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i]], BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(pool,
                                seedmode)[Vorname.length - 1][i]] + 16, BracketSeeding.baseRowHeights[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i]] + 145, BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(
                                        pool, seedmode)[Vorname.length - 1][i]]);
                    }
                } else {

                    // Slot 32 and above use the same geometry as the first 32 slots, only 150
                    // pixels wide.
                    if (delcomp.contains(DisplayNameUtil.abbreviatedName(cat,Vorname[i]+ " "+ NachName[i],true) )) {

                        pr.drawLine(BracketSeeding.baseRowHeights[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i]], BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(pool,
                                seedmode)[Vorname.length - 1][i]] + 8, BracketSeeding.baseRowHeights[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i]] + 150, BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(
                                pool, seedmode)[Vorname.length - 1][i]] + 8);
                    }
                    // The cross spans the slot's box from (x, y) to (x + 150, y + 16).
                    if (delcompAdmin.contains(DisplayNameUtil.abbreviatedName(cat,Vorname[i]+ " "+ NachName[i],true) )) {
                        pr.drawLine(BracketSeeding.baseRowHeights[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i]], BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(pool,
                                seedmode)[Vorname.length - 1][i]], BracketSeeding.baseRowHeights[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i]] + 150, BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(
                                        pool, seedmode)[Vorname.length - 1][i]] + 16);
                        pr.drawLine(BracketSeeding.baseRowHeights[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i]], BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(pool,
                                seedmode)[Vorname.length - 1][i]] + 16, BracketSeeding.baseRowHeights[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i]] + 150, BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(
                                        pool, seedmode)[Vorname.length - 1][i]]);
                    }
                }
            }
        }
        // This leaves pr with a 1-pixel stroke regardless of its stroke on entry.
        try {
            ((java.awt.Graphics2D) pr).setStroke(new java.awt.BasicStroke(1f));
        } catch (Exception e) {
        }
    }

}
