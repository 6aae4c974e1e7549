/*
 * Asks the user to confirm, then posts a form to the removal URL from AppConstants carrying the
 * event number, an MD5 control value made from the user id and event number, and the event start
 * date. The trimmed server reply is written to a progress dialog. The dialog is created and shown
 * by the constructor, so it is already visible when run starts.
 */
package org.belrerio.set.upload2;

import java.awt.Cursor;
import java.net.URL;
import java.net.URLEncoder;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.md5.Md5Util;
import org.belrerio.set.net.HttpConnection;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.MessageDialog;

public class ResultRemover implements Runnable {
	private ProgressDialog progressWindow;

	public ResultRemover() {
		initialize();
	}

	private void initialize() {
		progressWindow = new ProgressDialog();
		progressWindow.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		progressWindow.setTitle("Remove uploaded Results");
		progressWindow.showWindow();
		progressWindow.appendLine("-> " + Translator.translate("general.process.running.wait") + "\n");
	}

	public void run() {
		try {
			// Only a return value of 0 sends the request; any other value leaves the dialog as it
			// is, with the wait cursor.
			if (ConfirmDialog.confirm("Do you want to Remove uploaded Results?", Translator.translate("general.attention"), progressWindow) == 0) {
				progressWindow.appendLine("-> Remove uploaded Results...\n");
				// postRemoval never throws and returns a fixed error text on failure, so that text
				// is shown here like a normal reply.
				String response = postRemoval(new URL(AppConstants.getRemoveUrl()));
				progressWindow.appendLine("-> " + response + "...\n");
				progressWindow.finish();
				progressWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		} catch (Exception e) {
			e.printStackTrace();
			progressWindow.appendLine("-> Error removing uploaded Results" + "\n");
			new MessageDialog("Error removing uploaded Results");
			progressWindow.finish();
			progressWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * The body starts with "&" before the first key, giving the form
	 * "&verid=<number>&control=<hash>&verdate=<date>", each part URL-encoded as UTF-8.
	 */
	public String postRemoval(URL url) {
		String response = "";
		try {
			String data = "";
			data += "&" + URLEncoder.encode("verid", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getNumber(), "UTF-8");
			data += "&" + URLEncoder.encode("control", "UTF-8") + "=" + URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId() + "_" + EventData.getInstance().getNumber()), "UTF-8");
			data += "&" + URLEncoder.encode("verdate", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getStartDate(), "UTF-8");

			HttpConnection con = new HttpConnection(url);
			con.sendData(data);
			response = con.readResponse().trim();
			MainFrame.getInstance().getLogger().info(response);

			con = null;
		} catch (Exception e) {
			MainFrame.getInstance().getLogger().info("Error removing uploaded Results");
			response = "Error removing uploaded Results";
			HttpConnection con = null;
		}
		return response;
	}
}
