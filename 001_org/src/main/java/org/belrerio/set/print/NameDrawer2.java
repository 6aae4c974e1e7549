/*
 * Draws athlete names for a pool drawing sheet, in either a round-robin layout or a seeded slot
 * layout. drawFormattedNames rewrites names according to the settings (short first name, cleaned
 * spacing, team name stripping, length limit) and passes both the display and the unmodified
 * arrays to drawGroupNames. drawGroupNames loads the category's competition settings to choose the
 * layout. For two to four entries with a matching round-robin value, it walks a pairing array and
 * places names through RoundPointTable.pointTable. Otherwise it places each entry by the category
 * seed matrix and right-aligns the text. Lookups always use the unmodified names.
 */
package org.belrerio.set.print;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.io.File;
import java.util.HashMap;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.BracketSeeding;
import org.belrerio.set.config.RoundPointTable;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.intl.InternationalIdLookup;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.FlagImages;
import org.belrerio.set.mode.elimination.auslosung.helper.SeedingHelper;
import org.belrerio.set.mode.elimination.auslosung.helper.TeamNameParts;
import org.belrerio.set.mode.elimination.auslosung.ranking.RoundRobinPairing;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.NameCleaner;

public class NameDrawer2 {

	/**
	 * Vorname and NachName are parallel arrays, with NachName at least as long as Vorname.
	 * Rewriting runs when hiding brackets is on, when a name length other than "0" is set, or when
	 * team names are hidden and the category's team value is "t".
	 */
	public static void drawFormattedNames( Graphics g, String[]  Vorname, String[] NachName,int anzahl,String fonttype, CategoryInfo cat, HashMap<String,Integer> seeded,int pool,int seedmode) {
		if (AppSettings.getDrawsHideBrackets().equals("true") || !AppSettings.getDrawsNameLength().equals("0") || (AppSettings.getTeamHideNames().equals("true") && cat.getTeam().equals("t")))  {
			String[] vor = new String[Vorname.length];
			String[] nach = new String [NachName.length];
			for (int i=0; i<Vorname.length; i++) {
				nach[i] =NachName[i];
				vor[i] = Vorname[i];
				// Short first name mode upper-cases both parts and turns NachName into its first
				// letter, a dot, and everything from the first "(": "Miller (GER)" becomes "M.
				// (GER)". An empty NachName, or one starting with "(", is left unchanged.
				try {
					if (AppSettings.getSetViewShowShortFirstName().equals("true") && nach[i].length()>0 && nach[i].charAt(0)!='(') {
						vor[i]=vor[i].toUpperCase();
						nach[i]=nach[i].toUpperCase();
						if(nach[i].indexOf("(")>-1) {
							nach[i] = nach[i].substring(0,1).toUpperCase()+". "+nach[i].substring(nach[i].indexOf("("),nach[i].length());
						} else {
							nach[i] = nach[i].substring(0,1).toUpperCase()+".";
						}
					}
				} catch (Exception e) {};
				// Cleaning runs before team stripping and the length limit, so the limit counts
				// the cleaned text.
				if (AppSettings.getDrawsHideBrackets().equals("true")) {
				   vor[i] = NameCleaner.cleanSpacedName(vor[i]);
				   nach[i] = NameCleaner.cleanSpacedName(nach[i]);
				} else {
				   vor[i] = NameCleaner.cleanSpacedName(vor[i]);
				   nach[i] = NameCleaner.cleanSpacedName(nach[i]);
				}
				if (AppSettings.getTeamHideNames().equals("true") && cat.getTeam().equals("t"))  {
					    nach[i] = TeamNameParts.afterClosingParenthesis(nach[i]);
				}
				// The limit caps both parts together. With limit 10 and Vorname "ANNA", NachName
				// "SCHNEIDERMANN" becomes "SCHNEI...". A Vorname of 10 or more characters is cut
				// to 10, and NachName becomes "...". A setting that is not a number changes
				// nothing.
				if (!AppSettings.getDrawsNameLength().equals("0")) {
					try {
						int maxlength = Integer.parseInt(AppSettings.getDrawsNameLength());
						int vorlength = vor[i].length();
						if (vorlength<maxlength) {
							if (maxlength-vorlength<nach[i].length()) {
								nach[i] = nach[i].substring(0, maxlength-vorlength)+"...";
							}
						} else {
							vor[i] = vor[i].substring(0, maxlength);
							nach[i] ="...";
						}
					} catch (NumberFormatException e) {
						vor[i] = vor[i];
						nach[i] = nach[i];
					};
				}
			}
			// The unmodified arrays are passed too, so seed, id, flag and animation lookups match
			// the stored names.
			drawGroupNames(g, vor, nach, anzahl, fonttype,Vorname,NachName, cat, seeded,pool,seedmode);
		} else {
			drawGroupNames(g, Vorname, NachName, anzahl, fonttype,Vorname,NachName, cat, seeded,pool,seedmode);
		}
}

