/*
 * Reads the drawn double-elimination placement of one category from the database and turns it,
 * pool by pool, into display windows or an in-memory pool map. Each entry point resolves the
 * category by name and checks whether its team flag equals "t". That flag picks the individual
 * tables (names, verein, doubleeliminationeinzel) or the team table doubleeliminationteam. A LIMIT
 * 1 count query skips pools without rows, then a full query copies each row into parallel 65-slot
 * arrays of name parts, field positions and coordinates, with club, nation and association labels
 * folded into the second name part. The arrays go to a DoubleEliminationWindow or, in
 * loadBrackets, into a Pool stored under its numeric pool key, and exceptions are printed and
 * swallowed.
 */
package org.belrerio.set.mode.doubleelimination;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Pool;
import org.belrerio.set.model2.PoolMap;
import org.belrerio.set.mode.bracket.DoubleEliminationWindow;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.swing.extensions.scrolldesktoppane.ScrollDesktopFrame;

/**
 * Builder class for Double Elimination brackets.
 */
public class BracketBuilder {

    /** Get the category name ResultSet */
    public static ResultSet fetchRows () {
        // Pass-through to the DAO; nothing here reads or closes the returned ResultSet, so that is
        // left to the caller.
        return DoubleEliminationDao.queryCategoryNameResult();
    }

