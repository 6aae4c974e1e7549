/*
 * Lists all events loaded from the repository, one of which can be selected as the source for
 * copying categories. The constructor loads the list immediately by calling reload. reload refills
 * an id vector and a display-name vector with matching indices. getSelectedEventId maps the
 * selected row back to its id, and the category and copy steps read it from here.
 */
package org.belrerio.set.copycats;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;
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

import org.belrerio.set.db.category.EventRepository;
import org.belrerio.set.extension.dtm.beans.Event;
import org.belrerio.set.i18n2.Translator;

public class EventSelectView extends JPanel {

	private static final long serialVersionUID = 1L;

	/** Simple titled label. */
	private JLabel titleLabel;

	/** The panel housing the list labels and list. */
	private JPanel listPanel;

	/** The icon display on the left side of the panel. */
	private JLabel iconLabel;

	/** The logo image used for each panel. */
	private ImageIcon icon;

	/** The list of events. */
	private JList<String> eventList;

	/** The ids of the listed events. */
	private Vector<Integer> eventIds;

	/** The Vector of list items strings. */
	private Vector<String> eventNames;


	private String countSuffix = "";

	/** Panel that lists the events to choose from. */
	public EventSelectView() {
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

		// The events are queried as soon as the view is constructed, which happens when the step
		// object is created.
		reload();
	}


	/** Construct the list panel. */
	private JPanel buildListPanel() {
		JPanel  contentPanel = new JPanel();
		titleLabel = new JLabel();
		// At this point countSuffix is still empty, so the title has no count until reload runs.
		updateTitle();

		contentPanel.setLayout(new BorderLayout());
		contentPanel.add(titleLabel, BorderLayout.NORTH);

		eventIds = new Vector<Integer>();
		eventNames = new Vector<String>();
		eventList = new JList<String>();
		eventList.setVisibleRowCount(15);
		// Single selection keeps getSelectedIndex unambiguous for getSelectedEventId.
		eventList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		JScrollPane scrollPane = new JScrollPane(eventList);
		scrollPane.setMaximumSize(new Dimension( 600, 400));
		scrollPane.setPreferredSize(new Dimension( 600, 400));
		contentPanel.add(scrollPane, BorderLayout.CENTER);
		return contentPanel;
	}


	private ImageIcon createIcon() {
		return new ImageIcon("images/db-logo.png");
	}

	public void addSelectionListener(ListSelectionListener listener) {
		eventList.addListSelectionListener(listener);
	}

	public boolean hasSelection() {
		if (eventList.getSelectedIndices().length > 0) return true;
		return false;
	}


	/**
	 * Clearing both vectors before refilling keeps them the same length and aligned with the list
	 * rows.
	 */
	public void reload() {
		eventIds.removeAllElements();
		eventNames.removeAllElements();

		ArrayList<Event> events = EventRepository.loadEvents();
		for (int i=0; i<events.size(); i++) {
			Event ev = events.get(i);
			eventIds.add(ev.getVernr());
			// Each entry is shown as the event date and its name joined by " - ".
			eventNames.add(ev.getVerdatum() + " - " + ev.getBezeichnung());
		}
		eventList.setListData(eventNames);
		countSuffix = " (" + eventNames.size() + " " + Translator.translate("event.select.event") + ")";
		updateTitle();
	}


	/** Update the list title with the current item count. */
	private void updateTitle() {
		titleLabel.setText("<html><b>" + Translator.translate("event.copy.events.title") + ":" + countSuffix + "</b><br></html>");
		titleLabel.repaint();
	}


	/**
	 * Returns 0 when nothing is selected. The category view and the copy step treat 0 as no event,
	 * because both check for an id greater than 0.
	 */
	public int getSelectedEventId() {
		if ( hasSelection() ) {
			return eventIds.get(eventList.getSelectedIndex());
		} else {
			return 0;
		}

	}

}
