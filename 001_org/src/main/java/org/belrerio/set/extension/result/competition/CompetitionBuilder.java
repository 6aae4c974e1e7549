/*
 * Turns a medal list into an XML result fragment in two steps. First, addResults converts each
 * TVMedalBean into a Result2 with a Competitor and an athlete Composition, looking up team members
 * through TeamQueries and AthleteDao. Then writeResults walks the stored Result2 list and emits
 * Result, Competitor, Description, Composition and Athlete elements under a caller-supplied
 * element. The results list is the state the two methods share, so addResults must run first, and
 * each further call appends rather than replaces. resolveStatus and createCompetition read none of
 * the builder's fields.
 */
package org.belrerio.set.extension.result.competition;

import java.util.ArrayList;
import java.util.HashMap;

import org.jdom.Element;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.extension.odf2.OdfCodeMapper;
import org.belrerio.set.extension.result.competition.element.Result2;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVCompetitorBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMedalBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMedalsBean;
import org.belrerio.set.utils.NameCleaner;

public class CompetitionBuilder
{

	private		String   gender = "";
	private		String   sport = "";
	private		String   codes = "";
	/**
	 * This list is filled by addResults and is the only input writeResults reads; setResults swaps
	 * what both methods see.
	 */
	private ArrayList<Result2 > results = new ArrayList<Result2>();
	
	
	public  String getGender() 
	{
		return gender;
	}
	
	public void setGender( String gen ) 
	{
		this.gender = gen;
	}
	
	public String getSport() 
	{
		return sport;
	}
	public void setSport( String sport ) {	
		this.sport = sport;
	}
	
	public String getCodes() {
		return codes;
	}
	public void setCodes(String codes) {
		this.codes = codes;
	}
	
	public  ArrayList<Result2> getResults() {
		return this.results;
	}
	
	public void setResults(ArrayList<Result2> results) {
		this.results = results;
	}
	
	//event status information, official or partial
	public String resolveStatus( OdfProperties prop, TVMedalsBean results, CategoryInfo cat )
	{   
		// Reports OFFICIAL as soon as any medal has the rank string "1", and PARTIAL otherwise, so
		// an empty medal list yields PARTIAL. Ranks are compared as exact strings and must be
		// non-null.
		for( int i=0; i<results.getMedals().size(); i++ )
			if( results.getMedals().get(i).getRank().equals( "1" ) )
				return "OFFICIAL";
		return "PARTIAL";
	}

	//method to create competition in result document
	public Element createCompetition()
	{
		// Returns a new detached element; writeResults appends to whatever element it is given, so
		// the caller must pass this one for the results to land in it.
		return new Element( "Competition" );
	}

