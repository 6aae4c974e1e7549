/*
 * Pairs an OdfHeader with a CompetitionBuilder from this package. Both are created when the
 * document is constructed, so a new document already has an empty header and competition to fill.
 */
package org.belrerio.set.extension.competition;

import org.belrerio.set.extension.odf.OdfHeader;

public class ResultDocument 
{

	private OdfHeader header = new OdfHeader();
	private CompetitionBuilder competition = new CompetitionBuilder();
	
	public ResultDocument(){;}

	public OdfHeader getHeader()
	{
		return header;
	}
	
	public void setHeader( OdfHeader header )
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
