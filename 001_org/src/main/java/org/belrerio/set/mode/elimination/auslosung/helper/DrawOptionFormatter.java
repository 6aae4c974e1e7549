/*
 * Turns a club, nation or regional-association display option into text, and turns such text back
 * into an option. An option is a translated label, matched by comparing a string with
 * Translator.translate of a fixed set of draw.option keys. currentDrawOption picks the option from
 * the numeric AppSettings value. buildOptionText renders a suffix from Club, Country and
 * NationInfo objects, and detectDrawOption compares a stored suffix with each rendering to find
 * the option again. The other methods do the same with plain strings, where the club text is
 * expected as a long name followed by a short form in parentheses.
 */
package org.belrerio.set.mode.elimination.auslosung.helper;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.NationInfo;

public class DrawOptionFormatter {

    /**
     * Replaces retstring with the club, nation or association text alone, with no leading space or
     * wrapping parentheses. Every check is a separate if, not an else-if, so if two keys translate
     * to the same label, the last matching branch decides the result. An option that matches none
     * returns retstring unchanged.
     */
    public static String applyDrawOption(String retstring, String rscom, String verein, String nation, String nat, String landesverband, String lv) {
        // Only the exact spellings "null", "NULL" and "Null" are treated as missing, so a literal
        // null never reaches the output.
        if (landesverband == null || landesverband.equals("null") || landesverband.equals("NULL") || landesverband.equals("Null")) {
            landesverband = "";
        }
        if (lv == null || lv.equals("null") || lv.equals("NULL") || lv.equals("Null")) {
            lv = "";
        }

        // These three options all yield the raw club string. For the "none" option this means the
        // club is still shown here, unlike in the suffix methods, where that option yields a
        // single space.
        if (rscom.equals(Translator.translate("draw.option.club.long")) || rscom.equals(Translator.translate("draw.option.club.short")) || rscom.equals(Translator.translate("draw.option.club.nation.none"))) {
            retstring = "" + verein;
        }
        if (rscom.equals(Translator.translate("draw.option.nation.long"))) {
            retstring = "" + nation;
        }
        if (rscom.equals(Translator.translate("draw.option.nation.short"))) {
            retstring = nation + " (" + nat + ")";
        }
        if (rscom.equals(Translator.translate("draw.option.club.nation.long"))) {
            // verein must contain '('. Otherwise indexOf returns -1 and substring throws. Example:
            // "Club A (CA)" with nation "Germany" gives "Club A,Germany".
            retstring = verein.substring(0, verein.indexOf('(', 0)).trim() + "," + nation;
        }
        if (rscom.equals(Translator.translate("draw.option.club.nation.long.short"))) {
            retstring = verein.substring(0, verein.indexOf('(', 0)).trim() + "," + nat;
        }
        if (rscom.equals(Translator.translate("draw.option.club.nation.short.short"))) {
            retstring = verein + "," + nat;
        }
        if (rscom.equals(Translator.translate("draw.option.club.landesverband.long.short"))) {
            // This branch alone starts its result with a space, for example " Club A,BY".
            retstring = " " + verein.substring(0, verein.indexOf('(', 0)).trim() + "," + lv;
        }
        if (rscom.equals(Translator.translate("draw.option.club.landesverband.short.short"))) {
            retstring = verein + "," + lv;
        }
        if (rscom.equals(Translator.translate("draw.option.landesverband.short"))) {
            retstring = landesverband + " (" + lv + ")";
        }
        if (rscom.equals(Translator.translate("draw.option.landesverband.long"))) {
            retstring = "" + landesverband;
        }
        return retstring;
    }

