/*
 * Copies the chosen categories from the source event to the current event and reports the progress
 * on a ProgressPanel. onEnter resets the bar and disables Next, Back and Finish. onExit gathers
 * the event id, the selected indices and the parallel id and name vectors from the two earlier
 * steps into fields, then runs the copy on a new thread that re-enables the buttons when it ends.
 */
package org.belrerio.set.copycats2;

import java.util.Vector;

import org.belrerio.set.db.category.OfficialCategoryDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EntryType;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.WizardStep;

public class CopyCatsPanel extends WizardStep {

  public static final String PANEL_NAME = "COPY_CATS_PANEL";

  ProgressPanel progressPanel;
  
  int[] selectedIndices;
  Vector<Integer> categoryIds;
  Vector<String> categoryNames;  
  int eventId = 0;
  
  public CopyCatsPanel() {
    progressPanel =  new ProgressPanel();
    setId(PANEL_NAME);
    setPanel(progressPanel);
  }

  @Override
  public Object getData() {
    return actions;
  }

  @Override
  public Object getFallback() {   
    return CategoriesSelectPanel.PANEL_NAME;
  }

  @Override
  public void onEnter() {
    progressPanel.setProgress(0);
    progressPanel.setStatus("Connecting to Server...");
    getArea().setNextEnabled(false);
    getArea().setBackEnabled(false);
    getArea().setFinishEnabled(false);
  }

  @Override
  public void onExit() {
    WizardStep wpd = getAreaInfo().getSteps().get(EventSelectPanel.PANEL_NAME);
    eventId = ((EventListPanel)wpd.getPanel2()).getSelectedEventId();
    WizardStep wpd2 = getAreaInfo().getSteps().get(CategoriesSelectPanel.PANEL_NAME);
    selectedIndices = ((CategoriesListPanel)wpd2.getPanel2()).getSelectedIndices();
    categoryIds = ((CategoriesListPanel)wpd2.getPanel2()).getCategoryIds();
    categoryNames = ((CategoriesListPanel)wpd2.getPanel2()).getCategoryNames();
    // If no event is selected (id 0) or the selection is null or empty, a canceled message is
    // shown, Back and Finish are enabled, and Next stays disabled.
    if (eventId <= 0 || selectedIndices == null || selectedIndices.length <= 0) {
      progressPanel.setProgress(0);
      progressPanel.setStatus(Translator.translate("general.process.canceled") + "..." +
                              Translator.translate("error.get.cats"));
      getArea().setBackEnabled(true);
      getArea().setFinishEnabled(true); 
    } else {
      Thread t = new Thread() {       
        @Override
        public void run() {
          try {
            // Progress is set before each item: (100 * i / denom), computed in double to avoid
            // integer division to 0. With 4 items the bar shows 0, 25, 50 and 75, then 100 after
            // the loop.
            int denom = selectedIndices.length;
            for (int i = 0; i < selectedIndices.length; i++) {
              // The selected indices refer to rows of the category list, so they index the vectors
              // fetched from CategoriesListPanel, which stay aligned with those rows.
              EntryType ce = OfficialCategoryDao.findEventCategory(categoryIds.get(selectedIndices[i]),
                                                                   eventId);
              progressPanel.setProgress((int)(100 * ((double)i / denom)));
              progressPanel.setStatus(Translator.translate("general.running.process") + (i + 1) + "/" + selectedIndices.length + " " + categoryNames.get(selectedIndices[i]));
              // The same category id is looked up under the current event's number; the check
              // below treats an id of 0 on the result as meaning no link exists yet.
              EntryType cecontrol = OfficialCategoryDao.findEventCategory(categoryIds.get(selectedIndices[i]),
              EventData.getInstance().getNumber());
              // only copy categories not yet linked to the current event
              if (cecontrol.getId() == 0) {
                OfficialCategoryDao.insertOfficialCategoryLink(ce);
              }
              // Pauses 100 ms per item. This is the only call in the loop that throws
              // InterruptedException, so the catch below handles an interrupt during this pause.
              Thread.sleep(100);
            }
            progressPanel.setProgress(100);
            progressPanel.setStatus(Translator.translate("general.process.finished") + " " + selectedIndices.length + " " + Translator.translate("event.copy.cats.successfully"));
            getArea().setNextEnabled(true);
            getArea().setBackEnabled(true);
            getArea().setFinishEnabled(true); 
          } catch (InterruptedException e) {
            progressPanel.setProgress(0);
            progressPanel.setStatus(Translator.translate("general.process.canceled") + "..." +
                                    Translator.translate("error.save.data"));
            getArea().setBackEnabled(true);
            getArea().setFinishEnabled(true);
          }         
        }
      };
        t.start();
    } 

  }

  @Override
  public void onFinish() {
    
  }
  
}
