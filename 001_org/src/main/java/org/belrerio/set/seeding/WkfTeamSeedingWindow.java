/*
 * Downloads ranking XML for each karate category code from a configured ranking URL. It then walks
 * the registered categories and seeds each team category from the downloaded documents, logging
 * progress in a comment tab and problems in an error tab. Nothing runs until the start button is
 * pressed; startRun then executes runWkfSeeding in a SwingWorker whose done handler reports
 * cancellation or completion. The running and cancelled flags are shared by the buttons, the
 * worker loop and done. appendComment also copies any line containing " ERROR " into the error
 * tab.
 */
package org.belrerio.set.seeding;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SwingWorker;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.belrerio.set.imports.gui.log.messages.ImportMessages;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.gui.tabs.TabUtils;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.ranking.compute.RankingSeeder;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.karate.KarateCategory;
import org.belrerio.set.W.settings.AppSettings;

public class WkfTeamSeedingWindow extends JFrame {

    private static final long serialVersionUID = 4188015908583164422L;
    /**
     * Literal token put into the ranking URL, replaced by each category code before that code's
     * request is made.
     */
    private static final String categoryPlaceholder = "REPLACEMENTCATEGORYID";
    /**
     * Entry counts keyed by category name, in the query's order. The field is filled in
     * runWkfSeeding, and only its keys are used.
     */
    private LinkedHashMap<String, String> categories;
    private JButton startButton;
    private JButton cancelButton;
    private JLabel leftLabel;
    /**
     * Set by the cancel button during a run. The category loop checks it before each category, but
     * the download loop does not.
     */
    private boolean cancelled = false;
    /**
     * True from a start click until the worker's done handler runs. While it is true, cancel only
     * sets the flag instead of closing the window.
     */
    private boolean running = false;
    private JLabel rightLabel;
    private JTabbedPane tabbedPane;
    private JTextPane errorPane, commentPane;

    /**
     * Konstruktor
     *
     */
    public WkfTeamSeedingWindow() {

        Dimension screenSize = ScreenUtils.getScreenSize2();
        setBounds((screenSize.width - 1000) / 2,
                (screenSize.height - 700) / 2, 1000, 700);
        Image img = getToolkit().getImage(
                Translator.translate("window.logo.small"));
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        try {
            mt.waitForAll();
        } catch (InterruptedException e) {
        }
        setIconImage(img);
        setTitle("WKF TEAM Weight divisions and ranks from SET Ranking");
        buildLayout();
        setVisible(true);
    }

