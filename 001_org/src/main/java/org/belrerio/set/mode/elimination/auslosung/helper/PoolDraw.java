package org.belrerio.set.mode.elimination.auslosung.helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryEntry;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.mode.elimination.auslosung.DrawFrame;
import org.belrerio.set.mode.elimination.auslosung.EliminationDrawFrame;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawRecorder;

/**
 * Splits a drawn (club-separated, seeded) entry order into pools and opens or saves the draw of
 * each pool. The order is kept: each pool takes the next slice of the list. Pool sizes: a pool
 * holds at most the divisor (32 by default, the largest bracket); the number of pools is rounded
 * up to a power of two so the pool winners meet in one bracket; the entries are shared out
 * evenly, and the pools that get one entry more are spread over the bracket halves.
 */
public class PoolDraw {

	/** largest bracket */
	public static final int MAX_POOL_SIZE = 32;

	/**
	 * Opens the draw of one pool: brackets of up to 16 in a DrawFrame, larger ones in an
	 * EliminationDrawFrame, and registers the pool as an open draw.
	 */
	public static void createPoolRound(String title, String categoryName, int pool, int count, String[] vor,
			String[] nach, int poolCount, boolean isNewDraw) {
		// A pool of 16 still opens a DrawFrame; 17 and more open the 32-place frame.
		if (count > 16) {
			new EliminationDrawFrame(count, categoryName, title, vor, nach, "" + pool, vor, nach, poolCount, isNewDraw);
		} else {
			new DrawFrame(count, categoryName, title, vor, nach, "" + pool, vor, nach, poolCount, isNewDraw);
		}
		CategoryInfo cat = CategoryDao3.findByName(categoryName);
		EventData.getInstance().addPool(new CategoryEntry(cat, vor, nach, pool));
	}

	/**
	 * Saves the draw of one pool without opening it (batch "save draws without opening").
	 */
	public static void prepareDraw(String title, String categoryName, int pool, int count, String[] vor, String[] nach,
			int poolCount) {
		CategoryInfo cat = CategoryDao3.findByName(categoryName);
		DrawRecorder.replaceIndividualDraw(cat, vor, nach, "" + pool, new ArrayList<String>(), new ArrayList<String>());
	}

	/**
	 * Pools of at most 32.
	 */
	public static void drawPools(String title, String categoryName, int startPool, int count, String[] vor,
			String[] nach, String[] clubs, boolean isNewDraw, TreeMap<Integer, String> seeded, CategoryInfo cat) {
		drawPoolsWithDivisor(title, categoryName, startPool, count, vor, nach, clubs, MAX_POOL_SIZE, isNewDraw, seeded,
				cat);
	}

	/**
	 * Pools of at most <code>divisor</code> entries (see fillPoolSizes). The pools are numbered
	 * from startPool on.
	 */
	public static void drawPoolsWithDivisor(String title, String categoryName, int startPool, int count, String[] vor,
			String[] nach, String[] clubs, int divisor, boolean isNewDraw, TreeMap<Integer, String> seeded,
			CategoryInfo cat) {
		HashMap<Integer, Integer> sizes = fillPoolSizes(new HashMap<Integer, Integer>(), divisor, count);
		ArrayList<Integer> pools = new ArrayList<Integer>();
		// fillPoolSizes numbers the pools from 1; here they are renumbered from startPool. With
		// startPool 3 and two pools, they become 3 and 4.
		for (int k = 1; k <= sizes.size(); k++) {
			pools.add(startPool + k - 1);
		}
		HashMap<Integer, Integer> numbered = new HashMap<Integer, Integer>();
		for (int k = 1; k <= sizes.size(); k++) {
			numbered.put(startPool + k - 1, sizes.get(k));
		}
		openPools(title, categoryName, vor, nach, pools, numbered, isNewDraw);
	}

	/**
	 * The given pools, filled in turn (fillPoolSizesForPools), without the power-of-two rule.
	 */
	public static void splitPoolsSimple(String title, String categoryName, int count, String[] vor, String[] nach,
			int poolCount, ArrayList<Integer> pools, int priority, boolean isNewDraw) {
		HashMap<Integer, Integer> sizes = fillPoolSizesForPools(new HashMap<Integer, Integer>(), pools, count, priority);
		openPools(title, categoryName, vor, nach, pools, sizes, isNewDraw);
	}

