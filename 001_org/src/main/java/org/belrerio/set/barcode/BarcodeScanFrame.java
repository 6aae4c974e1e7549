/*
 * Shows a Swing window that takes barcode and QR scans pushed in by the main frame. It parses each
 * code into a person type, a person id and an event id, then runs an action for that person.
 * handleScan clears the previous scan, calls parseScanResult, copies the result into the
 * scannedPerson fields and scannedEventId, and runs the default command chosen in the combo box if
 * hasValidPerson passes. The buttons later call runCommand on the same stored fields. The
 * constructor registers the window through clearEntries, and disposeWindows removes that
 * registration and closes the child frames that runCommand created.
 */
package org.belrerio.set.barcode;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.accreditation.FileReportBuilder;
import org.belrerio.set.accreditation2.AccreditationFrame;
import org.belrerio.set.accreditation2.NominationFrame;
import org.belrerio.set.category.CoachManagerFrame;
import org.belrerio.set.category.CompetitorFrame;
import org.belrerio.set.category.FindEntryFrame;
import org.belrerio.set.category.OfficialEditor;
import org.belrerio.set.category.RefereeWindow;
import org.belrerio.set.certificate.FileReport;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.codes.registration.QrRegistration;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.BarcodeQueries;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.CoachDao;
import org.belrerio.set.db.category.EntryCheckWriter;
import org.belrerio.set.db.category.OfficialDao;
import org.belrerio.set.db.category.PressRegistrationDao;
import org.belrerio.set.db.category.RefereeDao2;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.extension.serialinterface.serialport.DatalogicCommander;
import org.belrerio.set.extension.serialinterface.serialport.ScannerCommands;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.model2.Official;
import org.belrerio.set.model2.Participant2;
import org.belrerio.set.model2.Person;
import org.belrerio.set.model2.Registration;
import org.belrerio.set.report.NumberCardReport;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.swing.extensions.IconButton;
import org.belrerio.set.ui.PressRegistrationFrame;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.weight.control.WeightControlWindow;

/**
 * Implements EntryList so that the main frame can deliver scanned text through addEntry once
 * clearEntries has put this window into its listener map.
 */
public class BarcodeScanFrame extends JFrame implements EntryList {

	private static final long serialVersionUID = 6441489157408381878L;
	private JTextField statusField = null;
	private JPanel buttonPanel;

	private JButton dataButton;
	private JButton nominationsButton;
	private JButton nominationsByClubButton;
	private JButton weightControlButton;
	private JButton weightControlByClubButton;
	private JButton scaleWeightButton;
	private JButton findEntryButton;

	private JButton accreditationButton;
	private JButton certificateButton;
	private JButton resultCertificateButton;
	private JButton backNumberCardButton;

	private JButton labelButton;
	private JButton resultLabelButton;

	private JButton pointListButton;

	private JComboBox<String> commandComboBox;

	/**
	 * State of the current scan, shared by handleScan, hasValidPerson, updateButtonStates and
	 * runCommand. An empty type with -1 ids means no usable scan, and resetScan restores those
	 * values.
	 */
	private String scannedPersonType = "";
	private int scannedPersonId = -1;
	private int scannedEventId = -1;
	/**
	 * Previous code seen by isRepeatedCode. That method overwrites it with each code that differs
	 * from it.
	 */
	private String lastScannedCode = "";

	/**
	 * Child windows are created on first use by runCommand and reused on later scans.
	 * disposeWindows closes each one that exists. personFrame is shared by the coach, referee and
	 * official branches.
	 */
	private AccreditationFrame personFrame;
	private NominationFrame athleteFrame;
	private PressRegistrationFrame pressFrame;
	private WeightControlWindow weightFrame;
	private JCheckBox sameEventCheckBox;
	
	/**
	 * Registration from the latest scan, including failed ones. Its valid flag is set by
	 * handleScan, and the Access Control command passes it to the main frame's access log.
	 */
	private Registration scanResult;
	private JButton accessControlButton;
	/**
	 * When this box is ticked, the Nominations command writes the selected index of statusComboBox
	 * as the check status for the scanned person.
	 */
	private JCheckBox setStatusCheckBox;
	private JComboBox<String> statusComboBox;
	private JButton exitButton;
	private JButton medicalTestButton;

	public BarcodeScanFrame() {

		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a 1000x900 window on the screen. For a 1920x1080 screen the origin is
		// ((1920-1000)/2, (1080-900)/2) = (460, 90).
		setBounds((screenSize.width - 1000) / 2, (screenSize.height - 900) / 2, 1000, 900);

		Image img = getToolkit().getImage("images/qrcode.jpg");
		// MediaTracker blocks until the icon image has loaded, so setIconImage gets a complete
		// image. If the wait is interrupted, the exception is swallowed and construction carries
		// on.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException ex) {
		}

		setIconImage(img);

		setLayout(new BorderLayout());
		buttonPanel = new JPanel();
		// One column with one component per row. When every conditional button is shown, exactly
		// 23 components are added: 12 always and 11 behind the role checks below.
		buttonPanel.setLayout(new GridLayout(23, 1));

		buttonPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"),
				Translator.translate("draw.actions"), TitledBorder.LEADING, TitledBorder.TOP, null, null));

		createButtons();

		buttonPanel.add(accessControlButton);
		buttonPanel.add(dataButton);
		buttonPanel.add(nominationsButton);
		buttonPanel.add(nominationsByClubButton);
		// Each athlete-oriented button is added only when the main frame is neither branded-none,
		// nor showing the Bundesliga logo, nor in judge role. createButtons applies the same test
		// to the default-action combo box, so a hidden button also has no matching default action.
		if (!MainFrame.getInstance().isBrandedNone() && !MainFrame.getInstance().isBundesligaLogo() && !MainFrame.getInstance().isJudgeRole()) {
			buttonPanel.add(weightControlButton);
		}

		if (!MainFrame.getInstance().isBrandedNone() && !MainFrame.getInstance().isBundesligaLogo() && !MainFrame.getInstance().isJudgeRole()) {
			buttonPanel.add(weightControlByClubButton);
		}

		if (!MainFrame.getInstance().isBrandedNone() && !MainFrame.getInstance().isBundesligaLogo() && !MainFrame.getInstance().isJudgeRole()) {
			buttonPanel.add(scaleWeightButton);
		}

		buttonPanel.add(accreditationButton);
		if (!MainFrame.getInstance().isBrandedNone() && !MainFrame.getInstance().isBundesligaLogo() && !MainFrame.getInstance().isJudgeRole()) {
			buttonPanel.add(backNumberCardButton);
		}

		if (!MainFrame.getInstance().isBrandedNone() && !MainFrame.getInstance().isBundesligaLogo() && !MainFrame.getInstance().isJudgeRole()) {
			buttonPanel.add(certificateButton);
		}

		if (!MainFrame.getInstance().isBrandedNone() && !MainFrame.getInstance().isBundesligaLogo() && !MainFrame.getInstance().isJudgeRole()) {
			buttonPanel.add(resultCertificateButton);
		}

		if (!MainFrame.getInstance().isBrandedNone() && !MainFrame.getInstance().isBundesligaLogo() && !MainFrame.getInstance().isJudgeRole()) {
			buttonPanel.add(labelButton);
		}

		if (!MainFrame.getInstance().isBrandedNone() && !MainFrame.getInstance().isBundesligaLogo() && !MainFrame.getInstance().isJudgeRole()) {
			buttonPanel.add(resultLabelButton);
		}

		if (!MainFrame.getInstance().isBrandedNone() && !MainFrame.getInstance().isBundesligaLogo() && !MainFrame.getInstance().isJudgeRole()) {
			buttonPanel.add(findEntryButton);
		}

		if (!MainFrame.getInstance().isBrandedNone() && !MainFrame.getInstance().isBundesligaLogo() && !MainFrame.getInstance().isJudgeRole()) {
			buttonPanel.add(pointListButton);
		}

		if (!MainFrame.getInstance().isBrandedNone() && !MainFrame.getInstance().isBundesligaLogo() && !MainFrame.getInstance().isJudgeRole()) {
			buttonPanel.add(medicalTestButton);
		}
		
		// Option controls and the default-action selector sit below the action buttons in the same
		// grid.
		buttonPanel.add(sameEventCheckBox);
		buttonPanel.add(setStatusCheckBox);
		buttonPanel.add(statusComboBox);
		JLabel ldefault = new JLabel(Translator.translate("draw.record.default.action"));
		ldefault.setHorizontalAlignment(SwingConstants.CENTER);
		buttonPanel.add(ldefault);
		buttonPanel.add(commandComboBox);

		setTitle("Read QR / Bar Code ");

		// Read-only line at the bottom that handleScan fills with the outcome of each scan.
		statusField = new JTextField();
		statusField.setEditable(false);

		buttonPanel.add(new JLabel(""));
		buttonPanel.add(exitButton);
		
		add(new JScrollPane(buttonPanel), BorderLayout.CENTER);
		add(statusField, BorderLayout.SOUTH);

		// The title-bar close does nothing. The window is closed only through the exit button,
		// whose disposeWindows call also removes the listener registration.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setVisible(true);

		// Registers this window with the main frame. Scans arrive only after this call.
		clearEntries();

		// No person has been scanned yet, so this call disables every person-dependent button.
		updateButtonStates();

	}
	
	/**
	 * Removes the registration made by clearEntries before closing, then hides and disposes each
	 * child window that was created, and finally this window. Closing only this window would leave
	 * the child frames open.
	 */
	private void disposeWindows() {
		MainFrame.getInstance().getListeners().remove(Integer.valueOf(34), this);
		if(personFrame != null) {
			personFrame.setVisible(false);
			personFrame.dispose();
		}
		if(athleteFrame != null) {
			athleteFrame.setVisible(false);
			athleteFrame.dispose();
		}
		if(pressFrame != null) {
			pressFrame.setVisible(false);
			pressFrame.dispose();
		}
		if(weightFrame != null) {
			weightFrame.setVisible(false);
			weightFrame.dispose();
		}
		setVisible(false);
		dispose();
	}

	/**
	 * Builds every control. Each button passes runCommand exactly the text it displays, because
	 * runCommand selects its branch by comparing translated strings. The combo box items use the
	 * same strings, so a label change must be made in all three places.
	 */
	private void createButtons() {

		dataButton = new IconButton(Translator.translate("main.border.data"));
		dataButton.setIcon(new ImageIcon("images/passport.png"));
		dataButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				runCommand(Translator.translate("main.border.data"));
			}
		});

		nominationsButton = new IconButton(Translator.translate("main.menu.nominations"));
		nominationsButton.setIcon(new ImageIcon("images/Clipboard.gif"));
		nominationsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				runCommand(Translator.translate("main.menu.nominations"));
			}
		});

		nominationsByClubButton = new IconButton(
				Translator.translate("main.menu.nominations") + " " + Translator.translate("general.by.club"));
		nominationsByClubButton.setIcon(new ImageIcon("images/Clipboard.gif"));
		nominationsByClubButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				runCommand(Translator.translate("main.menu.nominations") + " " + Translator.translate("general.by.club"));
			}
		});

		weightControlButton = new IconButton(Translator.translate("weight.control.title"));
		weightControlButton.setIcon(new ImageIcon("images/tick.png"));
		weightControlButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				runCommand(Translator.translate("weight.control.title"));
			}
		});

		weightControlByClubButton = new IconButton(
				Translator.translate("weight.control.title") + " " + Translator.translate("general.by.club"));
		weightControlByClubButton.setIcon(new ImageIcon("images/tick.png"));
		weightControlByClubButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				runCommand(Translator.translate("weight.control.title") + " " + Translator.translate("general.by.club"));
			}
		});

		scaleWeightButton = new IconButton(Translator.translate("weight.control.title") + " - Connected with Scale");
		scaleWeightButton.setIcon(new ImageIcon("images/scale.png"));
		scaleWeightButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				runCommand(Translator.translate("weight.control.title") + " - Connected with Scale");
			}
		});

		accreditationButton = new IconButton(Translator.translate("accreditation"));
		accreditationButton.setIcon(new ImageIcon("images/sd.png"));
		accreditationButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				runCommand(Translator.translate("accreditation"));
			}
		});

		backNumberCardButton = new IconButton(Translator.translate("accreditation.backnumbercard"));
		backNumberCardButton.setIcon(new ImageIcon("images/backnumber.png"));
		backNumberCardButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				runCommand(Translator.translate("accreditation.backnumbercard"));
			}
		});

		certificateButton = new IconButton(Translator.translate("certificate"));
		certificateButton.setIcon(new ImageIcon("images/page_white_medal.png"));
		certificateButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				runCommand(Translator.translate("certificate"));
			}
		});

		resultCertificateButton = new IconButton(
				Translator.translate("general.listof.result") + " " + Translator.translate("certificate"));
		resultCertificateButton.setIcon(new ImageIcon("images/page_white_medal.png"));
		resultCertificateButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				runCommand(Translator.translate("general.listof.result") + " " + Translator.translate("certificate"));
			}
		});

		findEntryButton = new IconButton(Translator.translate("draw.find.entry"));
		findEntryButton.setIcon(new ImageIcon("images/Search.gif"));
		findEntryButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				runCommand(Translator.translate("draw.find.entry"));
			}
		});

		// The label and result-label buttons get their text after construction, with the
		// translated label also used as the tooltip.
		labelButton = new IconButton("");
		labelButton.setIcon(new ImageIcon("images/orientation_landscape.png"));
		labelButton.setText(Translator.translate("label"));
		labelButton.setToolTipText(Translator.translate("label"));
		labelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				runCommand(Translator.translate("label"));
			}
		});

		resultLabelButton = new IconButton("");
		resultLabelButton.setIcon(new ImageIcon("images/orientation_landscape.png"));
		resultLabelButton.setText(Translator.translate("general.listof.result") + " " + Translator.translate("label"));
		resultLabelButton.setToolTipText(Translator.translate("label"));
		resultLabelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				runCommand(Translator.translate("general.listof.result") + " " + Translator.translate("label"));
			}
		});

		// The point-list, access-control and medical-test buttons use fixed English text, and
		// runCommand matches these literal strings.
		pointListButton = new IconButton("");
		pointListButton.setIcon(new ImageIcon("images/compnum.png"));
		pointListButton.setText("Search athlete on point list");
		pointListButton.setToolTipText(Translator.translate("label"));
		pointListButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				runCommand("Search athlete on point list");
			}
		});
		
		accessControlButton = new IconButton("");
		accessControlButton.setIcon(new ImageIcon("images/access.png"));
		accessControlButton.setText("Access Control");
		accessControlButton.setToolTipText(Translator.translate("label"));
		accessControlButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				runCommand("Access Control");
			}
		});

		medicalTestButton = new IconButton("");
		medicalTestButton.setIcon(new ImageIcon("images/access.png"));
		medicalTestButton.setText("Medical Test Date and Validity Period");
		medicalTestButton.setToolTipText(Translator.translate("label"));
		medicalTestButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				runCommand("Medical Test Date and Validity Period");
			}
		});

		// Item 0 is an empty entry meaning no default action. handleScan runs a default only when
		// the selected index is above 0.
		commandComboBox = new JComboBox<String>();
		commandComboBox.addItem("");
		commandComboBox.addItem("Access Control");
		commandComboBox.addItem(Translator.translate("main.border.data"));
		commandComboBox.addItem(Translator.translate("main.menu.nominations"));
		commandComboBox
				.addItem(Translator.translate("main.menu.nominations") + " " + Translator.translate("general.by.club"));
		// Uses the same role test as the constructor, so default actions are offered only for
		// buttons that are shown.
		if (!MainFrame.getInstance().isBrandedNone() && !MainFrame.getInstance().isBundesligaLogo() && !MainFrame.getInstance().isJudgeRole()) {
			commandComboBox.addItem(Translator.translate("weight.control.title"));
		}
		if (!MainFrame.getInstance().isBrandedNone() && !MainFrame.getInstance().isBundesligaLogo() && !MainFrame.getInstance().isJudgeRole()) {
			commandComboBox
					.addItem(Translator.translate("weight.control.title") + " " + Translator.translate("general.by.club"));
		}
		if (!MainFrame.getInstance().isBrandedNone() && !MainFrame.getInstance().isBundesligaLogo() && !MainFrame.getInstance().isJudgeRole()) {
			commandComboBox.addItem(Translator.translate("weight.control.title") + " - Connected with Scale");
		}
		commandComboBox.addItem(Translator.translate("accreditation"));
		if (!MainFrame.getInstance().isBrandedNone() && !MainFrame.getInstance().isBundesligaLogo() && !MainFrame.getInstance().isJudgeRole()) {
			commandComboBox.addItem(Translator.translate("accreditation.backnumbercard"));
		}
		if (!MainFrame.getInstance().isBrandedNone() && !MainFrame.getInstance().isBundesligaLogo() && !MainFrame.getInstance().isJudgeRole()) {
			commandComboBox.addItem(Translator.translate("certificate"));
		}
		if (!MainFrame.getInstance().isBrandedNone() && !MainFrame.getInstance().isBundesligaLogo() && !MainFrame.getInstance().isJudgeRole()) {
			commandComboBox.addItem(Translator.translate("general.listof.result") + " " + Translator.translate("certificate"));
		}
		if (!MainFrame.getInstance().isBrandedNone() && !MainFrame.getInstance().isBundesligaLogo() && !MainFrame.getInstance().isJudgeRole()) {
			commandComboBox.addItem(Translator.translate("label"));
		}
		if (!MainFrame.getInstance().isBrandedNone() && !MainFrame.getInstance().isBundesligaLogo() && !MainFrame.getInstance().isJudgeRole()) {
			commandComboBox.addItem(Translator.translate("general.listof.result") + " " + Translator.translate("label"));
		}
		if (!MainFrame.getInstance().isBrandedNone() && !MainFrame.getInstance().isBundesligaLogo() && !MainFrame.getInstance().isJudgeRole()) {
			commandComboBox.addItem(Translator.translate("draw.find.entry"));
		}
		if (!MainFrame.getInstance().isBrandedNone() && !MainFrame.getInstance().isBundesligaLogo() && !MainFrame.getInstance().isJudgeRole()) {
			commandComboBox.addItem(Translator.translate("Search athlete on point list"));
		}
		if (!MainFrame.getInstance().isBrandedNone() && !MainFrame.getInstance().isBundesligaLogo() && !MainFrame.getInstance().isJudgeRole()) {
			commandComboBox.addItem("Medical Test Date and Validity Period");
		}
		
		
		
		// Mirrors a flag held by the main frame, which hasValidPerson reads. The setting therefore
		// lives in the main frame rather than in this window, and the box starts ticked if the
		// flag is already set.
		sameEventCheckBox = new JCheckBox("Dont check if Event is this event (allows to validate barcodes from other events as well)");
		if(MainFrame.getInstance().isDontCheckEventBarcode()) {
			sameEventCheckBox.setSelected(true);
		}
		sameEventCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				if(sameEventCheckBox.isSelected()) {
					MainFrame.getInstance().setDontCheckEventBarcode(true);
				} else {
					MainFrame.getInstance().setDontCheckEventBarcode(false);
				}
			}
		});
		
		// Options come from AppConstants. The combo box stays disabled until setStatusCheckBox is
		// ticked, and its selected index, not its text, is the value that gets written.
		statusComboBox = new JComboBox<String>(AppConstants.statusOptions());
		statusComboBox.setEnabled(false);
		setStatusCheckBox = new JCheckBox("Set below Status for Mode: " + Translator.translate("main.menu.nominations"));
		
		setStatusCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				if(setStatusCheckBox.isSelected()) {
					statusComboBox.setEnabled(true);
				} else {
					statusComboBox.setEnabled(false);
				}
			}
		});
		

		
		
		// The only control that closes the scanner window, through disposeWindows.
		exitButton = new IconButton("Exit Barcode Scanner Mode");
		exitButton.setIcon(new ImageIcon("images/cancel.png"));
		exitButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				disposeWindows();
			}
		});

	}

	/**
	 * Ignores null input and beeps for every other scan. It clears the stored scan, so
	 * parseScanResult starts from the empty type and -1 ids, and any field the code does not
	 * supply keeps those values. It then decides between a valid and an invalid scan, runs the
	 * default command only for a valid one (except Access Control), and refreshes the buttons.
	 */
	public void handleScan(String message) {
		if (message != null) {
			Toolkit.getDefaultToolkit().beep();
			resetScan();
			if (isValidResult(message)) {
				// The just-reset fields act as defaults. Only the final false argument sets the
				// initial reset flag.
				scanResult = parseScanResult(message, scannedPersonType, scannedPersonId, scannedEventId, false);
				// Marked valid first and set back to false below if the parsed person fails
				// hasValidPerson.
				scanResult.setValid(true);
				scannedPersonId = scanResult.getPersonId();
				scannedPersonType = scanResult.getPersonType();
				scannedEventId = scanResult.getEventId();
				// A reset flag from the parser clears the fields again, so a partly parsed code
				// (for example one whose pid failed to parse) cannot pass hasValidPerson.
				if (scanResult.isReset())
					resetScan();
				if (hasValidPerson()) {
					statusField.setText("Valid Barcode: " + scannedPersonType + " " + scannedPersonId);
					// Runs the preselected default action at once for this person, which saves
					// pressing a button after each scan.
					if (commandComboBox.getSelectedIndex() > 0) {
						runCommand(commandComboBox.getSelectedItem().toString());
					}
				} else {
					beepOnError();
					statusField.setText("Error: Invalid paramters!");
					scanResult.setValid(false);
					// Only Access Control still runs on a rejected scan, so the rejected
					// registration is logged as well.
					if(commandComboBox.getSelectedItem().toString().equals("Access Control")) {
						runCommand(commandComboBox.getSelectedItem().toString());
					}
				}
			} else {
				beepOnError();
				statusField.setText("Error: Invalid QRCode!");
				// The registration holds only the raw barcode and a false valid flag, which Access
				// Control logging receives.
				scanResult = new Registration();
				scanResult.setBarcode(message);
				scanResult.setValid(false);
				if(commandComboBox.getSelectedItem().toString().equals("Access Control")) {
					runCommand(commandComboBox.getSelectedItem().toString());
				}
			}
			updateButtonStates();
		}
	}

	// every scanned code is accepted
	private boolean isValidResult(String result) {
		return true;
	}

	/**
	 * Requires a non-empty type and an id above 0. Unless the main frame's don't-check flag is
	 * set, the event id must also equal the current event number. For example, a code with
	 * vernr=12 scanned while event 15 is loaded fails unless the checkbox is ticked.
	 */
	private boolean hasValidPerson() {
		if(MainFrame.getInstance().isDontCheckEventBarcode()) {
			if (!this.scannedPersonType.equals("") && this.scannedPersonId > 0) {
				return true;
			}			
		} else {
			if (!this.scannedPersonType.equals("") && this.scannedPersonId > 0
					&& this.scannedEventId == EventData.getInstance().getNumber()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true only when the code equals the previous one. Otherwise it stores the code, so
	 * scanning "A", "A", "B" gives false, true, false.
	 */
	private boolean isRepeatedCode(String result) {
		if(lastScannedCode.equals(result)) {
			return true;
		} else {
			lastScannedCode = result;
		}
		return false;
	}

	/**
	 * Sets the fields back to the "no scan" values that hasValidPerson rejects.
	 */
	private void resetScan() {
		scannedPersonType = "";
		scannedPersonId = -1;
		scannedEventId = -1;
	}

	/**
	 * Tries three formats in order: text containing the custom match string from AppSettings,
	 * URL-style codes with a query after '?', and otherwise the fixed-length, ten-digit or
	 * external-id forms. The person type, id and event id passed in are starting values that are
	 * returned unchanged when the code supplies nothing. Any NumberFormatException sets the reset
	 * flag. The barcode is stored on the result in every case.
	 */
	public static Registration parseScanResult(String result, String persontype, int personid, int eventid,
			boolean doreset) {
		Registration registration = new Registration();
		registration.setBarcode(result);
		try {
			// An empty custom-match setting turns this branch off. Otherwise any code containing
			// that text is handed to QrRegistration, and a person id of 0 afterwards marks the
			// scan for reset.
			if (!AppSettings.getSetQrCodeCustomMatch().equals("") && result.indexOf(AppSettings.getSetQrCodeCustomMatch()) > -1) {
				QrRegistration.registerQrCode(registration);
				persontype = registration.getPersonType();
				personid = registration.getPersonId();
				eventid = EventData.getInstance().getNumber(); // ensure same
																// event
				if (personid == 0) {
					doreset = true;
				}
			} else if (result.indexOf("?") > -1) {
				// Everything after the first '?' is split on '&' into name=value pairs. For
				// example, "x?vernr=15&pid=42" gives event 15, type pid and id 42.
				String query = result.substring(result.indexOf("?") + 1, result.length());
				String[] params = query.split("&");
				Map<String, String> map = new HashMap<String, String>();
				if (params != null) {
					for (String param : params) {
						// A pair without '=' is skipped. If a name repeats, the later value
						// replaces the earlier one in the map.
						if (param.indexOf("=") > -1) {
							// A pair such as "pid=" with no value keeps an empty value, which the
							// NumberFormatException handler below turns into a reset.
							String name = param.split("=")[0];
							String value = param.split("=", -1)[1];
							map.put(name, value);
						}
					}
				}
				// A missing vernr leaves the event id at its starting value, which is -1 when
				// called from handleScan, so hasValidPerson fails unless event checking is off.
				if (map.containsKey("vernr")) {
					eventid = Integer.parseInt(map.get("vernr"));
				}
				// The keys are tested in the order pid, cid, oid, rid, pressid, and each match
				// overwrites the type and id. With "pid=3&rid=9" the result is rid 9.
				if (map.containsKey("pid")) {
					persontype = "pid";
					personid = Integer.parseInt(map.get("pid"));
				}
				if (map.containsKey("cid")) {
					persontype = "cid";
					personid = Integer.parseInt(map.get("cid"));
				}
				if (map.containsKey("oid")) {
					persontype = "oid";
					personid = Integer.parseInt(map.get("oid"));
				}
				if (map.containsKey("rid")) {
					persontype = "rid";
					personid = Integer.parseInt(map.get("rid"));
				}
				if (map.containsKey("pressid")) {
					persontype = "pressid";
					personid = Integer.parseInt(map.get("pressid"));
				}
			} else {// fixed-length barcode: event id, person id and type code at fixed positions
				// Records whether a fixed-length or ten-digit form matched. If neither did, the
				// code is treated as an athlete identifier below.
				boolean othertypefound = false;
				// A 21-character code still has indexes 16 and 17, so both lengths parse the same fields.
				// Example: "000123-00004567-27..." gives event 123 and person 4567.
				if (result.length() == 22 || result.length() == 21) {
					othertypefound = true;
					// This takes the two-digit type code, which the checks below map to a type.
					persontype = result.substring(16, 18);
					// Reads the id from indexes 7 to 14 and the event from indexes 0 to 5. The
					// characters at indexes 6 and 15 are not read.
					personid = Integer.parseInt(result.substring(7, 15));
					eventid = Integer.parseInt(result.substring(0, 6));
					// A type code missing from the five listed here stays as its two digits.
					// hasValidPerson can still accept it, but no runCommand branch matches, so no
					// action runs.
					if (persontype.equals("27")) {
						persontype = "pid";
					}
					if (persontype.equals("28")) {
						persontype = "cid";
					}
					if (persontype.equals("29")) {
						persontype = "rid";
					}
					if (persontype.equals("33")) {
						persontype = "oid";
					}
					if (persontype.equals("66")) {
						persontype = "pressid";
					}
				}
				// Ten-digit numeric codes are looked up in the current event. The owner must hold
				// at least two elements, a type code and then an id. Otherwise the scan is marked
				// for reset.
				if (result.length() == 10 && result.matches("[0-9]+")) {
					othertypefound = true;
					Vector<Object> owner = BarcodeQueries.findBarcodeOwner(EventData.getInstance().getNumber(), result);
					if (owner.size() > 1) {
						persontype = (String) owner.get(0);
						personid = (Integer) owner.get(1);
						// The event is forced to the current one because the lookup is limited to
						// that event.
						eventid = EventData.getInstance().getNumber();
						if (persontype.equals("27")) {
							persontype = "pid";
						}
						if (persontype.equals("28")) {
							persontype = "cid";
						}
						if (persontype.equals("29")) {
							persontype = "rid";
						}
						if (persontype.equals("33")) {
							persontype = "oid";
						}
						if (persontype.equals("66")) {
							persontype = "pressid";
						}
					} else {
						doreset = true;
					}
				}
				// Fallback for codes of any other shape. The type is always pid and the event the
				// current one. It first tries findRegisteredByWkfId, then an external id, and
				// resets when both return a registration number of 0 or less.
				if (!othertypefound) {
					//check international id of athlete
					
					System.out.println("check international id..." + result);
					persontype = "pid";
					eventid = EventData.getInstance().getNumber();
					Athlete ath = AthleteDao.findRegisteredByWkfId(result);
					if(ath.getRegistrationNumber() > 0) {
						personid = ath.getRegistrationNumber();
					} else {
						String extid = "" + result;
						//check extid with pipe in middle, use right side
						try {
							// Only the part after the first '|' is used as the external id:
							// "AB|123" becomes "123". For "AB|" the split yields a single element,
							// the index error is caught, and the whole "AB|" is used.
							if(extid.indexOf("|") > -1) {
								extid = extid.split(Pattern.quote("|"))[1];
							}
						} catch(Exception ex) {}
						System.out.println("check extid .." + extid);
						ath = AthleteDao.findByExtId(extid);
						if(ath.getRegistrationNumber() > 0) {
							personid = ath.getRegistrationNumber();
						} else {
							doreset = true;
						}
					}
				}
			}
		} catch (NumberFormatException ex) {
			doreset = true;
		}
		// The registration carries the final local values, whether parsed or passed in.
		registration.setReset(doreset);
		registration.setEventId(eventid);
		registration.setPersonId(personid);
		registration.setPersonType(persontype);
		return registration;
	}

	/**
	 * Runs the action named by command for the stored scan fields. The branches are separate ifs
	 * compared against translated labels, and inside each branch only the person types listed
	 * there do anything. An unmatched command or type returns without effect.
	 */
	private void runCommand(String command) {
		
		// Access Control starts the main frame's access log and records the latest registration,
		// including rejected ones. The null check covers pressing the button before any scan,
		// since updateButtonStates never disables that button.
		if(command.equals("Access Control")) {
			MainFrame.getInstance().initAccessControlLog();
			if(scanResult != null) {
				MainFrame.getInstance().logAccess(scanResult);
			}
		}
		// Opens a new editor for athletes, coaches, referees and officials. Press entries reuse
		// one PressRegistrationFrame.
		if (command.equals(Translator.translate("main.border.data"))) {
			if (scannedPersonType.equals("pid")) {
				new CompetitorFrame("" + scannedPersonId);
			}
			if (scannedPersonType.equals("cid")) {
				new CoachManagerFrame("" + scannedPersonId);
			}
			if (scannedPersonType.equals("rid")) {
				new RefereeWindow("" + scannedPersonId);
			}
			if (scannedPersonType.equals("oid")) {
				new OfficialEditor("" + scannedPersonId);
			}
			if (scannedPersonType.equals("pressid")) {
				if (pressFrame == null) {
					pressFrame = new PressRegistrationFrame();
				}
				pressFrame.setSelectAll(true);
				pressFrame.setVisible(true);
				pressFrame.reloadData();
				// The search text is queued on the event thread, so it is applied after the
				// current handler has shown and reloaded the press frame.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						pressFrame.setSearchText("" + scannedPersonId);
					}
				});
			}
		}
		// Nominations, nominations by club and the medical test share this block. They differ only
		// in the optional status write, which happens for plain Nominations, and in the search
		// applied to the reused frame.
		if (command.equals(Translator.translate("main.menu.nominations")) ||
				command.equals(Translator.translate("main.menu.nominations") + " " + Translator.translate("general.by.club")) || 
				command.equals("Medical Test Date and Validity Period")) {
			if (scannedPersonType.equals("pid")) {
				Athlete ath = AthleteDao.findByNnr(scannedPersonId);
				if (athleteFrame == null) {
					athleteFrame = new NominationFrame();
				}
				if(command.equals(Translator.translate("main.menu.nominations"))) {
					if(setStatusCheckBox.isSelected()) {
						// Writes the selected status index for the athlete's entry in the current
						// event. It also writes the same index to the athlete's team entries when
						// the team id string returned is non-empty.
						EntryCheckWriter.setEntryCheckValueByVernr(EventData.getInstance().getNumber(), ath.getRegistrationNumber(), statusComboBox.getSelectedIndex());
						String teamids = TeamQueries.getTeamIdsForNnr(EventData.getInstance().getNumber(), ath.getRegistrationNumber());
						if(!teamids.equals("")) {
							EntryCheckWriter.setTeamCheckValue(teamids, ath.getRegistrationNumber(), statusComboBox.getSelectedIndex());
						}
					}
				}
				// The status write comes before reloadData, so the reload happens after the
				// change.
				athleteFrame.setSelectAll(true);
				athleteFrame.setVisible(true);
				athleteFrame.reloadData();
				// Plain Nominations searches by last name, first name and registration number. The
				// medical test runs the same search and opens the dialog. By club filters on the
				// club name and "CL_" plus the club id.
				if(command.equals(Translator.translate("main.menu.nominations"))) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							athleteFrame.applySearchTexts(Athlete.extractLastName(ath.getName()), Athlete.extractFirstName(ath.getName()),
									"" + ath.getRegistrationNumber());
						}
					});
				} else if (command.equals("Medical Test Date and Validity Period")) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							athleteFrame.applySearchAndOpenDialog(Athlete.extractLastName(ath.getName()), Athlete.extractFirstName(ath.getName()),
									"" + ath.getRegistrationNumber());
						}
					});
				} else {
					Club club = ClubQueries.findClubByNumber(ath.getClubNumber());
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							athleteFrame.applySearchTexts(club.getName(), "CL_" + club.getClubId(), "");
						}
					});
				}
			}
			// Coaches, referees and officials all use the shared AccreditationFrame. Each branch
			// loads its person from its own DAO and passes a matching translated title as the
			// first search field.
			if (scannedPersonType.equals("cid")) {
				Person coach = CoachDao.loadCoachById(scannedPersonId);
				if (personFrame == null) {
					personFrame = new AccreditationFrame();
				}
				if(command.equals(Translator.translate("main.menu.nominations"))) {
					if(setStatusCheckBox.isSelected()) {
						CoachDao.setCheckOk(EventData.getInstance().getNumber(), coach.getPersonId(), statusComboBox.getSelectedIndex());
					}
				}
				personFrame.setSelectAll(true);
				personFrame.setVisible(true);
				personFrame.reload();
				if(command.equals(Translator.translate("main.menu.nominations"))) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							personFrame.setSearchFields(Translator.translate("accreditation.coach.title"), coach.getLastName(), coach.getFirstName());
						}
					});
				} else if (command.equals("Medical Test Date and Validity Period")) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							personFrame.searchAndOpen(Translator.translate("accreditation.coach.title"), coach.getLastName(), coach.getFirstName());
						}
					});
				} else {
					Club club = ClubQueries.findClubByNumber(coach.getClubId());
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							personFrame.setSearchFields(club.getName(), "CL_" + club.getClubId(), "");
						}
					});
				}
			}
			if (scannedPersonType.equals("rid")) {
				MemberRecord coach = RefereeDao2.loadReferee(scannedPersonId);
				if (personFrame == null) {
					personFrame = new AccreditationFrame();
				}
				if(command.equals(Translator.translate("main.menu.nominations"))) {
					if(setStatusCheckBox.isSelected()) {
						RefereeDao2.setEntryCheckOkForVenue(EventData.getInstance().getNumber(), coach.getId(), statusComboBox.getSelectedIndex());
					}
				}
				personFrame.setSelectAll(true);
				personFrame.setVisible(true);
				personFrame.reload();
				if(command.equals(Translator.translate("main.menu.nominations"))) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							personFrame.setSearchFields(Translator.translate("accreditation.referee.title"), coach.getLastName(),
									coach.getFirstName());
						}
					});
				} else  if (command.equals("Medical Test Date and Validity Period")) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							personFrame.searchAndOpen(Translator.translate("accreditation.referee.title"), coach.getLastName(),
									coach.getFirstName());
						}
					});
				} else {
					Club club = ClubQueries.findClubByNumber(coach.getClubNumber());
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							personFrame.setSearchFields(club.getName(), "CL_" + club.getClubId(), "");
						}
					});
				}
			}
			if (scannedPersonType.equals("oid")) {
				Participant2 coach = OfficialDao.findById(scannedPersonId);
				if (personFrame == null) {
					personFrame = new AccreditationFrame();
				}
				if(command.equals(Translator.translate("main.menu.nominations"))) {
					if(setStatusCheckBox.isSelected()) {
						OfficialDao.updateCheckOkNoCategory(EventData.getInstance().getNumber(), coach.getId(), statusComboBox.getSelectedIndex());
					}
				}
				personFrame.setSelectAll(true);
				personFrame.setVisible(true);
				personFrame.reload();
				if(command.equals(Translator.translate("main.menu.nominations"))) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							personFrame.setSearchFields(Translator.translate("accreditation.official.title"), coach.getLastName(),
									coach.getFirstName());
						}
					});
				} else if (command.equals("Medical Test Date and Validity Period")) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							personFrame.searchAndOpen(Translator.translate("accreditation.official.title"), coach.getLastName(),
									coach.getFirstName());
						}
					});
				} else {
					Club club = ClubQueries.findClubByNumber(coach.getClubNumber());
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							personFrame.setSearchFields(club.getName(), "CL_" + club.getClubId(), "");
						}
					});
				}
			}
			// Press entries load the press registration and always apply the id and name filters.
			// For the medical test a second queued call then opens the medical test dialog. The
			// status write sits before reloadData here as well.
			if (scannedPersonType.equals("pressid")) {
				if (pressFrame == null) {
					pressFrame = new PressRegistrationFrame();
				}
				pressFrame.setSelectAll(true);
				pressFrame.setVisible(true);
				final Official press = PressRegistrationDao.loadRegistration("" + scannedPersonId);
				if(command.equals(Translator.translate("main.menu.nominations"))) {
					if(setStatusCheckBox.isSelected()) {
						PressRegistrationDao.updateCheckValue(EventData.getInstance().getNumber(), scannedPersonId, statusComboBox.getSelectedIndex());
					}
				}
				pressFrame.reloadData();
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						pressFrame.setFilterTexts("" + scannedPersonId, press.getFirstName(), press.getLastName());
					}
				});
				if(command.equals("Medical Test Date and Validity Period")) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							pressFrame.setFilterTextsAndOpenMedicalTest("" + scannedPersonId, press.getFirstName(), press.getLastName());
						}
					});
				}
			}
		}
		// The first use builds the weight window through ReportLauncher with the athlete's name
		// and number. Later scans reuse it and reload it. Both weight commands leave the scale
		// display off. The by-club variant clears the second search text and searches by club
		// name.
		if (command.equals(Translator.translate("weight.control.title")) || 
				command.equals(Translator.translate("weight.control.title") + " " + Translator.translate("general.by.club"))) {
			if (scannedPersonType.equals("pid")) {
				Athlete ath = AthleteDao.findByNnr(scannedPersonId);
				if (weightFrame == null) {
					weightFrame = ReportLauncher.createEntryTable(Translator.translate("weight.control.title"), ath.getName(),
							"" + ath.getRegistrationNumber());
				} else {
					weightFrame.setShowScale(false);
					weightFrame.setSelectAll(false);
					weightFrame.reloadData();
					weightFrame.setVisible(true);
				}
				weightFrame.setSelectAll(true);
				weightFrame.setShowScale(false);
				if(command.equals(Translator.translate("weight.control.title"))) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							weightFrame.setSecondSearchText("" + ath.getRegistrationNumber());
							weightFrame.setSearchText(ath.getName());
						}
					});
				} else {
					Club club = ClubQueries.findClubByNumber(ath.getClubNumber());
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							weightFrame.setSecondSearchText("");
							weightFrame.setSearchText(club.getName());
						}
					});
				}
			}
		}
		// Like the plain weight command, but an existing window is refreshed for this registration
		// number instead of fully reloaded, and the scale display is switched on afterwards.
		if (command.equals(Translator.translate("weight.control.title") + " - Connected with Scale")) {
			if (scannedPersonType.equals("pid")) {
				Athlete ath = AthleteDao.findByNnr(scannedPersonId);
				if (weightFrame == null) {
					weightFrame = ReportLauncher.createEntryTable(Translator.translate("weight.control.title"), ath.getName(),
							"" + ath.getRegistrationNumber());
				} else {
					weightFrame.setSelectAll(false);
					weightFrame.setShowScale(false);
					weightFrame.refreshForEntry("" + ath.getRegistrationNumber());
					weightFrame.setVisible(true);
				}
				weightFrame.setSelectAll(true);
				weightFrame.setShowScale(true);
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						weightFrame.setSecondSearchText("" + ath.getRegistrationNumber());
						weightFrame.setSearchText(ath.getName());
					}
				});
			}
		}
		// Exports the accreditation for the scanned person through the export call for that type,
		// always with the flag set to true. Press ids go in as a one-element list.
		if (command.equals(Translator.translate("accreditation"))) {
			if (scannedPersonType.equals("pid")) {
				org.belrerio.set.accreditation4.AccreditationExport.exportAthleteById(scannedPersonId, true);
			}
			if (scannedPersonType.equals("cid")) {
				org.belrerio.set.accreditation4.AccreditationExport.exportCoachById(scannedPersonId, true);
			}
			if (scannedPersonType.equals("rid")) {
				org.belrerio.set.accreditation4.AccreditationExport.exportRefereeById(scannedPersonId, true);
			}
			if (scannedPersonType.equals("oid")) {
				org.belrerio.set.accreditation4.AccreditationExport.exportOfficialById(scannedPersonId, true);
			}
			if (scannedPersonType.equals("pressid")) {
				ArrayList<String> ids = new ArrayList<>();
				ids.add("" + scannedPersonId);
				org.belrerio.set.accreditation4.AccreditationExport.exportPressByIds(ids, true);
			}
		}
		// Back number cards are printed only for athletes.
		if (command.equals(Translator.translate("accreditation.backnumbercard"))) {
			if (scannedPersonType.equals("pid")) {
				NumberCardReport.printPersonCards(scannedPersonId);
			}
		}
		// Athletes use the competitor export. Coaches, referees and officials share the staff
		// export, with argument 2, 3 and 4 respectively. Press scans produce nothing here.
		if (command.equals(Translator.translate("certificate"))) {
			if (scannedPersonType.equals("pid")) {
				ArrayList<String> personids = new ArrayList<>();
				personids.add("" + scannedPersonId);
				FileReport.exportPersonCompetitors(personids);
			}
			if (scannedPersonType.equals("cid")) {
				ArrayList<String> personids = new ArrayList<>();
				personids.add("" + scannedPersonId);
				FileReport.exportPersonStaff(personids, 2);
			}
			if (scannedPersonType.equals("rid")) {
				ArrayList<String> personids = new ArrayList<>();
				personids.add("" + scannedPersonId);
				FileReport.exportPersonStaff(personids, 3);
			}
			if (scannedPersonType.equals("oid")) {
				ArrayList<String> personids = new ArrayList<>();
				personids.add("" + scannedPersonId);
				FileReport.exportPersonStaff(personids, 4);
			}
		}
		// Uses the event id read from the code, not the loaded event, to find the athlete's
		// categories. No categories means no export, and any exception from the lookup or export
		// is swallowed.
		if (command.equals(Translator.translate("general.listof.result") + " " + Translator.translate("certificate"))) {
			if (scannedPersonType.equals("pid")) {
				try {
					Vector<String> cats = org.belrerio.set.db.category.ResultQueries.loadCategoryNumbersForAthlete(scannedEventId, "",
							"" + scannedPersonId);
					if (cats.size() > 0) {
						FileReport.exportCategoriesResults(cats.toArray(new String[cats.size()]), "" + scannedPersonId);
					}
				} catch (Exception ex) {
				}
			}
		}
		// Writes a label report for the single scanned athlete id.
		if (command.equals(Translator.translate("label"))) {
			if (scannedPersonType.equals("pid")) {
				ArrayList<String> personids = new ArrayList<>();
				personids.add("" + scannedPersonId);
				FileReportBuilder.writePersonIdsReport(personids);
			}
		}
		// Same category lookup as the result certificate, with a label report written instead.
		// Failures are swallowed in the same way.
		if (command.equals(Translator.translate("general.listof.result") + " " + Translator.translate("label"))) {
			if (scannedPersonType.equals("pid")) {
				try {
					Vector<String> cats = org.belrerio.set.db.category.ResultQueries.loadCategoryNumbersForAthlete(scannedEventId, "",
							"" + scannedPersonId);
					if (cats.size() > 0) {
						FileReportBuilder.writeCategoriesReport(cats.toArray(new String[cats.size()]), "" + scannedPersonId);
					}
				} catch (Exception ex) {
				}
			}
		}
		// Opens a new FindEntryFrame each time and passes it the athlete's name.
		if (command.equals(Translator.translate("draw.find.entry"))) {
			if (scannedPersonType.equals("pid")) {
				Athlete ath = AthleteDao.findByNnr(scannedPersonId);
				FindEntryFrame findEntryFrame = new FindEntryFrame();
				findEntryFrame.setName(ath.getName());
			}
		}
		// Searches the main frame's result window by the athlete's name.
		if (command.equals("Search athlete on point list")) {
			if (scannedPersonType.equals("pid")) {
				Athlete ath = AthleteDao.findByNnr(scannedPersonId);
				MainFrame.getInstance().getResultWindow().searchAthlete(ath.getName());
			}
		}
	}

	/**
	 * Without a valid person, every person-dependent button is disabled. With one, athletes enable
	 * the athlete-only buttons and the other types disable them. certificateButton is switched on
	 * only for athletes and is left as it was for the other types. Access control and exit are
	 * never touched here.
	 */
	private void updateButtonStates() {
		if (hasValidPerson()) {
			if (scannedPersonType.equals("pid")) {
				weightControlButton.setEnabled(true);
				weightControlByClubButton.setEnabled(true);
				scaleWeightButton.setEnabled(true);
				backNumberCardButton.setEnabled(true);
				certificateButton.setEnabled(true);
				resultCertificateButton.setEnabled(true);
				labelButton.setEnabled(true);
				resultLabelButton.setEnabled(true);
				findEntryButton.setEnabled(true);
				pointListButton.setEnabled(true);
			}
			if (scannedPersonType.equals("cid")) {
				weightControlButton.setEnabled(false);
				weightControlByClubButton.setEnabled(false);
				scaleWeightButton.setEnabled(false);
				backNumberCardButton.setEnabled(false);
				resultCertificateButton.setEnabled(false);
				labelButton.setEnabled(false);
				resultLabelButton.setEnabled(false);
				findEntryButton.setEnabled(false);
				pointListButton.setEnabled(false);
			}
			if (scannedPersonType.equals("rid")) {
				weightControlButton.setEnabled(false);
				weightControlByClubButton.setEnabled(false);
				scaleWeightButton.setEnabled(false);
				backNumberCardButton.setEnabled(false);
				resultCertificateButton.setEnabled(false);
				labelButton.setEnabled(false);
				resultLabelButton.setEnabled(false);
				findEntryButton.setEnabled(false);
				pointListButton.setEnabled(false);
			}
			if (scannedPersonType.equals("oid")) {
				weightControlButton.setEnabled(false);
				weightControlByClubButton.setEnabled(false);
				scaleWeightButton.setEnabled(false);
				backNumberCardButton.setEnabled(false);
				resultCertificateButton.setEnabled(false);
				labelButton.setEnabled(false);
				resultLabelButton.setEnabled(false);
				findEntryButton.setEnabled(false);
				pointListButton.setEnabled(false);
			}
			if (scannedPersonType.equals("pressid")) {
				weightControlButton.setEnabled(false);
				weightControlByClubButton.setEnabled(false);
				scaleWeightButton.setEnabled(false);
				backNumberCardButton.setEnabled(false);
				resultCertificateButton.setEnabled(false);
				labelButton.setEnabled(false);
				resultLabelButton.setEnabled(false);
				findEntryButton.setEnabled(false);
				pointListButton.setEnabled(false);
			}

			// These actions have branches for every person type, so they are enabled for any valid
			// scan.
			dataButton.setEnabled(true);
			nominationsButton.setEnabled(true);
			nominationsByClubButton.setEnabled(true);
			accreditationButton.setEnabled(true);
			medicalTestButton.setEnabled(true);
		} else {
			dataButton.setEnabled(false);
			nominationsButton.setEnabled(false);
			nominationsByClubButton.setEnabled(false);
			weightControlButton.setEnabled(false);
			weightControlByClubButton.setEnabled(false);
			scaleWeightButton.setEnabled(false);
			accreditationButton.setEnabled(false);
			backNumberCardButton.setEnabled(false);
			certificateButton.setEnabled(false);
			resultCertificateButton.setEnabled(false);
			labelButton.setEnabled(false);
			resultLabelButton.setEnabled(false);
			findEntryButton.setEnabled(false);
			pointListButton.setEnabled(false);
			medicalTestButton.setEnabled(false);
		}
	}

	/**
	 * Only event code 7 is treated as a scan. Carriage returns, newlines and tabs are removed
	 * first, because they would upset the length checks in parseScanResult: a 22-character code
	 * followed by "\r\n" would be 24 long and miss the fixed-length form.
	 */
	@Override
	public void addEntry(int event, String message) {
		if (event == 7) {
			handleScan(message.replaceAll("(\\r|\\n|\\t)", ""));
		}
	}

	/**
	 * Despite its name, this only puts this window into the main frame's listener map under key
	 * 34, which is what lets addEntry receive scans.
	 */
	@Override
	public void clearEntries() {
		MainFrame.getInstance().getListeners().put(34, this);
	}
	
	/**
	 * Acts only when the beep-on-error setting is "true" and the secondary serial port is open. An
	 * empty manufacturer does nothing, Datalogic gets two commands on that port, and any other
	 * manufacturer is only logged. Exceptions are printed and swallowed, so a scanner failure does
	 * not interrupt scan handling.
	 */
	public static void beepOnError() {
		try {
			if(AppSettings.getScannerBeepOnError().equals("true")) {
				if(MainFrame.getInstance().isSecondarySerialPortOpen()) {
					switch(AppSettings.getScannerManufacturer()) {
					case "":
						break;
					case "Datalogic":
						ScannerCommands scannerWriter = new DatalogicCommander(MainFrame.getInstance().getSecondarySerialPort());
						scannerWriter.sendNoFlag();
						scannerWriter.triggerScan();
						break;
					default:
						MainFrame.getInstance().getLogger().info("Serial Interface: Beep-on-error functionality is not supported with the selected barcode scanner manufacturer!");
					}
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
			return;
		}
	}	

}
