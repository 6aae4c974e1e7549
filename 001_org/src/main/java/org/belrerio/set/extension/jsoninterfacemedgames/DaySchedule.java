/*
 * Builds a one-day schedule from the JSON-interface properties file and presents it as
 * pretty-printed JSON. generate reads the file and works out the current day from "actual.day" and
 * "days". It fills the event, phase, session and venue collections with that day's entries and the
 * location collection with every entry, all parsed from pipe-separated property lists that each
 * have a parallel description list. Units come from UnitHelper, which gets the raw arrays and the
 * first matching session and venue keys. Gson then serializes the whole object and the text is put
 * into a LogViewer together with the post URL and API key.
 */
package org.belrerio.set.extension.jsoninterfacemedgames;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.Event;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.EventDesc;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.Location;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.LocationDesc;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.Phase;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.PhaseDesc;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.Session;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.SessionName;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.SessionTypeDesc;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.Venue;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.VenueDesc;
import org.belrerio.set.extension.jsoninterfacemedgames.dayschedule.DSUnit;
import org.belrerio.set.extension.jsoninterfacemedgames.general.General;
import org.belrerio.set.extension.jsoninterfacemedgames.helper.UnitHelper;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.editor.LogViewer;

public class DaySchedule extends General {
	/**
	 * Gson uses field names as JSON keys by default, so renaming one of these capitalized fields
	 * changes the key in the output.
	 */
	Collection<Event> Events;
	Collection<Phase> Phases;
	Collection<Session> Sessions;
	Collection<Venue> Venues;
	Collection<Location> Locations;
	Collection<DSUnit> Units;

	/**
	 * All six lists start empty so generate can append to them; Units is later replaced as a whole
	 * by setUnits.
	 */
	public DaySchedule ()
	{
		Events = new ArrayList<Event>();
		Phases = new ArrayList<Phase>();
		Sessions = new ArrayList<Session>();
		Venues = new ArrayList<Venue>();
		Locations = new ArrayList<Location>();
		Units = new ArrayList<DSUnit>();
	}
	
