/*
 * Recomputes individual seeds from the loaded athlete rankings. Entries are sorted by category and
 * then rank. Each category's seeds are cleared when its first entry is reached, and its athletes
 * then get seeds 1, 2, 3 and on in rank order. Each athlete's rank is also stored as misc info,
 * and a dialog reports how many entries were seeded.
 */
package org.belrerio.set.server.servlet.wt.helper;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.model2.AthleteRank;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.dialog.MessageDialog;

public class WTSeedingHelper {

    public static void updateSeedingIndividuals() {
      int anz = 0;
      int lastcatid = 0;
      int seededcount = 1;

      Vector<AthleteRank> seeding = RegistrationQueries.loadSeedings();
      if (seeding.size()>0) {
        // Orders by catId, then by rank within a category; this grouping lets the loop clear each
        // category exactly once, on its first entry.
        Collections.sort(seeding, new Comparator<AthleteRank>() { 
	        @Override
	        public int compare(AthleteRank o1, AthleteRank o2) {
		        int compcat = o1.getCatId()-o2.getCatId();
		        int comprank = o1.getRank()-o2.getRank();
            
		        if (compcat==0) return comprank;
		        return  compcat;
	        }
		    });
      }
      anz = seeding.size();
      for (int i=0;i<seeding.size();i++) {
        AthleteRank so = seeding.get(i);

        // For example, the sorted entries (cat 3, rank 2), (cat 3, rank 5), (cat 7, rank 1) give
        // seeds 1 and 2 in cat 3, then a clear and seed 1 in cat 7.
        if (so.getCatId()!=lastcatid) {
          lastcatid = so.getCatId();
          seededcount = 1;
          SeedingQueries.clearSeed(EventData.getInstance().getNumber(), so.getCatId());
        }
        SeedingQueries.setIndividualSeed(EventData.getInstance().getNumber(), so.getCatId(), so.getAthId(), seededcount);

        // The rank, not the seed number, is what goes into the athlete's misc info, written as
        // text.
        AthleteDao.updateMiscInfo(""+so.getAthId(), ""+so.getRank());
        
        seededcount++;
      }
      new MessageDialog("Seeding finished. Number of Seeded: "+anz);
      seeding.clear();
    }
	
}
