/*
 * Builds a seeded pool draw for one individual category. The constructor loads the entries and
 * their seed map, sorts seeds of 5 and above into five continent lists, checks the category,
 * creates eight numbered pools sized by the athlete count, and then places seeds round by round.
 * Each round gives every open pool at most one athlete: first seeds 1 to 4 in seed order, then
 * shuffled continent lists. A seed goes to the pool whose getSeededAllowed value matches it, or
 * else to a random pool steered away from its nation, and forced clashes are later swapped between
 * pools of the same round. The public methods let an interactive draw reveal, query, insert and
 * remove athletes, map stored group numbers to consecutive pool numbers, and persist the result.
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

import javax.swing.JOptionPane;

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
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.dialog.DeleteDataDialog;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * All competitors must be seeded.
 * Athletes are distributed to Groups to mitigate country issues as long as possible
 */
public class SeedingDraw2 {

	/**
	 * Starts true and only turns false here, in distributeByContinent or validate, or through
	 * setValid. Once it is false, the constructor builds no pools and runs no draw.
	 */
	private boolean valid = true;

	/**
	 * Replaced as a whole by loadCompetitors. The values of seeded are looked up as keys of this
	 * map.
	 */
	private HashMap<Integer, Athlete> competitors = new HashMap<Integer, Athlete>(); // <AthleteNumber, AthleteObject>

	/**
	 * Filled once by initPools with eight groups in ascending group number. Every scan below
	 * depends on that list order; for example, realGroupNumber counts active pools in it.
	 */
	private ArrayList<Group> pools = new ArrayList<Group>();

	/**
	 * A copy of the full seed map, taken before the draw removes anything. getAvailableSeeds can
	 * therefore still list every seed, including ones dropped because no pool took them.
	 */
	private TreeMap<Integer, Integer> seededOriginal = new TreeMap<Integer, Integer>(); // <Seeded, EntryNumber>
	/**
	 * Shrinks during runDraw: a seed leaves once it is placed or once no pool accepts it. The draw
	 * loop ends when this map is empty.
	 */
	private TreeMap<Integer, Integer> seeded = new TreeMap<Integer, Integer>(); // <Seeded, EntryNumber>
	private CategoryInfo category;
	/**
	 * Records each seed that was forced into a group already holding its nation. An entry leaves
	 * only when fixCountryIssues swaps that athlete away.
	 */
	private HashMap<Integer, Integer> countryIssues = new HashMap<Integer, Integer>(); // current country issues
																						// <Seeded, Group>
	/**
	 * The round each placed seed was drawn in. fixCountryIssues swaps only athletes of the same
	 * round.
	 */
	private HashMap<Integer, Integer> seedRounds = new HashMap<Integer, Integer>(); // <Seeded, round>

	// info for interactive draw
	private ArrayList<Integer> groupIndices = new ArrayList<Integer>(); // saves the seeded borders for displaying

	/**
	 * Stays empty unless runDraw leaves its loop normally. The iteration limit and any exception
	 * both leave it unset.
	 */
	private String finalStatus = "";

	private int mode = 1;

	/**
	 * Seeds of 5 and above, split by continent. The five maps are disjoint subsets of seeded, and
	 * every placement or drop removes the seed from all five.
	 */
	private TreeMap<Integer, Integer> europeSeeds = new TreeMap<Integer, Integer>();
	private TreeMap<Integer, Integer> asiaSeeds = new TreeMap<Integer, Integer>();
	private TreeMap<Integer, Integer> panAmericaSeeds = new TreeMap<Integer, Integer>();
	private TreeMap<Integer, Integer> oceaniaSeeds = new TreeMap<Integer, Integer>();
	private TreeMap<Integer, Integer> africaSeeds = new TreeMap<Integer, Integer>();

	/**
	 * The call order matters. distributeByContinent needs the loaded competitors, and validate
	 * compares the seed count against them. Pools are built and drawn only if neither step marked
	 * the draw invalid.
	 */
	public SeedingDraw2(CategoryInfo cat, int mode) {

		category = cat;
		this.mode = mode;

		loadCompetitors();
		distributeByContinent();
		validate();
		if (valid) {
			initPools();
			runDraw();
		}
	}

	// check rule set
	private void validate() {
		// Each failed check shows its own dialog, so one category can raise several messages.
		// valid is never set back to true here.
		if (category.getTeam().equals("t")) {
			valid = false;
			new MessageDialog("Attention: only individual categories are supported!");
		}

		// This bound matches initPools, which has pool layouts only for 2 to 32 athletes.
		if (competitors.size() < 2 || competitors.size() > 32) {
			valid = false;
			new MessageDialog("Attention: only 2 to 32 athletes per categories are supported!");
		}

		// Every entry needs exactly one seed. For example, 12 entries with 11 seeds stops the draw
		// here.
		if (seeded.size() != competitors.size()) {
			valid = false;
			new MessageDialog("Attention: all competitors must be seeded!");
		}
	}

	private void loadCompetitors() {
		// Loads the entries of the current event for this category.
		competitors = EntryQueries2.loadSingleEntriesByCategory(EventData.getInstance().getNumber(),
				category.getCategoryNumber());
	}

