package org.belrerio.set.extension.tvresults;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.extension.competition.CompetitionBuilder;
import org.belrerio.set.extension.odf2.OdfCodeMapper;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel3;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVCompetitorBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVScoreBean;
import org.belrerio.set.utils.NameCleaner;

/**
 * One Result of an ODF DT_RESULT message: the result line of one competitor of a match (sort
 * order, start order, result, result type, WLT, rank, qualification mark), its ExtendedResults and
 * the Competitor with its Composition. The static builders add the results of one match for the
 * discipline named in "odf.discipline.name"; every competitor of the match gets one result, in
 * the order of the match's competitors (A, then B), so a performance (one competitor a match)
 * adds exactly one result.
 */
public class MatchResult2 {

	private String sortOrder = "";
	private String startSortOrder = "";
	private String startOrder = "";
	private String result = "";
	private String resultType = "";
	private String wlt = "";
	private String rank = "";
	private String qualificationMark = "";
	private int submatchId = 0;
	private String matchStatus = "";
	private ExtendedResults extendedResults = new ExtendedResults();
	private Competitor competitor = new Competitor();

	/** Orders by rank (numbers); results without a rank go last. */
	public static final Comparator<MatchResult2> RANK_COMPARATOR = new Comparator<MatchResult2>() {
		@Override
		public int compare(MatchResult2 r1, MatchResult2 r2) {
			return Integer.compare(rankValue(r1.getRank()), rankValue(r2.getRank()));
		}
	};

