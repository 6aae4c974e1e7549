/*
 * Draws the seeded teams of one team category into four pools and saves the pools as draw entries.
 * The constructor loads the category's team entries and saved seeds, sorts seeds 5 and up into
 * per-continent maps and checks the category. Only if the draw is still valid does it build the
 * pools and run the draw. The draw runs in rounds. The first round takes the lowest seeds, and
 * later rounds pick shuffled seeds continent by continent. Each seed tries the pool whose allowed
 * seed equals it, then the pool with the fewest matching nations, and any same-country pairing is
 * recorded for a later swap. The seed maps shrink as teams are placed, while seededOriginal keeps
 * the full list. Callers then query, mark, add or remove teams and write the pools with
 * saveDraw().
 */
package org.belrerio.set.mode.elimination.auslosung.seeding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.EntryQueries2;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawEntryRemover;
import org.belrerio.set.utils.dialog.DeleteDataDialog;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * The draw runs inside the constructor and consumes the seed maps, so no method here reruns it; a
 * fresh draw needs a new instance.
 */
public class SeededDraw {

	/**
	 * Starts true and is only set to false by the loading and validation steps, or set through
	 * setValid().
	 */
	private boolean valid = true;
	
	/**
	 * Athlete number to entry; the values of seeded and of the continent maps are looked up here.
	 */
	private HashMap<Integer,Athlete> competitors = new HashMap<Integer,Athlete>();
	private ArrayList<Group2> groups = new ArrayList<Group2>();
	
	/**
	 * Every loaded seed, kept unchanged by the draw so availableSeeds() can list seeds that are no
	 * longer in any pool.
	 */
	private TreeMap<Integer,Integer> seededOriginal = new TreeMap<Integer,Integer>();
	/**
	 * Seed number to athlete number, ascending by seed; entries are removed as teams are placed or
	 * dropped, so an empty map ends the draw.
	 */
	private TreeMap<Integer,Integer> seeded = new TreeMap<Integer,Integer>();
	
	private CategoryInfo category;
	/**
	 * Seed number to the group number where that team was placed next to a team of the same
	 * country; entries are removed once fixCountryIssues() swaps them away.
	 */
	private HashMap<Integer,Integer> countryIssues = new HashMap<Integer, Integer>();
	/**
	 * Starts with 1 and gets the last picked seed plus one after each round, as long as that value
	 * is not already listed; groupForSeed() reads it in insertion order.
	 */
	private ArrayList<Integer> groupIndexes = new ArrayList<Integer>();
	
	/**
	 * Stays empty unless the draw loop ends because every seed was placed or dropped.
	 */
	private String finalStatus = "";	
	
	private int mode = 5;
	
	/**
	 * Seed number to athlete number for seeds 5 and up, split by continent; placed or dropped
	 * seeds are removed from all five maps together with seeded.
	 */
	private TreeMap<Integer,Integer> europeSeeded = new TreeMap<Integer,Integer>();
	private TreeMap<Integer,Integer> asiaSeeded = new TreeMap<Integer,Integer>();
	private TreeMap<Integer,Integer> panAmericaSeeded = new TreeMap<Integer,Integer>();
	private TreeMap<Integer,Integer> oceaniaSeeded = new TreeMap<Integer,Integer>();
	private TreeMap<Integer,Integer> africaSeeded = new TreeMap<Integer,Integer>();
	
	/**
	 * The order matters: validate() needs both the loaded entries and the seeds, and
	 * createGroups() sizes the pools from the entry count, so the draw never runs on data that
	 * failed a check.
	 */
	public SeededDraw(CategoryInfo cat, int mode) {
		this.category = cat;
		this.mode = mode;
		loadCompetitors();
		this.distributeByContinent();
		this.validate();
		if (this.valid) {
			this.createGroups();
			this.runDraw();
		}
	}

	/**
	 * Every check runs, so several message dialogs can appear for one category; a false flag from
	 * distributeByContinent() is never reset here.
	 */
	private void validate() {
		if (!this.category.getTeam().equals("t")) {
			this.valid = false;
			new MessageDialog("Attention: only team categories are supported!");
		}
		if (this.competitors.size() < 4 || this.competitors.size()> 20) {
			this.valid = false;
			new MessageDialog("Attention: only 4 to 20 teams per categories are supported!");
		}
		if (this.seeded.size() != this.competitors.size()) {
			this.valid = false;
			new MessageDialog("Attention: all teams must be seeded!");
		}
	}

	private void loadCompetitors() {
		// Replaces the map created at the field, so the entry count is whatever the query returns
		// for the current event and category.
		this.competitors = EntryQueries2.loadTeamEntriesByCategory(EventData.getInstance().getNumber(), category.getCategoryNumber());
	}

