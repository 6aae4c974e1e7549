/*
 * Collects the fixed values of a serial message protocol: control bytes that frame each message,
 * message and option codes, single-character and numeric code strings, text labels, and one pause
 * value read from settings. SerialMessage uses SOH, DC3, STX and EOT to build and check frames. A
 * frame starts with SOH and DC3, ends with EOT, and STX marks where data begins. The outgoing
 * message classes take their ids from the CODE_ constants. Everything is a shared static; only
 * getTimeout computes a value, and it reads the setting again on each call.
 */
package org.belrerio.set.extension.serialinterface.messages;

import org.belrerio.set.W.settings.AppSettings;

/**
 * The message constants.
 */
public class MessageConstants {
    /**
     * These are boxed Byte values, so SerialMessage can add them straight to its ArrayList<Byte>
     * frame buffer and compare them with equals. They are the ASCII control codes SOH, DC2, DC3,
     * STX, EOT and ETX. A received frame is checked for SOH at index 0, DC3 at index 1 and EOT as
     * its last byte, and an STX at index 4 tells it that data follows.
     */
    public static final Byte SOH = 1;
    public static final Byte DC2 = 18;
    public static final Byte DC3 = 19;
    public static final Byte STX = 2;
    public static final Byte EOT = 4;
    public static final Byte ETX = 3;
    /**
     * Message ids; SerialMessage.setIdString turns them into bytes with its shared charset, while
     * extractId reads an id from a received frame as exactly two bytes.
     */
    public static final String CODE_SO = "SO";
    public static final String CODE_MA = "MA";
    public static final String CODE_MT = "MT";
    public static final String CODE_CA = "CA";
    public static final String CODE_ME = "ME";
    public static final String CODE_MS = "MS";
    public static final String CODE_RD = "RD";
    public static final String CODE_TD = "TD";
    public static final String CODE_BR = "BR";
    public static final String CODE_RA = "RA";
    public static final String CODE_RR = "RR";
    public static final String CODE_RB = "RB";
    public static final String CODE_PK = "PK";
    public static final String CODE_AU = "AU";
    public static final String CODE_AA = "AA";
    public static final String CODE_WI = "WI";
    public static final String CODE_RT = "RT";
    public static final String CODE_SC = "SC";
    public static final String CODE_SM = "SM";
    public static final String CODE_EM = "EM";
    public static final String CODE_R1 = "R1";
    public static final String CODE_R2 = "R2";
    public static final String CODE_EI = "EI";
    public static final String CODE_WBP = "WBP";
    public static final String CODE_HT = "HT";
    public static final String CODE_DQ = "DQ";
    public static final String CODE_HA = "HA";
    public static final String CODE_SH = "SH";
    public static final String CODE_KI = "KI";
    /**
     * The SLOT_, SIDE_, ROUND_ and FLAG_ values overlap: SLOT_1, SIDE_1, ROUND_1 and FLAG_1 are
     * all "1", so an equals check against one also matches the others, and only the constant name
     * tells them apart.
     */
    public static final String SLOT_0 = "0";
    public static final String SLOT_1 = "1";
    public static final String SLOT_2 = "2";
    public static final String SLOT_3 = "3";
    public static final String SLOT_4 = "4";
    public static final String SLOT_5 = "5";
    public static final String SIDE_1 = "1";
    public static final String SIDE_2 = "2";
    public static final String ROUND_0 = "0";
    public static final String ROUND_1 = "1";
    public static final String ROUND_2 = "2";
    public static final String ROUND_3 = "3";
    public static final String FLAG_0 = "0";
    public static final String FLAG_1 = "1";
    public static final String CODE_KA = "KA";
    public static final String CODE_KU = "KU";
    /**
     * Longer codes with numbered _1 variants; as plain strings they match only by exact,
     * case-sensitive equals.
     */
    public static final String CODE_PANAZUL = "PANAZUL";
    public static final String CODE_PANAZUL1 = "PANAZUL1";
    public static final String CODE_PENROJO = "PENROJO";
    public static final String CODE_PENROJO1 = "PENROJO1";
    public static final String CODE_TEC1 = "TEC1";
    public static final String CODE_TEC1_1 = "TEC1_1";
    public static final String CODE_TEC2 = "TEC2";
    public static final String CODE_TEC2_1 = "TEC2_1";
    public static final String CODE_TEC3A = "TEC3A";
    public static final String CODE_TEC3A_1 = "TEC3A_1";
    public static final String CODE_TEC4B = "TEC4B";
    public static final String CODE_TEC4B_1 = "TEC4B_1";
    public static final String CODE_TEC5 = "TEC5";
    public static final String CODE_TEC5_1 = "TEC5_1";
    public static final String CODE_TEC6 = "TEC6";
    public static final String CODE_TEC6_1 = "TEC6_1";
    public static final String CODE_TEC7A = "TEC7A";
    public static final String CODE_TEC7A_1 = "TEC7A_1";
    public static final String CODE_TEC7B = "TEC7B";
    public static final String CODE_TEC7B_1 = "TEC7B_1";
    public static final String CODE_TEC8 = "TEC8";
    public static final String CODE_TEC8_1 = "TEC8_1";
    public static final String CODE_X = "X";

    public static final String CODE_VRREQ1 = "VRREQ1";
    public static final String CODE_VRREQ1_1 = "VRREQ1_1";        
    public static final String CODE_VRREQ1_2 = "VRREQ1_2";
    public static final String CODE_VRREQ1_3 = "VRREQ1_3";
    
    public static final String CODE_VRREQ2 = "VRREQ2";
    public static final String CODE_VRREQ2_1 = "VRREQ2_1";        
    public static final String CODE_VRREQ2_2 = "VRREQ2_2";
    public static final String CODE_VRREQ2_3 = "VRREQ2_3";

