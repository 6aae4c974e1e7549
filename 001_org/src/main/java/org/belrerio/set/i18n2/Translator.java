/*
 * Resolves a message key to display text. translate looks the key up in MainFrame's current
 * resource bundle, passes the hit through localizeTerms (which swaps words by the selected sport)
 * and trims it; get is only an alias. When that lookup throws, the English bundle is tried, and
 * the key itself is the last resort.
 */
package org.belrerio.set.i18n2;

import java.util.ResourceBundle;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.main.MainFrame;

public class Translator {

    public static String translate(final String key) {

	// Null or blank keys yield "" before any bundle is touched.
	if (key == null || key.trim().equals("")) {
	    return "";
	}

	String retstring = key;


	try {
	    retstring = MainFrame.getInstance()
		    .getResourceBundle()
		    .getString(key);
            retstring = localizeTerms(retstring);
            
	    // remove spaces when starting or ending
	    return retstring.trim();

	} catch (Exception e) {
	    // Fallback text comes back as stored in languages.english, without localizeTerms and
	    // without trimming.
	    try {
		return ResourceBundle.getBundle(
			"languages."
			+ "english")
			.getString(key);

	    } catch (Exception e1) {
	    }

	}

	// Reached only when both lookups fail, so a missing key shows as itself, e.g.
	// "main.menu.file".
	return retstring;
    }

    public static String localizeTerms(String text) {
	
        // replace terms depending on the selected sport
        if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
            
            text = text.replace("Atleta", "Binomio");
            text = text.replace("atleta", "Binomio");
            text = text.replace("atleti", "Binomi");
            text = text.replace("Atleti", "Binomi");
        }

        if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_BOXING) {
            
            text = text.replace("Winner", "Winner");
        }

        if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CMAS) {
            
            text = text.replace("Pool", "Heat");
            text = text.replace("pool", "heat");
            text = text.replace("Point-", "Startlist-");
            text = text.replace("Point-Form", "Startlist Form");
            text = text.replace("Point table", "Startlist");
            text = text.replace("point system", "Startlist");
            text = text.replace("Point system", "Startlist");
            text = text.replace("Point draw", "Startlist draw");
            text = text.replace("point draw", "Startlist draw");
        }


	return text;
    }

    public static String get(final String key) {
	return translate(key);
    }
}
