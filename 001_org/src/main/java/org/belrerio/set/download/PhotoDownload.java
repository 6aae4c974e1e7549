package org.belrerio.set.download;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.belrerio.set.config.PressPhotoUrls;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.image.ImageUtils2;
import org.belrerio.set.worker.DatabaseManager;

/**
 * Downloads the online photos of the event's people (or clubs) into the local photo folder, as
 * the download button of a photo panel does for one person: the file
 * {online folder}/{prefix}{id}.jpg of the online system is saved as {prefix}{id}.jpg. Ids whose
 * photo is not online are skipped.
 */
class PhotoDownload {

	/**
	 * @param idQuery selects the ids; its one parameter is the event number
	 * @return the number of photos downloaded
	 */
	static int download(String idQuery, String onlineFolder, String localFolder, String prefix) {
		int count = 0;
		try {
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(idQuery);
			stmt.setInt(1, EventData.getInstance().getNumber());
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				// Prefix "" and id 17 give "17.jpg". The online URL and the local file use the
				// same name.
				String filename = prefix + rs.getInt(1) + ".jpg";
				String url = PressPhotoUrls.pressBaseUrl + onlineFolder + filename;
				// A HEAD check first, so ids without an online photo are skipped and not counted.
				if (ImageUtils2.isUrlAvailableHead(url)) {
					ImageUtils2.saveImageFromUrl(url, localFolder, filename);
					count++;
				}
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			MainFrame.getInstance().getLogger().info("Photo download error: " + e.getMessage());
		}
		return count;
	}

	static void report(String what, int count) {
		new MessageDialog(Translator.translate("photo.online.download") + " - " + what + ": " + count);
	}
}
