/*
 * Pairs one OdfHeader with one Competition as a single document holder. Both are created when the
 * object is built, so the getters return usable objects until a setter replaces them.
 */
package org.belrerio.set.extension.odf.xml.competition;

import org.belrerio.set.extension.odf.OdfHeader;

public class OdfDocument {
    
    private OdfHeader header = new OdfHeader();
    private org.belrerio.set.extension.odf.xml.competition.Competition competition = new org.belrerio.set.extension.odf.xml.competition.Competition();
    
    public OdfDocument() {
        
    }
    
    public OdfHeader getHeader() {
        return header;
    }
    public void setHeader(OdfHeader header) {
        this.header = header;
    }
    
    public org.belrerio.set.extension.odf.xml.competition.Competition getCompetition() {
        return competition;
    }
    public void setCompetition(org.belrerio.set.extension.odf.xml.competition.Competition competition) {
        this.competition = competition;
    }
}
