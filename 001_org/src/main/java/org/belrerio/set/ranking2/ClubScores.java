/*
 * Ranks groups of competitors from event results by packing their placement counts into weighted
 * long scores. Callers first build a list of distinct group keys from an EventResults with one of
 * the collect methods. They then pad one count list per place to that list's size with
 * padWithZeros, and let the matching tally method raise the count at the index of each result's
 * key. The weighted score methods combine those lists with the configurable factors from the
 * getWeight getters. The sort methods then reorder the key array, the per-place arrays from
 * toLongArray and the score arrays together, highest first. Every member is static, so the only
 * shared state is the caller's lists, arrays and club-size map, whose indexes must stay aligned.
 */
package org.belrerio.set.ranking2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.model.Athlete;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.utils.NameCleaner;

/**
 * Holds no fields; each method works only on what is passed in, so index i of the key list, of
 * every count list and of every score array must describe the same group from collection through
 * sorting.
 */
public class ClubScores {
	
	/**
	 * Appends rather than replaces, so alres must start empty for its size to equal almain's
	 * afterwards. The tally methods call get and set at almain's indexes and throw
	 * IndexOutOfBoundsException on a shorter list. Example: three keys in almain and an empty
	 * alres give [0, 0, 0].
	 */
	public static void padWithZeros (ArrayList<String> almain, ArrayList<Long> alres) {
		/**
		 * adds a zero for each element in almain  
		 */	
		for (int i = 0; i < almain.size(); i++) {
			alres.add(Long.valueOf(0));
		}
	}
	
	/**
	 * Unboxes each element into a primitive array of the same length and order, so a count list
	 * can be handed to the sort methods as one of the parallel platz arrays; an empty list gives
	 * an empty array.
	 */
	public static long[] toLongArray(ArrayList<Long> alres) {
		long[] res = new long[alres.size()];
		for (int i = 0; i < alres.size(); i++) {
			// Auto-unboxing throws NullPointerException on a null element; lists filled by
			// padWithZeros and the tally methods only ever hold numbers.
			res[i] = alres.get(i);
		}	
		return res;
	}
	
	/**
	 * Sums, for each row index of alres1, the count in every list times the getter of the same
	 * number. With the default factors, a row with 2 firsts, 1 third and 3 fifths scores
	 * 2*100000000 + 1*10000 + 3*100 = 200010300. Each non-zero default is 100 times the next
	 * non-zero one, so a lower place only matches a higher one after 100 occurrences: 100 seconds
	 * give 100000000, the same as one first.
	 */
	public static long[] weightedScores (ArrayList<Long> alres1,
								  ArrayList<Long> alres2,
								  ArrayList<Long> alres3,
								  ArrayList<Long> alres4,
								  ArrayList<Long> alres5,
								  ArrayList<Long> alres6,
								  ArrayList<Long> alres7,
								  ArrayList<Long> alres8,
								  ArrayList<Long> alres9,
								  ArrayList<Long> alres10,
								  ArrayList<Long> alres11,
								  ArrayList<Long> alres12,
                                  ArrayList<Long> alres13,
                                  ArrayList<Long> alres14,
                                  ArrayList<Long> alres15,
                                  ArrayList<Long> alres16,
                                  ArrayList<Long> alres17,
                                  ArrayList<Long> alres18
								  )
	{
		/**
		 * Score = sum of the place counts times the configured weights
		 * (defaults: 100.000.000 * #1st + 1.000.000 * #2nd + 10.000 * #3rd + 100 * #5th + 1 * #7th)
		 */
		
		long[] intges = new long[alres1.size()];
		for (int i = 0; i < intges.length; i++) {
			intges[i] = 0;
		}
		
		// The row count comes from alres1 alone; a shorter list among the other seventeen throws
		// IndexOutOfBoundsException, and entries of a longer one past that size are ignored.
		for (int i = 0; i < alres1.size(); i++) {
			// Every getter is called anew for every row, so each product uses the setting as it
			// reads at that moment. The sum is plain long arithmetic and wraps silently past
			// Long.MAX_VALUE, which at the default first-place factor is about 92 billion first
			// places.
			intges[i] = alres1.get(i) * getWeight1() + alres2.get(i) * getWeight2() + alres3.get(i) * getWeight3() + alres4.get(i) * getWeight4() + alres5.get(i) * getWeight5() + alres6.get(i) * getWeight6() 
					    + alres7.get(i) * getWeight7() + alres8.get(i) * getWeight8() + alres9.get(i) * getWeight9() + alres10.get(i) * getWeight10() + alres11.get(i) * getWeight11() + alres12.get(i) * getWeight12() 
					    + alres13.get(i) * getWeight13() + alres14.get(i) * getWeight14() + alres15.get(i) * getWeight15() + alres16.get(i) * getWeight16() + alres17.get(i) * getWeight17() + alres18.get(i) * getWeight18();
		}
		
		return intges;
	}

	/**
	 * Computes the same weighted sum as weightedScores, adds the count of places outside the
	 * numbered lists times getWeight19, then shifts the sum five decimal digits up and adds a
	 * club-size bonus for rows whose key is in compclub. Rows absent from compclub get no bonus.
	 * almain must therefore use the key format that filled compclub, which
	 * collectClubKeysWithCounts builds from club, national id and nation short.
	 */
	public static long[] weightedScoresWithClubBonus (ArrayList<Long> alres1,
								  ArrayList<Long> alres2,
								  ArrayList<Long> alres3,
								  ArrayList<Long> alres4,
								  ArrayList<Long> alres5,
								  ArrayList<Long> alres6,
								  ArrayList<Long> alres7,
								  ArrayList<Long> alres8,
								  ArrayList<Long> alres9,
								  ArrayList<Long> alres10,
								  ArrayList<Long> alres11,
								  ArrayList<Long> alres12,
                                  ArrayList<Long> alres13,
                                  ArrayList<Long> alres14,
                                  ArrayList<Long> alres15,
                                  ArrayList<Long> alres16,
                                  ArrayList<Long> alres17,
                                  ArrayList<Long> alres18,
                                  ArrayList<Long> alresothers,
								  HashMap<String, Integer> compclub,
								  ArrayList<String> almain
							
							)
	{
		/**
		 * Score = sum of the place counts times the configured weights
		 * (defaults: 100.000.000 * #1st + 1.000.000 * #2nd + 10.000 * #3rd + 100 * #5th + 1 * #7th)
		 */
		
		long[] intges = new long[alres1.size()];
		for (int i = 0; i < intges.length; i++) {
			intges[i] = 0;
		}
		
		// alresothers, almain and all eighteen count lists are read at index i, so each needs at
		// least alres1.size() entries.
		for (int i = 0; i < alres1.size(); i++) {
			intges[i] = alres1.get(i) * getWeight1() + alres2.get(i) * getWeight2() + alres3.get(i) * getWeight3() + alres4.get(i) * getWeight4() + alres5.get(i) * getWeight5() + alres6.get(i) * getWeight6() 
					    + alres7.get(i) * getWeight7() + alres8.get(i) * getWeight8() + alres9.get(i) * getWeight9() + alres10.get(i) * getWeight10() + alres11.get(i) * getWeight11() + alres12.get(i) * getWeight12() 
					    + alres13.get(i) * getWeight13() + alres14.get(i) * getWeight14() + alres15.get(i) * getWeight15() + alres16.get(i) * getWeight16() + alres17.get(i) * getWeight17() + alres18.get(i) * getWeight18()
					    + alresothers.get(i) * getWeight19();	
			// Multiplying by 100000 frees the low five decimal digits for the bonus, so the bonus
			// can only order rows whose weighted sums are equal. Example: a sum of 3 becomes
			// 300000.
			intges[i] = intges[i] * 100000;				
			// containsKey is checked first because get returns null for a missing key, and
			// unboxing that null in the subtraction would throw.
			if (compclub.containsKey(almain.get(i))) {
				// The bonus is 1000 minus the stored competitor count, so of two rows with equal
				// sums the one with fewer competitors scores higher. With a sum of 3, a count of 4
				// gives 300000 + 996 = 300996, and a count of 10 gives 300990. For counts from 0
				// to 1000 the bonus stays within 0..1000, far below the 100000 step. Larger counts
				// make it negative.
				intges[i] = intges[i] + (long) (1000 - compclub.get(almain.get(i)));
			}
		}
		
		return intges;
	}
		