    /**
     * Reshapes an existing club string verein into the bracketed suffix for the option. Options
     * that show nation or association text only wrap the whole of verein, so for those the caller
     * passes that text as verein.
     */
    public static String clubOptionSuffix(String rscom, String verein) {
        if (rscom.equals(Translator.translate("draw.option.club.long"))) {
            verein = " (" + verein.substring(0, verein.indexOf('(', 0)).trim() + ")";
        }
        if (rscom.equals(Translator.translate("draw.option.club.short"))) {
            // Keeps the parentheses: "Club A (CA)" becomes " (CA)". The substring runs up to and
            // including the first ')'.
            verein = " " + verein.substring(verein.indexOf('(', 0), verein.indexOf(')', 0) + 1);
        }
        if (rscom.equals(Translator.translate("draw.option.nation.long"))) {
            verein = " (" + verein + ")";
        }
        if (rscom.equals(Translator.translate("draw.option.nation.short"))) {
            verein = " " + verein.substring(verein.indexOf('(', 0), verein.indexOf(')', 0) + 1);
        }
        if (rscom.equals(Translator.translate("draw.option.club.nation.long"))) {
            verein = " (" + verein + ")";
        }
        if (rscom.equals(Translator.translate("draw.option.club.nation.long.short"))) {
            verein = " (" + verein + ")";
        }
        if (rscom.equals(Translator.translate("draw.option.club.nation.short.short"))) {
            // Joins the text inside the parentheses with the text after the first comma that
            // follows ')'. Example: "Club A (CA),GER" gives " (CA,GER)". If no comma follows,
            // indexOf yields -1, the start becomes 0, and the whole of verein is used after the
            // comma.
            verein = " (" + verein.substring(verein.indexOf('(', 0) + 1, verein.indexOf(')', 0)) + "," + verein.substring(verein.indexOf(',', verein.indexOf(')', 0)) + 1, verein.length()) + ")";
        }
        // A single space is the marker that detectDrawOption recognises as the "none" option.
        if (rscom.equals(Translator.translate("draw.option.club.nation.none"))) {
            verein = " ";
        }
        if (rscom.equals(Translator.translate("draw.option.club.landesverband.long.short"))) {
            verein = " (" + verein + ")";
        }
        if (rscom.equals(Translator.translate("draw.option.club.landesverband.short.short"))) {
            verein = " (" + verein.substring(verein.indexOf('(', 0) + 1, verein.indexOf(')', 0)) + "," + verein.substring(verein.indexOf(',', verein.indexOf(')', 0)) + 1, verein.length()) + ")";
        }
        if (rscom.equals(Translator.translate("draw.option.landesverband.short"))) {
            verein = " " + verein.substring(verein.indexOf('(', 0), verein.indexOf(')', 0) + 1);
        }
        if (rscom.equals(Translator.translate("draw.option.landesverband.long"))) {
            verein = " (" + verein + ")";
        }
        return verein;
    }

    /**
     * Builds the suffix straight from the model objects. club, nat or lv may be needed depending
     * on the option, and a club name without '(' makes the club branches throw. With no matching
     * option the result is "".
     */
    public static String buildOptionText(String option, Club club, Country nat, NationInfo lv) {
        String verein = "";
        if (option.equals(Translator.translate("draw.option.club.long"))) {
            // "Club A (CA)" becomes " (Club A)". The name is cut at the first '(' and trimmed.
            verein = " (" + club.getName().substring(0, club.getName().indexOf('(', 0)).trim() + ")";
        }
        if (option.equals(Translator.translate("draw.option.club.short"))) {
            verein = " " + club.getName().substring(club.getName().indexOf('(', 0), club.getName().indexOf(')', 0) + 1);
        }
        if (option.equals(Translator.translate("draw.option.nation.long"))) {
            verein = " (" + nat.getDescription() + ")";
        }
        if (option.equals(Translator.translate("draw.option.nation.short"))) {
            verein = " (" + nat.getShortName() + ")";
        }
        if (option.equals(Translator.translate("draw.option.club.nation.long"))) {
            verein = " (" + club.getName().substring(0, club.getName().indexOf('(', 0)).trim() + "," + nat.getDescription() + ")";
        }
        if (option.equals(Translator.translate("draw.option.club.nation.long.short"))) {
            verein = " (" + club.getName().substring(0, club.getName().indexOf('(', 0)).trim() + "," + nat.getShortName() + ")";
        }
        if (option.equals(Translator.translate("draw.option.club.nation.short.short"))) {
            // The substring stops before ')' and keeps '(', and the closing parenthesis is added
            // after the nation. Example: club "Club A (CA)" with nation short "GER" gives "
            // (CA,GER)".
            verein = " " + club.getName().substring(club.getName().indexOf('(', 0), club.getName().indexOf(')', 0)) + "," + nat.getShortName() + ")";
        }
        if (option.equals(Translator.translate("draw.option.club.nation.none"))) {
            // The same single-space marker as in clubOptionSuffix. It is not empty, so a caller
            // can tell this option apart from "no option matched".
            verein = " ";
        }
        if (option.equals(Translator.translate("draw.option.club.landesverband.long.short"))) {
            verein = " (" + club.getName().substring(0, club.getName().indexOf('(', 0)).trim() + "," + lv.getShortName() + ")";
        }
        if (option.equals(Translator.translate("draw.option.club.landesverband.short.short"))) {
            verein = " " + club.getName().substring(club.getName().indexOf('(', 0), club.getName().indexOf(')', 0)) + "," + lv.getShortName() + ")";
        }
        if (option.equals(Translator.translate("draw.option.landesverband.short"))) {
            verein = " (" + lv.getShortName() + ")";
        }
        if (option.equals(Translator.translate("draw.option.landesverband.long"))) {
            verein = " (" + lv.getDescription() + ")";
        }
        return verein;
    }

