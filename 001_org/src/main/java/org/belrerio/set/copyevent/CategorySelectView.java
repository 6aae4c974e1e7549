/*
 * Panel with a multi-select list of the categories that belong to a source event but not to the
 * current event. Two parallel vectors hold ids and display names at matching indices, so list row
 * i maps to categoryIds.get(i). reload rebuilds both from CategoryDao2 for the event id set
 * beforehand and refreshes the header count. Callers read the selected indices and map them
 * through getCategoryIds.
 */
package org.belrerio.set.copyevent;

import java.awt.BorderLayout;
import java.awt.Dimension;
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

public class CategorySelectView extends JPanel {

	private static final long serialVersionUID = 1L;

	private JLabel headerLabel;

	private JPanel listPanel;

	private JLabel iconLabel;

	private ImageIcon logoIcon;

	private JList<String> categoryList;

	/**
	 * Kept index-aligned with categoryNames and with the rows of categoryList.
	 */
	private Vector<Integer> categoryIds;
	private Vector<String> categoryNames;

	/**
	 * Appended to the header; it stays empty until the first reload that has an event id.
	 */
	private String countSuffix = "";

	/**
	 * Zero means no event is set yet; reload does nothing while it is zero or negative.
	 */
	private int eventId = 0;

	public CategorySelectView() {
		super();
		// initialize gui components
		iconLabel = new JLabel();
		listPanel = createListPanel();
		listPanel.setBorder(new EmptyBorder(new java.awt.Insets(10, 10, 10, 10)));
		// logo
		logoIcon = loadLogo();
		// set layout
		setLayout(new BorderLayout());
		// configure
		if (this.logoIcon != null) {
			this.iconLabel.setIcon(logoIcon);
		}
		this.iconLabel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		// add components
		this.add(this.iconLabel, BorderLayout.WEST);
		JPanel secondaryPanel = new JPanel();
		secondaryPanel.add(listPanel, BorderLayout.NORTH);
		this.add(secondaryPanel, BorderLayout.CENTER);
	}

	private JPanel createListPanel() {
		JPanel contentPanel1 = new JPanel();
		headerLabel = new JLabel();
		updateHeader();
		// configure
		contentPanel1.setLayout(new BorderLayout());
		contentPanel1.add(headerLabel, BorderLayout.NORTH);
		// create category list
		categoryNames = new Vector<String>();
		categoryIds = new Vector<Integer>();
		categoryList = new JList<String>();

		categoryList.setVisibleRowCount(15);
		// several categories can be selected
		categoryList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		JScrollPane sp = new JScrollPane(categoryList);
		sp.setMaximumSize(new Dimension(600, 400));
		sp.setPreferredSize(new Dimension(600, 400));

		contentPanel1.add(sp, BorderLayout.CENTER);

		return contentPanel1;
	}

	private ImageIcon loadLogo() {
		return new ImageIcon("images/db-logo.png");
	}

	public void addSelectionListener(ListSelectionListener l) {
		this.categoryList.addListSelectionListener(l);
	}

	public boolean hasSelection() {
		if (categoryList.getSelectedIndices().length > 0) {
			return true;
		} else {
			return false;
		}
	}

	public void reload() {
		// With no event set, the previous list, ids and header are left unchanged.
		if (this.eventId > 0) {
			this.categoryIds = CategoryDao2.getCategoryIds(this.eventId);
			this.categoryNames = CategoryDao2.getCategoryNamesForEvent(this.eventId);
			Vector<Integer> catidsthis = CategoryDao2.getCategoryIds(EventData.getInstance().getNumber());
			// skip categories that already exist in the current event
			for (int i = 0; i < categoryIds.size(); i++) {
				if (catidsthis.contains(categoryIds.get(i))) {
					this.categoryIds.removeElementAt(i);
					this.categoryNames.removeElementAt(i);
					i--;
				}
			}
			// Ids and names were removed at the same indices, so row positions still match
			// categoryIds.
			this.categoryList.setListData(categoryNames);
			this.countSuffix = " (" + this.categoryNames.size() + " " + Translator.translate("main.menu.cats") + ")";
			updateHeader();
		}
	}

	private void updateHeader() {
		headerLabel.setText("<html><b>" + Translator.translate("event.copy.cats.cats.title") + ":" + countSuffix
				+ "</b><br></html>");
		headerLabel.repaint();
	}

	public void setEventId(int eventid) {
		this.eventId = eventid;
	}

	public Vector<Integer> getCategoryIds() {
		return categoryIds;
	}

	public Vector<String> getCategoryNames() {
		return categoryNames;
	}

	/**
	 * Returns null, not an empty array, when nothing is selected; CopyCatsPanel checks for null.
	 */
	public int[] getSelectedCategoryIndices() {
		if (hasSelection()) {
			return categoryList.getSelectedIndices();
		}
		else {
			return null;
		}
	}

}