	/**
	 * Fills seeded and the continent maps from the saved team seeds. Seeds 1 to 4 go into no
	 * continent map, because the first iteration places them in order. Any continent name not
	 * listed is handled as Europe. A seeded athlete id missing from competitors makes the draw
	 * invalid, which is why loading runs first.
	 */
	private void distributeByContinent() {
		this.seeded.putAll(SeedingQueries.getTeamSeedsByCategory(category));
		// putAll copies the entries into a separate map, so later removals from seeded leave
		// seededOriginal intact.
		this.seededOriginal.putAll(seeded);
		Set<Integer> keys = this.seeded.keySet();
		for (Integer key : keys) {
			Integer value = this.seeded.get(key);
			if (key < 5) {
				continue;
			}
			Athlete competitor = this.competitors.get(value);			
			if (competitor == null) {
				this.valid = false;
				continue;
			}
			String continent = MainFrame.getInstance().getContinent(competitor.getNationCode());
			switch (continent) {
			case "Europe": 
				this.europeSeeded.put(key, value);
				break;
			case "Asia": 
				this.asiaSeeded.put(key, value);
				break;
			case "Pan America": 
				this.panAmericaSeeded.put(key, value);
				break;
			case "Oceania": 
				this.oceaniaSeeded.put(key, value);
				break;
			case "Africa": 
				this.africaSeeded.put(key, value);
				break;
			default: 
				this.europeSeeded.put(key, value);
				break;
			}
		}
	}

