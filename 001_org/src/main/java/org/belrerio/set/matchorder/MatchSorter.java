/*
 * Reorders a vector of match nodes in place, using each node's category size, its category id and
 * Integer values stored at fixed positions of its data list. Every method hands an anonymous
 * comparator to Collections.sort, which is stable, so nodes the comparator calls equal keep their
 * previous relative order. sortAll relies on this: it runs four passes in sequence, and each later
 * pass overrides the earlier order only where it finds a difference.
 */
package org.belrerio.set.matchorder;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import org.belrerio.set.gui.tree.MatchNode;
import org.belrerio.set.mode.elimination.auslosung.ranking.RoundRobinPairing;

public class MatchSorter {

	/**
	 * Sorts ascending by getOrderNumber, and nodes with equal numbers keep their current order.
	 * sortAll does not call this method.
	 */
	public static void sortByNumber( Vector<MatchNode> matchnodes ) {
		
		Collections.sort( matchnodes, new Comparator() {
			@Override
			public int compare( Object e1, Object e2 ) {
				return compareNodes( (MatchNode)e1, (MatchNode)e2 );
			}
			public int compareNodes( MatchNode o1, MatchNode o2 ) {

				if ( o1.getOrderNumber() < o2.getOrderNumber() )
					return -1;
				else
					if ( o1.getOrderNumber() > o2.getOrderNumber() )
						return 1;
					else
						return 0;
			}
		});			
	}

	public static void sortByRankAndGroup( Vector<MatchNode> matchnodes ) {
		
		Collections.sort( matchnodes, new Comparator() {
			@Override
			public int compare( Object e1, Object e2 ) {
				return compareNodes( (MatchNode)e1, (MatchNode)e2 );
			}
			public int compareNodes( MatchNode o1, MatchNode o2 ) {

				// Larger categories come first, so a node whose category has 8 entries sorts
				// before one with 4.
				if ( o1.getCategoryEntries() > o2.getCategoryEntries() )
					return -1;
				else
					if ( o1.getCategoryEntries() < o2.getCategoryEntries() )
						return 1;
					else
						if ( o1.getCategoryId().equals( o2.getCategoryId() ) ) {
							// data index 9: group number
							if ( ((Integer)o1.getData().get( 9 )).intValue() < ((Integer)o2.getData().get( 9 )).intValue() )
								return -1;
							else
								if ( ((Integer)o1.getData().get( 9 )).intValue() > ((Integer)o2.getData().get( 9 )).intValue() )
									return 1;
								else
									return 0;								
						} else
							return 0;
			}
		});			
	}
	
	public static void sortByTableType( Vector<MatchNode> matchnodes ) {
		
		Collections.sort( matchnodes, new Comparator() {
			@Override
			public int compare( Object e1, Object e2 ) {
				return compareNodes( (MatchNode)e1, (MatchNode)e2 );
			}
			public int compareNodes( MatchNode o1, MatchNode o2 ) {

				// data index 5: table type
				int tabletype1 = ((Integer)o1.getData().get( 5 )).intValue();
				int tabletype2 = ((Integer)o2.getData().get( 5 )).intValue();
				
				// table types 3, 4, 0, 1 come before table types 6, 5
				if ( ( ( tabletype1 == 3 ) || 
					 ( tabletype1 == 4 ) ||
					 ( tabletype1 == 0 ) || 
					 ( tabletype1 == 1 ) ) &&
					( ( tabletype2 == 6 ) || 
 					  ( tabletype2 == 5 ) ) ) {
					 
					// This branch is reached only when the first type is one of 3, 4, 0 or 1 and
					// the second is 5 or 6, for example 0 against 5. The mirrored case returns 1,
					// and any other pair, such as 3 against 4 or 2 against 5, is left equal.
					return -1;
				}					
				else {
					if ( ( ( tabletype2 == 3 ) || 
						 ( tabletype2 == 4 ) ||
						 ( tabletype2 == 0 ) || 
						 ( tabletype2 == 1 ) ) &&
						( ( tabletype1 == 6 ) || 
	 					  ( tabletype1 == 5 ) ) ) {
						 
						return 1;
					}					
					else
						return 0;
				}
			}
		});			
	}
	
