/*
 * Finds a competitor's number by name in four maps held by MainFrame, reloading the cache from the
 * database when the name is in none of them.
 */
package org.belrerio.set.competitornumber;

import org.belrerio.set.db.category.CompetitionCountQueries;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.NameCleaner;

public class CompetitorNumberCache {

    /**
   * @param name
   * @return the competitor number for this name
   */
  public static String lookupNumber(String name) {
    // A name found in no map forces a reload, so numbers stored since the last load are picked up.
    if (MainFrame.getCompNum() == null
        || (!MainFrame.getCompNum().containsKey(name)
            && !MainFrame.getCompNumPretty().containsKey(name)
            && !MainFrame.getCompNumBl().containsKey(name) 
            && !MainFrame.getCompNumPrettyBl().containsKey(name))) {
      resetCache();
    }
    if (MainFrame.getCompNum().containsKey(name)) {
      return MainFrame.getCompNum().get(name);
    }
    if (MainFrame.getCompNumPretty().containsKey(name)) {
      return MainFrame.getCompNumPretty().get(name);
    }
    if (MainFrame.getCompNumBl().containsKey(name)) {
      return MainFrame.getCompNumBl().get(name);
    }
    if (MainFrame.getCompNumPrettyBl().containsKey(name)) {
      return MainFrame.getCompNumPrettyBl().get(name);
    }
    // Still unknown after reloading: cache "0" under the raw and the cleaned upper-case name in
    // the Bl maps, which resetCache leaves alone, so this name no longer forces reloads.
    MainFrame.getCompNumBl().put(name, "0");
    MainFrame.getCompNumPrettyBl().put(NameCleaner.cleanUpperCase(name), "0");
    return "0";
  }

  /**
   * Initialize the competitor number cache
   */
  public static void resetCache() {
    if (MainFrame.getCompNum() == null) {
      MainFrame.initCompNums();
      MainFrame.getInstance().getLogger().info("Init HashMap Competitor Numbers...");
    }
    MainFrame.getCompNum().clear();
    MainFrame.getCompNumPretty().clear();
    // The maps are refilled only when the current event has numbers stored; otherwise they stay
    // empty.
    if (CompetitionCountQueries.getEventCount(EventData.getInstance().getNumber()) > 0) {
      MainFrame.getInstance().getLogger().info("Load HashMap Competitor Numbers...");
      CompetitionCountQueries.loadEventCountsIntoMaps();
    }
  }
}
