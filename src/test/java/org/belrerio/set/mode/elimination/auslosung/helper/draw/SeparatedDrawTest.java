package org.belrerio.set.mode.elimination.auslosung.helper.draw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class SeparatedDrawTest {

	/** round in which bracket slots a and b meet: 1 for 0/1, 2 for 1/2, 3 for 0/4 */
	private static int round(int a, int b) {
		// The highest bit in which two slot indices differ gives the round: slots 2 and 5 give 2 ^
		// 5 = 7, which has three significant bits, so round 3.
		return 32 - Integer.numberOfLeadingZeros(a ^ b);
	}

	/** same-club meetings weighted by how early they come (earlier = heavier) */
	private static long penalty(int[] slots, String[] clubs) {
		// slots.length must be a power of two; 8 slots give 3 rounds.
		int rounds = Integer.numberOfTrailingZeros(slots.length);
		// A same-club meeting weighs 1 << (rounds - round): in a bracket of 8, a first-round
		// meeting costs 4, a semi-final 2 and a final 1.
		long p = 0;
		for (int i = 0; i < slots.length; i++)
			for (int j = i + 1; j < slots.length; j++)
				if (slots[i] >= 0 && slots[j] >= 0 && clubs[slots[i]].equals(clubs[slots[j]]))
					p += 1L << (rounds - round(i, j));
		return p;
	}

	/**
	 * Shared between calls, so it must be reset to Long.MAX_VALUE before each search.
	 */
	private static long best;

	/**
	 * Tries every ordering by swapping, recursing and swapping back (8 slots give 40320 orderings)
	 * and keeps the lowest penalty.
	 */
	private static void permute(int[] a, int k, String[] clubs) {
		if (k == a.length) {
			best = Math.min(best, penalty(a, clubs));
			return;
		}
		for (int i = k; i < a.length; i++) {
			int t = a[k]; a[k] = a[i]; a[i] = t;
			permute(a, k + 1, clubs);
			t = a[k]; a[k] = a[i]; a[i] = t;
		}
	}

	/**
	 * Club separation: players of the same club meet as late as the field allows; the bracket is
	 * the next power of two with the rest as byes.
	 */
	@Test
	void sameClubMeetsAsLateAsPossible() {
		String[][] fields = {
				{ "B", "C", "B", "A", "A", "A", "C", "B" },
				{ "B", "C", "C", "C", "A", "A", "B", "B" },
				{ "B", "C", "B", "A", "B", "C", "C", "A" },
				{ "A", "A", "B", "B", "C" } };
		for (String[] clubs : fields) {
			String[] names = new String[clubs.length];
			for (int i = 0; i < names.length; i++)
				names[i] = "P" + i;
			SeparatedDraw.DrawResult draw = SeparatedDraw.drawBracket(names, names, clubs);

			// The next power of two at or above the field: 5 players give highestOneBit(4) * 2 =
			// 8, and 8 players give highestOneBit(7) * 2 = 8.
			int size = Integer.highestOneBit(clubs.length - 1) * 2;
			assertEquals(size, draw.slots.length);
			int[] placed = draw.slots.clone();
			Arrays.sort(placed);
			int byes = 0;
			for (int i = 0; i < placed.length; i++)
				if (placed[i] < 0) byes++;
			assertEquals(size - clubs.length, byes);

			int[] all = new int[size];
			for (int i = 0; i < size; i++)
				all[i] = i < clubs.length ? i : -1;
			best = Long.MAX_VALUE;
			permute(all, 0, clubs);
			// The draw must reach the exhaustive minimum penalty, not one particular layout, since
			// several layouts can tie.
			assertEquals(best, penalty(draw.slots, clubs), Arrays.toString(clubs) + " -> " + Arrays.toString(draw.slots));
		}
	}

	/** Every bye gives a player a free pass: no first-round bout is bye against bye. */
	@Test
	void byesNeverMeetEachOther() {
		for (int n = 3; n <= 16; n++) {
			String[] names = new String[n];
			String[] clubs = new String[n];
			for (int i = 0; i < n; i++) {
				names[i] = "P" + i;
				// Three clubs in turn, so every field size has club mates to separate.
				clubs[i] = "C" + (i % 3);
			}
			int[] slots = SeparatedDraw.drawBracket(names, names, clubs).slots;
			// Slots 2k and 2k+1 form a first-round bout; at least one of the two must be a player.
			for (int i = 0; i < slots.length; i += 2)
				assertTrue(slots[i] >= 0 || slots[i + 1] >= 0, n + " players: " + Arrays.toString(slots));
		}
	}
}
