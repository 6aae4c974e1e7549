/*
 * Static helpers for building a draw. They shuffle parallel name and club arrays, move entries so
 * that neighbours do not share a club, and search target arrays for free slots, which hold the
 * empty string. Club, first name and last name at the same index describe one athlete, and the
 * swap, sort and placement methods move all three together in place. The recursive slot searches
 * fall back to a linear scan for an empty slot when they run off the array or overflow the stack.
 * Several methods swallow exceptions and return their input as it stands at that point.
 */
package org.belrerio.set.mode.elimination.auslosung.helper;

import java.util.ArrayList;
import java.util.Random;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.pooltable.SingleDrawLayout;
import org.belrerio.set.model2.CategoryInfo;

public class DrawUtils {

	/**
	 * Counts neu down until it is a multiple of count and returns the quotient. For example, with
	 * neu 10 and count 4, 10 and 9 fail, and 8 gives 2. A count of 0 throws at the modulo and
	 * yields 1. The incoming teiler value is never read.
	 */
	public static int findDivisor(int neu, int count, int teiler) {
		try {
			if (neu % count == 0) {
				teiler = neu / count;
				return teiler;
			}
			else {
				return findDivisor(neu-1, count, teiler);
			}			
		}
		catch (ArithmeticException e) {
			teiler = 1;
			return teiler;
		}
	}
	
	
	/**
	 * Pairs are slots (0,1), (2,3) and so on: for odd j the partner checked is j-1, for even j it
	 * is j+1. A slot is taken when it is empty and its partner does not hold ver2[i]. Otherwise
	 * the search steps left if either of the two slots to the left is empty, else right. Running
	 * off the array or overflowing the stack returns the first empty index, or stelle unchanged if
	 * none is empty.
	 */
	public static int findFreeSlot(String[] neu, String[] ver2, int j, int stelle, int i) {
		boolean gerade = false;
		if (j % 2 == 0)
			gerade = true;
		else
			gerade = false;

		try {
			if (!gerade) {
				if (neu[j].equals("") && (!neu[j - 1].equals(ver2[i]))) {
					stelle = j;
					return stelle;
				} 
				else {
					if (neu[j - 1].equals("") || neu[j - 2].equals("")) {
						return findFreeSlot(neu, ver2, j - 1, stelle, i);
					} 
					else
						return findFreeSlot(neu, ver2, j + 1, stelle, i);
				}
			} 
			else {
				if (neu[j].equals("") && (!neu[j + 1].equals(ver2[i]))) {
					stelle = j;
					return stelle;
				} 
				else {
					if (neu[j - 1].equals("") || neu[j - 2].equals(""))
						return findFreeSlot(neu, ver2, j - 1, stelle, i);
					else
						return findFreeSlot(neu, ver2, j + 1, stelle, i);
				}
			}
		}
		catch (ArrayIndexOutOfBoundsException e) {
			for (int k = 0; k < neu.length; k ++) {
				if (neu[k].equals("")) {
					j = k;
					stelle = j;
					break;
				}
			}
			return stelle;
		} 
		catch (StackOverflowError e) {
			for (int k = 0; k < neu.length; k ++) {
				if (neu[k].equals("")) {
					j = k;
					stelle = j;
					break;
				}
			}			
			return stelle;
		}
	}

	/**
	 * Walks left to an empty slot whose left neighbour differs from ver2[i]. At index 0 an empty
	 * slot makes the neu[-1] check throw, and the catch returns the first empty index. A filled
	 * slot 0 hands over to findFreeSlotRight from index 1.
	 */
	public static int findFreeSlotLeft(String[] neu, String[] ver2, int j, int stelle, int i) {
		try {
			if (neu[j].equals("") && (!neu[j - 1].equals(ver2[i]))) {
				stelle = j;
				return stelle;
			} 
			else {
				if (j > 0) {
					return findFreeSlotLeft(neu, ver2, j - 1, stelle, i);
				} 
				else
					return findFreeSlotRight(neu, ver2, j + 1, stelle, i);
			}
		} 
		catch (ArrayIndexOutOfBoundsException e) {
			for (int k = 0; k < neu.length; k ++) {
				if (neu[k].equals("")) {
					j = k;
					stelle = j;
					break;
				}
			}
			return stelle;
		} 
		catch (StackOverflowError e) {
			for (int k = 0; k < neu.length; k ++) {
				if (neu[k].equals("")) {
					j = k;
					stelle = j;
					break;
				}
			}			
			return stelle;
		}
		

	}

