/*
 * Runs as a background task that, for each given category number, builds a draw XML document from
 * local database queries, writes it to disk and posts it to the online site while reporting
 * progress in a dialog. Categories whose round-robin setting is 5 take the point-list path: each
 * pool's score rows, plus any linked generated categories, go into the document, which is written
 * as the point draw file and uploaded with a "point_" category id. All other categories collect
 * pool trees, an optional pool-winner tree, repechage draws and a double-elimination tree, upload
 * the draw record, then request JSON generation. The field currentCategory is shared state: run
 * sets it per iteration and the upload and request methods read it, so they only work after run
 * has set it.
 */
package org.belrerio.set.draw.sync;

import java.awt.Cursor;
import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import org.jdom.Document;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.export2.DrawXml;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.TextFileReader;
import org.belrerio.set.md5.Md5Util;
import org.belrerio.set.mode.elimination.auslosung.helper.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawTreeBuilder;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageLoader;
import org.belrerio.set.mode.punkte.auslosung.ScoreTablePanel;
import org.belrerio.set.mode.punkte.auslosung.helper.PointsUtils;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.net.HttpConnection;
import org.belrerio.set.standings.cache.StandingsStore;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.utils.NameCleaner;

public class DrawRecordSync implements Runnable {
    /**
     * Dialog that receives every status line; run finishes it and restores its cursor at the end.
     */
    private ProgressDialog progress;
    /**
     * Category being processed; reassigned on each loop pass and read by the upload methods for
     * the catid field and response text.
     */
    private CategoryInfo currentCategory;
    /**
     * Category numbers to process, in order.
     */
    private ArrayList<Integer> catIds;

