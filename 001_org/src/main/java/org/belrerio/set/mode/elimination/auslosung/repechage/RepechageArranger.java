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
import org.belrerio.set.mode.elimination.auslosung.draw.pool.PoolDrawUtils;

/**
 * Like RepechageSplitter, but with a second field range per place and the results filled in from
 * the pools afterwards.
 */
public class RepechageArranger {

	/**
	 * Sort the repechage HashMap into two maps (two repechage places).
	 * Automatically detects if the repechage is part of the first or second repechage based on the key in repmap HashMap.
	 * Removes non-participating players from the repechage lists. 
	 * @param trost1 First repechage place map
	 * @param trost2 Second repechage place map
	 * @param repmap Map of repechage participants
	 * @param cat CategoryInfo object
	 * @param reppool passed on to PoolDrawUtils.fillTrostResults
	 * @param onerepechage passed on to PoolDrawUtils.fillTrostResults
	 */
	public static void arrangeRepechage(HashMap<Integer, String> trost1, HashMap<Integer, String> trost2, HashMap<Integer, String> repmap,
	        CategoryInfo cat, int reppool, boolean onerepechage) {
		ArrayList<String> delcomp = new ArrayList<String>();
		ArrayList<String> delcompAdmin = new ArrayList<String>();
		DeleteListLoader.loadDeleteLists(cat, delcomp, delcompAdmin);
		delcomp.addAll(delcompAdmin);

		Vector<Integer> reverse = new Vector<Integer>(repmap.keySet());
		Collections.sort(reverse, Collections.reverseOrder());
		Iterator<Integer> it = reverse.iterator();
		int key = 0;
		while (it.hasNext()) {
			key = it.next().intValue();
			if (!delcomp.contains(DisplayNameUtil.abbreviatedName(cat,repmap.get(key),true))) {
				// Keys above 30000 go to the second place; within each place a further threshold
				// (20000 or 40000) picks the upper field range.
				if (key > 30000) {
					trost2.put(key, repmap.get(key));
				} else {
					trost1.put(key, repmap.get(key));
				}
			} else {
				MainFrame.getInstance().getLogger().info(repmap.get(key) + " is crossed!");
			}
		}
		int tempkey = 0;
		// Lower-range entries start at position 5 and upper-range ones at 15, each stepping by 2.
		int start1 = 5;
		int start1_1 = 15;
		int start2 = 5;
		int start2_1 = 15;
		String temp = "";
		reverse = new Vector<Integer>(trost1.keySet());
		Collections.sort(reverse, Collections.reverseOrder());
		it = reverse.iterator();
		int lastkey = -1, lastindex = -1;
		while (it.hasNext()) {
			tempkey = it.next().intValue();
			temp = trost1.get(tempkey);
			trost1.remove(tempkey);
			// When the removed entry was the only one left in the map, it is put on position 2 and
			// the rest of the loop is skipped.
			if (trost1.size() == 0) {
				trost1.put(2, temp);
				break;
			}
			// a gap of more than 1000 between keys moves the last placed entry
			if (lastindex - tempkey > 1000) {
				if (lastkey == 15) {
					String templast = trost1.get(lastkey);
					trost1.remove(lastkey);
					trost1.put(3, templast);
				} else {
					String templast = trost1.get(lastkey);
					trost1.remove(lastkey);
					trost1.put(lastkey-1, templast);
				}
			}
			lastindex = tempkey;
			if (tempkey > 20000) {

				// The last entry of the upper range goes to 3 if nothing else was put in that
				// range, otherwise one below the next free odd slot.
				if (!it.hasNext()) {
					if (start1_1 == 15) {
						start1_1 = 3;
					} else {
						start1_1 -= 1;
					}
				}
				trost1.put(start1_1, temp);
				lastkey = start1_1;
				start1_1 += 2;
			} else {
				if (!it.hasNext()) {
					start1 -= 1;
				}
				trost1.put(start1, temp);
				lastkey = start1;
				start1 += 2;
			}
		}

		reverse = new Vector<Integer>(trost2.keySet());
		Collections.sort(reverse, Collections.reverseOrder());
		it = reverse.iterator();
		lastkey = -1;
		lastindex = -1;
		while (it.hasNext()) {
			tempkey = (it.next()).intValue();
			temp = trost2.get(tempkey);
			trost2.remove(tempkey);
			// The second place follows the same rules as the first, with the 40000 threshold for
			// its upper range.
			if (trost2.size() == 0) {
				trost2.put(2, temp);
				break;
			}
			// a gap of more than 1000 between keys moves the last placed entry
			if (lastindex - tempkey > 1000) {
				if (lastkey == 15) {
					String templast = trost2.get(lastkey);
					trost2.remove(lastkey);
					trost2.put(3, templast);
				} else {
					String templast = trost2.get(lastkey);
					trost2.remove(lastkey);
					trost2.put(lastkey-1, templast);
				}
			}
			lastindex = tempkey;
			if (tempkey > 40000) {
				if (!it.hasNext()) {
					if (start2_1 == 15) {
						start2_1 = 3;
					} else {
						start2_1 -= 1;
					}
				}
				trost2.put(start2_1, temp);
				lastkey = start2_1;
				start2_1 += 2;
			} else {
				if (!it.hasNext()) {
					start2 -= 1;
				}
				trost2.put(start2, temp);
				lastkey = start2;
				start2 += 2;
			}
		}

		// The positions are computed first and only then completed from the pool results; the map
		// contents are logged afterwards.
		PoolDrawUtils.fillTrostResults(trost1, trost2, cat, reppool, onerepechage);

		it = trost1.keySet().iterator();
		while (it.hasNext()) {
			key = (it.next()).intValue();
			MainFrame.getInstance().getLogger().info(key + " -> " + trost1.get(key));
		}
		it = trost2.keySet().iterator();
		while (it.hasNext()) {
			key = (it.next()).intValue();
			MainFrame.getInstance().getLogger().info(key + " -> " + trost2.get(key));
		}
	}

}
