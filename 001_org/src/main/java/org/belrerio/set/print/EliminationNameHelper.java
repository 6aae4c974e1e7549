/*
 * Marks withdrawn competitors on a drawn elimination sheet with black 2-pixel lines over their
 * name slots. Each name is rebuilt from first and last name through DisplayNameUtil and looked up
 * by exact string match in delcomp and delcompAdmin. Ordinary brackets place the mark through a
 * seed matrix and slotOffsetsB. Three or four entrants in round-robin mode use a round-robin
 * pairing order, RoundPointTable.roundMatrix and slotOffsetsA instead.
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

public class EliminationNameHelper {

    /**
     * Zeichnet Linien zum Durchstreichen von gelöschten Namen.
     * Namen aus delcomp werden einfach durchgestrichen, Namen aus delcompAdmin mit einem Kreuz markiert.
     */
    public static void drawDeletionLines(Graphics pr, String[] Vorname, String[] NachName, int anzahl,
            ArrayList<String> delcomp, CategoryInfo cat, int pool, ArrayList<String> delcompAdmin, int seedmode) {
        // The settings are loaded even when anzahl is 1 or less and nothing is drawn; only
        // getRoundRobin() is read from them.
        CompetitionSettings catevent = CategoryDao2.loadCategory(cat.getCategoryNumber());
        pr.setColor(Color.black);

        // If pr is not a Graphics2D, the cast throws and the exception is swallowed, so the marks
        // are drawn with the context's current stroke.
        try {
            ((java.awt.Graphics2D) pr).setStroke(new java.awt.BasicStroke(2f));
        } catch (Exception e) {
        }
        // With one competitor or none, nothing is marked, but the stroke is still changed and
        // reset.
        if (anzahl > 1) {
            // && binds tighter than ||, so this reads (anzahl is neither 3 nor 4) or (the setting
            // is neither 1 nor 2). For example, anzahl 5 with setting 1 and anzahl 4 with setting
            // 0 both take this bracket path; only anzahl 3 or 4 with setting 1 or 2 reaches the
            // else branch.
            if (anzahl != 3 && anzahl != 4 || catevent.getRoundRobin() != 1 && catevent.getRoundRobin() != 2) {

                // The matrix row is chosen by Vorname.length, not anzahl, and column i gives the
                // slot. Vorname and NachName need at least anzahl entries.
                for (int i = 0; i < anzahl; i++) {
                    // delcomp must hold names built the same way, with the same abbreviation flag,
                    // or contains finds nothing.
                    if (delcomp.contains(DisplayNameUtil.abbreviatedName(cat,Vorname[i]+ " "+ NachName[i],true) )) {
                        pr.drawLine(BracketSeeding.slotOffsetsB[BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode)[Vorname.length - 1][i]], BracketSeeding.rowYPositions[BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode)[Vorname.length - 1][i]] + 8, BracketSeeding.slotOffsetsB[BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode)[Vorname.length - 1][i]] + 150, BracketSeeding.rowYPositions[BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode)[Vorname.length - 1][i]] + 8);
                    }
                    // This is not an else, so a name in both lists gets both the strike and the
                    // cross.
                    if (delcompAdmin.contains(DisplayNameUtil.abbreviatedName(cat,Vorname[i]+ " "+ NachName[i],true) )) {

                        // In this branch the cross is placed through the seed matrix and
                        // slotOffsetsB, like the strike-through, so both marks for one
                        // name land in the same place.
                        pr.drawLine(BracketSeeding.slotOffsetsB[BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode)[Vorname.length - 1][i]], BracketSeeding.rowYPositions[BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode)[Vorname.length - 1][i]], BracketSeeding.slotOffsetsB[BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode)[Vorname.length - 1][i]] + 150, BracketSeeding.rowYPositions[BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode)[Vorname.length - 1][i]] + 16);
                        // This second diagonal runs bottom-left to top-right and, with the line
                        // above, forms an X over the box from (x, y) to (x + 150, y + 16).
                        pr.drawLine(BracketSeeding.slotOffsetsB[BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode)[Vorname.length - 1][i]], BracketSeeding.rowYPositions[BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode)[Vorname.length - 1][i]] + 16, BracketSeeding.slotOffsetsB[BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode)[Vorname.length - 1][i]] + 150, BracketSeeding.rowYPositions[BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode)[Vorname.length - 1][i]]);
                    }
                }
            } else {
                // 3 oder 4 Teilnehmer im Round-Robin-Modus
                int[] comroundrobin = null;
                // This branch is reached only with anzahl 3 or 4, so exactly one of these lines
                // sets comroundrobin. The boolean is true for three and false for four.
                if (anzahl==3) {comroundrobin =  RoundRobinPairing.buildPairs(4,true, AppSettings.getSetItalienMode().equals("true"));}
                if (anzahl==4) {comroundrobin =  RoundRobinPairing.buildPairs(4,false, AppSettings.getSetItalienMode().equals("true"));}
                
                // Entry i of the pairing picks the competitor, while roundMatrix row
                // Vorname.length - 1, column i, picks the slot. A competitor appearing at several
                // pairing positions is marked at each.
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
        // This sets a 1-pixel stroke rather than restoring the stroke pr had on entry.
        try {
            ((java.awt.Graphics2D) pr).setStroke(new java.awt.BasicStroke(1f));
        } catch (Exception e) {
        }
    }
}
