package org.belrerio.set.ranking.compute;

import java.util.HashMap;

import org.belrerio.set.model.Athlete;
import org.belrerio.set.model.Competitor;
import org.belrerio.set.model.Registry;

/**
 * Add competitors to ranking entry.
 * 
 */
public class RankingCompetitorBuilder {

    /**
     * Add competitor entry to ranking.
     * @param wkfid Wkf id.
     * @param nnr Athlete number.
     * @param eventcomp Athletes of the event keyed by athlete number.
     * @param ranking Ranking registry.
     */
    public static void addCompetitor(String wkfid, int nnr,  HashMap<Integer, Athlete> eventcomp, Registry ranking) {

        // Non-positive numbers are skipped, so no competitor is added for them.
        if (nnr > 0) { // Only entries with an athlete

            Competitor rankcomp = new Competitor();

            // The athlete must be in eventcomp, or the first get returns null and this throws.
            rankcomp.setClub(eventcomp.get(nnr).getClub());
            rankcomp.setClubId(eventcomp.get(nnr).getClubNumber());
            rankcomp.setCountry(eventcomp.get(nnr).getNation());
            rankcomp.setCountryId(eventcomp.get(nnr).getNationId());
            rankcomp.setCountryCode(eventcomp.get(nnr).getNationCode());
            rankcomp.setId(eventcomp.get(nnr).getAthleteNumber());
            rankcomp.setName(eventcomp.get(nnr).getName());
            rankcomp.setSex(eventcomp.get(nnr).getGender());
            rankcomp.setWkfid(wkfid);
            rankcomp.setDob(eventcomp.get(nnr).getBirthDate());
            rankcomp.setPuuid(eventcomp.get(nnr).getPuuid());
            // Any failure reading the federation number is ignored and the field stays unset.
            try {
                rankcomp.setFederationNumber(eventcomp.get(nnr).getFederationNumber());
            } catch (Exception ex) {

            }
            // A competitor already registered under this key is replaced.
            ranking.getCompetitors().put(wkfid, rankcomp);           
        }

    }

}
