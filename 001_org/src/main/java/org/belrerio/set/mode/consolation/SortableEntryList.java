package org.belrerio.set.mode.consolation;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;

/**
 * List whose entries the user puts into order by drag and drop (manual final standing). The order
 * is read back from {@link #getEntries()}.
 */
public class SortableEntryList extends JList<Object> {

	private static final long serialVersionUID = 1L;

	private final DefaultListModel<Object> entries = new DefaultListModel<>();

	public SortableEntryList(Vector<?> items) {
		for (Object item : items) {
			entries.addElement(item);
		}
		setModel(entries);
		// Single selection, so a drag always carries exactly one entry.
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setDragEnabled(true);
		setDropMode(DropMode.INSERT);
		setTransferHandler(new MoveHandler());
	}

	/** The entries in their current order. */
	public DefaultListModel<Object> getEntries() {
		return entries;
	}

	/** Moves the entry at from so that it stands before the entry now at to (0..size). */
	public void moveEntry(int from, int to) {
		// to is an insert position from 0 to size; to equal to from or from + 1 would leave the
		// entry where it is, so nothing changes.
		if (from < 0 || from >= entries.size() || to < 0 || to > entries.size() || to == from || to == from + 1) {
			return;
		}
		Object item = entries.remove(from);
		// Removing first shifts later indices down by one, e.g. with 5 entries, from 1 to 4
		// reinserts at 3.
		int target = to > from ? to - 1 : to;
		entries.add(target, item);
		setSelectedIndex(target);
	}

	/** Moves the dragged entry inside this list. */
	private class MoveHandler extends TransferHandler {
		private static final long serialVersionUID = 1L;
		private int dragIndex = -1;

		@Override
		public int getSourceActions(JComponent c) {
			return MOVE;
		}

		@Override
		protected Transferable createTransferable(JComponent c) {
			// The start index is remembered here; the string payload only serves the flavor check.
			dragIndex = getSelectedIndex();
			return new StringSelection(String.valueOf(getSelectedValue()));
		}

		@Override
		public boolean canImport(TransferSupport support) {
			// dragIndex is set only by a drag started in this list, so drops from elsewhere are
			// refused.
			return support.isDrop() && support.isDataFlavorSupported(DataFlavor.stringFlavor) && dragIndex > -1;
		}

		@Override
		public boolean importData(TransferSupport support) {
			if (!canImport(support)) {
				return false;
			}
			JList.DropLocation dl = (JList.DropLocation) support.getDropLocation();
			moveEntry(dragIndex, dl.getIndex());
			// Reset so a later drop without a new drag from this list is refused.
			dragIndex = -1;
			return true;
		}
	}
}
