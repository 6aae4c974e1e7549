/*
 * Turns category rows into EntryType objects, either filling one object from the first row or
 * appending one new object per remaining row to a list.
 */
package org.belrerio.set.export;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.belrerio.set.model2.EntryType;

public class EventCategoryMapper {

	public static EntryType fillEventCategory(EntryType cat, ResultSet rs, boolean iseventcat) {
		try {
			rs.first();
			if(rs.getString("id") != null)
				cat.setId(rs.getInt("id"));
			if(rs.getString("bezeichnung") != null)
				cat.setDescription(rs.getString("bezeichnung"));
			
			// The flag gates the maxentries and fee columns, so a query without those columns must
			// pass false. The fee is read as a float.
			if (iseventcat) {
				if(rs.getString("maxentries") != null)
					cat.setMaxEntries(rs.getInt("maxentries"));
				if(rs.getString("fee") != null)
					cat.setFee(rs.getFloat("fee"));
			}
		} catch (SQLException e) {
		}
		
		return cat;
	}

	/**
	 * Reads from the current cursor position using next(); three remaining rows append three new
	 * entries to the given list, which is also returned. A SQLException keeps the entries already
	 * added.
	 */
	public static ArrayList<EntryType> listEventCategories(ArrayList<EntryType> cats, ResultSet rs, boolean iseventcat) {
		EntryType cat = null;
		
		try {

			while(rs.next()) {
				cat = new EntryType();
				
				if(rs.getString("id") != null)
					cat.setId(rs.getInt("id"));
				if(rs.getString("bezeichnung") != null)
					cat.setDescription(rs.getString("bezeichnung"));
				
				if (iseventcat) {
					if(rs.getString("maxentries") != null)
						cat.setMaxEntries(rs.getInt("maxentries"));
					if(rs.getString("fee") != null)
						cat.setFee(rs.getFloat("fee"));
				}
				
				cats.add(cat);
			}
			
			return cats;

		} catch (SQLException e) {
		}
		
		return cats;
	}

}
