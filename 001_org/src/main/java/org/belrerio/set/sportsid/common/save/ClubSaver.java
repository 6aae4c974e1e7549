package org.belrerio.set.sportsid.common.save;

import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.queue.Participant2;

/**
 * Finds or creates the club of an ID card holder.
 */
public class ClubSaver {

	/**
	 * Returns the given club when it is already stored; otherwise the club named on the card,
	 * "club(country code)" in the given nation, is looked up and created when it does not exist.
	 * The national federation stands in for a card without a club.
	 */
	public static Club saveClub(Participant2 card, Club club, Country nation) {
		// A club with an id above 0 counts as stored and is returned unchanged.
		if (club != null && club.getClubId() > 0) {
			return club;
		}
		String clubname = card.getClub();
		if (clubname == null || clubname.trim().equals("")) {
			clubname = card.getNationalFederation();
		}
		// Example: club "Dojo" and country code "AUT" give "Dojo(AUT)". The same card therefore
		// always finds the same club.
		String name = clubname.trim() + "(" + card.getNfCountryCode().trim() + ")";
		Club found = ClubQueries.findClubByNameAndNation(name, nation.getId());
		if (found != null && found.getClubId() > 0) {
			return found;
		}
		Club newclub = new Club();
		newclub.setName(name);
		newclub.setNationId(nation.getId());
		newclub.setExternalId("" + card.getClubId());
		ClubQueries.insertClub(newclub);
		// Read back after the insert so the returned club carries its stored id.
		return ClubQueries.findClubByNameAndNation(name, nation.getId());
	}

}
