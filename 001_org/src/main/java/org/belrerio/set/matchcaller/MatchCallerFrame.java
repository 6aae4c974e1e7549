/*
 * Shows one tatami's scheduled matches in a table so an operator can call athletes, hide matches,
 * print match lists and open the draw window for a selected match. loadTableData reads matches and
 * the schedule from MatchCallingDb, keeps only rows whose scheduled tatami equals the tatami
 * field, and fills tableData. reloadTable swaps those rows into the JXTable model on the event
 * dispatch thread, both every ten seconds through refreshTimer and on demand from the buttons.
 * Edits to name, call and hide cells go back to the database through a TableModelListener that is
 * detached for each reload and re-created afterwards. selectMatchRow and showMatchWindow use a
 * match's table type, its category settings and the mode box to choose the draw window and the
 * panel action to open.
 */
package org.belrerio.set.matchcaller;

import com.github.lgooddatepicker.zinternaltools.WrapLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdom.Document;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.SportTypes;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.export2.MatchListXml;
import org.belrerio.set.extension.logchecker.TkStrikeLogChecker;
import org.belrerio.set.extension.logchecker.TrueScoreDatabase;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.ui.panels.RequestMatchPanel;
import org.belrerio.set.event.select.StartupHelper;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.matchlist.ReportTableGenerator;
import org.belrerio.set.mode.bracket.DoubleEliminationWindow;
import org.belrerio.set.mode.doubleelimination.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.draw3.DrawFrame;
import org.belrerio.set.mode.elimination.auslosung.draw3.DrawWriteFrame;
import org.belrerio.set.mode.elimination.auslosung.pooltable.DrawTableLoader;
import org.belrerio.set.mode.elimination.auslosung.poolwinner.PoolWinnerFrame;
import org.belrerio.set.mode.elimination.auslosung.poolwinner.PoolWinnerWindow2;
import org.belrerio.set.mode.elimination.auslosung.poolwinner2.PoolSheetLoader;
import org.belrerio.set.mode.elimination.auslosung.placement.RepechageFrame;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageLoader;
import org.belrerio.set.mode.punkte.auslosung.PointListFrame2;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel2;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel3;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawWindow;
import org.belrerio.set.mode.punkte.auslosung.PointsPoolFrame;
import org.belrerio.set.mode.punkte.auslosung.PoolPointsDrawFrame;
import org.belrerio.set.mode.punkte.auslosung.ScoreTablePanel;
import org.belrerio.set.mode.punkte.auslosung.export.DrawFactory;
import org.belrerio.set.mode.punkte.auslosung.helper.BracketHelper2;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.swing.extensions.scrolldesktoppane.ScrollDesktopFrame;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.validation.InputValidator;

/**
 * Of the ResultListener callbacks, only clearRows, onLoadStart, onLoadComplete, resetSort and
 * notifyDataChanged do anything here. The others are left empty because rows reach the table only
 * through reloadTable.
 */
public class MatchCallerFrame extends JFrame implements ResultListener {

    private static final long serialVersionUID = -8576050723638796768L;
    private JXTable matchTable;
    private DefaultTableModel tableModel;
    /**
     * Rows built by the last loadTableData call, one array of columnNames.length cells per match.
     * createTable seeds the model with it, and reloadTable adds each row to the model again. If
     * loading throws before the new array is assigned, the previous rows stay here and are shown
     * again.
     */
    private Object[][] tableData;
    /**
     * Header texts in column order. Their count fixes the width of every data row and the size of
     * the model's column type and editable tables.
     */
    private String[] columnNames;
    /**
     * Writes single-cell edits to the database. A new instance is built on every reload by
     * createTableListener, and the old one is removed first by onLoadComplete.
     */
    private TableModelListener tableListener;
    /**
     * Fires every 10000 ms to reload the table. Each startRefreshTimer call builds a new instance;
     * close and the stop checkbox stop it.
     */
    private Timer refreshTimer;
    public static final String ASSIGNED_MARKER = ">>assigned<<";

    private JCheckBox stopRefreshBox;
    private JCheckBox sortByTimeBox;
    private JButton showAllButton;
    /**
     * False loads only matches not flagged hidden; true loads all matches. showAllButton toggles
     * it, and the next reload applies it.
     */
    private boolean showAllRows = false;

    /**
     * Same texts as columnNames, kept as a list so the header tooltip can look up a text by model
     * column index.
     */
    private ArrayList<String> headerNames;
    private JButton refreshButton;

    /**
     * Schedule map from the last load, keyed by match number as a string. Element 0 is the tatami
     * and element 1 the date-time string, both used to build columns 10 to 12. It is also handed
     * to the result import.
     */
    private HashMap<String, Vector<String>> matchInfo;

    private JButton matchListButton;
    private JButton drawRecordButton;
    private JButton syncButton;
    private JButton importButton;
    private JButton logCheckerButton;
    /**
     * Tatami whose matches this frame lists; rows are kept only when their scheduled tatami string
     * equals this number written as text.
     */
    private int tatami = 0;

    /**
     * Thread and runnable of the log checker started by logCheckerButton; the checker is stopped
     * before a new one replaces it.
     */
    private Thread logCheckerThread;
    private TkStrikeLogChecker logChecker;

    /**
     * Index 0 to 4 selects how showMatchWindow presents a match in pair view; selectMatchRow sets
     * it from the category's match type.
     */
    private JComboBox<String> modeBox;
    /**
     * Filled from SportTypes.sportPanelNames, so item i corresponds to
     * SportTypes.sportPanelCodes[i].
     */
    private JComboBox<String> drawTypeBox;

    private JButton showPairButton;
    private JButton showPointsButton;
    private JButton okButton;
    private JButton requestButton;

    /**
     * Match number of the last match opened by selectMatchRow; the OK button skips that row. It
     * starts at 0, so on the first click no row is skipped unless a match has number 0.
     */
    private int lastMatchNumber = 0;

