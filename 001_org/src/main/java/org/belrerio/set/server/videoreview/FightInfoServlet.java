/*
 * Answers GET and POST alike with status 200 and one line of UTF-8 plain text about the current
 * fight, built from the small display's getCatstr, getAkastr and getAostr strings.
 */
package org.belrerio.set.server.videoreview;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;

public class FightInfoServlet
	extends HttpServlet
{
	public static final String FIGHTINFO_VR_TXT = "fightinfo_vr_txt";

	protected void doGet(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException
	{
		response.setContentType("text/plain; charset=utf-8");
		response.setStatus(HttpServletResponse.SC_OK);

		writeFightInfo(response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException
	{
		response.setContentType("text/plain; charset=utf-8");
		response.setStatus(HttpServletResponse.SC_OK);
		
		writeFightInfo(response);
	}
	
	private void writeFightInfo(HttpServletResponse response) {
		try {
			// With no event, or an event number of zero or less, the line is empty; with an event
			// but no control panel nothing is written at all.
			if (EventData.getInstance() == null || EventData.getInstance().getNumber() <= 0) {
				response.getWriter().println("");
			}
			else if (MainFrame.getInstance().getAnzControlPanel() != null) {
				StringBuffer retstr = new StringBuffer();
				retstr.append(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getCatstr().toUpperCase());
				retstr.append(": ");
				// Newlines become ";" and all is upper-cased, so category "kata", getAkastr "a"
				// and "b" on two lines and getAostr "c" give "KATA: A;B vs. C".
				retstr.append(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkastr().replaceAll("\n", ";").toUpperCase());
				retstr.append(" vs. ");
				retstr.append(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAostr().replaceAll("\n", ";").toUpperCase());
				response.getWriter().println(retstr.toString());
			}
		}
		catch (IOException e1) {}
	}
}
