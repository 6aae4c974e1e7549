/*
 * Lists all events from EventRepository in a single-selection list beside a logo, so the user can
 * pick the source event for the rule copy. The constructor loads the events once into two parallel
 * vectors of ids and display names, and the list shows the names. selectedEventId maps the
 * selected row back to its id and returns 0 when no row is selected.
 */
package org.belrerio.set.wizard.catmatch;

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
	
	private JLabel titleLabel;
  private JPanel contentPanel;
  private JLabel logoLabel;
  private ImageIcon logoIcon;
  
  private JList<String> eventList;
  /**
   * Parallel to eventNames: row i of the list shows eventNames element i and stands for eventIds
   * element i.
   */
  private Vector<Integer> eventIds;
  private Vector<String> eventNames;
  private String summary = "";

  public EventSelectPanel() {
    super();
    logoLabel = new JLabel();
    // build display panel that defines custom layout
    contentPanel = buildContent();
    contentPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));

    // prepare logo icon
    logoIcon = loadLogo();

    // configure layout
    setLayout(new BorderLayout());
    // add logo label on the left side, if logo was loaded
    if (logoIcon != null) {
      logoLabel.setIcon(logoIcon);
    }
    logoLabel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
    add(logoLabel, BorderLayout.WEST);

    // add content to a secondary panel
    JPanel secondaryPanel = new JPanel();
    secondaryPanel.add(contentPanel, BorderLayout.NORTH);
    add(secondaryPanel, BorderLayout.CENTER);
    
    // Runs after buildContent, which creates the vectors and the list that reloadEvents fills.
    reloadEvents();
  }

  private JPanel buildContent() {
    JPanel panel = new JPanel();
    titleLabel = new JLabel();
    updateTitle();
  
    panel.setLayout(new BorderLayout());
    panel.add(titleLabel, BorderLayout.NORTH);
    
    eventIds = new Vector<Integer>();
    eventNames = new Vector<String>();
    eventList = new JList<String>();
    eventList.setVisibleRowCount(15);
    // Only one event can be the source, so selectedEventId can rely on getSelectedIndex.
    eventList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    JScrollPane scrollPane = new JScrollPane(eventList);
    scrollPane.setMaximumSize(new Dimension (600,400));
    scrollPane.setPreferredSize(new Dimension (600,400));
    panel.add(scrollPane, BorderLayout.CENTER);
    
    return panel;
  }

  private ImageIcon loadLogo() {
    return new ImageIcon("images/db-logo.png");
  }
  
  
  public void addSelectionListener(ListSelectionListener l) {
    eventList.addListSelectionListener(l);
  }

  public boolean hasSelection() {
    if (eventList.getSelectedIndices().length > 0) {
      return true;
    } else {
      return false;
    }
  }

  public void reloadEvents() {
    // Clearing first keeps a repeated call from appending the same events a second time.
    eventIds.removeAllElements();
    eventNames.removeAllElements();
    ArrayList<Event> events = EventRepository.getAllEvents();
    for (int i = 0; i < events.size(); i++) {
        Event ev = events.get(i);
        eventIds.add(ev.getVernr());
        // Each row joins getVerdatum and getBezeichnung with " - ", and the id stored at the same
        // index is getVernr.
        eventNames.add(ev.getVerdatum()+" - "+ev.getBezeichnung());
    }
    eventList.setListData(eventNames);
    // For 3 events the summary is " (3 " followed by the translated term and ")".
    summary = " ("+eventNames.size()+" "+Translator.translate("event.select.event")+")";
    updateTitle();
  }
  
  private void updateTitle() {
      titleLabel.setText("<html><b>"+Translator.translate("event.copy.events.title")+":" + summary + "</b><br></html>");
      titleLabel.repaint();
  }
  
  public int selectedEventId() {
    if (hasSelection()) {
      // Because the vectors are index-aligned, the selected row's index is also the index of its
      // id.
      return eventIds.get(eventList.getSelectedIndex());
    } else {
      // 0 signals no selection; the later steps treat only ids above 0 as a chosen event.
      return 0;
    }
  }
  
}
