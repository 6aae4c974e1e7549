/*
 * Shows and updates the score table for one pool of a points-based category. Swing cell renderers
 * build each cell's text from state the panel shares: the draw mode, the category, the row
 * vectors, aliases, mark counts, extra match entries and the other-name array. Scoring and
 * category callbacks add competitors, set other-name values and apply referee scores. The arrays
 * firstNames, lastNames, otherNames and points are indexed by table row, so they must stay in step
 * with rows; setName appends to all of them and then rebuilds points from the row vectors.
 * applyResult writes each referee's score into the matched row, recalculates it, shows rankings
 * for some draw modes, sends winner messages, then prints and refreshes.
 */
package org.belrerio.set.mode.punkte.auslosung;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.matchcaller.MatchLookup;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.helper.TeamNameParts;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.mode.punkte.auslosung.helper.PointsUtils;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.server.scorechecker.ScoringChecker;
import org.belrerio.set.utils.arrays.ArrayUtils;

// Score table of a points-based draw pool. This source part holds the table cell renderers, the listener
// callbacks and the code that applies submitted results and other-name values; the remaining members of the
// class are declared in its other source parts.
public class ScoreTablePanel extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener, EntryList {

    /**
     * The table whose row indices applyResult, setOtherForName and getOtherByName use directly as
     * indices into otherNames.
     */
    private JXTable table;
    /**
     * Row vectors as setName builds them: column 0 the 1-based row number, 1 the display name, 2
     * empty, 3 to 11 float scores, 12 the rank (null at first).
     */
    private Vector<Vector<Object>> rows;
    private DefaultTableModel tableModel;
    private CategoryInfo category;
    private int poolNumber;
    /**
     * Parallel arrays with one entry per row; setName appends to all three, so their lengths match
     * rows.size().
     */
    private String[] firstNames, lastNames, otherNames;
    /**
     * Copy of row columns 3 to 10, eight values per competitor, rebuilt by setName from the row
     * vectors.
     */
    private Float[][] points;
    private float baseScore = 0f;

    private HashMap<Integer, Integer> indexMap = new HashMap<Integer, Integer>();

    private String filterText = "";
    private int poolCount;
    /**
     * Cell that onKataSelected writes the chosen kata into; it must be set before that callback
     * arrives.
     */
    private int editRow, editColumn;
    HashMap<String, StyleEntry> athletesByName;
    int counter2;

    /**
     * -1 means no selection was saved, and restoreSelection then does nothing.
     */
    private int savedRow = -1, savedColumn = -1;

    private ScoringChecker eventInfo;
    private CompetitionSettings competition;
    /**
     * MarkCountCellRenderer appends mark counts only while this is 0.
     */
    private int categoryId = 0;
    private int categoryIndexOld = 0;
    /**
     * Counts keyed by the abbreviated competitor name; MarkCountCellRenderer shows a count as
     * "(*n)" after the name.
     */
    private HashMap<String, Integer> markCounts;
    /**
     * When true, exitWindow also iconifies the main result window.
     */
    public boolean active = false;
    /**
     * Entries searched for match numbers; while this is null, MatchNumberCellRenderer adds no
     * suffix.
     */
    private Vector<Match> extraEntries;
    /**
     * Aliases keyed by abbreviated, trimmed competitor name, used by AliasCellRenderer in draw
     * modes 33 and 36.
     */
    private HashMap<String, String> aliases;

