/*
 * Reads and writes rows of the nation table, using the columns id, bezeichnung and kurz, and
 * returns them as Country objects, lists or maps. Single lookups pass their result set to
 * NationMapper.fillNation. The list and map builders walk every row and fill a new Country per row
 * with NationMapper.fillNationRow. SQL errors are printed, and the method returns what it had
 * built so far; for lookups that can be the Country created at the start.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.export.NationMapper;
import org.belrerio.set.model2.Country;

public class NationDao {
	
/**
 * The result set goes to fillNation without its cursor being moved here, so fillNation does any
 * positioning and handles the no-row case.
 */
public static Country findNationById (int id) {
		
		Country nation = new Country();

		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM nation WHERE id='" + id + "' LIMIT 1 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			
			nation = NationMapper.fillNation(nation, rs);
			
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return nation;
	}
	
	/**
	 * Matches bezeichnung exactly through a placeholder. Unlike the other lookups, this one asks
	 * for a read-only result set.
	 */
	public static Country findNationByName(String name) {
		
		Country nation = new Country();
		
		String selstr = "SELECT * FROM nation WHERE bezeichnung = ? LIMIT 1 ";
		
		PreparedStatement statement;
		
		ResultSet rs;
		
		try {
			statement = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			statement.setString(1, name);
			
			statement.executeQuery();
			rs = statement.getResultSet();
			
			nation = NationMapper.fillNation(nation, rs);
			
			rs.close();
			statement.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return nation;
	}
	
	public static Country findNationByShortName(String name) {
		
		Country nation = new Country();
		
		try {
			String selstr = "SELECT * FROM nation WHERE kurz=? LIMIT 1 ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, name);
			
			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			
			nation = NationMapper.fillNation(nation, rs);
			
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return nation;
	}
	
	/**
	 * Returns the result set from DatabaseManager.queryResultSet, holding only the bezeichnung
	 * column in name order. Nothing here closes it.
	 */
	public static ResultSet listNationNames(ResultSet rs){
	
		return DatabaseManager.queryResultSet(rs,
				"SELECT bezeichnung FROM nation ORDER BY bezeichnung");
	}
	
	/**
	 * Builds one Country per row in bezeichnung order. An SQL error part way through returns the
	 * rows filled before it.
	 */
	public static ArrayList<Country> listNations() {
		ArrayList<Country> list = new ArrayList<Country>();
		
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			
			String selstr = "SELECT * FROM nation ORDER BY bezeichnung";
			ResultSet rs = stmt.executeQuery(selstr);
			
			while(rs.next()) {
				Country nation = new Country();
				NationMapper.fillNationRow(nation, rs);
				
				list.add(nation);
			}
			
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	/**
	 * Keyed by getId, so the name order of the query is lost in the HashMap. A repeated id keeps
	 * the later row.
	 */
	public static HashMap<Integer, Country> mapNationsById() {
		HashMap<Integer, Country> list = new HashMap<Integer, Country>();
		
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			
			String selstr = "SELECT * FROM nation ORDER BY bezeichnung";
			ResultSet rs = stmt.executeQuery(selstr);
			
			while(rs.next()) {
				Country nation = new Country();
				NationMapper.fillNationRow(nation, rs);
				
				list.put(nation.getId(), nation);
			}
			
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	/** HashMap<nationName, shortName>
	 */
	public static HashMap<String, String> mapNationNames() {
		HashMap<String, String> list = new HashMap<String, String>();
		
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			
			String selstr = "SELECT bezeichnung, kurz FROM nation ORDER BY bezeichnung";
			ResultSet rs = stmt.executeQuery(selstr);
			
			while(rs.next()) {
				// A repeated bezeichnung keeps the kurz of the row read last.
				list.put(rs.getString(1), rs.getString(2));
			}
			
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	/**
	 * Reads only the kurz column, sorted by kurz.
	 */
	public static ArrayList<String> listNationShortNames() {
		ArrayList<String> list = new ArrayList<String>();
		
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			
			String selstr = "SELECT kurz FROM nation ORDER BY kurz";
			ResultSet rs = stmt.executeQuery(selstr);
			
			while(rs.next()) {
				list.add(rs.getString(1));
			}
			
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return list;		
	}
	
	/**
	 * Sets only bezeichnung and kurz. The id column is not given here, so its value comes from the
	 * database.
	 */
	public static void insertNation(Country nat) {
		try {

			String insertStmt = "INSERT INTO nation  (bezeichnung,kurz) VALUES(?,?)";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt);
			stmt.setString(1, nat.getDescription());
			stmt.setString(2, nat.getShortName());
			stmt.executeUpdate();
			
			stmt.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Overwrites both columns of the row whose id equals nat.getId(). If no such row exists,
	 * nothing changes.
	 */
	public static void updateNation(Country nat) {
		try {

			String insertStmt = "UPDATE nation SET bezeichnung = ?, kurz=? WHERE id = ?";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt);
			stmt.setString(1, nat.getDescription());
			stmt.setString(2, nat.getShortName());
			stmt.setInt(3, nat.getId());
			stmt.executeUpdate();
			
			stmt.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Finds the nation of the club whose vereinnr is id through verein.nation. For example, a club
	 * with nation 7 yields the nation row with id 7.
	 */
	public static Country findNationByClub (int id) {
		
		Country nation = new Country();

		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			
			String selstr = "SELECT nat.* FROM nation nat, verein ver WHERE ver.vereinnr='" + id + "' AND nat.id=ver.nation LIMIT 1 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			
			nation = NationMapper.fillNation(nation, rs);
			
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return nation;
	}

	// ---- call forms used by access control, the UDP client, match caller and draw options

	public static Country findById(int id) { return findNationById(id); }
	public static Country getNation(int id) { return findNationById(id); }
	/**
	 * findByCode searches kurz, not bezeichnung.
	 */
	public static Country findByCode(String code) { return findNationByShortName(code); }
}
