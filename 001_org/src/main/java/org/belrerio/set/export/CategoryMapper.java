/*
 * Copies the id and name of the first result row into a Division, skipping SQL NULL columns. A
 * SQLException returns the Division unchanged or partly filled.
 */
package org.belrerio.set.export;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.belrerio.set.model2.Division;

public class CategoryMapper {

	public static Division fillCategory(Division cat, ResultSet rs) {
		try {
			rs.first();
			if(rs.getString("id") != null)
				cat.setNumber(rs.getInt("id"));
			if(rs.getString("bezeichnung") != null)
				cat.setName(rs.getString("bezeichnung"));
	
		} catch (SQLException e) {
		}
		
		return cat;
	}
}
