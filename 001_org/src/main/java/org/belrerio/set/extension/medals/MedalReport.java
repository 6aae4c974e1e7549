/*
 * Pairs an ODF header with one CompetitionMedals instance, both created empty on construction and
 * replaceable through setters, so a report holds header and competition data together.
 */
package org.belrerio.set.extension.medals;

import org.belrerio.set.extension.odf.OdfHeader;

public class MedalReport {
	private OdfHeader header = new OdfHeader();
	private CompetitionMedals competition = new CompetitionMedals();
	public OdfHeader getHeader() {
		return header;
	}
	public void setHeader(OdfHeader header) {
		this.header = header;
	}
	public CompetitionMedals getCompetition() {
		return competition;
	}
	public void setCompetition(CompetitionMedals competition) {
		this.competition = competition;
	}
	
}
