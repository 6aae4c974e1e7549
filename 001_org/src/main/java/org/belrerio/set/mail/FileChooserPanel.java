/*
 * Shows a read-only path field beside a browse button; pressing the button opens the panel's one
 * JFileChooser as an open or save dialog, depending on the mode given to setMode, and an approved
 * choice writes the file's absolute path into the field. Callers read or replace that text through
 * getPath, setPath and clearPath, and can add extension filters or reach the chooser directly.
 * Because the same chooser is reused, its filters and current directory carry over from one dialog
 * to the next.
 */
package org.belrerio.set.mail;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FileChooserPanel extends JPanel {

	private static final long serialVersionUID = -7848027372731543080L;
	private String fieldLabelText;
	private String buttonLabelText;
	private JLabel fieldLabel;
	private JTextField pathField;
	private JButton browseButton;
	private JFileChooser fileChooser;
	/**
	 * Starts at 0, which matches neither constant, so the button opens no dialog until setMode is
	 * called with OPEN_MODE or SAVE_MODE.
	 */
	private int mode;

	public static final int OPEN_MODE = 1;
	public static final int SAVE_MODE = 2;

	public FileChooserPanel(String textFieldLabel, String buttonLabel) {
		super();

		fieldLabelText = textFieldLabel;
		buttonLabelText = buttonLabel;
		fileChooser = new JFileChooser();

		setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		fieldLabel = new JLabel(fieldLabelText);
		pathField = new JTextField(30);
		browseButton = new JButton(buttonLabelText);
		// Not editable, so the path changes only through the dialog, setPath or clearPath.
		pathField.setEditable(false);

		browseButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				browse(evt);
			}
		});

		add(fieldLabel);
		add(pathField);
		add(browseButton);
	}

	/**
	 * A cancelled or closed dialog leaves the previous path in the field.
	 */
	private void browse(ActionEvent evt) {
		if (mode == OPEN_MODE) {
			int result = fileChooser.showOpenDialog(this);
			if (result == JFileChooser.APPROVE_OPTION) {
				pathField.setText(fileChooser.getSelectedFile()
						.getAbsolutePath());
			}
		} else if (mode == SAVE_MODE) {
			int result = fileChooser.showSaveDialog(this);
			if (result == JFileChooser.APPROVE_OPTION) {
				pathField.setText(fileChooser.getSelectedFile()
						.getAbsolutePath());
			}
		}
	}

	public void addFileFilter(String extension, String description) {
		javax.swing.filechooser.FileNameExtensionFilter filter = new javax.swing.filechooser.FileNameExtensionFilter(description, extension);
		fileChooser.addChoosableFileFilter(filter);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getPath() {
		return pathField.getText();
	}
	
	public void setPath(String path) {
		pathField.setText(path);
	}

	public JFileChooser getFileChooser() {
		return fileChooser;
	}
	
	@Override
	public void disable() {
		browseButton.setEnabled(false);
	}
	
	@Override
	public void enable() {
		browseButton.setEnabled(true);
	}
	
	public void clearPath() {
		pathField.setText("");
	}
}
