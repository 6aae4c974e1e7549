/*
 * Loads the people and teams linked to one event, given by verid, and returns them as HashMaps of
 * Athlete objects built by ParticipantMapper. Each method builds one SQL string with the event id,
 * and sometimes a category id or filter text, written into it, runs it on a scrollable Statement
 * from DatabaseManager's connection, walks the rows and keeps only the first row it sees for each
 * key. The athlete queries join names, verein and nation to one or more entry tables
 * (nennungeneinzel, nennungenteam through team, auslosungeinzel, punktelisteeinzel), often
 * combined with UNION. Coach, official and referee queries read their own tables and map rows with
 * mapPerson. A SQLException is printed and the rows gathered so far are returned, so callers get
 * an empty or partial map, never an exception.
 */
package org.belrerio.set.db.category;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.ranking.mapping.ParticipantMapper;
import org.belrerio.set.model.Athlete;

/**
 * SQL queries loading the participants entered for an event
 * 
 */
public class EntryQueries2 {
	
	// key is nnr
	public static HashMap<Integer, Athlete> loadRegistrations( int verid ) {
		// Keyed by nnr. HashMap keeps no insertion order, so the "order by name" of the query does
		// not survive into the returned map; it only decides which duplicate row is kept.
		HashMap<Integer, Athlete> athletes = new HashMap<>();
		try {
			// The scroll-insensitive type is what lets rs.beforeFirst() run below; JDBC throws a
			// SQLException for beforeFirst on a forward-only result set.
			Statement stmt = DatabaseManager.getConnection()
			 .createStatement ( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE );

			// The first branch reads single entries, the second reaches team members through
			// nennungenteam to team to names. The event id is written as a quoted literal, so
			// verid 42 gives e.vernr = '42'. UNION drops only rows equal in every column.
			// checkcomentry comes from the entry in the first branch and from the team row in the
			// second, so one person can still come back twice. The final "order by name" sorts the
			// whole union.
			String selstr =
					" SELECT n.nnr as nnr, n.name as name, n.wkfid as wkfid, v.vereinnr as vereinnr, v.bezeichnung as verein, a.kurz as nationkurz, a.bezeichnung as nation, a.id as natid, n.geschlecht as sex, n.extid as extid, v.nationalid as nationalid, n.geburt as geburt, n.nationalid as natidathlete, n.kyu as kyu, n.dan as dan" +
					", n.puuid as puuid, v.lvnr as lvnr, e.checkcomentry as checkcomentry " +
					" FROM names n, nennungeneinzel e, verein v, nation a " +
					" WHERE e.vernr = '" + verid + "'" +
					" AND e.nnr = n.nnr" +
					" AND n.vereinnr = v.vereinnr   " +
					" AND v.nation = a.id   " +
					" UNION " +
					" SELECT n.nnr as nnr, n.name as name, n.wkfid as wkfid, v.vereinnr as vereinnr, v.bezeichnung as verein, a.kurz as nationkurz, a.bezeichnung as nation, a.id as natid, n.geschlecht as sex, n.extid as extid, v.nationalid as nationalid, n.geburt as geburt, n.nationalid as natidathlete, n.kyu as kyu, n.dan as dan " +
					", n.puuid as puuid, v.lvnr as lvnr, t.checkcomentry as checkcomentry " +
					"  FROM team t, nennungenteam e, names n, verein v, nation a " +
					" WHERE e.vernr = '" + verid + "'" +
					" AND e.teamid = t.teamid AND t.nnr = n.nnr" +
					" AND n.vereinnr = v.vereinnr   " +
					" AND v.nation = a.id   " +
					" order by name ";

			// The ResultSet returned here is not kept; getResultSet on the next line fetches the
			// current result of the same statement.
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			// A freshly opened result set already sits before the first row, so this only
			// repositions the cursor there.
			rs.beforeFirst();
			while( rs.next() ) {
				
				// The first row for an nnr wins and later rows for it are skipped. Example: nnr 17
				// entered singly with checkcomentry 1 and as a team member with 0 gives two union
				// rows with the same name, and only the one the database returns first is mapped.
				if (athletes.containsKey( (rs.getInt("nnr")) ) == false) {
					athletes.put(rs.getInt("nnr"), ParticipantMapper.mapParticipant(rs)) ;
				}
				
			}
			rs.close();
			stmt.close();

		} catch( SQLException e) {
			// On error the trace is printed and the method falls through to return the map as
			// filled so far. Statement and result set are closed only on the normal path above.
			e.printStackTrace();
		}

		return athletes;
	}

