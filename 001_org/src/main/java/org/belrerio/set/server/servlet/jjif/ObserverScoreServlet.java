/*
 * Serves the observer view by GET. When an event is loaded (number above 0) and the current match
 * has a non-empty red name, it writes a header and then the table built by ScorePanel. The header
 * shows the category, the cleaned names, a flag image and the round. Otherwise the answer is an
 * empty 200 page. POST only answers 200.
 */
package org.belrerio.set.server.servlet.jjif;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.scoring.ScorePanel;
import org.belrerio.set.utils.NameCleaner;

@SuppressWarnings("serial")

public class ObserverScoreServlet extends HttpServlet

{

	public static final String observerPageName="sc_jjif_duo_score_observer_update_2023";


//********** METHODS **********************************************************************

	@SuppressWarnings("unused")
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException

	{

		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);


		try

		{

			// The order of the tests matters. EventData is checked for null before its number is
			// read, and the red name before equals is called, so an idle system answers empty
			// instead of throwing.
			if (EventData.getInstance()!=null && EventData.getInstance().getNumber()>0 && MainFrame.getInstance().getKatappMatch().getRedName()!=null && !MainFrame.getInstance().getKatappMatch().getRedName().equals(""))

			{

                // The flag file name is the cleaned country name, upper-cased again and placed
                // under ../images/world48/ with a .png ending.
                response.getWriter().println("<h4>"+MainFrame.getInstance().getKatappMatch().getCategory()+"<br>"+NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedName())+"<br>"
                                     +NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getBlueName())+", "+NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry())+"<br>"
                                    +"<img src=\"../images/world48/"+NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry()).toUpperCase()+".png\" border=\"0\">"+"<br>"+"ROUND: "+MainFrame.getInstance().getKatappMatch().getRound()+"</h4>");

                // ScorePanel supplies the score table, which follows the header in the same
                // response.
                response.getWriter().println(ScorePanel.buildHtmlTable());



		  
			}  // end if


		} // end try

		catch (Exception e1)

        {

            // Failures while reading the match or building the table set 400 and are logged.
            response.setContentType("text/html");
            response.setStatus(HttpServletResponse.SC_BAD_REQUEST);

            e1.printStackTrace();

        } // end  catch




	}  // end doGet


	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException

	{

		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);





	}  // end doPost


} // end ObserverScoreServlet
