/*
 * Turns a day's tatami sessions and matches into an XML competition schedule built with JDOM.
 * loadSessions picks session definitions out of a pipe-separated property for each distinct
 * session name. buildUnits turns each match into a schedule unit with its start list, skips unit
 * codes it already holds, and sorts the list afterwards. appendSessions and appendUnits then write
 * those lists as Session and Unit children of the element from createCompetitionElement. The
 * sessions and units lists are the state shared between these steps, so each append call sees only
 * what earlier load and build calls added.
 */
package org.belrerio.set.extension.odf.schedule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import org.jdom.Element;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.extension.odf2.OdfCodeMapper;
import org.belrerio.set.extension.event.Discipline;
import org.belrerio.set.extension.event.NameTranslation;
import org.belrerio.set.extension.event.ScheduleEntry;
import org.belrerio.set.extension.event.Start;
import org.belrerio.set.extension.event.StartText;
import org.belrerio.set.extension.session.Session2;
import org.belrerio.set.model2.TatamiSession;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVCompetitorBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchesBean;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.W.settings.OdfProperties;

public class CompetitionSchedule {
	private String gender="";
	private String sport="";
	private String codes="";
	
	/**
	 * Filled by loadSessions and read by appendSessions; calling the setter swaps the whole list,
	 * so later loads add to the list passed in.
	 */
	private ArrayList<Session2> sessions=new ArrayList<Session2>();
	/**
	 * Grows across buildUnits calls and is not cleared by them, which is what lets hasUnit keep a
	 * unit code from appearing twice when several match lists are built into one schedule.
	 */
	private ArrayList<ScheduleEntry> units=new ArrayList<ScheduleEntry>();
	
	public String getGender() {
		return this.gender;
	}
	
	public void setGender(String gen) {
		this.gender=gen;
	}
	
	public String getSport() {
		return this.sport;
	}
	
	public void setSport(String sport) {
		this.sport=sport;
	}

	public String getCodes() {
		return this.codes;
	}
	
	public void setCodes(String codes) {
		this.codes=codes;
	}
	
	public ArrayList<Session2> getSessions() {
		return this.sessions;
	}
	
	public void setSessions(ArrayList<Session2> sessions) {
		this.sessions=sessions;
	}
	
	public ArrayList<ScheduleEntry> getUnits() {
		return this.units;
	}
	
	public void setUnits(ArrayList<ScheduleEntry> units) {
		this.units=units;
	}
	
	/**
	 * Linear scan by exact, case-sensitive code match; on an empty list the loop does not run and
	 * the method returns false.
	 */
	public boolean hasUnit(String unitcode){
		boolean hasunit=false;
		
		for(int i=0;i<this.units.size();i++){				
			if(this.units.get(i).getCode().equals(unitcode)){
				return true;
			}
		}
		
		return hasunit;
	}
	