    /**
     * Reverses buildOptionText by rebuilding each candidate suffix from the same objects and
     * comparing it with verein. The checks return on the first match, so if two renderings are
     * equal, for example a nation description that equals the club long name, the earlier option
     * in this order wins. Every rebuild calls substring on the club name, so a name without '('
     * throws before any later option is tried.
     */
    public static String detectDrawOption(Club club, Country nat, String verein, NationInfo lv) {
        if (verein.equals(" (" + club.getName().substring(0, club.getName().indexOf('(', 0)).trim() + ")")) {
            return Translator.translate("draw.option.club.long");
        }
        if (verein.equals(" " + club.getName().substring(club.getName().indexOf('(', 0), club.getName().indexOf(')', 0) + 1))) {
            return Translator.translate("draw.option.club.short");
        }
        if (verein.equals(" (" + nat.getDescription() + ")")) {
            return Translator.translate("draw.option.nation.long");
        }
        if (verein.equals(" (" + nat.getShortName() + ")")) {
            return Translator.translate("draw.option.nation.short");
        }
        if (verein.equals(" (" + club.getName().substring(0, club.getName().indexOf('(', 0)).trim() + "," + nat.getDescription() + ")")) {
            return Translator.translate("draw.option.club.nation.long");
        }
        if (verein.equals(" (" + club.getName().substring(0, club.getName().indexOf('(', 0)).trim() + "," + nat.getShortName() + ")")) {
            return Translator.translate("draw.option.club.nation.long.short");
        }
        // This must build exactly the string that buildOptionText builds for
        // club.nation.short.short, or the option is never recognised.
        if (verein.equals(" " + club.getName().substring(club.getName().indexOf('(', 0), club.getName().indexOf(')', 0)) + "," + nat.getShortName() + ")")) {
            return Translator.translate("draw.option.club.nation.short.short");
        }
        // A lone space means the "none" option. It is checked before the association options
        // because it needs no club or association data.
        if (verein.equals(" ")) {
            return Translator.translate("draw.option.club.nation.none");
        }
        if (verein.equals(" (" + club.getName().substring(0, club.getName().indexOf('(', 0)).trim() + "," + lv.getShortName() + ")")) {
            return Translator.translate("draw.option.club.landesverband.long.short");
        }
        if (verein.equals(" " + club.getName().substring(club.getName().indexOf('(', 0), club.getName().indexOf(')', 0)) + "," + lv.getShortName() + ")")) {
            return Translator.translate("draw.option.club.landesverband.short.short");
        }
        if (verein.equals(" (" + lv.getShortName() + ")")) {
            return Translator.translate("draw.option.landesverband.short");
        }
        if (verein.equals(" (" + lv.getDescription() + ")")) {
            return Translator.translate("draw.option.landesverband.long");
        }
        // No rendering matched, so the caller gets an empty string rather than a default option.
        return "";
    }

    /**
     * Appends the suffix for the option to retstring instead of replacing it. Example: retstring
     * "John Doe" with club.long and verein "Club A (CA)" gives "John Doe (Club A)". The same
     * independent if-chain applies as in applyDrawOption.
     */
    public static String appendDrawOption(String retstring, String option, String verein, String nation, String nat, String landesverband, String lv) {
        if (landesverband == null || landesverband.equals("null") || landesverband.equals("NULL") || landesverband.equals("Null")) {
            landesverband = "";
        }
        if (lv == null || lv.equals("null") || lv.equals("NULL") || lv.equals("Null")) {
            lv = "";
        }
        if (option.equals(Translator.translate("draw.option.club.long"))) {
            retstring = retstring + " (" + verein.substring(0, verein.indexOf('(', 0)).trim() + ")";
        }
        if (option.equals(Translator.translate("draw.option.club.short"))) {
            retstring = retstring + " " + verein.substring(verein.indexOf('(', 0), verein.indexOf(')', 0) + 1);
        }
        if (option.equals(Translator.translate("draw.option.nation.long"))) {
            retstring = retstring + " (" + nation + ")";
        }
        if (option.equals(Translator.translate("draw.option.nation.short"))) {
            retstring = retstring + " (" + nat + ")";
        }
        if (option.equals(Translator.translate("draw.option.club.nation.long"))) {
            retstring = retstring + " (" + verein.substring(0, verein.indexOf('(', 0)).trim() + "," + nation + ")";
        }
        if (option.equals(Translator.translate("draw.option.club.nation.long.short"))) {
            retstring = retstring + " (" + verein.substring(0, verein.indexOf('(', 0)).trim() + "," + nat + ")";
        }
        if (option.equals(Translator.translate("draw.option.club.nation.short.short"))) {
            // Keeps '(' from verein and adds ')' after nat. "Club A (CA)" with "GER" appends "
            // (CA,GER)".
            retstring = retstring + " " + verein.substring(verein.indexOf('(', 0), verein.indexOf(')', 0)) + "," + nat + ")";
        }
        if (option.equals(Translator.translate("draw.option.club.nation.none"))) {
            // For the "none" option only a space is appended, so the name never gets an empty pair
            // of parentheses.
            retstring = retstring + " ";
        }
        if (option.equals(Translator.translate("draw.option.club.landesverband.long.short"))) {
            retstring = retstring + " (" + verein.substring(0, verein.indexOf('(', 0)).trim() + "," + lv + ")";
        }
        if (option.equals(Translator.translate("draw.option.club.landesverband.short.short"))) {
            retstring = retstring + " " + verein.substring(verein.indexOf('(', 0), verein.indexOf(')', 0)) + "," + lv + ")";
        }
        if (option.equals(Translator.translate("draw.option.landesverband.short"))) {
            retstring = retstring + " (" + lv + ")";
        }
        if (option.equals(Translator.translate("draw.option.landesverband.long"))) {
            retstring = retstring + " (" + landesverband + ")";
        }
        return retstring;
    }

