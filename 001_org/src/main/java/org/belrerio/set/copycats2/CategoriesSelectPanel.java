/*
 * First wraps a CategoriesListPanel as a wizard step, then loads the categories of the event
 * picked in the event step each time this step is entered. Next stays enabled only while at least
 * one category is selected. getData returns the copy step's id and getFallback returns the event
 * step's id.
 */
package org.belrerio.set.copycats2;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.wizard.WizardStep;

public class CategoriesSelectPanel extends WizardStep implements ListSelectionListener {

  public static final String PANEL_NAME = "CATEGORIES_SELECT_PANEL";

  CategoriesListPanel categoriesList;
 
  public CategoriesSelectPanel() {
    this.categoriesList = new CategoriesListPanel();
    categoriesList.addSelectionListener(this);
    setId(PANEL_NAME);
    setPanel(categoriesList);
  }

  @Override
  public Object getData() {
    return CopyCatsPanel.PANEL_NAME;
  }

  @Override
  public Object getFallback() {   
    return EventSelectPanel.PANEL_NAME;
  }
 
  @Override
  public void onEnter() { 
    updateNextButton();
    WizardStep wpd = getAreaInfo().getSteps().get(EventSelectPanel.PANEL_NAME);
    // The cast assumes the event step's panel is an EventListPanel; if no event is selected the id
    // is 0, and loadCategories then leaves the list unchanged.
    int eventId = ((EventListPanel)wpd.getPanel2()).getSelectedEventId();
    categoriesList.setEventId(eventId);
    categoriesList.loadCategories();
  }
  
  private void updateNextButton() {
    if (categoriesList.hasSelection()) {
      getArea().setNextEnabled(true);
    } else {
      getArea().setNextEnabled(false);
    }
  }

  @Override
  public void valueChanged(ListSelectionEvent e) {
    updateNextButton();
  }
  
}
