package org.belrerio.set.mode.elimination.auslosung.helper.draw;

import java.util.Random;

public class SeparatedDraw {

	public static final class DrawResult {
		// Parallel arrays, in slot order (slot 0..size-1)
		public final String[] firstNames;
		public final String[] lastNames;
		public final String[] countries;
		/** slot -> originalIndex (0..N-1) or -1 for BYE */
		public final int[] slots;

		DrawResult(String[] f, String[] l, String[] c, int[] s) {
			this.firstNames = f;
			this.lastNames = l;
			this.countries = c;
			this.slots = s;
		}
	}

	/**
	 * Country-separated placement of players into a power-of-two bracket, so that
	 * players of the same country meet as late as possible.
	 * 
	 * Parallel arrays must be same length.
	 */
	public static DrawResult drawBracket(String[] firstNames, String[] lastNames, String[] countries) {
		final int n = firstNames.length;
		// The arrays must be the same length because player index i addresses the same position in
		// all three of them.
		if (lastNames.length != n || countries.length != n) {
			throw new IllegalArgumentException("All input arrays must have the same length.");
		}
		if (n == 0) {
			// With no players, return empty arrays; nextPowerOfTwo(0) would otherwise give a
			// one-slot bracket.
			return new DrawResult(new String[0], new String[0], new String[0], new int[0]);
		}

		// 1) Bracket size and byes
		final int size = nextPowerOfTwo(n);
		// With 5 players, size is 8 and there are 3 byes.
		final int byes = size - n; // number of byes

		// 2) Build initial slots: indices [0..n-1] are players, rest are BYE (-1)
		final int[] initial = new int[size];
		for (int i = 0; i < n; i++)
			initial[i] = i;
		for (int i = n; i < size; i++)
			initial[i] = -1;

		// 3) Run country-aware search to minimize separation violations
		final int[] best = anneal(initial, countries, /* restarts */ 30, /* itersPerRestart */ 8000);

		// 4) Build parallel arrays in slot order (so i = slot i)
		final String[] outF = new String[size];
		final String[] outL = new String[size];
		final String[] outC = new String[size];
		for (int s = 0; s < size; s++) {
			int idx = best[s];
			// BYE slots get the first name "BYE" and empty last name and country. slots keeps -1
			// for them.
			if (idx < 0) {
				outF[s] = "BYE";
				outL[s] = "";
				outC[s] = "";
			} else {
				outF[s] = firstNames[idx];
				outL[s] = lastNames[idx];
				outC[s] = countries[idx];
			}
		}

		return new DrawResult(outF, outL, outC, best);
	}

	/**
	 * Convenience: returns compacted lists with byes removed, preserving the
	 * original player indices in slots.
	 */
	public static DrawResult removeByes(DrawResult bracket) {
		// The slots array is read directly, so this works on any DrawResult, including one already
		// compacted.
		int playersCount = 0;
		for (int s : bracket.slots)
			if (s >= 0)
				playersCount++;

		String[] f = new String[playersCount];
		String[] l = new String[playersCount];
		String[] c = new String[playersCount];
		int[] m = new int[playersCount];

		int p = 0;
		for (int slot = 0; slot < bracket.slots.length; slot++) {
			int idx = bracket.slots[slot];
			if (idx >= 0) {
				f[p] = bracket.firstNames[slot];
				l[p] = bracket.lastNames[slot];
				c[p] = bracket.countries[slot];
				// m keeps the original player index, not the bracket slot, so bracket positions
				// are lost after compaction.
				m[p] = bracket.slots[slot];
				p++;
			}
		}
		return new DrawResult(f, l, c, m);
	}

	// -------------------- Internals --------------------

