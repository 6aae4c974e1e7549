/*
 * Turns the scheduled matches of the current event into a data list of Match beans and an included
 * list of the Competitor, Event and MatchConfiguration beans they point to. load reads every
 * lookup once: visible matches, timetable, pool counts, categories, registrations and team
 * entries. It then walks the visible matches, skipping any that lacks a timetable slot or a known
 * category, or fails the mat filter. For each match it fills mat, phase and schedule, loads both
 * competitors with a query picked by table type, and derives event names and match rules from the
 * category settings. Both lists are appended to and never cleared, so each call adds to what
 * earlier calls left.
 */
package org.belrerio.set.server.servlet.wt.beans;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ProtestDao;
import org.belrerio.set.db.category.EntryQueries2;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.model2.TeamNameParser;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.server.servlet.wt.helper.WTDivisionHelper;
import org.belrerio.set.server.servlet.wt.helper.WTPhaseHelper;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.NameCleaner;

public class Matches {
	
	/**
	 * Match beans in visible-match order; load only appends, so results from earlier calls on the
	 * same instance stay.
	 */
	Collection<Match> data=new ArrayList<Match>();
	/**
	 * Holds Competitor, Event and MatchConfiguration beans mixed together; no duplicate check is
	 * made, so an event or competitor that occurs in several matches is added once per match.
	 */
	Collection<Object> included=new ArrayList<Object>();
	
	public Collection<Match> getData() {
		return data;
	}
	public void setData(Collection<Match> data) {
		this.data = data;
	}
	public Collection<Object> getIncluded() {
		return included;
	}
	/**
	 * load adds to whatever collection is set here, so it has to accept add.
	 */
	public void setIncluded(Collection<Object> included) {
		this.included = included;
	}



