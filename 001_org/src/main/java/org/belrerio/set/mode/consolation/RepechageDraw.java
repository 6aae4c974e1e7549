/*
 * Finds two losers and opens the repechage placement frame with them, or opens the saved draw when
 * the category already has consolation pools. findLoserSlotA and findLoserSlotB each compare the
 * name at a later field with one of the two fields feeding it and return the other field.
 * drawRepechage then turns those field numbers back into names through the parallel Vorname,
 * NachName and fieldpos arrays.
 */
package org.belrerio.set.mode.consolation;

import java.util.HashMap;

import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.drawoptions.DrawOptionsDialog;
import org.belrerio.set.mode.elimination.auslosung.placement.RepechageFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.dialog.MessageDialog;

public class RepechageDraw {

	/**
	 * Ermittelt die beiden Verlierer aus den Feldern 57 bis 62 und öffnet die
	 * Auslosung der Hoffnungsrunde. Ist bereits eine gespeichert, wird diese
	 * angezeigt.
	 */
	public static boolean drawRepechage(final CategoryInfo cat, final String[] Vorname, final String[] NachName, final int[] fieldpos) {

		if (ConsolationPoolDao.hasPoolsForCategory(cat)) {
			new MessageDialog(
					Translator.translate("general.error") + "! " + cat.getCategoryName() + " " + Translator.translate("draw.save.all.to.rep.already.saved") + "!");
			new DrawOptionsDialog(Translator.translate("draw.repecharge"), ConsolationPoolDao.getIdByPool(cat, "1") + "", 300, new String[] {}, new String[] {},
					EventData.getInstance().getDesignation() + ";" + EventData.getInstance().getStartDate(), DrawOptionsDialog.REPECHAGE_MODE);
			return true;
		}

		final int indexlooser1 = findLoserSlotA(Vorname, NachName, fieldpos);
		final int indexlooser2 = findLoserSlotB(Vorname, NachName, fieldpos);

		// Both losers are required; a 0 from either lookup ends with a message and false.
		if (indexlooser1 == 0 || indexlooser2 == 0) {
			new MessageDialog(Translator.translate("trost.compute.write.error.complete"));
			return false;

		}

		final HashMap<Integer, String> trost1 = new HashMap<>();
		final HashMap<Integer, String> trost2 = new HashMap<>();

		// The loser beside field 61 goes under key 2 and the one beside field 62 under key 1, both
		// in trost1, so trost2 is passed on empty.
		for (int i = 0; i < fieldpos.length; i++) {
			if (fieldpos[i] == indexlooser1) {
				trost1.put(2, Vorname[i] + " " + NachName[i]);
			}
			if (fieldpos[i] == indexlooser2) {
				trost1.put(1, Vorname[i] + " " + NachName[i]);
			}
		}

		// The pool choices run from 1 to the stored pool count, boxed as Integer.
		final int poolcount = ResultQueries2.countPools(cat, EventData.getInstance().getNumber());
		final Object[] pools = new Object[poolcount];
		for (int i = 0; i < poolcount; i++) {
			pools[i] = i + 1;
		}
		final Object[] pools2 = ResultQueries2.listPools(cat, EventData.getInstance().getNumber()).toArray();

		new RepechageFrame(cat.getCategoryName(), EventData.getInstance().getDesignation(), trost1, trost2, pools, true, pools2);

		return true;

	}

	/**
	 * Returns 58 when field 61 holds the same name as field 57, otherwise 57, and 0 when field 61
	 * is empty. Example: X at 61 and Y at 57 gives 57. When several entries share a field, the
	 * last one in the arrays counts.
	 */
	public static int findLoserSlotA(final String[] Vorname, final String[] NachName, final int[] fieldpos) {
		int index = 0;
		String winner = "";
		String child1 = "";
		for (int i = 0; i < fieldpos.length; i++) {
			if (fieldpos[i] == 61) {
				winner = Vorname[i] + " " + NachName[i];
			}
			if (fieldpos[i] == 57) {
				child1 = Vorname[i] + " " + NachName[i];
			}
		}
		if (!winner.equals("")) {
			if (winner.equals(child1)) {
				index = 58;
			} else {
				index = 57;
			}
		}
		return index;
	}

	/**
	 * Same check for field 62 against field 59, returning 60, 59, or 0 when field 62 is empty.
	 */
	public static int findLoserSlotB(final String[] Vorname, final String[] NachName, final int[] fieldpos) {
		int index = 0;
		String winner = "";
		String child1 = "";
		for (int i = 0; i < fieldpos.length; i++) {
			if (fieldpos[i] == 62) {
				winner = Vorname[i] + " " + NachName[i];
			}
			if (fieldpos[i] == 59) {
				child1 = Vorname[i] + " " + NachName[i];
			}
		}
		if (!winner.equals("")) {
			if (winner.equals(child1)) {
				index = 60;
			} else {
				index = 59;
			}
		}
		return index;
	}

}
