/*
 * Shows how many score entries the Ref1 to Ref5 red and blue score maps of the MainFrame singleton
 * hold per level, and keeps those counts on disk so the maps can be rebuilt later. The table model
 * holds four rows by twenty Integer columns. updateScoreCounts reads the maps and writes counts
 * into the even columns for round 1 or the odd columns for round 2, recording in changedCells each
 * cell whose count changed to a nonzero value. Any recorded change starts saveRowDataAsync, which
 * serializes the model data to a file named from fileName. loadRowDataAsync reads that file back,
 * and populateScores turns the counts into map entries again before the referee points are
 * recalculated. setFileName must run before either file method, since both threads build the path
 * from that field when they run.
 */
package org.belrerio.set.patternmatch2;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.devices.ScoringObject2;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.swing.extensions.renderers.ChangedCellRenderer;
import org.belrerio.set.utils.ColorUtils;
import org.belrerio.set.utils.image.ImageUtils3;

/**
 * All state lives in this panel instance: the table model, the row data and changedCells are
 * shared between the Swing table, the counting method and the background file threads.
 */
public class PatternMatchPanel extends JPanel {

	private static final long serialVersionUID = 5481722025714867501L;

	/**
	 * SwingX table showing tableModel. Sorting and column dragging are switched off in
	 * createTable, so view indices equal model indices, which describeTable and
	 * applyHeaderRenderers rely on when they address columns through the view.
	 */
	private JXTable table;
	/**
	 * Twenty header labels, each used twice: an R1 label sits at columns 4k and 4k+2 and an R2
	 * label at 4k+1 and 4k+3, because the red and blue counts of one source share a label and
	 * differ only in header color.
	 */
	private Vector<String> columnNames;
	/**
	 * Four rows of twenty Integer counts: rows 0 to 2 hold levels 1 to 3, and row 3 holds the
	 * level-1 entries whose value is 10. resetTable empties and refills this vector in place,
	 * while loadRowDataAsync replaces it with the vector read from disk.
	 */
	private Vector<Vector<Object>> rowData;
	/**
	 * Built in createTable. updateScoreCounts reads and writes counts through it by model row and
	 * column, and saveRowDataAsync serializes its data vector.
	 */
	private DefaultTableModel tableModel;
	/**
	 * Header renderer for every column not in highlightColumns, which are the red-count columns;
	 * it uses a white background and the default text color from AppConstants.
	 */
	private DefaultTableCellRenderer normalRenderer; 
	/**
	 * Header renderer for the blue-count columns; it differs from normalRenderer only in its
	 * foreground color.
	 */
	private DefaultTableCellRenderer highlightRenderer;
	
    /**
     * Model indices of the columns filled from the blue maps, from Ref1Blue at 2 and 3 up to
     * Ref5Blue at 18 and 19; applyHeaderRenderers gives their headers the highlight color.
     */
    private ArrayList<Integer> highlightColumns = new ArrayList<Integer>();
    private ArrayList<Integer> evenColumns = new ArrayList<Integer>();
    private ArrayList<Integer> oddColumns = new ArrayList<Integer>();
    /**
     * Keys of the form row_col, for example 3_6, naming cells that the latest updateScoreCounts
     * call changed to a nonzero count. The list is cleared and refilled in place rather than
     * replaced, so the object handed to ChangedCellRenderer in createTable stays the current one.
     * A nonempty list after counting is what starts a save.
     */
    private ArrayList<String> changedCells = new ArrayList<String>();
    
    /**
     * Base of the data file name, giving the path log/patternmatch/<fileName>_itfrowdata.dat. The
     * save and load threads read it when they run, not when they are started.
     */
    private String fileName = "";
	
	/**
	 * Fills the column index lists, then builds in the only order that works: names and zeroed
	 * rows first because createTable builds the model from them, renderers before
	 * applyHeaderRenderers uses them, and the table before layoutComponents wraps it in a scroll
	 * pane.
	 */
	public PatternMatchPanel() {
		highlightColumns.add(2);
		highlightColumns.add(3);
		highlightColumns.add(6);
		highlightColumns.add(7);
		highlightColumns.add(10);
		highlightColumns.add(11);
		highlightColumns.add(14);
		highlightColumns.add(15);
		highlightColumns.add(18);
		highlightColumns.add(19);
		
		evenColumns.add(0);
		evenColumns.add(2);
		evenColumns.add(4);
		evenColumns.add(6);
		evenColumns.add(8);
		evenColumns.add(10);
		evenColumns.add(12);
		evenColumns.add(14);
		evenColumns.add(16);
		evenColumns.add(18);
		
		oddColumns.add(1);
		oddColumns.add(3);
		oddColumns.add(5);
		oddColumns.add(7);
		oddColumns.add(9);
		oddColumns.add(11);
		oddColumns.add(13);
		oddColumns.add(15);
		oddColumns.add(17);
		oddColumns.add(19);
		
		initColumnNames();
		createTable();
		initRenderers();
		applyHeaderRenderers();
        layoutComponents();
	} 

	private void layoutComponents() {
		// A single-cell GridLayout stretches the scroll pane over the whole panel. The scroll pane
		// also supplies the header row above the table body.
		setLayout(new GridLayout(1, 1));
		add(new JScrollPane(table));
	}

	private void initColumnNames() {
		// Position matters: index i here is model column i, and updateScoreCounts and
		// populateScores address the same columns by number, so inserting or moving a name shifts
		// which map lands in which column.
		columnNames = new Vector<String>();
		columnNames.add("J1 R1"); // 0
		columnNames.add("J1 R2"); // 1
		columnNames.add("J1 R1"); // 2
		columnNames.add("J1 R2"); // 3
		columnNames.add("J2 R1"); // 4
		columnNames.add("J2 R2"); // 5
		columnNames.add("J2 R1"); // 6
		columnNames.add("J2 R2"); // 7
		columnNames.add("J3 R1"); // 8
		columnNames.add("J3 R2"); // 9
		columnNames.add("J3 R1"); // 10
		columnNames.add("J3 R2"); // 11
		columnNames.add("J4 R1"); // 12
		columnNames.add("J4 R2"); // 13
		columnNames.add("J4 R1"); // 14
		columnNames.add("J4 R2"); // 15
		columnNames.add("J5 R1"); // 16
		columnNames.add("J5 R2"); // 17
		columnNames.add("J5 R1"); // 18
		columnNames.add("J5 R2"); // 19
		// Created here so that it exists and is filled before createTable hands it to the model.
		rowData = new Vector<Vector<Object>>();
		initRows();
	}
	
