/*
 * Maps club columns from a JDBC row into a Club object in two ways. fillClub jumps to the first
 * row of a scrollable result. fillClubWithShortName reads the current row and also picks up the
 * optional short name column kurz.
 */
package org.belrerio.set.export;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.belrerio.set.model2.Club;

public class ClubMapper {
	public static Club fillClub(Club club, ResultSet rs) {
		
        try
        {
            // Requires a scrollable result. On an empty one the reads throw SQLException, which is
            // caught, and club comes back as it was passed in.
            rs.first();
            
       		if(rs.getString("vereinnr")!=null) club.setClubId(rs.getInt("vereinnr"));
       		if(rs.getString("bezeichnung")!=null) club.setName(rs.getString("bezeichnung"));
       		if(rs.getString("nation")!=null) club.setNation(rs.getInt("nation"));
       		if(rs.getString("lvnr")!=null) club.setStateAssociationId(rs.getInt("lvnr"));
       		if(rs.getString("extid")!=null) club.setExtId(rs.getString("extid"));
       		if(rs.getString("nationalid")!=null) club.setNationalId(rs.getString("nationalid"));

        }
	    catch (SQLException sqle)
	    {
	
	    }
	    
		return club;
	}

	/**
	 * Does not move the cursor, so the caller must already have positioned it on the wanted row.
	 */
	public static Club fillClubWithShortName(Club club, ResultSet rs) {
		
        try
        {
       		if(rs.getString("vereinnr")!=null) club.setClubId(rs.getInt("vereinnr"));
       		if(rs.getString("bezeichnung")!=null) club.setName(rs.getString("bezeichnung"));
       		if(rs.getString("nation")!=null) club.setNation(rs.getInt("nation"));
       		if(rs.getString("lvnr")!=null) club.setStateAssociationId(rs.getInt("lvnr"));
       		if(rs.getString("extid")!=null) club.setExtId(rs.getString("extid"));
       		if(rs.getString("nationalid")!=null) club.setNationalId(rs.getString("nationalid"));
       		
       		// kurz is read in its own try that catches any Exception, so queries that do not
       		// select it still return a filled club.
       		try{
           		if(rs.getString("kurz")!=null) club.setShortName(rs.getString("kurz"));     			
       		}catch(Exception e) {}

        }
	    catch (SQLException sqle)
	    {
	
	    }
	    
		return club;
	}

}
