/*
 * Fills a StyleEntry from the first result row or the current one; the id and style number are
 * kept as strings.
 */
package org.belrerio.set.export;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.belrerio.set.model2.StyleEntry;

public class KataMapper {

	public static StyleEntry fillKata(StyleEntry kata, ResultSet rs, boolean onlyfirst) {
		try {
			if (onlyfirst)
				rs.first();
			if (rs.getString("id") != null)
				kata.setId(rs.getString("id"));
			if (rs.getString("bezeichnung") != null)
				kata.setName(rs.getString("bezeichnung"));
			if (rs.getString("stilnr") != null)
				kata.setStyleId(rs.getString("stilnr"));
			// stilbez is read in its own try, so a result set without that column still returns
			// the id, name and style number already set.
			try {
				if (rs.getString("stilbez") != null)
					kata.setStyleName(rs.getString("stilbez"));
			}
			catch (Exception exx) {
				
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return kata;
	}

}
