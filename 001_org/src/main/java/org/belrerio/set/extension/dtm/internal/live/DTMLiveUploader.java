/*
 * Runs a repeating sync that serializes the event timetable to XML, posts it to the DTM live
 * upload URL, and then asks the server for two generation steps, optionally reporting progress in
 * a ProgressDialog. The constructor prepares the dialog when showinfofenster is true. run loops
 * while keepRunning holds, and each pass does one send, clears the shared live category map and
 * then sleeps for 50 seconds. Closing the dialog or calling stopDTMLiveSync ends the loop. All
 * three requests post the same verid, control and verdate fields.
 */
package org.belrerio.set.extension.dtm.internal.live;

import java.awt.Cursor;
import java.net.URL;
import java.net.URLEncoder;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.md5.Md5Util;
import org.belrerio.set.net.HttpConnection;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;

public class DTMLiveUploader implements Runnable {

	/**
	 * Null when showinfofenster is false; every use checks that flag first.
	 */
	private ProgressDialog info;

	private boolean showinfofenster = true;
	private boolean keepRunning = true;
	
	/**
	 * Set at construction and refreshed before each upload; it is only shown in the dialog.
	 */
	private String lastreadtime = "";
	
	/**
	 * Constructor
	 * 
	 */
	public DTMLiveUploader() {
		initUploader();
	}

	/**
	 * Constructor
	 * 
	 */
	public DTMLiveUploader(boolean showinfofenster) {
		// Passing false runs the sync without any dialog, so only the logger records progress.
		this.showinfofenster = showinfofenster;
		initUploader();
	}

	/**
	 * Init the Uploader
	 * 
	 */
	private void initUploader() {

		if (showinfofenster) {
			info = new ProgressDialog();
		}

		if (showinfofenster) {
			info.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		}

		if (showinfofenster) {
			info.setTitle("Synchronizing DTM Live information for Event");
		}

		if (showinfofenster) {
			info.appendText("-> " + Translator.translate("general.process.running.wait") + "\n");
		}

		MainFrame.getInstance().getLogger().info("Synchronizing DTM Live information for Event: "+ EventData.getInstance().getEventName());

		if (showinfofenster) {
			info.appendText("Synchronizing DTM Live information for Event: " + EventData.getInstance().getEventName() + "\n");
		}

		lastreadtime = DateUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss");
		if (showinfofenster) {
			info.appendText("Init Synchronisation Time: "+ lastreadtime + "\n");
		}

		if (showinfofenster) {
			info.appendText("Try to connect to updates.example...\n");
		}
	}

