package org.belrerio.set.print;

import java.awt.Font;
import java.awt.Graphics;

import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.update.AboutDialog;

public class ResultPagePainter {

	// Landscapeversion
	public static void drawResultPage(Graphics g, String[] erg2, int breite, int seite, String fonttype) {
		Font font = new Font(fonttype, Font.PLAIN, 12);
		g.setFont(font);
		g.drawString(" ", 500,350);
		// Header
		// - Name, Datum
		String ueber = Translator.translate("general.listof.result.official") + " - " + EventData.getInstance().getDesignation() + " - " + EventData.getInstance().getStartDate();
		int lang = 0;
		// lang is half the title length rounded down, so the title starts lang*10 pixels left of
		// centre, estimating about 10 pixels per character; e.g. a 41-character title gives
		// lang=20 and starts at breite/2-200.
		if ((ueber.length() % 2) == 0) {lang = ueber.length()/2;} else {lang = (ueber.length()-1)/2;}
		// Column layout reused by every row: subject cell 200 wide at x=30, then four 160-wide
		// place cells at x=230, 390, 550 and 710.
		g.drawRect(30, 80,200,30);
		g.drawRect(230, 80,160,30);
		g.drawRect(390, 80,160,30);
		g.drawRect(550, 80,160,30);
		g.drawRect(710, 80,160,30);
		Font font2 = new Font(fonttype, Font.BOLD, 15);
		g.setFont(font2);
		// - Überschrift
		g.drawString(Translator.translate("general.subject"), 100,100);
		g.drawString(Translator.translate("result.first.place"), 300,100);
		g.drawString(Translator.translate("result.second.place"), 445,100);
		g.drawString(Translator.translate("result.third.place"), 600,100);
		g.drawString(Translator.translate("result.third.place"), 755,100);
		Font font1 = new Font(fonttype, Font.BOLD, 20);
		g.setFont(font1);
		// Header Überschrift
		g.drawString(ueber, (breite/2)-(lang*10) , 60);
		Font font3 = new Font(fonttype, Font.BOLD, 10);
		g.setFont(font3);
		g.drawString(Translator.translate("general.page") + " " + seite, 30, 75);
		// Ausdruck Seite dieser Programm-Version
		g.drawString(AboutDialog.copyrightText()+" "+ Translator.translate("general.license")+": "+ LicenseUtils.getLicenseHolder(), 400,75);

		// Zeilen mit Ergebnissen
		// - Trenner ';'
		for (int i1 = 0; i1 < erg2.length; i1++) {
			// Row i1 sits one 30-pixel step below the header, so its top is 80+(i1+1)*30, e.g. 110
			// for the first entry and 170 for the third; text baselines are 13 and 25 below that
			// top for two lines, or 20 for one.
			g.drawRect(30, 80+((i1+1)*30),200,30);
			g.drawRect(230, 80+((i1+1)*30),160,30);
			g.drawRect(390, 80+((i1+1)*30),160,30);
			g.drawRect(550, 80+((i1+1)*30),160,30);
			g.drawRect(710, 80+((i1+1)*30),160,30);
			// Disziplin
			int sp1 = erg2[i1].indexOf(';');
			// erster Name
			int sp2 = erg2[i1].indexOf(';',sp1+1);
			// zweiter Name
			int sp3 = erg2[i1].indexOf(';',sp2+1);
			// dritter Name
			int sp4 = erg2[i1].indexOf(';',sp3+1);
			// vierter Name
			int sp5 = erg2[i1].indexOf(';',sp4+1);
			// fünfter Name
			int sp6 = erg2[i1].indexOf(';',sp5+1);
			// kategoriedetails
			int sp7 = erg2[i1].indexOf(';',sp6+1);

			// Disziplindetails ausgeben
			g.setFont(font3);
			try {
				// The category name runs from the start to sp1, and the four place fields lie
				// between sp1..sp2, sp2..sp3, sp3..sp4 and sp4..sp5.
				int laenge = erg2[i1].substring(0,sp1).length();
				// Names over 30 characters split at the first space at or after index 15; e.g.
				// with that space at index 18, characters 0–17 go on the upper line and 19 up to
				// sp1 on the lower. If no such space exists, leer is -1, substring throws, and the
				// catch prints the whole name on one line.
				if (laenge > 30) {
					int leer = erg2[i1].indexOf(' ', 15);
					g.drawString(erg2[i1].substring(0,leer),35,93+((i1+1)*30));
					g.drawString(erg2[i1].substring(leer+1,sp1),35,105+((i1+1)*30));

				} else {
						g.drawString(erg2[i1].substring(0,sp1),35,100+((i1+1)*30));
				}
			} catch (Exception e) {
				g.drawString(erg2[i1].substring(0,sp1),35,100+((i1+1)*30));
			}
			Font font4 = new Font(fonttype, Font.PLAIN, 10);
			g.setFont(font4);

			// Erster Namen ausgeben
			CategoryInfo cat = null;
			// The first field must be a category name that findByName resolves, because its team
			// flag ("t" means team) decides how the four place fields are split.
			cat = CategoryDao3.findByName(erg2[i1].substring(0,sp1));
			if (! cat.getTeam().equals("t")) {
				try {
					// Individual fields: text up to the first comma after sp1 goes on the upper
					// line, and the first "(...)" found from sp1 on goes on the lower. With no
					// comma, indexOf returns -1, substring throws, and the catch prints the whole
					// field on one line.
					String i12345 = erg2[i1].substring(sp1+1,erg2[i1].indexOf(',',sp1+1));
					g.drawString(i12345,235,93+((i1+1)*30));
					g.drawString(erg2[i1].substring(erg2[i1].indexOf('(',sp1),erg2[i1].indexOf(')',sp1)+1),235,105+((i1+1)*30));
				} catch (Exception e) {
					g.drawString(erg2[i1].substring(sp1+1,sp2),235,100+((i1+1)*30));
				}
				// Zweiter Namen ausgeben
				try {
					// Same two-line split for the second place, bounded by sp2; the third and
					// fourth places repeat it at x=555 and x=715.
					String i12345 = erg2[i1].substring(sp2+1,erg2[i1].indexOf(',',sp2+1));
					g.drawString(i12345,395,93+((i1+1)*30));
					g.drawString(erg2[i1].substring(erg2[i1].indexOf('(',sp2),erg2[i1].indexOf(')',sp2)+1),395,105+((i1+1)*30));
				} catch (Exception e) {
					g.drawString(erg2[i1].substring(sp2+1,sp3),395,100+((i1+1)*30));
				}
				// Dritter Namen ausgeben
				try {
					String i12345 = erg2[i1].substring(sp3+1,erg2[i1].indexOf(',',sp3+1));
					g.drawString(i12345,555,93+((i1+1)*30));
					g.drawString(erg2[i1].substring(erg2[i1].indexOf('(',sp3),erg2[i1].indexOf(')',sp3)+1),555,105+((i1+1)*30));
				} catch (Exception e) {
					g.drawString(erg2[i1].substring(sp3+1,sp4),555,100+((i1+1)*30));
				}
				// Vierter Namen ausgeben
				try {
					String i12345 = erg2[i1].substring(sp4+1,erg2[i1].indexOf(',',sp4+1));
					g.drawString(i12345,715,93+((i1+1)*30));
					g.drawString(erg2[i1].substring(erg2[i1].indexOf('(',sp4),erg2[i1].indexOf(')',sp4)+1),715,105+((i1+1)*30));
				} catch (Exception e) {
					g.drawString(erg2[i1].substring(sp4+1,sp5),715,100+((i1+1)*30));
				}
			} else {
				// Mannschaften
				try {
					// Team fields split at '(' instead of a comma: the team name above and the
					// parenthesized part below, with the same one-line fallback when no '('
					// follows.
					String i12345 = erg2[i1].substring(sp1+1,erg2[i1].indexOf('(',sp1+1));
					g.drawString(i12345,235,93+((i1+1)*30));
					g.drawString(erg2[i1].substring(erg2[i1].indexOf('(',sp1),erg2[i1].indexOf(')',sp1)+1),235,105+((i1+1)*30));
				} catch (Exception e) {
					g.drawString(erg2[i1].substring(sp1+1,sp2),235,100+((i1+1)*30));
				}
				// Zweiter Namen ausgeben
				try {
					String i12345 = erg2[i1].substring(sp2+1,erg2[i1].indexOf('(',sp2+1));
					g.drawString(i12345,395,93+((i1+1)*30));
					g.drawString(erg2[i1].substring(erg2[i1].indexOf('(',sp2),erg2[i1].indexOf(')',sp2)+1),395,105+((i1+1)*30));
				} catch (Exception e) {
					g.drawString(erg2[i1].substring(sp2+1,sp3),395,100+((i1+1)*30));
				}
				// Dritter Namen ausgeben
				try {
					String i12345 = erg2[i1].substring(sp3+1,erg2[i1].indexOf('(',sp3+1));
					g.drawString(i12345,555,93+((i1+1)*30));
					g.drawString(erg2[i1].substring(erg2[i1].indexOf('(',sp3),erg2[i1].indexOf(')',sp3)+1),555,105+((i1+1)*30));
				} catch (Exception e) {
					g.drawString(erg2[i1].substring(sp3+1,sp4),555,100+((i1+1)*30));
				}
				// Vierter Namen ausgeben
				try {
					String i12345 = erg2[i1].substring(sp4+1,erg2[i1].indexOf('(',sp4+1));
					g.drawString(i12345,715,93+((i1+1)*30));
					g.drawString(erg2[i1].substring(erg2[i1].indexOf('(',sp4),erg2[i1].indexOf(')',sp4)+1),715,105+((i1+1)*30));
				} catch (Exception e) {
					g.drawString(erg2[i1].substring(sp4+1,sp5),715,100+((i1+1)*30));
				}
			}
			// Leaves the 10-point bold font set on g after the last row.
			g.setFont(font3);
		}
	}

}
