/*
 * Shows the result of each access-control scan in a window: a colored result panel, an HTML log of
 * counters and the last comment, and the scanned person's photo. processScan takes one
 * Registration and runs it through a chain of checks that can only turn a valid registration
 * invalid. The one exception is the approved-status shortcut, which skips the status filter,
 * validity date and online check. Per-person-type queries are chosen by the type string "pid",
 * "cid", "rid", "oid" or "pressid". Counters live in fields and persist across scans for the
 * window's lifetime, and each scan is written to the access-control database when its connection
 * exists.
 */
package org.belrerio.set.accesscontrol;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXImagePanel;
import org.belrerio.set.sound.SoundPlayer;
import org.belrerio.set.barcode.BarcodeScanFrame;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ScanQueries;
import org.belrerio.set.db.category.TimetableQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.FileUtils2;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.md5.Md5Util;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Registration;
import org.belrerio.set.model2.ScanRecord;
import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.swing.extensions.LogPane;
import org.belrerio.set.swing.extensions.ScanResultLabel;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.NetworkUtils;
import org.belrerio.set.utils.PathNormalizer;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.image.ImageUtils3;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.W.settings.AppSettings;

public class AccessControlFrame extends JFrame {

    private static final long serialVersionUID = 4995400812279414794L;
    private JPanel contentPanel;
    private JLabel resultLabel;
    private LogPane logLabel;
    /**
     * Running totals shown in the log. validCount counts every valid scan, inCount and outCount
     * only valid scans made in mode 1 or 2, and invalidCount every rejected one; none is reset
     * while the frame lives.
     */
    private int validCount = 0;
    private int invalidCount = 0;
    private int inCount = 0;
    private int outCount = 0;
    /**
     * Mode read from the settings at each scan: 1 means IN, 2 means OUT, and any other value is
     * shown as IN/OUT.
     */
    private int scanMode = 0;
    private JXImagePanel photoPanel = new JXImagePanel();
    /**
     * File-name prefix passed to showPhoto; only press photos set a non-empty one.
     */
    private String picPrefix = "";

