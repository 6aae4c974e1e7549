/*
 * A plain holder for three strings, a decision and a home and an away type, each null until its
 * setter is called.
 */
package org.belrerio.set.server.servlet.wt.beans;

public class Result {
  private String decision;
  private String homeType;
  private String awayType;

  public String getDecision() {
    return decision;
  }

  public void setDecision(String decision) {
    this.decision = decision;
  }

  public String getHomeType() {
    return homeType;
  }

  public void setHomeType(String homeType) {
    this.homeType = homeType;
  }

  public String getAwayType() {
    return awayType;
  }

  public void setAwayType(String awayType) {
    this.awayType = awayType;
  }
}
