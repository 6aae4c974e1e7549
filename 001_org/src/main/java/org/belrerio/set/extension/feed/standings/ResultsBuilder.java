/*
 * Builds a standings table for one pool from its list of TV match beans and writes it out as JDOM
 * elements. setupExtendedInfo records progress figures and then runs buildResults. That step
 * creates one Ranking per distinct participant code, attaches each one's opponents and totals
 * wins, losses, ties and scores. It then derives ranking points, sorts, ranks, applies a stored
 * qualification order, copies final positions into opponent entries and blanks ranks when nothing
 * has been played. appendResults turns the finished list into Result elements under the element
 * from newCompetitionElement. Participant codes are built from competitor id and external id as
 * ATHLETE, or as TEAM when the category's team flag is "t", and are the key that ties rows,
 * opponents and matches together.
 */
package org.belrerio.set.extension.feed.standings;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.jdom.Element;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.scoring.points.ClassificationPoints;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.EntryQueries2;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.extension.feed.standings.progress.ProgressReport;
import org.belrerio.set.extension.result.bracket.extra.ExtendedInfo;
import org.belrerio.set.extension.result.competition.element.Athlete;
import org.belrerio.set.extension.feed.standings.table.Extension;
import org.belrerio.set.extension.feed.standings.table.Opponent;
import org.belrerio.set.extension.feed.standings.table.Ranking;
import org.belrerio.set.extension.feed.standings.table.ResultRecord;
import org.belrerio.set.extension.odf2.OdfCodeMapper;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.ranking.ScoreCalculator;
import org.belrerio.set.model2.CategoryEntry;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVCompetitorBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchesBean;
import org.belrerio.set.standings.cache.StandingsStore;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;

/**
 * Holds state across calls: nothing here clears results or the extended-info list, so each
 * setupExtendedInfo or buildResults call adds to whatever an earlier call left in them.
 */
public class ResultsBuilder {

    /**
     * Plain holders set and read only through their accessors; no method of this class reads them.
     */
    private String gender = "", sport = "", codes = "";

    /**
     * Receives the QUAL_RULE extended info and the last-unit, units-complete and units-total
     * progress values filled in by setupExtendedInfo.
     */
    private ProgressReport extendedInfos = new ProgressReport();

    /**
     * The standings rows, one per participant code; list order after buildResults is the output
     * order used by appendResults.
     */
    private ArrayList<Ranking> results = new ArrayList<Ranking>();

    public ProgressReport getExtendedInfos() {
        return extendedInfos;
    }

    public void setExtendedInfos(ProgressReport extendedInfos) {
        this.extendedInfos = extendedInfos;
    }

    public ArrayList<Ranking> getResults() {
        return results;
    }

    /**
     * Every later step works on the list set here, including any rows it already holds.
     */
    public void setResults(ArrayList<Ranking> results) {
        this.results = results;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gen) {
        gender = gen;
    }