	/**
	 * Fills three separate keys instead of one packed value. The returned array holds the weighted
	 * sum, including getWeight19, times 100000. intges2 gets a fixed-weight placement score and
	 * intges3 the club-size bonus. Both extra arrays belong to the caller, must have at least
	 * alres1.size() entries and are overwritten from index 0. Their order matches the three keys
	 * compared by sortByThreeKeys.
	 */
	public static long[] weightedScoresWithTiebreaks (ArrayList<Long> alres1,
								  ArrayList<Long> alres2,
								  ArrayList<Long> alres3,
								  ArrayList<Long> alres4,
								  ArrayList<Long> alres5,
								  ArrayList<Long> alres6,
								  ArrayList<Long> alres7,
								  ArrayList<Long> alres8,
								  ArrayList<Long> alres9,
								  ArrayList<Long> alres10,
								  ArrayList<Long> alres11,
								  ArrayList<Long> alres12,
                                  ArrayList<Long> alres13,
                                  ArrayList<Long> alres14,
                                  ArrayList<Long> alres15,
                                  ArrayList<Long> alres16,
                                  ArrayList<Long> alres17,
                                  ArrayList<Long> alres18,
                                  ArrayList<Long> alresothers,
								  HashMap<String, Integer> compclub,
								  ArrayList<String> almain,
								  long[] intges2,
								  long[] intges3
							
							)
	{
		/**
		 * Score = sum of the place counts times the configured weights
		 * (defaults: 100.000.000 * #1st + 1.000.000 * #2nd + 10.000 * #3rd + 100 * #5th + 1 * #7th)
		 */
		
		long[] intges = new long[alres1.size()];
		// Zeroing the caller's intges2 and intges3 matters. intges3 is only written for rows found
		// in compclub, so otherwise a row missing from the map would keep whatever value the array
		// held before.
		for (int i = 0; i < intges.length; i++) {
			intges[i] = 0;
			intges2[i] = 0;
			intges3[i] = 0;
		}
		
		for (int i = 0; i < alres1.size(); i++) {
			intges[i] = alres1.get(i) * getWeight1() + alres2.get(i) * getWeight2() + alres3.get(i) * getWeight3() + alres4.get(i) * getWeight4() + alres5.get(i) * getWeight5() + alres6.get(i) * getWeight6() 
					    + alres7.get(i) * getWeight7() + alres8.get(i) * getWeight8() + alres9.get(i) * getWeight9() + alres10.get(i) * getWeight10() + alres11.get(i) * getWeight11() + alres12.get(i) * getWeight12() 
					    + alres13.get(i) * getWeight13() + alres14.get(i) * getWeight14() + alres15.get(i) * getWeight15() + alres16.get(i) * getWeight16() + alres17.get(i) * getWeight17() + alres18.get(i) * getWeight18()
					    + alresothers.get(i) * getWeight19();	
			// Scaled by 100000 as in weightedScoresWithClubBonus, but no bonus is added here. The
			// low five digits stay zero, so rows with equal sums stay equal and fall through to
			// the next key.
			intges[i] = intges[i] * 100000;	
			
			// Ignores the settings and uses 100000000, 1000000, 10000, 100 and 1 for places 1, 2,
			// 3, 5 and 7, the same values the getters fall back to. Example: 1 first and 2
			// sevenths always give 100000002. Each count unboxes to long before multiplying, so
			// the arithmetic runs in long, not int.
			intges2[i] = alres1.get(i) * 100000000 + alres2.get(i) * 1000000 + alres3.get(i) * 10000 + 
					     alres5.get(i) * 100 + alres7.get(i) * 1;
			
			if (compclub.containsKey(almain.get(i))) {
				// The same 1000-minus-count bonus as in weightedScoresWithClubBonus, stored apart
				// so it is only consulted when both earlier keys tie; 4 competitors give 996, and
				// rows not in compclub keep 0.
				intges3[i] = (long) (1000 - compclub.get(almain.get(i)));
			}
		}
		
		return intges;
	}

/**
 * Orders all parallel arrays by intges, highest first, with an exchange sort. For each position i,
 * every later row j with a larger score is swapped into i, so after the inner loop position i
 * holds the largest remaining score. Every array needs at least VermitMed.length entries, and only
 * that many are sorted. With 0 or 1 rows nothing moves. The cost grows with the square of the row
 * count.
 */
public static void sortByScore (String[] VermitMed, 
								  long[] platz1,
							      long[] platz2,
							      long[] platz3, 
							      long[] platz4, 
							      long[] platz5,
							      long[] platz6, 
							      long[] platz7, 
							      long[] platz8, 
							      long[] platz9,
							      long[] platz10, 
							      long[] platz11, 
							      long[] platz12,
                                  long[] platz13, 
							      long[] platz14,
							      long[] platz15, 
							      long[] platz16, 
							      long[] platz17,
								  long[] platz18,
								  long[] intges
								  ) {
	
	// i stops one short of the end because the last position is settled once every earlier one
	// holds its maximum.
	for (int i = 0; i < VermitMed.length-1; i++) {
		for (int j = i+1; j < VermitMed.length; j++) {
			// Strict comparison, so rows with equal intges are never exchanged with each other
			// directly. Example: scores [5, 9, 7] become [9, 5, 7] at i=0, j=1, stay so at j=2,
			// then become [9, 7, 5] at i=1, j=2.
			if (intges[i] < intges[j]) {
				// Every column of row i is saved before being overwritten and restored into row j
				// below. A parallel array left out of these three steps would drift away from its
				// key after a swap, so any new column needs all three.
				String z = VermitMed[i];
				long vor = platz1[i];
				long nach = platz2[i];
				long ver = platz3[i];
				long go = intges[i];
				long pl5i = platz5[i];
				long pl7i = platz7[i];
				long pl11i = platz11[i];
				long pl4i = platz4[i];				
				long pl6i = platz6[i];
				long pl8i = platz8[i];
				long pl9i = platz9[i];
				long pl10i = platz10[i];
				long pl12i = platz12[i];
				long pl13i = platz13[i];
				long pl14i = platz14[i];
				long pl15i = platz15[i];
				long pl16i = platz16[i];
				long pl17i = platz17[i];
				long pl18i = platz18[i];
				
				VermitMed[i] = VermitMed[j];
				platz1[i] = platz1[j];
				platz2[i] = platz2[j];
				platz3[i] = platz3[j];
				intges[i] = intges[j];
				platz5[i] = platz5[j];
				platz7[i] = platz7[j];
				platz11[i] = platz11[j];
				platz4[i] = platz4[j];
				platz6[i] = platz6[j];
				platz8[i] = platz8[j];
				platz9[i] = platz9[j];
				platz10[i] = platz10[j];
				platz12[i] = platz12[j];
				platz13[i] = platz13[j];
				platz14[i] = platz14[j];
				platz15[i] = platz15[j];
				platz16[i] = platz16[j];
				platz17[i] = platz17[j];
				platz18[i] = platz18[j];
				
				// Completes the exchange by writing the saved row i into position j, so each key
				// keeps its own counts and score.
				VermitMed[j] = z;
				platz1[j] = vor;
				platz2[j] = nach;
				platz3[j] = ver;
				intges[j] = go;
				platz5[j] = pl5i;
				platz7[j] = pl7i;
				platz11[j] = pl11i;
				platz4[j] = pl4i;
				platz6[j] = pl6i;
				platz8[j] = pl8i;
				platz9[j] = pl9i;
				platz10[j] = pl10i;
				platz12[j] = pl12i;
				platz13[j] = pl13i;
				platz14[j] = pl14i;
				platz15[j] = pl15i;
				platz16[j] = pl16i;
				platz17[j] = pl17i;
				platz18[j] = pl18i;				
			}
		}
	}
}

	/**
	 * Uses the same exchange sort as sortByScore, with intges2 as a second descending key when
	 * intges is equal. Example: two rows with intges 300000 and intges2 values of 1000000 and
	 * 100000002 end up with the 100000002 row first. intges2 is swapped with the row so it keeps
	 * describing the same key.
	 */
	public static void sortByScoreAndTiebreak (String[] VermitMed, 
										  long[] platz1,
									      long[] platz2,
									      long[] platz3, 
									      long[] platz4, 
									      long[] platz5,
									      long[] platz6, 
									      long[] platz7, 
									      long[] platz8, 
									      long[] platz9,
									      long[] platz10, 
									      long[] platz11, 
									      long[] platz12,
                                          long[] platz13, 
								          long[] platz14,
								          long[] platz15, 
								          long[] platz16, 
								          long[] platz17,
									      long[] platz18,
									      long[] intges,
									      long[] intges2
								  ) {
		
		for (int i = 0; i < VermitMed.length-1; i++) {
			for (int j = i+1; j < VermitMed.length; j++) {
				// Row j moves ahead of row i if it has a higher primary score, or the same primary
				// score and a higher secondary one. Rows equal in both keys are left as they are
				// by this comparison.
				if ((intges[i] < intges[j]) || ((intges[i] == intges[j]) && (intges2[i] < intges2[j]))) {
					String z = VermitMed[i];
					long vor = platz1[i];
					long nach = platz2[i];
					long ver = platz3[i];
					long go = intges[i];
					long go2 = intges2[i];
					long pl5i = platz5[i];
					long pl7i = platz7[i];
					long pl11i = platz11[i];
					long pl4i = platz4[i];				
					long pl6i = platz6[i];
					long pl8i = platz8[i];
					long pl9i = platz9[i];
					long pl10i = platz10[i];
					long pl12i = platz12[i];
					long pl13i = platz13[i];
					long pl14i = platz14[i];
					long pl15i = platz15[i];
					long pl16i = platz16[i];
					long pl17i = platz17[i];
					long pl18i = platz18[i];					
					
					VermitMed[i] = VermitMed[j];
					platz1[i] = platz1[j];
					platz2[i] = platz2[j];
					platz3[i] = platz3[j];
					intges[i] = intges[j];
					intges2[i] = intges2[j];
					platz5[i] = platz5[j];
					platz7[i] = platz7[j];
					platz11[i] = platz11[j];
					platz4[i] = platz4[j];
					platz6[i] = platz6[j];
					platz8[i] = platz8[j];
					platz9[i] = platz9[j];
					platz10[i] = platz10[j];
					platz12[i] = platz12[j];
					platz13[i] = platz13[j];
					platz14[i] = platz14[j];
					platz15[i] = platz15[j];
					platz16[i] = platz16[j];
					platz17[i] = platz17[j];
					platz18[i] = platz18[j];
					
					VermitMed[j] = z;
					platz1[j] = vor;
					platz2[j] = nach;
					platz3[j] = ver;
					intges[j] = go;
					intges2[j] = go2;
					platz5[j] = pl5i;
					platz7[j] = pl7i;
					platz11[j] = pl11i;
					platz4[j] = pl4i;
					platz6[j] = pl6i;
					platz8[j] = pl8i;
					platz9[j] = pl9i;
					platz10[j] = pl10i;
					platz12[j] = pl12i;
					platz13[j] = pl13i;
					platz14[j] = pl14i;
					platz15[j] = pl15i;
					platz16[j] = pl16i;
					platz17[j] = pl17i;
					platz18[j] = pl18i;					
				}
			}
		}
	}

