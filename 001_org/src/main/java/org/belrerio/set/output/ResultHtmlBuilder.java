/*
 * Two static helpers read data for output. loadClubNames copies the first column of the club-name
 * query into an array. buildPodiumHtml renders a category's results with places 1 to 3 as an HTML
 * table and opens it in a frame through FrameFactory. The podium uses the show-fight font size
 * setting for flags and half that size for the club and nation line, and it picks the name format
 * from two display settings.
 */
package org.belrerio.set.output;

import java.sql.ResultSet;

import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.model2.ResultEntry;
import org.belrerio.set.model2.TeamNameParser;
import org.belrerio.set.mode.punkte.auslosung.helper.PointsUtils;
import org.belrerio.set.showfight.ShowFightWindow;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.frames.FrameFactory;
import org.belrerio.set.W.settings.AppSettings;

public class ResultHtmlBuilder {

	public static String [] loadClubNames()
	{
		String [] cluballe = null;
		
		ResultSet rs = null;

        try {
        	// Makes two passes: the first counts rows so the array can be sized exactly, and
        	// beforeFirst then rewinds for the second pass, which copies column 1. An exception
        	// returns null if it happens before allocation, or a partly filled array after it.
        	rs = ResultQueries.queryClubNames(rs);
        	rs.beforeFirst();
        	
        	int count = 0;
        	
        	while (rs!=null && rs.next())
        		count++;

        	cluballe = new String[count];

        	rs.beforeFirst();
        	
        	if (count>0) {
        		int i = 0;
        		while (rs.next()) {
        			cluballe[i] = rs.getString(1);
        			i++;
        		}
        	}

        } catch (Exception e) {
        	e.printStackTrace();
        }
        return cluballe;
		
	}
	
	
	public static void buildPodiumHtml(CategoryInfo cat)
	{
		// A missing or non-numeric font setting keeps the fallback size, since Integer.parseInt
		// throws NumberFormatException in both cases.
		int fontsizeSM = ShowFightWindow.fallbackFontSize;
		
		try {
			fontsizeSM = Integer.parseInt(AppSettings.getShowFightFontSize());
		} catch (NumberFormatException err) {}
		
		EventResults resultlist = new EventResults();
		
		resultlist = ResultQueries.appendCategoryResultsPlain(resultlist, EventData.getInstance().getNumber(), cat.getCategoryNumber());

		final StringBuffer strbuf = new StringBuffer();
			
		strbuf.append("<html><table border=\"0\" cellpadding=5 cellspacing=5>");
		strbuf.append("<tr>");
		strbuf.append("<td colspan=\"3\" align=\"left\" bgcolor=#707070><b>");
		strbuf.append(cat.getCategoryName().toUpperCase());
		strbuf.append("</b></td>");
		strbuf.append("</tr>");
			
		try
		{
			// Results are written in the order returned by the query; only places below 4 produce
			// rows, so entries sharing a place each get their own row.
			for (ResultEntry result: resultlist.getResults())
			{
				int place = Integer.parseInt(result.getPlace());
				
				if (place < 4)
				{
					
					Athlete ath1 = new Athlete();
					
					// Team results carry their name directly, while individual results need the
					// athlete record fetched by player id for the name formatting below.
					if (cat.getTeam().equals("t")) {
					
						ath1.setName(result.getName());
						
					} else {
			    		ath1 = AthleteDao.findByNnr(result.getPlayerId());
			    	}
					
					strbuf.append("<tr>");

					
					strbuf.append("<td align=\"center\">");
					strbuf.append(PointsUtils.getFlagHtmlByCode(result.getNationShort(), fontsizeSM));
					strbuf.append("</td>");
					
					
					
					strbuf.append("<td align=\"left\" width=\"100px\">");
					strbuf.append(place+".");
					strbuf.append("</td>");
					
					

					strbuf.append("<td align=\"left\">");
					
					
					if (cat.getTeam().equals("t")) {
						
						// Team names are cut at the first bracket, cleaned and uppercased.
						strbuf.append(
								NameCleaner.cleanSpacedNameUpper(
										NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName()))
								)
							);						
						
					} else {
						
						// Together the two settings pick one of four formats: first name first or
						// surname first, each with the first name shortened or in full, and every
						// format is uppercased.
						if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
							//shorten first name
							if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
								strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(ath1.getName())).toUpperCase().trim());
							} else {
								strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(ath1.getName())).toUpperCase().trim());
							}
							
						} else {
							//shorten first name
							if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
								strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(ath1.getName())).toUpperCase().trim());
							} else {
								strbuf.append(NameCleaner.cleanSpacedNameUpper(ath1.getName()));
							}
						}
						
						strbuf.append("<br><span style=\"font-size:" + (fontsizeSM/2) + "px;\">" +
															NameCleaner.cleanSpacedNameUpper(Club.extractClubName(result.getClub()))
																+", "+result.getNationShort().toUpperCase()+"</span>");
						
					}
					
					strbuf.append("</td>");
						
					strbuf.append("</tr>");
				} 
			}
			
			strbuf.append("</table></html>");

		} catch (NumberFormatException nfe)
		{
		}
		
		// A non-numeric place ends the loop in the catch above, skipping the closing tags, and the
		// partial HTML is still shown here.
		FrameFactory.showHtmlFrame(cat, strbuf.toString(), false);
		
	}

}
