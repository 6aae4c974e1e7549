/*
 * Lists the categories of one source event that the current event does not yet have, with multiple
 * selection allowed. The step sets the event id and then calls reload, which queries both events
 * and filters the lists. The title shows a count that each reload refreshes. Later steps read the
 * selected indices together with the id and name vectors, which are index-aligned.
 */
package org.belrerio.set.copycats;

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

import org.belrerio.set.db.category.CoachCategoryQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;

public class CategorySelectView extends JPanel {

	private static final long serialVersionUID = 1L;

	/** Simple titled label. */
	private JLabel titleLabel;

	/** The panel housing the list labels and list. */
	private JPanel listPanel;

	/** The icon display on the left side of the panel. */
	private JLabel iconLabel;

	/** The logo image used for each panel. */
	private ImageIcon icon;

	/** The list of categories. */
	private JList<String> categoryList;

	/** The ids of the listed categories. */
	private Vector<Integer> categoryIds;

	/** The Vector of list items strings. */
	private Vector<String> categoryNames;


	/**
	 * Stays empty until the first reload with a positive event id, so the title first shows no
	 * count.
	 */
	private String countSuffix = "";

	/**
	 * A value of 0 makes reload do nothing.
	 */
	private int eventId = 0;

	/** Panel that lists the categories of the selected event. */
	public CategorySelectView() {
		iconLabel = new JLabel();
		listPanel = buildListPanel();
		listPanel.setBorder(new EmptyBorder(new Insets(10,10,10,10)));

		icon = createIcon();

		setLayout(new BorderLayout());

		if (icon != null) {
			iconLabel.setIcon(icon);
		}
		iconLabel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		add(iconLabel, BorderLayout.WEST);

		JPanel secondaryPanel = new JPanel();
		secondaryPanel.add(listPanel, BorderLayout.NORTH);
		add(secondaryPanel, BorderLayout.CENTER);
	}


	/** Construct the list panel. */
	private JPanel buildListPanel() {
		JPanel  contentPanel = new JPanel();
		titleLabel = new JLabel();
		updateTitle();

		contentPanel.setLayout(new BorderLayout());
		contentPanel.add(titleLabel, BorderLayout.NORTH);

		categoryNames = new Vector<String>();
		categoryIds = new Vector<Integer>();
		categoryList = new JList<String>();
		categoryList.setVisibleRowCount(15);
		// More than one category can be copied at once, so the selection may hold any set of rows.
		categoryList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		JScrollPane scrollPane = new JScrollPane(categoryList);
		scrollPane.setMaximumSize(new Dimension( 600, 400));
		scrollPane.setPreferredSize(new Dimension( 600, 400));
		contentPanel.add(scrollPane, BorderLayout.CENTER);
		return contentPanel;
	}


	private ImageIcon createIcon() {
		return new ImageIcon("images/db-logo.png");
	}

	public void addSelectionListener(ListSelectionListener listener) {
		categoryList.addListSelectionListener(listener);
	}

	public boolean hasSelection() {
		if (categoryList.getSelectedIndices().length > 0) return true;
		return false;
	}


	/**
	 * The ids and names are loaded as two vectors for the source event and must stay
	 * index-aligned, since the list shows names while the copy step looks up ids by the same
	 * index.
	 */
	public void reload() {
		if ( eventId > 0 ) {
			categoryIds = CoachCategoryQueries.loadCategoryIds(eventId);
			categoryNames = CoachCategoryQueries.loadCategoryNames(eventId);
			// These are the ids of the categories the current event already has, used only to
			// filter the source lists.
			Vector<Integer> catidsthis = CoachCategoryQueries.loadCategoryIds(EventData.getInstance().getNumber());
			/* Categories already existing in this event should not be offered */
			for ( int i=0; i<categoryIds.size(); i++ ) {
				if ( catidsthis.contains(categoryIds.get(i)) ) {
					// Both vectors lose the same index, which keeps them aligned. The i-- stops
					// the next item from being skipped: with ids [3,5,7] and 5 already present,
					// index 1 is removed, i drops to 0, the loop raises it to 1 again, and 7 is
					// checked there.
					categoryIds.removeElementAt(i);
					categoryNames.removeElementAt(i);
					i--;
				}
			}

			categoryList.setListData(categoryNames);
			// For example, three remaining categories give " (3 " followed by the translated word
			// and ")".
			countSuffix = " (" + categoryNames.size() + " " + Translator.translate("main.menu.cats") + ")";
			updateTitle();
		}
	}


	/** Update the list title with the current item count. */
	private void updateTitle() {
		// The HTML wrapper makes the title bold and adds a line break below it.
		titleLabel.setText("<html><b>" + Translator.translate("event.copy.cats.cats.title") + ":" + countSuffix + "</b><br></html>");
		titleLabel.repaint();
	}


	public void setEventId(int eventId) {
		this.eventId = eventId;
	}


	public Vector<Integer> getCategoryIds() {
		return categoryIds;
	}


	public Vector<String> getCategoryNames() {
		return categoryNames;
	}


	/**
	 * Returns null rather than an empty array when nothing is selected. The indices refer to
	 * positions in the vectors from the latest reload.
	 */
	public int[] getSelectedCategoryIndices() {
		if ( hasSelection() ) {
			return categoryList.getSelectedIndices();
		} else {
			return null;
		}

	}

}
