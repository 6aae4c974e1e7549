/*
 * Login window that checks a username and password, or a preset username and identifier, records
 * the chosen system mode and, on success, opens the event selection frame. The constructor builds
 * the form, then syncs the mode radio buttons with the saved mode and branding rules, so
 * buildLayout must run first. Each mode button saves its code at once: "0" administration, "1"
 * stage, "2" registration, "3" terminal, "4" referee, "5" referee exam. actionPerformed handles OK
 * and Cancel, stores the remembered password, applies the rule for the ring user and checks the
 * license before handing over to EventSelectFrame.
 */
package org.belrerio.set.login;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.SysParamDao;
import org.belrerio.set.db.category.UserDao;
import org.belrerio.set.extension.entra.EntraSignInHandler;
import org.belrerio.set.event.select.EventSelectFrame;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.license.LicenseDialogs;
import org.belrerio.set.user.Passwort;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.OnScreenKeyboard;
import org.belrerio.set.utils.dialog.ExitDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog2.HyperlinkLabel;

public class LoginFrame extends JFrame implements ActionListener {
    private static final long serialVersionUID = 6776347139943750693L;
    /**
     * Set from UserDao on each successful login, then passed to MainFrame and to EventSelectFrame.
     */
    private int userId;

    /**
     * Holds the six mode buttons so that selecting one deselects the rest.
     */
    private ButtonGroup modeGroup = new ButtonGroup();
    private JRadioButton administrationButton;

    private JRadioButton stageButton;
    private JRadioButton registrationButton;
    private JRadioButton terminalButton;
    private JRadioButton refereeButton;
    private JRadioButton examButton;

    private JCheckBox rememberCheckBox = new JCheckBox(Translator.translate("password.remember.login"));
    private JButton keyboardButton = new JButton();

    private JLabel titleLabel = new JLabel(Translator.translate("general.window.title"));

    private JLabel usernameLabel = new JLabel(Translator.translate("logon.username"));
    private JLabel passwordLabel = new JLabel(Translator.translate("logon.password"));
    private JTextField usernameField = new JTextField(15);
    private JPasswordField passwordField = new JPasswordField(15);

    private JButton okButton = new JButton(Translator.translate("logon.button.ok"));
    private JButton cancelButton = new JButton(Translator.translate("logon.button.cancel"));

    private JPanel northPanel = new JPanel();
    private JPanel formPanel = new JPanel();
    private JPanel centerPanel = new JPanel();

    String statusText;
    Image logoImage;
    JLabel modeLabel = new JLabel(Translator.translate("general.mode") + ":");

    /**
     * When true, OK ignores the typed credentials and resolves the user from checkOnlyUsername and
     * checkOnlyIdentifier through Passwort.findUsername. An empty result from that lookup counts
     * as a failed login.
     */
    boolean checkOnlyByUsername = false;
    String checkOnlyUsername = "";
    String checkOnlyIdentifier = "";

    // constructor
    public LoginFrame(int mode) {
        // Order matters here: applyModeSelection and disableModeButtons call methods on the radio
        // buttons that buildLayout creates, and those fields are still null before it runs.
        buildLayout();
        applyModeSelection();
        disableModeButtons();

        // Closing the window ends the whole program rather than only hiding the login.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        setVisible(true);
        // The last saved username is prefilled. When it is not empty, focus moves straight to the
        // password field.
        usernameField.setText(AppSettings.getLoginUsername());
        if (!usernameField.getText().equals("")) {
            passwordField.requestFocus();
        }

        // This runs after setVisible, so the login window is already on screen during the
        // certificate check.
        MainFrame.getInstance().verifyServerCertificate();

    }

