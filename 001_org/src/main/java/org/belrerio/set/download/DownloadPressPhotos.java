package org.belrerio.set.download;

import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.config.PressPhotoUrls;
import org.belrerio.set.i18n2.Translator;

/**
 * Downloads the online photos and press id images of the press registered for the event; like
 * the press photo panels, both are kept in the officials photo folder.
 */
public class DownloadPressPhotos {

	private static final String PRESS_IDS = "SELECT id FROM press_registration WHERE verid=?";

	public static void downloadAll() {
		// Both passes read the same ids and folders and differ only in the file prefix. The report
		// shows the sum of both counts.
		int count = PhotoDownload.download(PRESS_IDS, "official_pics/", PhotoPaths.officialsPhotoPath(),
				PressPhotoUrls.pressPhotoPrefix);
		count += PhotoDownload.download(PRESS_IDS, "official_pics/", PhotoPaths.officialsPhotoPath(),
				PressPhotoUrls.pressIdPrefix);
		PhotoDownload.report(Translator.translate("press.title"), count);
	}
}
