/*
 * Runs the update check and opens SetVersionUpdateScreen when a newer version is reported; any
 * exception is ignored.
 */
package org.belrerio.set.extension.dtm.internal.version;

public class VersionCheckerTask implements Runnable{

	@Override
	public void run() {
		try {
			if (!VersionChecker.updateCheckSet()){
				new SetVersionUpdateScreen(null);
			}
		} catch (Exception e){
			
		}
	}

	
}