	// key is wkfid, rows without one are skipped
	public static HashMap<String, Athlete> loadRegistrationsByWkfid( int verid ) {
		// Keyed by wkfid, not nnr, so athletes without a wkfid cannot appear in the result.
		HashMap<String, Athlete> athletes = new HashMap<>();
		try {
			Statement stmt = DatabaseManager.getConnection()
			 .createStatement ( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE );

			// Unions four sources: single entries, team members, the draw table auslosungeinzel
			// and the point list punktelisteeinzel. A person who is only drawn or ranked, without
			// an entry, is therefore still found. No checkcomentry column is selected here, unlike
			// loadRegistrations.
			String selstr =
					" SELECT n.nnr as nnr, n.name as name, n.wkfid as wkfid, v.vereinnr as vereinnr, v.bezeichnung as verein, a.kurz as nationkurz, a.bezeichnung as nation, a.id as natid, n.geschlecht as sex, n.extid as extid, v.nationalid as nationalid, n.geburt as geburt, n.nationalid as natidathlete, n.kyu as kyu, n.dan as dan" +
					", n.puuid as puuid, v.lvnr as lvnr " +
					" FROM names n, nennungeneinzel e, verein v, nation a " +
					" WHERE e.vernr = '" + verid + "'" +
					" AND e.nnr = n.nnr" +
					" AND n.vereinnr = v.vereinnr   " +
					" AND v.nation = a.id   " +
					" UNION " +
					" SELECT n.nnr as nnr, n.name as name, n.wkfid as wkfid, v.vereinnr as vereinnr, v.bezeichnung as verein, a.kurz as nationkurz, a.bezeichnung as nation, a.id as natid, n.geschlecht as sex, n.extid as extid, v.nationalid as nationalid, n.geburt as geburt, n.nationalid as natidathlete, n.kyu as kyu, n.dan as dan " +
					", n.puuid as puuid, v.lvnr as lvnr " +
					"  FROM team t, nennungenteam e, names n, verein v, nation a " +
					" WHERE e.vernr = '" + verid + "'" +
					" AND e.teamid = t.teamid AND t.nnr = n.nnr" +
					" AND n.vereinnr = v.vereinnr   " +
					" AND v.nation = a.id   " +
					" UNION " +
					" SELECT n.nnr as nnr, n.name as name, n.wkfid as wkfid, v.vereinnr as vereinnr, v.bezeichnung as verein, a.kurz as nationkurz, a.bezeichnung as nation, a.id as natid, n.geschlecht as sex, n.extid as extid, v.nationalid as nationalid, n.geburt as geburt, n.nationalid as natidathlete, n.kyu as kyu, n.dan as dan " +
					", n.puuid as puuid, v.lvnr as lvnr " +
					"  FROM names n, auslosungeinzel e, verein v, nation a " +
					" WHERE e.vernr = '" + verid + "'" +
					" AND e.nnr = n.nnr" +
					" AND n.vereinnr = v.vereinnr   " +
					" AND v.nation = a.id   " +
					" UNION " +
					" SELECT n.nnr as nnr, n.name as name, n.wkfid as wkfid, v.vereinnr as vereinnr, v.bezeichnung as verein, a.kurz as nationkurz, a.bezeichnung as nation, a.id as natid, n.geschlecht as sex, n.extid as extid, v.nationalid as nationalid, n.geburt as geburt, n.nationalid as natidathlete, n.kyu as kyu, n.dan as dan " +
					", n.puuid as puuid, v.lvnr as lvnr " +
					"  FROM names n, punktelisteeinzel e, verein v, nation a " +
					" WHERE e.vernr = '" + verid + "'" +
					" AND e.nnr = n.nnr" +
					" AND n.vereinnr = v.vereinnr   " +
					" AND v.nation = a.id   " +

					" order by name ";

			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while( rs.next() ) {
				
				// A null or empty wkfid skips the row entirely. Two different people sharing one
				// wkfid keep only the first in name order.
				if ( rs.getString("wkfid")!= null  && (!rs.getString("wkfid").equals("")) )
					if (athletes.containsKey( rs.getString("wkfid") ) == false) {
						athletes.put(rs.getString("wkfid"), ParticipantMapper.mapParticipant(rs)) ;
					}
				
			}
			rs.close();
			stmt.close();

		} catch( SQLException e) {
			e.printStackTrace();
		}

		return athletes;
	}

