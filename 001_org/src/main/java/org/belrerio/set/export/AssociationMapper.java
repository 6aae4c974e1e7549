/*
 * Copies the first row of a result set into a NationInfo, calling a setter only for columns that
 * are not SQL NULL.
 */
package org.belrerio.set.export;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.belrerio.set.model2.NationInfo;

public class AssociationMapper {

	public static NationInfo fillAssociation(NationInfo association, ResultSet rs) {
		try {
			// first() needs a scrollable result set. On a forward-only or empty one, a
			// SQLException ends the fill and the object comes back unchanged.
			rs.first();

			if (rs.getString("id") != null)
				association.setId(rs.getInt("id"));
			if(rs.getString("bezeichnung") != null)
				association.setDescription(rs.getString("bezeichnung"));
			if(rs.getString("kurz") != null)
				association.setShortName(rs.getString("kurz"));
			if(rs.getString("nationnr") != null)
				association.setNationNr(rs.getInt("nationnr"));
		} catch (SQLException e) {
		}
		
		return association;
	}
	
	
}
