/*
 * Pairs an ODF header with a MatchCompetition for one match message. Both fields start as fresh
 * instances, so the getters return null only after a setter was given null.
 */
package org.belrerio.set.extension.odf.actions;

import org.belrerio.set.extension.odf.OdfHeader;

public class MatchDocument {

    private OdfHeader header = new OdfHeader();
    private MatchCompetition competition = new MatchCompetition();

    public OdfHeader getHeader() {
        return header;
    }

    public void setHeader(OdfHeader header) {
        this.header = header;
    }

    public MatchCompetition getCompetition() {
        return competition;
    }

    public void setCompetition(MatchCompetition competition) {
        this.competition = competition;
    }
}
