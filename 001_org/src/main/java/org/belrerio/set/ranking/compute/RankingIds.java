package org.belrerio.set.ranking.compute;

import java.util.ArrayList;
import java.util.HashMap;

import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.model2.Participant2;
import org.belrerio.set.model2.Person;
import org.belrerio.set.model.Athlete;

/**
 * Ranking participant identifier.
 *
 */
public class RankingIds {

    /**
     * Get competitor id
     *
     * @param nnr SET athlete id.
     * @param eventcomp Athletes of the event keyed by athlete id.
     * @return WKF id, PU UUID or SET id, prefixed with "SD" unless WKF id.
     */
    public static String competitorKey(int nnr, HashMap<Integer, Athlete> eventcomp) {
        // Any failure, including a missing athlete, falls back to "SD" plus the number, so the key
        // is never null.
        try {

            // Blank values and the three casings of "NULL" count as no id. The WKF id is returned
            // untrimmed and without a prefix.
            if (eventcomp.get(nnr).getWkfid() != null
                    && !eventcomp.get(nnr).getWkfid().trim().equals("")
                    && !eventcomp.get(nnr).getWkfid().trim().equals("NULL")
                    && !eventcomp.get(nnr).getWkfid().trim().equals("Null")
                    && !eventcomp.get(nnr).getWkfid().trim().equals("null")) {
                return eventcomp.get(nnr).getWkfid();
            } else if (eventcomp.get(nnr).getPuuid() != null
                    && !eventcomp.get(nnr).getPuuid().trim().equals("")
                    && !eventcomp.get(nnr).getPuuid().trim().equals("NULL")
                    && !eventcomp.get(nnr).getPuuid().trim().equals("Null")
                    && !eventcomp.get(nnr).getPuuid().trim().equals("null")) {  // Use PU UUID to identify athlete
                // The "SD" prefix keeps these keys apart from raw WKF ids.
                return "SD" + eventcomp.get(nnr).getPuuid();
            } else {
                return "SD" + nnr;  // Use SI id of no wkf id exists
            }
        } catch (Exception ex) {
            System.out.println("Error finding id " + nnr);
            return "SD" + nnr;
        }

    }

    /**
     * Get team id.
     *
     * @param clubid SI club id.
     * @param teammembers SI team members ids.
     * @return Team id.
     */
    public static String teamKey(int clubid, ArrayList<String> teammembers) {

        // Members are joined in list order, so the same members in another order give another key,
        // e.g. club 5 with ["3","7"] gives "SD5_3_7".
        String teammembersstr = "";
        for (int i = 0; i < teammembers.size(); i++) {
            teammembersstr = teammembersstr + "_" + teammembers.get(i);
        }

        return "SD" + clubid + teammembersstr;

    }

    /**
     * Get coach id.
     *
     * @param coach Coach.
     * @return Coach id.
     */
    public static String coachKey(Person coach) {

        // Unlike competitorKey, "NULL" strings are taken as real ids here, and the WKF id is
        // trimmed.
        if (coach.getWkfId() != null
                && !coach.getWkfId().trim().equals("")) {  // Use WKF id to identify coach
            return coach.getWkfId().trim();
        } else {
            return "SD" + coach.getPersonId();  // Use SI id of no wkf id exists
        }

    }

    /**
     * Get trainer id.
     *
     * @param coach Trainer.
     * @return Trainer id.
     */
    public static String trainerKey(MemberRecord coach) {

        if (coach.getWkfId() != null
                && !coach.getWkfId().trim().equals("")) {  // Use WKF id to identify coach
            return coach.getWkfId().trim();
        } else {
            return "SD" + coach.getId();  // Use SI id of no wkf id exists
        }

    }

    /**
     * Get manager id.
     *
     * @param coach Manager.
     * @return Manager id.
     */
    public static String managerKey(Participant2 coach) {

        if (coach.getWkfId() != null
                && !coach.getWkfId().trim().equals("")) {  // Use WKF id to identify coach
            return coach.getWkfId().trim();
        } else {
            return "SD" + coach.getId();  // Use SI id of no wkf id exists
        }

    }

}
