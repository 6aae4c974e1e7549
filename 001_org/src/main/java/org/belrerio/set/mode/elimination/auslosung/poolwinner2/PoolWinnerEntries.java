/*
 * Writes pool winner rows to poolsiegereinzel for single categories and to poolsiegerteam for team
 * categories. A category counts as a team only when getTeam() equals "t". savePoolEntries replaces
 * all rows of one pool: it deletes them through PoolWinnerDeleter, then inserts every filled slot.
 * updatePoolEntry inserts one slot and can first delete the slot's previous occupant. Both build
 * each row's match id with MatchIdCodec from the category number, pool, table type and field
 * position, and both insert through insertRow.
 */
package org.belrerio.set.mode.elimination.auslosung.poolwinner2;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.worker.DatabaseManager;

/**
 * Inserts and updates pool-winner entries.
 *
 * This class handles saving and updating pool winner data for both singles and
 * team categories.
 */
public class PoolWinnerEntries {

    /**
     * The column order must match the order of the values passed to insertRow, nine for singles
     * and ten for teams.
     */
    private static final String INSERT_SINGLE = " INSERT INTO poolsiegereinzel "
            + "(vernr, knr,nnr,xpos,ypos,fieldpos,pool,tabletype,matchid)  VALUES "
            + "(?,?,?,?,?,?,?,?,?) ";

    private static final String INSERT_TEAM = " INSERT INTO poolsiegerteam "
            + "(vernr,knr,mannschaft,vereinnr,xpos,ypos,fieldpos,pool,tabletype,matchid)  VALUES "
            + "(?,?,?,?,?,?,?,?,?,?) ";

