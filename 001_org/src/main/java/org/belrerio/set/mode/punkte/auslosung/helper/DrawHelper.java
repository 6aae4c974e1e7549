/*
 * Works out the round structure of a points draw from its entry count and category name, and opens
 * a scoring window for one match. The sizing helpers share the same thresholds: up to 8 entries is
 * a single round, 9 to 19 add a FINAL of 8, and 20 or more add an R2 of half the field (rounded
 * up) followed by a FINAL of 8. The stage helpers read the " R1", " R2" and " FINAL" markers that
 * roundNames appends to names. createPointsMatch loads the category's participants and finds both
 * athletes by name. It adds stored competitor info, then builds a temporary category and
 * PointListFrame wired with coordinates, the draw record and the match id.
 */
package org.belrerio.set.mode.punkte.auslosung.helper;

import java.util.ArrayList;

import org.belrerio.set.db.category.CategoryLoader;
import org.belrerio.set.db.category.CategoryLookup;
import org.belrerio.set.db.category.MatchInfoDao;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.ParticipantLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.punkte.auslosung.PointListFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CategoryNames;
import org.belrerio.set.category.copy.CategoryCopier;
import org.belrerio.set.utils.dialog.MessageDialog;

// Round and pool helpers for the points draw (R1 / R2 / FINAL stages).
public class DrawHelper {

    /**
     * Returns 1 for every entry count; the argument is not read.
     */
    public static int poolCount(int entries) {
        return 1;
    }

    /**
     * Uses plain substring tests, so a marker also matches inside a longer token such as " R12",
     * and a null name throws NullPointerException.
     */
    public static boolean isFinalRoundName(String katname) {
        if (katname.indexOf(" R1") > -1) return true;
        if (katname.indexOf(" R2") > -1) return true;
        if (katname.indexOf(" FINAL") > -1) return true;
        if (katname.indexOf("Tie Match") > -1) return true;
        return false;
    }

    /**
     * Example: 8 entries gives 1, 9 and 19 give 2, 20 gives 3, matching the number of lists
     * roundSizes and roundNames describe plus the first round.
     */
    public static int groupCount(int entries) {
        if (entries < 9) return 1;
        if (entries > 8 && entries < 20) return 2;
        if (entries > 19) return 3;
        return 1;
    }

    /**
     * Tests R1 before R2 before FINAL, so a name holding both " R2" and " FINAL" yields 2; a name
     * with no marker counts as stage 1.
     */
    public static int stageOf(CategoryInfo cat) {
        if (cat.getCategoryName().indexOf(" R1") > -1 || cat.getCategoryName().indexOf(" R1 ") > -1) return 1;
        if (cat.getCategoryName().indexOf(" R2") > -1 || cat.getCategoryName().indexOf(" R2 ") > -1) return 2;
        if (cat.getCategoryName().indexOf(" FINAL") > -1 || cat.getCategoryName().indexOf(" FINAL ") > -1) return 3;
        return 1;
    }

    /**
     * Same rules as stageOf applied to a raw name; for example "Men FINAL " gives 3 and "Men"
     * gives 1.
     */
    public static int stageOfName(String cat) {
        if (cat.indexOf(" R1") > -1 || cat.indexOf(" R1 ") > -1) return 1;
        if (cat.indexOf(" R2") > -1 || cat.indexOf(" R2 ") > -1) return 2;
        if (cat.indexOf(" FINAL") > -1 || cat.indexOf(" FINAL ") > -1) return 3;
        return 1;
    }

    /**
     * The gold test needs a space after "Medal", while the bronze tests need the match number; any
     * other name yields an empty suffix.
     */
    public static String medalMatchSuffix(String cat) {
        if (cat.indexOf(" Gold Medal ") > -1) return " Gold-Match";
        if (cat.indexOf(" Bronze Medal Match 1") > -1) return " Bronze-Match-1";
        if (cat.indexOf(" Bronze Medal Match 2") > -1) return " Bronze-Match-2";
        return "";
    }

    public static int findGroupNumber(int pool, String katname) {
        for (int i = 16; i > 0; --i) {
            // The loop tries i from 16 downward and stops at the first hit, so a name holding
            // "-G12" gives 12 rather than 1. If no -G1 to -G16 is found, the given pool is
            // returned.
            if (katname.indexOf("-G" + i) <= -1) continue;
            return i;
        }
        return pool;
    }

