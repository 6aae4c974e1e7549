package org.belrerio.set.app.sync;

import org.belrerio.set.gui.info.ProgressDialog;

/**
 * Runs the category check first and then the club entries check, passing both the same dialog and
 * force flag.
 */
public class SyncStarter 
{
	
	public static void startAllSync(ProgressDialog info, boolean force)
	{
		CategorySyncStarter.startCategorySync(info, force);
		ClubEntriesSyncStarter.startClubEntriesSync(info, force);
	}

}
