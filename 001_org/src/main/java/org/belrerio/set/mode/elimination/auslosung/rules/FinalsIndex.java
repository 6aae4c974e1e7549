/*
 * Marks the board indexes of the final and the semi-finals for the two table sizes. Each check
 * returns 1 or 0, never a boolean.
 */
package org.belrerio.set.mode.elimination.auslosung.rules;

/**
 * Class to check finals
 */

public class FinalsIndex {
  
  public FinalsIndex() {
  }  
  
  public static int isFinalIndex(int index, int tabletype, int poolscount, int drawmode) {
    int isfinal=0;
    // Only a single-pool draw, with a draw mode other than 4, can yield 1. Table type 0 uses index
    // 31 and table type 1 uses 63.
    if (poolscount<2 && drawmode!=4) {
      if (tabletype==0 && index==31) isfinal=1;
      if (tabletype==1 && index==63) isfinal=1;
    }
    return isfinal;
  }

  public static int isSemiFinalIndex(int index, int tabletype, int poolscount, int drawmode) {
    int isfinal=0;
    if (poolscount<2 && drawmode!=4) {
      if (tabletype==0 && (index==29 || index==30)) isfinal=1;
      if (tabletype==1 && (index==61 || index==62)) isfinal=1;
    }
    return isfinal;
  }

  public static int isSemiFinalRange(int index, int tabletype, int poolscount, int drawmode) {
    int issemifinal=0;
    if (poolscount<2 && drawmode!=4) {
      // For whole numbers this matches isSemiFinalIndex, covering 29–30 or 61–62.
      if (tabletype==0 && (index>=29 && index<=30)) issemifinal=1;
      if (tabletype==1 && (index>=61 && index<=62)) issemifinal=1;
    }
    return issemifinal;
  }
  

}
