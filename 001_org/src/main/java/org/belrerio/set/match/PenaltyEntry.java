/*
 * Holds one penalty entry, a float amount with type and level strings, filled through setters or
 * from a JDOM element's penalty, type and level attributes.
 */
package org.belrerio.set.match;

import org.jdom.Element;

public class PenaltyEntry
{
	public PenaltyEntry()
	{
				
	}
	

	/**
	 * Field initializers run before this body, so if penalty is missing or not a number, the
	 * exception is printed and type and level stay empty.
	 */
	public PenaltyEntry(Element element)
	{	
		try
		{
			penalty = element.getAttribute("penalty").getFloatValue();
			type = element.getAttributeValue("type");
			level = element.getAttributeValue("level");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}		
	}

	private float penalty = 0;
	private String type = "";
	private String level = "";


	public String getType()
	{
		return type;
	}
	
	
	public void setType(String type)
	{
		this.type = type;
	}
	
	
	public String getLevel()
	{
		return level;
	}
	
	
	public void setLevel(String level)
	{
		this.level = level;
	}
	
	
	public float getPenalty()
	{
		return penalty;
	}

	
	public void setPenalty(float value)
	{
		penalty = value;
	}

}
