/*
 * Answers a team-match request with a TeamDrawMessage holding both teams' names, nations, member
 * lists, a score field and the current round. Only categories whose team field is "t" are answered
 * with data. Every other case returns an empty message with round "1". Values from the scoreboard
 * panel, when it exists, replace the stored scores and the round.
 */
package org.belrerio.set.extension.serialinterface.messages.request;

import java.util.ArrayList;

import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.extension.serialinterface.messages.SerialMessage;
import org.belrerio.set.extension.serialinterface.messages.outgoing2.TeamDrawMessage;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.NameCleaner;

public class MatchupRequest extends SerialMessage {
	
	/**
	 * Set from dataString after the superclass constructor has run; setMatchNumber can replace it.
	 */
	private String matchNumber = dataString;
	
	public MatchupRequest(byte[] msg) {
		super(msg);
	}

	@Override
	public SerialMessage getReply() {
		int catid = MatchIdCodec.parseCategoryId(matchNumber);
		CategoryInfo cat = CategoryDao3.findByNumber(catid);

		// only team matches
		if (cat.getTeam().equals("t")) {

			// Table types 1, 2, 3 and 5 each choose their own team query; the match number decides
			// which one runs.
			int tabletype = MatchIdCodec.parseTableType(matchNumber);

			// get first athlete in pool or table
			ArrayList<Athlete> athletes = null;
			if (tabletype == 1) {
				athletes = ResultQueries2.loadTeamsByMatch(matchNumber);
			}
			if (tabletype == 2) {
				athletes = PoolResultQueries.loadTeamAthletes(matchNumber);
			}
			if (tabletype == 3) {
				athletes = ConsolationPoolDao.getTeamAthletes(matchNumber);
			}
			if (tabletype == 5) {
				athletes = PointListDb.getMatchTeams(matchNumber);
			}

			if (athletes.size() > 1) {

				Athlete ath1 = athletes.get(0);
				Athlete ath2 = athletes.get(1);

				// Consolation-pool rows come back in the opposite order to the other sources, so
				// they are swapped to keep the same first/second sides.
				if (tabletype == 3) {// switch order
					ath1 = athletes.get(1);
					ath2 = athletes.get(0);
				}

				Club club1 = ClubQueries.findClubByNumber(ath1.getClubNumber());
				Country nat1 = NationDao.findNationById(club1.getNationId());
				Club club2 = ClubQueries.findClubByNumber(ath2.getClubNumber());
				Country nat2 = NationDao.findNationById(club2.getNationId());

				// Team ids are looked up by the full stored team name, and their member numbers
				// come back as strings that are parsed to load each athlete.
				int teamid1 = TeamQueries.findTeamIdByName(ath1.getName(),
						EventData.getInstance().getNumber(), cat.getCategoryNumber());
				int teamid2 = TeamQueries.findTeamIdByName(ath2.getName(),
						EventData.getInstance().getNumber(), cat.getCategoryNumber());

				ArrayList<String> team1 = TeamQueries.getTeamNnrStrings(teamid1);
				ArrayList<String> teamnames1 = new ArrayList<>();
				ArrayList<String> team2 = TeamQueries.getTeamNnrStrings(teamid2);
				ArrayList<String> teamnames2 = new ArrayList<>();

				for (int i = 0; i < team1.size(); i++) {
					Athlete ath = AthleteDao.findByNnr(Integer.parseInt(team1.get(i)));
					teamnames1.add(NameCleaner.cleanUpperCase(Athlete.extractFirstName(ath.getName()) + " "
							+ Athlete.extractLastName(ath.getName())).replaceAll("_", " ").toUpperCase());
				}

				for (int i = 0; i < team2.size(); i++) {
					Athlete ath = AthleteDao.findByNnr(Integer.parseInt(team2.get(i)));
					teamnames2.add(NameCleaner.cleanUpperCase(Athlete.extractFirstName(ath.getName()) + " "
							+ Athlete.extractLastName(ath.getName())).replaceAll("_", " ").toUpperCase());
				}

				// These default to the stored kyu values and are replaced by the rounds won per
				// side when the control panel exists; any exception during that read leaves the
				// defaults in place.
				String kyu1 = "" + ath1.getKyu();

				String kyu2 = "" + ath2.getKyu();
				try {
					if (MainFrame.getInstance().getAnzControlPanel()!=null) {
						kyu1 = "" + MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchroundcomp()
								.getRoundsWonAka();
						kyu2 = "" + MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchroundcomp()
								.getRoundsWonAo();
					}
				} catch (Exception e) {

				}

				String round = "1";
				try {
					if (MainFrame.getInstance().getAnzControlPanel()!=null) {
						int actualround = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall()
								.getMatchroundcomp().getActualRound();
						// The reported round is capped at the configured number of rounds, e.g.
						// actual round 4 with 3 rounds is sent as "3".
						if (actualround > MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall()
								.getMatchroundcomp().getNumberOfRounds()) {
							actualround = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall()
									.getMatchroundcomp().getNumberOfRounds();
						}
						round = "" + actualround;
					}
				} catch (Exception e) {

				}

				return new TeamDrawMessage(matchNumber,
						ath1.getName().substring(0, ath1.getName().indexOf('(')).trim().toUpperCase(),
						nat1.getDescription().toUpperCase(), nat1.getShortName(), kyu1, teamnames1,
						ath2.getName().substring(0, ath2.getName().indexOf('(')).trim().toUpperCase(),
						nat2.getDescription().toUpperCase(), nat2.getShortName(), kyu2, teamnames2, round);

			}
			return new TeamDrawMessage("", "", "", "", "", new ArrayList<>(), "", "", "", "", new ArrayList<>(), "1");
		}
		return new TeamDrawMessage("", "", "", "", "", new ArrayList<>(), "", "", "", "", new ArrayList<>(), "1");
	}

	@Override
	public byte[] getDataBytes() {
		return null;
	}
	
	public String hasData() {
		return matchNumber;
	}
	
	public void setMatchNumber(String matchNumber) {
		this.matchNumber = matchNumber;
	}

}
