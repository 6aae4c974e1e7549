/*
 * Pairs a document header with a competition, each created empty at construction, so both getters
 * return a usable object unless a setter stores null.
 */
package org.belrerio.set.extension.odf.document;

import org.belrerio.set.extension.odf.OdfHeader;

public class OdfDocument {

	private OdfHeader header = new OdfHeader();
	private Competition competition = new Competition();

	public OdfHeader getHeader() {
		return header;
	}

	public void setHeader(OdfHeader header) {
		this.header = header;
	}

	public Competition getCompetition() {
		return competition;
	}

	public void setCompetition(Competition competition) {
		this.competition = competition;
	}

}