    /**
     * Lists the rounds after the first, in play order, aligned index by index with roundSizes:
     * 9–19 entries give one FINAL name, 20 or more give R2 then FINAL, and up to 8 give an empty
     * list. The trailing space keeps stageOfName's " FINAL " tests true.
     */
    public static ArrayList<String> roundNames(String katname, int entries) {
        ArrayList<String> names = new ArrayList<>();
        if (entries > 8 && entries < 20) {
            names.add(katname + " FINAL ");
        }
        if (entries > 19) {
            names.add(katname + " R2 ");
            names.add(katname + " FINAL ");
        }
        return names;
    }

    /**
     * The katname argument is not read. Example: 25 entries gives 25/2 = 12, bumped to 13 because
     * 25 is odd, so the list is [13, 8].
     */
    public static ArrayList<Integer> roundSizes(String katname, int entries) {
        ArrayList<Integer> names = new ArrayList<>();
        if (entries > 8 && entries < 20) {
            names.add(8);
        }
        if (entries > 19) {
            int roundtwoentries = entries / 2;
            if (entries % 2 == 1) {
                ++roundtwoentries;
            }
            names.add(roundtwoentries);
            names.add(8);
        }
        return names;
    }

    /**
     * Returns " R2 " for round 1 or below and "" from round 2 on; pool and entries are not read.
     */
    public static String secondRoundSuffix(int pool, int round, int entries) {
        if (round < 2) {
            return " R2 ";
        }
        return "";
    }

    // Three slot values for the given round, depending on the number of entries.
    public static ArrayList<Integer> roundSlots(int pool, int round, int entries) {
        ArrayList<Integer> results = new ArrayList();
        if (entries <= 8) {
            results.add(1);
            results.add(1);
            results.add(1);
        } else {
            // For 9–19 entries, a round below 1 leaves the list empty.
            if (entries > 8 && entries < 20) {
                if (round == 1) {
                    results.add(9);
                    results.add(9);
                    results.add(1);
                }
                if (round > 1) {
                    results.add(1);
                    results.add(1);
                    results.add(1);
                }
            }
            if (entries > 19) {
                if (round == 1) {
                    // Half the field rounded up, plus one; e.g. 25 entries gives 13, so the first
                    // two values are 14 and 14.
                    int tocount = 0;
                    if (entries % 2 == 0) {
                        tocount = entries / 2;
                    } else {
                        tocount = (entries + 1) / 2;
                    }
                    results.add(tocount + 1);
                    results.add(tocount + 1);
                    results.add(1);
                }
                if (round == 2) {
                    results.add(9);
                    results.add(9);
                    results.add(1);
                }
                // With 20 or more entries, a round outside 1 to 3 returns an empty list.
                if (round == 3) {
                    results.add(1);
                    results.add(1);
                    results.add(1);
                }
            }
        }
        return results;
    }

