/*
 * Shared constant values for the DTM extension: selectable language names with their flag icons,
 * resource bundle base names, stylesheet and XML file names, numeric item type codes, draw type
 * strings and a few action and cell size codes. Everything is static final and read directly by
 * other classes; nothing here is computed.
 */
package org.belrerio.set.extension.dtm.internal.constants;

public class MainConstants {

	/**
	 * LANGUAGES and LANGUAGES_ICONS both hold 18 entries in matching order, so the same index
	 * gives a language and its icon, e.g. index 1 pairs "dansk" with images/flags_small/den.png;
	 * adding a language means inserting into both arrays at the same position.
	 */
	public final static String LANGUAGES[] = { "czech", "dansk", "deutsch", "english", "espanol", "francais", "italiano", "magyar", "nederlandse", "russian",
			"turkce", "中文", "ελληνικά", "português", "cрпски", "فارسی", "عربى", "română" };

	public final static String LANGUAGES_ICONS[] = { "images/cz.gif", "images/flags_small/den.png", "images/de.gif", "images/en.gif", "images/flags_small/esp.png",
			"images/fr.gif", "images/flags_small/ita.png", "images/flags_small/hun.png", "images/flags_small/ned.png", "images/flags_small/rus.png",
			"images/tr.gif", "images/flags_small/chn.png", "images/flags_small/gre.png", "images/flags_small/por.png","images/flags_small/srb.png",
			"images/flags_small/iri.png", "images/flags_small/ksa.png", "images/flags_small/rou.png" 
			};

	/**
	 * Each LANGUAGE_ value equals one entry of LANGUAGES, including the non-Latin spellings, so
	 * comparisons against a chosen language must use these exact strings.
	 */
	public final static String LANGUAGE_DEUTSCH = "deutsch";
	public final static String LANGUAGE_ENGLISH = "english";
	public final static String LANGUAGE_CZECH = "czech";
	public final static String LANGUAGE_FRANCAIS = "francais";
	public final static String LANGUAGE_TURKCE = "turkce";
	public final static String LANGUAGE_MAGYAR = "magyar";
	public final static String LANGUAGE_ITALIANO = "italiano";
	public final static String LANGUAGE_RUSSIAN = "russian";
	public final static String LANGUAGE_NEDERLANDSE = "nederlandse";
	public final static String LANGUAGE_CHINESE = "中文";
	public final static String LANGUAGE_GREEK = "ελληνικά";
	public final static String LANGUAGE_ESPANIA = "espanol";
	public final static String LANGUAGE_DANISH = "dansk";
	public final static String LANGUAGE_PORTUGUESE = "português";
	public final static String LANGUAGE_SERBIAN = "cрпски";
	public final static String LANGUAGE_PERSIAN = "فارسی";
	public final static String LANGUAGE_ARABIC = "عربى";
	public final static String LANGUAGE_ROMANIAN = "română";

	/**
	 * Bundle base names follow languages.<name>_dtm, but the name part does not always match the
	 * language key, e.g. LANGUAGE_DANISH is "dansk" while its bundle is languages.danish_dtm, so a
	 * key cannot be turned into a bundle name by appending a suffix.
	 */
	public final static String resourceBundleDeutsch = "languages.deutsch_dtm";
	public final static String resourceBundleEnglish = "languages.english_dtm";
	public final static String resourceBundleCzech = "languages.czech_dtm";
	public final static String resourceBundleFrancais = "languages.francais_dtm";
	public final static String resourceBundleTurkce = "languages.turkce_dtm";
	public final static String resourceBundleMagyar = "languages.magyar_dtm";
	public final static String resourceBundleItaliano = "languages.italiano_dtm";
	public final static String resourceBundleRussian = "languages.russian_dtm";
	public final static String resourceBundleNederlandse = "languages.nederlandse_dtm";
	public final static String resourceBundleChinese = "languages.chinese_dtm";
	public final static String resourceBundleGreek = "languages.greek_dtm";
	public final static String resourceBundleEspania = "languages.espanol_dtm";
	public final static String resourceBundleDansk = "languages.danish_dtm";
	public final static String resourceBundlePortuguese = "languages.portuguese_dtm";
	public final static String resourceBundleSerbian = "languages.serbian_dtm";
	public final static String resourceBundlePersian = "languages.persian_dtm";
	public final static String resourceBundleArabic = "languages.arabic_dtm";
	public final static String resourceBundleRomanian = "languages.romana_dtm";

	public final static String SETDTMVERSION_URL = "http://updates.example/setversion/setdtmversion.php";

	/**
	 * XML File Name
	 * 
	 */
	public final static String XMLDTM = "dtm.xml";
	public final static String XSLDTM = "dtm.xsl";
	public final static String XSLDTM_LANDSCAPE = "dtm_qf.xsl";
	public final static String XSLDTM_LIST = "dtm_list.xsl";
	public final static String XSLDTM_MATCHLIST = "dtm_matchlist.xsl";
	
	

	/**
	 * Type codes run from 0 to 8 with each value used once, but not in declaration order:
	 * TYPE_CUSTOMITEM is 5 and TYPE_POINTLIST is 6.
	 */
	public final static int TYPE_PARENT = 0;
	public final static int TYPE_POOL = 1;
	public final static int TYPE_POOLWINNER = 2;
	public final static int TYPE_REPECHAGE = 3;
	public final static int TYPE_FINAL = 4;
	public final static int TYPE_POINTLIST = 6;
	public final static int TYPE_CUSTOMITEM = 5;
	public final static int TYPE_DOUBLEELIMINATION = 7;
	public final static int TYPE_SINGLEFIGHT = 8;

	/**
	 * Draw types are plain lowercase strings compared as text.
	 */
	public final static String DRAW_TYPE_DRAW = "draw";
	public final static String DRAW_TYPE_POINTLIST = "pointlist";
	public final static String DRAW_TYPE_ENTRY = "entry";
	

	public final static int DTM_ACTION_EDIT = 0;
	public final static int DTM_CELL_SIZE_5 = 5;
	public final static int DTM_CELL_SIZE_1 = 1;
	

}
