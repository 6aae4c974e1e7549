/*
 * Finds the two consolation losers in a drawn elimination field and opens the repechage window
 * with their names and the category's pools. assignConsolation first stops if the consolation pool
 * is already filled. It then asks both finder methods for the field position of each loser. It
 * maps those positions back to names through the parallel name and position arrays and hands the
 * names on with the pool numbers. When the 32 flag is set, each finder adds 32 to every position.
 */
package org.belrerio.set.mode.consolation2;

import java.util.HashMap;

import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.mode.elimination.auslosung.drawoptions.DrawOptionsDialog;
import org.belrerio.set.mode.elimination.auslosung.placement.RepechageFrame;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.i18n2.Translator;

public class ConsolationAssigner {

	/**
	 * @return true if ok and successful
	 */
	public static boolean assignConsolation(CategoryInfo cat, String[] Vorname, String[] NachName, int[] fieldpos, boolean p32) {
		
		// 0. check if all repechage are already filled
		
		if (ConsolationPoolDao.isFilled(cat)) { // repechage already filled with content
			new MessageDialog(Translator.translate("general.error")+"! " + cat.getName()+" "+Translator.translate("draw.save.all.to.rep.already.saved") + "!");
			new DrawOptionsDialog(Translator.translate("draw.repecharge"), "" + ConsolationPoolDao.getPoolInfo(cat, "1"), 300, new String[0], new String[0], (EventData.getInstance().getEventId()+";"+EventData.getInstance().getEventName()), DrawOptionsDialog.REPECHAGE_MODE);
			return true;
		}

		// 1. find the losers
		
		int indexlooser1 = findFirstLoserIndex(Vorname, NachName, fieldpos, p32);
		int indexlooser2 = findSecondLoserIndex(Vorname, NachName, fieldpos, p32);

		// A finder returns 0 when its winner slot holds no name; only when both are 0 is the field
		// reported as incomplete.
		if (indexlooser1==0 && indexlooser2==0) {
			new MessageDialog(Translator.translate("trost.compute.write.error.complete"));
			return false;
		}
		
		HashMap<Integer, String> trost1 = new HashMap<Integer, String>();
		HashMap<Integer, String> trost2 = new HashMap<Integer, String>();
		
		// Names are read at the same index as the matching position, so the three arrays must be
		// parallel; the first loser goes under key 2, the second under key 1.
		for (int i = 0; i < fieldpos.length; i++) {
			if (fieldpos[i]==indexlooser1 && indexlooser1 > 0) {
				trost1.put(2, (Vorname[i] + " " + NachName[i]));
			}
			if (fieldpos[i]==indexlooser2 && indexlooser2 > 0) {
				trost1.put(1, (Vorname[i] + " " + NachName[i]));
			}
		}
		
		// 2. calculate pools

		int poolcount = ResultQueries2.countPools(cat, EventData.getInstance().getEventKey());
		// Pool numbers 1 to poolcount as boxed integers, e.g. 3 pools gives {1, 2, 3}.
		Object[] pools = new Object[poolcount];
		for (int i = 0; i < poolcount; i++) {
			pools[i] = (i+1);
		}
		
		Object[] pools2 = ResultQueries2.getPools(cat, EventData.getInstance().getEventKey()).toArray();
		
		// 3. open the repechage window
		
		new RepechageFrame(cat.getName(), EventData.getInstance().getDesignation(), trost1, trost2, pools, true, pools2);

		return true;
		
	}
	
	/**
	 * If the name at 29 equals the name at 25, slot 26 lost and 26 is returned, otherwise 25; with
	 * the 32 flag a winner at 61 equal to 57 gives 58. Returns 0 when slot 29 holds no name.
	 */
	public static int findFirstLoserIndex(String[] Vorname, String[] NachName, int[] fieldpos, boolean p32) {
		
		int index = 0;
		String winner = "";
		String child1 = "";

		int addfieldpos = 0;
		if (p32) {
			addfieldpos = 32;
		}
		
		for (int i = 0; i < fieldpos.length; i++) {
			if (fieldpos[i]==(29+addfieldpos)) {
				winner = Vorname[i] + " " + NachName[i];
			}
			if (fieldpos[i]==(25+addfieldpos)) {
				child1 = Vorname[i] + " " + NachName[i];
			}
		}
		if (!winner.equals("")) {
			if (winner.equals(child1)) {
				index = 26+addfieldpos;
			} else {
				index = 25+addfieldpos;
			}
		}
		
		return index;	
	}
	
	
	/**
	 * Same rule for the other pair: winner at 30, children at 27 and 28.
	 */
	public static int findSecondLoserIndex(String[] Vorname, String[] NachName, int[] fieldpos, boolean p32) {
		
		int index = 0;
		String winner = "";
		String child1 = "";

		int addfieldpos = 0;
		if (p32) {
			addfieldpos = 32;
		}
		
		for (int i = 0; i < fieldpos.length; i++) {
			if (fieldpos[i]==(30+addfieldpos)) {
				winner = Vorname[i] + " " + NachName[i];
			}
			if (fieldpos[i]==(27+addfieldpos)) {
				child1 = Vorname[i] + " " + NachName[i];
			}
		}
		if (!winner.equals("")) {
			if (winner.equals(child1)) {
				index = 28+addfieldpos;
			} else {
				index = 27+addfieldpos;
			}
		}
		
		return index;
	
		
	}
	
	
}
