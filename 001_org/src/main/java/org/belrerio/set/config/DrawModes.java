/*
 * Supplies the labels and index constants for tournament draw modes and their sub-modes.
 * buildDrawModeNames and buildDrawStatusLabels return a new array on every call, built through
 * Translator, so the text follows whatever language Translator serves at that moment. The int
 * constants are positions in those arrays. Callers store or pass the number and look up the label
 * by index, so array order and constant values must change together. The string and int constants
 * further down are plain values with no link to either array.
 */
package org.belrerio.set.config;

import org.belrerio.set.i18n2.Translator;

public class DrawModes {

	/**
	 * Returns nine labels, indexes 0 to 8. Several are joined from two or three translated keys:
	 * the third is the round-robin text, a plus sign and the elimination text, and the last three
	 * share the same double-elimination prefix. A label can only be changed through these keys or
	 * this concatenation. Reordering entries shifts the meaning of every stored index after the
	 * change.
	 */
	public static String[] buildDrawModeNames() {
		return new String[]{Translator.translate("draw.mode.elemination"),
		Translator.translate("general.roundrobin"),
		Translator.translate("general.roundrobin") + "+" +
		Translator.translate("draw.mode.elemination"),
		Translator.translate("draw.mode.elemination") + " " + Translator.translate("draw.mode.elemination.no.repechage"),
		Translator.translate("draw.mode.elemination.doulbe") + Translator.translate("draw.mode.elemination"),
		Translator.translate("draw.pointtalbe"),
		Translator.translate("draw.mode.elemination") + " " + Translator.translate("draw.mode.elimination.with.semifinal.repechage"),
		Translator.translate("draw.mode.elemination.doulbe") + Translator.translate("draw.mode.elemination") + " " + Translator.translate("draw.mode.doubleelemination.no.finalists"),
		Translator.translate("draw.mode.elemination.doulbe") + Translator.translate("draw.mode.elemination") + " " + Translator.translate("draw.mode.doubleelemination.no.finalists") + " 3rd place match"
	};
	}

	/**
	 * Evaluated once when the class is initialized. It keeps the translation of entry 0 in force
	 * at that moment and does not follow a later language change, unlike a new call to
	 * buildDrawModeNames.
	 */
	public final static String defaultDrawMode = buildDrawModeNames()[0];

	/**
	 * These map to positions in buildDrawModeNames(). DRAW_MODE_0 and DRAW_MODE_1 both give 0, and
	 * DRAW_MODE_2 to DRAW_MODE_9 give 1 to 8, so DRAW_MODE_n points at entry n - 1 for n from 1 to
	 * 9. For example, DRAW_MODE_4 is 3, the elimination label joined with the no.repechage key.
	 */
	public static final int DRAW_MODE_0 = 0;
	public static final int DRAW_MODE_1 = 0;
	public static final int DRAW_MODE_2 = 1;
	public static final int DRAW_MODE_3 = 2;
	public static final int DRAW_MODE_4 = 3;
	public static final int DRAW_MODE_5 = 4;
	public static final int DRAW_MODE_6 = 5;
	public static final int DRAW_MODE_7 = 6;
	public static final int DRAW_MODE_8 = 7;
	public static final int DRAW_MODE_9 = 8;

	/**
	 * Returns 51 labels, indexes 0 to 50, one for each SUBMODE_ constant below. Those constants
	 * are the only link between a label and its meaning, so a new label goes at the end with a
	 * matching new constant; inserting or removing one in the middle renumbers everything after
	 * it. Every label except entry 0, a single dash, starts with a short prefix ended by a colon.
	 */
	public static String[] buildDrawStatusLabels() {
		return new String[]{
		"-",
		"DE: " + Translator.translate("doubleelimination.stopsilver") + " - " + Translator.translate("draw.status.doubleelimination"),
		"RR+E: " + Translator.translate("drawsubmode.worldgames.1pp"),
		"RR+E: " + Translator.translate("drawsubmode.worldgames.rr.1pp"),
		"RR+E: " + Translator.translate("drawsubmode.worldgames.rr.2pp"),
		"Points: " + Translator.translate("drawsubmode.point.count.all"),
		"Points: " + Translator.translate("drawsubmode.point.remove.high.low"),
		"E: " + Translator.translate("drawsubmode.elimination.thirdplacematch"),
		"E: 1 " + Translator.translate("draw.repecharge"),
		"E: " + Translator.translate("draw.mode.elemination.doulbe") + " " + Translator.translate("draw.repecharge"),
		"RR: 2 third places",
		"RR+E: 2 third places",
		"Points: 2 third places",
		"E: " + Translator.translate("draw.mode.elemination.doulbe") + " " + Translator.translate("draw.repecharge") + " from QF",
		"Points: WKF Mode (2020-2022)",
		"Points: ITF Power Break",
		"Points: ITF Special Technique",
		"Points: FIJLKAM Kids",
		"Points: WUSHU TRAD. TAOLU",
		"Points: JJ Show",
		"Points: WKF Olympic Mode",
		"Points: IWUF TAOLU",
		"Points: ITKF Kata / Bunkai",
		"Points: WT Norge Poomsae",
		"Points: AGILITY/JUMPING/COMBINATA",
		"Points: RALLY OBEDIENCE",
		"Points: GAMES",
		"Points: WT POOMSAE Recognized",
		"Points: WT POOMSAE Freestyle",
		"RR+E: WKF RR Competiton",
		"Points: HOOPERS",
		"Points: OBEDIENCE",
		"Points: SWIMDOGSPORT",
		"Points: STREETLIFTING SINGLE",
		"Points: WKF Mode (from 2023)",
		"Points: STRENGHT ENDURANCE",
		"Points: STREETLIFTING MULTILIFT",
		"Points: FS Direct Final Heats",
		"Points: FS Qualification Heats",
		"Points: FS Slow/Fast Heats",
		"Points: NOSEWORK",
		"Points: JJ Duo 2023",
		"Points: AirSports Accuracy",
		"Points: JJ Duo 2024",
		"Points: ALL-AROUND-3",
		"Points: GIOCHI NOSEWORK",
		"Points: WT POOMSAE REC/FRE",
		"Points: IFMA Wai-Kru",
		"Points: Weightlifting",
		"RR+E: Group Winner on Blue",
		"Points: JJ Duo 2026"};		
		}
	
	
	/**
	 * String codes kept apart from the int constants: "auto" and the digits "0" to "6" as text, so
	 * comparing them with an int takes parsing or String.valueOf first.
	 */
	public static final String CODE_AUTO = "auto";
	public static final String CODE_0 = "0";
	public static final String CODE_1 = "1";
	public static final String CODE_2 = "2";
	public static final String CODE_3 = "3";
	public static final String CODE_4 = "4";
	public static final String CODE_5 = "5";
	public static final String CODE_6 = "6";

