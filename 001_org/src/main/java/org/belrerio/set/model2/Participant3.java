package org.belrerio.set.model2;

import java.util.regex.Pattern;

/**
 * Holds one handler-and-dog entry: numeric ids for handler, dog, club, country and license, their
 * display names, a show id kept as text, a level code, and per-discipline grade strings.
 * getStatusText turns the level code into a word through the three STATUS_ constants, and
 * getCompositeKey joins show id, handler name and dog name. The two static helpers read a team
 * name of the form BI<digits>|...: one reduces it to the plain number and the other to the
 * upper-cased prefix. Text not in that form comes back unchanged. The forwarding methods at the
 * end write showId, countryId and licenseNumber under other names.
 */
public class Participant3 {

	private String id = "";
	private int handlerId = 0;
	private int dogId = 0;
	private String handlerName = "";
	private String dogName = "";
	private int clubId = 0;
	private String showId = "0"; // numeric text
	private int status = 0; // one of the STATUS_ values
	private String rally = "";
	
	private int kanito = 0;
	
	private String clubName = "";
	private String nationName = "";
	private String nationCode = "";
	private int licenseNumber = 0;
	private int countryId = 0;
	
	/**
	 * getStatusText compares status against these values as they stand at call time; any other
	 * value, 0 included, is returned as its number.
	 */
	public static int STATUS_AVVIAMENTO = 1;
	public static int STATUS_JUNIOR = 2;
	public static int STATUS_SENIOR = 3;
	
	private String gradeFreestyle = "";
	private String gradeSpeedWater = "";
	private String gradeSplashDog = "";
	private String gradeObedience = "";
	private String gradeHoopers = "";
	
	public String getId() {
		return this.id;
	}
	
	public void setId(String id) {
		this.id = id;
	}

	public int getHandlerId() {
		return handlerId;
	}
	
	public void setHandlerId(int conduttore) {
		this.handlerId = conduttore;
	}
	
	public int getDogId() {
		return dogId;
	}
	
	public void setDogId(int cane) {
		this.dogId = cane;
	}
	
	public String getHandlerName() {
		return handlerName;
	}
	
	public void setHandlerName(String conduttorename) {
		this.handlerName = conduttorename;
	}
	
	public String getDogName() {
		return dogName;
	}
	
	public void setDogName(String canename) {
		this.dogName = canename;
	}
	
	public int getClubId() {
		return this.clubId;
	}
	
	public void setClubId(int clubid) {
		this.clubId = clubid;
	}
	
	public String getShowId() {
		return this.showId;
	}
	
	public void setShowId(String showid) {
		this.showId = showid;
	}

