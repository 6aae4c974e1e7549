/*
 * Adds ranking-point entries (RoundResult objects carrying a Codes type) to a Registry by looking
 * at nodes of a draw tree. The award methods sort a node with three private tests. A node that
 * lacks both children, or whose two children are both empty (name id 0), counts as participation.
 * A node whose two children both have ids counts as a round won. A separate quarter-final test
 * walks the tree's shared node buffer. Individual results go into the competitor map and team
 * results into the team map, both under event number, then category number, then the rounds list.
 * For teams, awardTeamShare also credits each team member individually. Tie helpers add an extra
 * round win for each repeat appearance in a map.
 */
package org.belrerio.set.ranking.points;

import java.util.ArrayList;
import java.util.HashMap;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.RoundPointTable;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.model.Athlete;
import org.belrerio.set.model.EntryResult;
import org.belrerio.set.model.Event2;
import org.belrerio.set.model.Registry;
import org.belrerio.set.model.RoundResult;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.ranking.RankingBuilder;
import org.belrerio.set.ranking.compute.RankingIds;
import org.belrerio.set.ranking.constants.Codes;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.tree.TreeNode;

public class RankPointAwarder {

    /**
     * The tests below run independently, and participation and round won can never both be true
     * for one node. The quarter-final-loser entry can be added on top of either one.
     */
    public static void awardIndividualPoints(TreeNode node, SearchTree drawtree, HashMap<Integer, Athlete> eventcomp, Registry ranking, CategoryInfo cat, EventData event, ArrayList<String> delcomp) {
        // The competitor entry, with this event and category, must already exist in the registry;
        // a missing level fails with a NullPointerException on the chained gets.
        String wkfid = RankingIds.competitorKey(node.getNameId(), eventcomp);

        if (isParticipation(node)) {
            RoundResult rankpointparticipation = new RoundResult();
            rankpointparticipation.setType(Codes.PARTICIPATION);
            // With the setting "true", participation is marked as a bye when the node's depth from
            // the bottom is less than the levels that carry ids. For example, countLevels 4 and
            // node level 4 give 4-4+1 = 1, and with countLevelsWithIds 3 the check 1 < 3 sets the
            // bye.
            if (AppSettings.getSetRankingCountBye().equals("true")) {
                if (((drawtree.countLevels() - node.getLevel()) + 1) < drawtree.countLevelsWithIds()) {
                    rankpointparticipation.setHasBye(true);
                }
            }
            ranking.getCompetitors().get(wkfid).getEvents().get(event.getNumber()).getCategories().get(cat.getCategoryNumber()).getRounds().add(rankpointparticipation);
        }

        // A round won needs both children filled with competitors. A node with one empty child
        // earns neither participation nor round won.
        if (isRoundWon(node, cat, delcomp)) {
            RoundResult rankpointisroundwon = new RoundResult();
            rankpointisroundwon.setType(Codes.ROUND_WON);
            rankpointisroundwon.setWinInMainRound(true);
            // Round-robin trees, marked by the tree comment RR or RR10, flag the win so it can be
            // told apart from a knockout win.
            if (drawtree.getComment().equals("RR") || drawtree.getComment().equals("RR10")) {
                rankpointisroundwon.setRrRoundWin(true);
            }
            ranking.getCompetitors().get(wkfid).getEvents().get(event.getNumber()).getCategories().get(cat.getCategoryNumber()).getRounds().add(rankpointisroundwon);
        }

        // This test clears and refills the drawtree node buffer, so the award methods change the
        // tree's collected nodes as a side effect.
        if (isQuarterFinalLoser(node, drawtree)) {
            RoundResult rankpointquarterfinallooser = new RoundResult();
            rankpointquarterfinallooser.setType(Codes.QUARTER_FINAL_LOSER);
            ranking.getCompetitors().get(wkfid).getEvents().get(event.getNumber()).getCategories().get(cat.getCategoryNumber()).getRounds().add(rankpointquarterfinallooser);
        }
    }