    /** Build brackets for every pool of a specific category (opens windows) */
    public static void showBracket (String katbez, String option, boolean isFirst) {
        try {
            // A scrollable statement is needed because each pool's result set is peeked at with
            // first() and then rewound with beforeFirst(), which a forward-only set rejects. The
            // same statement is reused for every pool query in the loops below.
            Statement stmt = DatabaseManager.getConnection ().createStatement
                (ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            // Looks up the category by its display name. If this yields null, the getTeam call
            // below throws and the catch only prints it.
            CategoryInfo cat = CategoryDao3.findByName(katbez);

            int tabletype = 0;
            // Individual categories: any team flag other than "t" takes this path. The second
            // block tests the exact opposite condition, so only one of the two runs.
            if (!cat.getTeam ().equals ("t")) {
                // Pool numbers arrive as strings and are concatenated unquoted into the SQL below,
                // so they are expected to hold numeric values.
                ArrayList<String> drawrecord_pools = DoubleEliminationDao.loadPools(cat,EventData.getInstance().getNumber());
                int poolanzahl = drawrecord_pools.size();
                for (int j = 0; j < poolanzahl; j++) {
                    // Cheap LIMIT 1 existence check so pools without drawn entries open no window.
                    // The inner joins also leave out entries whose person, club or nation row is
                    // missing.
                    if (DatabaseManager.countRows
                        ("SELECT r.name FROM names r, verein s, doubleeliminationeinzel a, nation n WHERE a.vernr = '"
                             + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber() + "'" +
                             " AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = " + drawrecord_pools.get(j) + " LIMIT 1 ") > 0) {
                        // Same joins as the existence check, plus a LEFT OUTER JOIN to
                        // landesverband so clubs without a regional association still appear, with
                        // null association columns. Column order matters, because positions 2, 3,
                        // 4, 9 and 10 are read by index below.
                        String selstr =
                            "SELECT r.name, s.bezeichnung,n.bezeichnung,n.kurz,a.xpos,a.ypos," +
                                "a.fieldpos,a.tabletype,lv.bezeichnung,lv.kurz FROM " +
                                "names r, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, " +
                                "doubleeliminationeinzel a, nation n WHERE a.vernr = '"
                                + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber()
                                + "' AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = " + drawrecord_pools.get(j);
                        // Executing on the shared statement replaces whatever result set the
                        // previous pool produced.
                        stmt.executeQuery(selstr);
                        ResultSet sonstige3 = stmt.getResultSet ();
                        // Peeks at the first row to read the table type before the full pass; the
                        // count check above normally guarantees that a first row exists.
                        sonstige3.first ();
                        // A null name in the first row leaves the whole loop over pools, not only
                        // this pool, so later pools get no window either.
                        if (sonstige3.getString ("name") == null) break;
                        tabletype = sonstige3.getInt ("tabletype");
                        // Fixed capacity of 65 slots per pool. A pool with more than 65 rows makes
                        // the write at index 65 throw, which the outer catch prints, and the
                        // method ends there.
                        String[] vor = new String[65];
                        String[] nach = new String[65];
                        int [] fieldpos = new int[65];
                        int [] xpos = new int[65];
                        int [] ypos = new int[65];
                        // Rewinds so the while loop below also visits the first row that was just
                        // peeked at.
                        sonstige3.beforeFirst ();
                        // Slots past the row count keep empty strings and field position 0; xpos
                        // and ypos are not reset here and keep Java's default of 0 for new int
                        // arrays.
                        for (int k = 0; k < vor.length; k++) {// Alle leeren Felder sind vor="" und nach=""
                            vor[k] = "";
                            nach[k] = "";
                            fieldpos[k] = 0;
                        }
                        int idx = 0;
                        int anzahl = 0;
                        while (sonstige3.next ()) {
                            // Splits the stored name at its first space: "First Middle Last" gives
                            // vor "First" and nach "Middle Last". A name without a space makes
                            // indexOf return -1, substring throws, and the method stops in the
                            // catch.
                            vor[idx] = sonstige3.getString ("name").substring
                                (0, sonstige3.getString ("name").
                                    indexOf
                                        (' '));
                            nach[idx] = sonstige3.getString ("name").
                                substring
                                    (sonstige3.getString ("name").
                                        indexOf(' ')+1,sonstige3.getString ("name").length());
                            // Position data is copied per row into the same index as the name
                            // parts, so all five arrays stay parallel.
                            fieldpos[idx] = sonstige3.getInt ("fieldpos");
                            xpos[idx] = sonstige3.getInt ("xpos");
                            ypos[idx] = sonstige3.getInt ("ypos");
                            // Columns 2, 3, 4, 9 and 10 are club designation, nation designation,
                            // nation short code, association designation and association short
                            // code. They go to the formatter with option, and its result replaces
                            // nach; the association values can be null.
                            nach[idx] = DrawOptionFormatter.appendDrawOption
                                (nach[idx], option, sonstige3.getString (2),
                                 sonstige3.getString (3), sonstige3.getString (4),
                                 sonstige3.getString (9), sonstige3.getString (10));
                            // idx and anzahl advance together, so anzahl ends as the number of
                            // filled slots; with 3 rows, slots 0 to 2 are filled and anzahl is 3.
                            idx++;anzahl++;
                        }
                        // Closed before the window is built, since the arrays already hold
                        // everything the window needs.
                        sonstige3.close ();
                        // One window per non-empty pool; the subtitle joins event designation and
                        // start date with a semicolon. poolanzahl is the size of the full pool
                        // list, including pools skipped by the count check.
                        new DoubleEliminationWindow (anzahl,cat.getCategoryName(),
                                                     EventData.getInstance().getDesignation()+";"+EventData.getInstance().getStartDate(),vor,nach,
                                                     ""+drawrecord_pools.get(j),xpos,ypos,fieldpos,isFirst,poolanzahl);
                    }
                }
            }
            // Team categories read doubleeliminationteam, which holds the team label directly in
            // mannschaft instead of joining a person table.
            if (cat.getTeam ().equals ("t")) {
                ArrayList<String> drawrecord_pools = DoubleEliminationDao.loadPools(cat,EventData.getInstance().getNumber());
                int poolanzahl = drawrecord_pools.size();
                for (int j = 0; j < poolanzahl; j++) {
                    // Team existence check; it joins only club and nation, so team rows whose club
                    // or nation row is missing are not counted.
                    if (DatabaseManager.countRows
                        ("SELECT a.mannschaft FROM verein s,doubleeliminationteam a, nation n WHERE a.vernr = '"
                             + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber() + "'" +
                             " AND a.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = " + drawrecord_pools.get(j) + " LIMIT 1 ") > 0) {
                        // Uses the same landesverband outer join as the individual query, which
                        // keeps column indexes 2, 3, 4, 9 and 10 aligned for the formatter.
                        String selstr =
                            "SELECT a.mannschaft, s.bezeichnung,n.bezeichnung,n.kurz,a.xpos,a.ypos," +
                                "a.fieldpos,a.tabletype,lv.bezeichnung,lv.kurz FROM " +
                                "verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, " +
                                "doubleeliminationteam a, nation n WHERE a.vernr = '"
                                + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber()
                                + "' AND a.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = " + drawrecord_pools.get(j);
                        stmt.executeQuery(selstr);
                        ResultSet sonstige3 = stmt.getResultSet ();
                        sonstige3.first ();
                        // As for individuals, a null team label on the first row ends the loop
                        // over all remaining pools.
                        if (sonstige3.getString ("mannschaft") == null) break;
                        tabletype = sonstige3.getInt ("tabletype");
                        String[] vor = new String[65];
                        String[] nach = new String[65];
                        int [] fieldpos = new int[65];
                        int [] xpos = new int[65];
                        int [] ypos = new int[65];
                        // Rewinds past the peeked row so the fill loop starts at the first team.
                        sonstige3.beforeFirst ();
                        for (int k = 0; k < vor.length; k++) {// Alle leeren Felder sind vor="" und nach=""
                            vor[k] = "";
                            nach[k] = "";
                            fieldpos[k] = 0;
                        }
                        int idx = 0;
                        int anzahl = 0;
                        while (sonstige3.next ()) {
                            // Splits the label at the first opening parenthesis and keeps the
                            // parenthesis in the second part: "Club A (2)" gives vor "Club A "
                            // with its trailing space and nach "(2)". A label without "(" makes
                            // indexOf return -1 and substring throw, which ends the method in the
                            // catch.
                            vor[idx] = sonstige3.getString ("mannschaft").substring
                                (0, sonstige3.getString ("mannschaft").
                                    indexOf
                                        ('('));
                            nach[idx] = sonstige3.getString ("mannschaft").
                                substring
                                    (sonstige3.getString ("mannschaft").
                                        indexOf('('),sonstige3.getString ("mannschaft").length());
                            fieldpos[idx] = sonstige3.getInt ("fieldpos");
                            xpos[idx] = sonstige3.getInt ("xpos");
                            ypos[idx] = sonstige3.getInt ("ypos");
                            // Same formatter call as for individuals; the club and nation columns
                            // come from the team's club row.
                            nach[idx] = DrawOptionFormatter.appendDrawOption
                                (nach[idx], option, sonstige3.getString (2),
                                 sonstige3.getString (3), sonstige3.getString (4),
                                 sonstige3.getString (9), sonstige3.getString (10));
                            idx++; anzahl++;
                        }
                        sonstige3.close ();
                        new DoubleEliminationWindow (anzahl,cat.getCategoryName(),
                                                     EventData.getInstance().getDesignation()+";"+EventData.getInstance().getStartDate(),vor,nach,
                                                     ""+drawrecord_pools.get(j),xpos,ypos,fieldpos,isFirst,poolanzahl);
                    }
                }
            }
            stmt.close ();
        }
        catch (Exception ex) {
            // Failures are only printed, so windows already opened for earlier pools stay open and
            // the caller gets no signal.
            ex.printStackTrace ();
        }
    }

    /** Build a bracket for a specific category and pool (returns frame) */
    public static ScrollDesktopFrame showBracket (String katbez, String option, boolean isFirst, String pool, int countPool) {
        // Declared before the try so both branches can fill them. When neither branch matches, or
        // an exception occurs, control falls through to return null.
        ResultSet sonstige3 = null;
        String[] vor = null;
        String[] nach = null;
        int [] fieldpos = null;
        int [] xpos = null;
        int [] ypos = null;
        String selstr = null;
        int anzahl = 0;
        try {
            Statement stmt = DatabaseManager.getConnection().createStatement
                (ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            CategoryInfo cat = CategoryDao3.findByName(katbez);

            int tabletype = 0;
            // Parsed once so the pool enters the SQL as an int. A non-numeric pool throws
            // NumberFormatException, which the catch prints before null is returned.
            int poolnr = Integer.parseInt(pool);
            // Combines the team-flag test with the LIMIT 1 existence check. An individual category
            // whose pool is empty skips this block, fails the team test too, and ends with null.
            if (!cat.getTeam ().equals ("t") && DatabaseManager.countRows
                    ("SELECT r.name FROM names r, verein s, doubleeliminationeinzel a, nation n WHERE a.vernr = '"
                         + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber() + "'" +
                         " AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = "+poolnr+" LIMIT 1 ") > 0) {
                selstr =
                    "SELECT r.name, s.bezeichnung,n.bezeichnung,n.kurz,a.xpos,a.ypos," +
                        "a.fieldpos,a.tabletype,lv.bezeichnung,lv.kurz FROM " +
                        "names r, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, " +
                        "doubleeliminationeinzel a, nation n WHERE a.vernr = '"
                        + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber()
                        + "' AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = "+poolnr;
                stmt.executeQuery(selstr);
                sonstige3 = stmt.getResultSet ();
                sonstige3.first ();
                // Unlike the multi-pool version, a null first name does not end anything early:
                // the window is still built below, with anzahl 0 and the arrays left null.
                if (sonstige3.getString ("name") == null) {
                    // just end
                } else {
                    tabletype = sonstige3.getInt ("tabletype");
                    // The arrays are allocated only on this path, which is why they stay null
                    // after a null first name.
                    vor = new String[65];
                    nach = new String[65];
                    fieldpos = new int[65];
                    xpos = new int[65];
                    ypos = new int[65];
                    sonstige3.beforeFirst ();
                    for (int k = 0; k < vor.length; k++) {// Alle leeren Felder sind vor="" und nach=""
                        vor[k] = "";
                        nach[k] = "";
                        fieldpos[k] = 0;
                    }
                    int idx = 0;
                    anzahl = 0;
                    while (sonstige3.next ()) {
                        // Same first-space split as in the multi-pool method: the text before the
                        // first space goes to vor, the rest to nach.
                        vor[idx] = sonstige3.getString ("name").substring
                            (0, sonstige3.getString ("name").
                                indexOf
                                    (' '));
                        nach[idx] = sonstige3.getString ("name").
                            substring
                                (sonstige3.getString ("name").
                                    indexOf(' ')+1,sonstige3.getString ("name").length());
                        fieldpos[idx] = sonstige3.getInt ("fieldpos");
                        xpos[idx] = sonstige3.getInt ("xpos");
                        ypos[idx] = sonstige3.getInt ("ypos");
                        nach[idx] = DrawOptionFormatter.appendDrawOption
                            (nach[idx], option, sonstige3.getString (2),
                             sonstige3.getString (3), sonstige3.getString (4),
                             sonstige3.getString (9), sonstige3.getString (10));
                        idx++;anzahl++;
                    }
                }
                sonstige3.close ();
                // Returns the window directly. countPool comes from the caller instead of a pool
                // lookup, and the original pool string, not the parsed int, becomes the window's
                // pool label.
                return new DoubleEliminationWindow (anzahl,cat.getCategoryName(),
                                                    EventData.getInstance().getDesignation()+";"+EventData.getInstance().getStartDate(),vor,nach,
                                                    pool,xpos,ypos,fieldpos,isFirst,countPool);
            }
            // Team branch, reached only when the individual branch did not return.
            if (cat.getTeam ().equals ("t") && DatabaseManager.countRows
                    ("SELECT a.mannschaft FROM verein s, doubleeliminationteam a, nation n WHERE a.vernr = '"
                         + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber() + "'" +
                         " AND a.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = "+poolnr+" LIMIT 1 ") > 0) {
                selstr =
                    "SELECT a.mannschaft, s.bezeichnung,n.bezeichnung,n.kurz,a.xpos,a.ypos," +
                        "a.fieldpos,a.tabletype,lv.bezeichnung,lv.kurz FROM " +
                        "verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, " +
                        "doubleeliminationteam a, nation n WHERE a.vernr = '"
                        + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber()
                        + "' AND a.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = "+poolnr;
                stmt.executeQuery(selstr);
                sonstige3 = stmt.getResultSet ();
                sonstige3.first ();
                // A null first label still produces a window, with anzahl 0 and null arrays.
                if (sonstige3.getString ("mannschaft") == null) {
                    // just end
                } else {
                    tabletype = sonstige3.getInt ("tabletype");
                    vor = new String[65];
                    nach = new String[65];
                    fieldpos = new int[65];
                    xpos = new int[65];
                    ypos = new int[65];
                    sonstige3.beforeFirst ();
                    for (int k = 0; k < vor.length; k++) {// Alle leeren Felder sind vor="" und nach=""
                        vor[k] = "";
                        nach[k] = "";
                        fieldpos[k] = 0;
                    }
                    int idx = 0;
                    anzahl = 0;
                    while (sonstige3.next ()) {
                        // Same parenthesis split as for teams above; the "(" stays at the start of
                        // nach.
                        vor[idx] = sonstige3.getString ("mannschaft").substring
                            (0, sonstige3.getString ("mannschaft").
                                indexOf
                                    ('('));
                        nach[idx] = sonstige3.getString ("mannschaft").
                            substring
                                (sonstige3.getString ("mannschaft").
                                    indexOf('('),sonstige3.getString ("mannschaft").length());
                        fieldpos[idx] = sonstige3.getInt ("fieldpos");
                        xpos[idx] = sonstige3.getInt ("xpos");
                        ypos[idx] = sonstige3.getInt ("ypos");
                        nach[idx] = DrawOptionFormatter.appendDrawOption
                            (nach[idx], option, sonstige3.getString (2),
                             sonstige3.getString (3), sonstige3.getString (4),
                             sonstige3.getString (9), sonstige3.getString (10));
                        idx++; anzahl++;
                    }
                }
                sonstige3.close ();
                // Built from the same parallel arrays as the individual branch.
                return new DoubleEliminationWindow (anzahl,cat.getCategoryName(),
                                                    EventData.getInstance().getDesignation()+";"+EventData.getInstance().getStartDate(),vor,nach,pool,
                                                    xpos,ypos,fieldpos,isFirst,countPool);
            }
            stmt.close ();
        }
        catch (Exception ex) {
            ex.printStackTrace ();
        }
        // Reached when no branch returned a window or when an exception was caught.
        return null;
    }
    
    /**
     * Datengewinnung für Double Elimination Dialog.
     * Liefert die Pools der Kategorie, jeweils nach Poolnummer abgelegt.
     */
    public static PoolMap loadBrackets (String katbez, String option, boolean isFirst) {
        // Created before the try so pools stored before an exception are still returned; on
        // failure the caller gets a partial map, not null.
        PoolMap dw = new PoolMap();
        try {
            Statement stmt = DatabaseManager.getConnection().createStatement
                (ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            CategoryInfo cat = CategoryDao3.findByName(katbez);

            int tabletype = 0;
            if (!cat.getTeam ().equals ("t")) {
                ArrayList<String> drawrecord_pools = DoubleEliminationDao.loadPools(cat,EventData.getInstance().getNumber());
                int poolanzahl = drawrecord_pools.size();
                for (int j = 0; j < poolanzahl; j++) {
                    if (DatabaseManager.countRows
                        ("SELECT r.name FROM names r, verein s, doubleeliminationeinzel a, nation n WHERE a.vernr = '"
                             + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber() + "'" +
                             " AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = " + drawrecord_pools.get(j) + " LIMIT 1 ") > 0) {
                        // The individual query also selects r.nnr as the eleventh column so that
                        // each slot can carry the person's number as its id.
                        String selstr =
                            "SELECT r.name, s.bezeichnung,n.bezeichnung,n.kurz,a.xpos,a.ypos," +
                                "a.fieldpos,a.tabletype,lv.bezeichnung,lv.kurz, r.nnr FROM " +
                                "names r, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, " +
                                "doubleeliminationeinzel a, nation n WHERE a.vernr = '"
                                + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber()
                                + "' AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = " + drawrecord_pools.get(j);
                        stmt.executeQuery(selstr);
                        ResultSet sonstige3 = stmt.getResultSet ();
                        sonstige3.first ();
                        // A null first name leaves the loop over the remaining pools, so they are
                        // missing from the map.
                        if (sonstige3.getString ("name") == null) break;
                        tabletype = sonstige3.getInt ("tabletype");
                        String[] vor = new String[65];
                        String[] nach = new String[65];
                        int [] fieldpos = new int[65];
                        int [] xpos = new int[65];
                        int [] ypos = new int[65];
                        // nameid is a fourth parallel array; empty slots keep id 0.
                        int [] nameid = new int[65];
                        sonstige3.beforeFirst ();
                        for (int k = 0; k < vor.length; k++) {// Alle leeren Felder sind vor="" und nach=""
                            vor[k] = "";
                            nach[k] = "";
                            fieldpos[k] = 0;
                            nameid[k] = 0;
                        }
                        int idx = 0;
                        int anzahl = 0;
                        while (sonstige3.next ()) {
                            vor[idx] = sonstige3.getString ("name").substring
                                (0, sonstige3.getString ("name").
                                    indexOf
                                        (' '));
                            nach[idx] = sonstige3.getString ("name").
                                substring
                                    (sonstige3.getString ("name").
                                        indexOf(' ')+1,sonstige3.getString ("name").length());
                            fieldpos[idx] = sonstige3.getInt ("fieldpos");
                            xpos[idx] = sonstige3.getInt ("xpos");
                            ypos[idx] = sonstige3.getInt ("ypos");
                            nach[idx] = DrawOptionFormatter.appendDrawOption
                                (nach[idx], option, sonstige3.getString (2),
                                 sonstige3.getString (3), sonstige3.getString (4),
                                 sonstige3.getString (9), sonstige3.getString (10));
                            // The person number from the extra nnr column, stored at the same
                            // index as that person's name parts.
                            nameid[idx] = sonstige3.getInt("nnr");
                            idx++;anzahl++;
                        }
                        sonstige3.close ();
                        // Keyed by the parsed pool number; two pool strings that parse to the same
                        // int leave only the later Pool in the map. The pool string is parsed
                        // twice, once for the key and once for the Pool itself.
                        dw.getPools().put(Integer.parseInt(drawrecord_pools.get(j)), 
                                   new Pool(nameid, cat, vor, 
                                            nach, Integer.parseInt(drawrecord_pools.get(j)), fieldpos, 5));
                    }
                }
            }
            if (cat.getTeam ().equals ("t")) {
                ArrayList<String> drawrecord_pools = DoubleEliminationDao.loadPools(cat,EventData.getInstance().getNumber());
                int poolanzahl = drawrecord_pools.size();
                for (int j = 0; j < poolanzahl; j++) {
                    if (DatabaseManager.countRows
                        ("SELECT a.mannschaft FROM verein s,doubleeliminationteam a, nation n WHERE a.vernr = '"
                             + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber() + "'" +
                             " AND a.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = " + drawrecord_pools.get(j) + " LIMIT 1 ") > 0) {
                        // The team query has no id column, so ids are looked up per row below.
                        String selstr =
                            "SELECT a.mannschaft, s.bezeichnung,n.bezeichnung,n.kurz,a.xpos,a.ypos," +
                                "a.fieldpos,a.tabletype,lv.bezeichnung,lv.kurz FROM " +
                                "verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, " +
                                "doubleeliminationteam a, nation n WHERE a.vernr = '"
                                + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber()
                                + "' AND a.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = " + drawrecord_pools.get(j);
                        stmt.executeQuery(selstr);
                        ResultSet sonstige3 = stmt.getResultSet ();
                        sonstige3.first ();
                        // A null first label ends the loop over the remaining team pools, leaving
                        // them out of the map.
                        if (sonstige3.getString ("mannschaft") == null) break;
                        tabletype = sonstige3.getInt ("tabletype");
                        String[] vor = new String[65];
                        String[] nach = new String[65];
                        int [] fieldpos = new int[65];
                        int [] xpos = new int[65];
                        int [] ypos = new int[65];
                        int [] nameid = new int[65];
                        sonstige3.beforeFirst ();
                        for (int k = 0; k < vor.length; k++) {// Alle leeren Felder sind vor="" und nach=""
                            vor[k] = "";
                            nach[k] = "";
                            fieldpos[k] = 0;
                            nameid[k] = 0;
                        }
                        int idx = 0;
                        int anzahl = 0;
                        while (sonstige3.next ()) {
                            // Parenthesis split as in the other team branches: "Club A (2)" gives
                            // "Club A " and "(2)".
                            vor[idx] = sonstige3.getString ("mannschaft").substring
                                (0, sonstige3.getString ("mannschaft").
                                    indexOf
                                        ('('));
                            nach[idx] = sonstige3.getString ("mannschaft").
                                substring
                                    (sonstige3.getString ("mannschaft").
                                        indexOf('('),sonstige3.getString ("mannschaft").length());
                            fieldpos[idx] = sonstige3.getInt ("fieldpos");
                            xpos[idx] = sonstige3.getInt ("xpos");
                            ypos[idx] = sonstige3.getInt ("ypos");
                            nach[idx] = DrawOptionFormatter.appendDrawOption
                                (nach[idx], option, sonstige3.getString (2),
                                 sonstige3.getString (3), sonstige3.getString (4),
                                 sonstige3.getString (9), sonstige3.getString (10));
                            // Resolves the team id from the full, unsplit mannschaft label
                            // together with the event and category numbers, which means one extra
                            // lookup for every row.
                            nameid[idx] = 
                                TeamQueries.findTeamIdByName(sonstige3.getString("mannschaft"), EventData.getInstance().getNumber(), 
                                                             cat.getCategoryNumber());
                            idx++; anzahl++;
                        }
                        sonstige3.close ();
                        // Stored under the numeric pool key the same way as individual pools.
                        dw.getPools().put(Integer.parseInt(drawrecord_pools.get(j)), 
                                   new Pool(nameid, cat, vor	, 
                                            nach, Integer.parseInt(drawrecord_pools.get(j)), fieldpos, 5));
                    }
                }
            }
            stmt.close ();
        }
        catch (Exception ex) {
            ex.printStackTrace ();
        }
        // Pools whose existence check found no rows are absent from the map, so its keys need not
        // be contiguous.
        return dw;
    }
}
