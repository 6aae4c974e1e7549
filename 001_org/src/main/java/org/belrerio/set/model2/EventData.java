/*
 * Holds the settings of one event together with the draw state built on it, and keeps one shared
 * instance reachable through static accessors. Draw pools are stored per category name in draws,
 * while openDraws records each category-and-pool key still open; removing an open draw also
 * releases the athlete list under the same key. Clubs, club names and points are loaded lazily
 * through queries, two of them keyed by the event number, so the number should be set before they
 * are read. reset returns most fields to their defaults and empties the collections so the shared
 * instance can be reused. A block of one-line aliases at the end exposes the same fields under
 * other names.
 */
package org.belrerio.set.model2;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.BarcodeQueries;
import org.belrerio.set.db.category.EntryFeeDao;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawController;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawList;
import org.belrerio.set.utils.date.DateUtils;

/**
 * Holds the data of an event.
 */
public class EventData implements org.belrerio.set.model.CurrentEvent, EventContext, org.belrerio.set.model.Session {
	/**
	 * The boolean constructor does not register itself, but this assignment does, so the shared
	 * instance starts as a blank event rather than null.
	 */
	private static EventData instance = new EventData(false);
	private int number = 0;
	private String designation = "";
	private String startDate = "";
	private String endDate = "";
	private String entryStart = "";
	private String entryEnd = "";
	private String address = "";
	private int userId = 0;
	private int locked = 0;
	private int registrationMode = 0;
	private int country = 0;
	private int currency = 0;
	private int type = 0;
	private String typeName = "";
	/**
	 * Keyed by category name; each PoolGroup holds that category's entries by pool number.
	 */
	private HashMap<String, PoolGroup> draws = new HashMap<String, PoolGroup>();
	/**
	 * Key is the category name with the pool number appended, for example "Kata" and 3 give
	 * "Kata3", and the value is the bare category name so hasOpenDrawNamed can search by value.
	 */
	private HashMap<String, String> openDraws = new HashMap<String, String>();
	private String clubFormat = Translator.translate("draw.option.club.nation.long.short");
	private String printAllClubs = "";
	private int useCutoffDay = 0;
	private String cutoffDay = "";
	private int useBothCutoffDates = 0;
	private String timezone = "";
	private boolean localEventFromOnline = false;
	private String uuid = "";
	private float changeFee = Float.valueOf(0);
	private String countryName = "";
    private String countryFullName = "";
	/**
	 * Both stay null until their getters first load them; reset empties them instead of nulling
	 * them.
	 */
	private HashMap<String, String> clubs;
	private ArrayList<String> clubNames;
	private String systemType = "";
	/**
	 * Uses the same category-plus-pool keys as openDraws, which lets removeOpenDraw release the
	 * matching list.
	 */
	private HashMap<String, DrawList> athletes = new HashMap<String, DrawList>();
	private HashMap<Integer, DrawController> lists = new HashMap<Integer, DrawController>();
	/**
	 * Keyed by the same string that getPoints receives; it is refilled as a whole whenever a
	 * lookup misses.
	 */
	private HashMap<String, Integer> pointsMap = new HashMap<String, Integer>();
	private ArrayList<CategoryPool> categoryPools = new ArrayList<CategoryPool>();
	
	
	/**
	 * Each event built this way replaces the shared instance; use the boolean constructor with
	 * false for a detached object.
	 */
	public EventData() {
		instance = this;
	}
	
	public EventData(boolean singleton) {
		if(singleton) instance = this;
	}
	
	
	public static EventData getInstance() {
		return instance;
	}
	
	public static EventData getCurrent() {
		return instance;
	}

    public static void setInstance(EventData event) {
        instance = event;
    }
    
    public String getDesignation() {
		return designation;
	}

	public void setDesignation(String newDesignation) {
		designation = newDesignation;
	}

	public int getLocked() {
		return locked;
	}

	public void setLocked(int newLocked) {
		locked = newLocked;
	}

	public String getEntryEnd() {
		return entryEnd;
	}

	public void setEntryEnd(String newEntryEnd) {
		entryEnd = newEntryEnd;
	}

