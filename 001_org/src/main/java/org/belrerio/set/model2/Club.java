/*
 * Holds a club's ids, name and nation data as plain fields, plus two static helpers that cut a
 * full club name of the form name (short) into its parts. The alias methods at the end forward to
 * the main accessors; setNation and setType both write nationId.
 */
package org.belrerio.set.model2;

/**
 * organisation acting like a club
 *
 */

public class Club
{
	private int clubId = 0;
	private String name = "";
	private int nationId = 0;
	private int regionId = 0;
	private String externalId = "";
	private String nationalId = "";
	private String nationCode = "";
	
	public String getName()
	{
		return name;
	}

	public void setName(String bezeichnung)
	{
		this.name = bezeichnung;
	}

	public int getNationId()
	{
		return nationId;
	}

	public void setNationId(int nation)
	{
		this.nationId = nation;
	}

	public int getClubId()
	{
		return clubId;
	}

	public void setClubId(int vereinnr)
	{
		this.clubId = vereinnr;
	}

	public int getRegionId()
	{
		return regionId;
	}

	public void setRegionId(int lvid)
	{
		this.regionId = lvid;
	}

	public String getExternalId()
	{
		return externalId;
	}

	public void setExternalId(String extid)
	{
		this.externalId = extid;
	}


	public String getNationalId()
	{
		return nationalId;
	}

	public void setNationalId(String nationalid)
	{
		this.nationalId = nationalid;
	}

	public String getNationCode()
	{
		return nationCode;
	}

	public void setNationCode(String natkurz)
	{
		this.nationCode = natkurz;
	}
	
	/**
	 * Takes the text before the first "(" and trims it: "Tigers (TG)" gives "Tigers". With no "("
	 * indexOf is -1, substring throws, and the input is returned unchanged.
	 */
	public static String extractClubName(String clubnamefull)
	{
		try
		{
			return clubnamefull.substring(0, clubnamefull.indexOf("(")).trim();
		}
		catch (Exception e)
		{
			return clubnamefull;
		}
	}
	
	/**
	 * Takes the text between the last "(" and the last ")": "Tigers (TG)" gives "TG". Unless both
	 * brackets are present in that order, the substring call throws and the whole input is
	 * returned.
	 */
	public static String extractClubShortName(String clubnamefull)
	{
		try
		{
			return clubnamefull.substring(clubnamefull.lastIndexOf("(") + 1, clubnamefull.lastIndexOf(")")).trim();
		}
		catch (Exception e)
		{
			return clubnamefull;
		}
	}

	// ---- call forms used by the callers for the members above
	public int getId() { return getClubId(); }
	public int getNumber() { return getClubId(); }
	public int getClubNumber() { return getClubId(); }
	public void setNation(int nation) { setNationId(nation); }
	public void setStateAssociationId(int lvid) { setRegionId(lvid); }
	public void setExtId(String extid) { setExternalId(extid); }
	/** The short code of the club's nation ("kurz" of the joined nation row). */
	public void setShortName(String natkurz) { setNationCode(natkurz); }
	public void setType(int nation) { setNationId(nation); }
}
