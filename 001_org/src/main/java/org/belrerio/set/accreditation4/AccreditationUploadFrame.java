/*
 * Shows a table of club rows with an upload-all check box, and while the box is ticked it uploads
 * one pending row about once a second. Ticking the box runs startUploadAll. Its worker thread
 * queues uploadNext on the Swing event thread each second until stopped is set. Because
 * invokeLater runs those calls one after another, two uploads never overlap. uploadNext asks the
 * panel for the next unsent row, uploads that row's file, writes 1 or 2 into the panel's status
 * list and refreshes the table. The panel's email, file and status lists and the info list are all
 * read by the same index, so they must have equal length and order.
 */
package org.belrerio.set.accreditation4;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mail.send.SendLogPanel;
import org.belrerio.set.utils.ScreenUtils;

public class AccreditationUploadFrame extends JFrame {

	private static final long serialVersionUID = -7500913534739439107L;

	private SendLogPanel mailBatch;
	/**
	 * Row being handled; -1 means none. syncSelection sets it from the panel's next unsent row.
	 */
	private int selectedIndex = -1;
	private JCheckBox selectAllBox;

	private Thread worker;
	/**
	 * Shared by the check box, the worker loop and uploadNext. True ends the loop, and it also
	 * decides whether a failed upload shows a dialog.
	 */
	private boolean stopped = true;
	/**
	 * One description per row, indexed like the panel's lists. It is sent together with the
	 * address the uploader returns.
	 */
	private ArrayList<String> uploadInfos;

	public AccreditationUploadFrame(SendLogPanel clep, String titel, ArrayList<String> info) {
		super("Upload " + titel);
		this.mailBatch = clep;
		this.uploadInfos = info;

		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));

		// Blocks until the icon image has loaded, so the frame gets a complete icon.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);

		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}

		setIconImage(img);

		setLayout(new BorderLayout());

		buildControls();
		layoutPanels();
		bindListeners();

		Dimension d = ScreenUtils.getScreenSize2();
		// Centres an 800 by 500 window. On a 1920 by 1080 screen this gives x 560 and y 290.
		setBounds((d.width - 800) / 2, (d.height - 500) / 2, 800, 500);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				setVisible(false);
				dispose();
			}
		});

		setVisible(true);
	}

	private void buildControls() {

		selectAllBox = new JCheckBox("UPLOAD ALL ACCREDITATIONS");
		selectAllBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				if (selectAllBox.isSelected()) {
					startUploadAll();
				} else {
					stopped = true;
				}
			}
		});
		selectAllBox.setHorizontalAlignment(JCheckBox.CENTER);

		// Without a panel, neither the table nor the check box is added, and the other methods
		// skip their panel work.
		if (mailBatch != null) {
			JPanel pnorth = new JPanel();
			pnorth.setLayout(new GridLayout(1, 1));
			pnorth.add(selectAllBox);

			mailBatch.setPreferredSize(new Dimension(700, 300));
			add(mailBatch, BorderLayout.CENTER);
			add(pnorth, BorderLayout.SOUTH);
		}
	}

	public void uploadNext() {
		// When no unsent row is left, this unticks the box and sets stopped, which ends the worker
		// loop after its current pause.
		syncSelection();
		bindListeners();

		refreshTable();

		if (!canUploadSelected()) {
			if (mailBatch != null) {
				selectAllBox.setSelected(false);
				stopped = true;
			}
			return;
		}

		try {
			if (selectedIndex > -1) {

				// The email entry holds the id used for upload. Rows whose entry is an integer that
				// is not positive are skipped without uploading, yet they are still marked 1 below.
				String userid = mailBatch.getClubEmails().get(selectedIndex);
				String accfile = mailBatch.getClubFiles().get(selectedIndex);
				String fileinfo = uploadInfos.get(selectedIndex);
				try {
					// Parse and upload errors are printed here and passed on to the outer
					// handler, which marks the row as 2.
					int useridint = Integer.parseInt(userid);
					if (useridint > 0) {
						// If the uploader returns an empty address, sending the file info is
						// skipped, but the row is still marked 1.
						String uploadfileurl = org.belrerio.set.extension.upload.FileUploader.upload(accfile);
						if (!uploadfileurl.equals("")) {
							org.belrerio.set.etournament.FileInfoSubmitter.sendFileInfo(userid, uploadfileurl, fileinfo);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					throw e;
				}

				onUploadDone();
				bindListeners();
				markUploaded();
				refreshTable();
			}
		} catch (Exception ex) {
			// During an upload-all run stopped is false, so failures there are only recorded as
			// status 2, with no dialog to block the loop.
			if (stopped) {
				JOptionPane.showMessageDialog(this, "Error while uploading the accreditation: " + ex.getMessage(),
						"Error", JOptionPane.ERROR_MESSAGE);
			}
			onUploadDone();
			bindListeners();
			markFailed();
			refreshTable();
		}
	}

	private void startUploadAll() {
		// A previous worker pauses one second between rounds. Waiting two seconds after setting
		// stopped gives it time to see the flag and quit before a second loop starts.
		if (worker != null && !stopped) {
			stopped = true;
			try {
				Thread.sleep(2000);
			} catch (InterruptedException ignored) {
			}
		}

		if (!canUploadAll()) {
			selectAllBox.setSelected(false);
			stopped = true;
			return;
		}

		// Must be cleared before the thread starts, or the loop would exit at once.
		stopped = false;

		worker = new Thread(new Runnable() {
			public void run() {
				AccreditationUploadFrame.this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

				// Each round only queues one uploadNext call on the event thread. The loop ends
				// when uploadNext, syncSelection or unticking the box sets stopped.
				while (!stopped) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							uploadNext();
						}
					});

					try {
						Thread.sleep(1000);
					} catch (Exception ignored) {
					}
				}

				AccreditationUploadFrame.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		});

		worker.start();
	}

	private boolean canUploadSelected() {
		return true;
	}

	private boolean canUploadAll() {
		return true;
	}

	public void refreshTable() {
		if (mailBatch != null) {
			mailBatch.refreshLog();
			// Scrolls the table to the row just handled, so the current position stays visible.
			if (selectedIndex > -1) {
				mailBatch.scrollToClub(selectedIndex);
			}
		}
	}

	private void layoutPanels() {

	}

	private void bindListeners() {

	}

	private void onUploadDone() {

	}

	private void syncSelection() {
		if (mailBatch != null) {
			selectedIndex = mailBatch.findNextUnsent();
			if (selectedIndex <= -1) {
				selectAllBox.setSelected(false);
				stopped = true;
			}
		}
	}

	private void markUploaded() {
		if (mailBatch != null) {
			try {
				// Status 1 marks the row as done. Any exception from the status list, such as a
				// bad index, is ignored.
				mailBatch.getSendStatuses().set(selectedIndex, 1);
			} catch (Exception ignored) {
			}
		}
	}

	private void markFailed() {
		if (mailBatch != null) {
			try {
				// Status 2 marks the row as failed, with exceptions ignored in the same way as in
				// markUploaded.
				mailBatch.getSendStatuses().set(selectedIndex, 2);
			} catch (Exception ignored) {
			}
		}
	}
}