    public static final String CODE_VRPOS1 = "VRPOS1";
    public static final String CODE_VRPOS2 = "VRPOS2";

    public static final String CODE_VRPOS1_1 = "VRPOS1_1";
    public static final String CODE_VRPOS1_2 = "VRPOS1_2";
    public static final String CODE_VRPOS1_3 = "VRPOS1_3";    
    
    public static final String CODE_VRPOS2_1 = "VRPOS2_1";
    public static final String CODE_VRPOS2_2 = "VRPOS2_2";
    public static final String CODE_VRPOS2_3 = "VRPOS2_3";      
    
    public static final String CODE_VRNEG1 = "VRNEG1";
    
    public static final String CODE_VRNEG2 = "VRNEG2";
    public static final String CODE_VRCANCEL1 = "VRCANCEL1";
    public static final String CODE_VRCANCEL2 = "VRCANCEL2";
    public static final String CODE_SENSHU1 = "SENSHU1";
    public static final String CODE_SENSHU2 = "SENSHU2";
    /**
     * ASCII line-end bytes, plus '.' and '-', boxed as Byte for the same list and equals use as
     * the frame bytes.
     */
    public static final Byte LF = 10;
    public static final Byte CR = 13;
    public static final Byte DOT = 46;
    public static final Byte DASH = 45;
    /**
     * A raw byte from a buffer matches these after Byte.valueOf(...).equals or byteValue(), as
     * SerialMessage does for the frame bytes.
     */
    public static final Byte BYTE_85 = 85; // U
    public static final Byte BYTE_107 = 107; // k
    public static final Byte BYTE_103 = 103; // g
    public static final Byte BYTE_101 = 101; // e
    public static final Byte BYTE_115 = 115; // s
    /**
     * One-character strings, separate from the Byte letters above; the String "e" never equals the
     * Byte 101, because equals across types is false.
     */
    public static final String LOWER_E = "e";
    public static final String LOWER_S = "s";
    public static final String HASH = "#";
    public static final String UPPER_E = "E";
    public static final String UPPER_B = "B";
    public static final String UPPER_F = "F";
    /**
     * Numeric codes kept as text; equals keeps "0121" and "121" apart, where parsing would make
     * them the same.
     */
    public static final String CODE_121 = "121";
    public static final String CODE_111 = "111";
    public static final String CODE_112 = "112";
    public static final String CODE_113 = "113";
    public static final String CODE_114 = "114";
    public static final String CODE_115 = "115";    
    public static final String CODE_116 = "116";    
    public static final String CODE_117 = "117";    
    public static final String CODE_192 = "192";    
    public static final String CODE_193 = "193";    
    
    // configured pause value; 200 if not a number, never below 10
    public static int getTimeout() {
    	// Worked values: a setting of "350" gives 350, while "abc" and "99999999999" (beyond int
    	// range) give 200. "5" or "-1" give 10. A null setting also ends at 200, since
    	// Integer.parseInt throws NumberFormatException for null.
    	int value = 200;
    	try {
    		value = Integer.parseInt(AppSettings.getSetWkfKataClickersWbConfigPsleep());
    	} catch (NumberFormatException e) {
    		value = 200;
    	}
    	// The floor is applied after parsing, so it clamps only parsed values; the 200 fallback is
    	// already above it.
    	if (value < 10) value = 10;
    	return value;
    }

    public static final String UPPER_Q = "Q";
    public static final String UPPER_H = "H";
    public static final String UPPER_S = "S";
    public static final String UPPER_G = "G";
    public static final String UPPER_R = "R";
    public static final String UPPER_M = "M";
    public static final String UPPER_P = "P";
    public static final String UPPER_C = "C";
    public static final String UPPER_T = "T";
    
    public static final String CODE_61 = "61";
    public static final String CODE_62 = "62";
    public static final String CODE_63 = "63";
    public static final String CODE_64 = "64";
    public static final String CODE_65 = "65";    
    public static final String CODE_66 = "66";    
    public static final String CODE_67 = "67";    
    public static final String CODE_8 = "8";    
   
    /**
     * Text labels, matched only by their full exact text, including spaces and punctuation.
     */
    public static final String LABEL_WKF_KATA = "WKF KATA (until 2022) / JJ Show";
    public static final String LABEL_VIDEO_REVIEW = "VIDEO REVIEW";
    public static final String LABEL_WAKO_LC_KL_FC_K1_LK = "WAKO (LC,KL,FC,K1,LK)";
    public static final String LABEL_KATA_FORMS = "KATA / FORMS";
    public static final String LABEL_WKF_KUMITE = "WKF KUMITE";
    
	/**
	 * More numeric codes held as strings, listed downward from 999.
	 */
	public static final String CODE_999 = "999";
	public static final String CODE_998 = "998";
	public static final String CODE_997 = "997";
	public static final String CODE_996 = "996";
	public static final String ENCODED_BLOB = "1cqc1sgu1oia1snp1rvj1n511qan1gu91gu51qcf1n6h1rxb1sq11oks1sio1cne";  
	public static final String LABEL_ITF_SPARRING = "ITF Sparring";
	public static final String LABEL_ITF_PATTERN_SIMPLE = "ITF Pattern Simple (only -0.2)";
	public static final String LABEL_AETF_PATTERN = "AETF Pattern";
	public static final String LABEL_ITF_BREAKING = "ITF Breaking / Special";
	public static final String LABEL_WAKO_LC_KL_FC_LK_K1 = "WAKO LC, KL, FC, LK, K1";
	public static final String LABEL_AETF_PATTERN_DUAL_SCORING = "AETF Pattern - dual scoring";
	public static final String LABEL_VIDEO_REVIEW_VR = "Video Review - VR";
}
