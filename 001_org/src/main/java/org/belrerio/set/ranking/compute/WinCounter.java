/*
 * Builds a map of match-win counts per athlete and category for the current event, keyed as
 * athlete number, underscore, category number (for example "12_5"). collectWinCounts creates the
 * map and passes it through five adders, each of which queries one results source filtered by
 * EventData's event number and merges its counts into that same map. Every adder except the round
 * robin one stores a row count minus one, and on an existing key adds that reduced count only when
 * the row count is positive. Each adder catches its own SQLException, so a failed query keeps
 * earlier counts and the later adders still run.
 */
package org.belrerio.set.ranking.compute;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.AppSettings;

/**
 *  Count match wins for all competitions types.
 */
public class WinCounter {

    /**
     * Collect number of wins for all achievement rankings.
     *
     * @return Number of wins keyed by athlete and category (nnr_knr)
     */
    public static HashMap<String, Integer> collectWinCounts() {
        // Each adder either creates a key or adds to it, so a key ends with the sum of its
        // contributions: an individual count of 4 and a pool count of 2 give 3 + 1 = 4.
        HashMap<String, Integer> mwon = new HashMap<>();
        addIndividualWins(mwon);
        addRoundRobinWins(mwon);
        addPoolWins(mwon);
        addTrostrundeWins(mwon);
        addDoubleEliminationWins(mwon);
        return mwon;
    }

    /**
     * Add number of wins for all achievement rankings without round robin.
     *
     * @param mwon Number of wins keyed by athlete and category (nnr_knr)
     */
    public static void addIndividualWins(HashMap<String, Integer> mwon) {

        try {

            // The result set is scroll-insensitive and updatable so it can be repositioned with
            // beforeFirst; this method only reads it.
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            // Counts distinct (nnr, fieldpos, pool) rows per athlete and category in
            // mitschrifteinzel, limited to categories of the current event whose roundrobin is
            // null or not 1 or 2, which leaves those categories to addRoundRobinWins.
            String selstr = "SELECT COUNT(DISTINCT n.nnr, n.fieldpos, n.pool) AS figthswonms, n.nnr, n.knr FROM mitschrifteinzel n, "
                    + "veranstaltungkat k  WHERE n.vernr =" + EventData.getInstance().getNumber() + " AND n.knr=k.knr AND k.vernr=" + EventData.getInstance().getNumber() + " "
                    + "AND (k.roundrobin IS NULL OR k.roundrobin NOT IN (1,2))  GROUP BY n.nnr, n.knr ";

            // In integrated mode, or in local mode when AppSettings' database type is not "1", the
            // query is replaced by one that wraps the three columns as a single row value inside
            // COUNT(DISTINCT ...); the rest of the text is the same.
            if (MainFrame.getInstance().getDbMode().equals("integrated")
                    || (MainFrame.getInstance().getDbMode().equals("local") && !AppSettings.getDbType().equals("1"))) {
                selstr = "SELECT COUNT(DISTINCT (n.nnr, n.fieldpos, n.pool)) AS figthswonms, n.nnr, n.knr FROM mitschrifteinzel n, "
                        + "veranstaltungkat k  WHERE n.vernr =" + EventData.getInstance().getNumber() + " AND n.knr=k.knr AND k.vernr=" + EventData.getInstance().getNumber() + " "
                        + "AND (k.roundrobin IS NULL OR k.roundrobin NOT IN (1,2))  GROUP BY n.nnr, n.knr ";
            }

            stmt.executeQuery(selstr);
            ResultSet rs = stmt.getResultSet();
            // Puts the cursor before the first row so the loop over next() starts with the first
            // result.
            rs.beforeFirst();
            while (rs.next()) {
                int drmwon = rs.getInt(1);
                // The key comes from columns 2 and 3; for an existing key a count of 3 adds 2
                // wins, and a count of 0 leaves the value unchanged.
                if (mwon.containsKey(rs.getString(2) + "_" + rs.getString(3))) {
                    if (drmwon > 0) {
                        drmwon--;  // wins = wonancounts - 1
                        int mwonint = mwon.get(rs.getString(2) + "_" + rs.getString(3));
                        mwon.put(rs.getString(2) + "_" + rs.getString(3), mwonint + drmwon);
                    }
                } else {
                    // A new key is reduced only when its count is positive, so a zero count is
                    // stored as 0 rather than -1 and the key still appears in the map.
                    if (drmwon > 0) {
                        drmwon--; // wins = wonancounts - 1
                    }
                    mwon.put(rs.getString(2) + "_" + rs.getString(3), drmwon);
                }
            }
            rs.close();
            stmt.close();

        } catch (SQLException e) {
            // The failure is only printed; rows merged before it stay in mwon and collectWinCounts
            // goes on with the next adder.
            e.printStackTrace();
        }

    }

