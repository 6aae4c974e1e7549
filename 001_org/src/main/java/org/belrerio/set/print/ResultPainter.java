/*
 * Paints draw-sheet entries together with optional extras switched on by AppSettings flags: an
 * international id prefix, competitor number, score, kata name, win type and country flag. Names
 * in trost1 are placed through positionsE and getSlotOffsets, and names in trost2 through
 * positionsF and getSlotOffsetsAlt, with both offset tables chosen by the event's draw mode.
 * Per-slot extras are read from the points, katas and wintype maps under the slot number plus "+1"
 * for the first map or "+2" for the second. Slot 99 is skipped by both loops and is painted at
 * fixed coordinates only in draw mode 7. formatName and shortenKata shape the text that gets
 * drawn.
 */
package org.belrerio.set.print;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.Positions;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.intl.InternationalIdLookup;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.TeamNameParts;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.NumberFormatter2;

public class ResultPainter {

    /**
     * Keys below 99 must index the position and offset arrays, or the access throws and painting
     * stops. points, katas and wintype may each be null, which turns that extra off, while trost1,
     * trost2 and catevent are always dereferenced.
     */
    public static void paintResults(Graphics graphics, HashMap<Integer, String> trost1,
                     HashMap<Integer, String> trost2
            , String fonttype, ArrayList<String> delcomp, CategoryInfo cat, HashMap<String, Integer> points, HashMap<String, String> katas
                                    , HashMap<String, String> wintype
                                    , CompetitionSettings catevent
                                    , ArrayList<String> delcompAdmin) {

        int fontsize = 11;
        try {
            fontsize = Integer.parseInt(AppSettings.getDrawTableFontSize());
        } catch (NumberFormatException e) {
            fontsize = 11;
        }
        Font font3 = new Font(fonttype, Font.BOLD, fontsize);
        // Kata names always use an 8-point bold face, whatever size the setting gives.
        Font fontkata = new Font(fonttype, Font.BOLD, 8);


        graphics.setFont(font3);
        graphics.setColor(Color.black);
        try {
            ((Graphics2D) graphics).setStroke(new BasicStroke(2.0f));
        } catch (Exception e) {
        }

        // With flags shown, every name moves 24 pixels right, leaving room for the flag image
        // drawn at the slot's left edge plus 1.
        int countryflagaddXAll = 0;
        if (AppSettings.getDrawShowFlags().equals("true")) {
            countryflagaddXAll = 24;
        }
        Iterator it = trost1.keySet().iterator();
        while (it.hasNext()) {
            int key = (Integer) it.next();
            // Key 99 is left out here and handled after both loops.
            if (key < 99) {
                String wkfid = "";
                // A non-blank id is upper-cased, followed by a space and put before the name, so
                // "abc" turns into "ABC " plus the name; a blank id leaves only the name.
                if (AppSettings.getSetDrawShowInternationalId().equals("true")) {
                    wkfid = InternationalIdLookup.lookupName(DisplayNameUtil.abbreviatedName(cat, trost1.get(key), true));
                    if (!wkfid.trim().equals("")) {
                        wkfid = wkfid.toUpperCase();
                        wkfid = wkfid + " ";
                    }
                }

                // The drawn text goes through formatName, but every lookup below uses the
                // abbreviated form of the raw map value instead.
                graphics.drawString( wkfid + formatName(trost1.get(key),cat),
                        Positions.positionsE[key] + 5+countryflagaddXAll,
                        Positions.getSlotOffsets(catevent.getDrawMode())[key] + 12);

                if (delcomp.contains(DisplayNameUtil.abbreviatedName(cat, trost1.get(key), true))) {
                    // The line ends at positionsE + 100, 100 pixels past the slot's left edge.
                    graphics.drawLine(Positions.positionsE[key],
                            Positions.getSlotOffsets(catevent.getDrawMode())[key] + 8,  Positions.positionsE[key] + 100,
                            Positions.getSlotOffsets(catevent.getDrawMode())[key] + 8);
                }

                // An admin-listed entry is crossed by two diagonals spanning y to y + 16 across
                // the same 100-pixel width as the strike.
                if (delcompAdmin.contains(DisplayNameUtil.abbreviatedName(cat, trost1.get(key), true))) {
                    graphics.drawLine(Positions.positionsE[key],
                            Positions.getSlotOffsets(catevent.getDrawMode())[key],  Positions.positionsE[key] + 100,
                            Positions.getSlotOffsets(catevent.getDrawMode())[key] + 16);
                    graphics.drawLine(Positions.positionsE[key],
                            Positions.getSlotOffsets(catevent.getDrawMode())[key] + 16,
                            Positions.positionsE[key] + 100, Positions.getSlotOffsets(catevent.getDrawMode())[key]);
                }

                // Numbers are left out for categories whose team flag is "t"; otherwise they are
                // drawn at y + 28, below the name.
                if (!cat.getTeam().equals("t") && AppSettings.getShowCompNumbers().equals("true")) {
                    graphics.drawString( CompetitorNumberCache.lookupNumber(DisplayNameUtil.abbreviatedName(cat, trost1.get(key), true)),
                            Positions.positionsE[key] + 10,
                            Positions.getSlotOffsets(catevent.getDrawMode())[key] + 8 + 20);
                }

                // First-map scores are stored under "<slot>+1", so slot 3 reads the points key
                // "3+1".
                if (AppSettings.getShowPointsOnDraws().equals("true")
                        && points != null && points.containsKey(key + "+1")) {

                    // Worked cases for four characters: 1234 under taekwondo WT becomes "1.234"
                    // before padWithZeros(…, 5) is applied, and under any other sport it becomes
                    // "12.34". Values of any other length are drawn unchanged.
                    String pointsstr = "" + String.valueOf(points.get(key + "+1"));
					// An exception here is swallowed, and whatever pointsstr holds at that moment
					// is drawn.
					try {
						// insert the decimal point into four-digit scores
						if (pointsstr.length() == 4) {
							if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_WT) {
								pointsstr = pointsstr.substring(0, 1) + "." + pointsstr.substring(1, pointsstr.length());
								pointsstr = NumberFormatter2.padWithZeros(pointsstr, 5);
							} else {
								pointsstr = pointsstr.substring(0, 2) + "." + pointsstr.substring(2, pointsstr.length());
							}
						}
					} catch (Exception ex) {
					}

                    graphics.drawString(pointsstr,
                            Positions.positionsE[key] + 97,
                            Positions.getSlotOffsets(catevent.getDrawMode())[key] + 8 + 18);
                }

                if (AppSettings.getShowKataOnDraws().equals("true")
                        && katas != null && katas.containsKey(key + "+1")) {
                    // The font switches only for the kata text and is restored straight after, so
                    // later names and numbers keep the main font.
                    graphics.setFont(fontkata);
                    // Kata text starts 35 pixels into the slot and shares the score's baseline at
                    // y + 26.
                    graphics.drawString( shortenKata( "" + katas.get(key + "+1")),
                            Positions.positionsE[key] +35,
                            Positions.getSlotOffsets(catevent.getDrawMode())[key] + 8 + 18);
                    graphics.setFont(font3);
                }

                if (AppSettings.getSetShowWinTypeOnDraws().equals("true")
                        && wintype != null && wintype.containsKey(key + "+1")) {
                    // Win type is drawn at the slot's top y, above the name's baseline at y + 12.
                    graphics.drawString( "" + wintype.get(key + "+1"),
                            Positions.positionsE[key] +57,Positions.getSlotOffsets(catevent.getDrawMode())[key]);
                }
                // Flags are looked up by country: athletes through athleteCountry, and team
                // categories through teamCountry with the category. A null image is skipped, and
                // any exception is ignored so that the remaining slots still paint.
                if (AppSettings.getDrawShowFlags().equals("true")) {
                    try {
                        Image img = null;
                        if (!cat.getTeam().equals("t")) {
                            img = MainFrame.getCompFlagsImg().get(
                                    FlagImageLoader.athleteCountry(DisplayNameUtil.abbreviatedName(cat, trost1.get(key), true)));
                        } else {
                            img = MainFrame.getCompFlagsImg().get(
                                    FlagImageLoader.teamCountry(DisplayNameUtil.abbreviatedName(cat, trost1.get(key), true) , cat));
                        }
                        if (img != null) {
                            graphics.drawImage(img, Positions.positionsE[key]+1 , Positions.getSlotOffsets(catevent.getDrawMode())[key]+1, null);
                        }
                    } catch (Exception e) {
                        // do nothing, prob. not existing
                    }
                }
            }
        }
        // This pass mirrors the first one but uses positionsF, getSlotOffsetsAlt and the "+2"
        // suffix for every extra.
        it = trost2.keySet().iterator();
        while (it.hasNext()) {
            int key = (Integer) it.next();
            if (key < 99) {
                String wkfid = "";
                if (AppSettings.getSetDrawShowInternationalId().equals("true")) {
                    wkfid = InternationalIdLookup.lookupName(DisplayNameUtil.abbreviatedName(cat, trost2.get(key), true));
                    if (!wkfid.trim().equals("")) {
                        wkfid = wkfid.toUpperCase();
                        wkfid = wkfid + " ";
                    }
                }

                graphics.drawString( wkfid + formatName(trost2.get(key),cat),
                        Positions.positionsF[key] + 5 +countryflagaddXAll,
                        Positions.getSlotOffsetsAlt(catevent.getDrawMode())[key] + 12);

                if (delcomp.contains(DisplayNameUtil.abbreviatedName(cat, trost2.get(key), true))) {
                    graphics.drawLine(Positions.positionsF[key],
                            Positions.getSlotOffsetsAlt(catevent.getDrawMode())[key] + 8,  Positions.positionsF[key] + 100,
                            Positions.getSlotOffsetsAlt(catevent.getDrawMode())[key] + 8);
                }


                if (delcompAdmin.contains(DisplayNameUtil.abbreviatedName(cat, trost2.get(key), true))) {
                    graphics.drawLine(Positions.positionsF[key],
                            Positions.getSlotOffsetsAlt(catevent.getDrawMode())[key],  Positions.positionsF[key] + 100,
                            Positions.getSlotOffsetsAlt(catevent.getDrawMode())[key] + 16);
                    graphics.drawLine(Positions.positionsF[key],
                            Positions.getSlotOffsetsAlt(catevent.getDrawMode())[key] + 16,
                            Positions.positionsF[key] + 100,
                            Positions.getSlotOffsetsAlt(catevent.getDrawMode())[key]);
                }
                if (!cat.getTeam().equals("t") && AppSettings.getShowCompNumbers().equals("true")) {
                    graphics.drawString( CompetitorNumberCache.lookupNumber(DisplayNameUtil.abbreviatedName(cat, trost2.get(key), true)),
                            Positions.positionsF[key] + 10,
                            Positions.getSlotOffsetsAlt(catevent.getDrawMode())[key] + 8 + 20);
                }

                if (AppSettings.getShowPointsOnDraws().equals("true")
                        && points != null && points.containsKey(key + "+2")) {

                    // The same four-character reshaping as the first pass applies here, with the
                    // same exception handling.
                    String pointsstr = "" + String.valueOf(points.get(key + "+2"));

					try {
						if (pointsstr.length() == 4) {
							if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_WT) {
								pointsstr = pointsstr.substring(0, 1) + "." + pointsstr.substring(1, pointsstr.length());
								pointsstr = NumberFormatter2.padWithZeros(pointsstr, 5);
							} else {
								pointsstr = pointsstr.substring(0, 2) + "." + pointsstr.substring(2, pointsstr.length());
							}
						}
					} catch (Exception ex) {
					}

                    graphics.drawString(pointsstr, Positions.positionsF[key] + 97,
                            Positions.getSlotOffsetsAlt(catevent.getDrawMode())[key] + 8 + 18);
                }

                if (AppSettings.getShowKataOnDraws().equals("true")
                        && katas != null && katas.containsKey(key + "+2")) {
                    graphics.setFont(fontkata);
                    graphics.drawString( shortenKata("" + katas.get(key + "+2")),Positions.positionsF[key] + 35,
                            Positions.getSlotOffsetsAlt(catevent.getDrawMode())[key] + 8 + 18);
                    graphics.setFont(font3);
                }
                if (AppSettings.getSetShowWinTypeOnDraws().equals("true")
                        && wintype != null && wintype.containsKey(key + "+2")) {
                    graphics.drawString( "" + wintype.get(key + "+2"),Positions.positionsF[key] +57,
                            Positions.getSlotOffsetsAlt(catevent.getDrawMode())[key]);
                }
                if (AppSettings.getDrawShowFlags().equals("true")) {
                    try {
                        Image img = null;
                        if (!cat.getTeam().equals("t")) {
                            img = MainFrame.getCompFlagsImg().get(
                                    FlagImageLoader.athleteCountry(DisplayNameUtil.abbreviatedName(cat, trost2.get(key), true)));
                        } else {
                            img = MainFrame.getCompFlagsImg().get(
                                    FlagImageLoader.teamCountry(DisplayNameUtil.abbreviatedName(cat, trost2.get(key), true), cat));
                        }
                        if (img != null) {
                            graphics.drawImage(img, Positions.positionsF[key]+1
                                    , Positions.getSlotOffsetsAlt(catevent.getDrawMode())[key]+1
                                    , null);
                        }
                    } catch (Exception e) {
                        // do nothing, prob. not existing
                    }
                }
            }
        }
        // Only draw mode 7 paints slot 99, and only from trost1, at fixed pixel coordinates
        // instead of through the Positions tables; a key of 99 in trost2 is never drawn.
        if (catevent.getDrawMode() == 7) {
            if (trost1.containsKey(99)) {
                int key = 99;
                String wkfid = "";
                if (AppSettings.getSetDrawShowInternationalId().equals("true")) {
                    wkfid = InternationalIdLookup.lookupName(DisplayNameUtil.abbreviatedName(cat, trost1.get(key), true));
                    if (!wkfid.trim().equals("")) {
                        wkfid = wkfid.toUpperCase();
                        wkfid = wkfid + " ";
                    }
                }

                // These coordinates follow the slot-table geometry with a top y of 368: the
                // baseline is 380 (368 + 12), the strike 376 (+ 8) and the X spans 368 to 384, all
                // from x 810 to 910.
                graphics.drawString(wkfid + formatName(trost1.get(key),cat), 815+countryflagaddXAll, 380);
                if (delcomp.contains(DisplayNameUtil.abbreviatedName(cat, trost1.get(key), true))) {
                    graphics.drawLine(810, 376, 910, 376);
                }
                if (delcompAdmin.contains(DisplayNameUtil.abbreviatedName(cat, trost1.get(key), true))) {
                    graphics.drawLine(810, 368, 910, 384);
                    graphics.drawLine(810, 384, 910, 368);
                }
                if (!cat.getTeam().equals("t") && AppSettings.getShowCompNumbers().equals("true")) {
                    // 396 is 368 + 28, the same number offset that the loops use.
                    graphics.drawString( CompetitorNumberCache.lookupNumber(DisplayNameUtil.abbreviatedName(cat, trost1.get(key), true)), 820, 396);
                }
                // Extras for this slot are read under "99+2", the second-map suffix, even though
                // the name comes from trost1.
                if (AppSettings.getShowPointsOnDraws().equals("true")
                        && points != null && points.containsKey(key + "+2")) {

                    String pointsstr = "" + String.valueOf(points.get(key + "+2"));

					try {
						if (pointsstr.length() == 4) {
							if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_WT) {
								pointsstr = pointsstr.substring(0, 1) + "." + pointsstr.substring(1, pointsstr.length());
								pointsstr = NumberFormatter2.padWithZeros(pointsstr, 5);
							} else {
								pointsstr = pointsstr.substring(0, 2) + "." + pointsstr.substring(2, pointsstr.length());
							}
						}
					} catch (Exception ex) {
					}

                    // The score at 394 matches the loops' y + 26 baseline, and the kata below
                    // shares it.
                    graphics.drawString(pointsstr, 907, 394);
                }

                if (AppSettings.getShowKataOnDraws().equals("true")
                        && katas != null && katas.containsKey(key + "+2")) {
                    graphics.setFont(fontkata);
                    graphics.drawString(shortenKata("" + katas.get(key + "+2")),845, 394);
                    graphics.setFont(font3);
                }

                if (AppSettings.getSetShowWinTypeOnDraws().equals("true")
                        && wintype != null && wintype.containsKey(key + "+2")) {
                    graphics.drawString( "" + wintype.get(key + "+2"),867, 368);
                }
                if (AppSettings.getDrawShowFlags().equals("true")) {
                    try {
                        Image img = null;
                        if (!cat.getTeam().equals("t")) {
                            img = MainFrame.getCompFlagsImg().get(
                                    FlagImageLoader.athleteCountry(DisplayNameUtil.abbreviatedName(cat, trost1.get(key), true)));
                        } else {
                            img = MainFrame.getCompFlagsImg().get(
                                    FlagImageLoader.teamCountry(DisplayNameUtil.abbreviatedName(cat, trost1.get(key), true), cat));
                        }
                        if (img != null) {
                            // The flag sits at 811, 369, one pixel inside the slot's corner, like
                            // the loop flags.
                            graphics.drawImage(img, 811, 369, null);
                        }
                    } catch (Exception e) {
                        // do nothing, prob. not existing
                    }
                }
            }
        }
        // Restoring width 1 keeps the 2-pixel stroke from carrying into later drawing.
        try {
            ((Graphics2D) graphics).setStroke(new BasicStroke(1.0f));
        } catch (Exception e) {
        }
    }
    /**
     * Builds the display text in stages: optional first-name shortening, cleanSpacedName (applied
     * in every case), optional removal of parentheses for team names, then truncation to the
     * configured length.
     */
    public static String formatName(String name,CategoryInfo cat){

        // shorten the first name, keeping the club part
        try {
            // If abbreviation or shortening throws, name keeps its value from before this block
            // and formatting continues.
            if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
                // split off the club part
                String namewithoutclub = DisplayNameUtil.abbreviatedName(cat, name, true);
                // The club part is whatever remains once the abbreviated name is removed from the
                // full string; when nothing remains, club is empty and the rebuilt name ends in a
                // space.
                String club = name.replace(namewithoutclub, "").trim();
                namewithoutclub = Athlete.formatSurnameInitial(namewithoutclub);
                name = namewithoutclub + " " + club;
            }
        } catch (Exception e) {
            // we could not determine it and continue to format
        }
        if (AppSettings.getDrawsHideBrackets().equals("true")) {
            name = NameCleaner.cleanSpacedName(name);
        } else {
            name = NameCleaner.cleanSpacedName(name);
        }
        // Parentheses are stripped only when hiding is enabled and the category's team flag is
        // "t".
        if (AppSettings.getTeamHideNames().equals("true") && cat.getTeam().equals("t")) {
            name = TeamNameParts.withoutParenthesis(name);
        }
        // cut name if parameter is set
        if (!AppSettings.getDrawsNameLength().equals("0")) {
            try {
                // With a setting of "10", a 14-character name keeps its first 10 characters; "0"
                // skips this step, and a non-numeric value leaves the name uncut.
                int maxlength = Integer.parseInt(AppSettings.getDrawsNameLength());
                if (name.length() > maxlength) {
                    name = name.substring(0, maxlength);
                }
            } catch (NumberFormatException e) {
                // keep name, we don´t shorten
            }
        }
        return name;
    }
    /**
     * Kata text longer than 13 characters is cut to its first 13 and given a trailing ".", so a
     * 20-character name is drawn as 14 characters; anything of 13 or fewer passes through
     * unchanged.
     */
    public static String shortenKata(String kata){
        if (kata.length()>13){
            return kata.substring(0,13)+".";
        }
        return kata;
    }
}
