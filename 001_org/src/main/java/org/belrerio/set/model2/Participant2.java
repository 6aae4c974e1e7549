package org.belrerio.set.model2;

/**
 * Participant
 */
public class Participant2 {
	/**
	 * Participant record. Strings default to empty and ints to zero, so an object that was never
	 * filled reads as blank, not null.
	 */
	private int id=0;
	private String title="";
	private String firstName="";
	private String lastName="";
	private String birthDate="";
	private int clubNumber=0;
	private String gender="";
	/**
	 * The visible flag is an int, not a boolean; only the values written by callers give it
	 * meaning.
	 */
	private int visible=0;
	private int roleId=0;
	private String others="";
	private String wkfId="";
	private String passportId="";
	private String extId="";
	/**
	 * The two comment flags are ints, kept in the same form as the stored columns.
	 */
	private int hasPrivateWkfComment=0;
	private int hasPublicWkfComment=0;
	private String rolePosition="";
	/**
	 * Flag stored separately from photoWestNr, which stays a string so leading characters are
	 * kept.
	 */
	private int photoWest=0;
	private String photoWestNr="";
	private String email="";
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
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
	 * @return the roleId
	 */
	public int getRoleId() {
		return roleId;
	}
	/**
	 * @param roleid the roleId to set
	 */
	public void setRoleId(int roleid) {
		this.roleId = roleid;
	}
	/**
	 * @return the others
	 */
	public String getOthers() {
		return others;
	}
	/**
	 * @param sonstiges the others to set
	 */
	public void setOthers(String sonstiges) {
		this.others = sonstiges;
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
	 * @return the passportId
	 */
	public String getPassportId() {
		return passportId;
	}
	/**
	 * @param passportid the passportId to set
	 */
	public void setPassportId(String passportid) {
		this.passportId = passportid;
	}
	/**
	 * @return the extId
	 */
	public String getExtId() {
		return extId;
	}
	/**
	 * @param extid the extId to set
	 */
	public void setExtId(String extid) {
		this.extId = extid;
	}
	/**
	 * @return the hasPrivateWkfComment
	 */
	public int getHasPrivateWkfComment() {
		return hasPrivateWkfComment;
	}
	/**
	 * @param hasprivatewkfcomment the hasPrivateWkfComment to set
	 */
	public void setHasPrivateWkfComment(int hasprivatewkfcomment) {
		this.hasPrivateWkfComment = hasprivatewkfcomment;
	}
	/**
	 * @return the hasPublicWkfComment
	 */
	public int getHasPublicWkfComment() {
		return hasPublicWkfComment;
	}
	/**
	 * @param haspublicwkfcomment the hasPublicWkfComment to set
	 */
	public void setHasPublicWkfComment(int haspublicwkfcomment) {
		this.hasPublicWkfComment = haspublicwkfcomment;
	}
	/**
	 * @return the rolePosition
	 */
	public String getRolePosition() {
		return rolePosition;
	}
	/**
	 * @param roleposition the rolePosition to set
	 */
	public void setRolePosition(String roleposition) {
		this.rolePosition = roleposition;
	}
	/**
	 * @return the photoWest
	 */
	public int getPhotoWest() {
		return photoWest;
	}
	/**
	 * @param fotoweste the photoWest to set
	 */
	public void setPhotoWest(int fotoweste) {
		this.photoWest = fotoweste;
	}
	/**
	 * @return the photoWestNr
	 */
	public String getPhotoWestNr() {
		return photoWestNr;
	}
	/**
	 * @param fotowestenr the photoWestNr to set
	 */
	public void setPhotoWestNr(String fotowestenr) {
		this.photoWestNr = fotowestenr;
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

	// ---- call forms of the callers (quick park card entry)
	public void setClubId(int vereinnr) { setClubNumber(vereinnr); }
	public void setCategoryId(int roleid) { setRoleId(roleid); }
	public void setRemark(String sonstiges) { setOthers(sonstiges); }
	public void setRegistrationDate(String geburt) { setBirthDate(geburt); }
	/** The registrator of a park card is stored as its email. */
	public String getRegistrator() { return getEmail(); }
}
