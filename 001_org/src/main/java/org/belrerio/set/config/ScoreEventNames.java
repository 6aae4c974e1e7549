/*
 * Shared names for scoring messages: mixed-case event names such as Score or PenaltyRemove, side
 * labels A and B, numeric kinds 1 to 3 with four aliases, and upper-case status codes split by
 * home and away. No field here is final, so each value is read at run time rather than inlined,
 * and an assignment anywhere changes it for every reader. Most actions have a removal counterpart,
 * either an event name ending in Remove or a code starting with INVALIDATE_.
 */
package org.belrerio.set.config;

public class ScoreEventNames {

	public static String startEvent = "Start";
	
	/**
	 * The side labels are single letters; the code values below spell out HOME and AWAY instead.
	 */
	public static String sideA = "A";

	public static String sideB = "B";


	/**
	 * Most action events have a partner that appends Remove to the value, as Score has
	 * ScoreRemove. Start, Winner, Tie, RoundWinner, the start/end pairs, the three challenge
	 * events and GoldenScore have none.
	 */
	public static String scoreEvent = "Score";

	public static String scoreRemoveEvent = "ScoreRemove";

	public static String penaltyEvent = "Penalty";

	public static String penaltyRemoveEvent = "PenaltyRemove";

	public static String advantageEvent = "Advantage";

	public static String advantageRemoveEvent = "AdvantageRemove";

	public static String winnerEvent = "Winner";

	public static String tieEvent = "Tie";



	public static String minusPointEvent = "MinusPoint";

	public static String minusPointRemoveEvent = "MinusPointRemove";

	public static String warningEvent = "Warning";

	public static String warningRemoveEvent = "WarningRemove";


	public static String knockDownEvent = "KnockDown";

	public static String knockDownRemoveEvent = "KnockDownRemove";

	public static String exitEvent = "Exit";

	public static String exitRemoveEvent = "ExitRemove";

	public static String kickCountEvent = "KickCount";

	public static String kickCountRemoveEvent = "KickCountRemove";

	public static String roundStartEvent = "RoundStart";

	public static String roundEndEvent = "RoundEnd";

	
	public static String periodStartEvent = "PeriodStart";

	public static String periodEndEvent = "PeriodEnd";

	public static String activeTimeStartEvent = "ActiveTimeStart";

	public static String activeTimeEndEvent = "ActiveTimeEnd";

	public static String challengeRequestEvent = "ChallengeRequest";

	public static String challengeAcceptEvent = "ChallengeAccept";

	public static String challengeRejectEvent = "ChallengeReject";

	public static String shidoEvent = "Shido";
	
	public static String shidoRemoveEvent = "ShidoRemove";

	public static String chuiEvent = "Chui";
	
	public static String chuiRemoveEvent = "ChuiRemove";

	public static String hansokumakeEvent = "Hansokumake";
	
	public static String hansokumakeRemoveEvent = "HansokumakeRemove";

	public static String foulEvent = "Foul";
	
	public static String foulRemoveEvent = "FoulRemove";

	public static String forciblyCountingEvent = "ForciblyCounting";
	
	public static String forciblyCountingRemoveEvent = "ForciblyCountingRemove";

	public static String admonitionEvent = "Admonition";
	
	public static String admonitionRemoveEvent = "AdmonitionRemove";

	public static String fallOffEvent = "FallOff";
	
	public static String fallOffRemoveEvent = "FallOffRemove";

	public static String cautionEvent = "Caution";
	
	public static String cautionRemoveEvent = "CautionRemove";

	public static String timeoutEvent = "Timeout";
	
	public static String timeoutRemoveEvent = "TimeoutRemove";

	public static String substitutionEvent = "Substitution";
	
	public static String substitutionRemoveEvent = "SubstitutionRemove";
	
	public static String goldenScoreEvent = "GoldenScore";

	/**
	 * The numeric kinds are 1, 2 and 3; START, CHANGE, RETIRED and POINTS_RESULT at the end copy
	 * these values.
	 */
	public static int kindOne = 1;

	public static int kindTwo = 2;

	public static int kindThree = 3;

	// Status code values:
	
	public static String matchStartCode = "MATCH_START";

	public static String roundStartCode = "ROUND_START";

	public static String roundEndCode = "ROUND_END";

	public static String matchEndCode = "MATCH_END";

	
	
	/**
	 * Scoring codes name the side, then the score type, as in SCORE_HOME_PUNCH. Each home code,
	 * including both penalty codes, has an away twin with the same suffix.
	 */
	public static String scoreHomePunchCode = "SCORE_HOME_PUNCH";

	public static String scoreHomeKickCode = "SCORE_HOME_KICK";
	
	public static String scoreHomeTkickCode = "SCORE_HOME_TKICK";

	public static String scoreHomeSkickCode = "SCORE_HOME_SKICK";