	public static HashMap<Integer, Athlete> loadTeamEntries( int verid ) {
		HashMap<Integer, Athlete> athletes = new HashMap<>();
		try {
			Statement stmt = DatabaseManager.getConnection()
			 .createStatement ( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE );

			// Rows here stand for teams, not people, laid out in the same columns as the person
			// queries so mapParticipant can read them. teamid is returned as nnr, the team name
			// mannschaft as name, the category name katbez in the natidathlete slot, sex from the
			// category, a fixed '1990-01-01' as geburt, and empty strings for wkfid, extid, kyu,
			// dan and puuid. The club comes from the entry row, e.vereinnr. Sorted by nation code,
			// then team name.
			String selstr =
					" SELECT t.teamid as nnr, e.mannschaft as name, '' as wkfid, v.vereinnr as vereinnr, v.bezeichnung as verein, a.kurz as nationkurz, a.bezeichnung as nation, a.id as natid, k.geschlecht as sex, '' as extid, v.nationalid as nationalid, '1990-01-01' as geburt, k.katbez as natidathlete, '' as kyu, '' as dan " +
					", '' as puuid, v.lvnr as lvnr " +
					"  FROM team t, nennungenteam e, verein v, nation a, kategorie k " +
					" WHERE e.vernr = '" + verid + "'" +
					" AND e.teamid = t.teamid and e.vereinnr = v.vereinnr  " +
					" AND v.nation = a.id  AND e.knr=k.knr  " +
					" order by nationkurz, name ";

			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while( rs.next() ) {
				
				// Keyed by teamid (aliased nnr). If one team is entered in several categories,
				// each gives a row and only the first in nation and name order is kept.
				if (athletes.containsKey( (rs.getInt("nnr")) ) == false) {
					athletes.put(rs.getInt("nnr"), ParticipantMapper.mapParticipant(rs)) ;
				}
				
			}
			rs.close();
			stmt.close();

		} catch( SQLException e) {
			e.printStackTrace();
		}

		return athletes;
	}

	public static HashMap<Integer, Athlete> loadTeamEntriesByCategory( int verid, int catid ) {
		HashMap<Integer, Athlete> athletes = new HashMap<>();
		try {
			Statement stmt = DatabaseManager.getConnection()
			 .createStatement ( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE );

			// Same team-as-row layout as loadTeamEntries, narrowed to one category by k.knr
			// compared with the quoted catid, for example catid 5 gives k.knr='5'.
			String selstr =
					" SELECT t.teamid as nnr, e.mannschaft as name, '' as wkfid, v.vereinnr as vereinnr, v.bezeichnung as verein, a.kurz as nationkurz, a.bezeichnung as nation, a.id as natid, k.geschlecht as sex, '' as extid, v.nationalid as nationalid, '1990-01-01' as geburt, k.katbez as natidathlete, '' as kyu, '' as dan " +
					", '' as puuid, v.lvnr as lvnr " +
					"  FROM team t, nennungenteam e, verein v, nation a, kategorie k " +
					" WHERE e.vernr = '" + verid + "'" +
					" AND e.teamid = t.teamid and e.vereinnr = v.vereinnr  " +
					" AND v.nation = a.id  AND e.knr=k.knr and k.knr='"+catid+"' " +
					" order by nationkurz, name ";

			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while( rs.next() ) {
				
				// With the category fixed, a second row for the same teamid needs a second entry
				// of that team in the same category; only the first is kept.
				if (athletes.containsKey( (rs.getInt("nnr")) ) == false) {
					athletes.put(rs.getInt("nnr"), ParticipantMapper.mapParticipant(rs)) ;
				}
				
			}
			rs.close();
			stmt.close();

		} catch( SQLException e) {
			e.printStackTrace();
		}

		return athletes;
	}

