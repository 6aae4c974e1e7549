/*
 * Holds one registration: a person id and type, an event id, a barcode, and reset and valid flags,
 * all set and read through plain accessors.
 */
package org.belrerio.set.model2;

/**
 * data class for a registration object.
 */

public class Registration
{
	/**
	 * No initial values are given, so the booleans start false, the ints 0 and the two strings
	 * null, unlike the empty-text defaults of the other classes here.
	 */
	private boolean reset;
	private String personType;
	private int personId;
	private int eventId;
	private String barcode;
	private boolean valid;

	public boolean isReset()
	{
		return reset;
	}

	public void setReset(boolean doreset)
	{
		this.reset = doreset;
	}

	public String getPersonType()
	{
		return personType;
	}

	public void setPersonType(String persontype)
	{
		this.personType = persontype;
	}

	public int getPersonId()
	{
		return personId;
	}

	public void setPersonId(int personid)
	{
		this.personId = personid;
	}

	public int getEventId()
	{
		return eventId;
	}

	public void setEventId(int eventid)
	{
		this.eventId = eventid;
	}
	
	public String getBarcode()
	{
		return barcode;
	}

	public void setBarcode(String barcode)
	{
		this.barcode = barcode;
	}

	public boolean isValid()
	{
		return valid;
	}

	public void setValid(boolean isvalid)
	{
		this.valid = isvalid;
	}
}
