/*
 * Static helpers for a pool-based bracket in points mode. One set of methods maps the number of
 * entries to a pool count and a round count. Another builds the names of the follow-up categories
 * together with index-aligned lists of their sizes. Per-pool lookups give, for a pool in a round,
 * the " Rn-Gk" tag of the group it feeds into, a colour code "R" or "B", and three integer slot
 * codes. Tags written into names are read back by getRoundNumberByName, getRoundNumberOfCategory
 * and getPoolIndexFromName. createMatchForAthletes opens a scoring panel for one pairing. There
 * are no fields, so calls share no state.
 */
package org.belrerio.set.mode.punkte.auslosung.helper;

import java.util.ArrayList;

import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.MatchInfoDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.ParticipantLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CategoryNames;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.category.copy.CategoryCopier;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Every member is static and works only from its arguments and the loaded data, so callers can mix
 * the methods in any order.
 */
public class BracketHelper2
{
  /**
   * Maps the entry count to a pool count: under 4 gives 1, 4–24 gives 2, 25–48 gives 4, 49–96
   * gives 8, 97–192 gives 16, and 193 or more gives 32. For example, 60 entries falls in the 49–96
   * band and gives 8 pools. Every per-pool lookup below starts from this value.
   */
  public static int getPoolCount(int entries)
  {
    // The bands are checked from low to high, and each upper bound is one below the next band's
    // lower bound. Zero and negative counts land in the first branch.
    if(entries < 4)
      return 1;
    else if(entries > 3 && entries < 25)
      return 2;
    else if(entries > 24 && entries < 49)
      return 4;
    else if(entries > 48 && entries < 97)
      return 8;
    else if(entries > 96 && entries < 193)
      return 16;
    else if(entries > 192)
      return 32;

    return 1;
  }

  /**
   * Reports whether the name carries a bracket-round tag " R1-" to " R6-" or contains one of the
   * medal or tie match phrases. Names with a round tag followed by a space, such as "X R3 Gold
   * Medal Match", still match through the medal phrase.
   */
  public static boolean isKnockoutMatch(String katname)
  {
    // These are plain substring tests, so the tag can appear anywhere in the name. The receiver
    // must not be null.
    if(katname.indexOf(" R1-") > -1)
      return true;
    else if(katname.indexOf(" R2-") > -1)
      return true;
    else if(katname.indexOf(" R3-") > -1)
      return true;
    else if(katname.indexOf(" R4-") > -1)
      return true;
    else if(katname.indexOf(" R5-") > -1)
        return true;
    else if(katname.indexOf(" R6-") > -1)
      return true;
    else if(katname.indexOf("Gold Medal Match") > -1)
      return true;
    else if(katname.indexOf("Bronze Medal Match") > -1)
      return true;
    else if(katname.indexOf("Tie Match") > -1)
      return true;
    else
      return false;
  }

  /**
   * Maps the entry count to a round count. Both 4 and 5–10 give 2, 11–24 gives 3, 25–96 gives 4,
   * 97–192 gives 5, and above 192 gives 6. For 5 entries or more, the result equals the round
   * number used in the medal-match names built by buildKnockoutMatchNames for the same count.
   */
  public static int getRoundCount(int entries)
  {
    // These bands do not line up with those of getPoolCount. For example, 8 and 20 entries both
    // give 2 pools but 2 and 3 rounds.
    if(entries < 4)
      return 1;
    else if(entries == 4)
      return 2;
    else if(entries > 4 && entries < 11)
      return 2;
    else if(entries > 10 && entries < 25)
      return 3;
    else if(entries > 24 && entries < 49)
      return 4;
    else if(entries > 48 && entries < 97)
      return 4;
    else if(entries > 96 && entries < 193)
      return 5;
    else if(entries > 192)
      return 6;

    return 1;
  }

  /**
   * Returns 4 for every entry count. The argument does not change the result.
   */
  public static int getDefaultPoolSize(int entries)
  {
    return 4;
  }

  /**
   * Reads the round from either " Rn-" or " Rn " in the category name. Rounds 1–6 are
   * recognised here, and any other name yields 1.
   */
  public static int getRoundNumberOfCategory(CategoryInfo cat)
  {
    // The tests run from R1 to R6 and the first hit wins. A name that carries tags for two rounds
    // therefore reports the lower one.
    if(cat.getName().indexOf(" R1-") > -1)
      return 1;
    else if(cat.getName().indexOf(" R1 ") > -1)
      return 1;
    
    else if(cat.getName().indexOf(" R2-") > -1)
      return 2;
    else if(cat.getName().indexOf(" R2 ") > -1)
      return 2;
    
    else if(cat.getName().indexOf(" R3-") > -1)
      return 3;
    else if(cat.getName().indexOf(" R3 ") > -1)
      return 3;
    
    else if(cat.getName().indexOf(" R4-") > -1)
      return 4;
    else if(cat.getName().indexOf(" R4 ") > -1)
      return 4;
    
    else if(cat.getName().indexOf(" R5-") > -1)
      return 5;
    else if(cat.getName().indexOf(" R5 ") > -1)
      return 5;
    else if(cat.getName().indexOf(" R6-") > -1)
      return 6;
    else if(cat.getName().indexOf(" R6 ") > -1)
      return 6;
    else
      return 1;
  }
  
  /**
   * Same parsing as the category variant but on a plain string. Names without
   * a round tag give 1.
   */
  public static int getRoundNumberByName(String cat)
  {
    // The tests run in the same order as getRoundNumberOfCategory, so both methods give the same
    // round for the same text. For example, "U12 R3-G2" gives 3.
    if(cat.indexOf(" R1-") > -1)
      return 1;
    else if(cat.indexOf(" R1 ") > -1)
      return 1;
    
    else if(cat.indexOf(" R2-") > -1)
      return 2;
    else if(cat.indexOf(" R2 ") > -1)
      return 2;
    
    else if(cat.indexOf(" R3-") > -1)
      return 3;
    else if(cat.indexOf(" R3 ") > -1)
      return 3;

    else if(cat.indexOf(" R4-") > -1)
      return 4;
    else if(cat.indexOf(" R4 ") > -1)
      return 4;

    else if(cat.indexOf(" R5-") > -1)
      return 5;
    else if(cat.indexOf(" R5 ") > -1)
      return 5;
    
    else if(cat.indexOf(" R6-") > -1)
      return 6;
    else if(cat.indexOf(" R6 ") > -1)
      return 6;
    
    else
      return 1;
  }

