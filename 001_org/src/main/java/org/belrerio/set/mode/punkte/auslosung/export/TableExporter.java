/*
 * Renders the result table of one or more pools of a category as image files and saves them to a
 * given directory. exportCategory and exportPool look up the category by name, count its pools for
 * the current event and hand each pool to renderTable. renderTable loads the pool's entries into
 * parallel arrays and picks a table component by the category's draw mode for the event. It then
 * sizes the table and its columns, snapshots the table into an image saved under the name from
 * buildFileName, optionally records that image in imageUrls, and closes the component. The event
 * number comes from the EventData singleton throughout, so every lookup, the loaded results and
 * the file name refer to whatever event it holds at call time.
 */
package org.belrerio.set.mode.punkte.auslosung.export;

import java.util.ArrayList;
import java.util.Vector;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.extension.imagenames.ImageNameBuilder;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.mode.punkte.auslosung.PointListFrame2;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel2;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel3;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawWindow;
import org.belrerio.set.mode.punkte.auslosung.PointsPoolFrame;
import org.belrerio.set.mode.punkte.auslosung.PoolPointsDrawFrame;
import org.belrerio.set.mode.punkte.auslosung.ScoreTablePanel;
import org.belrerio.set.utils.image.ComponentImages;
import org.belrerio.set.utils.image.ImageUtils3;
import org.belrerio.set.validation.InputValidator;

/**
 * Holds no state; every member is static, so exports can be called from anywhere without an
 * instance and results depend only on the arguments, the database and the EventData singleton.
 */
public class TableExporter {

    /**
     * Exports one image per pool that PointListDb.getPools returns for the named category.
     * imageUrls may be null, in which case files are still written but no names are collected.
     * zusatz is forwarded to renderTable as the extra value given to loadResults.
     */
    public static void exportCategory(String Titel, int mit, String allkat2, String zusatz, String imgextension, String savepath, ArrayList<ArrayList<String>> imageUrls) {

        // Daten für Kategorie holen

        CategoryInfo cat = CategoryDao3.findByName(allkat2);

        // Starts at 1 and stays 1 if countPools throws, because the exception is swallowed; export
        // then continues with a pool count of 1 passed to every table component.
        int countPool = 1;
        try {
            countPool = PointListDb.countPools(cat, EventData.getInstance().getNumber());
        } catch (Exception ex) {
        }

        // Pool identifiers come back as strings and are passed on unchanged; renderTable parses
        // each with Integer.parseInt, so an entry like "2" works, while a non-numeric one throws
        // NumberFormatException there.
        Vector<String> data = PointListDb.getPools(cat);

        // Nun je Pool einen Eintrag
        for (int i = 0; i < data.size(); i++) {
            // Pools are rendered and saved one after another in list order; an exception from one
            // pool stops the loop, so later pools get no image.
            renderTable(cat, data.get(i), zusatz, countPool, imageUrls, savepath, imgextension);
        }

    }

    /**
     * Renders only the given pool number, with the same category lookup and pool-count fallback as
     * exportCategory.
     */
    public static void exportPool(String Titel, int mit, String allkat2, String zusatz, String imgextension, String savepath,
                                  ArrayList<ArrayList<String>> imageUrls, int pool) {

        // Daten für Kategorie holen

        CategoryInfo cat = CategoryDao3.findByName(allkat2);

        // Same fallback as in exportCategory: if counting fails, 1 is kept and the export goes on.
        int countPool = 1;
        try {
            countPool = PointListDb.countPools(cat, EventData.getInstance().getNumber());
        } catch (Exception ex) {
        }


        // The int pool is turned into its decimal string, e.g. 3 becomes "3", which renderTable
        // parses back to 3 for the component and also uses in the file name.
        renderTable(cat, "" + pool, zusatz, countPool, imageUrls, savepath, imgextension);

    }

