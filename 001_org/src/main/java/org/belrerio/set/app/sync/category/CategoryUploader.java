/*
 * Exports the current event's categories to xml/category.xml, posts that file's contents to the
 * category upload URL and then asks a second URL to build JSON from it. The constructor runs on
 * the caller's thread and picks or creates the progress dialog. run() then does the export, the
 * upload and the JSON request in that order on the worker thread, reporting each step to the same
 * dialog. Both network calls sign the request with the same control hash and catch their own
 * failures, so a failed upload does not stop the JSON request.
 */
package org.belrerio.set.app.sync.category;

import java.awt.Cursor;
import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.jdom.Document;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.export2.CategoryXmlExporter;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.TextFileReader;
import org.belrerio.set.md5.Md5Util;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.net.HttpConnection;

public class CategoryUploader implements Runnable {
	
	/**
	 * Receives all progress and error text. It is set once in the constructor and is never null
	 * after it, because a missing dialog is replaced by a new window.
	 */
	private ProgressDialog progressWindow;
	
	
	public CategoryUploader(ProgressDialog info) {

		this.init();

		// With no dialog given, a new one is created, titled and shown with two intro lines. A
		// dialog that is passed in is reused as it is, with no title or intro text added.
		if (info == null) {

			info = new ProgressDialog();
			info.setTitle(Translator.translate("category.upload.title"));
			progressWindow = info;
			info.showWindow();

			info.appendText("-> " + Translator.translate("category.upload.title") + "\n");
			info.appendText("-> " + Translator.translate("general.process.running.wait") + "\n");
		}
		else
		{
			progressWindow = info;
		}
		// The wait cursor stays on until the end of run() restores the default cursor.
		info.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}
	
	private void init() {

	}
	
	
	@Override
	public void run() {

		try {

			ArrayList<CompetitionSettings> cats = CategoryDao2.getCategoriesForEvent(EventData.getInstance().getNumber());
			Document doc = CategoryXmlExporter.buildCategoryDocument(cats);
			CategoryXmlExporter.saveCategoryXml(doc);
			
			// The upload reads the file at ./xml/category.xml, relative to the working directory,
			// and not the in-memory doc, so it sends only what the save step left at that path.
			File baseDir = new File(".");	           
            File xmlDir = new File(baseDir, "xml");
            File xmlfile = new File(xmlDir, "category.xml");

			
			progressWindow.appendText("Send Category Update Request for App...\n");
			// sendCategoryFile returns an error text instead of throwing, so the JSON request
			// below still runs after a failed upload.
			String response = sendCategoryFile(xmlfile.getAbsolutePath(), new URL(AppConstants.getCategoryUploadUrl()));
			progressWindow.appendText("Response: " + response + "\n");
			
			progressWindow.appendText("Send Category Generate Json Request for App...\n");
			requestCategoryJson(new URL(AppConstants.getCategoryJsonUrl()));

		} catch (Exception e) {
			
			// Reached when the lookup, export, save or URL construction throws; the rest of the
			// try block is skipped.
			MainFrame.getInstance().getLogger().info(Translator.translate("general.error") + ": upload XML Categories for APP-Json Interface!");
			progressWindow.appendText("-> " + Translator.translate("general.error") + ": upload XML Categories for APP-Json Interface!" + "\n");
			
		}
		
		// Runs after success and after a caught exception alike, so the dialog is always finished
		// and the cursor restored.
		progressWindow.finish();
		progressWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	
	
	
	/**
	 * Reads the file line by line into one string, form-encodes it together with the event fields
	 * and posts it. Returns the trimmed server reply, or a fixed error text if any step throws.
	 */
	public String sendCategoryFile(String path, URL url)  {
		
		String response = "";
		
		try {
			
			TextFileReader readfile = new TextFileReader(path, true);
			StringBuffer strbuff = new StringBuffer();
			String strline = "";
			// readLine drops line endings, so the lines are joined with no separator between them.
			while((strline = readfile.readLine()) != null)
			{
				// escape '+' as an XML character reference
				strline = strline.replace("+", "&#43;");
				strbuff.append(strline);
			}
			
			// Every field is prefixed with '&', so the body begins with a leading ampersand, for
			// example &verid=42&control=...&filedata=...&verdate=....
			String data = "";
			data += "&" + URLEncoder.encode("verid",     "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getNumber(), "UTF-8");
			// control is the MD5 hash of the user id, an underscore and the event number; for user
			// 7 and event 42 the hashed text is 7_42.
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
			
			MainFrame.getInstance().getLogger().info("Error on uploading the Categories!");
			response = "Error on uploading the Categories!";
			
			progressWindow.appendText("-> " + Translator.translate("general.error") + ": " + "Error on uploading the Categories!" + "\n");
			
			HttpConnection con = null;
			
			e.printStackTrace();
		}
		
		return response;
	}
	
	
	/**
	 * Posts the same verid, control and verdate fields without any file data to ask the server to
	 * generate JSON. The reply goes to the dialog and the log, and a failure only adds an error
	 * line.
	 */
	public void requestCategoryJson(URL url) {
		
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
			
			progressWindow.appendText("-> " + Translator.translate("general.error") + ": " + "Error on creating Json from Categories!" + "\n");
		}
		
	}

}
