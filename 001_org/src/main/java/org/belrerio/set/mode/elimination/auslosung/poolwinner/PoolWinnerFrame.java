/*
 * Shows one pool of a pool-winner draw in an internal window and routes its menu commands. The
 * constructor builds the slot tables and a scrollable PoolWinnerPanel. It then looks up the
 * category by event name, builds the menu bar from the stored competition settings and registers
 * the window with the main frame's result window; closeWindow undoes that registration.
 * actionPerformed compares each command string with translated menu texts and hands off to saving,
 * image export, printing, PDF output, repechage or double-elimination setup and reports.
 * itemStateChanged clears the other mode flags whenever one mode is selected and pushes every flag
 * to the panel.
 */
package org.belrerio.set.mode.elimination.auslosung.poolwinner;

import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.ResultSet;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.matchlist.ReportGenerator;
import org.belrerio.set.mode.consolation.RepechageDraw;
import org.belrerio.set.mode.elimination.auslosung.drawoptions.DrawOptionsDialog;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.gui.menu.DrawMenuBar;
import org.belrerio.set.mode.elimination.auslosung.poolwinner2.PoolSheetLoader;
import org.belrerio.set.mode.elimination.auslosung.poolwinner2.PoolWinnerRedraw;
import org.belrerio.set.mode.elimination.positions.BoxPositions;
import org.belrerio.set.mode.consolation2.ConsolationAssigner;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.print2.PoolSheetPrinter2;
import org.belrerio.set.pdf2.PoolWinnerPdfWriter;
import org.belrerio.set.io.PrintTableFlag;
import org.belrerio.set.swing.extensions.scrolldesktoppane.ScrollDesktopFrame;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.MessageDialog;

/*
 * Fenster zum Bearbeiten und Speichern einer Pool-Winner-Auslosung.
 */

public class PoolWinnerFrame extends ScrollDesktopFrame implements ActionListener, ItemListener
{
  private static final long serialVersionUID = -3846085389050327312L;

  /**
   * Fixed drawing area size; the panel is created with it, and the scroll pane gets the same width
   * and ten extra pixels of height.
   */
  public final static int DRAW_WIDTH = 1020, DRAW_HEIGHT = 720;
  /**
   * Parallel per-slot name arrays; index i of firstNames, lastNames and fieldPositions describe
   * the same entry, and the back command clears all three together.
   */
  private String[]        firstNames, lastNames;
  private String          eventName, drawTitle;
  /**
   * Number of leading entries that the back command never clears; it is also passed to the panel,
   * printer and PDF writer.
   */
  int                     playerCount;
  private String          poolName;

  private PoolWinnerPanel         drawPanel;

  // Menu
  private DrawMenuBar             menuBar;

  /**
   * Screen coordinates handed unchanged to the panel, the printer, the PDF writer and
   * drawStarters.
   */
  int[] positionsX, positionsY;
  /**
   * Four tables of 63 entries each, created and filled by initSlots before the panel is built.
   */
  int[] slotsFirst, slotsSecond, slotsThird, slotsFourth;
  int[] fieldPositions;
  /**
   * Category row found by event name in the constructor; every database, report and draw call in
   * this window uses it.
   */
  CategoryInfo tournament;
  ResultSet firstResults, secondResults, thirdResults, fourthResults,
            fifthResults, sixthResults, seventhResults;

  // Modes
  private boolean zoomMode         = false,
                  showPairMode     = false,
                  writeMode        = false,
                  deleteMode = false,
                  pointPanelMode   = true,
                  kataCheckerMode  = false,
                  poomsaeCheckerMode = false,
                  dualPointMode = false;

  /**
   * Total number of pools; the title shows it after the pool name, for example "A/4".
   */
  private int    poolCount;

