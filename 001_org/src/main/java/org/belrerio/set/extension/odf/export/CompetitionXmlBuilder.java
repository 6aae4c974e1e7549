/*
 * Collects per-match point results and turns them into JDOM XML under a Competition element.
 * addMatchResult builds one RankedResult per call from the first competitor of a match. Each
 * result gets two or three scored groups and a competitor whose athletes come either from the
 * match bean or, for teams, from TeamQueries and AthleteDao lookups. The results list is the state
 * shared by the two steps: appendXml walks it in insertion order and writes
 * ExtendedInfos/Progress, then one Result element per entry, into the element it is given. Callers
 * add all match results first and then call appendXml, for example on the element from
 * createCompetitionElement; each further appendXml call writes the whole list again.
 */
package org.belrerio.set.extension.odf.export;

import java.util.ArrayList;
import java.util.HashMap;

import org.jdom.Element;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.extension.model.progress.ProgressHolder;
import org.belrerio.set.extension.model.result.Discipline;
import org.belrerio.set.extension.model.result.RankedResult;
import org.belrerio.set.extension.model.result.ResultGroup;
import org.belrerio.set.extension.model.result.ResultItem;
import org.belrerio.set.extension.odf2.OdfCodeMapper;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVCompetitorBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchBean;
import org.belrerio.set.utils.NameCleaner;

public class CompetitionXmlBuilder {
	private String generation = "";
	private String sport = "";
	private String codes = "";

    /**
     * Only its progress's LastUnit is read, by appendXml, so replacing it through the setter
     * changes what that attribute shows.
     */
    private ProgressHolder extendedInfos = new ProgressHolder();
	/**
	 * Filled by addMatchResult and read back by appendXml in list order; getResults returns this
	 * live list, so entries added through it are written too.
	 */
	private ArrayList<RankedResult> results= new ArrayList<RankedResult>();
	
    /**
     * @return the extended_infos
     */
    public ProgressHolder getExtendedInfos() {
    	return extendedInfos;
    }
	/**
	 * @param extendedInfos the extended_infos to set
	 */
	public void setExtendedInfos(ProgressHolder extendedInfos) {
		this.extendedInfos = extendedInfos;
	}
	
	/**
	 * @return the results
	 */
	public ArrayList<RankedResult> getResults() {
		return results;
	}
	/**
	 * @param results the results to set
	 */
	public void setResults(ArrayList<RankedResult> results) {
		this.results = results;
	}
	/**
	 * @return the gen
	 */
	public String getGeneration() {
		return generation;
	}
	/**
	 * @param gen the gen to set
	 */
	public void setGeneration(String gen) {
		this.generation = gen;
	}
	/**
	 * @return the sport
	 */
	public String getSport() {
		return sport;
	}
	/**
	 * @param sport the sport to set
	 */
	public void setSport(String sport) {
		this.sport = sport;
	}
	/**
	 * @return the codes
	 */
	public String getCodes() {
		return codes;
	}
	/**
	 * @param codes the codes to set
	 */
	public void setCodes(String codes) {
		this.codes = codes;
	}
	
