/*
 * Works out the structure of a five-round points category from its name and entry count, and
 * builds the follow-up categories once pool scores exist. The name builders append tier and round
 * markers such as " WORLD R2-G1", " ADVANCED R4-SF2" or " NOVICE R5-F", and the parsers here read
 * round, group and tier back out of such names by substring search. buildCategoryPoolSizes returns
 * one size for each name that buildCategoryNames returns for the same arguments, at the same
 * index. generateSemiFinals ranks athletes by their best pool score, then fills the WORLD,
 * ADVANCED and NOVICE lists in turn from one shrinking ranking. It hands each list to
 * generateCategory, which copies the category, moves and seeds the athletes and saves an empty
 * score card.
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

import org.belrerio.set.W.settings.AppSettings;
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
 * This class is a collection of static methods to help generating and handling the correct Jiu Jitsu Duo Matrix for every category...
 */
public class CategoryHelper {
    
    /**
     * Public and not final, so a write from any caller changes the value that every later reader
     * sees.
     */
    public static int defaultRoundCount = 5;
    
    /**
     * get the number of pools for a given number of persons entered for a category
     * 
     * @param entries the number of entries
     * @return the number of pools
     */
    public static int calcPoolCount(int entries) {
        // Up to six entries fit one pool; zero and negative counts also take this branch and give
        // 1.
        if (entries < 7) {
            return 1;
        } else if (entries < 13) {
            // Seven to twelve entries are split into two pools.
            return 2;
        }
        // more than 12 athletes for a category, we need 3 or more pools
        try {
            // Thirteen or more entries use pools of at most six: 13 gives ceil(13 / 6.0) =
            // ceil(2.17) = 3, 19 gives 4 and 24 gives 4, so this path yields 3 or more.
            int pools = (int) Math.ceil(entries / 6.0);
            if (pools != 0) {
                return pools;
            }
        } catch (Exception e) {
            return 1;
        }
        return 1;
    }

    /**
     * Case-sensitive substring search over the whole name, and a null name raises
     * NullPointerException. Because the bare " R1" to " R5" forms are tested, any name containing
     * " R3" anywhere, including " R30", counts as marked.
     */
    public static boolean hasRoundMarker(String catname) {
        if (catname.indexOf(" R1-") > -1 ||
            catname.indexOf(" R1")  > -1) {
            return true;
        }
        if (catname.indexOf(" R2-") > -1 ||
            catname.indexOf(" R2")  > -1) {
            return true;
        }
        if (catname.indexOf(" R3-") > -1 ||
            catname.indexOf(" R3")  > -1) {
            return true;
        }
        if (catname.indexOf(" R4-") > -1 ||
            catname.indexOf(" R4")  > -1) {
            return true; 
        }
        if (catname.indexOf(" R5-") > -1 ||
            catname.indexOf(" R5")  > -1) {
            return true; 
        }
        // The medal and tie labels are matched case-sensitively, so a lower-case "gold medal
        // match" does not count.
        if (catname.indexOf("Gold Medal Match") > -1) {
            return true;        
        }
        if (catname.indexOf("Bronze Medal Match") > -1) {
            return true;        
        }
        if (catname.indexOf("Tie Match") > -1) {
            return true;        
        }
        return false;
    }

    // fixed number of pools, independent of the entries and the category name
    public static int getFixedPoolCount(int entries, String catname) {
        return 5;
    }

    // get the round number from the name of the category
    public static int getRoundFromCategory(CategoryInfo cat) {
        // Rounds are tested from 1 upward and the first hit wins, so a name holding both " R1" and
        // " R4-SF" yields 1. A name with no marker also yields 1, so the result always lies
        // between 1 and 5.
        if (cat.getCategoryName().indexOf(" R1-") > -1 ||
            cat.getCategoryName().indexOf(" R1")  > -1) {
            return 1;
        }
        if (cat.getCategoryName().indexOf(" R2-") > -1 ||
            cat.getCategoryName().indexOf(" R2")  > -1) {
            return 2;
        }
        if (cat.getCategoryName().indexOf(" R3-") > -1 ||
            cat.getCategoryName().indexOf(" R3")  > -1) {
            return 3;
        }
        if (cat.getCategoryName().indexOf(" R4-") > -1 ||
            cat.getCategoryName().indexOf(" R4")  > -1) {
            return 4;
        }
        if (cat.getCategoryName().indexOf(" R5-") > -1 ||
            cat.getCategoryName().indexOf(" R5")  > -1) {
            return 5;
        }
        return 1;
    }
    
    // get the round number from the given category name
    public static int getRoundFromName(String cat) {
        // Same checks as getRoundFromCategory, applied to a plain string. For "U12 Mixed WORLD
        // R4-SF2" the R1 to R3 tests fail and " R4-" matches, giving 4.
        if (cat.indexOf(" R1-") > -1 ||
            cat.indexOf(" R1")  > -1) {
            return 1;
        }
        if (cat.indexOf(" R2-") > -1 ||
            cat.indexOf(" R2")  > -1) {
            return 2;
        }
        if (cat.indexOf(" R3-") > -1 ||
            cat.indexOf(" R3")  > -1) {
            return 3;
        }
        if (cat.indexOf(" R4-") > -1 ||
            cat.indexOf(" R4")  > -1) {
            return 4;
        }
        if (cat.indexOf(" R5-") > -1 ||
            cat.indexOf(" R5")  > -1) {
            return 5;
        }
        return 1;
    }

    // get a group number from the given name
    public static int getGroupNumber(int pool, String catname) {
        // Group numbers are checked from 99 downward by substring, so "-G12" gives 12 rather
        // than 1; a name with no "-G" or "-SF" number falls back to pool.
        for (int i = 99; i > 0; i--) {
            // For each i the "-G" form is tried before "-SF". "X WORLD R4-SF2" finds nothing from
            // 99 down to 3 and returns 2 at i = 2.
            if (catname.indexOf("-G" + i) > -1) {
                return i;
            }
            if (catname.indexOf("-SF" + i) > -1) {
                return i;
            }
        }
        // Names with no number after "-G" or "-SF", such as " R4-SF" or " R5-F", fall through and
        // return the pool argument unchanged.
        return pool;
    }

