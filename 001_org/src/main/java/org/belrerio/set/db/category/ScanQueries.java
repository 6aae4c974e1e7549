/*
 * Records and reads accreditation scans in the scan table, which is reached through
 * DatabaseManager's access-control connection rather than the main one. insertScan writes one row
 * per scan, and loadScan returns the newest valid row for a person type and code.
 * countDistinctScanCodes counts the distinct valid codes for the current event. Errors are printed
 * and leave defaults.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.ScanRecord;
import org.belrerio.set.worker.DatabaseManager;

public class ScanQueries {


	/**
	 * persontype, code and acname are bound as parameters, while eventid, scanmode and valid go
	 * into the SQL text.
	 */
	public static void insertScan(int eventid, String persontype, String code,  int  scanmode, int valid, String acname) {
		// insert accreditation scan
		try {
			String insertStmt = "INSERT INTO scan (eventid,persontype,code,scanmode,valid,acname) VALUES ('" + eventid  + "',?,?,'" +  scanmode + "','" + valid 
					+ "',?)";
			PreparedStatement stmt = DatabaseManager.getAccessControlConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, persontype);
			stmt.setString(2, code);
			stmt.setString(3, acname);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Returns the newest valid scan for this event, person type and code. If none exists, first()
	 * finds no row and an empty ScanRecord is returned.
	 */
	public static ScanRecord loadScan(int eventid, String persontype, String code) {
		// load Scan
		ScanRecord acs = new ScanRecord();
		try {
			// valid is compared with '1', so rows with any other valid value are never returned.
			String selstr = "SELECT * from scan WHERE eventid='" + eventid + "' AND persontype=? AND code=? and valid='1'  ORDER by createtime DESC LIMIT 1 ";
			PreparedStatement stmt = DatabaseManager.getAccessControlConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, persontype);
			stmt.setString(2, code);
			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			if (rs.first()) {
				acs.setEventId(rs.getInt("eventid"));
				acs.setPersonType(rs.getString("persontype"));
				acs.setCode(rs.getString("code"));
				acs.setCreateTime(rs.getString("createtime"));
				acs.setScanMode(rs.getInt("scanmode"));
				acs.setValid(rs.getInt("valid"));
				acs.setAccreditationName(rs.getString("acname"));
			}
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return acs;
	}

	
	/**
	 * Counts only valid scans with persontype 'oid' for the current EventData number. Repeated
	 * codes count once, so codes A, A and B give 2. A failure returns 0.
	 */
	public static int countDistinctScanCodes() {
		// count Scan
		int count = 0;

		try {
			Statement stmt = DatabaseManager.getAccessControlConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT count(Distinct code)  from scan WHERE eventid='" + EventData.getInstance().getNumber() + "' AND persontype='oid' and valid='1' ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.first();
			count=rs.getInt(1);
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return count;
	}




}
