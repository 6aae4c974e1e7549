/*
 * Shows the pattern-match records of the current event in a sortable table and lets the user
 * reload, create, edit, delete or run a wizard for them. Rows are filled asynchronously by a
 * RegexTitleLoader worker, which calls back into this panel through the ResultListener methods to
 * clear, add and repaint rows. The kata column is drawn by a renderer that uses a kata-name map
 * loaded once at construction. Editing and creation open a PatternMatchFrame2, with the record id
 * taken from the first model column or null for a new record.
 */
package org.belrerio.set.patternmatch;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.worker.RegexTitleLoader;
import org.belrerio.set.db.category.KataQueries;
import org.belrerio.set.db.category.PatternMatchDao;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.patternmatch.copy.PatternMatchLauncher;
import org.belrerio.set.patternmatch2.PatternMatchFrame2;
import org.belrerio.set.swing.extensions.renderers.KataTableCellRenderer;
import org.belrerio.set.utils.dialog.DeleteDataDialog;

public class PatternMatchPanel extends JPanel implements ActionListener, ResultListener {
	
	private static final long serialVersionUID = 258053169959715900L;

	JButton btnActualize = new JButton();
	JButton btnNewData = new JButton();
	JButton btnDelete = new JButton();
	JButton btnWizard = new JButton();
	JPanel buttonPanel = new JPanel();
	JPanel tablePanel = new JPanel();
	JPanel emptyPanel = new JPanel();
	JPanel auxPanel = new JPanel();
	JXTable table;
	Font headerFont = new Font("Dialog", Font.BOLD, 12);
	String[] columnNames;
	String language;
	int rowLimit;
	String[] headerTitles;
	private JLabel statusLabel = new JLabel("");

	private RegexTitleLoader worker;
	private DefaultTableModel tableModel;
	private String query;
	private String searchText = "";
	private Object selection;
	private boolean initLoading;
	private JScrollPane scrollPane;
	private HashMap<String, String> patternMap;

	public PatternMatchPanel(boolean initLoading) {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		// Column headers are uppercased translations; the fourth header comes from LabelTranslator
		// rather than Translator.
		language = EventData.getInstance().getDesignationAndStartDate();
		this.initLoading = initLoading;
		// The current event number is concatenated into the SQL, so the table is limited to that
		// event's records, sorted by title.
		query = "SELECT * FROM patter_match WHERE vernr = " + EventData.getInstance().getNumber() + " ORDER BY title ";
		columnNames = new String[] { Translator.translate("maindata.number").toUpperCase(),
				Translator.translate("general.name").toUpperCase(), "Regular Expression".toUpperCase(), LabelTranslator.translate("general.kata").toUpperCase() };
		// initMap must run before initTable because the kata renderer is built with patternMap;
		// columnNames must already be set because the model and header tooltips read it.
		initMap();
		initTable();

		btnActualize.addActionListener(this);
		btnActualize.setToolTipText(Translator.translate("system.actualize"));
		btnActualize.setIcon(new ImageIcon("images/Re1.gif"));

		btnNewData.addActionListener(this);
		btnNewData.setIcon(new ImageIcon("images/People_000.gif"));
		btnNewData.setToolTipText((Translator.translate("query.new.data")));
		
		btnDelete.addActionListener(this);
		btnDelete.setIcon(new ImageIcon("images/People_002.gif"));
		btnDelete.setToolTipText((Translator.translate("system.delete")));

		btnWizard.addActionListener(this);
		btnWizard.setIcon(new ImageIcon("images/People_001.gif"));
		btnWizard.setToolTipText((Translator.translate("patternmatch.wizard.title")));

		packColumns();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(btnActualize);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(btnNewData);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(btnWizard);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(btnDelete);
		
		buttonPanel.add(Box.createHorizontalGlue());
		statusLabel.setFont(new Font("Dialog", Font.BOLD, 10));
		statusLabel.setAlignmentX(1f);
		buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		buttonPanel.add(statusLabel);
		buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		tablePanel.setLayout(new GridLayout(1, 1));

		scrollPane = new JScrollPane(table);
		tablePanel.add(scrollPane);
		add(buttonPanel);
		add(tablePanel);
		// When initLoading is false, the table stays empty until the user presses the reload
		// button.
		if (this.initLoading) {
			loadData();
		}
		SwingUtilities.updateComponentTreeUI(table);
		ResourceManager2.getInstance().closeAll();
	}

	private void initMap() {
		patternMap = KataQueries.getKataNamesWithStyle();
	}