  public PoolWinnerFrame(int playerCount, String eventName, String drawTitle,
                         String[] firstNames, String[] lastNames, String poolName,
                         int[] positionsX, int[] positionsY,
                         int[] fieldPositions, boolean first, int poolCount)
  {
    // Title is the translated heading, the event, then the pool name and pool count separated by a
    // slash.
    setTitle(Translator.translate("poolwinner.head") + " - " + eventName + " " + poolName + "/" + poolCount);

    Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
    MediaTracker tracker = new MediaTracker(this);
    tracker.addImage(img, 0);
    // Blocks construction until the logo image has loaded; an interrupt is ignored and
    // construction simply continues.
    try {tracker.waitForAll();} catch (InterruptedException df) {}
    setFrameIcon(new ImageIcon(Translator.translate("window.logo.small")));

    // Must run before the panel is created, because the panel constructor receives the slot
    // arrays.
    initSlots();
    // Panel
    drawPanel = new PoolWinnerPanel(DRAW_WIDTH, DRAW_HEIGHT,
                                    playerCount, eventName, drawTitle,
                                    firstNames, lastNames, poolName, this,
                                    positionsX, positionsY,
                                    slotsFirst, slotsThird, slotsSecond,slotsFourth,fieldPositions, poolCount);
    // The first flag puts the panel into single-user mode, which disables the refresh, match-list
    // and protocol commands in actionPerformed.
    drawPanel.setSingleUserMode(first);

    // The panel sits in a scroll pane so the fixed-size drawing can be scrolled when the window is
    // smaller than it.
    JScrollPane scrollPane = new JScrollPane(drawPanel);
    scrollPane.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
    scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    scrollPane.setSize(DRAW_WIDTH, DRAW_HEIGHT + 10);

    scrollPane.setBackground(Color.WHITE);
    add(scrollPane);

    // Stored after the panel is built; the command handlers read these fields, not the panel.
    this.firstNames  = firstNames;
    this.lastNames   = lastNames;
    this.playerCount = playerCount;
    this.eventName   = eventName;
    this.drawTitle   = drawTitle;
    this.poolName    = poolName;
    this.positionsX  = positionsX;
    this.positionsY  = positionsY;
    this.fieldPositions = fieldPositions;
    this.poolCount = poolCount;

    // Lade kat_id und R-phase
    tournament = CategoryDao3.findByName(eventName);

    // Competition settings supply the round-robin value for the menu bar and the match type to
    // preselect.
    CompetitionSettings competition =
                             CategoryDao2.loadCategory(tournament.getCategoryNumber());
    menuBar = new DrawMenuBar(this, this, firstNames,
                              competition.getRoundRobin(), tournament);
    menuBar.selectMatchType(competition.getMatchType());
    setJMenuBar(menuBar);

    // Closing the frame from its title bar goes through closeWindow, so it saves and unregisters
    // the same way as the close command.
    addInternalFrameListener(new InternalFrameAdapter()
    {
      @Override
      public void internalFrameClosing(InternalFrameEvent e)
      {
        closeWindow();
      }
    });

    // Register happens last, after the window is sized and shown; closeWindow unregisters it.
    pack();
    setVisible(true);
    register();
  }

  public void register()
  {
    // Makes this window known to the main frame's result window; the counterpart is the unregister
    // call in closeWindow.
    MainFrame.getInstance().getResultWindow().register(this);
  }

  /**
   * Saves only when the panel reports changes and the user answers yes to the confirmation. If the
   * name array has fewer than two slots, an error message is shown instead of saving. Failures in
   * drawStarters are printed and shown to the user.
   */
  public void saveDraw()
  {
    // Auslosung speichern
     if (drawPanel.hasChanges)
     {
      if (ConfirmDialog.confirm(Translator.translate("draw_point_save_check_question"),
                               Translator.translate("general.attention"), this)
         != JOptionPane.YES_OPTION) return;

      // Checks the array length, not how many names are filled in, so blank slots still count
      // toward the two.
      if (firstNames.length < 2)
      {
        new MessageDialog(Translator.translate("draw.error.lessstarter"));
      }
      else
      {
        // A failed save is printed to the error stream and shown to the user in a message.
        try
        {
          drawPanel.drawStarters(tournament, firstNames, lastNames, fieldPositions,
                               positionsX, positionsY, poolName,1);
        }
        catch (Exception e) {e.printStackTrace(); new MessageDialog(e.toString());}
      }
    }
  }

