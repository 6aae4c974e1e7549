/*
 * Shows one pool of a points competition as a Swing table and keeps the row data behind it. Each
 * competitor is one row of 19 cells in the shared rows vector, built by setName with zero attempts
 * and empty ranks, after which the name arrays and the eight-column points grid are rebuilt from
 * those rows and the pool is saved. The inner renderer classes paint single columns: most
 * re-derive the competitor's abbreviated name from the name column and look it up in the
 * body-weight, bib, entry or competitor-number maps. The column constants must match the row
 * layout that setName builds.
 */
package org.belrerio.set.mode.punkte.auslosung;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.matchcaller.MatchLookup;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.TeamNameParts;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Match;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;

/**
 * Of the SetView callbacks below, only setName has a body; the rest are empty, so this panel
 * reacts to names being sent and ignores titles, messages, status and errors.
 */
public class PointsPoolDrawPanel extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener, EntryList
{
    JPanel panel = new JPanel();
    private JXTable table;
    /**
     * Model rows shared with the renderers; setName appends one 19-cell row per competitor, and
     * several renderers index it with the table's row index.
     */
    private Vector<Vector<Object>> rows;
    private DefaultTableModel tableModel;
    private int athleteCount = 0;
    private CategoryInfo category;

    private int pool;
    private String[] firstNames;
    private String[] lastNames;
    private String[] clubNames;
    /**
     * One row per competitor and eight cells: the three snatch attempts, the three clean-and-jerk
     * attempts, then points and order, both set to zero; setName rebuilds it from rows on every
     * call.
     */
    private Float[][] points;
    private int countPool;
    private int columnCount;
    int currentIndex;
    private String[] columnHeaders;
    private String[] cleanJerkLabels;
    private String[] attemptLabels;
    private CompetitionSettings settings;
    private int categoryId = 0;
    /**
     * Bib numbers keyed by the abbreviated display name; SeedCellRenderer shows the entry for a
     * row's name, or nothing when the map is empty or has no key.
     */
    private HashMap<String, Integer> bibNumbers;
    private Vector<Match> athletes;
    /**
     * Body weights keyed by the trimmed abbreviated name and held as strings, parsed to float only
     * when a cell is painted.
     */
    private HashMap<String, String> bodyWeights;
    /**
     * Column indexes into a row as setName builds it: 2 is the name, 10 the snatch best, 11 the
     * snatch rank, 15 the clean-and-jerk best, 16 its rank and 18 the overall rank. The renderers
     * and setName read these on every call, so changing one moves both painting and the points
     * copy.
     */
    public static int NAME_COLUMN = 2;
    public static int snatchBestColumn = 10;
    public static int RANK_COLUMN = 11;
    public static int cleanJerkBestColumn = 15;
    public static int CLEAN_JERK_ORDER = 16;
    public static int rankColumn = 18;
    public static int CLEAN_JERK_RANK_INDEX = 4;
    /**
     * Entry records keyed by abbreviated display name, used by the name, club and date renderers
     * to replace the table text with registered last name, nation code or birth date.
     */
    private HashMap<String, org.belrerio.set.entries.model.Athlete> entriesByName;

    /**
     * Paints the three rank columns (11, 16 and 18): places one to three get a green frame, rank
     * text is bold and disqualified or unfinished rows show DSQ or DNF instead of a number.
     */
    public class StatusCellRenderer extends JLabel implements TableCellRenderer
    {

        private static final long serialVersionUID = -1365600703901055556L;

