package org.belrerio.set.participation;

/**
 * The participation count reports of the printable outputs pane; the report is ParticipationReport's.
 */
public class ParticipationCountReport extends ParticipationReport {

	public ParticipationCountReport(int vernr, String filename, String query) {
		super(vernr, filename, query);
	}
}
