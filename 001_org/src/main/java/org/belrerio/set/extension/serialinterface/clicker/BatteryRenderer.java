/*
 * Draws a battery-level icon in a table cell from a numeric string, reconfiguring and returning
 * the same label for every cell. Each call sets the striped background, lets selection or focus
 * override it, parses the level and picks one bat_ image. Row 0 is decided by the text in its
 * column 2 cell instead of its own value.
 */
package org.belrerio.set.extension.serialinterface.clicker;

import java.awt.Component;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import org.belrerio.set.utils.LookAndFeelManager;

class BatteryRenderer extends JLabel implements TableCellRenderer {
     
	private static final long serialVersionUID = 1L;

	public BatteryRenderer() {
    }

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value,
			final boolean isSelected, final boolean hasFocus, final int row, final int column) {

		setOpaque(true);
		final Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		setBorder(border);
		
		setFont(table.getFont());
		setForeground(table.getForeground());
		
		if (row % 2 == 1) {
			setBackground(LookAndFeelManager.getRowColor());
		} else	{
			setBackground(LookAndFeelManager.getTableBackground());
		}
		
		if (isSelected) {
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		}

		if (hasFocus) {
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		}
		
		// Text that does not parse leaves the level at 0, and so does a null value, since parseInt
		// throws NumberFormatException on null as well.
		int intval = 0;
		try {
			intval = Integer.parseInt((String)value);
		} catch (NumberFormatException e) { }
		
		setHorizontalAlignment(JLabel.CENTER);
		setVerticalAlignment(JLabel.CENTER);
		
		// Only rows above 0 with a level under 100 get a banded icon and a tooltip such as "90%".
		if(intval < 100 && row > 0) {
			
			// The bands do not overlap, so only one setIcon runs: "90" gives bat_99-86, "72" gives
			// bat_85-72, "15" gives bat_15-0, and 0 or below gives bat_nothing. Each image is
			// reloaded and scaled to 15 pixels high, with the width following its aspect ratio.
			if (intval >= 86) {
				setIcon(new ImageIcon(new ImageIcon("images/bat_99-86.png").getImage().getScaledInstance(-1, 15, Image.SCALE_FAST)));
			}

			if (intval >   71 && intval < 86) {
				setIcon(new ImageIcon(new ImageIcon("images/bat_85-72.png").getImage().getScaledInstance(-1, 15, Image.SCALE_FAST)));
			}

			if (intval >   57 && intval < 72) {
				setIcon(new ImageIcon(new ImageIcon("images/bat_71-58.png").getImage().getScaledInstance(-1, 15, Image.SCALE_FAST)));
			}

			if (intval >   43 && intval < 58) {
				setIcon(new ImageIcon(new ImageIcon("images/bat_57-44.png").getImage().getScaledInstance(-1, 15, Image.SCALE_FAST)));
			}

			if (intval >   29 && intval < 44) {
				setIcon(new ImageIcon(new ImageIcon("images/bat_43-30.png").getImage().getScaledInstance(-1, 15, Image.SCALE_FAST)));
			}

			if (intval >   15 && intval < 30) {
				setIcon(new ImageIcon(new ImageIcon("images/bat_29-16.png").getImage().getScaledInstance(-1, 15, Image.SCALE_FAST)));
			}

			if (intval >    0 && intval <= 15) {
				setIcon(new ImageIcon(new ImageIcon("images/bat_15-0.png").getImage().getScaledInstance(-1, 15, Image.SCALE_FAST)));
			}

			if (intval <= 0) {
				setIcon(new ImageIcon(new ImageIcon("images/bat_nothing.png").getImage().getScaledInstance(-1, 15, Image.SCALE_FAST)));
			}
			setToolTipText(intval + "%");
			
		} else if (row == 0 && !table.getValueAt(0, 2).toString().equals("ACTIVE ASSIGNED")) {
			// Row 0 shows the empty battery unless its column 2 cell reads exactly "ACTIVE
			// ASSIGNED". That case, and any later row at 100 or more, gets the full icon below.
			setIcon(new ImageIcon(new ImageIcon("images/bat_nothing.png").getImage().getScaledInstance(-1, 15, Image.SCALE_FAST)));
		} else	{
			setIcon(new ImageIcon(new ImageIcon("images/bat_100.png").getImage().getScaledInstance(-1, 15, Image.SCALE_FAST)));
		}
		return this;
	}
  }
