package org.belrerio.set.mode.elimination.auslosung.repechage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.mode.elimination.auslosung.helper.DeleteListLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.main.MainFrame;

/**
 * Splits repechage entries into two places and renumbers them onto odd field positions, with the
 * last entry on the even slot before it.
 */
public class RepechageSplitter {

	/**
	 * Sort the repechage HashMap into two maps (two repechage places).
	 * Automatically detects if the repechage is part of the first or second repechage based on the key in the repmap HashMap.
	 * Removes non-participating players from the repechage lists. 
	 * 
	 * @param trost1 First repechage place map
	 * @param trost2 Second repechage place map
	 * @param repmap Map of repechage participants
	 * @param cat CategoryInfo object
	 */
	public static void splitRepechage(HashMap<Integer, String> trost1, HashMap<Integer, String> trost2, HashMap<Integer, String> repmap,
	        CategoryInfo cat) {
		ArrayList<String> delcomp = new ArrayList<String>();
		ArrayList<String> delcompAdmin = new ArrayList<String>();
		DeleteListLoader.loadDeleteLists(cat, delcomp, delcompAdmin);
		delcomp.addAll(delcompAdmin);
		// Keys are walked from highest to lowest, so entries are placed in descending key order.
		Vector<Integer> reverse = new Vector<Integer>(repmap.keySet());
		Collections.sort(reverse, Collections.reverseOrder());
		Iterator<Integer> it = reverse.iterator();
		int key = 0;
		while (it.hasNext()) {
			key = (it.next()).intValue();
			// A participant is dropped when its abbreviated name appears in either the normal or
			// the admin delete list.
			if (!delcomp.contains(DisplayNameUtil.abbreviatedName(cat,repmap.get(key),true))) {
				// Keys above 20000 belong to the second repechage place, all others to the first.
				if (key > 20000) {
					trost2.put(key, repmap.get(key));
				} else {
					trost1.put(key, repmap.get(key));
				}
			} else {
				MainFrame.getInstance().getLogger().info(repmap.get(key) + " is crossed!");
			}
		}
		int tempkey = 0;
		int start1 = 1;
		int start2 = 1;
		String temp = "";
		// Renumbering: with three entries keyed 300, 200 and 100, they land on positions 1, 3 and
		// then 4, because the last entry steps back by one. A single entry lands on 0.
		reverse = new Vector<Integer>(trost1.keySet());
		Collections.sort(reverse, Collections.reverseOrder());
		it = reverse.iterator();
		while (it.hasNext()) {
			tempkey = (it.next()).intValue();
			temp = trost1.get(tempkey);
			// Removing the old key before putting the new one is needed because new positions are
			// small numbers that could equal an old key.
			trost1.remove(tempkey);
			if (!it.hasNext()) {
				start1 -= 1;
			}
			trost1.put(start1, temp);
			start1 += 2;
		}
		
		reverse = new Vector<Integer>(trost2.keySet());
		Collections.sort(reverse, Collections.reverseOrder());
		it = reverse.iterator();
		while (it.hasNext()) {
			tempkey = (it.next()).intValue();
			temp = trost2.get(tempkey);
			trost2.remove(tempkey);
			if (!it.hasNext()) {
				start2 -= 1;
			}
			trost2.put(start2, temp);
			start2 += 2;
		}
	}
}
