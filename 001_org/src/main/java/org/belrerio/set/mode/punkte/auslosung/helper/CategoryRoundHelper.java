/*
 * Static helpers that work out the round structure of a points-draw competition from a category
 * name and an entry count, and that build the next semi-final and final categories from pool
 * results. The name helpers scan the name for markers such as " R1" to " R5", "-G" and "-SF"
 * numbers, age tokens like "U12" and the levels "WORLD" and "ADVANCED"; where several markers
 * could match, the order of the checks decides. buildRoundNames and buildRoundSizes are built in
 * parallel, so index i of one list belongs to index i of the other. generateSemiFinals collects
 * each participant's best positive pool score, ranks the participants and splits them into WORLD
 * and ADVANCED groups. It passes each group to createRoundCategory, which creates or reuses a
 * category, moves the registrations, seeds them in list order and opens a points draw frame.
 */
package org.belrerio.set.mode.punkte.auslosung.helper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.stream.Collectors;

import org.belrerio.set.config.DrawModes;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.ParticipantLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.punkte.auslosung.PoolPointsDrawFrame;
import org.belrerio.set.mode.punkte.auslosung.export.DrawFactory;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CategoryNames;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.category.copy.CategoryCopier;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * utility methods
 *
 */
public class CategoryRoundHelper {
    /**
     * Public, mutable and shared by every caller; 5 is also the starting value that qualifierCount
     * uses.
     */
    public static int defaultSize = 5;

    // Number of Rounds for entries
    public static int roundsFor(int entries) {

        // Gives 1 for any entries value, including zero or negative counts.
        return 1;
    }

    /**
     * True when the name holds a round marker " R1" to " R5" or one of the three match titles; for
     * example "Duo U16 WORLD R4-BM" gives true and "Duo Adults" gives false. The match is
     * case-sensitive, unlike the age checks elsewhere in this class.
     */
    public static boolean isKnockoutCategory(String catname) {

        boolean level = false;

        // A name holding " R1" also holds " R1-", so each plain check covers its dashed form; the
        // chain stops at the first hit.
        if (catname.indexOf(" R1-") > -1)
            level = true;
        else if (catname.indexOf(" R1") > -1)
            level = true;
        else if (catname.indexOf(" R2-") > -1)
            level = true;
        else if (catname.indexOf(" R2") > -1)
            level = true;
        else if (catname.indexOf(" R3-") > -1)
            level = true;
        else if (catname.indexOf(" R3") > -1)
            level = true;
        else if (catname.indexOf(" R4-") > -1)
            level = true;
        else if (catname.indexOf(" R4") > -1)
            level = true;
        else if (catname.indexOf(" R5-") > -1)
            level = true;
        else if (catname.indexOf(" R5") > -1)
            level = true;
        else if (catname.indexOf("Gold Medal Match") > -1)
            level = true;
        else if (catname.indexOf("Bronze Medal Match") > -1)
            level = true;
        else if (catname.indexOf("Tie Match") > -1)
            level = true;

        return level;
    }

    // number of places per group
    public static int qualifierCount(int entries, String catname) {

        // Starts from 5; this value is kept for 3 or more entries unless an age token lowers it.
        int size = 5;

        // The entry count is checked before the name, so 2 entries give 2 in any category, and so
        // do 0, 1 or negative counts.
        if (entries < 3) {
            size = 2; // exakt 2 bei 2 Meldungen
        } else if (catname.toUpperCase().indexOf("U10") > -1 || catname.toUpperCase().indexOf("U9") > -1
                || catname.toUpperCase().indexOf("U8") > -1)
            size = 2;
        else if (catname.toUpperCase().indexOf("U12") > -1)
            size = 2;
        return size;
    }

    // returns the Round a category belongs to
    public static int roundOf(CategoryInfo cat) {
        // Defaults to 1, so a name without any round marker cannot be told apart from an explicit
        // R1.
        int round = 1;
        // The first marker found wins in the order R1 to R5, so "X WORLD R4-SF2" gives 4, and a
        // name holding both " R1" and " R2" gives 1.
        if (cat.getName().indexOf(" R1-") > -1)
            round = 1;
        else if (cat.getName().indexOf(" R1") > -1)
            round = 1;
        else if (cat.getName().indexOf(" R2-") > -1)
            round = 2;
        else if (cat.getName().indexOf(" R2") > -1)
            round = 2;
        else if (cat.getName().indexOf(" R3-") > -1)
            round = 3;
        else if (cat.getName().indexOf(" R3") > -1)
            round = 3;
        else if (cat.getName().indexOf(" R4-") > -1)
            round = 4;
        else if (cat.getName().indexOf(" R4") > -1)
            round = 4;
        else if (cat.getName().indexOf(" R5-") > -1)
            round = 5;
        else if (cat.getName().indexOf(" R5") > -1)
            round = 5;
        return round;
    }

