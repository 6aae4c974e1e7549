/*
 * Installs one object as both renderer and editor of a column: renderButton paints every cell, and
 * editButton is the live component a click goes to while the cell is being edited. That click
 * lands in actionPerformed, which ends the edit and passes the row on to the action.
 */
package org.belrerio.set.swing.extensions;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Shows a table column as buttons. A click runs the action with the table as source and the model
 * row index as action command; the cell value is the button text.
 */
public class ActionColumnSupport extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, ActionListener {

	private static final long serialVersionUID = 1L;

	private final JTable table;
	private final Action action;
	private final JButton renderButton = new JButton();
	private final JButton editButton = new JButton();
	private Object editorValue;

	public ActionColumnSupport(JTable table, Action action, int column) {
		this.table = table;
		this.action = action;
		editButton.setFocusPainted(false);
		editButton.addActionListener(this);
		TableColumnModel columnModel = table.getColumnModel();
		columnModel.getColumn(column).setCellRenderer(this);
		columnModel.getColumn(column).setCellEditor(this);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		if (isSelected) {
			renderButton.setForeground(table.getSelectionForeground());
			renderButton.setBackground(table.getSelectionBackground());
		} else {
			renderButton.setForeground(table.getForeground());
			// Unselected cells take the look and feel's button colour rather than the table's, so
			// they look like buttons.
			renderButton.setBackground(UIManager.getColor("Button.background"));
		}
		renderButton.setText(value == null ? "" : value.toString());
		return renderButton;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		editButton.setText(value == null ? "" : value.toString());
		// Kept so getCellEditorValue hands the same value back and stopping the edit leaves the
		// cell unchanged.
		editorValue = value;
		return editButton;
	}

	public Object getCellEditorValue() {
		return editorValue;
	}

	public void actionPerformed(ActionEvent e) {
		// The editing row is read before fireEditingStopped ends the edit, and converted to the
		// model index so sorting does not change the row: view row 2 showing model row 5 gives the
		// command "5".
		int row = table.convertRowIndexToModel(table.getEditingRow());
		fireEditingStopped();
		ActionEvent event = new ActionEvent(table, ActionEvent.ACTION_PERFORMED, "" + row);
		action.actionPerformed(event);
	}
}
