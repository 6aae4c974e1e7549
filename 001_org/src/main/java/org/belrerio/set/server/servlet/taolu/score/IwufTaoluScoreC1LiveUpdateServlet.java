/*
 * Builds a live HTML table from the three score strings at indexes 9, 10 and 11 of the main
 * frame's red referee-points list. The first string's text before its first colon supplies the
 * column codes. ScoringPanel.majorityApprovals over all three strings supplies the shared top row.
 * Each string's middle segment supplies one judge row. GET returns the table, POST only sets
 * headers, and nothing is kept between requests.
 */
package org.belrerio.set.server.servlet.taolu.score;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.scoring.ScoringPanel;

public class IwufTaoluScoreC1LiveUpdateServlet extends HttpServlet {
	public final static String	LIVE_UPDATE_PATH	= "sc_iwuf_taolu_score_c1_live_update";

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response)throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		
		// Any failure not caught by an inner block ends the request with an empty body, because
		// the final catch writes nothing.
		try{
			String rc1vales = "";
			String rc2vales = "";
			String rc3vales = "";
			// Each lookup has its own guard, so a failed lookup leaves only that string empty.
			try{
				rc1vales = MainFrame.getInstance().getRefereePointsKataAppRed().get(9).getScoreName(); 
			}catch (Exception e) {}
			try{
				rc2vales = MainFrame.getInstance().getRefereePointsKataAppRed().get(10).getScoreName(); 
			}catch (Exception e) {}
			try{
				rc3vales = MainFrame.getInstance().getRefereePointsKataAppRed().get(11).getScoreName();
			}catch (Exception e) {}
			
			// This list is read by column index in the first row, so it needs at least as many
			// entries as rc1list.
			ArrayList<String> rcvalues = ScoringPanel.majorityApprovals(rc1vales, rc2vales, rc3vales, ",");
			
			// Column codes are the text before the first colon, split on commas; "a_b,c_d:1,0:"
			// gives [a_b, c_d]. With no colon, indexOf is -1 and substring throws, so no table is
			// written.
			ArrayList<String> rc1list = new ArrayList<String>(Arrays.asList(rc1vales.substring(0,rc1vales.indexOf(":")).replace(":", "").split(",")));

			ArrayList<String> rc1list2 = new ArrayList<String>();
			ArrayList<String> rc2list2 = new ArrayList<String>();
			ArrayList<String> rc3list2 = new ArrayList<String>();
			
			// Judge marks are the text between the first and last colon; "a_b,c_d:1,0:" gives [1,
			// 0]. A string without colons throws here and leaves its list empty, which hides that
			// row.
			try {
				rc1list2 = new ArrayList<String>(Arrays.asList(rc1vales.substring(rc1vales.indexOf(":")+1,rc1vales.lastIndexOf(":")).replace(":", "").split(",")));
			} catch (Exception e) {}
			try {
				rc2list2 = new ArrayList<String>(Arrays.asList(rc2vales.substring(rc2vales.indexOf(":")+1,rc2vales.lastIndexOf(":")).replace(":", "").split(",")));
			} catch (Exception e) {}
			try {
				rc3list2 = new ArrayList<String>(Arrays.asList(rc3vales.substring(rc3vales.indexOf(":")+1,rc3vales.lastIndexOf(":")).replace(":", "").split(",")));
			} catch (Exception e) {}
			
			
			
			
			String scores = "";

			scores += "<table>";
			
			scores += "<tr>";
			scores += "<th border=\"1\" align=\"center\"  bgcolor=#333333>";
			scores += "<h2>CR</h2>";
			scores += "</th>";
			for ( int i = 0; i < rc1list.size(); i++ ){
				scores += "<th border=\"1\" align=\"center\"  bgcolor=#333333>";
					scores += "<h2>";
						// "1" shows a green X and anything else a red V; the judge rows use the
						// same mapping.
						if(rcvalues.get(i).equals("1"))
							scores += "<span style='color: green;'>X";
						else
							scores += "<span style='color: red;'>V";
					scores += "</span>";
					scores += "</h2>";
				scores += "</th>";
			}
			scores += "</tr>";
			
			
			scores += "<tr>";
			scores += "<th border=\"1\" align=\"center\"  bgcolor=#333333>";
			scores += "COD";
			scores += "</th>";
		for ( int i = 0; i < rc1list.size(); i++ ){
			
			// Only the part after the first underscore is shown; a code without one throws and
			// drops the whole response.
			String[] codeparts = rc1list.get(i).split("_");
			
			scores += "<th border=\"1\" align=\"center\"  bgcolor=#333333>";
				// A code containing "+-" is cut at its first hyphen, so "3+-1" displays as "3+".
				if(codeparts[1].indexOf("+-") > -1)
					scores += codeparts[1].split("-")[0];
				else
					scores += codeparts[1];
			scores += "</th>";
		}
			scores += "</tr>";
			
	try{
			// Each judge row is written only when its list is non-empty, and each is guarded
			// separately.
			if(rc1list2.size() > 0){
				scores += "<tr>";
				scores += "<td border=\"1\" align=\"center\"  bgcolor=#333333>";
				scores += "C1";
				scores += "</td>";
				
				for ( int i = 0; i < rc1list2.size(); i++ ){
					scores += "<td border=\"1\" align=\"center\"  bgcolor=#333333>";
						if(rc1list2.get(i).equals("1"))
							scores += "<span style='color: green;'>X";
						else
							scores += "<span style='color: red;'>V";
					scores += "</td>";
				}
				scores += "</tr>";
			}
	}catch (Exception e) {}
	try{
			if(rc2list2.size() > 0){
				scores += "<tr>";
					scores += "<td border=\"1\" align=\"center\"  bgcolor=#333333>";
					scores += "C2";
					scores += "</td>";
					
					for ( int i = 0; i < rc2list2.size(); i++ ){
						scores += "<td border=\"1\" align=\"center\"  bgcolor=#333333>";
							if(rc2list2.get(i).equals("1"))
								scores += "<span style='color: green;'>X";
							else
								scores += "<span style='color: red;'>V";
						scores += "</td>";
					}
				scores += "</tr>";
			}
	}catch (Exception e) {}
			
	try{
			if(rc3list2.size() > 0){
				scores += "<tr>";
					scores += "<td border=\"1\" align=\"center\"  bgcolor=#333333>";
					scores += "C3";
					scores += "</td>";
					
					for ( int i = 0; i < rc3list2.size(); i++ ){
						scores += "<td border=\"1\" align=\"center\"  bgcolor=#333333>";
							if(rc3list2.get(i).equals("1"))
								scores += "<span style='color: green;'>X";
							else
								scores += "<span style='color: red;'>V";
						scores += "</td>";
					}
				scores += "</tr>";
			}
	}catch (Exception e) {}
	
			scores += "</table>";
			
			response.getWriter().println(scores);
			
		}catch (Exception e) {}
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
	}

}
