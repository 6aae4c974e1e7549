/*
 * Finds the entries who lost to the occupants of later bracket fields and opens the repechage
 * placement frame with them. If the category already has stored consolation pools, it shows the
 * saved draw instead. drawConsolation is the entry point and calls the findLoserSlot methods. Each
 * of those scans the parallel Vorname, NachName and fieldpos arrays, where index i describes one
 * entry, and returns a field number, or 0 when it cannot decide. Entries are compared only by the
 * joined string of first and last name.
 */
package org.belrerio.set.mode.consolation;

import java.util.HashMap;

import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.drawoptions.DrawOptionsDialog;
import org.belrerio.set.mode.elimination.auslosung.placement.RepechageFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.dialog.MessageDialog;

public class ConsolationDraw {

	/**
	 * Ermittelt die Verlierer für die Trostrunde und öffnet die Auslosung der
	 * Hoffnungsrunde. Ist bereits eine gespeichert, wird diese angezeigt.
	 */
	public static boolean drawConsolation(final CategoryInfo cat, final String[] Vorname, final String[] NachName, final int[] fieldpos, final CompetitionSettings catevent) {

		// Stored pools end the whole draw. The message is shown, the saved draw of pool "1" opens
		// in repechage mode, and true is returned, so the caller sees success rather than failure.
		if (ConsolationPoolDao.hasPoolsForCategory(cat)) {
			new MessageDialog(
					Translator.translate("general.error") + "! " + cat.getCategoryName() + " " + Translator.translate("draw.save.all.to.rep.already.saved") + "!");
			new DrawOptionsDialog(Translator.translate("draw.repecharge"), ConsolationPoolDao.getIdByPool(cat, "1") + "", 300, new String[] {}, new String[] {},
					EventData.getInstance().getDesignation() + ";" + EventData.getInstance().getStartDate(), DrawOptionsDialog.REPECHAGE_MODE);
			return true;
		}

		// Draw modes 29 and 49 collect four losers, two per consolation list; every other mode
		// collects two.
		if (catevent.getDrawMode() == 29 || catevent.getDrawMode() == 49) {

			final int indexlooser1 = findLoserSlotA(Vorname, NachName, fieldpos);
			final int indexlooser2 = findLoserSlotB(Vorname, NachName, fieldpos);

			final int indexlooser1_2 = findLoserSlotC(Vorname, NachName, fieldpos);
			final int indexlooser2_2 = findLoserSlotD(Vorname, NachName, fieldpos);

			// All four lookups must succeed here; a single 0 stops the draw with false.
			if (indexlooser1 == 0 || indexlooser2 == 0 || indexlooser1_2 == 0 || indexlooser2_2 == 0) {
				new MessageDialog(Translator.translate("trost.compute.write.error.complete"));
				return false;

			}

			final HashMap<Integer, String> trost1 = new HashMap<>();
			final HashMap<Integer, String> trost2 = new HashMap<>();

			// Each loser's field number is mapped back to an array index to get the name. trost1
			// holds the field-29 side and trost2 the field-30 side, with key 1 for the loser from
			// fields 25 to 28 and key 2 for the one from fields 17 to 24.
			for (int i = 0; i < fieldpos.length; i++) {
				if (fieldpos[i] == indexlooser1) {
					trost1.put(1, Vorname[i] + " " + NachName[i]);
				}
				if (fieldpos[i] == indexlooser2) {
					trost2.put(1, Vorname[i] + " " + NachName[i]);
				}

				if (fieldpos[i] == indexlooser1_2) {
					trost1.put(2, Vorname[i] + " " + NachName[i]);
				}
				if (fieldpos[i] == indexlooser2_2) {
					trost2.put(2, Vorname[i] + " " + NachName[i]);
				}
			}

			final int poolcount = ResultQueries2.countPools(cat, EventData.getInstance().getNumber());
			// pools offers the numbers 1 to poolcount as Integer choices, next to whatever
			// listPools returns.
			final Object[] pools = new Object[poolcount];
			for (int i = 0; i < poolcount; i++) {
				pools[i] = i + 1;
			}
			final Object[] pools2 = ResultQueries2.listPools(cat, EventData.getInstance().getNumber()).toArray();

			new RepechageFrame(cat.getCategoryName(), EventData.getInstance().getDesignation(), trost1, trost2, pools, true, pools2);

		} else {
			final int indexlooser1 = findLoserSlotA(Vorname, NachName, fieldpos);
			final int indexlooser2 = findLoserSlotB(Vorname, NachName, fieldpos);

			// Unlike the four-loser branch, this one continues when just one loser is known. The >
			// 0 guards below keep a 0 result from matching entries whose field is 0.
			if (indexlooser1 == 0 && indexlooser2 == 0) {
				new MessageDialog(Translator.translate("trost.compute.write.error.complete"));
				return false;

			}

			final HashMap<Integer, String> trost1 = new HashMap<>();
			final HashMap<Integer, String> trost2 = new HashMap<>();

			// Here the loser beside field 29 goes under key 2 and the one beside field 30 under
			// key 1, both in trost1, so trost2 is passed on empty.
			for (int i = 0; i < fieldpos.length; i++) {
				if (fieldpos[i] == indexlooser1 && indexlooser1 > 0) {
					trost1.put(2, Vorname[i] + " " + NachName[i]);
				}
				if (fieldpos[i] == indexlooser2 && indexlooser2 > 0) {
					trost1.put(1, Vorname[i] + " " + NachName[i]);
				}
			}

			// wie viele pools?
			final int poolcount = ResultQueries2.countPools(cat, EventData.getInstance().getNumber());
			final Object[] pools = new Object[poolcount];
			for (int i = 0; i < poolcount; i++) {
				pools[i] = i + 1;
			}
			final Object[] pools2 = ResultQueries2.listPools(cat, EventData.getInstance().getNumber()).toArray();

			new RepechageFrame(cat.getCategoryName(), EventData.getInstance().getDesignation(), trost1, trost2, pools, true, pools2);
		}

		return true;

	}

