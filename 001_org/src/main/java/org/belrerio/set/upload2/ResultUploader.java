/*
 * Regenerates the results XML in one of several modes. Five display settings are switched off for
 * the export and switched back on afterwards, and the file is then optionally filtered down to the
 * given categories. The XML is then uploaded, and a second request asks the server to build JSON
 * from it. Progress goes to a caller's ProgressDialog or to one created here; only in the second
 * case is a final "finished" message shown.
 */
package org.belrerio.set.upload2;

import java.awt.Cursor;
import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.json.JSONObject;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.TextFileReader;
import org.belrerio.set.md5.Md5Util;
import org.belrerio.set.net.HttpConnection;
import org.belrerio.set.placement.CategoryFilter;
import org.belrerio.set.output.placement.ResultListExporter;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.dialog.MessageDialog;

public class ResultUploader implements Runnable {
	private ProgressDialog progressWindow;
	private boolean ownsWindow = false;
	/**
	 * MODE_FIRST and MODE_SECOND call createJudoResultList with false and true. MODE_CUSTOM uses
	 * exportOwlcmsResults only when jsonData is non-null; otherwise it falls through to
	 * createResultList(false, false), as does MODE_ALL or any other value.
	 */
	public static final int MODE_ALL = 0;
	public static final int MODE_FIRST = 1;
	public static final int MODE_SECOND = 2;
	public static final int MODE_CUSTOM = 3;
	private int mode = MODE_ALL;
	private JSONObject jsonData = null;
	/**
	 * Category names to keep in the uploaded XML; null means the whole file is uploaded.
	 */
	private Object[] categories;

	public ResultUploader(ProgressDialog info, int mode) {
		this(info, mode, null, null);
	}

	public ResultUploader(ProgressDialog info, int mode, Object[] todo) {
		this(info, mode, null, todo);
	}

	/**
	 * When info is null, the constructor creates and shows its own dialog and sets ownsWindow; in
	 * either case the wait cursor is set on the dialog used.
	 */
	public ResultUploader(ProgressDialog info, int mode, JSONObject owlcms, Object[] todo) {
		this.mode = mode;
		this.jsonData = owlcms;
		this.categories = todo;
		initialize();
		if (info == null) {
			info = new ProgressDialog();
			progressWindow = info;
			ownsWindow = true;
			info.setTitle(Translator.translate("result.upload.title"));
			info.showWindow();
			info.appendLine("-> " + Translator.translate("result.upload.title") + "\n");
			info.appendLine("-> " + Translator.translate("general.process.running.wait") + "\n");
		} else {
			this.progressWindow = info;
		}
		info.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}

	private void initialize() {

	}

	public void run() {
		try {
			MainFrame.getInstance().setResultListType(0);
			MainFrame.getInstance().setResultType(1000000000);

			boolean resultshownumberofentries = false;
			// Each setting that reads "true" is remembered and set to "false" for the export.
			// Settings are saved only if at least one changed; for example, if only hide-club was
			// on, it is saved as "false", the export runs, then it is restored and saved again.
			if (AppSettings.getResultsShowNumberOfEntriesCat().equals("true")) {
				resultshownumberofentries = true;
				AppSettings.setResultsShowNumberOfEntriesCat("false");
			}
			boolean resultshownumberofcountries = false;
			if (AppSettings.getResultsShowNumberOfCountriesCat().equals("true")) {
				resultshownumberofcountries = true;
				AppSettings.setResultsShowNumberOfCountriesCat("false");
			}
			boolean resultshideclub = false;
			if (AppSettings.getResultsHideClub().equals("true")) {
				resultshideclub = true;
				AppSettings.setResultsHideClub("false");
			}
			boolean resultshidecountry = false;
			if (AppSettings.getResultsHideCountry().equals("true")) {
				resultshidecountry = true;
				AppSettings.setResultsHideCountry("false");
			}
			boolean resultsshowmeasurement = false;
			if (AppSettings.getSetResultListShowMeasurement().equals("true")) {
				resultsshowmeasurement = true;
				AppSettings.setSetResultListShowMeasurement("false");
			}

			if (resultshownumberofentries || resultshownumberofcountries || resultshideclub || resultshidecountry
					|| resultsshowmeasurement) {
				AppSettings.saveSettings();
			}

			progressWindow.appendLine("-> " + Translator.translate("result.upload.generate.xml") + "...\n");

			if (mode == MODE_FIRST || mode == MODE_SECOND) {
				if (mode == MODE_FIRST) {
					ResultListExporter.createJudoResultList(false);
				}
				if (mode == MODE_SECOND) {
					ResultListExporter.createJudoResultList(true);
				}
			} else if (mode == MODE_CUSTOM && jsonData != null) {
				ResultListExporter.exportOwlcmsResults(jsonData);
			} else {
				ResultListExporter.createResultList(false, false);
			}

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

			if (resultshownumberofentries || resultshownumberofcountries || resultshideclub || resultshidecountry
					|| resultsshowmeasurement) {
				AppSettings.saveSettings();
			}

			// The file read for filtering and upload is xml/results.xml under the current working
			// directory.
			File baseDir = new File(".");
			File xmlDir = new File(baseDir, "xml");
			File xmlfile = new File(xmlDir, "results.xml");
			// The file is parsed with JDOM, each entry is turned into a String with
			// String.valueOf, and the filtered document is written back through the export2
			// ResultListExporter before the upload reads it.
			if (categories != null) {
				SAXBuilder builder = new SAXBuilder();

				// Create the document
				Document document = builder.build(new File(xmlfile.getAbsolutePath()));
				ArrayList<String> cats = new ArrayList<String>();
				for (Object obj : categories) {
					cats.add(String.valueOf(obj));
				}
				CategoryFilter.filterDocumentByCategories(document, cats);
				org.belrerio.set.export2.ResultListExporter.writeResultsXml(document);
			}
			progressWindow.appendLine("Send Result Update Request for App...\n");
			// uploadXml does not throw, so the JSON request is sent even when the upload returned
			// its error text.
			String response = uploadXml(xmlfile.getAbsolutePath(), new URL(AppConstants.getUploadUrl()));
			progressWindow.appendLine("Response: " + response + "\n");
			progressWindow.appendLine("Send Result Generate Json Request for App...\n");
			requestJson(new URL(AppConstants.getUploadJsonUrl()));

		} catch (Exception e) {
			MainFrame.getInstance().getLogger()
					.info(Translator.translate("general.error") + ": upload XML Results for APP-Json Interface!");
			progressWindow.appendLine("-> " + Translator.translate("general.error")
					+ ": upload XML Results for APP-Json Interface!\n");
		}
		// Reached after both success and a caught failure, so the dialog is always finished and
		// the cursor reset.
		progressWindow.finish();
		progressWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		if (ownsWindow) {
			new MessageDialog(Translator.translate("general.process.finished"));
		}
	}