	/**
	 * Appends four rows of zeros, one cell per column name, so it must run after columnNames is
	 * filled. On an empty rowData, which resetTable ensures by clearing first, it yields exactly 4
	 * x 20 cells.
	 */
	private void initRows() {
		for (int j = 0; j < 4; j++) {
			Vector<Object> subvector = new Vector<Object>();
			for (int i = 0; i < columnNames.size(); i++) {
				// Stores Integer 0 to match the Integer column class; updateScoreCounts casts
				// every cell it reads to Integer.
				subvector.add(0);
			}
			rowData.add(subvector);
		}
	}

	/**
	 * Builds a text dump of the table for the log. Each table row starts on a new line and lists
	 * every column as its name, a row tag and the value, each followed by " | ". Rows 0 to 2 are
	 * tagged L1 to L3 and row 3 is tagged [ 0]; for example, a count of 2 in row 3, column 4
	 * prints as "J2 R1 [ 0]: 2 | ". With four rows and twenty columns it emits 80 entries on four
	 * lines.
	 */
	public String describeTable() {
		StringBuffer result = new StringBuffer();
		if (rowData != null) {
			for (int row = 0; row < table.getRowCount(); row++) {
				result.append("\n");
				for (int col = 0; col < table.getColumnCount(); col++) {
					result.append(table.getColumnName(col));
					// The tags are fixed for four rows; a fifth row would print its values with no
					// tag.
					if (row == 0) {
						result.append(" [L1]: ");
					}
					if (row == 1) {
						result.append(" [L2]: ");
					}
					if (row == 2) {
						result.append(" [L3]: ");
					}
					if (row == 3) {
						result.append(" [ 0]: ");
					}
					result.append(table.getValueAt(row, col));
					result.append(" | ");
				}
			}
		}
		return result.toString();
	}

	/**
	 * Empties the existing vector in place; initRows has to refill it before the model is used
	 * again, or the table shows no rows.
	 */
	private void clearRows() {
		rowData.clear();
	}

	/**
	 * Both header renderers get a white background and differ only in foreground: the default text
	 * color for red-count columns and the highlight color from ColorUtils for blue-count columns.
	 */
	private void initRenderers() {
		this.normalRenderer = new DefaultTableCellRenderer();
        this.normalRenderer.setForeground(AppConstants.getDefaultTextColor());
        this.normalRenderer.setBackground(Color.WHITE);
 
        this.highlightRenderer = new DefaultTableCellRenderer();
        this.highlightRenderer.setForeground(ColorUtils.getHighlightColor());
        this.highlightRenderer.setBackground(Color.WHITE);
      
    }

	/**
	 * Gives every column a header renderer, walking model column numbers through the column model,
	 * which match because column reordering is off. It has to run again after each setDataVector
	 * call, because the table then rebuilds its TableColumn objects from the model and the
	 * renderers set earlier are lost.
	 */
	private void applyHeaderRenderers() {
		for (int i = 0; i < table.getModel().getColumnCount(); i++) {
			if (this.highlightColumns.contains(i)) {
				this.table.getColumnModel().getColumn(i).setHeaderRenderer(this.highlightRenderer);
			} else {
				this.table.getColumnModel().getColumn(i).setHeaderRenderer(this.normalRenderer);
			}
		}
    }
	
	/**
	 * Builds the model and the table over rowData and columnNames, so initColumnNames must have
	 * run first. The anonymous model reports Integer for every column, which sends all body cells
	 * to the Integer default renderer set at the end, and it refuses all edits. The table is then
	 * locked against sorting and column dragging, gets a header whose tooltip shows the column
	 * name, and gets a ChangedCellRenderer built from changedCells.
	 */
	public void createTable() {
		tableModel = new DefaultTableModel(rowData, columnNames) {

			// disables editing and makes columns numeric
			Class[] columnClasses = { java.lang.Integer.class,
					java.lang.Integer.class, java.lang.Integer.class,
					java.lang.Integer.class, java.lang.Integer.class,
					java.lang.Integer.class, java.lang.Integer.class,
					java.lang.Integer.class, java.lang.Integer.class,
					java.lang.Integer.class, java.lang.Integer.class,
					java.lang.Integer.class, java.lang.Integer.class,
					java.lang.Integer.class, java.lang.Integer.class,
					java.lang.Integer.class, java.lang.Integer.class,
					java.lang.Integer.class, java.lang.Integer.class,
					java.lang.Integer.class };

			// Indexes a fixed array of twenty entries, so the model must keep exactly twenty
			// columns.
			public Class getColumnClass(int columnIndex) {
				return columnClasses[columnIndex];
			}
			
			// Java fills a new boolean array with false, so isCellEditable refuses every cell;
			// setting an entry to true would open that column to editing.
			boolean[] editableColumns = new boolean[20];

			
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return editableColumns[columnIndex];
			}

		};

		table = new JXTable(tableModel);

		// When the table is resized, the width change is spread over all twenty columns.
		table.setAutoResizeMode(JXTable.AUTO_RESIZE_ALL_COLUMNS);
		
		// disables drag and drop
		table.getTableHeader().setReorderingAllowed(false);
		
		// disables sorting
		table.setSortable(false);
		
		// Header tooltip handling
		table.setTableHeader(new JTableHeader(table.getColumnModel()) {
			// Finds the view column under the mouse x position, converts it to the model index and
			// returns that column's name, so the tooltip shows the same label as the header cell.
			public String getToolTipText(MouseEvent e) {
			    Point p = e.getPoint();
			    int index = columnModel.getColumnIndexAtX(p.x);
			    int realIndex = columnModel.getColumn(index).getModelIndex();
			    return columnNames.get(realIndex);
			}
		});
		
