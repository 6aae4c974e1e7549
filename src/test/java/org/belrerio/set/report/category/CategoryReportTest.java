package org.belrerio.set.report.category;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.belrerio.set.W.settings.AppSettings;
import org.junit.jupiter.api.Test;

/** The category report draws its images with its own draw settings and leaves the user's as they were. */
class CategoryReportTest {

	@Test
	void userDrawSettingsAreKeptAfterTheReport() {
		AppSettings.applyDefaults();
		AppSettings.setMarkDraws("true");
		AppSettings.setDrawsHideBrackets("false");

		CategoryReport.buildCategoryTable(new String[0]);

		assertEquals("true", AppSettings.getMarkDraws());
		assertEquals("false", AppSettings.getDrawsHideBrackets());
	}
}
