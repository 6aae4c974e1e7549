/*
 * Keeps a list of HTTP endpoints, each stored as "url;header" with an optional header part,
 * together with an on/off flag, and sends JSON messages to those endpoints. The panel edits the
 * list in a combo box and writes it back to AppSettings as one comma-joined string after every add
 * or remove. The static postToAll reads that same setting on each call, so panel edits and the
 * disable flag apply to the next message without any other link between them. postToAll starts one
 * thread per entry, and each thread calls postMessage, which sends a blocking POST and only logs
 * the outcome.
 */
package org.belrerio.set.ui.panels;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.validation.InputValidator;

/**
 * PSS message post panel. Defines the URLs the PSS messages are posted to.
 */
public class PssPostPanel extends JPanel {
	private static final long serialVersionUID = 7943843465802305323L;
	JLabel urlLabel = new JLabel(Translator.translate("New URL"));
	JTextField urlField = new JTextField(20);
	JTextField authField = new JTextField(20);
	JButton addButton = new JButton(Translator.translate("activity_monitor_tatami_button_add"));
	JComboBox<String> urlList = new JComboBox<>();
	JButton removeButton = new JButton(Translator.translate("activity_monitor_tatami_button_remove"));

	public PssPostPanel() {
		initLayout();
	}

	private void initLayout() {
		JPanel ptatman = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(4, 4, 4, 4);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;

		JPanel pbadd = new JPanel();
		pbadd.add(addButton);
		JLabel lsearch = new JLabel(Translator.translate("List of URLs"));
		lsearch.setHorizontalAlignment(SwingConstants.RIGHT);
		JPanel pbremove = new JPanel();
		pbremove.add(removeButton);
		urlLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		
		JLabel lauth = new JLabel("Auth. Header (Optional)");
		lauth.setHorizontalAlignment(SwingConstants.RIGHT);

		// Filled from the saved setting so the list shows exactly the entries postToAll will use.
		loadUrls();

		addButton.setIcon(new ImageIcon("images/add.png"));
		addButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// An empty URL or one rejected by InputValidator.checkUrl shows a dialog, and
				// nothing is stored.
				if (PssPostPanel.this.urlField.getText().trim().equals("")
						|| !InputValidator.checkUrl(PssPostPanel.this.urlField.getText().trim())) {
					new MessageDialog("No valid URL!");
					return;
				}
				
				String authstr = "";
				if (!PssPostPanel.this.authField.getText().trim().equals("")) {
					authstr = PssPostPanel.this.authField.getText().trim();
				}
				
				String newurl = PssPostPanel.this.urlField.getText().trim() + ";" + authstr;
				// first remove then add again in the list
				PssPostPanel.this.urlList.removeItem(newurl);
				PssPostPanel.this.urlList.addItem(newurl);
				PssPostPanel.this.urlList.setSelectedItem(newurl);
				saveUrls();
			}
		});

		removeButton.setIcon(new ImageIcon("images/delete.png"));
		removeButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				if (PssPostPanel.this.urlList.getSelectedIndex() > -1) {
					PssPostPanel.this.urlList.removeItemAt(PssPostPanel.this.urlList.getSelectedIndex());
				}
				// Runs even when nothing is selected, in which case it rewrites the unchanged
				// list.
				saveUrls();
			}
		});

		final JCheckBox cbdisablePSSpost = new JCheckBox("Disable PSS Post");
		// Only the exact string "true" checks the box; any other stored value leaves it unchecked.
		if (AppSettings.getSetPssDisablePostUrl().equals("true")) {
			cbdisablePSSpost.setSelected(true);
		}
		cbdisablePSSpost.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				try {
					if (cbdisablePSSpost.isSelected()) {
						AppSettings.setSetPssDisablePostUrl("true");
					} else {
						AppSettings.setSetPssDisablePostUrl("false");
					}
					// postToAll reads the flag on every call, so the change applies to the next
					// message. If saving throws, the trace is printed and the checkbox keeps its
					// new state.
					AppSettings.saveSettings();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		setBorder(new javax.swing.border.TitledBorder(
				new javax.swing.border.LineBorder(
						javax.swing.UIManager.getColor("TitledBorder.border"), 2),
				"PSS Message Post URLs",
				javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				javax.swing.border.TitledBorder.DEFAULT_POSITION,
				new java.awt.Font("Dialog", 1, 10)));

		// The grid has four rows and three columns: only column 1 takes extra width (weightx 1.0),
		// and column 2 holds the buttons or blank spacer labels.
		int row = 0;
		gbc.gridx = 0;
		gbc.gridy = row;
		gbc.weightx = 0;
		ptatman.add(urlLabel, gbc);

		gbc.gridx = 1;
		gbc.gridy = row;
		gbc.weightx = 1.0;
		ptatman.add(urlField, gbc);

		gbc.gridx = 2;
		gbc.gridy = row;
		gbc.weightx = 0.0;
		ptatman.add(new JLabel(" "), gbc);

		row++;
		gbc.gridx = 0;
		gbc.gridy = row;
		gbc.weightx = 0;
		ptatman.add(lauth, gbc);

		gbc.gridx = 1;
		gbc.gridy = row;
		gbc.weightx = 1.0;
		ptatman.add(authField, gbc);

		gbc.gridx = 2;
		gbc.gridy = row;
		gbc.weightx = 0.0;
		ptatman.add(pbadd, gbc);
		
		row++;
		gbc.gridx = 0;
		gbc.gridy = row;
		gbc.weightx = 0;
		ptatman.add(lsearch, gbc);

		gbc.gridx = 1;
		gbc.gridy = row;
		gbc.weightx = 1.0;
		ptatman.add(urlList, gbc);

		gbc.gridx = 2;
		gbc.gridy = row;
		gbc.weightx = 0.0;
		ptatman.add(pbremove, gbc);

		row++;
		gbc.gridx = 0;
		gbc.gridy = row;
		gbc.weightx = 0;
		ptatman.add(new JLabel(" "), gbc);

		gbc.gridx = 1;
		gbc.gridy = row;
		gbc.weightx = 1.0;
		ptatman.add(cbdisablePSSpost, gbc);

		gbc.gridx = 2;
		gbc.gridy = row;
		gbc.weightx = 0.0;
		ptatman.add(new JLabel(" "), gbc);

		add(ptatman);
	}

	private void loadUrls() {
		// The check is needed because "".split(",") yields one empty string, which would otherwise
		// become an empty entry.
		if (!AppSettings.getSetPssPostUrls().equals("")) {
			String[] tatamis = AppSettings.getSetPssPostUrls().split(",");
			for (int i = 0; i < tatamis.length; i++) {
				urlList.addItem(tatamis[i].trim());
			}
		}
	}

	/**
	 * Joins the items with commas in combo order, so loadUrls reads them back in that order; an
	 * empty list stores "".
	 */
	private void saveUrls() {
		String tatamilist = "";
		for (int i = 0; i < urlList.getItemCount(); i++) {
			if (i > 0) {
				tatamilist += "," + urlList.getItemAt(i);
			} else {
				tatamilist += urlList.getItemAt(i);
			}
		}
		AppSettings.setSetPssPostUrls(tatamilist);
		AppSettings.saveSettings();
	}

	public static void postToAll(final String data) {
		try {
			// Returns without sending when no URLs are stored or when the disable flag is the
			// string "true".
			if (AppSettings.getSetPssPostUrls().equals("") || AppSettings.getSetPssDisablePostUrl().equals("true")) {
				return;
			}
			String[] tatamis = AppSettings.getSetPssPostUrls().split(",");
			for (int i = 0; i < tatamis.length; i++) {
				try {
					String[] parts = tatamis[i].split(";", -1);
					final String url = parts.length > 0 ? parts[0].trim() : "";
					final String authorization = parts.length > 1 ? parts[1].trim() : "";
					
					// Each endpoint gets its own thread so a slow or unreachable one delays
					// neither the others nor the caller. The threads are never joined, and their
					// results only reach the log.
					Thread postthread = new Thread(new Runnable() {
						@Override
						public void run() {
							PssPostPanel.postMessage(data, url, authorization);
						}
					});
					postthread.start();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// POST message to the URL
	// returns status code and body, or an empty string if the request failed
	public static String postMessage(String data, String url, String authorization) {
		String response = "";
		try {
			try {
				// Keeps the text from the first "{" through the last "}", e.g. "MSG {\"a\":1} END"
				// becomes "{\"a\":1}". If there is no brace, substring throws, the exception is
				// swallowed, and the data is sent unchanged.
				data = data.substring(data.indexOf("{"), data.lastIndexOf("}") + 1 );
			} catch (Exception e2) {
			}
			System.out.println("POST PSS: "+url);
			HttpClient client = HttpClient.newHttpClient();
			
			HttpRequest.Builder requestBuilder = HttpRequest.newBuilder()
					.uri(URI.create(url))
					.header("Content-Type", "application/json")
					.header("Accept", "application/json");

			// The header is added only when non-blank and is sent untrimmed as given.
			if (authorization != null && !authorization.trim().isEmpty()) {
				requestBuilder.header("Authorization", authorization);
			}

			HttpRequest request = requestBuilder
					.POST(HttpRequest.BodyPublishers.ofString(data))
					.build();

			// send blocks until the response arrives. A 200 reply with body "ok" gives "200: ok".
			HttpResponse<String> res = client.send(request, HttpResponse.BodyHandlers.ofString());
			response = res.statusCode() + ": " + res.body();

			MainFrame.getInstance().getLogger().info("POST PSS: ;" + url + ";" + response);
		} catch (Exception e1) {
			MainFrame.getInstance().getLogger().warning("ERROR POST PSS: ;" + url + ";");
		}
		return response;
	}
}
