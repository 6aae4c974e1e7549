/*
 * Shows a list of strings that the user can reorder, either with the move methods acting on one
 * contiguous selection or by dragging a row. The constructor copies the caller's list into a
 * DefaultListModel through refresh(). Every reordering changes only that model and leaves the
 * source list untouched. A drag carries the dragged row's index as plain text, which
 * StringTransferHandler parses to move the entry to the drop position.
 */
package org.belrerio.set.ranking2;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.DropMode;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;

public class ReorderableStringList extends JList<String>{

  private static final long serialVersionUID = 774739473960188782L;

  /**
   * Source for refresh(); move and drop operations never write back to it, so calling refresh()
   * discards any reordering done in the view.
   */
  private ArrayList<String> items;
  
  /**
   * Drag, insert-mode drop and the transfer handler are set up before refresh() fills the model.
   */
  public ReorderableStringList(ArrayList<String> results) {
    super(new DefaultListModel<String>());
    items = results;
    setDragEnabled(true);
    setDropMode(DropMode.INSERT);
    setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    setTransferHandler(new StringTransferHandler(this));
    // The handler registers itself as drag gesture listener in its own constructor, so the
    // instance needs no field here.
    new StringDragHandler(this);
    setCellRenderer(new StringListCellRenderer());
    refresh();
  }
  
  /**
   * Rebuilds the model from items in their current order.
   */
  public void refresh() {
    getListModel().removeAllElements();
    for (int i=0; i<items.size(); i++) {
      getListModel().addElement(items.get(i));
    }
  }
  
  public DefaultListModel<String> getListModel() {
    return (DefaultListModel<String>)getModel();
  }
  
  /**
   * Starts a drag for this list and supplies the dragged row's index as the transferred text.
   */
  class StringDragHandler implements DragGestureListener, DragSourceListener {
    ReorderableStringList list;
    
    DragSource source = new DragSource();
    DragGestureRecognizer recognizer;
    
    public StringDragHandler(ReorderableStringList list) {
      this.list = list;
      recognizer = source.createDefaultDragGestureRecognizer(list, DnDConstants.ACTION_MOVE, this);
    }

    @Override
    public void dragEnter(DragSourceDragEvent dsde) {}

    @Override
    public void dragExit(DragSourceEvent dse) {}

    @Override
    public void dragOver(DragSourceDragEvent dsde) {}

    @Override
    public void dragDropEnd(DragSourceDropEvent dsde) {
      dsde.getDropSuccess();
    }

    @Override
    public void dropActionChanged(DragSourceDragEvent dsde) {}

    @Override
    public void dragGestureRecognized(DragGestureEvent dge) {
      // getSelectedIndex gives the lowest selected index, so a drag carries only the first row of
      // a multi-row selection.
      StringSelection transferable = new StringSelection(Integer.toString(list.getSelectedIndex()));
      source.startDrag(dge, DragSource.DefaultCopyDrop, transferable, this);
    }
  }
  
  /**
   * SINGLE_INTERVAL_SELECTION keeps the selected indices contiguous, which the repeated removal
   * below relies on.
   */
  public void moveToTop() {
    int selection[] = this.getSelectedIndices();
    // Nothing to do with no selection or when the block already starts at row 0.
    if (selection.length == 0 || selection[0] == 0) return;
    DefaultListModel<String> listModel = (DefaultListModel<String>) this.getModel();
    ArrayList<String> values = new ArrayList<String>();
    for(int i=0;i<selection.length;i++){
        // Each removal shifts the rest of the block down one, so removing at selection[0] again
        // takes the block in order; for [2,3] the same index is removed twice.
        values.add(listModel.remove(selection[0]));
    }
    // With five rows and selection [2,3] the block goes to 0..1 and stays selected there.
    listModel.addAll(0, values);
    this.clearSelection();
    this.setSelectionInterval(0, selection.length-1);
    this.repaint();
  }

