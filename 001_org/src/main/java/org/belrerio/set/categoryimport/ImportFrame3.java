/*
 * Shows a ranking CSV file in a preview table, checks every line, and then writes seeding and
 * ranking points for athletes registered in the current event. The frame acts as the
 * CsvTablePanel's callback. showPreview runs processFile in simulate mode on a SwingWorker, which
 * only validates field formats, fills the error log and errorLines, and then appends a row number
 * column and a status column to the preview. The import button is enabled only when that pass
 * found no errors. runImport then repeats processFile in write mode, which resolves athletes and
 * categories, rewrites registration comments, and collects ranks that are sorted and saved as
 * per-category seeds after the user confirms. The cancelled flag, errorCount and errorLines are
 * shared between the button handlers, the workers and processFile.
 */
package org.belrerio.set.categoryimport;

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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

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

import org.belrerio.set.csv.CsvPanelCallback;
import org.belrerio.set.csv.CsvTablePanel;
import org.belrerio.set.csv.renderer.StatusCellRenderer;
import org.belrerio.set.backup.BackupScheduler;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.EntryQueries2;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.model.Athlete;
import org.belrerio.set.model2.AthleteRank;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.QuestionDialog;
import org.belrerio.set.io.TextFileReader;
import org.belrerio.set.N.validation.CommentTags;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.gui.tabs.TabUtils;
import org.belrerio.set.imports.gui.log.messages.ImportMessages;

/**
 * Frame that previews a CSV ranking file and imports its seeding and ranking points.
 */
public class ImportFrame3 extends JFrame implements CsvPanelCallback
{
  private static final long serialVersionUID = 4188015908583164422L;

  /**
   * Preview table built from the same file that processFile reads again, and the target of the
   * extra columns added by addStatusColumns.
   */
  private CsvTablePanel csvPanel;

  /**
   * Field separator used for the preview, for splitting lines and for recognising lines made only
   * of separators.
   */
  private char separator;

  private String csvFilePath;

  private JButton importButton, cancelButton, backupButton;

  private String frameTitle;

  private JLabel countLabel;

  private JLabel errorLabel;

  /**
   * Copy of the last value given to setCellsEditable; it is false at construction, so import and
   * cancel start disabled.
   */
  private boolean processEnabled = false;

  /**
   * Number of reported problems in the most recent processFile pass; hasErrors is true whenever it
   * is above zero.
   */
  private int errorCount;

  private JTabbedPane tabbedPane;

  private JTextPane errorLogPane;

  private JTextPane importLogPane;

  /**
   * One-based line numbers of non-blank data lines that produced an error, with no duplicates,
   * used to mark rows in the status column.
   */
  private ArrayList<Integer> errorLines = new ArrayList<Integer>();

  /**
   * Set by the cancel button and polled by processFile before each line.
   */
  private boolean cancelled = false;

  /**
   * Counts non-blank lines read by processFile; only its initializer sets it to zero, so repeated
   * passes in the same frame add up.
   */
  private int totalLines = 0;

  public ImportFrame3(String filePath, char delemiter, String title)
  {
    // Centers a 1000 by 700 window: on a 1920 by 1080 screen the origin is (460, 190).
    Dimension screenSize = ScreenUtils.getScreenSize2();
    setBounds((screenSize.width - 1000) / 2, (screenSize.height - 700) / 2, 1000, 700);
    Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
    MediaTracker mt = new MediaTracker(this);
    mt.addImage(img, 0);
    // Blocks until the logo image has loaded so the frame icon is complete; an interruption is
    // ignored and the icon is set anyway.
    try
    {
      mt.waitForAll();
    }
    catch(InterruptedException e)
    {}
    this.setIconImage(img);
    setTitle(title);
    separator = delemiter;
    csvFilePath = filePath;
    frameTitle = title;
    // The components must exist before setVisible so the frame first appears with its tabs and
    // buttons in place.
    initComponents();
    setVisible(true);
  }

