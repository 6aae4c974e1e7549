/*
 * Checks InputValidator on names, quoted texts, numbers, ISO dates, sex codes and file names, with
 * the inverted answers of the text checks in mind.
 */
package org.belrerio.set.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The text checks answer true when the text is NOT acceptable; the number, date and code checks
 * answer true when the value is valid.
 */
class InputValidatorTest {

	@Test
	void namesMayNotBeBlankTooLongOrHoldSeparators() {
		assertFalse(InputValidator.checkBasicTextReport("Mustermann Max", false, 100));
		// A blank name is refused even though it is within the length.
		assertTrue(InputValidator.checkBasicTextReport("  ", false, 100));
		assertTrue(InputValidator.checkBasicTextReport("Max;Moritz", false, 100));
		// An apostrophe counts as a separator here and is refused.
		assertTrue(InputValidator.checkBasicTextReport("O'Neil", false, 100));
		// Six characters against a limit of five are too long.
		assertTrue(InputValidator.checkBasicTextReport("abcdef", false, 5));
	}

	@Test
	void quotedTextAllowsBlanksButNotQuotesOrParentheses() {
		// Unlike the basic check, empty text passes.
		assertFalse(InputValidator.checkQuotedTextSilentReport("", false, 25));
		assertFalse(InputValidator.checkQuotedTextSilentReport("St. Poelten, Vienna", false, 25));
		assertTrue(InputValidator.checkQuotedTextSilentReport("Club (AUT)", false, 25));
	}

	@Test
	void numbersDatesAndCodes() {
		assertTrue(InputValidator.checkIntegerReport("12", false));
		assertFalse(InputValidator.checkIntegerReport("12a", false));
		assertTrue(InputValidator.checkFloatReport("12.5", false));
		assertTrue(InputValidator.checkDateIsoReport("2030-02-28", false));
		// The format fits, but February has no 30th, so the date itself is checked.
		assertFalse(InputValidator.checkDateIsoReport("2030-02-30", false));
		assertTrue(InputValidator.checkSexCode("m"));
		assertFalse(InputValidator.checkSexCode("x"));
		// A slash becomes an underscore.
		assertEquals("a_b", InputValidator.sanitizeFileName("a/b"));
	}
}