    /**
     * Builds the logo area, the form, the mode buttons and the button bar, and loads any
     * remembered password. It also wires every listener, so mode clicks and checkbox changes save
     * settings immediately.
     */
    private void buildLayout() {
        final Container cp = getContentPane();
        cp.setLayout(new BorderLayout());
        setTitle(MainFrame.getInstance().getAppShortName() + " " + Translator.translate("general.login"));
        final Dimension screenSize = ScreenUtils.getScreenSize2();
        // Centers a 700 by 700 window: on a 1920 by 1080 screen the top-left corner lands at x
        // 610, y 190.
        setBounds((screenSize.width - 700) / 2, (screenSize.height - 700) / 2, 700, 700);

        final Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
        // The MediaTracker blocks until the small logo has loaded, so the icon is complete when it
        // is set. An interrupt is ignored and the image is set anyway.
        final MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        try {
            mt.waitForAll();
        } catch (final InterruptedException ex) {
        }
        setIconImage(img);

        // Style 1 is Font.BOLD, so the title is bold 17 point and the form labels are bold 12
        // point.
        final Font titleFont = new java.awt.Font("Dialog", 1, 17);
        titleLabel.setFont(titleFont);
        final Font labelFont = new java.awt.Font("Dialog", 1, 12);

        northPanel.setLayout(new BorderLayout());
        final JLabel bild = new JLabel();
        bild.setHorizontalAlignment(SwingConstants.CENTER);
        if (!AppSettings.getBrandingMode().equals("true")) {
            if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_KARATE) {
                bild.setIcon(new ImageIcon("images/sd-logo-500.png"));
            } else {
                bild.setIcon(new ImageIcon("images/sd-logo-500.png"));
            }
        } else {
            bild.setIcon(new ImageIcon("images/sd-logo-500.png"));
        }
        northPanel.add(bild, BorderLayout.CENTER);

