/*
 * Fills a CategoryInfo with basic category columns from the first row of a scrollable JDBC result.
 * Any property whose column is SQL NULL is left unchanged.
 */
package org.belrerio.set.export;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.belrerio.set.model2.CategoryInfo;

public class CategoryBasicMapper {
	public static CategoryInfo fillCategoryBasic(CategoryInfo cat, ResultSet rs) {
		
        try
        {
            rs.first();

        	if(rs.getString("knr")!=null) cat.setCategoryId(rs.getInt("knr"));
        	if(rs.getString("katbez")!=null) cat.setName(rs.getString("katbez"));
        	if(rs.getString("alterVon")!=null) cat.setAgeFrom(rs.getInt("alterVon"));
        	if(rs.getString("alternichtmehr")!=null) cat.setAgeTo(rs.getInt("alternichtmehr"));
        	if(rs.getString("geschlecht")!=null) cat.setGender(rs.getString("geschlecht"));

        	if(rs.getString("team")!=null) cat.setTeam(rs.getString("team"));
        	if(rs.getString("sportart")!=null) cat.setSport(rs.getInt("sportart"));
        }
	    catch (SQLException sqle)
	    {
	
	    }
	    
        // extid is read in its own try, so a failure in the block above still lets extid be set. A
        // result without an extid column still keeps the columns read before it.
        try
        {
        	if(rs.getString("extid")!=null) cat.setExtId(rs.getString("extid"));
        }
        catch(SQLException sqle)
        {
        	
        }
		
		return cat;

	}
}
