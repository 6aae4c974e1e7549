/*
 * Answers a ranking request for the category decoded from the match number. It switches to a
 * generated category when PointListDb reports generated entries and resolves a positive id. With
 * ranking enabled in AppSettings, it fetches the ranking XML over HTTP and appends the event count
 * and up to ten RankingEntry rows. Otherwise it appends "0" and seven empty fields. The static
 * helpers fetch ranking or league XML, and pick one athlete's points and rank or the rank-1 winner
 * from a parsed document.
 */
package org.belrerio.set.extension.serialinterface.messages.request;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.extension.serialinterface.messages.SerialMessage;
import org.belrerio.set.extension.serialinterface.messages.outgoing2.RankingMessage;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.CategoryInfo;

public class RARequest extends SerialMessage
{
	private String matchNumber;
	
	public RARequest(byte[] msg)
	{
		super(msg);
		matchNumber = dataString;
	}

	@Override
	public SerialMessage getReply()
	{
		
		int catid = MatchIdCodec.parseCategoryId(matchNumber);
		CategoryInfo cat = CategoryDao3.findByNumber(catid);
		
		if (PointListDb.hasGeneratedEntries(cat))
		{
			// A resolved id of 0 or below keeps the original category.
			catid = PointListDb.resolveGeneratedCatId(cat.getCategoryNumber(), cat.getTeam());
			
			if (catid > 0)
				cat = CategoryDao3.findByNumber(catid);
		}
		
		String retstr = "";
		
		String cattype = "0";
		if (cat.getTeam().equals("t")) cattype = "1";
		retstr += cat.getCategoryNumber() + "|" + cat.getCategoryName() + "|" + cattype;
		
		try
		{
			Document document2 = fetchRankingXml(""+cat.getCategoryNumber());
			
			// fetchRankingXml returns an empty Document when ranking is off. This check sends the
			// padded reply instead of reading that Document.
			if (AppSettings.getSetSerialUseRanking().equals("true"))
			{
				List<Element> rentry = document2.getRootElement().getChildren("RankingEntry");
			
				// Afterxevents defaults to 0 when the root element has no such attribute.
				if (document2.getRootElement().getAttribute("Afterxevents") != null)
					retstr += "|" + document2.getRootElement().getAttribute("Afterxevents").getValue().toString();
				else
					retstr += "|0";
				
				// counter and n advance together, which caps the output at ten rows. Each row adds
				// seven fields: Rank twice, then Name, WKFID, Country, CountryCode and
				// TotalPoints.
				for (int n=0,counter=0; n<rentry.size() && counter<10; counter++,n++)
				{
					retstr += "|" + rentry.get(n).getChild("Rank").getText();
					retstr += "|" + rentry.get(n).getChild("Rank").getText();
					retstr += "|" + rentry.get(n).getChild("Name").getText().toUpperCase();
					retstr += "|" + rentry.get(n).getChild("WKFID").getText();
					retstr += "|" + rentry.get(n).getChild("Country").getText().toUpperCase();
					retstr += "|" + rentry.get(n).getChild("CountryCode").getText();
					retstr += "|" + rentry.get(n).getChild("TotalPoints").getText();
				}
			} else {
				retstr += "|0";
				retstr += "|";
				retstr += "|";
				retstr += "|";
				retstr += "|";
				retstr += "|";
				retstr += "|";
				retstr += "|";
			}
		} catch (Exception e) {
			// A failed fetch or a missing child element gives the same fallback as ranking off.
			// Rows appended before the exception stay in the string ahead of it.
			retstr += "|0";
			retstr += "|";
			retstr += "|";
			retstr += "|";
			retstr += "|";
			retstr += "|";
			retstr += "|";
			retstr += "|";
		}

		return new RankingMessage(retstr);
	}

	@Override
	public byte[] getDataBytes()
	{
		return null;
	}

	public String hasData() 
	{
		return matchNumber;
	}

	public void setMatchNumber(String matchNumber) {
		this.matchNumber = matchNumber;
	}
	