	public static String scoreHomeHeadCode = "SCORE_HOME_HEAD";
	
	public static String scoreHomeTheadCode = "SCORE_HOME_THEAD";


	public static String penaltyHomeCode = "PENALTY_HOME";
	
	public static String doublePenaltyHomeCode = "DOUBLE_PENALTY_HOME";

	
	public static String scoreAwayPunchCode = "SCORE_AWAY_PUNCH";

	public static String scoreAwayKickCode = "SCORE_AWAY_KICK";

	public static String scoreAwayTkickCode = "SCORE_AWAY_TKICK";

	public static String scoreAwaySkickCode = "SCORE_AWAY_SKICK";

	public static String scoreAwayHeadCode = "SCORE_AWAY_HEAD";
	
	public static String scoreAwayTheadCode = "SCORE_AWAY_THEAD";


	public static String penaltyAwayCode = "PENALTY_AWAY";
	
	public static String doublePenaltyAwayCode = "DOUBLE_PENALTY_AWAY";
	

	
	/**
	 * These three codes carry no side or score type, unlike the score and penalty codes around
	 * them.
	 */
	public static String invalidateScoreCode = "INVALIDATE_SCORE";

	public static String adjustScoreCode = "ADJUST_SCORE";

	public static String adjustPenaltyCode = "ADJUST_PENALTY";

	
	/**
	 * The VR codes use the same home/away split, each with request, accepted and rejected values.
	 */
	public static String vrHomeRequestCode = "VR_HOME_REQUEST";

	public static String vrHomeAcceptedCode = "VR_HOME_ACCEPTED";

	public static String vrHomeRejectedCode = "VR_HOME_REJECTED";

	public static String vrAwayRequestCode = "VR_AWAY_REQUEST";

	public static String vrAwayAcceptedCode = "VR_AWAY_ACCEPTED";

	public static String vrAwayRejectedCode = "VR_AWAY_REJECTED";

	/**
	 * Uses the mixed-case event style, though it sits among the upper-case codes.
	 */
	public static String roundWinnerEvent = "RoundWinner";

	// Status code values indicating removal of a former event:
	
	public static String invalidateScoreHomePunchCode = "INVALIDATE_SCORE_HOME_PUNCH";

	/**
	 * Each removal code puts INVALIDATE_ in front of an original code: SCORE_HOME_KICK becomes
	 * INVALIDATE_SCORE_HOME_KICK, and SCORE_AWAY_HEAD becomes INVALIDATE_SCORE_AWAY_HEAD. A new
	 * score or penalty code needs its prefixed twin here too.
	 */
	public static String invalidateScoreHomeKickCode = "INVALIDATE_SCORE_HOME_KICK";
	
	public static String invalidateScoreHomeTkickCode = "INVALIDATE_SCORE_HOME_TKICK";

	public static String invalidateScoreHomeSkickCode = "INVALIDATE_SCORE_HOME_SKICK";

	public static String invalidateScoreHomeHeadCode = "INVALIDATE_SCORE_HOME_HEAD";
	
	public static String invalidateScoreHomeTheadCode = "INVALIDATE_SCORE_HOME_THEAD";


	public static String invalidatePenaltyHomeCode = "INVALIDATE_PENALTY_HOME";
	
	public static String invalidateDoublePenaltyHomeCode = "INVALIDATE_DOUBLE_PENALTY_HOME";

	
	public static String invalidateScoreAwayPunchCode = "INVALIDATE_SCORE_AWAY_PUNCH";

	public static String invalidateScoreAwayKickCode = "INVALIDATE_SCORE_AWAY_KICK";

	public static String invalidateScoreAwayTkickCode = "INVALIDATE_SCORE_AWAY_TKICK";

	public static String invalidateScoreAwaySkickCode = "INVALIDATE_SCORE_AWAY_SKICK";

	public static String invalidateScoreAwayHeadCode = "INVALIDATE_SCORE_AWAY_HEAD";
	
	public static String invalidateScoreAwayTheadCode = "INVALIDATE_SCORE_AWAY_THEAD";


	public static String invalidatePenaltyAwayCode = "INVALIDATE_PENALTY_AWAY";
	
	public static String invalidateDoublePenaltyAwayCode = "INVALIDATE_DOUBLE_PENALTY_AWAY";

	/** Event kinds of the point tables: a row starts, its scores change, the match is decided. */
	public static int START = kindOne;

	/**
	 * These aliases copy the kind values when the class initializes, so a later assignment to
	 * kindOne, kindTwo or kindThree does not reach them. CHANGE and POINTS_RESULT both hold 2 and
	 * cannot be told apart by value.
	 */
	public static int CHANGE = kindTwo;

	public static int RETIRED = kindThree;

	public static int POINTS_RESULT = kindTwo;
}