    /*
     * pool names for all configs
     */
    public static ArrayList<String> buildCategoryNames(String catname, int entries) {
        // Each name is the input name plus a tier word and a round/group marker, in the form
        // getRoundFromName and getGroupNumber read back. Fewer than two entries match no case and
        // give an empty list.
        ArrayList<String> names = new ArrayList<>();

        // calculate number of pools
        int pools = 1;

        // U6/U7/U8/U9/U10
        boolean foundage = false;
        // Age groups are found by substring search on the upper-cased name, so "u8" matches too.
        // Names in this block and in the U12/U14/U16 block get no R3 groups; all other names get
        // one R3 group for each R2 group.
        if (catname.toUpperCase().indexOf("U10") > -1 || 
            catname.toUpperCase().indexOf("U9") > -1 || 
            catname.toUpperCase().indexOf("U8") > -1 || 
            catname.toUpperCase().indexOf("U7") > -1 || 
            catname.toUpperCase().indexOf("U6") > -1) {
            foundage = true;
            // Two entries go straight from one R2 group to the final. Three entries add a single
            // semifinal named " R4-SF", with no number.
            if (entries == 2) {
                names.add(catname + " WORLD R2-G1");
                names.add(catname + " WORLD R5-F"); 
            }
            if (entries == 3) {
                names.add(catname + " WORLD R2-G1");
                names.add(catname + " WORLD R4-SF");
                names.add(catname + " WORLD R5-F");
            }
            // Four to six entries use one R2 group and two WORLD semifinals. Only with six entries
            // is an ADVANCED final added.
            if (entries > 3 && entries < 7) {
                names.add(catname + " WORLD R2-G1");
                names.add(catname + " WORLD R4-SF1");
                names.add(catname + " WORLD R4-SF2");
                names.add(catname + " WORLD R5-F");

                if (entries == 6) {
                    names.add(catname + " ADVANCED R5-F");
                }
            }
            // Seven to twelve entries use two R2 groups, and each entry above seven widens the
            // lower tiers. 7 gives one ADVANCED semifinal plus final, 8 and 9 give two ADVANCED
            // semifinals, 10 adds a NOVICE final, 11 adds a single NOVICE semifinal and 12 adds
            // two.
            if (entries > 6 && entries < 13) {
                names.add(catname + " WORLD R2-G1");
                names.add(catname + " WORLD R2-G2");
                names.add(catname + " WORLD R4-SF1");
                names.add(catname + " WORLD R4-SF2");
                names.add(catname + " WORLD R5-F");
                
                if (entries == 7) {
                    names.add(catname + " ADVANCED R4-SF");
                    names.add(catname + " ADVANCED R5-F");
                }
                if (entries > 7 && entries < 10) {
                    names.add(catname + " ADVANCED R4-SF1");
                    names.add(catname + " ADVANCED R4-SF2");
                    names.add(catname + " ADVANCED R5-F");
                }
                if (entries == 10) {
                    names.add(catname + " ADVANCED R4-SF1");
                    names.add(catname + " ADVANCED R4-SF2");
                    names.add(catname + " ADVANCED R5-F");
                    names.add(catname + " NOVICE R5-F");    
                }
                if (entries == 11) {
                    names.add(catname + " ADVANCED R4-SF1");
                    names.add(catname + " ADVANCED R4-SF2");
                    names.add(catname + " ADVANCED R5-F");
                    names.add(catname + " NOVICE R4-SF");
                    names.add(catname + " NOVICE R5-F");
                }
                if (entries == 12) {
                    names.add(catname + " ADVANCED R4-SF1");
                    names.add(catname + " ADVANCED R4-SF2");
                    names.add(catname + " ADVANCED R5-F");
                    names.add(catname + " NOVICE R4-SF1");
                    names.add(catname + " NOVICE R4-SF2");
                    names.add(catname + " NOVICE R5-F");
                }
            }
            if (entries > 12) {
                // calculate a bigger matrix for 3 or more pools to match
                pools = calcPoolCount(entries);
                // Example: 20 entries give calcPoolCount(20) = 4, so groups G1 to G4 come first,
                // then the nine fixed semifinal and final names, 13 names in all.
                for (int i = 0; i < pools; i++) {
                    names.add(catname + " WORLD R2-G" + (i + 1));
                }
                names.add(catname + " WORLD R4-SF1");
                names.add(catname + " WORLD R4-SF2");
                names.add(catname + " WORLD R5-F");
                names.add(catname + " ADVANCED R4-SF1");
                names.add(catname + " ADVANCED R4-SF2");
                names.add(catname + " ADVANCED R5-F");
                names.add(catname + " NOVICE R4-SF1");
                names.add(catname + " NOVICE R4-SF2");
                names.add(catname + " NOVICE R5-F");
            }
        }
        // U12/U14/U16
        if (catname.toUpperCase().indexOf("U12") > -1 || 
                catname.toUpperCase().indexOf("U14") > -1 || 
                catname.toUpperCase().indexOf("U16") > -1) {
            // Repeats the U6 to U10 table case for case. It is a separate if, not an else, so a
            // name matching both age lists collects both sets of names.
            foundage = true;
            if (entries == 2) {
                names.add(catname + " WORLD R2-G1");
                names.add(catname + " WORLD R5-F"); 
            }
            if (entries == 3) {
                names.add(catname + " WORLD R2-G1");
                names.add(catname + " WORLD R4-SF");
                names.add(catname + " WORLD R5-F");
            }
            if (entries > 3 && entries < 7) {
                names.add(catname + " WORLD R2-G1");
                names.add(catname + " WORLD R4-SF1");
                names.add(catname + " WORLD R4-SF2");
                names.add(catname + " WORLD R5-F");

                if (entries == 6) {
                    names.add(catname + " ADVANCED R5-F");
                }
            }
            if (entries > 6 && entries < 13) {
                names.add(catname + " WORLD R2-G1");
                names.add(catname + " WORLD R2-G2");
                names.add(catname + " WORLD R4-SF1");
                names.add(catname + " WORLD R4-SF2");
                names.add(catname + " WORLD R5-F");
                
                if (entries == 7) {
                    names.add(catname + " ADVANCED R4-SF");
                    names.add(catname + " ADVANCED R5-F");
                }
                if (entries > 7 && entries < 10) {
                    names.add(catname + " ADVANCED R4-SF1");
                    names.add(catname + " ADVANCED R4-SF2");
                    names.add(catname + " ADVANCED R5-F");
                }
                if (entries == 10) {
                    names.add(catname + " ADVANCED R4-SF1");
                    names.add(catname + " ADVANCED R4-SF2");
                    names.add(catname + " ADVANCED R5-F");
                    names.add(catname + " NOVICE R5-F");    
                }
                if (entries == 11) {
                    names.add(catname + " ADVANCED R4-SF1");
                    names.add(catname + " ADVANCED R4-SF2");
                    names.add(catname + " ADVANCED R5-F");
                    names.add(catname + " NOVICE R4-SF");
                    names.add(catname + " NOVICE R5-F");
                }
                if (entries == 12) {
                    names.add(catname + " ADVANCED R4-SF1");
                    names.add(catname + " ADVANCED R4-SF2");
                    names.add(catname + " ADVANCED R5-F");
                    names.add(catname + " NOVICE R4-SF1");
                    names.add(catname + " NOVICE R4-SF2");
                    names.add(catname + " NOVICE R5-F");
                }
            }
            if (entries > 12) {
                // calculate a bigger matrix for 3 or more pools to match
                pools = calcPoolCount(entries);
                for (int i = 0; i < pools; i++) {
                    names.add(catname + " WORLD R2-G" + (i + 1));
                }
                names.add(catname + " WORLD R4-SF1");
                names.add(catname + " WORLD R4-SF2");
                names.add(catname + " WORLD R5-F");
                names.add(catname + " ADVANCED R4-SF1");
                names.add(catname + " ADVANCED R4-SF2");
                names.add(catname + " ADVANCED R5-F");
                names.add(catname + " NOVICE R4-SF1");
                names.add(catname + " NOVICE R4-SF2");
                names.add(catname + " NOVICE R5-F");
            }
        }
        
        // Names without a youth age marker follow the same tier layout but add an R3 group after
        // the R2 groups. For example, 8 entries give R2-G1, R2-G2, R3-G1, R3-G2, two WORLD
        // semifinals, the final and three ADVANCED names, ten in all.
        if (!foundage) {
            if (entries == 2) {
                names.add(catname + " WORLD R2-G1");
                names.add(catname + " WORLD R3-G1");
                names.add(catname + " WORLD R5-F"); 
            }
            if (entries == 3) {
                names.add(catname + " WORLD R2-G1");
                names.add(catname + " WORLD R3-G1");
                names.add(catname + " WORLD R4-SF");
                names.add(catname + " WORLD R5-F");
            }
            if (entries > 3 && entries < 7) {
                names.add(catname + " WORLD R2-G1");
                names.add(catname + " WORLD R3-G1");
                names.add(catname + " WORLD R4-SF1");
                names.add(catname + " WORLD R4-SF2");
                names.add(catname + " WORLD R5-F");
                
                if (entries == 6) {
                    names.add(catname + " ADVANCED R5-F");
                }
            }
            if (entries > 6 && entries < 13) {
                names.add(catname + " WORLD R2-G1");
                names.add(catname + " WORLD R2-G2");
                names.add(catname + " WORLD R3-G1");
                names.add(catname + " WORLD R3-G2");
                names.add(catname + " WORLD R4-SF1");
                names.add(catname + " WORLD R4-SF2");
                names.add(catname + " WORLD R5-F");
                
                if (entries == 7) {
                    names.add(catname + " ADVANCED R4-SF");
                    names.add(catname + " ADVANCED R5-F");
                }
                if (entries > 7 && entries < 10) {
                    names.add(catname + " ADVANCED R4-SF1");
                    names.add(catname + " ADVANCED R4-SF2");
                    names.add(catname + " ADVANCED R5-F");
                }
                if (entries == 10) {
                    names.add(catname + " ADVANCED R4-SF1");
                    names.add(catname + " ADVANCED R4-SF2");
                    names.add(catname + " ADVANCED R5-F");
                    names.add(catname + " NOVICE R5-F");    
                }
                if (entries == 11) {
                    names.add(catname + " ADVANCED R4-SF1");
                    names.add(catname + " ADVANCED R4-SF2");
                    names.add(catname + " ADVANCED R5-F");
                    names.add(catname + " NOVICE R4-SF");
                    names.add(catname + " NOVICE R5-F");

                }
                if (entries == 12) {
                    names.add(catname + " ADVANCED R4-SF1");
                    names.add(catname + " ADVANCED R4-SF2");
                    names.add(catname + " ADVANCED R5-F");
                    names.add(catname + " NOVICE R4-SF1");
                    names.add(catname + " NOVICE R4-SF2");
                    names.add(catname + " NOVICE R5-F");
                }
            }
            if (entries > 12) {
                // calculate a bigger matrix for 3 or more pools to match
                pools = calcPoolCount(entries);
                // Example: 13 entries give 3 pools, so R2-G1 to R2-G3, then R3-G1 to R3-G3, come
                // before the nine fixed names, 15 names in all.
                for (int i = 0; i < pools; i++) {
                    names.add(catname + " WORLD R2-G" + (i + 1));
                }
                for (int i = 0; i < pools; i++) {
                    names.add(catname + " WORLD R3-G" + (i + 1));
                }
                names.add(catname + " WORLD R4-SF1");
                names.add(catname + " WORLD R4-SF2");
                names.add(catname + " WORLD R5-F");
                names.add(catname + " ADVANCED R4-SF1");
                names.add(catname + " ADVANCED R4-SF2");
                names.add(catname + " ADVANCED R5-F");
                names.add(catname + " NOVICE R4-SF1");
                names.add(catname + " NOVICE R4-SF2");
                names.add(catname + " NOVICE R5-F");
            }
        }
        return names;
    }

