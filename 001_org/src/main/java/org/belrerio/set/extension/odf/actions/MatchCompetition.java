/*
 * Collects the data behind one match Competition element and writes it out as JDOM XML. populate
 * fills the sport and venue descriptions from the ODF properties and the TV match bean. It also
 * appends a Fixture with the home and away participant codes. For the discipline TAEKWONDO,
 * populateActions then fills that fixture from the stored match history. buildElement gives an
 * empty Competition root, and appendTo adds ExtendedInfos and, when a fixture exists, an Actions
 * element built from the first fixture only. So populate must run before appendTo for the written
 * attributes to reflect the match.
 */
package org.belrerio.set.extension.odf.actions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;

import org.jdom.Element;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.db.category.MatchInfoDao;
import org.belrerio.set.extension.feed.event.Competitor;
import org.belrerio.set.extension.odf.message.actions.beans.CompetitorAthlete;
import org.belrerio.set.extension.feed.event.Fixture;
import org.belrerio.set.extension.odf.message.actions.beans.MatchAction;
import org.belrerio.set.extension.eventinfo.ExtendedInfoBuilder;
import org.belrerio.set.extension.odf2.OdfCodeMapper;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchXmlStore;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVCompetitorBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchBean;
import org.belrerio.set.server.set.beans.MatchHistoryBean;
import org.belrerio.set.W.settings.OdfProperties;

/**
 * Each populate call appends one more Fixture to actions, so calling it twice on the same instance
 * leaves two fixtures, and appendTo writes only the first.
 */
public class MatchCompetition {

    /**
     * The schema generation
     */
    private String generation = "";

    /**
     * The competition sport info
     */
    private String sport = "";

    /**
     * The codes
     */
    private String codes = "";

    /**
     * The extended informations list
     */
    private ExtendedInfoBuilder extendedInfos = new ExtendedInfoBuilder();

    /**
     * The actions
     */
    private ArrayList<Fixture> actions = new ArrayList<>();

    /**
     * Default constructor
     */
    public MatchCompetition() {

    }

    /**
     * Getter
     *
     * @return String
     */
    public String getGeneration() {
        return generation;
    }

    /**
     * Setter
     *
     * @param gen
     */
    public void setGeneration(String gen) {
        this.generation = gen;
    }

    /**
     * Getter
     *
     * @return String
     */
    public String getSport() {
        return sport;
    }

    /**
     * Setter
     *
     * @param sport
     */
    public void setSport(String sport) {
        this.sport = sport;
    }

    /**
     * Getter
     *
     * @return String
     */
    public String getCodes() {
        return codes;
    }

    /**
     * Setter
     *
     * @param codes
     */
    public void setCodes(String codes) {
        this.codes = codes;
    }

    /**
     * Getter
     *
     * @return ExtendedInfoBuilder
     */
    public ExtendedInfoBuilder getExtendedInfos() {
        // Returns the live builder, and populate writes all sport and venue values through this
        // getter, so replacing the builder with the setter afterwards discards them.
        return extendedInfos;
    }

    /**
     * Setter
     *
     * @param extendedInfos
     */
    public void setExtendedInfos(ExtendedInfoBuilder extendedInfos) {
        this.extendedInfos = extendedInfos;
    }

    /**
     * Getter
     *
     * @return ArrayList<Fixture>
     */
    public ArrayList<Fixture> getActions() {
        // Returns the live list; populate adds its fixture through this getter, and appendTo reads
        // index 0 from it.
        return actions;
    }

    /**
     * Setter
     *
     * @param actions
     */
    public void setActions(ArrayList<Fixture> actions) {
        this.actions = actions;
    }

    /**
     * Build the element
     *
     * @return Element
     */
    public Element buildElement() {
        // Root
        Element Competition = new Element("Competition");
        // The root is returned with no children; appendTo is what adds ExtendedInfos and Actions
        // to it.
        return Competition;
    }

