/*
 * Shows a small progress window, and when run is invoked it exports an accreditation report per
 * club for one of four accreditation kinds, then hands the results to an upload window. The
 * constructor only builds and shows the window; run does the work. run updates the status and
 * count labels for each club and stops early when the cancel button sets stopRequested. For each
 * club it appends one entry to each of five parallel lists (name, id entry, file path, status,
 * description), so index i means the same club in every list. Those lists become a SendLogPanel
 * inside an AccreditationUploadFrame, and the progress window then closes itself.
 */
package org.belrerio.set.accreditation4;

import java.awt.Container;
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
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mail.send.SendLogPanel;
import org.belrerio.set.utils.ScreenUtils;

public class ClubAccreditationFrame extends JFrame implements Runnable {

	private static final long serialVersionUID = -5238518862734195043L;

	public static int STATE_IDLE = 0;
	public static int STATE_RUNNING = 1;
	public static int STATE_DONE = 2;

	private JProgressBar progressBar;
	private JLabel statusLabel;
	private JLabel countLabel;
	/**
	 * Denominator of the count label. Nothing checks it against the number of clubs actually
	 * processed.
	 */
	private int total;
	private String message;

	/**
	 * Set by the cancel button and checked before each club. run leaves it set at the end, whether
	 * the loop finished or was cancelled.
	 */
	private boolean stopRequested = false;
	private String title;

	private int accreditationType;
	private String[] clubIds;
	/**
	 * Clubs to process, in the order their rows will appear in the upload table. The whole array
	 * is also passed to every export call.
	 */
	private String[] clubNames;

	public ClubAccreditationFrame(String title, String message, int total, int accreditationType, String[] clubIds,
			String[] clubNames) {

		this.title = title;
		this.message = message;
		this.total = total;
		this.accreditationType = accreditationType;
		this.clubIds = clubIds;
		this.clubNames = clubNames;

		Dimension d = ScreenUtils.getScreenSize2();
		// Centres a 400 by 200 window. On a 1920 by 1080 screen this gives x 760 and y 440.
		setBounds((d.width - 400) / 2, (d.height - 200) / 2, 400, 200);
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			// Blocks until the icon image has loaded before it is set on the frame.
			mt.waitForAll();
		} catch (InterruptedException ie) {
		}

		setIconImage(img);
		setTitle(title);