    /**
     * Builds the frame for the given tatami. The order matters: headerNames must exist before
     * loadTableData sizes the rows; the table must exist before its listener and before the panel
     * that wraps it; and the panel must exist before the timer and updateRequestButton touch
     * stopRefreshBox and requestButton.
     */
    public MatchCallerFrame(int tatami) {
        Dimension screenSize = ScreenUtils.getScreenSize();
        // Centres a 1024 x 740 window. On a 1920 x 1080 screen this gives x = 448 and y = 170.
        // These bounds only matter when the frame is restored from the maximised state set later.
        setBounds((screenSize.width - 1024) / 2,
                (screenSize.height - 740) / 2, 1024, 740);
        Image img = getToolkit()
                .getImage(Translator.translate("window.logo.small"));
        // Blocks until the icon image has fully loaded so setIconImage receives a complete image;
        // an interrupt simply ends the wait.
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        try {
            mt.waitForAll();
        } catch (InterruptedException ex) {
        }
        setIconImage(img);
        setTitle("Match Calling");
        // Routes the close button through close so the refresh timer is stopped before the frame
        // is disposed.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event) {
                close();
            }
        });
        this.tatami = tatami;
        // The header order defines the column indices used throughout the class: 0 match number, 1
        // category, 2 first name, 3 first countdown, 4 first called, 5 second name, 6 second
        // countdown, 7 second called, 8 hidden, 9 display number, 10 tatami, 11 time, 12 day, 13
        // info, 14 list printed. loadTableData, the model's type and edit tables, the listener,
        // the sort and the buttons all read cells by these numbers, so moving a header means
        // changing each of them.
        headerNames = new ArrayList<String>();
        headerNames.add("#");
        headerNames.add(Translator.translate("main.menu.cat"));
        headerNames.add("" + AppConstants.firstCompetitorLabel());
        headerNames.add(Translator.translate("general.countdown") + " "
                + AppConstants.firstCompetitorLabel());
        headerNames.add(Translator.translate("general.call") + " "
                + AppConstants.firstCompetitorLabel());
        headerNames.add("" + AppConstants.secondCompetitorLabel());
        headerNames.add(Translator.translate("general.countdown") + " "
                + AppConstants.secondCompetitorLabel());
        headerNames.add(Translator.translate("general.call") + " "
                + AppConstants.secondCompetitorLabel());
        headerNames.add(Translator.translate("general.hide"));
        headerNames.add(Translator.translate("general.display.number"));
        headerNames.add(LabelTranslator.translate("general.tatami"));
        headerNames.add(Translator.translate("general.time"));
        headerNames.add(Translator.translate("general.day"));
        headerNames.add("Info");
        headerNames.add(Translator.translate("matchlist.simple") + " "
                + Translator.translate("print.print"));
        // Fixed here once; every later load sizes its rows from this array's length, which is 15.
        columnNames = headerNames.toArray(new String[0]);
        this.loadTableData();
        this.createTable();
        this.createTableListener();
        this.buildRightPanel();
        this.setExtendedState(JFrame.MAXIMIZED_BOTH);
        this.setVisible(true);
        // Started only after the frame is visible and the panel exists, because the stop checkbox
        // handler reads refreshTimer.
        this.startRefreshTimer();
        this.updateRequestButton();
        StartupHelper.initStageMode();
    }

    /**
     * Stops the timer first; otherwise the Swing timer keeps firing and posting reloads after the
     * frame is gone.
     */
    private void close() {
        stopRefreshTimer();
        setVisible(false);
        dispose();
    }

    /**
     * Lays out the window. The match table sits in the centre. Below it is a two-row grid: the
     * first row holds the OK, request and refresh buttons beside a 2 x 2 block of points button,
     * panel type box, pair button and mode box; the second row wraps the checkboxes and the
     * show-all, match list and draw record buttons. A collapsed task pane at the bottom holds the
     * sync, import and log checker buttons.
     */
    private void buildRightPanel() {
        JPanel prightmain = new JPanel();
        prightmain.setLayout(new BorderLayout());
        JPanel prightmain_center = new JPanel();
        prightmain_center.setLayout(new GridLayout(1, 1));
        prightmain_center.add(new JScrollPane(matchTable));
        JPanel prightmain_south = new JPanel();
        prightmain_south.setLayout(new GridLayout(2, 1));
        JPanel prightmain_south_1 = new JPanel();
        prightmain_south_1.setLayout(new GridLayout());
        JPanel prightmain_south_1_1 = new JPanel();
        prightmain_south_1_1.setLayout(new GridLayout(2, 2));
        JPanel prightmain_south_1_2 = new JPanel();
        prightmain_south_1_2.setLayout(new GridLayout(1, 0));
        JPanel prightmain_south_2 = new JPanel();
        prightmain_south_2.setLayout(new WrapLayout());
        JPanel prightmain_south2 = new JPanel();
        prightmain_south2.setLayout(new WrapLayout());

        prightmain.add(prightmain_center, BorderLayout.CENTER);
        this.stopRefreshBox = new JCheckBox("stop autom. refresh");
        this.stopRefreshBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // Ticking stops the timer. Unticking starts a new one only when the current timer
                // is not running, so toggling does not leave two timers firing.
                if (stopRefreshBox.isSelected()) {
                    stopRefreshTimer();
                } else if (!refreshTimer.isRunning()) {
                    startRefreshTimer();
                }

            }
        });

        this.sortByTimeBox = new JCheckBox("sort by time / tatami");
        // The setting is stored as the string "true" or "false"; the box starts ticked only for
        // "true".
        if (AppSettings.getSortByTimeTatami().equals("true")) {
            sortByTimeBox.setSelected(true);
        }
        this.sortByTimeBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // Saves the choice and then clicks refresh, because loadTableData reads this
                // setting to decide whether to sort by day, tatami and time.
                if (sortByTimeBox.isSelected()) {
                    AppSettings.setSortByTimeTatami("true");
                } else {
                    AppSettings.setSortByTimeTatami("false");
                }
                AppSettings.save();
                refreshButton.doClick();

            }
        });
        prightmain_south_2.add(stopRefreshBox);
        prightmain_south_2.add(sortByTimeBox);

        this.showAllButton = new JButton(Translator.translate("general.show.all"));
        this.showAllButton.setIcon(new ImageIcon("images/table.gif"));
        this.showAllButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // The button label names what the next click will do: while all rows are shown, it
                // offers to go back to the non-hidden rows.
                if (showAllRows) {
                    showAllRows = false;
                    showAllButton.setText(Translator.translate("general.show.all"));
                    showAllButton.setIcon(new ImageIcon("images/table.gif"));
                } else {
                    showAllRows = true;
                    showAllButton.setText(Translator.translate("matchcalling.show.not.hidden"));
                    showAllButton.setIcon(new ImageIcon("images/table_single.png"));
                }
                // The worker only calls reloadTable, which posts itself back onto the event
                // dispatch thread, so the load itself runs there.
                SwingWorker<String, Void> worker = new SwingWorker<String, Void>() {

                    protected String runTask() {
                        reloadTable();
                        return "";
                    }

                    @Override
                    protected void done() {
                    }

                    @Override
                    protected String doInBackground() throws Exception {
                        return runTask();
                    }
                };
                worker.execute();

            }
        });
        prightmain_south_2.add(showAllButton);

        matchListButton = new JButton(Translator.translate("matchlist.simple"));
        matchListButton.setIcon(new ImageIcon("images/orientation_portrait.png"));
        matchListButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // Builds one match list document for every selected row, writes it after each
                // match, and then opens a report from it. Without a selection it only shows an
                // error dialog.
                if (matchTable.getSelectedRowCount() > 0) {
                    Document document = MatchListXml.createDocument();
                    CompetitionSettings catev = null;
                    for (int selIdx = 0; selIdx < matchTable.getSelectedRowCount(); selIdx++) {
                        // Reads the match number and tatami from view columns 0 and 10 of each
                        // selected row. The local tatami string shadows the tatami field.
                        final int matchnumber = Integer.parseInt(matchTable.getValueAt(matchTable.getSelectedRows()[selIdx], 0).toString());
                        String tatami = matchTable.getValueAt(matchTable.getSelectedRows()[selIdx], 10).toString();
                        Match mcb = MatchCallingDb.getMatch(matchnumber);
                        CategoryInfo cat = CategoryDao3.getCategoryById(mcb.getCatId());
                        // Only the first selected match's category settings are kept; their match
                        // form later chooses the report layout for the whole document.
                        if (selIdx == 0) {
                            catev = CategoryDao2.getSettings(cat.getSettingsId());
                        }
                        HashMap<Integer, ArrayList<String>> match = new HashMap<Integer, ArrayList<String>>();
                        ArrayList<String> alm = new ArrayList<String>();
                        // With competitor numbers enabled, each name is prefixed by the number
                        // looked up for the abbreviated display name.
                        if (AppSettings.getShowCompetitorNumbers().equals("true")) {
                            alm.add(CompetitorNumberCache.lookupNumber(DisplayNameUtil.abbreviatedName(cat, mcb.getName1(), true)) + " " + NameCleaner.cleanUpperCase(mcb.getName1()));
                            alm.add(CompetitorNumberCache.lookupNumber(DisplayNameUtil.abbreviatedName(cat, mcb.getName2(), true)) + " " + NameCleaner.cleanUpperCase(mcb.getName2()));
                        } else {
                            alm.add(NameCleaner.cleanUpperCase(mcb.getName1()));
                            alm.add(NameCleaner.cleanUpperCase(mcb.getName2()));
                        }
                        alm.add("" + mcb.getRound());
                        alm.add(tatami);
                        // Falls back to one pool when the pool count query throws, so the phase
                        // code can still be built.
                        int poolscount = 1;
                        try {
                            poolscount = ResultQueries2.getPoolCount(cat, EventData.getInstance().getEventId());
                        } catch (Exception ex) {
                        }
                        String info = MatchIdCodec.getPhaseCode(mcb, poolscount);
                        alm.add(info);
                        // The map is keyed by the display number, not by the internal match
                        // number.
                        match.put(mcb.getMatchNumberShow(), alm);
                        // Maps the match's table type to the code appendMatches receives: 3 or 4
                        // become 2, 0 or 1 become 1, 6 becomes 3, 5 becomes 7, and any other type
                        // stays 0. For types 3 and 0 the field position is first reduced by 32;
                        // for example, 37 becomes 5.
                        int tabletype = 0;
                        int fieldpos = mcb.getFieldPos();
                        if (mcb.getTableType() == 3 || mcb.getTableType() == 4) {
                            tabletype = 2;
                            if (mcb.getTableType() == 3) {
                                fieldpos = fieldpos - 32;
                            }
                        }
                        if (mcb.getTableType() == 0 || mcb.getTableType() == 1) {
                            tabletype = 1;
                            if (mcb.getTableType() == 0) {
                                fieldpos = fieldpos - 32;
                            }
                        }
                        if (mcb.getTableType() == 6) {
                            tabletype = 3;
                        }
                        if (mcb.getTableType() == 5) {
                            tabletype = 7;
                        }
                        // Adds both field positions of the pair: an odd position p gives p and p +
                        // 1, and an even one gives p - 1 and p. So 5 and 6 both yield the pair 5,
                        // 6.
                        if (fieldpos % 2 == 1) {
                            alm.add("" + fieldpos);
                            alm.add("" + (fieldpos + 1));
                        } else {
                            alm.add("" + (fieldpos - 1));
                            alm.add("" + fieldpos);
                        }
                        // Append match(es) to xml
                        MatchListXml.appendMatches(match, cat, tabletype, document.getRootElement(), mcb.getPool(), null, true, mcb.getHideMatch() == 1, null);
                        // The document is written after every appended match, so it holds all
                        // matches processed so far.
                        MatchListXml.writeDocument(document);

                        // Marks the match as printed in a background worker. Column 14 shows the
                        // new state only after the next reload.
                        SwingWorker<String, Void> worker = new SwingWorker<String, Void>() {

                            protected String runTask() {
                                MatchCallingDb.setPrintStatus(matchnumber, 1);
                                return "";
                            }

                            @Override
                            protected void done() {
                            }

                            @Override
                            protected String doInBackground() throws Exception {
                                return runTask();
                            }
                        };
                        worker.execute();
                    }

                    // A non-empty match form in the first match's settings selects a custom
                    // report; otherwise the default report is used.
                    if (catev != null && catev.getMatchForm() != null && !catev.getMatchForm().equals("")) {
                        new ReportTableGenerator(document, catev.getMatchForm());
                    } else {
                        new ReportTableGenerator(document);
                    }
                } else {
                    new MessageDialog(Translator.translate("general.error.noselection"));
                }
            }
        });

        prightmain_south_2.add(matchListButton);

        drawRecordButton = new JButton(Translator.translate("main.menu.writedraw"));
        drawRecordButton.setIcon(new ImageIcon("images/draw_record.png"));
        drawRecordButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // Opens the draw of every selected match; see writeDrawRecords.
                writeDrawRecords();
            }
        });
        prightmain_south_2.add(drawRecordButton);

        syncButton = new JButton("Sync matches with TrueScore");
        syncButton.setIcon(new ImageIcon("images/data_export.png"));
        syncButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // Shows a wait cursor around the export. With no selected rows nothing is sent,
                // and the cursor is simply reset.
                setCursor(new Cursor(Cursor.WAIT_CURSOR));
                if (matchTable.getSelectedRowCount() > 0) {
                    String truescoredb = AppSettings.getTrueScoreDbPath().trim();
                    if (truescoredb == null
                            || truescoredb.equals("")) {
                        new MessageDialog("Please enter the path to the TrueScore Database in the settings!");
                    } else {
                        // Exports each selected match separately, so one incomplete match only
                        // produces its own message and does not stop the others.
                        for (int selIdx = 0; selIdx < matchTable.getSelectedRowCount(); selIdx++) {
                            int matchnumber = Integer.parseInt(matchTable.getValueAt(matchTable.getSelectedRows()[selIdx], 0).toString());
                            Match mcb = MatchCallingDb.getMatch(matchnumber);
                            CategoryInfo cat = CategoryDao3.getCategoryById(mcb.getCatId());
                            int poolscount = 1;
                            // The pool count is used only to build the phase label passed to
                            // saveMatch.
                            poolscount = ResultQueries2.getPoolCount(cat, EventData.getInstance().getEventId());
                            // Both names must be non-blank, and both must then resolve through
                            // CompetitorFactory to athletes with ids above 0; otherwise a message
                            // is shown for that match.
                            if (mcb.getName1().trim().equals("") || mcb.getName2().trim().equals("")) {
                                new MessageDialog("Match " + mcb.getMatchNumber() + ": Athlete information not complete!");
                            } else {
                                Athlete ath1 = CompetitorFactory.findAthlete(cat, mcb.getName1(), true);
                                Athlete ath2 = CompetitorFactory.findAthlete(cat, mcb.getName2(), true);
                                if (ath1.getId() > 0 && ath2.getId() > 0) {
                                    // Each athlete's nation is reached through the club: club id,
                                    // then the club's nation id, then the nation record.
                                    Country nat1 = NationDao.getNation(ClubQueries.getClub(ath1.getClubId()).getNationId());
                                    Country nat2 = NationDao.getNation(ClubQueries.getClub(ath2.getClubId()).getNationId());
                                    // Sends this frame's tatami field, not the tatami shown in
                                    // column 10.
                                    MainFrame.getInstance().getTrueScoreExporter().saveMatch(cat, ath1, ath2, nat1, nat2,
                                            MatchIdCodec.getPhaseCode(mcb, poolscount), mcb, "" + tatami);
                                } else {
                                    new MessageDialog("Match " + mcb.getMatchNumber() + ": Athlete information not complete!");
                                }
                            }
                        }
                    }
                }
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        });
        prightmain_south2.add(syncButton);

        importButton = new JButton("Import Results from TrueScore");
        importButton.setIcon(new ImageIcon("images/database_import.gif"));
        importButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                setCursor(new Cursor(Cursor.WAIT_CURSOR));
                String truescoredb = AppSettings.getTrueScoreDbPath().trim();
                if (truescoredb == null
                        || truescoredb.equals("")) {
                    new MessageDialog("Please enter the path to the TrueScore Database in the settings!");
                } else {
                    // A null connection means nothing is imported. Results are applied for this
                    // tatami using the matchInfo schedule from the last table load, and the
                    // connection is closed afterwards.
                    Connection con = TrueScoreDatabase.connectTrueScore();
                    if (con != null) {
                        MainFrame.getInstance().getTrueScoreExporter();

                        TrueScoreDatabase.applyResultsToDraws("" + tatami, matchInfo, con);
                        TrueScoreDatabase.closeConnection(con);
                    }
                }
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        });
        prightmain_south2.add(importButton);

        logCheckerButton = new JButton("Start automatic log checker");
        logCheckerButton.setIcon(new ImageIcon("images/database_import.gif"));
        logCheckerButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // Stops the running checker before starting a new one, so repeated clicks replace
                // the previous checker thread instead of adding to it.
                if (logCheckerThread != null) {
                    logChecker.stop();
                }
                logChecker = new TkStrikeLogChecker(false);
                logCheckerThread = new Thread(logChecker,
                        "tkStrike Log Checker");
                logCheckerThread.start();

            }
        });
        prightmain_south2.add(logCheckerButton);

        JPanel prightmain_south_main = new JPanel();
        prightmain_south_main.setLayout(new BorderLayout());

        showPointsButton = new JButton(Translator.translate("draw.pointpanel"));
        showPointsButton.setIcon(new ImageIcon("images/clock.png"));
        showPointsButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // True makes showMatchWindow open the scoring or points view instead of the pair
                // display.
                showMatchWindow(true);
            }
        });
        prightmain_south_1_1.add(showPointsButton);

        drawTypeBox = new JComboBox<>();
        // Adds names by index and preselects the entry whose code equals the saved point panel
        // code; if no code matches, the first item stays selected.
        for (int i = 0; i < SportTypes.sportPanelNames.length; i++) {
            drawTypeBox.addItem(SportTypes.sportPanelNames[i]);
            if (AppSettings.getPointPanelCode().equals(SportTypes.sportPanelCodes[i])) {
                drawTypeBox.setSelectedIndex(i);
            }
        }
        drawTypeBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // Saves the code that sits at the same index as the chosen name.
                AppSettings.setPointPanelCode(SportTypes.sportPanelCodes[drawTypeBox.getSelectedIndex()]);
                AppSettings.save();
            }
        });
        prightmain_south_1_1.add(drawTypeBox);

        showPairButton = new JButton(Translator.translate("draw.showpair"));
        showPairButton.setIcon(new ImageIcon("images/nextfight.gif"));
        showPairButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                showMatchWindow(false);
            }
        });
        prightmain_south_1_1.add(showPairButton);

        // selectMatchRow maps the match type codes sm, smpa, smwkfkata, smwtpoomsae and
        // smitfpatterndual to indices 0 to 4. showMatchWindow uses indices 2 to 4 to pick a
        // checker mode, and index 0 versus the others to pick the display mode.
        modeBox = new JComboBox<>();
        modeBox.addItem("Show Match (General, Kata)");
        modeBox.addItem("Show Match (ITF Pattern)");
        modeBox.addItem("WKF Kata Scoring");
        modeBox.addItem("WT Poomsae Scoring");
        modeBox.addItem("Pattern Dualpoint scoring");
        prightmain_south_1_1.add(modeBox);

        okButton = new JButton(Translator.translate("event.button.ok"));
        okButton.setFont(new Font("Dialog", Font.BOLD, 50));
        okButton.setIcon(new ImageIcon("images/arrow-right.png"));
        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // Opens the first row that is neither the last opened match nor hidden, and falls
                // back to row 0 when no row qualifies. Example: rows hold matches 12 (last
                // opened), 13 (hidden) and 14, so row 2 is chosen.
                int rownum = 0;
                // Select row 1 if table is not empty:
                if (matchTable.getRowCount() > 0) {
                    // Select first row that has not been active and is not hidden:
                    for (int i = 0; i < matchTable.getRowCount(); i++) {
                        int matchnumber = Integer.parseInt(matchTable.getValueAt(i, 0).toString());
                        // Reads the hidden flag from the model and the match number from the view;
                        // with sorting disabled, both use the same row index.
                        boolean hidematch = (boolean) matchTable.getModel().getValueAt(i, 8);
                        if (matchnumber != lastMatchNumber && !hidematch) {
                            rownum = i;
                            break;
                        }
                    }
                }
                selectMatchRow(rownum);
            }
        });
        prightmain_south_1_2.add(okButton);

        requestButton = new JButton(Translator.translate("Request Match"));
        requestButton.setFont(new Font("Dialog", Font.BOLD, 30));
        prightmain_south_1_2.add(requestButton);

        requestButton.addActionListener(new ActionListener() {

            // When the data service is enabled, the request button sends a next-match request for
            // the configured tatami. Otherwise, if a match request configuration exists, it asks
            // RequestMatchPanel for the next match. Any exception in this handler is swallowed.
            public void actionPerformed(ActionEvent arg0) {
                try {
                    if (AppSettings.getDataServiceEnabled().equals("true")) {
                        String SportCode = "";
                        // The sport code comes from the odf.discipline property when an ODF file
                        // path is set and the file exists. Only when no path is set is the sport
                        // code from the settings used.
                        if (!AppSettings.getOdfFilePath().equals("")) {
                            File propfile = new File(
                                    AppSettings.getOdfFilePath());
                            if (propfile.exists()) {
                                OdfProperties prop = new OdfProperties();
                                InputStream input = null;
                                input = new FileInputStream(
                                        AppSettings.getOdfFilePath());
                                prop.load(new InputStreamReader(input, "UTF-8"));
                                SportCode = prop.getProperty("odf.discipline");
                            }
                        } else if (!AppSettings.getSportCode().equals("")) {
                            SportCode = AppSettings.getSportCode();
                        }
                        // If no code was found, asks the user for it, offering the MainFrame's
                        // current sport code as the default. Cancelling returns null, which leads
                        // to the "No valid Sport Code" message.
                        if (SportCode == null || SportCode.equals("")) {
                            SportCode = (String) JOptionPane.showInputDialog(null, "Enter the Sport Code (e.g. MMA, JJI, KUR, KTE, ...)\n\n"
                                    + "(to avoid this popup, you can also provide a ODF file with the Sport Code in \"odf.discipline\"\n"
                                    + "or set the Sport Code in the Cloit Settings at Data Service)",
                                    "Sport Code:", JOptionPane.PLAIN_MESSAGE,
                                    null, null, MainFrame.getInstance()
                                    .getSportCode());
                        }
                        if (SportCode != null && !SportCode.equals("")) {
                            // The code is upper-cased and stored on MainFrame, so it becomes the
                            // default in the next prompt.
                            SportCode = SportCode.toUpperCase();
                            MainFrame.getInstance().setSportCode(SportCode);
                            // A request is sent only for a positive tatami number parsed from the
                            // settings; send failures are ignored.
                            int tataminumber = TatamiParser.parseTatamiNumber(AppSettings.getTatamiSetting());
                            if (tataminumber > 0) {
                                try {
                                    SetBroadcaster.sendRequest(SportCode, tataminumber);
                                } catch (Exception ex) {
                                }
                            }
                        } else {
                            new MessageDialog("No valid Sport Code!");
                        }
                    } else if (!AppSettings.getMatchRequestConfig().equals("")) {
                        RequestMatchPanel.requestNextMatch();
                    }
                } catch (Exception ex) {
                }
            }
        });

        refreshButton = new JButton();
        refreshButton.setIcon(new ImageIcon("images/refresh-icon.png"));
        refreshButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // The worker only triggers reloadTable, which re-posts itself to the event
                // dispatch thread.
                SwingWorker<String, Void> worker = new SwingWorker<String, Void>() {

                    protected String runTask() {
                        reloadTable();
                        return "";
                    }

                    @Override
                    protected void done() {
                    }

                    @Override
                    protected String doInBackground() throws Exception {
                        return runTask();
                    }
                };
                worker.execute();
            }
        });
        prightmain_south_1_2.add(refreshButton);

        prightmain_south_1.add(prightmain_south_1_2);
        prightmain_south_1.add(prightmain_south_1_1);
        prightmain_south.add(prightmain_south_1);
        prightmain_south.add(prightmain_south_2);

        prightmain_south_main.add(prightmain_south, BorderLayout.CENTER);
        JXTaskPaneContainer taskPaneContainer = new JXTaskPaneContainer();

        // Keeps the export, import and log checker buttons in a pane that starts collapsed.
        JXTaskPane tpsouth1 = new JXTaskPane();
        tpsouth1.setTitle("tkStrike (WT)");
        tpsouth1.setSpecial(false);
        tpsouth1.setCollapsed(true);
        tpsouth1.add(prightmain_south2);
        taskPaneContainer.add(tpsouth1);
        prightmain_south_main.add(taskPaneContainer, BorderLayout.SOUTH);
        prightmain.add(prightmain_south_main, BorderLayout.SOUTH);
        this.add(prightmain);

    }

    /**
     * Creates the table and its model once for the frame's lifetime; later reloads replace rows in
     * this same model.
     */
    private void createTable() {
        // Create JTable:
        matchTable = new JXTable() {

            // Shows the cell's text as the tooltip. If the pointer is outside any cell, the lookup
            // throws and no tooltip is shown.
            @Override
            public String getToolTipText(MouseEvent e) {
                String tip = null;
                java.awt.Point p = e.getPoint();
                int rowIndex = rowAtPoint(p);
                int colIndex = columnAtPoint(p);

                try {
                    tip = getValueAt(rowIndex, colIndex).toString();
                } catch (RuntimeException ex) {
                    // Do nothing
                }
                return tip;
            }
        };
        // The model starts with the rows from the first load. Its per-column type and editable
        // tables are built from columnNames when the model is created.
        tableModel = new DefaultTableModel(tableData, columnNames) {

            private static final long serialVersionUID = 1L;
            Class[] columnTypes = createColumnTypes(columnNames.length);
            boolean[] editable = createEditableFlags(columnNames.length);

            @Override
            public Class getColumnClass(int columnIndex) {
                return columnTypes[columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return editable[columnIndex];
            }

            // Columns 4, 7, 8 and 14 hold Booleans so they render as checkboxes; all others are
            // Strings. The length parameter is not used, and the size comes from columnNames.
            public Class[] createColumnTypes(int length) {
                Class[] types = new Class[columnNames.length];
                for (int i = 0; i < types.length; i++) {
                    int index = i;
                    switch (index) {
                        case 4:
                            types[i] = Boolean.class;
                            break;
                        case 7:
                            types[i] = Boolean.class;
                            break;
                        case 8:
                            types[i] = Boolean.class;
                            break;
                        case 14:
                            types[i] = Boolean.class;
                            break;
                        default:
                            types[i] = String.class;
                            break;
                    }
                }
                return types;
            }

            // The read-only setting is read only here. Since createTable runs only in the
            // constructor, a change to that setting takes effect in a new frame. When not
            // read-only, only the two name columns and the called and hidden checkboxes (2, 4, 5,
            // 7, 8) can be edited.
            public boolean[] createEditableFlags(int length) {
                boolean[] canEdit = new boolean[columnNames.length];
                if (AppSettings.getMatchCallingReadOnly().equals("true")) {
                    for (int i = 0; i < canEdit.length; i++) {
                        int index = i;
                        canEdit[i] = false;
                    }
                } else {
                    for (int i = 0; i < canEdit.length; i++) {
                        int index = i;
                        switch (index) {
                            case 2:
                                canEdit[i] = true;
                                break;
                            case 4:
                                canEdit[i] = true;
                                break;
                            case 5:
                                canEdit[i] = true;
                                break;
                            case 7:
                                canEdit[i] = true;
                                break;
                            case 8:
                                canEdit[i] = true;
                                break;
                            default:
                                canEdit[i] = false;
                                break;
                        }
                    }

                }
                return canEdit;
            }
        };
        matchTable.setModel(tableModel);
        matchTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // With sorting disabled, view and model row indices coincide, which the OK button and
        // selectMatchRow rely on when they mix view and model reads.
        matchTable.setSortable(false);
        matchTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        matchTable.getTableHeader().setReorderingAllowed(false);

        // Maps the hovered view column to its model index so the tooltip shows that column's full
        // header text even when the header is too narrow.
        matchTable.setTableHeader(new JTableHeader(matchTable.getColumnModel()) {

            @Override
            public String getToolTipText(MouseEvent e) {
                Object[] colarray = headerNames.toArray();
                java.awt.Point p = e.getPoint();
                int index = columnModel.getColumnIndexAtX(p.x);
                int realIndex = columnModel.getColumn(index).getModelIndex();
                return colarray[realIndex].toString();
            }
        });
        matchTable.getTableHeader().setReorderingAllowed(false);

        matchTable.setRolloverEnabled(true);
        // Paints the row under the mouse grey with white text.
        matchTable.addHighlighter(new ColorHighlighter(
                HighlightPredicate.ROLLOVER_ROW,
                Color.GRAY, Color.WHITE));
        matchTable.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                // A double click opens the match only in read-only mode; in editable mode, double
                // clicks are left to cell editing.
                if (evt.getClickCount() == 2) {
                    if (AppSettings.getMatchCallingReadOnly().equals("true")) {
                        java.awt.Point p = evt.getPoint();
                        int rownum = matchTable.rowAtPoint(p);
                        selectMatchRow(rownum);
                    }
                }
            }
        });

    }

    /**
     * Selects the given row and opens its match in the pair or points view, chosen from the
     * category's settings. It then records the match number for the OK button.
     */
    public void selectMatchRow(int rownum) {
        // Select row at position:
        if (matchTable.getRowCount() > 0) {
            matchTable.clearSelection();
            matchTable.setRowSelectionInterval(rownum, rownum);
        }
        // The category is found by the name in model column 1, so two categories with the same
        // name cannot be told apart here.
        String catname = (String) matchTable.getModel().getValueAt(rownum, 1);
        CategoryInfo cat = CategoryDao3.getCategoryByName(catname);
        CompetitionSettings catevent = CategoryDao2.getSettingsForEvent(cat.getSettingsId(), EventData.getInstance().getEventId());
        // Check if match type is set and show match window:
        if (catevent.getMatchType() != null
                && !catevent.getMatchType().equals("")) {
            // These five match types use the pair display: each sets the matching mode box index
            // and then clicks the pair button.
            if (catevent.getMatchType().equals("sm")
                    || catevent.getMatchType().equals("smpa")
                    || catevent.getMatchType().equals("smwkfkata")
                    || catevent.getMatchType().equals("smwtpoomsae")
                    || catevent.getMatchType().equals("smitfpatterndual")) {
                if (catevent.getMatchType().equals("sm")) {
                    modeBox.setSelectedIndex(0);
                }
                if (catevent.getMatchType().equals("smpa")) {
                    modeBox.setSelectedIndex(1);
                }
                if (catevent.getMatchType().equals("smwkfkata")) {
                    modeBox.setSelectedIndex(2);
                }
                if (catevent.getMatchType().equals("smwtpoomsae")) {
                    modeBox.setSelectedIndex(3);
                }
                if (catevent.getMatchType().equals("smitfpatterndual")) {
                    modeBox.setSelectedIndex(4);
                }
                // doClick runs the handler synchronously, so showMatchWindow(false) sees the row
                // selected above.
                this.showPairButton.doClick();
            } else {
                // Any other non-empty match type is treated as a point panel code. It is saved and
                // the panel type box is synced to it by index, because the box was filled from the
                // same code array. The points button then opens the panel.
                AppSettings.setPointPanelCode(catevent.getMatchType());
                AppSettings.save();
                for (int i = 0; i < drawTypeBox.getItemCount(); i++) {
                    if (AppSettings.getPointPanelCode().equals(SportTypes.sportPanelCodes[i])) {
                        drawTypeBox.setSelectedIndex(i);
                        break;
                    }
                }
                this.showPointsButton.doClick();
            }
        } else {
            // The pair display is used when round robin equals 5 or the upper-cased category name
            // contains KATA, PATTERN or TAOLU; otherwise the points panel opens. Example: "Kata
            // Female" with round robin 1 opens the pair view.
            if (!(catevent.getRoundRobin() != 5 && cat.getName().toUpperCase().indexOf("KATA") <= -1 && cat.getName().toUpperCase().indexOf("PATTERN") <= -1 && cat.getName().toUpperCase().indexOf("TAOLU") <= -1)) {
                this.showPairButton.doClick();
            } else {
                this.showPointsButton.doClick();
            }
        }

        // Read from view column 0 after the window has opened.
        this.lastMatchNumber = Integer.parseInt(matchTable.getValueAt(rownum, 0).toString());

    }

    /**
     * Fills main table data object with data from database.
     */
    private void loadTableData() {
        try {
            Vector<Match> mcbv = null;
            // Hidden matches are loaded only when showAllRows is set.
            if (!showAllRows) {
                mcbv = MatchCallingDb.getNotHiddenMatches();

            } else {
                mcbv = MatchCallingDb.getAllMatches();
            }
            // Schedule entries for DateUtils.today(); matches without an entry are dropped by the
            // tatami filter below.
            matchInfo = MatchCallingDb.getScheduleInfo(DateUtils.today());
            Match mcb;
            if (mcbv.size() > 0) {
                // Load pool counts upfront:
                HashMap<Integer, Integer> poolcounts = ResultQueries2.getPoolCounts(EventData.getInstance().getEventId());
                Vector<String> data1 = new Vector<String>();
                Vector<String> data2 = new Vector<String>();
                // Two parallel vectors: data1 holds category names, and data2 holds the matching
                // ids as strings at the same index.
                RegistrationQueries.loadCategories(data1, data2);
                // Sized for every loaded match, but only rows for this tatami are filled, packed
                // from index 0 upward.
                Object[][] DATA2 = new Object[mcbv.size()][columnNames.length];
                int count2 = 0;
                for (int i = 0; i < mcbv.size(); i++) {
                    mcb = mcbv.get(i);
                    // Keeps a match only when its schedule entry exists and its tatami string
                    // equals this frame's tatami. Example: with tatami 2, a match scheduled on "3"
                    // is skipped.
                    if (matchInfo.containsKey("" + mcb.getMatchNumber())
                            && (matchInfo.get("" + mcb.getMatchNumber()).get(0)).equals("" + this.tatami)) {
                        // Copy all entries (columns) to DATA object:
                        for (int j = 0; j < columnNames.length; j++) {
                            if (j == 0) {
                                DATA2[count2][j] = "" + mcb.getMatchNumber();
                            }
                            if (j == 1) {
                                // Shows the category name for the match's category id, or an empty
                                // string when the id is unknown.
                                if (data2.contains("" + mcb.getCatId())) {
                                    int index = data2.indexOf("" + mcb.getCatId());
                                    DATA2[count2][j] = data1.get(index);
                                } else {
                                    DATA2[count2][j] = "";
                                }
                            }
                            if (j == 2) {
                                DATA2[count2][j] = mcb.getName1();
                            }
                            if (j == 3) {
                                // The countdown is built only when a call time exists. Its end
                                // point is the recorded first end time if one is set, and the
                                // current time otherwise.
                                if (!mcb.getCallTime().equals("")) {
                                    try {
                                        Timestamp tsactual = DateUtils.now();
                                        if (!mcb.getFirstEndTime().equals("")) {
                                            tsactual = Timestamp.valueOf(mcb.getFirstEndTime());
                                        }
                                        int diff = (int) DateUtils.minutesBetween(Timestamp.valueOf(mcb.getCallTime()), tsactual);
                                        // Adds diff to TimerConfig.getTimerSeconds(). For example,
                                        // 5 with diff 3 gives "+8", and 5 with diff -7 gives "-2".
                                        // Only values above zero get a plus sign, so zero shows as
                                        // "0". Unparsable timestamps leave the cell empty.
                                        int countdown = TimerConfig.getTimerSeconds() - (-diff);
                                        if (countdown > 0) {
                                            DATA2[count2][j] = "+" + countdown;
                                        } else {
                                            DATA2[count2][j] = "" + countdown;
                                        }
                                    } catch (Exception ex) {
                                        DATA2[count2][j] = "";
                                    }
                                } else {
                                    DATA2[count2][j] = "";
                                }
                            }
                            if (j == 4) {
                                // Stored status integers become Booleans for the checkbox columns:
                                // 0 gives false, and any other value gives true.
                                if (mcb.getCallMatch() == 0) {
                                    DATA2[count2][j] = false;
                                } else {
                                    DATA2[count2][j] = true;
                                }
                            }
                            if (j == 5) {
                                DATA2[count2][j] = mcb.getName2();
                            }
                            if (j == 6) {
                                // Same countdown as column 3, using the second call time and
                                // second end time.
                                if (!mcb.getCallTime2().equals("")) {
                                    try {
                                        Timestamp tsactual = DateUtils.now();
                                        if (!mcb.getSecondEndTime().equals("")) {
                                            tsactual = Timestamp.valueOf(mcb.getSecondEndTime());
                                        }
                                        int diff = (int) DateUtils.minutesBetween(Timestamp.valueOf(mcb.getCallTime2()), tsactual);
                                        int countdown = TimerConfig.getTimerSeconds() - (-diff);
                                        if (countdown > 0) {
                                            DATA2[count2][j] = "+" + countdown;
                                        } else {
                                            DATA2[count2][j] = "" + countdown;
                                        }
                                    } catch (Exception ex) {
                                        DATA2[count2][j] = "";
                                    }
                                } else {
                                    DATA2[count2][j] = "";
                                }
                            }
                            if (j == 7) {
                                if (mcb.getCallMatch2() == 0) {
                                    DATA2[count2][j] = false;
                                } else {
                                    DATA2[count2][j] = true;
                                }
                            }
                            if (j == 8) {
                                if (mcb.getHideMatch() == 0) {
                                    DATA2[count2][j] = false;
                                } else {
                                    DATA2[count2][j] = true;
                                }
                            }
                            if (j == 9) {
                                DATA2[count2][j] = "" + mcb.getMatchNumberShow();
                            }
                            // Tatami number:
                            if (j == 10) {
                                // The tatami string is taken from the schedule entry, the same
                                // value the row filter compared.
                                if (matchInfo.containsKey("" + mcb.getMatchNumber())) {
                                    DATA2[count2][j] = matchInfo.get("" + mcb.getMatchNumber()).get(0);
                                } else {
                                    DATA2[count2][j] = "";
                                }
                            }
                            // Uhrzeit:
                            if (j == 11) {
                                // The time column shows the scheduled date-time as HH:mm.
                                if (matchInfo.containsKey("" + mcb.getMatchNumber())) {
                                    DATA2[count2][j] = DateUtils.format(matchInfo.get("" + mcb.getMatchNumber()).get(1), "HH:mm");
                                } else {
                                    DATA2[count2][j] = "";
                                }
                            }
                            // Datum:
                            if (j == 12) {
                                // The day is stored as an MM-dd string. Being zero-padded, it
                                // sorts by date within one year when the rows are ordered later.
                                if (matchInfo.containsKey("" + mcb.getMatchNumber())) {
                                    DATA2[count2][j] = DateUtils.format(matchInfo.get("" + mcb.getMatchNumber()).get(1), "MM-dd");
                                } else {
                                    DATA2[count2][j] = "";
                                }
                            }
                            // Info:
                            if (j == 13) {
                                // For table type 7, the info text is built from the category name:
                                // round number (R1 when none is found), pool (from the match when
                                // above 1, otherwise from the name), pair number, then any medal
                                // suffix. Example: round 0, pool 2 and pair 3 give "R1 P2
                                // Match-3".
                                if (mcb.getTableType() == 7) {
                                    String round = "";
                                    if (data2.contains("" + mcb.getCatId())) {
                                        String catname = data1.get(data2.indexOf("" + mcb.getCatId()));
                                        int roundint = BracketHelper2.getRoundNumberByName(catname);
                                        if (roundint > 0) {
                                            round = "R" + roundint;
                                        } else {
                                            round = "R" + 1;
                                        }
                                        if (mcb.getPool() > 1) {
                                            round += " P" + mcb.getPool();
                                        } else {
                                            int groupint = BracketHelper2.getPoolIndexFromName(1, catname);
                                            round += " P" + groupint;
                                        }
                                        round += " Match-" + mcb.getPairNumber();
                                        round += BracketHelper2.getMedalMatchSuffix(catname);
                                    }
                                    DATA2[count2][j] = round;
                                } else {
                                    // Other table types show the phase code computed with the
                                    // preloaded pool count, then the pool label, then " R" and the
                                    // round.
                                    DATA2[count2][j] = MatchIdCodec.getPhaseCode(mcb, poolcounts.get(mcb.getCatId())) + MatchIdCodec.getPoolLabel(mcb) + " R" + mcb.getRound();
                                }
                            }
                            // Match list printed:
                            if (j == 14) {
                                if (mcb.getMatchFormPrinted() == 0) {
                                    DATA2[count2][j] = false;
                                } else {
                                    DATA2[count2][j] = true;
                                }
                            }
                        }
                        count2++;
                    }

                }

                // Only the first count2 rows of DATA2 were filled; this copies those rows into an
                // array of exactly that size.
                tableData = new Object[count2][columnNames.length];
                int count = 0;
                for (int i = 0; i < DATA2.length; i++) {
                    if (DATA2[i][0] != null) {
                        // Copy all entries (columns) to DATA object:
                        for (int j = 0; j < columnNames.length; j++) {
                            tableData[count][j] = DATA2[i][j];

                        }
                        count++;
                    }
                }
                // order by day / tatami / time:
                if (AppSettings.getSortByTimeTatami().equals("true")) {
                    // Sorts by day string, then by tatami as an integer, then by HH:mm string. The
                    // numeric tatami comparison puts "9" before "10". A tatami that is not a
                    // number makes the comparison return 0, so those two rows count as equal.
                    Arrays.sort(tableData, new Comparator<Object[]>() {

                        public int compareEntries(Object[] entry1, Object[] entry2) {
                            try {
                                int i = entry1[12].toString().compareTo(entry2[12].toString());
                                if (i == 0) {
                                    Integer tatami = Integer.parseInt(entry1[10].toString());
                                    Integer tatami2 = Integer.parseInt(entry2[10].toString());
                                    i = tatami.compareTo(tatami2);
                                    if (i == 0) {
                                        i = entry1[11].toString().compareTo(entry2[11].toString());
                                    }
                                }
                                return i;
                            } catch (NumberFormatException ex) {
                                return 0;
                            }
                        }

                        @Override
                        public int compare(Object[] o, Object[] o1) {
                            return compareEntries(o, o1);
                        }
                    });
                }
                poolcounts.clear();
            } else {
                // With no matches, the table gets zero rows.
                tableData = new Object[0][];
            }
        } catch (Exception e) {
            // The error is only printed, and tableData keeps whatever it held before.
            e.printStackTrace();
        }
    }

    /**
     * Listen to any changes made.
     */
    private void createTableListener() {
        // Reacts to single-cell edits and writes them to the database by the match number in
        // column 0. Row inserts and full data changes report column -1, which matches none of the
        // cases, so reloads trigger no writes.
        tableListener = new TableModelListener() {

            public void tableChanged(TableModelEvent event) {
                int colnum = event.getColumn();
                int rownum = event.getFirstRow();
                // Get value at document column, row:
                if (colnum == 2) {
                    // First athlete:
                    String matchnumber = (String) matchTable.getModel().getValueAt(rownum, 0);
                    String name1 = (String) matchTable.getModel().getValueAt(rownum, colnum);
                    // A name is written only when checkQuotedTextSilent(name, 100) returns false.
                    if (!InputValidator.checkQuotedTextSilent(name1, 100)) {
                        MatchCallingDb.updateFirstAthlete(name1, matchnumber);
                        ArrayList<Integer> matchids = new ArrayList<Integer>();
                        matchids.add(Integer.parseInt(matchnumber));
                        // After a name change, a new thread runs MatchStringUpdater for that one
                        // match, so the edit does not block the table.
                        MatchStringUpdater mcdu = new MatchStringUpdater(matchids);
                        Thread mcduthread = new Thread(mcdu, "MatchCaller DTM Updater");
                        mcduthread.start();
                    }
                }
                if (colnum == 5) {
                    // Second athlete:
                    String matchnumber = (String) matchTable.getModel().getValueAt(rownum, 0);
                    String name2 = (String) matchTable.getModel().getValueAt(rownum, colnum);
                    if (!InputValidator.checkQuotedTextSilent(name2, 100)) {
                        MatchCallingDb.updateSecondAthlete(name2, matchnumber);
                        ArrayList<Integer> matchids = new ArrayList<Integer>();
                        matchids.add(Integer.parseInt(matchnumber));
                        MatchStringUpdater mcdu = new MatchStringUpdater(matchids);
                        Thread mcduthread = new Thread(mcdu, "MatchCaller DTM Updater");
                        mcduthread.start();
                    }
                }
                if (colnum == 4) {
                    String matchnumber = (String) matchTable.getModel().getValueAt(rownum, 0);
                    // A ticked box is stored as status 1 and an unticked one as 0. The same
                    // mapping is used for the second call and for the hidden flag.
                    boolean callmatch = (boolean) matchTable.getModel().getValueAt(rownum, colnum);
                    int status = 0;
                    if (callmatch) {
                        status = 1;
                    }
                    MatchCallingDb.setFirstCallStatus(status, matchnumber);
                }
                if (colnum == 7) {
                    String matchnumber = (String) matchTable.getModel().getValueAt(rownum, 0);
                    boolean callmatch = (boolean) matchTable.getModel().getValueAt(rownum, colnum);
                    int status = 0;
                    if (callmatch) {
                        status = 1;
                    }
                    MatchCallingDb.setSecondCallStatus(status, matchnumber);
                }
                // Hide Match:
                if (colnum == 8) {
                    String matchnumber = (String) matchTable.getModel().getValueAt(rownum, 0);
                    boolean hidematch = (boolean) matchTable.getModel().getValueAt(rownum, colnum);
                    int status = 0;
                    if (hidematch) {
                        status = 1;
                    }
                    MatchCallingDb.setHiddenStatus(status, matchnumber);
                }
            }
        };
        // Attaches the new listener; the previous one must already have been removed by
        // onLoadComplete.
        this.onLoadStart();
    }

    /**
     * Replaces all rows with freshly loaded ones. If called off the event dispatch thread, it
     * re-posts itself there and returns.
     */
    private void reloadTable() {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    reloadTable();
                }
            });
            return;
        }
        this.updateRequestButtonState();
        // Removes the current listener before the rows are swapped. The listener is rebuilt and
        // attached at the end, so skipping this step would leave one more listener per reload and
        // write every edit once per listener.
        this.onLoadComplete();
        // Selection is saved as view row indices and restored by index, not by match number. If
        // rows shift during the reload, the same positions are reselected.
        int[] selrows = this.matchTable.getSelectedRows();
        this.resetSort();
        this.clearRows();
        this.loadTableData();
        for (int i = 0; i < tableData.length; i++) {
            tableModel.addRow(tableData[i]);
        }
        this.setColumnWidths();
        try {
            // Select rows:
            if (selrows.length > 0) {
                for (int i = 0; i < selrows.length; i++) {
                    // Re-selecting an index past the new row count throws; the catch below ignores
                    // it.
                    matchTable.addRowSelectionInterval(selrows[i], selrows[i]);
                    matchTable.scrollRowToVisible(selrows[i]);
                }
            }

        } catch (Exception ex) {
            // No rows to select
        }
        this.createTableListener();
        // Runs last, so after a manual reload the button follows updateRequestButton's rule.
        this.updateRequestButton();

    }


    // ResultListener methods:
    @Override
    public void onStatus(final String status) {
    }

    /**
     * This callback is left empty, as are addRow, addObjectRow, refreshTable, startProgress,
     * stopProgress, showFoundCount and onLoadError.
     */
    @Override
    public void setProgress(int value) {
    }

    @Override
    public void clearRows() {
        // Empties the model's row vector and fires a data-changed event so the table repaints with
        // no rows. Column widths are then reapplied, and any exception is ignored.
        try {
            tableModel.getDataVector().removeAllElements();
            tableModel.fireTableDataChanged();
            matchTable.repaint();
            this.setColumnWidths();
        } catch (Exception ex) {
        }
    }

    @Override
    public void addRow(String[] row) {
    }

    @Override
    public void addObjectRow(Object[] row) {
    }

    @Override
    public void refreshTable() {
    }

    @Override
    public void startProgress() {
    }

    @Override
    public void stopProgress() {
    }

    @Override
    public void showFoundCount(int count) {
    }

    @Override
    public void onLoadStart() {
        // Attaches the current tableListener; createTableListener calls this right after building
        // a new listener.
        matchTable.getModel().addTableModelListener(tableListener);
    }

    @Override
    public void onLoadComplete() {
        // Detaches the current tableListener; reloadTable calls this before it clears and re-adds
        // rows.
        matchTable.getModel().removeTableModelListener(tableListener);
    }

    @Override
    public void onLoadError() {
    }

    @Override
    public void resetSort() {
        // Resets the table's sort order, ignoring any exception it throws.
        try {
            this.matchTable.resetSortOrder();
        } catch (Exception ex) {
        }
    }

    /**
     * Restarts the refresh timer unless automatic refresh has been stopped.
     */
    public void resumeRefreshTimer() {
        // Starts a timer only when automatic refresh is not stopped and the current timer is idle,
        // so calling this repeatedly does not stack timers.
        if (!stopRefreshBox.isSelected() && !refreshTimer.isRunning()) {
            this.startRefreshTimer();
        }
    }

    private void startRefreshTimer() {
        try {
            // Every 10000 ms, a worker posts a reload back to the event dispatch thread.
            refreshTimer = new Timer(10000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    SwingWorker<String, Void> worker = new SwingWorker<String, Void>() {

                        protected String runTask() {
                            SwingUtilities.invokeLater(new Runnable() {

                                public void run() {
                                    reloadTable();
                                    // Runs after reloadTable has finished on the same thread. On
                                    // timer ticks this rule decides the request button last: it is
                                    // enabled when the data service is on or a request
                                    // configuration is set.
                                    updateRequestButtonState();
                                }
                            });
                            return "";
                        }

                        @Override
                        protected void done() {
                        }

                        @Override
                        protected String doInBackground() throws Exception {
                            return runTask();
                        }
                    };
                    worker.execute();
                }
            });
            refreshTimer.start();
        } catch (Exception ex) {
        }
    }

    public void stopRefreshTimer() {
        try {
            // Exceptions are ignored, for example when no timer has been created yet.
            refreshTimer.stop();
        } catch (Exception ex) {
        }
    }

    private void setColumnWidths() {
        TableColumn column = null;
        // Gives the category and both name columns a preferred width of 200. Auto-resize then
        // spreads the remaining width over all columns.
        column = matchTable.getColumnModel().getColumn(1);
        column.setPreferredWidth(200);
        column = matchTable.getColumnModel().getColumn(2);
        column.setPreferredWidth(200);
        column = matchTable.getColumnModel().getColumn(5);
        column.setPreferredWidth(200);

    }

    @Override
    public void notifyDataChanged() {
        // The event reports column -1, so the edit listener writes nothing to the database.
        tableModel.fireTableDataChanged();
    }

    /**
     * Opens the draw of each selected match by its table type: 6 consolation, 3 or 4 pool sheet, 0
     * or 1 pool table, 5 double-elimination bracket, 7 points pool draw. Other types open nothing.
     */
    public void writeDrawRecords() {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        if (matchTable.getSelectedRowCount() > 0) {
            for (int selIdx = 0; selIdx < matchTable.getSelectedRowCount(); selIdx++) {
                int matchnumber = Integer.parseInt(matchTable.getValueAt(matchTable.getSelectedRows()[selIdx], 0).toString());
                Match mcb = MatchCallingDb.getMatch(matchnumber);
                CategoryInfo cat = CategoryDao3.getCategoryById(mcb.getCatId());
                int tabletype = mcb.getTableType();
                int pool = mcb.getPool();
                if (tabletype == 6) {
                    // Uses the first consolation id, or the second when there are several and the
                    // match is in pool 2 or later. Example: ids [a, b] with pool 2 gives b, and
                    // with pool 1 gives a.
                    ArrayList<Long> trostids = ConsolationPoolDao.getConsolationIds(cat, EventData.getInstance().getEventId());
                    Long id = trostids.get(0);
                    if (trostids.size() > 1 && pool > 1) {
                        id = trostids.get(1);
                    }
                    RepechageLoader.loadFrame("" + id, DrawOptionFormatter.currentDrawOption(), false);
                }
                if (tabletype == 3 || tabletype == 4) {
                    PoolSheetLoader.loadFirstPoolSheet(cat.getName(), DrawOptionFormatter.currentDrawOption(), false);
                }
                if (tabletype == 0 || tabletype == 1) {
                    int countPool = ResultQueries2.getPoolCount(cat, EventData.getInstance().getEventId());
                    DrawTableLoader.createPoolTable(cat.getName(), DrawOptionFormatter.currentDrawOption(), false, pool + "", countPool);
                }
                if (tabletype == 5) {
                    BracketBuilder.showBracket(cat.getName(), DrawOptionFormatter.currentDrawOption(), false);
                }
                if (tabletype == 7) {
                    DrawFactory.buildPoolDraw(cat, pool + "", DrawOptionFormatter.currentDrawOption(), PointListDb.getPointList(cat, EventData.getInstance().getEventId()));
                }
            }
        }
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Opens the draw window of the first selected match, highlights its pair, and either shows the
     * pair (showpp false) or opens scoring or points (showpp true). The main desktop frame is
     * maximised for the pair view and iconified for scoring. Table types 0 to 7 each have their
     * own loader and window class.
     */
    public void showMatchWindow(boolean showpp) {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            // The selected view row is converted to a model row before column 0 is read.
            int matchnumber = Integer.parseInt(tableModel.getValueAt(matchTable.convertRowIndexToModel(matchTable.getSelectedRow()), 0).toString());
            Match mcb = MatchCallingDb.getMatch(matchnumber);
            CategoryInfo cat = CategoryDao3.getCategoryById(mcb.getCatId());
            CompetitionSettings catev = CategoryDao2.getSettings(cat.getSettingsId());
            int tabletype = mcb.getTableType();
            int pool = mcb.getPool();
            // Defaults to one pool when the pool count query throws.
            int countPool = 1;
            try {
                countPool = ResultQueries2.getPoolCount(cat, EventData.getInstance().getEventId());
            } catch (Exception ex) {
            }
            if (tabletype == 0 || tabletype == 1) {
                ScrollDesktopFrame frame = DrawTableLoader.createPoolTable(cat.getName(), DrawOptionFormatter.currentDrawOption(), false, pool + "", countPool);
                if (frame instanceof DrawFrame) {
                    // Coordinates come from the field position minus 32. When that is below 1, the
                    // raw position is used instead. Example: 40 gives 8, while 5 gives -27 and so
                    // 5 is used.
                    int akacoordinates[] = ((DrawFrame) frame).getDrawPanel().getPartnerCoords(mcb.getFieldPos() - 32);
                    if ((mcb.getFieldPos() - 32) < 1) {
                        akacoordinates = ((DrawFrame) frame).getDrawPanel().getPartnerCoords(mcb.getFieldPos());
                    }
                    System.out.println(akacoordinates[0] + " - " + akacoordinates[1] + " ");
                    ((DrawFrame) frame).getDrawPanel().highlight = true;
                    // Because && binds tighter than ||, the checker opens either when the mode box
                    // is at 2 and showpp is false, or when the draw mode is 29 or 49 and the
                    // category name contains KATA, whatever showpp is.
                    if ((!showpp && this.modeBox.getSelectedIndex() == 2) || (catev.getDrawMode() == 29 || catev.getDrawMode() == 49) && cat.getName().toUpperCase().indexOf("KATA") > -1) {
                        ((DrawFrame) frame).getDrawPanel().applyModeAt(akacoordinates[0], akacoordinates[1], "WKF Kata APP Points Checker");
                    } else if (!showpp && this.modeBox.getSelectedIndex() == 3) {
                        ((DrawFrame) frame).getDrawPanel().applyModeAt(akacoordinates[0], akacoordinates[1], "WT Poomsae APP Points Checker");
                    } else if (!showpp && this.modeBox.getSelectedIndex() == 4) {
                        ((DrawFrame) frame).getDrawPanel().applyModeAt(akacoordinates[0], akacoordinates[1], "Pattern Dualpoint scoring");
                    } else if (showpp) {
                        ((DrawFrame) frame).getDrawPanel().setWinnerAt(akacoordinates[0], akacoordinates[1]);
                    } else {
                        // Index 0 selects edit mode 1; any other index reaching this branch (in
                        // practice 1) selects edit mode 2.
                        if (this.modeBox.getSelectedIndex() == 0) {
                            ((DrawFrame) frame).getDrawPanel().setEditMode(1);
                        } else {
                            ((DrawFrame) frame).getDrawPanel().setEditMode(2);
                        }
                        ((DrawFrame) frame).getDrawPanel().showPairAt(akacoordinates[0], akacoordinates[1]);
                    }
                    // The frame state change is posted for later, so it runs after the draw window
                    // work in this event has finished.
                    if (!showpp) {
                        SwingUtilities.invokeLater(new Runnable() {

                            public void run() {
                                MainFrame.getInstance().getDesktopFrame().setExtendedState(JFrame.MAXIMIZED_BOTH);
                            }
                        });
                    } else {
                        SwingUtilities.invokeLater(new Runnable() {

                            public void run() {
                                MainFrame.getInstance().getDesktopFrame().setExtendedState(JFrame.ICONIFIED);
                            }
                        });
                    }

                }
                if (frame instanceof DrawWriteFrame) {
                    // A DrawWriteFrame takes the raw field position, without subtracting 32.
                    int akacoordinates[] = ((DrawWriteFrame) frame).getDrawPanel().getPartnerCoords(mcb.getFieldPos());
                    ((DrawWriteFrame) frame).getDrawPanel().highlight = true;
                    if ((!showpp && this.modeBox.getSelectedIndex() == 2) || (catev.getDrawMode() == 29 || catev.getDrawMode() == 49) && cat.getName().toUpperCase().indexOf("KATA") > -1) {
                        ((DrawWriteFrame) frame).getDrawPanel().applyModeAt(akacoordinates[0], akacoordinates[1], "WKF Kata APP Points Checker");
                    } else if (!showpp && this.modeBox.getSelectedIndex() == 3) {
                        ((DrawWriteFrame) frame).getDrawPanel().applyModeAt(akacoordinates[0], akacoordinates[1], "WT Poomsae APP Points Checker");
                    } else if (!showpp && this.modeBox.getSelectedIndex() == 4) {
                        ((DrawWriteFrame) frame).getDrawPanel().applyModeAt(akacoordinates[0], akacoordinates[1], "Pattern Dualpoint scoring");
                    } else if (showpp) {
                        ((DrawWriteFrame) frame).getDrawPanel().setWinnerAt(akacoordinates[0], akacoordinates[1]);
                    } else {
                        if (this.modeBox.getSelectedIndex() == 0) {
                            ((DrawWriteFrame) frame).getDrawPanel().setEditMode(1);
                        } else {
                            ((DrawWriteFrame) frame).getDrawPanel().setEditMode(2);
                        }
                        ((DrawWriteFrame) frame).getDrawPanel().showPairAt(akacoordinates[0], akacoordinates[1]);
                    }
                    if (!showpp) {
                        SwingUtilities.invokeLater(new Runnable() {

                            public void run() {
                                MainFrame.getInstance().getDesktopFrame().setExtendedState(JFrame.MAXIMIZED_BOTH);
                            }
                        });
                    } else {
                        SwingUtilities.invokeLater(new Runnable() {

                            public void run() {
                                MainFrame.getInstance().getDesktopFrame().setExtendedState(JFrame.ICONIFIED);
                            }
                        });
                    }
                }

            }
            if (tabletype == 3 || tabletype == 4) {
                ScrollDesktopFrame frame = PoolSheetLoader.loadFirstPoolSheet(cat.getName(), DrawOptionFormatter.currentDrawOption(), false);
                if (frame instanceof PoolWinnerWindow2) {
                    // This pool sheet window subtracts 32 from the field position, with no
                    // fallback for small values.
                    int akacoordinates[] = ((PoolWinnerWindow2) frame).getPanel().getPartnerCoords(mcb.getFieldPos() - 32);
                    ((PoolWinnerWindow2) frame).getPanel().highlight = true;

                    if ((!showpp && this.modeBox.getSelectedIndex() == 2) || (catev.getDrawMode() == 29 || catev.getDrawMode() == 49) && cat.getName().toUpperCase().indexOf("KATA") > -1) {
                        ((PoolWinnerWindow2) frame).getPanel().launchAppChecker(akacoordinates[0], akacoordinates[1], "WKF Kata APP Points Checker");
                    } else if (!showpp && this.modeBox.getSelectedIndex() == 3) {
                        ((PoolWinnerWindow2) frame).getPanel().launchAppChecker(akacoordinates[0], akacoordinates[1], "WT Poomsae APP Points Checker");
                    } else if (!showpp && this.modeBox.getSelectedIndex() == 4) {
                        ((PoolWinnerWindow2) frame).getPanel().launchAppChecker(akacoordinates[0], akacoordinates[1], "Pattern Dualpoint scoring");
                    } else if (showpp) {
                        ((PoolWinnerWindow2) frame).getPanel().openExtensionScoring(akacoordinates[0], akacoordinates[1]);
                    } else {
                        if (this.modeBox.getSelectedIndex() == 0) {
                            ((PoolWinnerWindow2) frame).getPanel().setShowMode(1);
                        } else {
                            ((PoolWinnerWindow2) frame).getPanel().setShowMode(2);
                        }
                        ((PoolWinnerWindow2) frame).getPanel().showPairAt(akacoordinates[0], akacoordinates[1]);
                    }
                    if (!showpp) {
                        SwingUtilities.invokeLater(new Runnable() {

                            public void run() {
                                MainFrame.getInstance().getDesktopFrame().setExtendedState(JFrame.MAXIMIZED_BOTH);
                            }
                        });
                    } else {
                        SwingUtilities.invokeLater(new Runnable() {

                            public void run() {
                                MainFrame.getInstance().getDesktopFrame().setExtendedState(JFrame.ICONIFIED);
                            }
                        });
                    }

                }
                if (frame instanceof PoolWinnerFrame) {
                    // A PoolWinnerFrame takes the raw field position.
                    int akacoordinates[] = ((PoolWinnerFrame) frame).getDrawPanel().getPartnerCoords(mcb.getFieldPos());
                    ((PoolWinnerFrame) frame).getDrawPanel().highlight = true;
                    if ((!showpp && this.modeBox.getSelectedIndex() == 2) || (catev.getDrawMode() == 29 || catev.getDrawMode() == 49) && cat.getName().toUpperCase().indexOf("KATA") > -1) {
                        ((PoolWinnerFrame) frame).getDrawPanel().showPointsCheckerAt(akacoordinates[0], akacoordinates[1], "WKF Kata APP Points Checker");
                    } else if (!showpp && this.modeBox.getSelectedIndex() == 3) {
                        ((PoolWinnerFrame) frame).getDrawPanel().showPointsCheckerAt(akacoordinates[0], akacoordinates[1], "WT Poomsae APP Points Checker");
                    } else if (!showpp && this.modeBox.getSelectedIndex() == 4) {
                        ((PoolWinnerFrame) frame).getDrawPanel().showPointsCheckerAt(akacoordinates[0], akacoordinates[1], "Pattern Dualpoint scoring");
                    } else if (showpp) {
                        ((PoolWinnerFrame) frame).getDrawPanel().openPairMenuAt(akacoordinates[0], akacoordinates[1]);
                    } else {
                        if (this.modeBox.getSelectedIndex() == 0) {
                            ((PoolWinnerFrame) frame).getDrawPanel().setShowMode(1);
                        } else {
                            ((PoolWinnerFrame) frame).getDrawPanel().setShowMode(2);
                        }
                        ((PoolWinnerFrame) frame).getDrawPanel().showPairAt(akacoordinates[0], akacoordinates[1]);
                    }
                    if (!showpp) {
                        SwingUtilities.invokeLater(new Runnable() {

                            public void run() {
                                MainFrame.getInstance().getDesktopFrame().setExtendedState(JFrame.MAXIMIZED_BOTH);
                            }
                        });
                    } else {
                        SwingUtilities.invokeLater(new Runnable() {

                            public void run() {
                                MainFrame.getInstance().getDesktopFrame().setExtendedState(JFrame.ICONIFIED);
                            }
                        });
                    }
                }
            }
            if (tabletype == 5) {
                // The pool count for the bracket is the number of double-elimination pools for the
                // category.
                int countPoolde = DoubleEliminationDao.getPools(cat, EventData.getInstance().getEventId()).size();
                ScrollDesktopFrame frame = BracketBuilder.showBracket(cat.getName(), DrawOptionFormatter.currentDrawOption(), false, pool + "", countPoolde);
                // The returned frame is cast straight to DoubleEliminationWindow; a failed cast
                // ends up in the outer catch.
                int akacoordinates[] = ((DoubleEliminationWindow) frame).getDrawPanel().getPartnerCoordinates(mcb.getFieldPos());
                ((DoubleEliminationWindow) frame).getDrawPanel().highlight = true;
                if ((!showpp && this.modeBox.getSelectedIndex() == 2) || (catev.getDrawMode() == 29 || catev.getDrawMode() == 49) && cat.getName().toUpperCase().indexOf("KATA") > -1) {
                    ((DoubleEliminationWindow) frame).getDrawPanel().openCheckerAt(akacoordinates[0], akacoordinates[1], "WKF Kata APP Points Checker");
                } else if (!showpp && this.modeBox.getSelectedIndex() == 3) {
                    ((DoubleEliminationWindow) frame).getDrawPanel().openCheckerAt(akacoordinates[0], akacoordinates[1], "WT Poomsae APP Points Checker");
                } else if (!showpp && this.modeBox.getSelectedIndex() == 4) {
                    ((DoubleEliminationWindow) frame).getDrawPanel().openCheckerAt(akacoordinates[0], akacoordinates[1], "Pattern Dualpoint scoring");
                } else if (showpp) {
                    ((DoubleEliminationWindow) frame).getDrawPanel().openExtensionAt(akacoordinates[0], akacoordinates[1]);
                } else {
                    if (this.modeBox.getSelectedIndex() == 0) {
                        ((DoubleEliminationWindow) frame).getDrawPanel().setShowMode(1);
                    } else {
                        ((DoubleEliminationWindow) frame).getDrawPanel().setShowMode(2);
                    }
                    ((DoubleEliminationWindow) frame).getDrawPanel().showMatchAt(akacoordinates[0], akacoordinates[1]);
                }
                if (!showpp) {
                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                            MainFrame.getInstance().getDesktopFrame().setExtendedState(JFrame.MAXIMIZED_BOTH);
                        }
                    });
                } else {
                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                            MainFrame.getInstance().getDesktopFrame().setExtendedState(JFrame.ICONIFIED);
                        }
                    });
                }
            }
            if (tabletype == 6) {
                ArrayList<Long> trostids = ConsolationPoolDao.getConsolationIds(cat, EventData.getInstance().getEventId());
                Long id = trostids.get(0);
                // Same consolation id choice as in writeDrawRecords: the second id only when there
                // are several and the pool is above 1.
                if (trostids.size() > 1 && pool > 1) {
                    id = trostids.get(1);
                }
                ScrollDesktopFrame frame = RepechageLoader.loadFrame(id + "", DrawOptionFormatter.currentDrawOption(), false);
                // Coordinates come from the field position minus 1, together with the pool number.
                int akacoordinates[] = ((RepechageFrame) frame).getDrawPanel().getPartnerCoords(mcb.getFieldPos() - 1, pool);
                ((RepechageFrame) frame).getDrawPanel().highlight = true;
                if ((!showpp && this.modeBox.getSelectedIndex() == 2) || (catev.getDrawMode() == 29 || catev.getDrawMode() == 49) && cat.getName().toUpperCase().indexOf("KATA") > -1) {
                    ((RepechageFrame) frame).getDrawPanel().startMatch(akacoordinates[0], akacoordinates[1], "WKF Kata APP Points Checker");
                } else if (!showpp && this.modeBox.getSelectedIndex() == 3) {
                    ((RepechageFrame) frame).getDrawPanel().startMatch(akacoordinates[0], akacoordinates[1], "WT Poomsae APP Points Checker");
                } else if (!showpp && this.modeBox.getSelectedIndex() == 4) {
                    ((RepechageFrame) frame).getDrawPanel().startMatch(akacoordinates[0], akacoordinates[1], "Pattern Dualpoint scoring");
                } else if (showpp) {
                    ((RepechageFrame) frame).getDrawPanel().openPointPanelAt(akacoordinates[0], akacoordinates[1]);
                } else {
                    if (this.modeBox.getSelectedIndex() == 0) {
                        ((RepechageFrame) frame).getDrawPanel().setShowMode(1);
                    } else {
                        ((RepechageFrame) frame).getDrawPanel().setShowMode(2);
                    }
                    ((RepechageFrame) frame).getDrawPanel().showPairAt(akacoordinates[0], akacoordinates[1]);
                }
                if (!showpp) {
                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                            MainFrame.getInstance().getDesktopFrame().setExtendedState(JFrame.MAXIMIZED_BOTH);
                        }
                    });
                } else {
                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                            MainFrame.getInstance().getDesktopFrame().setExtendedState(JFrame.ICONIFIED);
                        }
                    });
                }
            }
            if (tabletype == 7) {
                // The category's draw mode selects the points draw window: 14, 20, 34; 19, 22; 21;
                // 27, 28, 46; 41; 43, 50; 48; and every other value falls to the last branch. Each
                // window is shown, registered and told to select the match's pair number.
                if (catev.getDrawMode() == 14 || catev.getDrawMode() == 20 || catev.getDrawMode() == 34) {
                    PointsDrawPanel pt = DrawFactory.buildKnockoutPool(cat, pool + "", DrawOptionFormatter.currentDrawOption(), PointListDb.getPointList(cat, EventData.getInstance().getEventId()));
                    pt.modified = true;
                    pt.setVisible(true);
                    pt.registerFrameListener();
                    pt.selectPairRow(mcb.getPairNumber());
                } else if (catev.getDrawMode() == 19 || catev.getDrawMode() == 22) {
                    PointsDrawWindow pt = DrawFactory.buildDoublePool(cat, pool + "", DrawOptionFormatter.currentDrawOption(), PointListDb.getPointList(cat, EventData.getInstance().getEventId()));
                    pt.closeOnWinner = true;
                    pt.setVisible(true);
                    pt.registerWindow();
                    pt.selectRowLater(mcb.getPairNumber());
                } else if (catev.getDrawMode() == 21) {
                    PointListFrame2 pt = DrawFactory.buildRankPool(cat, pool + "", DrawOptionFormatter.currentDrawOption(), PointListDb.getPointList(cat, EventData.getInstance().getEventId()));
                    pt.closeOnWinner = true;
                    pt.setVisible(true);
                    pt.showWindow();
                    pt.showPairLater(mcb.getPairNumber());
                } else if (catev.getDrawMode() == 27 || catev.getDrawMode() == 28 || catev.getDrawMode() == 46) {
                    PointsDrawPanel2 pt = DrawFactory.buildLadderPool(cat, pool + "", DrawOptionFormatter.currentDrawOption(), PointListDb.getPointList(cat, EventData.getInstance().getEventId()));
                    pt.closeOnWinner = true;
                    pt.setVisible(true);
                    pt.registerListener();
                    pt.showPairAt(mcb.getPairNumber());
                } else if (catev.getDrawMode() == 41) {
                    PointsPoolFrame pt = DrawFactory.buildSwissPool(cat, pool + "", DrawOptionFormatter.currentDrawOption(), PointListDb.getPointList(cat, EventData.getInstance().getEventId()));
                    pt.autoClose = true;
                    pt.setVisible(true);
                    pt.registerWindow();
                    pt.showPairLater(mcb.getPairNumber());
                } else if (catev.getDrawMode() == 43 || catev.getDrawMode() == 50) {
                    PoolPointsDrawFrame pt = DrawFactory.buildPlacementPool(cat, pool + "", DrawOptionFormatter.currentDrawOption(), PointListDb.getPointList(cat, EventData.getInstance().getEventId()));
                    pt.closeOnWinner = true;
                    pt.setVisible(true);
                    pt.registerWindow();
                    pt.selectRowLater(mcb.getPairNumber());
                } else if (catev.getDrawMode() == 48) {
                    PointsDrawPanel3 pt = DrawFactory.buildRegisteredPool(cat, pool + "", DrawOptionFormatter.currentDrawOption(), PointListDb.getPointList(cat, EventData.getInstance().getEventId()), true);
                    pt.iconifyOnClose = true;
                    pt.setVisible(true);
                    pt.registerListener();
                    pt.selectAndShowPair(mcb.getPairNumber());

                } else {
                    ScoreTablePanel pt = DrawFactory.buildGroupPool(cat, pool + "", DrawOptionFormatter.currentDrawOption(), PointListDb.getPointList(cat, EventData.getInstance().getEventId()));
                    pt.active = true;
                    pt.setVisible(true);
                    pt.registerListener();
                    pt.showPairLater(mcb.getPairNumber());
                }
                // Points draws always maximise the desktop frame, regardless of showpp.
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        MainFrame.getInstance().getDesktopFrame().setExtendedState(JFrame.MAXIMIZED_BOTH);

                    }
                });
            }
        } catch (Exception ex) {
        }
        // Any exception while finding or opening the draw is swallowed above, so the window may
        // simply not appear; the cursor is reset either way.
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

    }

    /**
     * Enables the request button when the data service is on or a match request configuration
     * exists.
     */
    private void updateRequestButtonState() {
        if (AppSettings.getDataServiceEnabled().equals("true")) {
            requestButton.setEnabled(true);
        } else if (!AppSettings.getMatchRequestConfig().equals("")) {
            requestButton.setEnabled(true);
        } else {
            requestButton.setEnabled(false);
        }
    }

    /**
     * Enables the request button only when a match request configuration exists; the data service
     * setting is not checked here.
     */
    public void updateRequestButton() {
        if (!AppSettings.getMatchRequestConfig().equals("")) {
            requestButton.setEnabled(true);
        } else {
            requestButton.setEnabled(false);
        }
    }

    public void refreshIfNotStopped() {
        // Clicks refresh unless automatic refresh has been stopped with the checkbox.
        if (!stopRefreshBox.isSelected()) {
            this.refreshButton.doClick();
        }
    }

    public int getTatami() {
        return tatami;
    }

    /**
     * Changes the filter used by the next load; the table is not reloaded here.
     */
    public void setTatami(int tatami) {
        this.tatami = tatami;
    }

    public void reloadInBackground() {
        // Runs reloadTable from a worker; reloadTable then re-posts itself onto the event dispatch
        // thread.
        SwingWorker<String, Void> worker = new SwingWorker<String, Void>() {

            protected String runTask() {
                reloadTable();
                return "";
            }

            @Override
            protected void done() {
            }

            @Override
            protected String doInBackground() throws Exception {
                return runTask();
            }
        };
        worker.execute();
    }
}
