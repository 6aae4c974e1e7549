/*
 * Shows a pattern match as two Swing tables: an editable round table with two rows, and a one-row
 * total table, each with ten Float columns that pair up as J1 to J5, even column red side and odd
 * column blue side. Cell edits and applyRoundScores change the round model, whose listener runs
 * recalculateTotals to sum each column into the total row. updateRoundPoints then compares each
 * judge's pair of totals and fills redRows, blueRows and drawRows, which TotalCellRenderer reads
 * to colour the totals. The counts and the scored rows go back to PatternMatchFrame.updateScores.
 * Popup menu commands open a PointScoringChecker on the selected row.
 */
package org.belrerio.set.patternmatch2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.NumberFormatter;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.checker.CheckerMenu;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.server.auth.PointScoringChecker;
import org.belrerio.set.utils.ColorUtils;
import org.belrerio.set.utils.NumberUtils;
import org.belrerio.set.utils.dialog.QuestionDialog;
import org.belrerio.set.utils.image.ImageUtils3;

public class PatternMatchPanel2 extends JPanel implements ActionListener {

	private static final long serialVersionUID = 5481722025714867501L;

	private JXTable roundTable;
	private Vector<String> judgeHeaders;
	private Vector<String> totalHeaders;

	/**
	 * Backing rows of roundModel: two rows of ten Floats, filled by initData and refilled by
	 * reset.
	 */
	private Vector<Vector<Object>> roundData;
	private DefaultTableModel roundModel;

	private JXTable totalTable;
	/**
	 * Holds exactly one row of ten column sums, rewritten in place by recalculateTotals.
	 */
	private Vector<Vector<Object>> totalData;
	private DefaultTableModel totalModel;

	private CheckerMenu popupMenu;

	// mode
	private int mode = 1;

	// last opened checker window: 1 = score checkers, 2 = points app
	private int actionMode = 1;

	// points
	private ArrayList<Integer> redRows = new ArrayList<Integer>();
	/**
	 * Only odd (blue) column indices, added by updateRoundPoints when a judge's blue total is
	 * higher.
	 */
	private ArrayList<Integer> blueRows = new ArrayList<Integer>();
	/**
	 * Even column index of each judge whose two totals are equal; nothing in this class reads it.
	 */
	private ArrayList<Integer> drawRows = new ArrayList<Integer>();

	private DefaultTableCellRenderer evenHeaderRenderer;
	private DefaultTableCellRenderer oddHeaderRenderer;

	private PointScoringChecker refereePointsWindow;
	private PatternMatchFrame patternMatch;

	// listener
	private TableModelListener roundListener;

	/**
	 * The order matters: the headers and data vectors must exist before the models wrap them, the
	 * tables must exist before renderers are set on their columns, and the listener is attached
	 * last so building the tables fires no recalculation.
	 */
	public PatternMatchPanel2(PatternMatchFrame pmatch) {
		patternMatch = pmatch;

		initHeaders();

		createTables();
		createTotalTable();

		initRenderers();
		setRoundHeaderRenderers();
		setTotalHeaderRenderers();

		setCellRenderers();

		initListeners();

		layoutComponents();

	}

	private void layoutComponents() {
		setLayout(new GridLayout(2, 1));

		add(new JScrollPane(roundTable));
		add(new JScrollPane(totalTable));

		popupMenu = new CheckerMenu(this);

	}

	/**
	 * Each judge name appears twice so that columns 2k and 2k+1 belong to judge k+1; getScore and
	 * applyRoundScores depend on this pairing.
	 */
	private void initHeaders() {
		judgeHeaders = new Vector<String>();
		judgeHeaders.add("J1");
		judgeHeaders.add("J1");
		judgeHeaders.add("J2");
		judgeHeaders.add("J2");
		judgeHeaders.add("J3");
		judgeHeaders.add("J3");
		judgeHeaders.add("J4");
		judgeHeaders.add("J4");
		judgeHeaders.add("J5");
		judgeHeaders.add("J5");

		totalHeaders = new Vector<String>();
		totalHeaders.add("J1");
		totalHeaders.add("J1");
		totalHeaders.add("J2");
		totalHeaders.add("J2");
		totalHeaders.add("J3");
		totalHeaders.add("J3");
		totalHeaders.add("J4");
		totalHeaders.add("J4");
		totalHeaders.add("J5");
		totalHeaders.add("J5");

		roundData = new Vector<Vector<Object>>();
		totalData = new Vector<Vector<Object>>();

		initData();
	}

