/*
 * Terminates the JVM with exit status 0 whenever exitApplication is called.
 */
package org.belrerio.set.clubreport;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;

class ExitOnCloseAdapter extends WindowAdapter
{
    public void exitApplication(ActionEvent event)
    {
        System.exit(0);        
    }
}
