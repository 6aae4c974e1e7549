/*
 * Renders the match caller area, one labelled block per ring taken from the main frame's view
 * model, into a standalone HTML page and uploads it with event identification fields every fifty
 * seconds. run() repeats pushUpdate(), which stamps the sync time, calls sendPage() to build and
 * post the page, and shows the server's reply in an optional ProgressDialog. Clearing running
 * through stop(), or hiding the dialog when it is enabled, ends the loop. With showWindow false
 * the dialog is never created and only the main logger reports progress.
 */
package org.belrerio.set.livesync;

import java.awt.Cursor;
import java.net.URL;
import java.net.URLEncoder;

import javax.swing.JLabel;

import org.belrerio.set.net.HttpConnection;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mappings.NameMappingPanel;
import org.belrerio.set.md5.Md5Util;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;

public class MatchCallerAreaSync implements Runnable {

	/**
	 * Exists only when showWindow is true; every access is guarded because it stays null
	 * otherwise.
	 */
	private ProgressDialog window;
	/**
	 * Only the boolean constructor changes this, and it does so before init() reads it.
	 */
	private boolean showWindow = true;
	/**
	 * Read by run() at the top of each pass; stop() clears it, so an ongoing fifty-second sleep
	 * finishes first.
	 */
	private boolean running = true;

	/**
	 * Formatted as yyyy-MM-dd HH:mm:ss; init() sets it and pushUpdate() renews it on each pass.
	 */
	private String lastSyncTime = "";

	public MatchCallerAreaSync() {
		init();
	}

	/**
	 * Setting showWindow before init() lets a false value skip dialog creation entirely.
	 */
	public MatchCallerAreaSync(boolean showinfofenster) {
		this.showWindow = showinfofenster;
		init();
	}

	/**
	 * Opens the dialog when enabled, logs which event is synchronized and stores the initial sync
	 * time; nothing is uploaded yet.
	 */
	private void init() {
		if (showWindow)
			window = new ProgressDialog();
		if (showWindow)
			window.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		if (showWindow)
			window.setTitle("Synchronizing Match Caller Area Live information for Event");
		if (showWindow)
			window.appendText("-> " + Translator.translate("general.process.running.wait") + "\n");

		MainFrame.getInstance().getLogger().info("Synchronizing Match Caller Area Live information for Event: " + EventData.getInstance().getDesignation());
		if (showWindow)
			window.appendText("Synchronizing Match Caller Area Live information for Event: " + EventData.getInstance().getDesignation() + "\n");

		lastSyncTime = DateUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss");
		if (showWindow)
			window.appendText("Init Synchronisation Time: " + lastSyncTime + "\n");
		if (showWindow)
			window.appendText("Try to connect to portal.example...\n");

	}

