/*
 * Draws one page of a medal table onto an AWT Graphics: a title line built from the translated
 * heading and the event's designation and start date, a header with column labels, the license
 * line and the page number, and then the rows of clubs starting at index start. The three arrays
 * are read at the same index as the name array. Rows that have no medals are not drawn but still
 * use up their vertical slot. The font size and the number of rows depend on how many entries
 * remain after start.
 */
package org.belrerio.set.print;

import java.awt.Font;
import java.awt.Graphics;

import org.belrerio.set.update.AboutDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.model2.EventData;

/**
 * Medalspiegel in der Uebersicht
 */
public class MedalTable {



	/**
	 * @param g mit welcher Zeichenform
	 * @param VermitMed Vereinsnamen
	 * @param platz1 für Platz 1
	 * @param platz2 für Platz 2
	 * @param platz3 für Platz 3
	 * @param breite mit welcher Boundries
	 * @param page für welche Seitennummer
	 * @param start ab welchem Startwert
	 * @param fonttype mit welchem Zeichensatz
	 */
	public static void drawMedalTable(Graphics g, String[] VermitMed, int[] platz1, int[] platz2, int[] platz3, int breite,
			int page, int start, String fonttype) {
		// The title reads "<medal statistic heading> - <event designation> - <start date>". Its
		// length drives the centring below.
		String ueber=Translator.translate("main.menu.medals.statistic")+" - "+EventData.getInstance().getDesignation()+" - "+
		EventData.getInstance().getStartDate(); //Veranstaltungsdatum
		int lang=0;
		Font font = new Font(fonttype, Font.BOLD, 20); // title
		Font font2 = new Font(fonttype, Font.PLAIN, 14);
		Font font57 = new Font(fonttype, Font.PLAIN, 9); //kleine Schrift
		Font font4 = new Font(fonttype, Font.BOLD, 14); //Spaltenueberschriften


	g.setFont(font57);
	g.drawString(" ", 500, 350);

	// lang is half the title length, rounded down. A 40- or 41-character title gives 20 either
	// way.
	if (ueber.length()%2==0) {
	lang=ueber.length()/2;
	} else {
	lang=(ueber.length()-1)/2;
	}

	g.setFont(font4);
			g.drawLine(100,70,880,70);

			g.drawString(Translator.translate("registration.regind.club"), 170, 120);
			g.drawString(Translator.translate("medals.gold"), 535, 120);
			g.drawString(Translator.translate("medals.silver"), 615, 120);
			g.drawString(Translator.translate("medals.bronze"), 695, 120);
		g.setFont(font);
		// Centring assumes about 20 pixels per character at this 20-point font. For example,
		// breite 1000 and lang 20 give x = 500 - 200 = 300.
		g.drawString(ueber, breite/2-(lang * 10),60);

		g.setFont(font57);

		g.drawString(AboutDialog.copyrightText()+" "+Translator.translate("general.license")+": "+
				LicenseUtils.getLicenseHolder(), 350, 82);

		g.drawString(Translator.translate("general.page")+" "+page, 103, 82);

		int k=0;


// Up to 25 remaining entries are drawn in the 14-point font. Row k sits at y = 140 + 17k, so the
// 25th row (k = 24) lands at 548.
if (VermitMed.length-start<=25) {
			k=0;

		g.setFont(font2);
	    int j=start+1;
		for (int i=start;i<VermitMed.length;i++)
	   	{
		// Only clubs with at least one gold, silver or bronze are printed. The name is prefixed
		// with its running number j, which is index + 1.
		if (platz1[i]!=0 || platz2[i]!=0 || platz3[i]!=0) {
			g.drawString(j+" "+VermitMed[i], 170, 140+(k*17));
			g.drawString(""+platz1[i], 550, 140+(k*17));
		    g.drawString(""+platz2[i], 630, 140+(k*17));
			g.drawString(""+platz3[i], 710, 140+(k*17));

		g.drawLine(170, 140+(k*17)+4,740, 140+(k*17)+4);
		}
		// k and j advance for every index, including skipped ones, so each club's row position and
		// number follow its array index.
		k++;
		j++;
		}
}

// 26 to 30 remaining entries switch to the 9-point font but keep the same 17-pixel spacing.
if  (VermitMed.length-start>25 && VermitMed.length-start<=30) {
			 g.setFont(font57);
			 k=0;
		     int j=start+1;
			 for (int i=start;i<VermitMed.length;i++)
		   	{
				if (platz1[i]!=0 || platz2[i]!=0 || platz3[i]!=0) {
					g.drawString(j+" "+VermitMed[i], 170, 140+(k*17));
					g.drawString(""+platz1[i], 550, 140+(k*17));
				    g.drawString(""+platz2[i], 630, 140+(k*17));
					g.drawString(""+platz3[i], 710, 140+(k*17));

					g.drawLine(170, 140+(k*17)+4,740, 140+(k*17)+4);
			}
			k++;
			j++;
		}
}

if  (VermitMed.length-start>30) {
		 g.setFont(font57);
		 k=0;
	     int j=start+1;
		 // With more than 30 remaining, only indices start to start+29 are drawn. The caller
		 // presumably passes start + 30 for the next page.
		 for (int i=start;i<start+30;i++)
	   	{
			if (platz1[i]!=0 || platz2[i]!=0 || platz3[i]!=0) {
				g.drawString(j+" "+VermitMed[i], 170, 140+(k*17));
				g.drawString(""+platz1[i], 550, 140+(k*17));
				g.drawString(""+platz2[i], 630, 140+(k*17));
				g.drawString(""+platz3[i], 710, 140+(k*17));
				g.drawLine(170, 140+(k*17)+4,740, 140+(k*17)+4);
			}
			k++;
			j++;
		}
}
	}
}
