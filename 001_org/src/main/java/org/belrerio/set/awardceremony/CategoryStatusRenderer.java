/*
 * Colours list entries by status, matching each entry's toString against two string lists: yellow
 * for in progress and green for finished, both with black text. A selected row keeps its status
 * colour but darkened.
 */
package org.belrerio.set.awardceremony;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class CategoryStatusRenderer extends DefaultListCellRenderer {

	private ArrayList<String> finishedItems = new ArrayList<String>();
	private ArrayList<String> progressItems = new ArrayList<String>();
	private static final long serialVersionUID = -4509108275233163976L;

	/**
	 * The list is stored by reference, so later changes to it show on the next repaint.
	 */
	public void setFinishedItems(ArrayList<String> katfinished) {
		finishedItems = katfinished;
	}

	public void setProgressItems(ArrayList<String> katprogress) {
		progressItems = katprogress;
	}

	@Override
	public Component getListCellRendererComponent(
			JList<?> list, 
			Object value, 
			int index, 
			boolean isSelected, 
			boolean cellHasFocus) {
		Component component = super.getListCellRendererComponent(
				list, 
				value, 
				index, 
				isSelected, 
				cellHasFocus);
		if (value != null) {
			String item = value.toString();
			if (progressItems.contains(item)) {
				component.setForeground(Color.BLACK);
				component.setBackground(Color.YELLOW);
			} 
			// Checked after the progress list, so an entry in both lists ends up green; null
			// entries keep the default colours.
			if (finishedItems.contains(item)) {
				component.setForeground(Color.BLACK);
				component.setBackground(Color.GREEN);
			}
		}
		// Darkening applies to whatever background is set, default selection colour included;
		// Color.darker scales each channel by 0.7, so green (0, 255, 0) becomes (0, 178, 0).
		if (isSelected) {
			component.setBackground(component.getBackground().darker());
		}
		return component;
	}

}
