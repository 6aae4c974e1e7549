/*
 * Builds and drives the Swing window of the card terminal server. The window has a queue tab, a
 * server log tab, a status row, a row of four role buttons and a request area with a photo and a
 * progress bar. Outside code pushes state in through the public update, append, progress and photo
 * methods. The Next button pulls a participant from the AppController queue and stores it as the
 * current card through setCard. Only then do the role buttons work, and each one passes that card
 * to its role handler. The queue tab title, the buttons and the text are refreshed from the
 * controller whenever updateQueueCount runs.
 */
package org.belrerio.set.server.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.jdesktop.swingx.JXImagePanel;
import org.belrerio.set.gui.tabs.TabUtils;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.queue.AppController;
import org.belrerio.set.queue.Participant2;
import org.belrerio.set.registration.athletecats.AthleteHandler;
import org.belrerio.set.coach.registration.CoachHandler;
import org.belrerio.set.registration.official.OfficialHandler;
import org.belrerio.set.registration.referee.RefereeHandler;
import org.belrerio.set.imports.gui.log.messages.ImportMessages;
import org.belrerio.set.utils.NetworkUtils;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.arrays.ArrayUtils;
import org.belrerio.set.utils.dialog.DeleteDataDialog;
import org.belrerio.set.utils.dialog2.HyperlinkLabel;

/**
 * Controls basic UI design && operations.
 */
public class ServerFrame extends JFrame {

    // ------------------- FIELDS ----------------

    private static final long serialVersionUID = -3661193143547829910L;

    /**
     * Filled only by appendServerLog, which wipes it once the document grows past
     * ImportMessages.maxLogLength.
     */
    private JTextPane serverLogPane; // text of server log

    /**
     * Read-only view whose whole text is replaced with the controller's queue description on every
     * refresh.
     */
    private JTextPane queuePane; // text of queue

    /**
     * Enabled only while the controller reports a queue size above zero; see updateQueueButtons.
     */
    private JButton nextButton; // retrieves next participant from queue
    private JButton clearQueueButton; // queue clear button

    /**
     * Shows the steps for the participant being handled; it is emptied each time Next is pressed.
     */
    private JTextPane requestPane; // text of processing

    /**
     * Driven through setProgress; it paints its percentage as text.
     */
    private JProgressBar progressBar;

    /**
     * Shown next to the status label by setServerRunning; the icons are loaded from files relative
     * to the working directory.
     */
    private Icon serverRunningIcon;
    private Icon serverStoppedIcon;

    /**
     * Stays empty until setServerRunning is first called.
     */
    private JLabel statusLabel;

    /**
     * Created with the field, so it already exists when buildUi sizes it and places it on the east
     * side of the request panel.
     */
    private JXImagePanel photoPanel = new JXImagePanel(); // photo panel

    /**
     * The four role buttons start disabled and are enabled together by setCard once a card is
     * loaded.
     */
    private JButton athleteButton;
    private JButton coachButton;
    private JButton refereeButton;
    private JButton officialButton;

    /**
     * Null until the first setCard; each role button checks it for null before calling its
     * handler, so a click with no card does nothing.
     */
    private Participant2 currentCard; // the card which will be processed

    /**
     * Kept as a field so setCard can rewrite its title with the details of the loaded card.
     */
    private TitledBorder roleBorder;
    private JPanel rolePanel;

    /**
     * The queue tab is added first, so updateQueueCount finds its title component at index 0.
     */
    private JTabbedPane tabbedPane;

    // ------------------- CONSTRUCTOR ----------------