    /**
     * Same participation test as awardIndividualPoints, but without the bye check or any other
     * point type.
     */
    public static void awardIndividualParticipation(TreeNode node, SearchTree drawtree, HashMap<Integer, Athlete> eventcomp, Registry ranking, CategoryInfo cat, EventData event, ArrayList<String> delcomp) {
        String wkfid = RankingIds.competitorKey(node.getNameId(), eventcomp);

        if (isParticipation(node)) {
            RoundResult rankpointparticipation = new RoundResult();
            rankpointparticipation.setType(Codes.PARTICIPATION);
            ranking.getCompetitors().get(wkfid).getEvents().get(event.getNumber()).getCategories().get(cat.getCategoryNumber()).getRounds().add(rankpointparticipation);
        }
    }

    /**
     * Team variant: the team entry is found by the supplied key, while node.getNameId() is used as
     * the team id to credit each member through awardTeamShare. Unlike the individual path, round
     * wins here are not marked as main-round or round-robin wins.
     */
    public static void awardTeamPoints(TreeNode node, SearchTree drawtree, Registry ranking, CategoryInfo cat, EventData event, ArrayList<String> delcomp, int teamclubid, String wkfid, HashMap<Integer, Athlete> eventcomp, CompetitionSettings catevent, Country nation, HashMap<String, String> catentries) {
        if (isParticipation(node)) {
            RoundResult rankpointparticipation = new RoundResult();
            rankpointparticipation.setType(Codes.PARTICIPATION);
            ranking.getTeams().get(wkfid).getEvents().get(event.getNumber()).getCategories().get(cat.getCategoryNumber()).getRounds().add(rankpointparticipation);
            // The member label passed on is the node's first and last name joined by a space, and
            // awardTeamShare abbreviates it to record team membership.
            awardTeamShare(node.getNameId(), event, ranking, eventcomp, cat, catevent, nation, Codes.TEAM_PARTICIPATION, node.getFirstName() + " " + node.getLastName(), catentries);
        }

        if (isRoundWon(node, cat, delcomp)) {
            RoundResult rankpointisroundwon = new RoundResult();
            rankpointisroundwon.setType(Codes.ROUND_WON);

            ranking.getTeams().get(wkfid).getEvents().get(event.getNumber()).getCategories().get(cat.getCategoryNumber()).getRounds().add(rankpointisroundwon);
            awardTeamShare(node.getNameId(), event, ranking, eventcomp, cat, catevent, nation, Codes.TEAM_ROUND_WON, node.getFirstName() + " " + node.getLastName(), catentries);
        }

        if (isQuarterFinalLoser(node, drawtree)) {
            RoundResult rankpointquarterfinallooser = new RoundResult();
            rankpointquarterfinallooser.setType(Codes.QUARTER_FINAL_LOSER);
            ranking.getTeams().get(wkfid).getEvents().get(event.getNumber()).getCategories().get(cat.getCategoryNumber()).getRounds().add(rankpointquarterfinallooser);
            awardTeamShare(node.getNameId(), event, ranking, eventcomp, cat, catevent, nation, Codes.TEAM_QUARTER_FINAL_LOSER, node.getFirstName() + " " + node.getLastName(), catentries);
        }
    }

    public static void awardTeamParticipation(TreeNode node, SearchTree drawtree, Registry ranking, CategoryInfo cat, EventData event, ArrayList<String> delcomp, int teamclubid, String wkfid, HashMap<Integer, Athlete> eventcomp, CompetitionSettings catevent, Country nation, HashMap<String, String> catentries) {
        if (isParticipation(node)) {
            RoundResult rankpointparticipation = new RoundResult();
            rankpointparticipation.setType(Codes.PARTICIPATION);
            ranking.getTeams().get(wkfid).getEvents().get(event.getNumber()).getCategories().get(cat.getCategoryNumber()).getRounds().add(rankpointparticipation);
            awardTeamShare(node.getNameId(), event, ranking, eventcomp, cat, catevent, nation, Codes.TEAM_PARTICIPATION, node.getFirstName() + " " + node.getLastName(), catentries);
        }
    }

