/*
 * Carries one MatchConfiguration under data, created eagerly, so it is non-null unless
 * setData(null).
 */
package org.belrerio.set.server.servlet.wt.beans;

public class MatchConfigurationSingle {
  MatchConfiguration data = new MatchConfiguration();

  public MatchConfiguration getData() {
    return data;
  }

  public void setData(MatchConfiguration data) {
    this.data = data;
  }
  
}