	private static int[] anneal(int[] base, String[] countries, int restarts, int itersPerRestart) {
		// The fixed seed makes the same input always produce the same draw. Changing the seed or
		// the number of random calls changes every draw.
		final Random rnd = new Random(1L);
		int[] best = base.clone();
		shuffle(best, rnd);
		spreadByes(best);
		// This shuffled arrangement is only a baseline. A restart replaces it only when it scores
		// strictly lower.
		long bestScore = conflictScore(best, countries);

		for (int r = 0; r < restarts; r++) {
			int[] cur = base.clone();
			shuffle(cur, rnd);
			spreadByes(cur);
			long curScore = conflictScore(cur, countries);

			// A random pair is drawn on each iteration. Pairs with i equal to j, or touching a BYE,
			// are skipped but still use up an iteration, so no two BYEs ever meet in round 1.
			for (int it = 0; it < itersPerRestart; it++) {
				// Try a random swap
				int i = rnd.nextInt(cur.length);
				int j = rnd.nextInt(cur.length);
				if (i == j || cur[i] < 0 || cur[j] < 0)
					continue;

				// The delta covers only pairs that involve i or j. It is added to curScore, so it
				// must equal conflictScore(after) minus conflictScore(before), or curScore drifts.
				long delta = swapDelta(cur, countries, i, j);
				// Greedy: accept only improving moves (delta<0).
				if (delta < 0) {
					int tmp = cur[i];
					cur[i] = cur[j];
					cur[j] = tmp;
					curScore += delta;
				}
			}

			// Only a strictly lower score replaces best. On ties the earlier arrangement wins,
			// starting with the pre-loop shuffle.
			if (curScore < bestScore) {
				bestScore = curScore;
				best = cur.clone();
			}
		}
		return best;
	}

	/**
	 * Penalty = weighted count of same-country pairs by earliest shared round
	 * (smaller round => bigger penalty). ROUND 1 = adjacent pairs.
	 */
	private static long conflictScore(int[] slots, String[] countries) {
		final int size = slots.length;
		// This is exact only because size is a power of two. For size 8, maxRound is 3.
		final int maxRound = Integer.numberOfTrailingZeros(size); // log2(size)
		long score = 0L;

		for (int a = 0; a < size; a++) {
			int pa = slots[a];
			if (pa < 0)
				continue;
			// Countries are compared after trim, and null counts as "". So null and blank
			// countries all match each other.
			String ca = norm(countries[pa]);
			for (int b = a + 1; b < size; b++) {
				int pb = slots[b];
				if (pb < 0)
					continue;
				if (!ca.equals(norm(countries[pb])))
					continue;

				int r = roundOf(a, b); // 1..log2(size)
				score += penaltyWeight(r, maxRound);
			}
		}
		return score;
	}

	/**
	 * Delta (new-old) for swapping positions i<->j. Recomputes contributions
	 * affected by items at i and j only.
	 */
	private static long swapDelta(int[] slots, String[] countries, int i, int j) {
		if (i == j)
			return 0L;

		final int size = slots.length;
		final int maxRound = Integer.numberOfTrailingZeros(size);
		final int pi = slots[i];
		final int pj = slots[j];
		// Equal values can only be two BYEs (-1), because player indices are unique.
		if (pi == pj)
			return 0L; // both BYE -> no change

		long beforeMoved = 0L;
		long afterMoved = 0L;

		for (int k = 0; k < size; k++) {
			if (k == i || k == j)
				continue;
			int pk = slots[k];
			if (pk < 0)
				continue;

			beforeMoved += pairPenalty(i, pi, k, pk, countries, maxRound);
			beforeMoved += pairPenalty(j, pj, k, pk, countries, maxRound);

			afterMoved += pairPenalty(i, pj, k, pk, countries, maxRound);
			afterMoved += pairPenalty(j, pi, k, pk, countries, maxRound);
		}

		// Pair (i,j) is unaffected by their swap (same pair participates).
		beforeMoved += pairPenalty(i, pi, j, pj, countries, maxRound);
		// After the swap, pi sits at j and pj sits at i. The positions stay the same, so the round
		// stays the same, and so does the penalty, because country equality is symmetric.
		afterMoved += pairPenalty(i, pj, j, pi, countries, maxRound);

		return afterMoved - beforeMoved;
	}