  private void initComponents()
  {
    countLabel = new JLabel("");
    errorLabel = new JLabel("");
    tabbedPane = new JTabbedPane();
    JScrollPane errorScrollPane = new JScrollPane();
    errorLogPane = new JTextPane();
    errorLogPane.setEditable(false);
    errorLogPane.setFont(new Font("Dialog", Font.PLAIN, 10));
    errorScrollPane.setViewportView(errorLogPane);
    JScrollPane importScrollPane = new JScrollPane();
    importLogPane = new JTextPane();
    importLogPane.setEditable(false);
    importLogPane.setFont(new Font("Dialog", Font.PLAIN, 10));
    importScrollPane.setViewportView(importLogPane);
    importButton = new JButton("Import Data");
    importButton.setIcon(new ImageIcon("images/database_import.gif"));
    importButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        // Option 0 only starts a backup and does not import, so the user has to press Import
        // again; option 1 runs the import, and any other result does nothing.
        int response = QuestionDialog.chooseOption("Its recommended to backup the database before the import.\nDo you want to backup the database now?",
                                                   null, new String[] {"Backup Database now", "Continue with Import"});
        if(response == 0)
        {
          backupButton.doClick();
        }
        if(response == 1)
        {
          runImport();
        }
      }
    });
    importButton.setEnabled(processEnabled);
    backupButton = new JButton("Backup Database");
    backupButton.setIcon(new ImageIcon("images/upload.gif"));
    backupButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        BackupScheduler.startBackups();
      }
    });
    cancelButton = new JButton(Translator.translate("logon.button.cancel"));
    cancelButton.setIcon(new ImageIcon("images/cancel.png"));
    cancelButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        // Only raises a flag: processFile stops at the next line it reads, so the database calls
        // for the current line still finish.
        cancelled = true;
      }
    });
    cancelButton.setEnabled(processEnabled);
    JPanel psouth = new JPanel();
    psouth.add(countLabel);
    psouth.add(importButton);
    psouth.add(backupButton);
    psouth.add(cancelButton);
    psouth.add(errorLabel);
    setLayout(new BorderLayout());
    String[] headers = {Translator.translate("international.id"), "Rank"};
    // Registers this frame as the panel's callback.
    csvPanel = new CsvTablePanel(csvFilePath, separator, frameTitle, this, null);
    // Tab order matters, because runImport selects the last tab, which is the Import Log.
    TabUtils.addTab(tabbedPane, "Preview", new ImageIcon("images/table.gif"), csvPanel);
    TabUtils.addTab(tabbedPane, "Error Log", new ImageIcon("images/cancel.png"), errorScrollPane);
    TabUtils.addTab(tabbedPane, "Import Log", new ImageIcon("images/changelog.gif"), importScrollPane);
    add(tabbedPane, BorderLayout.CENTER);
    add(psouth, BorderLayout.SOUTH);
  }

  @Override
  public void loadPreview()
  {
    new SwingWorker()
    {
      protected String runTask()
      {
        // Shows the preview row count next to totalLines, the number of non-blank lines
        // processFile has counted so far.
        countLabel.setText(Translator.translate("query.found.data.count") + ": " + csvPanel.getModel().getRowCount() + " - Athletes: " + totalLines);
        return "";
      }

      protected void done()
      {
      }

      protected Object doInBackground()
          throws Exception
      {
        return runTask();
      }
    }.execute();
  }

  @Override
  public void setCellsEditable(boolean enableprocess)
  {
    processEnabled = enableprocess;
    // Cancel stays disabled in both branches; only runImport enables it while an import is
    // running.
    if(enableprocess)
    {
      importButton.setEnabled(true);
      cancelButton.setEnabled(false);
    }
    else
    {
      importButton.setEnabled(false);
      cancelButton.setEnabled(false);
    }
  }

  @Override
  public void showPreview()
  {
    // Clears the old error text and the cancel flag so a repeated preview starts fresh; errorCount
    // and errorLines are reset inside processFile.
    errorLogPane.setText("");
    cancelled = false;
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    new SwingWorker()
    {
      protected String runTask()
      {
        // Simulate mode only checks field formats; it does not look up athletes or categories and
        // writes nothing.
        processFile(csvFilePath, "UTF-8", true);
        return "";
      }

      protected void done()
      {
        // done runs after processFile has returned, so errorCount holds the final count for this
        // pass.
        errorLabel.setText("Errors: " + errorCount);
        loadPreview();
        if(hasErrors())
        {
          setCellsEditable(false);
        }
        else
        {
          setCellsEditable(true);
        }
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        // Status columns are added only after errorLines is complete, because each row's status is
        // read from it.
        addStatusColumns();
      }

      protected Object doInBackground()
          throws Exception
      {
        return runTask();
      }
    }.execute();
  }

  public void runImport()
  {
    // Does nothing if the last pass found errors, because hasErrors reads errorCount from that
    // pass.
    if(!hasErrors())
    {
      importLogPane.setText("");
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      // Switches to the Import Log tab, the last one added in initComponents.
      tabbedPane.setSelectedIndex(tabbedPane.getTabCount() - 1);
      cancelled = false;
      cancelButton.setEnabled(true);
      new SwingWorker()
      {
        protected String runTask()
        {
          processFile(csvFilePath, "UTF-8", false);
          return "";
        }

        protected void done()
        {
          // After a run the import button is disabled, so a further import first needs
          // setCellsEditable(true) again.
          setCellsEditable(false);
          setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }

        protected Object doInBackground()
            throws Exception
        {
          return runTask();
        }
      }.execute();
    }
  }

  @Override
  public boolean hasErrors()
  {
    if(errorCount > 0)
    {
      return true;
    }
    return false;
  }

  private void addStatusColumns()
  {
    // All work happens in done, which runs on the event dispatch thread, because it changes the
    // table model and column model; doInBackground returns at once.
    new SwingWorker()
    {
      protected String runTask()
      {
        // Add Line Count
        ArrayList<String> colData2 = new ArrayList<String>(csvPanel.getModel().getRowCount());
        for(int i = 0; i < csvPanel.getModel().getRowCount(); i++)
        {
          // Row numbers are one-based: rows 0, 1 and 2 get "1", "2" and "3".
          colData2.add("" + (i + 1));
        }
        csvPanel.getModel().addColumn("#", colData2.toArray());
        csvPanel.getModel().fireTableStructureChanged();
        csvPanel.getModel().fireTableDataChanged();
        // Add Status Columns
        ArrayList<String> colData = new ArrayList<String>(csvPanel.getModel().getRowCount());
        for(int i = 0; i < csvPanel.getModel().getRowCount(); i++)
        {
          // Row i is matched with line number i + 1, the same one-based count that processFile
          // stores in errorLines.
          if(errorLines.contains(i + 1))
          {
            colData.add(Translator.translate("general.error"));
          }
          else
          {
            colData.add(Translator.translate("general.ok"));
          }
        }
        csvPanel.getModel().addColumn("", colData.toArray());
        csvPanel.getModel().fireTableStructureChanged();
        csvPanel.getModel().fireTableDataChanged();
        // Set Render
        csvPanel.getTable().getColumnModel().getColumn(csvPanel.getTable().getColumnCount() - 1).setCellRenderer(new StatusCellRenderer());
        return "";
      }

      protected void done()
      {
        runTask();
      }

      protected Object doInBackground()
          throws Exception
      {
        return "";
      }
    }.execute();
  }

  @Override
  public void setStatus(String ltext)
  {
  }

  public void appendErrorLog(String str, Color c)
  {
    StyledDocument doc = (StyledDocument)errorLogPane.getDocument();
    Style style = doc.addStyle("SportsIDServerLog", null);
    StyleConstants.setFontSize(style, 11);
    // Color.BLACK and Color.black are the same constant; black text keeps the pane's default
    // foreground instead of setting one.
    if(c != Color.BLACK && c != Color.black)
    {
      StyleConstants.setForeground(style, c);
    }
    try
    {
      // Inserting at the document length keeps entries in call order, and moving the caret to the
      // end scrolls the pane to the newest entry.
      doc.insertString(doc.getLength(), str, style);
    }
    catch(BadLocationException e)
    {
      e.printStackTrace();
    }
    errorLogPane.setCaretPosition(errorLogPane.getDocument().getLength());
  }

  public void appendErrorIcon(Icon icon)
  {
    StyledDocument doc = (StyledDocument)errorLogPane.getDocument();
    Style style = doc.addStyle("ErrorIcon", null);
    JLabel label = new JLabel(icon);
    StyleConstants.setComponent(style, label);
    try
    {
      // The icon is shown by inserting a single space whose style carries a JLabel component,
      // which the text pane draws in place of that character.
      doc.insertString(doc.getLength(), " ", style);
    }
    catch(BadLocationException e)
    {
      e.printStackTrace();
    }
    errorLogPane.setCaretPosition(errorLogPane.getDocument().getLength());
  }

  public void appendImportLog(String str, Color c)
  {
    StyledDocument doc = (StyledDocument)importLogPane.getDocument();
    Style style = doc.addStyle("SportsIDServerLog", null);
    StyleConstants.setFontSize(style, 11);
    if(c != Color.BLACK && c != Color.black)
    {
      StyleConstants.setForeground(style, c);
    }
    try
    {
      doc.insertString(doc.getLength(), str, style);
    }
    catch(BadLocationException e)
    {
      e.printStackTrace();
    }
    importLogPane.setCaretPosition(importLogPane.getDocument().getLength());
    // Any import log text that contains " ERROR ", spaces included, is also copied into the error
    // log with an error icon in front.
    if(str.indexOf(" ERROR ") > -1)
    {
      appendErrorIcon(ImportMessages.errorIcon);
      appendErrorLog(str, c);
    }
  }

  public void appendImportIcon(Icon icon)
  {
    StyledDocument doc = (StyledDocument)importLogPane.getDocument();
    Style style = doc.addStyle("ErrorIcon", null);
    JLabel label = new JLabel(icon);
    StyleConstants.setComponent(style, label);
    try
    {
      doc.insertString(doc.getLength(), " ", style);
    }
    catch(BadLocationException e)
    {
      e.printStackTrace();
    }
    importLogPane.setCaretPosition(importLogPane.getDocument().getLength());
  }

  /**
   * Reads the athlete id from column 0, builds the category name from columns 4, 5 and 7 (or 9 and
   * 8), and takes the rank from column 11 and the points from column 12. With simulate true it
   * only reports format errors. With simulate false it looks up each athlete among the event
   * registrations and each category by name, updates misc info and comments, and collects seeds
   * that are saved after confirmation.
   */
  public void processFile(String filename, String encoding, boolean simulate)
  {
    HashMap<Integer, Integer> catselectiontype = new HashMap<Integer, Integer>();
    HashMap<Integer, Integer> catisclosed = new HashMap<Integer, Integer>();
    String line = null;
    int linecount = 0;
    int successcount = 0;
    // Reset on every pass, so hasErrors and the status column describe only the most recent pass.
    errorCount = 0;
    errorLines.clear();
    TextFileReader file = new TextFileReader(csvFilePath, true);
    ArrayList<Integer> cati = new ArrayList<Integer>();
    ArrayList<Integer> ath = new ArrayList<Integer>();
    int counter = 1;
    Vector<AthleteRank> seeding = new Vector<AthleteRank>();
    // Event registrations are keyed by international id and categories by full name; both maps are
    // used only for write-mode lookups and are cleared at the end.
    HashMap<String, Athlete> eventcomp = EntryQueries2.loadRegistrationsByWkfid(EventData.getInstance().getNumber());
    HashMap<String, CategoryInfo> cats = CategoryDao2.getCategoryObjectMap();
    System.out.println("eventcomp " + eventcomp.size());
    while((line = file.readLine()) != null)
    {
      counter++;
      if(counter == 1)
      {
        continue;
      }
      if(cancelled)
      {
        // Cancellation is reported in the import log and ends the loop; lines already written stay
        // written, and seeds collected so far are still offered for saving below.
        appendImportIcon(ImportMessages.errorIcon);
        appendImportLog("Cancel import at line " + linecount + "\n", Color.RED);
        break;
      }
      // Double quotes are dropped, single quotes become backticks and parentheses become hyphens
      // before splitting, so O'Neil (A) becomes O`Neil -A-; category names must match in this
      // form.
      line = line.replaceAll("\"", "");
      line = line.replaceAll("'", "`");
      line = line.replace("'", "`");
      line = line.replace("(", "-");
      line = line.replace(")", "-");
      // A line holding only spaces or only separators, such as ";;;" with separator ';', is
      // skipped without being counted.
      if(line.trim().equals("") || line.replace(separator, ' ').trim().equals(""))
      {
        continue;
      }
      // linecount counts only non-blank lines and is the line number used in messages and in
      // errorLines.
      linecount++;
      String wkfid = "";
      int ranking = 0;
      String category = "";
      String points = "";
      // String.split drops trailing empty fields, so a line that ends in empty columns gives a
      // shorter array and later indexes can be missing.
      String[] st = line.split("" + separator);
      int count = 0;
      boolean processline = true;
      String role = "Athlete";
      try
      {
        role = st[17];
      }
      catch(Exception e)
      {}
      totalLines++;
      // Tokens are scanned from left to right, and the loop stops after index 30, so columns
      // beyond the 31st are ignored.
      while(processline && count < st.length)
      {
        String token = st[count];
        if(!processline || count > 30)
        {
          break;
        }
        // A non-blank line with fewer than two fields has exactly one, so this error is reported
        // once for such a line.
        if(simulate && st.length < 2)
        {
          appendErrorIcon(ImportMessages.errorIcon);
          appendErrorLog("Error on line " + linecount + ": invalid number of fields!\n", Color.RED);
          count++;
          errorCount++;
          if(!errorLines.contains(linecount))
          {
            errorLines.add(linecount);
          }
          continue;
        }
        // Column 0: international id of the athlete
        if(count == 0)
        {
          wkfid = token.trim();
          // A true result from the validator counts as an error; 30 is the length limit passed to
          // it.
          if(simulate && InputValidator.checkQuotedTextSilentReport(wkfid, false, 30))
          {
            appendErrorIcon(ImportMessages.errorIcon);
            appendErrorLog("Error on line " + linecount + ": " + Translator.translate("international.id") + " is not valid!->" + wkfid + "\n", Color.RED);
            errorCount++;
            if(!errorLines.contains(linecount))
            {
              errorLines.add(linecount);
            }
          }
        }
        // Column 4 together with columns 5 and 7 (9 and 8 for para) builds the category name
        if(count == 4)
        {
          // With columns 4, 5 and 7 set to Kumite, Male and -60kg the name becomes "Kumite | Male
          // | -60kg". For a PARA event, columns 9 and 8 are joined with a space instead. If column
          // 5 is blank, or a needed column is missing, column 4 is used alone.
          try
          {
            if(!st[5].trim().equals(""))
            {
              if(token.toUpperCase().indexOf("PARA") > -1)
              {
                category = token.trim() + " | " + st[5].trim() + " | " + st[9].trim() + " " + st[8].trim();
              }
              else
              {
                category = token.trim() + " | " + st[5].trim() + " | " + st[7].trim();
              }
            }
            else
            {
              category = token.trim();
            }
          }
          catch(Exception e)
          {
            category = token.trim();
          }
          // The category name is checked with a 240-character limit, and, like the id, only in
          // simulate mode.
          if(simulate && InputValidator.checkSqlQuotedTextReport(category, false, 240))
          {
            appendErrorIcon(ImportMessages.errorIcon);
            appendErrorLog("Error on line " + linecount + ": " + Translator.translate("main.menu.cat") + " is not valid!->" + category + "\n", Color.RED);
            errorCount++;
            if(!errorLines.contains(linecount))
            {
              errorLines.add(linecount);
            }
          }
        }
        // Column 11: ranking
        try
        {
          if(count == 11 && !token.trim().equals(""))
          {
            String rank = token.trim();
            // A decimal rank such as "3.0" is cut to "3" before parsing; text that still fails to
            // parse gives rank 0, which is treated as no rank.
            if(rank.indexOf(".") > 0)
            {
              rank = rank.substring(0, rank.indexOf("."));
            }
            ranking = Integer.parseInt(rank);
          }
        }
        catch(NumberFormatException e)
        {
          ranking = 0;
        }
        // Column 12: ranking points
        try
        {
          if(count == 12 && !token.trim().equals(""))
          {
            // Points stay as text, for example "450.5", and go into the comment tag unchanged.
            points = token.trim();
          }
        }
        catch(NumberFormatException e)
        {
          ranking = 0;
        }
        count++;
      }
      // Only write mode gets here. A line whose id is not among the event registrations, or whose
      // category name is unknown, is passed over with no message and no change.
      if(eventcomp.containsKey(wkfid) && cats.containsKey(category) && processline && !simulate)
      {
        int athid = eventcomp.get(wkfid).getAthleteNumber();
        int catid = cats.get(category).getCategoryNumber();
        if(athid > 0 && catid > 0)
        {
          // The athlete must be entered in this particular category; otherwise the line counts as
          // an error.
          if(RegistrationQueries.isRegisteredById(athid, catid))
          {
            // A ranked athlete is kept for seeding, while an unranked one has misc info set to an
            // empty string.
            if(ranking > 0)
            {
              AthleteRank so = new AthleteRank();
              so.setCatId(catid);
              so.setAthId(athid);
              so.setRank(ranking);
              seeding.add(so);
            }
            else
            {
              AthleteDao.updateMiscInfo("" + athid, "");
            }
            // Set Start Points
            if(!points.equals(""))
            {
              // Once any old tag is removed, the new points are appended, so points 450 add
              // "#WTRP450WTRP#" to the end of the comment.
              String comment = RegistrationQueries.loadCommentForCategory(athid, catid);
              comment = CommentTags.replaceTag(comment, "#WTRP", "WTRP#", ""); // Replace and remove the Tag
              RegistrationQueries.saveComment(athid, catid, comment + "#WTRP" + points.replace("'", "`") + "WTRP#");
            }
            else
            {
              // Without points the tag is only removed, so points from an earlier import do not
              // remain.
              String comment = RegistrationQueries.loadCommentForCategory(athid, catid);
              comment = CommentTags.replaceTag(comment, "#WTRP", "WTRP#", ""); // Replace and remove the Tag
              RegistrationQueries.saveComment(athid, catid, comment);
            }
          }
          else
          {
            errorCount++;
            if(!errorLines.contains(linecount))
            {
              errorLines.add(linecount);
            }
            if(athid == 0)
            {
              appendErrorIcon(ImportMessages.errorIcon);
              appendErrorLog("Error on line " + linecount + ": ATHLETE '" + wkfid + "' not found!->" + wkfid + "\n", Color.RED);
            }
            if(catid == 0)
            {
              appendErrorIcon(ImportMessages.errorIcon);
              appendErrorLog("Error on line " + linecount + ": KATEGORY '" + category + "' not found!->" + wkfid + "\n", Color.RED);
            }
          }
        }
        else
        {
          // A zero athlete or category number from the lookup maps counts as an error, with one
          // message for each number that is zero.
          errorCount++;
          if(!errorLines.contains(linecount))
          {
            errorLines.add(linecount);
          }
          if(athid == 0)
          {
            appendErrorIcon(ImportMessages.errorIcon);
            appendErrorLog("Error on line " + linecount + ": ATHLETE '" + wkfid + "' not found!->" + wkfid + "\n", Color.RED);
          }
          if(catid == 0)
          {
            appendErrorIcon(ImportMessages.errorIcon);
            appendErrorLog("Error on line " + linecount + ": KATEGORY '" + category + "' not found!->" + wkfid + "\n", Color.RED);
          }
        }
      }
    }
    if(!simulate)
    {
      MainFrame.getInstance().getLogger().info("-------------------------------------------");
      appendImportLog("-------------------------------------------\n", Color.BLACK);
      MainFrame.getInstance().getLogger().info("Lines total: " + totalLines);
      appendImportLog("Lines total: " + totalLines + "\n", Color.BLACK);
      MainFrame.getInstance().getLogger().info("-------------------------------------------");
      appendImportLog("-------------------------------------------\n", Color.BLACK);
    }
    else
    {
      appendErrorLog("---------------------------------------------------------------\n", Color.BLACK);
      // errorCount counts each reported problem, so a line with both a bad id and a bad category
      // adds two.
      appendErrorLog("Lines with errors: " + errorCount + "\n", Color.BLACK);
    }
    System.out.println("Seeding: " + seeding.size());
    // Display Seeding
    if(!simulate && seeding.size() > 0)
    {
      MainFrame.getInstance().getLogger().info("-------------------------------------------");
      appendImportLog("-------------------------------------------\n", Color.BLACK);
      MainFrame.getInstance().getLogger().info("Process Seedings: " + seeding.size());
      appendImportLog("Process Seedings: " + seeding.size() + "\n", Color.BLACK);
      // Sort
      Collections.sort(seeding, new Comparator() {
        public int compareSeeds(AthleteRank o1, AthleteRank o2)
        {
          int compcat = o1.getCatId() - o2.getCatId();
          int comprank = o1.getRank() - o2.getRank();
          if(compcat == 0)
          {
            return comprank;
          }
          return compcat;
        }

        public int compare(Object o, Object o1)
        {
          return compareSeeds((AthleteRank)o, (AthleteRank)o1);
        }
      });
      // Show
      for(int i = 0; i < seeding.size(); i++)
      {
        appendImportLog(
                        "Seeding " + (i + 1) + ": " + seeding.get(i).getCatId() + " " + seeding.get(i).getAthId() + " " + seeding.get(i).getRank() + "\n",
                        Color.BLACK);
      }
      // Save
      if(ConfirmDialog.confirm("Number of seeded: " + seeding.size()
          + "\nDo you want to save the seeding informaton (this will overwrite existing seeding information)?", Translator.translate("general.attention"),
                               this) == 0)
      {
        // Only a confirm result of 0 saves. Seeds are renumbered from 1 within each category, so
        // ranks 4, 7 and 9 in one category become seeds 1, 2 and 3, while misc info keeps the
        // original rank.
        int lastcatid = 0;
        int seededcount = 1;
        for(int i = 0; i < seeding.size(); i++)
        {
          AthleteRank so = seeding.get(i);
          // Existing seeding for a category is cleared once, at its first entry and before any new
          // seed is written; this relies on the sort keeping each category contiguous, and on
          // lastcatid starting at 0, which no accepted category number equals.
          if(so.getCatId() != lastcatid)
          {
            lastcatid = so.getCatId();
            seededcount = 1;
            // Clear Seeding for Category
            SeedingQueries.clearSeed(EventData.getInstance().getNumber(), so.getCatId());
          }
          // Set Seeding
          SeedingQueries.setIndividualSeed(EventData.getInstance().getNumber(), so.getCatId(), so.getAthId(), seededcount);
          // Update Misc Info
          AthleteDao.updateMiscInfo("" + so.getAthId(), "" + so.getRank());
          seededcount++;
        }
        appendImportLog("Seeding finished\n", Color.BLACK);
      }
    }
    // Both maps are loaded again on each call, so they are emptied once the pass no longer needs
    // them.
    eventcomp.clear();
    cats.clear();
  }

  public Country getNation(String countryshortname)
  {
    // Looks up a nation by its short name through NationDao and returns whatever that lookup
    // gives.
    return NationDao.findNationByShortName(countryshortname);
  }
}
