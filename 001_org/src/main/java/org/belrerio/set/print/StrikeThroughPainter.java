/*
 * Marks eliminated competitors on a round-robin sheet by drawing over their name slots. It builds
 * the pairing order for the competitor count and walks it position by position. At each position
 * it abbreviates the paired competitor's full name and checks two lists: delcomp entries get a
 * horizontal strike and delcompAdmin entries get a cross. Slot corners come from RoundPointTable,
 * picked by the size of the name arrays and the pairing position.
 */
package org.belrerio.set.print;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;

import org.belrerio.set.config.RoundPointTable;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.ranking.RoundRobinPairing;
import org.belrerio.set.W.settings.AppSettings;

public class StrikeThroughPainter {

	// Starter zu streichen
	public static void strikeOutCompetitors(Graphics g, String[] Vorname, String[] NachName, int anzahl, ArrayList<String> delcomp, CategoryInfo cat, ArrayList<String> delcompAdmin) {
		// Kategorie ermitteln
		CategoryDao2.loadCategory(cat.getCategoryNumber());


		// Striche durchseln = Teilnehmer Ausgeschieden
		g.setColor(Color.black);
		try {((Graphics2D) g).setStroke(new BasicStroke(2));} catch (Exception e) {}
		// With zero or one competitor no pairing is built and nothing is struck.
		if (anzahl > 1) {
			int anzahlrr = anzahl+0;
			boolean wildard = false;
			// An odd count is padded to even with a bye, e.g. 5 competitors become 6 with wildard
			// set to true.
			if ((anzahlrr % 2) == 1) {anzahlrr++;wildard = true;} // bei ungerader Zahl mit Freilos
			int[] comroundrobin = null;
			comroundrobin = RoundRobinPairing.buildPairs(anzahlrr, wildard, AppSettings.getSetItalienMode().equals("true"));
			for (int i = 0; i < comroundrobin.length; i++) {
				// Komplett ausgeschiedene
				if (delcomp.contains(DisplayNameUtil.abbreviatedName(cat,Vorname[comroundrobin[i]] + " " + NachName[comroundrobin[i]], true))) {
					// Row Vorname.length-1 of pairTable maps pairing position i to a slot; the
					// strike runs 150 pixels right from the slot's x, 8 pixels below its top.
					g.drawLine(RoundPointTable.xCoords[RoundPointTable.pairTable[(Vorname.length-1)][i]], RoundPointTable.yCoords[RoundPointTable.pairTable[(Vorname.length-1)][i]]+8, RoundPointTable.xCoords[RoundPointTable.pairTable[(Vorname.length-1)][i]]+150, RoundPointTable.yCoords[RoundPointTable.pairTable[(Vorname.length-1)][i]]+8);
				}
				// Admin gelöscht
				if (delcompAdmin.contains(DisplayNameUtil.abbreviatedName(cat,Vorname[comroundrobin[i]] + " " + NachName[comroundrobin[i]], true))) {
					// Two diagonals across the 150×16 slot form an X; a name in both lists gets
					// the strike and the X.
					g.drawLine(RoundPointTable.xCoords[RoundPointTable.pairTable[(Vorname.length-1)][i]], RoundPointTable.yCoords[RoundPointTable.pairTable[(Vorname.length-1)][i]], RoundPointTable.xCoords[RoundPointTable.pairTable[(Vorname.length-1)][i]]+150, RoundPointTable.yCoords[RoundPointTable.pairTable[(Vorname.length-1)][i]]+16);
					g.drawLine(RoundPointTable.xCoords[RoundPointTable.pairTable[(Vorname.length-1)][i]], RoundPointTable.yCoords[RoundPointTable.pairTable[(Vorname.length-1)][i]]+16, RoundPointTable.xCoords[RoundPointTable.pairTable[(Vorname.length-1)][i]]+150, RoundPointTable.yCoords[RoundPointTable.pairTable[(Vorname.length-1)][i]]);
				}
			}
		}
		try {((Graphics2D) g).setStroke(new BasicStroke(1));} catch (Exception e) {}
	}


}
