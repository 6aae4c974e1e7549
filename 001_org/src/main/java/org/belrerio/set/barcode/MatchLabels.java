/*
 * Builds one-line match descriptions for labels and writes temporary QR images. The two builders
 * join comma-separated parts: optionally the event designation, then the category, the athlete's
 * last and first name and nation. They end either with the opponent and their nation or with a
 * kata name. Each part is lowercased, passed through `NameCleaner` and capitalized. `saveTempQr`
 * writes a 200-pixel QR code under `temp`, replacing any earlier file of that name. `capitalize`
 * is public and used by both builders.
 */
package org.belrerio.set.barcode;

import java.io.File;
import java.io.FileOutputStream;

import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.NameCleaner;

public class MatchLabels {

	
    /**
     * Example with `addeventinfo` false and category `"KUMITE -60"`: the result starts `"Kumite
     * -60, "` followed by the athlete's last name, first name, nation and the opponent's. Any null
     * argument throws a `NullPointerException`.
     */
    public static String buildMatchInfo(Athlete athlete, Country nation, Athlete opponent, Country opponentNation, CategoryInfo category, boolean addeventinfo) {

    	String matchInfo = "";
    
    	if (addeventinfo) {
    		matchInfo += capitalize(EventData.getInstance().getDesignation().toLowerCase()) + ", ";
    	}
    	matchInfo += capitalize(category.getCategoryName().toLowerCase());
        // Last name comes before first name. Since `capitalize` lowercases everything after the
        // first character, a multi-word part such as `"van berg"` becomes `"Van berg"`.
        matchInfo += ", " + capitalize(NameCleaner.cleanDisplayName(Athlete.extractLastName(athlete.getName()).toLowerCase()));
        matchInfo += " " + capitalize(NameCleaner.cleanDisplayName(Athlete.extractFirstName(athlete.getName()).toLowerCase()));
        matchInfo += ", " + capitalize(NameCleaner.cleanDisplayName(nation.getDescription().toLowerCase()));
        matchInfo += ", " + capitalize(NameCleaner.cleanDisplayName(Athlete.extractLastName(opponent.getName()).toLowerCase()));
        matchInfo += " " + capitalize(NameCleaner.cleanDisplayName(Athlete.extractFirstName(opponent.getName()).toLowerCase()));
        matchInfo += ", " + capitalize(NameCleaner.cleanDisplayName(opponentNation.getDescription().toLowerCase()));
        
        return matchInfo;
    }
    

    public static String buildMatchInfoForName(Athlete athlete, Country nation, String kata, CategoryInfo category, boolean addeventinfo) {

    	String matchInfo = "";
    
    	if (addeventinfo) {
    		matchInfo += capitalize(EventData.getInstance().getDesignation().toLowerCase()) + ", ";
    	}
    	matchInfo += capitalize(category.getCategoryName().toLowerCase());
        matchInfo += ", " + capitalize(NameCleaner.cleanDisplayName(Athlete.extractLastName(athlete.getName()).toLowerCase()));
        matchInfo += " " + capitalize(NameCleaner.cleanDisplayName(Athlete.extractFirstName(athlete.getName()).toLowerCase()));
        matchInfo += ", " + capitalize(NameCleaner.cleanDisplayName(nation.getDescription().toLowerCase()));
        // The kata name takes the place of the opponent and nation used in `buildMatchInfo`.
        matchInfo += ", " + capitalize(NameCleaner.cleanDisplayName(kata.toLowerCase()));
        
        return matchInfo;
    }
    
    public static void saveTempQr(String filename, String text) {
        try {
            File dir = new File("temp");
            if (!dir.exists()){
            	dir.mkdir();
            }
            File file = new File("temp/" + filename);
            
            // The old image is removed first, so after a failed encode the file no longer holds an
            // earlier QR code.
            if(file.exists()) {
            	file.delete();
            }
            
            try (FileOutputStream fileOutputStream = new FileOutputStream("temp/" + filename)) {

    	    int width = 200;
    	    // `QrCodes.writeQrCode` rejects any width that differs from the height, so the size is
    	    // square.
    	    int height = width;

    	    QrCodes.writeQrCode(fileOutputStream, text, width, height);
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }
    
    
    
    /**
     * Null and strings of length 0 or 1 are returned unchanged, so a single letter keeps its case
     * (`"b"` stays `"b"`). Longer strings get one uppercase first character and the rest
     * lowercase: `"kATA"` becomes `"Kata"`.
     */
    public static String capitalize(String str) {
    	if (str != null && str.length() > 1)
    		return str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();
    	else
    		return str;
    }
    
}
