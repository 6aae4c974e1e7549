package org.belrerio.set.download;

import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.i18n2.Translator;

/**
 * Downloads the online photos of the registered referees of the event into the local photo folder.
 */
public class DownloadRefereePhotos {

	public static void downloadAll() {
		// No prefix, so the file name is {id}.jpg. DISTINCT fetches an id only once, even if it is
		// registered more than once.
		int count = PhotoDownload.download("SELECT DISTINCT id FROM nennungenreferee WHERE vernr=?", "referee_pics/", PhotoPaths.refereesPhotoPath(), "");
		PhotoDownload.report(Translator.translate("accreditation.referee.title"), count);
	}
}
