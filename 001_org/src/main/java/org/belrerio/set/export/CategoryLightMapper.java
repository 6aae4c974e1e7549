/*
 * Fills a CategoryInfo with id, name, age range, gender, team and sport from the row the cursor
 * currently points at. It does not move the cursor, so it fits inside a caller's next() loop.
 */
package org.belrerio.set.export;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.belrerio.set.model2.CategoryInfo;

public class CategoryLightMapper {
	public static CategoryInfo fillCategoryLight(CategoryInfo cat, ResultSet rs) {
		
        try
        {
        	// A failing read ends the block and leaves the later properties unset. A SQL NULL
        	// column skips only its own setter.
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
	    
        
		return cat;

	}
}
