/*
 * Places two athletes from one pool into a category's final bracket, one index inward from the
 * mirrored pair that PoolSeeder uses, then sends the same winner action. Unless there are exactly
 * two pools, the field positions come from a layout routine's x, y and field position arrays. With
 * two pools, literal positions are written instead. Competitors of type "t" go through the team
 * delete and are stored by name, and all others by id.
 */
package org.belrerio.set.mode.consolation;

import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.mode.elimination.auslosung.pooltable.DrawGenerator;
import org.belrerio.set.mode.elimination.auslosung.pooltable.SingleDrawLayout;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;

public class SecondPlaceSeeder {

	/**
	 * No mode is checked here. The two-pool branch compares pool with "1", every other branch
	 * needs pool to parse as an integer, and any exception, including an out-of-range index, is
	 * printed and not rethrown.
	 */
	public static void seedRunnersUp(CategoryInfo cat,	Athlete ath, Athlete ath2, String pool, CompetitionSettings catevent) {

		try {
			
			int numberofpools = ResultQueries2.getNumberOfPools(cat, EventData.getInstance().getEventId());
			int seedmode = DrawQueries.getSeedMode(cat);
			
			if(numberofpools!=2) {
			
				// Indices shift one inward from the mirrored pair. With 4 pools, pool 1 gives
				// startpos1 0 and startpos2 7, so ath goes to index 1 and ath2 to 6. Pool 4 gives
				// 6 and 1, so ath goes to 7 and ath2 to 0.
				int poolint = Integer.parseInt(pool);
				int startpos1 = (poolint*2)-2;
				int startpos2 = (numberofpools*2)-1-startpos1;
				
				// There are two name entries per pool, so up to 8 pools use the 31-entry
				// SingleDrawLayout result and more pools use the 63-entry DrawGenerator result.
				if(numberofpools<=8) {
					
					int fieldcount = 0;
					fieldcount = 31;
					// Only the name arrays are filled beforehand. x1, y1 and fieldpos are read
					// after the layout call, so their values come from it.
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
					
					// Each slot is cleared by a delete on the same field position before the
					// insert. After DrawGenerator the inserts pass 1 as their last argument
					// instead of 0.
					if(!cat.getType().equals("t")) {
						PoolResultQueries.deletePosition(cat.getId(), fieldpos[startpos1+1], "1");
						PoolResultQueries.insertPosition(cat, ""+ath.getId(), x1[startpos1+1], y1[startpos1+1], fieldpos[startpos1+1], "1", 0);
						PoolResultQueries.deletePosition(cat.getId(), fieldpos[startpos2-1], "1");
						PoolResultQueries.insertPosition(cat, ""+ath2.getId(), x1[startpos2-1], y1[startpos2-1], fieldpos[startpos2-1], "1", 0);
					} else {
						PoolResultQueries.deleteTeamPosition(cat.getId(), fieldpos[startpos1+1], "1");
						PoolResultQueries.insertPosition(cat, ath.getName(), x1[startpos1+1], y1[startpos1+1], fieldpos[startpos1+1], "1", 0);
						PoolResultQueries.deleteTeamPosition(cat.getId(), fieldpos[startpos2-1], "1");
						PoolResultQueries.insertPosition(cat, ath2.getName(), x1[startpos2-1], y1[startpos2-1], fieldpos[startpos2-1], "1", 0);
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
					
					DrawGenerator.generate(Vorname, NachName, VornameNeu, NachNeu, x1, y1, fieldpos, 1, cat, seedmode);
					
					if(!cat.getType().equals("t")) {
						PoolResultQueries.deletePosition(cat.getId(), fieldpos[startpos1+1], "1");
						PoolResultQueries.insertPosition(cat, ""+ath.getId(), x1[startpos1+1], y1[startpos1+1], fieldpos[startpos1+1], "1", 1);
						PoolResultQueries.deletePosition(cat.getId(), fieldpos[startpos2-1], "1");
						PoolResultQueries.insertPosition(cat, ""+ath2.getId(), x1[startpos2-1], y1[startpos2-1], fieldpos[startpos2-1], "1", 1);
					} else {
						PoolResultQueries.deleteTeamPosition(cat.getId(), fieldpos[startpos1+1], "1");
						PoolResultQueries.insertPosition(cat, ath.getName(), x1[startpos1+1], y1[startpos1+1], fieldpos[startpos1+1], "1", 1);
						PoolResultQueries.deleteTeamPosition(cat.getId(), fieldpos[startpos2-1], "1");
						PoolResultQueries.insertPosition(cat, ath2.getName(), x1[startpos2-1], y1[startpos2-1], fieldpos[startpos2-1], "1", 1);
					}
					
				}
				
			} else {
				
				//two pools: fixed positions in the final bracket
				if(!cat.getType().equals("t")) {
					// With two pools, pool "1" fills fields 26 and 27 and any other pool fills 28
					// and 25. These are the same four fields that PoolSeeder's two-pool branch
					// assigns for modes other than 2 and 29, with a different pool mapping.
					if(pool.equals("1")) {
						PoolResultQueries.deletePosition(cat.getId(), 26, "1");
						PoolResultQueries.insertPosition(cat, ""+ath.getId(), 355, 277, 26, "1",0);
						PoolResultQueries.deletePosition(cat.getId(), 27, "1");
						PoolResultQueries.insertPosition(cat, ""+ath2.getId(), 355, 437, 27, "1",0);
					} else {
						PoolResultQueries.deletePosition(cat.getId(), 28, "1");
						PoolResultQueries.insertPosition(cat, ""+ath2.getId(), 355, 597, 28, "1",0);
						PoolResultQueries.deletePosition(cat.getId(), 25, "1");
						PoolResultQueries.insertPosition(cat, ""+ath.getId(), 355, 117, 25, "1",0);
					}
				} else {
					if(pool.equals("1")) {
						PoolResultQueries.deleteTeamPosition(cat.getId(), 26, "1");
						PoolResultQueries.insertPosition(cat, ath.getName(), 355, 277, 26, "1",0);
						PoolResultQueries.deleteTeamPosition(cat.getId(), 27, "1");
						PoolResultQueries.insertPosition(cat, ath2.getName(), 355, 437, 27, "1",0);
					} else {
						PoolResultQueries.deleteTeamPosition(cat.getId(), 28, "1");
						PoolResultQueries.insertPosition(cat, ath2.getName(), 355, 597, 28, "1",0);
						PoolResultQueries.deleteTeamPosition(cat.getId(), 25, "1");
						PoolResultQueries.insertPosition(cat, ath.getName(), 355, 117, 25, "1",0);
					}
				}
				
			}

			// Sent after either branch. For mode 49 this is the only winner action, because
			// PoolSeeder skips its own send on that path.
			ActionMessages.sendWinnerAction(cat, "1", "", "", 1, 1, 8, "Pool_Winner_Action", 0, 1, "Final;0");
			
		} catch(Exception e) {
			e.printStackTrace();
		}	
		
	}
	
}
