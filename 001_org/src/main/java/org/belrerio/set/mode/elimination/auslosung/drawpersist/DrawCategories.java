/*
 * Collects the names of categories that have individual or team entries for the current event,
 * keeps only those in CategoryDao2's non-round-robin list, and opens a DrawOptionsDialog over them
 * in sorted order. showDrawSelection builds that list from the database. startDraw opens the same
 * dialog for a list the caller already holds, titled with the event's designation and start date.
 * Both methods print and swallow any exception.
 */
package org.belrerio.set.mode.elimination.auslosung.drawpersist;

import java.sql.ResultSet;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.drawoptions.DrawOptionsDialog;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.dialog.MessageDialog;

public class DrawCategories {

  /**
   * The mode constants choose which entry tables feed the list: MODE_ALL reads both,
   * MODE_INDIVIDUAL only individual entries, MODE_TEAM only team entries.
   */
  public final static int MODE_ALL = 0;
  public final static int MODE_INDIVIDUAL = 1;
  public final static int MODE_TEAM = 2;

  public static void showDrawSelection(ResultSet katAllEinzel, ResultSet katAllTeam, final String Titel, final int mode) {
    try {

      int mitCount = 0;
      // The ResultSet parameters serve only as the previous handle passed to queryResultSet and
      // are replaced by the query results.
      katAllEinzel = DatabaseManager.queryResultSet(katAllEinzel, "SELECT DISTINCT k.katbez FROM nennungeneinzel a,  kategorie k WHERE a.vernr =  '" + EventData.getInstance().getNumber() + "' AND a.katnr = k.knr ORDER BY k.katbez");
      katAllTeam = DatabaseManager.queryResultSet(katAllTeam, "SELECT DISTINCT k.katbez FROM nennungenteam a, kategorie k WHERE a.vernr  = '" + EventData.getInstance().getNumber() + "' AND a.knr = k.knr ORDER BY k.katbez");
      katAllEinzel.beforeFirst();
      katAllTeam.beforeFirst();

      Iterator<String> it;
      TreeSet<String> sortedNames = new TreeSet<String>();
      Vector<String> evcatnames = CategoryDao2.getNonRoundRobinCategoryNames();
      // Each loop stops at the end of the rows or at the first row whose katbez is null.
      if (mode == MODE_ALL || mode == MODE_INDIVIDUAL)
        while (katAllEinzel.next() && katAllEinzel.getString("katbez") != null) {
          if (evcatnames.contains(katAllEinzel.getString("katbez"))) {
            sortedNames.add(katAllEinzel.getString("katbez"));
            // mitCount counts accepted rows and sizes itkat, while the TreeSet both sorts the
            // names and keeps each name once.
            mitCount++;
          }
        }
      if (mode == MODE_ALL || mode == MODE_TEAM)
        while (katAllTeam.next() && katAllTeam.getString("katbez") != null) {
          if (evcatnames.contains(katAllTeam.getString("katbez"))) {
            sortedNames.add(katAllTeam.getString("katbez"));
            mitCount++;
          }
        }
      it = sortedNames.iterator();
      String[] itkat = new String[mitCount];
      // With no accepted category, a message dialog is shown and the method returns before any
      // options dialog opens.
      if (mitCount > 0) {
        int idx = 0;
        while (it.hasNext()) {
          itkat[idx] = it.next();
          MainFrame.getInstance().getLogger().info(itkat[idx]);
          idx++;
        }
      } else {
        new MessageDialog(Translator.translate("main.error.draw.nodraws"));
        return;
      }
      new DrawOptionsDialog(Translator.translate("main.menu.draw.all.all"), Translator.translate("main.menu.draw.action"), 300, new String[] {"ddfd", "dsdfs", "kll", "qqqq", "ppppd"}, itkat, Titel, 0);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * System.arraycopy turns the Object array into the String array the dialog takes. A non-String
   * element raises ArrayStoreException, which is caught and printed.
   */
  public static void startDraw(Object[] itkat) {
    try {

      String[] cats = new String[itkat.length];
      System.arraycopy(itkat, 0, cats, 0, itkat.length);
      new DrawOptionsDialog(Translator.translate("main.menu.draw.all.all"), Translator.translate("main.menu.draw.action"), 300, new String[] {"ddfd", "dsdfs", "kll", "qqqq", "ppppd"}, cats, EventData.getInstance().getDesignationAndStartDate(), 0);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
