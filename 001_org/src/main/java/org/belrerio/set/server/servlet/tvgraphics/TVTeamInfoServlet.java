/*
 * Serves a JSON description of one team entry for TV graphics: the team's own names, country and
 * club, its members as TVCompetitorBean entries and its bouts as round entries. doGet checks the
 * TV graphics flag on MainFrame, reads the id, optional catid and optional matchid parameters and
 * hands them to getTeamInfo. getTeamInfo reads the event's team entries, registrations and team
 * seeds, then the category, the member list and, when a match id is given, the stored team match.
 * It fills a TVTeamInfoBean, orders the members by their slot in that match and adds one round per
 * bout row, and doGet writes the bean out with Gson.
 */
package org.belrerio.set.server.servlet.tvgraphics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.EntryQueries2;
import org.belrerio.set.db.category.MatchInfoDao;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.matchresult.MatchResultExporter;
import org.belrerio.set.teammatch.ui.TeamMatchStore;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.TeamNameParser;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.ranking.compute.RankingSeeder;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVCompetitorBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVTeamInfoBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVTeamInfoRoundBean;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;

public class TVTeamInfoServlet extends HttpServlet{
	
	public static final String  SERVLET_URL	=	"teaminfo";
		
	/**
	 * Answers 403 with an error object when TV graphics are off. Without an id parameter the
	 * status stays 200 and the body is empty. A missing or non-numeric catid becomes 0, so
	 * getTeamInfo picks the category by name; a missing matchid becomes the empty string, so no
	 * match ordering happens. Any exception from getTeamInfo becomes a 500 with an error object.
	 */
	protected void doGet(HttpServletRequest request,HttpServletResponse response) throws ServletException,IOException
	{
		response.setContentType("application/vnd.api+json;charset=UTF-8");
		if(MainFrame.getInstance().isTvgEnabled()){
			response.setStatus(HttpServletResponse.SC_OK);
		}else{
			response.setStatus(HttpServletResponse.SC_FORBIDDEN);
			response.getWriter().println("{\"error\":\"NO VALID LICENSE FOR THIS MODULE\"}");
			return;
		}
		TVTeamInfoBean competitor=new TVTeamInfoBean();
		Map<String,String[]> params=request.getParameterMap();
		
		try
		{
			
			if (params!=null && params.containsKey("id"))
			{
				int catid=0;
				try
				{
					if (params.containsKey("catid"))
						catid=Integer.parseInt(params.get("catid")[0]);	
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
					catid=0;
				}
				if(params!=null && params.containsKey("matchid")){
					competitor=getTeamInfo(params.get("id")[0], params.get("matchid")[0], catid);		
				}else{
					competitor=getTeamInfo(params.get("id")[0], "", catid);
				}
				// serializeNulls writes null fields as explicit null keys; Gson uses field names
				// as keys, so members appear with keys such as "Firstname" and "Order".
				Gson gson=new GsonBuilder().setPrettyPrinting().serializeNulls().create();
		    	String jsonstring=gson.toJson(competitor);
		    	response.getWriter().println(jsonstring);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			response.getWriter().println("{\"error\":\"TEAM INFO COULD NOT BE LOADED\"}");
		}
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		
	}
	
	/**
	 * Builds the bean for team entry idstring. A bad id or an unknown team gives an empty bean;
	 * any other failure while building, e.g. a missing club or nation, is thrown on. The result
	 * is never null.
	 */
	public static TVTeamInfoBean getTeamInfo(String idstring, String matchid, int catid)
	{
		TVTeamInfoBean competitor=new TVTeamInfoBean();
		try
		{
			// All three maps are read fresh on every call: eventcompteam is keyed by team entry
			// id, eventcomp by athlete registration number, and seeded is consulted with both
			// kinds of key below.
			HashMap<Integer,org.belrerio.set.model.Athlete> eventcompteam=EntryQueries2.loadTeamEntries(EventData.getInstance().getNumber());
			HashMap<Integer,org.belrerio.set.model.Athlete> eventcomp=EntryQueries2.loadRegistrations(EventData.getInstance().getNumber());
			HashMap<Integer,Integer> seeded=SeedingQueries.getTeamSeeds();
			
			
			
			int id=0;
		
			try
			{
				id=Integer.parseInt(idstring);
			}
			catch (Exception ex)
			{
				
			}
			if (eventcompteam.containsKey(id)==true)
			{
				org.belrerio.set.model.Athlete refpart=eventcompteam.get(id);
				Club club=ClubQueries.findClubByNumber(refpart.getClubNumber());
				Country nat=NationDao.findNationById(club.getNationId());
				
				
				
				competitor.setId(""+id);
				competitor.setExtid("");
				
				// All seven name fields get the same text, the team name up to its bracket with
				// spacing cleaned; a team name is not split into first and last name.
				competitor.setFirstname(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(refpart.getName())));
				competitor.setLastname(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(refpart.getName())));
				competitor.setPrintName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(refpart.getName())));
				competitor.setPrintInitialName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(refpart.getName())));
				competitor.setTvName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(refpart.getName())));
				competitor.setTvInitialName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(refpart.getName())));
				competitor.setScoreboardName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(refpart.getName())));
				
				competitor.setCountryShort(nat.getShortName().toUpperCase());
				competitor.setCountry(nat.getDescription());
				
				
				// The club name goes through Club.extractClubName; the short name is optional, and
				// a failure there leaves OrganizationShort as the bean had it.
				competitor.setOrganization(NameCleaner.cleanSpacedName(Club.extractClubName(club.getName()).trim()).toUpperCase());
				try{
					competitor.setOrganizationShort(NameCleaner.cleanSpacedName(Club.extractClubShortName(club.getName()).trim()).toUpperCase());
				}catch(Exception ex){}
								
				// A team has no body data, so height, weight, age and birth date go out as empty
				// strings, while gender comes from the team entry.
				competitor.setHeight("");
					
				competitor.setWeight("");
					
				competitor.setAge("");
					
					competitor.setGender(refpart.getGender().toUpperCase());
				  
					 
					
					competitor.setBirthDate("");
					
					

				
				try
				{
					// Team seeds are keyed by team id; an unseeded team keeps the bean's default
					// seed.
					if (seeded!=null && seeded.containsKey(id)==true)
					{
						competitor.setSeed(""+String.valueOf(seeded.get(id)));
					}
									
					
					
				}
				catch (Exception ex)
				{
					
				}
				

				// The ranking, Olympic ranking, champion and coach fields below are filled with
				// empty strings for every team.
				String worldrank="";
				try
				{
					competitor.setWorldRanking(worldrank);
					
					
				}
				catch (Exception ex)
				{
					
				}
				
				
				

				String plrank="";
				try
				{
					competitor.setLeagueRanking(plrank);
				}
				catch (Exception ex)
				{
					
				}
				
				
				String eventranking="";
				try
				{
					competitor.setEventRanking(eventranking);
				}
				catch (Exception ex)
				{
					
				}
				

				String cred="";
				
				String wcred="";
				
				String olred="";
				String olredpoints="";
				String gwred="";
				
				String credcountry="";
				String credcountrycode="";
				
				String redid="";
				competitor.setOlympicRanking(olred);
				competitor.setOlympicRankingPoints(olredpoints);
				competitor.setLastWorldChampion(wcred);
				competitor.setLastLeagueWinner(gwred);
				competitor.setCoachName(cred);
				
				
				competitor.setCoachCountry(credcountry);
				competitor.setCoachCountryShort(credcountrycode.toUpperCase());
				
				
				
				

				String yukored="0";
				String wazarired="0";
				String ipponred="0";
						
				String total="0";
				
				
				// The value from getNationalIdAthlete serves as the category name for the lookup.
				String catname=refpart.getNationalIdAthlete();
				
				
				
				CategoryInfo cat=CategoryDao3.findByName(catname);
				// A positive catid overrides the name lookup, and if loading by number throws, the
				// name lookup is used again; catid 0 keeps the category found by name.
				if (catid>0)
				{
					try
					{
						cat=CategoryDao3.findByNumber(catid);
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
						cat=CategoryDao3.findByName(catname);
					}
				}
				
				competitor.setScore1Point(yukored);
				competitor.setScore2Point(wazarired);
				competitor.setScore3Point(ipponred);
				competitor.setScoreTotalPoint(total);
				
				ArrayList<Integer> team_ids=TeamQueries.getTeamNnrs(id);
				MatchData mrbteam = new MatchData();
				// With matchid "12" the stored match is read under the key "TEAMMATCH_12". Without
				// a matchid, mrbteam stays a new MatchData, and every later use checks matchid
				// first, so its match id is never read.
				if(!matchid.equals("")){
					mrbteam=MatchInfoDao.loadMatchInfo("TEAMMATCH_"+matchid);
				}
				
				
				
				
				for (int i1=0;i1<team_ids.size();i1++)
				{
					Athlete athlete=AthleteDao.findByNnr(team_ids.get(i1));
					
					TVCompetitorBean competitor1=new TVCompetitorBean();
					
					// A member with registration number 0 or less gets only competitor type "A";
					// all other fields keep their defaults, including Order 1000, so match
					// ordering puts it after members with lower slots.
					if (athlete.getRegistrationNumber()>0)
					{
					
						String licensenumber=""+athlete.getRegistrationNumber();
						competitor1.setId(licensenumber);
						// IFId is set only when getWkfId is not null; otherwise it stays empty.
						if(athlete.getWkfId()!=null){
							competitor1.setIFId(athlete.getWkfId());
						}
						competitor1.setExtid(athlete.getExternalId());	
						competitor1.setCompetitorType("A");
											
						competitor1.setFirstname(NameCleaner.cleanSpacedName(Athlete.extractFirstName(athlete.getName()).trim()));
						competitor1.setLastname(NameCleaner.cleanSpacedName(Athlete.extractLastName(athlete.getName()).trim()));
						competitor1.setPrintName(NameCleaner.cleanSpacedName(athlete.getName()).trim());
						competitor1.setPrintInitialName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(athlete.getName()).trim()));
						// Every eventcomp lookup assumes the member is registered in this event. A
						// missing registration throws, and the whole build fails.
						competitor1.setTvName(Athlete.formatDisplayName(athlete.getName().trim().toUpperCase(), eventcomp.get(athlete.getRegistrationNumber()).getNationCode().toUpperCase()));
						competitor1.setTvInitialName(NameCleaner.cleanSpacedName(Athlete.formatInitialSurnameCopy(athlete.getName()).trim()));
						competitor1.setScoreboardName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(athlete.getName())).trim());
						// Weight category and rank are cut out of the registration comment between
						// the given start and end markers by RankingSeeder.extractTagged.
						competitor1.setWeightCategory(RankingSeeder.extractTagged(eventcomp.get(athlete.getRegistrationNumber()).getComment(),"#WC:" ,  "WCE#"));
						competitor1.setRank(RankingSeeder.extractTagged(eventcomp.get(athlete.getRegistrationNumber()).getComment(),"#RP:" ,  "RPE#"));
						
						
						competitor1.setCountryShort(eventcomp.get(athlete.getRegistrationNumber()).getNationCode().toUpperCase());
						competitor1.setCountry(eventcomp.get(athlete.getRegistrationNumber()).getNation().toUpperCase());
						
						// The club text is expected to look like "Name (SHORT)". Without "(" the
						// whole club text is the organization. A missing ")" only skips the short
						// name.
						competitor1.setOrganization(NameCleaner.cleanSpacedName(((eventcomp.get(athlete.getRegistrationNumber()).getClub().substring(0,eventcomp.get(athlete.getRegistrationNumber()).getClub().indexOf("(") > -1 ? eventcomp.get(athlete.getRegistrationNumber()).getClub().indexOf("(") : eventcomp.get(athlete.getRegistrationNumber()).getClub().length()).trim()))).toUpperCase());
						
						// For club text "North Dojo (ND)" the organization becomes "NORTH DOJO"
						// and the short name "ND"; when "(" is absent, indexOf gives -1, so the
						// short name starts at index 0.
						try{
							competitor1.setOrganizationShort(NameCleaner.cleanSpacedName(((eventcomp.get(athlete.getRegistrationNumber()).getClub().substring(eventcomp.get(athlete.getRegistrationNumber()).getClub().indexOf("(")+1,eventcomp.get(athlete.getRegistrationNumber()).getClub().indexOf(")")).trim()))).toUpperCase());
						}catch(Exception ex){}
						
						competitor1.setHeight(""+athlete.getHeight());
						competitor1.setWeight(""+athlete.getWeightKg());
						
						// Age is computed from the stored birth date, and the birth date itself is
						// passed through as stored.
						competitor1.setAge(""+DateUtils.calculateAge(athlete.getBirthDate()));
						
						competitor1.setGender(athlete.getGender().toUpperCase());
						
						competitor1.setBirthDate(athlete.getBirthDate());
						try
						{
							// Member seeds come from the same seed map as the team seed, keyed
							// here by registration number.
							if (seeded!=null && seeded.containsKey(athlete.getRegistrationNumber())==true)
							{
								competitor1.setSeed(""+String.valueOf(seeded.get(athlete.getRegistrationNumber())));
							}
						}
						catch (Exception ex)
						{
							
						}
						
						// A slot is looked up only when a match was requested and the stored match
						// has a non-empty id; findSlot receives the registration number as text.
						if(!matchid.equals("") && !mrbteam.getMatchId().equals("")){
							int order=TeamMatchStore.findSlot(mrbteam, licensenumber);
							competitor1.setOrder(order);
						}
					}else{
						competitor1.setCompetitorType("A");
						
					}
					competitor.getTeamComposition().add(competitor1);
				}
				
				// Sorting ascending by Order puts members in match slot order. Collections.sort is
				// stable, so members with equal Order, such as several left at 1000, keep their
				// team_ids order; without a match the list stays in team_ids order.
				if(!matchid.equals("") && !mrbteam.getMatchId().equals("")){
					Collections.sort(competitor.getTeamComposition(),new Comparator<TVCompetitorBean>(){
						public int compare(TVCompetitorBean o1, TVCompetitorBean o2){
							return (o1.getOrder()-o2.getOrder());
					     }
					});
				}
				
				
				
				// Each bout row is a list of strings read by position: 0 holds the opponent name
				// with a bracket, 1 to 4 hold country and organisation data, 5 to 8 hold the
				// result, and 10 holds the id. A shorter row throws, and the whole build fails.
				ArrayList<ArrayList<String>> bouts=MatchResultExporter.listTeamMatches(id, refpart.getName(), cat.getCategoryNumber(), eventcompteam);
				for (int i1=0;i1<bouts.size();i1++)
				{
					ArrayList<String> bout=bouts.get(i1);
					TVTeamInfoRoundBean bou=new TVTeamInfoRoundBean();
					
					bou.setId(bout.get(10));
					// Only first and last name are split from the opponent name; the other five
					// name fields all get the whole name before its bracket.
					bou.setFirstname(NameCleaner.cleanSpacedName(Athlete.extractFirstName(TeamNameParser.getBeforeBracket(bout.get(0)).trim())));
					bou.setLastname(NameCleaner.cleanSpacedName(Athlete.extractLastName(TeamNameParser.getBeforeBracket(bout.get(0)).trim())));
					bou.setPrintName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(bout.get(0)).trim()));
					bou.setPrintInitialName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(bout.get(0)).trim()));
					bou.setTvName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(bout.get(0)).trim()));
					bou.setTvInitialName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(bout.get(0)).trim()));
					bou.setScoreboardName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(bout.get(0)).trim()));
						
					bou.setCountry(bout.get(1));
					bou.setCountryShort(bout.get(2));
					bou.setOrganization(bout.get(3));
					// Column 4 holds the organisation short name.
					bou.setOrganizationShort(bout.get(4));
					
					bou.setScores(bout.get(5));
					bou.setPhase(bout.get(6));
					bou.setWin(bout.get(7));
					bou.setWintype(bout.get(8));
					
					competitor.getBouts().add(bou);
				}
			}
		} catch (Exception ioe)
		{
			// Every failure, checked or not, leaves as a RuntimeException, which doGet turns into
			// a 500 response.
			throw new RuntimeException(ioe);
		}
		return competitor;
	}
}
