/*
 * Holds one period of a match: winner, number, win type, comment, and the competitors keyed by
 * their number. The element constructor builds a CompetitorMatchInfo from each competitor child.
 * toElement writes the same structure back, copying every CompetitorMatchInfo field under the
 * attribute names its XML constructor reads. Cloning is shallow.
 */
package org.belrerio.set.match;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.jdom.Element;

public class PeriodInfo implements Cloneable
{	
	/**
	 * Keyed by the competitor's number attribute, so two competitors with the same number leave
	 * only the later one. HashMap order is unspecified, so toElement may write the competitors in
	 * any order.
	 */
	private HashMap<Integer, CompetitorMatchInfo> competitors = new HashMap<Integer, CompetitorMatchInfo>();
	private String periodWinner = "";
	private String number = "";
	private String periodWintype = "";
	private String comment = "";

	public PeriodInfo()
	{
		super();
	}
	
	/**
	 * Constructor from Element
	 * @param e
	 */
	public PeriodInfo(Element e)
	{
		super();
		
		competitors = new HashMap<Integer, CompetitorMatchInfo>();
		
		// getAttributeValue returns null when the attribute is absent, so periodWinner and number
		// can become null here.
		this.periodWinner = e.getAttributeValue("periodWinner");
		this.number = e.getAttributeValue("number");
		
		try {
			// This call does not throw on a missing attribute, so periodWintype may become null.
			// toElement writes a null win type as an empty attribute.
			this.periodWintype = e.getAttributeValue("periodWintype");
		} catch (Exception e2){
		}
		try {
			// Reading through getAttribute makes a missing comment throw, which keeps the ""
			// default.
			this.comment = e.getAttribute("comment").getValue();
		} catch (Exception e2){
		}
		
		
		try 
		{
			// A competitor whose number is missing or not an integer throws and ends the loop.
			// Competitors before it stay and later ones are dropped.
			List<Element> competitorElements = e.getChildren("competitor");

			for(Element elem : competitorElements)
			{
				competitors.put (elem.getAttribute("number").getIntValue(),new CompetitorMatchInfo(elem));
			}
		}
		catch(Exception ex)
		{
			// swallow
		}	
	}

	public HashMap<Integer, CompetitorMatchInfo> getCompetitors() {
		return competitors;
	}

	/**
	 * Replaces the map reference. toElement iterates it, so it must not be null.
	 */
	public void setCompetitors(
			HashMap<Integer, CompetitorMatchInfo> competitorMatchInfos) {
		this.competitors = competitorMatchInfos;
	}

	public String getPeriodWinner() {
		return periodWinner;
	}