  /**
   * Turns a medal-match category name into a short suffix. Any name without one of the three
   * phrases gives the empty string.
   */
  public static String getMedalMatchSuffix(String cat)
  {
    // The Gold test needs a space after "Medal", which the names built below always have. " R4
    // Gold Medal Match" gives " Gold-Match".
    if(cat.indexOf(" Gold Medal ") > -1)
      return " Gold-Match";
    else if(cat.indexOf(" Bronze Medal Match 1") > -1)
      return " Bronze-Match-1";
    else if(cat.indexOf(" Bronze Medal Match 2") > -1)
      return " Bronze-Match-2";
    else
      return "";
  }

  /**
   * Checks "-G16" down to "-G1" in descending order and returns the first hit, so a name
   * containing "-G12" gives 12 rather than 1. When no tag is present the given pool number is
   * returned unchanged.
   */
  public static int getPoolIndexFromName(int pool, String katname)
  {
    for(int i = 16; i > 0; i--)
    {
      // "-G" plus i forms tags such as "-G7". For example, "U14 R3-G2" returns 2 and ignores the
      // pool argument.
      if(katname.indexOf("-G" + i) > -1)
        return i;
    }
    return pool;
  }
  
  /**
   * Builds the follow-up category names for an entry count. Group tags come first, then the three
   * medal matches of the final round. The lengths are 1 for 4 entries, then 3, 5, 7, 9, 17 and 33
   * for the higher bands, and fewer than 4 entries gives an empty list. The list is index-aligned
   * with buildMatchSizeList for the same count.
   */
  public static ArrayList<String> buildKnockoutMatchNames(String katname, int entries)
  {
    // Each element is the given category name followed by a round/group tag or a medal phrase, so
    // getRoundNumberByName and getPoolIndexFromName can read it back.
    ArrayList<String> names = new ArrayList<String>();
    
    // This check stands apart from the chain below. That is harmless, because 4 entries cannot
    // match any later band, so a count of 4 yields only the gold match.
    if(entries == 4)
    {
      names.add(katname + " R2 Gold Medal Match");
    }

    // With 5–10 entries the two pools lead straight into the medals in round 2.
    if(entries > 4 && entries < 11)
    {
      names.add(katname + " R2 Bronze Medal Match 1");
      names.add(katname + " R2 Bronze Medal Match 2");
      names.add(katname + " R2 Gold Medal Match");
    }
    else if(entries > 10 && entries < 25)
    {
      names.add(katname + " R2-G1");
      names.add(katname + " R2-G2");

      names.add(katname + " R3 Bronze Medal Match 1");
      names.add(katname + " R3 Bronze Medal Match 2");
      names.add(katname + " R3 Gold Medal Match");
    }
    else if(entries > 24 && entries < 49)
    {
      names.add(katname + " R2-G1");
      names.add(katname + " R2-G2");

      names.add(katname + " R3-G1");
      names.add(katname + " R3-G2");

      names.add(katname + " R4 Bronze Medal Match 1");
      names.add(katname + " R4 Bronze Medal Match 2");
      names.add(katname + " R4 Gold Medal Match");
    }
    else if(entries > 48 && entries < 97)
    {
      names.add(katname + " R2-G1");
      names.add(katname + " R2-G2");
      names.add(katname + " R2-G3");
      names.add(katname + " R2-G4");

      names.add(katname + " R3-G1");
      names.add(katname + " R3-G2");

      names.add(katname + " R4 Bronze Medal Match 1");
      names.add(katname + " R4 Bronze Medal Match 2");
      names.add(katname + " R4 Gold Medal Match");
    }
    else if(entries > 96 && entries < 193)
    {
      names.add(katname + " R2-G1");
      names.add(katname + " R2-G2");
      names.add(katname + " R2-G3");
      names.add(katname + " R2-G4");
      names.add(katname + " R2-G5");
      names.add(katname + " R2-G6");
      names.add(katname + " R2-G7");
      names.add(katname + " R2-G8");

      names.add(katname + " R3-G1");
      names.add(katname + " R3-G2");
      names.add(katname + " R3-G3");
      names.add(katname + " R3-G4");

      names.add(katname + " R4-G1");
      names.add(katname + " R4-G2");

      names.add(katname + " R5 Bronze Medal Match 1");
      names.add(katname + " R5 Bronze Medal Match 2");
      names.add(katname + " R5 Gold Medal Match");
    }
    else if(entries > 192)
    {
      names.add(katname + " R2-G1");
      names.add(katname + " R2-G2");
      names.add(katname + " R2-G3");
      names.add(katname + " R2-G4");
      names.add(katname + " R2-G5");
      names.add(katname + " R2-G6");
      names.add(katname + " R2-G7");
      names.add(katname + " R2-G8");
      names.add(katname + " R2-G9");
      names.add(katname + " R2-G10");
      names.add(katname + " R2-G11");
      names.add(katname + " R2-G12");
      names.add(katname + " R2-G13");
      names.add(katname + " R2-G14");
      names.add(katname + " R2-G15");
      names.add(katname + " R2-G16");

      names.add(katname + " R3-G1");
      names.add(katname + " R3-G2");
      names.add(katname + " R3-G3");
      names.add(katname + " R3-G4");
      names.add(katname + " R3-G5");
      names.add(katname + " R3-G6");
      names.add(katname + " R3-G7");
      names.add(katname + " R3-G8");
      
      names.add(katname + " R4-G1");
      names.add(katname + " R4-G2");
      names.add(katname + " R4-G3");
      names.add(katname + " R4-G4");

      names.add(katname + " R5-G1");
      names.add(katname + " R5-G2");

      names.add(katname + " R6 Bronze Medal Match 1");
      names.add(katname + " R6 Bronze Medal Match 2");
      names.add(katname + " R6 Gold Medal Match");
    }
    // If no band matched (fewer than 4 entries), the list is empty.
    return names;
  }

  /**
   * Builds the names for the 5–10 entry case only: two groups in each of rounds 2 and 3, then the
   * round-4 medals. Any other count gives an empty list. This list is index-aligned with
   * buildSecondaryMatchSizeList, and its group tags match the ones produced by getPoolRoundSuffix.
   */
  public static ArrayList<String> buildPoolMatchNames(String katname, int entries)
  {
    ArrayList<String> names = new ArrayList<String>();

    if(entries > 4 && entries < 11)
    {
      names.add(katname + " R2-G1");
      names.add(katname + " R2-G2");

      names.add(katname + " R3-G1");
      names.add(katname + " R3-G2");

      names.add(katname + " R4 Bronze Medal Match 1");
      names.add(katname + " R4 Bronze Medal Match 2");
      names.add(katname + " R4 Gold Medal Match");
    }
    return names;
  }

