/*
 * Final wizard step, which copies the chosen categories from the selected source event. On entry
 * it resets the progress view and disables Next, Back and Finish. On exit it reads the event id
 * and selected category indices from the two earlier steps' views. If both are present, it runs
 * CategoryDao2.copyCategoriesFromEvent on a new thread and re-enables the buttons when the copy
 * ends.
 */
package org.belrerio.set.copyevent;

import java.util.Vector;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.wizard.WizardStep;

public class CopyCatsPanel extends WizardStep {
	public static final String COPY_PANEL_ID = "COPY_CATS_PANEL";
	CopyProgressView progressPanel;

	int[] categoryIndices;
	Vector<Integer> categoryIdList;
	Vector<String> categoryNames;
	int eventId = 0;

	public CopyCatsPanel() {
		super();
		progressPanel = new CopyProgressView();
		setId(COPY_PANEL_ID);
		setPanel(progressPanel);
	}

	@Override
	public Object getData() {
		return WizardStep.actions;
	}

	@Override
	public Object getFallback() {
		return CategorySelectPanel.CATEGORIES_PANEL_ID;
	}

	@Override
	public void onEnter() {
		progressPanel.setProgress(0);
		progressPanel.setMessage("Connecting to Server...");
		getArea().setNextEnabled(false);
		getArea().setBackEnabled(false);
		getArea().setFinishEnabled(false);

	}

	@Override
	public void onExit() {
		// Both earlier steps are found by id in the wizard's step map, and their panels are cast
		// to the concrete view types.
		WizardStep wpd = getAreaInfo().getSteps().get(EventSelectPanel.EVENT_PANEL_ID);
		eventId = ((EventSelectView) wpd.getPanel2()).getSelectedEventId();
		wpd = getAreaInfo().getSteps().get(CategorySelectPanel.CATEGORIES_PANEL_ID);
		categoryIndices = ((CategorySelectView) wpd.getPanel2()).getSelectedCategoryIndices();
		categoryIdList = ((CategorySelectView) wpd.getPanel2()).getCategoryIds();
		categoryNames = ((CategorySelectView) wpd.getPanel2()).getCategoryNames();
		// An event id of 0 means no event was selected, and null indices mean no category was;
		// either case skips the copy.
		if (eventId > 0 && categoryIndices != null && categoryIndices.length > 0) {
			Thread t = new Thread() {

				@Override
				public void run() {
					try {
						int denom = categoryIndices.length;

						progressPanel.setMessage(Translator.translate("general.running.process"));
						Vector<Integer> catsidcopy = new Vector<Integer>();
						// Maps list positions to category ids through the category view's id
						// vector, which shares the list's indexing. Example: indices {0,2} over
						// ids [7,9,12] give [7,12].
						for (int i = 0; i < categoryIndices.length; i++) {
							catsidcopy.add(categoryIdList.get(categoryIndices[i]));
						}
						CategoryDao2.copyCategoriesFromEvent(eventId, catsidcopy);
						// The progress bar goes straight from 0 to 100 after the single DAO call.
						progressPanel.setProgress(100);
						progressPanel.setMessage(Translator.translate("general.process.finished") + " "
								+ categoryIndices.length + " " + Translator.translate("event.copy.cats.successfully"));
						getArea().setNextEnabled(true);
						getArea().setBackEnabled(true);
						getArea().setFinishEnabled(true);
					} catch (Exception e) {
						progressPanel.setProgress(0);
						progressPanel.setMessage(Translator.translate("general.process.canceled") + "..."
								+ Translator.translate("error.save.data"));
						getArea().setBackEnabled(true);
						getArea().setFinishEnabled(true);
					}

				}
			};
			t.start();
		} else {
			progressPanel.setProgress(0);
			progressPanel.setMessage(Translator.translate("general.process.canceled") + "..."
					+ Translator.translate("error.get.cats"));
			getArea().setBackEnabled(true);
			getArea().setFinishEnabled(true);
		}
	}

	@Override
	public void onFinish() {

	}

}
