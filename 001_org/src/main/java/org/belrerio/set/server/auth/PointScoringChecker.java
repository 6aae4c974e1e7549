/*
 * A Swing window that shows each judge's two corner scores in a table and pushes them to the
 * pattern match panel as round scores. Scores are read from the shared referee-points map on
 * MainFrame, which initScores seeds for judges 1 to 5. A SwingWorker collects the rows off the
 * event thread and then, back on the event thread, stores them and applies them to the panel. In
 * ITF mode extra controls pick the pattern type and level and write those choices into MainFrame
 * flags that startRound, resetScores and selectPattern read back. The round field picks which
 * round the panel and its round manager work on, and the round manager is passed round + 1.
 */
package org.belrerio.set.server.auth;

import com.github.lgooddatepicker.zinternaltools.WrapLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.devices.ScoringObject2;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.extension.serialinterface.protocol.SerialInterfaceHandler;
import org.belrerio.set.extension.serialinterface.protocol.SerialProtocolConstants;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.patternmatch2.PatternMatchPanel2;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.ScreenUtils;

public class PointScoringChecker extends JFrame {

    private static final long serialVersionUID = 3970362580306447158L;

    /* components */
    private JButton pointButton;

    private JButton resetButton;

    private JButton restoreButton;

    private JXTable table;

    private DefaultTableModel tableModel;

    private Vector<String> columnNames;

    private Vector<Vector<Object>> rows;

    private JLabel spinnerLabel;

    /**
     * Spinner thread. Once created it is never set back to null, so startLoading starts at most
     * one thread per window.
     */
    private Thread loadingThread = null;

    /**
     * Stop flag polled by the spinner thread about once a second, so the spinner can stay up to a
     * second after stopLoading.
     */
    boolean loadingStopped = false;

    private JLabel nameLabel;

    /**
     * Round index handed to applyRoundScores as is. The round manager gets round + 1, so round 0
     * completes or restores round 1.
     */
    private int round = 0;

    private PatternMatchPanel2 packet;

    private boolean itfMode = false;

    // Set while restore queues its table refresh, so that refresh leaves the round's scores as they are.
    private boolean keepRoundScores = false;

    private JComboBox<String> levelCombo;

    private JComboBox<String> patternCombo;

    private JButton levelUpButton;

    private JCheckBox penaltyRedBox = new JCheckBox("Penalty Red");

    private JCheckBox penaltyBlueBox = new JCheckBox("Penalty Blue");

    /**
     * Start score each judge gets for both corners outside the 2026 pattern mode.
     */
    private static final float DEFAULT_SCORE = 10f;

    /**
     * Start score used when the 2026 pattern mode setting is the string "true".
     */
    private static final float ITF_SCORE = 6f;

    /**
     * Uses the same rule as initScores: 6 when the 2026 mode setting equals "true", otherwise 10.
     * Any other value, such as "TRUE", gives 10.
     */
    public static float getStartScore() {
        if (AppSettings.getSetItfPatternMode2026().equals("true")) return ITF_SCORE;
        else return DEFAULT_SCORE;
    }

