/*
 * Holds one athlete in a competitor's composition: a participant code, a 1-based order kept as a
 * string, and a Description from the exchange property package. CompetitionBuilder fills that
 * Description with names, gender, organisation and birth date.
 */
package org.belrerio.set.extension.result.competition.element;

import org.belrerio.set.extension.exchange.document.property.Description;

public class Athlete 
{
	private  String code = "";
	private  String order = "";
    private  Description description = new Description();
    
    public String getCode()
	{
		return code;
	}
	
	public void setCode( String code )
	{
		this.code = code;
	}
	
	public String getOrder() 
	{
		return order;
	}
	public void setOrder(String order) 
	{
		this.order = order;
	}
	
	public Description getDescription() 
	{
		return description;
	}
	public void setDescription(Description description) 
	{
		this.description = description;
	}

}
