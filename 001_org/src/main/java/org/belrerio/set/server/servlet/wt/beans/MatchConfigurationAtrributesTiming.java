/*
 * Holds round, rest and injury timings as plain strings. They are stored unparsed, no format is
 * checked, and each stays null until set.
 */
package org.belrerio.set.server.servlet.wt.beans;

public class MatchConfigurationAtrributesTiming {
  private String round;
  private String rest;
  private String injury;

  public String getRound() {
    return round;
  }

  public void setRound(String round) {
    this.round = round;
  }

  public String getInjury() {
    return injury;
  }

  public void setInjury(String injury) {
    this.injury = injury;
  }

  public String getRest() {
    return rest;
  }

  public void setRest(String rest) {
    this.rest = rest;
  }

}