    /**
     * initTable must run before buildLayout, because buildLayout wraps the already built table in
     * its scroll pane. The window is shown only after the listeners are attached.
     */
    public PointScoringChecker(final PatternMatchPanel2 patternPacket, final boolean isItfMode) {
        super();
        packet = patternPacket;
        itfMode = isItfMode;
        if (isItfMode) setTitle("ITF Scoring APP Checker");
        else setTitle("Scoring APP Checker");
        // set size and location
        Dimension screenSize = ScreenUtils.getScreenSize2();
        // Centres a fixed 400x400 window. For a 1920x1080 screen, x = (1920 - 400) / 2 = 760 and y
        // = (1080 - 400) / 2 = 340.
        int width = 400;
        int height = 400;
        setBounds((screenSize.width - width) / 2, (screenSize.height - height) / 2, width, height);

        // setup icon images
        Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
        // Blocks until the logo image has loaded, so setIconImage gets a loaded image. An
        // interrupt ends the wait early, and the icon is set anyway.
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        try {
            mt.waitForAll();
        } catch (InterruptedException e) {
            // ignore
        }
        setIconImage(img);

        // create components
        initTable();

        // create layout
        buildLayout();

        // close options, event listeners
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        // The default close is turned off, so every close from the title bar goes through
        // confirmClose, which may refuse.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent event) {
                confirmClose();
            }
        });

        // show frame
        setVisible(true);
        // Keeps the checker above the main window, where the operator enters scores.
        setAlwaysOnTop(true);

    }

    private void buildLayout() {
        setLayout(new BorderLayout());

        // build layout of top div
        nameLabel = new JLabel();
        // One row with three cells: the name label, plus the two penalty boxes only in ITF mode.
        // Outside ITF mode the boxes exist but are never added.
        JPanel pnorth = new JPanel();
        pnorth.setLayout(new GridLayout(1, 3));
        pnorth.add(nameLabel);
        if (itfMode) pnorth.add(penaltyRedBox);
        if (itfMode) pnorth.add(penaltyBlueBox);
        penaltyRedBox.setForeground(Color.RED);
        penaltyBlueBox.setForeground(Color.BLUE);
        // A penalty toggle re-reads the scores so the table shows the one-point deduction. The
        // refresh writes the round scores but does not complete the round.
        penaltyRedBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                refreshTableWithoutRound();
            }
        });
        penaltyBlueBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                refreshTableWithoutRound();
            }
        });
        add(pnorth, BorderLayout.NORTH);

        // build layout of center div table
        add(new JScrollPane(table), BorderLayout.CENTER);

        // build layout of bottom div
        JPanel psouth = new JPanel();
        // WrapLayout wraps the buttons and combos onto further lines when the fixed 400-pixel
        // width is too narrow for them.
        psouth.setLayout(new WrapLayout());
        pointButton = new JButton(Translator.translate("point.scoring.set.points"));
        pointButton.setIcon(new ImageIcon("images/Chart19.gif"));
        // Pushes the rows currently held in the table to the panel for this round. In ITF mode it
        // then closes the round in the round manager, notifies the serial device if it is active,
        // and finishes the match once the match reports complete. confirmClose also fires this
        // action.
        pointButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                packet.applyRoundScores(round, rows, false, 1, true);
                if (itfMode) {
                    packet.getPatternMatch().getRoundManager().completeRound(round + 1);
                    if (MainFrame.getInstance().isSerialInterfaceActive()) {
                        SerialInterfaceHandler.sendData(SerialProtocolConstants.getVersionedString4());
                    }
                    // finish
                    if (packet.getPatternMatch().isMatchComplete()) {
                        packet.getPatternMatch().finishMatch();
                    }
                }
            }
        });
        resetButton = new JButton(Translator.translate("general.reset2"));
        resetButton.setIcon(new ImageIcon("images/changeside.png"));
        resetButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // Reset happens only after a yes. In ITF mode the serial device then gets a new
                // start sequence, so it starts from the fresh scores as well.
                int response = JOptionPane.showConfirmDialog(resetButton,
                        "Do you really want to reset all scores?",
                        Translator.translate("general.attention"),
                        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                if (response == JOptionPane.YES_OPTION) {
                    resetScores();
                    if (itfMode && MainFrame.getInstance().isSerialInterfaceActive()) {
                        SerialInterfaceHandler.scheduleStartSequence(false);
                    }
                }
            }
        });
        spinnerLabel = new JLabel();
        restoreButton = new JButton("Restore last scores");
        restoreButton.setIcon(new ImageIcon("images/changeside.png"));
        restoreButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // Restore clears the pattern state, reseeds judges 1 to 5 with start scores, and
                // queues a table refresh. The refresh is flagged, so its done() neither writes
                // scores nor completes a round.
                int response = JOptionPane.showConfirmDialog(restoreButton, "Do you really want to restore scores?", Translator.translate("general.attention"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                if (response == JOptionPane.YES_OPTION) {
                    MainFrame.getInstance().resetPatternState();
                    initScores();
                    // The flag is read only when the worker is built inside
                    // refreshTableWithoutRound, so clearing it on the next line does not affect
                    // the queued refresh.
                    keepRoundScores = true;
                    refreshTableWithoutRound();
                    keepRoundScores = false;
                    if (itfMode && MainFrame.getInstance().isSerialInterfaceActive()) {
                        SerialInterfaceHandler.scheduleStartSequence(false);
                    }
                    // Restores round + 1 after the table refresh was queued; that refresh only
                    // shows the start scores and writes nothing into the restored round.
                    packet.getPatternMatch().getRoundManager().restoreRound(round + 1);
                    // restoreRound above runs while this listener still holds the event thread.
                    // The queued refresh's done() therefore runs only afterwards.
                    if (packet.getPatternMatch().isMatchComplete()) {
                        packet.getPatternMatch().finishMatch();
                    }
                }
            }
        });
        levelCombo = new JComboBox<String>();
        levelCombo.addItem("Level 1");
        levelCombo.addItem("Level 2");
        if (AppSettings.getSetItfPatternMode2017().equals("true")) levelCombo.addItem("Level 3");
        // Stores level 1 for both single and team use, matching the first level entry that the
        // combo starts with.
        MainFrame.getInstance().setItfLevel(1);
        MainFrame.getInstance().setItfLevelTeam(1);
        levelCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // getSelectedIndex is 0-based, so the first entry gives position 1. toRealLevel
                // maps that position to the level sent to MainFrame, while the team level keeps
                // the raw position.
                final int level = SerialInterfaceHandler.toRealLevel(levelCombo.getSelectedIndex() + 1);
                MainFrame.getInstance().setItfLevel(level);
                MainFrame.getInstance().setItfLevelTeam(levelCombo.getSelectedIndex() + 1);
                // Level codes go to the serial device only outside protocol version 1 and outside
                // the 2026 pattern mode. A level other than 1 to 3 sends nothing.
                if (!SerialProtocolConstants.isVersion1() && !AppSettings.getSetItfPatternMode2026().equals("true")) {
                    if (level == 1) SerialInterfaceHandler.sendData("<P1>");
                    if (level == 2) SerialInterfaceHandler.sendData("<P2>");
                    if (level == 3) SerialInterfaceHandler.sendData("<P3>");
                }
            }
        });
        patternCombo = new JComboBox<String>();
        patternCombo.addItem("Individual Pattern");
        patternCombo.addItem("Team Pattern");
        patternCombo.addItem("Pre Arranged Sparring");
        // Entry 0 is an individual pattern, 1 a team pattern and 2 pre-arranged sparring. Each
        // choice sets the team and sparring flags on MainFrame and rebuilds the level list to fit
        // it. selectPattern drives this listener too.
        patternCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                if (AppSettings.getSetItfPatternMode2017().equals("true")) {
                    if (patternCombo.getSelectedIndex() == 0) {
                        MainFrame.getInstance().setItfIsTeam(0);
                        MainFrame.getInstance().setItfIsPreArrangedSparring(0);
                        // Leaving sparring removes this match's number from the shared
                        // pre-arranged list, so selectPattern no longer forces entry 2 for it.
                        // Integer.valueOf makes the removal go by value and not by position.
                        if (MainFrame.getInstance().getPreArrangedSparringMatches().contains(org.belrerio.set.match.MatchIdCodec.getMatchNumber(packet.getPatternMatch().getMatchId()))) {
                            MainFrame.getInstance().getPreArrangedSparringMatches().remove(Integer.valueOf(org.belrerio.set.match.MatchIdCodec.getMatchNumber(packet.getPatternMatch().getMatchId())));
                        }
                        levelCombo.removeAllItems();
                        levelCombo.addItem("Level 1");
                        levelCombo.addItem("Level 2");
                        levelCombo.addItem("Level 3");
                    }
                    if (patternCombo.getSelectedIndex() == 1) {
                        MainFrame.getInstance().setItfIsTeam(1);
                        MainFrame.getInstance().setItfIsPreArrangedSparring(0);
                        if (MainFrame.getInstance().getPreArrangedSparringMatches().contains(org.belrerio.set.match.MatchIdCodec.getMatchNumber(packet.getPatternMatch().getMatchId()))) {
                            MainFrame.getInstance().getPreArrangedSparringMatches().remove(Integer.valueOf(org.belrerio.set.match.MatchIdCodec.getMatchNumber(packet.getPatternMatch().getMatchId())));
                        }
                        levelCombo.removeAllItems();
                        levelCombo.addItem("Level 1 RED");
                        levelCombo.addItem("Level 2 RED");
                        levelCombo.addItem("Level 3 RED");
                        levelCombo.addItem("Level 1 BLUE");
                        levelCombo.addItem("Level 2 BLUE");
                        levelCombo.addItem("Level 3 BLUE");
                    }
                    if (patternCombo.getSelectedIndex() == 2) {
                        // The match number is added only when absent, so re-selecting sparring
                        // adds no duplicates.
                        if (!MainFrame.getInstance().getPreArrangedSparringMatches().contains(org.belrerio.set.match.MatchIdCodec.getMatchNumber(packet.getPatternMatch().getMatchId()))) {
                            MainFrame.getInstance().getPreArrangedSparringMatches().add(org.belrerio.set.match.MatchIdCodec.getMatchNumber(packet.getPatternMatch().getMatchId()));
                        }
                        MainFrame.getInstance().setItfIsTeam(0);
                        MainFrame.getInstance().setItfIsPreArrangedSparring(1);
                        levelCombo.removeAllItems();
                        levelCombo.addItem("Level 1 RED");
                        levelCombo.addItem("Level 2 RED");
                        levelCombo.addItem("Level 3 RED");
                        levelCombo.addItem("Level 1 BLUE");
                        levelCombo.addItem("Level 2 BLUE");
                        levelCombo.addItem("Level 3 BLUE");
                    }
                } else {
                    if (patternCombo.getSelectedIndex() == 0) {
                        MainFrame.getInstance().setItfIsTeam(0);
                        MainFrame.getInstance().setItfIsPreArrangedSparring(0);
                        if (MainFrame.getInstance().getPreArrangedSparringMatches().contains(org.belrerio.set.match.MatchIdCodec.getMatchNumber(packet.getPatternMatch().getMatchId()))) {
                            MainFrame.getInstance().getPreArrangedSparringMatches().remove(Integer.valueOf(org.belrerio.set.match.MatchIdCodec.getMatchNumber(packet.getPatternMatch().getMatchId())));
                        }
                        levelCombo.removeAllItems();
                        levelCombo.addItem("Level 1");
                        // Outside the 2017 mode an individual pattern offers only Level 1 unless
                        // the 2026 mode is on. Level 3 also needs the serial interface to be
                        // inactive and the Italy mode setting to be "true".
                        if (AppSettings.getSetItfPatternMode2026().equals("true")) {
                            levelCombo.addItem("Level 2");
                            if (!MainFrame.getInstance().isSerialInterfaceActive() && AppSettings.getEnableItfItalyMode().equals("true")) {
                                levelCombo.addItem("Level 3");
                            }
                        }
                    }
                    if (patternCombo.getSelectedIndex() == 1) {
                        MainFrame.getInstance().setItfIsTeam(1);
                        MainFrame.getInstance().setItfIsPreArrangedSparring(0);
                        if (MainFrame.getInstance().getPreArrangedSparringMatches().contains(org.belrerio.set.match.MatchIdCodec.getMatchNumber(packet.getPatternMatch().getMatchId()))) {
                            MainFrame.getInstance().getPreArrangedSparringMatches().remove(Integer.valueOf(org.belrerio.set.match.MatchIdCodec.getMatchNumber(packet.getPatternMatch().getMatchId())));
                        }
                        levelCombo.removeAllItems();
                        // Team and sparring lists here split only level 1 by corner, then offer a
                        // shared Level 2 and, under the same conditions as above, Level 3.
                        levelCombo.addItem("Level 1 RED");
                        levelCombo.addItem("Level 1 BLUE");
                        levelCombo.addItem("Level 2");
                        if (AppSettings.getSetItfPatternMode2026().equals("true")) {
                            if (!MainFrame.getInstance().isSerialInterfaceActive() && AppSettings.getEnableItfItalyMode().equals("true")) {
                                levelCombo.addItem("Level 3");
                            }
                        }
                    }
                    if (patternCombo.getSelectedIndex() == 2) {
                        if (!MainFrame.getInstance().getPreArrangedSparringMatches().contains(org.belrerio.set.match.MatchIdCodec.getMatchNumber(packet.getPatternMatch().getMatchId()))) {
                            MainFrame.getInstance().getPreArrangedSparringMatches().add(org.belrerio.set.match.MatchIdCodec.getMatchNumber(packet.getPatternMatch().getMatchId()));
                        }
                        MainFrame.getInstance().setItfIsTeam(0);
                        MainFrame.getInstance().setItfIsPreArrangedSparring(1);
                        levelCombo.removeAllItems();
                        levelCombo.addItem("Level 1 RED");
                        levelCombo.addItem("Level 1 BLUE");
                        levelCombo.addItem("Level 2");
                        if (AppSettings.getSetItfPatternMode2026().equals("true")) {
                            if (!MainFrame.getInstance().isSerialInterfaceActive() && AppSettings.getEnableItfItalyMode().equals("true")) {
                                levelCombo.addItem("Level 3");
                            }
                        }
                    }
                }
            }
        });
        levelUpButton = new JButton();
        levelUpButton.setIcon(new ImageIcon("images/arrow_up.png"));
        levelUpButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                try {
                    // Moves to the next level entry. On the last entry JComboBox rejects the
                    // out-of-range index with an exception, which is swallowed, so the selection
                    // stays put.
                    levelCombo.setSelectedIndex(levelCombo.getSelectedIndex() + 1);
                } catch (Exception ex) {
                }
            }
        });
        psouth.add(patternCombo);
        psouth.add(levelUpButton);
        psouth.add(levelCombo);
        psouth.add(spinnerLabel);
        psouth.add(pointButton);
        psouth.add(resetButton);
        // Outside ITF mode the pattern and level controls stay in the panel but hidden, and
        // restore is never added, so only set-points and reset show.
        if (!itfMode) {
            patternCombo.setVisible(false);
            levelCombo.setVisible(false);
            levelUpButton.setVisible(false);
        } else psouth.add(restoreButton);
        add(psouth, BorderLayout.SOUTH);

    }

    /**
     * init table
     */
    public void initTable() {
        // Reuses the rows vector when it already exists so the table model built below is built
        // on it.
        if (rows != null) rows.clear();
        else rows = new Vector<>();

        // create column names
        columnNames = new Vector<String>();
        columnNames.add("Referee/Judge");
        columnNames.add("Score " + AppConstants.getFirstCornerLabel());
        columnNames.add("Score " + AppConstants.getSecondCornerLabel());


        tableModel = new DefaultTableModel(rows, columnNames) {
            // Column 0 is the judge number as text, and columns 1 and 2 are the first and second
            // corner scores as Float. No cell can be edited, so the table only changes through
            // setDataVector in the refresh workers.
            Class[] columnClasses = new Class[]{String.class, Float.class, Float.class};
            boolean[] editableColumns = new boolean[]{false, false, false};

            public Class getColumnClass(int columnIndex) {
                return columnClasses[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return editableColumns[columnIndex];
            }
        };
        // Sorting is off, so row order stays the key order of the referee-points map that the
        // workers walk.
        table = new JXTable(tableModel);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.getTableHeader().setReorderingAllowed(false);
        table.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
        table.setRolloverEnabled(true);
        // Rolling over a row paints it gray with white text, which helps follow one judge's scores
        // across the columns.
        table.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
        table.setSortable(false);
    }

    /**
     * refresh table
     */
    public boolean isOpen() {
        // True while the frame is shown. confirmClose and closeNow hide it before disposing.
        return isVisible();
    }

    /**
     * Outside callers use this to trigger the full refresh, which also completes the current round
     * in ITF mode.
     */
    public void refresh() {
        refreshTable();
    }

    public void refreshTable() {
        try {
            // collectScores runs off the event thread in doInBackground and fills a vector of its
            // own; done() then stores that vector in rows and hands it to the table model on the
            // event thread.
            new SwingWorker() {
                // Each worker owns its own row vector, so two queued refreshes never fill the same
                // vector. The last done() to run decides the rows the table shows.
                private final Vector<Vector<Object>> collected = new Vector<>();

                protected String collectScores() {
                    collected.clear();

                    // Builds one row per map key: [judge number as text, first corner score,
                    // second corner score]. An empty map gives an empty table, and in ITF mode an
                    // empty row list is still applied.
                    for (int key : MainFrame.getInstance().getRefereePoints().keySet()) {
                        Vector<Object> subvector = new Vector<Object>();
                        subvector.add("" + key);
                        float score1 = MainFrame.getInstance().getRefereePoints().get(key).getScoreValue();
                        // A penalty takes one point from that corner for every judge, and the
                        // result is clamped at zero. With a start score of 6 and the red penalty
                        // on, red shows 5. A score of 0.5 would give -0.5, shown as 0.
                        if (itfMode && penaltyRedBox.isSelected()) score1 = score1 - 1.0f;
                        if (score1 < 0) score1 = 0f;
                        float score2 = MainFrame.getInstance().getRefereePoints().get(key).getScoreValue2();
                        if (itfMode && penaltyBlueBox.isSelected()) score2 = score2 - 1.0f;
                        if (score2 < 0) score2 = 0f;
                        subvector.add(score1);
                        subvector.add(score2);
                        collected.add(subvector);
                    }

                    // The return value is unused. The result goes through the collected field that
                    // done() reads.
                    return "";
                }

                @Override
                protected void done() {

                    // A failure inside doInBackground is held by the worker and does not reach the
                    // catch below, so done() still runs with whatever rows were collected.
                    table.clearSelection();
                    rows = collected;
                    tableModel.setDataVector(rows, columnNames);
                    table.repaint();
                    // apply results
                    if (itfMode) {
                        // In ITF mode every full refresh writes the rows as this round's scores
                        // and then closes the round. finishMatch is called as soon as the match
                        // reports complete.
                        packet.applyRoundScores(round, rows, false, 2, false);
                        // Because done() completes the round on every refresh, each further
                        // refresh re-applies the scores and completes the same round again.
                        packet.getPatternMatch().getRoundManager().completeRound(round + 1);
                        if (packet.getPatternMatch().isMatchComplete()) {
                            packet.getPatternMatch().finishMatch();
                        }
                    }
                }

                @Override
                protected Object doInBackground() throws Exception {
                    return collectScores();
                }
            }.execute();
        } catch (Exception e) {
            // ignore errors
        }
    }

    /**
     * Same as refreshTable, except done() never completes a round; restore uses it so that
     * reloading start scores does not close the round it is about to reopen, nor overwrite its scores.
     */
    public void refreshTableWithoutRound() {
        try {
            new SwingWorker() {
                private final Vector<Vector<Object>> collected = new Vector<>();

                // Captures keepRoundScores when the worker is built on the event thread, not when
                // done() runs. Restore can therefore reset the flag straight after queueing.
                private final boolean keepRound = keepRoundScores;

                protected String collectScores() {

                    collected.clear();

                    for (int key : MainFrame.getInstance().getRefereePoints().keySet()) {
                        Vector<Object> subvector = new Vector<Object>();
                        subvector.add("" + key);
                        float score1 = MainFrame.getInstance().getRefereePoints().get(key).getScoreValue();
                        if (itfMode && penaltyRedBox.isSelected()) score1 = score1 - 1.0f;
                        if (score1 < 0) score1 = 0f;
                        float score2 = MainFrame.getInstance().getRefereePoints().get(key).getScoreValue2();
                        if (itfMode && penaltyBlueBox.isSelected()) score2 = score2 - 1.0f;
                        if (score2 < 0) score2 = 0f;
                        subvector.add(score1);
                        subvector.add(score2);
                        collected.add(subvector);
                    }
                    return "";
                }

                @Override
                protected void done() {

                    table.clearSelection();
                    rows = collected;
                    tableModel.setDataVector(rows, columnNames);
                    table.repaint();
                    // apply results
                    if (itfMode && !keepRound) {
                        // Unless restore queued this refresh, scores are still written and the match
                        // may still be finished here, only the completeRound call is left out.
                        packet.applyRoundScores(round, rows, false, 2, false);
                        if (packet.getPatternMatch().isMatchComplete()) {
                            packet.getPatternMatch().finishMatch();
                        }
                    }
                }

                @Override
                protected Object doInBackground() throws Exception {
                    return collectScores();
                }
            }.execute();
        } catch (Exception e) {
            // ignore errors
        }
    }

    /**
     * check if loading
     */
    public boolean isLoading() {
        // True only while a spinner thread exists and has not yet ended.
        if (loadingThread != null && loadingThread.isAlive()) return true;
        else return false;
    }

    /**
     * start next round
     */
    public void startRound() {
        // The team flag comes from the category type: "t" means a team category, and anything else
        // means individual. Both paths clear the sparring flag before selectPattern reads these
        // flags.
        MainFrame.getInstance().resetPatternState();
        if (packet.getPatternMatch().getCategory().getCategoryType().equals("t")) {
            MainFrame.getInstance().setItfIsTeam(1);
            MainFrame.getInstance().setItfIsPreArrangedSparring(0);
        } else {
            MainFrame.getInstance().setItfIsTeam(0);
            MainFrame.getInstance().setItfIsPreArrangedSparring(0);
        }
        // Only ITF mode reselects the pattern and reseeds start scores. Otherwise the table shows
        // whatever the referee-points map already holds.
        if (itfMode) {
            selectPattern();
            initScores();
        }

        // Refreshes without completing a round, so opening a new round does not close it straight
        // away.
        refreshTableWithoutRound();
        if (itfMode && MainFrame.getInstance().isSerialInterfaceActive()) {
            SerialInterfaceHandler.scheduleStartSequence(false);
        }
    }

    /**
     * Works like startRound without the serial start sequence, and in ITF mode it also returns the
     * level combo to its first entry.
     */
    public void resetScores() {
        MainFrame.getInstance().resetPatternState();
        if (packet.getPatternMatch().getCategory().getCategoryType().equals("t")) {
            MainFrame.getInstance().setItfIsTeam(1);
            MainFrame.getInstance().setItfIsPreArrangedSparring(0);
        } else {
            MainFrame.getInstance().setItfIsTeam(0);
            MainFrame.getInstance().setItfIsPreArrangedSparring(0);
        }
        if (itfMode) {
            selectPattern();
            initScores();
            // Runs after selectPattern, whose listener has already rebuilt the level list, so
            // index 0 is the first level of the new list.
            levelCombo.setSelectedIndex(0);
        }
        refreshTableWithoutRound();
    }

    /**
     * start loading
     */
    public void startLoading() {
        loadingStopped = false;
        if (loadingThread == null) {
            // A thread is built only while none exists. A later call with an existing thread only
            // clears the stop flag.
            loadingThread = new Thread("SET Point Scoring Checker") {
                public void run() {
                    ImageIcon icon = new ImageIcon("images/ajax_loading.gif");
                    spinnerLabel.setIcon(icon);

                    // Polls the flag once a second instead of waiting, so stopLoading needs no
                    // reference to the thread.
                    while (loadingStopped == false) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            // ignore
                        }
                    }

                    spinnerLabel.setIcon(null);
                }
            };
            loadingThread.start();
        }
    }

    /**
     * stop loading
     */
    public void stopLoading() {
        loadingStopped = true;
    }

    /**
     * confirm close
     */
    public void confirmClose() {
        // Outside ITF mode no dialog is shown and response stays 0, which equals
        // JOptionPane.YES_OPTION, so the window closes at once.
        int response = 0;
        if (itfMode) response = JOptionPane.showConfirmDialog(this, "Do you really want to close this window?", Translator.translate("general.attention"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        if (response == JOptionPane.YES_OPTION) {
            // close
            pointButton.doClick();
            stopLoading();
            setVisible(false);
            dispose();
        }
    }

    /**
     * Closes without asking and without applying scores, unlike confirmClose.
     */
    public void closeNow() {
        stopLoading();
        setVisible(false);
        dispose();
    }

    /**
     * set name
     */
    public void setName(String name) {
        // Overrides Component.setName to show the text in the top label instead of naming the
        // component.
        nameLabel.setText(name);
    }

    /* get round */
    public int getRound() {
        // The round the set-points button and the refresh workers apply scores to.
        return round;
    }

    /* set round */
    public void setRound(int newRound) {
        // Set this before a refresh or set-points so scores land in the intended round.
        round = newRound;
    }

    /**
     * init the start scores of the five judges
     */
    public void initScores() {
        // Start score is 6 in the 2026 pattern mode and 10 otherwise, the same rule as
        // getStartScore.
        float initScore = DEFAULT_SCORE;
        if (AppSettings.getSetItfPatternMode2026().equals("true")) initScore = ITF_SCORE;

        // Seeds judges 1 to 5 with the same score for both corners. Entries for these keys are
        // replaced, and any other keys in the map are left as they are.
        for (int i = 1; i < 6; i++) {
            ScoringObject2 obj = new ScoringObject2();
            obj.setReferee(i);
            obj.setScoreName("dualpointinput");
            obj.setScoreValue(initScore);
            obj.setScoreValue2(initScore);
            MainFrame.getInstance().getRefereePoints().put(i, obj);
        }
    }

    /**
     * select pattern based on the current team and sparring settings
     */
    public void selectPattern() {
        // A match number already in the pre-arranged list always wins and selects sparring. Each
        // setSelectedIndex fires the pattern listener, which rewrites the team and sparring flags
        // before the next check reads them. For example, with both flags at 1, choosing sparring
        // first sets team to 0, so the team check no longer switches to entry 1.
        if (AppSettings.getSetItfPatternMode2017().equals("true")) {
            if (MainFrame.getInstance().getPreArrangedSparringMatches().contains(org.belrerio.set.match.MatchIdCodec.getMatchNumber(packet.getPatternMatch().getMatchId())))
                patternCombo.setSelectedIndex(2);
            else {
                if (MainFrame.getInstance().getItfIsPreArrangedSparring() == 1) patternCombo.setSelectedIndex(2);
                if (MainFrame.getInstance().getItfIsTeam() == 1) patternCombo.setSelectedIndex(1);
                if (MainFrame.getInstance().getItfIsTeam() == 0 && MainFrame.getInstance().getItfIsPreArrangedSparring() == 0)
                    patternCombo.setSelectedIndex(0);
            }
        } else {
            if (MainFrame.getInstance().getPreArrangedSparringMatches().contains(org.belrerio.set.match.MatchIdCodec.getMatchNumber(packet.getPatternMatch().getMatchId())))
                patternCombo.setSelectedIndex(2);
            else {
                if (MainFrame.getInstance().getItfIsPreArrangedSparring() == 1) patternCombo.setSelectedIndex(2);
                if (MainFrame.getInstance().getItfIsTeam() == 1) patternCombo.setSelectedIndex(1);
                if (MainFrame.getInstance().getItfIsTeam() == 0 && MainFrame.getInstance().getItfIsPreArrangedSparring() == 0)
                    patternCombo.setSelectedIndex(0);
            }
        }
    }
}
