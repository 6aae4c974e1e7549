/*
 * Builds a competition reference-data object from a UTF-8 properties file, turns it into
 * pretty-printed JSON with Gson, and opens that JSON in a LogViewer. generate() loads the file,
 * calls loadData, then fills each collection from list properties. In each list property, entries
 * are separated by "|" and fields by ";", and matching ".desc", ".name" or ".typedesc" properties
 * are read entry by entry in step with their main list. Brackets are built last from the raw event
 * arrays. Any failure is printed and shown in a MessageDialog, and the input stream is closed in
 * the finally block.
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
import java.util.regex.Pattern;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.Category;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.CompetitionBracket;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.Day;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.Event;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.EventDesc;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.IRM;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.IRMDesc;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.Language;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.LanguageDesc;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.Location;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.LocationDesc;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.Phase;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.PhaseDesc;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.Session;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.SessionName;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.SessionTypeDesc;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.Venue;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.VenueDesc;
import org.belrerio.set.extension.jsoninterfacemedgames.general.General;
import org.belrerio.set.extension.jsoninterfacemedgames.helper.BracketHelper;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.editor.LogViewer;

public class Competiton extends General
{
	/**
	 * Gson writes each collection under its field name, so renaming a field changes the JSON key.
	 * generate() only appends to these lists, so calling it twice on one instance duplicates every
	 * entry.
	 */
	Collection<Event>			Events			= new ArrayList<>();
	Collection<Phase>			Phases			= new ArrayList<>();
	Collection<Session>			Sessions		= new ArrayList<>();
	Collection<Day>				Days			= new ArrayList<>();
	Collection<Venue>			Venues			= new ArrayList<>();
	Collection<Location>		Locations		= new ArrayList<>();
	Collection<Language>		Languages		= new ArrayList<>();
	Collection<Category>		Categories		= new ArrayList<>();
	Collection<IRM>				IRM				= new ArrayList<>();
	Collection<CompetitionBracket>	Brackets		= new ArrayList<>();

	@Override
	public void generate()
	{
		// Pretty printing keeps the JSON readable in the viewer's text area.
		Gson gson 						= new GsonBuilder().setPrettyPrinting().create();
		OdfProperties prop 				= new OdfProperties();
		InputStream input 				= null;

		try
		{
			// The stream is kept in input so the finally block can close it, and it is read
			// through a UTF-8 reader so descriptions keep their non-ASCII characters.
			input = new FileInputStream(AppSettings.getSetDataServiceJsonPropertiesFile());
			prop.load(new InputStreamReader(input, "UTF-8"));

			loadData(prop);
			
			// Name and parameter both become part of the viewer title built below.
			setName("Competiton");
			setParameter("MED18");
			
			// Pattern.quote is needed because "|" is regex alternation, and split("|") alone would
			// split between every character. A missing property makes getProperty return null, so
			// split throws and the whole generation ends in the catch block.
			String[] eventsstr 		= prop.getProperty("events").split(Pattern.quote("|"));
			String[] eventsdescstr 	= prop.getProperty("events.desc").split(Pattern.quote("|"));

			Event event 			= null;
			EventDesc eventdesc 	= null;
			String[] eventstr;
			String[] eventdescstr;
			// Entry i of events and entry i of events.desc describe the same event, so events.desc
			// needs at least as many entries as events, or the loop throws
			// ArrayIndexOutOfBoundsException. For an entry "a;K1;true;T", field 0 is skipped, the
			// key is K1, team is true and the type is T.
			for (int i=0;i<eventsstr.length;i++)
			{
				eventstr = eventsstr[i].split(";");
				eventdescstr = eventsdescstr[i].split(";");
				
				event = new Event();
				event.setKey(eventstr[1]);
				// Order is the 1-based position in the property, so the first entry gets 1.
				event.setOrder(i+1);
				// parseBoolean yields true only for "true" in any letter case. Any other text,
				// including "1" or "yes", gives false.
				event.setTeam(Boolean.parseBoolean(eventstr[2]));
				event.setType(eventstr[3]);

				eventdesc = new EventDesc();
				// Description fields start at index 1, so field 0 of each events.desc entry is not
				// used.
				eventdesc.set_1L(eventdescstr[1]);
				eventdesc.set_1S(eventdescstr[2]);
				eventdesc.set_1AL(eventdescstr[3]);
				event.setDesc(eventdesc);

				getEvents().add(event);
			}
			
			String[] phasesstr 		= prop.getProperty("phases").split(Pattern.quote("|"));
			String[] phasesdescstr 	= prop.getProperty("phases.desc").split(Pattern.quote("|"));
			
			Phase phase 			= null;
			PhaseDesc phasedesc 	= null;
			String[] phasestr;
			String[] phasedescstr;
			for (int i=0;i<phasesstr.length;i++)
			{
				phasestr = phasesstr[i].split(";");
				phasedescstr = phasesdescstr[i].split(";");
				
				phase = new Phase();
				// A phase entry holds the event key at field 0, the phase key at field 1 and the
				// type at field 2. Its description texts start at field 2 of phases.desc.
				phase.setKey(phasestr[1]);
				phase.setOrder(i+1);
				phase.setEvKey(phasestr[0]);
				phase.setType(phasestr[2]);
				
				phasedesc = new PhaseDesc();
				phasedesc.set_1L(phasedescstr[2]);
				phasedesc.set_1S(phasedescstr[3]);
				phasedesc.set_1AL(phasedescstr[4]);
				phase.setDesc(phasedesc);
				
				getPhases().add(phase);
			}

			String[] sessionsstr 		= prop.getProperty("sessions").split(Pattern.quote("|"));
			String[] sessionsdescstr 	= prop.getProperty("sessions.typedesc").split(Pattern.quote("|"));
			String[] sessionsnamestr 	= prop.getProperty("sessions.name").split(Pattern.quote("|"));
			
			Session session 			= null;
			SessionTypeDesc sessiondesc	= null;
			SessionName sessionname		= null;
			String[] sessionstr;
			String[] sessiondescstr;
			String[] sessionnamestr;
			// Sessions read three parallel lists, so sessions.typedesc and sessions.name each need
			// an entry for every session. Fields are key, type and start time, and the start time
			// is copied as text without parsing.
			for (int i=0;i<sessionsstr.length;i++)
			{
				sessionstr 		= sessionsstr[i].split(";");
				sessiondescstr 	= sessionsdescstr[i].split(";");
				sessionnamestr 	= sessionsnamestr[i].split(";");
				
				session = new Session();
				session.setKey(sessionstr[0]);
				session.setType(sessionstr[1]);
				session.setStartDateTime(sessionstr[2]);
				
				sessiondesc = new SessionTypeDesc();
				sessiondesc.set_1L(sessiondescstr[0]);
				sessiondesc.set_2L(sessiondescstr[1]);
				session.setTypeDesc(sessiondesc);
	
				sessionname = new SessionName();
				sessionname.set_1L(sessionnamestr[0]);
				sessionname.set_1S(sessionnamestr[1]);
				session.setName(sessionname);
				
				getSessions().add(session);
			}
			
			String[] daysstr 			= prop.getProperty("days").split(Pattern.quote("|"));
			
			Day day 					= null;
			String[] daystr;
			for (int i=0;i<daysstr.length;i++)
			{
				// Each day entry is "key;date", and the date is kept as text.
				daystr = daysstr[i].split(";");
				
				day = new Day();
				day.setKey(daystr[0]);
				day.setDate(daystr[1]);
				
				getDays().add(day);
			}
			
			String[] venuesstr 			= prop.getProperty("venues").split(Pattern.quote("|"));
			String[] venuesdescstr 		= prop.getProperty("venues.desc").split(Pattern.quote("|"));
			
			Venue venue 				= null;
			VenueDesc venuedesc 		= null;
			String[] venuestr;
			String[] venuedescstr;
			for (int i=0;i<venuesstr.length;i++)
			{
				venuestr = venuesstr[i].split(";");
				venuedescstr = venuesdescstr[i].split(";");
				
				venue = new Venue();
				venue.setKey(venuestr[0]);
				
				venuedesc = new VenueDesc();
				venuedesc.set_1L(venuedescstr[0]);
				venuedesc.set_1S(venuedescstr[1]);
				venue.setDesc(venuedesc);
				
				getVenues().add(venue);
			}
			
			String[] locationsstr 		= prop.getProperty("locations").split(Pattern.quote("|"));
			String[] locationsdescstr 	= prop.getProperty("locations.desc").split(Pattern.quote("|"));
			
			Location location 			= null;
			LocationDesc locationdesc 	= null;
			String[] locationstr;
			String[] locationdescstr;
			for (int i=0;i<locationsstr.length;i++)
			{
				// A location entry lists the venue key first and the location key second, the
				// reverse of the order in which the setters are called.
				locationstr = locationsstr[i].split(";");
				locationdescstr = locationsdescstr[i].split(";");
				
				location = new Location();
				location.setKey(locationstr[1]);
				location.setVenue(locationstr[0]);
				location.setOrder(i+1);
				
				locationdesc = new LocationDesc();
				locationdesc.set_1L(locationdescstr[0]);
				locationdesc.set_1S(locationdescstr[1]);
				location.setDesc(locationdesc);
				
				getLocations().add(location);
			}
			
			String[] languagesstr 		= prop.getProperty("languages").split(Pattern.quote("|"));
			String[] languagesdescstr 	= prop.getProperty("languages.desc").split(Pattern.quote("|"));
			
			Language language			= null;
			LanguageDesc languagedesc 	= null;
			String[] languagestr;
			String[] languagedescstr;
			for (int i=0;i<languagesstr.length;i++)
			{
				languagestr = languagesstr[i].split(";");
				languagedescstr = languagesdescstr[i].split(";");
				
				language = new Language();
				language.setKey(languagestr[0]);
				language.setOrder(i+1);
				
				languagedesc = new LanguageDesc();
				languagedesc.set_1L(languagedescstr[0]);
				languagedesc.set_1S(languagedescstr[1]);
				language.setDesc(languagedesc);
				
				getLanguages().add(language);
			}
			
			String[] irmsstr 			= prop.getProperty("irms").split(Pattern.quote("|"));
			String[] irmsdescstr 		= prop.getProperty("irms.desc").split(Pattern.quote("|"));
			
			IRM irm;
			IRMDesc irmdesc;
			String[] irmstr;
			String[] irmdescstr;
			// An IRM description needs four fields, read as two long/short pairs (1L, 1S, 2L, 2S).
			// An entry with fewer than four throws.
			for (int i=0;i<irmsstr.length;i++)
			{
				irmstr = irmsstr[i].split(";");
				irmdescstr = irmsdescstr[i].split(";");
				
				irm = new IRM();
				irm.setKey(irmstr[0]);
				irm.setOrder(i+1);
				
				irmdesc = new IRMDesc();
				irmdesc.set_1L(irmdescstr[0]);
				irmdesc.set_1S(irmdescstr[1]);
				irmdesc.set_2L(irmdescstr[2]);
				irmdesc.set_2S(irmdescstr[3]);
				irm.setDesc(irmdesc);
				
				getIRM().add(irm);
			}
			
			// Brackets come from the same raw event arrays used above, so this call must stay
			// after eventsstr and eventsdescstr are built. It replaces the Brackets collection
			// rather than adding to it.
			setBrackets(BracketHelper.getBrackets(eventsstr,eventsdescstr,0));
		
			// show the generated JSON in a viewer that can post it to the interface URL
			String jsonstring = gson.toJson(this);
			// The viewer title is name.parameter.timestamp. The post URL is trimmed so stray
			// whitespace from settings does not reach the request, and the API key comes from
			// connection.apikey, which is null if that property is absent.
			LogViewer logViewer = new LogViewer(getName()+"."+getParameter()+"."+org.belrerio.set.utils.date.DateUtils.currentDateTimeWithMillisFileName(),true, "",true,"","text/json",true,AppSettings.getSetJsonInterfacePostUrl().trim(),prop.getProperty("connection.apikey"));
			logViewer.getTextArea().append(jsonstring);
			logViewer.setVisible(true);
		}
		 catch (Exception ex)
		{ 
			 // Any exception, from file access to a short entry, stops generation before the
			 // viewer opens. Collections filled before the failure stay on the object.
			 ex.printStackTrace(); 
			 new MessageDialog(ex.getMessage());
		}
		finally
		{
			// input stays null when FileInputStream throws, so close is skipped. A failing close
			// is only printed.
			if (input != null)
			{
				try { input.close(); }
				catch (IOException e) { e.printStackTrace(); }
			}
		}
		return; 
	}

	public Collection<Event> getEvents()
	{
		return Events;
	}

	/**
	 * Each setter replaces the whole collection reference, and later calls to generate() append to
	 * the collection that was passed in.
	 */
	public void setEvents(Collection<Event> events)
	{
		Events = events;
	}

	public Collection<Phase> getPhases()
	{
		return Phases;
	}

	public void setPhases(Collection<Phase> phases)
	{
		Phases = phases;
	}

	public Collection<Session> getSessions()
	{
		return Sessions;
	}

	public void setSessions(Collection<Session> sessions)
	{
		Sessions = sessions;
	}

	public Collection<Day> getDays()
	{
		return Days;
	}

	public void setDays(Collection<Day> days)
	{
		Days = days;
	}

	public Collection<Venue> getVenues()
	{
		return Venues;
	}

	public void setVenues(Collection<Venue> venues)
	{
		Venues = venues;
	}

	public Collection<Location> getLocations()
	{
		return Locations;
	}

	public void setLocations(Collection<Location> locations)
	{
		Locations = locations;
	}

	public Collection<Language> getLanguages()
	{
		return Languages;
	}

	public void setLanguages(Collection<Language> languages)
	{
		Languages = languages;
	}

	public Collection<Category> getCategories()
	{
		return Categories;
	}

	public void setCategories(Collection<Category> categories)
	{
		Categories = categories;
	}

	public Collection<IRM> getIRM()
	{
		return IRM;
	}

	public void setIRM(Collection<IRM> iRM)
	{
		IRM = iRM;
	}

	public Collection<CompetitionBracket> getBrackets()
	{
		return Brackets;
	}

	public void setBrackets(Collection<CompetitionBracket> brackets)
	{
		this.Brackets = brackets;
	}

}