	//add results to the competitions
	public void addResults( OdfProperties prop, TVMedalsBean results, CategoryInfo cat )
	{  
		// Starts empty so the first medal can never be marked equal; the i>0 check guards the
		// previous-result lookup below.
		String lastrank = "";
		//cycle the results and set the object data
		for( int i=0; i<results.getMedals().size(); i++) {
            TVMedalBean medal = results.getMedals().get(i);
            Result2 result = new Result2();
           
            result.setRank( medal.getRank() );
            //set rank equal attribute if required 
            if( i>0 && lastrank.equals( medal.getRank() ) ) {
            	// Only adjacent medals are compared. For ranks 1, 2, 3, 3, the third and fourth
            	// results both get Y while the first two keep an empty flag.
            	result.setRankEqual( "Y" );
            	// The previous medal's result is the last entry added to getResults.
            	getResults().get( getResults().size()-1 ).setRankEqual( "Y" );
            }    
            // SortOrder is the 1-based position in the medal list, whatever the rank; for example,
            // the fourth medal gets "4".
            result.setSortOrder( "" + (i+1) );
            lastrank = medal.getRank();
            // The result is listed before its competitor is filled in; the later setters mutate
            // this same object, so the list entry reflects them.
            getResults().add( result );
            
       
            	TVCompetitorBean tvcb = medal.getCompetitor();	   
            	// Every competitor starts as an individual with an ATHLETE code and type A; the
            	// team branch overwrites both.
            	result.getCompetitor().setCode( OdfCodeMapper.buildParticipantCode( tvcb.getId(), tvcb.getExtid(), "ATHLETE", prop ) );
            	result.getCompetitor().setType( "A" );
            	result.getCompetitor().setOrganisation( tvcb.getCountryShort() );
            
            
            	// A team is recognised only by the exact flag "t"; any other value takes the
            	// single-athlete branch.
            	if( cat.getTeam().equals( "t" ) )
            	{	
            		// For teams, the bean's last name carries the team name, and that non-empty
            		// name makes writeResults emit a competitor Description.
            		result.getCompetitor().getDescription().setTeamName( tvcb.getLastname() );
            		result.getCompetitor().setCode( OdfCodeMapper.buildParticipantCode( tvcb.getId(), tvcb.getExtid(), "TEAM", prop ) );
            		result.getCompetitor().setType("T");
            		//a team carries the composition of its athletes. The Composition element
            		// of the Competitor holds a collection of 
            		//Athlete objects      		
            		//team members
            		HashMap<Integer, String> teamids = TeamQueries.getTeamExtIds( Integer.parseInt( tvcb.getId() ) );
            		// Order follows the HashMap key-set iteration, which is unsorted, so members
            		// are numbered 1 to n in that order. The competitor id must parse as an int,
            		// or Integer.parseInt throws NumberFormatException.
            		@SuppressWarnings("unchecked")
            		ArrayList<Integer> teammembers =  new ArrayList<Integer>( teamids.keySet() );
            	    // A team with no members keeps an empty composition, and writeResults then
            	    // writes no Composition element.
            	    if( teammembers.size() > 0 )
            		  for( int j=0; j<teammembers.size(); j++ ) 
            		  {  
            			  org.belrerio.set.extension.result.competition.element.Athlete athlete = new org.belrerio.set.extension.result.competition.element.Athlete();
            			  athlete.setCode( OdfCodeMapper.buildParticipantCode( ""+String.valueOf( teammembers.get( j ) ), teamids.get( teammembers.get(j) ), "ATHLETE", prop ) );
            			  athlete.setOrder( "" + ( ( j+1 ) ) );
            			  // Member names, gender and birth date come from the stored athlete
            			  // record rather than the medal bean. The full name is split into first
            			  // and last parts, then trimmed and passed through NameCleaner.
            			  Athlete ath = AthleteDao.findByNnr( teammembers.get(j) );
            			  athlete.getDescription().setGivenName( NameCleaner.cleanSpacedName( Athlete.extractFirstName( ath.getName() ).trim() ) );
            			  athlete.getDescription().setFamilyName( NameCleaner.cleanSpacedName( Athlete.extractLastName( ath.getName() ).trim() ) );
            			  // Gender is upper-cased here, while the individual branch copies the
            			  // bean's gender unchanged; members also take the team's country.
            			  athlete.getDescription().setGender( ath.getGender().toUpperCase() );
            			  athlete.getDescription().setOrganisation( tvcb.getCountryShort() );
            			  athlete.getDescription().setBirthDate( ath.getBirthDate() );
            			  // WkfId is copied only when it is non-null and non-empty.
            			  if( ath.getWkfId() != null && ! ath.getWkfId().equals( "" ) )
            			      athlete.getDescription().setWkfId( ath.getWkfId() );
            			  result.getCompetitor().getComposition().getAthletes().add( athlete );
            		  }
            	}
        	    else
        	    {     
            	    //single athlete composition
        	    	org.belrerio.set.extension.result.competition.element.Athlete athlete = new org.belrerio.set.extension.result.competition.element.Athlete();
            	  	// An individual result gets exactly one athlete, with Order 1, built from the
            	  	// medal bean's own fields without a database lookup.
            	  	athlete.setCode( OdfCodeMapper.buildParticipantCode( tvcb.getId(), tvcb.getExtid(), "ATHLETE", prop ) );
            	  	athlete.setOrder( "1" );
            	  	athlete.getDescription().setGivenName( tvcb.getFirstname() );
            	  	athlete.getDescription().setFamilyName( tvcb.getLastname() );
            	  	athlete.getDescription().setGender( tvcb.getGender() );
            	  	athlete.getDescription().setOrganisation( tvcb.getCountryShort() );     
            	  	result.getCompetitor().getComposition().getAthletes().add( athlete );
            	}

       }
    }


