/*
 * Renders one round-robin pool sheet onto a Graphics2D. It draws a grey header bar with tatami and
 * pool cells, the event and category titles, and then one box per row from the RoundPointTable
 * coordinate tables, shaded by parity and by row type. Even rows of type 32 get consecutive
 * pairing numbers, and odd rows get a match label looked up through MatchLookup from the match
 * vector, the pool number and tabletype. A standings list is drawn last on the right. Several
 * AppSettings flags, which are compared against the string "true", switch individual parts on or
 * off. A right-side grid is added for pools of up to 32 entries.
 */
package org.belrerio.set.print;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.update.AboutDialog;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.RoundPointTable;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.matchcaller.MatchLookup;
import org.belrerio.set.mode.draw.FontSizer;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.TeamNameParser;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.ColorUtils;
import org.belrerio.set.utils.NameCleaner;

/**
 *
 * Die Rundenzettel für den RundenPool
 */
public class RoundRobinTable {

	/**
	 *
	 * @param g Grafikkontext
	 * @param text Puffer für die fortlaufende Nummer
	 * @param Pool poolnummer
	 * @param Titel Veranstaltungsname
	 * @param suffix zusatz
	 * @param fonttype schriftart
	 * @param add Präfix der Kategoriebeschreibung
	 * @param countPool Gesamtanzahl der Pools
	 * @param cat Kategorieinformation
	 * @param tataminumber Tatami-Bezeichnung, optional mit Zusatz in Klammern
	 * @param mcbv Vektor mit den Kämpfen
	 * @param tabletype Typ der Tabelle (0, 1, 3 oder 4)
	 * @param anzahl Anzahl (wird nicht verwendet)
	 * @param anzahlrr Teilnehmeranzahl, begrenzt die Zahl der Rundenzeilen
	 * @param standing	 Platzierungen
	 */
		public static void drawPoolTable(Graphics g,String text,String Pool,String Titel,String suffix,String fonttype,
				String add,int countPool, CategoryInfo cat,String tataminumber,Vector<org.belrerio.set.model2.Match> mcbv, 
				int tabletype, int anzahl, int anzahlrr, Object[] standing) {
		final int X_DEFAULT = 20;
		final int Y_DEFAULT = 30;
		// Counter for the pairing numbers printed before even rows of type 32. It starts at 1 and
		// increases by one per pair drawn.
		int fightcount=1;
		Graphics2D g2d = (Graphics2D) g;
		// Standard-Font erzeugen
		Font font2 = new Font(fonttype, Font.PLAIN, 12);
		Font fontMatchnumber = new Font(fonttype, Font.PLAIN, 10);
		Font fontSeedingnumber = new Font(fonttype, Font.PLAIN, 11);
		g2d.setFont(font2);
		g2d.setColor(Color.black);

		//Druck Grid rechte Seite ?
		if (anzahlrr <= 32 && AppSettings.getResultOnDrawRecord().trim().equals("true")) {
			// The right grid is drawn only for 32 or fewer participants and only when that setting
			// is exactly "true" after trimming.
			RightRowGrid.drawRightGrid(g2d, cat, fonttype);

		}

		// schreibe in die linke obere Ecke ein Leerzeichen
		g2d.drawString(" ", 1, 1);
		int poolint=1;
		// A Pool that is not a number leaves poolint at 1; the match lookups further down use
		// poolint.
		try {
			poolint=Integer.parseInt(Pool);
		} catch (NumberFormatException e) { }

		g2d.setFont(font2);
		g2d.setColor(Color.lightGray);
		// Header bar from x 20 to 970 and y 19 to 46. The two vertical lines below split off a
		// tatami cell (850 to 910) and a pool cell (910 to 970).
		g2d.fillRect(20,19,950,27);
		g2d.setColor(Color.black);
		g2d.drawRect(20,19,950,27);

		g2d.drawLine(850, 19, 850, 46);
		g2d.drawLine(910, 19, 910, 46);
		String tit2="";
		// The full title is designation, optional address and country. If any getter throws, the
		// passed Titel is used instead.
		try {
			tit2=EventData.getInstance().getDesignation();
			if (!EventData.getInstance().getAddress().trim().equals("")) {
				tit2=tit2+", "+EventData.getInstance().getAddress().trim();
			}

			tit2=tit2+", "+EventData.getInstance().getCountryName();
		} catch (Exception e) {
			tit2=Titel;
		}

		// When a club filter is set, its cleaned name is appended after " - ".
		if (!EventData.getInstance().getPrintAllClubs().equals("")) {
			tit2=tit2+" - "+NameCleaner.cleanNameNoParens(EventData.getInstance().getPrintAllClubs());
		}
		g2d.setFont(new Font(fonttype, Font.BOLD, 9));

		if (!MainFrame.getInstance().isLicenseNoticeHidden()) {
			g2d.drawString(AboutDialog.copyrightText()+" "+Translator.translate("general.license")+": "+LicenseUtils.getLicenseHolder(), 180, 700);

		}
		g2d.setFont(new Font(fonttype, Font.BOLD, 10));
		//Tatami Pool
		g2d.drawString(LabelTranslator.translate("general.tatami"), 855, 29);
		g2d.drawString(Translator.translate("general.pool"), 915, 29);
		g2d.setFont(new Font(fonttype, Font.BOLD, 10));

		// A pool count of 0 is shown as 1, so the cell reads for example "2/1" rather than "2/0".
		if (countPool==0) {
			countPool=1;
		}
		if (!Pool.equals("")) {
			g2d.drawString(""+Pool+"/"+countPool, 915, 43);
		}
		if (!tataminumber.equals("")) {
			// A value such as "3 (A)" is split: "3 " goes into the tatami cell at x 855 and "A" is
			// drawn to its left at x 780. This requires a ")" after the "(", otherwise the
			// substring call throws.
			if (tataminumber.indexOf("(")>-1) {
				g2d.drawString(tataminumber.substring(0, tataminumber.indexOf("(")), 855, 43);
				g2d.drawString(tataminumber.substring(tataminumber.indexOf("(")+1, tataminumber.indexOf(")")), 780, 43);


			} else {
				g2d.drawString(""+tataminumber, 855, 43);
			}
		}

		//Titel
		if (AppSettings.getSetDrawHeaderEventFirst().equals("true")) {
			g2d.setFont(new Font(fonttype, Font.BOLD, AppConstants.ROW_HEIGHTS[8]));
			g2d.drawString(FontSizer.fitTitle(tit2), 30,
					Y_DEFAULT-1);  //Veranstaltungsname komplett
			g2d.setFont(new Font(fonttype, Font.BOLD, AppConstants.ROW_HEIGHTS[3]));
			g2d.drawString(FontSizer.fitSubtitle(add+suffix+" - "+Translator.translate("general.roundrobin")),
					30, Y_DEFAULT+14); //Kategoriebeschreibung

		} else {
			g2d.setFont(new Font(fonttype, Font.BOLD, AppConstants.ROW_HEIGHTS[3]));
			g2d.drawString(FontSizer.fitSubtitle(add+suffix+" - "+Translator.translate("general.roundrobin")),
					30, Y_DEFAULT+3); //Kategoriebeschreibung
			g2d.setFont(new Font(fonttype, Font.BOLD, AppConstants.ROW_HEIGHTS[8]));
			g2d.drawString(FontSizer.fitTitle(tit2), 30,
						Y_DEFAULT+14);  //Veranstaltungsname komplett
			}

		g2d.setFont(font2);
		// One iteration per entry of the coordinate tables, where xCoords, yCoords and rowTypes
		// share the index i.
		for (int i=0;i<RoundPointTable.xCoords.length;i++)  {

		//Zeilenzahl nach Teilnehmeranzahl begrenzen
		if (anzahlrr<=32 && i>47) {
	    break;
		}

		if (anzahlrr<=64 && i>95) {
	    break;
		}


			Color usecolor=AppConstants.getEvenRowColor();
			Color usecolorgradient=AppConstants.getEvenRowGradient();

			// Even and odd rows alternate colours. Seed rows (type 16) then override this with the
			// seed gradient and a black outline.
			if (i % 2 ==0) {
				usecolorgradient = AppConstants.getEvenRowGradient();
		        usecolor=AppConstants.getEvenRowColor();
			} else {

		        usecolorgradient = ColorUtils.getOddRowGradient();
		        usecolor=ColorUtils.getOddRowColor();

			}

		if (RoundPointTable.rowTypes[i] == 16) {
			usecolorgradient=AppConstants.getSeedRowGradient();
		    usecolor=Color.black;
		   }

			if (AppSettings.getPrintDrawGradient().equals("true")) {
			    // The gradient runs diagonally across the 145×16 box, from the row colour at the
			    // top left to white at the bottom right.
			    GradientPaint akagradient = new GradientPaint(RoundPointTable.xCoords[i],RoundPointTable.yCoords[i],
			    		usecolorgradient, RoundPointTable.xCoords[i]+145,RoundPointTable.yCoords[i]+16, Color.white);
			    g2d.setPaint(akagradient);
		        // When competitor numbers or kata are shown, boxes of type 32 shrink to 11 pixels
		        // high, starting 2 pixels lower, to leave room under them.
		        if (RoundPointTable.rowTypes[i] == 32 && (AppSettings.getShowCompNumbers().equals("true") ||
			    		AppSettings.getShowKataOnDraws().equals("true"))) {
			    g2d.fillRect(RoundPointTable.xCoords[i],RoundPointTable.yCoords[i]+2,145,11);
			    } else {
			    g2d.fillRect(RoundPointTable.xCoords[i],RoundPointTable.yCoords[i],145,16);
			    }
			}
			g2d.setPaint(Color.black);
			g2d.setColor(usecolor);
			if (RoundPointTable.rowTypes[i] == 32 && (AppSettings.getShowCompNumbers().equals("true") ||
					AppSettings.getShowKataOnDraws().equals("true"))) { //Untere Linie etwas kuerzen
				g2d.drawLine(RoundPointTable.xCoords[i], RoundPointTable.yCoords[i]+2,RoundPointTable.xCoords[i]+145,RoundPointTable.yCoords[i]+2);
				g2d.drawLine(RoundPointTable.xCoords[i],RoundPointTable.yCoords[i]+11+2, RoundPointTable.xCoords[i]+145, RoundPointTable.yCoords[i]+11+2);
				g2d.drawLine(RoundPointTable.xCoords[i],RoundPointTable.yCoords[i]+2, RoundPointTable.xCoords[i], RoundPointTable.yCoords[i]+11+2);
			} else {
			g2d.drawLine(RoundPointTable.xCoords[i],RoundPointTable.yCoords[i], RoundPointTable.xCoords[i]+145, RoundPointTable.yCoords[i]);
			g2d.drawLine(RoundPointTable.xCoords[i],RoundPointTable.yCoords[i]+16, RoundPointTable.xCoords[i]+145, RoundPointTable.yCoords[i]+16);
			g2d.drawLine(RoundPointTable.xCoords[i],RoundPointTable.yCoords[i], RoundPointTable.xCoords[i], RoundPointTable.yCoords[i]+16);
			}

			g2d.setColor(Color.black);
			//Verbindungslinien zwischen den Zeilen
			if (RoundPointTable.rowTypes[i] == 32 && (AppSettings.getShowCompNumbers().equals("true")
					|| AppSettings.getShowKataOnDraws().equals("true"))) {
				// On odd rows, a vertical line on the right edge (x + 145) joins this box to the
				// one in the row before it, forming the bracket of a pair. The row i-1 it reads is
				// only reached for odd i.
				if (i % 2 == 1) {
					g2d.drawLine(RoundPointTable.xCoords[i]+145, RoundPointTable.yCoords[i-1]+11+4,RoundPointTable.xCoords[i]+145,RoundPointTable.yCoords[i]);
				}
			} else {
			    if ((RoundPointTable.rowTypes[i] == 32 && i % 2 == 1)) {
			    g2d.drawLine(RoundPointTable.xCoords[i]+145, RoundPointTable.yCoords[i-1]+16+2,RoundPointTable.xCoords[i]+145,RoundPointTable.yCoords[i]-2);
			    }
			    if (RoundPointTable.rowTypes[i] == 16) {
				// Seed rows get a short horizontal stub ending 2 pixels left of the box, at its
				// vertical middle.
				g2d.drawLine(RoundPointTable.xCoords[i]-15, RoundPointTable.yCoords[i]+8+1,RoundPointTable.xCoords[i]-2,RoundPointTable.yCoords[i]+8+1);
			    }
			}

		    g2d.setFont(fontSeedingnumber);
			//fortlaufende Nummer vor der Paarung
			if (!AppSettings.getDrawsShowMatchNumbers().equals("true") &&
					!AppSettings.getSetItalienMode().equals("true")) {
				if  (i % 2 == 0) {
					if  (RoundPointTable.rowTypes[i] == 32) {
						text=""+fightcount;
						g2d.drawString(text, RoundPointTable.xCoords[i]-13,RoundPointTable.yCoords[i]+12);
						fightcount++;
					}
				}
			}
	//tatami & kampfnummer fuer rundenpool
			g2d.setFont(font2);
			if (mcbv!=null) {
			// Match labels are placed on odd rows only, and only when a match vector is given and
			// Pool is not empty.
			if ( i % 2 ==1 && !Pool.equals("")) {
				g2d.setColor(Color.BLACK);
				g2d.setFont(fontMatchnumber);
				int matchnumber=0;
				String startdate="";
				int ring=0;

				boolean showTimeTatami = AppSettings.getShowAreaMatchesDraw().equals("true");
				HashMap<String, Vector<String>> dtminfo=MatchCallingDb.getMatchTimetable();
				//nur fuer Pooltypen ...
				if (tabletype==0)  {
					matchnumber= MatchLookup.findNumberByFieldPos(mcbv, poolint,
							0, i);
					startdate=MatchLookup.formatStartDate(mcbv, poolint,0, i, showTimeTatami);
					ring=MatchLookup.getDtmInfoValue(matchnumber, dtminfo);
					}
				if (tabletype==1)  {
					matchnumber= MatchLookup.findNumberByFieldPos(mcbv, poolint, 1, i);
					startdate=MatchLookup.formatStartDate(mcbv, poolint, 1, i, showTimeTatami);
					ring=MatchLookup.getDtmInfoValue(matchnumber, dtminfo);
				}
				if (tabletype==3)  {
					matchnumber= MatchLookup.findNumberByFieldPos(mcbv, poolint, 3, i);
					startdate= MatchLookup.formatStartDate(mcbv, poolint, 3, i, showTimeTatami);
					ring=MatchLookup.getDtmInfoValue(matchnumber, dtminfo);
				}
				if (tabletype==4)  {
					matchnumber= MatchLookup.findNumberByFieldPos(mcbv, poolint, 4, i);
					startdate= MatchLookup.formatStartDate(mcbv, poolint, 4, i, showTimeTatami);
					ring=MatchLookup.getDtmInfoValue(matchnumber, dtminfo);
				}

				// A lookup result of 0 or less means no match was found at this position, and
				// nothing is printed.
				if (matchnumber>0) {
					if (!startdate.trim().equals("")) {
						startdate=" / "+startdate;
					}
					// The label is "#<number>", plus " / <start>" when a start text exists. For
					// example, match 12 with no start text prints "#12".
					String label="#"+matchnumber+startdate;

					int factor=0;
					if (showTimeTatami && !startdate.trim().equals("")) {
						factor=-30;


						if (ring > 0) {

				            // When area display is on and a ring is known, the first letter of the
				            // translated tatami label plus the ring number is appended, for
				            // example " / T3" if that letter is T.
				            label=label+" / "+LabelTranslator.translate("general.tatami").charAt(0)+ring;

							factor = factor-10;
						}
					}

				// The label sits halfway between the previous row and this one. For example,
				// yCoords[i-1] 100 and yCoords[i] 130 give y = 130 - 15 + 11 = 126.
				g2d.drawString(label, RoundPointTable.xCoords[i]-17,
				RoundPointTable.yCoords[i]- ((RoundPointTable.yCoords[i]-RoundPointTable.yCoords[i-1])/2)+11);
				}
				g2d.setFont(font2);
				g2d.setColor(Color.BLACK);
		}
			} //Ende Tatami & Kampfnummer

		} //Ende Rundenzeilen

				g2d.setFont(font2);
				g2d.setColor(Color.BLACK);
				// Standings are listed at x 500 starting at y 120 in 20-pixel steps, as "1. NAME",
				// "2. NAME" and so on, with bracket groups removed and names uppercased.
				if (standing!=null && standing.length>0) {
					for (int i=0;i<standing.length;i++) {

					    String athname=""+standing[i];

					    g2d.drawString((i+1)+". "+NameCleaner.cleanSpacedNameUpper(TeamNameParser.removeBracketGroup(athname)), 500, 100+((i+1)*20));

					}
				}

		}

}
