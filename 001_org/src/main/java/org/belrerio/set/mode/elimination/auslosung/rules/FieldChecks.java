/*
 * Holds the static rules for moving and reading positions on the draw board. They cover occupancy
 * tests, limits on horizontal jumps, direction and crossing rules that depend on the parity of a
 * position's index, and lookups of names and points by field index.
 */
package org.belrerio.set.mode.elimination.auslosung.rules;

import java.util.HashMap;

/**
 * Class to check geometry validity of moves within table
 */

public class FieldChecks {

  /**
   * Check if field is occupied
   */
  public static boolean isOccupied(int[] fieldpos, int pos) {
    boolean notfree=false;  
    // A linear scan; true if any slot holds pos, so repeated positions make no difference.
    for (int i=0; i<fieldpos.length; i++) {
      if (fieldpos[i]==pos) {
        notfree=true;
        break;
      }
    } 
    return notfree;
  }
   
  /**
   * check moves in X direction
   */
  public static boolean isFarJump(int xalt, int xneu) {
    boolean isnext=false;  
    // Only a distance strictly above 160 counts: from 100 to 261 is true, from 100 to 260 is
    // false, and moving left is never far.
    if (xneu-xalt>160) isnext=true; 
    return isnext;
  }

  public static boolean isLongOrBackward(int xalt, int xneu) {
    boolean isnext=false;   
    if (xneu-xalt>140) isnext=true;
    // A move to a smaller x is rejected however short it is, for example from 200 to 199.
    if (xneu<xalt) isnext=true;
    return isnext;
  }

  public static boolean isMediumJump(int xalt, int xneu) {
    boolean isnext=false;   
    // From 100, an x of 211 passes this 110 limit while 210 does not.
    if (xneu-xalt>110) isnext=true;
    return isnext;
  }

  
  /**
   * check for invalid moves in Y direction
   */
  public static boolean isYJumpInvalid(int pos, int yalt, int yneu, int[] yr) {
    boolean isnext=false;     
    int ylastfield=0;    
    // An even pos reads yr[pos-2], so pos must be at least 2. An odd pos takes the limit from its
    // own y plus 12, for example yr[3]=50 gives 62.
    if (pos%2==0) ylastfield=yr[pos-2]+12;
    if (pos%2==1) ylastfield=yr[pos]+12;    
    if (pos%2==0 && yalt<yneu) isnext=true;
    // Even positions may only move up, and not above the limit row; odd positions may only move
    // down, and not below it.
    if (pos%2==0 && yalt>yneu && yneu<ylastfield) isnext=true;
    if (pos%2==1 && yalt>yneu) isnext=true;
    if (pos%2==1 && yalt<yneu && yneu>ylastfield) isnext=true;
    return isnext;
  }
  
  /**
   * check intersection by y positions
   */
  public static boolean isYCrossing(int alt, int neu, int[] yr) {
    boolean isnext=false;    
    // Both parities read yr[alt-1] in their second test, so alt must be at least 1. For an even
    // alt, alt=0 would index -1 whenever yr[0] is less than yr[neu].
    if (alt%2==0 && yr[alt]>yr[neu]) isnext=true; 
    if (alt%2==0 && yr[alt]<yr[neu] && yr[neu]>yr[alt-1]) isnext=true; 
    if (alt%2==1 && yr[alt]<yr[neu]) isnext=true; 
    if (alt%2==1 && yr[alt]>yr[neu] && yr[neu]<yr[alt-1]) isnext=true; 
    return isnext;
  }
  
  
  /**
   * getting athletes name at index location on playground
   */
  public static String getAthleteName(int index, int[] fieldpos, String[] vorname, String[] nachname) {
    String retstr="";  
    for (int i=0; i<fieldpos.length; i++) {     
      if (fieldpos[i]==index) {
        // Returns the first match only; an empty string means no slot is at index.
        retstr=vorname[i]+" "+nachname[i];
        break;
      }
    }
    return retstr;
  }
  
  /**
   * getting poolpoints at index location on playground
   */
  public static Integer getPointsAt(int index, int[] fieldpos, HashMap<String, Integer> points, int[] x1, int[] y1) {
    for (int i=0; i<fieldpos.length; i++) {     
      if (fieldpos[i]==index) { 
        // Points are keyed by "x+y" with the slot's own coordinates, for example x1=40 and y1=120
        // give "40+120". A slot at index with no key is skipped, and null means no match.
        if (points.containsKey(x1[i]+"+"+y1[i])) {
          return points.get(x1[i]+"+"+y1[i]);
        }
      }
    }
    return null;
  }
  
  
}
