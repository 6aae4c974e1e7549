/*
 * Renders stored draws as image files. exportCategories opens DrawOptionsDialog in MODE_CODE_39
 * under a save-as-image title. exportDrawSheets walks the given categories, reads each pool's
 * drawn entries in position order, splits each name in two, and appends club details through
 * DrawOptionFormatter. It then hands each pool to exportPool, which picks a panel type by entrant
 * count, renders it with ImageRenderer and saves it through ImageUtils3. Static fields carry the
 * progress of the current run across these calls, and ResourceManager2 closes shared resources at
 * the end.
 */
package org.belrerio.set.mode.elimination.auslosung.drawpersist;

import java.sql.ResultSet;
import java.util.ArrayList;

import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.extension.imagenames.ImageNameBuilder;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.EliminationDrawPanel;
import org.belrerio.set.mode.elimination.auslosung.EliminationDrawSidePanel;
import org.belrerio.set.mode.elimination.auslosung.drawoptions.DrawOptionsDialog;
import org.belrerio.set.mode.elimination.auslosung.helper.DeleteListLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.print2.render.ImageRenderer;
import org.belrerio.set.utils.image.ImageUtils3;
import org.belrerio.set.validation.InputValidator;

public class DrawSheetExporter {

  /**
   * Incremented by exportPool on every call, including pools too small or too large to produce a
   * file.
   */
  static int poolCount;
  /**
   * Incremented once for each category the loop starts.
   */
  static int categoryCount;
  /**
   * groupSize is the mit argument. remainder and percentPerGroup split 100 among groups: mit 3
   * gives percentPerGroup 33 and remainder 1.
   */
  static int groupSize;
  static int remainder;
  static int percentPerGroup;
  /**
   * Reset to false at the start of each export and checked before each category, so setting it
   * ends the run after the current category.
   */
  public static boolean stopped;
  static String[] categories;
  String heading;

