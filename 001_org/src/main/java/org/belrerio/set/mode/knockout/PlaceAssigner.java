/*
 * Writes places for the athletes who lost at one level of an elimination bracket. Each method
 * builds the bracket tree, calls clearNodes and then collectLevel for the requested level, and
 * reads every node that has both children. The parent holds the winner's name, so the child whose
 * name differs from it is the loser. Losers are collected as "first last" strings, resolved to
 * athletes, and saved on consecutive places counting up from startplace. Before each save, the
 * athlete's old result and whatever held that place are cleared. Athletes named in delcomp are
 * skipped and use up no place.
 */
package org.belrerio.set.mode.knockout;

import java.util.ArrayList;

import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.mode.elimination.auslosung.helper.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.tree.TreeNode;

public class PlaceAssigner {

	/**
	 * Reads the main bracket tree and adds losers in node order without a duplicate check, unlike
	 * assignPlacesWithOpponents.
	 */
	public static void assignPlaces(CategoryInfo cat, int startplace, int level,  ArrayList<String> delcomp)  {

		ArrayList<String> compwithresults = new ArrayList<String>();
		int places = startplace + 0;

		String strfield1, strfield2, strfield3;
		
		SearchTree drawtree = BracketBuilder.buildTree(cat, DrawOptionFormatter.currentDrawOption());
		drawtree.clearNodes();
		drawtree.collectLevel(level, null);

		String savedresults = Translator.translate("results.saved.list")+"\n";

		// das Eliminationsfeld durchsuchen und die Verlierer ermitteln
		
		try {

			// Any exception ends the scan silently; losers collected up to that point are still
			// saved below.
			for (int i = 0; i < drawtree.getNodes().size(); i++) {
				if (drawtree.getNodes().get(i) == null) {
					// nichts
				} else if (drawtree.getNodes().get(i) != null && drawtree.getNodes().get(i) == null) {
					// nichts
				} else if (drawtree.getNodes().get(i) != null && drawtree.getNodes().get(i).getChildren()[0] == null) {
					// nichts
				} else if (drawtree.getNodes().get(i) != null && drawtree.getNodes().get(i).getChildren()[1] == null) {
					// nichts
				} else {
					// strfield1 is the winner held by the parent, strfield2 and strfield3 the two
					// children, each as first and last name joined by a space.
					strfield1 = drawtree.getNodes().get(i).getFirstName() + " " + drawtree.getNodes().get(i).getLastName();
					strfield2 = drawtree.getNodes().get(i).getChildren()[0].getFirstName() + " " + drawtree.getNodes().get(i).getChildren()[0].getLastName();
					strfield3 = drawtree.getNodes().get(i).getChildren()[1].getFirstName() + " " + drawtree.getNodes().get(i).getChildren()[1].getLastName();

					// A blank parent name means no winner is entered, so nothing is recorded for
					// that node.
					if (strfield1.trim().equals("")) {
						// kein Teilnehmer nicht eintragen!
					} else {
						// gleicht der Parent dem ersten Child, hat dieses gewonnen und das zweite Child verloren
						if (strfield2.equals(strfield1)) {
							if (strfield3.trim().equals("")) {
								// kein Gegner nicht eintragen
							} else {
								compwithresults.add(strfield3);
							}
						} else {
							// Any parent name that differs from child 0 counts child 0 as the
							// loser, even if it does not match child 1 either.
							if (strfield2.trim().equals("")) {
								// kein Gegner nicht eintragen
							} else {
								compwithresults.add(strfield2);
							}
						}
					}

				}
			}
		} catch (Exception e) {
		}

		Athlete ath;
		// Example: startplace 5 with losers A, B, C and B in delcomp saves A on place 5 and C on
		// place 6.
		for (int i = 0; i < compwithresults.size(); i++) {
			ath = CompetitorFactory.resolveCompetitor(cat, compwithresults.get(i), true);
			if (delcomp.contains(ath.getName())) {
				continue;
			}
			// The athlete's earlier result is cleared by name for category type "t" and by athlete
			// id for every other type.
			if (cat.getType().equals("t")) {
				ResultQueries.clearResult(cat, ath.getName());
			} else {
				ResultQueries.clearResult(cat, "" + ath.getId());
			}

			ResultQueries.clearPlace(cat, places);
			ResultQueries.saveResult(cat, ath, places, 0);
			savedresults = savedresults + startplace + Translator.translate("general.place") + ": " + compwithresults.get(i) + "\n";
			places++;
		}

	}
	
