/*
 * Draws competitor names onto a bracket or round-robin draw sheet through a java.awt Graphics.
 * drawNames first builds shortened copies of the name arrays when the settings ask for it, then
 * passes both the display copies and the original arrays to drawNamesOnSheet. drawNamesOnSheet
 * shows the display arrays but uses the originals for every lookup: seed prefix, international id,
 * flag and the draw-animation state held in EventData. Slot coordinates come from BracketSeeding
 * offset tables, indexed through RoundPointTable for round robin or through a seed matrix
 * otherwise.
 */
package org.belrerio.set.print;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.io.File;
import java.util.HashMap;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.intl.InternationalIdLookup;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.config.BracketSeeding;
import org.belrerio.set.config.RoundPointTable;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.FlagImages;
import org.belrerio.set.mode.elimination.auslosung.helper.SeedingHelper;
import org.belrerio.set.mode.elimination.auslosung.helper.TeamNameParts;
import org.belrerio.set.mode.elimination.auslosung.ranking.RoundRobinPairing;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.NameCleaner;

public class NameDrawer {

	/**
	 * Display copies are made only when one of three settings asks for them; otherwise the
	 * caller's arrays go straight through as both display and original names. Vorname and NachName
	 * are expected to be the same length, because the loop runs over Vorname.length and indexes
	 * both arrays.
	 */
	public static void drawNames(Graphics g, String[] Vorname, String[] NachName, int anzahl, String fonttype, CategoryInfo cat , HashMap<String, Integer> seeded, int pool, int seedmode) {

		
		// The team condition needs both the team-hide setting and a category whose team flag is
		// "t".
		if (AppSettings.getDrawsHideBrackets().equals("true") || !AppSettings.getDrawsNameLength().equals("0")||
				(AppSettings.getTeamHideNames().equals("true") && cat.getTeam().equals("t"))) {
			
			// The caller's arrays stay untouched, since drawNamesOnSheet still needs the originals
			// for lookups.
			String[] vor = new String[Vorname.length];
			String[] nach= new String[NachName.length];
			
			for (int i = 0 ; i < Vorname.length; i++) {
				nach[i]=NachName[i];
				vor[i]=Vorname[i];

				try {
					// With the short-name setting, both parts are upper-cased and NachName is
					// reduced to its initial, keeping any "(...)" suffix: "Meier (GER)" becomes
					// "M. (GER)". Names that start with '(' or are empty are skipped, and any
					// exception, such as from a null entry, leaves that entry as it is.
					if (AppSettings.getSetViewShowShortFirstName().equals("true") && nach[i].length() > 0
							&& nach[i].charAt(0) != '(') {
						vor[i]=vor[i].toUpperCase();
						nach[i]=nach[i].toUpperCase();
						if (nach[i].indexOf("(")>-1) {
							nach[i]=nach[i].substring(0,1).toUpperCase()+". "+nach[i].substring(nach[i].indexOf("("),nach[i].length());
						}
						else {
							nach[i]=nach[i].substring(0,1).toUpperCase()+".";
						}
					}
				} catch (Exception e) {
					
				}
				
				if (AppSettings.getDrawsHideBrackets().equals("true")) {
					vor[i]=NameCleaner.cleanSpacedName(vor[i]);
					nach[i]=NameCleaner.cleanSpacedName(nach[i]);
				}
				else {
					vor[i]=NameCleaner.cleanSpacedName(vor[i]);
					nach[i]=NameCleaner.cleanSpacedName(nach[i]);
				}				
				
				// For team categories only the text after the closing parenthesis is kept in
				// NachName.
				if(AppSettings.getTeamHideNames().equals("true") && cat.getTeam().equals("t")) {
					nach[i] = TeamNameParts.afterClosingParenthesis(nach[i]);
				}				

				// A setting of "0" turns truncation off. Otherwise the combined length is capped
				// at maxlength characters, not counting the space and the "..." suffix.
				if (!AppSettings.getDrawsNameLength().equals("0")) {
					
					try {

						int maxlength = Integer.parseInt(AppSettings.getDrawsNameLength());
						int vorlength = vor[i].length();

						// Example with maxlength 10: "Anna" (4) leaves room for 6 characters, so
						// "Schneiderin" (11) becomes "Schnei...". "Maximiliane" (11) does not fit,
						// so it becomes "Maximilian" and NachName becomes just "...".
						if (vorlength < maxlength) {

							// --- 1 ---- Vorname passt
							if ((maxlength - vorlength) < nach[i].length()) {
								nach[i] = nach[i].substring(0, (maxlength - vorlength))+"...";
							}
						} else {

							// --- 2 ---- Vorname alleine passt nicht
							vor[i] = vor[i].substring(0, maxlength);
							nach[i] = "...";

						}

					} catch (NumberFormatException e) {
						// A length setting that is not a number leaves both parts as they already
						// are after the earlier steps.
						vor[i] = vor[i];
						nach[i] = nach[i];
					}
				}
			}
			

			// Shortened names are shown, while the original arrays go along for seed, id, flag and
			// animation lookups.
			drawNamesOnSheet(g, vor, nach, anzahl, fonttype,  Vorname,  NachName, cat, seeded, pool, seedmode);
			return;

		
		}
		drawNamesOnSheet(g, Vorname, NachName, anzahl, fonttype, Vorname,  NachName, cat, seeded, pool, seedmode);
		

	}

