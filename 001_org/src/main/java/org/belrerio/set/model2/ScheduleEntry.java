/*
 * Holds one schedule row: ring name, match id, seconds, athlete, category and country.
 * fromResultSet fills most fields by column name. Instances sort by the order field, which the
 * result-set path never sets, so entries filled only that way all keep order 0 and compare equal.
 */
package org.belrerio.set.model2;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ScheduleEntry implements Comparable {
	private int verNr=0;
	private int id=0;
	private String creation="";
	private String ringName="";
	private String matchId="";
	private int seconds=0;
	private int athleteNr=0;
	private int catId=0;
	private String athleteName="";
	private int order=0;
	private String country="";
	/** Decision on the protest: 1/3 accepted, 2/4 rejected, 0 open. */
	private int status=0;
	
	public int getVerNr() {
		return verNr;
	}

	public void setVerNr(int vernr) {
		this.verNr = vernr;
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCreation() {
		return creation;
	}

	public void setCreation(String creation) {
		this.creation = creation;
	}

	public String getRingName() {
		return ringName;
	}

	public void setRingName(String ringname) {
		this.ringName = ringname;
	}

	public String getMatchId() {
		return matchId;
	}

	public void setMatchId(String matchid) {
		this.matchId = matchid;
	}

	public int getSeconds() {
		return seconds;
	}

	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}

	public int getAthleteNr() {
		return athleteNr;
	}

	public void setAthleteNr(int athnnr) {
		this.athleteNr = athnnr;
	}

	public int getCatId() {
		return catId;
	}

	public void setCatId(int catid) {
		this.catId = catid;
	}

	public String getAthleteName() {
		return athleteName;
	}

	public void setAthleteName(String athname) {
		this.athleteName = athname;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * Each column is first read with getString, so an SQL NULL leaves the field at its default
	 * instead of writing 0 or null. athleteName, order and status are never read here, and a null
	 * result set changes nothing.
	 */
	public void fromResultSet(ResultSet rs) {
		if (rs!=null) {
			// Any SQLException, such as from a missing column, ends reading silently: earlier
			// fields keep their new values and later ones keep their old ones. For example,
			// without a matchid column, seconds, athnnr, catid and country are not read.
			try {				
				
				if (rs.getString("vernr")!=null) setVerNr(rs.getInt("vernr"));
				if (rs.getString("id")!=null) setId(rs.getInt("id"));
				if (rs.getString("creation")!=null) setCreation(rs.getString("creation"));
				if (rs.getString("ringname")!=null) setRingName(rs.getString("ringname"));
				if (rs.getString("matchid")!=null) setMatchId(rs.getString("matchid"));
				if (rs.getString("seconds")!=null) setSeconds(rs.getInt("seconds"));
				if (rs.getString("athnnr")!=null) setAthleteNr(rs.getInt("athnnr"));
				if (rs.getString("catid")!=null) setCatId(rs.getInt("catid"));
				if (rs.getString("country")!=null) setCountry(rs.getString("country"));				
				
			} catch (SQLException e) {
			}
		}
	}
	
	/**
	 * Returns the difference of the two orders, so 3 against 5 gives -2 and the first entry sorts
	 * earlier. Orders far enough apart to exceed the int range wrap around and give the opposite
	 * sign.
	 */
	public int compareByOrder(ScheduleEntry o) {
		try {
	        return this.getOrder()-o.getOrder();
		} catch (NumberFormatException nfe) {
			return 0;
		}
    }
	
	public int compareTo(Object o) {
		return this.compareByOrder((ScheduleEntry)o);
	}

	

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Stores the monitor name in ringName, so getRingName returns it.
	 */
	public void setMonitorName(String monitorname) {
		setRingName(monitorname);
	}
}
