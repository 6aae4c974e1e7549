/*
 * Reads, writes and lists placing rows in two tables: ergebniseinzel, keyed by nnr, and
 * ergebnisteam, keyed by mannschaft and vereinnr. Methods for one category pick the table by
 * whether CategoryInfo.getTeam() equals "t". Event-wide loaders UNION both tables into one result
 * set. Loaders that return EventResults stamp it with the EventData designation and start date,
 * pass the rows to a ResultLoader method and then call sortResults. Most methods use the event
 * number held by EventData; several take vernr as a parameter. Most public methods catch their own
 * exceptions and return an empty, false or partly filled value.
 */
package org.belrerio.set.db.category;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.model2.MatchScore;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.export.ResultLoader;

/**
 * Stateless holder of static query methods. Every method fetches its connection from
 * DatabaseManager.getConnection() on each call, and none keeps a field, so calls may come in any
 * order.
 */
public class ResultQueries {
    
    /**
     * Builds the full result list for event vernr. The query it runs depends on MainFrame's result
     * list type: 2 keeps categories listed in siegerehrung_erledigt, 1 drops them, and any other
     * value takes the unfiltered default query. Returns a new EventResults. If the query fails,
     * the list still carries the event name and date but holds none or only part of the rows.
     */
    public static EventResults loadResults(int vernr) {
        EventResults relist = new EventResults();
        Connection con = null;
        Statement stmt;
        ResultSet rs;
        String selstr = "";
        // The event name and date are set before the try block, so they are present even when the
        // database call throws.
        relist.setEvent(EventData.getInstance().getDesignation());
        relist.setDate(EventData.getInstance().getStartDate());
        try {
            con = DatabaseManager.getConnection();
            // The scrollable, updatable statement type matches the other loaders in this class.
            // The rows here are only read forward once by ResultLoader.
            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            // Default query. The first branch joins ergebniseinzel to names, verein, nation and
            // the category tables. The second branch does the same for ergebnisteam through
            // e.vereinnr. UNION pairs columns by position, so both branches must list the same
            // number of columns in the same order. The team branch therefore fills athlete-only
            // columns (geburt, sonstiges, pid, wkfid, nationalidathlete, puuid) with literal
            // values. The LEFT OUTER JOIN keeps clubs whose lvnr matches no landesverband row,
            // with lvkurz and landesverband then null.
            selstr = "SELECT k.katbez as katbez, e.erg as erg, "
                    + "r.name as name, r.geburt as geburt, s.bezeichnung as verein,"
                    + "n.bezeichnung as nation, lv.kurz AS lvkurz, n.kurz as nationkurz, "
                    + "r.sonstiges as sonstiges, k.team as team, "
                    + "lv.bezeichnung AS landesverband, kv.roundrobin as drawmode, "
                    + "k.knr as catid, r.nnr as pid, kv.drawmodesubmode as drawmodesubmode,"
                    + " k.geschlecht as geschlecht, s.nationalid as nationalid, r.wkfid as wkfid,"
                    + " r.nationalid as nationalidathlete, e.ergreal as ergreal, s.vereinnr as vereinnr, e.comment as comment, r.puuid as puuid "
                    + " FROM  ergebniseinzel e, names r, verein s "
                    + "LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, kategorie k, nation n, veranstaltungkat kv "
                    + " WHERE e.vernr  = '" + vernr + "' "
                    + "AND e.vernr = kv.vernr AND e.knr=kv.knr AND kv.knr=k.knr "
                    + "AND e.nnr = r.nnr AND r.vereinnr = s.vereinnr and s.nation=n.id  "
                    + "UNION  "
                    + "SELECT k.katbez as katbez, e.erg as erg, "
                    + "e.mannschaft as name , '2001-01-01' as geburt, s.bezeichnung as verein, n.bezeichnung as nation, "
                    + "lv.kurz AS lvkurz, n.kurz as nationkurz, '2001-01-01' as sonstiges, k.team as team, "
                    + "lv.bezeichnung AS landesverband, kv.roundrobin as drawmode, "
                    + "k.knr as catid, 0 as pid, kv.drawmodesubmode as drawmodesubmode, k.geschlecht as geschlecht, s.nationalid as nationalid, '' as wkfid, '' as nationalidathlete, e.ergreal as ergreal, s.vereinnr as vereinnr, e.comment as comment, '' as puuid    "
                    + "FROM ergebnisteam e,  kategorie k, nation n, verein s "
                    + "LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, veranstaltungkat kv  "
                    + "WHERE e.vernr =  '" + vernr + "' AND e.vernr = kv.vernr AND e.knr=kv.knr "
                    + "AND kv.knr=k.knr and e.vereinnr=s.vereinnr and s.nation=n.id "
                    + " ORDER BY katbez, erg ";
            // only categories whose award ceremony is done
            if(MainFrame.getInstance().getResultListType()==2) {
                // Same column list as the default query. Each branch also joins
                // siegerehrung_erledigt q on vernr and knr, so a category appears only if it has a
                // q row for this event. A category with several q rows yields repeated rows, which
                // the UNION then merges.
                selstr = "SELECT k.katbez as katbez, e.erg as erg, r.name as name, r.geburt as geburt, s.bezeichnung as verein,n.bezeichnung as nation, "
                    + "lv.kurz AS lvkurz, n.kurz as nationkurz, r.sonstiges as sonstiges,k.team as team, lv.bezeichnung AS landesverband, "
                    + "kv.roundrobin as drawmode, k.knr as catid, r.nnr as pid, kv.drawmodesubmode as drawmodesubmode, k.geschlecht as geschlecht, s.nationalid as nationalid, "
                    + "r.wkfid as wkfid, r.nationalid as nationalidathlete, e.ergreal as ergreal, s.vereinnr as vereinnr , e.comment as comment, r.puuid as puuid     "
                    + "FROM  ergebniseinzel e, names r, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, kategorie k, nation n, "
                    + "siegerehrung_erledigt q, veranstaltungkat kv  WHERE e.vernr = q.vernr AND q.vernr = '" + vernr + "' "
                    + "AND q.vernr = kv.vernr AND e.knr=kv.knr AND kv.knr=k.knr AND e.knr = q.knr AND e.nnr = r.nnr "
                    + "AND r.vereinnr = s.vereinnr and s.nation=n.id   "
                    + "UNION  "
                    + "SELECT k.katbez as katbez, e.erg as erg, e.mannschaft as name, '2001-01-01' as geburt,"
                    + "s.bezeichnung as verein, n.bezeichnung as nation, lv.kurz AS lvkurz, n.kurz as nationkurz, "
                    + "'2001-01-01' as sonstiges, k.team as team, lv.bezeichnung AS landesverband, "
                    + "kv.roundrobin as drawmode, k.knr as catid, 0 as pid, kv.drawmodesubmode as drawmodesubmode, k.geschlecht as geschlecht, s.nationalid as nationalid,"
                    + " '' as wkfid, '' as nationalidathlete, e.ergreal as ergreal, s.vereinnr as vereinnr , e.comment as comment, '' as puuid    "
                    + "FROM  ergebnisteam e,  kategorie k, nation n, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, siegerehrung_erledigt q, veranstaltungkat kv  "
                    + "WHERE e.vernr = q.vernr AND q.vernr = '" + vernr + "' AND q.vernr = kv.vernr AND e.knr=kv.knr AND kv.knr=k.knr "
                    + "AND e.knr = q.knr and e.vereinnr=s.vereinnr and s.nation=n.id  "
                    + "ORDER BY katbez, erg ";
            }
            // only categories whose award ceremony is still open
            if(MainFrame.getInstance().getResultListType()==1 ) {
                // Here the exclusion subquery reads siegerehrung_erledigt by
                // EventData.getInstance().getNumber(), while the outer filter uses the vernr
                // parameter. The two agree only when vernr is the current event. Because type 1 is
                // checked after type 2 and the two values cannot both hold, at most one of the two
                // overrides replaces the default query.
                selstr = "SELECT k.katbez as katbez, e.erg as erg, r.name as name, r.geburt as geburt, s.bezeichnung as verein,n.bezeichnung as nation, "
                    + "lv.kurz AS lvkurz, n.kurz as nationkurz, r.sonstiges as sonstiges, k.team as team, lv.bezeichnung AS landesverband,"
                    + " kv.roundrobin as drawmode, k.knr as catid, r.nnr as pid, kv.drawmodesubmode as drawmodesubmode, k.geschlecht as geschlecht, "
                    + "s.nationalid as nationalid, r.wkfid as wkfid, r.nationalid as nationalidathlete,"
                    + " e.ergreal as ergreal, s.vereinnr as vereinnr , e.comment as comment, r.puuid as puuid     FROM  ergebniseinzel e, names r, verein s LEFT OUTER"
                    + " JOIN landesverband lv ON s.lvnr=lv.id, kategorie k, nation n, veranstaltungkat kv "
                    + " WHERE e.vernr = '" + vernr + "' AND e.vernr = kv.vernr AND e.knr=kv.knr AND kv.knr=k.knr "
                    + "AND e.knr not in (SELECT knr from siegerehrung_erledigt where vernr='"+EventData.getInstance().getNumber()+"') "
                    + "AND e.nnr = r.nnr AND r.vereinnr = s.vereinnr and s.nation=n.id   UNION  "
                    + "SELECT k.katbez as katbez, e.erg as erg, e.mannschaft as name , '2001-01-01' as geburt,s.bezeichnung as verein, n.bezeichnung as nation, lv.kurz AS lvkurz, n.kurz as nationkurz, '2001-01-01' as sonstiges, "
                    + "k.team as team, lv.bezeichnung AS landesverband, kv.roundrobin as drawmode, k.knr as catid, 0 as pid, kv.drawmodesubmode as drawmodesubmode, k.geschlecht as geschlecht, "
                    + "s.nationalid as nationalid, '' as wkfid, '' as nationalidathlete, e.ergreal as ergreal, s.vereinnr as vereinnr, e.comment as comment, '' as puuid     FROM  ergebnisteam e,  kategorie k, "
                    + "nation n, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, veranstaltungkat kv  WHERE e.vernr =  '" + vernr + "' AND e.vernr = kv.vernr AND e.knr=kv.knr AND kv.knr=k.knr "
                    + "AND e.knr not in (SELECT knr from siegerehrung_erledigt where vernr='"+EventData.getInstance().getNumber()+"') and e.vereinnr=s.vereinnr and s.nation=n.id   ORDER BY katbez, erg ";
            }
            // Only one of the three query strings runs: the last one assigned to selstr.
            rs = stmt.executeQuery(selstr);
            // The true flag selects ResultLoader's handling for the wider column set, which
            // includes pid, wkfid and puuid. The Plain and Basic variants, whose columns lack
            // these, pass false.
            ResultLoader.loadResultsPretty(relist, rs, true);
            rs.close();
            stmt.close();
            // sortResults runs after loading even though the SQL already orders by katbez and erg.
            // The in-memory order of relist is what callers see.
            relist.sortResults();
        } catch (SQLException e) {
                e.printStackTrace();
        }
        return relist;
    }

