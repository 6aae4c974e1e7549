/*
 * Carries one competitor of a result: its type ("A" or "T" as set by CompetitionBuilder),
 * participant code, organisation, a Description holding the team name, and a Composition listing
 * its athletes.
 */
package org.belrerio.set.extension.result.competition.element;

public class Competitor 
{

	private		String type = "";
	private     String code = "";
	private     String organisation = "";
	/**
	 * Description and Composition are created eagerly so callers can chain getDescription or
	 * getComposition without null checks. writeResults treats an empty team name or an empty
	 * athlete list as absent.
	 */
	private	    Description description = new Description();
	private		Composition composition = new Composition();
    
    public  String getType()
	{
		return type;
	}
	
	public void setType( String type )
	{
		this.type = type;
	}
	
	public String getCode()
	{
		return code;
	}
	
	public void setCode( String code )
	{
		this.code = code;
	}
	
	public String getOrganisation()
	{
		return organisation;
	}
	
	public void setOrganisation( String organisation )
	{
		this.organisation = organisation;
	}
	
	public Composition getComposition()
	{
		return composition;
	}
	public void setComposition( Composition composition )
	{
		this.composition = composition;
	}
	
	public Description getDescription() {
		return description;
	}
	public void setDescription(Description description) {
		this.description = description;
	}
}
