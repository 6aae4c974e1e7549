/*
 * Holds one event entry as four string fields (type, code, value and pos) plus a list of Extension
 * objects. The fields default to empty strings and an empty list, so no getter returns null unless
 * a setter was given null.
 */
package org.belrerio.set.extension.eventinfo;

import java.util.ArrayList;

import org.belrerio.set.extension.tvresults.Extension;

public class Event2 
{

	   
	private		String type = "";
	private		String code = "";
	private		String value = "";
	private		String pos = "";
	private		ArrayList<Extension> extensions = new ArrayList<Extension>();
    
    
    public 	String getType()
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
	
	public String getValue()
	{
		return value;
	}
	
	public void setValue( String value )
	{
		this.value = value;
	}
	
	public String getPos()
	{
		return pos;
	}
	
	public void setPos( String pos )
	{
		this.pos = pos;
	}
	
	public ArrayList<Extension> getExtensions()
	{
		return extensions;
	}
	public void setExtensions( ArrayList<Extension> extensions )
	{
		this.extensions = extensions;
	}
	
	
}
