/*
 * Shows a modal form with one row per SMTP setting and fills it from SmtpConfig when it is built.
 * Save writes the entered values back through SmtpConfig and closes the dialog. Cancel closes it
 * without writing anything. The five input fields are the dialog's only state.
 */
package org.belrerio.set.mail.send;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Modal dialog for the SMTP settings (host, port, user, password, reply-to) kept by SmtpConfig in
 * props/smtp.properties.
 */
public class SmtpSettingsDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private final SmtpConfig smtpConfig;
	/**
	 * The column counts only set each field's preferred width for pack(); they don't limit how
	 * much text can be typed.
	 */
	private final JTextField hostField = new JTextField(25);
	private final JTextField portField = new JTextField(6);
	private final JTextField userField = new JTextField(25);
	private final JPasswordField passwordField = new JPasswordField(25);
	private final JTextField replyToField = new JTextField(25);

	public SmtpSettingsDialog(JFrame owner, SmtpConfig smtpConfig) {
		super(owner, "SMTP Settings", true);
		this.smtpConfig = smtpConfig;

		JPanel fields = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		// One constraints object serves every row, and addRow changes only gridx and gridy, so
		// these insets and the west anchor apply to every label and field.
		c.insets = new Insets(5, 5, 5, 5);
		c.anchor = GridBagConstraints.WEST;
		addRow(fields, c, 0, "Host:", hostField);
		addRow(fields, c, 1, "Port:", portField);
		addRow(fields, c, 2, "User (e-mail):", userField);
		addRow(fields, c, 3, "Password:", passwordField);
		addRow(fields, c, 4, "Reply to:", replyToField);

		JButton save = new JButton("Save");
		save.addActionListener(e -> save());
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(save);
		buttons.add(cancel);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);

		loadSettings();
		pack();
		setLocationRelativeTo(owner);
	}

	/**
	 * Puts the label in column 0 and the field in column 1 of the given row. Reusing c is fine
	 * because GridBagLayout copies the constraints when a component is added.
	 */
	private void addRow(JPanel panel, GridBagConstraints c, int row, String label, java.awt.Component field) {
		c.gridx = 0;
		c.gridy = row;
		panel.add(new JLabel(label), c);
		c.gridx = 1;
		panel.add(field, c);
	}

	private void loadSettings() {
		try {
			Properties p = smtpConfig.loadProperties();
			hostField.setText(p.getProperty("mail.smtp.host"));
			portField.setText(p.getProperty("mail.smtp.port"));
			userField.setText(p.getProperty("mail.user"));
			passwordField.setText(p.getProperty("mail.password"));
			replyToField.setText(p.getProperty("mail.replyto"));
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, "Error reading the SMTP settings: " + e.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	private void save() {
		try {
			// Creates props under the working directory before saving. The boolean result is
			// ignored, so a directory that already exists is not an error.
			new File("props").mkdirs();
			// Every value except the password is trimmed, so leading or trailing spaces in a
			// password are saved as typed.
			smtpConfig.saveProperties(hostField.getText().trim(), portField.getText().trim(), userField.getText().trim(),
					new String(passwordField.getPassword()), replyToField.getText().trim());
			dispose();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, "Error saving the SMTP settings: " + e.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);
		}
	}
}
