/*
 * Holds one person's identity, club, grade and external-id data as plain fields with defaults of 0
 * or empty text. The alias methods at the end forward to the main accessors.
 */
package org.belrerio.set.model2;

/**
 * data class for persons
 */
public class Person
{
	private int personId = 0;
	private String title = "";
	private String firstName = "";
	private String lastName = "";
	/**
	 * The birth date is kept as text, with no parsing here.
	 */
	private String birthDate = "";
	private int clubId = 0;
	private String gender = "";
	/**
	 * visible, hasPrivateWkfComment and hasPublicWkfComment are ints; nothing here limits them to
	 * 0 or 1.
	 */
	private int visible = 0;
	/**
	 * kyu and dan are separate ints, with no check that only one of them is set.
	 */
	private int kyu = 0;
	private int dan = 0;
	private String other = "";
	/**
	 * eventNumber is text, unlike the int personId and clubId.
	 */
	private String eventNumber = "";
	private String wkfId = "";
	private String passportId = "";
	private String externalId = "";
	private int hasPrivateWkfComment = 0;
	private int hasPublicWkfComment = 0;
	private String email = "";
	
	public int getPersonId()
	{
		return personId;
	}
	public void setPersonId(int id)
	{
		this.personId = id;
	}
	public String getTitle()
	{
		return title;
	}
	public void setTitle(String titel)
	{
		this.title = titel;
	}
	public String getFirstName()
	{
		return firstName;
	}
	public void setFirstName(String vorname)
	{
		this.firstName = vorname;
	}
	public String getLastName()
	{
		return lastName;
	}
	public void setLastName(String nachname)
	{
		this.lastName = nachname;
	}
	public String getBirthDate()
	{
		return birthDate;
	}
	public void setBirthDate(String geburt)
	{
		this.birthDate = geburt;
	}
	public int getClubId()
	{
		return clubId;
	}
	public void setClubId(int vereinnr)
	{
		this.clubId = vereinnr;
	}
	public String getGender()
	{
		return gender;
	}
	public void setGender(String geschlecht)
	{
		this.gender = geschlecht;
	}
	public int getVisible()
	{
		return visible;
	}
	public void setVisible(int sichtbar)
	{
		this.visible = sichtbar;
	}
	public int getKyu()
	{
		return kyu;
	}
	public void setKyu(int kyu)
	{
		this.kyu = kyu;
	}
	public int getDan()
	{
		return dan;
	}
	public void setDan(int dan)
	{
		this.dan = dan;
	}
	public String getOther()
	{
		return other;
	}
	public void setOther(String sonstiges)
	{
		this.other = sonstiges;
	}
	public String getEventNumber()
	{
		return eventNumber;
	}
	public void setEventNumber(String eventnr)
	{
		this.eventNumber = eventnr;
	}
	public String getWkfId()
	{
		return wkfId;
	}
	public void setWkfId(String wkfid)
	{
		this.wkfId = wkfid;
	}
	public String getPassportId()
	{
		return passportId;
	}
	public void setPassportId(String passportid)
	{
		this.passportId = passportid;
	}
	public String getExternalId()
	{
		return externalId;
	}
	public void setExternalId(String extid)
	{
		this.externalId = extid;
	}
	public int getHasPrivateWkfComment()
	{
		return hasPrivateWkfComment;
	}
	public void setHasPrivateWkfComment(int hasprivatewkfcomment)
	{
		this.hasPrivateWkfComment = hasprivatewkfcomment;
	}
	public int getHasPublicWkfComment()
	{
		return hasPublicWkfComment;
	}
	public void setHasPublicWkfComment(int haspublicwkfcomment)
	{
		this.hasPublicWkfComment = haspublicwkfcomment;
	}
	public String getEmail()
	{
		return email;
	}
	public void setEmail(String email)
	{
		this.email = email;
	}

	// ---- call forms used by the callers for the members above
	public int getId() { return getPersonId(); }
	public void setId(int id) { setPersonId(id); }
	/**
	 * getFamilyName returns lastName; the club aliases read and write clubId.
	 */
	public String getFamilyName() { return getLastName(); }
	public int getClubNumber() { return getClubId(); }
	public void setClubNumber(int vereinnr) { setClubId(vereinnr); }
	/**
	 * setOtherInfo writes other and setExtId writes externalId.
	 */
	public void setOtherInfo(String sonstiges) { setOther(sonstiges); }
	public void setExtId(String extid) { setExternalId(extid); }
	/**
	 * These two flags are the hasPrivateWkfComment and hasPublicWkfComment fields, read back with
	 * getHasPrivateWkfComment and getHasPublicWkfComment.
	 */
	public void setExtHasPrivateComment(int flag) { setHasPrivateWkfComment(flag); }
	public void setExtHasPublicComment(int flag) { setHasPublicWkfComment(flag); }
}