        public StatusCellRenderer()
        {
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int rowIndex, int vColIndex)
        {
            try {
                if (value != null) {
                    setText((value).toString());
                } else {
                    setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // One label instance paints every cell of the column, so border, font and colours are
            // reset here on each call; otherwise a green frame or bold font from an earlier cell
            // would carry over.
            javax.swing.border.Border b = javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1);
            setBorder(b);
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }

            try {
                // A rank cell holding 2 gets a two-pixel green frame and bold text; one holding 4
                // only gets bold text.
                if ((vColIndex == PointsPoolDrawPanel.rankColumn || vColIndex == PointsPoolDrawPanel.RANK_COLUMN || vColIndex == PointsPoolDrawPanel.CLEAN_JERK_ORDER)  && value != null) {
                    // A non-Integer value throws here and the catch skips both the frame and the
                    // bold font for that cell.
                    if ((Integer) value > 0 && (Integer) value < 4) {
                        setBorder(new javax.swing.border.MatteBorder(2, 2, 2, 2, java.awt.Color.GREEN));
                    }
                    setFont(getFont().deriveFont(java.awt.Font.BOLD));
                }
            } catch (Exception e1) {
                // pass
            }
            setHorizontalAlignment(JLabel.CENTER);

            // The DSQ and DNF labels replace the number even on an empty rank cell, since this
            // check does not test the value.
            if (vColIndex == PointsPoolDrawPanel.rankColumn || vColIndex == PointsPoolDrawPanel.RANK_COLUMN || vColIndex == PointsPoolDrawPanel.CLEAN_JERK_ORDER ) {
                if (isDisqualified(rowIndex)) {
                    setText("DSQ");
                    setFont(getFont().deriveFont(java.awt.Font.BOLD));
                }
                // DNF applies only to the overall rank column and comes after DSQ, so a row
                // flagged both ways shows DNF there and DSQ in the two lift rank columns.
                if (vColIndex == PointsPoolDrawPanel.rankColumn && isDidNotFinish(rowIndex)) {
                    setText("DNF");
                    setFont(getFont().deriveFont(java.awt.Font.BOLD));
                }
            }

            return this;
        }

        /**
         * These four overrides are empty because a renderer is only used to stamp pixels; skipping
         * layout and property-change work keeps painting of large tables cheap, the same as
         * Swing's own default renderer does.
         */
        public void validate()
        {
        }

        public void revalidate()
        {
        }

        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
        {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
        {
        }
    }

    /**
     * Shows a competitor's body weight with two decimals when the map has one for the row's name,
     * otherwise the cell's own value.
     */
    public class
    BodyWeightCellRenderer extends JLabel implements TableCellRenderer
    {

        private static final long serialVersionUID = -935162005666710510L;

        public BodyWeightCellRenderer()
        {
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int rowIndex, int vColIndex)
        {
            javax.swing.border.Border b = javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1);
            setBorder(b);
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }
            try {
                if (value != null) {
                    setText((value).toString());
                }
            } catch (Exception e1) {
                // pass
            }
            try {
                // The name is read from the model rows with the table's row index, then
                // abbreviated and trimmed to match the bodyWeights keys.
                String name = (String) rows.get(rowIndex).get(PointsPoolDrawPanel.NAME_COLUMN);
                name = DisplayNameUtil.abbreviatedName(category, name, true).trim();
                if (bodyWeights.containsKey(name)) {
                	// Locale.ENGLISH keeps a dot as decimal mark whatever the default locale is: a
                	// stored "72.5" is shown as "72.50". A value that fails to parse leaves the
                	// cell's own text.
                	float bwvalue = Float.parseFloat(bodyWeights.get(name));
                    
                    setText(String.format(Locale.ENGLISH, "%.2f", bwvalue));
                }

            } catch (Exception e1) {
                // pass
            }
            setHorizontalAlignment(JLabel.CENTER);
            return this;
        }

        public void validate()
        {
        }

        public void revalidate()
        {
        }

        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
        {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
        {
        }
    }

    /**
     * Shows the competitor's name as registered, last name in capitals then first name, and marks
     * the row whose lot number is being drawn in yellow.
     */
    public class NameCellRenderer extends JLabel implements TableCellRenderer
    {

        private static final long serialVersionUID = -1365600703901055556L;