	// key is nnr
	public static HashMap<Integer, Athlete> loadDrawAndRankings( int verid ) {
		HashMap<Integer, Athlete> athletes = new HashMap<>();
		try {
			Statement stmt = DatabaseManager.getConnection()
			 .createStatement ( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE );

			// Only the draw and point-list tables are read, so athletes who are entered but not
			// yet drawn or ranked are absent. Neither lvnr nor checkcomentry is selected here.
			String selstr =
					" SELECT n.nnr as nnr, n.name as name, n.wkfid as wkfid, v.vereinnr as vereinnr, v.bezeichnung as verein, a.kurz as nationkurz, a.bezeichnung as nation, a.id as natid, n.geschlecht as sex, n.extid as extid, v.nationalid as nationalid, n.geburt as geburt, n.nationalid as natidathlete, n.kyu as kyu, n.dan as dan" +
					", n.puuid as puuid " +
					" FROM names n, auslosungeinzel e, verein v, nation a " +
					" WHERE e.vernr = '" + verid + "'" +
					" AND e.nnr = n.nnr" +
					" AND n.vereinnr = v.vereinnr   " +
					" AND v.nation = a.id   " +
					" UNION " +
					" SELECT n.nnr as nnr, n.name as name, n.wkfid as wkfid, v.vereinnr as vereinnr, v.bezeichnung as verein, a.kurz as nationkurz, a.bezeichnung as nation, a.id as natid, n.geschlecht as sex, n.extid as extid, v.nationalid as nationalid, n.geburt as geburt, n.nationalid as natidathlete, n.kyu as kyu, n.dan as dan " +
					", n.puuid as puuid " +

					"  FROM names n, punktelisteeinzel e, verein v, nation a " +
					" WHERE e.vernr = '" + verid + "'" +
					" AND e.nnr = n.nnr" +
					" AND n.vereinnr = v.vereinnr   " +
					" AND v.nation = a.id   " +
					" order by name ";

			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while( rs.next() ) {
				
				if (athletes.containsKey( (rs.getInt("nnr")) ) == false) {
					athletes.put(rs.getInt("nnr"), ParticipantMapper.mapParticipant(rs)) ;
				}
				
			}

			rs.close();
			stmt.close();

		} catch( SQLException e) {
			e.printStackTrace();
		}

		return athletes;
	}

	// key is nnr
	public static HashMap<Integer, Athlete> loadRegistrationsWithFilter( int verid, String catfilter ) {
		HashMap<Integer, Athlete> athletes = new HashMap<>();
		try {
			Statement stmt = DatabaseManager.getConnection()
			 .createStatement ( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE );

			// catfilter is appended as raw SQL straight after "v.nation = a.id" in both branches,
			// so it must be empty or start with a connective such as AND, and it can only refer to
			// the aliases n, e, v and a. An empty string leaves both branches unfiltered. The same
			// text is applied to both auslosungeinzel and punktelisteeinzel, so any column it
			// names must exist in both. No puuid column is selected.
			String selstr =
					" SELECT n.nnr as nnr, n.name as name, n.wkfid as wkfid, v.vereinnr as vereinnr, v.bezeichnung as verein, a.kurz as nationkurz, a.bezeichnung as nation, a.id as natid, n.geschlecht as sex, n.extid as extid, v.nationalid as nationalid, n.geburt as geburt, n.nationalid as natidathlete, n.kyu as kyu, n.dan as dan" +
					" FROM names n, auslosungeinzel e, verein v, nation a " +
					" WHERE e.vernr = '" + verid + "'" +
					" AND e.nnr = n.nnr" +
					" AND n.vereinnr = v.vereinnr   " +
					" AND v.nation = a.id  " + catfilter +
					" UNION " +
					" SELECT n.nnr as nnr, n.name as name, n.wkfid as wkfid, v.vereinnr as vereinnr, v.bezeichnung as verein, a.kurz as nationkurz, a.bezeichnung as nation, a.id as natid, n.geschlecht as sex, n.extid as extid, v.nationalid as nationalid, n.geburt as geburt, n.nationalid as natidathlete, n.kyu as kyu, n.dan as dan " +
					" FROM names n, punktelisteeinzel e, verein v, nation a " +
					" WHERE e.vernr = '" + verid + "'" +
					" AND e.nnr = n.nnr" +
					" AND n.vereinnr = v.vereinnr   " +
					" AND v.nation = a.id  " + catfilter +
					" order by name ";

			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while( rs.next() ) {

				if (athletes.containsKey( (rs.getInt("nnr")) ) == false) {
					athletes.put(rs.getInt("nnr"), ParticipantMapper.mapParticipant(rs)) ;
				}

			}

			rs.close();
			stmt.close();
		} catch( SQLException e) {
			e.printStackTrace();
		}

		return athletes;
	}

