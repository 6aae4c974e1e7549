package org.belrerio.set.utils.table;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.utils.query.model.UrlParameter;

/**
 * Popup Table for gui suggest query Url parameters
 */
public class ParameterTable extends JXTable{
		
	private static final long serialVersionUID = -1975085415643403145L;
	private DefaultTableModel model;
	private String[] columnNames;
		
	/**
	 * Builds the column names before the model, since the model's header and flag arrays take
	 * their length from columnNames.
	 */
	public ParameterTable(ArrayList<UrlParameter> params){
		initColumnNames();
		initTable(params);
	}
	
	private void initColumnNames(){
		columnNames = new String[]{"Key","Content"};
	}
	
	@SuppressWarnings("rawtypes")
	private void initTable(ArrayList<UrlParameter> params){
		
		// Data Model
		model = new DefaultTableModel(new String[][]{},columnNames){

			// sets the columns renderer/editors
			// default on all columns String
			Class[] columnClasses = buildColumnClasses(columnNames.length); 
			
			// sets the columns editable
			boolean[] editable = buildEditableFlags(columnNames.length);
			
			// Gives every column String as its class, so cells render and edit as plain text and
			// getParameters can cast each value to String.
			public Class[] buildColumnClasses(int length) {
			    Class[] ret = new Class[length];
			    for (int i = 0; i < ret.length; i++) {
			    	ret[i] = String.class;
			    }
				return ret;
			}
			
			// Marks every cell editable, so keys and contents can be typed into the table
			// directly.
			public boolean[] buildEditableFlags(int length) {
				boolean[] ret = new boolean[length];
				for(int i=0;i<ret.length;i++){
					ret[i] = true;
				}
				return ret;
			}
			
		};
		
		// add Table DataModel to table and some stuff
		this.setModel(model);
		
		// TableHeader	 
		this.setTableHeader(new JTableHeader(getColumnModel()));
		
		// ResizeMode
		this.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		
		// ReordringAllowed
		this.getTableHeader().setReorderingAllowed(false);
		
		// Mulitple Selection
		this.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		
		// Shows the Rollover Highlight
		this.setRolloverEnabled(true);
		// Paints the row under the mouse gray with white text; this only works while rollover is
		// enabled just above.
		this.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
		
		// make the column control not visible -> size of columns etc...
		this.setColumnControlVisible(false);
		
		// no sorting etc...
		this.setSortable(false);
		
		// adds the popup menu to table
		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent evt) {

				// if popup trigger (e.g. right mouse button) or triple click
				if (evt.isPopupTrigger() || evt.getClickCount() == 3) {
					// If the click lands below the last row, rowAtPoint returns -1, and the
					// selection call then gets -1 as its interval.
					int row = rowAtPoint(evt.getPoint());
					// Replaces any existing multi-row selection with the clicked row, so a Delete
					// from the menu removes only that row.
					getSelectionModel().setSelectionInterval(row, row);
					// A new menu is built on each trigger and bound to this table, so its actions
					// always act on the current rows.
					ParameterPopupMenu popup = new ParameterPopupMenu(ParameterTable.this); 
					// get the coordinates where was clicked
					popup.show(evt.getComponent(), evt.getX(), evt.getY());
				}

			}

		});
		
		// adds the keys and content of parameters
		for(int i=0;i<params.size();i++){
			// Rows are added in list order; an empty list leaves the table empty, with the headers
			// only.
			model.addRow(new String[]{	params.get(i).getKey(),
									  	params.get(i).getContent()}
						 
						 );
		}
		
	}

	/**
	 * Remove the selected rows from the table
	 */
	public boolean removeSelectedRows(boolean showWarningPopup){
		boolean success = true;
		// Starting at 0, which equals YES_OPTION, means that without the dialog the deletion goes
		// ahead.
		int response = 0;

			// ask if really delete the parameters or not
			if(showWarningPopup){
				// Closing the dialog returns CLOSED_OPTION, which is treated like NO_OPTION, so no
				// rows are deleted.
				response = JOptionPane.showConfirmDialog(null,
						"Are you sure you want to delete the selected parameters?",
						"Warning",
						JOptionPane.YES_NO_OPTION);
	    	}

		    // No option
		    if (response != JOptionPane.YES_OPTION) {
				success = false;
		    } else {
		    	 
				// delete the selected parameters
		    	try{
					// Walks from the end so that removing a row does not shift the indexes of the
					// selected rows not yet visited.
					for(int i=this.getRowCount();i>=0;i--){
						if(this.isRowSelected(i)){
							// Converts the view index to a model index; the two match here because
							// sorting is off.
							model.removeRow(this.convertRowIndexToModel(i));
						} 
					}
		    	}
				catch(Exception e){
					e.printStackTrace();
					success = false;
				}
		    } 

		return success;
	}

	/**
	 * Adds one row with default key and content to the table
	 */
	public void addEmptyRow(){
		// The placeholder text "Key" and "Content" is stored as real cell values and is returned
		// by getParameters unless it is edited.
		model.addRow(new String[]{"Key",
								  "Content"});
	}
	
	/**
	 * return the table as parameter list
	 * @return parameter list
	 */
	public ArrayList<UrlParameter> getParameters(){
		ArrayList<UrlParameter> params = new ArrayList<UrlParameter>();
		for(int i=0;i<model.getRowCount();i++){
			// Reads the model in row order, so the returned list keeps the table's row order,
			// edits included.
			params.add(new UrlParameter((String) this.model.getValueAt(i, 0),(String) this.model.getValueAt(i, 1)));
		}
		return params;
	}
	
	/**
	 * (<b>P</b>arameter <b>P</b>opup <b>M</b>enu)
	 * 	
	 * Class creates the  Popup menu for right click on the parameter table
	 *
	 */
	public class ParameterPopupMenu extends JPopupMenu{
		
		private static final long serialVersionUID = 8682877706784131645L;
		
	    
	    public ParameterPopupMenu(final ParameterTable table){
	        JMenuItem mi = new JMenuItem("Delete");
	        mi.setActionCommand("Delete");
	        // The icon path is relative to the working directory; if the file is missing, the item
	        // shows with no image.
	        mi.setIcon(new ImageIcon("images/mop0b.gif"));
	        mi.addActionListener(new ActionListener() {
        	    public void actionPerformed(ActionEvent evt) {
        	    	// delete selected row(s)
        	    	table.removeSelectedRows(true);	    	
        	    }
	        });
	        add(mi);
	        mi = new JMenuItem("Add");
	        mi.setActionCommand("Add");
	        mi.setIcon(new ImageIcon("images/add.png"));
	        mi.addActionListener(new ActionListener() {
        	    public void actionPerformed(ActionEvent evt) {
        	    	// add a row
        	    	table.addEmptyRow();
        	    }
	        });
	        add(mi);
	        
	    }
	}

}
