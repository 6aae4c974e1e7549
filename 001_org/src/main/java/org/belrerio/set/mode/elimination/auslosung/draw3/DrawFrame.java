/*
 * Hosts an internal window for one pool of an elimination draw. The constructor looks up the
 * category by name, loads its settings and its saved standing keys, builds the match-position
 * arrays and hands all of it to an EliminationDrawPanel that draws and edits the bracket. Menu
 * actions arrive in actionPerformed, which saves, prints, exports, computes repechage or follow-up
 * draws and shows rankings; itemStateChanged switches the panel between exclusive editing modes.
 * The same name, position, seed and lane arrays are passed to the panel and to the save, print and
 * PDF code, so the back command edits them in place and only repaints. Closing the window goes
 * through closeFrame.
 */
package org.belrerio.set.mode.elimination.auslosung.draw3;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.awt.Color;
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
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.PrintTableFlag;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.matchlist.ReportGenerator;
import org.belrerio.set.mode.consolation2.ConsolationAssigner;
import org.belrerio.set.mode.elimination.positions.BoxPositions;
import org.belrerio.set.mode.elimination.auslosung.drawoptions.DrawOptionsDialog;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.menu.DrawMenuBar;
import org.belrerio.set.mode.elimination.auslosung.pooltable.DrawTableLoader;
import org.belrerio.set.mode.elimination.auslosung.ranking.StandingsCalculator;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageTreeMapper;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechargeNames;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechargeNamesLimited;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.pdf2.DrawPdfWriter;
import org.belrerio.set.print2.EliminationSheetPrinter;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSBean;
import org.belrerio.set.standings.cache.StandingsStore;
import org.belrerio.set.swing.extensions.scrolldesktoppane.ScrollDesktopFrame;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.frames.FrameFactory;
import org.belrerio.set.W.settings.AppSettings;

