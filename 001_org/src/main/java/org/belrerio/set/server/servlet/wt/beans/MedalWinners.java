/*
 * Builds the medal winners of one category from the current event's results. load reads all result
 * rows once and keeps those whose category id equals id as text and whose place is 1 to 3. Each
 * kept row becomes a MedalWinner with a medal type, a Competitor and its organization. Rows are
 * appended in result order, and a failure in the query or in mapping stops the scan, keeping the
 * winners added so far.
 */
package org.belrerio.set.server.servlet.wt.beans;

import java.util.ArrayList;
import java.util.Collection;

import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.NameCleaner;

public class MedalWinners {

	/**
	 * load appends to this list and never clears it, so repeated calls on one instance accumulate
	 * winners.
	 */
	Collection<MedalWinner> data=new ArrayList<MedalWinner>();

	public Collection<MedalWinner> getData() {
		return data;
	}

	public void setData(Collection<MedalWinner> data) {
		this.data = data;
	}
	
	public void load(String id) {
		
		try {
			
			EventResults reslist = ResultQueries.loadResults(EventData.getInstance().getNumber());
			
			for(int i=0;i<reslist.getResults().size();i++) {
				
				// The category id is compared as text, so id "7" matches catId 7; a null id
				// matches no row.
				if((""+reslist.getResults().get(i).getCatId()).equals(id)) {
					
					// A place that is not a number is skipped; only
					// places 1 to 3 are kept, so shared bronzes both appear.
					int rank;
					try {
						rank=Integer.parseInt(reslist.getResults().get(i).getPlace());
					} catch (NumberFormatException nfe) {
						continue;
					}
					
					if(rank<4 && rank>0) {
						
						MedalWinner mw=new MedalWinner();
						// The medal winner and its competitor both take the WKF id as id, and the
						// competitor type is fixed to 'A'.
						mw.setId(reslist.getResults().get(i).getWkfId());
						
						// Ranks 1, 2 and 3 give GOLD, SILVER and BRONZE; any other rank never
						// reaches this point.
						if(rank==1) mw.getAttributes().setMedalType("GOLD");
						if(rank==2) mw.getAttributes().setMedalType("SILVER");
						if(rank==3) mw.getAttributes().setMedalType("BRONZE");
						mw.getAttributes().setPostion(rank);
						
						Competitor competitor=new Competitor();
						
						competitor.setId(reslist.getResults().get(i).getWkfId());
						
						competitor.getAttributes().setCompetitorType('A');
						
						// Names start from getNameUnchanged and take the same six formats as in
						// the match export; the club name is used whole, with no bracket cut.
						competitor.getAttributes().setPrintName(NameCleaner.cleanSpacedName(reslist.getResults().get(i).getNameUnchanged()).trim());
						competitor.getAttributes().setPrintInitialName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(reslist.getResults().get(i).getNameUnchanged())).trim());
						competitor.getAttributes().setTvName(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(reslist.getResults().get(i).getNameUnchanged())).trim());
						competitor.getAttributes().setTvInitialName(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(reslist.getResults().get(i).getNameUnchanged())).trim());
						competitor.getAttributes().setScoreboardName(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(reslist.getResults().get(i).getNameUnchanged())).trim());
						competitor.getAttributes().setScoreboardInitialName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(reslist.getResults().get(i).getNameUnchanged())).trim());
						competitor.getAttributes().setCountry(reslist.getResults().get(i).getNationShort());
						
						Organizations orgs=new Organizations();
						Organization org1=new Organization();
						org1.setId(""+reslist.getResults().get(i).getClubId());
						org1.getAttributes().setName(reslist.getResults().get(i).getClub());
						org1.getAttributes().setCountry(reslist.getResults().get(i).getNationShort());
						orgs.setData(org1);
						competitor.getRelationships().put("organization", orgs);
						
						
						// The single competitor is stored under the key "competitors".
						mw.getRelationships().put("competitors", competitor);
						
						getData().add(mw);
						
						
					}
					
				}
				
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
}
