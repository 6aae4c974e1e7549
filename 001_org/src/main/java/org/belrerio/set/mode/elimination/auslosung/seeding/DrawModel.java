/*
 * Builds and saves a pooled team draw for one category. The constructor loads the category's team
 * entries and seeds, checks them, and only when they pass lays out eight groups, of which the
 * first four can take athletes. Athletes are placed through addToGroup, while getNextGroup,
 * getUnplacedSeeds and the seed lookups report the current state, and setSeedVisible marks a
 * placed athlete as visible. Groups are addressed in two ways: by their stored group number, and
 * by a display number that counts only groups with capacity, which is the pool number shown and
 * saved. saveDraw writes the placements to the database once every pool holds an athlete.
 */
package org.belrerio.set.mode.elimination.auslosung.seeding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import org.belrerio.set.model.Athlete;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.EntryQueries2;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawEntryRemover;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.dialog.DeleteDataDialog;
import org.belrerio.set.utils.dialog.MessageDialog;

public class DrawModel {

    /**
     * Cleared by validate when any check fails; groups are created only while it is true.
     */
    private boolean valid = true;

    /**
     * Team entries as returned by the entry loader; inside this class only its size is read, by
     * validate.
     */
    private HashMap<Integer, Athlete> competitors = new HashMap<Integer, Athlete>();
    /**
     * Eight groups in a fixed order once createGroups has run, and empty when validation failed;
     * the list order matters because display numbers are counted along it.
     */
    private ArrayList<Group> groups = new ArrayList<Group>();

    /**
     * Kept apart from seeded; getUnplacedSeeds walks its keys in ascending order.
     */
    private TreeMap<Integer, Integer> seededOriginal = new TreeMap<Integer, Integer>();
    /**
     * Seeds as loaded; validate requires exactly one per competitor.
     */
    private TreeMap<Integer, Integer> seeded = new TreeMap<Integer, Integer>();

    private CategoryInfo category;

    private HashMap<Integer, Integer> countryIssues = new HashMap<Integer, Integer>();
    /**
     * Boundaries read by findGroupForSeed; in this class only the setter fills it, and while it is
     * empty that method returns 1.
     */
    private ArrayList<Integer> athleteGroupsIndex = new ArrayList<Integer>();

    private String finalStatus = "";

    private int mode = 1;

    /**
     * Order matters: validate compares the sizes of the competitor and seed maps, so both loads
     * come first, and groups are built only for a valid model, which leaves the group list empty
     * otherwise.
     */
    public DrawModel(CategoryInfo cat, int mode) {
        this.category = cat;
        this.mode = mode;
        this.loadCompetitors();
        this.loadSeeds();
        this.validate();
        if (this.valid) {
            this.createGroups();
        }
    }

    /**
     * Runs all three checks without stopping, so one category can raise several dialogs, and each
     * failure clears valid. The competitor count passes from 2 to 32 inclusive, and the seed map
     * must have exactly as many entries as there are competitors.
     */
    private void validate() {
        if (!this.category.getTeam().equals("t")) {
            this.valid = false;
            new MessageDialog("Attention: only team categories are supported!");
        }

        if (this.competitors.size() < 2 || this.competitors.size() > 32) {
            this.valid = false;
            new MessageDialog("Attention: only 4 to 32 teams per categories are supported!");
        }

        if (this.seeded.size() != this.competitors.size()) {
            this.valid = false;
            new MessageDialog("Attention: all teams must be seeded!");
        }
    }

    private void loadCompetitors() {
        this.competitors = EntryQueries2.loadTeamEntriesByCategory(EventData.getInstance().getNumber(), category.getCategoryNumber());
    }

    private void loadSeeds() {
        // seededOriginal is filled from seeded afterwards, so both hold the same entries at the
        // start.
        this.seeded.putAll(SeedingQueries.getTeamSeedsByRank(category));
        this.seededOriginal.putAll(this.seeded);
    }

    /**
     * Returns the index of the first boundary that lies above the seed, but 1 when that is the
     * first boundary or when none lies above it. With boundaries [1, 5, 9]: seed 3 stops at index
     * 1 and returns 1, seed 7 stops at index 2 and returns 2, and seed 12 matches none and returns
     * 1.
     */
    public int findGroupForSeed(int seeded) {
        for(int i = 0; i < this.athleteGroupsIndex.size(); i++) {
            if(seeded < this.athleteGroupsIndex.get(i)) {
                if(i == 0) {
                    return 1;
                } else {
                    return i;
                }
            }
        }
        return 1;
    }