    // returns the Round a category belongs to
    public static int roundNumberOf(String cat) {
        // Same lookup as roundOf, but it takes the name string directly; "X WORLD R2-G1" gives 2,
        // and a name without any marker gives 1.
        int round = 1;
        if (cat.indexOf(" R1-") > -1)
            round = 1;
        else if (cat.indexOf(" R1") > -1)
            round = 1;
        else if (cat.indexOf(" R2-") > -1)
            round = 2;
        else if (cat.indexOf(" R2") > -1)
            round = 2;
        else if (cat.indexOf(" R3-") > -1)
            round = 3;
        else if (cat.indexOf(" R3") > -1)
            round = 3;
        else if (cat.indexOf(" R4-") > -1)
            round = 4;
        else if (cat.indexOf(" R4") > -1)
            round = 4;
        else if (cat.indexOf(" R5-") > -1)
            round = 5;
        else if (cat.indexOf(" R5") > -1)
            round = 5;
        return round;
    }

    // returns the pool
    public static int parsePoolNumber(int pool, String catname) {
        // Tries k = 99 down to 1 and takes the first k whose "-G" or "-SF" marker occurs, so
        // "-G12" gives 12 rather than 1. If no marker is found, the pool passed in is returned.
        // For example, "X WORLD R4-SF2" gives 2.
        for (int k = 99; k > 0; k--) {
            if (catname.indexOf("-G" + k) > -1) {
                pool = k;
                break;
            } else if (catname.indexOf("-SF" + k) > -1) {
                pool = k;
                break;
            }
        }
        // Returns the caller's value unchanged when no "-G" or "-SF" number from 1 to 99 appears
        // in the name.
        return pool;
    }

    // Rundenbezeichnungen
    public static ArrayList<String> buildRoundNames(String catname, int entries) {

        // Set by any age branch; only when it stays false does the entry-count table for the other
        // categories apply.
        boolean foundage = false;
        ArrayList<String> names = new ArrayList<String>();
        // The age checks are separate ifs, not else-ifs, so a name matching several age tokens
        // collects the names of each matching branch.
        if (catname.toUpperCase().indexOf("U10") > -1 || catname.toUpperCase().indexOf("U9") > -1
                || catname.toUpperCase().indexOf("U8") > -1 || catname.toUpperCase().indexOf("U7") > -1
                || catname.toUpperCase().indexOf("U6") > -1) {
            foundage = true;
            // For U10 and younger, and likewise for U12, exactly one round name is produced,
            // whatever the entry count.
            names.add(catname + " " + "WORLD" + " " + "R2-G1");
        }
        if (catname.toUpperCase().indexOf("U12") > -1) {
            foundage = true;
            names.add(catname + " " + "WORLD" + " " + "R2-G1");
        }
        // U14 and U16 produce nothing for fewer than 2 entries, a group plus final for exactly 2,
        // and a group, bronze and final for more.
        if (catname.toUpperCase().indexOf("U14") > -1 || catname.toUpperCase().indexOf("U16") > -1) {
            foundage = true;
            if (entries == 2) {
                names.add(catname + " " + "WORLD" + " " + "R2-G1");
                names.add(catname + " " + "WORLD" + " " + "R5-F");
            }
            if (entries > 2) {
                names.add(catname + " " + "WORLD" + " " + "R2-G1");
                names.add(catname + " " + "WORLD" + " " + "R4-BM");
                names.add(catname + " " + "WORLD" + " " + "R5-F");
            }
        }
        // With 0 or 1 entries and no age token, none of the branches below applies and an empty
        // list is returned.
        if (!foundage) {

            // For names without any age token, the list grows with the entry count: 2 give only
            // the final, 3 or 4 give three rounds, 5 or 6 give five, 7 or 8 add an ADVANCED final,
            // and 9 or more add ADVANCED semi-finals. For example "Duo Adults" with 6 entries
            // gives WORLD R2-G1, R3-G1, R4-SF1, R4-SF2 and R5-F.
            if (entries == 2) {
                names.add(catname + " " + "WORLD" + " " + "R5-F");
            }
            if (entries == 3 || entries == 4) {
                names.add(catname + " " + "WORLD" + " " + "R2-G1");
                names.add(catname + " " + "WORLD" + " " + "R3-G1");
                names.add(catname + " " + "WORLD" + " " + "R5-F");
            }
            if (entries > 4 && entries < 7) {
                names.add(catname + " " + "WORLD" + " " + "R2-G1");
                names.add(catname + " " + "WORLD" + " " + "R3-G1");
                names.add(catname + " " + "WORLD" + " " + "R4-SF1");
                names.add(catname + " " + "WORLD" + " " + "R4-SF2");
                names.add(catname + " " + "WORLD" + " " + "R5-F");
            }
            if (entries > 6 && entries < 9) {
                names.add(catname + " " + "WORLD" + " " + "R2-G1");
                names.add(catname + " " + "WORLD" + " " + "R3-G1");
                names.add(catname + " " + "WORLD" + " " + "R4-SF1");
                names.add(catname + " " + "WORLD" + " " + "R4-SF2");
                names.add(catname + " " + "WORLD" + " " + "R5-F");
                names.add(catname + " " + "ADVANCED" + " " + "R5-F");
            }
            if (entries > 8) {
                names.add(catname + " " + "WORLD" + " " + "R2-G1");
                names.add(catname + " " + "WORLD" + " " + "R3-G1");
                names.add(catname + " " + "WORLD" + " " + "R4-SF1");
                names.add(catname + " " + "WORLD" + " " + "R4-SF2");
                names.add(catname + " " + "WORLD" + " " + "R5-F");
                names.add(catname + " " + "ADVANCED" + " " + "R4-SF1");
                names.add(catname + " " + "ADVANCED" + " " + "R4-SF2");
                names.add(catname + " " + "ADVANCED" + " " + "R5-F");
            }

        }
        return names;
    }

