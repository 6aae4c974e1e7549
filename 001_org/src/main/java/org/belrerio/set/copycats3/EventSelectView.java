/*
 * Lists all events from EventRepository as "date - name" labels in a single-selection list,
 * keeping a parallel vector of event numbers so a selected row can be turned back into an event
 * id. The constructor builds the layout and loads the list once; reload refreshes both vectors and
 * the count shown in the title. Panels subscribe through addSelectionListener, and
 * getSelectedEventId gives 0 when nothing is selected.
 */
package org.belrerio.set.copycats3;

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

/**
 * Panel for selecting the event to copy from (View)
 */
public class EventSelectView extends JPanel {
 	private static final long serialVersionUID = 1L;
 	
 	// labels and panels
	private JLabel titleLabel;
	private JPanel listPanel;
 	private JLabel iconLabel;
 	private ImageIcon icon;
 	
	// the list of events
 	private JList<String> eventList;
 	private Vector<Integer> eventIds;
 	private Vector<String> eventLabels; 	
 	private String countText = "";
 	
 	public EventSelectView() {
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
 		
 		// Must run after createListPanel, which creates eventIds, eventLabels and eventList that
 		// reload fills.
 		reload();
 	}

 	private JPanel createListPanel() {
		JPanel contentPanel1 = new JPanel();
		titleLabel = new JLabel();
		// Runs before any reload, so the title first shows an empty count text.
		updateTitle();
		
		contentPanel1.setLayout(new BorderLayout());
		contentPanel1.add(titleLabel, BorderLayout.NORTH);
		
		eventIds = new Vector<Integer>();
		eventLabels = new Vector<String>();
		eventList = new JList<String>();
		eventList.setVisibleRowCount(15);
		// Single selection, so getSelectedIndex identifies the one chosen event.
		eventList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane sp = new JScrollPane(eventList);
		sp.setMaximumSize(new Dimension(600, 400));
		sp.setPreferredSize(new Dimension(600, 400));
		contentPanel1.add(sp,BorderLayout.CENTER);
		
		return contentPanel1;
	}

 	private ImageIcon loadIcon() {
 		return new ImageIcon("images/db-logo.png");
	}

 	// return TRUE if at least one event is selected
  	public boolean hasSelection() {
  		if (eventList.getSelectedIndices().length > 0) return true;
		return false;
	}
 	
	/**
	 * Add selection change listener.
	 *
	 * @param l the listener to be added
	 */
	public void addSelectionListener(ListSelectionListener l) {
		eventList.addListSelectionListener(l);
	}
	
 	/**
 	 * Reload the list of events.
 	 */
 	public void reload() {
		// Reload event labels
 		eventIds.removeAllElements();
 		eventLabels.removeAllElements();
 		
 		ArrayList<Event> events = EventRepository.getEvents();
 		for (int i=0; i < events.size(); i++) {
 			Event ev = events.get(i);
 			// Id and label are added at the same position i, so list row i maps to eventIds
 			// element i.
 			eventIds.add(ev.getVernr());
 			eventLabels.add(ev.getVerdatum()+" - "+ev.getBezeichnung());
 		} 		
 		
 		eventList.setListData(eventLabels);
 		
 		// Set number of events
 		countText = " ("+eventLabels.size()+" "+Translator.translate("event.select.event")+")";
 		updateTitle();
	}
 	
 	/**
 	 * Update titel label.
 	 */
 	private void updateTitle() {
 		titleLabel.setText(""
				+ "<html><b>"
				+ Translator.translate("event.copy.events.title") + " ("+
				Translator.translate("system.settings")+"):" +
				countText + "</b><br>"
				+ "</html>");
 		titleLabel.repaint();
 		
 	}
 	
 	/**
	 * @return id of the selected event.
	 */
	public int getSelectedEventId() {
		if (this.hasSelection()) {
			// Maps the selected row back to its event number through the index-aligned eventIds
			// vector.
			return eventIds.get(eventList.getSelectedIndex());
		} else {
			return 0;
		}
		
	}
		
}
