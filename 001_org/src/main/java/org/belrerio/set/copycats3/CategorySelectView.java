package org.belrerio.set.copycats3;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;

/**
 * Panel for selecting the categories to copy (View)
 */
public class CategorySelectView extends JPanel {
 	private static final long serialVersionUID = 1L;
 	
 	// labels and panels
	private JLabel titleLabel;
	private JPanel listPanel;
 	private JLabel iconLabel;
 	private ImageIcon icon;
 	
	// the list of categories
 	private JList<String> categoryList;
 	/**
 	 * Holds the same positions as categoryNames. Both are replaced as a pair in reload, and
 	 * CopyCatsPanel reads them by the selected list indices.
 	 */
 	private Vector<Integer> categoryIds;
 	private Vector<String> categoryNames; 	
 	private String countText = "";
 	/**
 	 * Stays 0 until setEventId is called. While it is 0, reload leaves the list unchanged.
 	 */
 	private int eventId = 0;
 	
 	public CategorySelectView() {
 		iconLabel = new JLabel();
 				
 		listPanel = createListPanel();
		
		listPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
 		icon = loadIcon();
 		setLayout(new BorderLayout());
 		if (icon != null) iconLabel.setIcon(icon);
 		iconLabel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
 		
 		add(iconLabel, BorderLayout.WEST);
 		JPanel secondaryPanel = new JPanel();
 		secondaryPanel.add(listPanel, BorderLayout.NORTH);
 		add(secondaryPanel, BorderLayout.CENTER);
 		

 	}

 	private JPanel createListPanel() {
		JPanel contentPanel1 = new JPanel();
		titleLabel = new JLabel();
		updateTitle();
		
		contentPanel1.setLayout(new BorderLayout());
		contentPanel1.add(titleLabel, BorderLayout.NORTH);
		
		categoryNames = new Vector<String>();
		categoryIds = new Vector<Integer>();
		categoryList = new JList<String>();
		categoryList.setVisibleRowCount(15);
		// Several categories may be selected, in any number of ranges.
		categoryList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		JScrollPane sp = new JScrollPane(categoryList);
		sp.setMaximumSize(new Dimension(600, 400));
		sp.setPreferredSize(new Dimension(600, 400));
		contentPanel1.add(sp,BorderLayout.CENTER);
		
		return contentPanel1;
	}

 	private ImageIcon loadIcon() {
 		return new ImageIcon("images/db-logo.png");
	}

 	// return TRUE if at least one category is selected
  	public boolean hasSelection() {
  		if (categoryList.getSelectedIndices().length > 0) return true;
		return false;
	}
 	
	/**
	 * Add selection change listener.
	 *
	 * @param l the listener to be added
	 */
	public void addSelectionListener(ListSelectionListener l) {
		categoryList.addListSelectionListener(l);
	}
	
 	/**
 	 * Reload the categories used by both the source and the current event.
 	 */
 	public void reload() {
		// Reload category labels
 		if (eventId > 0) {

 			// read all categories connected (also used) with the source event
 			categoryIds = CategoryDao2.getCategoryIds(eventId);
 			categoryNames = CategoryDao2.getCategoryNamesForEvent(eventId);
 			
 			// read all categories connected (also used) with destionationevent
 			Vector<Integer> catidsthis = CategoryDao2.getCategoryIds(EventData.getInstance().getNumber());

 			// remove all categories from source event that are not in destination event too
 			for (int i=0; i < categoryIds.size(); i++) {
 				// The index is stepped back after each removal because removeElementAt shifts
 				// later elements down. Without it the next element would be skipped. Example: ids
 				// [5,7,9] with target [9] remove 5, then 7, which has moved to index 0, and leave
 				// [9].
 				if (!catidsthis.contains(categoryIds.get(i))) {
	 				categoryIds.removeElementAt(i);
	 				categoryNames.removeElementAt(i);
	 				i--;		 					
 				}
 			}
 			// The list is only refreshed when eventId > 0. Otherwise the categories from an
 			// earlier reload stay on screen.
 			categoryList.setListData(categoryNames);
 
	 		// Set number of categories
	 		countText = " ("+categoryNames.size()+" "+Translator.translate("main.menu.cats")+")";
	 		updateTitle();	
 		}
 	}
 	
 	/**
 	 * Update titel label.
 	 */
 	private void updateTitle() {
 		titleLabel.setText(""
				+ "<html><b>"
				+ Translator.translate("event.copy.cats.cats.title") + " ("+
				Translator.translate("system.settings")+"):" +
				countText + "</b><br>"
				+ "</html>");
 		titleLabel.repaint();
 		
 	}
 	
 	public void setEventId(int eventid) {
 		this.eventId = eventid;
 	}
 	
	/**
	 * @return ids of the listed categories.
	 */
	public Vector<Integer> getCategoryIds() {
		return categoryIds;
	}
	
	/**
	 * @return names of the listed categories.
	 */
	public Vector<String> getCategoryNames() {
		return categoryNames;
	}
	
	/**
	 * @return indices of the selected categories.
	 */
	public int[] getSelectedCategoryIndices() {
		if (this.hasSelection()) {
			return categoryList.getSelectedIndices();
		} else {
			// Returns null, not an empty array, when nothing is selected, so callers must check
			// for null.
			return null;
		}
		
	}
		
}