	/**
	 * Each DRAW_SUBMODE_n in this block holds 2 and is followed by a number: 1024, 10, 160, 1024,
	 * 32, 64, then 1024 after DRAW_SUBMODE_8. The sub-mode constants are equal by value, so only
	 * the paired number differs between them.
	 */
	public static final int DRAW_SUBMODE_2 = 2;
	public static final int DRAW_FLAG_1024 = 1024;

	public static final int DRAW_SUBMODE_3 = 2;
	public static final int DRAW_COUNT_10 = 10;

	public static final int DRAW_SUBMODE_4 = 2;
	public static final int DRAW_SIZE_160 = 160;

	public static final int DRAW_SUBMODE_5 = 2;
	public static final int DRAW_FLAG_1024_B = 1024;

	public static final int DRAW_SUBMODE_6 = 2;
	public static final int DRAW_SIZE_32 = 32;
	
	public static final int DRAW_SUBMODE_7 = 2;
	public static final int DRAW_SIZE_64 = 64;

	/**
	 * A pair with no sub-mode constant: DRAW_FLAG_1 holds 1, and DRAW_FLAG_1024_C holds 1024, the
	 * same value as DRAW_FLAG_1024, DRAW_FLAG_1024_B and DRAW_FLAG_1024_D.
	 */
	public static final int DRAW_FLAG_1 = 1;
	public static final int DRAW_FLAG_1024_C = 1024;

	public static final int DRAW_SUBMODE_8 = 2;
	public static final int DRAW_FLAG_1024_D = 1024;	

	// indexes into buildDrawStatusLabels()
	public static final int SUBMODE_NONE = 0; // "-",
	public static final int SUBMODE_DE_STOP_SILVER = 1; // "DE: doubleelimination.stopsilver",
	public static final int SUBMODE_RRE_WORLDGAMES_1PP = 2; // "RR+E: drawsubmode.worldgames.1pp",
	public static final int SUBMODE_RRE_WORLDGAMES_RR_1PP = 3; // "RR+E: drawsubmode.worldgames.rr.1pp",
	public static final int SUBMODE_RRE_WORLDGAMES_RR_2PP = 4; // "RR+E: drawsubmode.worldgames.rr.2pp",
	public static final int SUBMODE_POINTS_COUNT_ALL = 5; // "Points: drawsubmode.point.count.all",
	public static final int SUBMODE_POINTS_REMOVE_HIGH_LOW = 6; // "Points: drawsubmode.point.remove.high.low",
	public static final int SUBMODE_E_THIRD_PLACE_MATCH = 7; // "E: drawsubmode.elimination.thirdplacematch",
	public static final int SUBMODE_E_ONE_REPECHAGE = 8; // "E: 1 repecharge",
	public static final int SUBMODE_E_DOUBLE_REPECHAGE = 9; // "E: double repecharge",
	public static final int SUBMODE_RR_TWO_THIRD_PLACES = 10;// "RR: 2 third places",
	public static final int SUBMODE_RRE_TWO_THIRD_PLACES = 11;// "RR+E: 2 third places",
	public static final int SUBMODE_POINTS_TWO_THIRD_PLACES = 12;// "Points: 2 third places",
	public static final int SUBMODE_E_DOUBLE_REPECHAGE_FROM_QF = 13;// "E: double repecharge from QF",

