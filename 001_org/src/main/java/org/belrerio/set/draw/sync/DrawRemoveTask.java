/*
 * Asks the user to confirm and then posts a removal request for the current event's uploaded
 * draws, draw records and point lists, reporting progress in a dialog. The constructor opens the
 * progress dialog at once, so it is on screen before run executes. run asks for confirmation with
 * that dialog as parent, calls sendRemoveRequest, and closes the dialog and resets the cursor on
 * every path. The request body is built from the EventData singleton's number, user id and start
 * date.
 */
package org.belrerio.set.draw.sync;

import java.awt.Cursor;
import java.net.URL;
import java.net.URLEncoder;

import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.md5.Md5Util;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.net.HttpConnection;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.MessageDialog;

public class DrawRemoveTask implements Runnable {
	private ProgressDialog progressDialog;

	public DrawRemoveTask() {
		initDialog();
	}

	private void initDialog() {
		progressDialog = new ProgressDialog();
		progressDialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		progressDialog.setTitle("Remove uploaded Draws, Draw Records and Point Lists");
		progressDialog.showDialog();
		progressDialog.appendLine("-> " + Translator.translate("general.process.running.wait") + "\n");
	}

	@Override
	public void run() {
		try {
			// Only a return of 0 from confirm leads to the request; any other value just closes
			// the dialog.
			if (ConfirmDialog.confirm("Do you want to Remove uploaded Draws, Draw Records and Point Lists?", Translator.translate("general.attention"), progressDialog) == 0) {
				progressDialog.appendLine("-> Remove uploaded Draws, Draw Records and Point Lists...\n");
				// sendRemoveRequest catches its own failures and returns an error text, so the
				// catch below handles failures around it, such as building the URL from
				// getDrawRemoveUrl.
				String response = sendRemoveRequest(new URL(AppConstants.getDrawRemoveUrl()));
				progressDialog.appendLine("-> " + response + "...\n");
				progressDialog.close();
				progressDialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			} else {
				progressDialog.close();
				progressDialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		} catch (Exception e) {
			e.printStackTrace();
			progressDialog.appendLine("-> Error removing uploaded Draws, Draw Records and Point Lists\n");
			new MessageDialog("Error removing uploaded Draws, Draw Records and Point Lists");
			progressDialog.close();
			progressDialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	public String sendRemoveRequest(URL url) {
		String response = "";
	    try {
	    	String data = "";
	        // Each key and value is URL-encoded as UTF-8 and prefixed with "&", so the body starts
	        // with "&verid=".
	        data += "&" + URLEncoder.encode("verid", "UTF-8") + "=" + URLEncoder.encode(""+EventData.getInstance().getNumber(), "UTF-8");
	        // control is the Md5Util hash of user id, an underscore and event number; for user id
	        // 7 and event 12 the hashed text is "7_12".
	        data += "&" + URLEncoder.encode("control", "UTF-8") + "=" + URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId()+"_"+EventData.getInstance().getNumber()), "UTF-8");
	        data += "&" + URLEncoder.encode("verdate", "UTF-8") + "=" + URLEncoder.encode(""+EventData.getInstance().getStartDate(), "UTF-8");
		    HttpConnection con = new HttpConnection(url);
		    con.setPostData(data);
			response = con.getResponse().trim();
			MainFrame.getInstance().getLogger().info(response);
			con = null;
		} catch (Exception e) {
			MainFrame.getInstance().getLogger().info("Error removing uploaded Draws, Draw Records and Point Lists");
			response = "Error removing uploaded Draws, Draw Records and Point Lists";
			new MessageDialog(response);
		}
		return response;
	}
}
