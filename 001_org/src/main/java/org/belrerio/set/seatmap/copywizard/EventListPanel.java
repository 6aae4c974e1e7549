/*
 * Lists the available events for single selection in the first wizard step. The constructor builds
 * the header and list, then reloadEvents fills two parallel vectors of event ids and display names
 * from EventRepository in the same order, so a list row index maps to an id. The header shows the
 * event count. getSelectedEventId returns the id of the selected row, or 0 when nothing is
 * selected.
 */
package org.belrerio.set.seatmap.copywizard;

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
    private JLabel headerLabel;
    private JPanel listPanel;
    private JLabel iconLabel;
    private ImageIcon logoIcon;

    private JList<String> eventList;

    /**
     * eventIds and eventNames are parallel: entry i of each describes the same event and matches
     * row i of eventList.
     */
    private Vector<Integer> eventIds;
    private Vector<String> eventNames;

    private String summary = "";

    public EventListPanel() {
        iconLabel = new JLabel();
        // buildListPanel must run before reloadEvents, because it creates the vectors, the JList
        // and headerLabel that reloadEvents and updateHeader use.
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
        // Events are loaded once, when the panel is constructed.
        reloadEvents();
    }

    private JPanel buildListPanel() {
        JPanel contentPanel1 = new JPanel();

        headerLabel = new JLabel();
        // summary is still empty here, so the header shows only the title until reloadEvents adds
        // the count.
        updateHeader();

        contentPanel1.setLayout(new BorderLayout());
        contentPanel1.add(headerLabel, BorderLayout.NORTH);

        eventIds = new Vector<Integer>();
        eventNames = new Vector<String>();
        eventList = new JList<String>();
        eventList.setVisibleRowCount(15);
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
        eventList.addListSelectionListener(l);
    }

    public boolean hasSelection() {
        if (eventList.getSelectedIndices().length > 0) {
            return true;
        }
        return false;
    }

    public void reloadEvents() {
        eventIds.removeAllElements();
        eventNames.removeAllElements();
        ArrayList<Event> events = EventRepository.getEvents();
        Event ev;
        for (int i = 0; i < events.size(); i++) {
            ev = events.get(i);
            eventIds.add(ev.getVernr());
            eventNames.add(ev.getVerdatum() + " - " + ev.getBezeichnung());
        }
        // Replacing the list data through setListData also clears any earlier selection.
        eventList.setListData(eventNames);
        // Example: with 12 events the summary reads " (12 " followed by the translated label and
        // ")".
        summary = " (" + eventNames.size() + " " + Translator.translate("event.select.event") + ")";
        updateHeader();
    }

    private void updateHeader() {
        headerLabel.setText("<html><b>" + Translator.translate("event.copy.events.title") + ":" + summary + "</b><br></html>");
        headerLabel.repaint();
    }

    public int getSelectedEventId() {
        if (hasSelection()) {
            // SINGLE_SELECTION allows at most one selected row, so getSelectedIndex is that row;
            // the 0 returned otherwise is treated as "no event" by CopySeatmapStep.
            return eventIds.get(eventList.getSelectedIndex());
        }
        return 0;
    }
}