	private static int rankValue(String rank) {
		try {
			// trim lets " 3" parse as 3. Null, empty and non-numeric ranks all map to
			// Integer.MAX_VALUE, the null one through the caught NullPointerException.
			return Integer.parseInt(rank.trim());
		} catch (Exception e) {
			return Integer.MAX_VALUE;
		}
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getStartSortOrder() {
		return startSortOrder;
	}

	public void setStartSortOrder(String startSortOrder) {
		this.startSortOrder = startSortOrder;
	}

	public String getStartOrder() {
		return startOrder;
	}

	public void setStartOrder(String startOrder) {
		this.startOrder = startOrder;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		// Null is stored as "", unlike the plain setters here, which keep null.
		this.result = result == null ? "" : result;
	}

	public String getResultType() {
		return resultType;
	}

	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	public String getWlt() {
		return wlt;
	}

	public void setWlt(String wlt) {
		this.wlt = wlt;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getQualificationMark() {
		return qualificationMark;
	}

	public void setQualificationMark(String qualificationMark) {
		this.qualificationMark = qualificationMark;
	}

	/** The bout number within a team match (SAMBO, KENDO) this result is of; 0 for none. */
	public int getSubmatchId() {
		return submatchId;
	}

	public void setSubmatchId(int submatchId) {
		this.submatchId = submatchId;
	}

	/** The result status of that bout; empty for none. */
	public String getMatchStatus() {
		return matchStatus;
	}

	public void setMatchStatus(String matchStatus) {
		this.matchStatus = matchStatus == null ? "" : matchStatus;
	}

	public ExtendedResults getExtendedResults() {
		return extendedResults;
	}

	public void setExtendedResults(ExtendedResults extendedResults) {
		this.extendedResults = extendedResults;
	}

	public Competitor getCompetitor() {
		return competitor;
	}

	public void setCompetitor(Competitor competitor) {
		this.competitor = competitor;
	}

	// -------------------------------------------------------------------------------------------
	// the parts of a result
	// -------------------------------------------------------------------------------------------

	/** The ExtendedResults of a result or of an athlete. */
	public static class ExtendedResults {
		/**
		 * Each instance gets its own list. Lists are only shared when the same one is passed to
		 * setResultList.
		 */
		private ArrayList<Result2> resultList = new ArrayList<Result2>();

		public ArrayList<Result2> getResultList() {
			return resultList;
		}

		public void setResultList(ArrayList<Result2> resultList) {
			this.resultList = resultList;
		}
	}

	/** An EventUnitEntry of a competitor or athlete (type, code, optional position, value). */
	public static class EventUnitEntry {
		private String type = "";
		private String code = "";
		private String position = "";
		private String value = "";

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getPosition() {
			return position;
		}

		public void setPosition(String position) {
			this.position = position;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	/** One athlete of a competitor's composition. */
	public static class Athlete {
		private String code = "";
		private String order = "";
		private String bib = "";
		private org.belrerio.set.extension.result.property.Description description = new org.belrerio.set.extension.result.property.Description();
		private ArrayList<EventUnitEntry> eventUnitEntries = new ArrayList<EventUnitEntry>();
		private ExtendedResults extendedResults = new ExtendedResults();

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getOrder() {
			return order;
		}

		public void setOrder(String order) {
			this.order = order;
		}

		public String getBib() {
			return bib;
		}

		public void setBib(String bib) {
			this.bib = bib == null ? "" : bib;
		}

		public org.belrerio.set.extension.result.property.Description getDescription() {
			return description;
		}

		public void setDescription(org.belrerio.set.extension.result.property.Description description) {
			this.description = description;
		}

		public ArrayList<EventUnitEntry> getEventUnitEntries() {
			return eventUnitEntries;
		}

		public void setEventUnitEntries(ArrayList<EventUnitEntry> eventUnitEntries) {
			this.eventUnitEntries = eventUnitEntries;
		}

		public ExtendedResults getExtendedResults() {
			return extendedResults;
		}

		public void setExtendedResults(ExtendedResults extendedResults) {
			this.extendedResults = extendedResults;
		}
	}

	/** The athletes of a competitor. */
	public static class Composition {
		private ArrayList<Athlete> athletes = new ArrayList<Athlete>();

		public ArrayList<Athlete> getAthletes() {
			return athletes;
		}

		public void setAthletes(ArrayList<Athlete> athletes) {
			this.athletes = athletes;
		}
	}

	/** The competitor of a result: code, type, organisation, team name and composition. */
	public static class Competitor {
		private String code = "";
		private String type = "";
		private String organisation = "";
		private org.belrerio.set.extension.result.competition.element.Description description = new org.belrerio.set.extension.result.competition.element.Description();
		private EventUnitEntry eventUnitEntry = new EventUnitEntry();
		private Composition composition = new Composition();

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getOrganisation() {
			return organisation;
		}

		public void setOrganisation(String organisation) {
			this.organisation = organisation == null ? "" : organisation;
		}

		public org.belrerio.set.extension.result.competition.element.Description getDescription() {
			return description;
		}

		public void setDescription(org.belrerio.set.extension.result.competition.element.Description description) {
			this.description = description;
		}

		public EventUnitEntry getEventUnitEntry() {
			return eventUnitEntry;
		}

		public void setEventUnitEntry(EventUnitEntry eventUnitEntry) {
			this.eventUnitEntry = eventUnitEntry;
		}

		public Composition getComposition() {
			return composition;
		}

		public void setComposition(Composition composition) {
			this.composition = composition;
		}
	}

	// -------------------------------------------------------------------------------------------
	// the builders of the disciplines
	// -------------------------------------------------------------------------------------------

	/** KARATE: score, penalties and (kata) the judges' votes. */
	public static void buildResults(OdfProperties prop, TVMatchBean match, ArrayList<MatchResult2> results) {
		// The order of these calls is the order of the ExtendedResults in each result.
		ArrayList<MatchResult2> added = addCompetitorResults(prop, match, results, "POINTS", false);
		addPenalties(match, added);
		addVotes(match, added);
	}

	/** KICKBOXING: score, the judges' round totals and penalties. */
	public static void populateResults(OdfProperties prop, TVMatchBean match, ArrayList<MatchResult2> results) {
		ArrayList<MatchResult2> added = addCompetitorResults(prop, match, results, "POINTS", false);
		addRoundScores(match, added);
		addPenalties(match, added);
	}

	/** MUAYTHAI: score, round totals and penalties. */
	public static void fillResults(OdfProperties prop, TVMatchBean match, ArrayList<MatchResult2> results) {
		ArrayList<MatchResult2> added = addCompetitorResults(prop, match, results, "POINTS", false);
		addRoundScores(match, added);
		addPenalties(match, added);
	}

	/** JU-JITSU: score, advantages and penalties. */
	public static void addMatchResults2(OdfProperties prop, TVMatchBean match, ArrayList<MatchResult2> results) {
		ArrayList<MatchResult2> added = addCompetitorResults(prop, match, results, "POINTS", false);
		addAdvantages(match, added);
		addPenalties(match, added);
	}

	/** SAMBO, team result: the team score of both teams. */
	public static void buildResults2(OdfProperties prop, TVMatchBean match, ArrayList<MatchResult2> results) {
		// Team results get no ExtendedResults. The result comes from the team scores, not the bout
		// scores.
		addCompetitorResults(prop, match, results, "POINTS", true);
	}

	/**
	 * SAMBO, one bout: the bout of the sub-unit (the sub-match when it has competitors, else the
	 * match itself) with score, advantages and penalties.
	 */
	public static void addMatchResults(OdfProperties prop, TVMatchBean match, ArrayList<MatchResult2> results, int subUnit, TVMatchBean submatch) {
		TVMatchBean bout = boutOf(match, subUnit, submatch);
		ArrayList<MatchResult2> added = addCompetitorResults(prop, bout, results, "POINTS", false);
		addAdvantages(bout, added);
		addPenalties(bout, added);
		// When boutOf falls back to the match itself, the bout number stays 0 even if subUnit is
		// above 0.
		markBout(added, bout == match ? 0 : subUnit, bout);
	}

	/** KENDO, team result: the team score of both teams. */
	public static void fillResults2(OdfProperties prop, TVMatchBean match, ArrayList<MatchResult2> results) {
		addCompetitorResults(prop, match, results, "POINTS", true);
	}

	/** KENDO, one bout: score and penalties of the bout of the sub-unit. */
	public static void collectResults(OdfProperties prop, TVMatchBean match, ArrayList<MatchResult2> results, int subUnit, TVMatchBean submatch) {
		TVMatchBean bout = boutOf(match, subUnit, submatch);
		ArrayList<MatchResult2> added = addCompetitorResults(prop, bout, results, "POINTS", false);
		addPenalties(bout, added);
		markBout(added, bout == match ? 0 : subUnit, bout);
	}

	/** SAVATE: score, round totals and penalties. */
	public static void addResults(OdfProperties prop, TVMatchBean match, ArrayList<MatchResult2> results) {
		ArrayList<MatchResult2> added = addCompetitorResults(prop, match, results, "POINTS", false);
		addRoundScores(match, added);
		addPenalties(match, added);
	}

	/** ARMWRESTLING: score and fouls (penalties). */
	public static void addResultsWithPenalties(OdfProperties prop, TVMatchBean match, ArrayList<MatchResult2> results) {
		ArrayList<MatchResult2> added = addCompetitorResults(prop, match, results, "POINTS", false);
		addPenalties(match, added);
	}

	/** AIKIDO: score and the judges' votes. */
	public static void addResults2(OdfProperties prop, TVMatchBean match, ArrayList<MatchResult2> results) {
		ArrayList<MatchResult2> added = addCompetitorResults(prop, match, results, "POINTS", false);
		addVotes(match, added);
	}

	/** WUSHU: score, round totals and penalties. */
	public static void addMatchResults3(OdfProperties prop, TVMatchBean match, ArrayList<MatchResult2> results) {
		ArrayList<MatchResult2> added = addCompetitorResults(prop, match, results, "POINTS", false);
		addRoundScores(match, added);
		addPenalties(match, added);
	}

	/** TAEKWONDO: score, round totals, penalties (gam-jeom) and video replays. */
	public static void addTaekwondoResults(OdfProperties prop, TVMatchBean match, ArrayList<MatchResult2> results) {
		ArrayList<MatchResult2> added = addCompetitorResults(prop, match, results, "POINTS", false);
		addRoundScores(match, added);
		addPenalties(match, added);
		for (int k = 0; k < added.size(); k++) {
			// One VR entry per side. A blank replay count adds nothing.
			addExtended(added.get(k), "VR", "", side(match.getVRA(), match.getVRB(), k));
		}
	}

	/** WRESTLING: score, period totals and penalties (cautions). */
	public static void buildResults3(OdfProperties prop, TVMatchBean match, ArrayList<MatchResult2> results) {
		ArrayList<MatchResult2> added = addCompetitorResults(prop, match, results, "POINTS", false);
		addRoundScores(match, added);
		addPenalties(match, added);
	}

	/** WEIGHTLIFTING: the lifter's total as a weight result; the attempts come from addLiftAttempts. */
	public static void addMatchResults4(OdfProperties prop, TVMatchBean match, ArrayList<MatchResult2> results) {
		// For one lifter the result is scoreA. addLiftAttempts later replaces it with the total
		// when there is any result.
		addCompetitorResults(prop, match, results, "WEIGHT", false);
	}

	/**
	 * Adds the six attempts of the lifter in row of the draw table to the result of that row:
	 * one ExtendedResult each (code SNATCH or CLEAN_JERK, position the attempt, value the weight)
	 * with an Extension RESULT of GOOD or NO_LIFT, then the best snatch, the best clean and jerk
	 * and the total; rank is the lifter's total rank (0 for none).
	 */
	public static void addLiftAttempts(PointsDrawPanel3 pkt, OdfProperties prop, TVMatchBean match, int row, CompetitionBuilder competition, int rank) {
		// The row indexes both the draw table and the competition's results, so the two must be in
		// the same order. A row outside the results is skipped.
		if (row < 0 || row >= competition.getResults().size()) {
			return;
		}
		MatchResult2 res = competition.getResults().get(row);
		// Three attempts per lift. Their list position becomes the ExtendedResult position 1 to 3.
		ArrayList<ArrayList<Integer>> snatch = new ArrayList<ArrayList<Integer>>();
		snatch.add(pkt.getAttempt1(row));
		snatch.add(pkt.getAttempt2(row));
		snatch.add(pkt.getAttempt3(row));
		ArrayList<ArrayList<Integer>> cleanjerk = new ArrayList<ArrayList<Integer>>();
		cleanjerk.add(pkt.getSecondAttempt1(row));
		cleanjerk.add(pkt.getSecondAttempt2(row));
		cleanjerk.add(pkt.getSecondAttempt3(row));
		addAttempts(res, "SNATCH", snatch);
		addAttempts(res, "CLEAN_JERK", cleanjerk);
		if (pkt.hasSnatchResult(row)) {
			// The cast drops the fraction, so 102.5 becomes "102".
			addExtended(res, "SNATCH_BEST", "", "" + (int) pkt.computeSnatch(row));
		}
		if (pkt.hasCleanJerkResult(row)) {
			addExtended(res, "CLEAN_JERK_BEST", "", "" + (int) pkt.computeCleanJerk(row));
		}
		if (pkt.hasAnyResult(row)) {
			// This replaces the result set by addMatchResults4.
			float total = pkt.computeTotal(row, false);
			res.setResult("" + (int) total);
			Result2 totalres = new Result2("ER", "TOTAL", "", "" + (int) total);
			// With rank 0 or less, TOTAL carries no rank.
			if (rank > 0) {
				totalres.setRank("" + rank);
			}
			res.getExtendedResults().getResultList().add(totalres);
		}
	}

	private static void addAttempts(MatchResult2 res, String code, ArrayList<ArrayList<Integer>> attempts) {
		for (int i = 0; i < attempts.size(); i++) {
			ArrayList<Integer> attempt = attempts.get(i);
			// attempt: weight, passed (1 good, 0 no lift), judge 1..3; weight -1 when not lifted
			if (attempt == null || attempt.isEmpty() || attempt.get(0) < 0) {
				continue;
			}
			Result2 er = new Result2("ER", code, "" + (i + 1), "" + attempt.get(0));
			Extension ext = new Extension();
			ext.setCode("RESULT");
			// Only a passed flag of 1 counts as GOOD. For example, [105, 1, ...] is GOOD, while
			// [105] or [105, 0, ...] is NO_LIFT.
			ext.setValue(attempt.size() > 1 && attempt.get(1) == 1 ? "GOOD" : "NO_LIFT");
			er.getExtensions().add(ext);
			res.getExtendedResults().getResultList().add(er);
		}
	}

	// -------------------------------------------------------------------------------------------
	// common parts
	// -------------------------------------------------------------------------------------------

	/**
	 * Adds one result per competitor of the match and returns the added results (index 0 for
	 * competitor A, 1 for B). With two competitors the WLT comes from the match's winner and the
	 * winner ranks 1, the loser 2.
	 */
	private static ArrayList<MatchResult2> addCompetitorResults(OdfProperties prop, TVMatchBean match, ArrayList<MatchResult2> results, String resultType, boolean teamScores) {
		ArrayList<MatchResult2> added = new ArrayList<MatchResult2>();
		for (int k = 0; k < match.getCompetitors().size(); k++) {
			TVCompetitorBean tvcb = match.getCompetitors().get(k);
			MatchResult2 res = new MatchResult2();
			// The sort orders continue from the size of the shared list, so two matches added in
			// turn number 1, 2, 3, 4. The start order restarts at 1 for every match.
			res.setSortOrder("" + (results.size() + 1));
			res.setStartSortOrder("" + (results.size() + 1));
			res.setStartOrder("" + (k + 1));
			res.setResultType(resultType);
			if (teamScores) {
				res.setResult(side(match.getTeamScoreA(), match.getTeamScoreB(), k));
			} else {
				res.setResult(side(match.getScoreA(), match.getScoreB(), k));
			}
			// With a single competitor no WLT or rank is set.
			if (match.getCompetitors().size() > 1) {
				// Any competitor after the first takes B's WLT, but side() gives an empty score
				// from the third one on.
				res.setWlt(match.getWLTFRomTVMatchBean(k == 0 ? "A" : "B"));
				// Any WLT other than W or L leaves the rank empty.
				if (res.getWlt().equals("W")) {
					res.setRank("1");
				}
				if (res.getWlt().equals("L")) {
					res.setRank("2");
				}
			}
			fillCompetitor(prop, match, tvcb, res.getCompetitor());
			results.add(res);
			added.add(res);
		}
		return added;
	}

	/** The competitor: code (TBD without an id), type, organisation and its athletes. */
	private static void fillCompetitor(OdfProperties prop, TVMatchBean match, TVCompetitorBean tvcb, Competitor comp) {
		comp.setType(match.getCategoryType());
		comp.setOrganisation(tvcb.getCountryShort());
		// Without an id the code is "TBD" and no athletes are added. Type and organisation are
		// already set.
		if (tvcb.getId() == null || tvcb.getId().equals("")) {
			comp.setCode("TBD");
			return;
		}
		if (match.getCategoryType().equals("T")) {
			comp.setCode(OdfCodeMapper.buildParticipantCode(tvcb.getId(), tvcb.getExtid(), "TEAM", prop));
			comp.getDescription().setTeamName(tvcb.getLastname());
			// A non-numeric team id throws NumberFormatException here.
			HashMap<Integer, String> teamids = TeamQueries.getTeamExtIds(Integer.parseInt(tvcb.getId()));
			// The athlete order follows the HashMap's key iteration. The keys are not sorted here.
			ArrayList<Integer> members = new ArrayList<Integer>(teamids.keySet());
			for (int j = 0; j < members.size(); j++) {
				Athlete athlete = new Athlete();
				athlete.setCode(OdfCodeMapper.buildParticipantCode("" + members.get(j), teamids.get(members.get(j)), "ATHLETE", prop));
				athlete.setOrder("" + (j + 1));
				org.belrerio.set.model2.Athlete ath = AthleteDao.findByNnr(members.get(j));
				athlete.getDescription().setGivenName(NameCleaner.cleanSpacedName(org.belrerio.set.model2.Athlete.extractFirstName(ath.getName()).trim()));
				athlete.getDescription().setFamilyName(NameCleaner.cleanSpacedName(org.belrerio.set.model2.Athlete.extractLastName(ath.getName()).trim()));
				athlete.getDescription().setGender(ath.getGender().toUpperCase());
				athlete.getDescription().setOrganisation(tvcb.getCountryShort());
				athlete.getDescription().setBirthDate(ath.getBirthDate());
				comp.getComposition().getAthletes().add(athlete);
			}
		} else {
			comp.setCode(OdfCodeMapper.buildParticipantCode(tvcb.getId(), tvcb.getExtid(), "ATHLETE", prop));
			Athlete athlete = new Athlete();
			// An individual competitor and its only athlete share one code.
			athlete.setCode(comp.getCode());
			athlete.setOrder("1");
			athlete.getDescription().setGivenName(tvcb.getFirstname());
			athlete.getDescription().setFamilyName(tvcb.getLastname());
			athlete.getDescription().setGender(tvcb.getGender().toUpperCase());
			athlete.getDescription().setOrganisation(tvcb.getCountryShort());
			athlete.getDescription().setBirthDate(tvcb.getBirthDate());
			// An empty IF id leaves the athlete's IF id unset.
			if (!tvcb.getIFId().equals("")) {
				athlete.getDescription().setIfId(tvcb.getIFId());
			}
			comp.getComposition().getAthletes().add(athlete);
		}
	}

	/** The bout of a team match's sub-unit: the sub-match when it was loaded, else the match. */
	private static TVMatchBean boutOf(TVMatchBean match, int subUnit, TVMatchBean submatch) {
		// The sub-match is used only for a positive sub-unit and when it has competitors.
		if (subUnit > 0 && submatch != null && submatch.getCompetitors().size() > 0) {
			return submatch;
		}
		return match;
	}

	/** Notes the bout number and its result status on the results of a team match's bout. */
	private static void markBout(ArrayList<MatchResult2> added, int subUnit, TVMatchBean bout) {
		// A sub-unit of 0 or less marks nothing, so submatchId stays 0 and matchStatus stays
		// empty.
		if (subUnit <= 0) {
			return;
		}
		for (MatchResult2 res : added) {
			res.setSubmatchId(subUnit);
			res.setMatchStatus(bout.getResultStatus());
		}
	}

	private static void addPenalties(TVMatchBean match, ArrayList<MatchResult2> added) {
		for (int k = 0; k < added.size(); k++) {
			addExtended(added.get(k), "PEN", "", side(match.getPenaltiesA(), match.getPenaltiesB(), k));
		}
	}

	private static void addAdvantages(TVMatchBean match, ArrayList<MatchResult2> added) {
		for (int k = 0; k < added.size(); k++) {
			addExtended(added.get(k), "ADV", "", side(match.getAdvantageA(), match.getAdvantageB(), k));
		}
	}

	private static void addVotes(TVMatchBean match, ArrayList<MatchResult2> added) {
		for (int k = 0; k < added.size(); k++) {
			addExtended(added.get(k), "VOTES", "", side(match.getJudgeVotesA(), match.getJudgeVotesB(), k));
		}
	}

	/** One ExtendedResult ROUND per round of the judges' score sheet, position the round. */
	private static void addRoundScores(TVMatchBean match, ArrayList<MatchResult2> added) {
		ArrayList<TVScoreBean> rounds = match.getJudgeScoresDetail();
		// No score sheet adds no ROUND entries. Otherwise each result gets its round entries in
		// score sheet order.
		if (rounds == null) {
			return;
		}
		for (TVScoreBean round : rounds) {
			for (int k = 0; k < added.size(); k++) {
				addExtended(added.get(k), "ROUND", round.getRound(), side(round.getTotalA(), round.getTotalB(), k));
			}
		}
	}

	/** Adds an ExtendedResult of type ER; empty values are left out. */
	private static void addExtended(MatchResult2 res, String code, String position, String value) {
		// Only null or blank values are left out, so "0" is kept. The value is trimmed and a null
		// position becomes "".
		if (value == null || value.trim().equals("")) {
			return;
		}
		res.getExtendedResults().getResultList().add(new Result2("ER", code, position == null ? "" : position, value.trim()));
	}

	private static String side(String a, String b, int k) {
		// Index 0 takes a, 1 takes b, and any other index gets "". Null always becomes "".
		String value = k == 0 ? a : (k == 1 ? b : "");
		return value == null ? "" : value;
	}
}
