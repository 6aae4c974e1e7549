/*
 * Starts the club entries upload on a background thread named ClubEntriesSync when club entries
 * are pending or force is set, and clears the pending count right after starting, without waiting
 * for the upload to finish.
 */
package org.belrerio.set.app.sync;

import org.belrerio.set.app.sync.clubentries.ClubEntriesUploader;
import org.belrerio.set.db.category.EventRepository;
import org.belrerio.set.gui.info.ProgressDialog;

public class ClubEntriesSyncStarter 
{
	
	public static void startClubEntriesSync(ProgressDialog info, boolean force)
	{
		boolean appneedclubsync = false;
		if (EventRepository.getPendingClubEntries() > 0)
			appneedclubsync = true;
		
		
		if (appneedclubsync || force)
		{
			Thread threadsynccats = new Thread(new ClubEntriesUploader(info), "ClubEntriesSync");
			threadsynccats.start();
			EventRepository.clearPendingClubEntries();
			appneedclubsync = false;
		}
		
	}

}
