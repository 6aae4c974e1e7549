/*
 * Holds the data of one participant taken from a queue: names with native-script variants,
 * country, birth date, gender, federation and club names and ids, categories and a photo held as a
 * data URI. Equality and hashing go by the numeric id alone. isValid() checks that an id and a
 * birth date are present, and it fills in the federation country code from the country code when
 * that is missing. The photo helpers cut the data URI into its image type and its Base64 data and
 * decode it into an image. printDetails() dumps every field to standard output.
 */
package org.belrerio.set.queue;

import java.awt.image.BufferedImage;

import org.belrerio.set.utils.image.ImageDecoder;

public class Participant2 
{
	
	/**
	 * isValid() treats 0, the default, as having no external id, and equals() matches only ids
	 * above 0.
	 */
	private int id;
	private String int_number;
	
	/**
	 * Each of the name, federation and club fields has a _native twin that is kept and set
	 * separately.
	 */
	private String first_name;
	private String family_name;
	private String first_name_native;
	private String family_name_native;
	private String code_country;
	private String date_of_birth;
	private String gender;
	private String expiry_date;
	private String national_federation;
	private String state_province_federation;
	private String club;
    private String club_native;
    private String national_federation_native;
    private String state_province_federation_native;
		
	
	
    private String photo;                 // photo data URI in base64 format
    
    private boolean hasprivateintcomment;
    private boolean haspublicintcomment;
    private String nf_country_code;
    
    /**
     * The setters store the given array itself, not a copy, so later changes to that array show up
     * here.
     */
    private String[] int_categories;
    private String[] nf_categories;

    /**
     * These ids default to 0 while they are unset.
     */
    private int national_federation_id;
    private int state_province_federation_id;
    private int club_id;
    
    /**
     * Starts as "", while every other String field starts as null.
     */
    private String address = "";
	
    public String getFirstName() {
        return first_name;
    }

    public void setFirstName(String first_name) {
        this.first_name = first_name;
    }

    public String getFamilyName() {
        return family_name;
    }

    public void setFamilyName(String family_name) {
        this.family_name = family_name;
    }

    public String getFirstNameNative() {
        return first_name_native;
    }

    public void setFirstNameNative(String first_name_native) {
        this.first_name_native = first_name_native;
    }

    public String getFamilyNameNative() {
        return family_name_native;
    }

    public void setFamilyNameNative(String family_name_native) {
        this.family_name_native = family_name_native;
    }

    public String getCodeCountry() {
        return code_country;
    }

    public void setCodeCountry(String code_country) {
        this.code_country = code_country;
    }

    public String getDateOfBirth()  { 
        return date_of_birth;
    } 

    public void setDateOfBirth(String date_of_birth) {
        this.date_of_birth = date_of_birth;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
	
    public String getIntNumber() {
        return int_number;
    }

    public void setIntNumber(String int_number) {
        this.int_number = int_number;
    }

    public String getExpiryDate() {
        return expiry_date;
    }

    public void setExpiryDate(String expiry_date) {
        this.expiry_date = expiry_date;
    }
    
	public String getNationalFederation() {
		return national_federation;
	}

	public void setNationalFederation(String national_federation) {
		this.national_federation = national_federation;
	}

	public String getStateProvinceFederation() {
		return state_province_federation;
	}

	public void setStateProvinceFederation(String state_province_federation) {
		this.state_province_federation = state_province_federation;
	}
	
	public String getClub() {
		return club;
	}

	public void setClub(String club) {
		this.club = club;
	}
	
	public String getNationalFederationNative() {
		return national_federation_native;
	}

	public void setNationalFederationNative(String national_federation_native) {
		this.national_federation_native = national_federation_native;
	}

	public String getStateProvinceFederationNative() {
		return state_province_federation_native;
	}

	public void setStateProvinceFederationNative(String state_province_federation_native) {
		this.state_province_federation_native = state_province_federation_native;
	}
	
	public String getClubNative() {
		return club_native;
	}

	public void setClubNative(String club_native) {
		this.club_native = club_native;
	}
        
    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
	}

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    
    public boolean getHasPrivateIntComment() {
        return hasprivateintcomment;
    }

    public void setHasPrivateIntComment(boolean hasprivateintcomment) {
        this.hasprivateintcomment = hasprivateintcomment;
    }
    
    public boolean getHasPublicIntComment() {
        return haspublicintcomment;
    }

    public void setHasPublicIntComment(boolean haspublicintcomment) {
        this.haspublicintcomment = haspublicintcomment;
    }

    public String[] getIntCategories() {
        return int_categories;
    }

    public void setIntCategories(String[] int_categories) {
        this.int_categories = int_categories;
    }
    public String getNfCountryCode() {
        return nf_country_code;
    }

    public void setNfCountryCode(String nf_country_code) {
        this.nf_country_code = nf_country_code;
    }
    
    public String[] getNfCategories() {
        return nf_categories;
    }

    public void setNfCategories(String[] nf_categories) {
        this.nf_categories = nf_categories;
    }
        
    public int getNationalFederationId() {
        return national_federation_id;
    }

    public void setNationalFederationId(int national_federation_id) {
        this.national_federation_id = national_federation_id;
    }
    
    public int getStateProvinceFederationId() {
        return state_province_federation_id;
    }

    public void setStateProvinceFederationId(int state_province_federation_id) {
        this.state_province_federation_id = state_province_federation_id;
    }
    
    public int getClubId() {
        return club_id;
    }

    public void setClubId(int club_id) {
        this.club_id = club_id;
    }
    
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
    
