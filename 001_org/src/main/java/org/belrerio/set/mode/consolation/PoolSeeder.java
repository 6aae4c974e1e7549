/*
 * Writes pool winners into field positions of a category's final bracket, and for several modes a
 * second athlete too, then sends one winner action for the category. Mode 49 hands the whole job
 * to SecondPlaceSeeder. With exactly two pools the field positions and their x and y values are
 * literals. With any other pool count a layout routine fills arrays of x, y and field position,
 * and the pool number picks indices into them. Competitors of type "t" are written by name through
 * the team delete call, and all others by id.
 */
package org.belrerio.set.mode.consolation;

import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.mode.elimination.auslosung.pooltable.DrawGenerator;
import org.belrerio.set.mode.elimination.auslosung.pooltable.SingleDrawLayout;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageDbWriter;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;

public class PoolSeeder {

	/**
	 * Outside the two-pool case, pool must parse as a decimal number starting at 1. A value
	 * Integer.parseInt rejects, or one that indexes past the layout arrays, throws inside the try
	 * and is only printed, so the caller is not told that seeding failed.
	 */
	public static void seedWinners(CategoryInfo cat,	Athlete ath, Athlete ath2, String pool, CompetitionSettings catevent) {

		try {

			int seedmode = DrawQueries.getSeedMode(cat);
			
			// This path never reaches the sendWinnerAction below, because seedRunnersUp sends the
			// same action itself.
			if(catevent.getMode()==49) {
				SecondPlaceSeeder.seedRunnersUp(cat, ath, ath2, pool, catevent);
			} else {
			
				int numberofpools = ResultQueries2.getNumberOfPools(cat, EventData.getInstance().getEventId());
				
				if(numberofpools!=2) {
					
					// Modes 2 and 29 seed one athlete per pool, so the pool number maps straight
					// to an index: pool 3 gives startpos1 2.
					if((catevent.getMode()==2)||(catevent.getMode()==29)) {
						
						int poolint = Integer.parseInt(pool);
						int startpos1 = (poolint-1);
						
						// The name arrays get one entry per pool here and two per pool in the
						// other modes. Both therefore move from the 31-entry layout to the
						// 63-entry generator once more than 16 entries are needed: above 16 pools
						// here, above 8 pools there.
						if(numberofpools<=16) {
							
							int fieldcount = 0;
							fieldcount = 31;
							// Only the name arrays are filled beforehand, with empty strings. x1,
							// y1 and fieldpos are read after the layout call, so their values come
							// from it, and any entry it leaves unset stays 0.
							String[] Vorname = new String[numberofpools];
							String[] NachName = new String[numberofpools]; 
							for (int i=0;i<Vorname.length;i++) {
								Vorname[i] = "";
								NachName[i] = "";
							}
							
							String[] VornameNeu = new String[fieldcount];
							String[] NachNeu = new String[fieldcount];
							int[] x1 = new int [fieldcount];
							int[] y1 = new int [fieldcount];
							int[] fieldpos = new int [fieldcount];
							
							SingleDrawLayout.layoutDraw(Vorname, NachName, VornameNeu, NachNeu, x1, y1, fieldpos, cat, true, 1, seedmode);
							
							// Before each insert, a delete on the same category and field position
							// clears that slot. Type "t" uses the team delete and stores the name
							// instead of the id.
							if(!cat.getType().equals("t")) {
								PoolResultQueries.deletePosition(cat.getId(), fieldpos[startpos1], "1");
								PoolResultQueries.insertPosition(cat, ""+ath.getId(), x1[startpos1], y1[startpos1], fieldpos[startpos1], "1", 0);
							} else {
								PoolResultQueries.deleteTeamPosition(cat.getId(), fieldpos[startpos1], "1");
								PoolResultQueries.insertPosition(cat, ath.getName(), x1[startpos1], y1[startpos1], fieldpos[startpos1], "1", 0);
							}
							
						} else {
							
							int fieldcount = 0;
							fieldcount = 63;
							String[] Vorname = new String[numberofpools];
							String[] NachName = new String[numberofpools]; 
							for (int i=0;i<Vorname.length;i++) {
								Vorname[i] = "";
								NachName[i] = "";
							}
							
							String[] VornameNeu = new String[fieldcount];
							String[] NachNeu = new String[fieldcount];
							int[] x1 = new int [fieldcount];
							int[] y1 = new int [fieldcount];
							int[] fieldpos = new int [fieldcount];
							
							// Inserts after DrawGenerator pass 1 as their last argument, where the
							// layoutDraw branch passes 0.
							DrawGenerator.generate(Vorname, NachName, VornameNeu, NachNeu, x1, y1, fieldpos, 1, cat, seedmode);
							
							if(!cat.getType().equals("t")) {
								PoolResultQueries.deletePosition(cat.getId(), fieldpos[startpos1], "1");
								PoolResultQueries.insertPosition(cat, ""+ath.getId(), x1[startpos1], y1[startpos1], fieldpos[startpos1], "1", 1);
							} else {
								PoolResultQueries.deleteTeamPosition(cat.getId(), fieldpos[startpos1], "1");
								PoolResultQueries.insertPosition(cat, ath.getName(), x1[startpos1], y1[startpos1], fieldpos[startpos1], "1", 1);
							}							

						}
						
						
					} else {
					
						// Other modes place ath and ath2 as a mirrored pair over numberofpools*2
						// entries. With 4 pools, pool 1 gives indices 0 and 7, pool 2 gives 2 and
						// 5, pool 3 gives 4 and 3, and pool 4 gives 6 and 1, so each index from 0
						// to 7 is used once across the pools.
						int poolint = Integer.parseInt(pool);
						int startpos1 = (poolint*2)-2;
						int startpos2 = (numberofpools*2)-1-startpos1;
						
						if(numberofpools<=8) {
							
							int fieldcount = 0;
							fieldcount = 31;
							String[] Vorname = new String[numberofpools*2];
							String[] NachName = new String[numberofpools*2]; 
							for (int i=0;i<Vorname.length;i++) {
								Vorname[i] = "";
								NachName[i] = "";
							}
							
							String[] VornameNeu = new String[fieldcount];
							String[] NachNeu = new String[fieldcount];
							int[] x1 = new int [fieldcount];
							int[] y1 = new int [fieldcount];
							int[] fieldpos = new int [fieldcount];
							
							SingleDrawLayout.layoutDraw(Vorname, NachName, VornameNeu, NachNeu, x1, y1, fieldpos, cat, true, 1, seedmode);
							
							if(!cat.getType().equals("t")) {
								PoolResultQueries.deletePosition(cat.getId(), fieldpos[startpos1], "1");
								PoolResultQueries.insertPosition(cat, ""+ath.getId(), x1[startpos1], y1[startpos1], fieldpos[startpos1], "1", 0);
								PoolResultQueries.deletePosition(cat.getId(), fieldpos[startpos2], "1");
								PoolResultQueries.insertPosition(cat, ""+ath2.getId(), x1[startpos2], y1[startpos2], fieldpos[startpos2], "1", 0);
							} else {
								PoolResultQueries.deleteTeamPosition(cat.getId(), fieldpos[startpos1], "1");
								PoolResultQueries.insertPosition(cat, ath.getName(), x1[startpos1], y1[startpos1], fieldpos[startpos1], "1", 0);
								PoolResultQueries.deleteTeamPosition(cat.getId(), fieldpos[startpos2], "1");
								PoolResultQueries.insertPosition(cat, ath2.getName(), x1[startpos2], y1[startpos2], fieldpos[startpos2], "1", 0);
							}
							
						} else {
							
							int fieldcount = 0;
							fieldcount = 63;
							String[] Vorname = new String[numberofpools*2];
							String[] NachName = new String[numberofpools*2]; 
							for (int i=0;i<Vorname.length;i++) {
								Vorname[i] = "";
								NachName[i] = "";
							}
							
							String[] VornameNeu = new String[fieldcount];
							String[] NachNeu = new String[fieldcount];
							int[] x1 = new int [fieldcount];
							int[] y1 = new int [fieldcount];
							int[] fieldpos = new int [fieldcount];
							
							// Pool 1 yields the largest index, numberofpools*2-1, which stays
							// inside the 63-entry arrays only up to 31 pools.
							DrawGenerator.generate(Vorname, NachName, VornameNeu, NachNeu, x1, y1, fieldpos, 1, cat, seedmode);
							
							if(!cat.getType().equals("t")) {
								PoolResultQueries.deletePosition(cat.getId(), fieldpos[startpos1], "1");
								PoolResultQueries.insertPosition(cat, ""+ath.getId(), x1[startpos1], y1[startpos1], fieldpos[startpos1], "1", 1);
								PoolResultQueries.deletePosition(cat.getId(), fieldpos[startpos2], "1");
								PoolResultQueries.insertPosition(cat, ""+ath2.getId(), x1[startpos2], y1[startpos2], fieldpos[startpos2], "1", 1);
							} else {
								PoolResultQueries.deleteTeamPosition(cat.getId(), fieldpos[startpos1], "1");
								PoolResultQueries.insertPosition(cat, ath.getName(), x1[startpos1], y1[startpos1], fieldpos[startpos1], "1", 1);
								PoolResultQueries.deleteTeamPosition(cat.getId(), fieldpos[startpos2], "1");
								PoolResultQueries.insertPosition(cat, ath2.getName(), x1[startpos2], y1[startpos2], fieldpos[startpos2], "1", 1);
							}							

						}
						
					}
					
				} else {
					
					//two pools: fixed positions in the final bracket
					if((catevent.getMode()==2)||(catevent.getMode()==29)) {
						
						// For modes 2 and 29 with two pools, pool "1" goes to field 29 and any
						// other pool value to field 30, each with its own literal x and y.
						if(!cat.getType().equals("t")) {
							if(pool.equals("1")) {
								PoolResultQueries.deletePosition(cat.getId(), 29, "1");
								PoolResultQueries.insertPosition(cat, ""+ath.getId(), 515, 197, 29, "1", 0);
							} else {
								PoolResultQueries.deletePosition(cat.getId(), 30, "1");
								PoolResultQueries.insertPosition(cat, ""+ath.getId(), 515, 517, 30, "1", 0);
							}
						} else {
							if(pool.equals("1")) {
								PoolResultQueries.deleteTeamPosition(cat.getId(), 29, "1");
								PoolResultQueries.insertPosition(cat, ""+ath.getName(), 515, 197, 29, "1", 0);
							} else {
								PoolResultQueries.deleteTeamPosition(cat.getId(), 30, "1");
								PoolResultQueries.insertPosition(cat, ""+ath.getName(), 515, 517, 30, "1", 0);
							}
						}
						
						// Only mode 2 also enters ath2 into the repechage, under the opposite
						// pool: pool 1 gives 2 and any other pool gives 1. Mode 29 seeds the
						// winner only.
						if(catevent.getMode()==2) {
							
							Object[] pools = {1,2};
							
							if(pool.equals("1")) {
								RepechageDbWriter.addAthlete(cat, ath2, 1, 2, pools);
							} else {
								RepechageDbWriter.addAthlete(cat, ath2, 1, 1, pools);
							}
							
						}
						
					} else {
					
						// Other modes fill fields 25 to 28. Pool 1 puts ath at 25 and ath2 at 28,
						// and the other pool puts ath2 at 26 and ath at 27, so the two pools
						// together take all four slots.
						if(!cat.getType().equals("t")) {
							if(pool.equals("1")) {
								PoolResultQueries.deletePosition(cat.getId(), 25, "1");
								PoolResultQueries.insertPosition(cat, ""+ath.getId(), 355, 117, 25, "1",0);
								PoolResultQueries.deletePosition(cat.getId(), 28, "1");
								PoolResultQueries.insertPosition(cat, ""+ath2.getId(), 355, 597, 28, "1",0);
							} else {
								PoolResultQueries.deletePosition(cat.getId(), 26, "1");
								PoolResultQueries.insertPosition(cat, ""+ath2.getId(), 355, 277, 26, "1",0);
								PoolResultQueries.deletePosition(cat.getId(), 27, "1");
								PoolResultQueries.insertPosition(cat, ""+ath.getId(), 355, 437, 27, "1",0);
							}
						} else {
							if(pool.equals("1")) {
								PoolResultQueries.deleteTeamPosition(cat.getId(), 25, "1");
								PoolResultQueries.insertPosition(cat, ath.getName(), 355, 117, 25, "1",0);
								PoolResultQueries.deleteTeamPosition(cat.getId(), 28, "1");
								PoolResultQueries.insertPosition(cat, ath2.getName(), 355, 597, 28, "1",0);
							} else {
								PoolResultQueries.deleteTeamPosition(cat.getId(), 26, "1");
								PoolResultQueries.insertPosition(cat, ath2.getName(), 355, 277, 26, "1",0);
								PoolResultQueries.deleteTeamPosition(cat.getId(), 27, "1");
								PoolResultQueries.insertPosition(cat, ath.getName(), 355, 437, 27, "1",0);
							}
						}
						
					}

				}
				
				// Sent once, after whichever branch above has written its positions. An exception
				// earlier in the try skips it.
				ActionMessages.sendWinnerAction(cat, "1", "", "", 1, 1, 8, "Pool_Winner_Action", 0, 1, "Final;0");
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
}