	/**
	 * Start the Update-Process !
	 * 
	 */
	@Override
	public void run() {

		// The flag is read once per pass, so after stopDTMLiveSync a pass that is already sleeping
		// still finishes its 50 seconds before the loop exits.
		while (keepRunning) {

			try {
				
				if (showinfofenster) {
					// Ist das Progress-Fenster noch aktiv ?
					if (!info.isVisible()) {
						stopDTMLiveSync();
						break;
					}
				}
				
				// Job for send new DTMLiveUpdate information's
				sendDTMLiveInfo();

			} catch (Exception e) {
				// An error in one pass is printed, and the next pass still runs.
				e.printStackTrace();
			}

			/**
			 * Clear the DTMLive HashMap for the old information's
			 * 
			 */
			try {
				// The category map is emptied after every pass, whether the send worked or not, so
				// entries added through DTMLiveUtils.addDTMLiveInformation last at most one cycle.
				DTMLiveUtils.clearDTMLiveHashMap();
			} catch (Exception e) {}

			// Sleep for 50 seconds
			try { java.lang.Thread.sleep(50000); } catch (InterruptedException x) { x.printStackTrace();}
		}
		
		// Reached after the flag turns false or after the dialog was closed.
		if (showinfofenster) {
			info.appendText("Stopped sending SET DTM Live information!" + "\n");
		}

		if (showinfofenster) {
			info.finish();
		}

		if (showinfofenster) {
			info.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		
		MainFrame.getInstance().getLogger().info("Stopped sending SET DTM Live information!");
	}

	public void sendDTMLiveInfo() {

		/**
		 * Upload XML data to the web server
		 * 
		 */
		try {

			// (1) Read XML Document and upload the information
			String xmldata = DTMLiveUtils.generateXML();
			// Every literal plus sign becomes the character reference &#43;, which an XML parser
			// reads back as a plus.
			xmldata = xmldata.replace("+", "&#43;");

			lastreadtime = DateUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss");
			if (showinfofenster) {
				info.appendText("Last Synctime: "+ lastreadtime + "\n");
			}

			if (showinfofenster) {
				info.appendText("-> " + Translator.translate("dtm.upload.upload.xml") + "..." + "\n");
			}

			// Upload XML Data to the web server
			String response = uploadXMLData(xmldata, new URL(AppConstants.getDtmLiveUploadUrl()));

			// Info Meldung
			if (showinfofenster) {
				// uploadXMLData catches its own errors and returns translated error text instead,
				// so a failed upload still lets the two generate requests below run.
				info.appendText("Response: " + response + "\n");
			}

			
			if (showinfofenster) {
				info.appendText("Send DTM Live Update Request..." + "\n");
			}
			
			// Request generation of the DTM Live data online
			generateDTMLiveOnline(new URL(AppConstants.getDtmLiveGenerateUrl()));
			

			if (showinfofenster) {
				info.appendText("Send DTM Live Generate Json Request for App..." + "\n");
			}
			
			// Request generation of the JSON data for the app
			generateDTMLiveOnlineJson(new URL(AppConstants.getDtmLiveJsonUrl()));

		} catch (Exception e) {
			// Only errors outside the three request methods, such as failed XML generation or a
			// bad URL, land here; they finish the dialog and show a message, but the run loop
			// keeps going.
			e.printStackTrace();

			if (showinfofenster) {
				info.appendText("-> " + Translator.translate("dtm.upload.error.file") + "\n");
			}

			if (showinfofenster) {
				new MessageDialog(Translator.translate("dtm.upload.error.file"));
			}

			if (showinfofenster) {
				info.finish();
			}

			if (showinfofenster) {
				info.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}

	}

	/**
	 * Returns the trimmed server response, or the translated upload error text on any exception,
	 * and never throws.
	 */
	public String uploadXMLData(String xmldata, URL url) {

		String response = "";
		
		try {

			/**
			 * Send Data to HTTP GET/POST
			 * 
			 */
			String data = "";
			// The body starts with an ampersand, e.g. for event 42 it reads
			// &verid=42&control=...&verdate=...&filedata=..., with each name and value URL encoded
			// as UTF-8.
			data += "&" + URLEncoder.encode("verid", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getEventId(), "UTF-8");
			// control is the MD5 hash of userId, an underscore and eventId, e.g. user 7 and event
			// 42 hash the text 7_42.
			data += "&" + URLEncoder.encode("control", "UTF-8") + "="
					+ URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId() + "_" + EventData.getInstance().getEventId()), "UTF-8");
			data += "&" + URLEncoder.encode("verdate", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getEventDate(), "UTF-8");
			data += "&" + URLEncoder.encode("filedata", "UTF-8") + "=" + URLEncoder.encode(xmldata, "UTF-8");

			/**
			 * Send Data to Server Connection
			 * 
			 */
			HttpConnection con = new HttpConnection(url);
			con.sendData(data);
			response = con.readResponse().trim();

			MainFrame.getInstance().getLogger().info(response);
			con = null;

			
		} catch (Exception e) {
			MainFrame.getInstance().getLogger().info(Translator.translate("dtm.upload.error.file"));
			response = Translator.translate("dtm.upload.error.file");
			
			HttpConnection con = null;
		}
		
		return response;
	}
	
	
	/**
	 * Sends the same fields as the upload without filedata; the response goes to the dialog and
	 * the log, and failures are only printed.
	 */
	public void generateDTMLiveOnline(URL url) {

		String response = "";
		
		try {

			/**
			 * Send Data to HTTP GET/POST
			 * 
			 */
			String data = "";
			data += "&" + URLEncoder.encode("verid", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getEventId(), "UTF-8");
			data += "&" + URLEncoder.encode("control", "UTF-8") + "="
					+ URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId() + "_" + EventData.getInstance().getEventId()), "UTF-8");
			data += "&" + URLEncoder.encode("verdate", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getEventDate(), "UTF-8");

			/**
			 * Send Data to Server Connection
			 * 
			 */
			HttpConnection con = new HttpConnection(url);
			con.sendData(data);
			response = con.readResponse().trim();

			if (showinfofenster) {
				info.appendText("Response: " + response + "\n");
			}
			
			MainFrame.getInstance().getLogger().info(response);
			con = null;

			
		} catch (Exception e) {
			HttpConnection con = null;
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Builds the same body as generateDTMLiveOnline and differs only in the target URL passed in.
	 */
	public void generateDTMLiveOnlineJson(URL url) {

		String response = "";
		
		try {

			/**
			 * Send Data to HTTP GET/POST
			 * 
			 */
			String data = "";
			data += "&" + URLEncoder.encode("verid", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getEventId(), "UTF-8");
			data += "&" + URLEncoder.encode("control", "UTF-8") + "="
					+ URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId() + "_" + EventData.getInstance().getEventId()), "UTF-8");
			data += "&" + URLEncoder.encode("verdate", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getEventDate(), "UTF-8");

			/**
			 * Send Data to Server Connection
			 * 
			 */
			HttpConnection con = new HttpConnection(url);
			con.sendData(data);
			response = con.readResponse().trim();

			if (showinfofenster) {
				info.appendText("Response: " + response + "\n");
			}
			
			MainFrame.getInstance().getLogger().info(response);
			con = null;

			
		} catch (Exception e) {
			HttpConnection con = null;
			e.printStackTrace();
		}
	}

	public void stopDTMLiveSync() {

		// The running thread sees this at its next loop check, while the dialog is already
		// finished here.
		keepRunning = false;
		cleanUp();

		if (showinfofenster) {
			info.finish();
		}

		if (showinfofenster) {
			info.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	public void cleanUp() {
	}

	public void closeWindow() {

		try {

			if (showinfofenster) {
				info.setVisible(false);
			}
			
			if (showinfofenster) {
				info.dispose();
			}
		} catch (Exception e1) {
		}
	}

}
