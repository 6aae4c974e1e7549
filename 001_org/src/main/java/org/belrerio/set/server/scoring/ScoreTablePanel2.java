/*
 * Shows one competitor's judge scores as a table with an HTML breakdown below it, lets an operator
 * edit any judge's entry by double-clicking a cell, and packs the entries into one result string
 * for the points screen. All scores live in the TreeMap returned by
 * MainFrame.getInstance().getRefereePoints(), keyed by judge number. Judges 1 to 3 keep one
 * ';'-separated slot per technique, each slot a ','-separated list of part scores, and judge 4
 * keeps its variety score in the seventh value. refreshTable sums that map into redTotals and
 * detailTotals and redraws, and startRefresh repeats this on the event thread every two seconds
 * until stopRefresh. submitResult reads those totals, so it needs a refresh after the last edit,
 * and sends '<tr>cells</tr>[ties]{scores}(series|judges#slots)' to the points mode; the static
 * parsers, loadScores and buildHtmlTable take that same string apart again.
 */
package org.belrerio.set.server.scoring;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.sound.SoundPlayer;
import org.belrerio.set.devices.ScoringObject2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.mode.punkte.auslosung.PoolPointsDrawFrame;
import org.belrerio.set.mode.punkte.auslosung.helper.CategoryHelper;
import org.belrerio.set.mode.punkte.auslosung.helper.CategoryRoundHelper;
import org.belrerio.set.mode.punkte.auslosung.helper.FivePoolScorePanel;
import org.belrerio.set.mode.punkte.auslosung.helper.FourPoolScorePanel;
import org.belrerio.set.mode.punkte.auslosung.helper.JudgeScorePanel;
import org.belrerio.set.utils.NumberUtils;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.setppitf.anzeige.utils.ImageUtils;

/**
 * Each panel keeps its own totals and display state, but every judge entry it reads or writes sits
 * in the map from MainFrame, so reset on one panel empties the entries that every method here
 * reads.
 */
public class ScoreTablePanel2 extends JPanel {
    private static final long serialVersionUID = 3970362580306447158L;
    private JButton saveButton;
    private JButton disqualifyButton;
    private JXTable scoreTable;
    private DefaultTableModel tableModel;
    private Vector<String> columnNames;
    private Vector<Vector<Object>> rowData;
    private JLabel loadingLabel;
    private JLabel scoreLabel;


    /**
     * Background loop started by startRefresh; a new one replaces it only after the previous one
     * has ended, so the field holds at most one live checker.
     */
    private Thread refreshThread = null;
    /**
     * Loop condition for the checker thread: stopRefresh sets it, startRefresh clears it, and the
     * loop checks it once per pass, before each refresh.
     */
    boolean refreshStopped = false;
    private JLabel nameLabel;
    /**
     * Competitor name shown in the top label and passed to the points mode; reset empties it,
     * which also disables the save button's action.
     */
    private String name;
    private CategoryInfo category;
    /**
     * Source of the draw mode; mode 50 makes new judge entries take their technique list from
     * CategoryRoundHelper groups instead of the CategoryHelper series.
     */
    private CompetitionSettings categoryEvent;
    /**
     * Receiver of every finished result string, both from submitResult and from the disqualify
     * button.
     */
    private PoolPointsDrawFrame pointsMode;
    /**
     * Formats every score in the table and result string; the constructor switches it to
     * truncation with zero to two decimals, so 12.349 prints as 12.34 and 15 as 15.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.00");
    private Vector<Vector<String>> scoreRows;
    /**
     * Multipliers for the red and blue totals in the Total row and in the submitted overall score;
     * refreshTable sets both back to 1 on every pass.
     */
    public BigDecimal redFactor = new BigDecimal("1");
    public BigDecimal blueFactor = new BigDecimal("1");
    /**
     * Slot number 1 to 7 mapped to the sum over all judge entries of that slot's whole-rounded
     * value; slots 1 to 6 are techniques and slot 7 the variety value. Rebuilt from scratch by
     * each refreshTable.
     */
    private TreeMap<Integer, BigDecimal> redTotals = new TreeMap<>();
    /**
     * Per-judge copy of the same values, keyed 'slot_judge', so '3_2' is judge 2's rounded value
     * for the third technique and '7_4' the VR judge's variety value.
     */
    private TreeMap<String, BigDecimal> detailTotals = new TreeMap<>();
    /**
     * Lets the completion beep sound once per competitor; refreshTable clears it after beeping and
     * reset sets it again.
     */
    private boolean beepPending = true;

    /**
     * Stores the competitor and its context, sets up truncating number formatting and centred 500
     * by 500 bounds, then builds the table before the layout, because initLayout wraps the
     * existing scoreTable in a scroll pane and would otherwise wrap null.
     */
    public ScoreTablePanel2(String ath1, CategoryInfo cat, PoolPointsDrawFrame pkt, CompetitionSettings catevent) {
        pointsMode = pkt;
        name = ath1;
        category = cat;
        categoryEvent = catevent;
        // RoundingMode.DOWN cuts digits off instead of rounding up, the same way roundTo2 and
        // roundToInt cut the totals, so displayed figures and computed totals agree.
        this.decimalFormat.setRoundingMode(RoundingMode.DOWN);
        this.decimalFormat.setGroupingUsed(true);//to makeuse of the group-points
        this.decimalFormat.setMaximumFractionDigits(2);

        // Overrides the two fixed decimals of the '#.00' pattern, so whole numbers print without a
        // fraction.
        this.decimalFormat.setMinimumFractionDigits(0);
        final Dimension screenSize = ScreenUtils.getScreenSize2();
        // Centres the panel on the screen: on a 1920 by 1080 screen x = (1920 - 500) / 2 = 710 and
        // y = (1080 - 500) / 2 = 290.
        this.setBounds((screenSize.width - 500) / 2, (screenSize.height - 500) / 2, 500, 500);
        java.awt.Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
        // Blocks the constructor until the logo image has loaded; an interruption just ends the
        // wait early.
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        try {
            mt.waitForAll();
        } catch (InterruptedException e) {
        }
        // Order matters: initLayout places scoreTable in the split pane, so the table must exist
        // first.
        this.initTable();
        this.initLayout();
    }

    /**
     * Lays out the name bar on top, the table above the HTML breakdown in a vertical split, and a
     * three-row strip of save button, loading indicator and disqualify button at the bottom.
     */
    private void initLayout() {
        this.setLayout(new BorderLayout());
        nameLabel = new JLabel();
        nameLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        nameLabel.setBackground(Color.BLACK);
        nameLabel.setForeground(Color.WHITE);
        nameLabel.setOpaque(true);
        this.add(nameLabel, BorderLayout.NORTH);
        scoreLabel = new JLabel();
        // scoreLabel receives the HTML from buildSimpleHtml on every refresh; its scroll pane lets
        // the long per-judge breakdown scroll.
        JSplitPane sl = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(scoreTable),
                new JScrollPane(scoreLabel));
        this.add(sl, BorderLayout.CENTER);

