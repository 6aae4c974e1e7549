package org.belrerio.set.download;

import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.i18n2.Translator;

/**
 * Downloads the online photos of the registered coaches of the event into the local photo folder.
 */
public class CoachPhotoDownloader {

	public static void downloadCoachPhotos() {
		// Coach photos carry no file name prefix, so each one is fetched from coach_pics/ as
		// {id}.jpg.
		int count = PhotoDownload.download("SELECT DISTINCT id FROM nennungencoach WHERE vernr=?", "coach_pics/", PhotoPaths.coachesPhotoPath(), "");
		PhotoDownload.report(Translator.translate("accreditation.coach.title"), count);
	}
}
