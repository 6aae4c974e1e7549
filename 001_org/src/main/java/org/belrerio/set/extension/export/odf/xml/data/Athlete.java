/*
 * Carries one athlete entry of a medallist's composition for the ODF medallists export. The entry
 * is a code, an order and a nested person Description. Result.Composition holds a list of these
 * entries.
 */
package org.belrerio.set.extension.export.odf.xml.data;

/**
 * One athlete of a medallist's composition (ODF DT_MEDALLISTS): code, order and description.
 */
public class Athlete {

	/**
	 * All values are plain strings starting as ""; order is kept as text and never parsed here.
	 */
	private String code = "";
	private String order = "";
	/**
	 * Created with the entry, so getDescription().setGivenName(...) works on a new Athlete without
	 * first creating a Description; setDescription replaces it with any value, null included.
	 */
	private Description description = new Description();

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public Description getDescription() {
		return description;
	}

	public void setDescription(Description description) {
		this.description = description;
	}

	/** The person of the athlete. */
	public static class Description {
		private String givenName = "";
		private String familyName = "";
		private String gender = "";
		private String organisation = "";
		private String birthDate = "";
		private String wkfId = "";

		public String getGivenName() {
			return givenName;
		}

		public void setGivenName(String givenName) {
			this.givenName = givenName;
		}

		public String getFamilyName() {
			return familyName;
		}

		public void setFamilyName(String familyName) {
			this.familyName = familyName;
		}

		public String getGender() {
			return gender;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}

		public String getOrganisation() {
			return organisation;
		}

		public void setOrganisation(String organisation) {
			this.organisation = organisation;
		}

		public String getBirthDate() {
			return birthDate;
		}

		public void setBirthDate(String birthDate) {
			this.birthDate = birthDate;
		}

		public String getWkfId() {
			return wkfId;
		}

		public void setWkfId(String wkfId) {
			this.wkfId = wkfId;
		}
	}
}