		initComponents();

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				setVisible(false);
				dispose();
			}
		});

		// Showing the window does not start the work; run must be called separately to process the
		// clubs.
		setVisible(true);
	}

	private void initComponents() {

		Container cp = getContentPane();
		cp.setLayout(new GridLayout(4, 1));

		statusLabel = new JLabel(this.message);
		cp.add(statusLabel);

		// Create progress bar in indeterminate mode
		progressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
		// Only the count label shows real progress; the bar just animates.
		progressBar.setIndeterminate(true);
		cp.add(progressBar);

		countLabel = new JLabel("0 " + Translator.translate("general.from") + " " + this.total);
		cp.add(countLabel);

		// create button to stop
		JPanel panelBut = new JPanel();

		JButton button = new JButton(Translator.translate("event.button.cancel"));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				stopRequested = true;
				MainFrame.getInstance().getLogger().info("Stop=" + stopRequested);

			}
		});
		panelBut.add(button);
		cp.add(panelBut);
	}

	public void setStatusText(String text) {
		statusLabel.setText(text);
		statusLabel.repaint();
	}

	public void setProgress(int count) {
		// For count 3 and total 10 this gives "3 ", then the translated word, then " 10".
		countLabel.setText(count + " " + Translator.translate("general.from") + " " + this.total);
		countLabel.repaint();
	}

	public void setTotal(int count) {
		this.total = count;
	}

	public boolean isStopRequested() {
		return stopRequested;
	}

	public void setStopRequested(boolean stop) {
		this.stopRequested = stop;
	}

	@Override
	public void run() {
		toFront(); // force up on 1st plane

		ArrayList<String> clubname = new ArrayList<String>();
		ArrayList<String> clubemail = new ArrayList<String>();
		ArrayList<String> clubfile = new ArrayList<String>();
		ArrayList<Integer> sendstatus = new ArrayList<Integer>();
		ArrayList<String> info = new ArrayList<String>();
		// Each of the four blocks below handles one type code. They differ only in the exporter,
		// the description text and, for 28, two main-frame settings. Since the type has one value,
		// at most one block runs. Any other code builds nothing and just closes the window.
		if (27 == this.accreditationType) {
			// athletes
			HashMap<String, Vector<String>> clubemailnenner = ClubQueries.findNennerEmailsByClubName();
			for (int i = 0; i < clubNames.length; i++) {
				if (isStopRequested())
					break;
				setStatusText(clubNames[i]);
				// Counts from 1, so the label names the club now being processed.
				setProgress(i + 1);
				// Added outside the try, so the description list stays as long as the name list
				// even when the club fails.
				info.add("Accreditations Athletes");
				clubname.add(clubNames[i]);
				try {
					// A club with no entry, or with an empty element 1, gets an empty id and file
					// and status 2, and no report is exported for it.
					if (clubemailnenner.containsKey(clubNames[i])
							&& !clubemailnenner.get(clubNames[i]).get(1).equals("")) {
						clubemail.add(clubemailnenner.get(clubNames[i]).get(2));
						clubfile.add("temp/accreditation_participation_club_"
								+ clubemailnenner.get(clubNames[i]).get(0) + ".pdf");
						// The id and path are recorded before the export runs. If the export
						// throws, they stay in the lists and the catch only adds status 2.
						AccreditationExport.exportClubReport(clubNames, true, clubNames[i]);
						sendstatus.add(0);
					} else {
						clubemail.add("");
						clubfile.add("");
						sendstatus.add(2);
					}
				} catch (Exception e1) {
					// Pads id and file only when the exception came before they were added. This
					// keeps all lists the same length, so a row never shifts onto the next club's
					// data.
					if (clubemail.size() < clubname.size()) {
						clubemail.add("");
						clubfile.add("");
					}
					sendstatus.add(2);
				}
			}

			// Leaves the flag set after the loop, whether it completed or was cancelled.
			if (isStopRequested() == false) {
				setStopRequested(true);
			}
			// Built even after a cancel, so the upload window then lists only the clubs processed
			// so far.
			SendLogPanel clep = new SendLogPanel(clubname, clubemail, clubfile, sendstatus);
			AccreditationUploadFrame emailsender = new AccreditationUploadFrame(clep,
					Translator.translate("accreditation"), info);
			emailsender.refreshTable();

		}
		if (28 == this.accreditationType) {
			// Coaches
			MainFrame.getInstance().setResultListType(0);
			MainFrame.getInstance().setResultType(1000000000);

			HashMap<String, Vector<String>> clubemailnenner = ClubQueries.findNennerEmailsByClubName();
			for (int i = 0; i < clubNames.length; i++) {
				if (isStopRequested())
					break;
				setStatusText(clubNames[i]);
				setProgress(i + 1);
				info.add("Accreditations Coaches");
				clubname.add(clubNames[i]);
				try {
					if (clubemailnenner.containsKey(clubNames[i])
							&& !clubemailnenner.get(clubNames[i]).get(1).equals("")) {
						clubemail.add(clubemailnenner.get(clubNames[i]).get(2));
						clubfile.add("temp/accreditation_participation_club_"
								+ clubemailnenner.get(clubNames[i]).get(0) + ".pdf");
						// Same row rules as the athlete block; only the exporter and description
						// differ.
						AccreditationExport.exportCoachReports(clubNames, true, clubNames[i]);
						sendstatus.add(0);
					} else {
						clubemail.add("");
						clubfile.add("");
						sendstatus.add(2);
					}
				} catch (Exception e1) {
					if (clubemail.size() < clubname.size()) {
						clubemail.add("");
						clubfile.add("");
					}
					sendstatus.add(2);
				}
			}

			if (isStopRequested() == false) {
				setStopRequested(true);
			}
			SendLogPanel clep = new SendLogPanel(clubname, clubemail, clubfile, sendstatus);
			AccreditationUploadFrame emailsender = new AccreditationUploadFrame(clep,
					Translator.translate("accreditation"), info);
			emailsender.refreshTable();
		}

		if (29 == this.accreditationType) {
			// Referees
			HashMap<String, Vector<String>> clubemailnenner = ClubQueries.findNennerEmailsByClubName();
			for (int i = 0; i < clubNames.length; i++) {
				if (isStopRequested())
					break;
				setStatusText(clubNames[i]);
				setProgress(i + 1);
				info.add("Accreditations Referees");
				clubname.add(clubNames[i]);
				try {
					if (clubemailnenner.containsKey(clubNames[i])
							&& !clubemailnenner.get(clubNames[i]).get(1).equals("")) {
						clubemail.add(clubemailnenner.get(clubNames[i]).get(2));
						clubfile.add("temp/accreditation_participation_club_"
								+ clubemailnenner.get(clubNames[i]).get(0) + ".pdf");
						// Same row rules as the athlete block, using the referee exporter.
						AccreditationExport.exportRefereeReports(clubNames, true, clubNames[i]);
						sendstatus.add(0);
					} else {
						clubemail.add("");
						clubfile.add("");
						sendstatus.add(2);
					}
				} catch (Exception e1) {
					if (clubemail.size() < clubname.size()) {
						clubemail.add("");
						clubfile.add("");
					}
					sendstatus.add(2);
				}
			}

			if (isStopRequested() == false) {
				setStopRequested(true);
			}
			SendLogPanel clep = new SendLogPanel(clubname, clubemail, clubfile, sendstatus);
			AccreditationUploadFrame emailsender = new AccreditationUploadFrame(clep,
					Translator.translate("accreditation"), info);
			emailsender.refreshTable();
		}

		if (33 == this.accreditationType) {
			// Officials
			HashMap<String, Vector<String>> clubemailnenner = ClubQueries.findNennerEmailsByClubName();
			for (int i = 0; i < clubNames.length; i++) {
				if (isStopRequested())
					break;
				setStatusText(clubNames[i]);
				setProgress(i + 1);
				info.add("Accreditations Officials");
				clubname.add(clubNames[i]);
				try {
					if (clubemailnenner.containsKey(clubNames[i])
							&& !clubemailnenner.get(clubNames[i]).get(1).equals("")) {
						clubemail.add(clubemailnenner.get(clubNames[i]).get(2));
						clubfile.add("temp/accreditation_participation_club_"
								+ clubemailnenner.get(clubNames[i]).get(0) + ".pdf");
						// Same row rules as the athlete block, using the official exporter.
						AccreditationExport.exportOfficialReports(clubNames, true, clubNames[i]);
						sendstatus.add(0);
					} else {
						clubemail.add("");
						clubfile.add("");
						sendstatus.add(2);
					}
				} catch (Exception e1) {
					if (clubemail.size() < clubname.size()) {
						clubemail.add("");
						clubfile.add("");
					}
					sendstatus.add(2);
				}
			}

			if (isStopRequested() == false) {
				setStopRequested(true);
			}
			SendLogPanel clep = new SendLogPanel(clubname, clubemail, clubfile, sendstatus);
			AccreditationUploadFrame emailsender = new AccreditationUploadFrame(clep,
					Translator.translate("accreditation"), info);
			emailsender.refreshTable();
		}
		// Closes the progress window after the upload window is open. For an unknown type it
		// closes without opening anything.
		setVisible(false);
		dispose();
	}
}