  /**
   * Returns one size per name from buildKnockoutMatchNames for the same entry count, in the same
   * order. The position of a name in that list selects its size here, so the bands and counts of
   * the two methods must change together.
   */
  public static ArrayList<Integer> buildMatchSizeList(String katname, int entries)
  {
    ArrayList<Integer> names = new ArrayList<Integer>();

    // A count of 4 gives a single 2, which pairs with the single gold match name.
    if(entries == 4)
    {
      names.add(2);
    }

    if(entries > 4 && entries < 11)
    {
      names.add(2);
      names.add(2);
      names.add(2);
    }
    else if(entries > 10 && entries < 25)
    {
      // For 11–24 entries the list is [4,4,2,2,2], which pairs with R2-G1, R2-G2 and the three R3
      // medal matches.
      names.add(4);
      names.add(4);

      names.add(2);
      names.add(2);
      names.add(2);
    }
    else if(entries > 24 && entries < 49)
    {
      names.add(8);
      names.add(8);

      names.add(4);
      names.add(4);

      names.add(2);
      names.add(2);
      names.add(2);
    }
    else if(entries > 48 && entries < 97)
    {
      // For 49–96 entries, the six 8s cover the four R2 and two R3 groups, and the three 2s cover
      // the medal matches. That makes 9 entries, matching the 9 names.
      names.add(8);
      names.add(8);
      names.add(8);
      names.add(8);

      names.add(8);
      names.add(8);

      names.add(2);
      names.add(2);
      names.add(2);
    }
    else if(entries > 96 && entries < 193)
    {
      // For 97–192 entries there are fourteen 8s for the 8+4+2 groups, plus three 2s, for 17
      // entries.
      names.add(8);
      names.add(8);
      names.add(8);
      names.add(8);
      names.add(8);
      names.add(8);
      names.add(8);
      names.add(8);

      names.add(8);
      names.add(8);
      names.add(8);
      names.add(8);

      names.add(8);
      names.add(8);

      names.add(2);
      names.add(2);
      names.add(2);
    }
    else if(entries > 192)
    {
      // For more than 192 entries there are thirty 8s for the 16+8+4+2 groups, plus three 2s, for
      // 33 entries, matching the 33 names.
      names.add(8);
      names.add(8);
      names.add(8);
      names.add(8);
      names.add(8);
      names.add(8);
      names.add(8);
      names.add(8);
      names.add(8);
      names.add(8);
      names.add(8);
      names.add(8);
      names.add(8);
      names.add(8);
      names.add(8);
      names.add(8);

      names.add(8);
      names.add(8);
      names.add(8);
      names.add(8);
      names.add(8);
      names.add(8);
      names.add(8);
      names.add(8);

      names.add(8);
      names.add(8);
      names.add(8);
      names.add(8);

      names.add(8);
      names.add(8);

      names.add(2);
      names.add(2);
      names.add(2);
    }
    return names;
  }

  /**
   * Returns sizes for the names of buildPoolMatchNames, in the same order, for 5–10 entries only:
   * 5 and 5 for the round-2 groups, 3 and 3 for round 3, and 2 for each medal match. Any other
   * count gives an empty list.
   */
  public static ArrayList<Integer> buildSecondaryMatchSizeList(String katname, int entries)
  {
    ArrayList<Integer> names = new ArrayList<Integer>();

    if(entries > 4 && entries < 11)
    {
      names.add(5);
      names.add(5);

      names.add(3);
      names.add(3);

      names.add(2);
      names.add(2);
      names.add(2);
    }
    return names;
  }