	/**
	 * Returns a fresh Competition element with no attributes or children; its content comes from a
	 * later appendXml call on it.
	 */
	public Element createCompetitionElement() {
		Element Competition = new Element("Competition");
		
		return Competition;
	}

    
   //extend the current competition data by the 'Result' information
	public void addMatchResult(OdfProperties prop, TVMatchBean match, int order, String unit1, String unit2, String unit3,
			String result1, String result2, String result3,
			int rank1, int rank2, int rank3) {
		

		// only the first competitor of the match is used
		if(match.getCompetitors().size() > 0)
		{
			// Only index 0 is read; further competitors of the match are ignored, and a match with
			// none adds nothing.
			TVCompetitorBean tvcb = match.getCompetitors().get(0);
			RankedResult Result = new RankedResult();
				Result.setResultType("POINTS");
				Result.setSortOrder(""+order);
				
				// The result joins the list before its groups and competitor are filled in, so it
				// stays listed even when the team branch below returns early.
				getResults().add(Result);

				// two or three <ResultItem> entries
				ResultGroup group1 = new ResultGroup();
				group1.setOrder("1");
				group1.setUnit(unit1);

				ResultItem item1 = new ResultItem();
				item1.setResultType("POINTS");
				item1.setResult(result1);
				item1.setSortOrder(""+order);
				item1.setRank(""+rank1);

				group1.getItems().add(item1);
				Result.getResultItems().getItems().add(group1);

				ResultGroup group2 = new ResultGroup();
				group2.setOrder("2");
				group2.setUnit(unit2);

				ResultItem item2 = new ResultItem();
				item2.setResultType("POINTS");
				item2.setResult(result2);
				item2.setSortOrder(""+order);
				item2.setRank(""+rank2);

				group2.getItems().add(item2);
				Result.getResultItems().getItems().add(group2);

				
				// The third group is added only when result3 is non-empty; otherwise unit3 and
				// rank3 are ignored and two groups remain.
				if(!result3.equals(""))
				{
					ResultGroup group3 = new ResultGroup();
					group3.setOrder("3");
					group3.setUnit(unit3);

					ResultItem item3 = new ResultItem();
					item3.setResultType("POINTS");
					item3.setResult(result3);
					item3.setSortOrder(""+order);
					item3.setRank(""+rank3);

					group3.getItems().add(item3);
					Result.getResultItems().getItems().add(group3);	
				}

				// Default individual code; the branches below overwrite it with TBD or a team
				// code.
				Result.getCompetitor().setCode(OdfCodeMapper.buildParticipantCode(tvcb.getId(), tvcb.getExtid(), "ATHLETE", prop));
				Result.getCompetitor().setType(match.getCategoryType());
				Result.getCompetitor().setOrganisation(tvcb.getCountryShort());
				
				// A competitor without an id also gets no athletes at all, since neither athlete
				// branch runs.
				if(tvcb.getId().equals("")) //keine Competitor-ID
					Result.getCompetitor().setCode("TBD");
				else if(match.getCategoryType().equals("T")) //Team?
				{
					Result.getCompetitor().setCode(OdfCodeMapper.buildParticipantCode(tvcb.getId(), tvcb.getExtid(), "TEAM" , prop));
					// The team id must parse as an int; the lookup maps each member id to the
					// external id used in that member's ATHLETE code.
					HashMap<Integer, String> teamids = TeamQueries.getTeamExtIds(Integer.parseInt(tvcb.getId()));
					// Members are numbered 1..n in the HashMap's key iteration order, which that
					// class does not define.
					ArrayList<Integer> teammembers = new ArrayList<Integer>(teamids.keySet());
			        if(teammembers.size()>0) {
			        	for(int j=0;j<teammembers.size();j++) {
			        		Discipline Athlete = new Discipline();
			        		Athlete.setCode(OdfCodeMapper.buildParticipantCode(teammembers.get(j)+"", teamids.get(teammembers.get(j)), "ATHLETE", prop));
			        		Athlete.setOrder((j+1)+"");
			        		
			                // Each member is loaded by id for name, gender, birth date and IF id;
			                // the organisation comes from the team's competitor bean instead.
			                org.belrerio.set.model2.Athlete ath = org.belrerio.set.db.category.AthleteDao.findByNnr(teammembers.get(j));
			        		
			        		// The single stored name is split into given and family parts, each
			        		// trimmed and passed through NameCleaner.cleanSpacedName.
			        		Athlete.getDescription().setGivenName(NameCleaner.cleanSpacedName(org.belrerio.set.model2.Athlete.extractFirstName(ath.getName()).trim()));
			        		Athlete.getDescription().setFamilyName(NameCleaner.cleanSpacedName(org.belrerio.set.model2.Athlete.extractLastName(ath.getName()).trim()));
			        		// Gender is upper-cased here, while the individual branch copies the
			        		// bean's gender unchanged.
			        		Athlete.getDescription().setGender(ath.getGender().toUpperCase());
			        		Athlete.getDescription().setOrganisation(tvcb.getCountryShort());
			        		Athlete.getDescription().setBirthDate(ath.getBirthDate());
			        		
			        		if(ath.getWkfId() != null && !ath.getWkfId().equals(""))
			        			Athlete.getDescription().setIFId(ath.getWkfId());
			        		   
			        		Result.getCompetitor().getComposition().getAthletes().add(Athlete);
			        	}
			        } else {
			        	// A team with no members keeps its listed result, team code and groups but
			        	// has no athletes, so appendXml writes no Composition for it.
			        	return;
			        }
				}
				else
				{	
					// An individual gets one athlete with Order 1, built from the bean's own
					// fields with no database lookup.
					Discipline Athlete = new Discipline();
					Athlete.setCode(OdfCodeMapper.buildParticipantCode(tvcb.getId(), tvcb.getExtid(), "ATHLETE", prop));
					Athlete.setOrder("1");
					Athlete.getDescription().setGivenName(tvcb.getFirstname());
					Athlete.getDescription().setFamilyName(tvcb.getLastname());
					Athlete.getDescription().setGender(tvcb.getGender());
					Athlete.getDescription().setOrganisation(tvcb.getCountryShort());
					Athlete.getDescription().setBirthDate(tvcb.getBirthDate());
					
					if(!tvcb.getIFId().equals(""))
						Athlete.getDescription().setIFId(tvcb.getIFId());
					
					Result.getCompetitor().getComposition().getAthletes().add(Athlete);
				}
		}
	}
    
