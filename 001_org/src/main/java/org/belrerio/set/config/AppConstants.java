/*
 * Holds the program's shared constants and the static lookups that turn the current settings and
 * the selected sport into labels, colors, paths, URLs and file names. Sport ids index five
 * parallel 70-entry arrays, and languages use two parallel 18-entry arrays. The corner, color, URL
 * and file-name methods read AppSettings and MainFrame.getInstance() on every call, so their
 * results follow the live selection. A few fields are instead computed once while the class
 * initializes, so that first use needs settings and the main frame to be ready. The closing block
 * only forwards alternative method names to the members above.
 */
package org.belrerio.set.config;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.date.DateUtils;

/**
 * Has only static members and no instance state, so each result comes either from fixed values or
 * from AppSettings and MainFrame read at call time. Static fields initialize top to bottom. Java
 * treats the int and String literal constants here as compile-time constants, and reading them
 * does not start class initialization. Reading an array, a format, a computed field, or calling
 * any method does start it, and that runs the AppSettings, MainFrame and Translator calls in the
 * field initializers.
 */
public class AppConstants {
	/**
	 * Zone id text for TimeZone.getTimeZone or ZoneId.of. These two behave differently on a
	 * misspelled id: TimeZone.getTimeZone quietly falls back to GMT, while ZoneId.of throws, so a
	 * typo here fails in different ways depending on which API reads it.
	 */
	public static final String TIME_ZONE                = "Europe/Zurich";

	// GENDER
	public static final String GENDER_MALE              = "m";
	/**
	 * The gender codes are single lowercase letters, and String.equals is case-sensitive, so an
	 * uppercase "M" or "F" matches neither constant.
	 */
	public static final String GENDER_FEMALE            = "f";

	// MISC
	public static final String EMPTY_STRING				= "";
	/**
	 * DATE_FORMAT and DATE_FORMAT_ISO hold the same pattern. Either one gives a ten-character,
	 * year-first text that sorts chronologically when compared as plain strings.
	 */
	public static final String DATE_FORMAT              = "yyyy-MM-dd";
	public static final String DATE_FORMAT_ISO          = "yyyy-MM-dd";      // ISO 8601 date format
	/**
	 * Has the same ten-character shape as DATE_FORMAT output but no valid month or day. A lenient
	 * parser, which is SimpleDateFormat's default, rolls the zero fields into neighbouring values
	 * instead of failing. Compare against this constant as a string before parsing.
	 */
	public static final String EMPTY_DATE               = "0000-00-00";
	/**
	 * The dotted pattern keeps the year first, while the European one puts the day first. Both
	 * produce ten characters, so length alone cannot tell which pattern a text came from.
	 */
	public static final String DATE_FORMAT_DOTTED       = "yyyy.MM.dd";
	public static final String DATE_FORMAT_EUROPEAN     = "dd.MM.yyyy";
	/**
	 * Seconds and milliseconds are separated by a colon rather than a dot, so text in this form
	 * only parses back with this exact pattern. XML_DATETIME_MILLIS_FORMAT below uses the dot.
	 */
	public static final String DATETIME_FORMAT_MILLIS   = "yyyy-MM-dd HH:mm:ss:SSS";
	/**
	 * These are the minute and second precision forms. Formatting simply leaves out the finer
	 * fields rather than rounding them, so 59.9 seconds still prints as 59 with the seconds
	 * pattern.
	 */
	public static final String DATETIME_FORMAT_MINUTES  = "yyyy-MM-dd HH:mm";
	public static final String DATETIME_FORMAT_SECONDS  = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Both defaults hold the same value in the DATE_FORMAT shape, so parsing either with
	 * DATE_FORMAT succeeds.
	 */
	public static final String DEFAULT_DATE             = "2001-01-01";
	public static final String DEFAULT_DATE_FALLBACK    = "2001-01-01";
	/**
	 * Gives 15 characters: 8 date digits, an underscore, then 6 time digits, with no characters
	 * that file systems reject. The millisecond form below adds a dot and 3 digits for 19
	 * characters, which keeps names made within the same second apart.
	 */
	public static final String FILE_TIMESTAMP_FORMAT    = "yyyyMMdd_HHmmss"; // file timestamp format
	public static final String FILE_TIMESTAMP_MILLIS_FORMAT = "yyyyMMdd.HHmmss.SSS"; // millisecond precision timestamp
	/**
	 * The quoted T is a literal letter. XXX prints the offset with a colon, or a single Z for a
	 * zero offset. The millisecond form below has no offset at all, so its text is read in
	 * whatever zone the parsing formatter is set to.
	 */
	public static final String XML_DATETIME_FORMAT      = "yyyy-MM-dd'T'HH:mm:ssXXX"; // ISO 8601 date-time with timezone offset
	public static final String XML_DATETIME_MILLIS_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS"; // ISO 8601 date-time with milliseconds
	/**
	 * HH is the 0 to 23 hour, so afternoon times print without any AM/PM marker.
	 */
	public static final String TIME_FORMAT              = "HH:mm";           // hours:minutes
	/**
	 * These titles are fixed English text and do not go through Translator like the labels further
	 * down.
	 */
	public static final String TITLE_CLUB_ENTRIES_STATUS = "Clubs Entries status";
	public static final String TITLE_WINTYPE_STATISTIC  = "Wintype statistic";
	public static final String TITLE_CLUB_DRAW_RECORDS  = "Draw records for clubs as PDF";
	
	// SPORT GROUPS (sport ids separated by ';')
	public static final String SPORT_GROUP_IDS_A        = "0;1;2;5;6;9;10;11;12;14;16;19;22;27;28;32";
	/**
	 * Groups A, B and C are lists of sport ids joined by ';' with no trailing separator. Splitting
	 * on ';' and parsing each piece gives ints that match the SPORT_ID_ constants; for example,
	 * the fourth piece of group C is 5, SPORT_ID_KENDO. A plain contains("1") on the raw text
	 * would also match 10, 11 and 14, so test the split pieces instead.
	 */
	public static final String SPORT_GROUP_IDS_B        = "0;1;2;5;6;7;9;10;11;14;17;20;22;23;26";
	public static final String SPORT_GROUP_IDS_C        = "0;2;4;5;6;7;8;9;10;11;12;13;14;15";

	// Option Constants
	public static final int OPTION_OFF                  = 0;
	/**
	 * Together these form an on/off flag stored as an int. Any value other than 0 or 1 equals
	 * neither constant.
	 */
	public static final int OPTION_ON                   = 1;
	
	// LANGUAGE Constants
	public static final String[] LANGUAGE_NAMES = {
		"czech",
		"dansk",
		"deutsch",
		"english",
		"espanol",
		"francais",
		"italiano",
		"magyar",
		"nederlandse",
		"russian",
		"turkce",
		"\u4e2d\u6587",
		"\u03b5\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac",
		"portugu\u00eas",
		"c\u0440\u043f\u0441\u043a\u0438",
		"\u0641\u0627\u0631\u0633\u06cc",
		"\u0639\u0631\u0628\u0649",
		"rom\u00e2n\u0103"
	};
	
	// Language Flag Paths
	public static final String[] LANGUAGE_FLAG_PATHS = {
		"images/cz.gif",                    // Czech
		"images/flags_small/den.png",       // Denmark
		"images/de.gif",                    // Germany
		"images/en.gif",                    // English
		"images/flags_small/esp.png",       // Spain
		"images/fr.gif",                    // France
		"images/flags_small/ita.png",       // Italy
		"images/flags_small/hun.png",       // Hungary
		"images/flags_small/ned.png",       // Netherlands
		"images/flags_small/rus.png",       // Russia
		"images/tr.gif",                    // Turkey
		"images/flags_small/chn.png",       // China
		"images/flags_small/gre.png",       // Greece
		"images/flags_small/por.png",       // Portugal
		"images/flags_small/srb.png",       // Serbia
		"images/flags_small/iri.png",       // Iran
		"images/flags_small/ksa.png",       // Saudi Arabia
		"images/flags_small/rou.png"        // Romania
	};
	
	// SPORT Constants
	public static final String[] SPORT_NAMES = {
		"Aikido",           // 0
		"Boxing",           // 1
		"Judo",             // 2
		"Ju-Jitsu",         // 3
		"Karate",           // 4
		"Kendo",            // 5
		"Kickboxing",       // 6
		"Kyokushinkai",     // 7
		"MMA",              // 8
		"Muaythai",         // 9
		"MultiCombat",      // 10
		"Rugby",            // 11
		"Sambo",            // 12
		"Sumo",             // 13
		"Taekwondo WT",     // 14
		"Taekwon-do ITF",   // 15
		"Wrestling",        // 16
		"IBWA",             // 17
		"Wushu",            // 18
		"Norges Kampsport", // 19
		"Fijlkam Karate",   // 20
		"Fijlkam Judo",     // 21
		"Fijlkam Lotta",    // 22
		"Test",             // 23
		"WKF",              // 24
		"CMAS",             // 25
		"Shoot Boxe",       // 26
		"Fijlkam JJ",       // 27
		"CSEN",             // 28
		"DanceSport",       // 29
		"DBS",              // 30
		"Calisthencis",     // 31
		"UTS",              // 32
		"Gymnastics",       // 33
		"ACSG",             // 34
		"Mediacontest",     // 35
		"Csencinofilia",    // 36
		"Kudo",             // 37
		"Pangration",       // 38
		"MAGames",          // 39
		"IYSF",             // 40
		"HKF",              // 41
		"EFEOZZ",           // 42
		"Kempo",            // 43
		"FIDASC",           // 44
		"OEPS",             // 45
		"ALGSPORTS",        // 46
		"Hapkido",          // 47
		"Fijlkam Karate API ", // 48
		"Air Sports",       // 49
		"Weightlifting",    // 50
		"WSF",              // 51
		"ICTF",             // 52
		"Azerbaijan",       // 53
		"SKF",              // 54
		"PORTKD",           // 55
		"Sports",           // 56
		"Kurash",           // 57
		"SABF",             // 58
		"ISF",              // 59
		"Accreditation",    // 60
		"Bundesliga",       // 61
		"OEFB",             // 62
		"OpenEntry",        // 63
		"COMBAT",           // 64
		"ITKF",             // 65
		"Corporate",        // 66
		"WAKO Deutschland", // 67
		"WAKO Switzerland", // 68
		"WTKU"              // 69
	};
	
	// Sport Codes
	public static final String[] SPORT_CODES = {
		"aikido",           // 0
		"boxing",           // 1
		"judo",             // 2
		"ju-jitsu",         // 3
		"karate",           // 4
		"kendo",            // 5
		"kickboxing",       // 6
		"kyokushinkai",     // 7
		"mma",              // 8
		"muaythai",         // 9
		"multicombat",      // 10
		"rugby",            // 11
		"sambo",            // 12
		"sumo",             // 13
		"taekwondo",        // 14
		"taekwondo_itf",    // 15
		"wrestling",        // 16
		"ibwa",             // 17
		"wushu",            // 18
		"kampsport",        // 19
		"fijlkam",          // 20
		"fijlkamjudo",      // 21
		"fijlkamlotta",     // 22
		"test",             // 23
		"wkf",              // 24
		"cmas",             // 25
		"shootboxe",        // 26
		"fijlkamjj",        // 27
		"csen",             // 28
		"dancesport",       // 29
		"dbs",              // 30
		"calisthenics",     // 31
		"uts",              // 32
		"gymnastics",       // 33
		"acsg",             // 34
		"mediacontest",     // 35
		"csencinofilia",    // 36
		"kudo",             // 37
		"pangration",       // 38
		"magames",          // 39
		"iysf",             // 40
		"hkf",              // 41
		"efeozz",           // 42
		"kempo",            // 43
		"fidasc",           // 44
		"oeps",             // 45
		"algsports",        // 46
		"hapkido",          // 47
		"fijlkam",          // 48 (same as 20)
		"airsports",        // 49
		"weightlifting",    // 50
		"wsf",              // 51
		"ictf",             // 52
		"azerbaijan",       // 53
		"skf",              // 54
		"portkd",           // 55
		"sports",           // 56
		"multicombat",      // 57 (same as 10)
		"sabf",             // 58
		"isf",              // 59
		"acred",            // 60
		"bundesliga",       // 61
		"oefb",             // 62
		"openreg",          // 63
		"combat",           // 64
		"itkf",             // 65
		"corporate",        // 66
		"wakodeutschland",  // 67
		"wakoswitzerland",   // 68
		"wtku"              // 69
	};