    public String getSport() {
        return sport;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public String getCodes() {
        return codes;
    }

    public void setCodes(String codes) {
        this.codes = codes;
    }

    /**
     * Folds all match result statuses into one status from AppConstants.RESULT_STATUSES, checking
     * in order: index 0 if every match is at index 0 or empty, index 4 if every match is at index
     * 4, index 3 if any match is at index 3, otherwise index 5.
     */
    public String overallStatus(TVMatchesBean matches) {
        boolean allstartlist = true;
        boolean allofficial = true;
        boolean hasunofficial = false;

        // The three flags start in their "all" or "none" state and are only ever flipped one way,
        // so a single pass is enough; an empty match list leaves allstartlist true and returns
        // index 0.
        for (int i = 0; i < matches.getMatches().size(); i++) {
            String matchstatus = matches.getMatches().get(i).getResultStatus();

            // An empty status counts the same as index 0 here, but not in the other two checks, so
            // a list of only empty statuses still yields index 0.
            if (!(matchstatus.equals(AppConstants.RESULT_STATUSES[0])) && !(matchstatus.equals(""))) {
                allstartlist = false;
            }
            if (!(matchstatus.equals(AppConstants.RESULT_STATUSES[4]))) {
                allofficial = false;
            }
            if ((matchstatus.equals(AppConstants.RESULT_STATUSES[3]))) {
                hasunofficial = true;
            }

        }

        // Order matters: with statuses at indexes 4, 4 and 3, allstartlist and allofficial are
        // both false and hasunofficial is true, so index 3 is returned; with only index 4
        // statuses, index 4 wins before index 3 is considered.
        if (allstartlist) {
            return AppConstants.RESULT_STATUSES[0];
        } else if (allofficial) {
            return AppConstants.RESULT_STATUSES[4];
        } else if (hasunofficial) {
            return AppConstants.RESULT_STATUSES[3];
        } else {
            return AppConstants.RESULT_STATUSES[5];
        }

    }

    /**
     * Returns the unit code of the last match, in list order, whose status equals MATCH_STATES[6];
     * each later such match overwrites the earlier one, and the result is "" when there is none.
     */
    public String findUnitLabel(OdfProperties prop, TVMatchesBean matches) {
        String lastunit = "";
        for (int i = 0; i < matches.getMatches().size(); i++) {
            String matchstatus = matches.getMatches().get(i).getStatus();
            if (matchstatus.equals(AppConstants.MATCH_STATES[6])) {
                lastunit = OdfCodeMapper.buildUnitCodeForMatch(prop, matches.getMatches().get(i));
            }
        }
        return lastunit;
    }

    /**
     * Counts matches whose status equals MATCH_STATES[6], the same test findUnitLabel uses, so
     * both progress values describe the same set of matches.
     */
    public int countCompletedUnits(OdfProperties prop, TVMatchesBean matches) {
        int unitscomplete = 0;
        for (int i = 0; i < matches.getMatches().size(); i++) {
            String matchstatus = matches.getMatches().get(i).getStatus();
            if (matchstatus.equals(AppConstants.MATCH_STATES[6])) {
                unitscomplete++;
            }
        }
        return unitscomplete;
    }

    /**
     * Linear search of the rows by participant code; buildResults uses it to keep one row per code
     * when a competitor appears in several matches.
     */
    public boolean hasCompetitor(String id) {
        for (int i = 0; i < getResults().size(); i++) {
            if (getResults().get(i).getCompetitor().getCode().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Linear search of one row's opponent list by code; addOpponents uses it so a pair meeting
     * twice produces only one Opponent entry, taken from the first such match in list order.
     */
    public boolean hasOpponent(Ranking Result, String code) {
        for (int j1 = 0; j1 < Result.getCompetitor().getOpponents().size(); j1++) {
            if (Result.getCompetitor().getOpponents().get(j1).getCode().equals(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the whole table build in a fixed order; each step reads fields the earlier ones wrote,
     * so reordering them changes the output. Rows are created, then opponents attached, then
     * counts and scores totalled, then points derived from those counts, then sorted and ranked,
     * then overridden by the stored order, and only then are final positions copied into
     * opponents.
     */
    public void buildResults(OdfProperties prop, TVMatchesBean matches, CategoryEntry selpool, CategoryInfo cat) {

        for (int i = 0; i < matches.getMatches().size(); i++) {
            for (int j1 = 0; j1 < matches.getMatches().get(i).getCompetitors().size(); j1++) {
                // The ATHLETE code is always built first and replaced by the TEAM code for team
                // categories, matching how addCompetitor assigns the row's own code, so the
                // duplicate check compares like with like.
                String code = OdfCodeMapper.buildParticipantCode(
                        "" + matches.getMatches().get(i).getCompetitors().get(j1).getId(),
                        matches.getMatches().get(i).getCompetitors().get(j1).getExtid(), "ATHLETE", prop);

                if (cat.getTeam().equals("t")) {
                    code = OdfCodeMapper.buildParticipantCode(
                            "" + matches.getMatches().get(i).getCompetitors().get(j1).getId(),
                            matches.getMatches().get(i).getCompetitors().get(j1).getExtid(), "TEAM", prop);
                }

                // A competitor seen in an earlier match already has a row; only the first
                // appearance creates one, so each row's initial sort order reflects first
                // appearance across the match list.
                if (!(hasCompetitor(code))) {
                    String ab = "A";
                    if (j1 > 0) {
                        ab = "B";
                    }
                    addCompetitor(prop, matches.getMatches().get(i).getCompetitors().get(j1), ab, cat);
                }

            }
        }

        // Opponents are attached only after every row exists, because each row scans all matches
        // on its own and does not depend on other rows.
        if (getResults().size() > 0) {
            for (int i = 0; i < getResults().size(); i++) {
                addOpponents(prop, getResults().get(i), matches, cat);
            }
        }

        // Fills won, lost, tied, played, tie-break count, classification points and the for,
        // against and diff strings that computeRankingPoints and appendResults read.
        if (getResults().size() > 0) {
            computeStandings(prop, matches, cat);
        }

        // Only for karate; the discipline name is upper-cased directly, so the odf.discipline.name
        // property must be set. With no rows the method's loop simply does nothing.
        if ((prop.getProperty("odf.discipline.name").toUpperCase().equals("KARATE"))) {
            computeJudgeScores(prop, matches, cat);
        }

        // Must follow computeStandings, since points are derived from the won and tied strings and
        // the classification points it stored.
        if (getResults().size() > 0) {
            computeRankingPoints(prop, matches);
        }

        if (getResults().size() > 0) {
            // Sorts by Ranking's natural ordering; assignRanks relies on that order placing rows
            // with equal ranking points next to each other.
            Collections.sort(getResults());
        }

        if (getResults().size() > 0) {
            // Turns the sorted order into rank, sort order and rank-equal flags.
            assignRanks(prop, matches);
        }

        if (getResults().size() > 0) {
            // May overwrite ranks and reorder the list from a stored key order, so it has to come
            // after assignRanks.
            applyQualification(prop, matches, selpool, cat);
        }

        if (getResults().size() > 0) {
            // Runs after the last reordering, because it copies each row's final sort order into
            // the opponent entries that point at it.
            linkOpponentPositions(prop, matches, selpool);
        }

        // Runs unconditionally; on an empty list it changes nothing.
        clearUnplayedRanks(prop, matches);

    }

    /**
     * Creates the empty parent element that appendResults fills with one Result child per row.
     */
    public Element newCompetitionElement() {
        return new Element("Competition");
    }

    /**
     * Entry point for one pool: records the qualification rule and progress counters, then builds
     * the standings rows. appendResults should be called after this so the rows exist.
     */
    public void setupExtendedInfo(OdfProperties prop, TVMatchesBean matches, CategoryEntry selpool, CategoryInfo cat) {
        // The QUAL_RULE entry is added only when odf.qualrule is non-empty; its value is the
        // property text as it stands.
        if (!(prop.getProperty("odf.qualrule").equals(""))) {
            ExtendedInfo ExtendedInfo = new ExtendedInfo();
            ExtendedInfo.setType("UI");
            ExtendedInfo.setCode("QUAL_RULE");
            ExtendedInfo.setValue(prop.getProperty("odf.qualrule"));
            extendedInfos.getExtendedInfos().add(ExtendedInfo);
        }
        // Progress uses the whole match list: the last unit is that of the last match in state
        // MATCH_STATES[6], the completed count is how many are in that state, and the total is
        // every match. For example 10 matches with 4 in that state give "4" of "10".
        extendedInfos.getProgress().setLastUnit(findUnitLabel(prop, matches));
        extendedInfos.getProgress().setUnitsComplete("" + countCompletedUnits(prop, matches));
        extendedInfos.getProgress().setUnitsTotal("" + matches.getMatches().size());

        // Extended info is set up before the rows are built; buildResults does not read it.
        buildResults(prop, matches, selpool, cat);

    }

    /**
     * Creates one row for a competitor with zeroed counts and appends it to results. The row
     * starts as rank "1" with rank-equal "Y" and sort order equal to its list position plus one;
     * for example the third row added gets "3". Later steps overwrite these values.
     */
    public void addCompetitor(OdfProperties prop, TVCompetitorBean tvcb, String ab, CategoryInfo cat) {
        Ranking Result = new Ranking();
        Result.setRank("1");
        Result.setRankEqual("Y");
        Result.setResultType("POINTS");
        Result.setQualificationMark("");
        Result.setResult("0");
        Result.setSortOrder("" + (getResults().size() + 1));
        Result.setWon("0");
        Result.setLost("0");
        Result.setTied("0");
        Result.setPlayed("0");
        Result.setGoalsFor("0");
        Result.setGoalsAgainst("0");
        Result.setGoalDiff("0");
        // The ATHLETE code is set first and replaced below for team categories; it must match how
        // buildResults and addOpponents build codes, or hasCompetitor and the per-match lookups
        // would never match this row.
        Result.getCompetitor().setCode(
                OdfCodeMapper.buildParticipantCode(tvcb.getId(), tvcb.getExtid(), "ATHLETE", prop));

        Result.getCompetitor().setType("A");
        Result.getCompetitor().setOrganisation(tvcb.getCountryShort());

        // For a team category the row's Composition lists the team members, each read from
        // AthleteDao, instead of the single competitor from the bean.
        if (cat.getTeam().equals("t")) {
            Result.getCompetitor().setCode(
                    OdfCodeMapper.buildParticipantCode(tvcb.getId(), tvcb.getExtid(), "TEAM", prop));
            Result.getCompetitor().setType("T");

            HashMap<Integer, String> teamids = new HashMap<>();
            // The competitor id must parse as an integer here, since it is passed to TeamQueries
            // as a team number; the returned map goes from member number to that member's external
            // id.
            teamids = TeamQueries.getTeamExtIds(Integer.parseInt(tvcb.getId()));

            // Member order follows the HashMap key iteration order, so Order values 1, 2, 3 are
            // assigned in that order rather than by any sort.
            ArrayList<Integer> teammembers = new ArrayList<Integer>(teamids.keySet());
            if (teammembers.size() > 0) {
                for (int j1 = 0; j1 < teammembers.size(); j1++) {
                    Athlete Athlete = new Athlete();
                    Athlete.setCode(OdfCodeMapper.buildParticipantCode(
                            "" + String.valueOf(teammembers.get(j1)), teamids.get(teammembers.get(j1)), "ATHLETE",
                            prop));
                    Athlete.setOrder("" + (j1 + 1));
                    // Each member's name is split into given and family parts by the model Athlete
                    // helpers, then trimmed and passed through NameCleaner; gender is upper-cased.
                    org.belrerio.set.model2.Athlete ath = AthleteDao.findByNnr((teammembers.get(j1)));
                    Athlete.getDescription().setGivenName(NameCleaner.cleanSpacedName(
                            org.belrerio.set.model2.Athlete.getGivenNamePart(ath.getName()).trim()));
                    Athlete.getDescription().setFamilyName(NameCleaner.cleanSpacedName(
                            org.belrerio.set.model2.Athlete.getFamilyNamePart(ath.getName()).trim()));
                    Athlete.getDescription().setGender(ath.getGender().toUpperCase());
                    Athlete.getDescription().setOrganisation(tvcb.getCountryShort());
                    Athlete.getDescription().setBirthDate(ath.getBirthDate());
                    // The international id is set only when present and non-empty, so members
                    // without one keep whatever default the description has.
                    if (ath.getInternationalId() != null && !ath.getInternationalId().equals("")) {
                        Athlete.getDescription().setIfId(ath.getInternationalId());
                    }
                    Result.getCompetitor().getComposition().getAthletes().add(Athlete);
                }

            }

        } else {
            // For individuals, name, gender and organisation come straight from the TV bean
            // without cleaning, unlike the team branch.
            Athlete Athlete = new Athlete();
            Athlete.setCode(OdfCodeMapper.buildParticipantCode(tvcb.getId(), tvcb.getExtid(), "ATHLETE", prop));
            Athlete.setOrder("1");
            Athlete.getDescription().setGivenName(tvcb.getFirstname());
            Athlete.getDescription().setFamilyName(tvcb.getLastname());
            Athlete.getDescription().setGender(tvcb.getGender());
            Athlete.getDescription().setOrganisation(tvcb.getCountryShort());
            Result.getCompetitor().getComposition().getAthletes().add(Athlete);
        }

        getResults().add(Result);
    }

    /**
     * Adds to one row an Opponent entry for every other competitor it met, scanning all matches.
     * Each match must hold at least two competitors, since indexes 0 and 1 are read directly to
     * decide whether the row took part.
     */
    public void addOpponents(OdfProperties prop, Ranking Result, TVMatchesBean matches, CategoryInfo cat) {
        for (int i1 = 0; i1 < matches.getMatches().size(); i1++) {
            TVMatchBean match = matches.getMatches().get(i1);
            String codeA = OdfCodeMapper.buildParticipantCode("" + match.getCompetitors().get(0).getId(),
                    match.getCompetitors().get(0).getExtid(), "ATHLETE", prop);
            String codeB = OdfCodeMapper.buildParticipantCode("" + match.getCompetitors().get(1).getId(),
                    match.getCompetitors().get(1).getExtid(), "ATHLETE", prop);

            if (cat.getTeam().equals("t")) {
                codeA = OdfCodeMapper.buildParticipantCode("" + match.getCompetitors().get(0).getId(),
                        match.getCompetitors().get(0).getExtid(), "TEAM", prop);
                codeB = OdfCodeMapper.buildParticipantCode("" + match.getCompetitors().get(1).getId(),
                        match.getCompetitors().get(1).getExtid(), "TEAM", prop);
            }

            // Only matches where the row's code equals the code of competitor 0 or competitor 1
            // are considered.
            if (Result.getCompetitor().getCode().equals(codeA)
                    || Result.getCompetitor().getCode().equals(codeB)) {

                for (int j1 = 0; j1 < match.getCompetitors().size(); j1++) {
                    // Competitors with an empty id are skipped, so an unfilled slot never becomes
                    // an opponent.
                    if (!(match.getCompetitors().get(j1).getId().equals(""))) {
                        String code = OdfCodeMapper.buildParticipantCode(
                                "" + match.getCompetitors().get(j1).getId(), match.getCompetitors().get(j1).getExtid(),
                                "ATHLETE", prop);

                        if (cat.getTeam().equals("t")) {
                            code = OdfCodeMapper.buildParticipantCode(
                                    "" + match.getCompetitors().get(j1).getId(), match.getCompetitors().get(j1).getExtid(),
                                    "TEAM", prop);
                        }

                        // Excludes the row itself and anyone already listed, so a second meeting
                        // with the same opponent adds nothing.
                        if (!(Result.getCompetitor().getCode().equals(code))
                                && !(hasOpponent(Result, code))) {
                            Opponent Opponent = new Opponent();
                            TVCompetitorBean tvcb = match.getCompetitors().get(j1);
                            Opponent.setCode(OdfCodeMapper.buildParticipantCode(
                                    tvcb.getId(), tvcb.getExtid(), "ATHLETE", prop));

                            Opponent.setType("A");
                            Opponent.setOrganisation(tvcb.getCountryShort());

                            if (cat.getTeam().equals("t")) {
                                Opponent.setCode(OdfCodeMapper.buildParticipantCode(
                                        tvcb.getId(), tvcb.getExtid(), "TEAM", prop));
                                Opponent.setType("T");
                            }

                            // Position stays empty until linkOpponentPositions fills it from the
                            // final sort order.
                            Opponent.setPos("");
                            // The scheduled start is expected as yyyy-MM-dd HH:mm:ss and split
                            // into a date part and an HH:mm time part.
                            Opponent.setDate(DateUtils.reformatDate("yyyy-MM-dd HH:mm:ss",
                                    "yyyy-MM-dd", match.getScheduledStart()));
                            Opponent.setTime(DateUtils.reformatDate("yyyy-MM-dd HH:mm:ss",
                                    "HH:mm", match.getScheduledStart()));
                            Opponent.setUnit(OdfCodeMapper.buildUnitCodeForMatch(prop, match));

                            // Home or away is taken from the opponent's slot: an opponent at index
                            // 0 is marked "H", any other index "A".
                            if (j1 == 0) {
                                Opponent.setHomeAway("H");
                            } else {
                                Opponent.setHomeAway("A");
                            }

                            // Result and WLT are filled only for matches in state MATCH_STATES[6]
                            // and are written from the row's own side. With scoreA 3 and scoreB 1
                            // and the opponent at index 0, the row is side B, so the result reads
                            // "1:3" and WLT is taken for "B".
                            if (match.getStatus().equals(AppConstants.MATCH_STATES[6])) {
                                if (j1 == 0) {
                                    Opponent.setResult(match.getScoreB() + ":" + match.getScoreA());
                                    Opponent.setWinLossTie(match.getWLTFRomTVMatchBean("B"));

                                } else {
                                    Opponent.setResult(match.getScoreA() + ":" + match.getScoreB());
                                    Opponent.setWinLossTie(match.getWLTFRomTVMatchBean("A"));
                                }
                            }

                            // The opponent's composition is built the same way as in
                            // addCompetitor: team members via TeamQueries and AthleteDao for team
                            // categories, otherwise the single competitor from the bean.
                            if (cat.getTeam().equals("t")) {
                                HashMap<Integer, String> teamids = new HashMap<>();
                                teamids = TeamQueries.getTeamExtIds(Integer.parseInt(tvcb.getId()));

                                ArrayList<Integer> teammembers = new ArrayList<Integer>(teamids.keySet());
                                if (teammembers.size() > 0) {
                                    for (int a1 = 0; a1 < teammembers.size(); a1++) {
                                        Athlete Athlete = new Athlete();
                                        Athlete.setCode(OdfCodeMapper.buildParticipantCode(
                                                "" + String.valueOf(teammembers.get(a1)), teamids.get(teammembers.get(a1)), "ATHLETE",
                                                prop));
                                        Athlete.setOrder("" + (a1 + 1));
                                        org.belrerio.set.model2.Athlete ath = AthleteDao.findByNnr((teammembers.get(a1)));
                                        Athlete.getDescription().setGivenName(NameCleaner.cleanSpacedName(
                                                org.belrerio.set.model2.Athlete.getGivenNamePart(ath.getName()).trim()));
                                        Athlete.getDescription().setFamilyName(NameCleaner.cleanSpacedName(
                                                org.belrerio.set.model2.Athlete.getFamilyNamePart(ath.getName()).trim()));
                                        Athlete.getDescription().setGender(ath.getGender().toUpperCase());
                                        Athlete.getDescription().setOrganisation(tvcb.getCountryShort());
                                        Athlete.getDescription().setBirthDate(ath.getBirthDate());
                                        if (ath.getInternationalId() != null && !ath.getInternationalId().equals("")) {
                                            Athlete.getDescription().setIfId(ath.getInternationalId());
                                        }
                                        Opponent.getComposition().getAthletes().add(Athlete);
                                    }
                                }

                            } else {
                                Athlete Athlete = new Athlete();
                                Athlete.setCode(OdfCodeMapper.buildParticipantCode(
                                        tvcb.getId(), tvcb.getExtid(), "ATHLETE", prop));
                                Athlete.setOrder("1");
                                Athlete.getDescription().setGivenName(tvcb.getFirstname());
                                Athlete.getDescription().setFamilyName(tvcb.getLastname());
                                Athlete.getDescription().setGender(tvcb.getGender());
                                Athlete.getDescription().setOrganisation(tvcb.getCountryShort());
                                Opponent.getComposition().getAthletes().add(Athlete);
                            }

                            Result.getCompetitor().getOpponents().add(Opponent);

                        }
                    }
                }
            }
        }

    }

    /**
     * For each row, walks every match it took part in and totals played, won, lost, tied,
     * tie-break count, classification points and scores for and against, then stores them on the
     * row as strings.
     */
    public void computeStandings(OdfProperties prop, TVMatchesBean matches, CategoryInfo cat) {
        if (getResults().size() > 0) {
            for (int a1 = 0; a1 < getResults().size(); a1++) {
                Ranking Result = getResults().get(a1);

                int won = 0;
                int lost = 0;
                int tie = 0;
                // Counts tied matches in which this row's own score was empty or "0"; the value is
                // passed to the karate ranking formula in computeRankingPoints.
                int tienocount = 0;

                int played = 0;
                float against = 0;
                float forscore = 0;
                int classificationpoints = 0;

                for (int i = 0; i < matches.getMatches().size(); i++) {
                    TVMatchBean match = matches.getMatches().get(i);

                    String codeA = OdfCodeMapper.buildParticipantCode(
                            "" + match.getCompetitors().get(0).getId(),
                            match.getCompetitors().get(0).getExtid(), "ATHLETE", prop);
                    String codeB = OdfCodeMapper.buildParticipantCode(
                            "" + match.getCompetitors().get(1).getId(),
                            match.getCompetitors().get(1).getExtid(), "ATHLETE", prop);

                    if (cat.getTeam().equals("t")) {
                        codeA = OdfCodeMapper.buildParticipantCode(
                                "" + match.getCompetitors().get(0).getId(),
                                match.getCompetitors().get(0).getExtid(), "TEAM", prop);
                        codeB = OdfCodeMapper.buildParticipantCode(
                                "" + match.getCompetitors().get(1).getId(),
                                match.getCompetitors().get(1).getExtid(), "TEAM", prop);
                    }

                    if ((Result.getCompetitor().getCode().equals(codeA)
                            || Result.getCompetitor().getCode().equals(codeB))) {

                        // Only matches in state MATCH_STATES[6] count as played or as a win or
                        // loss; the winner field is compared to "A" or "B" against the row's slot.
                        if (match.getStatus().equals(AppConstants.MATCH_STATES[6])) {

                            played++;

                            if (Result.getCompetitor().getCode().equals(codeA) && (match.getWinner().equals("A"))) {
                                won++;
                                // Winners add classification points for index 0 and losers for
                                // index 1, both taken from the match's decision and category.
                                classificationpoints += classificationPoints(match, 0);
                            }
                            if (Result.getCompetitor().getCode().equals(codeB) && (match.getWinner().equals("B"))) {
                                won++;
                                classificationpoints += classificationPoints(match, 0);
                            }
                            if (Result.getCompetitor().getCode().equals(codeA) && (match.getWinner().equals("B"))) {
                                lost++;
                                classificationpoints += classificationPoints(match, 1);
                            }
                            if (Result.getCompetitor().getCode().equals(codeB) && (match.getWinner().equals("A"))) {
                                lost++;
                                classificationpoints += classificationPoints(match, 1);
                            }
                        }

                        // A tie is a match in state MATCH_STATES[6] with an empty winner; such a
                        // match counts as played but adds to neither won nor lost.
                        if ((match.getWinner().equals("")) && (match.getStatus().equals(AppConstants.MATCH_STATES[6]))) {
                            tie++;
                            if (Result.getCompetitor().getCode().equals(codeA)) {
                                try {
                                    // The exception handlers leave the count unchanged when the
                                    // score cannot be read.
                                    if (match.getScoreA().equals("") || match.getScoreA().equals("0")) {
                                        tienocount++;
                                    }
                                } catch (Exception e) {

                                }
                            }

                            if (Result.getCompetitor().getCode().equals(codeB)) {
                                try {
                                    if (match.getScoreB().equals("") || match.getScoreB().equals("0")) {
                                        tienocount++;
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }

                        // Scores are added for every match the row took part in, whatever its
                        // state, as long as they parse as floats; an empty or non-numeric score is
                        // skipped and adds nothing.
                        if (Result.getCompetitor().getCode().equals(codeA)) {
                            try {
                                against += Float.parseFloat(match.getScoreB());
                            } catch (Exception e) {

                            }
                            try {
                                forscore += Float.parseFloat(match.getScoreA());
                            } catch (Exception e) {

                            }
                        }

                        if (Result.getCompetitor().getCode().equals(codeB)) {
                            try {
                                forscore += Float.parseFloat(match.getScoreB());
                            } catch (Exception e) {

                            }
                            try {
                                against += Float.parseFloat(match.getScoreA());
                            } catch (Exception e) {

                            }
                        }
                    }

                }

                // The formats are built per row; "0.##" drops trailing zeros, while the others
                // keep a fixed number of decimals.
                DecimalFormat df_1dec = new DecimalFormat("0.0");
                DecimalFormat df_2dec = new DecimalFormat("0.00");
                DecimalFormat df_3dec = new DecimalFormat("0.000");
                DecimalFormat df_default = new DecimalFormat("0.##");        

                Result.setWon("" + won);
                Result.setLost("" + lost);
                Result.setTied("" + tie);
                Result.setPlayed("" + played);
                Result.setTieBreakCount(tienocount);
                Result.setClassificationPoints(classificationpoints);
                // Commas are replaced by dots so a locale that uses a decimal comma still gives
                // dot decimals. With for 7.5 and against 3.0, "0.##" gives For "7.5", Against "3"
                // and Diff "4.5".
                Result.setGoalsAgainst("" + df_default.format(against).replace(",","."));
                Result.setGoalsFor("" + df_default.format(forscore).replace(",","."));
                Result.setGoalDiff("" + df_default.format(forscore - against).replace(",","."));

                // KARATE exception
                if (prop.getProperty("odf.discipline.name").toUpperCase().equals("KARATE")) {
                    // Only the first match's category name is checked, so the list must hold at
                    // least one match; for kata the scores are written with one decimal, so 3.0
                    // becomes "3.0".
                    if (matches.getMatches().get(0).getCategoryName().toUpperCase().indexOf("KATA") > -1) {
                        Result.setGoalsAgainst("" + df_1dec.format(against).replace(",","."));
                        Result.setGoalsFor("" + df_1dec.format(forscore).replace(",","."));
                        Result.setGoalDiff("" + df_1dec.format(forscore - against).replace(",","."));
                    }
                }

                // TAEKWONDO exception
                if (prop.getProperty("odf.discipline.name").toUpperCase().equals("TAEKWONDO")) {
                    // For poomsae the same values are written with three decimals, so 7.25 becomes
                    // "7.250" and a diff of 0.5 becomes "0.500".
                    if (matches.getMatches().get(0).getCategoryName().toUpperCase().indexOf("POOMSAE") > -1) {
                        Result.setGoalsAgainst("" + df_3dec.format(against).replace(",","."));
                        Result.setGoalsFor("" + df_3dec.format(forscore).replace(",","."));
                        Result.setGoalDiff("" + df_3dec.format(forscore - against).replace(",","."));
                    }
                }

            }
        }

    }

    /**
     * Karate only: for each row, sums per-match judge score counts of three kinds from kumite
     * matches, both for the row and for its opponents, and stores them as SCORE and SCORE_AGAINST
     * extended results.
     */
    public void computeJudgeScores(OdfProperties prop, TVMatchesBean matches, CategoryInfo cat) {

        if (getResults().size() > 0) {
            for (int a1 = 0; a1 < getResults().size(); a1++) {
                Ranking Result = getResults().get(a1);

                int yuk = 0;
                int ipp = 0;
                int waz = 0;

                int yuka = 0;
                int ippa = 0;
                int waza = 0;

                for (int i = 0; i < matches.getMatches().size(); i++) {
                    TVMatchBean match = matches.getMatches().get(i);

                    // Matches whose category name does not contain KUMITE, in any case, are
                    // ignored.
                    if (match.getCategoryName().toUpperCase().indexOf("KUMITE") > -1) {

                        String codeA = OdfCodeMapper.buildParticipantCode(
                                "" + match.getCompetitors().get(0).getId(),
                                match.getCompetitors().get(0).getExtid(), "ATHLETE", prop);
                        String codeB = OdfCodeMapper.buildParticipantCode(
                                "" + match.getCompetitors().get(1).getId(),
                                match.getCompetitors().get(1).getExtid(), "ATHLETE", prop);

                        if (cat.getTeam().equals("t")) {
                            codeA = OdfCodeMapper.buildParticipantCode(
                                    "" + match.getCompetitors().get(0).getId(),
                                    match.getCompetitors().get(0).getExtid(), "TEAM", prop);
                            codeB = OdfCodeMapper.buildParticipantCode(
                                    "" + match.getCompetitors().get(1).getId(),
                                    match.getCompetitors().get(1).getExtid(), "TEAM", prop);
                        }

                        if (Result.getCompetitor().getCode().equals(codeA)
                                || Result.getCompetitor().getCode().equals(codeB)) {

                            // A match with an empty score for side A is skipped entirely.
                            if (!(match.getScoreA().equals(""))) {
                                int yukoA = 0;
                                try {
                                    // The first argument picks the score kind (1, 2 or 3) and the
                                    // second the side (1 for A, 2 for B); an unreadable or
                                    // non-integer value counts as 0.
                                    yukoA = Integer.parseInt(match.getSingleJudgeScores(1, 1));
                                } catch (Exception e) {

                                }
                                int wazaariA = 0;
                                try {
                                    wazaariA = Integer.parseInt(match.getSingleJudgeScores(2, 1));
                                } catch (Exception e) {

                                }
                                int ipponA = 0;
                                try {
                                    ipponA = Integer.parseInt(match.getSingleJudgeScores(3, 1));
                                } catch (Exception e) {

                                }

                                int yukoB = 0;
                                try {
                                    yukoB = Integer.parseInt(match.getSingleJudgeScores(1, 2));
                                } catch (Exception e) {

                                }
                                int wazaariB = 0;
                                try {
                                    wazaariB = Integer.parseInt(match.getSingleJudgeScores(2, 2));
                                } catch (Exception e) {

                                }
                                int ipponB = 0;
                                try {
                                    ipponB = Integer.parseInt(match.getSingleJudgeScores(3, 2));
                                } catch (Exception e) {

                                }

                                // The else branch treats the row as side B, which holds because
                                // the enclosing check already ensured the row is side A or side B.
                                if (Result.getCompetitor().getCode().equals(codeA)) {
                                    yuk += yukoA;
                                    waz += wazaariA;
                                    ipp += ipponA;

                                    yuka += yukoB;
                                    waza += wazaariB;
                                    ippa += ipponB;
                                } else {
                                    yuk += yukoB;
                                    waz += wazaariB;
                                    ipp += ipponB;

                                    yuka += yukoA;
                                    waza += wazaariA;
                                    ippa += ipponA;
                                }

                            }

                        }

                    }

                }

                // The records are added only when at least one of the six totals is positive, so a
                // competitor whose matches had no such scores gets no extended results at all.
                if ((yuk > 0) || (yuka > 0) || (waz > 0) || (waza > 0) || (ipp > 0) || (ippa > 0)) {

                    ResultRecord ExtendedResult = new ResultRecord();
                    ExtendedResult.setType("ER");
                    ExtendedResult.setCode("SCORE");
                    Result.getExtendedResults().getRecords().add(ExtendedResult);
                    Extension Extension_YUK = new Extension();
                    Extension_YUK.setCode("YUK");
                    Extension_YUK.setValue("" + yuk);
                    ExtendedResult.getExtensions().add(Extension_YUK);
                    Extension Extension_WAZ = new Extension();
                    Extension_WAZ.setCode("WAZ");
                    Extension_WAZ.setValue("" + waz);
                    ExtendedResult.getExtensions().add(Extension_WAZ);
                    Extension Extension_IPP = new Extension();
                    Extension_IPP.setCode("IPP");
                    Extension_IPP.setValue("" + ipp);
                    ExtendedResult.getExtensions().add(Extension_IPP);

                    ResultRecord ExtendedResult_AGAINST = new ResultRecord();
                    ExtendedResult_AGAINST.setType("ER");
                    ExtendedResult_AGAINST.setCode("SCORE_AGAINST");
                    Result.getExtendedResults().getRecords().add(ExtendedResult_AGAINST);
                    Extension Extension_YUK_A = new Extension();
                    Extension_YUK_A.setCode("YUK");
                    Extension_YUK_A.setValue("" + yuka);
                    ExtendedResult_AGAINST.getExtensions().add(Extension_YUK_A);
                    Extension Extension_WAZ_A = new Extension();
                    Extension_WAZ_A.setCode("WAZ");
                    Extension_WAZ_A.setValue("" + waza);
                    ExtendedResult_AGAINST.getExtensions().add(Extension_WAZ_A);
                    Extension Extension_IPP_A = new Extension();
                    Extension_IPP_A.setCode("IPP");
                    Extension_IPP_A.setValue("" + ippa);
                    ExtendedResult_AGAINST.getExtensions().add(Extension_IPP_A);

                }

            }
        }

    }

    /**
     * Sets each row's ranking points, and its Result string, from the counts that computeStandings
     * stored; the won and tied strings must hold integers.
     */
    public void computeRankingPoints(OdfProperties prop, TVMatchesBean matches) {

        if (getResults().size() > 0) {
            for (int a1 = 0; a1 < getResults().size(); a1++) {
                Ranking Result = getResults().get(a1);

                // The default is ScoreCalculator.pointsTotal of wins and ties.
                int rankingpoints = ScoreCalculator.pointsTotal(
                        Integer.parseInt(Result.getWon()),
                        Integer.parseInt(Result.getTied()));

                if (prop.getProperty("odf.discipline.name").toUpperCase().equals("KARATE")) {
                    // For karate the tie-break count from computeStandings also feeds the formula,
                    // replacing the default.
                    rankingpoints = ScoreCalculator.rankingScoreTies(
                            Integer.parseInt(Result.getWon()),
                            Integer.parseInt(Result.getTied()), 0, 0, 0, null, Result.getTieBreakCount());
                }

                // Wrestling uses the summed classification points instead; it is checked last, so
                // it takes precedence, and it applies when either the discipline name or the sport
                // selected in MainFrame is wrestling.
                if ((prop.getProperty("odf.discipline.name").toUpperCase().equals("WRESTLING")) ||
                        (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WRESTLING)) {
                    rankingpoints = Result.getClassificationPoints();
                }

                Result.setRankingPoints(rankingpoints);

                // The Result attribute written later is this same point value as a string.
                Result.setResult("" + rankingpoints);

            }
        }

    }

    /**
     * Walks the sorted rows assigning competition-style ranks: rows tied with the one before share
     * its rank, while the rank counter still advances, so the next distinct row skips ahead. Sort
     * order is always the row's position plus one.
     */
    public void assignRanks(OdfProperties prop, TVMatchesBean matches) {

        if (getResults().size() > 0) {

            int rank = 1;
            int lastrank = 0;
            int lastpoints = 0;
            int lastplayed = 0;

            for (int a = 0; a < getResults().size(); a++) {

                Ranking Result = getResults().get(a);

                int played = 0;

                try {
                    // A played value that does not parse is treated as 0.
                    played = Integer.parseInt(Result.getPlayed());
                } catch (NumberFormatException e) {
                    played = 0;
                }

                // The first row always gets rank 1, empty rank-equal and no qualification mark,
                // and seeds the comparison values.
                if (a == 0) {
                    Result.setRank("" + rank);
                    Result.setSortOrder("" + rank);
                    // The expression equals rank, since rank minus rank is 0.
                    lastrank = rank + (rank - rank);
                    lastpoints = Result.getRankingPoints();
                    lastplayed = played;
                    Result.setRankEqual("");
                    Result.setQualificationMark("");

                } else {

                    // A row ties with the previous one when its points are equal and either both
                    // have the same played count or this row has played at all. With points 9, 9,
                    // 6 and played 3, 3, 3 the ranks are 1, 1, 3 and the sort orders 1, 2, 3.
                    if ((Result.getRankingPoints() == lastpoints) && ((lastplayed == played) || (played > 0))) {
                        Result.setRank("" + (lastrank));
                        Result.setSortOrder("" + rank);
                        Result.setRankEqual("Y");
                        Result.setQualificationMark("");
                        try {
                            // The previous row is marked as well, so both members of a tie carry
                            // rank-equal "Y".
                            getResults().get(a - 1).setRankEqual("Y");
                        } catch (Exception e) {

                        }
                        lastpoints = Result.getRankingPoints();
                        lastplayed = played;

                    } else {
                        // A new rank group starts at the current position, clearing rank-equal and
                        // the qualification mark.
                        Result.setRank("" + rank);
                        Result.setSortOrder("" + rank);
                        lastrank = rank + (rank - rank);
                        lastpoints = Result.getRankingPoints();
                        lastplayed = played;
                        Result.setRankEqual("");
                        Result.setQualificationMark("");
                    }

                }

                rank++;

            }
        }
    }

    /**
     * Overrides ranks from a key order stored in StandingsStore for the pool's category and pool
     * number. The key at index i gives rank and sort order i + 1 to the matching row, with "Q"
     * when i + 1 is at most odf.qualrule.number. For example with the number 2 and keys X, Y, Z,
     * they get ranks 1, 2 and 3 and marks Q, Q and none.
     */
    public void applyQualification(
            OdfProperties prop,
            TVMatchesBean matches,
            CategoryEntry selpool,
            CategoryInfo cat) {

        if (getResults().size() > 0) {

            // With no stored keys, or an empty array, the ranks from assignRanks stand and the
            // list is not resorted.
            Object[] keys2 = StandingsStore.loadKeys(selpool.getCategory(), "" + selpool.getPool());

            if (keys2 != null) {
                if (keys2.length > 0) {
                    if (cat.getTeam().equals("t")) {
                        HashMap<Integer, org.belrerio.set.model.Athlete> event_athletes = EntryQueries2
                                .loadTeamEntries(EventData.getInstance().getNumber());
                        // odf.qualrule.number must hold an integer, since it is parsed whenever
                        // keys exist.
                        int qualificationmark_int = Integer.parseInt(prop.getProperty("odf.qualrule.number"));
                        for (int i = 0; i < keys2.length; i++) {
                            // Each key is turned into a display name and compared by exact
                            // equality with the names of the event's team entries; only the first
                            // entry with that name is used.
                            String athname = DisplayNameUtil.abbreviatedName(cat, keys2[i] + "", true);
                            for (Map.Entry<Integer, org.belrerio.set.model.Athlete> entry : event_athletes.entrySet()) {
                                org.belrerio.set.model.Athlete refcomp = entry.getValue();
                                if (refcomp.getName().equals(athname)) {
                                    // The code is rebuilt from the entry's number and external id
                                    // exactly as rows build theirs, so it can be matched against
                                    // row codes.
                                    String code = OdfCodeMapper.buildParticipantCode("" + refcomp.getAthleteNumber(),
                                            refcomp.getExtId(), "TEAM", prop);
                                    for (int a1 = 0; a1 < getResults().size(); a1++) {
                                        Ranking Result = getResults().get(a1);
                                        if (Result.getCompetitor().getCode().equals(code)) {
                                            Result.setRank("" + (i + 1));
                                            Result.setSortOrder("" + (i + 1));
                                            Result.setRankEqual("");

                                            // Rank-equal is cleared because the stored order gives
                                            // every matched row its own distinct rank.
                                            if ((i + 1) <= qualificationmark_int) {
                                                Result.setQualificationMark("Q");
                                            } else {
                                                Result.setQualificationMark("");
                                            }

                                            break;
                                        }
                                    }

                                    // Stops after the first entry with a matching name, even if no
                                    // row carried its code.
                                    break;
                                }
                            }
                        }
                    } else {
                        // Individual categories match against event registrations instead, and
                        // strip a club suffix from the key rather than abbreviating it.
                        HashMap<Integer, org.belrerio.set.model.Athlete> event_athletes = EntryQueries2
                                .loadRegistrations(EventData.getInstance().getNumber());
                        int qualificationmark_int = Integer.parseInt(prop.getProperty("odf.qualrule.number"));
                        for (int i = 0; i < keys2.length; i++) {
                            String athname = DisplayNameUtil.trimClubSuffix(keys2[i] + "");
                            for (Map.Entry<Integer, org.belrerio.set.model.Athlete> entry : event_athletes.entrySet()) {
                                org.belrerio.set.model.Athlete refcomp = entry.getValue();
                                if (refcomp.getName().equals(athname)) {
                                    String code = OdfCodeMapper.buildParticipantCode("" + refcomp.getAthleteNumber(),
                                            refcomp.getExtId(), "ATHLETE", prop);
                                    for (int a1 = 0; a1 < getResults().size(); a1++) {
                                        Ranking Result = getResults().get(a1);
                                        if (Result.getCompetitor().getCode().equals(code)) {
                                            Result.setRank("" + (i + 1));
                                            Result.setSortOrder("" + (i + 1));
                                            Result.setRankEqual("");

                                            if ((i + 1) <= qualificationmark_int) {
                                                Result.setQualificationMark("Q");
                                            } else {
                                                Result.setQualificationMark("");
                                            }

                                            break;
                                        }
                                    }

                                    break;
                                }
                            }
                        }
                    }

                    // Resorts with Ranking.sortComparator so list order, and therefore output
                    // order, follows the new ranks; rows that no key matched keep their earlier
                    // rank and sort order.
                    Collections.sort(getResults(), Ranking.sortComparator);

                }
            }

        }
    }

    /**
     * Copies each row's final sort order into every Opponent entry that carries the same code.
     * Opponents with no row of their own keep an empty position.
     */
    public void linkOpponentPositions(OdfProperties prop, TVMatchesBean matches, CategoryEntry selpool) {

        HashMap<String, String> positions = new HashMap<String, String>();

        if (getResults().size() > 0) {
            for (int a = 0; a < getResults().size(); a++) {
                Ranking Result = getResults().get(a);
                // With a repeated code the later row's sort order would win, but buildResults
                // keeps codes unique.
                positions.put(Result.getCompetitor().getCode(), Result.getSortOrder());
            }
            for (int a = 0; a < getResults().size(); a++) {
                Ranking Result = getResults().get(a);
                for (int i1 = 0; i1 < Result.getCompetitor().getOpponents().size(); i1++) {
                    Opponent Opponent = Result.getCompetitor().getOpponents().get(i1);
                    if (positions.containsKey(Opponent.getCode())) {
                        Opponent.setPos(positions.get(Opponent.getCode()));
                    }
                }
            }
        }

    }

    /**
     * Blanks every rank when no row has played a match yet, so a table with no completed matches
     * shows no ranking; if even one row has played, all ranks are kept.
     */
    public void clearUnplayedRanks(OdfProperties prop, TVMatchesBean matches) {

        int resultsnorank = 0;

        if (getResults().size() > 0) {
            for (int a = 0; a < getResults().size(); a++) {
                Ranking Result = getResults().get(a);
                // Played is always an integer string here, set to "0" in addCompetitor and
                // recounted in computeStandings.
                int played = Integer.parseInt(Result.getPlayed());

                if (played == 0) {
                    resultsnorank++;
                }
            }
        }

        if (getResults().size() > 0) {
            if (resultsnorank == getResults().size()) {
                for (int a = 0; a < getResults().size(); a++) {
                    Ranking Result = getResults().get(a);
                    Result.setRank("");
                }
            }
        }

    }

    /**
     * Writes one Result element per row, in list order, under the given Competition element, with
     * the competitor, its composition and its opponents nested inside. catname is only used to
     * drop the Tied attribute for karate kata.
     */
    public void appendResults(Element Competition_Element, OdfProperties prop, String catname) {
        if (getResults().size() > 0) {

            for (int i1 = 0; i1 < getResults().size(); i1++) {

                Element Result = new Element("Result");
                // Rank is always written, even when clearUnplayedRanks left it empty.
                Result.setAttribute("Rank", getResults().get(i1).getRank());
                // Rank-equal, result, result type and qualification mark are written only when
                // non-empty, so a row without a mark has no QualificationMark attribute at all.
                if (!(getResults().get(i1).getRankEqual().equals(""))) {
                    Result.setAttribute("RankEqual", getResults().get(i1).getRankEqual());
                }
                if (!(getResults().get(i1).getResult().equals(""))) {
                    Result.setAttribute("Result", getResults().get(i1).getResult());
                }
                if (!(getResults().get(i1).getResultType().equals(""))) {
                    Result.setAttribute("ResultType", getResults().get(i1).getResultType());
                }
                if (!(getResults().get(i1).getQualificationMark().equals(""))) {
                    Result.setAttribute("QualificationMark", getResults().get(i1).getQualificationMark());
                }
                // Sort order, won and lost are always written.
                Result.setAttribute("SortOrder", getResults().get(i1).getSortOrder());
                Result.setAttribute("Won", getResults().get(i1).getWon());
                Result.setAttribute("Lost", getResults().get(i1).getLost());

                // Tied is omitted only when the discipline is karate and the category name
                // contains KATA.
                if (!(prop.getProperty("odf.discipline.name").toUpperCase().equals("KARATE")
                        && catname.toUpperCase().indexOf("KATA") > -1)) {
                    Result.setAttribute("Tied", getResults().get(i1).getTied());
                }

                Result.setAttribute("Played", getResults().get(i1).getPlayed());
                Result.setAttribute("For", getResults().get(i1).getGoalsFor());
                Result.setAttribute("Against", getResults().get(i1).getGoalsAgainst());
                Result.setAttribute("Diff", getResults().get(i1).getGoalDiff());

                // The Result element is attached before its children are added; the children still
                // appear in the output because they are added to the same element object.
                Competition_Element.addContent(Result);

                // ExtendedResults is added only for rows with records, so rows without judge
                // scores carry no such element.
                if (getResults().get(i1).getExtendedResults().getRecords().size() > 0) {

                    Element ExtendedResults = new Element("ExtendedResults");
                    Result.addContent(ExtendedResults);

                    for (int j1 = 0; j1 < getResults().get(i1).getExtendedResults().getRecords().size(); j1++) {
                        Element ExtendedResult = new Element("ExtendedResult");
                        ExtendedResult.setAttribute("Type",
                                getResults().get(i1).getExtendedResults().getRecords().get(j1).getType());
                        ExtendedResult.setAttribute("Code",
                                getResults().get(i1).getExtendedResults().getRecords().get(j1).getCode());
                        if (!(getResults().get(i1).getExtendedResults().getRecords().get(j1).getPos().equals(""))) {
                            ExtendedResult.setAttribute("Pos",
                                    getResults().get(i1).getExtendedResults().getRecords().get(j1).getPos());
                        }
                        if (!(getResults().get(i1).getExtendedResults().getRecords().get(j1).getValue().equals(""))) {
                            ExtendedResult.setAttribute("Value",
                                    getResults().get(i1).getExtendedResults().getRecords().get(j1).getValue());
                        }
                        ExtendedResults.addContent(ExtendedResult);

                        if (getResults().get(i1).getExtendedResults().getRecords().get(j1).getExtensions().size() > 0) {
                            for (int k = 0; k < getResults().get(i1).getExtendedResults().getRecords().get(j1)
                                    .getExtensions()
                                    .size(); k++) {
                                Extension ext = getResults().get(i1).getExtendedResults().getRecords()
                                        .get(j1).getExtensions()
                                        .get(k);
                                Element Extension = new Element("Extension");
                                Extension.setAttribute("Code", ext.getCode());
                                if (!(ext.getPos().equals(""))) {
                                    Extension.setAttribute("Pos", ext.getPos());
                                }
                                // Extension code and value are always written, while Pos is
                                // written only when set.
                                Extension.setAttribute("Value", ext.getValue());

                                ExtendedResult.addContent(Extension);

                            }

                        }

                    }
                }

                // Competitor code, type and organisation are always written.
                Element Competitor = new Element("Competitor");
                Competitor.setAttribute("Code", getResults().get(i1).getCompetitor().getCode());
                Competitor.setAttribute("Type", getResults().get(i1).getCompetitor().getType());
                Competitor.setAttribute("Organisation", getResults().get(i1).getCompetitor().getOrganisation());
                Result.addContent(Competitor);

                // Only given name, family name, gender and organisation go into each Description;
                // birth date and international id set on team members are not written here.
                if (getResults().get(i1).getCompetitor().getComposition().getAthletes().size() > 0) {

                    Element Composition = new Element("Composition");
                    Competitor.addContent(Composition);

                    for (int j1 = 0; j1 < getResults().get(i1).getCompetitor().getComposition().getAthletes().size(); j1++) {
                        Element Athlete = new Element("Athlete");
                        Athlete.setAttribute("Code",
                                getResults().get(i1).getCompetitor().getComposition().getAthletes().get(j1).getCode());
                        Athlete.setAttribute("Order",
                                getResults().get(i1).getCompetitor().getComposition().getAthletes().get(j1).getOrder());
                        Element Athlete_Description = new Element("Description");
                        Athlete_Description.setAttribute("GivenName",
                                getResults().get(i1).getCompetitor().getComposition().getAthletes().get(j1).getDescription()
                                        .getGivenName());
                        Athlete_Description.setAttribute("FamilyName",
                                getResults().get(i1).getCompetitor().getComposition().getAthletes().get(j1).getDescription()
                                        .getFamilyName());
                        Athlete_Description.setAttribute("Gender",
                                getResults().get(i1).getCompetitor().getComposition().getAthletes().get(j1).getDescription()
                                        .getGender());
                        Athlete_Description.setAttribute("Organisation",
                                getResults().get(i1).getCompetitor().getComposition().getAthletes().get(j1).getDescription()
                                        .getOrganisation());

                        Athlete.addContent(Athlete_Description);

                        Composition.addContent(Athlete);
                    }
                }
                // Opponent elements are added as children of the Competitor element, one per
                // Opponent entry in the order addOpponents added them.
                if (getResults().get(i1).getCompetitor().getOpponents().size() > 0) {

                    for (int j1 = 0; j1 < getResults().get(i1).getCompetitor().getOpponents().size(); j1++) {
                        Opponent opp = getResults().get(i1).getCompetitor().getOpponents().get(j1);

                        Element Opponent = new Element("Opponent");
                        Opponent.setAttribute("Code", opp.getCode());
                        Opponent.setAttribute("Type", opp.getType());
                        // Pos is always written and is empty for opponents that
                        // linkOpponentPositions could not match.
                        Opponent.setAttribute("Pos", opp.getPos());
                        Opponent.setAttribute("Organisation", opp.getOrganisation());
                        Opponent.setAttribute("Date", opp.getDate());
                        Opponent.setAttribute("Time", opp.getTime());
                        Opponent.setAttribute("Unit", opp.getUnit());
                        Opponent.setAttribute("HomeAway", opp.getHomeAway());
                        // Result and WLT appear only for opponents met in a match that was in
                        // state MATCH_STATES[6] when the table was built.
                        if (!(opp.getResult().equals(""))) {
                            Opponent.setAttribute("Result", opp.getResult());
                        }
                        if (!(opp.getWinLossTie().equals(""))) {
                            Opponent.setAttribute("WLT", opp.getWinLossTie());
                        }

                        // A Composition element is always added, even when the opponent has no
                        // athletes, for example a team whose member lookup returned nothing.
                        Element Composition = new Element("Composition");
                        Opponent.addContent(Composition);
                        for (int k = 0; k < opp.getComposition().getAthletes().size(); k++) {
                            Element Athlete = new Element("Athlete");
                            Athlete.setAttribute("Code",
                                    opp.getComposition().getAthletes().get(k).getCode());
                            Athlete.setAttribute("Order",
                                    opp.getComposition().getAthletes().get(k).getOrder());
                            Element Athlete_Description = new Element("Description");
                            Athlete_Description.setAttribute("GivenName",
                                    opp.getComposition().getAthletes().get(k).getDescription()
                                            .getGivenName());
                            Athlete_Description.setAttribute("FamilyName",
                                    opp.getComposition().getAthletes().get(k).getDescription()
                                            .getFamilyName());
                            Athlete_Description.setAttribute("Gender",
                                    opp.getComposition().getAthletes().get(k).getDescription()
                                            .getGender());
                            Athlete_Description.setAttribute("Organisation",
                                    opp.getComposition().getAthletes().get(k).getDescription()
                                            .getOrganisation());

                            Athlete.addContent(Athlete_Description);

                            Composition.addContent(Athlete);

                        }

                        Competitor.addContent(Opponent);
                    }
                }

            }

        }

    }

    /**
     * Returns the classification points for one side of a decided match from its decision and
     * category name; computeStandings passes 0 for the winner and 1 for the loser.
     */
    public int classificationPoints(TVMatchBean match, int winnerloser) {
        return ClassificationPoints.forDecision(match.getDecision(), winnerloser, match.getCategoryName());
    }

}
