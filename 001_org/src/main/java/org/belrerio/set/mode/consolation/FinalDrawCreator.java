/*
 * Makes or reuses a category whose name is the source category's name plus a translated suffix,
 * sets it up with a round-robin flag taken from the source's pool count, then registers one or two
 * athletes in it depending on the mode. The target is always looked up by that name.
 */
package org.belrerio.set.mode.consolation;

import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.category.copy.CategoryCopier;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;

public class FinalDrawCreator {

	public static void createFinalCategory(CategoryInfo cat,	Athlete ath, Athlete ath2, String pool, CompetitionSettings catevent) {

		String addition = Translator.translate("draw.final");
		
		String destcatname = cat.getName() + " " + addition;
			
		CategoryInfo destcat = new CategoryInfo();
		
		boolean exists = CategoryCopier.exists(destcatname);
		
		// Round robin is on only with three or more pools: 2 pools gives 0, 3 pools gives 1.
		int roundrobin = 1;
		
		int numberofpools = ResultQueries2.getNumberOfPools(cat, EventData.getInstance().getEventId());
		
		if(numberofpools<3) {
			roundrobin = 0;
		}
		
		if(!exists) {
			CategoryCopier.copyCategory(cat, destcat, destcatname);
			// The copy is reloaded by name to get its stored id; an id of 0 or less skips setup
			// and registration.
			destcat = CategoryDao3.loadByName(destcatname);
			
			if(destcat.getId()>0) {
				CategoryCopier.setUpCategory(cat, destcat, roundrobin);
			}
		} else {
			
			destcat = CategoryDao3.loadByName(destcatname);
			boolean catusedforevent = CategoryCopier.isUsedForEvent(destcat); //mal prüfen, ob die Kategorie in irgendeiner Veranstaltung verwendet wird
			if(!catusedforevent) {
				CategoryCopier.setUpCategory(cat, destcat, roundrobin); //Falls diese noch nicht verwendet wird, wird diese direkt neu aufgesetzt
			}					
		}
		
		if(destcat.getId()>0) {
		
			// Mode 3 registers ath only, mode 4 registers ath and ath2, and other modes add
			// nobody.
			if(catevent.getMode()==3) {
				RegistrationQueries.addAthlete(destcat, cat, ath, true);
			}
			if(catevent.getMode()==4) {
				RegistrationQueries.addAthlete(destcat, cat, ath, true);
				RegistrationQueries.addAthlete(destcat, cat, ath2, true);
			}
			
		}
		
	}
	
	
}
