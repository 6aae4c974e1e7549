/*
 * Clears seeding from every entry whose status matches the string given to the constructor, then
 * optionally renumbers seeds to close gaps, writing progress into a read-only log tab. Building
 * the layout clicks the start button, so step one begins before the window is made visible. Step
 * one runs in a SwingWorker. Its done handler reports a cancel or a failure; otherwise it asks
 * whether to delete gaps and, on a return value of 0, starts a second worker for step two. The
 * cancelled, running and failed flags are shared by the button handlers, both workers and their
 * done handlers.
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
import java.util.ArrayList;
import java.util.HashMap;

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

import org.belrerio.set.imports.gui.log.messages.ImportMessages;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.gui.tabs.TabUtils;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.AthleteRank;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog.QuestionDialog;
import org.belrerio.set.utils.ScreenUtils;

public class RemoveSeedingWindow extends JFrame {


    private static final long serialVersionUID = 7083876450549484735L;
    private JButton startButton;
    private JButton cancelButton;
    /**
     * Set by the cancel button while a run is in progress. Only the workers' done handlers read
     * it; the removal loops never check it.
     */
    private boolean cancelled = false;
    /**
     * True from a start click until a worker's done handler runs. While it is true, the cancel
     * button flags a cancel instead of closing the window.
     */
    private boolean running = false;
    /**
     * Set when either step catches an exception and never cleared, so once it is set each later
     * done handler reports failure.
     */
    private boolean failed = false;
    private JTabbedPane tabbedPane;
    private JTextPane logPane;
    /**
     * Entry status whose seeding is removed; it is shown in the title and passed to the seed
     * query.
     */
    private String status;

    /**
     * Konstruktor
     *
     */
    public RemoveSeedingWindow(String status) {

        this.status = status;
        Dimension screenSize = ScreenUtils.getScreenSize2();
        // Centres a 1000 by 700 window, e.g. on a 1920 by 1080 screen x = (1920 - 1000) / 2 = 460
        // and y = (1080 - 700) / 2 = 190. On a smaller screen the offsets go negative.
        setBounds((screenSize.width - 1000) / 2,
                (screenSize.height - 700) / 2, 1000, 700);
        Image img = getToolkit().getImage(
                Translator.translate("window.logo.small"));
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        try {
            // Blocks until the icon image is loaded, so the frame icon is complete when set. An
            // interrupt is swallowed and the icon is set anyway.
            mt.waitForAll();
        } catch (InterruptedException e) {
        }
        setIconImage(img);
        setTitle("Remove seeding from " + this.status + " entries");
        // buildLayout also starts the removal, so step one is already running when the frame is
        // shown.
        buildLayout();
        setVisible(true);
    }

    /**
     * This method sets up the general layout.
     *
     */
    private void buildLayout() {
        tabbedPane = new JTabbedPane();
        JScrollPane scrollPane = new JScrollPane();

        logPane = new JTextPane();
        logPane.setEditable(false);
        logPane.setFont(new Font("Dialog", Font.PLAIN, 10));
        scrollPane.setViewportView(logPane);


        startButton = new JButton("Start remove seeding");
        startButton.setIcon(new ImageIcon("images/art7.gif"));
        startButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                running = true;
                startRemoval();
            }
        });
        cancelButton = new JButton(Translator.translate("logon.button.cancel"));
        cancelButton.setIcon(new ImageIcon("images/cancel.png"));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Before a run, or after a worker has finished, this closes the window. During a
                // run it only sets the flag, which is reported later by the done handler.
                if (!running) {                   
                    dispose();
                }
                cancelled = true;                
            }
        });
        JPanel psouth = new JPanel();
        psouth.add(startButton);
        psouth.add(cancelButton);
        setLayout(new BorderLayout());
        TabUtils.addTab(tabbedPane, "Remove seeding log",
                new ImageIcon("images/changelog.gif"),
                scrollPane);
        add(tabbedPane, BorderLayout.CENTER);
        add(psouth, BorderLayout.SOUTH);        
        // A programmatic click fires the start listener above, marking the run as running and
        // starting step one without user input.
        startButton.doClick();
    }

    /**
     * Start remove seeding
     *
     */
    public void startRemoval() {
        // The log is emptied and the start button disabled, so it cannot be clicked again for
        // another run.
        logPane.setText("");
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        startButton.setEnabled(false);
        
        new SwingWorker() {
            //Excetue a time-consuming task
            protected String runStepOne() {
                appendLog("Step 1: Remove seeding from athletes with status: " + status + "\n", Color.BLACK);                
                removeAthleteSeeding();
                return "";
            }
            //Called when the task completes
            protected void done() {
                running = false;
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                // These checks happen only after step one has finished, so a cancel or a failure
                // here only stops step two from being offered.
                if (cancelled) {                    
                    new MessageDialog("Process cancelled!");
                    return;
                }
                if (failed) {
                    new MessageDialog("Process failed!");
                    return;
                }
                // Only a return value of 0 starts step two; any other value ends with the finished
                // message and no renumbering.
                if (QuestionDialog.confirm(Translator.translate("Do you want to delete seeding gaps?"), null) == 0) {
                    removeSeedingGaps();
                    
                } else {
                    new MessageDialog("Process finished!");                    
                }
            }

            // Runs off the event thread. The empty string returned is not used by done.
            protected Object doInBackground() throws Exception {
                return runStepOne();
            }
        }.execute();        
    }
     
    /**
     * Remove seeding for entries status
     */
    public void removeAthleteSeeding() {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            // A category header is written whenever an entry's category name differs from the
            // previous entry's. For example, entries in categories X, X, Y give a header for X
            // with two lines under it, then a header for Y. If the query interleaves categories, a
            // header repeats.
            ArrayList<AthleteRank> remove = SeedingQueries.getSeedEntriesByStatus(status);
            String lastKatbez = "";
            for (int i = 0; i < remove.size(); i++) {
                AthleteRank current = remove.get(i);
                if (!current.getCategoryName().equals(lastKatbez)) {
                    appendLog("\n", Color.BLACK);
                    appendIcon(ImportMessages.okIcon);
                    appendLog("Category: " + current.getCategoryName() + "\n", Color.BLACK);
                }
                appendLog(current.getAthName() + " --> Seeded " + current.getRank() + "\n", Color.BLACK);
                // Each entry is cleared one by one; an exception aborts the rest of the list and
                // ends the run, so earlier entries stay cleared.
                SeedingQueries.clearSeedOfEntry(current);
                lastKatbez = current.getCategoryName();
            }
        } catch (Exception e) {
            // Reporting through the flag makes done show the failure dialog instead of asking
            // about step two.
            failed = true;
            appendLog("Error: " + e.getMessage() + "\n", Color.RED);
            e.printStackTrace();
        }
    }

    /**
     * Remove seeding gaps
     *
     */
    public void removeSeedingGaps() {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        startButton.setEnabled(false);

        new SwingWorker() {
            //Excetue a time-consuming task
            protected String runStepTwo() {
                appendLog("\nStep 2: Remove seeding gaps\n", Color.BLACK);
                deleteSeedingGaps();
                return "";
            }

            //Called when the task completes
            protected void done() {
                running = false;
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                // Failure is tested before cancellation here, the reverse of step one's order, so
                // a run that both failed and was cancelled reports failure.
                if (failed) {
                    new MessageDialog("Process failed!");
                    return;
                }
                if (cancelled) {                    
                    new MessageDialog("Process cancelled!");
                    return;
                }
                new MessageDialog("Process finished!");
            }

            protected Object doInBackground() throws Exception {
                return runStepTwo();
            }
        }.execute();       
    }


    /**
     * Delete seeding gaps
     *
     */
    public void deleteSeedingGaps() {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            // Each category is logged before renumberSeeds runs. On an exception, the last logged
            // name is the category that failed and later categories are not renumbered.
            ArrayList<Integer> katCheck = SeedingQueries.getSeededCategories();//ArrayList mit den Kategorienr. von allen gesetzen Kategorien
            HashMap<Integer, String> allKategorie = CategoryDao2.getCategoryNameMap();
            for (int i = 0; i < katCheck.size(); i++) {
                appendIcon(ImportMessages.okIcon);//Grüner Haken
                // The name comes from the id-to-name map, and an id missing from the map prints as
                // null.
                appendLog("Deleted seeding gaps: " + allKategorie.get(katCheck.get(i)) + "\n", Color.BLACK);
                SeedingQueries.renumberSeeds(katCheck.get(i));
            }
        } catch (Exception e) {
            failed = true;
            appendLog("Error: " + e.getMessage() + "\n", Color.RED);
            e.printStackTrace();
        }
    }    
    
    
    /**
     * Append a text to the log pane
     *
     * @param text
     * @param color
     */
    public void appendLog(String text, Color color) {
        // A style with this name is added on every call, carrying only size 11 and, for non-black
        // colours, a foreground. Black text therefore keeps the pane's default colour.
        StyledDocument doc = (StyledDocument) logPane.getDocument();
        Style style;
        style = doc.addStyle("SportsIDServerLog", null);
        StyleConstants.setFontSize(style, 11);
        if (color != Color.BLACK && color != Color.black) {
            StyleConstants.setForeground(style, color);
        }
        try {
            // Text always goes at the end of the document, and the caret then moves there so the
            // scroll pane follows the newest line.
            doc.insertString(doc.getLength(), text, style);
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
        logPane.setCaretPosition(logPane.getDocument().getLength());
    }

    /**
     * Append an icon to the log pane
     *
     * @param icon
     */
    public void appendIcon(Icon icon) {
        StyledDocument doc = (StyledDocument) logPane.getDocument();
        // The icon is carried by a JLabel set as the style's component. Inserting a single space
        // with that style makes the pane draw the label in its place.
        Style style = doc.addStyle("ErrorIcon", null);
        JLabel label = new JLabel(icon);
        StyleConstants.setComponent(style, label);
        try {
            doc.insertString(doc.getLength(), " ", style);
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
        logPane.setCaretPosition(logPane.getDocument().getLength());
    }



}
