/*
 * Pairs a scoring device with a judge slot and sends paired devices to their scoring page. GET
 * looks up the device through RequestHelper: an assigned device is redirected, judge 4 (VR) to the
 * VR page and the others to the normal scoring page, and any other device gets the pairing form.
 * POST identifies the device by its SCORING_UUID cookie, creating a random one if it is missing,
 * and hands the posted fields to ScoringAuth. The result is a waiting page with a RELOAD button, a
 * redirect, or the error shown in red. The shared state is MainFrame's referees app map, where the
 * operator must mark a device assigned; the live score servlet checks the same map.
 */
package org.belrerio.set.server.servlet.jjif.scoring;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.devices.ScoringAuth;
import org.belrerio.set.server.servlet.scoring.RequestHelper;

@SuppressWarnings("serial")
public class PairingServlet extends HttpServlet // pairing

{

	public static final String pairingPageName="sc_jjif_duo_pair_2024";



//********** METHODS **********************************************************************

	@SuppressWarnings("unused")
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException

	{

		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);

		// An empty device id goes straight to the form.
		String imei = RequestHelper.getImei(request);


	 	if (!imei.equals("") && MainFrame.getInstance().getRefereesApp().containsKey(imei) && MainFrame.getInstance().getRefereesApp().get(imei).isAssigned())
		{
			// Judge 4 has its own scoring page. The label must match exactly, including the space
			// after the colon.
			if (RequestHelper.getRefereeLabel(request).equals("REFEREE: 4"))
			{
				response.sendRedirect("sc_jjif_duo_score_vr_2024");
			}
			else
			{
				response.sendRedirect("sc_jjif_duo_score_2024");
			}
		}
		else
		{
			// Unknown or not yet approved devices get the form with no status message.
			renderPage(request,response,"","");
		}

	}  // end doGet


	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException

	{

		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);


		try

		{


            Map<String,String[]> paramap = request.getParameterMap();



            if (paramap.size()>0)  // check if request has parameters
	
            {
            
                // ScoringAuth reads its fields from the posted map, and its isValid result and
                // comment decide the branch taken below.
                ScoringAuth sao = new ScoringAuth();
                sao.loadAll(paramap);

                boolean hasuuid_imei=false;

                // The device id is the SCORING_UUID cookie, the same one the live score servlet
                // reads. The first matching cookie wins.
                if (request.getCookies()!=null && request.getCookies().length>0)

                {
                    Cookie[] cookies = request.getCookies();

                    for (int i=0;cookies!=null && i<cookies.length;i++)
                    {
                        if (cookies[i].getName().equals("SCORING_UUID"))
                        {

                            sao.setImei(cookies[i].getValue());
                            hasuuid_imei=true;
                            System.out.println("Scoring client has IMEI UUID: "+cookies[i].getValue());
                            break;

                        }

                    }

                } // end cookie check

                if (!hasuuid_imei)

                {

                    // A device seen for the first time gets a random UUID. The cookie lasts one
                    // year (60*60*24*365 = 31,536,000 seconds), so later pairing posts and score
                    // posts from this browser carry the same id.
                    String uuid = UUID.randomUUID().toString();

                    sao.setImei(uuid);

                    Cookie cookie = new Cookie("SCORING_UUID", uuid);
                    cookie.setMaxAge(60 * 60 * 24 * 365);
                    response.addCookie(cookie);

                    System.out.println("Scoring client gets new IMEI UUID: "+uuid);


                }

                // An empty or missing pin becomes "0", the same value the RELOAD form sends.
                if (sao.getPin()==null || sao.getPin().equals(""))

                {

                    sao.setPin("0");

                }


                sao.printDetails();

                MainFrame.getInstance().printRefereesApp();

                // After a valid request the result depends on the device's entry in the referees
                // app map. If it is present and not assigned, the waiting page is shown. If it is
                // present and assigned, the device is redirected. If it is absent, the response
                // stays an empty 200.
                if (sao.isValid())

                {

					if (MainFrame.getInstance().getRefereesApp().containsKey(sao.getImei()) && !MainFrame.getInstance().getRefereesApp().get(sao.getImei()).isAssigned())

					{

						// The judge number for the RELOAD form comes from RequestHelper, with the
						// posted refnr as fallback, so a reload resends the same choice.
						String referee = RequestHelper.getReferee(request);

						if (referee.equals("") && request.getParameter("refnr")!=null)

						{

							referee = request.getParameter("refnr");

						}

						response.setContentType("text/html");
						response.setStatus(HttpServletResponse.SC_OK);

						String commentadd = "";

						// This markup is passed to renderPage as the comment and written
						// unescaped, which is why it shows as a working form. Only the referee
						// value inside it is escaped.
						commentadd="Please wait for approval of the Software operator and then click on the RELOAD button".toUpperCase();
						commentadd+="<br><br>";
						commentadd+="<form method=\"post\">";
						commentadd+="<input type=\"hidden\" name=\"pin\" id=\"pin\" value=\"0\">";
						commentadd+="<input type=\"hidden\" name=\"refnr\" id=\"refnr\" value=\""+escapeHtml(referee)+"\">";
						commentadd+="<input type=\"submit\" value=\"RELOAD\">";
						commentadd+="</form>";


						renderPage(request,response,commentadd,"yellow");

					}

					// This test is separate from the one above and redirects once the operator has
					// assigned the device, for example when the judge presses RELOAD after
					// approval.
					if (MainFrame.getInstance().getRefereesApp().containsKey(sao.getImei()) && MainFrame.getInstance().getRefereesApp().get(sao.getImei()).isAssigned())

					{
						if (RequestHelper.getRefereeLabel(request).equals("REFEREE: 4"))
						{
							response.sendRedirect("sc_jjif_duo_score_vr_2024");
						}
						else
						{
							response.sendRedirect("sc_jjif_duo_score_2024");
						}


					}

				}  // end if valid

				else if (sao.getComment().equals("Device and Referee Number already assigned") && MainFrame.getInstance().getRefereesApp().containsKey(sao.getImei()) && MainFrame.getInstance().getRefereesApp().get(sao.getImei()).isAssigned())

				{
					// Reached when ScoringAuth rejects a device with exactly this comment and the
					// map shows the device as assigned. The judge goes on to scoring instead of
					// seeing an error. The text must match ScoringAuth's comment character for
					// character.
					if (RequestHelper.getRefereeLabel(request).equals("REFEREE: 4"))
					{
						response.sendRedirect("sc_jjif_duo_score_vr_2024");
					}
					else
					{
						response.sendRedirect("sc_jjif_duo_score_2024");
					}

				}

				else

				{

					// Any other rejection shows ScoringAuth's comment in upper case and red with
					// status 400. The form is shown again with the posted pin and judge.
					response.setContentType("text/html");
					response.setStatus(HttpServletResponse.SC_BAD_REQUEST);

					renderPage(request,response,sao.getComment().toUpperCase(),"red");

				}  // end if not valid

			}  // end response if

			else // if no parameters

			{

				// A post with no fields at all gets 400 and the form again.
				response.setContentType("text/html");
				response.setStatus(HttpServletResponse.SC_BAD_REQUEST);

				renderPage(request,response,"No parameters sent".toUpperCase(),"red");

			}

		} // end try

		catch (Exception e)

		{

			// Any exception, including one raised inside ScoringAuth, gets the same 400 page as a
			// post without parameters.
			response.setContentType("text/html");
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);

			renderPage(request,response,"No parameters sent".toUpperCase(),"red");

		} // end catch exception


	}  // end doPost


	/**
	 * Writes the whole pairing page. The comment goes in as raw HTML in the given CSS colour. The
	 * form keeps the posted pin and judge, so a failed attempt can be corrected and sent again. An
	 * IOException while writing is swallowed, leaving whatever was already written.
	 */
	private void renderPage(HttpServletRequest request, HttpServletResponse response,String comment,String commentcolor)

	{

		try

		{

			response.getWriter().println("<html>");
			response.getWriter().println("<head>");
			response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			response.getWriter().println("<title>JJIF DUO SCORING (2024) - PAIRING/CHECK</title>");
			response.getWriter().println("<style type=\"text/css\">");
			response.getWriter().println("body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: 20px;margin: 10px;padding: 0;text-align: center;background-image: url(../images/award-cermony/award-bg-9.jpg);background-repeat: no-repeat;background-position: center center;background-attachment: fixed;background-size: cover;}");
			response.getWriter().println(".card { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px;}");
			response.getWriter().println(".card:hover { box-shadow: 0 8px 16px 0 rgba(209,210,255,0.7);}");
			response.getWriter().println(".container {  padding: 2px 16px;}");
			response.getWriter().println(".card2 { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px; padding: 10px;}");
			response.getWriter().println("img {  max-width:100%;height: auto;}");
			response.getWriter().println(".centered {margin: auto;width: 100%;}");
			response.getWriter().println("a { color:#ffffff;text-decoration:none}");
			response.getWriter().println("a:hover { color: rgba(168,170,255,1); }");
			response.getWriter().println("input {font-size: 4vw; width: 90%}");
			response.getWriter().println("option {font-size: 4vw; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			response.getWriter().println("select {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			response.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			response.getWriter().println(".responsive { height: auto; }");
			response.getWriter().println("</style>");
			response.getWriter().println("<link rel=\"shortcut icon\" href=\"../images/favicon.ico\">");
			response.getWriter().println("</head>");
			response.getWriter().println("<body>");

            // The form is offered only while an event is loaded. Otherwise the page shows just the
            // overview link and the logo.
            if (EventData.getInstance()!=null && EventData.getInstance().getNumber()>0)

            {

                response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");
				response.getWriter().println("<h2>"+"JJIF DUO SCORING (2024) - PAIRING/CHECK".toUpperCase()+"</h2>");
                response.getWriter().println("</div>");
                response.getWriter().println("</div>");

				// status or error message

				if (comment!=null && !comment.equals(""))

				{

					response.getWriter().println("<div class=\"card2\">");
					response.getWriter().println("<div class=\"container\">");
					// The comment is not escaped here. Callers pass fixed text, ScoringAuth's
					// comment or the RELOAD form markup.
					response.getWriter().println("<h2 style='color:"+commentcolor+";'>"+comment+"</h2>");
					response.getWriter().println("</div>");
					response.getWriter().println("</div>");

				}

                response.getWriter().println("<div class=\"card2\">");
                response.getWriter().println("<div class=\"container\">");
                response.getWriter().println("<form method=\"post\">");
				response.getWriter().println("<h2>PIN:<br>(only required for new pairing)</h2>");
                // The pin field repeats the posted pin, escaped, and defaults to 0, the same
                // default doPost uses.
                response.getWriter().println("<input type=\"number\" name=\"pin\" id=\"pin\" value=\""+((request.getParameter("pin")!=null)?escapeHtml(request.getParameter("pin")):"0")+"\" min='0' size='5' required>");
                response.getWriter().println("<br><br>");
                response.getWriter().println("<h2>JUDGE:</h2>");
				response.getWriter().println("<select name=\"refnr\" id=\"refnr\" required >");

				// When RequestHelper already knows the judge number, the select offers only that
				// judge. Otherwise all four are listed.
				String referee = RequestHelper.getReferee(request);

				if (!referee.equals(""))

				{

					response.getWriter().println("<option value=\""+escapeHtml(referee)+"\"  selected>J"+escapeHtml(referee)+"</option>");

				}

				else

				{

					// The option that matches the posted refnr is preselected (refnr=4 marks VR
					// (J4)), so a failed post comes back with the same choice.
					response.getWriter().println("<option value=\"1\" "+((request.getParameter("refnr")!=null && request.getParameter("refnr").equals("1"))?" selected ":"")+">J1</option>");
					response.getWriter().println("<option value=\"2\" "+((request.getParameter("refnr")!=null && request.getParameter("refnr").equals("2"))?" selected ":"")+">J2</option>");
					response.getWriter().println("<option value=\"3\" "+((request.getParameter("refnr")!=null && request.getParameter("refnr").equals("3"))?" selected ":"")+">J3</option>");
					response.getWriter().println("<option value=\"4\" "+((request.getParameter("refnr")!=null && request.getParameter("refnr").equals("4"))?" selected ":"")+">VR (J4)</option>");

				}


				response.getWriter().println("</select>");

                response.getWriter().println("</div>");
                response.getWriter().println("</div>");

                response.getWriter().println("<div class=\"card2\">");
                response.getWriter().println("<div class=\"container\">");

                response.getWriter().println("<input type=\"submit\" value=\"SEND\">");
                response.getWriter().println("</form>");
                response.getWriter().println("</div>");
                response.getWriter().println("</div>");

            } // end if event nr > 0


            response.getWriter().println("<div class=\"card2\">");
            response.getWriter().println("<div class=\"container\">");
            // The overview link is written in every case, even when no event is loaded.
            response.getWriter().println("<p><a href=\""+MainFrame.getInstance().getScoringUrl()+"\">SCORING WEB APPS OVERVIEW</a></p>");
            response.getWriter().println("</div>");
            response.getWriter().println("</div>");




			response.getWriter().println("<img src=\"../images/sd_contour_transp_320_33.png\" border=\"0\" style=\"display:block;margin:15px auto\" >");

			response.getWriter().println("</body>");
			response.getWriter().println("</html>");

		} // end try

		catch (IOException e)

		{


		} // end catch exception

	} // end renderPage


	// escapes request values before they are written into HTML
	private static String escapeHtml(String value)

	{

		// A null stays null, and string concatenation in a caller would print it as "null".
		if (value==null) return null;

		// Ampersands are replaced first so the entities made by the later replacements are not
		// escaped again: a<b" becomes a&lt;b&quot;, not a&amp;lt;b&amp;quot;. Both quote kinds are
		// covered because the values sit inside attribute values.
		return value.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;").replace("'","&#39;");

	} // end escapeHtml


}  // end PairingServlet