	/**
	 * Single-key exchange sort like sortByScore that also carries platzothers along as a
	 * nineteenth count column. platzothers holds the counts of places outside the numbered
	 * columns, such as alresothers in array form. It needs at least VermitMed.length entries like
	 * the rest.
	 */
	public static void sortByScoreWithOthers (String[] VermitMed, 
									  long[] platz1,
								      long[] platz2,
								      long[] platz3, 
								      long[] platz4, 
								      long[] platz5,
								      long[] platz6, 
								      long[] platz7, 
								      long[] platz8, 
								      long[] platz9,
								      long[] platz10, 
								      long[] platz11, 
								      long[] platz12,
                                      long[] platz13, 
							          long[] platz14,
							          long[] platz15, 
							          long[] platz16, 
							          long[] platz17,
								      long[] platz18,
									  long[] platzothers,									  
									  long[] intges
									
									  ) {
		
		for (int i = 0; i < VermitMed.length-1; i++) {
			for (int j = i+1; j < VermitMed.length; j++) {
				if (intges[i] < intges[j]) {
					String z = VermitMed[i];
					long vor = platz1[i];
					long nach = platz2[i];
					long ver = platz3[i];
					long go = intges[i];
					long pl5i = platz5[i];
					long pl7i = platz7[i];
					long pl11i = platz11[i];
					long pl4i = platz4[i];				
					long pl6i = platz6[i];
					long pl8i = platz8[i];
					long pl9i = platz9[i];
					long pl10i = platz10[i];
					long pl12i = platz12[i];
					long pl13i = platz13[i];
					long pl14i = platz14[i];
					long pl15i = platz15[i];
					long pl16i = platz16[i];
					long pl17i = platz17[i];
					long pl18i = platz18[i];
					// platzothers is saved, overwritten and restored alongside the numbered
					// columns, so the count of other places stays with its key.
					long plothersi = platzothers[i];
										
					VermitMed[i] = VermitMed[j];
					platz1[i] = platz1[j];
					platz2[i] = platz2[j];
					platz3[i] = platz3[j];
					intges[i] = intges[j];
					platz5[i] = platz5[j];
					platz7[i] = platz7[j];
					platz11[i] = platz11[j];
					platz4[i] = platz4[j];
					platz6[i] = platz6[j];
					platz8[i] = platz8[j];
					platz9[i] = platz9[j];
					platz10[i] = platz10[j];
					platz12[i] = platz12[j];
					platz13[i] = platz13[j];
					platz14[i] = platz14[j];
					platz15[i] = platz15[j];
					platz16[i] = platz16[j];
					platz17[i] = platz17[j];
					platz18[i] = platz18[j];
					platzothers[i] = platzothers[j];
										
					VermitMed[j] = z;
					platz1[j] = vor;
					platz2[j] = nach;
					platz3[j] = ver;
					intges[j] = go;
					platz5[j] = pl5i;
					platz7[j] = pl7i;
					platz11[j] = pl11i;
					platz4[j] = pl4i;
					platz6[j] = pl6i;
					platz8[j] = pl8i;
					platz9[j] = pl9i;
					platz10[j] = pl10i;
					platz12[j] = pl12i;
					platz13[j] = pl13i;
					platz14[j] = pl14i;
					platz15[j] = pl15i;
					platz16[j] = pl16i;
					platz17[j] = pl17i;
					platz18[j] = pl18i;				
					platzothers[j] = plothersi;
									
				}
			}
		}
	}

		
	/**
	 * Exchange sort on three descending keys compared in order: intges first, then intges2 on a
	 * tie, then intges3 on a tie of both. These are the arrays filled by
	 * weightedScoresWithTiebreaks. All twenty-three arrays move together, and each must hold at
	 * least VermitMed.length entries.
	 */
	public static void sortByThreeKeys (String[] VermitMed, 
											  long[] platz1,
										      long[] platz2,
										      long[] platz3, 
										      long[] platz4, 
										      long[] platz5,
										      long[] platz6, 
										      long[] platz7, 
										      long[] platz8, 
										      long[] platz9,
										      long[] platz10, 
										      long[] platz11, 
										      long[] platz12,
                                              long[] platz13, 
									          long[] platz14,
									          long[] platz15, 
									          long[] platz16, 
									          long[] platz17,
										      long[] platz18,                               
											  long[] platzothers,									  
											  long[] intges,
											  long[] intges2,
											  long[] intges3
											  ) {
			
			for (int i = 0; i < VermitMed.length-1; i++) {
				for (int j = i+1; j < VermitMed.length; j++) {
						
					// Example: rows (300000, 100000000, 996) and (300000, 100000000, 999) differ
					// only in the third key. The second row, whose bonus reflects a single
					// competitor, moves ahead.
					if ((intges[i] < intges[j]) || 
					    ((intges[i] == intges[j]) && (intges2[i] < intges2[j])) || 
					    (((intges[i] == intges[j]) && (intges2[i] == intges2[j])) && (intges3[i] < intges3[j]))) {
						String z = VermitMed[i];
						long vor = platz1[i];
						long nach = platz2[i];
						long ver = platz3[i];
						long go = intges[i];
						long go2 = intges2[i];
						long go3 = intges3[i];
						long pl5i = platz5[i];
						long pl7i = platz7[i];
						long pl11i = platz11[i];
						long pl4i = platz4[i];				
						long pl6i = platz6[i];
						long pl8i = platz8[i];
						long pl9i = platz9[i];
						long pl10i = platz10[i];
						long pl12i = platz12[i];
						long pl13i = platz13[i];
						long pl14i = platz14[i];
						long pl15i = platz15[i];
						long pl16i = platz16[i];
						long pl17i = platz17[i];
						long pl18i = platz18[i];
						long plothersi = platzothers[i];

						VermitMed[i] = VermitMed[j];
						platz1[i] = platz1[j];
						platz2[i] = platz2[j];
						platz3[i] = platz3[j];
						intges[i] = intges[j];
						intges2[i] = intges2[j];
						intges3[i] = intges3[j];
						platz5[i] = platz5[j];
						platz7[i] = platz7[j];
						platz11[i] = platz11[j];
						platz4[i] = platz4[j];
						platz6[i] = platz6[j];
						platz8[i] = platz8[j];
						platz9[i] = platz9[j];
						platz10[i] = platz10[j];
						platz12[i] = platz12[j];
						platz13[i] = platz13[j];
						platz14[i] = platz14[j];
						platz15[i] = platz15[j];
						platz16[i] = platz16[j];
						platz17[i] = platz17[j];
						platz18[i] = platz18[j];
						platzothers[i] = platzothers[j];
						
						VermitMed[j] = z;
						platz1[j] = vor;
						platz2[j] = nach;
						platz3[j] = ver;
						intges[j] = go;
						intges2[j] = go2;
						intges3[j] = go3;
						platz5[j] = pl5i;
						platz7[j] = pl7i;
						platz11[j] = pl11i;
						platz4[j] = pl4i;
						platz6[j] = pl6i;
						platz8[j] = pl8i;
						platz9[j] = pl9i;
						platz10[j] = pl10i;
						platz12[j] = pl12i;
						platz13[j] = pl13i;
						platz14[j] = pl14i;
						platz15[j] = pl15i;
						platz16[j] = pl16i;
						platz17[j] = pl17i;
						platz18[j] = pl18i;
						platzothers[j] = plothersi;						
	
					}
				}
			}
		}
		



	//
	// Methods that determine the composition of the medal table (or what it will be called)
	//

	public static ArrayList<String> collectClubKeys (EventResults reslist) {
		// Returns each distinct club-and-nation-short key in first-seen order, so a key's index is
		// the position of its first result. tallySelectedResults, tallyResults and
		// tallyCountedResults rebuild exactly this string, so the format must change in all of
		// them together. An empty result list gives an empty list. Because contains scans the
		// growing list for each result, the cost grows with the square of the number of results.
		ArrayList<String> clubs = new ArrayList<String>(); 
		
		for (int i = 0; i < reslist.getResults().size(); i++) {
			/*
			 *  We construct a unique club key.
			 *  Here: Club, Nationshort
			 */			
			String clubname = reslist.getResults().get(i).getClub() + 
					          ", " + 
			                  reslist.getResults().get(i).getNationShort();			
			
			// Only if not already present in list, this unique string will be added.
			if (!clubs.contains(clubname)) {
				clubs.add(clubname);
			}
			
		}
		
		return clubs;
	}
	
	
	/**
	 * Builds keys of club, national id and nation short, the format tallyResultsWithOthers and
	 * tallyResultsUpTo11 rebuild. It also records in compclub how many athletes of eventcomp
	 * belong to each new key. compclub belongs to the caller and outlives the call. A key already
	 * in it keeps its earlier count and is not recounted, so repeated calls across events only add
	 * keys.
	 */
	public static ArrayList<String> collectClubKeysWithCounts (EventResults reslist, 
															   HashMap<Integer, Athlete> eventcomp,
														       HashMap<String, Integer> compclub) {
		ArrayList<String> clubs = new ArrayList<String>(); 
		
		// loop over results by participants
		for (int i = 0; i < reslist.getResults().size(); i++) {
			/*
			 *  We construct a unique club key.
			 *  Here: Club, NationalId, Nationshort
			 */			
			String clubname = reslist.getResults().get(i).getClub() + 
					          ", " + 
					          reslist.getResults().get(i).getNationalId() +
			                  ", " + 
					          reslist.getResults().get(i).getNationShort();			
			
			// Only if not already present in list, this unique string will be added.
			if (!clubs.contains(clubname)) {
				clubs.add(clubname);
				try {
					
					// First count number of competitors (of this club) in the event
					if (!compclub.containsKey(clubname)) {
						// new club, count athletes of this club
						int clubathltes = 0;											
						// Scans every athlete in eventcomp once per new key. Because && binds
						// tighter than ||, an athlete counts when its club number equals the
						// result's club id. It also counts when its national id is non-empty and
						// equal to the result's. An athlete with an empty national id can only
						// match through the club number.
						Iterator<Integer> it = eventcomp.keySet().iterator();
						while (it.hasNext()) {
							int nnr = it.next();
							// count if Club-Nr is the same or if National-Id is the same
							if ((eventcomp.get(nnr).getClubNumber() == reslist.getResults().get(i).getClubId()) ||
								(!eventcomp.get(nnr).getNationalId().equals("")) &&
							    (eventcomp.get(nnr).getNationalId().equals(reslist.getResults().get(i).getNationalId()))) {
									clubathltes++;
							}
						}					
						// Stored under the full key string; weightedScoresWithClubBonus and
						// weightedScoresWithTiebreaks look the count up by the same string to
						// derive 1000 minus count.
						compclub.put(clubname, clubathltes);
					}
				} catch (Exception e) {
					// Any exception while counting is printed and the loop goes on. The key was
					// already added to clubs, so that row is still ranked but has no compclub
					// entry and therefore no bonus.
					e.printStackTrace();
				}				
			}
		}		
		return clubs;
	}