	public int getStatus() {
		return this.status;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public String getRally() {
		return this.rally;
	}
	
	public void setRally(String rally) {
		this.rally = rally;
	}
	
	public int getKanito() {
		return this.kanito;
	}
	
	public void setKanito(int kanito) {
		this.kanito = kanito;
	}
	
	public String getStatusText()
	{
		// A status of 2 gives "JUNIOR"; a status of 7 skips every branch and returns "7".
		String statustext = this.status + ""; // only fallback if status value is not known
		
		if (status == STATUS_AVVIAMENTO)
		{
			return "AVVIAMENTO";
		}
		else
		if (status == STATUS_JUNIOR)
		{
			return "JUNIOR";
		}
		else
		if (status == STATUS_SENIOR)
		{
			return "SENIOR";
		}
		
		return statustext;
	}
	
	/**
	 * With showId "12", handler "Ann" and dog "Rex", the key is "12|Ann|Rex".
	 */
	public String getCompositeKey()
	{
		// an identifier built from show id, handler name and dog name
		return showId + "|" + handlerName + "|" + dogName;
	}
	
	public String getClubName()
	{
		return this.clubName;
	}
	
	public void setClubName(String clubname)
	{
		this.clubName = clubname;
	}
	
	public String getNationName() {
		return nationName;
	}

	public void setNationName(String natname) {
		this.nationName = natname;
	}

	public String getNationCode() {
		return nationCode;
	}

	public void setNationCode(String natkurz) {
		this.nationCode = natkurz;
	}
	
	public int getLicenseNumber() {
		return licenseNumber;
	}

	public void setLicenseNumber(int lvrn) {
		this.licenseNumber = lvrn;
	}
	
	public int getCountryId() {
		return countryId;
	}

	public void setCountryId(int country_id) {
		this.countryId = country_id;
	}
	
	public String getGradeFreestyle()
	{
		return gradeFreestyle;
	}
	
	public void setGradeFreestyle(String gradosdsfreestyle)
	{
		this.gradeFreestyle = gradosdsfreestyle;
	}
	
	public String getGradeSpeedWater()
	{
		return gradeSpeedWater;
	}
	
	public void setGradeSpeedWater(String gradosdsspeedwater)
	{
		this.gradeSpeedWater = gradosdsspeedwater;
	}

	public String getGradeSplashDog()
	{
		return gradeSplashDog;
	}
	
	public void setGradeSplashDog(String gradosdssplashdog)
	{
		this.gradeSplashDog = gradosdssplashdog;
	}

	public String getGradeObedience()
	{
		return gradeObedience;
	}
	
	public void setGradeObedience(String gradosdsobedience)
	{
		this.gradeObedience = gradosdsobedience;
	}
	
	public String getGradeHoopers()
	{
		return gradeHoopers;
	}
	
	public void setGradeHoopers(String gradosdshoopers)
	{
		this.gradeHoopers = gradosdshoopers;
	}
	
	public static String parseBinomioId(String teamname)
	{
		// "BI<number>|..." yields the number without prefix and leading zeros
		String binomiostr = teamname;

        try {
        	
        	// The BI check is case-sensitive because it runs before toUpperCase, so "bi5|x" and
        	// text without "|" come back unchanged. A null name throws here and is caught.
        	if (teamname.indexOf("|") > -1 && teamname.indexOf("BI") == 0)
        	{
            	// Pattern.quote is needed because split takes a regex, and a bare "|" would match
            	// the empty string and split between every character.
            	binomiostr = teamname.split(Pattern.quote("|"))[0];
            	binomiostr = binomiostr.toUpperCase();
            	// replace removes every "BI" in the prefix, not only the leading one.
            	binomiostr = binomiostr.replace("BI", "");
            	binomiostr = binomiostr.trim();
            	// Parsing drops leading zeros, so "BI0001234|Rex" gives "1234". If parseInt
            	// throws, as for "BI|Rex" or "BIX|Rex", the stack trace is printed and the partly
            	// stripped text, "" or "X", is returned instead of the input.
            	binomiostr = "" + Integer.parseInt(binomiostr);
        	}
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
        
        return binomiostr;
	}
	
	public static String extractBinomioKey(String teamname)
	{
		// "BI<number>|..." yields the upper-cased part before the first "|"
		String binomiostr = teamname;

        try {
        	
        	if (teamname.indexOf("|") > -1 && teamname.indexOf("BI") == 0)
        	{
            	// Returns the prefix up to the first "|", upper-cased, so "BI12|Rex" gives "BI12".
            	// Unlike parseBinomioId, it keeps the BI and any leading zeros.
            	binomiostr = teamname.split(Pattern.quote("|"))[0];
            	binomiostr = binomiostr.toUpperCase();
        	}
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
        
        return binomiostr;
	}
		

	// ---- call forms of the callers
	/** The display id "BI" + 7 digits. */
	public void setDisplayId(String showid) { setShowId(showid); }
	public String getBinomioName() { return getShowId(); }
	public void setNationId(int country_id) { setCountryId(country_id); }
	public void setStateAssociationId(int lvnr) { setLicenseNumber(lvnr); }
}
