/*
 * Shows the category matches stored for the current event in a read-only, sortable three-column
 * table and lets the user reload, create, delete and export them. The constructor builds the query
 * from the event number, reads the category name map, builds the table and toolbar, and starts a
 * load when asked to. Loading hands the query, the column names, this panel and the status label
 * to a TitleLoader, and the ResultListener callbacks below write rows into the shared
 * DefaultTableModel. Double-clicking a row or pressing the new button opens a CategoryMatcher, and
 * deleting removes the selected match through CategoryMatchDao and then reloads.
 */
package org.belrerio.set.I.b.f.categorymatch;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.worker.TitleLoader;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryMatchDao;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.category.CategoryMatcher;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.swing.extensions.renderers.CategoryTableCellRenderer;
import org.belrerio.set.utils.dialog.DeleteDataDialog;
import org.belrerio.set.ui3.UiHelper;
import org.belrerio.set.wizard.catmatch.CatMatchLauncher;

/**
 * Das Standard-Panel zum Pflegen der Klassenzuordnungen.
 */
@SuppressWarnings("deprecation")
public class CategoryMatchPanel extends JPanel  implements ActionListener, ResultListener {

	private static final long serialVersionUID = 258053169959715900L;
	JButton refreshButton = new JButton();
	JButton newButton = new JButton();
	JButton deleteButton = new JButton();
	JButton exportButton = new JButton();
	JPanel toolBar = new JPanel();
	JPanel tablePanel = new JPanel();
	JPanel headerPanel = new JPanel();
	JPanel footerPanel = new JPanel();
	JXTable table;
	Font dialogFont = new java.awt.Font("Dialog", 1, 12);
	String[] columnNames;
	String eventName;
	int rowCount;
	String[] headers;
	/**
	 * Handed to the loader together with this panel, so load status can be shown at the right end
	 * of the toolbar.
	 */
	private JLabel statusLabel = new JLabel("");
	private TitleLoader loader;
	private DefaultTableModel tableModel;
	private String query;
	private String selectedName = "";
	private Object selectedValue;
	private boolean initLoading;
	private JScrollPane scrollPane;
	/**
	 * Category name lookup keyed by the category number; it is read once in the constructor and
	 * only the renderer of column 2 uses it.
	 */
	private HashMap<String,String> codeNames;

	/**
	 * @param initloading true, wenn die Tabelle automatisch geladen werden soll
	 */
	public CategoryMatchPanel(boolean initloading) {
		setLayout (new BoxLayout (this, BoxLayout.Y_AXIS));
		eventName = EventData.getInstance().getDesignation();
		
		initLoading = initloading;

		// The event number is fixed into the query at construction, so each refresh reloads the
		// rows of that event and not of an event chosen later.
		query = "SELECT * FROM category_match WHERE vernr = "+EventData.getInstance().getNumber()+" ORDER BY title ";
		// These headers are also what the header tooltips return and what the loader receives, so
		// the three entries must stay aligned with the model's three column classes.
		columnNames = new String[] {
				Translator.translate("maindata.number").toUpperCase(),
				Translator.translate("general.name").toUpperCase(),
				Translator.translate("general.subject").toUpperCase()
		};

		// Must run before initTable, because the renderer for column 2 is built there with this
		// map.
		loadCodeNames();
		initTable();

		// Buttons anlegen und Aktionen erzeugen
		refreshButton.addActionListener(this);
		refreshButton.setToolTipText(Translator.translate("system.actualize"));
		refreshButton.setIcon(new ImageIcon("images/Re1.gif"));
		newButton.addActionListener(this);
		newButton.setIcon(new ImageIcon("images/People_000.gif"));
		newButton.setToolTipText(Translator.translate("query.new.data"));
		deleteButton.addActionListener(this);
		deleteButton.setIcon(new ImageIcon("images/People_002.gif"));
		deleteButton.setToolTipText(Translator.translate("system.delete"));
		exportButton.addActionListener(this);
		exportButton.setIcon(new ImageIcon("images/People_001.gif"));

		// Runs before any rows exist, so the first widths follow the header texts.
		packColumns();

		toolBar.setLayout (new BoxLayout (toolBar,BoxLayout.X_AXIS));
		toolBar.add (Box.createRigidArea (new Dimension(10,0)));
		toolBar.add (refreshButton);
		toolBar.add (Box.createRigidArea (new Dimension(10,0)));
		toolBar.add (newButton);
		toolBar.add (Box.createRigidArea (new Dimension(10,0)));
		toolBar.add (exportButton);
		toolBar.add (Box.createRigidArea (new Dimension(10,0)));
		toolBar.add (deleteButton);

		toolBar.add(Box.createHorizontalGlue());

		statusLabel.setFont(new java.awt.Font("Dialog", 1, 10));
		statusLabel.setAlignmentX(1f);
		toolBar.add(Box.createRigidArea (new Dimension(5,0)));
		toolBar.add(statusLabel);
		toolBar.add(Box.createRigidArea (new Dimension(5,0)));
		toolBar.add (Box.createRigidArea (new Dimension(10,0)));

		tablePanel.setLayout(new GridLayout(1,1));
		scrollPane=new JScrollPane(table);
		tablePanel.add(scrollPane);

		add(toolBar);
		add(tablePanel);

		// With false the table stays empty until the refresh button starts a load.
		if (initLoading) {
			startLoading();
		}

		// Reapplies the current look and feel to the table and its child components.
		SwingUtilities.updateComponentTreeUI(table);
		ResourceManager2.getInstance().closeAll();
	}

