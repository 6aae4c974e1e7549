/*
 * Translates label keys through the i18n2 Translator, adjusting keys and results for the sport
 * selected in the MainFrame singleton, which is read again at every check. The karate-family
 * sports (karate, WKF, both FIJLKAM karate ids, HKF) keep their keys unchanged. Other sports
 * rename certain keys before translation. translateStageMode works the same way for the stage mode
 * labels, but it swaps the word TATAMI in the translated text instead of renaming keys.
 */
package org.belrerio.set.i18n;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;

/**
 * Label Translator
 * 
 */
public class LabelTranslator {

	public static String translate(String var) {

		if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_KARATE
				&& MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_WKF
				&& MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_FIJLKAM_KARATE
				&& MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_FIJLKAM_KARATE_API
				&& MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_HKF) {
			// For example, "wkf.id.short" becomes "international.id.short".
			if (var.startsWith("wkf.id")) {
				var = var.replace("wkf.id", "international.id");
			}

			// Judo, FIJLKAM judo and ju jitsu keep "general.tatami". Kurash gets the literal
			// "Gilam", which is then passed to the translator as the key. Every other sport is
			// mapped to "general.ring".
			if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_JUDO
					|| MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_FIJLKAM_JUDO
					|| MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_JU_JITSU) {
				// skip
			} else {
				if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_KURASH) {
					if (var.equals("general.tatami")) {
						var = var.replace("general.tatami", "Gilam");
					}
				} else {
					if (var.equals("general.tatami")) {
						var = var.replace("general.tatami", "general.ring");
					}
				}
			}

			// For non-karate sports "general.kata" is rewritten to "general.kata.form".
			if (var.equals("general.kata")) {
				var = var.replace("general.kata", "general.kata.form");
			}

		}

		
		String rettext = Translator.translate(var);
		
		// This check uses the key after any rewrite; for the two judo sports, "RED" in the
		// translated text becomes "White".
		if (var.equals("change.aka.ao") || var.equals("setting.ppakaonrightside")) {
			if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_JUDO
					|| MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_FIJLKAM_JUDO) {
				rettext = rettext.replace("RED", "White");
			}
		}

		return rettext;

	}

	/**
	 * Translates the stage mode labels, replacing TATAMI where needed.
	 * 
	 * @param var
	 * @return
	 */
	public static String translateStageMode(String var) {

		// These eight sports get the label translated with no change.
		if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_KARATE
				|| MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF
				|| MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_FIJLKAM_KARATE
				|| MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_FIJLKAM_KARATE_API
				|| MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_JUDO
				|| MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_FIJLKAM_JUDO
				|| MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_JU_JITSU
				|| MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_HKF) {

			var = Translator.translate(var);

		} else {

			// Only "stagemode" and "stagemode.title" are translated on this branch; any other key
			// is returned as given, untranslated.
			if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_KURASH) {
				if (var.equals("stagemode")) {
					var = Translator.translate(var).replace("TATAMI", "GILAM");
				}
				if (var.equals("stagemode.title")) {
					var = Translator.translate(var).replace("TATAMI", "GILAM");
				}
			} else {
				if (var.equals("stagemode")) {
					var = Translator.translate(var).replace("TATAMI", "RING");
				}
				if (var.equals("stagemode.title")) {
					var = Translator.translate(var).replace("TATAMI", "RING");
				}
			}

		}


		return var;

	}

}