    // Rundengröße definieren
    public static ArrayList<Integer> buildRoundSizes(String catname, int entries) {

        // Each branch adds exactly as many values as the matching branch of buildRoundNames, so
        // the two lists line up by index; the early rounds take the full entry count and knockout
        // rounds take 2.
        boolean foundage = false;
        ArrayList<Integer> names = new ArrayList<Integer>();
        if (catname.toUpperCase().indexOf("U10") > -1 || catname.toUpperCase().indexOf("U9") > -1
                || catname.toUpperCase().indexOf("U8") > -1 || catname.toUpperCase().indexOf("U7") > -1
                || catname.toUpperCase().indexOf("U6") > -1) {
            foundage = true;
            // The raw entry count is stored here; this is the only way a negative value can reach
            // the list, since the other branches require 2 or more entries.
            names.add(entries);
        }
        if (catname.toUpperCase().indexOf("U12") > -1) {
            foundage = true;
            names.add(entries);
        }
        if (catname.toUpperCase().indexOf("U14") > -1 || catname.toUpperCase().indexOf("U16") > -1) {
            foundage = true;
            if (entries == 2) {
                names.add(entries);
                names.add(2);
            }
            if (entries > 2) {
                names.add(entries);
                names.add(2);
                names.add(2);
            }
        }
        if (!foundage) {

            if (entries == 2) {
                // Pairs with the single R5-F name for 2 entries.
                names.add(2);
            }
            if (entries == 3 || entries == 4) {
                names.add(entries);
                names.add(entries);
                names.add(2);
            }
            // For example 6 entries give [6, 6, 2, 2, 2], matching the five names built by
            // buildRoundNames.
            if (entries > 4 && entries < 7) {
                names.add(entries);
                names.add(entries);
                names.add(2);
                names.add(2);
                names.add(2);
            }
            if (entries > 6 && entries < 9) {
                names.add(entries);
                names.add(entries);
                names.add(2);
                names.add(2);
                names.add(2);
                names.add(2);
            }
            if (entries > 8) {
                names.add(entries);
                names.add(entries);
                names.add(2);
                names.add(2);
                names.add(2);
                names.add(2);
                names.add(2);
                names.add(2);
            }
        }

        // check for negative values
        for (int i = 0; i < names.size(); i++) {
            // Swaps a negative value for 0 in place: 0 is inserted at i, the original is pushed to
            // i+1 and removed there, so the size and the order of the others are kept. For example
            // a U10 name with -1 entries gives [0].
            if (names.get(i) < 0) {
                names.add(i, 0);
                names.remove(i + 1);
            }
        }

        return names;
    }

