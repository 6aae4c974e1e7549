/*
 * Holds one competitor's result within a period: identity, total score, up to fourteen per-referee
 * totals, two sub-totals, a kick counter, a comment, and lists of penalty and score entries. An
 * instance is either built empty and filled through setters, or read from a competitor XML
 * element. PeriodInfo.toElement writes the same attribute names back, so the two must change
 * together. Reading is tolerant: the attributes for referees 5 to 14, the sub-totals, kickcounter
 * and comment are optional, while a missing required attribute silently stops parsing and leaves
 * the remaining fields at their defaults.
 */
package org.belrerio.set.match;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/**
 * CompetitorMatchInfo contains current competitor information 
 */
public class CompetitorMatchInfo
{				
	/**
	 * These defaults are what a getter reports for any field that was never assigned, either
	 * through the no-arg constructor or because the XML parse stopped before reaching it.
	 */
	private long competitorId = 0;
	private int number = 0;
	private String label = "";
	private float totalScore = (float)0.00;
	private float totalScoreSub1 = (float)0.00;
	private float totalScoreSub2 = (float)0.00;
	/**
	 * There is one total per referee, numbered 1 to 14. The XML constructor requires totals 1 to 4
	 * and treats 5 to 14 as optional.
	 */
	private float totalScoreReferee1 = (float)0.00;
	private float totalScoreReferee2 = (float)0.00;
	private float totalScoreReferee3 = (float)0.00;
	private float totalScoreReferee4 = (float)0.00;
	private float totalScoreReferee5 = (float)0.00;
	private float totalScoreReferee6 = (float)0.00;
	private float totalScoreReferee7 = (float)0.00;
	private float totalScoreReferee8 = (float)0.00;
	private float totalScoreReferee9 = (float)0.00;
	private float totalScoreReferee10 = (float)0.00;
	private float totalScoreReferee11 = (float)0.00;
	private float totalScoreReferee12 = (float)0.00;
	private float totalScoreReferee13 = (float)0.00;
	private float totalScoreReferee14 = (float)0.00;
	/**
	 * Stored as a float like the scores and read with getFloatValue, so an attribute value of "3"
	 * becomes 3.0.
	 */
	private float kickcounter = (float)0.00;
	private String comment = "";
	
	/**
	 * Both lists start empty and are filled in document order by the XML constructor. The getters
	 * return these same list objects, so a caller that adds to them changes this competitor.
	 */
	private ArrayList<PenaltyEntry> warnings = new ArrayList<PenaltyEntry>();
	private ArrayList<ScoreEntry> scores = new ArrayList<ScoreEntry>();
	
	private String info = "";
	/**
	 * Leaves every field at its default; the caller fills the object afterwards through the
	 * setters.
	 */
	public CompetitorMatchInfo()
	{
		super();
	}
	