        // In online database mode, a panel under the logo links to the online system for the
        // selected sport and to a page for creating a new account.
        if (MainFrame.getInstance().getDbMode() == "online") {

            final JPanel pnorth2 = new JPanel();
            pnorth2.setLayout(new BorderLayout());
            // The link text and the target are the same URL: https, the sport's host, then the
            // sport code and path segment, each read from arrays indexed by the selected sport.
            final HyperlinkLabel llonlinesystem = new HyperlinkLabel(
                    "https://" + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/"
                            + AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/"
                            + AppConstants.SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()],
                    "https://" + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/"
                            + AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/"
                            + AppConstants.SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()]);

            final HyperlinkLabel llonlinesystemNewUser = new HyperlinkLabel("You dont have an Online Event Manager account yet? Create a new one here!", AppConstants.newUserUrl());
            final JPanel pnorth2_1 = new JPanel();
            pnorth2_1.add(llonlinesystem);
            final JPanel pnorth2_2 = new JPanel();
            pnorth2_2.add(llonlinesystemNewUser);
            pnorth2.add(pnorth2_1, BorderLayout.NORTH);
            pnorth2.add(new JLabel(" "), BorderLayout.CENTER);
            pnorth2.add(pnorth2_2, BorderLayout.SOUTH);
            northPanel.add(pnorth2, BorderLayout.SOUTH);
        }

        usernameLabel.setFont(labelFont);

        // Nine rows by two columns give 18 cells, filled left to right. The username, password and
        // remember rows come first, then the mode label beside the first radio button, and a blank
        // label in the left column before each of the other five.
        formPanel.setLayout(new GridLayout(9, 2));
        formPanel.add(usernameLabel);
        formPanel.add(usernameField);

        passwordLabel.setFont(labelFont);

        modeLabel.setFont(labelFont);

        formPanel.add(passwordLabel);
        formPanel.add(passwordField);

        formPanel.add(new JLabel(""));
        formPanel.add(rememberCheckBox);

        formPanel.add(modeLabel);

        // Each mode button stores its code only when it ends up selected, but saves settings on
        // every click; registration stores code "2".
        registrationButton = new JRadioButton(Translator.translate("registratonmode"));
        registrationButton.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent evt) {
                if (registrationButton.isSelected()) {
                    AppSettings.setSystemMode("2");
                }
                AppSettings.saveSettings();
            }
        });
        registrationButton.setToolTipText(Translator.translate("registratonmode.title"));
        formPanel.add(registrationButton);
        modeGroup.add(registrationButton);

        formPanel.add(new JLabel(""));

        stageButton = new JRadioButton(LabelTranslator.translateStageMode("stagemode"));
        stageButton.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent evt) {
                if (stageButton.isSelected()) {
                    AppSettings.setSystemMode("1");
                }
                AppSettings.saveSettings();
            }
        });

        stageButton.setToolTipText(LabelTranslator.translateStageMode("stagemode.title"));
        formPanel.add(stageButton);
        modeGroup.add(stageButton);

        formPanel.add(new JLabel(""));

        // Administration starts selected, so one button is on even when the saved mode matches
        // none of the six codes.
        administrationButton = new JRadioButton(Translator.translate("administrationmode"), true);
        administrationButton.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent evt) {
                if (administrationButton.isSelected()) {
                    AppSettings.setSystemMode("0");
                }
                AppSettings.saveSettings();
            }
        });
        administrationButton.setToolTipText(Translator.translate("administrationmode.title"));
        formPanel.add(administrationButton);
        modeGroup.add(administrationButton);

        formPanel.add(new JLabel(""));

        refereeButton = new JRadioButton(Translator.translate("refereemode"));
        refereeButton.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent evt) {
                if (refereeButton.isSelected()) {
                    AppSettings.setSystemMode("4");
                }
                AppSettings.saveSettings();
            }
        });
        refereeButton.setToolTipText(Translator.translate("refereemode.title"));
        formPanel.add(refereeButton);
        modeGroup.add(refereeButton);

        formPanel.add(new JLabel(""));

        terminalButton = new JRadioButton(Translator.translate("terminalmode"));
        terminalButton.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent evt) {
                if (terminalButton.isSelected()) {
                    AppSettings.setSystemMode("3");
                }
                AppSettings.saveSettings();
            }
        });
        terminalButton.setToolTipText(Translator.translate("terminalmode.title"));
        formPanel.add(terminalButton);
        modeGroup.add(terminalButton);

        formPanel.add(new JLabel(""));

        // Exam mode stores code "5". applyModeSelection hides this button unless referee exams are
        // enabled.
        examButton = new JRadioButton("Referee Exam Mode");
        examButton.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent evt) {
                if (examButton.isSelected()) {
                    AppSettings.setSystemMode("5");
                }
                AppSettings.saveSettings();
            }
        });
        examButton.setToolTipText("Referee Exam Mode");
        formPanel.add(examButton);
        modeGroup.add(examButton);

        // store password?
        if (AppSettings.getSetSetUserStorePassword().equals("true")) {
            // A remembered password is decrypted into the field at startup, and blank stored text
            // is skipped. A failed decrypt only prints the trace and leaves the field empty.
            rememberCheckBox.setSelected(true);
            if (!AppSettings.getSetSetUserPassword().trim().equals("")) {
                try {
                    passwordField.setText(Passwort.decrypt(AppSettings.getSetSetUserPassword().trim()));
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            rememberCheckBox.setSelected(false);
        }

        // Unchecking clears the stored password and saves at once. Checking only sets the flag;
        // the encrypted password itself is written on the next successful login.
        rememberCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent evt) {
                if (rememberCheckBox.isSelected()) {
                    AppSettings.setSetSetUserStorePassword("true");
                } else {
                    AppSettings.setSetSetUserStorePassword("false");
                    AppSettings.setSetSetUserPassword("");
                }
                AppSettings.saveSettings();
            }
        });
        okButton.addActionListener(this);
        okButton.setIcon(new ImageIcon("images/Keys.gif"));
        cancelButton.addActionListener(this);
        cancelButton.setIcon(new ImageIcon("images/cancel.png"));

        centerPanel.add(formPanel);

        final JPanel panel5 = new JPanel();
        keyboardButton.setIcon(new ImageIcon("images/keyboard.png"));
        keyboardButton.setEnabled(true);
        // Each click opens a new on-screen keyboard.
        keyboardButton.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent evt) {
                final OnScreenKeyboard keyb = new OnScreenKeyboard();
            }
        });

        panel5.add(keyboardButton);
        panel5.add(okButton);
        panel5.add(cancelButton);
        // Under SSO branding, a Microsoft sign-in button is added that starts the handler's async
        // sign-in for this frame. If setting it up throws, a message is printed and the window
        // shows without that button.
        if (MainFrame.getInstance().isSsoBranding()) {

            try {
                final JButton loginButton = new JButton("Sign in with Microsoft");
                final EntraSignInHandler loginController = new EntraSignInHandler(this);
                loginButton.addActionListener(e -> loginController.signInAsync());

                panel5.add(loginButton);
            } catch (final Exception ex) {
                System.out.println("Could not initialize Microsoft authentication.");
            }

        }

        centerPanel.setBorder(new TitledBorder(null, Translator.translate("general.login"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 10)));

        cp.add(northPanel, BorderLayout.NORTH);
        cp.add(new JScrollPane(centerPanel), BorderLayout.CENTER);
        cp.add(panel5, BorderLayout.SOUTH);

        // OK is the root pane's default button, so pressing Enter in the form runs the login.
        getRootPane().setDefaultButton(okButton);
    }

    public void setWaitCursor() {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    /**
     * okButton and cancelButton both register this frame as their listener. After handling either
     * one, ResourceManager2 closes all of its resources.
     */
    public void actionPerformed(final ActionEvent event) {

        final Object source = event.getSource();

        // enter
        if (source.equals(okButton)) {
            String name = usernameField.getText().trim();
            // Surrounding spaces are trimmed from both fields, so " pw " and "pw" are checked as
            // the same password.
            final String passw = String.valueOf(passwordField.getPassword()).trim();
            boolean isvalidlogin = false;
            if (checkOnlyByUsername == true) {
                // The resolved name replaces the typed one and is used below for the user id
                // lookup and the saved login name.
                name = Passwort.findUsername(getCheckOnlyUsername(), getCheckOnlyIdentifier());
                if (!name.equals("")) {
                    isvalidlogin = true;
                }
            } else {

                isvalidlogin = Passwort.isValidLogin(name, passw);
            }
            // A valid login records the user id and name in settings and in MainFrame before the
            // remember and mode handling, which read the same name.
            if (isvalidlogin) {
                userId = UserDao.findUserId(name);
                AppSettings.setLoginUsername(name);
                MainFrame.getInstance().setUserId(userId);
                MainFrame.getInstance().setUsername(name);

                System.out.println("Login valid: " + name + " -> " + userId);

                // store password?
                if (rememberCheckBox.isSelected()) {
                    // With remember checked, the trimmed password is stored encrypted, or as an
                    // empty string when the field is blank. Otherwise both the flag and the stored
                    // password are cleared.
                    AppSettings.setSetSetUserStorePassword("true");
                    if (!String.valueOf(passwordField.getPassword()).trim().equals("")) {
                        AppSettings.setSetSetUserPassword(Passwort.encrypt(String.valueOf(passwordField.getPassword()).trim()));
                    } else {
                        AppSettings.setSetSetUserPassword("");
                    }
                } else {
                    AppSettings.setSetSetUserStorePassword("false");
                    AppSettings.setSetSetUserPassword("");
                }
                // FORCE ring to stage mode!
                if (name.toLowerCase().equals("ring".toLowerCase())) {
                    if (!AppSettings.getSystemMode().equals("1")) {
                        if (MainFrame.getInstance().getDbMode() == "local") {
                            new MessageDialog("Username '" + name + "' is restricted to " + LabelTranslator.translateStageMode("stagemode"));
                            AppSettings.setSystemMode("1");
                        }
                    }
                }
                // One save covers the login name, the remember settings and any forced mode
                // change.
                AppSettings.saveSettings();
                // The install dialog appears only when there is no online license, the database is
                // not online and no license key is stored; verifyLicense is then called after the
                // dialog.
                if (MainFrame.getInstance().getOnlineLicense() == null && MainFrame.getInstance().getDbMode() != "online" && SysParamDao.getOnlineLicenseKey().equals("")) {
                    LicenseDialogs.showInstallDialog(0, null);
                    MainFrame.getInstance().verifyLicense();
                }

                // The event selection frame takes over with the resolved name and user id, and
                // this frame is hidden and disposed.
                final EventSelectFrame esf = new EventSelectFrame(name, userId);

                setVisible(false);
                dispose();
            } else {
                // A failed login shows an error and clears only the password, keeping the username
                // for another try.
                new MessageDialog(Translator.translate("error.logon"));
                passwordField.setText("");
            }
        }

        // This check runs for every event, including OK: the close command or the Cancel button
        // asks for exit confirmation through ExitDialog.
        final String cmd = event.getActionCommand();
        if (cmd.equals(Translator.translate("system.close")) || (source.equals(cancelButton))) {
            ExitDialog.confirmExit(this);
        }

        // Runs after every handled action, whether the login succeeded, failed or was cancelled.
        ResourceManager2.getInstance().closeAll();
    }

    /**
     * Selects the radio button for the saved mode code. An unknown code leaves administration
     * selected without changing the saved value.
     */
    private void applyModeSelection() {
        if (AppSettings.getSystemMode().equals("0")) {
            administrationButton.setSelected(true);
        }
        if (AppSettings.getSystemMode().equals("1")) {
            stageButton.setSelected(true);
        }
        if (AppSettings.getSystemMode().equals("2")) {
            registrationButton.setSelected(true);
        }
        if (AppSettings.getSystemMode().equals("3")) {
            terminalButton.setSelected(true);
        }
        if (AppSettings.getSystemMode().equals("4")) {
            refereeButton.setSelected(true);
        }
        if (AppSettings.getSystemMode().equals("5")) {
            examButton.setSelected(true);
        }
        // force registration mode
        if (MainFrame.getInstance().isBrandedNone() || MainFrame.getInstance().isSsoBranding() || MainFrame.getInstance().isJudgeRole()) {
            // doClick fires the button's listener, so mode "2" is saved to settings and not only
            // shown. Every other mode button is then hidden.
            registrationButton.doClick();
            administrationButton.setVisible(false);
            stageButton.setVisible(false);
            terminalButton.setVisible(false);
            refereeButton.setVisible(false);
            examButton.setVisible(false);
        }

        // Administration-only branding clicks administration the same way, saving mode "0", and
        // hides the other buttons.
        if (MainFrame.getInstance().isAdministrationOnlyBranding()) {
            administrationButton.doClick();
            registrationButton.setVisible(false);
            stageButton.setVisible(false);
            terminalButton.setVisible(false);
            refereeButton.setVisible(false);
            examButton.setVisible(false);
        }

        // The exam button is hidden unless referee exams are enabled, even when the saved mode is
        // "5", because this check runs after the selection.
        if (!MainFrame.getInstance().isRefereeExamEnabled()) {
            examButton.setVisible(false);
        }
    }

    private void disableModeButtons() {
        // Under the same branding and role conditions that force registration mode, the other five
        // mode buttons are disabled as well as hidden. Registration stays enabled.
        if (MainFrame.getInstance().isBrandedNone() || MainFrame.getInstance().isSsoBranding() || MainFrame.getInstance().isJudgeRole()) {
            try {
                administrationButton.setEnabled(false);
                stageButton.setEnabled(false);
                terminalButton.setEnabled(false);
                refereeButton.setEnabled(false);
                examButton.setEnabled(false);
            } catch (final Exception exi) {

            }

        }
    }

    public boolean isCheckOnlyByUsername() {
        return checkOnlyByUsername;
    }

    public void setCheckOnlyByUsername(final boolean checkonlybyusername) {
        this.checkOnlyByUsername = checkonlybyusername;
    }

    public String getCheckOnlyUsername() {
        return checkOnlyUsername;
    }

    public void setCheckOnlyUsername(final String checkonlyusername) {
        this.checkOnlyUsername = checkonlyusername;
    }

    public String getCheckOnlyIdentifier() {
        return checkOnlyIdentifier;
    }

    public void setCheckOnlyIdentifier(final String checkonlyidentifier) {
        this.checkOnlyIdentifier = checkonlyidentifier;
    }

    /**
     * Presses OK in code, running the same login path as a user click, including the check-only
     * branch when checkOnlyByUsername is set.
     */
    public void clickLogin() {
        okButton.doClick();
    }
}