    /**
     * Prints every field on its own line, but the two category arrays only as their lengths; a
     * null array throws inside its try and that line is skipped.
     */
    public void printDetails() {

		System.out.println("Mapped Sportsid Object in Queue:");
		System.out.println("-----------------------------");
		System.out.println("id: " + getId());
		System.out.println("int_number: " + getIntNumber());
		System.out.println("expiry_date: " + getExpiryDate());
		System.out.println("first_name: " + getFirstName());
		System.out.println("family_name: " + getFamilyName());
        System.out.println("first_name_native: " + getFirstNameNative());
        System.out.println("family_name_native: " + getFamilyNameNative());
        System.out.println("code_country: " + getCodeCountry());
        System.out.println("date_of_birth: " + getDateOfBirth());
        System.out.println("gender: " + getGender());
        
        System.out.println("nf_country_code: " + getNfCountryCode());
		System.out.println("national_federation: " + getNationalFederation());
        System.out.println("national_federation_id: " + getNationalFederationId());
		System.out.println("state_province_federation: " + getStateProvinceFederation());
        System.out.println("state_province_federation_id: " + getStateProvinceFederationId());
		System.out.println("club: " + getClub());
        System.out.println("club_id: " + getClubId());
        System.out.println("national_federation_native: " + getNationalFederationNative());
        System.out.println("state_province_federation_native: " + getStateProvinceFederationNative());
        System.out.println("club_native: " + getClubNative());
		System.out.println("photo: " + getPhoto());
        System.out.println("hasprivateintcomment: " + getHasPrivateIntComment());
        System.out.println("haspublicintcomment: " + getHasPublicIntComment());
        try { System.out.println("int_categories: " + getIntCategories().length); } catch (Exception e) {}
        try { System.out.println("nf_categories: " + getNfCategories().length); } catch (Exception e) {}
        try { System.out.println("address: " + getAddress()); } catch (Exception e) {}
		System.out.println("-----------------------------");
	}	
	
    @Override
    public boolean equals(Object o) {
    	boolean isequal = false;
    	try {
    		// Two participants are equal only when both ids are positive and identical, so any
    		// participant with id 0 or below equals nothing, not even itself. A non-Participant2 or
    		// null argument throws inside the try, is caught, and gives false.
    		if ( ((Participant2) o).getId() > 0 && this.getId() > 0 && ((Participant2)o).getId() == this.getId()) {
    			isequal = true;
    		}
    	} catch (Exception e) {
    		// Printed whenever the cast or the id read fails, such as with a null or
    		// non-Participant2 argument.
    		System.out.println("Error: Object has no external id!!!");
    	}
        return isequal;
	}
    
    @Override
    public int hashCode() {
        // Equal participants share a positive id, so they also share this hash; participants with
        // the same id of 0 or below hash alike but are not equal.
        return getId();
    }
    
    /**
     * Only an id of exactly 0 fails here, so a negative id passes. The id is checked before the
     * birth date, so a record missing both prints only the id message.
     */
    public boolean isValid()
    {
    	boolean isvalid = true;
    	try {
    		if ( getId() == 0 ) {
    			isvalid = false;
    			System.out.println("Error: Object has no external id!!!");
    			return isvalid;
    		}
    		
    		
    		// Only a null date fails; its text is not checked for format.
    		if ( getDateOfBirth() == null ) {
    			isvalid = false;
    			System.out.println("Error: Object has no date of birth!!!");
    			return isvalid;
    		}
    		
    		if ( getNfCountryCode() == null ) {
    			// This changes the object while it is checked; the copied country code may itself
    			// be null.
    			setNfCountryCode(getCodeCountry());
    		}
    		
    	} catch (Exception e) {
    		isvalid = false;
    		System.out.println("Error: Object has no external id!!!");
    	}
    	
    	return isvalid;
    }
    
	public boolean hasPhoto() {

		// Any non-null photo counts, even "", which then gives null from the parsing helpers
		// below.
		if (getPhoto() != null) {
			return true;
		}
		return false;
	}


	/**
	 * For example, "data:image/png;base64,AAAA" gives header "data:image/png;base64" and returns
	 * "AAAA". A photo without a comma makes substring(0, -1) throw, which gives null, and a header
	 * that does not end in ";base64" also gives null.
	 */
	public String getPhotoBase64Data() {
		try {
			if (!hasPhoto())
				return null;
			int commaPos = getPhoto().indexOf(',');
			String header = getPhoto().substring(0, commaPos);
			String data = getPhoto().substring(commaPos + 1);
			if (!header.endsWith(";base64")) {
				return null;
			}
			return data;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns the text between the first '/' and the first ';', for example "png" from
	 * "data:image/png;base64,...", but only when the text before the '/' ends in "image". A
	 * missing '/' or ';' throws and is turned into null.
	 */
	public String getPhotoImageName() {
		try {
			if (!hasPhoto())
				return null;
			// Holds the index of the first '/'; if the first ';' comes before it, substring throws
			// and the result is null.
			int commaPos = getPhoto().indexOf('/');
			String header = getPhoto().substring(0, commaPos);
			String data = getPhoto().substring(commaPos + 1,
					getPhoto().indexOf(';'));

			if (!header.endsWith("image")) {
				return null;
			}
			return data;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Hands the data part to ImageDecoder; any exception on the way is turned into null.
	 */
	public BufferedImage getPhotoImage() {
		try {
			if (!hasPhoto())
				return null;
			return ImageDecoder.decode(getPhotoBase64Data());
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Always returns "", whatever the participant holds.
	 */
	public String getPlaceholderText()
	{
		
		return "";
	}
	
}
