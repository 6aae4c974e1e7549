/*
 * Holds one athlete's registration record and provides static helpers that split and reformat a
 * name string stored as the last name, one space, then the given names. Extraction splits at the
 * first space: text before it is the last name and text after it the first name. The formatters
 * build on those two parts, cleaning them through NameCleaner and casing them through WordUtils or
 * String methods. formatDisplayName also reads a global setting from AppSettings on each call to
 * choose a layout, and in one mode it uses the nation code. The name helpers catch any exception
 * from their parsing and return the input, so a malformed name passes through rather than failing.
 */
package org.belrerio.set.model2;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;

import org.apache.commons.text.WordUtils;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.NameCleaner;

public class Athlete implements org.belrerio.set.model.NameFormatter
{
	// Properties of Athlete class
	
	private int registrationNumber = 0;
    private String name = ""; // last name first, separated by a space
    private String birthDate = "";
	private int clubNumber = 0; // club
	/**
	 * Never null: setGender and its alias setSex turn a null argument into the empty string.
	 */
	private String gender = "";
	private float weightKg = 0;
	private int height = 0;
	private int visible = 0;
	private int kyu = 0;
	private int dan = 0;
	
	private String eventNumber = "";
	private String otherInfo = "";
	private String wkfId = "";
	private String passportId = "";
	private String externalId = "";
	
	private int hasPrivateWkfComment = 0;
	private int hasPublicWkfComment = 0;
	private String nationalId = "";
	private String email = "";
	private int sortOrder = 0;
	
	private String weightText = "";
	private String hooperClass = "";
	
	public Athlete()
	{
	}
	
	/**
	 * Nation codes matched exactly and case-sensitively. In the AYG25 mode, formatDisplayName
	 * checks its nation argument against this set to decide whether the last name goes first.
	 */
	public static final HashSet<String> EAST_ASIAN_NATIONS = new HashSet<>(Arrays.asList(
			"CHN",
			"TPE",
			"HKG",
			"JPN",
			"KOR",
			"PRK",
			"MAC"
			
			));
		
    public String getBirthDate() {
        return birthDate;
    }
    
    public void setBirthDate(String geburt) {
        this.birthDate = geburt;
    }
   
    public String getGender() {
        return gender;
    }
    
    public void setGender(String geschlecht) {
    	
    	// prevent null values
    	
    	if (geschlecht != null)
    	               this.gender = geschlecht;
    	         else  this.gender = "";
    }
    
    public float getWeightKg() {
        return weightKg;
    }
    
    public void setWeightKg(float gewicht) {
        this.weightKg = gewicht;
    }
    
	public int getHeight() {
		return height;
	}

