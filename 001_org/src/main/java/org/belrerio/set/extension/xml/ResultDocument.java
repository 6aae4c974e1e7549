/*
 * Pairs an ODF header with a CompetitionXmlBuilder that holds the medal data for one result
 * document. Both are created eagerly, so getters return usable objects until a setter replaces
 * them.
 */
package org.belrerio.set.extension.xml;

import org.belrerio.set.extension.odf.OdfHeader;

public class ResultDocument {

	private OdfHeader header = new OdfHeader();

	private CompetitionXmlBuilder competition = new CompetitionXmlBuilder();

	public OdfHeader getHeader() {
		return header;
	}

	public void setHeader(OdfHeader Header) {
		this.header = Header;
	}

	public CompetitionXmlBuilder getCompetition() {
		return competition;
	}

	public void setCompetition(CompetitionXmlBuilder competition) {
		this.competition = competition;
	}

}
