/*
 * Draws the athlete names of an elimination bracket onto a Graphics page. drawFormattedNames
 * decides from the application settings whether names must be rewritten. If so, it builds new name
 * arrays; otherwise it passes the given arrays through. In both cases it calls drawBracketNames
 * with the display names and the unmodified names. drawBracketNames uses the unmodified names for
 * every lookup (seed prefix, animation state, international id, flag) and the display names only
 * for the drawn text, placing each entry at the slot chosen by the seed matrix for the pool and
 * seed mode.
 */
package org.belrerio.set.print;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.io.File;
import java.util.HashMap;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.BracketSeeding;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.intl.InternationalIdLookup;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.FlagImages;
import org.belrerio.set.mode.elimination.auslosung.helper.SeedingHelper;
import org.belrerio.set.mode.elimination.auslosung.helper.TeamNameParts;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.NameCleaner;

public class BracketNameDrawer {

	/**
	 * Vorname and NachName are parallel arrays indexed by entry, and NachName must be at least as
	 * long as Vorname. Rewriting happens when hiding brackets is on, when a name length other than
	 * "0" is set, or when team names are hidden and the category's team value is "t".
	 */
	public static void drawFormattedNames( Graphics g, String[]  Vorname, String[] NachName,int anzahl,String fonttype, CategoryInfo cat, HashMap<String,Integer> seeded,int pool,int seedmode) {
		if (AppSettings.getDrawsHideBrackets().equals("true") || !AppSettings.getDrawsNameLength().equals("0") || (AppSettings.getTeamHideNames().equals("true") && cat.getTeam().equals("t")))  {
			String[] vor = new String[Vorname.length];
			String[] nach = new String [NachName.length];
			for (int i=0; i<Vorname.length; i++) {
				nach[i] =NachName[i];
				vor[i] = Vorname[i];
				// Short first name mode upper-cases both parts. It then reduces NachName to its
				// first letter plus a dot, followed by everything from the first "(", so "Miller
				// (GER)" becomes "M. (GER)". A NachName that is empty or starts with "(" is left
				// unchanged, and an exception leaves whatever was already assigned.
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
				// Both parts pass through NameCleaner.cleanSpacedName before team stripping and
				// the length limit, so the limit counts the cleaned text.
				if (AppSettings.getDrawsHideBrackets().equals("true")) {
				   vor[i] = NameCleaner.cleanSpacedName(vor[i]);
				   nach[i] = NameCleaner.cleanSpacedName(nach[i]);
				} else {
				   vor[i] = NameCleaner.cleanSpacedName(vor[i]);
				   nach[i] = NameCleaner.cleanSpacedName(nach[i]);
				}
				// For team categories with hidden names, NachName is replaced by
				// TeamNameParts.afterClosingParenthesis of itself.
				if (AppSettings.getTeamHideNames().equals("true") && cat.getTeam().equals("t"))  {
					    nach[i] = TeamNameParts.afterClosingParenthesis(nach[i]);
				}
				// The limit caps Vorname and NachName together. With limit 10 and Vorname "ANNA"
				// (4 characters), "SCHNEIDERMANN" becomes "SCHNEI..." (6 characters kept). If
				// Vorname alone reaches 10 characters, it is cut to 10 and NachName becomes "...".
				// A setting that is not a number leaves both parts as they are.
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
			// The unmodified arrays go along so that lookups still match the stored athlete names.
			drawBracketNames(g, vor, nach, anzahl, fonttype,Vorname,NachName, cat, seeded,pool,seedmode);
		} else {
			drawBracketNames(g, Vorname, NachName, anzahl, fonttype,Vorname,NachName, cat, seeded,pool,seedmode);
		}
}


	public static void drawBracketNames(Graphics g, String[] Vorname, String[] NachName, int anzahl, String fonttype,
			String[] VornameOrg, String[] NachNameOrg, CategoryInfo cat, HashMap<String,Integer> seeded,int pool,int seedmode) {
		  // Falls back to 11 when the font size setting is not an integer.
		  int fontsize = 11;
		  try {
		   fontsize = Integer.parseInt(AppSettings.getDrawTableFontSize());
		  } catch (NumberFormatException e) {
			  fontsize = 11;
		  }
			Font font3 = new Font(fonttype, Font.BOLD, fontsize);
			g.setFont(font3);
			// With flags on, text starts 24 pixels right of the flag position. First-level slots
			// use 16 instead when competitor numbers or kata are shown.
			int countryflagaddXAll = 0;
			int countryflagaddX32FirstLevel = 0;
			 if (AppSettings.getDrawShowFlags().equals("true")) {
				 countryflagaddXAll = 24;
				 countryflagaddX32FirstLevel = 24;
				 if (AppSettings.getShowCompNumbers().equals("true") || AppSettings.getShowKataOnDraws().equals("true")) {
					countryflagaddX32FirstLevel = 16;
				 }
			 }
		// The seeded legend is drawn only if at least one athlete is seeded. It moves 70 pixels
		// down when the second logo file exists. An error while checking the file is printed, and
		// the legend is still drawn at the default height.
		if (AppSettings.getDrawMarkSeeded().equals("true") && seeded.size()>0)  {
			int movey = 0;
			try {
				String drawlogo2 = AppSettings.getDrawLogo2();
				if (drawlogo2!=null && !drawlogo2.trim().equals(""))  {
					if (new File(drawlogo2).exists()) {
						movey = 70;						
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			g.drawString("*"+Translator.translate("registration.set"), 792 ,580+movey);

		}
		// Names are drawn only for more than 16 entries. The seed matrix row Vorname.length-1 maps
		// entry k to a slot, whose x comes from baseRowHeights and y from coordinateSteps.
		if (anzahl>16) {
			for(int k=0; k<VornameOrg.length; k++) {
				// The animation key joins category number and pool as text, e.g. category 12 in
				// pool 3 gives "123". For an athlete known to the animation, the matching one gets
				// a yellow box with ">> NEXT <<" and its slot position is passed to moveAthlete.
				// The others show " X   " instead of a name.
				if (AppSettings.getSetDrawAnimation().equals("true") && EventData.getInstance().hasAthlete("" + cat.getCategoryNumber()+pool, VornameOrg[k]+" "+NachNameOrg[k])) {
					 if (EventData.getInstance().matchesAthlete("" + cat.getCategoryNumber()+pool, VornameOrg[k]+" "+NachNameOrg[k])) {
					   g.setColor(Color.yellow);
					   g.fillRect(BracketSeeding.baseRowHeights[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length-1][k]]+2, BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length-1][k]]+2, 148, 14);
					   g.setColor(Color.black);
					   g.drawString(">> NEXT <<", BracketSeeding.baseRowHeights[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length-1][k]]+5+countryflagaddXAll, BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length-1][k]]+14);
					   EventData.getInstance().moveAthlete("" + cat.getCategoryNumber()+pool, new Point(BracketSeeding.baseRowHeights[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length-1][k]], BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length-1][k]]));
                     } else {
							g.drawString(" X   ", BracketSeeding.baseRowHeights[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length-1][k]]+5+countryflagaddXAll, BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length-1][k]]+14);

					}
				} else {
                    // When enabled, a non-blank international id found for the abbreviated name is
                    // upper-cased and followed by a space. A blank id adds nothing.
                    String wkfid = "";
                    if(AppSettings.getSetDrawShowInternationalId().equals("true")){
                         wkfid = InternationalIdLookup.lookupName(DisplayNameUtil.abbreviatedName(cat,VornameOrg[k]+" "+NachNameOrg[k],true));   	   
                        if(!wkfid.trim().equals("")) {    						
                              wkfid = wkfid.toUpperCase();
                              wkfid = wkfid + " ";    						
                        }
                    }
                    // first-level slots (1-32) use the narrower flag offset
                    int countryflagadd = countryflagaddXAll;
                    if (BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length-1][k]+1<33) {
                    	countryflagadd = countryflagaddX32FirstLevel;
                    } 
                    // The text is seed prefix, id, then display names, 12 pixels below the slot
                    // top. The flag goes at the slot's left edge without the offset.
                    g.drawString(SeedingHelper.getSeedPrefix(cat, seeded, VornameOrg[k]+" "+NachNameOrg[k])+wkfid+Vorname[k]+" "+NachName[k], BracketSeeding.baseRowHeights[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length-1][k]]+5+countryflagadd, BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length-1][k]]+12);
                    FlagImages.drawFlagLeft(VornameOrg[k], NachNameOrg[k], cat, BracketSeeding.baseRowHeights[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length-1][k]]+5, BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length-1][k]]+12, VornameOrg.length, g);
				}
			}
		}
	}
}
