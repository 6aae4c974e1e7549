/*
 * Fills an Official with a media accreditation record from the result set's current row. It does
 * not call first(), so the caller must position the cursor, typically with next() per row.
 */
package org.belrerio.set.export;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.belrerio.set.model2.Official;

public class MediaMapper {

	public static Official fillMediaAccreditation(Official ath, ResultSet rs) {
		try {
			// Each getString check makes a SQL NULL leave the field as it was. type, functionname
			// and countryid go through getInt, and the rest are stored as strings.
			if(rs.getString("id") != null)
				ath.setId(rs.getInt("id"));
			if(rs.getString("firstname") != null)
				ath.setFirstName(rs.getString("firstname"));
			if(rs.getString("lastname") != null)
				ath.setLastName(rs.getString("lastname"));
			if(rs.getString("medianame") != null)
				ath.setMediaName(rs.getString("medianame"));
			if (rs.getString("type") != null)
				ath.setType(rs.getInt("type"));
			if (rs.getString("othertype") != null)
				ath.setOtherType(rs.getString("othertype"));
			if (rs.getString("functionname") != null)
				ath.setFunctionName(rs.getInt("functionname"));
			if (rs.getString("otherfunction") != null)
				ath.setOtherFunction(rs.getString("otherfunction"));
			if (rs.getString("pressid") != null)
				ath.setPressId(rs.getString("pressid"));
			if (rs.getString("email") != null)
				ath.setEmail(rs.getString("email"));
			if (rs.getString("phone") != null)
				ath.setPhone(rs.getString("phone"));
			if (rs.getString("mobile") != null)
				ath.setMobile(rs.getString("mobile"));
			if (rs.getString("regtime") != null)
				ath.setRegTime(rs.getString("regtime"));
			if (rs.getString("countryid") != null)
				ath.setCountryId(rs.getInt("countryid"));
			// A SQLException at any column, such as one absent from the query, silently skips that
			// column and every column after it down to acccustom.
			if (rs.getString("checkokentry") != null)
				ath.setCheckOkEntry(rs.getString("checkokentry"));
			if (rs.getString("checkcomentry") != null)
				ath.setCheckComEntry(rs.getString("checkcomentry"));
			if (rs.getString("accprinted") != null)
				ath.setAccPrinted(rs.getString("accprinted"));
			if (rs.getString("accprintedtime") != null)
				ath.setAccPrintedTime(rs.getString("accprintedtime"));
			if (rs.getString("acccustom") != null)
				ath.setAccCustom(rs.getString("acccustom"));

		} catch (SQLException e) {
		}
		
		return ath;
	}

}
