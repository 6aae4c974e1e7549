package org.belrerio.set.print;

import java.awt.Font;
import java.awt.Graphics;

import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.update.AboutDialog;
import org.belrerio.set.license.LicenseUtils;

public class ResultPrinter {
	
	/**
	 * Each entry of partresults is one table row of semicolon-separated fields: the category name
	 * first, then six placings. breite is the page width used to centre the title; page is only
	 * printed.
	 */
	public static void drawResults(final Graphics g, final String[] partresults, final int breite, 
			final int page, final String font) {
		Font textFont = new Font(font, Font.PLAIN, 12);
		g.setFont(textFont);
		// Draws a single space before anything else, so nothing visible appears on the page.
		g.drawString(" ", 500, 350);
		String ueber = Translator.translate("general.listof.result.official") 
						+ " - " + EventData.getInstance().getDesignation() + " - " + EventData.getInstance().getStartDate();
		
		// lang is half the title length, rounded down. The title is centred on the assumption of
		// roughly 20 pixels per character at size 20, so each half is lang*10 wide. Example: 41
		// characters give lang 20, and the x position is breite/2 - 200.
		int lang = 0;
		if (ueber.length()%2 == 0)
			lang = ueber.length()/2;
		else
			lang = (ueber.length()-1)/2;
		
		//	gitter:
		g.drawRect(30, 80, 150, 30);
		g.drawRect(180, 80, 130, 30);
		g.drawRect(310, 80, 130, 30);
		g.drawRect(440, 80, 130, 30);
		g.drawRect(570, 80, 130, 30);
		g.drawRect(700, 80, 130, 30);
		g.drawRect(830, 80, 130, 30);
		Font headerFont = new Font(font, Font.BOLD, 15);
		g.setFont(headerFont);

		g.drawString(Translator.translate("general.subject"), 85, 100);
		g.drawString(Translator.translate("result.first.place"), 220, 100);
		g.drawString(Translator.translate("result.second.place"), 350, 100);				
		g.drawString(Translator.translate("result.third.place"), 480, 100);
		// The third and fourth columns both use the third-place label, and the fifth and sixth
		// both use the fifth-place label. That gives two thirds and two fifths.
		g.drawString(Translator.translate("result.third.place"), 610, 100);
		g.drawString(Translator.translate("result.fifth.place"), 740, 100);
		g.drawString(Translator.translate("result.fifth.place"), 870, 100);

		//	seite:
		textFont = new Font(font, Font.BOLD, 20);
		g.setFont(textFont);
		g.drawString(ueber, (breite/2)-(lang*10), 60);

		textFont = new Font(font, Font.BOLD, 10);
		g.setFont(textFont);
		g.drawString(Translator.translate("general.page")+" "+page, 30, 75);
		g.drawString(AboutDialog.copyrightText()+" "+Translator.translate("general.license")+": "
				+LicenseUtils.getLicenseHolder(), 400, 75);

		// These are the positions of the first seven semicolons (char 59). Fields lie between
		// consecutive positions. If a semicolon is missing, indexOf returns -1 and the following
		// searches restart from 0.
		int sp1,sp2,sp3,sp4,sp5,sp6,sp7;
		for(int i=0; i<partresults.length; i++) {
			//	gitter:
			g.drawRect(30, 80+(i+1)*30, 150, 30);
			g.drawRect(180, 80+(i+1)*30, 130, 30);
			g.drawRect(310, 80+(i+1)*30, 130, 30);
			g.drawRect(440, 80+(i+1)*30, 130, 30);
			g.drawRect(570, 80+(i+1)*30, 130, 30);
			g.drawRect(700, 80+(i+1)*30, 130, 30);
			g.drawRect(830, 80+(i+1)*30, 130, 30);
			//	informationen:
			sp1 = partresults[i].indexOf(59);
			sp2 = partresults[i].indexOf(59,sp1+1);
			sp3 = partresults[i].indexOf(59,sp2+1);
			sp4 = partresults[i].indexOf(59,sp3+1);
			sp5 = partresults[i].indexOf(59,sp4+1);
			sp6 = partresults[i].indexOf(59,sp5+1);
			sp7 = partresults[i].indexOf(59,sp6+1);
			
			//	Kategorien mit langen Namen wird umgebrochen:
			try {
				int laenge = partresults[i].substring(0, sp1).length();
				if(laenge > 30) {
					int leer = partresults[i].indexOf(32, 15);
					g.drawString(partresults[i].substring(0, leer),35,93+(i+1)*30);
					g.drawString(partresults[i].substring(leer+1, sp1),35,105+(i+1)*30);
				}
				else {
					g.drawString(partresults[i].substring(0, sp1),35,100+(i+1)*30);
				}
			}
			catch(Exception e) {
				g.drawString(partresults[i].substring(0, sp1),35,100+(i+1)*30);
			}
			// The category cell is drawn in the previous font: bold 15 in row 0, and textFont
			// (bold 10) in later rows after the reset at the end of each pass. Only the placing
			// cells use plain 10.
			Font cellFont = new Font(font, Font.PLAIN, 10);
			g.setFont(cellFont);

			// The category name is also the lookup key. Whether it is a team category (getTeam()
			// equals "t") decides how each placing is split.
			CategoryInfo cat = CategoryDao3.findByName(partresults[i].substring(0, sp1));
			if (!cat.getTeam().equals("t")) {
				// Einzel: Name bis zum Komma, darunter der Teil in Klammern
				try {
					g.drawString(partresults[i].substring(sp1+1, partresults[i].indexOf(44,sp1+1)),185,93+(i+1)*30);
					g.drawString(partresults[i].substring(partresults[i].indexOf(40,sp1), partresults[i].indexOf(41,sp1)+1),185,105+(i+1)*30);
				}
				catch(Exception e) {
					g.drawString(partresults[i].substring(sp1+1, sp2),185,100+(i+1)*30);
				}

				try {
					g.drawString(partresults[i].substring(sp2+1, partresults[i].indexOf(44,sp2+1)),315,93+(i+1)*30);
					g.drawString(partresults[i].substring(partresults[i].indexOf(40,sp2), partresults[i].indexOf(41,sp2)+1),315,105+(i+1)*30);
				}
				catch(Exception e) {
					g.drawString(partresults[i].substring(sp2+1, sp3),315,100+(i+1)*30);
				}

				try {
					g.drawString(partresults[i].substring(sp3+1, partresults[i].indexOf(44,sp3+1)),445,93+(i+1)*30);
					g.drawString(partresults[i].substring(partresults[i].indexOf(40,sp3), partresults[i].indexOf(41,sp3)+1),445,105+(i+1)*30);
				}
				catch(Exception e) {
					g.drawString(partresults[i].substring(sp3+1, sp4),445,100+(i+1)*30);
				}
				
				try {
					g.drawString(partresults[i].substring(sp4+1, partresults[i].indexOf(44,sp4+1)),575,93+(i+1)*30);
					g.drawString(partresults[i].substring(partresults[i].indexOf(40,sp4), partresults[i].indexOf(41,sp4)+1),575,105+(i+1)*30);
				}
				catch(Exception e) {
					g.drawString(partresults[i].substring(sp4+1, sp5),575,100+(i+1)*30);
				}

				try {
					g.drawString(partresults[i].substring(sp5+1, partresults[i].indexOf(44,sp5+1)),705,93+(i+1)*30);
					g.drawString(partresults[i].substring(partresults[i].indexOf(40,sp5), partresults[i].indexOf(41,sp5)+1),705,105+(i+1)*30);
				}
				catch(Exception e) {
					g.drawString(partresults[i].substring(sp5+1, sp6),705,100+(i+1)*30);
				}

				try {
					g.drawString(partresults[i].substring(sp6+1, partresults[i].indexOf(44,sp6+1)),835,93+(i+1)*30);
					g.drawString(partresults[i].substring(partresults[i].indexOf(40,sp6), partresults[i].indexOf(41,sp6)+1),835,105+(i+1)*30);
				}
				catch(Exception e) {
					g.drawString(partresults[i].substring(sp6+1, sp7),835,100+(i+1)*30);
				}
			}
			else {
				// Team: Name bis zur Klammer, darunter der Teil in Klammern
				try {
					g.drawString(partresults[i].substring(sp1+1, partresults[i].indexOf(40,sp1+1)),185,93+(i+1)*30);
					g.drawString(partresults[i].substring(partresults[i].indexOf(40,sp1), partresults[i].indexOf(41,sp1)+1),185,105+(i+1)*30);
				}
				catch(Exception e) {
					g.drawString(partresults[i].substring(sp1+1, sp2),185,100+(i+1)*30);
				}

				try {
					g.drawString(partresults[i].substring(sp2+1, partresults[i].indexOf(40,sp2+1)),315,93+(i+1)*30);
					g.drawString(partresults[i].substring(partresults[i].indexOf(40,sp2), partresults[i].indexOf(41,sp2)+1),315,105+(i+1)*30);
				}
				catch(Exception e) {
					g.drawString(partresults[i].substring(sp2+1, sp3),315,100+(i+1)*30);
				}

				try {
					g.drawString(partresults[i].substring(sp3+1, partresults[i].indexOf(40,sp3+1)),445,93+(i+1)*30);
					g.drawString(partresults[i].substring(partresults[i].indexOf(40,sp3), partresults[i].indexOf(41,sp3)+1),445,105+(i+1)*30);
				}
				catch(Exception e) {
					g.drawString(partresults[i].substring(sp3+1, sp4),445,100+(i+1)*30);
				}
				
				try {
					g.drawString(partresults[i].substring(sp4+1, partresults[i].indexOf(40,sp4+1)),575,93+(i+1)*30);
					g.drawString(partresults[i].substring(partresults[i].indexOf(40,sp4), partresults[i].indexOf(41,sp4)+1),575,105+(i+1)*30);
				}
				catch(Exception e) {
					g.drawString(partresults[i].substring(sp4+1, sp5),575,100+(i+1)*30);
				}

				try {
					g.drawString(partresults[i].substring(sp5+1, partresults[i].indexOf(40,sp5+1)),705,93+(i+1)*30);
					g.drawString(partresults[i].substring(partresults[i].indexOf(40,sp5), partresults[i].indexOf(41,sp5)+1),705,105+(i+1)*30);
				}
				catch(Exception e) {
					g.drawString(partresults[i].substring(sp5+1, sp6),705,100+(i+1)*30);
				}

				try {
					g.drawString(partresults[i].substring(sp6+1, partresults[i].indexOf(40,sp6+1)),835,93+(i+1)*30);
					g.drawString(partresults[i].substring(partresults[i].indexOf(40,sp6), partresults[i].indexOf(41,sp6)+1),835,105+(i+1)*30);
				}
				catch(Exception e) {
					g.drawString(partresults[i].substring(sp6+1, sp7),835,100+(i+1)*30);
				}
			}
			// Restores the bold 10 font set for the page line. The next row's category cell is
			// drawn in it.
			g.setFont(textFont);
		}
	}
}
