/*
 * Builds a JSON description of one event's brackets, phases and units for the current day, and
 * shows it in a viewer that can post it. generate() loads the JSON-interface properties file,
 * resolves the event key from a category id, and fills this object's fields from pipe-separated
 * property lists and helper classes. It then serializes the whole object with Gson. The property
 * lists are assumed to be parallel, so the same index in a list and its ".desc" list refers to the
 * same entry.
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
import java.util.regex.Pattern;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.CategoryDesc;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.CompetitionBracket;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.EventDesc;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.Phase;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.PhaseDesc;
import org.belrerio.set.extension.jsoninterfacemedgames.dayschedule.DSUnit;
import org.belrerio.set.extension.jsoninterfacemedgames.general.General;
import org.belrerio.set.extension.jsoninterfacemedgames.helper.BracketHelper;
import org.belrerio.set.extension.jsoninterfacemedgames.helper.EventHelper;
import org.belrerio.set.extension.jsoninterfacemedgames.helper.UnitHelper;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.editor.LogViewer;

public class Brackets extends General {
	
	private EventDesc EvDesc;
	private String Category="";
	/**
	 * Gson writes this field under the key "CategoryDesc"; the other fields are written under
	 * their Java field names.
	 */
	@SerializedName("CategoryDesc")
	private CategoryDesc categoryDesc;
	/**
	 * The collections start empty so that Gson writes empty arrays rather than omitting them;
	 * generate() replaces Brackets and Units and appends to Phases.
	 */
	Collection<CompetitionBracket> Brackets=new ArrayList<CompetitionBracket>();
	Collection<Phase> Phases=new ArrayList<Phase>();	
	Collection<DSUnit> Units=new ArrayList<DSUnit>();
	
	/**
	 * Any exception, including a missing property or an index past the end of a split list, is
	 * printed and shown in a MessageDialog, and no viewer opens; the input stream is closed either
	 * way.
	 */
	public void generate(int catid) {
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		OdfProperties prop = new OdfProperties();
		InputStream input = null;
		try {
			input = new FileInputStream(AppSettings.getSetDataServiceJsonPropertiesFile());
            prop.load(new InputStreamReader(input, "UTF-8"));
			//Get current day
			int actualDayNumber= Integer.parseInt(prop.getProperty("actual.day"));
			// actual.day is 1-based: with actual.day=2 and days "d1;a|d2;b", the second entry is
			// picked and its first ';' field gives "d2".
			String actday = prop.getProperty("days").split(Pattern.quote("|"))[actualDayNumber - 1].split(";")[0];				
			loadData(prop);
			String[] eventsstr=prop.getProperty("events").split(Pattern.quote("|"));
			String[] eventsdescstr=prop.getProperty("events.desc").split(Pattern.quote("|"));
			// The event key is the one EventHelper matches to the category id passed as text; the
			// phase filter and unit lookup below use it.
			String eventkey=EventHelper.getEvent(eventsstr,catid+"");
			loadData(prop);
			setName("Brackets");
			setParameter(eventkey);
			//Event Desc
			EventDesc eventdesc= EventHelper.getEventDesc(eventsdescstr,eventkey);
			setEvDesc(eventdesc);
			// An empty CategoryDesc is set so the key is present in the JSON; Category itself
			// keeps its "" default unless set elsewhere.
			CategoryDesc catdesc=new CategoryDesc();
			setCategoryDesc(catdesc);				
			//Brackets
			setBrackets(BracketHelper.getBrackets(eventsstr,eventsdescstr,catid));
			//Phases
			int count=0;
			String[] phasesstr=prop.getProperty("phases").split(Pattern.quote("|"));
			String[] phasesdescstr=prop.getProperty("phases.desc").split(Pattern.quote("|"));
			// phasesdescstr is indexed with the same i, so phases.desc must have at least as many
			// entries as phases.
			for(int i=0;i<phasesstr.length;i++) {
				String[] phasestr=phasesstr[i].split(";");
				String[] phasedescstr=phasesdescstr[i].split(";");
				// Only phases of this event are kept, and Order counts matches, not list
				// positions: for "A;P1;x|B;P2;y|A;P3;z" and event A, P1 gets 1 and P3 gets 2.
				if(phasestr[0].equals(eventkey)) {
					count++;
					Phase phase =new Phase();
					phase.setKey(phasestr[1]);
					phase.setOrder(count);
					phase.setEvKey(phasestr[0]);
					phase.setType(phasestr[2]);
					PhaseDesc  phasedesc=new PhaseDesc(); 
					// Description fields 2, 3 and 4 of the matching phases.desc entry fill the
					// PhaseDesc.
					phasedesc.set_1L(phasedescstr[2]);
					phasedesc.set_1S(phasedescstr[3]);
					phasedesc.set_1AL(phasedescstr[4]);
					phase.setDesc(phasedesc);
					this.getPhases().add(phase);
				}
			}
			//Units
			String[] locationsstr=prop.getProperty("locations").split(Pattern.quote("|"));
			String[] locationsdescstr=prop.getProperty("locations.desc").split(Pattern.quote("|"));
			setUnits(UnitHelper.getUnits(actday,eventsstr,eventsdescstr,phasesstr,"","",locationsstr,locationsdescstr,eventkey,true,true));
			//generate json and show it
			String jsonstring= gson.toJson(this);
			// The viewer title joins name, parameter and a timestamp, for example
			// "Brackets.<eventkey>.<time>", and is given the configured post URL and the API key
			// from the properties.
			LogViewer rse= new LogViewer(getName()+"."+getParameter()+"."+DateUtils.currentDateTimeWithMillisFileName(),true,"",true,"", "text/json", true,AppSettings.getSetJsonInterfacePostUrl().trim(),prop.getProperty("connection.apikey"));
			rse.getContent().append(jsonstring);		
			rse.setVisible(true);
		} catch (Exception ex) {
			ex.printStackTrace();
			new MessageDialog(ex.getMessage());
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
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
	public Collection<CompetitionBracket> getBrackets() {
		return Brackets;
	}
	public void setBrackets(Collection<CompetitionBracket> brackets) {
		Brackets = brackets;
	}
	public Collection<Phase> getPhases() {
		return Phases;
	}
	public void setPhases(Collection<Phase> phases) {
		Phases = phases;
	}
	public Collection<DSUnit> getUnits() {
		return Units;
	}
	public void setUnits(Collection<DSUnit> units) {
		Units = units;
	}	
}