	// Site Path Segments - URL path segments for different sports
	public static final String[] SITE_PATH_SEGMENTS = {
		"set-online",       // 0: aikido
		"set-online",       // 1: boxing
		"set-online",       // 2: judo
		"set-online",       // 3: ju-jitsu
		"set-online",       // 4: karate
		"set-online",       // 5: kendo
		"set-online",       // 6: kickboxing
		"set-online",       // 7: kyokushinkai
		"set-online",       // 8: mma
		"set-online",       // 9: muaythai
		"set-online",       // 10: multicombat
		"set-online",       // 11: rugby
		"set-online",       // 12: sambo
		"set-online",       // 13: sumo
		"set-online",       // 14: taekwondo
		"set-online",       // 15: taekwondo_itf
		"set-online",       // 16: wrestling
		"set-online",       // 17: ibwa
		"set-online",       // 18: wushu
		"set-online",       // 19: kampsport
		"set-online",       // 20: fijlkam
		"set-online",       // 21: fijlkamjudo
		"set-online",       // 22: fijlkamlotta
		"set-online",       // 23: test
		"set-online",       // 24: wkf
		"set-online",       // 25: cmas
		"set-online",       // 26: shootboxe
		"set-online",       // 27: fijlkamjj
		"set-online",       // 28: csen
		"set-online",       // 29: dancesport
		"set-online",       // 30: dbs
		"set-online",       // 31: calisthenics
		"set-online",       // 32: uts
		"set-online",       // 33: gymnastics
		"set-online",       // 34: acsg
		"set-online",       // 35: mediacontest
		"set-online",       // 36: csencinofilia
		"set-online",       // 37: kudo
		"set-online",       // 38: pangration
		"set-online",       // 39: magames
		"set-online",       // 40: iysf
		"set-online",       // 41: hkf
		"set-online",       // 42: efeozz
		"set-online",       // 43: kempo
		"set-online",       // 44: fidasc
		"set-online",       // 45: oeps
		"set-online",       // 46: algsports
		"set-online",       // 47: hapkido
		"set-online",       // 48: fijlkam
		"set-online",       // 49: airsports
		"set-online",       // 50: weightlifting
		"set-online",       // 51: wsf
		"set-online",       // 52: ictf
		"set-online",       // 53: azerbaijan
		"set-online",       // 54: skf
		"set-online",       // 55: portkd
		"set-online",       // 56: sports
		"set-online",       // 57: multicombat
		"set-online",       // 58: sabf
		"set-online",       // 59: isf
		"set-online",       // 60: acred
		"set-online",       // 61: bundesliga
		"set-online",       // 62: oefb
		"set-online",       // 63: openreg
		"set-online",       // 64: combat
		"set-online",       // 65: itkf
		"set-online",       // 66: corporate
		"set-online",       // 67: wakodeutschland
		"set-online",       // 68: wakoswitzerland
		"set-online"        // 69: wtku
	};

	// Sport Image Paths
	public static final String[] SPORT_IMAGE_PATHS = {
		"images/ma-img/Aikido.png",               // 0: Aikido
		"images/ma-img/Boxing.png",               // 1: Boxing
		"images/ma-img/Judo.png",                 // 2: Judo
		"images/ma-img/Ju-Jitsu.png",             // 3: Ju-Jitsu
		"images/ma-img/Karate.png",               // 4: Karate
		"images/ma-img/Kendo.png",                // 5: Kendo
		"images/ma-img/Kickboxing.png",           // 6: Kickboxing
		"images/ma-img/Kyokushinkai.png",         // 7: Kyokushinkai
		"images/ma-img/Mma.png",                  // 8: MMA
		"images/ma-img/Muaythai.png",             // 9: Muaythai
		"images/ma-img/Multicombat.png",          // 10: MultiCombat
		"images/ma-img/Rugby.png",                // 11: Rugby
		"images/ma-img/Sambo.png",                // 12: Sambo
		"images/ma-img/Sumo.png",                 // 13: Sumo
		"images/ma-img/TaekwondoWT.png",          // 14: Taekwondo WT
		"images/ma-img/Taekwondo.png",            // 15: Taekwon-do ITF
		"images/ma-img/Wrestling.png",            // 16: Wrestling
		"images/ma-img/Ibwa.png",                 // 17: IBWA
		"images/ma-img/Wushu.png",                // 18: Wushu
		"images/kampsport16.png",                 // 19: Norges KampSport
		"images/filjkamx16.png",                  // 20: Fijlkam Karate
		"images/filjkamx16.png",                  // 21: Fijlkam Judo
		"images/filjkamx16.png",                  // 22: Fijlkam Lotta
		"images/Pcomm1b.gif",                     // 23: Test
		"images/ma-img/WKF.png",                  // 24: WKF
		"",                                       // 25: CMAS
		"",                                       // 26: Shoot Boxe
		"images/filjkamx16.png",                  // 27: Fijlkam JJ
		"images/csen16.png",                      // 28: CSEN
		"",                                       // 29: DanceSport
		"",                                       // 30: DBS
		"",                                       // 31: Calisthenics
		"",                                       // 32: UTS
		"",                                       // 33: Gymnastics
		"",                                       // 34: ACSG
		"",                                       // 35: Mediacontest
		"",                                       // 36: CSENcinofilia
		"",                                       // 37: Kudo
		"",                                       // 38: Pangration
		"",                                       // 39: MAGames
		"",                                       // 40: IYSF
		"",                                       // 41: HKF
		"",                                       // 42: EFEOZZ
		"",                                       // 43: Kempo
		"",                                       // 44: FIDASC
		"",                                       // 45: OEPS
		"",                                       // 46: ALGSPORTS
		"",                                       // 47: Hapkido
		"",                                       // 48: FIJLKAM KARATE API
		"",                                       // 49: Air Sports
		"",                                       // 50: Weightlifting
		"",                                       // 51: WSF
		"",                                       // 52: ICTF
		"",                                       // 53: Azerbaijan
		"",                                       // 54: SKF
		"",                                       // 55: PORTKD
		"",                                       // 56: Sports
		"",                                       // 57: Kurash
		"",                                       // 58: SABF
		"",                                       // 59: ISF
		"",                                       // 60: Accreditation
		"images/ma-img/bundesliga.png",           // 61: Bundesliga
		"images/ma-img/oefb.png",                 // 62: OEFB
		"images/openentry.png",                   // 63: OpenEntry
		"",                                       // 64: Combat
		"",                                       // 65: ITKF
		"",                                       // 66: Corporate
		"",                                       // 67: WAKO Deutschland
		"",                                       // 68: WAKO Switzerland
		""                                        // 69: WTKU
	};

	// Site Hosts - domains for different sports
	public static final String[] SITE_HOSTS = {
		"main.vendor.example",         // 0: aikido
		"main.vendor.example",         // 1: boxing
		"main.vendor.example",         // 2: judo
		"main.vendor.example",         // 3: ju-jitsu
		"main.vendor.example",         // 4: karate
		"main.vendor.example",         // 5: kendo
		"main.vendor.example",         // 6: kickboxing
		"main.vendor.example",         // 7: kyokushinkai
		"main.vendor.example",         // 8: mma
		"main.vendor.example",         // 9: muaythai
		"main.vendor.example",         // 10: multicombat
		"main.vendor.example",         // 11: rugby
		"main.vendor.example",         // 12: sambo
		"main.vendor.example",         // 13: sumo
		"main.vendor.example",         // 14: taekwondo
		"main.vendor.example",         // 15: taekwondo_itf
		"main.vendor.example",         // 16: wrestling
		"main.vendor.example",         // 17: ibwa
		"main.vendor.example",         // 18: wushu
		"main.vendor.example",         // 19: kampsport
		"main.vendor.example",         // 20: fijlkam
		"main.vendor.example",         // 21: fijlkamjudo
		"main.vendor.example",         // 22: fijlkamlotta
		"main.vendor.example",         // 23: test
		"main.vendor.example",         // 24: wkf
		"main.vendor.example",         // 25: cmas
		"main.vendor.example",         // 26: shootboxe
		"main.vendor.example",         // 27: fijlkamjj
		"main.vendor.example",         // 28: csen
		"main.vendor.example",         // 29: dancesport
		"main.vendor.example",         // 30: dbs
		"main.vendor.example",         // 31: calisthenics
		"main.vendor.example",         // 32: uts
		"main.vendor.example",         // 33: gymnastics
		"main.vendor.example",         // 34: acsg
		"main.vendor.example",         // 35: mediacontest
		"site-a.vendor.example",       // 36: csencinofilia
		"main.vendor.example",         // 37: kudo
		"main.vendor.example",         // 38: pangration
		"main.vendor.example",         // 39: magames
		"main.vendor.example",         // 40: iysf
		"main.vendor.example",         // 41: hkf
		"main.vendor.example",         // 42: efeozz
		"main.vendor.example",         // 43: kempo
		"site-b.vendor.example",       // 44: fidasc
		"members.federation.example",  // 45: oeps
		"main.vendor.example",         // 46: algsports
		"main.vendor.example",         // 47: hapkido
		"site-c.vendor.example",       // 48: fijlkam
		"main.vendor.example",         // 49: airsports
		"main.vendor.example",         // 50: weightlifting
		"main.vendor.example",         // 51: wsf
		"main.vendor.example",         // 52: ictf
		"main.vendor.example",         // 53: azerbaijan
		"site-d.vendor.example",       // 54: skf
		"site-e.vendor.example",       // 55: portkd
		"main.vendor.example",         // 56: sports
		"main.vendor.example",         // 57: multicombat
		"site-f.vendor.example",       // 58: sabf
		"site-g.vendor.example",       // 59: isf
		"site-h.vendor.example",       // 60: acred
		"site-i.vendor.example",       // 61: bundesliga
		"site-j.vendor.example",       // 62: oefb
		"signup.registry.example",     // 63: openreg
		"signup.registry.example",     // 64: combat
		"signup.registry.example",     // 65: itkf
		"signup.registry.example",     // 66: corporate
		"signup.registry.example",     // 67: wakodeutschland
		"signup.registry.example",     // 68: wakoswitzerland
		"signup.registry.example"      // 69: wtku
	};