    /**
     * Constructor.
     */
    public ServerFrame() {
        // The UI must be built first, because updateQueueButtons uses the buttons that buildUi
        // creates.
        buildUi();

        updateQueueButtons();

        // Closing the window asks the controller to hide it rather than handling the close here.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event) {
                onClose();
            }
        });
        // The frame is shown last, after the layout, the button states and the listener are all in
        // place.
        setVisible(true);
    }

    // ------------------- METHODS ----------------

    private void buildUi() {
        // The title is a fixed string; the other labels go through Translator.
        setTitle("Sports ID Card Terminal");

        final Dimension screenSize = ScreenUtils.getScreenSize2();
        // Centres an 800x700 window; on a 1920x1080 screen this gives x = (1920-800)/2 = 560 and y
        // = (1080-700)/2 = 190.
        setBounds((screenSize.width - 800) / 2, (screenSize.height - 700) / 2, 800, 700);

        final Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
        // Blocks until the logo image has loaded, so the frame icon is set from a complete image;
        // an interrupt just skips the wait.
        final MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        try {
            mt.waitForAll();
        } catch (final InterruptedException e1) {
        }
        setIconImage(img);

        serverRunningIcon = new ImageIcon("images/server_add.png");
        serverStoppedIcon = new ImageIcon("images/server_delete.png");

        // --------------------------------------------
        // overall design -----------------
        // --------------------------------------------
        getContentPane().setLayout(new BorderLayout(0, 0));

        // The north panel holds the tabs and the status row, and also the role button row on its
        // south side.
        final JPanel pnorth = new JPanel();
        getContentPane().add(pnorth, BorderLayout.NORTH);

        final JPanel pnorthcenter = new JPanel();
        String hostaddress = "localhost";
        try {
            hostaddress = NetworkUtils.getConfiguredHostAddress();
        } catch (final Exception e) {
        }
        pnorth.setLayout(new BorderLayout(0, 0));
        // The border shows the websocket port taken from ImportMessages.
        pnorthcenter.setBorder(new TitledBorder(null, "SportsID Websocket Server - Host: localhost / Websocket-Port: " + ImportMessages.getPort(),
                TitledBorder.LEADING, TitledBorder.TOP, null, null));
        pnorth.add(pnorthcenter, BorderLayout.CENTER);
        pnorthcenter.setLayout(new BorderLayout(0, 0));

        // Info Tab -------

        tabbedPane = new JTabbedPane();

        // Begin: Queue Pane -----
        JPanel pqueue = new JPanel();
        pqueue.setLayout(new BorderLayout());
        // add queue text area in scroll pane
        final JScrollPane scrollPane_2 = new JScrollPane();
        scrollPane_2.setPreferredSize(new Dimension(400, 100));

        queuePane = new JTextPane();
        queuePane.setEditable(false);
        queuePane.setFont(new Font("Dialog", Font.PLAIN, 10));
        scrollPane_2.setViewportView(queuePane);

        // add button for next queue pane
        JPanel pqueuesouth = new JPanel();
        // Clears the previous request output before pulling the next participant, so the request
        // area shows one participant at a time.
        nextButton = new JButton(Translator.translate("process.next"));
        nextButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                clearRequestLog();
                onNextRequest();
            }
        });
        nextButton.setIcon(new ImageIcon("images/upload.gif"));
        pqueuesouth.add(nextButton);

        // add button to clear the queue
        clearQueueButton = new JButton(Translator.translate("clear.queue"));
        clearQueueButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The queue is cleared only when the dialog returns 0; any other answer leaves it
                // as it is.
                if (DeleteDataDialog.confirm(Translator.translate("question.clear.queue"),
                        Translator.translate("general.attention"), null) == 0) {
                    AppController.getInstance().clearQueue();
                }
            }
        });
        clearQueueButton.setIcon(new ImageIcon("images/mop0b.gif"));
        pqueuesouth.add(clearQueueButton);

        pqueue.add(scrollPane_2, BorderLayout.CENTER);
        pqueue.add(pqueuesouth, BorderLayout.SOUTH);
        // End: Queue Pane -----

        TabUtils.addTab(tabbedPane, "Queue", new ImageIcon("images/queue-card-simple.png"), pqueue);

        // Begin: Log Pane -----
        // add text area in tab by log messages
        final JScrollPane scrollPane_1 = new JScrollPane();
        scrollPane_1.setPreferredSize(new Dimension(400, 100));

        serverLogPane = new JTextPane();
        serverLogPane.setEditable(false);
        serverLogPane.setFont(new Font("Dialog", Font.PLAIN, 10));

        scrollPane_1.setViewportView(serverLogPane);
        TabUtils.addTab(tabbedPane, "Server Log", new ImageIcon("images/changelog.gif"), scrollPane_1);
        // End: Log Pane -----

        pnorthcenter.add(tabbedPane, BorderLayout.CENTER);

        // add server status panel
        final JPanel panel = new JPanel();
        pnorthcenter.add(panel, BorderLayout.NORTH);
        panel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

        final JLabel lserverstatus = new JLabel("Server Status:");
        lserverstatus.setHorizontalAlignment(SwingConstants.CENTER);
        panel.add(lserverstatus);

        statusLabel = new JLabel("");
        statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        panel.add(statusLabel);

        // Adds a clickable label for the local server address, built from the same port as the
        // border title.
        panel.add(new HyperlinkLabel(" https://localhost:" + ImportMessages.getPort(), "https://localhost:" + ImportMessages.getPort()));

        final JPanel pnorthsouthmain = new JPanel();
        pnorthsouthmain.setLayout(new GridLayout(1, 1));
        pnorth.add(pnorthsouthmain, BorderLayout.SOUTH);

        rolePanel = new JPanel();
        roleBorder = new TitledBorder(UIManager.getBorder("TitledBorder.border"), Translator.translate("process.role"), TitledBorder.LEADING,
                TitledBorder.TOP, null, null);
        rolePanel.setBorder(roleBorder);
        // One row of four equal cells, one cell for each role button.
        rolePanel.setLayout(new GridLayout(1, 4));

        // Labels come from ImportMessages.roleNames indexes 0 to 3, so that list must hold at
        // least four entries or building the UI throws.
        athleteButton = new JButton(ImportMessages.roleNames.get(0).toUpperCase());
        athleteButton.setIcon(new ImageIcon("images/Animp.gif"));
        athleteButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Each role button works the same way: it resets the queue count to 0 and shows
                // the ok icon and a role message through the controller. It then passes the
                // current card to the handler for its role.
                if (currentCard != null) {
                    AppController.getInstance().setQueueCount(0);
                    AppController.getInstance().showIcon(ImportMessages.okIcon);
                    AppController.getInstance().showStatusMessage(" " + Translator.translate("process.role.athlete") + "!\n", Color.BLACK);
                    AthleteHandler.process(currentCard);
                }
            }
        });
        rolePanel.add(athleteButton);

        coachButton = new JButton(ImportMessages.roleNames.get(1).toUpperCase());
        coachButton.setIcon(new ImageIcon("images/coach.gif"));
        coachButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (currentCard != null) {
                    AppController.getInstance().setQueueCount(0);
                    AppController.getInstance().showIcon(ImportMessages.okIcon);
                    AppController.getInstance().showStatusMessage(" " + Translator.translate("process.role.coach") + "!\n", Color.BLACK);
                    CoachHandler.process(currentCard);
                }
            }
        });
        rolePanel.add(coachButton);

        refereeButton = new JButton(ImportMessages.roleNames.get(2).toUpperCase());
        refereeButton.setIcon(new ImageIcon("images/referee.gif"));
        refereeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (currentCard != null) {
                    AppController.getInstance().setQueueCount(0);
                    AppController.getInstance().showIcon(ImportMessages.okIcon);
                    AppController.getInstance().showStatusMessage(" " + Translator.translate("process.role.referee") + "!\n", Color.BLACK);
                    RefereeHandler.process(currentCard);
                }
            }
        });
        rolePanel.add(refereeButton);

        officialButton = new JButton(ImportMessages.roleNames.get(3).toUpperCase());
        officialButton.setIcon(new ImageIcon("images/official.gif"));
        officialButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (currentCard != null) {
                    AppController.getInstance().setQueueCount(0);
                    AppController.getInstance().showIcon(ImportMessages.okIcon);
                    AppController.getInstance().showStatusMessage(" " + Translator.translate("process.role.official") + "!\n", Color.BLACK);
                    OfficialHandler.process(currentCard);
                }
            }
        });
        rolePanel.add(officialButton);

        pnorthsouthmain.add(rolePanel);

        // Role buttons start disabled until a card is loaded by setCard.
        disableRoleButtons();

        final JPanel pmain = new JPanel();
        pmain.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), Translator.translate("process.request"), TitledBorder.LEADING,
                TitledBorder.TOP, null, null));
        // Added without a constraint, so BorderLayout places the request panel in the centre and
        // gives it the remaining space.
        getContentPane().add(pmain);
        pmain.setLayout(new BorderLayout(0, 0));

        final JLabel lblNewLabel = new JLabel("");
        pmain.add(lblNewLabel, BorderLayout.WEST);
        lblNewLabel.setHorizontalAlignment(SwingConstants.CENTER);
        lblNewLabel.setIcon(new ImageIcon("images/sportsid-header-vertical.png"));

        // The photo is scaled to fit about 100x200 pixels while keeping its aspect ratio.
        photoPanel.setPreferredSize(new Dimension(100, 200));
        photoPanel.setMaximumSize(new Dimension(100, 200));
        photoPanel.setStyle(JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
        photoPanel.setBorder(new TitledBorder(null, Translator.translate("general.photo"), TitledBorder.LEADING,
                TitledBorder.TOP, null, null));
        pmain.add(photoPanel, BorderLayout.EAST);

        progressBar = new JProgressBar();
        progressBar.setStringPainted(true);
        pmain.add(progressBar, BorderLayout.NORTH);

        final JScrollPane scrollPane = new JScrollPane();
        pmain.add(scrollPane, BorderLayout.CENTER);

        requestPane = new JTextPane();
        requestPane.setEditable(false);
        requestPane.setFont(new Font("Dialog", Font.PLAIN, 11));

        scrollPane.setViewportView(requestPane);
    }

    /**
     * Updates the queue text.
     * @param size
     */
    public void updateQueueCount(final int size) {
        // The cast fails if tab 0 has no JLabel as its tab component; the failure is swallowed so
        // that the buttons and the queue text below are still refreshed.
        try {
            final JLabel ltb = (JLabel) tabbedPane.getTabComponentAt(0);
            ltb.setText("Queue (" + size + ")");
        } catch (final Exception e) {
            // ignored
        }

        // Button states and the text are refreshed on every count change, even when the title
        // update failed.
        updateQueueButtons();
        refreshQueueText();
    }

    /**
     * Builds the queue description on a background thread and writes it into queuePane on the
     * Swing event thread in done.
     */
    private void refreshQueueText() {
        final SwingWorker<String, Object> worker = new SwingWorker<String, Object>() {

            protected String updateQueueText() {
                // generate new entries
                return AppController.getInstance().describeQueue();
            }

            @Override
            protected void done() {
                try {
                    // get returns the string from doInBackground; if describeQueue threw, get
                    // throws and the trace is printed without changing the pane.
                    final String text = get();
                    // clear current entries
                    queuePane.setText("");
                    queuePane.setText(text);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground() throws Exception {
                // Runs off the event thread, so describeQueue is called outside Swing here.
                return updateQueueText();
            }

        };

        worker.execute();
    }

    /**
     * Sets the server running status (to change UI).
     * @param isrunning
     */
    public void setServerRunning(final boolean isrunning) {
        // true shows the Running text and icon, and false shows Not Running and the stopped icon.
        if (isrunning) {
            statusLabel.setText(" (Running)");
            statusLabel.setIcon(serverRunningIcon);
        } else {
            statusLabel.setText(" (Not Running)");
            statusLabel.setIcon(serverStoppedIcon);
        }
        // Repaints and relayouts because the new text and icon can change the label's size.
        statusLabel.repaint();
        statusLabel.revalidate();
    }

    /**
     * Called from the window listener; the frame's own default close operation also hides it.
     */
    private void onClose() {
        AppController.getInstance().hideWindow();
    }

    /**
     * Appends a log text to the server log.
     * @param str
     * @param c
     */
    public void appendServerLog(final String str, final Color c) {
        final StyledDocument doc = (StyledDocument) serverLogPane.getDocument();
        // The log is trimmed by clearing it completely before this append, not by dropping the
        // oldest lines.
        if (doc.getLength() > ImportMessages.maxLogLength) { // max length (before clear) exceeded
            clearServerLog();
        }

        // Every append uses the same named style with font size 11.
        final Style style = doc.addStyle("SportsIDServerLog", null); // ServerLog
        StyleConstants.setFontSize(style, 11);
        // This is a reference comparison, so only the shared black constant leaves the default
        // foreground and any other Color object is applied as the text colour.
        if ((c != Color.BLACK) && (c != Color.black)) {
            StyleConstants.setForeground(style, c);
        }

        try {
            doc.insertString(doc.getLength(), str, style);
        } catch (final BadLocationException e) {
            e.printStackTrace();
        }
        // Moving the caret to the end of the document keeps the newest line scrolled into view.
        serverLogPane.setCaretPosition(serverLogPane.getDocument().getLength()); // autoscroll
    }

    /**
     * Clears the server log area.
     */
    public void clearServerLog() {
        serverLogPane.setText("");
    }

    /**
     * Appends a log text to the request log.
     * @param str
     * @param c
     */
    public void appendRequestLog(final String str, final Color c) {
        // Same styling rules as appendServerLog, but with no length limit; the request log is
        // emptied only by clearRequestLog.
        final StyledDocument doc = (StyledDocument) requestPane.getDocument();
        final Style style = doc.addStyle("SportsIDProcessingRequest", null);
        StyleConstants.setFontSize(style, 11);
        if ((c != Color.BLACK) && (c != Color.black)) {
            StyleConstants.setForeground(style, c);
        }
        try {
            doc.insertString(doc.getLength(), str, style);
        } catch (final BadLocationException e) {
            e.printStackTrace();
        }
        requestPane.setCaretPosition(requestPane.getDocument().getLength()); // autoscroll
    }

    /**
     * Appends an icon to the request log.
     * @param icon
     */
    public void appendRequestIcon(final Icon icon) {
        // Inserts one space character carrying a component attribute; the text pane draws the
        // JLabel holding the icon in its place.
        final StyledDocument doc = (StyledDocument) requestPane.getDocument();
        final Style style = doc.addStyle("SportsIDProcessingRequestIcon", null);
        final JLabel label = new JLabel(icon);
        StyleConstants.setComponent(style, label);
        try {
            doc.insertString(doc.getLength(), " ", style);
        } catch (final BadLocationException e) {
            e.printStackTrace();
        }
        requestPane.setCaretPosition(requestPane.getDocument().getLength()); // autoscroll
    }

    /**
     * Clears the request log area.
     */
    public void clearRequestLog() {
        requestPane.setText("");
    }

    /**
     * A size of zero or less disables both Next and Clear; any positive size enables both.
     */
    private void updateQueueButtons() {
        // activate/deactivate next / clear buttons
        if (AppController.getInstance().queueSize() > 0) {
            nextButton.setEnabled(true);
            clearQueueButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
            clearQueueButton.setEnabled(false);
        }
    }

    /**
     * Sets the progress.
     * @param value
     */
    public void setProgress(final int value) {
        // The bar keeps its default range of 0 to 100, and the model clamps values outside it, so
        // 150 shows as 100%.
        progressBar.setValue(value);
    }

    /**
     * Sets the photo image to the UI photo panel.
     * @param img
     */
    public void setPhoto(final BufferedImage img) {
        // The image panel scales the image to fit, as set up in buildUi.
        photoPanel.setImage(img);
    }

    /**
     * Returns the current card which will be processed.
     * @return current card
     */
    public Participant2 getCurrentCard() {
        return currentCard;
    }
    
    /**
     * Sets the current card to process.
     * @param participant
     */
    public void setCard(Participant2 participant) {
        // participant must not be null, because its fields are read right away to build the role
        // border title.
        currentCard = participant;

        // The title shows the role label, number, family and first name, country code, and the
        // categories joined with commas.
        roleBorder.setTitle(Translator.translate("process.role") + ": " + currentCard.getIntNumber()
                + " / Name: " + currentCard.getFamilyName() + " " + currentCard.getFirstName()
                + " (" + currentCard.getNfCountryCode() + ") "
                + Translator.translate("general.roles") + ": "
                + ArrayUtils.join(",", currentCard.getIntCategories()));

        rolePanel.repaint();

        // Loading a card is what enables the role buttons.
        enableRoleButtons();
    }

    /**
     * Requests the next request in queue.
     */
    public void onNextRequest() {

        // get the next participant in the list
        final Participant2 participant = AppController.getInstance().pollParticipant();

        // A null poll result means the queue gave nothing back; the user then sees the error icon
        // and a red message, and the current card is left unchanged.
        if (participant != null) {

            // ----------------------------
            // display the next participant
            // ----------------------------

            // display photo
            AppController.getInstance().showPhoto(participant.getPhotoImage());

            // Shows the card details in the status message before storing the card with setCard.
            AppController.getInstance().showIcon(ImportMessages.okIcon);
            AppController.getInstance().showStatusMessage(" " + Translator.translate("process.id.card") + ": " + participant.getIntNumber()
                    + " / Name: " + participant.getFamilyName() + " " + participant.getFirstName()
                    + " (" + participant.getNfCountryCode() + ")\n", Color.BLACK);
            setCard(participant);

        } else {
            AppController.getInstance().showIcon(ImportMessages.errorIcon);
            AppController.getInstance().showStatusMessage(" " + Translator.translate("error.request.null") + "\n", Color.RED);
        }
    }

    /**
     * Enables the four role buttons together; setCard calls this after storing a card.
     */
    private void enableRoleButtons() {
        athleteButton.setEnabled(true);
        coachButton.setEnabled(true);
        refereeButton.setEnabled(true);
        officialButton.setEnabled(true);
    }

    /**
     * Disables the four role buttons together; buildUi calls this so nothing can be processed
     * before a card is loaded.
     */
    private void disableRoleButtons() {
        athleteButton.setEnabled(false);
        coachButton.setEnabled(false);
        refereeButton.setEnabled(false);
        officialButton.setEnabled(false);
    }

}
