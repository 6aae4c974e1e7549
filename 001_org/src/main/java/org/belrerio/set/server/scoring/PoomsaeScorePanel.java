/*
 * Shows and publishes referee scores for up to two poomsae performances of one group. Each
 * referee's record is read from the red and blue score maps held by MainFrame. In the table the
 * red map supplies the first score column of each poomsae (TEC or ACC) and the blue map the second
 * (PRE); scoreValue holds poomsae 1 and scoreValue2 holds poomsae 2. A checker thread started by
 * startScoring calls refreshTable on the event thread every two seconds, and each refresh copies
 * the maps into four TreeMaps that the average, sum, min and max methods and the completeness
 * checks all read. publishScores, run from the save button, turns the same data into HTML cells
 * and delimited number lists and passes one combined string to the points calculator. The static
 * parse and extract methods read values back out of a string of that shape.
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
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.core.model.ScoreRecord;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel2;
import org.belrerio.set.sound.SoundPlayer;
import org.belrerio.set.utils.NumberUtils;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.setppitf.anzeige.utils.ImageUtils;

/**
 * Most state lives outside the panel: score records are read from and written to MainFrame's
 * referee maps, and results go to the points calculator passed in, so several methods here have
 * effects beyond this panel.
 */
public class PoomsaeScorePanel extends JPanel {

    private static final long serialVersionUID = 3970362580306447158L;

    private JButton saveButton;
    private JButton disqualifyButton;
    private JButton addJudgeButton;
    private JButton penaltyButton;

    // table
    private JXTable scoreTable;
    /**
     * Rows are rebuilt from scratch on every refresh: one per referee in the red map, then AVG,
     * Sub Total and Total rows when that map is not empty.
     */
    private DefaultTableModel tableModel;
    private Vector<String> columnNames;
    private Vector<Vector<Object>> rowData;
    /**
     * Shows an animated icon while the checker thread runs; the thread sets it when it starts and
     * clears it when its loop ends.
     */
    private JLabel loadingLabel;

    /**
     * Kept so startScoring can tell whether a checker is still alive and avoid starting a second
     * one.
     */
    private Thread scoringThread = null;

    /**
     * Read by the checker loop before each refresh; true ends the loop after its current sleep.
     */
    boolean stopRequested = false;

    private JLabel nameLabel;
    /**
     * Empty after resetScores, which makes the save button do nothing; also passed with every
     * points calculator call.
     */
    private String groupName;
    private CategoryInfo category;
    private CompetitionSettings event;

    /**
     * Receives published score strings, penalties, bonuses and the poomsae choice; its temporary
     * flag and row count also change the HTML layout built in publishScores.
     */
    private PointsDrawPanel2 pointsCalculator;

    /**
     * All three formats truncate rather than round. With the settings in the constructor,
     * oneDecimalFormat gives 7.29 as "7.2", twoDecimalFormat gives 8.0 as "8" and 7.25 as "7.25",
     * and threeDecimalFormat keeps up to three digits.
     */
    private DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
    private DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
    private DecimalFormat threeDecimalFormat = new DecimalFormat("0.000");

    private Vector<Vector<String>> reportRows;

    // score factor values for each side
    public BigDecimal redFactor = new BigDecimal("1");
    /**
     * Both factors multiply the averages in the Sub Total row and in the published scores, but not
     * in the Total row; refreshTable resets both to 1 on each pass, so a value set from outside
     * lasts only until the next refresh.
     */
    public BigDecimal blueFactor = new BigDecimal("1");

    /**
     * Snapshots of the red and blue maps rounded to one decimal, keyed by referee number; as
     * TreeMaps they iterate in ascending referee order, which hasEnoughJudges relies on. The "1"
     * maps hold scoreValue and the "2" maps scoreValue2, and refreshTable refills all four on each
     * pass.
     */
    private TreeMap<Integer, BigDecimal> red1Scores = new TreeMap<>();
    private TreeMap<Integer, BigDecimal> blue1Scores = new TreeMap<>();
    private TreeMap<Integer, BigDecimal> red2Scores = new TreeMap<>();
    private TreeMap<Integer, BigDecimal> blue2Scores = new TreeMap<>();
    /**
     * True means the beep and screenshot for that stage are still pending; refreshTable sets it
     * false after firing and resetScores sets it back to true, so each stage fires once per group.
     */
    private boolean firstShotTaken = true;
    private boolean secondShotTaken = true;

    /**
     * Index 0 or 1 picks poomsae 1 or 2. The choice drives header highlighting, the match round
     * and the value passed to the points calculator, and the selector is enabled only in draw
     * modes 27 and 46.
     */
    private JComboBox<String> poomsaeSelector = new JComboBox<>();

