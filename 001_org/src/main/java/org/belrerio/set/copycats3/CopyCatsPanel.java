/*
 * Final wizard step that copies chosen settings from categories of a source event onto the same
 * categories of the current event, showing progress in a ProgressView. onEnter resets the bar and
 * disables every navigation button. onExit reads the selections from the event, category and
 * settings steps by their panel keys and, when all are present, runs the copy on a new thread.
 * Back and Cancel come back when the copy ends or is refused, and Next only after a successful
 * run.
 */
package org.belrerio.set.copycats3;

import java.util.ArrayList;
import java.util.Vector;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.categorysettings.CategorySettingsFrame;
import org.belrerio.set.wizard.WizardStep;

/**
 * Panel that copies the selected settings of the selected categories.
 */
public class CopyCatsPanel extends WizardStep {
// Konstanten
	public static final String PANEL_KEY = "COPY_CATS_PANEL";

	// Views
	ProgressView progressView;
	/**
	 * Positions selected in the category list; they index into categoryIds and categoryNames,
	 * which come from the same view.
	 */
	int[] categoryIndices;
	Vector<Integer> categoryIds;
	Vector<String> categoryNames;
	/**
	 * Source event number; 0 means no event was selected.
	 */
	int eventId = 0;
	
	public CopyCatsPanel() {
		// Create Views
		progressView = new ProgressView();
		// Add view to wizard step
		setId(PANEL_KEY);
 		setPanel(progressView);
	}

	@Override
	public Object getData() {

		return actions;
	}

	@Override
	public Object getFallback() {
		return CategorySelectPanel.PANEL_KEY;
	}

