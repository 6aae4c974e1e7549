/*
 * Builds a competition holding one match result with one competitor and one athlete whose extended
 * result carries an extension, appends the ODF content, and checks where the extension lands in
 * the element tree.
 */
package org.belrerio.set.extension.competition;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.extension.tvresults.Extension;
import org.belrerio.set.extension.tvresults.MatchResult2;
import org.belrerio.set.extension.tvresults.Result2;
import org.jdom.Element;
import org.junit.jupiter.api.Test;

/** The ODF competition content of a match: results with their competitors and athletes. */
class CompetitionContentTest {

	@Test
	void athleteExtensionsAreWrittenInsideTheirExtendedResult() {
		Result2 attempt = new Result2("ER", "SNATCH", "1", "80");
		Extension ext = new Extension();
		ext.setCode("RESULT");
		ext.setValue("GOOD");
		attempt.getExtensions().add(ext);
		MatchResult2.Athlete athlete = new MatchResult2.Athlete();
		athlete.getExtendedResults().getResultList().add(attempt);
		MatchResult2 result = new MatchResult2();
		result.getCompetitor().getComposition().getAthletes().add(athlete);
		CompetitionBuilder competition = new CompetitionBuilder();
		competition.getResults().add(result);

		// The root is created first, then the content of the results list is appended to it with
		// default ODF properties.
		Element root = competition.createCompetition();
		competition.appendCompetitionContent(root, new OdfProperties());

		// Follows the path Result, Competitor, Composition, Athlete, ExtendedResults; a missing
		// element along it ends the test with a NullPointerException.
		Element extendedResults = root.getChild("Result").getChild("Competitor").getChild("Composition")
				.getChild("Athlete").getChild("ExtendedResults");
		// No Extension may sit directly under ExtendedResults; it belongs inside the
		// ExtendedResult it was added to.
		assertEquals(0, extendedResults.getChildren("Extension").size());
		assertEquals("GOOD", extendedResults.getChild("ExtendedResult").getChild("Extension").getAttributeValue("Value"));
	}
}
