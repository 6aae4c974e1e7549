package org.belrerio.set.i18n;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;

/**
 * Label Translator
 * 
 */
public class LabelTranslator {

	public static String translate(String var) {

		if (MainFrame.getInstance().getSelectedSportdart() != 4
				&& MainFrame.getInstance().getSelectedSportdart() != 24
				&& MainFrame.getInstance().getSelectedSportdart() != 20
				&& MainFrame.getInstance().getSelectedSportdart() != 48
				&& MainFrame.getInstance().getSelectedSportdart() != 41) {
			if (var.startsWith("wkf.id")) {
				var = var.replace("wkf.id", "international.id");
			}

			if (MainFrame.getInstance().getSelectedSportdart() == 2
					|| MainFrame.getInstance().getSelectedSportdart() == 21
					|| MainFrame.getInstance().getSelectedSportdart() == 3) {
				// skip
			} else {
				if (MainFrame.getInstance().getSelectedSportdart() == 57) {
					if (var.equals("general.tatami")) {
						var = var.replace("general.tatami", "Gilam");
					}
				} else {
					if (var.equals("general.tatami")) {
						var = var.replace("general.tatami", "general.ring");
					}
				}
			}

			if (var.equals("general.kata")) {
				var = var.replace("general.kata", "general.kata.form");
			}

		}

		
		String rettext = Translator.translate(var);
		
		if (var.equals("change.aka.ao") || var.equals("setting.ppakaonrightside")) {
			if (MainFrame.getInstance().getSelectedSportdart() == 2
					|| MainFrame.getInstance().getSelectedSportdart() == 21) {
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

		if (MainFrame.getInstance().getSelectedSportdart() == 4
				|| MainFrame.getInstance().getSelectedSportdart() == 24
				|| MainFrame.getInstance().getSelectedSportdart() == 20
				|| MainFrame.getInstance().getSelectedSportdart() == 48
				|| MainFrame.getInstance().getSelectedSportdart() == 2
				|| MainFrame.getInstance().getSelectedSportdart() == 21
				|| MainFrame.getInstance().getSelectedSportdart() == 3
				|| MainFrame.getInstance().getSelectedSportdart() == 41) {

			var = Translator.translate(var);

		} else {

			if (MainFrame.getInstance().getSelectedSportdart() == 57) {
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
