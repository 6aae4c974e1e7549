/*
 * Answers a match data request by turning the received match number into a
 * MatchAnnouncementMessage for a two-sided match. getReply decodes the category and the table type
 * from the match number, then loads athletes and kata ids from the query class for that table
 * type. It orders the pair so the first is red and the second blue, then adds nations, kata names
 * and ranking tags. For individuals it also adds fields split from each athlete's other info, plus
 * score counts for non-kata categories. The match number comes from the inherited dataString at
 * construction and can be replaced with setMatchNumber before getReply runs.
 */
package org.belrerio.set.extension.serialinterface.messages.request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.KataQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.extension.serialinterface.messages.SerialMessage;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.matchresult.MatchResultExporter;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.ranking.compute.RankingSeeder;
import org.belrerio.set.utils.NameCleaner;

public class MatchDataRequest extends SerialMessage
{
	/**
	 * Field initializers run after the SerialMessage constructor, so this captures dataString as
	 * that constructor left it.
	 */
	private String matchNumber = dataString;

	public MatchDataRequest(byte[] msg)
	{
		super(msg);
	}

	/**
	 * Builds the match data reply (competitors, nations, katas, ranking and
	 * score information) for the requested match number.
	 */
	@Override
	public SerialMessage getReply()
	{
		// The category and the table type are both decoded from the same match number; the table
		// type selects which query class below supplies athletes and katas.
		int catid = MatchIdCodec.parseCategoryId(matchNumber);
		CategoryInfo cat = CategoryDao3.findByNumber(catid);

		int tabletype = MatchIdCodec.parseTableType(matchNumber);
		ArrayList<Athlete> athletes = null;
		ArrayList<Integer> katas = null;

		// Table types 1 to 5 each map to one query class; within each, a team category (getTeam
		// equals "t") loads teams and their katas, and any other loads individuals.
		if(tabletype == 1)
		{
			if(cat.getTeam().equals("t"))
			{
				athletes = ResultQueries2.loadTeamsByMatch(matchNumber);
				katas = ResultQueries2.listTeamKatas(matchNumber);
			}
			else
			{
				athletes = ResultQueries2.loadIndividualsByMatch(matchNumber);
				katas = ResultQueries2.listIndividualKatas(matchNumber);
			}
		}
		if(tabletype == 2)
		{
			if(cat.getTeam().equals("t"))
			{
				athletes = PoolResultQueries.loadTeamAthletes(matchNumber);
				katas = PoolResultQueries.loadTeamKatas(matchNumber);
			}
			else
			{
				athletes = PoolResultQueries.loadIndividualAthletes(matchNumber);
				katas = PoolResultQueries.loadIndividualKatas(matchNumber);
			}
		}
		if(tabletype == 3)
		{
			if(cat.getTeam().equals("t"))
			{
				athletes = ConsolationPoolDao.getTeamAthletes(matchNumber);
				katas = ConsolationPoolDao.getTeamKatas(matchNumber);
			}
			else
			{
				athletes = ConsolationPoolDao.getSingleAthletes(matchNumber);
				katas = ConsolationPoolDao.getSingleKatas(matchNumber);
			}
		}
		if(tabletype == 4)
		{
			if(cat.getTeam().equals("t"))
			{
				athletes = DoubleEliminationDao.loadTeamParticipants(matchNumber);
				katas = DoubleEliminationDao.loadTeamKatas(matchNumber);
			}
			else
			{
				athletes = DoubleEliminationDao.loadSingleParticipants(matchNumber);
				katas = DoubleEliminationDao.loadSingleKatas(matchNumber);
			}
		}

		if(tabletype == 5)
		{
			if(cat.getTeam().equals("t"))
			{
				athletes = PointListDb.getMatchTeams(matchNumber);
				katas = PointListDb.getMatchTeamKatas(matchNumber);
			}
			else
			{
				athletes = PointListDb.getMatchAthletes(matchNumber);
				katas = PointListDb.getMatchKatas(matchNumber);
			}
		}

		// Two or more athletes produce a filled announcement; otherwise the else branch sends one
		// with only the match number set.
		if(athletes.size() > 1)
		{
			// A match id of zero or below is sent as an empty string.
			int matchid = MainFrame.getInstance().getMatchNumber(matchNumber);
			String matchidstr = "";
			if(matchid > 0)
				matchidstr = "" + matchid;

			// Sort order 1 belongs in slot 0 (red): the pair is swapped when the first entry has
			// order 2 or the second has order 1, so orders [2, 1] become [1, 2]. Entries past the
			// second are ignored.
			if((athletes.size() > 1) && ((athletes.get(0)).getSortOrder() == 2 || (athletes.get(1)).getSortOrder() == 1))
			{
				Collections.swap(athletes, 0, 1);
			}
			Athlete ath1 = athletes.get(0);
			Athlete ath2 = athletes.get(1);

			String cattype = "0";
			if(cat.getTeam().equals("t"))
				cattype = "1";

			// Each athlete's nation is reached through the club number, then the club's nation id.
			Club club1 = ClubQueries.findClubByNumber(ath1.getClubNumber());
			Country nat1 = NationDao.findNationById(club1.getNationId());
			Club club2 = ClubQueries.findClubByNumber(ath2.getClubNumber());
			Country nat2 = NationDao.findNationById(club2.getNationId());
			String kata1 = "";
			String kata2 = "";
			// Kata ids are looked up as decimal strings in the name map; an id of zero or below
			// leaves the name empty, and an id missing from the map yields null, which is cleared
			// below.
			HashMap<String, String> allkatas = KataQueries.getKataNames();
			if((katas.size() > 0) && katas.get(0) > 0)
				kata1 = allkatas.get("" + String.valueOf(katas.get(0)));
			if((katas.size() > 1) && katas.get(1) > 0)
				kata2 = allkatas.get("" + String.valueOf(katas.get(1)));

			try
			{
				// Table type 3 lists the katas in the opposite order, so with two or more ids the
				// first name goes to blue and the second to red.
				if(tabletype==3)
				{
					if(katas.size() > 1)
					{
						kata1 = allkatas.get("" + String.valueOf(katas.get(1)));
						kata2 = allkatas.get("" + String.valueOf(katas.get(0)));
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			// A category whose name contains KATA in any case is tagged KA; all others are KU,
			// which later enables the score counts.
			String catkaku = "KU";
			if(cat.getCategoryName().toUpperCase().indexOf("KATA") > -1)
				catkaku = "KA";

			if(kata1 == null)
				kata1 = "";
			if(kata2 == null)
				kata2 = "";

			try
			{
				// A name longer than two characters that starts with a digit loses everything up
				// to its first space, so "12 Unsu" becomes "Unsu"; with no space indexOf gives -1
				// and the whole name is kept.
				if(kata1.length() > 2)
					if(Character.isDigit(kata1.charAt(0)))
						kata1 = kata1.substring(kata1.indexOf(" ") + 1, kata1.length());
			}
			catch(Exception e)
			{

			}
			try
			{
				if(kata2.length() > 2)
					if(Character.isDigit(kata2.charAt(0)))
						kata2 = kata2.substring(kata2.indexOf(" ") + 1, kata2.length());
			}
			catch(Exception e)
			{

			}

			// Point list tables (table type 5) use the original category
			if(tabletype == 5)
			{
				// Only cat is replaced; catid keeps the number decoded from the match number, and
				// that is what the score sums further down receive.
				int catidorig = PointListDb.resolveGeneratedCatId(cat.getCategoryNumber(), cat.getTeam());
				if(catidorig > 0)
				{
					cat = CategoryDao3.findByNumber(catidorig);
				}
			}

			// Send the WRE value
			String rankRed = "";
			String rankBlue = "";

			// Team categories send empty ranking values. For individuals the text between the
			// "#WR:" and "WRE#" markers in each athlete's other info is used; if extraction
			// throws, values not yet set stay empty.
			if(cat.getTeam().equals("t"))
			{
				rankRed = "";
				rankBlue = "";
			}
			else
			{
				try
				{
					rankRed = RankingSeeder.extractTagged(ath1.getOtherInfo(), "#WR:", "WRE#");
					rankBlue = RankingSeeder.extractTagged(ath2.getOtherInfo(), "#WR:", "WRE#");
				}
				catch(Exception e)
				{

				}
			}

			// Send the PLE value
			String rankRedPL = "";
			String rankBluePL = "";

			// The same lookup with the "#PL:" and "PLE#" markers fills the second pair of ranking
			// values.
			if(cat.getTeam().equals("t"))
			{
				rankRedPL = "";
				rankBluePL = "";
			}
			else
			{
				try
				{
					rankRedPL = RankingSeeder.extractTagged(ath1.getOtherInfo(), "#PL:", "PLE#");
					rankBluePL = RankingSeeder.extractTagged(ath2.getOtherInfo(), "#PL:", "PLE#");
				}
				catch(Exception e)
				{

				}
			}

			if(cat.getTeam().equals("t"))
			{
				// Team names are cut before the first '(' then trimmed and uppercased; the
				// twenty-two individual-only fields are sent empty, followed by the match id.
				return new org.belrerio.set.extension.serialinterface.messages.outgoing2.MatchAnnouncementMessage(matchNumber, cattype, ath1.getName().substring(0, ath1.getName().indexOf('(')).trim().toUpperCase(), ath2.getName().substring(0, ath2.getName().indexOf('(')).trim().toUpperCase(), nat1.getDescription().toUpperCase(), nat1.getShortName(), nat2.getDescription().toUpperCase(), nat2.getShortName(), cat.getCategoryName().toUpperCase(), kata1.toUpperCase(), kata2.toUpperCase(), catkaku, rankRed, rankBlue, rankRedPL, rankBluePL,

						"", "", "", "", "", "",

						"", "", "", "", "", "", "", "", "", "", "", "", "", "", "",

						"", matchidstr);
			}
			else
			{
				String cred = "";
				String cblue = "";
				String wcred = "";
				String wcblue = "";
				String olred = "";
				String olblue = "";
				String olredpoints = "";
				String olbluepoints = "";
				String gwred = "";
				String gwblue = "";
				String credcountry = "";
				String credcountrycode = "";
				String cbluecountry = "";
				String cbluecountrycode = "";
				String redid = "";
				String blueid = "";

				String yukored = "0";
				String wazarired = "0";
				String ipponred = "0";
				String yukoblue = "0";
				String wazariblue = "0";
				String ipponblue = "0";

				// Score counts are only summed for KU categories; kata matches keep "0" in all
				// six.
				if(catkaku.equals("KU"))
				{
					// Indices 0, 1 and 2 of each sum list feed the yuko, wazari and ippon counts
					// when positive.
					ArrayList<Integer> scores = MatchResultExporter.sumMatchScores(ath1.getRegistrationNumber(), catid);
					ArrayList<Integer> scores2 = MatchResultExporter.sumMatchScores(ath2.getRegistrationNumber(), catid);
					if(scores.get(0) > 0)
						yukored = "" + String.valueOf(scores.get(0));
					if(scores.get(1) > 0)
						wazarired = "" + String.valueOf(scores.get(1));
					if(scores.get(2) > 0)
						ipponred = "" + String.valueOf(scores.get(2));
					if(scores2.get(0) > 0)
						yukoblue = "" + String.valueOf(scores2.get(0));
					if(scores2.get(1) > 0)
						wazariblue = "" + String.valueOf(scores2.get(1));
					if(scores2.get(2) > 0)
						ipponblue = "" + String.valueOf(scores2.get(2));

					// Index 3 is a fallback shown in the yuko slot only when the first three are
					// all zero, so sums [0, 0, 0, 5] give yuko "5".
					if(yukored.equals("0") && wazarired.equals("0") && ipponred.equals("0") && scores.get(3) > 0)
						yukored = "" + String.valueOf(scores.get(3));

					if(yukoblue.equals("0") && wazariblue.equals("0") && ipponblue.equals("0") && scores2.get(3) > 0)
						yukoblue = "" + String.valueOf(scores2.get(3));
				}

				try
				{
					// Other info is read as comma-separated fields. Fields 0, 5 and 6 are
					// uppercased and 1 to 4 only trimmed. Field 7, compared untrimmed, sends the
					// WKF id when it equals "1". For example "x, 3" sets only the first two, and
					// with fewer than eight fields no id is sent. Blank or null other info sends
					// the id without any field check.
					if(ath1.getOtherInfo() != null && !ath1.getOtherInfo().trim().equals(""))
					{
						String[] values = ath1.getOtherInfo().split(",");
						if(values.length > 0)
							cred = values[0].trim().toUpperCase();
						if(values.length > 1)
							wcred = values[1].trim();
						if(values.length > 2)
							olred = values[2].trim();
						if(values.length > 3)
							olredpoints = values[3].trim();
						if(values.length > 4)
							gwred = values[4].trim();
						if(values.length > 5)
							credcountry = values[5].trim().toUpperCase();
						if(values.length > 6)
							credcountrycode = values[6].trim().toUpperCase();
						if(values.length > 7)
						{
							if(values[7].equals("1"))
							{
								redid = ath1.getWkfId();
							}
						}
					}
					else
					{
						redid = ath1.getWkfId();
					}
				}
				catch(Exception e)
				{

				}

				try
				{
					// Same field layout for the blue athlete.
					if(ath2.getOtherInfo() != null && !ath2.getOtherInfo().trim().equals(""))
					{
						String[] values = ath2.getOtherInfo().split(",");
						if(values.length > 0)
							cblue = values[0].trim().toUpperCase();
						if(values.length > 1)
							wcblue = values[1].trim();
						if(values.length > 2)
							olblue = values[2].trim();
						if(values.length > 3)
							olbluepoints = values[3].trim();
						if(values.length > 4)
							gwblue = values[4].trim();
						if(values.length > 5)
							cbluecountry = values[5].trim().toUpperCase();
						if(values.length > 6)
							cbluecountrycode = values[6].trim().toUpperCase();
						if(values.length > 7)
						{
							if(values[7].equals("1"))
							{
								blueid = ath2.getWkfId();
							}
						}
					}
					else
					{
						blueid = ath2.getWkfId();
					}
				}
				catch(Exception e)
				{

				}

				// Individual names are rebuilt as first name plus last name through NameCleaner,
				// with underscores turned into spaces.
				return new org.belrerio.set.extension.serialinterface.messages.outgoing2.MatchAnnouncementMessage(matchNumber, cattype, NameCleaner.cleanUpperCase(Athlete.extractFirstName(ath1.getName()) + " " + Athlete.extractLastName(ath1.getName())).replaceAll("_", " ").toUpperCase(), NameCleaner.cleanUpperCase(Athlete.extractFirstName(ath2.getName()) + " " + Athlete.extractLastName(ath2.getName())).replaceAll("_", " ").toUpperCase(), nat1.getDescription().toUpperCase(), nat1.getShortName(), nat2.getDescription().toUpperCase(), nat2.getShortName(), cat.getCategoryName().toUpperCase(), kata1.toUpperCase(), kata2.toUpperCase(), catkaku, rankRed, rankBlue, rankRedPL, rankBluePL,

						cred, cblue, wcred, wcblue, olred, olblue, olredpoints, olbluepoints, gwred, gwblue, credcountry, credcountrycode, cbluecountry, cbluecountrycode,

						yukored, wazarired, ipponred, yukoblue, wazariblue, ipponblue, redid, blueid,

						matchidstr);
			}

		}
		else
		{
			// Fewer than two athletes: an announcement carrying only the match number, with every
			// other field empty.
			return new org.belrerio.set.extension.serialinterface.messages.outgoing2.MatchAnnouncementMessage(matchNumber, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",

					"", "", "", "", "", "", "", "", "", "", "", "", "", "",

					"", "", "", "", "", "",

					"", "",

					"");
		}
	}

	@Override
	public byte[] getDataBytes()
	{
		return null;
	}

	/**
	 * Returns the current match number string, not a flag.
	 */
	public String hasData()
	{
		return matchNumber;
	}

	/**
	 * getReply reads matchNumber when it runs, so a value set here must be set before that call.
	 */
	public void setMatchNumber(String number)
	{
		matchNumber = number;
	}
}
