/*
 * Holds a match's configuration as a mutable bean: a round count, a rules string, four nested
 * setting groups and two integer limits. The rules string and the nested groups start with values,
 * so a fresh instance can be read and its nested beans filled in without null checks. Rounds,
 * maxDifference and maxPenalties stay null until set. Setters keep the given reference as is, so
 * callers sharing a nested bean see each other's changes.
 */
package org.belrerio.set.server.servlet.wt.beans;

import org.belrerio.set.config.MatchResults;

public class MatchConfigurationAtrributes {
  private Integer rounds;
  /**
   * Defaults to the conventionalMode constant of the config-package MatchResults, not the
   * MatchResults bean in this package.
   */
  private String rules = MatchResults.conventionalMode;
  /**
   * Each nested group is built eagerly; passing null to its setter makes its getter return null
   * afterwards.
   */
  private MatchConfigurationAtrributesTiming timing = new MatchConfigurationAtrributesTiming();
  private MatchConfigurationAtrributesThresholds thresholds = new MatchConfigurationAtrributesThresholds();
  private MatchConfigurationAtrributesVideoReplayQuota videoReplayQuota = new MatchConfigurationAtrributesVideoReplayQuota();
  private MatchConfigurationAtrributesGoldenpoint goldenPoint = new MatchConfigurationAtrributesGoldenpoint();
  
  /**
   * Boxed, so null means not set, which differs from zero.
   */
  private Integer maxDifference;
  private Integer maxPenalties;

  public Integer getRounds() {
    return rounds;
  }
  
  public void setRounds(Integer rounds) {
    this.rounds = rounds;
  }
  
  public String getRules() {
    return rules;
  }

  public void setRules(String rules) {
    this.rules = rules;
  }

  public MatchConfigurationAtrributesTiming getTiming() {
    return timing;
  }

  public void setTiming(MatchConfigurationAtrributesTiming timing) {
    this.timing = timing;
  }

  public MatchConfigurationAtrributesThresholds getThresholds() {
    return thresholds;
  }

  public void setThresholds(MatchConfigurationAtrributesThresholds thresholds) {
    this.thresholds = thresholds;
  }

  public MatchConfigurationAtrributesVideoReplayQuota getVideoReplayQuota() {
    return videoReplayQuota;
  }

  public void setVideoReplayQuota(
      MatchConfigurationAtrributesVideoReplayQuota videoReplayQuota) {
    this.videoReplayQuota = videoReplayQuota;
  }

  public MatchConfigurationAtrributesGoldenpoint getGoldenPoint() {
    return goldenPoint;
  }

  public void setGoldenPoint(MatchConfigurationAtrributesGoldenpoint goldenPoint) {
    this.goldenPoint = goldenPoint;
  }

  public Integer getMaxDifference() {
    return maxDifference;
  }

  public void setMaxDifference(Integer maxDifference) {
    this.maxDifference = maxDifference;
  }

  public Integer getMaxPenalties() {
    return maxPenalties;
  }

  public void setMaxPenalties(Integer maxPenalties) {
    this.maxPenalties = maxPenalties;
  }
  
}
