/*
 * Holds MatchResult items under data, starting empty. getData returns the live collection, so
 * additions change this object.
 */
package org.belrerio.set.server.servlet.wt.beans;

import java.util.ArrayList;
import java.util.Collection;

public class MatchResults {
  Collection<MatchResult> data = new ArrayList<MatchResult>();

  public Collection<MatchResult> getData() {
    return data;
  }

  public void setData(Collection<MatchResult> data) {
    this.data = data;
  }

  
}
