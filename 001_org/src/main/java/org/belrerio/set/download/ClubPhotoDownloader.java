package org.belrerio.set.download;

import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.i18n2.Translator;

/**
 * Downloads the online photos of the clubs with entries of the event into the local photo folder.
 */
public class ClubPhotoDownloader {

	public static void downloadClubPhotos() {
		// The join reaches clubs through entered athletes, so only clubs with entries appear, each
		// once.
		int count = PhotoDownload.download("SELECT DISTINCT n.vereinnr FROM names n, nennungeneinzel e WHERE e.vernr=? AND e.nnr=n.nnr", "pics/club_pics/", PhotoPaths.clubsPhotoPath(), "");
		PhotoDownload.report(Translator.translate("registration.regind.club"), count);
	}
}
