/*
 * Builds the entry fee reports for clubs. The two export methods open a FormatOptionDialog with
 * the same XML name, XSL file, translated file name and club list, and differ only in the integer
 * they pass (4 or 21). createClubReport works on its own. It loads the fee calculator for the
 * current event's number and runs four entry queries for one club with that same calculator. It
 * then builds a JDOM document from the four result tables and saves it.
 */
package org.belrerio.set.entryfee.report;

import java.util.Vector;

import org.jdom.Document;
import org.belrerio.set.config.ReportConstants;
import org.belrerio.set.db.category.EntryFeeDao;
import org.belrerio.set.db.category.EntryQueries;
import org.belrerio.set.export2.XmlReportBuilder;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EntryFeeCalculator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Entry fee reports for clubs
 * 
 */
public class EntryFeeReport {

	public static void exportEntryFeeClubs(String [] clubs) {

		try {
			// Any exception thrown while the dialog is built ends the call quietly, with no
			// message shown.
			new FormatOptionDialog("entryfeereportclubs.xml", ReportConstants.entryFeeReportClubsXslFile, 4,
					Translator.translate("entry.fee.club.reports.filename"), clubs);

		} catch (Exception e) {
		}
	}

	public static void exportEntryFeeClubsAlt(String [] clubs) {

		try {
			new FormatOptionDialog("entryfeereportclubs.xml", ReportConstants.entryFeeReportClubsXslFile, 21,
					Translator.translate("entry.fee.club.reports.filename"), clubs);

		} catch (Exception e) {
		}
	}

	public static void createClubReport(Club club) {

		try { 
			// The calculator is looked up by the current event's number and passed to all four
			// queries, so every table is priced with the same fee settings.
			EntryFeeCalculator efm = EntryFeeDao.loadByVerid( EventData.getInstance().getNumber() );
			Vector<Vector<Object>> data = org.belrerio.set.db.category.EntryQueries.getClubEntries(club.getClubId(), efm);
			Vector<Vector<Object>> datacoach = org.belrerio.set.db.category.EntryQueries.getCoachEntries(club.getClubId(), efm);
			Vector<Vector<Object>> datareferee = org.belrerio.set.db.category.EntryQueries.getRefereeEntries(club.getClubId(), efm);
			Vector<Vector<Object>> dataofficial = org.belrerio.set.db.category.EntryQueries.getOfficialEntries(club.getClubId(), efm);

			// The document is saved only after it has been fully built from all four tables.
			Document document = XmlReportBuilder.createClubEntryFeeReport(data, datacoach, datareferee, dataofficial,  club, efm);
			XmlReportBuilder.saveClubEntryFeeReport(document);

		} catch (Exception e) {
			// If any loading, query, build or save step fails, the stack trace is printed and a
			// translated error dialog is shown.
			e.printStackTrace();
			new MessageDialog(Translator.translate("error.result.create.list"));
		}
	}
}