    /**
     * populate extended info and actions
     */
    public void populate(OdfProperties prop, TVMatchBean bean) {

        // The unit code is built once here and used only for the sub-event lookup below.
        String unitcode = OdfCodeMapper.buildUnitCodeForMatch(prop, bean);
        this.getExtendedInfos().getSportDescription().setDisciplineName(prop.getProperty("odf.discipline.name"));
        // odf.event is a pipe-separated list. Pattern.quote is needed because a bare | is regex
        // alternation in split, and the limit -1 keeps trailing empty entries, so "A|B||" gives
        // four entries rather than two.
        this.getExtendedInfos().getSportDescription().setEventName(OdfCodeMapper.lookupEventName(prop.getProperty("odf.event").split(Pattern.quote("|"), -1), bean.getCategoryName()));
        // The sex is upper-cased first, so "f" and "F" both select the configured female value,
        // and any other value, including an empty one, selects the male value.
        String gender = bean.getCategorySex().toUpperCase();
        if (gender.equals("F"))
            gender = prop.getProperty("odf.gender.female");
        else {
            gender = prop.getProperty("odf.gender.male");
        }
        this.getExtendedInfos().getSportDescription().setGender(gender);
        // Uses the same quoted pipe split as the event list, but the entries are matched against
        // the unit code built above instead of the category name.
        this.getExtendedInfos().getSportDescription()
                .setSubEventName(OdfCodeMapper.lookupUnitPhaseName(prop.getProperty("odf.event.unit").split(Pattern.quote("|"), -1), unitcode, prop));
        this.getExtendedInfos().getSportDescription().setUnitNum(bean.getMatchNumber());
        this.getExtendedInfos().getVenueDescription().setVenue(prop.getProperty("odf.dtscheduleupdate.session.venue"));
        this.getExtendedInfos().getVenueDescription().setVenueName(prop.getProperty("odf.dtscheduleupdate.session.venuename"));
        // Location and location name come from the mapper using both the bean and the properties,
        // while venue and venue name are plain property reads.
        this.getExtendedInfos().getVenueDescription().setLocation(OdfCodeMapper.getSessionLocation(bean, prop));
        this.getExtendedInfos().getVenueDescription().setLocationName(OdfCodeMapper.getSessionRoom(bean, prop));

        // Home takes competitor 0 and away takes competitor 1. With one competitor only home is
        // set, and with none the fixture keeps its defaults.
        Fixture actions = new Fixture();
        if (bean.getCompetitors().size() > 0)
            actions.setHome(OdfCodeMapper.buildParticipantCode(bean.getCompetitors().get(0).getId(), bean.getCompetitors().get(0).getExtid(), "ATHLETE", prop));
        if (bean.getCompetitors().size() > 1)
            actions.setAway(OdfCodeMapper.buildParticipantCode(bean.getCompetitors().get(1).getId(), bean.getCompetitors().get(1).getExtid(), "ATHLETE", prop));

        // The fixture is added before its events are filled; populateActions adds to this same
        // object, so the events still show up through the list.
        this.getActions().add(actions);
        // The configured discipline name is upper-cased before the test, so "Taekwondo" also
        // enables the action history.
        if (prop.getProperty("odf.discipline.name").toUpperCase().equals("TAEKWONDO"))
            this.populateActions(prop, actions, bean);
    }

