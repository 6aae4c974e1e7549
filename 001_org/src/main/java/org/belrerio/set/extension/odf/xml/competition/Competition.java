/*
 * Builds and reads the Team list of a JDOM Competition element. buildTeams turns each given
 * athlete record into a Registration team and sorts the list by code. Each team gets member
 * athletes from a team query, one Discipline and at most one registered event. appendTeams writes
 * the shared teams list as Team elements under a given Competition element. parseTeams fills the
 * same list from an XML string that carries the same ten attributes and children. buildTeams and
 * parseTeams both append to teams without clearing it, so repeated calls keep every team from each
 * call.
 */
package org.belrerio.set.extension.odf.xml.competition;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.model.Athlete;
import org.belrerio.set.extension.odf.registration.Discipline;
import org.belrerio.set.extension.odf.registration.Event2;
import org.belrerio.set.extension.odf.registration.Registration;
import org.belrerio.set.extension.odf2.OdfCodeMapper;

public class Competition {

    /**
     * generation, sport and codes start as empty strings and are read and written only through
     * their accessors.
     */
    private String generation = "";
    private String sport = "";
    private String codes = "";
    /**
     * The list that buildTeams, appendTeams and parseTeams all work on; setTeams swaps in the
     * caller's list object itself, so later builds and parses add to that object.
     */
    private ArrayList<Registration> teams = new ArrayList<Registration>();
    
    public String getGeneration() {
        return generation;
    }
    public void setGeneration(String gen) {
        this.generation = gen;
    }    
    
    public String getSport() {
        return sport;
    }
    public void setSport(String sport) {
        this.sport = sport;
    }
    
    public String getCodes() {
        return codes;
    }
    public void setCodes(String codes) {
        this.codes = codes;
    }
    
    public ArrayList<Registration> getTeams() {
        return teams;
    }
    public void setTeams(ArrayList<Registration> teams) {
        this.teams = teams;
    }
    
    /**
     * Creates only a new, empty element; appendTeams is what adds Team children to such an
     * element.
     */
    public Element buildCompetitionElement() {
        return new Element("Competition");
    }
    
    /**
     * Each entry of evpartic is handled in order, and its team is added to teams before its
     * members, discipline and event are attached. The list holds the same object, so those later
     * additions still show in it. At the end the whole list is re-sorted with Registration.byCode,
     * including teams from earlier calls.
     */
    public void buildTeams(OdfProperties prop, ArrayList<Athlete> evpartic, HashMap<Integer, Athlete> event_athletes) {
        for (int i = 0; i < evpartic.size(); i++) {
            Registration Team = new Registration();
            // The code is mapped by OdfCodeMapper from the athlete number as text, the external
            // id, the "TEAM" kind and the given properties.
            Team.setCode(OdfCodeMapper.buildParticipantCode("" + evpartic.get(i).getAthleteNumber(), evpartic.get(i).getExtId(), "TEAM", prop));
            Team.setOrganisation(evpartic.get(i).getNationCode().toUpperCase());
            // Number is the result of countParticipants for this nation code and athlete number,
            // turned into text.
            Team.setNumber("" + Team.countParticipants(evpartic, evpartic.get(i).getNationCode(), evpartic.get(i).getAthleteNumber()));
            // Name, ShortName and TVTeamName all get the same value, from getBeforeBracket on the
            // athlete's name.
            Team.setName(org.belrerio.set.model2.TeamNameParser.getBeforeBracket(evpartic.get(i).getName()));
            Team.setShortName(org.belrerio.set.model2.TeamNameParser.getBeforeBracket(evpartic.get(i).getName()));
            Team.setTvTeamName(org.belrerio.set.model2.TeamNameParser.getBeforeBracket(evpartic.get(i).getName()));
            // Gender is upper-cased first, so the checks below also catch lower-case input: "f"
            // becomes "F" and then "W", an empty gender becomes "X", and any other value such as
            // "M" is kept.
            Team.setGender(evpartic.get(i).getGender().toUpperCase());
            if (Team.getGender().equals("")) Team.setGender("X");
            if (Team.getGender().equals("F")) Team.setGender("W");
            // Current, TeamType and ModificationIndicator are the same fixed values for every
            // built team.
            Team.setCurrent("true");
            Team.setTeamType("ORG");
            Team.setModificationIndicator("U");
            teams.add(Team);
            
            
            // Members come from a lookup keyed by the team's athlete number, which maps each
            // member number to its external id.
            HashMap<Integer, String> teamids = org.belrerio.set.db.category.TeamQueries.getTeamExtIds(evpartic.get(i).getAthleteNumber());
            // Member order follows the key-set iteration order of the returned HashMap. Order
            // below is the 1-based position in this list, so the first member gets "1" and the
            // third gets "3".
            ArrayList<Integer> teammembers = new ArrayList<Integer>(teamids.keySet());
            if (teammembers.size() > 0) {
                for (int j = 0; j < teammembers.size(); j++) {
                    org.belrerio.set.extension.odf.registration.Athlete Athlete = new org.belrerio.set.extension.odf.registration.Athlete();
                    // A member code is built like the team code, but from the "ATHLETE" kind and
                    // the member's own number and external id.
                    Athlete.setCode(OdfCodeMapper.buildParticipantCode("" + String.valueOf(teammembers.get(j)), teamids.get(teammembers.get(j)), "ATHLETE", prop)); 
                    Athlete.setOrder("" + (j + 1));
                    Team.getComposition().getAthletes().add(Athlete);
                }
            } 
            
            // Every built team gets exactly one Discipline, even when no event is found; its code
            // is the odf.header.documentcode property.
            Discipline Discipline = new Discipline();
            Team.getDisciplines().add(Discipline);
            Discipline.setCode(prop.getProperty("odf.header.documentcode"));
            
            // The odf.event property is split on a literal "|", quoted because | is a regex
            // operator. The limit -1 keeps trailing empty fields, so "A|B||" yields four parts.
            // The lookup then uses those parts with the athlete's national id.
            String eventcode = OdfCodeMapper.lookupEventCode(prop.getProperty("odf.event").split(Pattern.quote("|"), -1), evpartic.get(i).getNationalIdAthlete());                
            
            Event2 RegisteredEvent = new Event2();
            // The code is padded with twelve dashes, so "ABC" becomes "ABC------------".
            RegisteredEvent.setEvent(eventcode + "------------");
            
            // only register the event when the looked-up code is not blank
            if (!eventcode.replace("-", "").trim().equals("")) Discipline.getRegisteredEvents().add(RegisteredEvent);

           	
        }
        if (teams.size() > 0) {
            Collections.sort(teams, org.belrerio.set.extension.odf.registration.Registration.byCode);
        }
    }
    
