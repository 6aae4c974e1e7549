/*
 * Loads and stores regional associations (landesverband rows) as NationInfo objects. It looks them
 * up by id, by full or short name within a nation, or through a club, and builds maps from ids to
 * names and names to ids. Single-row loaders fetch with LIMIT 1 and let AssociationMapper fill a
 * fresh NationInfo, whose cursor has not been moved. Writers bind the description and short name
 * as parameters. SQL errors are printed, and the caller gets the unfilled object or the map built
 * so far.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.export.AssociationMapper;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.NationInfo;

public class RegionQueries {

	/**
	 * Loads a NationInfo entry which is technically a region.
	 */
	public static NationInfo loadRegion(int id) {
		NationInfo region = new NationInfo();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM landesverband  WHERE id='" + id + "' LIMIT 1 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			region = AssociationMapper.fillAssociation(region, rs);
			rs.close();
			stmt.close();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return region;
	}

	/**
	 * Here id is the nation number; name must equal bezeichnung exactly, and only the first
	 * matching row is used.
	 */
	public static NationInfo loadRegionByName(String name, int id) {
		NationInfo region = new NationInfo();
		try {
			String selstr = "SELECT * FROM landesverband  WHERE bezeichnung=? AND nationnr='" + id + "' LIMIT 1 ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
					java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, name);
			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			region = AssociationMapper.fillAssociation(region, rs);
			rs.close();
			stmt.close();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return region;
	}

	public static NationInfo loadRegionByShortName(String name, int id) {
		NationInfo region = new NationInfo();
		try {
			// Same as loadRegionByName, but matches the short name column kurz.
			String selstr = "SELECT * FROM landesverband  WHERE kurz=? AND nationnr='" + id + "' LIMIT 1 ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
					java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, name);
			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			region = AssociationMapper.fillAssociation(region, rs);
			rs.close();
			stmt.close();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return region;
	}

	public static void insertRegion(NationInfo region) {
		try {
			// The nation number is quoted into the SQL, and the new row's id is not read back.
			String insertStmt = "INSERT INTO landesverband (bezeichnung,kurz,nationnr) VALUES(?,?,'"
					+ region.getNationNr() + "')";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
					java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, region.getDescription());
			stmt.setString(2, region.getShortName());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void updateRegion(NationInfo region) {
		try {
			// region.getId() selects the row to change; all three columns are overwritten.
			String insertStmt = "UPDATE landesverband SET bezeichnung = ?, kurz=?, nationnr='"
					+ region.getNationNr() + "' WHERE id = " + region.getId();
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
					java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, region.getDescription());
			stmt.setString(2, region.getShortName());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the region of the club with the given name.
	 */
	public static NationInfo loadRegionByClub(String clubName) {
		// Runs two queries: the club lookup first, then loadRegion with the club's region id.
		Club club = ClubQueries.findClubByName(clubName);
		return loadRegion(club.getRegionId());
	}

	public static HashMap<Integer, String> getRegionNames() {
		HashMap<Integer, String> regions = new HashMap<Integer, String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM landesverband ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				// Maps each region id to its full name, covering regions of all nations.
				regions.put(rs.getInt("id"), rs.getString("bezeichnung"));
			}
			rs.close();
			stmt.close();
			return regions;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return regions;
	}

	public static HashMap<String, Integer> getRegionIds() {
		HashMap<String, Integer> regions = new HashMap<String, Integer>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM landesverband ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				// Key joins nation number and short name, for example nation 5 with short name
				// "BY" gives "5_BY", so the same short name under two nations yields two keys.
				// Rows with the same key keep the later id.
				regions.put(rs.getString("nationnr") + "_" + rs.getString("kurz"), rs.getInt("id"));
			}
			rs.close();
			stmt.close();
			return regions;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return regions;
	}
}
