package org.belrerio.set.mode.punkte.auslosung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.punkte.auslosung.helper.PointsUtils;
import org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2;
import org.belrerio.set.mode.punkte.auslosung.menu.DrawMenuBar2;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.result.RecordEntry;
import org.belrerio.set.N.validation.CommentTags;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.ordering.sort.SortOrders;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.EntryList;

public class PointsDrawPanel3 extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener, EntryList {
    JPanel panel = new JPanel();
    private JXTable table;
	public Vector<String> columnNames;
	private Vector<Vector<Object>> rows;
	private DefaultTableModel tableModel;

	private TableModelListener tableListener;
	private int athleteCount = 0;

	private CategoryInfo category;

	private int pool;

	private String[] firstNames, lastNames, clubNames;
	private Float[][] points;
	private float scoreA = 0, lastScore = 0, cleanJerkScore = 0, bestScore=0;

	private float attemptScore = 0;
	private int countA = 0, countB = 0;
	private ArrayList<Float> floatValues = new ArrayList<Float>();
	private int dragTargetRow=-1, countPool, columnCount;
	int currentIndex;

	private String[] columnNamesA, cleanJerkLabels, attemptLabels, cleanJerkRemarks;
	private int selectedRow = -1;

    private ProtestPanel2 attemptParser;

    private SelectionHandler activeTask;
    private MatchData displayCategory = new MatchData();
	public static int NAME_COLUMN=2;
	public static int BIRTH_DATE_COLUMN=NAME_COLUMN+2;
	public static int ENTRY_TOTAL_COLUMN=NAME_COLUMN+4;
    public static int snatchBestColumn=ENTRY_TOTAL_COLUMN+4, cleanJerkBestColumn=snatchBestColumn+5;
	public static int totalColumn=cleanJerkBestColumn+2, rankColumn=totalColumn+1;
	public static int ROW_INDEX_COLUMN=0, BIB_COLUMN=1, ALL_TOTAL_INDEX=2, COLUMN_Y=3, CLEAN_JERK_RANK_INDEX=4;
	public static int ALL_RANK_INDEX=5;

	private HashMap<String, org.belrerio.set.model.entry.Athlete> entriesByName;
	private DrawMenuBar2 menuBar;
	private String infoText = "";
	private HashMap<String, String> commentCache;

    public void createTableListener() {
        tableListener = new TableModelListener() {

            /**
             * This fine grain notification tells listeners the exact range
             * of cells, rows, or columns that changed.
             */
            public void tableChanged(TableModelEvent me) {

                // The row and column come from the table selection, not from the event's range, so
                // edits only take effect for the selected cell.
                int colnum = table.getSelectedColumn();
                int rownum = table.getSelectedRow();

                // Only judge columns trigger scoring. Changes to other cells fall through without
                // any side effects.
                if (isJudgeColumn(colnum)) {

                    if (attemptParser != null) {
                        try {
                            // The judge panel's current settings are stored in the row's data
                            // string and then read back, so the panel reflects exactly what was
                            // saved.
                            setCellData(rownum, colnum, attemptParser.toSettingsString());
                            attemptParser.applySettings(getCellData(rownum, colnum));
                        } catch (Exception e1) {

                        }
                    }

                    refreshRow(rownum);
                    if (table.getSelectedRow() > -1) {
                        String totalscore = "";

                        try {
                            totalscore = table.getValueAt(table.getSelectedRow(), totalColumn).toString();
                            if (table.getValueAt(table.getSelectedRow(), rankColumn)!=null && !table.getValueAt(table.getSelectedRow(), rankColumn).toString().equals(""))
                                totalscore += "<br>(" + table.getValueAt(table.getSelectedRow(), rankColumn).toString() + ")";
                        } catch (Exception e1) {

                        }
                        if (MainFrame.getInstance().getResultPanel() != null) {
                            MainFrame.getInstance().getInfoPanel().setText(columnNames.get(table.getSelectedColumn())
                                    + ": " + table.getValueAt(table.getSelectedRow(), table.getSelectedColumn()) + "KG");
                            MainFrame.getInstance().getResultPanel().setText(columnNames.get(table.getSelectedColumn())
                                    + ": " + table.getValueAt(table.getSelectedRow(), table.getSelectedColumn()) + "KG");
                        }
                        if (isFirstGroupColumn(table.getSelectedColumn())) {
                            updateTotalScore(totalscore, buildSnatchRow(table.getSelectedRow()));
                        }

                        if (isSecondGroupColumn(table.getSelectedColumn())) {
                            updateTotalScore(totalscore, buildCleanJerkRow(table.getSelectedRow()));
                        }
                        if (MainFrame.getInstance().getResultPanel() != null)
                            ActionMessages.sendNoticeAction(category, MainFrame.getInstance().getResultPanel().getMessageField().getText());

                        showRankingHtml(rownum);
                    }
                    print(false);

                    String name1 = (String) table.getValueAt(table.getSelectedRow(), NAME_COLUMN);

                    // The position is the selected row plus one, and the remaining count is the
                    // athletes after it. Example: with 10 athletes and row 3 selected, position is
                    // 4 and remaining is 6.
                    ActionMessages.sendWinnerAction(category, "" + pool, name1, "",
                            table.getSelectedRow() + 1,
                            firstNames.length, 1, "Point_List_Action_Match_Finish", firstNames.length - (table.getSelectedRow() + 1), countPool,
                            "Final;" + PointsUtils.checkFinalPool(table.getSelectedRow() + 1, firstNames.length, pool, countPool));

                    sendMatchResult(new Athlete(), new Athlete(), rownum, ScoreEventNames.kindTwo, "");
                    // In dynamic sort order, every judged change re-sorts the table through the
                    // same action as the menu's sort entry.
                    if (AppSettings.getSetWlIsortOrder().equals("" + SortOrders.DYNAMIC_ORDER) || AppSettings.getSetWlIsortOrder().equals("" + SortOrders.DYNAMIC_ORDER_ALT)){
                        actionPerformed(new ActionEvent(new Object(),1, Translator.translate("sortby")));
                    }

                } //end if
            }
        };
        addTableListener();
    }