    /**
     * This method sets up the general layout.
     *
     */
    private void buildLayout() {
        leftLabel = new JLabel("");
        rightLabel = new JLabel("");
        tabbedPane = new JTabbedPane();
        JScrollPane commentScroll = new JScrollPane();
        JScrollPane errorScroll = new JScrollPane();
        commentPane = new JTextPane();
        commentPane.setEditable(false);
        commentPane.setFont(new Font("Dialog", Font.PLAIN, 10));
        commentScroll.setViewportView(commentPane);
        errorPane = new JTextPane();
        errorPane.setEditable(false);
        errorPane.setFont(new Font("Dialog", Font.PLAIN, 10));
        errorScroll.setViewportView(errorPane);

        startButton = new JButton("Start");
        startButton.setIcon(new ImageIcon("images/art7.gif"));
        startButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                running = true;
                startRun();
            }
        });
        cancelButton = new JButton(Translator.translate("logon.button.cancel"));
        cancelButton.setIcon(new ImageIcon("images/cancel.png"));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (!running) {
                    dispose();
                }
                cancelled = true;
            }
        });
        JPanel psouth = new JPanel();
        psouth.add(leftLabel);
        psouth.add(startButton);
        psouth.add(cancelButton);
        psouth.add(rightLabel);
        setLayout(new BorderLayout());
        TabUtils.addTab(tabbedPane, "Comment Log",
                new ImageIcon("images/changelog.gif"),
                commentScroll);
        TabUtils.addTab(tabbedPane, "Error Log",
                new ImageIcon("images/cancel.png"),
                errorScroll);
        add(tabbedPane, BorderLayout.CENTER);
        add(psouth, BorderLayout.SOUTH);
    }

    public void startRun() {
        // Only the comment log is cleared; the error pane keeps whatever text it already has.
        commentPane.setText("");
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        startButton.setEnabled(false);

        new SwingWorker() {
            //Excetue a time-consuming task
            protected String runTask() {
                runWkfSeeding();
                return "";
            }

            //Called when the task completes
            protected void done() {
                // This class has no failure flag. An exception caught inside runWkfSeeding is only
                // printed, so this handler still shows the finished message.
                running = false;
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                if (cancelled) {
                    new MessageDialog("Process cancelled!");
                    return;
                }
                new MessageDialog("Process finished!");
            }

            protected Object doInBackground() throws Exception {
                return runTask();
            }
        }.execute();
    }

    /**
     * Append error
     *
     * @param text
     * @param color
     */
    public void appendError(String text, Color color) {
        StyledDocument doc = (StyledDocument) errorPane.getDocument();
        Style style;
        style = doc.addStyle("SportsIDServerLog", null);
        StyleConstants.setFontSize(style, 11);
        // Black keeps the pane's default colour, and any other colour becomes the foreground. The
        // same style name is added again on every call.
        if (color != Color.BLACK && color != Color.black) {
            StyleConstants.setForeground(style, color);
        }
        try {
            doc.insertString(doc.getLength(), text, style);
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
        errorPane.setCaretPosition(errorPane.getDocument().getLength());
    }

    /**
     * Error icon
     *
     * @param icon
     */
    public void appendErrorIcon(Icon icon) {
        StyledDocument doc = (StyledDocument) errorPane.getDocument();
        Style style = doc.addStyle("ErrorIcon", null);
        JLabel label = new JLabel(icon);
        StyleConstants.setComponent(style, label);
        try {
            doc.insertString(doc.getLength(), " ", style);
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
        errorPane.setCaretPosition(errorPane.getDocument().getLength());
    }

    /**
     * Append comments
     *
     * @param text
     * @param color
     */
    public void appendComment(String text, Color color) {
        StyledDocument doc = (StyledDocument) commentPane.getDocument();
        Style style;
        style = doc.addStyle("SportsIDServerLog", null);
        StyleConstants.setFontSize(style, 11);
        if (color != Color.BLACK && color != Color.black) {
            StyleConstants.setForeground(style, color);
        }
        try {
            doc.insertString(doc.getLength(), text, style);
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
        commentPane.setCaretPosition(commentPane.getDocument().getLength());
        // A comment containing " ERROR " with a space on each side is also copied, with an error
        // icon and the same colour, to the error tab. A line that starts with "ERROR:" does not
        // match.
        if (text.indexOf(" ERROR ") > -1) {
            appendErrorIcon(ImportMessages.errorIcon);
            appendError(text, color);
        }
    }

    /**
     * Commented icon
     *
     * @param icon
     */
    public void appendCommentIcon(Icon icon) {
        StyledDocument doc = (StyledDocument) commentPane.getDocument();
        Style style = doc.addStyle("ErrorIcon", null);
        JLabel label = new JLabel(icon);
        StyleConstants.setComponent(style, label);
        try {
            doc.insertString(doc.getLength(), " ", style);
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
        commentPane.setCaretPosition(commentPane.getDocument().getLength());
    }

    /**
     * Importierte Athleten mit SET-Ranking vergleichen und Seeding vergeben
     *
     */
    public void runWkfSeeding() {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        boolean useCutOffDate = false;
        // Only the exact string true enables the cut-off; null or any other value leaves it off.
        if ("true".equals(AppSettings.getAutoSeedUseCutoffDate())) {
            useCutOffDate = true;
        }
        String cutOffDate = AppSettings.getAutoSeedDate();
        String cutOffDateLabel = "None (using current date)";
        // The query is appended to the configured base and ends in
        // ranking_category_extid=REPLACEMENTCATEGORYID, followed by &enddate=<cut-off> when the
        // cut-off is enabled. The requests for different codes therefore differ only in that one
        // parameter.
        String rankingUrl = AppSettings.getAutoSeedSetRankingUrl()
                + "?hidemenu=true&hidedob=true&numberofranked=1000&ranking_category_id=0&ranking_category_extid=" + categoryPlaceholder;
        if (useCutOffDate) {
            rankingUrl += "&enddate=" + cutOffDate;
            cutOffDateLabel = cutOffDate;
        }
        appendComment("PROCESSING AUTOMATIC COMMENTS WKF TEAM CATEGORIES:", Color.BLACK);
        appendComment("\nCut-off date: " +  cutOffDateLabel, Color.BLACK);
        // Logs the base URL setting, not the assembled query.
        appendComment("\nRanking url: " + AppSettings.getAutoSeedSetRankingUrl(), Color.BLACK);
        appendComment("\nPlaces: ALL", Color.BLACK);
        appendComment("\n", Color.BLACK);
        //Ranking nach den WKF Kategorien jetzt verarbeiten
        try {
            URL req;
            ArrayList<Document> allDocs = new ArrayList<>();
            for (int i = 0; i < KarateCategory.categoryCodes.length; i++) {
                // replaceAll treats the placeholder as a regular expression and the category code
                // as a replacement string, in which $ and \ have special meaning. A malformed URL
                // here is thrown outside the inner try and ends the whole run.
                req = new URL(rankingUrl.replaceAll(categoryPlaceholder, KarateCategory.categoryCodes[i]));
                Document document = new Document();
                // Connection and parse failures for a code are swallowed, so that code gets no
                // document and nothing is logged for it. allDocs holds only the successful
                // downloads, in code order.
                try {
                    URLConnection urlConnection = req.openConnection();
                    urlConnection.setRequestProperty("Accept", "*/*");
                    InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                    SAXBuilder builder = new SAXBuilder();
                    // Do not resolve external entities from the downloaded XML
                    builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    document = builder.build(in);
                    allDocs.add(document);
                    // Logged only after the document has been parsed and added.
                    appendComment("Get ranking info: " + req.toString() + "\n\n", Color.BLACK);
                } catch (Exception e) {
                    //continue
                }
            }
            //Process entries and compute rank and add comment to Final Entry
            categories = RegistrationQueries.countEntriesPerCategoryOrdered();
            for (Map.Entry<String, String> entry : categories.entrySet()) {
                // Cancel takes effect between categories only. Returning here leaves categories
                // already seeded as they are, and done then shows the cancel message.
                if (cancelled) {
                    return;
                }
                CategoryInfo category = CategoryDao3.findByName(entry.getKey());
                // The team flag is compared with the string t, and any other value takes the
                // individual-category branch.
                if (category.getTeam().equals("t")) {
                    //Kategorie hat team: true --> commentieren
                    String responseSeed = RankingSeeder.seedFromRankingDocuments(category, allDocs);
                    // Any response other than exactly this string is treated as a failure and
                    // written to both the error tab and the main logger.
                    if (!responseSeed.equals("Seeding success")) {
                        //Seeding wahrscheinlich nicht gelungen
                        appendErrorIcon(ImportMessages.errorIcon);
                        appendError(responseSeed + "\n\n", Color.RED);
                       MainFrame.getInstance().getLogger().info(responseSeed);
                    } else {      
                        appendCommentIcon(ImportMessages.okIcon);
                        appendComment("Commented category " + category.getCategoryName() + "\n", Color.BLACK);
                    }
                } else {
                    //Kategorie nicht TEAM
                    String error = "Individual category ---> Skip: ";
                    appendErrorIcon(ImportMessages.errorIcon);
                    appendError(error, Color.RED);
                    // The skip prefix is written in red and the category name in black, on the
                    // same line.
                    appendError(category.getCategoryName() + "\n", Color.BLACK);
                }
            }
        } catch (Exception e) {
            // Any other exception, such as a malformed URL or a failing category query, ends the
            // whole run with only a stack trace, and done still reports finished.
            e.printStackTrace();
        }
    }
}
