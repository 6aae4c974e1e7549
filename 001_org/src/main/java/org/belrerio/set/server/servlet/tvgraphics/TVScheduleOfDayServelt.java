/*
 * Lists the timetable items of the current day as JSON for TV graphics. Items come from
 * TimetableQueries and can be narrowed by the fop and session parameters. Each row becomes a
 * TVScheduleOfDayItemBean whose category name and info are rebuilt from CategoryDao2's category
 * name map before the TVScheduleOfDayBean is serialized with Gson.
 */
package org.belrerio.set.server.servlet.tvgraphics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.TimetableQueries;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVScheduleOfDayBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVScheduleOfDayItemBean;
import org.belrerio.set.utils.date.DateUtils;

public class TVScheduleOfDayServelt extends HttpServlet {
	
	public static final String SERVLET_URL = "scheduleofday";


	public TVScheduleOfDayServelt() {

	}


	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		response.setContentType("application/vnd.api+json;charset=UTF-8");

		if(MainFrame.getInstance().isTvgEnabled()){
			response.setStatus( HttpServletResponse.SC_OK );
		}else{
			response.setStatus(HttpServletResponse.SC_FORBIDDEN);
			response.getWriter().println("{\"error\":\"NO VALID LICENSE FOR THIS MODULE\"}");
			return;
		}

		TVScheduleOfDayBean sod = new TVScheduleOfDayBean();
		try{

			Map<String, String[]> params = request.getParameterMap();
			String day = DateUtils.currentDate();

			Vector<Vector<String>> allitems = TimetableQueries.getAllItemsByDate(DateUtils.currentDate());
			HashMap<String, String> categories = CategoryDao2.getCategoryNameMapByKnr();
			// If today has no items and the event's end date (dots turned into dashes, read as
			// yyyy-MM-dd) lies before today, the last event day is shown instead. A date that
			// fails to parse ends in the 500 error below.
			if(allitems.size() == 0) {
				String endateofevent = EventData.getInstance().getEndDate().replace(".", "-");
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				if(sdf.parse(endateofevent).before(sdf.parse(day))) {
					allitems = TimetableQueries.getAllItemsByDate(endateofevent);
				}
			}
			
			boolean hasfop = false;
			String fop = "";
			if(params != null && params.containsKey("fop")){
				fop = params.get("fop")[0];
				hasfop = true;
			}
			
			boolean hassession = false;
			String session = "";
			if(params != null && params.containsKey("session")){
				session = params.get("session")[0];
				hassession = true;
			}
			
			String lastsession = "";
			for (int i = 0; i < allitems.size(); i++) {
				Vector<String> item = allitems.get(i);
				
				// The fop filter runs before session tracking, so session marker rows of other
				// fops never change lastsession.
				if(hasfop && !fop.equals(item.get(0))){
					continue;
				}
				
				// A row whose column 4 contains SESSION in any case starts a session that holds
				// for the following rows until the next marker: with session=2, the rows after
				// "Session 2" pass until a "Session 3" row.
				if(item.get(4) != null && item.get(4).toUpperCase().indexOf("SESSION")>-1)
					lastsession = item.get(4).toUpperCase();
				
				if(hassession && hassession && lastsession.indexOf("SESSION "+session)<0){
					continue;
				}
				
				TVScheduleOfDayItemBean sodi = new TVScheduleOfDayItemBean();
				// Columns: 0 fop, 1 start, 2 end, 3 name, 4 info, 5 category id, 6 match number, 7
				// type, 8 date.
				sodi.setCatInfo(item.get(4));
				sodi.setCatName(item.get(3));
				sodi.setDate(item.get(8));
				sodi.setFop(item.get(0));
				sodi.setStartTime(item.get(1));
				sodi.setEndTime(item.get(2));
				sodi.setMatchNumber(item.get(6));
				sodi.setCatID(item.get(5));
				sodi.setType(item.get(7));
				
				
				// For a known category id other than empty or "0", the name becomes the mapped
				// category name, and the info becomes what remains of the row's name once that is
				// removed. Row name "Cat A Round 2" with mapped name "Cat A" gives name "Cat A"
				// and info "Round 2"; the row's column 4 is dropped.
				if(!sodi.getCatID().equals("") && !sodi.getCatID().equals("0") && categories.containsKey(sodi.getCatID())) {
					String catinfo = sodi.getCatName().replace(categories.get(sodi.getCatID()), "").trim();
					sodi.setCatName(categories.get(sodi.getCatID()));
					sodi.setCatInfo(catinfo);
				}
				
				// Rows with no name show their info as the name instead.
				if(sodi.getCatName().equals("")) {
					sodi.setCatName(""+sodi.getCatInfo());
					sodi.setCatInfo("");
				}
				
				sod.getScheduleItems().add(sodi);
			}

			Gson gson = new GsonBuilder().setPrettyPrinting().serializeNulls().create();
			String jsonstring = gson.toJson(sod);
			response.getWriter().println(jsonstring);
			allitems.clear();
			categories.clear();
		} catch (Exception e) {
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			response.getWriter().println("{\"error\":\"COULD NOT LOAD SCHEDULE OF DAY\"}");
			
		}
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

	}
}