        public NameCellRenderer()
        {
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int rowIndex, int vColIndex)
        {

            try {
                if (value != null) {
                    setText((value).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            javax.swing.border.Border b = javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1);
            setBorder(b);
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }
            try {
                String namevalue = getText();
                
                if (namevalue != null) {
                    // The lookup key is the abbreviated form of the raw cell value; without a
                    // matching entry that abbreviated form is what the cell shows.
                    namevalue = DisplayNameUtil.abbreviatedName(category, (value).toString(), true);
                    if (entriesByName.containsKey(namevalue) == true) {
                		// Example: an entry with last name Müller and first name Anna shows as
                		// MÜLLER followed by the first name as Athlete.formatFirstName returns it.
                		namevalue = NameCleaner.cleanSpacedName((entriesByName.get(namevalue).getLastName())).toUpperCase() + " " + org.belrerio.set.model2.Athlete.formatFirstName(entriesByName.get(namevalue).getFirstName());
                	}
                   
                }
                setText(namevalue);
            } catch (Exception e1) {
                // pass
            }

            try {
                // While a lot draw is open on the main frame, the row found for its current lot
                // number is painted black on yellow, overriding selection colours.
                if (MainFrame.getInstance().getLotDraw() != null) {
                    int lotrow = findRowByLot(MainFrame.getInstance().getLotDraw().getLotNumber());
                    if (lotrow == rowIndex) {
                        setBackground(java.awt.Color.YELLOW);
                        setForeground(java.awt.Color.BLACK);
                    }
                }
            } catch (Exception e1) {
                // pass
            }
            return this;
        }

        public void validate()
        {
        }

        public void revalidate()
        {
        }

        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
        {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
        {
        }
    }

    /**
     * Shows the bib number stored for the row's competitor, keyed by the abbreviated name read
     * from the name column.
     */
    public class SeedCellRenderer extends JLabel implements TableCellRenderer
    {

        private static final long serialVersionUID = -1365600703901055556L;

        public SeedCellRenderer()
        {
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int rowIndex, int vColIndex)
        {

            javax.swing.border.Border b = javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1);
            setBorder(b);
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }
            try {
                // Reads through the JTable, so rowIndex and NAME_COLUMN are taken as view
                // positions rather than model positions.
                String namevalue = (String) PointsPoolDrawPanel.this.table.getValueAt(rowIndex, PointsPoolDrawPanel.NAME_COLUMN);
                String seedvalue = "";
                if (namevalue != null) {
                    namevalue = DisplayNameUtil.abbreviatedName(category, namevalue, true);
                    // The size check short-circuits an empty map; either way a name without a bib
                    // leaves the cell empty.
                    if (bibNumbers.size() > 0 && bibNumbers.containsKey(namevalue)) {
                        seedvalue = "" + String.valueOf(bibNumbers.get(namevalue));
                    }
                }
                setText(seedvalue);
                setHorizontalAlignment(JLabel.CENTER);
            } catch (Exception e1) {
                // pass
            }
            return this;
        }

        public void validate()
        {
        }

        public void revalidate()
        {
        }

        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
        {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
        {
        }
    }
    
    /**
     * Centers the cell's own value with the table's font and colours, applying no other
     * formatting.
     */
    public class CenteredCellRenderer extends JLabel implements TableCellRenderer
    {

        private static final long serialVersionUID = -1365600703901055556L;

        public CenteredCellRenderer()
        {
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int rowIndex, int vColIndex)
        {
            try {
                if (value != null) {
                    setText((value).toString());
                }
            } catch (Exception e1) {
                // pass
            }
            javax.swing.border.Border b = javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1);
            setBorder(b);
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }

            try {
            	setHorizontalAlignment(JLabel.CENTER);
            } catch (Exception e1) {
                // pass
            }
            return this;
        }

        public void validate()
        {
        }

        public void revalidate()
        {
        }

        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
        {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
        {
        }
    }

    /**
     * Shows the club short name taken from the name text, or the registered nation code when an
     * entry exists for that name.
     */
    public class ClubCellRenderer extends JLabel implements TableCellRenderer
    {

        private static final long serialVersionUID = -1365600703901055556L;