	public String getEntryStart() {
		return entryStart;
	}

	public void setEntryStart(String newEntryStart) {
		entryStart = newEntryStart;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int newUserId) {
		userId = newUserId;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String newStartDate) {
		startDate = newStartDate;
	}
	
	/**
	 * Dates are kept as strings in yyyy.MM.dd form and parsed on each call, so a value in another
	 * format will not parse as intended.
	 */
	public Calendar getStartDateCalendar() {
		return DateUtils.parseCalendar(getStartDate(), "yyyy.MM.dd");
	}
	
	public Calendar getEndDateCalendar() {
		return DateUtils.parseCalendar(getEndDate(), "yyyy.MM.dd");
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int newNumber) {
		number = newNumber;
	}

	public int getRegistrationMode() {
		return registrationMode;
	}

	public void setRegistrationMode(int newRegistrationMode) {
		registrationMode = newRegistrationMode;
	}
	
	/**
	 * The designation and the start date joined by a semicolon; the reference and draw-option
	 * aliases return this same string.
	 */
	public String getDesignationAndStartDate() {
		return designation+";"+startDate;
	}

	public int getCountry() {
		return country;
	}

	public void setCountry(int newCountry) {
		country = newCountry;
	}

	public int getCurrency() {
		return currency;
	}

	public void setCurrency(int newCurrency) {
		currency = newCurrency;
	}
	

	/**
	 * @return the draws
	 */
	public HashMap<String, PoolGroup> getDraws() {
		return draws;
	}

	/**
	 * @param newDraws the draws to set
	 */
	public void setDraws(HashMap<String, PoolGroup> newDraws) {
		draws = newDraws;
	}
	
	public void clearDraws() {
		draws.clear();
	}

	/**
	 * @return the endDate
	 */
	public String getEndDate() {
		return endDate;
	}

	/**
	 * @param newEndDate the endDate to set
	 */
	public void setEndDate(String newEndDate) {
		endDate = newEndDate;
	}

	/**
	 * @return the systemType
	 */
	public String getSystemType() {
		return systemType;
	}
	

	/**
	 * @param newSystemType the system type to set
	 */
	public void setSystemType(String newSystemType) {
		systemType = newSystemType;
	}
	
	/**
	 * A pool number of 1 always starts a fresh PoolGroup, dropping any pools already held under
	 * that category name; other numbers join the existing group, which is created only if missing.
	 * For example, adding pool 2 and then pool 1 leaves only pool 1. Every added pool is also
	 * marked open.
	 */
	public void addPool(CategoryEntry pool) {
		if(pool.getPool() == 1 || !draws.containsKey(pool.getCategory().getName())) {
			draws.put(pool.getCategory().getName(), new PoolGroup());			
		}
		draws.get(pool.getCategory().getName()).getPoolsById().put(pool.getPool(), pool);
		addOpenDraw(pool.getCategory().getName(), pool.getPool());

	}

	/**
	 * @return the openDraws
	 */
	public HashMap<String, String> getOpenDraws() {
		return openDraws;
	}

	/**
	 * @param newOpenDraws the openDraws to set
	 */
	public void setOpenDraws(HashMap<String, String> newOpenDraws) {
		openDraws = newOpenDraws;
	}
	
	public void addOpenDraw(String categoryName, int pool) {
		openDraws.put(categoryName+pool, categoryName);
	}
	
	/**
	 * Besides closing the draw, the athlete list under the same key is flagged at top before it is
	 * dropped from the map.
	 */
	public void removeOpenDraw(String categoryName, int pool) {
		if(openDraws.containsKey(categoryName+pool)) openDraws.remove(categoryName+pool);
		if(athletes.containsKey(categoryName+pool)){
			athletes.get(categoryName+pool).setAtTop(true);
			athletes.remove(categoryName+pool);
		}
	}
	
	public boolean hasOpenDraws() {
		if(openDraws.size() > 0) return true;
		else return false;
	}
	
	public boolean hasOpenDrawNamed(String categoryName) {
		if(openDraws.containsValue(categoryName)) return true;
		else return false;
	}
	