    /**
     * All four arguments are stored before any component is built, because initTable reads the
     * event's draw mode and the listeners use the group name and points calculator.
     */
    public PoomsaeScorePanel(String groupName, CategoryInfo category, PointsDrawPanel2 pointsCalculator,
            CompetitionSettings event) {
        this.pointsCalculator = pointsCalculator;
        this.groupName = groupName;
        this.category = category;
        this.event = event;

        oneDecimalFormat.setRoundingMode(RoundingMode.DOWN);

        twoDecimalFormat.setRoundingMode(RoundingMode.DOWN);
        twoDecimalFormat.setGroupingUsed(true);
        twoDecimalFormat.setMaximumFractionDigits(2);
        twoDecimalFormat.setMinimumFractionDigits(0);

        threeDecimalFormat.setRoundingMode(RoundingMode.DOWN);
        threeDecimalFormat.setGroupingUsed(true);
        threeDecimalFormat.setMaximumFractionDigits(3);
        threeDecimalFormat.setMinimumFractionDigits(0);

        // English symbols make the formatted scores use a dot as decimal separator whatever the
        // default locale; the parsers below also turn any comma into a dot before parsing.
        oneDecimalFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        twoDecimalFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        threeDecimalFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));

        // Centers a 500 by 500 area on the size reported by ScreenUtils; on a 1920 by 1080 screen
        // that gives x 710 and y 290.
        Dimension screenSize = ScreenUtils.getScreenSize2();
        setBounds((screenSize.width - 500) / 2, (screenSize.height - 500) / 2, 500, 500);

        // load logo
        Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
        // The MediaTracker blocks the constructor until the logo image has finished loading or
        // failed; an interrupt only ends the wait early.
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        try {
            mt.waitForAll();
        } catch (InterruptedException e) {
            // nothing
        }

        // Order matters: initTable creates scoreTable, which buildControls sizes and places, and
        // refreshControls then reads the selector that buildControls creates.
        initTable();
        buildControls();
        refreshControls();

    }

    /**
     * Create and layout GUI components.
     */
    private void buildControls() {

        // The north area holds the name label above the poomsae selector, the center holds the
        // score table, and the south holds a column of buttons with the loading label.
        this.setLayout(new BorderLayout());

        // north
        JPanel pnorth = new JPanel();
        pnorth.setLayout(new GridLayout(2, 1));

        // name
        nameLabel = new JLabel();
        nameLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        nameLabel.setBackground(Color.BLUE);
        nameLabel.setForeground(Color.WHITE);
        nameLabel.setOpaque(true);
        pnorth.add(nameLabel);

        // Items are added before the listener is registered, so selecting the first item while the
        // list is filled does not reach refreshControls or the points calculator.
        poomsaeSelector = new JComboBox<String>();
        poomsaeSelector.setFont(new Font("Dialog", Font.BOLD, 18));
        poomsaeSelector.addItem("POOMSAE 1");
        poomsaeSelector.addItem("POOMSAE 2");
        poomsaeSelector.addActionListener(new ActionListener() {
            // Each change of poomsae repaints the highlighted header and updates the match round,
            // then tells the points calculator the zero-based choice; failures from the calculator
            // are dropped.
            public void actionPerformed(ActionEvent arg0) {
                refreshControls();

                try {
                    pointsCalculator.applyPoomsaeSelection(poomsaeSelector.getSelectedIndex());
                } catch (Exception e) {
                    // ignore
                }
            }
        });
        pnorth.add(poomsaeSelector);
        this.add(pnorth, BorderLayout.NORTH);

        // score table
        scoreTable.setMinimumSize(new Dimension(300, 300));
        scoreTable.setPreferredSize(new Dimension(300, 300));
        this.add(new JScrollPane(scoreTable), BorderLayout.CENTER);

        // south
        JPanel psouth = new JPanel();

        saveButton = new JButton(
                Translator.translate("result.save.simple") + "/" + Translator.translate("maindata.update"));
        saveButton.setIcon(new ImageIcon("images/Chart19.gif"));
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {

                // Publishing happens only when at least one referee record exists and a group is
                // loaded; after resetScores the group name is empty, so the button does nothing
                // until setName is called.
                if (MainFrame.getInstance().getRefereePointsKataAppRed().size() > 0 && !groupName.equals("")) {
                    publishScores();
                }
            }
        });

        disqualifyButton = new JButton("Disqualification");
        disqualifyButton.setIcon(new ImageIcon("images/delete.png"));
        disqualifyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                // Sends a brace block of zeros for the group directly, without touching the
                // referee maps; parseTotalScore reads it as 0, and the extract methods return
                // empty text for it because it has no [.
                pointsCalculator.applyScores(groupName, "{0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;}");
            }
        });

        addJudgeButton = new JButton("Add Judge manually");
        addJudgeButton.setIcon(new ImageIcon("images/add.png"));
        addJudgeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                String judgeval = JOptionPane.showInputDialog("Add Referee manually:", "");
                // Cancel returns null and non-numbers fail parseInt, and both end in the empty
                // catch. Accepted numbers run from 1 to 7 and must not be present in either map;
                // for example, entering 3 while referees 1 and 2 exist adds referee 3 with all
                // four scores at zero.
                int judge = 0;
                try {
                    judge = Integer.parseInt(judgeval);
                    int maxjudge = 7;
                    if (judge > 0 && judge <= maxjudge
                            && !MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(judge)
                            && !MainFrame.getInstance().getRefereePointsKataAppBlue().containsKey(judge)) {
                        // The new zero scores keep both poomsae incomplete until that referee's
                        // values are entered, since a referee whose red and blue scores are both
                        // zero counts as not yet scored.
                        addReferee(judge, 0.0f, 0.0f, 0.0f, 0.0f);
                    }
                } catch (Exception e) {
                    // ignore invalid input
                }

            }
        });

        loadingLabel = new JLabel();
        loadingLabel.setHorizontalAlignment(SwingConstants.CENTER);

        penaltyButton = new JButton("Penalty");
        penaltyButton.setIcon(new ImageIcon("images/warning.png"));
        penaltyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                JComboBox<String> penalties = new JComboBox<String>();
                penalties.addItem("");
                penalties.addItem("-0.1");
                penalties.addItem("-0.2");
                penalties.addItem("-0.3");
                penalties.addItem("-0.4");
                penalties.addItem("-0.5");
                penalties.addItem("-0.6");
                penalties.addItem("-0.7");
                penalties.addItem("-0.8");
                penalties.addItem("-0.9");
                penalties.addItem("-1.0");

                // The combo box is shown inside a message dialog, so however the dialog is closed,
                // the entry selected at that moment is used.
                JOptionPane.showMessageDialog(null, penalties, "Add a Penalty", JOptionPane.QUESTION_MESSAGE);

                // Index 0 is the blank entry and means no penalty. Any other entry is parsed as a
                // negative number; for example, "-0.3" becomes -0.3f and goes with the group name
                // to the calculator's addScore.
                if (penalties.getSelectedIndex() > 0) {
                    float penalty = Float.parseFloat(penalties.getSelectedItem().toString());
                    pointsCalculator.addScore(penalty, groupName);
                }

            }
        });

        // Five rows, one per button or label, stacked below the table.
        psouth.setLayout(new GridLayout(5, 1));

        psouth.add(saveButton);
        psouth.add(addJudgeButton);
        psouth.add(penaltyButton);
        psouth.add(loadingLabel);
        psouth.add(disqualifyButton);
        this.add(psouth, BorderLayout.SOUTH);

    }

    /**
     * init table model, table and render
     */
    public void initTable() {
        this.rowData = new Vector<Vector<Object>>();
        this.columnNames = new Vector<String>();

        // column headers
        columnNames.add("REF");
        // Headers depend on the event's draw mode: 27 gives ACC and PRE for both poomsae, 46 gives
        // ACC for poomsae 1 and TEC for poomsae 2, and any other mode gives TEC and PRE.
        if (event.getDrawMode() == 27) {
            columnNames.add("ACC 1");
            columnNames.add("PRE 1");
            columnNames.add("ACC 2");
            columnNames.add("PRE 2");
        } else if (event.getDrawMode() == 46) {
            columnNames.add("ACC 1");
            columnNames.add("PRE 1");
            columnNames.add("TEC 2");
            columnNames.add("PRE 2");
        } else {
            columnNames.add("TEC 1");
            columnNames.add("PRE 1");
            columnNames.add("TEC 2");
            columnNames.add("PRE 2");
        }

        // Every column reports String and refuses editing; scores change only through the
        // double-click dialog below, which writes to the referee maps rather than to this model.
        this.tableModel = new DefaultTableModel(rowData, columnNames) {

            private static final long serialVersionUID = -8822296919840822665L;
            Class[] columnClasses = new Class[]{String.class, // Column 1 class
                    String.class, // Column 2 class
                    String.class, // Column 3 class
                    String.class, // Column 4 class
                    String.class, // Column 5 class
            };
            // no column is editable
            boolean[] cellEditable = new boolean[]{false, false, false, false, false
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return columnClasses[columnIndex]; // returns column's class
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return cellEditable[columnIndex];
            }
        };

        // Rollover greys the row under the mouse. Sorting and header reordering are off, so view
        // column indexes 1 to 4 stay tied to the score fields that the click handler edits and the
        // header renderer highlights.
        scoreTable = new JXTable(tableModel);
        scoreTable.setAutoResizeMode(JXTable.AUTO_RESIZE_ALL_COLUMNS);
        scoreTable.getTableHeader().setReorderingAllowed(false);
        scoreTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        scoreTable.setRolloverEnabled(true);
        scoreTable.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
        scoreTable.setSortable(false);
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
                    int rowNumber = scoreTable.rowAtPoint(p);
                    int colnumber = scoreTable.columnAtPoint(p);
                    try {
                        // Only referee rows react: the first cell must parse as a number from 1 to
                        // 7. AVG, Sub Total and Total fail parseInt, and a click outside any row
                        // makes getValueAt throw; both cases end in the catch.
                        int judge = Integer.parseInt(scoreTable.getValueAt(rowNumber, 0).toString());
                        System.out.println(judge);
                        if (judge > 0 && judge < 8) {

                            // Columns 1 and 3 write the red record's scoreValue and scoreValue2,
                            // and columns 2 and 4 write the blue record's. A comma is accepted as
                            // the decimal separator, and the new value appears on the next refresh
                            // rather than at once.
                            if (colnumber == 1) {
                                String score = JOptionPane.showInputDialog("Referee " + judge + " score for "
                                        + columnNames.get(colnumber), scoreTable.getValueAt(rowNumber, colnumber));
                                // A cancelled dialog returns null, so this replace throws into the
                                // catch below and the score stays unchanged.
                                score = score.replace(",", ".");
                                MainFrame.getInstance().getRefereePointsKataAppRed().get(judge)
                                        .setScoreValue(Float.parseFloat(score.trim()));
                            }

                            if (colnumber == 2) {
                                String score = JOptionPane.showInputDialog("Referee " + judge + " score for "
                                        + columnNames.get(colnumber), scoreTable.getValueAt(rowNumber, colnumber));
                                score = score.replace(",", ".");
                                MainFrame.getInstance().getRefereePointsKataAppBlue().get(judge)
                                        .setScoreValue(Float.parseFloat(score.trim()));
                            }
                            if (colnumber == 3) {
                                String score = JOptionPane.showInputDialog("Referee " + judge + " score for "
                                        + columnNames.get(colnumber), scoreTable.getValueAt(rowNumber, colnumber));
                                score = score.replace(",", ".");
                                MainFrame.getInstance().getRefereePointsKataAppRed().get(judge)
                                        .setScoreValue2(Float.parseFloat(score.trim()));
                            }

                            if (colnumber == 4) {
                                String score = JOptionPane.showInputDialog("Referee " + judge + " score for "
                                        + columnNames.get(colnumber), scoreTable.getValueAt(rowNumber, colnumber));
                                score = score.replace(",", ".");
                                MainFrame.getInstance().getRefereePointsKataAppBlue().get(judge)
                                        .setScoreValue2(Float.parseFloat(score.trim()));
                            }

                        }
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }

        });

        // color header and details
        scoreTable.getColumnModel().getColumn(1).setCellRenderer(new RowHighlightRenderer());
        scoreTable.getColumnModel().getColumn(2).setCellRenderer(new RowHighlightRenderer());
        scoreTable.getColumnModel().getColumn(3).setCellRenderer(new ColumnThreeRenderer());
        scoreTable.getColumnModel().getColumn(4).setCellRenderer(new ColumnThreeRenderer());

        // The header renderer reads the selected poomsae on every paint, which is why
        // refreshControls repaints the header after a change.
        scoreTable.getTableHeader().setDefaultRenderer(new ScoreHeaderRenderer());

    }

    /**
     * Rebuild the table from the current referee scores.
     */
    public synchronized void refreshTable() {

        // Rows are removed straight from the data vector without notifying the table; addRow below
        // fires insert events, and the fireTableDataChanged at the end brings the view in line
        // with the removal.
        tableModel.getDataVector().removeAllElements();

        // The snapshot maps must be rebuilt before the row loop, because the min, max and average
        // methods it calls read them.
        clearAllScores();

        // A blue score is recorded only when the blue map has the same referee; a referee missing
        // there is left out of both blue maps, so the blue averages count one score fewer.
        Iterator<Integer> itfirst = MainFrame.getInstance().getRefereePointsKataAppRed().keySet().iterator();
        while (itfirst.hasNext()) {
            int key = itfirst.next().intValue();
            red1Scores.put(key, NumberUtils.roundToOneDecimal(
                    MainFrame.getInstance().getRefereePointsKataAppRed().get(key).getScoreValue()));
            red2Scores.put(key, NumberUtils.roundToOneDecimal(
                    MainFrame.getInstance().getRefereePointsKataAppRed().get(key).getScoreValue2()));
            if (MainFrame.getInstance().getRefereePointsKataAppBlue().containsKey(key)) {
                blue1Scores.put(key, NumberUtils.roundToOneDecimal(
                        MainFrame.getInstance().getRefereePointsKataAppBlue().get(key).getScoreValue()));
                blue2Scores.put(key, NumberUtils.roundToOneDecimal(
                        MainFrame.getInstance().getRefereePointsKataAppBlue().get(key).getScoreValue2()));
            }
        }

        redFactor = new BigDecimal("1");
        blueFactor = new BigDecimal("1");
        // The found flags let only the first score equal to the minimum and the first equal to the
        // maximum be marked in each column, and only when that column has more than three scores,
        // the same threshold at which the averages drop the extremes. With four red scores of 7.0
        // each, the first row is marked as the minimum, the second as the maximum, and the other
        // two stay plain. Marked values are shown in parentheses.
        boolean redminfound = false;
        boolean redmaxfound = false;
        boolean blueminfound = false;
        boolean bluemaxfound = false;
        boolean redminfound3 = false;
        boolean redmaxfound3 = false;
        boolean blueminfound3 = false;
        boolean bluemaxfound3 = false;
        Iterator<Integer> it = MainFrame.getInstance().getRefereePointsKataAppRed().keySet().iterator();
        while (it.hasNext()) {
            int key = it.next().intValue();
            Vector<Object> subvector = new Vector<Object>();
            subvector.add(key);
            try {
                // All four values are read before any cell is added, so a referee without a blue
                // record throws here and the catch gives the row four blank cells.
                BigDecimal redscore = NumberUtils.roundToOneDecimal(
                        MainFrame.getInstance().getRefereePointsKataAppRed().get(key).getScoreValue());
                BigDecimal bluescore = NumberUtils.roundToOneDecimal(
                        MainFrame.getInstance().getRefereePointsKataAppBlue().get(key).getScoreValue());
                BigDecimal redscore2 = NumberUtils.roundToOneDecimal(
                        MainFrame.getInstance().getRefereePointsKataAppRed().get(key).getScoreValue2());
                BigDecimal bluescore2 = NumberUtils.roundToOneDecimal(
                        MainFrame.getInstance().getRefereePointsKataAppBlue().get(key).getScoreValue2());
                // check for min/max
                if (red1Scores.size() > 3 && (redscore.compareTo(redMax1()) == 0 && !redmaxfound
                        || redscore.compareTo(redMin1()) == 0 && !redminfound)) {
                    if (redscore.compareTo(redMin1()) == 0 && !redminfound) {
                        redminfound = true;
                    } else if (redscore.compareTo(redMax1()) == 0 && !redmaxfound) {
                        redmaxfound = true;
                    }
                    subvector.add("(" + twoDecimalFormat.format(redscore) + ")");
                } else {
                    subvector.add(twoDecimalFormat.format(redscore));
                }
                if (blue1Scores.size() > 3 && (bluescore.compareTo(blueMax1()) == 0 && !bluemaxfound
                        || bluescore.compareTo(blueMin1()) == 0 && !blueminfound)) {
                    if (bluescore.compareTo(blueMin1()) == 0 && !blueminfound) {
                        blueminfound = true;
                    } else if (bluescore.compareTo(blueMax1()) == 0 && !bluemaxfound) {
                        bluemaxfound = true;
                    }
                    subvector.add("(" + twoDecimalFormat.format(bluescore) + ")");
                } else {
                    subvector.add(twoDecimalFormat.format(bluescore));
                }
                if (red2Scores.size() > 3 && (redscore2.compareTo(redMax2()) == 0 && !redmaxfound3
                        || redscore2.compareTo(redMin2()) == 0 && !redminfound3)) {
                    if (redscore2.compareTo(redMin2()) == 0 && !redminfound3) {
                        redminfound3 = true;
                    } else if (redscore2.compareTo(redMax2()) == 0 && !redmaxfound3) {
                        redmaxfound3 = true;
                    }
                    subvector.add("(" + twoDecimalFormat.format(redscore2) + ")");
                } else {
                    subvector.add(twoDecimalFormat.format(redscore2));
                }
                if (blue2Scores.size() > 3 && (bluescore2.compareTo(blueMax2()) == 0 && !bluemaxfound3
                        || bluescore2.compareTo(blueMin2()) == 0 && !blueminfound3)) {
                    if (bluescore2.compareTo(blueMin2()) == 0 && !blueminfound3) {
                        blueminfound3 = true;
                    } else if (bluescore2.compareTo(blueMax2()) == 0 && !bluemaxfound3) {
                        bluemaxfound3 = true;
                    }
                    subvector.add("(" + twoDecimalFormat.format(bluescore2) + ")");
                } else {
                    subvector.add(twoDecimalFormat.format(bluescore2));
                }
            } catch (Exception e) {
                subvector.add("");
                subvector.add("");
                subvector.add("");
                subvector.add("");
            }

            tableModel.addRow(subvector);
        }
        // The summary rows exist only when at least one referee is present; with none the table
        // stays empty.
        if (MainFrame.getInstance().getRefereePointsKataAppRed().size() > 0) {
            Vector<Object> subvector = new Vector<Object>();
            subvector.add("AVG");
            // The AVG row shows the trimmed averages without the factors, each truncated to three
            // decimals.
            subvector.add(threeDecimalFormat.format(redAverage1()));
            subvector.add(threeDecimalFormat.format(blueAverage1()));
            subvector.add(threeDecimalFormat.format(redAverage2()));
            subvector.add(threeDecimalFormat.format(blueAverage2()));
            tableModel.addRow(subvector);

            Vector<Object> subvector3 = new Vector<Object>();
            subvector3.add("Sub Total");
            // Sub Total applies the factors and truncates each part before adding; for example,
            // averages 7.233 and 8.100 with both factors at 1 give 15.333. The PRE columns are
            // left blank.
            subvector3.add(threeDecimalFormat.format(
                    roundScore(redAverage1().multiply(redFactor)).add(roundScore(blueAverage1().multiply(blueFactor)))));
            subvector3.add("");
            subvector3.add(threeDecimalFormat.format(
                    roundScore(redAverage2().multiply(redFactor)).add(roundScore(blueAverage2().multiply(blueFactor)))));
            subvector3.add("");
            // Total uses the plain averages without the factors. When both poomsae have positive
            // sums it is their mean; for example, 15.333 and 15.500 give 30.833 / 2 = 15.4165,
            // truncated to 15.416. Otherwise it is the poomsae 1 sum alone.
            BigDecimal combined1 = redAverage1().add(blueAverage1());
            BigDecimal combined2 = redAverage2().add(blueAverage2());
            BigDecimal tot = new BigDecimal(0);
            if (combined1.compareTo(BigDecimal.ZERO) > 0 && combined2.compareTo(BigDecimal.ZERO) > 0) {
                tot = combined1.add(combined2).divide(new BigDecimal(2), 4, RoundingMode.DOWN);
                tot = roundScore(tot);
            } else {
                tot = roundScore(combined1);
            }
            Vector<Object> subvector4 = new Vector<Object>();
            subvector4.add("Total");
            // The same total appears under poomsae 1 once that poomsae is complete, and under
            // poomsae 2 once both are; until then the cells stay blank.
            if (isFirstPoomsaeComplete()) {
                subvector4.add(threeDecimalFormat.format(tot));
            } else {
                subvector4.add("");
            }
            subvector4.add("");
            if (isBothPoomsaeComplete()) {
                subvector4.add(threeDecimalFormat.format(tot));
            } else {
                subvector4.add("");
            }
            subvector4.add("");

            tableModel.addRow(subvector4);

        }

        scoreTable.clearSelection();

        tableModel.fireTableDataChanged();

        // Beeps and takes a screenshot once poomsae 1 is complete, but only while firstShotTaken
        // is still true and the row count matches one of the listed sizes. The count includes the
        // three summary rows as well as one row per referee. The size of the MainFrame referee
        // list, or a setting compared with the text "true", decides whether the smaller counts
        // qualify.
        if (isFirstPoomsaeComplete() && firstShotTaken && (scoreTable.getRowCount() == 9
                || (scoreTable.getRowCount() == 7 && MainFrame.getInstance().getRefereesKataApp().size() == 5)
                || (scoreTable.getRowCount() == 5 && MainFrame.getInstance().getRefereesKataApp().size() == 3)
                || (scoreTable.getRowCount() == 7 && AppSettings.getSetWkfKataAppPeepOn5Referees().equals("true"))
                || (scoreTable.getRowCount() == 5 && AppSettings.getSetWkfKataAppPeepOn3Referees().equals("true")))) {
            new SoundPlayer("sounds/beep-9.wav").start();
            // Cleared before the screenshot, so a failed save is not retried on later refreshes.
            firstShotTaken = false;
            try {
                // The folder is created on demand, and the whole panel is saved as a JPEG named
                // from the current date and time; any failure is only printed.
                File file2 = new File("log/katapp_screenshots");
                if (!file2.exists()) {
                    file2.mkdirs();
                }
                ImageUtils.saveComponentAsImageFull(this, "log/katapp_screenshots",
                        DateUtils.currentDateTimeFileName() + ".jpg");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // The second stage needs both poomsae complete and does not look at the row count.
        if (isBothPoomsaeComplete() && secondShotTaken) {
            new SoundPlayer("sounds/beep-9.wav").start();
            secondShotTaken = false;
            try {
                File file2 = new File("log/katapp_screenshots");
                if (!file2.exists()) {
                    file2.mkdirs();
                }
                ImageUtils.saveComponentAsImageFull(this, "log/katapp_screenshots",
                        DateUtils.currentDateTimeFileName() + ".jpg");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Clear all result forms.
     */
    public void resetScores() {
        if (reportRows != null) {
            reportRows.removeAllElements();
        }
        // An empty group name stops the save button from publishing until setName loads a new
        // group.
        this.groupName = "";
        // Clearing the shared maps also empties what the checker thread reads on its next pass.
        MainFrame.getInstance().getRefereePointsKataAppRed().clear();
        MainFrame.getInstance().getRefereePointsKataAppBlue().clear();
        try {
            refreshTable();
        } catch (Exception e) {
            // ignore
        }
        // Re-arms the beep and screenshot for the next group.
        firstShotTaken = true;
        secondShotTaken = true;
    }

    /**
     * start or resume checking for results
     */
    public void startScoring() {

        this.stopRequested = false;

        // A new checker thread is created when none is running. Otherwise the call just clears
        // the flag, which the running loop picks up.
        if (scoringThread == null || !scoringThread.isAlive()) {
            // The loop runs refreshTable on the event thread through invokeAndWait and waits for
            // it to finish before sleeping two seconds, so refreshes never overlap and start at
            // least two seconds apart.
            scoringThread = new Thread("Poomsae App Scoring Checker") {
                @Override
                public void run() {

                    loadingLabel.setIcon(new ImageIcon("images/ajax_loading.gif"));

                    while (!stopRequested) {
                        try {
                            SwingUtilities.invokeAndWait(() -> refreshTable());
                        } catch (Exception e) {
                            // ignore
                        }
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            // nothing
                        }
                    }
                    // Reached only after stopRequested is seen, so the icon clears up to about two
                    // seconds after stopScoring.
                    loadingLabel.setIcon(null);
                }
            };
            scoringThread.start();
        }
    }

    /**
     * Halt checking for results. Refresh is then deactivated.
     */
    public void stopScoring() {
        // Does not interrupt the thread; the loop notices the flag after its current sleep.
        stopRequested = true;
    }

    /**
     * Stop showing result list.
     */
    public void finishScoring() {
        // Resets the match held by MainFrame, then clears the report rows and asks the checker to
        // stop; the table keeps its current rows.
        MainFrame.getInstance().getKatappMatch().reset();
        if (reportRows != null) {
            reportRows.removeAllElements();
        }
        stopScoring();
    }

    /**
     * Set the name of the shown group.
     *
     * @param name
     */
    @Override
    public void setName(String name) {
        // Overrides Component.setName to load a new group: the label shows the name and the
        // selector goes back to poomsae 1. Selecting through the combo box also runs its action
        // listener, which refreshes the controls and passes the choice to the points calculator.
        this.groupName = name;
        nameLabel.setText(this.groupName);
        poomsaeSelector.setSelectedIndex(0);
        refreshControls();
    }

    /**
     * Static, so it works without a panel. It does nothing unless the small display exists. Winner
     * 0 sets the aka winner flag and clears the ao flag on both displays, 1 does the reverse, and
     * any other value leaves the flags as they were. The scores then go to the small display only.
     */
    public static void publishWinner(String akatotalscore, String aototalscore, String allscoreaka, String allscoreao,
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
     * calculate average for RED #1
     *
     * @return
     */
    public BigDecimal redAverage1() {

        // Sums all poomsae 1 red scores. With 4 to 6 scores it drops the highest and lowest and
        // divides by the rest; with 7 or more it drops them and divides by 5; otherwise it divides
        // by 3, even when fewer scores are present. For example, 7.0, 7.5, 8.0, 6.5 and 7.2 sum to
        // 36.2; removing 8.0 and 6.5 leaves 21.7, and 21.7 / 3 = 7.2333, truncated to 7.233. An
        // empty map gives 0.
        BigDecimal totalscoresred = new BigDecimal(0);
        int zerocount = 0;
        Iterator<Integer> it = red1Scores.keySet().iterator();
        while (it.hasNext()) {
            int key = it.next().intValue();
            totalscoresred = totalscoresred.add(red1Scores.get(key));
            if (red1Scores.get(key).compareTo(new BigDecimal(0)) <= 0) {
                zerocount++;
            }
        }

        // subtract min/max
        if (red1Scores.size() > 3 && red1Scores.size() < 7) {
            // Only one copy of the maximum and one of the minimum is removed, so equal duplicates
            // stay in the sum.
            totalscoresred = totalscoresred.subtract(redMax1()).subtract(redMin1());
            // The division keeps four decimals, truncated, and roundScore then cuts the result to
            // three.
            totalscoresred = totalscoresred.divide(new BigDecimal(red1Scores.size() - 2), 4, RoundingMode.DOWN);
        } else if (red1Scores.size() > 6) {
            totalscoresred = totalscoresred.subtract(redMax1()).subtract(redMin1());
            totalscoresred = totalscoresred.divide(new BigDecimal(5), 4, RoundingMode.DOWN);
        } else {
            totalscoresred = totalscoresred.divide(new BigDecimal(3), 4, RoundingMode.DOWN);
        }

        return roundScore(totalscoresred);
    }

    /**
     * calculate sum for RED #1
     *
     * @return
     */
    public BigDecimal redSum1() {
        // Uses the same trimming as redAverage1 but does not divide. The result is the sum without
        // the highest and lowest when there are four or more scores, otherwise the plain sum,
        // truncated to three decimals; for example, 7.0, 7.5, 8.0, 6.5 and 7.2 give 21.7.
        BigDecimal totalscoresred = new BigDecimal(0);
        Iterator<Integer> it = red1Scores.keySet().iterator();
        while (it.hasNext()) {
            int key = it.next().intValue();
            totalscoresred = totalscoresred.add(red1Scores.get(key));
        }
        if (red1Scores.size() > 3 && red1Scores.size() < 7) {
            totalscoresred = totalscoresred.subtract(redMax1()).subtract(redMin1());
        } else if (red1Scores.size() > 6) {
            totalscoresred = totalscoresred.subtract(redMax1()).subtract(redMin1());
        }

        return roundScore(totalscoresred);
    }

    /**
     * calculate average for BLUE #1
     *
     * @return
     */
    public BigDecimal blueAverage1() {
        // Applies the rules of redAverage1 to the poomsae 1 blue scores.
        BigDecimal totalscoresblue = new BigDecimal(0);
        int zerocount = 0;
        Iterator<Integer> it = blue1Scores.keySet().iterator();
        while (it.hasNext()) {
            int key = it.next().intValue();
            totalscoresblue = totalscoresblue.add(blue1Scores.get(key));
            if (blue1Scores.get(key).compareTo(new BigDecimal(0)) <= 0) {
                zerocount++;
            }
        }
        // subtract min/max
        if (blue1Scores.size() > 3 && blue1Scores.size() < 7) {
            totalscoresblue = totalscoresblue.subtract(blueMax1()).subtract(blueMin1());
            totalscoresblue = totalscoresblue.divide(new BigDecimal(blue1Scores.size() - 2), 4, RoundingMode.DOWN);
        } else if (blue1Scores.size() > 6) {
            totalscoresblue = totalscoresblue.subtract(blueMax1()).subtract(blueMin1());
            totalscoresblue = totalscoresblue.divide(new BigDecimal(5), 4, RoundingMode.DOWN);
        } else {
            totalscoresblue = totalscoresblue.divide(new BigDecimal(3), 4, RoundingMode.DOWN);
        }

        return roundScore(totalscoresblue);
    }

    /**
     * calculate sum for BLUE #1
     *
     * @return
     */
    public BigDecimal blueSum1() {
        // Applies the trimming of redSum1 to the poomsae 1 blue scores.
        BigDecimal totalscoresblue = new BigDecimal(0);
        Iterator<Integer> it = blue1Scores.keySet().iterator();
        while (it.hasNext()) {
            int key = it.next().intValue();
            totalscoresblue = totalscoresblue.add(blue1Scores.get(key));
        }
        if (blue1Scores.size() > 3 && blue1Scores.size() < 7) {
            totalscoresblue = totalscoresblue.subtract(blueMax1()).subtract(blueMin1());
        } else if (blue1Scores.size() > 6) {
            totalscoresblue = totalscoresblue.subtract(blueMax1()).subtract(blueMin1());
        }

        return roundScore(totalscoresblue);
    }

    /**
     * calculate average RED #2
     *
     * @return
     */
    public BigDecimal redAverage2() {

        // Computes the same trimmed average as redAverage1 for the poomsae 2 red scores, with one
        // extra rule: scores of zero or less are counted, and if they make up more than half of
        // the scores the result is 0.
        BigDecimal totalscoresred = new BigDecimal(0);
        int zerocount = 0;
        Iterator<Integer> it = red2Scores.keySet().iterator();
        while (it.hasNext()) {
            int key = it.next().intValue();
            totalscoresred = totalscoresred.add(red2Scores.get(key));
            if (red2Scores.get(key).compareTo(new BigDecimal(0)) <= 0) {
                zerocount++;
            }
        }

        // subtract min/max
        if (red2Scores.size() > 3 && red2Scores.size() < 7) {
            totalscoresred = totalscoresred.subtract(redMax2()).subtract(redMin2());
            totalscoresred = totalscoresred.divide(new BigDecimal(red2Scores.size() - 2), 4, RoundingMode.DOWN);
        } else if (red2Scores.size() > 6) {
            totalscoresred = totalscoresred.subtract(redMax2()).subtract(redMin2());
            totalscoresred = totalscoresred.divide(new BigDecimal(5), 4, RoundingMode.DOWN);
        } else {
            totalscoresred = totalscoresred.divide(new BigDecimal(3), 4, RoundingMode.DOWN);
        }

        // Integer division sets the threshold: with 5 scores half is 2, so 3 zeros give 0; with 4
        // scores 2 zeros are not enough but 3 are. When most poomsae 2 scores are zero, both
        // poomsae 2 averages become 0 and the Total row falls back to the poomsae 1 sum.
        if (zerocount > red2Scores.size() / 2) {
            totalscoresred = new BigDecimal(0);
        }

        return roundScore(totalscoresred);
    }

    /**
     * calculate sum for RED #2
     *
     * @return
     */
    public BigDecimal redSum2() {
        // Applies the trimming of redSum1 to the poomsae 2 red scores.
        BigDecimal totalscoresred = new BigDecimal(0);
        Iterator<Integer> it = red2Scores.keySet().iterator();
        while (it.hasNext()) {
            int key = it.next().intValue();
            totalscoresred = totalscoresred.add(red2Scores.get(key));
        }
        if (red2Scores.size() > 3 && red2Scores.size() < 7) {
            totalscoresred = totalscoresred.subtract(redMax2()).subtract(redMin2());
        } else if (red2Scores.size() > 6) {
            totalscoresred = totalscoresred.subtract(redMax2()).subtract(redMin2());
        }

        return roundScore(totalscoresred);
    }

    /**
     * calculate average for BLUE #2
     *
     * @return
     */
    public BigDecimal blueAverage2() {
        // Applies the rules of redAverage2, including the zero-majority rule, to the poomsae 2
        // blue scores.
        BigDecimal totalscoresblue = new BigDecimal(0);
        int zerocount = 0;
        Iterator<Integer> it = blue2Scores.keySet().iterator();
        while (it.hasNext()) {
            int key = it.next().intValue();
            totalscoresblue = totalscoresblue.add(blue2Scores.get(key));
            if (blue2Scores.get(key).compareTo(new BigDecimal(0)) <= 0) {
                zerocount++;
            }
        }
        // subtract min/max
        if (blue2Scores.size() > 3 && blue2Scores.size() < 7) {
            totalscoresblue = totalscoresblue.subtract(blueMax2()).subtract(blueMin2());
            totalscoresblue = totalscoresblue.divide(new BigDecimal(blue2Scores.size() - 2), 4, RoundingMode.DOWN);
        } else if (blue2Scores.size() > 6) {
            totalscoresblue = totalscoresblue.subtract(blueMax2()).subtract(blueMin2());
            totalscoresblue = totalscoresblue.divide(new BigDecimal(5), 4, RoundingMode.DOWN);
        } else {
            totalscoresblue = totalscoresblue.divide(new BigDecimal(3), 4, RoundingMode.DOWN);
        }

        if (zerocount > blue2Scores.size() / 2) {
            totalscoresblue = new BigDecimal(0);
        }

        return roundScore(totalscoresblue);
    }

    /**
     * calculate sum for Blue #2
     *
     * @return
     */
    public BigDecimal blueSum2() {
        // Applies the trimming of redSum1 to the poomsae 2 blue scores.
        BigDecimal totalscoresblue = new BigDecimal(0);
        Iterator<Integer> it = blue2Scores.keySet().iterator();
        while (it.hasNext()) {
            int key = it.next().intValue();
            totalscoresblue = totalscoresblue.add(blue2Scores.get(key));
        }
        if (blue2Scores.size() > 3 && blue2Scores.size() < 7) {
            totalscoresblue = totalscoresblue.subtract(blueMax2()).subtract(blueMin2());
        } else if (blue2Scores.size() > 6) {
            totalscoresblue = totalscoresblue.subtract(blueMax2()).subtract(blueMin2());
        }

        return roundScore(totalscoresblue);
    }

    /**
     * Returns the largest poomsae 1 red score. Collections.max throws on an empty map, which the
     * catch turns into 0; the other max and min methods below follow the same pattern for their
     * maps. Within this class they are only consulted when a map has more than three scores.
     */
    public BigDecimal redMax1() {
        BigDecimal maxvalue = new BigDecimal(0);
        try {
            maxvalue = Collections.max(red1Scores.values());
        } catch (Exception e) {
            // ignore if no value
        }
        return maxvalue;
    }

    public BigDecimal blueMax1() {
        BigDecimal maxvalue = new BigDecimal(0);
        try {
            maxvalue = Collections.max(blue1Scores.values());
        } catch (Exception e) {
            // ignore if no value
        }
        return maxvalue;
    }

    public BigDecimal redMin1() {
        BigDecimal minvalue = new BigDecimal(0);
        try {
            minvalue = Collections.min(red1Scores.values());
        } catch (Exception e) {
            // ignore if no value
        }
        return minvalue;
    }

    public BigDecimal blueMin1() {
        BigDecimal minvalue = new BigDecimal(0);
        try {
            minvalue = Collections.min(blue1Scores.values());
        } catch (Exception e) {
            // ignore if no value
        }
        return minvalue;
    }

    public BigDecimal redMax2() {
        BigDecimal maxvalue = new BigDecimal(0);
        try {
            maxvalue = Collections.max(red2Scores.values());
        } catch (Exception e) {
            // ignore if no value
        }
        return maxvalue;
    }

    public BigDecimal blueMax2() {
        BigDecimal maxvalue = new BigDecimal(0);
        try {
            maxvalue = Collections.max(blue2Scores.values());
        } catch (Exception e) {
            // ignore if no value
        }
        return maxvalue;
    }

    public BigDecimal redMin2() {
        BigDecimal minvalue = new BigDecimal(0);
        try {
            minvalue = Collections.min(red2Scores.values());
        } catch (Exception e) {
            // ignore if no value
        }
        return minvalue;
    }

    public BigDecimal blueMin2() {
        BigDecimal minvalue = new BigDecimal(0);
        try {
            minvalue = Collections.min(blue2Scores.values());
        } catch (Exception e) {
            // ignore if no value
        }
        return minvalue;
    }

    /**
     * clear all scores
     */
    private void clearAllScores() {
        red1Scores.clear();
        blue1Scores.clear();
        red2Scores.clear();
        blue2Scores.clear();
    }

    /**
     * Creates fresh red and blue records for the referee and puts them into MainFrame's maps,
     * replacing any existing records with that number. Red takes scorered and scorered2, blue
     * takes scoreblue and scoreblue2. Nothing here refreshes the table; the next checker pass
     * picks up the change.
     */
    public void addReferee(int referee, float scorered, float scoreblue, float scorered2, float scoreblue2) {
        try {
            ScoreRecord redRecord = new ScoreRecord();
            redRecord.setReferee(referee);
            redRecord.setScoreValue(scorered);
            redRecord.setScoreValue2(scorered2);

            ScoreRecord blueRecord = new ScoreRecord();
            blueRecord.setReferee(referee);
            blueRecord.setScoreValue(scoreblue);
            blueRecord.setScoreValue2(scoreblue2);

            MainFrame.getInstance().getRefereePointsKataAppRed().put(referee, redRecord);
            MainFrame.getInstance().getRefereePointsKataAppBlue().put(referee, blueRecord);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Works like addReferee, but sets only scoreValue on each new record; scoreValue2 keeps
     * whatever value the record starts with, and updateRefereeTech can fill it later.
     */
    public void addRefereeTech(int referee, float scorered, float scoreblue, float scorered2, float scoreblue2) {
        try {
            ScoreRecord redRecord = new ScoreRecord();
            redRecord.setReferee(referee);
            redRecord.setScoreValue(scorered);
            ScoreRecord blueRecord = new ScoreRecord();
            blueRecord.setReferee(referee);
            blueRecord.setScoreValue(scoreblue);
            MainFrame.getInstance().getRefereePointsKataAppRed().put(referee, redRecord);
            MainFrame.getInstance().getRefereePointsKataAppBlue().put(referee, blueRecord);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Sets only the poomsae 2 values on existing records. A referee missing from either map throws
     * into the catch; if only the blue record is missing, the red one has already been updated.
     */
    public void updateRefereeTech(int referee, float scorered, float scoreblue, float scorered2, float scoreblue2) {
        try {
            MainFrame.getInstance().getRefereePointsKataAppRed().get(referee).setScoreValue2(scorered2);
            MainFrame.getInstance().getRefereePointsKataAppBlue().get(referee).setScoreValue2(scoreblue2);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Reads the semicolon list between the first [ and the first ]; in a string from publishScores
     * that is the tie-break pair, so "[31.8;120.4]" gives 31.8 and 120.4. Unlike the other parsers
     * this one does not turn commas into dots. A bad entry stops the loop and returns the values
     * read so far, and a null string or missing brackets gives an empty list.
     */
    public static ArrayList<Float> parseBracketScores(String sother) {
        ArrayList<Float> scores = new ArrayList<Float>();
        try {
            if (sother.indexOf("[") > -1 && sother.indexOf("]") > -1) {
                String scoresstr = sother.substring(sother.indexOf("[") + 1, sother.indexOf("]"));
                String[] scoressplit = scoresstr.split(";");
                for (int i = 0; i < scoressplit.length; i++) {
                    scores.add(Float.parseFloat(scoressplit[i]));
                }
                return scores;
            }
        } catch (Exception e) {
            // ignore
        }
        return scores;
    }

    /**
     * Reads the first { } block, which is the poomsae 1 list from publishScores: total, red
     * average, blue average, then red and blue for each referee in order. The trailing semicolon
     * adds no entry, because split drops trailing empty strings. A { without a } makes substring
     * throw, leaving the list empty.
     */
    public static ArrayList<Float> parseBraceScores(String sother) {
        ArrayList<Float> scores = new ArrayList<Float>();
        try {
            if (sother.indexOf("{") > -1) {
                String scoresstr = sother.substring(sother.indexOf("{") + 1, sother.indexOf("}"));
                scoresstr = scoresstr.replaceAll(",", ".");
                String[] scoressplit = scoresstr.split(";");
                for (int i = 0; i < scoressplit.length; i++) {
                    scores.add(Float.parseFloat(scoressplit[i]));
                }
                return scores;
            }
        } catch (Exception e) {
            // ignore
        }
        return scores;
    }

    /**
     * Requires a § and reads between the second { and the second }, which is the poomsae 2 list.
     * Searching from just past the first brace finds the second one; the § is only checked for
     * presence, not used as a position.
     */
    public static ArrayList<Float> parseSecondBraceScores(String sother) {
        ArrayList<Float> scores = new ArrayList<Float>();
        try {
            if (sother.indexOf("§") > -1 && sother.indexOf("{") > -1) {
                String scoresstr = sother.substring(sother.indexOf("{", sother.indexOf("{") + 1) + 1,
                        sother.indexOf("}", sother.indexOf("}") + 1));
                scoresstr = scoresstr.replaceAll(",", ".");
                String[] scoressplit = scoresstr.split(";");
                for (int i = 0; i < scoressplit.length; i++) {
                    scores.add(Float.parseFloat(scoressplit[i]));
                }
                return scores;
            }
        } catch (Exception e) {
            // ignore
        }
        return scores;
    }

    /**
     * Starts from the first value of the first brace block, the poomsae 1 total. If a second block
     * exists and its first value is positive, the result is the mean of the two truncated to four
     * decimals; for example, 15.333 and 15.5 give 15.4165. Otherwise the poomsae 1 value alone is
     * returned. A parse failure keeps the value reached so far, and a string without braces gives
     * 0.
     */
    public static float parseTotalScore(String sother) {
        BigDecimal totalscore = new BigDecimal(0);
        try {
            if (sother.indexOf("{") > -1) {
                String scoresstr = sother.substring(sother.indexOf("{") + 1, sother.indexOf("}"));
                scoresstr = scoresstr.replaceAll(",", ".");
                totalscore = new BigDecimal(scoresstr.split(";")[0]);
            }
        } catch (Exception e) {
            // ignore
        }
        try {
            if (sother.indexOf("§") > -1 && sother.indexOf("{") > -1) {
                String scoresstr = sother.substring(sother.indexOf("{", sother.indexOf("{") + 1) + 1,
                        sother.indexOf("}", sother.indexOf("}") + 1));
                scoresstr = scoresstr.replaceAll(",", ".");
                if (Float.parseFloat(scoresstr.split(";")[0]) > 0) {
                    totalscore = totalscore.add(new BigDecimal(scoresstr.split(";")[0])).divide(new BigDecimal(2), 4,
                            RoundingMode.DOWN);
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return totalscore.floatValue();
    }

    public BigDecimal allScoresTotal() {
        BigDecimal totalscoresred = new BigDecimal(0);
        Iterator<Integer> it = red1Scores.keySet().iterator();
        while (it.hasNext()) {
            int key = it.next().intValue();
            totalscoresred = totalscoresred.add(red1Scores.get(key));
        }
        Iterator<Integer> it2 = blue1Scores.keySet().iterator();
        while (it2.hasNext()) {
            int key = it2.next().intValue();
            totalscoresred = totalscoresred.add(blue1Scores.get(key));
        }
        Iterator<Integer> it3 = red2Scores.keySet().iterator();
        while (it3.hasNext()) {
            int key = it3.next().intValue();
            totalscoresred = totalscoresred.add(red2Scores.get(key));
        }
        Iterator<Integer> it4 = blue2Scores.keySet().iterator();
        while (it4.hasNext()) {
            int key = it4.next().intValue();
            totalscoresred = totalscoresred.add(blue2Scores.get(key));
        }

        return roundScore(totalscoresred);
    }

    /**
     * Returns entry index of the poomsae 1 or poomsae 2 brace block, or 0 when the block, the
     * entry or the number is missing. In the layout from publishScores, index 0 is the combined
     * total, 1 the red average, 2 the blue average, and 3 onward the referee scores alternating
     * red and blue. A poomsae number other than 1 or 2 gives 0.
     */
    public static float parseScoreAt(String sother, int poomsae, int index) {
        float score = 0.0f;
        if (poomsae == 1) {
            try {
                if (sother.indexOf("{") > -1) {
                    String scoresstr = sother.substring(sother.indexOf("{") + 1, sother.indexOf("}"));
                    scoresstr = scoresstr.replaceAll(",", ".");
                    score = Float.parseFloat(scoresstr.split(";")[index]);
                }
            } catch (Exception e) {
                // ignore
            }
        }
        try {
            if (poomsae == 2 && sother.indexOf("§") > -1 && sother.indexOf("{") > -1) {
                String scoresstr = sother.substring(sother.indexOf("{", sother.indexOf("{") + 1) + 1,
                        sother.indexOf("}", sother.indexOf("}") + 1));
                scoresstr = scoresstr.replaceAll(",", ".");
                score = Float.parseFloat(scoresstr.split(";")[index]);

            }
        } catch (Exception e) {
            // ignore
        }
        return score;
    }

    /**
     * Reads from the first ( to the first #, which holds the poomsae 1 red scores marked as min or
     * max. With three or fewer scores nothing is marked and the section is empty, so parsing ""
     * throws and the list comes back empty.
     */
    public static ArrayList<Float> parseParenScores(String sother) {
        ArrayList<Float> scores = new ArrayList<Float>();
        try {
            if (sother.indexOf("#") > -1 && sother.indexOf("(") > -1) {
                String scoresstr = sother.substring(sother.indexOf("(") + 1, sother.indexOf("#"));
                scoresstr = scoresstr.replaceAll(",", ".");
                String[] scoressplit = scoresstr.split(";");
                for (int i = 0; i < scoressplit.length; i++) {
                    scores.add(Float.parseFloat(scoressplit[i]));
                }
                return scores;
            }
        } catch (Exception e) {
            // ignore
        }
        return scores;
    }

    /**
     * Does the same for poomsae 2, reading between the second ( and the second # after checking
     * that § is present.
     */
    public static ArrayList<Float> parseSecondParenScores(String sother) {
        ArrayList<Float> scores = new ArrayList<Float>();
        try {
            if (sother.indexOf("§") > -1 && sother.indexOf("#") > -1 && sother.indexOf("(") > -1) {
                String scoresstr = sother.substring(sother.indexOf("(", sother.indexOf("(") + 1) + 1,
                        sother.indexOf("#", sother.indexOf("#") + 1));
                scoresstr = scoresstr.replaceAll(",", ".");
                String[] scoressplit = scoresstr.split(";");
                for (int i = 0; i < scoressplit.length; i++) {
                    scores.add(Float.parseFloat(scoressplit[i]));
                }
                return scores;
            }
        } catch (Exception e) {
            // ignore
        }
        return scores;
    }

    /**
     * Returns the marked poomsae 2 blue scores, read from just after the second # to the second ).
     */
    public static ArrayList<Float> parseHashScores(String sother) {
        ArrayList<Float> scores = new ArrayList<Float>();
        try {
            if (sother.indexOf("§") > -1 && sother.indexOf("#") > -1 && sother.indexOf(")") > -1) {
                String scoresstr = sother.substring(sother.indexOf("#", sother.indexOf("#") + 1) + 1,
                        sother.indexOf(")", sother.indexOf(")") + 1));
                scoresstr = scoresstr.replaceAll(",", ".");
                String[] scoressplit = scoresstr.split(";");
                for (int i = 0; i < scoressplit.length; i++) {
                    scores.add(Float.parseFloat(scoressplit[i]));
                }
                return scores;
            }
        } catch (Exception e) {
            // ignore
        }
        return scores;
    }

    /**
     * Returns the marked poomsae 1 blue scores, read from just after the first # to the first ).
     * For "(6.5;8;#7;8.5;)" it gives 7.0 and 8.5, while parseParenScores gives 6.5 and 8.0 for the
     * same text.
     */
    public static ArrayList<Float> parseCloseParenScores(String sother) {
        ArrayList<Float> scores = new ArrayList<Float>();
        try {
            if (sother.indexOf("#") > -1 && sother.indexOf(")") > -1) {
                String scoresstr = sother.substring(sother.indexOf("#") + 1, sother.indexOf(")"));
                scoresstr = scoresstr.replaceAll(",", ".");
                String[] scoressplit = scoresstr.split(";");
                for (int i = 0; i < scoressplit.length; i++) {
                    scores.add(Float.parseFloat(scoressplit[i]));
                }
                return scores;
            }
        } catch (Exception e) {
            // ignore
        }
        return scores;
    }

    /**
     * Returns the poomsae 1 HTML row, which is everything before the first [. It appends the
     * poomsae 2 row, the text from after § to the next [, only when that poomsae's blue average
     * (entry 2 of its brace block) is above zero. A null string gives empty text.
     */
    public static String extractTecHtml(String sother) {
        String htmlscores = "";
        try {
            if (sother != null && sother.indexOf("[") > -1) {
                htmlscores = sother.substring(0, sother.indexOf("["));
            }
        } catch (Exception e) {
            // ignore
        }
        try {
            if (sother != null && sother.indexOf("§") > -1 && sother.indexOf("[") > -1) {
                float controlscore = PoomsaeScorePanel.parseScoreAt(sother, 2, 2);
                if (controlscore > 0) { // append the second part only if its
                    // controlscore is positive
                    htmlscores += sother.substring(sother.indexOf("§") + 1,
                            sother.indexOf("[", sother.indexOf("§") + 1));
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return htmlscores;
    }

    /**
     * Returns only the poomsae 1 HTML row, with no condition; the text is empty when there is no
     * [.
     */
    public static String extractPrefixHtml(String sother) {
        String htmlscores = "";
        try {
            if (sother != null && sother.indexOf("[") > -1) {
                htmlscores = sother.substring(0, sother.indexOf("["));
            }
        } catch (Exception e) {
            // ignore
        }
        return htmlscores;
    }

    /**
     * Returns only the poomsae 2 HTML row, under the same positive blue-average condition as
     * extractTecHtml; otherwise the text is empty.
     */
    public static String extractAccHtml(String sother) {
        String htmlscores = "";
        try {
            if (sother != null && sother.indexOf("§") > -1 && sother.indexOf("[") > -1) {
                float controlscore = PoomsaeScorePanel.parseScoreAt(sother, 2, 2);
                if (controlscore > 0) { // take the second part only if its
                    // controlscore is positive
                    htmlscores += sother.substring(sother.indexOf("§") + 1,
                            sother.indexOf("[", sother.indexOf("§") + 1));
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return htmlscores;
    }

    /**
     * Truncates toward zero to three decimals in two steps: 8.23456 becomes 8.2345 and then 8.234,
     * and -1.2345 becomes -1.234. Every average, sum and published total passes through here, so
     * none of them is ever rounded up.
     */
    public BigDecimal roundScore(BigDecimal f) {
        f = f.setScale(4, RoundingMode.DOWN);
        f = f.setScale(3, RoundingMode.DOWN);

        return f;
    }

    /**
     * True only when both poomsae 1 maps hold at least three referees and the red referee numbers
     * run 1, 2, 3 and so on without gaps; the ascending TreeMap order lets one pass check this.
     * Keys 1, 2, 3 pass; 1, 3, 4 fail at 3; 2, 3, 4 fail at once, because 2 minus the starting 0
     * is more than 1.
     */
    private boolean hasEnoughJudges() {
        if (red1Scores.size() >= 3 && blue1Scores.size() >= 3) {
            Iterator<Integer> it = red1Scores.keySet().iterator();
            int lastkey = 0;
            while (it.hasNext()) {
                int key = it.next().intValue();
                if (key - lastkey > 1) {
                    return false;
                }
                lastkey = key;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Complete when there are enough judges and no referee has both poomsae 1 scores exactly zero,
     * so one non-zero score per referee is enough. compareTo ignores scale, so 0.0 counts as zero.
     * A referee missing from the blue map throws and is read as incomplete.
     */
    private boolean isFirstPoomsaeComplete() {
        try {
            if (hasEnoughJudges()) {
                Iterator<Integer> it3 = red1Scores.keySet().iterator();
                while (it3.hasNext()) {
                    int key = it3.next().intValue();
                    if (red1Scores.get(key).compareTo(BigDecimal.ZERO) == 0
                            && blue1Scores.get(key).compareTo(BigDecimal.ZERO) == 0) {
                        return false;
                    }
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Runs the same check on the poomsae 2 scores; the judge count still comes from the poomsae 1
     * maps.
     */
    private boolean isSecondPoomsaeComplete() {
        try {
            if (hasEnoughJudges()) {
                Iterator<Integer> it4 = red2Scores.keySet().iterator();
                while (it4.hasNext()) {
                    int key = it4.next().intValue();
                    if (red2Scores.get(key).compareTo(BigDecimal.ZERO) == 0
                            && blue2Scores.get(key).compareTo(BigDecimal.ZERO) == 0) {
                        return false;
                    }
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * An exception in either check counts as incomplete.
     */
    private boolean isBothPoomsaeComplete() {
        try {
            if (!isFirstPoomsaeComplete() || !isSecondPoomsaeComplete()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Build the score strings from the current data and store them.
     */
    public synchronized void publishScores() {
        // Shows a message and sends nothing unless hasEnoughJudges passes. Any exception while
        // building the string is swallowed, and nothing is sent in that case.
        try {
            if (hasEnoughJudges()) {
                String akascores = "";
                String aoscores = "";
                String akascores2 = "";
                String aoscores2 = "";
                // Iterates the referee numbers from the last refresh but reads the values again
                // from MainFrame's maps, while min, max and the averages still come from the
                // snapshot. A referee since removed from the red map is published as zeros; one
                // missing only from the blue map throws and stops the publish.
                Iterator<Integer> it = red1Scores.keySet().iterator();
                boolean redminfound = false;
                boolean redmaxfound = false;
                boolean blueminfound = false;
                boolean bluemaxfound = false;
                boolean redminfound3 = false;
                boolean redmaxfound3 = false;
                boolean blueminfound3 = false;
                boolean bluemaxfound3 = false;
                // The excluded lists collect the values marked as min or max, for the cross index
                // sections built after the loop.
                ArrayList<BigDecimal> redexcluded = new ArrayList<BigDecimal>();
                ArrayList<BigDecimal> rednotexcluded = new ArrayList<BigDecimal>();
                ArrayList<BigDecimal> blueexcluded = new ArrayList<BigDecimal>();
                ArrayList<BigDecimal> bluenotexcluded = new ArrayList<BigDecimal>();
                ArrayList<BigDecimal> redexcluded2 = new ArrayList<BigDecimal>();
                ArrayList<BigDecimal> rednotexcluded2 = new ArrayList<BigDecimal>();
                ArrayList<BigDecimal> blueexcluded2 = new ArrayList<BigDecimal>();
                ArrayList<BigDecimal> bluenotexcluded2 = new ArrayList<BigDecimal>();
                String scoresall = "";
                String scoresall2 = "";
                while (it.hasNext()) {
                    int key = it.next().intValue();
                    BigDecimal redscore = new BigDecimal("0");
                    BigDecimal bluescore = new BigDecimal("0");
                    BigDecimal redscore2 = new BigDecimal("0");
                    BigDecimal bluescore2 = new BigDecimal("0");
                    if (MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(key)) {
                        redscore = NumberUtils.roundToOneDecimal(
                                MainFrame.getInstance().getRefereePointsKataAppRed().get(key).getScoreValue());
                        bluescore = NumberUtils.roundToOneDecimal(
                                MainFrame.getInstance().getRefereePointsKataAppBlue().get(key).getScoreValue());
                        redscore2 = NumberUtils.roundToOneDecimal(
                                MainFrame.getInstance().getRefereePointsKataAppRed().get(key).getScoreValue2());
                        bluescore2 = NumberUtils.roundToOneDecimal(
                                MainFrame.getInstance().getRefereePointsKataAppBlue().get(key).getScoreValue2());
                    }

                    // Marking uses the same first-minimum, first-maximum rule as refreshTable.
                    // Marked cells are struck through in red, and every value, marked or not, also
                    // goes into scoresall.
                    if (red1Scores.size() > 3 && (redscore.compareTo(redMax1()) == 0 && !redmaxfound
                            || redscore.compareTo(redMin1()) == 0 && !redminfound)) {
                        if (redscore.compareTo(redMin1()) == 0 && !redminfound) {
                            redminfound = true;
                            redexcluded.add(redscore);
                        } else if (redscore.compareTo(redMax1()) == 0 && !redmaxfound) {
                            redmaxfound = true;
                            redexcluded.add(redscore);
                        }
                        akascores += "<td border=\"1\" align=\"center\"><strike style=\"color: red;\">"
                                + oneDecimalFormat.format(redscore) + "</strike></td>";
                    } else {
                        akascores += "<td border=\"1\" align=\"center\">" + oneDecimalFormat.format(redscore) + "</td>";
                        rednotexcluded.add(redscore);
                    }
                    // scoresall receives red then blue for each referee in the two-decimal format,
                    // so 7.0 and 8.1 become "7;8.1;".
                    scoresall += twoDecimalFormat.format(redscore) + ";";

                    if (blue1Scores.size() > 3 && (bluescore.compareTo(blueMax1()) == 0 && !bluemaxfound
                            || bluescore.compareTo(blueMin1()) == 0 && !blueminfound)) {
                        if (bluescore.compareTo(blueMin1()) == 0 && !blueminfound) {
                            blueminfound = true;
                            blueexcluded.add(bluescore);
                        } else if (bluescore.compareTo(blueMax1()) == 0 && !bluemaxfound) {
                            bluemaxfound = true;
                            blueexcluded.add(bluescore);
                        }
                        aoscores += "<td border=\"1\" align=\"center\"><strike style=\"color: red;\">"
                                + oneDecimalFormat.format(bluescore) + "</strike></td>";

                    } else {
                        aoscores += "<td border=\"1\" align=\"center\">" + oneDecimalFormat.format(bluescore) + "</td>";
                        bluenotexcluded.add(bluescore);
                    }
                    scoresall += twoDecimalFormat.format(bluescore) + ";";

                    if (red2Scores.size() > 3 && (redscore2.compareTo(redMax2()) == 0 && !redmaxfound3
                            || redscore2.compareTo(redMin2()) == 0 && !redminfound3)) {
                        if (redscore2.compareTo(redMin2()) == 0 && !redminfound3) {
                            redminfound3 = true;
                            redexcluded2.add(redscore2);
                        } else if (redscore2.compareTo(redMax2()) == 0 && !redmaxfound3) {
                            redmaxfound3 = true;
                            redexcluded2.add(redscore2);
                        }
                        akascores2 += "<td border=\"1\" align=\"center\"><strike style=\"color: red;\">"
                                + oneDecimalFormat.format(redscore2) + "</strike></td>";
                    } else {
                        akascores2 += "<td border=\"1\" align=\"center\">" + oneDecimalFormat.format(redscore2) + "</td>";
                        rednotexcluded2.add(redscore2);
                    }
                    scoresall2 += twoDecimalFormat.format(redscore2) + ";";

                    if (blue2Scores.size() > 3 && (bluescore2.compareTo(blueMax2()) == 0 && !bluemaxfound3
                            || bluescore2.compareTo(blueMin2()) == 0 && !blueminfound3)) {
                        if (bluescore2.compareTo(blueMin2()) == 0 && !blueminfound3) {
                            blueminfound3 = true;
                            blueexcluded2.add(bluescore2);
                        } else if (bluescore2.compareTo(blueMax2()) == 0 && !bluemaxfound3) {
                            bluemaxfound3 = true;
                            blueexcluded2.add(bluescore2);
                        }
                        aoscores2 += "<td border=\"1\" align=\"center\"><strike style=\"color: red;\">"
                                + oneDecimalFormat.format(bluescore2) + "</strike></td>";

                    } else {
                        aoscores2 += "<td border=\"1\" align=\"center\">" + oneDecimalFormat.format(bluescore2)
                                + "</td>";
                        bluenotexcluded2.add(bluescore2);
                    }
                    scoresall2 += twoDecimalFormat.format(bluescore2) + ";";

                }
                // In draw modes 27 and 46 each row gets an ACC or PRE label cell. When the
                // competition movement setting is 1, or the calculator is temporary with exactly
                // two rows, the PRE strings open their own <tr>, so red and blue land on separate
                // table rows. Other draw modes label the rows TEC and PRE.
                if ((event.getDrawMode() == 46)
                        || (event.getDrawMode() == 27)) {
                    if (event.getIwufCompMovement() != 1 && (!pointsCalculator.temporary || pointsCalculator.getRowCount() != 2)) {
                        akascores = "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">ACC1</td>"
                                + akascores.replace(",", ".");
                        aoscores = "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">PRE1</td>"
                                + aoscores.replace(",", ".");

                        akascores2 = "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">ACC2</td>"
                                + akascores2.replace(",", ".");
                        aoscores2 = "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">PRE2</td>"
                                + aoscores2.replace(",", ".");
                    } else {
                        akascores = "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">ACC1</td>"
                                + akascores.replace(",", ".");
                        aoscores = "<tr><td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">PRE1</td>"
                                + aoscores.replace(",", ".");

                        akascores2 = "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">ACC2</td>"
                                + akascores2.replace(",", ".");
                        aoscores2 = "<tr><td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">PRE2</td>"
                                + aoscores2.replace(",", ".");
                    }
                } else {
                    akascores = "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">TEC</td>"
                            + akascores.replace(",", ".");
                    aoscores = "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">PRE</td>"
                            + aoscores.replace(",", ".");

                    akascores2 = "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">TEC</td>"
                            + akascores2.replace(",", ".");
                    aoscores2 = "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">PRE</td>"
                            + aoscores2.replace(",", ".");
                }

                // append the average cells, or close the rows
                if (event.getIwufCompMovement() != 1 && (!pointsCalculator.temporary || pointsCalculator.getRowCount() != 2)) {
                    // The average cell holds the factored average truncated to three decimals,
                    // printed by BigDecimal's toString, so trailing zeros stay, as in 8.100.
                    akascores += "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">"
                            + roundScore(redAverage1().multiply(redFactor)) + "</td>";
                    aoscores += "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">"
                            + roundScore(blueAverage1().multiply(blueFactor)) + "</td>";

                    akascores2 += "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">"
                            + roundScore(redAverage2().multiply(redFactor)) + "</td>";
                    aoscores2 += "<td border=\"1\" align=\"center\" style=\"color: black; background-color: white;\">"
                            + roundScore(blueAverage2().multiply(blueFactor)) + "</td>";
                } else {
                    // In the split layout the red rows are closed here instead of getting an
                    // average cell.
                    akascores += "</tr>";
                    aoscores = "" + aoscores;
                    akascores2 += "</tr>";
                    aoscores2 = "" + aoscores2;
                }

                // Each list starts with the combined factored total as a float, then the red and
                // blue factored averages, then the referee values, for example
                // "15.333;7.233;8.100;7;8.1;".
                scoresall = roundScore(redAverage1().multiply(redFactor)).add(roundScore(blueAverage1().multiply(blueFactor))).floatValue()
                        + ";" + roundScore(redAverage1().multiply(redFactor)) + ";"
                        + roundScore(blueAverage1().multiply(blueFactor)) + ";" + scoresall;
                scoresall2 = roundScore(redAverage2().multiply(redFactor)).add(roundScore(blueAverage2().multiply(blueFactor))).floatValue()
                        + ";" + roundScore(redAverage2().multiply(redFactor)) + ";"
                        + roundScore(blueAverage2().multiply(blueFactor)) + ";" + scoresall2;
                // The tie-break value depends on the draw mode: mode 27 adds both trimmed blue
                // sums, mode 46 adds the two poomsae 2 averages, and other modes add both trimmed
                // red sums. It is followed by ";" and the untrimmed total of every score in the
                // four maps.
                String scoresties = "";
                if (event.getDrawMode() == 27) {
                    scoresties += blueSum1().add(blueSum2());
                } else if (event.getDrawMode() == 46) {
                    scoresties += redAverage2().add(blueAverage2());
                } else {
                    scoresties += redSum1().add(redSum2());
                }
                scoresties = scoresties + ";" + allScoresTotal();
                // The cross index is the marked red values, a #, then the marked blue values, for
                // example "6.5;8;#7;8.5;"; with nothing marked it is just "#".
                String crossindex = "";
                String crossindex2 = "";
                for (int i = 0; i < redexcluded.size(); i++) {
                    crossindex += twoDecimalFormat.format(redexcluded.get(i)) + ";";
                }
                crossindex += "#";
                for (int i = 0; i < blueexcluded.size(); i++) {
                    crossindex += twoDecimalFormat.format(blueexcluded.get(i)) + ";";
                }
                for (int i = 0; i < redexcluded2.size(); i++) {
                    crossindex2 += twoDecimalFormat.format(redexcluded2.get(i)) + ";";
                }
                crossindex2 += "#";
                for (int i = 0; i < blueexcluded2.size(); i++) {
                    crossindex2 += twoDecimalFormat.format(blueexcluded2.get(i)) + ";";
                }

                // Writes one readable log block per poomsae through MainFrame's second logger,
                // labelled by draw mode like the table. The logged averages are unfactored and the
                // totals factored. A logging failure is printed and does not stop the publish.
                try {
                    if ((event.getDrawMode() == 46)
                            || (event.getDrawMode() == 27)) {
                        MainFrame.getInstance().getLogger2().info("---Poomsae 1---------------------------");
                        MainFrame.getInstance().getLogger2().info(category.getCategoryName() + ": " + groupName);
                        MainFrame.getInstance().getLogger2().info("Scores ACC 1: " + akascores);
                        MainFrame.getInstance().getLogger2().info("Scores PER 1: " + aoscores);
                        MainFrame.getInstance().getLogger2()
                                .info("AVG ACC 1: " + threeDecimalFormat.format(redAverage1()) + " - AVG PER 1:"
                                        + threeDecimalFormat.format(blueAverage1()));
                        MainFrame.getInstance().getLogger2().info(
                                "Total 1: " + threeDecimalFormat.format(roundScore(redAverage1().multiply(redFactor))
                                        .add(roundScore(blueAverage1().multiply(blueFactor)))));
                        MainFrame.getInstance().getLogger2().info("------------------------------");
                    } else {
                        MainFrame.getInstance().getLogger2().info("---Poomsae 1---------------------------");
                        MainFrame.getInstance().getLogger2().info(category.getCategoryName() + ": " + groupName);
                        MainFrame.getInstance().getLogger2().info("Scores TEC 1: " + akascores);
                        MainFrame.getInstance().getLogger2().info("Scores PER 1: " + aoscores);
                        MainFrame.getInstance().getLogger2()
                                .info("AVG TEC 1: " + threeDecimalFormat.format(redAverage1()) + " - AVG PER 1:"
                                        + threeDecimalFormat.format(blueAverage1()));
                        MainFrame.getInstance().getLogger2().info(
                                "Total 1: " + threeDecimalFormat.format(roundScore(redAverage1().multiply(redFactor))
                                        .add(roundScore(blueAverage1().multiply(blueFactor)))));
                        MainFrame.getInstance().getLogger2().info("------------------------------");
                    }
                    if ((event.getDrawMode() == 46)
                            || (event.getDrawMode() == 27)) {
                        MainFrame.getInstance().getLogger2().info("---Poomsae 2---------------------------");
                        MainFrame.getInstance().getLogger2().info(category.getCategoryName() + ": " + groupName);
                        MainFrame.getInstance().getLogger2().info("Scores ACC 2: " + akascores2);
                        MainFrame.getInstance().getLogger2().info("Scores PER 2: " + aoscores2);
                        MainFrame.getInstance().getLogger2()
                                .info("AVG ACC 2: " + threeDecimalFormat.format(redAverage2()) + " - AVG PER 2:"
                                        + threeDecimalFormat.format(blueAverage2()));
                        MainFrame.getInstance().getLogger2().info(
                                "Total 2: " + threeDecimalFormat.format(roundScore(redAverage2().multiply(redFactor))
                                        .add(roundScore(blueAverage2().multiply(blueFactor)))));
                        MainFrame.getInstance().getLogger2().info("------------------------------");
                    } else {
                        MainFrame.getInstance().getLogger2().info("---Poomsae 2---------------------------");
                        MainFrame.getInstance().getLogger2().info(category.getCategoryName() + ": " + groupName);
                        MainFrame.getInstance().getLogger2().info("Scores TEC 2: " + akascores2);
                        MainFrame.getInstance().getLogger2().info("Scores PER 2: " + aoscores2);
                        MainFrame.getInstance().getLogger2()
                                .info("AVG TEC 2: " + threeDecimalFormat.format(redAverage2()) + " - AVG PER 2:"
                                        + threeDecimalFormat.format(blueAverage2()));
                        MainFrame.getInstance().getLogger2().info(
                                "Total 2: " + threeDecimalFormat.format(roundScore(redAverage2().multiply(redFactor))
                                        .add(roundScore(blueAverage2().multiply(blueFactor)))));
                        MainFrame.getInstance().getLogger2().info("------------------------------");
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                // The combined string holds the poomsae 1 row, then [tie-break], {list} and (cross
                // index), then §, then the same four parts for poomsae 2 with the same tie-break
                // text. The static parse and extract methods above depend on this order of
                // brackets and on the single §.
                pointsCalculator.applyScores(groupName, "<tr>" + akascores + aoscores + "</tr>[" + scoresties + "]{"
                        + scoresall + "}(" + crossindex + ")§<tr>" + akascores2 + aoscores2 + "</tr>[" + scoresties
                        + "]{" + scoresall2 + "}(" + crossindex2 + ")");
            } else {
                // Shown when there are too few judges or a gap in the referee numbers; nothing is
                // sent.
                new MessageDialog("Scores are incomplete!");
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Runs the save button's listener, including its checks, as if the user had pressed it;
     * doClick also shows the press on screen.
     */
    public void clickSave() {
        saveButton.doClick();
    }

    /**
     * Header renderer that highlights the columns of the selected poomsae.
     */
    private class ScoreHeaderRenderer extends JLabel implements TableCellRenderer {

        private static final long serialVersionUID = 8165804325982633815L;

        /**
         * Opaque so that the background colors set for each cell are painted.
         */
        public ScoreHeaderRenderer() {
            super();
            this.setOpaque(true);
        }

        /**
         * One label instance paints every header cell, so each call first resets the font, colors,
         * alignment and border to the plain black style before the selected poomsae's columns turn
         * yellow. Without the reset, a highlighted style would carry over to the next cell. A null
         * value keeps the previous text.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                       boolean hasFocus, int rowIndex, int vColIndex) {
            // set all values
            try {
                if (value != null) {
                    this.setText(value.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.setFont(new Font("Dialog", Font.BOLD, 12));

            this.setForeground(Color.WHITE);
            this.setBackground(Color.BLACK);

            this.setHorizontalAlignment(SwingConstants.CENTER);
            Border b;
            b = BorderFactory.createEmptyBorder(1, 1, 1, 1);
            this.setBorder(b);

            // Columns 1 and 2 belong to poomsae 1 and columns 3 and 4 to poomsae 2; the referee
            // column is never highlighted.
            if (selectedPoomsaeName().equals("POOMSAE 1") && (vColIndex == 1 || vColIndex == 2)) {
                this.setFont(new Font("Dialog", Font.BOLD, 13));
                this.setForeground(Color.BLACK);
                this.setBackground(Color.YELLOW);
            }

            if (selectedPoomsaeName().equals("POOMSAE 2") && (vColIndex == 3 || vColIndex == 4)) {
                this.setFont(new Font("Dialog", Font.BOLD, 13));
                this.setForeground(Color.BLACK);
                this.setBackground(Color.YELLOW);
            }

            return this;
        }

        // the following overrides are intentionally empty
        public void validate() {
        }

        /**
         * These overrides are empty, like the same ones in DefaultTableCellRenderer: the label is
         * only used to paint, so layout and property-change work for each cell would be wasted.
         */
        public void revalidate() {
        }

        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        }
    }

    /**
     * Outside draw modes 27 and 46 the result is always poomsae 1. In those modes it is the
     * selector's item text, falling back to "POOMSAE 1" when nothing is selected. The header
     * renderer and refreshControls compare against these exact strings, so they must match the
     * selector items.
     */
    public String selectedPoomsaeName() {
        if ((event.getDrawMode() == 46)
                || (event.getDrawMode() == 27)) {
            if (poomsaeSelector != null && poomsaeSelector.getSelectedIndex() > -1) {
                return poomsaeSelector.getSelectedItem().toString();
            } else {
                return "POOMSAE 1";
            }
        } else {
            return "POOMSAE 1";
        }
    }

    /**
     * Gives the same choice as a number: selector index 0 gives 1 and index 1 gives 2.
     */
    public int selectedPoomsaeNumber() {
        if ((event.getDrawMode() == 46)
                || (event.getDrawMode() == 27)) {
            if (poomsaeSelector != null && poomsaeSelector.getSelectedIndex() > -1) {
                return poomsaeSelector.getSelectedIndex() + 1;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Repaints so the header renderer picks up the current selection, and sets the MainFrame
     * match's round to 1 or 2 to follow it. Outside draw modes 27 and 46 it forces poomsae 1 and
     * disables the selector. Any exception, such as a missing match object, is dropped.
     */
    public void refreshControls() {
        try {
            scoreTable.repaint();
            scoreTable.getTableHeader().repaint();

            MainFrame.getInstance().getKatappMatch().setActRound(1);
            if (selectedPoomsaeName().equals("POOMSAE 2")) {
                MainFrame.getInstance().getKatappMatch().setActRound(2);
            }
            if ((event.getDrawMode() == 46)
                    || (event.getDrawMode() == 27)) {
                if (!poomsaeSelector.isEnabled()) {
                    poomsaeSelector.setEnabled(true);
                }
            } else {
                poomsaeSelector.setSelectedIndex(0);
                poomsaeSelector.setEnabled(false);
            }

        } catch (Exception e) {
            // ignore
        }

    }

    /* select the given poomsae in the drop down box if it is enabled */
    public void selectPoomsae(int index) {
        // Ignored while the selector is disabled, which after refreshControls means outside draw
        // modes 27 and 46. An index other than 0 or 1 throws inside setSelectedIndex and is
        // dropped. A change runs the selector's listener just like a user choice.
        try {
            if (poomsaeSelector.isEnabled()) {
                poomsaeSelector.setSelectedIndex(index);
            }
        } catch (Exception ex) {
            // ignore
        }
    }

    public void addPenalty(float extra) {
        // Passes the value unchanged to the calculator's addScore, the same call the Penalty
        // button makes with a negative entry.
        pointsCalculator.addScore(extra, groupName);
    }

    public void addBonus(float extra) {
        // Uses setScore rather than addScore; setDeduction makes the same call with the sign
        // flipped.
        pointsCalculator.setScore(extra, groupName);
    }

    /* deduction reported by the scoring system (positive value): replaces the extra score by its negative */
    public void setDeduction(float deduction) {
        pointsCalculator.setScore(-deduction, groupName);
    }

    public void setLabelColor(Color color) {
        // Changes only the background; the text stays white as set in buildControls.
        nameLabel.setBackground(color);
    }

}