	/**
	 * Runs rounds until seeded is empty. Each round rebuilds the list of pools with free slots and
	 * picks up to that many seeds. It places each seed by matching seed first and by nation count
	 * second, tries to swap away same-country pairings, and then sorts every pool.
	 */
	private void runDraw() {
		try {
			int iterationsmax = 100;
			int iterationcount = 0;
			// Gives groupForSeed() a first boundary before any round has added one.
			this.groupIndexes.add(1);
			System.out.println("-----------------------------------------------------------");
			MainFrame.getInstance().getLogger().info("-----------------------------------------------------------");
			System.out.println("--------NEW DRAW "+this.category.getCategoryName()+"----------------------");
			MainFrame.getInstance().getLogger().info("--------NEW DRAW "+this.category.getCategoryName()+"----------------------");
			while (true) {
				// leave without a final status once the iteration limit is reached
				if (++iterationcount >= iterationsmax) {
					return;
				}
				// This is the only exit that reaches the finishing lines, whether the seeds were
				// all placed or some were dropped as unplaceable.
				if (this.seeded.size() <= 0) {
					break;
				}
				System.out.println("-------ITERATION "+iterationcount+"----------");
				MainFrame.getInstance().getLogger().info("-------ITERATION "+iterationcount+"----------");
				// Each placement removes its group from this list, so a round puts at most one
				// team into each pool.
				ArrayList<Integer> groupsavailable = new ArrayList<Integer>();
				for (int i=0;i<this.groups.size();i++) {
					if (this.groups.get(i).getMaxAthletes()>0 && this.groups.get(i).hasFreeSlots()) {
						groupsavailable.add(this.groups.get(i).getGroupNumber());							
					}
				}
				ArrayList<Integer> seededtodo = new ArrayList<Integer>();
				ArrayList<Integer> seededdone = new ArrayList<Integer>();
				Set<Integer> keys = this.seeded.keySet();
			    // Only the first round takes this branch. The TreeMap iterates in ascending seed
			    // order, so with the four pools from createGroups() the seeds taken are the lowest
			    // four, for example 1, 2, 3 and 4.
			    if (iterationcount <= 1) {
			    	int counter = 0;
				    for (Integer key : keys) {
				    	if (counter == groupsavailable.size() || (iterationcount == 1 && counter == 4)) {
				    		break;
				    	}
						if (!seededtodo.contains(key)) {
							seededtodo.add(key);
						}								    	
						counter++;
				    }			    	
			    } else {
			    	// Later rounds fill the available pool count from the continent maps in a
			    	// fixed order: Europe, Asia, Africa, Pan America, then Oceania. Each map is
			    	// shuffled on its own, so Europe's seeds are taken first whenever enough pools
			    	// are free.
			    	int counter = 0;
			    	List<Integer> randomkeys = null;
			    	if (this.europeSeeded.size()>0) {
			    		randomkeys = new ArrayList<Integer>(this.europeSeeded.keySet());
					    Collections.shuffle(randomkeys);
					    for (Integer key : randomkeys) {
					    	if (counter == groupsavailable.size()) {
					    		break;
					    	}
							if (!seededtodo.contains(key)) {
								seededtodo.add(key);
							}								    	
							counter++;
					    }			    		
			    	}
			    	if (this.asiaSeeded.size()>0 && counter < groupsavailable.size()) {
			    		randomkeys = new ArrayList<Integer>(this.asiaSeeded.keySet());
					    Collections.shuffle(randomkeys);
					    for (Integer key : randomkeys) {
					    	if (counter == groupsavailable.size()) {
					    		break;
					    	}
							if (!seededtodo.contains(key)) {
								seededtodo.add(key);
							}								    	
							counter++;
					    }			    		
			    	}
			    	if (this.africaSeeded.size()>0 && counter < groupsavailable.size()) {
			    		randomkeys = new ArrayList<Integer>(this.africaSeeded.keySet());
					    Collections.shuffle(randomkeys);
					    for (Integer key : randomkeys) {
					    	if (counter == groupsavailable.size()) {
					    		break;
					    	}
							if (!seededtodo.contains(key)) {
								seededtodo.add(key);
							}								    	
							counter++;
					    }			    		
			    	}
			    	if (this.panAmericaSeeded.size()>0 && counter < groupsavailable.size()) {
			    		randomkeys = new ArrayList<Integer>(this.panAmericaSeeded.keySet());
					    Collections.shuffle(randomkeys);
					    for (Integer key : randomkeys) {
					    	if (counter == groupsavailable.size()) {
					    		break;
					    	}
							if (!seededtodo.contains(key)) {
								seededtodo.add(key);
							}								    	
							counter++;
					    }			    		
			    	}
			    	if (this.oceaniaSeeded.size()>0 && counter < groupsavailable.size()) {
			    		randomkeys = new ArrayList<Integer>(this.oceaniaSeeded.keySet());
					    Collections.shuffle(randomkeys);
					    for (Integer key : randomkeys) {
					    	if (counter == groupsavailable.size()) {
					    		break;
					    	}
							if (!seededtodo.contains(key)) {
								seededtodo.add(key);
							}								    	
							counter++;
					    }			    		
			    	}
			    	// Reached only when no continent map has a key left, which means the remaining
			    	// seeds are all below 5; these are then taken in shuffled order from seeded
			    	// itself.
			    	if (seededtodo.size()==0 && counter < groupsavailable.size()) {
			    		randomkeys = new ArrayList<Integer>(this.seeded.keySet());
					    Collections.shuffle(randomkeys);
					    for (Integer key : randomkeys) {
					    	if (counter == groupsavailable.size()) {
					    		break;
					    	}
							if (!seededtodo.contains(key)) {
								seededtodo.add(key);
							}								    	
							counter++;
					    }			    		
			    	}
			    }
				System.out.println("Seeded TODO: " + seededtodo.toString());
				// After the first round with seeds 1 to 4 this adds 5. In later rounds the last
				// picked seed is random, so the added value varies.
				int newindex = seededtodo.get(seededtodo.size()-1) + 1;
				if (!this.groupIndexes.contains(newindex)) {
					groupIndexes.add(newindex);
				}
				for (Integer nextseed: seededtodo) {
					int nextathid = (int) this.seeded.get(nextseed);
					Athlete competitor = this.competitors.get(nextathid);
					// Both placement helpers read the seed back from the athlete, so it must be
					// set before either is called.
					competitor.setSeeded(nextseed);
					boolean groupfound = false;
					// search for group with matching seed position
					groupfound = placeInMatchingGroup(competitor, groupsavailable, seededdone);
					//if not found find free group adjusting to continent
					if (!groupfound) {
						// Runs only when no available pool allows exactly this seed.
						groupfound = placeInContinentGroup(competitor, seededdone, groupsavailable);
						if (!groupfound) {
							// A seed that fits no pool is removed from every map so no later round
							// picks it again; its team then stays out of all pools.
							this.seeded.remove(nextseed);
							this.europeSeeded.remove(nextseed);
							this.asiaSeeded.remove(nextseed);
							this.africaSeeded.remove(nextseed);
							this.panAmericaSeeded.remove(nextseed);
							this.oceaniaSeeded.remove(nextseed);
							System.out.println("NO GROUP FOUND!!! REMOVE  " + nextseed);
							MainFrame.getInstance().getLogger().info("NO GROUP FOUND!!! REMOVE  " + nextseed);
						}
					}
				}
				System.out.println("--->Todo Seeded Left: " + (seededtodo.size()-seededdone.size()));
				System.out.println("--->Available Groups Left: " + groupsavailable.size());
				System.out.println("--->Country issues: " + this.countryIssues.size());
				MainFrame.getInstance().getLogger().info("--->Todo Seeded Left: " + (seededtodo.size()-seededdone.size()));
				MainFrame.getInstance().getLogger().info("--->Available Groups Left: " + groupsavailable.size());
				MainFrame.getInstance().getLogger().info("--->Country issues: " + this.countryIssues.size());
				// Swaps are tried after every round, so pairings recorded in earlier rounds get
				// another chance once the pools hold more teams.
				if (this.countryIssues.size()>0) {
					System.out.println("Try to fix country issues ...");
					MainFrame.getInstance().getLogger().info("Try to fix country issues ...");
					fixCountryIssues();
					MainFrame.getInstance().getLogger().info("--->Country issues: " + this.countryIssues.size());
				}
				this.refreshGroups();
			}
			System.out.println("--->FINISHED -> SEEDED LEFT: " + this.seeded.size()+" COUNTRY ISSUES: " + this.countryIssues.size());
			MainFrame.getInstance().getLogger().info("--->FINISHED -> SEEDED LEFT: " + this.seeded.size() + " COUNTRY ISSUES: " + this.countryIssues.size());
			System.out.println("-----------------------------------------------------------");
			MainFrame.getInstance().getLogger().info("-----------------------------------------------------------");
			this.finalStatus = "--->FINISHED -> SEEDED LEFT: " + this.seeded.size()+" COUNTRY ISSUES: " + this.countryIssues.size();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	/**
	 * Looks only at pools that have free slots and are still available this round. The first one
	 * whose getSeededAllowed() equals the athlete's seed gets the team, and the method returns
	 * false when none matches.
	 */
	private boolean placeInMatchingGroup(Athlete competitor, ArrayList<Integer> groupsavailable,
			ArrayList<Integer> seededdone) {
		boolean groupfound = false;
		int seedindex = competitor.getSeeded();
		for (int i=0;i<this.groups.size();i++) {
			if (this.groups.get(i).getMaxAthletes()>0 && this.groups.get(i).hasFreeSlots() && groupsavailable.contains(this.groups.get(i).getGroupNumber())) {			
				if (this.groups.get(i).getSeededAllowed() == seedindex) {
					// The team goes to the front of the list; refreshGroups() reorders the pool at
					// the end of the round.
					this.groups.get(i).getAthletes().add(0, competitor);
					// The pool leaves the round's list, so no other seed can enter it until the
					// next round.
					groupsavailable.remove(groupsavailable.indexOf(this.groups.get(i).getGroupNumber()));
					this.seeded.remove((Integer)seedindex);
					this.europeSeeded.remove((Integer)seedindex);
					this.asiaSeeded.remove((Integer)seedindex);
					this.africaSeeded.remove((Integer)seedindex);
					this.panAmericaSeeded.remove((Integer)seedindex);
					this.oceaniaSeeded.remove((Integer)seedindex);
					seededdone.add(seedindex);
					groupfound = true;																
					System.out.println("SEEDED "+seedindex+" -> add to Group " + this.groups.get(i).getGroupNumber());
					MainFrame.getInstance().getLogger().info("SEEDED "+seedindex+" -> add to Group " + this.groups.get(i).getGroupNumber());
					break;
				}								
			}
		}
		return groupfound;
	}

	/**
	 * Picks a random candidate pool and may switch to the pool with the fewest nation matches. A
	 * pool that already holds the same country is refused unless it is the last candidate. Each
	 * refusal removes a candidate, so at most groupsavailable.size() attempts are made.
	 */
	private boolean placeInContinentGroup(Athlete competitor, ArrayList<Integer> seededdone, ArrayList<Integer> groupsavailable) {
		boolean groupfound = false;
		int seedindex = competitor.getSeeded();
		// A working copy, so refused candidates can be dropped while the caller's list only loses
		// the pool actually filled.
		ArrayList<Integer> groupsavailabletemp = new ArrayList<Integer>(groupsavailable);
		HashMap<Integer,Integer> group_continents = new HashMap<Integer, Integer>();
		for (int j=0;j<groupsavailable.size();j++) {
			int randomindex = (int) (Math.random()*groupsavailabletemp.size());
			int groupnumber = groupsavailabletemp.get(randomindex);
			System.out.println("Check group " + groupnumber);
			MainFrame.getInstance().getLogger().info("Check group " + groupnumber);
			group_continents.clear();
			for (int i=0;i<this.groups.size();i++) {
				if (this.groups.get(i).getMaxAthletes()>0 && this.groups.get(i).hasFreeSlots() && groupsavailabletemp.contains(this.groups.get(i).getGroupNumber())) {	
					// The counts are recomputed for each attempt from the remaining candidates,
					// using countNationMatches() with the team's nation code.
					group_continents.put(this.groups.get(i).getGroupNumber(), this.groups.get(i).countNationMatches(competitor.getNationCode()));
					System.out.println("Check Continent "+ MainFrame.getInstance().getContinent(competitor.getNationCode()) +  " -> Group " + this.groups.get(i).getGroupNumber() +" -> " + group_continents.get(this.groups.get(i).getGroupNumber()));
				}
			}
			// Example: counts {1:1, 2:0, 3:2} with pool 3 drawn switch to pool 2. Counts {1:1,
			// 3:2} with pool 3 drawn switch to pool 1, the minimum. A drawn pool with count 0 is
			// kept.
			if ((int)group_continents.get(groupnumber) != 0) {
				if (group_continents.containsValue(0)) {
					// HashMap order decides ties, and the last zero-count entry seen wins.
					for (Map.Entry<Integer, Integer> entry : group_continents.entrySet()) {
						if ((int)entry.getValue() == 0) {
							groupnumber = entry.getKey();
						}
					}
					System.out.println("Change to Group " + groupnumber +" with 0 from same Continent");
				} else {
					int min = Collections.min(group_continents.values());
					if (group_continents.get(groupnumber)>min) {						
						for (Map.Entry<Integer, Integer> entry : group_continents.entrySet()) {
							if ((int)entry.getValue() == min) {
								groupnumber = entry.getKey();
							}
						}
						System.out.println("Change to Group " + groupnumber +" with min from same Continent");
					}
				}
			}
			for (int i=0;i<this.groups.size();i++) {
				if (this.groups.get(i).getGroupNumber()==groupnumber) {
					if (this.groups.get(i).getMaxAthletes()>0 && this.groups.get(i).hasFreeSlots() && groupsavailabletemp.contains(this.groups.get(i).getGroupNumber()) &&
						(!this.groups.get(i).hasCountry(competitor.getNationCode()) || groupsavailabletemp.size()==1)) {
						if (this.groups.get(i).hasCountry(competitor.getNationCode())) {
							this.countryIssues.put(seedindex, this.groups.get(i).getGroupNumber());
							System.out.println("CHECK COUNTRY ISSUE: SEEDED "+seedindex+" -> add to Group " + this.groups.get(i).getGroupNumber());
							MainFrame.getInstance().getLogger().info("CHECK COUNTRY ISSUE: SEEDED "+seedindex+" -> add to Group " + this.groups.get(i).getGroupNumber());
						} else  {
							System.out.println("CHECK COUNTRY: SEEDED "+seedindex+" -> add to Group " + this.groups.get(i).getGroupNumber());
							MainFrame.getInstance().getLogger().info("CHECK COUNTRY: SEEDED "+seedindex+" -> add to Group " + this.groups.get(i).getGroupNumber());
						}
						this.groups.get(i).getAthletes().add(0, competitor);
						groupsavailable.remove(groupsavailable.indexOf(this.groups.get(i).getGroupNumber()));
						this.seeded.remove((Integer)seedindex);
						this.europeSeeded.remove((Integer)seedindex);
						this.asiaSeeded.remove((Integer)seedindex);
						this.africaSeeded.remove((Integer)seedindex);
						this.panAmericaSeeded.remove((Integer)seedindex);
						this.oceaniaSeeded.remove((Integer)seedindex);
						seededdone.add(seedindex);
						groupfound = true;																
					}
					// When the team was refused, the candidate at the random index is dropped and
					// the outer loop draws again.
					if (!groupfound) {
						groupsavailabletemp.remove(randomindex);
					}
					break;
				} else if (groupfound) {
					break;
				}
			}	
			if (groupfound) {
				return groupfound;
			}
		}
		return groupfound;
	}

	/**
	 * Walks groupIndexes in insertion order and returns the index of the first boundary above the
	 * seed, or 1 for the first entry or no match. With [1, 5, 9], seed 3 gives 1 and seed 7 gives
	 * 2, while seed 12 matches nothing and gives 1.
	 */
	public int groupForSeed(int seeded) {
		for (int i=0;i<this.groupIndexes.size();i++) {
			if (seeded < this.groupIndexes.get(i)) {
				if (i == 0) {
					return 1;
				} else {
					return i;
				}
			} 
		}
		return 1;
	}

	/**
	 * For each recorded issue, finds the team's list position in its pool. It then looks for
	 * another pool with a team at that same position whose swap causes no country clash either
	 * way. It swaps the two teams and clears the issue, and an issue with no such partner stays
	 * recorded.
	 */
	private void fixCountryIssues() {
		Iterator<Map.Entry<Integer, Integer>> iter = this.countryIssues.entrySet().iterator();
		while (iter.hasNext()) {
		    Map.Entry<Integer, Integer> entry = iter.next();
		    int group = entry.getValue();
		    int seeded = entry.getKey();
		    int competitorindex = -1;
		    int groupindex = -1;
		    loop:
			for (int i=0;i<this.groups.size();i++) {
				if (this.groups.get(i).getGroupNumber()==group) {
				    for (int j=0;j<this.groups.get(i).getAthletes().size();j++) {
				    	if (this.groups.get(i).getAthletes().get(j).getSeeded()==seeded) {
					    	competitorindex = j;
					    	groupindex = i;
					    	break loop;
				    	}
				    }
				    break;
				}
			}
		    if (competitorindex > -1 && groupindex > -1) {
			    for (int i=0;i<this.groups.size();i++) {
			    	// The other pool needs a team at the same index, and neither team's country
			    	// may already be in the pool it would move into.
			    	if (this.groups.get(i).getGroupNumber()!=group && 
			    		this.groups.get(i).getAthletes().size()>competitorindex &&
			    		!this.groups.get(i).hasCountry(this.groups.get(groupindex).getAthletes().get(competitorindex).getNationCode()) &&
			    		!this.groups.get(groupindex).hasCountry(this.groups.get(i).getAthletes().get(competitorindex).getNationCode())) {
			    		 System.out.println("Change position GROUP " + this.groups.get(groupindex).getGroupNumber() + " SEEDED " + this.groups.get(groupindex).getAthletes().get(competitorindex).getSeeded()  + " -> GROUP " + this.groups.get(i).getGroupNumber() +  " SEEDED " + this.groups.get(i).getAthletes().get(competitorindex).getSeeded());
			    		 MainFrame.getInstance().getLogger().info("Change position GROUP " +  this.groups.get(groupindex).getGroupNumber() + " SEEDED " + this.groups.get(groupindex).getAthletes().get(competitorindex).getSeeded() + " -> GROUP " + this.groups.get(i).getGroupNumber() +  " SEEDED " + this.groups.get(i).getAthletes().get(competitorindex).getSeeded());
			    		Athlete rc1 = this.groups.get(groupindex).getAthletes().get(competitorindex);
			    		Athlete rc2 = this.groups.get(i).getAthletes().get(competitorindex);
			    		this.groups.get(groupindex).getAthletes().remove(rc1);
			    		this.groups.get(i).getAthletes().remove(rc2);
			    		// Each team is re-inserted at the index the other had, so both pools keep
			    		// their lengths and the order of their other teams.
			    		this.groups.get(groupindex).getAthletes().add(competitorindex, rc2);
			    		this.groups.get(i).getAthletes().add(competitorindex, rc1);
			    		// Removal goes through the iterator so the loop over countryIssues stays
			    		// valid; the break takes only the first fitting partner.
			    		iter.remove();
			    		break;
			    	}
			    }			    	
		    }
		}
	}

	/**
	 * Throws IndexOutOfBounds if no member carries that seed. The member is taken before the first
	 * sortMembers(), so the member flagged is the one carrying that seed.
	 */
	public void markAthlete(int seeded) {
		int groupindexfound = -1;
		int groupathletefound = -1;
		loop:
		for (int i=0;i<this.groups.size();i++) {
		    for (int j=0;j<this.groups.get(i).getAthletes().size();j++) {
		    	if (this.groups.get(i).getAthletes().get(j).getSeeded()==seeded) {
		    		groupindexfound = i;
		    		groupathletefound = j;
		    		break loop;
		    	}
			}
		}
		Athlete athletefound = this.groups.get(groupindexfound).getAthletes().get(groupathletefound);
		this.groups.get(groupindexfound).sortAthletes();
		athletefound.setVisibleInRrDraw(true);
		this.groups.get(groupindexfound).sortAthletes();
	}

	/**
	 * groupnumber is the real number from realGroupNumber(), not the internal group number. The
	 * team goes to the front of the first matching pool, and nothing happens when none matches.
	 */
	public void addAthleteToGroup(int groupnumber, Athlete rc) {
		for (int i=0;i<this.groups.size();i++) {
			int realgn = this.realGroupNumber(this.groups.get(i).getGroupNumber());
			if (realgn == groupnumber) {
				this.groups.get(i).getAthletes().add(0, rc);
				break;
			}
		}
	}

	public boolean hasSeed(int seeded) {
		for (int i=0;i<this.groups.size();i++) {
		    for (int j=0;j<this.groups.get(i).getAthletes().size();j++) {
		    	if (this.groups.get(i).getAthletes().get(j).getSeeded()==seeded) {
		    		return true;
		    	}
			}
		}
		return false;
	}
	
	/**
	 * Returns the internal group number, not the real number, or -1 when no pool holds that seed.
	 */
	public int groupOfSeed(int seeded) {
		for (int i=0;i<this.groups.size();i++) {
		    for (int j=0;j<this.groups.get(i).getAthletes().size();j++) {
		    	if (this.groups.get(i).getAthletes().get(j).getSeeded()==seeded) {
		    		return this.groups.get(i).getGroupNumber(); 
		    	}
			}
		}
		return -1;
	}
	
	/**
	 * True only if a team with that seed is in a pool and already flagged visible by
	 * markAthlete().
	 */
	public boolean isSeedChecked(int seeded) {
		for (int i=0;i<this.groups.size();i++) {
		    for (int j=0;j<this.groups.get(i).getAthletes().size();j++) {
		    	if (this.groups.get(i).getAthletes().get(j).getSeeded()==seeded && this.groups.get(i).getAthletes().get(j).getVisibleInRrDraw()) {
		    		return true;
		    	}
			}
		}
		return false;
	}

	/**
	 * Removes pool members carrying that seed; the result is always false, whether anything was
	 * removed or not.
	 */
	public boolean removeSeed(int seeded) {
		for (int i=0;i<this.groups.size();i++) {
		    for (int j=0;j<this.groups.get(i).getAthletes().size();j++) {
		    	if (this.groups.get(i).getAthletes().get(j).getSeeded()==seeded) {
		    		this.groups.get(i).getAthletes().remove(j);
		    	}
			}
		}
		return false;
	}

	/**
	 * Called once per round, after any swaps, so every pool is sorted before the next round picks
	 * seeds.
	 */
	private void refreshGroups() {
		for (int i=0;i<this.groups.size();i++) {
			this.groups.get(i).sortAthletes();
		}
	}

	/**
	 * Only the first group with that number decides; a group with a zero getMaxAthletes() result,
	 * or no such group, gives false.
	 */
	public boolean hasOpenGroup(int group) {
		for (int i=0;i<this.groups.size();i++) {
			if (this.groups.get(i).getGroupNumber()==group) {
				if (this.groups.get(i).getMaxAthletes()>0) {
					return true;
				} else {
					break;
				}
			}
		}
		return false;
	}

	/**
	 * Counts groups with a positive getMaxAthletes() up to and including the given group. If group
	 * 2 of groups 1 to 4 has zero, group 3 gets real number 2. A group number that is not found is
	 * returned unchanged.
	 */
	public int realGroupNumber(int group) {
		int realcounter = 0;
		for (int i=0;i<this.groups.size();i++) {
			if (this.groups.get(i).getMaxAthletes()>0) {
				realcounter++;
			}
			if (this.groups.get(i).getGroupNumber()==group) {
				return realcounter;
			}
		}
		return group;
	}

	/**
	 * True when every group with a positive getMaxAthletes() holds at least one team, and also
	 * when there are no groups.
	 */
	public boolean allPoolsFilled() {
		for (int i=0;i<this.groups.size();i++) {
			if (this.groups.get(i).getMaxAthletes()>0 && this.groups.get(i).getAthletes().size()==0) {
				return false;
			}
		}
		return true;
	}
	
	private void createGroups() {
		// Every supported count gets the same four group numbers. The second argument steps up
		// every four teams: 1 for 4, 2 for 5 to 8, 3 for 9 to 12, 4 for 13 to 16 and 5 for 17 to
		// 20. Counts outside 4 to 20 create no groups, but validate() has already rejected them.
		int noa = this.competitors.size();
		switch (noa) {
		case 4: {
			this.groups.add(new Group2(1,1,3));
			this.groups.add(new Group2(2,1,2));
			this.groups.add(new Group2(3,1,4));
			this.groups.add(new Group2(4,1,1));
			break;
		}
		case 5: {
			this.groups.add(new Group2(1,2,3));
			this.groups.add(new Group2(2,2,2));
			this.groups.add(new Group2(3,2,4));
			this.groups.add(new Group2(4,2,1));
			break;
		}
		case 6: {
			this.groups.add(new Group2(1,2,3));
			this.groups.add(new Group2(2,2,2));
			this.groups.add(new Group2(3,2,4));
			this.groups.add(new Group2(4,2,1));
			break;
		}
		case 7: {
			this.groups.add(new Group2(1,2,3));
			this.groups.add(new Group2(2,2,2));
			this.groups.add(new Group2(3,2,4));
			this.groups.add(new Group2(4,2,1));
			break;
		}
		case 8: {
			this.groups.add(new Group2(1,2,3));
			this.groups.add(new Group2(2,2,2));
			this.groups.add(new Group2(3,2,4));
			this.groups.add(new Group2(4,2,1));
			break;
		}
		case 9: {
			this.groups.add(new Group2(1,3,3));
			this.groups.add(new Group2(2,3,2));
			this.groups.add(new Group2(3,3,4));
			this.groups.add(new Group2(4,3,1));
			break;
		}
		case 10: {
			this.groups.add(new Group2(1,3,3));
			this.groups.add(new Group2(2,3,2));
			this.groups.add(new Group2(3,3,4));
			this.groups.add(new Group2(4,3,1));
			break;
		}
		case 11: {
			this.groups.add(new Group2(1,3,3));
			this.groups.add(new Group2(2,3,2));
			this.groups.add(new Group2(3,3,4));
			this.groups.add(new Group2(4,3,1));
			break;
		}
		case 12: {
			this.groups.add(new Group2(1,3,3));
			this.groups.add(new Group2(2,3,2));
			this.groups.add(new Group2(3,3,4));
			this.groups.add(new Group2(4,3,1));
			break;
		}
		case 13: {
			this.groups.add(new Group2(1,4,3));
			this.groups.add(new Group2(2,4,2));
			this.groups.add(new Group2(3,4,4));
			this.groups.add(new Group2(4,4,1));
			break;
		}
		case 14: {
			this.groups.add(new Group2(1,4,3));
			this.groups.add(new Group2(2,4,2));
			this.groups.add(new Group2(3,4,4));
			this.groups.add(new Group2(4,4,1));
			break;
		}
		case 15: {
			this.groups.add(new Group2(1,4,3));
			this.groups.add(new Group2(2,4,2));
			this.groups.add(new Group2(3,4,4));
			this.groups.add(new Group2(4,4,1));
			break;
		}
		case 16: {
			this.groups.add(new Group2(1,4,3));
			this.groups.add(new Group2(2,4,2));
			this.groups.add(new Group2(3,4,4));
			this.groups.add(new Group2(4,4,1));
			break;
		}
		case 17: {
			this.groups.add(new Group2(1,5,3));
			this.groups.add(new Group2(2,5,2));
			this.groups.add(new Group2(3,5,4));
			this.groups.add(new Group2(4,5,1));
			break;
		}
		case 18: {
			this.groups.add(new Group2(1,5,3));
			this.groups.add(new Group2(2,5,2));
			this.groups.add(new Group2(3,5,4));
			this.groups.add(new Group2(4,5,1));
			break;
		}
		case 19: {
			this.groups.add(new Group2(1,5,3));
			this.groups.add(new Group2(2,5,2));
			this.groups.add(new Group2(3,5,4));
			this.groups.add(new Group2(4,5,1));
			break;
		}
		case 20: {
			this.groups.add(new Group2(1,5,3));
			this.groups.add(new Group2(2,5,2));
			this.groups.add(new Group2(3,5,4));
			this.groups.add(new Group2(4,5,1));
			break;
		}
		default: {
			break;
		}
		}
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

	/**
	 * Returns the live list, so a caller's changes to it change the draw that saveDraw() writes.
	 */
	public ArrayList<Group2> getGroups() {
		return groups;
	}

	public void setGroups(ArrayList<Group2> groups) {
		this.groups = groups;
	}

	public TreeMap<Integer, Integer> getSeededOriginal() {
		return seededOriginal;
	}

	public void setSeededOriginal(TreeMap<Integer, Integer> seededoriginal) {
		this.seededOriginal = seededoriginal;
	}

	/**
	 * After the draw this holds only seeds never placed or dropped; use getSeededOriginal() for
	 * the full list.
	 */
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

	public ArrayList<Integer> getGroupIndexes() {
		return groupIndexes;
	}

	public void setGroupIndexes(ArrayList<Integer> athletegroupsindex) {
		this.groupIndexes = athletegroupsindex;
	}

	public String getFinalStatus() {
		return finalStatus;
	}

	public void setFinalStatus(String finalstatus) {
		this.finalStatus = finalstatus;
	}

	/**
	 * Writes nothing and shows a message while any pool is empty. Otherwise it asks before
	 * replacing an existing draw for the category, updates the category settings, and inserts one
	 * row per team. Each row's position is the team's list index and its pool is the group's real
	 * number.
	 */
	public void saveDraw() {
		if (this.allPoolsFilled()) {
			boolean hassaveddraw = DrawQueries.hasSavedDraw(category, EventData.getInstance().getNumber());
			boolean proceed=true;
			if (hassaveddraw) {
				// A return value of 0 deletes the saved entries and continues; any other value
				// leaves the old draw and stops.
				if (DeleteDataDialog.confirm(Translator.translate("question.delete.delete.draw")+" "+category.getCategoryName()+" "+Translator.translate("question.delete.overwrite.file2"),Translator.translate("general.attention"), null)==0) {
					DrawEntryRemover.deleteEntries(category);
				} else {
					proceed = false;
				}
			}
			if (proceed) {
				CompetitionSettings catevent = CategoryDao2.loadCategory(category.getCategoryNumber());
				catevent.setRoundRobin(2);
				catevent.setDrawMode(29);
				CategoryDao2.updateCategory(catevent);
				CategoryDao2.insertCategory(catevent);
				for (int j=0;j<this.groups.size();j++) {
					if (this.groups.get(j).getMaxAthletes()>0) {
						// Rows store the real number, so groups with a zero getMaxAthletes()
						// result do not leave gaps in the pool numbering.
						int pool = this.realGroupNumber(this.groups.get(j).getGroupNumber());
						try {
							boolean cont = false;
							for (int i=0;i<this.groups.get(j).getAthletes().size();i++) {
								Athlete competitor = this.groups.get(j).getAthletes().get(i);
								// The position written is the index in the pool's current list, so
								// sorting or swapping before saving changes the stored order.
								cont = DatabaseManager.executeUpdate(cont,
										" INSERT INTO auslosungeinzel (vernr, knr,nnr,pos,pool,del) VALUES ("+ 
										"'"+EventData.getInstance().getNumber()+"',"+
										"'"+category.getCategoryNumber()+"',"+
										"'"+competitor.getAthleteNumber()+"',"+
										"'"+i+"',"+
										"'"+pool+"',"+
										"'0'"+
										")");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}			
				}			
			}
		} else {
			new MessageDialog("Some Pools are emtpy!");			
		}
	}

	/**
	 * Seeds from the original list that no pool holds now, in ascending order because
	 * seededOriginal is a TreeMap.
	 */
	public Vector<Integer> availableSeeds() {
		Vector<Integer> avath = new Vector<Integer>();
		Set<Integer> keys = this.seededOriginal.keySet();
		int counter=0;
	    for (Integer key : keys) {
			if (!this.hasSeed(key)) {
				avath.add(key);
			}
	    }
		return avath;
	}

	/**
	 * Real numbers of the groups with a positive getMaxAthletes(); with all four such groups this
	 * is 1, 2, 3, 4.
	 */
	public Vector<Integer> availableGroups() {
		Vector<Integer> avgr = new Vector<Integer>();
		for (int i=0;i<this.groups.size();i++) {
			if (this.groups.get(i).getMaxAthletes()>0) {
				avgr.add(this.realGroupNumber(this.groups.get(i).getGroupNumber()));
			}
		}
		return avgr;
	}
	
	/**
	 * Internal group numbers of usable groups that have at least one team not yet flagged visible;
	 * the break lists each group once.
	 */
	public Vector<Integer> groupsWithUncheckedAthletes() {
		Vector<Integer> avgr = new Vector<Integer>();
		for (int i=0;i<this.groups.size();i++) {
			if (this.groups.get(i).getMaxAthletes()>0) {
				for (int j=0;j<this.groups.get(i).getAthletes().size();j++) {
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
	 * Seeds of every placed team, ordered by group and then by position within the group.
	 */
	public Vector<Integer> allSeeds() {
		Vector<Integer> avath = new Vector<Integer>();
		for (int i=0;i<this.groups.size();i++) {
		    for (int j=0;j<this.groups.get(i).getAthletes().size();j++) {
		    	avath.add(this.groups.get(i).getAthletes().get(j).getSeeded());
			}
		}
		return avath;
	}	
}