	// SPORT Constants
	public static final int SPORT_ID_AIKIDO             = 0;
	/**
	 * The SPORT_ID_ values run from 0 to 69 without gaps. They are the indexes into SPORT_NAMES,
	 * SPORT_CODES, SPORT_IMAGE_PATHS, SITE_HOSTS and SITE_PATH_SEGMENTS, and entries are matched
	 * by position only; for example, id 2 reads "Judo" and "judo". Adding a sport needs one new
	 * entry at the same position in every array. If any array is left one short, the URL builders
	 * throw ArrayIndexOutOfBoundsException for the new id.
	 */
	public static final int SPORT_ID_BOXING             = 1;
	/**
	 * The corner methods below test SPORT_ID_JUDO and SPORT_ID_FIJLKAM_JUDO together, so both ids
	 * always get the same corner names, colors and flags.
	 */
	public static final int SPORT_ID_JUDO               = 2;
	public static final int SPORT_ID_JU_JITSU           = 3;
	public static final int SPORT_ID_KARATE             = 4;
	public static final int SPORT_ID_KENDO              = 5;
	/**
	 * getRankingUrl swaps its ranking path segment for this id and for SPORT_ID_MMA.
	 */
	public static final int SPORT_ID_KICKBOXING         = 6;
	public static final int SPORT_ID_KYOKUSHINKAI       = 7;
	public static final int SPORT_ID_MMA                = 8;
	public static final int SPORT_ID_MUAYTHAI           = 9;
	/**
	 * SPORT_CODES holds "multicombat" at both 10 and 57, so a first-match search from a code back
	 * to an id returns 10 and never 57.
	 */
	public static final int SPORT_ID_MULTICOMBAT        = 10;
	public static final int SPORT_ID_RUGBY              = 11;
	public static final int SPORT_ID_SAMBO              = 12;
	public static final int SPORT_ID_SUMO               = 13;
	public static final int SPORT_ID_TAEKWONDO_WT       = 14;
	public static final int SPORT_ID_TAEKWONDO_ITF      = 15;
	public static final int SPORT_ID_WRESTLING          = 16;
	public static final int SPORT_ID_IBWA               = 17;
	public static final int SPORT_ID_WUSHU              = 18;
	public static final int SPORT_ID_NORGES_KAMPSPORT   = 19;
	/**
	 * SPORT_CODES repeats "fijlkam" at 48, so ids 20 and 48 build the same path. Their service
	 * URLs differ only because SITE_HOSTS gives them different hosts.
	 */
	public static final int SPORT_ID_FIJLKAM_KARATE     = 20;
	public static final int SPORT_ID_FIJLKAM_JUDO       = 21;
	public static final int SPORT_ID_FIJLKAM_LOTTA      = 22;
	public static final int SPORT_ID_TEST               = 23;
	public static final int SPORT_ID_WKF                = 24;
	public static final int SPORT_ID_CMAS               = 25;
	public static final int SPORT_ID_SHOOT_BOXE         = 26;
	public static final int SPORT_ID_FIJLKAM_JJ         = 27;
	public static final int SPORT_ID_CSEN               = 28;
	public static final int SPORT_ID_DANCESPORT         = 29;
	public static final int SPORT_ID_DBS                = 30;
	public static final int SPORT_ID_CALISTHENICS       = 31;
	public static final int SPORT_ID_UTS                = 32;
	public static final int SPORT_ID_GYMNASTICS         = 33;
	public static final int SPORT_ID_ACSG               = 34;
	public static final int SPORT_ID_MEDIACONTEST       = 35;
	/**
	 * SITE_HOSTS gives this id a host of its own, so its service URLs leave the main host even
	 * though its path segment is the shared one.
	 */
	public static final int SPORT_ID_CSENCINOFILIA      = 36;
	public static final int SPORT_ID_KUDO               = 37;
	public static final int SPORT_ID_PANGRATION         = 38;
	public static final int SPORT_ID_MAGAMES            = 39;
	public static final int SPORT_ID_IYSF               = 40;
	public static final int SPORT_ID_HKF                = 41;
	public static final int SPORT_ID_EFEOZZ             = 42;
	public static final int SPORT_ID_KEMPO              = 43;
	public static final int SPORT_ID_FIDASC             = 44;
	public static final int SPORT_ID_OEPS               = 45;
	public static final int SPORT_ID_ALGSPORTS          = 46;
	public static final int SPORT_ID_HAPKIDO            = 47;
	public static final int SPORT_ID_FIJLKAM_KARATE_API = 48;
	public static final int SPORT_ID_AIR_SPORTS         = 49;
	public static final int SPORT_ID_WEIGHTLIFTING      = 50;
	public static final int SPORT_ID_WSF               = 51;
	public static final int SPORT_ID_ICTF              = 52;
	public static final int SPORT_ID_AZERBAIJAN        = 53;
	public static final int SPORT_ID_SKF               = 54;
	public static final int SPORT_ID_PORTKD            = 55;
	public static final int SPORT_ID_SPORTS            = 56;
	/**
	 * This is the only sport the corner methods give green shades. Its SPORT_CODES entry is
	 * "multicombat", so its web service paths use that code.
	 */
	public static final int SPORT_ID_KURASH            = 57;
	public static final int SPORT_ID_SABF              = 58;
	public static final int SPORT_ID_ISF               = 59;
	public static final int SPORT_ID_ACCREDITATION     = 60;
	public static final int SPORT_ID_BUNDESLIGA        = 61;
	public static final int SPORT_ID_OEFB              = 62;
	/**
	 * From this id through SPORT_ID_WTKU, SITE_HOSTS gives one shared host that differs from the
	 * main one, so every service URL for ids 63 to 69 points there.
	 */
	public static final int SPORT_ID_OPENENTRY         = 63;
	public static final int SPORT_ID_COMBAT            = 64;
	public static final int SPORT_ID_ITKF              = 65;
	public static final int SPORT_ID_CORPORATE         = 66;
	public static final int SPORT_ID_WAKO_DEUTSCHLAND  = 67;
	public static final int SPORT_ID_WAKO_SWITZERLAND  = 68;
	public static final int SPORT_ID_WTKU              = 69;

	/**
	 * Java ignores the underscores in the literal, so the value is 10,000,000, well inside the int
	 * range of 2,147,483,647. LIMIT_TEN_MILLION_ALT further down holds the same number.
	 */
	public static final int LIMIT_TEN_MILLION           = 10_000_000;

    /**
     * Three encoding names by index: 0 is utf8, 1 is latin1, 2 is latin2. A stored index outside 0
     * to 2 has no entry.
     */
    public static final String[] ENCODINGS = {"utf8", "latin1", "latin2"};
	
	public static final String LANG_DEUTSCH= "deutsch";
	public static final String LANG_ENGLISH= "english";
	public static final String LANG_CZECH= "czech";
	public static final String LANG_FRANCAIS= "francais";
	public static final String LANG_TURKCE= "turkce";
	public static final String LANG_MAGYAR= "magyar";
	public static final String LANG_ITALIANO= "italiano";
	public static final String LANG_RUSSIAN= "russian";
	public static final String LANG_NEDERLANDSE= "nederlandse";
	public static final String LANG_CHINESE = "\u4e2d\u6587";
	public static final String LANG_GREEK = "\u03b5\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac";
	public static final String LANG_ESPANOL= "espanol";
	public static final String LANG_DANSK= "dansk";
	public static final String LANG_PORTUGUES= "portugu\u00eas";
	public static final String LANG_SERBIAN= "c\u0440\u043f\u0441\u043a\u0438";
	public static final String LANG_PERSIAN= "\u0641\u0627\u0631\u0633\u06cc";
	public static final String LANG_ARABIC= "\u0639\u0631\u0628\u0649";
	public static final String LANG_ROMANA= "rom\u00e2n\u0103";

    // Language Key Constants
    public static final String LANGUAGE_KEY_DEUTSCH = "languages.deutsch";
    /**
     * The keys do not always repeat the LANG_ text; for example, LANG_DANSK is "dansk" but its key
     * ends in "danish". So a key cannot be built by putting "languages." in front of a LANG_
     * value. The deutsch_bl key at the end has no matching LANG_ or LANGUAGE_NAMES entry.
     */
    public static final String LANGUAGE_KEY_ENGLISH = "languages.english";
    public static final String LANGUAGE_KEY_CZECH = "languages.czech";
    public static final String LANGUAGE_KEY_FRANCAIS = "languages.francais";
    public static final String LANGUAGE_KEY_TURKCE = "languages.turkce";
    public static final String LANGUAGE_KEY_MAGYAR = "languages.magyar";
    public static final String LANGUAGE_KEY_ITALIANO = "languages.italiano";
    public static final String LANGUAGE_KEY_RUSSIAN = "languages.russian";
    public static final String LANGUAGE_KEY_NEDERLANDSE = "languages.nederlandse";
    public static final String LANGUAGE_KEY_CHINESE = "languages.chinese";
    public static final String LANGUAGE_KEY_GREEK = "languages.greek";
    public static final String LANGUAGE_KEY_ESPANOL = "languages.espanol";
    public static final String LANGUAGE_KEY_DANISH = "languages.danish";
    public static final String LANGUAGE_KEY_PORTUGUESE = "languages.portuguese";
    public static final String LANGUAGE_KEY_SERBIAN = "languages.serbian";
    public static final String LANGUAGE_KEY_PERSIAN = "languages.persian";
    public static final String LANGUAGE_KEY_ARABIC = "languages.arabic";
    public static final String LANGUAGE_KEY_ROMANA = "languages.romana";
    public static final String LANGUAGE_KEY_DEUTSCH_BL = "languages.deutsch_bl";

    // Registration Mode Keys
    public static final String REGMODE_EXACT_DAY = "regmode.exactday";
    /**
     * Both registration mode keys start with "regmode.", which separates them from the
     * "languages." keys by prefix.
     */
    public static final String REGMODE_YEAR = "regmode.year";

    // action codes    ----    all distinct
    public static final int ACTION_CODE_0 = 0;
    /**
     * Each action code's value equals the number in its name, and the header comment promises they
     * stay distinct. Keep that when adding one, or two actions will be handled as the same case.
     */
    public static final int ACTION_CODE_1 = 1;
    public static final int ACTION_CODE_2 = 2;
    public static final int ACTION_CODE_3 = 3;
    public static final int ACTION_CODE_4 = 4;
    public static final int ACTION_CODE_5 = 5;
    public static final int ACTION_CODE_6 = 6;
    public static final int ACTION_CODE_7 = 7;
    public static final int ACTION_CODE_8 = 8;
    public static final int ACTION_CODE_9 = 9;
    public static final int ACTION_CODE_10 = 10;
    public static final int ACTION_CODE_11 = 11;
    public static final int ACTION_CODE_12 = 12;
    public static final int ACTION_CODE_13 = 13;
    public static final int ACTION_CODE_14 = 14;
    public static final int ACTION_CODE_15 = 15;
    public static final int ACTION_CODE_16 = 16;
    public static final int ACTION_CODE_17 = 17;
    public static final int ACTION_CODE_18 = 18;
    public static final int ACTION_CODE_19 = 19;
    public static final int ACTION_CODE_20 = 20;
    public static final int ACTION_CODE_21 = 21;
    public static final int ACTION_CODE_22 = 22;
    public static final int ACTION_CODE_23 = 23;
    public static final int ACTION_CODE_24 = 24;
    public static final int ACTION_CODE_25 = 25;
    public static final int ACTION_CODE_26 = 26;
    public static final int ACTION_CODE_27 = 27;
    public static final int ACTION_CODE_28 = 28;
    public static final int ACTION_CODE_29 = 29;
    public static final int ACTION_CODE_30 = 30;
    public static final int ACTION_CODE_31 = 31;
    public static final int ACTION_CODE_32 = 32;
    public static final int ACTION_CODE_33 = 33;
    public static final int ACTION_CODE_34 = 34;
    public static final int ACTION_CODE_35 = 35;
    public static final int ACTION_CODE_37 = 37;
    public static final int ACTION_CODE_38 = 38;
    public static final int ACTION_CODE_39 = 39;
    public static final int ACTION_CODE_40 = 40;
    public static final int ACTION_CODE_41 = 41;
    public static final int ACTION_CODE_42 = 42;
    public static final int ACTION_CODE_43 = 43;
    public static final int ACTION_CODE_44 = 44;
    public static final int ACTION_CODE_45 = 45;
    public static final int ACTION_CODE_46 = 46;
    public static final int ACTION_CODE_47 = 47;
    public static final int ACTION_CODE_48 = 48;
    public static final int ACTION_CODE_49 = 49;
    public static final int ACTION_CODE_50 = 50;
    public static final int ACTION_CODE_51 = 51;
    public static final int ACTION_CODE_52 = 52;
    public static final int ACTION_CODE_53 = 53;
    public static final int ACTION_CODE_54 = 54;
    public static final int ACTION_CODE_55 = 55;
    public static final int ACTION_CODE_56 = 56;
    public static final int ACTION_CODE_57 = 57;
    public static final int ACTION_CODE_58 = 58;
    public static final int ACTION_CODE_59 = 59;
    public static final int ACTION_CODE_60 = 60;
    public static final int ACTION_CODE_61 = 61;
    public static final int ACTION_CODE_62 = 62;
    public static final int ACTION_CODE_63 = 63;
    public static final int ACTION_CODE_64 = 64;
    public static final int ACTION_CODE_65 = 65;
    public static final int ACTION_CODE_66 = 66;
    public static final int ACTION_CODE_67 = 67;
    public static final int ACTION_CODE_68 = 68;
    public static final int ACTION_CODE_69 = 69;
    public static final int ACTION_CODE_70 = 70;
    public static final int ACTION_CODE_71 = 71;
    public static final int ACTION_CODE_72 = 72;
    public static final int ACTION_CODE_73 = 73;
    public static final int ACTION_CODE_74 = 74;
    public static final int ACTION_CODE_75 = 75;
    public static final int ACTION_CODE_76 = 76;
    public static final int ACTION_CODE_77 = 77;
    public static final int ACTION_CODE_78 = 78;
    public static final int ACTION_CODE_79 = 79;
    public static final int ACTION_CODE_80 = 80;
    public static final int ACTION_CODE_81 = 81;
    public static final int ACTION_CODE_82 = 82;
    public static final int ACTION_CODE_83 = 83;
    public static final int ACTION_CODE_84 = 84;
    public static final int ACTION_CODE_85 = 85;
    public static final int ACTION_CODE_86 = 86;
    public static final int ACTION_CODE_87 = 87;
    public static final int ACTION_CODE_88 = 88;
    public static final int ACTION_CODE_89 = 89;
    public static final int ACTION_CODE_90 = 90;
    public static final int ACTION_CODE_91 = 91;
    public static final int ACTION_CODE_92 = 92;
    public static final int ACTION_CODE_93 = 93;
    public static final int ACTION_CODE_94 = 94;
    public static final int ACTION_CODE_95 = 95;
    public static final int ACTION_CODE_96 = 96;
    public static final int ACTION_CODE_97 = 97;
    public static final int ACTION_CODE_98 = 98;
    public static final int ACTION_CODE_99 = 99;
    public static final int ACTION_CODE_100 = 100;
    public static final int ACTION_CODE_101 = 101;
    public static final int ACTION_CODE_102 = 102;

    // state codes    ----    all distinct
	public static final int STATE_CODE_0 = 0;
	/**
	 * As with the action codes, each state code's value equals the number in its name.
	 */
	public static final int STATE_CODE_1 = 1;
	public static final int STATE_CODE_3 = 3;
	public static final int STATE_CODE_4 = 4;
    public static final int STATE_CODE_5 = 5;
    public static final int STATE_CODE_6 = 6;
    public static final int STATE_CODE_7 = 7;

