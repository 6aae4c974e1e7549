/*
 * Reads and writes referee assignment rows in the referee_match table and referee area rows in
 * referee_matcharea, using the connection from DatabaseManager; every method is static and the
 * class has no fields. Loaders turn each row into a RefereeMatch through
 * RefMatchMapper.fillRefMatch, then either list the objects or group them into a map from match id
 * to MatchReferees, whose inner map is keyed by referee id. Several queries take the event from
 * the number held by EventData rather than from an argument, so that singleton must be set before
 * they run. Most methods catch and print SQL failures, so callers get an empty result, -1, null or
 * a partly filled object instead of an exception.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.export.RefMatchMapper;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.matchdata.MatchLists;
import org.belrerio.set.matchdata.MatchReferees;
import org.belrerio.set.matchdata.RefereeMatch;
import org.belrerio.set.utils.NameCleaner;

public class RefereeDao {

    /**
     * Returns a new RefereeMatch filled from the row whose id equals the argument. The result set
     * is passed to fillRefMatch with the flag true, while every list loader below passes false. If
     * the query throws, the empty RefereeMatch created on the first line is returned without being
     * filled.
     */
    public static RefereeMatch loadRefereeMatch(int id) {
        RefereeMatch refmatch = new RefereeMatch();
        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String selstr = "SELECT * FROM referee_match " +
                    "WHERE id='" + id + "' " +
                    "LIMIT 1 ";
            stmt.executeQuery(selstr);
            ResultSet rs = stmt.getResultSet();
            refmatch = RefMatchMapper.fillRefMatch(refmatch, rs, true);
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return refmatch;
    }

    /**
     * Overwrites every listed column of the row identified by getRowId with the object's current
     * values. Each value, numeric or not, is bound as its String.valueOf text. The puuid column is
     * not in the SET list, so an update leaves it as it was.
     */
    public static void updateRefereeMatch(RefereeMatch refmatch) {
        try {
            String insertStmt = "UPDATE referee_match SET " +
                    "vernr = ?, " +
                    "refid = ?, " +
                    "matchid = ?, " +
                    "matcharea = ?, " +
                    "katnr=?, " +
                    "type=?, " +
                    "pool=?, " +
                    "position=?, " +
                    "pointscore=?, " +
                    "flagscore=?, " +
                    "refposition=?, " +
                    "positiontext=? " +
                    "WHERE id =?;";
            PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            stmt.setString(1, String.valueOf(refmatch.getVersionNr()));
            stmt.setString(2, String.valueOf(refmatch.getRefereeId()));
            stmt.setString(3, String.valueOf(refmatch.getMatchId()));
            stmt.setString(4, String.valueOf(refmatch.getMatchArea()));
            stmt.setString(5, String.valueOf(refmatch.getCategory()));
            stmt.setString(6, String.valueOf(refmatch.getType()));
            stmt.setString(7, String.valueOf(refmatch.getPool()));
            stmt.setString(8, String.valueOf(refmatch.getPosition()));
            stmt.setString(9, String.valueOf(refmatch.getPointScore()));
            stmt.setString(10, String.valueOf(refmatch.getFlagScore()));
            stmt.setString(11, String.valueOf(refmatch.getRefPosition()));
            stmt.setString(12, String.valueOf(refmatch.getPositionText()));
            // Parameter 13 feeds the WHERE clause; if getRowId does not hold the row's database
            // id, no row matches and nothing changes.
            stmt.setString(13, String.valueOf(refmatch.getRowId()));
            stmt.executeUpdate();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts a new row and returns its generated id. It returns -1 when the driver reports no key
     * or when the insert throws. Neither branch binds the object's row id, so the database always
     * assigns a new one.
     */
    public static int insertRefereeMatch(RefereeMatch refmatch) {
        int referee_match_id = -1;
        try {
            // The comparison is case sensitive, so only the exact text online selects the second
            // branch. Every other mode also fills puuid with the SQL UUID() function. Both
            // branches bind the same twelve values in the same order.
            if (!MainFrame.getInstance().getDbMode().equals("online")) {
                String insertStmt = "INSERT INTO referee_match  " +
                        "(vernr, refid, matchid, matcharea, katnr, type, pool, position, pointscore, flagscore, puuid, refposition, positiontext) " +
                        "VALUES(" +
                        "?," +
                        "?," +
                        "?," +
                        "?," +
                        "?," +
                        "?," +
                        "?," +
                        "?," +
                        "?," +
                        "?," +
                        "UUID()," +
                        "?," +
                        "?)";
                PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, Statement.RETURN_GENERATED_KEYS);
                stmt.setString(1, String.valueOf(refmatch.getVersionNr()));
                stmt.setString(2, String.valueOf(refmatch.getRefereeId()));
                stmt.setString(3, String.valueOf(refmatch.getMatchId()));
                stmt.setString(4, String.valueOf(refmatch.getMatchArea()));
                stmt.setString(5, String.valueOf(refmatch.getCategory()));
                stmt.setString(6, String.valueOf(refmatch.getType()));
                stmt.setString(7, String.valueOf(refmatch.getPool()));
                stmt.setString(8, String.valueOf(refmatch.getPosition()));
                stmt.setString(9, String.valueOf(refmatch.getPointScore()));
                stmt.setString(10, String.valueOf(refmatch.getFlagScore()));
                stmt.setString(11, String.valueOf(refmatch.getRefPosition()));
                stmt.setString(12, String.valueOf(refmatch.getPositionText()));
                stmt.executeUpdate();
                // getGeneratedKeys returns keys only because the statement was prepared with
                // RETURN_GENERATED_KEYS. The first column of the first key row is the new id.
                ResultSet rs = stmt.getGeneratedKeys();
                // get the id
                if (rs.next()) {
                    referee_match_id = rs.getInt(1);
                }
                rs.close();
                stmt.close();
            } else {
                String insertStmt = "INSERT INTO referee_match  " +
                        "(vernr, refid, matchid, matcharea, katnr, type, pool, position, pointscore, flagscore, refposition, positiontext) " +
                        "VALUES(" +
                        "?," +
                        "?," +
                        "?," +
                        "?," +
                        "?," +
                        "?," +
                        "?," +
                        "?," +
                        "?," +
                        "?," +
                        "?," +
                        "?)";
                PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, Statement.RETURN_GENERATED_KEYS);
                stmt.setString(1, String.valueOf(refmatch.getVersionNr()));
                stmt.setString(2, String.valueOf(refmatch.getRefereeId()));
                stmt.setString(3, String.valueOf(refmatch.getMatchId()));
                stmt.setString(4, String.valueOf(refmatch.getMatchArea()));
                stmt.setString(5, String.valueOf(refmatch.getCategory()));
                stmt.setString(6, String.valueOf(refmatch.getType()));
                stmt.setString(7, String.valueOf(refmatch.getPool()));
                stmt.setString(8, String.valueOf(refmatch.getPosition()));
                stmt.setString(9, String.valueOf(refmatch.getPointScore()));
                stmt.setString(10, String.valueOf(refmatch.getFlagScore()));
                stmt.setString(11, String.valueOf(refmatch.getRefPosition()));
                stmt.setString(12, String.valueOf(refmatch.getPositionText()));
                stmt.executeUpdate();
                ResultSet rs = stmt.getGeneratedKeys();
                // get the id
                if (rs.next()) {
                    referee_match_id = rs.getInt(1);
                }
                rs.close();
                stmt.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return referee_match_id;
    }

    /**
     * Returns one of three values: 1 when at least one referee_match row carries the match id, 0
     * when none does, and -1 when the query throws. LIMIT 1 is enough because only presence
     * matters. transferMatches copies only when it gets 0, so it treats an error like a target
     * that already has rows.
     */
    public static int matchExists(String matchid) {
        int exists = 0;
        try {
            String selstr = "SELECT * FROM referee_match " +
                    "WHERE matchid=? " +
                    "LIMIT 1 ";
            PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            stmt.setString(1, matchid);
            stmt.executeQuery();
            ResultSet rs = stmt.getResultSet();
            if (rs.next()) {
                exists = 1;
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
            exists = -1;
        }
        return exists;
    }

    /**
     * Removes every referee row of the match, whatever the event or position. An id with no rows
     * deletes nothing and raises no error.
     */
    public static void deleteMatchesByMatchId(String matchid) {
        try {
            String insertStmt = " DELETE FROM referee_match WHERE matchid = ? ";
            PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            stmt.setString(1, matchid);
            stmt.executeUpdate();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the rows of the match whose refposition equals the given text. For example,
     * passing the match id and "1" drops the position 1 row but keeps positions 2 and 3.
     */
    public static void deleteMatchAtPosition(String matchid, String position) {
        try {
            String insertStmt = " DELETE FROM referee_match WHERE matchid = ? AND refposition=? ";
            PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            stmt.setString(1, matchid);
            stmt.setString(2, position);
            stmt.executeUpdate();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the wkfid column of the referee table, not referee_match, for the referee with the
     * given id. The id is bound as an int here, while the referee_match methods bind their ids as
     * strings.
     */
    public static void setRefereeWkfId(int id, String wkfid) {
        try {
            String updateStmt = "UPDATE referee SET " +
                    " wkfid=? " +
                    "WHERE id = ?";
            PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(updateStmt);
            stmt.setString(1, wkfid);
            stmt.setInt(2, id);
            stmt.executeUpdate();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Groups all referee_match rows of the event whose number EventData holds into a map from
     * match id to MatchReferees. The join with veranstaltung keeps only rows whose vernr has a
     * matching veranstaltung row.
     */
    public static HashMap<String, MatchReferees> loadDraws(int vernr) {
        HashMap<String, MatchReferees> refereeDraws = new HashMap<>();

        try {
            Statement stmt;
            stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            // REFEREE_MATCH
            String selstr =
                    "SELECT r.*  FROM referee_match r, veranstaltung v " +
                            "WHERE v.vernr = '" + EventData.getInstance().getNumber() + "' AND r.vernr = v.vernr ";

            stmt.executeQuery(selstr);
            ResultSet rs = stmt.getResultSet();
            while(rs.next()) {
                RefereeMatch refmatch = RefMatchMapper.fillRefMatch(new RefereeMatch(), rs, false);
                // The first row of a match creates its MatchReferees with an empty inner map, and
                // later rows of the same match reuse that entry.
                if(refereeDraws.get(refmatch.getMatchId()) == null) {
                    refereeDraws.put(refmatch.getMatchId(), new MatchReferees(refmatch.getMatchId(), new HashMap<Integer, RefereeMatch>()));
                }
                MatchReferees draw = refereeDraws.get(refmatch.getMatchId());
                // The inner map is keyed by referee id. If the same referee appears twice in one
                // match, only the row read last is kept, because put replaces the earlier one.
                draw.getReferees().put(refmatch.getRefereeId(), refmatch);

            }
            rs.close();
            stmt.close();

            // Both returns hand back the same map. After a failure it holds whatever rows were
            // read before the error.
            return refereeDraws;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return refereeDraws;
    }

    /**
     * Works like loadDraws but limits the result to the listed match ids. It also joins referee,
     * verein and nation, so each row carries name, club, nation and id columns for fillRefMatch.
     * Rows whose referee, club or nation row is missing are dropped by these joins. An empty list
     * adds no IN clause, so it returns all matches of the event, not none.
     */
    public static HashMap<String, MatchReferees> loadDrawsForMatches(ArrayList<String> matchids) {
        HashMap<String, MatchReferees> refereeDraws = new HashMap<>();

        try {
            String matchid_query = "";
            if(matchids.size() > 0) {
                matchid_query = matchid_query+" AND matchid IN (";
                // Adds one placeholder per id. For three ids the clause becomes AND matchid IN
                // (?,?,?) .
                for(int i=0;i<matchids.size();i++){
                    if(i>0) {
                        matchid_query = matchid_query+",";
                    }
                    matchid_query = matchid_query+"?";
                }
                matchid_query = matchid_query+") ";
            }

            // REFEREE_MATCH
            String selstr =
                    "SELECT rm.*, r.vorname, r.nachname, v.bezeichnung as club, n.bezeichnung as natbez, n.kurz as natkurz, r.wkfid as wkfid, r.extid as extid, r.geschlecht as sex  "+
                            " FROM referee_match rm, referee r, verein v, nation n "+
                            " WHERE rm.vernr = '" + EventData.getInstance().getNumber() + "' "+
                            matchid_query+" "+
                            "and rm.refid=r.id and r.vereinnr=v.vereinnr and v.nation=n.id "+
                            " ORDER BY rm.refposition ";

            PreparedStatement stmt;
            stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            // Placeholders start at 1 and the event number is written into the SQL text, not
            // bound, so id i goes to parameter i + 1 in list order.
            for(int i=0;i<matchids.size();i++){
                stmt.setString(i + 1, matchids.get(i));
            }

            stmt.executeQuery();
            ResultSet rs = stmt.getResultSet();
            while(rs.next()) {
                RefereeMatch refmatch = RefMatchMapper.fillRefMatch(new RefereeMatch(), rs, false);
                if(refereeDraws.get(refmatch.getMatchId()) == null) {
                    refereeDraws.put(refmatch.getMatchId(), new MatchReferees(refmatch.getMatchId(), new HashMap<Integer, RefereeMatch>()));
                }
                MatchReferees draw = refereeDraws.get(refmatch.getMatchId());
                draw.getReferees().put(refmatch.getRefereeId(), refmatch);

            }
            rs.close();
            stmt.close();

            return refereeDraws;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return refereeDraws;
    }

    /**
     * Groups rows the same way as loadDraws, but keeps only rows whose katnr equals catid. The
     * event again comes from EventData.
     */
    public static HashMap<String, MatchReferees> loadDrawsByCategory(int vernr, int catid) {
        HashMap<String, MatchReferees> refereeDraws = new HashMap<>();

        try {
            Statement stmt;
            stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            // REFEREE_MATCH
            String selstr =
                    "SELECT r.*  FROM referee_match r, veranstaltung v " +
                            "WHERE v.vernr = '" + EventData.getInstance().getNumber() + "' AND r.vernr = v.vernr " +
                            "AND katnr='" + catid + "' ";

            stmt.executeQuery(selstr);
            ResultSet rs = stmt.getResultSet();
            while(rs.next()) {
                RefereeMatch refmatch = RefMatchMapper.fillRefMatch(new RefereeMatch(), rs, false);
                if(refereeDraws.get(refmatch.getMatchId()) == null) {
                    refereeDraws.put(refmatch.getMatchId(), new MatchReferees(refmatch.getMatchId(), new HashMap<Integer, RefereeMatch>()));
                }
                MatchReferees draw = refereeDraws.get(refmatch.getMatchId());
                draw.getReferees().put(refmatch.getRefereeId(), refmatch);

            }
            rs.close();
            stmt.close();

            return refereeDraws;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return refereeDraws;
    }


    /**
     * Returns the plain referee_match rows of one match in refposition order, with no vernr filter
     * and no joined referee data. transferMatches uses this list as the source for its copies.
     */
    public static ArrayList<RefereeMatch> loadMatchesForMatch(String matchid) {
        ArrayList<RefereeMatch> list = new ArrayList<>();

        try {
            String selstr = "SELECT * FROM referee_match " +
                    "WHERE matchid = ? " +
                    "ORDER BY refposition ";
            PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            stmt.setString(1, matchid);

            stmt.executeQuery();
            ResultSet rs = stmt.getResultSet();
            while(rs.next()) {
                RefereeMatch refmatch = RefMatchMapper.fillRefMatch(new RefereeMatch(), rs, false);
                list.add(refmatch);
            }
            rs.close();
            stmt.close();
            return list;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the same rows and order as loadMatchesForMatch, joined with referee, verein and
     * nation for names, club, nation and ids. A referee without a matching club or nation row is
     * left out, so this list can be shorter than the one from loadMatchesForMatch.
     */
    public static ArrayList<RefereeMatch> loadMatchesWithDetails(String matchid) {
        ArrayList<RefereeMatch> list = new ArrayList<>();

        try {
            String selstr = "SELECT rm.*, r.vorname, r.nachname, v.bezeichnung as club, n.bezeichnung as natbez, n.kurz as natkurz, r.wkfid as wkfid, r.extid as extid, r.geschlecht as sex  "+
                    " FROM referee_match rm, referee r, verein v, nation n "+
                    " WHERE rm.matchid = ? "+
                    "and rm.refid=r.id and r.vereinnr=v.vereinnr and v.nation=n.id "+
                    " ORDER BY rm.refposition ";
            PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            stmt.setString(1, matchid);

            stmt.executeQuery();
            ResultSet rs = stmt.getResultSet();
            while(rs.next()) {
                RefereeMatch refmatch = RefMatchMapper.fillRefMatch(new RefereeMatch(), rs, false);
                list.add(refmatch);
            }
            rs.close();
            stmt.close();
            return list;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns a list with at most one element: the refposition 1 row of the match. The list is
     * empty when there is no such row or the query fails.
     */
    public static ArrayList<RefereeMatch> loadFirstPositionMatches(String matchid) {
        ArrayList<RefereeMatch> list = new ArrayList<>();

        try {
            String selstr = "SELECT * FROM referee_match " +
                    "WHERE matchid = ? " +
                    "AND refposition=1 " +
                    "LIMIT 1";
            PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            stmt.setString(1, matchid);

            stmt.executeQuery();
            ResultSet rs = stmt.getResultSet();
            // The scroll-insensitive statement type is what allows beforeFirst. On a freshly
            // returned result set the cursor is already before the first row.
            rs.beforeFirst();
            while(rs.next()) {
                RefereeMatch refmatch = RefMatchMapper.fillRefMatch(new RefereeMatch(), rs, false);
                list.add(refmatch);
            }
            rs.close();
            stmt.close();
            return list;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the open ResultSet rather than mapped objects, so the caller reads it and closes it.
     * Closing the statement here would close the result set too. Each row holds one referee of the
     * match in refposition order, a count of all that referee's rows in the current event, and the
     * club name from a subquery; country is always an empty string. Returns null if the query
     * throws.
     */
    public static ResultSet queryRefereeInfoForMatch (String matchid) {
        ResultSet rs = null;
        try {
            String selstr = "SELECT rm.refid, " +
                    "(select count(*) from referee_match rm2 where rm2.refid = rm.refid and rm2.vernr = "+
                    EventData.getInstance().getNumber()+") as matches,"+
                    "r.vorname, r.nachname, '' as country, (select bezeichnung from verein where vereinnr=r.vereinnr) as club, r.geburt, r.geschlecht, r.lizenznr, r.lizenzint, r.lizenznat, r.wkfid, rm.refposition, r.vereinnr "+
                    "FROM referee_match rm, referee r " +
                    "WHERE matchid = ? " +
                    "AND r.id = rm.refid " +
                    "ORDER BY rm.refposition;";
            PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            stmt.setString(1, matchid);

            stmt.executeQuery();
            rs = stmt.getResultSet();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return rs;
    }

    /**
     * Adds one row to referee_matcharea. No column list is given, so the three values go into the
     * table's columns in declared order. hasMatchArea and deleteMatchArea address those columns as
     * vernr, refid and area.
     */
    public static void insertMatchArea(int vernr, int refid, int matcharea) {
        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String insstr = "INSERT INTO referee_matcharea values ('" + vernr + "','" + refid + "','" + matcharea + "')  ";
            stmt.executeUpdate(insstr);
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the area assignment that matches all three values. A missing row deletes nothing and
     * raises no error.
     */
    public static void deleteMatchArea(int vernr, int refid, int matcharea) {
        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String insstr = "DELETE FROM referee_matcharea WHERE vernr = '" + vernr + "' AND refid = '" + refid + "' AND area = '" + matcharea + "'";

            stmt.executeUpdate(insstr);
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts referee_matcharea rows for the referee, event and area text, and returns true when
     * the count is above zero. The area is bound as a string, while vernr and refid are written
     * into the SQL. COUNT always yields exactly one row, so the loop body runs once. Returns false
     * when nothing matches and when the query throws.
     */
    public static boolean hasMatchArea(int vernr, int refid, String strMatchArea) {
        try {
            String selstr =
                    "SELECT count(*) as count  FROM referee_matcharea rm " +
                            "WHERE rm.vernr = '" + vernr + "' " +
                            "AND rm.area =? " +
                            "AND rm.refid ='" + refid + "' ";
            PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            stmt.setString(1, strMatchArea);

            stmt.executeQuery();
            ResultSet rs = stmt.getResultSet();
            while(rs.next()) {
                if(rs.getInt("count") > 0) {
                    return true;
                }
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Fills a MatchLists with one entry per area assignment of event vernr. Each row adds to five
     * parallel lists at the same index, so index i across areas, names, club names, country codes
     * and wkf ids describes one referee. Rows arrive sorted by area, then by last name.
     */
    public static MatchLists loadDeployments(int vernr) {
        MatchLists refdep = new MatchLists();
        refdep.setVersion(vernr);

        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);

            String selstr =
                    "SELECT "+
                            "rma.area AS deploymentname,"+
                            "ref.vorname AS firstname, ref.nachname AS lastname,  "+
                            "ref.wkfid AS wkfid, ";
            selstr += "cl.bezeichnung AS clubname, "+
                    "nat.kurz AS countrycode  "+
                    "FROM referee_matcharea rma, referee ref, verein cl, nation nat  "+
                    "WHERE rma.vernr='"+vernr+"' AND rma.refid=ref.id AND ref.vereinnr=cl.vereinnr AND cl.nation=nat.id "+
                    " ORDER BY deploymentname ASC, lastname ASC ";

            stmt.executeQuery(selstr);
            ResultSet rs = stmt.getResultSet();
            rs.beforeFirst();
            while(rs.next()) {
                {
                    // The area column is aliased deploymentname but read as an int, so areas holds
                    // numbers, not labels.
                    refdep.getAreas().add(rs.getInt("deploymentname"));
                    // String concatenation turns a null first or last name into the text null
                    // inside the joined name.
                    refdep.getNames().add(rs.getString("firstname")+" "+rs.getString("lastname"));
                    refdep.getClubNames().add(rs.getString("clubname"));
                    refdep.getCountryCodes().add(rs.getString("countrycode"));
                    refdep.getWkfIds().add(rs.getString("wkfid"));
                }

            }
            rs.close();
            stmt.close();
            return refdep;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return refdep;
    }

    /**
     * Returns the same lists and order as loadDeployments, restricted to one area, so every entry
     * of getAreas equals matcharea.
     */
    public static MatchLists loadDeploymentsForArea(int vernr, int matcharea) {
        MatchLists refdep = new MatchLists();
        refdep.setVersion(vernr);

        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);

            String selstr =
                    "SELECT "+
                            "rma.area AS deploymentname,"+
                            "ref.vorname AS firstname, ref.nachname AS lastname,  "+
                            "ref.wkfid AS wkfid, ";
            selstr += "cl.bezeichnung AS clubname, "+
                    "nat.kurz AS countrycode  "+
                    "FROM referee_matcharea rma, referee ref, verein cl, nation nat  "+
                    "WHERE rma.vernr='"+vernr+"' AND rma.area='"+matcharea+"' AND rma.refid=ref.id AND ref.vereinnr=cl.vereinnr AND cl.nation=nat.id "+
                    " ORDER BY deploymentname ASC, lastname ASC ";

            stmt.executeQuery(selstr);
            ResultSet rs = stmt.getResultSet();
            rs.beforeFirst();
            while(rs.next()) {
                {
                    refdep.getAreas().add(rs.getInt("deploymentname"));
                    refdep.getNames().add(rs.getString("firstname")+" "+rs.getString("lastname"));
                    refdep.getClubNames().add(rs.getString("clubname"));
                    refdep.getCountryCodes().add(rs.getString("countrycode"));
                    refdep.getWkfIds().add(rs.getString("wkfid"));
                }

            }
            rs.close();
            stmt.close();

            return refdep;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return refdep;
    }

    /**
     * Fills only the areas list of MatchLists, with the distinct areas of event vernr in ascending
     * order. The name, club, country and id lists stay as the MatchLists constructor leaves them.
     */
    public static MatchLists loadDeploymentAreas(int vernr) {
        MatchLists refdep = new MatchLists();
        refdep.setVersion(vernr);

        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);

            String selstr =
                    "SELECT distinct "+
                            "rma.area AS deploymentname "+
                            " FROM referee_matcharea rma  " +
                            " WHERE rma.vernr='"+vernr+"' "+
                            " ORDER BY deploymentname ASC  ";

            stmt.executeQuery(selstr);
            ResultSet rs = stmt.getResultSet();
            rs.beforeFirst();
            while(rs.next()) {
                {
                    refdep.getAreas().add(rs.getInt("deploymentname"));
                }

            }
            rs.close();
            stmt.close();
            return refdep;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return refdep;
    }

    /**
     * Copies the referee rows of matchidold to matchidnew with a new category, pool and type. It
     * copies only when matchidnew has no rows yet, so a repeated call adds no duplicates, and the
     * old rows are kept. For example, three rows of the old match become three new rows under the
     * new match id, each inserted through insertRefereeMatch and given a new id by the database.
     */
    public static void transferMatches(String matchidold, String matchidnew, int catidnew, int poolnew, int typenew) {
        try {
            int exists = matchExists(matchidnew);
            if(exists == 0) {
                ArrayList<RefereeMatch> list = loadMatchesForMatch(matchidold);
                if(list.size() > 0) {
                    for(int i=0;i<list.size();i++) {
                        // Only these five fields change. Referee, position, area, scores, version
                        // and position text carry over from the old row.
                        list.get(i).setRowId(0);
                        list.get(i).setCategory(catidnew);
                        list.get(i).setMatchId(matchidnew);
                        list.get(i).setPool(poolnew);
                        list.get(i).setType(typenew);
                        insertRefereeMatch(list.get(i));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every referee_match row of the event whose number EventData holds, in no set order
     * and without joined referee data.
     */
    public static ArrayList<RefereeMatch> loadAllRefereeMatches() {
        ArrayList<RefereeMatch> list = new ArrayList<>();

        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String selstr = "SELECT * FROM referee_match " +
                    "WHERE vernr = '" + EventData.getInstance().getNumber() + "' ";

            stmt.executeQuery(selstr);
            ResultSet rs = stmt.getResultSet();
            while(rs.next()) {
                RefereeMatch refmatch = RefMatchMapper.fillRefMatch(new RefereeMatch(), rs, false);
                list.add(refmatch);
            }
            rs.close();
            stmt.close();
            return list;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }


    /*********************************************************
     *  REFEREE LIST
     *********************************************************/
    public static Vector<Vector<String>> loadRefereeList(String matchareas, boolean orderbymatches, ArrayList<Integer> areaslist){
        // Builds one table row per distinct referee and assigned area, for referees entered in the
        // current event through nennungenreferee. The rows can be sorted by match count, and they
        // can be narrowed to the areas in areaslist.
        Vector<Vector<String>> list = new Vector<>();
        String queryadd = "";
        if(!matchareas.equals("")) {
            queryadd = " and rm2.matcharea IN ("+matchareas+") ";
        }
        String queryadd2 = "";
        if(!matchareas.equals("")) {
            queryadd2 = " and rm3.matcharea IN ("+matchareas+") ";
        }
        String queryadd3 = "";
        // With orderbymatches the rows sort by match count, highest first, then by country and
        // last name; without it they sort only by country and last name.
        if(orderbymatches) {
            queryadd3 = "matches DESC, ";
        }

        try {
            Statement stmt;
            stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            // match counts are taken over all areas; the area filter is applied to the rows below
            queryadd = "";
            queryadd2 = "";
            String selstr =
                    "SELECT distinct r.id, " +
                            "(select count(*) from referee_match rm2 where rm2.refid = rm.refid and rm2.vernr = '" + EventData.getInstance().getNumber() + "' "+queryadd+") as matches,  " +
                            "r.vorname as firstname, r.nachname as lastname,  " +
                            "nat.bezeichnung as country, nat.kurz as countrycode, ver.bezeichnung as club,  " +
                            "r.geburt, r.geschlecht, r.wkfid,  " +
                            "(select count(*) from referee_match rm3  where rm3.refid = rm.refid and rm3.vernr = '" + EventData.getInstance().getNumber() +
                            "' and rm3.refposition=1 "+queryadd2+") as matchespos1,   " +
                            "rm.area as area " +
                            "FROM referee r, nennungenreferee nr, veranstaltung v , referee_matcharea rm, verein ver, nation nat " +
                            "WHERE v.vernr = '" + EventData.getInstance().getNumber() + "'  " +
                            "AND nr.vernr = v.vernr  " +
                            "AND rm.vernr = v.vernr  " +
                            "AND  r.id = nr.id  " +
                            "AND r.id = rm.refid  " +
                            "AND r.vereinnr=ver.vereinnr  " +
                            "AND ver.nation=nat.id  " +
                            "order by  "+queryadd3+" country, lastname;";

            stmt.executeQuery(selstr);
            ResultSet rs = stmt.getResultSet();
            while(rs.next()) {
                // Skips referees with no referee_match rows in the event, even when they are
                // entered and have an assigned area.
                if(rs.getInt("matches")>0) {
                    // An empty areaslist keeps every area. Otherwise only rows whose area is in
                    // the list stay; for example, areas [2] keeps a referee's area 2 row and drops
                    // the area 3 row.
                    if(areaslist.size() <= 0 || areaslist.contains(rs.getInt("area"))) {
                        Vector<String> vec = new Vector<>();
                        // Fills the columns in this order: match count, upper-cased first name,
                        // last name, country and country code, cleaned upper-cased club, wkf id,
                        // count of position 1 rows, area, and the matchareas argument unchanged.
                        // Callers that read columns by index must follow this order.
                        vec.add(rs.getString("matches"));
                        vec.add(rs.getString("firstname").toUpperCase());
                        vec.add(rs.getString("lastname").toUpperCase());
                        vec.add(rs.getString("country").toUpperCase());
                        vec.add(rs.getString("countrycode").toUpperCase());
                        vec.add(NameCleaner.cleanSpacedName(rs.getString("club")).toUpperCase());
                        vec.add(rs.getString("wkfid"));
                        vec.add(rs.getString("matchespos1"));
                        vec.add(rs.getString("area"));
                        vec.add(matchareas);

                        list.add(vec);
                    }
                }
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;

    }

    // ---- call forms used by the tree panel, access control and the QR scanner (referee registrations)

    public static void deleteEntryByCategory(String id, int catid) {
        // Passes the arguments unchanged to RefereeDao2; nothing in this class touches
        // referee_match here.
        RefereeDao2.deleteEntryByCategory(id, catid);
    }

    public static org.belrerio.set.model2.MemberRecord findById(int id) {
        // Passes the id to RefereeDao2.loadReferee and returns the MemberRecord it gives back
        // without changing it.
        return RefereeDao2.loadReferee(id);
    }
}
