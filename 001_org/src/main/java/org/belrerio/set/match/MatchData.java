package org.belrerio.set.match;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.json.JSONObject;
import org.json.XML;
import org.belrerio.set.server.set.beans.MatchHistoryBean;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class MatchData
{
	private String matchId = "";
	/**
	 * One PeriodInfo per period child of the root; loadXml replaces this list with a new one, and
	 * its size feeds rounds.
	 */
	private ArrayList<PeriodInfo> periods = new ArrayList<PeriodInfo>();
	/**
	 * Starts as "0" rather than empty; loadXml overwrites it with the raw attribute value, which
	 * is null when the attribute is absent.
	 */
	private String totalMatchWarning = "0";
	private String result = "";
	private String resultText = "";
	private String resultType = "";
	private String winner = "";
	private String totalMatchTime = "";
	private String resultPenalty = "";
	private String round = "";
	private String time = "";
	private String tieDecisions = "";
	private String comment = "";
	private String comment2 = "";
	private String comment3 = "";
	private String comment4 = "";
	private String comment5 = "";
	private String comment6 = "";
	private String comment7 = "";
	private String clock = "";
	private String datetime = "";
	private String advantage = "";
	private String performance1 = "";
	private String performance2 = "";
	private String vr1 = "";
	private String vr2 = "";
	private String teamScore1 = "";
	private String teamScore2 = "";
	private String rounds = "";
	
	private ArrayList<MatchHistoryBean> history = new ArrayList<MatchHistoryBean>();


	
	public MatchData()
	{
		
	}

	
	/**
	 * Parses at once; if the string cannot be parsed, loadXml only prints the error, so the object
	 * keeps the defaults above with an empty periods list.
	 */
	public MatchData(String xmlstring)
	{	
		loadXml(xmlstring);	
	}
	
	

	/**
	 * Parses xmlstring and copies the root's attributes and its period and history children into
	 * this object; any failure is printed and swallowed, so the caller gets no exception or return
	 * value to check.
	 */
	@SuppressWarnings("unchecked")
	public void loadXml(String xmlstring)
	{
		// A new list is set before parsing so that a reload does not add to the periods of an
		// earlier load.
		periods = new ArrayList<PeriodInfo>();
		
		try
	 	{
			SAXBuilder sBuilder = new SAXBuilder(); //neuer SAXBuilder
			// External general and parameter entities are switched off, and the resolver below
			// hands back empty input for any entity the parser still asks for instead of fetching
			// it.
			sBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			sBuilder.setEntityResolver(new EntityResolver()
			{
				public InputSource resolveEntity(String publicId, String systemId)
				{
					return new InputSource(new StringReader(""));
				}
			});
			Document doc = sBuilder.build(new StringReader(xmlstring)); //XML-String einlesen
		
			Element rootElement = doc.getRootElement(); //Root Element suchen
		
			// These seven are copied without a null check: JDOM returns null for a missing
			// attribute, so any of these fields can become null here, unlike their empty defaults.
			matchId = rootElement.getAttributeValue("matchId");
			result = rootElement.getAttributeValue("result");
			resultText = rootElement.getAttributeValue("resultText");
			resultType = rootElement.getAttributeValue("resultType");
			winner = rootElement.getAttributeValue("winner");
			totalMatchTime = rootElement.getAttributeValue("totalmatchtime");
			totalMatchWarning = rootElement.getAttributeValue("istotalmatchwarning");
			
			// From here on, each attribute is copied only when present; when absent, the field
			// keeps its current value, which is the empty default on a fresh object but the
			// earlier loaded value when the object is reused.
			try { if(rootElement.getAttributeValue("round") != null) round = rootElement.getAttributeValue("round"); } catch (Exception fatal) { round = "";	}
			try { if(rootElement.getAttributeValue("time") != null) 	 time = rootElement.getAttributeValue("time"); }  	catch (Exception fatal) { time = ""; }
			try { if(rootElement.getAttributeValue("tiedecisions") != null) 	 tieDecisions = rootElement.getAttributeValue("tiedecisions"); }  	catch (Exception fatal) { tieDecisions = ""; }
			try { if(rootElement.getAttributeValue("comment") != null)   comment = rootElement.getAttributeValue("comment"); } 	catch (Exception fatal) { comment = ""; }
			try { if(rootElement.getAttributeValue("comment2") != null)  comment2 = rootElement.getAttributeValue("comment2"); }catch (Exception fatal) { comment2 = ""; }
			try { if(rootElement.getAttributeValue("comment3") != null)  comment3 = rootElement.getAttributeValue("comment3"); }catch (Exception fatal) { comment3 = ""; }
			try { if(rootElement.getAttributeValue("comment4") != null)  comment4 = rootElement.getAttributeValue("comment4"); }catch (Exception fatal) { comment4 = ""; }
			try { if(rootElement.getAttributeValue("comment5") != null)  comment5 = rootElement.getAttributeValue("comment5"); }catch (Exception fatal) { comment5 = ""; }
			try { if(rootElement.getAttributeValue("comment6") != null)  comment6 = rootElement.getAttributeValue("comment6"); }catch (Exception fatal) { comment6 = "";	}
			try { if(rootElement.getAttributeValue("comment7") != null)  comment7 = rootElement.getAttributeValue("comment7"); }catch (Exception fatal) { comment7 = ""; }
			try { if(rootElement.getAttributeValue("clock") != null)  	clock = rootElement.getAttributeValue("clock"); }catch (Exception fatal) { clock = ""; }
			// datetime is taken only when a round attribute is also present; otherwise it stays
			// unchanged, and unlike its neighbours this catch does not clear it.
			try { if(rootElement.getAttributeValue("datetime") != null && rootElement.getAttributeValue("round") != null)  datetime = rootElement.getAttributeValue("datetime"); }catch (Exception fatal) { }
			try { if(rootElement.getAttributeValue("advantage") != null)  	advantage = rootElement.getAttributeValue("advantage"); }catch (Exception fatal) { advantage = ""; }
			try { if(rootElement.getAttributeValue("performance1") != null)  	performance1 = rootElement.getAttributeValue("performance1"); }catch (Exception fatal) { performance1 = ""; }
			try { if(rootElement.getAttributeValue("performance2") != null)  	performance2 = rootElement.getAttributeValue("performance2"); }catch (Exception fatal) { performance2 = ""; }
			try { if(rootElement.getAttributeValue("vr1") != null)  	vr1 = rootElement.getAttributeValue("vr1"); }catch (Exception fatal) { vr1 = ""; }
			try { if(rootElement.getAttributeValue("vr2") != null)  	vr2 = rootElement.getAttributeValue("vr2"); }catch (Exception fatal) { vr2 = ""; }
			try { if(rootElement.getAttributeValue("teamscore1") != null)  	teamScore1 = rootElement.getAttributeValue("teamscore1"); }catch (Exception fatal) { teamScore1 = ""; }
			try { if(rootElement.getAttributeValue("teamscore2") != null)  	teamScore2 = rootElement.getAttributeValue("teamscore2"); }catch (Exception fatal) { teamScore2 = ""; }
			
			// Periods and history have separate try blocks, so a failing PeriodInfo stops only the
			// remaining periods and leaves rounds unchanged, while history is still read.
			try {
				List<Element> periodList = rootElement.getChildren("period");
				for (Element e : periodList) 
				{
					periods.add(new PeriodInfo(e));	
				}
				// Three period children give "3"; with none, getChildren returns an empty list and
				// rounds becomes "0".
				rounds = ""+periodList.size();
			} 
			catch (Exception fatal) {}
			
			try {
				// Each history child is appended through MatchHistoryBean's element constructor; a
				// failure drops only the remaining history children.
				List<Element> historyList = rootElement.getChildren("history");
				for (Element e : historyList) 
				{
					history.add(new MatchHistoryBean(e));		
				}
			} 
			catch (Exception fatal) {}		
				
		}	
	 	catch (Exception fatal) 
	 	{
		 	fatal.printStackTrace();
		}	
	}
	
	
	/**
	 * Builds a new Document whose match root carries every attribute loadXml reads, followed by
	 * one child per period and, when includehistory is true, one per history entry. On an
	 * exception it prints the trace and returns the document as far as it was built.
	 */
	public Document toDocument(boolean includehistory)
	{
		Document document = null;	
		
        try 
        {   	
    		document = new Document();
    		Element dataRoot = new Element("match");
        	document.setRootElement(dataRoot);
        	
        	dataRoot.setAttribute("matchId", getMatchId());
        	dataRoot.setAttribute("result", getResult());
        	dataRoot.setAttribute("resultType", getResultType());
        	dataRoot.setAttribute("resultText", getResultText());
        	dataRoot.setAttribute("winner", getWinner());
			dataRoot.setAttribute("totalmatchtime", getTotalMatchTime());
			dataRoot.setAttribute("istotalmatchwarning", getTotalMatchWarning());
        	
			dataRoot.setAttribute("round", getRound());
			dataRoot.setAttribute("time", getTime());
			dataRoot.setAttribute("tiedecisions", getTieDecisions());
			dataRoot.setAttribute("comment", getComment());
			dataRoot.setAttribute("comment2", getComment2());
			dataRoot.setAttribute("comment3", getComment3());
			dataRoot.setAttribute("comment4", getComment4());
			dataRoot.setAttribute("comment5", getComment5());
			dataRoot.setAttribute("comment6", getComment6());
			dataRoot.setAttribute("comment7", getComment7());
			dataRoot.setAttribute("clock", getClock());
			dataRoot.setAttribute("datetime", getDatetime());
			dataRoot.setAttribute("advantage", getAdvantage());
			dataRoot.setAttribute("performance1", getPerformance1());
			dataRoot.setAttribute("performance2", getPerformance2());
			dataRoot.setAttribute("vr1", getVr1());
			dataRoot.setAttribute("vr2", getVr2());
			dataRoot.setAttribute("teamscore1", getTeamScore1());
			dataRoot.setAttribute("teamscore2", getTeamScore2());
                
            // Element für die einzelnen Kinder erzeugen und diese dann einsetzen
            for (PeriodInfo matchPeriod : periods) 
            {            	
            	// Period elements are added before history elements, so all periods come first in
            	// the output; loadXml selects children by name and does not rely on this order.
            	Element period = matchPeriod.toElement();            	
            	dataRoot.addContent(period);
            }
        
            // With false, the document still loads, but an object loaded from it on a fresh
            // instance has an empty history list.
            if(includehistory)
            {
	            for (MatchHistoryBean matchhistory : history) 
	            {
	            	Element element_history = matchhistory.generateXMLElement();            	
	            	dataRoot.addContent(element_history);
	            }  
            }
        }   
        
    	catch (Exception io) 
    	{ 
    		io.printStackTrace();  
    	}
        
        return document;
	}
	
	
	/**
	 * Renders any Document, not only one built from this object, with indentation and line breaks;
	 * returns an empty string if output fails.
	 */
	public String toPrettyString(Document doc)
	{
    	String xmlString ="";
    	try 
    	{
    		XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
    	    		
    		xmlString = outputter.outputString(doc);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
    	
    	return xmlString;
	}
	
	
	
	
	/**
	 * Same as toPrettyString but with JDOM's compact format, which normalizes whitespace and adds
	 * no indentation.
	 */
	public String toCompactString(Document doc)
	{
    	String xmlString ="";    	
    	try 
    	{
    		XMLOutputter outputter = new XMLOutputter(Format.getCompactFormat());
    			    		
    		xmlString = outputter.outputString(doc);
    		
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
    	
    	return xmlString;
	}
	
	
	
	/**
	 * Serializes doc without formatting and converts the XML text with org.json's
	 * XML.toJSONObject, so the match element becomes a key whose object holds the attributes and
	 * child elements; the result is also printed to standard output.
	 */
	public JSONObject toJsonObject(Document doc)
	{
		XMLOutputter xmlOutputter = new XMLOutputter();
    	
        String xmlString = xmlOutputter.outputString(doc);
	
        JSONObject json = XML.toJSONObject(xmlString);
        System.out.println(json);
        
        return json;
	}
	
	
	
	
	
	 /**
	  * Uses no state of this object: converts JSON text to XML with XML.toString and no enclosing
	  * tag name, so each top-level key becomes an element. Invalid JSON makes the JSONObject
	  * constructor throw JSONException, which is not caught here.
	  */
	 public String jsonToXml(String jsonstring)
	    {
		 	JSONObject jsonObject = new JSONObject(jsonstring);
	        
	        return XML.toString(jsonObject);
	    }
	
	

	
    /**
     * Writes the document pretty-printed in UTF-8 to log/match/<xmfile>.xml, relative to the
     * working directory, replacing any existing file of that name. synchronized locks on this
     * object, so it serializes only saves made through the same MatchData.
     */
    public synchronized void saveToFile(Document document, String xmfile)
    {   
    	try 
    	{
    		File baseDir = new File ("log"); 
			File xmlDir = new File (baseDir, "match" ); 	// log\match
			File xmlfile = new File(xmlDir, xmfile+".xml");	// log\match\xmfile.xml
			
			// mkdirs creates both log and log/match when missing, so the first save also works
			// when neither directory exists yet.
			if(!xmlDir.exists()) xmlDir.mkdirs();
						
			FileOutputStream fileOutputStream = new FileOutputStream(xmlfile);			
			OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream, "UTF-8");
	
			XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
			outputter.output(document, writer);
			
			// Closing the writer flushes the buffered text to the file, so the file is complete
			// only after this call.
			writer.close();
	    			 		    		
		} 
    	catch (IOException e) 
    	{
			e.printStackTrace();
		}  	
    	
    }

	
	public ArrayList<PeriodInfo> getPeriods()
	{
		return periods;
	}
	
	/**
	 * Keeps the caller's list as is; the next loadXml replaces it with a new list.
	 */
	public void setPeriods(ArrayList<PeriodInfo> periods)
	{
		this.periods = periods;
	}

	public String getMatchId()
	{
		return matchId;
	}
	
	
	public void setMatchId(String matchId)
	{
		this.matchId = matchId;
	}

	
	public void setResult(String result)
	{
		this.result = result;
	}
	
	public void setResultText(String resultText)
	{
		this.resultText = resultText;
	}
	
	
	public String getResultType()
	{
		return resultType;
	}
	
	
	public void setResultType(String resultType)
	{
		this.resultType = resultType;
	}
	
	
	public String getResult()
	{
		return result;
	}


	public String getResultText()
	{
		return resultText;
	}
	
	
	public String getWinner()
	{
		return winner;
	}
	
	
	public void setWinner(String winner)
	{
		this.winner = winner;
	}
	
	
	public String getTotalMatchTime()
	{
		return totalMatchTime;
	}
	
	
	public void setTotalMatchTime(String totalmatchtime)
	{
		totalMatchTime = totalmatchtime;
	}
	
	
	public String getTotalMatchWarning()
	{
		return totalMatchWarning;
	}
	
	
	public void setTotalMatchWarning(String istotalmatchwarning)
	{
		totalMatchWarning = istotalmatchwarning;
	}
	

	
	public String getResultPenalty()
	{
		return resultPenalty;
	}
	
	
	public void setResultPenalty(String resultPenalty)
	{
		this.resultPenalty = resultPenalty;
	}

	
	public String getRound()
	{
		return round;
	}
	
	
	public void setRound(String round)
	{
		this.round = round;
	}
	
	
	/**
	 * Holds the period count from the last loadXml that got through the period loop, or the value
	 * of the last setRounds call; it is not recomputed when periods change.
	 */
	public String getRounds()
	{
		return rounds;
	}
	
	
	public void setRounds(String rounds)
	{
		this.rounds = rounds;
	}
	
	
	public String getTime()
	{
		return time;
	}
	
	
	public String getTieDecisions()
	{
		return tieDecisions;
	}
	
	
	public void setTieDecisions(String tiedecisions)
	{
		tieDecisions = tiedecisions;
	}
	
	
	public void setTime(String time)
	{
		this.time = time;
	}
	
	
	/**
	 * Same effect as setMatchId.
	 */
	public void setMatchIdValue(String matchId)
	{
		this.matchId = matchId;
	}
	
	
	
	/**
	 * Returns the live list; loadXml appends to whatever list is held here, including one passed
	 * to setHistory.
	 */
	public ArrayList<MatchHistoryBean> getHistory()
	{
		return history;
	}
	
	
	public void setHistory(ArrayList<MatchHistoryBean> history)
	{
		this.history = history;
	}
	
	
	public String getComment()
	{
		return comment;
	}
	
	
	public void setComment(String comment)
	{
		this.comment = comment;
	}
	
	
	
	
	public String getClock()
	{
		return clock;
	}
	
	
	public void setClock(String clock)
	{
		this.clock = clock;
	}
	
	
	
	public String getDatetime()
	{
		return datetime;
	}
	
	
	public void setDatetime(String datetime)
	{
		this.datetime = datetime;
	}
	
	
	
	public String getAdvantage()
	{
		return advantage;
	}
	
	
	public void setAdvantage(String advantage)
	{
		this.advantage = advantage;
	}
	
	public String getPerformance1() { return performance1; }
	public void setPerformance1(String peformance1) { performance1 = peformance1; }
	
	public String getPerformance2() { return performance2; }
	public void setPerformance2(String peformance2) { performance2 = peformance2; }
	
	public String getVr1() { return vr1; }
	public void setVr1(String vr1) { this.vr1 = vr1; }
	
	public String getVr2() { return vr2; }
	public void setVr2(String vr2) { this.vr2 = vr2; }
	
	
	
	public String getComment2()
	{
		return comment2;
	}
	
	
	public void setComment2(String comment2)
	{
		this.comment2 = comment2;
	}
	
	
	
	public String getComment3()
	{
		return comment3;
	}
	
	
	public void setComment3(String comment3)
	{
		this.comment3 = comment3;
	}
	
	public String getComment4()
	{
		return comment4;
	}
	
	
	public void setComment4(String comment4)
	{
		this.comment4 = comment4;
	}
	
	
	public String getComment5()
	{
		return comment5;
	}
	
	
	public void setComment5(String comment5)
	{
		this.comment5 = comment5;
	}
	
	
	
	public String getComment6()
	{
		return comment6;
	}
	
	
	public void setComment6(String comment6)
	{
		this.comment6 = comment6;
	}
	
	
	
	public String getComment7()
	{
		return comment7;
	}
	
	
	public void setComment7(String comment7)
	{
		this.comment7 = comment7;
	}
	
	
	public String getTeamScore1() { return teamScore1; }
	public void setTeamScore1(String teamscore1) { teamScore1 = teamscore1; }
	
	public String getTeamScore2() { return teamScore2; }
	public void setTeamScore2(String teamscore2) { teamScore2 = teamscore2; }
	

	
	/**
	 * Counts history entries per player, round and action under the key player_round_action,
	 * skipping entries whose player or round is empty or the text "null". For example, two entries
	 * with player "1", round "2", action "A" and one with player "1", round "3", action "A" give
	 * {"1_2_A"=2, "1_3_A"=1}; an empty history gives an empty map.
	 */
	public HashMap<String, Integer> countHistoryItems()
	{
		HashMap<String, Integer> historyitemcount = new HashMap<String, Integer>();
		
		for(MatchHistoryBean matchhistory : history)
		{
			if(!matchhistory.getPlayer().equals("") && !matchhistory.getPlayer().equals("null")								
				&&	!matchhistory.getRound().equals("") && !matchhistory.getRound().equals("null"))
		 	{			 		
				String key = matchhistory.getPlayer()+"_"+matchhistory.getRound()+"_"+matchhistory.getAction();
					
				// A new key starts at 0 so the increment below can read it without a null check.
				if(!historyitemcount.containsKey(key))	{	historyitemcount.put(key, 0);	}
					
				historyitemcount.put(key, historyitemcount.get(key)+1);				
			}
		}
		
		return historyitemcount;
	}
	
	
	
	
	/**
	 * Same tally limited to entries whose player and round equal the arguments exactly, so every
	 * key starts with player_round_ and only the action part differs. With arguments "1" and "2",
	 * the example above gives {"1_2_A"=2}. There is no skip for empty or "null" values here.
	 */
	public HashMap<String, Integer> countHistoryItemsFor(String player, String round)
	{
		HashMap<String, Integer> historyitemcount = new HashMap<String, Integer>();
		
		for(MatchHistoryBean matchhistory : history)
		{
			if(matchhistory.getPlayer().equals(player)  &&	matchhistory.getRound().equals(round))
		 	{			 		
				String key = matchhistory.getPlayer()+"_"+matchhistory.getRound()+"_"+matchhistory.getAction();
					
				if(!historyitemcount.containsKey(key))	{	historyitemcount.put(key, 0);	}
					
				historyitemcount.put(key, historyitemcount.get(key)+1);				
			}
		}
		
		return historyitemcount;
	}
	
	
}