    /**
     * Without a dialog, creates and shows one whose title names the host picked from SITE_HOSTS by
     * the main frame's selected index; a caller's dialog is reused as is, with no header text
     * added. A null list is not checked here; run then fails inside its try, reports the error and
     * still finishes the dialog.
     */
    public DrawRecordSync(ArrayList<Integer> catids, ProgressDialog info) {
        if (info == null) {
            info = new ProgressDialog();
            this.progress = info;
            info.setTitle(
                    "Upload Draw Records to SET Online on " + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()]);
            info.showProgress();
            info.appendText("-> Upload Draw Records to SET Online on "
                    + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "...\n");
            info.appendText("-> " + Translator.translate("general.process.running.wait") + "\n");
        } else {
            this.progress = info;
        }
        this.catIds = catids;
        // The wait cursor set here is reset to the default by run once all categories are done or
        // an error stops them.
        info.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void run() {
        try {
            // An empty list does no work but still reaches finishProgress and the cursor reset
            // below.
            if (this.catIds.size() > 0) {
                // Loaded once for all categories and used only on the point-list path to find
                // linked generated categories.
                TreeMap<Integer, Integer> pointlists = PointListDb.getGeneratedPointListKeys();
                HashMap<String, String> rrpos = new HashMap<>();

                for (int a1 = 0; a1 < this.catIds.size(); a1++) {
                    int catid = this.catIds.get(a1).intValue();
                    // The upload methods read this field, so it must be set before any upload for
                    // this category.
                    this.currentCategory = CategoryDao3.findByNumber(catid);

                    // The round-robin value in these settings picks the branch below: 5 means
                    // point list, 1 or 2 means round-robin pools, anything else plain pool trees.
                    CompetitionSettings catev = CategoryDao2.loadCategory(this.currentCategory.getCategoryNumber());
                    // Every draw below is appended to this one document before it is written, so
                    // the upload carries all pools and extra trees of the category together.
                    Document doc = DrawXml.createDocument(this.currentCategory, catev);
                    // Cleared per category so standings names from an earlier category cannot be
                    // looked up for this one.
                    rrpos.clear();
                    try {
                        // Standings names are loaded only for round-robin values 1 and 2; any
                        // failure is swallowed, leaving the map empty and every pool's standing
                        // label empty.
                        if (catev.getRoundRobin() == 1 || catev.getRoundRobin() == 2) {
                            rrpos = StandingsStore.getNames(this.currentCategory);
                        }
                    } catch (Exception e) {

                    }
                    if (catev.getRoundRobin() != 5) {
                        // Pool identifiers come back as strings; parseInt below throws on a
                        // non-numeric one, which the outer catch turns into an error that stops
                        // the remaining categories.
                        ArrayList<String> pools = ResultQueries2.listPools(this.currentCategory, EventData.getInstance().getNumber());
                        for (int i1 = 0; i1 < pools.size(); i1++) {
                            int pool = Integer.parseInt(pools.get(i1));
                            // Non-round-robin pools always use the plain pool tree and an empty
                            // standing label.
                            if (catev.getRoundRobin() != 1 && catev.getRoundRobin() != 2) {
                                SearchTree baum = BracketBuilder.buildPoolTree(this.currentCategory, Translator.translate("draw.option.club.nation.long.short"), pool);
                                // Points are keyed by field position in the tree; the pool is
                                // passed as a string.
                                HashMap<Integer, Integer> points = ResultQueries2.getPointsByFieldPos(this.currentCategory, EventData.getInstance().getNumber(), "" + pool);
                                DrawXml.addMainTreeDraw(doc, baum, this.currentCategory, pool, points, catev, "");
                            } else {
                                // The entry count chooses the tree layout below.
                                int z = DrawQueries.countPoolEntries(this.currentCategory, pool);
                                String rrpoolstanding = "";
                                try {
                                    // The lookup key joins event, category and pool, so event 12,
                                    // category 3, pool 2 gives RRPOOLSTANDING_12_3_2; a missing
                                    // key leaves the label empty.
                                    if (rrpos.containsKey("RRPOOLSTANDING_" + EventData.getInstance().getNumber() + "_" + this.currentCategory.getCategoryNumber() + "_" + pool)) {
                                        // The stored name is normalized by NameCleaner before it
                                        // becomes the pool's standing label.
                                        rrpoolstanding = NameCleaner.cleanSpacedNameUpper(rrpos.get("RRPOOLSTANDING_" + EventData.getInstance().getNumber() + "_" + this.currentCategory.getCategoryNumber() + "_" + pool));
                                    }
                                } catch (Exception e) {

                                }

                                // Round robin pool: the tree layout depends on the number of entries
                                if (z > 4) {
                                    // A pool with more than four entries, say five, gets the
                                    // subtree and the shifted layout; four or fewer use the plain
                                    // pool tree and normal layout.
                                    SearchTree baum = BracketBuilder.buildPoolSubtree(this.currentCategory, Translator.translate("draw.option.club.nation.long.short"), pool);

                                    HashMap<Integer, Integer> points = ResultQueries2.getPointsByFieldPos(this.currentCategory, EventData.getInstance().getNumber(), "" + pool);
                                    DrawXml.addShiftedMainTreeDraw(doc, baum, this.currentCategory, pool, points, catev, rrpoolstanding);
                                } else {
                                    SearchTree baum = BracketBuilder.buildPoolTree(this.currentCategory, Translator.translate("draw.option.club.nation.long.short"), pool);
                                    HashMap<Integer, Integer> points = ResultQueries2.getPointsByFieldPos(this.currentCategory, EventData.getInstance().getNumber(), "" + pool);
                                    DrawXml.addMainTreeDraw(doc, baum, this.currentCategory, pool, points, catev, rrpoolstanding);
                                }
                            }
                        }
                        // The pool-winner tree is added only when saved pool results exist; its
                        // points come from field set "1" and it is always added as pool 1.
                        if (PoolResultQueries.hasSavedResults(this.currentCategory, EventData.getInstance().getNumber())) {
                            SearchTree baum = BracketBuilder.buildFinalTree(this.currentCategory, Translator.translate("draw.option.club.nation.long.short"));
                            HashMap<Integer, Integer> points = PoolResultQueries.loadPointsByFieldpos(this.currentCategory, EventData.getInstance().getNumber(), "1");
                            DrawXml.addPoolwinnerTreeDraw(doc, baum, this.currentCategory, 1, points);
                        }

                        //Anlegen von RepcheageTree
                        Vector<Vector<String>> repcat = ConsolationPoolDao.getPoolNumbers(this.currentCategory);
                        // Each row holds the repechage pool string at index 0 and its id at index
                        // 1.
                        if (repcat.size() > 0) {
                            for (int i1 = 0; i1 < repcat.size(); i1++) {
                                String repid = repcat.get(i1).get(1);
                                String reppools = repcat.get(i1).get(0);
                                // loadPlaces fills the two String maps and loadPlayerIds fills the
                                // two Integer maps; they are passed in pairs to addRepechageDraw.
                                HashMap<Integer, String> trost1 = new HashMap<>();
                                HashMap<Integer, String> trost2 = new HashMap<>();
                                HashMap<Integer, Integer> trost1_2 = new HashMap<>();
                                HashMap<Integer, Integer> trost2_2 = new HashMap<>();
                                RepechageLoader.loadPlaces("" + repid, Translator.translate("draw.option.club.nation.long.short"), trost1, trost2);
                                RepechageLoader.loadPlayerIds("" + repid, this.currentCategory, trost1_2, trost2_2);
                                // Keeps only the leading digits of the pool string, so "3 (A)"
                                // becomes "3"; a string not starting with a digit does not match
                                // and stays unchanged. The draw itself still receives the full
                                // string.
                                String reppool = reppools.replaceAll("^(\\d+).*$", "$1");
                                HashMap<String, Integer> points = ConsolationPoolDao.getPointsByPosition(this.currentCategory, EventData.getInstance().getNumber(), reppool);
                                DrawXml.addRepechageDraw(doc, trost1, trost1_2, trost2, trost2_2, this.currentCategory, reppools, points);
                            }
                        }

                        //Anlegen von DoubleKO
                        if (DoubleEliminationDao.hasBracketEntry(this.currentCategory, EventData.getInstance().getNumber())) {
                            // The double-elimination tree is added only when a bracket entry
                            // exists for this category and event.
                            SearchTree baum = DrawTreeBuilder.buildDrawTree(this.currentCategory, Translator.translate("draw.option.club.nation.long.short"));
                            HashMap<Integer, Integer> points = DoubleEliminationDao.loadFieldPointsMap(this.currentCategory, EventData.getInstance().getNumber());
                            DrawXml.addDoubleEliminationDraw(doc, baum, this.currentCategory, 1, points, catev);
                        }

                        // Written before the upload, which reads its content from the file under
                        // the working directory rather than from doc.
                        DrawXml.writeDrawRecordXml(doc);
                        MainFrame.getInstance().getLogger().info("Synchronizing Draw Record Information: " + this.currentCategory.getCategoryName());
                        this.progress.appendText("-> Synchronizing Draw Record Information: " + this.currentCategory.getCategoryName() + "\n");

                        // Resolved against the process's working directory, so the xml folder must
                        // sit there.
                        File baseDir = new File(".");
                        File xmlDir = new File(baseDir, "xml");
                        File xmlfile = new File(xmlDir, "draw_record.xml");
                        this.progress.appendText("Send Draw Record Update Request for App...\n");
                        // Shows either the server reply or the fixed error text that
                        // uploadDrawRecord returns instead of throwing.
                        String response = this.uploadDrawRecord(xmlfile.getAbsolutePath(), new URL(AppConstants.getDrawRecordUrl()));
                        this.progress.appendText("Response " + currentCategory.getCategoryName() + ": " + response + "\n");

                        this.progress.appendText("Send Draw Record Generate Json Request for App...\n");
                        // Sent after the upload whatever its response; requestDrawJson appends its
                        // own reply to the dialog and hides its failures.
                        this.requestDrawJson(new URL(AppConstants.getDrawRecordGenerateUrl()));
                    } else {

                        //Produziere den Punktelauf entsprechend
                        Vector<String> data = PointListDb.getPools(this.currentCategory);
                        // Becomes true if any pool of this category uses one of the listed draw
                        // modes, and then also governs the linked categories below.
                        boolean loadfrompointlist = false;
                        for (int i1 = 0; i1 < data.size(); i1++) {
                            // This count sizes the parallel arrays filled next; index i in id,
                            // names, club, nation, score and sothers always refers to the same
                            // entry, with eight score columns per entry.
                            int anzahl = PointListDb.countNamedEntries(this.currentCategory, EventData.getInstance().getNumber(), data.get(i1));
                            String[] id = new String[anzahl];
                            String[] Vorname = new String[anzahl];
                            String[] NachName = new String[anzahl];
                            String[] Verein = new String[anzahl];
                            Float[][] score = new Float[anzahl][8];
                            String[] nat = new String[anzahl];
                            String[] sothers = new String[anzahl];
                            PointListDb.loadResultsWithIds(this.currentCategory, anzahl, id, Vorname, NachName, Verein, nat, score, Translator.translate("draw.option.club.nation.long.short"), data.get(i1), sothers);
                            // For these draw modes a ScoreTablePanel is built over the loaded
                            // arrays, its rows are built from sothers and it is closed again, all
                            // before the arrays go into the document. The mode comes from catev,
                            // so the test gives the same answer for every pool of the category.
                            if ((catev.getDrawMode() == 15) || (catev.getDrawMode() == 16) || (catev.getDrawMode() == 17) || (catev.getDrawMode() == 33) || (catev.getDrawMode() == 35) || (catev.getDrawMode() == 36) || (catev.getDrawMode() == 37) || (catev.getDrawMode() == 38) || (catev.getDrawMode() == 39) || (catev.getDrawMode() == 42) || (catev.getDrawMode() == 44)) {
                                loadfrompointlist = true;
                                ScoreTablePanel pt = new ScoreTablePanel(this.currentCategory, Integer.parseInt(data.get(i1)), Vorname, NachName, score, data.size(), true, sothers);
                                pt.buildHtmlRows(sothers);
                                pt.exitWindow();
                            }
                            // Pools of the current category get an empty category label, unlike
                            // linked categories below.
                            DrawXml.addPointListDraw(doc, this.currentCategory, data.get(i1), catev, id, Vorname, NachName, Verein, nat, score, sothers, "");
                        }

                        // Linked categories are looked at only when the generated point-list keys
                        // contain this category.
                        if (PointsUtils.hasCategoryValue(pointlists, this.currentCategory.getCategoryNumber())) {
                            ArrayList<Integer> todo = new ArrayList<>();
                            PointsUtils.collectLinkedKeys(this.currentCategory.getCategoryNumber(), this.currentCategory, pointlists, todo);

                            if (todo.size() > 0) {
                                Iterator<Integer> gencatkeys = pointlists.keySet().iterator();
                                while (gencatkeys.hasNext()) {
                                    int key = gencatkeys.next().intValue();
                                    if (todo.contains(key)) {
                                        CategoryInfo gencat = CategoryDao3.findByNumber(key);
                                        CompetitionSettings catevgen = CategoryDao2.loadCategory(gencat.getCategoryNumber());
                                        // Linked categories are always read from pool "1".
                                        int anzahl = PointListDb.countNamedEntries(gencat, EventData.getInstance().getNumber(), "1");
                                        String[] id = new String[anzahl];
                                        String[] Vorname = new String[anzahl];
                                        String[] NachName = new String[anzahl];
                                        String[] Verein = new String[anzahl];
                                        Float[][] score = new Float[anzahl][8];
                                        String[] nat = new String[anzahl];
                                        String[] sothers = new String[anzahl];
                                        PointListDb.loadResultsWithIds(gencat, anzahl, id, Vorname, NachName, Verein, nat, score, Translator.translate("draw.option.club.nation.long.short"), "1", sothers);
                                        // Runs only when a pool of the current category used one
                                        // of the listed draw modes.
                                        if ((loadfrompointlist)) {
                                            ScoreTablePanel pt = new ScoreTablePanel(this.currentCategory, 1, Vorname, NachName, score, 1, true, sothers);
                                            pt.buildHtmlRows(sothers);
                                            pt.exitWindow();
                                        }
                                        // Labeled with the linked category's name so its list can
                                        // be told apart from the current category's pools in the
                                        // same document.
                                        DrawXml.addPointListDraw(doc, gencat, "1", catevgen, id, Vorname, NachName, Verein, nat, score, sothers, gencat.getCategoryName());
                                    }

                                }
                            }

                        }
                        // Written before the upload, which reads xml/pointdraw.xml under the
                        // working directory.
                        DrawXml.writePointDrawXml(doc);

                        MainFrame.getInstance().getLogger().info("Synchronizing Point Draw Information: " + this.currentCategory.getCategoryName());
                        this.progress.appendText("-> Synchronizing Point Draw Information: " + this.currentCategory.getCategoryName() + "\n");


                        File baseDir = new File(".");
                        File xmlDir = new File(baseDir, "xml");
                        File xmlfile = new File(xmlDir, "pointdraw.xml");
                        this.progress.appendText("Send Point Draw Update Request for App...\n");
                        // This path sends no JSON generation request, unlike the draw-record path.
                        String response = this.uploadPointDraw(xmlfile.getAbsolutePath(), new URL(AppConstants.getPointDrawUrl()));
                        this.progress.appendText("Response " + currentCategory.getCategoryName() + ": " + response + "\n");
                    }
                }
            }
        } catch (Exception e1) {
            // Any exception not caught inside reaches here and skips every remaining category; its
            // message goes to the log and the dialog.
            e1.printStackTrace();
            MainFrame.getInstance().getLogger().info("Error Synchronizing Draw Record Information: " + e1.getMessage());
            this.progress.appendText("-> Error Synchronizing Draw Record Information: " + e1.getMessage() + "\n");
        }
        // Runs after normal completion and after an error alike, so the dialog always ends and the
        // cursor is restored.
        this.progress.finishProgress();
        this.progress.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Reads the file line by line into one string with no separators added, builds a form body
     * with the event number, control hash, file content, start date and category number, posts it
     * and returns the trimmed reply. Any failure returns fixed error text, so callers never see an
     * exception.
     */
    public String uploadDrawRecord(String path, URL url) {
        String response = "";
        try {
            TextFileReader readfile = new TextFileReader(path, true);
            StringBuffer strbuff = new StringBuffer();
            String strline = "";
            while ((strline = readfile.readLine()) != null) {
                // Each plus sign becomes the character reference &#43; before URL encoding, so the
                // posted text carries the reference instead of a literal plus.
                strline = strline.replace("+", "&#43;");
                strbuff.append(strline);
            }

            String data = "";
            // The body starts with a leading ampersand; each name and value is URL-encoded as
            // UTF-8.
            data += "&" + URLEncoder.encode("verid", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getNumber(), "UTF-8");
            // The control value is the MD5 of the user id and event number joined by an
            // underscore, so user 7 and event 12 hash "7_12".
            data += "&" + URLEncoder.encode("control", "UTF-8") + "=" + URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId() + "_" + EventData.getInstance().getNumber()), "UTF-8");
            data += "&" + URLEncoder.encode("filedata", "UTF-8") + "=" + URLEncoder.encode(strbuff.toString(), "UTF-8");
            data += "&" + URLEncoder.encode("verdate", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getStartDate(), "UTF-8");
            // The plain category number identifies a draw record; the point draw upload prefixes
            // it instead.
            data += "&" + URLEncoder.encode("catid", "UTF-8") + "=" + URLEncoder.encode("" + this.currentCategory.getCategoryNumber(), "UTF-8");

            strbuff = null;

            HttpConnection con = new HttpConnection(url);
            con.send(data);
            // The trimmed reply is logged and returned to run for the dialog.
            response = con.readResponse().trim();
            MainFrame.getInstance().getLogger().info(response);
            con = null;
            return response;
        } catch (Exception e) {
            MainFrame.getInstance().getLogger().info("Error on uploading the draw record!");
            response = "Error on uploading the draw record!";
            HttpConnection con = null;
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Same steps as uploadDrawRecord, reading the point draw file and sending a prefixed category
     * id; failures also come back as fixed error text.
     */
    public String uploadPointDraw(String path, URL url) {
        String response = "";
        try {
            TextFileReader readfile = new TextFileReader(path, true);
            StringBuffer strbuff = new StringBuffer();
            String strline = "";
            while ((strline = readfile.readLine()) != null) {
                // Same plus-sign substitution as the draw record upload, done before URL encoding.
                strline = strline.replace("+", "&#43;");
                strbuff.append(strline);
            }

            String data = "";
            data += "&" + URLEncoder.encode("verid", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getNumber(), "UTF-8");
            data += "&" + URLEncoder.encode("control", "UTF-8") + "=" + URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId() + "_" + EventData.getInstance().getNumber()), "UTF-8");
            data += "&" + URLEncoder.encode("filedata", "UTF-8") + "=" + URLEncoder.encode(strbuff.toString(), "UTF-8");
            data += "&" + URLEncoder.encode("verdate", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getStartDate(), "UTF-8");
            // The prefix keeps point draws apart from draw records, so category 3 is sent as
            // point_3.
            data += "&" + URLEncoder.encode("catid", "UTF-8") + "=" + URLEncoder.encode("point_" + this.currentCategory.getCategoryNumber(), "UTF-8");

            strbuff = null;

            HttpConnection con = new HttpConnection(url);
            con.send(data);
            // The trimmed reply is logged and returned to run, which shows it in the dialog.
            response = con.readResponse().trim();
            MainFrame.getInstance().getLogger().info(response);
            con = null;
            return response;
        } catch (Exception e) {
            MainFrame.getInstance().getLogger().info("Error on uploading the draw!");
            response = "Error on uploading the draw!";
            HttpConnection con = null;
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Posts the same identifying fields as the uploads but no file content, and appends the reply
     * to the dialog itself; it returns nothing.
     */
    public void requestDrawJson(URL url) {
        String response = "";
        try {

            String data = "";
            data += "&" + URLEncoder.encode("verid", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getNumber(), "UTF-8");
            // Uses the same control hash of user id and event number as the uploads.
            data += "&" + URLEncoder.encode("control", "UTF-8") + "=" + URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId() + "_" + EventData.getInstance().getNumber()), "UTF-8");
            data += "&" + URLEncoder.encode("verdate", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getStartDate(), "UTF-8");
            data += "&" + URLEncoder.encode("catid", "UTF-8") + "=" + URLEncoder.encode("" + this.currentCategory.getCategoryNumber(), "UTF-8");

            HttpConnection con = new HttpConnection(url);
            con.send(data);
            response = con.readResponse().trim();
            // The reply goes straight to the dialog, since run does not get it back.
            this.progress.appendText("Response " + currentCategory.getCategoryName() + ": " + response + "\n");
            MainFrame.getInstance().getLogger().info(response);
            con = null;
        } catch (Exception e) {
            // Failures are swallowed silently: nothing is logged or shown, and run carries on with
            // the next category.
            HttpConnection con = null;
        }
    }
}
