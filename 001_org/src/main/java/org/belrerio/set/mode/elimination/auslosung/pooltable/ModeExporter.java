/*
 * Collects the names of the categories that have written draw records and opens DrawOptionsDialog
 * in a record print mode. exportCategories runs up to two DISTINCT queries, on the individual and
 * team record tables of the current event. It merges the names in a TreeSet, so they are sorted
 * and each appears once. It then opens the dialog as PDF export (mode code 6) or print (mode code
 * 5), or shows a "no draws" message. exportMode and exportData forward unchanged. Each public
 * method prints and swallows any exception.
 */
package org.belrerio.set.mode.elimination.auslosung.pooltable;

import java.sql.ResultSet;
import java.util.Iterator;
import java.util.TreeSet;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.mode.elimination.auslosung.drawoptions.DrawOptionsDialog;

/**
 * Printing and PDF export of written draws (draw records), the counterpart of DrawPrinter2 for
 * draws: it collects the categories and opens the draw option dialog in the record print modes.
 */
public class ModeExporter {
  /**
   * MODE_ALL is never tested directly: any mode other than 1 or 2 reads both tables.
   */
  public static final int MODE_ALL = 0;
  public static final int MODE_INDIVIDUAL = 1;
  public static final int MODE_TEAM = 2;

  /**
   * All categories with a written draw, individual (mode 1), team (mode 2) or both (any other
   * mode), printed or saved as PDF.
   */
  public static void exportCategories(ResultSet katAll, String Titel, boolean pdf, int mode) {
    try {
      TreeSet<String> s = new TreeSet<String>();
      if (mode != MODE_TEAM) {
        // The passed ResultSet goes to queryResultSet and is replaced by its result. The event
        // number is put into the SQL text in quotes.
        katAll = DatabaseManager.queryResultSet(katAll, "SELECT DISTINCT k.katbez FROM mitschrifteinzel a, kategorie k WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' AND a.knr = k.knr ORDER BY katbez");
        katAll.beforeFirst();
        // The loop stops at the first row whose katbez is null, so rows after it are not read.
        while (katAll.next() && katAll.getString("katbez") != null) {
          s.add(katAll.getString("katbez"));
        }
        katAll.close();
      }
      // Mode 1 skips this team query, and mode 2 skips the individual query above.
      if (mode != MODE_INDIVIDUAL) {
        katAll = DatabaseManager.queryResultSet(katAll, "SELECT DISTINCT k.katbez FROM mitschriftteam a, kategorie k WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' AND a.knr = k.knr ORDER BY katbez");
        katAll.beforeFirst();
        while (katAll.next() && katAll.getString("katbez") != null) {
          s.add(katAll.getString("katbez"));
        }
        katAll.close();
      }
      // For example, individual names "A" and "B" plus team names "B" and "C" give {"A", "B",
      // "C"}, so the dialog gets three categories.
      if (s.size() > 0) {
        String[] itkat = new String[s.size()];
        Iterator<String> it = s.iterator();
        int k = 0;
        while (it.hasNext()) {
          itkat[k] = it.next();
          k++;
        }
        openDialog(itkat, Titel, pdf);
      } else {
        new MessageDialog(Translator.translate("main.error.draws.no"));
      }
      // This runs after the dialog or message. It is skipped when an exception is thrown before
      // it.
      ResourceManager2.getInstance().closeAll();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void exportMode(ResultSet katAll, String Titel, boolean pdf, int mode) {
    exportCategories(katAll, Titel, pdf, mode);
  }

  public static void exportData(ResultSet katAll, String Titel, boolean pdf, int mode) {
    exportCategories(katAll, Titel, pdf, mode);
  }

  /**
   * The given categories (or "category;pool" items) printed or saved as PDF.
   */
  public static void printSelectedCategories(Object[] itkat, boolean pdf, int mode) {
    try {
      String[] cats = new String[itkat.length];
      for (int i = 0; i < itkat.length; i++) {
        // String.valueOf keeps "category;pool" items as they are. The title is the event
        // designation with its start date.
        cats[i] = String.valueOf(itkat[i]);
      }
      openDialog(cats, EventData.getInstance().getDesignationAndStartDate(), pdf);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The written draws of the given clubs' competitors as PDF.
   */
  public static void printClubRecords(String[] clubs, boolean pdf, int mode) {
    try {
      // The clubs go in the dialog's category list with a count of 0 and an empty title, in mode
      // code 47.
      new DrawOptionsDialog(Translator.translate("print.for.club.draws.pdf"), "", 0, new String[0], clubs, "", DrawOptionsDialog.MODE_CODE_47);
      ResourceManager2.getInstance().closeAll();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static void openDialog(String[] cats, String Titel, boolean pdf) {
    if (pdf) {
      new DrawOptionsDialog(Translator.translate("main.menu.print.all.write.pdf"), "", cats.length, new String[0], cats, Titel, DrawOptionsDialog.MODE_CODE_6);
    } else {
      new DrawOptionsDialog(Translator.translate("main.menu.print.all.write"), "", cats.length, new String[0], cats, Titel, DrawOptionsDialog.MODE_CODE_5);
    }
  }
}