        public ClubCellRenderer()
        {
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int rowIndex, int vColIndex)
        {
            javax.swing.border.Border b1 = javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1);
            setBorder(b1);
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }
            try {
                String namevalue = (String) PointsPoolDrawPanel.this.table.getValueAt(rowIndex, PointsPoolDrawPanel.NAME_COLUMN);
                if (namevalue != null) {
                    // Club.extractClubShortName derives the fallback text from the full name
                    // column value.
                    namevalue = org.belrerio.set.model2.Club.extractClubShortName(namevalue);
                }
                
                String namevaluewithoutclub = (String) PointsPoolDrawPanel.this.table.getValueAt(rowIndex, PointsPoolDrawPanel.NAME_COLUMN);
                if (namevaluewithoutclub != null) {
                    namevaluewithoutclub = DisplayNameUtil.abbreviatedName(category, namevaluewithoutclub, true);
                    // A matching entry wins over the short club name, so registered competitors
                    // always show their nation code here.
                    if (entriesByName.containsKey(namevaluewithoutclub) == true) {
                		namevalue = NameCleaner.cleanSpacedName((entriesByName.get(namevaluewithoutclub).getNationCode()));
                	}                    
                }
                
                setText(namevalue);
            } catch (Exception e1) {
                // pass
            }
            return this;
        }

        public void validate()
        {
        }

        public void revalidate()
        {
        }

        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
        {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
        {
        }
    }

    /**
     * Shows numeric values rounded to whole numbers, bold and right-aligned.
     */
    public class IntegerCellRenderer extends JLabel implements TableCellRenderer
    {

        private static final long serialVersionUID = -1365600703901055556L;

        public IntegerCellRenderer()
        {
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int rowIndex, int vColIndex)
        {
            try {
                if (value != null) {
                    // %.0f needs a Float or Double: 102.6 becomes "103". An Integer or String
                    // value throws, the exception is printed and the text stays as it was.
                    setText(String.format("%.0f", value));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            javax.swing.border.Border b = javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1);
            setBorder(b);
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }
            setFont(getFont().deriveFont(java.awt.Font.BOLD));
            setHorizontalAlignment(JLabel.RIGHT);
            return this;
        }

        public void validate()
        {
        }

        public void revalidate()
        {
        }

        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
        {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
        {
        }
    }

    /**
     * Shows the registered birth date of the row's competitor, looked up through the abbreviated
     * name.
     */
    public class DateCellRenderer extends JLabel implements TableCellRenderer
    {

        private static final long serialVersionUID = -1365600703901055556L;

        public DateCellRenderer()
        {
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int rowIndex, int vColIndex)
        {
            javax.swing.border.Border b = javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1);
            setBorder(b);
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }
            // Text is cleared before the lookup so that a row with no entry shows an empty cell
            // rather than the previous cell's date.
            setText("");
            try {
                String namevalue = (String) PointsPoolDrawPanel.this.table.getValueAt(rowIndex, PointsPoolDrawPanel.NAME_COLUMN);
                if (namevalue != null) {
                    namevalue = DisplayNameUtil.abbreviatedName(category, namevalue, true);
                    // The birth date is stored as yyyy-MM-dd and shown as day, short month name
                    // and year. Without a matching entry the cell is left empty.
                    if (entriesByName.containsKey(namevalue) == true) {
                		namevalue = NameCleaner.cleanSpacedName((entriesByName.get(namevalue).getBirthDate()));
                		namevalue = DateUtils.reformatDate("yyyy-MM-dd", "d MMM yyyy", namevalue);
                		setText(namevalue);
                	}
                   
                }
            } catch (Exception e1) {
                // pass
            }
            setHorizontalAlignment(JLabel.RIGHT);
            return this;
        }

        public void validate()
        {
        }

        public void revalidate()
        {
        }

        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
        {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
        {
        }
    }

    /**
     * Shows the cell value, followed by the match number when the loaded matches have one for this
     * pool and row.
     */
    public class MatchNumberCellRenderer extends JLabel implements TableCellRenderer
    {

        private static final long serialVersionUID = -1365600703901055556L;

        public MatchNumberCellRenderer()
        {
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int rowIndex, int vColIndex)
        {
            try {
                if (value != null) {
                    setText((value).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            javax.swing.border.Border b = javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1);
            setBorder(b);
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }
            try {
                if (athletes != null) {
                    // rowIndex plus one turns the zero-based row into a one-based position; with
                    // value "3" and match 12 found, the cell reads "3 #12". A result of zero or
                    // less leaves the plain value.
                    int matchnumber = MatchLookup.findNumberByFieldPos(athletes, pool, 7, rowIndex + 1);
                    if (matchnumber > 0) {
                        setText(value.toString() + " #" + matchnumber);
                    }
                }
            } catch (Exception e1) {
                // pass
            }
            return this;
        }

        public void validate()
        {
        }

        public void revalidate()
        {
        }

        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
        {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
        {
        }
    }

    /**
     * In team categories, where getTeam returns "t", replaces the text with
     * TeamNameParts.withoutParenthesis of the value; other categories show the value as it is.
     */
    public class TransliterationCellRenderer extends JLabel implements TableCellRenderer
    {

        private static final long serialVersionUID = -1365600703901055556L;

        public TransliterationCellRenderer()
        {
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int rowIndex, int vColIndex)
        {
            try {
                if (value != null) {
                    setText((value).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            javax.swing.border.Border b = javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1);
            setBorder(b);
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }
            try {
                // A null team code or null value throws here and the catch keeps the plain value.
                if (category.getTeam().equals("t")) {
                    setText(TeamNameParts.withoutParenthesis(value.toString()));
                }
            } catch (Exception e1) {
                // pass
            }
            return this;
        }

        public void validate()
        {
        }

        public void revalidate()
        {
        }

        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
        {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
        {
        }
    }

    /**
     * Replaces the cell value with the competitor number found in CompetitorNumberCache for the
     * trimmed abbreviated name from the model row.
     */
    public class TitleCellRenderer extends JLabel implements TableCellRenderer
    {

        private static final long serialVersionUID = -6811862914448447991L;

        public TitleCellRenderer()
        {
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int rowIndex, int vColIndex)
        {

            try {
                if (value != null) {
                    setText((value).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            javax.swing.border.Border b1 = javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1);
            setBorder(b1);
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }
            try {
                String name = (String) rows.get(rowIndex).get(PointsPoolDrawPanel.NAME_COLUMN);
                name = DisplayNameUtil.abbreviatedName(category, name, true).trim();
                // The plain value is only kept when the lookup throws; whatever the cache returns
                // is shown.
                setText(CompetitorNumberCache.lookupNumber(name));
            } catch (Exception e1) {
                // pass
            }
            return this;
        }

        public void validate()
        {
        }

        public void revalidate()
        {
        }

        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
        {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
        {
        }
    }

    /**
     * The display callbacks from here to setStatus are deliberately empty in this panel.
     */
    @Override
    public void createScreenshot()
    {
    }

    @Override
    public void hideDialog()
    {
    }

    @Override
    public void showError(String data)
    {
    }

    @Override
    public void setLabels(String id, String name)
    {
    }

    @Override
    public void showTitle(String data)
    {
    }

    @Override
    public void showMessage(String data)
    {
    }

    @Override
    public void setStatus(String data)
    {
    }

    /**
     * Appends a competitor built from "first___last" text as a new row, then rebuilds the points
     * grid, refreshes the table and saves the pool. Blank or null input adds nothing.
     */
    @Override
    public void setName(String data)
    {
        // Whitespace-only input counts as blank, so "  " adds no row.
        if (data != null && (!(data.trim().equals("")))) {
            try {
                Vector<Object> subvector = new Vector<Object>();
                // The first cell is the one-based row number as text: with four rows in the model
                // the new row gets "5".
                subvector.add("" + (tableModel.getRowCount() + 1));
                // lot
                String lot = "";
                subvector.add(lot);
                // data
                subvector.add(data.replace("___", " "));

                // Cells 3 to 6 start as empty strings, which places the first snatch attempt at
                // column 7 as the column constants expect.
                subvector.add("");
                subvector.add("");
                subvector.add("");

                subvector.add("");

                // first three attempts
                for (int i = 0; i < 3; i++) {
                    // Cells 7 to 9 are the snatch attempts, 12 to 14 the clean-and-jerk attempts,
                    // each starting at zero, with the bests at 10 and 15, the total at 17 and null
                    // ranks at 11, 16 and 18.
                    subvector.add(new Float(0));
                }
                // snatch best
                subvector.add(new Float(0));
                // snatch rank
                subvector.add(null);

                // attempts
                for (int i = 3; i < 6; i++) {
                    subvector.add(new Float(0));
                }
                // clean and jerk best
                subvector.add(new Float(0));
                // clean and jerk rank
                subvector.add(null);

                // total
                subvector.add(new Float(0));
                // rank
                subvector.add(null);

                // The row is added before the name is split, so input without "___" still leaves
                // this row in rows; the split then throws, the exception is printed and no reload
                // or save happens.
                rows.addElement(subvector);

                // "Anna___Müller" stores "Anna" as first name and "Müller" as last name; text
                // after a second "___" is dropped from both arrays but stays in the row's name
                // cell.
                firstNames = org.belrerio.set.utils.arrays.ArrayUtils.append(firstNames, data.split("___")[0]);
                lastNames = org.belrerio.set.utils.arrays.ArrayUtils.append(lastNames, data.split("___")[1]);
                clubNames = org.belrerio.set.utils.arrays.ArrayUtils.append(clubNames, "");

                // initialize and transfer the points
                points = new Float[firstNames.length][8];
                // The points grid is sized by the name arrays but filled over rows, so this
                // expects rows and the name arrays to have grown together, one entry per setName
                // call.
                for (int i = 0; i < rows.size(); i++) {
                    // Offsets from the best columns pick the attempts: snatchBestColumn minus 3 to
                    // minus 1 is columns 7 to 9, and cleanJerkBestColumn minus 3 to minus 1 is
                    // columns 12 to 14.
                    points[i][0] = (Float) rows.get(i).get(PointsPoolDrawPanel.snatchBestColumn - 3);
                    points[i][1] = (Float) rows.get(i).get(PointsPoolDrawPanel.snatchBestColumn - 2);
                    points[i][2] = (Float) rows.get(i).get(PointsPoolDrawPanel.snatchBestColumn - 1);
                    points[i][3] = (Float) rows.get(i).get(PointsPoolDrawPanel.cleanJerkBestColumn - 3);
                    points[i][4] = (Float) rows.get(i).get(PointsPoolDrawPanel.cleanJerkBestColumn - 2);
                    points[i][5] = (Float) rows.get(i).get(PointsPoolDrawPanel.cleanJerkBestColumn - 1);
                    // points
                    points[i][6] = new Float(0);
                    // order
                    points[i][7] = new Float(0);

                }
                // The table is reloaded and repainted before saving so the new row is visible even
                // if saving fails.
                reloadRows();
                refreshAllRows();

                // Saves every row of this pool with the category, pool number, club names and
                // competition settings held by the panel.
                savePoolPoints(category, pool, rows, null, false, categoryId, countPool, clubNames, settings);
            } catch (Exception e) {
                // Any failure above, including a bad split or a non-Float attempt cell, is printed
                // and otherwise ignored.
                e.printStackTrace();
            }
        }

    }

    public JXTable getTable()
    {
        return table;
    }

    public void setTable(JXTable ta)
    {
        table = ta;
    }

    /**
     * Hides and disposes this window, then closes the result window of the main frame singleton as
     * well.
     */
    public void close()
    {
        this.setVisible(false);
        this.dispose();

        org.belrerio.set.main.MainFrame.getInstance().getResultWindow().close();
    }

    public Vector<Vector<Object>> getRows()
    {
        return rows;
    }

    /**
     * Replaces the shared vector that setName and the renderers read; the passed vector itself is
     * kept, so later changes by the caller show up here.
     */
    public void setRows(Vector<Vector<Object>> rowdata)
    {
        rows = rowdata;
    }

    /**
     * Joins the translated prefix, category name, "_Pool_" and pool number: pool 2 of a category
     * named M73 gives the prefix followed by "M73_Pool_2".
     */
    public String getPointsFileName()
    {
        return Translator.translate("file.points.beginning") + category.getCategoryName() + "_Pool_" + pool;
    }

}
