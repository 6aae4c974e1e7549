/*
 * Moves selected entries by drag and drop within a JList backed by a DefaultListModel.
 * createTransferable snapshots the selected indices and values. importData inserts the values at
 * the drop row and records where and how many. exportDone then deletes the originals, shifting
 * their indices past the inserted block. The three fields carry state between these calls, so they
 * assume one drag at a time in the order create, import, export.
 */
package org.belrerio.set.patternmatch2;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.TransferHandler;

import org.belrerio.set.model2.StyleEntry;

@SuppressWarnings("serial")
public class KataTransferHandler extends TransferHandler{
	private final DataFlavor flavor = new DataFlavor(List.class,"List of Kata");
	private int[] selectedIndices;
	private int dropIndex = -1;
	private int draggedCount;
	private JList<StyleEntry> list;

	public KataTransferHandler(JList<StyleEntry> list){
		super();
		this.list = list;
	}

	@Override
	protected Transferable createTransferable(JComponent c) {
		 // Kept until exportDone, which removes these rows once the move finishes.
		 selectedIndices = list.getSelectedIndices();
		 final List<StyleEntry> values = list.getSelectedValuesList();
		 return new Transferable() {
			 @Override
			public DataFlavor[] getTransferDataFlavors() {
				 return new DataFlavor[]{flavor};
			 }
			 @Override
			public boolean isDataFlavorSupported(DataFlavor flavor) {
				 return flavor.equals(KataTransferHandler.this.flavor);
			 }
			 @Override
			public Object getTransferData(DataFlavor flavor) {
				 	return values;
			 }
		 };
	}
	@Override
	public int getSourceActions(JComponent c) {
		return TransferHandler.MOVE;
	}
	@Override
	public boolean canImport(TransferHandler.TransferSupport support) {
		return support.isDataFlavorSupported(flavor);
	}
	@SuppressWarnings("unchecked")
	@Override
	public boolean importData(TransferHandler.TransferSupport support) {
		if (!canImport(support)) {
			return false;
		}
		try {
			JList.DropLocation dl = (JList.DropLocation)support.getDropLocation();
			int index  = dl.getIndex();
			List<StyleEntry> data = (List<StyleEntry>)support.getTransferable().getTransferData(flavor);
			DefaultListModel<StyleEntry> model = (DefaultListModel<StyleEntry>) list.getModel();
			dropIndex = index;
			// draggedCount stays zero when the drop lands in a component with another handler, so
			// exportDone then removes the original indices unshifted.
			draggedCount = data.size();
			for (StyleEntry k:data) {
				// index++ keeps the dropped entries in their original order as one contiguous
				// block starting at the drop row.
				model.add(index++, k);
			}
		} catch (UnsupportedFlavorException | IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	@Override
	protected void exportDone(JComponent c, Transferable data, int action) {
		if (action == TransferHandler.MOVE && selectedIndices != null) {
			@SuppressWarnings("unchecked")
			DefaultListModel<StyleEntry> model = (DefaultListModel<StyleEntry>)list.getModel();
			// If we are moving items around in the same list, we
			// need to adjust the indices accordingly, since those
			// after the insertion point have moved.
			if (draggedCount > 0) {
				// Example: rows 1 and 2 dropped at index 0 with count 2 are inserted at 0 and 1,
				// so the originals now sit at 3 and 4; rows above the drop point keep their index.
				for (int i=0; i<selectedIndices.length; i++) {
					if (selectedIndices[i] >= dropIndex) {
						selectedIndices[i] += draggedCount;
					}
				}
			}
			// Removing from the highest index down keeps the lower indices pointing at their rows.
			for (int i = selectedIndices.length - 1; i >= 0; i--) {
				model.remove(selectedIndices[i]);
			}
			selectedIndices = null;
			draggedCount = 0;
			dropIndex = -1;
		}
	}
}
