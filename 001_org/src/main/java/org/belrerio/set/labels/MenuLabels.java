/*
 * Holds the display texts for menu entries, report titles, status values and export choices as
 * public static String constants, with no methods. Entries built with Translator.translate are
 * evaluated once, when the class is initialized, so they keep whatever text the translator
 * returned at that moment. The other entries are fixed English literals and do not change with the
 * language.
 */
package org.belrerio.set.labels;

import org.belrerio.set.i18n2.Translator;

/**
 * No instance is needed, since every member is a static final String. Nothing here reloads the
 * translated values if the language changes after the class has been loaded.
 */
public class MenuLabels {

	/**
	 * Fields set from a translate call are not compile-time constants, so other classes read their
	 * values at run time. The plain literal fields are compile-time constants and are copied into
	 * classes that use them when those classes are compiled, so editing a literal only takes
	 * effect after its users are recompiled.
	 */
	public static final String resetLabel = Translator.translate( "general.reset" );
	public static final String showAllLabel = Translator.translate( "general.show.all" );
	public static final String showNotHiddenLabel = Translator.translate( "matchcalling.show.not.hidden" );
	public static final String simpleMatchListLabel = Translator.translate( "matchlist.simple" );
	/**
	 * Uses the same key as simpleMatchListLabel behind an untranslated English prefix, so the two
	 * labels share their translated part.
	 */
	public static final String resetPrintLabel = "Reset print " + Translator.translate( "matchlist.simple" );
	public static final String templateLabel = "Template";
	public static final String showInTreeLabel = Translator.translate( "matchcaller.show.in.tree" );
	public static final String numberChangeLabel = Translator.translate( "matchcaller.number.change" );
	public static final String resetMatchLabel = Translator.translate( "matchcalling.reset.match" );
	public static final String restartDisplayNumberLabel = Translator.translate( "matchcaller.restart.displaynumber" );
	public static final String deleteDisplayNumberLabel = Translator.translate( "matchcaller.delete.displaynumber" );
	public static final String writeDrawMenuLabel = Translator.translate( "main.menu.writedraw" );
	public static final String deleteGapLabel = Translator.translate( "matchcaller.deletegap" );
	public static final String deleteMatchLabel = Translator.translate( "matchcaller.delte.match" );
	public static final String callLabel = Translator.translate( "general.call" );
	/**
	 * Follows the same pattern as resetPrintLabel: the literal prefix, including its space, is
	 * joined to the text of the key used by callLabel.
	 */
	public static final String unsetCallLabel = "Unset " + Translator.translate("general.call");
	public static final String filterByFopDayLabel = "Filter by FOP / day";
	public static final String removeFopDayFilterLabel = "Remove FOP / day filter";
	public static final String filterBySessionLabel = "Filter by session";
	public static final String removeSessionFilterLabel = "Remove session filter";
	
	public static final String etournamentResultsTitle = "E-Tournament Match Results";
	public static final String updateNationClubOptionLabel = "Update Nation/Club Display Option";

	/**
	 * This one is named as a key rather than a label. It is a fixed literal, so its value never
	 * depends on the translator.
	 */
	public static final String refreshTreePanelKey = "RefreshTreePanel";
	
	public static final String assignNumberLabel = Translator.translate( "matchcaller.assign.number" );
	public static final String unsetNumberLabel = Translator.translate( "matchcaller.unset.number" );
	public static final String addToTimetableLabel = "Add to Timetable";
	public static final String addReplaceTimetableLabel = "Add/Replace to Timetable";
	public static final String removeFromTimetableLabel = "Remove from Timetable";
	
	public static final String showDoubleStartLabel = Translator.translate( "entrylist.show.doublestart" );
	
	/**
	 * Only the first word follows the language; the literal suffix with its leading space stays
	 * the same.
	 */
	public static final String editDtmLabel = Translator.translate( "main.menu.edit" ) + " DTM";
	public static final String assignRefereesLabel = "Assign Referees";
	public static final String copyAssignmentLabel = "Copy assignment to selected match";
	
	public static final String refereeDrawKumiteTitle = "Referee Draw Report - Kumite";
	public static final String refereeDrawKataTitle = "Referee Draw Report - Kata";
	
	/**
	 * Combined status texts join two single states with " + ", and several of those single states
	 * also appear on their own below.
	 */
	public static final String runningLiveStatus = "RUNNING + LIVE";
	public static final String finishedOfficialStatus = "FINISHED + OFFICIAL";
	public static final String finishedUnofficialStatus = "FINISHED + UNOFFICIAL";
	public static final String officialStatus = "OFFICIAL";
	
	public static final String editProtocolLabel = "Edit Protocol";
	
	public static final String scheduleStatusLabel = "Schedule Status";
	public static final String gettingReadyStatus = "GETTING READY";
	public static final String runningStatus = "RUNNING";
	public static final String finishedStatus = "FINISHED";
	
	public static final String resultStatusLabel = "Result Status";
	
	public static final String selectDefinedMatchesLabel = "Select defined matches";
	
	/**
	 * Export entries are literal texts whose prefix before " - " groups related choices. The DT
	 * PDF and PDF groups list the same three variants, differing only in that prefix.
	 */
	public static final String odfScheduleUpdate = "ODF - Schedule Update";
	public static final String odfResult = "ODF - Result";
	public static final String odfPlayByPlay = "ODF - Play by Play";
	public static final String odfPoolstanding = "ODF - Poolstanding";
	public static final String odfBracket = "ODF - Bracket";
	public static final String odfRanking = "ODF - Ranking";
	public static final String odfMedallists = "ODF - Medallists";
	public static final String odfMedals = "ODF - Medals";
	public static final String odfResultTeam = "ODF - Result Team";
	public static final String odfResultTeamUnit = "ODF - Result Team - Unit";
	public static final String odfCumulativeResult = "ODF - Cumulative Result";
	public static final String justToolUpd = "JustTool UPD";
	public static final String extPssUdp = "Ext. PSS UDP";
	
	public static final String dtPdfC73Cr = "DT PDF - C73 CR";
	public static final String dtPdfC73ACr = "DT PDF - C73A CR";
	public static final String dtPdfC73BCr = "DT PDF - C73B CR";
	
	public static final String pdfC73Cr = "PDF - C73 CR";
	public static final String pdfC73ACr = "PDF - C73A CR";
	public static final String pdfC73BCr = "PDF - C73B CR";
	
	public static final String requestMatch = "REQUEST MATCH";
	public static final String odfJsonUploadMatches = "ODFJSON - Upload Matches";
	public static final String odfJsonMatchResults = "ODFJSON - Match Results";
	public static final String requestMatchTeamUpdate = "REQUEST MATCH TEAM UPDATE";
}