    /**
     * Appends the results of one category knr in event vernr to an existing relist and returns
     * that same object, so it can be called once per category to build up a list. Besides the
     * default columns, the individual branch reads dan, kyu and geschlecht from names, and the
     * team branch fills these with 0, 0 and an empty string.
     */
    public static EventResults appendCategoryResults(EventResults relist, int vernr, int knr) {
        Connection con = null;
        Statement stmt;
        ResultSet rs;
        String selstr = "";
        try {
            con = DatabaseManager.getConnection();
            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            // The k.knr filter appears in both branches, so rows of other categories never enter
            // relist. The column order differs from loadResults (for example pid comes after
            // vereinnr), so ResultLoader must look these columns up by alias rather than by
            // position.
            selstr = "SELECT k.katbez as katbez, e.erg as erg, "
                    + "r.name as name, r.geburt as geburt, s.bezeichnung as verein,"
                    + "n.bezeichnung as nation, lv.kurz AS lvkurz, n.kurz as nationkurz, "
                    + "r.sonstiges as sonstiges, k.team as team, "
                    + "lv.bezeichnung AS landesverband, kv.roundrobin as drawmode, "
                    + "k.knr as catid, kv.drawmodesubmode as drawmodesubmode, s.nationalid as nationalid, s.vereinnr as vereinnr,"
                    + " r.nnr as pid, r.wkfid as wkfid, r.nationalid as nationalidathlete, r.dan as dan, r.kyu as kyu, "
                    + "r.geschlecht as geschlecht, e.ergreal as ergreal, e.comment as comment    "
                    + "FROM  ergebniseinzel e, names r, verein s "
                    + "LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, kategorie k, nation n, veranstaltungkat kv "
                    + " WHERE e.vernr  = '" + vernr + "' "
                    + "AND e.vernr = kv.vernr AND e.knr=kv.knr AND kv.knr=k.knr "
                    + "AND k.knr='"+knr+"' "
                    + "AND e.nnr = r.nnr AND r.vereinnr = s.vereinnr and s.nation=n.id  "
                    + "UNION  "
                    + "SELECT k.katbez as katbez, e.erg as erg, e.mannschaft as name , '2001-01-01' as geburt, s.bezeichnung as verein, n.bezeichnung as nation, "
                    + "lv.kurz AS lvkurz, n.kurz as nationkurz, '2001-01-01' as sonstiges, k.team as team, lv.bezeichnung AS landesverband, "
                    + "kv.roundrobin as drawmode, k.knr as catid, kv.drawmodesubmode as drawmodesubmode, s.nationalid as nationalid, s.vereinnr as vereinnr, 0 as pid,"
                    + " '' as wkfid, '' as nationalidathlete, 0 as dan, 0 as kyu, '' as geschlecht, e.ergreal as ergreal, e.comment as comment   FROM ergebnisteam e,  kategorie k, "
                    + "nation n, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, veranstaltungkat kv  "
                    + "WHERE e.vernr =  '" + vernr + "' AND e.vernr = kv.vernr AND e.knr=kv.knr AND kv.knr=k.knr "
                    + "AND k.knr='"+knr+"' "
                    + "and e.vereinnr=s.vereinnr and s.nation=n.id  "
                    + "ORDER BY katbez, erg ";
            rs = stmt.executeQuery(selstr);
            // Rows are added to the relist passed in, not to a fresh object. Calling this twice
            // for the same knr therefore adds the same rows twice unless sortResults or
            // ResultLoader removes them.
            ResultLoader.loadResultsPretty(relist, rs, true);
            rs.close();
            stmt.close();
            relist.sortResults();
        } catch (SQLException e) {
                e.printStackTrace();
        }
        return relist;
    }
    
    /**
     * Same shape as appendCategoryResults, with fewer columns: no vereinnr, wkfid,
     * nationalidathlete, dan, kyu or geschlecht. ResultLoader is told with false not to expect the
     * wider set. Returns the relist that was passed in.
     */
    public static EventResults appendCategoryResultsPlain(EventResults relist, int vernr, int knr) {
        Connection con = null;
        Statement stmt;
        ResultSet rs;
        String selstr = "";
        try {
            con = DatabaseManager.getConnection();
            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            selstr = "SELECT k.katbez as katbez, e.erg as erg, "
                    + "r.name as name, r.geburt as geburt, s.bezeichnung as verein,"
                    + "n.bezeichnung as nation, lv.kurz AS lvkurz, n.kurz as nationkurz, "
                    + "r.sonstiges as sonstiges, k.team as team, "
                    + "lv.bezeichnung AS landesverband, kv.roundrobin as drawmode, "
                    + "k.knr as catid, kv.drawmodesubmode as drawmodesubmode, s.nationalid as nationalid, r.nnr as pid, "
                    + "e.ergreal as ergreal, e.comment as comment    "
                    + "FROM  ergebniseinzel e, names r, verein s "
                    + "LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, kategorie k, nation n, veranstaltungkat kv "
                    + " WHERE e.vernr  = '" + vernr + "' "
                    + "AND e.vernr = kv.vernr AND e.knr=kv.knr AND kv.knr=k.knr "
                    + "AND k.knr='"+knr+"' "
                    + "AND e.nnr = r.nnr AND r.vereinnr = s.vereinnr and s.nation=n.id  "
                    + "UNION  "
                    + "SELECT k.katbez as katbez, e.erg as erg, e.mannschaft as name , '2001-01-01' as geburt, s.bezeichnung as verein, n.bezeichnung as nation, "
                    + "lv.kurz AS lvkurz, n.kurz as nationkurz, '2001-01-01' as sonstiges, k.team as team, lv.bezeichnung AS landesverband, "
                    + "kv.roundrobin as drawmode, k.knr as catid, kv.drawmodesubmode as drawmodesubmode, s.nationalid as nationalid, 0 as pid, e.ergreal as ergreal, e.comment as comment     "
                    + "FROM ergebnisteam e,  kategorie k, nation n, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, "
                    + "veranstaltungkat kv  "
                    + "WHERE e.vernr =  '" + vernr + "' AND e.vernr = kv.vernr AND e.knr=kv.knr AND kv.knr=k.knr "
                    + "AND k.knr='"+knr+"' "
                    + "and e.vereinnr=s.vereinnr and s.nation=n.id  "
                    + "ORDER BY katbez, erg ";
            rs = stmt.executeQuery(selstr);
            // false matches the narrower column list of this query. Passing true here would have
            // ResultLoader look for columns this SELECT does not contain.
            ResultLoader.loadResultsPretty(relist, rs, false);
            rs.close();
            stmt.close();
            relist.sortResults();
        } catch (SQLException e) {
                e.printStackTrace();
        }
        return relist;
    }

    /**
     * Selects the same columns as appendCategoryResultsPlain, but pid sits before drawmodesubmode
     * instead of after nationalid. Both branches keep that order so the UNION lines the columns
     * up. Appends to relist and returns it.
     */
    public static EventResults appendCategoryResultsBasic(EventResults relist, int vernr, int knr) {
        Connection con = null;
        Statement stmt;
        ResultSet rs;
        String selstr = "";
        try {
            con = DatabaseManager.getConnection();
            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            selstr = "SELECT k.katbez as katbez, e.erg as erg, "
                    + "r.name as name, r.geburt as geburt, s.bezeichnung as verein,"
                    + "n.bezeichnung as nation, lv.kurz AS lvkurz, n.kurz as nationkurz, "
                    + "r.sonstiges as sonstiges, k.team as team, "
                    + "lv.bezeichnung AS landesverband, kv.roundrobin as drawmode, "
                    + "k.knr as catid, r.nnr as pid, kv.drawmodesubmode as drawmodesubmode, s.nationalid as nationalid,"
                    + " e.ergreal as ergreal, e.comment as comment    "
                    + "FROM  ergebniseinzel e, names r, verein s "
                    + "LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, kategorie k, nation n, veranstaltungkat kv "
                    + " WHERE e.vernr  = '" + vernr + "' "
                    + "AND e.vernr = kv.vernr AND e.knr=kv.knr AND kv.knr=k.knr "
                    + "AND k.knr='"+knr+"' "
                    + "AND e.nnr = r.nnr AND r.vereinnr = s.vereinnr and s.nation=n.id  "
                    + "UNION  "
                    + "SELECT k.katbez as katbez, e.erg as erg, e.mannschaft as name , '2001-01-01' as geburt, s.bezeichnung as verein, n.bezeichnung as nation, "
                    + "lv.kurz AS lvkurz, n.kurz as nationkurz, '2001-01-01' as sonstiges, k.team as team, lv.bezeichnung AS landesverband, "
                    + "kv.roundrobin as drawmode, k.knr as catid, 0 as pid, kv.drawmodesubmode as drawmodesubmode, s.nationalid as nationalid, e.ergreal as ergreal , e.comment as comment    "
                    + "FROM ergebnisteam e,  kategorie k, nation n, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, "
                    + "veranstaltungkat kv  "
                    + "WHERE e.vernr =  '" + vernr + "' AND e.vernr = kv.vernr AND e.knr=kv.knr AND kv.knr=k.knr "
                    + "AND k.knr='"+knr+"' "
                    + "and e.vereinnr=s.vereinnr and s.nation=n.id  "
                    + "ORDER BY katbez, erg ";
            rs = stmt.executeQuery(selstr);
            ResultLoader.loadResultsPretty(relist, rs, false);
            rs.close();
            stmt.close();
            relist.sortResults();
        } catch (SQLException e) {
                e.printStackTrace();
        }
        return relist;
    }
    