    /**
     * Add number of wins for all round robin achievement rankings.
     *
     * @param mwon Number of wins keyed by athlete and category (nnr_knr)
     */
    public static void addRoundRobinWins(HashMap<String, Integer> mwon) {

        try {

            // Holds the keys already seen in this query so the first row of an athlete in a
            // category can be told apart from later rows; it lives only for this call.
            ArrayList<String> doubleentries = new ArrayList<>();

            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            // Also groups by xpos, giving one row per xpos for an athlete in a category; ordering
            // by knr and xpos makes each athlete's rows in a category arrive with ascending xpos.
            String selstr = "SELECT COUNT(DISTINCT n.nnr, n.fieldpos, n.pool) AS figthswonms, n.nnr, n.knr, n.xpos FROM mitschrifteinzel n, "
                    + "veranstaltungkat k  WHERE n.vernr =" + EventData.getInstance().getNumber() + " AND n.knr=k.knr AND k.vernr=" + EventData.getInstance().getNumber() + " "
                    + " AND k.roundrobin IN (1,2)  GROUP BY n.nnr, n.knr, n.xpos  ORDER BY n.knr, n.knr, n.xpos ;";

            if (MainFrame.getInstance().getDbMode().equals("integrated")
                    || (MainFrame.getInstance().getDbMode().equals("local") && !AppSettings.getDbType().equals("1"))) {
                selstr = "SELECT COUNT(DISTINCT (n.nnr, n.fieldpos, n.pool)) AS figthswonms, n.nnr, n.knr, n.xpos FROM mitschrifteinzel n, "
                        + "veranstaltungkat k  WHERE n.vernr =" + EventData.getInstance().getNumber() + " AND n.knr=k.knr AND k.vernr=" + EventData.getInstance().getNumber() + " "
                        + " AND k.roundrobin IN (1,2)  GROUP BY n.nnr, n.knr, n.xpos  ORDER BY n.knr, n.knr, n.xpos ;";
            }

            stmt.executeQuery(selstr);
            ResultSet rs = stmt.getResultSet();
            rs.beforeFirst();
            while (rs.next()) {
                int drmwon = rs.getInt(1);

                // The first row of an athlete in a category is skipped
                if (!doubleentries.contains(rs.getString(2) + "_" + rs.getString(3))) {
                    doubleentries.add(rs.getString(2) + "_" + rs.getString(3));
                } else {

                    // No one is subtracted here; instead the first row, the one with the lowest
                    // xpos, is dropped. For rows xpos 1 with count 2 and xpos 2 with count 3, only
                    // 3 is merged into the key.
                    if (mwon.containsKey(rs.getString(2) + "_" + rs.getString(3))) {

                        if (drmwon > 0) {
                            int mwonint = mwon.get(rs.getString(2) + "_" + rs.getString(3));
                            mwon.put(rs.getString(2) + "_" + rs.getString(3), mwonint + drmwon);
                        }
                    } else {
                        // A new key takes the row count as it is, including 0.
                        mwon.put(rs.getString(2) + "_" + rs.getString(3), drmwon);
                    }

                }
            }
            doubleentries.clear();
            rs.close();
            stmt.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Add number of wins for all pools achievement rankings.
     *
     * @param mwon Number of wins keyed by athlete and category (nnr_knr)
     */
    public static void addPoolWins(HashMap<String, Integer> mwon) {

        try {

            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            // Counts distinct (nnr, fieldpos, pool) rows per athlete and category in
            // poolsiegereinzel for the current event, with no category join or roundrobin filter,
            // and merges them with the same minus-one rule as addIndividualWins.
            String selstr = "SELECT COUNT(DISTINCT n.nnr, n.fieldpos, n.pool) AS figthswonms, n.nnr, n.knr FROM poolsiegereinzel n  "
                    + "WHERE n.vernr =" + EventData.getInstance().getNumber()
                    + " GROUP BY n.nnr,  n.knr ";

            // Same mode and database type switch as addIndividualWins; only the COUNT(DISTINCT
            // ...) form differs.
            if (MainFrame.getInstance().getDbMode().equals("integrated")
                    || (MainFrame.getInstance().getDbMode().equals("local") && !AppSettings.getDbType().equals("1"))) {
                selstr = "SELECT COUNT(DISTINCT (n.nnr, n.fieldpos, n.pool)) AS figthswonms, n.nnr, n.knr FROM poolsiegereinzel n  "
                        + "WHERE n.vernr =" + EventData.getInstance().getNumber()
                        + " GROUP BY n.nnr,  n.knr ";
            }

            stmt.executeQuery(selstr);
            ResultSet rs = stmt.getResultSet();
            rs.beforeFirst();
            while (rs.next()) {
                int drmwon = rs.getInt(1);
                if (mwon.containsKey(rs.getString(2) + "_" + rs.getString(3))) {
                    if (drmwon > 0) {
                        drmwon--;  // wins = wonancounts - 1
                        int mwonint = mwon.get(rs.getString(2) + "_" + rs.getString(3));
                        mwon.put(rs.getString(2) + "_" + rs.getString(3), mwonint + drmwon);
                    }
                } else {
                    if (drmwon > 0) {
                        drmwon--;  // wins = wonancounts - 1
                    }
                    mwon.put(rs.getString(2) + "_" + rs.getString(3), drmwon);
                }
            }
            rs.close();
            stmt.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Add number of wins for all trostrunde achievement rankings.
     *
     * @param mwon Number of wins keyed by athlete and category (nnr_knr)
     */
    public static void addTrostrundeWins(HashMap<String, Integer> mwon) {

        try {

            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            // The inner query reduces rows to one per athlete, trostrunde, fieldpos and category;
            // the outer query counts those per athlete and category, so column 2 is the athlete
            // (t.nnr) and column 3 the category (n.knr). Only trostrunde_pool rows of the current
            // event joined on id are included.
            String selstr = "SELECT COUNT(*) AS  figthswontr, figths, cat FROM "
                    + "(  SELECT  t.nnr AS figths, "
                    + "t.trostrunde AS trostrunde, t.fieldpos AS fieldpos, n.knr AS cat  FROM trostrunde_pool n, trostrundeeinzel t  "
                    + "WHERE n.vernr =" + EventData.getInstance().getNumber() + " AND n.id = t.id  GROUP BY figths, trostrunde, fieldpos, cat  ) "
                    + "AS  figthswontrquery  GROUP BY figths, cat";

            // Unlike the other adders, this query has one text used in every database mode.
            stmt.executeQuery(selstr);
            ResultSet rs = stmt.getResultSet();
            rs.beforeFirst();
            while (rs.next()) {
                int drmwon = rs.getInt(1);
                if (mwon.containsKey(rs.getString(2) + "_" + rs.getString(3))) {
                    if (drmwon > 0) {
                        // Same minus-one rule: a count of 5 merges 4 wins.
                        drmwon--;  // wins = wonancounts - 1
                        int mwonint = mwon.get(rs.getString(2) + "_" + rs.getString(3));
                        mwon.put(rs.getString(2) + "_" + rs.getString(3), mwonint + drmwon);
                    }
                } else {
                    if (drmwon > 0) {
                        drmwon--; // wins = wonancounts - 1
                    }
                    mwon.put(rs.getString(2) + "_" + rs.getString(3), drmwon);
                }
            }
            rs.close();
            stmt.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Add number of wins for all double elimination rankings.
     *
     * @param mwon Number of wins keyed by athlete and category (nnr_knr)
     */
    public static void addDoubleEliminationWins(HashMap<String, Integer> mwon) {

        try {

            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            // Counts distinct (nnr, fieldpos, pool) rows per athlete and category in
            // doubleeliminationeinzel for the current event, with the same mode switch and
            // minus-one merge as addPoolWins.
            String selstr = "SELECT COUNT(DISTINCT n.nnr, n.fieldpos, n.pool) AS figthswonms, n.nnr, n.knr FROM doubleeliminationeinzel n  "
                    + "WHERE n.vernr =" + EventData.getInstance().getNumber()
                    + " GROUP BY n.nnr,  n.knr ";

            if (MainFrame.getInstance().getDbMode().equals("integrated")
                    || (MainFrame.getInstance().getDbMode().equals("local") && !AppSettings.getDbType().equals("1"))) {
                selstr = "SELECT COUNT(DISTINCT (n.nnr, n.fieldpos, n.pool)) AS figthswonms, n.nnr, n.knr FROM doubleeliminationeinzel n  "
                        + "WHERE n.vernr =" + EventData.getInstance().getNumber()
                        + " GROUP BY n.nnr,  n.knr ";
            }

            stmt.executeQuery(selstr);
            ResultSet rs = stmt.getResultSet();
            rs.beforeFirst();
            while (rs.next()) {
                int drmwon = rs.getInt(1);
                if (mwon.containsKey(rs.getString(2) + "_" + rs.getString(3))) {
                    if (drmwon > 0) {
                        drmwon--;  // wins = wonancounts - 1
                        int mwonint = mwon.get(rs.getString(2) + "_" + rs.getString(3));
                        mwon.put(rs.getString(2) + "_" + rs.getString(3), mwonint + drmwon);
                    }
                } else {
                    if (drmwon > 0) {
                        drmwon--; // wins = wonancounts - 1
                    }
                    mwon.put(rs.getString(2) + "_" + rs.getString(3), drmwon);
                }
            }
            rs.close();
            stmt.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

}