        JPanel psouth = new JPanel();
        saveButton = new JButton(
                Translator.translate("result.save.simple") + "/" + Translator.translate("maindata.update"));
        saveButton.setIcon(new ImageIcon("images/Chart19.gif"));
        this.saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                // Saving needs at least one judge entry and a competitor name; after reset the
                // name is empty, so the button does nothing until setName runs again.
                if (MainFrame.getInstance().getRefereePoints().size() > 0 && !name.equals("")) {
                    submitResult();
                }
            }
        });
        disqualifyButton = new JButton("Disqualification");
        disqualifyButton.setIcon(new ImageIcon("images/delete.png"));
        this.disqualifyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                // Bypasses submitResult: sends only a brace section whose every field is 0, so
                // parseBraceScores on it yields all zeros and no judge slots travel with it.
                pointsMode.applyRemoteScores(name, "{0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;}");
            }
        });
        // Holds the animated icon while the checker thread runs; startRefresh's thread sets it and
        // clears it on exit.
        loadingLabel = new JLabel();
        loadingLabel.setHorizontalAlignment(JLabel.CENTER);
        psouth.setLayout(new GridLayout(3, 1));
        psouth.add(saveButton);
        psouth.add(loadingLabel);
        psouth.add(disqualifyButton);
        this.add(psouth, BorderLayout.SOUTH);
    }

    /**
     * Builds six read-only text columns TEC, SCORE, J1, J2, J3 and VR, and routes all editing
     * through the double-click dialogs in the mouse listener, which write straight into the shared
     * judge map rather than into the model.
     */
    public void initTable() {
        rowData = new Vector<>();
        this.columnNames = new Vector<>();
        this.columnNames.add("TEC");
        this.columnNames.add("SCORE");
        this.columnNames.add("J1");
        this.columnNames.add("J2");
        this.columnNames.add("J3");
        this.columnNames.add("VR");
        // The model starts on rowData and columnNames; refreshTable later empties it and refills
        // it row by row with addRow.
        tableModel = new DefaultTableModel(rowData, columnNames) {

            private static final long serialVersionUID = -8822296919840822665L;
            // Indexed by model column, so a new column needs an entry here and in columnEditable,
            // or getColumnClass and isCellEditable throw for it.
            Class[] columnClasses = new Class[]{String.class, String.class, String.class, String.class, String.class,
                    String.class};
            // All false: the table only displays, and the next refreshTable would replace any cell
            // content anyway.
            boolean[] columnEditable = new boolean[]{false, false, false, false, false, false};

            @Override
            public Class getColumnClass(int columnIndex) {
                return columnClasses[columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return columnEditable[columnIndex];
            }
        };
        scoreTable = new JXTable(tableModel);
        scoreTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Fixed column order keeps the listener's column-to-judge mapping valid, since
        // columnAtPoint returns the view column.
        scoreTable.getTableHeader().setReorderingAllowed(false);
        scoreTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        scoreTable.setRolloverEnabled(true);
        // Color highlighting with Rollover
        scoreTable.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
        // Sorting stays off because the listener uses the view row directly as the technique slot
        // index; a sorted view would send edits into the wrong slot.
        scoreTable.setSortable(false);

        // Only double clicks do anything; press and release are left empty.
        scoreTable.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent evt) {
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
            }

            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    Point p = evt.getPoint();
                    // rowAtPoint gives -1 below the last row, and getValueAt then throws, which
                    // the outer catch swallows so the click does nothing.
                    int rowNumber = scoreTable.rowAtPoint(p);
                    int colnumber = scoreTable.columnAtPoint(p);
                    try {
                        // Columns J1..J3 are judges 1..3, column VR is judge 4
                        int judge = colnumber - 1;
                        String judgestr = "JUDGE " + judge;
                        if (judge == 4) {
                            judgestr = "VR JUDGE";
                        }
                        // The technique label picks the dialog: names starting with A or B get
                        // four part scores, C gets five, and the Variety row opens the VR panel;
                        // the Total row matches none of them.
                        String tec = scoreTable.getValueAt(rowNumber, 0).toString();

                        // Only J1 to J3 cells of A or B rows open this dialog.
                        if ((tec.startsWith("A") || tec.startsWith("B")) && (judge > 0 && judge < 4)) {
                            // Start value for the dialog when the judge has no entry yet or no
                            // slot for this row.
                            String refvalues = "0,0,0,0";
                            if (MainFrame.getInstance().getRefereePoints().containsKey(judge)) {
                                // The -1 limit keeps trailing empty slots, so the new-entry
                                // comment ';;;;;;' splits into seven empty strings and row 6 still
                                // has a slot.
                                String[] judgescores = MainFrame.getInstance().getRefereePoints().get(judge)
                                        .getComment().split(";", -1);
                                try {
                                    if (judgescores.length > rowNumber) {
                                        refvalues = judgescores[rowNumber];
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            FourPoolScorePanel formab = new FourPoolScorePanel();
                            formab.setScores(refvalues);
                            int okCxl = JOptionPane.showConfirmDialog(null, formab, tec + " -> " + judgestr,
                                    JOptionPane.OK_CANCEL_OPTION);
                            if (okCxl == JOptionPane.OK_OPTION) {
                                String values = formab.getScores();
                                // A null result or one without a comma is ignored and leaves the
                                // stored entry unchanged.
                                if (values != null && values.indexOf(",") > -1) {
                                    // Semicolons are folded into commas so every part is summed;
                                    // for '3,2.5,4,1' totalscore becomes 10.5. An empty part makes
                                    // parseFloat throw, and the outer catch drops the whole edit.
                                    values = values.replace(";", ",");
                                    float totalscore = 0;
                                    String[] scores = values.split(",");
                                    for (int i1 = 0; i1 < scores.length; i1++) {
                                        totalscore += Float.parseFloat(scores[i1]);
                                    }
                                    // First edit for this judge: creates an entry with zero
                                    // values, seven empty slots and the round's technique list, so
                                    // the lookups and slot write below find a ready entry.
                                    if (!MainFrame.getInstance().getRefereePoints().containsKey(judge)) {
                                        ScoringObject2 obj = new ScoringObject2();
                                        obj.setReferee(judge);
                                        obj.setScoreValue(0);
                                        obj.setScoreValue2(0);
                                        obj.setScoreValue3(0);
                                        obj.setScoreValue4(0);
                                        obj.setScoreValue5(0);
                                        obj.setScoreValue6(0);
                                        obj.setScoreValue7(0);
                                        obj.setComment(";;;;;;");
                                        // The round comes from the current match as a string; a
                                        // non-numeric round throws and the outer catch drops the
                                        // edit.
                                        obj.setComment2(CategoryHelper.getSeriesForRound(
                                                Integer.parseInt(MainFrame.getInstance().getKatappMatch().getRound()),
                                                MainFrame.getInstance().getKatappMatch().getCategory()));
                                        // Draw mode 50 replaces the series with
                                        // CategoryRoundHelper's groups for the same round and
                                        // category.
                                        if (categoryEvent.getDrawMode() == 50) {
                                            obj.setComment2(CategoryRoundHelper.groupsForRound(
                                                    Integer.parseInt(MainFrame.getInstance().getKatappMatch().getRound()),
                                                    MainFrame.getInstance().getKatappMatch().getCategory()));
                                        }
                                        MainFrame.getInstance().getRefereePoints().put(judge, obj);
                                    }
                                    // Rows 0 to 5 feed values one to six, which refreshTable sums;
                                    // any later row only updates its slot text.
                                    if (rowNumber == 0) {
                                        MainFrame.getInstance().getRefereePoints().get(judge).setScoreValue(totalscore);
                                    }
                                    if (rowNumber == 1)
                                        MainFrame.getInstance().getRefereePoints().get(judge).setScoreValue2(totalscore);
                                    if (rowNumber == 2)
                                        MainFrame.getInstance().getRefereePoints().get(judge).setScoreValue3(totalscore);
                                    if (rowNumber == 3)
                                        MainFrame.getInstance().getRefereePoints().get(judge).setScoreValue4(totalscore);
                                    if (rowNumber == 4)
                                        MainFrame.getInstance().getRefereePoints().get(judge).setScoreValue5(totalscore);
                                    if (rowNumber == 5)
                                        MainFrame.getInstance().getRefereePoints().get(judge).setScoreValue6(totalscore);

                                    String[] judgescores = MainFrame.getInstance().getRefereePoints().get(judge)
                                            .getComment().split(";", -1);
                                    // Writes the raw part scores into this row's slot and rejoins
                                    // with ';'; the row must lie within the stored slots,
                                    // otherwise the exception goes to the outer catch after the
                                    // value above was already set.
                                    judgescores[rowNumber] = values;
                                    MainFrame.getInstance().getRefereePoints().get(judge)
                                            .setComment(String.join(";", judgescores));
                                }
                            }
                        }
                        // C rows use the five-part panel; apart from the panel the flow matches
                        // the A/B branch, including entry creation and slot write-back.
                        if (tec.startsWith("C") && (judge > 0 && judge < 4)) {
                            String refvalues = "0,0,0,0";
                            if (MainFrame.getInstance().getRefereePoints().containsKey(judge)) {
                                String[] judgescores = MainFrame.getInstance().getRefereePoints().get(judge)
                                        .getComment().split(";", -1);
                                try {
                                    if (judgescores.length > rowNumber) {
                                        refvalues = judgescores[rowNumber];
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            FivePoolScorePanel formc = new FivePoolScorePanel();
                            formc.setScores(refvalues);
                            int okCxl = JOptionPane.showConfirmDialog(null, formc, tec + " -> " + judgestr,
                                    JOptionPane.OK_CANCEL_OPTION);
                            if (okCxl == JOptionPane.OK_OPTION) {
                                String values = formc.getScores();
                                if (values != null && values.indexOf(",") > -1) {
                                    values = values.replace(";", ",");
                                    float totalscore = 0;
                                    String[] scores = values.split(",");
                                    for (int i1 = 0; i1 < scores.length; i1++) {
                                        totalscore += Float.parseFloat(scores[i1]);
                                    }
                                    if (!MainFrame.getInstance().getRefereePoints().containsKey(judge)) {
                                        ScoringObject2 obj = new ScoringObject2();
                                        obj.setReferee(judge);
                                        obj.setScoreValue(0);
                                        obj.setScoreValue2(0);
                                        obj.setScoreValue3(0);
                                        obj.setScoreValue4(0);
                                        obj.setScoreValue5(0);
                                        obj.setScoreValue6(0);
                                        obj.setScoreValue7(0);
                                        obj.setComment(";;;;;;");
                                        obj.setComment2(CategoryHelper.getSeriesForRound(
                                                Integer.parseInt(MainFrame.getInstance().getKatappMatch().getRound()),
                                                MainFrame.getInstance().getKatappMatch().getCategory()));
                                        if (categoryEvent.getDrawMode() == 50) {
                                            obj.setComment2(CategoryRoundHelper.groupsForRound(
                                                    Integer.parseInt(MainFrame.getInstance().getKatappMatch().getRound()),
                                                    MainFrame.getInstance().getKatappMatch().getCategory()));
                                        }
                                        MainFrame.getInstance().getRefereePoints().put(judge, obj);
                                    }
                                    if (rowNumber == 0) {
                                        MainFrame.getInstance().getRefereePoints().get(judge).setScoreValue(totalscore);
                                    }
                                    if (rowNumber == 1)
                                        MainFrame.getInstance().getRefereePoints().get(judge).setScoreValue2(totalscore);
                                    if (rowNumber == 2)
                                        MainFrame.getInstance().getRefereePoints().get(judge).setScoreValue3(totalscore);
                                    if (rowNumber == 3)
                                        MainFrame.getInstance().getRefereePoints().get(judge).setScoreValue4(totalscore);
                                    if (rowNumber == 4)
                                        MainFrame.getInstance().getRefereePoints().get(judge).setScoreValue5(totalscore);
                                    if (rowNumber == 5)
                                        MainFrame.getInstance().getRefereePoints().get(judge).setScoreValue6(totalscore);

                                    String[] judgescores = MainFrame.getInstance().getRefereePoints().get(judge)
                                            .getComment().split(";", -1);
                                    judgescores[rowNumber] = values;
                                    MainFrame.getInstance().getRefereePoints().get(judge)
                                            .setComment(String.join(";", judgescores));
                                }
                            }
                        }
                        // Variety
                        if (tec.toUpperCase().startsWith("VAR") && (judge == 4)) {
                            // Technique list for the VR panel, read from the judge-4 entry's comma
                            // list; it stays empty when no entry exists or the read fails.
                            ArrayList<String> series = new ArrayList<>();

                            if (MainFrame.getInstance().getRefereePoints().containsKey(judge)) {
                                try {
                                    series = new ArrayList<>(Arrays.asList(MainFrame.getInstance().getRefereePoints()
                                            .get(judge).getComment2().split(",")));
                                } catch (Exception e) {
                                }
                            }
                            JudgeScorePanel formvr = new JudgeScorePanel(series);
                            // Stored scores are loaded only when a referee 4 entry already exists.
                            if (MainFrame.getInstance().getRefereePoints().containsKey(judge)) {
                                formvr.setScores(MainFrame.getInstance().getRefereePoints().get(judge).getComment());
                            }
                            int okCxl = JOptionPane.showConfirmDialog(null, formvr, tec + " -> " + judgestr,
                                    JOptionPane.OK_CANCEL_OPTION);
                            if (okCxl == JOptionPane.OK_OPTION) {
                                String values = formvr.getScores();
                                // Same comma guard as in the judge dialogs.
                                if (values != null && values.indexOf(",") > -1) {
                                    if (!MainFrame.getInstance().getRefereePoints().containsKey(judge)) {
                                        ScoringObject2 obj = new ScoringObject2();
                                        obj.setReferee(judge);
                                        obj.setScoreValue(0);
                                        obj.setScoreValue2(0);
                                        obj.setScoreValue3(0);
                                        obj.setScoreValue4(0);
                                        obj.setScoreValue5(0);
                                        obj.setScoreValue6(0);
                                        obj.setScoreValue7(0);
                                        obj.setComment(";;;;;;");
                                        obj.setComment2(CategoryHelper.getSeriesForRound(
                                                Integer.parseInt(MainFrame.getInstance().getKatappMatch().getRound()),
                                                MainFrame.getInstance().getKatappMatch().getCategory()));
                                        if (categoryEvent.getDrawMode() == 50) {
                                            obj.setComment2(CategoryRoundHelper.groupsForRound(
                                                    Integer.parseInt(MainFrame.getInstance().getKatappMatch().getRound()),
                                                    MainFrame.getInstance().getKatappMatch().getCategory()));
                                        }
                                        MainFrame.getInstance().getRefereePoints().put(judge, obj);
                                    }
                                    // Unlike the judge slots, the VR panel's whole text replaces
                                    // the comment, and its total goes into value seven, which
                                    // feeds slot 7 in refreshTable; isPenalized later reads the
                                    // third ';' field of that text.
                                    MainFrame.getInstance().getRefereePoints().get(judge).setScoreValue7(formvr.getTotal());
                                    MainFrame.getInstance().getRefereePoints().get(judge).setComment(formvr.getScores());
                                }
                            }
                        }

                    } catch (Exception e) {
                    }
                }
            }
        });
        // Columns 0 and 1 get their own cell renderers; every header uses the inner
        // HeaderRenderer.
        scoreTable.getColumnModel().getColumn(0).setCellRenderer(new TechniqueCellRenderer());
        scoreTable.getColumnModel().getColumn(1).setCellRenderer(new ScoreCellRenderer());
        scoreTable.getTableHeader().setDefaultRenderer(new HeaderRenderer());
    }

    /**
     * Rebuilds the score table and the detail view from the current judge scores.
     */
    public synchronized void refreshTable() {
        // Clears the model rows in place; the final fireTableDataChanged tells the view to redraw
        // once everything is re-added.
        tableModel.getDataVector().removeAllElements();
        // Totals are rebuilt on every pass, so removed judges or changed values never linger.
        this.clearTotals();
        String refs = "";
        String tecs = "";
        // Collect scores
        Iterator<Integer> itfirst = MainFrame.getInstance().getRefereePoints().keySet().iterator();
        while (itfirst.hasNext()) {
            int key = itfirst.next();
            // The seven slots are zeroed on the first judge only, so redTotals has exactly seven
            // keys when any judge exists and none when the map is empty.
            if (!redTotals.containsKey(1))
                redTotals.put(1, new BigDecimal("0"));
            if (!redTotals.containsKey(2))
                redTotals.put(2, new BigDecimal("0"));
            if (!redTotals.containsKey(3))
                redTotals.put(3, new BigDecimal("0"));
            if (!redTotals.containsKey(4))
                redTotals.put(4, new BigDecimal("0"));
            if (!redTotals.containsKey(5))
                redTotals.put(5, new BigDecimal("0"));
            if (!redTotals.containsKey(6))
                redTotals.put(6, new BigDecimal("0"));
            if (!redTotals.containsKey(7))
                redTotals.put(7, new BigDecimal("0"));
            // Each judge adds its whole-rounded slot value: if NumberUtils.roundToWhole gives 8, 7
            // and 9 for judges 1 to 3, slot 1 ends at 24. Judge 4 is included, so its values also
            // enter every slot total.
            redTotals.put(1, redTotals.get(1).add(NumberUtils
                    .roundToWhole(MainFrame.getInstance().getRefereePoints().get(key).getScoreValue())));
            redTotals.put(2, redTotals.get(2).add(NumberUtils
                    .roundToWhole(MainFrame.getInstance().getRefereePoints().get(key).getScoreValue2())));
            redTotals.put(3, redTotals.get(3).add(NumberUtils
                    .roundToWhole(MainFrame.getInstance().getRefereePoints().get(key).getScoreValue3())));
            redTotals.put(4, redTotals.get(4).add(NumberUtils
                    .roundToWhole(MainFrame.getInstance().getRefereePoints().get(key).getScoreValue4())));
            redTotals.put(5, redTotals.get(5).add(NumberUtils
                    .roundToWhole(MainFrame.getInstance().getRefereePoints().get(key).getScoreValue5())));
            redTotals.put(6, redTotals.get(6).add(NumberUtils
                    .roundToWhole(MainFrame.getInstance().getRefereePoints().get(key).getScoreValue6())));
            redTotals.put(7, redTotals.get(7).add(NumberUtils
                    .roundToWhole(MainFrame.getInstance().getRefereePoints().get(key).getScoreValue7())));
            // Detail totals
            if (!detailTotals.containsKey("1_" + key))
                detailTotals.put("1_" + key, new BigDecimal("0"));
            if (!detailTotals.containsKey("2_" + key))
                detailTotals.put("2_" + key, new BigDecimal("0"));
            if (!detailTotals.containsKey("3_" + key))
                detailTotals.put("3_" + key, new BigDecimal("0"));
            if (!detailTotals.containsKey("4_" + key))
                detailTotals.put("4_" + key, new BigDecimal("0"));
            if (!detailTotals.containsKey("5_" + key))
                detailTotals.put("5_" + key, new BigDecimal("0"));
            if (!detailTotals.containsKey("6_" + key))
                detailTotals.put("6_" + key, new BigDecimal("0"));
            if (!detailTotals.containsKey("7_" + key))
                detailTotals.put("7_" + key, new BigDecimal("0"));
            // Each judge appears once, so each detail entry is just that judge's rounded value;
            // the containsKey guards above only supply a zero to start from.
            detailTotals.put("1_" + key, detailTotals.get("1_" + key).add(NumberUtils
                    .roundToWhole(MainFrame.getInstance().getRefereePoints().get(key).getScoreValue())));
            detailTotals.put("2_" + key, detailTotals.get("2_" + key).add(NumberUtils
                    .roundToWhole(MainFrame.getInstance().getRefereePoints().get(key).getScoreValue2())));
            detailTotals.put("3_" + key, detailTotals.get("3_" + key).add(NumberUtils
                    .roundToWhole(MainFrame.getInstance().getRefereePoints().get(key).getScoreValue3())));
            detailTotals.put("4_" + key, detailTotals.get("4_" + key).add(NumberUtils
                    .roundToWhole(MainFrame.getInstance().getRefereePoints().get(key).getScoreValue4())));
            detailTotals.put("5_" + key, detailTotals.get("5_" + key).add(NumberUtils
                    .roundToWhole(MainFrame.getInstance().getRefereePoints().get(key).getScoreValue5())));
            detailTotals.put("6_" + key, detailTotals.get("6_" + key).add(NumberUtils
                    .roundToWhole(MainFrame.getInstance().getRefereePoints().get(key).getScoreValue6())));
            detailTotals.put("7_" + key, detailTotals.get("7_" + key).add(NumberUtils
                    .roundToWhole(MainFrame.getInstance().getRefereePoints().get(key).getScoreValue7())));

            if (!refs.equals(""))
                refs += ",";
            refs += key;
            // tecs is overwritten on every pass, so it ends as the technique list of the
            // highest-numbered judge, and that list decides the table rows.
            tecs = MainFrame.getInstance().getRefereePoints().get(key).getComment2();

        }
        // Factors return to 1 on each refresh, so a value set from outside lasts only until the
        // next pass.
        this.redFactor = new BigDecimal("1");
        this.blueFactor = new BigDecimal("1");
        // Table building

        BigDecimal p1reduction = new BigDecimal("0");
        try {
            if (this.redTotals.size() > 0) {
                // A list such as 'A1,B1,C1' gives three technique rows plus the Variety row.
                String[] tecsarray = tecs.split(",");

                // Technique rows are built only for up to seven techniques, the number of slots; a
                // longer list leaves just the Total row.
                if (this.redTotals.size() >= tecsarray.length) {

                    // i is the 1-based slot key for redTotals and detailTotals, i - 1 the 0-based
                    // index the penalty helpers use.
                    for (int i = 1; i < tecsarray.length + 1; i++) {
                        Vector<Object> subvector = new Vector<>();
                        subvector.add(tecsarray[i - 1]);
                        boolean iswrongattack = isPenalized(i - 1);

                        // A flagged technique shows its total minus all judges' first parts: 24
                        // with first parts 3, 2 and 3 shows 16.
                        if (iswrongattack) {
                            p1reduction = p1reduction.add(sumP1(i - 1));
                            subvector.add(decimalFormat.format(this.redTotals.get(i).subtract(sumP1(i - 1))));
                        } else {
                            subvector.add(decimalFormat.format(this.redTotals.get(i)));
                        }

                        // J1 to J3 cells stay blank for judges without an entry; technique rows
                        // never fill the VR column.
                        if (detailTotals.containsKey(i + "_" + 1))
                            subvector.add(decimalFormat.format(detailTotals.get(i + "_" + 1)));
                        else
                            subvector.add("");
                        if (detailTotals.containsKey(i + "_" + 2))
                            subvector.add(decimalFormat.format(detailTotals.get(i + "_" + 2)));
                        else
                            subvector.add("");
                        if (detailTotals.containsKey(i + "_" + 3))
                            subvector.add(decimalFormat.format(detailTotals.get(i + "_" + 3)));
                        else
                            subvector.add("");
                        subvector.add("");
                        tableModel.addRow(subvector);
                    }
                    // Variety row: SCORE is the slot-7 sum over all judges and VR is judge 4's own
                    // slot-7 value.
                    Vector<Object> subvector_var = new Vector<>();
                    subvector_var.add("Variety");
                    subvector_var.add(decimalFormat.format(this.redTotals.get(7)));
                    subvector_var.add("");
                    subvector_var.add("");
                    subvector_var.add("");
                    if (detailTotals.containsKey("7_" + 4))
                        subvector_var.add(decimalFormat.format(detailTotals.get("7_" + 4)));
                    else
                        subvector_var.add("");
                    tableModel.addRow(subvector_var);
                }
            }
        } catch (Exception e) {
        }

        // Total = (red total - reduction) × redFactor, cut to two decimals, plus the blue total,
        // which getBlueTotal always returns as 0.00; a red total of 120.00 with a reduction of 8
        // shows 112. The model pads this three-cell row with nulls up to six columns.
        if (MainFrame.getInstance().getRefereePoints().size() > 0) {
            Vector<Object> subvector3 = new Vector<>();
            subvector3.add("Total");
            subvector3.add(decimalFormat.format(roundTo2(this.getRedTotal().subtract(p1reduction).multiply(redFactor))
                    .add(roundTo2(this.getBlueTotal().multiply(blueFactor)))));
            subvector3.add("");
            tableModel.addRow(subvector3);
        }

        // Drops any selected row, since every row was just replaced.
        scoreTable.clearSelection();
        tableModel.fireTableDataChanged();

        // The lower half shows buildSimpleHtml's per-judge breakdown of the same shared map.
        scoreLabel.setText("<html>" + ScoreTablePanel2.buildSimpleHtml() + "</html>");
        // Beeps once when at least three judges have entries and every entry reports 'complete';
        // beepPending then blocks repeats until reset.
        if (beepPending && MainFrame.getInstance().getRefereePoints().size() >= 3 && allJudgesComplete()) {
            new SoundPlayer("sounds/beep-9.wav").start();
            beepPending = false;
        }
    }

    /**
     * Starts a new competitor: clears the name, empties the shared judge map, redraws an empty
     * table and re-arms the beep. Because the map is shared, the static HTML builders and helpers
     * also see it empty afterwards.
     */
    public void reset() {
        if (scoreRows != null)
            scoreRows.removeAllElements();
        name = "";
        MainFrame.getInstance().getRefereePoints().clear();
        try {
            // With an empty map refreshTable adds no rows; the catch lets beepPending be restored
            // even if the redraw fails.
            this.refreshTable();
        } catch (Exception e) {
        }
        beepPending = true;
    }

    /**
     * At most one checker thread runs per panel, and a new one is created only when none is
     * running. Otherwise the call only clears the stop flag, which the running loop picks up.
     */
    public void startRefresh() {
        this.refreshStopped = false;
        if (refreshThread == null || !refreshThread.isAlive()) {
            refreshThread = new Thread("JJ Duo App Scoring Checker") {

                @Override
                public void run() {
                    loadingLabel.setIcon(new ImageIcon("images/ajax_loading.gif"));
                    while (!refreshStopped) {
                        try {
                            // invokeAndWait runs refreshTable on the event thread and waits for
                            // it, so passes never overlap and the Swing components are touched on
                            // their own thread; any failure is ignored and the loop goes on.
                            SwingUtilities.invokeAndWait(() -> refreshTable());
                        } catch (Exception e) {
                        }
                        try {
                            // Two-second pause between passes; an interrupt only shortens it,
                            // because the loop ends solely through refreshStopped.
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                        }
                    }
                    // Reached only once refreshStopped is seen; removes the loading icon.
                    loadingLabel.setIcon(null);
                }
            };
            refreshThread.start();
        }
    }

    /**
     * Only raises the flag and returns at once; no new pass starts once the loop sees it, but the
     * thread lives on until its current refresh and pause end.
     */
    public void stopRefresh() {
        this.refreshStopped = true;

    }

    /**
     * Resets the current match and stops the checker, but leaves the judge map and totals as they
     * are; reset is the method that clears those.
     */
    public void clearAndStop() {
        MainFrame.getInstance().getKatappMatch().reset();
        if (scoreRows != null)
            scoreRows.removeAllElements();
        stopRefresh();
    }

    @Override
    public void setName(String name) {
        this.name = name;
        nameLabel.setText(this.name);
    }

    /**
     * Marks the winner on both fight displays, winner 0 for aka and 1 for ao, with any other value
     * leaving the flags as they were, then passes the four score strings to the small display
     * only. Nothing happens when the small display is absent.
     */
    public static void publishResult(String akatotalscore, String aototalscore, String allscoreaka, String allscoreao,
                                     int winner) {
        if (MainFrame.getInstance().getShowFightSmall() != null) {
            if (winner == 0) {
                MainFrame.getInstance().getShowFightSmall().setAkaWinner(true);
                MainFrame.getInstance().getShowFightSmall().setAoWinner(false);
                MainFrame.getInstance().getShowFight().setAkaWinner(true);
                MainFrame.getInstance().getShowFight().setAoWinner(false);
            }
            if (winner == 1) {
                MainFrame.getInstance().getShowFightSmall().setAkaWinner(false);
                MainFrame.getInstance().getShowFightSmall().setAoWinner(true);
                MainFrame.getInstance().getShowFight().setAkaWinner(false);
                MainFrame.getInstance().getShowFight().setAoWinner(true);
            }
            MainFrame.getInstance().getShowFightSmall().applyScores(akatotalscore, aototalscore, allscoreaka, allscoreao);
        }

    }

    /**
     * Sums all seven slots of redTotals, variety included, and truncates to two decimals; with no
     * judges it returns 0.00. Flagged techniques count in full, so callers subtract the P1
     * reduction themselves.
     */
    public BigDecimal getRedTotal() {
        BigDecimal totalscoresred = new BigDecimal(0);
        Iterator<Integer> it = this.redTotals.keySet().iterator();
        while (it.hasNext()) {
            int key = it.next();
            totalscoresred = totalscoresred.add(this.redTotals.get(key));
        }
        return roundTo2(totalscoresred);
    }

    /**
     * Always 0.00, since this panel gathers no blue scores; the blue terms in the totals therefore
     * add nothing.
     */
    public BigDecimal getBlueTotal() {
        BigDecimal totalscoresblue = new BigDecimal(0);
        return roundTo2(totalscoresblue);
    }

    public BigDecimal maxOf(Collection<BigDecimal> coll) {
        return new BigDecimal(0);
    }

    public BigDecimal minOf(Collection<BigDecimal> coll) {
        return new BigDecimal(0);
    }

    public BigDecimal maxOfList(ArrayList<BigDecimal> coll) {
        return new BigDecimal(0);
    }

    public BigDecimal minOfList(ArrayList<BigDecimal> coll) {
        return new BigDecimal(0);
    }

    public BigDecimal getFirstTotal() {
        return new BigDecimal(0);
    }

    public BigDecimal getSecondTotal() {
        return new BigDecimal(0);

    }

    public BigDecimal getThirdTotal() {
        return new BigDecimal(0);
    }

    public BigDecimal getFourthTotal() {
        return new BigDecimal(0);
    }

    public BigDecimal getFifthTotal() {
        return new BigDecimal(0);
    }

    public BigDecimal getSixthTotal() {
        return new BigDecimal(0);
    }

    public BigDecimal getSeventhTotal() {
        return new BigDecimal(0);
    }

    public BigDecimal getEighthTotal() {
        return new BigDecimal(0);
    }

    /**
     * Called at the start of every refresh so both maps are rebuilt from the current entries.
     */
    private void clearTotals() {
        redTotals.clear();
        detailTotals.clear();
    }

    /**
     * Writes one value into judge 1's entry, creating it when missing: referee picks slot 1 to 7
     * and scorered goes there, so recordRoundScore(3, 8.5f, 0, 2) sets value three to 8.5. Other
     * values of an existing entry stay, but each call resets its slot text to seven zeros and
     * rebuilds its technique list from the round and category; a referee outside 1 to 7 changes
     * only those two.
     */
    public void recordRoundScore(int referee, float scorered, float scoreblue, int actround) {
        ScoringObject2 obj = new ScoringObject2();
        if (MainFrame.getInstance().getRefereePoints().containsKey(1)) {
            obj = MainFrame.getInstance().getRefereePoints().get(1);
        }
        obj.setReferee(1);
        if (referee == 1) {
            obj.setScoreValue(scorered);
        }
        if (referee == 2) {
            obj.setScoreValue2(scorered);
        }
        if (referee == 3) {
            obj.setScoreValue3(scorered);
        }
        if (referee == 4) {
            obj.setScoreValue4(scorered);
        }
        if (referee == 5) {
            obj.setScoreValue5(scorered);
        }
        if (referee == 6) {
            obj.setScoreValue6(scorered);
        }
        if (referee == 7) {
            obj.setScoreValue7(scorered);
        }

        obj.setComment("0;0;0;0;0;0;0");
        obj.setComment2(CategoryHelper.getSeriesForRound(actround, this.category.getCategoryName()));
        if (categoryEvent.getDrawMode() == 50) {
            obj.setComment2(CategoryRoundHelper.groupsForRound(actround, this.category.getCategoryName()));
        }

        MainFrame.getInstance().getRefereePoints().put(1, obj);
    }

    /**
     * Rebuilds the shared judge entries from a result string with a '(series|judges#slots)'
     * section. Judges 1 to 3 each get a fresh entry only when the string holds slots for them; a
     * judge it lacks keeps whatever entry it had. Judge 4 always gets a new entry. Any exception
     * ends the load silently, keeping the entries already written.
     */
    public void loadScores(String sother) {
        try {
            // With '(A1,C1|1,2#1,2,3,4;2,2,2,2,1|...)' series is [A1, C1] and judge 1's slots are
            // '1,2,3,4' and '2,2,2,2,1'.
            ArrayList<String> series = getSeries(sother);
            int judge = 1;
            ArrayList<String> judgescores = getJudgeScores(sother, judge);

            if (series.size() > 0 && judgescores.size() > 0) {
                ScoringObject2 obj = new ScoringObject2();
                obj.setReferee(judge);
                obj.setScoreValue(0);
                obj.setScoreValue2(0);
                obj.setScoreValue3(0);
                obj.setScoreValue4(0);
                obj.setScoreValue5(0);
                obj.setScoreValue6(0);
                obj.setScoreValue7(0);

                // Each slot's part scores are summed into the matching value, so '1,2,3,4' gives
                // 10 for value one. Blank parts are skipped, unparsable ones ignored, and no more
                // slots are read than there are series names.
                for (int i = 0; i < series.size(); i++) {
                    if (judgescores.size() > i) {
                        String scores = judgescores.get(i);
                        String[] scoressplit = scores.split(",");
                        if (scoressplit.length > 0) {
                            float scores_value = 0;
                            for (int j = 0; j < scoressplit.length; j++) {
                                try {
                                    if (!scoressplit[j].equals("")) {
                                        scores_value += Float.parseFloat(scoressplit[j]);
                                    }
                                } catch (Exception e) {
                                }
                            }
                            if (i == 0) {
                                obj.setScoreValue(scores_value);
                            }
                            if (i == 1) {
                                obj.setScoreValue2(scores_value);
                            }
                            if (i == 2) {
                                obj.setScoreValue3(scores_value);
                            }
                            if (i == 3) {
                                obj.setScoreValue4(scores_value);
                            }
                            if (i == 4) {
                                obj.setScoreValue5(scores_value);
                            }
                            if (i == 5) {
                                obj.setScoreValue6(scores_value);
                            }
                            if (i == 6) {
                                obj.setScoreValue7(scores_value);
                            }
                        }
                    }
                }
                // The slot text is kept verbatim for the dialogs and HTML builders, and the series
                // list becomes the entry's technique list.
                obj.setComment(getJudgeScoreText(sother, judge));
                obj.setComment2(String.join(",", series));

                MainFrame.getInstance().getRefereePoints().put(judge, obj);

            }
            // Judges 2 and 3 repeat the same steps with their own part of the score section.
            judge = 2;
            judgescores.clear();
            judgescores = getJudgeScores(sother, judge);
            if (series.size() > 0 && judgescores.size() > 0) {
                ScoringObject2 obj = new ScoringObject2();
                obj.setReferee(judge);
                obj.setScoreValue(0);
                obj.setScoreValue2(0);
                obj.setScoreValue3(0);
                obj.setScoreValue4(0);
                obj.setScoreValue5(0);
                obj.setScoreValue6(0);
                obj.setScoreValue7(0);

                for (int i = 0; i < series.size(); i++) {
                    if (judgescores.size() > i) {
                        String scores = judgescores.get(i);

                        String[] scoressplit = scores.split(",");
                        if (scoressplit.length > 0) {
                            float scores_value = 0;
                            for (int j = 0; j < scoressplit.length; j++) {
                                try {
                                    if (!scoressplit[j].equals("")) {
                                        scores_value += Float.parseFloat(scoressplit[j]);
                                    }
                                } catch (Exception e) {
                                }
                            }
                            if (i == 0) {
                                obj.setScoreValue(scores_value);
                            }
                            if (i == 1) {
                                obj.setScoreValue2(scores_value);
                            }
                            if (i == 2) {
                                obj.setScoreValue3(scores_value);
                            }
                            if (i == 3) {
                                obj.setScoreValue4(scores_value);
                            }
                            if (i == 4) {
                                obj.setScoreValue5(scores_value);
                            }
                            if (i == 5) {
                                obj.setScoreValue6(scores_value);
                            }
                            if (i == 6) {
                                obj.setScoreValue7(scores_value);
                            }
                        }
                    }
                }
                obj.setComment(getJudgeScoreText(sother, judge));
                obj.setComment2(String.join(",", series));

                MainFrame.getInstance().getRefereePoints().put(judge, obj);

            }
            judge = 3;
            judgescores.clear();
            judgescores = getJudgeScores(sother, judge);
            if (series.size() > 0 && judgescores.size() > 0) {
                ScoringObject2 obj = new ScoringObject2();
                obj.setReferee(judge);
                obj.setScoreValue(0);
                obj.setScoreValue2(0);
                obj.setScoreValue3(0);
                obj.setScoreValue4(0);
                obj.setScoreValue5(0);
                obj.setScoreValue6(0);
                obj.setScoreValue7(0);

                for (int i = 0; i < series.size(); i++) {
                    if (judgescores.size() > i) {
                        String scores = judgescores.get(i);

                        String[] scoressplit = scores.split(",");
                        if (scoressplit.length > 0) {
                            float scores_value = 0;
                            for (int j = 0; j < scoressplit.length; j++) {
                                try {
                                    if (!scoressplit[j].equals("")) {
                                        scores_value += Float.parseFloat(scoressplit[j]);
                                    }
                                } catch (Exception e) {
                                }
                            }
                            if (i == 0) {
                                obj.setScoreValue(scores_value);
                            }
                            if (i == 1) {
                                obj.setScoreValue2(scores_value);
                            }
                            if (i == 2) {
                                obj.setScoreValue3(scores_value);
                            }
                            if (i == 3) {
                                obj.setScoreValue4(scores_value);
                            }
                            if (i == 4) {
                                obj.setScoreValue5(scores_value);
                            }
                            if (i == 5) {
                                obj.setScoreValue6(scores_value);
                            }
                            if (i == 6) {
                                obj.setScoreValue7(scores_value);
                            }
                        }
                    }
                }
                obj.setComment(getJudgeScoreText(sother, judge));
                obj.setComment2(String.join(",", series));

                MainFrame.getInstance().getRefereePoints().put(judge, obj);

            }
            // The VR entry is built whether or not the string lists judge 4.
            judge = 4;
            judgescores.clear();
            ScoringObject2 obj = new ScoringObject2();
            obj.setReferee(judge);
            obj.setScoreValue(0);
            obj.setScoreValue2(0);
            obj.setScoreValue3(0);
            obj.setScoreValue4(0);
            obj.setScoreValue5(0);
            obj.setScoreValue6(0);
            obj.setScoreValue7(0);

            // Index 15 of the brace section is slot 7's red value in submitResult's layout: three
            // totals come first, then a red;blue pair per slot, so slot 7 starts at 3 + 2 × 6 =
            // 15.
            ArrayList<Float> scores = parseBraceScores(sother);
            if (scores.size() > 15) {
                obj.setScoreValue7(scores.get(15));
            }
            // If judge 4 is not listed, getJudgeScoreText returns the whole score section, so this
            // comment then holds every judge's slots.
            obj.setComment(getJudgeScoreText(sother, judge));
            obj.setComment2(String.join(",", series));
            MainFrame.getInstance().getRefereePoints().put(judge, obj);

        } catch (Exception e) {
        }
    }

    /** Parses the ';'-separated values between '[' and ']'. */
    public static ArrayList<Float> parseBracketScores(String sother) {
        ArrayList<Float> scores = new ArrayList<>();
        try {
            // Uses the first '[' and first ']'; the ties part '[120.00;0;0]' yields 120.0, 0.0 and
            // 0.0. A field that is not a number, an empty one included, stops parsing and the
            // values read before it are returned.
            if (sother.indexOf("[") > -1 && sother.indexOf("]") > -1) {
                String scoresstr = sother.substring(sother.indexOf("[") + 1, sother.indexOf("]"));
                String[] scoressplit = scoresstr.split(";");
                for (int i = 0; i < scoressplit.length; i++) {
                    scores.add(Float.parseFloat(scoressplit[i]));
                }
                return scores;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return scores;
    }

    /** Parses the ';'-separated values between '{' and '}', accepting ',' as decimal separator. */
    public static ArrayList<Float> parseBraceScores(String sother) {
        ArrayList<Float> scores = new ArrayList<>();
        try {
            // Only '{' is checked: without a '}' the substring call throws
            // StringIndexOutOfBoundsException, which is not caught here and reaches the caller.
            // ',' becomes '.' first, so '12,5' reads as 12.5, and a bad field returns the values
            // read before it.
            if (sother.indexOf("{") > -1) {
                String scoresstr = sother.substring(sother.indexOf("{") + 1, sother.indexOf("}"));
                scoresstr = scoresstr.replaceAll(",", ".");
                String[] scoressplit = scoresstr.split(";");
                for (int i = 0; i < scoressplit.length; i++) {
                    scores.add(Float.parseFloat(scoressplit[i]));
                }
                return scores;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return scores;
    }

    /**
     * Whole text between '(' and ')', such as 'A1,C1|1,2#1,2,3,4;2,2,2,2,1'; it is empty unless
     * '#', '(' and ')' all occur.
     */
    public static String getSeriesSection(String sother) {
        String scores = "";
        try {
            if (sother.indexOf("#") > -1 && sother.indexOf("(") > -1 && sother.indexOf(")") > -1) {
                scores = sother.substring(sother.indexOf("(") + 1, sother.indexOf(")"));
            }
        } catch (Exception e) {
        }
        return scores;
    }

    /**
     * Text from just after '#' up to ')', holding each judge's slot list separated by '|'; empty
     * unless '#', '(' and ')' all occur.
     */
    public static String getScoreSection(String sother) {
        String scores = "";
        try {
            if (sother.indexOf("#") > -1 && sother.indexOf("(") > -1 && sother.indexOf(")") > -1) {
                scores = sother.substring(sother.indexOf("#") + 1, sother.indexOf(")"));
            }
        } catch (Exception e) {
        }
        return scores;
    }

    /**
     * Picks the part of the score section at the judge's position in the id list and splits it
     * into slots; judge 2 in ids [1, 2] takes the second '|' part. Trailing empty slots are
     * dropped by split, and an unlisted judge gives an empty list. Only NumberFormatException is
     * caught, so too few '|' parts throw ArrayIndexOutOfBoundsException to the caller.
     */
    public static ArrayList<String> getJudgeScores(String sother, int judge) {
        ArrayList<String> scores = new ArrayList<>();
        try {
            String scoresstr = getScoreSection(sother);
            ArrayList<String> refs = getJudgeIds(sother);
            if (refs.contains("" + judge)) {
                scoresstr = scoresstr.split(Pattern.quote("|"))[refs.indexOf("" + judge)];
                String[] scoressplit = scoresstr.split(";");
                for (int i = 0; i < scoressplit.length; i++) {
                    scores.add(scoressplit[i]);
                }
                return scores;
            }
        } catch (NumberFormatException e) {
        }
        return scores;
    }

    /**
     * Same selection as getJudgeScores but returns the raw text with its slots still joined by
     * ';'. When the judge is not listed, the whole score section is returned rather than an empty
     * string.
     */
    public static String getJudgeScoreText(String sother, int judge) {
        String scoresstr = "";
        try {
            if (sother.indexOf("#") > -1 && sother.indexOf("(") > -1 && sother.indexOf(")") > -1) {
                scoresstr = sother.substring(sother.indexOf("#") + 1, sother.indexOf(")"));
                ArrayList<String> refs = getJudgeIds(sother);
                if (refs.contains("" + judge)) {
                    scoresstr = scoresstr.split(Pattern.quote("|"))[refs.indexOf("" + judge)];
                }

            }
        } catch (NumberFormatException e) {
        }
        return scoresstr;
    }

    /** Series names: the part between '(' and the first '|'. */
    public static ArrayList<String> getSeries(String sother) {
        ArrayList<String> series = new ArrayList<>();
        try {
            if (sother.indexOf("#") > -1 && sother.indexOf("(") > -1 && sother.indexOf(")") > -1) {
                String scores = sother.substring(sother.indexOf("(") + 1, sother.indexOf(")"));
                // Without a '|' inside the parentheses, indexOf gives -1, substring throws and an
                // empty list is returned.
                scores = scores.substring(0, scores.indexOf("|"));
                String[] scoressplit = scores.split(",");
                for (int i = 0; i < scoressplit.length; i++) {
                    series.add(scoressplit[i]);
                }
                return series;
            }
        } catch (Exception e) {
        }
        return series;
    }

    /** Judge numbers: the part between the first '|' and '#'. */
    public static ArrayList<String> getJudgeIds(String sother) {
        ArrayList<String> refs = new ArrayList<>();
        try {
            if (sother.indexOf("#") > -1 && sother.indexOf("(") > -1 && sother.indexOf(")") > -1) {
                // The '|' is searched from the start of the whole string, so the text before '('
                // must contain none; in submitResult's output the cells, ties and scores parts use
                // no '|'.
                String scores = sother.substring(sother.indexOf("|") + 1, sother.indexOf("#"));
                String[] scoressplit = scores.split(",");
                for (int i = 0; i < scoressplit.length; i++) {
                    refs.add(scoressplit[i]);
                }
                return refs;
            }
        } catch (Exception e) {
        }
        return refs;
    }

    /**
     * Position of the judge in the id list, or -1 when not listed; ids are compared as text, so
     * '01' would not match judge 1.
     */
    public static int indexOfJudge(String sother, int judge) {
        int index = -1;
        try {
            ArrayList<String> refs = getJudgeIds(sother);
            if (refs.contains("" + judge)) {
                index = refs.indexOf("" + judge);
            }
        } catch (Exception e) {
        }
        return index;
    }

    /**
     * Truncates toward zero: 12.789 becomes 12.78 and -1.505 becomes -1.50.
     */
    public BigDecimal roundTo2(BigDecimal f) {
        return f.setScale(2, RoundingMode.DOWN);
    }

    /**
     * Truncates to a whole number: 112.99 becomes 112.
     */
    public BigDecimal roundToInt(BigDecimal f) {
        return f.setScale(0, RoundingMode.DOWN);
    }

    /**
     * Judge keys must run from 1 without gaps: {1, 2, 3} passes, {1, 3} fails at 3 - 1 = 2 and {2,
     * 3} fails at 2 - 0 = 2. An empty map passes.
     */
    private boolean isSequential() {
        Iterator<Integer> it = MainFrame.getInstance().getRefereePoints().keySet().iterator();
        int lastkey = 0;
        while (it.hasNext()) {
            int key = it.next();
            if (key - lastkey > 1)
                return false;
            lastkey = key;
        }

        return true;
    }

    /**
     * Counts entries whose info is 'complete'; with an empty map 0 >= 0 returns true. A failure
     * while counting, such as an entry with null info, stops the count before that entry, so the
     * result is false.
     */
    public static boolean allJudgesComplete() {
        int refcount = MainFrame.getInstance().getRefereePoints().size();
        int complete = 0;
        try {
            Iterator<Integer> itfirst = MainFrame.getInstance().getRefereePoints().keySet().iterator();
            while (itfirst.hasNext()) {
                int key = itfirst.next();
                if (MainFrame.getInstance().getRefereePoints().get(key).getInfo().equals("complete")) {
                    complete++;
                }
            }
        } catch (Exception e) {
        }
        if (complete >= refcount) {
            return true;
        }
        return false;
    }

    /**
     * Builds a header row from the technique names before the first '|': each name containing C
     * gets an extra WC cell, '-' cells pad up to six techniques, then VRT and TOT follow. For
     * '(A1,C1|...#...' the cells are A1, C1, WC, four '-', VRT, TOT. Padding counts techniques,
     * not cells, and a string without '#' or '(' gives six '-' cells plus VRT and TOT.
     */
    public static String buildHeaderRow(String sother) {
        String header = "";
        int headercount = 0;
        try {
            if (sother.indexOf("#") > -1 && sother.indexOf("(") > -1) {
                // Reads up to '#' rather than ')', so ')' is not required here.
                String headersstr = sother.substring(sother.indexOf("(") + 1, sother.indexOf("#"));
                headersstr = headersstr.split(Pattern.quote("|"))[0];
                String[] headers = headersstr.split(",");
                for (int i = 0; i < headers.length; i++) {
                    if (headers[i].indexOf("C") > -1) {
                        header += "<td border=\"1\" align=\"center\" bgcolor=#333333>" + headers[i] + "</td>";
                        header += "<td border=\"1\" align=\"center\" bgcolor=#333333>WC</td>";
                    } else {
                        header += "<td border=\"1\" align=\"center\" bgcolor=#333333>" + headers[i] + "</td>";
                    }
                    headercount++;
                }
            }
        } catch (Exception e) {
        }
        for (int i = headercount; i < 6; i++) {
            header += "<td border=\"1\" align=\"center\" bgcolor=#333333>-</td>";
        }
        header += "<td border=\"1\" align=\"center\" bgcolor=#333333>VRT</td>";
        header += "<td border=\"1\" align=\"center\" bgcolor=#333333>TOT</td>";
        return "<tr>" + header + "</tr>";
    }

    /**
     * Reads the technique list of the lowest-numbered judge and treats any name containing 'C'
     * anywhere as a cross attack; an empty map or an index past the list returns false.
     */
    public static boolean isCrossAttack(int index) {
        try {
            TreeMap<Integer, ScoringObject2> refs = MainFrame.getInstance().getRefereePoints();
            String tecs = refs.get(refs.firstKey()).getComment2();
            String[] tecsarray = tecs.split(",");
            if (tecsarray[index].indexOf("C") > -1)
                return true;
            else
                return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Renders judges 1 to 3 side by side, seven columns each, one row per technique, then a VRT
     * row for judge 4 and a TOTAL row. The loops stop at the first key above 3, so judge 4's slots
     * never appear as columns. Returns an empty string when the map is empty.
     */
    public static String buildSummaryHtml() {
        String html = "";
        if (MainFrame.getInstance().getRefereePoints().size() > 0) {
            TreeMap<Integer, ScoringObject2> refs = MainFrame.getInstance().getRefereePoints();
            Iterator<Integer> itfirst = refs.keySet().iterator();
            String tecs = refs.get(refs.firstKey()).getComment2();
            String[] tecsarray = tecs.split(",");
            BigDecimal total = new BigDecimal(0);
            BigDecimal p1reduction = new BigDecimal("0");
            html += "<table>";
            html += "<tr>";
            // TOTAL adds all seven whole-rounded values of each of judges 1 to 3, gathered in this
            // header pass, plus judge 4's value seven further down.
            while (itfirst.hasNext()) {
                int key = itfirst.next();
                if (key > 3) {
                    break;
                }
                total = total.add(NumberUtils.roundToWhole(refs.get(key).getScoreValue()));
                total = total.add(NumberUtils.roundToWhole(refs.get(key).getScoreValue2()));
                total = total.add(NumberUtils.roundToWhole(refs.get(key).getScoreValue3()));
                total = total.add(NumberUtils.roundToWhole(refs.get(key).getScoreValue4()));
                total = total.add(NumberUtils.roundToWhole(refs.get(key).getScoreValue5()));
                total = total.add(NumberUtils.roundToWhole(refs.get(key).getScoreValue6()));
                total = total.add(NumberUtils.roundToWhole(refs.get(key).getScoreValue7()));
                html += "<th colspan='7'>";
                html += "JUDGE " + key;
                html += "</th>";
            }

            html += "</tr>";

            html += "<tr>";
            itfirst = refs.keySet().iterator();
            while (itfirst.hasNext()) {
                int key = itfirst.next();
                if (key > 3) {
                    break;
                }
                html += "<th>";
                html += "ATT";
                html += "</th>";
                html += "<th>";
                html += "P1";
                html += "</th>";
                html += "<th>";
                html += "P2";
                html += "</th>";
                html += "<th>";
                html += "P3";
                html += "</th>";
                html += "<th>";
                html += "P4";
                html += "</th>";
                html += "<th>";
                html += "P5";
                html += "</th>";
                html += "<th>";
                html += "TOT";
                html += "</th>";
            }
            html += "</tr>";

            for (int i = 0; i < tecsarray.length; i++) {
                html += "<tr>";
                itfirst = refs.keySet().iterator();
                while (itfirst.hasNext()) {
                    int key = itfirst.next();
                    if (key > 3) {
                        break;
                    }
                    String[] scores = new String[0];
                    try {
                        scores = refs.get(key).getComment().split(";", -1);
                    } catch (Exception e) {
                    }
                    String scoresparts = "";
                    if (scores.length > i) {
                        scoresparts = scores[i];
                    }
                    String[] scorespart = scoresparts.split(",", -1);
                    // A flagged technique gets a red label, and its P1 sum joins the reduction
                    // only in judge 1's cell, so each flagged technique is subtracted once;
                    // without a judge 1 entry nothing is subtracted.
                    if (ScoreTablePanel2.isPenalized(i)) {
                        html += "<th bgcolor=red>";
                        if (key == 1) {
                            p1reduction = p1reduction.add(sumP1(i));
                        }
                    } else {
                        html += "<th>";
                    }
                    html += tecsarray[i];
                    html += "</th>";
                    html += "<td>";
                    if (scorespart.length > 0)
                        html += scorespart[0];
                    html += "</td>";
                    html += "<td>";
                    if (scorespart.length > 1)
                        html += scorespart[1];
                    html += "</td>";
                    html += "<td>";
                    if (scorespart.length > 2)
                        html += scorespart[2];
                    html += "</td>";
                    html += "<td>";
                    if (scorespart.length > 3)
                        html += scorespart[3];
                    html += "</td>";
                    html += "<td>";
                    if (scorespart.length > 4)
                        html += scorespart[4];
                    html += "</td>";
                    // TOT prints the judge's unrounded value for slots 0 to 5; later slots stay
                    // blank.
                    html += "<td>";
                    if (i == 0)
                        html += refs.get(key).getScoreValue();
                    if (i == 1)
                        html += refs.get(key).getScoreValue2();
                    if (i == 2)
                        html += refs.get(key).getScoreValue3();
                    if (i == 3)
                        html += refs.get(key).getScoreValue4();
                    if (i == 4)
                        html += refs.get(key).getScoreValue5();
                    if (i == 5)
                        html += refs.get(key).getScoreValue6();
                    html += "</td>";
                }
                html += "</tr>";
            }

            html += "<tr>";
            html += "<td>";
            html += "VRT";
            html += "</td>";
            html += "<td colspan='100'>";
            // The VR row shows judge 4's seventh value and the first three ';' fields of its
            // comment, plus the sixth as PEN when present; a short comment ends the list where it
            // runs out.
            if (refs.containsKey(4)) {
                html += refs.get(4).getScoreValue7();
                if (!refs.get(4).getComment().equals("")) {
                    try {
                        html += " [P3:" + refs.get(4).getComment().split(";")[0] + "] ";
                        html += " [P4:" + refs.get(4).getComment().split(";")[1] + "] ";
                        html += " [" + refs.get(4).getComment().split(";")[2] + "] ";
                        if (refs.get(4).getComment().split(";").length > 5) {
                            html += " [PEN:" + refs.get(4).getComment().split(";")[5] + "] ";
                        }

                    } catch (Exception e) {
                    }
                }
                total = total.add(NumberUtils.roundToWhole(refs.get(4).getScoreValue7()));
            }
            html += "</td>";
            html += "</tr>";

            html += "<tr>";
            html += "<th colspan='100'>TOTAL: ";
            // For example three judges each summing 40 plus a VR value of 6 give 126, and a
            // reduction of 8 leaves 118.
            html += total.subtract(p1reduction);
            html += "</th>";
            html += "</tr>";
            html += "</table>";
            return html;
        } else
            return html;

    }

    /**
     * Same table as buildSummaryHtml, but built from a result string into a local map, so it shows
     * a saved result without touching the live entries. Judges 1 to 3 are filled only when the
     * string has slots for them; otherwise their fresh objects keep default values. Any failure
     * returns the HTML built up to that point, and a string lacking '#', '(' or ')' gives an empty
     * string.
     */
    public static String buildHtmlTable(String sother) {
        String html = "";
        try {
            if (sother.indexOf("#") > -1 && sother.indexOf("(") > -1 && sother.indexOf(")") > -1) {
                ArrayList<String> series = getSeries(sother);
                ArrayList<String> judgescores = getJudgeScores(sother, 1);
                ScoringObject2 so1 = new ScoringObject2();
                if (series.size() > 0 && judgescores.size() > 0) {
                    so1.setReferee(1);
                    so1.setScoreValue(0);
                    so1.setScoreValue2(0);
                    so1.setScoreValue3(0);
                    so1.setScoreValue4(0);
                    so1.setScoreValue5(0);
                    so1.setScoreValue6(0);
                    so1.setScoreValue7(0);

                    for (int i = 0; i < series.size(); i++) {
                        if (judgescores.size() > i) {
                            String scores = judgescores.get(i);
                            String[] scoressplit = scores.split(",");
                            if (scoressplit.length > 0) {
                                float scores_value = 0;
                                for (int j = 0; j < scoressplit.length; j++) {
                                    try {
                                        if (!scoressplit[j].equals("")) {
                                            scores_value += Float.parseFloat(scoressplit[j]);
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                                if (i == 0) {
                                    so1.setScoreValue(scores_value);
                                }
                                if (i == 1) {
                                    so1.setScoreValue2(scores_value);
                                }
                                if (i == 2) {
                                    so1.setScoreValue3(scores_value);
                                }
                                if (i == 3) {
                                    so1.setScoreValue4(scores_value);
                                }
                                if (i == 4) {
                                    so1.setScoreValue5(scores_value);
                                }
                                if (i == 5) {
                                    so1.setScoreValue6(scores_value);
                                }
                                if (i == 6) {
                                    so1.setScoreValue7(scores_value);
                                }
                            }
                        }
                    }
                    so1.setComment(getJudgeScoreText(sother, 1));
                    so1.setComment2(String.join(",", series));

                }
                ArrayList<String> judgescores2 = getJudgeScores(sother, 2);
                ScoringObject2 so2 = new ScoringObject2();
                if (series.size() > 0 && judgescores2.size() > 0) {
                    so2.setReferee(2);
                    so2.setScoreValue(0);
                    so2.setScoreValue2(0);
                    so2.setScoreValue3(0);
                    so2.setScoreValue4(0);
                    so2.setScoreValue5(0);
                    so2.setScoreValue6(0);
                    so2.setScoreValue7(0);

                    for (int i = 0; i < series.size(); i++) {
                        if (judgescores2.size() > i) {
                            String scores = judgescores2.get(i);
                            String[] scoressplit = scores.split(",");
                            if (scoressplit.length > 0) {
                                float scores_value = 0;
                                for (int j = 0; j < scoressplit.length; j++) {
                                    try {
                                        if (!scoressplit[j].equals("")) {
                                            scores_value += Float.parseFloat(scoressplit[j]);
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                                if (i == 0) {
                                    so2.setScoreValue(scores_value);
                                }
                                if (i == 1) {
                                    so2.setScoreValue2(scores_value);
                                }
                                if (i == 2) {
                                    so2.setScoreValue3(scores_value);
                                }
                                if (i == 3) {
                                    so2.setScoreValue4(scores_value);
                                }
                                if (i == 4) {
                                    so2.setScoreValue5(scores_value);
                                }
                                if (i == 5) {
                                    so2.setScoreValue6(scores_value);
                                }
                                if (i == 6) {
                                    so2.setScoreValue7(scores_value);
                                }
                            }
                        }
                    }
                    so2.setComment(getJudgeScoreText(sother, 2));
                    so2.setComment2(String.join(",", series));

                }
                ArrayList<String> judgescores3 = getJudgeScores(sother, 3);
                ScoringObject2 so3 = new ScoringObject2();
                if (series.size() > 0 && judgescores3.size() > 0) {
                    so3.setReferee(3);
                    so3.setScoreValue(0);
                    so3.setScoreValue2(0);
                    so3.setScoreValue3(0);
                    so3.setScoreValue4(0);
                    so3.setScoreValue5(0);
                    so3.setScoreValue6(0);
                    so3.setScoreValue7(0);

                    for (int i = 0; i < series.size(); i++) {
                        if (judgescores3.size() > i) {
                            String scores = judgescores3.get(i);
                            String[] scoressplit = scores.split(",");
                            if (scoressplit.length > 0) {
                                float scores_value = 0;
                                for (int j = 0; j < scoressplit.length; j++) {
                                    try {
                                        if (!scoressplit[j].equals("")) {
                                            scores_value += Float.parseFloat(scoressplit[j]);
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                                if (i == 0) {
                                    so3.setScoreValue(scores_value);
                                }
                                if (i == 1) {
                                    so3.setScoreValue2(scores_value);
                                }
                                if (i == 2) {
                                    so3.setScoreValue3(scores_value);
                                }
                                if (i == 3) {
                                    so3.setScoreValue4(scores_value);
                                }
                                if (i == 4) {
                                    so3.setScoreValue5(scores_value);
                                }
                                if (i == 5) {
                                    so3.setScoreValue6(scores_value);
                                }
                                if (i == 6) {
                                    so3.setScoreValue7(scores_value);
                                }
                            }
                        }
                    }
                    so3.setComment(getJudgeScoreText(sother, 3));
                    so3.setComment2(String.join(",", series));

                }

                // Judge 4 again takes value seven from index 15 of the brace section and its slot
                // text from its own part, or from the whole score section when unlisted.
                ScoringObject2 so4 = new ScoringObject2();
                so4.setReferee(4);
                so4.setScoreValue(0);
                so4.setScoreValue2(0);
                so4.setScoreValue3(0);
                so4.setScoreValue4(0);
                so4.setScoreValue5(0);
                so4.setScoreValue6(0);
                so4.setScoreValue7(0);
                ArrayList<Float> scores_all = parseBraceScores(sother);
                if (scores_all.size() > 15) {
                    so4.setScoreValue7(scores_all.get(15));
                }
                so4.setComment(getJudgeScoreText(sother, 4));
                so4.setComment2(String.join(",", series));

                TreeMap<Integer, ScoringObject2> refs = new TreeMap<>();
                refs.put(1, so1);
                refs.put(2, so2);
                refs.put(3, so3);
                refs.put(4, so4);
                Iterator<Integer> itfirst = refs.keySet().iterator();
                String tecs = refs.get(refs.firstKey()).getComment2();
                String[] tecsarray = tecs.split(",");
                BigDecimal total = new BigDecimal(0);
                BigDecimal p1reduction = new BigDecimal("0");
                html += "<table>";
                html += "<tr>";
                while (itfirst.hasNext()) {
                    int key = itfirst.next();
                    if (key > 3) {
                        break;
                    }
                    total = total.add(NumberUtils.roundToWhole(refs.get(key).getScoreValue()));
                    total = total.add(NumberUtils.roundToWhole(refs.get(key).getScoreValue2()));
                    total = total.add(NumberUtils.roundToWhole(refs.get(key).getScoreValue3()));
                    total = total.add(NumberUtils.roundToWhole(refs.get(key).getScoreValue4()));
                    total = total.add(NumberUtils.roundToWhole(refs.get(key).getScoreValue5()));
                    total = total.add(NumberUtils.roundToWhole(refs.get(key).getScoreValue6()));
                    total = total.add(NumberUtils.roundToWhole(refs.get(key).getScoreValue7()));
                    html += "<th colspan='7'>";
                    html += "JUDGE " + key;
                    html += "</th>";
                }

                html += "</tr>";

                html += "<tr>";
                itfirst = refs.keySet().iterator();
                while (itfirst.hasNext()) {
                    int key = itfirst.next();
                    if (key > 3) {
                        break;
                    }
                    html += "<th>";
                    html += "ATT";
                    html += "</th>";
                    html += "<th>";
                    html += "P1";
                    html += "</th>";
                    html += "<th>";
                    html += "P2";
                    html += "</th>";
                    html += "<th>";
                    html += "P3";
                    html += "</th>";
                    html += "<th>";
                    html += "P4";
                    html += "</th>";
                    html += "<th>";
                    html += "P5";
                    html += "</th>";
                    html += "<th>";
                    html += "TOT";
                    html += "</th>";
                }
                html += "</tr>";

                for (int i = 0; i < tecsarray.length; i++) {
                    html += "<tr>";
                    itfirst = refs.keySet().iterator();
                    while (itfirst.hasNext()) {
                        int key = itfirst.next();
                        if (key > 3) {
                            break;
                        }
                        String[] scores = new String[0];
                        try {
                            scores = refs.get(key).getComment().split(";", -1);
                        } catch (Exception e) {
                        }
                        String scoresparts = "";
                        if (scores.length > i) {
                            scoresparts = scores[i];
                        }
                        String[] scorespart = scoresparts.split(",", -1);
                        // Uses the local map through isPenalizedIn and sumP1Of, so flags and
                        // reduction come from the parsed string rather than the live entries.
                        if (ScoreTablePanel2.isPenalizedIn(i, refs)) {
                            html += "<th bgcolor='red'>";
                            if (key == 1) {
                                p1reduction = p1reduction.add(sumP1Of(i, refs));
                            }
                        } else {
                            html += "<th>";
                        }
                        html += tecsarray[i];
                        html += "</th>";
                        html += "<td>";
                        if (scorespart.length > 0)
                            html += scorespart[0];
                        html += "</td>";
                        html += "<td>";
                        if (scorespart.length > 1)
                            html += scorespart[1];
                        html += "</td>";
                        html += "<td>";
                        if (scorespart.length > 2)
                            html += scorespart[2];
                        html += "</td>";
                        html += "<td>";
                        if (scorespart.length > 3)
                            html += scorespart[3];
                        html += "</td>";
                        html += "<td>";
                        if (scorespart.length > 4)
                            html += scorespart[4];
                        html += "</td>";
                        html += "<td>";
                        if (i == 0)
                            html += refs.get(key).getScoreValue();
                        if (i == 1)
                            html += refs.get(key).getScoreValue2();
                        if (i == 2)
                            html += refs.get(key).getScoreValue3();
                        if (i == 3)
                            html += refs.get(key).getScoreValue4();
                        if (i == 4)
                            html += refs.get(key).getScoreValue5();
                        if (i == 5)
                            html += refs.get(key).getScoreValue6();
                        html += "</td>";
                    }
                    html += "</tr>";
                }

                html += "<tr>";
                html += "<th>";
                html += "VRT";
                html += "</th>";
                html += "<td colspan='20'>";
                if (refs.containsKey(4)) {
                    html += refs.get(4).getScoreValue7();
                    if (!refs.get(4).getComment().equals("")) {
                        try {
                            html += " [P3:" + refs.get(4).getComment().split(";")[0] + "] ";
                            html += " [P4:" + refs.get(4).getComment().split(";")[1] + "] ";
                            html += " [" + refs.get(4).getComment().split(";")[2] + "] ";
                            if (refs.get(4).getComment().split(";").length > 5) {
                                html += " [PEN:" + refs.get(4).getComment().split(";")[5] + "] ";
                            }

                        } catch (Exception e) {
                        }
                    }
                    total = total.add(NumberUtils.roundToWhole(refs.get(4).getScoreValue7()));
                }
                html += "</td>";
                html += "</tr>";

                html += "<tr>";
                html += "<th colspan='21'>TOTAL: ";
                html += total.subtract(p1reduction);
                html += "</th>";
                html += "</tr>";

                html += "</table>";
                return html;

            }

        } catch (Exception e) {
        }
        return html;
    }

    /**
     * Vertical form of the summary for the panel's lower half: each of judges 1 to 3 gets its own
     * heading, column header row and one row per technique, followed by the VRT and TOTAL rows.
     * Totals and the P1 reduction follow the same rules as buildSummaryHtml.
     */
    public static String buildSimpleHtml() {
        String html = "";
        if (MainFrame.getInstance().getRefereePoints().size() > 0) {
            TreeMap<Integer, ScoringObject2> refs = MainFrame.getInstance().getRefereePoints();
            Iterator<Integer> itfirst = refs.keySet().iterator();
            // Technique names come from the lowest-numbered judge's list, so every judge block
            // shows the same rows even if the judges' own lists differ.
            String tecs = refs.get(refs.firstKey()).getComment2();
            String[] tecsarray = tecs.split(",");
            BigDecimal total = new BigDecimal(0);
            BigDecimal p1reduction = new BigDecimal("0");
            html += "<table width='100%' border=\"1\" cellpadding=0 cellspacing=0>";
            while (itfirst.hasNext()) {
                int key = itfirst.next();
                if (key > 3) {
                    break;
                }
                total = total.add(NumberUtils.roundToWhole(refs.get(key).getScoreValue()));
                total = total.add(NumberUtils.roundToWhole(refs.get(key).getScoreValue2()));
                total = total.add(NumberUtils.roundToWhole(refs.get(key).getScoreValue3()));
                total = total.add(NumberUtils.roundToWhole(refs.get(key).getScoreValue4()));
                total = total.add(NumberUtils.roundToWhole(refs.get(key).getScoreValue5()));
                total = total.add(NumberUtils.roundToWhole(refs.get(key).getScoreValue6()));
                total = total.add(NumberUtils.roundToWhole(refs.get(key).getScoreValue7()));
                html += "<tr>";
                html += "<th colspan='7' align=\"center\">";
                html += "JUDGE " + key;
                html += "</th>";
                html += "</tr>";

                html += "<tr>";
                html += "<th align=\"center\">";
                html += "&nbsp;ATT&nbsp;";
                html += "</th>";
                html += "<th align=\"center\">";
                html += "&nbsp;P1&nbsp;";
                html += "</th>";
                html += "<th align=\"center\">";
                html += "&nbsp;P2&nbsp;";
                html += "</th>";
                html += "<th align=\"center\">";
                html += "&nbsp;P3&nbsp;";
                html += "</th>";
                html += "<th align=\"center\">";
                html += "&nbsp;P4&nbsp;";
                html += "</th>";
                html += "<th align=\"center\">";
                html += "&nbsp;P5&nbsp;";
                html += "</th>";
                html += "<th align=\"center\">";
                html += "&nbsp;TOT&nbsp;";
                html += "</th>";
                html += "</tr>";
                // Tecs
                for (int i = 0; i < tecsarray.length; i++) {
                    // The slot text is split again for each technique; a judge with fewer slots
                    // than techniques gets empty cells for the rest.
                    String[] scores = new String[0];
                    try {
                        scores = refs.get(key).getComment().split(";", -1);
                    } catch (Exception e) {
                    }
                    String scoresparts = "";
                    if (scores.length > i) {
                        scoresparts = scores[i];
                    }
                    String[] scorespart = scoresparts.split(",", -1);
                    if (ScoreTablePanel2.isPenalized(i)) {
                        html += "<th bgcolor=red>";
                        // The reduction is counted in judge 1's block only, once per flagged
                        // technique.
                        if (key == 1) {
                            p1reduction = p1reduction.add(sumP1(i));
                        }
                    } else {
                        html += "<th>";
                    }
                    html += tecsarray[i];
                    html += "</th>";
                    html += "<td align=\"center\">";
                    if (scorespart.length > 0)
                        html += scorespart[0];
                    html += "</td>";
                    html += "<td align=\"center\">";
                    if (scorespart.length > 1)
                        html += scorespart[1];
                    html += "</td>";
                    html += "<td align=\"center\">";
                    if (scorespart.length > 2)
                        html += scorespart[2];
                    html += "</td>";
                    html += "<td align=\"center\">";
                    if (scorespart.length > 3)
                        html += scorespart[3];
                    html += "</td>";
                    html += "<td align=\"center\">";
                    if (scorespart.length > 4)
                        html += scorespart[4];
                    html += "</td>";
                    html += "<td align=\"center\">";
                    if (i == 0)
                        html += refs.get(key).getScoreValue();
                    if (i == 1)
                        html += refs.get(key).getScoreValue2();
                    if (i == 2)
                        html += refs.get(key).getScoreValue3();
                    if (i == 3)
                        html += refs.get(key).getScoreValue4();
                    if (i == 4)
                        html += refs.get(key).getScoreValue5();
                    if (i == 5)
                        html += refs.get(key).getScoreValue6();

                    html += "</td>";

                    html += "</tr>";
                }
            }
            html += "<tr>";
            html += "<td align=\"center\">";
            html += "VRT";
            html += "</td>";
            html += "<td colspan='100' align=\"center\">";
            if (refs.containsKey(4)) {
                html += refs.get(4).getScoreValue7();
                if (!refs.get(4).getComment().equals("")) {
                    try {
                        html += " [P3:" + refs.get(4).getComment().split(";")[0] + "] ";
                        html += " [P4:" + refs.get(4).getComment().split(";")[1] + "] ";
                        html += " [" + refs.get(4).getComment().split(";")[2] + "] ";
                        if (refs.get(4).getComment().split(";").length > 5) {
                            html += " [PEN:" + refs.get(4).getComment().split(";")[5] + "] ";
                        }
                    } catch (Exception e) {
                    }
                }
                total = total.add(NumberUtils.roundToWhole(refs.get(4).getScoreValue7()));
            }
            html += "</td>";
            html += "</tr>";

            html += "<tr>";
            html += "<th colspan='100' align=\"center\">TOTAL: ";
            html += total.subtract(p1reduction);
            html += "</th>";
            html += "</tr>";
            html += "</table>";
            return html;
        } else
            return html;

    }

    /**
     * Builds two HTML rows for the last technique the first listed judge has fully scored: the
     * technique name, then the P1 to P4 sums over judges 1 to 3, with a P5 column only when a
     * fifth part exists. Returns an empty string until such a technique exists, or when a needed
     * part is not a whole number.
     */
    public static String buildPointsSummary(String sother) {
        String html = "";
        try {
            if (sother.indexOf("#") > -1 && sother.indexOf("(") > -1 && sother.indexOf(")") > -1) {
                String scoresstr = getScoreSection(sother);
                ArrayList<String> series = getSeries(sother);
                int p1 = -1;
                int p2 = -1;
                int p3 = -1;
                int p4 = -1;
                int p5 = -1;
                String[] scoresstrtec = scoresstr.split(Pattern.quote("|"));
                String[] scorestec = new String[0];
                try {
                    scorestec = scoresstrtec[0].split(";", -1);
                } catch (Exception e) {
                }
                // Last technique the first judge has fully scored
                int indextec = -1;
                // A slot ends the scan when it is empty, starts with a blank, or has fewer than
                // four parts, and indextec then points at the slot before it; slots '3,2,4,1',
                // '2,2,3,3,1' and '' give 1. The scan never passes the number of series names.
                for (int i = 0; i < scorestec.length && i < series.size(); i++) {
                    if (scorestec[i].split(",").length == 0
                            || ((scorestec[i].split(",").length > 0 && scorestec[i].split(",")[0].trim().equals(""))
                            || scorestec[i].split(",").length < 4)) {
                        indextec = i - 1;
                        break;
                    }
                    indextec = i;
                }
                if (indextec > -1) {
                    ArrayList<String> refs = getJudgeIds(sother);
                    // Parts are taken in listed order, and summing stops at the fourth part, at
                    // the first id of 4 or more, or at an id that is not a number; a judge list
                    // '1,2,3,4' therefore sums judges 1 to 3.
                    for (int i = 0; i < scoresstrtec.length; i++) {
                        try {
                            if (!(i < 3 && Integer.parseInt(refs.get(i)) < 4)) {
                                break;
                            }
                        } catch (Exception e) {
                            break;
                        }
                        String[] scores = new String[0];
                        try {
                            scores = scoresstrtec[i].split(";", -1);
                        } catch (Exception e) {
                        }
                        // If a judge has no slot at indextec, this throws and the whole summary
                        // comes out empty.
                        String[] scorespart = scores[indextec].split(",");
                        if (scorespart.length > 0 && !scorespart[0].trim().equals("")) {
                            // A judge whose slot starts blank is skipped; the others add their
                            // parts, so '3,2,4,1', '2,2,3,3' and '1,1,1,1' give P1 6, P2 5, P3 8
                            // and P4 5 with no P5 column.
                            if (scorespart.length > 0) {
                                if (p1 == -1)
                                    p1 = 0;
                                p1 += Integer.parseInt(scorespart[0]);
                            }
                            if (scorespart.length > 1) {
                                if (p2 == -1)
                                    p2 = 0;
                                p2 += Integer.parseInt(scorespart[1]);
                            }
                            if (scorespart.length > 2) {
                                if (p3 == -1)
                                    p3 = 0;
                                p3 += Integer.parseInt(scorespart[2]);
                            }
                            if (scorespart.length > 3) {
                                if (p4 == -1)
                                    p4 = 0;
                                p4 += Integer.parseInt(scorespart[3]);
                            }
                            if (scorespart.length > 4) {
                                if (p5 == -1)
                                    p5 = 0;
                                p5 += Integer.parseInt(scorespart[4]);
                            }
                        }
                    }
                }
                // P1 to P4 each need at least one contribution; otherwise nothing is rendered.
                if (p1 > -1 && p2 > -1 && p3 > -1 && p4 > -1) {
                    html += "<tr>";
                    html += "<th align=\"center\" border=\"1\" rowspan=\"2\" bgcolor=#e3e3e3 "
                            + "style=\"color:#000000;\">";
                    html += series.get(indextec);
                    html += "</th>";
                    html += "<th align=\"center\" border=\"1\" bgcolor=#e3e3e3 style=\"color:#000000;\">";
                    html += "P1";
                    html += "</th>";
                    html += "<th align=\"center\" border=\"1\" bgcolor=#e3e3e3 style=\"color:#000000;\">";
                    html += "P2";
                    html += "</th>";
                    html += "<th align=\"center\" border=\"1\" bgcolor=#e3e3e3 style=\"color:#000000;\">";
                    html += "P3";
                    html += "</th>";
                    html += "<th align=\"center\" border=\"1\" bgcolor=#e3e3e3 style=\"color:#000000;\">";
                    html += "P4";
                    html += "</th>";
                    if (p5 > -1) {
                        html += "<th align=\"center\" border=\"1\" bgcolor=#e3e3e3 style=\"color:#000" + "000;\">";
                        html += "P5";
                        html += "</th>";
                    }
                    html += "</tr>";
                    html += "<tr>";
                    html += "<td border=\"1\" align=\"center\" bgcolor=#e3e3e3 style=\"color:#000000;\">" + p1
                            + "</td>";
                    html += "<td border=\"1\" align=\"center\" bgcolor=#e3e3e3 style=\"color:#000000;\">" + p2
                            + "</td>";
                    html += "<td border=\"1\" align=\"center\" bgcolor=#e3e3e3 style=\"color:#000000;\">" + p3
                            + "</td>";
                    html += "<td border=\"1\" align=\"center\" bgcolor=#e3e3e3 style=\"color:#000000;\">" + p4
                            + "</td>";
                    if (p5 > -1) {
                        html += "<td border=\"1\" align=\"center\" bgcolor=#e3e3e3 style=\"color:#000000;\">" + p5
                                + "</td>";
                    }
                    html += "</tr>";

                }
                return html;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return html;
    }

    /**
     * Applies the same completeness rule as buildPointsSummary to judge 1's live slot text:
     * '1,2,3,4;2,2,2,2;;;;;' gives 1. Returns -1 without a judge 1 entry or when the first slot is
     * incomplete, and the last index when every slot is complete.
     */
    public int lastScoredIndex() {
        int index = -1;
        if (MainFrame.getInstance().getRefereePoints().containsKey(1)) {
            String[] scorestec = MainFrame.getInstance().getRefereePoints().get(1).getComment().split(";", -1);
            for (int i = 0; i < scorestec.length; i++) {
                if (scorestec[i].split(",").length == 0
                        || ((scorestec[i].split(",").length > 0 && scorestec[i].split(",")[0].trim().equals(""))
                        || scorestec[i].split(",").length < 4)) {
                    index = i - 1;
                    return index;
                }
                index = i;
            }

        }
        return index;
    }

    /** Whether the VR judge marked the attack at the given index as wrong (third comment field). */
    public static boolean isPenalized(int index) {
        boolean iswrong = false;
        // Only the six technique slots can be flagged.
        if (index > 5)
            return false;
        try {
            if (MainFrame.getInstance().getRefereePoints().containsKey(4)) {
                // The third ';' field of the VR comment is a comma list where '1' flags an attack:
                // for 'a;b;0,1,0,0,0,0' index 1 is flagged. A missing entry, short comment or
                // short list gives false.
                String[] scorestec = MainFrame.getInstance().getRefereePoints().get(4).getComment().split(";")[2]
                        .split(",");
                if (scorestec[index].equals("1"))
                    iswrong = true;
            }
        } catch (Exception e) {
        }
        return iswrong;

    }

    /**
     * Same check against a given map, used when rendering a parsed result.
     */
    public static boolean isPenalizedIn(int index, TreeMap<Integer, ScoringObject2> refs) {
        boolean iswrong = false;
        if (index > 5)
            return false;
        try {
            if (refs.containsKey(4)) {
                String[] scorestec = refs.get(4).getComment().split(";")[2].split(",");
                if (scorestec[index].equals("1"))
                    iswrong = true;
            }
        } catch (Exception e) {
        }
        return iswrong;

    }

    /**
     * Adds the first part score of one technique slot over judges 1 to 3: slots '3,2,4,1',
     * '2,2,3,3' and '1,1,1,1' give 6. A blank or non-numeric first part, a missing slot included,
     * stops the loop and the sum gathered so far is returned; an index of 6 or more gives 0.
     */
    public static BigDecimal sumP1(int attackindex) {
        BigDecimal p1 = new BigDecimal(0);
        try {
            if (MainFrame.getInstance().getRefereePoints().size() > 0 && attackindex < 6) {
                TreeMap<Integer, ScoringObject2> refs = MainFrame.getInstance().getRefereePoints();
                Iterator<Integer> itfirst = refs.keySet().iterator();

                itfirst = refs.keySet().iterator();
                while (itfirst.hasNext()) {
                    int key = itfirst.next();
                    if (key > 3) {
                        break;
                    }
                    String[] scores = new String[0];
                    try {
                        scores = refs.get(key).getComment().split(";", -1);
                    } catch (Exception e) {
                    }
                    String scoresparts = "";
                    if (scores.length > attackindex) {
                        scoresparts = scores[attackindex];
                    }
                    String[] scorespart = scoresparts.split(",", -1);
                    if (scorespart.length > 0) {
                        BigDecimal p1jc = new BigDecimal(scorespart[0]);
                        p1 = p1.add(p1jc);
                    }
                }
                return p1;
            }
        } catch (Exception e) {
        }
        return p1;

    }

    /**
     * Same walk as sumP1 over the fifth part, which only five-part slots have: '1,1,1,1,2',
     * '1,1,1,1,1' and '1,1,1,1,0' give 3. A four-part slot throws at index 4, and the sum gathered
     * so far is returned.
     */
    public static BigDecimal sumP5(int attackindex) {
        BigDecimal p1 = new BigDecimal(0);
        try {
            if (MainFrame.getInstance().getRefereePoints().size() > 0 && attackindex < 6) {
                TreeMap<Integer, ScoringObject2> refs = MainFrame.getInstance().getRefereePoints();
                Iterator<Integer> itfirst = refs.keySet().iterator();

                itfirst = refs.keySet().iterator();
                while (itfirst.hasNext()) {
                    int key = itfirst.next();
                    if (key > 3) {
                        break;
                    }
                    String[] scores = new String[0];
                    try {
                        scores = refs.get(key).getComment().split(";", -1);
                    } catch (Exception e) {
                    }
                    String scoresparts = "";
                    if (scores.length > attackindex) {
                        scoresparts = scores[attackindex];
                    }
                    String[] scorespart = scoresparts.split(",", -1);
                    if (scorespart.length > 0) {
                        BigDecimal p1jc = new BigDecimal(scorespart[4]);
                        p1 = p1.add(p1jc);
                    }
                }
                return p1;
            }
        } catch (Exception e) {
        }
        return p1;

    }

    /**
     * Same as sumP1, but over a given map instead of the shared one.
     */
    public static BigDecimal sumP1Of(int attackindex, TreeMap<Integer, ScoringObject2> refs) {
        BigDecimal p1 = new BigDecimal(0);
        try {
            if (refs.size() > 0 && attackindex < 6) {
                Iterator<Integer> itfirst = refs.keySet().iterator();

                itfirst = refs.keySet().iterator();
                while (itfirst.hasNext()) {
                    int key = itfirst.next();
                    if (key > 3) {
                        break;
                    }
                    String[] scores = new String[0];
                    try {
                        scores = refs.get(key).getComment().split(";", -1);
                    } catch (Exception e) {
                    }
                    String scoresparts = "";
                    if (scores.length > attackindex) {
                        scoresparts = scores[attackindex];
                    }
                    String[] scorespart = scoresparts.split(",", -1);
                    if (scorespart.length > 0) {
                        BigDecimal p1jc = new BigDecimal(scorespart[0]);
                        p1 = p1.add(p1jc);
                    }
                }
                return p1;
            }
        } catch (Exception e) {
        }
        return p1;

    }

    /**
     * Packs the current entries and the totals from the latest refreshTable into one result
     * string, logs it, sends it with the competitor name to the points mode and saves a screenshot
     * of the panel. redTotals and the factors come from the last refresh, so an edit made after it
     * is only included once another pass has run. Judge keys must be sequential from 1; otherwise
     * a message says the scores are incomplete.
     */
    public void submitResult() {
        try {
            if (isSequential()) {

                BigDecimal redscore = new BigDecimal(0);
                BigDecimal bluescore = new BigDecimal(0);
                int counter = 1;
                String crossindex = "";
                String tecs = "";
                String refs = "";
                String singlescores = "";
                // Builds the parenthesised part: the first judge's technique list, then the judge
                // keys, then each judge's slot text joined by '|'. With judges 1 to 4 and
                // techniques A1 and C1 this is 'A1,C1|1,2,3,4#j1|j2|j3|j4', each j being that
                // judge's comment, which is what getSeries, getJudgeIds and getJudgeScores read.
                Iterator<Integer> itfirst = MainFrame.getInstance().getRefereePoints().keySet().iterator();
                while (itfirst.hasNext()) {
                    int key = itfirst.next();
                    if (!refs.equals(""))
                        refs += ",";
                    refs += key;
                    if (tecs.equals("")) {
                        tecs = MainFrame.getInstance().getRefereePoints().get(key).getComment2();
                    }
                    if (!singlescores.equals("")) {
                        singlescores += "|";
                    }
                    singlescores += MainFrame.getInstance().getRefereePoints().get(key).getComment();
                }
                crossindex = tecs + "|" + refs + "#" + singlescores;

                String akascores = "";

                Iterator<Integer> it = this.redTotals.keySet().iterator();
                String scoresall = "";
                // Slots after the last technique judge 1 has fully scored are shown as '-' cells
                // below.
                int lasttechindex = this.lastScoredIndex();
                BigDecimal p1reduction = new BigDecimal("0");
                // Walks the seven slots in order; counter is the 1-based slot and counter - 1 the
                // penalty index. Each slot adds 'red;blue;' to scoresall, with blue always
                // formatted as 0.
                while (it.hasNext()) {
                    int key = it.next();
                    if (counter > 7) {
                        break;
                    }
                    redscore = this.redTotals.get(key);
                    boolean iswrongattack = ScoreTablePanel2.isPenalized(counter - 1);
                    String iswrongstr = "";
                    if (iswrongattack) {
                        iswrongstr = " bgcolor=\"red\" ";
                        // A flagged slot records its total minus all judges' first parts, and that
                        // amount joins the overall reduction.
                        scoresall += decimalFormat.format(redscore.subtract(sumP1(counter - 1))) + ";";
                        scoresall += decimalFormat.format(bluescore) + ";";
                        System.out.println("Reduce by P1 -> " + (counter - 1) + ": " + sumP1(counter - 1));
                        p1reduction = p1reduction.add(sumP1(counter - 1));
                    } else {
                        scoresall += decimalFormat.format(redscore) + ";";
                        scoresall += decimalFormat.format(bluescore) + ";";
                    }
                    try {
                        // Unscored techniques before slot 7 get one '-' cell, two for cross
                        // attacks, mirroring the extra WC column buildHeaderRow gives names
                        // containing C.
                        if (counter > lasttechindex + 1 && counter < 7) {
                            if (isCrossAttack(counter - 1)) {
                                akascores += "<td border=\"1\" align=\"center\">-</td>";
                                akascores += "<td border=\"1\" align=\"center\">-</td>";
                            } else {
                                akascores += "<td border=\"1\" align=\"center\">-</td>";
                            }
                        }
                        else {
                            // Scored cross attacks add a second cell with the fifth-part sum, left
                            // blank when it is zero.
                            if (isCrossAttack(counter - 1)) {
                                String p5scoretext = "";
                                try {
                                    BigDecimal p5score = sumP5(counter - 1);
                                    if (p5score.compareTo(BigDecimal.ZERO) != 0) {
                                        p5scoretext = p5score.toString();
                                    }
                                } catch (Exception e) {

                                }
                                if (iswrongattack) {
                                    akascores += "<td border=\"1\" align=\"center\" " + iswrongstr + ">"
                                            + decimalFormat.format(redscore.subtract(sumP1(counter - 1))) + "</td>";
                                    akascores += "<td border=\"1\" align=\"center\" " + iswrongstr + ">" + p5scoretext
                                            + "</td>";
                                } else {
                                    akascores += "<td border=\"1\" align=\"center\" " + iswrongstr + ">"
                                            + decimalFormat.format(redscore) + "</td>";
                                    akascores += "<td border=\"1\" align=\"center\" " + iswrongstr + ">" + p5scoretext
                                            + "</td>";
                                }

                            } else {
                                if (iswrongattack) {
                                    akascores += "<td border=\"1\" align=\"center\" " + iswrongstr + ">"
                                            + decimalFormat.format(redscore.subtract(sumP1(counter - 1))) + "</td>";
                                } else {
                                    akascores += "<td border=\"1\" align=\"center\" " + iswrongstr + ">"
                                            + decimalFormat.format(redscore) + "</td>";
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    counter++;
                }
                akascores = "" + akascores;
                // Final cell: the red total minus the reduction, truncated to a whole number;
                // 120.00 - 8 gives 112.
                akascores += "<td border=\"1\" align=\"center\">"
                        + roundToInt(this.getRedTotal().subtract(p1reduction)) + "</td>";
                // Prefixes the overall, red and blue totals, each truncated: with red 120.00,
                // reduction 8 and both factors 1 the scores part starts '112;112;0;' followed by
                // the seven slot pairs.
                scoresall = roundToInt(this.getRedTotal().subtract(p1reduction).multiply(this.redFactor))
                        .add(roundToInt(this.getBlueTotal().multiply(this.blueFactor))) + ";"
                        + roundToInt(this.getRedTotal().subtract(p1reduction).multiply(this.redFactor)) + ";"
                        + roundToInt(this.getBlueTotal().multiply(this.blueFactor)) + ";" + scoresall;

                // Ties part: the red total before any reduction, with two decimals, followed by
                // fifteen zeros, sixteen fields in all.
                String scoresties = "";
                scoresties += this.getRedTotal();
                scoresties += ";0";
                scoresties += ";0";
                scoresties += ";0";

                scoresties += ";0";
                scoresties += ";0";
                scoresties += ";0";
                scoresties += ";0";
                scoresties += ";0";
                scoresties += ";0";
                scoresties += ";0";
                scoresties += ";0";

                scoresties += ";0";
                scoresties += ";0";
                scoresties += ";0";
                scoresties += ";0";
                // Logs the same string that is sent below; a logging failure is printed and does
                // not stop the submission.
                try {
                    MainFrame.getInstance().getLogger2().info("------------------------------");
                    MainFrame.getInstance().getLogger2().info(category.getCategoryName() + ": " + name);
                    MainFrame.getInstance().getLogger2().info(
                            "Scores: <tr>" + akascores + "</tr>[" + scoresties + "]{" + scoresall + "}(" + crossindex
                                    + ")");
                    MainFrame.getInstance()
                            .getLogger2()
                            .info("Total: "
                                    + decimalFormat.format((this.getRedTotal()
                                    .subtract(p1reduction))));
                    MainFrame.getInstance().getLogger2().info("------------------------------");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sync with points mode
                this.pointsMode.applyRemoteScores(name, "<tr>" + akascores + "</tr>[" + scoresties + "]{" + scoresall
                        + "}(" + crossindex + ")");
                // Save Screenshot
                try {
                    // The screenshot comes after sending, so a failure here only prints a trace;
                    // the folder is created when missing and the file is named from the current
                    // date and time.
                    File file2 = new File("log/katapp_screenshots");
                    if (!file2.exists()) {
                        file2.mkdirs();
                    }
                    ImageUtils.saveComponentAsImageFull(this, "log/katapp_screenshots",
                            DateUtils.currentDateTimeFileName() + ".jpg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Shown when the judge keys have a gap or do not start at 1.
                new MessageDialog("Scores are incomplete!");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * One label serves every header cell: each call sets its text and styling and returns the same
     * instance, so a null value keeps the previous text.
     */
    private class HeaderRenderer extends JLabel implements TableCellRenderer {
        private static final long serialVersionUID = 8165804325982633815L;

        public HeaderRenderer() {
            setOpaque(true);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                       int rowIndex, int vColIndex) {
            try {
                if (value != null) {
                    setText(value.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            setFont(new Font("Dialog", Font.BOLD, 12));
            setForeground(Color.WHITE);
            setBackground(Color.BLACK);
            setHorizontalAlignment(JLabel.CENTER);

            Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
            setBorder(border);

            return this;
        }

        /**
         * Layout and property-change work is skipped because the label is only used to paint
         * header cells, not as a live component.
         */
        @Override
        public void validate() {
        }

        @Override
        public void revalidate() {
        }

        @Override
        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        }

        @Override
        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        }
    }
}
