/*
 * Fills a MemberRecord from the first result row or the current one: personal data, club, kyu and
 * dan grades, license numbers, external ids and nation. Each column is checked with getString
 * first, so a SQL NULL leaves the field as it was.
 */
package org.belrerio.set.export;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.belrerio.set.model2.MemberRecord;

public class LicensedAthleteMapper {

	public static MemberRecord fillLicensedAthlete(MemberRecord ath, ResultSet rs, boolean isonlyfirst) {
		try {
			// With isonlyfirst false, the cursor must already be on a row, as when the caller
			// iterates with next(). On an empty result set, first() returns false and the next
			// read throws.
			if (isonlyfirst)
				rs.first();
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
			if (rs.getString("kyu") != null)
				ath.setKyu(rs.getInt("kyu"));
			if (rs.getString("dan") != null)
				ath.setDan(rs.getInt("dan"));
			if (rs.getString("lizenznr") != null)
				ath.setLicenseNr(rs.getString("lizenznr"));
			if (rs.getString("lizenznat") != null)
				ath.setLicenseNat(rs.getString("lizenznat"));
			if (rs.getString("lizenzint") != null)
				ath.setLicenseInt(rs.getString("lizenzint"));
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
			// nationnr and email are the last reads. Any SQLException before them, such as one
			// from a missing column, leaves them unset while the object is still returned.
			if (rs.getString("nationnr") != null)
				ath.setNationNr(rs.getInt("nationnr"));
			if (rs.getString("email") != null)
				ath.setEmail(rs.getString("email"));
		} catch (SQLException e) {
		}

		return ath;
	}
}