	/**
	 * Returns the parsed ranking page for an external category id. It returns an empty Document
	 * when ranking is disabled, or when the request or the parse fails, after printing the stack
	 * trace. External general and parameter entities are switched off on the parser.
	 */
	public static Document fetchRankingXml(String catid)
	{
		Document document = new Document();
		
		if (AppSettings.getSetSerialUseRanking().equals("true"))
		{
			try
			{
				String urlstring = AppSettings.getSetSerialRankingUrl()+"/ranking_main_xml.php?hidemenu=true&hidedob=true&ranking_category_id=0&ranking_category_extid="+catid;
				URL url = new URL(urlstring);
				URLConnection urlConnection = url.openConnection();
				urlConnection.setRequestProperty("Accept", "*/*");
				InputStream in = new BufferedInputStream(urlConnection.getInputStream());
				SAXBuilder builder = new SAXBuilder();
				builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
				builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				document =  builder.build(in);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return document;
	}
	
	/**
	 * Works like fetchRankingXml but reads the league ranking page. That page is requested without
	 * the menu and birth-date hiding parameters.
	 */
	public static Document fetchLeagueRankingXml(String catid)
	{
        Document document = new Document();

        if (AppSettings.getSetSerialUseRanking().equals("true"))
        {
	        try
	        {
	            String urlstring = AppSettings.getSetSerialRankingUrl()+"/ranking_main_league_xml.php?ranking_category_id=0&ranking_category_extid="+catid;
	            URL url = new URL(urlstring);
	            URLConnection urlConnection = url.openConnection();
	            urlConnection.setRequestProperty("Accept", "*/*");
	            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
	            SAXBuilder builder = new SAXBuilder();
	            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
	            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	            document =  builder.build(in);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
        }
        return document;
    }
	
	/**
	 * Returns TotalPoints then Rank for the first entry whose WKFID equals wkfid. If nothing
	 * matches, it returns two empty strings, so indexes 0 and 1 can be read either way.
	 */
	public static ArrayList<String> getPointsAndRank(Document document, String wkfid)
	{
		ArrayList<String> retstr = new ArrayList<String>();
		
		try
		{
			List<Element> rentry = document.getRootElement().getChildren("RankingEntry");
			
			for (int n=0; n<rentry.size(); n++)
			{
				if (wkfid.equals(rentry.get(n).getChild("WKFID").getText()))
				{
					retstr.add(rentry.get(n).getChild("TotalPoints").getText());
					retstr.add(rentry.get(n).getChild("Rank").getText());
					break;
				}
			}
		} catch (Exception e) {
			retstr.add("");
			retstr.add("");
		}
		
		if (retstr.size() == 0)
		{
			retstr.add("");
			retstr.add("");
		}
		
		// The size is at least two here, so the list is always printed to standard output.
		if (retstr.size() > 0)
			System.out.println(Arrays.toString(retstr.toArray()));
		
		return retstr;
	}
	
	/**
	 * Returns Name, Country, CountryCode, TotalPoints and Rank of the first entry ranked "1". With
	 * no such entry the list is empty, unlike getPointsAndRank. An exception appends five empty
	 * strings.
	 */
	public static ArrayList<String> getWinnerInfo(Document document)
	{
		ArrayList<String> retstr = new ArrayList<String>();
		
		try
		{
			List<Element> rentry = document.getRootElement().getChildren("RankingEntry");
			
			for (int n=0; n<rentry.size(); n++)
			{
				if (rentry.get(n).getChild("Rank").getText().equals("1"))
				{
					retstr.add(rentry.get(n).getChild("Name").getText());
					retstr.add(rentry.get(n).getChild("Country").getText());
					retstr.add(rentry.get(n).getChild("CountryCode").getText());
					retstr.add(rentry.get(n).getChild("TotalPoints").getText());
					retstr.add(rentry.get(n).getChild("Rank").getText());
					break;
				}
			}
		} catch (Exception e) {
			retstr.add("");
			retstr.add("");
			retstr.add("");
			retstr.add("");
			retstr.add("");
		}
		
		if (retstr.size() > 0)
			System.out.println(Arrays.toString(retstr.toArray()));
		
		return retstr;
	}
	
	/**
	 * Fetches one category's ranking and prints one athlete's points and rank and the winner to
	 * standard output.
	 */
	public static void main(String[] args)
	{
		Document document = RARequest.fetchRankingXml("38");
		RARequest.getPointsAndRank(document, "AUT191");
		RARequest.getWinnerInfo(document);
	}
}