	/**
	 * Builds the page, uploads it and returns the trimmed reply, or an empty string when the
	 * request or upload throws; all errors stay inside this method.
	 */
	public String sendPage() {
		StringBuffer stbf = new StringBuffer();

		try {

			// Uses the main frame's general font size for both body and table text.
			String fontsize = "" + MainFrame.getInstance().getFontSize();

			stbf.append("<html>");
			stbf.append("<head>");
			stbf.append(
					"<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			// The page reloads itself every 30 seconds in the browser, while run() uploads new
			// content every 50.
			stbf.append("<meta http-equiv=\"refresh\" content=\"30\">");
			stbf.append("<style type=\"text/css\">");
			stbf.append("body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: " + fontsize + "px;}");
			// Only the exact string "true" removes the 2px fieldset border, and it also suppresses
			// the legends.
			if (!AppSettings.getSetMonitorHideBorder().equals("true")) {
				stbf.append("fieldset {display: block; margin-left: 2px; margin-right: 2px; padding-top: 0.35em; padding-bottom: 0.625em; padding-left: 0.75em; padding-right: 0.75em; border: 2px solid;}");
			} else {
				stbf.append("fieldset {display: block; margin-left: 2px; margin-right: 2px; padding-top: 0.35em; padding-bottom: 0.625em; padding-left: 0.75em; padding-right: 0.75em; border: 0px solid;}");
			}

			stbf.append("table {font-size: " + fontsize + "px;}");

			stbf.append("</style>");
			stbf.append("</head>");
			stbf.append("<body>");

			// A missing view model yields a page with only a heading, which is uploaded anyway.
			if (MainFrame.getInstance().getViewModel() != null) {
				stbf.append("<table width=\"100%\" height=\"100%\">");

				// Each ring gets its own row and cell in the order of getTatamis(); unlike a
				// paired layout, no two rings share a row.
				for (int i = 0; i < MainFrame.getInstance().getViewModel().getTatamis().size(); i++) {
					stbf.append("<tr>");
					stbf.append("<td>");

					String tatami = MainFrame.getInstance().getViewModel().getTatamis().get(i);
					// There is no empty-name check here, so every listed ring is looked up; a name
					// missing from getTatamiLabels() throws and the catch below adds the fallback
					// heading.
					String htmltext = MainFrame.getInstance().getViewModel().getTatamiLabels().get(tatami).getText();

					// The label's html wrapper is removed so the text can be embedded in this
					// page's body.
					htmltext = htmltext.replaceAll("<html>", "");
					htmltext = htmltext.replaceAll("</html>", "");
					// Image paths are moved to the portal host and flag folders to world48. All
					// .gif names become .png, then the next-but-one replace restores
					// clock_running.gif, so a.gif ends as a.png but clock_running.gif stays a gif.
					htmltext = htmltext.replace("file:images", "https://open.portal.example/setglimg");
					htmltext = htmltext.replace("\\flags\\", "/world48/");
					htmltext = htmltext.replace("/flags/", "/world48/");
					htmltext = htmltext.replace("nowrap", "");
					htmltext = htmltext.replace(".gif", ".png");
					htmltext = htmltext.replace("clock_running.png", "clock_running.gif");
					htmltext = htmltext.replace("width=\"50\"", "");

					stbf.append("<fieldset width=\"100%\" height=\"100%\">");
					if (!AppSettings.getSetMonitorHideBorder().equals("true")) {
						// The legend uses the configured display name when the lookup returns
						// something non-empty, else the raw ring name.
						String tataminamereplace = NameMappingPanel.lookup(AppSettings.getSetMonitorNameReplace(), tatami);
						if (!tataminamereplace.equals("")) {
							tatami = tataminamereplace;
						}

						stbf.append("<legend>" + tatami + "</legend>");
					}
					stbf.append(htmltext);

					stbf.append("</fieldset>");

					stbf.append("</td>");

					stbf.append("</tr>");
				}

				stbf.append("</table>");
			} else {
				stbf.append("<h1>No Match Caller match area Running!</h1>");
			}

			stbf.append("</body>");
			stbf.append("</html>");

		} catch (Exception e) {
			e.printStackTrace();
			// Added after any partial markup already in the buffer, so the upload always has some
			// page text.
			stbf.append("<html><h1>No Match Caller match area Running!</h1></html>");
		}

		String response = "";

		try {

			String data = "";

			// Each field is form-encoded and prefixed with an ampersand: event number, control
			// hash of userId_number, the page, and the event start date.
			data += "&" + URLEncoder.encode("verid", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getNumber(), "UTF-8");
			data += "&" + URLEncoder.encode("control", "UTF-8") + "=" + URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId() + "_" + EventData.getInstance().getNumber()), "UTF-8");
			data += "&" + URLEncoder.encode("filedata", "UTF-8") + "=" + URLEncoder.encode(stbf.toString(), "UTF-8");
			data += "&" + URLEncoder.encode("verdate", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getStartDate(), "UTF-8");

			stbf = null;

			HttpConnection con = new HttpConnection(new URL(AppConstants.getMatchCallerAreaUploadUrl()));
			con.sendData(data);

			response = con.readResponse();
			response = response.trim();

			MainFrame.getInstance().getLogger().info(response);

			con = null;

		} catch (Exception e) {
			MainFrame.getInstance().getLogger().info("Error on uploading the Match Caller Area!");
			HttpConnection con = null;
			e.printStackTrace();
		}

		return response;

	}

	@Override
	public void run() {
		while (running) {
			try {
				// Hiding the dialog stops the loop on its next pass; exceptions from pushUpdate
				// are printed and the loop continues.
				if (showWindow && !window.isVisible()) {
					stop();
					break;
				}

				pushUpdate();
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			try {
				// Fifty seconds between uploads; an interrupt here is printed and the loop carries
				// on.
				Thread.sleep(1000 * 50);
			} catch (InterruptedException x) {
				x.printStackTrace();
			}

		}
		if (showWindow)
			window.appendText("Stopped sending Match Caller Area Live information!" + "\n");
		if (showWindow)
			window.finish();
		if (showWindow)
			window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		MainFrame.getInstance().getLogger().info("Stopped sending Match Caller Area Live information!");
	}

	/**
	 * On any exception it shows an error dialog and finishes the progress window, yet running
	 * stays true and run() keeps calling it.
	 */
	public void pushUpdate() {
		try {
			lastSyncTime = DateUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss");
			if (showWindow)
				window.appendText("Last Synctime: " + lastSyncTime + "\n");

			if (showWindow)
				window.appendText("-> Uploading..." + "\n");
			String response = sendPage();

			if (showWindow)
				window.appendText("Response: " + response + "\n");

		} catch (Exception e) {
			e.printStackTrace();
			if (showWindow)
				window.appendText("-> Error uploading!" + "\n");

			if (showWindow)
				new MessageDialog("Error uploading!");
			if (showWindow)
				window.finish();
			if (showWindow)
				window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * Clears running before calling onStop() and finishing the dialog; run() uses this too when
	 * the dialog is hidden.
	 */
	public void stop() {
		running = false;
		onStop();
		if (showWindow)
			window.finish();
		if (showWindow)
			window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * No-op called from stop(); a subclass may override it to react to stopping.
	 */
	public void onStop() {
	}

	/**
	 * Hides then disposes the dialog, swallowing any exception; it does not clear running.
	 */
	public void closeWindow() {
		try {
			if (showWindow)
				window.setVisible(false);
			if (showWindow)
				window.dispose();
		} catch (Exception e) {
		}
	}

}
