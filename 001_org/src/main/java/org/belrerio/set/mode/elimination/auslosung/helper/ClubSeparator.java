/*
 * Rebalances a draw so that entries of the same club are spread evenly over the two halves of a
 * range, then over the halves of each half, until a range holds two or fewer entries. Three
 * parallel arrays hold first name, last name and club for each draw position, and every exchange
 * moves all three together so that a position always describes one person. The clubs to balance
 * are the keys of moreclubs. For each of them, a difference of more than one between the halves
 * leads to at most one exchange per level, tried in three fallback stages, and a club no stage can
 * fix is appended to errors as text. Both methods recurse with round doubled, and the seeded
 * variant follows the same path but never moves an entry whose display name is a value in seeded.
 */
package org.belrerio.set.mode.elimination.auslosung.helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.main.MainFrame;

/**
 * Separates clubs during the draw.
 */
public class ClubSeparator {

	/**
	 * Separate clubs
	 * @param Vorname Firstname
	 * @param NachName Lastname
	 * @param Verein Club
	 * @param moreclubs More Club information
	 * @param start Start Position
	 * @param end End Position
	 * @param knr Category index
	 * @param round Number of round
	 * @param errors Stores errors that happended during draw.
	 */
	public static void separateClubs(String Vorname[], String NachName[], String Verein[],
			HashMap<String, String> moreclubs, int start, int end,int round, int knr,ArrayList<String> errors) {
		// Works on the inclusive range start..end of the arrays and changes them in place; nothing
		// is returned, and results reach the caller only through the arrays and errors. countpool2
		// is declared here but reset for every club below.
		int countpool2;
		// With no clubs to balance there is nothing to count, so the arrays are left untouched.
		if (moreclubs.size() <= 0) {
			return;
		}
		// This test looks at the whole array, not at the range, so arrays of three or fewer
		// positions are never rearranged at any level.
		if (Verein.length <= 3) {
			return;
		}
		if (start >= end)
			return;
		// With end inclusive, end-start<=1 means the range holds one or two entries, which cannot
		// be split into two useful pools; this is what ends the recursion.
		if((end-start) <=1)
			return;

		countpool2 = 0;

		// end becomes exclusive here so that sum is the entry count: start=0 and end=15 give
		// end=16 and sum=16.
		end=end+1;
		int sum = end - start;
		int rstart1 = -1;
		int rstop1 = -1;
		int rstart2 = -1;
		int rstop2 = -1;
		// Even count: by default the two halves are equal, e.g. sum=16 gives half=8.
		if (sum % 2 == 0) {
			int half = sum / 2;
			MainFrame.getInstance().getLogger().info("New Half:" + half);
			MainFrame.getInstance().getLogger().info("Half:" + half);

			HashMap<Integer, Integer> poolsEntries = null;
			// In seeding modes "1" and "6" the size of the first pool is instead read from key 1
			// of a map that SeedingHelper fills for two pools over sum entries, so the split can
			// differ from sum/2; any other mode keeps sum/2.
			if(AppSettings.getSetSeedingMode().equals("1")){
				poolsEntries = new HashMap<Integer, Integer>();
				SeedingHelper.computePoolEntries(poolsEntries,2,sum,1,1);
				half = poolsEntries.get(1);	
			}

			if(AppSettings.getSetSeedingMode().equals("6")){
					poolsEntries = new HashMap<Integer, Integer>();
					SeedingHelper.computePoolEntriesSimple(poolsEntries,2,sum,1,1);
					half = poolsEntries.get(1);		
			}

			MainFrame.getInstance().getLogger().info("New Half:" + half);
			// Pool 1 is start..start+half-1 and pool 2 runs from there to the original inclusive
			// end; with start=0, sum=16 and half=8 that gives 0..7 and 8..15.
			rstart1 = start;
			rstop1 = start + half - 1;
			rstart2 = rstop1 + 1;
			rstop2 = end - 1;
			
				
			System.out.println("Start1: " + rstart1 + " End1: " + rstop1
					+ " Start2: " + rstart2 + " End2: " + rstop2);
			// Clubs are visited in HashMap key order, which HashMap does not define. An exchange
			// made for one club in the later stages can bring in an entry of another club, so the
			// counts seen for later clubs, and the final layout, can depend on that order.
			Iterator<String> it = moreclubs.keySet().iterator();
			while (it.hasNext()) {
				String ver = it.next();
				// Both counters restart for each club, so the counts are per club and per pool at
				// this level.
				int countpool1 = 0;
				countpool2 = 0;
				for (int a1 = rstart1; a1 <= rstop1; a1++)
					if (Verein[a1].equals(ver))
						countpool1++;
				for (int a1 = rstart2; a1 <= rstop2; a1++)
					if (Verein[a1].equals(ver))
						countpool2++;
				// A club counts as balanced when its two pool counts differ by at most one: 2 and
				// 3 pass, while 3 and 1 fail and lead to an exchange.
				if (countpool1 != countpool2 && countpool1+1!=countpool2 && countpool1-1!=countpool2) {

					MainFrame.getInstance().getLogger().info("Found club in pool 1:"+countpool1+" 2:"+countpool2+" -> "+ver);
					// found records whether an exchange was made for this club at this level; each
					// later stage runs only while it is still false.
					boolean found = false;
					// Pool 1 holds the surplus, so one ver entry from pool 1 is moved to pool 2;
					// the else branch mirrors this with the pools exchanged.
					if (countpool1 > countpool2) {
						// Stage one: the first pool 2 position whose club is not a key of
						// moreclubs is exchanged with the first ver entry in pool 1. Because
						// countpool1 exceeds countpool2 by at least two, pool 1 holds at least two
						// ver entries and the inner search always finds one.
						for (int a1 = rstart2; a1 <= rstop2; a1++) {
							if (!moreclubs.containsKey(Verein[a1])) {
								// found can be set before the inner loop runs because, as shown
								// above, that loop always finds a ver entry to move.
								found = true;
								for (int b1 = rstart1; b1 <= rstop1; b1++) {
									if (Verein[b1].equals(ver)) {
										// All three arrays are exchanged together, so the names
										// travel with their club to the new position.
										String verhelp = Verein[b1];
										String nnamehelp = NachName[b1];
										String vnamehelp = Vorname[b1];
										Verein[b1] = Verein[a1];
										NachName[b1] = NachName[a1];
										Vorname[b1] = Vorname[a1];
										Verein[a1] = verhelp;
										NachName[a1] = nnamehelp;
										Vorname[a1] = vnamehelp;
										// Only the first ver entry is moved, so a 4:0 split
										// becomes 3:1 at this level and is not checked again
										// before the recursion.
										break;
									}
								}
								// Scanning stops at the first candidate, so this stage makes at
								// most one exchange.
								break;
							}
						}
						//In case all clubs within pool 2 are stored in more club we
						//search for a club that is not in pool 1
						//and exchange.
						if(!found){	
							// Stage two is reached only when every pool 2 entry belongs to a club
							// in moreclubs. DrawUtils.isClubFree decides for each pool 2 position,
							// against the range rstart1..rstop1, whether it may be used, and the
							// first accepted position is exchanged with the first ver entry in
							// pool 1; the initial value of foundclub is overwritten before it is
							// read.
							boolean foundclub=true;
													
							for (int a1 = rstart2; a1 <= rstop2; a1++) {
								foundclub = DrawUtils.isClubFree(a1, Verein, rstart1, rstop1);

								if (foundclub) {
									for (int b1 = rstart1; b1 <= rstop1; b1++) {
										if (Verein[b1].equals(ver)) {
											String verhelp = Verein[b1];
											String nnamehelp = NachName[b1];
											String vnamehelp = Vorname[b1];
											Verein[b1] = Verein[a1];
											NachName[b1] = NachName[a1];
											Vorname[b1] = Vorname[a1];
											Verein[a1] = verhelp;
											NachName[a1] = nnamehelp;
											Vorname[a1] = vnamehelp;
											break;
										}
									}
									found=true;
									break;
								}
								
							}
						}
						
						//Still not found
						//Try exchange against pool with higher number of clubs.
						if(!found){
							// Stage three looks for a pool 2 entry of another club that already
							// has more entries in pool 2 than in pool 1, and exchanges it with a
							// ver entry from pool 1. For a club B with 1 entry in pool 1 and 3 in
							// pool 2, the exchange leaves B at 2 and 2 while ver moves one entry
							// over.
							for (int a1 = rstart2; a1 <= rstop2; a1++) {
								// Entries of ver itself are skipped, since exchanging ver with ver
								// would change no count.
								if(Verein[a1].equals(ver))
									continue;
								
								// Both counts are recomputed for every candidate position, so
								// earlier exchanges at this level are taken into account.
								int cpool2=0;
								int cpool1=0;
								
								for (int u = rstart1; u <= rstop1; u++) {
									if(Verein[u].equals(Verein[a1])){
										cpool1++;									
									}
								}
								
								for (int u = rstart2; u <= rstop2; u++) {
									if(Verein[u].equals(Verein[a1])){
										cpool2++;									
									}
								}
								
								//Pool2 has a higher number. -> Exchange
								if(cpool2>cpool1){
									for (int b1 = rstart1; b1 <= rstop1; b1++) {
										if (Verein[b1].equals(ver)) {
											String verhelp = Verein[b1];
											String nnamehelp = NachName[b1];
											String vnamehelp = Vorname[b1];
											Verein[b1] = Verein[a1];
											NachName[b1] = NachName[a1];
											Vorname[b1] = Vorname[a1];
											Verein[a1] = verhelp;
											NachName[a1] = nnamehelp;
											Vorname[a1] = vnamehelp;
											break;
										}
									}
									found=true;
									break;
								}
								
								
							}
							
						}
						// When no stage made an exchange, the club, the fraction 1/(round*2) and
						// the 1-based positions of pool 1, the pool with the surplus, are
						// recorded; round=1, start=0 and half=8 give the club name followed by "
						// -> 1/2 1-8".
						if(!found){
							errors.add(ver+" -> 1/"+round*2+" "+(rstart1+1)+"-"+(rstop1+1));
						}
												

					} else {

						// Mirror case: pool 2 holds at least two more ver entries, so the first
						// pool 1 entry whose club is not in moreclubs is exchanged with the first
						// ver entry in pool 2.
						for (int a1 = rstart1; a1 <= rstop1; a1++) {
							if (!moreclubs.containsKey(Verein[a1])) {
								found = true;
								for (int b1 = rstart2; b1 <= rstop2; b1++) {
									if (Verein[b1].equals(ver)) {
										String verhelp = Verein[b1];
										String nnamehelp = NachName[b1];
										String vnamehelp = Vorname[b1];
										Verein[b1] = Verein[a1];
										NachName[b1] = NachName[a1];
										Vorname[b1] = Vorname[a1];
										Verein[a1] = verhelp;
										NachName[a1] = nnamehelp;
										Vorname[a1] = vnamehelp;
										break;
									}
								}
								// As in the other branch, at most one exchange is made in stage
								// one.
								break;
							}
						}
						//In case all clubs within pool 1 are stored in more club we
						//search for a club that is not in pool 2
						//and exchange.
						if(!found){	
							// Stage two for this side asks isClubFree about each pool 1 position
							// against the range rstart2..rstop2 and uses the first accepted one.
							boolean foundclub=true;
											
							for (int a1 = rstart1; a1 <= rstop1; a1++) {
								
								foundclub = DrawUtils.isClubFree(a1, Verein, rstart2, rstop2);
																
								if (foundclub) {
									for (int b1 = rstart2; b1 <= rstop2; b1++) {
										if (Verein[b1].equals(ver)) {
											
											String verhelp = Verein[b1];
											String nnamehelp = NachName[b1];
											String vnamehelp = Vorname[b1];
											Verein[b1] = Verein[a1];
											NachName[b1] = NachName[a1];
											Vorname[b1] = Vorname[a1];
											Verein[a1] = verhelp;
											NachName[a1] = nnamehelp;
											Vorname[a1] = vnamehelp;
											break;
										}
									}	
									found=true;
									break;
								}
								
							}
										
						//Still not found
						//Try exchange against pool with higher number of clubs.
						if(!found){
							// This stage three sits inside the stage two block; it gives the same
							// result as placing it after that block, because found is still false
							// here only when stage two made no exchange.
							for (int a1 = rstart1; a1 <= rstop1; a1++) {
								if(Verein[a1].equals(ver))
									continue;
								
								int cpool2=0;
								int cpool1=0;
								
								for (int u = rstart1; u <= rstop1; u++) {
									if(Verein[u].equals(Verein[a1])){
										cpool1++;									
									}
								}
								
								for (int u = rstart2; u <= rstop2; u++) {
									if(Verein[u].equals(Verein[a1])){
										cpool2++;									
									}
								}
								
								//Pool1 has a higher number. -> Exchange
								if(cpool2<cpool1){
									for (int b1 = rstart2; b1 <= rstop2; b1++) {
										if (Verein[b1].equals(ver)) {
											String verhelp = Verein[b1];
											String nnamehelp = NachName[b1];
											String vnamehelp = Vorname[b1];
											Verein[b1] = Verein[a1];
											NachName[b1] = NachName[a1];
											Vorname[b1] = Vorname[a1];
											Verein[a1] = verhelp;
											NachName[a1] = nnamehelp;
											Vorname[a1] = vnamehelp;
											break;
										}
									}
									found=true;
									
									break;
								}
								
							}
							
						}
							
						}
						// The message names the 1-based positions of pool 2, the pool that held
						// the surplus in this branch.
						if(!found){
							errors.add(ver+" -> 1/"+round*2+" "+(rstart2+1)+"-"+(rstop2+1));
						}

					}
				}
			}

			// Both pools are processed again with round doubled, so the halves of a range reported
			// as 1/2 are reported as 1/4 on the next level; rstop1 and rstop2 are passed as
			// inclusive ends, which matches how end is read on entry.
			separateClubs(Vorname, NachName, Verein, moreclubs, rstart1,
					rstop1, round*2, knr, errors);
			separateClubs(Vorname, NachName, Verein, moreclubs, rstart2,
					rstop2,round*2, knr, errors);
		}

		// Odd count: pool 1 takes the extra entry unless a seeding mode overrides half, e.g. sum=7
		// gives half=4 and pools start..start+3 and start+4..start+6. The even and odd blocks
		// exclude each other because sum does not change between the two tests.
		if (sum % 2 == 1) {
			int half = (sum + 1) / 2;
			MainFrame.getInstance().getLogger().info("New Half:" + half);
			MainFrame.getInstance().getLogger().info("Half:" + half);
			HashMap<Integer, Integer> poolsEntries = null;
			// The same seeding-mode override as in the even case replaces half with the size
			// SeedingHelper reports for the first pool.
			if(AppSettings.getSetSeedingMode().equals("1")){
				poolsEntries = new HashMap<Integer, Integer>();
				SeedingHelper.computePoolEntries(poolsEntries,2,sum,1,1);
				half = poolsEntries.get(1);	
			}
			
			if(AppSettings.getSetSeedingMode().equals("6")){
				poolsEntries = new HashMap<Integer, Integer>();
				SeedingHelper.computePoolEntriesSimple(poolsEntries,2,sum,1,1);
				half = poolsEntries.get(1);	
			}
			
			MainFrame.getInstance().getLogger().info("New Half:" + half);
			// Pool bounds are derived from half exactly as in the even case, so pool 2 ends at the
			// original inclusive end.
			rstart1 = start;
			rstop1 = start + half - 1;
			rstart2 = rstop1 + 1;
			rstop2 = end - 1;
			System.out.println("Start1: " + rstart1 + " End1: " + rstop1
					+ " Start2: " + rstart2 + " End2: " + rstop2);
			// Each club in moreclubs is counted and, if needed, corrected once at this level, in
			// HashMap key order.
			Iterator<String> it = moreclubs.keySet().iterator();
			while (it.hasNext()) {
				String ver = it.next();
				int countpool1 = 0;
				countpool2 = 0;
				for (int a1 = rstart1; a1 <= rstop1; a1++)
					if (Verein[a1].equals(ver))
						countpool1++;
				for (int a1 = rstart2; a1 <= rstop2; a1++)
					if (Verein[a1].equals(ver))
						countpool2++;
				// The same tolerance of one applies as in the even case; with an odd count a 1:0
				// split passes.
				if (countpool1 != countpool2 && countpool1+1!=countpool2 && countpool1-1!=countpool2) {
					boolean found = false;
					if (countpool1 > countpool2) {
						// Stage one: first pool 2 entry of a club outside moreclubs is exchanged
						// with the first ver entry in pool 1, which must exist since pool 1 holds
						// at least two of them.
						for (int a1 = rstart2; a1 <= rstop2; a1++) {
							if (!moreclubs.containsKey(Verein[a1])) {
								found = true;
								for (int b1 = rstart1; b1 <= rstop1; b1++) {
									if (Verein[b1].equals(ver)) {
										String verhelp = Verein[b1];
										String nnamehelp = NachName[b1];
										String vnamehelp = Vorname[b1];
										Verein[b1] = Verein[a1];
										NachName[b1] = NachName[a1];
										Vorname[b1] = Vorname[a1];
										Verein[a1] = verhelp;
										NachName[a1] = nnamehelp;
										Vorname[a1] = vnamehelp;
										break;
									}
								}
								break;
							}
						}
						//In case all clubs within pool 2 are stored in more club we
						//search for a club that is not in pool 1
						//and exchange.
						if(!found){	
							// Stage two runs only if every pool 2 entry belongs to a moreclubs key
							// and relies on DrawUtils.isClubFree to choose the pool 2 position.
							boolean foundclub=true;
													
							for (int a1 = rstart2; a1 <= rstop2; a1++) {
								
								foundclub = DrawUtils.isClubFree(a1, Verein, rstart1, rstop1);
								
								if (foundclub) {
									for (int b1 = rstart1; b1 <= rstop1; b1++) {
										if (Verein[b1].equals(ver)) {
											String verhelp = Verein[b1];
											String nnamehelp = NachName[b1];
											String vnamehelp = Vorname[b1];
											Verein[b1] = Verein[a1];
											NachName[b1] = NachName[a1];
											Vorname[b1] = Vorname[a1];
											Verein[a1] = verhelp;
											NachName[a1] = nnamehelp;
											Vorname[a1] = vnamehelp;
											break;
										}
									}	
									found=true;
									break;
								}
								
							}
						}
						
						//Still not found
						//Try exchange against pool with higher number of clubs.
						if(!found){
							// Stage three picks a pool 2 entry of a club that has more entries in
							// pool 2 than in pool 1, so that exchange also moves that club toward
							// balance.
							for (int a1 = rstart2; a1 <= rstop2; a1++) {
								if(Verein[a1].equals(ver))
									continue;
								
								int cpool2=0;
								int cpool1=0;
								
								for (int u = rstart1; u <= rstop1; u++) {
									if(Verein[u].equals(Verein[a1])){
										cpool1++;									
									}
								}
								
								for (int u = rstart2; u <= rstop2; u++) {
									if(Verein[u].equals(Verein[a1])){
										cpool2++;									
									}
								}
								
								//Pool2 has a higher number. -> Exchange
								if(cpool2>cpool1){
									for (int b1 = rstart1; b1 <= rstop1; b1++) {
										if (Verein[b1].equals(ver)) {
											String verhelp = Verein[b1];
											String nnamehelp = NachName[b1];
											String vnamehelp = Vorname[b1];
											Verein[b1] = Verein[a1];
											NachName[b1] = NachName[a1];
											Vorname[b1] = Vorname[a1];
											Verein[a1] = verhelp;
											NachName[a1] = nnamehelp;
											Vorname[a1] = vnamehelp;
											break;
										}
									}
									found=true;
									break;
								}
								
								
							}
							
						}		
						
						// No exchange was possible for this club; the pool 1 positions are
						// reported 1-based.
						if(!found){
							errors.add(ver+" -> 1/"+round*2+" "+(rstart1+1)+"-"+(rstop1+1));
						}

					} else {

						// Mirror case for a surplus in pool 2: the first pool 1 entry whose club
						// is not in moreclubs is exchanged with the first ver entry in pool 2.
						for (int a1 = rstart1; a1 <= rstop1; a1++) {
							if (!moreclubs.containsKey(Verein[a1])) {
								found = true;
								for (int b1 = rstart2; b1 <= rstop2; b1++) {
									if (Verein[b1].equals(ver)) {
										String verhelp = Verein[b1];
										String nnamehelp = NachName[b1];
										String vnamehelp = Vorname[b1];
										Verein[b1] = Verein[a1];
										NachName[b1] = NachName[a1];
										Vorname[b1] = Vorname[a1];
										Verein[a1] = verhelp;
										NachName[a1] = nnamehelp;
										Vorname[a1] = vnamehelp;
										break;
									}
								}
								break;
							}
						}
						//In case all clubs within pool 1 are stored in more club we
						//search for a club that is not in pool 2
						//and exchange.
						if(!found){
							// Stage two for this side checks each pool 1 position with isClubFree
							// against the range of pool 2.
							boolean foundclub=true;
								
							for (int a1 = rstart1; a1 <= rstop1; a1++) {
								foundclub = DrawUtils.isClubFree(a1, Verein, rstart2, rstop2);
								if (foundclub) {
									for (int b1 = rstart2; b1 <= rstop2; b1++) {
										if (Verein[b1].equals(ver)) {
											String verhelp = Verein[b1];
											String nnamehelp = NachName[b1];
											String vnamehelp = Vorname[b1];
											Verein[b1] = Verein[a1];
											NachName[b1] = NachName[a1];
											Vorname[b1] = Vorname[a1];
											Verein[a1] = verhelp;
											NachName[a1] = nnamehelp;
											Vorname[a1] = vnamehelp;
											break;
										}
									}
									found=true;
									break;
								}
								
							}
						}
						
						//Still not found
						//Try exchange against pool with higher number of clubs.
						if(!found){
							// Stage three for this side wants a pool 1 entry of a club that has
							// more entries in pool 1 than in pool 2.
							for (int a1 = rstart1; a1 <= rstop1; a1++) {
								if (Verein[a1].equals(ver))
									continue;
								
								
								
								int cpool2=0;
								int cpool1=0;
								
								for (int u = rstart1; u <= rstop1; u++) {
									if(Verein[u].equals(Verein[a1])){
										cpool1++;									
									}
								}
								
								for (int u = rstart2; u <= rstop2; u++) {
									if(Verein[u].equals(Verein[a1])){
										cpool2++;									
									}
								}
								
							
								//Pool1 has a higher number. -> Exchange
								if(cpool2<cpool1){
									for (int b1 = rstart2; b1 <= rstop2; b1++) {
										if (Verein[b1].equals(ver)) {
											String verhelp = Verein[b1];
											String nnamehelp = NachName[b1];
											String vnamehelp = Vorname[b1];
											Verein[b1] = Verein[a1];
											NachName[b1] = NachName[a1];
											Vorname[b1] = Vorname[a1];
											Verein[a1] = verhelp;
											NachName[a1] = nnamehelp;
											Vorname[a1] = vnamehelp;
											break;
										}
									}
									found=true;
									break;
								}
								
							}
						}

						// The message names pool 2's 1-based positions, the pool with the surplus.
						if(!found){
							
							errors.add(ver+" -> 1/"+round*2+" "+(rstart2+1)+"-"+(rstop2+1));
						}
					

					}
				}

			}

			// Recursion on both pools; the first pool holds the extra entry of the odd count.
			separateClubs(Vorname, NachName, Verein, moreclubs, rstart1,
					rstop1, round*2, knr, errors);
			separateClubs(Vorname, NachName, Verein, moreclubs, rstart2,
					rstop2, round*2, knr, errors);
		}

	}

