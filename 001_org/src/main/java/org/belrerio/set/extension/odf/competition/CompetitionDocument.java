/*
 * Pairs an ODF header with a CompetitionInfo for one competition message. Both start as fresh
 * instances and either can be swapped out through its setter.
 */
package org.belrerio.set.extension.odf.competition;

import org.belrerio.set.extension.odf.OdfHeader;

public class CompetitionDocument {

    private OdfHeader header = new OdfHeader();
    private CompetitionInfo competition = new CompetitionInfo();

    public OdfHeader getHeader() {
        return header;
    }

    public void setHeader(OdfHeader header) {
        this.header = header;
    }

    public CompetitionInfo getCompetition() {
        return competition;
    }

    public void setCompetition(CompetitionInfo competition) {
        this.competition = competition;
    }
}
