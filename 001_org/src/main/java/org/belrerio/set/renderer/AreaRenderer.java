package org.belrerio.set.renderer;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import org.belrerio.set.utils.LookAndFeelManager;

/**
 * AreaRenderer shows the names of the areas whose ids are listed comma separated in a table cell,
 * if the row's flag column says that it has areas.
 */

public class AreaRenderer extends JLabel implements TableCellRenderer{

	private static final long serialVersionUID = -1365600703901055556L;

	private HashMap<String,String> areaNames;

	private int areaIndex;
	
	/**
	 * indexmanareas is the model column holding a Boolean flag. allareas maps area id strings to
	 * display names and is kept by reference, not copied.
	 */
	public AreaRenderer(HashMap<String,String> allareas,int indexmanareas) {
		setOpaque(true);
        this.areaNames = allareas;
        this.areaIndex = indexmanareas;
	}
	

	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex)
	{
		try{
			if (value!=null){

				// The view row is converted to a model row because sorting or filtering can
				// reorder the view. A non-Boolean or null flag throws, and the catch leaves the
				// previous text in place.
				boolean hasaa = (Boolean)table.getModel().getValueAt(table.convertRowIndexToModel(rowIndex), areaIndex);
				
				if(hasaa){
			
					String manareas = value.toString();
					// Ids are matched exactly, so spaces after the commas make an id miss the map.
					// Unknown ids are skipped, but a comma is still added whenever i > 0. With
					// "7,3" and only 3 known, the result starts with a comma.
					String[] manareassplit = manareas.split(",");
					String tip = "";
					for(int i=0;i<manareassplit.length;i++){
						if(areaNames.containsKey(manareassplit[i])){
							if(i>0)tip += ",";
							tip += areaNames.get(manareassplit[i]);
						}
					}
					setText(tip);
				}
				else{
					setText(value.toString());
				}
			}
			else{
				setText("");	
			}
		}catch(Exception e){
			//nothing to do
		}
		Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		setBorder(border);

		setFont(table.getFont());

		setForeground(table.getForeground());

		// Odd rows take the alternate colour. Selection and focus below then override it.
		if (rowIndex%2==1)
			setBackground(LookAndFeelManager.getRowColor());
		else
			setBackground(LookAndFeelManager.getTableBackground());


		if (isSelected)
		{
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		}
		if (hasFocus)
		{

			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		}
		return this;
	}

	/*
	 * The following methods are overridden as a performance measure,
	 * since a renderer does not need them.
	 */

	/** 
	 * Overridden for performance reasons. 
	 */ 
	public void validate() {}

	/** 
	 * Overridden for performance reasons. 
	 */ 
	public void revalidate() {}

	/** 
	 * Overridden for performance reasons. 
	 */ 
	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {}

	/** 
	 * Overridden for performance reasons. 
	 */ 
	public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {}

}
