/*
 * Shows each ScheduleEntry in a list as its match id, athlete name, ring name and creation value.
 * A YES suffix follows for status 1 or 3 and a NO suffix for status 2 or 4.
 */
package org.belrerio.set.swing.extensions.renderers;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import org.belrerio.set.model2.ScheduleEntry;

public class ProtocolListCellRenderer <E> extends JLabel implements ListCellRenderer<E> {

	private static final long serialVersionUID = 3734536442230283966L;

	public ProtocolListCellRenderer() {
		setOpaque(true);
	}
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Every list element must be a ScheduleEntry, otherwise this cast throws.
		ScheduleEntry prot = (ScheduleEntry)value;	
		setText(prot.getMatchId() + ": " + prot.getAthleteName()+ " - " +prot.getRingName() + " " + prot.getCreation());
		if(prot.getStatus()==1 || prot.getStatus()==3)setText(getText() + " YES");
		if(prot.getStatus()==2 || prot.getStatus()==4)setText(getText() + " NO");
	    if (isSelected) {
	      setBackground(list.getSelectionBackground());
	      setForeground(list.getSelectionForeground());
	    } else {
	      setBackground(list.getBackground());
	      setForeground(list.getForeground());
	      // Green for YES and red for NO appear only on unselected rows; a selected row uses the
	      // list's selection colours. Any other status adds neither a suffix nor a colour.
	      if(prot.getStatus()==1 || prot.getStatus()==3)setBackground(new Color(185, 255, 187));
	      if(prot.getStatus()==2 || prot.getStatus()==4)setBackground(new Color(255, 127, 127));
	    }
		return this;
	}
}
