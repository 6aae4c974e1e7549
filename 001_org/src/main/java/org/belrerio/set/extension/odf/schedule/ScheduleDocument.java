/*
 * Holds the two parts of a schedule message: an OdfHeader and the CompetitionSchedule whose
 * sessions and units form the body. Both start as new instances and can be replaced.
 */
package org.belrerio.set.extension.odf.schedule;

import org.belrerio.set.extension.odf.OdfHeader;

public class ScheduleDocument {
	private OdfHeader header=new OdfHeader();
	private CompetitionSchedule competition=new CompetitionSchedule();
	
	public OdfHeader getHeader(){
		return this.header;
	}
	
	public void setHeader(OdfHeader Header){
		this.header=Header;
	}
	
	public CompetitionSchedule getCompetition(){
		return this.competition;
	}
	
	public void setCompetition(CompetitionSchedule competition){
		this.competition=competition;
	}
}
