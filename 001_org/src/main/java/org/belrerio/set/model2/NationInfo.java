package org.belrerio.set.model2;

/**
 * Nation record; text fields start empty and numbers at zero, so getters never return null unless
 * a setter stores it.
 */
public class NationInfo extends org.belrerio.set.model.Region implements RegionInfo {

	private int id=0;
	private String description="";
	private String shortName="";
	private int nationNr=0;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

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

	/**
	 * @return Returns the nationnr.
	 */
	public int getNationNr() {
		return nationNr;
	}
	/**
	 * @param nationnr The nationnr to set.
	 */
	public void setNationNr(int nationnr) {
		this.nationNr = nationnr;
	}

	@Override
	public String getName() { return getDescription(); }

	@Override
	public String getCode() { return getShortName(); }
}
