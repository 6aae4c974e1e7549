/*
 * Serves the ring announcer as JSON for TV graphics. After the module check on MainFrame, it reads
 * the official whose other-info is "announcer" through OfficialDao. It fills a TVJuryBean with
 * raw, cleaned and formatted name variants plus country fields, wraps it in a TVRingAnnouncerBean
 * and writes it with Gson.
 */
package org.belrerio.set.server.servlet.tvgraphics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.db.category.OfficialDao;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVJuryBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVRingAnnouncerBean;
import org.belrerio.set.utils.NameCleaner;

public class TVRingAccouncerServlet extends HttpServlet {

	public static final String SERVLET_URL = "ringannouncer";

	public TVRingAccouncerServlet() {

	}


	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		response.setContentType("application/vnd.api+json;charset=UTF-8");

		// The status is set before anything is written; when the module is disabled the request
		// ends with 403 and a fixed JSON error, and no lookup is made.
		if(MainFrame.getInstance().isTvgEnabled()){
			response.setStatus( HttpServletResponse.SC_OK );
		}else{
			response.setStatus(HttpServletResponse.SC_FORBIDDEN);
			response.getWriter().println("{\"error\":\"NO VALID LICENSE FOR THIS MODULE\"}");
			return;
		}
		try{
			TVRingAnnouncerBean ringAnnouncerBean = new TVRingAnnouncerBean();
			Vector<String> announcerData = OfficialDao.findByOtherInfo("announcer");
			/*
			 * 0: firstname
			 * 1: lastname
			 * 2: country (long)
			 * 3: countryShort
			 * 4: type
			 */

			TVJuryBean jury = new TVJuryBean();
			// With no announcer row the jury bean stays unfilled but is still wrapped and
			// serialized.
			if(announcerData.size()>0){
				// Surname comes first and inner spaces become underscores, so the one space left
				// separates surname from first name: lastname "van Berg" and firstname "Anna Lena"
				// give "van_Berg Anna_Lena", which each name format below starts from.
				String refname =  announcerData.get(1).replace(" ", "_") + " " +  announcerData.get(0).replace(" ", "_");
				jury.setType(announcerData.get(4).toUpperCase());
				jury.setFirstname(NameCleaner.cleanSpacedName(announcerData.get(0).replace(" ", "_")));
				jury.setLastname(NameCleaner.cleanSpacedName(announcerData.get(1).replace(" ", "_")));

				jury.setPrintName(NameCleaner.cleanSpacedName(refname).trim());
				jury.setPrintInitialName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(refname).trim()));
				// The TV name is the only variant that also takes the upper-cased short country
				// code and is not passed through NameCleaner.
				jury.setTvName(Athlete.formatDisplayName(refname, announcerData.get(3).toUpperCase()).trim());
				jury.setTvInitialName(NameCleaner.cleanSpacedName(Athlete.formatInitialSurnameCopy(refname).trim()));
				jury.setScoreboardName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(refname)).trim());

				jury.setCountryShort(announcerData.get(3).toUpperCase());
				jury.setCountry(announcerData.get(2).toUpperCase());
			}

			ringAnnouncerBean.setRingannouncer(jury);
			// serializeNulls keeps unset bean fields in the output as null instead of dropping
			// them.
			Gson gson = new GsonBuilder().setPrettyPrinting().serializeNulls().create();
			String jsonstring = gson.toJson(ringAnnouncerBean);
			response.getWriter().println(jsonstring);

		} catch (Exception e) {

		}
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {


	}
}
