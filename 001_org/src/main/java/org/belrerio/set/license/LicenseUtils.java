/*
 * Helpers for the license state held in MainFrame. They check and describe the installed license,
 * open the license wizard, keep a local license list file, and compare the system clock with a
 * time server. hasLicense and getLicenseHolder look at the online license first and the file-based
 * license content second. licenseEntries is loaded once when the class loads, from
 * licenses/Default.License.txt, and the file is created first if it is missing. checkServerTime
 * uses fetchServerTime and resets the license in MainFrame when the server cannot be reached or
 * the clocks differ by more than three hours.
 */
package org.belrerio.set.license;

import de.schlichtherle.license.wizard.LicenseWizard;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.time.Instant;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JMenuBar;

import org.belrerio.set.net.HttpConnection;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.TextFileReader;
import org.belrerio.set.io.TextFileWriter;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.user.Passwort;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;

public class LicenseUtils {

	public static String noLicenseMessage;

	/**
	 * Each non-blank line is stored as a key mapped to itself. The list is read once at class
	 * load, so later changes to the file are not seen.
	 */
	public final static HashMap<String, String> licenseEntries = loadLicenseList();

	static {
		noLicenseMessage = "NO VALID LICENSE!";
	}

	public static boolean hasLicense() {

		boolean valid = false;

		try {
			// Any exception, such as one from MainFrame access, leaves the result false.
			if (MainFrame.getInstance().getOnlineLicense() != null || MainFrame.getInstance().getLicenseContent() != null) {
				valid = true;
			}
		} catch (Exception e) {

		}

		return valid;

	}

	public static String getLicenseHolder() {

		String license = noLicenseMessage;


		try {
			if (MainFrame.getInstance().getOnlineLicense() != null) {
				try {

					// Only the holder text after the first "=" is kept, so "CN=Club A" becomes
					// "Club A"; with no "=", indexOf returns -1 and the whole string stays. If a
					// date exists, " (expire <date>)" is appended. Any failure falls back to the
					// full holder string without a date.
					license = MainFrame.getInstance().getOnlineLicense().getHolder().toString().substring(
							MainFrame.getInstance().getOnlineLicense().getHolder().toString().indexOf("=") + 1);

					if (MainFrame.getInstance().getOnlineLicense().getNotAfter() != null) {
						license = license
								+ " (expire "
								+ (DateUtils.formatDate(MainFrame.getInstance().getOnlineLicense().getNotAfter()))
								+ ")";
					}
				} catch (Exception e) {
					license = MainFrame.getInstance().getOnlineLicense().getHolder().toString();
				}
			} else {
				// The file license is used only when there is no online license; with neither, the
				// NO VALID LICENSE text is returned.
				if (MainFrame.getInstance().getLicenseContent() != null) {

					try {

						license = MainFrame.getInstance().getLicenseContent().getHolder().toString().substring(
								MainFrame.getInstance().getLicenseContent().getHolder().toString().indexOf("=") + 1);

						if (MainFrame.getInstance().getLicenseContent().getNotAfter() != null) {
							license = license
									+ " (expire "
									+ (DateUtils.formatDate(MainFrame.getInstance().getLicenseContent().getNotAfter()))
									+ ")";
						}
					} catch (Exception e) {
						license = MainFrame.getInstance().getLicenseContent().getHolder().toString();
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return license;

	}

	public static void openLicenseManager() {

		LicenseWizard lw = new LicenseWizard(MainFrame.getInstance().getLicenseManager());

		JMenuBar menubar = new JMenuBar();

		JButton buninstall = new JButton("Uninstall License");

		buninstall.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The extra menu button jumps the wizard straight to its uninstall panel.
				lw.setCurrentPanel("UNINSTALL_PANEL");
			}
		});

		menubar.add(buninstall);

		lw.getDialog().setJMenuBar(menubar);

		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a 600x600 dialog; on a 1920x1080 screen it goes at x=660, y=240.
		lw.getDialog().setBounds((screenSize.width - 600) / 2, (screenSize.height - 600) / 2, 600, 600);

		Image img = lw.getDialog().getToolkit().getImage(Translator.translate("window.logo.small"));

		// Waits until the icon image has loaded before setting it; an interrupt just goes on with
		// the image as it is.
		MediaTracker mt = new MediaTracker(lw.getDialog());
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
			// 完了しなかった!
		}

		lw.getDialog().setIconImage(img);

		lw.setTitle(Translator.translate("license.manager.title"));
		lw.setModal(true);
		lw.showModalDialog();

	}

