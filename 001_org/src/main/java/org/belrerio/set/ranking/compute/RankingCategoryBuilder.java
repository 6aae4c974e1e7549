package org.belrerio.set.ranking.compute;

import java.util.HashMap;

import org.belrerio.set.mode.bracket2.MatchCounter;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model.EntryResult;
import org.belrerio.set.model.Registry;

/**
 * Add categories to ranking entries of competitors and teams.
 *
 */
public class RankingCategoryBuilder {

    /**
     * Add category entry to ranking individual competitor.
     *
     * @param wkfid Wkf id.
     * @param ranking Ranking registry.
     * @param event Current event.
     * @param cat Category.
     * @param catevent Category competition settings.
     * @param catentries Category entries.
     */
    public static void addCategoryToCompetitor(String wkfid, Registry ranking, EventData event, CategoryInfo cat, CompetitionSettings catevent, HashMap<String, String> catentries) {
        // The result is always stored, even when the entry count cannot be parsed; then total
        // rounds stays unset.
        EntryResult rankcat = new EntryResult();
        rankcat.setCompetitionSettings(catevent);
        try {
            // The category name looks up the entry count, which is held as a string, for example
            // "8", and is parsed here.
            rankcat.setTotalRounds(MatchCounter.countMatches(catevent.getRoundRobin(), Integer.parseInt(catentries.get(cat.getCategoryName())), catevent.getPoolCount(), catevent));
        } catch (NumberFormatException ex) {

        }
        // Assumes the team or competitor and the event were added first; otherwise get returns
        // null and this throws.
        ranking.getCompetitors().get(wkfid).getEvents().get(event.getNumber()).getCategories().put(cat.getCategoryNumber(), rankcat);
    }

    /**
     * Add category entry to ranking team.
     *
     * @param wkfid Wkf id.
     * @param ranking Ranking registry.
     * @param event Current event.
     * @param cat Category.
     * @param catevent Category competition settings.
     * @param catentries Category entries.
     */
    public static void addCategoryToTeam(String wkfid, Registry ranking, EventData event, CategoryInfo cat, CompetitionSettings catevent, HashMap<String, String> catentries) {
        // Same steps as for a competitor, but stored under the team registry.
        EntryResult rankcat = new EntryResult();
        rankcat.setCompetitionSettings(catevent);
        try {
            rankcat.setTotalRounds(MatchCounter.countMatches(catevent.getRoundRobin(), Integer.parseInt(catentries.get(cat.getCategoryName())), catevent.getPoolCount(), catevent));
        } catch (NumberFormatException ex) {

        }
        // The team and its event entry must exist before this call.
        ranking.getTeams().get(wkfid).getEvents().get(event.getNumber()).getCategories().put(cat.getCategoryNumber(), rankcat);
    }

}