	private static long pairPenalty(int a, int pa, int b, int pb, String[] countries, int maxRound) {
		if (pa < 0 || pb < 0)
			return 0L;
		if (!norm(countries[pa]).equals(norm(countries[pb])))
			return 0L;
		int r = roundOf(a, b);
		return penaltyWeight(r, maxRound);
	}

	/**
	 * 2^(maxRound - round): round 1 => 2^(maxRound-1); last round => 1. Makes early
	 * rounds dominate.
	 */
	private static long penaltyWeight(int round, int maxRound) {
		// For size 8, round 1 weighs 4, round 2 weighs 2 and round 3 weighs 1. The clamp at 0
		// keeps the shift from going negative.
		int shift = Math.max(0, maxRound - round);
		return 1L << shift;
	}

	/**
	 * Earliest round in which cells (e.g., 0 and 1) would meet = 1 + index of the
	 * highest bit of (a ^ b). For size=2^m, result ranges 1..m. Adjacent cells
	 * (0,1) -> round 1.
	 */
	private static int roundOf(int a, int b) {
		int x = a ^ b;
		if (x == 0)
			return 1; // defensive; should not happen for distinct cells
		// XOR keeps the bits where the two slot indices differ; the highest such bit sets the
		// round. Slots 2 and 3 (xor 1) meet in round 1, slots 1 and 2 (xor 3) in round 2, and
		// slots 0 and 4 (xor 4) in round 3.
		return 32 - Integer.numberOfLeadingZeros(x);
	}

	private static void spreadByes(int[] arr) {
		for (int s = 0; s + 1 < arr.length; s += 2) {
			if (arr[s] >= 0 || arr[s + 1] >= 0)
				continue;
			for (int t = 0; t + 1 < arr.length; t += 2) {
				if (arr[t] >= 0 && arr[t + 1] >= 0) {
					arr[s + 1] = arr[t + 1];
					arr[t + 1] = -1;
					break;
				}
			}
		}
	}

	private static void shuffle(int[] arr, Random rnd) {
		for (int i = arr.length - 1; i > 0; i--) {
			int j = rnd.nextInt(i + 1);
			int t = arr[i];
			arr[i] = arr[j];
			arr[j] = t;
		}
	}

	private static String norm(String s) {
		return s == null ? "" : s.trim();
	}

	private static int nextPowerOfTwo(int n) {
		int p = 1;
		// The result is at least 1 and at least n. It overflows when n is above 2^30.
		while (p < n)
			p <<= 1;
		return p;
	}

	// -------------------- Demo --------------------
	public static void main(String[] args) {
		// Sample data (7 players to illustrate 1 BYE; pass parallel arrays)
		String[] fn = { "Ana", "Ben", "Cara", "Dan", "Eli", "Fay", "Gus" };
		String[] ln = { "A", "B", "C", "D", "E", "F", "G" };
		String[] co = { "AUT", "GER", "AUT", "USA", "AUT", "USA", "GER" };

		DrawResult draw = drawBracket(fn, ln, co);

		System.out.println("Bracket slots:");
		for (int i = 0; i < draw.firstNames.length; i++) {
			System.out.printf("%2d: %s %s (%s)%n", i, draw.firstNames[i], draw.lastNames[i], draw.countries[i]);
		}

		System.out.println("\nRound 1 matchups:");
		for (int i = 0; i < draw.firstNames.length; i += 2) {
			System.out.printf("%2d vs %2d: %s (%s) vs %s (%s)%n", i, i + 1, draw.firstNames[i], draw.countries[i],
					draw.firstNames[i + 1], draw.countries[i + 1]);
		}

		// Remove byes for final list (players only)
		DrawResult noByes = removeByes(draw);
		System.out.println("\nPlayers only (BYEs removed): " + noByes.firstNames.length);
	}
}