  /**
   * Gives the tag of the next-round group that a pool in a given round feeds into. Most pool
   * counts pair pools off, so pool p maps to group (p+1)/2 of round+1. For example, 60 entries
   * means 8 pools, and pool 5 in round 1 gives " R2-G3". In the round before the medals, the
   * result is "".
   */
  public static String getPoolMatchSuffix(int pool, int round, int entries)
  {
    // The pool count is taken from the entry count rather than passed in, so entries must be the
    // same total used when the bracket was built.
    int pools = getPoolCount(entries);

    // A single pool has no later groups.
    if(pools == 1)
      return "";
    else if(pools == 2)
    {
      // With 5–10 entries the pools lead straight to the medals, so every round gives "" here.
      if(entries < 11)
      {
        if(round < 2)
          return "";
        if(round > 1)
          return "";
      }
      else
      {
        // With 11–24 entries each pool has its own round-2 group, so pool p maps to R2-Gp without
        // pairing.
        if(round < 2)
        {
          if(pool == 1)
            return " R2-G1";
          else if(pool == 2)
            return " R2-G2";
        }
        if(round > 1)
          return "";
      }
    }
    // With four pools, round 1 pairs the pools (1,2 into G1 and 3,4 into G2). Round 2 keeps pool p
    // in R3-Gp, which matches the two R3 groups in the 25–48 band.
    if(pools == 4)
    {
      if(round < 2)
      {
        if(pool == 1)
          return " R2-G1";
        else if(pool == 2)
          return " R2-G1";
        else if(pool == 3)
          return " R2-G2";
        else if(pool == 4)
          return " R2-G2";
      }
      // A pool number with no branch in this round drops through the later pool-count checks,
      // which cannot match, and ends at the final "".
      if(round > 1 && round < 3)
      {
        if(pool == 1)
          return " R3-G1";
        else if(pool == 2)
          return " R3-G2";
      }
      if(round > 2 && round < 4)
      {
        return "";
      }
    }
    // With eight pools, rounds 1 and 2 both pair pools, so 8 pools go into 4 groups and then 2.
    // Round 3 leads into the medals.
    if(pools == 8)
    {
      if(round < 2)
      {
        if(pool == 1)
          return " R2-G1";
        else if(pool == 2)
          return " R2-G1";
        else if(pool == 3)
          return " R2-G2";
        else if(pool == 4)
          return " R2-G2";
        else if(pool == 5)
          return " R2-G3";
        else if(pool == 6)
          return " R2-G3";
        else if(pool == 7)
          return " R2-G4";
        else if(pool == 8)
          return " R2-G4";
      }
      if(round > 1 && round < 3)
      {
        if(pool == 1)
          return " R3-G1";
        else if(pool == 2)
          return " R3-G1";
        else if(pool == 3)
          return " R3-G2";
        else if(pool == 4)
          return " R3-G2";
      }
      if(round > 2 && round < 4)
      {
        return "";
      }
    }
    // With sixteen pools the pairing runs for three rounds (8, 4, 2 groups) before the round-4
    // step into the medals.
    if(pools == 16)
    {
      if(round < 2)
      {
        if(pool == 1)
          return " R2-G1";
        else if(pool == 2)
          return " R2-G1";
        else if(pool == 3)
          return " R2-G2";
        else if(pool == 4)
          return " R2-G2";
        else if(pool == 5)
          return " R2-G3";
        else if(pool == 6)
          return " R2-G3";
        else if(pool == 7)
          return " R2-G4";
        else if(pool == 8)
          return " R2-G4";
        else if(pool == 9)
          return " R2-G5";
        else if(pool == 10)
          return " R2-G5";
        else if(pool == 11)
          return " R2-G6";
        else if(pool == 12)
          return " R2-G6";
        else if(pool == 13)
          return " R2-G7";
        else if(pool == 14)
          return " R2-G7";
        else if(pool == 15)
          return " R2-G8";
        else if(pool == 16)
          return " R2-G8";
      }
      if(round > 1 && round < 3)
      {
        if(pool == 1)
          return " R3-G1";
        else if(pool == 2)
          return " R3-G1";
        else if(pool == 3)
          return " R3-G2";
        else if(pool == 4)
          return " R3-G2";
        else if(pool == 5)
          return " R3-G3";
        else if(pool == 6)
          return " R3-G3";
        else if(pool == 7)
          return " R3-G4";
        else if(pool == 8)
          return " R3-G4";
      }
      if(round > 2 && round < 4)
      {
        if(pool == 1)
          return " R4-G1";
        else if(pool == 2)
          return " R4-G1";
        else if(pool == 3)
          return " R4-G2";
        else if(pool == 4)
          return " R4-G2";
      }
      if(round > 3 && round < 5)
      {
        return "";
      }
    }
    // With thirty-two pools the pairing runs for four rounds (16, 8, 4, 2 groups), and round 5
    // leads into the medals.
    if(pools == 32)
    {
      if(round < 2)
      {
        if(pool == 1)
          return " R2-G1";
        else if(pool == 2)
          return " R2-G1";
        else if(pool == 3)
          return " R2-G2";
        else if(pool == 4)
          return " R2-G2";
        else if(pool == 5)
          return " R2-G3";
        else if(pool == 6)
          return " R2-G3";
        else if(pool == 7)
          return " R2-G4";
        else if(pool == 8)
          return " R2-G4";
        else if(pool == 9)
          return " R2-G5";
        else if(pool == 10)
          return " R2-G5";
        else if(pool == 11)
          return " R2-G6";
        else if(pool == 12)
          return " R2-G6";
        else if(pool == 13)
          return " R2-G7";
        else if(pool == 14)
          return " R2-G7";
        else if(pool == 15)
          return " R2-G8";
        else if(pool == 16)
          return " R2-G8";
        else if(pool == 17)
          return " R2-G9";
        else if(pool == 18)
          return " R2-G9";
        else if(pool == 19)
          return " R2-G10";
        else if(pool == 20)
          return " R2-G10";
        else if(pool == 21)
          return " R2-G11";
        else if(pool == 22)
          return " R2-G11";
        else if(pool == 23)
          return " R2-G12";
        else if(pool == 24)
          return " R2-G12";
        else if(pool == 25)
          return " R2-G13";
        else if(pool == 26)
          return " R2-G13";
        else if(pool == 27)
          return " R2-G14";
        else if(pool == 28)
          return " R2-G14";
        else if(pool == 29)
          return " R2-G15";
        else if(pool == 30)
          return " R2-G15";
        else if(pool == 31)
          return " R2-G16";
        else if(pool == 32)
          return " R2-G16";
      }
      if(round > 1 && round < 3)
      {
        if(pool == 1)
          return " R3-G1";
        else if(pool == 2)
          return " R3-G1";
        else if(pool == 3)
          return " R3-G2";
        else if(pool == 4)
          return " R3-G2";
        else if(pool == 5)
          return " R3-G3";
        else if(pool == 6)
          return " R3-G3";
        else if(pool == 7)
          return " R3-G4";
        else if(pool == 8)
          return " R3-G4";
        else if(pool == 9)
          return " R3-G5";
        else if(pool == 10)
          return " R3-G5";
        else if(pool == 11)
          return " R3-G6";
        else if(pool == 12)
          return " R3-G6";
        else if(pool == 13)
          return " R3-G7";
        else if(pool == 14)
          return " R3-G7";
        else if(pool == 15)
          return " R3-G8";
        else if(pool == 16)
          return " R3-G8";
      }
      if(round > 2 && round < 4)
      {
        if(pool == 1)
          return " R4-G1";
        else if(pool == 2)
          return " R4-G1";
        else if(pool == 3)
          return " R4-G2";
        else if(pool == 4)
          return " R4-G2";
        else if(pool == 5)
          return " R4-G3";
        else if(pool == 6)
          return " R4-G3";
        else if(pool == 7)
          return " R4-G4";
        else if(pool == 8)
          return " R4-G4";
      }
      if(round > 3 && round < 5)
      {
        if(pool == 1)
          return " R5-G1";
        else if(pool == 2)
          return " R5-G1";
        else if(pool == 3)
          return " R5-G2";
        else if(pool == 4)
          return " R5-G2";
      }
      if(round > 4 && round < 6)
      {
        return "";
      }
    }
    // This is reached when no branch above returned, for example an unknown pool number or a round
    // beyond the table.
    return "";
  }

