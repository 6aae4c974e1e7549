/*
 * Builds the picture-upload and press base URLs once, when the class initializes. Each one indexes
 * the AppConstants host, sport-code and path arrays with the sport index that MainFrame's
 * singleton reports at that moment, so MainFrame must already be set up. Both are static final
 * fields, so a later change of sport does not update them.
 */
package org.belrerio.set.config;

import org.belrerio.set.main.MainFrame;

public class PressPhotoUrls {

	// Web URLs
	
	public static final String pictureUploadUrl = "https://" + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" + AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" + AppConstants.SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/ws/participantPictureUpload.php";
	public static final String pressBaseUrl = "https://" + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" + AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/";
	
	// URL parts
	public static final String pressPhotoPrefix = "press_photo_";
	public static final String pressIdPrefix = "press_id_";

}