    /**
     * Nine heights falling from 20 to 10 in ones, then by one more at the top. fontSizes near the
     * end of the class is this same array object, not a copy, so writing an element through either
     * name changes both.
     */
    public static final int[] ROW_HEIGHTS = {
        20,
        18,
        16,
        15,
        14,
        13,
        12,
        11,
        10
    };

    /**
     * 99999 is the largest five-digit number, so any count capped by it prints in at most five
     * digits.
     */
    public static final int MAX_RECORDS = 99999;
    public static final int DEFAULT_WIDTH_160 = 160;
    public static final int DEFAULT_WIDTH_140 = 140;
    public static final int DEFAULT_WIDTH_110 = 110;
    public static final int PAGE_SIZE_1 = 1;
    public static final int PAGE_SIZE_3 = 3;
    public static final int PAGE_SIZE_5 = 5;
    public static final int PAGE_SIZE_7 = 7;
    /**
     * 1,000,000,000 fits in an int, whose maximum is 2,147,483,647. Adding up to 1,147,483,647
     * stays in range, but doubling this value overflows to a negative number.
     */
    public static final int MAX_ID = 1000000000;
    public static final int PERCENT_MAX = 100;
    /**
     * Role codes 0 to 2 start at zero, while the ITEM_CODE values below start at 1 and need minus
     * one before use as an array index.
     */
    public static final int ROLE_CODE_0 = 0;
    public static final int ROLE_CODE_1 = 1;
    public static final int ROLE_CODE_2 = 2;
    public static final int VIEW_CODE_1 = 1;
    public static final int VIEW_CODE_2 = 2;

    // TAB CODES
    public static final int TAB_CODE_0 = 0;
    public static final int TAB_CODE_1 = 1;
    public static final int TAB_CODE_2 = 2;
    public static final int TAB_CODE_3 = 3;

    // ITEM CODES
    public static final int ITEM_CODE_1 = 1;
    /**
     * Item codes run from 1 to 23, so code n sits at array index n - 1. For example, ITEM_CODE_23
     * maps to index 22.
     */
    public static final int ITEM_CODE_2 = 2;
    public static final int ITEM_CODE_3 = 3;
    public static final int ITEM_CODE_4 = 4;
    public static final int ITEM_CODE_5 = 5;
    public static final int ITEM_CODE_6 = 6;
    public static final int ITEM_CODE_7 = 7;
    public static final int ITEM_CODE_8 = 8;
    public static final int ITEM_CODE_9 = 9;
    public static final int ITEM_CODE_10 = 10;
    public static final int ITEM_CODE_11 = 11;
    public static final int ITEM_CODE_12 = 12;
    public static final int ITEM_CODE_13 = 13;
    public static final int ITEM_CODE_14 = 14;
    public static final int ITEM_CODE_15 = 15;
    public static final int ITEM_CODE_16 = 16;
    public static final int ITEM_CODE_17 = 17;
    public static final int ITEM_CODE_18 = 18;
    public static final int ITEM_CODE_19 = 19;
    public static final int ITEM_CODE_20 = 20;
    public static final int ITEM_CODE_21 = 21;
    public static final int ITEM_CODE_22 = 22;
    public static final int ITEM_CODE_23 = 23;

    /**
     * java.awt.Color cannot be changed after construction, so this one shared instance can be
     * handed to any number of components.
     */
    public static final Color COLOR_LIGHT_BLUE = new Color(160, 160, 255);
    /**
     * Dialog is one of the logical font names that every Java runtime maps to some installed font,
     * so it resolves on any platform. Both constants hold the same name.
     */
    public static final String FONT_NAME_DIALOG = "Dialog";
    public static final String FONT_NAME_DIALOG_ALT = "Dialog";
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
	public static final int LEVEL_4 = 4;
    public static final String KEY_PID = "PID";
    public static final String KEY_CID = "CID";
    public static final String KEY_RID = "RID";
    public static final String KEY_OID = "OID";
    /**
     * The leading and trailing spaces are part of both values, so trimming a text before comparing
     * it with these constants breaks equality.
     */
    public static final String MSG_SOFTWARE_LOCAL = " SET SOFTWARE TYPE: LOCAL ";
    public static final String MSG_SOFTWARE_NETWORK = " SET SOFTWARE TYPE: NETWORK ";

    /**
     * Both banner parts are seven characters long and mirror each other, so left + message + right
     * gives an evenly framed line.
     */
    public static final String BANNER_LEFT = "     ++";
    public static final String BANNER_RIGHT = "++     ";

    public static final String SECURITY_FRAMEWORK_NAME = "SHIRO";

    // Color Constants
    public static final String COLOR_WHITE_HEX = "#ffffff";        // White color in hex notation

    /**
     * Sixteen levels from 0 to 15, each equal to the number in its name.
     */
    public static final int PRIORITY_0 = 0;
    public static final int PRIORITY_1 = 1;
    public static final int PRIORITY_2 = 2;
    public static final int PRIORITY_3 = 3;
    public static final int PRIORITY_4 = 4;
    public static final int PRIORITY_5 = 5;
    public static final int PRIORITY_6 = 6;
    public static final int PRIORITY_7 = 7;
    public static final int PRIORITY_8 = 8;
    public static final int PRIORITY_9 = 9;
    public static final int PRIORITY_10 = 10;
    public static final int PRIORITY_11 = 11;
    public static final int PRIORITY_12 = 12;
    public static final int PRIORITY_13 = 13;
    public static final int PRIORITY_14 = 14;
    public static final int PRIORITY_15 = 15;

	/**
	 * Returns "AO" only when the swap setting is exactly the lowercase text "true"; "TRUE" or "
	 * true" keep the default "AKA". getSecondCorner tests the same condition with the results
	 * reversed, so the two methods never return the same name.
	 */
	public static String getFirstCorner(){
		if (AppSettings.getSetChangeAkaAoOnDraw().equals("true")){
			return "AO";
		}
		return "AKA";
	}

	public static String getSecondCorner(){
		if (AppSettings.getSetChangeAkaAoOnDraw().equals("true")){
			return "AKA";
		}
		return "AO";
	}

