/*
 * Returns one result set of category names (kat) and ids (katid) that have stored individual or
 * team draws for the current event, sorted by name, or null if the query fails.
 */
package org.belrerio.set.mode.elimination.auslosung.drawpersist;

import java.sql.ResultSet;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.model2.EventData;

public class DrawCategoryLister {

  public static ResultSet getDrawCategories() {
    ResultSet sonstige = null;

    try {
      // UNION ALL keeps duplicates, so a category drawn in both tables appears twice. The empty
      // catch leaves sonstige null on failure.
      sonstige = DatabaseManager.queryResultSet(sonstige, "SELECT  DISTINCT  k.katbez as kat, k.knr as katid FROM kategorie k, auslosungeinzel a WHERE a.knr = k.knr AND a.vernr = '" + EventData.getInstance().getNumber() + "' "
        + "UNION ALL " + "SELECT  DISTINCT k.katbez as kat, k.knr as katid FROM kategorie k, auslosungteam a WHERE a.knr = k.knr AND a.vernr =  '" + EventData.getInstance().getNumber() + "' order BY kat");
    } catch (Exception ex) {
    }

    return sonstige;
  }

}
