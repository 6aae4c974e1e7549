/*
 * Final wizard step, which copies the chosen categories of the source event into the current event
 * on a background thread and shows progress. onEnter resets the progress view and disables Next,
 * Back and Cancel. onExit gathers the event id and the selected category indices, ids and names
 * from the other steps' panels, then starts the copy. On success it enables all three buttons,
 * while on interruption or empty input it enables only Back and Cancel.
 */
package org.belrerio.set.copycats;

import java.util.Vector;

import org.belrerio.set.db.category.CoachCategoryQueries;
import org.belrerio.set.model2.EntryType;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.WizardStep;
import org.belrerio.set.i18n2.Translator;

public class CopyCatsStep extends WizardStep {

	public static final String PANEL_ID = "COPY_CATS_PANEL";

	ProgressView progressView;

	/**
	 * These fields are filled in onExit from the earlier steps' views. The indices point into
	 * categoryIds and categoryNames.
	 */
	int[] categoryIndices;
	Vector<Integer> categoryIds;
	Vector<String> categoryNames;
	int eventId = 0;

	public CopyCatsStep() {
		progressView = new ProgressView();
		setId(PANEL_ID);
		setPanel(progressView);
	}

	@Override
	public Object getData() {
		return actions;
	}

	@Override
	public Object getFallback() {
		return CategorySelectStep.PANEL_ID;
	}

	@Override
	public void onEnter() {
		// All navigation is blocked until the copy thread or the else branch below turns the
		// buttons back on.
		progressView.setProgress(0);
		progressView.setMessage("Connecting to Server...");
		getArea().setNextEnabled(false);
		getArea().setBackEnabled(false);
		getArea().setCancelEnabled(false);
	}

	@Override
	public void onExit() {
		WizardStep wizardStep = this.getAreaInfo().getSteps().get(EventSelectStep.PANEL_ID);
		eventId = ((EventSelectView)wizardStep.getPanel2()).getSelectedEventId();
		wizardStep = this.getAreaInfo().getSteps().get(CategorySelectStep.PANEL_ID);
		categoryIndices = ((CategorySelectView)wizardStep.getPanel2()).getSelectedCategoryIndices();
		categoryIds = ((CategorySelectView)wizardStep.getPanel2()).getCategoryIds();
		categoryNames = ((CategorySelectView)wizardStep.getPanel2()).getCategoryNames();

		// The copy runs only with a selected event and at least one selected category. Otherwise
		// the else branch reports that it was cancelled.
		if ( eventId > 0 && categoryIndices != null && categoryIndices.length > 0 ) {
			Thread t = new Thread() {
				@Override
				public void run() {
					try {
						// Progress is computed before each item. With 4 categories the bar shows
						// 0, 25, 50 and 75, then 100 after the loop.
						int denom = categoryIndices.length;
						for (int i=0; i<categoryIndices.length; i++) {
							// This loads the category record as stored for the source event, and
							// it is the record that gets inserted.
							EntryType ce = CoachCategoryQueries.loadVeranstaltungCategory(categoryIds.get(categoryIndices[i]),eventId);

							progressView.setProgress( (int)(100.d*((double)i/denom)) );
							progressView.setMessage( Translator.translate("general.running.process") + (i+1) + "/" + categoryIndices.length +
									" " + categoryNames.get(categoryIndices[i]));
							/* Only copy the category if the current event does not have it yet */
							EntryType cecontrol = CoachCategoryQueries.loadVeranstaltungCategory(categoryIds.get(categoryIndices[i]),EventData.getInstance().getNumber());
							// An id of 0 from the lookup against the current event means the
							// category is absent there, so a category the event already has is not
							// inserted twice.
							if ( cecontrol.getId() == 0 ) {
								CoachCategoryQueries.insertVeranstaltungCategory(ce);
							}
						    // This pause is the only call in the loop that throws
						    // InterruptedException, which the catch below handles.
						    Thread.sleep(100);
						}
						progressView.setProgress(100);
						progressView.setMessage(Translator.translate("general.process.finished") + " " + categoryIndices.length + " " + Translator.translate("event.copy.cats.successfully"));
						getArea().setNextEnabled(true);
						getArea().setBackEnabled(true);
						getArea().setCancelEnabled(true);
					} catch (InterruptedException e) {
						// Next stays disabled, so after an interruption the user can only go back
						// or cancel.
						progressView.setProgress(0);
						progressView.setMessage(Translator.translate("general.process.canceled") + "..." + Translator.translate("error.save.data"));
						getArea().setBackEnabled(true);
						getArea().setCancelEnabled(true);
					}
				}
			};
			t.start();
		} else {
			// Only Back and Cancel are re-enabled here, so the user must go back and make a
			// selection.
			progressView.setProgress(0);
			progressView.setMessage(Translator.translate("general.process.canceled") + "..." + Translator.translate("error.get.cats"));
			getArea().setBackEnabled(true);
			getArea().setCancelEnabled(true);
		}
	}

	@Override
	public void onFinish() {}

}
