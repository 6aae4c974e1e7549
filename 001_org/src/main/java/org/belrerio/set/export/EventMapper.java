/*
 * Fills a Discipline with id, title, short title and sport id from the first row of a scrollable
 * JDBC result, skipping columns that are SQL NULL.
 */
package org.belrerio.set.export;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.belrerio.set.model2.Discipline;

public class EventMapper {
    public static Discipline fillEvent(Discipline lv, ResultSet rs) {
        try
        {
            rs.first();

            // If any read fails, the remaining fields are not set and lv is returned as far as it
            // was filled.
            if(rs.getString("id")!=null) lv.setId(rs.getInt("id"));
            if(rs.getString("title")!=null) lv.setTitle(rs.getString("title"));
            if(rs.getString("short")!=null) lv.setShortTitle(rs.getString("short"));
            if(rs.getString("sport")!=null) lv.setSportId(rs.getInt("sport"));
        }
        catch (SQLException sqle)
        {

        }
        return lv;
    }
}