	/**
	 * Mirror of findFreeSlotLeft. At the last index an empty slot makes neu[j+1] throw, and the
	 * catch returns the last empty index. A filled last slot hands back to findFreeSlotLeft, and
	 * that alternation can recurse until the caught StackOverflowError.
	 */
	public static int findFreeSlotRight(String[] neu, String[] ver2, int j, int stelle, int i) {
		try {
			if (neu[j].equals("") && (!neu[j + 1].equals(ver2[i]))) {
				stelle = j;
				return stelle;
			} 
			else {
				if (j < neu.length - 1) {
					return findFreeSlotRight(neu, ver2, j + 1, stelle, i);
				} 
				else
					return findFreeSlotLeft(neu, ver2, j - 1, stelle, i);
			}
		} 
		catch (ArrayIndexOutOfBoundsException e) {
			for (int k = neu.length - 1; k > -1; k --) {
				if (neu[k].equals("")) {
					j = k;
					stelle = j;
					break;
				}
			}
			return stelle;
		} 
		catch (StackOverflowError e) {
			for (int k = neu.length - 1; k > -1; k --) {
				if (neu[k].equals("")) {
					j = k;
					stelle = j;
					break;
				}
			}			
			return stelle;
		}
		

	}
	
	/**
	 * Compares each entry with the next one, since i trails j by one. On an equal pair it calls
	 * swapClubApart at the first of the two, which also moves the matching first and last names.
	 */
	public static String[] avoidRepeats(String[] neu, String[] Vorname, String[] NachName) {
		int hier = 0;
		int abbruchbei = 100;
		
		try {
			int i = 0;
			int p = 0;
			// p caps the scan at 100 comparisons, so pairs past index 100 are never checked.
			for (int j = 1; j < neu.length && p < abbruchbei; j++, p++) {
				
					if (neu[i].equals(neu[j])) {
						hier = i;
						
						try {
							neu = swapClubApart(neu, Vorname, NachName, hier);
						} 
						catch (Exception e1) {
							
						}
					}
				
				i++;
			}

			return neu;
		} 
		catch (Exception e1) {

			return neu;
		}

	}

	/**
	 * Lays the names out on a field with SingleDrawLayout, then separates neighbouring equal clubs
	 * only when isValidPair rejects their field positions.
	 */
	public static String[] avoidRepeatsInField(String[] neu, String[] Vorname, String[] NachName, CategoryInfo cat) {
		int hier = 0;
		boolean ok = true;
		int abbruchbei = 100;
		
		// The field size depends only on Vorname.length: 20 names give 31 slots, 40 names give 63.
		int length = 31;
		
		if (Vorname.length > 32)
			length=63;
		
		String[] vorneu = new String[length];
		String[] nachneu = new String[length];
		int[] x1 = new int[length];
		int[] y1 = new int[length];
		int[] fieldpos = new int[length];
	
		SingleDrawLayout.layoutDraw(Vorname, NachName, vorneu, nachneu, x1, y1, fieldpos, cat, false, 1, -1);
		
		try {
			int i = 0;
			int p = 0;
			for (int j = 1; j < neu.length && p < abbruchbei; j++, p++) {
				
					if (neu[i].equals(neu[j])) {
						ok = isValidPair(vorneu, nachneu, fieldpos, Vorname[i]+NachName[i], Vorname[j]+NachName[j]);

						if (ok == false) {
							hier = i;
						
							try {
								neu = swapClubApart(neu, Vorname, NachName, hier);
							} 
							catch (Exception e1) {
								ok = true;
							}
						}
					}
					else
						ok = true;
				
				i++;
			}

			return neu;
		} 
		catch (Exception e1) {
			e1.printStackTrace();
			return neu;
		}

	}
	

