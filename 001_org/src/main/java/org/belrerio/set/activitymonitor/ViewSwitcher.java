/*
 * Shows a rotating subset of a fixed list of names in the main frame's activity monitor, moving on
 * to the next slice each time a configured number of seconds has passed. run() shows the first
 * slice at once, then polls on a fixed sleep and compares the elapsed time with the interval
 * setting. nextItems() walks a shared offset through the list and wraps back to the start. stop()
 * ends the loop and closes the monitor currently on screen.
 */
package org.belrerio.set.activitymonitor;

import java.util.ArrayList;
import java.util.GregorianCalendar;

import org.belrerio.set.config.LabSyncConfig;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;

public class ViewSwitcher implements Runnable
{

	private ArrayList<String> items = null;

	private int fontSize = 0;

	private boolean running = true;

	/**
	 * Index of the next item to show. It moves forward by one for each item put into a slice and
	 * goes back to 0 once it reaches the list size.
	 */
	private int offset = 0;

	/**
	 * The same list object is cleared and refilled on every nextItems() call.
	 */
	private ArrayList<String> visibleItems = null;

	public ViewSwitcher(ArrayList<String> tatamis, int fontsize)
	{
		this.items = tatamis;
		this.fontSize = fontsize;
		this.visibleItems = new ArrayList<String>();
	}

	@Override
	public void run()
	{
		MainFrame.getInstance().getLogger().info("Start activity monitor switch mode thread...");

		// Marks when the current slice was put on screen.
		GregorianCalendar startdate = new GregorianCalendar();

		MainFrame.getInstance().startActivityMonitor(nextItems(), fontSize);

		while (running)
		{
			GregorianCalendar actdate = new GregorianCalendar();
			// Shifting now back by the configured interval means the switch fires once startdate
			// is more than that many seconds old; a non-numeric interval setting keeps the current
			// items until the value is a number again.
			boolean intervalValid = true;
			try
			{
				actdate.add(GregorianCalendar.SECOND,-Integer.parseInt(AppSettings.getAmTatamiSwitchModeInterval()));
			}
			catch (NumberFormatException e)
			{
				intervalValid = false;
			}

			if (intervalValid && startdate.before(actdate))
			{
				MainFrame.getInstance().startActivityMonitor(nextItems(), fontSize);
				startdate = new GregorianCalendar();
			}

			try
			{
				// The interval is only checked once per poll, so a switch can come up to one poll
				// period after the interval ends.
				Thread.sleep(LabSyncConfig.pollIntervalMillis);
			}
			catch (InterruptedException e)
			{
			}
		}

		MainFrame.getInstance().getLogger().info("Stop activity monitor switch mode thread...");
	}

	public void stop()
	{
		// The loop only sees this after its current sleep ends.
		running = false;
		if (MainFrame.getInstance().getActivityMon() != null)
		{
			MainFrame.getInstance().getActivityMon().closeMonitor();
		}
	}

	/**
	 * With 5 items and a slice size of 2, successive calls return items 0–1, 2–3 and then only 4;
	 * the fourth call wraps to 0–1.
	 */
	private ArrayList<String> nextItems()
	{
		visibleItems.clear();

		int tataminumberswitch = 1;

		try {
			// A non-numeric setting keeps the slice size at 1.
			tataminumberswitch = Integer.parseInt(AppSettings.getAmTatamiSwitchModeNumberOfTatamis());
		}
		catch (NumberFormatException ex) {
		}

		// With an empty list the offset stays 0, the loop below never runs and an empty slice is
		// returned.
		if (this.offset >= items.size()) {
			this.offset = 0;
		}

		int startindexnew = this.offset + 0;
		for (int i=startindexnew ; (i<startindexnew+tataminumberswitch && items.size() > i) ; i++)
		{
			visibleItems.add(items.get(i));
			this.offset++;
		}

		return visibleItems;
	}
}