public class DrawFrame extends ScrollDesktopFrame
     implements ActionListener,
                ItemListener {

   private static final long serialVersionUID = -4041136512417645912L;

   /**
    * Size handed to the drawing panel; the scroll pane is made 10 pixels taller than HEIGHT.
    */
   public static final int WIDTH = 1020;
   public static final int HEIGHT = 720;

   /**
    * Parallel per-slot arrays: index i of firstNames, lastNames and fieldPositions describe the
    * same draw entry, which is why the back command clears all three at one index.
    */
   private String[] firstNames, lastNames;

   /**
    * Kept and passed on, together with the name arrays, to save, repechage and consolation code.
    */
   private int[] fieldPositions;
   private String eventName, title;

   /**
    * Number of starters; the back command never clears an index below starterCount - 1.
    */
   int starterCount;
   private String poolName;
   int extraCount, extraIndex;

   int[] seedValues;
   int[] laneValues;
   /**
    * Filled by BoxPositions in createMatchArrays and given to the panel in the order first ids,
    * first slots, second ids, second slots, which differs from the order used to fill them.
    */
   int[] matchFirstIds, matchSecondIds, matchFirstSlots, matchSecondSlots;

   private EliminationDrawPanel drawPanel;

   private DrawMenuBar menuBar;

   ResultSet resultSetOne, resultSetTwo, resultSetThree, resultSetFour,
             resultSetFive, resultSetSix, resultSetSeven, resultSetEight;

   /**
    * Category found by name in the constructor; supplies the category number, name and team flag
    * used throughout.
    */
   private CategoryInfo event;

   /**
    * Exactly one of these flags is true after any mode selection in itemStateChanged; point-panel
    * mode is the starting mode.
    */
   private boolean zoomMode = false, pairMode = false, writeMode = false,
                   deleteMode = false, pointPanelMode = true,
                   dualPointMode, kataMode= false, poomsaeMode = false;

   private int poolCount;

   /**
    * Category settings loaded once in the constructor; round-robin type, draw mode and match type
    * are read from it. The repechage and match-list actions reload their own copy instead.
    */
   private CompetitionSettings categoryEvent;

    /**
     * Standing keys loaded from StandingsStore for this category and pool before the panel is
     * built, and passed to it.
     */
    Object[] poolData = null;

   /**
    * Create new draw frame and show it.
    */
   public DrawFrame(int anzahl, final String akName, String mode,
         String[] vor, String[] nach, final String poolName, int[] seedValues,
         int[] laneValues, int[] fieldPositions,
         boolean isFirst, int poolCount) {
      super();

      // The MediaTracker blocks until the logo image has loaded; an interrupt is ignored and
      // construction goes on.
      java.awt.Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
      java.awt.MediaTracker mt = new java.awt.MediaTracker(this);
      mt.addImage(img, 0);
      try { mt.waitForAll(); } catch (InterruptedException ex) { }

      this.setFrameIcon(new ImageIcon(Translator.translate("window.logo.small")));

      // Title reads as the translated write label, then category name and pool as
      // "poolName/poolCount".
      this.setTitle(Translator.translate("draw.write") + " - " + akName + " " + poolName + "/" + poolCount);

      firstNames = vor;
      lastNames = nach;
      starterCount = anzahl;
      title = mode;
      eventName = akName;
      this.poolName = poolName;
      this.fieldPositions = fieldPositions;
      this.seedValues = seedValues;
      this.laneValues = laneValues;
      this.poolCount = poolCount;

      // Order matters here: categoryEvent must be loaded before createMatchArrays reads its
      // round-robin type, and the match arrays must exist before the panel receives them.
      event = CategoryDao3.findByName(eventName);
      categoryEvent = CategoryDao2.loadCategory(event.getCategoryNumber());

      poolData = StandingsStore.loadKeys(event, poolName);

      createMatchArrays();

      drawPanel = new EliminationDrawPanel(WIDTH, HEIGHT, anzahl, akName, mode,
                                           vor, nach, poolName, this, seedValues, laneValues,
                                           matchFirstIds, matchFirstSlots, matchSecondIds, matchSecondSlots,
                                           fieldPositions, poolCount, poolData);
      // isFirst sets the panel's single-user mode, which disables the actualize and match-list
      // actions below.
      drawPanel.setSingleUserMode(isFirst);

      JScrollPane sc = new JScrollPane(drawPanel);
      // 0 is JViewport.SIMPLE_SCROLL_MODE, 30 is HORIZONTAL_SCROLLBAR_AS_NEEDED and 20 is
      // VERTICAL_SCROLLBAR_AS_NEEDED.
      sc.getViewport().setScrollMode(0);
      sc.setHorizontalScrollBarPolicy(30);
      sc.setVerticalScrollBarPolicy(20);
      sc.setSize(WIDTH, (HEIGHT + 10));
      sc.setBackground(Color.WHITE);
      this.add(sc);

      // The menu bar gets this frame as both action and item listener, so all its commands come
      // back to actionPerformed and itemStateChanged.
      menuBar = new DrawMenuBar(this, this, firstNames,
                                categoryEvent.getRoundRobin(),
                                poolCount, event, poolName, categoryEvent);
      // Preselects the mode item matching the category's match type.
      menuBar.selectMode(categoryEvent.getMatchType());
      this.setJMenuBar(menuBar);

      // Routes the window's close button through closeFrame, so it shares the same release, save
      // prompt and notification steps as the close menu item.
      this.addInternalFrameListener(new InternalFrameAdapter() {
         public void internalFrameClosing(InternalFrameEvent event) {
            // stop editing and offer to save before closing
            closeFrame();
         }
      });

      this.pack();
      this.setVisible(true);

      // Registration happens last, after the frame is built and visible; closeFrame later reports
      // the close through drawFrameClosed.
      registerListener();
   }
   
    /**
     * Makes the result window aware of this draw frame.
     */
    public void registerListener()
    {
        MainFrame.getInstance().getResultWindow().registerDrawFrame(this);
    }

   /**
    * Save draw, when user agreed in confirmation dialog.
    */
   public void saveIfConfirmed() {

      // Nothing is asked or saved unless the panel reports unsaved changes. With fewer than two
      // first names an error is shown instead of saving; a false result from updateDrawChanges
      // shows a save error, and exceptions are only printed.
      if (drawPanel.modified) {
         int entscheidung =
            ConfirmDialog.confirm(Translator.translate("draw_point_save_check_question"),
                                  Translator.translate("general.attention"),
                                  this);
         if (entscheidung == JOptionPane.YES_OPTION) {
            if (firstNames.length<2){  new MessageDialog(Translator.translate("draw.error.lessstarter"));}
            else {
               try {
                    if (!drawPanel.updateDrawChanges(event, firstNames, lastNames,
                                        fieldPositions, seedValues, laneValues, poolName, 0)) {
                       new MessageDialog(Translator.translate("error.save.data"));
                    }
               } catch (Exception ex) {
                  ex.printStackTrace();
               }
            }
         }
      }
   }

   /**
    * React on various button/menu clicks and selections.
    */
   @SuppressWarnings("null")
   public void actionPerformed(ActionEvent actionEvent) {

        // Every if below compares the command with a translated label, so the labels must match
        // the ones the menu bar sets; the tests are independent, and a command matching none does
        // nothing.
        String cmd = actionEvent.getActionCommand();

    if (cmd.equals(Translator.translate("system.close2"))) 
        closeFrame();
    
    // Ignored in single-user mode. If any first name is non-null, not empty and not a single
    // space, the pool table is rebuilt from the current draw option; in either case the panel is
    // released and the frame hidden and disposed. Team and non-team categories run the same steps.
    if (cmd.equals(Translator.translate("system.actualize")) && !drawPanel.isSingleUserMode()) {
        
        try {
            
            if (!event.getTeam().equals("t")) {
                
                boolean actualize = false;

                for (int i = 0; i < firstNames.length; i++) {
                    if (firstNames[i] != null && !firstNames[i].equals("") && !firstNames[i].equals(" ")) {
                        actualize = true;
                        break;
                    } 
                }

                if (actualize) {
                     boolean actualized = DrawTableLoader.createPoolTable(event.getCategoryName(), DrawOptionFormatter.currentDrawOption(), false, poolName, poolCount) != null;
                } 
                
            } else {                
                boolean actualize = false;

                for (int i = 0; i < firstNames.length; i++) {
                    if (firstNames[i] != null && !firstNames[i].equals("") && !firstNames[i].equals(" ")) {
                        actualize = true;
                        break;
                    }                   
                }

                if (actualize) {
                    boolean actualized = DrawTableLoader.createPoolTable(event.getCategoryName(), DrawOptionFormatter.currentDrawOption(), false, poolName, poolCount) != null;
                }
            }

            drawPanel.releaseResources();
            this.setVisible(false);
            this.dispose();
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Clears the last filled entry after the starter block. Example with starterCount 2 and names
    // A, B, C, "", "": at i = 3 the name is empty and 2 > 1, so index 2 is cleared. If the array
    // is full, the last index is cleared instead.
    if (cmd.equals(Translator.translate("general.back"))) {
        // clear the last entered starter
        for (int i = starterCount - 1; i < firstNames.length; i++) {
            if (firstNames[i].equals("") && i - 1 > starterCount - 1) {
                firstNames[i - 1] = "";
                lastNames[i - 1] = "";
                fieldPositions[i - 1] = 0;
                drawPanel.repaint();
                break;
            } else if (i == firstNames.length - 1) {
                firstNames[i] = "";
                lastNames[i] = "";
                fieldPositions[i] = 0;
                drawPanel.repaint();
                break;
            }
        }
    }

    // Save writes without a confirmation prompt, unlike saveIfConfirmed; fewer than two first
    // names shows an error and nothing is written.
    if (cmd.equals(Translator.translate("general.save"))) {
        
        if (firstNames.length < 2) {
            new MessageDialog(Translator.translate("draw.error.lessstarter"));
        } else {
            try {
                drawPanel.updateDrawChanges(event, firstNames, lastNames, fieldPositions,
                                    seedValues, laneValues, poolName, 0);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        drawPanel.repaint();
    }

    // Each image format only changes the type string passed to the panel; the category name is
    // used for the file name.
    if (cmd.equals(Translator.translate("draw.save.as.gif")))
        drawPanel.saveImage("gif", eventName);

    if (cmd.equals(Translator.translate("draw.save.as.bmp")))
        drawPanel.saveImage("bmp", eventName);

    if (cmd.equals(Translator.translate("draw.save.as.png")))
        drawPanel.saveImage("png", eventName);

    if (cmd.equals(Translator.translate("draw.save.as.jpg")))
        drawPanel.saveImage("jpg", eventName);
    
    // The print-table flag is created before printing and deleted afterwards, whether or not the
    // page setup or print dialog was confirmed. Printing needs both setupPage and showPrintDialog
    // to return true; print failures are written to standard error.
    if (cmd.equals(Translator.translate("print.print"))) {
        
        PrintTableFlag.createPrintTableFlag();
        
        EliminationSheetPrinter sfp =
            new EliminationSheetPrinter("temp/printTable.txt", starterCount,
                                        firstNames, lastNames, eventName, title,
                                        poolName, seedValues, laneValues, poolCount);

        if (sfp.setupPage()) {
            if (sfp.showPrintDialog()) {
                try {
                    sfp.print3();
                } catch (Exception ex) {
                    System.err.println(ex.toString());
                }
            }
        }

        PrintTableFlag.deletePrintTableFlag();
    }

    // Lets the user pick a target directory, then passes its path, with backslashes turned into
    // forward slashes, to the DrawPdfWriter constructor; the object is not kept.
    if (cmd.equals(Translator.translate("print.as.pdf"))) {
        
        MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
        MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.SAVE_DIALOG);
            
        int answer = MainFrame.getInstance().getFileChooser().showDialog(this, null);

        if (answer == JFileChooser.APPROVE_OPTION) {
            DrawPdfWriter dpdf =
                    new DrawPdfWriter(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'), starterCount,
                                      firstNames, lastNames, eventName, poolName,
                                      seedValues, laneValues, 0, poolCount);
        }
    }

    // First repechage list: draw mode 13 uses RepechargeNamesLimited, draw mode 9 uses
    // RepechargeNames, and any other mode maps through RepechageTreeMapper. The resulting areas
    // are highlighted on the panel. The final true selects the first list, and the same call with
    // false serves the second command below.
    if (cmd.equals(Translator.translate("draw.repecharge.getone"))) {
        
        if (categoryEvent.getDrawMode() == 9
                || categoryEvent.getDrawMode() == 13) {
            
            if(categoryEvent.getDrawMode() == 13) {
                
                drawPanel.highlightRects(RepechargeNamesLimited.buildRepecharge(31, 4,
                        fieldPositions, firstNames, lastNames, true));
            } else {
                
                drawPanel.highlightRects(RepechargeNames.buildRepecharge(31, 4, fieldPositions,
                        firstNames, lastNames, true));
            }
            
        } else {
            
            drawPanel.highlightRects(RepechageTreeMapper.mapFromFieldPositions(31, 4,
                    fieldPositions, firstNames, lastNames, true));
        }
    }

    // Same builder choice as the first repechage command, with false as the last argument.
    if (cmd.equals(Translator.translate("draw.repecharge.gettwo"))) {
        
        if (categoryEvent.getDrawMode() == 9
                || categoryEvent.getDrawMode() == 13) {
            
            if(categoryEvent.getDrawMode() == 13) {
                
                drawPanel.highlightRects(RepechargeNamesLimited.buildRepecharge(31, 4,
                        fieldPositions, firstNames, lastNames, false));
            } else {
                
                drawPanel.highlightRects(RepechargeNames.buildRepecharge(31, 4, fieldPositions,
                        firstNames, lastNames, false));
            }
            
        } else {
            
            drawPanel.highlightRects(RepechageTreeMapper.mapFromFieldPositions(31, 4,
                    fieldPositions, firstNames, lastNames, false));
        }
    }

      // Settings are reloaded here rather than read from categoryEvent. With round-robin type 6
      // consolation places are assigned and the frame closes only when that succeeds; otherwise
      // the options dialog opens in repechage mode and the frame closes unconditionally. The
      // panel's resources are released before either branch.
      if (cmd.equals(Translator.translate("draw.repecharge.compute"))) {
          
         drawPanel.releaseResources();

         CompetitionSettings catevent = CategoryDao2.loadCategory(event.getCategoryNumber());

         if(catevent.getRoundRobin() == 6) {
            boolean isok = ConsolationAssigner.assignConsolation(event, firstNames, lastNames, fieldPositions, false);
            if(isok){
                    this.setVisible(false);
                    this.dispose();
                }
        } else {
            
         // The fixed string array is passed to the dialog unchanged.
         new DrawOptionsDialog(Translator.translate("draw.repecharge.compute"),
                               Translator.translate("draw.repecharge.compute"),
                               300, new String[] { "ddfd", "dsdfs", "kll", "qqqq", "ppppd" },
                               new String[] { event.getCategoryName() },
                               title, DrawOptionsDialog.MODE_REPECHAGE);

         this.setVisible(false);
         this.dispose();
        }
      }

      // Opens the options dialog in pool-winner mode, passing the event designation and start date
      // joined by ";", then closes this frame.
      if (cmd.equals(Translator.translate("poolwinner.compute"))) {
          
         drawPanel.releaseResources();

         new DrawOptionsDialog(Translator.translate("poolwinner.head"),
                               event.getCategoryName(),
                               300, new String[] { },
                               new String[] {  },
                               EventData.getInstance().getDesignation()+";"+
                               EventData.getInstance().getStartDate(), DrawOptionsDialog.MODE_POOL_WINNER);

         this.setVisible(false);
         this.dispose();
      }

      // Same as the pool-winner action, but with the double-elimination mode.
      if (cmd.equals(Translator.translate("draw.mode.doubleelimination.generate"))) {
          
        drawPanel.releaseResources();

        new DrawOptionsDialog(Translator.translate("draw.mode.doubleelimination.generate"),
                              event.getCategoryName(),
                              300, new String[] { },
                              new String[] {  },
                              EventData.getInstance().getDesignation()+";"+
                              EventData.getInstance().getStartDate(), DrawOptionsDialog.MODE_DOUBLE_ELIMINATION);

        this.setVisible(false);
        this.dispose();
      }

      // Skipped in single-user mode. poolName must be numeric text here, or Integer.parseInt
      // throws; the text and protocol reports differ only in the second-last boolean.
      if (cmd.equals(Translator.translate("matchlist.text")) && !drawPanel.isSingleUserMode()) {
          
         CompetitionSettings catev = CategoryDao2.loadCategory(event.getCategoryNumber());

         ReportGenerator.buildCategoryReport(event, catev, Integer.parseInt(poolName), "dummy",
                                              false, false, null);
      }

      if (cmd.equals(Translator.translate("matchlist.protocol")) && !drawPanel.isSingleUserMode()) {
          
         CompetitionSettings catev = CategoryDao2.loadCategory(event.getCategoryNumber());

         ReportGenerator.buildCategoryReport(event, catev, Integer.parseInt(poolName), "dummy",
                                              false, true, null);
      }

      // Group versions are chosen under the same test createMatchArrays uses for its 144-entry
      // layout, round-robin type 1 or 2 with a positive hasDuplicateAndFullTeam check, so they
      // match the arrays the panel was built with.
      if (cmd.equals(Translator.translate("medals.numberof.get") + " " +
                Translator.translate("main.menu.results"))) {
          
         if ((categoryEvent.getRoundRobin() == 1 || categoryEvent.getRoundRobin() == 2) &&
             StandingsCalculator.hasDuplicateAndFullTeam(seedValues, firstNames,
                                                         lastNames)) {
            drawPanel.showGroupMedalCount();
         }
         else {
            drawPanel.showMedalCount();
         }
      }

      // Chooses between group and normal ranking by the same round-robin and team test.
      if (cmd.equals(Translator.translate("general.ranking.show"))) {
          
        if ((categoryEvent.getRoundRobin() == 1 || categoryEvent.getRoundRobin() == 2) &&
            StandingsCalculator.hasDuplicateAndFullTeam(seedValues, firstNames,
                                                        lastNames)) {
        
            drawPanel.showGroupRanking();
         }
         else {
            
            drawPanel.showRanking();
        }
    }

      // Chooses between group and normal selection computation by the same round-robin and team
      // test.
      if (cmd.equals(Translator.translate("results.enter.manually.worldgamesmode.select.compute"))) {
          
        
        if ((categoryEvent.getRoundRobin() == 1 || categoryEvent.getRoundRobin() == 2) &&
            StandingsCalculator.hasDuplicateAndFullTeam(seedValues, firstNames,
                                                        lastNames)) {
        
            drawPanel.computeGroupWorldGamesSelection();
         }
         else {
            
            drawPanel.computeWorldGamesSelection();
        }
        
    }

      // Removes the stored standing keys for this category and pool.
      if (cmd.equals(Translator.translate("Delete saved Standing")))
        StandingsStore.clearKeys(event, poolName);

    // This command is compared with the untranslated literal. It builds the same standing text as
    // publishStanding and then also shows the HTML in a frame.
    if (cmd.equals("Show Ranking")) {
        
        StringBuffer strbuf = new StringBuffer();        
        
        // The header row spans four columns and shows category, pool label and pool name in upper
        // case; the panel's summary supplies the remaining rows.
        strbuf.append("<html><table border=\"0\" cellpadding=5 cellspacing=5>");
        strbuf.append("<tr>");
        strbuf.append("<td colspan=\"4\" align=\"left\" bgcolor=#333333>");
        strbuf.append("<b>");
        strbuf.append((event.getCategoryName() + " - " +
        Translator.translate("general.pool") + " " +
        poolName).toUpperCase() + "");
        strbuf.append("</b></td>");
        strbuf.append("</tr>");
        strbuf.append(drawPanel.buildDrawSummary());
        strbuf.append("</table></html>");
        
        // Plain text is made by replacing each tag with a space and each &nbsp; with " | ", so
        // "<b>X</b>&nbsp;Y" becomes " X  | Y". It is stored under the key
        // "categoryNumber_poolName", so a later standing for the same pool replaces it.
        MainFrame.getInstance().getSetOdfSaveDirectory().put(event.getCategoryNumber() 
          + "_" + poolName, "+++ POOL STANDING: "
        + strbuf.toString().replaceAll("<.*?>", " ").replace("&nbsp;", " | ") + " +++");
        
        // The console copy removes tags without inserting spaces, so it is more compact than the
        // stored text.
        System.out.println("+++ POOL STANDING: " + strbuf.toString().replaceAll("<.*?>", "").replace("&nbsp;", " | ") + " +++");
        
        // Sent only while the TCP server or the UDP sender is running: a TICKER_TEXT bean for the
        // match area parsed from the monitor name is serialized with Gson and sent to that area.
        if (!MainFrame.getInstance().isSetTcpServerStopped() ||
            !MainFrame.getInstance().isSetUdpSenderStopped()) {
            
            SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
            settcpbean.setMatchArea(
                    TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
            settcpbean.setType("TICKER_TEXT");
            settcpbean.setTypeInfo("+++ POOL STANDING: "
                            + strbuf.toString().replaceAll("<.*?>", " ").replace("&nbsp;", " | ") + " +++");
            Gson gson = new GsonBuilder().create();
            String jsonstring = gson.toJson(settcpbean);
            
            MainFrame.getInstance().sendToMatchArea(jsonstring, TatamiParser
                    .parseTatamiNumber(AppSettings.getMonitorName()));
        }
        
        // The HTML passes through NameCleaner.cleanSpacedName before it is shown.
        FrameFactory.showHtmlFrame(event,
        NameCleaner.cleanSpacedName(strbuf.toString()), false);
    }
   }

   /**
    * Builds and distributes the pool standing like the "Show Ranking" command, storing it,
    * printing it and sending it to the match area, but opens no window.
    */
   public void publishStanding() {

        StringBuffer strbuf = new StringBuffer();        
        
        strbuf.append("<html><table border=\"0\" cellpadding=5 cellspacing=5>");
        strbuf.append("<tr>");
        strbuf.append("<td colspan=\"4\" align=\"left\" bgcolor=#333333>");
        strbuf.append("<b>");
        strbuf.append((event.getCategoryName() + " - " +
        Translator.translate("general.pool") + " " +
        poolName).toUpperCase() + "");
        strbuf.append("</b></td>");
        strbuf.append("</tr>");
        strbuf.append(drawPanel.buildDrawSummary());
        strbuf.append("</table></html>");
        
        // Same key and same tag-to-space conversion as in actionPerformed, so both paths overwrite
        // one entry per pool.
        MainFrame.getInstance().getSetOdfSaveDirectory().put(event.getCategoryNumber() 
          + "_" + poolName, "+++ POOL STANDING: "
        + strbuf.toString().replaceAll("<.*?>", " ").replace("&nbsp;", " | ") + " +++");
        
        System.out.println("+++ POOL STANDING: " + strbuf.toString().replaceAll("<.*?>", "").replace("&nbsp;", " | ") + " +++");
        
        // Sends the ticker message only while the TCP server or UDP sender is running.
        if (!MainFrame.getInstance().isSetTcpServerStopped() ||
            !MainFrame.getInstance().isSetUdpSenderStopped()) {
            
            SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
            settcpbean.setMatchArea(
                    TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
            settcpbean.setType("TICKER_TEXT");
            settcpbean.setTypeInfo("+++ POOL STANDING: "
                            + strbuf.toString().replaceAll("<.*?>", " ").replace("&nbsp;", " | ") + " +++");
            Gson gson = new GsonBuilder().create();
            String jsonstring = gson.toJson(settcpbean);
            
            MainFrame.getInstance().sendToMatchArea(jsonstring, TatamiParser
                    .parseTatamiNumber(AppSettings.getMonitorName()));
        }
   }

    /**
     * Allocates and fills the four match arrays. Round-robin type 1 or 2 with a positive
     * hasDuplicateAndFullTeam check gets 144-entry arrays filled by fillFinalPositions; every
     * other case gets 31 entries from fillFirstRoundPositions. It needs categoryEvent and the name
     * and seed arrays to be set first.
     */
    public void createMatchArrays() {
        
        if ((categoryEvent.getRoundRobin() == 1 || categoryEvent.getRoundRobin() == 2) &&
            StandingsCalculator.hasDuplicateAndFullTeam(seedValues, firstNames,
                                                        lastNames)) {
            
            matchFirstIds = new int[144];
            matchSecondIds = new int[144];
            matchFirstSlots = new int[144];
            matchSecondSlots = new int[144];
            
            BoxPositions.fillFinalPositions(matchFirstIds, matchSecondIds, matchFirstSlots, matchSecondSlots);
        } else {
            
            matchFirstIds = new int[31];
            matchSecondIds = new int[31];
            matchFirstSlots = new int[31];
            matchSecondSlots = new int[31];
            
            BoxPositions.fillFirstRoundPositions(matchFirstIds,
                                                 matchSecondIds,
                                                 matchFirstSlots,
                                                 matchSecondSlots);
        }
    }

    /**
     * Only reacts to radio and check-box menu items; events from any other source are ignored.
     */
    @Override
    public void itemStateChanged(ItemEvent itemEvent) {

        if (itemEvent.getSource() instanceof JRadioButtonMenuItem) {

            JRadioButtonMenuItem cb = (JRadioButtonMenuItem) itemEvent.getSource();

            // Each radio branch sets its own flag, clears all the others and stores its
            // default-action code in AppSettings: write 1, pair 2, pair pattern 3, point panel 4,
            // zoom 5, delete 6, kata checker 7, poomsae checker 8, dual-point 9. Only SELECTED
            // events change anything.
            if (cb.getActionCommand().equals(Translator.translate("draw.zoom"))
                    && itemEvent.getStateChange() == ItemEvent.SELECTED) {
                zoomMode = true;
                pairMode = false;
                writeMode = false;
                deleteMode = false;
                pointPanelMode = false;
                kataMode= false;
                poomsaeMode = false;
                dualPointMode = false;
                
                AppSettings.setSetDrawRecordsDefaultAction("5");
            AppSettings.saveSettings();

            }

            if (cb.getActionCommand().equals(Translator.translate("draw.pointpanel"))
                    && itemEvent.getStateChange() == ItemEvent.SELECTED) {
                pairMode = false;
                zoomMode = false;
                writeMode = false;
                deleteMode = false;
                pointPanelMode = true;
                kataMode= false;
                poomsaeMode = false;
                dualPointMode = false;
                
                AppSettings.setSetDrawRecordsDefaultAction("4");
                AppSettings.saveSettings();
            }

            if (cb.getActionCommand().equals(Translator.translate("draw.showpair"))
                    && itemEvent.getStateChange() == ItemEvent.SELECTED) {
                
                pairMode = true;
                zoomMode = false;
                writeMode = false;
                deleteMode = false;
                pointPanelMode = false;
                kataMode= false;
                poomsaeMode = false;
                dualPointMode = false;
                
                // Pair mode sets edit mode 1 on the panel, and the pattern variant below sets 2;
                // the other modes leave edit mode unchanged.
                drawPanel.setEditMode(1);
                
                AppSettings.setSetDrawRecordsDefaultAction("2");
                AppSettings.saveSettings();
            }

            // Matches the pair label with " - Pattern" appended.
            if (cb.getActionCommand().equals(Translator.translate("draw.showpair")
                    + " - Pattern")
                    && itemEvent.getStateChange() == ItemEvent.SELECTED) {
                
                pairMode = true;
                zoomMode = false;
                writeMode = false;
                deleteMode = false;
                pointPanelMode = false;
                kataMode= false;
                poomsaeMode = false;
                dualPointMode = false;
                drawPanel.setEditMode(2);
                AppSettings.setSetDrawRecordsDefaultAction("3");
                AppSettings.saveSettings();
            }

            if (cb.getActionCommand().equals(Translator.translate("draw.write"))
                    && itemEvent.getStateChange() == ItemEvent.SELECTED) {
                
                pairMode = false;
                zoomMode = false;
                writeMode = true;
                deleteMode = false;
                pointPanelMode = false;
                kataMode= false;
                poomsaeMode = false;
                dualPointMode = false;
                
                AppSettings.setSetDrawRecordsDefaultAction("1");
                AppSettings.saveSettings();
            }

            if (cb.getActionCommand().equals(Translator.translate("draw.write.delete"))
                    && itemEvent.getStateChange() == ItemEvent.SELECTED) {
                
                pairMode = false;
                zoomMode = false;
                writeMode = false;
                deleteMode = true;
                pointPanelMode = false;
                kataMode= false;
                poomsaeMode = false;
                dualPointMode = false;
                
                AppSettings.setSetDrawRecordsDefaultAction("6");
                AppSettings.saveSettings();
            }

            if (cb.getActionCommand().equals(Translator.translate("WKF Kata APP Points Checker"))
                    && itemEvent.getStateChange() == ItemEvent.SELECTED) {
                
                pairMode = false;
                zoomMode = false;
                writeMode = false;
                deleteMode = false;
                pointPanelMode = false;
                kataMode= true;
                poomsaeMode = false;
                dualPointMode = false;
                
                AppSettings.setSetDrawRecordsDefaultAction("7");
                AppSettings.saveSettings();
            }

            if (cb.getActionCommand().equals(Translator.translate("WT Poomsae APP Points Checker"))
                    && itemEvent.getStateChange() == ItemEvent.SELECTED) {
                
                pairMode = false;
                zoomMode = false;
                writeMode = false;
                deleteMode = false;
                pointPanelMode = false;
                kataMode= false;
                poomsaeMode = true;
                dualPointMode = false;
                
                AppSettings.setSetDrawRecordsDefaultAction("8");
                AppSettings.saveSettings();
            }
            
             if (cb.getActionCommand().equals(Translator.translate("Pattern Dualpoint scoring"))
                    && itemEvent.getStateChange() == ItemEvent.SELECTED) {
                
                pairMode = false;
                zoomMode = false;
                writeMode = false;
                deleteMode = false;
                pointPanelMode = false;
                kataMode= false;
                poomsaeMode = false;
                dualPointMode = true;
                
                AppSettings.setSetDrawRecordsDefaultAction("9");
                AppSettings.saveSettings();
            }

            
            // Runs for every radio-item event, including DESELECTED ones, so the panel always
            // receives the current full set of flags.
            drawPanel.setZoomMode(zoomMode);
            drawPanel.setShowMode(pairMode);
            drawPanel.setWriteMode(writeMode);
            drawPanel.setDeleteMode(deleteMode);
            drawPanel.setPanelMode(pointPanelMode);
            drawPanel.setWkfKataMode(kataMode);
            drawPanel.setWtPoomsaeMode(poomsaeMode);
            drawPanel.setItfPatternMode(dualPointMode);
        }

        if (itemEvent.getSource() instanceof JCheckBoxMenuItem) {

            JCheckBoxMenuItem cb = (JCheckBoxMenuItem) itemEvent.getSource();

            // The auto-save check box turns auto-save on or off on the panel to match the item's
            // new state.
            if (cb.getActionCommand().equals(Translator.translate("general.save.auto"))) {

                if (itemEvent.getStateChange() == ItemEvent.SELECTED)
                    drawPanel.setAutoSave(true);
                else
                    drawPanel.setAutoSave(false);
            }
        }
    }

   /**
    * Order matters: the panel is released and its scoring worker stopped before the save prompt,
    * and the result window is told only after the frame is disposed.
    */
   public void closeFrame() {
        
         drawPanel.releaseResources();
         drawPanel.stopScoringWorker();
         saveIfConfirmed();
         
         this.setVisible(false);
         this.dispose();
         
         MainFrame.getInstance().getResultWindow().drawFrameClosed();
   }

   /**
    * Returns the panel created in the constructor.
    */
   public EliminationDrawPanel getDrawPanel(){
       return this.drawPanel;
   }
   
}