    /**
     * Binds each value with setString at index i + 1 after String.valueOf, so ints are stored as
     * their decimal text. On success it returns the ok it was given, so one failed row keeps the
     * running result false for the rest of the loop. A SQLException returns false. The statement
     * is closed by try-with-resources.
     */
    private static boolean insertRow(boolean ok, String sql, Object... values) {
        try (PreparedStatement ps = DatabaseManager.getConnection().prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setString(i + 1, String.valueOf(values[i]));
            }
            ps.executeUpdate();
            return ok;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Insert all current entries for one pool; false when an entry could not be stored.
     */
    public static boolean savePoolEntries(CategoryInfo cat, String[] Vorname, String[] Nachname, int[] fieldpos,
                                       int[] xpos, int[] ypos, String pool, int tabletype) {
        // The five arrays are read at the same index and must be at least as long as Vorname. If
        // pool does not parse as an int, the catch returns false.
        boolean ok = true;
        Athlete athlet = new Athlete();
        try {
            if (!cat.getTeam().equals("t")) {
                // delete old entries first
                PoolWinnerDeleter.deleteByPool(cat, pool);

                for (int alle = 0; alle < Vorname.length; alle++) {
                    // Slots with an empty first or last name are skipped, so unused bracket slots
                    // get no row.
                    if (!Vorname[alle].equals("") && !Nachname[alle].equals("")) {
                        // Athletes are found by first name plus the last-name text up to its first
                        // space; for example, "Lee (Club)" gives "Lee". A last name without a
                        // space makes substring throw, and the method then returns false.
                        athlet = AthleteDao.findByName(Vorname[alle] + " " + Nachname[alle].substring(0, Nachname[alle].indexOf(' ')));
                        String matchid = MatchIdCodec.encodeMatchIdCompact(cat.getCategoryNumber(), Integer.parseInt(pool), tabletype, fieldpos[alle], 2);
                        ok = insertRow(ok, INSERT_SINGLE,
                                EventData.getInstance().getNumber(),
                                cat.getCategoryNumber(),
                                athlet.getRegistrationNumber(),
                                xpos[alle],
                                ypos[alle],
                                fieldpos[alle],
                                pool,
                                tabletype,
                                matchid);
                    }
                }
            }
            // getTeam() does not change between the two tests, so exactly one branch runs.
            if (cat.getTeam().equals("t")) {
                // delete old entries first
                PoolWinnerDeleter.deleteByPool(cat, pool);

                for (int alle = 0; alle < Vorname.length; alle++) {
                    if (!Vorname[alle].equals("") && !Nachname[alle].equals("")) {
                        // temp keeps the last name up to and including its first ")"; for example,
                        // "(2) Club X" gives "(2)". Without a ")", indexOf returns -1 and temp
                        // becomes empty. The stored entry is the first name plus temp, and its
                        // club comes from the nennungenteam lookup.
                        String temp = Nachname[alle].substring(0, Nachname[alle].indexOf(")") + 1);
                        Club club = ClubQueries.findClubByTeamEntry(Vorname[alle] + temp, "nennungenteam",
                                EventData.getInstance().getNumber(), cat.getCategoryNumber());
                        String matchid = MatchIdCodec.encodeMatchIdCompact(cat.getCategoryNumber(), Integer.parseInt(pool), tabletype, fieldpos[alle], 2);
                        ok = insertRow(ok, INSERT_TEAM,
                                EventData.getInstance().getNumber(),
                                cat.getCategoryNumber(),
                                Vorname[alle] + temp,
                                club.getClubId(),
                                xpos[alle],
                                ypos[alle],
                                fieldpos[alle],
                                pool,
                                tabletype,
                                matchid);
                    }
                }
            }
            // The result is true only if every insert in the chosen branch succeeded.
            return ok;
        } catch (Exception ex) {
            // Any exception from a lookup, from parsing or from encoding ends the method with
            // false, and remaining slots are not written.
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Update a single selected entry and optionally remove the old selection first.
     */
    public static void updatePoolEntry(CategoryInfo cat, String Vorname, String Vorname_change, String Nachname,
                                       String Nachname_change, int fieldpos, int fieldpos_change, int xpos, int ypos, String pool,
                                       int tabletype, boolean deletefirst) {
        boolean ok = true;
        Athlete athlet = new Athlete();
        try {
            // The match id is built from the new field position, not from fieldpos_change.
            String matchid = MatchIdCodec.encodeMatchIdCompact(cat.getCategoryNumber(), Integer.parseInt(pool), tabletype, fieldpos, 2);
            if (!cat.getTeam().equals("t")) {
                // The old entry is deleted only when deletefirst is set and both old name parts
                // are non-empty; it is found by fieldpos_change.
                if (deletefirst && !Vorname_change.equals("") && !Nachname_change.equals("")) {
                    // remove old selection for this field
                    athlet = AthleteDao.findByName(Vorname_change + " " + Nachname_change.substring(0, Nachname_change.indexOf(' ')));
                    PoolWinnerDeleter.deleteAthleteEntry(cat, pool, athlet, fieldpos_change);
                }
                if (!Vorname.equals("") && !Nachname.equals("")) {
                    athlet = AthleteDao.findByName(Vorname + " " + Nachname.substring(0, Nachname.indexOf(' ')));
                    ok = insertRow(ok, INSERT_SINGLE,
                            EventData.getInstance().getNumber(),
                            cat.getCategoryNumber(),
                            athlet.getRegistrationNumber(),
                            xpos,
                            ypos,
                            fieldpos,
                            pool,
                            tabletype,
                            matchid);
                }
            }
            if (cat.getTeam().equals("t")) {
                if (deletefirst && !Vorname_change.equals("") && !Nachname_change.equals("")) {
                    // remove old selection for this field
                    Nachname_change = Nachname_change.substring(0, Nachname_change.indexOf(")") + 1);
                    PoolWinnerDeleter.deleteTeamEntry(cat, pool, Vorname_change + Nachname_change, fieldpos_change);
                }
                if (!Vorname.equals("") && !Nachname.equals("")) {
                    String temp = Nachname.substring(0, Nachname.indexOf(")") + 1);
                    Club club = ClubQueries.findClubByTeamEntry(Vorname + temp, "nennungenteam",
                            EventData.getInstance().getNumber(), cat.getCategoryNumber());
                    ok = insertRow(ok, INSERT_TEAM,
                            EventData.getInstance().getNumber(),
                            cat.getCategoryNumber(),
                            Vorname + temp,
                            club.getClubId(),
                            xpos,
                            ypos,
                            fieldpos,
                            pool,
                            tabletype,
                            matchid);
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so the caller gets no signal that the update
            // failed.
            e.printStackTrace();
        }
    }
}