    /*
     * basic pool build for all pools
     */
    public static ArrayList<Integer> buildCategoryPoolSizes(String catname, int entries) {
        // Holds one pool size for each name that buildCategoryNames returns for the same
        // arguments, at the same index. This works because both methods test the name and the
        // entry count in the same way and add the same number of items in each case.
        ArrayList<Integer> names = new ArrayList<>();

        // calculate number of pools
        int pools = 1;

        // U6/U7/U8/U9/U10
        boolean foundage = false;
        if (catname.toUpperCase().indexOf("U10") > -1 || 
            catname.toUpperCase().indexOf("U9") > -1 || 
            catname.toUpperCase().indexOf("U8") > -1 || 
            catname.toUpperCase().indexOf("U7") > -1 || 
            catname.toUpperCase().indexOf("U6") > -1) {
            foundage = true;
            // Two entries: the R2 group holds both, and the final holds 2.
            if (entries == 2) {
                names.add(entries);
                names.add(2); 
            }
            // Three entries: a group of 3, the single semifinal of 3 and a final of 2, matching
            // G1, SF and F.
            if (entries == 3) {
                names.add(entries);
                names.add(3);
                names.add(2);
            }
            // Four to six entries: the whole field sits in G1, and each semifinal, the final and
            // the optional ADVANCED final hold 2.
            if (entries > 3 && entries < 7) {
                names.add(entries);
                names.add(2);
                names.add(2);
                names.add(2);

                if (entries == 6) {
                    names.add(2);
                }
            }
            // Each R2 group gets entries / 2 with integer division, so 7 entries give two groups
            // of 3 and 9 give two groups of 4. The odd entry is not counted in either size.
            if (entries > 6 && entries < 13) {
                names.add(entries / 2);
                names.add(entries / 2);
                names.add(2);
                names.add(2);
                names.add(2);
                
                // Seven entries: the lone ADVANCED semifinal holds 3 and its final holds 2,
                // matching " ADVANCED R4-SF" and " ADVANCED R5-F".
                if (entries == 7) {
                    names.add(3);
                    names.add(2);
                }
                if (entries > 7 && entries < 10) {
                    names.add(2);
                    names.add(2);
                    names.add(2);
                }
                if (entries == 10) {
                    names.add(2);
                    names.add(2);
                    names.add(2);
                    names.add(2);    
                }
                // Eleven entries: the fourth value here, 3, belongs to the single " NOVICE R4-SF".
                if (entries == 11) {
                    names.add(2);
                    names.add(2);
                    names.add(2);
                    names.add(3);
                    names.add(2);
                }
                if (entries == 12) {
                    names.add(2);
                    names.add(2);
                    names.add(2);
                    names.add(2);
                    names.add(2);
                    names.add(2);
                }
            }
            if (entries > 12) {
                // calculate a bigger matrix for 3 or more pools to match
                pools = calcPoolCount(entries);
                for (int i = 0; i < pools; i++) {
                    // Each group gets entries / pools with the remainder dropped: 20 entries give
                    // 4 groups of 5, and 13 entries give 3 groups of 4.
                    names.add(entries / pools);
                }
                names.add(2);
                names.add(2);
                names.add(2);
                names.add(2);
                names.add(2);
                names.add(2);
                names.add(2);
                names.add(2);
                names.add(2);
            }
        }
        // U12/U14/U16
        if (catname.toUpperCase().indexOf("U12") > -1 || 
            catname.toUpperCase().indexOf("U14") > -1 || 
            catname.toUpperCase().indexOf("U16") > -1) {
           // Gives the same values as the U6 to U10 block for every entry count, since entries
           // equals 3 where that block writes the literal 3.
           foundage = true;
            if (entries == 2) {
                names.add(entries);
                names.add(2); 
            }
            if (entries == 3) {
                names.add(entries);
                names.add(entries);
                names.add(2);
            }
            if (entries > 3 && entries < 7) {
                names.add(entries);
                names.add(2);
                names.add(2);
                names.add(2);

                if (entries == 6) {
                    names.add(2);
                }
            }
            if (entries > 6 && entries < 13) {
                names.add(entries / 2);
                names.add(entries / 2);
                names.add(2);
                names.add(2);
                names.add(2);
                
                if (entries == 7) {
                    names.add(3);
                    names.add(2);
                }
                if (entries > 7 && entries < 10) {
                    names.add(2);
                    names.add(2);
                    names.add(2);
                }
                if (entries == 10) {
                    names.add(2);
                    names.add(2);
                    names.add(2);
                    names.add(2);    
                }
                if (entries == 11) {
                    names.add(2);
                    names.add(2);
                    names.add(2);
                    names.add(3);
                    names.add(2);

                }
                if (entries == 12) {
                    names.add(2);
                    names.add(2);
                    names.add(2);
                    names.add(2);
                    names.add(2);
                    names.add(2);
                }
            }
            if (entries > 12) {
                // calculate a bigger matrix for 3 or more pools to match
                pools = calcPoolCount(entries);
                for (int i = 0; i < pools; i++) {
                    names.add(entries / pools);
                }
                names.add(2);
                names.add(2);
                names.add(2);
                names.add(2);
                names.add(2);
                names.add(2);
                names.add(2);
                names.add(2);
                names.add(2);
            }
        }
        
        // Without a youth marker, each R3 group gets the same size as the R2 group at the same
        // position. For example, 3 entries give 3, 3, 3, 2 for G1, R3-G1, SF and F.
        if (!foundage) {
            if (entries == 2) {
                names.add(entries);
                names.add(entries);
                names.add(2); 
            }
            if (entries == 3) {
                names.add(entries);
                names.add(entries);
                names.add(entries);
                names.add(2);
            }
            if (entries > 3 && entries < 7) {
                names.add(entries);
                names.add(entries);
                names.add(2);
                names.add(2);
                names.add(2);
                
                if (entries == 6) {
                    names.add(2);
                }
            }
            // Seven to twelve entries: four values of entries / 2 cover R2-G1, R2-G2, R3-G1 and
            // R3-G2, so 10 entries give 5, 5, 5, 5.
            if (entries > 6 && entries < 13) {
                names.add(entries / 2);
                names.add(entries / 2);
                names.add(entries / 2);
                names.add(entries / 2);
                names.add(2);
                names.add(2);
                names.add(2);
                
                if (entries == 7) {
                    names.add(3);
                    names.add(2);
                }
                if (entries > 7 && entries < 10) {
                    names.add(2);
                    names.add(2);
                    names.add(2);
                }
                if (entries == 10) {
                    names.add(2);
                    names.add(2);
                    names.add(2);
                    names.add(2);    
                }
                if (entries == 11) {
                    names.add(2);
                    names.add(2);
                    names.add(2);
                    names.add(3);
                    names.add(2);
                }
                if (entries == 12) {
                    names.add(2);
                    names.add(2);
                    names.add(2);
                    names.add(2);
                    names.add(2);
                    names.add(2);
                }
            }
            if (entries > 12) {
                // calculate a bigger matrix for 3 or more pools to match
                pools = calcPoolCount(entries);
                // The first loop sizes the R2 groups and the second the R3 groups, both with
                // entries / pools, matching the two group loops in buildCategoryNames.
                for (int i = 0; i < pools; i++) {
                    names.add(entries / pools);
                }
                for (int i = 0; i < pools; i++) {
                    names.add(entries / pools);
                }
                names.add(2);
                names.add(2);
                names.add(2);
                names.add(2);
                names.add(2);
                names.add(2);
                names.add(2);
                names.add(2);
                names.add(2);
            }
        }
        // now fill any negative numbers with 0
        for (int i = 0; i < names.size(); i++) {
            // Inserting 0 at i shifts the negative value to i + 1, where it is removed, so the
            // list keeps its size and the loop index stays valid.
            if (names.get(i) < 0) {
                names.add(i, 0);
                names.remove(i+1);
            }
        }
        return names;
    }
    
