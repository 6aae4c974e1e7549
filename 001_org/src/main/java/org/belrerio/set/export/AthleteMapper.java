/*
 * Fills a given Athlete from one row of a JDBC result, mapping each column that is not SQL NULL
 * onto the matching setter. The caller chooses whether that row is the first one or the row the
 * cursor already stands on, so a loop over next() can reuse the method.
 */
package org.belrerio.set.export;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.belrerio.set.model2.Athlete;

public class AthleteMapper {
	public static Athlete fillAthlete(Athlete ath, ResultSet rs, boolean onlyfirst) {
        try
        {
        	// With onlyfirst false no positioning happens, so the caller must already have moved
        	// the cursor onto a row. rs must not be null, since only SQLException is caught.
        	if(onlyfirst)
	            rs.first();

            // The getString check tells SQL NULL apart from zero, because getInt would return 0
            // for NULL. A failing read stops the remaining columns, and the athlete is returned
            // filled only up to that point.
            if(rs.getString("nnr")!=null) ath.setId(rs.getInt("nnr"));
            if(rs.getString("name")!=null) ath.setName(rs.getString("name"));
            if(rs.getString("geburt")!=null) ath.setBirthDate(rs.getString("geburt"));
            if(rs.getString("vereinnr")!=null) ath.setClubId(rs.getInt("vereinnr"));
            if(rs.getString("geschlecht")!=null) ath.setGender(rs.getString("geschlecht"));
            if(rs.getString("gewicht")!=null) ath.setWeight(rs.getFloat("gewicht"));
            if(rs.getString("groesse")!=null) ath.setHeight(rs.getInt("groesse"));
            if(rs.getString("sichtbar")!=null) ath.setVisible(rs.getInt("sichtbar"));
            if(rs.getString("kyu")!=null) ath.setKyu(rs.getInt("kyu"));
            if(rs.getString("dan")!=null) ath.setDan(rs.getInt("dan"));
            if(rs.getString("sonstiges")!=null) ath.setRemarks(rs.getString("sonstiges"));
            if(rs.getString("wkfid")!=null) ath.setWkfId(rs.getString("wkfid"));
            if(rs.getString("passportid")!=null) ath.setPassportId(rs.getString("passportid"));
            if(rs.getString("extid")!=null) ath.setExtId(rs.getString("extid"));
            if(rs.getString("exthasprivatecomment")!=null) ath.setExtHasPrivateComment(rs.getInt("exthasprivatecomment"));
            if(rs.getString("exthaspubliccomment")!=null) ath.setExtHasPublicComment(rs.getInt("exthaspubliccomment"));
            if(rs.getString("nationalid")!=null) ath.setNationalId(rs.getString("nationalid"));
            if(rs.getString("email")!=null) ath.setEmail(rs.getString("email"));
            if(rs.getString("classecanesdehoopers")!=null) ath.setClasseCanesDeHoopers(rs.getString("classecanesdehoopers"));
        }
	    catch (SQLException sqle)
	    {

	    }

		return ath;

	}
}
