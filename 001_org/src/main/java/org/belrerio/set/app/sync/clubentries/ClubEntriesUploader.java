/*
 * Builds the club entries XML, writes it out and then posts the contents of xml/clubs_entries.xml
 * to the club entries upload URL, after which it asks a second URL to create JSON from it. The
 * constructor picks or creates the progress dialog on the calling thread. run() does the build,
 * write, upload and JSON request in that order on the worker thread and reports each to that
 * dialog. Each network method catches its own errors, so a failed upload still leads to the JSON
 * request.
 */
package org.belrerio.set.app.sync.clubentries;

import java.awt.Cursor;
import java.io.File;
import java.net.URL;
import java.net.URLEncoder;

import org.jdom.Document;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.export2.ClubEntries;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.TextFileReader;
import org.belrerio.set.md5.Md5Util;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.net.HttpConnection;

public class ClubEntriesUploader implements Runnable {
	
	/**
	 * Holds the dialog for all status and error text; after the constructor it always refers to a
	 * dialog, either the given one or a newly shown window.
	 */
	private ProgressDialog progressWindow;
	
	
	public ClubEntriesUploader(ProgressDialog info) {

		this.init();

		// Only a newly created dialog gets a title and the two intro lines; a dialog passed in
		// receives none of them.
		if (info == null) {

			info = new ProgressDialog();
			progressWindow = info;
			info.setTitle(Translator.translate("clubentries.upload.title"));
			info.showWindow();

			info.appendText("-> " + Translator.translate("clubentries.upload.title") + "\n");
			info.appendText("-> " + Translator.translate("general.process.running.wait") + "\n");
		}
		else
		{
			progressWindow = info;
		}
		// Switched back to the default cursor only at the end of run().
		info.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}
	
	private void init() {

	}
	
	
	@Override
	public void run() {

		try {

			Document doc = ClubEntries.buildDocument();
			ClubEntries.writeXml(doc);
			
			File baseDir = new File(".");	           
            File xmlDir = new File(baseDir, "xml");
            // The file is read back from ./xml/clubs_entries.xml relative to the working
            // directory, not taken from doc, so the upload depends on what writeXml left there.
            File xmlfile = new File(xmlDir, "clubs_entries.xml");

			
			progressWindow.appendText("Send Club Entries Update Request for App...\n");
			// Errors in sendClubEntriesFile come back as a message string, so the JSON request
			// below is reached anyway.
			String response = sendClubEntriesFile(xmlfile.getAbsolutePath(), new URL(AppConstants.getClubEntriesUploadUrl()));
			progressWindow.appendText("Response: " + response + "\n");
			
			progressWindow.appendText("Send Club Entries Generate Json Request for App...\n");
			requestClubEntriesJson(new URL(AppConstants.getClubEntriesJsonUrl()));

		} catch (Exception e) {
			
			// Covers failures in the build, the write or the URL creation, which skip the
			// remaining steps.
			MainFrame.getInstance().getLogger().info(Translator.translate("general.error") + ": upload XML Club Entries for APP-Json Interface!");
			progressWindow.appendText("-> " + Translator.translate("general.error") + ": upload XML Club Entries for APP-Json Interface!" + "\n");
			
		}
		
		// Executes whether the try block finished or an exception was caught, closing out the
		// dialog.
		progressWindow.finish();
		progressWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	
	
	
	/**
	 * Joins the file's lines, encodes them with verid, control and verdate as form data and posts
	 * them. Returns the trimmed reply, or a fixed error message when reading, encoding or sending
	 * throws.
	 */
	public String sendClubEntriesFile(String path, URL url)  {
		
		String response = "";
		
		try {
			
			TextFileReader readfile = new TextFileReader(path, true);
			StringBuffer strbuff = new StringBuffer();
			String strline = "";
			while((strline = readfile.readLine()) != null)
			{
				// Lines are appended unchanged and without line breaks; URLEncoder turns any '+'
				// into %2B.
				strbuff.append(strline);
			}
			
			String data = "";
			// The leading '&' on each field also makes the body begin with '&'.
			data += "&" + URLEncoder.encode("verid",     "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getNumber(), "UTF-8");
			// The hashed text is user id, underscore and event number, for example 7_42 for user 7
			// and event 42.
			data += "&" + URLEncoder.encode("control",   "UTF-8") + "=" + URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId() + "_" + EventData.getInstance().getNumber()), "UTF-8");
			data += "&" + URLEncoder.encode("filedata",  "UTF-8") + "=" + URLEncoder.encode(strbuff.toString() , "UTF-8");
			data += "&" + URLEncoder.encode("verdate",   "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getStartDate(), "UTF-8");
			
			strbuff = null;
			
			HttpConnection con = new HttpConnection(url);
			
			con.sendPostData(data);
			
			response = con.readResponse().trim();
			MainFrame.getInstance().getLogger().info(response);
			
			con = null;
			
		} catch (Exception e) {
			
			MainFrame.getInstance().getLogger().info("Error on uploading the Club Entries!");
			response = "Error on uploading the Club Entries!";
			
			progressWindow.appendText("-> " + Translator.translate("general.error") + ": " + "Error on uploading the Club Entries!" + "\n");
			
			HttpConnection con = null;
			
			e.printStackTrace();
		}
		
		return response;
	}
	
	
	/**
	 * Sends only the event fields, with no filedata, to trigger JSON generation on the server. The
	 * reply is shown and logged, and any exception only adds an error line to the dialog.
	 */
	public void requestClubEntriesJson(URL url) {
		
		String response = "";
		
		try {
			
			String data = "";
			data += "&" + URLEncoder.encode("verid",     "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getNumber(), "UTF-8");
			data += "&" + URLEncoder.encode("control",   "UTF-8") + "=" + URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId() + "_" + EventData.getInstance().getNumber()), "UTF-8");
			data += "&" + URLEncoder.encode("verdate",   "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getStartDate(), "UTF-8");
			
			HttpConnection con = new HttpConnection(url);
			
			con.sendPostData(data);
			
			response = con.readResponse().trim();
			progressWindow.appendText("Response: " + response + "\n");
			MainFrame.getInstance().getLogger().info(response);
			
			con = null;
			
		} catch (Exception e) {
			
			HttpConnection con = null;
			
			progressWindow.appendText("-> " + Translator.translate("general.error") + ": " + "Error on creating Json from Club Entries!" + "\n");
		}
		
	}

}
