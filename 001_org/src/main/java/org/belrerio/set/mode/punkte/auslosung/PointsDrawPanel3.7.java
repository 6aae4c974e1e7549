package org.belrerio.set.mode.punkte.auslosung;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.category.copy.CategoryCopier;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.utils.dialog.DeleteDataDialog;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
Panel for competition draw based on points system.
*/
public class PointsDrawPanel3 extends AbstractPoolResultPanel
        implements ActionListener, SetView, ScoreListener, EntryList {

    private JXTable table;

    private Vector<Vector<Object>> rows;
    private TableModelListener tableListener;

    private int athleteCount = 0; // Anzahl der Teilnehmer

    private CategoryInfo category;
    private int pool;

    private String firstNames[];
    private String lastNames[];
    private String clubNames[];
    private Float points[][]; // Bewertungen, 8 Werte je Zeile

    private int countA = 0;
    private boolean dirty = false;

    private int dragSourceRow = -1;
    private int dragTargetRow = -1;

    private int countPool;

    int currentIndex;

    private CompetitionSettings settings;

    private float totalScore = 0f;
    private int categoryId = 0;
    private int categoryIndex = 0;

    public static int NAME_COLUMN = 2;

    public static int snatchBestColumn = 10;
    public static int RANK_COLUMN = 11;
    public static int cleanJerkBestColumn = 15;
    public static int CLEAN_JERK_ORDER = 16;
    public static int totalColumn = 17;
    public static int rankColumn = 18;
    public static int CLEAN_JERK_RANK_INDEX = 4;

    private String lastQuery = "";

    /**
     * Finds the attempt of one row that is still open. Columns are checked from the third snatch
     * attempt (snatchBestColumn - 1) back to the first, then the same for clean & jerk. The result
     * is {row, column} for the first match, or an empty list when nothing is open.
     */
    public ArrayList<Integer> findPendingSnatchAttempt(int row) {
        ArrayList<Integer> lastcom = new ArrayList<>();
        // let's first check snatch, then we look at clean & jerk
        int i = row;
        // Each check runs only while nothing has been found, so a later attempt column always wins
        // over an earlier one. A cell needs a weight above zero before its decision is read.
        if (lastcom.size() == 0
                && rows.get(i).get(snatchBestColumn - 1) != null
                && !rows.get(i).get(snatchBestColumn - 1).toString().trim().equals("")
                && ((Float) rows.get(i).get(snatchBestColumn - 1)) > 0) {
            // The third attempt counts as open only when decideWinner returns 0. The earlier
            // attempts below also count with 1.
            if (ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn - 1)) == 0) {
                lastcom.add(i);
                lastcom.add(snatchBestColumn - 1);
            }
        }
        if (lastcom.size() == 0
                && rows.get(i).get(snatchBestColumn - 2) != null
                && !rows.get(i).get(snatchBestColumn - 2).toString().trim().equals("")
                && ((Float) rows.get(i).get(snatchBestColumn - 2)) > 0) {
            if ((ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn - 2)) == 0
                    || ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn - 2)) == 1)) {
                lastcom.add(i);
                lastcom.add(snatchBestColumn - 2);
            }
        }
        if (lastcom.size() == 0
                && rows.get(i).get(snatchBestColumn - 3) != null
                && !rows.get(i).get(snatchBestColumn - 3).toString().trim().equals("")
                && ((Float) rows.get(i).get(snatchBestColumn - 3)) > 0) {
            if ((ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn - 3)) == 0
                    || ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn - 3)) == 1)) {
                lastcom.add(i);
                lastcom.add(snatchBestColumn - 3);
            }
        }
        // clean & jerk
        if (lastcom.size() == 0
                && rows.get(i).get(cleanJerkBestColumn - 1) != null
                && !rows.get(i).get(cleanJerkBestColumn - 1).toString().trim().equals("")
                && ((Float) rows.get(i).get(cleanJerkBestColumn - 1)) > 0) {
            if (ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn - 1)) == 0) {
                lastcom.add(i);
                lastcom.add(cleanJerkBestColumn - 1);
            }
        }
        if (lastcom.size() == 0
                && rows.get(i).get(cleanJerkBestColumn - 2) != null
                && !rows.get(i).get(cleanJerkBestColumn - 2).toString().trim().equals("")
                && ((Float) rows.get(i).get(cleanJerkBestColumn - 2)) > 0) {
            if ((ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn - 2)) == 0
                    || ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn - 2)) == 1)) {
                lastcom.add(i);
                lastcom.add(cleanJerkBestColumn - 2);
            }
        }
        if (lastcom.size() == 0
                && rows.get(i).get(cleanJerkBestColumn - 3) != null
                && !rows.get(i).get(cleanJerkBestColumn - 3).toString().trim().equals("")
                && ((Float) rows.get(i).get(cleanJerkBestColumn - 3)) > 0) {
            if ((ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn - 3)) == 0
                    || ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn - 3)) == 1)) {
                lastcom.add(i);
                lastcom.add(cleanJerkBestColumn - 3);
            }
        }
        return lastcom;
    }

    /**
     * Returns {row, column} of the decided attempt with the highest stored time across all rows.
     * It is used to find the most recently judged lift.
     */
    public ArrayList<Integer> findLastAttemptByTime() {
        ArrayList<Integer> lastcom = new ArrayList<>();
        // The arrays are sized by firstNames, but are filled and read by row index, so rows.size()
        // must not exceed firstNames.length.
        long times[] = new long[this.firstNames.length];
        int rowsFound[] = new int[this.firstNames.length];
        int cols[] = new int[this.firstNames.length];
        for (int i = 0; i < this.rows.size(); i++) {
            times[i] = 0;
            rowsFound[i] = -1;
            cols[i] = -1;
        }
        // Row 0 is never scanned, so its time stays 0.
        for (int i = 1; i < this.rows.size(); i++) {
            // GET LAST SNATCH ATTEMPT
            if (times[i] == 0
                    && rows.get(i).get(snatchBestColumn - 1) != null
                    && !rows.get(i).get(snatchBestColumn - 1).toString().trim().equals("")
                    && ((Float) rows.get(i).get(snatchBestColumn - 1)) > 0) {
                if (ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn - 1)) > 0) {
                    times[i] = getCellLong(i, snatchBestColumn - 1);
                    rowsFound[i] = i;
                    cols[i] = snatchBestColumn - 1;
                }
            }
            if (times[i] == 0
                    && rows.get(i).get(snatchBestColumn - 2) != null
                    && !rows.get(i).get(snatchBestColumn - 2).toString().trim().equals("")
                    && ((Float) rows.get(i).get(snatchBestColumn - 2)) > 0) {
                if (ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn - 2)) > 0) {
                    times[i] = getCellLong(i, snatchBestColumn - 2);
                    rowsFound[i] = i;
                    cols[i] = snatchBestColumn - 2;
                }
            }
            if (times[i] == 0
                    && rows.get(i).get(snatchBestColumn - 3) != null
                    && !rows.get(i).get(snatchBestColumn - 3).toString().trim().equals("")
                    && ((Float) rows.get(i).get(snatchBestColumn - 3)) > 0) {
                if (ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn - 3)) > 0) {
                    times[i] = getCellLong(i, snatchBestColumn - 3);
                    rowsFound[i] = i;
                    cols[i] = snatchBestColumn - 3;
                }
            }
            // clean & jerk
            if (times[i] == 0 && rows.get(i).get(cleanJerkBestColumn - 1) != null
                    && !rows.get(i).get(cleanJerkBestColumn - 1).toString().trim().equals("")
                    && ((Float) rows.get(i).get(cleanJerkBestColumn - 1)) > 0) {
                if (ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn - 1)) > 0) {
                    times[i] = getCellLong(i, cleanJerkBestColumn - 1);
                    rowsFound[i] = i;
                    cols[i] = cleanJerkBestColumn - 1;
                }
            }
            if (times[i] == 0 && rows.get(i).get(cleanJerkBestColumn - 2) != null
                    && !rows.get(i).get(cleanJerkBestColumn - 2).toString().trim().equals("")
                    && ((Float) rows.get(i).get(cleanJerkBestColumn - 2)) > 0) {
                if (ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn - 2)) > 0) {
                    times[i] = getCellLong(i, cleanJerkBestColumn - 2);
                    rowsFound[i] = i;
                    cols[i] = cleanJerkBestColumn - 2;
                }
            }
            if (times[i] == 0 && rows.get(i).get(cleanJerkBestColumn - 3) != null
                    && !rows.get(i).get(cleanJerkBestColumn - 3).toString().trim().equals("")
                    && ((Float) rows.get(i).get(cleanJerkBestColumn - 3)) > 0) {
                if (ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn - 3)) > 0) {
                    times[i] = getCellLong(i, cleanJerkBestColumn - 3);
                    rowsFound[i] = i;
                    cols[i] = cleanJerkBestColumn - 3;
                }
            }
        }
        // sort cells by time, highest first
        Integer[] indices = new Integer[times.length];
        for (int i = 0; i < times.length; i++) {
            indices[i] = i;
        }
        // Sorts descending by time. For example, times {0, 500, 900} give indices {2, 1, 0}, so
        // row 2 comes first.
        Arrays.sort(indices, (a, b) -> Long.compare(times[b], times[a]));
        long[] timesSorted = new long[times.length];
        int[] rowsSorted = new int[rowsFound.length];
        int[] colsSorted = new int[cols.length];
        for (int i = 0; i < indices.length; i++) {
            int idx = indices[i];
            timesSorted[i] = times[idx];
            rowsSorted[i] = rowsFound[idx];
            colsSorted[i] = cols[idx];
        }
        // When no row has a decided attempt, every time is 0 and the first entry keeps its initial
        // values of -1 for row and column.
        lastcom.add(rowsSorted[0]);
        lastcom.add(colsSorted[0]);
        return lastcom;
    }

    /**
     * The drag mode is held in the dirty flag.
     */
    public boolean isDragMode() {
        return dirty;
    }

    public void setDragMode(boolean dragmode) {
        this.dirty = dragmode;
    }

    /* Swaps the entries of two rows */
    public void swapRows(int index1, int index2) {
        // Pending edits in the table are copied into the arrays first. Otherwise the swap would
        // move stale values and the reload would drop the edits.
        fillScoreTable(); // copy all changes
        String vorhelper = firstNames[index1];
        String nachhelper = lastNames[index1];
        // Each row holds exactly 8 point values, so both indices must be below points.length.
        Float pointhelper[] = new Float[8];
        String sothershelper = clubNames[index1];
        // Points
        for (int i = 0; i < 8; i++) {
            pointhelper[i] = points[index1][i];
        }

        // name from 2 to 1
        firstNames[index1] = firstNames[index2];
        lastNames[index1] = lastNames[index2];
        clubNames[index1] = clubNames[index2];
        // Points
        for (int i = 0; i < 8; i++) {
            points[index1][i] = points[index2][i];
        }

        // name from 1 to 2
        firstNames[index2] = vorhelper;
        lastNames[index2] = nachhelper;
        clubNames[index2] = sothershelper;
        for (int i = 0; i < 8; i++) {
            points[index2][i] = pointhelper[i];
        }

        // Rows are rebuilt from the swapped arrays before the table is redrawn. Reversing this
        // order would show the old order.
        reloadRows();
        refreshAllRows();
        reloadTable(); // reload the whole table
    }

    public void reloadTable() {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        this.buildTable(category, pool, rows, null, true, categoryId, countPool, clubNames, settings);
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Saves the place of the athlete in the selected row.
     */
    public void saveSelectedResult() {
        try {
            CategoryInfo origcat = null;
            // When categoryId is set, the user chooses between the category found by categoryIndex
            // (entry 0) and the current category (entry 1). Any selection past index 0 means the
            // current category.
            if (categoryId > 0) {
                JComboBox<String> cbcats = new JComboBox<>();
                origcat = CategoryDao3.findByNumber(categoryIndex);
                cbcats.addItem(origcat.getCategoryName());
                cbcats.addItem(category.getCategoryName());
                JOptionPane.showMessageDialog(null, cbcats,
                        Translator.translate("medal.statistic.category.selection"), -1);
                if (cbcats.getSelectedIndex() > 0) {
                    origcat = category;
                }
            } else {
                origcat = category;
            }
            // A row must be selected, or getSelectedRow() returns -1. The rank must be an Integer,
            // or the cast fails and the error dialog is shown.
            String name1 = (String) table.getValueAt(table.getSelectedRow(), NAME_COLUMN);
            if (table.getValueAt(table.getSelectedRow(), rankColumn) != null
                    && !table.getValueAt(table.getSelectedRow(), rankColumn).toString().equals("")) {
                int place = (Integer) table.getValueAt(table.getSelectedRow(), rankColumn);
                if (!name1.equals("")) {
                    Athlete ath = CompetitorFactory.resolveCompetitor(category, name1, true);
                    saveAthletePlace(ath, origcat, place, place);
                    String savedresults = Translator.translate("results.saved.list") + "\n";
                    savedresults +=
                            place + Translator.translate("general.place") + ": " + ath.getName() + "\n";
                    new MessageDialog(savedresults);
                }
            } else {
                new MessageDialog(Translator.translate("result.save.no.place.yet"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            new MessageDialog(Translator.translate("error.save.data"));
        }
    }

    /**
     * Saves the places of the selected or of all rows into the chosen category.
     *
     * @param selectedonly save only the selected rows
     * @param special      suffix of the target category name, empty for the category itself
     */
    public void saveResultsToCategory(boolean selectedonly, String special) {
        try {
            if (DeleteDataDialog.confirm(Translator.translate("result.auto.question.save"),
                    Translator.translate("general.attention"), this)
                    == 0) {
                setCursor(new Cursor(Cursor.WAIT_CURSOR));
                CategoryInfo origcat = null;
                if (categoryId > 0) {
                    JComboBox<String> cbcats = new JComboBox<>();
                    origcat = CategoryDao3.findByNumber(categoryIndex);
                    cbcats.addItem(origcat.getCategoryName());
                    cbcats.addItem(category.getCategoryName());
                    JOptionPane.showMessageDialog(null, cbcats,
                            Translator.translate("medal.statistic.category.selection"), -1);
                    if (cbcats.getSelectedIndex() > 0) {
                        origcat = category;
                    }
                } else {
                    origcat = category;
                }
                // A non-empty suffix targets a derived category named "<name><special>". It is
                // reused if it already exists, otherwise it is inserted and read back to get its
                // stored number.
                if (!special.equals("")) {
                    String newkatbez = origcat.getCategoryName() + special;
                    if (CategoryCopier.hasCategoryNamed(newkatbez)) { // if we have it, we take from DB
                        origcat = CategoryDao3.findByName(newkatbez);
                    } else {
                        // This renames the chosen category object itself before inserting it as
                        // the new category.
                        origcat.setCategoryName(newkatbez);
                        CategoryDao3.insertCategory(origcat);
                        origcat = CategoryDao3.findByName(origcat.getCategoryName());
                    }
                    // The derived category gets settings with the same age limits when none exist
                    // for it yet.
                    if (!CategoryCopier.hasCategoryInVersion(origcat)) {
                        CompetitionSettings destCategory = new CompetitionSettings();
                        destCategory.setCategoryNo(origcat.getCategoryNumber());
                        // Grenzen neu setzten
                        destCategory.setAgeTo(origcat.getAgeTo());
                        destCategory.setAgeFrom(origcat.getAgeFrom());
                        CategoryDao2.insertCategory(destCategory);
                    }
                    if (!selectedonly) {
                        ResultQueries.deleteCategoryResults(origcat);
                    }
                    // Entries of the target are cleared before registrations are moved from the
                    // current category. The move happens only when neither side is a team category
                    // ("t").
                    RegistrationQueries.clearCategoryEntries(origcat);
                    // copy the registrations when neither category is a team category
                    boolean compatible = false;
                    if (!category.getTeam().equals("t") && !origcat.getTeam().equals("t")) {
                        compatible = true;
                        try {
                            for (int row = 0; row < table.getRowCount(); row++) {
                                Athlete ath = CompetitorFactory.resolveCompetitor(category,
                                        (String) table.getValueAt(row, NAME_COLUMN), true);
                                RegistrationQueries.moveRegistration(origcat, category, ath, true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Results of the target are cleared only when all rows are saved. With
                // selectedonly, each saved athlete's old result is removed one by one below.
                if (!selectedonly) {
                    ResultQueries.deleteCategoryResults(origcat);
                }
                // now all old entries are deleted, we can add the new selection
                String savedresults = Translator.translate("results.saved.list") + "\n";
                // The rank column depends on the suffix. "snatch" uses RANK_COLUMN and "clean"
                // uses CLEAN_JERK_ORDER. Because "clean" is tested last, it wins if the suffix
                // contains both.
                int INDEX_RESULTS = rankColumn;
                if (special.toLowerCase().indexOf("snatch") > -1) {
                    INDEX_RESULTS = RANK_COLUMN;
                }
                if (special.toLowerCase().indexOf("clean") > -1) {
                    INDEX_RESULTS = CLEAN_JERK_ORDER;
                }
                for (int row = 0; row < table.getRowCount(); row++) {
                    if (selectedonly) {
                        // getSelectedRows() is read again on every pass. This is a linear search
                        // for whether this row is selected.
                        for (int selectedIndex = 0; selectedIndex < table.getSelectedRows().length; selectedIndex++) {
                            if (table.getSelectedRows()[selectedIndex] == row) {
                                String name1 = (String) table.getValueAt(row, NAME_COLUMN);
                                if (table.getValueAt(row, INDEX_RESULTS) != null
                                        && !table.getValueAt(row, INDEX_RESULTS).toString().equals("")) {
                                    int place = (Integer) table.getValueAt(row, INDEX_RESULTS);
                                    if (!name1.equals("")) {
                                        Athlete ath = CompetitorFactory.resolveCompetitor(this.category, name1, true);
                                        // Team categories key results by name, and others key them
                                        // by registration number. The same key is used to remove
                                        // the old result before saving.
                                        if (origcat.getTeam().equals("t")) {
                                            ResultQueries.deleteAthleteResult(origcat, ath.getName()); // remove
                                        } else {
                                            ResultQueries.deleteAthleteResult(origcat,
                                                    "" + ath.getRegistrationNumber()); // remove
                                        }
                                        saveAthletePlaceSilently(ath, origcat, place,
                                                place);
                                        savedresults += place + Translator.translate("general.place") + ": "
                                                + ath.getName() + "\n";
                                    }
                                }
                            }
                        }
                    } else {
                        String name1 = (String) table.getValueAt(row, NAME_COLUMN);
                        if (table.getValueAt(row, INDEX_RESULTS) != null
                                && !table.getValueAt(row, INDEX_RESULTS).toString().equals("")) {
                            int place = (Integer) table.getValueAt(row, INDEX_RESULTS);
                            if (!name1.equals("")) {
                                Athlete ath = CompetitorFactory.resolveCompetitor(category, name1, true);
                                saveAthletePlaceSilently(ath, origcat, place,
                                        place);
                                savedresults += place + Translator.translate("general.place") + ": "
                                        + ath.getName() + "\n";
                            }
                        }
                    }
                }
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                new MessageDialog(savedresults);
            }
        } catch (Exception e) {
            e.printStackTrace();
            new MessageDialog(Translator.translate("error.save.data"));
        }
    }

    /**
     * Saves the places of all ranked rows without choosing a category. With a tie, places 1 to 3
     * are skipped (place > 3), so they can be saved separately.
     */
    public void saveResultsSkippingTop(boolean showmessage, boolean hastie) {
        try {
            CategoryInfo origcat = null;
            if (categoryId > 0) {
                @SuppressWarnings("unused")
                JComboBox<String> cbcats = new JComboBox<>();
                origcat = CategoryDao3.findByNumber(categoryIndex);
            } else {
                origcat = category;
            }
            // with a tie, the first 3 places are not saved here
            int startfrom = 0;
            if (hastie) {
                startfrom = 3;
            }
            // old results are cleared only without a tie and without a separate category
            if (!hastie && categoryId < 1) {
                ResultQueries.deleteCategoryResults(origcat);
            }
            String savedresults = Translator.translate("results.saved.list") + "\n";
            for (int row = 0; row < table.getRowCount(); row++) {
                String name1 = (String) table.getValueAt(row, NAME_COLUMN);
                if (table.getValueAt(row, rankColumn) != null
                        && !table.getValueAt(row, rankColumn).toString().equals("")) {
                    int place = (Integer) table.getValueAt(row, rankColumn);
                    if (!name1.equals("") && place > startfrom) {
                        Athlete ath = CompetitorFactory.resolveCompetitor(this.category, name1, true);
                        if (origcat.getTeam().equals("t")) {
                            ResultQueries.deleteAthleteResult(origcat, ath.getName()); // remove
                        } else {
                            ResultQueries.deleteAthleteResult(origcat, "" + ath.getRegistrationNumber()); // remove
                        }
                        saveAthletePlaceSilently(ath, origcat, place, place);
                        savedresults += place + Translator.translate("general.place") + ": "
                                + ath.getName() + "\n";
                    }
                }
            }
            if (showmessage) {
                new MessageDialog(savedresults);
            }
        } catch (Exception e) {
            e.printStackTrace();
            new MessageDialog(Translator.translate("error.save.data"));
        }
    }

    /**
     * Renders score cells right-aligned with no decimals. Judge-decision colours, the total's
     * green frame and the remembered yellow cell are added on top.
     */
    public class ScoreCellRenderer extends JLabel implements TableCellRenderer {
        private static final long serialVersionUID = -1365600703901055556L;

        public ScoreCellRenderer() {
            super();
            setOpaque(true);
        }

        @Override
        public Component getTableCellRendererComponent(
                JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {

            // hasboarder is never set, so the empty border is always applied first and then
            // replaced by a coloured one where needed.
            boolean hasboarder = false;
            try {
                if (value != null) {
                    // %.0f rounds the float to a whole number, for example 102.5 gives "103" with
                    // half-up rounding. For a null value, the label keeps the text from the last
                    // cell it rendered.
                    setText(String.format("%.0f", value));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
            if (!hasboarder) {
                setBorder(border);
            }
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());

            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }

            // make boarder
            try {
                if (vColIndex == totalColumn && value != null && (Float) value > 0) {
                    setBorder(new MatteBorder(2, 2, 2, 2, Color.GREEN));
                }
                // Casting a null or non-Float value throws here. The empty catch below then leaves
                // the cell with its base colours.
                if (isJudgeColumn(vColIndex)) {
                    if (((Float) value) <= 0) {
                        setText("-");
                    }
                    // Decision colours are shown only for rows with a club name. A decision of 1
                    // is red and 2 is white.
                    if (!clubNames[rowIndex].equals("") && hasCellValue(rowIndex, vColIndex)) {
                        int val = ProtestPanel2.decideWinner(getCellData(rowIndex, vColIndex));
                        if (val == 1) {
                            setBorder(new MatteBorder(2, 2, 2, 2, Color.RED));
                            setBackground(Color.RED);
                            setForeground(Color.WHITE);
                        }
                        if (val == 2) {
                            setBorder(new MatteBorder(2, 2, 2, 2, Color.WHITE));
                            setBackground(Color.WHITE);
                            setForeground(Color.BLACK);
                        }
                    }
                }
            } catch (Exception e) {

            }
            // set the selection
            if (hasFocus || lastQuery.equals(rowIndex + "_" + vColIndex)) {
                setBackground(Color.YELLOW);
                setForeground(Color.BLACK);
                totalScore = (Float) value;
                lastQuery = rowIndex + "_" + vColIndex;
            }
            this.setHorizontalAlignment(SwingConstants.RIGHT);
            return this;
        }

        /**
         * These empty overrides skip layout and property-change work on each render. The same
         * instance is stamped for every cell, so that work would have no effect.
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
