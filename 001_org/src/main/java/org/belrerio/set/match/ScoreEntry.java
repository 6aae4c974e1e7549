/*
 * Holds one score entry, a float value with scoretype, type and level strings, set through setters
 * or read from a JDOM element's attributes of those names.
 */
package org.belrerio.set.match;

import org.jdom.Element;

public class ScoreEntry
{
	public ScoreEntry()
	{
				
	}
	
	
	/**
	 * value is read first, so a missing or non-numeric value attribute ends the body: the
	 * exception is printed, value stays 0, and the three strings keep their empty defaults.
	 */
	public ScoreEntry(Element element)
	{	
		try
		{
			value = element.getAttribute("value").getFloatValue();			
			scoreType = element.getAttributeValue("scoretype");
			type = element.getAttributeValue("type");
			level = element.getAttributeValue("level");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}		
	}


	private String scoreType = "";
	private String type = "";
	private String level = "";
	private float value;

	public String getScoreType()
	{
		return scoreType;
	}
	
	
	public void setScoreType(String scoretype)
	{
		scoreType = scoretype;
	}
	
	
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
	
	
	public float getValue()
	{
		return value;
	}

	
	public void setValue(float value)
	{
		this.value = value;
	}

}
