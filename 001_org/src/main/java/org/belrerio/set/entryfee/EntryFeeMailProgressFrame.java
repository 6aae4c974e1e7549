/*
 * Builds a per-club entry fee PDF for each named club that has a recipient email, then passes the
 * collected results to a mail sender window. The constructor shows a small progress window. run
 * walks clubNames, updating the label and counter, and the Cancel button sets stopRequested, which
 * ends the loop before the next club. Four parallel lists gain one entry per processed club and
 * stay index-aligned. After the loop, run marks the stop flag, opens AccreditationMailSender with
 * a SendLogPanel of those lists, closes itself and reports completion.
 */
package org.belrerio.set.entryfee;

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

import org.belrerio.set.export2.PdfRenderer;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mail.send.AccreditationMailSender;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.model2.Club;
import org.belrerio.set.config.ReportConstants;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.ScreenUtils;

public class EntryFeeMailProgressFrame extends JFrame implements Runnable {
  private static final long serialVersionUID = -5238518862734195043L;
  /**
   * run assigns only STATUS_SENT and STATUS_SKIPPED.
   */
  public static int STATUS_SENT = 0;
  public static int STATUS_FAILED = 1;
  public static int STATUS_SKIPPED = 2;
  // Components
  private JProgressBar progressBar;
  private JLabel messageLabel, countLabel;
  // Params
  private int total;
  private String message;
  /**
   * Written by the Cancel button and read by run before each club.
   */
  private boolean stopRequested = false;
  private String dialogTitle;
  private String[] clubNames;

  /**
   * Constructor
   * 
   * @param title
   * @param text
   * @param count
   */
  public EntryFeeMailProgressFrame(String title, String text, int count, String[] clubnames) {
    dialogTitle = title;
    message = text;
    total = count;
    clubNames = clubnames;
    Dimension screenSize = ScreenUtils.getScreenSize2();
    setBounds(
        (screenSize.width - 400) / 2,
        (screenSize.height - 200) / 2,
        400,
        200);
    Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    MediaTracker mt = new MediaTracker(this);
    mt.addImage(img, 0);
    try {
      mt.waitForAll();
    } catch (InterruptedException e) {
    }
    setIconImage(img);
    setTitle(dialogTitle);
    buildLayout();
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent event) {
        setVisible(false);
        dispose();
      }
    });
    // The window shows itself at construction; run is a separate call that does the work.
    setVisible(true);
  } // Method constructor

  private void buildLayout() {
    Container cp = getContentPane();
    cp.setLayout(new GridLayout(4, 1));
    // Message
    messageLabel = new JLabel(message);
    cp.add(messageLabel);
    // Progress bar
    progressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
    // The bar does not measure anything; the progress is shown as a count in countLabel instead.
    progressBar.setIndeterminate(true);
    cp.add(progressBar);
    // Counters
    countLabel = new JLabel("0 " + Translator.translate("general.from") + " " + total);
    cp.add(countLabel);
    // Cancel Button
    JPanel panelBut = new JPanel();
    JButton button = new JButton(Translator.translate("event.button.cancel"));
    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        stopRequested = true;
        org.belrerio.set.main.MainFrame.getInstance().getLogger().info("Stop=" + stopRequested);
      }
    });
    panelBut.add(button);
    cp.add(panelBut);
  } // Method buildLayout

  public void setMessage(String text) {
    messageLabel.setText(text);
    messageLabel.repaint();
  } // Method setMessage

  public void setProgress(int count) {
    countLabel.setText(count + " " + Translator.translate("general.from") + " " + total);
    countLabel.repaint();
  } // Method setProgress

  /**
   * Only stores the new total; the label shows it at the next setProgress call.
   */
  public void setTotal(int count) {
    total = count;
  } // Method setTotal

  public boolean isStopRequested() {
    return stopRequested;
  } // Method isStopRequested

  public void setStopRequested(boolean stop) {
    stopRequested = stop;
  } // Method setStopRequested

  public void run() {
    toFront();
    // Look-up clubs
    ArrayList<String> clubname = new ArrayList<String>();
    ArrayList<String> clubemail = new ArrayList<String>();
    ArrayList<String> clubfile = new ArrayList<String>();
    ArrayList<Integer> sendstatus = new ArrayList<Integer>();
    // Maps each club name to a vector whose element 0 is used in the file name and whose element 1
    // is the email address.
    HashMap<String, Vector<String>> clubemailnenner = ClubQueries.findNennerEmailsByClubName();
    for (int i = 0; i < clubNames.length && !isStopRequested(); i++) {
      setMessage(clubNames[i]);
      setProgress(i + 1);
      clubname.add(clubNames[i]);
      try {
        // A club is processed only if it is in the map and its email is not empty; otherwise it is
        // recorded as skipped with empty email and file.
        if (clubemailnenner.containsKey(clubNames[i]) && !clubemailnenner.get(clubNames[i]).get(1).equals("")) {
          // Create xml
          clubemail.add(clubemailnenner.get(clubNames[i]).get(1));
          // The path matches the base name and the temp directory given to PdfRenderer.convert
          // below, so the mail sender finds the generated PDF.
          clubfile.add("temp/entryfee_report_club_"
              + clubemailnenner.get(clubNames[i]).get(0) + ".pdf");
          Club club = ClubQueries.findClubByName(clubNames[i]);
          NationDao.findNationById(club.getNationId());
          org.belrerio.set.entryfee.report.EntryFeeReport.createClubReport(club);
          // Create pdf
          PdfRenderer.convert(
              "entryfeereportclubs.xml",
              ReportConstants.entryFeeReportClubsXslFile,
              "temp",
              "entryfee_report_club_" + clubemailnenner.get(clubNames[i]).get(0), false, false, null, false);
          // Define status set
          sendstatus.add(STATUS_SENT);
        } else {
          clubemail.add("");
          clubfile.add("");
          sendstatus.add(STATUS_SKIPPED);
        } // no email
      } catch (Exception e) {
        // Pads email and file only if they were not added before the failure, so all four lists
        // keep one entry per club; a failure after both adds appends only the status.
        if (clubemail.size() < clubname.size()) {
          clubemail.add("");
          clubfile.add("");
        }
        sendstatus.add(STATUS_SKIPPED);
      }
    }
    // Sets the flag after a normal finish too, so from here on isStopRequested reports true.
    if (!isStopRequested()) setStopRequested(true);
    // Send
    org.belrerio.set.mail.send.SendLogPanel clep =
        new org.belrerio.set.mail.send.SendLogPanel(clubname, clubemail, clubfile, sendstatus);
    AccreditationMailSender emailsender =
        new AccreditationMailSender(clep, Translator.translate("entry.fee.club.reports.filename"));
    emailsender.setVisible(true);
    setVisible(false);
    dispose();
    new MessageDialog(Translator.translate("general.process.finished"));
  } // Method run
} // Class EntryFeeMailProgressFrame
