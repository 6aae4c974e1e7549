/*
 * Draws one category's entrants into groups. It loads the entries and their seeds for the current
 * event, checks the entry count and that every entry is seeded, and builds a fixed group layout
 * chosen by mode and athlete count; for modes 1, 3, 4, 6 and 9 it then places the seeds round by
 * round at once. Each round gives every open group at most one seed: first the group matched to
 * that seed, otherwise a random open group, avoiding groups that already hold the athlete's
 * nation. Nation clashes are recorded in countryIssues and repaired by swapping athletes between
 * groups. The seeded map is consumed as athletes are placed, while seededOriginal keeps the full
 * list, and groups holds the result that the public query and edit methods read and change. Group
 * numbers differ from pool numbers: realGroupIndex maps a group to its position among the groups
 * with a positive size, and that position is what addToGroup takes and what saveDraw writes as the
 * pool.
 */
package org.belrerio.set.mode.elimination.auslosung.h;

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
import org.belrerio.set.model.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawEntryRemover;
import org.belrerio.set.utils.dialog.DeleteDataDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.i18n2.Translator;

/**
 * Construction does the loading, the checks and, for the auto-drawing modes, the whole draw, so an
 * instance can be queried or saved straight after the constructor returns.
 */
public class AuslosungBase {

	/**
	 * Cleared by validate when any check fails; while false the constructor builds no groups and
	 * runs no draw, and setValid can change it afterwards.
	 */
	private boolean valid = true;
	/**
	 * Athletes keyed by the id that the seed maps point to; runDraw looks up each seed's athlete
	 * here by that id, so every seeded id is expected to be present.
	 */
	private HashMap<Integer, Athlete> competitors = new HashMap<>();
	/**
	 * Holds every group the init methods build, including those with zero size; only groups whose
	 * getSize() is positive are treated as usable, and realGroupIndex counts along this list in
	 * order.
	 */
	private ArrayList<Group> groups = new ArrayList<>();
	/**
	 * Full seed-to-athlete mapping as loaded; the draw never removes from it, so getAvailableSeeds
	 * can still list seeds that no group holds.
	 */
	private TreeMap<Integer, Integer> seededOriginal = new TreeMap<>();
	/**
	 * Seed number to athlete id, consumed by the draw: each placed or unplaceable seed is removed,
	 * and runDraw stops once it is empty. As a TreeMap its keys iterate in ascending seed order,
	 * which is what the unshuffled rounds rely on.
	 */
	private TreeMap<Integer, Integer> seeded = new TreeMap<>();
	private CategoryInfo category;
	/**
	 * Seed number mapped to the group number it landed in although that group already held its
	 * nation; fixCountryIssues deletes the entries it resolves.
	 */
	private HashMap<Integer, Integer> countryIssues = new HashMap<>();
	/**
	 * Seed numbers recorded as round starts: 1 first, then one past the last seed taken in each
	 * round; getGroupNumber compares seeds against them in list order.
	 */
	private ArrayList<Integer> groupsIndex = new ArrayList<>();
	/**
	 * Set only when runDraw ends because no seeds remain; it stays empty when the draw hits its
	 * round cap, fails, or is not run.
	 */
	private String finalStatus = "";
	/**
	 * Selects the layout, the seed source, whether the draw runs in the constructor, and how seeds
	 * are ordered and matched.
	 */
	private int mode = 1;

	/**
	 * Loading must come before validate, which compares the loaded entry and seed counts. In modes
	 * other than 1, 3, 4, 6 and 9 the groups are built but start with no competitors.
	 */
	public AuslosungBase(CategoryInfo cat, int mode) {

		this.category = cat;
		this.mode = mode;
		loadCompetitors();
		loadSeeded();
		validate();
		if (valid) {
			// Mode 4 takes the alternate layout, mode 6 the groups of six, and every other mode
			// the count-based layout.
			if (mode == 4) {
				initGroupsAlternate();
			} else if (mode == 6) {
				initGroupsDefault();
			} else {
				initGroupsByCount();
			}
			// these modes draw automatically right away
			if (mode == 1 || mode == 3 || mode == 4 || mode == 6 || mode == 9) {
				runDraw();
			}
		}

	}

	/**
	 * Every failing check shows its own dialog, so one category can raise several. Example: 40
	 * individual entries fail the 2 to 32 range in mode 1, but pass in mode 6, which accepts 18 to
	 * 72.
	 */
	private void validate() {
		// Team categories pass this check only in mode 9.
		if (category.getTeam().equals("t") && mode != 9) {
			valid = false;
			new MessageDialog("Attention: only individual categories are supported!");
		}
		if (mode == 6) {
			if (competitors.size() < 18 || competitors.size() > 72) {
				valid = false;
				new MessageDialog("Attention: only 18 to 72 athletes per categories are supported!");
			}
		} else {
			if (competitors.size() < 2 || competitors.size() > 32) {
				valid = false;
				new MessageDialog("Attention: only 2 to 32 athletes per categories are supported!");
			}
		}

		// Compares counts only, so it cannot tell which athletes the seeds belong to.
		if (seeded.size() != competitors.size()) {
			valid = false;
			new MessageDialog("Attention: all competitors must be seeded!");
		}
	}

	/**
	 * A team flag of "t" selects the team query and any other value the individual one; the result
	 * replaces the empty map from the field initializer.
	 */
	private void loadCompetitors() {
		if (category.getTeam().equals("t")) {
			competitors = EntryQueries2.loadTeamEntriesByCategory(
					EventData.getInstance().getNumber(),
					category.getCategoryNumber());
		} else {
			competitors = EntryQueries2.loadSingleEntriesByCategory(
					EventData.getInstance().getNumber(),
					category.getCategoryNumber());
		}
	}

	/**
	 * Modes 1, 3, 4 and 9 read the category's seed list (team or individual), and all other modes,
	 * mode 6 among them, read seeds in nation order. Both branches copy the entries into
	 * seededOriginal, a separate map, so later removals from seeded leave it intact.
	 */
	private void loadSeeded() {
		if (mode == 1 || mode == 3 || mode == 4 || mode == 9) {
			if (category.getTeam().equals("t")) {
				seeded.putAll(SeedingQueries.getTeamSeedsByCategory(category));
			} else {
				seeded.putAll(SeedingQueries.getIndividualSeedsByEntryNumber(category));
			}
			seededOriginal.putAll(seeded);
		} else {
			seeded.putAll(SeedingQueries.getSeedsByNationOrder(category));
			seededOriginal.putAll(seeded);
		}
	}

