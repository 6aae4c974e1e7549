/*
 * Starts the category upload on a background thread when the repository reports saved category
 * changes or the caller forces it, then resets that count as soon as the thread starts.
 */
package org.belrerio.set.app.sync;

import org.belrerio.set.app.sync.category.CategoryUploader;
import org.belrerio.set.db.category.EventRepository;
import org.belrerio.set.gui.info.ProgressDialog;

public class CategorySyncStarter 
{
	
	public static void startCategorySync(ProgressDialog info, boolean force)
	{
		boolean appneedcatsync = false;
		if (EventRepository.savedCount() > 0)
			appneedcatsync = true;
		
		
		if (appneedcatsync || force)
		{
			Thread threadsynccats = new Thread(new CategoryUploader(info), "CategorySync");
			threadsynccats.start();
			EventRepository.resetSavedCount();
			appneedcatsync = false;
		}
		
	}

}
