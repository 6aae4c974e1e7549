/*
 * Stores repechage draws. saveDraw replaces what is stored for a category's pools with a new id,
 * its trostrunde_pool rows and every entry of both maps; addAthlete adds one entry to list 1,
 * reusing the draw id already stored for the pools or creating it with its pool rows; saveEntry
 * writes one entry under an id the caller supplies, optionally deleting the stored one first.
 * Categories of type "t" write to trostrundeteam with a club number and team name, all others to
 * trostrundeeinzel with an athlete number. Each row's match id is built by MatchIdCodec from the
 * category number, list number, draw id, field position and poolsstr, so that string is filled
 * before any entry is encoded.
 */
package org.belrerio.set.mode.elimination.auslosung.repechage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.mode.elimination.auslosung.draw.pool.PoolDrawUtils;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;

/**
 * Writes the repechage draw lists to the database tables.
 */
public class RepechageDbWriter {


    /**
     * Replaces any repechage draw already stored for these pools and category, then writes the
     * pool rows and both repechage lists under one new id. Returns that id, or 0 when not every
     * row could be written.
     */
    public static long saveDraw(CategoryInfo cat, HashMap<Integer, String> trost1, HashMap<Integer, String> trost2, Object[] pools) {
        // nextcount stays 0 if an exception occurs before the id is made; either way the catch
        // clears ok and the method returns 0.
        long nextcount = 0L;
        boolean ok = true;
        Athlete athlete = new Athlete();
        int i;

        try {
            ArrayList<Long> alreadysaved = ConsolationPoolDao.findSavedIds(pools, cat);
            if (alreadysaved.size() > 0) RepechageDeleter.deleteByIds(cat, alreadysaved);

            // The new id is one above the highest stored id, passed through PoolDrawUtils.makeId;
            // a stored maximum of 41 gives 42 before makeId.
            nextcount = ConsolationPoolDao.getMaxId() + 1L;
            nextcount = PoolDrawUtils.makeId(nextcount);

            // poolsstr joins the pool numbers with no separator, so pools 3 and 12 give "312"; the
            // pool loop fills it, so it must run before the entry loops that put it into every
            // match id.
            String poolsstr = "";

            // individual categories: entries go to trostrundeeinzel
            if (!cat.getType().equals("t")) {
                // Pool rows are written only if at least one map has entries; with both maps empty
                // nothing is inserted and the new id is still returned.
                if (trost1.size() != 0 || trost2.size() != 0) {
                    for (i = 0; i < pools.length; i++) {
                        poolsstr = poolsstr + pools[i];

                        // ok stays false from the first insert that fails.
                        ok &= DatabaseManager.execute(false, " INSERT INTO trostrunde_pool (id, vernr,knr,pool) "
                                + " VALUES ('" + nextcount + "','" + EventData.getInstance().getEventNumber() + "','" + cat.getNumber() + "','" + (Integer) pools[i] + "') ");
                    }
                }
                // Keys of trost1 are field positions; rows are written in HashMap order and each
                // stores its key as fieldpos.
                Iterator<Integer> it = trost1.keySet().iterator();
                while (it.hasNext()) {
                    int key = it.next().intValue();
                    // For a value such as "Ann Lee (X)" the first blank is at 3 and the second at
                    // 7, so AthleteDao is asked for "Ann Lee".
                    String name = trost1.get(key);

                    // the athlete is looked up by the name up to the second blank
                    athlete = AthleteDao.findByName(name.substring(0, name.indexOf(' ', name.indexOf(' ') + 1)));

                    // List number 1, the draw id, the field position and poolsstr make this
                    // entry's match id; the trost2 loop passes 2 instead.
                    String matchid = MatchIdCodec.encodeTrostMatchId(cat.getNumber(), 1, nextcount, key, 3, poolsstr);

                    ok &= DatabaseManager.execute(false, " INSERT INTO trostrundeeinzel (id, nnr,fieldpos,trostrunde,matchid) "
                            + " VALUES ('" + nextcount + "','" + athlete.getNumber() + "','" + key + "','1','" + matchid + "') ");
                }
                it = trost2.keySet().iterator();
                while (it.hasNext()) {
                    int key = it.next().intValue();
                    String name = trost2.get(key);

                    // As above: the name is cut at the second blank. A name with fewer than two
                    // blanks makes indexOf return -1, substring throws, and the catch stops all
                    // later inserts and returns 0.
                    athlete = AthleteDao.findByName(name.substring(0, name.indexOf(' ', name.indexOf(' ') + 1)));

                    String matchid = MatchIdCodec.encodeTrostMatchId(cat.getNumber(), 2, nextcount, key, 3, poolsstr);

                    ok &= DatabaseManager.execute(false, " INSERT INTO trostrundeeinzel (id, nnr,fieldpos,trostrunde,matchid) "
                            + " VALUES ('" + nextcount + "','" + athlete.getNumber() + "','" + key + "','2','" + matchid + "') ");
                }
            }

            // Team categories store the club number and the cut team name; this branch returns on
            // its own, so the final return below is reached by individual categories and by the
            // catch.
            if (cat.getType().equals("t")) {
                if (trost1.size() != 0 || trost2.size() != 0) {
                    for (i = 0; i < pools.length; i++) {
                        poolsstr = poolsstr + pools[i];

                        ok &= DatabaseManager.execute(false, " INSERT INTO trostrunde_pool (id, vernr,knr,pool) "
                                + " VALUES ('" + nextcount + "','" + EventData.getInstance().getEventNumber() + "','" + cat.getNumber() + "','" + (Integer) pools[i] + "') ");
                    }
                }
                Iterator<Integer> it = trost1.keySet().iterator();
                while (it.hasNext()) {
                    int key = it.next().intValue();
                    // For "Blue Team (Town) 3" the '(' is at 10 and the ')' at 15, so the name
                    // becomes "Blue Team" plus "(Town)", that is "Blue Team(Town)"; a value
                    // without '(' makes substring throw, and the catch returns 0.
                    String name = trost1.get(key);

                    // drop the blank before the bracket and everything after the closing bracket
                    name = name.substring(0, name.indexOf('(') - 1) + name.substring(name.indexOf('('), name.indexOf(')') + 1);

                    // The club number is searched with the cut name together with the event and
                    // category numbers.
                    int vereinnr = TeamQueries.findClubNumber(name, EventData.getInstance().getEventNumber(), cat.getNumber());

                    String matchid = MatchIdCodec.encodeTrostMatchId(cat.getNumber(), 1, nextcount, key, 3, poolsstr);

                    // Single quotes in the team name are doubled so it fits the quoted SQL
                    // literal, e.g. "Kid's Club" becomes "Kid''s Club".
                    ok &= DatabaseManager.execute(false, " INSERT INTO trostrundeteam (id, vereinnr,mannschaft,fieldpos,trostrunde,matchid) "
                            + " VALUES ('" + nextcount + "','" + vereinnr + "','" + name.replace("'", "''") + "','" + key + "','1','" + matchid + "') ");
                }
                it = trost2.keySet().iterator();
                while (it.hasNext()) {
                    int key = it.next().intValue();
                    String name = trost2.get(key);

                    name = name.substring(0, name.indexOf('(') - 1) + name.substring(name.indexOf('('), name.indexOf(')') + 1);

                    int vereinnr = TeamQueries.findClubNumber(name, EventData.getInstance().getEventNumber(), cat.getNumber());

                    String matchid = MatchIdCodec.encodeTrostMatchId(cat.getNumber(), 2, nextcount, key, 3, poolsstr);

                    ok &= DatabaseManager.execute(false, " INSERT INTO trostrundeteam (id, vereinnr,mannschaft,fieldpos,trostrunde,matchid) "
                            + " VALUES ('" + nextcount + "','" + vereinnr + "','" + name.replace("'", "''") + "','" + key + "','2','" + matchid + "') ");
                }
                return ok ? nextcount : 0L;
            }
        } catch (Exception e) {
            // The stack trace is printed and ok is cleared so the caller receives 0.
            e.printStackTrace();
            ok = false;
        }
        // 0 tells the caller that the repechage was not stored completely
        return ok ? nextcount : 0L;
    }

