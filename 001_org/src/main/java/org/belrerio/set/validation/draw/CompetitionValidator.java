/*
 * Validates draw settings of a category before a draw: whether the participant count fits the draw
 * mode, whether a chosen pool count is permitted, and which pool counts are permitted. Modes are
 * plain integers, and each check is a chain of independent if blocks per mode, so a mode not
 * listed falls through with the default result. The two pool methods share the same rules, one
 * answering yes or no with an optional dialog, the other returning the list for display or
 * selection. The limit of 32 or 16 participants per pool depends on AppSettings.getAllDraw16().
 */
package org.belrerio.set.validation.draw;

import java.util.ArrayList;

import org.belrerio.set.config.DrawModes;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.dialog.MessageDialog;

public class CompetitionValidator {

	// Ist die Anzahl der Teilnehmer zulässig?
	public static boolean checkCompetitionCount(String patCategory, int patDrawMode, int patCompetitionCount,
			boolean patMessageOn, boolean patGeneralCheck) {

		boolean checkCompetitionCount = true;

		// A count of 0 is accepted before any check, so an empty category never fails here.
		if (patCompetitionCount == 0) {
			return true;
		}

		/** Werden mehr als ein Teilnehmer verlangt?**/
		if (patGeneralCheck) {
			// The general check rejects a single participant in every mode but 5; the mode blocks
			// below can then reject the same count again, so mode 3 with 1 participant shows two
			// dialogs.
			if (patCompetitionCount == 1 && patDrawMode != 5) {
				if (patMessageOn) {
					new MessageDialog(Translator.translate("draw.error.less3"));
				}
				checkCompetitionCount = false;
			}
		}

		// Mode 0 is only range-checked when patGeneralCheck is set; without it any count passes
		// for mode 0.
		if (patDrawMode == 0) {
			if (patGeneralCheck) {
				if (patCompetitionCount < 2 || patCompetitionCount > 1024) {
					checkCompetitionCount = false;
					if (patMessageOn) {
						new MessageDialog(Translator.translate("general.attention") + " " + patCategory + ": "
								+ Translator.translate("draw.point.coutnominations") + " "
								+ Translator.translate("error.input.number.range") + " "
								+ 2 + " " + Translator.translate("error.input.number.range.2") + " "
								+ 1024 + "\n" + Translator.translate("draw.mode") + ": "
								+ DrawModes.buildDrawModeNames()[patDrawMode]);
					}
				}
			}
		}

		// Mode 5 is the only mode allowing a single participant, range 1 to 1024.
		if (patDrawMode == 5) {
			if (patCompetitionCount < 1 || patCompetitionCount > 1024) {
				checkCompetitionCount = false;
				if (patMessageOn) {
					new MessageDialog(Translator.translate("general.attention") + " " + patCategory + ": "
							+ Translator.translate("draw.point.coutnominations") + " "
							+ Translator.translate("error.input.number.range") + " "
							+ 1 + " " + Translator.translate("error.input.number.range.2") + " "
							+ 1024 + "\n" + Translator.translate("draw.mode") + ": "
							+ DrawModes.buildDrawModeNames()[patDrawMode]);
				}
			}
		}

		if (patDrawMode == 3) {
			if (patCompetitionCount < 2 || patCompetitionCount > 1024) {
				checkCompetitionCount = false;
				if (patMessageOn) {
					new MessageDialog(Translator.translate("general.attention") + " " + patCategory + ": "
							+ Translator.translate("draw.point.coutnominations") + " "
							+ Translator.translate("error.input.number.range") + " "
							+ 2 + " " + Translator.translate("error.input.number.range.2") + " "
							+ 1024 + "\n" + Translator.translate("draw.mode") + ": "
							+ DrawModes.buildDrawModeNames()[patDrawMode]);
				}
			}
		}

		if (patDrawMode == 6) {
			if (patCompetitionCount < 2 || patCompetitionCount > 1024) {
				checkCompetitionCount = false;
				if (patMessageOn) {
					new MessageDialog(Translator.translate("general.attention") + " " + patCategory + ": "
							+ Translator.translate("draw.point.coutnominations") + " "
							+ Translator.translate("error.input.number.range") + " "
							+ 2 + " " + Translator.translate("error.input.number.range.2") + " "
							+ 1024 + "\n" + Translator.translate("draw.mode") + ": "
							+ DrawModes.buildDrawModeNames()[patDrawMode]);
				}
			}
		}

		// Mode 2 caps at 160 participants, far below the 1024 of modes 0, 3 and 6.
		if (patDrawMode == 2) {
			if (patCompetitionCount < 2 || patCompetitionCount > 160) {
				checkCompetitionCount = false;
				if (patMessageOn) {
					new MessageDialog(Translator.translate("general.attention") + " " + patCategory + ": "
							+ Translator.translate("draw.point.coutnominations") + " "
							+ Translator.translate("error.input.number.range") + " "
							+ 2 + " " + Translator.translate("error.input.number.range.2") + " "
							+ 160 + "\n" + Translator.translate("draw.mode") + ": "
							+ DrawModes.buildDrawModeNames()[patDrawMode]);
				}
			}
		}

		// Mode 1 allows only 2 to 10 participants, matching its single pool in checkPoolCount.
		if (patDrawMode == 1) {
			if (patCompetitionCount < 2 || patCompetitionCount > 10) {
				checkCompetitionCount = false;

				if (patMessageOn) {
					new MessageDialog(Translator.translate("general.attention") + " " + patCategory + ": "
							+ Translator.translate("draw.point.coutnominations") + " "
							+ Translator.translate("error.input.number.range") + " "
							+ 2 + " " + Translator.translate("error.input.number.range.2") + " "
							+ 10 + "\n" + Translator.translate("draw.mode") + ": "
							+ DrawModes.buildDrawModeNames()[patDrawMode]);
				}
			}
		}

		// Mode 4 caps at 32, modes 7 and 8 below cap at 64.
		if (patDrawMode == 4) {
			if (patCompetitionCount < 2 || patCompetitionCount > 32) {
				checkCompetitionCount = false;
				if (patMessageOn) {
					new MessageDialog(Translator.translate("general.attention") + " " + patCategory + ": "
							+ Translator.translate("draw.point.coutnominations") + " "
							+ Translator.translate("error.input.number.range") + " "
							+ 2 + " " + Translator.translate("error.input.number.range.2") + " "
							+ 32 + "\n" + Translator.translate("draw.mode") + ": "
							+ DrawModes.buildDrawModeNames()[patDrawMode]);
				}
			}
		}

		if (patDrawMode == 7) {
			if (patCompetitionCount < 2 || patCompetitionCount > 64) {
				checkCompetitionCount = false;
				if (patMessageOn) {
					new MessageDialog(Translator.translate("general.attention") + " " + patCategory + ": "
							+ Translator.translate("draw.point.coutnominations") + " "
							+ Translator.translate("error.input.number.range") + " "
							+ 2 + " " + Translator.translate("error.input.number.range.2") + " "
							+ 64 + "\n" + Translator.translate("draw.mode") + ": "
							+ DrawModes.buildDrawModeNames()[patDrawMode]);
				}
			}
		}

		if (patDrawMode == 8) {
			if (patCompetitionCount < 2 || patCompetitionCount > 64) {
				checkCompetitionCount = false;
				if (patMessageOn) {
					new MessageDialog(Translator.translate("general.attention") + " " + patCategory + ": "
							+ Translator.translate("draw.point.coutnominations") + " "
							+ Translator.translate("error.input.number.range") + " "
							+ 2 + " " + Translator.translate("error.input.number.range.2") + " "
							+ 64 + "\n" + Translator.translate("draw.mode") + ": "
							+ DrawModes.buildDrawModeNames()[patDrawMode]);
				}
			}
		}

		// Modes outside 0 to 8 pass with true and no dialog.
		return checkCompetitionCount;
	}