    /**
     * Turns each stored history entry into a MatchAction on the given fixture, and only when the
     * bean has at least two competitors. Every entry is run through the independent mapping blocks
     * below. An entry that no block maps keeps its action unset and is skipped by the filter at
     * the end. Order numbers therefore count exported actions only; for example, history [start,
     * unmapped, kick] gives Orders 1 and 2.
     */
    public void populateActions(OdfProperties prop, Fixture actions, TVMatchBean bean) {
        // Actions
        if (bean.getCompetitors().size() > 1) {
            // The database copy of the match is the default source of the history.
            MatchData mrb = MatchInfoDao.loadMatchInfo(bean.getMatchid());

            // When the bean status equals the sixth entry of AppConstants.MATCH_STATES and a
            // stored match file exists, the history is read from that file instead.
            if (bean.getStatus().equals(AppConstants.MATCH_STATES[5])) {
                boolean matchFileExists = MatchXmlStore.matchFileExists(bean.getMatchid());
                if (matchFileExists) {
                    mrb = MatchXmlStore.loadMatch(bean.getMatchid());
                }
            }

            // Now for every history command
            ArrayList<MatchHistoryBean> history = mrb.getHistory();
            // Reverses the list in place, so actions are numbered in the opposite of the order in
            // which getHistory returned them.
            Collections.reverse(history);
            // Starts at 1 and advances only when an action is actually exported.
            int counter = 1;
            for (int i = 0; i < history.size(); i++) {
                MatchAction action = new MatchAction();
                MatchHistoryBean mhb = history.get(i);
                action.setId(mhb.getId());
                // The period defaults to the bean's round and is replaced by the entry's own round
                // unless that round is null, empty or the text "null". For example, with bean
                // round 2, an entry round "3" gives R3 and an entry round "null" gives R2.
                action.setPeriod("R" + bean.getRound());
                if (mhb.getRound() != null && !mhb.getRound().equals("") && !mhb.getRound().equals("null"))
                    action.setPeriod("R" + mhb.getRound());
                // Order is assigned before the action is known to be exported, but the counter
                // only moves on for exported ones, so a skipped entry's number is reused by the
                // next mapped entry.
                action.setOrder("" + counter);

                // The mapping blocks are separate ifs rather than else-ifs, so a later matching
                // block would overwrite an earlier one. The contest start is emitted only for a
                // start event recorded in round 1.
                if (mhb.getAction().equals(ScoreEventNames.startEvent) && mhb.getRound().equals("1")) {
                    action.setAction("START_CONTEST");
                    action.setActionAdd("");
                    action.setComment("");
                    action.setResult("");
                }

                // Round start events map to START_R1 through START_R3 only for rounds "1" to "3";
                // a start in any other round matches none of these blocks and is dropped.
                if (mhb.getAction().equals(ScoreEventNames.roundStartEvent) && mhb.getRound().equals("1")) {
                    action.setAction("START_R1");
                    action.setActionAdd("");
                    action.setComment("");
                    action.setResult("");
                }
                if (mhb.getAction().equals(ScoreEventNames.roundStartEvent) && mhb.getRound().equals("2")) {
                    action.setAction("START_R2");
                    action.setActionAdd("");
                    action.setComment("");
                    action.setResult("");
                }
                if (mhb.getAction().equals(ScoreEventNames.roundStartEvent) && mhb.getRound().equals("3")) {
                    action.setAction("START_R3");
                    action.setActionAdd("");
                    action.setComment("");
                    action.setResult("");
                }

                // Round winner events become END_R1 through END_R3 and carry the action detail as
                // Result; other rounds are dropped in the same way.
                if (mhb.getAction().equals(ScoreEventNames.roundWinnerEvent) && mhb.getRound().equals("1")) {
                    action.setAction("END_R1");
                    action.setActionAdd("");
                    action.setComment("");
                    action.setResult(mhb.getActionDetail());
                }
                if (mhb.getAction().equals(ScoreEventNames.roundWinnerEvent) && mhb.getRound().equals("2")) {
                    action.setAction("END_R2");
                    action.setActionAdd("");
                    action.setComment("");
                    action.setResult(mhb.getActionDetail());
                }
                if (mhb.getAction().equals(ScoreEventNames.roundWinnerEvent) && mhb.getRound().equals("3")) {
                    action.setAction("END_R3");
                    action.setActionAdd("");
                    action.setComment("");
                    action.setResult(mhb.getActionDetail());
                }

                // A winner event with detail DQB becomes IRM with the detail moved to ActionAdd
                // and an empty Result. Any other detail becomes END_CONTEST with the detail as
                // Result.
                if (mhb.getAction().equals(ScoreEventNames.winnerEvent)) {
                    if (mhb.getActionDetail().equals("DQB") || mhb.getActionDetail().equals("DQB") || mhb.getActionDetail().equals("DQB")) {
                        action.setAction("IRM");
                        action.setActionAdd(mhb.getActionDetail());
                        action.setComment("");
                        action.setResult("");
                    } else {
                        action.setAction("END_CONTEST");
                        action.setActionAdd("");
                        action.setComment("");
                        action.setResult(mhb.getActionDetail());
                    }
                }

                // Home and away scoring events map to the same code. The side is carried by the
                // competitor attached below and by the home and away scores.
                if (mhb.getAction().equals(ScoreEventNames.scoreHomeKickCode) || mhb.getAction().equals(ScoreEventNames.scoreAwayKickCode)) {
                    action.setAction("BK2");
                    action.setActionAdd("");
                    action.setComment("");
                    action.setResult(mhb.getActionDetail());
                }
                if (mhb.getAction().equals(ScoreEventNames.scoreHomeTkickCode) || mhb.getAction().equals(ScoreEventNames.scoreAwayTkickCode)) {
                    action.setAction("BK4");
                    action.setActionAdd("");
                    action.setComment("");
                    action.setResult(mhb.getActionDetail());
                }
                if (mhb.getAction().equals(ScoreEventNames.scoreHomePunchCode) || mhb.getAction().equals(ScoreEventNames.scoreAwayPunchCode)) {
                    action.setAction("BP1");
                    action.setActionAdd("");
                    action.setComment("");
                    action.setResult(mhb.getActionDetail());
                }
                if (mhb.getAction().equals(ScoreEventNames.scoreHomeHeadCode) || mhb.getAction().equals(ScoreEventNames.scoreAwayHeadCode)) {
                    action.setAction("HK3");
                    action.setActionAdd("");
                    action.setComment("");
                    action.setResult(mhb.getActionDetail());
                }
                if (mhb.getAction().equals(ScoreEventNames.scoreHomeTheadCode) || mhb.getAction().equals(ScoreEventNames.scoreAwayTheadCode)) {
                    action.setAction("HK5");
                    action.setActionAdd("");
                    action.setComment("");
                    action.setResult(mhb.getActionDetail());
                }

                // Single and double penalties for either side map to their own codes and pass the
                // action detail through as Result.
                if (mhb.getAction().equals(ScoreEventNames.penaltyHomeCode) || mhb.getAction().equals(ScoreEventNames.penaltyAwayCode)) {
                    action.setAction("GJ");
                    action.setActionAdd("");
                    action.setComment("");
                    action.setResult(mhb.getActionDetail());
                }
                if (mhb.getAction().equals(ScoreEventNames.doublePenaltyHomeCode) || mhb.getAction().equals(ScoreEventNames.doublePenaltyAwayCode)) {
                    action.setAction("DGJ");
                    action.setActionAdd("");
                    action.setComment("");
                    action.setResult(mhb.getActionDetail());
                }

                // Invalidated kick scores for either side map to KB-INV with the detail as Result.
                if (mhb.getAction().equals(ScoreEventNames.invalidateScoreHomeKickCode) || mhb.getAction().equals(ScoreEventNames.invalidateScoreAwayKickCode)) {
                    action.setAction("KB-INV");
                    action.setActionAdd("");
                    action.setComment("");
                    action.setResult(mhb.getActionDetail());
                }
                if (mhb.getAction().equals(ScoreEventNames.invalidateScoreHomeKickCode) || mhb.getAction().equals(ScoreEventNames.invalidateScoreAwayKickCode)) {
                    action.setAction("KB-INV");
                    action.setActionAdd("");
                    action.setComment("");
                    action.setResult(mhb.getActionDetail());
                }

                // The vr accepted and rejected events both map to IVR and are told apart only by a
                // fixed Result of A or R.
                if (mhb.getAction().equals(ScoreEventNames.vrHomeAcceptedCode) || mhb.getAction().equals(ScoreEventNames.vrAwayAcceptedCode)) {
                    action.setAction("IVR");
                    action.setActionAdd("");
                    action.setComment("");
                    action.setResult("A");
                }
                if (mhb.getAction().equals(ScoreEventNames.vrHomeRejectedCode) || mhb.getAction().equals(ScoreEventNames.vrAwayRejectedCode)) {
                    action.setAction("IVR");
                    action.setActionAdd("");
                    action.setComment("");
                    action.setResult("R");
                }

                // When is left unset if the clock is empty, and appendTo then omits the When
                // attribute.
                if (!mhb.getClock().equals(""))
                    action.setWhen(mhb.getClock());
                // Score A feeds the home score and score B the away score, and an empty score is
                // sent as "0". For example, A "3" with B "" gives ScoreH 3 and ScoreA 0.
                if (!mhb.getScoreA().equals(""))
                    action.setScoreH(mhb.getScoreA());
                else
                    action.setScoreH("0");
                if (!mhb.getScoreB().equals(""))
                    action.setScoreA(mhb.getScoreB());
                else
                    action.setScoreA("0");

                // Player A links the action to competitor 0 and player B to competitor 1, and any
                // other value attaches no competitor. Both indices exist because of the size check
                // at the top of the method.
                TVCompetitorBean tvcb = null;
                if (mhb.getPlayer().equals("A")) tvcb = bean.getCompetitors().get(0);
                if (mhb.getPlayer().equals("B")) tvcb = bean.getCompetitors().get(1);
                if (tvcb != null) {
                    Competitor competitor = new Competitor();
                    // The competitor code is built the same way as the fixture's home and away
                    // codes, so it can be matched against them, and its order is always "1".
                    competitor.setCode(OdfCodeMapper.buildParticipantCode(tvcb.getId(), tvcb.getExtid(), "ATHLETE", prop));
                    competitor.setType(bean.getCategoryType());
                    competitor.setOrganisation(tvcb.getCountryShort());
                    competitor.setOrder("1");

                    // Each competitor gets exactly one athlete, with the same participant code as
                    // the competitor.
                    CompetitorAthlete Athlete = new CompetitorAthlete();
                    Athlete.setCode(OdfCodeMapper.buildParticipantCode(tvcb.getId(), tvcb.getExtid(), "ATHLETE", prop));
                    Athlete.setOrder("1");
                    Athlete.getDescription().setGivenName(tvcb.getFirstname());
                    Athlete.getDescription().setFamilyName(tvcb.getLastname());
                    Athlete.getDescription().setGender(tvcb.getGender());
                    Athlete.getDescription().setOrganisation(tvcb.getCountryShort());
                    Athlete.getDescription().setBirthDate(tvcb.getBirthDate());
                    // IFId is copied only when non-empty, which lets appendTo leave the attribute
                    // out.
                    if (!tvcb.getIFId().equals("")) Athlete.getDescription().setIFId(tvcb.getIFId());

                    competitor.getComposition().getAthletes().add(Athlete);
                    action.getCompetitors().add(competitor);
                }
                // Only actions that were mapped to an ODF code are exported and numbered
                if (!action.getAction().equals("")) {
                    // The action goes into the fixture passed in, which populate has already put
                    // into the actions list.
                    actions.getEvents().add(action);
                    counter++;
                }
            }
        }
    }