	public void setPeriodWinner(String periodWinner) {
		this.periodWinner = periodWinner;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getPeriodWintype() {
		return periodWintype;
	}

	public void setPeriodWintype(String periodWintype) {
		this.periodWintype = periodWintype;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * Builds a period element with one competitor child per map entry. Each child always gets
	 * warnings and scores containers, even when they are empty, because the CompetitorMatchInfo
	 * constructor needs both to read either list.
	 */
	public Element toElement() throws Exception
	{
		Element e = new Element ("period");
		
		e.setAttribute("periodWinner", this.getPeriodWinner() );
		e.setAttribute("number", this.getNumber() );
		
		try {
			// A null win type or comment is written as an empty attribute, so reading it back
			// gives "" instead of null.
			if ( this.getPeriodWintype() != null )
				e.setAttribute("periodWintype", this.getPeriodWintype() );
			else
				e.setAttribute("periodWintype", "");
		} catch(Exception e2) {
			
		}
		try {
			if ( this.getComment() != null )
				e.setAttribute("comment", this.getComment() );
			else
				e.setAttribute("comment", "");
		} catch(Exception e2) {
			
		}
		
		Set<Integer> keySet = this.competitors.keySet();
		for (Integer key : keySet)
		{
			Element competitor = new Element("competitor");
			// Attribute names must match those read by the CompetitorMatchInfo constructor.
			// Numbers are written with String.valueOf, so for example 7.5f becomes "7.5" and reads
			// back as 7.5.
			competitor.setAttribute("competitorId",  String.valueOf( this.competitors.get(key).getCompetitorId()  ));
			competitor.setAttribute("number",  String.valueOf( this.competitors.get(key).getNumber() ));
			competitor.setAttribute("label",  this.competitors.get(key).getLabel());
			competitor.setAttribute("info",  this.competitors.get(key).getInfo());
			competitor.setAttribute("totalScore",  String.valueOf( this.competitors.get(key).getTotalScore() ));
			competitor.setAttribute("totalScore_Referee1",  String.valueOf( this.competitors.get(key).getTotalScoreReferee1()));
			competitor.setAttribute("totalScore_Referee2",  String.valueOf( this.competitors.get(key).getTotalScoreReferee2()));
			competitor.setAttribute("totalScore_Referee3",  String.valueOf( this.competitors.get(key).getTotalScoreReferee3()));
			competitor.setAttribute("totalScore_Referee4",  String.valueOf( this.competitors.get(key).getTotalScoreReferee4()));
			competitor.setAttribute("totalScore_Referee5",  String.valueOf( this.competitors.get(key).getTotalScoreReferee5()));
			competitor.setAttribute("totalScore_Referee6",  String.valueOf( this.competitors.get(key).getTotalScoreReferee6()));
			competitor.setAttribute("totalScore_Referee7",  String.valueOf( this.competitors.get(key).getTotalScoreReferee7()));
			// Referee totals 8 to 14, the sub-totals, kickcounter and comment are each guarded, so
			// a failure leaves out only that one attribute.
			try{ competitor.setAttribute("totalScore_Referee8",  String.valueOf( this.competitors.get(key).getTotalScoreReferee8()));}catch(Exception e2) {}
			try{ competitor.setAttribute("totalScore_Referee9",  String.valueOf( this.competitors.get(key).getTotalScoreReferee9()));}catch(Exception e2) {}
			try{ competitor.setAttribute("totalScore_Referee10",  String.valueOf( this.competitors.get(key).getTotalScoreReferee10()));}catch(Exception e2) {}
			try{ competitor.setAttribute("totalScore_Referee11",  String.valueOf( this.competitors.get(key).getTotalScoreReferee11()));}catch(Exception e2) {}
			try{ competitor.setAttribute("totalScore_Referee12",  String.valueOf( this.competitors.get(key).getTotalScoreReferee12()));}catch(Exception e2) {}
			try{ competitor.setAttribute("totalScore_Referee13",  String.valueOf( this.competitors.get(key).getTotalScoreReferee13()));}catch(Exception e2) {}
			try{ competitor.setAttribute("totalScore_Referee14",  String.valueOf( this.competitors.get(key).getTotalScoreReferee14()));}catch(Exception e2) {}
			try{ competitor.setAttribute("totalScoreSub1",  String.valueOf( this.competitors.get(key).getTotalScoreSub1()));}catch(Exception e2) {}
			try{ competitor.setAttribute("totalScoreSub2",  String.valueOf( this.competitors.get(key).getTotalScoreSub2()));}catch(Exception e2) {}
			try{ competitor.setAttribute("kickcounter",  String.valueOf( this.competitors.get(key).getKickcounter()));}catch(Exception e2) {}
			// String.valueOf turns a null comment into the four-letter text "null", and that text
			// is what a later read gets back.
			try{ competitor.setAttribute("comment",  String.valueOf( this.competitors.get(key).getComment()));}catch(Exception e2) {}
			
			Element warnings = new Element("warnings");
			// Warnings and scores are written in list order, which is the same order the
			// constructor rebuilds them in.
			CompetitorMatchInfo cmi = this.competitors.get( key );
			for (PenaltyEntry w :  cmi.getWarnings() ) {
				Element warning = new Element("warning");
				warning.setAttribute("penalty",  String.valueOf( w.getPenalty()));
				warning.setAttribute("type",  w.getType());
				warning.setAttribute("level",  w.getLevel());
				warnings.addContent(warning);
			}
			competitor.addContent(warnings);
			
			Element scores = new Element("scores");			
			for (ScoreEntry w :  this.competitors.get(key).getScores() ) {
				Element score = new Element("score");
				score.setAttribute("scoretype",  w.getScoreType());
				score.setAttribute("type",  w.getType());
				score.setAttribute("level",  w.getLevel());
				score.setAttribute("value",  String.valueOf( w.getValue()));
				scores.addContent(score);
			}
			competitor.addContent(scores);
			
			e.addContent(competitor);
		}
		
		
		return e;
	}
	
    /**
     * Object.clone copies only the field references, so the clone shares this period's competitors
     * map and its CompetitorMatchInfo objects, and edits through either object show in both.
     */
    public Object clone() throws CloneNotSupportedException {
    	return super.clone();
    }

}