	/**
	 * With the swap on, Kurash gets GREEN and every other sport BLUE. With it off, the two judo
	 * ids get WHITE, Kurash BLUE and every other sport RED. The swap flag is tested first, so judo
	 * with the swap on gives BLUE, not WHITE.
	 */
	public static String getFirstCornerColorName(){
		if (AppSettings.getSetChangeAkaAoOnDraw().equals("true")){
			if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_KURASH){
				return "GREEN";
			}
			return "BLUE";
		}
		if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_JUDO || MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_FIJLKAM_JUDO){
			return "WHITE";
		}

		if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_KURASH){
			return "BLUE";
		}

		return "RED";
	}

	/**
	 * With the swap on, this mirrors the unswapped first corner: WHITE for the judo ids, BLUE for
	 * Kurash, RED otherwise. Eska mode is only checked when the swap is off, and it is tested
	 * before Kurash, so Kurash with eska mode on gives WHITE rather than GREEN. Both settings need
	 * the exact text "true".
	 */
	public static String getSecondCornerColorName(){
		if (AppSettings.getSetChangeAkaAoOnDraw().equals("true")){
			if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_JUDO || MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_FIJLKAM_JUDO){
				return "WHITE";
			}

			if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_KURASH){
				return "BLUE";
			}

			return "RED";
		}

		if	(AppSettings.getEskaMode().equals("true")){
			return "WHITE";
		}

		if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_KURASH){
			return "GREEN";
		}

		return "BLUE";
	}

	/**
	 * The swapped first corner returns what the unswapped second corner returns: 0x013301 for
	 * Kurash and 0x2947f9 for others. Unswapped, the judo ids get black, Kurash 0x2947f9, and
	 * everything else 0x9e0000. A new Color is built on almost every call, so compare results with
	 * equals, not ==.
	 */
	public static Color getFirstCornerColor(){
		if (AppSettings.getSetChangeAkaAoOnDraw().equals("true")){
			if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_KURASH){
				return new Color(0x01, 0x33, 0x01);
			}

			return new Color(0x29, 0x47, 0xf9);
		}

		if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_JUDO || MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_FIJLKAM_JUDO){
			return Color.black;
		}

		if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_KURASH){
			return new Color(0x29, 0x47, 0xf9);
		}

		return new Color(0x9e, 0x00, 0x00);
	}
	
	/**
	 * Exchanges the branches of getFirstCornerColor. For example, Kurash with the swap on returns
	 * 0x2947f9, the same value getFirstCornerColor gives Kurash with the swap off. Unswapped,
	 * Kurash gets 0x013301 and everything else 0x2947f9, including the judo ids.
	 */
	public static Color getSecondCornerColor(){
		if (AppSettings.getSetChangeAkaAoOnDraw().equals("true")){
			if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_JUDO || MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_FIJLKAM_JUDO){
				return Color.black;
			}

			if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_KURASH){
				return new Color(0x29, 0x47, 0xf9);
			}

			return new Color(0x9e, 0x00, 0x00);
		}

		if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_KURASH){
			return new Color(0x01, 0x33, 0x01);
		}

		return new Color(0x29, 0x47, 0xf9);
	}
	
	/**
	 * Uses the same order of tests as getFirstCornerColor but returns lighter fills. Unswapped,
	 * the judo ids get 0xe5e5e5, Kurash 0xc0c0ff and others 0xffc0c0. Swapped, Kurash gets
	 * 0x90ee90 and others 0xc0c0ff. getEvenRowGradient and its aliases wrap this value.
	 */
	public static Color getFirstCornerBackground(){
		if (AppSettings.getSetChangeAkaAoOnDraw().equals("true")){
			if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_KURASH){
				return new Color(0x90, 0xee, 0x90);
			}

			return new Color(0xc0, 0xc0, 0xff);
		}
		if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_JUDO || MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_FIJLKAM_JUDO){
			return new Color(0xe5, 0xe5, 0xe5);
		}

		if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_KURASH){
			return new Color(0xc0, 0xc0, 0xff);
		}

		return new Color(0xff, 0xc0, 0xc0);
	}
	
	/**
	 * Again the exact exchange of the first-corner branches. A sport other than judo or Kurash
	 * gets 0xc0c0ff unswapped and 0xffc0c0 swapped, the reverse of getFirstCornerBackground.
	 */
	public static Color getSecondCornerBackground(){
		if (AppSettings.getSetChangeAkaAoOnDraw().equals("true")){
			if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_JUDO || MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_FIJLKAM_JUDO){
				return new Color(0xe5, 0xe5, 0xe5);
			}

			if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_KURASH){
				return new Color(0xc0, 0xc0, 0xff);
			}

			return new Color(0xff, 0xc0, 0xc0);
		}
		if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_KURASH){
			return new Color(0x90, 0xee, 0x90);
		}

		return new Color(0xc0, 0xc0, 0xff);
	}
	
	/**
	 * Returns a relative image path under images/. Swapped, the first corner takes the flag the
	 * second corner shows unswapped; for example, Kurash gets flag_green when swapped and
	 * flag_blue when not. The grey flag appears only for the judo ids, on the unswapped first
	 * corner or the swapped second corner.
	 */
	public static String getFirstCornerFlagImage(){
		if (AppSettings.getSetChangeAkaAoOnDraw().equals("true")){
			if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_KURASH){
				return "images/flag_green.gif";
			}
			return "images/flag_blue.gif";
		}
		if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_JUDO || MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_FIJLKAM_JUDO){
			return "images/flag_grey.gif";
		}
		
		if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_KURASH){
			return "images/flag_blue.gif";
		}

		return "images/flag_red.gif";
	}
	
	public static String getSecondCornerFlagImage(){
		if (AppSettings.getSetChangeAkaAoOnDraw().equals("true")){
			if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_JUDO || MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_FIJLKAM_JUDO){
				return "images/flag_grey.gif";
			}
			
			if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_KURASH){
				return "images/flag_blue.gif";
			}

			return "images/flag_red.gif";
		}
		if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_KURASH){
			return "images/flag_green.gif";
		}

		return "images/flag_blue.gif";
	}

	/**
	 * Follows the same branches as getFirstCornerColor but returns text. "#2947f9" is the same RGB
	 * as Color(0x29, 0x47, 0xf9) and "#9e0000" the same as Color(0x9e, 0x00, 0x00). Kurash gets
	 * "#038305" when swapped, and the judo ids "#949494" when unswapped. Change the Color and hex
	 * methods together when adjusting a shade.
	 */
	public static String getFirstCornerHexColor(){
		if (AppSettings.getSetChangeAkaAoOnDraw().equals("true")){
			if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_KURASH){
				return "#038305";
			}
			return "#2947f9";
		}
		if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_JUDO || MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_FIJLKAM_JUDO){
			return "#949494";
		}
		
		if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_KURASH){
			return "#2947f9";
		}

		return "#9e0000";
	}

	/**
	 * Swapped, the judo ids get "#ffffff", Kurash "#2947f9" and others "#9e0000". Unswapped, only
	 * Kurash differs from the "#2947f9" default, with "#038305".
	 */
	public static String getSecondCornerHexColor(){
		if (AppSettings.getSetChangeAkaAoOnDraw().equals("true")){
			if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_JUDO || MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_FIJLKAM_JUDO){
				return "#ffffff";
			}
		
			if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_KURASH){
				return "#2947f9";
			}

			return "#9e0000";
		}
		if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_KURASH){
			return "#038305";
		}

		return "#2947f9";
	}

	/**
	 * The text colors depend only on the swap setting, never on the sport. Black and 0x9e0000
	 * trade places between the first and second corner when the setting is "true".
	 */
	public static Color getFirstTextColor(){
		if (AppSettings.getSetChangeAkaAoOnDraw().equals("true")){
			return Color.black;
		}
			
		return new Color(0x9e, 0x00, 0x00);
	}
	
	public static Color getSecondTextColor(){
		if (AppSettings.getSetChangeAkaAoOnDraw().equals("true")){
			return new Color(0x9e, 0x00, 0x00);
		}
			
		return Color.black;
	}
	
	/**
	 * The first panel is 0xe5e5e5 when swapped and 0xffc0c0 otherwise.
	 */
	public static Color getFirstPanelColor(){
		if (AppSettings.getSetChangeAkaAoOnDraw().equals("true")){
			return new Color(0xe5, 0xe5, 0xe5);
		}
			
		return new Color(0xff, 0xc0, 0xc0);
	}
	
	public static Color getSecondPanelColor(){
		if (AppSettings.getSetChangeAkaAoOnDraw().equals("true")){
			return new Color(0xe5, 0xe5, 0xe5);
		}
			
		return new Color(0xe5, 0xe5, 0xe5);
	}

	/**
	 * These are the string forms of getFirstTextColor and getSecondTextColor: "#9e0000" is the hex
	 * of Color(0x9e, 0x00, 0x00) and "#000000" is black. So the Color and hex pairs agree for both
	 * values of the setting.
	 */
	public static String getFirstHexTextColor(){
		if (AppSettings.getSetChangeAkaAoOnDraw().equals("true")){
			return "#000000";
		}
			
		return "#9e0000";
	}

	public static String getSecondHexTextColor(){
		if (AppSettings.getSetChangeAkaAoOnDraw().equals("true")){
			return "#9e0000";	
		}
		
		return "#000000";
	}

    /**
     * Nine sizes from 40 to 80 in steps of 5, so index i gives 40 + 5 * i; for example, index 4 is
     * 60. It has the same length as ROW_HEIGHTS, so one index can select from both arrays.
     */
    public static final int[] SCORE_FONT_SIZES = {
        40,
        45,
        50,
        55,
        60,
        65,
        70,
        75,
        80
    };

	public static final Color BACKGROUND_COLOR = new Color(0xF8, 0xF8, 0xF8);
	/**
	 * ACTION_WINNER is a prefix of ACTION_WINNER_AKA and ACTION_WINNER_AO, and ACTION_POINT_LIST
	 * is a prefix of ACTION_POINT_LIST_FINISH. A startsWith test on the shorter name also matches
	 * the longer ones, so use equals to tell them apart.
	 */
	public static final String ACTION_NEXT_FIGHT = "NextFight_Action";
	public static final String ACTION_POINT_PANEL = "PointPanel_Action";
	public static final String ACTION_DRAW_RECORD = "Draw_Record_Action";
	public static final String ACTION_POOL_WINNER = "Pool_Winner_Action";
	public static final String ACTION_REPECHAGE = "Repechage_Action";
	public static final String ACTION_WINNER = "Winner_Action";
	public static final String ACTION_WINNER_AKA = "Winner_Action_AKA";
	public static final String ACTION_WINNER_AO = "Winner_Action_AO";
	public static final String ACTION_POINT_LIST = "Point_List_Action";
	public static final String ACTION_POINT_LIST_FINISH = "Point_List_Action_Match_Finish";
	public static final String ACTION_DOUBLE_ELIMINATION = "DoubleElimination_Action";
	public static final String ACTION_RESULT = "Result_Action";
	/**
	 * Same text as the unswapped corner names, but these field names stay fixed when the swap
	 * setting flips the names that getFirstCorner and getSecondCorner return.
	 */
	public static final String FIELD_CORNER_AKA = "AKA";
	public static final String FIELD_CORNER_AO = "AO";
	public static final String FIELD_AKA_POINTS = "AKAPOINTS";
	public static final String FIELD_AO_POINTS = "AOPOINTS";
	public static final String FIELD_TIME = "TIME";
	public static final String FIELD_COMMENT = "COMMENT";
	public static final String FIELD_RW_AKA = "RWAKA";
	public static final String FIELD_RW_AO = "RWAO";
	public static final String FIELD_ROUND = "ROUND";
	/**
	 * SCREEN_CODE_10 and SCREEN_CODE_10_ALT are equal, so one switch cannot have a separate case
	 * label for each; Java rejects duplicate case labels.
	 */
	public static final int SCREEN_CODE_9 = 9;
	public static final int SCREEN_CODE_10 = 10;
	public static final int SCREEN_CODE_10_ALT = 10;
	/**
	 * Value in milliseconds: 300 ms is 0.3 seconds.
	 */
	public static final int TIMEOUT_MILLIS_300 = 300;
    public static final String ROLE_ADMINISTRATOR = "administrator";
    public static final String TYPE_RING = "ring";
    public static final int WINDOW_WIDTH_700 = 700;
    public static final int WINDOW_HEIGHT_60 = 60;
    public static final int WINDOW_HEIGHT_540 = 540;
    public static final int WINDOW_GAP_30 = 30;
    public static final int WINDOW_WIDTH_710 = 710;
    public static final int WINDOW_WIDTH_1010 = 1010;
    public static final int WINDOW_GAP_50 = 50;

	/**
	 * Bare relative folder names with no separator, so they resolve against the working directory
	 * unless a caller joins them to a base path.
	 */
	public static final String UPGRADE_PATH = "upgrade";
	public static final String UPGRADE_INDEX_PATH = "upgrade_index";
	public static final String UPGRADE_MYSQL_PATH = "upgrademysql";
	public static final String UPGRADE_H2_PATH = "upgradeh2";
	
	/**
	 * Starts from the default path segment and overwrites it for kickboxing (id 6) or MMA (id 8).
	 * Both tests cannot hold at once, so their order does not matter. For example, id 6 gives the
	 * wakoranking segment, and any id other than 6 or 8 keeps wkfranking. The host is fixed and
	 * the scheme is plain http, unlike the per-sport https builders below.
	 */
	public static String getRankingUrl() {
		String path = "wkfranking";
		if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_KICKBOXING) {
			path = "wakoranking";
		}
		if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_MMA) {
			path = "mmaranking";
		}
		return "http://updates.vendor.example/" + path + "/ranking_main_xml.php";
	}

	/**
	 * Tests the main frame's branding flags in a fixed order and returns on the first one that is
	 * true, so reordering the tests changes the result when several flags hold. The accreditation
	 * branch and the final fall-through return the same script.
	 */
	public static String getSetVersionUrl() {
		if (MainFrame.getInstance().isAccreditationLogo()) {
			return "http://updates.vendor.example/setversion/setversion.php";
		}
		if (MainFrame.getInstance().isBundesligaLogo()) {
			return "http://updates.vendor.example/setversion/blsetversion.php";
		}	
		if (MainFrame.getInstance().isJudgeRole()) {
			return "http://updates.vendor.example/setversion/oefbsetversion.php";
		}
		if (MainFrame.getInstance().isRiseLogo()) {
			return "http://updates.vendor.example/setversion/risesetversion.php";
		}
		if (MainFrame.getInstance().isBrandedNone()) {
			return "http://updates.vendor.example/setversion/qtixxsetversion.php";
		}
		if (MainFrame.getInstance().isCsEncinoLogo()) {
			return "http://updates.vendor.example/setversion/cinofiliasetversion.php";
		}
		return "http://updates.vendor.example/setversion/setversion.php";
	}

	/**
	 * Evaluated once while the class initializes, so it keeps the branding that held at that
	 * moment; call getSetVersionUrl to get the current branding. The initializer calls
	 * MainFrame.getInstance(). If anything in it throws, initialization of the whole class fails
	 * with ExceptionInInitializerError.
	 */
	public static final String URL_SET_VERSION = getSetVersionUrl();

	public static String getEventInfoUrl() {
		return "http://updates.vendor.example/setversion/seteventinfo.php";
	}

	/**
	 * Also fixed at initialization, but getEventInfoUrl takes no input, so this field and a fresh
	 * call always agree.
	 */
	public static final String URL_EVENT_INFO = getEventInfoUrl();

	public static String getDbBackupInfoUrl() {
		return "http://updates.vendor.example/setversion/setdbbackupinfo.php";
	}

	public static final String URL_DB_BACKUP_INFO = getDbBackupInfoUrl();

	/**
	 * Every https builder below follows this pattern. It reads the selected sport id, joins
	 * SITE_HOSTS[id], SPORT_CODES[id] and SITE_PATH_SEGMENTS[id] with slashes, then appends a /ws/
	 * script name. For id 2 the path is /judo/set-online/ws/dtm_upload.php on host SITE_HOSTS[2].
	 * The selection is read three times per call, and an id outside 0 to 69 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getDtmUploadUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/dtm_upload.php";
	}

	public static String getDtmHtmlUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/dtm_generateHtmlFromXml.php";
	}

	/**
	 * For id 45, this yields the path /oeps/set-online/ws/dtm_deleteXMLandHTML.php on
	 * SITE_HOSTS[45], a host different from the main one.
	 */
	public static String getDtmDeleteUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/dtm_deleteXMLandHTML.php";
	}

	/**
	 * The live variants use the same host and path as the plain dtm builders for the same sport;
	 * only the script name changes.
	 */
	public static String getDtmLiveUploadUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/dtmlive_upload.php";
	}

	public static String getDtmLiveHtmlUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/dtmlive_generateHtmlFromXml.php";
	}

	public static String getApaResultsUploadUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/apa_results_upload.php";
	}

	/**
	 * For id 44, the path becomes /fidasc/set-online/ws/isonlineEvent.php on that sport's own host
	 * from SITE_HOSTS[44].
	 */
	public static String getIsOnlineEventUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/isonlineEvent.php";
	}

	/**
	 * Fixed plain-http address that does not depend on the selected sport, unlike the https
	 * builders around it.
	 */
	public static String getDateTimeUtcUrl() {
		return "http://updates.vendor.example/setversion/getdatetimeutc.php";
	}

	public static String getWaitingListChangeUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/waitinglistChange.php";
	}

	public static String getCommentEmailUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/commentEmail.php";
	}

	public static String getDtmJsonUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/dtm_generateJsonFromXml.php";
	}

	public static String getJsonResultsUploadUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/json_results_upload.php";
	}

	public static String getResultJsonUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/result_generateJsonFromXml.php";
	}

	public static String getJsonDrawsUploadUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/json_draws_upload.php";
	}

	public static String getDrawJsonUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/draw_generateJsonFromXml.php";
	}

	public static String getJsonDrawRecordsUploadUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/json_drawrecords_upload.php";
	}

	public static String getDrawRecordJsonUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/drawrecord_generateJsonFromXml.php";
	}

	public static String getJsonCategoryUploadUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/json_category_upload.php";
	}

	public static String getCategoryJsonUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/category_generateJsonFromXml.php";
	}

	public static String getDtmLiveJsonUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/dtmlive_generateJsonFromXml.php";
	}

	public static String getMatchLiveJsonUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/matchlive_generateJson.php";
	}

	public static String getJsonClubEntriesUploadUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/json_clubentries_upload.php";
	}

	public static String getClubEntriesJsonUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/clubentries_generateJsonFromXml.php";
	}

	/**
	 * For id 63, the path becomes /openreg/set-online/ws/backup_event_sql_ws.php on the shared
	 * host that ids 63 to 69 use.
	 */
	public static String getBackupEventSqlUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/backup_event_sql_ws.php";
	}

	public static String getDrawsDeleteXmlUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/draws_deleteXML.php";
	}

	public static String getResultsDeleteXmlUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/results_deleteXML.php";
	}

	/**
	 * For id 60, SPORT_CODES gives "acred", so the path is
	 * /acred/set-online/ws/sendParkingCard.php; the code is not the display name "Accreditation".
	 */
	public static String getSendParkingCardUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/sendParkingCard.php";
	}

	public static String getSendAccreditationCardUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/sendAccreditationCard.php";
	}

	public static String getSendPkpassUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/sendPKPASS.php";
	}

	/**
	 * Unlike the /ws/ builders, this points to a page with a query parameter and a # fragment. A
	 * browser uses the fragment locally and never sends it to the server, so an HTTP client
	 * fetching this text gets the whole page.
	 */
	public static String getRegistrationUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/registrate_verwalter_main.php?active_menu=registration#a_emreg";
	}

	public static String getEtournamentResultsUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/getetournamentresults.php";
	}

	public static String getOnlineAccreditationUploadUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/onlineAccreditationUpload.php";
	}

	public static String getOnlineCertificateUploadUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/onlineCertificateUpload.php";
	}

	public static String getOnlineDownloadsUploadUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/onlineUploadToDownloads.php";
	}

	public static String getOnlineMatchCallerTatamiUploadUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/onlineUploadMatchCallerTatami.php";
	}

	public static String getOnlineMatchCallerUploadUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/onlineUploadMatchCaller.php";
	}

	public static String getOnlineActivityMonitorUploadUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/onlineUploadActivityMonitor.php";
	}

	public static String getAuthPkpassUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/authPkpass.php";
	}

	public static String getJsonMatchScheduleUploadUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/json_match_schedule_upload.php";
	}

	public static String getJsonSessionResultsUploadUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/json_session_results_upload.php";
	}

	public static String getJsonMatchInfoUploadUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/json_match_info_upload.php";
	}

	public static String getJsonMatchPssUploadUrl() {
		return "https://" + SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" +
			SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/json_match_pss_upload.php";
	}

    // Decimal formats with '.' as decimal separator and no grouping
    public static final DecimalFormat FORMAT_TWO_DECIMALS = buildTwoDecimalFormat();
    
    /**
     * Starts from a grouped pattern, then turns grouping off, so 1234567.891 prints as
     * "1234567.89" with no separators. Zero minimum fraction digits drops trailing zeros: 2.5
     * prints "2.5" and 3.0 prints "3". Rounding uses DecimalFormat's default HALF_EVEN, so 0.125
     * prints "0.12" and 0.375 prints "0.38". getDecimalFormatSymbols returns a copy, so the
     * changed copy has to be set back, or the '.' separator would be lost.
     */
    private static DecimalFormat buildTwoDecimalFormat() {
        DecimalFormat fmt = new DecimalFormat("###,###,###.##");
        fmt.setMinimumFractionDigits(0);
        fmt.setMaximumFractionDigits(2);
        fmt.setGroupingUsed(false);
        DecimalFormatSymbols dfs = fmt.getDecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        fmt.setDecimalFormatSymbols(dfs);
        return fmt;
    }

    /**
     * Each format is one shared instance, and DecimalFormat is not synchronized, so using it from
     * several threads at once needs outside locking. SCORE_FORMAT near the end is
     * FORMAT_TWO_DECIMALS itself, so changing a property through either name changes both.
     */
    public static final DecimalFormat FORMAT_THREE_DECIMALS = buildThreeDecimalFormat();

    /**
     * Same setup as the two-decimal builder with up to three fraction digits. For example, 2.0625
     * prints "2.062" under HALF_EVEN, and 4.5 prints "4.5".
     */
    private static DecimalFormat buildThreeDecimalFormat() {
        DecimalFormat fmt = new DecimalFormat("###,###,###.###");
        fmt.setMinimumFractionDigits(0);
        fmt.setMaximumFractionDigits(3);
        fmt.setGroupingUsed(false);
        DecimalFormatSymbols dfs = fmt.getDecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        fmt.setDecimalFormatSymbols(dfs);
        return fmt;
    }

    /**
     * Initialized before buildIntegerFormat appears in the text. This works because field order
     * only matters between fields, not methods. With no fraction digits, 12.5 prints "12" and 13.5
     * prints "14" under HALF_EVEN.
     */
    public static final DecimalFormat FORMAT_INTEGER = buildIntegerFormat();
    
    public static final int SCALE_1 = 1;
    public static final int SCALE_2 = 2;    

    public static final int VIEW_MODE_1 = 1;
    public static final int VIEW_MODE_2 = 2;
    public static final int VIEW_MODE_3 = 3;
    public static final int VIEW_MODE_4 = 4;
    public static final int VIEW_MODE_5 = 5;
    
    public static final int ORIENTATION_1 = 1;
    public static final int ORIENTATION_2 = 2;
    
    public static final String ORIENTATION_PORTRAIT = "portrait";
    public static final String ORIENTATION_LANDSCAPE = "landscape";   

    public static final String LAYOUT_LIST = "list";
    
    public static final String PATH_FLAGS_SMALL = "images/flags_small/";
    public static final String PATH_WORLD48 = "images/world48/";
    public static final String PATH_MODERN_REPORT = "reports/accreditations/modern-template.prpt";
    public static final String PATH_FRONTFACE_A6 = "reports/accreditations/frontface/frontface_default_a6.png";    
    
    /**
     * The # symbols set no upper limit on integer digits, so 12345.0 still prints "12345". The
     * forced '.' separator never shows here because no fraction is printed.
     */
    private static DecimalFormat buildIntegerFormat() {
        DecimalFormat fmt = new DecimalFormat("##");
        fmt.setMinimumFractionDigits(0);
        fmt.setMaximumFractionDigits(0);
        fmt.setGroupingUsed(false);
        DecimalFormatSymbols dfs = fmt.getDecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        fmt.setDecimalFormatSymbols(dfs);
        return fmt;
    }

    public static final int LIMIT_10000 = 10000;
    public static final int LIMIT_500 = 500;

    public static String getDrawImagePath(){
    	if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_KARATE){
    		return "images/sd_draw.png";
    	}
    	return "images/sd_draw.png";
    }

    /**
     * The status tags are Strings, not ints, so compare them with equals against text such as "3";
     * the number 3 never equals STATUS_TAG_3.
     */
    public static final String STATUS_TAG_0 = "0";
    public static final String STATUS_TAG_1 = "1";
    public static final String STATUS_TAG_2 = "2";
    public static final String STATUS_TAG_3 = "3";
    public static final String STATUS_TAG_4 = "4";

    public static final String STATUS_TAG_5 = "5";
    
    // image file extensions
    public static final String IMAGE_EXT_GIF = "gif";
    /**
     * These extensions have no leading dot, unlike EXT_MP3 and EXT_ZIP further down, which include
     * it. Add the dot yourself when joining these to a base name.
     */
    public static final String IMAGE_EXT_BMP = "bmp";
    public static final String IMAGE_EXT_PNG = "png";
    public static final String IMAGE_EXT_JPG = "jpg";    
    
    // ROUNDS Names
    public static final String ROUND_SEMI_FINAL = "Semi Final";
    public static final String ROUND_FINAL = "Final";    
    
	public static int getDefaultTimeoutMillis() {
		if (MainFrame.getInstance().getSelectedSportdart() == SPORT_ID_RUGBY){
	    	return 5000;
	    }
		return 5000;
	}

    /**
     * Builds a new array on each call, so a caller may change its copy freely. The first five
     * labels are translated at call time in the current language. Indexes 5 and 6 stay fixed
     * English text. The index is the entry status value, so a status of 4 shows the weighed label.
     */
    public static String[] getEntryStatusLabels() {
        return new String[]{
            Translator.translate("entry.status.pending"),    // 0: Pending
            Translator.translate("entry.status.approved"),   // 1: Approved
            Translator.translate("entry.status.deleted"),    // 2: Deleted
            Translator.translate("entry.status.rejected"),   // 3: Rejected
            Translator.translate("entry.status.weighed"),    // 4: Weighed
            "Medical Test",    // 5: Medical Test
            "Accreditation"    // 6: Accreditation
        };
    }

	public static final int PRINT_COPIES_15 = 15;
	public static final int PRINT_COPIES_1 = 1;
	public static final int PRINT_COPIES_8 = 8;
	
	/**
	 * Bare folder names without separators; the role folders below do not include FOLDER_PHOTOS,
	 * so any nested path has to be put together by the caller.
	 */
	public static final String FOLDER_DBIMPORT = "dbimport";
	public static final String FOLDER_DBUUID = "dbuuid";	

	public static final String FOLDER_PHOTOS = "photos";	
	
    public static final String FOLDER_ATHLETES = "athletes";
    public static final String FOLDER_COACHES = "coaches";
    public static final String FOLDER_REFEREES = "referees";
    public static final String FOLDER_OFFICIALS = "officials";
    public static final String FOLDER_CLUBS = "clubs";	
    
    public static final int LIMIT_200 = 200;    
    /**
     * Photo types 1 to 4 start at one, so a zero-based array needs index type - 1.
     */
    public static final int PHOTO_TYPE_1 = 1;
    public static final int PHOTO_TYPE_2 = 2;
    public static final int PHOTO_TYPE_3 = 3;
    public static final int PHOTO_TYPE_4 = 4;    

    /**
     * Seven role options, 0 to 6, each equal to the number in its name.
     */
    public static final int ROLE_OPTION_0 = 0;
    public static final int ROLE_OPTION_1 = 1;
    public static final int ROLE_OPTION_2 = 2;
    public static final int ROLE_OPTION_3 = 3;
	public static final int ROLE_OPTION_4 = 4;
	public static final int ROLE_OPTION_5 = 5;
	public static final int ROLE_OPTION_6 = 6;

    public static final int MENU_GROUP_1 = 1;
    public static final int MENU_GROUP_2 = 2;
    public static final int MENU_GROUP_3 = 3;
    public static final int MENU_GROUP_4 = 4;
    
    /**
     * Menu items 1 to 31, each equal to the number in its name.
     */
    public static final int MENU_ITEM_1 = 1;
    public static final int MENU_ITEM_2 = 2;
    public static final int MENU_ITEM_3 = 3;
    public static final int MENU_ITEM_4 = 4;
	public static final int MENU_ITEM_5 = 5;
	public static final int MENU_ITEM_6 = 6;
	public static final int MENU_ITEM_7 = 7;
	public static final int MENU_ITEM_8 = 8;
    public static final int MENU_ITEM_9 = 9;
	public static final int MENU_ITEM_10 = 10;      
	public static final int MENU_ITEM_11 = 11;
    public static final int MENU_ITEM_12 = 12;
    public static final int MENU_ITEM_13 = 13;
    public static final int MENU_ITEM_14 = 14;
	public static final int MENU_ITEM_15 = 15;

	public static final int MENU_ITEM_16 = 16;
	public static final int MENU_ITEM_17 = 17;
	public static final int MENU_ITEM_18 = 18;
	public static final int MENU_ITEM_19 = 19;
	public static final int MENU_ITEM_20 = 20;	
	public static final int MENU_ITEM_21 = 21;	
	public static final int MENU_ITEM_22 = 22;	

    public static final int MENU_ITEM_23 = 23;  	
    public static final int MENU_ITEM_24 = 24;  	
    public static final int MENU_ITEM_25 = 25; 
    public static final int MENU_ITEM_26 = 26; 
    public static final int MENU_ITEM_27 = 27;  
    public static final int MENU_ITEM_28 = 28;
    public static final int MENU_ITEM_29 = 29;
    public static final int MENU_ITEM_30 = 30;
    public static final int MENU_ITEM_31 = 31;
	
    /**
     * Unlike HTTPS_PORT, this field is not final, so other code can reassign it. Its starting
     * value comes from getHttpPort while the class initializes, which reads AppSettings, so the
     * settings must be loaded before the class is first used.
     */
    public static int HTTP_PORT = getHttpPort();
    
    /**
     * An empty setting and an unparsable one both give 8080; "9090" gives 9090. Integer.parseInt
     * does not trim, so " 9090" with a space also falls back to 8080. The setting is read twice:
     * once for the empty test and once for parsing.
     */
    public static int getHttpPort() {
    	if (!AppSettings.getJettyPort().equals("")){
    		try {
    			return Integer.parseInt(AppSettings.getJettyPort());
    		} catch (NumberFormatException ex){
    			return 8080;
    		}
    	}
    	return 8080;
    }
    
	/**
	 * Final and computed once from the secure-port setting during class initialization, so later
	 * settings changes do not reach it; call getHttpsPort for the current value.
	 */
	public static final int HTTPS_PORT = getHttpsPort();
        
    public static final int LIMIT_200_ALT = 200;           
    public static final String POINT_INPUT_FOLDER = "pointinput";       
    public static final String DUAL_POINT_INPUT_FOLDER = "dualpointinput";     
    public static final String KATA_SCORE_APP = "katascoreapp";  
    public static final String KATA_SCORE_APP_2 = "katascoreapp2";  
    public static final String POINT_PREFIX = "point";

    public static final int SCALE_7 = 7;  
    public static final int SCALE_13 = 13;                  
    
    
    /**
     * Relative path using '/' separators. EXT_MP3 and EXT_ZIP include the dot, so "x" + EXT_MP3
     * gives "x.mp3" directly.
     */
    public static final String ANTHEMS_PATH = "sounds/anthems";
    public static final String EXT_MP3 = ".mp3";
    public static final String ANTHEMS_DOWNLOAD_URL = "http://files.vendor.example/anthems";
    public static final String EXT_ZIP = ".zip";   
    
    /**
     * Follows the same rules as getHttpPort with 8443 as the fallback: "" gives 8443, "9443" gives
     * 9443, and "x" gives 8443.
     */
    public static int getHttpsPort() {
    	if (!AppSettings.getJettyPortSecure().equals("")){
    		try {
    			return Integer.parseInt(AppSettings.getJettyPortSecure());
    		} catch (NumberFormatException ex){
    			return 8443;
    		}
    	}
    	return 8443;
    }
    
	/**
	 * Fixed during class initialization like URL_SET_VERSION; call getDownloadUrl for the current
	 * settings and branding.
	 */
	public static final String DOWNLOAD_URL = getDownloadUrl();
    
    /**
     * A non-blank upgrade URL from the settings wins and is returned trimmed, so "  x  " gives
     * "x". A blank or whitespace-only value falls through to the branding tests, where the first
     * true flag decides. There is no accreditation test here, so an accreditation-branded build
     * reaches the final default.
     */
    public static String getDownloadUrl() {
		if (!AppSettings.getSetUpgradeDownloadUrl().trim().equals("")){
			return AppSettings.getSetUpgradeDownloadUrl().trim();
		}
		if (MainFrame.getInstance().isBundesligaLogo()){
			return "http://files.vendor.example/bllatestsetversion";
		}
		if (MainFrame.getInstance().isJudgeRole()){
			return "http://files.vendor.example/oefblatestsetversion";
		}
		if (MainFrame.getInstance().isRiseLogo()){
			return "http://files.vendor.example/riselatestsetversion";
		}
		if (MainFrame.getInstance().isBrandedNone()){
			return "http://files.vendor.example/qtixxlatestsetversion";
		}
		if (MainFrame.getInstance().isCsEncinoLogo()){
			return "http://files.vendor.example/cinofilialatestsetversion";
		}
    	return "http://files.vendor.example/latestsetversion";
    }

	// Display Codes
	public static final int DISPLAY_CODE_15 = 15;	
    /**
     * Each display code equals the number in its name, but the declarations are not in numeric
     * order, so scan the whole block before picking a new value.
     */
    public static final int DISPLAY_CODE_1 = 1;
    public static final int DISPLAY_CODE_2 = 2;    
    public static final int DISPLAY_CODE_3 = 3;
    public static final int DISPLAY_CODE_10 = 10;
    public static final int DISPLAY_CODE_4 = 4;
    public static final int DISPLAY_CODE_8 = 8;     
    public static final int DISPLAY_CODE_5 = 5;
    public static final int DISPLAY_CODE_6 = 6;     
    public static final int DISPLAY_CODE_7 = 7;    
    public static final int DISPLAY_CODE_9 = 9;  	
	    
	//QR Scannning Modes
	public static final int SCAN_MODE_1 = 1;
	public static final int SCAN_MODE_2 = 2;

	//Point Controller Modes
	public static final String MODE_SIMPLY_CONTROL = "Simply-Control";
	public static final String MODE_TEN_DIGITS_QRCODE = "Ten-Digits-Qrcode";
	public static final String MODE_TEN_DIGITS_1D = "Ten-Digits-1D-Code";

	/**
	 * The code types are text digits "0" to "4", so compare them with equals, not as numbers.
	 */
	public static final String CODE_TYPE_0 = "0";
	public static final String CODE_TYPE_1 = "1";
	public static final String CODE_TYPE_2 = "2";
	public static final String CODE_TYPE_3 = "3";
	public static final String CODE_TYPE_4 = "4";

	// Point table tie mode labels
	public static final String[] TIE_MODE_LABELS = {
		"-",
		Translator.translate("set.pointtable.tie.mode.countallcore"),
		Translator.translate("set.pointtable.tie.mode.checklowestfirstthanhighest"),
		Translator.translate("set.pointtable.tie.mode.checkhighestfirstthanlowest"),
		Translator.translate("set.pointtable.tie.mode.countrefereevotes")
	};

	/**
	 * Mode codes 1 to 9 and the type codes below each equal the number in their name.
	 */
	public static final int MODE_CODE_1 = 1;
	public static final int MODE_CODE_2 = 2;
	public static final int MODE_CODE_3 = 3;
	public static final int MODE_CODE_4 = 4;
	public static final int MODE_CODE_5 = 5;
	public static final int MODE_CODE_6 = 6;
	public static final int MODE_CODE_7 = 7;
	public static final int MODE_CODE_8 = 8;
	public static final int MODE_CODE_9 = 9;
	public static final int TYPE_CODE_1 = 1;
	public static final int TYPE_CODE_2 = 2;

	// Network ports and multicast group
	public static final int PORT_54321 = 54321;
	public static final int PORT_12345 = 12345;
	public static final int PORT_23456 = 23456;
	/**
	 * All the port constants here fall within 1 to 65535. The group address is in the IPv4
	 * multicast range, so a receiver has to join that group on MULTICAST_PORT rather than only
	 * bind to the port.
	 */
	public static final String MULTICAST_ADDRESS = "230.1.1.1";
	public static final int MULTICAST_PORT = 5010;
	public static final int PORT_34567 = 34567;
	public static final int PORT_64321 = 64321;
	public static final int SIZE_15 = 15;

	/**
	 * MSG_CLOCK is a prefix of MSG_CLOCK_2 and MSG_CLOCK_3, so a startsWith test on it matches all
	 * three; use equals to tell these message names apart.
	 */
	public static final String MSG_SAVE_PDF_ONLY = "SAVE_PDF_ONLY";
	public static final String MSG_ANIMATION = "ANIMATION";
	public static final String MSG_MATCH = "MATCH";
	public static final String MSG_CLOCK = "CLOCK";
	public static final String MSG_CLOCK_2 = "CLOCK_2";
	public static final String MSG_CLOCK_3 = "CLOCK_3";	
	public static final String MSG_SCHEDULE = "SCHEDULE";
	public static final String MSG_REQUEST = "REQUEST";

	public static final String MSG_MATCHRESULTBEAN = "MATCHRESULTBEAN";
	public static final String MSG_SCORE_DETECTION = "SCORE_DETECTION";	
	public static final String MSG_HANTEI_SCORE = "HANTEI_SCORE";
	public static final String MSG_HANTEI_SHOW = "HANTEI_SHOW";
	public static final String MSG_HANTEI_FD_SHOW = "HANTEI_FD_SHOW";
	public static final String MSG_SENSHU_SHOW = "SENSHU_SHOW";

	public static final String MSG_TICKER_TEXT = "TICKER_TEXT";
	public static final String MSG_WLF_DECISION = "WLF_DECISION";
	
	/**
	 * The prefixes end in '_', so concatenation gives readable keys. For example, PREFIX_RED +
	 * PART_HEAD is "RED_HEAD", and PREFIX_TKD_WT + PREFIX_BLUE + PART_BODY is "TKD_WT_BLUE_BODY".
	 */
	public static final String PREFIX_TKD_WT = "TKD_WT_";
	public static final String PREFIX_RED = "RED_";
	public static final String PREFIX_BLUE = "BLUE_";	
	public static final String PART_HEAD = "HEAD";
	public static final String PART_BODY = "BODY";
	public static final String PART_PUNCH = "PUNCH";	

	/**
	 * Export file names
	 */
	public static String getCategoriesExportFileName(){
		// Joins a fixed prefix, the current event number, a timestamp from DateUtils and the
		// database name with underscores. For event number 42 and database "setdb", the result is
		// SET_CATEGORIES_EXPORT_42_<timestamp>_setdb.csv. All three parts are read at call time.
		String filename = "SET_CATEGORIES_EXPORT_"+EventData.getInstance().getNumber()+"_"+DateUtils.currentDateTimeFileName()
				+"_"+AppSettings.getDbName() + ".csv";
		return filename;
	}

	public static String getAthleteEntriesExportFileName(){
		// Same layout as the categories name but with its own prefix; getCsvExportFileName returns
		// this name.
		String filename = "SET_ATHLETE_ENTRIES_EXPORT_"+EventData.getInstance().getNumber()+"_"+DateUtils.currentDateTimeFileName() 
				+"_"+AppSettings.getDbName() + ".csv";
		return filename;
	}

	public static String getCoachRefereeOfficialExportFileName(){
		String filename = "SET_COACH_REFEREE_OFFICIAL_ENTRIES_EXPORT_"+EventData.getInstance().getNumber()+"_"+DateUtils.currentDateTimeFileName() 
				+"_"+AppSettings.getDbName() + ".csv";
		return filename;
	}

	public static String getMatchDurationExportFileName(){
		String filename = "SET_MATCHDURATION_EXPORT_"+EventData.getInstance().getNumber()+"_"+DateUtils.currentDateTimeFileName()
				+"_"+AppSettings.getDbName() + ".csv";
		return filename;
	}

	public static String getSessionMatchListExportFileName(){
		String filename = "SET_SESSION_MATCHLIST_EXPORT_"+EventData.getInstance().getNumber()+"_"+DateUtils.currentDateTimeFileName()
				+"_"+AppSettings.getDbName() + ".csv";
		return filename;
	}

	/**
	 * The only export name here without the database name: event number 42 gives
	 * SET_BARCODE_EXPORT_42_<timestamp>.csv.
	 */
	public static String getBarcodeExportFileName(){
		return "SET_BARCODE_EXPORT_"+EventData.getInstance().getNumber()+"_"+DateUtils.currentDateTimeFileName() + ".csv";
	}

	/**
	 * Nine fixed status words indexed 0 to 8, with index 4 being OFFICIAL. They are untranslated
	 * uppercase tokens, unlike the entry status labels. MATCH_STATES below has eleven, indexed 0
	 * to 10.
	 */
	public static final String[] RESULT_STATUSES = {
		"START_LIST",      // 0
		"LIVE",            // 1
		"UNCONFIRMED",     // 2
		"UNOFFICIAL",      // 3
		"OFFICIAL",        // 4
		"INTERMEDIATE",    // 5
		"PARTIAL",         // 6
		"PROTESTED",       // 7
		"PROVISIONAL"      // 8
	};	

	// match states
	public static final String[] MATCH_STATES = {
		"UNSCHEDULED",       // 0
		"SCHEDULED",         // 1
		"SCHEDULED_BREAK",   // 2
		"DELAYED",           // 3
		"GETTING_READY",     // 4
		"RUNNING",           // 5
		"FINISHED",          // 6
		"CANCELLED",         // 7
		"INTERRUPTED",       // 8
		"POSTPONED",         // 9
		"RESCHEDULED"        // 10
	};

	/**
	 * Nine durations from 20 to 60 in steps of 5; TIMER_DEFAULT, 30, sits at index 2. A default
	 * that is not in the array would match no index.
	 */
	public static final int[] TIMER_DURATIONS = { 20, 25, 30, 35, 40, 45, 50, 55, 60 };
	public static final int TIMER_DEFAULT = 30;

	/**
	 * Eight counts from 3 to 10; ROUND_DEFAULT, 6, sits at index 3.
	 */
	public static final int[] ROUND_COUNTS = { 3, 4, 5, 6, 7, 8, 9, 10 };
	public static final int ROUND_DEFAULT = 6;

	// Running state badges (HTML)
	public static final String HTML_RUNNING_BADGE =
		"<html><div style='background-color:#4CAF50;color:black;padding:6px 12px;border-radius:12px;font-family:sans-serif;font-weight:bold;text-align:center;'>Running</div></html>";
	/**
	 * Swing components render text starting with <html> as HTML, so this badge and
	 * HTML_RUNNING_BADGE show as styled labels. They differ only in background color and wording.
	 */
	public static final String HTML_NOT_RUNNING_BADGE =
		"<html><div style='background-color:#f44336;color:black;padding:6px 12px;border-radius:12px;font-family:sans-serif;font-weight:bold;text-align:center;'>Not running</div></html>";

	/**
	 * Equal to LIMIT_TEN_MILLION, so changing only one of the two leaves them out of step.
	 */
	public static final int LIMIT_TEN_MILLION_ALT = 10_000_000;

	/**
	 * Setting values "1" to "4" map to the translated Round, Set, Period or Half. Any other value
	 * returns the untranslated word "Round", so the fallback does not follow the current language
	 * even though value "1" gives the same word translated.
	 */
	public static String getRoundLabel(){
		if (AppSettings.getSetAmRoundLabel().equals("1")){
			return Translator.translate("Round");
		}
		if (AppSettings.getSetAmRoundLabel().equals("2")){
			return Translator.translate("Set");
		}
		if (AppSettings.getSetAmRoundLabel().equals("3")){
			return Translator.translate("Period");
		}
		if (AppSettings.getSetAmRoundLabel().equals("4")){
			return Translator.translate("Half");
		}
		return "Round";
	}

	/**
	 * Single-letter forms for the same setting values; for example, "3" gives "P". They are never
	 * translated, and the fallback "R" equals the result for "1".
	 */
	public static String getRoundLabelShort(){
		if (AppSettings.getSetAmRoundLabel().equals("1")){
			return "R";
		}
		if (AppSettings.getSetAmRoundLabel().equals("2")){
			return "S";
		}
		if (AppSettings.getSetAmRoundLabel().equals("3")){
			return "P";
		}
		if (AppSettings.getSetAmRoundLabel().equals("4")){
			return "H";
		}
		return "R";
	}



	// ---- call forms used by the callers for the members above ------------------------------

	// entry status labels (index = entry status)
	public static String[] getEntryStatuses() { return getEntryStatusLabels(); }
	/**
	 * Like getEntryStatuses above, each of these forwards to getEntryStatusLabels, so every call
	 * gets a fresh array translated at that moment.
	 */
	public static String[] getStatusLabels() { return getEntryStatusLabels(); }
	public static String[] getEntryStatusOptions() { return getEntryStatusLabels(); }
	public static String[] getEntryStatusTexts() { return getEntryStatusLabels(); }
	public static String[] statusOptions() { return getEntryStatusLabels(); }
	/**
	 * Has the same seven positions as getEntryStatusLabels, but all in fixed English, so these
	 * texts do not change with the language.
	 */
	public static String[] getClubEntryStatuses() { return new String[] { "Pending", "Approved", "Deleted", "Rejected", "Weighed", "Medical Test", "Accreditation" }; }
	public static String[] getDrawModes() { return getEntryStatusLabels(); }
	public static String[] getDrawModeNames() { return getEntryStatusLabels(); }

	// corner names ("AKA"/"AO", swapped by the setting)
	public static String getFirstCornerName() { return getFirstCorner(); }
	/**
	 * Every corner alias here forwards to getFirstCorner or getSecondCorner. Whatever their red or
	 * blue names suggest, they return "AKA" or "AO", swapped when the setting is "true".
	 */
	public static String getSecondCornerName() { return getSecondCorner(); }
	public static String getFirstCornerLabel() { return getFirstCorner(); }
	public static String getSecondCornerLabel() { return getSecondCorner(); }
	public static String firstCompetitorLabel() { return getFirstCorner(); }
	public static String secondCompetitorLabel() { return getSecondCorner(); }
	public static String getCorner1Label() { return getFirstCorner(); }
	public static String getCorner2Label() { return getSecondCorner(); }
	public static String getRedLabel() { return getFirstCorner(); }
	public static String getBlueLabel() { return getSecondCorner(); }
	public static String getCornerNameRed() { return getFirstCorner(); }
	public static String getCornerNameBlue() { return getSecondCorner(); }

	// first corner (aka, even rows) and second corner (ao, odd rows); HtmlColor prints as #rrggbb
	public static Color getAkaColor() { return new HtmlColor(getFirstCornerColor()); }
	/**
	 * getAkaColor wraps getFirstCornerColor in a new HtmlColor on each call. The aliases that
	 * follow return that same wrapped value, so they all track the swap setting and the selected
	 * sport at call time.
	 */
	public static Color getRedColor() { return getAkaColor(); }
	public static Color getFirstColor() { return getAkaColor(); }
	public static Color getPrimaryColor() { return getAkaColor(); }
	public static Color getHighlightColor() { return getAkaColor(); }
	public static Color getCornerColor1() { return getAkaColor(); }
	public static Color getAkaBorderColor() { return getAkaColor(); }
	public static Color getEvenRowColor() { return getAkaColor(); }
	public static Color getEvenLineColor() { return getAkaColor(); }
	public static Color getRowColor() { return getAkaColor(); }
	/**
	 * getAoColor and its aliases do the same with getSecondCornerColor.
	 */
	public static Color getAoColor() { return new HtmlColor(getSecondCornerColor()); }
	public static Color getBlueColor() { return getAoColor(); }
	public static Color getSecondColor() { return getAoColor(); }
	public static Color getCornerColor2() { return getAoColor(); }
	/**
	 * Wraps getFirstCornerBackground, so the even-row fill follows the first corner's background.
	 */
	public static Color getEvenRowGradient() { return new HtmlColor(getFirstCornerBackground()); }
	public static Color getEvenGradientColor() { return getEvenRowGradient(); }
	public static Color getRowGradientColor() { return getEvenRowGradient(); }
	public static Color getGradientColor() { return getEvenRowGradient(); }
	/**
	 * These return plain hex text from getFirstCornerHexColor, not a Color.
	 */
	public static String getRedCellColor() { return getFirstCornerHexColor(); }
	public static String getAkaBackgroundColor() { return getFirstCornerHexColor(); }
	public static String getPrimaryColorHex() { return getFirstCornerHexColor(); }
	/**
	 * The text color aliases depend only on the swap setting, as the methods they forward to do.
	 */
	public static Color getRedTextColor() { return getFirstTextColor(); }
	public static Color getBlueTextColor() { return getSecondTextColor(); }
	/**
	 * These three return the fixed black with no dependence on settings or sport.
	 */
	public static Color getDefaultTextColor() { return Color.black; }
	public static Color getDefaultColor() { return Color.black; }
	public static Color getLineColor() { return Color.black; }
	/** The judo grey used for the single slot (hex #949494). */
	public static Color getGreyColor() { return new HtmlColor(0x949494); }
	// the final slot: black outline, light grey fill
	public static Color getLastRowColor() { return Color.black; }
	/**
	 * 0xe5e5e5 is the grey getFirstCornerBackground gives the judo ids unswapped. getGreyColor's
	 * 0x949494 is the judo value of getFirstCornerHexColor.
	 */
	public static Color getLastRowGradient() { return new HtmlColor(0xe5e5e5); }
	public static Color getLastRowGradientColor() { return getLastRowGradient(); }
	public static Color getFinalGradientColor() { return getLastRowGradient(); }
	public static Color getSeedRowGradient() { return new HtmlColor(0xffffc0); }
	// lift results in the lifting lists
	public static Color goodLiftColor() { return new HtmlColor(0xc0ffc0); }
	/**
	 * 0xc0ffc0 pairs with failedLiftColor's 0xffc0c0, the same value getFirstCornerBackground
	 * returns for most sports unswapped.
	 */
	public static Color getWinnerColor() { return goodLiftColor(); }
	public static Color failedLiftColor() { return new HtmlColor(0xffc0c0); }
	public static Color getStrikeColor() { return failedLiftColor(); }

	// length limit of team names (the team name column)
	public static int getTeamNameMaxLength() { return 255; }
	/**
	 * Forwards to getTeamNameMaxLength, so changing the 255 there changes both methods.
	 */
	public static int getMaxTeamNameLength() { return getTeamNameMaxLength(); }

	// export file names
	public static String getCsvExportFileName() { return getAthleteEntriesExportFileName(); }
	/**
	 * getBarcodeFileName's name, like the barcode export name it forwards to, has no database name
	 * part.
	 */
	public static String getBarcodeFileName() { return getBarcodeExportFileName(); }

	// online service URLs
	public static String getParkingCardUploadUrl() { return getSendParkingCardUrl(); }
	/**
	 * Each URL alias forwards to a builder above and reads the selected sport at call time;
	 * retargeting an alias only needs this one forwarding line changed.
	 */
	public static String getAccreditationUploadUrl() { return getSendAccreditationCardUrl(); }
	public static String getPkpassUploadUrl() { return getSendPkpassUrl(); }
	public static String getCategoryUploadUrl() { return getJsonCategoryUploadUrl(); }
	public static String getClubEntriesUploadUrl() { return getJsonClubEntriesUploadUrl(); }
	public static String getMatchScheduleUploadUrl() { return getJsonMatchScheduleUploadUrl(); }
	public static String getSessionResultsUploadUrl() { return getJsonSessionResultsUploadUrl(); }
	public static String getPssUploadUrl() { return getJsonMatchPssUploadUrl(); }
	public static String getActivityMonitorUploadUrl() { return getOnlineActivityMonitorUploadUrl(); }
	public static String getMatchCallerUploadUrl() { return getOnlineMatchCallerUploadUrl(); }
	public static String getMatchCallerAreaUploadUrl() { return getOnlineMatchCallerTatamiUploadUrl(); }
	public static String getDrawUploadUrl() { return getJsonDrawsUploadUrl(); }
	/**
	 * getDrawUploadUrl and getPointDrawUrl both return the json draws upload URL.
	 */
	public static String getPointDrawUrl() { return getJsonDrawsUploadUrl(); }
	public static String getDrawGenerateUrl() { return getDrawJsonUrl(); }
	public static String getDrawRecordUrl() { return getJsonDrawRecordsUploadUrl(); }
	public static String getDrawRecordGenerateUrl() { return getDrawRecordJsonUrl(); }
	public static String getDrawRemoveUrl() { return getDrawsDeleteXmlUrl(); }
	public static String getUploadUrl() { return getJsonResultsUploadUrl(); }
	public static String getUploadJsonUrl() { return getResultJsonUrl(); }
	public static String getRemoveUrl() { return getResultsDeleteXmlUrl(); }
	public static String getDtmGenerateHtmlUrl() { return getDtmHtmlUrl(); }
	public static String getDtmGenerateJsonUrl() { return getDtmJsonUrl(); }
	public static String getDtmLiveGenerateUrl() { return getDtmLiveJsonUrl(); }
	public static String getLiveMatchUrl() { return getMatchLiveJsonUrl(); }
	public static String getBackupServiceUrl() { return getBackupEventSqlUrl(); }
	public static String getETournamentMatchesUrl() { return getEtournamentResultsUrl(); }
	public static String getOnlineCheckUrl() { return getIsOnlineEventUrl(); }
	public static String getServerTimeUrl() { return getDateTimeUtcUrl(); }
	/**
	 * Forwards to getRankingUrl, which uses a fixed plain-http host rather than the per-sport
	 * SITE_HOSTS entry.
	 */
	public static String getSetRankingUrl() { return getRankingUrl(); }

	// ---- call forms of the callers (part found2)
	public static String getActionUrl() { return getWaitingListChangeUrl(); }
	/**
	 * These aliases also forward to per-sport https builders, so the same id range of 0 to 69
	 * applies.
	 */
	public static String getCommentUrl() { return getCommentEmailUrl(); }
	public static String getFileInfoUrl() { return getOnlineAccreditationUploadUrl(); }
	public static String getFileInfoMirrorUrl() { return getOnlineCertificateUploadUrl(); }
	public static String getFileUploadUrl() { return getOnlineDownloadsUploadUrl(); }
	public static String getPkPassUrl() { return getAuthPkpassUrl(); }
	/** The page where an event manager account is registered. */
	public static String newUserUrl() { return getRegistrationUrl(); }
	/**
	 * Returns the session match list export name, which includes the database name.
	 */
	public static String getExportFileName() { return getSessionMatchListExportFileName(); }
	/**
	 * The third and fourth corners repeat the first and second, including the swap.
	 */
	public static String getThirdCorner() { return getFirstCorner(); }
	public static String getFourthCorner() { return getSecondCorner(); }
	/**
	 * Refers to the TIE_MODE_LABELS array itself, not a copy. Those labels were translated once
	 * when the class initialized, so they stay in the language active at that moment. Index 0 is
	 * the untranslated "-" placeholder, and indexes 1 to 4 are the four tie modes.
	 */
	public static final String[] TIE_MODE_NAMES = TIE_MODE_LABELS;
	/**
	 * The same DecimalFormat object as FORMAT_TWO_DECIMALS, so scores print with at most two
	 * decimals and a '.' separator.
	 */
	public static final DecimalFormat SCORE_FORMAT = FORMAT_TWO_DECIMALS;
	/**
	 * Despite the name, this holds ROW_HEIGHTS (20 down to 10), not SCORE_FONT_SIZES, and shares
	 * that array object.
	 */
	public static final int[] fontSizes = ROW_HEIGHTS;
	/** Draw sheets show the program logo when no draw logo is set. */
	public static String getDefaultLogoPath() { return "images/setlogo.png"; }
	/** The clicker settings start with previous scores of 0. */
	public static int getDefaultScoreA() { return 0; }
	public static int getDefaultScoreB() { return 0; }
	/** Characters a team name ("Name(members)") may not contain. */
	public static String[] getForbiddenWords() { return new String[] {"(", ")", "\\", "\"", "'", "<", ">", "*"}; }
}
