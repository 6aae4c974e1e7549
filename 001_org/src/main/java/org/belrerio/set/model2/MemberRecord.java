package org.belrerio.set.model2;

import java.util.Calendar;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.date.DateUtils;

/**
 * Member record with grade (kyu and dan), licence and identity data.
 */
public class MemberRecord {
	private int id=0;
	private String title="";
	private String firstName="";
	private String lastName="";
	private String birthDate="";
	private String gender="";
	private int clubNumber=0;
	private int visible=0;
	private int kyu=0;
	private int dan=0;	
	private String licenseNr="";
	private String licenseNat="";
	private String licenseInt="";
	private String wkfId="";
	private String passportId="";
	private String extId="";
	private int hasPrivateWkfComment=0;
	private int hasPublicWkfComment=0;
	private int nationNr=0;
	private String email="";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * @param titel the title to set
	 */
	public void setTitle(String titel) {
		this.title = titel;
	}
	/**
	 * @return the firstName
	 */
	public String getFirstName() {
		return firstName;
	}
	/**
	 * @param vorname the firstName to set
	 */
	public void setFirstName(String vorname) {
		this.firstName = vorname;
	}
	/**
	 * @return the lastName
	 */
	public String getLastName() {
		return lastName;
	}
	/**
	 * @param nachname the lastName to set
	 */
	public void setLastName(String nachname) {
		this.lastName = nachname;
	}
	/**
	 * @return the birthDate
	 */
	public String getBirthDate() {
		return birthDate;
	}
	/**
	 * @param geburt the birthDate to set
	 */
	public void setBirthDate(String geburt) {
		this.birthDate = geburt;
	}
	/**
	 * @return the clubNumber
	 */
	public int getClubNumber() {
		return clubNumber;
	}
	/**
	 * @param vereinnr the clubNumber to set
	 */
	public void setClubNumber(int vereinnr) {
		this.clubNumber = vereinnr;
	}
	/**
	 * @return the gender
	 */
	public String getGender() {
		return gender;
	}
	/**
	 * @param geschlecht the gender to set
	 */
	public void setGender(String geschlecht) {
		this.gender = geschlecht;
	}
	/**
	 * @return the visible
	 */
	public int getVisible() {
		return visible;
	}
	/**
	 * @param sichtbar the visible to set
	 */
	public void setVisible(int sichtbar) {
		this.visible = sichtbar;
	}
	/**
	 * @return the kyu
	 */
	public int getKyu() {
		return kyu;
	}
	/**
	 * @param kyu the kyu to set
	 */
	public void setKyu(int kyu) {
		this.kyu = kyu;
	}
	/**
	 * @return the dan
	 */
	public int getDan() {
		return dan;
	}
	/**
	 * @param dan the dan to set
	 */
	public void setDan(int dan) {
		this.dan = dan;
	}

	/**
	 * @return the licenseNr
	 */
	public String getLicenseNr() {
		return licenseNr;
	}
	/**
	 * @param lizenznr the licenseNr to set
	 */
	public void setLicenseNr(String lizenznr) {
		this.licenseNr = lizenznr;
	}
	/**
	 * @return the licenseNat
	 */
	public String getLicenseNat() {
		return licenseNat;
	}
	/**
	 * @param lizenznat the licenseNat to set
	 */
	public void setLicenseNat(String lizenznat) {
		this.licenseNat = lizenznat;
	}
	/**
	 * @return the licenseInt
	 */
	public String getLicenseInt() {
		return licenseInt;
	}
	/**
	 * @param lizenzint the licenseInt to set
	 */
	public void setLicenseInt(String lizenzint) {
		this.licenseInt = lizenzint;
	}
	/**
	 * @return the wkfId
	 */
	public String getWkfId() {
		return wkfId;
	}
	/**
	 * @param wkfid the wkfId to set
	 */
	public void setWkfId(String wkfid) {
		this.wkfId = wkfid;
	}



	/**
	 * Turns a space-separated list of 1-based event day numbers into dates. Null, blank or "0"
	 * gives the "all days" text with the event range. Example: start date 2024.05.10 and "1 3"
	 * give "2024.05.10 / 2024.05.12".
	 */
	public static String formatDays(String daysinfo) {
		String daystring="";
		try {
			if (daysinfo==null || daysinfo.trim().equals("") || daysinfo.trim().equals("0")) {
				daystring= Translator.translate("result.option.type.all")+" "+Translator.translate("general.days")+
						" ("+EventData.getInstance().getStartDate()+
						" - "+EventData.getInstance().getEndDate()+")";
			} else {
				// Splits on single spaces only, so two spaces in a row produce an empty token.
				// Parsing that token throws and ends the loop early.
				String days[]=daysinfo.split(" ");
				for(int i=0;i<days.length;i++) {    			
					//Event date
					Calendar fromdate=DateUtils.parseCalendar(EventData.getInstance().getStartDate(),"yyyy.MM.dd");
					// Day 1 maps to the start date itself, which is why one is subtracted.
					fromdate.add(Calendar.DATE, Integer.parseInt(days[i])-1);
					if (i>0) {
						daystring=daystring+" / ";
					}
					daystring=daystring+DateUtils.formatCalendar(fromdate,"yyyy.MM.dd");

				}
			}
		} catch(Exception ex) {

		}
		// On any error, the dates built so far are returned, possibly an empty string.
		return daystring;
	}

	public String getPassportId() {
		return passportId;
	}

	public void setPassportId(String passportid) {
		this.passportId = passportid;
	}

	public String getExtId() {
		return extId;
	}

	public void setExtId(String extid) {
		this.extId = extid;
	}

	public int getHasPrivateWkfComment() {
		return hasPrivateWkfComment;
	}

	public void setHasPrivateWkfComment(int hasprivatewkfcomment) {
		this.hasPrivateWkfComment = hasprivatewkfcomment;
	}

	public int getHasPublicWkfComment() {
		return hasPublicWkfComment;
	}

	public void setHasPublicWkfComment(int haspublicwkfcomment) {
		this.hasPublicWkfComment = haspublicwkfcomment;
	}

	/**
	 * Returns up to two upper-case letters, from the first and last name. Empty names add nothing,
	 * and a null name is caught, giving the letters found so far.
	 */
	public String getInitials() {
		String namefl="";
		try {

			if (!getFirstName().equals("")) {
				namefl=namefl+getFirstName().substring(0,1).toUpperCase();
			}
			if (!getLastName().equals("")) {
				namefl=namefl+getLastName().substring(0,1).toUpperCase();
			}
		} catch(Exception ex) {
			//Fehler
		}
		return namefl;
	}

	/**
	 * @return the nationNr
	 */
	public int getNationNr() {
		return nationNr;
	}

	/**
	 * @param nationnr the nationNr to set
	 */
	public void setNationNr(int nationnr) {
		this.nationNr = nationnr;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @param email the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

}
