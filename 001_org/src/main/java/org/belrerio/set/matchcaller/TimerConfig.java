/*
 * Reads the match caller time setting as whole seconds; any non-numeric value gives 15.
 */
package org.belrerio.set.matchcaller;

import org.belrerio.set.W.settings.AppSettings;

public class TimerConfig {
    
    public static int getTimerSeconds() 
    {
        int timer = 0;
        try
        {
            timer = Integer.parseInt(AppSettings.getSetMatchCallerTime());
        }
        catch (NumberFormatException e) 
        {
            timer = 15;
        }
        return timer;
    }
}