    /**
     * appendTo
     *
     * @param Competition_Element
     */
    public void appendTo(Element Competition_Element) {
        // ExtendedInfos and both description children are always written, even when populate was
        // never called.
        Element ExtendedInfos = new Element("ExtendedInfos");
        Competition_Element.addContent(ExtendedInfos);

        Element SportDescription = new Element("SportDescription");
        // Every sport description attribute is written unconditionally, taking whatever value the
        // builder holds.
        SportDescription.setAttribute("DisciplineName", getExtendedInfos().getSportDescription().getDisciplineName());
        SportDescription.setAttribute("EventName", getExtendedInfos().getSportDescription().getEventName());
        SportDescription.setAttribute("Gender", getExtendedInfos().getSportDescription().getGender());
        SportDescription.setAttribute("SubEventName", getExtendedInfos().getSportDescription().getSubEventName());
        SportDescription.setAttribute("UnitNum", getExtendedInfos().getSportDescription().getUnitNum());

        ExtendedInfos.addContent(SportDescription);

        Element VenueDescription = new Element("VenueDescription");
        VenueDescription.setAttribute("Location", getExtendedInfos().getVenueDescription().getLocation());
        VenueDescription.setAttribute("LocationName", getExtendedInfos().getVenueDescription().getLocationName());
        VenueDescription.setAttribute("Venue", getExtendedInfos().getVenueDescription().getVenue());
        VenueDescription.setAttribute("VenueName", getExtendedInfos().getVenueDescription().getVenueName());
        ExtendedInfos.addContent(VenueDescription);

        // Only the first fixture is written: Home and Away come from it and so do all Action
        // children. With no fixture, no Actions element is added at all.
        if (getActions().size() > 0) {
            Element Actions = new Element("Actions");
            Actions.setAttribute("Home", getActions().get(0).getHome());
            Actions.setAttribute("Away", getActions().get(0).getAway());
            Competition_Element.addContent(Actions);

            // ActionAdd, Comment, When and Result are written only when non-empty, while Id,
            // Period, Order, Action and both scores are always written.
            if (getActions().get(0).getEvents().size() > 0) {
                for (int i = 0; i < getActions().get(0).getEvents().size(); i++) {
                    MatchAction actionobj = getActions().get(0).getEvents().get(i);
                    Element Action = new Element("Action");
                    Action.setAttribute("Id", actionobj.getId());
                    Action.setAttribute("Period", actionobj.getPeriod());
                    Action.setAttribute("Order", actionobj.getOrder());
                    Action.setAttribute("Action", actionobj.getAction());
                    if (!actionobj.getActionAdd().equals("")) Action.setAttribute("ActionAdd", actionobj.getActionAdd());
                    if (!actionobj.getComment().equals("")) Action.setAttribute("Comment", actionobj.getComment());
                    if (!actionobj.getWhen().equals("")) Action.setAttribute("When", actionobj.getWhen());
                    if (!actionobj.getResult().equals("")) Action.setAttribute("Result", actionobj.getResult());
                    Action.setAttribute("ScoreH", actionobj.getScoreH());
                    Action.setAttribute("ScoreA", actionobj.getScoreA());

                    Actions.addContent(Action);

                    // Each attached competitor becomes a Competitor child of its Action;
                    // populateActions attaches at most one per action.
                    if (actionobj.getCompetitors().size() > 0) {
                        for (int k = 0; k < actionobj.getCompetitors().size(); k++) {
                            Competitor competitorobj = actionobj.getCompetitors().get(k);
                            Element Competitor = new Element("Competitor");
                            Competitor.setAttribute("Code", competitorobj.getCode());
                            Competitor.setAttribute("Type", competitorobj.getType());
                            Competitor.setAttribute("Order", competitorobj.getOrder());
                            if (!competitorobj.getOrganisation().equals("")) Competitor.setAttribute("Organisation", competitorobj.getOrganisation());
                            // Organisation and Role follow the same rule as the optional Action
                            // attributes and are left out when empty.
                            if (!competitorobj.getRole().equals("")) Competitor.setAttribute("Role", competitorobj.getRole());

                            Action.addContent(Competitor);

                            // A Composition element is created only when the competitor has
                            // athletes, so a competitor with no athletes is written with no
                            // Composition element.
                            if (competitorobj.getComposition().getAthletes().size() > 0) {
                                Element Composition = new Element("Composition");
                                Competitor.addContent(Composition);

                                for (int ss = 0; ss < competitorobj.getComposition().getAthletes().size(); ss++) {
                                    Element Athlete = new Element("Athlete");
                                    Athlete.setAttribute("Code", competitorobj.getComposition().getAthletes().get(ss).getCode());
                                    Athlete.setAttribute("Order", competitorobj.getComposition().getAthletes().get(ss).getOrder());

                                    Element Athlete_Description = new Element("Description");
                                    Athlete_Description.setAttribute("GivenName", competitorobj.getComposition().getAthletes().get(ss).getDescription().getGivenName());
                                    Athlete_Description.setAttribute("FamilyName", competitorobj.getComposition().getAthletes().get(ss).getDescription().getFamilyName());
                                    Athlete_Description.setAttribute("Gender", competitorobj.getComposition().getAthletes().get(ss).getDescription().getGender());
                                    Athlete_Description.setAttribute("Organisation", competitorobj.getComposition().getAthletes().get(ss).getDescription().getOrganisation());
                                    Athlete_Description.setAttribute("BirthDate", competitorobj.getComposition().getAthletes().get(ss).getDescription().getBirthDate());
                                    // IFId is optional here as well, matching the conditional copy
                                    // in populateActions.
                                    if(!competitorobj.getComposition().getAthletes().get(ss).getDescription().getIFId().equals(""))
                                        Athlete_Description.setAttribute("IFId", competitorobj.getComposition().getAthletes().get(ss).getDescription().getIFId());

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
