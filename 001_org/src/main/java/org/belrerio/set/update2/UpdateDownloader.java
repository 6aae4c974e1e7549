/*
 * Downloads a newer release for a given version string, unpacks it into a folder the user picks,
 * and offers to start it. The main frame's shared file chooser selects the parent folder. A
 * SwingWorker then fetches the zip in the background through a download dialog, polls it until it
 * ends, extracts it and deletes the archive. Its done step looks for the extracted jar, copies
 * over properties and the local photos folder, and can launch the new jar and exit this process.
 */
package org.belrerio.set.update2;

import java.io.File;
import java.io.IOException;
import java.nio.file.StandardCopyOption;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.download.DownloadDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.PathNormalizer;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog2.WaitDialog;
import org.belrerio.set.utils.image.ImageUtils2;
import org.belrerio.set.utils.zip.UnzipAction;

public class UpdateDownloader {
	
	public static void downloadUpdate(final String latestversion) {
		// Let the user choose a target directory, then download and unzip the new version there
		try {
			// The chooser is shared through the main frame, and this directories-only mode is set
			// here but never reset afterwards.
			MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
			MainFrame.getInstance().getFileChooser().setDialogType(1);
			if (MainFrame.getInstance().getFileChooser().showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
				// Each flag check overwrites the prefix, so the last true flag wins. The final
				// check restores the default prefix whenever that flag is set.
				String downloadsetname = "SET";
				if (MainFrame.getInstance().isNorthstarLogo())
					downloadsetname = "SETNORTHSTAR";
				if (MainFrame.getInstance().isJudgeRole())
					downloadsetname = "SETBLUEFIELD";
				if (MainFrame.getInstance().isOrbitLogo())
					downloadsetname = "SETORBIT";
				if (MainFrame.getInstance().isBrandedNone())
					downloadsetname = "SETVELOX";
				if (MainFrame.getInstance().isLumenLogo())
					downloadsetname = "SETLUMEN";
				if (MainFrame.getInstance().isAccreditationLogo())
					downloadsetname = "SET";
				// Each download gets its own subfolder named from the prefix, the version and a
				// timestamp. The zip is saved inside that subfolder under the remote file name.
				final String fileadddate = downloadsetname + "-" + latestversion + "_" + DateUtils.currentDateTimeFileName();
				final String downloadpath = MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/') + "/" + fileadddate; 
				final String remoteurl = AppConstants.DOWNLOAD_URL + "/" + downloadsetname + "-" + latestversion + ".zip";
				final String localurl = downloadpath + "/" + downloadsetname + "-" + latestversion + ".zip";
				SwingWorker worker = new SwingWorker() {
					protected String performDownload() {
						File saveDir = new File(downloadpath);
						if (!saveDir.exists()) {
							saveDir.mkdirs();
						}
						File localfile = new File(localurl);
						// Removing a leftover zip from an earlier attempt means the existence
						// check after the download can only see the new file.
						if (localfile.exists()) {
							localfile.delete();
						}
						// Download the zip
						DownloadDialog dm = new DownloadDialog("Downloading SET-" + latestversion + "...", false, downloadpath);
						dm.setCounterText("1 / 1");
						dm.setVisible(true);
						boolean startdownload = true;
						if (startdownload) {
							// A HEAD request on the remote URL gates the whole download. If it
							// fails, only the not-found message appears and nothing is fetched.
							if (ImageUtils2.isUrlAvailableHead(remoteurl)) {
								dm.startDownload(remoteurl);
								boolean downloadok = false;
								// The loop polls every two seconds. If no row is selected, it
								// selects row 0; if there is still none, the loop stops with
								// downloadok false. The loop also ends without success when the
								// dialog reports finished before status 2 was seen.
								while (!dm.isFinished()) {
									if (dm.getSelectedDownload() == null) {
										try {
											dm.getDownloadTable().setRowSelectionInterval(0, 0); // select the download
										} 
										catch (Exception ex) {
										}
									}
									if (dm.getSelectedDownload() == null) {
										break;
									}
									if (dm.getSelectedDownload() != null) {
										if (dm.getSelectedDownload().getStatus() == 2) { // status 2 counts as a successful download
											downloadok = true;
											break;
										}
									}
									try {
										Thread.sleep(2000);
									}
									catch (InterruptedException e) {
									}
								}
								// Extraction runs only when success was seen and the file exists.
								// Extraction errors are printed, and the wait dialog is still
								// closed.
								dm.closeDialog();
								// Unzip files
								if (localfile.exists() && downloadok) {
									WaitDialog pd = new WaitDialog("Extracting files...Please wait", "");
									try {
										UnzipAction.extractZip(localfile.getPath(), downloadpath, pd.getStatusLabel());
									}
									catch (Exception e2) {
										e2.printStackTrace();
									}
									pd.close();
								}
								else {
									System.out.println("Error downloading, file does not exist: " + localfile.getAbsolutePath());
									MessageDialog emd = new MessageDialog("Download process cancelled!");
								}
								// Delete local zip file
								if (localfile.exists())
									localfile.delete();
							}
							else {
								MessageDialog msg = new MessageDialog(Translator.translate("general.download.file.not.found") + ": " + ("SET-" + latestversion + ".zip"));
							}
						}
						return "";
					}
					@Override
					protected void done() {
						// done() runs whatever the background outcome was. It rebuilds the install
						// folder name from four flags, the last true one deciding, and uses SET
						// when none is set.
						String downloadsetname = "SET";
						if (MainFrame.getInstance().isJudgeRole()) {
							downloadsetname = "BLUEFIELD_EVENT_MANAGER";
						}
						if (MainFrame.getInstance().isNorthstarLogo()) {
							downloadsetname = "NORTHSTAR_EVENT_MANAGER";
						}
						if (MainFrame.getInstance().isOrbitLogo()) {
							downloadsetname = "ORBIT_EVENT_TECHNOLOGY";
						}
						if (MainFrame.getInstance().isBrandedNone()) {
							downloadsetname = "VELOX_EVENT_MANAGER";
						}
						String jarPath = downloadpath + "/" + downloadsetname + "/SET.jar";
						File jarfile = new File(jarPath);
						File homedir = new File(downloadpath + "/" + downloadsetname);
						// A missing jar, which includes the case of a failed or cancelled
						// download, leads to the could-not-find message instead of the launch
						// prompt.
						if (jarfile.exists()) {
							File propsfile = new File(downloadpath + "/" + downloadsetname + "/props/set.properties");
							if (propsfile.exists()) {
								MainFrame.getInstance().saveMergedProperties(downloadpath + "/" + downloadsetname + "/props/set.properties");
							}
							try {
							    // This copies the photos folder, resolved against the current
							    // working directory, into the new install and replaces same-named
							    // files. An IOException is ignored so that the prompt still
							    // appears.
							    PathNormalizer.copyDirectory(new File("photos"), new File(downloadpath + "/" + downloadsetname + "/photos"), StandardCopyOption.REPLACE_EXISTING);
							}
							catch (IOException e1) {
							}
							// Ask if want to start new version
							Object[] options1 = {"Yes, start the new version", "No, thanks"};
							int result = JOptionPane.showOptionDialog(
								null,
								"The new version has been successfully downloaded to:\n" + downloadpath + "\n\nDo you want to start the new version?", // question
								"New " + MainFrame.getInstance().getAppShortName() + " version", // title
								JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE,
								null, // do not use a custom Icon
								options1, // the titles of buttons
								null); // default button title
							// showOptionDialog returns the index of the chosen label, so the first
							// custom button gives 0, which equals YES_OPTION.
							if (result == JOptionPane.YES_OPTION) {
								// Start new version
								System.out.println("Starting..." + latestversion);
								try {
									// The new jar runs with its install folder as the working
									// directory. This process exits only if exec did not throw.
									Runtime.getRuntime().exec(new String[] {"java", "-jar", jarPath}, null, homedir);
									System.exit(0);
								}
								catch (Exception e1) {
									e1.printStackTrace();
								}
							}
						}
						else {
							MessageDialog dlg = new MessageDialog("Could not find file " + jarPath);
						}
					}
					@Override
					protected Object doInBackground() throws Exception {
						return performDownload();
					}
				};
				worker.execute();			
			}
		} catch (Exception e) {
		}
	}


}