	/**
	 * The pool arrives as a String here, so it matches the key built from an int only when it is
	 * the plain decimal form, such as "3".
	 */
	public boolean hasOpenDraw(String categoryName, String pool) {
		if(openDraws.containsKey(categoryName+pool)) return true;
		else return false;
	}

	/**
	 * @return the clubFormat
	 */
	public String getClubFormat() {
		return this.clubFormat;
	}

	/**
	 * @param newClubFormat the clubFormat to set
	 */
	public void setClubFormat(String newClubFormat) {
		this.clubFormat = newClubFormat;
	}

	/**
	 * @return the printAllClubs
	 */
	public String getPrintAllClubs() {
		return this.printAllClubs;
	}

	/**
	 * @param newPrintAllClubs the printAllClubs to set
	 */
	public void setPrintAllClubs(String newPrintAllClubs) {
		this.printAllClubs = newPrintAllClubs;
	}

	/**
	 * @return the categoryPools
	 */
	public ArrayList<CategoryPool> getCategoryPools() {
		return categoryPools;
	}

	/**
	 * @param newCategoryPools the categoryPools to set
	 */
	public void setCategoryPools(ArrayList<CategoryPool> newCategoryPools) {
		this.categoryPools = newCategoryPools;
	}

	public int getTypeCode() {
		return type;
	}

	public void setTypeCode(int newType) {
		this.type = newType;
	}

	public String getAddress() {
		return this.address;
	}

	public void setAddress(String newAddress) {
		this.address = newAddress;
	}

	public int getUseCutoffDay() {
		return useCutoffDay;
	}

	public void setUseCutoffDay(int newUseCutoffDay) {
		useCutoffDay = newUseCutoffDay;
	}

	public String getCutoffDay() {
		return cutoffDay;
	}

	public void setCutoffDay(String newCutoffDay) {
		cutoffDay = newCutoffDay;
	}

	public int getUseBothCutoffDates() {
		return useBothCutoffDates;
	}

	public void setUseBothCutoffDates(int newUseBothCutoffDates) {
		useBothCutoffDates = newUseBothCutoffDates;
	}
	
	/**
	 * Counts both ends of the range, so a daysBetween result of 2 gives 3; any exception yields 1.
	 */
	public int countDays(Calendar fromDate, Calendar toDate) {
		try {
			return DateUtils.daysBetween(fromDate, toDate)+1;
		}
		catch(Exception e) {
			return 1;
		}
	}
	
	/**
	 * An empty end date, or one equal to the start date, gives 1 without parsing; a parse failure
	 * or a null start date also falls back to 1.
	 */
	public int getDurationDays() {
		try {
			if(this.endDate != null) {
				if(!this.endDate.equals("") && !this.startDate.equals(this.endDate)) {
					Calendar startdate = DateUtils.parseCalendar(this.getStartDate(), 
							"yyyy.MM.dd");
					Calendar enddate = DateUtils.parseCalendar(this.endDate, 
							"yyyy.MM.dd");
					return countDays(startdate, enddate);
				}
				else return 1;
			}
			else return 1;
		}
		catch(Exception e) {
			return 1;
		}
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String newTimezone) {
		timezone = newTimezone;
	}

	public boolean getLocalEventFromOnline() {
		return localEventFromOnline;
	}

	public void setLocalEventFromOnline(boolean newLocalEventFromOnline) {
		localEventFromOnline = newLocalEventFromOnline;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String newUuid) {
		uuid = newUuid;
	}
	
