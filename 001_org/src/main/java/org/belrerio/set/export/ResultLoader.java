/*
 * Builds ResultEntry records for an EventResults list, either from a results query or from a
 * single referee or team placement. The three result-set loaders rewind the cursor and walk the
 * rows. Each derives the shown place from erg and ergreal, using PlaceResolver when ergreal is not
 * positive. Each also flags the first row of each category name with nextCategory "true", which
 * assumes rows arrive grouped by category. They differ in coverage: loadResultsPretty also filters
 * by the main frame's result type, can clean names and attaches measurements, while
 * loadResultsBasic adds level and region. addRefereeResult and addTeamResult each build one entry
 * from model objects plus database lookups. Every method appends to the list from
 * reslist.getResults(), so entries accumulate across calls.
 */
package org.belrerio.set.export;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.RegionQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.output.PlaceResolver;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.model2.RegionInfo;
import org.belrerio.set.model2.ResultEntry;
import org.belrerio.set.utils.NameCleaner;

/**
 * Holds only static loaders; no state is kept between calls.
 */
public class ResultLoader {

    /**
     * Appends one entry per kept row of rs. With prettynames true, names go through
     * cleanSpacedName and "Club (SHORT)" strings are split into a cleaned club and short name.
     * With false, the raw name and club are stored, and the short name is still cut from between
     * the parentheses.
     */
    public static void loadResultsPretty(EventResults reslist, ResultSet rs, boolean prettynames) {
    	List<ResultEntry> results = reslist.getResults();
        int platz;
        
        Vector<String> catnames468 = CategoryDao2.getCategoryNames();
        // Measurements keyed by player id are loaded once per call, so each row needs only a map
        // lookup.
        HashMap<Integer, String> estat = RegistrationQueries.loadMeasurements();
        try {
            // Rewinds so every row is read even if the caller has already moved the cursor; this
            // needs a scrollable result set.
            rs.beforeFirst();
            // Holds the previous kept row's category name, which drives the nextCategory flag.
            String katbez = "";
            while (rs.next()) {
                // A fresh entry is made for each row, and rows filtered out below are dropped
                // before being added.
                ResultEntry result = new ResultEntry();
                if (rs.getString("erg") != null) {
                    result.setPlaceOriginal(rs.getString("erg"));
                    // platz is ergreal when that is positive, otherwise erg.
                    platz = rs.getInt("erg");
                    if (rs.getInt("ergreal") > 0) {
                        platz = rs.getInt("ergreal");
                    }
                    // A positive ergreal is shown as it is. Otherwise the place comes from
                    // PlaceResolver, with drawmode and submode defaulting to 0 when NULL, and the
                    // plain erg string set just below is at once replaced by that result. Example:
                    // erg 3 with ergreal 0 shows resolvePlace(3, drawmode, submode, 0), not 3.
                    if (rs.getInt("ergreal") > 0) {
                        result.setPlace("" + rs.getInt("ergreal"));
                    } else {
                        result.setPlace("" + rs.getInt("erg"));
                        int drawmode = 0;
                        int drawmsubode = 0;
                        if (rs.getString("drawmode") != null) {
                            drawmode = rs.getInt("drawmode");
                        }
                        if (rs.getString("drawmodesubmode") != null) {
                            drawmsubode = rs.getInt("drawmodesubmode");
                        }
                        int actres = PlaceResolver.resolvePlace(rs.getInt("erg"), drawmode, drawmsubode, rs.getInt("ergreal"));
                        result.setPlace("" + actres);
                        platz = actres;
                    }
                    // Rows placed beyond the main frame's result type are skipped: with a result
                    // type of 3, a row at place 5 is left out. The check sits inside the erg
                    // branch, so a row with NULL erg is never filtered. A skipped row also does
                    // not update katbez, so the next kept row is compared with the last kept
                    // category.
                    if (platz > org.belrerio.set.main.MainFrame.getInstance().getResultType()) {
                        continue;
                    }
                }

                if (rs.getString("katbez") != null) {
                    result.setCategory(rs.getString("katbez"));
                }
                if (rs.getString("name") != null) {
                    if (prettynames) {
                        result.setName(NameCleaner.cleanSpacedName(rs.getString("name")));
                    } else {
                        result.setName(rs.getString("name"));
                    }
                    // Keeps the database name as it was, whatever prettynames says.
                    result.setNameUnchanged(rs.getString("name"));
                }
                if (rs.getString("verein") != null) {

                    try {
                        if (prettynames) {
                            // The club is the text before the first "(", trimmed and cleaned:
                            // "Tora Dojo (TD)" gives "Tora Dojo". Without "(", indexOf returns -1,
                            // substring throws, and the raw string is used.
                            result.setClub(NameCleaner.cleanUpperCase(rs.getString("verein").substring(0, rs.getString("verein").indexOf('(', 0)).trim()));
                        } else {
                            result.setClub(rs.getString("verein"));
                        }

                    } catch (Exception ex) {
                        result.setClub(rs.getString("verein"));
                    }
                    try {
                        if (prettynames) {
                            // The short name is the text between "(" and ")": "Tora Dojo (TD)"
                            // gives "TD". Without ")" substring throws, and the whole club string
                            // is stored instead.
                            result.setClubShort(NameCleaner.cleanUpperCase(rs.getString("verein").substring(
                                    rs.getString("verein").indexOf('(', 0) + 1, rs.getString("verein").indexOf(')')).trim()));
                        } else {
                            result.setClubShort(rs.getString("verein").substring(
                                    rs.getString("verein").indexOf('(') + 1, rs.getString("verein").indexOf(')')));
                        }

                    } catch (Exception ex) {
                        result.setClubShort(rs.getString("verein"));
                    }
                }
                // The club number is optional; a missing column or unreadable value only leaves
                // the club id unset.
                try {
                    if (rs.getString("vereinnr") != null) {
                        try {
                            result.setClubId(rs.getInt("vereinnr"));
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                }
                if (rs.getString("nation") != null) {
                    result.setNation(rs.getString("nation"));
                }
                if (rs.getString("nationkurz") != null) {
                    result.setNationShort(rs.getString("nationkurz"));
                }
                // Marks the first row of each run of equal category names with "true", so rows
                // must come grouped by category for each category to be marked once. katbez is
                // compared with equals directly, so the column is expected to be non-null here.
                if (!rs.getString("katbez").equals(katbez)) {
                    result.setNextCategory("true");
                    katbez = rs.getString("katbez");
                } else {
                    result.setNextCategory("false");
                }
                // From here most columns have their own try, so a query that lacks one of them
                // still loads the rest of the row.
                try {
                    if (rs.getString("lvkurz") != null) {
                        result.setLevel(rs.getString("lvkurz"));
                    }
                } catch (Exception e) {
                }
                try {
                    if (rs.getString("landesverband") != null) {
                        result.setRegion(rs.getString("landesverband"));
                    }
                } catch (Exception e) {
                }
                // A birth date, or a misc value, equal to 2001-01-01 is not copied.
                if (rs.getString("geburt") != null && !rs.getString("geburt").equals("2001-01-01")) {
                    result.setBirth(rs.getString("geburt"));
                }
                if (rs.getString("sonstiges") != null && !rs.getString("sonstiges").equals("2001-01-01")) {
                    result.setMisc(rs.getString("sonstiges"));
                }

                try {
                    if (rs.getString("team") != null) {
                        result.setType(rs.getString("team"));
                    }
                } catch (Exception e) {
                }

                try {
                    if (rs.getString("catid") != null) {
                        result.setCatId(rs.getInt("catid"));
                    }
                } catch (Exception e) {
                }
                try {
                    // A measurement is attached only when pid is non-null and the map loaded
                    // before the loop holds that id.
                    if (rs.getString("pid") != null) {
                        result.setPlayerId(rs.getInt("pid"));
                        if (estat.containsKey(rs.getInt("pid"))) {
                            result.setMeasurement(estat.get(rs.getInt("pid")));
                        }
                    }
                } catch (Exception e) {
                }

                try {
                    if (rs.getString("geschlecht") != null) {
                        result.setGender(rs.getString("geschlecht"));
                    }
                } catch (Exception e) {
                }

                try {
                    if (rs.getString("nationalid") != null) {
                        result.setNationalId(rs.getString("nationalid"));
                    }
                } catch (Exception e) {
                }
                try {
                    if (rs.getString("nationalidathlete") != null) {
                        result.setAthleteNationalId(rs.getString("nationalidathlete"));
                    }
                } catch (Exception e) {
                }

                try {
                    if (rs.getString("wkfid") != null) {
                        result.setWkfId(rs.getString("wkfid"));
                    }
                } catch (Exception e) {
                }

                try {
                    if (rs.getString("dan") != null) {
                        result.setDan(rs.getString("dan"));
                    }
                } catch (Exception e) {
                }
                try {
                    if (rs.getString("kyu") != null) {
                        result.setKyu(rs.getString("kyu"));
                    }
                } catch (Exception e) {
                }
                try {
                    if (rs.getString("comment") != null) {
                        result.setComment(rs.getString("comment"));
                    }
                } catch (Exception e) {
                }
                try {
                    if (rs.getString("puuid") != null) {
                        result.setPuuid(rs.getString("puuid"));
                    }
                } catch (Exception e) {
                }

                // Each kept row is appended to the list from reslist.getResults().
                results.add(result);
            }
            catnames468.clear();
        } catch (SQLException e) {
            // An SQLException ends the loop; entries added before it stay in the list.
            e.printStackTrace();
        }
        
    }

    /**
     * The plain variant uses raw names, applies no place filter and attaches no measurements. Only
     * nationalid and comment are read as optional columns, and the place is derived as in
     * loadResultsPretty.
     */
    public static void loadResults(EventResults reslist, ResultSet rs) {
        int platz;
        List<ResultEntry> results = reslist.getResults();
        Vector<String> catnames468 = CategoryDao2.getCategoryNames();
        try {
            rs.beforeFirst();
            String katbez = "";
            while (rs.next()) {
                ResultEntry result = new ResultEntry();
                if (rs.getString("erg") != null) {
                    result.setPlaceOriginal(rs.getString("erg"));
                    platz = rs.getInt("erg");
                    if (rs.getInt("ergreal") > 0) {
                        platz = rs.getInt("ergreal");
                    }
                    if (rs.getInt("ergreal") > 0) {
                        result.setPlace("" + rs.getInt("ergreal"));
                    } else {
                        result.setPlace("" + rs.getInt("erg"));
                        int drawmode = 0;
                        int drawmsubode = 0;
                        if (rs.getString("drawmode") != null) {
                            drawmode = rs.getInt("drawmode");
                        }
                        if (rs.getString("drawmodesubmode") != null) {
                            drawmsubode = rs.getInt("drawmodesubmode");
                        }
                        int actres = PlaceResolver.resolvePlace(rs.getInt("erg"), drawmode, drawmsubode, rs.getInt("ergreal"));
                        result.setPlace("" + actres);
                        platz = actres;
                    }
                }

                if (rs.getString("katbez") != null) {
                    result.setCategory(rs.getString("katbez"));
                }
                if (rs.getString("name") != null) {
                    result.setName(rs.getString("name"));
                }
                if (rs.getString("verein") != null) {

                    result.setClub(rs.getString("verein"));
                    try {
                        // The short name is cut from between "(" and ")"; without ")" the whole
                        // club string is used.
                        result.setClubShort(rs.getString("verein").substring(rs.getString("verein").indexOf('(') + 1, rs.getString("verein").indexOf(')')));
                    } catch (Exception ex) {
                        result.setClubShort(rs.getString("verein"));
                    }
                }
                if (rs.getString("nation") != null) {
                    result.setNation(rs.getString("nation"));
                }
                if (rs.getString("nationkurz") != null) {
                    result.setNationShort(rs.getString("nationkurz"));
                }
                // The same category-change flag as in loadResultsPretty, so rows must again be
                // grouped by katbez.
                if (!rs.getString("katbez").equals(katbez)) {
                    result.setNextCategory("true");
                    katbez = rs.getString("katbez");
                } else {
                    result.setNextCategory("false");
                }

                try {
                    if (rs.getString("nationalid") != null) {
                        result.setNationalId(rs.getString("nationalid"));
                    }
                } catch (Exception e) {
                }
                try {
                    if (rs.getString("comment") != null) {
                        result.setComment(rs.getString("comment"));
                    }
                } catch (Exception e) {
                }

                results.add(result);
            }
            catnames468.clear();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like loadResults, but also reads level and region.
     */
    public static void loadResultsBasic(EventResults reslist, ResultSet rs) {

        int platz;
        List<ResultEntry> results = reslist.getResults(); 
        try {
            rs.beforeFirst();
            String katbez = "";
            while (rs.next()) {
                ResultEntry result = new ResultEntry();
                if (rs.getString("erg") != null) {
                    result.setPlaceOriginal(rs.getString("erg"));
                    platz = rs.getInt("erg");
                    if (rs.getInt("ergreal") > 0) {
                        platz = rs.getInt("ergreal");
                    }
                    if (rs.getInt("ergreal") > 0) {
                        result.setPlace("" + rs.getInt("ergreal"));
                    } else {
                        result.setPlace("" + rs.getInt("erg"));
                        int drawmode = 0;
                        int drawmsubode = 0;
                        if (rs.getString("drawmode") != null) {
                            drawmode = rs.getInt("drawmode");
                        }
                        if (rs.getString("drawmodesubmode") != null) {
                            drawmsubode = rs.getInt("drawmodesubmode");
                        }
                        int actres = PlaceResolver.resolvePlace(rs.getInt("erg"), drawmode, drawmsubode, rs.getInt("ergreal"));
                        result.setPlace("" + actres);
                        platz = actres;
                    }
                }
                if (rs.getString("katbez") != null) {
                    result.setCategory(rs.getString("katbez"));
                }
                if (rs.getString("name") != null) {
                    result.setName(rs.getString("name"));
                }
                if (rs.getString("verein") != null) {

                    result.setClub(rs.getString("verein"));
                    try {
                        result.setClubShort(rs.getString("verein").substring(rs.getString("verein").indexOf('(') + 1, rs.getString("verein").indexOf(')')));
                    } catch (Exception ex) {
                        result.setClubShort(rs.getString("verein"));
                    }
                }
                if (rs.getString("nation") != null) {
                    result.setNation(rs.getString("nation"));
                }
                if (rs.getString("nationkurz") != null) {
                    result.setNationShort(rs.getString("nationkurz"));
                }
                if (!rs.getString("katbez").equals(katbez)) {
                    result.setNextCategory("true");
                    katbez = rs.getString("katbez");
                } else {
                    result.setNextCategory("false");
                }
                // lvkurz and landesverband are read without their own try. A query lacking them
                // makes the first row throw, so this call adds no entries.
                if (rs.getString("lvkurz") != null) {
                    result.setLevel(rs.getString("lvkurz"));
                }
                if (rs.getString("landesverband") != null) {
                    result.setRegion(rs.getString("landesverband"));
                }
                try {
                    if (rs.getString("comment") != null) {
                        result.setComment(rs.getString("comment"));
                    }
                } catch (Exception e) {
                }

                results.add(result);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one entry for a single competitor of a category at the given place. Name, club,
     * nation and ids come from refcomp, and gender, category id and team type come from cat.
     * nextcat sets the category-change flag.
     */
    public static void addRefereeResult(EventResults reslist, int place, org.belrerio.set.model.Athlete refcomp, CategoryInfo cat, boolean nextcat) {
       
    	try {
            ResultEntry result = new ResultEntry();
            result.setPlace("" + place);
            result.setCategory(cat.getCategoryName());
            // The display name is cleaned, and the raw name is kept separately below as
            // nameUnchanged.
            result.setName(NameCleaner.cleanSpacedName(refcomp.getName()));
            // When the club name contains no "(", substring throws and the raw club name is
            // used instead.
            try {
                result.setClub(NameCleaner.cleanUpperCase(refcomp.getClub().substring(0, refcomp.getClub().indexOf('(', 0)).trim()));
            } catch (Exception ex) {
                result.setClub(refcomp.getClub());
            }
            try {
                // The short club name is the cleaned text between "(" and ")"; without ")" the raw
                // club name is used.
                result.setClubShort(NameCleaner.cleanUpperCase(
                        refcomp.getClub().substring(refcomp.getClub().indexOf('(', 0) + 1, refcomp.getClub().indexOf(')')).trim()));
            } catch (Exception ex) {
                result.setClubShort(refcomp.getClub());
            }

            result.setNation(refcomp.getNation());
            result.setNationShort(refcomp.getNationCode());
            result.setNationalId(refcomp.getNationalId());
            result.setBirth(refcomp.getBirthDate());
            result.setGender(cat.getGender());
            result.setCatId(cat.getCategoryNumber());
            result.setPlayerId(refcomp.getAthleteNumber());
            if (nextcat) {
                result.setNextCategory("true");
            } else {
                result.setNextCategory("false");
            }

            // Club id and region come from database lookups. Region and level are set only for a
            // nonzero region id, and any failure leaves them unset without stopping the entry.
            try {
                Club club = ClubQueries.findClubByNumber(refcomp.getClubNumber());
                result.setClubId(club.getClubId());
                if (club.getRegionId() != 0) {
                    RegionInfo lv = RegionQueries.loadRegion(club.getRegionId());
                    result.setRegion(lv.getDescription());
                    result.setLevel(lv.getShortName());
                }
            } catch (Exception e) {
            }

            // The stored athlete's birth date replaces the one set from refcomp above, unless it
            // is null or 2001-01-01.
            Athlete ath = AthleteDao.findByNnr(refcomp.getAthleteNumber());
            if (ath.getBirthDate() != null && !ath.getBirthDate().equals("2001-01-01")) {
                result.setBirth(ath.getBirthDate());
            }
            if (ath.getOtherInfo() != null && !ath.getOtherInfo().equals("2001-01-01")) {
                result.setMisc(ath.getOtherInfo());
            }
            try {
                result.setType(cat.getTeam());
            } catch (Exception e) {
            }

            result.setAthleteNationalId(refcomp.getNationalIdAthlete());

            // Dan and kyu are stored as text by string concatenation.
            result.setDan("" + refcomp.getDan());
            result.setKyu("" + refcomp.getKyu());

            result.setNameUnchanged(refcomp.getName());

            
            // The entry is added last, so any earlier failure leaves the list unchanged; the outer
            // catch only prints the stack trace.
            reslist.getResults().add(result);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the team's club, and from it the nation, for the current event and category. Any
     * other failure drops the entry without any message; a club name without "(" is used as it is.
     */
    public static void addTeamResult(EventResults reslist, int place, int teamid, String teamname, CategoryInfo cat, boolean nextcat) {
    	
    	try {
            ResultEntry result = new ResultEntry();
            // The team's club is found from the team id, the current event's number and the
            // category number. The nation is then looked up from that club.
            Club club = ClubQueries.findClubByNumber(TeamQueries.findClubIdByTeamId(teamid, EventData.getInstance().getNumber(),
            		cat.getCategoryNumber()));
            Country nation = NationDao.findNationById(club.getNationId());
            result.setPlace("" + place);
            result.setCategory(cat.getCategoryName());
            result.setName(NameCleaner.cleanSpacedName(teamname));
            try {
                result.setClub(NameCleaner.cleanUpperCase(club.getName().substring(0, club.getName().indexOf('(', 0)).trim()));
            } catch (Exception ex) {
                result.setClub(club.getName());
            }
            try {
                result.setClubShort(NameCleaner.cleanUpperCase(club.getName().substring(club.getName().indexOf('(', 0) + 1,
                        club.getName().indexOf(')')).trim()));
            } catch (Exception ex) {
                result.setClubShort(club.getName());
            }
            // The club id comes straight from the club looked up above, unlike addRefereeResult,
            // where it depends on a separate lookup.
            result.setClubId(club.getClubId());

            result.setNation(nation.getDescription());
            result.setNationShort(nation.getShortName());
            result.setNationalId(club.getNationalId());
            // Gender and category id come from the category, not from the club.
            result.setGender(cat.getGender());
            result.setCatId(cat.getCategoryNumber());
            if (nextcat) {
                result.setNextCategory("true");
            } else {
                result.setNextCategory("false");
            }

            // Region and level are set only for a nonzero region id; a failing region lookup
            // leaves them unset and still adds the entry.
            try {
                if (club.getRegionId() != 0) {
                    RegionInfo lv = RegionQueries.loadRegion(club.getRegionId());
                    result.setRegion(lv.getDescription());
                    result.setLevel(lv.getShortName());
                }
            } catch (Exception e) {
            }

            try {
                result.setType(cat.getTeam());
            } catch (Exception e) {
            }

            // The entry is added last, so a failure in the club or nation lookup above adds
            // nothing.
            reslist.getResults().add(result);

        } catch (Exception e) {
        }
    }

}
