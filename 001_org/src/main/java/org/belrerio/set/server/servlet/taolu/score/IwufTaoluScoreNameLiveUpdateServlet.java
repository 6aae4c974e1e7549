/*
 * Returns an HTML heading naming the current match's red competitor for live display, or an empty
 * line when no red name is set.
 */
package org.belrerio.set.server.servlet.taolu.score;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.NameCleaner;

public class IwufTaoluScoreNameLiveUpdateServlet extends HttpServlet {
	public final static String	LIVE_UPDATE_PATH	= "sc_iwuf_taolu_score_name_live_update";

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response)throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		
		// Only IOException is caught here, so other runtime exceptions from the match getters
		// leave this method.
		try {
			
			// Name, club and country pass through NameCleaner.cleanSpacedNameUpper, and the
			// country is upper-cased again for the flag path ../images/world48/<COUNTRY>.png.
			if(MainFrame.getInstance().getKatappMatch().getRedName() == null || MainFrame.getInstance().getKatappMatch().getRedName().equals(""))
				response.getWriter().println("");
			else
				response.getWriter().println("<h2>"+MainFrame.getInstance().getKatappMatch().getCategory()+"<br>"+NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedName())+"<br>"+NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedClub())+", "+NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry())+"<br><img src=\"../images/world48/"+NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry()).toUpperCase()+".png\" border=\"0\"></h2>");
			
		} catch (IOException e) { e.printStackTrace(); }
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
	}

}
