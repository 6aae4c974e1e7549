package org.belrerio.set.extension.result.bracket.item;

/**
 * A competitor in a bracket slot: type, code, organisation, team info and athlete composition. The
 * nested objects are created eagerly.
 */
public class CompetitorEntry  {
    private String type = "";
    private String code = "";
    private String organisation = "";
    private TeamInfo description= new TeamInfo();
    /**
     * An empty list here means there are no listed members. The object is never null by default.
     */
    private AthleteList composition = new AthleteList();
    
	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}
	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}
	/**
	 * @return the organisation
	 */
	public String getOrganisation() {
		return organisation;
	}
	/**
	 * @param organisation the organisation to set
	 */
	public void setOrganisation(String organisation) {
		this.organisation = organisation;
	}
	/**
	 * @return the composition
	 */
	public AthleteList getComposition() {
		return composition;
	}
	/**
	 * @param composition the composition to set
	 */
	public void setComposition(AthleteList composition) {
		this.composition = composition;
	}
	/**
	 * @return the description
	 */
	public TeamInfo getDescription() {
		return description;
	}
	/**
	 * @param description the description to set
	 */
	public void setDescription(TeamInfo description) {
		this.description = description;
	}
}