    /**
     * build a placement list for the rounds 4 and 5
     * 
     * @param pool the pool to calculate
     * @param round the round the pool is found in
     * @param entries nr of athletes in the pool
     * @param catname the name of the category
     * 
     * @return the placement numbers for the pool
     */
    public static ArrayList<Integer> buildPlacementList(int pool, int round, int entries, String catname) {
        // Adds a group of three numbers for each tier word found in the name, so a name carrying
        // two tier words gets six numbers. Rounds other than 4 and 5 give an empty list.
        ArrayList<Integer> results = new ArrayList<>();

        // world ranking
        if (catname.toUpperCase().indexOf("WORLD") > -1) {

            // A WORLD final yields 1, 1, 1. The middle value is 1 here, 5 for ADVANCED and 9 for
            // NOVICE, four apart per tier.
            if (round == 5) {
                results.add(1); results.add(1); results.add(1);
            }
            
            if (round == 4) {
                // With exactly two entries the result depends on the pool: pool 1 gives 2, 3, 2,
                // pool 2 gives 2, 4, 2, and other pool numbers give nothing. More than two entries
                // give 3, 3, 1 whatever the pool, and fewer than two give nothing.
                if (entries == 2) {
                    if (pool == 1) { 
                        results.add(2); results.add(3); results.add(2);
                    }
                    if (pool == 2) { 
                        results.add(2); results.add(4); results.add(2);
                    }
                }
                if (entries > 2) {
                    results.add(3); results.add(3); results.add(1);
                }
            }
        }
        // advanced ranking
        if (catname.toUpperCase().indexOf("ADVANCED") > -1) {
            // ADVANCED follows the WORLD pattern with the middle value raised by 4: final 1, 5, 1;
            // two-entry semifinals 2, 7, 2 or 2, 8, 2; and 3, 7, 1 otherwise.
            if (round == 5) {
                results.add(1); results.add(5); results.add(1);
            }
            if (round == 4) {
                if (entries == 2) {
                    if (pool == 1) {
                        results.add(2); results.add(7); results.add(2);
                    }
                    if (pool == 2) {
                        results.add(2); results.add(8); results.add(2);
                    }
                }
                if (entries > 2) {
                    results.add(3); results.add(7); results.add(1);
                }
            } 
        }
        // novice ranking
        if (catname.toUpperCase().indexOf("NOVICE") > -1) {
            // NOVICE raises the middle value by 8 over WORLD: final 1, 9, 1; two-entry semifinals
            // 2, 11, 2 or 2, 12, 2; and 3, 11, 1 otherwise.
            if (round == 5) {
                results.add(1); results.add(9); results.add(1);
            }
            if (round == 4) {
                if (entries == 2) {
                    if (pool == 1) {
                        results.add(2); results.add(11); results.add(2);
                    }
                    if (pool == 2) {
                        results.add(2); results.add(12); results.add(2);
                    }
                }
                if (entries > 2) {
                    results.add(3); results.add(11); results.add(1);
                }
            }
        }
        return results;
    }

    /**
     * return the correct loser round depending on the round number and category name
     * 
     * @param round a round of the category
     * @param catname the name of the category being checked
     * 
     * @return true if a loser round will be generated, false if not
     */
    public static boolean hasLoserRound(int round, String catname) {
        boolean hasloserround = false;
        
        return hasloserround;
    }
    
    /**
     * return the current tier of the category
     * 
     * @param catname the name of the category
     * @return the tier name
     */
    public static String getLevelOfCategory(String catname) {
        // Later tests overwrite earlier ones, so NOVICE beats ADVANCED and ADVANCED beats WORLD
        // when a name holds several tier words; a name with none counts as WORLD. Matching uses
        // the upper-cased name, so "x advanced r4-sf1" gives ADVANCED.
        String level = "WORLD";
        if (catname.toUpperCase().indexOf("WORLD") > -1) {
            level = "WORLD";
        }
        if (catname.toUpperCase().indexOf("ADVANCED") > -1) {
            level = "ADVANCED";
        }
        if (catname.toUpperCase().indexOf("NOVICE") > -1) {
            level = "NOVICE";
        }
       return level; 
    }
    
    /**
     * get the next tiers name for the given category as follow ups
     * 
     * @param catname the name of the category
     * @return the name of the next tier
     */
    public static String getNextLevel(String catname) {
        // WORLD leads to ADVANCED and ADVANCED leads to NOVICE. The ADVANCED test runs last, so a
        // name with both words gives NOVICE. A NOVICE name, or one without a tier word, gets the
        // default ADVANCED.
        String level = "ADVANCED";
        if (catname.toUpperCase().indexOf("WORLD") > -1) {
            level = "ADVANCED";
        }
        if (catname.toUpperCase().indexOf("ADVANCED") > -1) {
            level = "NOVICE";
        }
       return level; 
    }
    
