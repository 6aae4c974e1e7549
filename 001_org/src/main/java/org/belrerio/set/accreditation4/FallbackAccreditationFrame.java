/*
 * Shows a progress window, and when run is invoked it exports an accreditation report per club for
 * one of four accreditation kinds, then opens a mail sender for the results. Each club's address
 * is looked up in two contact maps. The first map's entry is taken when its element 1 is
 * non-empty; otherwise the second map is tried. For each club run appends one entry to four
 * parallel lists (name, address, file path, status), so index i means the same club in each. These
 * lists feed a SendLogPanel inside an AccreditationMailSender. The cancel button sets
 * stopRequested, which ends the club loop early. At the end the window closes and a finished
 * message is shown.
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
import org.belrerio.set.mail.send.AccreditationMailSender;
import org.belrerio.set.mail.send.SendLogPanel;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.ScreenUtils;

public class FallbackAccreditationFrame extends JFrame implements Runnable {

	private static final long serialVersionUID = -5238518862734195043L;

	public static int STATE_IDLE = 0;
	public static int STATE_RUNNING = 1;
	public static int STATE_DONE = 2;

	private JProgressBar progressBar;
	private JLabel statusLabel;
	private JLabel countLabel;
	/**
	 * Denominator of the count label. setTotal only affects the text written by later setProgress
	 * calls.
	 */
	private int total;
	private String message;

	/**
	 * Written by the cancel button and read by run before each club. run leaves it set once the
	 * loop is over.
	 */
	private boolean stopRequested = false;
	private String title;

	private int accreditationType;
	private String[] clubIds;
	/**
	 * Club names in processing order. Each export call receives the whole array plus the current
	 * name.
	 */
	private String[] clubNames;

	public FallbackAccreditationFrame(String title, String message, int total, int accreditationType, String[] clubIds,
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

		// Showing the window does not start the work; run must be called separately to fill the
		// labels and build the lists.
		setVisible(true);
	}

	private void initComponents() {

		Container cp = getContentPane();
		cp.setLayout(new GridLayout(4, 1));

		statusLabel = new JLabel(message);
		cp.add(statusLabel);

		// Create progress bar in indeterminate mode
		progressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
		progressBar.setIndeterminate(true);
		cp.add(progressBar);

		countLabel = new JLabel("0 " + Translator.translate("general.from") + " " + total);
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
		// For count 4 and total 12 this gives "4 ", then the translated word, then " 12".
		countLabel.setText(count + " " + Translator.translate("general.from") + " " + total);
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

		// Both maps are loaded once, before the type is checked, and are shared by whichever block
		// runs.
		HashMap<String, Vector<String>> clubemailnenner = ClubQueries.findNennerEmailsByClubName();
		// Second contact source. It is used only when the first map has no entry for a club or
		// that entry's element 1 is empty.
		HashMap<String, Vector<String>> clubemailnenner2 = ClubQueries.findClubEmailsForEntries();

		// Codes 27, 28, 29 and 33 pick the athlete, coach, referee and official exporters. Any
		// other value builds nothing but still closes the window and shows the finished message.
		if (27 == this.accreditationType) {
			// athletes

			for (int i = 0; i < clubNames.length; i++) {
				if (isStopRequested())
					break;
				setStatusText(clubNames[i]);
				// Counts from 1, so the label names the club now being processed.
				setProgress(i + 1);
				clubname.add(clubNames[i]);
				try {
					// Element 1 is both the test and the address stored. Element 0 goes into the
					// file name; for example, an element 0 of "17" gives
					// temp/accreditation_participation_club_17.pdf.
					if (clubemailnenner.containsKey(clubNames[i])
							&& !clubemailnenner.get(clubNames[i]).get(1).equals("")) {
						clubemail.add(clubemailnenner.get(clubNames[i]).get(1));
						clubfile.add("temp/accreditation_participation_club_"
								+ clubemailnenner.get(clubNames[i]).get(0) + ".pdf");
						AccreditationExport.exportClubReport(clubNames, true, clubNames[i]);
						sendstatus.add(0);
					} else if (clubemailnenner2.containsKey(clubNames[i])
							&& !clubemailnenner2.get(clubNames[i]).get(1).equals("")) {
						clubemail.add(clubemailnenner2.get(clubNames[i]).get(1));
						clubfile.add("temp/accreditation_participation_club_"
								+ clubemailnenner2.get(clubNames[i]).get(0) + ".pdf");
						AccreditationExport.exportClubReport(clubNames, true, clubNames[i]);
						sendstatus.add(0);
					} else {
						clubemail.add("");
						clubfile.add("");
						sendstatus.add(2);
					}
				} catch (Exception e1) {
					// Pads address and file only when the exception came before they were added.
					// This keeps every list the same length as the name list, so rows stay
					// aligned.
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
			// Built even after a cancel, so the mail sender then lists only the clubs processed so
			// far.
			SendLogPanel clep = new SendLogPanel(clubname, clubemail, clubfile, sendstatus);
			AccreditationMailSender emailsender = new AccreditationMailSender(clep,
					Translator.translate("accreditation"));
			emailsender.refreshContactList();

		}

		if (28 == this.accreditationType) {
			// Coaches

			MainFrame.getInstance().setResultListType(0);
			// Type 28 sets these two main-frame values before any coach report is exported.
			MainFrame.getInstance().setResultType(1000000000);

			for (int i = 0; i < clubNames.length; i++) {
				if (isStopRequested())
					break;
				setStatusText(clubNames[i]);
				setProgress(i + 1);
				clubname.add(clubNames[i]);
				try {
					if (clubemailnenner.containsKey(clubNames[i])
							&& !clubemailnenner.get(clubNames[i]).get(1).equals("")) {
						clubemail.add(clubemailnenner.get(clubNames[i]).get(1));
						clubfile.add("temp/accreditation_participation_club_"
								+ clubemailnenner.get(clubNames[i]).get(0) + ".pdf");
						// Same two-map lookup as the athlete block, with the coach exporter used
						// on both paths.
						AccreditationExport.exportCoachReports(clubNames, true, clubNames[i]);
						sendstatus.add(0);
					} else if (clubemailnenner2.containsKey(clubNames[i])
							&& !clubemailnenner2.get(clubNames[i]).get(1).equals("")) {
						clubemail.add(clubemailnenner2.get(clubNames[i]).get(1));
						clubfile.add("temp/accreditation_participation_club_"
								+ clubemailnenner2.get(clubNames[i]).get(0) + ".pdf");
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
			AccreditationMailSender emailsender = new AccreditationMailSender(clep,
					Translator.translate("accreditation"));
			emailsender.refreshContactList();

		}

		if (29 == this.accreditationType) {
			// Referees

			for (int i = 0; i < clubNames.length; i++) {
				if (isStopRequested())
					break;
				setStatusText(clubNames[i]);
				setProgress(i + 1);
				clubname.add(clubNames[i]);
				try {
					if (clubemailnenner.containsKey(clubNames[i])
							&& !clubemailnenner.get(clubNames[i]).get(1).equals("")) {
						clubemail.add(clubemailnenner.get(clubNames[i]).get(1));
						clubfile.add("temp/accreditation_participation_club_"
								+ clubemailnenner.get(clubNames[i]).get(0) + ".pdf");
						// Same two-map lookup as the athlete block, with the referee exporter used
						// on both paths.
						AccreditationExport.exportRefereeReports(clubNames, true, clubNames[i]);
						sendstatus.add(0);
					} else if (clubemailnenner2.containsKey(clubNames[i])
							&& !clubemailnenner2.get(clubNames[i]).get(1).equals("")) {
						clubemail.add(clubemailnenner2.get(clubNames[i]).get(1));
						clubfile.add("temp/accreditation_participation_club_"
								+ clubemailnenner2.get(clubNames[i]).get(0) + ".pdf");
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
			AccreditationMailSender emailsender = new AccreditationMailSender(clep,
					Translator.translate("accreditation"));
			emailsender.refreshContactList();
		}

		if (33 == this.accreditationType) {
			// Officials

			for (int i = 0; i < clubNames.length; i++) {
				if (isStopRequested())
					break;
				setStatusText(clubNames[i]);
				setProgress(i + 1);
				clubname.add(clubNames[i]);
				try {
					if (clubemailnenner.containsKey(clubNames[i])
							&& !clubemailnenner.get(clubNames[i]).get(1).equals("")) {
						clubemail.add(clubemailnenner.get(clubNames[i]).get(1));
						clubfile.add("temp/accreditation_participation_club_"
								+ clubemailnenner.get(clubNames[i]).get(0) + ".pdf");
						// Same two-map lookup as the athlete block, with the official exporter
						// used on both paths.
						AccreditationExport.exportOfficialReports(clubNames, true, clubNames[i]);
						sendstatus.add(0);
					} else if (clubemailnenner2.containsKey(clubNames[i])
							&& !clubemailnenner2.get(clubNames[i]).get(1).equals("")) {
						clubemail.add(clubemailnenner2.get(clubNames[i]).get(1));
						clubfile.add("temp/accreditation_participation_club_"
								+ clubemailnenner2.get(clubNames[i]).get(0) + ".pdf");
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
			AccreditationMailSender emailsender = new AccreditationMailSender(clep,
					Translator.translate("accreditation"));
			emailsender.refreshContactList();
		}

		setVisible(false);
		dispose();
		// Shown after the window is disposed, even after a cancel or an unknown type code.
		new MessageDialog(Translator.translate("general.process.finished"));
	}
}
