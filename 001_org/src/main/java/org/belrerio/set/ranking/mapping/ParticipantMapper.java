/*
 * Copies the current row of a JDBC ResultSet into a new Athlete, in one of three column layouts: a
 * participant row, a participant row with a notes column, and a person row with separate first and
 * last name columns. Each method returns the Athlete even when reading fails, so a caller may get
 * an object with only some fields set. The caller must move the ResultSet to a row first;
 * otherwise the first read throws, the error is swallowed, and an empty Athlete comes back.
 */
package org.belrerio.set.ranking.mapping;

import java.sql.ResultSet;

import org.belrerio.set.model.Athlete;
import org.belrerio.set.model2.NameFormatter;

public class ParticipantMapper {

    /**
     * The required columns are read first. Each optional column then gets its own try, so a column
     * absent from the query (getString throws) only leaves that field unset and does not stop the
     * columns after it.
     */
    public static Athlete mapParticipant(ResultSet rs) {
        Athlete refcomp = new Athlete();

        // Any failure among the required columns jumps here and skips everything after it,
        // including every optional column and the name split.
        try {
            refcomp.setAthleteNumber(rs.getInt("nnr"));
            refcomp.setName(rs.getString("name"));
            refcomp.setWkfid(rs.getString("wkfid"));
            refcomp.setClubNumber(rs.getInt("vereinnr"));
            refcomp.setClub(rs.getString("verein"));
            refcomp.setNationCode(rs.getString("nationkurz"));
            refcomp.setNation(rs.getString("nation"));
            refcomp.setNationId(rs.getInt("natid"));
            refcomp.setGender(rs.getString("sex"));

            // A field is set only when the column holds a non-null value, so SQL NULLs leave the
            // Athlete's defaults in place.
            try {
                if (rs.getString("nationalid") != null) {
                    refcomp.setNationalId(rs.getString("nationalid"));
                }
            } catch (Exception e) {}
            try {
                if (rs.getString("geburt") != null) {
                    refcomp.setBirthDate(rs.getString("geburt"));
                }
            } catch (Exception e) {}
            try {
                if (rs.getString("natidathlete") != null) {
                    refcomp.setNationalIdAthlete(rs.getString("natidathlete"));
                }
            } catch (Exception e) {}
            try {
                // getString is checked before getInt because getInt returns 0 for SQL NULL;
                // without this check a missing kyu, dan or lvnr would be stored as 0.
                if (rs.getString("kyu") != null) {
                    refcomp.setKyu(rs.getInt("kyu"));
                }
            } catch (Exception e) {}
            try {
                if (rs.getString("dan") != null) {
                    refcomp.setDan(rs.getInt("dan"));
                }
            } catch (Exception e) {}
            try {
                if (rs.getString("puuid") != null) {
                    refcomp.setPuuid(rs.getString("puuid"));
                }
            } catch (Exception e) {}
            try {
                if (rs.getString("lvnr") != null) {
                    refcomp.setFederationNumber(rs.getInt("lvnr"));
                }
            } catch (Exception e) {}
            try {
                if (rs.getString("checkcomentry") != null) {
                    refcomp.setComment(rs.getString("checkcomentry"));
                }
            } catch (Exception e) {}
            try {
                if (rs.getString("extid") != null) {
                    refcomp.setExtId(rs.getString("extid"));
                }
            } catch (Exception e) {}

            // First and last name are taken from the combined name column by NameFormatter,
            // separately from setName above. A failure here leaves only that one part unset.
            try {
                refcomp.setFirstName(NameFormatter.extractFirstName(rs.getString("name")));
            } catch (Exception e) {}

            try {
                refcomp.setLastName(NameFormatter.extractLastName(rs.getString("name")));
            } catch (Exception e) {}

        } catch (Exception e) {}

        return refcomp;
    }

    public static Athlete mapParticipantWithNotes(ResultSet rs){
        Athlete refcomp = new Athlete();
        // One try covers all reads, so a missing or failing column stops mapping there and leaves
        // every later field, such as OtherInfo, unset.
        try {
                refcomp.setAthleteNumber(rs.getInt("nnr"));
                refcomp.setName(rs.getString("name"));
                refcomp.setWkfid(rs.getString("wkfid"));
                refcomp.setClubNumber(rs.getInt("vereinnr"));
                refcomp.setClub(rs.getString("verein"));
                refcomp.setNationCode(rs.getString("nationkurz"));
                refcomp.setNation(rs.getString("nation"));
                refcomp.setNationId(rs.getInt("natid"));
                refcomp.setGender(rs.getString("sex"));
                refcomp.setOtherInfo(rs.getString("sonstiges"));
            } catch (Exception e) {}
        return refcomp;
    }

    public static Athlete mapPerson(ResultSet rs) {
        Athlete refcomp = new Athlete();

        try {
            refcomp.setAthleteNumber(rs.getInt("id"));
            // The display name is built last name first, with one space between, for example
            // nachname "Muster" and vorname "Anna" give "Muster Anna".
            refcomp.setName(rs.getString("nachname") + " " + rs.getString("vorname"));
            refcomp.setFirstName(rs.getString("vorname"));
            refcomp.setLastName(rs.getString("nachname"));
            refcomp.setWkfid(rs.getString("wkfid"));
            refcomp.setNationCode(rs.getString("nationkurz"));
            refcomp.setNation(rs.getString("nation"));
            refcomp.setNationId(rs.getInt("natid"));
            // Only these trailing columns are optional. Any failure in the reads above skips them
            // all.
            try {
                if (rs.getString("puuid") != null) {
                    refcomp.setPuuid(rs.getString("puuid"));
                }
            } catch (Exception e) {}
            try {
                if (rs.getString("extid") != null) {
                    refcomp.setExtId(rs.getString("extid"));
                }
            } catch (Exception e) {}

            try {
                if (rs.getString("sex") != null) {
                    refcomp.setGender(rs.getString("sex"));
                }
            } catch (Exception e) {}
            try {
                if (rs.getString("geburt") != null) {
                    refcomp.setBirthDate(rs.getString("geburt"));
                }
            } catch (Exception e) {}
            try {
                if (rs.getString("verein") != null) {
                    refcomp.setClub(rs.getString("verein"));
                }
            } catch (Exception e) {}
        } catch (Exception e) {}

        return refcomp;
    }
}