  /**
   * Gives "R" or "B" for a pool in a round. Pools in the lower half of the numbers still in play
   * get "R", and those in the upper half get "B". For example, 150 entries means 16 pools; in
   * round 3 only pools 1–4 are listed, so pool 3 gives "B". Any case not listed gives "R".
   */
  public static String getPoolColorCode(int pool, int round, int entries)
  {
    int pools = getPoolCount(entries);

    // A single pool is always "R".
    if(pools == 1)
      return "R";
    else if(pools == 2)
    {
      // With two pools, pool 1 is "R" and pool 2 is "B" in every round from 1 up. A round below 1
      // falls through to the final "R".
      if(round == 1)
      {
        if(pool == 1)
          return "R";
        else if(pool == 2)
          return "B";
      }
      if(round > 1)
      {
        if(pool == 1)
          return "R";
        else if(pool == 2)
          return "B";
      }
    }
    if(pools == 4)
    {
      if(round == 1)
      {
        if(pool == 1)
          return "R";
        else if(pool == 2)
          return "R";
        else if(pool == 3)
          return "B";
        else if(pool == 4)
          return "B";
      }
      if(round > 1 && round < 3)
      {
        if(pool == 1)
          return "R";
        else if(pool == 2)
          return "B";
      }
      // In round 3 of the four-pool case only one group is left, so it is "R" whatever the pool
      // number.
      if(round > 2 && round < 4)
      {
        return "R";
      }
    }
    // With eight pools the split point halves each round: 1–4 against 5–8 in round 1, then 1–2
    // against 3–4, then 1 against 2.
    if(pools == 8)
    {
      if(round < 2)
      {
        if(pool == 1)
          return "R";
        else if(pool == 2)
          return "R";
        else if(pool == 3)
          return "R";
        else if(pool == 4)
          return "R";
        else if(pool == 5)
          return "B";
        else if(pool == 6)
          return "B";
        else if(pool == 7)
          return "B";
        else if(pool == 8)
          return "B";
      }
      if(round > 1 && round < 3)
      {
        if(pool == 1)
          return "R";
        else if(pool == 2)
          return "R";
        else if(pool == 3)
          return "B";
        else if(pool == 4)
          return "B";
      }
      if(round > 2 && round < 4)
      {
        if(pool == 1)
          return "R";
        else if(pool == 2)
          return "B";
      }
    }
    // The sixteen-pool case follows the same halving pattern over four rounds: 8, 4, 2 and then 1
    // pool per colour.
    if(pools == 16)
    {
      if(round < 2)
      {
        if(pool == 1)
          return "R";
        else if(pool == 2)
          return "R";
        else if(pool == 3)
          return "R";
        else if(pool == 4)
          return "R";
        else if(pool == 5)
          return "R";
        else if(pool == 6)
          return "R";
        else if(pool == 7)
          return "R";
        else if(pool == 8)
          return "R";
        else if(pool == 9)
          return "B";
        else if(pool == 10)
          return "B";
        else if(pool == 11)
          return "B";
        else if(pool == 12)
          return "B";
        else if(pool == 13)
          return "B";
        else if(pool == 14)
          return "B";
        else if(pool == 15)
          return "B";
        else if(pool == 16)
          return "B";
      }
      if(round > 1 && round < 3)
      {
        if(pool == 1)
          return "R";
        else if(pool == 2)
          return "R";
        else if(pool == 3)
          return "R";
        else if(pool == 4)
          return "R";
        else if(pool == 5)
          return "B";
        else if(pool == 6)
          return "B";
        else if(pool == 7)
          return "B";
        else if(pool == 8)
          return "B";
      }
      if(round > 2 && round < 4)
      {
        if(pool == 1)
          return "R";
        else if(pool == 2)
          return "R";
        else if(pool == 3)
          return "B";
        else if(pool == 4)
          return "B";
      }
      if(round > 3 && round < 5)
      {
        if(pool == 1)
          return "R";
        else if(pool == 2)
          return "B";
      }
    }
    // The thirty-two-pool case follows the same halving pattern over five rounds, starting at 16
    // pools per colour.
    if(pools == 32)
    {
      if(round < 2)
      {
        if(pool == 1)
          return "R";
        else if(pool == 2)
          return "R";
        else if(pool == 3)
          return "R";
        else if(pool == 4)
          return "R";
        else if(pool == 5)
          return "R";
        else if(pool == 6)
          return "R";
        else if(pool == 7)
          return "R";
        else if(pool == 8)
          return "R";
        else if(pool == 9)
          return "R";
        else if(pool == 10)
          return "R";
        else if(pool == 11)
          return "R";
        else if(pool == 12)
          return "R";
        else if(pool == 13)
          return "R";
        else if(pool == 14)
          return "R";
        else if(pool == 15)
          return "R";
        else if(pool == 16)
          return "R";
        else if(pool == 17)
          return "B";
        else if(pool == 18)
          return "B";
        else if(pool == 19)
          return "B";
        else if(pool == 20)
          return "B";
        else if(pool == 21)
          return "B";
        else if(pool == 22)
          return "B";
        else if(pool == 23)
          return "B";
        else if(pool == 24)
          return "B";
        else if(pool == 25)
          return "B";
        else if(pool == 26)
          return "B";
        else if(pool == 27)
          return "B";
        else if(pool == 28)
          return "B";
        else if(pool == 29)
          return "B";
        else if(pool == 30)
          return "B";
        else if(pool == 31)
          return "B";
        else if(pool == 32)
          return "B";
      }
      if(round > 1 && round < 3)
      {
        if(pool == 1)
          return "R";
        else if(pool == 2)
          return "R";
        else if(pool == 3)
          return "R";
        else if(pool == 4)
          return "R";
        else if(pool == 5)
          return "R";
        else if(pool == 6)
          return "R";
        else if(pool == 7)
          return "R";
        else if(pool == 8)
          return "R";
        else if(pool == 9)
          return "B";
        else if(pool == 10)
          return "B";
        else if(pool == 11)
          return "B";
        else if(pool == 12)
          return "B";
        else if(pool == 13)
          return "B";
        else if(pool == 14)
          return "B";
        else if(pool == 15)
          return "B";
        else if(pool == 16)
          return "B";
      }
      if(round > 2 && round < 4)
      {
        if(pool == 1)
          return "R";
        else if(pool == 2)
          return "R";
        else if(pool == 3)
          return "R";
        else if(pool == 4)
          return "R";
        else if(pool == 5)
          return "B";
        else if(pool == 6)
          return "B";
        else if(pool == 7)
          return "B";
        else if(pool == 8)
          return "B";
      }
      if(round > 3 && round < 5)
      {
        if(pool == 1)
          return "R";
        else if(pool == 2)
          return "R";
        else if(pool == 3)
          return "B";
        else if(pool == 4)
          return "B";
      }
      if(round > 4 && round < 6)
      {
        if(pool == 1)
          return "R";
        else if(pool == 2)
          return "B";
      }
    }
    // This is reached for unknown pools or rounds, which therefore default to "R".
    return "R";
  }

  /**
   * Does the same job as getPoolMatchSuffix but covers only the two-pool case (4–24 entries).
   * Round 1 gives " R2-Gp" and round 2 gives " R3-Gp" for pool p, without pairing. For 5–10
   * entries these are exactly the group names from buildPoolMatchNames. Every other case gives "".
   */
  public static String getPoolRoundSuffix(int pool, int round, int entries)
  {
    int pools = getPoolCount(entries);

    if(pools == 2)
    {
      if(round < 2)
      {
        if(pool == 1)
          return " R2-G1";
        else if(pool == 2)
          return " R2-G2";
      }
      if(round > 1 && round < 3)
      {
        if(pool == 1)
          return " R3-G1";
        else if(pool == 2)
          return " R3-G2";
      }
      // Round 3 of the two-pool layout leads into the round-4 medal matches of
      // buildPoolMatchNames, so there is no group tag.
      if(round > 2 && round < 4)
      {
        return "";
      }
    }
    // Any pool count other than two, and any unlisted pool or round, gives "".
    return "";
  }
  
