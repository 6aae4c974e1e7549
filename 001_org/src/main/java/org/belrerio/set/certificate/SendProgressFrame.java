/*
 * Shows a centred progress window and, when run() executes, goes through an array of club names.
 * For each club whose lookup entry qualifies it exports one PDF, then passes the per-club results
 * to SendLogPanel and CertificateMailer. The constructor builds and displays the window itself.
 * run() reports progress through setMessage and setProcessed, checks the flag set by the Cancel
 * button before each club, and disposes the window when it ends. The mode value selects which
 * single export routine runs. run() builds four per-club lists that are handed to SendLogPanel
 * together and must stay aligned index for index.
 */
package org.belrerio.set.certificate;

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

import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mail.send.SendLogPanel;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.ScreenUtils;

/**
 * Frame shown while the certificates are being generated.
 */
public class SendProgressFrame extends JFrame implements Runnable {

	private static final long serialVersionUID = -5238518862734195043L;

	public static int STATUS_IDLE = 0;
	public static int STATUS_RUNNING = 1;
	public static int STATUS_DONE = 2;
	
	private JProgressBar progressBar = null;
	private JLabel textLabel = null;
	private JLabel countLabel = null;
	/**
	 * Denominator shown in the count label. It comes from the constructor's count and is not tied
	 * to how many club names are passed, so the label can show 3 against 10 even when only three
	 * names exist.
	 */
	private int total = 0;
	private String message = "";
	/**
	 * Set by the Cancel button or by setStopped, and read at the top of each loop pass in run();
	 * every matching mode block leaves it true when it finishes.
	 */
	private boolean stopped = false;
	private String title = "";
	/**
	 * Selects which block in run() executes. A value other than 37, 79, 82, 73, 74 or 75 makes
	 * run() export and mail nothing and just dispose the window.
	 */
	private int mode = 0;
	private String[] clubs = null;
	/**
	 * Input names walked by run(), each used as a key into the ClubQueries map. Inside run() the
	 * unqualified name clubNames means the local output list, so the input must be read as
	 * this.clubNames.
	 */
	private String[] clubNames = null;