    public AccessControlFrame() {

        // bind the close window shortcut
        MacOsUtils.bindCloseWindowShortcut(this);
        Dimension screenSize;

        screenSize = ScreenUtils.getScreenSize2();
        // Centers a 1000 by 700 window; pack and maximizing in display later change this size.
        setBounds((screenSize.width - 1000) / 2, (screenSize.height - 700) / 2, 1000, 700);

        String windowIcon = Translator.translate("window.logo.small");
        final Image img = getToolkit().getImage(windowIcon);
        // Blocks until the icon image has loaded so setIconImage gets a complete image; an
        // interrupt is ignored and the icon is set anyway.
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        try {
            mt.waitForAll();
        } catch (InterruptedException ex) {
        }
        setIconImage(img);
        setTitle("Access Control");
        initComponents();

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event) {
                // Closing the window also closes the access-control database connection held by
                // DatabaseManager, which processScan writes to.
                AccessControlFrame.this.setVisible(false);
                AccessControlFrame.this.dispose();
                DatabaseManager.closeAccessControlConnection();
            }
        });

    }

    /**
     * Builds a two-row grid: the top row is the result label, and the bottom row is the scrolling
     * log with the photo panel, preferred at 500 by 500, on its right.
     */
    private void initComponents() {

        photoPanel.setStyle(JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);

        contentPanel = new JPanel();

        contentPanel.setLayout(new GridLayout(2, 1));

        setContentPane(contentPanel);

        resultLabel = new ScanResultLabel("", 50, 1);
        resultLabel.setOpaque(true);
        resultLabel.setHorizontalAlignment(SwingConstants.CENTER);
        resultLabel.setVerticalAlignment(SwingConstants.CENTER);
        resultLabel.setBorder(new TitledBorder(null, "Scan Result", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 20)));
        contentPanel.add(resultLabel);

        logLabel = new LogPane("", 50);
        logLabel.setContentType("text/html"); // the log text below is HTML
        logLabel.setBorder(new TitledBorder(null, "Log", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 20)));

        JScrollPane scp = new JScrollPane(logLabel);
        scp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        scp.setBorder(null);
        JPanel pmain2 = new JPanel();
        pmain2.setLayout(new BorderLayout());
        photoPanel.setPreferredSize(new Dimension(500, 500));
        photoPanel.setBorder(new TitledBorder(null, "Photo", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 20)));
        pmain2.add(scp, BorderLayout.CENTER);
        pmain2.add(photoPanel, BorderLayout.EAST);
        contentPanel.add(pmain2);
    }

    public void display() {
        // pack sizes the frame to its components' preferred sizes before it is shown; it is then
        // raised and maximized.
        pack();
        setVisible(true);
        toFront();
//        show maximized
        setExtendedState(JFrame.MAXIMIZED_BOTH);
    }

    public void processScan(Registration registration) {

        try {
            // If the setting cannot be parsed, scanMode keeps the previous scan's value, starting
            // from 0.
            scanMode = Integer.parseInt(AppSettings.getScanMode());
        } catch (Exception ex) {
        }

        String scanmodetext = "SCAN MODE: IN/OUT";

        if (scanMode == 1) {
            scanmodetext = "SCAN MODE: IN";
        }
        if (scanMode == 2) {
            scanmodetext = "SCAN MODE: OUT";
        }

        // validint is the 0/1 flag logged and stored with the scan record. comment goes to the
        // log, commentmain into the large result label, and showyellowcolor marks a valid OUT-mode
        // scan whose validity has expired.
        int validint = 0;

        boolean isapprovedvalid = false;

        String comment = "";
        String commentmain = "";
        boolean showyellowcolor = false;

        // With the "approved always valid" setting on, a registration whose type-specific status
        // check finds status "1" is marked approved. The status filter, validity date and online
        // check below are then skipped, but the repeated-scan check still applies. A type outside
        // the five strings is never approved here.
        if (registration.isValid() && AppSettings.getAccessControlStatusApprovedAlwaysValid().equals("true")) {

            if (registration.getPersonType().equals("pid")) {

                if (RegistrationQueries.hasStatus(registration.getPersonId(), "1")) {

                    isapprovedvalid = true;
                    comment = "Valid because approved status flag enabled";

                }
            }

            if (registration.getPersonType().equals("cid")) {

                if (RegistrationQueries.hasCoachStatus(registration.getPersonId(), "1")) {

                    isapprovedvalid = true;
                    comment = "Valid because approved status flag enabled";

                }
            }

            if (registration.getPersonType().equals("rid")) {

                if (RegistrationQueries.hasRefereeStatus(registration.getPersonId(), "1")) {

                    isapprovedvalid = true;
                    comment = "Valid because approved status flag enabled";

                }
            }

            if (registration.getPersonType().equals("oid")) {

                if (RegistrationQueries.hasOfficialStatus(registration.getPersonId(), "1")) {

                    isapprovedvalid = true;
                    comment = "Valid because approved status flag enabled";

                }
            }

            if (registration.getPersonType().equals("pressid")) {

                if (RegistrationQueries.hasPressStatus(registration.getPersonId(), "1")) {

                    isapprovedvalid = true;
                    comment = "Valid because approved status flag enabled";

                }
            }
        }


        if (!isapprovedvalid) {

            // Status filter: when enabled and a status value is selected, a registration lacking
            // that trimmed status for its person type becomes invalid. Person types outside the
            // five strings pass unchanged.
            if (registration.isValid() && AppSettings.getAccessControlFilterStatus().equals("true")
                    && !AppSettings.getAccessControlFilterStatusSelect().trim().equals("")) {

                if (registration.getPersonType().equals("pid")) {

                    if (!RegistrationQueries.hasStatus(registration.getPersonId(), AppSettings.getAccessControlFilterStatusSelect().trim())) {

                        registration.setValid(false);
                        comment = "Not required Status";

                    }
                }

                if (registration.getPersonType().equals("cid")) {

                    if (!RegistrationQueries.hasCoachStatus(registration.getPersonId(), AppSettings.getAccessControlFilterStatusSelect().trim())) {

                        registration.setValid(false);
                        comment = "Not required Status";

                    }
                }

                if (registration.getPersonType().equals("rid")) {

                    if (!RegistrationQueries.hasRefereeStatus(registration.getPersonId(), AppSettings.getAccessControlFilterStatusSelect().trim())) {

                        registration.setValid(false);
                        comment = "Not required Status";

                    }
                }

                if (registration.getPersonType().equals("oid")) {

                    if (!RegistrationQueries.hasOfficialStatus(registration.getPersonId(), AppSettings.getAccessControlFilterStatusSelect().trim())) {

                        registration.setValid(false);
                        comment = "Not required Status";

                    }
                }

                if (registration.getPersonType().equals("pressid")) {

                    if (!RegistrationQueries.hasPressStatus(registration.getPersonId(), AppSettings.getAccessControlFilterStatusSelect().trim())) {

                        registration.setValid(false);
                        comment = "Not required Status";

                    }
                }
            }

            // Validity date: the type-specific comment is searched for the marker "|MT|". For
            // "x|MT|a|b|V" the substring starts at "MT|a|b|V", and splitting on "|" gives MT, a,
            // b, V, so index 3 holds V. V is used only if it matches yyyy-MM-dd HH:mm; any
            // exception here is swallowed and leaves the registration as it was.
            try {
                if (registration.isValid()) {

                    String mdcomment = "";

                    if (registration.getPersonType().equals("pid")) {

                        mdcomment = RegistrationQueries.loadMtComment(registration.getPersonId());
                    }

                    if (registration.getPersonType().equals("cid")) {

                        mdcomment = RegistrationQueries.loadCoachMtComment(registration.getPersonId());
                    }

                    if (registration.getPersonType().equals("rid")) {

                        mdcomment = RegistrationQueries.loadRefereeMtComment(registration.getPersonId());
                    }

                    if (registration.getPersonType().equals("oid")) {

                        mdcomment = RegistrationQueries.loadOfficialMtComment(registration.getPersonId());
                    }

                    if (registration.getPersonType().equals("pressid")) {

                        mdcomment = RegistrationQueries.loadPressMtComment(registration.getPersonId());
                    }

                    if (!mdcomment.trim().equals("")) {
                        if (mdcomment.indexOf("|MT|") > -1) {
                            mdcomment = mdcomment.substring(mdcomment.indexOf("|MT|") + 1, mdcomment.length());
                            String[] mtdata = mdcomment.split(Pattern.quote("|"));
                            if (mtdata.length > 3) {
                                if (InputValidator.checkDateFormat("yyyy-MM-dd HH:mm", mtdata[3])) {
                                    String validity = mtdata[3];
                                    Date validitydate = DateUtils.parseDate(validity, "yyyy-MM-dd HH:mm");
                                    Date aktdate = new Date();
                                    // Past the validity time the scan fails in IN and IN/OUT
                                    // modes; in OUT mode it stays valid but is flagged to show
                                    // yellow.
                                    if (aktdate.after(validitydate)) {
                                        comment = "Validity expired " + validity;
                                        commentmain = "Validity expired:<br><b style='font-size:100px'>" + validity+"</b>";
                                        if (scanMode != 2) {
                                            registration.setValid(false);
                                        } else {
                                            showyellowcolor = true;
                                        }
                                    } else {
                                        comment = "Valid until " + validity;
                                        commentmain = "Validity until:<br><b style='font-size:100px'>" + validity+"</b>";
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
            }

//            code check online
            if (registration.isValid() && AppSettings.getAccessControlCheckOnlineForm().equals("true")) {

                // The hash input joins today's date as yyyyMMdd, the event user id, the person
                // type and the person id with underscores, for example <yyyyMMdd>_42_pid_17. It is
                // hashed with Md5Util and appended to a URL whose host, sport code and path
                // segment come from AppConstants arrays indexed by the sport selected in
                // MainFrame.
                String controlhash = DateUtils.formatCurrentDate("yyyyMMdd") + "_" + EventData.getInstance().getUserId() + "_" + registration.getPersonType() + "_" + registration.getPersonId();

                System.out.println("Controlhash: " + controlhash);

                controlhash = Md5Util.hash(controlhash);

                System.out.println("Controlhash: " + controlhash);

                String onlinecheckurl = "https://" + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" + AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" + AppConstants.SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] + "/" + AppSettings.getAccessControlCheckOnlineFormUrl() + "/" + controlhash;

                System.out.println("URL: " + onlinecheckurl);

                // The online result decides on its own: success overwrites any earlier comment
                // such as the validity text, and failure invalidates the scan.
                if (PathNormalizer.isOnlineCheckOk(onlinecheckurl)) {

                    comment = "Valid (online questionnaire check ok)";

                } else {

                    registration.setValid(false);

                    comment = "Invalid (online questionnaire check failed)";

                }

            }
        }

        // reject a repeated scan in the same direction
        if (registration.isValid()) {
            // Applies only in IN or OUT mode: if the last stored scan for this event, person type
            // and barcode had the same mode, the scan is rejected. For example, IN after IN fails,
            // while OUT after IN passes; a stored mode of 0 never blocks.
            if (scanMode == 1 || scanMode == 2) {
                ScanRecord asc = ScanQueries.loadScan(registration.getEventId(), registration.getPersonType(), registration.getBarcode());
                if (asc.getScanMode() > 0) {
                    if ((asc.getScanMode() == 1 && scanMode == 1) || (asc.getScanMode() == 2 && scanMode == 2)) {
                        registration.setValid(false);
                        if (scanMode == 1) {
                            comment = "Invalid: Last SCAN MODE: IN -> " + asc.getAccreditationName() + " -> " + asc.getCreateTime();
                        }
                        if (scanMode == 2) {
                            comment = "Invalid: Last SCAN MODE: OUT -> " + asc.getAccreditationName() + " -> " + asc.getCreateTime();
                        }
                    }
                }
            }
        }

//      show the start time of the next match
        String catstarttimenext = "";
        try {
            // Runs only for valid competitor ("pid") scans with the setting on. The athlete's
            // cleaned, upper-cased name looks up the next match: element 1 is shown as the match,
            // and element 0 is parsed as yyyy-MM-dd HH:mm:ss. Any failure leaves the text empty.
            if (registration.isValid() && registration.getPersonType().equals("pid") && AppSettings.getSetAccessControlShowMatchCallerTime().equals("true")) {

                Athlete ath = AthleteDao.findByNnr(registration.getPersonId());
                Vector<String> vec = TimetableQueries.getNextMatchInfo(NameCleaner.cleanUpperCase(ath.getName()));
                if (vec != null) {
                    catstarttimenext = "<html>Next Match:<br>" + vec.get(1);
                    catstarttimenext = catstarttimenext + "<br>Date/Time: " + vec.get(0);
                    
                    Date starttimedate = DateUtils.parseDate(vec.get(0),"yyyy-MM-dd HH:mm:ss");
                    Date aktdate = new Date();
                    
                    long duration = starttimedate.getTime() - aktdate.getTime();
                    long diffInMinutes = TimeUnit.MILLISECONDS.toMinutes(duration);
                    // Minutes until the start, truncated. 135 gives "2 hours and 15 minutes"
                    // (135/60 = 2, 135%60 = 15), and 45 gives "Start in 45 Minutes". A match that
                    // has already started takes the minutes branch with a negative count.
                    if(diffInMinutes>59){
                        catstarttimenext = catstarttimenext + "<br>Start in <b><u>" + (int) diffInMinutes / 60 + " hours</u></b> and <b><u>" + (diffInMinutes % 60) + " minutes</u></b>";
                    }else{
                    catstarttimenext = catstarttimenext + "<br>Start in " + diffInMinutes + " Minutes";
                    }
                }
            }
        } catch (Exception ex) {
        }

        // A valid result shows green, or yellow for an expired validity in OUT mode, with the
        // positive icon scaled to 300 by 300.
        if (registration.isValid()) {

            resultLabel.setText("");
            if (showyellowcolor) {

                resultLabel.setBackground(Color.YELLOW);

            } else {
                resultLabel.setBackground(Color.GREEN);

            }
            resultLabel.setIcon(new ImageIcon(new ImageIcon("images/protest-pos.png").getImage().getScaledInstance(300, 300, Image.SCALE_FAST)));
            validCount++;
            if (scanMode == 1) {
                inCount++;
            }
            if (scanMode == 2) {
                outCount++;
            }

            if (comment.equals("")) {
                comment = "Valid";
            }

            validint = 1;
            // In the result label the next-match text takes priority over the validity text; with
            // neither, the label shows only the icon.
            if (!catstarttimenext.equals("")) {
                resultLabel.setText(catstarttimenext);
            } else if (!commentmain.equals("")) {
                resultLabel.setText("<html>" + commentmain+"</html>");
            }

        } else {
            // An invalid result shows a red panel and the negative icon, plays a wav on its own
            // SoundPlayer, and also calls BarcodeScanFrame.beepOnError.
            resultLabel.setText("");
            resultLabel.setBackground(Color.RED);
            resultLabel.setIcon(new ImageIcon(new ImageIcon("images/protest-neg.png").getImage().getScaledInstance(300, 300, Image.SCALE_FAST)));

            SoundPlayer scanSound = new SoundPlayer("sounds/beep-5.wav");
            scanSound.start();

            invalidCount++;

            if (comment.equals("")) {
                comment = "Invalid";
            }

            if (!commentmain.equals("")) {
                resultLabel.setText("<html>" + commentmain+"</html>");
            }
            BarcodeScanFrame.beepOnError();
        }

//        access control point name from the settings, otherwise the host name
        String acpn = "";

        try {
            // The host name comes first and is replaced by the configured point name when that is
            // non-blank. If the lookup throws, the trace is printed and the name stays empty.
            acpn = NetworkUtils.getHostName2();

            if (!AppSettings.getAccessControlPointName().trim().equals("")) {
                acpn = AppSettings.getAccessControlPointName().trim();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // This label is used only in the log: it is "localhost" unless a non-blank access-control
        // DB setting exists.
        String acdbserverip = "localhost";

        if (!AppSettings.getAccessControlDb().trim().equals("")) {
            acdbserverip = AppSettings.getAccessControlDb().trim();
        }

        // The log pane shows only the latest scan, replaced each time. The same values, plus
        // event, person type, id and the 0/1 validity, go to MainFrame's logger.
        logLabel.setText("<html><table border=0><tr><td>DATE/TIME: " + DateUtils.currentDateTime() + "</td></tr><tr><td>AC POINT NAME: " + acpn + " | DB: " + acdbserverip + "</td></tr><tr><td>" + scanmodetext + "</td></tr><tr><td>VALID COUNTER: IN/OUT " + validCount + " | IN " + inCount + " | OUT " + outCount + "</td></tr><tr><td>INVALID COUNTER: " + invalidCount + "</td></tr><tr><td>COMMENT: " + comment + "</td></tr><tr><td>CODE: " + registration.getBarcode() + "</td></tr></table></html>");
        MainFrame.getInstance().getLogger().info(" | DATE/TIME: " + DateUtils.currentDateTime() + " | AC POINT NAME: " + acpn + " | DB: " + acdbserverip + " | " + scanmodetext + " | VALID COUNTER: IN/OUT " + validCount + " | IN " + inCount + " | OUT " + outCount + " | INVALID COUNTER: " + invalidCount + " | COMMENT: " + comment + " | EVENTID: " + registration.getEventId() + " | PERSONTYPE: " + registration.getPersonType() + " | PERSONID: " + registration.getPersonId() + " | VALID: " + validint + " | CODE: " + registration.getBarcode());

        // Photo lookup needs a positive person id. The person type picks the folder through
        // photoFolder, and press photos add the press_photo_ prefix. For any other type with a
        // positive id, the previous photo stays on screen.
        if (registration.getPersonId() > 0) {
            if (registration.getPersonType().equals("pid")) {
                picPrefix = "";
                showPhoto("type_competitor", registration.getPersonId() + "", picPrefix);
            }
            if (registration.getPersonType().equals("cid")) {
                picPrefix = "";
                showPhoto("type_coach", registration.getPersonId() + "", picPrefix);
            }
            if (registration.getPersonType().equals("rid")) {
                picPrefix = "";
                showPhoto("type_referee", registration.getPersonId() + "", picPrefix);
            }
            if (registration.getPersonType().equals("oid")) {
                picPrefix = "";
                showPhoto("type_official", registration.getPersonId() + "", picPrefix);
            }
            if (registration.getPersonType().equals("pressid")) {
                picPrefix = "press_photo_";
                showPhoto("type_press", registration.getPersonId() + "", picPrefix);
            }

        } else {

            clearPhoto();
        }

        // Every scan, valid or not, is stored with its mode, 0/1 validity and point name; without
        // a connection it is only reported through MainFrame.
        if (DatabaseManager.getAccessControlConnection() == null) {

            MainFrame.getInstance().logMessage("Error: Access Control LOG DB is not connected!");

        } else {
//        insert record into access control db
            ScanQueries.insertScan(registration.getEventId(), registration.getPersonType(), registration.getBarcode(), scanMode, validint, acpn);
        }

    }

    /**
     * Loads folder + "/" + prefix + id + ".jpg"; for example, type_press with id 17 gives the
     * officials folder plus "/press_photo_17.jpg". It waits for the image to load fully before
     * display and clears the panel when the file is missing.
     */
    private void showPhoto(String type, String id, String idadd) {

        // show photo
        if (FileUtils2.fileExists(photoFolder(type) + "/" + idadd + id + ".jpg")) {
            final Image img = ImageUtils3.loadImage(photoFolder(type) + "/" + idadd + id + ".jpg");
            MediaTracker tracker = new MediaTracker(this);
            tracker.addImage(img, 0);
            try {
                tracker.waitForAll();
            } catch (InterruptedException ex) {
                System.out.println(Translator.translate("image.loading.interrupted"));
            }
            photoPanel.setImage(img);

        } else {
            clearPhoto();
        }
    }

    private void clearPhoto() {

        photoPanel.setImage(null);
    }

    /**
     * Maps a type tag to a photo directory, defaulting to the athletes path for competitors and
     * any unknown tag; both press tags share the officials path. Each tag matches at most one if,
     * so their order does not matter.
     */
    private String photoFolder(final String type) {
        String picpath = PhotoPaths.athletesPhotoPath();

        if (type.equals("type_coach")) {
            picpath = PhotoPaths.coachesPhotoPath();
        }
        if (type.equals("type_referee")) {
            picpath = PhotoPaths.refereesPhotoPath();
        }
        if (type.equals("type_official")) {
            picpath = PhotoPaths.officialsPhotoPath();
        }
        if (type.equals("type_press")) {
            picpath = PhotoPaths.officialsPhotoPath();
        }
        if (type.equals("type_press_id")) {
            picpath = PhotoPaths.officialsPhotoPath();
        }
        if (type.equals("type_club")) {
            picpath = PhotoPaths.clubsPhotoPath();
        }

        return picpath;
    }
}