    /**
     * Round-won only, with the main-round flag set as in awardIndividualPoints, but without the
     * round-robin flag.
     */
    public static void awardIndividualRoundWon(TreeNode node, SearchTree drawtree, HashMap<Integer, Athlete> eventcomp, Registry ranking, CategoryInfo cat, EventData event, ArrayList<String> delcomp) {
        String wkfid = RankingIds.competitorKey(node.getNameId(), eventcomp);

        if (isRoundWon(node, cat, delcomp)) {
            RoundResult rankpointisroundwon = new RoundResult();
            rankpointisroundwon.setType(Codes.ROUND_WON);
            rankpointisroundwon.setWinInMainRound(true);

            ranking.getCompetitors().get(wkfid).getEvents().get(event.getNumber()).getCategories().get(cat.getCategoryNumber()).getRounds().add(rankpointisroundwon);
        }
    }

    /**
     * Round-won only for a team, and it credits members through awardTeamShare as the full team
     * method does.
     */
    public static void awardTeamRoundWon(TreeNode node, SearchTree drawtree, Registry ranking, CategoryInfo cat, EventData event, ArrayList<String> delcomp, int teamclubid, String wkfid, HashMap<Integer, Athlete> eventcomp, CompetitionSettings catevent, Country nation, HashMap<String, String> catentries) {
        if (isRoundWon(node, cat, delcomp)) {
            RoundResult rankpointisroundwon = new RoundResult();
            rankpointisroundwon.setType(Codes.ROUND_WON);

            ranking.getTeams().get(wkfid).getEvents().get(event.getNumber()).getCategories().get(cat.getCategoryNumber()).getRounds().add(rankpointisroundwon);
            awardTeamShare(node.getNameId(), event, ranking, eventcomp, cat, catevent, nation, Codes.TEAM_ROUND_WON, node.getFirstName() + " " + node.getLastName(), catentries);
        }
    }