	// Sind die richtigen Poolzahlen vorhanden?
	public static boolean checkPoolCount(String patCategory, int patDrawModeId, int patCompetitionCount,
			boolean patMessageOn, boolean patGeneralCheck, int patSelectedQualifications) {
		// Stays false for any mode not handled below, so an unknown mode is rejected without a
		// dialog.
		boolean poolMatch = false;

		// Zu wenig Teilnehmer -> keine gültige Poolzahl
		if (patGeneralCheck) {
			// Unlike checkCompetitionCount, a count of 0 is a failure here when the general check
			// is on.
			if (patCompetitionCount == 0 || (patCompetitionCount == 1 && patDrawModeId != 5)) {
				if (patMessageOn) {
					new MessageDialog(Translator.translate("draw.error.less3"));
				}
				return false;
			}
		}

		if (patDrawModeId == 0 || patDrawModeId == 3 || patDrawModeId == 6 || patDrawModeId == 4 || patDrawModeId == 7
				|| patDrawModeId == 8) {

			int tempMax = 32;
			int tempMin = 2;

			String allowedPools;
			allowedPools = "";

			// Only the exact string true lowers the pool size limit to 16; any other value or null
			// keeps 32.
			if ("true".equals(AppSettings.getAllDraw16())) {
				tempMax = 16;
			}

			// Pool counts are powers of two below the participant count whose average pool size
			// lies in the limits; for 40 participants and limit 32: 1 gives 40 (no), 2 gives 20, 4
			// gives 10, 8 gives 5, 16 gives 2.5 (all yes), 32 gives 1.25 (no).
			for (int i = 1; (i < patCompetitionCount) && (i <= patCompetitionCount); i *= 2) {
				double tempPools = (double) patCompetitionCount / i;

				if (tempPools <= tempMax && tempPools >= tempMin) {
					allowedPools += i + ",";

					// The break ends the scan at the match, so allowedPools is only complete when
					// no match was found, which is the only case it is shown.
					if (patSelectedQualifications == i) {
						poolMatch = true;
						break;
					}
				}
			}

			if (!poolMatch) {
				if (patMessageOn) {
					new MessageDialog(Translator.translate("general.attention") + " " + patCategory + ": "
							+ Translator.translate("draw.point.countpools") + " "
							+ Translator.translate("general.allowed") + ": " + allowedPools);
				}
			}
		}

		if (patDrawModeId == 5) {
			String allowedPools;
			allowedPools = "";

			// Mode 5 allows every power of two up to and including the count, with no size limits;
			// 5 participants allow 1, 2 and 4.
			for (int i = 1; i <= patCompetitionCount && (i <= patCompetitionCount); i *= 2) {
				allowedPools += i + ",";

				if (patSelectedQualifications == i) {
					poolMatch = true;
					break;
				}
			}

			if (!poolMatch) {
				if (patMessageOn) {
					new MessageDialog(Translator.translate("general.attention") + " " + patCategory + ": "
							+ Translator.translate("draw.point.countpools") + " "
							+ Translator.translate("general.allowed") + ": " + allowedPools);
				}
			}
		}

		if (patDrawModeId == 1) {
			// Mode 1 permits exactly one pool regardless of the count.
			if (patSelectedQualifications == 1) {
				poolMatch = true;
			}

			if (!poolMatch) {
				if (patMessageOn) {
					new MessageDialog(Translator.translate("general.attention") + " " + patCategory + ": "
							+ Translator.translate("draw.point.countpools") + " "
							+ Translator.translate("general.allowed") + ": 1");
				}
			}
		}

		if (patDrawModeId == 2) {
			int tempMax = 10;
			int tempMin = 2;

			String allowedPools;
			allowedPools = "";

			// Mode 2 tries every pool count from 2 to count minus 1 with 2 to 10 per pool; 25
			// participants allow 3 (8.33 each) through 12 (2.08 each), while 2 (12.5) and 13
			// (1.92) fail.
			for (int i = 2; i < patCompetitionCount && i <= patCompetitionCount; i++) {
				double tempPools = (double) patCompetitionCount / i;

				if (tempPools <= tempMax && tempPools >= tempMin) {
					allowedPools += i + ",";

					if (patSelectedQualifications == i) {
						poolMatch = true;
						break;
					}
				}
			}

			if (!poolMatch) {
				// One pool is added as a fallback for 2 to 6 participants and appended last to the
				// shown list.
				if (patCompetitionCount > 1 && patCompetitionCount < 7) {
					allowedPools += "1,";
				}
				if (patSelectedQualifications == 1 && patCompetitionCount > 1 && patCompetitionCount < 7) {
					poolMatch = true;
				}
			}

			if (!poolMatch) {
				if (patMessageOn) {
					new MessageDialog(Translator.translate("general.attention") + " " + patCategory + ": "
							+ Translator.translate("draw.point.countpools") + " "
							+ Translator.translate("general.allowed") + ": " + allowedPools);
				}
			}

			return poolMatch;
		}

		return poolMatch;
	}

