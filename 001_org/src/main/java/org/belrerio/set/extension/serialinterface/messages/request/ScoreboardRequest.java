/*
 * Answers a serial scoreboard request for one match and returns everything as a
 * ScoreboardResponse. The match number is decoded into a category id and a table type, and the two
 * athletes or teams of the match are loaded. Their club nations and parsed score totals are then
 * looked up. Only table type 5 loads participants; any other type, or fewer than two participants,
 * gives a response holding just the match number.
 */
package org.belrerio.set.extension.serialinterface.messages.request;

import java.util.ArrayList;

import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.extension.serialinterface.messages.SerialMessage;
import org.belrerio.set.extension.serialinterface.messages.outgoing2.ScoreboardResponse;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.server.scoring.ScoreTablePanel3;
import org.belrerio.set.utils.NameCleaner;

public class ScoreboardRequest extends SerialMessage {
	/**
	 * Field initializers run after the superclass constructor, so this captures the dataString as
	 * that constructor left it; setMatchNumber can override it before getReply.
	 */
	private String matchNumber = dataString;

	public ScoreboardRequest(byte[] msg) {
		super(msg);
	}

	@Override
	public SerialMessage getReply() {
		int catid = MatchIdCodec.parseCategoryId(matchNumber);
		CategoryInfo cat =  CategoryDao3.findByNumber(catid);
		int tabletype = MatchIdCodec.parseTableType(matchNumber);

		ArrayList<Athlete> athletes = null;
		ArrayList<Integer> katas = null;
		if(tabletype == 5){
			// Team categories read team lists, other categories read athlete lists.
			if(cat.getTeam().equals("t")){
				athletes = PointListDb.getMatchTeams(matchNumber);
				katas = PointListDb.getMatchTeamKatas(matchNumber);
			}else{
				athletes = PointListDb.getMatchAthletes(matchNumber);
				katas = PointListDb.getMatchKatas(matchNumber);
			}
		}

		if(athletes == null || athletes.size() <= 1){
			// Twelve empty strings fill the name, nation and score slots.
			return new ScoreboardResponse( matchNumber, "", "", "", "","",
					"", "", "", "", "", "", "");
		}else{
			Athlete ath1 = athletes.get(0);
			Athlete ath2 = athletes.get(1);

			if(tabletype == 3){
				ath1 = athletes.get(1);
				ath2 = athletes.get(0);
			}
			String cattype = "0";
			if(cat.getTeam().equals("t")){
				cattype = "1";
			}


			// The nation is found through the participant's club, not from the participant
			// directly.
			Club club1 = ClubQueries.findClubByNumber(ath1.getClubNumber());
			Country nat1 = NationDao.findNationById(club1.getNationId());

			Club club2 = ClubQueries.findClubByNumber(ath2.getClubNumber());
			Country nat2 = NationDao.findNationById(club2.getNationId());

			String totalred = "";
			String totalblue = "";
			String tecred = "";
			String tecblue = "";
			String athred = "";
			String athblue = "";


			// Scores are parsed from the participant's national id value; index 0 fills the total,
			// 1 the technical and 2 the athletic slot. If a list is too short, slots assigned
			// before the failing index keep their values and the rest stay empty, e.g. a two-entry
			// red list sets only tecred and leaves all blue slots empty.
			ArrayList<Float> scoresaka = ScoreTablePanel3.parseTotalScores(ath1.getNationalId());
			ArrayList<Float> scoresao = ScoreTablePanel3.parseTotalScores(ath2.getNationalId());		

			try{

				tecred = "" + String.valueOf(scoresaka.get(1));
				athred = "" + String.valueOf(scoresaka.get(2));
				totalred = "" + String.valueOf(scoresaka.get(0));

				tecblue = "" + String.valueOf(scoresao.get(1));
				athblue = "" + String.valueOf(scoresao.get(2));
				totalblue = "" + String.valueOf(scoresao.get(0));
			}catch(Exception e){
			}

			if(cat.getTeam().equals("t")){
				// Team names are cut to the text before '(', so each team name must contain '(';
				// otherwise substring throws out of getReply.
				return new ScoreboardResponse( matchNumber, ath1.getName().substring(0, ath1.getName().indexOf('(')).trim().toUpperCase(),
						ath2.getName().substring(0, ath2.getName().indexOf('(')).trim().toUpperCase(),
						nat1.getIso().toUpperCase(), nat1.getShortName(), nat2.getIso().toUpperCase(), nat2.getShortName(), totalred, tecred, 
						athred, totalblue, tecblue, athblue);	    		
			}else{

				// Individual names are sent as first name then last name, cleaned, with '_' mapped
				// to space and uppercased.
				return new ScoreboardResponse( matchNumber, NameCleaner.cleanUpperCase(Athlete.extractFirstName(ath1.getName()) + " " + Athlete.extractLastName(ath1.getName())).replaceAll("_", " ").toUpperCase(), 
						NameCleaner.cleanUpperCase(Athlete.extractFirstName(ath2.getName()) + " " + Athlete.extractLastName(ath2.getName())).replaceAll("_", " ").toUpperCase(), 
						nat1.getIso().toUpperCase(), nat1.getShortName(), nat2.getIso().toUpperCase(), nat2.getShortName(), totalred, tecred, 
						athred, totalblue, tecblue, athblue);
			}
		}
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
