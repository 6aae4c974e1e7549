/*
 * Turns round and match data for one category into a bracket tree (bracket, rounds, matches,
 * competitor places, athletes) and writes that tree as JDOM XML under a Competition element.
 * buildBrackets walks the rounds and matches and resolves unit codes, phase codes, previous-unit
 * links and team compositions through mapper properties and database lookups. It appends one
 * bracket per call, and can also add two competition-level extended infos. writeXml later
 * serialises everything accumulated in extendedInfos and brackets, so every buildBrackets call
 * must come before writeXml. resolveStatus and the two findMatch methods are standalone lookups
 * over the same round beans.
 */
package org.belrerio.set.extension.odf.bracket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.jdom.Element;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.extension.odf2.OdfCodeMapper;
import org.belrerio.set.extension.result.bracket.extra.ExtendedInfo;
import org.belrerio.set.extension.result.bracket.extra.ExtendedInfoList;
import org.belrerio.set.extension.result.bracket.item.BracketGroup;
import org.belrerio.set.extension.result.bracket.item.BracketMatch;
import org.belrerio.set.extension.result.bracket.item.BracketRound;
import org.belrerio.set.extension.result.bracket.item.BracketSlot;
import org.belrerio.set.extension.result.bracket.item.CompetitorPlace;
import org.belrerio.set.extension.result.bracket.item.ExtBracketItem;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVCompetitorBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVRoundBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVRoundsBean;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.W.settings.OdfProperties;

/**
 * One instance accumulates state across calls: each buildBrackets call adds to the same brackets
 * list and extended-info list, and writeXml emits all of it, so a fresh instance is needed per
 * competition document.
 */
public class CompetitionBuilder {

    // --- variable

    private String generator = "";
    private String sport = "";
    private String codes = "";

    /**
     * Competition-level key/value entries. They are filled only by buildBrackets when addbracket
     * is false, and written first by writeXml under ExtendedInfos.
     */
    private ExtendedInfoList extendedInfos = new ExtendedInfoList();
    /**
     * Holds one BracketGroup per buildBrackets call, in call order. findBracketCode searches it,
     * so brackets built earlier are visible to later previous-unit lookups.
     */
    private ArrayList<BracketGroup> brackets = new ArrayList<BracketGroup>();

    public ExtendedInfoList getExtendedInfos() {
        return extendedInfos;
    }

    public void setExtendedInfos(ExtendedInfoList extendedInfos) {
        this.extendedInfos = extendedInfos;
    }

    public String getGenerator() {
        return generator;
    }

