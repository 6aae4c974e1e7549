/*
 * Creates a new Match from the result set's current row. It never moves the cursor, so callers
 * iterate with next() and call it once per row.
 */
package org.belrerio.set.export;

import java.sql.ResultSet;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.model2.Match;

public class MatchMapper {

	/**
	 * Every read sits inside a catch of Exception, so a missing column or any other failure
	 * returns the Match filled up to that point rather than throwing. A Match is always returned,
	 * never null.
	 */
	public static Match createMatch(ResultSet rs) {

		Match match = new Match();
		try {
			// getString serves as the null test, so a SQL NULL leaves the Match field at whatever
			// the Match constructor sets.
			if (rs.getString("matchnumber") != null)
				match.setMatchNumber(rs.getInt("matchnumber"));
			if (rs.getString("catid") != null)
				match.setCatId(rs.getInt("catid"));
			if (rs.getString("pool") != null)
				match.setPool(rs.getInt("pool"));
			if (rs.getString("fieldpos") != null)
				match.setFieldPos(rs.getInt("fieldpos"));
			if (rs.getString("fieldposold") != null)
				match.setFieldPosOld(rs.getInt("fieldposold"));
			if (rs.getString("round") != null)
				match.setRound(rs.getInt("round"));
			if (rs.getString("catmatchnumber") != null)
				match.setCatMatchNumber(rs.getInt("catmatchnumber"));
			if (rs.getString("tabletype") != null)
				match.setTableType(rs.getInt("tabletype"));
			if (rs.getString("callmatch") != null)
				match.setCallMatch(rs.getInt("callmatch"));
			if (rs.getString("callmatch2") != null)
				match.setCallMatch2(rs.getInt("callmatch2"));
			if (rs.getString("hidematch") != null)
				match.setHideMatch(rs.getInt("hidematch"));
			if (rs.getString("calltime") != null)
				match.setCallTime(rs.getString("calltime"));
			if (rs.getString("calltime2") != null)
				match.setCallTime2(rs.getString("calltime2"));
			if (rs.getString("name1") != null)
				match.setName1(rs.getString("name1"));
			if (rs.getString("name2") != null)
				match.setName2(rs.getString("name2"));
			if (rs.getString("showuptime") != null)
				match.setShowUpTime(rs.getString("showuptime"));
			if (rs.getString("showuptime2") != null)
				match.setShowUpTime2(rs.getString("showuptime2"));
			if (rs.getString("matchnumber_show") != null)
				match.setMatchNumberShow(rs.getInt("matchnumber_show"));
			if (rs.getString("ring") != null)
				match.setRing(rs.getInt("ring"));
			if (rs.getString("winner") != null)
				match.setWinner(rs.getInt("winner"));
			if (rs.getString("winner_by") != null)
				match.setWinnerBy(rs.getString("winner_by"));
			if (rs.getString("result") != null)
				match.setResult(rs.getString("result"));
			if (rs.getString("matchfromprinted") != null)
				match.setMatchFormPrinted(rs.getInt("matchfromprinted"));
			// A NULL result_status is replaced by the first entry of AppConstants.RESULT_STATUSES,
			// so each row that gets this far has a status. The inner try lets a query without the
			// column still reach schedule_status.
			try {
				if (rs.getString("result_status") != null)
					match.setResultStatus(rs.getString("result_status"));
				else
					match.setResultStatus(AppConstants.RESULT_STATUSES[0]);
			}
			catch (Exception ex) {
			}
			// schedule_status is optional in the same way, but gets no default when it is NULL.
			try {
				if (rs.getString("schedule_status") != null)
					match.setScheduleStatus(rs.getString("schedule_status"));
			}
			catch (Exception ex) {
				
			}
		}
		catch (Exception e) {
			
		}
		return match;
	}
}
