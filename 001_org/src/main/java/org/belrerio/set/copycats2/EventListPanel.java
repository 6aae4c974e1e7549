/*
 * Shows a single-select list of events with a logo on the left and a header that carries the event
 * count, and loads the events as soon as it is built. eventIds and eventNames are parallel to the
 * list rows, so getSelectedEventId maps the selected row to its event id and returns 0 when
 * nothing is selected. Which events appear depends on two flags on the MainFrame singleton.
 */
package org.belrerio.set.copycats2;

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
import org.belrerio.set.main.MainFrame;

public class EventListPanel extends JPanel {

  private static final long serialVersionUID = 1L;
  
  private JLabel headerLabel;
  private JPanel listPanel; 
  private JLabel iconLabel;
  private ImageIcon logoIcon;
  private JList<String> eventJList;  
  private Vector<Integer> eventIds;
  /**
   * Parallel to eventIds: row i shows eventNames[i] and stands for eventIds[i].
   */
  private Vector<String> eventNames;
  private String countSuffix = "";

  public EventListPanel () {
    iconLabel = new JLabel();
    listPanel = buildListPanel();
    listPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
    logoIcon = loadLogo();
    setLayout(new BorderLayout());
    if (logoIcon != null) {
      iconLabel.setIcon(logoIcon);
    }
    iconLabel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
    add(iconLabel, BorderLayout.WEST);
    JPanel secondaryPanel = new JPanel();
    secondaryPanel.add(listPanel, BorderLayout.NORTH);
    add(secondaryPanel, BorderLayout.CENTER);
    // reloadEvents must run after buildListPanel, which creates the vectors and list it fills.
    reloadEvents();
  } 
      
  private JPanel buildListPanel() {
    
    JPanel contentPanel = new JPanel();
    headerLabel = new JLabel();
    updateTitle();
    contentPanel.setLayout(new BorderLayout());
    contentPanel.add(headerLabel, BorderLayout.NORTH);
    
    eventIds = new Vector<Integer> ();
    eventNames = new Vector<String> ();
    eventJList = new JList<String>();
    eventJList.setVisibleRowCount(15);
    eventJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    
    JScrollPane sp = new JScrollPane(eventJList);
    sp.setMaximumSize(new Dimension(600, 400));
    sp.setPreferredSize(new Dimension(600, 400));
    contentPanel.add(sp, BorderLayout.CENTER);

    return contentPanel;
  }
 
  private ImageIcon loadLogo() {
    return new ImageIcon("images/db-logo.png");
  }

  public void addSelectionListener(ListSelectionListener l) {
    eventJList.addListSelectionListener(l);
  }

  public boolean hasSelection() {
    if (eventJList.getSelectedIndices().length > 0) {
      return true;
    } else {
      return false;
    }
  }

  public void reloadEvents() {
    // Both vectors are cleared in place so that repeated calls replace the rows instead of
    // appending duplicates.
    eventIds.removeAllElements();
    eventNames.removeAllElements();
    ArrayList<Event> events = null;   
    // The full event list is used only when both flags are false; if either is set, the filtered
    // list is used.
    if (!MainFrame.getInstance().isBundesligaLogo() && !MainFrame.getInstance().isJudgeRole()) {
      events = EventRepository.getAllEvents();
    } else {
      events = EventRepository.getFilteredEvents();
    }

    for (int i = 0; i < events.size(); i++) {
      Event ev = events.get(i);
      eventIds.add(ev.getVernr());
      // Each row is labelled "date - name" and is added at the same position as its id, which
      // keeps the two vectors aligned.
      eventNames.add(ev.getVerdatum() + " - " + ev.getBezeichnung());
    }
    eventJList.setListData(eventNames);
    countSuffix = " (" + eventNames.size() + " " + Translator.translate("event.select.event") + ")";      
    updateTitle();
  }

  private void updateTitle() {
    headerLabel.setText("<html><b>" +
                  Translator.translate("event.copy.events.title") + ":" + countSuffix + "</b><br></html>");
    headerLabel.repaint();
  }

  /**
   * The list uses single selection, so getSelectedIndex gives the only selected row; 0 is returned
   * when nothing is selected, and callers read that as no event.
   */
  public int getSelectedEventId() {
    if (hasSelection()) {
      return eventIds.get(eventJList.getSelectedIndex());
    } else {
      return 0;
    }
  }

}