	/**
	 * Required attributes are read in order: competitorId, number, info, label, totalScore, then
	 * referees 1 to 4. If, for example, totalScore is missing, getAttribute returns null and the
	 * NullPointerException skips everything after it, including the warnings and scores. Fields
	 * read before the failure keep their values.
	 */
	public CompetitorMatchInfo(Element e)
	{
		super();
		
		warnings = new ArrayList<PenaltyEntry>();
		scores = new ArrayList<ScoreEntry>();
		
		try 
		{
			this.competitorId = e.getAttribute("competitorId").getLongValue();
			this.number = e.getAttribute("number").getIntValue();
			// getAttributeValue returns null for an absent attribute instead of throwing, so info
			// and label can become null without stopping the parse.
			this.info = e.getAttributeValue("info");
			this.label = e.getAttributeValue("label");
			this.totalScore = e.getAttribute("totalScore").getFloatValue();
			this.totalScoreReferee1 = e.getAttribute("totalScore_Referee1").getFloatValue();
			this.totalScoreReferee2 = e.getAttribute("totalScore_Referee2").getFloatValue();
			this.totalScoreReferee3 = e.getAttribute("totalScore_Referee3").getFloatValue();
			this.totalScoreReferee4 = e.getAttribute("totalScore_Referee4").getFloatValue();
			// Each optional attribute has its own catch, so a missing one keeps the 0.0 default
			// and parsing moves on to the next.
			try{
				this.totalScoreReferee5 = e.getAttribute("totalScore_Referee5").getFloatValue();
			}catch(Exception e2) {}
			try{
				this.totalScoreReferee6 = e.getAttribute("totalScore_Referee6").getFloatValue();
			}catch(Exception e2) {}
			try{
				this.totalScoreReferee7 = e.getAttribute("totalScore_Referee7").getFloatValue();
			}catch(Exception e2) {}
			try{
				this.totalScoreReferee8 = e.getAttribute("totalScore_Referee8").getFloatValue();
			}catch(Exception e2) {}
			try{
				this.totalScoreReferee9 = e.getAttribute("totalScore_Referee9").getFloatValue();
			}catch(Exception e2) {}
			try{
				this.totalScoreReferee10 = e.getAttribute("totalScore_Referee10").getFloatValue();
			}catch(Exception e2) {}
			try{
				this.totalScoreReferee11 = e.getAttribute("totalScore_Referee11").getFloatValue();
			}catch(Exception e2) {}
			try{
				this.totalScoreReferee12 = e.getAttribute("totalScore_Referee12").getFloatValue();
			}catch(Exception e2) {}
			try{
				this.totalScoreReferee13 = e.getAttribute("totalScore_Referee13").getFloatValue();
			}catch(Exception e2) {}
			try{
				this.totalScoreReferee14 = e.getAttribute("totalScore_Referee14").getFloatValue();
			}catch(Exception e2) {}
			try{
				this.totalScoreSub1 = e.getAttribute("totalScoreSub1").getFloatValue();
			}catch(Exception e2) {}
			try{
				this.totalScoreSub2 = e.getAttribute("totalScoreSub2").getFloatValue();
			}catch(Exception e2) {}
			try{
				this.kickcounter = e.getAttribute("kickcounter").getFloatValue();
			}catch(Exception e2) {}
			try{
				// Reading through getAttribute makes a missing comment throw, which the catch
				// absorbs so the comment stays "".
				this.comment = e.getAttribute("comment").getValue();
			}catch(Exception e2) {}
			
			// Both containers are fetched before either loop runs. If either container is absent,
			// the resulting NullPointerException leaves both lists empty.
			Element warningsElement = e.getChild("warnings");
			List<Element> warningElements = warningsElement.getChildren("warning"); 

			Element scoresElement = e.getChild("scores");
			List<Element> scoreElements = scoresElement.getChildren("score"); 

			// Each warning child becomes a PenaltyEntry and each score child a ScoreEntry. An
			// exception from one entry stops its loop, keeping only the entries read before it.
			for(Element elem : warningElements)
			{
				warnings.add(new PenaltyEntry(elem));
			}
			for(Element elem : scoreElements)
			{
				scores.add(new ScoreEntry(elem));
			}
			
		}
		catch(Exception ex)
		{
			// ok, swallow
		}
		
	}
	
