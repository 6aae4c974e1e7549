/*
 * Bundles an OdfHeader with this package's CompetitionBuilder, both created when the document is,
 * so a new document can be filled through the getters without null checks. The setters replace
 * either part outright.
 */
package org.belrerio.set.extension.result.competition;

import org.belrerio.set.extension.result.competition.CompetitionBuilder;
import org.belrerio.set.extension.odf.OdfHeader;

public class CompetitionDocument 
{
	private OdfHeader 	 		  header = new OdfHeader();
	private CompetitionBuilder 		competition = new CompetitionBuilder();

	
	public OdfHeader getHeader() 
	{
		return header;
	}
	
	public void setHeader(OdfHeader header) 
	{
		this.header = header;
	}
	
	public CompetitionBuilder getCompetition() 
	{
		return competition;
	}
	
	public void setCompetition( CompetitionBuilder competition ) 
	{
		this.competition = competition;
	}

}