	/**
	 * Returns whichever of fields 25 and 26 does not hold field 29's occupant. Example: name X at
	 * field 29 and X at field 25 gives 26, while Y at 25 gives 25. It returns 0 when field 29 is
	 * empty, and when several entries share a field, the last one in the arrays counts.
	 */
	public static int findLoserSlotA(final String[] Vorname, final String[] NachName, final int[] fieldpos) {
		int index = 0;
		String winner = "";
		String child1 = "";
		for (int i = 0; i < fieldpos.length; i++) {
			if (fieldpos[i] == 29) {
				winner = Vorname[i] + " " + NachName[i];
			}
			if (fieldpos[i] == 25) {
				child1 = Vorname[i] + " " + NachName[i];
			}
		}
		if (!winner.equals("")) {
			if (winner.equals(child1)) {
				index = 26;
			} else {
				index = 25;
			}
		}
		return index;
	}

	/**
	 * Same test for field 30 against field 27, returning 28, 27, or 0 when field 30 is empty.
	 */
	public static int findLoserSlotB(final String[] Vorname, final String[] NachName, final int[] fieldpos) {
		int index = 0;
		String winner = "";
		String child1 = "";
		for (int i = 0; i < fieldpos.length; i++) {
			if (fieldpos[i] == 30) {
				winner = Vorname[i] + " " + NachName[i];
			}
			if (fieldpos[i] == 27) {
				child1 = Vorname[i] + " " + NachName[i];
			}
		}
		if (!winner.equals("")) {
			if (winner.equals(child1)) {
				index = 28;
			} else {
				index = 27;
			}
		}
		return index;
	}

	/**
	 * Goes one step further back on the field-29 side. It first picks the field, 25 or 26, that
	 * matches field 29's occupant, then compares that occupant with field 17 for 25 or field 19
	 * for 26, and returns the other field of that pair. Example: X at fields 29, 25 and 17 gives
	 * 25, then 18. It returns 0 only when field 29 is empty.
	 */
	public static int findLoserSlotC(final String[] Vorname, final String[] NachName, final int[] fieldpos) {
		int index = 0;
		String winner = "";
		String child1 = "";
		String child2 = "";
		for (int i = 0; i < fieldpos.length; i++) {
			if (fieldpos[i] == 29) {
				winner = Vorname[i] + " " + NachName[i];
			}
			if (fieldpos[i] == 25) {
				child1 = Vorname[i] + " " + NachName[i];
			}
		}
		if (!winner.equals("")) {
			if (winner.equals(child1)) {
				index = 25;
			} else {
				index = 26;
			}
		}

		if (index == 25) {
			for (int i = 0; i < fieldpos.length; i++) {
				if (fieldpos[i] == 25) {
					winner = Vorname[i] + " " + NachName[i];
				}
				if (fieldpos[i] == 17) {
					child2 = Vorname[i] + " " + NachName[i];
				}
			}
			if (!winner.equals("")) {
				if (winner.equals(child2)) {
					index = 18;
				} else {
					index = 17;
				}
			}
		}

		if (index == 26) {
			for (int i = 0; i < fieldpos.length; i++) {
				if (fieldpos[i] == 26) {
					winner = Vorname[i] + " " + NachName[i];
				}
				if (fieldpos[i] == 19) {
					child2 = Vorname[i] + " " + NachName[i];
				}
			}
			if (!winner.equals("")) {
				if (winner.equals(child2)) {
					index = 20;
				} else {
					index = 19;
				}
			}
		}

		return index;
	}

	/**
	 * Mirror of findLoserSlotC for the field-30 side: it checks 27 or 28 first, then field 21 for
	 * 27 and field 23 for 28. It returns 21 to 24, or 0 when field 30 is empty.
	 */
	public static int findLoserSlotD(final String[] Vorname, final String[] NachName, final int[] fieldpos) {
		int index = 0;
		String winner = "";
		String child1 = "";
		String child2 = "";
		for (int i = 0; i < fieldpos.length; i++) {
			if (fieldpos[i] == 30) {
				winner = Vorname[i] + " " + NachName[i];
			}
			if (fieldpos[i] == 27) {
				child1 = Vorname[i] + " " + NachName[i];
			}
		}
		if (!winner.equals("")) {
			if (winner.equals(child1)) {
				index = 27;
			} else {
				index = 28;
			}
		}

		if (index == 27) {
			for (int i = 0; i < fieldpos.length; i++) {
				if (fieldpos[i] == 27) {
					winner = Vorname[i] + " " + NachName[i];
				}
				if (fieldpos[i] == 21) {
					child2 = Vorname[i] + " " + NachName[i];
				}
			}
			if (!winner.equals("")) {
				if (winner.equals(child2)) {
					index = 22;
				} else {
					index = 21;
				}
			}
		}

		if (index == 28) {
			for (int i = 0; i < fieldpos.length; i++) {
				if (fieldpos[i] == 28) {
					winner = Vorname[i] + " " + NachName[i];
				}
				if (fieldpos[i] == 23) {
					child2 = Vorname[i] + " " + NachName[i];
				}
			}
			if (!winner.equals("")) {
				if (winner.equals(child2)) {
					index = 24;
				} else {
					index = 23;
				}
			}
		}

		return index;
	}

}
