/*
 * Fills a Country from a result row: fillNation reads the first row, and fillNationRow reads the
 * current one for use inside a next() loop.
 */
package org.belrerio.set.export;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.belrerio.set.model2.Country;

public class NationMapper {

	public static Country fillNation(Country nation, ResultSet rs) {
		try {
			// first() needs a scrollable result set. On a forward-only one it throws, and the
			// Country comes back unchanged.
			rs.first();
			if (rs.getString("id") != null)
				nation.setId(rs.getInt("id"));
			if (rs.getString("bezeichnung") != null)
				nation.setDescription(rs.getString("bezeichnung"));
			if (rs.getString("kurz") != null)
				nation.setShortName(rs.getString("kurz"));
			// iso is read in a nested try, so a query lacking that column still yields the id,
			// description and short name.
			try {
				if (rs.getString("iso") != null)
					nation.setIso(rs.getString("iso"));
			}
			catch (Exception e) {
				
			}
		} catch (SQLException e) {
		}
		
		return nation;
	}

	public static Country fillNationRow(Country nation, ResultSet rs) {
		try {
			if (rs.getString("id") != null)
				nation.setId(rs.getInt("id"));
			if (rs.getString("bezeichnung") != null)
				nation.setDescription(rs.getString("bezeichnung"));
			if (rs.getString("kurz") != null)
				nation.setShortName(rs.getString("kurz"));
			try {
				if (rs.getString("iso") != null)
					nation.setIso(rs.getString("iso"));
			}
			catch (Exception e) {
				
			}
		} catch (SQLException e) {
		}
		
		return nation;
	}
}