	/**
	 * Returns the pool counts checkPoolCount would accept for the same mode and count, without
	 * dialogs or a general-check switch; the list is empty for unknown modes or too few
	 * participants.
	 */
	public static ArrayList<Integer> getAllowedPools(int patDrawModeId, int patCompetitionCount) {
		ArrayList<Integer> allowedPools = new ArrayList<Integer>();

		// Zu wenig Teilnehmer -> keine Pools
		if (patCompetitionCount == 0 || (patCompetitionCount == 1 && patDrawModeId != 5)) {
			return allowedPools;
		}

		if (patDrawModeId == 0 || patDrawModeId == 3 || patDrawModeId == 6 || patDrawModeId == 4 || patDrawModeId == 7
				|| patDrawModeId == 8) {

			int tempMax = 32;
			int tempMin = 2;

			if ("true".equals(AppSettings.getAllDraw16())) {
				tempMax = 16;
			}

			// Same power-of-two rule as checkPoolCount, printing each step to standard output; 40
			// participants give [2, 4, 8, 16].
			for (int i = 1; (i < patCompetitionCount); i *= 2) {
				System.out.println("Check pools: " + i);
				if (i > patCompetitionCount) {
					break;
				}

				double tempPools = (double) patCompetitionCount / i;
				System.out.println("Divider: " + tempPools);

				if (tempPools <= tempMax && tempPools >= tempMin) {
					allowedPools.add(i);
					System.out.println("Allowed pools: " + i);
				}
			}
		}

		if (patDrawModeId == 5) {
			// Includes the count itself when it is a power of two; 8 participants give [1, 2, 4,
			// 8].
			for (int i = 1; i <= patCompetitionCount && (i <= patCompetitionCount); i *= 2) {
				allowedPools.add(i);
			}

		}

		if (patDrawModeId == 1) {
			allowedPools.add(1);
		}

		if (patDrawModeId == 2) {
			int tempMax = 10;
			int tempMin = 2;

			for (int i = 2; i < patCompetitionCount && i <= patCompetitionCount; i++) {
				double tempPools = (double) patCompetitionCount / i;

				if (tempPools <= tempMax && tempPools >= tempMin) {
					allowedPools.add(i);
				}
			}

			// One pool is inserted at the front for 2 to 5 participants; for 4, the loop yields
			// [2] (4/3 is 1.33) and the result is [1, 2].
			if (!allowedPools.contains(1)) {
				if (patCompetitionCount > 1 && patCompetitionCount < 6) {
					allowedPools.add(0,1);
				}
			}

			return allowedPools;
		}

		return allowedPools;
	}

}