    // Place Points for each match
    public static ArrayList<Integer> buildPlacePoints(int pool, int round, int entries, String catname) {

        // Builds groups of three values; a WORLD name and an ADVANCED name each add their own
        // groups, so a name holding both level tokens gets both.
        ArrayList<Integer> results = new ArrayList<Integer>();
        if (catname.toUpperCase().indexOf("WORLD") > -1) {
            // Round 5 adds [1, 1, 1] and round 4 adds [2, 3, 2] for pool 1 or [2, 4, 2] for pool
            // 2; any other pool or round adds nothing here.
            if (round == 5) {
                results.add(1);
                results.add(1);
                results.add(1);
            }

            if (round == 4) {
                if (pool == 1) {
                    results.add(2);
                    results.add(3);
                    results.add(2);
                }
                if (pool == 2) {
                    results.add(2);
                    results.add(4);
                    results.add(2);

                }
            }
            // This check does not depend on the round, so a WORLD name with U12 or a younger age
            // token gets another [1, 1, 1]; a "U12 WORLD R5-F" name therefore gets six values.
            if (catname.toUpperCase().indexOf("U12") > -1 || catname.toUpperCase().indexOf("U10") > -1
                    || catname.toUpperCase().indexOf("U9") > -1 || catname.toUpperCase().indexOf("U8") > -1
                    || catname.toUpperCase().indexOf("U7") > -1 || catname.toUpperCase().indexOf("U6") > -1) {
                results.add(1);
                results.add(1);
                results.add(1);
            }
        }
        // ADVANCED gives [1, 5, 1] in round 5, and [2, 7, 2] or [2, 8, 2] for pool 1 or pool 2 in
        // round 4.
        if (catname.toUpperCase().indexOf("ADVANCED") > -1) {
            if (round == 5) {
                results.add(1);
                results.add(5);
                results.add(1);
            }

            if (round == 4) {
                if (pool == 1) {
                    results.add(2);
                    results.add(7);
                    results.add(2);
                }
                if (pool == 2) {
                    results.add(2);
                    results.add(8);
                    results.add(2);
                }
            }
        }
        return results;
    }

    // has this round own looser round
    public static boolean hasLoserRound(int round, String catname) {
        // Gives false for every round and name.
        return false;
    }

    public static String levelOf(String catname) {
        // ADVANCED is tested last, so it wins over WORLD; a name with neither token counts as
        // WORLD.
        String level = "WORLD";
        if (catname.toUpperCase().indexOf("WORLD") > -1)
            level = "WORLD";
        if (catname.toUpperCase().indexOf("ADVANCED") > -1)
            level = "ADVANCED";
        return level;
    }

    // level of opposite category
    public static String oppositeLevel(String catname) {
        // Returns "ADVANCED" for every name, whether or not it holds WORLD.
        String level = "ADVANCED";
        if (catname.toUpperCase().indexOf("WORLD") > -1)
            level = "ADVANCED";
        return level;
    }

    // group sets A for each round
    public static String groupSetA(int round, String catname) {

        // This is the same list that groupsForRound returns for round 4 when no age token matches.
        return "A1,A2,B2,B3,C3,C4";
    }

    // group sets B for each round
    public static String groupSetB(int round, String catname) {

        // This is the same list that groupsForRound returns for round 5 when no age token matches.
        return "A3,A4,B1,B4,C1,C2";
    }

    // group sets for each round
    public static String groupsForRound(int round, String catname) {

        // Returned only when the round is not 1 to 5, such as 0 or 6.
        String series = "1,2,3,4,5,6";

        // Rounds 1 and 2 check only for U14 among the older ages, so U16 and the adult classes
        // fall through to the four-group list.
        if (round == 1) {
            // adapt for ages
            if (catname.toUpperCase().indexOf("U10") > -1 || catname.toUpperCase().indexOf("U9") > -1
                    || catname.toUpperCase().indexOf("U8") > -1 || catname.toUpperCase().indexOf("U7") > -1
                    || catname.toUpperCase().indexOf("U6") > -1)
                return "A1,A2";
            else if (catname.toUpperCase().indexOf("U12") > -1)
                return "A1,A2";
            else if (catname.toUpperCase().indexOf("U14") > -1)
                return "A1,A2,A3";
            else
                return "A1,A2,A3,A4";
        }
        // U10 and younger reuse the A groups in round 2, while U12 and older switch to B groups.
        if (round == 2) {
            // adapt for ages
            if (catname.toUpperCase().indexOf("U10") > -1 || catname.toUpperCase().indexOf("U9") > -1
                    || catname.toUpperCase().indexOf("U8") > -1 || catname.toUpperCase().indexOf("U7") > -1
                    || catname.toUpperCase().indexOf("U6") > -1)
                return "A1,A2";
            else if (catname.toUpperCase().indexOf("U12") > -1)
                return "B1,B2";
            else if (catname.toUpperCase().indexOf("U14") > -1)
                return "B1,B2,B3";
            else
                return "B1,B2,B3,B4";
        }
        // Round 3 gives the same four C groups for every name.
        if (round == 3) {
            return "C1,C2,C3,C4";

        }

        // U12 and younger have no knockout rounds, so rounds 4 and 5 give an empty string for
        // them; for example a "U14" name in round 4 gives "A1,A3,B1,B3".
        if (round == 4) {
            if (catname.toUpperCase().indexOf("U10") > -1 || catname.toUpperCase().indexOf("U9") > -1
                    || catname.toUpperCase().indexOf("U8") > -1 || catname.toUpperCase().indexOf("U7") > -1
                    || catname.toUpperCase().indexOf("U6") > -1)
                return "";
            else if (catname.toUpperCase().indexOf("U12") > -1)
                return "";
            else if (catname.toUpperCase().indexOf("U14") > -1)
                return "A1,A3,B1,B3";
            else if (catname.toUpperCase().indexOf("U16") > -1)
                return "A1,A2,B2,B3";
            else
                return "A1,A2,B2,B3,C3,C4";
        }
        if (round == 5) {
            if (catname.toUpperCase().indexOf("U10") > -1 || catname.toUpperCase().indexOf("U9") > -1
                    || catname.toUpperCase().indexOf("U8") > -1 || catname.toUpperCase().indexOf("U7") > -1
                    || catname.toUpperCase().indexOf("U6") > -1)
                return "";
            else if (catname.toUpperCase().indexOf("U12") > -1)
                return "";
            else if (catname.toUpperCase().indexOf("U14") > -1)
                return "A2,A3,B2,B3";
            else if (catname.toUpperCase().indexOf("U16") > -1)
                return "A3,A4,B1,B4";
            else
                return "A3,A4,B1,B4,C1,C2";
        }

        return series;
    }

