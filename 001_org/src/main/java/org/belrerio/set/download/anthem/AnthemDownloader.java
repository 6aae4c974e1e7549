package org.belrerio.set.download.anthem;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Vector;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Downloads national anthems (MP3) from the update server into sounds/anthems/&lt;CODE&gt;.mp3, where
 * the award ceremony plays them.
 */
public class AnthemDownloader {

	/** Base address of the anthem files on the update server; the nation code and ".mp3" follow. */
	public static final String ANTHEMS_URL = "http://updates.vendor.example/anthems/";

	/** Downloads the anthems of the given nation codes in the background and reports the outcome. */
	public static void downloadAnthems(final Vector<String> ids) {
		Thread t = new Thread(new Runnable() {
			public void run() {
				List<String> failed = new Vector<String>();
				for (String id : ids) {
					if (!download(id)) {
						failed.add(id);
					}
				}
				// On success the dialog shows how many codes were requested.
				if (failed.isEmpty()) {
					new MessageDialog(Translator.translate("general.download") + ": " + ids.size());
				} else {
					new MessageDialog(Translator.translate("general.download") + " - Error: " + failed);
				}
			}
		}, "Anthem download");
		t.start();
	}

	/** Downloads one anthem; false when it could not be fetched or written. */
	public static boolean download(String id) {
		// Trimming and upper-casing make " ger" and "GER" fetch and store the same file.
		String code = id.trim().toUpperCase();
		File dir = new File(AppConstants.ANTHEMS_PATH);
		File target = new File(dir, code + ".mp3");
		// Data is written to the .part file and moved over the target only after a full transfer.
		// A failed download never leaves a truncated .mp3 in place of an existing one.
		File part = new File(dir, code + ".mp3.part");
		try {
			dir.mkdirs();
			URLConnection con = new URL(ANTHEMS_URL + code + ".mp3").openConnection();
			// The connect timeout is 10 s, and the read timeout is 30 s per read.
			con.setConnectTimeout(10000);
			con.setReadTimeout(30000);
			try (InputStream in = con.getInputStream(); OutputStream out = Files.newOutputStream(part.toPath())) {
				in.transferTo(out);
			}
			Files.move(part.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			MainFrame.getInstance().getLogger().info("Anthem downloaded: " + target.getPath());
			return true;
		} catch (Exception e) {
			// Only the partial file is removed; an earlier complete .mp3 is kept.
			part.delete();
			MainFrame.getInstance().getLogger().info("Anthem download failed (" + code + "): " + e.getMessage());
			return false;
		}
	}
}
