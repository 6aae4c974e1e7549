package org.belrerio.set.extension.odf.bracket;

import org.belrerio.set.extension.competition.CompetitionBuilder;
import org.belrerio.set.extension.odf.OdfHeader;

/**
 * Pairs an ODF header with a competition builder. Both are created up front, so the getters are
 * non-null unless a setter is passed null.
 */
public class CompetitionData {
	private OdfHeader header = new OdfHeader();
	private CompetitionBuilder competition = new CompetitionBuilder();
	

	/**
	 * @return the header
	 */
	public OdfHeader getHeader() {
		return header;
	}
	/**
	 * @param header the header to set
	 */
	public void setHeader(OdfHeader header) {
		this.header = header;
	}
	/**
	 * @return the competition
	 */
	public CompetitionBuilder getCompetition() {
		return competition;
	}
	/**
	 * @param competition the competition to set
	 */
	public void setCompetition(CompetitionBuilder competition) {
		this.competition = competition;
	}

}