	/**
	 * Finds each name's field position by matching concatenated first and last names. It returns
	 * false only when both names are found, the first position is odd and the second is the next
	 * one. For example, 3 and 4 give false, while 2 and 3 give true. A name that is not found
	 * stays at -1, and the pair counts as valid.
	 */
	public static boolean isValidPair(String[] vorneu, String[] nachneu, int[] fieldpos, String searchname1, String searchname2) {
		
		boolean ok = true;
		
		try {
			int fieldpos1 = -1;
			int fieldpos2 = -1;
			
			for (int i = 0; i < vorneu.length; i ++) {
				if ((vorneu[i] + nachneu[i]).equals(searchname1)) {
					fieldpos1 = fieldpos[i];
					break;
				}
			}

			for (int i = 0; i < vorneu.length; i ++) {
				if ((vorneu[i] + nachneu[i]).equals(searchname2)) {
					fieldpos2 = fieldpos[i];
					break;
				}
			}
			
			if (fieldpos1 > -1 && fieldpos2 > -1 && fieldpos2 > fieldpos1 && fieldpos1 % 2 == 1 && (fieldpos2 - fieldpos1 == 1)) {
				// adjacent field positions: pair is not allowed
				ok = false;				
			}
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return ok;
	}
	
	/**
	 * Swaps entry i, together with its names, with a candidate k from the opposite half. The
	 * candidate's club and both of its neighbours must differ from i's club, and k's club must
	 * differ from i's neighbours; i 0 has no left-neighbour check. At most 20 candidates are
	 * tried, and the first that fits is swapped. Returns the same Verein array, changed in place.
	 */
	public static String[] swapClubApart(String[] Verein, String[] Vorname, String[] NachName, int i) {
		// Eintrag mit einem weiter entfernten Eintrag eines anderen Vereins tauschen

		String hilf = "";
		// Midpoint. With length 9, h1 is 4: a lower-half i tries k 7, 6, 5, and an upper-half i
		// tries k 1 to 4.
		int h1 = Verein.length / 2;

		int abbruchvariable = 20;
		
		// Extra-Prüfung für das 1. Element [0] vs. n
		try {
			if (i == 0) {
				int k = Verein.length - 2;
				int p = 0;
				for (; k > h1 && p < abbruchvariable; k--, p++) {
					
					
					if ((!(Verein[k].equals(Verein[i])) && (!(Verein[k - 1].equals(Verein[i])))
							&& (!(Verein[k + 1].equals(Verein[i]))) && (!(Verein[k].equals((Verein[i + 1]))))
							)) {
						hilf = Verein[i];
						Verein[i] = Verein[k];
						Verein[k] = hilf;
						hilf = Vorname[i];
						Vorname[i] = Vorname[k];
						Vorname[k] = hilf;
						hilf = NachName[i];
						NachName[i] = NachName[k];
						NachName[k] = hilf;
						break;
					}

				}
			}

			if (i < h1 && i != 0) {
				int k = Verein.length - 2;
				int p = 0;
				for (; k > h1 && p < abbruchvariable; k--, p++) {
					if ((!(Verein[k].equals(Verein[i])) && (!(Verein[k - 1].equals(Verein[i])))
							&& (!(Verein[k + 1].equals(Verein[i]))) && (!(Verein[k].equals((Verein[i - 1]))))
							&& (!(Verein[k].equals(Verein[i + 1]))))) {
						hilf = Verein[i];
						Verein[i] = Verein[k];
						Verein[k] = hilf;
						hilf = Vorname[i];
						Vorname[i] = Vorname[k];
						Vorname[k] = hilf;
						hilf = NachName[i];
						NachName[i] = NachName[k];
						NachName[k] = hilf;
						break;
					}
				}

			} 
			if (i >= h1) {
				int p = 0;
				for (int k = 1; k < h1 + 1 && p < abbruchvariable; k++, p++) {
					if ((!(Verein[k].equals(Verein[i]))) && (!(Verein[k - 1].equals(Verein[i])))
							&& (!(Verein[k + 1].equals(Verein[i]))) && (!(Verein[k].equals(Verein[i - 1])))
							&& (!(Verein[k].equals(Verein[i + 1])))) {
						hilf = Verein[i];
						Verein[i] = Verein[k];
						Verein[k] = hilf;
						hilf = Vorname[i];
						Vorname[i] = Vorname[k];
						Vorname[k] = hilf;
						hilf = NachName[i];
						NachName[i] = NachName[k];
						NachName[k] = hilf;
						break;
					}
				}
			}

			return Verein;
		} 
		catch (Exception e1) {
			return Verein;
		}

	}

	
	/**
	 * Gives each athlete a random key, nextInt reduced modulo 1000, and logs it. It then sorts by
	 * key, moving first name, last name and club together so the three arrays stay aligned.
	 */
	public static void sortRandomly(String[] Vorname, String[] NachName, String[] Verein) {
		Random r = new Random();

		int anzahl = Vorname.length;
		int[] zuzahl = new int[anzahl];
		int[] hilfe = new int[anzahl];

		
		for (int i = 0; i < Vorname.length; i ++) {
			zuzahl[i] = Math.abs(r.nextInt()) % 1000;
			hilfe[i] = zuzahl[i];
			MainFrame.getInstance().getLogger().info(zuzahl[i] + "  " + Vorname[i] + " " + NachName[i] + " " + Verein[i] + hilfe[i]);
		}

		
		// Größte Zahl hinten
		for (int i = 0; i < zuzahl.length - 1; i++) {
			// After pass i, slot i holds the smallest remaining key. For example, keys 5, 2, 9
			// become 2, 5, 9 after one swap in pass 0.
			for (int j = i + 1; j < zuzahl.length; j++) {
				if (zuzahl[i] > zuzahl[j]) {
					int z = zuzahl[i];
					String vor = Vorname[i];
					String nach = NachName[i];
					String ver = Verein[i];
					zuzahl[i] = zuzahl[j];
					Vorname[i] = Vorname[j];
					NachName[i] = NachName[j];
					Verein[i] = Verein[j];
					zuzahl[j] = z;
					Vorname[j] = vor;
					NachName[j] = nach;
					Verein[j] = ver;

				}
			}
		}
		

	}
	
	/**
	 * Uses the same random-key sort on column positions: each swap of keys i and j swaps elements
	 * i and j in every row, so all rows are permuted alike. Row width comes from row 0, so an
	 * empty list throws from items.get(0).
	 */
	public static void shuffleColumns(ArrayList<Object[]> items) {
		Random r = new Random();

		int anzahl = items.get(0).length;
		int[] zuzahl = new int[anzahl];
		int[] hilfe = new int[anzahl];

		
		for (int i = 0; i < zuzahl.length; i ++) {
			zuzahl[i] = Math.abs(r.nextInt()) % 1000;
			hilfe[i] = zuzahl[i];
		}

		
		// Größte Zahl hinten
		for (int i = 0; i < zuzahl.length - 1; i++) {
			for (int j = i + 1; j < zuzahl.length; j++) {
				if (zuzahl[i] > zuzahl[j]) {
					int z = zuzahl[i];
					zuzahl[i] = zuzahl[j];
					zuzahl[j] = z;
					
					for (int row = 0; row < items.size(); row ++) {
						Object helpobject = items.get(row)[i];
						items.get(row)[i] = items.get(row)[j];
						items.get(row)[j] = helpobject;						
					}
				}
			}
		}
		
		

	}

	/**
	 * Scans from the front toward target slot countj. Each empty slot before countj pulls the next
	 * entry down one place. If countj is reached empty, athlete compos is copied there and blanked
	 * in the source arrays, and the method returns true. If countj is reached filled, it returns
	 * false.
	 */
	public static boolean placeAhead(int compos, int countj, String[] neuver, String[] neuvor, String[] neuname, String[] Verein,
			String[] Vorname, String[] NachName) {
		boolean ok = false;
		
		try {
			for (int j = 0; j < neuver.length; j++) {
				if ((neuver[j].equals("")) && (j == countj)) {
					neuver[j] = Verein[compos];
					neuvor[j] = Vorname[compos];
					neuname[j] = NachName[compos];
					Verein[compos] = "";
					Vorname[compos] = "";
					NachName[compos] = "";
					ok = true;
					break;
				} 
				else {

					if (neuver[j].equals("") && (j != countj)) {
						neuver[j] = neuver[j + 1];
						neuvor[j] = neuvor[j + 1];
						neuname[j] = neuname[j + 1];
						neuver[j + 1] = "";
						neuvor[j + 1] = "";
						neuname[j + 1] = "";
					}

					if ((!neuver[j].equals("")) && (j == countj)) {
						ok = false;
						break;
					}

				}
			}
			return ok;
			
		} catch (Exception e1) {
			return ok;
		}

	}
	
	/**
	 * Mirror of placeAhead scanning from the back. Empty slots after countj pull the previous
	 * entry up one place, and the result is true only when countj is reached empty and filled from
	 * compos.
	 */
	public static boolean placeBehind(int compos, int countj, String[] neuver, String[] neuvor, String[] neuname, String[] Verein,
			String[] Vorname, String[] NachName) {
		boolean ok = false;

		try {
			
			for (int j = neuver.length-1; j > -1; j--) {
				if ((neuver[j].equals("")) && (j == countj)) {
					neuver[j] = Verein[compos];
					neuvor[j] = Vorname[compos];
					neuname[j] = NachName[compos];
					Verein[compos] = "";
					Vorname[compos] = "";
					NachName[compos] = "";
					ok = true;
					break;
				} 
				else {

					if (neuver[j].equals("") && (j != countj)) {
						neuver[j] = neuver[j - 1];
						neuvor[j] = neuvor[j - 1];
						neuname[j] = neuname[j - 1];
						neuver[j - 1] = "";
						neuvor[j - 1] = "";
						neuname[j - 1] = "";
					}

					if ((!neuver[j].equals("")) && (j == countj)) {
						ok = false;
						break;
					}

				}
			}
			return ok;

		} catch (Exception e1) {
			return ok;
		}

	}
	
	/**
	 * True when no index in start..end, inclusive, holds the club at verindex. If verindex lies in
	 * that range, the result is false, since the entry matches itself.
	 */
	public static boolean isClubFree(int verindex, String[] Verein, int start, int end) {
		boolean foundclub = true;

		for (int index = start; index <= end; index++) {
			if (Verein[index].equals(Verein[verindex])) {
				foundclub = false;
				break;
			}
		}

		return foundclub;
	}

}