    /**
     * Get the correct default series for each entry from the given category and round.
     * 
     * @param round the round number
     * @param catname the name of the category
     * @return the correct series as comma seperated list for the category
     */
    public static String getDefaultSeries(int round, String catname) {
        // Returned only for a round outside 1 to 5.
        String series = "1,2,3,4,5,6";

        // R1
        if (round == 1) {
            // Age tests run youngest first. Names with none of the listed groups, which includes
            // U16 in rounds 1 and 2, fall through to the four-item series.
            if (catname.toUpperCase().indexOf("U10") > -1 || 
                catname.toUpperCase().indexOf("U9") > -1 || 
                catname.toUpperCase().indexOf("U8") > -1 || 
                catname.toUpperCase().indexOf("U7") > -1 || 
                catname.toUpperCase().indexOf("U6") > -1) {
                return "A1,A2";
            } else if (catname.toUpperCase().indexOf("U12") > -1) {
                return "A1,A2";
            } else if (catname.toUpperCase().indexOf("U14") > -1) {
                return "A1,A2,A3";
            }
            return "A1,A2,A3,A4";
        }

        // R2
        if (round == 2) {
            if (catname.toUpperCase().indexOf("U10") > -1 || 
                catname.toUpperCase().indexOf("U9") > -1 || 
                catname.toUpperCase().indexOf("U8") > -1 || 
                catname.toUpperCase().indexOf("U7") > -1 || 
                catname.toUpperCase().indexOf("U6") > -1) {
                return "A1,A2";
            } else if (catname.toUpperCase().indexOf("U12") > -1) {
                return "B1,B3"; 
            } else if (catname.toUpperCase().indexOf("U14") > -1) {
                return "B1,B2,B3";
            }
            return "B1,B2,B3,B4";
        }

        // R3
        if (round == 3) {
            // Round 3 ignores the name and is the same for every age.
            return "C1,C2,C3,C4";
        }

        // R4
        if (round == 4) {
            // Rounds 4 and 5 have their own series for each of U12, U14 and U16, and six items for
            // other names. For example, "Adults Mixed" in round 4 gets "A1,A2,B2,B3,C3,C4".
            if (catname.toUpperCase().indexOf("U10") > -1 || 
                catname.toUpperCase().indexOf("U9") > -1 || 
                catname.toUpperCase().indexOf("U8") > -1 || 
                catname.toUpperCase().indexOf("U7") > -1 || 
                catname.toUpperCase().indexOf("U6") > -1) {
                return "A1,A2";
            }
            // U12
            if (catname.toUpperCase().indexOf("U12") > -1) {
                return "A1,A2,B1,B3";
            }
            // U14
            if (catname.toUpperCase().indexOf("U14") > -1) {
                return "A1,A2,B1,B2";
            }
            // U16
            if (catname.toUpperCase().indexOf("U16") > -1) {
                return "A1,A2,B2,B3";
            }
            // DEFAULT
            return "A1,A2,B2,B3,C3,C4";
        }

        // R5
        if (round == 5) {
            if (catname.toUpperCase().indexOf("U10") > -1 || 
                catname.toUpperCase().indexOf("U9") > -1 || 
                catname.toUpperCase().indexOf("U8") > -1 || 
                catname.toUpperCase().indexOf("U7") > -1 || 
                catname.toUpperCase().indexOf("U6") > -1) {
                return "A1,A2";
            }
            // U12
            if (catname.toUpperCase().indexOf("U12") > -1) {
                return "A1,A2,B1,B3";
            }
            // U14
            if (catname.toUpperCase().indexOf("U14") > -1) {
                return "A2,A3,B2,B3";
            }
            // U16
            if (catname.toUpperCase().indexOf("U16") > -1) {
                return "A3,A4,B1,B4";
            }
            // DEFAULT
            return "A3,A4,B1,B4,C1,C2";
        }

        // DEFAULT
        return series;
    }
    
    /**
     * return compatibility mode two....
     * 
     * @param round the round number
     * @param catname the name of the category
     * @return the series as comma seperated list
     */
    public static String getAlternateSeriesTwo(int round, String catname) {
        // Round and name are ignored. This is the string getDefaultSeries gives names without a
        // youth marker in round 4.
        return "A1,A2,B2,B3,C3,C4";
    }
    
    /**
     * return compatibility mode three....
     * 
     * @param round the round number
     * @param catname the name of the category
     * @return the series as comma seperated list
     */
    public static String getAlternateSeriesThree(int round, String catname) {
        // Round and name are ignored. This is the string getDefaultSeries gives names without a
        // youth marker in round 5.
        return "A3,A4,B1,B4,C1,C2";
    }
    
    /**
     * get a matrix series for a given round and category
     * 
     * @param round the round number
     * @param catname the name of the category
     * @return the series as comma seperated list
     */
    public static String getSeriesForRound(int round, String catname) {
        // return for version 1
        if (AppSettings.getSetJjifDuo2024V1().equals("1")) {
            // The application setting picks the table: "1" uses getDefaultSeries, "2" and "3" use
            // the fixed alternates, and any other value uses the inline table below. The setting
            // is read again for each test.
            return getDefaultSeries(round, catname);
        }
        // return for compatibility mode 2
        if (AppSettings.getSetJjifDuo2024V1().equals("2")) {
            return getAlternateSeriesTwo(round, catname);
        }
        // return for compatibility mode 3
        if (AppSettings.getSetJjifDuo2024V1().equals("3")) {
            return getAlternateSeriesThree(round, catname);
        }
        // This inline table differs from getDefaultSeries in places. For a U8 name, round 2 gives
        // "A3,A4" instead of "A1,A2". U12 to U16 share one series per round, so U12 gets
        // "A1,A2,A3,A4" in round 1, where getDefaultSeries gives "A1,A2".
        String series = "1,2,3,4,5,6";
        
        // R1
        if (round == 1) {
            if (catname.toUpperCase().indexOf("U10") > -1 || 
                catname.toUpperCase().indexOf("U9") > -1 || 
                catname.toUpperCase().indexOf("U8") > -1 || 
                catname.toUpperCase().indexOf("U7") > -1 || 
                catname.toUpperCase().indexOf("U6") > -1) {
                return "A1,A2";
            }
            return "A1,A2,A3,A4";
        }
        // R2
        if (round == 2) {
            if (catname.toUpperCase().indexOf("U10") > -1 || 
                catname.toUpperCase().indexOf("U9") > -1 || 
                catname.toUpperCase().indexOf("U8") > -1 || 
                catname.toUpperCase().indexOf("U7") > -1 || 
                catname.toUpperCase().indexOf("U6") > -1) {
                return "A3,A4";
            }
            return "B1,B2,B3,B4";
        }
        // R3
        if (round == 3) {
            return "C1,C2,C3,C4";
        }
        // R4
        if (round == 4) {
            if (catname.toUpperCase().indexOf("U10") > -1 || 
                catname.toUpperCase().indexOf("U9") > -1 || 
                catname.toUpperCase().indexOf("U8") > -1 || 
                catname.toUpperCase().indexOf("U7") > -1 || 
                catname.toUpperCase().indexOf("U6") > -1) {
                // Youth names get two-item series in rounds 4 and 5: "A1,A3" and "A2,A4".
                return "A1,A3";
            }
            // U12
            if (catname.toUpperCase().indexOf("U12") > -1) {
                return "A1,A2,B2,B3";
            }
            // U14
            if (catname.toUpperCase().indexOf("U14") > -1) {
                return "A1,A2,B2,B3";
            }
            // U16
            if (catname.toUpperCase().indexOf("U16") > -1) {
                return "A1,A2,B2,B3";
            }
            // DEFAULT
            return "A1,A2,B2,B3,C3,C4";
        }
        // R5
        if (round == 5) {
            if (catname.toUpperCase().indexOf("U10") > -1 || 
                catname.toUpperCase().indexOf("U9") > -1 || 
                catname.toUpperCase().indexOf("U8") > -1 || 
                catname.toUpperCase().indexOf("U7") > -1 || 
                catname.toUpperCase().indexOf("U6") > -1) {
                return "A2,A4";
            }
            // U12
            if (catname.toUpperCase().indexOf("U12") > -1) {
                return "A3,A4,B1,B4";
            }
            // U14
            if (catname.toUpperCase().indexOf("U14") > -1) {
                return "A3,A4,B1,B4";
            }
            // U16
            if (catname.toUpperCase().indexOf("U16") > -1) {
                return "A3,A4,B1,B4";
            }
            // DEFAULT
            return "A3,A4,B1,B4,C1,C2";
        }
        // DEFAULT
        return series;
    }
    