    /**
     * Writes one entry for athlete at position into list 1 of the draw stored for these pools: the
     * first stored id is reused, or a new id is made and its pool rows written. Nothing is
     * returned; exceptions are only printed.
     */
    public static void addAthlete(CategoryInfo cat, Athlete athlete, int trostrunde, int position,
                                  Object[] pools) {
        long nextcount = 0L;
        boolean ok = true;

        try {
            String poolsstr = "";

            // poolsstr is built here once. The branch below clears it and builds it again while
            // writing the pool rows.
            for (int i = 0; i < pools.length; i++) {
                poolsstr = poolsstr + pools[i];
            }

            ArrayList<Long> alreadysaved = ConsolationPoolDao.findSavedIds(pools, cat);

            // When no draw exists for the pools, the id is derived as in saveDraw and the pool
            // rows are written under it; otherwise the first id found is used and no pool rows are
            // added.
            if (alreadysaved.size() == 0) {
                nextcount = ConsolationPoolDao.getMaxId() + 1L;
                nextcount = PoolDrawUtils.makeId(nextcount);

                poolsstr = "";
                for (int i = 0; i < pools.length; i++) {
                    poolsstr = poolsstr + pools[i];

                    ok = DatabaseManager.execute(ok, " INSERT INTO trostrunde_pool (id, vernr,knr,pool) "
                            + " VALUES ('" + nextcount + "','" + EventData.getInstance().getEventNumber() + "','" + cat.getNumber() + "','" + (Integer) pools[i] + "') ");
                }
            } else nextcount = alreadysaved.get(0).longValue();

            if (!cat.getType().equals("t")) {
                // Individual categories take the athlete's number directly, so no name lookup
                // happens here.
                String matchid = MatchIdCodec.encodeTrostMatchId(cat.getNumber(), 1, nextcount, position, 3, poolsstr);

                ok = DatabaseManager.execute(ok, " INSERT INTO trostrundeeinzel (id, nnr,fieldpos,trostrunde,matchid) "
                        + " VALUES ('" + nextcount + "','" + athlete.getNumber() + "','" + position + "','1','" + matchid + "') ");
            }

            if (cat.getType().equals("t")) {
                String name = athlete.getName();

                // As in saveDraw, the team name keeps the part before " (" and the bracket with
                // its contents.
                name = name.substring(0, name.indexOf('(') - 1) + name.substring(name.indexOf('('), name.indexOf(')') + 1);

                int vereinnr = TeamQueries.findClubNumber(name, EventData.getInstance().getEventNumber(), cat.getNumber());

                String matchid = MatchIdCodec.encodeTrostMatchId(cat.getNumber(), 1, nextcount, position, 3, poolsstr);

                ok = DatabaseManager.execute(ok, " INSERT INTO trostrundeteam (id, vereinnr,mannschaft,fieldpos,trostrunde,matchid) "
                        + " VALUES ('" + nextcount + "','" + vereinnr + "','" + name.replace("'", "''") + "','" + position + "','1','" + matchid + "') ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one entry into list trost at position pos of draw id. An athlete with an empty name
     * causes neither delete nor insert; with deletefirst the stored entry is first removed through
     * RepechageDeleter. Team rows take club number and name from ath as they are, without the cut
     * applied in saveDraw.
     */
    public static void saveEntry(long id, CategoryInfo cat, Athlete ath, int pos, int trost,
                                  boolean deletefirst, Object[] pools) {
        boolean ok = true;

        try {
            String poolsstr = "";

            for (int i = 0; i < pools.length; i++) {
                poolsstr = poolsstr + pools[i];
            }

            // The match id is built once before the branch and used by whichever insert runs.
            String matchid = MatchIdCodec.encodeTrostMatchId(cat.getNumber(), trost, id, pos, 3, poolsstr);

            if (!cat.getType().equals("t")) {
                if (deletefirst && !ath.getName().equals("")) {
                    RepechageDeleter.deleteEntry(id, ath, cat, pos, trost);
                }
                if (!ath.getName().equals("")) {
                    ok = DatabaseManager.execute(ok, " INSERT INTO trostrundeeinzel (id, nnr,fieldpos,trostrunde,matchid) "
                            + " VALUES ('" + id + "','" + ath.getNumber() + "','" + pos + "','" + trost + "','" + matchid + "') ");
                }
            }
            if (cat.getType().equals("t")) {
                if (deletefirst && !ath.getName().equals("")) {
                    RepechageDeleter.deleteEntry(id, ath, cat, pos, trost);
                }
                if (!ath.getName().equals("")) {
                    ok = DatabaseManager.execute(ok, " INSERT INTO trostrundeteam (id, vereinnr,mannschaft,fieldpos,trostrunde,matchid) "
                            + " VALUES ('" + id + "','" + ath.getClubNumber() + "','" + ath.getName().replace("'", "''") + "','" + pos + "','" + trost + "','" + matchid + "') ");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
