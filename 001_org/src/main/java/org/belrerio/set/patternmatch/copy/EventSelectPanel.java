/*
 * Panel listing every event from the repository as a single-select list beside a logo, loaded once
 * when it is constructed. Event ids and display texts are kept in parallel vectors that match the
 * list rows. getSelectedEventId maps the selected row back to its id, which the account and copy
 * steps read.
 */
package org.belrerio.set.patternmatch.copy;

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

public class EventSelectPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private JLabel headerLabel;
	private JPanel listPanel;
	private JLabel iconLabel;
	private ImageIcon logoIcon;
	private JList<String> eventList;
	private Vector<Integer> eventIds;
	private Vector<String> eventTexts;
	private String countText = "";
	
	public EventSelectPanel() {
		iconLabel = new JLabel();
		// Must run before reloadEvents, which fills the vectors and the list created here.
		listPanel = createListPanel();
		listPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
		logoIcon = createLogoIcon();
		setLayout(new BorderLayout());
		if (logoIcon != null) iconLabel.setIcon(logoIcon);
		iconLabel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		add(iconLabel, BorderLayout.WEST);
		JPanel secondaryPanel = new JPanel();
		secondaryPanel.add(listPanel, BorderLayout.NORTH);
		add(secondaryPanel, BorderLayout.CENTER);
		reloadEvents();

	}

	private JPanel createListPanel() {
		JPanel contentPanel1 = new JPanel();
		headerLabel = new JLabel();
		// Runs before any reload, so the header first shows the title with an empty count.
		updateHeader();
		contentPanel1.setLayout(new BorderLayout());
		contentPanel1.add(headerLabel, BorderLayout.NORTH);
		// list panel
		eventIds = new Vector<Integer>();
		eventTexts = new Vector<String>();
		eventList = new JList<String>();
		eventList.setVisibleRowCount(15);
		eventList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane sp = new JScrollPane(eventList);
		sp.setMaximumSize(new Dimension(600, 400));
		sp.setPreferredSize(new Dimension(600, 400));
		contentPanel1.add(sp, BorderLayout.CENTER);
		// return
		return contentPanel1;
	}

	private ImageIcon createLogoIcon() {
		return new ImageIcon("images/db-logo.png");
	}

	public void addSelectionListener(ListSelectionListener l) {
		eventList.addListSelectionListener(l);
	}
	
	public boolean hasSelection() {
		if (eventList.getSelectedIndices().length>0) return true;
		return false;
	}
	
	public void reloadEvents() {
		// Clearing both vectors first keeps repeated calls from appending duplicates.
		eventIds.removeAllElements();
		eventTexts.removeAllElements();
		ArrayList<Event> events = EventRepository.listEvents();
		for (int i=0; i<events.size(); i++) {
			Event ev = events.get(i);
			eventIds.add(ev.getVernr());
			// Row text joins the two event fields with a dash; the id is added at the same index,
			// so row i maps to eventIds element i.
			eventTexts.add(ev.getVerdatum()+" - "+ev.getBezeichnung());
		}
		eventList.setListData(eventTexts);
		// Header suffix holding the loaded event count, shown by updateHeader.
		countText = " ("+eventTexts.size()+" "+Translator.translate("event.select.event")+")";
		updateHeader();
		
	}

	private void updateHeader() {
		headerLabel.setText(
				"<html><b>"+Translator.translate("event.copy.events.title")+
                ":"+countText+"</b><br></html>");
		headerLabel.repaint();
	}

	public int getSelectedEventId() {
		// Returns 0 when nothing is selected; the copy step treats 0 as no event through its
		// eventId>0 check.
		if (!hasSelection()) return 0;
		return eventIds.get(eventList.getSelectedIndex());
	}

}