	public void setHeight(int groesse) {
		height = groesse;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * getId, getNnr, getNumber and getAthleteId return this same value, and getRegistrationId
	 * returns it as decimal text. setId writes it as well.
	 */
	public int getRegistrationNumber() {
		return this.registrationNumber;
	}

	public void setRegistrationNumber(int nnr) {
		this.registrationNumber = nnr;
	}


	public int getVisible() {
		return visible;
	}

	public void setVisible(int sichtbar) {
		visible = sichtbar;
	}

	public int getClubNumber() {
		return clubNumber;
	}

	public void setClubNumber(int vereinnr) {
		clubNumber = vereinnr;
	}

	public int getKyu() {
		return kyu;
	}

	public void setKyu(int kyu) {
		this.kyu = kyu;
	}

	public int getDan() {
		return dan;
	}

	public void setDan(int dan) {
		this.dan = dan;
	}

	public String getEventNumber() {
		return eventNumber;
	}

	public void setEventNumber(String eventnr) {
		eventNumber = eventnr;
	}

	public String getOtherInfo() {
		return otherInfo;
	}

	public void setOtherInfo(String sonstiges) {
		this.otherInfo = sonstiges;
	}
	
	public String getWkfId() {
		return wkfId;
	}

	public void setWkfId(String wkfid) {
		this.wkfId = wkfid;
	}

	public String getPassportId() {
		return passportId;
	}

	public void setPassportId(String passportid) {
		this.passportId = passportid;
	}

	public String getExternalId()
	{
		return externalId;
	}
	
	public void setExternalId(String extid)
	{
		externalId = extid;
	}
	
	public int getPrivateWkfCommentFlag()
	{
		return hasPrivateWkfComment;
	}
	
	public void setPrivateWkfCommentFlag(int hasprivatewkfcomment)
	{
		hasPrivateWkfComment = hasprivatewkfcomment;
	}
	
	public int getPublicWkfCommentFlag()
	{
		return hasPublicWkfComment;
	}
	
	public void setPublicWkfCommentFlag(int haspublicwkfcomment)
	{
		hasPublicWkfComment = haspublicwkfcomment;
	}

	public String getNationalId()
	{
		return nationalId;
	}
	
	public void setNationalId(String nationalid)
	{
		nationalId = nationalid;
	}
	
	public String getEmail()
	{
		return email;
	}
	
	public void setEmail(String email)
	{
		this.email = email;
	}
	
	public int getSortOrder()
	{
		return sortOrder;
	}
	
	public void setSortOrder(int redlbue)
	{
		sortOrder = redlbue;
	}
	
    public String getHooperClass() {
        return hooperClass;
    }
    
    public void setHooperClass(String classecanesdehoopers) {
        this.hooperClass = classecanesdehoopers;
    }
	
	// Name helper functions
	
	public static String extractFirstName(String name) {
        // Returns the trimmed text after the first space, so "DOE John Paul" gives "John Paul".
        // With no space, indexOf gives -1 and the start index becomes 0, so the whole trimmed name
        // comes back: "SMITH" gives "SMITH". A null name throws and is caught.
        try {
        return name.substring(name.indexOf(" ")+1, name.length()).trim();
        }
        catch (Exception e)
        {
        	// keep the input unchanged if it cannot be split
        	return name;
        }
    }
	
	public static String formatFirstName(String name) {
        try {
        // The extracted part is cleaned here and cleaned again inside capitalizeName before its
        // casing is changed.
        String namefirstname = NameCleaner.cleanSpacedName(extractFirstName(name));
        return capitalizeName(namefirstname);
        }
        catch (Exception e)
        {
        	// keep the input unchanged if it cannot be split
        	return name;
        }
    }
	
	public static String extractLastName(String name) {
        try {
        // Takes the text before the first space, so "DOE John" gives "DOE". With no space the end
        // index is -1, substring throws and the catch returns the whole name, so a one-word name
        // counts as both the last and the first name.
        return name.substring(0, name.indexOf(" ")).trim();
        }
        catch (Exception e)
        {
        	// keep the input unchanged if it has no space
        	return name;
        }
    }
	
	public static String formatLastName(String name) {
        try {
        String namelastname = NameCleaner.cleanSpacedName(extractLastName(name));
        return capitalizeName(namelastname);
        }
        catch (Exception e)
        {
        	// keep the input unchanged if it cannot be split
        	return name;
        }
    }
	
	public static String formatLastNameUpper(String name) {
        try {
        String namelastname = NameCleaner.cleanSpacedName(extractLastName(name));
        // Same path as formatLastName, except that the cleaned part is upper-cased instead of
        // capitalized word by word.
        return namelastname.toUpperCase();
        }
        catch (Exception e)
        {
        	// keep the input unchanged if it cannot be split
        	return name;
        }
    }
    
    public static String capitalizeName(String name)
    {
    	try {
    		// WordUtils.capitalizeFully lower-cases each word and then upper-cases its first
    		// letter, so "dOE jOHN" becomes "Doe John".
    		return WordUtils.capitalizeFully(NameCleaner.cleanSpacedName(name));
    	} catch (Exception e)
    	{
        	// keep the input unchanged on any error
    		return name;
    	}
    }
    
    public static String initialsOf(String name)
    {
    	try {
    		// After cleaning, WordUtils.initials takes the first letter of each
    		// whitespace-separated word and the result is upper-cased, so "van der berg" gives
    		// "VDB".
    		return WordUtils.initials(NameCleaner.cleanSpacedName(name)).toUpperCase();
    	} catch (Exception e)
    	{
        	// keep the input unchanged on any error
    		return name;
    	}
    }
    
    public static String dottedInitials(String name)
    {
    	try {
    		// Unlike initialsOf, the name is not passed through NameCleaner first.
    		String initials = WordUtils.initials(name).toUpperCase();
    		String initialsdot = "";
    		for (int i = 0; i < initials.length(); i++)
    		{
    			// Adding a String to the char gives string concatenation, so the initials "JP"
    			// build "J.P.".
    			initialsdot += initials.charAt(i) + ".";
    		}
    		return initialsdot;
    	} catch (Exception e)
    	{
        	// keep the input unchanged on any error
    		return name;
    	}
    }

	/**
	 * Builds "LAST F." from the two parts, so "Doe john" gives "DOE J.". A one-word name such as
	 * "SMITH" is both parts and gives "SMITH S.". An empty first part makes substring(0, 1) throw,
	 * and name keeps its input because it is reassigned only after every part has succeeded.
	 */
	public static String formatSurnameInitial(String name) {
        try {
	        String namefirstname = extractFirstName(name);
	        String namelastname = extractLastName(name);
	        namefirstname = namefirstname.substring(0, 1).toUpperCase();
	        name = namelastname.toUpperCase() + " " + namefirstname.toUpperCase() + ".";
        } catch (Exception e)
        {
        	// keep the unformatted name if it is missing a part or otherwise malformed
        }
        return name;
    }
    
	/**
	 * Computes the same result as formatSurnameInitial, step for step.
	 */
	public static String formatSurnameInitialCopy(String name) {
        try {
        String namefirstname = extractFirstName(name);
        String namelastname = extractLastName(name);
        namefirstname = namefirstname.substring(0, 1).toUpperCase();
        name = namelastname.toUpperCase() + " " + namefirstname.toUpperCase() + ".";
        } catch (Exception e)
        {
        	// keep the unformatted name if it is missing a part or otherwise malformed
        }
        return name;
    }

	/**
	 * Puts the initial first, so "Doe john" gives "J. DOE". Its edge cases match those of
	 * formatSurnameInitial.
	 */
	public static String formatInitialSurname(String name) {
        try {
	        String namefirstname = extractFirstName(name);
	        String namelastname = extractLastName(name);
	        namefirstname = namefirstname.substring(0, 1).toUpperCase();
	        name = namefirstname.toUpperCase() + ". " + namelastname.toUpperCase();
        } catch (Exception e)
        {
        	// keep the unformatted name if it is missing a part or otherwise malformed
        }
        return name;
    }
    
	/**
	 * Same steps and result as formatInitialSurname.
	 */
	public static String formatInitialSurnameCopy(String name) {
        try {
	        String namefirstname = extractFirstName(name);
	        String namelastname = extractLastName(name);
	        namefirstname = namefirstname.substring(0, 1).toUpperCase();
	        name = namefirstname.toUpperCase() + ". " + namelastname.toUpperCase();
        } catch (Exception e)
        {
        	// keep the unformatted name if it is missing a part or otherwise malformed
        }
        return name;
    }
		
	/**
	 * Keeps the first part as stored and upper-cases only the last part, so "Doe john" gives "john
	 * DOE".
	 */
	public static String formatFirstNameSurname(String name) {
        try {
	        String namefirstname = extractFirstName(name);
	        String namelastname = extractLastName(name);
	        name = namefirstname + " " + namelastname.toUpperCase();
        } catch (Exception e)
        {
        	// keep the unformatted name if it is missing a part or otherwise malformed
        }
        return name;
    }
    
	/**
	 * Cuts each part at its first underscore and trims it, then puts the first name before the
	 * last, both upper-cased: "Doe_x john_y" gives "JOHN DOE".
	 */
	public static String formatNameBeforeUnderscore(String name) {
        try {
	        String namefirstname = extractFirstName(name);
	        String namelastname = extractLastName(name);
	        if (namefirstname.indexOf("_") > -1)
	        {
	            namefirstname = namefirstname.split("_")[0];
	            namefirstname = namefirstname.trim();
	        }
	        if (namelastname.indexOf("_") > -1)
	        {
	            namelastname = namelastname.split("_")[0];
	            namelastname = namelastname.trim();
	        }
	        name = namefirstname.toUpperCase() + " " + namelastname.toUpperCase();
        } catch (Exception e)
        {
        	// keep the unformatted name if it is missing a part or otherwise malformed
        }
        return name;
    }
    
	public static String formatDisplayName(String name, String nation) {
	
		// Any setting other than the three known codes, including "" and "DEFAULT", leaves
		// specialMode empty, so the name falls through to the default layout.
		String specialMode = "";
		
		// Read on every call, so a settings change takes effect on the next name formatted.
		String setting = AppSettings.getSetSpecialNameFormatting();
		
		if (setting.equals("") || setting.equals("DEFAULT"))
		{
			// leave default special mode
		}
		else
		{

			if (setting.equals("AYG25"))
			{
				specialMode = "AYG25";
			}
			
			if (setting.equals("CIS25"))
			{
				specialMode = "CIS25";
			}
			
			if (setting.equals("ISG25"))
			{
				specialMode = "ISG25";
			}
			
		}

		try {
			String namefirstname = extractFirstName(name);
			String namelastname = extractLastName(name);

			// clean names for each part

			if (namefirstname.indexOf("_") > -1)
			{
				// Only the first three underscore-separated pieces are cleaned and rejoined with
				// "_"; a fourth piece and any beyond it are dropped.
				String[] firstnames = namefirstname.split("_");
				namefirstname = NameCleaner.cleanSpacedName(firstnames[0]);
				namefirstname = namefirstname.trim();
				if (firstnames.length > 1)
				{
					namefirstname = namefirstname + "_" + NameCleaner.cleanSpacedName(firstnames[1].trim());
				}
				if (firstnames.length > 2)
				{
					namefirstname = namefirstname + "_" + NameCleaner.cleanSpacedName(firstnames[2].trim());
				}
			}
			else
			{
				namefirstname = NameCleaner.cleanSpacedName(namefirstname.trim());
			}

			if (namelastname.indexOf("_") > -1)
			{
				String[] lastnames = namelastname.split("_");
				namelastname = NameCleaner.cleanSpacedName(lastnames[0]);
				namelastname = namelastname.trim();
				if (lastnames.length > 1)
				{
					namelastname = namelastname + "_" + NameCleaner.cleanSpacedName(lastnames[1].trim());
				}
				if (lastnames.length > 2)
				{
					namelastname = namelastname + "_" + NameCleaner.cleanSpacedName(lastnames[2].trim());
				}
			}
			else
			{
				namelastname = NameCleaner.cleanSpacedName(namelastname.trim());
			}


			// Each layout turns the kept underscores into spaces. If cleaning leaves the words as
			// they are, "DOE john_paul" gives "DOE John Paul" in the default layout and "John Paul
			// Doe" under CIS25. It gives "John Paul DOE" under ISG25, and also under AYG25 unless
			// the nation is in EAST_ASIAN_NATIONS.
			if (specialMode.equals("AYG25"))
			{
				// these nations show the last name first
				boolean swap = EAST_ASIAN_NATIONS.contains(nation);
				
	        	// HashSet.contains(null) is false, so a null nation takes the first-name-first
	        	// branch.
	        	if (swap)
	        	{
	    			// Same layout as the default branch at the end.
	    			name = namelastname.trim().toUpperCase().replace("_", " ") + " " + capitalizeName(namefirstname.trim().replace("_", " "));
	        	}
	        	else
	        	{
	    			name = capitalizeName(namefirstname.trim().replace("_", " ")) + " " + namelastname.trim().toUpperCase().replace("_", " ");
	        	}
			}
			else
			if (specialMode.equals("CIS25"))
			{
				name = capitalizeName(namefirstname.trim().replace("_", " ")) + " " + capitalizeName(namelastname.trim().replace("_", " "));
			}
			else
			if (specialMode.equals("ISG25"))
			{
				name = capitalizeName(namefirstname.trim().replace("_", " ")) + " " + namelastname.trim().replace("_", " ").toUpperCase();
			}
			else
			{
				// default
				name = namelastname.trim().toUpperCase().replace("_", " ") + " " + capitalizeName(namefirstname.trim().replace("_", " "));
			}
		} catch (Exception e)
		{
			// keep the unformatted name if it is missing a part or otherwise malformed
		}
		return name;
	}
	
	/**
	 * Works like formatNameBeforeUnderscore, but without trimming and with the last name first:
	 * "Doe_x john_y" gives "DOE JOHN".
	 */
	public static String formatFirstLastCut(String name) {
        try {
	        String namefirstname = extractFirstName(name);
	        String namelastname = extractLastName(name);
	        if (namefirstname.indexOf("_") > -1)
	        {
	            namefirstname = namefirstname.split("_")[0];
	        }
	        if (namelastname.indexOf("_") > -1)
	        {
	            namelastname = namelastname.split("_")[0];
	        }
	        name = namelastname.toUpperCase() + " " + namefirstname.toUpperCase();
        } catch (Exception e)
        {
        	// keep the unformatted name if it is missing a part or otherwise malformed
        }
        return name;
    }

	/**
	 * A raw Comparator, so compare casts both arguments to Athlete and any other type throws
	 * ClassCastException. Integer.compare gives the sign without the overflow that subtracting the
	 * two ints could hit.
	 */
	public static Comparator<Athlete> BY_SORT_ORDER = new Comparator()
	{

		public int compareSortOrder(Athlete first, Athlete second)
		{
			return Integer.compare(first.getSortOrder(), second.getSortOrder());
		}

		@Override
		public int compare(Object o, Object o1)
		{
			return compareSortOrder((Athlete) o, (Athlete) o1);
		}
	};
	
	public String getWeightText()
	{
		return weightText;
	}
	
	/**
	 * Stored apart from weightKg; setting one does not update the other.
	 */
	public void setWeightText(String weight)
	{
		weightText = weight;
	}


	// ---- call forms used by the callers for the members above
	public int getId() { return getRegistrationNumber(); }
	public void setId(int nnr) { setRegistrationNumber(nnr); }
	public int getNnr() { return getRegistrationNumber(); }
	public int getNumber() { return getRegistrationNumber(); }
	public int getClubId() { return getClubNumber(); }
	public void setClubId(int vereinnr) { setClubNumber(vereinnr); }
	public void setClubNr(int vereinnr) { setClubNumber(vereinnr); }
	public String getSex() { return getGender(); }
	public void setSex(String geschlecht) { setGender(geschlecht); }
	/**
	 * getWeight and setWeight reach the float weightKg, while setSize writes height.
	 */
	public float getWeight() { return getWeightKg(); }
	public void setWeight(float gewicht) { setWeightKg(gewicht); }
	public void setSize(int groesse) { setHeight(groesse); }
	public void setBirthday(String geburt) { setBirthDate(geburt); }
	public String getDayOfBirth() { return getBirthDate(); }
	public String getMiscInfo() { return getOtherInfo(); }
	public String getOthers() { return getOtherInfo(); }
	public void setRemarks(String sonstiges) { setOtherInfo(sonstiges); }
	public String getExtId() { return getExternalId(); }
	public void setExtId(String extid) { setExternalId(extid); }
	public String getInternationalId() { return getWkfId(); }
	public void setInternationalId(String wkfid) { setWkfId(wkfid); }
	public int getExtHasPrivateComment() { return getPrivateWkfCommentFlag(); }
	public void setExtHasPrivateComment(int flag) { setPrivateWkfCommentFlag(flag); }
	public int getExtHasPublicComment() { return getPublicWkfCommentFlag(); }
	public void setExtHasPublicComment(int flag) { setPublicWkfCommentFlag(flag); }
	public String getHoopersClass() { return getHooperClass(); }
	public String getDogClass() { return getHooperClass(); }
	public void setClasseCanesDeHoopers(String hooperclass) { setHooperClass(hooperclass); }
	public static String lastNameOf(String name) { return extractLastName(name); }
	public static String firstNameOf(String name) { return extractFirstName(name); }
	public static String getFamilyNamePart(String name) { return extractLastName(name); }
	public static String getGivenNamePart(String name) { return extractFirstName(name); }
	public int getAthleteId() { return getRegistrationNumber(); }
	public String getRegistrationId() { return String.valueOf(getRegistrationNumber()); }
	/**
	 * Both normalize helpers capitalize the whole string without splitting it into first and last
	 * name.
	 */
	public static String normalizeFirstName(String name) { return capitalizeName(name); }
	public static String normalizeLastName(String name) { return capitalizeName(name); }
}