    /**
     * Searches the groups in list order and marks the first athlete carrying this seed as visible;
     * both loops stop at the first hit, so the seed must already be placed in some group.
     */
    public void setSeedVisible(int seeded) {
        int groupindexfound = -1;
        int groupathletefound = -1;
        for (int i = 0; i < this.groups.size(); i++) {
            for (int j = 0; j < this.groups.get(i).getAthletes().size(); j++) {
                if (this.groups.get(i).getAthletes().get(j).getSeeded() == seeded) {
                    groupindexfound = i;
                    groupathletefound = j;
                    break;
                }
            }
            if (groupindexfound > -1 && groupathletefound > -1) {
                break;
            }
        }
        this.groups.get(groupindexfound).getAthletes().get(groupathletefound).setVisibleInRrDraw(true);
    }

    /**
     * groupNumber is compared with each group's display number, and the athlete goes to the front
     * of that group's list. Under the default layout group 5 also maps to display 4, but the loop
     * breaks at group 4 first, so the athlete lands in a group with capacity.
     */
    public void addToGroup(int groupNumber, Athlete athlete) {
        for (int i = 0; i < this.groups.size(); i++) {
            int realgn = this.getDisplayGroupNumber(this.groups.get(i).getGroupNumber());
            if (realgn == groupNumber) {
                this.groups.get(i).getAthletes().add(0, athlete);
                break;
            }
        }
    }