    /**
     * Builds the event-wide list with one row per team member rather than one row per team. The
     * team branch joins ergebnisteam to nennungenteam on mannschaft and knr, then through team to
     * names. Each member's row carries their own name, birth date and club from names. Neither
     * branch selects catid, pid or any other id columns.
     */
    public static EventResults loadResultsWithTeamMembers(int vernr) {
        EventResults relist = new EventResults();
        Connection con = null;
        Statement stmt;
        ResultSet rs;
        String selstr = "";
        relist.setEvent(EventData.getInstance().getDesignation());
        relist.setDate(EventData.getInstance().getStartDate());
        try {
            con = DatabaseManager.getConnection();
            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            // The team branch takes s from r.vereinnr, the member's club, not from e.vereinnr. A
            // member whose club differs from the team's entry club is therefore shown with their
            // own club. nenn.vernr is filtered as well as e.vernr, so registrations of other
            // events with the same team name are not joined.
            selstr = " SELECT k.katbez as katbez, e.erg as erg, "
                    + "r.name as name, r.geburt as geburt, s.bezeichnung as verein,"
                    + "n.bezeichnung as nation, lv.kurz AS lvkurz, n.kurz as nationkurz, r.sonstiges as sonstiges, "
                    + "k.team as team, lv.bezeichnung AS landesverband, kv.roundrobin as drawmode, "
                    + "kv.drawmodesubmode as drawmodesubmode, "
                    + "s.nationalid as nationalid, e.ergreal as ergreal, e.comment as comment   "
                    + "FROM  ergebniseinzel e, names r, verein s "
                    + "LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, kategorie k, nation n, veranstaltungkat kv "
                    + " WHERE e.vernr  = '" + vernr + "' "
                    + "AND e.vernr = kv.vernr AND e.knr=kv.knr AND kv.knr=k.knr "
                    + "AND e.nnr = r.nnr AND r.vereinnr = s.vereinnr and s.nation=n.id  "
                    + "UNION  "
                    + "SELECT k.katbez as katbez, e.erg as erg, "
                    + "r.name as name , "
                    + "r.geburt as geburt, s.bezeichnung as verein, n.bezeichnung as nation, "
                    + "lv.kurz AS lvkurz, n.kurz as nationkurz, r.sonstiges as sonstiges, "
                    + "k.team as team, lv.bezeichnung AS landesverband, "
                    + "kv.roundrobin as drawmode, kv.drawmodesubmode as drawmodesubmode, "
                    + "s.nationalid as nationalid, e.ergreal as ergreal, e.comment as comment     "
                    + "FROM ergebnisteam e,  kategorie k, nation n, verein s "
                    + "LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, veranstaltungkat kv, "
                    + "names r, team t, nennungenteam nenn  "
                    + "WHERE e.vernr =  '" + vernr + "' AND e.mannschaft=nenn.mannschaft AND nenn.vernr='"+vernr+"' AND e.knr=nenn.knr "
                    + "AND nenn.teamid=t.teamid AND t.nnr=r.nnr AND r.vereinnr = s.vereinnr "
                    + "AND s.nation=n.id AND e.vernr = kv.vernr AND e.knr=kv.knr AND kv.knr=k.knr  "
                    + " ORDER BY katbez, erg ";
            rs = stmt.executeQuery(selstr);
            ResultLoader.loadResultsPretty(relist, rs, true);
            rs.close();
            stmt.close();
            relist.sortResults();
        } catch (SQLException e) {
                e.printStackTrace();
        }
        return relist;
    }
    
    /**
     * Same query as loadResultsWithTeamMembers. The caller's customquery text is appended to the
     * WHERE clause of both branches, so it has to start with a connective such as AND. It may use
     * only the aliases e, r, s, n, k, kv and lv, which both branches define. An empty string gives
     * exactly the unfiltered member list.
     */
    public static EventResults loadResultsCustom(int vernr,String customquery) {
        EventResults relist = new EventResults();
        Connection con = null;
        Statement stmt;
        ResultSet rs;
        String selstr = "";
        relist.setEvent(EventData.getInstance().getDesignation());
        relist.setDate(EventData.getInstance().getStartDate());
        try {
            con = DatabaseManager.getConnection();
            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            selstr = " SELECT k.katbez as katbez, e.erg as erg, "
                    + "r.name as name, r.geburt as geburt, s.bezeichnung as verein,"
                    + "n.bezeichnung as nation, lv.kurz AS lvkurz, n.kurz as nationkurz, r.sonstiges as sonstiges, "
                    + "k.team as team, lv.bezeichnung AS landesverband, kv.roundrobin as drawmode, "
                    + "kv.drawmodesubmode as drawmodesubmode, "
                    + "s.nationalid as nationalid, e.ergreal as ergreal, e.comment as comment   "
                    + "FROM  ergebniseinzel e, names r, verein s "
                    + "LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, kategorie k, nation n, veranstaltungkat kv "
                    + " WHERE e.vernr  = '" + vernr + "' "
                    + "AND e.vernr = kv.vernr AND e.knr=kv.knr AND kv.knr=k.knr "
                    + "AND e.nnr = r.nnr AND r.vereinnr = s.vereinnr and s.nation=n.id "
                    + customquery
                    + "  UNION  "
                    + "SELECT k.katbez as katbez, e.erg as erg, "
                    + "r.name as name , "
                    + "r.geburt as geburt, s.bezeichnung as verein, n.bezeichnung as nation, "
                    + "lv.kurz AS lvkurz, n.kurz as nationkurz, r.sonstiges as sonstiges, "
                    + "k.team as team, lv.bezeichnung AS landesverband, "
                    + "kv.roundrobin as drawmode, kv.drawmodesubmode as drawmodesubmode, "
                    + "s.nationalid as nationalid, e.ergreal as ergreal, e.comment as comment     "
                    + "FROM ergebnisteam e,  kategorie k, nation n, verein s "
                    + "LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, veranstaltungkat kv, "
                    + "names r, team t, nennungenteam nenn  "
                    + "WHERE e.vernr =  '" + vernr + "' AND e.mannschaft=nenn.mannschaft AND nenn.vernr='"+vernr+"' AND e.knr=nenn.knr "
                    + "AND nenn.teamid=t.teamid AND t.nnr=r.nnr AND r.vereinnr = s.vereinnr "
                    + "AND s.nation=n.id AND e.vernr = kv.vernr AND e.knr=kv.knr AND kv.knr=k.knr "
                    + customquery
                    + "  ORDER BY katbez, erg ";
            // A customquery that breaks the SQL ends up in the catch block. The caller then gets
            // only the event name and date with no rows.
            rs = stmt.executeQuery(selstr);
            ResultLoader.loadResultsPretty(relist, rs, true);
            rs.close();
            stmt.close();
            relist.sortResults();
        } catch (SQLException e) {
                e.printStackTrace();
        }
        return relist;
    }
    
    /**
     * Short list without landesverband data. Both branches use plain inner joins and list exactly
     * ten columns in the same order. The rows go to ResultLoader.loadResults rather than
     * loadResultsPretty, so only these ten aliases are available to it.
     */
    public static EventResults loadResultsSummary(int vernr) {
        EventResults relist = new EventResults();
        Connection con = null;
        Statement stmt;
        ResultSet rs;
        relist.setEvent(EventData.getInstance().getDesignation());
        relist.setDate(EventData.getInstance().getStartDate());
        try {
            con = DatabaseManager.getConnection();
            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String selstr = "SELECT k.katbez as katbez, e.erg as erg, "
                    + "r.name as name, s.bezeichnung as verein,"
                    + "n.bezeichnung as nation, n.kurz as nationkurz, e.ergreal as ergreal, e.comment as comment, "
                    + "kv.roundrobin as drawmode, kv.drawmodesubmode as drawmodesubmode  "
                    + " FROM  ergebniseinzel e, names r, verein s, kategorie k, nation n, veranstaltungkat kv "
                    + " WHERE e.vernr  = '" + vernr + "' AND e.vernr = kv.vernr AND e.knr=kv.knr AND kv.knr=k.knr "
                    + "AND e.nnr = r.nnr AND r.vereinnr = s.vereinnr and s.nation=n.id  "
                    + "UNION  "
                    + "SELECT k.katbez as katbez, e.erg as erg, e.mannschaft as name ,"
                    + "s.bezeichnung as verein, n.bezeichnung as nation, n.kurz as nationkurz,"
                    + " e.ergreal as ergreal, e.comment as comment, kv.roundrobin as drawmode, kv.drawmodesubmode as drawmodesubmode  "
                    + " FROM ergebnisteam e,  kategorie k, nation n, verein s, veranstaltungkat kv  "
                    + "WHERE e.vernr =  '" + vernr + "'  AND e.vernr = kv.vernr AND e.knr=kv.knr AND kv.knr=k.knr "
                    + "and e.vereinnr=s.vereinnr and s.nation=n.id  "
                    + "ORDER BY katbez, erg ";
            rs = stmt.executeQuery(selstr);
            ResultLoader.loadResults(relist, rs);
            rs.close();
            stmt.close();
            relist.sortResults();
        } catch (SQLException e) {
                e.printStackTrace();
        }
        return relist;
    }
    
    /**
     * Keeps only results of club vereinnr. Individual rows are matched through the athlete's
     * r.vereinnr and team rows through the team's e.vereinnr. For example, with vereinnr 12, an
     * athlete of club 12 and a team entered by club 12 are both listed, while a team from another
     * club that contains that athlete is not.
     */
    public static EventResults loadResultsByClub(int vernr,int vereinnr) {
        EventResults relist = new EventResults();
        Connection con = null;
        Statement stmt;
        ResultSet rs;
        String selstr = "";
        relist.setEvent(EventData.getInstance().getDesignation());
        relist.setDate(EventData.getInstance().getStartDate());
        try {
            con = DatabaseManager.getConnection();
            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            selstr = "SELECT k.katbez as katbez, e.erg as erg, "
                    + "r.name as name, r.geburt as geburt, s.bezeichnung as verein,n.bezeichnung as nation, "
                    + "lv.kurz AS lvkurz, n.kurz as nationkurz, r.sonstiges as sonstiges, k.team as team, lv.bezeichnung AS landesverband, "
                    + "kv.roundrobin as drawmode, kv.drawmodesubmode as drawmodesubmode, s.nationalid as nationalid, e.ergreal as ergreal, e.comment as comment   "
                    + " FROM  ergebniseinzel e, names r, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, kategorie k, nation n, veranstaltungkat kv "
                    + " WHERE e.vernr =  '" + vernr + "' AND e.vernr = kv.vernr AND e.knr=kv.knr AND kv.knr=k.knr "
                    + "AND e.nnr = r.nnr AND r.vereinnr = s.vereinnr AND r.vereinnr='"+vereinnr+"' and s.nation=n.id  "
                    + "UNION  "
                    + "SELECT k.katbez as katbez, e.erg as erg, e.mannschaft as name ,'2001-01-01' as geburt,"
                    + "s.bezeichnung as verein, n.bezeichnung as nation, lv.kurz AS lvkurz, n.kurz as nationkurz, "
                    + "'2001-01-01' as sonstiges, k.team as team, lv.bezeichnung AS landesverband, "
                    + "kv.roundrobin as drawmode, kv.drawmodesubmode as drawmodesubmode, s.nationalid as nationalid, e.ergreal as ergreal, e.comment as comment   "
                    + " FROM  ergebnisteam e,  kategorie k, nation n, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, veranstaltungkat kv "
                    + " WHERE e.vernr =  '" + vernr + "' AND e.vernr = kv.vernr AND e.knr=kv.knr AND kv.knr=k.knr "
                    + "and e.vereinnr=s.vereinnr AND e.vereinnr='"+vereinnr+"' and s.nation=n.id  ORDER BY katbez, erg ";
            rs = stmt.executeQuery(selstr);
            ResultLoader.loadResultsPretty(relist, rs, true);
            rs.close();
            stmt.close();
            relist.sortResults();
        } catch (SQLException e) {
                e.printStackTrace();
        }
        return relist;
    }    
    