	/**
	 * Reads the file line by line and appends the lines with no separator added. It posts them as
	 * "filedata" along with the same verid, control and verdate fields used elsewhere; on any
	 * error it logs, writes a progress line and returns a fixed error text instead of throwing.
	 */
	public String uploadXml(String path, URL url) {
		String response = "";
		try {
			TextFileReader readfile = new TextFileReader(path, true);
			StringBuffer strbuff = new StringBuffer();
			String strline = "";
			while ((strline = readfile.readLine()) != null) {
				// Each "+" becomes the XML numeric character reference &#43;, which an XML parser
				// reads back as "+".
				strline = strline.replace("+", "&#43;");
				strbuff.append(strline);
			}

			String data = "";
			data += "&" + URLEncoder.encode("verid", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getNumber(), "UTF-8");
			data += "&" + URLEncoder.encode("control", "UTF-8") + "=" + URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId() + "_" + EventData.getInstance().getNumber()), "UTF-8");
			data += "&" + URLEncoder.encode("filedata", "UTF-8") + "=" + URLEncoder.encode(strbuff.toString(), "UTF-8");
			data += "&" + URLEncoder.encode("verdate", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getStartDate(), "UTF-8");
			strbuff = null;
			HttpConnection con = new HttpConnection(url);
			con.sendData(data);
			response = con.readResponse().trim();
			MainFrame.getInstance().getLogger().info(response);

			con = null;

		} catch (Exception e) {
			MainFrame.getInstance().getLogger().info("Error on uploading the results!");
			response = "Error on uploading the results!";
			progressWindow.appendLine("-> " + Translator.translate("general.error") + ": Error on uploading the results!\n");
			HttpConnection con = null;
			e.printStackTrace();
		}
		return response;
	}
	/**
	 * Sends the same three fields as the upload but without the file. The reply is only shown and
	 * logged, and a failure only adds a progress line.
	 */
	public void requestJson(URL url) {
		String response = "";
		try {
			String data = "";
			data += "&" + URLEncoder.encode("verid", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getNumber(), "UTF-8");
			data += "&" + URLEncoder.encode("control", "UTF-8") + "=" + URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId() + "_" + EventData.getInstance().getNumber()), "UTF-8");
			data += "&" + URLEncoder.encode("verdate", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getStartDate(), "UTF-8");

			HttpConnection con = new HttpConnection(url);
			con.sendData(data);
			response = con.readResponse().trim();
			progressWindow.appendLine("Response: " + response + "\n");
			MainFrame.getInstance().getLogger().info(response);
			con = null;

		} catch (Exception e) {
			HttpConnection con = null;
			progressWindow.appendLine("-> " + Translator.translate("general.error") + ": Error on creating Json from results!\n");
		}
	}
}
