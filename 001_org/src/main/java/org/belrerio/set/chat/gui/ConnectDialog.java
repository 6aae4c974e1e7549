/*
 * Shows a non-modal settings dialog for the chat server address and port, built and made visible
 * by its own constructor. Both fields start from the AppSettings values. Save writes the trimmed
 * texts back and persists them. Either button then hides and disposes the dialog, so a later
 * dialog rereads the settings.
 */
package org.belrerio.set.chat.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;

/**
 * Settings of the chat connection: address and UDP port of the chat server (settings chatserver1,
 * chatport1).
 */
public class ConnectDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * A null setting starts the field empty; 15 and 6 are the column widths that set the preferred
	 * field sizes.
	 */
	private final JTextField serverField = new JTextField(AppSettings.getChatServer1() == null ? "" : AppSettings.getChatServer1(), 15);
	private final JTextField portField = new JTextField(AppSettings.getChatPort1() == null ? "" : AppSettings.getChatPort1(), 6);
	private final JButton saveButton = new JButton(Translator.translate("general.save"));
	private final JButton closeButton = new JButton(Translator.translate("system.close"));

	/**
	 * Callers only need to create the dialog, because the constructor lays it out, centres it and
	 * shows it.
	 */
	public ConnectDialog() {
		setTitle("SET Chat - " + Translator.translate("system.settings"));
		setModal(false);
		setLayout(new BorderLayout());
		JPanel fields = new JPanel(new GridLayout(2, 2, 4, 4));
		fields.add(new JLabel("Server"));
		fields.add(serverField);
		fields.add(new JLabel("Port"));
		fields.add(portField);
		add(fields, BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		buttons.add(saveButton);
		buttons.add(closeButton);
		add(buttons, BorderLayout.SOUTH);
		saveButton.addActionListener(this);
		closeButton.addActionListener(this);
		// pack must run before setLocationRelativeTo so centring uses the final size; null centres
		// the dialog on the screen.
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		// Only Save stores anything. Close skips this block and goes straight to hiding the
		// dialog.
		if (e.getSource() == saveButton) {
			AppSettings.setChatServer1(serverField.getText().trim());
			// The port is stored as the trimmed text exactly as entered.
			AppSettings.setChatPort1(portField.getText().trim());
			AppSettings.saveSettings();
		}
		setVisible(false);
		dispose();
	}
}