	private static void openPools(String title, String categoryName, String[] vor, String[] nach,
			ArrayList<Integer> pools, HashMap<Integer, Integer> sizes, boolean isNewDraw) {
		int index = 0;
		for (Integer pool : pools) {
			// A pool missing from the map or of size 0 is skipped and takes no entries from the
			// list.
			int size = sizes.containsKey(pool) ? sizes.get(pool) : 0;
			if (size <= 0) {
				continue;
			}
			String[] poolvor = new String[size];
			String[] poolnach = new String[size];
			// Each pool takes the next consecutive slice. The sizes must not add up to more than
			// vor.length, or arraycopy throws.
			System.arraycopy(vor, index, poolvor, 0, size);
			System.arraycopy(nach, index, poolnach, 0, size);
			index += size;
			// Draws are saved without opening only when both settings are on.
			if (MainFrame.getInstance().isSaveDraws() && MainFrame.getInstance().isSaveDrawsWithoutOpen()) {
				// pools.size() counts skipped pools as well.
				prepareDraw(title, categoryName, pool, size, poolvor, poolnach, pools.size());
			} else {
				createPoolRound(title, categoryName, pool, size, poolvor, poolnach, pools.size(), isNewDraw);
			}
		}
	}

	/**
	 * Pool sizes for <code>count</code> entries with at most <code>divisor</code> per pool: the
	 * pool count is ceil(count / divisor) rounded up to a power of two; each pool gets
	 * count / pools, and the remainder goes one each to the pools chosen by isInPoolRange. The
	 * map (pool number from 1 -> entries) is filled and returned.
	 */
	public static HashMap<Integer, Integer> fillPoolSizes(HashMap<Integer, Integer> entries, int divisor, int count) {
		// With no entries the map is returned unchanged.
		if (count <= 0) {
			return entries;
		}
		if (divisor <= 0) {
			// A divisor of 0 or less falls back to 32, which avoids a division by zero.
			divisor = MAX_POOL_SIZE;
		}
		// For 70 entries with divisor 32: ceil gives 3 pools, rounded up to 4. The base is 17 with
		// a rest of 2, so pools 1 and 3 get 18, giving 18, 17, 18, 17.
		int pools = (count + divisor - 1) / divisor;
		int power = 1;
		while (power < pools) {
			power *= 2;
		}
		pools = power;
		int base = count / pools;
		int rest = count % pools;
		for (int k = 1; k <= pools; k++) {
			int size = base;
			if (rest > 0 && isInPoolRange(pools, rest, k, -1, -1)) {
				size++;
			}
			entries.put(k, size);
		}
		return entries;
	}

	/**
	 * Pool sizes for the given pool numbers: each gets count / pools; the remainder goes one each
	 * to the first pools of the list (priority 0) or to the last ones (any other priority).
	 */
	public static HashMap<Integer, Integer> fillPoolSizesForPools(HashMap<Integer, Integer> entries,
			ArrayList<Integer> pools, int count, int priority) {
		// An empty list returns the map unchanged, which avoids a division by zero.
		if (pools.size() == 0) {
			return entries;
		}
		int base = count / pools.size();
		int rest = count % pools.size();
		for (int i = 0; i < pools.size(); i++) {
			// For 10 entries over 3 pools, the base is 3 with a rest of 1. Priority 0 gives 4, 3,
			// 3; any other priority gives 3, 3, 4.
			int position = priority == 0 ? i : pools.size() - 1 - i;
			entries.put(pools.get(i), base + (position < rest ? 1 : 0));
		}
		return entries;
	}

	/**
	 * Whether pool k (1-based, of <code>pools</code>) is one of the <code>rest</code> pools that
	 * take one entry more. The pools are taken in bracket order (bit-reversed: for 4 pools 1, 3, 2,
	 * 4; for 8 pools 1, 5, 3, 7, 2, 6, 4, 8), so the extra entries are spread over the halves and
	 * quarters. from/to (-1 = open) limit the pools considered.
	 */
	public static boolean isInPoolRange(int pools, int rest, int k, int from, int to) {
		// A k outside from..to is false even when it lies among the first rest pools. The pools
		// after it in the order do not move up.
		if (from >= 0 && k < from) {
			return false;
		}
		if (to >= 0 && k > to) {
			return false;
		}
		int power = 1;
		int bits = 0;
		// bits is the number of bits of the pool count rounded up to a power of two. For a count
		// that is not a power of two, reversed values above it are skipped without counting.
		while (power < pools) {
			power *= 2;
			bits++;
		}
		int taken = 0;
		// With 4 pools and a rest of 2: i = 0 reverses to pool 1 and i = 1 reverses to pool 3, so
		// pools 1 and 3 take the extra entries.
		for (int i = 0; i < power && taken < rest; i++) {
			int reversed = 0;
			for (int b = 0; b < bits; b++) {
				if ((i & (1 << b)) != 0) {
					reversed |= 1 << (bits - 1 - b);
				}
			}
			int pool = reversed + 1;
			if (pool > pools) {
				continue;
			}
			if (pool == k) {
				return true;
			}
			taken++;
		}
		return false;
	}
}