	private void distributeByContinent() {
		// Seeds are keyed by seed number, so TreeMap iteration below runs in ascending seed order.
		// The copy into seededOriginal is taken before anything is removed.
		seeded.putAll(SeedingQueries.getIndividualSeedsByEntryNumber(category));
		seededOriginal.putAll(seeded);
		// assign Continent to Seeded
		for (Map.Entry<Integer, Integer> entry : seeded.entrySet()) {
			Integer key = entry.getKey();
			Integer value = entry.getValue();
			// Seeds 1 to 4 stay only in "seeded" and are placed in seed order ahead of the
			// continent seeds, never by continent.
			if (key < 5) {
				// seeds 1 to 4 are not assigned to a continent
			} else {
				Athlete competitor = competitors.get(value);
				// A seed of 5 or more whose athlete is not in competitors makes the draw invalid.
				// A continent name that does not match falls through to Europe.
				if (competitor == null) {
					valid = false;
					continue;
				}
				// The continent comes from the athlete's nation code, resolved by MainFrame.
				switch (MainFrame.getInstance().getContinentName(competitor.getNationCode())) {
					case "Europe":
						europeSeeds.put(key, value);
					break;
					case "Asia":
						asiaSeeds.put(key, value);
					break;
					case "Pan America":
						panAmericaSeeds.put(key, value);
					break;
					case "Oceania":
						oceaniaSeeds.put(key, value);
					break;
					case "Africa":
						africaSeeds.put(key, value);
					break;
					default:
						europeSeeds.put(key, value);
					break;
				}
			}
		}
	}
	// draw the seeded athletes into the pools, one iteration per seeding round
	private void runDraw() {
		// Any exception inside ends the draw with the pools as they stand and finalStatus still
		// empty.
		try {
			// The pre-increment check returns on the tenth pass, so at most nine rounds run. That
			// return also skips the finish log.
			int iterationsmax = 10;
			int iterationcount = 0;
			// The first border, so findGroupIndex has a lower bound before any round has run.
			groupIndices.add(1); // initialize with group 1
			System.out.println("-----------------------------------------------------------");
			MainFrame.getInstance().getLogger().info("-----------------------------------------------------------");
			System.out.println("--------NEW DRAW " + category.getCategoryName() + "----------------------");
			MainFrame.getInstance().getLogger().info("--------NEW DRAW " + category.getCategoryName() + "----------------------");
			while (true) {
				if (++iterationcount >= iterationsmax) {
					return; // iteration limit reached
				}
				// The normal exit: every seed was either placed or dropped.
				if (seeded.size() <= 0) {
					break; // quit loop
				} else {
					System.out.println("-------ITERATION " + iterationcount + "----------");
					MainFrame.getInstance().getLogger().info("-------ITERATION " + iterationcount + "----------");
					// Lists the pools that are active and still have room. A pool leaves this list
					// once it takes an athlete in this round, so each pool gets at most one
					// athlete per round.
					ArrayList<Integer> groupsavailable = new ArrayList<Integer>();
					for (int i = 0; i < pools.size(); i++) {
						if (pools.get(i).getMaxAthletes() > 0 && pools.get(i).hasFreeSlots()) {
							groupsavailable.add(pools.get(i).getGroupNumber());
						}
					}
					ArrayList<Integer> seededtodo = new ArrayList<Integer>();
					ArrayList<Integer> seededdone = new ArrayList<Integer>();
					// This is a live view of seeded, which the assignment helpers shrink. It is
					// only read before the placement loop starts.
					Set<Integer> keys = seeded.keySet(); // <seeded, athletenumber>

					/* ITERATION 1 */
					if (iterationcount <= 1) {
						int counter = 0;
						for (Integer key : keys) {
							// Stops at the number of open pools or at four seeds, whichever comes
							// first. With five open pools, round one takes seeds 1, 2, 3 and 4;
							// with two open pools, it takes only 1 and 2.
							if (counter != groupsavailable.size() && !(iterationcount == 1 && counter == 4)) {
								if (!seededtodo.contains(key)) {
									seededtodo.add(key);
								}
								counter++;
							} else {
								break; // quit seedings -> done
							}
						}
					} else {
						// From round two on, seeds 1 to 4 that were not reached in round one come
						// first, still in seed order. They are followed by continent lists until
						// the number of open pools is reached.
						int counter = 0;
						List<Integer> randomkeys = null;
						// seeds 1 to 4 not placed in the first round come first, in seed order
						for (Integer key : keys) {
							if (key < 5 && counter < groupsavailable.size()) {
								seededtodo.add(key);
								counter++;
							}
						}
						// Europe
						if (europeSeeds.size() > 0) {
							randomkeys = new ArrayList<Integer>(europeSeeds.keySet());
							Collections.shuffle(randomkeys);
							for (Integer key : randomkeys) {
								if (!(counter == groupsavailable.size())) {
									if (!seededtodo.contains(key)) {
										seededtodo.add(key);
									}
									counter++;
								} else {
									break;
								}
							}
						}
						// Asia
						if (asiaSeeds.size() > 0 && counter < groupsavailable.size()) {
							randomkeys = new ArrayList<Integer>(asiaSeeds.keySet());
							Collections.shuffle(randomkeys);
							for (Integer key : randomkeys) {
								if (!(counter == groupsavailable.size())) {
									if (!seededtodo.contains(key)) {
										seededtodo.add(key);
									}
									counter++;
								} else {
									break;
								}
							}
						}
						// Africa
						if (africaSeeds.size() > 0 && counter < groupsavailable.size()) {
							randomkeys = new ArrayList<Integer>(africaSeeds.keySet());
							Collections.shuffle(randomkeys);
							for (Integer key : randomkeys) {
								if (!(counter == groupsavailable.size())) {
									if (!seededtodo.contains(key)) {
										seededtodo.add(key);
									}
									counter++;
								} else {
									break;
								}
							}
						}
						// PanAmerica
						if (panAmericaSeeds.size() > 0 && counter < groupsavailable.size()) {
							randomkeys = new ArrayList<Integer>(panAmericaSeeds.keySet());
							Collections.shuffle(randomkeys);
							for (Integer key : randomkeys) {
								if (!(counter == groupsavailable.size())) {
									if (!seededtodo.contains(key)) {
										seededtodo.add(key);
									}
									counter++;
								} else {
									break;
								}
							}
						}	
						// Oceania
						if (oceaniaSeeds.size() > 0 && counter < groupsavailable.size()) {
							randomkeys = new ArrayList<Integer>(oceaniaSeeds.keySet());
							Collections.shuffle(randomkeys);
							for (Integer key : randomkeys) {
								if (!(counter == groupsavailable.size())) {
									if (!seededtodo.contains(key)) {
										seededtodo.add(key);
									}
									counter++;
								} else {
									break;
								}
							}
						}
						// if none of those should be seeded yet -> random draw
						if (seededtodo.size() == 0 && counter < groupsavailable.size()) {
							randomkeys = new ArrayList<Integer>(seeded.keySet());
							Collections.shuffle(randomkeys);
							for (Integer key : randomkeys) {
								if (!(counter == groupsavailable.size())) {
									if (!seededtodo.contains(key)) {
										seededtodo.add(key);
									}
									counter++;
								} else {
									break;
								}
							}
						}
					}

					System.out.println("Seeded TODO: " + seededtodo.toString());

					// The border after this round is the last seed in the to-do list plus one. For
					// example, round one with [1, 2, 3, 4] adds 5. In later rounds the list is
					// shuffled, so this is the last entry, not the largest.
					int newindex = seededtodo.get(seededtodo.size() - 1) + 1;

					// Duplicate borders are skipped so that findGroupIndex sees each value once.
					if (!groupIndices.contains(newindex)) {
						groupIndices.add(newindex);
					}

					// iterate group - competitor pairs to distribute them according to
					// seeded and continents
					for (Integer nextseed : seededtodo) {
						int nextathid = seeded.get(nextseed);
						Athlete competitor = competitors.get(nextathid);
						// The seed is stored on the athlete first, because both helpers below read
						// it back through getSeeded.
						competitor.setSeeded(nextseed);
						// try to assign to an open pool reserved for this seeding
						boolean groupfound = false;
						// A pool reserved for this exact seed wins. Only without one is a pool
						// chosen at random with the nation check.
						groupfound = tryAssignToExistingPool(competitor, groupsavailable, seededdone);
						if (groupfound == false) {
							groupfound = assignWithCountryCheck(competitor, seededdone, groupsavailable);
							if (groupfound == false) {
								// no pool found -> clear from seedings
								seeded.remove(nextseed);
								europeSeeds.remove(nextseed);
								asiaSeeds.remove(nextseed);
								africaSeeds.remove(nextseed);
								panAmericaSeeds.remove(nextseed);
								oceaniaSeeds.remove(nextseed);
								System.out.println("NO GROUP FOUND!!! REMOVE  " + nextseed);
								MainFrame.getInstance().getLogger().info("NO GROUP FOUND!!! REMOVE  " + nextseed);
							}
						}
					}

					// Only seeds actually placed this round get a round number. Dropped seeds get
					// none.
					for (Integer done : seededdone) {
						seedRounds.put(done, iterationcount);
					}

					System.out.println("--->Todo Seeded Left: " + (seededtodo.size() - seededdone.size()));
					System.out.println("--->Available Groups Left: " + groupsavailable.size());
					System.out.println("--->Country issues: " + countryIssues.size());

					MainFrame.getInstance().getLogger().info("--->Todo Seeded Left: " + (seededtodo.size() - seededdone.size()));
					MainFrame.getInstance().getLogger().info("--->Available Groups Left: " + groupsavailable.size());
					MainFrame.getInstance().getLogger().info("--->Country issues: " + countryIssues.size());

					// check if country issues can be solved
					if (countryIssues.size() > 0) {
						System.out.println("Try to fix country issues ...");
						MainFrame.getInstance().getLogger().info("Try to fix country issues ...");
						fixCountryIssues();
						MainFrame.getInstance().getLogger().info("--->Country issues: " + countryIssues.size());
					}
					// Each pool is re-sorted after every round.
					refreshPools();

				}
			}
			System.out.println("--->FINISHED -> SEEDED LEFT: " + seeded.size()
					+ " COUNTRY ISSUES: "
					+ countryIssues.size());
			MainFrame.getInstance().getLogger().info("--->FINISHED -> SEEDED LEFT: " + seeded.size()
					+ " COUNTRY ISSUES: "
					+ countryIssues.size());
			System.out.println("-----------------------------------------------------------");
			MainFrame.getInstance().getLogger().info("-----------------------------------------------------------");
			// Reached only on the normal exit, so the status reports the seeds still left and the
			// clashes still open.
			finalStatus = "--->FINISHED -> SEEDED LEFT: " + seeded.size() + " COUNTRY ISSUES: " + countryIssues.size();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Scans pools in list order and takes the first one that is active, has room, is still open
	 * this round, and has a getSeededAllowed value equal to the athlete's seed. It returns false
	 * if none qualifies; seeds from the continent lists usually end up there.
	 */
	private boolean tryAssignToExistingPool(Athlete competitor, ArrayList<Integer> groupsavailable,ArrayList<Integer> seededdone) {
		boolean groupfound = false;
		int seedindex = competitor.getSeeded();
		for (int i = 0; i < pools.size(); i++) {
			// For 17 athletes, initPools gives groups 8, 4, 2 and 6 the values 1, 2, 3 and 4, so
			// seed 3 lands in group 2 here.
			if (pools.get(i).getMaxAthletes() > 0 && pools.get(i).hasFreeSlots() && groupsavailable.contains(pools.get(i).getGroupNumber()) && pools.get(i).getSeededAllowed() == seedindex) {
				// The athlete is added at the front, so the members list ends up with the latest
				// round first.
				pools.get(i).getAthletes().add(0, competitor);
				// indexOf turns the group number into a position, so remove takes the int overload
				// and deletes that entry rather than the element at position groupnumber.
				groupsavailable.remove(groupsavailable.indexOf(pools.get(i).getGroupNumber()));
				// The seed is removed from seeded and from every continent map, so no later round
				// or list can pick it again.
				seeded.remove(seedindex); // remove from seeded
				europeSeeds.remove(seedindex); // remove from seeded
				asiaSeeds.remove(seedindex); // remove from seeded
				africaSeeds.remove(seedindex); // remove from seeded
				panAmericaSeeds.remove(seedindex); // remove from seeded
				oceaniaSeeds.remove(seedindex); // remove from seeded
				seededdone.add(seedindex); // mark as done
				groupfound = true;
				System.out.println("SEEDED " + seedindex + " -> add to Group " + pools.get(i).getGroupNumber());
				MainFrame.getInstance().getLogger().info("SEEDED " + seedindex + " -> add to Group " + pools.get(i).getGroupNumber());
				break;
			}
		}
		return groupfound;
	}


	/**
	 * Draws candidate pools at random from the open ones, steering away from pools with a high
	 * countNationMatches value for the athlete's nation. The athlete is accepted only into a pool
	 * without the nation, unless that pool is the last candidate left. It returns false when every
	 * candidate fails.
	 */
	private boolean assignWithCountryCheck(Athlete competitor, ArrayList<Integer> seededdone, ArrayList<Integer> groupsavailable) {
		boolean groupfound = false;
		int seedindex = competitor.getSeeded();
				// exchange of groups with same/ different continents
		ArrayList<Integer> groupsavailabletemp = new ArrayList<Integer>(groupsavailable);
		HashMap<Integer, Integer> group_continents = new HashMap<Integer, Integer>(); // groupnumber, distribution of
																						// same continent members
		for (int j = 0; j < groupsavailable.size(); j++) {
			// random find a group
			int randomindex = (int) (Math.random() * groupsavailabletemp.size());
			// A uniform pick among the remaining candidates; the result is a group number, not a
			// list position.
			int groupnumber = groupsavailabletemp.get(randomindex);
			System.out.println("Check group " + groupnumber);
			MainFrame.getInstance().getLogger().info("Check group " + groupnumber);
			// check country distribution on all available groups
			group_continents.clear();
			for (int i = 0; i < pools.size(); i++) {
				if (pools.get(i).getMaxAthletes() > 0 && pools.get(i).hasFreeSlots() && groupsavailabletemp.contains(pools.get(i).getGroupNumber())) {
					// Maps each remaining candidate's group number to countNationMatches for the
					// athlete's nation code.
					group_continents.put(pools.get(i).getGroupNumber(), pools.get(i).countNationMatches(competitor.getNationCode()));
					System.out.println("Check Continent " +
						MainFrame.getInstance().getContinentName(competitor.getNationCode()) + " -> Group " + pools.get(i).getGroupNumber() + " -> " + group_continents.get(pools.get(i).getGroupNumber()));
				}
			}
			// if random found group has no same continents -> take it
			// find better one
			if (group_continents.get(groupnumber) == 0) {
			} else {
				// better one?
				if (group_continents.containsValue(0)) {
					// change to group with same continent 0
					for (Map.Entry<Integer, Integer> entry : group_continents.entrySet()) {
						// If the random pick has a non-zero count but another candidate has zero,
						// the pick moves to a zero group. With several zero groups, the last one
						// in HashMap iteration order wins.
						if (entry.getValue() == 0) {
							groupnumber = entry.getKey();
						}
					}
					System.out.println("Change to Group " + groupnumber + " with 0 from same Continent");
				} else {
					// change to group with minimum continents in group
					int min = Collections.min(group_continents.values());
					if (group_continents.get(groupnumber) > min) {
						for (Map.Entry<Integer, Integer> entry : group_continents.entrySet()) {
							if (entry.getValue() == min) {
								groupnumber = entry.getKey();
							}
						}
						System.out.println("Change to Group " + groupnumber + " with min from same Continent");
					}
				}
			}
			// find group in ArrayList
			for (int i = 0; i < pools.size(); i++) {
				// The loop exits right after the matching group number, whether or not the athlete
				// was placed.
				if (pools.get(i).getGroupNumber() == groupnumber) {
					if (pools.get(i).getMaxAthletes() > 0 && pools.get(i).hasFreeSlots() && groupsavailabletemp.contains(pools.get(i).getGroupNumber())) {
						// The athlete is accepted when the pool lacks the nation, or when this is
						// the only candidate left. In that forced case the pool already holds the
						// nation.
						if (!pools.get(i).hasCountry(competitor.getNationCode())
								|| groupsavailabletemp.size() == 1) {
							// A forced placement is recorded as a country issue, which
							// fixCountryIssues later tries to swap away.
							if (pools.get(i).hasCountry(competitor.getNationCode())) {
								countryIssues.put(seedindex, pools.get(i).getGroupNumber());
								System.out.println("CHECK COUNTRY ISSUE: SEEDED " + seedindex + " -> add to Group " + pools.get(i).getGroupNumber());
								MainFrame.getInstance().getLogger().info("CHECK COUNTRY ISSUE: SEEDED " + seedindex + " -> add to Group " + pools.get(i).getGroupNumber());
							} else {
								System.out.println("CHECK COUNTRY: SEEDED " + seedindex + " -> add to Group " + pools.get(i).getGroupNumber());
								MainFrame.getInstance().getLogger().info("CHECK COUNTRY: SEEDED " + seedindex + " -> add to Group " + pools.get(i).getGroupNumber());
							}
							// Like the reserved-pool path, this puts the latest round at the front
							// of the pool's list.
							pools.get(i).getAthletes().add(0, competitor);
							// remove from seedings
							groupsavailable.remove(groupsavailable.indexOf(pools.get(i).getGroupNumber())); // remove this
																										// group from
																										// available
																										// groups
							seeded.remove(seedindex); // remove from seeded
							europeSeeds.remove(seedindex); // remove from seeded
							asiaSeeds.remove(seedindex); // remove from seeded
							africaSeeds.remove(seedindex); // remove from seeded
							panAmericaSeeds.remove(seedindex); // remove from seeded
							oceaniaSeeds.remove(seedindex); // remove from seeded

							seededdone.add(seedindex); // mark as done
							groupfound = true;
						}
					}
					// try next group next time
					if (groupfound == false) {
						// On failure, the entry at the drawn random position is struck from the
						// candidates, and the next attempt draws from the rest.
						groupsavailabletemp.remove(randomindex);
					}
					break;
				}
				if (groupfound) {
					break;
				}
			}
			if (groupfound) {
				break; // quit complete loop
			}
		}
		return groupfound;
	}

	/**
	 * Turns a seed into a pool number using the borders in groupIndices. It returns the position
	 * of the first border greater than the seed, treating position 0 as 1. Example: with borders
	 * [1, 5, 10], seed 3 gives 1, seed 7 gives 2, and seed 12 passes every border and falls back
	 * to 1.
	 */
	public int findGroupIndex(int seeded) {
		for (int i = 0; i < groupIndices.size(); i++) {
			if (seeded < groupIndices.get(i)) {
				if (i == 0) {
					return 1; // first group (the first has index 0) -> starts with 1
				} else {
					return i;
				}
			}
		}
		// default -> first group
		return 1;
	}

	// try to fix issues once for all
	private void fixCountryIssues() {
		// The explicit iterator is needed so that solved issues can be removed with iter.remove
		// while the map is being walked.
		Iterator<Map.Entry<Integer, Integer>> iter = countryIssues.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, Integer> entry = iter.next();
			int group = entry.getValue(); // get group of current Country issue
			int seeded = entry.getKey(); // get Seeded of current Country issue

			// find this seeded in competitors
			int competitorindex = -1;
			int groupindex = -1;
			// Locates the issue athlete by its group number and seed. Both indexes stay -1 if the
			// athlete is no longer in that group.
			for (int i = 0; i < pools.size(); i++) {
				if (pools.get(i).getGroupNumber() == group) {
					for (int j = 0; j < pools.get(i).getAthletes().size(); j++) {
						if (pools.get(i).getAthletes().get(j).getSeeded() == seeded) {
							competitorindex = j;
							groupindex = i;
							break;
						}
					}
					break;
				}
			}
			if (competitorindex > -1 && groupindex > -1) {
				for (int i = 0; i < pools.size(); i++) {
					// The swap partner must be in another pool and drawn in the same round. Pools
					// that got no athlete in a round hold other rounds at the same list position,
					// so the partner is looked up by its round. This keeps every pool at one
					// athlete per round.
					int partnerindex = -1;
					for (int j = 0; j < pools.get(i).getAthletes().size(); j++) {
						// equals is used because both sides are boxed Integers; == would compare
						// object identity. If several athletes in a pool share the round, the last
						// match wins.
						if (seedRounds.get(seeded).equals(seedRounds.get(pools.get(i).getAthletes().get(j).getSeeded()))) {
							partnerindex = j;
						}
					}
					// The partner must come from another pool and from the same round.
					if (pools.get(i).getGroupNumber() != group && partnerindex > -1) {
						// Both directions are checked. The issue pool still contains the issue
						// athlete, so a partner of the same nation is always refused.
						if (pools.get(i).hasCountry(pools.get(groupindex).getAthletes().get(competitorindex).getNationCode()) == false
								&& pools.get(groupindex).hasCountry(pools.get(i).getAthletes().get(partnerindex).getNationCode()) == false) {
							System.out.println("Change position GROUP " + pools.get(groupindex).getGroupNumber() + " SEEDED " + pools.get(groupindex).getAthletes().get(competitorindex).getSeeded() + " -> GROUP "
									+ pools.get(i).getGroupNumber() + " SEEDED " + pools.get(i).getAthletes().get(partnerindex).getSeeded());
							MainFrame.getInstance().getLogger().info("Change position GROUP " + pools.get(groupindex).getGroupNumber() + " SEEDED " + pools.get(groupindex).getAthletes().get(competitorindex).getSeeded() + " -> GROUP "
							+ pools.get(i).getGroupNumber() + " SEEDED " + pools.get(i).getAthletes().get(partnerindex).getSeeded());
							// Both references are taken before either list is changed, because
							// removing shifts the indexes.
							Athlete rc1 = pools.get(groupindex).getAthletes().get(competitorindex);
							Athlete rc2 = pools.get(i).getAthletes().get(partnerindex);
							// The athletes are removed by object and each is put back at the
							// other's index, so the list positions are kept.
							pools.get(groupindex).getAthletes().remove(rc1);
							pools.get(i).getAthletes().remove(rc2);
							pools.get(groupindex).getAthletes().add(competitorindex, rc2);
							pools.get(i).getAthletes().add(partnerindex, rc1);
							// The issue is cleared and the pool loop stops. Issues with no valid
							// partner stay in the map for the next round's attempt.
							iter.remove();
							break;
						}
					}
				}
			}
		}
	}

	// to create interactive draw
	public void markDrawn(int seeded) {
		int groupindexfound = -1;
		int groupathletefound = -1;
		for (int i = 0; i < pools.size(); i++) {
			for (int j = 0; j < pools.get(i).getAthletes().size(); j++) {
				if (pools.get(i).getAthletes().get(j).getSeeded() == seeded) {
					groupindexfound = i;
					groupathletefound = j;
					break;
				}
			}
			if (groupindexfound > -1 && groupathletefound > -1) {
				break;
			}
		}
		// The athlete is fetched by position before sorting, because the sort may move it. The
		// flag is then set on the object itself.
		Athlete found = pools.get(groupindexfound).getAthletes().get(groupathletefound);
		pools.get(groupindexfound).sortAthletes();
		found.setVisibleInRrDraw(true);
		pools.get(groupindexfound).sortAthletes();
	}

	public void insertIntoGroup(int groupnumber, Athlete rc) {
		for (int i = 0; i < pools.size(); i++) {
			// groupnumber is the consecutive pool number from realGroupNumber, not the stored
			// group number. The athlete is put at the front, as in the draw.
			int realgn = realGroupNumber(pools.get(i).getGroupNumber());
			if (realgn == groupnumber) {
				pools.get(i).getAthletes().add(0, rc);
				break;
			}
		}
	}

	/**
	 * True if any pool holds an athlete with this seed, whether or not that athlete has been
	 * revealed.
	 */
	public boolean containsSeeded(int seeded) {
		for (int i = 0; i < pools.size(); i++) {
			for (int j = 0; j < pools.get(i).getAthletes().size(); j++) {
				if (pools.get(i).getAthletes().get(j).getSeeded() == seeded) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the stored group number, not the consecutive one from realGroupNumber, or -1 when no
	 * pool holds the seed.
	 */
	public int groupNumberOf(int seeded) {
		for (int i = 0; i < pools.size(); i++) {
			for (int j = 0; j < pools.get(i).getAthletes().size(); j++) {
				if (pools.get(i).getAthletes().get(j).getSeeded() == seeded) {
					return pools.get(i).getGroupNumber();
				}
			}
		}
		return -1;
	}

	/**
	 * Unlike containsSeeded, this is true only once markDrawn has set the athlete visible.
	 */
	public boolean isDrawn(int seeded) {
		for (int i = 0; i < pools.size(); i++) {
			for (int j = 0; j < pools.get(i).getAthletes().size(); j++) {
				if (pools.get(i).getAthletes().get(j).getSeeded() == seeded
						&& pools.get(i).getAthletes().get(j).getVisibleInRrDraw()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Deletes each athlete with this seed from every pool. The result is false in every case, so
	 * it cannot tell callers whether anything was removed.
	 */
	public boolean removeSeeded(int seeded) {
		for (int i = 0; i < pools.size(); i++) {
			for (int j = 0; j < pools.get(i).getAthletes().size(); j++) {
				if (pools.get(i).getAthletes().get(j).getSeeded() == seeded) {
					pools.get(i).getAthletes().remove(j);
				}
			}
		}
		return false;
	}

	/**
	 * Each pool is re-sorted in place; runDraw calls this after every round.
	 */
	private void refreshPools() {
		for (int i = 0; i < pools.size(); i++) {
			pools.get(i).sortAthletes();
		}
	}

	/**
	 * Stops at the first pool with this group number. It is false for inactive groups and for
	 * unknown numbers.
	 */
	public boolean isGroupActive(int group) {
		for (int i = 0; i < pools.size(); i++) {
			if (pools.get(i).getGroupNumber() == group) {
				if (pools.get(i).getMaxAthletes() > 0) {
					return true;
				}
				break;
			}
		}
		return false;
	}

	/**
	 * Counts active pools up to and including the given group, giving consecutive numbers. For 17
	 * athletes the active groups are 1, 2, 4, 6 and 8, so group 4 maps to 3 and group 8 to 5. An
	 * inactive group 3 maps to 2, and an unknown number is returned unchanged.
	 */
	public int realGroupNumber(int group) {
		int realcounter = 0;
		for (int i = 0; i < pools.size(); i++) {
			if (pools.get(i).getMaxAthletes() > 0) {
				realcounter++;
			}
			if (pools.get(i).getGroupNumber() == group) {
				return realcounter;
			}
		}
		return group;
	}

	/**
	 * True when every active pool has at least one athlete, and also when no pool is active.
	 */
	public boolean allPoolsFilled() {
		for (int i = 0; i < pools.size(); i++) {
			if (pools.get(i).getMaxAthletes() > 0) {
				if (pools.get(i).getAthletes().size() == 0) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Always builds groups 1 to 8 in order, taking the constructor arguments from a fixed table
	 * keyed by athlete count. The second arguments add up to the count; for example, 17 gives 4 +
	 * 3 + 3 + 4 + 3. The third arguments 1, 2, 3 and 4 always sit on groups 8, 4, 2 and 6.
	 */
	private void initPools() {
		int noa = competitors.size();
		switch (noa) {
			// From 2 to 5 athletes, only group 8 has non-zero arguments.
			case 2:
				pools.add(new Group(1, 0, 0));
				pools.add(new Group(2, 0, 0));
				pools.add(new Group(3, 0, 0));
				pools.add(new Group(4, 0, 0));
				pools.add(new Group(5, 0, 0));
				pools.add(new Group(6, 0, 0));
				pools.add(new Group(7, 0, 0));
				pools.add(new Group(8, 2, 1));
			break;
			case 3:
				pools.add(new Group(1, 0, 0));
				pools.add(new Group(2, 0, 0));
				pools.add(new Group(3, 0, 0));
				pools.add(new Group(4, 0, 0));
				pools.add(new Group(5, 0, 0));
				pools.add(new Group(6, 0, 0));
				pools.add(new Group(7, 0, 0));
				pools.add(new Group(8, 3, 1));
			break;
			case 4:
				pools.add(new Group(1, 0, 0));
				pools.add(new Group(2, 0, 0));
				pools.add(new Group(3, 0, 0));
				pools.add(new Group(4, 0, 0));
				pools.add(new Group(5, 0, 0));
				pools.add(new Group(6, 0, 0));
				pools.add(new Group(7, 0, 0));
				pools.add(new Group(8, 4, 1));
			break;
			case 5:
				pools.add(new Group(1, 0, 0));
				pools.add(new Group(2, 0, 0));
				pools.add(new Group(3, 0, 0));
				pools.add(new Group(4, 0, 0));
				pools.add(new Group(5, 0, 0));
				pools.add(new Group(6, 0, 0));
				pools.add(new Group(7, 0, 0));
				pools.add(new Group(8, 5, 1));
			break;
			case 6:
				pools.add(new Group(1, 0, 0));
				pools.add(new Group(2, 0, 0));
				pools.add(new Group(3, 0, 0));
				pools.add(new Group(4, 3, 2));
				pools.add(new Group(5, 0, 0));
				pools.add(new Group(6, 0, 0));
				pools.add(new Group(7, 0, 0));
				pools.add(new Group(8, 3, 1));
			break;
			case 7:
				pools.add(new Group(1, 0, 0));
				pools.add(new Group(2, 0, 0));
				pools.add(new Group(3, 0, 0));
				pools.add(new Group(4, 4, 2));
				pools.add(new Group(5, 0, 0));
				pools.add(new Group(6, 0, 0));
				pools.add(new Group(7, 0, 0));
				pools.add(new Group(8, 3, 1));
			break;
			case 8:
				pools.add(new Group(1, 0, 0));
				pools.add(new Group(2, 0, 0));
				pools.add(new Group(3, 0, 0));
				pools.add(new Group(4, 4, 2));
				pools.add(new Group(5, 0, 0));
				pools.add(new Group(6, 0, 0));
				pools.add(new Group(7, 0, 0));
				pools.add(new Group(8, 4, 1));
			break;
			case 9:
				pools.add(new Group(1, 0, 0));
				pools.add(new Group(2, 3, 3));
				pools.add(new Group(3, 0, 0));
				pools.add(new Group(4, 3, 2));
				pools.add(new Group(5, 0, 0));
				pools.add(new Group(6, 0, 0));
				pools.add(new Group(7, 0, 0));
				pools.add(new Group(8, 3, 1));
			break;
			case 10:
				pools.add(new Group(1, 0, 0));
				pools.add(new Group(2, 4, 3));
				pools.add(new Group(3, 0, 0));
				pools.add(new Group(4, 3, 2));
				pools.add(new Group(5, 0, 0));
				pools.add(new Group(6, 0, 0));
				pools.add(new Group(7, 0, 0));
				pools.add(new Group(8, 3, 1));
			break;
			case 11:
				pools.add(new Group(1, 0, 0));
				pools.add(new Group(2, 4, 3));
				pools.add(new Group(3, 0, 0));
				pools.add(new Group(4, 4, 2));
				pools.add(new Group(5, 0, 0));
				pools.add(new Group(6, 0, 0));
				pools.add(new Group(7, 0, 0));
				pools.add(new Group(8, 3, 1));
			break;
			case 12:
				pools.add(new Group(1, 0, 0));
				pools.add(new Group(2, 3, 3));
				pools.add(new Group(3, 0, 0));
				pools.add(new Group(4, 3, 2));
				pools.add(new Group(5, 0, 0));
				pools.add(new Group(6, 3, 4));
				pools.add(new Group(7, 0, 0));
				pools.add(new Group(8, 3, 1));
			break;
			case 13:
				pools.add(new Group(1, 0, 0));
				pools.add(new Group(2, 3, 3));
				pools.add(new Group(3, 0, 0));
				pools.add(new Group(4, 3, 2));
				pools.add(new Group(5, 0, 0));
				pools.add(new Group(6, 4, 4));
				pools.add(new Group(7, 0, 0));
				pools.add(new Group(8, 3, 1));
			break;
			case 14:
				pools.add(new Group(1, 0, 0));
				pools.add(new Group(2, 4, 3));
				pools.add(new Group(3, 0, 0));
				pools.add(new Group(4, 3, 2));
				pools.add(new Group(5, 0, 0));
				pools.add(new Group(6, 4, 4));
				pools.add(new Group(7, 0, 0));
				pools.add(new Group(8, 3, 1));
			break;
			case 15:
				pools.add(new Group(1, 0, 0));
				pools.add(new Group(2, 4, 3));
				pools.add(new Group(3, 0, 0));
				pools.add(new Group(4, 4, 2));
				pools.add(new Group(5, 0, 0));
				pools.add(new Group(6, 4, 4));
				pools.add(new Group(7, 0, 0));
				pools.add(new Group(8, 3, 1));
			break;
			case 16:
				pools.add(new Group(1, 0, 0));
				pools.add(new Group(2, 4, 3));
				pools.add(new Group(3, 0, 0));
				pools.add(new Group(4, 4, 2));
				pools.add(new Group(5, 0, 0));
				pools.add(new Group(6, 4, 4));
				pools.add(new Group(7, 0, 0));
				pools.add(new Group(8, 4, 1));
			break;
			case 17:
				pools.add(new Group(1, 4, 0));
				pools.add(new Group(2, 3, 3));
				pools.add(new Group(3, 0, 0));
				pools.add(new Group(4, 3, 2));
				pools.add(new Group(5, 0, 0));
				pools.add(new Group(6, 4, 4));
				pools.add(new Group(7, 0, 0));
				pools.add(new Group(8, 3, 1));
			break;
			case 18:
				pools.add(new Group(1, 3, 0));
				pools.add(new Group(2, 3, 3));
				pools.add(new Group(3, 0, 0));
				pools.add(new Group(4, 3, 2));
				pools.add(new Group(5, 3, 0));
				pools.add(new Group(6, 3, 4));
				pools.add(new Group(7, 0, 0));
				pools.add(new Group(8, 3, 1));
			break;
			case 19:
				pools.add(new Group(1, 4, 0));
				pools.add(new Group(2, 3, 3));
				pools.add(new Group(3, 0, 0));
				pools.add(new Group(4, 3, 2));
				pools.add(new Group(5, 3, 0));
				pools.add(new Group(6, 3, 4));
				pools.add(new Group(7, 0, 0));
				pools.add(new Group(8, 3, 1));
			break;
			case 20:
				pools.add(new Group(1, 4, 0));
				pools.add(new Group(2, 3, 3));
				pools.add(new Group(3, 0, 0));
				pools.add(new Group(4, 3, 2));
				pools.add(new Group(5, 4, 0));
				pools.add(new Group(6, 3, 4));
				pools.add(new Group(7, 0, 0));
				pools.add(new Group(8, 3, 1));
			break;
			case 21:
				pools.add(new Group(1, 4, 0));
				pools.add(new Group(2, 3, 3));
				pools.add(new Group(3, 0, 0));
				pools.add(new Group(4, 3, 2));
				pools.add(new Group(5, 4, 0));
				pools.add(new Group(6, 4, 4));
				pools.add(new Group(7, 0, 0));
				pools.add(new Group(8, 3, 1));
			break;
			case 22:
				pools.add(new Group(1, 4, 0));
				pools.add(new Group(2, 4, 3));
				pools.add(new Group(3, 0, 0));
				pools.add(new Group(4, 3, 2));
				pools.add(new Group(5, 4, 0));
				pools.add(new Group(6, 4, 4));
				pools.add(new Group(7, 0, 0));
				pools.add(new Group(8, 3, 1));
			break;
			case 23:
				pools.add(new Group(1, 4, 0));
				pools.add(new Group(2, 4, 3));
				pools.add(new Group(3, 0, 0));
				pools.add(new Group(4, 4, 2));
				pools.add(new Group(5, 4, 0));
				pools.add(new Group(6, 4, 4));
				pools.add(new Group(7, 0, 0));
				pools.add(new Group(8, 3, 1));
			break;
			// From 24 athletes up, all eight groups have a non-zero second argument.
			case 24:
				pools.add(new Group(1, 3, 0));
				pools.add(new Group(2, 3, 3));
				pools.add(new Group(3, 3, 0));
				pools.add(new Group(4, 3, 2));
				pools.add(new Group(5, 3, 0));
				pools.add(new Group(6, 3, 4));
				pools.add(new Group(7, 3, 0));
				pools.add(new Group(8, 3, 1));
			break;
			case 25:
				pools.add(new Group(1, 3, 0));
				pools.add(new Group(2, 3, 3));
				pools.add(new Group(3, 3, 0));
				pools.add(new Group(4, 3, 2));
				pools.add(new Group(5, 3, 0));
				pools.add(new Group(6, 3, 4));
				pools.add(new Group(7, 4, 0));
				pools.add(new Group(8, 3, 1));
			break;
			case 26:
				pools.add(new Group(1, 3, 0));
				pools.add(new Group(2, 3, 3));
				pools.add(new Group(3, 4, 0));
				pools.add(new Group(4, 3, 2));
				pools.add(new Group(5, 3, 0));
				pools.add(new Group(6, 3, 4));
				pools.add(new Group(7, 4, 0));
				pools.add(new Group(8, 3, 1));
			break;
			case 27:
				pools.add(new Group(1, 4, 0));
				pools.add(new Group(2, 3, 3));
				pools.add(new Group(3, 4, 0));
				pools.add(new Group(4, 3, 2));
				pools.add(new Group(5, 3, 0));
				pools.add(new Group(6, 3, 4));
				pools.add(new Group(7, 4, 0));
				pools.add(new Group(8, 3, 1));
			break;
			case 28:
				pools.add(new Group(1, 4, 0));
				pools.add(new Group(2, 3, 3));
				pools.add(new Group(3, 4, 0));
				pools.add(new Group(4, 3, 2));
				pools.add(new Group(5, 4, 0));
				pools.add(new Group(6, 3, 4));
				pools.add(new Group(7, 4, 0));
				pools.add(new Group(8, 3, 1));
			break;
			case 29:
				pools.add(new Group(1, 4, 0));
				pools.add(new Group(2, 3, 3));
				pools.add(new Group(3, 4, 0));
				pools.add(new Group(4, 3, 2));
				pools.add(new Group(5, 4, 0));
				pools.add(new Group(6, 4, 4));
				pools.add(new Group(7, 4, 0));
				pools.add(new Group(8, 3, 1));
			break;
			case 30:
				pools.add(new Group(1, 4, 0));
				pools.add(new Group(2, 4, 3));
				pools.add(new Group(3, 4, 0));
				pools.add(new Group(4, 3, 2));
				pools.add(new Group(5, 4, 0));
				pools.add(new Group(6, 4, 4));
				pools.add(new Group(7, 4, 0));
				pools.add(new Group(8, 3, 1));
			break;
			case 31:
				pools.add(new Group(1, 4, 0));
				pools.add(new Group(2, 4, 3));
				pools.add(new Group(3, 4, 0));
				pools.add(new Group(4, 4, 2));
				pools.add(new Group(5, 4, 0));
				pools.add(new Group(6, 4, 4));
				pools.add(new Group(7, 4, 0));
				pools.add(new Group(8, 3, 1));
			break;
			case 32:
				pools.add(new Group(1, 4, 0));
				pools.add(new Group(2, 4, 3));
				pools.add(new Group(3, 4, 0));
				pools.add(new Group(4, 4, 2));
				pools.add(new Group(5, 4, 0));
				pools.add(new Group(6, 4, 4));
				pools.add(new Group(7, 4, 0));
				pools.add(new Group(8, 4, 1));
			break;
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
	 * This getter and the collection getters below hand out the fields themselves, so caller
	 * changes act directly on the draw.
	 */
	public ArrayList<Group> getPools() {
		return pools;
	}

	public void setPools(ArrayList<Group> groups) {
		this.pools = groups;
	}

	/**
	 * Still holds every seed after the draw, unlike getSeeded.
	 */
	public TreeMap<Integer, Integer> getSeededOriginal() {
		return seededOriginal;
	}

	public void setSeededOriginal(TreeMap<Integer, Integer> seededoriginal) {
		this.seededOriginal = seededoriginal;
	}

	/**
	 * After runDraw this holds only seeds that were never placed or dropped; it is empty after a
	 * normal finish.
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

	public ArrayList<Integer> getGroupIndices() {
		return groupIndices;
	}

	public void setGroupIndices(ArrayList<Integer> athletegroupsindex) {
		this.groupIndices = athletegroupsindex;
	}

	/**
	 * Empty unless the draw loop ended normally.
	 */
	public String getFinalStatus() {
		return finalStatus;
	}

	public void setFinalStatus(String finalstatus) {
		this.finalStatus = finalstatus;
	}

	/**
	 * Writes the current pools as the category's saved draw, but only when every active pool has
	 * an athlete. An existing saved draw is deleted first, and only after the user confirms with
	 * OK; otherwise nothing is written.
	 */
	public void saveDraw() {

		if (allPoolsFilled()) {
			boolean hassaveddraw = DrawQueries.hasSavedDraw(category, EventData.getInstance().getNumber());
			boolean proceed = true;

			// delete previous saved draw for this category
			if (hassaveddraw == true) {
				// Any answer other than OK cancels the whole save, including the category settings
				// update below.
				if (DeleteDataDialog.confirm(
						Translator.translate("question.delete.delete.draw") + " " + category.getCategoryName() + " "
								+ Translator.translate("question.delete.overwrite.file2"),
						Translator.translate("general.attention"), null) == JOptionPane.OK_OPTION) {
					DrawEntryRemover.deleteEntries(category);
				} else {
					proceed = false;
				}
			}
			// persist draw
			if (proceed) {
				// The category settings are saved and reloaded before any athlete row is written.
				CompetitionSettings catevent = CategoryDao2.loadCategory(category.getCategoryNumber());
				catevent.setRoundRobin(2);
				catevent.setDrawMode(49);
				CategoryDao2.saveCategory(catevent);
				CategoryDao2.reloadCategory(catevent);

				// Only active, non-empty pools are written, each under its consecutive pool
				// number.
				for (int j = 0; j < pools.size(); j++) {
					if (pools.get(j).getMaxAthletes() > 0) {
						if (pools.get(j).getAthletes().size() > 0) {
							int pool = realGroupNumber(pools.get(j).getGroupNumber());
							// The try sits inside the pool loop, so a failing insert skips the
							// rest of that pool only. Later pools are still written.
							try {
								boolean cont = false;
								for (int i = 0; i < pools.get(j).getAthletes().size(); i++) {
									Athlete competitor = pools.get(j).getAthletes().get(i);
									// The flag returned by each insert is passed into the next
									// call for the same pool. It restarts as false for every pool.
									cont = DatabaseManager
											.executeUpdate(
													cont, " INSERT INTO auslosungeinzel (vernr, knr,nnr,pos,pool,del) VALUES ('"
															+ EventData.getInstance().getNumber() + "','"
															+ category.getCategoryNumber() + "','"
															+ competitor.getAthleteNumber() + "','" + i + "','" + pool
															+ "','0')");
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}
					}
				}
			}
		} else {
			// Nothing is written if any active pool is empty.
			new MessageDialog("Some Pools are emtpy!");
		}
	}

	/**
	 * Lists, in ascending seed order, the seeds from seededOriginal that no pool currently holds,
	 * for example ones dropped during the draw or removed with removeSeeded.
	 */
	public Vector<Integer> getAvailableSeeds() {
		Vector<Integer> avath = new Vector<Integer>();
		Set<Integer> keys = seededOriginal.keySet();
		int counter = 0;
		for (Integer key : keys) {
			if (!containsSeeded(key)) {
				avath.add(key);
			}
		}
		return avath;
	}

	/**
	 * Returns consecutive numbers, for example [1, 2, 3, 4, 5] for 17 athletes.
	 */
	public Vector<Integer> getActivePoolNumbers() {
		Vector<Integer> avgr = new Vector<Integer>();
		for (int i = 0; i < pools.size(); i++) {
			if (pools.get(i).getMaxAthletes() > 0) {
				avgr.add(realGroupNumber(pools.get(i).getGroupNumber()));
			}
		}
		return avgr;
	}

	/**
	 * Unlike getActivePoolNumbers, this returns stored group numbers. Each one is an active pool
	 * with at least one athlete not yet revealed by markDrawn.
	 */
	public Vector<Integer> getUndrawnPoolNumbers() {
		Vector<Integer> avgr = new Vector<Integer>();
		for (int i = 0; i < pools.size(); i++) {
			if (pools.get(i).getMaxAthletes() > 0) {
				for (int j = 0; j < pools.get(i).getAthletes().size(); j++) {
					if (pools.get(i).getAthletes().get(j).getVisibleInRrDraw() == false) {
						avgr.add(pools.get(i).getGroupNumber());
						break;
					}
				}
			}
		}
		return avgr;
	}

	/**
	 * Collects every placed seed, revealed or not, pool by pool in list order.
	 */
	public Vector<Integer> getAllDrawnSeeds() {
		Vector<Integer> avath = new Vector<Integer>();
		for (int i = 0; i < pools.size(); i++) {
			for (int j = 0; j < pools.get(i).getAthletes().size(); j++) {
				avath.add(pools.get(i).getAthletes().get(j).getSeeded());
			}
		}
		return avath;
	}
}
