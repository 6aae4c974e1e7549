/*
 * Holds public static numeric and string codes and has no behaviour of its own. The fields are not
 * final, so any code can reassign them, and every reader then sees the new value. Several fields
 * share a value: code17, seventeenB and seventeenC are all 17, and redColorA and redColorB are
 * both "Red". Each is still a separate field, so changing one leaves the others unchanged.
 */
package org.belrerio.set.server.udp;

public class MatchCodes {

    public static int codeOne = 1;
    /**
     * String codes keep their leading zeros, so "017" here and the int 17 in code17 are not
     * interchangeable.
     */
    public static String codeSeventeen = "017";
    public static String codeZero = "0";
    public static int codeTwo = 2;
    public static int codeThree = 3;
    public static String code015 = "015";
    public static int code17 = 17;
    public static int code18 = 18;
    public static int code19 = 19;
    public static int code28 = 28;
    public static int code29 = 29;
    public static int code30 = 30;
    public static int code31 = 31;
    public static int code32 = 32;
    public static int code20 = 20;
    public static int code21 = 21;
    public static int code22 = 22;
    public static int code23 = 23;
    public static int code24 = 24;
    public static int code25 = 25;
    public static int code26 = 26;
    public static int code27 = 27;
    public static String code008 = "008";
    public static int code33 = 33;
    public static int code34 = 34;
    public static int code35 = 35;
    public static String redColorA = "Red";
    public static String blackColorA = "Black";
    public static String code018 = "018";
    public static int seventeenB = 17;
    public static int eighteenB = 18;
    public static int nineteenB = 19;
    public static int twentyB = 20;
    public static String redColorB = "Red";
    public static String blackColorB = "Black";
    public static String code003 = "003";
    public static int thirteen = 13;
    public static int fourteen = 14;
    public static int fifteen = 15;
    public static int sixteen = 16;
    public static int seventeenC = 17;
    public static int eighteenC = 18;
    public static int twelve = 12;
    public static int nineteenC = 19;

}