	public static void uninstallLicense() {
		try {
			MainFrame.getInstance().getLicenseManager().uninstall();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Failures are swallowed, and the lines read up to that point are returned.
	 */
	private static HashMap<String, String> loadLicenseList(){

		HashMap<String, String> lbl = new HashMap<String, String>();

		try {

			ensureLicenseFile();

			String line = "";
			TextFileReader readfile = new TextFileReader("licenses", "Default.License.txt");
			while ((line = readfile.readLine()) != null) {
				if (!line.trim().equals("")) {
					lbl.put(line, line);
				}
			}
			return lbl;
		} catch (Exception e) {
		}

		return lbl;
	}
	
	/**
	 * Creates the licenses directory and a file holding one empty line when either is missing;
	 * errors are ignored.
	 */
	public static void ensureLicenseFile(){

		try {

			File dir = new File("licenses");
			if (!dir.exists()) {
				dir.mkdirs();
			}

			File file = new File("licenses/Default.License.txt");
			if (!file.exists()) {
				TextFileWriter flw1 = new TextFileWriter("licenses/Default.License.txt");
				flw1.writeLine("");
				flw1.close();
			}

		} catch (Exception e) {
		}
	}
	
	public static void scheduleBlacklistUpdate() {

		try {

			// The download runs on its own thread so the caller isn't blocked; every exception
			// inside it is silenced.
			final Thread thread = new Thread() {
				@Override
				public void run() {

					try {
						
						ensureLicenseFile();	
						
						HttpConnection con = new HttpConnection(new URL("http://updates.vendor.example/version/blacklist.txt"));
						con.downloadToFile("licenses/Default.LicenseBL.txt", false);

						// if blacklist list does not exist
						File file = new File("licenses/Default.License.BL.txt");
						// When the checked file is absent, each non-blank line of the downloaded
						// list is written to Default.License.txt after Passwort.encode, replacing
						// that file's contents.
						if (!file.exists()) {
							
							ensureLicenseFile();

							String line = "";
							TextFileReader readfile = new TextFileReader("licenses", "Default.LicenseBL.txt");
							TextFileWriter flw1 = new TextFileWriter("licenses/Default.License.txt");
							while ((line = readfile.readLine()) != null) {
								if (!line.trim().equals("")) {
									flw1.writeLine(Passwort.encode(line));
								}
							}
							flw1.close();


						}
					} catch (Exception e) {
					}

				}
			};
			thread.start();
		} catch (Exception e) {
		}
	}

	public static void checkServerTime(){

		long serverdatetime = fetchServerTime();
		long utcSeconds = Instant.now().getEpochSecond();
		

		long RANGE = 3*60*60; // seconds, three hours

		// For example, server time 1,000,000 and local time 1,010,000 differ by 10,000 s, which is
		// within the 10,800 s limit, so the check passes.
		boolean withinRange = Math.abs(serverdatetime - utcSeconds) <= RANGE;

		// Zero means no usable answer, and it is tested first so that case gets the connection
		// message rather than the wrong-time one.
		if (serverdatetime == 0) {
			MainFrame.getInstance().resetLicense();
			new MessageDialog("The License Server for Time synchronization could not be reached!\n" + "Please make sure to have a working Internet connectiona and try to install the license again.");
		} else if (withinRange == false) {
			MainFrame.getInstance().resetLicense();
			new MessageDialog("Your system time seems to be not correct!\n" + "Please make sure to have a correct system time on your computer and try to install the license again.");
		}

	}
	
	/**
	 * Sends an empty body to the server time URL and parses the trimmed reply as epoch seconds. It
	 * returns 0 if the connection fails or the reply is not a number.
	 */
	public static long fetchServerTime() {

		long serverdatetime = 0;
		
		String response = "";
		
		try {
			String data = "";
			HttpConnection con = new HttpConnection(new URL(AppConstants.getServerTimeUrl()));
			con.send(data);
			response = con.readResponse().trim();
			MainFrame.getInstance().getLogger().info("Server DateTime UTC: " + response);
			con = null;
			
			try {
				if (response != null) {
					serverdatetime = Long.parseLong(response.trim());
				}
			} catch (Exception e) {

			}
		} catch (Exception e) {
			// Connection errors are only logged; the caller sees 0.
			MainFrame.getInstance().getLogger().info(Translator.translate("general.error.online.connect"));
		}
		
		return serverdatetime;

	}
}
