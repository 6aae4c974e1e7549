/*
 * Provides a static init hook for XML export that does nothing.
 */
package org.belrerio.set.mode.xmlexport;

public class XmlExportUtils {
    
    public static void init() {
    }

}