	/**
	 * typeName, changeFee and categoryPools are left untouched. The lazily loaded collections are
	 * cleared rather than nulled, and since their getters reload on empty, the next read fetches
	 * fresh data. Exceptions from clear are swallowed.
	 */
	public void reset() {
		number = 0;
		designation = "";
		startDate = "";
		endDate = "";
		entryStart = "";
		entryEnd = "";
		address = "";
		userId = 0;
		locked = 0;
		registrationMode = 0;
		country = 0;
		currency = 0;
		type = 0;
		draws.clear();
		openDraws.clear();
		clubFormat = Translator.translate("draw.option.club.nation.long.short");
		printAllClubs = "";
		useCutoffDay = 0;
		cutoffDay = "";
		useBothCutoffDates = 0;
		timezone = "";
		localEventFromOnline = false;
		uuid = "";
		systemType = "";
		countryName = "";
        countryFullName = "";
        if(clubs != null) {
        	try {
        		clubs.clear();
        	}
        	catch(Exception e) {}
        }
        if(clubNames != null) {
        	try {
        		clubNames.clear();
        	}
        	catch(Exception e) {}
        }
        if(athletes != null) {
        	try {
        		athletes.clear();
        	}
        	catch(Exception e) {}
        }
        if(lists != null) {
        	try {
        		lists.clear();
        	}
        	catch(Exception e) {}
        }
        if(pointsMap != null) {
        	try {
        		pointsMap.clear();
        	}
        	catch(Exception e) {}
        }

	}

	public float getChangeFee() {
		return changeFee;
	}

	public void setChangeFee(float newChangeFee) {
		changeFee = newChangeFee;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String newCountryName) {
		countryName = newCountryName;
	}
	
	/**
	 * Loaded lazily for the current event number; an empty map, as left by reset, is reloaded.
	 */
	public HashMap<String, String> getClubs(){
		if(clubs == null || clubs.isEmpty())clubs = BarcodeQueries.loadBarcodeMap(number);
		return clubs;
	}
	
	/**
	 * Filled from all seed keys whenever null or empty, so clearClubNames forces a reload on the
	 * next call.
	 */
	public ArrayList<String> getClubNames(){
		if(clubNames == null || clubNames.size() == 0) {
			clubNames = SeedingQueries.getAllSeedKeys();
		}
		return clubNames;
	}
	
	public void clearClubNames() {
		if(clubNames != null)clubNames.clear();
	}

    public String getCountryFullName() {
        return countryFullName;
    }

    public void setCountryFullName(String newCountryName) {
        this.countryFullName = newCountryName;
    }
    
    /**
     * True when systemType contains the marker "_etournament_"; a null systemType throws inside
     * the try and gives false.
     */
    public boolean isEtournament() {
    	try {
    		if(getSystemType().indexOf("_etournament_") > -1)
    			return true;
    		else
    			return false;
    	}
    	catch(Exception e) {
    		return false;
    	}
    }
    
    /**
     * For e-tournament events, writes a fixed set of display options and saves them in one call;
     * for other events it changes nothing.
     */
    public void applyEtournamentDefaults() {
    	if(isEtournament()) {
    		AppSettings.setClubNationDisplayOption("4");
    		AppSettings.setSetShowWinTypeOnDraws("true");
    		AppSettings.setShowKataOnDraws("true");
    		AppSettings.setShowPointsOnDraws("true");
    		AppSettings.setDrawMarkSeeded("true");
    		AppSettings.setSetMatchCallerResultCheckerAutoHide("true");
    		AppSettings.setSetMatchCallerShowMatches("true");
    		AppSettings.setDrawsShowMatchNumbers("true");
    		AppSettings.saveSettings();
    	}
    }
    
    public HashMap<String, DrawList> getAthletes(){
    	return athletes;
    }
    
    /**
     * False when no list exists for the key, when the list lacks the name, or when any lookup
     * throws.
     */
    public boolean hasAthlete(String key, String athleteName) {
    	try {
    		if(!athletes.containsKey(key)) {
    			return false;
    		}
    		else if(!athletes.get(key).containsItem(athleteName)) {
    			return false;
    		}
    		else return true;
    	}
    	catch(Exception e) {
    		return false;
    	}
    }
    
    /**
     * Compares against the list's selected item; a null selection throws on equals, which is
     * caught and reported as false.
     */
    public boolean matchesAthlete(String key, String athleteName) {
    	try {
    		if(!athletes.containsKey(key)) {
    			return false;
    		}
    		else if(!athletes.get(key).getSelectedItem().equals(athleteName)) {
    			return false;
    		}
    		else return true;
    	}
    	catch(Exception e) {
    		return false;
    	}
    }
    
