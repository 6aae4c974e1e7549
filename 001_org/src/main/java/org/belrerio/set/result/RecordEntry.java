/*
 * Models one lifting record (type code, division label, kilogram value, date) tied to an athlete
 * and category. It converts record lists to and from a tagged text block inside a comment string,
 * and to JDOM XML; serializeRecords writes the format that parseRecords reads back. Club and
 * nation are looked up from the athlete's club number, not passed in, and are kept in fields.
 */
package org.belrerio.set.result;

import java.util.ArrayList;

import org.jdom.Element;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.N.validation.CommentTags;

/**
 * Represents a record-entry
 *
 */
public class RecordEntry {

	/**
	 * These two markers delimit the record list inside a comment string; parseRecords and
	 * serializeRecords must use the same pair.
	 */
	public static String RECORDS_START ="#RECORDS:";
	public static String RECORDS_END =":RECORDS#";

	// divisions
	public static final String SNATCH_LABEL = "Snatch";
	public static final String CLEAN_AND_JERK_LABEL = "Clean & Jerk";
	public static final String TOTAL_LABEL = "Total";

	public static final String[] LABELS = { SNATCH_LABEL, CLEAN_AND_JERK_LABEL, TOTAL_LABEL };

	// type
	public static final String WORLD_RECORD = "WR";
	public static final String OLYMPIC_RECORD = "OR";
	public static final String JUNIOR_WORLD_RECORD = "JWR";
	public static final String YOUTH_WORLD_RECORD = "YWR";

	public static final String[] RECORD_TYPES = { WORLD_RECORD,OLYMPIC_RECORD, JUNIOR_WORLD_RECORD, YOUTH_WORLD_RECORD };

	public static final String DEFAULT_RECORD_TYPE = WORLD_RECORD;

	private Athlete athlete;
	private Club club;
	private Country nation;
	private CategoryInfo category;
	private int record;
	private String division;
	private String type;
	private String date;

	@Override
	public String toString() {
		return date + " " + type + " " + division + " " + record + "kg";
	}
	
	public static ArrayList<RecordEntry> parseRecords(String others, Athlete ath, CategoryInfo cat){
		ArrayList<RecordEntry> records = new ArrayList<RecordEntry>();
		
		String allrecordstr =CommentTags.extractTag(others, RECORDS_START,RECORDS_END); 
		String[] allrecord =new String[]{allrecordstr};		
		if(allrecord[0].trim().equals("")){
			return records;
		}
		// With a semicolon anywhere in the comment, the block is split into items on ";";
		// otherwise it is kept as one item.
		if( others.indexOf(";")>-1 ){
			allrecord=allrecordstr.split(";");
		}
		
		for(int i=0;i<allrecord.length;i++){
			// Each item is type,division,record,date; for "WR,Snatch,150,d" the entry gets type
			// WR, division Snatch, record 150 and date d. An item with missing parts or a
			// non-integer record throws, is printed and is skipped, so the other items are still
			// returned.
			try {
				// Limit -1 keeps trailing empty fields, so "WR,Snatch,150," still yields four
				// parts with an empty date instead of throwing.
				String[] all = allrecord[i].split(",",-1);
				String type=all[0];
				String division=all[1];
				int record = Integer.parseInt(all[2]);
				String date= all[3];
				records.add(new RecordEntry(division, type, date, record , ath, cat));
			}
			
			catch (Exception  e1) {
				e1.printStackTrace();
				
			}
			
			
					
		}
		
		return records;
	}
	/**
	 * Inserts the records into comment
	 * @param others - comment
	 * @param records - list of records
	 * @return the comment containing the records
	 */
	public static String serializeRecords(String others, ArrayList<RecordEntry> records){
		
		// Items are joined with ";", so two records give "WR,Snatch,150,d;OR,Total,300,d"; an
		// empty list gives an empty string.
		String recordStr="";
		for(int i=0;i<records.size();i++){
			if(i>0){
				 recordStr+=";";
			}
			recordStr+=records.get(i).toRecordString();
		}
		String val ="";
		// An existing tagged block is replaced in place; otherwise a new one is appended to the
		// comment.
		if(others.indexOf(RECORDS_START)>-1){
			val = CommentTags.replaceTagOpt(others, RECORDS_START, RECORDS_END, recordStr, true);
		} else {
			val = others + RECORDS_START+ recordStr+ RECORDS_END; 
		}
	
		return val;
	}
	
	/**
	 * The field order here must match the order parseRecords reads; a comma or semicolon inside
	 * any value would split the item differently on reading.
	 */
	public String toRecordString(){
		return type + ","+ division + "," + record + "," + date;
	}
	