	/**
	 * Initialisiert die Liste der Klassen und deren Beschreibung in der Klassendatenbank
	 */
	private void loadCodeNames() {
		codeNames = CategoryDao2.getCategoryNameMapByKnr();
	}

	/**
	 * Erzeugt die Übersichtstabelle mit den vorhandenen Klassenzuordnungen
	 */
	private void initTable() {
		table = new JXTable();
		tableModel = new DefaultTableModel(new String[][]{},columnNames)
		{
			private static final long serialVersionUID = 1L;
			Class[] columnClasses =
			{ String.class, String.class, String.class};
			// A new boolean array is all false, so no cell of any row can be edited in place.
			boolean editable[] = new boolean[3];

			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public Class getColumnClass(int columnIndex)
			{
				return columnClasses[columnIndex];
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex)
			{
				return editable[columnIndex];
			}
		};

		table.setModel(tableModel);
		// Replaces the header so that hovering a column shows its full name.
		table.setTableHeader(new JTableHeader(table.getColumnModel()) {
			private static final long serialVersionUID = -5968659436983895520L;

			@Override
			public String getToolTipText(MouseEvent e) {
				java.awt.Point p = e.getPoint();
				int index = columnModel.getColumnIndexAtX(p.x);
				// The column control can hide columns, which shifts view indexes; mapping to the
				// model index keeps each tooltip on its own column, for example when the view
				// index is 1 with the first column hidden, the model index is 2.
				int realIndex = columnModel.getColumn(index).getModelIndex();
				return columnNames[realIndex];
			}
		});

		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getTableHeader().setReorderingAllowed(false);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setHorizontalScrollEnabled(false);
		table.setRolloverEnabled(true);
		table.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY,
				Color.WHITE));
		table.setColumnControlVisible(true);
		UiHelper.wrapColumnControl(table);

		// Column 2 holds a category code; the renderer gets the name map to present it, plus the
		// column index it serves.
		table.getColumnModel().getColumn(2).setCellRenderer(new CategoryTableCellRenderer(codeNames,2));
		// Doppelklick-Aktion auf die Tabellenzeilen
		table.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				// Only a double click opens the editor; single clicks just select the row.
				if(evt.getClickCount() == 2) {
					java.awt.Point p = evt.getPoint(); 
					int rowNumber = table.rowAtPoint( p ); 
					if(rowNumber > -1) {
						// The view may be sorted, so the view row is mapped back first: if view
						// row 0 shows model row 4, the id comes from model row 4, column 0.
						String id = (String)tableModel.getValueAt(table.convertRowIndexToModel(rowNumber),0); 
						new CategoryMatcher(id);
					} 
				}
			}
		});
	}

	@Override
	public void onLoadStart() {
	}

	@Override
	public void onLoadComplete() {
	}

	/**
	 * Stellt die Breite der Tabellenspalten entsprechend ein.
	 */
	@SuppressWarnings("deprecation")
	public void packColumns() {
		table.packAll();
	}

	@SuppressWarnings("null")
	@Override
	public void actionPerformed(ActionEvent e) {
		final Object source = e.getSource();

		if (source.equals(refreshButton))
		{
			refresh();
		}

		if (source.equals(newButton)) {
			// A null id makes the CategoryMatcher start an empty entry instead of opening a stored
			// one.
			new CategoryMatcher(null);

		}
		if (source.equals(deleteButton)) {

			// Because of the short-circuit, the confirmation dialog is shown only when a row is
			// selected, and the delete runs only when the dialog returns 0.
			if(table.getSelectedRow() > -1
					&& DeleteDataDialog.confirmDeleteData(null) == 0) {
				String id = (String)tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()),0);
				CategoryMatchDao.deleteMatch(id);
				refresh();
			}

		}
		if (source.equals(exportButton)) {
			CatMatchLauncher.show();
		}

	}

	/**
	 * Initialisiert den Tabellenlader und führt diesen asynchron aus
	 */
	private void startLoading() {

		// Sorting is cleared before the reload, so the rows appear in the query's title order
		// until the user sorts again.
		resetSort();
		onLoadComplete();
		loader = new TitleLoader(columnNames, query, this, statusLabel);
		try {
			loader.execute();
		} catch (Exception e) {
		}
	}

	@Override
	public void clearRows() {
		try {
			// Removing the elements straight from the data vector fires no event, so the following
			// fireTableDataChanged is what tells the table the rows are gone.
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

	/**
	 * Bricht den laufenden Ladeprozess ab.
	 */
	public void cancelLoading() {
		if(loader != null)
		{
			// Only sets a stop flag on the running loader; rows already added stay in the table.
			loader.setStopRequested(true);
		}

	}

	@Override
	public void setProgress(int value) {

	}

	@Override
	public void onStatus(String FILE_SAVE) {

	}

	@Override
	public void addObjectRow(Object[] row) {
		try {
			tableModel.addRow(row);
		} catch (Exception e) {
		}

	}

	public void refresh()
	{

		startLoading();

	}

	@Override
	public void startProgress() {

	}

	@Override
	public void stopProgress() {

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
		tableModel.fireTableDataChanged();
	}

	@Override
	public void showFoundCount(int count) {

	}

}
