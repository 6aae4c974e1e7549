/*
 * Writes double-elimination draw positions back to the database, one row per filled slot. Rows go
 * to doubleeliminationeinzel when the category's team flag is not "t" and to doubleeliminationteam
 * otherwise. insertPoolEntries clears a pool through DoubleElimDeleter and then inserts each slot
 * whose name parts are both set. replaceEntry can delete one old entry and then inserts one new
 * one. Both resolve the entry to an athlete or club, derive a match id with MatchIdCodec and
 * insert through executeInsert; any failure is printed and rethrown as a RuntimeException.
 */
package org.belrerio.set.mode.doubleelimination;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;

public class EliminationEntryWriter {

	private static final String INSERT_EINZEL =
			" INSERT INTO doubleeliminationeinzel (vernr, knr,nnr,xpos,ypos,fieldpos,pool,tabletype,matchid) " +
			" VALUES (?,?,?,?,?,?,?,?,?) ";

	private static final String INSERT_TEAM =
			" INSERT INTO doubleeliminationteam (vernr,knr,mannschaft,vereinnr,xpos,ypos,fieldpos,pool,tabletype,matchid) " +
			" VALUES (?,?,?,?,?,?,?,?,?,?) ";

	/**
	 * Binds each value as a string in order, so a null value is stored as the text "null". Success
	 * passes ok through and an SQLException gives false, so once false the chained result stays
	 * false.
	 */
	private static boolean executeInsert(boolean ok, String sql, Object... values) {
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
	 * Every array must be at least as long as Vorname; a slot whose first or last name part is
	 * empty is skipped.
	 */
	public static void insertPoolEntries(CategoryInfo cat,
			    String Vorname[], String Nachname[],
				int[] fieldpos, int[] xpos, int[] ypos, String pool, int tabletype) {
			boolean ok=true;
			Athlete athlete = new Athlete();
			try {
				if (!cat.getTeam().equals("t")) {
					DoubleElimDeleter.deletePoolEntries(cat, pool);
					for (int i = 0; i < Vorname.length; i++) {
						if (!Vorname[i].equals("") && !Nachname[i].equals("")) {
							// Looks up the athlete by the first name plus the last-name text
							// before its first space, so "Anna" and "Berg X" give "Anna Berg". A
							// last name without a space makes substring throw.
							athlete =  AthleteDao.findByName(Vorname[i] + " " + Nachname[i].substring(0, Nachname[i].indexOf(' ')));
							String matchid = MatchIdCodec.encodeMatchId(cat.getCategoryNumber(), Integer.parseInt(pool), tabletype, fieldpos[i], 4);
							ok = executeInsert(ok, INSERT_EINZEL,
								EventData.getInstance().getNumber(), cat.getCategoryNumber(),
								athlete.getRegistrationNumber(),
								xpos[i], ypos[i], fieldpos[i], pool,
								tabletype, matchid);
						}
					}
				}
		
				if (cat.getTeam().equals("t")) {
					DoubleElimDeleter.deletePoolEntries(cat, pool);
					for (int i = 0; i < Vorname.length; i++) {
						if (!Vorname[i].equals("") && !Nachname[i].equals("")) {
							// Keeps the last-name text up to and including the first ')', so
							// "Berlin " and "(2) X" give "Berlin (2)". Without a ')' the kept part
							// is empty.
							String tempteam =
								Nachname[i].substring(0, Nachname[i].indexOf(")") + 1);
							Club club =
								ClubQueries.findClubByTeamEntry(Vorname[i] + tempteam, "nennungenteam", 
										EventData.getInstance().getNumber(), cat.getCategoryNumber());
							String matchid = MatchIdCodec.encodeMatchId(cat.getCategoryNumber(), Integer.parseInt(pool), tabletype, fieldpos[i], 4);
							ok = executeInsert(ok, INSERT_TEAM,
								EventData.getInstance().getNumber(), cat.getCategoryNumber(),
								Vorname[i] + tempteam, club.getClubId(),
								xpos[i], ypos[i], fieldpos[i],
								pool, tabletype, matchid);
						}
					}				
				}		
			} catch (Exception first) {
				first.printStackTrace();
				throw new RuntimeException(first);
			}
		}
	   
	public static void replaceEntry(CategoryInfo cat,
		    String Vorname, String Vorname_change, String Nachname, String Nachname_change,
			int fieldpos, int fieldpos_change, int xpos, int ypos, String pool, int tabletype, boolean deletefirst) {

		boolean ok=true;
		Athlete athlete = new Athlete();
		try {
			// The match id uses the new slot's fieldpos, not fieldpos_change, and is computed once
			// for either branch. A pool that is not an integer makes parseInt throw.
			String matchid = MatchIdCodec.encodeMatchId(cat.getCategoryNumber(), Integer.parseInt(pool), tabletype, fieldpos, 4);
			if (!cat.getTeam().equals("t")) {
				// With deletefirst, the entry named by the _change values is first removed from
				// slot fieldpos_change; the new one is then inserted at fieldpos.
				if (deletefirst && !Vorname_change.equals("") && !Nachname_change.equals("")) {
					athlete =  AthleteDao.findByName(Vorname_change + " " + Nachname_change.substring(0, Nachname_change.indexOf(' ')));
					DoubleElimDeleter.deleteAthleteEntry(cat, pool, athlete,fieldpos_change);
				}
				if (!Vorname.equals("") && !Nachname.equals("")) {
					athlete =  AthleteDao.findByName(Vorname + " " + Nachname.substring(0, Nachname.indexOf(' ')));
					ok = executeInsert(ok, INSERT_EINZEL,
						EventData.getInstance().getNumber(), cat.getCategoryNumber(),
						athlete.getRegistrationNumber(),
						xpos, ypos, fieldpos, pool,
						tabletype, matchid);
				}
			}
	
			if (cat.getTeam().equals("t")) {
				if (deletefirst && !Vorname_change.equals("") && !Nachname_change.equals("")) {	
					Nachname_change =
						Nachname_change.substring(0, Nachname_change.indexOf(")") + 1);
					DoubleElimDeleter.deleteTeamEntry(cat, pool, Vorname_change + Nachname_change,fieldpos_change);
				}
				if (!Vorname.equals("") && !Nachname.equals("")) {
					String tempteam =
						Nachname.substring(0, Nachname.indexOf(")") + 1);
					Club club =
						ClubQueries.findClubByTeamEntry(Vorname + tempteam, "nennungenteam", 
								EventData.getInstance().getNumber(), cat.getCategoryNumber());
					ok = executeInsert(ok, INSERT_TEAM,
						EventData.getInstance().getNumber(), cat.getCategoryNumber(),
						Vorname + tempteam, club.getClubId(),
						xpos, ypos, fieldpos,
						pool, tabletype, matchid);

				}
			}
		} catch (Exception upd) {
			upd.printStackTrace();
			throw new RuntimeException(upd);
		}
	}
}
