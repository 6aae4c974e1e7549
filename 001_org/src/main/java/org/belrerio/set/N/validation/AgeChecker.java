/*
 * Decides whether a birth date fits a category's age range relative to a reference date,
 * optionally showing a too-old or too-young message. The event's registration mode chooses between
 * a year-only check for group registration and a day-exact check for single registration. Only the
 * day-exact check logs the computed limits when it fails.
 */
package org.belrerio.set.N.validation;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.dialog.MessageDialog;

public class AgeChecker {

	public static boolean checkAge(GregorianCalendar verdat, GregorianCalendar geburt, CategoryInfo cat, CompetitionSettings catev, String name, boolean showerrormess) {
		boolean ageok = false;
		
		// Gruppenanmeldung
		if (EventData.getInstance().getRegistrationMode()==1) {
			// Only years count: with reference year E, ageFrom 10 and ageTo 12, agemin is E-10 and
			// agemax is E-11, so birth years E-11 and E-10 pass.
			int gebt = geburt.get(Calendar.YEAR);
			int vert = verdat.get(Calendar.YEAR);
			int agemin  = vert-catev.getAgeFrom();
			int agemax  = vert-catev.getAgeTo()+1;
			if (gebt>=agemax && gebt<=agemin) ageok = true;
			else {
				// Fehler ausgeben
				if (gebt<agemax) {
					if (showerrormess) {
						MessageDialog m2 = new MessageDialog(Translator.translate("error.registration.to.old")+" "+cat.getCategoryName()+": "+name+"!");
					}
				} else {
					if (showerrormess) {
						MessageDialog m2 = new MessageDialog(Translator.translate("error.registration.to.young")+" "+cat.getCategoryName()+": "+name+"!");
					}
				}
			}
    	
    	// Einzelmeldung
		} else {
	    	// Both limits take day, month and year from the reference date shifted back by ageFrom
	    	// and ageTo years; their time of day stays that of the moment they were created.
	    	GregorianCalendar agemin = new GregorianCalendar(); // Grenze Mindestalter
	    	agemin.set(Calendar.DAY_OF_MONTH, verdat.get(Calendar.DAY_OF_MONTH));
	    	agemin.set(Calendar.MONTH, verdat.get(Calendar.MONTH));
	    	agemin.set(Calendar.YEAR, verdat.get(Calendar.YEAR)-catev.getAgeFrom()); 
	    	GregorianCalendar agemax = new GregorianCalendar(); // Grenze Höchstalter
	    	agemax.set(Calendar.DAY_OF_MONTH, verdat.get(Calendar.DAY_OF_MONTH));
	    	agemax.set(Calendar.MONTH, verdat.get(Calendar.MONTH));
	    	agemax.set(Calendar.YEAR, verdat.get(Calendar.YEAR)-catev.getAgeTo());
    		
	    	// Alter OK, wenn geboren nach der Höchstalter-Grenze und vor (oder gleich) der Mindestalter-Grenze
	    	if (geburt.after(agemax) && (geburt.before(agemin) || geburt.equals(agemin))) ageok = true;
	    	else {
				// Fehler ausgeben
	    		if (geburt.before(agemax) || geburt.equals(agemax)) {
	    			if (showerrormess) {
	    				MessageDialog m2 = new MessageDialog(Translator.translate("error.registration.to.old")+" "+cat.getCategoryName()+": "+name+"!");
	    			}
				} else {
					if (showerrormess) {
						MessageDialog m2 = new MessageDialog(Translator.translate("error.registration.to.young")+" "+cat.getCategoryName()+": "+name+"!");
					}
				}
	    	}
	    	
	    	// Log Meldefehler
	    	if (!ageok) {
	    		MainFrame.getInstance().getLogger().info(cat.getCategoryName()+" - verdat: "+verdat.getTime().toString());
	    		MainFrame.getInstance().getLogger().info(cat.getCategoryName()+" - geburt: "+geburt.getTime().toString());
	    		MainFrame.getInstance().getLogger().info(cat.getCategoryName()+" - agemin: "+agemin.getTime().toString());
	    		MainFrame.getInstance().getLogger().info(cat.getCategoryName()+" - agemax: "+agemax.getTime().toString());
	    	}
	    	
		}
		return ageok;
	}
	
}
