package org.belrerio.set.mode.elimination.auslosung.h;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.belrerio.set.model.Athlete;

/**
 * One pool of the seeded group draw: its number, its size (0 = pool not used) and the seed
 * index of the seed that belongs in it (0 = none). Competitors are added at the front.
 */
public class Group {

	private int number;
	private int size;
	private int seedIndex;
	private ArrayList<Athlete> competitors = new ArrayList<Athlete>();

	public Group(int number, int size, int seedIndex) {
		this.number = number;
		this.size = size;
		this.seedIndex = seedIndex;
	}

	public int getNumber() {
		return number;
	}

	public int getSize() {
		return size;
	}

	public int getSeedIndex() {
		return seedIndex;
	}

	public ArrayList<Athlete> getCompetitors() {
		return competitors;
	}

	/**
	 * True while the pool has a free place.
	 */
	public boolean isAvailable() {
		// A size of 0 is never available, so an unused pool never takes a competitor.
		return competitors.size() < size;
	}

	/**
	 * Case-insensitive match on the nation code of the competitors already in the pool.
	 */
	public boolean containsNation(String nationCode) {
		for (Athlete competitor : competitors) {
			// A null nation code on either side never matches, so competitors without a nation
			// never block a pool.
			if (competitor.getNationCode() != null && nationCode != null
					&& competitor.getNationCode().equalsIgnoreCase(nationCode)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The pool takes the seed index of the seed placed last (at the front), when it has none.
	 */
	public void assignGroupIndex() {
		// Only an empty seed index is filled. Because competitors are added at the front, index 0
		// holds the seed placed last.
		if (seedIndex == 0 && competitors.size() > 0) {
			seedIndex = competitors.get(0).getSeeded();
		}
	}

	/**
	 * Orders the column for display: competitors not yet shown first, shown ones last, keeping the
	 * order within each set.
	 */
	public void updateHeights() {
		Collections.sort(competitors, new Comparator<Athlete>() {
			@Override
			public int compare(Athlete a1, Athlete a2) {
				// Boolean.compare puts false before true. Collections.sort is stable, so the order
				// within each set is kept.
				return Boolean.compare(a1.getVisibleInRrDraw(), a2.getVisibleInRrDraw());
			}
		});
	}

	public void fillHeights() {
		updateHeights();
	}
}