	private void initTable() {

		table = new JXTable();

		tableModel = new DefaultTableModel(new String[][] {}, columnNames) {

			private static final long serialVersionUID = 1L;

			Class[] columnClasses = { String.class, String.class, String.class, String.class };
			// A new boolean array is all false, so no cell is editable.
			boolean[] editableColumns = new boolean[4];

			@Override
			public Class getColumnClass(int columnIndex) {
				return columnClasses[columnIndex];
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return editableColumns[columnIndex];
			}
		};
		table.setModel(tableModel);
		table.setTableHeader(new JTableHeader(table.getColumnModel()) {

			private static final long serialVersionUID = -5968659436983895520L;

			@Override
			public String getToolTipText(MouseEvent e) {
				Point p = e.getPoint();
				int index = columnModel.getColumnIndexAtX(p.x);
				// The view index is mapped to a model index because columns can be hidden through
				// the column control. With column 1 hidden, the third visible column is model
				// column 3, so its tooltip shows the kata header.
				int realIndex = columnModel.getColumn(index).getModelIndex();
				return columnNames[realIndex];
			}
		});
		table.setAutoResizeMode(JXTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getTableHeader().setReorderingAllowed(false);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setHorizontalScrollEnabled(false);

		table.setRolloverEnabled(true);
		table.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));

		table.setColumnControlVisible(true);

		// The renderer is bound to the column that is at view position 3 when the table is built,
		// which is the kata column.
		table.getColumnModel().getColumn(3).setCellRenderer(new KataTableCellRenderer(patternMap, 3));

		// Double click opens the selected pattern match for editing
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				if (evt.getClickCount() == 2) {
					Point p = evt.getPoint();
					int rowNumber = table.rowAtPoint(p);
					if (rowNumber > -1) {
						// The view row is converted to a model row because sorting reorders the
						// view; column 0 of the model holds the record id as a String.
						String id = (String) tableModel.getValueAt(table.convertRowIndexToModel(rowNumber), 0);
						new PatternMatchFrame2(id);
					}
				}

			}
		});
	}

	@Override
	public void startProgress() {
	}

	@Override
	public void stopProgress() {
	}

	@Override
	public void setProgress(int value) {

	}

	public void packColumns() {
		table.packAll();
	}

	@Override
	public void actionPerformed(ActionEvent event) {

		Object source = event.getSource();

		// The buttons are distinct sources, so each event runs at most one of these branches.
		if (source.equals(btnActualize)) {
			reload();
		}

		if (source.equals(btnNewData)) {
			new PatternMatchFrame2(null);
		}
		
		if (source.equals(btnDelete)) {
			if (table.getSelectedRow() > -1) {
				// Deletion needs a selected row and a confirmation result of 0; the table is
				// reloaded afterwards so the removed record disappears.
				if (DeleteDataDialog.confirmDeleteData(null) == 0) {
					String id = (String) tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 0);
					PatternMatchDao.deletePatternMatch(id);
					reload();
				}
			}
		}
		
		if (source.equals(btnWizard)) {
			PatternMatchLauncher.launch();
		}
	}

	private void loadData() {
		// The sort is cleared first, so rows show in the order the worker adds them, which follows
		// the query's ORDER BY title.
		resetSort();
		onLoadStart();
		// A new worker is created on each load; an earlier one is only told to stop through
		// cancelWorker.
		worker = new RegexTitleLoader(columnNames, query, this, statusLabel);
		try {
			// Any exception from starting the worker is swallowed, leaving the table as it was.
			worker.execute();
		} catch (Exception e) {
		}
	}

	@Override
	public void clearRows() {
		try {
			// The data vector is cleared directly, which does not notify listeners, so
			// fireTableDataChanged is needed for the view to drop the old rows.
			tableModel.getDataVector().removeAllElements();
			tableModel.fireTableDataChanged();
			table.repaint();
		} catch (Exception e) {

		}

	}

	@Override
	public void addRow(String[] row) {
		try {
			tableModel.addRow(row);
		} catch (Exception e) {
		}
	}

	@Override
	public void refreshTable() {
		try {
			table.repaint();
		} catch (Exception e) {
		}
	}

	@Override
	public void onLoadStart() {
	}

	public void cancelWorker() {
		if (worker != null) {
			// This only sets the worker's stop flag; it does nothing if no load has started yet.
			worker.setStopThread(true);
		}
	}

	@Override
	public void onLoadComplete() {
	}

	@Override
	public void onStatus(String status) {
	}

	@Override
	public void showFoundCount(int count) {
	}
	
	@Override
	public void addObjectRow(Object[] row) {
		try {
			// Rows with any object values go through the same model, so both add paths feed the
			// same four String-typed columns.
			tableModel.addRow(row);
		} catch (Exception e) {
		}
	}

	public void reload() {
		loadData();
	}

	@Override
	public void onLoadError() {
		
	}

	@Override
	public void resetSort() {
		try {
			table.resetSortOrder(); 
		} catch (Exception e) {
		}
		
	}
	@Override
	public void notifyDataChanged() {
		// This re-announces the current model contents to the view; it does not reload from the
		// database.
		tableModel.fireTableDataChanged();
	}

}
