/*
 * Panel listing all events as date and label, with one selectable at a time. The constructor loads
 * them at once, so building the panel queries the event repository. eventIds and eventNames are
 * filled in the same order as the list rows, which lets getSelectedEventId map the selected row to
 * its event number for the area and copy steps.
 */
package org.belrerio.set.accessareas.wizard;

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

/**
 * Panel to select the events.
 */
public class EventSelectView extends JPanel
{
	private static final long serialVersionUID = 1L;

	private JLabel titleLabel;
	private JPanel topPanel;
	private JLabel iconLabel;
	private ImageIcon logo;

	private JList<String> eventList;
	
	private Vector<Integer> eventIds;
	private Vector<String> eventNames;

	private String summaryText = ""; //$NON-NLS-1$

	public EventSelectView()
	{
		iconLabel = new JLabel();
		topPanel = buildListPanel();
		topPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));

		logo = createLogo();

		setLayout(new BorderLayout());

		if (logo != null)
		{
			iconLabel.setIcon(logo);
		}
		iconLabel.setBorder(new EtchedBorder(EtchedBorder.RAISED));

		add(iconLabel, BorderLayout.WEST);
		
		JPanel secondaryPanel = new JPanel();
		secondaryPanel.add(topPanel,BorderLayout.NORTH);

		add(secondaryPanel, BorderLayout.CENTER);

		loadEvents();
	}

	private JPanel buildListPanel()
	{
		JPanel contentPanel1 = new JPanel();
		titleLabel = new JLabel();
		// The title is set before loadEvents runs, so at first it shows an empty summary.
		updateTitle();
		contentPanel1.setLayout(new BorderLayout());
		contentPanel1.add(titleLabel, BorderLayout.NORTH);

		eventIds = new Vector<Integer>();
		eventNames = new Vector<String>();

		eventList = new JList<String>();
		eventList.setVisibleRowCount(15);
		// Single selection, so getSelectedIndex gives the one chosen row.
		eventList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane sp = new JScrollPane(eventList);
		sp.setMaximumSize(new Dimension(600, 400));
		sp.setPreferredSize(new Dimension(600, 400));
		contentPanel1.add(sp, BorderLayout.CENTER);

		return contentPanel1;
	}
	
	private ImageIcon createLogo(){
		return new ImageIcon("images/db-logo.png");
	}
	
	public void addSelectionListener(ListSelectionListener l){
		eventList.addListSelectionListener(l);
	}
	
	public boolean hasSelection(){
		if(eventList.getSelectedIndices().length > 0){
			return true;
		}
		return false;
	}
	
	public void loadEvents(){
		// Both vectors are cleared before refilling, so calling loadEvents again replaces the
		// entries rather than appending to them.
		eventIds.removeAllElements();
		eventNames.removeAllElements();
		ArrayList<Event> events = EventRepository.findAllEvents();
		for (int i = 0; i < events.size(); i++) {
			Event ev = events.get(i);
			// Ids are added in the same order as names, so row i maps to eventIds[i].
			eventIds.add(ev.getVernr());
			eventNames.add(ev.getVerdatum() + " - " + ev.getBezeichnung());
		}
		eventList.setListData(eventNames);
		
		//update summary
		summaryText = " ("+eventNames.size()+" "+org.belrerio.set.i18n2.Translator.translate("event.select.event")+")";
		updateTitle();
	}
	
	private void updateTitle(){
		titleLabel.setText("<html><b>"+org.belrerio.set.i18n2.Translator.translate("event.copy.events.title")+":" + summaryText + "</b><br></html>");
		titleLabel.repaint();
	}
	
	public int getSelectedEventId(){
		if(hasSelection()){
			return eventIds.get(eventList.getSelectedIndex());
		}
		// Returns 0 when nothing is selected; callers treat only positive ids as a chosen event.
		return 0;
	}
}