    /**
     * Tells whether category knr of event vernr has at least one result row in either table.
     * hasresults starts as true but is always overwritten: true if the query returns a row, false
     * if it returns none or throws SQLException.
     */
    public static boolean hasResults(int vernr, int knr) {
        Connection con = null;
        Statement stmt;
        ResultSet rs;
        boolean hasresults = true;
        try {
            con = DatabaseManager.getConnection();
            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            // LIMIT 1 follows the second branch, so it may apply to the whole UNION or only to
            // that branch depending on how the database parses it. Either way, one row is enough
            // for the rs.next() test. The join to kategorie also requires the category to exist
            // there.
            String selstr = " SELECT e.erg as erg  FROM  ergebniseinzel e, kategorie k  WHERE e.vernr = '" + vernr + "'"
                    + " AND e.knr = k.knr AND e.knr='"+knr+"' "
                    + "UNION  SELECT e.erg as erg  FROM  ergebnisteam e,  kategorie k "
                    + " WHERE e.vernr = '" + vernr + "' AND e.knr = k.knr AND e.knr='"+knr+"' LIMIT 1";
            rs = stmt.executeQuery(selstr);
            // beforeFirst on a fresh result set puts the cursor where it already is. next() then
            // reports whether any row exists.
            rs.beforeFirst();
            if (rs.next()) {
            hasresults = true;} else {hasresults = false;}
            rs.close();
            stmt.close();
        } catch (SQLException e) {
                e.printStackTrace();
                hasresults = false;
        }
        return hasresults;
    }
    
    /**
     * Loads the upper places of a single category, from ergebnisteam if cat.getTeam() equals "t"
     * and from ergebniseinzel otherwise. Only rows with erg below 9 are read, so places 1 to 8 are
     * kept and place 9 and above are dropped. The smaller column set goes through
     * ResultLoader.loadResultsBasic.
     */
    public static EventResults loadCategoryResults(int vernr, CategoryInfo cat) {
        EventResults relist = new EventResults();
        Connection con = null;
        Statement stmt;
        ResultSet rs;
        relist.setEvent(EventData.getInstance().getDesignation());
        relist.setDate(EventData.getInstance().getStartDate());
        try {
            con = DatabaseManager.getConnection();
            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String selstr = "";
            // A getTeam() of null would throw NullPointerException here. Only SQLException is
            // caught, so that exception would reach the caller.
            if (!cat.getTeam().equals("t")) {
                selstr = "SELECT k.katbez as katbez, e.erg as erg, "
                     + "r.name as name, s.bezeichnung as verein,n.bezeichnung as nation, n.kurz as nationkurz, "
                     + "lv.kurz AS lvkurz, lv.bezeichnung AS landesverband, e.ergreal as ergreal, e.comment as comment, "
                     +"kv.roundrobin as drawmode, kv.drawmodesubmode as drawmodesubmode    "
                     + "FROM ergebniseinzel e, names r, verein s "
                     + "LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, kategorie k, nation n, "
                     +"veranstaltungkat kv  WHERE e.vernr = '" + vernr + "' AND e.vernr = kv.vernr AND e.knr=kv.knr "
                     +"AND kv.knr=k.knr AND e.knr='" + cat.getCategoryNumber() + "' AND e.erg < 9 "
                     +"AND e.nnr = r.nnr AND r.vereinnr = s.vereinnr and s.nation=n.id   ORDER BY katbez, erg ";
            } else {
                // The team branch takes the club from e.vereinnr and reads the team name from
                // e.mannschaft under the alias name. The same alias keeps the column names equal
                // to the individual query, so loadResultsBasic reads both the same way.
                selstr = " SELECT k.katbez as katbez, e.erg as erg, e.mannschaft as name ,s.bezeichnung as verein, "
                     + "n.bezeichnung as nation, n.kurz as nationkurz, lv.kurz AS lvkurz, lv.bezeichnung AS landesverband, "
                     + "e.ergreal as ergreal, e.comment as comment, kv.roundrobin as drawmode, kv.drawmodesubmode as drawmodesubmode    "
                     + "FROM  ergebnisteam e,  kategorie k, nation n, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id , "
                     + "veranstaltungkat kv "
                     + "WHERE e.vernr = '" + vernr + "' AND e.vernr = kv.vernr AND e.knr=kv.knr AND kv.knr=k.knr "
                     + "AND e.knr='" + cat.getCategoryNumber() + "' AND e.erg < 9 and e.vereinnr=s.vereinnr and s.nation=n.id "
                     + " ORDER BY katbez, erg ";
            }
            rs = stmt.executeQuery(selstr);
            ResultLoader.loadResultsBasic(relist, rs);
            rs.close();
            stmt.close();
            relist.sortResults();
        } catch (SQLException e) {
                e.printStackTrace();
        }
        return relist;
    }

    /**
     * Reports whether the current event has any result row. ergebnisteam is checked only when
     * ergebniseinzel has no row, so at most two count queries run. Any exception, including one
     * from DatabaseManager.countRows, leaves saved false.
     */
    public static boolean hasSavedResults() {
        boolean saved = false;
        try {
            String selstr1 = "SELECT erg FROM ergebniseinzel  where vernr='" + EventData.getInstance().getNumber() + "' LIMIT 1 ";
            String selstr2 = "SELECT erg FROM ergebnisteam where vernr='" + EventData.getInstance().getNumber() + "' LIMIT 1 ";
            if (DatabaseManager.countRows(selstr1) > 0) {
                saved = true;
            } else if (DatabaseManager.countRows(selstr2) > 0) {
                saved = true;
            }
        } catch (Exception e) {
        }
        return saved;
    }
    
    /**
     * Checks one category of event vernr, using only the table that matches the category's team
     * flag. For example, an individual category with rows only in ergebnisteam reports false.
     */
    public static boolean isCategorySaved(CategoryInfo cat, int vernr) {
        boolean saved = false;
        try {
            String selstr = "";
            if (cat.getTeam().equals("t")) {
                selstr = "SELECT erg FROM ergebnisteam where vernr='" + vernr + "' AND knr='" + cat.getCategoryNumber() + "' LIMIT 1 ";
            } else {
                selstr = "SELECT erg FROM ergebniseinzel  where vernr='" + vernr + "' AND knr='" + cat.getCategoryNumber() + "' LIMIT 1 ";
            }
            if (DatabaseManager.countRows(selstr) > 0) {
                saved = true;
            }
        } catch (Exception e) {
        }
        return saved;
    }
    
