/*
 * Lists the seat areas of one event for multiple selection in the second step. The owning step
 * calls setEventId, then reloadAreas, which loads the areas through SeatAreaDao and fills parallel
 * vectors of ids and names in the map's key order. getAreaIds and getAreaNames return these same
 * vector objects, not copies. getSelectedAreaIndices returns row indices that index both vectors,
 * and the copy step relies on that.
 */
package org.belrerio.set.seatmap.copywizard;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Iterator;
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

import org.belrerio.set.db.category.SeatAreaDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.SeatArea;

public class SeatAreaListPanel extends JPanel {

    private static final long serialVersionUID = 1L;
    private JLabel headerLabel;
    private JPanel listPanel;
    private JLabel iconLabel;
    private ImageIcon logoIcon;

    private JList<String> areaList;

    /**
     * areaIds and areaNames are filled in one pass, so entry i of each describes the same area and
     * matches row i of areaList.
     */
    private Vector<Integer> areaIds;
    private Vector<String> areaNames;

    private String summary = "";
    /**
     * 0 means no event has been set; reloadAreas then leaves the list unchanged.
     */
    private int eventId = 0;

    public SeatAreaListPanel() {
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
    }

    private JPanel buildListPanel() {
        JPanel contentPanel1 = new JPanel();

        headerLabel = new JLabel();
        updateHeader();

        contentPanel1.setLayout(new BorderLayout());
        contentPanel1.add(headerLabel, BorderLayout.NORTH);

        areaNames = new Vector<String>();
        areaIds = new Vector<Integer>();
        areaList = new JList<String>();
        areaList.setVisibleRowCount(15);
        // Multiple-interval selection lets the user pick several areas, including non-adjacent
        // ones.
        areaList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        JScrollPane sp = new JScrollPane(areaList);

        sp.setMaximumSize(new Dimension(600, 400));
        sp.setPreferredSize(new Dimension(600, 400));
        contentPanel1.add(sp, BorderLayout.CENTER);
        return contentPanel1;
    }

    private ImageIcon loadLogo() {
        return new ImageIcon("images/db-logo.png");
    }

    public void addSelectionListener(ListSelectionListener l) {
        areaList.addListSelectionListener(l);
    }

    public boolean hasSelection() {
        if (areaList.getSelectedIndices().length > 0) {
            return true;
        }
        return false;
    }

    public void reloadAreas() {
        // Only a positive id triggers a reload; otherwise the list, vectors and header keep
        // whatever they held before.
        if (eventId > 0) {
            // Drop the areas of a previously shown event
            areaIds.removeAllElements();
            areaNames.removeAllElements();
            HashMap<Integer, SeatArea> allseatareas = SeatAreaDao.loadSeatAreas(eventId);
            // HashMap key order is unspecified, so the row order follows whatever the map yields;
            // ids and names still stay aligned because both are added in the same iteration.
            Iterator<Integer> it = allseatareas.keySet().iterator();
            while (it.hasNext()) {
                int areaid = it.next();
                areaIds.add(areaid);
                areaNames.add(allseatareas.get(areaid).getName());
            }
            // Replacing the list data clears any selection made on an earlier visit to this step.
            areaList.setListData(areaNames);
            // Example: with 3 areas the summary reads " (3 " followed by the translated area label
            // and ")".
            summary = " (" + areaNames.size() + " " + Translator.translate("general.area") + ")";
            updateHeader();
        }
    }

    private void updateHeader() {
        headerLabel.setText("<html><b>" + Translator.translate("general.seatmap.copy") + ":" + summary + "</b><br></html>");
        headerLabel.repaint();
    }

    public void setEventId(int eventid) {
        this.eventId = eventid;
    }

    public Vector<Integer> getAreaIds() {
        return areaIds;
    }

    public Vector<String> getAreaNames() {
        return areaNames;
    }

    public int[] getSelectedAreaIndices() {
        if (hasSelection()) {
            return areaList.getSelectedIndices();
        }
        // null, not an empty array, signals "nothing selected"; CopySeatmapStep checks for null
        // before using the length.
        return null;
    }
}