	public void generate() {
		GsonBuilder initbuilder = new GsonBuilder().setPrettyPrinting();
		Gson gson = initbuilder.create();

		String[] eventsstr;
		String[] eventsdescstr;
		String[] phasesstr;
		String[] phasesdescstr;
		String[] sessionsstr;
		String[] sessionsdescstr;
		String[] sessionsnamestr;
		String[] venuesstr;
		String[] venuesdescstr;
		String[] locationsstr;
		String[] locationsdescstr;
		String[] eventstr;
		String[] eventdescstr;
		String[] phasestr;
		String[] phasedescstr;
		String[] sessionstr;
		String[] sessiondescstr;
		String[] sessionnamestr;
		String[] venuestr;
		String[] venuedescstr;
		String[] locationstr;
		String[] locationdescstr;

		OdfProperties prop = new OdfProperties();
		InputStream input = null;

		try {

			// The file is read as UTF-8. Any failure from here to the end of the try, including a
			// bad number, a missing property or a row with too few fields, lands in the catch
			// below, which prints the trace and shows the message in a dialog.
			input = new FileInputStream(AppSettings.getSetDataServiceJsonPropertiesFile());

			prop.load(new InputStreamReader(input, "UTF-8"));

			// actual.day is 1-based: with days "A;x|B;y" and actual.day 2, entry "B;y" is picked
			// and its first field "B" becomes actualDay, which every day column below is compared
			// to. Pattern.quote is needed because split takes a regex, and a bare "|" would match
			// the empty string between every character.
			int actualDayNumber = Integer.parseInt(prop.getProperty("actual.day"));
			
			String actualDay = prop.getProperty("days").split(java.util.regex.Pattern.quote("|"))[actualDayNumber-1].split(";")[0];
			
			loadData(prop);
			
			setName("DaySchedule");
			// The day string doubles as the parameter, so it also appears in the LogViewer title
			// built below.
			setParameter(actualDay);
			
			// 1.get "events", "phases", "sessions", "venues", "locations" of the actual day

			int count = 0;
			eventsstr = prop.getProperty("events").split(java.util.regex.Pattern.quote("|"));
			eventsdescstr = prop.getProperty("events.desc").split(java.util.regex.Pattern.quote("|"));
			
			// events.desc is indexed in parallel with events, so it needs at least as many
			// entries. Fields 1 to 3 of each description row go to set_1L, set_1S and set_1AL.
			for (int i =0; i < eventsstr.length; i++) {
				// tag;id;boolean-team;event-code;datum
				eventstr= eventsstr[i].split(";");
				eventdescstr = eventsdescstr[i].split(";");
				if (eventstr[4].equals(actualDay)) {
					// count numbers only the matching events, starting at 1, so the order is the
					// position within the day: if only the second and third of three events match,
					// they get orders 1 and 2.
					count++;
					Event event = new Event();
					event.setKey(eventstr[1]);
					event.setOrder(count);
					event.setTeam(Boolean.parseBoolean(eventstr[2]));
					event.setType(eventstr[3]);
					EventDesc eventdesc = new EventDesc();
					eventdesc.set_1L(eventdescstr[1]);
					eventdesc.set_1S(eventdescstr[2]);
					eventdesc.set_1AL(eventdescstr[3]);
					event.setDesc(eventdesc);
					this.getEvents().add(event);
				}
			} 

			// Phase rows hold the owning event key in field 0 and the day in field 3. Their
			// description rows are read from index 2 onward and are parallel by index, as for
			// events.
			count = 0;			
			phasesstr = prop.getProperty("phases").split(java.util.regex.Pattern.quote("|"));
			phasesdescstr = prop.getProperty("phases.desc").split(java.util.regex.Pattern.quote("|"));
			
			for (int i =0; i < phasesstr.length; i++) {
				// evkey;key;type;day
				phasestr= phasesstr[i].split(";");
				phasedescstr = phasesdescstr[i].split(";");
				if (phasestr[3].equals(actualDay)) {
					count++;
					Phase phase = new Phase();
					phase.setKey(phasestr[1]);
					phase.setOrder(count);
					phase.setEvKey(phasestr[0]);
					phase.setType(phasestr[2]);
					PhaseDesc phasedesc = new PhaseDesc();
					phasedesc.set_1L(phasedescstr[2]);
					phasedesc.set_1S(phasedescstr[3]);
					phasedesc.set_1AL(phasedescstr[4]);
					phase.setDesc(phasedesc);
					this.getPhases().add(phase);
				}
			}
			
			count = 0;			
			sessionsstr = prop.getProperty("sessions").split(java.util.regex.Pattern.quote("|"));
			sessionsdescstr = prop.getProperty("sessions.typedesc").split(java.util.regex.Pattern.quote("|"));
			sessionsnamestr = prop.getProperty("sessions.name").split(java.util.regex.Pattern.quote("|"));
			
			// lastsession keeps the key of the first session that matches the day, because it is
			// only set while still empty. It stays "" if none matches, and that value is what
			// UnitHelper receives. Sessions get no order, and their type and name texts come from
			// two more parallel lists.
			String lastsession = "";			
			for (int i =0; i < sessionsstr.length; i++) {				
				// key;type;start time;day
				sessionstr= sessionsstr[i].split(";");
				sessiondescstr = sessionsdescstr[i].split(";");
				sessionnamestr = sessionsnamestr[i].split(";");
				if (sessionstr[3].equals(actualDay)) {
					Session session = new Session();
					session.setKey(sessionstr[0]);
					session.setType(sessionstr[1]);
					session.setStartDateTime(sessionstr[2]);
					if (lastsession.equals("")) lastsession = sessionstr[0];
					SessionTypeDesc sessiondesc = new SessionTypeDesc();
					sessiondesc.set_1L(sessiondescstr[0]);
					sessiondesc.set_2L(sessiondescstr[1]);
					session.setTypeDesc(sessiondesc);
					SessionName sessionname = new SessionName();
					sessionname.set_1L(sessionnamestr[0]);
					sessionname.set_1S(sessionnamestr[1]);
					session.setName(sessionname);
					this.getSessions().add(session);
				}
			} 
			
			// lastvenue follows the same first-match rule over the venue rows, whose day is in
			// field 1.
			String lastvenue = "";
			venuesstr = prop.getProperty("venues").split(java.util.regex.Pattern.quote("|"));
			venuesdescstr = prop.getProperty("venues.desc").split(java.util.regex.Pattern.quote("|"));
			
			for (int i =0; i < venuesstr.length; i++) {
				// key;day
				venuestr= venuesstr[i].split(";");
				venuedescstr = venuesdescstr[i].split(";");
				if (venuestr[1].equals(actualDay)) {
					Venue venue = new Venue();
					venue.setKey(venuestr[0]);
					if (lastvenue.equals("")) lastvenue = venuestr[0];
					VenueDesc venuedesc = new VenueDesc();
					venuedesc.set_1L(venuedescstr[0]);
					venuedesc.set_1S(venuedescstr[1]);
					venue.setDesc(venuedesc);
					this.getVenues().add(venue);
				}
			}

			locationsstr = prop.getProperty("locations").split(java.util.regex.Pattern.quote("|"));
			locationsdescstr = prop.getProperty("locations.desc").split(java.util.regex.Pattern.quote("|"));

			// Locations are not filtered by day: every entry is added, field 0 names its venue,
			// and its order i+1 is its position in the whole list.
			for (int i =0; i < locationsstr.length; i++) {
				// venuekey;key
				locationstr= locationsstr[i].split(";");
				locationdescstr = locationsdescstr[i].split(";");
				Location location = new Location();
				location.setKey(locationstr[1]);
				location.setVenue(locationstr[0]);
				location.setOrder(i+1);
				LocationDesc locationdesc = new LocationDesc();
				locationdesc.set_1L(locationdescstr[0]);
				locationdesc.set_1S(locationdescstr[1]);
				location.setDesc(locationdesc);
				this.getLocations().add(location);
			}

			// UnitHelper gets the unfiltered event, phase and location arrays plus the day and the
			// first session and venue keys. Its result replaces the Units list outright.
			this.setUnits(UnitHelper.getUnits(actualDay, eventsstr, eventsdescstr, phasesstr, lastsession, lastvenue, locationsstr, locationsdescstr, "", true, true));

			// Gson serializes through the fields, inherited ones included, so whatever loadData,
			// setName and setParameter stored is written alongside the lists.
			String jsonstring = gson.toJson(this);			

			//save and send data		
			LogViewer rse = new LogViewer(getName() + "." + this.getParameter() + "." + DateUtils.currentDateTimeWithMillisFileName(), 
				true, "", 
				true, "", "text/json", 
				true, AppSettings.getSetJsonInterfacePostUrl().trim(), 
				prop.getProperty("connection.apikey")); 
			rse.getTextArea().append(jsonstring);			
			rse.setVisible(true);
	
		} catch (Exception ex) {
			ex.printStackTrace();
			new MessageDialog(ex.getMessage());
		} finally {
			// input is null only if the file never opened; otherwise it is closed here whether or
			// not loading succeeded.
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * generate appends through these getters, so any collection passed to a setter beforehand must
	 * accept add.
	 */
	public Collection<Event> getEvents() {
		return Events;
	}
	public void setEvents(Collection<Event> events) {
		Events = events;
	}
	public Collection<Phase> getPhases() {
		return Phases;
	}
	public void setPhases(Collection<Phase> phases) {
		Phases = phases;
	}
	public Collection<Session> getSessions() {
		return Sessions;
	}
	public void setSessions(Collection<Session> sessions) {
		Sessions = sessions;
	}
	public Collection<Venue> getVenues() {
		return Venues;
	}
	public void setVenues(Collection<Venue> venues) {
		Venues = venues;
	}
	public Collection<Location> getLocations() {
		return Locations;
	}
	public void setLocations(Collection<Location> locations) {
		Locations = locations;
	}
	public Collection<DSUnit> getUnits() {
		return Units;
	}
	public void setUnits(Collection<DSUnit> units) {
		Units = units;
	}
	
	
}
