/*
 * Builds the JSON unit-results message for one match and either shows it for manual sending or
 * posts it. generate reads the JSON-interface properties file, derives the event, phase, session,
 * venue and location for the current day from pipe- and semicolon-separated properties, and loads
 * the match and its timetable row from the database. It then picks the points and status and maps
 * each athlete to a competitor with a rank. Finally it serializes the whole object, inherited
 * fields included, with Gson. The fields double as the message body, so their names are the JSON
 * keys.
 */
package org.belrerio.set.extension.jsoninterfacemedgames;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;
import java.util.regex.Pattern;

import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.CategoryDesc;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.EventDesc;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.PhaseDesc;
import org.belrerio.set.extension.jsoninterfacemedgames.dayschedule.DSEstText;
import org.belrerio.set.extension.jsoninterfacemedgames.dayschedule.DSUnitDesc;
import org.belrerio.set.extension.jsoninterfacemedgames.general.General;
import org.belrerio.set.extension.jsoninterfacemedgames.helper.CompetitorHelper;
import org.belrerio.set.extension.jsoninterfacemedgames.helper.EventHelper;
import org.belrerio.set.extension.jsoninterfacemedgames.helper.PhaseHelper;
import org.belrerio.set.extension.jsoninterfacemedgames.helper.PostHelper;
import org.belrerio.set.extension.jsoninterfacemedgames.helper.UnitHelper;
import org.belrerio.set.extension.jsoninterfacemedgames.recordsbyevent.RBERecord;
import org.belrerio.set.extension.jsoninterfacemedgames.unitresults.URCompetitor;
import org.belrerio.set.extension.jsoninterfacemedgames.unitresults.UROfficial;
import org.belrerio.set.extension.jsoninterfacemedgames.unitresults.URPeriod;
import org.belrerio.set.extension.jsoninterfacemedgames.unitresults.URSubUnits;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.ResultEntry;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.NumberFormatter2;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.editor.LogViewer;

public class UnitResults extends General {
	/**
	 * Set by generate to the phase key plus the formatted show number and a "0000" suffix; the
	 * same string becomes the parameter used in the log viewer title.
	 */
	private String Key = "";
	private EventDesc EvDesc;
	public String getKey() {
		return Key;
	}
	public void setKey(String key) {
		Key = key;
	}
	private String Category = "";
	/**
	 * Gson otherwise writes the Java field name, so this keeps the key capitalized like the other
	 * fields, which Gson writes under their own capitalized names.
	 */
	@SerializedName("CategoryDesc")
	private CategoryDesc categoryDesc;
	private PhaseDesc PhDesc;
	private DSUnitDesc UnitDesc;
	private String Status = "";
	private String StartDateTime = "";
	private String EndDatetime = "";
	private String Session = "";
	private String Medal = "";
	/**
	 * generate never changes Following or Estimated, so both are always sent as true.
	 */
	private boolean Following = true;
	private boolean Estimated = true;
	private DSEstText EstText;
	private String Venue = "";
	private String Loc = "";
	private String Type = "";
	private int Order = 0;
	private String UnitNum = "";
	private String Result = "";
	private String ResDetail = "";
	private int CurrentPeriod = 0;
	/**
	 * generate never fills Records, Periods, Officials or SubUnits, so they are sent as empty
	 * arrays. Gson serializes these package-private fields like the private ones.
	 */
	Collection<RBERecord> Records = new ArrayList<RBERecord>();
	Collection<URPeriod> Periods = new  ArrayList<URPeriod>();
	Collection<URCompetitor> Competitors = new  ArrayList<URCompetitor>();;
	Collection<UROfficial> Officials = new  ArrayList<UROfficial>();;
	Collection<URSubUnits> SubUnits = new  ArrayList<URSubUnits>();

