/*
 * Copies the athlete columns of the current result-set row into the Person passed in and returns
 * that same object. Each column is first read as a string, so a SQL NULL leaves the matching field
 * as it was instead of writing 0 from getInt. When onlyfirst is true the cursor is moved to the
 * first row; otherwise the caller must already have placed it on a row. An SQLException ends the
 * copy without a message, and fields set before it are kept.
 */
package org.belrerio.set.export;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.belrerio.set.model2.Person;

/**
 * athlete querys
 */
public class AthleteLoader {
    /**
     * load the athlete columns of the result set into the given person
     */
	
	public static Person loadAthlete(Person ath, ResultSet rs, boolean onlyfirst) {
    		
		try {
            if (onlyfirst) {
                // first() needs a scrollable result set. On an empty set it returns false, the
                // next read throws, and the person comes back unchanged.
                rs.first();
            }
            // getInt returns 0 for SQL NULL, so this string test is what tells NULL apart from a
            // real 0.
            if (rs.getString("id") != null) {
                ath.setPersonId(rs.getInt("id"));
            }
            if (rs.getString("titel") != null) {
                ath.setTitle(rs.getString("titel"));
            }
            if (rs.getString("vorname") != null) {
                ath.setFirstName(rs.getString("vorname"));
            }
            if (rs.getString("nachname") != null) {
                ath.setLastName(rs.getString("nachname"));
            }
            if (rs.getString("geburt") != null) {
                ath.setBirthDate(rs.getString("geburt"));
            }
            if (rs.getString("vereinnr") != null) {
                ath.setClubId(rs.getInt("vereinnr"));
            }
            if (rs.getString("geschlecht") != null) {
                ath.setGender(rs.getString("geschlecht"));
            }
            if (rs.getString("sichtbar") != null) {
                ath.setVisible(rs.getInt("sichtbar"));
            }
            if (rs.getString("kyu") != null) {
                ath.setKyu(rs.getInt("kyu"));
            }
            if (rs.getString("dan") != null) {
                ath.setDan(rs.getInt("dan"));
            }
            if (rs.getString("sonstiges") != null) {
                ath.setOther(rs.getString("sonstiges"));
            }
            if (rs.getString("wkfid") != null) {
                ath.setWkfId(rs.getString("wkfid"));
            }
            if (rs.getString("passportid") != null) {
                ath.setPassportId(rs.getString("passportid"));
            }
            if (rs.getString("extid") != null) {
                ath.setExternalId(rs.getString("extid"));
            }
            if (rs.getString("exthasprivatecomment") != null) {
                ath.setHasPrivateWkfComment(rs.getInt("exthasprivatecomment"));
            }
            if (rs.getString("exthaspubliccomment") != null) {
                ath.setHasPublicWkfComment(rs.getInt("exthaspubliccomment"));
            }
            if (rs.getString("email") != null) {
                ath.setEmail(rs.getString("email"));
            }
            
        } catch (SQLException e) {
        }
		return ath;
	}
}
