/*
 * Static wrappers over the shared DTMMaster properties. Saving and loading are delegated to
 * DTMMaster, and the accessors read and write the "language" and "setdtmversion" keys of its
 * properties object.
 */
package org.belrerio.set.extension.dtm.internal.properties.helper;

import org.belrerio.set.extension.dtm.internal.beans.DTMMaster;

public class DTMPropertiesHelper {

    public static void saveDtmProps() {
        DTMMaster.getInstance().saveProps();
    }

    public static void loadDtmProps() {
        DTMMaster.getInstance().loadProps();
    }

    //language
    public static String getLanguage() {
        return DTMMaster.getInstance().getDtmprops().getProperty("language");
    }

    public static void setLanguage(String text) {
        DTMMaster.getInstance().getDtmprops().setProperty("language", text);
    }

    //setdtmversion
    public static String getSetdtmversion() {
        return DTMMaster.getInstance().getDtmprops().getProperty("setdtmversion");
    }

    public static void setSetdtmversion(String text) {
        DTMMaster.getInstance().getDtmprops().setProperty("setdtmversion", text);
    }

    /**
     * Only the version key is reset, to an empty string; the language stays as it is.
     */
    public static void setDefaults(){
        setSetdtmversion("");
    }

}