    public void setGenerator(String gen) {
        this.generator = gen;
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


    public ArrayList<BracketGroup> getBrackets() {
        return brackets;
    }

    /**
     * Replacing the list changes what findBracketCode can resolve and what writeXml emits.
     */
    public void setBrackets(ArrayList<BracketGroup> brackets) {
        this.brackets = brackets;
    }

    // --------------------- processing section ---------------------

    public String resolveStatus(TVRoundsBean rounds) {
        // Derives one overall status from every match in every round, using the status strings in
        // AppConstants.RESULT_STATUSES at indexes 0, 3, 4 and 5.
        boolean allstartlist = true;
        boolean allofficial = true;
        boolean hasunofficial = false;

        for (int j = 0; j < rounds.getRounds().size(); j++) {
            TVRoundBean round = rounds.getRounds().get(j);

            for (int i = 0; i < round.getMatches().size(); i++) {
                String matchstatus = round.getMatches().get(i).getResultStatus();
                // An empty status counts the same as the startlist status, so unscheduled matches
                // do not break the all-startlist case.
                if (!matchstatus.equals(AppConstants.RESULT_STATUSES[0])  // startlist
                        &&
                    !matchstatus.equals("")
                    ) {
                    allstartlist = false;
                }

                if (!matchstatus.equals(AppConstants.RESULT_STATUSES[4])) // official results
                {
                    allofficial = false;
                }

                if (matchstatus.equals(AppConstants.RESULT_STATUSES[3])) { // unofficial results
                    hasunofficial = true;
                }
            }
        }

        // Checks run in priority order. For example, one match with the index-4 status and one
        // with the index-3 status fails both "all" checks and returns index 3. Rounds with no
        // matches at all leave allstartlist true and return index 0.
        if (allstartlist) return AppConstants.RESULT_STATUSES[0];
        else if (allofficial) return AppConstants.RESULT_STATUSES[4];
        else if (hasunofficial) return AppConstants.RESULT_STATUSES[3];
        else return AppConstants.RESULT_STATUSES[5]; // results
    }


    /**
     * Scans the matches in order and returns the first one whose first or second competitor id
     * equals competitorid. The size checks skip matches with fewer competitor entries. Returns
     * null when nothing matches.
     */
    public TVMatchBean findMatchByCompetitor(TVRoundBean round, String competitorid) {
        TVMatchBean match = null;
        for (int j = 0; j < round.getMatches().size(); j++) {
            if (round.getMatches().get(j).getCompetitors().size() > 0 &&
                    round.getMatches().get(j).getCompetitors().get(0).getId().equals(competitorid)) {
                return round.getMatches().get(j);
            } else if (round.getMatches().get(j).getCompetitors().size() > 1 &&
                    round.getMatches().get(j).getCompetitors().get(1).getId().equals(competitorid)) {
                return round.getMatches().get(j);
            }
        }
        return match;
    }


    /**
     * Returns the first match in this round whose event unit equals eventunit exactly, or null.
     * buildBrackets uses this to find the feeder match in the previous round.
     */
    public TVMatchBean findMatchByEventUnit(TVRoundBean round, String eventunit) {
        TVMatchBean match = null;
        for (int j = 0; j < round.getMatches().size(); j++) {
            if (round.getMatches().get(j).getEventUnit().equals(eventunit)) {
                return round.getMatches().get(j);
            }
        }
        return match;
    }


    /**
     * Searches every bracket, round and match built so far for a match whose unit equals
     * eventunit, and returns that match's code. It returns "" when there is no hit, including when
     * no brackets exist yet. A unit that belongs to a later round or a later buildBrackets call
     * therefore cannot be resolved yet.
     */
    public String findBracketCode(String eventunit) {
        String bracketcode = "";

        if (getBrackets().size() > 0) {
            for (int i = 0; i < getBrackets().size(); i++) {
                BracketGroup Bracket = getBrackets().get(i);

                if (Bracket.getBracketItems().size() > 0) {

                    for (int j = 0; j < Bracket.getBracketItems().size(); j++) {
                        BracketRound BracketItems = Bracket.getBracketItems().get(j);

                        if (BracketItems.getBracketItems().size() > 0) {

                            for (int k = 0; k < BracketItems.getBracketItems().size(); k++) {
                                BracketMatch BracketItem = BracketItems.getBracketItems().get(k);

                                // Unit comparison is exact, so the search key must be built the
                                // same way as buildUnitCodeForMatch builds it.
                                if (BracketItem.getUnit().equals(eventunit)) {
                                    return BracketItem.getCode();
                                }
                            }
                        }
                    }
                }
            }

            return bracketcode;
        } else {
            return bracketcode;
        }
    }


    /**
     * Returns a new, empty Competition element. Content is added only when that element is passed
     * to writeXml.
     */
    public Element createCompetition() {
        Element Competition = new Element("Competition");


        return Competition;
    }


    /**
     * Builds one bracket from rounds. It reads rounds.getRounds().get(0) unconditionally, so at
     * least one round is required. It also changes the passed rounds bean: matches that do not
     * belong to their round are moved into the next round or into a new round.
     */
    public void buildBrackets(OdfProperties prop, TVRoundsBean rounds, CategoryInfo cat, boolean addbracket) {
        // rounds are used to build the brackets

        String matchphase = OdfCodeMapper.lookupPhaseValue(prop.getProperty("odf.phase.mapper").split(Pattern.quote("|"), -1), rounds.getRounds().get(0).getRoundType(), cat.getCategoryName());

        // matchphase is the phase code mapped from the first round's type and the category name.
        // It becomes the BRACKET_SIZE value, so the first round decides the reported bracket size.
        // This branch also reads the first match of the first round, so that round must contain at
        // least one match.
        if (!addbracket) {
            ExtendedInfo ExtendedInfo = new ExtendedInfo();
            ExtendedInfo.setType("EC");
            ExtendedInfo.setCode("BRACKET_SIZE");
            ExtendedInfo.setValue(matchphase);
            getExtendedInfos().getExtendedInfos().add(ExtendedInfo);

            String categorytype = rounds.getRounds().get(0).getMatches().get(0).getCategoryType(); // individual or team?

            ExtendedInfo ExtendedInfo2 = new ExtendedInfo();
            ExtendedInfo2.setType("EC");
            ExtendedInfo2.setCode("COMPETITORS_NUM");

            // A team flag of "t" counts teams; any other value counts individuals. Both counts are
            // limited to the current event number.
            if (cat.getTeam().equals("t")) {
                ExtendedInfo2.setValue("" + ResultQueries2.countTeams(cat, EventData.getInstance().getNumber()));
            } else {
                ExtendedInfo2.setValue("" + ResultQueries2.countIndividuals(cat, EventData.getInstance().getNumber()));
            }

            getExtendedInfos().getExtendedInfos().add(ExtendedInfo2);
        }


        // The bracket is registered before its rounds are filled. findBracketCode can therefore
        // already see matches of this bracket that were added earlier in the same call.
        BracketGroup Bracket = new BracketGroup();
        Bracket.setCode(rounds.getCode());
        getBrackets().add(Bracket);

        // The loop re-reads the round count on every pass. Rounds that the deferral logic appends
        // at the end are therefore also processed in this same call.
        for (int roundIdx = 0; roundIdx < rounds.getRounds().size(); roundIdx++) {
            TVRoundBean round = rounds.getRounds().get(roundIdx);
            BracketRound BracketItems = new BracketRound();
            // Each round's code comes from the same phase mapper, keyed by that round's own type.
            // This code is later used to decide which matches belong to the round.
            BracketItems.setCode(OdfCodeMapper.lookupPhaseValue(prop.getProperty("odf.phase.mapper").split(Pattern.quote("|"), -1), round.getRoundType(), cat.getCategoryName()));
            Bracket.getBracketItems().add(BracketItems);

            for (int matchIdx = 0; matchIdx < round.getMatches().size(); matchIdx++) {
                TVMatchBean match = round.getMatches().get(matchIdx);
                BracketMatch BracketItem = new BracketMatch();
                // Order and Position both default to the 1-based index within the round, so the
                // third match gets "3" for both. The position mapper below can then override
                // Position only.
                BracketItem.setCode(match.getMatchNumber());
                BracketItem.setOrder("" + (matchIdx + 1));
                BracketItem.setPosition("" + (matchIdx + 1));

                // The mapper key is phase and event unit joined by "-", looked up for the match's
                // category. An empty result keeps the index-based position.
                String position = OdfCodeMapper.lookupMappedValueForCategory(prop.getProperty("odf.bracket.unit.position.mapper").split(Pattern.quote("|"), -1), match.getPhase() + "-" + match.getEventUnit(), match.getCategoryName());
                if (!position.equals("")) {
                    BracketItem.setPosition(position);
                }

                // The scheduled start must be in "yyyy-MM-dd HH:mm:ss" form. It is split into a
                // date part and an "HH:mm" time part with the seconds dropped.
                BracketItem.setDate(DateUtils.reformatDate("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", match.getScheduledStart()));
                BracketItem.setTime(DateUtils.reformatDate("yyyy-MM-dd HH:mm:ss", "HH:mm", match.getScheduledStart()));

                BracketItem.setUnit(OdfCodeMapper.buildUnitCodeForMatch(prop, match));

                // A result is recorded only for completed matches, in the form "scoreA:scoreB".
                // For example, scores 3 and 1 give "3:1".
                if (match.getStatus().equals(AppConstants.MATCH_STATES[6])) { // completed
                    BracketItem.setResult("" + match.getScoreA() + ":" + match.getScoreB());
                }

                // A match is kept only if its unit code contains this round's code as a substring.
                // Any other match goes to the else branch, which moves it to a later round.
                if (BracketItem.getUnit().indexOf(BracketItems.getCode()) > -1) { // only put it into the proper bracket

                    BracketItems.getBracketItems().add(BracketItem);

                    // Completed matches get a DECISION extension. The decision "TIE" is written as
                    // "HIKIWAKE"; any other decision is copied unchanged.
                    if (match.getStatus().equals(AppConstants.MATCH_STATES[6])) { // completed
                        ExtBracketItem ExtBracketItem = new ExtBracketItem();
                        ExtBracketItem.setType("EBI");
                        ExtBracketItem.setCode("DECISION");

                        if (match.getDecision().equals("TIE")) {
                            ExtBracketItem.setValue("HIKIWAKE");
                        }else {
                            ExtBracketItem.setValue(match.getDecision());
                        }

                        BracketItem.getExtBracketItems().getExtBracketItems().add(ExtBracketItem);
                    }

                    // Place 1 takes the first competitor of the match and place 2 the second. WLT
                    // and score are set only once the match is completed.
                    CompetitorPlace CompetitorPlace1 = new CompetitorPlace();
                    CompetitorPlace1.setPosition("1");

                    if (match.getStatus().equals(AppConstants.MATCH_STATES[6])) { // completed
                        CompetitorPlace1.setWinLossTie(match.getWLTFRomTVMatchBean("A"));
                        CompetitorPlace1.setResult(match.getScoreA());
                    }

                    BracketItem.getCompetitorPlaces().add(CompetitorPlace1);

                    // "TBD" marks a missing slot. "NCT" replaces it only in the first round, and
                    // only when the slot exists but has an empty id and the bracket code does not
                    // contain "BRN". For example, a first-round match with a single competitor
                    // entry leaves place 2 at "TBD", because that slot does not exist.
                    if (match.getCompetitors().size() < 1 || match.getCompetitors().get(0).getId().equals("")) {
                        CompetitorPlace1.setCode("TBD"); // default
                        // in preliminary rounds => not confirmed
                        if (roundIdx == 0 && match.getCompetitors().size() > 0 && match.getCompetitors().get(0).getId().equals("") && Bracket.getCode().indexOf("BRN") == -1) {
                            CompetitorPlace1.setCode("NCT");
                        }
                    }

                    // From the second round on, the codec returns the event unit that fed slot 1.
                    // If that unit is found in the previous round, the link is recorded with a
                    // fixed "W", meaning the winner advances.
                    if (roundIdx > 0) {
                        String eventunitsearch = MatchIdCodec.getPreviousMatchSlotCode(match.getPhase() + "-" + match.getEventUnit(), 1);
                        TVMatchBean previousunit = findMatchByEventUnit(rounds.getRounds().get((roundIdx - 1)), eventunitsearch);
                        if (previousunit != null) {
                            CompetitorPlace1.getPreviousUnit().setUnit(OdfCodeMapper.buildUnitCodeForMatch(prop, previousunit));
                            CompetitorPlace1.getPreviousUnit().setValue(previousunit.getMatchNumber());
                            CompetitorPlace1.getPreviousUnit().setWinLossTie("W");
                        }
                    }

                    // A configured previous-unit mapping for slot 1 takes precedence. When it is
                    // non-empty, it overwrites any link set just above: the unit becomes the event
                    // code plus the mapped suffix, the value becomes that unit's match code (or ""
                    // if it has not been built yet), and the WLT comes from the mapper's alternate
                    // value.
                    String prevunit = OdfCodeMapper.lookupSessionValueForUnit(prop.getProperty("odf.event.previous.unit.mapper").split(Pattern.quote("|"), -1), BracketItem.getUnit(), 1, cat.getCategoryName());
                    if (!prevunit.equals("")) {
                        String prevunitcode = OdfCodeMapper.lookupEventCode(prop.getProperty("odf.event").split(Pattern.quote("|"), -1), match.getCategoryName()) + prevunit;
                        CompetitorPlace1.getPreviousUnit().setUnit(prevunitcode);
                        CompetitorPlace1.getPreviousUnit().setValue(findBracketCode(prevunitcode));
                        CompetitorPlace1.getPreviousUnit().setWinLossTie(OdfCodeMapper.lookupSessionAltValue(prop.getProperty("odf.event.previous.unit.mapper").split(Pattern.quote("|"), -1), BracketItem.getUnit(), 1, cat.getCategoryName()));
                    }

                    // Competitor details are attached only for a filled slot. "TBD" and "NCT"
                    // places carry no competitor and no athletes, so writeXml emits no Competitor
                    // element for them.
                    if (match.getCompetitors().size() > 0 && !match.getCompetitors().get(0).getId().equals("")) {
                        TVCompetitorBean tvcb = match.getCompetitors().get(0);

                        // regular competitor (default)
                        CompetitorPlace1.getCompetitor().setCode(OdfCodeMapper.buildParticipantCode(tvcb.getId(), tvcb.getExtid(), "ATHLETE", prop));

                        // Athlete code, type "A" and organisation are the defaults. The team
                        // branch below overwrites the code and type.
                        CompetitorPlace1.getCompetitor().setType("A");
                        CompetitorPlace1.getCompetitor().setOrganisation(tvcb.getCountryShort());

                        // For teams, the competitor's last name is used as the team name. The id
                        // is parsed as an integer for the member query, so a non-numeric team id
                        // throws NumberFormatException.
                        if (cat.getTeam().equals("t")) {

                            CompetitorPlace1.getCompetitor().getDescription().setTeamName(tvcb.getLastname());
                            CompetitorPlace1.getCompetitor().setCode(OdfCodeMapper.buildParticipantCode(tvcb.getId(), tvcb.getExtid(), "TEAM", prop));
                            CompetitorPlace1.getCompetitor().setType("T");

                            HashMap<Integer,String> teamids = TeamQueries.getTeamIdsForNnr(Integer.parseInt(tvcb.getId()));
                            // Member ids come from the keys of a HashMap, so the member order and
                            // the Order values follow hash iteration order, not insertion or id
                            // order.
                            ArrayList<Integer> teammembers = new ArrayList<Integer>(teamids.keySet());
                            if (teammembers.size() > 0) {
                                for (int memberIdx = 0; memberIdx < teammembers.size(); memberIdx++) {
                                    BracketSlot Athlete = new BracketSlot();
                                    // Each member's code is built from its member id and the value
                                    // the map holds for that id.
                                    Athlete.setCode(OdfCodeMapper.buildParticipantCode(""+String.valueOf(teammembers.get(memberIdx)), teamids.get(teammembers.get(memberIdx)), "ATHLETE", prop));
                                    Athlete.setOrder("" + (memberIdx + 1));

                                    // Names, gender and birth date come from the athlete record,
                                    // not from the round bean. The name is split into first and
                                    // last name, then trimmed and cleaned. The gender is
                                    // upper-cased.
                                    Athlete ath = AthleteDao.findByNnr(teammembers.get(memberIdx));

                                    Athlete.getDescription().setGivenName(NameCleaner.cleanSpacedName(org.belrerio.set.model2.Athlete.extractFirstName(ath.getName()).trim()));
                                    Athlete.getDescription().setFamilyName(NameCleaner.cleanSpacedName(org.belrerio.set.model2.Athlete.extractLastName(ath.getName()).trim()));
                                    Athlete.getDescription().setGender(ath.getGender().toUpperCase());
                                    Athlete.getDescription().setOrganisation(tvcb.getCountryShort());
                                    Athlete.getDescription().setBirthDate(ath.getBirthDate());
                                    // The international federation id is set only when the record
                                    // has a non-null, non-empty value.
                                    if (ath.getWkfId() != null && !ath.getWkfId().equals("")) {
                                        Athlete.getDescription().setIfId(ath.getWkfId());
                                    }
                                    CompetitorPlace1.getCompetitor().getComposition().getAthletes().add(Athlete);
                                }
                            }

                        } else {
                            // ATH
                            BracketSlot Athlete = new BracketSlot();
                            // Individual competitors take all their description fields straight
                            // from the round bean. Order is always "1" because there is a single
                            // athlete.
                            Athlete.setCode(OdfCodeMapper.buildParticipantCode(tvcb.getId(), tvcb.getExtid(), "ATHLETE", prop));
                            Athlete.setOrder("1");

                            Athlete.getDescription().setGivenName(tvcb.getFirstname());
                            Athlete.getDescription().setFamilyName(tvcb.getLastname());
                            Athlete.getDescription().setGender(tvcb.getGender());
                            Athlete.getDescription().setOrganisation(tvcb.getCountryShort());
                            Athlete.getDescription().setBirthDate(tvcb.getBirthDate());

                            if (!tvcb.getIFId().equals("")) {
                                Athlete.getDescription().setIfId(tvcb.getIFId());
                            }

                            CompetitorPlace1.getCompetitor().getComposition().getAthletes().add(Athlete);
                        }
                    }

                    // Place 2 repeats the place 1 logic for the match's second competitor:
                    // completed-match results, TBD/NCT codes, previous-unit links and competitor
                    // composition.
                    CompetitorPlace CompetitorPlace2 = new CompetitorPlace();
                    CompetitorPlace2.setPosition("2");
                    if (match.getStatus().equals(AppConstants.MATCH_STATES[6])) { // completed
                        CompetitorPlace2.setWinLossTie(match.getWLTFRomTVMatchBean("B"));
                        CompetitorPlace2.setResult(match.getScoreB());
                    }
                    BracketItem.getCompetitorPlaces().add(CompetitorPlace2);


                    // Slot 2 is empty when the match has fewer than two competitor entries or the
                    // second id is empty.
                    if (match.getCompetitors().size() < 2 || match.getCompetitors().get(1).getId().equals("")) {
                        CompetitorPlace2.setCode("TBD"); // default => when not yet confirmed
                        // in preliminary rounds => not confirmed
                        if (roundIdx == 0 && match.getCompetitors().size() > 1 && match.getCompetitors().get(1).getId().equals("") && Bracket.getCode().indexOf("BRN") == -1) {
                            CompetitorPlace2.setCode("NCT");
                        }
                    }

                    // The second argument 2 asks the codec for the unit that fed slot 2 of this
                    // match.
                    if (roundIdx > 0) {
                        String eventunitsearch = MatchIdCodec.getPreviousMatchSlotCode(match.getPhase() + "-" + match.getEventUnit(), 2);
                        TVMatchBean previousunit = findMatchByEventUnit(rounds.getRounds().get((roundIdx - 1)), eventunitsearch);
                        if (previousunit != null) {
                            CompetitorPlace2.getPreviousUnit().setUnit(OdfCodeMapper.buildUnitCodeForMatch(prop, previousunit));
                            CompetitorPlace2.getPreviousUnit().setValue(previousunit.getMatchNumber());
                            CompetitorPlace2.getPreviousUnit().setWinLossTie("W");
                        }
                    }


                    // As for place 1, a non-empty mapped previous unit for slot 2 overwrites the
                    // codec-based link.
                    String prevunit2 = OdfCodeMapper.lookupSessionValueForUnit(prop.getProperty("odf.event.previous.unit.mapper").split(Pattern.quote("|"), -1), BracketItem.getUnit(), 2, cat.getCategoryName());
                    if (!prevunit2.equals("")) {
                        String prevunit2code = OdfCodeMapper.lookupEventCode(prop.getProperty("odf.event").split(Pattern.quote("|"), -1), match.getCategoryName()) + prevunit2;
                        CompetitorPlace2.getPreviousUnit().setUnit(prevunit2code);
                        CompetitorPlace2.getPreviousUnit().setValue(findBracketCode(prevunit2code));
                        CompetitorPlace2.getPreviousUnit().setWinLossTie(OdfCodeMapper.lookupSessionAltValue(prop.getProperty("odf.event.previous.unit.mapper").split(Pattern.quote("|"), -1), BracketItem.getUnit(), 2, cat.getCategoryName()));
                    }

                    // The team handling mirrors place 1: team name from the last name, a TEAM
                    // participant code, and members looked up through the team query and the
                    // athlete records.
                    if (match.getCompetitors().size() > 1 && !match.getCompetitors().get(1).getId().equals("")) {
                        TVCompetitorBean tvcb = match.getCompetitors().get(1);

                        CompetitorPlace2.getCompetitor().setCode(OdfCodeMapper.buildParticipantCode(tvcb.getId(), tvcb.getExtid(), "ATHLETE", prop));
                        CompetitorPlace2.getCompetitor().setType("A");
                        CompetitorPlace2.getCompetitor().setOrganisation(tvcb.getCountryShort());

                        if (cat.getTeam().equals("t")) {
                            // TEAM
                            CompetitorPlace2.getCompetitor().getDescription().setTeamName(tvcb.getLastname());
                            CompetitorPlace2.getCompetitor().setCode(OdfCodeMapper.buildParticipantCode(tvcb.getId(), tvcb.getExtid(), "TEAM", prop));
                            CompetitorPlace2.getCompetitor().setType("T");

                            // parseInt on the competitor id needs a numeric team id here as well.
                            HashMap<Integer,String> teamids = TeamQueries.getTeamIdsForNnr(Integer.parseInt(tvcb.getId()));
                            ArrayList<Integer> teammembers = new ArrayList<Integer>(teamids.keySet());

                            if (teammembers.size() > 0) {
                                for (int memberIdx = 0; memberIdx < teammembers.size(); memberIdx++) {
                                    BracketSlot Athlete = new BracketSlot();
                                    Athlete.setCode(OdfCodeMapper.buildParticipantCode(""+String.valueOf(teammembers.get(memberIdx)), teamids.get(teammembers.get(memberIdx)), "ATHLETE", prop));
                                    Athlete.setOrder("" + (memberIdx + 1));

                                    Athlete ath = AthleteDao.findByNnr(teammembers.get(memberIdx));

                                    Athlete.getDescription().setGivenName(NameCleaner.cleanSpacedName(org.belrerio.set.model2.Athlete.extractFirstName(ath.getName()).trim()));
                                    Athlete.getDescription().setFamilyName(NameCleaner.cleanSpacedName(org.belrerio.set.model2.Athlete.extractLastName(ath.getName()).trim()));
                                    Athlete.getDescription().setGender(ath.getGender().toUpperCase());
                                    Athlete.getDescription().setOrganisation(tvcb.getCountryShort());
                                    Athlete.getDescription().setBirthDate(ath.getBirthDate());
                                    if (ath.getWkfId() != null && !ath.getWkfId().equals("")) {
                                        Athlete.getDescription().setIfId(ath.getWkfId());
                                    }
                                    CompetitorPlace2.getCompetitor().getComposition().getAthletes().add(Athlete);
                                }
                            }

                        } else {
                            // ATH
                            BracketSlot Athlete = new BracketSlot();
                            Athlete.setCode(OdfCodeMapper.buildParticipantCode(tvcb.getId(), tvcb.getExtid(), "ATHLETE", prop));
                            Athlete.setOrder("1");

                            Athlete.getDescription().setGivenName(tvcb.getFirstname());
                            Athlete.getDescription().setFamilyName(tvcb.getLastname());
                            Athlete.getDescription().setGender(tvcb.getGender());
                            Athlete.getDescription().setOrganisation(tvcb.getCountryShort());
                            Athlete.getDescription().setBirthDate(tvcb.getBirthDate());

                            if (!tvcb.getIFId().equals("")) {
                                Athlete.getDescription().setIfId(tvcb.getIFId());
                            }

                            CompetitorPlace2.getCompetitor().getComposition().getAthletes().add(Athlete);
                        }
                    }
                } else {
                    // A match that does not belong here is appended to the end of the next round.
                    // That round is processed later in this loop, where the match gets Order and
                    // Position from its new index.
                    if (roundIdx + 1 < rounds.getRounds().size()) { // not part of this bracket round => move it to the next round
                        rounds.getRounds().get(roundIdx + 1).getMatches().add(match);
                    } else if (!match.getPhase().equals(round.getRoundType())) {
                        // no later round exists yet => append a new round holding the match, unless
                        // this round already has the match's own phase and could never hold it
                        TVRoundBean roundnew = new TVRoundBean();
                        // The new round takes the match's phase as its round type, and the loop
                        // then visits it. If the last round's type already equals the match's
                        // phase, neither branch applies and the match is not placed in any round.
                        roundnew.getMatches().add(match);
                        roundnew.setRoundType(match.getPhase());
                        rounds.getRounds().add(roundnew);
                    }
                }
            }
        }
    }


    // --------------------- writing section ---------------------

    public void writeXml(Element Competition_Element) {
        // Appends an ExtendedInfos element, always present even when empty, and then one Bracket
        // element per bracket. Empty brackets and empty rounds are skipped, so the output contains
        // only brackets and rounds that hold at least one match.
        Element ExtendedInfos = new Element("ExtendedInfos");
        Competition_Element.addContent(ExtendedInfos);

        // Each extended info becomes an element with Type, Code and Value attributes, in the order
        // the entries were added.
        if (getExtendedInfos().getExtendedInfos().size() > 0) {

            for (int extIdx =0; extIdx < getExtendedInfos().getExtendedInfos().size(); extIdx++) {
                Element ExtendedInfo = new Element("ExtendedInfo");
                ExtendedInfo.setAttribute("Type", getExtendedInfos().getExtendedInfos().get(extIdx).getType());
                ExtendedInfo.setAttribute("Code", getExtendedInfos().getExtendedInfos().get(extIdx).getCode());
                ExtendedInfo.setAttribute("Value", getExtendedInfos().getExtendedInfos().get(extIdx).getValue());

                ExtendedInfos.addContent(ExtendedInfo);
            }

        }


        if (getBrackets().size() > 0) {

            for (int bracketIdx =0; bracketIdx < getBrackets().size(); bracketIdx++) {
                BracketGroup Bracket = getBrackets().get(bracketIdx);

                Element Element_Bracket = new Element("Bracket");
                Element_Bracket.setAttribute("Code", Bracket.getCode());

                // A bracket whose rounds list is empty is never attached, although its element is
                // still created.
                if (Bracket.getBracketItems().size() > 0) {
                    Competition_Element.addContent(Element_Bracket);

                    for (int itemsIdx =0; itemsIdx < Bracket.getBracketItems().size(); itemsIdx++) {
                        BracketRound BracketItems = Bracket.getBracketItems().get(itemsIdx);

                        Element Element_BracketItems = new Element("BracketItems");
                        Element_BracketItems.setAttribute("Code", BracketItems.getCode());

                        // A round with no matches, for example one whose matches were all moved to
                        // a later round, produces no BracketItems element.
                        if (BracketItems.getBracketItems().size() > 0) {

                            Element_Bracket.addContent(Element_BracketItems);

                            for (int itemIdx =0; itemIdx < BracketItems.getBracketItems().size(); itemIdx++) {
                                BracketMatch BracketItem = BracketItems.getBracketItems().get(itemIdx);

                                Element Element_BracketItem = new Element("BracketItem");
                                Element_BracketItem.setAttribute("Code", BracketItem.getCode());
                                Element_BracketItem.setAttribute("Order", BracketItem.getOrder());
                                Element_BracketItem.setAttribute("Position", BracketItem.getPosition());

                                Element_BracketItem.setAttribute("Date", BracketItem.getDate());
                                Element_BracketItem.setAttribute("Time", BracketItem.getTime());

                                Element_BracketItem.setAttribute("Unit", BracketItem.getUnit());

                                // Result is written only for completed matches, because
                                // buildBrackets sets it only for them.
                                if (!BracketItem.getResult().equals("")) {
                                    Element_BracketItem.setAttribute("Result", BracketItem.getResult());
                                }

                                Element_BracketItems.addContent(Element_BracketItem);


                                // Extension items are written before the competitor places, so
                                // ExtBracketItems comes before the CompetitorPlace elements inside
                                // each BracketItem.
                                if (BracketItem.getExtBracketItems().getExtBracketItems().size() > 0) {
                                    Element Element_ExtBracketItems = new Element("ExtBracketItems");
                                    Element_BracketItem.addContent(Element_ExtBracketItems);

                                    for (int extItemIdx =0; extItemIdx < BracketItem.getExtBracketItems().getExtBracketItems().size(); extItemIdx++) {
                                        ExtBracketItem ExtBracketItem = BracketItem.getExtBracketItems().getExtBracketItems().get(extItemIdx);

                                        Element Element_ExtBracketItem = new Element("ExtBracketItem");
                                        Element_ExtBracketItem.setAttribute("Type", ExtBracketItem.getType());
                                        Element_ExtBracketItem.setAttribute("Code", ExtBracketItem.getCode());
                                        Element_ExtBracketItem.setAttribute("Value", ExtBracketItem.getValue());

                                        Element_ExtBracketItems.addContent(Element_ExtBracketItem);
                                    }
                                }

                                // Places are written in list order, place 1 then place 2. Optional
                                // attributes (Code, WLT, Result) are left out when they are empty.
                                if (BracketItem.getCompetitorPlaces().size() > 0) {

                                    for (int placeIdx =0; placeIdx < BracketItem.getCompetitorPlaces().size(); placeIdx++) {
                                        CompetitorPlace CompetitorPlace = BracketItem.getCompetitorPlaces().get(placeIdx);

                                        Element Element_CompetitorPlace = new Element("CompetitorPlace");
                                        Element_CompetitorPlace.setAttribute("Pos", CompetitorPlace.getPosition());
                                        if (!CompetitorPlace.getCode().equals("")) {
                                            Element_CompetitorPlace.setAttribute("Code", CompetitorPlace.getCode());
                                        }
                                        if (!CompetitorPlace.getWinLossTie().equals("")) {
                                            Element_CompetitorPlace.setAttribute("WLT", CompetitorPlace.getWinLossTie());
                                        }
                                        if (!CompetitorPlace.getResult().equals("")) {
                                            Element_CompetitorPlace.setAttribute("Result", CompetitorPlace.getResult());
                                        }

                                        Element_BracketItem.addContent(Element_CompetitorPlace);

                                        // A PreviousUnit element is written only when a unit code
                                        // was resolved. Its Value and WLT are each optional and
                                        // appear only when non-empty.
                                        if (!CompetitorPlace.getPreviousUnit().getUnit().equals("")) {
                                            Element Element_PreviousUnit = new Element("PreviousUnit");
                                            Element_PreviousUnit.setAttribute("Unit", CompetitorPlace.getPreviousUnit().getUnit());

                                            if (!CompetitorPlace.getPreviousUnit().getValue().equals("")) {
                                                Element_PreviousUnit.setAttribute("Value", CompetitorPlace.getPreviousUnit().getValue());
                                            }
                                            if (!CompetitorPlace.getPreviousUnit().getWinLossTie().equals("")) {
                                                Element_PreviousUnit.setAttribute("WLT", CompetitorPlace.getPreviousUnit().getWinLossTie());
                                            }

                                            Element_CompetitorPlace.addContent(Element_PreviousUnit);
                                        }

                                        // A Competitor element appears only when the composition
                                        // holds at least one athlete. A team whose member query
                                        // returned no members therefore produces no Competitor
                                        // element, even though its code and team name were set.
                                        if (CompetitorPlace.getCompetitor().getComposition().getAthletes().size() > 0) {
                                            Element Competitor= new Element("Competitor");
                                            Competitor.setAttribute("Code", CompetitorPlace.getCompetitor().getCode());
                                            Competitor.setAttribute("Type", CompetitorPlace.getCompetitor().getType());
                                            Competitor.setAttribute("Organisation", CompetitorPlace.getCompetitor().getOrganisation());

                                            // Only team competitors get a Description with
                                            // TeamName, because buildBrackets sets a team name
                                            // only in its team branch.
                                            if (!CompetitorPlace.getCompetitor().getDescription().getTeamName().equals("")) {
                                                Element Description = new Element("Description");
                                                Description.setAttribute("TeamName", CompetitorPlace.getCompetitor().getDescription().getTeamName());

                                                Competitor.addContent(Description);
                                            }


                                            Element_CompetitorPlace.addContent(Competitor);

                                            Element Composition = new Element("Composition");
                                            Competitor.addContent(Composition);

                                            for (int memberIdx =0; memberIdx < CompetitorPlace.getCompetitor().getComposition().getAthletes().size(); memberIdx++) {
                                                Element Athlete= new Element("Athlete");
                                                Athlete.setAttribute("Code", CompetitorPlace.getCompetitor().getComposition().getAthletes().get(memberIdx).getCode());
                                                Athlete.setAttribute("Order", CompetitorPlace.getCompetitor().getComposition().getAthletes().get(memberIdx).getOrder());

                                                // The athlete Description carries only given name,
                                                // family name, gender and organisation. Birth date
                                                // and federation id are stored in the model but are
                                                // not written here.
                                                Element Athlete_Description = new Element("Description");
                                                Athlete_Description.setAttribute("GivenName", CompetitorPlace.getCompetitor().getComposition().getAthletes().get(memberIdx).getDescription().getGivenName());
                                                Athlete_Description.setAttribute("FamilyName", CompetitorPlace.getCompetitor().getComposition().getAthletes().get(memberIdx).getDescription().getFamilyName());
                                                Athlete_Description.setAttribute("Gender", CompetitorPlace.getCompetitor().getComposition().getAthletes().get(memberIdx).getDescription().getGender());
                                                Athlete_Description.setAttribute("Organisation", CompetitorPlace.getCompetitor().getComposition().getAthletes().get(memberIdx).getDescription().getOrganisation());

                                                Athlete.addContent(Athlete_Description);

                                                Composition.addContent(Athlete);
                                            }
                                        }
                                    }
                                }



                            }

                        }
                    }
                }
            }
        }
    }

}
