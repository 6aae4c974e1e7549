/*
 * Grade rules forbid setting both kyu and dan, and let competition settings limit allowed grades
 * through comma-separated lists. A failure shows a dialog.
 */
package org.belrerio.set.validation;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.utils.dialog.MessageDialog;

public class GradeValidator {
	
	/**
	 * "0" means no grade. A null argument throws and yields false without a dialog.
	 */
	public static boolean isNotBothGradesSet( String kyu, String dan ) {
		boolean ok = true;
		try {
			if (   ( !kyu.equals("0") ) &&  ( !dan.equals("0") ) ) {
				ok = false;
				MessageDialog msg = new MessageDialog(Translator.translate("error.message.dan_kyu"));
			}
		} catch(Exception e) {
			ok = false;
		}
		return ok;
	}

	public static boolean isAthleteGradeAllowed( Athlete athlete, CompetitionSettings settings ) {
		boolean danok = true;
		boolean kyuok = true;
		boolean kyuhasrule = false;
		boolean danhasrule = false;
		// A null or blank filter means no rule. Values are compared as exact strings without
		// trimming, so the filter "3, 4" accepts kyu 3 but not kyu 4.
		if ( settings.getKyuFilter() != null ) {
			if ( settings.getKyuFilter().length() > 0 && (!settings.getKyuFilter().trim().equals("")) ) {
				kyuhasrule = true;	
				kyuok = false;
				String[] values = settings.getKyuFilter().split(",");
				for ( int i = 0; i <values.length; i++ ) {
					if ( values[i].equals("" + athlete.getKyu()) ) {
						kyuok = true;
						break;
					}
				}			
			}
		}
		if ( settings.getDanFilter() != null ) {
			if ( settings.getDanFilter().length() > 0 && (!settings.getDanFilter().trim().equals("")) ) {
				danhasrule = true;
				danok = false;
				String[] values = settings.getDanFilter().split(",");
				for ( int i = 0; i <values.length; i++ ) {
					if ( values[i].equals("" + athlete.getDan()) ) {
						danok = true;
						break;
					}
				}
			}
		}
		// with both rules set, matching either one is enough
		if (kyuhasrule && danhasrule && (kyuok || danok)) {
			return true;
		}
		// With one rule set, only that rule decides. With both set and neither matched, the kyu
		// message is the one shown.
		if (kyuhasrule && !kyuok) {
			MessageDialog dlg = new MessageDialog(athlete.getName() + ": Allowed Kyu/Kup Grades: " + settings.getKyuFilter());
			return false;
		}
		if (danhasrule && !danok) {
			MessageDialog dlg = new MessageDialog(athlete.getName() + ": Allowed Dan Grades: " + settings.getDanFilter());
			return false;
		}
		return true;
	}


}
