package org.belrerio.set.ranking.compute;

import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model.Registry;
import org.belrerio.set.model.Team;
import org.belrerio.set.tree.TreeNode;

/**
 * Add team to ranking entry.
 *
 */
public class RankingTeamBuilder {

    /**
     * Add team to ranking system.
     *
     * @param wkfid WKF id.
     * @param teamid Team id.
     * @param ranking Ranking registry.
     * @param teamclubid Club id.
     * @param n Team tree node.
     */
    public static void addTeam(String wkfid, int teamid, Registry ranking, int teamclubid, TreeNode n) {

        Team rankteam = new Team();
        rankteam.setWkfid(wkfid);
        rankteam.setId(teamid);
        // The team name joins the node's first and last name with one space.
        rankteam.setName(n.getFirstName() + " " + n.getLastName());

        // The club and its nation are loaded from the database on every call.
        Club club = ClubQueries.findClubByNumber(teamclubid);
        Country nation = NationDao.findNationById(club.getNationId());

        rankteam.setClub(club.getName());
        rankteam.setClubId(club.getClubId());
        rankteam.setCountry(nation.getDescription());
        rankteam.setCountryCode(nation.getShortName());
        rankteam.setCountryId(nation.getId());

        // A team already registered under this key is replaced.
        ranking.getTeams().put(wkfid, rankteam);

    }

}
