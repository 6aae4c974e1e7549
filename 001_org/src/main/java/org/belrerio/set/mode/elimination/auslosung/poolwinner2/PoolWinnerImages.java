/*
 * Renders one image per pool from the saved pool winner rows of each named category and saves it
 * under savepath. For each category, generatePoolWinners reads the pool numbers from
 * poolsiegereinzel or poolsiegerteam. It then loads each pool's rows joined with club, nation and
 * regional association and splits the names into two parallel arrays. These go to
 * renderSingleBoard or renderTeamBoard according to the stored table type. The static counters and
 * the category list are reset at the start of each run and shared by all callers. printCategories
 * only opens the options dialog for the given categories.
 */
package org.belrerio.set.mode.elimination.auslosung.poolwinner2;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.extension.imagenames.ImageNameBuilder;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.mode.elimination.auslosung.drawoptions.DrawOptionsDialog;
import org.belrerio.set.mode.elimination.auslosung.helper.DeleteListLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.mode.elimination.auslosung.poolwinner.BracketPanel;
import org.belrerio.set.mode.elimination.auslosung.poolwinner.PoolWinnerPanel;
import org.belrerio.set.print2.render.ImageRenderer;
import org.belrerio.set.utils.image.ImageUtils3;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.worker.DatabaseManager;

/**
 * Generates pool winner images from the saved pool winner tables.
 */
public class PoolWinnerImages {
    /**
     * printedPools counts rendered pools and categoryIndex counts started categories. poolSize,
     * remainder and fullPoolCount are derived from the mit argument.
     */
    static int printedPools, categoryIndex, poolSize, remainder, fullPoolCount;
    /**
     * It is checked only before each category, so setting it during a category still lets that
     * category's pools finish.
     */
    public static boolean cancelled;
    static String[] categories;
    String label;

