/*
 * Reads and writes rows of the clientmonitor table, each tied to the current event number from
 * EventData through the verid column. insertMonitor stamps a row with the database's NOW() as
 * creation, an expiry twenty minutes later, and the JVM's millisecond-of-second as ms. The loaders
 * order rows by creation, then ms, so rows sharing a creation value keep the order given by their
 * ms. Pollers pass back the creation time, and for loadMonitorsAfter also the ms, of the last row
 * they saw to fetch only newer rows. SQL errors are printed or dropped, and the caller receives an
 * empty or partly filled result instead of an exception.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.monitor.clientinfo.ClientInfo;

public class ClientMonitorDao {
	

	/**
	 * Both deletes compare against the database clock, as insertMonitor does when it sets creation
	 * and expire. A failure in the first delete is printed and does not stop the second.
	 */
	public static void deleteExpiredMonitors() {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String insertStmt = "DELETE FROM clientmonitor WHERE NOW() > expire and verid='"+EventData.getInstance().getNumber()+"' ";
			stmt.executeUpdate(insertStmt);
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// String.equals is case-sensitive, so any mode text other than exactly "online" runs the
		// extra cleanup of rows created in the future.
		if (!MainFrame.getInstance().getDbMode().equals("online")) {
			//lokal alle Eintraege mit Erstellungszeit in der Zukunft loeschen
			try {
				Statement stmt = DatabaseManager.getConnection().createStatement(
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);
				String insertStmt = "DELETE FROM clientmonitor WHERE NOW() < creation and verid='"+EventData.getInstance().getNumber()+"' ";
				stmt.executeUpdate(insertStmt);
				stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}				
	}
		
	/**
	 * Removes every row of the current event, whether expired or not.
	 */
	public static void deleteAllMonitors() {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String insertStmt = "DELETE FROM clientmonitor WHERE verid='"+EventData.getInstance().getNumber()+"' ";
			stmt.executeUpdate(insertStmt);
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * mode is stored in the type column, which the loaders filter on. Each value is bound through
	 * String.valueOf, so a null field of cm is stored as the text "null".
	 */
	public static void insertMonitor(ClientInfo cm, int mode) {
		try {
			// creation and expire come from the database in the same statement, so expire is
			// always exactly 20 minutes after creation.
			String insertStmt = "INSERT INTO clientmonitor (ip,hostname,name,creation,expire,message,verid,type,ms,matchid,nameid1,nameid2,clientmode) values (?,?,?,NOW(),TIMESTAMPADD(MINUTE,20,NOW()),?,?,?,?,?,?,?,?)";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(cm.getIp()));
			stmt.setString(2, String.valueOf(cm.getHost()));
			stmt.setString(3, String.valueOf(cm.getName()));
			stmt.setString(4, String.valueOf(cm.getMessage()));
			stmt.setString(5, String.valueOf(EventData.getInstance().getNumber()));
			stmt.setString(6, String.valueOf(mode));
			// ms is the JVM clock's millisecond within the current second (0–999), taken apart
			// from NOW(). If two rows get the same creation value and ms values 120 and 870, the
			// 120 row sorts first in ascending order.
			stmt.setString(7, String.valueOf((new GregorianCalendar()).get(Calendar.MILLISECOND)));
			stmt.setString(8, String.valueOf(cm.getMatchId()));
			stmt.setString(9, String.valueOf(cm.getNameId1()));
			stmt.setString(10, String.valueOf(cm.getNameId2()));
			// Records the system mode in effect at insert time in clientmode.
			stmt.setString(11, String.valueOf(AppSettings.getSystemMode()));
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns rows of the current event whose type is one of mode. An empty lastreadtime drops the
	 * time filter. Otherwise later selects creation > lastreadtime, and false selects creation >=
	 * lastreadtime, which returns again the rows at exactly that time. desc reverses both sort
	 * keys.
	 */
	public static ArrayList<ClientInfo> loadMonitors(String lastreadtime, int[] mode, boolean desc, boolean later) {
		ArrayList<ClientInfo> cms = new ArrayList<ClientInfo>();
		// Builds the IN list from mode, so {1, 3} becomes "IN (1,3)".
		String queryadd = "IN (";
		for (int i = 0; i < mode.length; i++) {
			if (i == 0) {
				queryadd+=mode[i];
			} else {
				queryadd+=","+mode[i];
			}
		}
		queryadd+=")";
		String querysort = " ASC ";
		if (desc) querysort = " DESC ";
		try {
			String selstr = "";
			if (lastreadtime.equals("")) {
				selstr = "SELECT * FROM clientmonitor WHERE verid='"
					+ EventData.getInstance().getNumber()+"' AND type "+queryadd+" ORDER BY creation "+querysort+", ms "+querysort;
			} else {
				if (later) {
					selstr = "SELECT * FROM clientmonitor WHERE verid='"
						+ EventData.getInstance().getNumber()
						+ "' AND creation > ?"
						+ " AND type "+queryadd+" ORDER BY creation "+querysort+", ms "+querysort;
				} else {
					selstr = "SELECT * FROM clientmonitor WHERE verid='"
						+ EventData.getInstance().getNumber()
						+ "' AND creation >= ?"
						+ " AND type "+queryadd+" ORDER BY creation "+querysort+", ms "+querysort;
				}
			}
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			// The parameter is bound only in the branches whose SQL contains the ? placeholder.
			if (!lastreadtime.equals("")) {
				stmt.setString(1, lastreadtime);
			}
			ResultSet rs = stmt.executeQuery();
			rs.beforeFirst();
			while (rs.next()) {
				ClientInfo cm = new ClientInfo();
				cm.setIp(rs.getString("ip"));
				cm.setHost(rs.getString("hostname"));
				cm.setName(rs.getString("name"));
				cm.setCreation(rs.getString("creation"));
				cm.setExpire(rs.getString("expire"));
				cm.setMessage(rs.getString("message"));
				cm.setType(rs.getString("type"));
				// matchid, nameid1 and nameid2 are copied only when the column text is non-null
				// and non-empty. An exception from a setter or from getInt is discarded, which
				// leaves that field at the ClientInfo default. This loader does not read ms.
				if (rs.getString("matchid")!=null && !rs.getString("matchid").isEmpty())
					try {cm.setMatchId(rs.getString("matchid"));} catch (Exception e) {}
				if (rs.getString("nameid1")!=null && !rs.getString("nameid1").isEmpty())
					try {cm.setNameId1(rs.getInt("nameid1"));} catch (Exception e) {}
				if (rs.getString("nameid2")!=null && !rs.getString("nameid2").isEmpty())
					try {cm.setNameId2(rs.getInt("nameid2"));} catch (Exception e) {}
				cm.setClientMode(rs.getString("clientmode"));
				cms.add(cm);
			}
			rs.close();
			stmt.close();
			// If an SQLException occurs partway, the rows read before it are returned.
			return cms;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return cms;
	}

	/**
	 * Picks the newest row of one type and name using creation DESC, ms DESC and LIMIT 1. If
	 * nothing matches or the query fails, the fresh ClientInfo created at the start is returned,
	 * so the result is never null.
	 */
	public static ClientInfo loadLatestMonitor(int mode, String name) {
		ClientInfo cm = new ClientInfo();
		String querysort = " DESC ";
		try {
			String selstr = "";
			selstr = "SELECT * FROM clientmonitor WHERE verid='"
						+ EventData.getInstance().getNumber()
						+ "' AND type ="+mode+" AND name=? ORDER BY creation "+querysort+", ms "+querysort+" LIMIT 1 ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, name);
			ResultSet rs = stmt.executeQuery();
			rs.beforeFirst();
			while (rs.next()) {
				cm = new ClientInfo();
				cm.setIp(rs.getString("ip"));
				cm.setHost(rs.getString("hostname"));
				cm.setName(rs.getString("name"));
				cm.setCreation(rs.getString("creation"));
				cm.setExpire(rs.getString("expire"));
				cm.setMessage(rs.getString("message"));
				cm.setType(rs.getString("type"));
				if (rs.getString("matchid")!=null && !rs.getString("matchid").isEmpty())
					try {cm.setMatchId(rs.getString("matchid"));} catch (Exception e) {}
				if (rs.getString("nameid1")!=null && !rs.getString("nameid1").isEmpty())
					try {cm.setNameId1(rs.getInt("nameid1"));} catch (Exception e) {}
				if (rs.getString("nameid2")!=null && !rs.getString("nameid2").isEmpty())
					try {cm.setNameId2(rs.getInt("nameid2"));} catch (Exception e) {}
				cm.setClientMode(rs.getString("clientmode"));
			}
			rs.close();
			stmt.close();
			return cm;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return cm;
	}
	
	/**
	 * Returns rows that come strictly after the position (lastreadtime, lastms), always in
	 * ascending order. Example: with 10:00:05 and 400, a row at 10:00:05 with ms 700 is returned,
	 * one at 10:00:05 with ms 400 is not, and one at 10:00:06 is. Errors are dropped without
	 * printing.
	 */
	public static ArrayList<ClientInfo> loadMonitorsAfter(String lastreadtime, int lastms, int[] mode) {
		ArrayList<ClientInfo> cms = new ArrayList<ClientInfo>();
		String queryadd = "IN (";
		for (int i = 0; i < mode.length; i++) {
			if (i == 0) {
				queryadd+=mode[i];
			} else {
				queryadd+=","+mode[i];
			}
		}
		queryadd+=")";
		try {
			String selstr = "";
			// The same timestamp is bound to both ? placeholders. lastms is written inline in
			// quotes for the comparison with the ms column.
			selstr = "SELECT * FROM clientmonitor WHERE verid='"
						+ EventData.getInstance().getNumber()
						+ "' AND (creation > ? or (creation = ? AND ms > '" + lastms + "'))"
								+ " AND type "+queryadd+" ORDER BY creation ASC, ms ASC";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, lastreadtime);
			stmt.setString(2, lastreadtime);
			ResultSet rs = stmt.executeQuery();
			rs.beforeFirst();
			while (rs.next()) {
				ClientInfo cm = new ClientInfo();
				cm.setIp(rs.getString("ip"));
				cm.setHost(rs.getString("hostname"));
				cm.setName(rs.getString("name"));
				cm.setCreation(rs.getString("creation"));
				cm.setExpire(rs.getString("expire"));
				cm.setMessage(rs.getString("message"));
				cm.setType(rs.getString("type"));
				if (rs.getString("matchid")!=null && !rs.getString("matchid").isEmpty())
					try {cm.setMatchId(rs.getString("matchid"));} catch (Exception e) {}
				// This is the only loader that copies ms, so a caller can take the next
				// lastreadtime and lastms from the last element returned. It does not read the
				// nameid columns.
				cm.setMs(rs.getInt("ms"));
				cm.setClientMode(rs.getString("clientmode"));
				cms.add(cm);
			}
			rs.close();
			stmt.close();
			return cms;
		} catch (SQLException e) {
		}
		return cms;
	}
	
	/**
	 * Returns the distinct names of the current event in ascending order. Errors leave the list
	 * empty or partly filled.
	 */
	public static ArrayList<String> loadMonitorNames() {
		ArrayList<String> cms = new ArrayList<String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "";
			selstr = "SELECT DISTINCT name FROM clientmonitor WHERE verid='"
						+ EventData.getInstance().getNumber()
						+ "' ORDER BY name ASC";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				cms.add(rs.getString("name"));
			}
			rs.close();
			stmt.close();
			return cms;
		} catch (SQLException e) {
		}
		return cms;
	}
	
	/**
	 * Runs the same query as loadMonitorNames.
	 */
	public static ArrayList<String> loadAllMonitorNames() {
		ArrayList<String> cms = new ArrayList<String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "";
			selstr = "SELECT DISTINCT name FROM clientmonitor WHERE verid='"
						+ EventData.getInstance().getNumber()
						+ "' ORDER BY name ASC";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				cms.add(rs.getString("name"));
			}
			rs.close();
			stmt.close();
			return cms;
		} catch (SQLException e) {
		}
		return cms;
	}
	
	/**
	 * Like loadMonitorNames, but keeps only names found on rows whose type is in mode. The IN list
	 * is built as in loadMonitors.
	 */
	public static ArrayList<String> loadMonitorNamesByType(int[] mode) {
		ArrayList<String> cms = new ArrayList<String>();
		String queryadd = "IN (";
		for (int i = 0; i < mode.length; i++) {
			if (i == 0) {
				queryadd+=mode[i];
			} else {
				queryadd+=","+mode[i];
			}
		}
		queryadd+=")";
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "";
			selstr = "SELECT DISTINCT name FROM clientmonitor WHERE verid='"
						+ EventData.getInstance().getNumber()
						+ "' AND type "+queryadd+" ORDER BY name ASC";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				cms.add(rs.getString("name"));
			}
			rs.close();
			stmt.close();
			return cms;
		} catch (SQLException e) {
		}
		return cms;
	}

}
