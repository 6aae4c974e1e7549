/*
 * Turns a name shown in a category into an Athlete, finds an athlete's nation short name through
 * its club, normalises word casing, and checks stored registration comments for
 * CommentTags.dsqTag. For non-team categories the Athlete comes from an athlete lookup on the
 * abbreviated name. For team categories ("t"), a new Athlete is built instead: its registration
 * number holds the team id and its club number holds the team's club. Team and comment lookups use
 * the open event's number from EventData.
 */
package org.belrerio.set.competitor.name;

import org.belrerio.set.N.validation.CommentTags;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;

public class CompetitorFactory {


	
	public CompetitorFactory() {
		super();
	}


	/**
	 * Any exception is swallowed and the Athlete built so far is returned. An empty showname
	 * returns a blank Athlete in both branches.
	 */
	public static Athlete resolveCompetitor(final CategoryInfo cat, final String showname, final boolean longteamname) {
		Athlete ath = new Athlete();
		
		try {

			if (!cat.getTeam().equals("t")) {
				if (!showname.equals("")) {
					// get athlete by name
					ath = AthleteDao.findByName(DisplayNameUtil.abbreviatedName(cat, showname, longteamname));
				}
			} else {
				if (!showname.equals("")) {

					// The shown team name follows the caller's longteamname choice, while both id
					// lookups always use the long, trimmed form.
					final String teamname = DisplayNameUtil.abbreviatedName(cat, showname, longteamname);
					
					// The first lookup uses event and category; only if it leaves 0 is the
					// event-only lookup tried. A failing lookup leaves teamid unchanged.
					int teamid = 0;
					try {
						teamid = TeamQueries.findTeamIdByName(DisplayNameUtil.abbreviatedName(cat, showname, true).trim(), EventData.getInstance().getNumber(), cat.getCategoryNumber());
					} catch (Exception e) {
					}
					try {
						if(teamid==0) teamid = TeamQueries.findTeamIdByNameAndVernr(DisplayNameUtil.abbreviatedName(cat, showname, true).trim(), EventData.getInstance().getNumber());
					} catch (Exception e) {
					}
					// With teamid 0, both the registration number and the club number end up 0;
					// the club query runs only for a positive id.
					ath.setRegistrationNumber(teamid);
					if(teamid > 0) ath.setClubNumber(TeamQueries.findClubIdByTeamIdAndVernr(teamid, EventData.getInstance().getNumber()));
					else ath.setClubNumber(0);
					
					ath.setName(teamname);
				}
			}
			
			
		} catch (Exception e) {
		}

		

		return ath;
	}
	
	
	public static String nationOf(final Athlete ath) {
		Country nat = new Country();
		// With a null athlete or a club number of 0 or less, no query runs and the short name of a
		// fresh Country is returned.
		if(ath!=null && ath.getClubNumber() > 0) {
			Club veraka = new Club();
			veraka = ClubQueries.findClubByNumber(ath.getClubNumber());
			nat = NationDao.findNationById(veraka.getNationId());
		}
		return nat.getShortName();
	}
	
	
    /**
     * Splits on single spaces, so repeated spaces give empty pieces that are kept as spaces. For
     * example, "aNNA  maria" gives "Anna ", then " ", then "Maria ", and the final trim turns this
     * into "Anna  Maria".
     */
    public static String capitalizeWords(final String realName) {
        final String space = " ";
        final String[] names = realName.split(space);

        final StringBuilder builder = new StringBuilder();

        for (final String name : names) {
            if (name != null && !name.isEmpty()) {
                // Capitalize the first character and append the rest of the word
                builder.append(name.substring(0, 1).toUpperCase())
                       .append(name.substring(1).toLowerCase())
                       .append(space);
            } else {
                // Append space if the word is null or empty
                builder.append(space);
            }
        }

        // Trim the resulting string to remove any trailing space
        return builder.toString().trim();
    }

	/**
	 * isteam chooses between the team comment and the per-category comment for nnr and catid. A
	 * null or empty comment, a missing tag, or any exception gives false.
	 */
	public static boolean hasMarkerComment(boolean isteam, int nnr, int catid) {
		try {
			if(isteam) {
				String comment = RegistrationQueries.loadTeamComment(nnr, catid);
				if(comment==null || comment.equals("")) return false;
				else {
					if(comment.indexOf(CommentTags.dsqTag) > -1) return true;
					else return false;
				}
			} else {
				String comment = RegistrationQueries.loadCommentForCategory(nnr, catid);
				if(comment==null || comment.equals("")) return false;
				else {
					if(comment.indexOf(CommentTags.dsqTag) > -1) return true;
					else return false;
				}
			}
		} catch (Exception e) {
			return false;
		}
	}

	/** Same as resolveCompetitor: the athlete (or team) behind a name shown in the category. */
	public static Athlete findAthlete(final CategoryInfo cat, final String showname, final boolean longteamname) {
		return resolveCompetitor(cat, showname, longteamname);
	}
}