    public static void printCategories(Object[] itkat, boolean pdf, int mode) {
        try {
            // The copy throws ArrayStoreException if an element is not a String; the catch prints
            // it and no dialog opens.
            String[] cats = new String[itkat.length];
            System.arraycopy(itkat, 0, cats, 0, itkat.length);
            // The dialog gets an empty string array, the category names, the event designation and
            // mode code 29.
            new DrawOptionsDialog(Translator.translate("save.as.image"), "",
                    cats.length, new String[0], cats, EventData.getInstance().getDesignationAndStartDate(),
                    DrawOptionsDialog.MODE_CODE_29);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Write images and (optionally) collect their URLs.
    public static void generatePoolWinners(String Titel, int mit, String[] allkat2, String option, String imgextension, String savepath,
                                           ArrayList<ArrayList<String>> imageUrls) {
        cancelled = false;
        categories = allkat2;
        printedPools = 0;
        categoryIndex = 0;
        poolSize = mit;
        // For example, mit = 8 gives fullPoolCount 12 and remainder 4. mit = 0 throws
        // ArithmeticException here, outside the try, so it reaches the caller.
        remainder = 100 % poolSize;
        fullPoolCount = 100 / poolSize;

        ResultSet sonstige3 = null, rs = null;
        int anzahl = 0;
        String hilf = "";
        try {
            // The statement is scrollable so last(), first() and beforeFirst() work. One statement
            // serves every query, and each executeQuery closes the result set it returned before.
            Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
                    java.sql.ResultSet.CONCUR_UPDATABLE);

            for (int w = 0; w < categories.length && cancelled == false; w++) {
                categoryIndex++;
                hilf = categories[w];
                CategoryInfo cat = CategoryDao3.findByName(hilf);

                String selstr = "";
                int tableType = 0;
                if (!cat.getTeam().equals("t")) {
                    // GROUP BY pool with ascending order yields each pool number once, from lowest
                    // to highest.
                    selstr = "SELECT a.pool FROM poolsiegereinzel a "
                            + "WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' "
                            + "AND a.knr = '" + cat.getCategoryNumber() + "' "
                            + "GROUP BY pool order by pool";
                    stmt.executeQuery(selstr);
                    rs = stmt.getResultSet();
                    int poolanzahl = 0;
                    try {
                        // The last row holds the highest pool number, which bounds the pool loop;
                        // pools 1, 2 and 4 give 4. With no rows, getInt throws and poolanzahl
                        // stays 0.
                        rs.last();
                        poolanzahl = rs.getInt(1);
                    } catch (Exception e) {
                    }
                    rs.close();
                    // Numbers between 1 and the highest that have no joined rows, such as 3 above,
                    // fail the count check and are skipped.
                    for (int j = 1; j <= poolanzahl; j++) {
                        // The count uses the same joins as the load, so a pool whose rows lack a
                        // name, club or nation is skipped.
                        if (DatabaseManager.countRows("SELECT r.name FROM names r, verein s, poolsiegereinzel a, nation n "
                                + "WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber() + "' AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = " + j + " LIMIT 1 ") > 0) {

                            selstr = "SELECT r.name, s.bezeichnung,n.bezeichnung,n.kurz,a.xpos,a.ypos,a.fieldpos,a.tabletype,lv.bezeichnung,lv.kurz "
                                    + "FROM names r, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, poolsiegereinzel a, nation n "
                                    + "WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' "
                                    + "AND a.knr = '" + cat.getCategoryNumber() + "' "
                                    + "AND a.nnr = r.nnr "
                                    + "AND r.vereinnr = s.vereinnr "
                                    + "AND s.nation=n.id "
                                    + "AND a.pool = " + j;
                            stmt.executeQuery(selstr);
                            sonstige3 = stmt.getResultSet();
                            sonstige3.first();
                            // A null name ends the whole pool loop for this category through
                            // break, not just this pool.
                            if (sonstige3.getString("name") == null) {
                                break;
                            }
                            // The first row's table type sizes the arrays: 31 slots for type 0 and
                            // 63 otherwise. More rows than slots throw
                            // ArrayIndexOutOfBoundsException, and the outer catch then ends the
                            // whole run.
                            tableType = sonstige3.getInt("tabletype");
                            String[] Vorname, Nachname;
                            int[] fieldpos, x1, y1;
                            if (tableType == 0) {
                                Vorname = new String[31];
                                Nachname = new String[31];
                                fieldpos = new int[31];
                                x1 = new int[31];
                                y1 = new int[31];
                            } else {
                                Vorname = new String[63];
                                Nachname = new String[63];
                                fieldpos = new int[63];
                                x1 = new int[63];
                                y1 = new int[63];
                            }

                            // first() moved the cursor onto the first row, so it is rewound for
                            // the next() loop to read every row.
                            sonstige3.beforeFirst();
                            // Unused slots hold empty strings; x1 and y1 are already zero from
                            // array creation.
                            for (int i = 0; i < Vorname.length; i++) {
                                Vorname[i] = "";
                                Nachname[i] = "";
                                fieldpos[i] = 0;
                            }
                            // Rows fill slots in result order, not by field position; fieldpos
                            // carries each row's position.
                            int i = 0;
                            anzahl = 0;
                            while (sonstige3.next()) {
                                // Names split at the first space into first and last parts; a name
                                // without a space goes whole into the last part.
                                Vorname[i] = sonstige3.getString("name").indexOf(' ') < 0 ? ""
                                        : sonstige3.getString("name").substring(0, sonstige3.getString("name").indexOf(' '));
                                Nachname[i] = sonstige3.getString("name").substring(sonstige3.getString("name").indexOf(' ') + 1, sonstige3.getString("name").length());
                                fieldpos[i] = sonstige3.getInt("fieldpos");
                                x1[i] = sonstige3.getInt("xpos");
                                y1[i] = sonstige3.getInt("ypos");

                                // Columns 2, 3, 4, 9 and 10 are the club name, the nation name and
                                // short form, and the association name and short form. The
                                // association columns are null when the LEFT OUTER JOIN finds no
                                // association.
                                Nachname[i] = DrawOptionFormatter.appendDrawOption(Nachname[i], option,
                                        sonstige3.getString(2), sonstige3.getString(3), sonstige3.getString(4),
                                        sonstige3.getString(9), sonstige3.getString(10));
                                i++;
                                anzahl++;
                            }
                            sonstige3.close();
                            // The stored table type picks the panel, not whether the category is a
                            // team: type 0 uses BracketPanel, any other type uses PoolWinnerPanel.
                            if (tableType == 0) {
                                renderSingleBoard(anzahl, Vorname, Nachname, cat, Titel, "" + j, x1, y1, fieldpos, poolanzahl, savepath, imgextension);
                            } else {
                                renderTeamBoard(anzahl, Vorname, Nachname, cat, Titel, "" + j, x1, y1, fieldpos, poolanzahl, savepath, imgextension);
                            }
                            printedPools++;
                            // One image entry is added for each rendered pool.
                            if (imageUrls != null) {
                                ImageNameBuilder.addPoolWinnerImage(imageUrls, savepath, imgextension, cat);
                            }
                        }
                    }
                }
            
                // The team pass matches the single pass but reads mannschaft and joins the club
                // through vereinnr, with no names table.
                if (cat.getTeam().equals("t")) {
                    selstr = "SELECT a.pool FROM poolsiegerteam a "
                            + "WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' "
                            + "AND a.knr = '" + cat.getCategoryNumber() + "' "
                            + "GROUP BY pool order by pool";
                    stmt.executeQuery(selstr);
                    rs = stmt.getResultSet();
                    int poolanzahl = 0;
                    try {
                        rs.last();
                        poolanzahl = rs.getInt(1);
                    } catch (Exception e) {
                    }
                    rs.close();
                    for (int j = 1; j <= poolanzahl; j++) {
                        if (DatabaseManager.countRows("SELECT a.mannschaft FROM verein s, poolsiegerteam a, nation n "
                                + "WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber() + "' AND a.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = " + j + " LIMIT 1 ") > 0) {

                            selstr = "SELECT a.mannschaft, s.bezeichnung,n.bezeichnung,n.kurz,a.xpos,a.ypos,a.fieldpos,a.tabletype,lv.bezeichnung,lv.kurz "
                                    + "FROM verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, poolsiegerteam a, nation n "
                                    + "WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' "
                                    + "AND a.knr = '" + cat.getCategoryNumber() + "' "
                                    + "AND a.vereinnr = s.vereinnr "
                                    + "AND s.nation=n.id "
                                    + "AND a.pool = " + j;

                            stmt.executeQuery(selstr);
                            sonstige3 = stmt.getResultSet();
                            sonstige3.first();
                            if (sonstige3.getString("mannschaft") == null) {
                                break;
                            }
                            tableType = sonstige3.getInt("tabletype");
                            String[] Vorname, Nachname;
                            int[] fieldpos, x1, y1;
                            if (tableType == 0) {
                                Vorname = new String[31];
                                Nachname = new String[31];
                                fieldpos = new int[31];
                                x1 = new int[31];
                                y1 = new int[31];
                            } else {
                                Vorname = new String[63];
                                Nachname = new String[63];
                                fieldpos = new int[63];
                                x1 = new int[63];
                                y1 = new int[63];
                            }

                            sonstige3.beforeFirst();
                            for (int i = 0; i < Vorname.length; i++) {
                                Vorname[i] = "";
                                Nachname[i] = "";
                                fieldpos[i] = 0;
                            }
                            int i = 0;
                            anzahl = 0;
                            while (sonstige3.next()) {
                                // A team entry is split at its first "(": "Team A (2)" gives "Team
                                // A " and "(2)". Without a "(", substring throws and the outer
                                // catch ends the run.
                                Vorname[i] = sonstige3.getString("mannschaft").substring(0, sonstige3.getString("mannschaft").indexOf('('));
                                Nachname[i] = sonstige3.getString("mannschaft").substring(sonstige3.getString("mannschaft").indexOf('('), sonstige3.getString("mannschaft").length());
                                fieldpos[i] = sonstige3.getInt("fieldpos");
                                x1[i] = sonstige3.getInt("xpos");
                                y1[i] = sonstige3.getInt("ypos");

                                Nachname[i] = DrawOptionFormatter.appendDrawOption(Nachname[i], option,
                                        sonstige3.getString(2), sonstige3.getString(3), sonstige3.getString(4),
                                        sonstige3.getString(9), sonstige3.getString(10));
                                i++;
                                anzahl++;
                            }
                            sonstige3.close();
                            if (tableType == 0) {
                                renderSingleBoard(anzahl, Vorname, Nachname, cat, Titel, "" + j, x1, y1, fieldpos, poolanzahl, savepath, imgextension);
                            } else {
                                renderTeamBoard(anzahl, Vorname, Nachname, cat, Titel, "" + j, x1, y1, fieldpos, poolanzahl, savepath, imgextension);
                            }
                            printedPools++;
                            if (imageUrls != null) {
                                ImageNameBuilder.addPoolWinnerImage(imageUrls, savepath, imgextension, cat);
                            }
                        }
                    }
                }
            }
            // The statement is closed only when every category finished without an exception.
            stmt.close();
        } catch (Exception e) { e.printStackTrace(); }
        // closeAll runs whether or not the loop threw.
        ResourceManager2.getInstance().closeAll();
    }

    // Renderers for table type 0 and table type 1
    public static void renderSingleBoard(int anzahl, String[] Vorname, String[] NachName, CategoryInfo cat,
                                         String Titel, String Pool, int[] x1, int[] y1, int[] fieldpos, int countPool,
                                         String savepath, String imgextension) {
        // The four extra coordinate arrays are passed as null, and the panel is always 1020 by
        // 720.
        int[] xr = null, xr2 = null, yr = null, yr2 = null;
        ArrayList<String> delcomp = new ArrayList<>(), delcompAdmin = new ArrayList<>();
        DeleteListLoader.loadDeleteLists(cat, delcomp, delcompAdmin);

        BracketPanel ban = new BracketPanel(1020, 720, anzahl, cat.getCategoryName(), Titel,
                Vorname, NachName, Pool, null, x1, y1, xr, yr, xr2, yr2, fieldpos, countPool);
        // The file name from fileBaseName has no pool number, so every pool of one category is
        // saved under the same name.
        ImageUtils3.saveImage(ImageRenderer.render(ban), imgextension, savepath,
                fileBaseName(cat) + "." + imgextension);
    }

    public static void renderTeamBoard(int anzahl, String[] Vorname, String[] NachName, CategoryInfo cat,
                                       String Titel, String Pool, int[] x1, int[] y1, int[] fieldpos, int countPool,
                                       String savepath, String imgextension) {
        int[] xr = null, xr2 = null, yr = null, yr2 = null;
        ArrayList<String> delcomp = new ArrayList<>(), delcompAdmin = new ArrayList<>();
        DeleteListLoader.loadDeleteLists(cat, delcomp, delcompAdmin);

        // Built like renderSingleBoard, but draws with PoolWinnerPanel for the larger table type.
        org.belrerio.set.mode.elimination.auslosung.poolwinner.PoolWinnerPanel ban =
                new org.belrerio.set.mode.elimination.auslosung.poolwinner.PoolWinnerPanel(1020, 720, anzahl,
                        cat.getCategoryName(), Titel, Vorname, NachName, Pool, null, x1, y1, xr, yr, xr2, yr2, fieldpos, countPool);
        ImageUtils3.saveImage(ImageRenderer.render(ban), imgextension, savepath,
                fileBaseName(cat) + "." + imgextension);
    }

    // Base file name of a category's pool winner image
    public static String fileBaseName(CategoryInfo cat) {
        // Joins the event number, category number, translated heading and category name with
        // underscores, for example event 12 and category 3 give "12_3_", then the heading and the
        // name. The whole string is passed through sanitizeFileName.
        return InputValidator.sanitizeFileName(
                EventData.getInstance().getNumber() + "_" +
                        cat.getCategoryNumber() + "_" +
                        Translator.translate("poolwinner.head") + "_" +
                        cat.getCategoryName());
    }

}
