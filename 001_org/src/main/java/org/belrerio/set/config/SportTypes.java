/*
 * Defines the point-panel sport codes and two parallel arrays that pair each listed code with its
 * display name. It also holds numeric sport, format and variant codes, a list of numeric codes
 * with a label array of equal length, and keys that end in _1 and _2. Every field is final, and
 * each scalar field is a literal, so those compile-time constants are copied into the classes that
 * read them. The arrays are shared objects passed by reference.
 */
package org.belrerio.set.config;

public class SportTypes {

	public static final String sportWkf = "wkf";

	public static final String sportIs = "is";

	public static final String sportGeneric = "generic";

	public static final String sportItf = "itf";

	public static final String sportUww = "uww";

	public static final String sportWako = "wako";

	public static final String sportKsisas = "ksisas";

	public static final String sportKyokushin = "kyokushin";

	public static final String sportWakolc = "wakolc";

	public static final String sportItfps = "itfps";

	public static final String sportBjj = "bjj";

	public static final String sportJudo = "judo";

	public static final String sportJjfs = "jjfs";

	public static final String sportSanda = "sanda";

	public static final String sportContactjj = "contactjj";

	public static final String sportBoxing = "boxing";

	public static final String sportSambo = "sambo";

	public static final String sportKabaddi = "kabaddi";

	public static final String sportKurash = "kurash";

	/**
	 * The five codes from sportSm onward appear in neither sportPanelNames nor sportPanelCodes.
	 */
	public static final String sportSm = "sm";

	public static final String sportSmpa = "smpa";
	
	public static final String sportSmwkfkata = "smwkfkata";

	public static final String sportSmwtpoomsae = "smwtpoomsae";
	
	public static final String sportSmitfpatterndual = "smitfpatterndual";

	/**
	 * Same order as sportPanelCodes, 19 entries each, so index i names code i; for example, index
	 * 8 holds the LC,KL line and code wakolc. Insert or remove entries in both arrays at the same
	 * position.
	 */
	public static final String[] sportPanelNames = {
		"SET Point Panel Generic (Simple with only points and time - all Sports)",
		"SET Point Panel WKF (WKF rules - Karate)",
		"SET Point Panel IS (Shobu Ippon, Nihon and Sanbon - Karate)",
		"SET Point Panel ITF (ITF - Taekwondo)",
		"SET Point Panel UWW (United World Wrestling)",
		"SET Point Panel WAKO (Point Fighting - Kickboxing)",
		"SET Point Panel KSISAS (KSISAS - Karate)",
		"SET Point Panel Kyokushin (Kyokushin - Karate)",
		"SET Point Panel LC,KL,LK,K1,FC,10:9 (WAKO Kickboxing, MMA, Boxing, Muay-Thai)",
		"SET Point Panel ITF PS (ITF - Taekwondo)",
		"SET Point Panel BJJ (Brazilian Ju-Jitsu)",
		"SET Point Panel Judo (IJF Rules)",
		"SET Point Panel JJFS (Ju-Jitsu Fighting System)",
		"SET Point Panel Sanda (Wushu)",
		"SET Point Panel ContactJJ (Contact Ju-Jitsu)",
		"SET Point Panel Boxing",
		"SET Point Panel Sambo",
		"SET Point Panel Kabaddi",
		"SET Point Panel Kurash"
	};

	/**
	 * Starts with sportGeneric, not sportWkf, the first code declared, to match the Generic entry
	 * at the top of sportPanelNames.
	 */
	public static final String[] sportPanelCodes = {
		sportGeneric,
		sportWkf, 
		sportIs,
		sportItf,
		sportUww,
		sportWako,
		sportKsisas, 
		sportKyokushin,
		sportWakolc,
		sportItfps,
		sportBjj,
		sportJudo,
		sportJjfs,
		sportSanda,
		sportContactjj,
		sportBoxing,
		sportSambo,
		sportKabaddi,
		sportKurash
	};

	/**
	 * Each numeric constant's value equals the number in its name, from 0 to 18 plus 1001;
	 * declaration order has no effect on these literals.
	 */
	public static final int sportCode1 = 1;
	
	public static final int sportCode2 = 2;

	public static final int sportCode0 = 0;
	
	public static final int sportCode3 = 3;
	
	public static final int sportCode4 = 4;
	
	public static final int sportCode5 = 5;
	
	public static final int sportCode6 = 6;
	
	public static final int sportCode7 = 7;
	
	public static final int sportCode8 = 8;
	
	public static final int sportCode9 = 9;
	
	public static final int sportCode10 = 10;
	
	public static final int sportCode11 = 11;
	
	public static final int sportCode12 = 12;
	
	public static final int sportCode13 = 13;
	
	public static final int sportCode14 = 14;
	
	public static final int sportCode15 = 15;
	
	public static final int sportCode16 = 16;
	
	public static final int sportCode17 = 17;
	
	public static final int sportCode18 = 18;
	
	public static final int sportCode1001 = 1001;
		
	/**
	 * Format codes 1 to 4 share values with the sport and variant codes, so an int alone does not
	 * tell which set it belongs to.
	 */
	public static final int formatCode1 = 1;

	public static final int formatCode2 = 2;
	
	public static final int formatCode3 = 3;
	
	public static final int formatCode4 = 4;
	
	/**
	 * Variant codes skip 2 and 3, run from 4 to 17, then jump to 1000.
	 */
	public static final int variantCode1 = 1;

	public static final int variantCode4 = 4;
	
	public static final int variantCode5 = 5;

	public static final int variantCode6 = 6;
	
	public static final int variantCode7 = 7;

	public static final int variantCode8 = 8;

	public static final int variantCode9 = 9;

	public static final int variantCode10 = 10;

	public static final int variantCode11 = 11;

	public static final int variantCode12 = 12;

	public static final int variantCode13 = 13;

	public static final int variantCode14 = 14;

	public static final int variantCode15 = 15;

	public static final int variantCode16 = 16;
	
	public static final int variantCode17 = 17;
	
	public static final int variantCode1000 = 1000;
	
	/**
	 * Holds 16 values: sportCode1, then 4 through 17, then variantCode1000, which is 1000, not
	 * sportCode1001. The codes 0, 2, 3 and 18 are absent.
	 */
	public static final int[] sportCodeList = { sportCode1, sportCode4, sportCode5, sportCode6, sportCode7, sportCode8, sportCode9, sportCode10, sportCode11,
			sportCode12, sportCode13, sportCode14, sportCode15, sportCode16, sportCode17, variantCode1000};

	/**
	 * Holds 16 labels, as many as sportCodeList has values, so an insertion or removal in only one
	 * of the two shifts every later index relative to the other.
	 */
	public static final String[] sportLabels = {
		"WKF Karate", 
		"FC, LC, K1, Boxing, Muaythai, MMA, GAMMA, AMMA, Glory, Savate", 
		"UWW Wrestling", 
		"---", 
		"WT Taekwondo",
		"Judo", 
		"Ju-Jitsu",
		"JJ Contact",
		"Boxing",
		"Sambo",
		"Trad. Karate, Kendo",
		"Generic",
		"Sanda",
		"Kabaddi",
		"Kurash",
		"All"};
	
	/**
	 * Name, id and country keys come in pairs that differ only in the _1 or _2 suffix.
	 */
	public static final String name1 = "name_1";
	
	public static final String name2 = "name_2";
	
	public static final String id1 = "id_1";
	
	public static final String id2 = "id_2";
	
	public static final String country1 = "country_1";
	
	public static final String country2 = "country_2";
	
}