    // limit for each round
    public static int roundLimitFor(int round, String catname) {

        // The age tokens are tested before U18, U21, ADULTS and MASTER, so a name holding both
        // "U12" and "ADULTS" takes the first branch.
        if (catname.toUpperCase().indexOf("U10") > -1 || catname.toUpperCase().indexOf("U9") > -1
                || catname.toUpperCase().indexOf("U8") > -1 || catname.toUpperCase().indexOf("U7") > -1
                || catname.toUpperCase().indexOf("U6") > -1 || catname.toUpperCase().indexOf("U12") > -1) {

            if (round == 1)
                return 2;

        } else if (catname.toUpperCase().indexOf("U14") > -1 || catname.toUpperCase().indexOf("U16") > -1) {

            // U14 and U16 have no limit for round 3; it falls through to the final 0.
            if (round == 1)
                return 2;
            else if (round == 2)
                return 4;
            else if (round == 4)
                return 5;

        } else if (catname.toUpperCase().indexOf("U18") > -1 || catname.toUpperCase().indexOf("U21") > -1
                || catname.toUpperCase().indexOf("ADULTS") > -1 || catname.toUpperCase().indexOf("MASTER") > -1) {

            // This branch and the else branch give the same values: rounds 1 to 4 map to 2, 3, 4
            // and 5.
            if (round == 1)
                return 2;
            else if (round == 2)
                return 3;
            else if (round == 3)
                return 4;
            else if (round == 4)
                return 5;

        } else {
            if (round == 1)
                return 2;
            else if (round == 2)
                return 3;
            else if (round == 3)
                return 4;
            else if (round == 4)
                return 5;

        }

        // Returned for round 5, for any round outside 1 to 4, and for the rounds an age branch
        // leaves out, such as any round above 1 for U12 and younger.
        return 0;
    }

