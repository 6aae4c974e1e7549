package org.belrerio.set.extension.dtm.controller;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;

import org.belrerio.set.extension.dtm.beans.TimetableBean;

/**
 * Controller-functions for the timetable
 */
public class TimetableController extends DTMController {
	public HashMap getTimetable(Date date) {
		HashMap map = new HashMap();
		String stmtString = "SELECT * FROM timetable WHERE vernr = " + event.getVernr() + " AND date = '" + date + "'";
		ResultSet rs = db.executeString(stmtString);
		try {
			while (rs.next()) {
				Boolean edited;
				if (rs.getInt("edited") == 0) {
					edited = false;
				} else
					edited = true;
				TimetableBean bean = (new TimetableBean(rs.getInt("id"), rs.getInt("vernr"), rs.getDate("date"),
						rs.getInt("tatamis"), rs.getInt("knr"), rs.getString("catname"), rs.getString("sex"),
						rs.getInt("type"), rs.getInt("tatami"), rs.getInt("pool"), rs.getInt("pools"),
						rs.getInt("entries"), rs.getInt("fighttime"), edited, rs.getString("color"),
						rs.getTimestamp("starttime"), rs.getTimestamp("endtime"), rs.getString("comment"), this,
						rs.getInt("matchnumber")));
				// Rows whose tatami number is higher than the tatami count are left out of the
				// result.
				if (bean.getTatami() <= bean.getTatamis()) {
					// Keyed by id, so each row appears once.
					map.put(bean.getId(), bean);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return map;
	}

	public HashMap getTimetable() {
		HashMap map = new HashMap();
		String stmtString = "SELECT * FROM timetable WHERE vernr = " + event.getVernr();
		ResultSet rs = db.executeString(stmtString);
		try {
			while (rs.next()) {
				Boolean edited;
				if (rs.getInt("edited") == 0) {
					edited = false;
				} else
					edited = true;
				TimetableBean bean = (new TimetableBean(rs.getInt("id"), rs.getInt("vernr"), rs.getDate("date"),
						rs.getInt("tatamis"), rs.getInt("knr"), rs.getString("catname"), rs.getString("sex"),
						rs.getInt("type"), rs.getInt("tatami"), rs.getInt("pool"), rs.getInt("pools"),
						rs.getInt("entries"), rs.getInt("fighttime"), edited, rs.getString("color"),
						rs.getTimestamp("starttime"), rs.getTimestamp("endtime"), rs.getString("comment"), this,
						rs.getInt("matchnumber")));
				if (bean.getTatami() <= bean.getTatamis()) {
					map.put(bean.getId(), bean);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * returns the last used id
	 */
	public Integer getLastId() {
		Integer lastID = 0;
		ResultSet rs = db.executeString("SELECT MAX(id) FROM timetable");
		try {
			if (rs.next()) {
				lastID = rs.getInt(1);
				return lastID;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		log.severe("No lastID found!");
		return lastID;
	}

	/**
	 * calcuates the number of fights for a category according to the number of
	 * entries and the drawing-system
	 * 
	 * @param entries
	 * @param itemType
	 * @return
	 */
	public Integer calcNrOfFights(Integer entries, Integer itemType) {
		// Zero or one entry means no fights.
		if (entries <= 1) {
			return 0;
		}
		// Only item type 6 is treated as round robin, and it gets one fight per pair of entries, e.g. 5
		// entries give 10; any other type gets entries minus one, e.g. 8 entries give 7.
		if (itemType != 6)// single elimination or not Round Robin
		{
			return entries - 1;
		}
		// round robin
		return entries * (entries - 1) / 2;

	}

	/**
	 * This method calculates how long (in seconds) the fights of an item will
	 * take to complete
	 * 
	 * @param entries
	 * @param fighttime
	 * @param matches
	 * @return duration of item in seconds
	 */
	public Integer calcItemDuration(Integer entries, Integer fighttime, Integer matches, Integer itemType) {
		// entries and itemType are not used; the result is simply matches times fighttime, e.g. 7
		// matches of 180 s give 1260 s.
		Integer itemDuration = 0;
		itemDuration = matches * fighttime;
		return itemDuration;
	}

	/**
	 * calculates the number of repechage-fights for elimination-systems this
	 * formula is not 100%-right, it goes only for 'pure' elimination-systems
	 * with nr of fighters 2^x (do we have breaks?), more than 8 (no large break
	 * for semis) and we let the runner-up of the large break go into the large
	 * break-elimination, no possibility for 'questionmarks' where the repecharge
	 * starts only in the next round.
	 * 
	 * @param entries
	 * @return
	 */
	public Integer calculateRepechageFights(Integer entries) {
		if (entries <= 4) // in a 3-or 4-player-tournament, there are always
							// semis, no repechage
		{
			return 0;
		}

		/* 2 x no-of-rounds-in-repechage minus 4 is the number of repechage-fights */
		return (int) (2 * Math.ceil(Math.log(entries) / Math.log(2)) - 4);
	}

	/**
	 * returns duration in seconds
	 * 
	 * @param starttime
	 * @param endtime
	 * @return
	 */
	public Integer calcCatDuration(Timestamp starttime, Timestamp endtime) {
		// Milliseconds are divided down to whole seconds, truncating toward zero; an end time
		// before the start gives a negative value.
		return (int) ((endtime.getTime() - starttime.getTime()) / 1000);
	}

}
