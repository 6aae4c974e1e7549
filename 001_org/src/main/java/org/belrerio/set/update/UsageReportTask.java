/*
 * Runnable wrapper that sends the usage report and ignores any exception.
 */
package org.belrerio.set.update;

public class UsageReportTask implements Runnable {

	public void run() {
		try {
			UpdateService.reportUsage();
		} catch (Exception e1) {
		}
	}
}
