/*
 * Provides database helpers for the current event's timetable: a check whether any timetable rows
 * exist, and the dates on which one category, or each category, appears. Both date lookups return
 * null when the timetable check is false. After an SQLException they return whatever was read so
 * far.
 */
package org.belrerio.set.extension.dtm.internal.utils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.belrerio.set.extension.dtm.util.DTMUtil;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.worker.DatabaseManager;

public class Utils {

	/**
	 * Current wall-clock time as a JDBC Timestamp with millisecond precision.
	 */
	public static Timestamp getCurrentTime(){
		Date date= new Date();
		return new Timestamp(date.getTime());
	}
	
	/**
	 * Returns null rather than an empty list when DTMUtil reports no timetable, which callers use
	 * to tell "no timetable" from "no days for this category".
	 */
	public static ArrayList<String> getParticipatonDays(int knr){
		ArrayList<String> days = null;
		
		if (DTMUtil.isTimetableAvailable(EventData.getInstance().getNumber(), DatabaseManager.getConnection())){
			days = new ArrayList<String>();
			
			try {
				Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
				String selstr = "SELECT distinct tt.date FROM timetable tt WHERE tt.vernr='"+EventData.getInstance().getNumber()+"' AND tt.knr = "+knr+" order by tt.date ";
				stmt.executeQuery(selstr);
				ResultSet rs = stmt.getResultSet();
				rs.beforeFirst();
				while(rs.next()) {
					if (!days.contains(rs.getString(1))){
						days.add(rs.getString(1));
					}
				}
				rs.close();
				stmt.close();
				
			} catch (SQLException e) {
			}
		}
		
		return days;
	}
	
	/**
	 * Groups timetable dates by category number, each list in row order without repeats; this
	 * query has no ORDER BY, so date order follows the database.
	 */
	public static HashMap<Integer, ArrayList<String>> getParticipatonDaysAll(){
		HashMap<Integer, ArrayList<String>> map = null;
		
		if (isTimetableAvailable(EventData.getInstance().getNumber())){
			map = new HashMap<Integer, ArrayList<String>>();
			
			ArrayList<String> days = new ArrayList<String>();
			try {
				Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
				String selstr = "SELECT tt.knr, tt.date FROM timetable tt WHERE tt.vernr="+EventData.getInstance().getNumber();
				stmt.executeQuery(selstr);
				ResultSet rs = stmt.getResultSet();
				rs.beforeFirst();
				while(rs.next()) {
					// A list is created the first time a category number is seen, then reused for
					// its later rows.
					if (!map.containsKey(rs.getInt(1))){
						map.put(rs.getInt(1), new ArrayList<String>());
					}
					days = map.get(rs.getInt(1));
					if (!days.contains(rs.getString(2))){
						days.add(rs.getString(2));
					}
				}
				rs.close();
				stmt.close();
				
			} catch (SQLException e) {
			}
			
		}
		
		return map;
	}
	
	
	public static boolean isTimetableAvailable(int vernr){
		boolean ret = false;
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM timetable WHERE vernr="+vernr;
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			// ret only ever turns true, so a single row is enough; with no rows it stays false.
			while(rs.next()) {
				ret = true;
			}
			rs.close();
			stmt.close();
			
		} catch (SQLException e) {
		}
		return ret;
	}
	
}
