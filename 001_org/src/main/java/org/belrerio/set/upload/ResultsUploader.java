package org.belrerio.set.upload;

import java.awt.Cursor;
import java.io.File;
import java.net.URL;
import java.net.URLEncoder;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.TextFileReader;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.net.HttpConnection;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.output.placement.ResultListExporter;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Runs the results upload off the caller's thread; the progress dialog opens as soon as an
 * instance is constructed.
 */
public class ResultsUploader implements Runnable {

	private ProgressDialog progressDialog = null;

	/**
	 * Create upload manager. Prepares window to display progress.
	 */
	public ResultsUploader() {
		initWindow();
	}

	/**
	 * Prepare window to display upload progress.
	 */
	private void initWindow() {

		progressDialog = new ProgressDialog();
		progressDialog.setTitle("APA Results Upload");
		progressDialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		progressDialog.open();

		progressDialog.append("-> " + Translator.translate("general.process.running.wait") + "\n");
	}

	/**
	 * Start process to create results XML list and upload it to APA.
	 */
	@Override
	public void run() {

		try {
			int answ = ConfirmDialog.confirm(
					"Wollen Sie wirklich alle Ergebnisse an die APA (Austria Presse Agentur) schicken?",
					Translator.translate("general.attention"), progressDialog);

			// 0 is taken as the confirming answer; any other value cancels the upload.
			if (answ == 0) {

				progressDialog.append("-> Generiere XML-Datei aus Ergebnissen..."
						+ "Sportart: " + AppConstants.SPORT_NAMES[MainFrame.getInstance()
								.getSelectedSportdart()] + "\n");

				// create result list for XML file
				try {

					MainFrame.getInstance().setResultListType(0);
					// The list type and result type are set on the shared main frame before the
					// export, and they are not reset afterwards.
					MainFrame.getInstance().setResultType(1000000000);

					// --- get current result list properties
					boolean resultshownumberofentries = false;
					// count of entries of category
					if (AppSettings.getResultsShowNumberOfEntriesCat().equals("true")) {
						// Each display option that is on is switched off for the export and
						// remembered, so that it can be switched back on after the result list is
						// built.
						resultshownumberofentries = true;
						AppSettings.setResultsShowNumberOfEntriesCat("false");
					}

					boolean resultshownumberofcountries = false;
					// count of participating countries
					if (AppSettings.getResultsShowNumberOfCountriesCat().equals("true")) {
						resultshownumberofcountries = true;
						AppSettings.setResultsShowNumberOfCountriesCat("false");
					}

					boolean resultshideclub = false;
					// hide club name in result list
					if (AppSettings.getResultsHideClub().equals("true")) {
						resultshideclub = true;
						AppSettings.setResultsHideClub("false");
					}

					boolean resultshidecountry = false;
					// hide country name in result list
					if (AppSettings.getResultsHideCountry().equals("true")) {
						resultshidecountry = true;
						AppSettings.setResultsHideCountry("false");
					}

					boolean resultsshowmeasurement = false;
					// show measurement
					if (AppSettings.getSetResultListShowMeasurement().equals("true")) {
						resultsshowmeasurement = true;
						AppSettings.setSetResultListShowMeasurement("false");
					}

					// if result list properties have been changed
					// save the temporary values for the export
					if (resultshownumberofentries || resultshownumberofcountries || resultshideclub
							|| resultshidecountry || resultsshowmeasurement) {
						// save properties to file
						AppSettings.saveSettings();
					}

					// create result list
					ResultListExporter.createResultList(false, false);

					// ------------------------------------------------
					// reset the values that have previously been changed
					// ------------------------------------------------

					if (resultshownumberofentries) {
						AppSettings.setResultsShowNumberOfEntriesCat("true");
					}
					if (resultshownumberofcountries) {
						AppSettings.setResultsShowNumberOfCountriesCat("true");
					}
					if (resultshideclub) {
						AppSettings.setResultsHideClub("true");
					}
					if (resultshidecountry) {
						AppSettings.setResultsHideCountry("true");
					}
					if (resultsshowmeasurement) {
						AppSettings.setSetResultListShowMeasurement("true");
					}

					// save properties
					if (resultshownumberofentries || resultshownumberofcountries || resultshideclub
							|| resultshidecountry || resultsshowmeasurement) {
						// save properties to file
						AppSettings.saveSettings();
					}

					// The result list is expected at xml/results.xml, relative to the working
					// directory.
					File baseDir = new File(".");
					File xmlDir = new File(baseDir, "xml");
					File xmlfile = new File(xmlDir, "results.xml");

					// upload xml file
					progressDialog.append("-> Lade Daten...\n");

					String ret = uploadFile(xmlfile.getAbsolutePath(), new URL(
							AppConstants.getUploadUrl()));

					progressDialog.append("-> " + ret + "\n");
					new MessageDialog(ret);

				} catch (Exception e) {
					progressDialog.append("-> " + Translator.translate("general.error")
							+ ": erstelle XML-Datei aus Ergebnissen\n");
					new MessageDialog(Translator.translate("general.error")
							+ ": erstelle XML-Datei aus Ergebnissen");
				}

			} else {
				progressDialog.append("-> " + Translator.translate("general.process.canceled")
						+ "\n");
			}

			// close upload window and set cursor back to default
			progressDialog.close();
			// Reached on both the confirm and the cancel path, so the dialog always closes when no
			// exception escapes.
			progressDialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		} catch (Exception e) {
			e.printStackTrace();
			progressDialog.append("-> Fehler beim Upload der Ergebnisse\n");
			// show result message
			new MessageDialog("Fehler beim Upload der Ergebnisse");

			progressDialog.close();
			progressDialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * provide function to upload a file from the client to the server.
	 * 
	 * @param path
	 *            - the file to send.
	 * @param url
	 *            - the url to send the file to.
	 * @return String with result of upload.
	 */
	public String uploadFile(String path, URL url) {

		String ret = "";

		try {

			String data = "";

			TextFileReader readfile = new TextFileReader(path, true);
			StringBuffer strbuff = new StringBuffer();

			String strline = "";

			// read file into one stringbuffer
			while ((strline = readfile.readLine()) != null) {
				// A literal plus is replaced by its XML character reference before the form
				// encoding, so it reaches the server as a plus rather than being read as a space.
				strline = strline.replace("+", "&#43;");
				// The lines are joined without line separators, so the uploaded content has no
				// line breaks.
				strbuff.append(strline);
			}

			// The body starts with "&", giving "&verid=<event number>&filedata=<encoded file>".
			data += "&" + URLEncoder.encode("verid", "UTF-8") + "="
					+ URLEncoder.encode("" + EventData.getInstance().getNumber(), "UTF-8");

			data += "&" + URLEncoder.encode("filedata", "UTF-8") + "="
					+ URLEncoder.encode(strbuff.toString(), "UTF-8");

			// throw buffer away
			strbuff = null;

			// start connection
			HttpConnection con = new HttpConnection(url);

			// send data
			con.send(data);
			// get response
			ret = con.readResponse().trim();
			MainFrame.getInstance().getLogger().info(ret);

			// clean up
			con = null;

		} catch (Exception e) {

			MainFrame.getInstance().getLogger().info("Fehler beim Upload der Ergebnisse");
			ret = "Fehler beim Upload der Ergebnisse";
			HttpConnection con = null;
			e.printStackTrace();
		}

		return ret;
	}
}
