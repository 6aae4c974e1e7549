/*
 * Panel listing every event from EventRepository in a single-selection list, each shown as its
 * date and name. Parallel vectors keep event ids and display names at matching indices, so the
 * selected row maps to an id. reload rebuilds both vectors and updates the header count. It also
 * runs once from the constructor, so the list is filled as soon as the panel exists.
 */
package org.belrerio.set.copyevent;

import java.awt.BorderLayout;
import java.awt.Dimension;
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

	private JLabel headerLabel;

	private JPanel listPanel;

	private JLabel iconLabel;

	private ImageIcon logoIcon;

	private JList<String> eventList;

	/**
	 * Index-aligned with eventNames and the list rows; reload clears and refills both in the same
	 * loop.
	 */
	private Vector<Integer> eventIds;
	private Vector<String> eventNames;

	private String countSuffix = "";

	public EventSelectView() {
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
		// Runs only after the list and header label exist, because reload uses both.
		reload();
	}

	private JPanel createListPanel() {
		JPanel contentPanel1 = new JPanel();
		headerLabel = new JLabel();
		updateHeader();
		// configure
		contentPanel1.setLayout(new BorderLayout());
		contentPanel1.add(headerLabel, BorderLayout.NORTH);
		// create event list
		eventIds = new Vector<Integer>();
		eventNames = new Vector<String>();
		eventList = new JList<String>();
		eventList.setVisibleRowCount(15);
		// only one event can be selected
		eventList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane sp = new JScrollPane(eventList);
		sp.setMaximumSize(new Dimension(600, 400));
		sp.setPreferredSize(new Dimension(600, 400));
		contentPanel1.add(sp, BorderLayout.CENTER);

		return contentPanel1;
	}

	private ImageIcon loadLogo() {
		return new ImageIcon("images/db-logo.png");
	}

	public void addSelectionListener(ListSelectionListener l) {
		this.eventList.addListSelectionListener(l);
	}

	public boolean hasSelection() {
		if (eventList.getSelectedIndices().length > 0) {
			return true;
		} else {
			return false;
		}
	}

	public void reload() {
		// The vectors are cleared in place, so each call rebuilds the list from scratch.
		this.eventIds.removeAllElements();
		this.eventNames.removeAllElements();
		ArrayList<Event> events = EventRepository.getEvents();
		for (int i = 0; i < events.size(); i++) {
			Event ev = events.get(i);
			this.eventIds.add(ev.getVernr());
			// Each label is added at the same index as the id added just above it.
			this.eventNames.add(ev.getVerdatum() + " - " + ev.getBezeichnung());
		}
		this.eventList.setListData(eventNames);
		this.countSuffix = " (" + this.eventNames.size() + " " + Translator.translate("event.select.event") + ")";
		updateHeader();
	}

	private void updateHeader() {
		headerLabel.setText(
				"<html><b>" + Translator.translate("event.copy.events.title") + ":" + countSuffix + "</b><br></html>");
		headerLabel.repaint();
	}

	/**
	 * Returns 0 when nothing is selected, which CopyCatsPanel treats as no event. Otherwise the
	 * selected row index picks the id from eventIds.
	 */
	public int getSelectedEventId() {
		if (hasSelection()) {
			return this.eventIds.get(this.eventList.getSelectedIndex());
		}
		else {
			return 0;
		}
	}

}