	public static void drawGroupNames(Graphics g, String[] Vorname, String[] NachName, int anzahl, String fonttype,
			String[] VornameOrg, String[] NachNameOrg, CategoryInfo cat, HashMap<String,Integer> seeded,int pool,int seedmode) {
		// The round-robin value of these settings chooses between the two layouts below.
		CompetitionSettings catevent = CategoryDao2.loadCategory(cat.getCategoryNumber());

		int fontsize = 11;
		  try {
		   fontsize = Integer.parseInt(AppSettings.getDrawTableFontSize());
		  } catch (NumberFormatException e1) {
			  fontsize = 11;
		  }
			Font font3 = new Font(fonttype, Font.BOLD, fontsize);
			g.setFont(font3);
			int countryflagaddXAll = 0;
			if (AppSettings.getDrawShowFlags().equals("true")) {
				 countryflagaddXAll = 24;
			 }
			// Metrics are taken after setFont, so widths measured for right alignment match the
			// bold name font.
			FontMetrics fontMetrics = g.getFontMetrics();//create font metrics for font
		// The legend moves 50 pixels down when the second logo file exists. Errors while checking
		// are printed, and the legend is still drawn.
		if (AppSettings.getDrawMarkSeeded().equals("true") && seeded.size()>0)  {
			int movey = 0;
			try {
				String drawlogo2 = AppSettings.getDrawLogo2();
				if (drawlogo2!=null && !drawlogo2.trim().equals(""))  {
					if (new File(drawlogo2).exists()) {
						movey = 50;						
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			g.drawString("*"+Translator.translate("registration.set"), 130 ,580+movey);

		}
		
		
		// Zero entries draw nothing. A single entry is drawn only when draws with one competitor
		// are allowed, and it always takes the slot layout.
		if (anzahl>1 || (AppSettings.getSetAllowDrawsWithOneCompetitor().equals("true") && anzahl==1)) {
			// round-robin layout for small pools
			if ((anzahl==3 || anzahl==4) && (catevent.getRoundRobin()==1 || catevent.getRoundRobin()==2) || anzahl == 2 && catevent.getRoundRobin() ==1) {
				// comroundrobin lists entry indices in drawing order. Position k selects which
				// entry to draw, and pointTable gives the slot for k. Two entries repeat the pair
				// 0,1 three times, filling six positions.
				int[] comroundrobin = null;
				if (anzahl==2) {
					comroundrobin = new int[6];
					comroundrobin[0] = 0; comroundrobin[1] = 1;comroundrobin[2] = 0; comroundrobin[3] = 1; comroundrobin[4] = 0; comroundrobin[5] = 1;
				}
				if (anzahl==3 ) {
					comroundrobin = RoundRobinPairing.buildPairs(4,true,AppSettings.getSetItalienMode().equals("true"));
				}
				if (anzahl==4 ) {
					comroundrobin = RoundRobinPairing.buildPairs(4,false,AppSettings.getSetItalienMode().equals("true"));
				}
				// For sport WKF, four entries use a fixed order of pairs instead: 0-1, 2-3, 1-2,
				// 0-3, 0-2, 1-3.
				if (anzahl==4 && MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF) {
					comroundrobin = new int[12];
					comroundrobin[0] = 0; comroundrobin[1] = 1;comroundrobin[2] = 2; comroundrobin[3] = 3; comroundrobin[4] = 1;comroundrobin[5] = 2;
					comroundrobin[6] = 0; comroundrobin[7] = 3;comroundrobin[8] = 0;comroundrobin[9] = 2; comroundrobin[10] = 1;comroundrobin[11] = 3;

				}

				for(int k=0; k<comroundrobin.length; k++) {
					// Athletes held by the draw animation are skipped in this layout, so neither a
					// marker nor a name is drawn for them.
					if (!(AppSettings.getSetDrawAnimation().equals("true") && EventData.getInstance().hasAthlete("" + cat.getCategoryNumber()+pool, VornameOrg[comroundrobin[k]]+" "+NachNameOrg[comroundrobin[k]]))) {

                        String wkfid = "";                
                        if(AppSettings.getSetDrawShowInternationalId().equals("true")){
                             wkfid = InternationalIdLookup.lookupName(DisplayNameUtil.abbreviatedName(cat,VornameOrg[comroundrobin[k]]+" "+NachNameOrg[comroundrobin[k]],true));   	   
                            if(!wkfid.trim().equals("")) {    						
                                  wkfid = wkfid.toUpperCase();
                                  wkfid = wkfid + " ";    						
                            }
                        }
						// Two entries read pointTable row 2, while other counts read row
						// Vorname.length-1. Slot x comes from slotOffsetsA and y from
						// rowYPositions.
						if (anzahl==2) {
							g.drawString(SeedingHelper.getSeedPrefix(cat, seeded, VornameOrg[comroundrobin[k]]+" "+NachNameOrg[comroundrobin[k]])+wkfid+Vorname[comroundrobin[k]]+" "+NachName[comroundrobin[k]], BracketSeeding.slotOffsetsA[RoundPointTable.pointTable[2][k]]+5+countryflagaddXAll, BracketSeeding.rowYPositions[RoundPointTable.pointTable[2][k]]+12);
							FlagImages.drawFlagLeft(VornameOrg[comroundrobin[k]], NachNameOrg[comroundrobin[k]], cat, BracketSeeding.slotOffsetsA[RoundPointTable.pointTable[2][k]]+5, BracketSeeding.rowYPositions[RoundPointTable.pointTable[2][k]]+12, VornameOrg.length, g);
						} else {

							g.drawString(SeedingHelper.getSeedPrefix(cat, seeded, VornameOrg[comroundrobin[k]]+" "+NachNameOrg[comroundrobin[k]])+wkfid+Vorname[comroundrobin[k]]+" "+NachName[comroundrobin[k]], BracketSeeding.slotOffsetsA[RoundPointTable.pointTable[Vorname.length-1][k]]+5+countryflagaddXAll, BracketSeeding.rowYPositions[RoundPointTable.pointTable[Vorname.length-1][k]]+12);
							FlagImages.drawFlagLeft(VornameOrg[comroundrobin[k]], NachNameOrg[comroundrobin[k]], cat, BracketSeeding.slotOffsetsA[RoundPointTable.pointTable[Vorname.length-1][k]]+5, BracketSeeding.rowYPositions[RoundPointTable.pointTable[Vorname.length-1][k]]+12, VornameOrg.length, g);
						}
					}
				}
			} else {
				// Each entry k takes its slot from row Vorname.length-1 of the category seed
				// matrix, with x from slotOffsetsB and y from rowYPositions.
				for(int k=0; k<VornameOrg.length; k++) {
					// The animation key is category number and pool joined as text, e.g. category
					// 12, pool 3 gives "123". The matching athlete is highlighted, and its slot x
					// plus 150 is passed to moveAthlete. Other known athletes show " X   ".
					if (AppSettings.getSetDrawAnimation().equals("true")  && EventData.getInstance().hasAthlete("" + cat.getCategoryNumber()+pool, VornameOrg[k]+" "+NachNameOrg[k])) {

						if (EventData.getInstance().matchesAthlete("" + cat.getCategoryNumber()+pool, VornameOrg[k]+" "+NachNameOrg[k])) {
						   g.setColor(Color.yellow);
						   g.fillRect(BracketSeeding.slotOffsetsB[BracketSeeding.buildCategorySeedMatrix(pool, cat, seedmode)[Vorname.length-1][k]]+2, BracketSeeding.rowYPositions[BracketSeeding.buildCategorySeedMatrix(pool, cat, seedmode)[Vorname.length-1][k]]+2, 148, 14);
						   g.setColor(Color.black);

						   g.drawString(">> NEXT <<", BracketSeeding.slotOffsetsB[BracketSeeding.buildCategorySeedMatrix(pool, cat, seedmode)[Vorname.length-1][k]]+5+countryflagaddXAll, BracketSeeding.rowYPositions[BracketSeeding.buildCategorySeedMatrix(pool, cat, seedmode)[Vorname.length-1][k]]+14);
						   EventData.getInstance().moveAthlete("" + cat.getCategoryNumber()+pool, new Point(BracketSeeding.slotOffsetsB[BracketSeeding.buildCategorySeedMatrix(pool, cat, seedmode)[Vorname.length-1][k]]+150, BracketSeeding.rowYPositions[BracketSeeding.buildCategorySeedMatrix(pool, cat, seedmode)[Vorname.length-1][k]]));
 						} else {
							g.drawString(" X   ", BracketSeeding.slotOffsetsB[BracketSeeding.buildCategorySeedMatrix(pool, cat, seedmode)[Vorname.length-1][k]]+5+countryflagaddXAll, BracketSeeding.rowYPositions[BracketSeeding.buildCategorySeedMatrix(pool, cat, seedmode)[Vorname.length-1][k]]+14);

						}

					} else {
                        // A non-blank international id is upper-cased and followed by a space. A
                        // blank one adds nothing.
                        String wkfid = "";
                        if(AppSettings.getSetDrawShowInternationalId().equals("true")){
                             wkfid = InternationalIdLookup.lookupName(DisplayNameUtil.abbreviatedName(cat,VornameOrg[k]+" "+NachNameOrg[k],true));   	   
                            if(!wkfid.trim().equals("")) {    						
                                  wkfid = wkfid.toUpperCase();
                                  wkfid = wkfid + " ";    						
                            }
                        }
                        // The text is right-aligned: x = slot x + 150 - 5 - flag offset - measured
                        // width. With flags on (24), slot x 100 and a text 60 pixels wide, drawing
                        // starts at 161 and ends at 221.
                        g.drawString(SeedingHelper.getSeedPrefix(cat, seeded, VornameOrg[k]+" "+NachNameOrg[k])+wkfid+Vorname[k]+" "+NachName[k], BracketSeeding.slotOffsetsB[BracketSeeding.buildCategorySeedMatrix(pool, cat, seedmode)[Vorname.length-1][k]]-5-countryflagaddXAll+150-fontMetrics.stringWidth(SeedingHelper.getSeedPrefix(cat, seeded, VornameOrg[k]+" "+NachNameOrg[k])+wkfid+Vorname[k]+" "+NachName[k]), BracketSeeding.rowYPositions[BracketSeeding.buildCategorySeedMatrix(pool, cat, seedmode)[Vorname.length-1][k]]+12);
                        // The flag goes at slot x + 150 + 4 - flag offset, so in the same example
                        // it sits at 230, just right of the text's end.
                        FlagImages.drawFlagLeft(VornameOrg[k], NachNameOrg[k], cat, BracketSeeding.slotOffsetsB[BracketSeeding.buildCategorySeedMatrix(pool, cat, seedmode)[Vorname.length-1][k]]-countryflagaddXAll+4+150, BracketSeeding.rowYPositions[BracketSeeding.buildCategorySeedMatrix(pool, cat, seedmode)[Vorname.length-1][k]]+12, VornameOrg.length, g);
					}
				}
			}
		}
	}

 }
