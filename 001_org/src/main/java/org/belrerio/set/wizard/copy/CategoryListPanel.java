/*
 * Shows, in a multi-select list, the referee categories of a chosen source event that the current
 * event does not yet have, with a title that counts them. A caller sets the event id with
 * setEventId and then calls reloadCategories; until then the list stays empty. Ids and names are
 * kept in two parallel vectors, so an index from getSelectedIndices picks the same entry in
 * getCategoryIds and getCategoryNames.
 */
package org.belrerio.set.wizard.copy;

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

import org.belrerio.set.db.category.RefereeCategoryDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;

public class CategoryListPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private JLabel titleLabel;
	private JPanel listContainer;
	private JLabel iconLabel;
	private ImageIcon logoIcon;
	private JList<String> categoryList;
	private Vector<Integer> categoryIds;
	private Vector<String> categoryNames;
	private String countText = "";
	/**
	 * Source event id; 0 means none is set, and reloadCategories then leaves the list as it is.
	 */
	private int eventId = 0;
	
	public CategoryListPanel(){
		iconLabel = new JLabel();
		listContainer = buildListPanel();
		
		listContainer.setBorder(new EmptyBorder(new Insets(10,10,10,10)));
		logoIcon = loadLogo();
		setLayout(new BorderLayout());
		if (logoIcon != null)
			iconLabel.setIcon(logoIcon);
		iconLabel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		add(iconLabel,BorderLayout.WEST);
		JPanel secondaryPanel = new JPanel();
		secondaryPanel.add(listContainer, BorderLayout.NORTH);
		add(secondaryPanel,BorderLayout.CENTER);
		
		
	}
	
	private JPanel buildListPanel() {
		JPanel contentPanel1 = new JPanel();
		titleLabel= new JLabel();
		// titleLabel must exist before this call; countText is still empty here, so the title
		// starts without a count.
		updateTitle();
		contentPanel1.setLayout(new BorderLayout());
		contentPanel1.add(titleLabel,BorderLayout.NORTH);
		categoryNames = new Vector<String>();
		categoryIds = new Vector<Integer>();
		categoryList = new JList<String>();
		categoryList.setVisibleRowCount(15);
		// Several categories can be chosen and copied in one run.
		categoryList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		JScrollPane sp = new JScrollPane(categoryList);
		sp.setMaximumSize(new Dimension(600,400));
		sp.setPreferredSize(new Dimension(600,400));
		contentPanel1.add(sp,BorderLayout.CENTER);
		return contentPanel1;
	}
	
	private ImageIcon loadLogo() {
		return new ImageIcon("images/db-logo.png");
	}
	
	public void addSelectionListener(ListSelectionListener l) {
		categoryList.addListSelectionListener(l);
	}
	
	public boolean hasSelection() {
		if (categoryList.getSelectedIndices().length>0)
			return true;
		else
			return false;
			
	}
	
	public void reloadCategories(){
		// An id of 0, which the event list returns when nothing is selected, skips the whole
		// reload.
		if(eventId>0){
		categoryIds = RefereeCategoryDao.loadEventCategoryIds(eventId);
		categoryNames =RefereeCategoryDao.loadEventCategoryNames(eventId);
		// drop categories that already exist in the current event
		Vector<Integer> catidsthis = RefereeCategoryDao.loadEventCategoryIds(EventData.getInstance().getNumber());
		for (int i=0;i<categoryIds.size();i++){
			if(catidsthis.contains(categoryIds.get(i))){
				// Both vectors drop the same index so they stay aligned, and i-- rechecks the slot
				// that the next element shifts into. Example: ids [4,7,9] with 7 already in the
				// current event removes index 1, and 9, now at index 1, is checked on the next
				// pass instead of being skipped.
				categoryIds.removeElementAt(i);
				categoryNames.removeElementAt(i);
				i--;
			}
		}
		categoryList.setListData(categoryNames);
		// The count is taken after filtering, so it matches the rows shown.
		countText = " ("+categoryNames.size()+ " "+Translator.translate("main.menu.cats")+")";
		updateTitle();
		}
	}

	private void updateTitle() {
		titleLabel.setText("<html><b>"+Translator.translate("event.copy.cats.cats.title")+":"+countText+"</b><br></html>");
		titleLabel.repaint();
	}

	public void setEventId(int eventid) {
		eventId = eventid;
		
	}

	public Vector<Integer> getCategoryIds() {
		return categoryIds;
	}

	public Vector<String> getCategoryNames() {
		return categoryNames;
	}
	
	/**
	 * Returns null rather than an empty array when nothing is selected, so callers must check for
	 * null.
	 */
	public int[] getSelectedIndices() {
		if (hasSelection())
			return categoryList.getSelectedIndices();
		else
			return null;
	}
	
	
}