  /**
   * For two pools (4–24 entries) the colour depends on the round only: "R" in round 1, "B" in
   * round 2 and "R" in round 3, for both pools. Any other input gives "R".
   */
  public static String getPoolRoundColorCode(int pool, int round, int entries)
  {
    int pools = getPoolCount(entries);

    // Pool numbers other than 1 or 2 skip every branch below and end at the final "R".
    if(pools == 2)
    {
      if(round == 1)
      {
        if(pool == 1)
          return "R";
        else if(pool == 2)
          return "R";
      }
      if(round > 1 && round < 3)
      {
        if(pool == 1)
          return "B";
        else if(pool == 2)
          return "B";
      }
      if(round > 2 && round < 4)
      {
        if(pool == 1)
          return "R";
        else if(pool == 2)
          return "R";
      }
    }
    return "R";
  }

  /**
   * Liefert die drei Pool-Codes für den angegebenen Pool in der angegebenen Runde;
   * die Liste bleibt leer, wenn für diese Kombination keine Codes festgelegt sind.
   *
   * @param pool Nummer des Pools
   * @param round Nummer der Runde
   * @param entries Anzahl Teilnehmer/Mannschaften
   * @return ArrayList mit den Pool-Codes
   */
  public static ArrayList<Integer> getPoolSlotCodes(int pool, int round, int entries)
  {
    // The triples come from fixed tables keyed on the pool count, round and pool. Wherever a
    // triple is set, its third value equals the number of pool numbers accepted in that round (8,
    // 4, 2 or 1). Its second value rises by one per pool number.
    int pools = getPoolCount(entries);
    ArrayList<Integer> results = new ArrayList<>();

    // A single pool gives [1,1,1] for every pool and round.
    if(pools == 1)
    {
      results.add(1);
      results.add(1);
      results.add(1);
    }

    if(pools == 2)
    {
      if(entries < 11)
      {
        // The 4-entry case is split from 5–10. Both give values only for round 1: [2,3,2] or
        // [2,4,2] for 4 entries, and [4,7,2] or [4,8,2] for 5–10. Round 2 for counts under 11
        // comes from getPoolSlotCodesForRound2.
        if(entries == 4)
        {
          if(round < 2)
          {
            if(pool == 1)
            {
              results.add(2);
              results.add(3);
              results.add(2);
            }
            if(pool == 2)
            {
              results.add(2);
              results.add(4);
              results.add(2);
            }
          }
        }
        else
        {
          if(round < 2)
          {
            if(pool == 1)
            {
              results.add(4);
              results.add(7);
              results.add(2);
            }
            if(pool == 2)
            {
              results.add(4);
              results.add(8);
              results.add(2);
            }
          }
        }
      }
      else
      {
        // For 11–24 entries, round 1 gives [5,9,2] or [5,10,2] and round 2 gives [4,7,2] or
        // [4,8,2]. These same triples reappear in the last rounds of the larger layouts.
        if(round < 2)
        {
          if(pool == 1)
          {
            results.add(5);
            results.add(9);
            results.add(2);
          }
          if(pool == 2)
          {
            results.add(5);
            results.add(10);
            results.add(2);
          }
        }
        if(round == 2)
        {
          if(pool == 1)
          {
            results.add(4);
            results.add(7);
            results.add(2);
          }
          if(pool == 2)
          {
            results.add(4);
            results.add(8);
            results.add(2);
          }
        }
      }
    }

    // With four pools the middle value runs 17–20 in round 1, 9–10 in round 2 and 7–8 in round 3.
    if(pools == 4) // 4 Pools
    {
      if(round < 2)
      {
        if(pool == 1)
        {
          results.add(5);
          results.add(17);
          results.add(4);
        }
        if(pool == 2)
        {
          results.add(5);
          results.add(18);
          results.add(4);
        }
        if(pool == 3)
        {
          results.add(5);
          results.add(19);
          results.add(4);
        }
        if(pool == 4)
        {
          results.add(5);
          results.add(20);
          results.add(4);
        }
      }
      if(round > 1 && round < 3)
      {
        if(pool == 1)
        {
          results.add(5);
          results.add(9);
          results.add(2);
        }
        if(pool == 2)
        {
          results.add(5);
          results.add(10);
          results.add(2);
        }
      }
      if(round > 2 && round < 4)
      {
        if(pool == 1)
        {
          results.add(4);
          results.add(7);
          results.add(2);
        }
        if(pool == 2)
        {
          results.add(4);
          results.add(8);
          results.add(2);
        }
      }
    }

    // With eight pools, round 1 uses 33–40 with a third value of 8. Round 2 reuses the four-pool
    // round-1 triples and round 3 reuses the 7/8 pair.
    if(pools == 8) // 8 Pools
    {
      if(round < 2)
      {
        if(pool == 1)
        {
          results.add(5);
          results.add(33);
          results.add(8);
        }
        if(pool == 2)
        {
          results.add(5);
          results.add(34);
          results.add(8);
        }
        if(pool == 3)
        {
          results.add(5);
          results.add(35);
          results.add(8);
        }
        if(pool == 4)
        {
          results.add(5);
          results.add(36);
          results.add(8);
        }
        if(pool == 5)
        {
          results.add(5);
          results.add(37);
          results.add(8);
        }
        if(pool == 6)
        {
          results.add(5);
          results.add(38);
          results.add(8);
        }
        if(pool == 7)
        {
          results.add(5);
          results.add(39);
          results.add(8);
        }
        if(pool == 8)
        {
          results.add(5);
          results.add(40);
          results.add(8);
        }
      }
      if(round > 1 && round < 3)
      {
        if(pool == 1)
        {
          results.add(5);
          results.add(17);
          results.add(4);
        }
        if(pool == 2)
        {
          results.add(5);
          results.add(18);
          results.add(4);
        }
        if(pool == 3)
        {
          results.add(5);
          results.add(19);
          results.add(4);
        }
        if(pool == 4)
        {
          results.add(5);
          results.add(20);
          results.add(4);
        }
      }
      if(round > 2 && round < 4)
      {
        if(pool == 1)
        {
          results.add(4);
          results.add(7);
          results.add(2);
        }
        if(pool == 2)
        {
          results.add(4);
          results.add(8);
          results.add(2);
        }
      }
    }

    // With sixteen pools, round 1 has no triples and the list stays empty. Rounds 2–4 repeat the
    // eight-pool rounds 1–3. For example, 100 entries with pool 2 in round 3 gives [5,18,4].
    if(pools == 16)  // 16 Pools
    {
      if(round > 1 && round < 3)
      {
        if(pool == 1)
        {
          results.add(5);
          results.add(33);
          results.add(8);
        }
        if(pool == 2)
        {
          results.add(5);
          results.add(34);
          results.add(8);
        }
        if(pool == 3)
        {
          results.add(5);
          results.add(35);
          results.add(8);
        }
        if(pool == 4)
        {
          results.add(5);
          results.add(36);
          results.add(8);
        }
        if(pool == 5)
        {
          results.add(5);
          results.add(37);
          results.add(8);
        }
        if(pool == 6)
        {
          results.add(5);
          results.add(38);
          results.add(8);
        }
        if(pool == 7)
        {
          results.add(5);
          results.add(39);
          results.add(8);
        }
        if(pool == 8)
        {
          results.add(5);
          results.add(40);
          results.add(8);
        }
      }
      if(round > 2 && round < 4)
      {
        if(pool == 1)
        {
          results.add(5);
          results.add(17);
          results.add(4);
        }
        if(pool == 2)
        {
          results.add(5);
          results.add(18);
          results.add(4);
        }
        if(pool == 3)
        {
          results.add(5);
          results.add(19);
          results.add(4);
        }
        if(pool == 4)
        {
          results.add(5);
          results.add(20);
          results.add(4);
        }
      }
      if(round > 3 && round < 5)
      {
        if(pool == 1)
        {
          results.add(4);
          results.add(7);
          results.add(2);
        }
        if(pool == 2)
        {
          results.add(4);
          results.add(8);
          results.add(2);
        }
      }
    }

    // With thirty-two pools only rounds 3–5 are filled, with the same three blocks shifted by two
    // rounds. Rounds 1 and 2 give an empty list.
    if(pools == 32)  // 32 Pools
    {
      if(round > 2 && round < 4)
      {
        if(pool == 1)
        {
          results.add(5);
          results.add(33);
          results.add(8);
        }
        if(pool == 2)
        {
          results.add(5);
          results.add(34);
          results.add(8);
        }
        if(pool == 3)
        {
          results.add(5);
          results.add(35);
          results.add(8);
        }
        if(pool == 4)
        {
          results.add(5);
          results.add(36);
          results.add(8);
        }
        if(pool == 5)
        {
          results.add(5);
          results.add(37);
          results.add(8);
        }
        if(pool == 6)
        {
          results.add(5);
          results.add(38);
          results.add(8);
        }
        if(pool == 7)
        {
          results.add(5);
          results.add(39);
          results.add(8);
        }
        if(pool == 8)
        {
          results.add(5);
          results.add(40);
          results.add(8);
        }
      }
      if(round > 3 && round < 5)
      {
        if(pool == 1)
        {
          results.add(5);
          results.add(17);
          results.add(4);
        }
        if(pool == 2)
        {
          results.add(5);
          results.add(18);
          results.add(4);
        }
        if(pool == 3)
        {
          results.add(5);
          results.add(19);
          results.add(4);
        }
        if(pool == 4)
        {
          results.add(5);
          results.add(20);
          results.add(4);
        }
      }
      if(round > 4 && round < 6)
      {
        if(pool == 1)
        {
          results.add(4);
          results.add(7);
          results.add(2);
        }
        if(pool == 2)
        {
          results.add(4);
          results.add(8);
          results.add(2);
        }
      }
    }

    // Either three values or none are added, because at most one pool branch matches per round.
    return results;
  }

