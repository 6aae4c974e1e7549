/*
 * Builds a PodiumMessage for one category from the category number received as text. getReply
 * resolves the category, redirecting to its original when the point list reports generated
 * entries. It loads that category's results for the current event and picks the entries placed 1
 * and 2 and up to two placed 3, rewriting their names for display. For individual categories it
 * adds a pipe-separated ranking string built from the winner's other info and two ranking
 * documents fetched through RARequest. Teams and failures get the same number of empty separators.
 */
package org.belrerio.set.extension.serialinterface.messages.request;

import java.util.ArrayList;

import org.jdom.Document;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.extension.serialinterface.messages.SerialMessage;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.model2.ResultEntry;
import org.belrerio.set.utils.NameCleaner;

public class PodiumRequest extends SerialMessage
{
	/**
	 * Captured from the inherited dataString once the SerialMessage constructor has run.
	 */
	private String catIdText = dataString;

	public PodiumRequest(byte[] msg)
	{
		super(msg);
	}

	/**
	 * Builds the podium reply (places one to three with nations and the
	 * ranking information of the winner) for the requested category.
	 */
	@Override
	public SerialMessage getReply()
	{
		int catid = 0;
		try
		{
			// Text that is not an integer leaves catid at 0, which is then looked up as is.
			catid = Integer.parseInt(catIdText);
		}
		catch(NumberFormatException e)
		{

		}
		CategoryInfo cat = CategoryDao3.findByNumber(catid);

		if(PointListDb.hasGeneratedEntries(cat))
		{
			// cat is only replaced when the resolved number is positive; otherwise the requested
			// category is kept.
			catid = PointListDb.resolveGeneratedCatId(cat.getCategoryNumber(), cat.getTeam());
			if(catid > 0)
			{
				cat = CategoryDao3.findByNumber(catid);
			}
		}

		EventResults retlist = new EventResults();
		// Results are appended into a fresh list for the current event and the chosen category.
		ResultQueries.appendCategoryResultsPlain(retlist, EventData.getInstance().getNumber(), cat.getCategoryNumber());

		// Places with no matching result are sent from these empty entries.
		ResultEntry result1 = new ResultEntry();
		ResultEntry result2 = new ResultEntry();
		ResultEntry result3 = new ResultEntry();
		ResultEntry result4 = new ResultEntry();
		String nameofwinner = "";

		// Names are rewritten on the result entries themselves; if several entries share place 1
		// or 2, the last one wins.
		for(int i1 = 0; i1 < retlist.getResults().size(); i1++)
		{
			if(retlist.getResults().get(i1).getPlace().equals("1"))
			{
				result1 = retlist.getResults().get(i1);

				// The raw stored name is kept before renaming, because the winner lookup below
				// matches on it.
				nameofwinner = result1.getName();
				try
				{
					if(cat.getTeam().equals("t"))
					{
						// Team names keep only the trimmed text before the first '('; individual
						// names become first plus last name through NameCleaner. Underscores
						// become spaces and all is uppercased. If this throws, the entry keeps its
						// stored name.
						result1.setName(result1.getName().substring(0, result1.getName().indexOf('(')).trim().replaceAll("_", " ").toUpperCase());
					}
					else
					{
						result1.setName(NameCleaner.cleanUpperCase(Athlete.extractFirstName(result1.getName()) + " " + Athlete.extractLastName(result1.getName())).replaceAll("_", " ").toUpperCase());
					}

				}
				catch(Exception e)
				{

				}
			}
			if(retlist.getResults().get(i1).getPlace().equals("2"))
			{
				try
				{
					result2 = retlist.getResults().get(i1);

					if(cat.getTeam().equals("t"))
					{
						result2.setName(result2.getName().substring(0, result2.getName().indexOf('(')).trim().replaceAll("_", " ").toUpperCase());
					}
					else
					{
						result2.setName(NameCleaner.cleanUpperCase(Athlete.extractFirstName(result2.getName()) + " " + Athlete.extractLastName(result2.getName())).replaceAll("_", " ").toUpperCase());
					}

				}
				catch(Exception e)
				{

				}
			}
			if(retlist.getResults().get(i1).getPlace().equals("3"))
			{
				// The first place-3 entry fills result3 while its place is still empty; every
				// later one goes to result4, so the last of them is the one sent there.
				if(result3.getPlace().equals(""))
				{
					try
					{
						result3 = retlist.getResults().get(i1);
						if(cat.getTeam().equals("t"))
						{
							result3.setName(result3.getName().substring(0, result3.getName().indexOf('(')).trim().replaceAll("_", " ").toUpperCase());
						}
						else
						{
							result3.setName(NameCleaner.cleanUpperCase(Athlete.extractFirstName(result3.getName()) + " " + Athlete.extractLastName(result3.getName())).replaceAll("_", " ").toUpperCase());
						}

					}
					catch(Exception e)
					{

					}
				}
				else
				{
					try
					{
						result4 = retlist.getResults().get(i1);
						if(cat.getTeam().equals("t"))
						{
							result4.setName(result4.getName().substring(0, result4.getName().indexOf('(')).trim().replaceAll("_", " ").toUpperCase());
						}
						else
						{
							result4.setName(NameCleaner.cleanUpperCase(Athlete.extractFirstName(result4.getName()) + " " + Athlete.extractLastName(result4.getName())).replaceAll("_", " ").toUpperCase());
						}

					}
					catch(Exception e)
					{

					}
				}
			}
		}

		String rankinginfostr = "";
		if(cat.getTeam().equals("t"))
		{
			// Fourteen separators with nothing between them, matching the count of the filled
			// string below.
			rankinginfostr = "||||||||||||||";
		}
		else
		{
			try
			{
				// The winner is found by the raw name kept above; both ranking documents are
				// fetched by category number.
				Athlete ath = AthleteDao.findByName(nameofwinner);

				Document document = RARequest.fetchRankingXml("" + cat.getCategoryNumber());
				Document documentpl = RARequest.fetchLeagueRankingXml("" + cat.getCategoryNumber());

				RARequest.getPointsAndRank(document, ath.getWkfId());
				ArrayList<String> rankinginfopl = RARequest.getPointsAndRank(documentpl, ath.getWkfId());

				ArrayList<String> rankinginfoleaderwkf = RARequest.getWinnerInfo(document);
				ArrayList<String> rankinginfoleaderpl = RARequest.getWinnerInfo(documentpl);

				// Fields in order: a literal "0", the winner's other info as stored, two values
				// from the league lookup, then five from each document's winner info, each
				// followed by "|".
				rankinginfostr = rankinginfostr + "0" + "|";
				rankinginfostr = rankinginfostr + ath.getOtherInfo() + "|";
				rankinginfostr = rankinginfostr + rankinginfopl.get(0) + "|";
				rankinginfostr = rankinginfostr + rankinginfopl.get(1) + "|";

				rankinginfostr = rankinginfostr + rankinginfoleaderwkf.get(0) + "|";
				rankinginfostr = rankinginfostr + rankinginfoleaderwkf.get(1) + "|";
				rankinginfostr = rankinginfostr + rankinginfoleaderwkf.get(2) + "|";
				rankinginfostr = rankinginfostr + rankinginfoleaderwkf.get(3) + "|";
				rankinginfostr = rankinginfostr + rankinginfoleaderwkf.get(4) + "|";
				rankinginfostr = rankinginfostr + rankinginfoleaderpl.get(0) + "|";
				rankinginfostr = rankinginfostr + rankinginfoleaderpl.get(1) + "|";
				rankinginfostr = rankinginfostr + rankinginfoleaderpl.get(2) + "|";
				rankinginfostr = rankinginfostr + rankinginfoleaderpl.get(3) + "|";
				rankinginfostr = rankinginfostr + rankinginfoleaderpl.get(4) + "|";

			}
			catch(Exception e)
			{
				// Any exception discards the partial string and falls back to the empty
				// separators.
				rankinginfostr = "||||||||||||||";
				e.printStackTrace();
			}

		}
		// Nations are uppercased, while their short forms are sent as stored.
		return new org.belrerio.set.extension.serialinterface.messages.reply.PodiumMessage(result1.getName(), result1.getNation().toUpperCase(), result1.getNationShort(), result2.getName(), result2.getNation().toUpperCase(), result2.getNationShort(), result3.getName(), result3.getNation().toUpperCase(), result3.getNationShort(), result4.getName(), result4.getNation().toUpperCase(), result4.getNationShort(),

				rankinginfostr

		);

	}

	@Override
	public byte[] getDataBytes()
	{
		return null;
	}
}
