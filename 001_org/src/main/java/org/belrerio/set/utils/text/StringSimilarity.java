package org.belrerio.set.utils.text;

/**
 * Similarity of two strings (used to match names between lists): 1 minus the edit distance
 * divided by the length of the longer string, ignoring case. Two empty strings are equal (1.0).
 */
public class StringSimilarity {

	public static double similarity(String s1, String s2) {
		// Null counts as an empty string.
		String longer = s1 == null ? "" : s1.toLowerCase();
		String shorter = s2 == null ? "" : s2.toLowerCase();
		if (longer.length() < shorter.length()) {
			String swap = longer;
			longer = shorter;
			shorter = swap;
		}
		if (longer.length() == 0) {
			return 1.0;
		}
		// The result lies between 0 and 1. Example: "kitten" and "sitting" have distance 3, so (7
		// - 3) / 7 ≈ 0.571.
		return (longer.length() - editDistance(longer, shorter)) / (double) longer.length();
	}

	/** Levenshtein distance. */
	private static int editDistance(String s1, String s2) {
		// Only one row is kept. previous holds the diagonal value from the row before.
		int[] costs = new int[s2.length() + 1];
		for (int j = 0; j <= s2.length(); j++) {
			costs[j] = j;
		}
		for (int i = 1; i <= s1.length(); i++) {
			int previous = costs[0];
			costs[0] = i;
			for (int j = 1; j <= s2.length(); j++) {
				int current = costs[j];
				int substitute = previous + (s1.charAt(i - 1) == s2.charAt(j - 1) ? 0 : 1);
				costs[j] = Math.min(Math.min(costs[j] + 1, costs[j - 1] + 1), substitute);
				previous = current;
			}
		}
		return costs[s2.length()];
	}
}
