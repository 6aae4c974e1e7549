/*
 * Lists every event from EventRepository in a single-select list titled with the event count, and
 * maps the selected row back to its event number. The ids and display names are built as parallel
 * vectors in the same loop, so a list index finds its event number by position. The list is filled
 * at construction, and reloadEvents can be called again to rebuild it.
 */
package org.belrerio.set.wizard.copy;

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

public class EventListPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private JLabel titleLabel;
	private JPanel listContainer;
	private JLabel iconLabel;
	private ImageIcon logoIcon;
	private JList<String> eventList;
	private Vector<Integer> eventIds;
	/**
	 * Parallel to eventIds: the entry at index i labels the event whose number is at index i of
	 * eventIds.
	 */
	private Vector<String> eventNames;
	private String countText = "";
	
	public EventListPanel(){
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
		
		// Must come after buildListPanel, which creates the vectors and the list that this call
		// fills.
		reloadEvents();
	}
	
	private JPanel buildListPanel() {
		JPanel contentPanel1 = new JPanel();
		titleLabel= new JLabel();
		updateTitle();
		contentPanel1.setLayout(new BorderLayout());
		contentPanel1.add(titleLabel,BorderLayout.NORTH);
		eventIds = new Vector<Integer>();
		eventNames= new Vector<String>();
		eventList = new JList<String>();
		eventList.setVisibleRowCount(15);
		// Only one source event can be chosen.
		eventList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane sp = new JScrollPane(eventList);
		sp.setMaximumSize(new Dimension(600,400));
		sp.setPreferredSize(new Dimension(600,400));
		contentPanel1.add(sp,BorderLayout.CENTER);
		return contentPanel1;
	}
	
	private ImageIcon loadLogo() {
		return new ImageIcon("images/db-logo.png");
	}
	
	public void addSelectionListener(ListSelectionListener l) {
		eventList.addListSelectionListener(l); 
	}
	
	public boolean hasSelection() {
		if (eventList.getSelectedIndices().length>0)
			return true;
		else
			return false;
			
	}
	
	public void reloadEvents(){
		// Cleared first so that a repeated call does not append duplicates.
		eventIds.removeAllElements();
		eventNames.removeAllElements();
		ArrayList<Event> events = EventRepository.getEvents();
		for (int i=0;i<events.size();i++){
			Event ev = events.get(i);
			eventIds.add(ev.getVernr());
			// The display text joins getVerdatum and getBezeichnung with " - ".
			eventNames.add(ev.getVerdatum()+" - "+ev.getBezeichnung());
		}
		eventList.setListData(eventNames);
		countText = " ("+eventNames.size()+ " "+Translator.translate("event.select.event")+")";
		updateTitle();
	}

	private void updateTitle() {
		titleLabel.setText("<html><b>"+Translator.translate("event.copy.events.title")+":"+countText+"</b><br></html>");
		titleLabel.repaint();
	}
	
	/**
	 * Returns 0 when no row is selected; the category and copy steps treat 0 as no event.
	 */
	public int getSelectedEventId(){
		if (hasSelection())
			return eventIds.get(eventList.getSelectedIndex());
		else
			return 0;
	}
	
	

	

}
