/*
 * Draws a one-page start list form onto a Graphics. It has an optional referee signature strip at
 * the bottom and a gray header bar with the event text, tatami and pool cells. Below come column
 * headings and one bordered row per participant with blank scoring cells. The single static method
 * reads the event from EventData and flags from AppSettings, so those must be ready before it is
 * called. Row height is chosen from the participant count, so up to 20 rows end at y 600, above
 * the referee strip at y 670.
 */
package org.belrerio.set.print;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.update.AboutDialog;
import org.belrerio.set.utils.NameCleaner;

/**
 * RosterSheet - Startliste/Auslosungsformular.
 *
 * Zeichnet die Teilnehmerliste mit leeren Bewertungsspalten.
 */
public class RosterSheet {

    /**
     * Zeichnet die Startliste/Auslosungsformular.
     */

    public static void drawRoster(Graphics grafik, String Titel, String Titelu,
        String[] Vorname, String[] NachName, String[] Verein, String fonttype, int pool) {

            // causta1 is kept in a variable because it is set again after the large title font.
            Font causta1 = new Font(fonttype, Font.PLAIN, 12);
            grafik.setFont(causta1);
            grafik.setColor(Color.black);
            grafik.drawString(" " , 500, 350);
            /*Kampfrichterfeld zeichnen*/
            if (!AppSettings.getSetDrawHideReferee().equals("true")) {
                grafik.drawRect(30, 670, 800, 20); //grosses schreibfeld
                grafik.drawLine(230, 670, 230, 690);
                grafik.drawLine(330, 670, 330, 690);
                grafik.drawLine(430, 670, 430, 690);
                grafik.drawLine(530, 670, 530, 690);
                grafik.drawLine(630, 670, 630, 690);
                grafik.drawLine(730, 670, 730, 690);
                /*Anderungen im nächsten Teil für das Schreibfeld*/
                grafik.setColor(Color.lightGray);
                grafik.fillRect(30, 670, 100, 20);
                grafik.setColor(Color.black);
                grafik.drawString(Translator.translate("general.referees"), 35, 685);
                grafik.drawRect(30, 670, 100, 20);
            }


            // Header bar from x 20 to 970, y 17 to 40; the lines at 400 and 450 cut out a 50-wide
            // tatami cell, and the pool label and number follow to the right of 450.
            grafik.setColor(Color.lightGray);
            grafik.fillRect(20, 17, 950, 23);
            grafik.setColor(Color.black);
            grafik.drawRect(20, 17, 950, 23);
            grafik.drawLine(450, 17, 450, 40);
            grafik.drawLine(20, 17, 450, 17);
            grafik.drawLine(400, 17, 400, 40);

            // Builds the right-hand heading as designation, then the address (only when it is not
            // blank), then the country name, for example "Cup, Hall, Land"; any exception while
            // reading these replaces the whole text with Titel.
            String tit2 = "";
            try {
            	tit2 = EventData.getInstance().getDesignation();
    			if (!EventData.getInstance().getAddress().trim().equals("")) {
    				tit2 = tit2 + ", " + EventData.getInstance().getAddress().trim();
    			}
        		tit2 = tit2 + ", " + EventData.getInstance().getCountryName(); 
    		} catch (Exception e) {
    			tit2 = Titel;
    		}
   			// The club suffix is appended outside the try block, so it follows either the event
   			// text or the Titel fallback, after passing through NameCleaner.
   			if(!EventData.getInstance().getPrintAllClubs().equals("")) {
   				tit2 = tit2 +" - " + NameCleaner.cleanNameNoParens(EventData.getInstance().getPrintAllClubs());
   			}
			grafik.setFont(new Font(fonttype, Font.BOLD, 9));
			
			// License line at y 55, just below the header bar.
			grafik.drawString(AboutDialog.copyrightText() +" "+Translator.translate("general.license") +": "+ LicenseUtils.getLicenseHolder(), 30, 55);
			grafik.setFont(new Font(fonttype, Font.BOLD, 12));

			grafik.drawString(LabelTranslator.translate("general.tatami"), 405, 29);
			grafik.drawString(Translator.translate("general.pool"), 455, 29);
			grafik.setFont(new Font(fonttype, Font.BOLD, 10));
			// The pool number is converted to text by string concatenation and drawn inside the
			// pool cell.
			grafik.drawString("" + pool, 485, 38);
			
			Font schriftart = new Font(fonttype, Font.BOLD, 20);            
			grafik.setFont(schriftart);

			if(Titelu!=Translator.translate("general.form")){
				grafik.drawString(Titelu, 30, 38);
			}
			grafik.drawString(tit2, 500, 38);
			grafik.setFont(causta1);


			Font schrift = new Font(fonttype, Font.BOLD, 17);
			grafik.setFont(schrift);
			// Column headings at y 80; the seven numbered headings sit over the 40-wide cells
			// between the lines at 580 and 860.
			grafik.drawString(Translator.translate("registration.regind.lastname"), 90, 80);
			grafik.drawString(Translator.translate("draw.pointtable.name"), 250, 80);
			grafik.drawString("Kata",520,80);
			grafik.drawString("1",595,80);
			grafik.drawString("2",635,80);
			grafik.drawString("3",675,80);
			grafik.drawString("4",715,80);
			grafik.drawString("5",755,80);
			grafik.drawString("6",795,80);
			grafik.drawString("7",835,80);
			grafik.drawString(Translator.translate("general.sum"),850,80);
			schrift = new Font(fonttype, Font.PLAIN, 14);
			grafik.setFont(schrift);

			/*das erste Ausdrucken für bis zu 10 Teilnehmer*/
			if (Vorname.length < 11) {
				// Up to 10 participants get 50-pixel rows. Rows are filled from the last array
				// index downward while the printed number pl counts up, so with three names row 1
				// (y 100) shows Vorname[2] and row 3 (y 200) shows Vorname[0]. An empty array
				// draws no rows.
				int y = 100;
				int ii = Vorname.length - 1;
				int pl = 1;
				while (ii >= 0) { 
					grafik.drawString(pl + "", 32, y + 30);

					grafik.drawRect(50, y, 900, 50); // grosse Box (y)

					grafik.drawLine(  200, y, 200, y + 50);

					grafik.drawLine(500, y, 500, y + 50);
					grafik.drawLine( 580, y, 580, y + 50);
					grafik.drawLine( 620, y, 620, y + 50);
					grafik.drawLine( 660, y, 660, y + 50);
					grafik.drawLine( 700, y, 700, y + 50);
					grafik.drawLine( 740, y, 740, y + 50);
					grafik.drawLine( 780, y, 780, y + 50);
					grafik.drawLine( 820, y, 820, y + 50);
					grafik.drawLine( 860, y, 860, y + 50);
					grafik.drawLine( 900, y, 900, y + 50);

					grafik.drawString(Vorname[ii],  55, y + 30);
					// NachName and Verein are read at the same index as Vorname, so both must be
					// at least as long as Vorname.
					grafik.drawString(NachName[ii] + " " + Verein[ii]  , 205, y + 30);

					grafik.drawString(""             , 355, y + 30);
					grafik.drawString(""      		 , 455, y + 30);
					grafik.drawString(""      		 , 495, y + 30);
					grafik.drawString(""      		 , 535, y + 30);
					grafik.drawString(""      		 , 575, y + 30);
					grafik.drawString(""      		 , 615, y + 30);
					grafik.drawString(""      		 , 655, y + 30);
					grafik.drawString(""      		 , 695, y + 30);
					grafik.drawString(""      		 , 735, y + 30);
					y = y + 50;
					ii--;
					pl++;
				}

			}/*das zweite Ausdrucken für 11-20 Teilnehmer*/

			// 11 to 20 participants get 25-pixel rows with the text baseline at y+15, so 20 rows
			// also end at y 600.
			if (Vorname.length > 10 && Vorname.length < 21) {
				int y = 100, ii = Vorname.length -1, pl = 1;
				while (ii >= 0) {
					grafik.drawString(pl + "", 32, y + 15);
					grafik.drawRect(50, y, 900, 25);
					grafik.drawLine(  200, y, 200, y + 25);
					grafik.drawLine(500, y, 500, y + 25);
					grafik.drawLine( 580, y, 580, y + 25);
					grafik.drawLine( 620, y, 620, y + 25);
					grafik.drawLine( 660, y, 660, y + 25);
					grafik.drawLine( 700, y, 700, y + 25);
					grafik.drawLine( 740, y, 740, y + 25);
					grafik.drawLine( 780, y, 780, y + 25);
					grafik.drawLine( 820, y, 820, y + 25);
					grafik.drawLine( 860, y, 860, y + 25);
					grafik.drawLine( 900, y, 900, y + 25);
					grafik.drawString(Vorname[ii], 55, y + 15);
					grafik.drawString(NachName[ii] + " " + Verein[ii], 205, y + 15);
					grafik.drawString(""             , 355, y + 15);
					grafik.drawString(""      		 , 455, y + 15);
					grafik.drawString(""      		 , 495, y + 15);
					grafik.drawString(""      		 , 535, y + 15);
					grafik.drawString(""      		 , 575, y + 15);
					grafik.drawString(""      		 , 615, y + 15);
					grafik.drawString(""      		 , 655, y + 15);
					grafik.drawString(""      		 , 695, y + 15);
					grafik.drawString(""      		 , 735, y + 15);
					y = y + 25;
					ii--;
					pl++;
				}
			}/* dritte Ausdrucken fuer mehr als 20 Teilnehmer*/
			if (Vorname.length > 20) {
				// More than 20 participants switch to a 9-point bold font and 12-pixel rows, for
				// example 30 rows end at y 460.
				Font causta1punkt = new Font(fonttype, Font.BOLD, 9);
				grafik.setFont(causta1punkt);
				int y = 100;
				int ii = Vorname.length - 1;
				int pl = 1;
				while (ii >= 0) { 
					grafik.drawRect(50, y, 900, 12); // grosse Box (y)
					grafik.drawLine(200, y, 200, y + 12);
					grafik.drawLine(500, y, 500, y + 12);
					grafik.drawLine(580, y, 580, y + 12);
					grafik.drawLine(620, y, 620, y + 12);
					grafik.drawLine(660, y, 660, y + 12);
					grafik.drawLine(700, y, 700, y + 12);
					grafik.drawLine(740, y, 740, y + 12);
					grafik.drawLine(780, y, 780, y + 12);
					grafik.drawLine(820, y, 820, y + 12);
					grafik.drawLine(860, y, 860, y + 12);
					grafik.drawLine(900, y, 900, y + 12);
					grafik.drawString(pl + "", 32, y + 10);
					grafik.drawString(Vorname[ii],   55, y + 10);
					grafik.drawString(NachName[ii] + " " + Verein[ii], 205, y + 10);
					grafik.drawString("", 355, y + 10);
					grafik.drawString("", 455, y + 10);
					grafik.drawString("", 495, y + 10);
					grafik.drawString("", 535, y + 10);
					grafik.drawString("", 575, y + 10);
					grafik.drawString("", 615, y + 10);
					grafik.drawString("", 655, y + 10);
					grafik.drawString("", 695, y + 10);
					grafik.drawString("", 735, y + 10);
					y = y + 12;
					ii--;
					pl++;
				}
				return;
			}}

}