	/**
	 * Runs the draw round by round. Each round collects the open groups, takes at most one seed
	 * per open group, and puts each seed into its matching group or else a random open group. It
	 * then tries to repair nation clashes and calls fillHeights on every group. Because the
	 * counter is checked against ten before each round, at most nine rounds run before the method
	 * returns early.
	 */
	private void runDraw() {
		try {
			int iterationsmax = 10;
			int iterationcount = 0;
			// Seed 1 always opens the first block, so getGroupNumber has a lower bound before any
			// round has run.
			groupsIndex.add(1);

			System.out.println("-----------------------------------------------------------");
			MainFrame.getInstance().getLogger().info("-----------------------------------------------------------");
			System.out.println("--------NEW DRAW " + category.getCategoryName() + "----------------------");
			MainFrame.getInstance().getLogger().info("--------NEW DRAW " + category.getCategoryName() + "----------------------");
			while (true) {
				iterationcount++;
				if (iterationcount >= iterationsmax) {
					return;
				}
				// This is the normal end, with every seed placed or dropped; only this path
				// reaches the summary and sets finalStatus.
				if (!(seeded.size() > 0)) {
					break;
				}
				System.out.println("-------ITERATION " + iterationcount + "----------");
				MainFrame.getInstance().getLogger().info("-------ITERATION " + iterationcount + "----------");
				// put available groups to array list & set up list for seeded
				ArrayList<Integer> groupsavailable = new ArrayList<>();
				// A group is open for this round only if it is sized and available, and once it
				// receives a seed it leaves this list, so no group gets two seeds in one round.
				for (int i = 0; i < groups.size(); i++) {
					if (groups.get(i).getSize() > 0 && groups.get(i).isAvailable()) { // configured and available
						groupsavailable.add(groups.get(i).getNumber());
					}
				}
				ArrayList<Integer> seededtodo = new ArrayList<>();
				ArrayList<Integer> seededdone = new ArrayList<>();

				// The key set is a live view of seeded, so seeds removed in earlier rounds are
				// already absent.
				Set<Integer> keys = seeded.keySet();
				// mode 6 always takes the seeds in random order, modes 3 and 4 from the second round on;
				// otherwise they are taken in seed order
				if (mode == 6 || (iterationcount > 1 && (mode == 3 || mode == 4))) {
					// Takes the first n keys of a random permutation, where n is the number of
					// open groups; e.g. with 6 open groups and 20 seeds left, 6 random seeds are
					// taken this round.
					List<Integer> randomKeys = new ArrayList<>(keys);
					Collections.shuffle(randomKeys);
					int counter = 0;
					for (Integer key : randomKeys) {
						if (counter == groupsavailable.size()) {
							break;
						}
						seededtodo.add(key);
						counter++;
					}
				} else {
					// In seed order the lowest remaining seeds are taken. In mode 4's first round
					// at most four are taken, e.g. seeds 1 to 4 even when 8 groups are open; the
					// alternate layout gives a nonzero third argument to at most four groups.
					int counter = 0;
					for (Integer key : keys) {
						if (counter == groupsavailable.size() || (mode == 4 && iterationcount == 1 && counter == 4)) {
							break;
						}
						seededtodo.add(key);
						counter++;
					}
				}
				// remember where the next block of seeds starts
				int newindex = seededtodo.get(seededtodo.size() - 1) + 1;
				// newindex is one past the last seed taken, e.g. 9 after seeds 1 to 8. If no group
				// is open, seededtodo is empty, so get(-1) throws and the outer catch ends the
				// draw.
				if (!groupsIndex.contains(newindex)) {
					groupsIndex.add(newindex);
				}

				// now match seeded to groups
				for (Integer nextseed : seededtodo) {
					// The seed is stamped on the athlete because the assign methods, the clash
					// repair and all later lookups identify athletes by getSeeded().
					int nextathid = seeded.get(nextseed);
					Athlete competitor = competitors.get(nextathid);

					competitor.setSeeded(nextseed);
					boolean groupfound = false;
					// mode 9 never matches by seed position
					if (mode != 9) {
						// Only groups still in groupsavailable qualify, so a matching group that
						// already received a seed this round is passed over.
						groupfound = assignToMatchingGroup(competitor, groupsavailable, seededdone);
					}
					// no group found with seeded position -->choose another (random) with free slot
					if (!groupfound) {
						// seededtodo never holds more seeds than there are open groups, and each
						// placement closes exactly one group, so an open group should remain here.
						groupfound = assignToAnyGroup(competitor, seededdone, groupsavailable);
						// just remove if nothing found
						if (!groupfound) {
							// A dropped seed stays only in seededOriginal, so getAvailableSeeds
							// still reports it and no later round retries it.
							seeded.remove(nextseed);
							System.out.println("NO GROUP FOUND!!! REMOVE  " + nextseed);
							MainFrame.getInstance().getLogger().info("NO GROUP FOUND!!! REMOVE  " + nextseed);
						}
					}
				}

				System.out.println("--->Todo Seeded Left: " + (seededtodo.size() - seededdone.size()));
				System.out.println("--->Available Groups Left: " + groupsavailable.size());
				System.out.println("--->Country issues: " + countryIssues.size());

				MainFrame.getInstance().getLogger().info("--->Todo Seeded Left: " + (seededtodo.size() - seededdone.size()));
				MainFrame.getInstance().getLogger().info("--->Available Groups Left: " + groupsavailable.size());
				MainFrame.getInstance().getLogger().info("--->Country issues: " + countryIssues.size());

				// fix country problems

				if (countryIssues.size() > 0) {
					// Repair runs after every round that leaves clashes, so an issue without a
					// swap partner now is retried once later rounds have added athletes.
					System.out.println("Try to fix country issues ...");
					MainFrame.getInstance().getLogger().info("Try to fix country issues ...");
					fixCountryIssues();
					MainFrame.getInstance().getLogger().info("--->Country issues: " + countryIssues.size());
				}

				// fill heights after each round
				updateGroups();
			}
			System.out.println("--->FINISHED -> SEEDED LEFT: " + seeded.size() + " COUNTRY ISSUES: "
					+ countryIssues.size());
			MainFrame.getInstance().getLogger().info("--->FINISHED -> SEEDED LEFT: " + seeded.size() + " COUNTRY ISSUES: "
					+ countryIssues.size());
			System.out.println("-----------------------------------------------------------");
			MainFrame.getInstance().getLogger().info("-----------------------------------------------------------");
			finalStatus = "--->FINISHED -> SEEDED LEFT: " + seeded.size() + " COUNTRY ISSUES: "
					+ countryIssues.size();

		} catch (Exception e1) {
			// A failure mid-round leaves the groups as they stand and finalStatus empty.
			e1.printStackTrace();
		}
	}

