/*
 * Resolves a name to an international id through four maps held by MainFrame. IntlId and
 * IntlIdPretty are cleared and refreshed by loadIds; IntlIdBl and IntlIdPrettyBl record names
 * found in neither. A name missing from all four maps triggers one reload; if it is still not
 * found, it is stored with "" in the Bl maps, so later lookups return "" without reloading.
 */
package org.belrerio.set.intl;

import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.NameCleaner;

/**
 * Looks up international ids by name, reloading the cached maps when a name is unknown
 */
public class InternationalIdLookup
{

    public static String lookupName(String name)
    {
        // && binds tighter than ||, so this reloads when the maps are null or the name is in none
        // of the four maps. The null test comes first and short-circuits before any containsKey
        // call.
        if(MainFrame.getInstance().getIntlId() == null || !MainFrame.getInstance().getIntlId().containsKey(name) &&
                                                          !MainFrame.getInstance().getIntlIdPretty().containsKey(name) &&
                                                          !MainFrame.getInstance().getIntlIdBl().containsKey(name) &&
                                                          !MainFrame.getInstance().getIntlIdPrettyBl().containsKey(name) )
        {
            loadIds();
        }

        // Checked in order IntlId, IntlIdPretty, IntlIdBl, IntlIdPrettyBl; the first map holding
        // the name wins, and a Bl hit yields "".
        if(MainFrame.getInstance().getIntlId().containsKey(name)) return MainFrame.getInstance().getIntlId().get(name);

        if(MainFrame.getInstance().getIntlIdPretty().containsKey(name)) return MainFrame.getInstance().getIntlIdPretty().get(name);

        if(MainFrame.getInstance().getIntlIdBl().containsKey(name)) return MainFrame.getInstance().getIntlIdBl().get(name);

        if(MainFrame.getInstance().getIntlIdPrettyBl().containsKey(name)) return MainFrame.getInstance().getIntlIdPrettyBl().get(name);

        MainFrame.getInstance().getIntlIdBl().put(name, "");
        // The pretty map takes the uppercase-cleaned form of the name, not the raw name.
        MainFrame.getInstance().getIntlIdPrettyBl().put(NameCleaner.cleanUpperCase(name), "");

        return "";

    }


    /**
     * Creates the maps when they do not exist yet, empties the two main maps and then calls
     * refreshNameCache. After this, lookups see only what that call puts back.
     */
    public static void loadIds()
    {
        if(MainFrame.getInstance().getIntlId() == null)
        {
            MainFrame.initIntlIds();
            MainFrame.getInstance().getLogger().info("Init HashMap International IDs...");
        }

        // The Bl maps are left untouched, so names already recorded as unknown keep resolving to
        // "" without another reload.
        MainFrame.getInstance().getIntlId().clear();;
        MainFrame.getInstance().getIntlIdPretty().clear();

        MainFrame.getInstance().getLogger().info("Load HashMap International IDs...");
        RegistrationQueries.refreshNameCache();
    }

}