	/**
	 * Collects the selections and copies the settings in a background thread.
	 */
	@Override
	public void onExit() {
		// Steps are looked up by panel key, so these keys must match those registered in
		// CopyCatsWizard.
		WizardStep wpd = this.getAreaInfo().getSteps().get(EventSelectPanel.PANEL_KEY);
		this.eventId = ((EventSelectView)wpd.getPanel2()).getSelectedEventId();

		WizardStep wpd2 = 
				this.getAreaInfo().getSteps().get(CategorySelectPanel.PANEL_KEY);
		WizardStep wpd2_2 = 
				this.getAreaInfo().getSteps().get(SourceCategorySelectPanel.PANEL_KEY);
		
		categoryIndices = ((CategorySelectView)wpd2.getPanel2()).getSelectedCategoryIndices();
		categoryIds = ((CategorySelectView)wpd2.getPanel2()).getCategoryIds();
		categoryNames = ((CategorySelectView)wpd2.getPanel2()).getCategoryNames();
		
		settingIds = ((SourceCategorySelectView)wpd2_2.getPanel2()).getSelectedSourceIndices();
		// Selected setting positions are boxed into a list so contains can test them against the
		// CategorySettingsFrame setting constants.
		ArrayList<Integer> settings = new ArrayList<Integer>();
		for (int num : settingIds) {
			settings.add(num);
		}
		
		// The copy runs only with a source event, at least one category and at least one setting;
		// otherwise the else branch shows a canceled status.
		if (eventId > 0 && categoryIndices != null && categoryIndices.length > 0 && settingIds.length > 0) {
			Thread t = new Thread() {
				@Override
				public void run() {
					try {
						// Number of selected categories, used as the divisor for the progress
						// percentage.
						int denom = categoryIndices.length;	

						progressView.setStatus(Translator.translate("general.running.process"));
						ArrayList<String> updateStmt = new ArrayList<String>();
						for (int i=0; i < categoryIndices.length; i++) {
							updateStmt.clear();
							// Progress before handling item i: with 4 categories, i = 1 gives 100
							// * 1/4 = 25 percent; the bar reaches 100 only after the loop.
							progressView.setProgress((int) (100 * ((double) (i) / denom)));
							progressView.setStatus(Translator.translate("general.running.process")+(i+1) +"/"+categoryIndices.length+" "+categoryNames.get(categoryIndices[i]));

														
							// copy category settings from the original event
							int catid = categoryIds.get(categoryIndices[i]);
							// The same category id is loaded for the source event and for the
							// current event; only the current event's record is changed and saved.
							CompetitionSettings catevent1 = CategoryDao2.loadCategoryForEvent(catid, eventId);
							CompetitionSettings catevent2 = CategoryDao2.loadCategoryForEvent(catid, EventData.getInstance().getNumber());
							
							// A pair is processed only if both records have a category number
							// above 0; otherwise nothing is copied or saved for that category.
							boolean ok = true;
							if (!(catevent1.getCategoryNo() > 0)) { 
								ok = false;
							}
							if (!(catevent2.getCategoryNo() > 0)) { 
								ok = false;
							}
							if (ok) {
								// A setting is copied only when its CategorySettingsFrame constant
								// equals one of the selected list positions, so each constant has
								// to match the position of its entry in the settings list.
								if (settings.contains(CategorySettingsFrame.settingBodyLevel)) {
									catevent2.setBodyLevel(catevent1.getBodyLevel());
								}
								if (settings.contains(CategorySettingsFrame.settingHeadLevel)) {
									catevent2.setHeadLevel(catevent1.getHeadLevel());
								}

								if (settings.contains(CategorySettingsFrame.settingRounds)) {
									catevent2.setRounds(catevent1.getRounds());
								}
								if (settings.contains(CategorySettingsFrame.settingRoundTime)) {
									catevent2.setRoundTime(catevent1.getRoundTime());
								}
								if (settings.contains(CategorySettingsFrame.settingRestTime)) {
									catevent2.setRestTime(catevent1.getRestTime());
								}
								if (settings.contains(CategorySettingsFrame.settingKyeshiTime)) {
									catevent2.setKyeshiTime(catevent1.getKyeshiTime());
								}
								if (settings.contains(CategorySettingsFrame.settingGoldenpointEnable)) {
									catevent2.setGoldenPointEnable(catevent1.getGoldenPointEnable());
								}
								if (settings.contains(CategorySettingsFrame.settingGoldenpointTime)) {
									catevent2.setGoldenPointTime(catevent1.getGoldenPointTime());
								}
								if (settings.contains(CategorySettingsFrame.settingWestSize)) {
									catevent2.setWestSize(catevent1.getWestSize());
								}
								if (settings.contains(CategorySettingsFrame.settingShortName)) {
									catevent2.setShortName(catevent1.getShortName());
								}
								if (settings.contains(CategorySettingsFrame.settingWeightMin)) {
									catevent2.setWeightMin(catevent1.getWeightMin());
								}
								if (settings.contains(CategorySettingsFrame.settingWeightMax)) {
									catevent2.setWeightMax(catevent1.getWeightMax());
								}
								if (settings.contains(CategorySettingsFrame.settingMatchType)) {
									catevent2.setMatchType(catevent1.getMatchType());
								}
								if (settings.contains(CategorySettingsFrame.settingKyuFilter)) {
									catevent2.setKyuFilter(catevent1.getKyuFilter());
								}
								if (settings.contains(CategorySettingsFrame.settingDanFilter)) {
									catevent2.setDanFilter(catevent1.getDanFilter());
								}

								if (settings.contains(CategorySettingsFrame.settingMatchForm)) {
									catevent2.setMatchForm(catevent1.getMatchForm());
								}
								if (settings.contains(CategorySettingsFrame.settingIwufDifficulty)) {
									catevent2.setIwufDifficulty(catevent1.getIwufDifficulty());
								}
								if (settings.contains(CategorySettingsFrame.settingIwufCompMovement)) {
									catevent2.setIwufCompMovement(catevent1.getIwufCompMovement());
								}
								if (settings.contains(CategorySettingsFrame.settingIwufAdedtf)) {
									catevent2.setIwufAdedtf(catevent1.getIwufAdedtf());
								}
								if (settings.contains(CategorySettingsFrame.settingIwufStyle)) {
									catevent2.setIwufStyle(catevent1.getIwufStyle());
								}
								// Writes the whole destination record back; fields that were not
								// copied keep their loaded values.
								CategoryDao2.updateCategoryDetails(catevent2);
							}
							// Pauses 100 ms after every category, so ten categories take at least
							// one second.
							Thread.sleep(100);
						}
						progressView.setProgress(100);
						progressView.setStatus(Translator.translate("general.process.finished")+" "+categoryIndices.length+" "+ Translator.translate("event.copy.cats.successfully")+" ("+Translator.translate("system.settings")+")");
						// Next is enabled only here, after every selected category has been
						// processed.
						getArea().setNextEnabled(true);
						getArea().setBackEnabled(true);
						getArea().setCancelEnabled(true);

					} catch (Exception e) {
						// Any exception, from loading, saving or the sleep, ends the whole run:
						// the bar resets to 0 and Back and Cancel are re-enabled while Next stays
						// disabled.
						progressView.setProgress(0);
						progressView.setStatus(Translator.translate("general.process.canceled")+"..."+Translator.translate("error.save.data"));
						getArea().setBackEnabled(true);
						getArea().setCancelEnabled(true);						
					}
				}

			};
			t.start();
		} else {
			progressView.setProgress(0);
			progressView.setStatus(Translator.translate("general.process.canceled")+"..."+Translator.translate("error.get.cats"));
			getArea().setBackEnabled(true);
			getArea().setCancelEnabled(true);						
			
		}
	}

	/**
	 * Positions selected in the settings list, set by onExit.
	 */
	int[] settingIds;
	
	/**
	 * When the user enters the copy panel.
	 */
	@Override
	public void onEnter() {
		progressView.setProgress(0);
		progressView.setStatus("Connecting to Server...");
		// All three buttons stay disabled until onExit's copy finishes or is refused.
		getArea().setNextEnabled(false);
		getArea().setBackEnabled(false);
		getArea().setCancelEnabled(false);
	}	

	@Override
	public void onFinish() {
	}
	
}
