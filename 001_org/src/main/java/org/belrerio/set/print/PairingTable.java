/*
 * Draws deletion marks over printed competitor names on a pairing sheet, in black with a 2-pixel
 * stroke, after matching each rebuilt abbreviated name against delcomp and delcompAdmin. Ordinary
 * brackets find the slot through the category's seed matrix. Three or four entrants with
 * round-robin setting 1 or 2 find it through a pairing order and RoundPointTable.roundMatrix. Both
 * paths take x from BracketSeeding.slotOffsetsA and y from rowYPositions.
 */
package org.belrerio.set.print;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;

import org.belrerio.set.config.BracketSeeding;
import org.belrerio.set.config.RoundPointTable;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.ranking.RoundRobinPairing;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.W.settings.AppSettings;

public class PairingTable {

    /**
     * Zeichnet Linien zum Durchstreichen von gelöschten Namen.
     * Namen aus delcomp werden einfach durchgestrichen, Namen aus delcompAdmin mit einem Kreuz markiert.
     */
    public static void strikeOutCompetitors(Graphics pr, String[] Vorname, String[] NachName, int anzahl,
            ArrayList<String> delcomp, CategoryInfo cat, int pool, ArrayList<String> delcompAdmin, int seedmode) {
        // The settings are loaded only to read getRoundRobin(), and this happens even when nothing
        // will be drawn.
        CompetitionSettings catevent = CategoryDao2.loadCategory(cat.getCategoryNumber());

        pr.setColor(Color.black);

        // A context that is not a Graphics2D makes the cast throw; the exception is ignored and
        // the current stroke is kept.
        try {
            ((java.awt.Graphics2D) pr).setStroke(new java.awt.BasicStroke(2f));
        } catch (Exception e) {
        }
        // With anzahl 0 or 1, no mark is drawn.
        if (anzahl > 1) {
            // Read as (anzahl not 3 and not 4) or (setting not 1 and not 2). For example, anzahl 3
            // with setting 2 goes to the round-robin branch, while anzahl 3 with setting 3 or
            // anzahl 6 with any setting stays here.
            if (anzahl != 3 && anzahl != 4 || catevent.getRoundRobin() != 1 && catevent.getRoundRobin() != 2) {

                // Column i of seed matrix row Vorname.length - 1 gives the slot for competitor i.
                // The name arrays must hold at least anzahl entries.
                for (int i = 0; i < anzahl; i++) {
                    // The lookup is exact string equality with the abbreviated form, so delcomp
                    // must contain names built by the same call.
                    if (delcomp.contains(DisplayNameUtil.abbreviatedName(cat,Vorname[i]+ " "+ NachName[i],true) )) {

                        // The strike is a horizontal line from x to x + 150 at y + 8, the middle
                        // of the 16-pixel name band.
                        pr.drawLine(BracketSeeding.slotOffsetsA[BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode)[Vorname.length - 1][i]], BracketSeeding.rowYPositions[BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode)[Vorname.length - 1][i]] + 8, BracketSeeding.slotOffsetsA[BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode)[Vorname.length - 1][i]] + 150, BracketSeeding.rowYPositions[BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode)[Vorname.length - 1][i]] + 8);
                    }
                    // This is checked independently of delcomp, so a name in both lists is struck
                    // and crossed.
                    if (delcompAdmin.contains(DisplayNameUtil.abbreviatedName(cat,Vorname[i]+ " "+ NachName[i],true) )) {

                        // This first diagonal runs from the slot's top-left (x, y) to (x + 150, y
                        // + 16).
                        pr.drawLine(BracketSeeding.slotOffsetsA[BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode)[Vorname.length - 1][i]], BracketSeeding.rowYPositions[BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode)[Vorname.length - 1][i]], BracketSeeding.slotOffsetsA[BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode)[Vorname.length - 1][i]] + 150, BracketSeeding.rowYPositions[BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode)[Vorname.length - 1][i]] + 16);
                        // The opposite diagonal completes the X.
                        pr.drawLine(BracketSeeding.slotOffsetsA[BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode)[Vorname.length - 1][i]], BracketSeeding.rowYPositions[BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode)[Vorname.length - 1][i]] + 16, BracketSeeding.slotOffsetsA[BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode)[Vorname.length - 1][i]] + 150, BracketSeeding.rowYPositions[BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode)[Vorname.length - 1][i]]);
                    }

            	}
            } else {
                // 3 oder 4 Teilnehmer im Round-Robin-Modus
                int[] comroundrobin = null;
                // Only anzahl 3 or 4 get here, so one of these two assignments always runs and
                // comroundrobin is not null.
                if (anzahl==3) {comroundrobin =  RoundRobinPairing.buildPairs(4,true, AppSettings.getSetItalienMode().equals("true"));}
                if (anzahl==4) {comroundrobin =  RoundRobinPairing.buildPairs(4,false, AppSettings.getSetItalienMode().equals("true"));}
                
                // The pairing entry picks which competitor to check, and roundMatrix column i
                // picks where to draw. A competitor listed at several positions is marked at every
                // one.
                for (int i = 0; i < comroundrobin.length; i++) {
                    if (delcomp.contains(DisplayNameUtil.abbreviatedName(cat,Vorname[comroundrobin[i]]+ " "+ NachName[comroundrobin[i]],true) )) {
                        pr.drawLine(BracketSeeding.slotOffsetsA[RoundPointTable.roundMatrix[Vorname.length - 1][i]], BracketSeeding.rowYPositions[RoundPointTable.roundMatrix[Vorname.length - 1][i]] + 8, BracketSeeding.slotOffsetsA[RoundPointTable.roundMatrix[Vorname.length - 1][i]] + 150, BracketSeeding.rowYPositions[RoundPointTable.roundMatrix[Vorname.length - 1][i]] + 8);
                    }
                    if (delcompAdmin.contains(DisplayNameUtil.abbreviatedName(cat,Vorname[comroundrobin[i]]+ " "+ NachName[comroundrobin[i]],true) )) {
                        pr.drawLine(BracketSeeding.slotOffsetsA[RoundPointTable.roundMatrix[Vorname.length - 1][i]], BracketSeeding.rowYPositions[RoundPointTable.roundMatrix[Vorname.length - 1][i]], BracketSeeding.slotOffsetsA[RoundPointTable.roundMatrix[Vorname.length - 1][i]] + 150, BracketSeeding.rowYPositions[RoundPointTable.roundMatrix[Vorname.length - 1][i]] + 16);
                        pr.drawLine(BracketSeeding.slotOffsetsA[RoundPointTable.roundMatrix[Vorname.length - 1][i]], BracketSeeding.rowYPositions[RoundPointTable.roundMatrix[Vorname.length - 1][i]] + 16, BracketSeeding.slotOffsetsA[RoundPointTable.roundMatrix[Vorname.length - 1][i]] + 150, BracketSeeding.rowYPositions[RoundPointTable.roundMatrix[Vorname.length - 1][i]]);
                    }
                }
            }
        }
        // The stroke is set to 1 pixel, not restored to its value on entry.
        try {
            ((java.awt.Graphics2D) pr).setStroke(new java.awt.BasicStroke(1f));
        } catch (Exception e) {
        }
    }
}