    /**
     * return the correct CHAMPS round to be placed in the evaluation dialog
     * 
     * @param round the algorithmic round number 1-5
     * @param catname the category we search for
     * @return the round number to be presented to the user
     */
    public static int getRoundCode(int round, String catname) {
        // u6/u7/u8/u9/u10
        if (catname.toUpperCase().indexOf("U10") > -1 || 
            catname.toUpperCase().indexOf("U9") > -1 || 
            catname.toUpperCase().indexOf("U8") > -1 || 
            catname.toUpperCase().indexOf("U7") > -1 || 
            catname.toUpperCase().indexOf("U6") > -1) {
            // Youth rounds 1, 2 and 4 map to displayed rounds 2, 4 and 5. Rounds 3 and 5 fall
            // through to 0; the youth name builders create no R3 groups.
            if (round == 1) return 2; 
            if (round == 2) return 4; 
            if (round == 4) return 5;
        // u12/u14/u16
        } else if (catname.toUpperCase().indexOf("U12") > -1 || 
                    catname.toUpperCase().indexOf("U14") > -1 || 
                    catname.toUpperCase().indexOf("U16") > -1) {
            if (round == 1) return 2; 
            if (round == 2) return 4; 
            if (round == 4) return 5;
        // juniors, adults and masters
        } else if (catname.toUpperCase().indexOf("U18") > -1 || 
                   catname.toUpperCase().indexOf("U21") > -1 || 
                   catname.toUpperCase().indexOf("ADULTS") > -1 || 
                   catname.toUpperCase().indexOf("MASTER") > -1) {
            // For U18, U21, adults, masters and any other name, rounds 1 to 4 shift up by one,
            // while round 5 and out-of-range rounds return 0. The U18 branch and the final else
            // give the same mapping.
            if (round == 1) return 2; 
            if (round == 2) return 3; 
            if (round == 3) return 4;
            if (round == 4) return 5;
        // default
        } else {
            if (round == 1) return 2; 
            if (round == 2) return 3; 
            if (round == 3) return 4;
            if (round == 4) return 5;
        }
        return 0;
    }
    