	/**
	 * Labels 10 to 12 and from 14 onwards are fixed English text not passed through Translator.
	 * Label 13 mixes translated keys with a literal suffix, so these entries read the same in
	 * every language.
	 */
	public static final int SUBMODE_POINTS_WKF_2020 = 14;// "Points: WKF Mode (2020-2022)"
	public static final int SUBMODE_POINTS_ITF_POWER_BREAK = 15;// "Points: ITF Power Break"
	public static final int SUBMODE_POINTS_ITF_SPECIAL_TECHNIQUE = 16;// "Points: ITF Special Technique"
	public static final int SUBMODE_POINTS_FIJLKAM_KIDS = 17;// "Points: FIJLKAM Kids"
	public static final int SUBMODE_POINTS_WUSHU_TRAD_TAOLU = 18;// "Points: WUSHU TRAD. TAOLU"
	public static final int SUBMODE_POINTS_JJ_SHOW = 19;// "Points: JJ Show"
	public static final int SUBMODE_POINTS_WKF_OLYMPIC = 20;// "Points: WKF Olympic Mode"
	public static final int SUBMODE_POINTS_IWUF_TAOLU = 21;// "Points: IWUF TAOLU"
	public static final int SUBMODE_POINTS_ITKF_KATA_BUNKAI = 22;// "Points: ITKF Kata / Bunkai"
	public static final int SUBMODE_POINTS_WT_NORGE_POOMSAE = 23;// "Points: WT Norge Poomsae"
	public static final int SUBMODE_POINTS_AGILITY = 24;// "Points: AGILITY/JUMPING/COMBINATA"
	public static final int SUBMODE_POINTS_RALLY_OBEDIENCE = 25;// "Points: RALLY OBEDIENCE"
	public static final int SUBMODE_POINTS_GAMES = 26;// "Points: GAMES"
	public static final int SUBMODE_POINTS_WT_POOMSAE_RECOGNIZED = 27;// "Points: WT POOMSAE Recognized"
	public static final int SUBMODE_POINTS_WT_POOMSAE_FREESTYLE = 28;// "Points: WT POOMSAE Freestyle",
	public static final int SUBMODE_RRE_WKF_RR = 29;// "RR+E: WKF RR Competiton",
	public static final int SUBMODE_POINTS_HOOPERS = 30;// "Points: HOOPERS",
	public static final int SUBMODE_POINTS_OBEDIENCE = 31;// "Points: OBEDIENCE",
	public static final int SUBMODE_POINTS_SWIMDOGSPORT = 32;// "Points: SWIMDOGSPORT"
	public static final int SUBMODE_POINTS_STREETLIFTING_SINGLE = 33;// "Points: STREETLIFTING SINGLE"
	public static final int SUBMODE_POINTS_WKF_2023 = 34;// "Points: WKF Mode (from 2023)"
	public static final int SUBMODE_POINTS_STRENGTH_ENDURANCE = 35;// "Points: STRENGHT ENDURANCE"
	public static final int SUBMODE_POINTS_STREETLIFTING_MULTILIFT = 36;// "Points: STREETLIFTING MULTILIFT"
	public static final int SUBMODE_POINTS_FS_DIRECT_FINAL = 37;// "Points: FS Direct Final Heats"
	public static final int SUBMODE_POINTS_FS_QUALIFICATION = 38;// "Points: FS Qualification Heats"
	public static final int SUBMODE_POINTS_FS_SLOW_FAST = 39;// "Points: FS Slow/Fast Heats"
	public static final int SUBMODE_POINTS_NOSEWORK = 40;// "Points: NOSEWORK"
	public static final int SUBMODE_POINTS_JJ_DUO_2023 = 41;// "Points: JJ Duo 2023"
	public static final int SUBMODE_POINTS_AIRSPORTS_ACCURACY = 42;// "Points: AirSports Accuracy"
	public static final int SUBMODE_POINTS_JJ_DUO_2024 = 43;// "Points: JJ Duo 2024"
	public static final int SUBMODE_POINTS_ALL_AROUND_3 = 44;// "Points: ALL-AROUND-3"
	public static final int SUBMODE_POINTS_GIOCHI_NOSEWORK = 45;// "Points: GIOCHI NOSEWORK"
	public static final int SUBMODE_POINTS_WT_POOMSAE_REC_FRE = 46;// "Points: WT POOMSAE REC/FRE"
	public static final int SUBMODE_POINTS_IFMA_WAI_KRU = 47;// "Points: IFMA Wai-Kru"
	public static final int SUBMODE_POINTS_WEIGHTLIFTING = 48;// "Points: Weightlifting"
	public static final int SUBMODE_RRE_GROUP_WINNER_BLUE = 49;// "RR+E: Group Winner on Blue"
	/**
	 * Last index, matching the final entry of buildDrawStatusLabels(); the next label appended
	 * there takes 51.
	 */
	public static final int SUBMODE_POINTS_JJ_DUO_2026 = 50;// "Points: JJ Duo 2026"

}
