/*
 * Builds the medal list of one category as pretty-printed JSON. generate passes the category id to
 * EventHelper to get the event key, date and description from the "events" property lists. It
 * loads the category's results and keeps those with a positive player id and a place below 4,
 * mapping each through AthleteDao and CompetitorHelper. The serialized object goes into a
 * LogViewer with the post URL and API key.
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

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.CategoryDesc;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.EventDesc;
import org.belrerio.set.extension.jsoninterfacemedgames.general.General;
import org.belrerio.set.extension.jsoninterfacemedgames.helper.CompetitorHelper;
import org.belrerio.set.extension.jsoninterfacemedgames.helper.EventHelper;
import org.belrerio.set.extension.jsoninterfacemedgames.unitresults.URCompetitor;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.model2.ResultEntry;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.editor.LogViewer;

public class MedallistsByEvent extends General {
	private EventDesc EvDesc;
	private String Category = "";
	/**
	 * The explicit name keeps the JSON key capitalized to match the other field-named keys.
	 */
	@SerializedName("CategoryDesc")
	private CategoryDesc categoryDesc;
	/**
	 * Category and Team are not touched by generate, so they serialize as "" and false unless set
	 * beforehand.
	 */
	private boolean Team = false;
	
	/**
	 * Competitors persists across calls; a second generate on the same instance adds to the
	 * existing medallists.
	 */
	Collection<URCompetitor> Competitors;
	
	public MedallistsByEvent () {
		this.Competitors = new ArrayList<URCompetitor>();
	}

	public void generate(int catid) {
		GsonBuilder initbuilder = new GsonBuilder().setPrettyPrinting();
		Gson gson = initbuilder.create();

		String[] eventsstr;
		String[] eventsdescstr;

		OdfProperties prop = new OdfProperties();
		InputStream input = null;		

		try {
			input = new FileInputStream(AppSettings.getSetDataServiceJsonPropertiesFile());
			prop.load(new InputStreamReader(input, "UTF-8"));
			
			eventsstr = prop.getProperty("events").split(java.util.regex.Pattern.quote("|"));			
			eventsdescstr = prop.getProperty("events.desc").split(java.util.regex.Pattern.quote("|"));
			
			String eventkey = EventHelper.getEvent(eventsstr, "" + catid);
			String eventkeydate = EventHelper.getEventDate(eventsstr, "" + catid);

			loadData(prop);
			
			setName("MedallistsByEvent");
			setParameter(eventkey);

			EventDesc eventdesc = EventHelper.getEventDesc(eventsdescstr, eventkey);
			setEvDesc(eventdesc);
			
			// Attached empty so that Gson, which drops null fields by default, still writes the
			// CategoryDesc key.
			CategoryDesc catdesc = new CategoryDesc();
			setCategoryDesc(catdesc);
			
			EventResults retlist = new EventResults();
			ResultQueries.appendCategoryResultsPlain(retlist, EventData.getInstance().getNumber(), catid);
		
			// count gives each kept result its 1-based order. Ties survive the filter: places "1",
			// "2", "3", "3", "5" with positive ids yield four competitors numbered 1 to 4.
			int count = 1;
			for (int i = 0; i < retlist.getResults().size(); i++) {
				// only places 1 to 3
				if ((retlist.getResults().get(i).getPlayerId() > 0) && (Integer.parseInt(retlist.getResults().get(i).getPlace()) < 4)) {
					Athlete ath = AthleteDao.findByNnr(retlist.getResults().get(i).getPlayerId());
				    this.Competitors.add(CompetitorHelper.mapCompetitor(ath, "", retlist.getResults().get(i).getPlace() + "", 1, eventkeydate, count));
				    count++;
				}
			}				
			
			// The whole object, inherited fields included, is serialized with pretty printing.
			String jsonstring = gson.toJson(this);			

			LogViewer rse = new LogViewer(getName() + "." + this.getParameter() + "." + DateUtils.currentDateTimeWithMillisFileName(), 
					true, "", 
					true, "", "text/json", 
					true, AppSettings.getSetJsonInterfacePostUrl().trim(), 
					prop.getProperty("connection.apikey")); 
			rse.getTextArea().append(jsonstring);			
			rse.setVisible(true);
		} catch (IOException ex) {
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
		this.EvDesc = evDesc;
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
	
	public boolean isTeam() {
		return Team;
	}

	public void setTeam(boolean team) {
		Team = team;
	}

	public Collection<URCompetitor> getCompetitors() {
		return Competitors;
	}

	public void setCompetitors(Collection<URCompetitor> competitors) {
		Competitors = competitors;
	}
	
}
