/*
 * Builds Participant3 handler-and-dog pairs from JDBC rows. fillPair fills one given object from
 * the first row, including the grade columns. fillPairList creates a new object for each remaining
 * row, cuts club names at a parenthesis and adds nation name and code. Optional columns such as
 * clubname, lvnr and natid are each read inside their own try, so queries that do not select them
 * still yield pairs.
 */
package org.belrerio.set.export;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.Participant3;
import org.belrerio.set.utils.NumberFormatter2;

public class PairMapper {
    /**
     * Returns null when rs is null. Otherwise binomio itself is returned, and any property whose
     * column is SQL NULL is left as it was.
     */
    public static Participant3 fillPair(Participant3 binomio, ResultSet rs) {

        if(rs==null)
            return null;

        try
        {
            rs.first();

            // The display id is the prefix BI followed by the id text passed through
            // NumberFormatter2.formatNumber with argument 7. The raw id is stored as a string as
            // well.
            if(rs.getString("id")!=null) { binomio.setId(rs.getString("id")); binomio.setDisplayId("BI" + NumberFormatter2.formatNumber(rs.getString("id"), 7)); }
            if(rs.getString("conduttore")!=null) binomio.setHandlerId(rs.getInt("conduttore"));
            if(rs.getString("cane")!=null) binomio.setDogId(rs.getInt("cane"));
            if(rs.getString("conduttorename")!=null) binomio.setHandlerName(rs.getString("conduttorename"));
            // The dog name is not stored as read; it is first passed through
            // Athlete.extractLastName.
            if(rs.getString("canename")!=null) binomio.setDogName(Athlete.extractLastName(rs.getString("canename")));
            if(rs.getString("clubid")!=null) binomio.setClubId(rs.getInt("clubid"));
            if(rs.getString("status")!=null) binomio.setStatus(rs.getInt("status"));
            if(rs.getString("rally")!=null) binomio.setRally(rs.getString("rally"));
            if(rs.getString("kanito")!=null) binomio.setKanito(rs.getInt("kanito"));
            if(rs.getString("gradosdsfreestyle")!=null) binomio.setGradeFreestyle(rs.getString("gradosdsfreestyle"));
            if(rs.getString("gradosdsspeedwater")!=null) binomio.setGradeSpeedWater(rs.getString("gradosdsspeedwater"));
            if(rs.getString("gradosdssplashdog")!=null) binomio.setGradeSplashDog(rs.getString("gradosdssplashdog"));
            if(rs.getString("gradosdsobedience")!=null) binomio.setGradeObedience(rs.getString("gradosdsobedience"));
            if(rs.getString("gradosdshoopers")!=null) binomio.setGradeHoopers(rs.getString("gradosdshoopers"));

            // Here the club name is kept whole, whereas fillPairList cuts it at the first
            // parenthesis.
            try {
                if (rs.getString("clubname") != null)
                    binomio.setClubName(rs.getString("clubname"));
            } catch (Exception e) {
            }

            try {
                if(rs.getString("lvnr")!=null) binomio.setStateAssociationId(rs.getInt("lvnr"));
            }
            catch(Exception e) {}


            try {
                if(rs.getString("natid")!=null) binomio.setNationId(rs.getInt("natid"));
            }
            catch(Exception e) {}
        }
        catch (SQLException sqle) {

        }

        return binomio;

    }

    /**
     * Returns null when either argument is null. Otherwise it appends to the given list and
     * returns it, so earlier entries remain.
     */
    public static ArrayList<Participant3> fillPairList(ArrayList<Participant3> list, ResultSet rs) {

        if(rs==null || list==null)
            return null;

        try
        {
            // Starts at the cursor's current position, so rows before it are not mapped. The grade
            // columns that fillPair reads are not read here.
            while(rs.next())
            {
                // A fresh object for each row, so no values carry over from the previous pair.
                Participant3 binomio = new Participant3();

                if(rs.getString("id")!=null) { binomio.setId(rs.getString("id")); binomio.setDisplayId("BI" + NumberFormatter2.formatNumber(rs.getString("id"), 7)); }
                if(rs.getString("conduttore")!=null) binomio.setHandlerId(rs.getInt("conduttore"));
                if(rs.getString("cane")!=null) binomio.setDogId(rs.getInt("cane"));
                if(rs.getString("conduttorename")!=null) binomio.setHandlerName(rs.getString("conduttorename"));
                if(rs.getString("canename")!=null) binomio.setDogName(Athlete.extractLastName(rs.getString("canename")));
                if(rs.getString("clubid")!=null) binomio.setClubId(rs.getInt("clubid"));
                if(rs.getString("status")!=null) binomio.setStatus(rs.getInt("status"));
                if(rs.getString("rally")!=null) binomio.setRally(rs.getString("rally"));
                if(rs.getString("kanito")!=null) binomio.setKanito(rs.getInt("kanito"));

                // The club name is cut before its first opening parenthesis and trimmed, so "Dog
                // Club (ITA)" becomes "Dog Club". A name without a parenthesis is kept as it is.
                try
                {
                    if(rs.getString("clubname")!=null) {
                        if(rs.getString("clubname").indexOf("(") > -1) {
                            binomio.setClubName(rs.getString("clubname").substring(0, rs.getString("clubname").indexOf("(")).trim());
                        }
                        else
                            binomio.setClubName(rs.getString("clubname"));
                    }
                }
                catch(Exception e) {}

                try
                {
                    if(rs.getString("clubname")!=null) {
                        if(rs.getString("clubname").indexOf("(") > -1) {
                            binomio.setClubName(rs.getString("clubname").substring(0, rs.getString("clubname").indexOf("(")).trim());
                        }
                        else
                            binomio.setClubName(rs.getString("clubname"));
                    }
                }
                catch(Exception e) {}

                // Nation name and code are filled only in this method; fillPair does not read
                // natname or natkurz.
                try
                {
                    if(rs.getString("natname")!=null) binomio.setNationName(rs.getString("natname"));
                }
                catch(Exception e) {}

                try
                {
                    if(rs.getString("natkurz")!=null) binomio.setNationCode(rs.getString("natkurz"));
                }
                catch(Exception e) {}

                try
                {
                    if(rs.getString("lvnr")!=null) binomio.setStateAssociationId(rs.getInt("lvnr"));
                }
                catch(Exception e) {}

                try
                {
                    if(rs.getString("natid")!=null) binomio.setNationId(rs.getInt("natid"));
                }
                catch(Exception e) {}

                // The pair is added only after all optional reads, so each row reaches the list
                // even when some optional columns are missing.
                list.add(binomio);
            }
        }
        catch (SQLException sqle) {
            // An SQLException from the unguarded columns ends the loop. Its stack trace is
            // printed, and the list holds the pairs completed before the failing row.
            sqle.printStackTrace();
        }

        return list;
    }
}