    /**
     * Scrolls the list under the key when one exists and ignores any exception; the result is
     * false on every path.
     */
    public boolean moveAthlete(String key, Point nextPoint){
    	try {
    		if(athletes.containsKey(key)) {
    			athletes.get(key).scrollToPoint(nextPoint);
    		}
    	}
    	catch(Exception e) {}
    	return false;
    }
    
    public HashMap<Integer, DrawController> getDrawControllers(){
    	return lists;
    }
    
    /**
     * The first call for a key creates its controller, while later calls reload its seeded
     * entries. Either way the list name is added only if the controller does not hold it yet, so
     * duplicates are skipped.
     */
    public void addToList(int key, String listName) {
    	if(!lists.containsKey(key)) {
    		lists.put(key, new DrawController(key));
    	}
    	else {
    		lists.get(key).reloadSeeded();
    	}
    	if(!lists.get(key).getListNames().contains(listName)) lists.get(key).addList(listName);
    }
    
    /**
     * The controller is set to stopped before the name is removed, and this happens only when both
     * the key and the name are present; errors during removal are ignored.
     */
    public void removeFromList(int key, String listName) {
    	if(lists.containsKey(key) && lists.get(key).getListNames().contains(listName)){
    		try {
    			lists.get(key).setStopped(true);
    			lists.get(key).getListNames().remove(lists.get(key).getListNames().indexOf(listName));
    		}
    		catch(Exception e) {}
    	}
    }
    
    /**
     * The draw starts only if the controller is not already running, so repeated calls do not
     * restart it.
     */
    public void closeList(int key) {
    	if(lists.containsKey(key)) {
    		if(!lists.get(key).isRunning()) {
    			lists.get(key).startDraw();
    		}
    	}
    }
    
    /**
     * A missing key reloads the whole map for this event number, so an unknown key costs a reload
     * on every call; if the key is still absent after loading, 0 is returned.
     */
    public int getPoints(String binomio) {
    	if(pointsMap == null || (pointsMap != null && !pointsMap.containsKey(binomio))) {
    		pointsMap = EntryFeeDao.getTeamAges(number);
    	}
    	if(pointsMap.containsKey(binomio)) {
    		return pointsMap.get(binomio);
    	}
    	else return 0;
    }


	public String getTypeName() {
		return typeName;
	}


	public void setTypeName(String newTypeName) {
		typeName = newTypeName;
	}
	

	// ---- call forms used by the callers for the members above
	public int getEventId() { return getNumber(); }
	/**
	 * These aliases return the event number under other names.
	 */
	public int getEventNumber() { return getNumber(); }
	public int number() { return getNumber(); }
	public String getEventName() { return getDesignation(); }
	public String getEventTitle() { return getDesignation(); }
	public String getName() { return getDesignation(); }
	public String designation() { return getDesignation(); }
	/** Age checks are retried without the cut-off date when the event uses both cut-off dates. */
	public int getBestAgeDay() { return getUseBothCutoffDates(); }
	/**
	 * Like getBestAgeDay, these return the flag for using both cut-off dates.
	 */
	public int getOtherCutoffDays() { return getUseBothCutoffDates(); }
	public int getAgeCheckMode() { return getUseBothCutoffDates(); }
	public int getCategoryType() { return getTypeCode(); }
	public int getId() { return getNumber(); }
	public int getTournamentId() { return getNumber(); }
	public String getEventDate() { return getStartDate(); }
	public String getEventAddress() { return getAddress(); }
	public String getDateFrom() { return getStartDate(); }
	public String getDateTo() { return getEndDate(); }
	/**
	 * These return the start date string unchanged.
	 */
	public String getEventCode() { return getStartDate(); }
	public String getVersion() { return getStartDate(); }
	public String getEventPath() { return getStartDate(); }
	public String getEventReference() { return getDesignationAndStartDate(); }
	public String getDrawOptions() { return getDesignationAndStartDate(); }
	public int getEventKey() { return getNumber(); }
	public int getTournament() { return getNumber(); }
}