	/**
	 * Looks for the first sized, available group that is still open this round and whose
	 * getSeedIndex() equals the competitor's seed. It inserts the competitor at the front of that
	 * group, closes the group for the round, and moves the seed from seeded to seededdone. It
	 * returns false and changes nothing when no group matches, e.g. for seed 9 when no group has
	 * seed index 9.
	 */
	private boolean assignToMatchingGroup(Athlete competitor, ArrayList<Integer> groupsavailable,
			ArrayList<Integer> seededdone) {
		boolean groupfound = false;
		int seedindex = competitor.getSeeded();
		for (int i = 0; i < groups.size(); i++) {
			if (groups.get(i).getSize() > 0 && groups.get(i).isAvailable()) {
				if (groupsavailable.contains(groups.get(i).getNumber())) {
					if (groups.get(i).getSeedIndex() == seedindex) {
						// seeded in correct group
						groups.get(i).getCompetitors().add(0, competitor);
						// indexOf is needed because List.remove(int) removes by position; passing
						// the group number itself would remove whatever sits at that index.
						groupsavailable.remove(groupsavailable.indexOf(groups.get(i).getNumber()));
						seeded.remove(seedindex);
						seededdone.add(seedindex);
						groupfound = true;
						System.out.println("SEEDED " + seedindex + " -> add to Group " + groups.get(i).getNumber());
						MainFrame.getInstance().getLogger().info("SEEDED " + seedindex + " -> add to Group " + groups.get(i).getNumber());
						break;
					}
				}

			}
		}
		return groupfound;
	}

	/**
	 * Draws candidates at random from a copy of the open groups and accepts the first one without
	 * the competitor's nation, or the last remaining candidate regardless of nation. Example: open
	 * groups 2, 4 and 6, with the nation already in 2 and 4. Drawing 4 and then 2 discards both,
	 * and 6 is taken. If 6 also held the nation, it would be the only candidate left and would be
	 * taken, with a country issue recorded. A success does the same bookkeeping as
	 * assignToMatchingGroup.
	 */
	private boolean assignToAnyGroup(Athlete competitor, ArrayList<Integer> seededdone,
			ArrayList<Integer> groupsavailable) {
		boolean groupfound = false;
		int seedindex = competitor.getSeeded();
		// copy available groups for checking
		ArrayList<Integer> groupsavailabletemp = new ArrayList<Integer>(groupsavailable);
		// The bound is the starting open count, which failed tries do not shrink. With n open
		// groups, n-1 rejections leave one candidate, so the n-th try accepts it.
		for (int j = 0; j < groupsavailable.size(); j++) {
			// choose one random
			int randomindex = (int) (Math.random() * groupsavailabletemp.size());
			// randomindex points into the temporary copy, the list that shrinks on each rejection.
			int groupnumber = groupsavailabletemp.get(randomindex);
			for (int i = 0; i < groups.size(); i++) {
				if (groups.get(i).getNumber() == groupnumber) {
					if (groups.get(i).getSize() > 0 && groups.get(i).isAvailable()) {
						if (groupsavailabletemp.contains(groups.get(i).getNumber())) {
							// check now for nation
							if (!groups.get(i).containsNation(competitor.getNationCode()) || groupsavailabletemp.size() == 1) {
								// The clash is keyed by seed, together with the group it landed
								// in, so fixCountryIssues can find the athlete again.
								if (groups.get(i).containsNation(competitor.getNationCode())) {
									// issue because in same nation
									countryIssues.put(seedindex, groups.get(i).getNumber());
									System.out.println("COUTRY ISSUE: SEEDED " + seedindex + " -> add to Group "
											+ groups.get(i).getNumber());
									MainFrame.getInstance().getLogger().info("COUTRY ISSUE:SEEDED " + seedindex + " -> add to Group "
											+ groups.get(i).getNumber());
								} else {
									System.out.println(
											"SEEDED " + seedindex + " -> add to Group " + groups.get(i).getNumber());
									MainFrame.getInstance().getLogger().info("SEEDED " + seedindex + " -> add to Group "
											+ groups.get(i).getNumber());
								}

								// Front insertion keeps the newest placement at position 0;
								// fixCountryIssues swaps by position, and saveDraw writes the
								// position as pos.
								groups.get(i).getCompetitors().add(0, competitor);
								groupsavailable.remove(groupsavailable.indexOf(groups.get(i).getNumber()));
								seeded.remove(seedindex);
								seededdone.add(seedindex);
								groupfound = true;

								// mode 9: assign the group index right away
								if (mode == 9) {
									groups.get(i).assignGroupIndex();
								}
							}
						}
					}
					// A drawn candidate that was not taken leaves the copy, so the same call never
					// draws it twice.
					if (!groupfound) {
						// group did not fit - remove group from check list
						groupsavailabletemp.remove(randomindex);
					}

					// Group numbers are unique in every layout, so the scan stops at the first
					// group with the drawn number, whether or not that group was taken.
					break;
				}
				if (groupfound) {
					break;
				}
			}
			if (groupfound) {
				break;
			}
		}
		return groupfound;
	}