    /**
     * Checks whether a given entrant already has a row in cat for the current event. In individual
     * categories the string is compared with nnr; in team categories the same parameter is
     * compared with mannschaft, so callers pass the team name there. The value is bound as a
     * parameter; the event and category numbers are written into the SQL text.
     */
    public static boolean isAthleteSaved(CategoryInfo cat,String nnr) {
        boolean saved = false;
        try {
            String selstr = "";
            if (cat.getTeam().equals("t")) {
                selstr = "SELECT erg FROM ergebnisteam where vernr='" + EventData.getInstance().getNumber() + "' AND knr='" + cat.getCategoryNumber() + "' AND mannschaft=? LIMIT 1 ";
            } else {
                selstr = "SELECT erg FROM ergebniseinzel  where vernr='" + EventData.getInstance().getNumber() + "' AND knr='" + cat.getCategoryNumber() + "' AND nnr=? LIMIT 1 ";
            }
            // The inner try/finally closes the statement even if executeQuery or next throws. The
            // outer catch then drops the exception and leaves saved false.
            PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr);
            try {
                stmt.setString(1, nnr);
                ResultSet rs = stmt.executeQuery();
                if (rs.next()) {
                    saved = true;
                }
                rs.close();
            } finally {
                stmt.close();
            }
        } catch (Exception e) {
        }
        return saved;
    }

    /**
     * Checks whether place is already taken in cat for the current event. The query compares erg
     * only, so a row whose ergreal equals place but whose erg differs does not count.
     */
    public static boolean isPlaceSaved(CategoryInfo cat, int place) {
        boolean saved = false;
        try {
            String selstr = "";
            if (cat.getTeam().equals("t")) {
                selstr = "SELECT erg FROM ergebnisteam where vernr='" +EventData.getInstance().getNumber() + "' AND knr='" + cat.getCategoryNumber() + "' AND erg='"+place+"' LIMIT 1 ";
            } else {
                selstr = "SELECT erg FROM ergebniseinzel  where vernr='" +EventData.getInstance().getNumber() + "' AND knr='" + cat.getCategoryNumber() + "' AND erg='"+place+"' LIMIT 1";
            }
            if (DatabaseManager.countRows(selstr) > 0) {
                saved = true;
            }
        } catch (Exception e) {
        }
        return saved;
    }
    
    /**
     * Deletes the row of one entrant from cat in the current event. The name is matched against
     * nnr for individual categories and against mannschaft for team categories. The two if tests
     * are exact opposites, so exactly one delete runs for a given getTeam() value. If nothing
     * matches, nothing is deleted and no error is raised.
     */
    public static void deleteAthleteResult(CategoryInfo cat,String name) {
        try {
            if (!cat.getTeam().equals("t")) {
                // executePrepared binds name to the single ? placeholder. Every row of this
                // entrant in this category and event is removed, including duplicates.
                executePrepared("DELETE FROM ergebniseinzel WHERE knr = '" + cat.getCategoryNumber() + "' AND vernr = '" +EventData.getInstance().getNumber() + "' AND nnr=? ", name);
            }
            if (cat.getTeam().equals("t")) {
                executePrepared("DELETE FROM ergebnisteam WHERE knr = '" + cat.getCategoryNumber() + "' AND vernr = '" +EventData.getInstance().getNumber() + "' AND mannschaft=? ", name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Deletes every row of cat in the current event whose erg equals place. If two entrants share
     * that place, both rows go. Rows whose erg differs stay even if their ergreal equals place.
     */
    public static void deletePlaceResult(CategoryInfo cat,int place) {
        try {
            boolean cont = false;
            if (!cat.getTeam().equals("t")) {
                // The boolean handed to DatabaseManager.executeUpdate starts as false here, while
                // deleteCategoryResults starts it as true. Its returned value is stored back in
                // cont.
                cont = DatabaseManager.executeUpdate(cont, "DELETE FROM ergebniseinzel WHERE knr = '" + cat.getCategoryNumber() + "' AND vernr = '" +EventData.getInstance().getNumber() + "' AND erg='"+place+"' ");
            }
            if (cat.getTeam().equals("t")) {
                cont = DatabaseManager.executeUpdate(cont, "DELETE FROM ergebnisteam WHERE knr = '" + cat.getCategoryNumber() + "' AND vernr = '" +EventData.getInstance().getNumber() + "' AND erg='"+place+"' ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Inserts a placing for ath in cat under the current event, with an empty comment. Individual
     * categories store ath.getRegistrationNumber() as nnr. Team categories store
     * ath.getClubNumber() as vereinnr and ath.getName() as mannschaft. For example, place 3 with
     * placereal 5 writes erg 3 and ergreal 5. Nothing here checks for an existing row, so calling
     * it twice for the same entrant inserts two rows.
     */
    public static void insertResult(CategoryInfo cat,Athlete ath,int place,int placereal) {
        try {
            if (!cat.getTeam().equals("t")) {
                executePrepared("INSERT INTO ergebniseinzel (vernr, knr,nnr,erg,ergreal,comment) "
                        + "VALUES ('"+EventData.getInstance().getNumber()+"','"+cat.getCategoryNumber()+"',"
                        + "?,'"+place+"','"+placereal+"','')", String.valueOf(ath.getRegistrationNumber()));
            }
            if (cat.getTeam().equals("t")) {
                // The two values are bound in placeholder order: club number first, for vereinnr,
                // then name, for mannschaft. Swapping them would store the team name in vereinnr.
                executePrepared("INSERT INTO ergebnisteam (vernr, knr,vereinnr, mannschaft,erg,ergreal,comment) "
                        + "VALUES ('"+EventData.getInstance().getNumber()+"','"+cat.getCategoryNumber()+"',"
                        + "?,?,'"+place+"','"+placereal+"','')", String.valueOf(ath.getClubNumber()), ath.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Same as insertResult, except that the comment column is bound from the caller's text instead
     * of left empty. A null comment is passed to setString as is.
     */
    public static void insertResultWithComment(CategoryInfo cat,Athlete ath,int place, int placereal,String comment) {
        try {
            if (!cat.getTeam().equals("t")) {
                executePrepared("INSERT INTO ergebniseinzel (vernr, knr,nnr,erg,ergreal,comment) VALUES ('"+EventData.getInstance().getNumber()+"','"+cat.getCategoryNumber()+"',?,'"+place+"','"+placereal+"',?)", String.valueOf(ath.getRegistrationNumber()), comment);
            }
            if (cat.getTeam().equals("t")) {
                // Three placeholders, bound in order: club number, team name, comment.
                executePrepared("INSERT INTO ergebnisteam (vernr, knr,vereinnr, mannschaft,erg,ergreal,comment) VALUES ('"+EventData.getInstance().getNumber()+"','"+cat.getCategoryNumber()+"',?,?,'"+place+"','"+placereal+"',?)", String.valueOf(ath.getClubNumber()), ath.getName(), comment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares sql on the shared connection and binds each value as a string to placeholders 1 to
     * n, in the order given. The number of values must equal the number of ? marks, or the driver
     * raises SQLException. The finally block closes the statement whether or not the update
     * succeeds. Exceptions are not caught here; they reach the calling method, which prints them.
     */
    private static void executePrepared(String sql, String... values) throws SQLException {
        PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(sql);
        try {
            for (int i = 0; i < values.length; i++) {
                stmt.setString(i + 1, values[i]);
            }
            stmt.executeUpdate();
        } finally {
            stmt.close();
        }
    }
    
    /**
     * Removes every result of the current event from both tables, ergebniseinzel first. The cont
     * value returned by the first executeUpdate is passed into the second call.
     */
    public static void deleteAllResults() {
        try {
            boolean cont = false;
            cont = DatabaseManager.executeUpdate(cont, "DELETE FROM ergebniseinzel WHERE  vernr = '" +EventData.getInstance().getNumber() + "'");
            cont = DatabaseManager.executeUpdate(cont, "DELETE FROM ergebnisteam WHERE  vernr = '" +EventData.getInstance().getNumber() + "'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Removes all rows of one category of the current event, from the table picked by the team
     * flag. Rows of the same knr in the other table stay.
     */
    public static void deleteCategoryResults(CategoryInfo cat) {
        
        boolean cont = true;
        try {
            if (cat.getTeam().equals("t")) {
                cont = DatabaseManager.executeUpdate(cont, "DELETE FROM ergebnisteam WHERE vernr = '" + EventData.getInstance().getNumber() + "' AND knr = '" + cat.getCategoryNumber() + "'");
            } else {
                cont = DatabaseManager.executeUpdate(cont, "DELETE FROM ergebniseinzel WHERE vernr = '" +EventData.getInstance().getNumber() + "' AND knr = '" + cat.getCategoryNumber() + "'");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Appends one two-element vector, [katbez, knr], to data for each category with results in the
     * current event. data is not cleared first. Because UNION ALL keeps duplicates, a category
     * with rows in both tables is appended twice. The ORDER BY after the last branch sorts the
     * combined rows by category name.
     */
    public static void loadCategoryList(Vector<Vector<String>> data) {
        Connection con = null;
        Statement stmt;
        ResultSet rs;
        try {
            con = DatabaseManager.getConnection();
            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String selstr = "SELECT DISTINCT k.katbez as kat, k.knr as katid FROM kategorie k, ergebniseinzel a WHERE a.vernr = '" +EventData.getInstance().getNumber() + "' AND a.knr = k.knr "
                    + " UNION ALL "
                    + "SELECT DISTINCT k.katbez as kat,k.knr as katid  FROM kategorie k, ergebnisteam a "
                    + "WHERE a.vernr = '" +EventData.getInstance().getNumber() + "' AND a.knr = k.knr "
                    + "ORDER BY kat";
            rs = stmt.executeQuery(selstr);
            rs.beforeFirst();
            while (rs.next()) {
                // Columns 1 and 2 are katbez and knr, both read as strings.
                Vector<String> subvec = new Vector<String>();
                subvec.add(rs.getString(1));
                subvec.add(rs.getString(2));
                data.add(subvec);
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
                e.printStackTrace();
        }
    }
    
    /**
     * Lists every member of every team that has a result in the current event. The result row is
     * tied to its registration by mannschaft and knr, and the registration to a team row through
     * teamid. Only 11 of the 14 selected columns are copied. erg, team and ergreal (columns 2, 7
     * and 14) are left out even though erg drives the sort.
     */
    public static Vector<Vector<String>> loadTeamMembers() {
        Vector<Vector<String>> teammembers = new Vector<Vector<String>>();
        Connection con = null;
        Statement stmt;
        ResultSet rs;
        try {
            con = DatabaseManager.getConnection();
            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String selstr =
              "SELECT k.katbez as katbez, e.erg as erg, e.mannschaft as teamname, r.name as name, r.geburt as geburt, r.sonstiges as sonstiges, k.team as team, t.teamid as teamid, t.measurement as measurement, "
                    + " r.kyu as kyu, r.dan as dan, r.nationalid as nationalid, r.wkfid as wkfid, e.ergreal as ergreal  "
                    + "FROM  ergebnisteam e, nennungenteam nen, names r,  kategorie k, team t  WHERE e.vernr  = '" +EventData.getInstance().getNumber() + "' "
                    + "AND e.knr = k.knr AND nen.vernr  = '" +EventData.getInstance().getNumber() + "' "
                    + "AND nen.knr = k.knr AND "
                    + " e.mannschaft = nen.mannschaft AND nen.teamid = t.teamid AND t.nnr = r.nnr  "
                    + "ORDER BY katbez, erg ";
            rs = stmt.executeQuery(selstr);
            rs.beforeFirst();
            while(rs.next()) {
                Vector<String> subvec = new Vector<String>();
                // Each inner vector holds, by index: 0 katbez, 1 team name, 2 name, 3 geburt, 4
                // sonstiges, 5 teamid, 6 measurement, 7 kyu, 8 dan, 9 nationalid, 10 wkfid.
                // Callers read these by position, so adding a column to the SELECT needs matching
                // index changes here.
                subvec.add(rs.getString(1));
                subvec.add(rs.getString(3));
                subvec.add(rs.getString(4));
                subvec.add(rs.getString(5));
                subvec.add(rs.getString(6));
                subvec.add(rs.getString(8));
                subvec.add(rs.getString(9));
                subvec.add(rs.getString(10));
                subvec.add(rs.getString(11));
                subvec.add(rs.getString(12));
                subvec.add(rs.getString(13));
                teammembers.add(subvec);
            }
            rs.close();
            stmt.close();
            
        } catch (SQLException e) {
                e.printStackTrace();
        }
        return teammembers;
    } 
    
    /**
     * Lists every registered team member of the current event from nennungenteam, whether or not a
     * result exists. erg is the empty literal, so ORDER BY katbez, erg effectively sorts by
     * category name only. Each inner vector has 12 entries.
     */
    public static Vector<Vector<String>> loadTeamRoster() {
        Vector<Vector<String>> teammembers = new Vector<Vector<String>>();
        Connection con = null;
        Statement stmt;
        ResultSet rs;
        try {
            con = DatabaseManager.getConnection();
            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String selstr =
              "SELECT k.katbez as katbez, '' as erg, nen.mannschaft as teamname, r.name as name, r.geburt as geburt, r.sonstiges as sonstiges, k.team as team, t.teamid as teamid, t.measurement as measurement, "
                    + " r.kyu as kyu, r.dan as dan, r.nationalid as nationalid, r.vereinnr as vereinnr, r.wkfid as wkfid  "
                    + "FROM  nennungenteam nen, names r,  kategorie k, team t  WHERE nen.vernr  = '" +EventData.getInstance().getNumber() + "' "
                    + "AND nen.knr = k.knr AND "
                    + "nen.teamid = t.teamid AND t.nnr = r.nnr  "
                    + "ORDER BY katbez, erg ";
            rs = stmt.executeQuery(selstr);
            rs.beforeFirst();
            while(rs.next()) {
                Vector<String> subvec = new Vector<String>();
                // Index order: 0 katbez, 1 team name, 2 name, 3 geburt, 4 sonstiges, 5 teamid, 6
                // measurement, 7 kyu, 8 dan, 9 nationalid, 10 vereinnr, 11 wkfid. Index 10 holds
                // vereinnr here but wkfid in loadTeamMembers, so the two lists cannot share
                // index-based reading code.
                subvec.add(rs.getString(1));
                subvec.add(rs.getString(3));
                subvec.add(rs.getString(4));
                subvec.add(rs.getString(5));
                subvec.add(rs.getString(6));
                subvec.add(rs.getString(8));
                subvec.add(rs.getString(9));
                subvec.add(rs.getString(10));
                subvec.add(rs.getString(11));
                subvec.add(rs.getString(12));
                subvec.add(rs.getString(13));
                subvec.add(rs.getString(14));
                teammembers.add(subvec);
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
                e.printStackTrace();
        }
        return teammembers;
    }
    
    /**
     * Collects team names and their club names for cat from auslosungteam, punktelisteteam and
     * nennungenteam. UNION merges pairs that occur in several tables, so each (team, club) pair
     * appears once. The rs argument and the query go to DatabaseManager.queryResultSet, whose
     * ResultSet is returned to the caller.
     */
    public static ResultSet queryTeamNames(ResultSet rs, CategoryInfo cat) {
        return DatabaseManager.queryResultSet(rs, " SELECT  a.mannschaft as team, s.bezeichnung as verein FROM auslosungteam a, verein s "
                + " WHERE a.vernr = '"+EventData.getInstance().getNumber()+"' AND a.knr = '"+cat.getCategoryNumber()+"' AND a.vereinnr = s.vereinnr  "
                + "UNION  SELECT  a.mannschaft as team, s.bezeichnung as verein FROM punktelisteteam a, verein s "
                + " WHERE a.vernr = '"+EventData.getInstance().getNumber()+"' AND a.knr = '"+cat.getCategoryNumber()+"' AND a.vereinnr = s.vereinnr  "
                + "UNION  SELECT  a.mannschaft as team, s.bezeichnung as verein FROM nennungenteam a, verein s "
                + " WHERE a.vernr = '"+EventData.getInstance().getNumber()+"' AND a.knr = '"+cat.getCategoryNumber()+"' AND a.vereinnr = s.vereinnr  "
                + "ORDER BY team ");
    }
    
    /**
     * Collects athlete names and clubs for cat from auslosungeinzel, punktelisteeinzel and
     * nennungeneinzel, ordered by name. The third table is filtered on katnr instead of knr,
     * matching that table's column name. Two different athletes with the same name and club
     * collapse into one row under UNION.
     */
    public static ResultSet queryAthleteNames(ResultSet rs, CategoryInfo cat) {
        return DatabaseManager.queryResultSet(rs, " SELECT r.name as name, s.bezeichnung as verein FROM names r, verein s, auslosungeinzel a "
                + " WHERE a.vernr = '"+EventData.getInstance().getNumber()+"' AND a.knr = '"+cat.getCategoryNumber()+"' AND a.nnr = r.nnr  AND r.vereinnr = s.vereinnr  "
                + "UNION  SELECT r.name as name, s.bezeichnung as verein FROM names r, verein s, punktelisteeinzel a "
                + " WHERE a.vernr = '"+EventData.getInstance().getNumber()+"' AND a.knr = '"+cat.getCategoryNumber()+"' AND a.nnr = r.nnr  AND r.vereinnr = s.vereinnr  "
                + "UNION  SELECT r.name as name, s.bezeichnung as verein FROM names r, verein s, nennungeneinzel a "
                + " WHERE a.vernr = '"+EventData.getInstance().getNumber()+"' AND a.katnr = '"+cat.getCategoryNumber()+"' AND a.nnr = r.nnr  "
                + "AND r.vereinnr = s.vereinnr  "
                + "ORDER BY name ");
    }
    
    /**
     * Lists the club names that appear in any result of the current event, through the athlete's
     * club for ergebniseinzel and the entry club for ergebnisteam. The single column is aliased
     * ergebnis. This goes through DatabaseManager.queryResultSetStatement rather than
     * queryResultSet.
     */
    public static ResultSet queryClubNames(ResultSet rs) {
        return DatabaseManager.queryResultSetStatement(rs, "SELECT s.bezeichnung as ergebnis FROM ergebniseinzel e, verein s, names r WHERE e.vernr = '"+EventData.getInstance().getNumber()+"' "
                + "AND e.nnr = r.nnr AND r.vereinnr = s.vereinnr  "
                + "UNION  SELECT  s.bezeichnung as ergebnis FROM ergebnisteam e, verein s WHERE e.vernr = '"+EventData.getInstance().getNumber()+"' "
                + "AND e.vereinnr = s.vereinnr  group by s.bezeichnung order BY ergebnis ");
    }
    
    /**
     * Returns a map from each category name with results in the current event to itself, so
     * callers can test names with containsKey. Duplicates from UNION ALL collapse into one key. A
     * HashMap keeps no order, so the ORDER BY does not carry over. On SQLException the map comes
     * back with whatever was read, without a printed trace.
     */
    public static Map<String,String> loadCategoryMap() {
        Map<String,String> map = new HashMap<String,String>();
        Connection con = null;
        Statement stmt;
        ResultSet rs;
        try {
            con = DatabaseManager.getConnection();
            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String selstr = "SELECT DISTINCT k.katbez as kat FROM kategorie k, ergebniseinzel a WHERE a.vernr = '" +EventData.getInstance().getNumber() + "' AND a.knr = k.knr "
                    + " UNION ALL "
                    + "SELECT DISTINCT k.katbez as kat FROM kategorie k, ergebnisteam a "
                    + "WHERE a.vernr = '" +EventData.getInstance().getNumber() + "' AND a.knr = k.knr "
                    + "ORDER BY kat";
            rs = stmt.executeQuery(selstr);
            rs.beforeFirst();
            while (rs.next()) {
                // The loop ends at the first row whose name is the text "null". Rows sorted after
                // it are never added.
                if (rs.getString(1).equals("null")) {
                    break;
                }
                map.put(rs.getString(1),rs.getString(1));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
        }
        return map;
    }
    
    /**
     * Returns club names with results in the current event, ordered by nation name and then club
     * name. The nation is read only for sorting and is not added. Reading stops at the first club
     * name equal to the text "null".
     */
    public static Vector<String> loadClubNames() {
        Vector<String> vector = new Vector<String>();
        Connection con = null;
        Statement stmt;
        ResultSet rs;
        try {
            con = DatabaseManager.getConnection();
            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String selstr = "SELECT DISTINCT v.bezeichnung as verein, nat.bezeichnung as natbez FROM verein v, ergebniseinzel a, names n, nation nat WHERE a.vernr = '" +EventData.getInstance().getNumber() + "' AND a.nnr = n.nnr AND n.vereinnr=v.vereinnr AND v.nation = nat.id  UNION SELECT DISTINCT v.bezeichnung as verein, nat.bezeichnung as natbez "
                    + " FROM verein v, ergebnisteam a, nation nat WHERE a.vernr = '" +EventData.getInstance().getNumber() + "' "
                    + "AND a.vereinnr = v.vereinnr AND v.nation = nat.id group by verein ORDER BY natbez, verein";
            rs = stmt.executeQuery(selstr);
            rs.beforeFirst();
            while (rs.next()) {
                if (rs.getString(1).equals("null")) {
                    break;
                }
                vector.add(rs.getString(1));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
        }
        return vector;
    }
    
    /**
     * Like loadClubNames, but each entry reads nation name, short nation code in parentheses, a
     * slash, then the club name. For example, nation "Nation", code "NAT" and club "Club" give
     * "Nation (NAT) / Club". vereinnr is selected but not used in the text.
     */
    public static Vector<String> loadClubNationNames() {
        Vector<String> vector = new Vector<String>();
        Connection con = null;
        Statement stmt;
        ResultSet rs;
        try {
            con = DatabaseManager.getConnection();
            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String selstr = "SELECT DISTINCT v.bezeichnung as verein, v.vereinnr as vereinnr, nat.bezeichnung as natbez, nat.kurz as natkurz  "
                    + "FROM verein v, ergebniseinzel a, names n, nation nat WHERE a.vernr = '" + EventData.getInstance().getNumber() + "'"
                    + " AND a.nnr = n.nnr AND n.vereinnr=v.vereinnr AND v.nation = nat.id  "
                    + "UNION SELECT DISTINCT v.bezeichnung as verein, v.vereinnr as vereinnr, nat.bezeichnung as natbez, nat.kurz as natkurz  "
                    + "FROM verein v, ergebnisteam a, nation nat WHERE a.vernr = '" +EventData.getInstance().getNumber() + "' "
                    + "AND a.vereinnr = v.vereinnr AND v.nation = nat.id group by verein ORDER BY natbez, verein";
            rs = stmt.executeQuery(selstr);
            rs.beforeFirst();
            while (rs.next()) {
                if (rs.getString(1).equals("null")) {
                    break;
                }
                // Column order in the SELECT is verein, vereinnr, natbez, natkurz, so indexes 3, 4
                // and 1 give nation, code and club.
                vector.add(rs.getString(3) + " (" + rs.getString(4) + ") / "+ rs.getString(1));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
        }
        return vector;
    }
    
    /**
     * Returns one MatchScore per ergebniseinzel row of the current event, built from six ints:
     * knr, nnr, erg, ergreal, roundrobin and drawmodesubmode, in that order. veranstaltungkat is
     * joined on knr only, not on vernr. Any exception is swallowed, so the list may be empty or
     * stop part way through.
     */
    public static ArrayList<MatchScore> loadAthleteResultEntries() {
        ArrayList<MatchScore> all = new ArrayList<MatchScore>();
        String query = "SELECT erg.knr, erg.nnr, erg.erg, erg.ergreal, vk.roundrobin, vk.drawmodesubmode  FROM ergebniseinzel erg, veranstaltungkat vk WHERE vk.knr=erg.knr AND erg.vernr='"+EventData.getInstance().getNumber()+"'";
        try {
            Connection con = DatabaseManager.getConnection();
            Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            // executeQuery's own return value is not kept; getResultSet returns the result of that
            // same execution.
            stmt.executeQuery(query);
            ResultSet rs = stmt.getResultSet();
            rs.beforeFirst();
            while(rs.next()) {
                all.add(new MatchScore(rs.getInt(1),rs.getInt(2),rs.getInt(3),rs.getInt(4),rs.getInt(5),rs.getInt(6)));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {}
        return all;
    }
    
    /**
     * Team counterpart of loadAthleteResultEntries. It uses the MatchScore constructor that takes
     * two strings first, category name and team name, followed by the same four ints: erg,
     * ergreal, roundrobin and drawmodesubmode.
     */
    public static ArrayList<MatchScore> loadTeamResultEntries() {
        ArrayList<MatchScore> all = new ArrayList<MatchScore>();
        String query = "SELECT k.katbez, erg.mannschaft, erg.erg, erg.ergreal, vk.roundrobin, vk.drawmodesubmode  FROM ergebnisteam erg, veranstaltungkat vk, kategorie k "
                + "WHERE vk.knr=erg.knr AND k.knr=erg.knr AND erg.vernr='"+EventData.getInstance().getNumber()+"'";
        try {
            Connection con = DatabaseManager.getConnection();
            Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            stmt.executeQuery(query);
            ResultSet rs = stmt.getResultSet();
            rs.beforeFirst();
            while(rs.next()) {
                all.add(new MatchScore(rs.getString(1),rs.getString(2),rs.getInt(3),rs.getInt(4),rs.getInt(5),rs.getInt(6)));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {}
        return all;
    }
    
    /**
     * Lists nations with at least one result placed strictly better than maxplace in the current
     * event, formatted as short code, a dash and the name. For example, maxplace 4 keeps places 1
     * to 3. An entry reads "NAT - Nation". Reading stops at a nation name equal to the text
     * "null".
     */
    public static Vector<String> loadNationsBelowPlace(int maxplace) {
        Vector<String> vector = new Vector<String>();
        Connection con = null;
        Statement stmt;
        ResultSet rs;
        try {
            con = DatabaseManager.getConnection();
            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String selstr = "SELECT DISTINCT nat.bezeichnung as natbez, nat.kurz as natkurz  FROM verein v, ergebniseinzel a, names n, nation nat WHERE a.vernr = '" +EventData.getInstance().getNumber() + "' AND a.erg < '" + maxplace + "' AND a.nnr = n.nnr AND n.vereinnr=v.vereinnr AND v.nation = nat.id  UNION SELECT DISTINCT nat.bezeichnung as natbez, nat.kurz as natkurz "
                    + " FROM verein v, ergebnisteam a, nation nat WHERE a.vernr = '" +EventData.getInstance().getNumber() + "' AND a.erg < '" + maxplace + "' "
                    + "AND a.vereinnr = v.vereinnr AND v.nation = nat.id group by natbez ORDER BY natbez ";
            rs = stmt.executeQuery(selstr);
            rs.beforeFirst();
            while (rs.next()) {
                if (rs.getString(1).equals("null")) {
                    break;
                }
                vector.add(rs.getString(2) + " - " + rs.getString(1));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
        }
        return vector;
    }
    
    /**
     * Despite the method's name, the list holds category numbers (knr), one for each category of
     * the current event with at least one row at place result in either table. UNION removes a knr
     * found in both tables, and the result is not sorted.
     */
    public static ArrayList<String> loadCategoryNamesByResult(int result) {
        ArrayList<String> catnames = new ArrayList<String>();
        Connection con = null;
        Statement stmt;
        ResultSet rs;
        try {
            con = DatabaseManager.getConnection();
            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String selstr = "SELECT  DISTINCT knr FROM ergebniseinzel  WHERE vernr = '" + EventData.getInstance().getNumber() + "' AND erg='"+result+"' "
                  + " UNION   SELECT  DISTINCT knr FROM ergebnisteam WHERE vernr  = '" + EventData.getInstance().getNumber() + "'"
                  + " AND erg='"+result+"'  ";
            rs = stmt.executeQuery(selstr);
            rs.beforeFirst();
            while (rs.next()) {
                catnames.add(rs.getString(1));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            }
        return catnames;
    }    
    
    /**
     * Returns the sorted, distinct names of categories that have result rows in event vernr. A
     * name present in both tables appears once. Errors leave the list empty or partly filled.
     */
    public static Vector<String> loadCategoryNames(int vernr) {
        Vector<String> catnames = new Vector<String>();
        Connection con = null;
        Statement stmt;
        ResultSet rs;
        try {
            con = DatabaseManager.getConnection();
            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String selstr = " SELECT DISTINCT k.katbez as katbez  FROM  ergebniseinzel e, kategorie k  WHERE e.vernr = '" + vernr + "'"
                    + " AND e.knr = k.knr  UNION  SELECT DISTINCT k.katbez as katbez  FROM  ergebnisteam e,  kategorie k "
                    + " WHERE e.vernr = '" + vernr + "' AND e.knr = k.knr  ORDER BY katbez ";
            rs = stmt.executeQuery(selstr);
            rs.beforeFirst();
            while (rs.next()) {
                catnames.add(rs.getString(1));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            }
        return catnames;
    }
    
    /**
     * Same as loadCategoryNames, with queryadd appended to the WHERE clause of each branch. It
     * must begin with a connective such as AND and may use only e and k, the two aliases both
     * branches define. An empty string gives the unfiltered list.
     */
    public static Vector<String> loadCategoryNamesFiltered(int vernr, String queryadd) {
        Vector<String> catnames = new Vector<String>();
        Connection con = null;
        Statement stmt;
        ResultSet rs;
        try {
            con = DatabaseManager.getConnection();
            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String selstr = " SELECT DISTINCT k.katbez as katbez  FROM  ergebniseinzel e, kategorie k  WHERE e.vernr = '" + vernr + "' AND e.knr = k.knr "+queryadd
                    + " UNION  SELECT DISTINCT k.katbez as katbez  FROM  ergebnisteam e,  kategorie k "
                    + " WHERE e.vernr = '" + vernr + "' AND e.knr = k.knr "+queryadd+" ORDER BY katbez ";
            rs = stmt.executeQuery(selstr);

            rs.beforeFirst();
            while (rs.next()) {
                catnames.add(rs.getString(1));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            }
        return catnames;
    }
    
    /**
     * Returns, as strings, the category numbers of event vernr in which athlete nnr has a result.
     * The individual branch matches through ergebniseinzel.nnr. The team branch matches categories
     * where nnr belongs to a team registered in nennungenteam and the category has ergebnisteam
     * rows. The knr column is aliased katbez, and the list is sorted by it.
     */
    public static Vector<String> loadCategoryNumbersForAthlete(int vernr, String queryadd, String nnr) {
        Vector<String> catnames = new Vector<String>();
        Connection con = null;
        PreparedStatement stmt;
        ResultSet rs;
        try {
            con = DatabaseManager.getConnection();
            // queryadd is placed in both branches and may refer to e, k and n, which both define.
            // In the team branch it comes after the join conditions and before the nnr test.
            String selstr = " SELECT DISTINCT k.knr as katbez  FROM  ergebniseinzel e, kategorie k, names n  WHERE e.vernr = '" 
                    + vernr + "' AND e.knr = k.knr "+queryadd+" "
                    + "AND e.nnr=n.nnr AND n.nnr=? "
                    + " UNION  SELECT DISTINCT k.knr as katbez  FROM  ergebnisteam e,  kategorie k, nennungenteam nt, team t, names n "
                    + " WHERE e.vernr = '" + vernr + "' AND nt.vernr = '" + vernr + "' AND nt.knr=k.knr AND e.knr=k.knr AND nt.teamid = t.teamid AND t.nnr = n.nnr "+queryadd+" "
                    + "AND n.nnr=? "
                    + " ORDER BY katbez ";
            // Both placeholders receive the same nnr, one for each branch, in the order they
            // appear in the text.
            stmt = con.prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            stmt.setString(1, nnr);
            stmt.setString(2, nnr);
            rs = stmt.executeQuery();

            rs.beforeFirst();
            while (rs.next()) {
                catnames.add(rs.getString(1));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            }
        return catnames;
    }
 
    /**
     * Swaps each odd place from 3 upward with the following even place
     * (3 with 4, 5 with 6, ...), using the range above 1000 as temporary storage.
     */
    public static void shiftPlaces(CategoryInfo cat) {
        try {
            if (!cat.getTeam().equals("t")) {
                Statement stmt;
                stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                // Step 1 moves places 3, 5, ..., 29 to 1004, 1006, ..., 1030. Their new values are
                // even and above 1000, so the step 2 list, which stops at 30, cannot catch them.
                String delStmt = "UPDATE ergebniseinzel SET erg=erg+1001 WHERE vernr='" + EventData.getInstance().getNumber() + "' AND knr='" + cat.getCategoryNumber() + "'  AND erg IN (3,5,7,9,11,13,15,17,19,21,23,25,27,29) ";
                // Each step is a separate statement, run and closed before the next one, so each
                // step sees the updates of the step before.
                stmt.executeUpdate(delStmt);
                stmt.close();
            } else {
                Statement stmt;
                stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                String delStmt = "UPDATE ergebnisteam SET erg=erg+1001 WHERE vernr='" + EventData.getInstance().getNumber() + "' AND knr='" + cat.getCategoryNumber() + "'  AND erg IN (3,5,7,9,11,13,15,17,19,21,23,25,27,29) ";
                stmt.executeUpdate(delStmt);
                stmt.close();
            }
            
            if (!cat.getTeam().equals("t")) {
                Statement stmt;
                stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                // Step 2 moves places 4, 6, ..., 30 down by one, to 3, 5, ..., 29. Because step 1
                // has already moved the odd rows away, no original odd row is touched here.
                String delStmt = "UPDATE ergebniseinzel SET erg=erg-1 WHERE vernr='" + EventData.getInstance().getNumber() + "' AND knr='" + cat.getCategoryNumber() + "'  AND erg IN (4,6,8,10,12,14,16,18,20,22,24,26,28,30) ";
                stmt.executeUpdate(delStmt);
                stmt.close();
            } else {
                Statement stmt;
                stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                String delStmt = "UPDATE ergebnisteam SET erg=erg-1 WHERE vernr='" + EventData.getInstance().getNumber() + "' AND knr='" + cat.getCategoryNumber() + "'  AND erg IN (4,6,8,10,12,14,16,18,20,22,24,26,28,30) ";
                stmt.executeUpdate(delStmt);
                stmt.close();
            }
            
            if (!cat.getTeam().equals("t")) {
                Statement stmt;
                stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                // Step 3 brings the parked rows back: 1004 becomes 4, 1030 becomes 30. Worked
                // through for places 3 and 4: 3 becomes 1004, 4 becomes 3, then 1004 becomes 4.
                // Places 1, 2 and any place above 30 are unchanged. A lone 29 with no 30 still
                // ends as 30.
                String delStmt = "UPDATE ergebniseinzel SET erg=erg-1000 WHERE vernr='" + EventData.getInstance().getNumber() + "' AND knr='" + cat.getCategoryNumber() + "'  AND erg IN (1004,1006,1008,1010,1012,1014,1016,1018,1020,1022,1024,1026,1028,1030) ";
                stmt.executeUpdate(delStmt);
                stmt.close();
            } else {
                Statement stmt;
                stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                String delStmt = "UPDATE ergebnisteam SET erg=erg-1000 WHERE vernr='" + EventData.getInstance().getNumber() + "' AND knr='" + cat.getCategoryNumber() + "'  AND erg IN (1004,1006,1008,1010,1012,1014,1016,1018,1020,1022,1024,1026,1028,1030) ";
                stmt.executeUpdate(delStmt);
                stmt.close();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Sets ergreal for one entrant in cat of the current event. Individual categories match nnr
     * and ignore team; team categories match team against mannschaft and ignore nnr. erg is not
     * changed, so the stored place and the real place can differ afterwards.
     */
    public static void updateRealPlace(CategoryInfo cat,String nnr,int ergreal,String team) {
        if (!cat.getTeam().equals("t")) {
            try {            
                PreparedStatement stmt;
                String insertStmt = "UPDATE ergebniseinzel SET ergreal='"+ergreal+"' WHERE vernr='"+EventData.getInstance().getNumber()+"' AND knr='"+cat.getCategoryNumber()+"' AND nnr=? ";
                // The statement is closed only when executeUpdate returns normally. Its exception
                // is caught and printed.
                stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                stmt.setString(1, nnr);
                stmt.executeUpdate();
                stmt.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {            
                PreparedStatement stmt;
                String insertStmt = "UPDATE ergebnisteam SET ergreal='"+ergreal+"' WHERE vernr='"+EventData.getInstance().getNumber()+"' AND knr='"+cat.getCategoryNumber()+"' AND mannschaft=? ";
                stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                stmt.setString(1, team);
                stmt.executeUpdate();
                stmt.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Fills two parallel vectors for event vernr: data1 gets category names and data2 the matching
     * knr at the same index. A category counts if any row has erg or ergreal between 1 and 3. For
     * example, a row with erg 5 and ergreal 2 qualifies. group by katbez gives one row per name in
     * each branch.
     */
    public static void loadPodiumCategories(Vector<String> data1,Vector<String> data2, int vernr) {
        Connection con = null;
        Statement stmt;
        ResultSet rs;
        try {
            con = DatabaseManager.getConnection();
            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            // Here vernr is inserted without quotes, unlike in the other queries of this class, so
            // it is compared as a number.
            String selstr = "select k.katbez, k.knr from kategorie k, ergebniseinzel n  where n.vernr="+vernr+"  and n.knr=k.knr  "
                    + "AND ((n.erg > 0 and n.erg < 4) OR (n.ergreal > 0 and n.ergreal < 4))  group by katbez "
                    + " UNION select k.katbez, k.knr from kategorie k, ergebnisteam t  where t.vernr="+vernr+"  and t.knr=k.knr  "
                    + "AND ((t.erg > 0 and t.erg < 4) OR (t.ergreal > 0 and t.ergreal < 4))  group by katbez order by katbez ";
            rs = stmt.executeQuery(selstr);
            rs.beforeFirst();
            while (rs.next()) {
                data1.add(rs.getString(1));
                data2.add(rs.getString(2));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
                e.printStackTrace();
        }
    }
    
    /**
     * Sets the done flag of one entrant in category knr of the current event. The table is chosen
     * by the mannschaft text, not by a category flag: a blank or whitespace-only mannschaft
     * targets ergebniseinzel by nnr, anything else targets ergebnisteam by mannschaft. mannschaft
     * must not be null, because trim is called before the try block.
     */
    public static void setDoneStatus(int status, int knr, String nnr, String mannschaft) {
        
        String query = "UPDATE ergebniseinzel SET done='"+status+"' WHERE vernr='"+EventData.getInstance().getNumber()+"' AND  knr='"+knr+"' AND nnr=? ";
        String key = nnr;
        if(!mannschaft.trim().equals("")) {
            query = "UPDATE ergebnisteam SET done='"+status+"' WHERE vernr='"+EventData.getInstance().getNumber()+"' AND  knr='"+knr+"' AND mannschaft=?";
            key = mannschaft;
        }
        try {
            PreparedStatement stmt;
            stmt = DatabaseManager.getConnection().prepareStatement(query, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            // Only one placeholder exists, bound to nnr or to the team name, depending on the
            // branch chosen above.
            stmt.setString(1, key);
            stmt.executeUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Sets done to status on every ergebniseinzel row of category knr in the current event.
     * ergebnisteam rows are never touched, so team categories keep their per-team flags from
     * setDoneStatus.
     */
    public static void setCategoryDone(int knr, int status) {
        String query = "UPDATE ergebniseinzel SET done='"+status+"' WHERE vernr='"+EventData.getInstance().getNumber()+"' AND  knr='"+knr+"' ";
        try {
            Statement stmt;
            stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            stmt.executeUpdate(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Reads the done flag of one entrant, choosing the table by mannschaft in the same way as
     * setDoneStatus. With LIMIT 1 the loop runs at most once. If no row matches or the query
     * fails, status stays 0.
     */
    public static int getDoneStatus(int knr, String nnr, String mannschaft) {
        int status = 0;
        String query = "SELECT done FROM ergebniseinzel WHERE vernr='"+EventData.getInstance().getNumber()+"' AND  knr='"+knr+"' AND nnr=? LIMIT 1";
        String key = nnr;
        if(!mannschaft.trim().equals("")) {
            query = "SELECT done FROM ergebnisteam WHERE vernr='"+EventData.getInstance().getNumber()+"' AND  knr='"+knr+"'  AND mannschaft=? LIMIT 1";
            key = mannschaft;
        }
        try {
            PreparedStatement stmt;
            stmt = DatabaseManager.getConnection().prepareStatement(query, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            stmt.setString(1, key);
            ResultSet rs = stmt.executeQuery();
            rs.beforeFirst();
            while(rs.next()) {
                status = rs.getInt(1);
            }
            return status;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }    
    
    /**
     * Returns names of categories in which every row with erg below 5 has done equal to 1. The
     * HAVING clause compares the number of such rows with how many of them have done=1. For
     * example, places 1, 2, 3 and 3 with done 1, 1, 1 and 0 give count 4 against sum 3, so the
     * category is left out. UNION ALL can list a name twice if both tables qualify.
     */
    public static ArrayList<String> loadFinishedCategoriesWithDone() {
        ArrayList<String> res = new ArrayList<String>();
        String query = "select distinct k.katbez from ergebniseinzel erg, kategorie k where erg.erg<5 AND k.knr=erg.knr  and erg.vernr='"+EventData.getInstance().getNumber()+"' group by erg.knr having count(*) = SUM(erg.done=1) "
               +"UNION ALL  select distinct k.katbez from ergebnisteam erg, kategorie k where erg.erg<5 AND k.knr=erg.knr  and erg.vernr='"+EventData.getInstance().getNumber()+"' group by erg.knr having count(*) = SUM(erg.done=1)";
        try {
            Statement stmt;
            stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            ResultSet rs = stmt.executeQuery(query);
            rs.beforeFirst();
            while(rs.next()) {
                res.add(rs.getString(1));
            }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
    
    /**
     * Returns a category name once for every row with erg below 5 and done equal to 1, with no
     * DISTINCT. A category with three such rows appears three times. Callers that need each name
     * once must remove the duplicates themselves.
     */
    public static ArrayList<String> loadCompletedCategories() {
        ArrayList<String> res = new ArrayList<String>();
        String query = "select k.katbez from ergebniseinzel erg, kategorie k where erg.erg<5 AND k.knr=erg.knr  and erg.vernr='"+EventData.getInstance().getNumber()+"' and erg.done=1 "
               +"UNION ALL  select k.katbez from ergebnisteam erg, kategorie k where erg.erg<5 AND k.knr=erg.knr  and erg.vernr='"+EventData.getInstance().getNumber()+"' and erg.done=1";
        try {
            Statement stmt;
            stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            ResultSet rs = stmt.executeQuery(query);
            rs.beforeFirst();
            while(rs.next()) {
                res.add(rs.getString(1));
            }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
    
    /**
     * Returns the knr of every category listed in siegerehrung_erledigt for the current event, as
     * strings, in no set order. The join to kategorie drops entries whose knr no longer exists
     * there.
     */
    public static ArrayList<String> loadCeremonyCategories() {
        ArrayList<String> res = new ArrayList<String>();
        Connection con = null;
        Statement stmt;
        ResultSet rs;
        try {
            con = DatabaseManager.getConnection();
            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String selstr = "SELECT DISTINCT k.knr as kat FROM kategorie k, siegerehrung_erledigt a WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' AND a.knr = k.knr ";
            rs = stmt.executeQuery(selstr);
            rs.beforeFirst();
            while (rs.next()) {
                res.add(rs.getString(1));
            }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

	// ---- call forms used by the placement, point-list and report code

	public static void clearResult(CategoryInfo cat, String name) { deleteAthleteResult(cat, name); }
	/**
	 * Alias for deleteAthleteResult.
	 */
	public static void deleteResult(CategoryInfo cat, String name) { deleteAthleteResult(cat, name); }
	/**
	 * Alias for deletePlaceResult; removes every row at that place.
	 */
	public static void clearPlace(CategoryInfo cat, int place) { deletePlaceResult(cat, place); }
	/**
	 * Alias for deleteCategoryResults; clears the whole category in its matching table.
	 */
	public static void clearPlaces(CategoryInfo cat) { deleteCategoryResults(cat); }
	/**
	 * Alias for deleteCategoryResults.
	 */
	public static void deleteResults(CategoryInfo cat) { deleteCategoryResults(cat); }

	/**
	 * Alias for insertResult, which writes an empty comment.
	 */
	public static void saveResult(CategoryInfo cat, Athlete ath, int place, int placereal) {
		insertResult(cat, ath, place, placereal);
	}

	/**
	 * Alias for loadCategoryResults, limited to places below 9.
	 */
	public static EventResults loadResultsForCategory(int vernr, CategoryInfo cat) { return loadCategoryResults(vernr, cat); }
	/**
	 * Alias for loadCategoryResults.
	 */
	public static EventResults loadEventResults(int vernr, CategoryInfo cat) { return loadCategoryResults(vernr, cat); }

	/**
	 * Overload of loadResults(int) that appends category knr to the relist passed in, through
	 * appendCategoryResults, and returns that same object.
	 */
	public static EventResults loadResults(EventResults relist, int vernr, int knr) { return appendCategoryResults(relist, vernr, knr); }
}