    /**
     * Returns its label untouched for every cell; the text is never set, so the cell stays empty,
     * and the label is not opaque, so the table background shows through.
     */
    public class BlankCellRenderer extends JLabel implements TableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                       int rowIndex, int vColIndex) {
            return this;
        }

        /**
         * These empty overrides follow the pattern of Swing's DefaultTableCellRenderer: one label
         * stamps every cell, so layout and property-change work on it is skipped.
         */
        public void validate() {
        }

        public void revalidate() {
        }

        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        }
    }


    /**
     * Shows the value as text with a thin empty border and the table's colours, swapped for the
     * selection colours when the row is selected.
     */
    public class BorderedCellRenderer extends JLabel implements TableCellRenderer {
        private static final long serialVersionUID = -1365600703901055556L;

        public BorderedCellRenderer() {
            setOpaque(true);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                       int rowIndex, int vColIndex) {

            try {
                if (value != null) {
                    setText(value.toString());
                }
                else {
                    setText("");
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // Border and colours are reset on every call because one label draws every cell;
            // otherwise a blue frame would carry over to the next cell drawn.
            Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
            setBorder(border);
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }
            try {
                // ranks 1 to 3 in the rank column get a blue frame
                if (vColIndex == 12) {
                    // The value is cast to Integer, and anything else throws into the empty catch,
                    // which keeps the plain border; a rank of 2 gets the frame, while 4 or 0 does
                    // not.
                    if (value != null && (Integer) value > 0 && (Integer) value < 4) {
                        setBorder(new MatteBorder(2, 2, 2, 2, Color.BLUE));
                    }
                }
            }
            catch (Exception e1) {
            }
            return this;
        }


        public void validate() {
        }

        public void revalidate() {
        }


        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        }
    }

    /**
     * Draws the last-rank column; its text comes from otherNames in draw modes 15 and 16 and from
     * the cell value in all other modes.
     */
    public class LastRankCellRenderer extends JLabel implements TableCellRenderer {

        private static final long serialVersionUID = -6811862914448447991L;

        public LastRankCellRenderer() {
            setOpaque(true);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                       int rowIndex, int vColIndex) {

            Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
            setBorder(border);
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }
            try {
                // In draw modes 15 and 16, the cell shows the tag extracted from this row's
                // other-name value instead of the cell value. When the tag is empty, the cell is
                // cleared, because this label instance is reused.
                if (competition.getDrawMode() == 15 || competition.getDrawMode() == 16) {
                    // The row index selects from otherNames; if it is out of range or the draw
                    // mode lookup fails, the outer catch leaves whatever text the label last held.
                    String tierank = extractTechTag(otherNames[rowIndex]);
                    if (!tierank.equals("")) {
                        setText("Last Rank: " + tierank);
                        setToolTipText("Last Rank: " + tierank);

                    }
                    else {
                        setText("");
                        setToolTipText(null);
                    }
                }
                else {
                    try {
                        if (value != null) {
                            setText(value.toString());
                        }
                        else {
                            setText("");
                        }
                    }
                    catch (Exception e) {
                    }
                }
            }
            catch (Exception e) {
            }
            return this;
        }


        public void validate() {
        }

        public void revalidate() {
        }

        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        }
    }

    /**
     * Shows the cell value but replaces it with a stored alias in draw modes 33 and 36.
     */
    public class AliasCellRenderer extends JLabel implements TableCellRenderer {

        private static final long serialVersionUID = -935162005666710510L;

        public AliasCellRenderer() {
            setOpaque(true);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                       int rowIndex, int vColIndex) {
            Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
            setBorder(border);
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }
            try {
                if (value != null) {
                    setText(value.toString());
                }
            }
            catch (Exception e1) {
            }
            try {
                if (competition.getDrawMode() == 33 || competition.getDrawMode() == 36) {
                    // The name is read from the row vectors at column 1 using the row index passed
                    // to the renderer, then abbreviated and trimmed to match the alias keys.
                    String name = (String) rows.get(rowIndex).get(1);
                    name = DisplayNameUtil.abbreviatedName(category, name, true).trim();
                    if (aliases.containsKey(name)) {
                        setText(aliases.get(name));
                    }
                }
            }
            catch (Exception e1) {
            }
            return this;
        }


        public void validate() {
        }

        public void revalidate() {
        }


        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        }
    }

    /**
     * Shows the competitor name, with a mark count added for category id 0 and team names
     * shortened for sport type 36.
     */
    public class MarkCountCellRenderer extends JLabel implements TableCellRenderer {
        private static final long serialVersionUID = -1365600703901055556L;

        public MarkCountCellRenderer() {
            setOpaque(true);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                       int rowIndex, int vColIndex) {
            try {
                if (value != null) {
                    setText(value.toString());
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
            setBorder(border);
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }
            try {
                // The lookup key is the abbreviated name, but the shown text keeps the full value;
                // for example, a value of "Anna Berg" whose abbreviated form has count 2 becomes
                // "Anna Berg (*2)".
                if (categoryId == 0 && markCounts.containsKey(DisplayNameUtil.abbreviatedName(category, value.toString(),
                        true))) {
                    setText(value.toString() + " (*"
                            + markCounts.get(DisplayNameUtil.abbreviatedName(category, value.toString(), true)) + ")");
                }

                // Runs after the mark suffix, so in team categories ("t") the already suffixed
                // text is passed through TeamNameParts.withoutParenthesis; a null value throws
                // earlier and skips both steps.
                if (MainFrame.getInstance().getSelectedSportdart() == 36) {
                    if (category.getTeam().equals("t")) {
                        setText(TeamNameParts.withoutParenthesis(getText()));
                    }
                }
            }
            catch (Exception e1) {
            }
            return this;
        }


        public void validate() {
        }

        public void revalidate() {
        }


        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        }
    }

    /**
     * Shows the cell value with " #n" appended when MatchLookup finds a match number for this row.
     */
    public class MatchNumberCellRenderer extends JLabel implements TableCellRenderer {
        private static final long serialVersionUID = -1365600703901055556L;

        public MatchNumberCellRenderer() {
            setOpaque(true);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                       int rowIndex, int vColIndex) {
            try {
                if (value != null) {
                    setText(value.toString());
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
            setBorder(border);
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }
            try {
                if (extraEntries != null) {
                    // Rows are passed 1-based, so row index 0 is looked up as 1; only a result
                    // above 0 is shown, so value "1" with match 5 becomes "1 #5".
                    int matchnumber = MatchLookup.findMatchNumber(extraEntries, poolNumber, 7, rowIndex + 1);
                    if (matchnumber > 0) {
                        setText(value.toString() + " #" + matchnumber);
                    }
                }
            }
            catch (Exception e1) {
            }
            return this;
        }


        public void validate() {
        }

        public void revalidate() {
        }


        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        }
    }

    /**
     * Shows the cell value; in team categories ("t") it is passed through
     * TeamNameParts.withoutParenthesis first.
     */
    public class TranslatedCellRenderer extends JLabel implements TableCellRenderer {
        private static final long serialVersionUID = -1365600703901055556L;

        public TranslatedCellRenderer() {
            setOpaque(true);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                       int rowIndex, int vColIndex) {

            try {
                if (value != null) {
                    setText(value.toString());
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
            setBorder(border);
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }
            try {
                // A null value or null category throws here, and the catch leaves the label's
                // earlier text.
                if (category.getTeam().equals("t")) {
                    setText(TeamNameParts.withoutParenthesis(value.toString()));
                }
            }
            catch (Exception e1) {
            }
            return this;
        }


        public void validate() {
        }

        public void revalidate() {
        }

        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        }
    }

    /**
     * Ignores the cell value whenever the lookup succeeds and shows the competitor number cached
     * for this row's abbreviated name.
     */
    public class NameCellRenderer extends JLabel implements TableCellRenderer {
        private static final long serialVersionUID = -6811862914448447991L;

        public NameCellRenderer() {
            setOpaque(true);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                       int rowIndex, int vColIndex) {

            try {
                if (value != null) {
                    setText(value.toString());
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
            setBorder(border);
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }
            try {
                // If reading the name or the cache lookup throws, the text set from the value
                // above remains.
                String name = (String) rows.get(rowIndex).get(1);
                name = DisplayNameUtil.abbreviatedName(category, name, true).trim();
                setText(CompetitorNumberCache.lookupNumber(name));
            }
            catch (Exception e1) {
            }
            return this;
        }


        public void validate() {
        }

        public void revalidate() {
        }


        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        }
    }


    @Override
    public void onRefresh() {
    }

    @Override
    public void onReset() {
    }

    /**
     * data must be a decimal category id; anything else is logged and ignored. category must
     * already be set, because its number is passed as the second argument.
     */
    @Override
    public void onCategorySelected(String data) {
        try {
            int catid = Integer.parseInt(data);
            changeCategory(catid, category.getCategoryNumber());
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes the chosen kata to the cell stored in editRow and editColumn.
     */
    @Override
    public void onKataSelected(String id, String name) {
        setKata(editRow, editColumn, id, name);

    }

    @Override
    public void onDataReceived(String data) {
    }

    @Override
    public void onDataUpdated(String data) {
    }

    @Override
    public void onDataRemoved(String data) {
    }

    /**
     * Appends a competitor row, grows the parallel arrays, then rebuilds, refreshes and saves the
     * pool; blank or null data is ignored.
     */
    @Override
    public void setName(String data) {
        if (data != null) {
            if (!data.trim().equals("")) {
                try {
                    // data holds first and last name separated by "___"
                    Vector<Object> subvector = new Vector<Object>();
                    // The row number is the 1-based count after adding, so with 4 rows the new row
                    // is "5".
                    subvector.add("" + (tableModel.getRowCount() + 1));
                    subvector.add(data.replace("___", " "));

                    subvector.add("");

                    // Nine zero scores fill columns 3 to 11, and the trailing null fills rank
                    // column 12.
                    for (int i = 0; i < 9; i++) {
                        subvector.add(new Float(0));
                    }
                    subvector.add(null);
                    rows.addElement(subvector);
                    // data must contain "___": "Anna___Berg" gives first name "Anna", last name
                    // "Berg" and display name "Anna Berg".
                    firstNames = ArrayUtils.append(firstNames, data.split("___")[0]);
                    lastNames = ArrayUtils.append(lastNames, data.split("___")[1]);
                    otherNames = ArrayUtils.append(otherNames, "");
                    // points is reallocated for the new length and refilled from columns 3 to 10
                    // of every row, so earlier scores are read back from rows; this assumes
                    // rows.size() equals firstNames.length.
                    points = new Float[firstNames.length][8];
                    for (int i = 0; i < rows.size(); i++) {
                        for (int col = 3, pointIndex = 0; col < 11; col++, pointIndex++) {
                            points[i][pointIndex] = (Float) rows.get(i).get(col);
                        }
                    }
                    rebuildTable();
                    this.updateAllRows();
                    // Saving receives rows and otherNames after the new entry is in them.
                    this.savePoolPoints(category, poolNumber, rows, athletesByName, false, categoryId, poolCount,
                                        otherNames, competition);

                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public JXTable getTable() {
        return table;
    }


    public void setTable(JXTable table) {
        this.table = table;
    }


    /**
     * Hides and disposes this window, then refreshes the main result window.
     */
    public void closeWindow() {
        setVisible(false);
        dispose();
        MainFrame.getInstance().getResultWindow().refresh();
    }


    public Vector<Vector<Object>> getRowData() {
        return rows;
    }


    /**
     * Replaces only the row reference; the name and point arrays are not changed by this method.
     */
    public void setRowData(Vector<Vector<Object>> rows) {
        this.rows = rows;
    }


    /**
     * Translated prefix plus category name and pool; for category "U12" in pool 3 the suffix is
     * "U12_Pool_3".
     */
    public String getPointsFileName() {
        return Translator.translate("file.points.beginning") + category.getCategoryName() + "_Pool_" + poolNumber;
    }

    /**
     * Like closeWindow, but first releases resources, closes the scoring checker window if one
     * exists, and iconifies the result window if this panel is active.
     */
    public void exitWindow() {
        releaseResources();
        if (eventInfo != null) {
            eventInfo.closeWindow();
        }
        setVisible(false);
        dispose();
        if (active) {
            MainFrame.getInstance().getResultWindow().setExtendedState(Frame.ICONIFIED);
        }
        MainFrame.getInstance().getResultWindow().refresh();
        // Integer.valueOf passes 39 as an object, so on a List this removes the element 39 rather
        // than the element at index 39.
        MainFrame.getInstance().getListeners().remove(Integer.valueOf(39));
    }


    private void saveSelection() {
        savedRow = table.getSelectedRow();
        savedColumn = table.getSelectedColumn();
    }

    /**
     * changeSelection with both flags false selects just that single cell, replacing any current
     * selection.
     */
    private void restoreSelection() {
        if (savedRow > -1 && savedColumn > -1) {
            table.changeSelection(savedRow, savedColumn, false, false);
        }
    }


    /**
     * synchronized so that submissions arriving together are applied to the table and arrays one
     * at a time.
     */
    public synchronized void applyResult(String name, Vector<Vector<Object>> submittedRows, String sother) {
        // In draw mode 17, stored results are first loaded from PointListDb into the name, point
        // and other-name arrays, and the table is rebuilt from them before names are matched.
        if (competition.getDrawMode() == 17) {
            PointListDb.loadResults(category, firstNames.length, firstNames, lastNames, new String[firstNames.length],
                                    points, DrawOptionFormatter.currentDrawOption(), "" + poolNumber, otherNames);
            syncPoints();
            rebuildTable();
            updateAllRows();
        }
        // Column of the first referee's score; referee n writes to column 3 + (n - 1).
        int startindex = 3;
        for (int index = 0; index < table.getRowCount(); index++) {
            String name1 = (String) table.getValueAt(index, 1);
            // name2 is name1 cut at the first "(", so a submitted "Anna Berg" matches row "Anna
            // Berg (XY)".
            String name2 = "" + name1;
            if (name2.indexOf("(") > -1) {
                name2 = name2.substring(0, name2.indexOf("("));
            }
            if (name.trim().equals(name1.trim()) || name2.trim().equals(name.trim())) {
                otherNames[index] = sother;
                // each submitted row holds the referee number and that referee's score
                for (int j = 0; j < submittedRows.size(); j++) {
                    Vector<Object> row = submittedRows.get(j);
                    float score = 0;
                    int referee = -1;
                    try {
                        score = (Float) row.get(1);
                        referee = Integer.parseInt(row.get(0).toString());
                        // Referee 2 with score 7.5 writes 7.5 into column 4 of the matched row; a
                        // non-Float score or non-numeric referee throws, is logged, and the next
                        // submitted row is still processed.
                        table.setValueAt(score, index, startindex + (referee - 1));
                        recalculateRow(index, startindex + j);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                try {
                    // Selects the matched row; an invalid index is ignored.
                    table.setRowSelectionInterval(index, index);
                }
                catch (Exception e) {
                }
                // Draw mode 31 recalculates again from the first score column after all scores are
                // in, and then also shows the ranking below.
                if (competition.getDrawMode() == 31) {
                    recalculateRow(index, startindex);
                }
                // In each draw mode listed here and in the checks below, the ranking table for the
                // matched row is shown after its scores are applied.
                if (competition.getDrawMode() == 24 || competition.getDrawMode() == 25
                        || competition.getDrawMode() == 26 || competition.getDrawMode() == 30
                        || competition.getDrawMode() == 31 || competition.getDrawMode() == 32
                        || competition.getDrawMode() == 40 || competition.getDrawMode() == 45) {
                    showRankingTable(index);
                }
                if (competition.getDrawMode() == 35) {
                    showRankingTable(index);
                }
                if (competition.getDrawMode() == 37 || competition.getDrawMode() == 38
                        || competition.getDrawMode() == 39) {
                    showRankingTable(index);
                }
                if (competition.getDrawMode() == 33) {
                    showRankingTable(index);
                }
                if (competition.getDrawMode() == 36) {
                    showRankingTable(index);
                }
                if (competition.getDrawMode() == 42) {
                    showRankingTable(index);
                }
                if (competition.getDrawMode() == 44) {
                    showRankingTable(index);
                }
                // Two winner messages go out, a list action and a match-finish action; for index 2
                // of 5 competitors they carry position 3, count 5, remaining 2, and "Final;" plus
                // the result of PointsUtils.checkFinalPool.
                ActionMessages.sendWinnerAction(category, "" + poolNumber, name1, "", index + 1, firstNames.length, 1,
                                                "Point_List_Action", firstNames.length - (index + 1), poolCount, "Final;"
                                                + PointsUtils.checkFinalPool(index + 1, firstNames.length, poolNumber,
                                                                             poolCount));
                ActionMessages.sendWinnerAction(category, "" + poolNumber, name1, "", index + 1, firstNames.length, 1,
                                                "Point_List_Action_Match_Finish",
                                                firstNames.length - (index + 1), poolCount, "Final;"
                                                + PointsUtils.checkFinalPool(index + 1, firstNames.length, poolNumber,
                                                                             poolCount));
                // Reports the match result with two new, empty Athlete objects.
                submitMatchResult(new Athlete(), new Athlete(), index, ScoreEventNames.kindTwo);
                // Only the first row that matches is updated.
                break;
            }
        }
        // The report is printed and the table refreshed even when no row matched.
        printReport(false);
        if (competition.getDrawMode() == 17) {
            syncPoints();
            rebuildTable();
            updateAllRows();
        }
        else {
            // Outside mode 17, the refresh goes through actionPerformed with the translated
            // "option.showpointsondraw" command.
            actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("option.showpointsondraw")));
        }

    }


    /**
     * Unlike applyResult, this does not stop at the first match: every row whose full name or name
     * before "(" equals the given name gets the value.
     */
    public void setOtherForName(String name, String sother) {
        for (int i = 0; i < table.getRowCount(); i++) {
            String name1 = (String) table.getValueAt(i, 1);
            String name2 = "" + name1;
            if (name2.indexOf("(") > -1) {
                name2 = name2.substring(0, name2.indexOf("("));
            }
            if (name.trim().equals(name1.trim()) || name2.trim().equals(name.trim())) {
                otherNames[i] = sother;
            }
        }
    }

    /**
     * Returns "" when the array is missing or the index is beyond its end.
     */
    public String getOtherAt(int index) {
        if (otherNames != null && otherNames.length > index) {
            return otherNames[index];
        }
        else {
            return "";
        }
    }

    /**
     * Matches by substring, so "Berg" finds a row named "Anna Berg (XY)"; the first containing row
     * wins, and "" is returned if none does.
     */
    public String getOtherByName(String name) {
        String sothervalue = "";
        for (int i = 0; i < table.getRowCount(); i++) {
            if (table.getValueAt(i, 1).toString().indexOf(name) > -1) {
                sothervalue = otherNames[i];
                break;
            }
        }
        return sothervalue;
    }

}