    /**
     * Handles only the options that include the club. For nation-only, association-only or "none"
     * options, add comes back unchanged, so the caller's prior value stays in place.
     */
    public static String addDrawOption(String add, String option, String verein, String nation, String nat, String landesverband, String lv) {
        if (landesverband == null || landesverband.equals("null") || landesverband.equals("NULL") || landesverband.equals("Null")) {
            landesverband = "";
        }
        if (lv == null || lv.equals("null") || lv.equals("NULL") || lv.equals("Null")) {
            lv = "";
        }
        if (option.equals(Translator.translate("draw.option.club.long"))) {
            add = " (" + verein.substring(0, verein.indexOf('(', 0)).trim() + ")";
        }
        if (option.equals(Translator.translate("draw.option.club.short"))) {
            add = " " + verein.substring(verein.indexOf('(', 0), verein.indexOf(')', 0) + 1);
        }
        if (option.equals(Translator.translate("draw.option.club.nation.long"))) {
            add = " (" + verein.substring(0, verein.indexOf('(', 0)).trim() + "," + nation + ")";
        }
        if (option.equals(Translator.translate("draw.option.club.nation.long.short"))) {
            add = " (" + verein.substring(0, verein.indexOf('(', 0)).trim() + "," + nat + ")";
        }
        if (option.equals(Translator.translate("draw.option.club.nation.short.short"))) {
            add = " " + verein.substring(verein.indexOf('(', 0), verein.indexOf(')', 0)) + "," + nat + ")";
        }
        if (option.equals(Translator.translate("draw.option.club.landesverband.long.short"))) {
            add = " (" + verein.substring(0, verein.indexOf('(', 0)).trim() + "," + lv + ")";
        }
        if (option.equals(Translator.translate("draw.option.club.landesverband.short.short"))) {
            add = " " + verein.substring(verein.indexOf('(', 0), verein.indexOf(')', 0)) + "," + lv + ")";
        }
        // No branch appends. Each match replaces add with a fresh suffix.
        return add;
    }

    /**
     * Maps the stored setting "1" to "12" to an option label. The setting is read again for each
     * comparison.
     */
    public static String currentDrawOption() {
        if (AppSettings.getClubNationDisplayOption().equals("1")) {
            return Translator.translate("draw.option.club.short");
        } else if (AppSettings.getClubNationDisplayOption().equals("2")) {
            return Translator.translate("draw.option.club.long");
        } else if (AppSettings.getClubNationDisplayOption().equals("3")) {
            return Translator.translate("draw.option.club.nation.long");
        } else if (AppSettings.getClubNationDisplayOption().equals("4")) {
            return Translator.translate("draw.option.club.nation.long.short");
        } else if (AppSettings.getClubNationDisplayOption().equals("5")) {
            return Translator.translate("draw.option.club.nation.short.short");
        } else if (AppSettings.getClubNationDisplayOption().equals("6")) {
            return  Translator.translate("draw.option.club.nation.none");
        } else if (AppSettings.getClubNationDisplayOption().equals("7")) {
            return Translator.translate("draw.option.nation.short");
        } else if (AppSettings.getClubNationDisplayOption().equals("8")) {
            return Translator.translate("draw.option.nation.long");
        } else if (AppSettings.getClubNationDisplayOption().equals("9")) {
            return Translator.translate("draw.option.club.landesverband.long.short");
        } else if (AppSettings.getClubNationDisplayOption().equals("10")) {
            return Translator.translate("draw.option.club.landesverband.short.short");
        } else if (AppSettings.getClubNationDisplayOption().equals("11")) {
            return Translator.translate("draw.option.landesverband.short");
        } else if (AppSettings.getClubNationDisplayOption().equals("12")) {
            return Translator.translate("draw.option.landesverband.long");
        } else {
            return Translator.translate("draw.option.club.short");
        }
    }
}
