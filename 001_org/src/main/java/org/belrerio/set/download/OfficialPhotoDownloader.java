package org.belrerio.set.download;

import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.i18n2.Translator;

/**
 * Downloads the online photos of the registered officials of the event into the local photo folder.
 */
public class OfficialPhotoDownloader {

	public static void downloadOfficialPhotos() {
		// No prefix, so the file name is {id}.jpg. DISTINCT fetches an id only once, even if it is
		// registered more than once.
		int count = PhotoDownload.download("SELECT DISTINCT id FROM nennungenofficial WHERE vernr=?", "official_pics/", PhotoPaths.officialsPhotoPath(), "");
		PhotoDownload.report(Translator.translate("accreditation.official.title"), count);
	}
}
