/*
 * Fills an AreaQuota from the first row of a scrollable JDBC result. It sets the club number,
 * attaches an Account for the area if none is attached yet, and reads the allowed counts for each
 * kind of participant.
 */
package org.belrerio.set.export;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.belrerio.set.model2.Account;
import org.belrerio.set.model2.AreaQuota;

public class RegistrationMapper {

    public static AreaQuota fillRegistration(AreaQuota aaec, ResultSet rs) {

        if(rs==null)
            return null;

        try
        {
            rs.first();

            if(rs.getString("vernr")!=null) aaec.setClubNumber(rs.getInt("vernr"));

            // An Account already set on aaec is kept untouched. Only when it is null is a new one
            // built from accnr, bezeichnung and kurzbez.
            if(aaec.getAccount()==null) {
                Account account = new Account();

                if(rs.getString("accnr")!=null) account.setAccountNumber(rs.getInt("accnr"));
                if(rs.getString("bezeichnung")!=null) account.setName(rs.getString("bezeichnung"));
                if(rs.getString("kurzbez")!=null) account.setShortDescription(rs.getString("kurzbez"));

                aaec.setAccount(account);
            }

            // These counts are read without a NULL check, so getInt turns a SQL NULL into 0. A
            // missing column stops the remaining counts from being set.
            aaec.setAthletesAllowed(rs.getInt("athletesallowed"));
            aaec.setCoachesAllowed(rs.getInt("coachesallowed"));
            aaec.setRefereesAllowed(rs.getInt("refereesallowed"));
            aaec.setOfficialsAllowed(rs.getInt("officialsallowed"));
            aaec.setPressAllowed(rs.getInt("pressallowed"));
            aaec.setOfficialCatsAllowed(rs.getInt("offcatsallowed"));
            aaec.setPressTypesAllowed(rs.getInt("presstypeallowed"));
            aaec.setCoachCatsAllowed(rs.getInt("coachcatsallowed"));
            aaec.setRefereeCatsAllowed(rs.getInt("refereecatsallowed"));

        }
        catch (SQLException sqle)
        {

        }
        return aaec;
    }
}