    public static void generateSemiFinals(CategoryInfo cat, CompetitionSettings catevent,
            CategoryInfo origcat) {
        try {
            System.out.println("Generate Semi Finals...");
            System.out.println("Original Category: " + origcat.getName());
            // Every id returned for the original category's name is searched, so results from all
            // matching categories are pooled into one ranking.
            ArrayList<Integer> catids = CategoryDao2.findCategoryIds(origcat.getName());
            // Keys are kept in reverse alphabetical order; this order later decides how equal
            // scores are ranked.
            TreeMap<String, Float> sortedMap = new TreeMap<>(Comparator.reverseOrder());
            for (int index = 0; index < catids.size(); index++) {
                CategoryInfo catsearch = CategoryDao3.findById(catids.get(index));
                CompetitionSettings catsearchevent = CategoryDao2
                        .findSettings(catids.get(index), EventData.getInstance()
                                .getEventId());

                System.out.println("Category: " + catsearch.getName());
                // Only categories with evaluation 5 and one of the two duo point submodes add
                // scores; the others are skipped.
                if (catsearchevent.getEvaluation() == 5
                        && (catsearchevent.getDrawSubmode() == DrawModes.SUBMODE_POINTS_JJ_DUO_2024 || catsearchevent.getDrawSubmode() == DrawModes.SUBMODE_POINTS_JJ_DUO_2026)) {
                    // The pool list is read from catsearch, so every matching category is
                    // searched with its own pools.
                    Vector<String> data = PointListDb.getPools(catsearch);
                    for (int k = 0; k < data.size(); k++) {
                        System.out.println("Pool: " + data.get(k));
                        // Builds a draw frame for the pool just to read its table; it is disposed
                        // once its rows have been read.
                        PoolPointsDrawFrame pl = DrawFactory.buildPlacementPool(catsearch, "" + data.get(k),
                                DrawOptionFormatter.currentDrawOption(),
                                PointListDb.getDrawSettings(catsearch, EventData.getInstance().getEventId()));
                        for (int p = 0; p < pl.getTable().getRowCount(); p++) {
                            // Column 20 holds the score and column 1 the participant name; rows
                            // with a null or non-positive score are left out of the ranking.
                            if (pl.getTable().getValueAt(p, 20) != null
                                    && ((Float) pl.getTable().getValueAt(p, 20)) > 0f) {
                                float score = ((Float) pl.getTable().getValueAt(p, 20));
                                String name = pl.getTable().getValueAt(p, 1).toString();
                                // When a name appears in several pools or categories, only its
                                // highest score is kept; for example 7.5 and then 8.0 keep 8.0.
                                if (!sortedMap.containsKey(name)) {
                                    sortedMap.put(name, score);
                                } else {
                                    float score2 = sortedMap.get(name);
                                    if (score2 < score)
                                        sortedMap.put(name, score);
                                }
                            }
                        }

                        pl.dispose();
                    }
                }
            }
            System.out.println("Map: " + sortedMap.toString());

            if (sortedMap.size() > 0) {
                LinkedHashMap<String, Float> reversesortedMap;
                // Sorts by score, highest first. Stream sorting is stable and the LinkedHashMap
                // keeps that order, so equal scores stay in reverse alphabetical name order.
                reversesortedMap = sortedMap.entrySet().stream()
                        .sorted(Map.Entry.<String, Float>comparingByValue(Comparator.reverseOrder()))
                        .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (oldValue, newValue) -> oldValue,
                                LinkedHashMap::new));

                System.out.println("Sorted Map: " + reversesortedMap.toString());

                ArrayList<String> sf1 = new ArrayList<String>();
                ArrayList<String> sf2 = new ArrayList<String>();
                ArrayList<String> f = new ArrayList<String>();

                ArrayList<String> sf1_a = new ArrayList<String>();
                ArrayList<String> sf2_a = new ArrayList<String>();
                ArrayList<String> f_a = new ArrayList<String>();

                int counter = 1;
                String lastkey = "";
                // Collects the 1-based positions whose score equals the one before it; for example
                // scores 9, 8, 8, 7 record position 3.
                ArrayList<Integer> tieatpositions = new ArrayList<Integer>();
                // This iterator is created before the loop below but is used only in the
                // two-participant case, where the map has not been changed.
                Iterator<Map.Entry<String, Float>> iter = reversesortedMap.entrySet().iterator();
                for (Map.Entry<String, Float> entry : reversesortedMap.entrySet()) {
                    if (counter > 1) {
                        if (!(reversesortedMap.get(lastkey) > reversesortedMap.get(entry.getKey())))
                            tieatpositions.add(counter);
                    }
                    counter++;
                    lastkey = entry.getKey();
                }
                // With exactly two participants, both go straight to the WORLD final and the map
                // is emptied, so none of the later branches finds anyone to place.
                if (reversesortedMap.size() == 2) {
                    while (iter.hasNext()) {
                        Map.Entry<String, Float> entry = iter.next();
                        f.add(entry.getKey());
                        iter.remove();
                    }
                }
                // The && binds first, so this branch runs for exactly three participants or when
                // position 5 ties with position 4. It puts the first five into a single group,
                // plus the sixth when position 6 also ties, so with 3 participants all three go
                // there.
                if (reversesortedMap.size() > 2 && reversesortedMap.size() < 4 || tieatpositions.contains(5)
                        || tieatpositions.contains(5) && tieatpositions.contains(6)) {

                    counter = 1;
                    iter = reversesortedMap.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, Float> entry = iter.next();
                        if (counter > 6)
                            break;
                        if (counter == 6) {
                            if (tieatpositions.contains(5) && tieatpositions.contains(6)) {
                                sf1.add(entry.getKey());
                                iter.remove();
                            }
                        }
                        // Positions 1 to 5 are moved out of the map, so the ADVANCED pass below
                        // only sees those who are left.
                        if (counter < 6) {
                            sf1.add(entry.getKey());
                            iter.remove();
                        }
                        counter++;
                    }
                } else {

                    // Otherwise the top four are split as 1st and 4th into sf1 and 2nd and 3rd
                    // into sf2; with only one participant, sf1 gets that one and sf2 stays empty.
                    counter = 1;
                    iter = reversesortedMap.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, Float> entry = iter.next();
                        if (counter > 4)
                            break;
                        if (counter == 1) {
                            sf1.add(entry.getKey());
                            iter.remove();
                        }
                        if (counter == 2) {
                            sf2.add(entry.getKey());
                            iter.remove();
                        }
                        if (counter == 3) {
                            sf2.add(entry.getKey());
                            iter.remove();
                        }
                        if (counter == 4) {
                            sf1.add(entry.getKey());
                            iter.remove();
                        }
                        counter++;
                    }
                }

                // A second pass over whoever is still in the map after the WORLD groups were
                // filled; if two or fewer remain, no ADVANCED group is made.
                counter = 1;
                lastkey = "";
                tieatpositions.clear();
                iter = reversesortedMap.entrySet().iterator();
                if (reversesortedMap.size() > 2) {
                    while (iter.hasNext()) {
                        Map.Entry<String, Float> entry = iter.next();
                        if (counter > 1) {
                            if (!(reversesortedMap.get(lastkey) > reversesortedMap.get(entry.getKey())))
                                tieatpositions.add(counter);
                        }
                        counter++;
                        lastkey = entry.getKey();
                    }
                    // Three or four remaining participants give an ADVANCED final of the best two.
                    // For example 7 participants without ties leave 5th to 7th, and 5th and 6th go
                    // to the final.
                    if (reversesortedMap.size() > 2 && reversesortedMap.size() < 5) {
                        iter = reversesortedMap.entrySet().iterator();
                        counter = 1;
                        while (iter.hasNext()) {
                            Map.Entry<String, Float> entry = iter.next();
                            if (counter > 2)
                                break;
                            if (counter == 1) {
                                f_a.add(entry.getKey());
                                iter.remove();
                            }
                            if (counter == 2) {
                                f_a.add(entry.getKey());
                                iter.remove();
                            }
                            counter++;
                        }
                    }
                    // Five or more remaining are seeded like the WORLD split; for example 10
                    // participants without ties give sf1_a 5th and 8th, sf2_a 6th and 7th, and 9th
                    // and 10th are not placed.
                    if (reversesortedMap.size() > 4) {
                        counter = 1;
                        iter = reversesortedMap.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry<String, Float> entry = iter.next();
                            if (counter > 4)
                                break;
                            if (counter == 1) {
                                sf1_a.add(entry.getKey());
                                iter.remove();
                            }
                            if (counter == 2) {
                                sf2_a.add(entry.getKey());
                                iter.remove();
                            }
                            if (counter == 3) {
                                sf2_a.add(entry.getKey());
                                iter.remove();
                            }
                            if (counter == 4) {
                                sf1_a.add(entry.getKey());
                                iter.remove();
                            }
                            counter++;
                        }
                    }
                }

                if (sf1.size() > 0) {
                    // The level comes from cat, not origcat; the suffix becomes "R4-SF1" only when
                    // a second semi-final exists, otherwise a single "R4-SF" category is created.
                    String catname_sf1 = (origcat.getName()) + " " + levelOf(cat.getName()) + " R4-SF";
                    if (sf2.size() > 0)
                        catname_sf1 = (origcat.getName()) + " " + levelOf(cat.getName()) + " R4-SF1";
                    createRoundCategory(catname_sf1, origcat, catevent, sf1);
                }
                if (sf2.size() > 0) {
                    String catname_sf2 = (origcat.getName()) + " " + levelOf(cat.getName()) + " R4-SF2";
                    createRoundCategory(catname_sf2, origcat, catevent, sf2);
                }
                if (f.size() > 0) {
                    String catname_f = (origcat.getName()) + " " + levelOf(cat.getName()) + " R5-F";
                    createRoundCategory(catname_f, origcat, catevent, f);
                }
                if (sf1_a.size() > 0) {
                    // ADVANCED groups always use the fixed ADVANCED level, whatever the level of
                    // cat.
                    String catname_sf1 = (origcat.getName()) + " " + "ADVANCED" + " R4-SF";
                    if (sf2_a.size() > 0)
                        catname_sf1 = (origcat.getName()) + " " + "ADVANCED" + " R4-SF1";
                    createRoundCategory(catname_sf1, origcat, catevent, sf1_a);
                }
                if (sf2_a.size() > 0) {
                    String catname_sf2 = (origcat.getName()) + " " + "ADVANCED" + " R4-SF2";
                    createRoundCategory(catname_sf2, origcat, catevent, sf2_a);
                }
                if (f_a.size() > 0) {
                    String catname_f = (origcat.getName()) + " " + "ADVANCED" + " R5-F";
                    createRoundCategory(catname_f, origcat, catevent, f_a);
                }
            }
        } catch (Exception e) {
            // Any exception ends the run after its stack trace is printed; categories already
            // created by earlier calls are not undone here.
            e.printStackTrace();
        }
    }

    public static void createRoundCategory(String catname, CategoryInfo catold, CompetitionSettings catevent,
            ArrayList<String> names) {
        CategoryInfo cat_new = new CategoryInfo();
        // The category is copied only if no category with this name exists yet, so a repeated run
        // reuses the existing one.
        if (!CategoryCopier.hasCategoryNamed(catname))
            CategoryCopier.copyCategorySaved(catold, cat_new, catname);
        // load the new category
        cat_new = CategoryDao3.findByName(catname);
        // A category that already holds saved entries is not touched again; only the message is
        // shown.
        if (PointListDb.hasSavedEntries(cat_new)) {
            new MessageDialog("Category " + cat_new.getName() + " has been generated already!");
        } else {
            // check for category type
            if (!CategoryCopier.sameCategoryType(catold, cat_new)
                    || !CategoryCopier.sameCategoryName(catold, cat_new))
                ;
            else if (cat_new.getId() == catold.getId())
                new MessageDialog(Translator.translate("category.part.action.error.cat.samename"));
            else {

                // copy settings
                boolean catusedforevent = CategoryCopier.hasCategoryInVersion(cat_new);
                // When the new category is not yet used in the event, its evaluation and submode
                // are copied; otherwise the existing settings are loaded, set to evaluation 5 and
                // the caller's submode, then updated and saved.
                if (!catusedforevent) {
                    CategoryCopier.copyEvaluationWithDrawSubmode(catold, cat_new, 5, catevent.getDrawSubmode());
                } else {
                    CompetitionSettings catev = CategoryDao2.loadSettings(cat_new.getId(),
                            EventData.getInstance().getEventId());
                    catev.setEvaluation(5);
                    catev.setDrawSubmode(catevent
                            .getDrawSubmode());
                    CategoryDao2.updateSettings(catev);
                    CategoryDao2.saveSettings(catev);

                }

                // get participants automatically
                for (int index = 0; index < names.size(); index++) {
                    // Names are looked up in the old category, and their order is the seeding
                    // order; for example sf1 holding 1st and 4th seeds the 1st as 1 and the 4th as
                    // 2.
                    Athlete ath = CompetitorFactory.resolveCompetitor(catold, names.get(index), true);
                    RegistrationQueries.moveRegistration(cat_new, catold, ath, true);
                    // Single athletes are seeded index + 1; teams (type "t") get 1000 - index
                    // instead, so the third team gets 998.
                    if (!cat_new.getType().equals("t")) {
                        SeedingQueries.setSeed(EventData.getInstance().getEventId(), cat_new.getId(),
                                ath.getAthleteId(), index + 1);
                    } else
                        SeedingQueries.setTeamSeed(EventData.getInstance().getEventId(), cat_new.getId(),
                                ath.getName(), 1000 - index);
                }

                // open panel
                try {
                    String format = DrawOptionFormatter.currentDrawOption();
                    String preorder = "";
                    String sort = "ASC";

                    // Participants are loaded with the current draw option, ascending sort and no
                    // preorder.
                    CategoryNames nomcat = ParticipantLoader.loadParticipants(cat_new, format, false, false,
                            sort,
                            preorder);

                    int anzahlnew = nomcat.getFirstNames().length;
                    String[] Vornamenew = nomcat.getFirstNames();
                    String[] NachNamenew = nomcat.getLastNames();
                    String[] Vereinnew = nomcat.getClubs();

                    // The score grid starts out all null, eight columns per participant, and is
                    // passed to the new frame.
                    Float[][] score = new Float[anzahlnew][8];
                    String[] sothersnew = new String[Vereinnew.length];
                    // add the club name to the surname according to the format
                    try {
                        // A failure while adding club suffixes is only printed; the frame is still
                        // built, using the surnames changed so far.
                        for (int index = 0; index < NachNamenew.length; index++)
                            NachNamenew[index] = NachNamenew[index]
                                    + DrawOptionFormatter.clubOptionSuffix(format, Vereinnew[index]);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    final PoolPointsDrawFrame pt = new PoolPointsDrawFrame(cat_new, 1,
                            Vornamenew,
                            NachNamenew, score, 1, true, sothersnew);

                    // A reference to the source category is set only for positive ids.
                    if (catold.getId() > 0)
                        pt.setRefCatId(catold.getId());
                    pt.setAutoSave(true);
                    pt.recalcAllTotals();
                    pt.setDragMode(false);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

}
