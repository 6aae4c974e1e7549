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

}
