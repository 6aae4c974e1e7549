/*
 * Copies the columns accnr, bezeichnung and, for event areas, kurzbez from a JDBC result into
 * Account objects. It fills either one given Account from the first row, or a new Account for each
 * remaining row.
 */
package org.belrerio.set.export;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.belrerio.set.model2.Account;

public class AreaMapper {
	/**
	 * Moves to the first row, so the result must be scrollable. A SQL NULL column leaves that
	 * property untouched, and a null rs returns null instead of acc.
	 */
	public static Account fillArea(Account acc, ResultSet rs, boolean iseventarea) {
		
		if(rs==null)
			return null;
		
        try
        {
            rs.first();

            if(rs.getString("accnr")!=null) acc.setAccountNumber(rs.getInt("accnr"));
            if(rs.getString("bezeichnung")!=null) acc.setName(rs.getString("bezeichnung"));
            if(iseventarea) {
	            if(rs.getString("kurzbez")!=null) acc.setShortDescription(rs.getString("kurzbez"));
            }

        }
	    catch (SQLException sqle)
	    {
	
	    }

		return acc;		
	}
	
	public static ArrayList<Account> fillAreaList(ArrayList<Account> list, ResultSet rs, boolean iseventarea) {

		if(rs==null || list==null)
			return null;
		
		try
		{
            // Iterates from the cursor's current position, so rows already passed are not mapped.
            // An SQLException ends the loop, and the list keeps the Accounts added so far.
            while(rs.next())
            {
				Account area = new Account();
				
	            if(rs.getString("accnr")!=null) area.setAccountNumber(rs.getInt("accnr"));
	            if(rs.getString("bezeichnung")!=null) area.setName(rs.getString("bezeichnung"));
	            if(iseventarea) {
		            if(rs.getString("kurzbez")!=null) area.setShortDescription(rs.getString("kurzbez"));
	            }
				
				list.add(area);
            }
        }
	    catch (SQLException sqle)
	    {
	    }
			
		return list;
	}
}
