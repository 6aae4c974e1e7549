/*
 * Fetches the newest version online, opens a parentless update dialog when the installed one is
 * older, and ignores all errors.
 */
package org.belrerio.set.update;

public class UpdateCheckTask implements Runnable {

	public void run() {
		try {
			String latestversion = UpdateService.fetchLatestVersion();
			boolean islatesverson = UpdateService.isUpToDate(latestversion);
			if(!islatesverson) {
				new UpdateDialog(null, latestversion);
			}
		} catch (Exception e1) {
		}
	}
}