	/**
	 * An empty id loads every visible match that has a timetable entry; any other id keeps only
	 * the match whose number equals it as text. A match whose data throws is skipped and the
	 * rest are still loaded.
	 */
	public void load(String id, Map<String, String[]> filter) {
		
		// A failure while reading the shared lookups ends load with nothing added and no trace
		// printed; failures for single matches are caught inside the loop instead.
		try {
			Matches matches=this;
			
			// The lookups are fetched once before the loop and then read per match: timetable by
			// match number as text, pool counts by category id, registrations by registration
			// number, team entries by team id.
			Vector<org.belrerio.set.model2.Match> mcbv = MatchCallingDb.getVisibleMatches();
			HashMap<String, Vector<String>> dtminfo = MatchCallingDb.getMatchTimetable();
			HashMap<Integer, Integer> poolcounts = ResultQueries2.maxPoolPerCategory(EventData.getInstance().getNumber());
			
	        ArrayList<CompetitionSettings> cats = CategoryDao2.getCategoriesForEvent(EventData.getInstance().getNumber());
	        
	        HashMap<Integer, org.belrerio.set.model.Athlete> eventcomp= EntryQueries2.loadRegistrations(EventData.getInstance().getNumber());
	        HashMap<Integer, org.belrerio.set.model.Athlete> eventcomp_team= EntryQueries2.loadTeamEntries(EventData.getInstance().getNumber());
	        
			
			for(int i=0;i<mcbv.size();i++) {
				try {
				
					// Timetable keys are match numbers as text, so the number is joined with ""
					// before the lookup; a match with no timetable slot is never exported.
					if(!dtminfo.containsKey(""+mcbv.get(i).getMatchNumber())) continue;
					// With id "" every match passes; with id "12" only match number 12 does. A
					// null id throws here, and the per-match catch then skips every match.
					if(id.equals("") || (!id.equals("") && id.equals(""+mcbv.get(i).getMatchNumber()))) {
                    
                    	// Timetable value holds the mat number at index 0 and the start text at
                    	// index 1; a non-numeric mat throws and skips the match.
                    	int tataminum=(Integer.parseInt(dtminfo.get(""+mcbv.get(i).getMatchNumber()).get(0)));
                    	// The start text is read with the pattern "yyyy-MM-dd HH:mm" when the
                    	// schedule is set below.
                    	String starttime=dtminfo.get(""+mcbv.get(i).getMatchNumber()).get(1);
                    	
                    	String catbez="";
                    	
                    	CompetitionSettings catev=null;
                    	// cat copies only the category fields needed to build the match id and to
                    	// test for teams; catev keeps the full settings used for event naming and
                    	// rules.
                    	CategoryInfo cat=new CategoryInfo();
                    	
                        // Linear search for the match's category; a match whose category is not
                        // found is skipped.
                        for(int j=0;j<cats.size();j++) {
                            if(cats.get(j).getCategoryNo()!=mcbv.get(i).getCatId()) {
                                continue;
                            }
                            catbez=cats.get(j).getCategoryName();
                            catev=cats.get(j);
                            cat.setCategoryName(catev.getCategoryName());
                            cat.setCategoryNumber(catev.getCategoryNo());
                            cat.setGender(catev.getGender());
                            cat.setAgeTo(catev.getAgeTo());
                            cat.setAgeFrom(catev.getAgeFrom());
                            cat.setTeam(catev.getTeam());
                            break;
                        }
                        if(catev==null) continue;
                        
                        // The mat filter arrives as request parameter filter[mat]; only its first
                        // value is compared, as text, with the mat number, so filter[mat]=2 keeps
                        // mat 2 only. A null filter or a missing key keeps all mats.
                        if(filter!=null) if(filter.containsKey("filter[mat]"))
                           if(filter.containsKey("filter[mat]") && !filter.get("filter[mat]")[0].equals(""+tataminum)) continue;

                        Match match=new Match();
                        match.setId(""+mcbv.get(i).getMatchNumber());
                        
                        match.getAttributes().setMat(tataminum);
                        // The mat is also stored per match id in MainFrame's application-wide map;
                        // this happens before the later steps, so a match that fails afterwards
                        // and is not added still has an entry there.
                        org.belrerio.set.main.MainFrame.getInstance().getMatchTatamis().put(match.getId(), tataminum);
                        match.getAttributes().setNumber(""+mcbv.get(i).getMatchNumber());
                        
                        // The phase code depends on the category's maximum pool number; an empty
                        // code becomes "OT" before WTPhaseHelper maps it to the exported phase
                        // name, which the point-gap rule below compares against.
                        match.getAttributes().setPhase(org.belrerio.set.match.MatchIdCodec.getPhaseCode(mcbv.get(i), poolcounts.get(mcbv.get(i).getCatId())));
                        if(match.getAttributes().getPhase().equals("")) match.getAttributes().setPhase("OT");
                        match.getAttributes().setPhase(WTPhaseHelper.getPhase(match.getAttributes().getPhase()));
                        
                        // Every exported match is SCHEDULED, and its estimated start equals the
                        // scheduled start, both converted from timetable text into ISO 8601 with
                        // an offset.
                        match.getAttributes().getSchedule().setStatus("SCHEDULED");
                        match.getAttributes().getSchedule().setScheduledStart(DateUtils.reformatDate("yyyy-MM-dd HH:mm", "yyyy-MM-dd'T'HH:mm:ssXXX", starttime));
                        match.getAttributes().getSchedule().setEstimatedStart(DateUtils.reformatDate("yyyy-MM-dd HH:mm", "yyyy-MM-dd'T'HH:mm:ssXXX", starttime));
                                               
                        // matchid is the key for every competitor query below; it is built from
                        // the table type, the category copy and the match.
                        String matchid=MatchIdCodec.buildMatchIdFromCategory(mcbv.get(i).getTableType(), cat, mcbv.get(i));
                        
                        // athletes stays null for table types other than 0, 1, 3, 4 and 6, and
                        // then no competitors are attached.
                        ArrayList<Athlete> athletes = null;
                        
                        // Any failure while loading or mapping competitors is swallowed without a
                        // trace, so the match is still exported, possibly with only the home
                        // competitor or with none.
                        try {
                        
                        	// Table types 3 and 4 read pool results, 0 and 1 read result rows, and
                        	// 6 reads consolation pools; in each case category team flag "t" picks
                        	// the team query over the individual one.
                        	if(mcbv.get(i).getTableType()==3 || mcbv.get(i).getTableType()==4) {
                            	if(cat.getTeam().equals("t")) athletes=PoolResultQueries.loadTeamAthletes(matchid);
                            	else athletes=PoolResultQueries.loadIndividualAthletes(matchid);
                            }
                            if(mcbv.get(i).getTableType()==0 || mcbv.get(i).getTableType()==1) {
                            	if(cat.getTeam().equals("t")) athletes=ResultQueries2.loadTeamsByMatch(matchid);
                            	else athletes=ResultQueries2.loadIndividualsByMatch(matchid);
                            }
                            if(mcbv.get(i).getTableType()==6) {
                            	if(cat.getTeam().equals("t")) athletes=ConsolationPoolDao.getTeamAthletes(matchid);
                            	else athletes=ConsolationPoolDao.getSingleAthletes(matchid);
                            	
                            	// Consolation pool pairs are put in sort order: if the first has
                            	// sort order 2 or the second has sort order 1 they are swapped, so
                            	// orders [2,1] become [1,2]; the list is then cut down to those
                            	// two entries.
                            	if(athletes.size()>1) {
                                	if(athletes.get(0).getSortOrder()==2 || athletes.get(1).getSortOrder()==1) {
                                		Collections.swap(athletes, 0, 1);
                                	}
	                                Athlete ath1=athletes.get(0);
	                                Athlete ath2=athletes.get(1);
	                                athletes.clear();
	                                athletes.add(ath1);
	                                athletes.add(ath2);
	                            }
                            	
                            	
                            }
                            
                            
                            // Fewer than two athletes means no competitors at all; index 0 becomes
                            // the home competitor and index 1 the away competitor.
                            if(athletes!=null && athletes.size()>1) {
                                
                                CompetitorsSingle compsingle1=new CompetitorsSingle();
                                
                                Competitor competitor1=new Competitor();
                                
                                // The id defaults to the registration number and is replaced by
                                // the WKF id when that is set and neither blank nor "0";
                                // registration 57 with WKF id "0" gives "57".
                                String licensenumber=""+athletes.get(0).getRegistrationNumber();
                                if(athletes.get(0).getWkfId()!=null && !athletes.get(0).getWkfId().trim().equals("") && !athletes.get(0).getWkfId().trim().equals("0")) licensenumber=athletes.get(0).getWkfId();
                                
                                int teamid=0;
                                
                                if(cat.getTeam().equals("t")) {
                                	// For teams the id becomes the team id found by name within
                                	// this event and category; that same id is the key into
                                	// eventcomp_team for country and club below.
                                	teamid = TeamQueries.findTeamIdByName(athletes.get(0).getName(), EventData.getInstance().getNumber(), cat.getCategoryNumber());
                                	licensenumber=""+teamid;
                                }
                                
                                competitor1.setId(licensenumber);
                                
                                // Team names are cut at the bracket by TeamNameParser, then given
                                // the same six name formats as athletes.
                                if(cat.getTeam().equals("t")) {
                                	
                                	competitor1.getAttributes().setCompetitorType('T');
                                    
                                    competitor1.getAttributes().setPrintName(NameCleaner.cleanSpacedName(org.belrerio.set.model2.TeamNameParser.getBeforeBracket(athletes.get(0).getName())).trim());
                                    competitor1.getAttributes().setPrintInitialName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(org.belrerio.set.model2.TeamNameParser.getBeforeBracket(athletes.get(0).getName()))).trim());
                                    competitor1.getAttributes().setTvName(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(org.belrerio.set.model2.TeamNameParser.getBeforeBracket(athletes.get(0).getName()))).trim());
                                    competitor1.getAttributes().setTvInitialName(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(org.belrerio.set.model2.TeamNameParser.getBeforeBracket(athletes.get(0).getName()))).trim());
                                    competitor1.getAttributes().setScoreboardName(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(org.belrerio.set.model2.TeamNameParser.getBeforeBracket(athletes.get(0).getName()))).trim());
                                    competitor1.getAttributes().setScoreboardInitialName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(org.belrerio.set.model2.TeamNameParser.getBeforeBracket(athletes.get(0).getName()))).trim());
                                	// A team id that has no entry in eventcomp_team throws here,
                                	// which leaves the match without this competitor.
                                	competitor1.getAttributes().setCountry(eventcomp_team.get(teamid).getNationCode());
                                	
                                	Organizations orgs1=new Organizations();
                                    Organization org1=new Organization();
                                    org1.setId(""+eventcomp_team.get(teamid).getClubNumber());
                                    // Club text is cut at the first "("; a club without "(" is
                                    // kept whole.
                                    org1.getAttributes().setName((eventcomp_team.get(teamid).getClub().indexOf("(")<0 ? eventcomp_team.get(teamid).getClub() : eventcomp_team.get(teamid).getClub().substring(0,eventcomp_team.get(teamid).getClub().indexOf("("))).trim());
                                    org1.getAttributes().setCountry(eventcomp_team.get(teamid).getNationCode());
                                    orgs1.setData(org1);
                                    competitor1.getRelationships().put("organization", orgs1);
                                	compsingle1.setData(competitor1);
                                    match.getRelationships().put("homeCompetitor", compsingle1);
                                    // The competitor is both referenced from the match
                                    // relationship and added to included, so the output carries it
                                    // in full once per match.
                                    getIncluded().add(competitor1);
                                	
                              		
                                }else {
                                	
                                	// An athlete's country and club come from the registration
                                	// found by registration number, even when the exported id is
                                	// the WKF id.
                                	competitor1.getAttributes().setCompetitorType('A');
                                    
                                    competitor1.getAttributes().setPrintName(NameCleaner.cleanSpacedName(athletes.get(0).getName()).trim());
                                    competitor1.getAttributes().setPrintInitialName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(athletes.get(0).getName()).trim()));
                                    competitor1.getAttributes().setTvName(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(athletes.get(0).getName()).trim()));
                                    competitor1.getAttributes().setTvInitialName(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(athletes.get(0).getName()).trim()));
                                    competitor1.getAttributes().setScoreboardName(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
                                    competitor1.getAttributes().setScoreboardInitialName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(athletes.get(0).getName())).trim());
                                	competitor1.getAttributes().setCountry(eventcomp.get(athletes.get(0).getRegistrationNumber()).getNationCode());
                                	
                                	Organizations orgs1=new Organizations();
                                    Organization org1=new Organization();
                                    org1.setId(""+eventcomp.get(athletes.get(0).getRegistrationNumber()).getClubNumber());
                                    // Same bracket cut as for teams: a club text "Tigers (North)"
                                    // gives "Tigers".
                                    org1.getAttributes().setName((eventcomp.get(athletes.get(0).getRegistrationNumber()).getClub().indexOf("(")<0 ? eventcomp.get(athletes.get(0).getRegistrationNumber()).getClub() : eventcomp.get(athletes.get(0).getRegistrationNumber()).getClub().substring(0,eventcomp.get(athletes.get(0).getRegistrationNumber()).getClub().indexOf("("))).trim());
                                    org1.getAttributes().setCountry(eventcomp.get(athletes.get(0).getRegistrationNumber()).getNationCode());
                                    orgs1.setData(org1);
                                    competitor1.getRelationships().put("organization", orgs1);
                                	compsingle1.setData(competitor1);
                                    match.getRelationships().put("homeCompetitor", compsingle1);
                                    getIncluded().add(competitor1);
                                }
                                
                                
                                
                                // The away side repeats the home steps for athletes.get(1) and
                                // stores the result under awayCompetitor.
                                CompetitorsSingle compsingle2=new CompetitorsSingle();
                                
                                Competitor competitor2=new Competitor();
                                String licensenumber2=""+athletes.get(1).getRegistrationNumber();
                                if(athletes.get(1).getWkfId()!=null && !athletes.get(1).getWkfId().trim().equals("") && !athletes.get(1).getWkfId().trim().equals("0")) licensenumber2=athletes.get(1).getWkfId();
                                
                                int teamid2=0;
                                
                                if(cat.getTeam().equals("t")) {
                                	teamid2 = TeamQueries.findTeamIdByName(athletes.get(1).getName(), EventData.getInstance().getNumber(), cat.getCategoryNumber());
                                	licensenumber2=""+teamid2;
                                }
                                
                                competitor2.setId(licensenumber2);
                                
                                if(cat.getTeam().equals("t")) {
                                	competitor2.getAttributes().setCompetitorType('T');
                                    
                                    competitor2.getAttributes().setPrintName(NameCleaner.cleanSpacedName(org.belrerio.set.model2.TeamNameParser.getBeforeBracket(athletes.get(1).getName())).trim());
                                    competitor2.getAttributes().setPrintInitialName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(org.belrerio.set.model2.TeamNameParser.getBeforeBracket(athletes.get(1).getName()))).trim());
                                    competitor2.getAttributes().setTvName(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(org.belrerio.set.model2.TeamNameParser.getBeforeBracket(athletes.get(1).getName()))).trim());
                                    competitor2.getAttributes().setTvInitialName(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(org.belrerio.set.model2.TeamNameParser.getBeforeBracket(athletes.get(1).getName()))).trim());
                                    competitor2.getAttributes().setScoreboardName(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(org.belrerio.set.model2.TeamNameParser.getBeforeBracket(athletes.get(1).getName()))).trim());
                                    competitor2.getAttributes().setScoreboardInitialName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(org.belrerio.set.model2.TeamNameParser.getBeforeBracket(athletes.get(1).getName()))).trim());
                                	competitor2.getAttributes().setCountry(eventcomp_team.get(teamid2).getNationCode());
                                	
                                	Organizations orgs2=new Organizations();
                                    Organization org2=new Organization();
                                    org2.setId(""+eventcomp_team.get(teamid2).getClubNumber());
                                    org2.getAttributes().setName((eventcomp_team.get(teamid2).getClub().indexOf("(")<0 ? eventcomp_team.get(teamid2).getClub() : eventcomp_team.get(teamid2).getClub().substring(0,eventcomp_team.get(teamid2).getClub().indexOf("("))).trim());
                                    org2.getAttributes().setCountry(eventcomp_team.get(teamid2).getNationCode());
                                    orgs2.setData(org2);
                                    competitor2.getRelationships().put("organization", orgs2);
                                	compsingle2.setData(competitor2);
                                    match.getRelationships().put("awayCompetitor", compsingle2);
                                    getIncluded().add(competitor2);
                                	
                                }
                                else {
                                	competitor2.getAttributes().setCompetitorType('A');
                                    
                                    competitor2.getAttributes().setPrintName(NameCleaner.cleanSpacedName(athletes.get(1).getName()).trim());
                                    competitor2.getAttributes().setPrintInitialName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(athletes.get(1).getName()).trim()));
                                    competitor2.getAttributes().setTvName(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(athletes.get(1).getName()).trim()));
                                    competitor2.getAttributes().setTvInitialName(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(athletes.get(1).getName()).trim()));
                                    competitor2.getAttributes().setScoreboardName(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(athletes.get(1).getName())).trim());
                                    competitor2.getAttributes().setScoreboardInitialName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(athletes.get(1).getName())).trim());
                                	competitor2.getAttributes().setCountry(eventcomp.get(athletes.get(1).getRegistrationNumber()).getNationCode());
                                	
                                	Organizations orgs2=new Organizations();
                                    Organization org2=new Organization();
                                    org2.setId(""+eventcomp.get(athletes.get(1).getRegistrationNumber()).getClubNumber());
                                    org2.getAttributes().setName((eventcomp.get(athletes.get(1).getRegistrationNumber()).getClub().indexOf("(")<0 ? eventcomp.get(athletes.get(1).getRegistrationNumber()).getClub() : eventcomp.get(athletes.get(1).getRegistrationNumber()).getClub().substring(0,eventcomp.get(athletes.get(1).getRegistrationNumber()).getClub().indexOf("("))).trim());
                                    org2.getAttributes().setCountry(eventcomp.get(athletes.get(1).getRegistrationNumber()).getNationCode());
                                    orgs2.setData(org2);
                                    competitor2.getRelationships().put("organization", orgs2);
                                	compsingle2.setData(competitor2);
                                    match.getRelationships().put("awayCompetitor", compsingle2);
                                    getIncluded().add(competitor2);
                                }
                                
                               
                            }
                        }catch (Exception e) {
						}
                        
                        
                        // One Event per match, with the category id as its id; the name parts come
                        // by position from the category name and short name through
                        // AgeGroupFormatter.getPart, and each empty part falls back to the next
                        // source.
                        EventsSingle events=new EventsSingle();
                        
                        Event event=new Event();
                        
                        event.setId(""+mcbv.get(i).getCatId());
                        event.getAttributes().setDiscipline(org.belrerio.set.taskpanes.AgeGroupFormatter.getPart(catev.getCategoryName(),0));
                        // Team categories always get this fixed discipline text, whatever the
                        // category name holds.
                        if(cat.getTeam().equals("t")) event.getAttributes().setDiscipline("Taekwondo Team");
                        
                        event.getAttributes().setDivision(org.belrerio.set.taskpanes.AgeGroupFormatter.getPart(catev.getCategoryName(),1));
                        // When the category name has no second part, WTDivisionHelper derives the
                        // division from the category copy.
                        if(event.getAttributes().getDivision().equals("")) event.getAttributes().setDivision(org.belrerio.set.server.servlet.wt.helper.WTDivisionHelper.getDivison(cat));
                        
                        // Gender "f" maps to FEMALE, "m" to MALE and "" to MIXED; any other value
                        // leaves the gender unset.
                        if(catev.getGender().equals("f")) event.getAttributes().setGender("FEMALE");
                        if(catev.getGender().equals("m")) event.getAttributes().setGender("MALE");
                        if(catev.getGender().equals("")) event.getAttributes().setGender("MIXED");
                        
                        // The name falls back in four steps: category name part 2, short name part
                        // 1, short name part 0, then the whole category name.
                        event.getAttributes().setName(org.belrerio.set.taskpanes.AgeGroupFormatter.getPart(catev.getCategoryName(),2));
                        if(event.getAttributes().getName().equals("")) event.getAttributes().setName(org.belrerio.set.taskpanes.AgeGroupFormatter.getPart(catev.getShortName(),1));
                        if(event.getAttributes().getName().equals("")) event.getAttributes().setName(org.belrerio.set.taskpanes.AgeGroupFormatter.getPart(catev.getShortName(),0));
                        if(event.getAttributes().getName().equals("")) event.getAttributes().setName(catev.getCategoryName());
                        
                        
                        // The weight category falls back from short name part 1 to part 0 to the
                        // whole category name.
                        event.getAttributes().setWeightCategory(org.belrerio.set.taskpanes.AgeGroupFormatter.getPart(catev.getShortName(),1));
                        if(event.getAttributes().getWeightCategory().equals("")) event.getAttributes().setWeightCategory(org.belrerio.set.taskpanes.AgeGroupFormatter.getPart(catev.getShortName(),0));
                        if(event.getAttributes().getWeightCategory().equals("")) event.getAttributes().setWeightCategory(catev.getCategoryName());
                        
                        event.getAttributes().setSportClass(org.belrerio.set.taskpanes.AgeGroupFormatter.getPart(catev.getShortName(),0));
                        // An empty sport class, and likewise an empty category below, is exported
                        // as null instead of "".
                        if(event.getAttributes().getSportClass().equals("")) event.getAttributes().setSportClass(null);
                        
                        event.getAttributes().setCategory(org.belrerio.set.taskpanes.AgeGroupFormatter.getPart(catev.getShortName(),2));
                        if(event.getAttributes().getCategory().equals("")) event.getAttributes().setCategory(null);
                        
                        
                        events.setData(event);
                        match.getRelationships().put("event", events);
                        
                        // The event is added to included for each match, so a category with
                        // several matches is listed several times.
                        getIncluded().add(event);
                        
                        
                        // Every match gets the same fixed values: session "Session 1" marked
                        // UNSCHEDULED, an empty MatchResults and a referee assignment with id
                        // refereeassignment-1.
                        SessionsSingle sessions=new SessionsSingle();
                        Session session=new Session();
                        session.setId("Session 1");
                        session.getAttributes().setName("Session 1");
                        session.getAttributes().setScheduleStatus("UNSCHEDULED");
                        sessions.setData(session);
                        match.getRelationships().put("session", sessions);
                        
                        MatchResults results=new MatchResults();
                        match.getRelationships().put("results", results);
                        
                        MatchRefereeAssignments assignments=new MatchRefereeAssignments();
                        MatchRefereeAssignment assignment=new MatchRefereeAssignment();
                        assignment.setId("refereeassignment-1");
                        assignments.setData(assignment);
                        match.getRelationships().put("refereeAssignment", assignments);
                        
                        MatchConfigurationSingle congirationsingle=new MatchConfigurationSingle();
                        MatchConfiguration configuration=new MatchConfiguration();
                        congirationsingle.setData(configuration);
                        // The configuration id joins category id and match number, so category 12
                        // with match 305 gives "12_305".
                        configuration.setId(mcbv.get(i).getCatId()+"_"+mcbv.get(i).getMatchNumber());
                        
                        // The best-of-three flag is compared with the text "true"; besides the
                        // rule set it turns off golden point and lowers the penalty limit below.
                        if(AppSettings.getSetWtBestOfThree().equals("true")) configuration.getAttributes().setRules(org.belrerio.set.config.MatchResults.bestOf3Mode);
                        else configuration.getAttributes().setRules(org.belrerio.set.config.MatchResults.conventionalMode);
                        
                        configuration.getAttributes().setRounds(catev.getRounds());
                        
                        configuration.getAttributes().getTiming().setRound(catev.getRoundTime());
                        configuration.getAttributes().getTiming().setInjury(catev.getKyeshiTime());
                        configuration.getAttributes().getTiming().setRest(catev.getRestTime());
                        
                        configuration.getAttributes().getThresholds().setBody(catev.getBodyLevel());
                        configuration.getAttributes().getThresholds().setHead(catev.getHeadLevel());
                        configuration.getAttributes().getThresholds().setPunch(catev.getIwufAdedtf());
                        
                        
                        // Golden point is on only in conventional mode when GoldenPointEnable is
                        // 1; a null or blank time falls back to "1:00".
                        if(!AppSettings.getSetWtBestOfThree().equals("true")) {
                        	if(catev.getGoldenPointEnable()==1) {
                            	configuration.getAttributes().getGoldenPoint().setEnabled(true);
                            	
                            	if(catev.getGoldenPointTime()!=null && !catev.getGoldenPointTime().trim().equals(""))
                            		configuration.getAttributes().getGoldenPoint().setTime(catev.getGoldenPointTime());
                            	else
                            		configuration.getAttributes().getGoldenPoint().setTime("1:00");
                            	
                            }
                            else {
                            	configuration.getAttributes().getGoldenPoint().setEnabled(false);
                            }
                        } else {
                        	configuration.getAttributes().getGoldenPoint().setEnabled(false);
                        }
                        
        				// The point gap is set in steps and the last write wins: 15 by default,
        				// 1000 for team categories, then a positive category pointGap over both,
        				// then 1000 for the listed phases when IwufStyle is "No Point Gap in
        				// SF/F". A team category with pointGap 20 ends at 1000 in phase F under
        				// that style, and at 20 in QF.
        				configuration.getAttributes().setMaxDifference(15);
        				if(AppSettings.getSetWtBestOfThree().equals("true")) {
        					configuration.getAttributes().setMaxDifference(15);
        				}
                        if(cat.getTeam().equals("t")) {
                        	//sinirsiz
                        	configuration.getAttributes().setMaxDifference(1000);
                        }
                    
        				if(catev.getPointGap()>0) configuration.getAttributes().setMaxDifference(catev.getPointGap());
        				
        				if(catev.getIwufStyle().equals("No Point Gap in SF/F")) {
        					// These strings are compared with the phase after WTPhaseHelper
        					// mapping, so they must match the names it returns.
        					if(match.getAttributes().getPhase().equals("SF") || match.getAttributes().getPhase().equals("F") || match.getAttributes().getPhase().equals("REPSF1") || match.getAttributes().getPhase().equals("REPSF2") || match.getAttributes().getPhase().equals("BRONZE MEDAL")) {
        						//sinirsiz
                            	configuration.getAttributes().setMaxDifference(1000);
                            }
        				}
        				
        				
        				// The penalty limit is 10, or 5 in best-of-three; team categories get 40
        				// in either mode because that check comes last.
        				configuration.getAttributes().setMaxPenalties(10);
        				if(AppSettings.getSetWtBestOfThree().equals("true")) {
        					configuration.getAttributes().setMaxPenalties(5);
        				}
                    	if(cat.getTeam().equals("t")) {
                        	configuration.getAttributes().setMaxPenalties(40);
                        }
                    	
                    	// Each side gets one video replay unless ProtestDao finds a special
                    	// protest for its registration number in this category, which sets it to
                    	// 0; a missing pair or a failed lookup gives both sides 1, and team
                    	// categories end at 0 for both.
                    	MatchConfigurationAtrributesVideoReplayQuota vrq=new MatchConfigurationAtrributesVideoReplayQuota();
                        try {
                            if(athletes!=null && athletes.size()>1) {
                            	if(org.belrerio.set.db.category.ProtestDao.hasSpecialProtest(mcbv.get(i).getCatId(),athletes.get(0).getRegistrationNumber())){
                                    vrq.setHome(0);
                                }else{
                                    vrq.setHome(1);
                                }

                                if(org.belrerio.set.db.category.ProtestDao.hasSpecialProtest(mcbv.get(i).getCatId(),athletes.get(1).getRegistrationNumber())){
                                    vrq.setAway(0);
                                }else{
                                    vrq.setAway(1);
                                }
                            }else{
                                vrq.setHome(1);
                                vrq.setAway(1);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            vrq.setHome(1);
                            vrq.setAway(1);
                        }
                        
                        if(cat.getTeam().equals("t")) {
                        	vrq.setHome(0);
                            vrq.setAway(0);
                        }
                        
                        configuration.getAttributes().setVideoReplayQuota(vrq);
                        
                        match.getRelationships().put("matchConfiguration", congirationsingle);
                        
                        
                        // The match is added only after every step has passed; the competitors and
                        // event were added to included earlier, so a failure after that point
                        // leaves them in included without their match.
                        matches.getData().add(match);
                        getIncluded().add(configuration);
                    
                    
				}
				} catch (Exception e) {
					// A failure for one match is printed and the loop goes on with the next match.
					e.printStackTrace();
				}

	        }
			// The shared lookups are cleared after use; this is skipped when reading them throws.
			mcbv.clear();
			dtminfo.clear();
			eventcomp.clear();
			cats.clear();
			poolcounts.clear();
			
		}catch (Exception e) {
		}
		
	}
	
	
}
