/*
 * Fills a RefereeMatch from one result-set row, setting each field only when its column is
 * non-null so values already on the object survive. The core match columns share one try block,
 * where an SQLException silently stops filling and the partly filled object is still returned. The
 * person, country, wkfid, extid, sex and club columns each have their own catch-all block, so a
 * query without those columns still yields the core fields.
 */
package org.belrerio.set.export;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.belrerio.set.matchdata.RefereeMatch;

public class RefMatchMapper 
{

	public static RefereeMatch fillRefMatch(RefereeMatch refmatch, ResultSet rs, boolean isonlyfirst )
	{
		try {
			// When isonlyfirst is false, the caller must already have the cursor on a row, for
			// example inside its own next() loop.
			if (isonlyfirst)			
				rs.first();
			// getString is the null test because getInt returns 0 for SQL NULL, and that could not
			// be told apart from a real zero.
			if(rs.getString("id") != null)
				refmatch.setRowId( rs.getInt("id"));
			if(rs.getString("vernr") != null)
				refmatch.setVersionNr ( rs.getInt("vernr"));
			if(rs.getString("refid") != null)
				refmatch.setRefereeId ( rs.getInt("refid"));
			if(rs.getString("matchid") != null)
				refmatch.setMatchId ( rs.getString("matchid"));
			if(rs.getString("matcharea") != null)
				refmatch.setMatchArea ( rs.getInt("matcharea"));
			if(rs.getString("katnr") != null)
				refmatch.setCategory( rs.getInt("katnr"));
			if(rs.getString("type") != null)
				refmatch.setType( rs.getInt("type"));
			if(rs.getString("pool") != null)
				refmatch.setPool( rs.getInt("pool"));
			if(rs.getString("position") != null)
				refmatch.setPosition( rs.getInt("position"));
			if(rs.getString("pointscore") != null)
				refmatch.setPointScore( rs.getFloat("pointscore"));
			if(rs.getString("flagscore") != null)
				refmatch.setFlagScore( rs.getInt("flagscore"));
			if(rs.getString("refposition") != null )
				refmatch.setRefPosition( rs.getInt("refposition"));
			if(rs.getString("positiontext") != null) {
				String positiontext = rs.getString("positiontext").trim();	
				// A stored literal "null" in any letter case is cleared after trimming; for
				// example " NULL " becomes "".
				if (positiontext.toLowerCase().equals("null"))
					positiontext = "";
				refmatch.setPositionText( positiontext);
			}
			// Each optional group is guarded on its own, so an unknown column throws only inside
			// its group and parsing continues with the next one.
			try{
				
				if(rs.getString("natbez") != null)
					refmatch.setCountry( rs.getString("natbez"));
				if(rs.getString("natkurz") != null)
					refmatch.setCountryCode( rs.getString("natkurz"));
				if(rs.getString("vorname") != null)
					refmatch.setFirstName( rs.getString("vorname"));
				if(rs.getString("nachname") != null)
					refmatch.setLastName( rs.getString("nachname"));	
						
			} catch(Exception e) {}
			try{
				if(rs.getString("wkfid") != null)
					refmatch.setWkfId( rs.getString("wkfid"));		
			} catch(Exception e ) {}	
			try {
				if(rs.getString("extid") != null)
					refmatch.setExtId( rs.getString("extid"));
			} catch(Exception e ) {}	
			try {
				if(rs.getString("sex") != null)
					refmatch.setSex( rs.getString("sex"));
			} catch(Exception e ) {}	
			try {
				if(rs.getString("club") != null)
					refmatch.setClub( rs.getString("club"));
			} catch(Exception e ) {}			
			} 
		catch (SQLException e) {}
		return refmatch;
	}
	

}
