/*
 * Carries one MatchRefereeAssignment under data, created eagerly, so it is non-null unless setData
 * receives null.
 */
package org.belrerio.set.server.servlet.wt.beans;

public class MatchRefereeAssignments {
  MatchRefereeAssignment data = new MatchRefereeAssignment();

  public MatchRefereeAssignment getData() {
    return data;
  }

  public void setData(MatchRefereeAssignment data) {
    this.data = data;
  }
  
}
