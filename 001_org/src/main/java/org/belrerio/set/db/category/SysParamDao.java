/*
 * Reads and writes name/value rows in the sysparam table. The single-value getters take the first
 * row for a fixed or given name, and return an empty string when there is no row or the query
 * throws. The insert methods never replace: each call adds another row, and the getters use LIMIT
 * 1 without ORDER BY, so once a name has several rows, which value comes back is not fixed.
 * isOnlineLicenseValid compares the stored key with an MD5 built from event fields.
 * getStreamEncoding reports the platform's default reader charset.
 */
package org.belrerio.set.db.category;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TreeMap;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.md5.Md5Util;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.user.Passwort;

public class SysParamDao {

    /**
     * When there is no row, rs.first() returns false and getString throws, so the catch leaves the
     * empty default.
     */
    public static String getSetVersion() {
        String setversion = "";
        try {
          Statement   stmt   = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
          String      selstr = "";
          selstr = "SELECT value FROM sysparam WHERE param='setversion' LIMIT 1 ";
          stmt.executeQuery(selstr);
          ResultSet   rs   = stmt.getResultSet();
          rs.first();
          setversion = rs.getString(1);
          rs.close();
          stmt.close();
        } catch (SQLException sqlex) {
        }
        return setversion;
    }

    /**
     * Uses the connection passed in rather than DatabaseManager's. The time stored is the database
     * server's NOW(), and each call adds a new row.
     */
    public static void setDbImportTime(Connection conn){
    	try {
			Statement stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String insertStmt = "INSERT INTO sysparam  (param, value)" +
					" VALUES('dbimport',NOW()) ";
			stmt.executeUpdate(insertStmt);
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns an empty string when no import time has been recorded or the query fails.
	 */
	public static String getDbImportTime() {
		String dbimportdata = "";
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "";
			selstr = "SELECT value FROM sysparam WHERE param='dbimport' LIMIT 1 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.first();
			dbimportdata = rs.getString(1);
			rs.close();
			stmt.close();
		} catch (SQLException sqlex) {
		}
		return dbimportdata;
	}

    

	/**
	 * The UUID is generated by the database's UUID() function. Repeated calls add more rows, and
	 * getDbUuid then reads just one of them.
	 */
	public static void insertDbUuid() {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String insertStmt = "INSERT INTO sysparam  (param, value)" +
					" VALUES('dbuuid',UUID()) ";
			stmt.executeUpdate(insertStmt);
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getDbUuid() {
		String dbuuid = "";
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "";
			selstr = "SELECT value FROM sysparam WHERE param='dbuuid' LIMIT 1 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.first();
			dbuuid = rs.getString(1);
			rs.close();
			stmt.close();
		} catch (SQLException sqlex) {
		}
		return dbuuid;
	}
    
    

    /**
     * Returns an empty string when no key row exists or the query fails.
     */
    public static String getOnlineLicenseKey() {
        String setonlinelicense = "";
        try {
          Statement   stmt   = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
          String      selstr = "";
          selstr = "SELECT value FROM sysparam WHERE param='setonlinelickey' LIMIT 1 ";
          stmt.executeQuery(selstr);
          ResultSet   rs   = stmt.getResultSet();
          rs.first();
          setonlinelicense = rs.getString(1);
          rs.close();
          stmt.close();
        } catch (SQLException sqlex) {
        }
        return setonlinelicense;
    }

    /**
     * Returns false at once for an empty stored key. Otherwise it hashes the decoded constant, the
     * event number, the start date and the designation, joined by "_", and compares the result
     * with the stored key. Changing any of those event fields therefore stops an existing key from
     * matching.
     */
    public static boolean isOnlineLicenseValid() {
        String setonlinelicense = getOnlineLicenseKey();
		String eventutf8name = EventData.getInstance().getDesignation();

		if (!setonlinelicense.equals("") && Md5Util.md5(Passwort.decode("1vjh7kld3jmu4ddy9ea01wjw")+"_"+EventData.getInstance().getNumber()+"_"+EventData.getInstance().getStartDate()+"_"+eventutf8name).equals(setonlinelicense)) {
        	return true;
        }
        return false;
    }
    
    // name of the default charset an InputStreamReader uses
    public static String getStreamEncoding(){
		// The stream content does not matter; the reader is never read, only asked for its
		// encoding.
		byte[] bytes={'D'};
		InputStream inputStream = new ByteArrayInputStream(bytes);
		InputStreamReader reader = new InputStreamReader(inputStream);
		return reader.getEncoding();
    }

	/**
	 * A null name becomes the text "null" through String.valueOf. Returns an empty string when
	 * there is no match or the query fails.
	 */
	public static String getParam(String param) {
		String value = "";
		try {
			String selstr = "";
			selstr = "SELECT value FROM sysparam WHERE param=? LIMIT 1 ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(param));
			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			rs.first();
			value = rs.getString(1);
			rs.close();
			stmt.close();
		} catch (SQLException sqlex) {
		}
		return value;
	}

	/**
	 * Does not check for an existing row. To replace a value, call deleteParam first, which
	 * removes every row with that name.
	 */
	public static void insertParam(String param, String value) {
		try {
			String insertStmt = "INSERT INTO sysparam  (param, value)" +
					" VALUES(?,?) ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(param));
			stmt.setString(2, String.valueOf(value));
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void deleteParam(String param) {
		try {
			String insertStmt = "DELETE from sysparam  WHERE param=? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(param));
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The prefix has "%" appended for LIKE, so "%" or "_" inside the prefix also act as wildcards.
	 * The TreeMap keeps names in sorted order, and when a name appears more than once, the last
	 * row read wins.
	 */
	public static TreeMap<String,String> getParamsByPrefix(String paramstart) {
		TreeMap<String,String> params = new TreeMap<String,String>();
		try {
		  String      selstr = "SELECT param, value FROM sysparam WHERE param like ?";
		  PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
		  stmt.setString(1, paramstart + "%");
		  stmt.executeQuery();
		  ResultSet   rs   = stmt.getResultSet();
		  rs.beforeFirst();
		  while (rs.next()) {
				params.put(rs.getString("param"), rs.getString("value"));
		  }
		  rs.close();
		  stmt.close();
		} catch (Exception e) {
		  e.printStackTrace();
		}
		return params;
	}

}
