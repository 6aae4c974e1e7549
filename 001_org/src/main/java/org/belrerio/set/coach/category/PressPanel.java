/*
 * Shows a one-row toolbar with the number of press registrations, a button that recounts them, a
 * button that opens a basic list report, and a button that opens the press registration window.
 * The count is read on a SwingWorker background thread. Label updates are posted back to the event
 * thread with EventQueue, and the constructor runs one count so the label is filled when the panel
 * appears.
 */
package org.belrerio.set.coach.category;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.db.category.PressRegistrationDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.ui.PressRegistrationFrame2;

public class PressPanel extends JPanel {

	private static final long serialVersionUID = 4818655711941465755L;
	
	private JLabel statusLabel = new JLabel("");
	private JPanel buttonRow;
	private JPanel mainPanel;
	private JButton refreshButton = new JButton();

	public PressPanel() {
		// A 1x1 grid makes the single child, mainPanel, fill the whole panel.
		setLayout(new GridLayout(1, 1));

		mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		buttonRow = new JPanel();
		buttonRow.setLayout(new BoxLayout(buttonRow, BoxLayout.X_AXIS));

		statusLabel = new JLabel();
		statusLabel.setIcon(new ImageIcon("images/press16.png"));
		buttonRow.add(statusLabel);
		buttonRow.add(Box.createRigidArea(new Dimension(10, 0)));

		refreshButton.setIcon(new ImageIcon("images/Re1.gif"));
		refreshButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refreshStatus();
			}
		});
		buttonRow.add(refreshButton);
		buttonRow.add(Box.createRigidArea(new Dimension(10, 0)));

		JButton clipboardButton = new JButton();
		clipboardButton.setIcon(new ImageIcon("images/Clipboard.gif"));
		clipboardButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ReportLauncher.showBasicList("", 10, 4);
			}
		});
		buttonRow.add(clipboardButton);
		buttonRow.add(Box.createRigidArea(new Dimension(10, 0)));

		JButton pressButton = new JButton(Translator.translate("general.register") + " " + Translator.translate("press.title"));
		pressButton.setIcon(new ImageIcon("images/press16.png"));
		pressButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The frame is built on a later event-thread turn. Any exception from building it
				// is printed rather than passed back to the button.
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						try {
							PressRegistrationFrame2 frame = new PressRegistrationFrame2();
							frame.setVisible(true);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
		buttonRow.add(pressButton);
		mainPanel.add(buttonRow);
		add(mainPanel);

		// Starts the first count, so a new panel fills in its total without a click.
		refreshStatus();
	}
	
	private void refreshStatus() {
		try {
			// The DAO query runs in doInBackground, off the event thread, so a slow count does not
			// freeze the UI.
			SwingWorker<String, String> worker = new SwingWorker<String, String>() {

				@Override
				protected String doInBackground() throws Exception {
					return updateStatus();
				}

				protected String updateStatus() {
					// Shown while the count is being fetched, then replaced by the registered
					// total; the label is changed on the event thread.
					EventQueue.invokeLater(() -> statusLabel.setText(Translator.translate("draw.updateing.status.message")));
					// If this throws, SwingWorker keeps the exception. Since done() does not call
					// get(), the label keeps showing the updating message.
					int count = PressRegistrationDao.countRegistrations();
					EventQueue.invokeLater(() -> statusLabel.setText(Translator.translate("press.registered") + ": " + count));
					return "";
				}

				@Override
				protected void done() {
				}
			};
			// Each click starts a separate worker, and when several overlap, the last one to
			// finish sets the label.
			worker.execute();
		} catch (Exception e1) {
		}
	}
}