	/**
	 * Vorname/NachName are the strings drawn on the sheet; VornameOrg/NachNameOrg are used to
	 * build the "first last" keys for every lookup. seeded must not be null, because its size is
	 * read. The category settings loaded here decide between the round-robin and bracket layouts.
	 */
	public static void drawNamesOnSheet(Graphics g, String[] Vorname, String[] NachName, int anzahl, String fonttype, String[] VornameOrg, String[] NachNameOrg, CategoryInfo cat, HashMap<String, Integer> seeded, int pool, int seedmode) {
		
		CompetitionSettings catevent = CategoryDao2.loadCategory(cat.getCategoryNumber());

		// The font size falls back to 11 when the setting is not a number.
		int fontsize = 11;
		try {
			fontsize = Integer.parseInt(AppSettings.getDrawTableFontSize());
		} catch (NumberFormatException e) {
			fontsize=11;
		}
		Font font3 = new Font(fonttype, Font.BOLD, fontsize);
		g.setFont(font3);
		
		// When flags are shown, each name is shifted 24 pixels right, so the flag drawn at the
		// unshifted x sits to its left.
		int countryflagaddXAll=0;
		if(AppSettings.getDrawShowFlags().equals("true")) {
			countryflagaddXAll=24;
		}
		
		// The seeded-marker legend is drawn only if at least one competitor is seeded. It moves 50
		// pixels down when the second logo file exists on disk, so that it stays below that logo.
		if (AppSettings.getDrawMarkSeeded().equals("true") && seeded.size() > 0) {
			// ---- check ob unterlogo
			int movey = 0;
			try {
				final String drawlogo2 = AppSettings.getDrawLogo2();
				if (drawlogo2 != null && !drawlogo2.trim().equals("")) {
					File file = new File(drawlogo2);
					if (file.exists()) {
						movey = 50;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// ---- check ob unterlogo

			g.drawString("*" + Translator.translate("registration.set"), 792, 580 + movey);
		}
		
		// Nothing is drawn for zero competitors, and a single competitor is drawn only if the
		// one-competitor setting allows it.
		if (anzahl>1 || (AppSettings.getSetAllowDrawsWithOneCompetitor().equals("true") && anzahl == 1)  ) {

			
			// Round robin applies to 3 or 4 competitors when the category's round-robin value is 1
			// or 2, and to 2 competitors only when it is 1; every other case takes the bracket
			// path.
			if ((anzahl == 3 || anzahl == 4)&&(catevent.getRoundRobin()==1 || catevent.getRoundRobin()==2) || 
					(anzahl==2 && catevent.getRoundRobin()==1)) {
				// ----- round robin
				
				int[] comroundrobin= null;
				
				// comroundrobin lists competitor indices slot by slot, so consecutive pairs form
				// bouts: two competitors meet three times (0-1, 0-1, 0-1).
				if (anzahl == 2) {
					comroundrobin = new int[6];
					comroundrobin[0] = 0;
					comroundrobin[1] = 1;
					
					comroundrobin[2] = 0;
					comroundrobin[3] = 1;
					
					comroundrobin[4] = 0;
					comroundrobin[5] = 1;
				}
				
				if (anzahl == 3) {
					comroundrobin = RoundRobinPairing.buildPairs(4, true,AppSettings.getSetItalienMode().equals("true"));
				}
				
				if (anzahl == 4) {
					comroundrobin = RoundRobinPairing.buildPairs(4, false,AppSettings.getSetItalienMode().equals("true"));
				}
				
				// For the WKF sport, four competitors get a fixed six-bout schedule instead: 0-1,
				// 2-3, 1-2, 0-3, 0-2, 1-3.
				if (anzahl == 4 && MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF) {
					
					comroundrobin = new int[12];
					comroundrobin[0] = 0;
					comroundrobin[1] = 1;
					
					comroundrobin[2] = 2;
					comroundrobin[3] = 3;
					
					comroundrobin[4] = 1;
					comroundrobin[5] = 2;
					
					comroundrobin[6] = 0;
					comroundrobin[7] = 3;
					
					comroundrobin[8] = 0;
					comroundrobin[9] = 2;
					
					comroundrobin[10] = 1;
					comroundrobin[11] = 3;
					
				}
				
				// i1 is the sheet slot and comroundrobin[i1] the competitor placed in it. The
				// slot's position row is 2 for two competitors and Vorname.length - 1 otherwise.
				for (int i1=  0; i1 < comroundrobin.length; i1++) {
					// Animation state is keyed by the category number followed directly by the
					// pool, as a string: category 12, pool 3 gives "123".
					if (AppSettings.getSetDrawAnimation().equals("true") && EventData.getInstance().hasAthlete(""+cat.getCategoryNumber()+pool, VornameOrg[comroundrobin[i1]] + " " + NachNameOrg[comroundrobin[i1]])) {
						// ---- draw animation
						
						if (EventData.getInstance().matchesAthlete(""+cat.getCategoryNumber()+pool, VornameOrg[comroundrobin[i1]] + " " + NachNameOrg[comroundrobin[i1]])) {
							// highlight as next
							
							if (anzahl == 2) {
								
								g.setColor(Color.yellow);
								// The athlete due next gets a 148x14 yellow box and a marker.
								// moveAthlete then records the slot's top-left point in EventData.
								g.fillRect(BracketSeeding.slotOffsetsA[RoundPointTable.positions[2][i1]]+2, BracketSeeding.rowYPositions[RoundPointTable.positions[2][i1]]+2, 148, 14);
								g.setColor(Color.black);
								g.drawString(">> NEXT <<",	BracketSeeding.slotOffsetsA[RoundPointTable.positions[2][i1]] + 5+countryflagaddXAll, BracketSeeding.rowYPositions[RoundPointTable.positions[2][i1]] + 12);
								EventData.getInstance().moveAthlete(""+cat.getCategoryNumber()+pool, new Point(BracketSeeding.slotOffsetsA[RoundPointTable.positions[2][i1]], BracketSeeding.rowYPositions[RoundPointTable.positions[2][i1]]));
								
							} else {
								g.setColor(Color.yellow);
								g.fillRect(BracketSeeding.slotOffsetsA[RoundPointTable.positions[Vorname.length-1][i1]]+2, BracketSeeding.rowYPositions[RoundPointTable.positions[Vorname.length-1][i1]]+2, 148, 14);
								g.setColor(Color.black);
								g.drawString(">> NEXT <<",	BracketSeeding.slotOffsetsA[RoundPointTable.positions[Vorname.length-1][i1]] + 5+countryflagaddXAll, BracketSeeding.rowYPositions[RoundPointTable.positions[Vorname.length-1][i1]] + 12);
								EventData.getInstance().moveAthlete(""+cat.getCategoryNumber()+pool, new Point(BracketSeeding.slotOffsetsA[RoundPointTable.positions[Vorname.length-1][i1]], BracketSeeding.rowYPositions[RoundPointTable.positions[Vorname.length-1][i1]]));
							}
						} else {
							// placeholder mark
							if (anzahl == 2) {
								
								// Athletes still held in the animation state show only a
								// placeholder mark instead of their name.
								g.drawString(" X   ", BracketSeeding.slotOffsetsA[RoundPointTable.positions[2][i1]] + 5+countryflagaddXAll, BracketSeeding.rowYPositions[RoundPointTable.positions[2][i1]] + 12);
							} else {
								g.drawString(" X   ", BracketSeeding.slotOffsetsA[RoundPointTable.positions[Vorname.length-1][i1]] + 5+countryflagaddXAll, BracketSeeding.rowYPositions[RoundPointTable.positions[Vorname.length-1][i1]] + 12);
							}
						}
					} else {
						//----- normal fall drawn
						
						String wkfid="";
						// A non-blank international id is upper-cased and followed by a space, so
						// it sits between the seed prefix and the name.
						if (AppSettings.getSetDrawShowInternationalId().equals("true") ) {
						wkfid=InternationalIdLookup.lookupName(DisplayNameUtil.abbreviatedName(cat, VornameOrg[comroundrobin[i1]] + " " + NachNameOrg[comroundrobin[i1]], true));
							if (!wkfid.trim().equals("")) {
								wkfid=wkfid.toUpperCase();
								wkfid=wkfid+" ";
							}
						}					
						
						if (anzahl == 2) {
							g.drawString(SeedingHelper.getSeedPrefix(cat, seeded, VornameOrg[comroundrobin[i1]] + " " + NachNameOrg[comroundrobin[i1]]) +wkfid+ Vorname[comroundrobin[i1]] + " " + NachName[comroundrobin[i1]], BracketSeeding.slotOffsetsA[RoundPointTable.positions[2][i1]] + 5+countryflagaddXAll, BracketSeeding.rowYPositions[RoundPointTable.positions[2][i1]] + 12);
							// The flag is looked up from the original names and drawn at the slot
							// x plus 5, without the flag shift.
							FlagImages.drawFlagLeft(VornameOrg[comroundrobin[i1]] , NachNameOrg[comroundrobin[i1]] , cat,  BracketSeeding.slotOffsetsA[RoundPointTable.positions[2][i1]] + 5, BracketSeeding.rowYPositions[RoundPointTable.positions[2][i1]] + 12, VornameOrg.length, g);
							
						} else {
							g.drawString(SeedingHelper.getSeedPrefix(cat, seeded, VornameOrg[comroundrobin[i1]] + " " + NachNameOrg[comroundrobin[i1]]) +wkfid+ Vorname[comroundrobin[i1]] + " " + NachName[comroundrobin[i1]], BracketSeeding.slotOffsetsA[RoundPointTable.positions[Vorname.length - 1][i1]] + 5+countryflagaddXAll, BracketSeeding.rowYPositions[RoundPointTable.positions[Vorname.length - 1][i1]] + 12);
							FlagImages.drawFlagLeft(VornameOrg[comroundrobin[i1]] , NachNameOrg[comroundrobin[i1]] , cat,  BracketSeeding.slotOffsetsA[RoundPointTable.positions[Vorname.length - 1][i1]] + 5, BracketSeeding.rowYPositions[RoundPointTable.positions[Vorname.length - 1][i1]] + 12, VornameOrg.length, g);
							
						}
					

					}
				}

				
			} else {
				// ---- normal
				for (int i1 = 0; i1 < VornameOrg.length; i1++) {
					
					
						// In the bracket path, competitor i1 goes to the slot given by the seed
						// matrix row Vorname.length - 1. The matrix is rebuilt from pool, category
						// and seedmode for each coordinate it supplies.
						if (AppSettings.getSetDrawAnimation().equals("true") && 
								EventData.getInstance().hasAthlete(""+cat.getCategoryNumber()+pool,
										VornameOrg[i1]
												+ " "
												+ NachNameOrg[i1])) {
							// ---- draw animation

							if (EventData.getInstance().matchesAthlete(""+cat.getCategoryNumber()+pool,
											VornameOrg[i1]
													+ " "
													+ NachNameOrg[i1])) {
								// highlight as next
								g.setColor(Color.yellow);
								// The yellow highlight and "NEXT" marker here use a y offset of
								// 14, whereas the names drawn below use 12.
								g.fillRect(BracketSeeding.slotOffsetsA[BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode)[Vorname.length
												- 1][i1]] + 2,
												BracketSeeding.rowYPositions[BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode)[Vorname.length
												- 1][i1]] + 2, 148, 14);
								g.setColor(Color.black);
								g.drawString(">> NEXT <<",
										BracketSeeding.slotOffsetsA[BracketSeeding
												.buildSeedMatrixForCategory(pool, cat, seedmode)[Vorname.length
												- 1][i1]]
												+ 5+countryflagaddXAll,
										BracketSeeding.rowYPositions[BracketSeeding
												.buildSeedMatrixForCategory(pool, cat, seedmode)[Vorname.length
												- 1][i1]]
												+ 14);
								// The recorded point is the slot's top-left corner without the
								// flag shift, matching the round-robin branch.
								EventData.getInstance().moveAthlete(""+cat.getCategoryNumber()+pool,
												new Point(
														BracketSeeding.slotOffsetsA[BracketSeeding
																.buildSeedMatrixForCategory(
																		pool,
																		cat,
																		seedmode)[Vorname.length
																- 1][i1]],
														BracketSeeding.rowYPositions[BracketSeeding
																.buildSeedMatrixForCategory(
																		pool,
																		cat,
																		seedmode)[Vorname.length
																- 1][i1]]));
							} else {
								// placeholder mark
								g.drawString(
										" X   ",
										BracketSeeding.slotOffsetsA[BracketSeeding
												.buildSeedMatrixForCategory(pool,cat,seedmode)[Vorname.length
												- 1][i1]]
												+ 5+countryflagaddXAll,
										BracketSeeding.rowYPositions[BracketSeeding
												.buildSeedMatrixForCategory(pool,cat,seedmode)[Vorname.length
												- 1][i1]]
												+ 14);
							}
						} else {
							// ---- normal print
							
							String wkfid="";
							// The id lookup uses the abbreviated form of the original full name,
							// not the shortened display text.
							if (AppSettings
									.getSetDrawShowInternationalId().equals(
											"true")) {
								wkfid = InternationalIdLookup
										.lookupName(DisplayNameUtil
												.abbreviatedName(
														cat,
														VornameOrg[i1]
																+ " "
																+ NachNameOrg[i1],
														true));
								if (!wkfid.trim().equals("")) {
									wkfid = wkfid.toUpperCase();
									wkfid = wkfid + " ";
								}
							}
							
							// The drawn text is the seed prefix from the original name, then the
							// optional id, then the display Vorname and NachName joined by a
							// space.
							g.drawString(
									SeedingHelper.getSeedPrefix(cat, seeded, VornameOrg[i1] + " " + NachNameOrg[i1]) +wkfid+ Vorname[i1] + " "
											+ NachName[i1],
									BracketSeeding.slotOffsetsA[BracketSeeding
											.buildSeedMatrixForCategory(pool,cat,seedmode)[Vorname.length - 1][i1]]
											+ 5+countryflagaddXAll,
									BracketSeeding.rowYPositions[BracketSeeding
											.buildSeedMatrixForCategory(pool,cat,seedmode)[Vorname.length - 1][i1]]
											+ 12);
							FlagImages.drawFlagLeft(VornameOrg[i1] , NachNameOrg[i1] , cat,  BracketSeeding.slotOffsetsA[BracketSeeding
							            .buildSeedMatrixForCategory(pool,cat,seedmode)[Vorname.length - 1][i1]] + 5, BracketSeeding.rowYPositions[BracketSeeding
							            .buildSeedMatrixForCategory(pool,cat,seedmode)[Vorname.length - 1][i1]] + 12, VornameOrg.length, g);
							
						}
				
				}
			}
		}

	}
	
	
}
