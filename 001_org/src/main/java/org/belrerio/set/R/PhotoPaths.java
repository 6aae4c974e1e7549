/*
 * Builds relative photo folder paths of the form photos/<sport code>/<db mode>[/<local
 * id>]/<kind>. Each call reads the selected sport, database mode and local id afresh from the
 * MainFrame singleton. The five photo methods differ only in their last segment. regionFlagsPath
 * returns the fixed images/flags_region path and creates that folder on disk first.
 */
package org.belrerio.set.R;

import java.io.File;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.main.MainFrame;

public class PhotoPaths {
	
	public static String athletesPhotoPath() {
		String urlstr = "";

		urlstr += "photos";
		urlstr += "/";
		// The selected sport is used as an index into SPORT_CODES, so it must lie within that
		// array's bounds.
		urlstr += AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()];
		urlstr += "/";
		urlstr += MainFrame.getInstance().getDbMode();
		// In online mode the local id is never added, giving "photos/<code>/online/athletes". In
		// any other mode, a local id "abc" gives "photos/<code>/<mode>/abc/athletes", and an empty
		// id leaves that segment out.
		if(!MainFrame.getInstance().getDbMode().equals("online")) {
			String dbuuid = MainFrame.getInstance().getLocalId();
			if(!dbuuid.equals("")) {
				urlstr += "/"+MainFrame.getInstance().getLocalId();
			}
		}
		urlstr += "/";
		urlstr += "athletes";

		return urlstr;
	}
	
	
	
	public static String coachesPhotoPath() {
		String urlstr = "";

		urlstr += "photos";
		urlstr += "/";
		urlstr += AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()];
		urlstr += "/";
		urlstr += MainFrame.getInstance().getDbMode();
		if(!MainFrame.getInstance().getDbMode().equals("online")) {
			String dbuuid = MainFrame.getInstance().getLocalId();
			if(!dbuuid.equals("")) {
				urlstr += "/"+MainFrame.getInstance().getLocalId();
			}
		}
		urlstr += "/";
		urlstr += "coaches";

		return urlstr;
	}
	
	public static String refereesPhotoPath() {
		String urlstr = "";

		urlstr += "photos";
		urlstr += "/";
		urlstr += AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()];
		urlstr += "/";
		urlstr += MainFrame.getInstance().getDbMode();
		if(!MainFrame.getInstance().getDbMode().equals("online")) {
			String dbuuid = MainFrame.getInstance().getLocalId();
			if(!dbuuid.equals("")) {
				urlstr += "/"+MainFrame.getInstance().getLocalId();
			}
		}
		urlstr += "/";
		urlstr += "referees";

		return urlstr;
	}
	
	public static String officialsPhotoPath() {
		String urlstr = "";

		urlstr += "photos";
		urlstr += "/";
		urlstr += AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()];
		urlstr += "/";
		urlstr += MainFrame.getInstance().getDbMode();
		if(!MainFrame.getInstance().getDbMode().equals("online")) {
			String dbuuid = MainFrame.getInstance().getLocalId();
			if(!dbuuid.equals("")) {
				urlstr += "/"+MainFrame.getInstance().getLocalId();
			}
		}
		urlstr += "/";
		urlstr += "officials";

		return urlstr;
	}
	
	public static String clubsPhotoPath() {
		String urlstr = "";

		urlstr += "photos";
		urlstr += "/";
		urlstr += AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()];
		urlstr += "/";
		urlstr += MainFrame.getInstance().getDbMode();
		if(!MainFrame.getInstance().getDbMode().equals("online")) {
			String dbuuid = MainFrame.getInstance().getLocalId();
			if(!dbuuid.equals("")) {
				urlstr += "/"+MainFrame.getInstance().getLocalId();
			}
		}
		urlstr += "/";
		urlstr += "clubs";

		return urlstr;
	}
	
	public static String regionFlagsPath() {
		String urlstr = "";
		
		urlstr += "images";
		urlstr += "/";
		urlstr += "flags_region";
		
		// make sure the folder exists before it is used
		File regionflagfolders = new File(urlstr);
	    if(!regionflagfolders.exists()) {
	    	// mkdirs also creates a missing images parent folder, and the path string is returned
	    	// either way.
	    	regionflagfolders.mkdirs();
	    }

		return urlstr;
	}
	
	
	
}
