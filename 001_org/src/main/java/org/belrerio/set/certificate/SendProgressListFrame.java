/*
 * Shows a centred progress window and, in run(), exports one PDF per club, then passes the
 * per-club outcome lists to SendLogPanel and CertificateMailer. It receives two parallel lists:
 * club names, and at each same index a list of ids. The export routine for the club gets that id
 * list together with element 0 of the club's lookup entry. The constructor builds and shows the
 * window. run() reports progress through setMessage and setProcessed, checks the Cancel flag
 * before each club, and disposes the window at the end. The mode value decides which export
 * routine runs.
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
public class SendProgressListFrame extends JFrame implements Runnable {

	private static final long serialVersionUID = -5238518862734195043L;

	public static int STATUS_IDLE = 0;
	public static int STATUS_RUNNING = 1;
	public static int STATUS_DONE = 2;
	
	private JProgressBar progressBar = null;
	private JLabel textLabel = null;
	private JLabel countLabel = null;
	/**
	 * Denominator for the count label, taken from the constructor's count rather than from the
	 * size of clubNames.
	 */
	private int total = 0;
	private String message = "";
	/**
	 * Raised by Cancel or setStopped and read at the start of each pass in run(); any matching
	 * mode block leaves it true on exit.
	 */
	private boolean stopped = false;
	private String title = "";
	/**
	 * Picks the block in run(); with a value other than 37, 79, 82, 73, 74 or 75 nothing is
	 * exported or mailed.
	 */
	private int mode = 0;
	private ArrayList<String> clubNames;
	/**
	 * clubIds.get(i) belongs to clubNames.get(i). If clubIds is shorter, clubIds.get(i) throws
	 * IndexOutOfBoundsException, and the catch turns that club into status 2 while keeping the
	 * address and file already added.
	 */
	private ArrayList<ArrayList<String>> clubIds;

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
	 * @param ids
	 *          ArrayList of id lists, one per club
	 * @param clubs
	 *          ArrayList of club names
	 */
	public SendProgressListFrame(String title, String text, int count, int mode, ArrayList<ArrayList<String>> ids, ArrayList<String> clubs) {
		super();
		this.title = title;
		this.message = text;
		this.total = count;
		this.mode = mode;
		this.clubNames  = clubs;
		this.clubIds = ids;
		Dimension screenSize;

		screenSize = ScreenUtils.getScreenSize2();
		// Same centring arithmetic as a 400 x 200 window: a 1280 x 1024 screen gives an origin of
		// (440, 412).
		this.setBounds((screenSize.width - 400) / 2, (screenSize.height - 200) / 2, 400, 200);
		Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
				
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(img, 0);
		try {
			// Waits on the constructing thread until the icon is loaded or has failed; an
			// interrupt is ignored.
			tracker.waitForAll();
		} catch (InterruptedException ex) {
		}
		this.setIconImage(img);
		this.setTitle(this.title);
		this.buildLayout();
		// Closing the window does not touch stopped, so an active run() carries on.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				SendProgressListFrame.this.setVisible(false);
				SendProgressListFrame.this.dispose();
			}
		});
		// The window is visible as soon as the constructor returns.
		this.setVisible(true);
	}

	/**
	 * Build visuals.
	 * 
	 */
	private void buildLayout() {
		final Container contentPane = this.getContentPane();
		// Rows are filled top to bottom in add order: message, bar, count, button panel.
		final GridLayout gridLayout = new GridLayout(4, 1);
		contentPane.setLayout(gridLayout);
		// Text label.
		this.textLabel = new JLabel(this.message);
		contentPane.add(this.textLabel);
		// Progress bar.
		this.progressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
		// The bar only animates; the 0 to 100 range is not updated.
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
				// The club being exported when Cancel is pressed still completes; the next loop
				// pass sees the flag and breaks.
				SendProgressListFrame.this.stopped = true;
				MainFrame.getInstance().getLogger().info("Stop=" + SendProgressListFrame.this.stopped);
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
		// With total 8 and count 3 the label reads 3, the translated general.from text, then 8.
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
		// The label does not change until the next setProcessed call.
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
		// Named Out to keep it apart from the field clubNames, which here is the input list. Every
		// processed club adds one entry to this list, clubEmails, clubFiles and sendStatuses, in
		// step.
		ArrayList<String> clubNamesOut = new ArrayList<String>();
		ArrayList<String> clubEmails = new ArrayList<String>();
		ArrayList<String> clubFiles = new ArrayList<String>();
		ArrayList<Integer> sendStatuses = new ArrayList<Integer>();
		// Gets one label per processed club and is handed to CertificateMailer.
		ArrayList<String> info = new ArrayList<String>();

		if (37 == this.mode) {
			// Fetched once per run; per club, element 0 feeds the file name and the export,
			// element 1 must be non-empty, and element 2 is the address.
			HashMap<String, Vector<String>> nennerEmails = ClubQueries.findNennerEmailsByClubName();

			for (int i = 0; i < clubNames.size(); i++) {
				// Breaks before anything is recorded for club i, so the output lists hold exactly
				// the clubs handled before the cancel.
				if (this.isStopped()) {
					break;
				}
				setMessage(clubNames.get(i));
				// One-based, so processing the first club shows 1.
				setProcessed(i + 1);
				info.add("Certificates Athletes");
				clubNamesOut.add(clubNames.get(i));
				try {
					if (nennerEmails.containsKey(this.clubNames.get(i))) {

						// A missing key or an empty entry at index 1 produces an empty address and
						// file with status 2; an exception from the export keeps the address and
						// file with status 2. Status 0 is recorded only after the export returns.
						if (!nennerEmails.get(clubNames.get(i)).get(1).equals("")) {
							clubEmails.add(nennerEmails.get(clubNames.get(i)).get(2));
							// Element 0 of 7 gives temp/certificates_participation_club_7.pdf,
							// recorded before the export is called.
							clubFiles.add("temp" + "/" + "certificates_participation_club_" + nennerEmails.get(clubNames.get(i)).get(0)
											+ ".pdf");
							// The export receives the whole id list for this club plus element 0
							// of its lookup entry.
							FileReport.exportPersonCompetitorsForClub(clubIds.get(i), nennerEmails.get(clubNames.get(i)).get(0));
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
					// Padding is needed only when the exception occurs before the address is
					// added, such as a lookup value with fewer than three elements or a null
					// value; the status is always added once.
					if (clubEmails.size() < clubNamesOut.size()) {
						clubEmails.add("");
						clubFiles.add("");
					}
					sendStatuses.add(2);
				}
			}
			// After the loop stopped is true, whether the names ran out or Cancel was pressed.
			if (!isStopped()) {
				this.setStopped(true);
			}
			// Built after a cancel as well, from whatever was processed.
			SendLogPanel sendLog = new SendLogPanel(clubNamesOut, clubEmails, clubFiles, sendStatuses);

			CertificateMailer emailsender = new CertificateMailer(sendLog, Translator.translate("certificate.participants"), info);
			emailsender.send();
		}
		if (79 == this.mode) {
			// These MainFrame settings are changed before the loop and are not reset when run()
			// ends.
			MainFrame.getInstance().setResultListType(0);
			MainFrame.getInstance().setResultType(1000000000);
			HashMap<String, Vector<String>> nennerEmails = ClubQueries.findNennerEmailsByClubName();

			for (int i = 0; i < clubNames.size(); i++) {
				if (this.isStopped()) {
					break;
				}
				setMessage(clubNames.get(i));
				setProcessed(i + 1);
				info.add("Certificates Athletes");
				clubNamesOut.add(clubNames.get(i));
				try {
					if (nennerEmails.containsKey(this.clubNames.get(i))) {

						if (!nennerEmails.get(clubNames.get(i)).get(1).equals("")) {
							clubEmails.add(nennerEmails.get(clubNames.get(i)).get(2));
							clubFiles.add("temp" + "/" + "certificates_participation_club_" + nennerEmails.get(clubNames.get(i)).get(0)
											+ ".pdf");
							// Modes 79 and 82 call this export with the same arguments; they
							// differ only in the result type set on MainFrame beforehand.
							FileReport.exportPersonResults(clubIds.get(i), nennerEmails.get(clubNames.get(i)).get(0));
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
					if (clubEmails.size() < clubNamesOut.size()) {
						clubEmails.add("");
						clubFiles.add("");
					}
					sendStatuses.add(2);
				}
			}
			if (!isStopped()) {
				this.setStopped(true);
			}
			SendLogPanel sendLog = new SendLogPanel(clubNamesOut, clubEmails, clubFiles, sendStatuses);

			CertificateMailer emailsender = new CertificateMailer(sendLog, Translator.translate("certificate.participants"), info);
			emailsender.send();
		}

		if (82 == this.mode) {
			MainFrame.getInstance().setResultListType(0);
			// Only the result type value 3 distinguishes this block from mode 79.
			MainFrame.getInstance().setResultType(3);
			HashMap<String, Vector<String>> nennerEmails = ClubQueries.findNennerEmailsByClubName();

			for (int i = 0; i < clubNames.size(); i++) {
				if (this.isStopped()) {
					break;
				}
				this.setMessage(clubNames.get(i));
				setProcessed(i + 1);
				info.add("Certificates Athletes");
				clubNamesOut.add(clubNames.get(i));
				try {
					if (nennerEmails.containsKey(this.clubNames.get(i))) {

						if (!nennerEmails.get(clubNames.get(i)).get(1).equals("")) {
							clubEmails.add(nennerEmails.get(clubNames.get(i)).get(2));
							clubFiles.add("temp" + "/" + "certificates_participation_club_" + nennerEmails.get(clubNames.get(i)).get(0)
											+ ".pdf");
							FileReport.exportPersonResults(clubIds.get(i), nennerEmails.get(clubNames.get(i)).get(0));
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
					if (clubEmails.size() < clubNamesOut.size()) {
						clubEmails.add("");
						clubFiles.add("");
					}
					sendStatuses.add(2);
				}
			}
			if (!isStopped()) {
				this.setStopped(true);
			}
			SendLogPanel sendLog = new SendLogPanel(clubNamesOut, clubEmails, clubFiles, sendStatuses);

			CertificateMailer emailsender = new CertificateMailer(sendLog, Translator.translate("certificate.participants"), info);
			emailsender.send();
		}

		if (73 == this.mode) {
			HashMap<String, Vector<String>> nennerEmails = ClubQueries.findNennerEmailsByClubName();

			for (int i = 0; i < clubNames.size(); i++) {
				if (this.isStopped()) {
					break;
				}
				setMessage(clubNames.get(i));
				setProcessed(i + 1);
				// The staff modes 73, 74 and 75 differ in the info label and in the number passed
				// to the export.
				info.add("Certificates Coaches");
				clubNamesOut.add(clubNames.get(i));
				try {
					if (nennerEmails.containsKey(this.clubNames.get(i))) {

						if (!nennerEmails.get(clubNames.get(i)).get(1).equals("")) {
							clubEmails.add(nennerEmails.get(clubNames.get(i)).get(2));
							clubFiles.add("temp" + "/" + "certificates_participation_club_" + nennerEmails.get(clubNames.get(i)).get(0)
											+ ".pdf");
							// Passes 2 as the middle argument, between the id list and element 0.
							FileReport.exportPersonStaffForClub(clubIds.get(i), 2, nennerEmails.get(clubNames.get(i)).get(0));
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
					if (clubEmails.size() < clubNamesOut.size()) {
						clubEmails.add("");
						clubFiles.add("");
					}
					sendStatuses.add(2);
				}
			}
			if (!isStopped()) {
				this.setStopped(true);
			}
			SendLogPanel sendLog = new SendLogPanel(clubNamesOut, clubEmails, clubFiles, sendStatuses);

			CertificateMailer emailsender = new CertificateMailer(sendLog, Translator.translate("certificate.participants"), info);
			emailsender.send();
		}

		if (74 == this.mode) {
			HashMap<String, Vector<String>> nennerEmails = ClubQueries.findNennerEmailsByClubName();

			for (int i = 0; i < clubNames.size(); i++) {
				if (this.isStopped()) {
					break;
				}
				setMessage(clubNames.get(i));
				setProcessed(i + 1);
				info.add("Certificates Referees");
				clubNamesOut.add(clubNames.get(i));
				try {
					if (nennerEmails.containsKey(this.clubNames.get(i))) {

						if (!nennerEmails.get(clubNames.get(i)).get(1).equals("")) {
							clubEmails.add(nennerEmails.get(clubNames.get(i)).get(2));
							clubFiles.add("temp" + "/" + "certificates_participation_club_" + nennerEmails.get(clubNames.get(i)).get(0)
											+ ".pdf");
							// Passes 3, alongside the Referees label.
							FileReport.exportPersonStaffForClub(clubIds.get(i), 3, nennerEmails.get(clubNames.get(i)).get(0));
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
					if (clubEmails.size() < clubNamesOut.size()) {
						clubEmails.add("");
						clubFiles.add("");
					}
					sendStatuses.add(2);
				}
			}
			if (!isStopped()) {
				this.setStopped(true);
			}
			SendLogPanel sendLog = new SendLogPanel(clubNamesOut, clubEmails, clubFiles, sendStatuses);

			CertificateMailer emailsender = new CertificateMailer(sendLog, Translator.translate("certificate.participants"), info);
			emailsender.send();
		}

		if (75 == this.mode) {
			HashMap<String, Vector<String>> nennerEmails = ClubQueries.findNennerEmailsByClubName();

			for (int i = 0; i < clubNames.size(); i++) {
				if (this.isStopped()) {
					break;
				}
				setMessage(clubNames.get(i));
				setProcessed(i + 1);
				info.add("Certificates Officials");
				clubNamesOut.add(clubNames.get(i));
				try {
					if (nennerEmails.containsKey(this.clubNames.get(i))) {

						if (!nennerEmails.get(clubNames.get(i)).get(1).equals("")) {
							clubEmails.add(nennerEmails.get(clubNames.get(i)).get(2));
							clubFiles.add("temp" + "/" + "certificates_participation_club_" + nennerEmails.get(clubNames.get(i)).get(0)
											+ ".pdf");
							// Passes 4, alongside the Officials label.
							FileReport.exportPersonStaffForClub(clubIds.get(i), 4, nennerEmails.get(clubNames.get(i)).get(0));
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
					if (clubEmails.size() < clubNamesOut.size()) {
						clubEmails.add("");
						clubFiles.add("");
					}
					sendStatuses.add(2);
				}
			}
			if (!isStopped()) {
				this.setStopped(true);
			}
			// Four aligned lists go to SendLogPanel and the info list goes to the mailer, under
			// the subject from certificate.participants.
			SendLogPanel sendLog = new SendLogPanel(clubNamesOut, clubEmails, clubFiles, sendStatuses);

			CertificateMailer emailsender = new CertificateMailer(sendLog, Translator.translate("certificate.participants"), info);
			emailsender.send();
		}

		// Reached after the matching block's send() returns, or straight away when the mode
		// matched no block.
		this.setVisible(false);
		this.dispose();
	}
}