  /**
   * The category array is copied into a String array for the dialog, and its length is passed as
   * the dialog's size argument.
   */
  public static void exportCategories(Object[] itkat, boolean pdf, int mode) {

    try {

      String[] cats = new String[itkat.length];
      System.arraycopy(itkat, 0, cats, 0, itkat.length);
      new DrawOptionsDialog(Translator.translate("save.as.image"), "", cats.length, new String[]{}, cats, EventData.getInstance().getDesignationAndStartDate(), DrawOptionsDialog.MODE_CODE_39);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * mit must be nonzero: 100 % 0 throws ArithmeticException before the try block, so it reaches
   * the caller.
   */
  public static void exportDrawSheets(String Titel, int mit, String[] allkat2, String zusatz, String imgextension, String savepath, ArrayList<ArrayList<String>> imageUrls) {
    stopped = false;
    categories = allkat2;
    poolCount = 0;
    categoryCount = 0;
    groupSize = mit;
    remainder = 100 % groupSize;
    percentPerGroup = 100 / groupSize;
    ResultSet anzpool = null;
    ResultSet sonstige3 = null;
    ResultSet sonstige2 = null;
    CategoryInfo cat;
    String hilf = "";
    int anzahl = 0, poolanzahl = 0;

    try {

      for (int catIndex = 0; catIndex < categories.length && !stopped; catIndex++) {
        categoryCount++;
        hilf = categories[catIndex];
        // Any exception here or later, such as an unknown category name, is caught outside the
        // loop and ends the whole export.
        cat = CategoryDao3.findByName(hilf);

        if (!cat.getTeam().equals("t")) {
          // GROUP BY with ORDER BY yields one row per pool in ascending order.
          anzpool = DatabaseManager.queryResultSet(anzpool, "SELECT a.pool FROM auslosungeinzel a WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber() + "' GROUP BY pool order by pool");
          poolanzahl = 0;
          try {
            // The last row holds the highest pool number, which becomes the pool count. For pools
            // 1, 2 and 4, pool 3 is also queried, counts 0 and is skipped. With no rows, getInt
            // throws and poolanzahl stays 0.
            anzpool.last();
            poolanzahl = anzpool.getInt(1);
          } catch (Exception ex) {
          }
          anzpool.close();
          for (int poolNo = 1; poolNo <= poolanzahl; poolNo++) {
            sonstige2 = DatabaseManager.queryResultSet(sonstige2, "SELECT COUNT(r.name) FROM names r, verein s, auslosungeinzel a WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber() + "' AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND a.pool = " + poolNo);
            sonstige2.first();
            anzahl = sonstige2.getInt(1);
            sonstige2.close();
            if (anzahl > 0) {
              // Both arrays are sized by the count query, so the list query must not return more
              // rows.
              String[] vor = new String[anzahl], nach = new String[anzahl];
              sonstige3 = DatabaseManager.queryResultSet(sonstige3, "SELECT r.name, s.bezeichnung,n.bezeichnung,n.kurz,lv.bezeichnung,lv.kurz FROM names r, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, auslosungeinzel a, nation n WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber() + "' AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND s.nation=n.id  AND a.pool = " + poolNo + " ORDER BY a.pos ASC ");
              sonstige3.beforeFirst();
              int idx = 0;
              // Reading also stops at a name stored as the literal text "null".
              while (sonstige3.next() && !sonstige3.getString("name").equals("null")) {
                // The first name is the text before the first space: "Anna Maria Berg" gives
                // "Anna", and "Maria Berg" becomes the last name. Without a space, Math.max turns
                // -1 into 0, giving an empty first name, and the last name is the whole string.
                vor[idx] = sonstige3.getString("name").substring(0, Math.max(sonstige3.getString("name").indexOf((char) 32), 0));
                nach[idx] = sonstige3.getString("name").substring(sonstige3.getString("name").indexOf((char) 32) + 1, sonstige3.getString("name").length());
                nach[idx] = DrawOptionFormatter.appendDrawOption(nach[idx], zusatz, sonstige3.getString(2), sonstige3.getString(3), sonstige3.getString(4), sonstige3.getString(5), sonstige3.getString(6));
                idx++;
              }
              // anzahl becomes the array length, so exportPool gets the counted size even if
              // reading stopped early.
              anzahl = vor.length;
              sonstige3.close();
              DrawSheetExporter.exportPool(Titel, cat, poolNo, anzahl, vor, nach, poolanzahl, savepath, imgextension);
              // When a list is supplied, the pool's image path is recorded for the caller.
              if (imageUrls != null)
                ImageNameBuilder.addPoolImage(imageUrls, savepath, poolNo, imgextension, cat);
            }
          }
        }
        if (cat.getTeam().equals("t")) {
          anzpool = DatabaseManager.queryResultSet(anzpool, "SELECT a.pool FROM auslosungteam a WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber() + "' GROUP BY pool order by pool");
          poolanzahl = 0;
          try {
            anzpool.last();
            poolanzahl = anzpool.getInt(1);
          } catch (Exception ex) {
          }
          anzpool.close();
          for (int poolNo = 1; poolNo <= poolanzahl; poolNo++) {
            sonstige2 = DatabaseManager.queryResultSet(sonstige2, "SELECT COUNT(a.mannschaft) FROM auslosungteam a WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber() + "' AND a.pool = " + poolNo);
            sonstige2.first();
            anzahl = sonstige2.getInt(1);
            sonstige2.close();
            if (anzahl > 0) {
              String[] vor = new String[anzahl], nach = new String[anzahl];
              sonstige3 = DatabaseManager.queryResultSet(sonstige3, "SELECT a.mannschaft,s.bezeichnung,n.bezeichnung,n.kurz,lv.bezeichnung,lv.kurz FROM auslosungteam a, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, nation n WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber() + "' AND a.pool = " + poolNo + " AND a.vereinnr=s.vereinnr AND s.nation=n.id ORDER BY a.pos ASC ");
              sonstige3.beforeFirst();
              int idx = 0;
              while (sonstige3.next() && !sonstige3.getString("mannschaft").equals("null")) {
                // A team name splits at its first '(': "Team A (Club)" gives "Team A " and
                // "(Club)". A name with no '(' makes substring throw, and the outer catch ends the
                // export.
                vor[idx] = sonstige3.getString("mannschaft").substring(0, sonstige3.getString("mannschaft").indexOf((char) 40));
                nach[idx] = sonstige3.getString("mannschaft").substring(sonstige3.getString("mannschaft").indexOf((char) 40), sonstige3.getString("mannschaft").length());
                nach[idx] = DrawOptionFormatter.appendDrawOption(nach[idx], zusatz, sonstige3.getString(2), sonstige3.getString(3), sonstige3.getString(4), sonstige3.getString(5), sonstige3.getString(6));
                idx++;
              }
              anzahl = vor.length;
              sonstige3.close();
              DrawSheetExporter.exportPool(Titel, cat, poolNo, anzahl, vor, nach, poolanzahl, savepath, imgextension);
              if (imageUrls != null)
                ImageNameBuilder.addPoolImage(imageUrls, savepath, poolNo, imgextension, cat);
            }
          }

        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    // Runs after success and after a caught exception alike.
    ResourceManager2.getInstance().closeAll();
  }

  public static void exportPool(String Titel, CategoryInfo cat, int Pool, int anzahl, String[] Vorname, String[] NachName2, int countPool, String savepath, String imgextension) {

    // && binds tighter than ||: pools of 2 to 16 entrants, or 1 when the setting is "true", get
    // the small panel. Pools of 17 to 32 get the side panel. Other sizes produce no file.
    if (anzahl < 17 && (anzahl > 1 || AppSettings.getSetAllowDrawsWithOneCompetitor().equals("true") && anzahl == 1))
      DrawSheetExporter.exportSmallPool(anzahl, Vorname, NachName2, cat, Titel, "" + Pool, countPool, savepath, imgextension);
    if (anzahl > 16 && anzahl < 33)
      DrawSheetExporter.exportLargePool(anzahl, Vorname, NachName2, cat, Titel, "" + Pool, countPool, savepath, imgextension);
    poolCount++;
    return;
  }

  /**
   * Loads the category's two delete lists, builds a 1020×720 EliminationDrawPanel and saves its
   * rendering under savepath with buildFileName plus the extension.
   */
  public static void exportSmallPool(int anzahl, String[] Vorname, String[] NachName, CategoryInfo cat, String Titel, String Pool, int countPool, String savepath, String imgextension) {

    ArrayList<String> delcomp = new ArrayList<String>();
    ArrayList<String> delcompAdmin = new ArrayList<String>();
    DeleteListLoader.loadDeleteLists(cat, delcomp, delcompAdmin);
    EliminationDrawPanel ban = new EliminationDrawPanel(1020, 720, anzahl, cat.getCategoryName(), Titel, Vorname, NachName, Pool, delcomp, cat, countPool, delcompAdmin);
    ImageUtils3.saveImage(ImageRenderer.renderImage(ban), imgextension, savepath, buildFileName(cat, Pool) + "." + imgextension);
    return;
  }

  /**
   * Same as exportSmallPool but with EliminationDrawSidePanel, so both write the same file name
   * for a given category and pool.
   */
  public static void exportLargePool(int anzahl, String[] Vorname, String[] NachName, CategoryInfo cat, String Titel, String Pool, int countPool, String savepath, String imgextension) {

    ArrayList<String> delcomp = new ArrayList<String>();
    ArrayList<String> delcompAdmin = new ArrayList<String>();
    DeleteListLoader.loadDeleteLists(cat, delcomp, delcompAdmin);
    EliminationDrawSidePanel ban = new EliminationDrawSidePanel(1020, 720, anzahl, cat.getCategoryName(), Titel, Vorname, NachName, Pool, delcomp, cat, countPool, delcompAdmin);
    ImageUtils3.saveImage(ImageRenderer.renderImage(ban), imgextension, savepath, buildFileName(cat, Pool) + "." + imgextension);
    return;
  }

  public static String buildFileName(CategoryInfo cat, String pool) {
    // Joins event number, category number, translated draw word, category name and translated pool
    // word with underscores, the pool number following directly, then sanitizes it. Event 12,
    // category 5 "U15", pool 2 gives "12_5_<draw>_U15_<pool>2".
    return InputValidator.sanitizeFileName(EventData.getInstance().getNumber() + "_" + cat.getCategoryNumber() + "_" + Translator.translate("main.menu.draw") + "_" + cat.getCategoryName() + "_" + Translator.translate("general.pool") + pool);
  }
}
