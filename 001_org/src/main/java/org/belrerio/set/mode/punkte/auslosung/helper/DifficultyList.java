package org.belrerio.set.mode.punkte.auslosung.helper;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.TransferHandler;

/**
 * The chosen taolu codes of an athlete (degree of difficulty connections or routine movements)
 * in their order: codes are added and removed through the model, dragged into order, and read
 * back comma-separated, in the form the registration comment stores them.
 */
public class DifficultyList extends JList<String> {

	private static final long serialVersionUID = 1L;

	private final DefaultListModel<String> selectedModel = new DefaultListModel<String>();

	/** All codes of the style the choice is made from. */
	private final Vector<?> availableCodes;

	/**
	 * A null selection starts an empty list. availableCodes is kept as the reference given.
	 */
	public DifficultyList(Vector<String> selected, Vector<?> availableCodes) {
		this.availableCodes = availableCodes;
		if (selected != null) {
			for (String code : selected) {
				selectedModel.addElement(code);
			}
		}
		setModel(selectedModel);
		setDragEnabled(true);
		// INSERT drops report a gap index 0..size, the form moveCode expects for to.
		setDropMode(DropMode.INSERT);
		setTransferHandler(new MoveHandler());
	}

	public DefaultListModel<String> getSelectedModel() {
		return selectedModel;
	}

	public Vector<?> getAvailableCodes() {
		return availableCodes;
	}

	/** The chosen codes in list order, joined by ",". */
	public String getSelectedCodes() {
		StringBuilder codes = new StringBuilder();
		for (int i = 0; i < selectedModel.size(); i++) {
			if (i > 0) {
				codes.append(",");
			}
			codes.append(selectedModel.get(i));
		}
		return codes.toString();
	}

	/** Moves the code at from so that it stands before the code now at to (0..size). */
	public void moveCode(int from, int to) {
		// to == from and to == from + 1 both mean the code's current place, so nothing moves.
		if (from < 0 || from >= selectedModel.size() || to < 0 || to > selectedModel.size() || to == from
				|| to == from + 1) {
			return;
		}
		String code = selectedModel.remove(from);
		// Removing first shifts later indices down by one. For example, moving 0 to 3 in [a,b,c,d]
		// gives [b,c,a,d].
		int target = to > from ? to - 1 : to;
		selectedModel.add(target, code);
		setSelectedIndex(target);
	}

	private class MoveHandler extends TransferHandler {
		private static final long serialVersionUID = 1L;
		private int dragIndex = -1;

		@Override
		public int getSourceActions(JComponent c) {
			return MOVE;
		}

		@Override
		protected Transferable createTransferable(JComponent c) {
			// Drops are accepted only after a drag started in this list; the transferred string
			// itself is never read.
			dragIndex = getSelectedIndex();
			return new StringSelection(String.valueOf(getSelectedValue()));
		}

		@Override
		public boolean canImport(TransferSupport support) {
			return support.isDrop() && support.isDataFlavorSupported(DataFlavor.stringFlavor) && dragIndex > -1;
		}

		@Override
		public boolean importData(TransferSupport support) {
			if (!canImport(support)) {
				return false;
			}
			moveCode(dragIndex, ((JList.DropLocation) support.getDropLocation()).getIndex());
			// Cleared so a later drop without a new drag is refused.
			dragIndex = -1;
			return true;
		}
	}
}