	/**
	 * Works like collectClubKeysWithCounts, but the athletes counted for each new key come from
	 * eventcomp2 while the keys still come from reslist. The stored count therefore reflects that
	 * second map.
	 */
	public static ArrayList<String> collectClubKeysWithCountsAlt (EventResults reslist, 
															   HashMap<Integer, Athlete> eventcomp,
														       HashMap<String, Integer> compclub,
														       HashMap<Integer, Athlete> eventcomp2) {	
		
		/*
		 * Difference: the competitors of the club are counted in eventcomp2  
		 */
		ArrayList<String> clubs = new ArrayList<String>(); 
		
		// loop over results by participants
		for (int i = 0; i < reslist.getResults().size(); i++) {
			/*
			 *  We construct a unique club key.
			 *  Here: Club, NationalId, Nationshort
			 */			
			String clubname = reslist.getResults().get(i).getClub() + 
					          ", " + 
					          reslist.getResults().get(i).getNationalId() +
			                  ", " + 
					          reslist.getResults().get(i).getNationShort();			
			
			// Only if not already present in list, this unique string will be added.
			if (!clubs.contains(clubname)) {
				clubs.add(clubname);
				try {
					
					// First count number of competitors (of this club) in the event
					if (!compclub.containsKey(clubname)) {
						// new club, count athletes of this club
						int clubathltes = 0;											
						// Uses the same matching rule as the other counter: the club number equals
						// the result's club id, or a non-empty national id equals the result's.
						Iterator<Integer> it = eventcomp2.keySet().iterator();
						while (it.hasNext()) {
							int nnr = it.next();
							// count if Club-Nr is the same or if National-Id is the same
							if ((eventcomp2.get(nnr).getClubNumber() == reslist.getResults().get(i).getClubId()) ||
								(!eventcomp2.get(nnr).getNationalId().equals("")) &&
							    (eventcomp2.get(nnr).getNationalId().equals(reslist.getResults().get(i).getNationalId()))) {
									clubathltes++;
							}
						}					
						compclub.put(clubname, clubathltes);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
		}		
		return clubs;
	}

	

	/**
	 * Groups by nation and nation short instead of club. tallyResultsByCode rebuilds the same
	 * string with the same separator, so the two must change together.
	 */
	public static ArrayList<String> collectClubKeysByCode (EventResults reslist) {
		ArrayList<String> clubs = new ArrayList<String>(); 
		
		for (int i = 0; i < reslist.getResults().size(); i++) {			
			// Only if not already present in list, this unique string will be added.
			if (!clubs.contains(reslist.getResults().get(i).getNation() +  
			                	", " +
			                	reslist.getResults().get(i).getNationShort())) {
				clubs.add(reslist.getResults().get(i).getNation() +  
	                      ", " +
	                      reslist.getResults().get(i).getNationShort());
			}	
		}		
		return clubs;
	}

	/**
	 * Keys on region, level and nation short, in the order tallyResultsByTriple rebuilds them.
	 * Results from different clubs that share all three values fall into one row.
	 */
	public static ArrayList<String> collectClubKeysByTriple (EventResults reslist) {
		ArrayList<String> clubs = new ArrayList<String>(); 
		
		for (int i = 0; i < reslist.getResults().size(); i++) {			
			// Only if not already present in list, this unique string will be added.
			if (!clubs.contains(reslist.getResults().get(i).getRegion() +  
			                	", " +
			                	reslist.getResults().get(i).getLevel() +  
		                	    ", " +
			                	reslist.getResults().get(i).getNationShort())) {
				clubs.add(reslist.getResults().get(i).getRegion() +  
	                      ", " +
	                      reslist.getResults().get(i).getLevel() +  
         	                      ", " +
			                	  reslist.getResults().get(i).getNationShort());
			}	
		}		
		return clubs;
	}
	
	/**
	 * Keys on name, club and nation short, so each distinct competitor within a club and nation
	 * gets a row. tallyResultsByName and tallyResultsWithPoints rebuild this string, and
	 * countMatchesByName searches for it.
	 */
	public static ArrayList<String> collectClubKeysByName (EventResults reslist) {
		ArrayList<String> clubs = new ArrayList<String>(); 
		
		for (int i = 0; i < reslist.getResults().size(); i++) {
			/*
			 *  We construct a unique club key.
			 *  Here: Name, Club, Nationshort
			 */			
			String clubname = reslist.getResults().get(i).getName() + 
							  ", " +
					          reslist.getResults().get(i).getClub() + 
					          ", " + 
			                  reslist.getResults().get(i).getNationShort();			
			
			// Only if not already present in list, this unique string will be added.
			if (!clubs.contains(clubname)) {
				clubs.add(clubname);
			}			
		}
		
		return clubs;
	}

	
	/**
	 * Adds one to the count for place 1, 2, 3, 5 or 7 at the index of each result's
	 * club-and-nation-short key. These five places are exactly those with non-zero default
	 * factors, and every other place is ignored. Results whose key is not in almain are skipped.
	 * The five lists must already be padded to almain's size.
	 */
	public static void tallySelectedResults (EventResults reslist,
			  ArrayList<String> almain,
		      ArrayList<Long> alres1,
		      ArrayList<Long> alres2,
		      ArrayList<Long> alres3,
		      ArrayList<Long> alres5,
		      ArrayList<Long> alres7		
             ) {
		for (int i = 0; i < reslist.getResults().size(); i++) {
		
			if ( almain.contains(reslist.getResults().get(i).getClub() + 
			                	  ", " +
			                	  reslist.getResults().get(i).getNationShort()) ) {
				// indexOf returns the first match. Keys from the collect methods are unique, so
				// that is the only row for the key.
				int clubindex = almain.indexOf(reslist.getResults().get(i).getClub() +  
				                	           ", " +
				                	           reslist.getResults().get(i).getNationShort());
			
				// The place must parse as a decimal integer. Otherwise NumberFormatException
				// leaves the method uncaught, and counts already raised for earlier results stay
				// as they are.
				int result = Integer.parseInt(reslist.getResults().get(i).getPlace());
						
				switch (result) {
				case (1): {
					long erg1 = alres1.get(clubindex); alres1.set( clubindex, erg1+1 ); break; }
				case (2): {
					long erg2 = alres2.get(clubindex); alres2.set(clubindex, erg2+1 ); break; }
				case (3): {
					long erg3 = alres3.get(clubindex); alres3.set(clubindex, erg3+1 ); break; }
				case (5): {
					long erg5 = alres5.get(clubindex); alres5.set(clubindex, erg5+1 ); break; }
				case (7): {
					long erg7 = alres7.get(clubindex); alres7.set(clubindex, erg7+1 ); break; }
				}
						
			}
		} 
	}

	/**
	 * Counts every place from 1 to 18 into the list of the same number at the index of the
	 * result's club-and-nation-short key. Places outside 1..18, including 0 or negative values,
	 * are dropped without error, as are results whose key is missing from almain. Example: a
	 * result at place 4 for the key at index 2 raises alres4 at index 2 from 0 to 1.
	 */
	public static void tallyResults (EventResults reslist,
									 ArrayList<String> almain,
								     ArrayList<Long> alres1,
								     ArrayList<Long> alres2,
								     ArrayList<Long> alres3,
								     ArrayList<Long> alres4,
								     ArrayList<Long> alres5,
								     ArrayList<Long> alres6,
								     ArrayList<Long> alres7,
								     ArrayList<Long> alres8,
								     ArrayList<Long> alres9,
								     ArrayList<Long> alres10,
								     ArrayList<Long> alres11,
								     ArrayList<Long> alres12,
                                     ArrayList<Long> alres13,
                                     ArrayList<Long> alres14,
                                     ArrayList<Long> alres15,
                                     ArrayList<Long> alres16,
                                     ArrayList<Long> alres17,
                                     ArrayList<Long> alres18
	                                  ) {
		
		for (int i = 0; i < reslist.getResults().size(); i++) {
			
			// Checking contains before indexOf means a missing key skips the result instead of
			// reaching get and set with index -1.
			if ( almain.contains(reslist.getResults().get(i).getClub() + 
					              ", " +
					              reslist.getResults().get(i).getNationShort()) ) {
				int clubindex = almain.indexOf(reslist.getResults().get(i).getClub() +  
				                	            ", " +
				                	            reslist.getResults().get(i).getNationShort());
				
				int result=Integer.parseInt(reslist.getResults().get(i).getPlace());
				switch (result) {
				case (1): {
					long erg1 = alres1.get(clubindex); alres1.set(clubindex, erg1+1 ); break; }
				case (2): {
					long erg2 = alres2.get(clubindex); alres2.set(clubindex, erg2+1 ); break; }
				case (3): {
					long erg3 = alres3.get(clubindex); alres3.set(clubindex, erg3+1 ); break; }
				case (4): {
					long erg4 = alres4.get(clubindex); alres4.set(clubindex, erg4+1 ); break; }
				case (5): {
					long erg5 = alres5.get(clubindex); alres5.set(clubindex, erg5+1 ); break; }
				case (6): {
					long erg6 = alres6.get(clubindex); alres6.set(clubindex, erg6+1 ); break; }
				case (7): {
					long erg7 = alres7.get(clubindex); alres7.set(clubindex, erg7+1 ); break; }
				case (8): {
					long erg8 = alres8.get(clubindex); alres8.set(clubindex, erg8+1 ); break; }
				case (9): {					
					long erg9 = alres9.get(clubindex); alres9.set(clubindex, erg9+1 ); break; }
				case (10): {
					long erg10 = alres10.get(clubindex); alres10.set(clubindex, erg10+1 ); break; }
				case (11): {				
					long erg11 = alres11.get(clubindex); alres11.set(clubindex, erg11+1 ); break; }
				case (12): {				
					long erg12 = alres12.get(clubindex); alres12.set(clubindex, erg12+1 ); break; }
				case (13): {				
					long erg13 = alres13.get(clubindex); alres13.set(clubindex, erg13+1 ); break; }
				case (14): {				
					long erg14 = alres14.get(clubindex); alres14.set(clubindex, erg14+1 ); break; }
				case (15): {				
					long erg15 = alres15.get(clubindex); alres15.set(clubindex, erg15+1 ); break; }
				case (16): {				
					long erg16 = alres16.get(clubindex); alres16.set(clubindex, erg16+1 ); break; }
				case (17): {				
					long erg17 = alres17.get(clubindex); alres17.set(clubindex, erg17+1 ); break; }
				case (18): {				
					long erg18 = alres18.get(clubindex); alres18.set(clubindex, erg18+1 ); break; }
				}
							
			}
		} 
	}

	
	/**
	 * Matches results on the club, national id and nation short key written by
	 * collectClubKeysWithCounts. Places 1 to 18 are counted in their own lists and every other
	 * place in alresothers. Unlike tallyResults, no parsed place is lost: 0, 19 and -1 all raise
	 * alresothers, which weightedScoresWithClubBonus weights with getWeight19.
	 */
	public static void tallyResultsWithOthers (EventResults reslist,
											 ArrayList<String> almain,
										     ArrayList<Long> alres1,
										     ArrayList<Long> alres2,
										     ArrayList<Long> alres3,
										     ArrayList<Long> alres4,
										     ArrayList<Long> alres5,
										     ArrayList<Long> alres6,
										     ArrayList<Long> alres7,
										     ArrayList<Long> alres8,
										     ArrayList<Long> alres9,
										     ArrayList<Long> alres10,
										     ArrayList<Long> alres11,
										     ArrayList<Long> alres12,
                                             ArrayList<Long> alres13,
                                             ArrayList<Long> alres14,
                                             ArrayList<Long> alres15,
                                             ArrayList<Long> alres16,
                                             ArrayList<Long> alres17,
                                             ArrayList<Long> alres18,									 
											 ArrayList<Long> alresothers
			                                  ) {
				
				for (int i = 0; i < reslist.getResults().size(); i++) {
					
					if ( almain.contains(reslist.getResults().get(i).getClub() + 
							              ", " +
							              reslist.getResults().get(i).getNationalId() +
							              ", " +
							              reslist.getResults().get(i).getNationShort()) ) {
						int clubindex = almain.indexOf(reslist.getResults().get(i).getClub() +  
								                	   ", " +
								                	   reslist.getResults().get(i).getNationalId() +
								                	   ", " +
						                	           reslist.getResults().get(i).getNationShort());
						
						int result=Integer.parseInt(reslist.getResults().get(i).getPlace());
						switch (result) {
						case (1): {
							long erg1 = alres1.get(clubindex); alres1.set(clubindex, erg1+1 ); break; }
						case (2): {
							long erg2 = alres2.get(clubindex); alres2.set(clubindex, erg2+1 ); break; }
						case (3): {
							long erg3 = alres3.get(clubindex); alres3.set(clubindex, erg3+1 ); break; }
						case (4): {
							long erg4 = alres4.get(clubindex); alres4.set(clubindex, erg4+1 ); break; }
						case (5): {
							long erg5 = alres5.get(clubindex); alres5.set(clubindex, erg5+1 ); break; }
						case (6): {
							long erg6 = alres6.get(clubindex); alres6.set(clubindex, erg6+1 ); break; }
						case (7): {
							long erg7 = alres7.get(clubindex); alres7.set(clubindex, erg7+1 ); break; }
						case (8): {
							long erg8 = alres8.get(clubindex); alres8.set(clubindex, erg8+1 ); break; }
						case (9): {					
							long erg9 = alres9.get(clubindex); alres9.set(clubindex, erg9+1 ); break; }
						case (10): {
							long erg10 = alres10.get(clubindex); alres10.set(clubindex, erg10+1 ); break; }
						case (11): {				
							long erg11 = alres11.get(clubindex); alres11.set(clubindex, erg11+1 ); break; }
						case (12): {				
							long erg12 = alres12.get(clubindex); alres12.set(clubindex, erg12+1 ); break; }
						case (13): {				
							long erg13 = alres13.get(clubindex); alres13.set(clubindex, erg13+1 ); break; }
						case (14): {				
							long erg14 = alres14.get(clubindex); alres14.set(clubindex, erg14+1 ); break; }
						case (15): {				
							long erg15 = alres15.get(clubindex); alres15.set(clubindex, erg15+1 ); break; }
						case (16): {				
							long erg16 = alres16.get(clubindex); alres16.set(clubindex, erg16+1 ); break; }
						case (17): {				
							long erg17 = alres17.get(clubindex); alres17.set(clubindex, erg17+1 ); break; }
						case (18): {				
							long erg18 = alres18.get(clubindex); alres18.set(clubindex, erg18+1 ); break; }							
						// Catches every parsed place not listed above. Example: a place of 25 for
						// the row at index 0 raises alresothers at index 0 by one.
						default: {
							long ergothers = alresothers.get(clubindex); alresothers.set(clubindex, ergothers+1 ); break; }							
						}
									
					}
				} 
			}

	/**
	 * Uses the same key and others list as tallyResultsWithOthers, but only places 1 to 11 get
	 * their own list. Places 12 to 18 join alresothers together with every other place.
	 */
	public static void tallyResultsUpTo11 (EventResults reslist,
			 ArrayList<String> almain,
		     ArrayList<Long> alres1,
		     ArrayList<Long> alres2,
		     ArrayList<Long> alres3,
		     ArrayList<Long> alres4,
		     ArrayList<Long> alres5,
		     ArrayList<Long> alres6,
		     ArrayList<Long> alres7,
		     ArrayList<Long> alres8,
		     ArrayList<Long> alres9,
		     ArrayList<Long> alres10,
		     ArrayList<Long> alres11,
		     ArrayList<Long> alres12,
             ArrayList<Long> alres13,
             ArrayList<Long> alres14,
             ArrayList<Long> alres15,
             ArrayList<Long> alres16,
             ArrayList<Long> alres17,
             ArrayList<Long> alres18,									 
			 ArrayList<Long> alresothers
              ) {
		
			for (int i = 0; i < reslist.getResults().size(); i++) {
			
				if ( almain.contains(reslist.getResults().get(i).getClub() + 
						              ", " +
						              reslist.getResults().get(i).getNationalId() +
						              ", " +
						              reslist.getResults().get(i).getNationShort()) ) {
					int clubindex = almain.indexOf(reslist.getResults().get(i).getClub() +  
							                	   ", " +
							                	   reslist.getResults().get(i).getNationalId() +
							                	   ", " +
					                	           reslist.getResults().get(i).getNationShort());
					
					int result=Integer.parseInt(reslist.getResults().get(i).getPlace());
					switch (result) {
					case (1): {
						long erg1 = alres1.get(clubindex); alres1.set(clubindex, erg1+1 ); break; }
					case (2): {
						long erg2 = alres2.get(clubindex); alres2.set(clubindex, erg2+1 ); break; }
					case (3): {
						long erg3 = alres3.get(clubindex); alres3.set(clubindex, erg3+1 ); break; }
					case (4): {
						long erg4 = alres4.get(clubindex); alres4.set(clubindex, erg4+1 ); break; }
					case (5): {
						long erg5 = alres5.get(clubindex); alres5.set(clubindex, erg5+1 ); break; }
					case (6): {
						long erg6 = alres6.get(clubindex); alres6.set(clubindex, erg6+1 ); break; }
					case (7): {
						long erg7 = alres7.get(clubindex); alres7.set(clubindex, erg7+1 ); break; }
					case (8): {
						long erg8 = alres8.get(clubindex); alres8.set(clubindex, erg8+1 ); break; }
					case (9): {					
						long erg9 = alres9.get(clubindex); alres9.set(clubindex, erg9+1 ); break; }
					case (10): {
						long erg10 = alres10.get(clubindex); alres10.set(clubindex, erg10+1 ); break; }
					case (11): {				
						long erg11 = alres11.get(clubindex); alres11.set(clubindex, erg11+1 ); break; }
					// Example: place 14 raises alresothers, not alres14, at the key's index.
					default: {
						long ergothers = alresothers.get(clubindex); alresothers.set(clubindex, ergothers+1 ); break; }							
					}
								
				}
			} 
		}

	/**
	 * Counts places 1 to 18 for each nation-and-nation-short key from collectClubKeysByCode. Other
	 * places and unmatched results are ignored, and a non-numeric place throws
	 * NumberFormatException.
	 */
	public static void tallyResultsByCode (EventResults reslist,
										 ArrayList<String> almain,
									     ArrayList<Long> alres1,
									     ArrayList<Long> alres2,
									     ArrayList<Long> alres3,
									     ArrayList<Long> alres4,
									     ArrayList<Long> alres5,
									     ArrayList<Long> alres6,
									     ArrayList<Long> alres7,
									     ArrayList<Long> alres8,
									     ArrayList<Long> alres9,
									     ArrayList<Long> alres10,
									     ArrayList<Long> alres11,
									     ArrayList<Long> alres12,
                                         ArrayList<Long> alres13,
                                         ArrayList<Long> alres14,
                                         ArrayList<Long> alres15,
                                         ArrayList<Long> alres16,
                                         ArrayList<Long> alres17,
                                         ArrayList<Long> alres18
		                                  ) {
			
			for (int i = 0; i < reslist.getResults().size(); i++) {
				
				if ( almain.contains(reslist.getResults().get(i).getNation() + 
						              ", " +
						              reslist.getResults().get(i).getNationShort()) ) {
					int clubindex = almain.indexOf(reslist.getResults().get(i).getNation() +  
					                	            ", " +
					                	            reslist.getResults().get(i).getNationShort());
					
					int result=Integer.parseInt(reslist.getResults().get(i).getPlace());
					switch (result) {
					case (1): {
						long erg1 = alres1.get(clubindex); alres1.set(clubindex, erg1+1 ); break; }
					case (2): {
						long erg2 = alres2.get(clubindex); alres2.set(clubindex, erg2+1 ); break; }
					case (3): {
						long erg3 = alres3.get(clubindex); alres3.set(clubindex, erg3+1 ); break; }
					case (4): {
						long erg4 = alres4.get(clubindex); alres4.set(clubindex, erg4+1 ); break; }
					case (5): {
						long erg5 = alres5.get(clubindex); alres5.set(clubindex, erg5+1 ); break; }
					case (6): {
						long erg6 = alres6.get(clubindex); alres6.set(clubindex, erg6+1 ); break; }
					case (7): {
						long erg7 = alres7.get(clubindex); alres7.set(clubindex, erg7+1 ); break; }
					case (8): {
						long erg8 = alres8.get(clubindex); alres8.set(clubindex, erg8+1 ); break; }
					case (9): {					
						long erg9 = alres9.get(clubindex); alres9.set(clubindex, erg9+1 ); break; }
					case (10): {
						long erg10 = alres10.get(clubindex); alres10.set(clubindex, erg10+1 ); break; }
					case (11): {				
						long erg11 = alres11.get(clubindex); alres11.set(clubindex, erg11+1 ); break; }
					case (12): {				
						long erg12 = alres12.get(clubindex); alres12.set(clubindex, erg12+1 ); break; }
					case (13): {				
						long erg13 = alres13.get(clubindex); alres13.set(clubindex, erg13+1 ); break; }
					case (14): {				
						long erg14 = alres14.get(clubindex); alres14.set(clubindex, erg14+1 ); break; }
					case (15): {				
						long erg15 = alres15.get(clubindex); alres15.set(clubindex, erg15+1 ); break; }
					case (16): {				
						long erg16 = alres16.get(clubindex); alres16.set(clubindex, erg16+1 ); break; }
					case (17): {				
						long erg17 = alres17.get(clubindex); alres17.set(clubindex, erg17+1 ); break; }
					case (18): {				
						long erg18 = alres18.get(clubindex); alres18.set(clubindex, erg18+1 ); break; }						
					}
								
				}
			} 
		}


	/**
	 * Counts places 1 to 18 for each region, level and nation short key from
	 * collectClubKeysByTriple. The key is rebuilt with the same separators; if the two formats
	 * differ, no result matches and every count stays zero.
	 */
	public static void tallyResultsByTriple (EventResults reslist,
			ArrayList<String> almain,
	        ArrayList<Long> alres1,
	        ArrayList<Long> alres2,
		    ArrayList<Long> alres3,
		    ArrayList<Long> alres4,
		    ArrayList<Long> alres5,
		    ArrayList<Long> alres6,
		    ArrayList<Long> alres7,
		    ArrayList<Long> alres8,
		    ArrayList<Long> alres9,
		    ArrayList<Long> alres10,
		    ArrayList<Long> alres11,
		    ArrayList<Long> alres12,
            ArrayList<Long> alres13,
            ArrayList<Long> alres14,
            ArrayList<Long> alres15,
            ArrayList<Long> alres16,
            ArrayList<Long> alres17,
            ArrayList<Long> alres18
            ) {
					
					for (int i = 0; i < reslist.getResults().size(); i++) {
						
						if ( almain.contains(reslist.getResults().get(i).getRegion() +
								       ", " +
						               reslist.getResults().get(i).getLevel() +  
							           ", " +
			                 	       reslist.getResults().get(i).getNationShort()) ) {
							int clubindex = almain.indexOf(reslist.getResults().get(i).getRegion() +
									               ", " +
									               reslist.getResults().get(i).getLevel() +  
									               ", " +
						                 	       reslist.getResults().get(i).getNationShort());
							
							int result=Integer.parseInt(reslist.getResults().get(i).getPlace());
							switch (result) {
							case (1): {
								long erg1 = alres1.get(clubindex); alres1.set(clubindex, erg1+1 ); break; }
							case (2): {
								long erg2 = alres2.get(clubindex); alres2.set(clubindex, erg2+1 ); break; }
							case (3): {
								long erg3 = alres3.get(clubindex); alres3.set(clubindex, erg3+1 ); break; }
							case (4): {
								long erg4 = alres4.get(clubindex); alres4.set(clubindex, erg4+1 ); break; }
							case (5): {
								long erg5 = alres5.get(clubindex); alres5.set(clubindex, erg5+1 ); break; }
							case (6): {
								long erg6 = alres6.get(clubindex); alres6.set(clubindex, erg6+1 ); break; }
							case (7): {
								long erg7 = alres7.get(clubindex); alres7.set(clubindex, erg7+1 ); break; }
							case (8): {
								long erg8 = alres8.get(clubindex); alres8.set(clubindex, erg8+1 ); break; }
							case (9): {					
								long erg9 = alres9.get(clubindex); alres9.set(clubindex, erg9+1 ); break; }
							case (10): {
								long erg10 = alres10.get(clubindex); alres10.set(clubindex, erg10+1 ); break; }
							case (11): {				
								long erg11 = alres11.get(clubindex); alres11.set(clubindex, erg11+1 ); break; }			
							case (12): {
								long erg12 = alres12.get(clubindex); alres12.set(clubindex, erg12+1 ); break; }
							case (13): {
								long erg13 = alres13.get(clubindex); alres13.set(clubindex, erg13+1 ); break; }
							case (14): {
								long erg14 = alres14.get(clubindex); alres14.set(clubindex, erg14+1 ); break; }
							case (15): {
								long erg15 = alres15.get(clubindex); alres15.set(clubindex, erg15+1 ); break; }
							case (16): {					
								long erg16 = alres16.get(clubindex); alres16.set(clubindex, erg16+1 ); break; }
							case (17): {
								long erg17 = alres17.get(clubindex); alres17.set(clubindex, erg17+1 ); break; }
							case (18): {				
								long erg18 = alres18.get(clubindex); alres18.set(clubindex, erg18+1 ); break; }						
							}
										
						}
					} 
				}	
					
	/**
	 * Counts places 1 to 18 for each competitor key of name, club and nation short from
	 * collectClubKeysByName. Every matched result counts here whatever isCountResult says, unlike
	 * tallyResultsWithPoints and tallyCountedResults.
	 */
	public static void tallyResultsByName (EventResults reslist,
				 ArrayList<String> almain,
		         ArrayList<Long> alres1,
		         ArrayList<Long> alres2,
		         ArrayList<Long> alres3,
		         ArrayList<Long> alres4,
		         ArrayList<Long> alres5,
		         ArrayList<Long> alres6,
		         ArrayList<Long> alres7,
		         ArrayList<Long> alres8,
		         ArrayList<Long> alres9,
		         ArrayList<Long> alres10,
		         ArrayList<Long> alres11,
		         ArrayList<Long> alres12,
                 ArrayList<Long> alres13,
                 ArrayList<Long> alres14,
                 ArrayList<Long> alres15,
                 ArrayList<Long> alres16,
                 ArrayList<Long> alres17,
                 ArrayList<Long> alres18									 
			      ) {
						
			for (int i = 0; i < reslist.getResults().size(); i++) {
							
				if ( almain.contains(reslist.getResults().get(i).getName() +
						             ", " +
						             reslist.getResults().get(i).getClub() + 
		                 	         ", " +
						             reslist.getResults().get(i).getNationShort()) ) {
					int clubindex = almain.indexOf(reslist.getResults().get(i).getName() +  
									        ", " +
									        reslist.getResults().get(i).getClub() + 
						                 	", " +
									        reslist.getResults().get(i).getNationShort());
								
					int result=Integer.parseInt(reslist.getResults().get(i).getPlace());
					switch (result) {
					case (1): {
						long erg1 = alres1.get(clubindex); alres1.set(clubindex, erg1+1 ); break; }
					case (2): {
						long erg2 = alres2.get(clubindex); alres2.set(clubindex, erg2+1 ); break; }
					case (3): {
						long erg3 = alres3.get(clubindex); alres3.set(clubindex, erg3+1 ); break; }
					case (4): {
						long erg4 = alres4.get(clubindex); alres4.set(clubindex, erg4+1 ); break; }
					case (5): {
						long erg5 = alres5.get(clubindex); alres5.set(clubindex, erg5+1 ); break; }
					case (6): {
						long erg6 = alres6.get(clubindex); alres6.set(clubindex, erg6+1 ); break; }
					case (7): {
						long erg7 = alres7.get(clubindex); alres7.set(clubindex, erg7+1 ); break; }
					case (8): {
						long erg8 = alres8.get(clubindex); alres8.set(clubindex, erg8+1 ); break; }
					case (9): {					
						long erg9 = alres9.get(clubindex); alres9.set(clubindex, erg9+1 ); break; }
					case (10): {
						long erg10 = alres10.get(clubindex); alres10.set(clubindex, erg10+1 ); break; }
					case (11): {				
						long erg11 = alres11.get(clubindex); alres11.set(clubindex, erg11+1 ); break; }			
					case (12): {
						long erg12 = alres12.get(clubindex); alres12.set(clubindex, erg12+1 ); break; }
					case (13): {
						long erg13 = alres13.get(clubindex); alres13.set(clubindex, erg13+1 ); break; }
					case (14): {
						long erg14 = alres14.get(clubindex); alres14.set(clubindex, erg14+1 ); break; }
					case (15): {
						long erg15 = alres15.get(clubindex); alres15.set(clubindex, erg15+1 ); break; }
					case (16): {					
						long erg16 = alres16.get(clubindex); alres16.set(clubindex, erg16+1 ); break; }
					case (17): {
						long erg17 = alres17.get(clubindex); alres17.set(clubindex, erg17+1 ); break; }
					case (18): {				
						long erg18 = alres18.get(clubindex); alres18.set(clubindex, erg18+1 ); break; }						
					}
												
				}
			} 
				}						
				
	/**
	 * For each competitor key, adds every matched result's score to intges2 and raises the place
	 * count only for results where isCountResult is true. A competitor's score total therefore
	 * includes results that enter no count. intges2 is indexed like almain, needs at least that
	 * many entries and is added to rather than reset. It can then serve as the second key of
	 * sortByScoreAndTiebreak.
	 */
	public static void tallyResultsWithPoints (EventResults reslist,
	        ArrayList<String> almain,
	        ArrayList<Long> alres1,
	        ArrayList<Long> alres2,
	        ArrayList<Long> alres3,
	        ArrayList<Long> alres4,
	        ArrayList<Long> alres5,
	        ArrayList<Long> alres6,
	        ArrayList<Long> alres7,
	        ArrayList<Long> alres8,
	        ArrayList<Long> alres9,
	        ArrayList<Long> alres10,
	        ArrayList<Long> alres11,
    	    ArrayList<Long> alres12,
            ArrayList<Long> alres13,
            ArrayList<Long> alres14,					    
    	    ArrayList<Long> alres15,
            ArrayList<Long> alres16,
            ArrayList<Long> alres17,					    
    	    ArrayList<Long> alres18,
			long[] intges2
			)
		{
			for (int i = 0; i < reslist.getResults().size(); i++) {
				if ( almain.contains(reslist.getResults().get(i).getName() +
								     ", " +
								     reslist.getResults().get(i).getClub() + 
								     ", " +
								     reslist.getResults().get(i).getNationShort()) ) {
					int clubindex = almain.indexOf(reslist.getResults().get(i).getName() +  
		        	                               ", " +
		        	                               reslist.getResults().get(i).getClub() + 
		        	                               ", " +
		        	                               reslist.getResults().get(i).getNationShort());
								
					// The place is parsed before the isCountResult check, so a result that does
					// not count still throws NumberFormatException if its place is not numeric.
					int result=Integer.parseInt(reslist.getResults().get(i).getPlace());
					// add up all the points (to be compared in case of ties)
					intges2[clubindex] += reslist.getResults().get(i).getScore();
					// add the result only if it counts
					if (reslist.getResults().get(i).isCountResult()) {						
						// Only counted results reach the switch, while the score above was added
						// for all of them; a counted result outside places 1..18 adds score but no
						// count.
						switch (result) {
						case (1): {
							long erg1 = alres1.get(clubindex); alres1.set(clubindex, erg1+1 ); break; }
						case (2): {
							long erg2 = alres2.get(clubindex); alres2.set(clubindex, erg2+1 ); break; }
						case (3): {
							long erg3 = alres3.get(clubindex); alres3.set(clubindex, erg3+1 ); break; }
						case (4): {
							long erg4 = alres4.get(clubindex); alres4.set(clubindex, erg4+1 ); break; }
						case (5): {
							long erg5 = alres5.get(clubindex); alres5.set(clubindex, erg5+1 ); break; }
						case (6): {
							long erg6 = alres6.get(clubindex); alres6.set(clubindex, erg6+1 ); break; }
						case (7): {
							long erg7 = alres7.get(clubindex); alres7.set(clubindex, erg7+1 ); break; }
						case (8): {
							long erg8 = alres8.get(clubindex); alres8.set(clubindex, erg8+1 ); break; }
						case (9): {					
							long erg9 = alres9.get(clubindex); alres9.set(clubindex, erg9+1 ); break; }
						case (10): {
							long erg10 = alres10.get(clubindex); alres10.set(clubindex, erg10+1 ); break; }
						case (11): {				
							long erg11 = alres11.get(clubindex); alres11.set(clubindex, erg11+1 ); break; }			
						case (12): {				
							long erg12 = alres12.get(clubindex); alres12.set(clubindex, erg12+1 ); break; }			
						case (13): {				
							long erg13 = alres13.get(clubindex); alres13.set(clubindex, erg13+1 ); break; }							
						case (14): {				
							long erg14 = alres14.get(clubindex); alres14.set(clubindex, erg14+1 ); break; }							
						case (15): {				
							long erg15 = alres15.get(clubindex); alres15.set(clubindex, erg15+1 ); break; }							
						case (16): {				
							long erg16 = alres16.get(clubindex); alres16.set(clubindex, erg16+1 ); break; }							
						case (17): {				
							long erg17 = alres17.get(clubindex); alres17.set(clubindex, erg17+1 ); break; }							
						case (18): {				
							long erg18 = alres18.get(clubindex); alres18.set(clubindex, erg18+1 ); break; }												
						
						}
					}
				}
			} 
		}
	
	/**
	 * Works like tallyResults on the club-and-nation-short key, but skips results for which
	 * isCountResult is false. Places outside 1..18 are dropped.
	 */
	public static void tallyCountedResults (EventResults reslist,
			  ArrayList<String> almain,
		      ArrayList<Long> alres1,
		      ArrayList<Long> alres2,
		      ArrayList<Long> alres3,
		      ArrayList<Long> alres4,
		      ArrayList<Long> alres5,
		      ArrayList<Long> alres6,
		      ArrayList<Long> alres7,
		      ArrayList<Long> alres8,
		      ArrayList<Long> alres9,
		      ArrayList<Long> alres10,
		      ArrayList<Long> alres11,
		      ArrayList<Long> alres12,
              ArrayList<Long> alres13,
              ArrayList<Long> alres14,
              ArrayList<Long> alres15,
              ArrayList<Long> alres16,
              ArrayList<Long> alres17,
              ArrayList<Long> alres18
  		) {
		
		for (int i = 0; i < reslist.getResults().size(); i++) {
		
			if ( almain.contains(reslist.getResults().get(i).getClub() + 
			                	  ", " +
			                	  reslist.getResults().get(i).getNationShort()) ) {
				int clubindex = almain.indexOf(reslist.getResults().get(i).getClub() +  
				                	           ", " +
				                	           reslist.getResults().get(i).getNationShort());
			
				int result = Integer.parseInt(reslist.getResults().get(i).getPlace());
				// Increment only if isCountResult() is true
				if (reslist.getResults().get(i).isCountResult()) {
					// Results skipped here are exactly the ones countMatches counts, so the two
					// methods split the results of a key and place between them.
					switch (result) {
					case (1): {
						long erg1 = alres1.get(clubindex); alres1.set( clubindex, erg1+1 ); break; }
					case (2): {
						long erg2 = alres2.get(clubindex); alres2.set(clubindex, erg2+1 ); break; }
					case (3): {
						long erg3 = alres3.get(clubindex); alres3.set(clubindex, erg3+1 ); break; }
					case (4): {
						long erg4 = alres4.get(clubindex); alres4.set(clubindex, erg4+1 ); break; }
					case (5): {
						long erg5 = alres5.get(clubindex); alres5.set(clubindex, erg5+1 ); break; }
					case (6): {
						long erg6 = alres6.get(clubindex); alres6.set(clubindex, erg6+1 ); break; }
					case (7): {
						long erg7 = alres7.get(clubindex); alres7.set(clubindex, erg7+1 ); break; }
					case (8): {
						long erg8 = alres8.get(clubindex); alres8.set(clubindex, erg8+1 ); break; }
					case (9): {
						long erg9 = alres9.get(clubindex); alres9.set(clubindex, erg9+1 ); break; }
					case (10): {				
						long erg10 = alres10.get(clubindex); alres10.set(clubindex, erg10+1 ); break; }				
					case (11): {
						long erg11 = alres11.get(clubindex); alres11.set(clubindex, erg11+1 ); break; }				
					case (12): {				
						long erg12 = alres12.get(clubindex); alres12.set(clubindex, erg12+1 ); break; }
					case (13): {
						long erg13 = alres13.get(clubindex); alres13.set(clubindex, erg13+1 ); break; }
					case (14): {				
						long erg14 = alres14.get(clubindex); alres14.set(clubindex, erg14+1 ); break; }
					case (15): {
						long erg15 = alres15.get(clubindex); alres15.set(clubindex, erg15+1 ); break; }
					case (16): {				
						long erg16 = alres16.get(clubindex); alres16.set(clubindex, erg16+1 ); break; }
					case (17): {
						long erg17 = alres17.get(clubindex); alres17.set(clubindex, erg17+1 ); break; }
					case (18): {				
						long erg18 = alres18.get(clubindex); alres18.set(clubindex, erg18+1 ); break; }						
					}
				}
			}
		} 
	}
	
	
	
	
	
	//
	// Auxiliary methods
	//
	
	// how often does athlete with the place searchfor belong to club almain?
	public static int countMatches ( EventResults reslist, String almain, int searchfor ) {
		// Counts results that meet three tests. The club-and-nation-short string, run through
		// NameCleaner.cleanUpperCase and trimmed, equals the trimmed almain. The place equals
		// searchfor. isCountResult is false. almain must be in the form cleanUpperCase produces
		// for the comparison to hit. Example: three matching results at place 1, one of them
		// counting, with searchfor 1, give 2.
		int count = 0;
		for ( int i = 0; i < reslist.getResults().size(); i++ ) {			
		
			// ist Athlet überhaupt in medaillenzählendem Club?
			if ( almain.trim().equals(NameCleaner.cleanUpperCase(reslist.getResults().get(i).getClub() + 
					           ", " +
					           reslist.getResults().get(i).getNationShort()).trim()) ) {
				// Parsed for every result of the matching key before the comparison with
				// searchfor, so a non-numeric place on any such result throws
				// NumberFormatException.
				int result = Integer.parseInt(reslist.getResults().get(i).getPlace());
				if (result == searchfor) {
					// comp. does not count
					if ( !reslist.getResults().get(i).isCountResult() ) {
						count++;						
					}
				}						
			}
		}
		return count;		
	}

	// how often does competitor with this name in this team in this country 
	// get place searchfor?
	public static int countMatchesByName ( EventResults reslist, String almain, int searchfor ) {
		// Unlike countMatches, tests whether almain contains the rebuilt name, club and nation
		// short string as a substring, with no trimming or cleaning. almain may therefore be a
		// longer text that includes the key. Only results at place searchfor with isCountResult
		// false are counted.
		int count = 0;
		for ( int i = 0; i < reslist.getResults().size(); i++ ) {			

			// strong match 
			if ( almain.contains( reslist.getResults().get(i).getName() +
								  ", " +
						          reslist.getResults().get(i).getClub() + 
					              ", " +
					              reslist.getResults().get(i).getNationShort() ) ) {
				
				int result = Integer.parseInt(reslist.getResults().get(i).getPlace());
				if (result == searchfor) {
					// comp. does not count
					if ( !reslist.getResults().get(i).isCountResult() ) {
						count++;						
					}
				}						
			}
		}
		return count;		
	}

	
	
	//
	// Here we retrieve the weights 
	//
	// Defaults: weight1 = 100000000L , weight2 = 1000000L etc.
	// 
	// Parameterizable weights for 18 places
	//
	public static long getWeight1 () {
		// Reads the setting on every call, and nothing is cached. Blank or whitespace-only text
		// gives 100000000. Otherwise the trimmed text is parsed as a decimal long, and any parse
		// failure, such as "1e8" or "100.000.000", also gives 100000000. Example: " 50 " yields
		// 50.
		if (AppSettings.getMedalStatisticFactor1().trim().equals("")) { 
			return 100000000L;
		} else {
			try {
				// Long.parseLong accepts a leading sign, so a factor like "-5" is returned and
				// then lowers the score for every first place.
				return Long.parseLong(AppSettings.getMedalStatisticFactor1().trim());
			} catch (NumberFormatException e) {
				return 100000000L;
			}
		}
	}

	public static long getWeight2 () {
		// Follows the same rules as getWeight1 with a fallback of 1000000. At the defaults one
		// second place outweighs up to 99 thirds, since 99*10000 = 990000 is below 1000000.
		if (AppSettings.getMedalStatisticFactor2().trim().equals("")) { 
			return 1000000L;
		} else {
			try {
				return Long.parseLong(AppSettings.getMedalStatisticFactor2().trim());
			} catch (NumberFormatException e) {
				return 1000000L;
			}
		}
	}
	
	public static long getWeight3 () {
		// Falls back to 10000, one hundred times the place-5 default, which keeps third-place
		// counts above fifth-place counts as long as the latter stay below 100.
		if (AppSettings.getMedalStatisticFactor3().trim().equals("")) { 
			return 10000L;
		} else {
			try {
				return Long.parseLong(AppSettings.getMedalStatisticFactor3().trim());
			} catch (NumberFormatException e) {
				return 10000L;
			}
		}
	}
	
	public static long getWeight4 () {
		// Falls back to 0, so by default a fourth place adds nothing to any weighted sum unless a
		// factor is set.
		if (AppSettings.getMedalStatisticFactor4().trim().equals("")) { 
			return 0L;
		} else {
			try {
				return Long.parseLong(AppSettings.getMedalStatisticFactor4().trim());
			} catch (NumberFormatException e) {
				return 0L;
			}
		}
	}
	
	public static long getWeight5 () {
		// Falls back to 100, one hundred times the place-7 default.
		if (AppSettings.getMedalStatisticFactor5().trim().equals("")) { 
			return 100L;
		} else {
			try {
				return Long.parseLong(AppSettings.getMedalStatisticFactor5().trim());
			} catch (NumberFormatException e) {
				return 100L;
			}
		}
	}
	
	public static long getWeight6 () {
		// Falls back to 0, so sixth places only count once a factor is set.
		if (AppSettings.getMedalStatisticFactor6().trim().equals("")) { 
			return 0L;
		} else {
			try {
				return Long.parseLong(AppSettings.getMedalStatisticFactor6().trim());
			} catch (NumberFormatException e) {
				return 0L;
			}
		}
	}
	
	public static long getWeight7 () {	
		// Falls back to 1, the smallest non-zero default. Place-7 counts therefore sit in the
		// lowest two decimal digits of the default sum while they stay under 100.
		if (AppSettings.getMedalStatisticFactor7().trim().equals("")) { 
			return 1L;
		} else {
			try {
				return Long.parseLong(AppSettings.getMedalStatisticFactor7().trim());
			} catch (NumberFormatException e) {
				return 1L;
			}
		}
	}
	
	public static long getWeight8 () {	
		// Here and in the following getters up to getWeight18 the fallback is 0, so places 8 to 18
		// only weigh in when their factor is set.
		if (AppSettings.getMedalStatisticFactor8().trim().equals("")) { 
			return 0L;
		} else {
			try {
				return Long.parseLong(AppSettings.getMedalStatisticFactor8().trim());
			} catch (NumberFormatException e) {
				return 0L;
			}
		}
	}
	
	public static long getWeight9 () {			
		if (AppSettings.getMedalStatisticFactor9().trim().equals("")) { 
			return 0L;
		} else {
			try {
				return Long.parseLong(AppSettings.getMedalStatisticFactor9().trim());
			} catch (NumberFormatException e) {
				return 0L;
			}
		}
	}
	
	public static long getWeight10 () {					
		if (AppSettings.getMedalStatisticFactor10().trim().equals("")) { 
			return 0L;
		} else {
			try {
				return Long.parseLong(AppSettings.getMedalStatisticFactor10().trim());
			} catch (NumberFormatException e) {
				return 0L;
			}
		}
	}
	
	public static long getWeight11 () {				
		if (AppSettings.getMedalStatisticFactor11().trim().equals("")) { 
			return 0L;
		} else {
			try {
				return Long.parseLong(AppSettings.getMedalStatisticFactor11().trim());
			} catch (NumberFormatException e) {
				return 0L;
			}
		}
	}
	
	public static long getWeight12 () {					
		if (AppSettings.getMedalStatisticFactor12().trim().equals("")) { 
			return 0L;
		} else {
			try {
				return Long.parseLong(AppSettings.getMedalStatisticFactor12().trim());
			} catch (NumberFormatException e) {
				return 0L;
			}
		}
	}

	public static long getWeight13 () {					
		if (AppSettings.getMedalStatisticFactor13().trim().equals("")) { 
			return 0L;
		} else {
			try {
				return Long.parseLong(AppSettings.getMedalStatisticFactor13().trim());
			} catch (NumberFormatException e) {
				return 0L;
			}
		}
	}
	
	public static long getWeight14 () {				
		if (AppSettings.getMedalStatisticFactor14().trim().equals("")) { 
			return 0L;
		} else {
			try {
				return Long.parseLong(AppSettings.getMedalStatisticFactor14().trim());
			} catch (NumberFormatException e) {
				return 0L;
			}
		}
	}
	
	public static long getWeight15 () {					
		if (AppSettings.getMedalStatisticFactor15().trim().equals("")) { 
			return 0L;
		} else {
			try {
				return Long.parseLong(AppSettings.getMedalStatisticFactor15().trim());
			} catch (NumberFormatException e) {
				return 0L;
			}
		}
	}
	
	public static long getWeight16 () {				
		if (AppSettings.getMedalStatisticFactor16().trim().equals("")) { 
			return 0L;
		} else {
			try {
				return Long.parseLong(AppSettings.getMedalStatisticFactor16().trim());
			} catch (NumberFormatException e) {
				return 0L;
			}
		}
	}
	
	public static long getWeight17 () {					
		if (AppSettings.getMedalStatisticFactor17().trim().equals("")) { 
			return 0L;
		} else {
			try {
				return Long.parseLong(AppSettings.getMedalStatisticFactor17().trim());
			} catch (NumberFormatException e) {
				return 0L;
			}
		}
	}
	
	public static long getWeight18 () {				
		if (AppSettings.getMedalStatisticFactor18().trim().equals("")) { 
			return 0L;
		} else {
			try {
				return Long.parseLong(AppSettings.getMedalStatisticFactor18().trim());
			} catch (NumberFormatException e) {
				return 0L;
			}
		}
	}
	
	//
	// one weight for all positions below
	//
	
	public static long getWeight19 () {				
		// Reads the factor for places beyond the numbered lists, with a fallback of 0.
		// weightedScoresWithClubBonus and weightedScoresWithTiebreaks multiply it with the
		// alresothers counts, so those places add nothing by default.
		if (AppSettings.getMedalStatisticFactorOthers().trim().equals("")) { 
			return 0L;
		} else {
			try {
				return Long.parseLong(AppSettings.getMedalStatisticFactorOthers().trim());
			} catch (NumberFormatException e) {
				return 0L;
			}
		}		
	}
	
}