	/**
	 * The cell count per row follows the header size, so adding a judge pair to the headers also
	 * widens the data.
	 */
	private void initData() {
		for (int j = 0; j < 2; j++) {
			Vector<Object> subvector = new Vector<Object>();

			for (int i = 0; i < judgeHeaders.size(); i++) {
				subvector.add(new Float(0));
			}

			roundData.add(subvector);
		}

		Vector<Object> subvector = new Vector<Object>();

		for (int i = 0; i < totalHeaders.size(); i++) {
			subvector.add(new Float(0));
		}

		totalData.add(subvector);
	}

	/**
	 * Only empties the vectors; the models are not told until reset calls setDataVector.
	 */
	private void clearData() {
		roundData.clear();
		totalData.clear();
	}

	private void initRenderers() {
		evenHeaderRenderer = new DefaultTableCellRenderer();
		evenHeaderRenderer.setForeground(AppConstants.getRedColor());
		evenHeaderRenderer.setBackground(Color.WHITE);

		oddHeaderRenderer = new DefaultTableCellRenderer();
		oddHeaderRenderer.setForeground(ColorUtils.getTextColor());
		oddHeaderRenderer.setBackground(Color.WHITE);
	}

	/**
	 * Even columns get a red header and odd columns the normal text colour, e.g. J1 at column 0 is
	 * red and J1 at column 1 is plain.
	 */
	private void setRoundHeaderRenderers() {
		for (int i = 0; i < roundTable.getModel().getColumnCount(); i++) {
			if (i % 2 == 0) {
				roundTable.getColumnModel().getColumn(i).setHeaderRenderer(evenHeaderRenderer);
			} else {
				roundTable.getColumnModel().getColumn(i).setHeaderRenderer(oddHeaderRenderer);
			}
		}
	}

	/**
	 * Has to run again after every setDataVector on totalModel, because the table then rebuilds
	 * its columns and their header renderers are lost.
	 */
	private void setTotalHeaderRenderers() {
		for (int i = 0; i < totalTable.getModel().getColumnCount(); i++) {
			if (i % 2 == 0) {
				totalTable.getColumnModel().getColumn(i).setHeaderRenderer(evenHeaderRenderer);
			} else {
				totalTable.getColumnModel().getColumn(i).setHeaderRenderer(oddHeaderRenderer);
			}
		}
	}

	// ***********************
	// ROUND
	// ***********************