    /**
     * True when any athlete in any group, with or without capacity, carries this seed.
     */
    public boolean isSeededInGroup(int seeded) {
        for (int i = 0; i < this.groups.size(); i++) {
            for (int j = 0; j < this.groups.get(i).getAthletes().size(); j++) {
                if (this.groups.get(i).getAthletes().get(j).getSeeded() == seeded) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the stored group number, not the display number, or -1 when no group holds the seed.
     */
    public int getGroupOfSeed(int seeded) {
        for (int i = 0; i < this.groups.size(); i++) {
            for (int j = 0; j < this.groups.get(i).getAthletes().size(); j++) {
                if (this.groups.get(i).getAthletes().get(j).getSeeded() == seeded) {
                    return this.groups.get(i).getGroupNumber();
                }
            }
        }
        return -1;
    }

    /**
     * A seed that is placed nowhere yields false.
     */
    public boolean isSeedVisible(int seeded) {
        for (int i = 0; i < this.groups.size(); i++) {
            for (int j = 0; j < this.groups.get(i).getAthletes().size(); j++) {
                if (this.groups.get(i).getAthletes().get(j).getSeeded() == seeded) {
                    if (this.groups.get(i).getAthletes().get(j).getVisibleInRrDraw()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Removes athletes that carry this seed from every group.
     */
    public boolean removeSeed(int seeded) {
        for (int i = 0; i < this.groups.size(); i++) {
            for (int j = 0; j < this.groups.get(i).getAthletes().size(); j++) {
                if (this.groups.get(i).getAthletes().get(j).getSeeded() == seeded) {
                    this.groups.get(i).getAthletes().remove(j);
                }
            }
        }
        return false;
    }

    private void printGroups() {
        for (int i = 0; i < this.groups.size(); i++) {
            this.groups.get(i).printGroup();
        }
    }

    /**
     * Takes a stored group number; the result is true only when that group exists and its maximum
     * is above 0, for example true for 3 and false for 6 under the default layout.
     */
    public boolean hasCapacity(int group) {
        for (int i = 0; i < this.groups.size(); i++) {
            if (this.groups.get(i).getGroupNumber() != group) {
                continue;
            }
            if (this.groups.get(i).getMaxAthletes() > 0) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    /**
     * Counts the groups with capacity up to and including the one asked for. Under the default
     * layout group 3 gives 3, and group 6 gives 4, because groups 5 and 6 add nothing after group
     * 4. A number that matches no group is returned unchanged.
     */
    public int getDisplayGroupNumber(int group) {
        int realcounter = 0;
        for (int i = 0; i < this.groups.size(); i++) {
            if (this.groups.get(i).getMaxAthletes() > 0) {
                realcounter = realcounter + 1;
            }
            if (this.groups.get(i).getGroupNumber() == group) {
                return realcounter;
            }
        }
        return group;
    }

    /**
     * Groups with zero capacity are ignored, so under the default layout groups 1 to 4 must each
     * hold at least one athlete; saveDraw checks this before writing.
     */
    public boolean allGroupsHaveAthletes() {
        for (int i = 0; i < this.groups.size(); i++) {
            if (this.groups.get(i).getMaxAthletes() > 0 && this.groups.get(i).getAthletes().size() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Groups 1 to 4 get a maximum of 8 with seededAllowed values 1, 3, 2 and 4. Groups 5 to 8 get
     * 0, so every method here that checks getMaxAthletes skips them.
     */
    private void createGroups() {
        int numberofcompetitors = this.competitors.size();
        this.groups.add(new Group(1, 8, 1));
        this.groups.add(new Group(2, 8, 3));
        this.groups.add(new Group(3, 8, 2));
        this.groups.add(new Group(4, 8, 4));
        this.groups.add(new Group(5, 0, 0));
        this.groups.add(new Group(6, 0, 0));
        this.groups.add(new Group(7, 0, 0));
        this.groups.add(new Group(8, 0, 0));
       
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean isvalid) {
        this.valid = isvalid;
    }

    public HashMap<Integer, Athlete> getCompetitors() {
        return competitors;
    }

    public void setCompetitors(HashMap<Integer, Athlete> competitors) {
        this.competitors = competitors;
    }

    public ArrayList<Group> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<Group> groups) {
        this.groups = groups;
    }

    public TreeMap<Integer, Integer> getSeededOriginal() {
        return seededOriginal;
    }

    public void setSeededOriginal(TreeMap<Integer, Integer> seededoriginal) {
        this.seededOriginal = seededoriginal;
    }

    public TreeMap<Integer, Integer> getSeeded() {
        return seeded;
    }

    public void setSeeded(TreeMap<Integer, Integer> seeded) {
        this.seeded = seeded;
    }

    public CategoryInfo getCategory() {
        return category;
    }

    public void setCategory(CategoryInfo cat) {
        this.category = cat;
    }

    public HashMap<Integer, Integer> getCountryIssues() {
        return countryIssues;
    }

    public void setCountryIssues(HashMap<Integer, Integer> countryissues) {
        this.countryIssues = countryissues;
    }

    public ArrayList<Integer> getAthleteGroupsIndex() {
        return athleteGroupsIndex;
    }

    public void setAthleteGroupsIndex(ArrayList<Integer> athletegroupsindex) {
        this.athleteGroupsIndex = athletegroupsindex;
    }

    public String getFinalStatus() {
        return finalStatus;
    }

    public void setFinalStatus(String finalstatus) {
        this.finalStatus = finalstatus;
    }

    /**
     * Refuses with a dialog unless every pool has an athlete. If a draw already exists for this
     * category and event, the user must confirm: any answer other than 0 aborts, while 0 deletes
     * the stored entries before anything new is written.
     */
    public void saveDraw() {
        if (this.allGroupsHaveAthletes()) {
            boolean hassaveddraw = DrawQueries.hasSavedDraw(category,EventData.getInstance().getNumber());
            boolean proceed = true;
            if(hassaveddraw) {
                int n = DeleteDataDialog.confirm(Translator.translate("question.delete.delete.draw") 
                        + " " + category.getCategoryName() + " " 
                        + Translator.translate("question.delete.overwrite.file2"), Translator.translate("general.attention"), null);
                if (n != 0) {
                    proceed = false;
                } else {
                    DrawEntryRemover.deleteEntries(category);
                }
            }
           
        if(proceed) { 
            // Category settings are saved and applied before any group row is inserted, so a
            // failed insert leaves those settings already changed.
            CompetitionSettings cs = CategoryDao2.loadCategory(category.getCategoryNumber());
            cs.setRoundRobin(2);
            cs.setDrawMode(29);
            CategoryDao2.saveCategorySettings(cs);
            CategoryDao2.applyCategorySettings(cs);
            // -- save groups
            for (int groupIndex = 0; groupIndex < this.groups.size(); groupIndex++) {
                // Only groups with capacity that hold at least one athlete are written, each under
                // its display number.
                if (this.groups.get(groupIndex).getMaxAthletes() > 0 && this.groups.get(groupIndex).getAthletes().size() > 0) {
                    int pool = this.getDisplayGroupNumber(this.groups.get(groupIndex).getGroupNumber());
                    try {
                        boolean inserted = true;
                        // pos is the 0-based list order and pool the display number; inserted
                        // stays true only while every row of the group is written.
                        for(int pos=0; pos<this.groups.get(groupIndex).getAthletes().size(); pos++) {
                            Athlete competitor = this.groups.get(groupIndex).getAthletes().get(pos);
                            // The update call sits to the left of &&, so it still runs for every
                            // row after an earlier failure, and only the flag keeps track of the
                            // failure.
                            inserted = DatabaseManager.executeUpdate(false, " INSERT INTO auslosungeinzel (vernr, knr,nnr,pos,pool,del) VALUES ("
                                        + "'" + EventData.getInstance().getNumber() + "',"
                                        + "'" + category.getCategoryNumber() + "',"
                                        + "'" + competitor.getAthleteNumber() + "',"
                                        + "'" + pos +"',"
                                        + "'" + pool + "',"
                                        + "'" + 0 + "')") && inserted;
                        }
                        if (!inserted) {
                            new MessageDialog("Attention: the draw could not be saved completely!");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        new MessageDialog("Attention: the draw could not be saved completely!");
                    }
                }
            }
          }
       } else {
           MessageDialog msg = new MessageDialog("Some Pools are emtpy!");
       }
    }

    /**
     * Lists, in ascending order, the keys of seededOriginal that no group holds yet; an empty
     * result means every seed is placed.
     */
    public Vector<Integer> getUnplacedSeeds() {
        Vector<Integer> avath = new Vector<Integer>();
        Set<Integer> keys = this.seededOriginal.keySet();
        int counter = 0;
        for (Integer key : keys) {
            if (!this.isSeededInGroup(key)) {
                avath.add(key);
            }
        }
        return avath;

    }
    
     /**
      * Display numbers of the groups with capacity, in list order; [1, 2, 3, 4] under the default
      * layout.
      */
     public Vector<Integer> getPoolNumbers() {
        Vector<Integer> avgr = new Vector<Integer>();
        for(int i=0; i<this.groups.size(); i++) {
            if(this.groups.get(i).getMaxAthletes() > 0) {
                avgr.add(this.getDisplayGroupNumber(this.groups.get(i).getGroupNumber()));
            }
        }
        return avgr;
    }

    /**
     * Stored group numbers, one for each group with capacity that holds at least one athlete not
     * yet visible; the inner break keeps each group from being listed twice.
     */
    public Vector<Integer> getGroupsWithHiddenAthletes() {
        Vector<Integer> avgr = new Vector<Integer>();
        for (int i = 0; i < this.groups.size(); i++) {
            if (this.groups.get(i).getMaxAthletes() > 0) {
                for (int j = 0; j < this.groups.get(i).getAthletes().size(); j++) {
                    if (!this.groups.get(i).getAthletes().get(j).getVisibleInRrDraw()) {
                        avgr.add(this.groups.get(i).getGroupNumber());
                        break;
                    }
                }
            }
        }

        return avgr;
    }

    /**
     * Seeds of every placed athlete, group by group in list order.
     */
    public Vector<Integer> getAllSeedNumbers() {
        Vector<Integer> avath = new Vector<Integer>();
        for (int i = 0; i < this.groups.size(); i++) {
            for (int j = 0; j < this.groups.get(i).getAthletes().size(); j++) {
                avath.add(this.groups.get(i).getAthletes().get(j).getSeeded());
            }
        }
        return avath;
    }

    /**
     * Picks a group with capacity that has the fewest athletes, choosing at random among ties.
     * With four pools: sizes 0,0,0,0 give min 0 and a random pool; sizes 2,1,2,1 make groups 2 and
     * 4 the candidates; sizes 2,2,2,2 tie all four with min above 0, so the group at list index 3,
     * which is group 4, is returned instead of a random one.
     */
    public Group getNextGroup() {
        if (this.groups == null || this.groups.isEmpty()) {
            return null;
        }

        // 1000 is above the size of any group, so the size of the first group with capacity
        // replaces it.
        int min = 1000;
        for (Group group : groups) {
            if (group.getMaxAthletes() > 0) {
                if (group.getAthletes().size() < min) {
                    min = group.getAthletes().size();
                }
            }
        }

        List<Group> candidates = new ArrayList<Group>();
        for (Group group : groups) {
            if (group.getMaxAthletes() > 0) {
                if (group.getAthletes().size() == min) {
                    candidates.add(group);
                }
            }
        }
        if (candidates.size() == this.getPoolNumbers().size() && min > 0) { //makes last pool to fill up at end
            return this.getGroups().get(this.getPoolNumbers().size() - 1);
        } else {
            Random rand = new Random();
            return candidates.get(rand.nextInt(candidates.size()));
        }
    }

    

}
