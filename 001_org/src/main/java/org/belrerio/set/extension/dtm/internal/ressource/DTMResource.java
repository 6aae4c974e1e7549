/*
 * Looks up localized text in DTMMaster's resource bundle without ever throwing.
 */
package org.belrerio.set.extension.dtm.internal.ressource;

import java.util.MissingResourceException;

import org.belrerio.set.extension.dtm.internal.beans.DTMMaster;

public class DTMResource {

    public static String getResourceString(String key) {
        String retstring = "!" + key + "!";
        try {
            retstring = DTMMaster.getInstance().getResourceBundle().getString(key);
            return retstring;
        } catch (MissingResourceException e) {
            return key;
        } catch (java.lang.NullPointerException e) {
            return retstring;
        }
    }
}
