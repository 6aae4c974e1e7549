/*
 * Reports the current match's component scores and totals as one semicolon-separated line for live
 * polling. ScoringPanel.parseBraceStrings splits the match score information into up to five
 * values. Indexes 0 to 2 are summed into total, then index 3 is subtracted and index 4 added for
 * total_final. The output is A;B;C;time;total;total_final, or five bare semicolons if an unguarded
 * step fails.
 */
package org.belrerio.set.server.servlet.taolu.score;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.scoring.ScoringPanel;

public class IwufTaoluScoreHjLiveUpdateServlet extends HttpServlet {
	public final static String	LIVE_UPDATE_PATH	= "sc_iwuf_taolu_score_hj_live_update";

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response)throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		
		try{
			String sother = MainFrame.getInstance().getKatappMatch().getScoreInformation(); 
			ArrayList<String> totalscores = ScoringPanel.parseBraceStrings(sother);
			
			// A value missing from the parsed list defaults to "0"; a value that is present but
			// empty is skipped in the sums.
			String totalA = "0";
			String totalB = "0";
			String totalC = "0";
			String totalhj = "0";
			String totalri = "0";
			String total = "0";
			String total_final = "0";
			
			if(totalscores.size() > 0)
				totalA = totalscores.get(0);
			if(totalscores.size() > 1)
				totalB = totalscores.get(1);
			if(totalscores.size() > 2)
				totalC = totalscores.get(2);
			if(totalscores.size() > 3)
				totalri = totalscores.get(3);
			if(totalscores.size() > 4)
				totalhj = totalscores.get(4);
			
			String time = MainFrame.getInstance().getKatappMatch().getTime(); 
			
			BigDecimal totalscore = new BigDecimal(0);
			if(!totalA.equals("")){
				try{
					// Commas become points so decimal-comma input parses; a value that still fails
					// is left out of the sum but echoed unchanged.
					BigDecimal totalascorea = new BigDecimal(totalA.replace(",", ".")); 
					totalscore = totalscore.add(totalascorea);
				}catch (Exception e) {}
			}
			
			if(!totalB.equals("")){
				try{
					BigDecimal totalascoreb = new BigDecimal(totalB.replace(",", ".")); 
					totalscore = totalscore.add(totalascoreb);
				}catch (Exception e) {}
			}
			
			if(!totalC.equals("")){
				try{
					BigDecimal totalascorec = new BigDecimal(totalC.replace(",", ".")); 
					totalscore = totalscore.add(totalascorec);
				}catch (Exception e) {}
			}
			
			DecimalFormat df3 = new DecimalFormat("0.000");
			// The formatted text can carry a comma under some default locales, hence this replace
			// and the repeat after String.format.
			total = df3.format(totalscore).replace(",", "."); //$NON-NLS-1$ //$NON-NLS-2$
	
			try{
				total = String.format("%.3f",Double.parseDouble(total.replace(",", "."))); //$NON-NLS-1$ //$NON-NLS-2$
				total = total.replace(",",  "."); //$NON-NLS-1$//$NON-NLS-2$
			}catch (Exception e1) {}
	
			
			if(!totalri.equals("")){
				try{
					BigDecimal totalascoreri = new BigDecimal(totalri.replace(",", ".")); 
					// Total is already fixed, so only total_final reflects indexes 3 and 4; A 2,5,
					// B 3 and C 1.25 give 6.750, and with 0.3 and 0.1 total_final is 6.550.
					totalscore = totalscore.subtract(totalascoreri);
				}catch (Exception e) {}
			}
			
			if(!totalhj.equals("")){
				try{
					BigDecimal totalascorehj = new BigDecimal(totalhj.replace(",", ".")); 
					totalscore = totalscore.add(totalascorehj);
				}catch (Exception e) {}
			}
			
			
			total_final = df3.format(totalscore).replace(",", "."); //$NON-NLS-1$ //$NON-NLS-2$
			
			try{
				total_final = String.format("%.3f",Double.parseDouble(total_final.replace(",", "."))); //$NON-NLS-1$ //$NON-NLS-2$
				total_final = total_final.replace(",",  "."); //$NON-NLS-1$//$NON-NLS-2$
			}catch (Exception e1) {}
			
			
			response.getWriter().println(totalA+";"+totalB+";"+totalC+";"+time+";"+total+";"+total_final);

		}catch (Exception e) {
			e.printStackTrace();
			// Five semicolons keep the six-field layout with every field empty.
			response.getWriter().println(";;;;;");
		}
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
	}

}
