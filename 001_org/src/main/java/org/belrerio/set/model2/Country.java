package org.belrerio.set.model2;

/**
 * Country record; toString returns the description, so this text is what selection lists show.
 */
public class Country extends org.belrerio.set.model.Nation {
	private int id=0;
	private String description="";
	private String shortName="";
	private String iso="";

	/**
	 * @return Returns the bezeichnung.
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param bezeichnung The bezeichnung to set.
	 */
	public void setDescription(String bezeichnung) {
		this.description = bezeichnung;
	}
	/**
	 * @return Returns the kurz.
	 */
	public String getShortName() {
		return shortName;
	}
	/**
	 * @param kurz The kurz to set.
	 */
	public void setShortName(String kurz) {
		this.shortName = kurz;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the iso
	 */
	public String getIso() {
		return iso;
	}
	/**
	 * @param iso the iso to set
	 */
	public void setIso(String iso) {
		this.iso = iso;
	}

	/**
	 * Returns null if setDescription was given null.
	 */
	public String toString() {
		return getDescription();
	}

	// ---- call forms used by the callers for the members above
	@Override
	public String getName() { return getDescription(); }
	@Override
	public String getCode() { return getShortName(); }
}