	public static void sortByRound( Vector<MatchNode> matchnodes ) {
		
		Collections.sort( matchnodes, new Comparator() {
			@Override
			public int compare( Object e1, Object e2 ) {
				return compareNodes( (MatchNode)e1, (MatchNode)e2 );
			}
			public int compareNodes( MatchNode o1, MatchNode o2 ) {

				// data index 5: table type, index 2: round
				int tabletype1 = ((Integer)o1.getData().get( 5 )).intValue();
				int tabletype2 = ((Integer)o2.getData().get( 5 )).intValue();
				int round1 = ((Integer)o1.getData().get( 2 )).intValue();
				int round2 = ((Integer)o2.getData().get( 2 )).intValue();

				// calculate max rounds
				int round1max = (int)Math.ceil( Math.log( o1.getCategoryEntries() ) / Math.log( 2 ) );
				int round2max = (int)Math.ceil( Math.log( o2.getCategoryEntries() ) / Math.log( 2 ) );
				
				// data index 10: draw mode
				int drawmode1 = (Integer)o1.getData().get( 10 );
				int drawmode2 = (Integer)o2.getData().get( 10 );

				// table type 5 = 10 rounds
				if ( tabletype1 == 5 ) {
					round1max = 10;
				}
				if ( tabletype2 == 5 ) {
					round2max = 10;
				}
				
				// modus = round robin
				if (drawmode1 == 1){
					
					// calculate number of rounds
					round1max = RoundRobinPairing.countMatches(o1.getCategoryEntries());
					
					// adjust
					if(round1max < 4){round1max += o1.getCategoryEntries();
					
						// When the round robin count is below 4, the maximum is raised by the
						// entry count, and every round after the first is shifted up by two. Only
						// these local copies change; the node's data is not written.
						if(round1 > 1)
							round1 += 2;
					}
				}
				
				// modus = round robin
				if (drawmode2 == 1){
					
					// calculate number of rounds
					round2max = RoundRobinPairing.countMatches(o2.getCategoryEntries());
					
					// adjust
					if(round2max < 4){round2max += o2.getCategoryEntries();
					
						if(round2 > 1)
							round2 += 2;
					}
				}
				
				// same table type or same table type group
				if ( ( tabletype1 == tabletype2 ) ||
					 ( ( ( tabletype1 == 3 ) || ( tabletype1 == 4 ) ||
						 ( tabletype1 == 0 ) || ( tabletype1 == 1 ) ) &&
					   ( ( tabletype2 == 3 ) || ( tabletype2 == 4 ) ||
						 ( tabletype2 == 0 ) || ( tabletype2 == 1 ) ) ) ||
					 ( ( ( tabletype1 == 6 ) || ( tabletype1 == 5 ) ) &&
					   ( ( tabletype2 == 6 ) || ( tabletype2 == 5 ) ) ) ) {

					// Nodes of the same category are ordered by round alone, which matches the
					// aligned ordering used between categories.
					if ( o1.getCategoryId().equals( o2.getCategoryId() ) ) {
						if ( round1 < round2 )
							return -1;
						else
							if ( round1 > round2 )
								return 1;
					} else {
						
						// Rounds of different categories are aligned by their distance from the
						// last round. With maxima 4 and 2, diff is 2, so round 3 of the first ties
						// with round 1 of the second, while round 2 of the first sorts ahead of it
						// because 2 < 1 + 2.
						if ( round1max > round2max ) {

							int diff = round1max - round2max;
							if ( round1 < round2 + diff )
								return -1;
							else
								if ( round1 > round2 + diff )
									return 1;
						}

						if ( round1max < round2max ) {

							int diff = round2max - round1max;
							if ( round1 + diff < round2 )
								return -1;
							else
								if ( round1 + diff > round2 )
									return 1;
						}
							
						if ( round1max == round2max ) {
							if ( round1 < round2 )
								return -1;
							else
								if ( round1 > round2 )
									return 1;
						}						
					}
				}
				
				// This is reached for pairs that still tie after alignment and for any pair whose
				// table types fall in different groups, such as 0 against 5. Those pairs keep the
				// order left by the previous pass.
				return 0;
			}
		});			
	}
	
	/**
	 * Nodes with flag 1 move behind those with flag 0. Two flagged nodes compare as equal.
	 */
	public static void sortByFinal( Vector<MatchNode> matchnodes ) {
		
		Collections.sort( matchnodes, new Comparator() {
			@Override
			public int compare( Object e1, Object e2 ) {
				return compareNodes( (MatchNode)e1, (MatchNode)e2 );
			}
			public int compareNodes( MatchNode o1, MatchNode o2 ) {

				// data index 8: final flag
				int final1 = ((Integer)o1.getData().get( 8 )).intValue();
				// Values other than 0 and 1 get no special treatment, so 2 against 0, or 1 against
				// 2, returns 0.
				int final2 = ((Integer)o2.getData().get( 8 )).intValue();

				if ( ( final1 == 1 ) && ( final2 == 0 ) )
					return 1;
				else
					if ( ( final1 == 0 ) && ( final2 == 1 ) )
						return -1;
					else
						if ( ( final1 == 1 ) && ( final2 == 1 ) )
							return 0;
						else
							return 0;
			}
		});			
	}
	
	/**
	 * Changing the call order changes which key dominates. Each later stable pass keeps the
	 * earlier order only among nodes it treats as equal, so the final flag here outranks the
	 * round, and the round outranks the table type.
	 */
	public static void sortAll( Vector<MatchNode> matchnodes ) {
	
		sortByRankAndGroup( matchnodes );
		sortByTableType( matchnodes );
		sortByRound( matchnodes );
		sortByFinal( matchnodes );
	}
}
