/*
 * Opens the license wizard for the DTM license manager, deletes the stored preference node, and
 * keeps a local list file under licenses. LBL is filled once at class load from
 * licenses/Default.License.txt, after checkCreateBLFile has made sure the directory and file
 * exist. downloadBlacklist rewrites files on a background thread but does not touch the map that
 * was already built.
 */
package org.belrerio.set.extension.dtm.internal.license;

import de.schlichtherle.license.wizard.LicenseWizard;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JMenuBar;

import org.belrerio.set.extension.dtm.internal.beans.DTMMaster;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.TextFileReader;
import org.belrerio.set.io.TextFileWriter;
import org.belrerio.set.net.HttpConnection;
import org.belrerio.set.user.Passwort;
import org.belrerio.set.utils.ScreenUtils;

/**
 * Helper for the DTM license wizard, the stored license and the license blacklist.<br>
 * 
 * This class wrappes the License-Library.
 * 
 */
public class LicenseHelper {

	/**
	 * Keys and values are the same non-blank line, taken untrimmed; duplicate lines collapse into
	 * one entry, and a read error leaves the map with whatever was read so far.
	 */
	public static final HashMap<String, String> LBL = createLBL();

	/**
	 * Opens an new LicenseWizard
	 * 
	 */
	public static void openWizard() {

		final LicenseWizard lw = new LicenseWizard(DTMMaster.getInstance().getLicenseManager());
		
		JMenuBar menubar = new JMenuBar();
		JButton buninstall = new JButton("Uninstall License");

		buninstall.addActionListener(new ActionListener() {
		  @Override
		  public void actionPerformed(ActionEvent evt) {
			   // Switches the wizard to its uninstall panel by name.
			   lw.setCurrentPanel("UNINSTALL_PANEL");
		  }
		 });

		menubar.add(buninstall);

		lw.getDialog().setJMenuBar(menubar);

		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centers a 600 by 600 dialog, e.g. a 1920x1080 screen gives x = 660 and y = 240.
		lw.getDialog().setBounds((screenSize.width-600)/2, (screenSize.height-600)/2, 600, 600);

		/**
		 * Set window logo
		 */
		Image img = lw.getDialog().getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(lw.getDialog());
		// Waits until the icon image has loaded so that setIconImage receives a complete image; an
		// interrupt just skips the wait.
		mt.addImage(img, 0);
		try { mt.waitForAll(); } catch (InterruptedException e) {}
		lw.getDialog().setIconImage(img);
		
		lw.setTitle(Translator.translate("license.manager.title"));
		lw.showModalDialog();
	}

	public static void deleteLicense() {

		try {
			// Removes the /set/dtm user preference node with all its children; a
			// BackingStoreException is ignored, so a failure is silent.
			Preferences.userRoot().node("/set/dtm").removeNode();
		} catch (BackingStoreException e) {
		}
	}

	private static HashMap<String, String> createLBL() {

		HashMap<String, String> lbl = new HashMap<String, String>();

		try {

			checkCreateBLFile();

			String line = "";
			TextFileReader reader = new TextFileReader("licenses", "Default.License.txt");

			while ((line = reader.readLine()) != null) {
				if (!line.trim().equals("")) {
					lbl.put(line, line);
				}
			}

		} catch (Exception lex) {
		}
		return lbl;
	}

	public static void checkCreateBLFile() {

		try {

			File dir = new File("licenses");
			if (!dir.exists()) {
				dir.mkdirs();
			}

			File file = new File("licenses/Default.License.txt");
			if (!file.exists()) {
				TextFileWriter writer = new TextFileWriter("licenses/Default.License.txt");
				// This single empty line is skipped as blank when LBL is built.
				writer.writeLine("");
				writer.close();
			}

		} catch (Exception lex) {
		}
	}

	public static void downloadBlacklist() {

		try {

			Thread thread = new Thread() {

				@Override
				public void run() {
					// Any exception ends the thread silently.
					try {

						checkCreateBLFile();

						HttpConnection con = new HttpConnection(new URL("http://updates.example/setversion/blacklist.txt"));
						// The raw downloaded list lands in Default.LicenseBL.txt, which is a
						// separate file from the one LBL reads.
						con.downloadToFile("licenses/Default.LicenseBL.txt");

						// The copy step runs only while licenses/Default.License.BL.txt is absent.
						File file = new File("licenses/Default.License.BL.txt");
						if (!file.exists()) {

							checkCreateBLFile();

							String line = "";
							TextFileReader reader = new TextFileReader("licenses", "Default.LicenseBL.txt");
							TextFileWriter writer = new TextFileWriter("licenses/Default.License.txt");
							while ((line = reader.readLine()) != null) {
								if (!line.trim().equals("")) {
									// Each non-blank downloaded line goes through Passwort.encode
									// before it is written, so Default.License.txt holds encoded
									// lines, which createLBL loads as they are.
									writer.writeLine(Passwort.encode(line));
								}
							}
							writer.close();
						}

					} catch (Exception e) {
					}

				}
			};

			// Start thread !
			thread.start();

		} catch (Exception lex) {
		}

	}

}