    /**
     * Loads the pool's results, builds the table component matching the draw mode, captures it as
     * an image and saves it under savepath. rscom is handed to loadResults only. pool must be a
     * decimal integer string because every branch parses it.
     */
    public static void renderTable(CategoryInfo cat, String pool, String rscom, int countPool, ArrayList<ArrayList<String>> imageUrls, String savepath, String imgextension) {
        // anzahl fixes the length of all result arrays below; loadResults is given the same count,
        // so it must not produce more rows than this. With zero entries the arrays are empty and a
        // table is still rendered and saved.
        int anzahl = PointListDb.countNamedEntries(cat, EventData.getInstance().getNumber(), pool);

        String[] Vorname = new String[anzahl];
        String[] NachName = new String[anzahl];
        String[] Verein = new String[anzahl];
        // Each entry gets eight score slots; the Float elements start as null until loadResults
        // fills them.
        Float[][] score = new Float[anzahl][8];
        String[] sothers = new String[anzahl];

        // The arrays are output parameters: loadResults fills them in place, and the same arrays
        // are then handed to the chosen table component, so their order (first name, last name,
        // score, others) must match across both calls.
        PointListDb.loadResults(cat, anzahl, Vorname, NachName, Verein, score, rscom, pool, sothers);

        // Settings are looked up by the category number and the current event number; only their
        // draw mode is used here, to choose the component.
        CompetitionSettings catev = CategoryDao2.loadCategoryForEvent(cat.getCategoryNumber(), EventData.getInstance().getNumber());

        // Draw modes 14, 20 and 34 use PointsDrawPanel. Each branch below follows the same steps:
        // build component, size table and header, set column widths, revalidate and repaint, save
        // image, record name, close.
        if (catev.getDrawMode() == 14 || catev.getDrawMode() == 20 || catev.getDrawMode() == 34) {

            // Every component receives the same arguments with false as the seventh, so the
            // branches differ only in which class lays out the table.
            PointsDrawPanel pointtable = new PointsDrawPanel(cat, Integer.parseInt(pool), Vorname, NachName, score, countPool, false, sothers);
            // The table gets a fixed 1000 by 700 pixel area and the header 1000 by 20, so the
            // captured image has a known width independent of any screen layout.
            pointtable.getTable().setSize(1000, 700);
            pointtable.getTable().getTableHeader().setSize(1000, 20);
            // getColumn throws once an index reaches the column count, and the empty catch then
            // skips all remaining widths while those already set stay. For example, with 10
            // columns, columns 0 to 9 get their widths and the call for column 10 ends the block.
            try {
                // Widths of 30, 300 and 100 for the first three columns plus 30 for each of
                // columns 3 to 21 (19 columns) add up to 30 + 300 + 100 + 570 = 1000, matching the
                // table width set above.
                pointtable.getTable().getColumnModel().getColumn(0).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(1).setWidth(300);
                pointtable.getTable().getColumnModel().getColumn(2).setWidth(100);

                pointtable.getTable().getColumnModel().getColumn(3).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(4).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(5).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(6).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(7).setWidth(30);

                pointtable.getTable().getColumnModel().getColumn(8).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(9).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(10).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(11).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(12).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(13).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(14).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(15).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(16).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(17).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(18).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(19).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(20).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(21).setWidth(30);
            } catch (Exception ex) {
            }

            // Revalidate and repaint run after the size and width changes so the component
            // reflects them before it is turned into an image.
            pointtable.getTable().revalidate();
            pointtable.getTable().repaint();
            // imgextension is used twice, as the format argument and as the file suffix; the name
            // is buildFileName plus "." plus the extension, e.g. with "png" the file ends in
            // ".png".
            ImageUtils3.saveImage(ComponentImages.toImage(pointtable.getTable()), imgextension, savepath, buildFileName(cat, pool) + "." + imgextension);
            // Only when a list was supplied is the saved image registered in it, with the same
            // path, pool number, extension and category used for the file.
            if (imageUrls != null) ImageNameBuilder.addPoolPointsImage(imageUrls, savepath, Integer.parseInt(pool), imgextension, cat);
            // The component is closed only after the image is saved; an exception earlier in the
            // branch skips this call.
            pointtable.closeWindow();

        } else if (catev.getDrawMode() == 19 || catev.getDrawMode() == 22) {
            PointsDrawWindow pointtable = new PointsDrawWindow(cat, Integer.parseInt(pool), Vorname, NachName, score, countPool, false, sothers);

            pointtable.getTable().setSize(1000, 700);
            pointtable.getTable().getTableHeader().setSize(1000, 20);
            try {
                pointtable.getTable().getColumnModel().getColumn(0).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(1).setWidth(300);
                pointtable.getTable().getColumnModel().getColumn(2).setWidth(100);

                pointtable.getTable().getColumnModel().getColumn(3).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(4).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(5).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(6).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(7).setWidth(30);

                pointtable.getTable().getColumnModel().getColumn(8).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(9).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(10).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(11).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(12).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(13).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(14).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(15).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(16).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(17).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(18).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(19).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(20).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(21).setWidth(30);
            } catch (Exception ex) {
            }


            pointtable.getTable().revalidate();
            pointtable.getTable().repaint();
            ImageUtils3.saveImage(ComponentImages.toImage(pointtable.getTable()), imgextension, savepath, buildFileName(cat, pool) + "." + imgextension);
            if (imageUrls != null) ImageNameBuilder.addPoolPointsImage(imageUrls, savepath, Integer.parseInt(pool), imgextension, cat);
            pointtable.closeWindow();

        } else if (catev.getDrawMode() == 41) {
            PoolPointsDrawFrame pointtable = new PoolPointsDrawFrame(cat, Integer.parseInt(pool), Vorname, NachName, score, countPool, false, sothers);
            pointtable.getTable().setSize(1000, 700);
            pointtable.getTable().getTableHeader().setSize(1000, 20);
            try {
                pointtable.getTable().getColumnModel().getColumn(0).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(1).setWidth(300);
                pointtable.getTable().getColumnModel().getColumn(2).setWidth(100);

                pointtable.getTable().getColumnModel().getColumn(3).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(4).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(5).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(6).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(7).setWidth(30);

                pointtable.getTable().getColumnModel().getColumn(8).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(9).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(10).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(11).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(12).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(13).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(14).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(15).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(16).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(17).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(18).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(19).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(20).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(21).setWidth(30);
            } catch (Exception ex) {
            }


            pointtable.getTable().revalidate();
            pointtable.getTable().repaint();
            ImageUtils3.saveImage(ComponentImages.toImage(pointtable.getTable()), imgextension, savepath, buildFileName(cat, pool) + "." + imgextension);
            if (imageUrls != null) ImageNameBuilder.addPoolPointsImage(imageUrls, savepath, Integer.parseInt(pool), imgextension, cat);
            pointtable.closeWindow();

        } else if (catev.getDrawMode() == 43 || catev.getDrawMode() == 50) {
            PointsPoolFrame pointtable = new PointsPoolFrame(cat, Integer.parseInt(pool), Vorname, NachName, score, countPool, false, sothers);
            pointtable.getTable().setSize(1000, 700);
            pointtable.getTable().getTableHeader().setSize(1000, 20);
            try {
                pointtable.getTable().getColumnModel().getColumn(0).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(1).setWidth(300);
                pointtable.getTable().getColumnModel().getColumn(2).setWidth(100);

                pointtable.getTable().getColumnModel().getColumn(3).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(4).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(5).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(6).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(7).setWidth(30);

                pointtable.getTable().getColumnModel().getColumn(8).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(9).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(10).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(11).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(12).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(13).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(14).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(15).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(16).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(17).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(18).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(19).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(20).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(21).setWidth(30);
            } catch (Exception ex) {
            }


            pointtable.getTable().revalidate();
            pointtable.getTable().repaint();
            ImageUtils3.saveImage(ComponentImages.toImage(pointtable.getTable()), imgextension, savepath, buildFileName(cat, pool) + "." + imgextension);
            if (imageUrls != null) ImageNameBuilder.addPoolPointsImage(imageUrls, savepath, Integer.parseInt(pool), imgextension, cat);
            // Called after saving and registering, as in the other branches, so the image is taken
            // while the component still exists.
            pointtable.disposeWindow();

        } else if (catev.getDrawMode() == 21) {
            PointListFrame2 pointtable = new PointListFrame2(cat, Integer.parseInt(pool), Vorname, NachName, score, countPool, false, sothers);
            pointtable.getTable().setSize(1000, 700);
            pointtable.getTable().getTableHeader().setSize(1000, 20);
            // If the table has fewer than 15 columns, the first missing index ends the block as
            // described for the first branch.
            try {
                pointtable.getTable().getColumnModel().getColumn(0).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(1).setWidth(300);
                pointtable.getTable().getColumnModel().getColumn(2).setWidth(100);

                pointtable.getTable().getColumnModel().getColumn(3).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(4).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(5).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(6).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(7).setWidth(30);

                pointtable.getTable().getColumnModel().getColumn(8).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(9).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(10).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(11).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(12).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(13).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(14).setWidth(30);
            } catch (Exception ex) {
            }


            pointtable.getTable().revalidate();
            pointtable.getTable().repaint();
            ImageUtils3.saveImage(ComponentImages.toImage(pointtable.getTable()), imgextension, savepath, buildFileName(cat, pool) + "." + imgextension);
            if (imageUrls != null) ImageNameBuilder.addPoolPointsImage(imageUrls, savepath, Integer.parseInt(pool), imgextension, cat);
            pointtable.closeWindow();
        } else if (catev.getDrawMode() == 27 || catev.getDrawMode() == 28 || catev.getDrawMode() == 46) {

            PointsDrawPanel2 pointtable = new PointsDrawPanel2(cat, Integer.parseInt(pool), Vorname, NachName, score, countPool, false, sothers);
            pointtable.getTable().setSize(1000, 700);
            pointtable.getTable().getTableHeader().setSize(1000, 20);

            try {
                pointtable.getTable().getColumnModel().getColumn(0).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(1).setWidth(300);
                pointtable.getTable().getColumnModel().getColumn(2).setWidth(100);

                pointtable.getTable().getColumnModel().getColumn(3).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(4).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(5).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(6).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(7).setWidth(30);

                pointtable.getTable().getColumnModel().getColumn(8).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(9).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(10).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(11).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(12).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(13).setWidth(30);
                pointtable.getTable().getColumnModel().getColumn(14).setWidth(30);
            } catch (Exception ex) {
            }

            pointtable.getTable().revalidate();
            pointtable.getTable().repaint();

            ImageUtils3.saveImage(ComponentImages.toImage(pointtable.getTable()), imgextension, savepath, buildFileName(cat, pool) + "." + imgextension);
            if (imageUrls != null) ImageNameBuilder.addPoolPointsImage(imageUrls, savepath, Integer.parseInt(pool), imgextension, cat);
            pointtable.closeWindow();

        } else if (catev.getDrawMode() == 27) {
            PointsDrawPanel3 pointtable = new PointsDrawPanel3(cat, Integer.parseInt(pool), Vorname, NachName, score, countPool, false, sothers, false);
            pointtable.getTable().setSize(1000, 700);
            pointtable.getTable().getTableHeader().setSize(1000, 20);
            try {
                pointtable.getTable().getColumnModel().getColumn(0).setWidth(50);
                pointtable.getTable().getColumnModel().getColumn(1).setWidth(300);
                pointtable.getTable().getColumnModel().getColumn(2).setWidth(150);

                pointtable.getTable().getColumnModel().getColumn(3).setWidth(50);
                pointtable.getTable().getColumnModel().getColumn(4).setWidth(50);
                pointtable.getTable().getColumnModel().getColumn(5).setWidth(50);
                pointtable.getTable().getColumnModel().getColumn(6).setWidth(50);
                pointtable.getTable().getColumnModel().getColumn(7).setWidth(50);

                pointtable.getTable().getColumnModel().getColumn(8).setWidth(50);
                pointtable.getTable().getColumnModel().getColumn(9).setWidth(50);
                pointtable.getTable().getColumnModel().getColumn(10).setWidth(50);
            } catch (Exception ex) {

            }


            pointtable.getTable().revalidate();
            pointtable.getTable().repaint();
            ImageUtils3.saveImage(ComponentImages.toImage(pointtable.getTable()), imgextension, savepath, buildFileName(cat, pool) + "." + imgextension);
            if (imageUrls != null) ImageNameBuilder.addPoolPointsImage(imageUrls, savepath, Integer.parseInt(pool), imgextension, cat);
            pointtable.closeWindow();
        } else {
            ScoreTablePanel pointtable = new ScoreTablePanel(cat, Integer.parseInt(pool), Vorname, NachName, score, countPool, false, sothers);
            pointtable.getTable().setSize(1000, 700);
            pointtable.getTable().getTableHeader().setSize(1000, 20);
            // Here columns 0 to 10 are set to 50, 300, 150 and eight times 50, giving 900 pixels
            // of the 1000-pixel table width.
            try {
                pointtable.getTable().getColumnModel().getColumn(0).setWidth(50);
                pointtable.getTable().getColumnModel().getColumn(1).setWidth(300);
                pointtable.getTable().getColumnModel().getColumn(2).setWidth(150);

                pointtable.getTable().getColumnModel().getColumn(3).setWidth(50);
                pointtable.getTable().getColumnModel().getColumn(4).setWidth(50);
                pointtable.getTable().getColumnModel().getColumn(5).setWidth(50);
                pointtable.getTable().getColumnModel().getColumn(6).setWidth(50);
                pointtable.getTable().getColumnModel().getColumn(7).setWidth(50);

                pointtable.getTable().getColumnModel().getColumn(8).setWidth(50);
                pointtable.getTable().getColumnModel().getColumn(9).setWidth(50);
                pointtable.getTable().getColumnModel().getColumn(10).setWidth(50);
            } catch (Exception ex) {

            }


            // As in the other branches, the layout is refreshed before the capture so the new
            // widths are in the image.
            pointtable.getTable().revalidate();
            pointtable.getTable().repaint();
            // File naming and saving are the same as in every branch, so the mode only changes the
            // table's look, not where or under what name it is stored.
            ImageUtils3.saveImage(ComponentImages.toImage(pointtable.getTable()), imgextension, savepath, buildFileName(cat, pool) + "." + imgextension);
            if (imageUrls != null) ImageNameBuilder.addPoolPointsImage(imageUrls, savepath, Integer.parseInt(pool), imgextension, cat);
            pointtable.closeWindow();
        }

    }

    /**
     * Builds the base file name, without extension, from the current event number, the category
     * number, a translated prefix, the category name, a translated pool label and the pool string.
     * For event 7, category 12 and pool "3" the raw text starts "7_12_" and ends with the pool
     * label followed by "3"; the whole string is then passed through
     * InputValidator.sanitizeFileName. Because the event number is read from EventData here, it
     * must still hold the same event used when loading the results.
     */
    public static String buildFileName(CategoryInfo cat, String pool){
        return InputValidator.sanitizeFileName(EventData.getInstance().getNumber() + "_" + cat.getCategoryNumber() + "_" + Translator.translate("file.points.beginning") + cat.getCategoryName() + "_" + Translator.translate("general.pool") + pool);
    }

}