    /**
     * Each team is written in list order as a Team element with ten attributes. Its children are a
     * Composition with one Athlete per member, then one Discipline element per discipline with its
     * RegisteredEvent children. The Team element is added to Competition_Element only after all
     * its content is built.
     */
    public void appendTeams(Element Competition_Element) {
        for (int i = 0; i < teams.size(); i++) {
            Element Team_Element = new Element("Team");
            Team_Element.setAttribute("Code", teams.get(i).getCode());
            Team_Element.setAttribute("Organisation", teams.get(i).getOrganisation());
            Team_Element.setAttribute("Number", teams.get(i).getNumber());
            Team_Element.setAttribute("Name", teams.get(i).getName());
            Team_Element.setAttribute("ShortName", teams.get(i).getShortName());
            Team_Element.setAttribute("TVTeamName", teams.get(i).getTvTeamName());
            Team_Element.setAttribute("Gender", teams.get(i).getGender());
            Team_Element.setAttribute("Current", teams.get(i).getCurrent());
            Team_Element.setAttribute("TeamType", teams.get(i).getTeamType());
            Team_Element.setAttribute("ModificationIndicator", teams.get(i).getModificationIndicator());
            
            // Composition is always written, before any Discipline, so a team without members
            // still gets an empty Composition element.
            Element Composition = new Element("Composition");
            Team_Element.addContent(Composition);
            for (int j = 0; j < teams.get(i).getComposition().getAthletes().size(); j++) {
               Element Athlete = new Element("Athlete");
               Athlete.setAttribute("Code", ((org.belrerio.set.extension.odf.registration.Athlete) teams.get(i).getComposition().getAthletes().get(j)).getCode());
               Athlete.setAttribute("Order", ((org.belrerio.set.extension.odf.registration.Athlete) teams.get(i).getComposition().getAthletes().get(j)).getOrder());
               Composition.addContent(Athlete);
            }            
            
            // A discipline without registered events is still written, as an empty Discipline
            // element.
            if (teams.get(i).getDisciplines().size() > 0) {
                for (int j = 0; j < teams.get(i).getDisciplines().size(); j++) {
                    Discipline Discipline = teams.get(i).getDisciplines().get(j);
                    Element Participant_Element_Discipline = new Element("Discipline");
                    Participant_Element_Discipline.setAttribute("Code", Discipline.getCode());
                    Team_Element.addContent(Participant_Element_Discipline);
                    
                    if (Discipline.getRegisteredEvents().size() > 0) {
                        for (int k = 0; k < Discipline.getRegisteredEvents().size(); k++) {
                            Event2 RegisteredEvent = (Event2) Discipline.getRegisteredEvents().get(k);
                            Element Participant_Element_Discipline_RegisteredEvent = new Element("RegisteredEvent");
                            Participant_Element_Discipline_RegisteredEvent.setAttribute("Event", RegisteredEvent.getEvent());
                            Participant_Element_Discipline.addContent(Participant_Element_Discipline_RegisteredEvent);
                        }
                    }
                }
            }                   
            
            Competition_Element.addContent(Team_Element);
        }
    }
    