  /**
   * Each command is tested in its own if, not an else chain, so the string is compared with every
   * translated text in turn. Commands are recognised only by their translated labels, so they
   * change with the active language.
   */
  @Override
  public void actionPerformed(ActionEvent e)
  {
    String cmd = e.getActionCommand();

    // The close command saves through closeWindow, then falls through the remaining checks without
    // matching any of them.
    if (cmd.equals(Translator.translate("system.close2"))) closeWindow();

    // The refresh command redraws the pool winners and sends the final winner message. It loads
    // the first pool sheet, then disposes the window without saving or unregistering, unlike
    // closeWindow.
    if (cmd.equals(Translator.translate("system.actualize")) &&
        !drawPanel.isSingleUserMode())
    {
      try
      {
        int seedMode = DrawQueries.getSeedMode(tournament);
        // The seed mode stored for the category decides how the winners are redrawn.
        PoolWinnerRedraw.redrawWinners(tournament,seedMode);

        // Sende die Daten
        try
        {
          // Finale
          ActionMessages.sendWinnerAction(tournament, poolName, firstNames[0],
                         lastNames[0], fieldPositions[0], fieldPositions.length,
                         8, "Pool_Winner_Action", 0, 1, "Final;0");
        }
        catch (Exception ex) {}

        // Team and individual categories run the same check: the first pool sheet loads once if
        // any first name is non-null, non-empty and not a single space.
        if (!tournament.getTeam().equals("t"))
        {
          for (int i = 0; i < firstNames.length; i++)
          {
            if (firstNames[i] != null &&
              !firstNames[i].equals("") &&
              !firstNames[i].equals(" "))
            {
              PoolSheetLoader.loadFirstPoolSheet(tournament.getCategoryName(),
                                           DrawOptionFormatter.currentDrawOption(), false);
              break;
            }
          }
        }
        else
        {
          for (int i = 0; i < firstNames.length; i++)
          {
            if (firstNames[i] != null &&
              !firstNames[i].equals("") &&
              !firstNames[i].equals(" "))
            {
              PoolSheetLoader.loadFirstPoolSheet(tournament.getCategoryName(),
                                           DrawOptionFormatter.currentDrawOption(), false);
              break;
            }
          }
        }

        // Any error in the refresh path is only printed, and the window then stays open.
        drawPanel.resetState();
        setVisible(false);
        dispose();
      }
      catch (Exception ex) {ex.printStackTrace();}
    }

    //--------------------------------------------------------------------------
    if (cmd.equals(Translator.translate("general.back")))
    {
      // Back removes the latest entry placed after the first playerCount slots. With playerCount 4
      // and names a..f followed by two blanks in eight slots, the scan hits the blank at index 6
      // and clears index 5 ("f"). If every slot is filled, the last slot is cleared. Entries from
      // playerCount-1 onward are expected to be non-null, because equals is called on each one.
      for (int i=playerCount-1; i<firstNames.length; i++)
      {
        // The index check keeps the first playerCount entries untouched. With nothing past them,
        // for example "d" at index 3 then blanks, index 4 is the first to pass the check and is
        // cleared, even though it is already blank.
        if (firstNames[i].equals("") &&
            (i - 1) > (playerCount - 1))
        {
          firstNames[i-1]     = "";
          lastNames[i-1]      = "";
          fieldPositions[i-1] = 0;
          drawPanel.repaint();
          break;
        }
        else
        {
          if (i == firstNames.length - 1)
          {
            firstNames[i]     = "";
            lastNames[i]      = "";
            fieldPositions[i] = 0;
            drawPanel.repaint();
            break;
          }
        }
      }
    }
    //--------------------------------------------------------------------------
    if (cmd.equals(Translator.translate("general.save")))
    {
      // Unlike saveDraw, the save command saves at once, without a change check or confirmation;
      // errors are only printed.
      if (firstNames.length < 2) new MessageDialog(Translator.translate("draw.error.lessstarter"));
      else
      {
        try
        {
          drawPanel.drawStarters(tournament, firstNames, lastNames, fieldPositions,
                               positionsX, positionsY, poolName,1);
        }
        catch (Exception ex) {ex.printStackTrace();}
      }

      // Repaints whether the save succeeded, failed or was refused.
      drawPanel.repaint();
    }
    //--------------------------------------------------------------------------
    if (cmd.equals(Translator.translate("draw.save.as.gif")))
    {
      // Each export command differs only in the format name; the event name goes along with it.
      drawPanel.saveImage("gif", eventName);
    }
    //--------------------------------------------------------------------------
    if (cmd.equals(Translator.translate("draw.save.as.bmp")))
    {
      drawPanel.saveImage("bmp", eventName);
    }
    //--------------------------------------------------------------------------
    if (cmd.equals(Translator.translate("draw.save.as.png")))
    {
      drawPanel.saveImage("png", eventName);
    }
    //--------------------------------------------------------------------------
    if (cmd.equals(Translator.translate("draw.save.as.jpg")))
    {
      drawPanel.saveImage("jpg", eventName);
    }
    //--------------------------------------------------------------------------
    if (cmd.equals(Translator.translate("print.print")))
    {
      // The print-table flag exists only while the printer runs; it is deleted after the dialogs,
      // whether or not the user printed.
      PrintTableFlag.createPrintTableFlag();

      // The printer works from the fixed temporary file temp/printTable.txt.
      PoolSheetPrinter2 printer = new PoolSheetPrinter2("temp/printTable.txt",
                                                       playerCount, firstNames, lastNames,
                                                       eventName, drawTitle, poolName,
                                                       positionsX, positionsY, poolCount);

      if (printer.setupPage())
      {
        if (printer.showPrintDialog())
        {
          // Only errors from startPrint are caught, and they are written to the error stream.
          try {printer.startPrint();}
          catch (Exception ex) {System.err.println(ex.toString());}
        }
      }
      PrintTableFlag.deletePrintTableFlag();
    }
    //--------------------------------------------------------------------------
    if (cmd.equals(Translator.translate("print.as.pdf")))
    {
      // The file chooser is shared through the main frame, so these settings (directories only,
      // save dialog) stay on it after this call.
      MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
      MainFrame.getInstance().getFileChooser().setDialogType(1);

      if (MainFrame.getInstance().getFileChooser().showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
      {
        // Backslashes in the chosen directory are turned into forward slashes before the path is
        // given to the writer.
        new PoolWinnerPdfWriter(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\','/'),
                                                         playerCount, firstNames, lastNames,
                                                         eventName, poolName,
                                                         positionsX, positionsY,
                                                         1, poolCount);
      }
    }
    //--------------------------------------------------------------------------
    if (cmd.equals(Translator.translate("draw.repecharge.compute")))
    {
      // Resets the panel state before the repechage or consolation draw reads the name and
      // position arrays.
      drawPanel.resetState();
      CompetitionSettings competition =
                             CategoryDao2.loadCategory(tournament.getCategoryNumber());

      // The stored round-robin value decides the follow-up: 6 assigns consolation, 2 draws
      // repechage, and any other value opens the options dialog.
      if (competition.getRoundRobin() == 6)
      {
        // The window closes only when the assignment reports success; otherwise it stays open for
        // another try.
        boolean isok = ConsolationAssigner.assignConsolation(tournament,
                                                       firstNames, lastNames, fieldPositions,true);
        if (isok)
        {
          setVisible(false);
          dispose();
        }
      }

      else
      if (competition.getRoundRobin() == 2)
      {
        boolean isok = RepechageDraw.drawRepechage(tournament,
                                             firstNames, lastNames, fieldPositions);
        if (isok)
        {
          setVisible(false);
          dispose();
        }
      }
      else
      {
        // In the fallback path the window closes as soon as the dialog is created, whatever the
        // user does there.
        new DrawOptionsDialog(Translator.translate("draw.repecharge.compute"),
                              Translator.translate("draw.repecharge.compute"),
                              300, new String[] {"ddfd", "dsdfs", "kll", "qqqq", "ppppd"},
                              new String[] {tournament.getCategoryName()}, drawTitle,
                              DrawOptionsDialog.REPECHARGE_MODE_CODE);
        setVisible(false);
        dispose();
     }
    }
    //--------------------------------------------------------------------------
    if (cmd.equals(Translator.translate("draw.mode.doubleelimination.generate")))
    {
      drawPanel.resetState();
      // The dialog title combines the event designation and start date with a semicolon.
      new DrawOptionsDialog(Translator.translate("draw.mode.doubleelimination.generate"),
                            tournament.getCategoryName(),
                            300, new String[] {}, new String[] {},
                            EventData.getInstance().getDesignation() + ";" +
                            EventData.getInstance().getStartDate(),
                            DrawOptionsDialog.DOUBLE_ELIMINATION_MODE_CODE);
      setVisible(false);
      dispose();
    }
    //--------------------------------------------------------------------------
    if (cmd.equals(Translator.translate("matchlist.text")) &&
        !drawPanel.isSingleUserMode())
    {
      // The text match list and the protocol share this report call; they differ only in the
      // numeric report type (0 or 1) and the last boolean.
      CompetitionSettings catev;
      catev = CategoryDao2.loadCategory(tournament.getCategoryNumber());
      ReportGenerator.buildCategoryReport(tournament, catev,
                         0, "dummy", false, false, null);
    }
    //--------------------------------------------------------------------------
    if (cmd.equals(Translator.translate("matchlist.protocol")) &&
        !drawPanel.isSingleUserMode())
    {
      CompetitionSettings catev;
      catev = CategoryDao2.loadCategory(tournament.getCategoryNumber());
      ReportGenerator.buildCategoryReport(tournament, catev,
                      1, "dummy", false, true, null);
    }
  }

  /**
   * Menu items are told apart by their translated action commands; only selection events change
   * the mode flags.
   */
  @Override
  public void itemStateChanged(ItemEvent e)
  {
    // Each selected radio item sets exactly one mode flag, clears the other seven and saves a
    // default-action code: write 1, show pair 2, pattern 3, point panel 4, zoom 5, delete 6, kata
    // checker 7, poomsae checker 8, dual point 9.
    if (e.getSource() instanceof JRadioButtonMenuItem)
    {
     JRadioButtonMenuItem cb = (JRadioButtonMenuItem) e.getSource();
     if (cb.getActionCommand().equals(Translator.translate("draw.zoom")))
     {
      if (e.getStateChange() == ItemEvent.SELECTED)
      {
       zoomMode = true;
       showPairMode = false;
       writeMode    = false;
       deleteMode = false;
       pointPanelMode = false;
       kataCheckerMode = false;
       poomsaeCheckerMode = false;
       dualPointMode = false;
       // Speichere den Modus
       AppSettings.setSetDrawRecordsDefaultAction("5");
       AppSettings.saveSettings();
      }
     }
     if (cb.getActionCommand().equals(Translator.translate("draw.pointpanel")))
     {
      if (e.getStateChange() == ItemEvent.SELECTED)
      {
       showPairMode = false;
       zoomMode     = false;
       writeMode    = false;
       deleteMode = false;
       pointPanelMode = true;
       kataCheckerMode = false;
       poomsaeCheckerMode = false;
       dualPointMode = false;
       // Speichere den Modus
       AppSettings.setSetDrawRecordsDefaultAction("4");
       AppSettings.saveSettings();
      }
     }
     if (cb.getActionCommand().equals(Translator.translate("draw.showpair")))
     {
      if (e.getStateChange() == ItemEvent.SELECTED)
      {
        showPairMode = true;
        zoomMode     = false;
        writeMode    = false;
        deleteMode = false;
        pointPanelMode = false;
        kataCheckerMode = false;
        poomsaeCheckerMode = false;
        dualPointMode = false;
        // The show-pair variants also set an int show mode (1 plain, 2 pattern) before the boolean
        // flags are pushed below.
        drawPanel.setShowMode(1);
        // Speichere den Modus
        AppSettings.setSetDrawRecordsDefaultAction("2");
        AppSettings.saveSettings();
      }
     }

     // The pattern variant's command is the translated show-pair text with " - Pattern" appended,
     // so it never matches the plain show-pair branch.
     if (cb.getActionCommand().equals(Translator.translate("draw.showpair") +
                                      " - Pattern"))
     {
      if (e.getStateChange() == ItemEvent.SELECTED)
      {
        showPairMode = true;
        zoomMode     = false;
        writeMode    = false;
        deleteMode = false;
        pointPanelMode = false;
        kataCheckerMode = false;
        poomsaeCheckerMode = false;
        dualPointMode = false;
        drawPanel.setShowMode(2);
        // Speichere den Modus
        AppSettings.setSetDrawRecordsDefaultAction("3");
        AppSettings.saveSettings();
      }
    }

     if (cb.getActionCommand().equals(Translator.translate("draw.write")))
     {
      if (e.getStateChange() == ItemEvent.SELECTED)
      {
        showPairMode = false;
        zoomMode     = false;
        writeMode    = true;
        deleteMode = false;
        pointPanelMode = false;
        kataCheckerMode = false;
        poomsaeCheckerMode = false;
        dualPointMode = false;
        // Speichere den Modus
        AppSettings.setSetDrawRecordsDefaultAction("1");
        AppSettings.saveSettings();
      }
     }
     if (cb.getActionCommand().equals(Translator.translate("draw.write.delete")))
     {
      if (e.getStateChange() == ItemEvent.SELECTED)
      {
        showPairMode = false;
        zoomMode     = false;
        writeMode    = false;
        deleteMode = true;
        pointPanelMode = false;
        kataCheckerMode = false;
        poomsaeCheckerMode = false;
        dualPointMode = false;
        // Speichere den Modus
        AppSettings.setSetDrawRecordsDefaultAction("6");
        AppSettings.saveSettings();
      }
     }
     // These three commands pass literal English phrases to the translator as their keys.
     if (cb.getActionCommand().equals(Translator.translate("WKF Kata APP Points Checker")))
     {
      if (e.getStateChange() == ItemEvent.SELECTED)
      {
        showPairMode = false;
        zoomMode     = false;
        writeMode    = false;
        deleteMode = false;
        pointPanelMode = false;
        kataCheckerMode = true;
        poomsaeCheckerMode = false;
        dualPointMode = false;
        // Speichere den Modus
        AppSettings.setSetDrawRecordsDefaultAction("7");
        AppSettings.saveSettings();
      }
     }
     if (cb.getActionCommand().equals(Translator.translate("WT Poomsae APP Points Checker")))
     {
      if (e.getStateChange() == ItemEvent.SELECTED)
      {
        showPairMode = false;
        zoomMode     = false;
        writeMode    = false;
        deleteMode = false;
        pointPanelMode = false;
        kataCheckerMode = false;
        poomsaeCheckerMode = true;
        dualPointMode = false;
        // Speichere den Modus
        AppSettings.setSetDrawRecordsDefaultAction("8");
        AppSettings.saveSettings();
      }
     }
     if (cb.getActionCommand().equals(Translator.translate("Pattern Dualpoint scoring")))
     {
      if (e.getStateChange() == ItemEvent.SELECTED)
      {
        showPairMode = false;
        zoomMode     = false;
        writeMode    = false;
        deleteMode = false;
        pointPanelMode = false;
        kataCheckerMode = false;
        poomsaeCheckerMode = false;
        dualPointMode = true;
        // Speichere den Modus
        AppSettings.setSetDrawRecordsDefaultAction("9");
        AppSettings.saveSettings();
      }
     }

     // All eight flags go to the panel on every radio event, including deselection events, which
     // leave the flags unchanged.
     drawPanel.setZoomMode(zoomMode);
     drawPanel.setShowMode(showPairMode);
     drawPanel.setWriteMode(writeMode);
     drawPanel.setDeleteMode(deleteMode);
     drawPanel.setPanelMode(pointPanelMode);
     drawPanel.setWkfKataMode(kataCheckerMode);
     drawPanel.setWtPoomsaeMode(poomsaeCheckerMode);
     drawPanel.setItfPatternMode(dualPointMode);
   }

   // The auto-save check box sets the panel's auto-save to match its new state.
   if (e.getSource() instanceof JCheckBoxMenuItem)
   {
    JCheckBoxMenuItem cb = (JCheckBoxMenuItem) e.getSource();
    if (cb.getActionCommand().equals(Translator.translate("general.save.auto")))
    {
      if (e.getStateChange() == ItemEvent.SELECTED)
      {
       drawPanel.setAutoSave(true);
      }
      else drawPanel.setAutoSave(false);
    }
   }
  }

  /**
  * Legt die Slot-Felder an und füllt sie.
  */
  public void initSlots()
  {
    // Each table holds 63 entries; BoxPositions fills all four in one call.
    slotsFirst  = new int[63];
    slotsSecond = new int[63];
    slotsThird  = new int[63];
    slotsFourth = new int[63];

    BoxPositions.fillPoolPositions(slotsFirst, slotsSecond, slotsThird, slotsFourth);
  }


  /**
   * Runs from the close command and from the frame-closing listener.
   */
  public void closeWindow()
  {
    // Änderungen in slots übernehmen und dagon die Auslosung speichern
    drawPanel.resetState();

    // The panel state is reset first so pending changes are taken into the arrays; saveDraw may
    // then ask for confirmation or save nothing.
    saveDraw();

    setVisible(false);
    dispose();

    // Unregisters from the result window after disposal, matching the register call made in the
    // constructor.
    MainFrame.getInstance().getResultWindow().unregister();
  }

  /**
   * Gives other code access to the drawing panel that this frame created.
   */
  public PoolWinnerPanel getDrawPanel() {return drawPanel;}
}
