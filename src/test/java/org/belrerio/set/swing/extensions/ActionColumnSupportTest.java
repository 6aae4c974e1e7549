package org.belrerio.set.swing.extensions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import org.junit.jupiter.api.Test;

/**
 * The pair button column of the clicker panel: a click hands the action the table and the row of
 * the model, also when the view is sorted.
 */
class ActionColumnSupportTest {

	@Test
	void aClickReportsTheModelRowOfTheSortedTable() {
		DefaultTableModel model = new DefaultTableModel(new Object[][] { { "B", "pair" }, { "A", "pair" } },
				new Object[] { "device", "action" });
		JTable table = new JTable(model);
		TableRowSorter<DefaultTableModel> sorter = new TableRowSorter<>(model);
		table.setRowSorter(sorter);
		sorter.toggleSortOrder(0); // view row 0 is now "A", model row 1

		final ActionEvent[] fired = new ActionEvent[1];
		new ActionColumnSupport(table, new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				fired[0] = e;
			}
		}, 1);

		// Starting the edit creates the button editor; its click fires the action for the edited
		// row.
		table.editCellAt(0, 1);
		((JButton) table.getEditorComponent()).doClick();

		assertSame(table, fired[0].getSource());
		// The command is the model row 1, not the view row 0, so the action finds the right entry
		// after sorting.
		assertEquals("1", fired[0].getActionCommand());
	}
}
