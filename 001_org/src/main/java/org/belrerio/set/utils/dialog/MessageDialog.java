package org.belrerio.set.utils.dialog;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.log.LevelFormatter;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.ScreenUtils;

/**
 * Each constructor shows its dialog at once; because the dialog is modal, construction blocks
 * until the user closes it.
 */
public class MessageDialog {

  // For messages up to about 10 lines
	public MessageDialog(String message) {
		// Every message is passed to the main frame's listeners as INFO text first, whether or not
		// a dialog is shown afterwards.
		MainFrame.getInstance().notifyListeners(1,LevelFormatter.formatText(message, "INFO"));
		// Connection errors are passed to the main frame instead of being
		// shown in a dialog.
		if (message.startsWith(Translator.translate("sql.error.connection"))) {
			MainFrame.getInstance().logMessage(message);
		} else {
			// The area is sized to 10 rows by 50 columns, and the scroll pane takes care of
			// anything longer.
			JTextArea textField = new JTextArea(10, 50);
			textField.setText(message);
			textField.setEditable(false);
	
			// Use JScrollPane for message display
			JScrollPane scrollPane = new JScrollPane(textField);
	
			// Build the dialog from a JOptionPane so it can be configured
			// before it is shown.
			JOptionPane jof = new JOptionPane(scrollPane, JOptionPane.INFORMATION_MESSAGE);
	
			JDialog jdg = jof.createDialog(Translator.translate("general.attention"));
	
			// Set logo image
			Image img = jdg.getToolkit().getImage(Translator.translate("window.logo.small"));
			// The image is loaded fully before it becomes the window icon; if the wait is
			// interrupted, the icon is set anyway with whatever has loaded so far.
			MediaTracker mt = new MediaTracker(jdg);
			mt.addImage(img, 0);
			try {
				mt.waitForAll();
			} catch (InterruptedException ie) {
			}
			jdg.setIconImage(img);
	
			jdg.setAlwaysOnTop(true);
			// Because the dialog is modal, setVisible blocks until the user closes it.
			jdg.setModal(true);
			jdg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			jdg.setVisible(true);
		}
	}

  /**
   * Unlike the other constructors, this one has no connection-error branch, so every message is
   * shown in a dialog; type is passed on as the JOptionPane message type.
   */
  public MessageDialog(String message, int type) {
		MainFrame.getInstance().notifyListeners(1,LevelFormatter.formatText(message, "INFO"));
		JTextArea textField = new JTextArea(10, 50);
		textField.setText(message);
		textField.setEditable(false);

		// Use JScrollPane for message display
		JScrollPane scrollPane = new JScrollPane(textField);

		// Build the dialog from a JOptionPane so it can be configured
		// before it is shown.
		JOptionPane jof = new JOptionPane(scrollPane, type);

		JDialog jdg = jof.createDialog(Translator.translate("general.attention"));

		// Set logo image
		Image img = jdg.getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(jdg);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException ie) {
		}
		jdg.setIconImage(img);

		jdg.setAlwaysOnTop(true);
		jdg.setModal(true);
		jdg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		jdg.setVisible(true);
	}

	// For messages up to about 10 lines
	public MessageDialog(String message, int width, int height) {
		MainFrame.getInstance().notifyListeners(1,LevelFormatter.formatText(message, "INFO"));
		// Connection errors are passed to the main frame instead of being
		// shown in a dialog.
		if (message.startsWith(Translator.translate("sql.error.connection"))) {
			MainFrame.getInstance().logMessage(message);
		} else {
			JTextArea textField = new JTextArea(10, 50);
			textField.setText(message);
			textField.setEditable(false);

			// Use JScrollPane for message display
			JScrollPane scrollPane = new JScrollPane(textField);

			// Build the dialog from a JOptionPane so it can be configured
			// before it is shown.
			JOptionPane jof = new JOptionPane(scrollPane, JOptionPane.INFORMATION_MESSAGE);

			JDialog jdg = jof.createDialog(Translator.translate("general.attention"));

			// Set logo image
			Image img = jdg.getToolkit().getImage(Translator.translate("window.logo.small"));
			MediaTracker mt = new MediaTracker(jdg);
			mt.addImage(img, 0);
			try {
				mt.waitForAll();
			} catch (InterruptedException ie) {
			}

			// Bildschirmgrösse ermitteln und Dialog zentriert positionieren
			Dimension d = ScreenUtils.getScreenSize2();
			// The dialog is centred on the screen. For example, a 1920x1080 screen with width 600
			// and height 400 gives the position (660, 340).
			jdg.setPreferredSize(new Dimension(width, height));
			jdg.setBounds((d.width - width) / 2,
					(d.height - height) / 2,
					width, height);
			jdg.setIconImage(img);

			jdg.setAlwaysOnTop(true);
			jdg.setModal(true);
			jdg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			// pack() runs after setBounds and resizes the dialog from its preferred size, which
			// was set to width x height just above.
			jdg.pack();
			jdg.setVisible(true);
		}
	}

}
