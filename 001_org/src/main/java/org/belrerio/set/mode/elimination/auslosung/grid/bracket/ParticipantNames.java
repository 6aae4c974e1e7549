/*
 * Splits an athlete or a team entry into a first part and a last part and appends one element to
 * each of two parallel vectors, so the vectors keep the same length. The club and its nation are
 * looked up so the draw option can add their details to the last part.
 */
package org.belrerio.set.mode.elimination.auslosung.grid.bracket;

import java.util.Vector;

import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.RegionQueries;
import org.belrerio.set.model.Region;
import org.belrerio.set.model.Nation;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model.Category;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model.Session;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;

public class ParticipantNames {

	public static void addAthleteName(Athlete ath, Vector<String> vorname, Vector<String> nachname, String option) {
		Club club = ClubQueries.findClubByNumber(ath.getClubNumber());
		Nation nat = NationDao.findNationById(club.getNationId());
		
		// Full name is split at the first blank into first and last name
		String vor = ath.getName().substring(0, ath.getName().indexOf(' '));
		// For "Ab Cd Ef" the parts are "Ab" and "Cd Ef". A name with no blank makes indexOf return
		// -1, and the substring call then throws.
		String nach = ath.getName().substring(ath.getName().indexOf(' ') + 1, ath.getName().length());
		Region lv = new Region();
		// When the club's region id is 0 or below, a new Region stands in and its name and code
		// are passed on as they are.
		if (club.getRegionId() > 0) lv = RegionQueries.loadRegion(club.getRegionId());
		nach = DrawOptionFormatter.appendDrawOption(nach, option, club.getName(), nat.getName(), nat.getCode(), lv.getName(), lv.getCode());	
		
		vorname.add(vor);
		nachname.add(nach);
}

	public static void addTeamName(String team, Vector<String> vorname, Vector<String> nachname, String option, Category cat) {
			Club club = ClubQueries.findClubByTeamEntry(team, "nennungenteam", Session.getInstance().getTournament(), cat.getId());
			Nation nat = NationDao.findNationById(club.getNationId());
			
			// Team label is split at the opening bracket
			String vor = team.substring(0, team.indexOf('('));
			// The last part keeps the bracket itself. For "X (Y)" it is "(Y)", and the first part
			// is "X " with its trailing blank.
			String nach = team.substring(team.indexOf('('), team.length());
			// Teams pass empty region name and code.
			nach = DrawOptionFormatter.appendDrawOption(nach, option, club.getName(), nat.getName(), nat.getCode(), "", "");	
			
			vorname.add(vor);
			nachname.add(nach);
	}
}
