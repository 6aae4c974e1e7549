/*
 * Draws a legend of club abbreviations from stored club names written as "Name(SHORT)". Entries
 * are placed five per row, 200 px apart, with rows 10 px apart starting at y 630. Any exception is
 * printed and stops the legend, keeping the entries already drawn.
 */
package org.belrerio.set.print;

import java.awt.Graphics;

import org.belrerio.set.output.ResultHtmlBuilder;
import org.belrerio.set.utils.NameCleaner;

public class ClubLegend {
	public static void drawClubLegend(Graphics g) {
		try{
			String[] arr = ResultHtmlBuilder.loadClubNames();
			arr = NameCleaner.cleanNames(arr);
			if (arr != null &&arr.length > 0) {
				int i = 0;
				int col = 1;
				int xPos = 30;
				int yPos = 630;
				// five entries per row, each "SHORT = Name" taken from "Name(SHORT)"
				while (i < arr.length) {
					// When col reaches 6, five entries have been placed, so the legend wraps to a
					// new line.
					if (col % 6 == 0) {
						xPos = 30;
						yPos = yPos + 10;
						col = 1;
					}
					// For example, "Judo Club(JC)" yields "JC" here and "JC = Judo Club" below.
					String shortName = arr[i].substring(
							arr[i].indexOf('(') + 1, arr[i].indexOf(')'));
					String name = shortName
							+ " = "
							+ arr[i].substring(0,
									arr[i].indexOf('('));
					// Text longer than 34 characters keeps its first 33 plus ".", giving 34.
					if (name.length()>34)
						name = name.substring(0,33) + ".";
					g.drawString(name, xPos, yPos);
					i++;
					xPos = xPos + 200;
					col++;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
