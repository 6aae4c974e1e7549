package org.belrerio.set.matchcaller;

import java.util.ArrayList;
import java.util.GregorianCalendar;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.LabSyncConfig;
import org.belrerio.set.main.MainFrame;

/**
 * Cycles the Match Caller area monitor through groups of tatamis,
 * switching to the next group after the configured interval.
 */
public class MatchCallerMonitor3 implements Runnable 
{
    
    /**
     * Rotates through the tatami list in groups, showing the next group once the configured
     * interval has passed.
     */
    private ArrayList<String> tatamis;
    private boolean running;
    private int fontSize;
    private int tatamiIndex = 0;
    private ArrayList<String> visibleMatches;
    
    /**
     * Instantiates a new match caller monitor.
     */
    public MatchCallerMonitor3(ArrayList<String> tatamis, int fontsize) 
    {
        this.running = true;
        this.tatamis = tatamis;
        this.fontSize = fontsize;
        this.visibleMatches = new ArrayList<String>();
    }

    @Override
    public void run() 
    {
        MainFrame.getInstance().getLogger().info("Start Match Caller Area Monitor switch mode thread...");
        GregorianCalendar startdate = new GregorianCalendar();
        MainFrame.getInstance().startMatchCallingTatami(nextTatamis(), fontSize);
        while(running)
        {
            GregorianCalendar actdate = new GregorianCalendar();
            // The interval is re-read every loop, so changing it takes effect without a restart; a
            // non-numeric value keeps the current tatamis until the value is a number again.
            boolean intervalValid = true;
            try
            {
                actdate.add(GregorianCalendar.SECOND, -Integer.parseInt(AppSettings.getAmTatamiSwitchModeInterval()));
            }
            catch (NumberFormatException e)
            {
                intervalValid = false;
            }
            if(intervalValid && startdate.before(actdate))
            {
                MainFrame.getInstance().startMatchCallingTatami(nextTatamis(), fontSize);
                startdate = new GregorianCalendar();
            }
            try
            {
                // Sleeping between checks keeps the loop from spinning; the switch time is
                // therefore only as accurate as the poll interval.
                Thread.sleep(LabSyncConfig.pollIntervalMillis);
            }
            catch (InterruptedException e) 
            {
                // do nothing if the thread could not be paused for specified time
            }
        }
        MainFrame.getInstance().getLogger().info("Stop Match Caller Area Monitor switch mode thread...");
    }
    
    /**
     * Stops the switch loop and the tatami monitor.
     */
    public void stop()
    {
        // Setting running to false only ends the loop after the current sleep finishes.
        this.running = false;
        MainFrame.getInstance().stopMatchCallingTatamiMonitor();
    }
    
    /**
     * Returns the same list object each call, cleared and refilled, so callers holding an earlier
     * result see it change.
     */
    private ArrayList<String> nextTatamis()
    {
        visibleMatches.clear();
        int tataminumberswitch = 1;
        try
        {
            // Defaults to one tatami per group when the setting is not an integer.
            tataminumberswitch = Integer.parseInt(AppSettings.getAmTatamiSwitchModeNumberOfTatamis());
        }
        catch (NumberFormatException e) 
        {
            // do nothing and continue
        }
        // Wrap around once the end is reached. With 5 tatamis in groups of 2 the groups are [0,1],
        // [2,3], [4], then [0,1] again, so the last group can be shorter.
        if(tatamiIndex >= tatamis.size())
        {
            tatamiIndex = 0;
        }
        int startindexnew = tatamiIndex + 0;
        for(int i = startindexnew; i < startindexnew + tataminumberswitch; i++)
        {
            if(tatamis.size() > i)
            {
                visibleMatches.add(tatamis.get(i));
                tatamiIndex++;
            }
        }
        return visibleMatches;
    }

}