	public void createTables() {

		// All ten round columns are Float and editable, so the Float editor and RoundCellRenderer
		// set below apply to every cell.
		roundModel = new DefaultTableModel(roundData, judgeHeaders) {

			Class[] columnClasses = new Class[] { Float.class, Float.class, Float.class, Float.class, Float.class, Float.class,
					Float.class, Float.class, Float.class, Float.class };
			boolean[] editable = new boolean[] { true, true, true, true, true, true, true, true, true, true };

			@Override
			public Class getColumnClass(int columnIndex) {
				return columnClasses[columnIndex];
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return editable[columnIndex];
			}
		};

		roundTable = new JXTable(roundModel);
		roundTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		roundTable.getTableHeader().setReorderingAllowed(false);
		// Sorting and column reordering are off, so view indices equal model indices; hasScores
		// and recalculateTotals read through the table with model indices.
		roundTable.setSortable(false);

		roundTable.addMouseListener(new MouseAdapter() {

			public void mousePressed(MouseEvent evt) {
				if (evt.isPopupTrigger()) {
					Point p = evt.getPoint();
					roundTable.rowAtPoint(p);
					popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
				}
			}

			// Selects the row under the pointer before the menu appears, so the popup commands act
			// on that round through getSelectedRow.
			public void mouseReleased(MouseEvent evt) {
				if (evt.isPopupTrigger()) {
					Point p = evt.getPoint();
					int rowNumber = roundTable.rowAtPoint(p);
					ListSelectionModel model = roundTable.getSelectionModel();
					model.setSelectionInterval(rowNumber, rowNumber);
					try {
						popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
					} catch (Exception e) {

					}
				}
			}
		});

		// edit
		JFormattedTextField ftf = new JFormattedTextField(new NumberFormatter(AppConstants.FORMAT_TWO_DECIMALS) {
			// Clamps the caret into the text range before installing, e.g. a caret at 7 over four
			// characters moves to 4.
			public void install(JFormattedTextField ftf) {
				int pos = ftf.getCaretPosition();
				ftf.setCaretPosition(Math.max(0, Math.min(ftf.getText().length(), pos)));
				super.install(ftf);
			}
		});

		roundTable.setDefaultEditor(Float.class, new DefaultCellEditor(ftf) {
			{
				// The delegate no longer listens for action events; Enter now arrives only through
				// the "notify-field-accept" action, which calls delegate.actionPerformed and so
				// goes through the overridden stopCellEditing.
				JFormattedTextField ftf = (JFormattedTextField) editorComponent;
				ftf.setHorizontalAlignment(JTextField.TRAILING);

				// detach the default delegate from the field
				ftf.removeActionListener(delegate);

				// route the accept action to the delegate
				ftf.getActionMap().put("notify-field-accept", new AbstractAction() {
					public void actionPerformed(ActionEvent e) {
						delegate.actionPerformed(e);
					}
				});
			}

			// A black border clears any red error border left by a rejected edit.
			public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
				// reset the border
				editorComponent.setBorder(new LineBorder(Color.BLACK));

				super.getTableCellEditorComponent(table, value, isSelected, row, column);

				// In separate input mode a whole non-zero value shows as an integer, e.g. 3.0 as
				// "3"; 2.5, 0 and any value in the other mode start as an empty field.
				if (value instanceof Number) {
					value = new Float(((Number) value).floatValue());
					float floatvalue = ((Number) value).floatValue();
					JFormattedTextField ftf = (JFormattedTextField) editorComponent;

					if (AppSettings.getSetPointListSeperateInputMode().equals("true")) {
						if ((floatvalue % 1) == 0 && floatvalue != 0) {
							ftf.setText("" + (Math.round(floatvalue)));
						} else {
							ftf.setValue(null);
						}
					} else {
						ftf.setValue(null);
					}
				}

				// return the editor
				return editorComponent;
			}

			// With divide-by-ten on, values above 10 are divided by ten, so typing 85 stores 8.5,
			// while 10 and 9.5 stay as they are.
			public Object getCellEditorValue() {
				Object value = ((JFormattedTextField) editorComponent).getValue();
				Float floatvalue = new Float(((Number) value).floatValue());

				if (AppSettings.getSetPointSystemDivideByTen().equals("true")) {
					if (floatvalue > 10f) {
						floatvalue = floatvalue / 10;
					}
				}

				// return the correct object type
				return floatvalue;
			}

			// Edits are accepted only if they parse; returning false keeps the editor open with a
			// red border.
			public boolean stopCellEditing() {
				JFormattedTextField ftf = (JFormattedTextField) editorComponent;

				boolean formatCorrect = true;

				// Allows a comma as the decimal mark, e.g. "8,5" becomes "8.5" before parsing.
				if (ftf.getText().indexOf(',') > -1) {
					// replace , with .
					ftf.setText(ftf.getText().replace(',', '.'));
				}

				try {
					ftf.commitEdit();
				} catch (ParseException ex) {
					formatCorrect = false;
				}

				if (formatCorrect) {
					// commitEdit can accept a valid leading part, so the text is parsed again from
					// index 0 and must be consumed fully; "8.5x" stops at index 3 of 4 and is
					// rejected.
					ParsePosition pos = new ParsePosition(0);

					// the whole text must be parsed
					JFormattedTextField.AbstractFormatter formatter = ftf.getFormatter();
					Format fmt = ((NumberFormatter) formatter).getFormat();
					fmt.parseObject(ftf.getText(), pos);
					formatCorrect = (pos.getIndex() == ftf.getText().length());
				}

				if (!formatCorrect) {
					// put a red border if there is an error
					editorComponent.setBorder(new LineBorder(Color.RED));
					return false;
				}

				return super.stopCellEditing();
			}
		});

	}

	/**
	 * Every total column is read-only; its values come only from recalculateTotals.
	 */
	public void createTotalTable() {

		totalModel = new DefaultTableModel(totalData, totalHeaders) {

			Class[] columnClasses = new Class[] { Float.class, Float.class, Float.class, Float.class, Float.class, Float.class,
					Float.class, Float.class, Float.class, Float.class };
			boolean[] editable = new boolean[] { false, false, false, false, false, false, false, false, false, false };

			@Override
			public Class getColumnClass(int columnIndex) {
				return columnClasses[columnIndex];
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return editable[columnIndex];
			}
		};

		totalTable = new JXTable(totalModel);
		totalTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		totalTable.getTableHeader().setReorderingAllowed(false);
		totalTable.setSortable(false);

	}

	public void setCellRenderers() {
		roundTable.setDefaultRenderer(Float.class, new RoundCellRenderer());
		totalTable.setDefaultRenderer(Float.class, new TotalCellRenderer());
	}

	/**
	 * Paints round cells: selection colours apply when selected, and a focused cell is yellow with
	 * black text whatever its selection.
	 */
	public class RoundCellRenderer extends JLabel implements TableCellRenderer {

		private static final long serialVersionUID = -1365600703901055556L;

		public RoundCellRenderer() {
			super();
			setOpaque(true);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int rowIndex, int vColIndex) {
			try {

				if (value != null) {
					setText(value.toString());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			Border b = BorderFactory.createEmptyBorder(1, 1, 1, 1);

			setBorder(b);
			setFont(table.getFont());
			setForeground(table.getForeground());
			setBackground(table.getBackground());

			if (isSelected) {
				setBackground(table.getSelectionBackground());
				setForeground(table.getSelectionForeground());
			}

			if (hasFocus) {
				setBackground(Color.yellow);
				setForeground(Color.black);
			}

			return this;
		}

		/**
		 * These empty overrides skip revalidation and property change events each time the shared
		 * label is stamped, as DefaultTableCellRenderer does for speed.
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
	 * Paints the total row; a column listed in redRows gets a red background and one in blueRows a
	 * blue one, both with white text.
	 */
	public class TotalCellRenderer extends JLabel implements TableCellRenderer {

		private static final long serialVersionUID = -1365600703901055556L;

		public TotalCellRenderer() {
			super();
			setOpaque(true);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int rowIndex, int vColIndex) {
			try {

				if (value != null) {
					setText(value.toString());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			Border b1 = BorderFactory.createEmptyBorder(1, 1, 1, 1);

			setBorder(b1);
			setFont(table.getFont());
			setForeground(table.getForeground());
			setBackground(table.getBackground());

			try {
				// rowIndex is not checked, since the total table has a single row; only the column
				// index decides the colour.
				if (redRows.contains(vColIndex)) {
					setForeground(Color.white);
					setBackground(AppConstants.getRedColor());
				}

				if (blueRows.contains(vColIndex)) {
					setForeground(Color.white);
					setBackground(AppConstants.getBlueColor());
				}
			} catch (Exception e) {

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
	 * Dispatches the two popup menu commands by their action command text.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		String cmd = event.getActionCommand();

		if (cmd.equals("SET Scoring Points App Checker")) {
			openPointsWindow();
		}

		if (cmd.equals("ITF Controller Score Checkers")) {
			openScoreWindow();
		}

	}

	/**
	 * @param forceoverwrite overwrite old values
	 */
	public void applyRoundScores(int round, Vector<Vector<Object>> rowdata, boolean showquestion, int mode, boolean forceoverwrite) {
		// Stores mode so that updateRoundPoints passes it on to updateScores; it is stored even
		// when round is negative and nothing is applied.
		this.mode = mode;

		if (round > -1) {
			boolean proceed = true;

			// Asks before overwriting only when the target row already holds a non-zero score.
			if (showquestion) {
				if (hasScores(round)) {
					if (QuestionDialog.confirm("Row contains already scores. Do you want to overwrite?",
							this) != JOptionPane.OK_OPTION) {
						proceed = false;
					}
				}
			}

			if (proceed) {
				// Each entry is [referee, red score, blue score]; referee 3 writes columns 4 and
				// 5, both scores rounded to a tenth. A referee outside 1 to 5 gives a column
				// outside 0 to 9, and the exception skips that entry.
				for (int j = 0; j < rowdata.size(); j++) {
					Vector<Object> row = rowdata.get(j);
					float score = 0;
					float score2 = 0;

					int referee = -1;

					try {
						score = NumberUtils.roundToTenth(((Float) row.get(1)).floatValue());
						score2 = NumberUtils.roundToTenth(((Float) row.get(2)).floatValue());

						referee = Integer.parseInt(row.get(0).toString());

						int col = (referee - 1) * 2;

						// Each setValueAt fires the round listener and a full recalculation;
						// without forceoverwrite, only cells whose value changes are written.
						if (forceoverwrite) {
							roundModel.setValueAt(score, round, col);
							roundModel.setValueAt(score2, round, col + 1);
						} else {
							if (((Float) roundModel.getValueAt(round, col)).floatValue() != score) {
								roundModel.setValueAt(score, round, col);
							}

							if (((Float) roundModel.getValueAt(round, col + 1)).floatValue() != score2) {
								roundModel.setValueAt(score2, round, col + 1);
							}
						}
					} catch (Exception e) {

					}
				}
			}
		}
	}

	/**
	 * Any non-zero cell counts as a score. New rows are all 0, so a fresh row does not count
	 * as scored.
	 */
	private boolean hasScores(int row) {
		// Reads through the view; correct because sorting is off. A negative row counts as
		// unscored.
		if (row > -1) {

			for (int i = 0; i < judgeHeaders.size(); i++) {
				float score = (Float) roundTable.getValueAt(row, i);
				if (score != 0) {
					return true;
				}
			}

			return false;
		} else {
			return false;
		}
	}

	/**
	 * Sums each column over every round row, e.g. red J1 scores 8.5 and 9.0 give 17.5, then writes
	 * the sums into the single total row and refreshes the total table.
	 */
	public void recalculateTotals(int row) {
		float colsum = -1;

		System.out.println("Check scores...");

		for (int i = 0; i < judgeHeaders.size(); i++) {
			colsum = 0;

			for (int j = 0; j < roundTable.getRowCount(); j++) {
				try {
					float score = (Float) roundTable.getValueAt(j, i);

					colsum += score;

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			try {
				// When the frame reports zero points for a side, every column of that side totals
				// 0 whatever its sum.
				if (patternMatch.isRedZeroPoints() && i % 2 == 0) {
					// Inserting at i and removing i+1 replaces element i in place, keeping the row
					// at ten cells.
					totalData.get(0).insertElementAt(0f, i);
					totalData.get(0).remove(i + 1);
				} else if (patternMatch.isBlueZeroPoints() && i % 2 == 1) {
					totalData.get(0).insertElementAt(0f, i);
					totalData.get(0).remove(i + 1);
				} else {
					totalData.get(0).insertElementAt(NumberUtils.roundToTenth(colsum), i);
					totalData.get(0).remove(i + 1);
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		try {
			// Runs before the total model is refreshed so that the renderer sees redRows and
			// blueRows for the new totals.
			updateRoundPoints(row);

			totalModel.setDataVector(totalData, totalHeaders);
			setTotalHeaderRenderers();
			totalTable.repaint();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initListeners() {

		// The listener passes the event's first row; setDataVector fires a structure change with
		// row -1, so reset recomputes the totals without calling updateScores.
		roundListener = new TableModelListener() {
			public void tableChanged(TableModelEvent me) {
				recalculateTotals(me.getFirstRow());
			}
		};

		addTableListener();
	}

	public void addTableListener() {
		roundTable.getModel().addTableModelListener(roundListener);
	}

	/**
	 * While detached, changes to the round model no longer trigger recalculateTotals until
	 * addTableListener is called.
	 */
	public void removeTableListener() {
		roundTable.getModel().removeTableModelListener(roundListener);
	}

	/**
	 * For each judge, the higher total wins the point: totals 17.5 against 16.0 put column 0 in
	 * redRows, 15 against 18 put column 3 in blueRows, and equal non-negative totals such as 0
	 * against 0 put the even column in drawRows.
	 */
	public void updateRoundPoints(int row) {
		redRows.clear();
		blueRows.clear();
		drawRows.clear();

		for (int i = 0; i < totalData.get(0).size(); i += 2) {
			try {
				if ((Float) totalData.get(0).get(i) > (Float) totalData.get(0).get(i + 1)) {
					redRows.add(i);
				} else if ((Float) totalData.get(0).get(i) < (Float) totalData.get(0).get(i + 1)) {
					blueRows.add(i + 1);
				} else {
					if ((Float) totalData.get(0).get(i) >= 0 && (Float) totalData.get(0).get(i + 1) >= 0) {
						drawRows.add(i);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		Vector<Vector<Object>> rowdatanew = new Vector<Vector<Object>>();

		// Collects rows 0 to row that contain a non-zero score; for an event on row 0 only the
		// first round is considered.
		for (int j = 0; j < row + 1; j++) {
			if (hasScores(j)) {
				Vector<Object> subvector = new Vector<Object>();

				for (int i = 0; i < judgeHeaders.size(); i++) {
					subvector.add(roundTable.getValueAt(j, i));
				}

				rowdatanew.add(subvector);
			}
		}

		// The current total row is appended after the round rows, but only when at least one round
		// row was collected.
		if (rowdatanew.size() > 0) {
			// total points
			Vector<Object> subvector = new Vector<Object>();

			for (int i = 0; i < totalData.get(0).size(); i++) {
				subvector.add(totalData.get(0).get(i));
			}

			rowdatanew.add(subvector);
		}

		// The red and blue counts go out as strings; for row -1 the lists are refreshed but the
		// frame is not told.
		if (row > -1) {
			patternMatch.updateScores(redRows.size() + "", blueRows.size() + "", rowdatanew, mode);
		}
	}

	public int getRedCount() {
		return redRows.size();
	}

	public int getBlueCount() {
		return blueRows.size();
	}

	public ArrayList<Integer> getRedRows() {
		return redRows;
	}

	/**
	 * The renderer and updateRoundPoints work on whatever list was last set here.
	 */
	public void setRedRows(ArrayList<Integer> points_red) {
		this.redRows = points_red;
	}

	public ArrayList<Integer> getBlueRows() {
		return blueRows;
	}

	public void setBlueRows(ArrayList<Integer> points_blue) {
		this.blueRows = points_blue;
	}

	public ArrayList<Integer> getDrawRows() {
		return drawRows;
	}

	public void setDrawRows(ArrayList<Integer> points_draw) {
		this.drawRows = points_draw;
	}

	/**
	 * Rebuilds both tables with zeros. The round model's setDataVector fires the listener with row
	 * -1, so the totals are recomputed but not sent to the frame, and the header renderers are set
	 * again because the columns are rebuilt.
	 */
	public void reset() {
		clearData();
		initData();

		roundModel.setDataVector(roundData, judgeHeaders);
		setRoundHeaderRenderers();
		roundTable.repaint();

		totalModel.setDataVector(totalData, totalHeaders);
		setTotalHeaderRenderers();
		totalTable.repaint();
	}

	/**
	 * Paints the panel into an RGB image at its current size and writes it as a jpg under
	 * "log/patternmatch" on a separate thread; any failure, such as a zero width, is swallowed.
	 */
	public void saveImage(final String filename) {
		Thread thread = new Thread() {
			public void run() {

				BufferedImage bi = null;

				try {
					// create image buffer
					bi = new BufferedImage(PatternMatchPanel2.this.getWidth(), PatternMatchPanel2.this.getHeight(),
							BufferedImage.TYPE_INT_RGB);

					// get canvas Graphics and print canvas in image buffer
					Graphics2D g2d = bi.createGraphics();
					PatternMatchPanel2.this.print(g2d);
					g2d.dispose();

					// write image buffer to file
					ImageUtils3.saveImage(bi, "jpg", "log/patternmatch", filename);

				} catch (Exception e) {
				}
			}
		};
		thread.start();
	}

	// *************************
	// GETTERS / SETTERS
	// *************************

	public PatternMatchFrame getPatternMatch() {
		return patternMatch;
	}

	public void setPatternMatch(PatternMatchFrame pmatch) {
		this.patternMatch = pmatch;
	}

	/** The judges' scoring checker of the selected round, or null while none is open. */
	public PointScoringChecker getScoreDialog() {
		return refereePointsWindow;
	}

	public PointScoringChecker getRefereePointsWindow() {
		return refereePointsWindow;
	}

	/**
	 * Replaces the reference without closing the previous window, unlike openScoreWindow and
	 * openPointsWindow.
	 */
	public void setRefereePointsWindow(PointScoringChecker referreepointswindow) {
		this.refereePointsWindow = referreepointswindow;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Needs a selected round and at least one score source: the ITF serial port, a connected
	 * referee app or the other serial port. Any window already open is closed before the new one
	 * starts on the selected round, with a 1-based name and a 0-based round index.
	 */
	public void openScoreWindow() {
		if (roundTable.getSelectedRow() > -1) {
			// Recorded before the source check, so selectRow reopens this kind of window even if
			// none opened now.
			this.actionMode = 1;

			if (MainFrame.getInstance().isItfSerialPortOpen() || MainFrame.getInstance().getRefereesApp().size() > 0
					|| MainFrame.getInstance().isVscoringSerialPortOpen()) {
				if (refereePointsWindow != null) {
					refereePointsWindow.closeNow();
				}

				refereePointsWindow = new PointScoringChecker(this, true);
				refereePointsWindow.startRound();
				refereePointsWindow.startLoading();
				refereePointsWindow.setName("Round " + (roundTable.getSelectedRow() + 1));
				refereePointsWindow.setRound(roundTable.getSelectedRow());

			}
		}
	}

	/**
	 * Opens the app-based checker only when at least one referee app is connected; its scores are
	 * reset before loading starts.
	 */
	public void openPointsWindow() {

		if (roundTable.getSelectedRow() > -1) {
			this.actionMode = 2;

			if (MainFrame.getInstance().getRefereesApp().size() > 0) {
				if (refereePointsWindow != null) {
					refereePointsWindow.closeNow();
				}

				refereePointsWindow = new PointScoringChecker(this, false);
				refereePointsWindow.resetScores();
				refereePointsWindow.startLoading();
				refereePointsWindow.setName("Round " + (roundTable.getSelectedRow() + 1));
				refereePointsWindow.setRound(roundTable.getSelectedRow());
			}
		}
	}

	/**
	 * Moves the selection to the given round and reopens the window kind last requested; an
	 * out-of-range round throws from setRowSelectionInterval and is ignored.
	 */
	public void selectRow(int round) {
		try {
			roundTable.clearSelection();
			roundTable.setRowSelectionInterval(round, round);

			if (actionMode == 1) {
				openScoreWindow();

			} else {
				openPointsWindow();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * judge is 1-based and akaao picks the side, 1 for red and 2 for blue, e.g. judge 3 reads
	 * total column 4 or 5. Any other akaao or an out-of-range judge returns 0.
	 */
	public float getScore(int judge, int akaao) {
		float score = 0;

		try {
			if (akaao == 1) {
				score = (Float) totalData.get(0).get(judge * 2 - 2);
			}

			if (akaao == 2) {
				score = (Float) totalData.get(0).get(judge * 2 - 1);
			}

		} catch (Exception e) {

		}

		return score;
	}

}