	/**
	 * Constructor
	 * 
	 * @param title
	 *          String
	 * @param text
	 *          String
	 * @param count
	 *          int
	 * @param mode
	 *          int
	 * @param clubs
	 *          String[]
	 * @param clubnames
	 *          String[]
	 */
	public SendProgressFrame(String title, String text, int count, int mode, String[] clubs, String[] clubnames) {
		super();
		this.title = title;
		this.message = text;
		this.total = count;
		this.mode = mode;
		this.clubs = clubs;
		this.clubNames = clubnames;
		Dimension screenSize;

		screenSize = ScreenUtils.getScreenSize2();
		// Centres a 400 x 200 window; on a 1920 x 1080 screen the origin is ((1920 - 400) / 2,
		// (1080 - 200) / 2) = (760, 440).
		this.setBounds((screenSize.width - 400) / 2, (screenSize.height - 200) / 2, 400, 200);
		Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(img, 0);
		try {
			// Blocks the constructing thread until the icon image has finished loading or failed;
			// an interrupt is swallowed and construction continues.
			tracker.waitForAll();
		} catch (InterruptedException ex) {
		}
		this.setIconImage(img);
		this.setTitle(this.title);
		this.buildLayout();
		// Closing the window only hides and disposes it and leaves stopped untouched, so a run()
		// already in progress keeps working through the clubs.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				SendProgressFrame.this.setVisible(false);
				SendProgressFrame.this.dispose();
			}
		});
		// The frame is shown during construction, before any call to run().
		this.setVisible(true);
	}

	/**
	 * Build visuals.
	 * 
	 */
	private void buildLayout() {
		final Container contentPane = this.getContentPane();
		// Four rows and one column, filled in the order the components are added: message label,
		// progress bar, count label, button panel.
		final GridLayout gridLayout = new GridLayout(4, 1);
		contentPane.setLayout(gridLayout);
		// Text label.
		this.textLabel = new JLabel(this.message);
		contentPane.add(this.textLabel);
		// Progress bar.
		this.progressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
		// Indeterminate, so the 0 to 100 range never reflects real progress; the count label
		// carries the numbers.
		this.progressBar.setIndeterminate(true);
		contentPane.add(this.progressBar);
		// Count label.
		this.countLabel = new JLabel("0 " + Translator.translate("general.from") + " " + this.total);
		contentPane.add(this.countLabel);
		// Cancel button.
		JPanel panelBut = new JPanel();
		JButton button = new JButton(Translator.translate("event.button.cancel"));
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// Only raises the flag. run() sees it before the next club, so the club being
				// exported when Cancel is pressed is still finished and included in the mailing.
				SendProgressFrame.this.stopped = true;
				MainFrame.getInstance().getLogger().info("Stop=" + SendProgressFrame.this.stopped);
			}
		});
		panelBut.add(button);
		contentPane.add(panelBut);
	}

	/**
	 * Set text for progress bar.
	 * 
	 * @param text
	 *          String
	 */
	public void setMessage(String text) {
		this.textLabel.setText(text);
		this.textLabel.repaint();
	}

	/**
	 * Set progress label.
	 * 
	 * @param count
	 *          int
	 */
	public void setProcessed(int count) {
		// Rebuilds the label from count and the current total; count 2 with total 5 gives 2, the
		// translated general.from text, then 5.
		this.countLabel.setText(count + " " + Translator.translate("general.from") + " " + this.total);
		this.countLabel.repaint();
	}

	/**
	 * Set total value.
	 * 
	 * @param count
	 *          int
	 */
	public void setTotal(int count) {
		// Only stores the value; the label shows it the next time setProcessed runs.
		this.total = count;
	}

	public boolean isStopped() {
		return this.stopped;
	}

	public void setStopped(boolean stop) {
		this.stopped = stop;
	}

	@Override
	public void run() {

		this.toFront();
		// Output list kept apart from this.clubNames. It, clubEmails, clubFiles and sendStatuses
		// each gain one entry per processed club, so SendLogPanel can pair them by index.
		ArrayList<String> clubNames = new ArrayList<String>();
		ArrayList<String> clubEmails = new ArrayList<String>();
		ArrayList<String> clubFiles = new ArrayList<String>();
		ArrayList<Integer> sendStatuses = new ArrayList<Integer>();
		// One label per processed club, the same length as the output name list, passed to
		// CertificateMailer.
		ArrayList<String> info = new ArrayList<String>();

		if (37 == this.mode) {
			// Loaded once per run. For each club, element 0 gives the file-name suffix and the
			// export argument, element 1 must be non-empty, and element 2 becomes the address.
			HashMap<String, Vector<String>> nennerEmails = ClubQueries.findNennerEmailsByClubName();

			for (int i = 0; i < this.clubNames.length; i++) {
				// Checked before any list is touched. With five names and Cancel pressed while the
				// third club exports, the loop breaks at i = 3 and three entries are mailed.
				if (this.isStopped()) {
					break;
				}
				this.setMessage(this.clubNames[i]);
				// Passes i + 1 so the first club shows as 1.
				setProcessed(i + 1);
				info.add("Certificates Athletes");
				clubNames.add(this.clubNames[i]);
				try {
					if (nennerEmails.containsKey(this.clubNames[i])) {

						// A missing key or an empty entry at index 1 produces an empty address and
						// file with status 2; an exception from the export keeps the address and
						// file with status 2. Status 0 is recorded only after the export returns.
						if (!nennerEmails.get(this.clubNames[i]).get(1).equals("")) {
							clubEmails.add(nennerEmails.get(this.clubNames[i]).get(2));
							// If element 0 is 12 the recorded file is
							// temp/certificates_participation_club_12.pdf; the path is recorded
							// before the export runs.
							clubFiles.add("temp" + "/" + "certificates_participation_club_" + nennerEmails.get(this.clubNames[i]).get(0)
											+ ".pdf");
							FileReport.exportClubCompetitorsById(nennerEmails.get(this.clubNames[i]).get(0));
							sendStatuses.add(0);
						} else {
							clubEmails.add("");
							clubFiles.add("");
							sendStatuses.add(2);
						}
					} else {
						clubEmails.add("");
						clubFiles.add("");
						sendStatuses.add(2);
					}
				} catch (Exception ex) {
					// Pads address and file only when the failure came before they were added, for
					// example a lookup value with fewer than three elements or a null value. This
					// keeps the lists aligned.
					if (clubEmails.size() < clubNames.size()) {
						clubEmails.add("");
						clubFiles.add("");
					}
					sendStatuses.add(2);
				}
			}
			// Whether the loop ran out or was cancelled, the flag ends up true.
			if (!this.isStopped()) {
				this.setStopped(true);
			}
			// Mailing still happens after a cancel, limited to the clubs processed so far.
			SendLogPanel sendLog = new SendLogPanel(clubNames, clubEmails, clubFiles, sendStatuses);

			CertificateMailer emailsender = new CertificateMailer(sendLog, Translator.translate("certificate.participants"), info);
			emailsender.send();
		}
		if (79 == this.mode) {
			// Sets these MainFrame values before any export, and run() never restores them
			// afterwards.
			MainFrame.getInstance().setResultListType(0);
			MainFrame.getInstance().setResultType(1000000000);
			HashMap<String, Vector<String>> nennerEmails = ClubQueries.findNennerEmailsByClubName();

			for (int i = 0; i < this.clubNames.length; i++) {
				if (this.isStopped()) {
					break;
				}
				this.setMessage(this.clubNames[i]);
				this.setProcessed(i + 1);
				info.add("Certificates Athletes");
				clubNames.add(this.clubNames[i]);
				try {
					if (nennerEmails.containsKey(this.clubNames[i])) {

						if (!nennerEmails.get(this.clubNames[i]).get(1).equals("")) {
							clubEmails.add(nennerEmails.get(this.clubNames[i]).get(2));
							clubFiles.add("temp" + "/" + "certificates_participation_club_" + nennerEmails.get(this.clubNames[i]).get(0)
											+ ".pdf");
							// Same export routine as mode 82; the two modes differ only in the
							// result type set beforehand.
							FileReport.exportClubResults(nennerEmails.get(this.clubNames[i]).get(0));
							sendStatuses.add(0);
						} else {
							clubEmails.add("");
							clubFiles.add("");
							sendStatuses.add(2);
						}
					} else {
						clubEmails.add("");
						clubFiles.add("");
						sendStatuses.add(2);
					}
				} catch (Exception ex) {
					if (clubEmails.size() < clubNames.size()) {
						clubEmails.add("");
						clubFiles.add("");
					}
					sendStatuses.add(2);
				}
			}
			if (!this.isStopped()) {
				this.setStopped(true);
			}
			SendLogPanel sendLog = new SendLogPanel(clubNames, clubEmails, clubFiles, sendStatuses);

			CertificateMailer emailsender = new CertificateMailer(sendLog, Translator.translate("certificate.participants"), info);
			emailsender.send();
		}

		if (82 == this.mode) {
			MainFrame.getInstance().setResultListType(0);
			// The only difference from mode 79 is result type 3 instead of 1000000000.
			MainFrame.getInstance().setResultType(3);
			HashMap<String, Vector<String>> nennerEmails = ClubQueries.findNennerEmailsByClubName();

			for (int i = 0; i < this.clubNames.length; i++) {
				if (this.isStopped()) {
					break;
				}
				this.setMessage(this.clubNames[i]);
				setProcessed(i + 1);
				info.add("Certificates Athletes");
				clubNames.add(this.clubNames[i]);
				try {
					if (nennerEmails.containsKey(this.clubNames[i])) {

						if (!nennerEmails.get(this.clubNames[i]).get(1).equals("")) {
							clubEmails.add(nennerEmails.get(this.clubNames[i]).get(2));
							clubFiles.add("temp" + "/" + "certificates_participation_club_" + nennerEmails.get(this.clubNames[i]).get(0)
											+ ".pdf");
							FileReport.exportClubResults(nennerEmails.get(this.clubNames[i]).get(0));
							sendStatuses.add(0);
						} else {
							clubEmails.add("");
							clubFiles.add("");
							sendStatuses.add(2);
						}
					} else {
						clubEmails.add("");
						clubFiles.add("");
						sendStatuses.add(2);
					}
				} catch (Exception ex) {
					if (clubEmails.size() < clubNames.size()) {
						clubEmails.add("");
						clubFiles.add("");
					}
					sendStatuses.add(2);
				}
			}
			if (!this.isStopped()) {
				this.setStopped(true);
			}
			SendLogPanel sendLog = new SendLogPanel(clubNames, clubEmails, clubFiles, sendStatuses);

			CertificateMailer emailsender = new CertificateMailer(sendLog, Translator.translate("certificate.participants"), info);
			emailsender.send();
		}

		if (73 == this.mode) {
			HashMap<String, Vector<String>> nennerEmails = ClubQueries.findNennerEmailsByClubName();

			for (int i = 0; i < this.clubNames.length; i++) {
				if (this.isStopped()) {
					break;
				}
				this.setMessage(this.clubNames[i]);
				setProcessed(i + 1);
				// Each of modes 73, 74 and 75 tags its clubs with its own info label but uses the
				// same file-name pattern as the other modes.
				info.add("Certificates Coaches");
				clubNames.add(this.clubNames[i]);
				try {
					if (nennerEmails.containsKey(this.clubNames[i])) {

						if (!nennerEmails.get(this.clubNames[i]).get(1).equals("")) {
							clubEmails.add(nennerEmails.get(this.clubNames[i]).get(2));
							clubFiles.add("temp" + "/" + "certificates_participation_club_" + nennerEmails.get(this.clubNames[i]).get(0)
											+ ".pdf");
							// Modes 73, 74 and 75 call the same staff export, passing 2, 3 and 4
							// as its second argument.
							FileReport.exportClubStaffById(nennerEmails.get(this.clubNames[i]).get(0), 2);
							sendStatuses.add(0);
						} else {
							clubEmails.add("");
							clubFiles.add("");
							sendStatuses.add(2);
						}
					} else {
						clubEmails.add("");
						clubFiles.add("");
						sendStatuses.add(2);
					}
				} catch (Exception ex) {
					if (clubEmails.size() < clubNames.size()) {
						clubEmails.add("");
						clubFiles.add("");
					}
					sendStatuses.add(2);
				}
			}
			if (!this.isStopped()) {
				this.setStopped(true);
			}
			SendLogPanel sendLog = new SendLogPanel(clubNames, clubEmails, clubFiles, sendStatuses);

			CertificateMailer emailsender = new CertificateMailer(sendLog, Translator.translate("certificate.participants"), info);
			emailsender.send();
		}

		if (74 == this.mode) {
			HashMap<String, Vector<String>> nennerEmails = ClubQueries.findNennerEmailsByClubName();

			for (int i = 0; i < this.clubNames.length; i++) {
				if (this.isStopped()) {
					break;
				}
				this.setMessage(this.clubNames[i]);
				setProcessed(i + 1);
				info.add("Certificates Referees");
				clubNames.add(this.clubNames[i]);
				try {
					if (nennerEmails.containsKey(this.clubNames[i])) {

						if (!nennerEmails.get(this.clubNames[i]).get(1).equals("")) {
							clubEmails.add(nennerEmails.get(this.clubNames[i]).get(2));
							clubFiles.add("temp" + "/" + "certificates_participation_club_" + nennerEmails.get(this.clubNames[i]).get(0)
											+ ".pdf");
							// Second argument 3, matching the Referees label added above.
							FileReport.exportClubStaffById(nennerEmails.get(this.clubNames[i]).get(0), 3);
							sendStatuses.add(0);
						} else {
							clubEmails.add("");
							clubFiles.add("");
							sendStatuses.add(2);
						}
					} else {
						clubEmails.add("");
						clubFiles.add("");
						sendStatuses.add(2);
					}
				} catch (Exception ex) {
					if (clubEmails.size() < clubNames.size()) {
						clubEmails.add("");
						clubFiles.add("");
					}
					sendStatuses.add(2);
				}
			}
			if (!this.isStopped()) {
				this.setStopped(true);
			}
			SendLogPanel sendLog = new SendLogPanel(clubNames, clubEmails, clubFiles, sendStatuses);

			CertificateMailer emailsender = new CertificateMailer(sendLog, Translator.translate("certificate.participants"), info);
			emailsender.send();
		}

		if (75 == this.mode) {
			HashMap<String, Vector<String>> nennerEmails = ClubQueries.findNennerEmailsByClubName();

			for (int i = 0; i < this.clubNames.length; i++) {
				if (this.isStopped()) {
					break;
				}
				this.setMessage(this.clubNames[i]);
				setProcessed(i + 1);
				info.add("Certificates Officials");
				clubNames.add(this.clubNames[i]);
				try {
					if (nennerEmails.containsKey(this.clubNames[i])) {

						if (!nennerEmails.get(this.clubNames[i]).get(1).equals("")) {
							clubEmails.add(nennerEmails.get(this.clubNames[i]).get(2));
							clubFiles.add("temp" + "/" + "certificates_participation_club_" + nennerEmails.get(this.clubNames[i]).get(0)
											+ ".pdf");
							// Second argument 4, matching the Officials label added above.
							FileReport.exportClubStaffById(nennerEmails.get(this.clubNames[i]).get(0), 4);
							sendStatuses.add(0);
						} else {
							clubEmails.add("");
							clubFiles.add("");
							sendStatuses.add(2);
						}
					} else {
						clubEmails.add("");
						clubFiles.add("");
						sendStatuses.add(2);
					}
				} catch (Exception ex) {
					if (clubEmails.size() < clubNames.size()) {
						clubEmails.add("");
						clubFiles.add("");
					}
					sendStatuses.add(2);
				}
			}
			if (!this.isStopped()) {
				this.setStopped(true);
			}
			// The mail subject comes from the same translation key in every mode.
			SendLogPanel sendLog = new SendLogPanel(clubNames, clubEmails, clubFiles, sendStatuses);

			CertificateMailer emailsender = new CertificateMailer(sendLog, Translator.translate("certificate.participants"), info);
			emailsender.send();
		}

		// Runs after whichever block matched, once its send() has returned, and also when no mode
		// matched.
		this.setVisible(false);
		this.dispose();
	}
}
