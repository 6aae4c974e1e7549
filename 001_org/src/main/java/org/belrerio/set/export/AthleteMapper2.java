/*
 * Fills a Participant2 from one row of a result set, either the first row or the row where the
 * caller's cursor already stands. Each column is read as a string first, so a SQL NULL leaves the
 * matching field as it was. Only non-null values reach a setter, and numeric columns are then read
 * again as int.
 */
package org.belrerio.set.export;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.belrerio.set.model2.Participant2;

public class AthleteMapper2 {

	public static Participant2 fillAthlete(Participant2 ath, ResultSet rs, boolean onlyfirst) {
		try {
			// With onlyfirst false, the caller must already have moved the cursor onto a row, for
			// example by calling next() in a loop.
			if (onlyfirst)
				rs.first();
			// Any SQLException, such as a column missing from the query, stops the remaining
			// reads. Fields set before it keep their values, and the partly filled object is still
			// returned.
			if(rs.getString("id") != null)
				ath.setId(rs.getInt("id"));
			if (rs.getString("titel") != null)
				ath.setTitle(rs.getString("titel"));
			if(rs.getString("vorname") != null)
				ath.setFirstName(rs.getString("vorname"));
			if(rs.getString("nachname") != null)
				ath.setLastName(rs.getString("nachname"));
			if(rs.getString("geburt") != null)
				ath.setBirthDate(rs.getString("geburt"));
			if(rs.getString("vereinnr") != null)
				ath.setClubNumber(rs.getInt("vereinnr"));
			if (rs.getString("geschlecht") != null)
				ath.setGender(rs.getString("geschlecht"));
			if (rs.getString("sichtbar") != null)
				ath.setVisible(rs.getInt("sichtbar"));
			if (rs.getString("roleid") != null)
				ath.setRoleId(rs.getInt("roleid"));
			if (rs.getString("sonstiges") != null)
				ath.setOthers(rs.getString("sonstiges"));
			if (rs.getString("wkfid") != null)
				ath.setWkfId(rs.getString("wkfid"));
			if (rs.getString("passportid") != null)
				ath.setPassportId(rs.getString("passportid"));
			if (rs.getString("extid") != null)
				ath.setExtId(rs.getString("extid"));
			if (rs.getString("exthasprivatecomment") != null)
				ath.setHasPrivateWkfComment(rs.getInt("exthasprivatecomment"));
			if (rs.getString("exthaspubliccomment") != null)
				ath.setHasPublicWkfComment(rs.getInt("exthaspubliccomment"));
			if (rs.getString("roleposition") != null)
				ath.setRolePosition(rs.getString("roleposition"));
			if (rs.getString("fotoweste") != null)
				ath.setPhotoWest(rs.getInt("fotoweste"));
			if (rs.getString("fotowestenr") != null)
				ath.setPhotoWestNr(rs.getString("fotowestenr"));
			if (rs.getString("email") != null)
				ath.setEmail(rs.getString("email"));
		} catch (SQLException e) {
		}
		
		return ath;
	}
}