    /**
     * generate two correct finals categories depending on wheather we have two 
     * pools in the tree or a single pool,
     * a single category for novice level
     * and a match single final winner in the main category
     * 
     * @param cat the existing pool
     * @param catevent the event for the pool
     * @param origcat the original category name
     */
    public static void generateSemiFinals(CategoryInfo cat, CompetitionSettings catevent, CategoryInfo origcat) {
        try {
           // Progress goes to standard output. origcat must not be null, since its name is read
           // before any lookup.
           System.out.println("Generate Semi Finals...");
           System.out.println("Original Category: " + origcat.getCategoryName());
            // Candidate categories come from the DAO's like-match on the original name. Each one
            // is checked against its event settings below before its scores are read.
            ArrayList<Integer> catids = CategoryDao2.getCategoryIdsLike(origcat.getCategoryName());
            
            // Keys are athlete names, so this map is ordered by name descending, not by score. It
            // only removes duplicate names and feeds the score sort further down.
            TreeMap<String, Float> sortedMap = new TreeMap<>(Comparator.reverseOrder());
            // build a sorted map with points....
            for (int i = 0; i < catids.size(); i++) {
                CategoryInfo catsearch = CategoryDao3.findByNumber(catids.get(i));
                CompetitionSettings catsearchevent = CategoryDao2.loadCategoryWithDetails(catids.get(i), EventData.getInstance().getNumber());
                // only try to add points from pools....
                System.out.println("Category: " + catsearch.getCategoryName());
                // Only categories whose settings for the current event have round robin 5 and draw
                // mode 43 or 50 contribute scores; all others are skipped.
                if (catsearchevent.getRoundRobin() == 5 && (catsearchevent.getDrawMode() == 43 || catsearchevent.getDrawMode() == 50)) {
                    // The pool list is read from catsearch, so each matching category walks its
                    // own pool names.
                    Vector<String> data = PointListDb.getPools(catsearch);
                    for (int k = 0; k < data.size(); k++) {
                        System.out.println("Pool: " + data.get(k));
                        // Each pool is rendered into a PoolPointsDrawFrame so that its table can
                        // be read, and the frame is disposed once its rows have been scanned.
                        PoolPointsDrawFrame pl = DrawFactory.buildPlacementPool(catsearch, data.get(k) + "", DrawOptionFormatter.currentDrawOption(), PointListDb.countPools(catsearch, EventData.getInstance().getNumber()));
                        for (int p = 0; p < pl.getTable().getRowCount(); p++) {
                            // Column 20 holds the score and column 1 the name, and rows with no
                            // score, or a score of zero or less, are ignored. The cell is cast to
                            // float, so a non-Float value throws ClassCastException; the outer
                            // catch then ends the method before any category is generated.
                            if (pl.getTable().getValueAt(p, 20) != null && (float)pl.getTable().getValueAt(p, 20) > 0) {
                                float score = (float)pl.getTable().getValueAt(p, 20);
                                String name = pl.getTable().getValueAt(p, 1).toString();
                                // An athlete seen in several pools keeps the highest score: 6.5
                                // and then 7.0 stores 7.0, and a later 6.0 leaves it at 7.0.
                                if (!sortedMap.containsKey(name)) {
                                    sortedMap.put(name, score);
                                } else {
                                    float score2 = sortedMap.get(name);
                                    if (score2 < score) {
                                        sortedMap.put(name, score);
                                    }
                                }
                            }
                        }
                        pl.dispose();
                    }
                }
            }
            System.out.println("Map: " + sortedMap.toString());
            
            // With no positive scores at all, nothing is generated.
            if (sortedMap.size() > 0) {
                // Create a sorted map by putting it into a LinkedHashMap
                LinkedHashMap<String, Float> reversesortedMap = sortedMap.entrySet()
                    .stream()
                    .sorted(Map.Entry.<String, Float>comparingByValue(Comparator.reverseOrder()))
                    .collect(Collectors.toMap(
                        Map.Entry::getKey, 
                        Map.Entry::getValue, 
                        (oldValue, newValue) -> oldValue, 
                        LinkedHashMap::new));

                // The stream sorts by score descending. Its sort is stable on this ordered stream,
                // so athletes with equal scores keep the name-descending order of sortedMap, and
                // the LinkedHashMap keeps the result as the ranking.
                System.out.println("Sorted Map: " + reversesortedMap.toString());
                
                // put into a simple tree for quick change...
                ArrayList<String> sf1 = new ArrayList<>();
                // There are two semifinal lists and one final list per tier. Each tier takes
                // athletes from the front of the same ranking in turn, removing them as it goes.
                ArrayList<String> sf2 = new ArrayList<>();
                ArrayList<String> finals = new ArrayList<>();
                
                ArrayList<String> sf1_a = new ArrayList<>();
                ArrayList<String> sf2_a = new ArrayList<>();
                ArrayList<String> finalsAdvanced = new ArrayList<>();
                
                ArrayList<String> sf1_n = new ArrayList<>();
                ArrayList<String> sf2_n = new ArrayList<>();
                ArrayList<String> finalsNovice = new ArrayList<>();
                
                // sort into the correct pools...
                // world championship log....
                int counter = 1;
                String lastkey = "";
                // Positions count from 1, and a position is recorded when its score is not lower
                // than the one before it. Scores 9, 8, 8, 7, 7, 7 record positions 3, 5 and 6.
                ArrayList<Integer> tieatpositions = new ArrayList<>();
                // first identify place nr with a tie....
                for (Map.Entry<String, Float> entry : reversesortedMap.entrySet()) {
                    if (counter > 1 && 
                       !(reversesortedMap.get(lastkey) > reversesortedMap.get(entry.getKey()))) {
                        tieatpositions.add(counter);
                    }
                    counter++;
                    lastkey = entry.getKey();
                }
                // check for two entries...
                if (reversesortedMap.size() == 2) {
                     // When exactly two athletes are ranked, both go to the final and the map is
                     // emptied, so the semifinal branches and the lower tiers below find nothing
                     // to take.
                     for (Iterator<Map.Entry<String, Float>> iter = reversesortedMap.entrySet().iterator(); iter.hasNext();) {
                        Map.Entry<String, Float> entry = iter.next();
                        finals.add(entry.getKey());
                        iter.remove(); 
                    }
                }
                // check for three entries or a tie at 5th place...
                if ((reversesortedMap.size() > 2 && reversesortedMap.size() < 4) || 
                    tieatpositions.contains(5) ||
                     tieatpositions.contains(5) && tieatpositions.contains(6)) {
                    // add players to pool 1
                    counter = 1;
                    // One pool is used when exactly three athletes are ranked or position 5 ties.
                    // It takes the first five, plus the sixth when positions 5 and 6 both tie. For
                    // example, scores 9, 8, 7, 6, 6, 6, 5 put the first six into sf1 and leave 5
                    // for the next tier.
                    for (Iterator<Map.Entry<String, Float>> iter = reversesortedMap.entrySet().iterator(); iter.hasNext();) {
                        Map.Entry<String, Float> entry = iter.next();

                        if (counter > 6) {
                            break;
                        }
                        if (counter == 6 && tieatpositions.contains(5) && tieatpositions.contains(6)) {
                            sf1.add(entry.getKey());
                            iter.remove();    
                        }
                        if (counter < 6) {
                            sf1.add(entry.getKey());
                            iter.remove();
                        }
                        counter++;
                    }
                } else {
                    // split the first four players into two pools
                    counter = 1;
                    // Otherwise the top four are split crosswise: ranks 1 and 4 go to sf1, ranks 2
                    // and 3 to sf2. With A 9, B 8, C 7, D 6, E 5, sf1 holds A and D, sf2 holds B
                    // and C, and E stays for ADVANCED. A single ranked athlete lands alone in sf1.
                    for (Iterator<Map.Entry<String, Float>> iter = reversesortedMap.entrySet().iterator(); iter.hasNext();) {
                        Map.Entry<String, Float> entry = iter.next();

                        if (counter > 4) {
                            break;
                        }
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
                
                // advanced
                counter = 1;
                // Positions and ties are counted again over what is left, so the best remaining
                // athlete is position 1 again.
                lastkey = "";
                tieatpositions.clear();
                
                // The ADVANCED tier runs only when at least two athletes remain, and it applies
                // the WORLD rules to the remainder.
                if (reversesortedMap.size() > 1) {
                    // first identify place nr with a tie....
                    for (Iterator<Map.Entry<String, Float>> iter = reversesortedMap.entrySet().iterator(); iter.hasNext();) {
                        Map.Entry<String, Float> entry = iter.next();

                        if (counter > 1 && 
                           !(reversesortedMap.get(lastkey) > reversesortedMap.get(entry.getKey()))) {
                            tieatpositions.add(counter);
                        }
                        counter++;
                        lastkey = entry.getKey();
                    }
                    // check for two entries...
                    if (reversesortedMap.size() == 2) {
                       // Example: six athletes with distinct scores leave two after WORLD takes
                       // four. Those two become the ADVANCED final, which leaves NOVICE empty.
                       for (Iterator<Map.Entry<String, Float>> iter2 = reversesortedMap.entrySet().iterator(); iter2.hasNext();) {
                            Map.Entry<String, Float> entry = iter2.next();
                            finalsAdvanced.add(entry.getKey());
                            iter2.remove(); 
                        }
                    }
                    // check for three entries or a tie at 5th place...
                    if ((reversesortedMap.size() > 2 && reversesortedMap.size() < 4) || 
                        tieatpositions.contains(5) ||
                         tieatpositions.contains(5) && tieatpositions.contains(6)) {
                        // add players to pool 1
                        counter = 1;
                        // Example: seven athletes with no tie at position 5 leave three after
                        // WORLD takes four. ADVANCED then uses this single-pool branch and puts
                        // all three into sf1_a, later named " ADVANCED R4-SF".
                        for (Iterator<Map.Entry<String, Float>> iter2 = reversesortedMap.entrySet().iterator(); iter2.hasNext();) {
                            Map.Entry<String, Float> entry = iter2.next();

                            if (counter > 6) {
                                break;
                            }
                            if (counter == 6 && tieatpositions.contains(5) && tieatpositions.contains(6)) {
                                sf1_a.add(entry.getKey());
                                iter2.remove();   
                            }
                            if (counter < 6) {
                                sf1_a.add(entry.getKey());
                                iter2.remove();
                            }
                            counter++;
                        }
                    } else {
                        // split the first four players into two pools
                        counter = 1;
                        for (Iterator<Map.Entry<String, Float>> iter2 = reversesortedMap.entrySet().iterator(); iter2.hasNext();) {
                            Map.Entry<String, Float> entry = iter2.next();

                            if (counter > 4) {
                                break;
                            }
                            if (counter == 1) {
                                sf1_a.add(entry.getKey());
                                iter2.remove();
                            }
                            if (counter == 2) {
                                sf2_a.add(entry.getKey());
                                iter2.remove();
                            }
                            if (counter == 3) {
                                sf2_a.add(entry.getKey());
                                iter2.remove();
                            }
                            if (counter == 4) {
                                sf1_a.add(entry.getKey());
                                iter2.remove();
                            }
                            counter++;
                        }
                    }
                }
                
                // novice
                if (reversesortedMap.size() > 1) {
                    // NOVICE applies the same rules to whatever ADVANCED left. Athletes still in
                    // the map after this step get no follow-up category.
                    counter = 1;
                    lastkey = "";
                    tieatpositions.clear();

                    // first identify place nr with a tie....
                    for (Iterator<Map.Entry<String, Float>> iter = reversesortedMap.entrySet().iterator(); iter.hasNext();) {
                        Map.Entry<String, Float> entry = iter.next();

                        if (counter > 1 && 
                           !(reversesortedMap.get(lastkey) > reversesortedMap.get(entry.getKey()))) {
                            tieatpositions.add(counter);
                        }
                        counter++;
                        lastkey = entry.getKey();
                    }
                    // check for two entries...
                    if (reversesortedMap.size() == 2) {
                       for (Iterator<Map.Entry<String, Float>> iter3 = reversesortedMap.entrySet().iterator(); iter3.hasNext();) {
                            Map.Entry<String, Float> entry = iter3.next();
                            finalsNovice.add(entry.getKey());
                            iter3.remove(); 
                        }
                    }
                    // check for three entries or a tie at 5th place...
                    if ((reversesortedMap.size() > 2 && reversesortedMap.size() < 4) || 
                        tieatpositions.contains(5) ||
                         tieatpositions.contains(5) && tieatpositions.contains(6)) {
                        // add players to pool 1
                        counter = 1;
                        for (Iterator<Map.Entry<String, Float>> iter3 = reversesortedMap.entrySet().iterator(); iter3.hasNext();) {
                            Map.Entry<String, Float> entry = iter3.next();

                            if (counter > 6) {
                                break;
                            }
                            if (counter == 6 && tieatpositions.contains(5) && tieatpositions.contains(6)) {
                                sf1_n.add(entry.getKey());
                                iter3.remove();    
                            }
                            if (counter < 6) {
                                sf1_n.add(entry.getKey());
                                iter3.remove();
                            }
                            counter++;
                        }
                    } else {
                        // split the first four players into two pools
                        counter = 1;
                        // Example: twelve athletes with distinct scores leave eight after WORLD
                        // and four after ADVANCED. NOVICE splits those four into two semifinals,
                        // ranks 1 and 4 against ranks 2 and 3.
                        for (Iterator<Map.Entry<String, Float>> iter3 = reversesortedMap.entrySet().iterator(); iter3.hasNext();) {
                            Map.Entry<String, Float> entry = iter3.next();

                            if (counter > 4) {
                                break;
                            }
                            if (counter == 1) {
                                sf1_n.add(entry.getKey());
                                iter3.remove();
                            }
                            if (counter == 2) {
                                sf2_n.add(entry.getKey());
                                iter3.remove();
                            }
                            if (counter == 3) {
                                sf2_n.add(entry.getKey());
                                iter3.remove();
                            }
                            if (counter == 4) {
                                sf1_n.add(entry.getKey());
                                iter3.remove();
                            }
                            counter++;
                        }
                    }
                }
                
                // generate championship tree...
                if (sf1.size() > 0) {
                    // WORLD names take their tier word from cat through getLevelOfCategory, so a
                    // cat without a tier word gives WORLD. A lone semifinal is named " R4-SF" and
                    // gets a trailing 1 only when sf2 is also filled; for example, "U14 Mixed"
                    // gives "U14 Mixed WORLD R4-SF1" and "U14 Mixed WORLD R4-SF2".
                    String catname_sf1 = origcat.getCategoryName() + " " + getLevelOfCategory(cat.getCategoryName()) + " R4-SF";
                    if (sf2.size() > 0) {
                        catname_sf1 = origcat.getCategoryName() + " " + getLevelOfCategory(cat.getCategoryName()) + " R4-SF1";
                    }
                    generateCategory(catname_sf1, origcat, catevent, sf1);
                }
                if (sf2.size() > 0) {
                    String catname_sf2 = origcat.getCategoryName() + " " + getLevelOfCategory(cat.getCategoryName()) + " R4-SF2";
                    generateCategory(catname_sf2, origcat, catevent, sf2);
                }
                if (finals.size() > 0) {
                    String catname_f = origcat.getCategoryName() + " " + getLevelOfCategory(cat.getCategoryName()) + " R5-F";
                    generateCategory(catname_f, origcat, catevent, finals);
                }
                // generate advanced tree....
                if (sf1_a.size() > 0) {
                    // ADVANCED and NOVICE names use fixed tier words, with the same SF, SF1/SF2
                    // and F naming rule as the WORLD tier.
                    String catname_sf1 = origcat.getCategoryName() + " ADVANCED R4-SF";
                    if (sf2_a.size() > 0) {
                        catname_sf1 = origcat.getCategoryName() + " ADVANCED R4-SF1";
                    }
                    generateCategory(catname_sf1, origcat, catevent, sf1_a);
                }
                if (sf2_a.size() > 0) {
                    String catname_sf2 = origcat.getCategoryName() + " ADVANCED R4-SF2";
                    generateCategory(catname_sf2, origcat, catevent, sf2_a);
                }
                if (finalsAdvanced.size() > 0) {
                    String catname_f = origcat.getCategoryName() + " ADVANCED R5-F";
                    generateCategory(catname_f, origcat, catevent, finalsAdvanced);
                }
                // generate novice tree...
                if (sf1_n.size() > 0) {
                    String catname_sf1 = origcat.getCategoryName() + " NOVICE R4-SF";
                    if (sf2_n.size() > 0) {
                        catname_sf1 = origcat.getCategoryName() + " NOVICE R4-SF1";
                    }
                    generateCategory(catname_sf1, origcat, catevent, sf1_n);
                }
                if (sf2_n.size() > 0) {
                    String catname_sf2 = origcat.getCategoryName() + " NOVICE R4-SF2";
                    generateCategory(catname_sf2, origcat, catevent, sf2_n);
                }
                if (finalsNovice.size() > 0) {
                    String catname_f = origcat.getCategoryName() + " NOVICE R5-F";
                    generateCategory(catname_f, origcat, catevent, finalsNovice);
                }
            }
        } catch (Exception e) {
            // Any exception stops the remaining steps and is only printed. Categories generated
            // before it stay in place.
            e.printStackTrace();
        }
    }
    
    /**
     * create a follow-up category with the given athletes and build its score card
     * 
     * @param catname the name of the new category
     * @param catold the category to copy from
     * @param catevent the event settings of the old category
     * @param names the athletes to move into the new category
     */
    public static void generateCategory(String catname, CategoryInfo catold, CompetitionSettings catevent, ArrayList<String> names) {
        // now generate the category copy and copy from the old one
        CategoryInfo cat_new = new CategoryInfo();
        // A copy of catold under the new name is saved only when no category with that name
        // exists. Either way the category is then loaded back by name, so an existing category is
        // reused as it is.
        if (!CategoryCopier.hasCategoryNamed(catname)) {
            CategoryCopier.copyCategorySaved(catold, cat_new, catname); 
        }
        cat_new = CategoryDao3.findByName(catname);
        // A target that already has saved point entries is left untouched and the user is told it
        // already exists, so a second run does not move athletes again.
        if (PointListDb.hasSavedEntries(cat_new)) {
            new MessageDialog(
            "Category " + cat_new.getCategoryName() + " has been generated already!");
        } else if (CategoryCopier.sameCategoryType(catold, cat_new) && CategoryCopier.sameCategoryName(catold, cat_new)) {
            // Work proceeds only when the reloaded target has a different number from catold;
            // otherwise a translated same-name error is shown. If the type or name comparison
            // fails, nothing happens and no message appears.
            if (cat_new.getCategoryNumber() != catold.getCategoryNumber()) {
                // copy the evaluation...
                // check if categorynew is already in a version
                boolean catusedforevent = CategoryCopier.hasCategoryInVersion(cat_new);
                // copy only the evaluation details
                if (!catusedforevent) {
                    // A target not yet used in a version gets the evaluation copied with the value
                    // 5 and catold's draw mode. Otherwise its stored settings for the current
                    // event are set to round robin 5 and that draw mode, then saved and refreshed.
                    CategoryCopier.copyEvaluationWithDrawSubmode(catold, cat_new, 5, catevent.getDrawMode());
                } else {
                    // update the existing version with the correct details 
                    CompetitionSettings catev = CategoryDao2.loadCategoryForEvent(cat_new.getCategoryNumber(), EventData.getInstance().getNumber());
                    catev.setRoundRobin(5);
                    catev.setDrawMode(catevent.getDrawMode());
                    CategoryDao2.saveCategoryEvent(catev);
                    CategoryDao2.refreshCategoryEvent(catev);
                }
                    
                // move the athletes into the new category and set their seeds
                for (int i = 0; i < names.size(); i++) {
                    // resolve the athlete by name in the old category
                    Athlete ath = CompetitorFactory.resolveCompetitor(catold, names.get(i), true);
                            
                    // move the athlete to new category
                    RegistrationQueries.moveRegistration(cat_new, catold, ath, true);

                    // Seeds follow the list order, which generateSemiFinals fills by rank.
                    // Individuals get 1, 2, 3 and so on, keyed by registration number; when the
                    // team value is "t", teams get 1000, 999, 998 and so on, keyed by name.
                    if (!cat_new.getTeam().equals("t")) {
                        SeedingQueries.setIndividualSeed(
                            EventData.getInstance().getNumber(), 
                            cat_new.getCategoryNumber(), ath.getRegistrationNumber(), (i+1));
                    } else {
                        SeedingQueries.setTeamSeed(
                            EventData.getInstance().getNumber(), 
                            cat_new.getCategoryNumber(), ath.getName(), (1000-i));
                    }
                }
                // recalc points and now generate a point list for later use...
                try {
                    // The participant list is loaded again from the new category, ascending and
                    // with no preorder, so the score card is built from the registrations just
                    // moved.
                    String format = DrawOptionFormatter.currentDrawOption();
                    String preorder = "";
                    String sort = "ASC";
                    CategoryNames categoryNames = 
                    ParticipantLoader.loadParticipants(
                        cat_new, format, false, false, sort, preorder
                    );
                    // Score rows start empty: a new Float array holds null in each of its eight
                    // cells per athlete, and sothersnew is an all-null array as long as the club
                    // list.
                    int athleteCount = categoryNames.getFirstNames().length;
                    String[] firstNamesNew = categoryNames.getFirstNames();
                    String[] lastNamesNew = categoryNames.getLastNames();
                    String[] clubsNew = categoryNames.getClubs();

                    // build a default score array
                    Float[][] score = new Float[athleteCount][8];
                    String[] sothersnew = new String[clubsNew.length];
                    
                    try {
                        // Each last name gets the club suffix for the current draw format. If this
                        // fails part-way, names already changed keep their suffix, the rest stay
                        // plain, and the score card is still built.
                        for (int i = 0; i < lastNamesNew.length; i++) {
                            lastNamesNew[i] = lastNamesNew[i] + DrawOptionFormatter.clubOptionSuffix(format, clubsNew[i]);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // build the score card for the new category
                    PoolPointsDrawFrame pt =
                    new PoolPointsDrawFrame (
                            cat_new, 1, firstNamesNew, lastNamesNew,
                             score, 1, true, sothersnew);
                    // The reference to the source category is set only for a positive category
                    // number, before the card is synced and saved.
                    if (catold.getCategoryNumber() > 0) {
                        pt.setRefCatId(catold.getCategoryNumber());
                    }
                    pt.syncAndSave(true);
                    pt.recalcAllTotals();
                    pt.saveScores(false);
                } catch (Exception e) {
                    // A failure while building the score card is only printed. The registrations
                    // moved and the seeds set in the loop above stay in place.
                    e.printStackTrace();
                }
            } else {
                new MessageDialog(
                Translator.translate("category.part.action.error.cat.samename"));
            }
        }
    }
    
}
