/*
 * Keeps a list of post URLs in a combo box that mirrors a comma-separated AppSettings string,
 * along with a setting that turns posting off. Adding or removing a URL rewrites the setting
 * through saveUrls. The static send methods read the setting itself, not the combo box, and post
 * an XML message to each URL on its own thread, logging each outcome to MainFrame's HTTP logger.
 */
package org.belrerio.set.ui.panels;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.net.HttpConnection;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.editor.LogViewer;
import org.belrerio.set.validation.InputValidator;

public class OdfPostUrlsPanel extends JXTaskPane {

	private static final long serialVersionUID = 7943843465802305323L;

	JLabel urlLabel = new JLabel(Translator.translate("New URL"));
	JTextField urlInput = new JTextField(20);
	JButton addButton = new JButton(Translator.translate("activity_monitor_tatami_button_add"));
    
	JComboBox<String> urlCombo = new JComboBox<String>();
	JButton removeButton = new JButton(Translator.translate("activity_monitor_tatami_button_remove"));

	public OdfPostUrlsPanel() {
		buildUi();
	}
	
	private void buildUi(){

		setTitle("ODF Message Post URLs");
		setSpecial(false);
		setCollapsed(true);
		
		JPanel ptatman = new JPanel();
		// The 3x3 grid is filled in the order components are added: label, input, add button, list
		// label, combo, remove button, spacer, checkbox, spacer.
		ptatman.setLayout(new GridLayout(3, 3));
		// add button
		JPanel pbadd = new JPanel();
		pbadd.add(addButton);
		// list label
		JPanel pbsearch = new JPanel();
		pbsearch.add(new JLabel(Translator.translate("List of URLs")));
		// remove button
		JPanel pbremove = new JPanel();
		pbremove.add(removeButton);
		// input field
		JPanel pbltatami = new JPanel();
		pbltatami.add(urlLabel);
		ptatman.add(pbltatami);
		ptatman.add(urlInput);
		
		// The combo is filled from the settings before any listener can call saveUrls.
		loadUrls();

		addButton.setIcon(new ImageIcon( "images/add.png" ));
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// Empty input, or input that InputValidator.checkUrl rejects, is refused.
				if(urlInput.getText().trim().equals("") || 
						!InputValidator.checkUrl(urlInput.getText().trim())){
					new MessageDialog("No valid URL!");
				}
				else {
					// Removing the URL first prevents a duplicate and moves an existing URL to the
					// end of the list.
					urlCombo.removeItem(urlInput.getText().trim());
					urlCombo.addItem(urlInput.getText().trim());
					urlCombo.setSelectedItem(urlInput.getText().trim());
					saveUrls();
				}
			}
		});
		
		removeButton.setIcon(new ImageIcon( "images/delete.png" ));
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				if(urlCombo.getSelectedIndex()>-1) urlCombo.removeItemAt(urlCombo.getSelectedIndex());
				// Saves even when nothing was selected, which rewrites the list unchanged.
				saveUrls();
			}
		});
		
		ptatman.setBorder(new TitledBorder(null, "ODF Message Post URLs", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
		ptatman.add(pbadd);
		ptatman.add(pbsearch);
		ptatman.add(urlCombo);
		ptatman.add(pbremove);
		JCheckBox cbdisableodfpost = new JCheckBox("Disable ODF Post");
		// Only the exact string "true" checks the box.
		if(AppSettings.getSetOdfDisablePostUrl().equals("true")) cbdisableodfpost.setSelected(true); 
		cbdisableodfpost.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				try {
					if(cbdisableodfpost.isSelected()) AppSettings.setSetOdfDisablePostUrl("true");
					else AppSettings.setSetOdfDisablePostUrl("false");
					AppSettings.saveSettings();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		ptatman.add(new JLabel(" "));
		ptatman.add(cbdisableodfpost);
		ptatman.add(new JLabel(" "));
		add(ptatman);
	}
	
	/*
	 * load post URLs
	 */
	private void loadUrls(){
		if(!AppSettings.getSetOdfPostUrls().equals("")){
			// Each comma-separated part is trimmed, so "a, b" yields the URLs a and b.
			String[] tatamis = AppSettings.getSetOdfPostUrls().split(",");
			for (int i = 0; i < tatamis.length; i++) {
				urlCombo.addItem(tatamis[i].trim());
			}
		}
	}
	
	/*
	 * save post URLs
	 */
	private void saveUrls(){
		String tatamilist = "";
		for (int i = 0; i < urlCombo.getItemCount(); i++) {
			// Joins the items with commas, e.g. items a and b give "a,b". An empty combo saves "",
			// which loadUrls then treats as having no URLs.
			if(i>0) tatamilist += ","+urlCombo.getItemAt(i);
			else tatamilist += urlCombo.getItemAt(i);
		}
		AppSettings.setSetOdfPostUrls(tatamilist);
		AppSettings.saveSettings();
	}

	public static void sendToAll(final String filename,final String xmldata) {
		// Posts without a viewer, so responses are only logged.
		sendToAllWithEditor(filename, xmldata, null);
	}
	
	public static void sendToAllWithEditor(final String filename,final String xmldata, final LogViewer editor) {
		// Does nothing when no URLs are stored or posting is turned off.
		if(AppSettings.getSetOdfPostUrls().equals("") || 
				AppSettings.getSetOdfDisablePostUrl().equals("true")) return;
		
		String[] tatamis = AppSettings.getSetOdfPostUrls().split(",");
		
		for (int i = 0; i < tatamis.length; i++) {

			final String url = tatamis[i].trim();
			
			// Starts one thread per URL and does not wait for any of them. A response goes to the
			// editor only when one was given, and errors from displaying it are ignored.
			Thread postthread = new Thread(new Runnable() {
				public void run() {
					String response = sendXml(filename, xmldata, url);
					try{if(editor!=null) editor.displayResponse(response);}
					catch (Exception e) {}
				}
			});
			postthread.start();
		}
	}
	
	public static String sendXml(final String filename,final String xmldata, final String url) {
		
		String response = "";
		
		HttpConnection con;
		try {
			con = new HttpConnection(new URL(url));
			con.post(xmldata, "application/xml");
			// Returns the status code and message, e.g. "200: OK". On an exception it returns ""
			// and logs a warning with the exception message.
			response = con.getConnection().getResponseCode() + ": " + con.getConnection().getResponseMessage();
			// Log entries are semicolon-separated fields: filename, URL, then the response or
			// error text.
			MainFrame.getInstance().getHttpLogger().info(";" + filename + ";" + url+ ";" + response);
			con.disconnect();
			con = null;
		} catch (Exception e) {
			MainFrame.getInstance().getHttpLogger().warning(";" + filename + ";" + url+ ";" + e.getMessage());
			con = null;
		}
		return response;
	}
}
