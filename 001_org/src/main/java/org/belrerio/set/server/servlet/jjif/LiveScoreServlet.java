/*
 * Receives a judge's live score by POST and stores it as a ScoringObject2 in MainFrame's referee
 * points, under the judge's number. The sending device must first be paired and assigned, and it
 * is known only by its SCORING_UUID cookie, which PairingServlet issues. A request with no
 * parameters, from an unknown or unassigned device, or without a hasallscores parameter gets 200
 * and changes nothing. GET does no work and answers an empty 200 page.
 */
package org.belrerio.set.server.servlet.jjif;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.mode.punkte.auslosung.helper.DrawRules;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.devices.ScoringObject2;

@SuppressWarnings("serial")
public class LiveScoreServlet extends HttpServlet

{

	public static final String liveScorePageName="sc_jjif_duo_score_live_2023";


//********** METHODS **********************************************************************

	@SuppressWarnings("unused")
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException

	{

		// GET writes no body, so scores can only arrive by POST.
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);



	}  // end doGet


	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException

	{

		// The status starts as 200, and every failure path below replaces it with 400 before
		// leaving.
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);


		try

		{


			Map<String,String[]> paramap = request.getParameterMap();

			// An empty parameter map ends the request with the default 200 and stores nothing.
			if (paramap.size()>0)

			{


				ScoringObject2 obj = new ScoringObject2();

                boolean hasuuid_imei=false;

                // Only the first cookie named SCORING_UUID is used. Its value is the device id
                // that the pairing servlet registered in the referees app map.
                if (request.getCookies()!=null && request.getCookies().length>0)

                {
                    Cookie[] cookies = request.getCookies();

                    for (int i=0;cookies!=null && i<cookies.length;i++)
                    {
                        if (cookies[i].getName().equals("SCORING_UUID"))
                        {

                            obj.setImei(cookies[i].getValue());
                            hasuuid_imei=true;
                            break;

                        }

                    }

                } // end cookie check


                // Without the cookie the id is blanked. The next check also requires hasuuid_imei,
                // so such a request is accepted with 200 and stores nothing.
                if (!hasuuid_imei) obj.setImei("");


				// All four conditions must hold: the cookie was found, the device is known, the
				// operator has assigned it, and the client flagged the form with hasallscores.
				// Otherwise the post is ignored with 200.
				if (hasuuid_imei && MainFrame.getInstance().getRefereesApp().containsKey(obj.getImei()) && MainFrame.getInstance().getRefereesApp().get(obj.getImei()).isAssigned() && paramap.containsKey("hasallscores"))

				{

                    // The a, b and c groups fill only the first four scores, so score_5 and
                    // score_6 stay 0 for them.
                    float score_1 = 0;
                    float score_2 = 0;
                    float score_3 = 0;
                    float score_4 = 0;
                    float score_5 = 0;
                    float score_6 = 0;

                    float score_variety=0;


		    	    // A parse failure here is logged and answered with 400; nothing is written,
		    	    // so the judge's previous score stays.
		    	    try

		    	    {
		    
                        // The groups are tested one after another, not as alternatives, so a post
                        // with several tot_ keys keeps the values and comment of the last group
                        // that matches. Decimal commas become points before parsing, so "7,5"
                        // parses as 7.5. If a companion key such as tot_a3 is missing, get returns
                        // null and the call throws, which the catch turns into 400.
                        if (paramap.containsKey("tot_a1"))
                        {
                            
    					    score_1 = Float.parseFloat(paramap.get("tot_a1")[0].replaceAll(",", "."));
                            score_2 = Float.parseFloat(paramap.get("tot_a2")[0].replaceAll(",", "."));
                            score_3 = Float.parseFloat(paramap.get("tot_a3")[0].replaceAll(",", "."));
                            score_4 = Float.parseFloat(paramap.get("tot_a4")[0].replaceAll(",", "."));
                            
	                        // The comment always has seven fields separated by semicolons: the
	                        // four per-part value strings, two literal "0" fields that pad it to
	                        // the six-part layout, and the raw tot_variety text.
	                        obj.setComment(paramap.get("a1_values")[0]+";"+paramap.get("a2_values")[0]+";"+paramap.get("a3_values")[0]+";"+paramap.get("a4_values")[0]+";"+"0"+";"+"0"+";"+paramap.get("tot_variety")[0]);
                            
                        }

                        if (paramap.containsKey("tot_b1"))
                        {

                            score_1 = Float.parseFloat(paramap.get("tot_b1")[0].replaceAll(",", "."));
                            score_2 = Float.parseFloat(paramap.get("tot_b2")[0].replaceAll(",", "."));
                            score_3 = Float.parseFloat(paramap.get("tot_b3")[0].replaceAll(",", "."));
                            score_4 = Float.parseFloat(paramap.get("tot_b4")[0].replaceAll(",", "."));

							obj.setComment(paramap.get("b1_values")[0]+";"+paramap.get("b2_values")[0]+";"+paramap.get("b3_values")[0]+";"+paramap.get("b4_values")[0]+";"+"0"+";"+"0"+";"+paramap.get("tot_variety")[0]);

                        }

                        if (paramap.containsKey("tot_c1"))
                        {

                            score_1 = Float.parseFloat(paramap.get("tot_c1")[0].replaceAll(",", "."));
                            score_2 = Float.parseFloat(paramap.get("tot_c2")[0].replaceAll(",", "."));
                            score_3 = Float.parseFloat(paramap.get("tot_c3")[0].replaceAll(",", "."));
                            score_4 = Float.parseFloat(paramap.get("tot_c4")[0].replaceAll(",", "."));

							obj.setComment(paramap.get("c1_values")[0]+";"+paramap.get("c2_values")[0]+";"+paramap.get("c3_values")[0]+";"+paramap.get("c4_values")[0]+";"+"0"+";"+"0"+";"+paramap.get("tot_variety")[0]);

                        }


                        if (paramap.containsKey("tot_abc11"))
                        {

                            score_1 = Float.parseFloat(paramap.get("tot_abc11")[0].replaceAll(",", "."));
                            score_2 = Float.parseFloat(paramap.get("tot_abc12")[0].replaceAll(",", "."));
                            score_3 = Float.parseFloat(paramap.get("tot_abc13")[0].replaceAll(",", "."));
                            score_4 = Float.parseFloat(paramap.get("tot_abc14")[0].replaceAll(",", "."));
                            score_5 = Float.parseFloat(paramap.get("tot_abc15")[0].replaceAll(",", "."));
                            score_6 = Float.parseFloat(paramap.get("tot_abc16")[0].replaceAll(",", "."));

							// Six-part groups fill all six value fields, so this comment lines up
							// field for field with the four-part layout.
							obj.setComment(paramap.get("abc11_values")[0]+";"+paramap.get("abc12_values")[0]+";"+paramap.get("abc13_values")[0]+";"+paramap.get("abc14_values")[0]+";"+paramap.get("abc15_values")[0]+";"+paramap.get("abc16_values")[0]+";"+paramap.get("tot_variety")[0]);

                        }


                        if (paramap.containsKey("tot_abc21"))
                        {

                            score_1 = Float.parseFloat(paramap.get("tot_abc21")[0].replaceAll(",", "."));
                            score_2 = Float.parseFloat(paramap.get("tot_abc22")[0].replaceAll(",", "."));
                            score_3 = Float.parseFloat(paramap.get("tot_abc23")[0].replaceAll(",", "."));
                            score_4 = Float.parseFloat(paramap.get("tot_abc24")[0].replaceAll(",", "."));
                            score_5 = Float.parseFloat(paramap.get("tot_abc25")[0].replaceAll(",", "."));
                            score_6 = Float.parseFloat(paramap.get("tot_abc26")[0].replaceAll(",", "."));

							obj.setComment(paramap.get("abc21_values")[0]+";"+paramap.get("abc22_values")[0]+";"+paramap.get("abc23_values")[0]+";"+paramap.get("abc24_values")[0]+";"+paramap.get("abc25_values")[0]+";"+paramap.get("abc26_values")[0]+";"+paramap.get("tot_variety")[0]);

                        }




                        // Every post that gets this far needs tot_variety, even one with no group
                        // key, or the parse throws and the post is rejected. With no group key,
                        // scores 1 to 6 stay 0 and the comment is not set.
                        score_variety = Float.parseFloat(paramap.get("tot_variety")[0].replaceAll(",", "."));


		    	    } // end try

		    	    catch (Exception e1)

		    	    {

			    	    e1.printStackTrace();
			    	    response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			    	    return;

		    	    } // end catch exception

	
                    // The judge number comes from the device's assignment, not from the request,
                    // so a device writes only into its assigned slot. A non-numeric referee number
                    // throws into the outer catch and gives 400.
                    obj.setReferee(Integer.parseInt(MainFrame.getInstance().getRefereesApp().get(obj.getImei()).getRefereeNr()));
                    obj.setScoreValue(score_1);
                    obj.setScoreValue2(score_2);
                    obj.setScoreValue3(score_3);
                    obj.setScoreValue4(score_4);
                    obj.setScoreValue5(score_5);
                    obj.setScoreValue6(score_6);
                    // The variety score goes in the seventh value slot.
                    obj.setScoreValue7(score_variety);


					// The second comment holds the DrawRules pool codes for the match's current
					// round and category at the moment of storing.
					obj.setComment2(DrawRules.getPoolCodes(MainFrame.getInstance().getKatappMatch().getActRound(),MainFrame.getInstance().getKatappMatch().getCategory()));

					// The score is stored under the judge number, so a later post from the same
					// judge uses the same key.
					MainFrame.getInstance().getRefereePoints().put(obj.getReferee(),obj);

				}  // end if


			} //end if

		} // end try

		catch (Exception e)

		{

			// Any other failure, such as a null lookup or a bad referee number, ends with 400 and
			// no body. It is not logged here.
			response.setContentType("text/html");
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);

        } // end  catch


	}  // end doPost


} // end LiveScoreServlet