	/**
	 * Writes into the given element rather than returning one: first ExtendedInfos with a Progress
	 * child, then one Result per list entry as siblings of ExtendedInfos.
	 */
	public void appendXml(Element Competition_Element) {
		Element ExtendedInfos = new Element("ExtendedInfos");
		Competition_Element.addContent(ExtendedInfos);
		
		Element Progress = new Element("Progress");
		Progress.setAttribute("LastUnit", getExtendedInfos().getProgress().getLastUnit());
		ExtendedInfos.addContent(Progress);
			

		
		if(getResults().size()>0)
		{
			for(int i=0;i<getResults().size();i++){

					// SortOrder is always written; Result, ResultType and Rank only when the
					// result is not empty and not the literal 0.0, 0.00 or 0.000. The test is
					// textual, so "0" still counts as a result.
					Element Result = new Element("Result");
					Result.setAttribute("SortOrder", getResults().get(i).getSortOrder());
		            if(!getResults().get(i).getResult().equals("0.0") && !getResults().get(i).getResult().equals("0.00") && !getResults().get(i).getResult().equals("0.000") && !getResults().get(i).getResult().equals("")) {
		            	Result.setAttribute("Result",getResults().get(i).getResult());
		            }
		            if(!getResults().get(i).getResult().equals("0.0") && !getResults().get(i).getResult().equals("0.00") && !getResults().get(i).getResult().equals("0.000") && !getResults().get(i).getResult().equals("")) 
		            {
		            	if(!getResults().get(i).getResultType().equals(""))
		            		Result.setAttribute("ResultType",getResults().get(i).getResultType());
		            }
		            if(!getResults().get(i).getResult().equals("0.0") && !getResults().get(i).getResult().equals("0.00") && !getResults().get(i).getResult().equals("0.000") && !getResults().get(i).getResult().equals("")) 
		            {
		            	// Rank also needs a value other than empty or "0"; e.g. result "5" with
		            	// rank "0" writes Result and ResultType but no Rank.
		            	if(!getResults().get(i).getRank().equals("") && !getResults().get(i).getRank().equals("0"))
		            		Result.setAttribute("Rank",getResults().get(i).getRank());
		            }
					Competition_Element.addContent(Result);
					
					// ResultItems appears only for a result with at least one group; each group
					// becomes a ResultItem with Unit and Order holding one nested Result per item.
					if(getResults().get(i).getResultItems().getItems().size()>0) {
						Element ResultItems = new Element("ResultItems");
						Result.addContent(ResultItems);
						for(int j=0;j<getResults().get(i).getResultItems().getItems().size();j++)
						{
							Element ResultItem = new Element("ResultItem");
							
							ResultItem.setAttribute("Unit", getResults().get(i).getResultItems().getItems().get(j).getUnit());
							ResultItem.setAttribute("Order",  getResults().get(i).getResultItems().getItems().get(j).getOrder());
							ResultItems.addContent(ResultItem);
							
							if(getResults().get(i).getResultItems().getItems().get(j).getItems().size()>0)	{
								for(int k=0;k<getResults().get(i).getResultItems().getItems().get(j).getItems().size();k++) {
									ResultItem rir = getResults().get(i).getResultItems().getItems().get(j).getItems().get(k);
									Element ResultItemResult = new Element("Result");
									
						            // Item results use the same textual zero test, so an item
						            // scored "0.00" keeps only its SortOrder.
						            if(!rir.getResult().equals("0.0") && !rir.getResult().equals("0.00") && !rir.getResult().equals("0.000") && !rir.getResult().equals("")) 
						            	ResultItemResult.setAttribute("ResultType",rir.getResultType());
						            if(!rir.getResult().equals("0.0") && !rir.getResult().equals("0.00") && !rir.getResult().equals("0.000") && !rir.getResult().equals("")) 
						            	ResultItemResult.setAttribute("Result",rir.getResult());
						            ResultItemResult.setAttribute("SortOrder", rir.getSortOrder());
						            if(!rir.getResult().equals("0.0") && !rir.getResult().equals("0.00") && !rir.getResult().equals("0.000") && !rir.getResult().equals("")) 
						            {
						            	if(!rir.getRank().equals("") && !rir.getRank().equals("0"))
						            		ResultItemResult.setAttribute("Rank",rir.getRank());
						            }
									ResultItem.addContent(ResultItemResult);
								}
							}
						}
					}
					
					// Competitor is added after ResultItems, so it follows them inside each
					// Result; Code and Type are always written.
					Element Competitor = new Element("Competitor");
					Competitor.setAttribute("Code", getResults().get(i).getCompetitor().getCode());
					Competitor.setAttribute("Type", getResults().get(i).getCompetitor().getType());
					// Organisation is written only when non-empty.
					if(!getResults().get(i).getCompetitor().getOrganisation().equals("")) 
						Competitor.setAttribute("Organisation", getResults().get(i).getCompetitor().getOrganisation());
					Result.addContent(Competitor);
					
					// Composition appears only with at least one athlete, so a TBD competitor or a
					// memberless team has none.
					if(getResults().get(i).getCompetitor().getComposition().getAthletes().size() > 0)
					{
						Element Composition = new Element("Composition");
						Competitor.addContent(Composition);
						
						for(int j=0;j<getResults().get(i).getCompetitor().getComposition().getAthletes().size();j++)
						{
							Element Athlete = new Element("Athlete");
							Athlete.setAttribute("Code", getResults().get(i).getCompetitor().getComposition().getAthletes().get(j).getCode());
							Athlete.setAttribute("Order", getResults().get(i).getCompetitor().getComposition().getAthletes().get(j).getOrder());
							
							// These five Description attributes are written even when empty; only
							// IFId is skipped when empty.
							Element Athlete_Description = new Element("Description");
							Athlete_Description.setAttribute("GivenName", getResults().get(i).getCompetitor().getComposition().getAthletes().get(j).getDescription().getGivenName());
							Athlete_Description.setAttribute("FamilyName", getResults().get(i).getCompetitor().getComposition().getAthletes().get(j).getDescription().getFamilyName());
							Athlete_Description.setAttribute("Gender", getResults().get(i).getCompetitor().getComposition().getAthletes().get(j).getDescription().getGender());
							Athlete_Description.setAttribute("Organisation", getResults().get(i).getCompetitor().getComposition().getAthletes().get(j).getDescription().getOrganisation());
							Athlete_Description.setAttribute("BirthDate", getResults().get(i).getCompetitor().getComposition().getAthletes().get(j).getDescription().getBirthDate());
							
							if(!getResults().get(i).getCompetitor().getComposition().getAthletes().get(j).getDescription().getIFId().equals(""))
								Athlete_Description.setAttribute("IFId", getResults().get(i).getCompetitor().getComposition().getAthletes().get(j).getDescription().getIFId());
							Athlete.addContent(Athlete_Description);
							
							Composition.addContent(Athlete);
						}
					}
			}
		}		
	}

}
