/*
 * Reads the draw entries of a category's pools from the database and turns them into either
 * pool-table frames (DrawFrame or DrawWriteFrame) or MatchPool models collected in a MatchPoolMap.
 * The pool loaders share one path. They look up the category, check each pool with a LIMIT 1
 * count, and run the full entry query on a scrollable statement. They then size parallel arrays
 * from the first row's tabletype, fill them row by row, and hand them on. Individual categories
 * read person names from mitschrifteinzel and split them at the first space. Team categories,
 * where getTeam() equals "t", read team names from mitschriftteam and split them at the first '('.
 * loadFinalTables instead gathers the WORLD semifinal and final subcategories into one six-slot
 * pool. No state is kept between calls; the event number, designation and start date always come
 * from the EventData singleton.
 */
package org.belrerio.set.mode.elimination.auslosung.pooltable;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.mode.elimination.auslosung.draw3.DrawFrame;
import org.belrerio.set.mode.elimination.auslosung.draw3.DrawWriteFrame;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.ranking.StandingsCalculator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.MatchPool;
import org.belrerio.set.model2.MatchPoolMap;
import org.belrerio.set.swing.extensions.scrolldesktoppane.ScrollDesktopFrame;

/**
 * Only static methods and no fields. Each pool loader opens its own Statement on DatabaseManager's
 * connection, so calls do not share cursors.
 */
public class DrawTableLoader {

    // ============================================================
    // RESULTSET LOADER (DB-Zugriff)
    // ============================================================

    public static ResultSet loadDrawRecords() {
        // Hands back ResultQueries2's result set as it is. Nothing here closes it, so closing is
        // left to the caller.
        return ResultQueries2.getCategoryResultSet();
    }

    /**
     * Works like loadDrawRecords, except that ResultQueries2 narrows the category list by
     * drawmode. The returned result set is likewise left open for the caller.
     */
    public static ResultSet loadDrawRecordsByMode(int drawmode) {
        return ResultQueries2.getDrawModeCategories(drawmode);
    }

    // ============================================================
    // VIEWS ERZEUGEN (ruft UI-Frames)
    // ============================================================

