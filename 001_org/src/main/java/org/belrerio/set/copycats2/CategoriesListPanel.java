/*
 * Shows, in a multi-select list, the categories of a chosen source event that the current event
 * does not already have, with a logo on the left and a header that carries the row count. The
 * owner calls setEventId and then loadCategories; before that the list is empty. categoryIds and
 * categoryNames stay aligned with the list rows, so the indices returned by getSelectedIndices can
 * be used with both vectors.
 */
package org.belrerio.set.copycats2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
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

import org.belrerio.set.db.category.OfficialCategoryDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;

public class CategoriesListPanel extends JPanel  {
  
  private static final long serialVersionUID = 1L;
  
  private JLabel headerLabel;
  private JPanel listPanel; 
  private JLabel iconLabel;
  private ImageIcon logoIcon;
  private JList<String> categoryJList;  
  /**
   * categoryIds and categoryNames are parallel: element i of each describes list row i, so any
   * removal must hit both vectors at the same index.
   */
  private Vector<Integer> categoryIds;
  private Vector<String> categoryNames;
  private String countSuffix = "";
  /**
   * Zero means no source event has been chosen; loadCategories does nothing for any value of 0 or
   * below.
   */
  private int eventId = 0;

  public CategoriesListPanel() {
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
    
    JPanel contentPanel = new JPanel();
    headerLabel = new JLabel();
    // headerLabel must be created before this call because updateTitle writes to it; at this point
    // countSuffix is still empty, so the header shows the bare title.
    updateTitle();
    contentPanel.setLayout(new BorderLayout());
    contentPanel.add(headerLabel, BorderLayout.NORTH);
    
    categoryNames = new Vector<String> ();
    categoryIds = new Vector<Integer> ();
    categoryJList = new JList<String>();
    categoryJList.setVisibleRowCount(15);
    categoryJList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    
    JScrollPane sp = new JScrollPane(categoryJList);
    sp.setMaximumSize(new Dimension(600, 400));
    sp.setPreferredSize(new Dimension(600, 400));
    contentPanel.add(sp, BorderLayout.CENTER);

    return contentPanel;
  }
 
  private ImageIcon loadLogo() {
    return new ImageIcon("images/db-logo.png");
  }

  public void addSelectionListener(ListSelectionListener l) {
    categoryJList.addListSelectionListener(l);
  }

  public boolean hasSelection() {
    if (categoryJList.getSelectedIndices().length > 0) {
      return true;
    } else {
      return false;
    }
  }

  public void loadCategories() {
    if (eventId > 0) {
      categoryIds = OfficialCategoryDao.listEventCategoryIds(eventId);     
      categoryNames = OfficialCategoryDao.listEventCategoryNames(eventId);
      // These are the ids already linked to the current event, whose number comes from the
      // EventData singleton; they are filtered out of the source list below.
      Vector<Integer> catidsthis = OfficialCategoryDao.listEventCategoryIds(EventData.getInstance().getNumber());
      // remove existing cats
      for (int i = 0; i < categoryIds.size(); i++) {
        if (catidsthis.contains(categoryIds.get(i))) {
          categoryIds.removeElementAt(i);
          categoryNames.removeElementAt(i);
          i--;
        }
      }
      categoryJList.setListData(categoryNames);
      // For example, with two categories left the header ends with " (2 " plus the translated word
      // and ")".
      countSuffix = " (" + categoryNames.size() + " " + Translator.translate("main.menu.cats") + ")";      
      updateTitle();
    }
  }

  private void updateTitle() {
    headerLabel.setText("<html><b>" +
                  Translator.translate("event.copy.cats.cats.title") + ":" + countSuffix + "</b><br></html>");
    headerLabel.repaint();
  }

  public void setEventId(int eventId) {
    this.eventId  = eventId;
  }

  public Vector<Integer> getCategoryIds() {
    return this.categoryIds;
  }

  public Vector<String> getCategoryNames() {
    return this.categoryNames;
  }

  /**
   * Returns null rather than an empty array when no row is selected, so callers must check for
   * null.
   */
  public int[] getSelectedIndices() {
    if (hasSelection()) {
      return categoryJList.getSelectedIndices();
    } else {
      return null;
    }
  }
  
}