    public static void createPointsMatch(Athlete ath1, Athlete ath2, CategoryInfo cat, ScoreListener drawrecord, int ath1x, int ath1y, int ath2x, int ath2y, int tarx, int tary, String matchid, String katared, String katablue) {
        // Nothing happens unless both athletes carry a positive registration number.
        if (ath1.getRegistrationNumber() > 0 && ath2.getRegistrationNumber() > 0) {
            CategoryLoader.loadCategory(cat.getCategoryNumber());
            int pool = MatchIdCodec.parsePoolId(matchid);
            // Integer division pairs secondary pools: 1 and 2 give match 1, 3 and 4 give match 2,
            // so the name reads "<category> - <pool word> <pool> - Match <n>".
            String match = "" + (MatchIdCodec.parseSecondaryPool(matchid) + 1) / 2;
            String catnewname = cat.getCategoryName() + " - " + Translator.translate("general.pool") + " " + pool + " - Match " + match;
            String format = DrawOptionFormatter.currentDrawOption();
            String preorder = "";
            String sort = "ASC";
            CategoryNames nomcat = ParticipantLoader.loadParticipants(cat, format, false, false, sort, preorder);
            int i;
            String[] Vornamenew = new String[2];
            String[] NachNamenew = new String[2];
            String[] Vereinnew = new String[2];
            String[] sothersnew = new String[2];
            int athletesfound = 0;
            // Team categories ("t") compare only the first-name column with the athlete name,
            // while individual ones compare first and last name joined by a space. Each loop stops
            // at its first hit, so a duplicate name takes the earliest entry.
            if (cat.getTeam().equals("t")) {
                for (i = 0; i < nomcat.getFirstNames().length; ++i) {
                    if (!nomcat.getFirstNames()[i].equals(ath1.getName())) continue;
                    Vornamenew[0] = nomcat.getFirstNames()[i];
                    NachNamenew[0] = nomcat.getLastNames()[i];
                    Vereinnew[0] = nomcat.getClubs()[i];
                    ++athletesfound;
                    break;
                }
                for (i = 0; i < nomcat.getFirstNames().length; ++i) {
                    if (!nomcat.getFirstNames()[i].equals(ath2.getName())) continue;
                    Vornamenew[1] = nomcat.getFirstNames()[i];
                    NachNamenew[1] = nomcat.getLastNames()[i];
                    Vereinnew[1] = nomcat.getClubs()[i];
                    ++athletesfound;
                    break;
                }
            } else {
                for (i = 0; i < nomcat.getFirstNames().length; ++i) {
                    if (!(nomcat.getFirstNames()[i] + " " + nomcat.getLastNames()[i]).equals(ath1.getName())) continue;
                    Vornamenew[0] = nomcat.getFirstNames()[i];
                    NachNamenew[0] = nomcat.getLastNames()[i];
                    Vereinnew[0] = nomcat.getClubs()[i];
                    ++athletesfound;
                    break;
                }
                for (i = 0; i < nomcat.getFirstNames().length; ++i) {
                    if (!(nomcat.getFirstNames()[i] + " " + nomcat.getLastNames()[i]).equals(ath2.getName())) continue;
                    Vornamenew[1] = nomcat.getFirstNames()[i];
                    NachNamenew[1] = nomcat.getLastNames()[i];
                    Vereinnew[1] = nomcat.getClubs()[i];
                    ++athletesfound;
                    break;
                }
            }
            try {
                // Appends a club suffix, chosen by the current draw option, to each last name; if
                // this throws, the trace is printed and names already changed keep their suffix.
                for (i = 0; i < NachNamenew.length; ++i) {
                    NachNamenew[i] = NachNamenew[i] + DrawOptionFormatter.clubOptionSuffix(format, Vereinnew[i]);
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                MatchData mrb = MatchInfoDao.loadMatchInfo(matchid);
                // Only the first period is read: competitor key 1 fills slot 0 and key 2 fills
                // slot 1. Empty info, a different stored id or any exception leave that slot null.
                if (mrb.getMatchId().equals(matchid) && mrb.getPeriods().size() > 0 && mrb.getPeriods().get(0).getCompetitors().size() > 0) {
                    if (mrb.getPeriods().get(0).getCompetitors().containsKey(1) && !mrb.getPeriods().get(0).getCompetitors().get(1).getInfo().equals("")) {
                        sothersnew[0] = mrb.getPeriods().get(0).getCompetitors().get(1).getInfo();
                    }
                    if (mrb.getPeriods().get(0).getCompetitors().containsKey(2) && !mrb.getPeriods().get(0).getCompetitors().get(2).getInfo().equals("")) {
                        sothersnew[1] = mrb.getPeriods().get(0).getCompetitors().get(2).getInfo();
                    }
                }
            }
            catch (Exception exception) {
                // without stored match info the extra competitor data stays empty
            }
            // Both athletes must be found; otherwise the error dialog below is shown and no frame
            // is built.
            if (athletesfound == 2) {
                CategoryInfo catnew = new CategoryInfo();
                // A category already saved under the new name is reused; if none exists, cat is
                // copied under that name.
                if (!CategoryCopier.hasCategoryNamed(catnewname)) {
                    CategoryCopier.copyCategorySaved(cat, catnew, catnewname);
                } else {
                    catnew = CategoryLookup.findByName(catnewname);
                }
                // On both paths the number is reset to 0 and the temp flag set, so the window
                // treats the category as temporary.
                catnew.setCategoryNumber(0);
                catnew.setTempCategory(true);
                PointListFrame pt = new PointListFrame(catnew, 1, Vornamenew, NachNamenew, null, 1, true, sothersnew, true, cat);
                pt.setTemporary(true);
                // The frame keeps both athletes' and the target's coordinates, the draw record and
                // the match id so its result can be tied back to this match.
                pt.setAthlete1X(ath1x);
                pt.setAthlete2X(ath2x);
                pt.setAthlete1Y(ath1y);
                pt.setAthlete2Y(ath2y);
                pt.setTargetX(tarx);
                pt.setTargetY(tary);
                pt.setDrawRecord(drawrecord);
                pt.setMatchIdentifier(matchid);
            } else {
                new MessageDialog("Error getting Athletes/Teams data!");
            }
        }
    }
}