	/**
	 * An empty matchid is rebuilt from the category. With null athletes, the athletes and recorded
	 * points are loaded for table types 0, 1, 3, 4 and 6 only; any other type leaves athletes null
	 * and adds no competitors. pointsred and pointsblue must not be null, or the outer catch
	 * reports the exception. Competitors are appended, never cleared, so call this once per
	 * instance. All errors end in a stack trace plus a dialog; nothing is thrown.
	 */
	public void generate(int matchnumber, String matchid, ArrayList<Athlete> athletes, String pointsred, String pointsblue, boolean postdirectly) {
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		OdfProperties prop = new OdfProperties();
		InputStream input = null;
		try {
			input = new FileInputStream(AppSettings.getSetDataServiceJsonPropertiesFile());
			prop.load(new InputStreamReader(input, "UTF-8"));
			loadData(prop);
			this.setName("UnitResults");
			// actual.day is 1-based: a value of 2 selects the second "|" entry of days, whose
			// first ";" field is the day key matched against the phase, session and venue entries.
			int actualDayNumber = Integer.parseInt(prop.getProperty("actual.day"));
			String actday = prop.getProperty("days").split(Pattern.quote("|"))[actualDayNumber - 1].split(";")[0];
			loadData(prop);
			HashMap<Integer, Integer> poolcounts = ResultQueries2.maxPoolPerCategory(EventData.getInstance().getNumber());
			Match match = MatchCallingDb.getMatch(matchnumber);
			Vector<String> matchInfo = MatchCallingDb.getTimetableEntry(matchnumber);
			String[] eventsstr = prop.getProperty("events").split(Pattern.quote("|"));
			String[] eventsdescstr = prop.getProperty("events.desc").split(Pattern.quote("|"));
			String eventkey = EventHelper.getEvent(eventsstr, ""+match.getCatId());
			String eventkeydate = EventHelper.getEventDate(eventsstr, ""+match.getCatId());
			CategoryInfo catInfo = CategoryDao3.findByNumber(match.getCatId());
			EventDesc eventdesc = EventHelper.getEventDesc(eventsdescstr, eventkey);
			setEvDesc(eventdesc);
			CategoryDesc catdesc = new CategoryDesc();
			setCategoryDesc(catdesc);			
			String[] phasesstr = prop.getProperty("phases").split(Pattern.quote("|"));
			String[] phasesdescstr = prop.getProperty("phases.desc").split(Pattern.quote("|"));
			// The last argument selects the full (false) or simple (true) phase name; the full
			// name is tried first against the current day's phases.
			String phasename = PhaseHelper.getPhase(match.getTableType(), match.getPool(), poolcounts.get(match.getCatId()), match.getFieldPosOld(), false);
			String phasenamesimple = PhaseHelper.getPhase(match.getTableType(), match.getPool(), poolcounts.get(match.getCatId()), match.getFieldPosOld(), true);
			boolean foundphasename = false;
			for (int i = 0; i < phasesstr.length; i++) {
				String[] phasestr = phasesstr[i].split(";");
				// Phase entries are matched on field 3 (day) and field 1 (event key joined to
				// phase name with a dot).
				if (phasestr[3].equals(actday) && phasestr[1].equals(eventkey + "." + phasename)) {
					foundphasename = true;
					break;
				}
			}
			if (!foundphasename) {
				for (int i = 0; i < phasesstr.length; i++) {
					String[] phasestr = phasesstr[i].split(";");
					if (phasestr[3].equals(actday) && phasestr[1].equals(eventkey + "." + phasenamesimple)) {
						foundphasename = true;
						phasename = "" + phasenamesimple;
						break;
					}
				}
			}
			// Reached only when neither the full nor the simple name exists for this day.
			if (!foundphasename)
				phasename = PhaseHelper.getPhaseNameNotFound(match.getTableType(), match.getPool(), poolcounts.get(match.getCatId()), match.getFieldPosOld());
			String phkey = eventkey + "." + phasename;
			// No break here: if several descriptions share the key, the last one wins. If none
			// matches, PhDesc stays null, and Gson leaves null fields out by default.
			for (int i = 0; i < phasesdescstr.length; i++) {
				String[] phasedescstr = phasesdescstr[i].split(";");
				if (phasedescstr[1].equals(phkey)) {
					PhaseDesc phasedesc = new PhaseDesc();
					phasedesc.set_1L(phasedescstr[2]);
					phasedesc.set_1S(phasedescstr[3]);
					phasedesc.set_1AL(phasedescstr[4]);
					setPhDesc(phasedesc);
				}
			}
			setMedal(PhaseHelper.getMedal(match.getTableType(), match.getPool(), poolcounts.get(match.getCatId()), match.getFieldPosOld()));
			DSUnitDesc unitdesc = new DSUnitDesc();
			// The 1L and 1S texts prefix the unit text with the event description; the 1AL and 1AS
			// variants carry the unit text alone.
			unitdesc.set_1L(eventdesc.get_1L() + " " + UnitHelper.getLongText(getMedal(), phasename, ""+match.getMatchNumberShow()));
			unitdesc.set_1S(eventdesc.get_1S() + " " + UnitHelper.getShortText(getMedal(), phasename, ""+match.getMatchNumberShow()));
			unitdesc.set_1AL(UnitHelper.getLongText(getMedal(), phasename, ""+match.getMatchNumberShow()));
			unitdesc.set_1AS(UnitHelper.getShortText(getMedal(), phasename, ""+match.getMatchNumberShow()));			
			setUnitDesc(unitdesc);
			String[] sessionsstr = prop.getProperty("sessions").split(Pattern.quote("|"));
			// Unlike venues, the first session whose field 3 equals the day key is taken.
			for (int i = 0; i < sessionsstr.length; i++) {
				String[] sessionstr = sessionsstr[i].split(";");
				if (sessionstr[3].equals(actday)) {
					setSession(sessionstr[0]);
					break;
				}
			}
			// Timetable row index 1 holds the start and index 2 the end timestamp; row index 0 is
			// read below as the location index.
			setStartDateTime(DateUtils.convertTimestampFormat(matchInfo.get(1), "yyyy-MM-dd'T'HH:mm:ssZ"));
			setEndDatetime(DateUtils.convertTimestampFormat(matchInfo.get(2), "yyyy-MM-dd'T'HH:mm:ssZ"));
			DSEstText estText = new DSEstText();
			setEstText(estText);
			setOrder(match.getMatchNumberShow());
			// The key is the phase key, a dot, the show number formatted to four, and a literal
			// "0000".
			setKey(phkey + "." + NumberFormatter2.formatNumber(match.getMatchNumberShow(),4) + "0000");
			String[] venuesstr = prop.getProperty("venues").split(Pattern.quote("|"));
			// the last venue entry of the actual day wins
			for (int i = 0; i < venuesstr.length; i++) {
				String[] venuestr = venuesstr[i].split(";");
				if (venuestr[1].equals(actday)) {
					setVenue(venuestr[0]);
				}
			}
			String[] locationsstr = prop.getProperty("locations").split(Pattern.quote("|"));
			// The timetable value is used directly as a 0-based index into locations, and field 1
			// of that entry becomes Loc; an index past the end throws into the outer catch.
			setLoc(locationsstr[Integer.parseInt(matchInfo.get(0))].split(";")[1]);
			setUnitNum(""+match.getMatchNumber());
			setType(EventHelper.getEventType(eventsstr, ""+match.getCatId()));
			if (matchid.equals(""))
				matchid = MatchIdCodec.buildMatchIdFromCategory(match.getTableType(), catInfo, match);
			// Recorded points loaded from the database; they are used only when the caller passes
			// no points.
			String pointsredrec = "";
			String pointsbluerec = "";
			if (athletes == null) {
				// Failures here are only printed, so generation continues with whatever athletes
				// and points were set before the exception.
				try
				{
					if (match.getTableType() == 3 || match.getTableType() == 4) {
						HashMap<Integer, Integer> points = PoolResultQueries.loadPointsByFieldpos(catInfo, EventData.getInstance().getNumber(), "1"); // Achtung, hier wird aktuell nur mit Runde 1 gearbeitet !
						if (catInfo.getTeam().equals("t"))
							athletes = PoolResultQueries.loadTeamAthletes(matchid);
						else
							athletes = PoolResultQueries.loadIndividualAthletes(matchid);
						if (match.getTableType() == 3) {
							// Type 3 field positions are offset by 32 before lookup: position 40
							// reads red from key 8 and blue from key 9.
							pointsredrec = ""+points.get((match.getFieldPosOld() - 32));
							pointsbluerec = ""+points.get((match.getFieldPosOld() + 1 - 32));
						} else {
							pointsredrec = ""+points.get((match.getFieldPosOld()));
							pointsbluerec = ""+points.get((match.getFieldPosOld() + 1));
						}
					}
					if (match.getTableType() == 0 || match.getTableType() == 1) {
						HashMap<Integer, Integer> points = ResultQueries2.getPointsByFieldPos(catInfo, EventData.getInstance().getNumber(), "" + match.getPool());
						if (catInfo.getTeam().equals("t"))
							athletes = ResultQueries2.loadTeamsByMatch(matchid);
						else				
							athletes = ResultQueries2.loadIndividualsByMatch(matchid);
						if (match.getTableType() == 0) {
							int fieldposold = match.getFieldPosOld();
							// Type 0 subtracts 32 only at positions 32 and above, so position 5
							// reads keys 5 and 6, and position 37 also reads keys 5 and 6.
							if (fieldposold >= 32)
								fieldposold =  match.getFieldPosOld() - 32;
							// A missing key makes the concatenation produce the text "null", which
							// the checks after this block turn back into empty.
							pointsredrec = ""+points.get((fieldposold));
							pointsbluerec = ""+points.get((fieldposold + 1));
						} else {
							pointsredrec = ""+points.get((match.getFieldPosOld()));
							pointsbluerec = ""+points.get((match.getFieldPosOld() + 1));							
						}
					}
					if (match.getTableType() == 6) {
						Vector<Vector<String>> repcat = ConsolationPoolDao.getPoolNumbers(catInfo);
						HashMap<String, Integer> points = null;
						if (match.getPool() == 1)
							points = ConsolationPoolDao.getPointsByPosition(catInfo, EventData.getInstance().getNumber(), (""+match.getPool()));
						else {
							// For pools other than 1, points come from pool "1" if the first
							// pool-number entry contains a 1 anywhere. Otherwise they come from
							// that entry's first character.
							String poolofrep2 = "2";
							if (repcat.get(0).get(0).indexOf("1") > -1)
								poolofrep2 = "1";
							else
								poolofrep2 = repcat.get(0).get(0).substring(0,1);
							points = ConsolationPoolDao.getPointsByPosition(catInfo, EventData.getInstance().getNumber(), poolofrep2);
						}
						if (catInfo.getTeam().equals("t"))
							athletes = ConsolationPoolDao.getTeamAthletes(matchid);
						else
							athletes = ConsolationPoolDao.getSingleAthletes(matchid);
						// Puts the athlete with sort order 1 first (red): the lists are swapped if
						// the first has sort order 2 or the second has sort order 1.
						if (athletes.size() > 1 && (athletes.get(0).getSortOrder()==2 || athletes.get(1).getSortOrder()==1))
							Collections.swap(athletes, 0,1);
						
						// Keeps exactly the first two athletes. With fewer than two, get(1) throws
						// into the inner catch and the loaded list stays as it was.
						Athlete ath1 = athletes.get(0);
						Athlete ath2 = athletes.get(1);
						athletes.clear();
						athletes.add(ath1);
						athletes.add(ath2);
						
						// Points are keyed by "position+pool", and blue sits one position below
						// red: field position 5 in pool 2 reads red from "5+2" and blue from
						// "4+2".
						pointsredrec = ""+ points.get(match.getFieldPos() + "+" + match.getPool());
						pointsbluerec = ""+ points.get((match.getFieldPos() - 1) + "+" + match.getPool());						
					}
				}
				catch (Exception e){
					e.printStackTrace();
				}
			}
			// Any casing of the word null from the caller or from a missing map entry counts as no
			// points.
			if (pointsred.equals("null") || pointsred.equals("Null") || pointsred.equals("NULL"))
				pointsred = "";
			if (pointsblue.equals("null") || pointsblue.equals("Null") || pointsblue.equals("NULL"))
				pointsblue = "";
			if (pointsredrec.equals("null") || pointsredrec.equals("Null") || pointsredrec.equals("NULL"))
				pointsredrec = "";
			if (pointsbluerec.equals("null") || pointsbluerec.equals("Null") || pointsbluerec.equals("NULL"))
				pointsbluerec = "";
			// Caller points win and mark the match RUNNING, for example "3" and "" giving "3-".
			// Otherwise the recorded points are used: OFFICIAL if at least one side has a value,
			// START_LIST with an empty result if neither does.
			if (pointsred.equals("") && pointsblue.equals("")) {
				pointsred = pointsredrec;
				pointsblue = pointsbluerec;
				if (pointsred.equals("") && pointsblue.equals("")) {
					setStatus("START_LIST");
					setResult("");
				} else {
					setStatus("OFFICIAL");
					setResult(pointsredrec+"-"+pointsbluerec);
				}
			} else {
				setResult(pointsred+"-"+pointsblue);
				setStatus("RUNNING");				
			}
			setCurrentPeriod(1);
			EventResults retlist = new EventResults();
			// Loads the category's final places once, so each competitor's rank can be looked up
			// below.
			ResultQueries.appendCategoryResultsPlain(retlist, EventData.getInstance().getNumber(), match.getCatId());
			if (athletes != null)
			for (int i = 0; i < athletes.size(); i++) {
				// The first athlete gets the red points and side 1; every later athlete gets the
				// blue points and side 2.
				String pointsstr = pointsred;
				int redblue = 1;
				if (i>0) {
					pointsstr = pointsblue;
					redblue = 2;
				}
				String rank = "";
				// The rank is the place of the first result whose positive player id equals the
				// athlete's registration number; results with id 0 or below are skipped, and an
				// athlete with no such result gets an empty rank.
				for (int j = 0; j < retlist.getResults().size(); j++) {
					if (retlist.getResults().get(j).getPlayerId() > 0) {
						if (retlist.getResults().get(j).getPlayerId() == athletes.get(i).getRegistrationNumber()) {
							rank = retlist.getResults().get(j).getPlace();
							break;
						}						
					}
				}
				// The last argument is the 1-based competitor order.
				getCompetitors().add(CompetitorHelper.mapCompetitor(athletes.get(i), pointsstr, rank, redblue, eventkeydate, i+1));
			}
			setParameter(phkey + "." + NumberFormatter2.formatNumber(match.getMatchNumberShow(),4) + "0000");
			// Serializes this object, so every field set above becomes the request body.
			String jsonstring = gson.toJson(this);
			if (!postdirectly) {
				// Shows the JSON in a viewer that also receives the post URL and API key, so it
				// can be reviewed before sending instead of being posted at once.
				LogViewer logViewer = new LogViewer(getName() +"."+getParameter()+ "." + DateUtils.currentDateTimeWithMillisFileName(), true, "", true, "", "text/json", true, AppSettings.getSetJsonInterfacePostUrl().trim(), prop.getProperty("connection.apikey"));
				logViewer.getTextArea().append(jsonstring);
				logViewer.setVisible(true);
			} else {
				PostHelper.post(AppSettings.getSetJsonInterfacePostUrl().trim(), jsonstring, prop.getProperty("connection.apikey"), false);
			}
		} 
		catch (Exception error) {
			error.printStackTrace();
			// Reports the failure to the user after the stack trace; nothing is posted when an
			// exception reaches this point.
			new MessageDialog(error.getMessage());
		}
		finally {
			// Closes the properties stream on both paths; the reader wrapping it is not closed
			// separately.
			if ( input != null ) {
				try {
					input.close();
				}
				catch ( IOException error ) {
					error.printStackTrace();
				}
			}
		}
	}
	public EventDesc getEvDesc() {
		return EvDesc;
	}
	public void setEvDesc(EventDesc evDesc) {
		EvDesc = evDesc;
	}
	public String getCategory() {
		return Category;
	}
	public void setCategory(String category) {
		Category = category;
	}
	public CategoryDesc getCategoryDesc() {
		return categoryDesc;
	}
	public void setCategoryDesc(CategoryDesc categoryDesc) {
		this.categoryDesc = categoryDesc;
	}
	public PhaseDesc getPhDesc() {
		return PhDesc;
	}
	public void setPhDesc(PhaseDesc phDesc) {
		PhDesc = phDesc;
	}
	public DSUnitDesc getUnitDesc() {
		return UnitDesc;
	}
	public void setUnitDesc(DSUnitDesc unitDesc) {
		UnitDesc = unitDesc;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getStartDateTime() {
		return StartDateTime;
	}
	public void setStartDateTime(String startDateTime) {
		StartDateTime = startDateTime;
	}
	public String getEndDatetime() {
		return EndDatetime;
	}
	public void setEndDatetime(String endDatetime) {
		EndDatetime = endDatetime;
	}
	public String getSession() {
		return Session;
	}
	public void setSession(String session) {
		Session = session;
	}
	public String getMedal() {
		return Medal;
	}
	public void setMedal(String medal) {
		Medal = medal;
	}
	public boolean isFollowing() {
		return Following;
	}
	public void setFollowing(boolean following) {
		Following = following;
	}
	public boolean isEstimated() {
		return Estimated;
	}
	public void setEstimated(boolean estimated) {
		Estimated = estimated;
	}
	public DSEstText getEstText() {
		return EstText;
	}
	public void setEstText(DSEstText estText) {
		EstText = estText;
	}
	public String getVenue() {
		return Venue;
	}
	public void setVenue(String venue) {
		Venue = venue;
	}
	public String getLoc() {
		return Loc;
	}
	public void setLoc(String loc) {
		Loc = loc;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public int getOrder() {
		return Order;
	}
	public void setOrder(int order) {
		Order = order;
	}
	public String getUnitNum() {
		return UnitNum;
	}
	public void setUnitNum(String unitNum) {
		UnitNum = unitNum;
	}
	public String getResult() {
		return Result;
	}
	public void setResult(String result) {
		Result = result;
	}
	public String getResDetail() {
		return ResDetail;
	}
	public void setResDetail(String resDetail) {
		ResDetail = resDetail;
	}
	public int getCurrentPeriod() {
		return CurrentPeriod;
	}
	public void setCurrentPeriod(int currentPeriod) {
		CurrentPeriod = currentPeriod;
	}
	public Collection<RBERecord> getRecords() {
		return Records;
	}
	public void setRecords(Collection<RBERecord> records) {
		Records = records;
	}
	public Collection<URPeriod> getPeriods() {
		return Periods;
	}
	public void setPeriods(Collection<URPeriod> periods) {
		Periods = periods;
	}
	/**
	 * Returns the live collection; generate adds to it directly, so callers see every competitor
	 * added so far.
	 */
	public Collection<URCompetitor> getCompetitors() {
		return Competitors;
	}
	/**
	 * Replacing the collection before generate means the new competitors are appended to the one
	 * passed in.
	 */
	public void setCompetitors(Collection<URCompetitor> competitors) {
		Competitors = competitors;
	}
	public Collection<UROfficial> getOfficials() {
		return Officials;
	}
	public void setOfficials(Collection<UROfficial> officials) {
		Officials = officials;
	}
	public Collection<URSubUnits> getSubUnits() {
		return SubUnits;
	}
	public void setSubUnits(Collection<URSubUnits> subUnits) {
		SubUnits = subUnits;
	}
}
