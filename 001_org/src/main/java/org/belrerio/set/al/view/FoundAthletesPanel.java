/*
 * A table panel lists the athletes found by a search, with one row per entry of the supplied map
 * in the map's insertion order. A read-only check column marks athletes whose number is in the
 * given list of registered numbers. The constructor builds the table, fills it from the map, then
 * lays it out and sizes the columns. A double click asks the owning dialog to confirm the
 * selection, and getSelectedId reads the selected row's number back for it.
 */
package org.belrerio.set.al.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.i18n2.Translator;

public class FoundAthletesPanel extends JPanel{

	private static final long serialVersionUID = 1L;
	private JXTable table;
	private String [] columnNames;
	private DefaultTableModel tableModel;
	/**
	 * Each value holds one row's cell texts in column order, with the number at index 1; the key
	 * is used only for iteration.
	 */
	private LinkedHashMap<Integer, Vector<String>> athleteData;
	private AthleteDialog dialog;
	private Vector<String> registeredNumbers;

	public FoundAthletesPanel(LinkedHashMap<Integer, Vector<String>> data, AthleteDialog dialog, Vector<String> regnnr) {
		super();
		// initTable must run before fillRows, since fillRows adds rows to the model it creates.
		initTable();
		athleteData = data;
		this.dialog = dialog;
		registeredNumbers = regnnr;
		fillRows();
		layoutComponents();
		setColumnWidths();
	}
	
	private void layoutComponents() {
		this.setLayout(new GridLayout(1,1));	
		// A one-cell GridLayout ignores the BorderLayout constraint, so the scroll pane fills the
		// whole panel.
		this.add(new JScrollPane(table), BorderLayout.SOUTH); 
	}	
	
	private void initTable() {		
		table = new JXTable();
		
		columnNames = new String [] {
				Translator.translate("general.found.by").toUpperCase(), 
				Translator.translate("maindata.number").toUpperCase(),
				Translator.translate("wkf.id").toUpperCase(),
				Translator.translate("general.name").toUpperCase(),
				Translator.translate("maindata.name.birthday.simple").toUpperCase(),
				Translator.translate("registration.reging.sex").toUpperCase(), 
				Translator.translate("registration.regind.club").toUpperCase()+"/"+Translator.translate("main.menu.draw.team").toUpperCase(),
				Translator.translate("general.nation").toUpperCase(),
				Translator.translate("registration.already.registered").toUpperCase()
		};
		
		tableModel = new DefaultTableModel(new Object [][] {}, columnNames) {			
			// The last column is Boolean so the table draws it as a check box; no column is
			// editable, so cells change only through the model in code.
			Class[] columnClasses = new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.class};
			boolean[] editable = new boolean[] {false  , false, false, false, false, false, false, false, false};
			
			public Class getColumnClass(int columnIndex) {
				return columnClasses[columnIndex];
			}
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return editable[columnIndex];
			}
		};
		
		table.setModel(tableModel);
		table.setTableHeader(new JTableHeader(table.getColumnModel()) {
				public String getToolTipText(MouseEvent e) {
					Point p = e.getPoint();
					// The tooltip shows the full title of the column under the pointer, found
					// through its model index.
					int index = columnModel.getColumnIndexAtX(p.x);
					int realIndex = columnModel.getColumn(index).getModelIndex();
					return columnNames[realIndex];
				}
		});		
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getTableHeader().setReorderingAllowed(false);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setHorizontalScrollEnabled(false);
		table.setRolloverEnabled(true);
		table.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {					
				if (evt.getClickCount() == 2) {
					dialog.confirmSelection();
				}
			}
		});	
	}

	private void fillRows() {
		try {
			Iterator<Integer> itcountnamenative = athleteData.keySet().iterator();
			while (itcountnamenative.hasNext()) {
				int id = itcountnamenative.next();
				Vector<String> datavec = athleteData.get(id);
				// One extra cell holds the registered flag; for example, a vector of 8 strings
				// gives a 9-cell row with the flag at index 8, matching the 9 columns.
				Object[] row = new Object[datavec.size()+1];
				for (int i = 0; i < datavec.size(); i++) {
					row[i] = datavec.get(i);					
				}
				// The value at index 1 is the number column, which is compared as a string against
				// registeredNumbers.
				if(registeredNumbers.contains(datavec.get(1))) {
					row[datavec.size()] = true;
				} else 
					row[datavec.size()] = false;
				
				try{
					tableModel.addRow(row);
				} catch (Exception e) {}
			}
			try {
				tableModel.fireTableDataChanged();
			} catch (Exception e) {}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns 0 when no row is selected or the number cell is not an integer. The view row is
	 * converted to a model row because JXTable can sort or filter its view.
	 */
	public int getSelectedId() {
		int selid = 0;
		if (table.getSelectedRow() > -1) {
			try {
				selid = Integer.parseInt((String)tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 1));  // get ID
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return selid;
	}
	
	private void setColumnWidths() {
		TableColumn column = null;
		// These widths are only preferred sizes, and AUTO_RESIZE_ALL_COLUMNS still stretches all
		// columns to fit the panel.
		column = table.getColumnModel().getColumn(1);
		column.setPreferredWidth(50);  // id
		column = table.getColumnModel().getColumn(3);
		column.setPreferredWidth(250); // name
		column = table.getColumnModel().getColumn(5);
		column.setPreferredWidth(20);  // sex
		column = table.getColumnModel().getColumn(8);
		column.setPreferredWidth(20);  // already registered	
	}
}
