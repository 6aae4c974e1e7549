/*
 * Shows one category's participants as a selectable Swing list in large type. The constructor
 * first loads a name-to-number map for the category from SeedingQueries.getSeedsByName. It hands
 * that same map to both the list model and the cell renderer, then fills the model with one row
 * per participant. Each selection change scrolls the list so the selected row and the rows after
 * it come into view.
 */
package org.belrerio.set.mode.elimination.auslosung.helper;

import java.awt.Font;
import java.util.HashMap;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.ParticipantLoader;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CategoryNames;

public class AthleteList extends JList {

	private static final long serialVersionUID = 3193973511578844353L;
	private SeedingListModel model;
	
	public CategoryInfo category;
	
	private String windowTitle = "";
	
	public static Font smallFont = new Font("Dialog", Font.BOLD, 30);
	public static Font largeFont = new Font("Dialog", Font.BOLD, 60);
	
	/**
	 * Built once in loadClubs and shared by reference with the model and the renderer, so it must
	 * exist before either of them is created.
	 */
	private HashMap<String, Integer> clubIndex;
	
	
	public AthleteList(CategoryInfo cat, String windowtitle) {
		
		this.category = cat;
		this.windowTitle = windowtitle;
		
		// Must run before the model and renderer are built, since both take clubIndex as a
		// constructor argument.
		loadClubs();
		
		model = new SeedingListModel(cat,clubIndex);
		setModel(model);
		
		// Runs after setModel, because addItem writes into the model field.
		loadAthletes();
		
		this.setCellRenderer(new SeedFlagCellRenderer(cat, clubIndex));
		this.setFixedCellHeight(60);
		this.repaint();
		
		ListSelectionListener listSelectionListener = new ListSelectionListener() {
		      @Override
		      public void valueChanged(ListSelectionEvent listSelectionEvent) {
		        scrollToSelection();
		      }
		    };
		addListSelectionListener(listSelectionListener);

	}
	
	private void loadClubs() {
		clubIndex = SeedingQueries.getSeedsByName(category);
	}
	
	
	private void loadAthletes() {
		
		 // Participants come back in ascending order under the current draw option; the first
		 // name, last name and club arrays are parallel, one index per participant.
		 CategoryNames nomcat = ParticipantLoader.loadParticipants(category, DrawOptionFormatter.currentDrawOption(), true, true, "ASC", "");
		 		 
		 String[] voral = nomcat.getFirstNames();
		 String[] nachal = nomcat.getLastNames();
		 String[] vereinal = nomcat.getClubs();
		 
		 for (int i = 0; i < voral.length; i ++) {
				// Each row is "First Last" followed by whatever suffix DrawOptionFormatter builds
				// for this club under the current draw option.
				addItem(voral[i] + " " + nachal[i] + DrawOptionFormatter.clubOptionSuffix(DrawOptionFormatter.currentDrawOption(), vereinal[i]));
		 }
		
	}
	
	
    public void addItem(String item) {
        model.addElement(item);
    }
    
    /**
     * Any exception the model throws here is swallowed, so callers get no signal whether the item
     * was removed.
     */
    public void removeItem(String item) {
    	try {
            model.removeElement(item);    		
    	}
    	catch (Exception e) {
    		
    	}
    }

    public SeedingListModel getItemModel() {
        return model;
    }
    
    public void scrollToSelection() {
    	setVisibleRowCount(10);
    	int selected = getSelectedIndex();
    	// With no selection getSelectedIndex gives -1, and the method returns before asking for
    	// cell bounds.
    	if (selected < 0) {
    		return;
    	}
        // Scrolling covers the selected row and up to ten rows below it.
        scrollRectToVisible(getCellBounds(selected, selected + 10));
      }
    
    /**
     * Returns the SeedingListModel field, so getModel and addItem both work on the same object.
     */
    @Override
    public ListModel getModel() {
        return getItemModel();
    }

}