	/**
	 * Same as assignPlaces but on the secondary tree.
	 */
	public static void assignPlacesFromSecondaryTree(CategoryInfo cat, int startplace, int level,  ArrayList<String> delcomp )  {

		ArrayList<String> compwithresults = new ArrayList<String>();
		int places = startplace + 0;

		String strfield1, strfield2, strfield3;
		
		// Reads the tree from buildFinalTree instead of buildTree; a blank parent name is rejected
		// in the first test here, which leads to the same result as the later check in
		// assignPlaces.
		SearchTree drawtree = BracketBuilder.buildFinalTree(cat, DrawOptionFormatter.currentDrawOption());
		drawtree.clearNodes();
		drawtree.collectLevel(level, null);

		String savedresults = Translator.translate("results.saved.list")+"\n";

		// das Eliminationsfeld durchsuchen und die Verlierer ermitteln
		
		try {

			for (int i = 0; i < drawtree.getNodes().size(); i++) {
				if (drawtree.getNodes().get(i) == null || (drawtree.getNodes().get(i).getFirstName() + " " + drawtree.getNodes().get(i).getLastName()).trim().equals("")) {
					// nichts
				} else if (drawtree.getNodes().get(i) != null && drawtree.getNodes().get(i).getChildren()[0] == null) {
					// nichts
				} else if (drawtree.getNodes().get(i) != null && drawtree.getNodes().get(i).getChildren()[1] == null) {
					// nichts
				} else {
					strfield1 = drawtree.getNodes().get(i).getFirstName() + " " + drawtree.getNodes().get(i).getLastName();
					strfield2 = drawtree.getNodes().get(i).getChildren()[0].getFirstName() + " " + drawtree.getNodes().get(i).getChildren()[0].getLastName();
					strfield3 = drawtree.getNodes().get(i).getChildren()[1].getFirstName() + " " + drawtree.getNodes().get(i).getChildren()[1].getLastName();

					// gleicht der Parent dem ersten Child, hat dieses gewonnen und das zweite Child verloren
					
					if (strfield2.equals(strfield1)) {
						if (strfield3.trim().equals("")) {
							// kein Gegner nicht eintragen
						} else {
							compwithresults.add(strfield3);
						}
					} else {
						if (strfield2.trim().equals("")) {
							// kein Gegner nicht eintragen
						} else {
							compwithresults.add(strfield2);
						}
					}
				

				}
			}
		} catch (Exception e) {
		}

		Athlete ath;
		for (int i = 0; i < compwithresults.size(); i++) {
			ath = CompetitorFactory.resolveCompetitor(cat, compwithresults.get(i), true);
			if (delcomp.contains(ath.getName())) {
				continue;
			}
			if (cat.getType().equals("t")) {
				ResultQueries.clearResult(cat, ath.getName());
			} else {
				ResultQueries.clearResult(cat, "" + ath.getId());
			}

			ResultQueries.clearPlace(cat, places);
			ResultQueries.saveResult(cat, ath, places, 0);
			savedresults = savedresults + startplace + Translator.translate("general.place") + ": " + compwithresults.get(i) + "\n";
			places++;
		}

	
	}
	

	
	/**
	 * Gives the first places to the opponents beaten by athfirst and athsecond at this level, then
	 * places every other loser. Example: startplace 3, athfirst beat X, athsecond beat Y, and Z
	 * lost elsewhere: X gets 3, Y gets 4, Z gets 5.
	 */
	public static void assignPlacesWithOpponents(CategoryInfo cat, int startplace, int level,  ArrayList<String> delcomp, String athfirst, String athsecond )  {

		ArrayList<String> compwithresults = new ArrayList<String>();
		int places = startplace + 0;

		String strfield1, strfield2, strfield3;
		
		SearchTree drawtree = BracketBuilder.buildTree(cat, DrawOptionFormatter.currentDrawOption());
		drawtree.clearNodes();
		drawtree.collectLevel(level, null);

		String savedresults = Translator.translate("results.saved.list")+"\n";

		// 1. durch den Listbaum die Verlierer gegen die beiden Teilnehmer holen
		
		// 1.1. den ersten Teilnehmer
		
		try {

			// Only the first node whose name equals athfirst exactly is examined; the break ends
			// the search there even if that node lacks a child, and then no loser is added for it.
			for (int i = 0; i < drawtree.getNodes().size(); i++) {
				if (drawtree.getNodes().get(i) != null && (drawtree.getNodes().get(i).getFirstName() + " " + drawtree.getNodes().get(i).getLastName()).equals(athfirst)) {
					if (drawtree.getNodes().get(i).getChildren()[0] == null) {
						// nichts
					} else if (drawtree.getNodes().get(i).getChildren()[1] == null) {
						// nichts
					} else {
						strfield1 = drawtree.getNodes().get(i).getFirstName() + " " + drawtree.getNodes().get(i).getLastName();
						strfield2 = drawtree.getNodes().get(i).getChildren()[0].getFirstName() + " " + drawtree.getNodes().get(i).getChildren()[0].getLastName();
						strfield3 = drawtree.getNodes().get(i).getChildren()[1].getFirstName() + " " + drawtree.getNodes().get(i).getChildren()[1].getLastName();

						// gleicht der Parent dem ersten Child, hat dieses gewonnen und das zweite Child verloren
						
						if (strfield2.equals(strfield1)) {
							if (strfield3.trim().equals("")) {
								// kein Gegner nicht eintragen
							} else {
								// The contains checks keep each loser once, so the full scan below
								// does not place the opponents of athfirst and athsecond a second
								// time.
								if (!compwithresults.contains(strfield3)) {
									compwithresults.add(strfield3);
								}
							}
						} else {
							if (strfield2.trim().equals("")) {
								// kein Gegner nicht eintragen
							} else {
								if (!compwithresults.contains(strfield2)) {
									compwithresults.add(strfield2);
								}
							}
						}
						
					}
					
					break;

				}
			}
		} catch (Exception e) {
		}

		// 1.2. den zweiten Teilnehmer
		
		try {

			// Same lookup for athsecond; if it matches no node or beat the loser already taken,
			// nothing is added and the remaining losers start one place earlier.
			for (int i = 0; i < drawtree.getNodes().size(); i++) {
				if (drawtree.getNodes().get(i) != null && (drawtree.getNodes().get(i).getFirstName() + " " + drawtree.getNodes().get(i).getLastName()).equals(athsecond)) {
					if (drawtree.getNodes().get(i).getChildren()[0] == null) {
						// nichts
					} else if (drawtree.getNodes().get(i).getChildren()[1] == null) {
						// nichts
					} else {
						strfield1 = drawtree.getNodes().get(i).getFirstName() + " " + drawtree.getNodes().get(i).getLastName();
						strfield2 = drawtree.getNodes().get(i).getChildren()[0].getFirstName() + " " + drawtree.getNodes().get(i).getChildren()[0].getLastName();
						strfield3 = drawtree.getNodes().get(i).getChildren()[1].getFirstName() + " " + drawtree.getNodes().get(i).getChildren()[1].getLastName();

						// gleicht der Parent dem ersten Child, hat dieses gewonnen und das zweite Child verloren
						
						if (strfield2.equals(strfield1)) {
							if (strfield3.trim().equals("")) {
								// kein Gegner nicht eintragen
							} else {
								if (!compwithresults.contains(strfield3)) {
									compwithresults.add(strfield3);
								}
							}
						} else {
							if (strfield2.trim().equals("")) {
								// kein Gegner nicht eintragen
							} else {
								if (!compwithresults.contains(strfield2)) {
									compwithresults.add(strfield2);
								}
							}
						}
						
					}
					
					break;

				}
			}
		} catch (Exception e) {
		}

		// 2. durch das Listenfeld steigen

		// das Eliminationsfeld durchsuchen und die übrigen Verlierer ermitteln
		
		try {

			// The full scan appends every other loser of the level in node order after the two
			// opponents found above.
			for (int i = 0; i < drawtree.getNodes().size(); i++) {
				if (drawtree.getNodes().get(i) == null || (drawtree.getNodes().get(i).getFirstName() + " " + drawtree.getNodes().get(i).getLastName()).trim().equals("")) {
					// nichts
				} else if (drawtree.getNodes().get(i) != null && drawtree.getNodes().get(i).getChildren()[0] == null) {
					// nichts
				} else if (drawtree.getNodes().get(i) != null && drawtree.getNodes().get(i).getChildren()[1] == null) {
					// nichts
				} else {
					strfield1 = drawtree.getNodes().get(i).getFirstName() + " " + drawtree.getNodes().get(i).getLastName();
					strfield2 = drawtree.getNodes().get(i).getChildren()[0].getFirstName() + " " + drawtree.getNodes().get(i).getChildren()[0].getLastName();
					strfield3 = drawtree.getNodes().get(i).getChildren()[1].getFirstName() + " " + drawtree.getNodes().get(i).getChildren()[1].getLastName();

					// gleicht der Parent dem ersten Child, hat dieses gewonnen und das zweite Child verloren
					
					if (strfield2.equals(strfield1)) {
						if (strfield3.trim().equals("")) {
							// kein Gegner nicht eintragen
						} else {
							if (!compwithresults.contains(strfield3)) {
								compwithresults.add(strfield3);
							}
						}
					} else {
						if (strfield2.trim().equals("")) {
							// kein Gegner nicht eintragen
						} else {
							if (!compwithresults.contains(strfield2)) {
								compwithresults.add(strfield2);
							}
						}
					}
				

				}
			}
		} catch (Exception e) {
		}

		Athlete ath;
		// Places follow the collected order, so the opponents found first take startplace and
		// startplace+1 unless they are in delcomp.
		for (int i = 0; i < compwithresults.size(); i++) {
			ath = CompetitorFactory.resolveCompetitor(cat, compwithresults.get(i), true);
			if (delcomp.contains(ath.getName())) {
				continue;
			}
			if (cat.getType().equals("t")) {
				ResultQueries.clearResult(cat, ath.getName());
			} else {
				ResultQueries.clearResult(cat, "" + ath.getId());
			}

			ResultQueries.clearPlace(cat, places);
			ResultQueries.saveResult(cat, ath, places, 0);
			savedresults = savedresults + startplace + Translator.translate("general.place") + ": " + compwithresults.get(i) + "\n";
			places++;
		}

	}
	
	
}
