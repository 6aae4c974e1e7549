/*
 * Draws a kata results form onto a Graphics. It has the same optional referee strip as the start
 * list, a header bar with title, subtitle, tatami and pool cells, column headings and a grid of
 * result rows. Each row comes from a semicolon-separated entry whose score field the code tries to
 * parse to a float and sort by in ascending order. Rows are drawn from the end of that order, so
 * the highest score comes first and receives place labels. Here the entries are 20 placeholders
 * built inside the method, all of empty fields. Header order and the referee strip follow
 * AppSettings values read on each call.
 */
package org.belrerio.set.print;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.mode.draw.FontSizer;
import org.belrerio.set.update.AboutDialog;

/**
 * ScoreSheet - Ergebnisliste/Kata-Bewertungsformular.
 *
 * Zeichnet die Ergebnis-Tabelle.
 * Semikolongetrennte Einträge pro Wettkämpfer, nach Punkten sortiert.
 */
public class ScoreSheet {

    /**
     * Zeichnet die Ergebnisliste/Bewertungsformular.
     */

    public static void drawScores(Graphics grafik, String oben, String Titel,
        String Kampfrichter, String fonttype) {

            // causta1 is kept in a variable because it is set again after the title fonts.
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


            // Header bar from x 20 to 970, y 19 to 46; the lines at 850 and 910 give two 60-wide
            // cells for the tatami and pool labels.
            grafik.setColor(Color.lightGray);
            grafik.fillRect(20, 19, 950, 27);
            grafik.setColor(Color.black);
            grafik.drawRect(20, 19, 950, 27);
            grafik.drawLine(850, 19, 850, 46); //Kästchen für Tatami und Pool
            grafik.drawLine(910, 19, 910, 46);

			grafik.setFont(new Font(fonttype, Font.BOLD, 9));
			// License line at y 56, just below the header bar.
			grafik.drawString(AboutDialog.copyrightText() +" "+Translator.translate("general.license") +": "+ LicenseUtils.getLicenseHolder(), 30, 56);
			grafik.setFont(new Font(fonttype, Font.BOLD, 10));
			grafik.drawString(LabelTranslator.translate("general.tatami"), 855, 29);
			grafik.drawString(Translator.translate("general.pool"), 915, 29);
			grafik.setFont(new Font(fonttype, Font.BOLD, 16));

			// When the setting is exactly "true", the subtitle from Kampfrichter goes on the upper
			// line (y 29) and the title from oben on the lower line (y 44). Otherwise the title
			// goes up at y 33 and the subtitle stays at y 44. Both texts pass through FontSizer,
			// with font sizes taken from ROW_HEIGHTS entries 8 and 3.
			if(AppSettings.getSetDrawHeaderEventFirst ().equals("true")) {
				grafik.setFont(new Font(fonttype, Font.BOLD, AppConstants.ROW_HEIGHTS[8]));
				grafik.drawString(FontSizer.fitSubtitle(Kampfrichter), 30, 29);
				grafik.setFont(new Font(fonttype, Font.BOLD, AppConstants.ROW_HEIGHTS[3]));
				grafik.drawString(FontSizer.fitTitle(oben), 30, 44);
			}else {
				grafik.setFont(new Font(fonttype, Font.BOLD, AppConstants.ROW_HEIGHTS[3]));
				grafik.drawString(FontSizer.fitTitle(oben), 30, 33);
				grafik.setFont(new Font(fonttype, Font.BOLD, AppConstants.ROW_HEIGHTS[8]));
				grafik.drawString(FontSizer.fitSubtitle(Kampfrichter), 30, 44);
			}
			grafik.setFont(causta1);
            // variablen werden benutzt
            String[] alle = new String[20];
            // Each placeholder holds 11 semicolons, which makes 12 empty fields, so every indexOf
            // below finds its delimiter and each field draws as an empty string.
            for (int i = 0; i < alle.length; i++) {alle[i] = ";;;;;;;;;;;";}

            // hilf holds one sort key per entry, at the same index as its entry in alle.
            float[] hilf = new float[20]; //zum ordnen der Wettbewerber
            try {
            	for (int i = 0; i < alle.length; i++) {
            		// sp1 to sp11 are the positions of the first eleven semicolons; the score is
            		// the field between the 10th and the 11th.
            		int sp1 = alle[i].indexOf(';');
            		int sp2 = alle[i].indexOf(';', sp1 + 1);
            		int sp3 = alle[i].indexOf(';', sp2 + 1);
            		int sp4 = alle[i].indexOf(';', sp3 + 1);
            		int sp5 = alle[i].indexOf(';', sp4 + 1);
            		int sp6 = alle[i].indexOf(';', sp5 + 1);
            		int sp7 = alle[i].indexOf(';', sp6 + 1);
            		int sp8 = alle[i].indexOf(';', sp7 + 1);
            		int sp9 = alle[i].indexOf(';', sp8 + 1);
            		int sp10 = alle[i].indexOf(';', sp9 + 1);
            		int sp11 = alle[i].indexOf(';', sp10 + 1);
            		// The score uses a decimal comma: the text before the comma and the text after
            		// it are joined again with a dot, so a field "8,5" parses to 8.5. An entry
            		// without a comma makes indexOf return -1 and substring throw, and the catch
            		// below then ends the parsing and sorting for all entries, leaving their order
            		// unchanged.
            		hilf[i] = Float.parseFloat(alle[i].substring(sp10+1, alle[i].indexOf(',')) + '.' + alle[i].substring(alle[i].indexOf(',') + 1, sp11));  
            	}
            	/*sortieren der wettkaempfer nach Punkten bubblesort*/
            	for (int i = 0; i < hilf.length; i++) {
            		// Each later key is compared with position i and swapped in when it is
            		// smaller. Key and entry move together, so alle stays aligned with hilf.
            		// Afterwards the keys ascend: 9.0, 7.5, 8.0 becomes 7.5, 8.0, 9.0.
            		for (int i1 = i+1; i1 < hilf.length; i1++) {
            			if (hilf[i] > hilf[i1]) {
            				float h1 = hilf[i];
            				String help = alle[i];
            				hilf[i] = hilf[i1];
            				alle[i] = alle[i1];
            				hilf[i1] = h1;
            				alle[i1] = help;
            			}
            		}
            	}
            } catch (Exception Any) {};


			// Same column headings as the start list, at y 80.
			Font schrift = new Font(fonttype, Font.BOLD, 17);
			grafik.setFont(schrift);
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

			if (alle.length < 11) {
				// Rows are drawn from the last index backward, so after the ascending sort the
				// highest score gets pl 1; with keys 7.5, 8.0, 9.0 the 9.0 entry is row 1 and the
				// 7.5 entry is row 3.
				int y = 100;
				int ii = alle.length - 1;
				int pl = 1;
				while (ii >= 0) { grafik.drawString(pl + "", 32, y + 30);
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


				// Delimiters are searched again for each row, so each entry needs at least 11
				// semicolons for the substring calls below to get valid bounds.
				int sp1 = alle[ii].indexOf(';');
				int sp2 = alle[ii].indexOf(';', sp1 + 1);
				int sp3 = alle[ii].indexOf(';', sp2 + 1);
				int sp4 = alle[ii].indexOf(';', sp3 + 1);
				int sp5 = alle[ii].indexOf(';', sp4 + 1);
				int sp6 = alle[ii].indexOf(';', sp5 + 1);
				int sp7 = alle[ii].indexOf(';', sp6 + 1);
				int sp8 = alle[ii].indexOf(';', sp7 + 1);
				int sp9 = alle[ii].indexOf(';', sp8 + 1);
				int sp10 = alle[ii].indexOf(';', sp9 + 1);
				int sp11 = alle[ii].indexOf(';', sp10 + 1);

				// Field 0 goes at x 55 and field 1 at x 205; fields 2 to 10 follow from x 355 to
				// 735, first a 100-pixel step and then 40-pixel steps.
				grafik.drawString(alle[ii].substring(0,sp1), 55, y + 30);
				grafik.drawString(alle[ii].substring(sp1+1,sp2), 205, y + 30);

				grafik.drawString(alle[ii].substring(sp2+1,sp3)	  , 355, y + 30);
				grafik.drawString(alle[ii].substring(sp3+1,sp4)	  , 455, y + 30);
				grafik.drawString(alle[ii].substring(sp4+1,sp5)	  , 495, y + 30);
				grafik.drawString(alle[ii].substring(sp5+1,sp6)	  , 535, y + 30);
				grafik.drawString(alle[ii].substring(sp6+1,sp7)	  , 575, y + 30);
				grafik.drawString(alle[ii].substring(sp7+1,sp8)	  , 615, y + 30);
				grafik.drawString(alle[ii].substring(sp8+1,sp9)	  , 655, y + 30);
				grafik.drawString(alle[ii].substring(sp9+1,sp10)  , 695, y + 30);
				grafik.drawString(alle[ii].substring(sp10+1,sp11)  , 735, y + 30);

				// The place label at x 790 is drawn only when the score field is not empty. An
				// unscored row still uses up a value of pl, so later rows keep their row number as
				// their place.
				String prufeobpunkteda = alle[ii].substring(sp10+1,sp11);		

				if (prufeobpunkteda.equals("")) {
				}
				else
				{
					grafik.drawString(pl+Translator.translate("general.place"), 790, y + 30);
				}

				y = y + 50;
				ii--;
				pl++;
				}

			}/*das zweite Ausdrucken für 11-20 Teilnehmer*/

			if (alle.length > 10 && alle.length < 21) {
				// alle always has 20 entries, so this 25-pixel layout is the branch that runs; 20
				// rows end at y 600, above the referee strip at y 670.
				int y = 100, ii = alle.length -1, pl = 1;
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


					int sp1 = alle[ii].indexOf(';');
					int sp2 = alle[ii].indexOf(';', sp1 + 1);
					int sp3 = alle[ii].indexOf(';', sp2 + 1);
					int sp4 = alle[ii].indexOf(';', sp3 + 1);
					int sp5 = alle[ii].indexOf(';', sp4 + 1);
					int sp6 = alle[ii].indexOf(';', sp5 + 1);
					int sp7 = alle[ii].indexOf(';', sp6 + 1);
					int sp8 = alle[ii].indexOf(';', sp7 + 1);
					int sp9 = alle[ii].indexOf(';', sp8 + 1);
					int sp10 = alle[ii].indexOf(';', sp9 + 1);
					int sp11 = alle[ii].indexOf(';', sp10 + 1);

					grafik.drawString(alle[ii].substring(0,sp1), 55, y + 15);
					grafik.drawString(alle[ii].substring(sp1+1,sp2), 205, y + 15);

					grafik.drawString(alle[ii].substring(sp2+1,sp3)	  , 355, y + 15);
					grafik.drawString(alle[ii].substring(sp3+1,sp4)	  , 455, y + 15);
					grafik.drawString(alle[ii].substring(sp4+1,sp5)	  , 495, y + 15);
					grafik.drawString(alle[ii].substring(sp5+1,sp6)	  , 535, y + 15);
					grafik.drawString(alle[ii].substring(sp6+1,sp7)	  , 575, y + 15);
					grafik.drawString(alle[ii].substring(sp7+1,sp8)	  , 615, y + 15);
					grafik.drawString(alle[ii].substring(sp8+1,sp9)	  , 655, y + 15);
					grafik.drawString(alle[ii].substring(sp9+1,sp10)  , 695, y + 15);
					grafik.drawString(alle[ii].substring(sp10+1,sp11) , 735, y + 15);

					String prufeobpunkteda = alle[ii].substring(sp10+1,sp11);		

					if (prufeobpunkteda.equals("")) {
					}
					else
					{
						grafik.drawString(pl+Translator.translate("general.place"), 790, y + 15);
					}

					y = y + 25;
					ii--;
					pl++;
				}
			}/* dritte Ausdrucken fuer mehr als 20 Teilnehmer*/
			if (alle.length > 20) {
				// Over 20 entries the rows use a 9-point bold font and a height of 12 pixels, with
				// every text, including the place label, on baseline y+10.
				Font causta1punkt = new Font(fonttype, Font.BOLD, 9);
				grafik.setFont(causta1punkt);
				int y = 100;
				int ii = alle.length - 1;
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



					int sp1 = alle[ii].indexOf(';');
					int sp2 = alle[ii].indexOf(';', sp1 + 1);
					int sp3 = alle[ii].indexOf(';', sp2 + 1);
					int sp4 = alle[ii].indexOf(';', sp3 + 1);
					int sp5 = alle[ii].indexOf(';', sp4 + 1);
					int sp6 = alle[ii].indexOf(';', sp5 + 1);
					int sp7 = alle[ii].indexOf(';', sp6 + 1);
					int sp8 = alle[ii].indexOf(';', sp7 + 1);
					int sp9 = alle[ii].indexOf(';', sp8 + 1);
					int sp10 = alle[ii].indexOf(';', sp9 + 1);
					int sp11 = alle[ii].indexOf(';', sp10 + 1);

					// In this layout the row number is drawn after the grid lines rather than
					// before them.
					grafik.drawString(pl + "", 32, y + 10);
					grafik.drawString(alle[ii].substring(0, sp1), 55, y + 10);
					grafik.drawString(alle[ii].substring(sp1+1, sp2), 205, y + 10);

					grafik.drawString(alle[ii].substring(sp2+1, sp3)  	  , 355, y + 10);
					grafik.drawString(alle[ii].substring(sp3+1, sp4)  	  , 455, y + 10);
					grafik.drawString(alle[ii].substring(sp4+1, sp5)  	  , 495, y + 10);
					grafik.drawString(alle[ii].substring(sp5+1, sp6)  	  , 535, y + 10);
					grafik.drawString(alle[ii].substring(sp6+1, sp7)  	  , 575, y + 10);
					grafik.drawString(alle[ii].substring(sp7+1, sp8)  	  , 615, y + 10);
					grafik.drawString(alle[ii].substring(sp8+1, sp9)  	  , 655, y + 10);
					grafik.drawString(alle[ii].substring(sp9+1, sp10)  , 695, y + 10);
					grafik.drawString(alle[ii].substring(sp10+1, sp11)  , 735, y + 10);

					String prufeobpunkteda = alle[ii].substring(sp10+1,sp11);		

					if (prufeobpunkteda.equals("")) {
					}
					else
					{
						grafik.drawString(pl+Translator.translate("general.place"), 790, y + 10);
					}

					y = y + 12;
					ii--;
					pl++;
				}
				return;
			}}

}
