package org.belrerio.set.licence.renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * 
 * Renderer for referee license list
 * 
 * 
 */
public class LicenseCellRenderer implements ListCellRenderer {
	protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();

	/**
	 * Renders every entry in gray, whether or not it starts with an underscore.
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		JLabel renderer = (JLabel) defaultRenderer
				.getListCellRendererComponent(list, value, index, isSelected,
						cellHasFocus);
					
		// The cast assumes every list value is a String; any other type throws ClassCastException.
		String s = (String) value;
		if (s.startsWith("_")) {
			renderer.setForeground(Color.gray);
		} else {
			renderer.setForeground(Color.gray);
		
		}
		return renderer;
	}
}