    public static void createPoolTables(String katbez, String option, boolean isFirst) {
        // Creates one frame for each pool of the category named katbez that has at least one
        // joined entry row. option goes to DrawOptionFormatter to decide what is appended to each
        // nach entry. isFirst and the pool count are passed unchanged to every frame. Any
        // exception from the lookups or queries ends the whole method in the outer catch, so pools
        // after the failing one get no frame.
        try {
            // A scroll-insensitive cursor is needed because each result set is first read with
            // first() and then rewound with beforeFirst(). A forward-only cursor would not allow
            // that. This single statement serves the queries of every pool in the call.
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);

            // The category number from this lookup keys every later query, and getTeam() chooses
            // between the individual and the team branch.
            CategoryInfo cat = CategoryDao3.findByName(katbez);;

            // These settings are used only through getRoundRobin(). That value decides below
            // whether a tabletype 0 pool is cut down to its first 31 entries.
            CompetitionSettings catevent = CategoryDao2.loadCategory(cat.getCategoryNumber());

            // The arrays are declared once but reallocated for each pool, so a frame never
            // receives entries left over from an earlier pool.
            int tabletype = 0;
            int[] fieldpos = null;
            int[] xpos = null;
            int[] ypos = null;
            String[] vor = null;
            String[] nach = null;

            ResultSet sonstige3;
            String selstr;
            int anzahl;

            // Einzel
            if (!cat.getTeam().equals("t")) {
                // listPools returns pool numbers as strings. They are pasted straight into the SQL
                // and the frame's pool label, and their list order is the order in which frames
                // are created.
                ArrayList<String> drawrecord_pools = ResultQueries2.listPools(cat, EventData.getInstance().getNumber());
                int poolanzahl = drawrecord_pools.size();
                for (int j = 0; j < poolanzahl; j++) {
                    // The LIMIT 1 count is an existence test, so a pool with no joined row is
                    // skipped before the full query runs. The joins require the person's name,
                    // club and nation rows to exist; entries lacking any of them are neither
                    // counted nor read.
                    if (DatabaseManager.countRows("SELECT r.name "
                            + "FROM names r, verein s, mitschrifteinzel a, nation n "
                            + "WHERE a.vernr = '" + EventData.getInstance().getNumber() + "'"
                            + " AND a.knr = '" + cat.getCategoryNumber() + "'"
                            + " AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = " + drawrecord_pools.get(j)
                            + " LIMIT 1 ") > 0) {

                        // Column order matters. The positional getString(2), (3), (4), (9) and
                        // (10) below read the club designation, nation designation, nation short
                        // form, and the association designation and short form. The LEFT OUTER
                        // JOIN keeps clubs without a landesverband row, and columns 9 and 10 are
                        // then null.
                        selstr = "SELECT r.name, s.bezeichnung,n.bezeichnung,n.kurz,a.xpos,a.ypos,a.fieldpos,a.tabletype,lv.bezeichnung,lv.kurz "
                                + "FROM names r, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, mitschrifteinzel a, nation n "
                                + "WHERE a.vernr = '" + EventData.getInstance().getNumber() + "'"
                                + " AND a.knr = '" + cat.getCategoryNumber() + "'"
                                + " AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = " + drawrecord_pools.get(j);

                        // The value returned by executeQuery is not used. The same result is
                        // fetched through getResultSet(), and first() positions on the first row
                        // so that its name and tabletype can be read before the loop.
                        stmt.executeQuery(selstr);
                        sonstige3 = stmt.getResultSet();
                        sonstige3.first();
                        // This ends the loop over all pools, not just the current one. A null name
                        // on the first row therefore also leaves every later pool in the list
                        // without a frame.
                        if (sonstige3.getString("name") == null)
                            break;

                        // tabletype is read from the first row only and applies to the whole pool.
                        // A value of 0 gives arrays of 144 slots and a DrawFrame; any other value
                        // gives 63 slots and a DrawWriteFrame.
                        tabletype = sonstige3.getInt("tabletype");

                        if (tabletype == 0) {
                            vor = new String[144];
                            nach = new String[144];
                            fieldpos = new int[144];
                            xpos = new int[144];
                            ypos = new int[144];
                        } else {
                            vor = new String[63];
                            nach = new String[63];
                            fieldpos = new int[63];
                            xpos = new int[63];
                            ypos = new int[63];
                        }
                        // This rewinds the cursor so the first next() lands on the first row
                        // again. Without it, the row already visited by first() would be skipped.
                        sonstige3.beforeFirst();
                        // Unfilled slots keep empty vor and nach strings and fieldpos 0. xpos and
                        // ypos stay at the 0 that Java gives every new int array.
                        for (int idx = 0; idx < vor.length; idx++) {
                            vor[idx] = "";
                            nach[idx] = "";
                            fieldpos[idx] = 0;
                        }
                        // idx and anzahl advance together, only after a row has been stored
                        // completely. They therefore stay equal, and anzahl is the number of
                        // stored entries rather than the array length.
                        int idx = 0;
                        anzahl = 0;
                        while (sonstige3.next()) {
                            try {
                                // The name is split at its first space, so "Anna Maria Berg" gives
                                // vor "Anna" and nach "Maria Berg". A name without a space goes
                                // whole into nach, with an empty vor.
                                vor[idx] = sonstige3.getString("name").substring(0, Math.max(0, sonstige3.getString("name").indexOf(' ')));
                                String nachname = sonstige3.getString("name").substring(sonstige3.getString("name").indexOf(' ') + 1, sonstige3.getString("name").length());
                                nach[idx] = nachname;
                                // fieldpos, xpos and ypos are copied unchanged from the entry row.
                                // The five arrays are parallel, so index idx describes the same
                                // entry in all of them.
                                fieldpos[idx] = sonstige3.getInt("fieldpos");
                                xpos[idx] = sonstige3.getInt("xpos");
                                ypos[idx] = sonstige3.getInt("ypos");
                                // The formatter's result replaces nach, so any club, nation or
                                // association text it adds sits after the surname part, while vor
                                // stays the bare first word.
                                nach[idx] = DrawOptionFormatter.appendDrawOption(nach[idx], option,
                                        sonstige3.getString(2), sonstige3.getString(3), sonstige3.getString(4),
                                        sonstige3.getString(9), sonstige3.getString(10));
                                idx++;
                                anzahl++;
                            } catch (Exception ee) {
                                // A row that throws is only printed. idx is not advanced, so the
                                // next row overwrites the same slot and anzahl counts only stored
                                // rows.
                                ee.printStackTrace();
                            }
                        }
                        // The result set is closed before the frame is built. Each pool's cursor
                        // is thus released before the next executeQuery on the shared statement.
                        sonstige3.close();

                        if (tabletype == 0) {
                            // && binds tighter than ||, so the test reads: (round robin is neither
                            // 1 nor 2) or (hasDuplicateAndFullTeam is false). With round robin 3
                            // the pool is always cut and the check is never called. With round
                            // robin 1 it is cut only when the check returns false, and all 144
                            // slots are kept when it returns true.
                            if (catevent.getRoundRobin() != 1 && catevent.getRoundRobin() != 2
                                    || !StandingsCalculator.hasDuplicateAndFullTeam(xpos, vor, nach)) {
                                // only the first 31 table positions are shown
                                String[] vor31 = new String[31];
                                String[] nach31 = new String[31];
                                int[] fieldpos31 = new int[31];
                                int[] xpos31 = new int[31];
                                int[] ypos31 = new int[31];
                                // The copy keeps indexes 0 to 30 in order. Entries stored beyond
                                // index 30 are dropped here, while anzahl, which is passed on with
                                // them, still counts them.
                                for (int k = 0; k < vor31.length; k++) {
                                    vor31[k] = vor[k];
                                    nach31[k] = nach[k];
                                    fieldpos31[k] = fieldpos[k];
                                    xpos31[k] = xpos[k];
                                    ypos31[k] = ypos[k];
                                }
                                // The header argument joins the event designation and start date
                                // with a semicolon, and "" + turns the pool number into the
                                // frame's pool label.
                                new DrawFrame(anzahl, cat.getCategoryName(),
                                        EventData.getInstance().getDesignation() + ";" + EventData.getInstance().getStartDate(),
                                        vor31, nach31, "" + drawrecord_pools.get(j), xpos31, ypos31, fieldpos31, isFirst, poolanzahl);
                            } else {
                                // This full-size path is taken only for round robin 1 or 2 pools
                                // where hasDuplicateAndFullTeam returned true; all 144 slots go to
                                // the frame.
                                new DrawFrame(anzahl, cat.getCategoryName(),
                                        EventData.getInstance().getDesignation() + ";" + EventData.getInstance().getStartDate(),
                                        vor, nach, "" + drawrecord_pools.get(j), xpos, ypos, fieldpos, isFirst, poolanzahl);
                            }
                        } else {
                            // A non-zero tabletype skips the round-robin test entirely. The
                            // 63-slot arrays go uncut to a DrawWriteFrame.
                            new DrawWriteFrame(anzahl, cat.getCategoryName(),
                                    EventData.getInstance().getDesignation() + ";" + EventData.getInstance().getStartDate(),
                                    vor, nach, "" + drawrecord_pools.get(j), xpos, ypos, fieldpos, isFirst, poolanzahl);
                        }
                    }
                }
            }

            // Mannschaft
            if (cat.getTeam().equals("t")) {
                // The team branch repeats the individual steps against mitschriftteam. Only the
                // name column, the join (the team row joins the club directly, with no names
                // table) and the split of the name differ.
                ArrayList<String> drawrecord_pools = ResultQueries2.listPools(cat, EventData.getInstance().getNumber());
                int poolanzahl = drawrecord_pools.size();
                for (int j = 0; j < poolanzahl; j++) {
                    // As in the individual branch, a pool without any team row joined to a club
                    // and nation is skipped without a query or a frame.
                    if (DatabaseManager.countRows("SELECT a.mannschaft "
                            + "FROM verein s, mitschriftteam a, nation n "
                            + "WHERE a.vernr = '" + EventData.getInstance().getNumber() + "'"
                            + " AND a.knr = '" + cat.getCategoryNumber() + "'"
                            + " AND a.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = " + drawrecord_pools.get(j)
                            + " LIMIT 1 ") > 0) {

                        // The column positions match the individual query, so indexes 2, 3, 4, 9
                        // and 10 mean the same to DrawOptionFormatter here. a.mannschaft takes the
                        // place of r.name.
                        selstr = "SELECT a.mannschaft, s.bezeichnung,n.bezeichnung,n.kurz,a.xpos,a.ypos,a.fieldpos,a.tabletype,lv.bezeichnung,lv.kurz "
                                + "FROM verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, mitschriftteam a, nation n "
                                + "WHERE a.vernr = '" + EventData.getInstance().getNumber() + "'"
                                + " AND a.knr = '" + cat.getCategoryNumber() + "'"
                                + " AND a.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = " + drawrecord_pools.get(j);

                        stmt.executeQuery(selstr);
                        sonstige3 = stmt.getResultSet();
                        sonstige3.first();
                        // As above, a null team name on the first row ends the loop for all
                        // remaining pools.
                        if (sonstige3.getString("mannschaft") == null)
                            break;

                        tabletype = sonstige3.getInt("tabletype");

                        if (tabletype == 0) {
                            vor = new String[144];
                            nach = new String[144];
                            fieldpos = new int[144];
                            xpos = new int[144];
                            ypos = new int[144];
                        } else {
                            vor = new String[63];
                            nach = new String[63];
                            fieldpos = new int[63];
                            xpos = new int[63];
                            ypos = new int[63];
                        }
                        // This rewinds so that the first row, already read for tabletype, is
                        // stored as well.
                        sonstige3.beforeFirst();
                        for (int idx = 0; idx < vor.length; idx++) {
                            vor[idx] = "";
                            nach[idx] = "";
                            fieldpos[idx] = 0;
                        }
                        int idx = 0;
                        anzahl = 0;
                        while (sonstige3.next()) {
                            try {
                                // The team name is split at its first '(', and the parenthesis
                                // stays in nach. For example, "Team A (X)" gives vor "Team A "
                                // with its trailing space and nach "(X)". With no '(', indexOf
                                // returns -1, substring(0, -1) throws, and the catch skips the
                                // row.
                                vor[idx] = sonstige3.getString("mannschaft").substring(0, sonstige3.getString("mannschaft").indexOf('('));
                                String nachname = sonstige3.getString("mannschaft").substring(sonstige3.getString("mannschaft").indexOf('('), sonstige3.getString("mannschaft").length());
                                nach[idx] = nachname;
                                fieldpos[idx] = sonstige3.getInt("fieldpos");
                                xpos[idx] = sonstige3.getInt("xpos");
                                ypos[idx] = sonstige3.getInt("ypos");
                                nach[idx] = DrawOptionFormatter.appendDrawOption(nach[idx], option,
                                        sonstige3.getString(2), sonstige3.getString(3), sonstige3.getString(4),
                                        sonstige3.getString(9), sonstige3.getString(10));
                                idx++;
                                anzahl++;
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }
                        }
                        sonstige3.close();

                        if (tabletype == 0) {
                            // The same cut rule applies as for individual pools: 31 entries unless
                            // the round robin is 1 or 2 and hasDuplicateAndFullTeam reports true.
                            if (catevent.getRoundRobin() != 1 && catevent.getRoundRobin() != 2
                                    || !StandingsCalculator.hasDuplicateAndFullTeam(xpos, vor, nach)) {
                                // only the first 31 table positions are shown
                                String[] vor31 = new String[31];
                                String[] nach31 = new String[31];
                                int[] fieldpos31 = new int[31];
                                int[] xpos31 = new int[31];
                                int[] ypos31 = new int[31];
                                for (int k = 0; k < vor31.length; k++) {
                                    vor31[k] = vor[k];
                                    nach31[k] = nach[k];
                                    fieldpos31[k] = fieldpos[k];
                                    xpos31[k] = xpos[k];
                                    ypos31[k] = ypos[k];
                                }
                                new DrawFrame(anzahl, cat.getCategoryName(),
                                        EventData.getInstance().getDesignation() + ";" + EventData.getInstance().getStartDate(),
                                        vor31, nach31, "" + drawrecord_pools.get(j), xpos31, ypos31, fieldpos31, isFirst, poolanzahl);
                            } else {
                                new DrawFrame(anzahl, cat.getCategoryName(),
                                        EventData.getInstance().getDesignation() + ";" + EventData.getInstance().getStartDate(),
                                        vor, nach, "" + drawrecord_pools.get(j), xpos, ypos, fieldpos, isFirst, poolanzahl);
                            }
                        } else {
                            // Team pools with a non-zero tabletype also get an uncut 63-slot
                            // DrawWriteFrame.
                            new DrawWriteFrame(anzahl, cat.getCategoryName(),
                                    EventData.getInstance().getDesignation() + ";" + EventData.getInstance().getStartDate(),
                                    vor, nach, "" + drawrecord_pools.get(j), xpos, ypos, fieldpos, isFirst, poolanzahl);
                        }
                    }
                }
            }

            // The statement shared by all pools is closed after the last pool has been handled.
            stmt.close();

        } catch (Exception e) {
            // The error is printed but not rethrown, so the caller gets no signal that some pools
            // were left without a frame.
            e.printStackTrace();
        }
    }

    /**
     * Builds and returns the frame for one pool instead of opening frames for every pool. pool is
     * trimmed and parsed to an int for the SQL, but the untrimmed string is what the frame shows
     * as its label. countPool takes the place of the pool count that createPoolTables computes
     * itself. The result is null when the pool has no joined entry row, when pool is not a number,
     * or when any step throws.
     */
    public static ScrollDesktopFrame createPoolTable(String katbez, String option, boolean isFirst, String pool, int countPool) {

        // These are declared before the try so both branches can fill them. anzahl stays 0 if no
        // row is stored.
        ResultSet sonstige3 = null;

        String[] vor = null;
        String[] nach = null;

        int[] fieldpos = null;
        int[] xpos = null;
        int[] ypos = null;

        String selstr = null;

        int anzahl = 0;

        try {
            // " 3 " becomes 3, but text such as "3a" makes parseInt throw, which ends in the outer
            // catch and a null return.
            int poolNumber = Integer.parseInt(pool.trim());
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);

            CategoryInfo cat = CategoryDao3.findByName(katbez);;

            CompetitionSettings catevent = CategoryDao2.loadCategory(cat.getCategoryNumber());

            int tabletype = 0;

            // Einzel
            if (!cat.getTeam().equals("t")) {
                // An empty pool skips this branch entirely and the method falls through to return
                // null.
                if (DatabaseManager.countRows("SELECT r.name "
                        + "FROM names r, verein s, mitschrifteinzel a, nation n "
                        + "WHERE a.vernr = '" + EventData.getInstance().getNumber() + "'"
                        + " AND a.knr = '" + cat.getCategoryNumber() + "'"
                        + " AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = " + poolNumber
                        + " LIMIT 1 ") > 0) {

                    selstr = "SELECT r.name, s.bezeichnung,n.bezeichnung,n.kurz,a.xpos,a.ypos,a.fieldpos,a.tabletype,lv.bezeichnung,lv.kurz "
                            + "FROM names r, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, mitschrifteinzel a, nation n "
                            + "WHERE a.vernr = '" + EventData.getInstance().getNumber() + "'"
                            + " AND a.knr = '" + cat.getCategoryNumber() + "'"
                            + " AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = " + poolNumber;

                    stmt.executeQuery(selstr);
                    sonstige3 = stmt.getResultSet();
                    sonstige3.first();

                    // Here a null first name skips only the filling, and the code still goes on to
                    // the frame steps. The arrays are then still null and tabletype is still 0.
                    // When the round robin is neither 1 nor 2, the copy loop reaches the null
                    // arrays and the outer catch makes the method return null.
                    if (sonstige3.getString("name") != null) {
                        tabletype = sonstige3.getInt("tabletype");

                        if (tabletype == 0) {
                            vor = new String[144];
                            nach = new String[144];
                            fieldpos = new int[144];
                            xpos = new int[144];
                            ypos = new int[144];
                        } else {
                            vor = new String[63];
                            nach = new String[63];
                            fieldpos = new int[63];
                            xpos = new int[63];
                            ypos = new int[63];
                        }
                        // This rewinds so the loop stores the first row too.
                        sonstige3.beforeFirst();
                        for (int idx = 0; idx < vor.length; idx++) {
                            vor[idx] = "";
                            nach[idx] = "";
                            fieldpos[idx] = 0;
                        }
                        int idx = 0;
                        anzahl = 0;
                        while (sonstige3.next()) {
                            try {
                                // The split is the same as in createPoolTables: the first word
                                // goes to vor and the text after the first space to nach.
                                vor[idx] = sonstige3.getString("name").substring(0, Math.max(0, sonstige3.getString("name").indexOf(' ')));
                                String nachname = sonstige3.getString("name").substring(sonstige3.getString("name").indexOf(' ') + 1, sonstige3.getString("name").length());
                                nach[idx] = nachname;
                                fieldpos[idx] = sonstige3.getInt("fieldpos");
                                xpos[idx] = sonstige3.getInt("xpos");
                                ypos[idx] = sonstige3.getInt("ypos");
                                nach[idx] = DrawOptionFormatter.appendDrawOption(nach[idx], option,
                                        sonstige3.getString(2), sonstige3.getString(3), sonstige3.getString(4),
                                        sonstige3.getString(9), sonstige3.getString(10));
                                idx++;
                                anzahl++;
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }
                        }
                    }
                    sonstige3.close();

                    // The same cut rule as in createPoolTables applies. With round robin other
                    // than 1 and 2, or with hasDuplicateAndFullTeam false, only indexes 0 to 30 go
                    // to the frame.
                    if (tabletype == 0) {
                        if (catevent.getRoundRobin() != 1 && catevent.getRoundRobin() != 2
                                || !StandingsCalculator.hasDuplicateAndFullTeam(xpos, vor, nach)) {
                            // only the first 31 table positions are shown
                            String[] vor31 = new String[31];
                            String[] nach31 = new String[31];
                            int[] fieldpos31 = new int[31];
                            int[] xpos31 = new int[31];
                            int[] ypos31 = new int[31];
                            for (int k = 0; k < vor31.length; k++) {
                                vor31[k] = vor[k];
                                nach31[k] = nach[k];
                                fieldpos31[k] = fieldpos[k];
                                xpos31[k] = xpos[k];
                                ypos31[k] = ypos[k];
                            }
                            // The frame is returned at once, so for an individual category the
                            // team branch is never reached. The return type requires DrawFrame to
                            // be a ScrollDesktopFrame.
                            DrawFrame dw = new DrawFrame(anzahl, cat.getCategoryName(),
                                    EventData.getInstance().getDesignation() + ";" + EventData.getInstance().getStartDate(),
                                    vor31, nach31, pool, xpos31, ypos31, fieldpos31, isFirst, countPool);
                            return dw;
                        } else {
                            DrawFrame dw = new DrawFrame(anzahl, cat.getCategoryName(),
                                    EventData.getInstance().getDesignation() + ";" + EventData.getInstance().getStartDate(),
                                    vor, nach, pool, xpos, ypos, fieldpos, isFirst, countPool);
                            return dw;
                        }
                    } else {
                        // DrawWriteFrame must also be a ScrollDesktopFrame for this return to
                        // compile. It gets the uncut 63-slot arrays.
                        DrawWriteFrame dww = new DrawWriteFrame(anzahl, cat.getCategoryName(),
                                EventData.getInstance().getDesignation() + ";" + EventData.getInstance().getStartDate(),
                                vor, nach, pool, xpos, ypos, fieldpos, isFirst, countPool);
                        return dww;
                    }
                }
            }

            // Mannschaft
            if (cat.getTeam().equals("t")) {
                // Team pools are checked and read from mitschriftteam as in createPoolTables, but
                // only for the one parsed pool number.
                if (DatabaseManager.countRows("SELECT a.mannschaft "
                        + "FROM verein s, mitschriftteam a, nation n "
                        + "WHERE a.vernr = '" + EventData.getInstance().getNumber() + "'"
                        + " AND a.knr = '" + cat.getCategoryNumber() + "'"
                        + " AND a.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = " + poolNumber
                        + " LIMIT 1 ") > 0) {

                    selstr = "SELECT a.mannschaft, s.bezeichnung,n.bezeichnung,n.kurz,a.xpos,a.ypos,a.fieldpos,a.tabletype,lv.bezeichnung,lv.kurz "
                            + "FROM verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, mitschriftteam a, nation n "
                            + "WHERE a.vernr = '" + EventData.getInstance().getNumber() + "'"
                            + " AND a.knr = '" + cat.getCategoryNumber() + "'"
                            + " AND a.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = " + poolNumber;

                    stmt.executeQuery(selstr);
                    sonstige3 = stmt.getResultSet();
                    sonstige3.first();
                    if (sonstige3.getString("mannschaft") != null) {
                        tabletype = sonstige3.getInt("tabletype");

                        if (tabletype == 0) {
                            vor = new String[144];
                            nach = new String[144];
                            fieldpos = new int[144];
                            xpos = new int[144];
                            ypos = new int[144];
                        } else {
                            vor = new String[63];
                            nach = new String[63];
                            fieldpos = new int[63];
                            xpos = new int[63];
                            ypos = new int[63];
                        }
                        sonstige3.beforeFirst();
                        for (int idx = 0; idx < vor.length; idx++) {
                            vor[idx] = "";
                            nach[idx] = "";
                            fieldpos[idx] = 0;
                        }
                        int idx = 0;
                        anzahl = 0;
                        while (sonstige3.next()) {
                            try {
                                // The team name is split at its first '(' and the parenthesis is
                                // kept in nach. A name without '(' throws in substring and that
                                // row is skipped.
                                vor[idx] = sonstige3.getString("mannschaft").substring(0, sonstige3.getString("mannschaft").indexOf('('));
                                String nachname = sonstige3.getString("mannschaft").substring(sonstige3.getString("mannschaft").indexOf('('), sonstige3.getString("mannschaft").length());
                                nach[idx] = nachname;
                                fieldpos[idx] = sonstige3.getInt("fieldpos");
                                xpos[idx] = sonstige3.getInt("xpos");
                                ypos[idx] = sonstige3.getInt("ypos");
                                nach[idx] = DrawOptionFormatter.appendDrawOption(nach[idx], option,
                                        sonstige3.getString(2), sonstige3.getString(3), sonstige3.getString(4),
                                        sonstige3.getString(9), sonstige3.getString(10));
                                idx++;
                                anzahl++;
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }
                        }
                    }
                    sonstige3.close();

                    // This is the same 31-entry rule as the individual branch, now applied to team
                    // entries.
                    if (tabletype == 0) {
                        if (catevent.getRoundRobin() != 1 && catevent.getRoundRobin() != 2
                                || !StandingsCalculator.hasDuplicateAndFullTeam(xpos, vor, nach)) {
                            // only the first 31 table positions are shown
                            String[] vor31 = new String[31];
                            String[] nach31 = new String[31];
                            int[] fieldpos31 = new int[31];
                            int[] xpos31 = new int[31];
                            int[] ypos31 = new int[31];
                            for (int k = 0; k < vor31.length; k++) {
                                vor31[k] = vor[k];
                                nach31[k] = nach[k];
                                fieldpos31[k] = fieldpos[k];
                                xpos31[k] = xpos[k];
                                ypos31[k] = ypos[k];
                            }
                            // The frame is labelled with the caller's pool string and carries
                            // countPool, not a count computed here.
                            DrawFrame dw = new DrawFrame(anzahl, cat.getCategoryName(),
                                    EventData.getInstance().getDesignation() + ";" + EventData.getInstance().getStartDate(),
                                    vor31, nach31, pool, xpos31, ypos31, fieldpos31, isFirst, countPool);
                            return dw;
                        } else {
                            DrawFrame dw = new DrawFrame(anzahl, cat.getCategoryName(),
                                    EventData.getInstance().getDesignation() + ";" + EventData.getInstance().getStartDate(),
                                    vor, nach, pool, xpos, ypos, fieldpos, isFirst, countPool);
                            return dw;
                        }
                    } else {
                        DrawWriteFrame dww = new DrawWriteFrame(anzahl, cat.getCategoryName(),
                                EventData.getInstance().getDesignation() + ";" + EventData.getInstance().getStartDate(),
                                vor, nach, pool, xpos, ypos, fieldpos, isFirst, countPool);
                        return dww;
                    }
                }
            }

            // Reached only when no branch returned a frame, for example when the count query finds
            // no entry for the pool.
            stmt.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // null is the result both for an empty pool and after any exception caught above.
        return null;
    }

    /**
     * Builds one MatchPool with six slots from the WORLD semifinal and final subcategories of cat.
     * Names with "-SF" but not "-SF2" fill slots 0 and 1, "-SF2" fills 2 and 3, and "-F" fills 4
     * and 5. Each slot takes its fieldpos and screen position from the constant tables below.
     * Nothing catches exceptions around the lookups, so a failing query, a subcategory without
     * matches or a name without '(' propagates to the caller.
     */
    public static MatchPoolMap loadFinalTables(CategoryInfo cat, String option) {
        MatchPoolMap dw = new MatchPoolMap();

        // These are parallel constant tables indexed by slot: slot i uses FIELDPOS[i], POS_X[i]
        // and POS_Y[i]. Each has six entries, matching len.
        int[] FIELDPOS = { 25, 26, 27, 28, 29, 30 };
        int[] POS_X = { 355, 355, 355, 355, 515, 515 };
        int[] POS_Y = { 117, 277, 437, 593, 197, 517 };

        int len = 6;
        String[] vor = new String[len];
        String[] nach = new String[len];

        int[] fieldpos = new int[len];
        int[] xpos = new int[len];
        int[] ypos = new int[len];
        int[] nameid = new int[len];
        String[] matchnumber = new String[len];

        // Slots that no participant fills keep empty names, zero positions, zero ids and an empty
        // match number.
        for (int i = 0; i < len; i++) {
            vor[i] = "";
            nach[i] = "";
            fieldpos[i] = 0;
            nameid[i] = 0;
            xpos[i] = 0;
            ypos[i] = 0;
            matchnumber[i] = "";
        }

        // getSubcategoryNames maps subcategory id to name. Only names containing "WORLD" together
        // with "-SF" or "-F" are kept. For example, "WORLD-SF2" and "WORLD-F" pass, while
        // "WORLD-QF" and "EURO-F" do not.
        HashMap<Integer, String> subcategories = CategoryDao2.getSubcategoryNames(cat);
        HashMap<Integer, String> validKat = new HashMap<>();
        String[] keysSFF = new String[] { "-SF", "-F" };

        Iterator<Integer> it = subcategories.keySet().iterator();
        while (it.hasNext()) {
            int id = it.next();
            String katbez = subcategories.get(id);
            boolean ok = false;
            for (int i = 0; i < keysSFF.length; i++) {
                if (katbez.contains(keysSFF[i]) && katbez.contains("WORLD")) {
                    ok = true;
                    break;
                }
            }
            if (ok)
                validKat.put(id, katbez);
        }

        // validKat is a HashMap, so subcategories are visited in no fixed order. If two names map
        // to the same slots, whichever is visited last overwrites the other.
        it = validKat.keySet().iterator();
        while (it.hasNext()) {
            int id = it.next();
            String katbez = validKat.get(id);

            // Only the first match of each subcategory is used, both for the match id and for the
            // match number. An empty vector makes get(0) throw.
            Vector<Match> mcb = MatchCallingDb.getMatchesByCategoryId("" + id);
            // The match id is built from the parent category cat, not the subcategory, together
            // with that first match. PointListDb looks up the match's participants by this id.
            String matchid = MatchIdCodec.buildMatchIdFromCategory(7,
                    cat, mcb.get(0));
            ArrayList<Athlete> athletes = new ArrayList<>();

            // Teams and athletes both arrive as Athlete objects and are both split at '(' below.
            if (cat.getTeam().equals("t")) {
                athletes = PointListDb.getMatchTeams(matchid);
            } else {
                athletes = PointListDb.getMatchAthletes(matchid);
            }

            // Padding guarantees at least two entries, so get(0) and get(1) below stay in range.
            // One entry gets a single blank Athlete added, and none gets two.
            if (athletes.size() == 1)
                athletes.add(new Athlete());

            if (athletes.size() == 0) {
                athletes.add(new Athlete());
                athletes.add(new Athlete());
            }

            if (athletes.size() > 1) {
                // The pair is swapped when the first entry has sort order 2 or the second has sort
                // order 1. For example, orders (2,1) become (1,2), while (1,2) and (0,0) stay as
                // they are.
                if (athletes.get(0).getSortOrder() == 2 || athletes.get(1).getSortOrder() == 1) {
                    java.util.Collections.swap(athletes, 0, 1);
                }
            }

            // The slot pair is chosen from the name. "WORLD-F" contains "-F" after index 0 and
            // starts at 4. "WORLD-SF2" contains no "-F" and starts at 2. "WORLD-SF1" matches
            // neither test and keeps 0. A name with both "-F" and "-SF2" ends at 2, because that
            // test runs last.
            int first = 0;
            if (katbez.indexOf("-F") > 0)
                first = 4;
            if (katbez.indexOf("-SF2") > 0)
                first = 2;

            Athlete ath = athletes.get(0);
            // An entry with an empty name leaves its slot at the defaults. Otherwise "Name (X)" is
            // split into vor "Name " and nach "(X)", so a name without '(' throws here.
            if (!ath.getName().equals("")) {
                vor[first] = ath.getName().substring(0, ath.getName().indexOf('('));
                String nachname = ath.getName().substring(ath.getName().indexOf('('), ath.getName().length());
                nach[first] = nachname;
                fieldpos[first] = FIELDPOS[first];
                xpos[first] = POS_X[first];
                ypos[first] = POS_Y[first];
                // The id comes from TeamQueries by the full unsplit name, within the current event
                // and category cat, for team and individual categories alike.
                nameid[first] = TeamQueries.findTeamIdByName(ath.getName(), EventData.getInstance().getNumber(), cat.getCategoryNumber());
                // The match number is taken from the subcategory's first match, the same match the
                // participants were read from.
                matchnumber[first] = "" + mcb.get(0).getMatchNumber();
            }
            ath = athletes.get(1);
            // The second participant fills the neighbouring slot first + 1, using the same
            // constant tables.
            if (!ath.getName().equals("")) {
                vor[first + 1] = ath.getName().substring(0, ath.getName().indexOf('('));
                nach[first + 1] = ath.getName().substring(ath.getName().indexOf('('), ath.getName().length());
                fieldpos[first + 1] = FIELDPOS[first + 1];
                xpos[first + 1] = POS_X[first + 1];
                ypos[first + 1] = POS_Y[first + 1];
                nameid[first + 1] = TeamQueries.findTeamIdByName(ath.getName(), EventData.getInstance().getNumber(), cat.getCategoryNumber());
                // The second entry takes its match number from the same match as the first entry,
                // since both opponents were read from that match.
                matchnumber[first + 1] = "" + mcb.get(0).getMatchNumber();
            }
        }

        // All six slots go into map key 1 with pool number 1, passing 0 where loadPoolTables
        // passes 0 for tabletype 0 pools. Only this constructor call also receives the match
        // numbers.
        dw.getPoolsById().put(1, new MatchPool(nameid, cat, vor, nach, 1, fieldpos, 0, matchnumber));
        try {
            // Screen positions are set after construction. Any exception from the two setters is
            // swallowed, and the pool stays in the map without them.
            dw.getPoolsById().get(1).setMatchPositions(xpos);
            dw.getPoolsById().get(1).setSecondaryPositions(ypos);
        } catch (Exception delete) {
        }

        // When no exception was thrown, the map holds exactly one pool, even if no subcategory
        // matched and all six slots are empty.
        return dw;
    }

    /**
     * Builds the same per-pool data as createPoolTables, but stores it as MatchPool objects in a
     * MatchPoolMap keyed by pool number instead of opening frames. Each pool also gets an id
     * array: names.nnr for individuals and the TeamQueries id for teams. The last MatchPool
     * argument is 0 for tabletype 0 pools and 1 otherwise. After an exception, the map is returned
     * with the pools stored so far.
     */
    public static MatchPoolMap loadPoolTables(CategoryInfo cat, String option, Vector<Integer> pools) {
        MatchPoolMap dw = new MatchPoolMap();

        try {
            // The settings are needed only for getRoundRobin() in the cut rule below.
            CompetitionSettings catevent = CategoryDao2.loadCategory(cat.getCategoryNumber());

            // A scrollable cursor is needed for first() followed by beforeFirst(). The one
            // statement is shared by every pool query of this call.
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);

            int tabletype = 0;
            int[] fieldpos = null;
            int[] xpos = null;
            int[] ypos = null;
            int[] nameid = null;

            String[] vor = null;
            String[] nach = null;

            ResultSet sonstige3;
            String selstr;
            int anzahl;

            // Einzel
            if (!cat.getTeam().equals("t")) {
                // The pool strings are later parsed with Integer.parseInt for the map key and the
                // pool number. That parse sits outside the row try, so a non-numeric value stops
                // the loading of all remaining pools.
                ArrayList<String> drawrecord_pools = ResultQueries2.listPools(cat, EventData.getInstance().getNumber());
                int poolanzahl = drawrecord_pools.size();
                for (int j = 0; j < poolanzahl; j++) {
                    // A pool with no joined entry row is skipped, so it gets no entry in the map.
                    if (DatabaseManager.countRows("SELECT  r.name "
                            + "FROM names r, verein s, mitschrifteinzel a, nation n "
                            + "WHERE a.vernr = '" + EventData.getInstance().getNumber() + "'"
                            + " AND a.knr = '" + cat.getCategoryNumber() + "'"
                            + " AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = " + drawrecord_pools.get(j)
                            + " LIMIT 1 ") > 0) {

                        // Compared with createPoolTables, this query adds r.nnr as an extra
                        // column, which is read into nameid below.
                        selstr = "SELECT r.name, s.bezeichnung,n.bezeichnung,n.kurz,a.xpos,a.ypos,a.fieldpos,a.tabletype,lv.bezeichnung,lv.kurz, r.nnr "
                                + "FROM names r, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, mitschrifteinzel a, nation n "
                                + "WHERE a.vernr = '" + EventData.getInstance().getNumber() + "'"
                                + " AND a.knr = '" + cat.getCategoryNumber() + "'"
                                + " AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = " + drawrecord_pools.get(j);

                        stmt.executeQuery(selstr);
                        sonstige3 = stmt.getResultSet();
                        sonstige3.first();
                        // A null first name ends the loop over all pools, leaving the map with
                        // only the pools stored before it.
                        if (sonstige3.getString("name") == null)
                            break;

                        tabletype = sonstige3.getInt("tabletype");

                        // nameid is sized together with the other arrays: 144 or 63 slots by
                        // tabletype.
                        if (tabletype == 0) {
                            vor = new String[144];
                            nach = new String[144];
                            fieldpos = new int[144];
                            xpos = new int[144];
                            ypos = new int[144];
                            nameid = new int[144];
                        } else {
                            vor = new String[63];
                            nach = new String[63];
                            fieldpos = new int[63];
                            xpos = new int[63];
                            ypos = new int[63];
                            nameid = new int[63];
                        }
                        sonstige3.beforeFirst();
                        // xpos, ypos and nameid are also reset explicitly, so every unfilled slot
                        // reads as empty names and zeros.
                        for (int i = 0; i < vor.length; i++) {
                            vor[i] = "";
                            nach[i] = "";
                            fieldpos[i] = 0;
                            nameid[i] = 0;
                            xpos[i] = 0;
                            ypos[i] = 0;
                        }
                        int i = 0;
                        anzahl = 0;
                        while (sonstige3.next()) {
                            try {
                                vor[i] = sonstige3.getString("name").substring(0, Math.max(0, sonstige3.getString("name").indexOf(' ')));
                                String nachname = sonstige3.getString("name").substring(sonstige3.getString("name").indexOf(' ') + 1, sonstige3.getString("name").length());
                                nach[i] = nachname;
                                fieldpos[i] = sonstige3.getInt("fieldpos");
                                xpos[i] = sonstige3.getInt("xpos");
                                ypos[i] = sonstige3.getInt("ypos");
                                nach[i] = DrawOptionFormatter.appendDrawOption(nach[i], option,
                                        sonstige3.getString(2), sonstige3.getString(3), sonstige3.getString(4),
                                        sonstige3.getString(9), sonstige3.getString(10));
                                // nnr is read only after the formatter call. If anything before it
                                // throws, the row is skipped and its id is never stored.
                                nameid[i] = sonstige3.getInt("nnr");

                                i++;
                                anzahl++;
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }
                        }
                        sonstige3.close();

                        // The same rule as in createPoolTables applies. Round robin other than 1
                        // and 2, or hasDuplicateAndFullTeam false, keeps indexes 0 to 30 of the
                        // name, fieldpos and position arrays.
                        if (tabletype == 0) {
                            if (catevent.getRoundRobin() != 1 && catevent.getRoundRobin() != 2
                                    || !StandingsCalculator.hasDuplicateAndFullTeam(xpos, vor, nach)) {
                                // only the first 31 table positions are kept
                                String[] vor31 = new String[31];
                                String[] nach31 = new String[31];
                                int[] fieldpos31 = new int[31];
                                int[] xpos31 = new int[31];
                                int[] ypos31 = new int[31];
                                for (int k = 0; k < vor31.length; k++) {
                                    vor31[k] = vor[k];
                                    nach31[k] = nach[k];
                                    fieldpos31[k] = fieldpos[k];
                                    xpos31[k] = xpos[k];
                                    ypos31[k] = ypos[k];
                                }
                                // The pool string is parsed for both the map key and the
                                // MatchPool's own pool number, so the two always agree. nameid is
                                // passed at its allocated length.
                                dw.getPoolsById().put(Integer.parseInt(drawrecord_pools.get(j)), new MatchPool(nameid, cat, vor31, nach31, Integer.parseInt(drawrecord_pools.get(j)), fieldpos31, 0));
                                // Positions are attached after construction. Exceptions from the
                                // setters are swallowed, and the stored pool then lacks them.
                                try {
                                    dw.getPoolsById().get(Integer.parseInt(drawrecord_pools.get(j))).setMatchPositions(xpos);
                                    dw.getPoolsById().get(Integer.parseInt(drawrecord_pools.get(j))).setSecondaryPositions(ypos);
                                }catch(Exception delete) {}

                            } else {
                                // This uncut pool is stored for round robin 1 or 2 when
                                // hasDuplicateAndFullTeam returned true.
                                dw.getPoolsById().put(Integer.parseInt(drawrecord_pools.get(j)), new MatchPool(nameid, cat, vor, nach, Integer.parseInt(drawrecord_pools.get(j)), fieldpos, 0));
                            }
                        } else {
                            // Pools with a non-zero tabletype are stored uncut, with 1 as the last
                            // argument instead of 0.
                            dw.getPoolsById().put(Integer.parseInt(drawrecord_pools.get(j)), new MatchPool(nameid, cat, vor, nach, Integer.parseInt(drawrecord_pools.get(j)), fieldpos, 1));
                            try {
                                dw.getPoolsById().get(Integer.parseInt(drawrecord_pools.get(j))).setMatchPositions(xpos);
                                dw.getPoolsById().get(Integer.parseInt(drawrecord_pools.get(j))).setSecondaryPositions(ypos);
                            }catch(Exception delete) {}
                        }
                    }
                }
            }

            // Mannschaft
            if (cat.getTeam().equals("t")) {
                // The team branch reads mitschriftteam with the same steps, but the query has no
                // id column.
                ArrayList<String> drawrecord_pools = ResultQueries2.listPools(cat, EventData.getInstance().getNumber());
                int poolanzahl = drawrecord_pools.size();
                for (int j = 0; j < poolanzahl; j++) {
                    if (DatabaseManager.countRows("SELECT a.mannschaft "
                            + "FROM verein s, mitschriftteam a, nation n "
                            + "WHERE a.vernr = '" + EventData.getInstance().getNumber() + "'"
                            + " AND a.knr = '" + cat.getCategoryNumber() + "'"
                            + " AND a.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = " + drawrecord_pools.get(j)
                            + " LIMIT 1 ") > 0) {

                        // There is no id column here; team ids are looked up per row by name
                        // below.
                        selstr = "SELECT a.mannschaft, s.bezeichnung,n.bezeichnung,n.kurz,a.xpos,a.ypos,a.fieldpos,a.tabletype,lv.bezeichnung,lv.kurz "
                                + "FROM verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, mitschriftteam a, nation n "
                                + "WHERE a.vernr = '" + EventData.getInstance().getNumber() + "'"
                                + " AND a.knr = '" + cat.getCategoryNumber() + "'"
                                + " AND a.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = " + drawrecord_pools.get(j);

                        stmt.executeQuery(selstr);
                        sonstige3 = stmt.getResultSet();
                        sonstige3.first();
                        // As in the individual branch, a null team name on the first row ends the
                        // loop for all remaining pools.
                        if (sonstige3.getString("mannschaft") == null)
                            break;

                        tabletype = sonstige3.getInt("tabletype");

                        if (tabletype == 0) {
                            vor = new String[144];
                            nach = new String[144];
                            fieldpos = new int[144];
                            xpos = new int[144];
                            ypos = new int[144];
                            nameid = new int[144];
                        } else {
                            vor = new String[63];
                            nach = new String[63];
                            fieldpos = new int[63];
                            xpos = new int[63];
                            ypos = new int[63];
                            nameid = new int[63];
                        }
                        sonstige3.beforeFirst();
                        for (int i = 0; i < vor.length; i++) {
                            vor[i] = "";
                            nach[i] = "";
                            fieldpos[i] = 0;
                            nameid[i] = 0;
                            xpos[i] = 0;
                            ypos[i] = 0;
                        }
                        int i = 0;
                        anzahl = 0;
                        while (sonstige3.next()) {
                            try {
                                // The team name is split at its first '(' with the parenthesis
                                // kept in nach. A name without '(' throws, and the catch skips
                                // that row.
                                vor[i] = sonstige3.getString("mannschaft").substring(0, sonstige3.getString("mannschaft").indexOf('('));
                                String nachname = sonstige3.getString("mannschaft").substring(sonstige3.getString("mannschaft").indexOf('('), sonstige3.getString("mannschaft").length());
                                nach[i] = nachname;
                                fieldpos[i] = sonstige3.getInt("fieldpos");
                                xpos[i] = sonstige3.getInt("xpos");
                                ypos[i] = sonstige3.getInt("ypos");
                                nach[i] = DrawOptionFormatter.appendDrawOption(nach[i], option,
                                        sonstige3.getString(2), sonstige3.getString(3), sonstige3.getString(4),
                                        sonstige3.getString(9), sonstige3.getString(10));
                                // This is one TeamQueries lookup per team row, by the full unsplit
                                // mannschaft value, the event number and the category number.
                                nameid[i] = TeamQueries.findTeamIdByName(sonstige3.getString("mannschaft"), EventData.getInstance().getNumber(), cat.getCategoryNumber());

                                i++;
                                anzahl++;
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }
                        }
                        sonstige3.close();

                        if (tabletype == 0) {
                            // This is the same 31-entry rule as the individual branch.
                            if (catevent.getRoundRobin() != 1 && catevent.getRoundRobin() != 2
                                    || !StandingsCalculator.hasDuplicateAndFullTeam(xpos, vor, nach)) {
                                // only the first 31 table positions are kept
                                String[] vor31 = new String[31];
                                String[] nach31 = new String[31];
                                int[] fieldpos31 = new int[31];
                                int[] xpos31 = new int[31];
                                int[] ypos31 = new int[31];
                                for (int k = 0; k < vor31.length; k++) {
                                    vor31[k] = vor[k];
                                    nach31[k] = nach[k];
                                    fieldpos31[k] = fieldpos[k];
                                    xpos31[k] = xpos[k];
                                    ypos31[k] = ypos[k];
                                }
                                // Here the setters receive the 31-entry position arrays that match
                                // the cut names.
                                dw.getPoolsById().put(Integer.parseInt(drawrecord_pools.get(j)), new MatchPool(nameid, cat, vor31, nach31, Integer.parseInt(drawrecord_pools.get(j)), fieldpos31, 0));
                                try {
                                    dw.getPoolsById().get(Integer.parseInt(drawrecord_pools.get(j))).setMatchPositions(xpos31);
                                    dw.getPoolsById().get(Integer.parseInt(drawrecord_pools.get(j))).setSecondaryPositions(ypos31);
                                }catch(Exception delete) {}
                            } else {
                                // This uncut team pool is stored with all 144 slots and its
                                // positions.
                                dw.getPoolsById().put(Integer.parseInt(drawrecord_pools.get(j)), new MatchPool(nameid, cat, vor, nach, Integer.parseInt(drawrecord_pools.get(j)), fieldpos, 0));
                                try {
                                    dw.getPoolsById().get(Integer.parseInt(drawrecord_pools.get(j))).setMatchPositions(xpos);
                                    dw.getPoolsById().get(Integer.parseInt(drawrecord_pools.get(j))).setSecondaryPositions(ypos);
                                 } catch(Exception delete) { }
                           }
                        } else {
                            // Team pools with a non-zero tabletype are stored uncut with 1 as the
                            // last argument.
                            dw.getPoolsById().put(Integer.parseInt(drawrecord_pools.get(j)), new MatchPool(nameid, cat, vor, nach, Integer.parseInt(drawrecord_pools.get(j)), fieldpos, 1));
                            try {
                                dw.getPoolsById().get(Integer.parseInt(drawrecord_pools.get(j))).setMatchPositions(xpos);
                                dw.getPoolsById().get(Integer.parseInt(drawrecord_pools.get(j))).setSecondaryPositions(ypos);
                            } catch(Exception delete) {}
                        }
                    }
                }
            }

            // The shared statement is closed once the pools of the matching branch are stored.
            stmt.close();

        } catch (Exception e) {
            // The error is only printed. The map with the pools stored before the failure is still
            // returned.
            e.printStackTrace();
        }
        return dw;
    }
}
