/*
 * Shows the category matching rules of the event chosen in the wizard's first step as a
 * multi-selection list beside a logo. reloadRules fills two parallel vectors with the rule ids and
 * titles of that event and drops the rules whose ids the current event already has. It then shows
 * the titles, with their count in the title label. The finish step reads the selected list indices
 * together with both vectors to find the rule ids to copy.
 */
package org.belrerio.set.wizard.catmatch;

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

import org.belrerio.set.db.category.CategoryMatchDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;

public class CatMatchSelectPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	
	private JLabel titleLabel;
  private JPanel contentPanel;
  private JLabel logoLabel;
  private ImageIcon logoIcon;
  
  private JList<String> ruleList;
  /**
   * Parallel to ruleNames: element i of both vectors describes list row i.
   */
  private Vector<Integer> ruleIds;
  private Vector<String> ruleNames;
  private String summary = "";
  /**
   * Source event id set by the select step before reloadRules; a value of 0 or less makes
   * reloadRules do nothing.
   */
  private int eventId = 0;
    
  public CatMatchSelectPanel() {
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
    // secondaryPanel keeps JPanel's default FlowLayout, so contentPanel is shown at its preferred
    // size at the top.
    secondaryPanel.add(contentPanel, BorderLayout.NORTH);
    add(secondaryPanel, BorderLayout.CENTER);
  }

  private JPanel buildContent() {
    JPanel panel = new JPanel();
    titleLabel = new JLabel();
    // summary is already "" here because field initializers run before the constructor body, so
    // the first title shows no count.
    updateTitle();
  
    panel.setLayout(new BorderLayout());
    panel.add(titleLabel, BorderLayout.NORTH);
    
    ruleNames = new Vector<String>();
    ruleIds = new Vector<Integer>();
    ruleList = new JList<String>();
    ruleList.setVisibleRowCount(15);
    // Several separate ranges of rows can be selected, so any subset of the rules can be copied.
    ruleList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    JScrollPane scrollPane = new JScrollPane(ruleList);
    scrollPane.setMaximumSize(new Dimension (600,400));
    scrollPane.setPreferredSize(new Dimension (600,400));
    panel.add(scrollPane, BorderLayout.CENTER);
    
    return panel;
  }

  private ImageIcon loadLogo() {
    return new ImageIcon("images/db-logo.png");
  }

  public void addSelectionListener(ListSelectionListener l) {
    ruleList.addListSelectionListener(l);
  }

  /**
   * True when at least one row is selected.
   */
  public boolean hasSelection() {
    if (ruleList.getSelectedIndices().length > 0) {
      return true;
    } else {
      return false;
    }
  }

  public void reloadRules() {
      if (eventId > 0) {
        // Relies on listMatchIds and listMatchTitles returning the same rules in the same order,
        // because the loop below and the finish step pair the two vectors by index.
        ruleIds = CategoryMatchDao.listMatchIds(eventId);
        ruleNames = CategoryMatchDao.listMatchTitles(eventId);
        // remove the rules the current event already uses from the rules to copy
        Vector<Integer> usedIds = CategoryMatchDao.listMatchIds(EventData.getInstance().getNumber());
        for (int i = 0; i < ruleIds.size(); i++) {
          // After a removal the next element moves into slot i, so i is decremented to check that
          // element too: with ids [3, 5, 7] and used [5], 5 is removed at i = 1, i drops to 0, and
          // the loop then checks 7 at i = 1.
          if (usedIds.contains(ruleIds.get(i))) {
            ruleIds.removeElementAt(i);
            ruleNames.removeElementAt(i);
            i--;
          }
        }
        ruleList.setListData(ruleNames);
        // For 12 rules left after filtering, the summary is " (12 " followed by the translated
        // menu term and " Matcher)".
        summary = " ("+ruleNames.size()+" "+Translator.translate("main.menu.cat")+" Matcher)";
        updateTitle();
    }
  }
  
  private void updateTitle() {
      titleLabel.setText("<html><b>"+Translator.translate("Category rules to copy")+":" + summary + "</b><br></html>");
      titleLabel.repaint();
  }
  
  public void setEventId(int eventid) {
      eventId = eventid;
  }
  
  /**
   * Returns the vector the panel currently holds; reloadRules replaces it with a new one, so a
   * reference taken earlier keeps the old rules.
   */
  public Vector<Integer> getRuleIds() {
      return ruleIds;
  }
  
  public Vector<String> getRuleNames() {
    return ruleNames;
}
  
  /**
   * Returns null rather than an empty array when nothing is selected, so callers must check for
   * null before reading the length.
   */
  public int[] getSelectedIndices() {
      if (hasSelection()) {
        return ruleList.getSelectedIndices();
      } else {
        return null;
      }
  }
}
