package org.belrerio.set.download;

import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.i18n2.Translator;

/**
 * Downloads the online photos of the registered athletes of the event into the local photo folder.
 */
public class AthletePhotoDownloader {

	public static void downloadAthletePhotos() {
		// DISTINCT returns each athlete number once, even when that athlete has several entries in
		// the event.
		int count = PhotoDownload.download("SELECT DISTINCT nnr FROM nennungeneinzel WHERE vernr=?", "competitor_pics/", PhotoPaths.athletesPhotoPath(), "");
		PhotoDownload.report(Translator.translate("general.athlete"), count);
	}
}
