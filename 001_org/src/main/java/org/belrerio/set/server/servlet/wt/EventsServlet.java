/*
 * Builds the JSON:API list of events for the current event number. Each category from CategoryDao2
 * becomes an Event whose attributes are split out of the category name and short name. Its
 * relationships carry the matches filtered by that event id and its medal winners. A path id
 * restricts the output to the single category with that number, and with no id every category is
 * emitted. The list is serialized with nulls kept, logged with the request URI and written to the
 * response.
 */
package org.belrerio.set.server.servlet.wt;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.server.servlet.wt.beans.Event;
import org.belrerio.set.server.servlet.wt.beans.Events;
import org.belrerio.set.server.servlet.wt.beans.Matches;
import org.belrerio.set.server.servlet.wt.beans.MedalWinners;
import org.belrerio.set.taskpanes.AgeGroupFormatter;

public class EventsServlet extends HttpServlet {
	public static final String SERVLET_URL = "events";

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("application/vnd.api+json;charset=UTF-8");
		response.setStatus(200);
		try {
			ArrayList<CompetitionSettings> cats = CategoryDao2.getCategoriesForEvent(EventData.getInstance().getNumber());
			Events events = new Events();
			String id = "";
			if(request.getPathInfo() != null) {
				id = request.getPathInfo().replace("/", "");
			}
			for (int i = 0; i < cats.size(); i++) {
				// An empty id selects every category. Otherwise the category number, as a string,
				// must equal the id exactly, so id "7" matches category 7 but not 70.
				if(id.equals("") || (!id.equals("") && id.equals("" + cats.get(i).getCategoryNo()))) {
					Event event = new Event();
					event.setId("" + cats.get(i).getCategoryNo());
					// Discipline, division and name are parts 0, 1 and 2 of the category name as
					// returned by AgeGroupFormatter.getPart.
					event.getAttributes().setDiscipline(AgeGroupFormatter.getPart(cats.get(i).getCategoryName(), 0));
					event.getAttributes().setDivision(AgeGroupFormatter.getPart(cats.get(i).getCategoryName(), 1));
					// Gender codes "f", "m" and "" map to FEMALE, MALE and MIXED; any other code
					// leaves the gender unset.
					if(cats.get(i).getGender().equals("f")) event.getAttributes().setGender("FEMALE");
					if(cats.get(i).getGender().equals("m")) event.getAttributes().setGender("MALE");
					if(cats.get(i).getGender().equals("")) event.getAttributes().setGender("MIXED");
					event.getAttributes().setName(AgeGroupFormatter.getPart(cats.get(i).getCategoryName(), 2));
					event.getAttributes().setWeightCategory(AgeGroupFormatter.getPart(cats.get(i).getShortName(), 1));
					event.getAttributes().setSportClass(AgeGroupFormatter.getPart(cats.get(i).getShortName(), 0));
					// Empty sport class and category parts become null, so with serializeNulls
					// they appear as JSON null rather than as empty strings.
					if(event.getAttributes().getSportClass().equals("")) event.getAttributes().setSportClass(null);
					event.getAttributes().setCategory(AgeGroupFormatter.getPart(cats.get(i).getShortName(), 2));
					if(event.getAttributes().getCategory().equals("")) event.getAttributes().setCategory(null);
					
					// Matches are loaded with the same filter[event] key a client would send to
					// the matches endpoint, set to this event's id.
					Matches matches = new Matches();
					Map<String, String[]> filter = new HashMap<>();
					filter.put("filter[event]", new String[] { event.getId() });
					matches.load("", filter);
					event.getRelationships().put("matches", matches);
					
					MedalWinners mws = new MedalWinners();
					mws.load(event.getId());
					event.getRelationships().put("medalWinners", mws);
					
					events.getData().add(event);
				}
			}
			Gson gson = new GsonBuilder().serializeNulls().create();
			String jsonstring = gson.toJson(events);
			MainFrame.getInstance().getLogger3().info(request.getRequestURI());
			MainFrame.getInstance().getLogger3().info(jsonstring);
			response.getWriter().println(jsonstring);
		} catch (Exception e) {
		}
	}
	
    @Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		
	}
}