  /**
   * Supplies round-2 triples for two pools with fewer than 11 entries, which getPoolSlotCodes
   * leaves empty: [3,7,2] for pool 1 and [3,8,2] for pool 2. This holds for 4 entries as well as
   * 5–10. Every other input gives an empty list.
   */
  public static ArrayList<Integer> getPoolSlotCodesForRound2(int pool, int round, int entries)
  {
    int pools = getPoolCount(entries);
    ArrayList<Integer> results = new ArrayList<>();

    if(pools == 2)
    {
      if(entries < 11)
      {
        if(round == 2)
        {
          if(pool == 1)
          {
            results.add(3);
            results.add(7);
            results.add(2);
          }
          if(pool == 2)
          {
            results.add(3);
            results.add(8);
            results.add(2);
          }
        }
      }
    }

    return results;
  }

  /**
   * Opens a points scoring panel for one pairing of two athletes. It builds a per-match category
   * name, finds both athletes' names and clubs in the category's loaded participant list, and
   * takes any preset codes from the stored match info. It then reuses or copies a category under
   * the new name and sets up a PointsDrawPanel. The panel gets the coordinates, the draw record
   * and the match id, so its result can be tied back to this match.
   */
  public static void createMatchForAthletes(Athlete ath1, Athlete ath2,
                                     CategoryInfo cat, ScoreListener drawrecord,
                                     int ath1x, int ath1y, int ath2x, int ath2y,
                                     int tarx, int tary,
                                     String matchid,
                                     String katared, String katablue,
                                     CompetitionSettings catevent)
  {
    // If either id is 0 or negative, the method does nothing and shows no message.
    if (ath1.getId() > 0 && ath2.getId() > 0)
    {
      // find name and team of athletes
      int pool = MatchIdCodec.parsePoolId(matchid);
      // Integer division pairs consecutive match numbers, so 3 and 4 both give "2" and 5 gives
      // "3".
      String match = (MatchIdCodec.getMatchNumber(matchid) + 1) / 2 + "";
      // For example, category "U12", pool 2 and match number 5 give "U12 - " plus the translated
      // pool label, then " 2 - Match 3". The same name is later used to find an existing copy.
      String catnewname = cat.getName() + " - " + Translator.translate("general.pool") + " " + pool + " - Match " + match;
      //catnewname is the name of the new category for this match

      String format = DrawOptionFormatter.currentDrawOption();
      String preorder = "";
      String sort = "ASC";
      // Participants are loaded with the current draw option, ascending sort and an empty
      // preorder. The resulting name and club arrays are searched in parallel by index below.
      CategoryNames nomcat = ParticipantLoader.loadParticipants(cat, format, false,
                                                false, sort, preorder);

      // Index 0 holds athlete 1 and index 1 holds athlete 2. The first-name, last-name and club
      // arrays are passed to the panel in that order.
      String[] Vornamenew = new String[2];
      String[] NachNamenew = new String[2];
      String[] Vereinnew = new String[2];
      String[] sothersnew = new String[2];
      // Counts how many of the two athletes were found. The panel is only built when this reaches
      // 2. If both athletes carry the same name, they both match the same entry and still count as
      // 2.
      int athletesfound = 0;
      //search athlete names in cat-info
      if(cat.getType().equals("t"))
      {
        // For category type "t", the athlete name is compared with the first-name entry alone. For
        // all other types it is compared with "first last" joined by one space. Each loop stops at
        // the first hit.
        for (int i = 0; i < nomcat.getFirstNames().length; i++)
        {
          if (!nomcat.getFirstNames()[i].equals(ath1.getName()))
            continue;

          Vornamenew[0] = nomcat.getFirstNames()[i];
          NachNamenew[0] = nomcat.getLastNames()[i];
          Vereinnew[0] = nomcat.getClubs()[i];
          athletesfound++;
          break;
        }
        for (int i = 0; i < nomcat.getFirstNames().length; i++)
        {
          if (nomcat.getFirstNames()[i].equals(ath2.getName()))
          {
            Vornamenew[1] = nomcat.getFirstNames()[i];
            NachNamenew[1] = nomcat.getLastNames()[i];
            Vereinnew[1] = nomcat.getClubs()[i];
            athletesfound++;
            break;
          }
        }
      }
      else
      {
        for (int i = 0; i < nomcat.getFirstNames().length; i++)
        {
          if (!(nomcat.getFirstNames()[i] + " " + nomcat.getLastNames()[i]).equals(ath1.getName()))
            continue;

          Vornamenew[0] = nomcat.getFirstNames()[i];
          NachNamenew[0] = nomcat.getLastNames()[i];
          Vereinnew[0] = nomcat.getClubs()[i];
          athletesfound++;
          break;
        }
        for (int i = 0; i < nomcat.getFirstNames().length; i++)
        {
          if ((nomcat.getFirstNames()[i] + " " + nomcat.getLastNames()[i]).equals(ath2.getName()))
          {
            Vornamenew[1] = nomcat.getFirstNames()[i];
            NachNamenew[1] = nomcat.getLastNames()[i];
            Vereinnew[1] = nomcat.getClubs()[i];
            athletesfound++;
            break;
          }
        }
      }

      try
      {
        // Appends the club suffix for the current draw option to each last name. An exception is
        // printed and ends the loop, leaving any later names without a suffix.
        for (int i = 0; i < NachNamenew.length; i++)
        {
          NachNamenew[i] += DrawOptionFormatter.clubOptionSuffix(format, Vereinnew[i]);
        }
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }

      //lese die Konfiguration dieses Matches
      try
      {
        // Any failure while reading the stored match info is ignored, and the preset codes stay
        // null.
        MatchData mrb = MatchInfoDao.loadMatchInfo(matchid);
        // Codes are only used when the returned record has the same match id that was requested.
        if(mrb.getMatchId().equals(matchid))
        {
          // Only the first period is read. The info of competitor keys 1 and 2 becomes the preset
          // code for athlete 1 and athlete 2. Empty info leaves the slot null.
          if(mrb.getPeriods().size() > 0 && mrb.getPeriods().get(0).getCompetitors().size() > 0)
          {
            if(mrb.getPeriods().get(0).getCompetitors().containsKey(1) && !mrb.getPeriods().get(0).getCompetitors().get(1).getInfo().equals(""))
            {
               //kopiere 1. Vorgabecode
               sothersnew[0] = mrb.getPeriods().get(0).getCompetitors().get(1).getInfo();
            }
            if(mrb.getPeriods().get(0).getCompetitors().containsKey(2) && !mrb.getPeriods().get(0).getCompetitors().get(2).getInfo().equals(""))
            {
              //kopiere 2. Vorgabecode
              sothersnew[1] = mrb.getPeriods().get(0).getCompetitors().get(2).getInfo();
            }
          }
        }
      }
      catch(Exception ex)
      {
        //do nothing
      }
      // If either name lookup failed, the else branch shows an error dialog and no panel is built.
      if (athletesfound == 2)
      {
        CategoryInfo catnew =  new CategoryInfo();
        // The first call for a pairing copies the source category under the new name. Later calls
        // load the category already saved under that name, so repeated calls do not make
        // duplicates.
        if (!CategoryCopier.hasCategoryNamed(catnewname))
        {
          CategoryCopier.copyCategorySaved(cat, catnew, catnewname);
        }
        else
        {
          //already in db
          catnew = CategoryDao3.findByName(catnewname);
        }
        // Status and enabled are set on both paths, so a reused category is reset the same way as
        // a new copy.
        catnew.setStatus(0);
        catnew.setEnabled(true);
        // As in DrawHelper, the match category gets number 0 and the temporary flag: the panel then
        // offers the winner button that hands the result back to the draw record.
        catnew.setCategoryNumber(0);
        catnew.setTempCategory(true);

        // Scoring mode 1 turns vote scoring off, and every other value turns it on.
        boolean isvotescoring = true;
        if(catevent.getScoringMode() == 1)
          isvotescoring = false;
        else
          isvotescoring = true;

        // Passes the found first and last names and the preset codes, with null in the third name
        // slot.
        PointsDrawPanel pt = new PointsDrawPanel(catnew, 1,
            Vornamenew, NachNamenew, null,
            1, true, sothersnew, isvotescoring);

        pt.setTemporary(true);
        // A kata is assigned only when its string is not empty. Index 0 gets katared and index 1
        // gets katablue, matching the athlete order.
        if(!katared.equals(""))
          pt.assignKata(0, 2, katared, katared);
        if(!katablue.equals(""))
          pt.assignKata(1, 2, katablue, katablue);

        // The coordinates for the two athletes and the target are passed through unchanged, as
        // given by the caller.
        pt.setAthlete1X(ath1x);
        pt.setAthlete2X(ath2x);
        pt.setAthlete1Y(ath1y);
        pt.setAthlete2Y(ath2y);
        pt.setTargetX(tarx);
        pt.setTargetY(tary);
        // The draw record and match id let the panel report its result for this specific match.
        pt.setDrawRecord(drawrecord);
        pt.setMatchIdentifier(matchid);

      }
      else
      {
        // Shown when fewer than two athletes were found among the loaded participants.
        new MessageDialog("Error getting Athletes/Teams data!");
      }
    }
  }
}
