/*
 * Deletes stored draw rows for one category of the current event. Rows come from auslosungteam
 * when the category's team flag is "t" and from auslosungeinzel otherwise. deleteEntriesForPool
 * limits the delete to one pool, and deleteEntries clears every pool of the category.
 */
package org.belrerio.set.mode.elimination.auslosung.drawpersist;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;

public class DrawEntryRemover {

  public static void deleteEntriesForPool(CategoryInfo cat, String pool) {
    try {
      boolean cont = false;
      // The two conditions are complementary, so exactly one DELETE runs. An exception such as a
      // null team flag is caught and printed.
      if (!cat.getTeam().equals("t"))
        cont = DatabaseManager.executeUpdate(cont,
            "DELETE FROM auslosungeinzel WHERE knr = '" + cat.getCategoryNumber() + "'AND vernr = '" + EventData.getInstance().getNumber() + "' AND pool ='" + pool
                + "'");

      if (cat.getTeam().equals("t"))
        cont = DatabaseManager.executeUpdate(cont,
            "DELETE FROM auslosungteam WHERE knr = '" + cat.getCategoryNumber() + "'AND vernr = '" + EventData.getInstance().getNumber() + "' AND pool ='" + pool
                + "'");

    } catch (Exception ex) {
      ex.printStackTrace();
    }

  }

  /**
   * Same pair of deletes as deleteEntriesForPool, without the pool condition.
   */
  public static void deleteEntries(CategoryInfo cat) {
    try {
      boolean cont = false;
      if (!cat.getTeam().equals("t"))
        cont = DatabaseManager.executeUpdate(cont,
            "DELETE FROM auslosungeinzel WHERE knr = '" + cat.getCategoryNumber() + "'AND vernr = '" + EventData.getInstance().getNumber() + "' ");

      if (cat.getTeam().equals("t"))
        cont = DatabaseManager.executeUpdate(cont,
            "DELETE FROM auslosungteam WHERE knr = '" + cat.getCategoryNumber() + "'AND vernr = '" + EventData.getInstance().getNumber() + "' ");

    } catch (Exception ex) {
      ex.printStackTrace();
    }

  }
}