        // renderers 
		table.setDefaultRenderer(Integer.class, new ChangedCellRenderer(this.changedCells));		
	}
	
	/**
	 * Recounts the Ref1 to Ref5 red and blue maps of the MainFrame singleton for levels 1 to 3 and
	 * writes the counts into the columns of the given round: round 1 uses 0, 2, ..., 18 and round
	 * 2 uses 1, 3, ..., 19, with red and blue of each source alternating. A cell is written only
	 * when its stored count differs, and it is recorded in changedCells only when the new count is
	 * above zero. Afterwards the table is logged and, if anything was recorded, saved in the
	 * background.
	 */
	public void updateScoreCounts(int round) {
		// Column cursor: reset to the round's first column at the start of each level, then
		// advanced by 2 after each map, visiting Ref1Red, Ref1Blue, Ref2Red and so on to Ref5Blue.
		// In round 2 it takes the values 1, 3, 5, ..., 19.
		int startindexcol = 0;
		try {
			// Cleared in place so that after this call the list names only the cells this call
			// changed.
			this.changedCells.clear();
			
			// i is the level and selects row i-1. A map without key i leaves its cells untouched,
			// so they keep their previous count.
			for (int i=1; i<4; i++) {
				
				if (round == 1) {
					startindexcol = 0;
				}
				if (round == 2) {
					startindexcol = 1;					
				}	

				// count scores
				if (MainFrame.getInstance().getRef1RedScores().containsKey(i) == true) {

					// Level 1 is split by value: entries equal to 10 are counted into row 3 and
					// all others into row 0. Example for round 2 with Ref1Red level 1 holding 10,
					// 3, 10: nullvalue is 2 and notnullvalue is 1, so row 0, column 1 becomes 1
					// and row 3, column 1 becomes 2, and starting from zeros both 0_1 and 3_1 are
					// recorded.
					if (i <=1) {
						// level 1: entries of 10 are counted separately in row 3
						int notnullvalue = 0;
						int nullvalue = 0;
						for (int j=0; j<MainFrame.getInstance().getRef1RedScores().get(i).size(); j++) {
							if (MainFrame.getInstance().getRef1RedScores().get(i).get(j).floatValue() == 10) {
								nullvalue = nullvalue + 1;
							} else {
								notnullvalue = notnullvalue + 1;
							}
						}
						// Comparing before writing keeps unchanged cells from being rewritten or
						// marked. A count that falls to 0 is written but not recorded, so on its
						// own it does not start a save.
						if (((Integer)this.tableModel.getValueAt(i-1, startindexcol)).intValue() != notnullvalue) {
							if (notnullvalue > 0) {
								this.changedCells.add((i-1) + "_" + startindexcol);
							}
							this.tableModel.setValueAt(notnullvalue, i-1, startindexcol);
						}
						if (((Integer)this.tableModel.getValueAt(3, startindexcol)).intValue() != nullvalue) {
							if (nullvalue > 0) {
								this.changedCells.add("3" + "_" + startindexcol);
							}
							this.tableModel.setValueAt(nullvalue, 3, startindexcol);
						}
					} else { 
						if (((Integer)this.tableModel.getValueAt(i-1, startindexcol)).intValue() != MainFrame.getInstance().getRef1RedScores().get(i).size()) {
							if (MainFrame.getInstance().getRef1RedScores().get(i).size() > 0) {
								this.changedCells.add((i-1) + "_" + startindexcol);
							}
							this.tableModel.setValueAt(MainFrame.getInstance().getRef1RedScores().get(i).size(), i-1, startindexcol);
						}
					}
				}

				// Move to the Ref1Blue column: 2 in round 1, 3 in round 2.
				startindexcol = startindexcol + 2;

				// Same counting as the red block above, applied to the blue map; each block below
				// repeats it for the next map at the next column.
				if (MainFrame.getInstance().getRef1BlueScores().containsKey(i) == true) {
					if (i <=1) {
						int notnullvalue = 0;
						int nullvalue = 0;
						for (int j=0; j<MainFrame.getInstance().getRef1BlueScores().get(i).size(); j++) {
							if (MainFrame.getInstance().getRef1BlueScores().get(i).get(j).floatValue() == 10) {
								nullvalue = nullvalue + 1;
							} else {
								notnullvalue = notnullvalue + 1;
							}
						}
						if (((Integer)this.tableModel.getValueAt(i-1, startindexcol)).intValue() != notnullvalue) {
							if (notnullvalue > 0) {
								this.changedCells.add((i-1) + "_" + startindexcol);
							}
							this.tableModel.setValueAt(notnullvalue, i-1, startindexcol);
						}
						if (((Integer)this.tableModel.getValueAt(3, startindexcol)).intValue() != nullvalue) {
							if (nullvalue > 0) {
								this.changedCells.add("3" + "_" + startindexcol);
							}
							this.tableModel.setValueAt(nullvalue, 3, startindexcol);
						}
					} else {
						if (((Integer)this.tableModel.getValueAt(i-1, startindexcol)).intValue() != MainFrame.getInstance().getRef1BlueScores().get(i).size()) {
							if (MainFrame.getInstance().getRef1BlueScores().get(i).size() > 0) {
								this.changedCells.add((i-1) + "_" + startindexcol);
							}
							this.tableModel.setValueAt(MainFrame.getInstance().getRef1BlueScores().get(i).size(), i-1, startindexcol);
						}
					}
				}

				// Ref2Red column: 4 or 5.
				startindexcol = startindexcol + 2;

				if (MainFrame.getInstance().getRef2RedScores().containsKey(i) == true) {
					if (i <=1) {
						int notnullvalue = 0;
						int nullvalue = 0;
						for (int j=0; j<MainFrame.getInstance().getRef2RedScores().get(i).size(); j++) {
							if (MainFrame.getInstance().getRef2RedScores().get(i).get(j).floatValue() == 10) {
								nullvalue = nullvalue + 1;
							} else {
								notnullvalue = notnullvalue + 1;
							}
						}
						if (((Integer)this.tableModel.getValueAt(i-1, startindexcol)).intValue() != notnullvalue) {
							if (notnullvalue > 0) {
								this.changedCells.add((i-1) + "_" + startindexcol);
							}
							this.tableModel.setValueAt(notnullvalue, i-1, startindexcol);
						}
						if (((Integer)this.tableModel.getValueAt(3, startindexcol)).intValue() != nullvalue) {
							if (nullvalue > 0) {
								this.changedCells.add("3" + "_" + startindexcol);
							}
							this.tableModel.setValueAt(nullvalue, 3, startindexcol);
						}
					} else {
						if (((Integer)this.tableModel.getValueAt(i-1, startindexcol)).intValue() != MainFrame.getInstance().getRef2RedScores().get(i).size()) {
							if (MainFrame.getInstance().getRef2RedScores().get(i).size() > 0) {
								this.changedCells.add((i-1) + "_" + startindexcol);
							}
							this.tableModel.setValueAt(MainFrame.getInstance().getRef2RedScores().get(i).size(), i-1, startindexcol);
						}
					}
				}

				// Ref2Blue column: 6 or 7.
				startindexcol = startindexcol + 2;

				if (MainFrame.getInstance().getRef2BlueScores().containsKey(i) == true) {
					if (i <=1) {
						int notnullvalue = 0;
						int nullvalue = 0;
						for (int j=0; j<MainFrame.getInstance().getRef2BlueScores().get(i).size(); j++) {
							if (MainFrame.getInstance().getRef2BlueScores().get(i).get(j).floatValue() == 10) {
								nullvalue = nullvalue + 1;
							} else {
								notnullvalue = notnullvalue + 1;
							}
						}
						if (((Integer)this.tableModel.getValueAt(i-1, startindexcol)).intValue() != notnullvalue) {
							if (notnullvalue > 0) {
								this.changedCells.add((i-1) + "_" + startindexcol);
							}
							this.tableModel.setValueAt(notnullvalue, i-1, startindexcol);
						}
						if (((Integer)this.tableModel.getValueAt(3, startindexcol)).intValue() != nullvalue) {
							if (nullvalue > 0) {
								this.changedCells.add("3" + "_" + startindexcol);
							}
							this.tableModel.setValueAt(nullvalue, 3, startindexcol);
						}
					} else {
						if (((Integer)this.tableModel.getValueAt(i-1, startindexcol)).intValue() != MainFrame.getInstance().getRef2BlueScores().get(i).size()) {
							if (MainFrame.getInstance().getRef2BlueScores().get(i).size() > 0) {
								this.changedCells.add((i-1) + "_" + startindexcol);
							}
							this.tableModel.setValueAt(MainFrame.getInstance().getRef2BlueScores().get(i).size(), i-1, startindexcol);
						}
					}
				}

				// Ref3Red column: 8 or 9.
				startindexcol = startindexcol + 2;

				if (MainFrame.getInstance().getRef3RedScores().containsKey(i) == true) {
					if (i <=1) {
						int notnullvalue = 0;
						int nullvalue = 0;
						for (int j=0; j<MainFrame.getInstance().getRef3RedScores().get(i).size(); j++) {
							if (MainFrame.getInstance().getRef3RedScores().get(i).get(j).floatValue() == 10) {
								nullvalue = nullvalue + 1;
							} else {
								notnullvalue = notnullvalue + 1;
							}
						}
						if (((Integer)this.tableModel.getValueAt(i-1, startindexcol)).intValue() != notnullvalue) {
							if (notnullvalue > 0) {
								this.changedCells.add((i-1) + "_" + startindexcol);
							}
							this.tableModel.setValueAt(notnullvalue, i-1, startindexcol);
						}
						if (((Integer)this.tableModel.getValueAt(3, startindexcol)).intValue() != nullvalue) {
							if (nullvalue > 0) {
								this.changedCells.add("3" + "_" + startindexcol);
							}
							this.tableModel.setValueAt(nullvalue, 3, startindexcol);
						}
					} else {
						if (((Integer)this.tableModel.getValueAt(i-1, startindexcol)).intValue() != MainFrame.getInstance().getRef3RedScores().get(i).size()) {
							if (MainFrame.getInstance().getRef3RedScores().get(i).size() > 0) {
								this.changedCells.add((i-1) + "_" + startindexcol);
							}
							this.tableModel.setValueAt(MainFrame.getInstance().getRef3RedScores().get(i).size(), i-1, startindexcol);
						}
					}
				}

				// Ref3Blue column: 10 or 11.
				startindexcol = startindexcol + 2;

				if (MainFrame.getInstance().getRef3BlueScores().containsKey(i) == true) {
					if (i <=1) {
						int notnullvalue = 0;
						int nullvalue = 0;
						for (int j=0; j<MainFrame.getInstance().getRef3BlueScores().get(i).size(); j++) {
							if (MainFrame.getInstance().getRef3BlueScores().get(i).get(j).floatValue() == 10) {
								nullvalue = nullvalue + 1;
							} else {
								notnullvalue = notnullvalue + 1;
							}
						}
						if (((Integer)this.tableModel.getValueAt(i-1, startindexcol)).intValue() != notnullvalue) {
							if (notnullvalue > 0) {
								this.changedCells.add((i-1) + "_" + startindexcol);
							}
							this.tableModel.setValueAt(notnullvalue, i-1, startindexcol);
						}
						if (((Integer)this.tableModel.getValueAt(3, startindexcol)).intValue() != nullvalue) {
							if (nullvalue > 0) {
								this.changedCells.add("3" + "_" + startindexcol);
							}
							this.tableModel.setValueAt(nullvalue, 3, startindexcol);
						}
					} else {
						if (((Integer)this.tableModel.getValueAt(i-1, startindexcol)).intValue() != MainFrame.getInstance().getRef3BlueScores().get(i).size()) {
							if (MainFrame.getInstance().getRef3BlueScores().get(i).size() > 0) {
								this.changedCells.add((i-1) + "_" + startindexcol);
							}
							this.tableModel.setValueAt(MainFrame.getInstance().getRef3BlueScores().get(i).size(), i-1, startindexcol);
						}
					}
				}

				// Ref4Red column: 12 or 13.
				startindexcol = startindexcol + 2;

				if (MainFrame.getInstance().getRef4RedScores().containsKey(i) == true) {
					if (i <=1) {
						int notnullvalue = 0;
						int nullvalue = 0;
						for (int j=0; j<MainFrame.getInstance().getRef4RedScores().get(i).size(); j++) {
							if (MainFrame.getInstance().getRef4RedScores().get(i).get(j).floatValue() == 10) {
								nullvalue = nullvalue + 1;
							} else {
								notnullvalue = notnullvalue + 1;
							}
						}
						if (((Integer)this.tableModel.getValueAt(i-1, startindexcol)).intValue() != notnullvalue) {
							if (notnullvalue > 0) {
								this.changedCells.add((i-1) + "_" + startindexcol);
							}
							this.tableModel.setValueAt(notnullvalue, i-1, startindexcol);
						}
						if (((Integer)this.tableModel.getValueAt(3, startindexcol)).intValue() != nullvalue) {
							if (nullvalue > 0) {
								this.changedCells.add("3" + "_" + startindexcol);
							}
							this.tableModel.setValueAt(nullvalue, 3, startindexcol);
						}
					} else {
						if (((Integer)this.tableModel.getValueAt(i-1, startindexcol)).intValue() != MainFrame.getInstance().getRef4RedScores().get(i).size()) {
							if (MainFrame.getInstance().getRef4RedScores().get(i).size() > 0) {
								this.changedCells.add((i-1) + "_" + startindexcol);
							}
							this.tableModel.setValueAt(MainFrame.getInstance().getRef4RedScores().get(i).size(), i-1, startindexcol);
						}
					}
				}

				// Ref4Blue column: 14 or 15.
				startindexcol = startindexcol + 2;

				if (MainFrame.getInstance().getRef4BlueScores().containsKey(i) == true) {
					if (i <=1) {
						int notnullvalue = 0;
						int nullvalue = 0;
						for (int j=0; j<MainFrame.getInstance().getRef4BlueScores().get(i).size(); j++) {
							if (MainFrame.getInstance().getRef4BlueScores().get(i).get(j).floatValue() == 10) {
								nullvalue = nullvalue + 1;
							} else {
								notnullvalue = notnullvalue + 1;
							}
						}
						if (((Integer)this.tableModel.getValueAt(i-1, startindexcol)).intValue() != notnullvalue) {
							if (notnullvalue > 0) {
								this.changedCells.add((i-1) + "_" + startindexcol);
							}
							this.tableModel.setValueAt(notnullvalue, i-1, startindexcol);
						}
						if (((Integer)this.tableModel.getValueAt(3, startindexcol)).intValue() != nullvalue) {
							if (nullvalue > 0) {
								this.changedCells.add("3" + "_" + startindexcol);
							}
							this.tableModel.setValueAt(nullvalue, 3, startindexcol);
						}
					} else {
						if (((Integer)this.tableModel.getValueAt(i-1, startindexcol)).intValue() != MainFrame.getInstance().getRef4BlueScores().get(i).size()) {
							if (MainFrame.getInstance().getRef4BlueScores().get(i).size() > 0) {
								this.changedCells.add((i-1) + "_" + startindexcol);
							}
							this.tableModel.setValueAt(MainFrame.getInstance().getRef4BlueScores().get(i).size(), i-1, startindexcol);
						}
					}
				}

				// Ref5Red column: 16 or 17.
				startindexcol = startindexcol + 2;

				if (MainFrame.getInstance().getRef5RedScores().containsKey(i) == true) {
					if (i <=1) {
						int notnullvalue = 0;
						int nullvalue = 0;
						for (int j=0; j<MainFrame.getInstance().getRef5RedScores().get(i).size(); j++) {
							if (MainFrame.getInstance().getRef5RedScores().get(i).get(j).floatValue() == 10) {
								nullvalue = nullvalue + 1;
							} else {
								notnullvalue = notnullvalue + 1;
							}
						}
						if (((Integer)this.tableModel.getValueAt(i-1, startindexcol)).intValue() != notnullvalue) {
							if (notnullvalue > 0) {
								this.changedCells.add((i-1) + "_" + startindexcol);
							}
							this.tableModel.setValueAt(notnullvalue, i-1, startindexcol);
						}
						if (((Integer)this.tableModel.getValueAt(3, startindexcol)).intValue() != nullvalue) {
							if (nullvalue > 0) {
								this.changedCells.add("3" + "_" + startindexcol);
							}
							this.tableModel.setValueAt(nullvalue, 3, startindexcol);
						}
					} else {
						if (((Integer)this.tableModel.getValueAt(i-1, startindexcol)).intValue() != MainFrame.getInstance().getRef5RedScores().get(i).size()) {
							if (MainFrame.getInstance().getRef5RedScores().get(i).size() > 0) {
								this.changedCells.add((i-1) + "_" + startindexcol);
							}
							this.tableModel.setValueAt(MainFrame.getInstance().getRef5RedScores().get(i).size(), i-1, startindexcol);
						}
					}
				}

				// Ref5Blue column: 18 or 19, the last of the ten.
				startindexcol = startindexcol + 2;

				if (MainFrame.getInstance().getRef5BlueScores().containsKey(i) == true) {
					
					if (i <=1) {
						int notnullvalue = 0;
						int nullvalue = 0;
						for (int j=0; j<MainFrame.getInstance().getRef5BlueScores().get(i).size(); j++) {
							if (MainFrame.getInstance().getRef5BlueScores().get(i).get(j).floatValue() == 10) {
								nullvalue = nullvalue + 1;
							} else {
								notnullvalue = notnullvalue + 1;
							}
						}
						if (((Integer)this.tableModel.getValueAt(i-1, startindexcol)).intValue() != notnullvalue) {
							if (notnullvalue > 0) {
								this.changedCells.add((i-1) + "_" + startindexcol);
							}
							this.tableModel.setValueAt(notnullvalue, i-1, startindexcol);
						}
						if (((Integer)this.tableModel.getValueAt(3, startindexcol)).intValue() != nullvalue) {
							if (nullvalue > 0) {
								this.changedCells.add("3" + "_" + startindexcol);
							}
							this.tableModel.setValueAt(nullvalue, 3, startindexcol);
						}
					} else {

						if (((Integer)this.tableModel.getValueAt(i-1, startindexcol)).intValue() != MainFrame.getInstance().getRef5BlueScores().get(i).size()) {
							if (MainFrame.getInstance().getRef5BlueScores().get(i).size() > 0) {
								this.changedCells.add((i-1) + "_" + startindexcol);
							}
							this.tableModel.setValueAt(MainFrame.getInstance().getRef5BlueScores().get(i).size(), i-1, startindexcol);
						}
					}
				}

			}

			// A single repaint after all writes redraws every cell, including those now listed in
			// changedCells.
			table.repaint();
			
		} catch (Exception err) {
			// Any exception ends the counting for the rest of this call; the log line and the save
			// check below still run with whatever was already written.
			err.printStackTrace();
		}
		// Logs the whole table after every call, even when no cell changed.
		MainFrame.getInstance().getLogger().info(describeTable());
		
		// Saves only when at least one cell changed to a nonzero count. The save runs on its own
		// thread and writes the whole model.
		if (this.changedCells.size() > 0) {
			this.saveRowDataAsync();
		}
		
	}

	/**
	 * Returns the table to four rows of zeros. The vector is emptied and refilled in place and
	 * handed to the model again, which rebuilds the columns, so the header renderers are applied
	 * once more. The score maps and the data file are left as they are.
	 */
	public void resetTable() {
		clearRows();
		initRows();		
		this.tableModel.setDataVector(rowData, columnNames);
		applyHeaderRenderers();
		this.table.repaint();
	}
	
	/**
	 * Paints the whole panel into an RGB image on a new thread and passes it to
	 * ImageUtils3.saveImage as a jpg for the log/patternmatch directory under the given name. The
	 * image takes the panel's current size.
	 */
	public void exportImage(String filename) {
		Thread thread = new Thread() {
			public void run() {
				BufferedImage bi = null;
				try {
					// A panel of zero width or height makes the BufferedImage constructor throw;
					// like any failure in saving, that is dropped by the empty catch, and no image
					// is written.
					bi = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB);
					Graphics2D g2d = bi.createGraphics();
					// Renders the panel and its children, the scroll pane and the table, into the
					// image's graphics.
					print(g2d);
					g2d.dispose();
					ImageUtils3.saveImage(bi, "jpg", "log/patternmatch", filename);
				} catch (Exception err) {
					// empty
				}
			}
		};
		thread.start();
	}
	
	
	/**
	 * Writes the model's current data vector to log/patternmatch/<fileName>_itfrowdata.dat with
	 * Java serialization on a new thread. It creates the directory first and deletes any earlier
	 * file before writing. Any I/O error is dropped silently; loadRowDataAsync reads the same path
	 * back.
	 */
	public void saveRowDataAsync() {
		Thread thread = new Thread() {
			public void run() {
				System.out.println("Try to serialize scores to file " + fileName + " ...");
				try {
					// A relative path, so it is resolved against the working directory of the
					// process.
					File saveDir = new File("log/patternmatch");
					if (saveDir.exists() == false) {
						saveDir.mkdirs();
					}
					// Checked again because mkdirs can fail; without the directory nothing is
					// written.
					if (saveDir.exists() == true) {
						File datafile = new File("log/patternmatch/" + fileName + "_itfrowdata.dat"); 
						if (datafile.exists() == true) {
							datafile.delete();
						}
						FileOutputStream fout = new FileOutputStream("log/patternmatch/" + fileName + "_itfrowdata.dat");
			            ObjectOutputStream oos = new ObjectOutputStream(fout);
			            // Writes the whole vector of row vectors, so the file holds all four rows
			            // for both rounds, even when only one round changed.
			            oos.writeObject(tableModel.getDataVector());
			            // Closing the object stream also closes the file stream and flushes the
			            // bytes written.
			            oos.close();
					}
				} catch (Exception err) {
					// empty					
				}
			}
		};
		thread.start();	
	}

	/**
	 * Reads the serialized row vectors from the same path on a new thread, installs them as
	 * rowData and as the model data, applies the header renderers again, repaints, and then calls
	 * populateScores with the given round. If the file is missing, only a message is printed; a
	 * failure while reading leaves the table as it was.
	 */
	public void loadRowDataAsync(final int round) {
		Thread thread = new Thread() {
			public void run() {
				System.out.println("Try to restore scores from file " + fileName + " ...");
				try {
					File datafile = new File("log/patternmatch/" + fileName + "_itfrowdata.dat"); 
					// A missing file is reported on standard output only; the table and the score
					// maps stay unchanged.
					if (datafile.exists() == true) {
						FileInputStream fin = new FileInputStream("log/patternmatch/" + fileName + "_itfrowdata.dat");
				        ObjectInputStream ois = new ObjectInputStream(fin);
				        // An unchecked cast; the cells are read as Integer later, in
				        // populateScores.
				        rowData = (Vector<Vector<Object>>) ois.readObject();	        
				        ois.close();
				        // The loaded vector becomes the model data, which rebuilds the columns;
				        // this is why the header renderers are set again on the next line.
				        tableModel.setDataVector(rowData, columnNames);
						applyHeaderRenderers();
						table.repaint();    
						// Runs only after rowData holds the loaded counts, because populateScores
						// reads rowData and not the model.
						populateScores(round);
					} else {
						System.out.println("File " + fileName + " does not exist!");						
					}
				} catch (Exception err) {
					// empty					
				}
			}
		};
		thread.start();		
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String filename) {
		fileName = filename;
	}
	
	
	/**
	 * Turns the counts in rowData back into entries in the MainFrame score maps, the reverse of
	 * updateScoreCounts. For the round's columns, even for round 1 and odd for round 2, a count n
	 * in a cell appends n copies of a fixed value to that column's map, creating the level's list
	 * if it is missing. Rows 0, 1 and 2 go to levels 1, 2 and 3, and row 3 also goes to level 1.
	 * Entries are appended to whatever the maps already hold; nothing here clears them first.
	 */
	private void populateScores(int round) {
		for (int i = 0; i < this.rowData.size(); i++) {
			// level is the row number plus one, so row 3 gives level 4, which is mapped to key 1
			// below.
			int level = i + 1;
			for (int j = 0; j < this.rowData.get(i).size(); j++) {
				// The stored count for this cell, i.e. how many entries to append; a count of 0
				// appends nothing and creates no list.
				int scores = ((Integer)this.rowData.get(i).get(j)).intValue();
				if (round == 1) {
					// Rows 0 and 3 both feed key 1: row 0 appends 0.2f (1/5) per count and row 3
					// appends 10f, so a later updateScoreCounts sorts them back into rows 0 and 3
					// by its test for 10. Example: in round 1, a count of 2 in row 3, column 4
					// appends two 10f entries to Ref2Red's level-1 list.
					if (level == 1 || level == 4) {
						// row 3 holds the level 1 entries with a score of 10
						float score = 1f/5f;
						int actlevel = level + 0;
						if (actlevel == 4) {
							actlevel = 1;
							score = 10f;
						}
						// Round 1 column map: 0 Ref1Red, 2 Ref1Blue, 4 Ref2Red, 6 Ref2Blue, up to
						// 18 Ref5Blue, the same order in which updateScoreCounts writes.
						if (j==0) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef1RedScores().containsKey(actlevel) == true) {
									MainFrame.getInstance().getRef1RedScores().get(actlevel).add(score);
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add(score);
									MainFrame.getInstance().getRef1RedScores().put(actlevel, values);
								}
							}
						}
						if (j==2) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef1BlueScores().containsKey(actlevel) == true) {
									MainFrame.getInstance().getRef1BlueScores().get(actlevel).add(score);
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add(score);
									MainFrame.getInstance().getRef1BlueScores().put(actlevel, values);
								}
							}
						}
						if (j==4) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef2RedScores().containsKey(actlevel) == true) {
									MainFrame.getInstance().getRef2RedScores().get(actlevel).add(score);
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add(score);
									MainFrame.getInstance().getRef2RedScores().put(actlevel, values);
								}
							}
						}
						if (j==6) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef2BlueScores().containsKey(actlevel) == true) {
									MainFrame.getInstance().getRef2BlueScores().get(actlevel).add(score);
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add(score);
									MainFrame.getInstance().getRef2BlueScores().put(actlevel, values);
								}
							}
						}
						if (j==8) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef3RedScores().containsKey(actlevel) == true) {
									MainFrame.getInstance().getRef3RedScores().get(actlevel).add(score);
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add(score);
									MainFrame.getInstance().getRef3RedScores().put(actlevel, values);
								}
							}
						}
						if (j==10) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef3BlueScores().containsKey(actlevel) == true) {
									MainFrame.getInstance().getRef3BlueScores().get(actlevel).add(score);
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add(score);
									MainFrame.getInstance().getRef3BlueScores().put(actlevel, values);
								}
							}
						}
						if (j==12) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef4RedScores().containsKey(actlevel) == true) {
									MainFrame.getInstance().getRef4RedScores().get(actlevel).add(score);
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add(score);
									MainFrame.getInstance().getRef4RedScores().put(actlevel, values);
								}
							}
						}
						if (j==14) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef4BlueScores().containsKey(actlevel) == true) {
									MainFrame.getInstance().getRef4BlueScores().get(actlevel).add(score);
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add(score);
									MainFrame.getInstance().getRef4BlueScores().put(actlevel, values);
								}
							}
						}
						if (j==16) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef5RedScores().containsKey(actlevel) == true) {
									MainFrame.getInstance().getRef5RedScores().get(actlevel).add(score);
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add(score);
									MainFrame.getInstance().getRef5RedScores().put(actlevel, values);
								}
							}
						}
						if (j==18) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef5BlueScores().containsKey(actlevel) == true) {
									MainFrame.getInstance().getRef5BlueScores().get(actlevel).add(score);
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add(score);
									MainFrame.getInstance().getRef5BlueScores().put(actlevel, values);
								}
							}
						}
					}

					// Levels 2 and 3 append 0.5f (1/2) per count under their own level key.
					// updateScoreCounts only takes the size of these lists, so the value does not
					// affect the table.
					if (level == 2 || level == 3) {
						if (j==0) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef1RedScores().containsKey(level) == true) {
									MainFrame.getInstance().getRef1RedScores().get(level).add( (1f/2f));
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add((1f/2f));
									MainFrame.getInstance().getRef1RedScores().put(level, values);
								}
							}
						}
						if (j==2) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef1BlueScores().containsKey(level) == true) {
									MainFrame.getInstance().getRef1BlueScores().get(level).add((1f/2f));
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add((1f/2f));
									MainFrame.getInstance().getRef1BlueScores().put(level, values);
								}
							}
						}
						if (j==4) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef2RedScores().containsKey(level) == true) {
									MainFrame.getInstance().getRef2RedScores().get(level).add((1f/2f));
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add((1f/2f));
									MainFrame.getInstance().getRef2RedScores().put(level, values);
								}
							}
						}
						if (j==6) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef2BlueScores().containsKey(level) == true) {
									MainFrame.getInstance().getRef2BlueScores().get(level).add((1f/2f));
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add((1f/2f));
									MainFrame.getInstance().getRef2BlueScores().put(level, values);
								}
							}
						}
						if (j==8) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef3RedScores().containsKey(level) == true) {
									MainFrame.getInstance().getRef3RedScores().get(level).add((1f/2f));
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add((1f/2f));
									MainFrame.getInstance().getRef3RedScores().put(level, values);
								}
							}
						}
						if (j==10) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef3BlueScores().containsKey(level) == true) {
									MainFrame.getInstance().getRef3BlueScores().get(level).add((1f/2f));
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add((1f/2f));
									MainFrame.getInstance().getRef3BlueScores().put(level, values);
								}
							}
						}
						if (j==12) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef4RedScores().containsKey(level) == true) {
									MainFrame.getInstance().getRef4RedScores().get(level).add((1f/2f));
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add((1f/2f));
									MainFrame.getInstance().getRef4RedScores().put(level, values);
								}
							}
						}
						if (j==14) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef4BlueScores().containsKey(level) == true) {
									MainFrame.getInstance().getRef4BlueScores().get(level).add((1f/2f));
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add((1f/2f));
									MainFrame.getInstance().getRef4BlueScores().put(level, values);
								}
							}
						}
						if (j==16) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef5RedScores().containsKey(level) == true) {
									MainFrame.getInstance().getRef5RedScores().get(level).add((1f/2f));
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add((1f/2f));
									MainFrame.getInstance().getRef5RedScores().put(level, values);
								}
							}
						}
						if (j==18) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef5BlueScores().containsKey(level) == true) {
									MainFrame.getInstance().getRef5BlueScores().get(level).add((1f/2f));
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add((1f/2f));
									MainFrame.getInstance().getRef5BlueScores().put(level, values);
								}
							}
						}
					}
				}

				// Round 2 repeats the same conversion on the odd columns: 1 Ref1Red, 3 Ref1Blue,
				// up to 19 Ref5Blue, with the same values per row.
				if (round == 2) {
					if (level == 1 || level == 4) {
						float score = 1f/5f;
						int actlevel = level + 0; 
						if (actlevel == 4) {
							actlevel = 1;
							score = 10f;
						}
						if (j==1) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef1RedScores().containsKey(actlevel) == true) {
									MainFrame.getInstance().getRef1RedScores().get(actlevel).add(score);
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add(score);
									MainFrame.getInstance().getRef1RedScores().put(actlevel, values);
								}
							}
						}
						if (j==3) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef1BlueScores().containsKey(actlevel) == true) {
									MainFrame.getInstance().getRef1BlueScores().get(actlevel).add(score);
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add(score);
									MainFrame.getInstance().getRef1BlueScores().put(actlevel, values);
								}
							}
						}
						if (j==5) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef2RedScores().containsKey(actlevel) == true) {
									MainFrame.getInstance().getRef2RedScores().get(actlevel).add(score);
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add(score);
									MainFrame.getInstance().getRef2RedScores().put(actlevel, values);
								}
							}
						}
						if (j==7) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef2BlueScores().containsKey(actlevel) == true) {
									MainFrame.getInstance().getRef2BlueScores().get(actlevel).add(score);
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add(score);
									MainFrame.getInstance().getRef2BlueScores().put(actlevel, values);
								}
							}
						}
						if (j==9) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef3RedScores().containsKey(actlevel) == true) {
									MainFrame.getInstance().getRef3RedScores().get(actlevel).add(score);
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add(score);
									MainFrame.getInstance().getRef3RedScores().put(actlevel, values);
								}
							}
						}
						if (j==11) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef3BlueScores().containsKey(actlevel) == true) {
									MainFrame.getInstance().getRef3BlueScores().get(actlevel).add(score);
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add(score);
									MainFrame.getInstance().getRef3BlueScores().put(actlevel, values);
								}
							}
						}
						if (j==13) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef4RedScores().containsKey(actlevel) == true) {
									MainFrame.getInstance().getRef4RedScores().get(actlevel).add(score);
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add(score);
									MainFrame.getInstance().getRef4RedScores().put(actlevel, values);
								}
							}
						}
						if (j==15) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef4BlueScores().containsKey(actlevel) == true) {
									MainFrame.getInstance().getRef4BlueScores().get(actlevel).add(score);
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add(score);
									MainFrame.getInstance().getRef4BlueScores().put(actlevel, values);
								}
							}
						}
						if (j==17) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef5RedScores().containsKey(actlevel) == true) {
									MainFrame.getInstance().getRef5RedScores().get(actlevel).add(score);
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add(score);
									MainFrame.getInstance().getRef5RedScores().put(actlevel, values);
								}
							}
						}
						if (j==19) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef5BlueScores().containsKey(actlevel) == true) {
									MainFrame.getInstance().getRef5BlueScores().get(actlevel).add(score);
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add(score);
									MainFrame.getInstance().getRef5BlueScores().put(actlevel, values);
								}
							}
						}
					}

					if (level == 2 || level == 3) {
						if (j==1) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef1RedScores().containsKey(level) == true) {
									MainFrame.getInstance().getRef1RedScores().get(level).add((1f/2f));
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add((1f/2f));
									MainFrame.getInstance().getRef1RedScores().put(level, values);
								}
							}
						}
						if (j==3) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef1BlueScores().containsKey(level) == true) {
									MainFrame.getInstance().getRef1BlueScores().get(level).add((1f/2f));
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add((1f/2f));
									MainFrame.getInstance().getRef1BlueScores().put(level, values);
								}
							}
						}
						if (j==5) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef2RedScores().containsKey(level) == true) {
									MainFrame.getInstance().getRef2RedScores().get(level).add((1f/2f));
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add((1f/2f));
									MainFrame.getInstance().getRef2RedScores().put(level, values);
								}
							}
						}
						if (j==7) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef2BlueScores().containsKey(level) == true) {
									MainFrame.getInstance().getRef2BlueScores().get(level).add((1f/2f));
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add((1f/2f));
									MainFrame.getInstance().getRef2BlueScores().put(level, values);
								}
							}
						}
						if (j==9) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef3RedScores().containsKey(level) == true) {
									MainFrame.getInstance().getRef3RedScores().get(level).add((1f/2f));
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add((1f/2f));
									MainFrame.getInstance().getRef3RedScores().put(level, values);
								}
							}
						}
						if (j==11) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef3BlueScores().containsKey(level) == true) {
									MainFrame.getInstance().getRef3BlueScores().get(level).add((1f/2f));
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add((1f/2f));
									MainFrame.getInstance().getRef3BlueScores().put(level, values);
								}
							}
						}
						if (j==13) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef4RedScores().containsKey(level) == true) {
									MainFrame.getInstance().getRef4RedScores().get(level).add((1f/2f));
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add((1f/2f));
									MainFrame.getInstance().getRef4RedScores().put(level, values);
								}
							}
						}
						if (j==15) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef4BlueScores().containsKey(level) == true) {
									MainFrame.getInstance().getRef4BlueScores().get(level).add((1f/2f));
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add((1f/2f));
									MainFrame.getInstance().getRef4BlueScores().put(level, values);
								}
							}
						}
						if (j==17) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef5RedScores().containsKey(level) == true) {
									MainFrame.getInstance().getRef5RedScores().get(level).add((1f/2f));
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add((1f/2f));
									MainFrame.getInstance().getRef5RedScores().put(level, values);
								}
							}
						}
						if (j==19) {
							for (int count=0; count<scores; count++) {
								if (MainFrame.getInstance().getRef5BlueScores().containsKey(level) == true) {
									MainFrame.getInstance().getRef5BlueScores().get(level).add((1f/2f));
								} else {
									ArrayList<Float> values = new ArrayList<Float>();
									values.add((1f/2f));
									MainFrame.getInstance().getRef5BlueScores().put(level, values);
								}
							}
						}
					}
				}
			}
		}		
		
		// Refereeobject
		
		if (MainFrame.getInstance().getRefereePoints().containsKey(1) == true) {
			// After the maps are rebuilt, each referee object stored under a key from 1 to 5 gets
			// both score values recalculated by calculateRefereeScore, with 1 as the second
			// argument for setScoreValue and 2 for setScoreValue2. Absent keys are skipped.
			ScoringObject2 refereeObject = MainFrame.getInstance().getRefereePoints().get(1);
			refereeObject.setScoreValue(MainFrame.getInstance().calculateRefereeScore(1, 1));
			refereeObject.setScoreValue2(MainFrame.getInstance().calculateRefereeScore(1, 2));
		}
		if (MainFrame.getInstance().getRefereePoints().containsKey(2) == true) {
			ScoringObject2 refereeObject = MainFrame.getInstance().getRefereePoints().get(2);
			refereeObject.setScoreValue(MainFrame.getInstance().calculateRefereeScore(2, 1));
			refereeObject.setScoreValue2(MainFrame.getInstance().calculateRefereeScore(2, 2));
		}
		if (MainFrame.getInstance().getRefereePoints().containsKey(3) == true) {
			ScoringObject2 refereeObject = MainFrame.getInstance().getRefereePoints().get(3);
			refereeObject.setScoreValue(MainFrame.getInstance().calculateRefereeScore(3, 1));
			refereeObject.setScoreValue2(MainFrame.getInstance().calculateRefereeScore(3, 2));
		}
		if (MainFrame.getInstance().getRefereePoints().containsKey(4) == true) {
			ScoringObject2 refereeObject = MainFrame.getInstance().getRefereePoints().get(4);
			refereeObject.setScoreValue(MainFrame.getInstance().calculateRefereeScore(4, 1));
			refereeObject.setScoreValue2(MainFrame.getInstance().calculateRefereeScore(4, 2));
		}
		if (MainFrame.getInstance().getRefereePoints().containsKey(5) == true) {
			ScoringObject2 refereeObject = MainFrame.getInstance().getRefereePoints().get(5);
			refereeObject.setScoreValue(MainFrame.getInstance().calculateRefereeScore(5, 1));
			refereeObject.setScoreValue2(MainFrame.getInstance().calculateRefereeScore(5, 2));
		}		
		
		// Refresh tableview
		
		try {
			// Only an open score dialog is refreshed. Any exception while reaching or refreshing
			// it is ignored, so the load still finishes.
			if  (MainFrame.getInstance().getPatternMatch().getPanel().getScoreDialog().isOpen() == true) {
				MainFrame.getInstance().getPatternMatch().getPanel().getScoreDialog().refresh();
			}
		} catch (Exception err) {
			// empty
		}

		
	}
	
}
