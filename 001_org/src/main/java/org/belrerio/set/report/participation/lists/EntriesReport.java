package org.belrerio.set.report.participation.lists;

import org.belrerio.set.ac.report.participation.ParticipationEntriesReport;

/**
 * Participation entries of the event (menu "participationentries"): the entries by category of
 * ParticipationEntriesReport.
 */
public class EntriesReport extends ParticipationEntriesReport {

	public EntriesReport(int vernr, String filename, String query) {
		// Passes vernr, filename and query unchanged to ParticipationEntriesReport.
		super(vernr, filename, query);
	}
}