	/**
	 * Creates an entry dated with the current date.
	 */
	public RecordEntry(String division, String type ){
		this(division, type, DateUtils.currentDate());
	}
	
	public RecordEntry(String division, String type, String date ){
		// Record defaults to 0 and, with no athlete, club and nation stay null.
		this(division,type, date,0, null, null);
	}
	
	public RecordEntry(	String division, String type, String date, int record){
		this(	division, type, date,record, null, null);
	}
	
	public RecordEntry(String division, String type, String date, int record, Athlete athlete, CategoryInfo category) {
		super();
		this.division = division;
		this.type = type;
		this.date = date;
		this.record = record;
		this.athlete = athlete;
		this.category = category;
		// If no club is found for the athlete's club number, the nation lookup is skipped and
		// nation stays null.
		if(this.athlete!=null){
			this.club = ClubQueries.findClubByNumber(this.athlete.getClubNumber());
		}
		if (club!=null){
			this.nation = NationDao.findNationById(this.club.getNationId());
		}
	}

	public Athlete getAthlete() {
		return athlete;
	}

	public void setAthlete(Athlete athlete) {
		this.athlete = athlete;
		
		// With a null athlete, the previously found club and nation are kept, not cleared.
		if (athlete != null)
			this.club =ClubQueries.findClubByNumber(athlete.getClubNumber());
		if (club!=null)
			this.nation = NationDao.findNationById(this.club.getNationId());
	}

	public CategoryInfo getCategory() {
		return category;
	}

	public void setCategory(CategoryInfo category) {
		this.category = category;
	}

	public int getRecord() {
		return record;
	}

	public void setRecord(int record) {
		this.record = record;
	}

	public String getDivision() {
		return division;
	}

	public void setDivision(String division) {
		this.division = division;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
	
	
	/**
	 * Get XML representation of a record-entry.
	 * 
	 * @return the Record element with Athlete and Category children
	 */
	public Element toXmlElement(){
		Element el = new Element("Record");
		el.setAttribute("Date", getDate());
		el.setAttribute("Type", getType());
		el.setAttribute("Discipline", getDivision());
		// The value is written with a unit, so 150 becomes "150 kg".
		el.setAttribute("RecordValue", record+" kg");
		
		// Any exception while building the athlete child, such as a null athlete, replaces it with
		// an empty Athlete element so the Record element is still returned.
		try{
		Element athleteEl = new Element("Athlete");
			athleteEl.setAttribute("TVName" , Athlete.formatDisplayName(athlete.getName(),""));
			athleteEl.setAttribute("GivenName" , Athlete.formatFirstName(athlete.getName()));
			athleteEl.setAttribute("FamilyName" , Athlete.formatLastNameUpper(athlete.getName()));
			athleteEl.setAttribute("BirthDate", athlete.getBirthDate());
			athleteEl.setAttribute("IFId", athlete.getExternalId());
			athleteEl.setAttribute("Gender", athlete.getGender().toUpperCase());
			// A missing club and nation are looked up here and stored in the fields for later
			// calls.
			if (club==null)
				club =ClubQueries.findClubByNumber(athlete.getClubNumber());
			if(club!=null){
				athleteEl.setAttribute("Club" , Club.extractClubName(club.getName()));
			} else {
				athleteEl.setAttribute("Club" , "");
			}
			if (nation == null){
				if (club!=null){
					nation = NationDao.findNationById(club.getNationId());
				}
			}
			if(nation!=null){
				athleteEl.setAttribute("Nation" , nation.getShortName());
			} else {
				athleteEl.setAttribute("Nation" , "");
			}
		el.addContent(athleteEl);
		
		}
		catch(Exception e){
			el.addContent(new Element("Athlete"));
		}
		try{
		Element categoryEl = new Element("Category");
			// Acute accents in the name are turned into apostrophes before writing; a null
			// category lands in the catch and gives an empty Category element.
			categoryEl.setAttribute("Name",category.getCategoryName().replaceAll("´","'"));
			categoryEl.setAttribute("Id", category.getCategoryNumber()+"");
			categoryEl.setAttribute("Discipline", this.getDivision());
		el.addContent(categoryEl);
		
		}
		catch(Exception e){
			el.addContent(new Element("Category"));
		}
		
		return el;
	}

	/**
	 * Wraps each entry's element in one Records root, keeping list order.
	 */
	public static Element toXmlRoot(ArrayList<RecordEntry> records) {
		Element root = new Element("Records");
		for (int i=0;i<records.size();i++){
			root.addContent(records.get(i).toXmlElement());
		}
		return root;
	}

}
