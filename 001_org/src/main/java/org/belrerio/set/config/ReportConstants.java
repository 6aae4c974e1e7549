/*
 * Central list of the names that report output uses: file names, XSLT stylesheet names, XML
 * element names, relative layout paths and web URLs. Most fields are string literals, so they are
 * compile-time constants that Java copies into each class that uses them. The rest are computed
 * once, when the class initializes, from the sport index and database mode that MainFrame's
 * singleton reports at that moment: the point-draw and entry-fee stylesheet choices, the picture
 * and entry-form URLs and the event folder name. So MainFrame must be ready first, and a later
 * change of sport does not reach these fields.
 */
package org.belrerio.set.config;

import org.belrerio.set.main.MainFrame;

public class ReportConstants {


	// Ending
	public static final String extensionDot			= ".";
	/**
	 * Unlike pdfExtension, rtfExtension and txtExtension, this value has no leading dot, so names
	 * built from it add the separator themselves: resultsXmlFile joins "results." and "xml" into
	 * "results.xml".
	 */
	public static final String xmlExtension 		= "xml";

	// File names
	public static final String resultsXmlFile 		= "results." + xmlExtension;
	
	// Folder names
	public static final String outputDirName 		= "out";
	/**
	 * outputDirName above is only a folder name; resultsPdfFile and resultsClubsPdfFile are bare
	 * file names with no folder part.
	 */
	public static final String resultsPdfFile		= "results.pdf";
	public static final String resultsClubsPdfFile	= "results_clubs.pdf";

	// Folder names
	public static final String xsltDirName 			= "xslt";

	// Stylesheet names
	public static final String resultsXslFile 				= "results.xsl";
	/**
	 * Stylesheet names already end in .xsl and are used whole, not joined with an extension
	 * constant; the .txt, .rtf and .pdf names mixed into this block are output file names, not
	 * stylesheets.
	 */
	public static final String resultsCsvXslFile 			= "results_csv.xsl";
	public static final String resultsCsvItalyXslFile 		= "results_csv_italy.xsl";
	public static final String resultsCsvItfPolandXslFile 	= "results_csv_itf_poland.xsl";
	public static final String resultsLvXslFile 			= "results_lv.xsl";
	public static final String resultsItalyXslFile 			= "resultsItaly.xsl";
	public static final String resultsRuXslFile				= "results_ru.xsl";
	public static final String resultsItfPolandXslFile		= "resultsITFPoland.xsl";
	public static final String resultsItfXslFile			= "resultsITF.xsl";
	public static final String resultsTxtFile				= "results.txt";
	public static final String resultsRtfFile				= "results.rtf";
	public static final String medalsPdfFile				= "medals.pdf";
	public static final String repechagePdfFile				= "repechage.pdf";
	public static final String finalPdfFile					= "final.pdf";
	public static final String drawsPdfFile					= "draws.pdf";
	public static final String drawRecordsPdfFile			= "draw_records.pdf";
	public static final String poolwinnerRecordsPdfFile		= "poolwinner_records.pdf";
	public static final String repechageRecordsPdfFile		= "repechage_records.pdf";
	public static final String pointListsPdfFile			= "point_lists.pdf";
	public static final String doubleEliminationRecordsPdfFile =  "doubleelimination_records.pdf";
	public static final String dtmClubsPdfFile				= "dtm_clubs.pdf";
	/**
	 * The four medal XML names cover each pairing of plain or full with or without nation.
	 */
	public static final String medalsXmlFile				= "medals.xml";
	public static final String medalsFullXmlFile			= "medals_full.xml";
	public static final String medalsNationXmlFile			= "medalsnation.xml";
	public static final String medalsFullNationXmlFile		= "medals_full_nation.xml";
	/**
	 * The medal stylesheets vary along all, full, Italy, custom and custom-total-points lines; the
	 * ITF Poland variant exists only for the custom total-points sheet.
	 */
	public static final String medalsXslFile 				= "medals.xsl";
	public static final String medalsAllFullXslFile 		= "medalsAllFull.xsl";
	public static final String medalsAllXslFile 			= "medalsAll.xsl";
	public static final String medalsAllItalyXslFile 		= "medalsAllItaly.xsl";
	public static final String medalsAllItalyFijlkamXslFile = "medalsAllItalyFijlkam.xsl";
	public static final String medalsAllCustomXslFile 		= "medalsAllCustom.xsl";
	public static final String medalsAllCustomTotalpointsXslFile = "medalsAllCustomTotalpoints.xsl";
	public static final String medalsAllCustomTotalpointsItfPolandXslFile = "medalsAllCustomTotalpoints_ITFPoland.xsl";
	/**
	 * The wlf point-draw sheets are fixed literals, independent of the sport selection that picks
	 * pointDrawLsFile.
	 */
	public static final String standingXslFile 				= "standing.xsl";
	public static final String pointDrawWlfXslFile 			= "pointdraw-wlf.xsl";
	public static final String pointDrawWlfLandscapeXslFile = "pointdraw-wlf-landscape.xsl";
	