	//write all of the results to the document
	public void writeResults( Element competitionElement )
	{
		// Emits one Result per stored Result2 in list order, attaching each to competitionElement
		// before its children are built. An empty list leaves the element untouched.
		if( this.getResults().size() > 0 )
            for( int i = 0; i<this.getResults().size(); i++ )
              {
		   
            	Element result = new Element( "Result" );
            	//create Result element   
            	result.setAttribute( "Rank", this.getResults().get(i).getRank() );  
            	//if set the RankEqual attribute
            	if( ! this.getResults().get(i).getRankEqual().equals( "" ) )
            	   result.setAttribute( "RankEqual", this.getResults().get(i).getRankEqual() );
            	// Rank and SortOrder are always written, as empty strings if never set, while
            	// RankEqual appears only on tied results.
            	result.setAttribute( "SortOrder", this.getResults().get(i).getSortOrder() );
            	competitionElement.addContent( result );

            	//Competitor element
            	Element competitor = new Element( "Competitor" );
            	competitor.setAttribute( "Code", this.getResults().get(i).getCompetitor().getCode() );
            	competitor.setAttribute( "Type", this.getResults().get(i).getCompetitor().getType() );
            	competitor.setAttribute( "Organisation", this.getResults().get(i).getCompetitor().getOrganisation() );
            	           	
            	// The team name is the only trigger for a competitor Description, so individual
            	// results carry none.
            	if( ! this.getResults().get( i ).getCompetitor().getDescription().getTeamName().equals( "" ) )
            	{
            		Element description = new Element( "Description" );
            		description.setAttribute( "TeamName", this.getResults().get( i ).getCompetitor().getDescription().getTeamName() );
            		competitor.addContent( description );
            	}
            	result.addContent( competitor );
            	          	
            	// Composition appears only when there is at least one athlete, and the Athlete
            	// elements keep the list order that addResults numbered.
            	if( this.getResults().get( i ).getCompetitor().getComposition().getAthletes().size() > 0 )
            	{  
            		Element composition = new Element( "Composition" );
            		competitor.addContent( composition );
            		for( int j=0; j< this.getResults().get( i ).getCompetitor().getComposition().getAthletes().size(); j++ )
                	{	
            		    Element athlete = new Element( "Athlete" );
            			athlete.setAttribute( "Code", this.getResults().get( i ).getCompetitor().getComposition().getAthletes().get( j ).getCode() );
            			athlete.setAttribute( "Order", this.getResults().get( i ).getCompetitor().getComposition().getAthletes().get( j ).getOrder() );
            			
            			Element athleteDescription = new Element( "Description" );
            			athleteDescription.setAttribute( "GivenName", this.getResults().get( i ).getCompetitor().getComposition().getAthletes().get(j).getDescription().getGivenName() );
            			athleteDescription.setAttribute( "FamilyName", this.getResults().get( i ).getCompetitor().getComposition().getAthletes().get(j).getDescription().getFamilyName() );
            			athleteDescription.setAttribute( "Gender", this.getResults().get( i ).getCompetitor().getComposition().getAthletes().get(j).getDescription().getGender() );
            			athleteDescription.setAttribute( "Organisation", this.getResults().get( i ).getCompetitor().getComposition().getAthletes().get(j).getDescription().getOrganisation() );
            			
            			athlete.addContent( athleteDescription );
            			composition.addContent( athlete );
            			
            		}
            	} 	
              }
	}
}
