/*
 * Rotates the DTM activity monitor through groups of tatamis on its own thread. run shows the
 * first group, then polls and restarts the monitor with the next group whenever the configured
 * switch interval has passed, until stop clears the running flag. The loop sees the cleared flag
 * only after its current sleep ends.
 */
package org.belrerio.set.dtm.monitor;

import java.util.ArrayList;
import java.util.GregorianCalendar;

import org.belrerio.set.config.LabSyncConfig;
import org.belrerio.set.main.MainFrame;

public class TatamiSwitchMonitor implements Runnable {

	private ArrayList<String> tatamiList;
	private int fontSize;
	private boolean running = true;
	/**
	 * Position in tatamiList where the next group starts; nextTatamis advances it and wraps it
	 * back to 0.
	 */
	private int tatamiIndex = 0;
	/**
	 * The same list is reused for every group: nextTatamis clears and refills it, so a group
	 * handed out earlier changes at the next switch.
	 */
	private ArrayList<String> tatamiSelection;

	public TatamiSwitchMonitor(ArrayList<String> tatamis, int fontsize) {
		super();
		this.tatamiList = tatamis;
		this.fontSize = fontsize;
		this.tatamiSelection = new ArrayList<>();
	}

	@Override
	public void run() {
		MainFrame.getInstance().getLogger().info("Start DTM monitor switch mode thread...");
		GregorianCalendar startdate = new GregorianCalendar();

		MainFrame.getInstance().startDtmActivityMonitor(nextTatamis(), this.fontSize);
		while (running) {
			GregorianCalendar actdate = new GregorianCalendar();
			// Moves "now" back by the interval, so the check below passes only once more than the
			// interval has passed since the last switch. A non-numeric interval keeps the current
			// tatamis until the value is a number again.
			boolean intervalValid = true;
			try {
				actdate.add(GregorianCalendar.SECOND, -Integer.parseInt(org.belrerio.set.W.settings.AppSettings
						.getAmTatamiSwitchModeInterval()));
			} catch (NumberFormatException e) {
				intervalValid = false;
			}
			/*
			 * check if time interval is reached
			 */
			if (intervalValid && startdate.before(actdate)) {
				MainFrame.getInstance().startDtmActivityMonitor(nextTatamis(), this.fontSize);
				startdate = new GregorianCalendar();
			}
			try {
				Thread.sleep(LabSyncConfig.pollIntervalMillis);
			} catch (InterruptedException e) {
				// ignore
			}
		}
		MainFrame.getInstance().getLogger().info("Stop DTM monitor switch mode thread...");
	}

	public void stop() {
		this.running = false;
		if (MainFrame.getInstance().getActivityMonDtm() != null)
			MainFrame.getInstance().getActivityMonDtm().stopMonitor();
	}

	/**
	 * Takes the configured count of tatamis, or 1 if the setting is not numeric, starting at
	 * tatamiIndex; the last group may be shorter. For example, five tatamis in groups of two give
	 * [0,1], [2,3], [4], then [0,1] again.
	 */
	private ArrayList<String> nextTatamis() {
		tatamiSelection.clear();
		int tataminumberswitch = 1;
		try {
			tataminumberswitch = Integer.parseInt(org.belrerio.set.W.settings.AppSettings
					.getAmTatamiSwitchModeNumberOfTatamis());
		} catch (NumberFormatException e) {
			// ignore
		}
		int startindex = 0;
		if (tatamiIndex >= tatamiList.size())
			tatamiIndex = 0;
		int startindexnew = tatamiIndex + startindex;
		for (int i = startindexnew; i < startindexnew + tataminumberswitch; i++) {
			if (tatamiList.size() <= i)
				break;
			tatamiSelection.add(tatamiList.get(i));
			tatamiIndex++;
		}
		return tatamiSelection;
	}

}