	/**
	 * Called once, from the initializer of pointDrawLsFile. It compares the index MainFrame
	 * currently reports with AppConstants.SPORT_ID_CSENCINOFILIA and returns the cinofilia sheet
	 * only on an exact match; every other index gets the default sheet. Because the result lands
	 * in a static final field, it stays fixed for the life of the class.
	 */
	private static String selectPointDrawLsFile() {
		// sport 36 uses the cinofilia layout
		if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
			return "pointdraw_ls_cinofilia.xsl";
		} else {
			return "pointdraw_ls.xsl";
		}
	}
	/**
	 * This field is not a compile-time constant because its value comes from a method call.
	 * Reading it from another class therefore triggers class initialization, which runs every
	 * MainFrame lookup in this class, including the URL fields. Reading a literal field does not.
	 */
	public static final String pointDrawLsFile 				= selectPointDrawLsFile();
	
	/**
	 * Runs the same comparison and returns the same two names as selectPointDrawLsFile, so
	 * pointDrawLsDefaultFile always equals pointDrawLsFile for a given selection; editing only one
	 * of the two methods would make them differ.
	 */
	private static String selectCinofiliaPointDrawLsFile() {
		if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
			return "pointdraw_ls_cinofilia.xsl";
		} else {
			return "pointdraw_ls.xsl";
		}
	}
	/**
	 * SIMPLE_DATA_FORMAT at the end of the class copies this value.
	 */
	public static final String pointDrawLsDefaultFile 		= selectCinofiliaPointDrawLsFile();
	/**
	 * Fixed name, not chosen per sport; the large-list aliases at the end of the class copy it.
	 */
	public static final String pointDrawLsMultiXslFile 		= "pointdraw_ls_multi.xsl";

	// Extensions
	public static final String pdfExtension 			= extensionDot + "pdf";
	/**
	 * Like pdfExtension, these values carry the dot, so a base name joins directly: "results" +
	 * rtfExtension gives "results.rtf".
	 */
	public static final String rtfExtension 			= extensionDot + "rtf";
	public static final String txtExtension 			= extensionDot + "txt";

	// Title definitions
	public static final String listOfResultsTitle 	= "List_of_results";

	// XML element descriptors
	public static final String titleTag 			= "title";
	/**
	 * Same value "event" as medalEventTag, eventElementTag and reportEventTag; they are separate
	 * constants, so editing one leaves the others unchanged.
	 */
	public static final String eventTag 			= "event";
	public static final String dateTag 				= "date";
	public static final String limitTag 			= "limit";
	/**
	 * XML names are case-sensitive, so "Results" and "Result", or "Category", "CategoryType" and
	 * "CategoryID", are distinct elements; keep each value exactly as readers of the generated XML
	 * expect.
	 */
	public static final String resultsTag 			= "Results";
	public static final String resultTag			= "Result";
	public static final String categoryTag 			= "Category";
	public static final String categoryTypeTag 		= "CategoryType";
	public static final String categoryIdTag		= "CategoryID";
	public static final String pidTag 				= "PID";
	public static final String teamIdTag 			= "TeamID";
	public static final String placeTag 			= "Place";
	public static final String nameTag 				= "Name";
	public static final String clubTag 				= "Club";
	public static final String athleteTag 			= "Athlete";
	public static final String nationTag 			= "Nation";
	public static final String nationShortTag 		= "Nation_Short";	
	public static final String nationImgTag 		= "Nation_Img";
	public static final String nextCatTag 			= "Nextcat";
	public static final String federalAssociationTag 		= "Federal_Association";	
	public static final String federalAssociationFullTag 	= "Federal_Association_Full";	
	
	// Title definitions
	public static final String listOfMedalsTitle 	= "List_of_medals";

	// XML element descriptors
	public static final String medalEventTag 		= "event";
	/**
	 * medalEventTag, this field and medalsTitleTag repeat the values of eventTag, dateTag and
	 * titleTag but are separate constants.
	 */
	public static final String medalDateTag 		= "date";
	public static final String medalsTag 			= "Medals";
	public static final String medalTag 			= "Medal";
	public static final String rankTag 				= "Rank";
	/**
	 * Place elements exist only for places 1, 2, 3, 5, 7, 9 and 11, plus Others; no constant names
	 * places 4, 6, 8 or 10.
	 */
	public static final String place1Tag 			= "Place1";
	public static final String place2Tag 			= "Place2";
	public static final String place3Tag 			= "Place3";
	public static final String place5Tag 			= "Place5";
	public static final String place7Tag 			= "Place7";
	public static final String place9Tag 			= "Place9";
	public static final String place11Tag 			= "Place11";
	public static final String othersTag 			= "Others";
	public static final String medalsTitleTag 		= "title";
	/**
	 * The heading elements are head1 to head8, plus head2_1, head11 and headothers; head9 and
	 * head10 have no constant.
	 */
	public static final String head1Tag 			= "head1";
	public static final String head2Tag 			= "head2";
	public static final String head2_1Tag 			= "head2_1";
	public static final String head3Tag 			= "head3";
	public static final String head4Tag 			= "head4";
	public static final String head5Tag 			= "head5";
	public static final String head6Tag 			= "head6";
	public static final String head7Tag 			= "head7";
	public static final String head8Tag 			= "head8";
	public static final String head11Tag 			= "head11";
	public static final String headOthersTag 		= "headothers";

	// XML element descriptors
	public static final String personTag = "person";
	/**
	 * Several fields in this group differ from capitalized ones above only in case: clubAttrTag
	 * "club" against clubTag "Club", and likewise nation, category and name. Each case form is a
	 * separate XML element.
	 */
	public static final String entryStatusTag = "entrystatus";
	public static final String idTag = "id";
	public static final String typeTag = "type";
	public static final String competitorNumberTag = "competitornumber";
	public static final String nameAttrTag = "name";
	public static final String lastNameTag = "lastname";
	public static final String firstNameTag = "firstname";
	public static final String clubAttrTag = "club";
	public static final String clubsTag = "clubs";
	public static final String nationAttrTag = "nation";
	public static final String natIdTag = "natid";
	public static final String categoriesTag = "categories";
	public static final String categoryAttrTag = "category";
	public static final String catIdTag = "catid";
	public static final String catIdsTag = "catids";
	public static final String roleTag = "role";
	public static final String rowTag = "row";
	/**
	 * "dob" here and dayOfBirthTag "DayOfBirth" further down are different element names.
	 */
	public static final String dobTag = "dob";
	public static final String eventElementTag = "event";
	public static final String eventTypeTag = "eventtype";
	public static final String eventDateTag = "eventdate";
	public static final String eventLogoTag = "eventlogo";
	public static final String sponsorLogoTag = "sponsorlogo";
	public static final String eventAddressTag = "eventaddress";
	public static final String eventNationTag = "eventnation";
	public static final String eventNationShortTag = "eventnationshort";
	public static final String scoreTag = "score";
	public static final String nationalIdTag = "nationalid";
	
	// XML Participants cards descriptors
	public static final String participantCardsXmlFile 		= "participiants_cards.xml";
	/**
	 * The coach, referee and official card files add a role suffix to the name of
	 * participantCardsXmlFile.
	 */
	public static final String participantCardsCoachXmlFile	= "participiants_cards_coach.xml";
	public static final String participantCardsRefereeXmlFile = "participiants_cards_referee.xml";
	public static final String participantCardsOfficialXmlFile = "participiants_cards_official.xml";
	
	// XSLT Participants cards descriptors
	public static final String participantCardsXslFile 		= "participiants_cards.xsl";
	public static final String participantCardsQrcodeXslFile = "participiants_cards_qrcode.xsl";
	
	public static final String competitorPicsUrl = "https://" + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" + AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" + "competitor_pics/";
	public static final String coachPicsUrl = "https://" + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" + AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" + "coach_pics/";
	public static final String refereePicsUrl = "https://" + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" + AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" + "referee_pics/";
	public static final String officialPicsUrl = "https://" + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" + AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" + "official_pics/";
	/**
	 * Includes the dot, like pdfExtension and unlike xmlExtension.
	 */
	public static final String jpgExtension				= ".jpg";
	public static final String pictureTag 				= "picture";
	public static final String qrcodeTag 				= "qrcode";
	public static final String barcodeTextTag 			= "barcodetext";
	
	private static String buildEntryFormUrl() {
		if (!MainFrame.getInstance().getDbMode().equals("online")) {
			return "https://localhost/" 
				+ AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] 
						+ "/" + AppConstants.SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/entree.php";
		} else {
			return "https://" + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] 
				+ "/" + AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] 
						+ "/" + AppConstants.SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/entree.php";

		}
	}
	
	/**
	 * Fixed at class initialization, so switching the database mode afterwards leaves the URL
	 * chosen at that moment.
	 */
	public static final String entryFormUrl				= buildEntryFormUrl(); 
	/**
	 * The folder name is the selected sport's code, the same value that sits in the middle of each
	 * URL above.
	 */
	public static final String eventFolderName			= AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()];
	/**
	 * Relative path ending in "/", so a file name can be appended without adding a separator.
	 */
	public static final String qrcodeReportPath			= "reports/accreditations/qrcode/";
	public static final int qrcodeSize					= 200;

	public static final String participantNumberCardsXmlFile 	= "participiants_number_cards.xml";

	// XSLT Participants number cards descriptors
	public static final String participantNumberCardsXslFile 		= "participiants_number_cards.xsl";
	/**
	 * The number-card XML has one file and four stylesheets, which pair the default and A4 layouts
	 * with the default and cinofilia styles.
	 */
	public static final String participantNumberCardsA4XslFile 		= "participiants_number_cards_A4.xsl";
	public static final String participantNumberCardsCinofiliaXslFile = "participiants_number_cards_cinofilia.xsl";
	public static final String participantNumberCardsA4CinofiliaXslFile = "participiants_number_cards_A4_cinofilia.xsl";

	// Title definitions
	public static final String fileReportTag 	= "Filereport";
	/**
	 * reportEventTag is another constant holding "event", and reportDateTag repeats dateTag's
	 * "date".
	 */
	public static final String reportEventTag 	= "event";
	public static final String reportEventIdTag = "eventid";
	public static final String reportDateTag 	= "date";
	public static final String reportDateToTag 	= "date_to";
	public static final String reportNameTag 	= "name";
	public static final String reportName2Tag 	= "name2";
	public static final String reportName3Tag 	= "name3";
	public static final String totalTag 		= "total";
	public static final String total2Tag 		= "total2";
	public static final String currencyTag 		= "currency";
	public static final String rowCountTag 		= "Rowcount";
	public static final String countTag 		= "count";
	public static final String headTag 			= "Head";
	public static final String headFieldTag 	= "Headfield";
	public static final String pageTag 			= "Page";
	/**
	 * rowElementTag "Row" and rowTag "row" in the person group differ only in case and are
	 * distinct elements.
	 */
	public static final String rowElementTag 	= "Row";
	public static final String rowFieldTag 		= "Rowfield";
	public static final String rowField2Tag 	= "Rowfield2";

	// XML Simple data descriptors
	public static final String simpleDataXmlFile 	= "simpledata.xml";

	// XSLT Simple data descriptors
	public static final String simpleDataXslFile 			= "simpledata.xsl";
	/**
	 * Three stylesheets carry the simpledata name: the plain sheet, this two-column one and the qf
	 * one.
	 */
	public static final String simpleDataTwoColumnsXslFile 	= "simpledataTwoColumns.xsl";
	public static final String simpleDataQfXslFile 			= "simpledata_qf.xsl";

	public static final String clubCompetitorCategoryListXslFile = "club_competitor_category_list.xsl";

	// XML element descriptors
	public static final String isHeaderTag 						= "Isheader";
	public static final String registrationsTag 				= "Registrations";
	public static final String registrationTag 					= "Registration";
	/**
	 * registrationClubTag, registrationNameTag and registrationCategoryTag repeat the values of
	 * clubTag, nameTag and categoryTag; the same holds for registrationNameAttrTag and
	 * registrationNationAttrTag against nameAttrTag and nationAttrTag.
	 */
	public static final String registrationClubTag 				= "Club";
	public static final String registrationNameAttrTag 			= "name";
	public static final String registrationNationAttrTag 		= "nation";
	public static final String registrationNameTag 				= "Name";
	public static final String registrationCategoryTag 			= "Category";
	public static final String timeTag 							= "Time";
	public static final String refereeTag 						= "referee";
	/**
	 * The referee element values are the literals shown here, which differ from the English words
	 * in the field names.
	 */
	public static final String refereeFirstNameTag				= "ref_vorname";
	public static final String refereeLastNameTag 				= "ref_nachname";
	public static final String refereeCountryTag 				= "ref_country";

	// XML Registrations descriptors
	public static final String registrationsXmlFile 	= "registrations.xml";

	// XSLT Registrations descriptors
	public static final String registrationsXslFile 	= "registrations.xsl";
	
	// XML Entry fee clubs report descriptors
	public static final String entryFeeReportClubsXmlFile = "entryfeereportclubs.xml";

	// XSLT Entry fee clubs descriptors
	private static String selectEntryFeeReportClubsFile() {
		// Same test as selectPointDrawLsFile: only the exact CSENCINOFILIA index gets the
		// cinofilia entry-fee sheet, and every other sport gets the default. The choice is fixed
		// when entryFeeReportClubsXslFile initializes.
		if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
			return "entryfeereportclubs_cinofilia.xsl";
		} else {
			return "entryfeereportclubs.xsl";
		}
	}
	public static final String entryFeeReportClubsXslFile 	= selectEntryFeeReportClubsFile();

	// XML element descriptors
	public static final String dayOfBirthTag 			= "DayOfBirth";
	/**
	 * othersListTag has the same "Others" value as othersTag in the medal group. Each team variant
	 * appends Team to an individual element name: NameTeam, DayOfBirthTeam, OthersTeam,
	 * MeasurementTeam.
	 */
	public static final String othersListTag 			= "Others";
	public static final String teamMembersTag 			= "Teammembers";
	public static final String teamMemberTag 			= "Teammember";
	public static final String teamNameTag 				= "NameTeam";
	public static final String teamDayOfBirthTag 		= "DayOfBirthTeam";
	public static final String teamOthersTag 			= "OthersTeam";
	public static final String wkfIdTag 				= "wkfid";
	public static final String measurementTag 			= "Measurement";
	public static final String teamMeasurementTag 		= "MeasurementTeam";

	// Ending
	public static final String certificatesXmlFile 			= "certificates.xml";
	public static final String certificatesTag 				= "certificates";

	// Title definitions
	public static final String listOfCertificatesTitle 		= "List_of_certificates";

	// Stylesheet names
	public static final String certificatesXslFile 			= "certificates.xsl";

	public static final String imageFolderTag 		= "imagefolder";
	public static final String bgImageTag 			= "bgimage";
	public static final String organizerTag 		= "organizer";

	// Stylesheet names
	public static final String certificatesResultsXslFile 	= "certificates_results.xsl";
	/**
	 * Results certificates and labels each have an XML name here, but only the results
	 * certificates have a stylesheet constant.
	 */
	public static final String certificatesResultsXmlFile 	= "certificates_results.xml";
	public static final String labelsResultsXmlFile 		= "labels_results.xml";

	// Timetable live parameters
	// Title definitions
	public static final String timetableLiveTag = "timetable_live";

	// XML element descriptors
	public static final String tatamiTag 			= "tatami";
	public static final String catActTag 			= "catact";
	public static final String catsNextTag 			= "catsnext";
	public static final String catNextTag 			= "catnext";
	public static final String catNameTag 			= "catname";
	public static final String actTimeTag 			= "acttime";
	public static final String hasDelayTag 			= "hasdely";
	public static final String scheduledTimeTag 	= "scheduledtime";
	public static final String estimatedTimeTag 	= "estimatedtime";
	public static final String estimatedTimeColorTag= "estimatedtime_color";
	public static final String delayColorTag 		= "delay_color";
	public static final String delayTag 			= "delay";
	public static final String fontsTag 			= "fonts";
	public static final String roundTag 			= "round";
	public static final String matchTag 			= "match";
	public static final String isFinalTag 			= "isfinal";
	public static final String poolTag 				= "pool";
	public static final String isRepechageTag 		= "isrepechage";
	/**
	 * The matching stylesheet is matchListXslFile just below.
	 */
	public static final String matchListXmlFile		= "matchlist.xml";
	
	// XSLT match list and layout files
	public static final String matchListXslFile 		            	= "matchlist.xsl";
	/**
	 * Unlike the bare names above, the layout values include the props/ folder and the .xml
	 * suffix. There is one layout per main-window mode, plus seat and match-calling layouts.
	 */
	public static final String layoutWkfMainXmlPath        				= "props/layout_wkf_main.xml";
	public static final String layoutWkfMainRegmodeXmlPath 				= "props/layout_wkf_main_regmode.xml";
	public static final String layoutWkfMainRefereeExamModeXmlPath    	= "props/layout_wkf_main_refereeexammode.xml";
	public static final String layoutWkfMainStageModeXmlPath   			= "props/layout_wkf_main_stagemode.xml";
	public static final String layoutWkfMainTerminalModeXmlPath 		= "props/layout_wkf_main_terminalmode.xml";
	public static final String layoutWkfMainRefereeModeXmlPath 			= "props/layout_wkf_main_refereemode.xml";
	public static final String layoutSeatModeXmlPath        			= "props/layout_seat_mode.xml";
	public static final String layoutMatchCallingXmlPath    			= "props/layout_matchcalling.xml";
	
	// XML element descriptors
	public static final String drawsTag 			= "Draws";
	public static final String drawTag 				= "Draw";
	public static final String pointDrawTag 		= "PointDraw";
	public static final String mainTreeTitle 		= "Main Tree";
	public static final String poolwinnerTreeTitle 	= "Poolwinner Tree";
	public static final String doubleEliminationTreeTitle =  "Double-Elimination Tree";
	public static final String repechageTitle 				= "Repechage";
	/**
	 * The red and blue fields come in matched pairs for points, text, comment, id, field position
	 * and performance; add or rename both halves of a pair together.
	 */
	public static final String pointsRedTag 				= "points_red";
	public static final String pointsBlueTag 				= "points_blue";
	public static final String textRedTag 					= "text_red";
	public static final String textBlueTag 					= "text_blue";
	public static final String commentRedTag 				= "comment_red";
	public static final String commentBlueTag 				= "comment_blue";
	public static final String idRedTag 					= "id_red";
	public static final String idBlueTag 					= "id_blue";
	public static final String fieldPosRedTag 				= "fieldpos_red";
	public static final String fieldPosBlueTag 				= "fieldpos_blue";
	public static final String performanceRedTag 			= "performance_red";
	public static final String performanceBlueTag 			= "performance_blue";
	public static final String winnerTag 					= "winner";
	public static final String wintypeTag 					= "wintype";

	// XML Draw descriptors
	public static final String drawRecordXmlFile	= "draw_record.xml";
	public static final String drawXmlFile			= "draw.xml";
	public static final String pointDrawXmlFile		= "pointdraw.xml";
	/**
	 * Draw-option element names sit between the draw file names; the .xml values are files and the
	 * rest are elements.
	 */
	public static final String drawModeTag 			= "drawmode";
	public static final String drawModeOptionTag 	= "drawmodeoption";
	public static final String orderingTag	 		= "ordering";
	public static final String isMatchTag	 		= "ismatch";
	public static final String categoryXmlFile		= "category.xml";
	
	// Ending
	public static final String clubsEntriesXmlFile 	= "clubs_entries.xml";

	// XML element descriptors
	public static final String entryIdTag 			= "id";
	public static final String entryNameTag 		= "name";
	public static final String entryTypeTag 		= "type";
	public static final String ageFromTag 			= "age_from";
	public static final String ageToTag 			= "age_to";
	public static final String sexTag 				= "sex";
	public static final String feeTag 				= "fee";
	/**
	 * currencyElementTag repeats currencyTag's "currency", just as entryIdTag, entryNameTag and
	 * entryTypeTag repeat idTag, nameAttrTag and typeTag.
	 */
	public static final String currencyElementTag 	= "currency";
	public static final String teamSizeTag 			= "team_size";
	public static final String shortTag 			= "short";
	public static final String countryTag 			= "country";
	public static final String countryNameTag 		= "country_name";
	public static final String flagTag 				= "flag";
	public static final String memberTag 			= "member";
	public static final String firstTag 			= "first";
	public static final String lastTag 				= "last";
	public static final String memberTeamTag 			= "member_team";
	public static final String entryFeeTag 			= "entryfee";
	public static final String amountPaidTag 		= "amountpaid";
	public static final String balanceTag 			= "balance";
	public static final String subtotalFeeTag 		= "subtotalfee";
	public static final String totalFeeTag 			= "totalfee";
	public static final String changesFeeTag 		= "changesfee";
	public static final String paymentTag 			= "payment";
	public static final String otherCurrenciesTag 	= "othercurrencies";
	public static final String hideClubTag 			= "hideclub";
	public static final String hideCountryTag 		= "hidecountry";

	// XML Club entries descriptors
	public static final String pointsTag 				= "Points";
	public static final String logoSponsorTag 			= "logo_sponsor";
	public static final String logoEventTag 			= "logo_event";
	public static final String logoFederationTag 		= "logo_federation";
	/**
	 * pidAttrTag "pid" differs only in case from pidTag "PID"; cid, rid and oid follow its
	 * lowercase form.
	 */
	public static final String pidAttrTag 				= "pid";
	public static final String cidTag 					= "cid";
	public static final String ridTag 					= "rid";
	public static final String oidTag 					= "oid";

	// Press ID card  descriptors
	public static final String pressIdTag 				= "pressid";
	/**
	 * The press ID card has an id element plus three address lines.
	 */
	public static final String address1Tag 				= "address1";
	public static final String address2Tag				= "address2";
	public static final String address3Tag 				= "address3";

	// names the point-list reports use: lists of more than 25 rows print with the multi-page sheet
	public static final String pointDrawLsLargeFile		= pointDrawLsMultiXslFile;
	/**
	 * These five aliases copy values computed above and are declared after them, because Java
	 * rejects a forward reference by simple name in a static initializer. The three large-list
	 * names get the fixed multi sheet; the two short-list names get the sport-dependent
	 * pointDrawLsFile.
	 */
	public static final String LARGE_POOL_REPORT		= pointDrawLsMultiXslFile;
	public static final String STYLESHEET_LONG_LIST		= pointDrawLsMultiXslFile;
	public static final String SMALL_POOL_REPORT		= pointDrawLsFile;
	public static final String STYLESHEET_SHORT_LIST	= pointDrawLsFile;

	/**
	 * Holds a point-draw stylesheet name, the value of pointDrawLsDefaultFile, not
	 * simpleDataXslFile.
	 */
	public static final String SIMPLE_DATA_FORMAT = pointDrawLsDefaultFile;
}