  public void moveUp() {
      int selection[] = this.getSelectedIndices();
      if (selection.length == 0 || selection[0] == 0) return;
      DefaultListModel<String> listModel = (DefaultListModel<String>) this.getModel();
      ArrayList<String> values = new ArrayList<String>();
      for(int i=0;i<selection.length;i++){
          values.add(listModel.remove(selection[0]));
      }
      // After removing the block, inserting at one before its old start puts it above its former
      // predecessor; [2,3] becomes 1..2.
      listModel.addAll(selection[0]-1, values);
      this.clearSelection();
      this.setSelectionInterval(selection[0]-1, selection[selection.length-1]-1);
      this.repaint();
  }

  public void moveToBottom() {
      DefaultListModel<String> listModel = (DefaultListModel<String>) this.getModel();
      int selection[] = this.getSelectedIndices();
      // Nothing to do with no selection or when the block already ends on the last row.
      if (selection.length == 0 || selection[selection.length-1] == listModel.getSize()-1) return;
      ArrayList<String> values = new ArrayList<String>();
      for(int i=0;i<selection.length;i++){
          values.add(listModel.remove(selection[0]));
      }
      // Removal shrank the model, so its size is the append position; five rows with [1,2] leave
      // three, the block is appended and 3..4 is selected.
      listModel.addAll(listModel.getSize(), values);
      this.clearSelection();
      this.setSelectionInterval(listModel.getSize()-selection.length, listModel.getSize()-1);
      this.repaint();
  }

  public void moveDown() {
    DefaultListModel<String> listModel = (DefaultListModel<String>) this.getModel();
    int selection[] = this.getSelectedIndices();
    if (selection.length == 0 || selection[selection.length-1] == listModel.getSize()-1) return;
    ArrayList<String> values = new ArrayList<String>();
    for(int i=0;i<selection.length;i++){
        values.add(listModel.remove(selection[0]));
    }
    // Inserting at old start plus one, after removal, places the block after its former successor:
    // [a,b,c,d,e] with [1,2] gives [a,d,b,c,e] with 2..3 selected.
    listModel.addAll(selection[0]+1, values);
    this.clearSelection();
    this.setSelectionInterval(selection[0]+1, selection[selection.length-1]+1);
    this.repaint();
  }


  
  
  /**
   * Accepts a dragged index as text and moves that entry to the drop position.
   */
  class StringTransferHandler extends TransferHandler {
    
    private static final long serialVersionUID = -3113913415456911211L;
    
    ReorderableStringList list;

    public StringTransferHandler(ReorderableStringList list) {
      this.list = list;
    }

    @Override
    public boolean canImport(TransferHandler.TransferSupport support) {
      if (!support.isDataFlavorSupported(DataFlavor.stringFlavor)) {
          return false;
      }

      JList.DropLocation dl = (JList.DropLocation) support.getDropLocation();
      
      // Index -1 means the drop has no position in the list, so it is refused.
      if (dl.getIndex() == -1) {
          return false;
      }

      return true;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public boolean importData(TransferHandler.TransferSupport support) {
      if (!canImport(support)) {
          return false;
      }

      Transferable transferable = support.getTransferable();
      String indexString;
      
      try {
          indexString = (String) transferable.getTransferData(DataFlavor.stringFlavor);
      } catch (Exception e) {
          return false;
      }

      int index = Integer.parseInt(indexString);
      JList.DropLocation dl = (JList.DropLocation) support.getDropLocation();
      // In INSERT drop mode this is an insertion point between rows, ranging from 0 to the row
      // count.
      int dropTargetIndex = dl.getIndex();
      
      DefaultListModel listModel = (DefaultListModel) list.getModel();
      // Moving up: the removal leaves the target position unchanged, so the entry is inserted
      // right at it.
      if (index > dropTargetIndex) {
        String movedEntry = (String) listModel.remove(index);
        listModel.add(dropTargetIndex, movedEntry);
      }

      // Moving down: removing the entry shifts later rows up one, so the target drops by one;
      // index 1 dropped at point 4 lands at 3, just before the row that was at 4. Equal indices
      // change nothing.
      if (index < dropTargetIndex) {
        String movedEntry = (String) listModel.remove(index);
        listModel.add(dropTargetIndex-1, movedEntry);
      }

      list.repaint();

      return true;
    }
  }
}
