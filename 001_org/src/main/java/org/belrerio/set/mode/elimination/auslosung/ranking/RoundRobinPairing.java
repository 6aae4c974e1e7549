/*
 * Builds round robin schedules in which participant 1 stays fixed and the others rotate each
 * round, numbering participants from 1 in the formulas. buildPairs returns flat index pairs
 * shifted to start at 0, and printSchedule builds text for the same rotation.
 */
package org.belrerio.set.mode.elimination.auslosung.ranking;

public class RoundRobinPairing {
	
	
	/**
	 * HTML padding
	 */
	public static String padNumber(int x) {
		// Pads single-digit numbers with one leading space so the columns line up.
		if (x<10) return " "+x;
		return ""+x;
	}
	
	
	/**
	 * Round Robin
	 */
	public static void printSchedule(int n) {

		String htmllist="";
		String htmlpair="";
		
		for (int r = 1; r < n; r++) {
			htmllist=htmllist+"\n";
			htmllist=htmllist+padNumber(r)+": 1";
		    for (int i = 2; i <= n; i++) {
		    	htmllist=htmllist+" "+padNumber(((r+i-2)%(n-1))+2);
		    }
		    htmlpair=htmlpair+"\n";
		    htmlpair=htmlpair+padNumber(r)+":";
		    
		    for (int i = 1; i <= n/2; i++) {
		    	if (i==1) {
		    		htmlpair=htmlpair+" ["+padNumber(1)+","+padNumber(((n-1)+r-1)%(n-1)+2)+"]";
		    	} else {
		    		htmlpair=htmlpair+" ["+padNumber(((r+i-2)%(n-1))+2)+","+padNumber(((n-1)+r-i)%(n-1)+2)+"]";
		    	}
		    }
		    
		}
	}
	
	
	/**
	 * Round Robin
	 */
	public static int[] buildPairs(int n, boolean wildcard, boolean italienmode) {
		
		int wildcardint= -1;
		if (wildcard) wildcardint=n;

		// Two slots per match: n(n-1)/2 matches fill n(n-1) slots. With a wildcard, participant n
		// is a bye and its matches are skipped, leaving (n-1)(n-2) slots. Example n=4 with
		// wildcard: the kept pairs 1-2, 1-3, 2-3 return as 0,1,0,2,1,2.
		int[] pairs = new int[n*(n-1)];
		if (wildcard) pairs = new int[(n-1)*(n-2)];
		int paircount=0;
		
		for (int r = 1; r < n; r++) {
		   for (int i = 1; i <= n/2; i++) {
		    	if (i==1) {
		    		if (1!=wildcardint && (((n-1)+r-1)%(n-1)+2)!=wildcardint) {
		    			pairs[paircount]=1;
		    			paircount++;
		    			pairs[paircount]=((n-1)+r-1)%(n-1)+2;
		    			paircount++;
		    		}
		    	} else {
		    		if (((r+i-2)%(n-1))+2!=wildcardint && (((n-1)+r-i)%(n-1)+2)!=wildcardint) {
		    			pairs[paircount]=((r+i-2)%(n-1))+2;
		    			paircount++;
		    			pairs[paircount]=((n-1)+r-i)%(n-1)+2;
		    			paircount++;
		    		}
		    	}
		    }
		}
		
		// shift numbers
		
		int i1=0;
		while (i1<pairs.length) {
			try {
				// italienmode?
				if (italienmode) if ((i1+1)<pairs.length) if (pairs[i1]==1 && pairs[i1+1]==3) {
					pairs[i1]=3;
					pairs[i1+1]=1;
				}
				pairs[i1]=pairs[i1]-1;
			} catch (Exception e) {
				pairs[i1]=-1;
			}
			i1++;
		}
		
		return pairs;
	}
	
	/**
	 * Number of matches in a single round robin of n participants
	 */
	public static int countMatches(int n) {
		
		int matches=0;
		
		// n(n-1)/2 matches, e.g. n=5 gives 10.
		double fieldssoll = n/2d*(n-1d);
		matches = (int)fieldssoll;
		
		return matches;
	}
	
	
	
}
