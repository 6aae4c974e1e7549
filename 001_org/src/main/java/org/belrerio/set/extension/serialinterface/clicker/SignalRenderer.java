/*
 * Draws a signal-strength icon in a table cell from a numeric string, reusing one label for every
 * cell. Each call applies the striped row background, lets selection or focus override it, parses
 * the value and picks one sig_ image by band. Row 0 is left without an icon.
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

class SignalRenderer extends JLabel implements TableCellRenderer {
     
	private static final long serialVersionUID = 1L;

	public SignalRenderer() {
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
		
		// Text that does not parse, or a null value, leaves the level at 0 and so gives the
		// sig_nothing icon.
		int intval = 0;
		try {
			intval = Integer.parseInt((String)value);
		} catch (NumberFormatException e) { }
		
		setHorizontalAlignment(JLabel.CENTER);
		setVerticalAlignment(JLabel.CENTER);
		
		if(row > 0) {

			// The bands do not overlap. 81 and above, including values over 100, take sig_100-81;
			// 61 takes sig_80-61 while 60 takes sig_60-41; 1 to 20 take sig_20-0; and 0 or below
			// take sig_nothing. Images are scaled to 15 pixels high, with the width following the
			// aspect ratio.
			if (intval >= 81) {
				setIcon(new ImageIcon(new ImageIcon("images/sig_100-81.png").getImage().getScaledInstance(-1, 15, Image.SCALE_FAST)));
			}

			if (intval >   60 && intval < 81) {
				setIcon(new ImageIcon(new ImageIcon("images/sig_80-61.png").getImage().getScaledInstance(-1, 15, Image.SCALE_FAST)));
			}

			if (intval >   40 && intval < 61) {
				setIcon(new ImageIcon(new ImageIcon("images/sig_60-41.png").getImage().getScaledInstance(-1, 15, Image.SCALE_FAST)));
			}

			if (intval >   20 && intval < 41) {
				setIcon(new ImageIcon(new ImageIcon("images/sig_40-21.png").getImage().getScaledInstance(-1, 15, Image.SCALE_FAST)));
			}

			if (intval >    0 && intval < 21) {
				setIcon(new ImageIcon(new ImageIcon("images/sig_20-0.png").getImage().getScaledInstance(-1, 15, Image.SCALE_FAST)));
			}

			if (intval <= 0) {
				setIcon(new ImageIcon(new ImageIcon("images/sig_nothing.png").getImage().getScaledInstance(-1, 15, Image.SCALE_FAST)));
			}
			setToolTipText(intval + "%");
		} else {
			// Row 0 gets no icon.
			setIcon(null);
		}
		return this;
	}
  }