	/**
	 * Returns the index of the first recorded start greater than the seed, or 1 when that is the
	 * first entry or no start is greater. Example with groupsIndex [1, 9, 17]: seed 5 gives 1,
	 * seed 12 gives 2, and seed 20 gives 1 because no start exceeds it.
	 */
	public int getGroupNumber(int seeded) {
		for (int i = 0; i < groupsIndex.size(); i++) {
			if (seeded < groupsIndex.get(i)) {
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
	 * For each clash, finds the athlete by seed in the recorded group. It then looks for another
	 * group with an athlete at the same list position whose exchange leaves neither group with a
	 * duplicate nation, and swaps the two athletes. Resolved entries are removed through the
	 * iterator, which avoids a ConcurrentModificationException on the HashMap; unresolved ones
	 * stay for a later call.
	 */
	private void fixCountryIssues() {

		Iterator<Map.Entry<Integer, Integer>> iter = countryIssues.entrySet().iterator();

		while (iter.hasNext()) {
			Map.Entry<Integer, Integer> entry = iter.next();
			// look for athlete in this group
			int group = entry.getValue();
			int seeded = entry.getKey();

			// Both stay -1 when the athlete is no longer in the recorded group, e.g. after an
			// earlier swap moved it; that entry is then skipped but stays in countryIssues.
			int competitorindex = -1;
			int groupindex = -1;
			for (int i = 0; i < groups.size(); i++) {
				if (groups.get(i).getNumber() == group) {
					// athlete is here
					for (int j = 0; j < groups.get(i).getCompetitors().size(); j++) {
						// Matching uses the seed that runDraw stamped on the athlete.
						if (groups.get(i).getCompetitors().get(j).getSeeded() == seeded) {
							competitorindex = j;
							groupindex = i;
							break;
						}
					}
					break;
				}
			}

			if (competitorindex > -1 && groupindex > -1) {
				// look for a position swap
				for (int i = 0; i < groups.size(); i++) {
					if (groups.get(i).getNumber() != group) {
						// Only groups long enough to have an athlete at the same position can take
						// part, and swapping equal positions leaves both group sizes unchanged.
						if (groups.get(i).getCompetitors().size() > competitorindex) {
							// Both directions are checked. The clash group still contains the
							// clash athlete itself, so a partner of the same nation is always
							// rejected by the second test.
							if (!groups.get(i).containsNation(groups.get(groupindex).getCompetitors().get(competitorindex).getNationCode())) {
								if (!groups.get(groupindex).containsNation(groups.get(i).getCompetitors().get(competitorindex).getNationCode())) {
									// position swap
									System.out.println("Change position GROUP " + groups.get(groupindex).getNumber() + " SEEDED "
											+ groups.get(groupindex).getCompetitors().get(competitorindex).getSeeded() + " -> GROUP "
											+ groups.get(i).getNumber() + " SEEDED "
											+ groups.get(i).getCompetitors().get(competitorindex).getSeeded());

									MainFrame.getInstance().getLogger().info("Change position GROUP "
											+ groups.get(groupindex).getNumber() + " SEEDED "
											+ groups.get(groupindex).getCompetitors().get(competitorindex).getSeeded() + " -> GROUP "
											+ groups.get(i).getNumber() + " SEEDED "
											+ groups.get(i).getCompetitors().get(competitorindex).getSeeded());
									// swap
									Athlete rc1 = groups.get(groupindex).getCompetitors().get(competitorindex);
									// Removing each athlete by object and reinserting it at the
									// shared index puts each one exactly where the other stood.
									Athlete rc2 = groups.get(i).getCompetitors().get(competitorindex);
									groups.get(groupindex).getCompetitors().remove(rc1);
									groups.get(i).getCompetitors().remove(rc2);
									groups.get(groupindex).getCompetitors().add(competitorindex, rc2);
									groups.get(i).getCompetitors().add(competitorindex, rc1);
									iter.remove();
									// Stops searching for partners once this clash is resolved, so
									// each entry causes at most one swap.
									break;
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Sets the visible-in-draw flag on the athlete holding this seed; in modes 3 and 4 the group's
	 * updateHeights runs both before and after the flag changes. The seed must be placed:
	 * otherwise both indices stay -1 and groups.get(-1) throws IndexOutOfBoundsException.
	 */
	public void markSeeded(int seeded) {
		// search for seeded
		int groupindexfound = -1;
		int groupathletefound = -1;
		for (int i = 0; i < groups.size(); i++) {
			for (int j = 0; j < groups.get(i).getCompetitors().size(); j++) {
				if (groups.get(i).getCompetitors().get(j).getSeeded() == seeded) {
					groupindexfound = i;
					groupathletefound = j;
					// This break leaves only the inner loop; the check below ends the outer one.
					break;
				}
			}
			if (groupindexfound > -1 && groupathletefound > -1) {
				break;
			}
		}

		Athlete athletefound = groups.get(groupindexfound).getCompetitors().get(groupathletefound);
		// update heights for modes 3 and 4
		if (mode == 3) {
			groups.get(groupindexfound).updateHeights();
		}
		if (mode == 4) {
			groups.get(groupindexfound).updateHeights();
		}

		athletefound.setVisibleInRrDraw(true);

		if (mode == 3) {
			groups.get(groupindexfound).updateHeights();
		}
		if (mode == 4) {
			groups.get(groupindexfound).updateHeights();
		}
	}

	/**
	 * groupnumber is the pool index from realGroupIndex, not the group's own number. Example: with
	 * sized groups 2, 4 and 8 (nine athletes in the count layout), addToGroup(2, rc) puts rc at
	 * the front of group 4. Nothing happens when no group maps to that index.
	 */
	public void addToGroup(int groupnumber, Athlete rc) {
		for (int i = 0; i < groups.size(); i++) {
			int realgn = realGroupIndex(groups.get(i).getNumber());
			// Zero-size groups share the index of the sized group before them, but that sized
			// group comes earlier in the list and is matched first.
			if (realgn == groupnumber) {
				// just simply add to first element there
				groups.get(i).getCompetitors().add(0, rc);
				break;
			}
		}

	}

	/**
	 * A linear scan over every placed athlete; getAvailableSeeds calls it once per original seed.
	 */
	public boolean containsSeeded(int seeded) {
		for (int i = 0; i < groups.size(); i++) {
			for (int j = 0; j < groups.get(i).getCompetitors().size(); j++) {
				if (groups.get(i).getCompetitors().get(j).getSeeded() == seeded) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the group's own number, not its pool index, and -1 when the seed is not placed.
	 */
	public int getGroupOfSeeded(int seeded) {
		for (int i = 0; i < groups.size(); i++) {
			for (int j = 0; j < groups.get(i).getCompetitors().size(); j++) {
				if (groups.get(i).getCompetitors().get(j).getSeeded() == seeded) {
					return groups.get(i).getNumber();
				}
			}
		}
		return -1;
	}

	/**
	 * True only when the seed is placed and its athlete's visible-in-draw flag is set, as
	 * markSeeded does.
	 */
	public boolean isSeededFlagged(int seeded) {
		for (int i = 0; i < groups.size(); i++) {
			for (int j = 0; j < groups.get(i).getCompetitors().size(); j++) {
				if (groups.get(i).getCompetitors().get(j).getSeeded() == seeded && groups.get(i).getCompetitors().get(j).getVisibleInRrDraw()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Removes the athlete holding this seed from whichever group contains it, but does not put the
	 * seed back into seeded. The result is false whatever happens, so it cannot report whether a
	 * removal took place.
	 */
	public boolean removeSeeded(int seeded) {
		for (int i = 0; i < groups.size(); i++) {
			for (int j = 0; j < groups.get(i).getCompetitors().size(); j++) {
				if (groups.get(i).getCompetitors().get(j).getSeeded() == seeded) {
					groups.get(i).getCompetitors().remove(j);
				}
			}
		}
		return false;
	}

	/**
	 * runDraw calls this at the end of each round, after the clash repair.
	 */
	private void updateGroups() {
		for (int i = 0; i < groups.size(); i++) {
			groups.get(i).fillHeights();
		}
	}

	/**
	 * True when the group with this number has a positive size; the athletes already in it are not
	 * counted, and an unknown number gives false.
	 */
	public boolean groupHasSpace(int group) {
		for (int i = 0; i < groups.size(); i++) {
			if (groups.get(i).getNumber() == group) {
				if (groups.get(i).getSize() > 0) {
					return true;
				}
				break;
			}
		}
		return false;
	}

	/**
	 * Counts the groups with positive size up to and including the given number. Example with
	 * sized groups 2, 4 and 8: group 2 gives 1, group 4 gives 2 and group 8 gives 3, while the
	 * zero-size group 3 gives 1. A number not in the list is returned unchanged.
	 */
	public int realGroupIndex(int group) {
		int realcounter = 0;
		for (int i = 0; i < groups.size(); i++) {
			if (groups.get(i).getSize() > 0) {
				realcounter++;
			}
			if (groups.get(i).getNumber() == group) {
				return realcounter;
			}
		}
		return group;
	}

	/**
	 * Zero-size groups are ignored, and an empty group list, as an invalid instance has, counts as
	 * filled.
	 */
	public boolean allGroupsFilled() {
		for (int i = 0; i < groups.size(); i++) {
			if (groups.get(i).getSize() > 0) {
				if (groups.get(i).getCompetitors().size() == 0) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Builds eight groups for 2 to 32 athletes, and adds none for any other count. In every case
	 * the middle arguments add up to the athlete count, e.g. 4+3+3+4+3+3 for 20. The third
	 * arguments of the groups with a nonzero middle argument run from 1 up to their count, e.g.
	 * groups 8, 4, 2 and 6 get 1, 2, 3 and 4 for 12 athletes.
	 */
	private void initGroupsByCount() {
		int noa = competitors.size();
		switch (noa) {

		case 2:
			groups.add(new Group(1, 0, 0));
			groups.add(new Group(2, 0, 0));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 0, 0));
			groups.add(new Group(5, 0, 0));
			groups.add(new Group(6, 0, 0));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 2, 1));
			break;
		case 3:
			groups.add(new Group(1, 0, 0));
			groups.add(new Group(2, 0, 0));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 0, 0));
			groups.add(new Group(5, 0, 0));
			groups.add(new Group(6, 0, 0));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 4:
			groups.add(new Group(1, 0, 0));
			groups.add(new Group(2, 0, 0));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 0, 0));
			groups.add(new Group(5, 0, 0));
			groups.add(new Group(6, 0, 0));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 4, 1));
			break;
		case 5:
			groups.add(new Group(1, 0, 0));
			groups.add(new Group(2, 0, 0));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 0, 0));
			groups.add(new Group(5, 0, 0));
			groups.add(new Group(6, 0, 0));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 5, 1));
			break;
		case 6:
			groups.add(new Group(1, 0, 0));
			groups.add(new Group(2, 0, 0));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 0, 0));
			groups.add(new Group(6, 0, 0));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 7:
			groups.add(new Group(1, 0, 0));
			groups.add(new Group(2, 0, 0));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 4, 2));
			groups.add(new Group(5, 0, 0));
			groups.add(new Group(6, 0, 0));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 8:
			groups.add(new Group(1, 0, 0));
			groups.add(new Group(2, 0, 0));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 4, 2));
			groups.add(new Group(5, 0, 0));
			groups.add(new Group(6, 0, 0));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 4, 1));
			break;
		case 9:
			groups.add(new Group(1, 0, 0));
			groups.add(new Group(2, 3, 3));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 0, 0));
			groups.add(new Group(6, 0, 0));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 10:
			groups.add(new Group(1, 0, 0));
			groups.add(new Group(2, 4, 3));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 0, 0));
			groups.add(new Group(6, 0, 0));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 11:
			groups.add(new Group(1, 0, 0));
			groups.add(new Group(2, 4, 3));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 4, 2));
			groups.add(new Group(5, 0, 0));
			groups.add(new Group(6, 0, 0));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 12:
			groups.add(new Group(1, 0, 0));
			groups.add(new Group(2, 3, 3));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 0, 0));
			groups.add(new Group(6, 3, 4));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 13:
			groups.add(new Group(1, 0, 0));
			groups.add(new Group(2, 3, 3));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 0, 0));
			groups.add(new Group(6, 4, 4));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 14:
			groups.add(new Group(1, 0, 0));
			groups.add(new Group(2, 4, 3));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 0, 0));
			groups.add(new Group(6, 4, 4));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 15:
			groups.add(new Group(1, 0, 0));
			groups.add(new Group(2, 4, 3));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 4, 2));
			groups.add(new Group(5, 0, 0));
			groups.add(new Group(6, 4, 4));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 16:
			groups.add(new Group(1, 0, 0));
			groups.add(new Group(2, 4, 3));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 4, 2));
			groups.add(new Group(5, 0, 0));
			groups.add(new Group(6, 4, 4));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 4, 1));
			break;
		case 17:
			groups.add(new Group(1, 4, 5));
			groups.add(new Group(2, 3, 3));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 0, 0));
			groups.add(new Group(6, 4, 4));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;

		case 18:
			groups.add(new Group(1, 3, 6));
			groups.add(new Group(2, 3, 3));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 3, 5));
			groups.add(new Group(6, 3, 4));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 19:
			groups.add(new Group(1, 4, 6));
			groups.add(new Group(2, 3, 3));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 3, 5));
			groups.add(new Group(6, 3, 4));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 20:
			groups.add(new Group(1, 4, 6));
			groups.add(new Group(2, 3, 3));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 4, 5));
			groups.add(new Group(6, 3, 4));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 21:
			groups.add(new Group(1, 4, 6));
			groups.add(new Group(2, 3, 3));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 4, 5));
			groups.add(new Group(6, 4, 4));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 22:
			groups.add(new Group(1, 4, 6));
			groups.add(new Group(2, 4, 3));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 4, 5));
			groups.add(new Group(6, 4, 4));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 23:
			groups.add(new Group(1, 4, 6));
			groups.add(new Group(2, 4, 3));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 4, 2));
			groups.add(new Group(5, 4, 5));
			groups.add(new Group(6, 4, 4));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 24:
			groups.add(new Group(1, 3, 6));
			groups.add(new Group(2, 3, 3));
			groups.add(new Group(3, 3, 7));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 3, 5));
			groups.add(new Group(6, 3, 4));
			groups.add(new Group(7, 3, 8));
			groups.add(new Group(8, 3, 1));
			break;
		case 25:
			groups.add(new Group(1, 3, 6));
			groups.add(new Group(2, 3, 3));
			groups.add(new Group(3, 3, 7));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 3, 5));
			groups.add(new Group(6, 3, 4));
			groups.add(new Group(7, 4, 8));
			groups.add(new Group(8, 3, 1));
			break;
		case 26:
			groups.add(new Group(1, 3, 6));
			groups.add(new Group(2, 3, 3));
			groups.add(new Group(3, 4, 7));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 3, 5));
			groups.add(new Group(6, 3, 4));
			groups.add(new Group(7, 4, 8));
			groups.add(new Group(8, 3, 1));
			break;
		case 27:
			groups.add(new Group(1, 4, 6));
			groups.add(new Group(2, 3, 3));
			groups.add(new Group(3, 4, 7));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 3, 5));
			groups.add(new Group(6, 3, 4));
			groups.add(new Group(7, 4, 8));
			groups.add(new Group(8, 3, 1));
			break;
		case 28:
			groups.add(new Group(1, 4, 6));
			groups.add(new Group(2, 3, 3));
			groups.add(new Group(3, 4, 7));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 4, 5));
			groups.add(new Group(6, 3, 4));
			groups.add(new Group(7, 4, 8));
			groups.add(new Group(8, 3, 1));
			break;
		case 29:
			groups.add(new Group(1, 4, 6));
			groups.add(new Group(2, 3, 3));
			groups.add(new Group(3, 4, 7));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 4, 5));
			groups.add(new Group(6, 4, 4));
			groups.add(new Group(7, 4, 8));
			groups.add(new Group(8, 3, 1));
			break;
		case 30:
			groups.add(new Group(1, 4, 6));
			groups.add(new Group(2, 4, 3));
			groups.add(new Group(3, 4, 7));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 4, 5));
			groups.add(new Group(6, 4, 4));
			groups.add(new Group(7, 4, 8));
			groups.add(new Group(8, 3, 1));
			break;
		case 31:
			groups.add(new Group(1, 4, 6));
			groups.add(new Group(2, 4, 3));
			groups.add(new Group(3, 4, 7));
			groups.add(new Group(4, 4, 2));
			groups.add(new Group(5, 4, 5));
			groups.add(new Group(6, 4, 4));
			groups.add(new Group(7, 4, 8));
			groups.add(new Group(8, 3, 1));
			break;
		case 32:
			groups.add(new Group(1, 4, 6));
			groups.add(new Group(2, 4, 3));
			groups.add(new Group(3, 4, 7));
			groups.add(new Group(4, 4, 2));
			groups.add(new Group(5, 4, 5));
			groups.add(new Group(6, 4, 4));
			groups.add(new Group(7, 4, 8));
			groups.add(new Group(8, 4, 1));
			break;
		}

	}

	/**
	 * Uses the same middle arguments as initGroupsByCount for every count, and is identical to it
	 * up to 16 athletes. From 17 on, groups 1, 3, 5 and 7 get 0 as their third argument, so only
	 * groups 2, 4, 6 and 8 keep a nonzero one; e.g. 24 athletes give group 1 (3, 0) instead of (3,
	 * 6).
	 */
	private void initGroupsAlternate() {
		int noa = competitors.size();
		switch (noa) {

		case 2:
			groups.add(new Group(1, 0, 0));
			groups.add(new Group(2, 0, 0));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 0, 0));
			groups.add(new Group(5, 0, 0));
			groups.add(new Group(6, 0, 0));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 2, 1));
			break;
		case 3:
			groups.add(new Group(1, 0, 0));
			groups.add(new Group(2, 0, 0));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 0, 0));
			groups.add(new Group(5, 0, 0));
			groups.add(new Group(6, 0, 0));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 4:
			groups.add(new Group(1, 0, 0));
			groups.add(new Group(2, 0, 0));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 0, 0));
			groups.add(new Group(5, 0, 0));
			groups.add(new Group(6, 0, 0));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 4, 1));
			break;
		case 5:
			groups.add(new Group(1, 0, 0));
			groups.add(new Group(2, 0, 0));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 0, 0));
			groups.add(new Group(5, 0, 0));
			groups.add(new Group(6, 0, 0));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 5, 1));
			break;
		case 6:
			groups.add(new Group(1, 0, 0));
			groups.add(new Group(2, 0, 0));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 0, 0));
			groups.add(new Group(6, 0, 0));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 7:
			groups.add(new Group(1, 0, 0));
			groups.add(new Group(2, 0, 0));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 4, 2));
			groups.add(new Group(5, 0, 0));
			groups.add(new Group(6, 0, 0));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 8:
			groups.add(new Group(1, 0, 0));
			groups.add(new Group(2, 0, 0));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 4, 2));
			groups.add(new Group(5, 0, 0));
			groups.add(new Group(6, 0, 0));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 4, 1));
			break;
		case 9:
			groups.add(new Group(1, 0, 0));
			groups.add(new Group(2, 3, 3));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 0, 0));
			groups.add(new Group(6, 0, 0));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 10:
			groups.add(new Group(1, 0, 0));
			groups.add(new Group(2, 4, 3));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 0, 0));
			groups.add(new Group(6, 0, 0));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 11:
			groups.add(new Group(1, 0, 0));
			groups.add(new Group(2, 4, 3));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 4, 2));
			groups.add(new Group(5, 0, 0));
			groups.add(new Group(6, 0, 0));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 12:
			groups.add(new Group(1, 0, 0));
			groups.add(new Group(2, 3, 3));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 0, 0));
			groups.add(new Group(6, 3, 4));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 13:
			groups.add(new Group(1, 0, 0));
			groups.add(new Group(2, 3, 3));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 0, 0));
			groups.add(new Group(6, 4, 4));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 14:
			groups.add(new Group(1, 0, 0));
			groups.add(new Group(2, 4, 3));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 0, 0));
			groups.add(new Group(6, 4, 4));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 15:
			groups.add(new Group(1, 0, 0));
			groups.add(new Group(2, 4, 3));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 4, 2));
			groups.add(new Group(5, 0, 0));
			groups.add(new Group(6, 4, 4));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 16:
			groups.add(new Group(1, 0, 0));
			groups.add(new Group(2, 4, 3));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 4, 2));
			groups.add(new Group(5, 0, 0));
			groups.add(new Group(6, 4, 4));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 4, 1));
			break;
		case 17:
			groups.add(new Group(1, 4, 0));
			groups.add(new Group(2, 3, 3));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 0, 0));
			groups.add(new Group(6, 4, 4));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;

		case 18:
			groups.add(new Group(1, 3, 0));
			groups.add(new Group(2, 3, 3));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 3, 0));
			groups.add(new Group(6, 3, 4));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 19:
			groups.add(new Group(1, 4, 0));
			groups.add(new Group(2, 3, 3));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 3, 0));
			groups.add(new Group(6, 3, 4));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 20:
			groups.add(new Group(1, 4, 0));
			groups.add(new Group(2, 3, 3));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 4, 0));
			groups.add(new Group(6, 3, 4));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 21:
			groups.add(new Group(1, 4, 0));
			groups.add(new Group(2, 3, 3));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 4, 0));
			groups.add(new Group(6, 4, 4));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 22:
			groups.add(new Group(1, 4, 0));
			groups.add(new Group(2, 4, 3));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 4, 0));
			groups.add(new Group(6, 4, 4));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 23:
			groups.add(new Group(1, 4, 0));
			groups.add(new Group(2, 4, 3));
			groups.add(new Group(3, 0, 0));
			groups.add(new Group(4, 4, 2));
			groups.add(new Group(5, 4, 0));
			groups.add(new Group(6, 4, 4));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 24:
			groups.add(new Group(1, 3, 0));
			groups.add(new Group(2, 3, 3));
			groups.add(new Group(3, 3, 0));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 3, 0));
			groups.add(new Group(6, 3, 4));
			groups.add(new Group(7, 3, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 25:
			groups.add(new Group(1, 3, 0));
			groups.add(new Group(2, 3, 3));
			groups.add(new Group(3, 3, 0));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 3, 0));
			groups.add(new Group(6, 3, 4));
			groups.add(new Group(7, 4, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 26:
			groups.add(new Group(1, 3, 0));
			groups.add(new Group(2, 3, 3));
			groups.add(new Group(3, 4, 0));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 3, 0));
			groups.add(new Group(6, 3, 4));
			groups.add(new Group(7, 4, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 27:
			groups.add(new Group(1, 4, 0));
			groups.add(new Group(2, 3, 3));
			groups.add(new Group(3, 4, 0));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 3, 0));
			groups.add(new Group(6, 3, 4));
			groups.add(new Group(7, 4, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 28:
			groups.add(new Group(1, 4, 0));
			groups.add(new Group(2, 3, 3));
			groups.add(new Group(3, 4, 0));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 4, 0));
			groups.add(new Group(6, 3, 4));
			groups.add(new Group(7, 4, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 29:
			groups.add(new Group(1, 4, 0));
			groups.add(new Group(2, 3, 3));
			groups.add(new Group(3, 4, 0));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 4, 0));
			groups.add(new Group(6, 4, 4));
			groups.add(new Group(7, 4, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 30:
			groups.add(new Group(1, 4, 0));
			groups.add(new Group(2, 4, 3));
			groups.add(new Group(3, 4, 0));
			groups.add(new Group(4, 3, 2));
			groups.add(new Group(5, 4, 0));
			groups.add(new Group(6, 4, 4));
			groups.add(new Group(7, 4, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 31:
			groups.add(new Group(1, 4, 0));
			groups.add(new Group(2, 4, 3));
			groups.add(new Group(3, 4, 0));
			groups.add(new Group(4, 4, 2));
			groups.add(new Group(5, 4, 0));
			groups.add(new Group(6, 4, 4));
			groups.add(new Group(7, 4, 0));
			groups.add(new Group(8, 3, 1));
			break;
		case 32:
			groups.add(new Group(1, 4, 0));
			groups.add(new Group(2, 4, 3));
			groups.add(new Group(3, 4, 0));
			groups.add(new Group(4, 4, 2));
			groups.add(new Group(5, 4, 0));
			groups.add(new Group(6, 4, 4));
			groups.add(new Group(7, 4, 0));
			groups.add(new Group(8, 4, 1));
			break;
		default:
			break;
		}

	}

	/**
	 * Always builds twelve groups, of which the first 6, 8 or 12 get 6 as their middle argument.
	 * 18 to 30 athletes give 6 such groups, 31 to 35 give 8, 36 to 72 give 12, and counts outside
	 * these ranges keep the default of 12. Every third argument is 0.
	 */
	private void initGroupsDefault() {
		int noa = competitors.size();
		// number of groups of six depends on the number of athletes
		int groupscount = 12;
		if (noa > 17 && noa < 31) {
			groupscount = 6;
		}
		if (noa > 30 && noa < 36) {
			groupscount = 8;
		}
		if (noa > 35 && noa < 73) {
			groupscount = 12;
		}

		if (groupscount == 12) {
			groups.add(new Group(1, 6, 0));
			groups.add(new Group(2, 6, 0));
			groups.add(new Group(3, 6, 0));
			groups.add(new Group(4, 6, 0));
			groups.add(new Group(5, 6, 0));
			groups.add(new Group(6, 6, 0));
			groups.add(new Group(7, 6, 0));
			groups.add(new Group(8, 6, 0));
			groups.add(new Group(9, 6, 0));
			groups.add(new Group(10, 6, 0));
			groups.add(new Group(11, 6, 0));
			groups.add(new Group(12, 6, 0));
		}
		if (groupscount == 8) {
			groups.add(new Group(1, 6, 0));
			groups.add(new Group(2, 6, 0));
			groups.add(new Group(3, 6, 0));
			groups.add(new Group(4, 6, 0));
			groups.add(new Group(5, 6, 0));
			groups.add(new Group(6, 6, 0));
			groups.add(new Group(7, 6, 0));
			groups.add(new Group(8, 6, 0));
			groups.add(new Group(9, 0, 0));
			groups.add(new Group(10, 0, 0));
			groups.add(new Group(11, 0, 0));
			groups.add(new Group(12, 0, 0));
		}
		if (groupscount == 6) {
			groups.add(new Group(1, 6, 0));
			groups.add(new Group(2, 6, 0));
			groups.add(new Group(3, 6, 0));
			groups.add(new Group(4, 6, 0));
			groups.add(new Group(5, 6, 0));
			groups.add(new Group(6, 6, 0));
			groups.add(new Group(7, 0, 0));
			groups.add(new Group(8, 0, 0));
			groups.add(new Group(9, 0, 0));
			groups.add(new Group(10, 0, 0));
			groups.add(new Group(11, 0, 0));
			groups.add(new Group(12, 0, 0));
		}

	}

	/**
	 * An invalid instance has no groups, for which allGroupsFilled returns true.
	 */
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

	/**
	 * Replaces the map that runDraw consumes; seededOriginal is left as it was.
	 */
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

	public ArrayList<Integer> getGroupsIndex() {
		return groupsIndex;
	}

	public void setGroupsIndex(ArrayList<Integer> athletegroupsindex) {
		this.groupsIndex = athletegroupsindex;
	}

	public String getFinalStatus() {
		return finalStatus;
	}

	public void setFinalStatus(String finalstatus) {
		this.finalStatus = finalstatus;
	}

	/**
	 * Writes the draw only when every sized group holds an athlete. An existing saved draw blocks
	 * the save unless the confirmation returns 0, in which case its rows are deleted first. Then
	 * the category's round and tool are updated, and one row is inserted per placed athlete with
	 * its list position and pool index.
	 */
	public void saveDraw() {

		if (allGroupsFilled()) {

			// check if draw already exists
			boolean hassaveddraw = DrawQueries.hasSavedDraw(this.category,
					EventData.getInstance().getNumber());
			boolean proceed = true;
			if (hassaveddraw) {
				// Any confirmation result other than 0 keeps the old draw and skips the save
				// entirely.
				if (DeleteDataDialog.confirm(
						Translator.translate("question.delete.delete.draw") + " "
								+ category.getCategoryName() + " "
								+ Translator.translate("question.delete.overwrite.file2"),
						Translator.translate("general.attention"), null) == 0) {
					// Old rows go before any new row is written, so a confirmed overwrite never
					// mixes two draws.
					DrawEntryRemover.deleteEntries(category);
				} else {
					proceed = false;
				}
			}

			if (proceed) {
				// Round and tool are saved before any insert; an insert failure later deletes the
				// rows but leaves these settings as saved.
				CompetitionSettings catevent = CategoryDao2.loadCategory(category.getCategoryNumber());
				catevent.setRound(2);
				catevent.setTool(29);

				// persist changed round and category tool
				CategoryDao2.saveCategory(catevent);
				CategoryDao2.updateRoundRobinSettings(catevent);

				// persist groups into db
				for (int j = 0; j < groups.size(); j++) {
					// allGroupsFilled has already ensured that sized groups are non-empty, so in
					// practice only zero-size groups are skipped here.
					if (groups.get(j).getSize() > 0
							&& groups.get(j).getCompetitors().size() > 0) {

						// Pools are numbered consecutively over the sized groups, so sized groups
						// 2, 4 and 8 write pools 1, 2 and 3.
						int pool = realGroupIndex(groups.get(j).getNumber());

						int i = 0;
						try {
							boolean cont = false;

							// pos is the list index, 0 for the front athlete, which is the most
							// recently inserted one unless a swap moved athletes.
							for (i = 0; i < groups.get(j).getCompetitors().size(); i++) {
								Athlete competitor = groups.get(j).getCompetitors().get(i);

								cont = DatabaseManager.executeUpdate(false,
										" INSERT INTO auslosungeinzel (vernr, knr,nnr,pos,pool,del) VALUES ('"
												+ EventData.getInstance().getNumber()
												+ "','" + category.getCategoryNumber()
												+ "','" + competitor.getAthleteNumber() + "','"
												+ i + "','"
												+ pool + "','0')");
								// executeUpdate only logs a failed insert; it is handled below
								if (!cont) {
									// Turning a false result into an exception sends every failure
									// through the single cleanup below, with the athlete's name as
									// the message.
									throw new IllegalStateException(competitor.getName());
								}
							}
						} catch (Exception e1) {
							e1.printStackTrace();
							// Deletes all rows for the category, including those already written
							// for earlier groups, and the return skips the remaining groups.
							DrawEntryRemover.deleteEntries(category);
							new MessageDialog("Saving the draw failed: " + e1.getMessage());
							return;
						}

					}
				}
			}
		} else {
			// Nothing is written or changed in this case.
			new MessageDialog("Some Pools are emtpy!");
		}
	}

	/**
	 * Lists original seeds that no group holds, in ascending order because seededOriginal is a
	 * TreeMap; e.g. with seeds 1 to 10 and seeds 1 to 8 placed, the result is [9, 10].
	 */
	public Vector<Integer> getAvailableSeeds() {
		Vector<Integer> avath = new Vector<>();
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
	 * Returns pool indices, not group numbers: sized groups 2, 4 and 8 give [1, 2, 3].
	 * getNextGroup uses its size as the number of sized groups.
	 */
	public Vector<Integer> getAvailableGroups() {
		Vector<Integer> avgr = new Vector<>();
		for (int i = 0; i < groups.size(); i++) {
			if (groups.get(i).getSize() > 0) {
				avgr.add(realGroupIndex(groups.get(i).getNumber()));
			}
		}
		return avgr;
	}

	/**
	 * Unlike getAvailableGroups, this returns the groups' own numbers, each at most once, for
	 * sized groups that hold at least one athlete whose visible-in-draw flag is unset.
	 */
	public Vector<Integer> getGroupsWithNonFlagged() {
		Vector<Integer> avgr = new Vector<>();
		for (int i = 0; i < groups.size(); i++) {
			if (groups.get(i).getSize() > 0) {
				for (int j = 0; j < groups.get(i).getCompetitors().size(); j++) {
					if (!groups.get(i).getCompetitors().get(j).getVisibleInRrDraw()) {
						avgr.add(groups.get(i).getNumber());
						break;
					}
				}
			}
		}

		return avgr;
	}

	/**
	 * Collects the seeds of all placed athletes, group by group in list order and front to back
	 * within each group.
	 */
	public Vector<Integer> getAllSeededIds() {
		Vector<Integer> avath = new Vector<>();
		for (int i = 0; i < groups.size(); i++) {
			for (int j = 0; j < groups.get(i).getCompetitors().size(); j++) {
				avath.add(groups.get(i).getCompetitors().get(j).getSeeded());
			}
		}

		return avath;
	}

	/**
	 * Picks among sized groups with the fewest competitors; when all tie and none is empty, the
	 * last sized group, so that it fills last; otherwise a random one among the ties (as
	 * seeding.DrawModel.getNextGroup).
	 */
	public Group getNextGroup() {
		if (groups.isEmpty()) {
			return null;
		}
		// 1000 stands in for no sized group seen. If no group has a positive size, min stays 1000,
		// nothing matches and null is returned below.
		int min = 1000;
		for (Group group : groups) {
			if (group.getSize() > 0 && group.getCompetitors().size() < min) {
				min = group.getCompetitors().size();
			}
		}
		List<Group> candidates = new ArrayList<Group>();
		for (Group group : groups) {
			if (group.getSize() > 0 && group.getCompetitors().size() == min) {
				candidates.add(group);
			}
		}
		if (candidates.isEmpty()) {
			return null;
		}
		// All candidates equal all sized groups exactly when every group ties. Counts 2, 2, 2
		// return the last group; counts 1, 2, 1 pick randomly between the two with 1; counts 0, 0,
		// 0 pick randomly.
		if (candidates.size() == getAvailableGroups().size() && min > 0) {
			return candidates.get(candidates.size() - 1);
		}
		return candidates.get((int) (Math.random() * candidates.size()));
	}
}