	/**
	 * Each '|'-separated entry of the sessions property is a ';'-separated record read by
	 * position: 0 session name, 1 code, 2 English name, 4 and 5 start date and time, 6 and 7 end
	 * date and time, 8 type, 9 lead-in, so an entry needs at least ten fields. A session name seen
	 * twice among the day's tatami sessions yields one Session, and only the first matching entry
	 * is used.
	 */
	public void loadSessions(OdfProperties prop,ArrayList<TatamiSession> daytatamisessions) {	
		// Pattern.quote is needed because a bare | is regex alternation and would split between
		// every character; the limit -1 keeps trailing empty fields, so an entry ending in an
		// empty lead-in still has index 9.
		String[] sessions_props=prop.getProperty("odf.dtscheduleupdate.session.sessions").split(Pattern.quote("|"), -1);
		
		ArrayList<String> processed_sessions=new ArrayList<String>();
		
		for(int i=0;i<daytatamisessions.size();i++) {
			// Upper-casing means property entries must start with the upper-case name, since
			// startsWith is case-sensitive; the trailing ';' in the test keeps a name like A from
			// matching an entry for AB.
			String sessionname=daytatamisessions.get(i).getSession().toUpperCase();
			
			if(!processed_sessions.contains(sessionname)) {
				processed_sessions.add(sessionname);
				
				for(int j=0;j<sessions_props.length;j++) {
					if(sessions_props[j].startsWith(sessionname+";")) {
						String[] session_prop=sessions_props[j].split(";", -1);
						
						Session2 Session=new Session2();
						
						Session.setSessionCode(session_prop[1]);
						// Date and time fields are joined with a space to fit the yyyy-MM-dd HH:mm
						// input pattern and rewritten as an ISO date-time with a zone offset.
						Session.setStartDate(DateUtils.reformatDate("yyyy-MM-dd HH:mm", "yyyy-MM-dd'T'HH:mm:ssXXX", session_prop[4]+" "+session_prop[5]));
						Session.setEndDate(DateUtils.reformatDate("yyyy-MM-dd HH:mm", "yyyy-MM-dd'T'HH:mm:ssXXX", session_prop[6]+" "+session_prop[7]));
						Session.setVenue(prop.getProperty("odf.dtscheduleupdate.session.venue"));
						Session.setVenueName(prop.getProperty("odf.dtscheduleupdate.session.venuename"));
						Session.setModificationIndicator("U");
						
						Session.setLeadin(session_prop[9]);
						
						Session.setSessionType(session_prop[8]);
						Session.getSessionName().setLanguage("ENG");
						Session.getSessionName().setValue(session_prop[2]);
						
						sessions.add(Session);
						
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Returns a new, empty Competition element; the append methods add children to whatever
	 * element they are given, so this is only the usual starting point.
	 */
	public Element createCompetitionElement(){
		Element Competition=new Element("Competition");
		
		return Competition;
	}

	/**
	 * Writes sessions in list order, one Session element each with a single SessionName child;
	 * calling it twice on the same element writes every session twice.
	 */
	public void appendSessions(Element Competition_Element,OdfProperties prop){
		for(int i=0;i<this.sessions.size();i++) {
			Element Session_Element=new Element("Session");
			Session_Element.setAttribute("SessionCode", this.sessions.get(i).getSessionCode());
			Session_Element.setAttribute("StartDate", this.sessions.get(i).getStartDate());
			Session_Element.setAttribute("EndDate", this.sessions.get(i).getEndDate());
			Session_Element.setAttribute("Venue", this.sessions.get(i).getVenue());
			Session_Element.setAttribute("VenueName", this.sessions.get(i).getVenueName());
			Session_Element.setAttribute("SessionType", this.sessions.get(i).getSessionType());
			Session_Element.setAttribute("ModificationIndicator", this.sessions.get(i).getModificationIndicator());			
			Session_Element.setAttribute("Leadin", this.sessions.get(i).getLeadin());			
			
			Element Session_Name_Element=new Element("SessionName");
			Session_Name_Element.setAttribute("Language", this.sessions.get(i).getSessionName().getLanguage());
			Session_Name_Element.setAttribute("Value", this.sessions.get(i).getSessionName().getValue());
			Session_Element.addContent(Session_Name_Element);
			
			Competition_Element.addContent(Session_Element);
		}
	}
	
	/**
	 * Order is a per-call counter that rises only for units actually added, because the duplicate
	 * check skips to the next match before order++. For matches whose codes come out A, A, B, unit
	 * A gets Order 1 and B gets Order 2. Units from earlier calls keep their own numbering, and
	 * the final sort reorders the whole list by ScheduleEntry's natural ordering, so Order values
	 * need not match list position.
	 */
	public void buildUnits(OdfProperties prop,TVMatchesBean matches,TatamiSession daytat,Element Competition_Element){
		int order=1;
		
		Iterator<TVMatchBean> matchit=matches.getMatches().iterator();					
		while(matchit.hasNext()){
			TVMatchBean match=matchit.next();
			
			ScheduleEntry Unit=new ScheduleEntry();
			// The code is derived from the match and the property settings, so two matches that
			// map to the same code collapse into the first one seen, including one added by an
			// earlier call.
			Unit.setCode(OdfCodeMapper.buildUnitCodeForMatch(prop, match));
			
			//Do not add multiple same units.
			if(this.hasUnit(Unit.getCode())){
				continue;
			}
			
			Unit.setPhaseType("3");
			Unit.setUnitNum(match.getMatchNumber());
			
			Unit.setStartDate(DateUtils.reformatDate("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ssXXX", match.getScheduledStart()));
			Unit.setEndDate(DateUtils.reformatDate("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ssXXX", match.getScheduledEnd()));
			
			// HideEndDate is set for every unit, while HideStartDate stays unset except for
			// followed-by units; appendUnits writes each attribute only when it is non-empty.
			Unit.setHideEndDate("Y");
			
			Unit.setOrder(""+order);
						
			// Medal, the followed-by flag, the item name and the unit type below all come from
			// looking up this unit code in the same '|'-separated event unit property.
			Unit.setMedal(OdfCodeMapper.lookupUnitField(prop.getProperty("odf.event.unit").split(Pattern.quote("|"), -1),Unit.getCode()));
			Unit.setVenue(prop.getProperty("odf.dtscheduleupdate.session.venue"));
			Unit.setLocation(OdfCodeMapper.getSessionLocation(match, prop));
			Unit.setSessionCode(OdfCodeMapper.lookupSessionName(prop.getProperty("odf.dtscheduleupdate.session.sessions").split(Pattern.quote("|"), -1), match.getSession()));
			Unit.setModificationIndicator("U");
			Unit.setScheduleStatus(match.getStatus());
			
			// Both conditions must hold: the switch property must be exactly true and the unit
			// must be marked followed-by; such units get a Followed by start text in ENG.
			if(prop.getProperty("odf.followedby.enable").equals("true") && OdfCodeMapper.isFollowedBy(prop.getProperty("odf.event.unit").split(Pattern.quote("|"), -1), Unit.getCode())){
				Unit.setHideStartDate("Y");
				Unit.setHideEndDate("Y");
				
				StartText StartText=new StartText();
				StartText.setValue("Followed by");
				StartText.setLanguage("ENG");
				
				Unit.getStartTexts().add(StartText);
			}
			
			NameTranslation ItemName=new NameTranslation();
			ItemName.setLanguage(prop.getProperty("odf.language.1"));
			ItemName.setValue(OdfCodeMapper.lookupUnitPhaseName(prop.getProperty("odf.event.unit").split(Pattern.quote("|"), -1),Unit.getCode(),prop));
			
			Unit.getItemNames().add(ItemName);
			
			// Venue details are filled only under this switch, and appendUnits tests the same
			// switch before writing VenueDescription, so both calls should see the same setting.
			if(prop.containsKey("odf.dtscheduleupdate.add.unit.venuedescription") && prop.getProperty("odf.dtscheduleupdate.add.unit.venuedescription").equals("true")){
				Unit.getVenueDescription().setVenue(prop.getProperty("odf.dtscheduleupdate.session.venue"));
				Unit.getVenueDescription().setVenueName(prop.getProperty("odf.dtscheduleupdate.session.venuename"));
				
				Unit.getVenueDescription().setLocation(OdfCodeMapper.getSessionLocation(match, prop));
				Unit.getVenueDescription().setLocationName(OdfCodeMapper.getSessionRoom(match, prop));
			}
			
			String eventunittype=OdfCodeMapper.lookupUnitType(prop.getProperty("odf.event.unit").split(Pattern.quote("|"), -1), Unit.getCode());
				
			//COUP and ATH units get no start list.
			if(!eventunittype.equals("COUP")&&!eventunittype.equals("ATH")){
				//For HCOUP matches in draw mode 5 take the match with head-to-head data.
				if(eventunittype.equals("HCOUP")&&match.getDrawMode().equals("5")){
					// Reloading by match number with h2h=true replaces the match with the
					// head-to-head version; if the reload returns no match, the original match is
					// kept and used for the start list.
					TVMatchesBean allmatches=new TVMatchesBean();
					allmatches.setCommand("matchinfo");
					Map<String, String[]> params=new HashMap<String, String[]>();
					params.put("h2h",new String[]{"true"});
					
					allmatches.load(match.getMatchNumber(),params,false);
					if(allmatches.getMatches().size()>0){
						match=allmatches.getMatches().get(0);
					}
				}
				if(match.getCompetitors().size()>0) {
					// A start list is built only when at least one competitor has a non-empty id;
					// a match with only empty slots gets no starts, and appendUnits then writes no
					// StartList.
					boolean hasathlete=false;
					
					Iterator<TVCompetitorBean> iterator2=match.getCompetitors().iterator();
					while(iterator2.hasNext()){
						TVCompetitorBean tvcb=iterator2.next();
						
						if(!tvcb.getId().equals("")){							
							hasathlete=true;
							
							break;
						}
					}
					
					if(hasathlete) {
						Iterator<TVCompetitorBean> iterator=match.getCompetitors().iterator();
						// counter rises for every competitor, including empty slots that produce
						// no Start, so start orders can have gaps: with draw mode 5 and
						// competitors whose ids are empty then 12, the only Start gets StartOrder
						// 2.
						int counter=1;
						
						while(iterator.hasNext()){
							TVCompetitorBean tvcb=iterator.next();
							
							if(tvcb.getId().equals("")){
								// Empty slots become TBD starts only when the draw mode is set and
								// is not 5; a non-numeric draw mode makes parseInt throw
								// NumberFormatException.
								if(!match.getDrawMode().equals("")&&Integer.parseInt(match.getDrawMode())!=5){
									Start Start=new Start();
									Start.setStartOrder(""+counter);
									Start.setSortOrder(""+counter);
									
									Start.getCompetitor().setCode("TBD");
									Start.getCompetitor().setType(match.getCategoryType());
									
									Unit.getStartList().getStarts().add(Start);
								}
							}
							else{
								Start Start=new Start();
								Start.setStartOrder(""+counter);
								Start.setSortOrder(""+counter);
								
								// Team competitors (category type T) get a TEAM code, the team
								// name from the bean's last name field, and one Athlete per member
								// found for the team number.
								if(match.getCategoryType().equals("T")){
									Start.getCompetitor().setCode(OdfCodeMapper.buildParticipantCode(tvcb.getId(),tvcb.getExtid(),"TEAM",prop));
									Start.getCompetitor().setType(match.getCategoryType());
									Start.getCompetitor().setOrganisation(tvcb.getCountryShort());
									
									Start.getCompetitor().getTeamName().setName(tvcb.getLastname());
									
									HashMap<Integer,String> teamids=TeamQueries.getTeamIdsForNnr(Integer.parseInt(tvcb.getId()));
						
									// Member numbers come from the map keys, so Order 1, 2, ...
									// follows HashMap iteration order rather than any sorted or
									// insertion order; each map value is passed as the member's
									// second code argument.
									ArrayList<Integer> teammembers=new ArrayList<Integer>(teamids.keySet());
									if(teammembers.size()>0) {
										for(int j=0;j<teammembers.size();j++){
											Discipline Athlete=new Discipline();
											
											Athlete.setCode(OdfCodeMapper.buildParticipantCode(""+String.valueOf(teammembers.get(j)),teamids.get(teammembers.get(j)),"ATHLETE",prop));
											Athlete.setOrder(""+(j+1));
											
											org.belrerio.set.model2.Athlete ath=AthleteDao.findByNnr(teammembers.get(j));
											// Member names come from the stored athlete record
											// rather than the bean, split into first and last
											// names, trimmed and cleaned; IFId is set only from a
											// non-null, non-empty WkfId.
											Athlete.getDescription().setGivenName(NameCleaner.cleanSpacedName(org.belrerio.set.model2.Athlete.extractFirstName(ath.getName()).trim()));
											Athlete.getDescription().setFamilyName(NameCleaner.cleanSpacedName(org.belrerio.set.model2.Athlete.extractLastName(ath.getName()).trim()));
											
											Athlete.getDescription().setGender(ath.getGender().toUpperCase());
											Athlete.getDescription().setOrganisation(tvcb.getCountryShort());
											Athlete.getDescription().setBirthDate(ath.getBirthDate());
											
											if(ath.getWkfId()!=null&&!ath.getWkfId().equals("")){
												Athlete.getDescription().setIFId(ath.getWkfId());
											}
											
											Start.getCompetitor().getComposition().getAthletes().add(Athlete);
										}
									}
									
									Unit.getStartList().getStarts().add(Start);
								}
								else{
									// Individual competitors get the same ATHLETE code on both the
									// competitor and its single Athlete entry, with personal
									// details taken straight from the bean.
									Start.getCompetitor().setCode(OdfCodeMapper.buildParticipantCode(tvcb.getId(),tvcb.getExtid(),"ATHLETE",prop));
									Start.getCompetitor().setType(match.getCategoryType());
									Start.getCompetitor().setOrganisation(tvcb.getCountryShort());
									
									Discipline Athlete=new Discipline();
										
									Athlete.setCode(OdfCodeMapper.buildParticipantCode(tvcb.getId(),tvcb.getExtid(),"ATHLETE",prop));
									Athlete.setOrder("1");
									
									Athlete.getDescription().setGivenName(tvcb.getFirstname());
									Athlete.getDescription().setFamilyName(tvcb.getLastname());
									Athlete.getDescription().setGender(tvcb.getGender());
									Athlete.getDescription().setOrganisation(tvcb.getCountryShort());
									Athlete.getDescription().setBirthDate(tvcb.getBirthDate());
									if(!tvcb.getIFId().equals("")){
										Athlete.getDescription().setIFId(tvcb.getIFId());
									}
									
									Start.getCompetitor().getComposition().getAthletes().add(Athlete);
									
									Unit.getStartList().getStarts().add(Start);
								}
							}
							
							counter++;
						}
					}
				}
			}
			
			// Units are kept even when their start list is empty, as for COUP and ATH units.
			this.units.add(Unit);
			
			order++;
		}
		// Sorting after each call orders the whole accumulated list, so appendUnits writes units
		// in ScheduleEntry's natural order, not match order.
		Collections.sort(this.getUnits());
	}
	
	/**
	 * Writes each unit's children in a fixed order: ItemName elements, StartText elements, an
	 * optional VenueDescription, then a StartList only when the unit has starts. Empty optional
	 * values are left out instead of being written as empty attributes: the hide flags, competitor
	 * Organisation, team Description and athlete IFId.
	 */
	public void appendUnits(Element Competition_Element,OdfProperties prop){
		for(int i=0;i<units.size();i++) {
			Element Session_Unit=new Element("Unit");
			
			Session_Unit.setAttribute("Code",this.units.get(i).getCode());
			Session_Unit.setAttribute("PhaseType",this.units.get(i).getPhaseType());
			Session_Unit.setAttribute("UnitNum",this.units.get(i).getUnitNum());
			
			Session_Unit.setAttribute("ScheduleStatus",this.units.get(i).getScheduleStatus());
			Session_Unit.setAttribute("StartDate",this.units.get(i).getStartDate());
			Session_Unit.setAttribute("EndDate",this.units.get(i).getEndDate());
			Session_Unit.setAttribute("Order",this.units.get(i).getOrder());
			Session_Unit.setAttribute("Venue",this.units.get(i).getVenue());
			Session_Unit.setAttribute("Medal",this.units.get(i).getMedal());
			Session_Unit.setAttribute("Location",this.units.get(i).getLocation());
			Session_Unit.setAttribute("ModificationIndicator",this.units.get(i).getModificationIndicator());
			Session_Unit.setAttribute("SessionCode",this.units.get(i).getSessionCode());
			
			if(!this.units.get(i).getHideStartDate().equals("")){
				Session_Unit.setAttribute("HideStartDate",this.units.get(i).getHideStartDate());
			}
			
			if(!this.units.get(i).getHideEndDate().equals("")){
				Session_Unit.setAttribute("HideEndDate",this.units.get(i).getHideEndDate());
			}
			
			for(int j=0;j<this.units.get(i).getItemNames().size();j++) {
				Element Session_Unit_ItemName=new Element("ItemName");
				Session_Unit_ItemName.setAttribute("Language",this.units.get(i).getItemNames().get(j).getLanguage());
				Session_Unit_ItemName.setAttribute("Value",this.units.get(i).getItemNames().get(j).getValue());
				
				Session_Unit.addContent(Session_Unit_ItemName);				
			}
			
			for(int j=0;j<this.units.get(i).getStartTexts().size();j++) {
				Element Session_Unit_StartText=new Element("StartText");
				Session_Unit_StartText.setAttribute("Language",this.units.get(i).getStartTexts().get(j).getLanguage());
				Session_Unit_StartText.setAttribute("Value",this.units.get(i).getStartTexts().get(j).getValue());
				
				Session_Unit.addContent(Session_Unit_StartText);				
			}
						
			if(prop.containsKey("odf.dtscheduleupdate.add.unit.venuedescription") && prop.getProperty("odf.dtscheduleupdate.add.unit.venuedescription").equals("true")){
				Element Session_Unit_VenueDescription=new Element("VenueDescription");
				
				Session_Unit_VenueDescription.setAttribute("Location",this.units.get(i).getVenueDescription().getLocation());
				Session_Unit_VenueDescription.setAttribute("LocationName",this.units.get(i).getVenueDescription().getLocationName());
				Session_Unit_VenueDescription.setAttribute("Venue",this.units.get(i).getVenueDescription().getVenue());
				Session_Unit_VenueDescription.setAttribute("VenueName",this.units.get(i).getVenueDescription().getVenueName());
				
				Session_Unit.addContent(Session_Unit_VenueDescription);	
			}
			
			// The StartList element is attached before its Start children are built; JDOM keeps
			// the reference, so children added later still appear in the output.
			if(this.units.get(i).getStartList().getStarts().size()>0){
				Element Session_Unit_StartList=new Element("StartList");
				
				Session_Unit.addContent(Session_Unit_StartList);
				
				for(int j=0;j<this.units.get(i).getStartList().getStarts().size();j++) {
					Element Session_Unit_StartList_Start=new Element("Start");
					
					Session_Unit_StartList_Start.setAttribute("StartOrder",this.units.get(i).getStartList().getStarts().get(j).getStartOrder());
					Session_Unit_StartList_Start.setAttribute("SortOrder",this.units.get(i).getStartList().getStarts().get(j).getSortOrder());
					
					Session_Unit_StartList.addContent(Session_Unit_StartList_Start);				
				
					Element Session_Unit_StartList_Start_Competitor=new Element("Competitor");
					
					Session_Unit_StartList_Start_Competitor.setAttribute("Code",this.units.get(i).getStartList().getStarts().get(j).getCompetitor().getCode());
					Session_Unit_StartList_Start_Competitor.setAttribute("Type",this.units.get(i).getStartList().getStarts().get(j).getCompetitor().getType());
					
					if(!this.units.get(i).getStartList().getStarts().get(j).getCompetitor().getOrganisation().equals("")){
						Session_Unit_StartList_Start_Competitor.setAttribute("Organisation",this.units.get(i).getStartList().getStarts().get(j).getCompetitor().getOrganisation());
					}
					
					// A non-empty team name marks a team competitor, and only those get a
					// Description child with TeamName.
					if(!this.units.get(i).getStartList().getStarts().get(j).getCompetitor().getTeamName().getName().equals("")){
						Element Session_Unit_StartList_Start_Description=new Element("Description");
						
						Session_Unit_StartList_Start_Description.setAttribute("TeamName",this.units.get(i).getStartList().getStarts().get(j).getCompetitor().getTeamName().getName());
						
						Session_Unit_StartList_Start_Competitor.addContent(Session_Unit_StartList_Start_Description);
					}
					
					Session_Unit_StartList_Start.addContent(Session_Unit_StartList_Start_Competitor);
					
					// TBD starts have no athletes and so get no Composition element.
					if(this.units.get(i).getStartList().getStarts().get(j).getCompetitor().getComposition().getAthletes().size()>0){
						Element Session_Unit_StartList_Start_Competitor_Composition=new Element("Composition");
						
						Session_Unit_StartList_Start_Competitor.addContent(Session_Unit_StartList_Start_Competitor_Composition);
						
						for(int k=0;k<this.units.get(i).getStartList().getStarts().get(j).getCompetitor().getComposition().getAthletes().size();k++) {
							Element Session_Unit_StartList_Start_Competitor_Composition_Athlete=new Element("Athlete");
							
							Session_Unit_StartList_Start_Competitor_Composition_Athlete.setAttribute("Code",this.units.get(i).getStartList().getStarts().get(j).getCompetitor().getComposition().getAthletes().get(k).getCode());
							Session_Unit_StartList_Start_Competitor_Composition_Athlete.setAttribute("Order",this.units.get(i).getStartList().getStarts().get(j).getCompetitor().getComposition().getAthletes().get(k).getOrder());
							
							Session_Unit_StartList_Start_Competitor_Composition.addContent(Session_Unit_StartList_Start_Competitor_Composition_Athlete);				
							
							Element Session_Unit_StartList_Start_Competitor_Composition_Athlete_Description=new Element("Description");
							Session_Unit_StartList_Start_Competitor_Composition_Athlete_Description.setAttribute("GivenName",this.units.get(i).getStartList().getStarts().get(j).getCompetitor().getComposition().getAthletes().get(k).getDescription().getGivenName());
							Session_Unit_StartList_Start_Competitor_Composition_Athlete_Description.setAttribute("FamilyName",this.units.get(i).getStartList().getStarts().get(j).getCompetitor().getComposition().getAthletes().get(k).getDescription().getFamilyName());
							Session_Unit_StartList_Start_Competitor_Composition_Athlete_Description.setAttribute("Gender",this.units.get(i).getStartList().getStarts().get(j).getCompetitor().getComposition().getAthletes().get(k).getDescription().getGender());
							Session_Unit_StartList_Start_Competitor_Composition_Athlete_Description.setAttribute("Organisation",this.units.get(i).getStartList().getStarts().get(j).getCompetitor().getComposition().getAthletes().get(k).getDescription().getOrganisation());
							
							Session_Unit_StartList_Start_Competitor_Composition_Athlete_Description.setAttribute("BirthDate",this.units.get(i).getStartList().getStarts().get(j).getCompetitor().getComposition().getAthletes().get(k).getDescription().getBirthDate());
							
							if(!this.units.get(i).getStartList().getStarts().get(j).getCompetitor().getComposition().getAthletes().get(k).getDescription().getIFId().equals("")){
								Session_Unit_StartList_Start_Competitor_Composition_Athlete_Description.setAttribute("IFId",this.units.get(i).getStartList().getStarts().get(j).getCompetitor().getComposition().getAthletes().get(k).getDescription().getIFId());
							}
							
							Session_Unit_StartList_Start_Competitor_Composition_Athlete.addContent(Session_Unit_StartList_Start_Competitor_Composition_Athlete_Description);		
						}
					}
				}
			}
			
			Competition_Element.addContent(Session_Unit);
		}
	}
}