	public long getCompetitorId() {
		return competitorId;
	}
	public void setCompetitorId(long competitorId) {
		this.competitorId = competitorId;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public float getTotalScore() {
		return totalScore;
	}
	public void setTotalScore(float totalScore) {
		this.totalScore = totalScore;
	}
	public ArrayList<PenaltyEntry> getWarnings() {
		return warnings;
	}
	/**
	 * Replaces the list reference outright. PeriodInfo.toElement iterates this list, so it must
	 * not be null there.
	 */
	public void setWarnings(ArrayList<PenaltyEntry> warnings) {
		this.warnings = warnings;
	}
	public ArrayList<ScoreEntry> getScores() {
		return scores;
	}
	public void setScores(ArrayList<ScoreEntry> scores) {
		this.scores = scores;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * PeriodInfo uses this number as the competitor's map key, so changing it after insertion does
	 * not move the map entry.
	 */
	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	/**
	 * Referee accessors come in pairs for 1 to 14. Adding another referee needs matching changes
	 * here, in the XML constructor and in PeriodInfo.toElement.
	 */
	public float getTotalScoreReferee1() {
		return totalScoreReferee1;
	}

	public void setTotalScoreReferee1(float totalScoreReferee1) {
		this.totalScoreReferee1 = totalScoreReferee1;
	}

	public float getTotalScoreReferee2() {
		return totalScoreReferee2;
	}

	public void setTotalScoreReferee2(float totalScoreReferee2) {
		this.totalScoreReferee2 = totalScoreReferee2;
	}

	public float getTotalScoreReferee3() {
		return totalScoreReferee3;
	}

	public void setTotalScoreReferee3(float totalScoreReferee3) {
		this.totalScoreReferee3 = totalScoreReferee3;
	}

	public float getTotalScoreReferee4() {
		return totalScoreReferee4;
	}

	public void setTotalScoreReferee4(float totalScoreReferee4) {
		this.totalScoreReferee4 = totalScoreReferee4;
	}

	public float getKickcounter() {
		return kickcounter;
	}

	public void setKickcounter(float kickcounter) {
		this.kickcounter = kickcounter;
	}

	public float getTotalScoreReferee5() {
		return totalScoreReferee5;
	}

	public void setTotalScoreReferee5(float totalScoreReferee5) {
		this.totalScoreReferee5 = totalScoreReferee5;
	}

	public float getTotalScoreReferee6() {
		return totalScoreReferee6;
	}

	public void setTotalScoreReferee6(float totalScoreReferee6) {
		this.totalScoreReferee6 = totalScoreReferee6;
	}

	public float getTotalScoreReferee7() {
		return totalScoreReferee7;
	}

	public void setTotalScoreReferee7(float totalScoreReferee7) {
		this.totalScoreReferee7 = totalScoreReferee7;
	}

	public float getTotalScoreReferee8() {
		return totalScoreReferee8;
	}

	public void setTotalScoreReferee8(float totalScoreReferee8) {
		this.totalScoreReferee8 = totalScoreReferee8;
	}

	public float getTotalScoreReferee9() {
		return totalScoreReferee9;
	}

	public void setTotalScoreReferee9(float totalScoreReferee9) {
		this.totalScoreReferee9 = totalScoreReferee9;
	}

	public float getTotalScoreReferee10() {
		return totalScoreReferee10;
	}

	public void setTotalScoreReferee10(float totalScoreReferee10) {
		this.totalScoreReferee10 = totalScoreReferee10;
	}

	public float getTotalScoreReferee11() {
		return totalScoreReferee11;
	}

	public void setTotalScoreReferee11(float totalScoreReferee11) {
		this.totalScoreReferee11 = totalScoreReferee11;
	}

	public float getTotalScoreReferee12() {
		return totalScoreReferee12;
	}

	public void setTotalScoreReferee12(float totalScoreReferee12) {
		this.totalScoreReferee12 = totalScoreReferee12;
	}

	public float getTotalScoreReferee13() {
		return totalScoreReferee13;
	}

	public void setTotalScoreReferee13(float totalScoreReferee13) {
		this.totalScoreReferee13 = totalScoreReferee13;
	}

	public float getTotalScoreReferee14() {
		return totalScoreReferee14;
	}

	public void setTotalScoreReferee14(float totalScoreReferee14) {
		this.totalScoreReferee14 = totalScoreReferee14;
	}

	/**
	 * Sub-totals are optional in the XML, so they read as 0.0 when the attribute was absent.
	 */
	public float getTotalScoreSub1() {
		return totalScoreSub1;
	}

	public void setTotalScoreSub1(float totalScoreSub1) {
		this.totalScoreSub1 = totalScoreSub1;
	}

	public float getTotalScoreSub2() {
		return totalScoreSub2;
	}

	public void setTotalScoreSub2(float totalScoreSub2) {
		this.totalScoreSub2 = totalScoreSub2;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

}