	/**
	 * Separate clubs without swapping seeded entries.
	 * @param Vorname Firstname 
	 * @param NachName Lastname
	 * @param Verein Club
	 * @param moreclubs More Club Information
	 * @param start Start Position within array.
	 * @param end End Position within array.
	 * @param knr Category index
	 * @param round Number of round
	 * @param errors  Stores errors that happended during draw.
	 * @param seeded Seeded fencers (They are not allowed to swap).
	 * @param cat Category informationen	
	 */
	public static void separateClubsSeeded(String Vorname[], String NachName[], String Verein[],
			HashMap<String, String> moreclubs, int start, int end,int round, int knr,ArrayList<String> errors,TreeMap<Integer, String> seeded,CategoryInfo cat) {
		// Same contract as separateClubs, with seeded and cat added: an entry stays in place when
		// DisplayNameUtil.combineName(cat, first, last) equals any value in seeded. Matching is by
		// the combined name string, so two people whose combined names are equal are both kept in
		// place.
		int countpool2;
		// Same early exits as separateClubs; ranges of one or two entries end the recursion.
		if (moreclubs.size() <= 0) {
			return;
		}
		if (Verein.length <= 3) {
			return;
		}
		if (start >= end)
			return;
		if((end-start) <=1)
			return;

		countpool2 = 0;
		// The logged sum is the inclusive entry count before end is made exclusive, e.g. start=0
		// and end=15 log Sum: 16.
		MainFrame.getInstance().getLogger().info("Start:"+start+" End:"+end+"Sum: "+(end-start+1));
		end=end+1;
		int sum = end - start;
		int rstart1 = -1;
		int rstop1 = -1;
		int rstart2 = -1;
		int rstop2 = -1;
		// Even count: equal halves unless a seeding mode supplies the first pool's size.
		if (sum % 2 == 0) {
			int half = sum / 2;
			MainFrame.getInstance().getLogger().info("New Half:" + half);
			MainFrame.getInstance().getLogger().info("Half:" + half);
			HashMap<Integer, Integer> poolsEntries = null;
			if(AppSettings.getSetSeedingMode().equals("1")){
				poolsEntries = new HashMap<Integer, Integer>();
				SeedingHelper.computePoolEntries(poolsEntries,2,sum,1,1);
				half = poolsEntries.get(1);	
			}
			
			if(AppSettings.getSetSeedingMode().equals("6")){
				poolsEntries = new HashMap<Integer, Integer>();
				SeedingHelper.computePoolEntriesSimple(poolsEntries,2,sum,1,1);
				half = poolsEntries.get(1);	
			}
			
			
			MainFrame.getInstance().getLogger().info("New Half:" + half);
			// Pool 1 is start..start+half-1 and pool 2 reaches the original inclusive end.
			rstart1 = start;
			rstop1 = start + half - 1;
			rstart2 = rstop1 + 1;
			rstop2 = end - 1;
				
			System.out.println("Start1: " + rstart1 + " End1: " + rstop1
					+ " Start2: " + rstart2 + " End2: " + rstop2);
			Iterator<String> it = moreclubs.keySet().iterator();
			// Clubs are checked one after another in HashMap key order; the counts below also log
			// each matching position and name.
			while (it.hasNext()) {
				String ver = it.next();
				int countpool1 = 0;
				countpool2 = 0;
				MainFrame.getInstance().getLogger().info("Pool1 Search Range: "+start+" -> "+rstop1);
				for (int a1 = rstart1; a1 <= rstop1; a1++)
					if (Verein[a1].equals(ver)){
						countpool1++;
						MainFrame.getInstance().getLogger().info("P1: "+a1+" "+NachName[a1]+" "+Vorname[a1]);
					}
				MainFrame.getInstance().getLogger().info("Pool2 Search Range: "+rstart2+" -> "+rstop2);
				for (int a1 = rstart2; a1 <= rstop2; a1++)
					if (Verein[a1].equals(ver)){
						countpool2++;
						MainFrame.getInstance().getLogger().info("P2: "+a1+" "+NachName[a1]+" "+Vorname[a1]);
					}
				// A difference of more than one between the pools triggers the search for an
				// exchange; otherwise the club is logged as balanced.
				if (countpool1 != countpool2 && countpool1+1!=countpool2 && countpool1-1!=countpool2) {

					MainFrame.getInstance().getLogger().info("Found club in pool 1:"+countpool1+" 2:"+countpool2);
					MainFrame.getInstance().getLogger().info(ver+" --> 1/"+round*2+" Pool");
					
					// Here found is set only when an exchange really happens, because seeded
					// entries may leave nothing movable.
					boolean found = false;
					if (countpool1 > countpool2) {
						// Stage one with seeding: seeded pool 2 candidates are skipped. If every
						// ver entry in pool 1 is seeded, the inner search makes no exchange and
						// the scan continues with the next pool 2 candidate.
						for (int a1 = rstart2; a1 <= rstop2; a1++) {
							if (!moreclubs.containsKey(Verein[a1])) {
								if(seeded.containsValue(DisplayNameUtil.combineName(cat,Vorname[a1],NachName[a1]))){
									continue;
								}								
								MainFrame.getInstance().getLogger().info("Found club for change: "+Verein[a1]);
								
								for (int b1 = rstart1; b1 <= rstop1; b1++) {
									if (Verein[b1].equals(ver)) {
										
										// Seeded ver entries in pool 1 stay in place and the next
										// ver entry is tried.
										if(seeded.containsValue(DisplayNameUtil.combineName(cat,Vorname[b1],NachName[b1])))
											continue;
																				
										MainFrame.getInstance().getLogger().info("Found club for change: "+Verein[a1]);
										
										String verhelp = Verein[b1];
										String nnamehelp = NachName[b1];
										String vnamehelp = Vorname[b1];
										Verein[b1] = Verein[a1];
										NachName[b1] = NachName[a1];
										Vorname[b1] = Vorname[a1];
										Verein[a1] = verhelp;
										NachName[a1] = nnamehelp;
										Vorname[a1] = vnamehelp;
										found=true;
										break;
									}
								}
								
								// Leave the candidate scan once an exchange has been made, keeping
								// it to one per stage.
								if(found)
									break;
							}
						}						
						if(!found){	

							MainFrame.getInstance().getLogger().info("No single club found. Search for club that is not in pool 1 "+ver);
							
							boolean foundclub=true;
													
							// Stage two: each position accepted by isClubFree is paired with the
							// first unseeded ver entry in pool 1, but only if the pool 2 entry is
							// itself unseeded; a seeded pool 2 entry fails every pairing, so the
							// scan moves on to the next position.
							for (int a1 = rstart2; a1 <= rstop2; a1++) {
								foundclub = DrawUtils.isClubFree(a1, Verein, rstart1, rstop1);
								if (foundclub) {
									MainFrame.getInstance().getLogger().info("Found club that is not in pool 1. Change "+ver+" -> "+Verein[a1]);
									for (int b1 = rstart1; b1 <= rstop1; b1++) {
										if (Verein[b1].equals(ver)) {
											
											if(seeded.containsValue(DisplayNameUtil.combineName(cat,Vorname[b1],NachName[b1])) || seeded.containsValue(DisplayNameUtil.combineName(cat,Vorname[a1],NachName[a1])))
												continue;
											MainFrame.getInstance().getLogger().info("Found club that is not in pool 1. Change "+ver+" -> "+Verein[a1]);
											String verhelp = Verein[b1];
											String nnamehelp = NachName[b1];
											String vnamehelp = Vorname[b1];
											Verein[b1] = Verein[a1];
											NachName[b1] = NachName[a1];
											Vorname[b1] = Vorname[a1];
											Verein[a1] = verhelp;
											NachName[a1] = nnamehelp;
											Vorname[a1] = vnamehelp;
											found=true;
											break;
										}
									}	
									
									if(found)
										break;
								}							
							}
														
						}
						
						//Still not found
						//Try exchange against pool with higher number of clubs.
						if(!found){
							MainFrame.getInstance().getLogger().info("Search for club pool2 > club pool1 "+ver);
							// Stage three applies the same seeded checks on both sides of the
							// exchange as stage two.
							for (int a1 = rstart2; a1 <= rstop2; a1++) {
								if(Verein[a1].equals(ver))
									continue;
								
								int cpool2=0;
								int cpool1=0;
								
								// Counts of the candidate's club are recomputed per position, so
								// they reflect every exchange made so far.
								for (int u = rstart1; u <= rstop1; u++) {
									if(Verein[u].equals(Verein[a1])){
										cpool1++;									
									}
								}
								
								for (int u = rstart2; u <= rstop2; u++) {
									if(Verein[u].equals(Verein[a1])){
										cpool2++;									
									}
								}
								MainFrame.getInstance().getLogger().info("Found club in pool 1:"+cpool1);
								MainFrame.getInstance().getLogger().info("Found club in pool 2:"+cpool2);
								//Pool2 has a higher number. -> Exchange
								if(cpool2>cpool1){
									for (int b1 = rstart1; b1 <= rstop1; b1++) {
										if (Verein[b1].equals(ver)) {
											
											if(seeded.containsValue(DisplayNameUtil.combineName(cat,Vorname[b1],NachName[b1])) || seeded.containsValue(DisplayNameUtil.combineName(cat,Vorname[a1],NachName[a1])))
												continue;
											
											String verhelp = Verein[b1];
											String nnamehelp = NachName[b1];
											String vnamehelp = Vorname[b1];
											Verein[b1] = Verein[a1];
											NachName[b1] = NachName[a1];
											Vorname[b1] = Vorname[a1];
											Verein[a1] = verhelp;
											NachName[a1] = nnamehelp;
											Vorname[a1] = vnamehelp;
											found=true;
											break;
										}
									}
									if(found)
										break;
								}
								
								
							}
							
						}
						// No unseeded exchange was found; the club and the 1-based pool 1
						// positions are both recorded in errors and logged.
						if(!found){

							errors.add(ver+" -> 1/"+round*2+" "+(rstart1+1)+"-"+(rstop1+1));
							MainFrame.getInstance().getLogger().info(ver+" -> 1/"+round*2+" "+(rstart1+1)+"-"+(rstop1+1));
						}
												

					} else {

						// Mirror case for a surplus in pool 2: an unseeded pool 1 entry of a club
						// outside moreclubs is exchanged with the first unseeded ver entry in pool
						// 2.
						for (int a1 = rstart1; a1 <= rstop1; a1++) {
							if (!moreclubs.containsKey(Verein[a1])) {
								
								if(seeded.containsValue(DisplayNameUtil.combineName(cat,Vorname[a1],NachName[a1])))
									continue;								
								MainFrame.getInstance().getLogger().info("Found club for change: "+Verein[a1]);
								
								for (int b1 = rstart2; b1 <= rstop2; b1++) {
									if (Verein[b1].equals(ver)) {
										
										if(seeded.containsValue(DisplayNameUtil.combineName(cat,Vorname[b1],NachName[b1])))
											continue;
										
										MainFrame.getInstance().getLogger().info("Found club for change: "+Verein[a1]);
										
										String verhelp = Verein[b1];
										String nnamehelp = NachName[b1];
										String vnamehelp = Vorname[b1];
										Verein[b1] = Verein[a1];
										NachName[b1] = NachName[a1];
										Vorname[b1] = Vorname[a1];
										Verein[a1] = verhelp;
										NachName[a1] = nnamehelp;
										Vorname[a1] = vnamehelp;
										found=true;
										
										break;
									}
								}
								
								// Stop after the first exchange; otherwise try the next pool 1
								// candidate.
								if(found)
									break;
							}
						}
						//In case all clubs within pool 1 are stored in more club we
						//search for a club that is not in pool 2
						//and exchange.
						if(!found){
							
							MainFrame.getInstance().getLogger().info("No single club found. Search for club that is not in pool 2 "+ver);
							
							boolean foundclub=true;
								
							// Stage two for this side asks isClubFree about each pool 1 position
							// against pool 2's range, still skipping seeded entries on either
							// side.
							for (int a1 = rstart1; a1 <= rstop1; a1++) {
								
								foundclub = DrawUtils.isClubFree(a1, Verein, rstart2, rstop2);
															
								if (foundclub) {
									MainFrame.getInstance().getLogger().info("Found club that is not in pool 2. Change "+Verein[a1]+" -> "+ver);
									for (int b1 = rstart2; b1 <= rstop2; b1++) {
										if (Verein[b1].equals(ver)) {
																						
											if(seeded.containsValue(DisplayNameUtil.combineName(cat,Vorname[b1],NachName[b1])) || seeded.containsValue(DisplayNameUtil.combineName(cat,Vorname[a1],NachName[a1])))
												continue;
											MainFrame.getInstance().getLogger().info("Found club that is not in pool 2. Change "+Verein[a1]+" -> "+ver);
											String verhelp = Verein[b1];
											String nnamehelp = NachName[b1];
											String vnamehelp = Vorname[b1];
											Verein[b1] = Verein[a1];
											NachName[b1] = NachName[a1];
											Vorname[b1] = Vorname[a1];
											Verein[a1] = verhelp;
											NachName[a1] = nnamehelp;
											Vorname[a1] = vnamehelp;
											found=true;
											break;
										}
									}	
									
									if(found)
										break;
								}
								
							}
										
						//Still not found
						//Try exchange against pool with higher number of clubs.
						if(!found){
							MainFrame.getInstance().getLogger().info("Search for club pool1 > club pool2 "+ver);
							// Stage three here sits inside the stage two block, which behaves as
							// if it followed it, because found stays false only when stage two
							// made no exchange.
							for (int a1 = rstart1; a1 <= rstop1; a1++) {
								if(Verein[a1].equals(ver))
									continue;
								
								int cpool2=0;
								int cpool1=0;
								
								for (int u = rstart1; u <= rstop1; u++) {
									if(Verein[u].equals(Verein[a1])){
										cpool1++;									
									}
								}
								
								for (int u = rstart2; u <= rstop2; u++) {
									if(Verein[u].equals(Verein[a1])){
										cpool2++;									
									}
								}
								MainFrame.getInstance().getLogger().info("Found club in pool 1:"+cpool1);
								MainFrame.getInstance().getLogger().info("Found club in pool 2:"+cpool2);
								//Pool1 has a higher number. -> Exchange
								if(cpool2<cpool1){
									MainFrame.getInstance().getLogger().info("Found club pool1 > club pool2 "+Verein[a1]);
									for (int b1 = rstart2; b1 <= rstop2; b1++) {
										if (Verein[b1].equals(ver)) {
											
											if(seeded.containsValue(DisplayNameUtil.combineName(cat,Vorname[b1],NachName[b1])) || seeded.containsValue(DisplayNameUtil.combineName(cat,Vorname[a1],NachName[a1])))
												continue;
											MainFrame.getInstance().getLogger().info("Found club pool1 > club pool2 "+Verein[a1]);
											String verhelp = Verein[b1];
											String nnamehelp = NachName[b1];
											String vnamehelp = Vorname[b1];
											Verein[b1] = Verein[a1];
											NachName[b1] = NachName[a1];
											Vorname[b1] = Vorname[a1];
											Verein[a1] = verhelp;
											NachName[a1] = nnamehelp;
											Vorname[a1] = vnamehelp;
											found=true;
											break;
										}
									}
									if(found)
										break;
								}
								
								
							}
							
						}
							
						
						}
						// The message names pool 2's 1-based positions, where ver's surplus
						// remained.
						if(!found){
							
							errors.add(ver+" -> 1/"+round*2+" "+(rstart2+1)+"-"+(rstop2+1));
							MainFrame.getInstance().getLogger().info(ver+" -> 1/"+round*2+" "+(rstart2+1)+"-"+(rstop2+1));
						}

					}
				}else{
					MainFrame.getInstance().getLogger().info("All ok for club: "+ver+" countp1: "+countpool1+" countp2: "+countpool2);
				}
			}

			// (rstart1+half)-1 equals rstop1, so the first pool is passed exactly as it was split;
			// round doubles for the next level.
			separateClubsSeeded(Vorname, NachName, Verein, moreclubs, rstart1,
					(rstart1+half)-1,round*2, knr, errors,seeded,cat);
			separateClubsSeeded(Vorname, NachName, Verein, moreclubs, rstart2,
					rstop2,round*2, knr, errors,seeded,cat);
		}
		
		
		// Odd count: pool 1 gets the extra entry, e.g. sum=7 gives half=4, unless seeding mode "1"
		// or "6" supplies a different size.
		if (sum % 2 == 1) {
			int half = (sum + 1) / 2;
			MainFrame.getInstance().getLogger().info("New Half:" + half);
			MainFrame.getInstance().getLogger().info("Half:" + half);
			HashMap<Integer, Integer> poolsEntries = null;
			if(AppSettings.getSetSeedingMode().equals("1")){
				poolsEntries = new HashMap<Integer, Integer>();
				SeedingHelper.computePoolEntries(poolsEntries,2,sum,1,1);
				half = poolsEntries.get(1);	
			}
			
			if(AppSettings.getSetSeedingMode().equals("6")){
				poolsEntries = new HashMap<Integer, Integer>();
				SeedingHelper.computePoolEntriesSimple(poolsEntries,2,sum,1,1);
				half = poolsEntries.get(1);			
			}
			
			
			MainFrame.getInstance().getLogger().info("New Half:" + half);
			// Pool bounds follow from half exactly as in the even case.
			rstart1 = start;
			rstop1 = start + half - 1;
			rstart2 = rstop1 + 1;
			rstop2 = end - 1;
			System.out.println("Start1: " + rstart1 + " End1: " + rstop1
					+ " Start2: " + rstart2 + " End2: " + rstop2);
			Iterator<String> it = moreclubs.keySet().iterator();
			while (it.hasNext()) {
				String ver = it.next();
				MainFrame.getInstance().getLogger().info("Search for club:"+ver);
				int countpool1 = 0;
				countpool2 = 0;
				MainFrame.getInstance().getLogger().info("Pool1 Search Range: "+rstart1+" -> "+rstop1);
				for (int a1 = rstart1; a1 <= rstop1; a1++)
					if (Verein[a1].equals(ver)){
						countpool1++;						
						MainFrame.getInstance().getLogger().info("P1: "+a1+" "+NachName[a1]+" "+Vorname[a1]);
					}
				MainFrame.getInstance().getLogger().info("Pool2 Search Range: "+rstart2+" -> "+rstop2);
				for (int a1 = rstart2; a1 <= rstop2; a1++)
					if (Verein[a1].equals(ver)){
						countpool2++;
						MainFrame.getInstance().getLogger().info("P2: "+a1+" "+NachName[a1]+" "+Vorname[a1]);
					}
				// Same tolerance of one between the pool counts; with an odd count a 1:0 split
				// passes.
				if (countpool1 != countpool2 && countpool1+1!=countpool2 && countpool1-1!=countpool2) {
					
					MainFrame.getInstance().getLogger().info("Found club in pool 1:"+countpool1+" 2:"+countpool2);
					MainFrame.getInstance().getLogger().info(ver+" --> 1/"+round*2+" Pool");
					
					boolean found = false;
					if (countpool1 > countpool2) {
						// Stage one skips seeded entries on both sides and sets found only on a
						// real exchange.
						for (int a1 = rstart2; a1 <= rstop2; a1++) {
							if (!moreclubs.containsKey(Verein[a1])) {
								
								if(seeded.containsValue(DisplayNameUtil.combineName(cat,Vorname[a1],NachName[a1]))){
									continue;
								}	
								
								MainFrame.getInstance().getLogger().info("Found club for change: "+Verein[a1]);
								
								for (int b1 = rstart1; b1 <= rstop1; b1++) {
									if (Verein[b1].equals(ver)) {
										
										if(seeded.containsValue(DisplayNameUtil.combineName(cat,Vorname[b1],NachName[b1])))
											continue;
										
										MainFrame.getInstance().getLogger().info("Found club for change: "+Verein[a1]);
										
										String verhelp = Verein[b1];
										String nnamehelp = NachName[b1];
										String vnamehelp = Vorname[b1];
										Verein[b1] = Verein[a1];
										NachName[b1] = NachName[a1];
										Vorname[b1] = Vorname[a1];
										Verein[a1] = verhelp;
										NachName[a1] = nnamehelp;
										Vorname[a1] = vnamehelp;
										found=true;
										break;
									}
								}
								
								if(found)
									break;
							}
						}
						//In case all clubs within pool 2 are stored in more club we
						//search for a club that is not in pool 1
						//and exchange.
						if(!found){
							
							MainFrame.getInstance().getLogger().info("No single club found. Search for club that is not in pool 1 "+ver);
							
							boolean foundclub=true;
													
							// Stage two relies on isClubFree to pick pool 2 positions and then
							// needs both the chosen entry and the ver entry to be unseeded.
							for (int a1 = rstart2; a1 <= rstop2; a1++) {
								
								foundclub = DrawUtils.isClubFree(a1, Verein, rstart1, rstop1);
								if (foundclub) {
									MainFrame.getInstance().getLogger().info("Found club that is not in pool 1. Change "+ver+" -> "+Verein[a1]);
									for (int b1 = rstart1; b1 <= rstop1; b1++) {
										if (Verein[b1].equals(ver)) {
											
											if(seeded.containsValue(DisplayNameUtil.combineName(cat,Vorname[b1],NachName[b1])) || seeded.containsValue(DisplayNameUtil.combineName(cat,Vorname[a1],NachName[a1])))
												continue;
											
											MainFrame.getInstance().getLogger().info("Found club that is not in pool 1. Change "+ver+" -> "+Verein[a1]);
											String verhelp = Verein[b1];
											String nnamehelp = NachName[b1];
											String vnamehelp = Vorname[b1];
											Verein[b1] = Verein[a1];
											NachName[b1] = NachName[a1];
											Vorname[b1] = Vorname[a1];
											Verein[a1] = verhelp;
											NachName[a1] = nnamehelp;
											Vorname[a1] = vnamehelp;
											found=true;
											break;
										}
									}	
									
									if(found)
										break;
								}
								
							}
														
						}
						
						//Still not found
						//Try exchange against pool with higher number of clubs.
						if(!found){
							
							MainFrame.getInstance().getLogger().info("Search for club pool2 > club pool1 "+ver);
							
							// Stage three prefers a pool 2 entry of a club that is more numerous
							// in pool 2, with the same seeded checks.
							for (int a1 = rstart2; a1 <= rstop2; a1++) {
								if(Verein[a1].equals(ver))
									continue;
								
								int cpool2=0;
								int cpool1=0;
								
								for (int u = rstart1; u <= rstop1; u++) {
									if(Verein[u].equals(Verein[a1])){
										cpool1++;									
									}
								}
								
								for (int u = rstart2; u <= rstop2; u++) {
									if(Verein[u].equals(Verein[a1])){
										cpool2++;									
									}
								}
								MainFrame.getInstance().getLogger().info("Found club in pool 1:"+cpool1);
								MainFrame.getInstance().getLogger().info("Found club in pool 2:"+cpool2);
								//Pool2 has a higher number. -> Exchange
								if(cpool2>cpool1){
									MainFrame.getInstance().getLogger().info("Found club pool2 > club pool1 "+Verein[a1]);
									for (int b1 = rstart1; b1 <= rstop1; b1++) {
										if (Verein[b1].equals(ver)) {
											
											if(seeded.containsValue(DisplayNameUtil.combineName(cat,Vorname[b1],NachName[b1])) || seeded.containsValue(DisplayNameUtil.combineName(cat,Vorname[a1],NachName[a1])))
												continue;
											MainFrame.getInstance().getLogger().info("Found club pool2 > club pool1 "+Verein[a1]);
											String verhelp = Verein[b1];
											String nnamehelp = NachName[b1];
											String vnamehelp = Vorname[b1];
											Verein[b1] = Verein[a1];
											NachName[b1] = NachName[a1];
											Vorname[b1] = Vorname[a1];
											Verein[a1] = verhelp;
											NachName[a1] = nnamehelp;
											Vorname[a1] = vnamehelp;
											found=true;
											break;
										}
									}
									
									if(found)
										break;
								}	
								
								
								
							}
							
						}

						

						// No stage found a movable pair; the pool 1 range with the surplus is
						// reported and logged.
						if(!found){
							
							errors.add(ver+" -> 1/"+round*2+" "+(rstart1+1)+"-"+(rstop1+1));
							MainFrame.getInstance().getLogger().info(ver+" -> 1/"+round*2+" "+(rstart1+1)+"-"+(rstop1+1));
						}

					} else {
						
						
						
						// Mirror case for a surplus in pool 2, with seeded entries kept in place
						// on both sides.
						for (int a1 = rstart1; a1 <= rstop1; a1++) {
							if (!moreclubs.containsKey(Verein[a1])) {
								
								if(seeded.containsValue(DisplayNameUtil.combineName(cat,Vorname[a1],NachName[a1])))
									continue;
								
								MainFrame.getInstance().getLogger().info("Found club for change: "+Verein[a1]);
								
								for (int b1 = rstart2; b1 <= rstop2; b1++) {
									if (Verein[b1].equals(ver)) {
										
										if(seeded.containsValue(DisplayNameUtil.combineName(cat,Vorname[b1],NachName[b1])))
											continue;
										
										MainFrame.getInstance().getLogger().info("Found club for change: "+Verein[a1]);
										
										String verhelp = Verein[b1];
										String nnamehelp = NachName[b1];
										String vnamehelp = Vorname[b1];
										Verein[b1] = Verein[a1];
										NachName[b1] = NachName[a1];
										Vorname[b1] = Vorname[a1];
										Verein[a1] = verhelp;
										NachName[a1] = nnamehelp;
										Vorname[a1] = vnamehelp;
										found=true;
										break;
									}
								}
								
								if(found)
									break;
							}
						}
						//In case all clubs within pool 1 are stored in more club we
						//search for a club that is not in pool 2
						//and exchange.
						if(!found){
							
							MainFrame.getInstance().getLogger().info("No single club found. Search for club that is not in pool 1 "+ver);
							
							boolean foundclub=true;
								
							// Stage two for this side checks pool 1 positions with isClubFree
							// against pool 2's range.
							for (int a1 = rstart1; a1 <= rstop1; a1++) {
								foundclub = DrawUtils.isClubFree(a1, Verein, rstart2, rstop2);
								if (foundclub) {
									MainFrame.getInstance().getLogger().info("Found club that is not in pool 1. Change "+Verein[a1]+" -> "+ver);
									for (int b1 = rstart2; b1 <= rstop2; b1++) {
										if (Verein[b1].equals(ver)) {
											
											if(seeded.containsValue(DisplayNameUtil.combineName(cat,Vorname[b1],NachName[b1])) || seeded.containsValue(DisplayNameUtil.combineName(cat,Vorname[a1],NachName[a1])))
												continue;
											
											MainFrame.getInstance().getLogger().info("Found club that is not in pool 1. Change "+Verein[a1]+" -> "+ver);
											String verhelp = Verein[b1];
											String nnamehelp = NachName[b1];
											String vnamehelp = Vorname[b1];
											Verein[b1] = Verein[a1];
											NachName[b1] = NachName[a1];
											Vorname[b1] = Vorname[a1];
											Verein[a1] = verhelp;
											NachName[a1] = nnamehelp;
											Vorname[a1] = vnamehelp;
											found=true;
											break;
										}
									}	
									
									if(found)
										break;
								}
								
							}
						}
						
						//Still not found
						//Try exchange against pool with higher number of clubs.
						if(!found){
							
							MainFrame.getInstance().getLogger().info("Search for club pool1 > club pool2 "+ver);
							
							// Stage three for this side wants a pool 1 entry of a club more
							// numerous in pool 1 than in pool 2.
							for (int a1 = rstart1; a1 <= rstop1; a1++) {
								if (Verein[a1].equals(ver))
									continue;
								
								
								
								int cpool2=0;
								int cpool1=0;
								
								for (int u = rstart1; u <= rstop1; u++) {
									if(Verein[u].equals(Verein[a1])){
										cpool1++;									
									}
								}
								
								for (int u = rstart2; u <= rstop2; u++) {
									if(Verein[u].equals(Verein[a1])){
										cpool2++;									
									}
								}
								MainFrame.getInstance().getLogger().info("Found club in pool 1:"+cpool1);
								MainFrame.getInstance().getLogger().info("Found club in pool 2:"+cpool2);
								
								//Pool1 has a higher number. -> Exchange
								if(cpool2<cpool1){
									MainFrame.getInstance().getLogger().info("Found club pool1 > club pool2 "+Verein[a1]);
									for (int b1 = rstart2; b1 <= rstop2; b1++) {
										if (Verein[b1].equals(ver)) {
											
											if(seeded.containsValue(DisplayNameUtil.combineName(cat,Vorname[b1],NachName[b1])) || seeded.containsValue(DisplayNameUtil.combineName(cat,Vorname[a1],NachName[a1])))
												continue;
											MainFrame.getInstance().getLogger().info("Found club pool1 > club pool2 "+Verein[a1]);
											String verhelp = Verein[b1];
											String nnamehelp = NachName[b1];
											String vnamehelp = Vorname[b1];
											Verein[b1] = Verein[a1];
											NachName[b1] = NachName[a1];
											Vorname[b1] = Vorname[a1];
											Verein[a1] = verhelp;
											NachName[a1] = nnamehelp;
											Vorname[a1] = vnamehelp;
											found=true;
											break;
										}
									}
									
									if(found)
										break;
								}
								
							}
						}

						// The club's surplus in pool 2 could not be moved; its 1-based pool 2
						// range is recorded and logged.
						if(!found){
							errors.add(ver+" -> 1/"+round*2+" "+(rstart2+1)+"-"+(rstop2+1));
							MainFrame.getInstance().getLogger().info(ver+" -> 1/"+round*2+" "+(rstart2+1)+"-"+(rstop2+1));
						}
					

					}
				} else
				{
					MainFrame.getInstance().getLogger().info("All ok for club: "+ver+" countp1: "+countpool1+" countp2: "+countpool2);
				}

			}

			// Recursion on both pools with round doubled; the first pool keeps the extra entry of
			// the odd count.
			separateClubsSeeded(Vorname, NachName, Verein, moreclubs, rstart1,
					(rstart1+half)-1, round*2, knr, errors,seeded,cat);
			separateClubsSeeded(Vorname, NachName, Verein, moreclubs, rstart2,
					rstop2, round*2, knr, errors,seeded,cat);
		}

	}
}