    /**
     * Each row's clubNames entry stores per-cell data as segments of the form "[#col|values]". An
     * existing segment for the column is replaced in place and the text around it is kept. If
     * there is none, a new segment is appended. Example: "[#8|a][#9|b]" with col 8 and "x" becomes
     * "[#8|x][#9|b]".
     */
    private void setCellData(int row, int col, String values) {
	    try {
            if (clubNames[row].indexOf("[#" + col + "|")>-1){
                clubNames[row] = clubNames[row].substring(0, clubNames[row].indexOf("[#" + col + "|"))
                        + "[#" + col + "|" + values + "]"
                        + clubNames[row].substring(clubNames[row].indexOf("]",clubNames[row].indexOf("[#" + col + "|")) + 1, clubNames[row].length());
            } else {
                clubNames[row] += "[#" + col + "|" + values + "]";
            }
        } catch (Exception e){
	        e.printStackTrace();
        }
    }

    private String getCellData(int row, int col) {
        String values = "";

        try {
            if (clubNames[row].indexOf("[#" + col + "|") > -1) {
               values = clubNames[row].substring(clubNames[row].indexOf("[#" + col + "|")+("[#" + col + "|").length(),
                        clubNames[row].indexOf("]",clubNames[row].indexOf("[#" + col + "|")));
               return values;
            }
        } catch (Exception e1) {


        }
        return values;
    }

    /**
     * Reads the segment for the column as comma-separated values. It returns the fourth value as a
     * long only when there are exactly four parts. A missing segment, a different part count or an
     * unparsable number all give 0.
     */
    private long getCellLong(int row, int col) {
        String values = "";

        try {
            if (clubNames[row].indexOf("[#" + col + "|") > -1) {
                values = clubNames[row].substring(clubNames[row].indexOf("[#" + col + "|")+("[#" + col + "|").length(),
                        clubNames[row].indexOf("]",clubNames[row].indexOf("[#" + col + "|")));

                String[] split = values.split(",",-1);
                if (split.length!=4)
                    return 0;
                return Long.parseLong(split[3]);
            }
        } catch (Exception e1) {

        }
        return 0;
    }

