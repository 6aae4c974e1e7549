/*
 * Shows CategoryInfo2 entries, drawn with CategoryCellRenderer, in a list the user can reorder by
 * moving one contiguous selection to the top, up, down or to the bottom. The constructor copies
 * the given vector into a DefaultListModel through refresh(). Every move works only on that model,
 * leaving the vector as it was. Two inner classes hold drag-and-drop logic that passes the dragged
 * row's index as text.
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
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;

import org.belrerio.set.model2.CategoryInfo2;
import org.belrerio.set.swing.extensions.renderers.CategoryCellRenderer;

public class ResultReorderableList extends JList<CategoryInfo2>{

  private static final long serialVersionUID = 774739473960188782L;

  /**
   * Source for refresh(); moves never write back to it, so calling refresh() restores the vector's
   * order in the view.
   */
  private Vector<CategoryInfo2> results;
  
  /**
   * The model starts empty and refresh() fills it as the last step.
   */
  public ResultReorderableList(Vector<CategoryInfo2> results) {
    super(new DefaultListModel<CategoryInfo2>());
    this.results = results;
    setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    setCellRenderer(new CategoryCellRenderer());
    refresh();
  }
  
  /**
   * Rebuilds the model from results in their current order.
   */
  public void refresh() {
    getListModel().removeAllElements();
    for (int i=0; i<results.size(); i++) {
      getListModel().addElement(results.get(i));
    }
  }
  
  public DefaultListModel<CategoryInfo2> getListModel() {
    return (DefaultListModel<CategoryInfo2>)getModel();
  }
  
  /**
   * Starts a drag for the given list whose transferred text is the selected row's index.
   */
  class ResultDragHandler implements DragGestureListener, DragSourceListener {
    ResultReorderableList list;
    
    DragSource source = new DragSource();
    DragGestureRecognizer recognizer;
    
    public ResultDragHandler(ResultReorderableList list) {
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
      // getSelectedIndex returns the lowest selected index, so only the first selected row's
      // position is carried.
      StringSelection transferable = new StringSelection(Integer.toString(list.getSelectedIndex()));
      source.startDrag(dge, DragSource.DefaultCopyDrop, transferable, this);
    }
  }
  
  /**
   * SINGLE_INTERVAL_SELECTION keeps the selected indices contiguous, which the repeated removal
   * below depends on.
   */
  public void moveToTop() {
    int selection[] = this.getSelectedIndices();
    // Nothing to do with no selection or when the block already starts at row 0.
    if (selection.length == 0 || selection[0] == 0) return;
    DefaultListModel<CategoryInfo2> listModel = (DefaultListModel<CategoryInfo2>) this.getModel();
    ArrayList<CategoryInfo2> values = new ArrayList<CategoryInfo2>();
    for(int i=0;i<selection.length;i++){
        // Each removal shifts the rest of the block down one, so removing at selection[0] again
        // takes it in order.
        values.add(listModel.remove(selection[0]));
    }
    listModel.addAll(0, values);
    this.clearSelection();
    // With selection [2,3] the block ends at 0..1 and is reselected there.
    this.setSelectionInterval(0, selection.length-1);
    this.repaint();
  }

  public void moveUp() {
      int selection[] = this.getSelectedIndices();
      if (selection.length == 0 || selection[0] == 0) return;
      DefaultListModel<CategoryInfo2> listModel = (DefaultListModel<CategoryInfo2>) this.getModel();
      ArrayList<CategoryInfo2> values = new ArrayList<CategoryInfo2>();
      for(int i=0;i<selection.length;i++){
          values.add(listModel.remove(selection[0]));
      }
      // After the block is removed, inserting at one before its old start places it above its
      // former predecessor; [2,3] becomes 1..2.
      listModel.addAll(selection[0]-1, values);
      this.clearSelection();
      this.setSelectionInterval(selection[0]-1, selection[selection.length-1]-1);
      this.repaint();
  }

  public void moveToBottom() {
      DefaultListModel<CategoryInfo2> listModel = (DefaultListModel<CategoryInfo2>) this.getModel();
      int selection[] = this.getSelectedIndices();
      // Nothing to do with no selection or when the block already ends on the last row.
      if (selection.length == 0 || selection[selection.length-1] == listModel.getSize()-1) return;
      ArrayList<CategoryInfo2> values = new ArrayList<CategoryInfo2>();
      for(int i=0;i<selection.length;i++){
          values.add(listModel.remove(selection[0]));
      }
      // Removal shrank the model, so its size is the append position; five rows with [1,2] leave
      // three, and after appending 3..4 is selected.
      listModel.addAll(listModel.getSize(), values);
      this.clearSelection();
      this.setSelectionInterval(listModel.getSize()-selection.length, listModel.getSize()-1);
      this.repaint();
  }

  public void moveDown() {
    DefaultListModel<CategoryInfo2> listModel = (DefaultListModel<CategoryInfo2>) this.getModel();
    int selection[] = this.getSelectedIndices();
    if (selection.length == 0 || selection[selection.length-1] == listModel.getSize()-1) return;
    ArrayList<CategoryInfo2> values = new ArrayList<CategoryInfo2>();
    for(int i=0;i<selection.length;i++){
        values.add(listModel.remove(selection[0]));
    }
    // Inserting at old start plus one, after removal, places the block after its former successor:
    // [a,b,c,d,e] with [1,2] becomes [a,d,b,c,e] with 2..3 selected.
    listModel.addAll(selection[0]+1, values);
    this.clearSelection();
    this.setSelectionInterval(selection[0]+1, selection[selection.length-1]+1);
    this.repaint();
  }
  
  
  /**
   * Parses a dragged index from text and moves that entry to the drop position.
   */
  class ResultTransferHandler extends TransferHandler {
    
    private static final long serialVersionUID = -3113913415456911211L;
    
    ResultReorderableList list;

    public ResultTransferHandler(ResultReorderableList list) {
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

      // The text is the source row index set by the drag handler.
      int index = Integer.parseInt(indexString);
      JList.DropLocation dl = (JList.DropLocation) support.getDropLocation();
      // For a JList drop location this is the position the entry is to take.
      int dropTargetIndex = dl.getIndex();
      
      DefaultListModel listModel = (DefaultListModel) list.getModel();
      // Moving up: the removal leaves the target position unchanged, so the entry is inserted
      // right at it.
      if (index > dropTargetIndex) {
        String movedEntry = (String) listModel.remove(index);
        listModel.add(dropTargetIndex, movedEntry);
      }

      // Moving down: removal shifts later rows up one, so the target is reduced by one; index 1
      // dropped at 4 lands at 3. Equal indices leave the model unchanged.
      if (index < dropTargetIndex) {
        String movedEntry = (String) listModel.remove(index);
        listModel.add(dropTargetIndex-1, movedEntry);
      }

      list.repaint();

      return true;
    }
  }
}
