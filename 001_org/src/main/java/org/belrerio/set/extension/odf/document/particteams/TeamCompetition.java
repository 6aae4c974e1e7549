package org.belrerio.set.extension.odf.document.particteams;

import org.belrerio.set.extension.odf.xml.competition.Competition;

/**
 * The teams of a received DT_PARTIC_TEAMS message.
 */
public class TeamCompetition extends Competition {

	public void parseCompetition(String xmlstring) {
		// Only the teams of the message are read here.
		parseTeams(xmlstring);
	}
}
