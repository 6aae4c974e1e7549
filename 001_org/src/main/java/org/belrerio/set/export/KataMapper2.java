/*
 * Copies the id and bezeichnung columns into the given IdNamePair, skipping null columns. It moves
 * to the first row only when onlyfirst is set and otherwise reads the row the cursor is already
 * on.
 */
package org.belrerio.set.export;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.belrerio.set.model2.IdNamePair;

public class KataMapper2 
{

	public static IdNamePair fillKata(IdNamePair kata, ResultSet rs, boolean onlyfirst ) {
		try {
			if ( onlyfirst )
					rs.first();
		
			if(rs.getString("id") != null)
				kata.setId( rs.getString("id"));
			if(rs.getString("bezeichnung") != null)
				kata.setName( rs.getString("bezeichnung"));
		
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return kata;
	}

	

}