	/**
	 * 
	 * @param verid - the competition id
	 * @param catid - the single category
	 * @return the entered athletes keyed by nnr
	 */
	public static HashMap<Integer, Athlete> loadSingleEntriesByCategory( int verid, int catid ) {

		HashMap<Integer, Athlete> athletes = new HashMap<>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement ( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE );

			// Single entries of one category only: e.katnr is compared with catid as a quoted
			// literal. Team members are not included.
			String selstr =
				" SELECT n.nnr as nnr, n.name as name, n.wkfid as wkfid, v.vereinnr as vereinnr, v.bezeichnung as verein, a.kurz as nationkurz, a.bezeichnung as nation, a.id as natid, n.geschlecht as sex, n.extid as extid, v.nationalid as nationalid, n.geburt as geburt, n.nationalid as natidathlete, n.kyu as kyu, n.dan as dan" +
				", n.puuid as puuid, e.checkcomentry as checkcomentry " +
				" FROM names n, nennungeneinzel e, verein v, nation a " +
				" WHERE e.vernr = '" + verid + "'" +
				" AND e.nnr = n.nnr" +
				" AND n.vereinnr = v.vereinnr   " +
				" AND v.nation = a.id   " +
				" AND e.katnr=" + "'" + catid + "' " +
				" order by name ";

			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while( rs.next() ) {
				
				if (athletes.containsKey( (rs.getInt("nnr")) ) == false) {
					athletes.put(rs.getInt("nnr"), ParticipantMapper.mapParticipant(rs)) ;
				}
				
			}
			rs.close();
			stmt.close();

		} catch( SQLException e) {
			e.printStackTrace();
		}
		return athletes;
	}
	/**
	 * 
	 * @param verid - the competition id
	 * @param catid - the single category
	 * @return the entered athletes keyed by name
	 */
	public static HashMap<String, Athlete> loadSingleEntriesByCategoryByName( int verid, int catid ) {

		HashMap<String, Athlete> athletes = new HashMap<>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement ( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE );

			// Same query as loadSingleEntriesByCategory, but the result is keyed by the athlete
			// name.
			String selstr =
					" SELECT n.nnr as nnr, n.name as name, n.wkfid as wkfid, v.vereinnr as vereinnr, v.bezeichnung as verein, a.kurz as nationkurz, a.bezeichnung as nation, a.id as natid, n.geschlecht as sex, n.extid as extid, v.nationalid as nationalid, n.geburt as geburt, n.nationalid as natidathlete, n.kyu as kyu, n.dan as dan" +
							", n.puuid as puuid, e.checkcomentry as checkcomentry " +
							" FROM names n, nennungeneinzel e, verein v, nation a " +
							" WHERE e.vernr = '" + verid + "'" +
							" AND e.nnr = n.nnr" +
							" AND n.vereinnr = v.vereinnr   " +
							" AND v.nation = a.id   " +
							" AND e.katnr=" + "'" + catid + "' " +
							" order by name ";

			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while( rs.next() ) {

				// Two different athletes with the same name collapse into one entry, the first row
				// returned; the nnr of the others is lost.
				if (athletes.containsKey( (rs.getString("name")) ) == false) {
					athletes.put(rs.getString("name"), ParticipantMapper.mapParticipant(rs)) ;
				}

			}
			rs.close();
			stmt.close();

		} catch( SQLException e) {
			e.printStackTrace();
		}
		return athletes;
	}


	/**
	 * 
	 * @param verid - the competition id
	 * @param catid - the team category
	 * @return the team members keyed by nnr
	 */
	public static HashMap<Integer, Athlete> loadTeamEntriesByCategoryId( int verid, int catid ) {

		HashMap<Integer, Athlete> athletes = new HashMap<>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement ( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE );

			// Unlike loadTeamEntriesByCategory, this returns the individual team members as person
			// rows, not one row per team. The club comes from names.vereinnr, not from the team
			// entry. The category filter is on nt.knr.
			String selstr =
					" SELECT n.nnr as nnr, n.name as name, n.wkfid as wkfid, v.vereinnr as vereinnr, v.bezeichnung as verein, a.kurz as nationkurz, a.bezeichnung as nation, a.id as natid, n.geschlecht as sex, n.extid as extid, v.nationalid as nationalid, n.geburt as geburt, n.nationalid as natidathlete, n.kyu as kyu, n.dan as dan" +
							", n.puuid as puuid, t.checkcomentry as checkcomentry " +
							" FROM names n, nennungenteam nt, team t, verein v, nation a " +
							" WHERE nt.vernr = '" + verid + "'" +
							" AND t.nnr = n.nnr" +
							" AND n.vereinnr = v.vereinnr   " +
							" AND v.nation = a.id   " +
							" AND t.teamid = nt.teamid " +
							" AND nt.knr=" + "'" + catid + "' " +
							" order by name ";

			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while( rs.next() ) {

				// A person on two teams entered in the same category appears once, from whichever
				// row comes first.
				if (athletes.containsKey( (rs.getInt("nnr")) ) == false) {
					athletes.put(rs.getInt("nnr"), ParticipantMapper.mapParticipant(rs)) ;
				}

			}
			rs.close();
			stmt.close();

		} catch( SQLException e) {
			e.printStackTrace();
		}
		return athletes;
	}


	// key is nnr
	public static HashMap<Integer, Athlete> loadSingleRegistrations( int verid ) {
		HashMap<Integer, Athlete> athletes = new HashMap<>();
		try {
			Statement stmt = DatabaseManager.getConnection()
			 .createStatement ( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE );

			// Reads only nennungeneinzel, so team members, drawn-only and ranked-only athletes are
			// left out.
			String selstr =
				" SELECT n.nnr as nnr, n.name as name, n.wkfid as wkfid, v.vereinnr as vereinnr, v.bezeichnung as verein, a.kurz as nationkurz, a.bezeichnung as nation, a.id as natid, n.geschlecht as sex, n.extid as extid, v.nationalid as nationalid, n.geburt as geburt, n.nationalid as natidathlete, n.kyu as kyu, n.dan as dan" +
				", n.puuid as puuid, e.checkcomentry as checkcomentry " +
				" FROM names n, nennungeneinzel e, verein v, nation a " +
				" WHERE e.vernr = '" + verid + "'" +
				" AND e.nnr = n.nnr" +
				" AND n.vereinnr = v.vereinnr   " +
				" AND v.nation = a.id   " +
				" order by name ";

			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while( rs.next() ) {
				
				if (athletes.containsKey( (rs.getInt("nnr")) ) == false) {
					athletes.put(rs.getInt("nnr"), ParticipantMapper.mapParticipant(rs)) ;
				}
			}
			rs.close();
			stmt.close();

		} catch( SQLException e) {
			e.printStackTrace();
		}
		return athletes;
	}

	// key is nnr
	public static HashMap<Integer, Athlete> loadRankingsWithFilter( int verid, String catfilter ) {
		HashMap<Integer, Athlete> athletes = new HashMap<>();
		try {
			Statement stmt = DatabaseManager.getConnection() .createStatement ( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE );

			// Point-list rows only, narrowed by the raw catfilter text that follows "v.nation =
			// a.id", which therefore must be empty or begin with a connective such as AND.
			String selstr =
					" SELECT n.nnr as nnr, n.name as name, n.wkfid as wkfid, v.vereinnr as vereinnr, v.bezeichnung as verein, a.kurz as nationkurz, a.bezeichnung as nation, a.id as natid, n.geschlecht as sex, n.extid as extid, v.nationalid as nationalid, n.geburt as geburt, n.nationalid as natidathlete, n.kyu as kyu, n.dan as dan" +
					" FROM names n, punktelisteeinzel e, verein v, nation a " +
					" WHERE e.vernr = '" + verid + "'" +
					" AND e.nnr = n.nnr" +
					" AND n.vereinnr = v.vereinnr   " +
					" AND v.nation = a.id  " + catfilter +
					" order by name ";

			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while( rs.next() ) {

				// An athlete with several point-list rows in the event is mapped once, from the
				// first row.
				if (athletes.containsKey( (rs.getInt("nnr")) ) == false) {
					athletes.put(rs.getInt("nnr"), ParticipantMapper.mapParticipant(rs)) ;
				}

			}

			rs.close();
			stmt.close();
		} catch( SQLException e) {
			e.printStackTrace();
		}
		return athletes;
	}

	// key is nnr
	public static HashMap<Integer, Athlete> loadRegistrationsWithExtras( int verid ) {
		HashMap<Integer, Athlete> athletes = new HashMap<>();
		try {
			Statement stmt = DatabaseManager.getConnection()
			 .createStatement ( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE );

			// Unions the same four sources as loadRegistrationsByWkfid but selects a smaller
			// column set plus sonstiges. No kyu, dan, geburt, extid or puuid columns are present,
			// which is why these rows go to mapParticipantWithNotes and not mapParticipant.
			String selstr =
				" SELECT n.nnr as nnr, n.name as name, n.wkfid as wkfid, v.vereinnr as vereinnr, v.bezeichnung as verein, a.kurz as nationkurz, a.bezeichnung as nation, a.id as natid, n.geschlecht as sex, n.sonstiges as sonstiges " +
				" FROM names n, nennungeneinzel e, verein v, nation a " +
				" WHERE e.vernr = '" + verid + "'" +
				" AND e.nnr = n.nnr" +
				" AND n.vereinnr = v.vereinnr   " +
				" AND v.nation = a.id   " +
				" UNION " +
				" SELECT n.nnr as nnr, n.name as name, n.wkfid as wkfid, v.vereinnr as vereinnr, v.bezeichnung as verein, a.kurz as nationkurz, a.bezeichnung as nation, a.id as natid, n.geschlecht as sex, n.sonstiges as sonstiges " +
				"  FROM team t, nennungenteam e, names n, verein v, nation a " +
				" WHERE e.vernr = '" + verid + "'" +
				" AND e.teamid = t.teamid AND t.nnr = n.nnr" +
				" AND n.vereinnr = v.vereinnr   " +
				" AND v.nation = a.id   " +
				" UNION " +
				" SELECT n.nnr as nnr, n.name as name, n.wkfid as wkfid, v.vereinnr as vereinnr, v.bezeichnung as verein, a.kurz as nationkurz, a.bezeichnung as nation, a.id as natid, n.geschlecht as sex, n.sonstiges as sonstiges " +
				" FROM names n, auslosungeinzel e, verein v, nation a " +
				" WHERE e.vernr = '" + verid + "'" +
				" AND e.nnr = n.nnr" +
				" AND n.vereinnr = v.vereinnr   " +
				" AND v.nation = a.id   " +
				" UNION " +
				" SELECT n.nnr as nnr, n.name as name, n.wkfid as wkfid, v.vereinnr as vereinnr, v.bezeichnung as verein, a.kurz as nationkurz, a.bezeichnung as nation, a.id as natid, n.geschlecht as sex, n.sonstiges as sonstiges " +
				" FROM names n, punktelisteeinzel e, verein v, nation a " +
				" WHERE e.vernr = '" + verid + "'" +
				" AND e.nnr = n.nnr" +
				" AND n.vereinnr = v.vereinnr   " +
				" AND v.nation = a.id   " +
				" order by name ";

			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while( rs.next() ) {
				
				if (athletes.containsKey( (rs.getInt("nnr")) ) == false) {
					// Keyed by nnr, so an athlete found in several of the four tables is mapped
					// once.
					athletes.put(rs.getInt("nnr"), ParticipantMapper.mapParticipantWithNotes(rs)) ;
				}
			}
			rs.close();
			stmt.close();

		} catch( SQLException e) {
			e.printStackTrace();
		}

		return athletes;
	}
	// key is id
	public static HashMap<Integer, Athlete> loadCoaches( int verid ) {
		HashMap<Integer, Athlete> athletes = new HashMap<>();
		try {
			Statement stmt = DatabaseManager.getConnection()
			 .createStatement ( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE );

			// Coaches come from their own table with separate nachname and vorname columns instead
			// of name. No nnr, vereinnr or lvnr is selected, which is why rows go to mapPerson.
			// Sorted by nachname.
			String selstr =
				" SELECT n.id as id, n.nachname as nachname, n.vorname as vorname, n.wkfid as wkfid, a.kurz as nationkurz, a.bezeichnung as nation, a.id as natid, n.extid as extid, n.geschlecht as sex, n.geburt as geburt, v.bezeichnung as verein " +
				" FROM coach n, nennungencoach e, verein v, nation a " +
				" WHERE e.vernr = '" + verid + "'" +
				" AND e.id = n.id" +
				" AND n.vereinnr = v.vereinnr   " +
				" AND v.nation = a.id   " +
				" order by nachname ";

			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while( rs.next() ) {
				
				// Keyed by the coach id; a coach entered twice for the event is mapped once.
				if (athletes.containsKey( (rs.getInt("id")) ) == false) {
					athletes.put(rs.getInt("id"), ParticipantMapper.mapPerson(rs)) ;
				}
			}
			rs.close();
			stmt.close();

		} catch( SQLException e) {
			e.printStackTrace();
		}

		return athletes;
	}
	// key is id
	public static HashMap<Integer, Athlete> loadOfficials( int verid ) {
		HashMap<Integer, Athlete> athletes = new HashMap<>();
		try {
			Statement stmt = DatabaseManager.getConnection()
			 .createStatement ( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE );

			// Same shape as loadCoaches but reads official and nennungenofficial; the returned ids
			// are official ids, so they do not mix with coach or athlete keys.
			String selstr =
				" SELECT n.id as id, n.nachname as nachname, n.vorname as vorname, n.wkfid as wkfid, a.kurz as nationkurz, a.bezeichnung as nation, a.id as natid, n.extid as extid, n.geschlecht as sex, n.geburt as geburt, v.bezeichnung as verein " +
				" FROM official n, nennungenofficial e, verein v, nation a " +
				" WHERE e.vernr = '" + verid + "'" +
				" AND e.id = n.id" +
				" AND n.vereinnr = v.vereinnr   " +
				" AND v.nation = a.id   " +
				" order by nachname ";

			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while( rs.next() ) {
				if (athletes.containsKey( (rs.getInt("id")) ) == false) {
					athletes.put(rs.getInt("id"), ParticipantMapper.mapPerson(rs)) ;
				}
			}
			rs.close();
			stmt.close();

		} catch( SQLException e) {
			e.printStackTrace();
		}

		return athletes;
	}

	// key is id
	public static HashMap<Integer, Athlete> loadReferees( int verid ) {
		HashMap<Integer, Athlete> athletes = new HashMap<>();
		try {
			Statement stmt = DatabaseManager.getConnection()
			 .createStatement ( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE );

			// Same shape as loadCoaches over referee and nennungenreferee, with puuid also
			// selected.
			String selstr =
				" SELECT n.id as id, n.nachname as nachname, n.vorname as vorname, n.wkfid as wkfid, a.kurz as nationkurz, a.bezeichnung as nation, a.id as natid, n.puuid as puuid, n.extid as extid, n.geschlecht as sex, n.geburt as geburt, v.bezeichnung as verein " +
				" FROM referee n, nennungenreferee e, verein v, nation a " +
				" WHERE e.vernr = '" + verid + "'" +
				" AND e.id = n.id" +
				" AND n.vereinnr = v.vereinnr   " +
				" AND v.nation = a.id   " +
				" order by nachname ";

			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while( rs.next() ) {
				
				if (athletes.containsKey( (rs.getInt("id")) ) == false) {
					athletes.put(rs.getInt("id"), ParticipantMapper.mapPerson(rs)) ;
				}
			}
			rs.close();
			stmt.close();

		} catch( SQLException e) {
			e.printStackTrace();
		}

		return athletes;
	}

	/**
	 * Delegates to loadRegistrations, so the result is the single entries plus team members keyed
	 * by nnr, with the same error behaviour.
	 */
	public static HashMap<Integer, Athlete> getEventCompetitors(int verid) {
		return loadRegistrations(verid);
	}
}