    /**
     * Counts how often each competitor key appears among trost's values. A competitor seen n times
     * gets n-1 extra ROUND_WON entries, because the first appearance is already credited
     * elsewhere.
     */
    public static void awardTiedIndividualWinners(HashMap<Integer, Integer> trost, HashMap<Integer, Athlete> eventcomp, Registry ranking, CategoryInfo cat, EventData event) {
        HashMap<String, Integer> wincount = new HashMap<String, Integer>();
        String wkfid = "";

        for (int i : trost.keySet()) {
            try {
                // A failure while building a key is printed and only that entry is skipped. Its
                // count then leaves out that appearance.
                wkfid = RankingIds.competitorKey(trost.get(i), eventcomp);
                if (!wincount.containsKey(wkfid)) {
                    wincount.put(wkfid, 0);
                }
                wincount.put(wkfid, wincount.get(wkfid) + 1);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        for (String key : wincount.keySet()) {
            if (wincount.get(key) > 1) {
                // The loop runs from 1 to count-1. For example, a key that appears 3 times adds
                // entries at i=1 and i=2, so 2 extra round wins.
                for (int i = 1; i < wincount.get(key); i++) {
                    RoundResult rankpointsroundwonplace = new RoundResult();
                    rankpointsroundwonplace.setType(Codes.ROUND_WON);

                    // Keys not yet in the registry are skipped without error. For keys that are
                    // present, the event and category entries must exist.
                    if (ranking.getCompetitors().containsKey(key)) {
                        ranking.getCompetitors().get(key).getEvents().get(event.getNumber()).getCategories().get(cat.getCategoryNumber()).getRounds().add(rankpointsroundwonplace);
                    }
                }
            }
        }
        wincount.clear();
    }

    /**
     * Counts appearances per team id in trost. Each extra entry of a team is awarded to that team
     * under its own club id.
     */
    public static void awardTiedTeamWinners(HashMap<Integer, Integer> trost, Registry ranking, CategoryInfo cat, EventData event, HashMap<Integer, Athlete> eventcomp, CompetitionSettings catevent, Country nation) {
        HashMap<Integer, Integer> wincount = new HashMap<Integer, Integer>();
        for (int i : trost.keySet()) {
            int teamid = trost.get(i);
            if (!wincount.containsKey(teamid)) {
                wincount.put(teamid, 0);
            }
            wincount.put(teamid, wincount.get(teamid) + 1);
        }

        for (int key : wincount.keySet()) {
            if (wincount.get(key) > 1) {
                // The club id is looked up once per team and combined with the member list to form
                // the same registry key used for that team elsewhere.
                int teamclubid = TeamQueries.findClubIdByTeamId(key, event.getNumber(), cat.getCategoryNumber());
                for (int i = 1; i < wincount.get(key); i++) {
                    ArrayList<String> teammembers = TeamQueries.getTeamNnrStrings(key);
                    // The key depends on both the club id and the member nnr list, so it finds the
                    // team entry only if both match those used when the entry was created.
                    String wkfid = RankingIds.teamKey(teamclubid, teammembers);
                    TeamQueries.getTeamName(key, event.getNumber(), cat.getCategoryNumber());
                    RoundResult rankpointsroundwonplace = new RoundResult();
                    rankpointsroundwonplace.setType(Codes.ROUND_WON);

                    // Teams missing from the registry get no extra wins.
                    if (ranking.getTeams().containsKey(wkfid)) {
                        ranking.getTeams().get(wkfid).getEvents().get(event.getNumber()).getCategories().get(cat.getCategoryNumber()).getRounds().add(rankpointsroundwonplace);
                    }
                }
            }
        }

        wincount.clear();
    }

    /**
     * Adds participation straight to a competitor by number, with no tree test. The registry path
     * must already exist.
     */
    public static void awardParticipationByNnr(int nnr, HashMap<Integer, Athlete> eventcomp, Registry ranking, CategoryInfo cat, EventData event) {
        String wkfid = RankingIds.competitorKey(nnr, eventcomp);
        RoundResult rankpointparticipation = new RoundResult();
        rankpointparticipation.setType(Codes.PARTICIPATION);
        ranking.getCompetitors().get(wkfid).getEvents().get(event.getNumber()).getCategories().get(cat.getCategoryNumber()).getRounds().add(rankpointparticipation);
    }

    /**
     * Adds a main-round win for a competitor by number, with no tree test.
     */
    public static void awardRoundWonByNnr(int nnr, HashMap<Integer, Athlete> eventcomp, Registry ranking, CategoryInfo cat, EventData event) {
        String wkfid = RankingIds.competitorKey(nnr, eventcomp);
        RoundResult rankpointisroundwon = new RoundResult();
        rankpointisroundwon.setType(Codes.ROUND_WON);
        rankpointisroundwon.setWinInMainRound(true);
        ranking.getCompetitors().get(wkfid).getEvents().get(event.getNumber()).getCategories().get(cat.getCategoryNumber()).getRounds().add(rankpointisroundwon);
    }

    /**
     * Credits each member of team teamid with one RoundResult of the given pointtype. The
     * RankingBuilder calls run before the rounds are read, so a member's competitor, nation and
     * category entries are in place before the chained gets that follow.
     */
    public static void awardTeamShare(int teamid, EventData event, Registry ranking, HashMap<Integer, Athlete> eventcomp, CategoryInfo cat, CompetitionSettings catevent, Country nation, int pointtype, String name, HashMap<String, String> catentries) {
        String wkfid = "";
        ArrayList<String> teammembers = TeamQueries.getTeamNnrStrings(teamid);
        for (int i = 0; i < teammembers.size(); i++) {
            // Member numbers come back as strings and are parsed to int. A non-numeric value
            // throws NumberFormatException and stops crediting the remaining members.
            RankingBuilder.addParticipantById(Integer.parseInt(teammembers.get(i)), eventcomp, ranking);
            RankingBuilder.addNationEntryById(Integer.parseInt(teammembers.get(i)), eventcomp, ranking, event, nation);
            RankingBuilder.addCategoryEntryById(Integer.parseInt(teammembers.get(i)), eventcomp, ranking, event, cat, catevent, catentries);
            // The key is recomputed for each member and is the same competitor key used by the
            // individual award methods.
            wkfid = RankingIds.competitorKey(Integer.parseInt(teammembers.get(i)), eventcomp);
            RoundResult rankpointteamshare = new RoundResult();
            rankpointteamshare.setType(pointtype);
            ranking.getCompetitors().get(wkfid).getEvents().get(event.getNumber()).getCategories().get(cat.getCategoryNumber()).getRounds().add(rankpointteamshare);

            // The member's team list holds "categoryNumber_abbreviatedName", for example category
            // 12 gives "12_" followed by the abbreviated team name. The contains check keeps one
            // label per team even though participation, round won and quarter-final awards each
            // call this method.
            if (!ranking.getCompetitors().get(wkfid).getTeams().contains(cat.getCategoryNumber() + "_" + DisplayNameUtil.abbreviatedName(cat, name, true))) {
                ranking.getCompetitors().get(wkfid).getTeams().add(cat.getCategoryNumber() + "_" + DisplayNameUtil.abbreviatedName(cat, name, true));
            }
        }
    }

    /**
     * Returns true for a leaf-like node that lacks both children, or for a node whose two children
     * are both empty (id 0). A node with one empty and one filled child returns false.
     */
    private static boolean isParticipation(TreeNode node) {

        boolean isparticipation = false;
// Participation-Test---------------------------------------------------------------------------------------
        if (!(node.hasBothChildren())) {
            isparticipation = true;
        }

        if (node.hasBothChildren()) {
            if (node.getChildren()[0].getNameId() == 0 && node.getChildren()[1].getNameId() == 0) {
                isparticipation = true;
            }
        }
        return isparticipation;
    }

    /**
     * Returns true only when both children exist and both carry non-zero ids. The category and
     * delcomp arguments do not affect the result.
     */
    private static boolean isRoundWon(TreeNode node, CategoryInfo cat, ArrayList<String> delcomp) {
        boolean isroundwon = false;

        // Round-Won-Test-------------------------------------------------------------------------------------------------
        if (node.hasBothChildren()) {
            if (node.getChildren()[0].getNameId() != 0 && node.getChildren()[1].getNameId() != 0) {
                isroundwon = true;
            }
        }
        return isroundwon;
    }

    /**
     * Reports a tie only for a node with no recorded winner (id 0) whose two children are both
     * filled. Neither child's abbreviated name may be in delcomp, the tree must be RR or RR10, and
     * the first child's key must appear in RoundPointTable.tieNodeKeys. The second child's key is
     * not checked. A match is logged and returns at once.
     */
    public static boolean isRoundTie(TreeNode node, CategoryInfo cat, ArrayList<String> delcomp, SearchTree drawtree) {
        boolean isroundtie = false;
        if (node.getNameId() == 0) {
            if (node.hasBothChildren()) {
                if (node.getChildren()[0].getNameId() != 0 && node.getChildren()[1].getNameId() != 0) {
                    if (!delcomp.contains(DisplayNameUtil.abbreviatedName(cat, node.getChildren()[0].getFirstName() + " " + node.getChildren()[0].getLastName(), true)) && !delcomp.contains(DisplayNameUtil.abbreviatedName(cat, node.getChildren()[1].getFirstName() + " " + node.getChildren()[1].getLastName(), true))) {
                        if (drawtree.getComment().equals("RR") || drawtree.getComment().equals("RR10")) {
                            // The search stops at the first matching key, so duplicates in
                            // tieNodeKeys cannot log twice.
                            for (int i = 0; i < RoundPointTable.tieNodeKeys.length; i++) {
                                if (node.getChildren()[0].getKey() == RoundPointTable.tieNodeKeys[i]) {
                                    MainFrame.getInstance().getLogger().info(node.getFirstName() + " " + node.getLastName() + " [" + node.getKey() + "] Points Round Tie -> [" + node.getChildren()[0].getKey() + "] " + DisplayNameUtil.abbreviatedName(cat, node.getChildren()[0].getFirstName() + " " + node.getChildren()[0].getLastName(), true) + " | [" + node.getChildren()[1].getKey() + "] " + DisplayNameUtil.abbreviatedName(cat, node.getChildren()[1].getFirstName() + " " + node.getChildren()[1].getLastName(), true));
                                    isroundtie = true;
                                    return isroundtie;
                                }
                            }
                        }
                    }
                }
            }
        }
        return isroundtie;

    }

    /**
     * A node counts as a quarter-final loser when it sits at level 3 and its competitor does not
     * appear at level 2. In addition, the level-2 node it fed into (its winner) must not appear at
     * level 1. Each step reuses the drawtree's single node buffer.
     */
    private static boolean isQuarterFinalLoser(TreeNode node, SearchTree drawtree) {
        boolean isquarterfinallooser = false;
        //Quarter Final Loser Logic---------------------------------------------------------------------------------------------
        boolean isinquarterfinal = false;
        boolean isinsemifinal = false;
        boolean isinrepechage = false;
        TreeNode nodewinner;
        //Test, ob der Knoten im Quarter-Final steht
        drawtree.clearNodes();
        drawtree.collectLevel(3, null);
        for (int i = 0; i < drawtree.getNodes().size(); i++) {
            if (drawtree.getNodes().get(i).getKey() == node.getKey()) {
                isinquarterfinal = true;
                break;
            }
        }
        //Test, ob der Knoten im Semi-Final steht
        if (isinquarterfinal) {
            drawtree.clearNodes();
            drawtree.collectLevel(2, null);
            for (int i = 0; i < drawtree.getNodes().size(); i++) {
                // Level 2 is matched by name id, not key, to find out whether this competitor
                // moved on, not whether this tree node is there.
                if (drawtree.getNodes().get(i).getNameId() == node.getNameId()) {
                    isinsemifinal = true;
                    break;
                }
            }
        }
        //Test, ob der Knoten in der Repechage steht
        if (isinquarterfinal && !isinsemifinal) {
            //Der Gewinner
            drawtree.clearNodes();
            drawtree.collectLevel(2, null);
            for (int i = 0; i < drawtree.getNodes().size(); i++) {
                // The winner is the level-2 node whose child key equals this node's key, meaning
                // the match this node played in.
                if (drawtree.getNodes().get(i).getChildren()[0].getKey() == node.getKey() || drawtree.getNodes().get(i).getChildren()[1].getKey() == node.getKey()) {
                    nodewinner = drawtree.getNodes().get(i);
                    //Test, ob der Gewinner in der Repechage steht
                    drawtree.clearNodes();
                    drawtree.collectLevel(1, null);
                    for (int j = 0; j < drawtree.getNodes().size(); j++) {
                        // If the winner appears at level 1, the loser is not counted, so points go
                        // only when the winner's run ended at level 2.
                        if (drawtree.getNodes().get(j).getNameId() == nodewinner.getNameId()) {
                            isinrepechage = true;
                            break;
                        }
                    }
                    break;
                }
            }
        }
        //Test, ob der Knoten Quarter-Final Loser ist und der Gewinner nicht in der Repechage steht

        if (isinquarterfinal && !isinsemifinal && !isinrepechage) {
            isquarterfinallooser = true;
        }
        //----------------------------------------------------------------------------------------------------------------------
        return isquarterfinallooser;
    }
}
