package org.belrerio.set.ranking.constants;

/**
 * Ranking constants.
 *
 */
public class Codes {

    /**
     * These fields are public and not final, so any code can reassign them at runtime.
     */
    public static int CODE_0 = 0;
    public static int CODE_4 = 4;
    public static int CODE_9 = 9;
    public static int CODE_11 = 11;

    public static int CODE_10 = 10;
    public static int CODE_14 = 14;
    public static int CODE_19 = 19;
    public static int CODE_20 = 20;

    public static int CODE_21 = 21;

    /**
     * Round result types set by the ranking builders (RankPointAwarder, RankingBuilder) and counted
     * by EntryResult: a participation counts as an advanced round, a round win as a won round, a
     * quarter-final loss as a lost round, a tie match as a tied round. The _ALT forms are the
     * team shares of the same results.
     */
    public static int PARTICIPATION = 1;
    public static int ROUND_WON = 2;
    public static int QUARTER_FINAL_LOSER = 3;
    public static int TIE_MATCH = 5;
    public static int TEAM_PARTICIPATION = 6;
    public static int TEAM_ROUND_WON = 7;
    public static int TEAM_QUARTER_FINAL_LOSER = 8;
    public static int TEAM_TIE_MATCH = 12;

    public static int CODE_A = PARTICIPATION;

    public static int ADVANCED = PARTICIPATION;
    public static int ADVANCED_ALT = TEAM_PARTICIPATION;
    public static int WON = ROUND_WON;
    public static int WON_ALT = TEAM_ROUND_WON;
    public static int LOST = QUARTER_FINAL_LOSER;
    public static int LOST_ALT = TEAM_QUARTER_FINAL_LOSER;
    public static int TIED = TIE_MATCH;
    public static int TIED_ALT = TEAM_TIE_MATCH;

}