    /**
     * Reads the first Competition child of the root element and turns each of its Team children
     * into a Registration appended to teams. Any exception outside the inner try blocks ends the
     * method silently, for example on unparsable XML or a root without a Competition child. Teams
     * added before the failure stay in the list.
     */
    public void parseTeams(String xmlstring) {
        try {
            SAXBuilder builder = new SAXBuilder();
            // do not resolve external entities or DTDs from the input
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document doc = builder.build(new StringReader(xmlstring));
            Element competiton_element = doc.getRootElement().getChild("Competition");
            
            List<Element> participants_element = competiton_element.getChildren("Team");
            
            for (Element e1 : participants_element) {
                
                org.belrerio.set.extension.odf.registration.Registration Team = new org.belrerio.set.extension.odf.registration.Registration();
                
                Team.setCode(e1.getAttributeValue("Code"));
                // Each attribute from here on has its own try, so a failing setter skips only that
                // attribute; a missing attribute gives null from getAttributeValue.
                try {Team.setGender(e1.getAttributeValue("Gender"));} catch (Exception e2) {}
                try {Team.setOrganisation(e1.getAttributeValue("Organisation"));} catch (Exception e2) {}
                try {Team.setTeamType(e1.getAttributeValue("TeamType"));} catch (Exception e2) {}
                try {Team.setName(e1.getAttributeValue("Name"));} catch (Exception e2) {}
                try {Team.setTvTeamName(e1.getAttributeValue("TVTeamName"));} catch (Exception e2) {}
                try {Team.setShortName(e1.getAttributeValue("ShortName"));} catch (Exception e2) {}
                try {Team.setCurrent(e1.getAttributeValue("Current"));} catch (Exception e2) {}
                // Number and ModificationIndicator fall back to the team's current value when the
                // attribute is absent, so they keep their Registration defaults instead of
                // becoming null.
                try {Team.setNumber(e1.getAttributeValue("Number", Team.getNumber()));} catch (Exception e2) {}
                try {Team.setModificationIndicator(e1.getAttributeValue("ModificationIndicator", Team.getModificationIndicator()));} catch (Exception e2) {}
                
                // Every parsed team gets this Discipline up front. Without a Discipline child,
                // getChild returns null and the resulting exception is caught, so the Discipline
                // keeps its default code and has no events.
                Discipline Discipline = new Discipline();
                Team.getDisciplines().add(Discipline);
                
                try {
                    // Only the first Discipline child is read; any further ones are ignored.
                    Element discipline_element = e1.getChild("Discipline");
                    try {Discipline.setCode(discipline_element.getAttributeValue("Code"));} catch (Exception e2) {}
                    List<Element> registeredevents_element = discipline_element.getChildren("RegisteredEvent");
                    for (Element re : registeredevents_element) {
                        Event2 RegisteredEvent = new Event2();
                        RegisteredEvent.setEvent(re.getAttributeValue("Event"));
                        // get(0) is the Discipline created above, because it is the only one in
                        // the list.
                        Team.getDisciplines().get(0).getRegisteredEvents().add(RegisteredEvent);
                    }
                } catch (Exception e2) {}
                
                try {
                    // A missing Composition child leaves the team with no athletes, and the caught
                    // exception skips only this block.
                    Element composition_element = e1.getChild("Composition");
                    List<Element> athlete_element = composition_element.getChildren("Athlete");
                    for (Element re : athlete_element) {
                        org.belrerio.set.extension.odf.registration.Athlete Athlete = new org.belrerio.set.extension.odf.registration.Athlete();
                        Athlete.setCode(re.getAttributeValue("Code"));
                        Athlete.setOrder(re.getAttributeValue("Order"));
                        Team.getComposition().getAthletes().add(Athlete);
                    }
                } catch (Exception e2) {} 
                // The team is added even when its Discipline or Composition part failed to parse.
                teams.add(Team);          
            }       
        } catch (Exception e1) {}
    }
    
    
}
