/*
 * Maps each draw sub mode to the single draw mode it may be combined with and reports whether the
 * given mode matches.
 */
package org.belrerio.set.validation.draw;

public class SubmodeValidator {

	// Sind die jeweiligen Untermodi mit dem Modus kompatibel?
	public static boolean isSubmodeAllowed(String patCategory, int patDrawModeId, boolean patMessageOn,
			boolean patGeneralCheck, int patDrawSubMode) {

		boolean isAllowed = true;

		// Sub modes 0 to 50 are listed; any other value, like 0 itself, is allowed with every
		// mode, and the category, message and general-check parameters do not affect the result.
		switch (patDrawSubMode) {
		case 49:
			if (patDrawModeId != 2) {
				isAllowed = false;
			}
			break;

		case 0:
			isAllowed = true;
			break;

		case 1:
			if (patDrawModeId != 4) {
				isAllowed = false;
			}
			break;

		case 2:
			if (patDrawModeId != 2) {
				isAllowed = false;
			}
			break;

		case 3:
			if (patDrawModeId != 2) {
				isAllowed = false;
			}
			break;

		case 4:
			if (patDrawModeId != 2) {
				isAllowed = false;
			}
			break;

		case 5:
		case 6:
		case 12:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 30:
		case 31:
		case 32:
		case 33:
		case 34:
		case 35:
		case 36:
		case 37:
		case 38:
		case 39:
		case 40:
		case 41:
		case 42:
		case 43:
		case 44:
		case 45:
		case 46:
		case 47:
		case 48:
		case 50:
			// This large group belongs to mode 5; for example sub mode 20 with mode 2 returns
			// false.
			if (patDrawModeId != 5) {
				isAllowed = false;
			}
			break;

		case 7:
			if (patDrawModeId != 0) {
				isAllowed = false;
			}
			break;

		case 8:
			if (patDrawModeId != 0) {
				isAllowed = false;
			}
			break;

		case 9:
			if (patDrawModeId != 0) {
				isAllowed = false;
			}
			break;

		case 13:
			if (patDrawModeId != 0) {
				isAllowed = false;
			}
			break;

		// Mode 2 owns sub modes 2, 3, 4, 11, 29 and 49, mode 0 owns 7, 8, 9 and 13, mode 4 owns 1
		// and mode 1 owns 10.
		case 11:
			if (patDrawModeId != 2) {
				isAllowed = false;
			}
			break;

		case 10:
			if (patDrawModeId != 1) {
				isAllowed = false;
			}
			break;

		case 29:
			if (patDrawModeId != 2) {
				isAllowed = false;
			}
			break;
		}

		return isAllowed;
	}

}