    /**
     * The total rank is kept in a single "{#TOTALRANK|...}" segment per row, which is replaced if
     * present and appended otherwise.
     */
    private void setTotalRank(int row, String values) {
        try {
            if (clubNames[row].indexOf("{#TOTALRANK|")>-1){
                clubNames[row] = clubNames[row].substring(0, clubNames[row].indexOf("{#TOTALRANK|"))
                        + "{#TOTALRANK|" + values + "}"
                        + clubNames[row].substring(clubNames[row].indexOf("}",clubNames[row].indexOf("{#TOTALRANK|")) + 1, clubNames[row].length());
            } else {
                clubNames[row] += "{#TOTALRANK|" + values + "}";
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Removes only the total rank segment. Cell segments are kept.
     */
    private void clearTotalRank(int row) {
        try {
            if (clubNames[row].indexOf("{#TOTALRANK|")>-1){
                clubNames[row] = clubNames[row].substring(0, clubNames[row].indexOf("{#TOTALRANK|"))
                        + clubNames[row].substring(clubNames[row].indexOf("}",clubNames[row].indexOf("{#TOTALRANK|")) + 1, clubNames[row].length());
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Possibility to store multiple records<BR>
     */
    public void addRecord(int row, RecordEntry record) {
        try {
            ArrayList<RecordEntry> saved = getRecords(row);
            saved.add(record);
            String newsothers = RecordEntry.serializeRecords(clubNames[row], saved);
            clubNames[row] = newsothers;
            print(false);
        } catch (Exception e1) {

        }
    }

    /**
     * Replaces all serialized records of the row with the given list.
     */
    public void setRecords(int row, ArrayList<RecordEntry> records) {
        try {
            String newsothers = RecordEntry.serializeRecords(clubNames[row], records);
            clubNames[row] = newsothers;
            print(false);
        } catch (Exception e1) {

        }
    }

    public ArrayList<RecordEntry> getRecords(int row) {
        return RecordEntry.parseRecords(clubNames[row], CompetitorFactory.resolveCompetitor(category, (String) table.getValueAt(row, NAME_COLUMN), true
        ), category);
    }

    public ArrayList<RecordEntry> getAllRecords() {
        ArrayList<RecordEntry> all = new ArrayList<RecordEntry>();

        // Records are collected row by row in table order. The name is read from the view at the
        // same index as clubNames.
        for (int i = 0; i < clubNames.length; i++) {
            all.addAll(RecordEntry.parseRecords(clubNames[i],
                    CompetitorFactory.resolveCompetitor(category, (String) table.getValueAt(i, NAME_COLUMN), true),
                    category));
        }
        return all;
    }

    /**
     * Reads the {#TOTALRANK|...} segment and returns the value at returnindex as a float. It
     * returns -1 when the segment is missing, the index is out of range or the value cannot be
     * parsed, so callers treat negative results as "not set".
     */
    private float getTotalRankValue(int row, int returnindex) {
        try {
            if (clubNames[row].indexOf("{#TOTALRANK|") > -1) {
                String values = clubNames[row].substring(clubNames[row].indexOf("{#TOTALRANK|")+"{#TOTALRANK|".length(),
                        clubNames[row].indexOf("}",clubNames[row].indexOf("{#TOTALRANK|")));

                String[] split = values.split(",",-1);
                return Float.parseFloat(split[returnindex]);
            }
        } catch (Exception e1) {

        }
        return -1;
    }

    private boolean hasCellValue(int row, int col) {
        if (clubNames[row].indexOf("[#" + col + "|") > -1)
            return true;
        return false;
    }

    private boolean hasTotalRank(int row) {
        if (clubNames[row].indexOf("{#TOTALRANK|") > -1)
            return true;
        return false;
    }

    public void addTableListener() {
        table.getModel().addTableModelListener(tableListener);
    }

    public void removeTableListener() {
        table.getModel().removeTableModelListener(tableListener);
    }

    public void createSelectionListener() {
        activeTask = new SelectionHandler();
    }

    public void addSelectionListeners() {
        table.getSelectionModel().addListSelectionListener(activeTask);
        table.getColumnModel().getSelectionModel().addListSelectionListener(activeTask);
    }

    public void removeSelectionListeners() {
        table.getSelectionModel().removeListSelectionListener(activeTask);
        table.getColumnModel().getSelectionModel().removeListSelectionListener(activeTask);
    }

    public void setCellRenderers(){
   	 table.setDefaultRenderer(Integer.class, new StatusCellRenderer());
	 table.setDefaultRenderer(Float.class, new ScoreCellRenderer());

    	 table.getColumnModel().getColumn(ROW_INDEX_COLUMN).setCellRenderer(new SeedCellRenderer());

    	 table.getColumnModel().getColumn(BIB_COLUMN).setCellRenderer(new CenteredCellRenderer());

    	 table.getColumnModel().getColumn(5).setCellRenderer(new CenteredCellRenderer());

    	 table.getColumnModel().getColumn(NAME_COLUMN).setCellRenderer(new NameCellRenderer());

    	 table.getColumnModel().getColumn(NAME_COLUMN+1).setCellRenderer(new ClubCellRenderer());

    	 table.getColumnModel().getColumn(BIRTH_DATE_COLUMN).setCellRenderer(new DateCellRenderer());

	 	table.getColumnModel().getColumn(ENTRY_TOTAL_COLUMN).setCellRenderer(new ScoreCellRenderer2());

        table.getColumnModel().getColumn(snatchBestColumn).setCellRenderer(new IntegerCellRenderer());

    	 table.getColumnModel().getColumn(cleanJerkBestColumn).setCellRenderer(new IntegerCellRenderer());

		table.getColumnModel().getColumn(totalColumn).setCellRenderer(new IntegerCellRenderer());
    }

	public void onLoad() {
	}

    /**
     * Rebuilds all rows from the name and points arrays. Listeners are detached during the rebuild
     * so that addRow does not fire scoring for each row.
     */
    public void reloadRows() {
        if (tableListener != null)
            removeTableListener();
        if (activeTask != null)
            removeSelectionListeners();

		if (rows != null) rows.clear();
			else rows = new Vector<Vector<Object>>();

		athleteCount = firstNames.length;
		tableModel.getDataVector().removeAllElements();
		for (int j = 0; j < firstNames.length; j++) {

			Vector<Object> subvector = new Vector<Object>();
			subvector.add("" + (j + 1)); //Row index

            /**
             * Bib number lookup
             */
            String lot = "";
            try {
                // Team categories ("t") get no bib number.
                if (!category.getTeam().equals("t")) {
                    lot = "" + CompetitorNumberCache.lookupNumber(DisplayNameUtil.abbreviatedName(category, firstNames[j]
                            + " " + lastNames[j], true));
                    // Parsing strips leading zeros, so "007" is shown as "7". A non-numeric lookup
                    // result is kept as returned.
                    if (!lot.equals(""))
                        lot = "" + Integer.parseInt(lot);
                }
            } catch (NumberFormatException e1) {

            }
            subvector.add(lot);

            subvector.add(firstNames[j] + " " + lastNames[j]); //Name
			subvector.add("");
			subvector.add("");

            String entrytotal = "";
            /**
             * Entrytotal, best total
             */
            try {
                // The entry total is taken from the athlete's cached comment, between the entry
                // total tags. Without a cache entry the cell stays empty.
                if (commentCache != null && commentCache.containsKey(DisplayNameUtil.abbreviatedName(category, firstNames[j] + " " + lastNames[j], true))) {
                    try {
                        if (commentCache.get(DisplayNameUtil.abbreviatedName(category, firstNames[j] + " " + lastNames[j], true)).indexOf(CommentTags.entryTotalStartTag) > -1) {
                            entrytotal = CommentTags.extractTag(commentCache.get(DisplayNameUtil.abbreviatedName(category, firstNames[j] + " " + lastNames[j], true)),
                                    CommentTags.entryTotalStartTag, CommentTags.entryTotalEndTag);
                        }
                    } catch (Exception e1) {

                    }
                }
            } catch (Exception e1) {

            }

			subvector.add(entrytotal);
			subvector.add("");

            /**
             * Snatch scores
             */
            if (points != null) {
                for (int i = 0; i < 3; i++) {
                    try {
                        subvector.add(points[j][i]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else for (int i = 0; i < 3; i++) subvector.add(new Float(0));

            subvector.add(new Float(0)); //Best snatch
            subvector.add(null); //Snatch rank

            /**
             * Clean and jerk scores
             */
            if (points != null) {
                for (int i = 3; i < 6; i++) {
                    try {
                        subvector.add(points[j][i]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else for (int i = 3; i < 6; i++) subvector.add(new Float(0));
            subvector.add(new Float(0)); //Best clean and jerk
            subvector.add(null); //Clean and jerk rank


            subvector.add(new Float(0)); //Total
            subvector.add(null); //Total rank

			rows.add(subvector);
			tableModel.addRow(subvector);
		}
		table.clearSelection();
		table.repaint();

        if (tableListener != null)
            addTableListener();
        if (activeTask != null)
            addSelectionListeners();

		setColumnWidths();
    }

    /**
     * Listeners are detached while this row is rewritten. Otherwise the setValueAt calls would
     * fire tableChanged again and recurse through refreshRow. They are reattached at the end only
     * if they were created.
     */
    public void refreshRow(int row) {
        if (tableListener != null)
            removeTableListener();
        if (activeTask != null)
            removeSelectionListeners();

        bestScore = 0;
        // computeTotal also leaves lastScore and cleanJerkScore set as side effects, and the three
        // setValueAt calls below write those fields. The call must therefore come before them.
        scoreA = computeTotal(row, true);

        if (hasTotalRank(row)) {
            // A stored total rank segment overrides the computed values. Index 0 holds the snatch
            // total, 1 the clean and jerk total, 2 the overall total and 5 the rank. The column
            // constants are reused here only as those indices.
            float total_snatch = getTotalRankValue(row,ROW_INDEX_COLUMN);
            float total_cleanjerk = getTotalRankValue(row,BIB_COLUMN);
            float total_all = getTotalRankValue(row,ALL_TOTAL_INDEX);
            if (total_snatch>-1)
                lastScore=total_snatch;
            if (total_cleanjerk>-1)
                cleanJerkScore=total_cleanjerk;
            if (total_all>-1)
                scoreA=total_all;
        }

        tableModel.setValueAt(lastScore, table.convertRowIndexToModel(row), snatchBestColumn);
        tableModel.setValueAt(cleanJerkScore, table.convertRowIndexToModel(row), cleanJerkBestColumn);
        tableModel.setValueAt(scoreA, table.convertRowIndexToModel(row), totalColumn);

        // Ranks are recomputed over all rows, which may change what is selected, so the selection
        // is saved first and restored after updateRanks.
        saveSelection();

        table.repaint();
        setColumnWidths();

        updateRanks();
        restoreSelection();

        if (tableListener != null)
            addTableListener();
        if (activeTask != null)
            addSelectionListeners();

	}

    /**
     * Resets the shared score fields first, so values from a previous row never leak into this
     * row's totals.
     */
    public float computeTotal(int row, boolean log) {

        attemptScore = 0;
        scoreA = 0;
        lastScore = 0;
        cleanJerkScore = 0;
        String name = (String) table.getValueAt(row, NAME_COLUMN);
        scoreA += computeSnatch(row);
        scoreA += computeCleanJerk(row);
        if (log)
            MainFrame.getInstance().getLogger().info(name + " total: " + scoreA
                    + " , total snatch: " + lastScore
                    + " , total snatch: " + cleanJerkScore);
        return scoreA;
    }


    /**
     * Returns the best snatch weight, derived from bestScore as set by bestSnatchColumn. A result
     * of 0 means no valid attempt, because column 0 is never an attempt column.
     */
    public float computeSnatch(int row) {
        lastScore = 0;

        try {
            int maxindex = bestSnatchColumn(row);
            if (maxindex > 0) {
                lastScore = (Float) table.getValueAt(row, maxindex);
                lastScore = formatScore(bestScore,row);
            }
        } catch (Exception e1) {

        }

        return lastScore;
    }

    /**
     * Same as computeSnatch, for the clean and jerk attempt columns.
     */
    public float computeCleanJerk(int row) {
        cleanJerkScore =0;

        try {
            int maxindex = bestCleanJerkColumn(row);
            if (maxindex > 0) {
                cleanJerkScore = (Float) table.getValueAt(row, maxindex);
                cleanJerkScore = formatScore(bestScore,row);
            }
        } catch (Exception e1) {

        }

        return cleanJerkScore;
    }

    public boolean hasAnyResult(int row) {
            if (hasSnatchResult(row))
                return true;
            if (hasCleanJerkResult(row))
                return true;
        return false;
    }

    /**
     * A snatch result exists when any of the three attempt cells is above 0, has judge data, and
     * decides to a value above 0. This also includes attempts that do not count toward the best
     * weight.
     */
    public boolean hasSnatchResult(int row) {
        for (int i=snatchBestColumn-3; i<snatchBestColumn; i++) {
            if (table.getValueAt(row, i)!=null)
            if ((Float)table.getValueAt(row, i)>0 && !clubNames[row].equals("")
                        && hasCellValue(row, i) && ProtestPanel2.decideWinner(getCellData(row, i)) > 0) {
                    return true;
                }
        }
        return false;
    }

    public boolean hasCleanJerkResult(int row) {
        for (int i=cleanJerkBestColumn-3; i<cleanJerkBestColumn; i++) {
            if (table.getValueAt(row, i)!=null)
            if ((Float)table.getValueAt(row, i)>0 && !clubNames[row].equals("")
                        && hasCellValue(row, i) && ProtestPanel2.decideWinner(getCellData(row, i)) > 0) {
                    return true;
                }
        }
        return false;
    }

    /**
     * Returns the column of the best valid snatch attempt, or 0 when none counts. Only attempts
     * whose judge data decides to 2 and whose formatted weight is above 0 are considered. Ties go
     * to the later attempt because of >=. As a side effect bestScore holds the best weight, which
     * computeSnatch then reads.
     */
    public int bestSnatchColumn(int row) {
        attemptScore=0;
        countB = 0;
        bestScore = 0;
        int val;
        for (int i=snatchBestColumn-3; i<snatchBestColumn; i++) {
            if (!clubNames[row].equals("") && hasCellValue(row, i)) {
                val = ProtestPanel2.decideWinner(getCellData(row, i));
                if ( val == 2) {
                    try {
                        attemptScore = (Float) table.getValueAt(row, i);
                        attemptScore = formatScore(attemptScore, row);
                    } catch (Exception e) {
                        attemptScore = 0;
                    } ;
                    if (attemptScore > 0) {
                        if (bestScore == 0) {
                            bestScore = attemptScore;
                            countB = i;
                        }
                        if (attemptScore >= bestScore) {
                            bestScore = attemptScore;
                            countB = i;
                        }
                    }
                }
            }
        }
        return countB;
    }

    /**
     * Same rules as bestSnatchColumn, over the three columns before cleanJerkBestColumn. With the
     * current constants these are columns 12 to 14, and bestScore is left set for
     * computeCleanJerk.
     */
    public int bestCleanJerkColumn(int row) {
        attemptScore=0;
        countB = 0;
        bestScore = 0;
        int val;
        for (int i=cleanJerkBestColumn-3; i<cleanJerkBestColumn; i++) {
            if (!clubNames[row].equals("") && hasCellValue(row, i)) {
                val = ProtestPanel2.decideWinner(getCellData(row, i));
                if ( val == 2) {

                    try {
                        attemptScore = (Float) table.getValueAt(row, i);
                        attemptScore = formatScore(attemptScore, row);
                    } catch (Exception e) {
                        attemptScore = 0;
                    } ;
                    if (attemptScore > 0) {
                        if (bestScore == 0) {
                            bestScore = attemptScore;
                            countB = i;
                        }
                        if (attemptScore >= bestScore) {
                            bestScore = attemptScore;
                            countB = i;
                        }
                    }
                }
            }
        }
        return countB;
    }

	public void refreshAllRows() {
        for (int i = 0; i < rows.size(); i++) {
            refreshRow(i);
        }
	}

    /**
     * A row gets a computed total rank only if it has a total or any attempt result and is not
     * marked by isMarkedA or isMarkedB; otherwise its rank cell is cleared. A stored total rank
     * above 0 always replaces the computed place.
     */
    public void updateRanks() {
        updateSnatchRanks();
        updateCleanJerkRanks();
        float totalscore = 0;
        for (int i = 0; i < rows.size(); i++) {
            try {
                totalscore = (Float) table.getValueAt(i, totalColumn);
            } catch (Exception e) {
                totalscore = 0;
            }

            int place=0;
            if ((totalscore > 0 || hasAnyResult(i)) && !isMarkedA(i) && !isMarkedB(i)) {
                place = computeTotalPlace(totalscore, i);
                try {
                    tableModel.setValueAt(place, table.convertRowIndexToModel(i), rankColumn);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                tableModel.setValueAt(null, table.convertRowIndexToModel(i), rankColumn);
            }
            if (hasTotalRank(i)){
                float rank_total = getTotalRankValue(i, ALL_RANK_INDEX);
                if (rank_total>0) {
                    place = (int)rank_total;
                    try {
                        tableModel.setValueAt(place, table.convertRowIndexToModel(i), rankColumn);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    tableModel.setValueAt(null, table.convertRowIndexToModel(i), rankColumn);
                }
            }
        }

    }


}
