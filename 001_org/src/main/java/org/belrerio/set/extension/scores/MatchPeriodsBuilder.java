/*
 * Turns the per-round judge scores of one match into a list of Score entries, one per round or
 * period, plus participant codes for the two sides. fillPeriods reads the discipline name from the
 * properties and hands the match to one discipline-specific method. Each of those methods first
 * sets home and away from the first two competitors, then loops over the judge score rows and
 * appends entries to the periods list, sometimes attaching extended Period items per judge or
 * side. The builder keeps its results in fields, and no method clears them, so entries from
 * repeated calls pile up.
 */
package org.belrerio.set.extension.scores;

import java.util.ArrayList;
import java.util.HashMap;

import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVScoreBean;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.extension.odf2.OdfCodeMapper;

/**
 * Holds the output of a single fill run: two participant codes and the ordered list of round
 * entries. A fresh instance per match keeps the periods list from mixing rounds of different
 * matches.
 */
public class MatchPeriodsBuilder {
	
	/**
	 * Both codes start as empty strings and keep that value if the match has no judge score rows
	 * or too few competitors, since every fill method only sets them after those checks pass.
	 */
	private String home = "";
	private String away = "";
	
	/**
	 * Entries appear in the order the match returns its judge score rows. Each fill method appends
	 * a Score here before or after filling its extended periods; since the list holds the same
	 * object, items added to it later still show up.
	 */
	private ArrayList<Score> periods = new ArrayList<Score>();

	public String getHome() {
		return home;
	}

	public void setHome(String home) {
		this.home = home;
	}

	public String getAway() {
		return away;
	}

	public void setAway(String away) {
		this.away = away;
	}

	/**
	 * Returns the field itself, not a copy, so a caller that adds or removes entries changes this
	 * builder's state, and the wrestling delta step reads the entry just before the one it adds.
	 */
	public ArrayList<Score> getPeriods() {
		return periods;
	}

	/**
	 * Replaces the list wholesale; later fill calls append to whatever list was passed in here.
	 */
	public void setPeriods(ArrayList<Score> periods) {
		this.periods = periods;
	}

	/**
	 * Picks the fill method by comparing the upper-cased discipline name from the properties
	 * against eleven fixed names. Because of the upper-casing, "karate" and "Karate" both select
	 * fillKarate; a name matching none of them leaves home, away and periods untouched.
	 */
	public void fillPeriods(OdfProperties prop, TVMatchBean match)
	{
		// The checks are separate ifs, not else-ifs, but the names differ, so at most one branch
		// runs for a given discipline.
		if( prop.getProperty("odf.discipline.name").toUpperCase().equals("KARATE"))
		{
			fillKarate(prop, match);
		}
		if( prop.getProperty("odf.discipline.name").toUpperCase().equals("KICKBOXING"))
		{
			fillKickboxing(prop, match);
		}
		if( prop.getProperty("odf.discipline.name").toUpperCase().equals("MUAYTHAI"))
		{
			fillMuaythai(prop, match);
		}
		if( prop.getProperty("odf.discipline.name").toUpperCase().equals("JU-JITSU"))
		{
			fillJuJitsu(prop, match);
		}
		if( prop.getProperty("odf.discipline.name").toUpperCase().equals("SAMBO"))
		{
			fillSambo(prop, match);
		}
		if( prop.getProperty("odf.discipline.name").toUpperCase().equals("KENDO"))
		{
			fillKendo(prop, match);
		}
		if( prop.getProperty("odf.discipline.name").toUpperCase().equals("SAVATE"))
		{
			fillSavate(prop, match);
		}
		if( prop.getProperty("odf.discipline.name").toUpperCase().equals("ARMWRESTLING"))
		{
			fillArmwrestling(prop, match);
		}
		if( prop.getProperty("odf.discipline.name").toUpperCase().equals("WUSHU"))
		{
			fillWushu(prop, match);
		}
		if( prop.getProperty("odf.discipline.name").toUpperCase().equals("TAEKWONDO"))
		{
			fillTaekwondo(prop, match);
		}
		if( prop.getProperty("odf.discipline.name").toUpperCase().equals("WRESTLING"))
		{
			fillWrestling(prop, match);
		}
	}

	/**
	 * Builds one entry per judge score row, labelled "R" plus the row's round value. Every entry
	 * carries the match-wide totals as home and away score and the whole match duration, while the
	 * period scores are copied from the row's totals as they are, with no decimal trimming.
	 */
	public void fillKarate(OdfProperties prop, TVMatchBean match)
	{
		// With no judge score rows the method returns without touching home, away or periods.
		if( match.getJudgeScoresDetail().size() > 0 )
		{
			if( match.getCompetitors().size() > 0 )
			{
				// The first competitor is always treated as home and the second as away; a single
				// competitor leaves away empty.
				this.setHome( OdfCodeMapper.buildParticipantCode( match.getCompetitors().get(0).getId(),  match.getCompetitors().get(0).getExtid(), "ATHLETE", prop));
			}
			if( match.getCompetitors().size() > 1 )
			{
				this.setAway( OdfCodeMapper.buildParticipantCode( match.getCompetitors().get(1).getId(),  match.getCompetitors().get(1).getExtid(), "ATHLETE", prop));
			}
			for( TVScoreBean tvsb : match.getJudgeScoresDetail() )
			{
				Score score = new Score();
				score.setCode("R" + tvsb.getRound());
				// The same match totals are repeated on every round entry, so three rounds give
				// three entries with identical home and away scores.
				score.setHomeScore(match.getScoreA());
				score.setAwayScore(match.getScoreB());
				score.setHomePeriodScore( tvsb.getTotalA() );
				score.setAwayPeriodScore( tvsb.getTotalB() );
				score.setDuration( match.getMatchDuration() );
				this.getPeriods().add(score);
			}
		}
	}
	
	/**
	 * Adds one entry per round, coded "R" plus the round, and fills its extended periods according
	 * to the category name. A category containing "POINT" gets a per-round points pair for each
	 * side; one containing "LOW" or "K1" gets three judge scores for each side. A name containing
	 * both gets both sets, and a name with neither gives entries with no extended periods.
	 */
	public void fillKickboxing(OdfProperties prop, TVMatchBean match)
	{
		if( match.getJudgeScoresDetail().size() > 0 )
		{
			if( match.getCompetitors().size() > 0 )
			{
				this.setHome( OdfCodeMapper.buildParticipantCode( match.getCompetitors().get(0).getId(),  match.getCompetitors().get(0).getExtid(), "ATHLETE", prop));
			}
			if( match.getCompetitors().size() > 1 )
			{
				this.setAway( OdfCodeMapper.buildParticipantCode( match.getCompetitors().get(1).getId(),  match.getCompetitors().get(1).getExtid(), "ATHLETE", prop));
			}
			// Maps keys like "R2SCR_H" to the running total read for that round and side, so the
			// next round can subtract it.
			HashMap<String, Integer> scorecounter = new HashMap<String, Integer>();
			for( TVScoreBean tvsb : match.getJudgeScoresDetail() )
			{
				// Parsed up front because the delta step needs the number; a non-numeric round
				// throws NumberFormatException and stops the whole method, leaving earlier rounds
				// already in periods.
				int round = Integer.parseInt(tvsb.getRound()); 
				Score score = new Score();
				score.setCode("R" + tvsb.getRound());
				// Added before its extended periods are filled; the list holds the same object, so
				// the periods attached below still end up in the output.
				this.getPeriods().add(score);
				
				// Matched as a substring of the upper-cased category name, so any category
				// containing "point" in any case qualifies.
				if( match.getCategoryName().toUpperCase().indexOf("POINT") > -1 )
				{
					Period ExtendedPeriod_PTS_H = new Period();
					ExtendedPeriod_PTS_H.setType("EP");
					ExtendedPeriod_PTS_H.setCode("SCR_H");
					ExtendedPeriod_PTS_H.setPosition("PTS");
					ExtendedPeriod_PTS_H.setValue(tvsb.getTotalA());
					// Keeps only the part before the first dot when the dot is not the first
					// character: "12.0" becomes "12". A value such as ".5" is left as it is, and
					// the parseInt below would then throw.
					if( ExtendedPeriod_PTS_H.getValue().indexOf(".") > -1 
							&& ExtendedPeriod_PTS_H.getValue().indexOf(".") > 0 )
					{
						ExtendedPeriod_PTS_H.setValue(ExtendedPeriod_PTS_H.getValue().split("\\.")[0]);
					}

					// Stores the running total before it is turned into a per-round value, so the
					// next round subtracts the cumulative figure rather than this round's
					// difference.
					scorecounter.put("R" + tvsb.getRound() + "SCR_H", Integer.parseInt(ExtendedPeriod_PTS_H.getValue()));
					// Only when the previous round number was seen is the value replaced by the
					// difference. Example: round 1 total 10, round 2 total 19 gives round 2 the
					// value 9. Round 1, or a round whose predecessor is absent, keeps the raw
					// total, and a negative difference is kept as it is.
					if( round > 1 && scorecounter.containsKey("R" + (round - 1) + "SCR_H") )
					{
						int realscore = scorecounter.get("R" + tvsb.getRound() + "SCR_H") - scorecounter.get("R" + (round - 1) + "SCR_H");
						ExtendedPeriod_PTS_H.setValue("" + realscore);
					}

					score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_PTS_H);
	
					Period ExtendedPeriod_PTS_A = new Period();
					ExtendedPeriod_PTS_A.setType("EP");
					ExtendedPeriod_PTS_A.setCode("SCR_A");
					ExtendedPeriod_PTS_A.setPosition("PTS");
					ExtendedPeriod_PTS_A.setValue(tvsb.getTotalB());
					if( ExtendedPeriod_PTS_A.getValue().indexOf(".") > -1 
							&& ExtendedPeriod_PTS_A.getValue().indexOf(".") > 0 )
					{
						ExtendedPeriod_PTS_A.setValue(ExtendedPeriod_PTS_A.getValue().split("\\.")[0]);
					}

					scorecounter.put("R" + tvsb.getRound() + "SCR_A", Integer.parseInt(ExtendedPeriod_PTS_A.getValue()));
					if( round > 1 && scorecounter.containsKey("R" + (round - 1) + "SCR_A") )
					{
						int realscore = scorecounter.get("R" + tvsb.getRound() + "SCR_A") - scorecounter.get("R" + (round - 1) + "SCR_A");
						ExtendedPeriod_PTS_A.setValue("" + realscore);
					}

					score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_PTS_A);
				}
				// Matches "LOW" or "K1" anywhere in the upper-cased category name.
				if( match.getCategoryName().toUpperCase().indexOf("LOW") > -1 
						|| match.getCategoryName().toUpperCase().indexOf("K1") > -1)
				{
					Period ExtendedPeriod_J1 = new Period();
					ExtendedPeriod_J1.setType("EP");
					ExtendedPeriod_J1.setCode("SCR_H");
					ExtendedPeriod_J1.setPosition("J1");
					// Judge values are "home:away" pairs; index 0 is the home part. Example:
					// "10:9" gives 10 here and 9 in the away block below. A value with no colon
					// has no index 1, so the away lookup throws ArrayIndexOutOfBoundsException.
					ExtendedPeriod_J1.setValue( tvsb.getJudge1().split(":")[0]);
					if( ExtendedPeriod_J1.getValue().indexOf(".") > -1 
							&& ExtendedPeriod_J1.getValue().indexOf(".") > 0 )
					{
						ExtendedPeriod_J1.setValue(ExtendedPeriod_J1.getValue().split("\\.")[0]);
					}
					score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J1);

					Period ExtendedPeriod_J2 = new Period();
					ExtendedPeriod_J2.setType("EP");
					ExtendedPeriod_J2.setCode("SCR_H");
					ExtendedPeriod_J2.setPosition("J2");
					ExtendedPeriod_J2.setValue(tvsb.getJudge2().split(":")[0]);
					if( ExtendedPeriod_J2.getValue().indexOf(".") > -1 
							&& ExtendedPeriod_J2.getValue().indexOf(".") > 0 )
					{
						ExtendedPeriod_J2.setValue(ExtendedPeriod_J2.getValue().split("\\.")[0]);
					}
					score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J2);

					Period ExtendedPeriod_J3 = new Period();
					ExtendedPeriod_J3.setType("EP");
					ExtendedPeriod_J3.setCode("SCR_H");
					ExtendedPeriod_J3.setPosition("J3");
					ExtendedPeriod_J3.setValue(tvsb.getJudge3().split(":")[0]);
					if( ExtendedPeriod_J3.getValue().indexOf(".") > -1 
							&& ExtendedPeriod_J3.getValue().indexOf(".") > 0 )
					{
						ExtendedPeriod_J3.setValue(ExtendedPeriod_J3.getValue().split("\\.")[0]);
					}
					score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J3);
					
					//away
					Period ExtendedPeriod_J1_A = new Period();
					ExtendedPeriod_J1_A.setType("EP");
					ExtendedPeriod_J1_A.setCode("SCR_A");
					ExtendedPeriod_J1_A.setPosition("J1");
					// Index 1 of the same judge pair becomes the away value, with the same
					// trimming of anything after a dot.
					ExtendedPeriod_J1_A.setValue( tvsb.getJudge1().split(":")[1]);
					if( ExtendedPeriod_J1_A.getValue().indexOf(".") > -1 
							&& ExtendedPeriod_J1_A.getValue().indexOf(".") > 0 )
					{
						ExtendedPeriod_J1_A.setValue(ExtendedPeriod_J1_A.getValue().split("\\.")[0]);
					}
					score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J1_A);

					Period ExtendedPeriod_J2_A = new Period();
					ExtendedPeriod_J2_A.setType("EP");
					ExtendedPeriod_J2_A.setCode("SCR_A");
					ExtendedPeriod_J2_A.setPosition("J2");
					ExtendedPeriod_J2_A.setValue( tvsb.getJudge2().split(":")[1]);
					if( ExtendedPeriod_J2_A.getValue().indexOf(".") > -1 
							&& ExtendedPeriod_J2_A.getValue().indexOf(".") > 0 )
					{
						ExtendedPeriod_J2_A.setValue(ExtendedPeriod_J2_A.getValue().split("\\.")[0]);
					}
					score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J2_A);

					Period ExtendedPeriod_J3_A = new Period();
					ExtendedPeriod_J3_A.setType("EP");
					ExtendedPeriod_J3_A.setCode("SCR_A");
					ExtendedPeriod_J3_A.setPosition("J3");
					ExtendedPeriod_J3_A.setValue( tvsb.getJudge3().split(":")[1]);
					if( ExtendedPeriod_J3_A.getValue().indexOf(".") > -1 
							&& ExtendedPeriod_J3_A.getValue().indexOf(".") > 0 )
					{
						ExtendedPeriod_J3_A.setValue(ExtendedPeriod_J3_A.getValue().split("\\.")[0]);
					}
					score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J3_A);
				}
			}
			// The map is local to this call, so each call starts its round deltas from scratch.
			scorecounter.clear();
		}
	}
	
	/**
	 * Adds one entry per round, but only for rounds where judge 1's total has a home part other
	 * than "", "0" or "0.0". Categories containing "KG" get five judge scores per side from the
	 * per-judge values; other categories get the row totals as a single J1 pair per side. Rounds
	 * that fail the judge 1 check are skipped whatever the category.
	 */
	public void fillMuaythai(OdfProperties prop, TVMatchBean match)
	{
		if( match.getJudgeScoresDetail().size() > 0 )
		{
			if( match.getCompetitors().size() > 0 )
			{
				this.setHome( OdfCodeMapper.buildParticipantCode( match.getCompetitors().get(0).getId(),  match.getCompetitors().get(0).getExtid(), "ATHLETE", prop));
			}
			if( match.getCompetitors().size() > 1 )
			{
				this.setAway( OdfCodeMapper.buildParticipantCode( match.getCompetitors().get(1).getId(),  match.getCompetitors().get(1).getExtid(), "ATHLETE", prop));
			}
			HashMap<String, Integer> scorecounter = new HashMap<String, Integer>();
			for( TVScoreBean tvsb : match.getJudgeScoresDetail() )
			{
				// round must be numeric
				Integer.parseInt(tvsb.getRound()); 
				// The entry is built for every row but only reaches periods in the else branch
				// below; otherwise it is discarded.
				Score score = new Score();
				score.setCode("R" + tvsb.getRound());
				
				// Uses the judge 1 total pair, not the per-round judge 1 pair used further down;
				// only its home part decides whether the round is shown.
				String judge1score = tvsb.getJudge1Total().split(":")[0];
				boolean showroundscore = false;
				// An empty, "0" or "0.0" home total means the round is left out. Other zero forms
				// such as "0.00" or "00" count as a score and the round is kept.
				if( judge1score.equals("") || judge1score.equals("0") || judge1score.equals("0.0"))
				{
				}
				else
				{
					this.getPeriods().add(score);
					showroundscore = true;
				}
				
				// Needs both a "KG" category and a round that passed the judge 1 check; the five
				// judge pairs follow the same "home:away" split and trimming as in kickboxing.
				if( match.getCategoryName().toUpperCase().indexOf("KG") > -1 && showroundscore )
				{
					Period ExtendedPeriod_J1 = new Period();
					ExtendedPeriod_J1.setType("EP");
					ExtendedPeriod_J1.setCode("SCR_H");
					ExtendedPeriod_J1.setPosition("J1");
					ExtendedPeriod_J1.setValue( tvsb.getJudge1().split(":")[0]);
					if( ExtendedPeriod_J1.getValue().indexOf(".") > -1 
							&& ExtendedPeriod_J1.getValue().indexOf(".") > 0 )
					{
						ExtendedPeriod_J1.setValue(ExtendedPeriod_J1.getValue().split("\\.")[0]);
					}
					score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J1);

					Period ExtendedPeriod_J2 = new Period();
					ExtendedPeriod_J2.setType("EP");
					ExtendedPeriod_J2.setCode("SCR_H");
					ExtendedPeriod_J2.setPosition("J2");
					ExtendedPeriod_J2.setValue(tvsb.getJudge2().split(":")[0]);
					if( ExtendedPeriod_J2.getValue().indexOf(".") > -1 
							&& ExtendedPeriod_J2.getValue().indexOf(".") > 0 )
					{
						ExtendedPeriod_J2.setValue(ExtendedPeriod_J2.getValue().split("\\.")[0]);
					}
					score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J2);

					Period ExtendedPeriod_J3 = new Period();
					ExtendedPeriod_J3.setType("EP");
					ExtendedPeriod_J3.setCode("SCR_H");
					ExtendedPeriod_J3.setPosition("J3");
					ExtendedPeriod_J3.setValue(tvsb.getJudge3().split(":")[0]);
					if( ExtendedPeriod_J3.getValue().indexOf(".") > -1 
							&& ExtendedPeriod_J3.getValue().indexOf(".") > 0 )
					{
						ExtendedPeriod_J3.setValue(ExtendedPeriod_J3.getValue().split("\\.")[0]);
					}
					score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J3);
					
					// Judges 4 and 5 are read the same way as judges 1 to 3, so each of the five
					// pairs must contain a colon or the away lookup throws.
					Period ExtendedPeriod_J4 = new Period();
					ExtendedPeriod_J4.setType("EP");
					ExtendedPeriod_J4.setCode("SCR_H");
					ExtendedPeriod_J4.setPosition("J4");
					ExtendedPeriod_J4.setValue( tvsb.getJudge4().split(":")[0]);
					if( ExtendedPeriod_J4.getValue().indexOf(".") > -1 
							&& ExtendedPeriod_J4.getValue().indexOf(".") > 0 )
					{
						ExtendedPeriod_J4.setValue(ExtendedPeriod_J4.getValue().split("\\.")[0]);
					}
					score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J4);

					Period ExtendedPeriod_J5 = new Period();
					ExtendedPeriod_J5.setType("EP");
					ExtendedPeriod_J5.setCode("SCR_H");
					ExtendedPeriod_J5.setPosition("J5");
					ExtendedPeriod_J5.setValue(tvsb.getJudge5().split(":")[0]);
					if( ExtendedPeriod_J5.getValue().indexOf(".") > -1 
							&& ExtendedPeriod_J5.getValue().indexOf(".") > 0 )
					{
						ExtendedPeriod_J5.setValue(ExtendedPeriod_J5.getValue().split("\\.")[0]);
					}
					score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J5);
					
					//away
					Period ExtendedPeriod_J1_A = new Period();
					ExtendedPeriod_J1_A.setType("EP");
					ExtendedPeriod_J1_A.setCode("SCR_A");
					ExtendedPeriod_J1_A.setPosition("J1");
					ExtendedPeriod_J1_A.setValue( tvsb.getJudge1().split(":")[1]);
					if( ExtendedPeriod_J1_A.getValue().indexOf(".") > -1 
							&& ExtendedPeriod_J1_A.getValue().indexOf(".") > 0 )
					{
						ExtendedPeriod_J1_A.setValue(ExtendedPeriod_J1_A.getValue().split("\\.")[0]);
					}
					score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J1_A);

					Period ExtendedPeriod_J2_A = new Period();
					ExtendedPeriod_J2_A.setType("EP");
					ExtendedPeriod_J2_A.setCode("SCR_A");
					ExtendedPeriod_J2_A.setPosition("J2");
					ExtendedPeriod_J2_A.setValue( tvsb.getJudge2().split(":")[1]);
					if( ExtendedPeriod_J2_A.getValue().indexOf(".") > -1 
							&& ExtendedPeriod_J2_A.getValue().indexOf(".") > 0 )
					{
						ExtendedPeriod_J2_A.setValue(ExtendedPeriod_J2_A.getValue().split("\\.")[0]);
					}
					score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J2_A);

					Period ExtendedPeriod_J3_A = new Period();
					ExtendedPeriod_J3_A.setType("EP");
					ExtendedPeriod_J3_A.setCode("SCR_A");
					ExtendedPeriod_J3_A.setPosition("J3");
					ExtendedPeriod_J3_A.setValue( tvsb.getJudge3().split(":")[1]);
					if( ExtendedPeriod_J3_A.getValue().indexOf(".") > -1 
							&& ExtendedPeriod_J3_A.getValue().indexOf(".") > 0 )
					{
						ExtendedPeriod_J3_A.setValue(ExtendedPeriod_J3_A.getValue().split("\\.")[0]);
					}
					score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J3_A);
					
					Period ExtendedPeriod_J4_A = new Period();
					ExtendedPeriod_J4_A.setType("EP");
					ExtendedPeriod_J4_A.setCode("SCR_A");
					ExtendedPeriod_J4_A.setPosition("J4");
					ExtendedPeriod_J4_A.setValue( tvsb.getJudge4().split(":")[1]);
					if( ExtendedPeriod_J4_A.getValue().indexOf(".") > -1 
							&& ExtendedPeriod_J4_A.getValue().indexOf(".") > 0 )
					{
						ExtendedPeriod_J4_A.setValue(ExtendedPeriod_J4_A.getValue().split("\\.")[0]);
					}
					score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J4_A);

					Period ExtendedPeriod_J5_A = new Period();
					ExtendedPeriod_J5_A.setType("EP");
					ExtendedPeriod_J5_A.setCode("SCR_A");
					ExtendedPeriod_J5_A.setPosition("J5");
					ExtendedPeriod_J5_A.setValue( tvsb.getJudge5().split(":")[1]);
					if( ExtendedPeriod_J5_A.getValue().indexOf(".") > -1 
							&& ExtendedPeriod_J5_A.getValue().indexOf(".") > 0 )
					{
						ExtendedPeriod_J5_A.setValue(ExtendedPeriod_J5_A.getValue().split("\\.")[0]);
					}
					score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J5_A);
				}
				
				// For categories without "KG" the row totals go in untrimmed under position J1;
				// they only appear in the output if the round passed the judge 1 check, since
				// otherwise the entry never reached periods.
				if( match.getCategoryName().toUpperCase().indexOf("KG") == -1 )
				{
					Period ExtendedPeriod_J1 = new Period();
					ExtendedPeriod_J1.setType("EP");
					ExtendedPeriod_J1.setCode("SCR_H");
					ExtendedPeriod_J1.setPosition("J1");
					ExtendedPeriod_J1.setValue(tvsb.getTotalA());
					score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J1);					
					
					Period ExtendedPeriod_J1_A = new Period();
					ExtendedPeriod_J1_A.setType("EP");
					ExtendedPeriod_J1_A.setCode("SCR_A");
					ExtendedPeriod_J1_A.setPosition("J1");
					ExtendedPeriod_J1_A.setValue(tvsb.getTotalB());
					score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J1_A);					
				}					
			}
			scorecounter.clear();
		}
	}

	/**
	 * Adds entries only for categories whose name contains "KG" or "KYORUGI". Each entry holds
	 * running counts of rounds won as home and away score, the trimmed row totals as period
	 * scores, an optional round winner item and one penalty item per side. Rows in other
	 * categories still advance the win counts but add nothing.
	 */
	public void fillTaekwondo(OdfProperties prop, TVMatchBean match)
	{
		if( match.getJudgeScoresDetail().size() > 0 )
		{
			if( match.getCompetitors().size() > 0 )
			{
				this.setHome( OdfCodeMapper.buildParticipantCode( match.getCompetitors().get(0).getId(),  match.getCompetitors().get(0).getExtid(), "ATHLETE", prop));
			}
			if( match.getCompetitors().size() > 1 )
			{
				this.setAway( OdfCodeMapper.buildParticipantCode( match.getCompetitors().get(1).getId(),  match.getCompetitors().get(1).getExtid(), "ATHLETE", prop));
			}
			// Counted across the loop, so each entry shows wins up to and including its own round.
			int hometotal = 0;
			int awaytotal = 0;
			for( TVScoreBean tvsb : match.getJudgeScoresDetail() )
			{
				Score score = new Score();
				score.setCode("R" + tvsb.getRound());
				// "1" credits home and "2" credits away; any other value, including empty, credits
				// neither. Example: winners 1, 2, 1 give entries with 1-0, 1-1 and 2-1.
				if( tvsb.getRoundWinner().equals("1"))
				{
					hometotal++;
				}
				if( tvsb.getRoundWinner().equals("2"))
				{
					awaytotal++;
				}
				score.setHomeScore("" + hometotal);
				score.setAwayScore("" + awaytotal);

				score.setHomePeriodScore( tvsb.getTotalA() );
				// Keeps the text before the first dot unless the dot is first: "7.0" becomes "7".
				if( score.getHomePeriodScore().indexOf(".") > -1 
						&& score.getHomePeriodScore().indexOf(".") > 0 )
				{
					score.setHomePeriodScore(score.getHomePeriodScore().split("\\.")[0]);
				}

				score.setAwayPeriodScore( tvsb.getTotalB());
				if( score.getAwayPeriodScore().indexOf(".") > -1 
						&& score.getAwayPeriodScore().indexOf(".") > 0 )
				{
					score.setAwayPeriodScore(score.getAwayPeriodScore().split("\\.")[0]);
				}
				
				if( match.getCategoryName().toUpperCase().indexOf("KG") > -1 || match.getCategoryName().toUpperCase().indexOf("KYORUGI") > -1 )
				{
					// The winner item is only added when both decision and round winner are
					// non-empty; its value is the decision text.
					if( (!tvsb.getDecision().equals("")) 
							&& (!tvsb.getRoundWinner().equals("")) )
					{
						// round winner
						Period ExtendedPeriod_J1 = new Period();
						ExtendedPeriod_J1.setType("WIN");
						// Only "1" and "2" set the code to HOME or AWAY; any other non-empty
						// winner leaves the code unset.
						if( tvsb.getRoundWinner().equals("1"))
							ExtendedPeriod_J1.setCode("HOME");
						if( tvsb.getRoundWinner().equals("2"))
							ExtendedPeriod_J1.setCode("AWAY");
						ExtendedPeriod_J1.setValue(tvsb.getDecision());

						score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J1);
					}

					// gam jeom H
					Period ExtendedPeriod_GJ_1 = new Period();
					ExtendedPeriod_GJ_1.setType("GAMJEOM");
					ExtendedPeriod_GJ_1.setCode("HOME");
					// An empty penalty count is written as "0", so every qualifying entry carries
					// a penalty item for each side.
					if( !tvsb.getPenaltiesA().equals(""))
					{
						ExtendedPeriod_GJ_1.setValue(tvsb.getPenaltiesA());

						if( ExtendedPeriod_GJ_1.getValue().indexOf(".") > -1 
								&& ExtendedPeriod_GJ_1.getValue().indexOf(".") > 0 )
						{
							ExtendedPeriod_GJ_1.setValue(ExtendedPeriod_GJ_1.getValue().split("\\.")[0]);
						}
					}
					else
					{
						ExtendedPeriod_GJ_1.setValue("0");
					}
					score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_GJ_1);				

					// gam jeom A
					Period ExtendedPeriod_GJ_2 = new Period();
					ExtendedPeriod_GJ_2.setType("GAMJEOM");
					ExtendedPeriod_GJ_2.setCode("AWAY");
					if( !tvsb.getPenaltiesB().equals(""))
					{
						ExtendedPeriod_GJ_2.setValue(tvsb.getPenaltiesB());

						if( ExtendedPeriod_GJ_2.getValue().indexOf(".") > -1 
								&& ExtendedPeriod_GJ_2.getValue().indexOf(".") > 0 )
						{
							ExtendedPeriod_GJ_2.setValue(ExtendedPeriod_GJ_2.getValue().split("\\.")[0]);
						}
					}
					else
					{
						ExtendedPeriod_GJ_2.setValue("0");
					}
					score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_GJ_2);
					// Added only after all its items are attached, and only inside this category
					// branch.
					this.getPeriods().add(score);
				}
				if( match.getCategoryName().toUpperCase().indexOf("POOMSAE") > -1 )
				{
				}
			}
		}		
	}

	/**
	 * Same shape as fillKarate: one entry per row coded "R" plus the round, match totals as home
	 * and away score, untrimmed row totals as period scores, and the match duration on each.
	 */
	public void fillJuJitsu(OdfProperties prop, TVMatchBean match)
	{
		if( match.getJudgeScoresDetail().size() > 0 )
		{
			if( match.getCompetitors().size() > 0 )
			{
				this.setHome( OdfCodeMapper.buildParticipantCode( match.getCompetitors().get(0).getId(),  match.getCompetitors().get(0).getExtid(), "ATHLETE", prop));
			}
			if( match.getCompetitors().size() > 1 )
			{
				this.setAway( OdfCodeMapper.buildParticipantCode( match.getCompetitors().get(1).getId(),  match.getCompetitors().get(1).getExtid(), "ATHLETE", prop));
			}
			for( TVScoreBean tvsb : match.getJudgeScoresDetail() )
			{
				Score score = new Score();
				score.setCode("R" + tvsb.getRound());
				score.setHomeScore(match.getScoreA());
				score.setAwayScore(match.getScoreB());
				score.setHomePeriodScore( tvsb.getTotalA() );
				score.setAwayPeriodScore( tvsb.getTotalB() );
				score.setDuration( match.getMatchDuration() );
				this.getPeriods().add(score);
			}
		}
	}

	/**
	 * Same shape as fillKarate: each row becomes an "R" entry with the match totals, the row
	 * totals copied as they are and the full match duration.
	 */
	public void fillSambo(OdfProperties prop, TVMatchBean match)
	{
		if( match.getJudgeScoresDetail().size() > 0 )
		{
			if( match.getCompetitors().size() > 0 )
			{
				this.setHome( OdfCodeMapper.buildParticipantCode( match.getCompetitors().get(0).getId(),  match.getCompetitors().get(0).getExtid(), "ATHLETE", prop));
			}
			if( match.getCompetitors().size() > 1 )
			{
				this.setAway( OdfCodeMapper.buildParticipantCode( match.getCompetitors().get(1).getId(),  match.getCompetitors().get(1).getExtid(), "ATHLETE", prop));
			}
			for( TVScoreBean tvsb : match.getJudgeScoresDetail() )
			{
				Score score = new Score();
				score.setCode("R" + tvsb.getRound());
				score.setHomeScore(match.getScoreA());
				score.setAwayScore(match.getScoreB());
				score.setHomePeriodScore( tvsb.getTotalA() );
				score.setAwayPeriodScore( tvsb.getTotalB() );
				score.setDuration( match.getMatchDuration() );
				this.getPeriods().add(score);
			}
		}
	}
	
	/**
	 * Same shape as fillKarate: one "R" entry per row with match totals, untrimmed row totals and
	 * the match duration.
	 */
	public void fillKendo(OdfProperties prop, TVMatchBean match)
	{
		if( match.getJudgeScoresDetail().size() > 0 )
		{
			if( match.getCompetitors().size() > 0 )
			{
				this.setHome( OdfCodeMapper.buildParticipantCode( match.getCompetitors().get(0).getId(),  match.getCompetitors().get(0).getExtid(), "ATHLETE", prop));
			}
			if( match.getCompetitors().size() > 1 )
			{
				this.setAway( OdfCodeMapper.buildParticipantCode( match.getCompetitors().get(1).getId(),  match.getCompetitors().get(1).getExtid(), "ATHLETE", prop));
			}
			for( TVScoreBean tvsb : match.getJudgeScoresDetail() )
			{
				Score score = new Score();
				score.setCode("R" + tvsb.getRound());
				score.setHomeScore(match.getScoreA());
				score.setAwayScore(match.getScoreB());
				score.setHomePeriodScore( tvsb.getTotalA() );
				score.setAwayPeriodScore( tvsb.getTotalB() );
				score.setDuration( match.getMatchDuration() );
				this.getPeriods().add(score);
			}
		}
		
	}
	
	/**
	 * Adds one entry per round with five judge scores per side, for every category. Participant
	 * codes are built as TEAM codes when the category type is "T" and as ATHLETE codes otherwise.
	 */
	public void fillSavate(OdfProperties prop, TVMatchBean match)
	{
		if( match.getJudgeScoresDetail().size() > 0 )
		{
			// Exact, case-sensitive match on "T"; anything else, including "t", takes the ATHLETE
			// branch.
			if( match.getCategoryType().equals("T") )
			{
				if( match.getCompetitors().size() > 0 )
				{
					this.setHome( OdfCodeMapper.buildParticipantCode( match.getCompetitors().get(0).getId(),  match.getCompetitors().get(0).getExtid(), "TEAM", prop));
				}
				if( match.getCompetitors().size() > 1 )
				{
					this.setAway( OdfCodeMapper.buildParticipantCode( match.getCompetitors().get(1).getId(),  match.getCompetitors().get(1).getExtid(), "TEAM", prop));
				}			
			}
			else
			{
				if( match.getCompetitors().size() > 0 )
				{
					this.setHome( OdfCodeMapper.buildParticipantCode( match.getCompetitors().get(0).getId(),  match.getCompetitors().get(0).getExtid(), "ATHLETE", prop));
				}
				if( match.getCompetitors().size() > 1 )
				{
					this.setAway( OdfCodeMapper.buildParticipantCode( match.getCompetitors().get(1).getId(),  match.getCompetitors().get(1).getExtid(), "ATHLETE", prop));
				}			
			}
			// Only created and cleared here; no round delta is worked out for this discipline.
			HashMap<String, Integer> scorecounter = new HashMap<String, Integer>();
			for( TVScoreBean tvsb : match.getJudgeScoresDetail() )
			{
				// round must be numeric
				Integer.parseInt(tvsb.getRound()); 
				Score score = new Score();
				score.setCode("R" + tvsb.getRound());
				// Added before its judge items are attached; the shared reference keeps those
				// items in the output.
				this.getPeriods().add(score);
				
				{
					Period ExtendedPeriod_J1 = new Period();
					ExtendedPeriod_J1.setType("EP");
					ExtendedPeriod_J1.setCode("SCR_H");
					ExtendedPeriod_J1.setPosition("J1");
					// Home part of judge 1's "home:away" pair; each of the five pairs needs a
					// colon, or the away reads below throw.
					ExtendedPeriod_J1.setValue( tvsb.getJudge1().split(":")[0]);
					if( ExtendedPeriod_J1.getValue().indexOf(".") > -1 
							&& ExtendedPeriod_J1.getValue().indexOf(".") > 0 )
					{
						ExtendedPeriod_J1.setValue(ExtendedPeriod_J1.getValue().split("\\.")[0]);
					}

					score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J1);

					Period ExtendedPeriod_J2 = new Period();
					ExtendedPeriod_J2.setType("EP");
					ExtendedPeriod_J2.setCode("SCR_H");
					ExtendedPeriod_J2.setPosition("J2");
					ExtendedPeriod_J2.setValue(tvsb.getJudge2().split(":")[0]);
					if( ExtendedPeriod_J2.getValue().indexOf(".") > -1 
							&& ExtendedPeriod_J2.getValue().indexOf(".") > 0 )
					{
						ExtendedPeriod_J2.setValue(ExtendedPeriod_J2.getValue().split("\\.")[0]);
					}
					score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J2);

					Period ExtendedPeriod_J3 = new Period();
					ExtendedPeriod_J3.setType("EP");
					ExtendedPeriod_J3.setCode("SCR_H");
					ExtendedPeriod_J3.setPosition("J3");
					ExtendedPeriod_J3.setValue(tvsb.getJudge3().split(":")[0]);
					if( ExtendedPeriod_J3.getValue().indexOf(".") > -1 
							&& ExtendedPeriod_J3.getValue().indexOf(".") > 0 )
					{
						ExtendedPeriod_J3.setValue(ExtendedPeriod_J3.getValue().split("\\.")[0]);
					}
					score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J3);
					
					Period ExtendedPeriod_J4 = new Period();
					ExtendedPeriod_J4.setType("EP");
					ExtendedPeriod_J4.setCode("SCR_H");
					ExtendedPeriod_J4.setPosition("J4");
					ExtendedPeriod_J4.setValue(tvsb.getJudge4().split(":")[0]);
					if( ExtendedPeriod_J4.getValue().indexOf(".") > -1 
							&& ExtendedPeriod_J4.getValue().indexOf(".") > 0 )
					{
						ExtendedPeriod_J4.setValue(ExtendedPeriod_J4.getValue().split("\\.")[0]);
					}
					score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J4);

					Period ExtendedPeriod_J5 = new Period();
					ExtendedPeriod_J5.setType("EP");
					ExtendedPeriod_J5.setCode("SCR_H");
					ExtendedPeriod_J5.setPosition("J5");
					ExtendedPeriod_J5.setValue(tvsb.getJudge5().split(":")[0]);
					if( ExtendedPeriod_J5.getValue().indexOf(".") > -1 
							&& ExtendedPeriod_J5.getValue().indexOf(".") > 0 )
					{
						ExtendedPeriod_J5.setValue(ExtendedPeriod_J5.getValue().split("\\.")[0]);
					}
					score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J5);
					
					//away
					Period ExtendedPeriod_J1_A = new Period();
					ExtendedPeriod_J1_A.setType("EP");
					ExtendedPeriod_J1_A.setCode("SCR_A");
					ExtendedPeriod_J1_A.setPosition("J1");
					ExtendedPeriod_J1_A.setValue( tvsb.getJudge1().split(":")[1]);
					if( ExtendedPeriod_J1_A.getValue().indexOf(".") > -1 
							&& ExtendedPeriod_J1_A.getValue().indexOf(".") > 0 )
					{
						ExtendedPeriod_J1_A.setValue(ExtendedPeriod_J1_A.getValue().split("\\.")[0]);
					}
					score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J1_A);

					Period ExtendedPeriod_J2_A = new Period();
					ExtendedPeriod_J2_A.setType("EP");
					ExtendedPeriod_J2_A.setCode("SCR_A");
					ExtendedPeriod_J2_A.setPosition("J2");
					ExtendedPeriod_J2_A.setValue( tvsb.getJudge2().split(":")[1]);
					if( ExtendedPeriod_J2_A.getValue().indexOf(".") > -1 
							&& ExtendedPeriod_J2_A.getValue().indexOf(".") > 0 )
					{
						ExtendedPeriod_J2_A.setValue(ExtendedPeriod_J2_A.getValue().split("\\.")[0]);
					}
					score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J2_A);

					Period ExtendedPeriod_J3_A = new Period();
					ExtendedPeriod_J3_A.setType("EP");
					ExtendedPeriod_J3_A.setCode("SCR_A");
					ExtendedPeriod_J3_A.setPosition("J3");
					ExtendedPeriod_J3_A.setValue( tvsb.getJudge3().split(":")[1]);
					if( ExtendedPeriod_J3_A.getValue().indexOf(".") > -1 
							&& ExtendedPeriod_J3_A.getValue().indexOf(".") > 0 )
					{
						ExtendedPeriod_J3_A.setValue(ExtendedPeriod_J3_A.getValue().split("\\.")[0]);
					}
					score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J3_A);
					
					Period ExtendedPeriod_J4_A = new Period();
					ExtendedPeriod_J4_A.setType("EP");
					ExtendedPeriod_J4_A.setCode("SCR_A");
					ExtendedPeriod_J4_A.setPosition("J4");
					ExtendedPeriod_J4_A.setValue( tvsb.getJudge4().split(":")[1]);
					if( ExtendedPeriod_J4_A.getValue().indexOf(".") > -1 
							&& ExtendedPeriod_J4_A.getValue().indexOf(".") > 0 )
					{
						ExtendedPeriod_J4_A.setValue(ExtendedPeriod_J4_A.getValue().split("\\.")[0]);
					}
					score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J4_A);

					Period ExtendedPeriod_J5_A = new Period();
					ExtendedPeriod_J5_A.setType("EP");
					ExtendedPeriod_J5_A.setCode("SCR_A");
					ExtendedPeriod_J5_A.setPosition("J5");
					ExtendedPeriod_J5_A.setValue( tvsb.getJudge5().split(":")[1]);
					if( ExtendedPeriod_J5_A.getValue().indexOf(".") > -1 
							&& ExtendedPeriod_J5_A.getValue().indexOf(".") > 0 )
					{
						ExtendedPeriod_J5_A.setValue(ExtendedPeriod_J5_A.getValue().split("\\.")[0]);
					}
					score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J5_A);
				}					
			}
			scorecounter.clear();
		}		
	}

	/**
	 * Same shape as fillKarate: one "R" entry per row carrying match totals, the row totals as
	 * they are and the match duration.
	 */
	public void fillArmwrestling(OdfProperties prop, TVMatchBean match)
	{
		if( match.getJudgeScoresDetail().size() > 0 )
		{
			if( match.getCompetitors().size() > 0 )
			{
				this.setHome( OdfCodeMapper.buildParticipantCode( match.getCompetitors().get(0).getId(),  match.getCompetitors().get(0).getExtid(), "ATHLETE", prop));
			}
			if( match.getCompetitors().size() > 1 )
			{
				this.setAway( OdfCodeMapper.buildParticipantCode( match.getCompetitors().get(1).getId(),  match.getCompetitors().get(1).getExtid(), "ATHLETE", prop));
			}
			for( TVScoreBean tvsb : match.getJudgeScoresDetail() )
			{
				Score score = new Score();
				score.setCode("R" + tvsb.getRound());
				score.setHomeScore(match.getScoreA());
				score.setAwayScore(match.getScoreB());
				score.setHomePeriodScore( tvsb.getTotalA() );
				score.setAwayPeriodScore( tvsb.getTotalB() );
				score.setDuration( match.getMatchDuration() );
				this.getPeriods().add(score);
			}
		}		
	}

	/**
	 * Produces entries only when the category name contains "KG"; other categories leave periods
	 * as they were after setting home and away. Each entry carries running round-win counts as
	 * home and away score, trimmed row totals as period scores, and extended items for five judges
	 * plus a PTS total per side.
	 */
	public void fillWushu(OdfProperties prop, TVMatchBean match)
	{
		if( match.getJudgeScoresDetail().size() > 0 )
		{
			if( match.getCompetitors().size() > 0 )
			{
				this.setHome( OdfCodeMapper.buildParticipantCode( match.getCompetitors().get(0).getId(),  match.getCompetitors().get(0).getExtid(), "ATHLETE", prop));
			}
			if( match.getCompetitors().size() > 1 )
			{
				this.setAway( OdfCodeMapper.buildParticipantCode( match.getCompetitors().get(1).getId(),  match.getCompetitors().get(1).getExtid(), "ATHLETE", prop));
			}
			// Round wins counted across rows, so each entry shows the score after its own round,
			// as in taekwondo.
			int scorea = 0;
			int scoreb = 0;
			if( match.getCategoryName().toUpperCase().indexOf("KG") > -1 )
			{
				for( TVScoreBean tvsb : match.getJudgeScoresDetail() )
				{
					// round must be numeric
					Integer.parseInt(tvsb.getRound());
					// "1" adds a home win and "2" an away win; other values leave both counts as
					// they are.
					if( tvsb.getRoundWinner().equals("1"))
						scorea++;
					if( tvsb.getRoundWinner().equals("2"))
						scoreb++;
					Score score = new Score();
					score.setCode("R" + tvsb.getRound());
					score.setHomeScore("" + scorea);
					score.setAwayScore("" + scoreb);
					score.setHomePeriodScore( tvsb.getTotalA() );
					if( score.getHomePeriodScore().indexOf(".") > -1 
							&& score.getHomePeriodScore().indexOf(".") > 0 )
					{
						score.setHomePeriodScore(score.getHomePeriodScore().split("\\.")[0]);
					}

					score.setAwayPeriodScore( tvsb.getTotalB() );
					if( score.getAwayPeriodScore().indexOf(".") > -1 
							&& score.getAwayPeriodScore().indexOf(".") > 0 )
					{
						score.setAwayPeriodScore(score.getAwayPeriodScore().split("\\.")[0]);
					}
					this.getPeriods().add(score);
					
					// Always true here because the enclosing branch already required "KG".
					if( match.getCategoryName().toUpperCase().indexOf("KG") > -1 )
					{

						Period ExtendedPeriod_J1 = new Period();
						ExtendedPeriod_J1.setType("EP");
						ExtendedPeriod_J1.setCode("SCR_H");
						ExtendedPeriod_J1.setPosition("J1");
						// Reads the per-judge total pair, not the per-round judge pair used by the
						// other disciplines; index 0 is home.
						ExtendedPeriod_J1.setValue( tvsb.getJudge1Total().split(":")[0]);
						if( ExtendedPeriod_J1.getValue().indexOf(".") > -1 
								&& ExtendedPeriod_J1.getValue().indexOf(".") > 0 )
						{
							ExtendedPeriod_J1.setValue(ExtendedPeriod_J1.getValue().split("\\.")[0]);
						}

						score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J1);

						Period ExtendedPeriod_J2 = new Period();
						ExtendedPeriod_J2.setType("EP");
						ExtendedPeriod_J2.setCode("SCR_H");
						ExtendedPeriod_J2.setPosition("J2");
						ExtendedPeriod_J2.setValue(tvsb.getJudge2Total().split(":")[0]);
						if( ExtendedPeriod_J2.getValue().indexOf(".") > -1 
								&& ExtendedPeriod_J2.getValue().indexOf(".") > 0 )
						{
							ExtendedPeriod_J2.setValue(ExtendedPeriod_J2.getValue().split("\\.")[0]);
						}
						score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J2);

						Period ExtendedPeriod_J3 = new Period();
						ExtendedPeriod_J3.setType("EP");
						ExtendedPeriod_J3.setCode("SCR_H");
						ExtendedPeriod_J3.setPosition("J3");
						ExtendedPeriod_J3.setValue(tvsb.getJudge3Total().split(":")[0]);
						if( ExtendedPeriod_J3.getValue().indexOf(".") > -1 
								&& ExtendedPeriod_J3.getValue().indexOf(".") > 0 )
						{
							ExtendedPeriod_J3.setValue(ExtendedPeriod_J3.getValue().split("\\.")[0]);
						}
						score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J3);
						
						Period ExtendedPeriod_J4 = new Period();
						ExtendedPeriod_J4.setType("EP");
						ExtendedPeriod_J4.setCode("SCR_H");
						ExtendedPeriod_J4.setPosition("J4");
						ExtendedPeriod_J4.setValue(tvsb.getJudge4Total().split(":")[0]);
						if( ExtendedPeriod_J4.getValue().indexOf(".") > -1 
								&& ExtendedPeriod_J4.getValue().indexOf(".") > 0 )
						{
							ExtendedPeriod_J4.setValue(ExtendedPeriod_J4.getValue().split("\\.")[0]);
						}
						score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J4);

						Period ExtendedPeriod_J5 = new Period();
						ExtendedPeriod_J5.setType("EP");
						ExtendedPeriod_J5.setCode("SCR_H");
						ExtendedPeriod_J5.setPosition("J5");
						ExtendedPeriod_J5.setValue(tvsb.getJudge5Total().split(":")[0]);
						if( ExtendedPeriod_J5.getValue().indexOf(".") > -1 
								&& ExtendedPeriod_J5.getValue().indexOf(".") > 0 )
						{
							ExtendedPeriod_J5.setValue(ExtendedPeriod_J5.getValue().split("\\.")[0]);
						}
						score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J5);
						
						// After the five judges, the row's trimmed home total is added with
						// position PTS; the away side repeats the same six items in the same
						// order.
						Period ExtendedPeriod_PTS = new Period();
						ExtendedPeriod_PTS.setType("EP");
						ExtendedPeriod_PTS.setCode("SCR_H");
						ExtendedPeriod_PTS.setPosition("PTS");
						ExtendedPeriod_PTS.setValue(tvsb.getTotalA());
						if( ExtendedPeriod_PTS.getValue().indexOf(".") > -1 
								&& ExtendedPeriod_PTS.getValue().indexOf(".") > 0 )
						{
							ExtendedPeriod_PTS.setValue(ExtendedPeriod_PTS.getValue().split("\\.")[0]);
						}
						score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_PTS);
						
						//away
						Period ExtendedPeriod_J1_A = new Period();
						ExtendedPeriod_J1_A.setType("EP");
						ExtendedPeriod_J1_A.setCode("SCR_A");
						ExtendedPeriod_J1_A.setPosition("J1");
						ExtendedPeriod_J1_A.setValue( tvsb.getJudge1Total().split(":")[1]);
						if( ExtendedPeriod_J1_A.getValue().indexOf(".") > -1 
								&& ExtendedPeriod_J1_A.getValue().indexOf(".") > 0 )
						{
							ExtendedPeriod_J1_A.setValue(ExtendedPeriod_J1_A.getValue().split("\\.")[0]);
						}
						score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J1_A);

						Period ExtendedPeriod_J2_A = new Period();
						ExtendedPeriod_J2_A.setType("EP");
						ExtendedPeriod_J2_A.setCode("SCR_A");
						ExtendedPeriod_J2_A.setPosition("J2");
						ExtendedPeriod_J2_A.setValue( tvsb.getJudge2Total().split(":")[1]);
						if( ExtendedPeriod_J2_A.getValue().indexOf(".") > -1 
								&& ExtendedPeriod_J2_A.getValue().indexOf(".") > 0 )
						{
							ExtendedPeriod_J2_A.setValue(ExtendedPeriod_J2_A.getValue().split("\\.")[0]);
						}
						score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J2_A);

						Period ExtendedPeriod_J3_A = new Period();
						ExtendedPeriod_J3_A.setType("EP");
						ExtendedPeriod_J3_A.setCode("SCR_A");
						ExtendedPeriod_J3_A.setPosition("J3");
						ExtendedPeriod_J3_A.setValue( tvsb.getJudge3Total().split(":")[1]);
						if( ExtendedPeriod_J3_A.getValue().indexOf(".") > -1 
								&& ExtendedPeriod_J3_A.getValue().indexOf(".") > 0 )
						{
							ExtendedPeriod_J3_A.setValue(ExtendedPeriod_J3_A.getValue().split("\\.")[0]);
						}
						score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J3_A);
						
						Period ExtendedPeriod_J4_A = new Period();
						ExtendedPeriod_J4_A.setType("EP");
						ExtendedPeriod_J4_A.setCode("SCR_A");
						ExtendedPeriod_J4_A.setPosition("J4");
						ExtendedPeriod_J4_A.setValue( tvsb.getJudge4Total().split(":")[1]);
						if( ExtendedPeriod_J4_A.getValue().indexOf(".") > -1 
								&& ExtendedPeriod_J4_A.getValue().indexOf(".") > 0 )
						{
							ExtendedPeriod_J4_A.setValue(ExtendedPeriod_J4_A.getValue().split("\\.")[0]);
						}
						score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J4_A);

						Period ExtendedPeriod_J5_A = new Period();
						ExtendedPeriod_J5_A.setType("EP");
						ExtendedPeriod_J5_A.setCode("SCR_A");
						ExtendedPeriod_J5_A.setPosition("J5");
						ExtendedPeriod_J5_A.setValue( tvsb.getJudge5Total().split(":")[1]);
						if( ExtendedPeriod_J5_A.getValue().indexOf(".") > -1 
								&& ExtendedPeriod_J5_A.getValue().indexOf(".") > 0 )
						{
							ExtendedPeriod_J5_A.setValue(ExtendedPeriod_J5_A.getValue().split("\\.")[0]);
						}
						score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_J5_A);
						
						Period ExtendedPeriod_PTS_A = new Period();
						ExtendedPeriod_PTS_A.setType("EP");
						ExtendedPeriod_PTS_A.setCode("SCR_A");
						ExtendedPeriod_PTS_A.setPosition("PTS");
						ExtendedPeriod_PTS_A.setValue(tvsb.getTotalB());
						if( ExtendedPeriod_PTS_A.getValue().indexOf(".") > -1 
								&& ExtendedPeriod_PTS_A.getValue().indexOf(".") > 0 )
						{
							ExtendedPeriod_PTS_A.setValue(ExtendedPeriod_PTS_A.getValue().split("\\.")[0]);
						}
						score.getPeriodList().getExtendedPeriods().add(ExtendedPeriod_PTS_A);
					}					
				}					

			}		

		}		
	}

	/**
	 * Adds one entry per row, coded "P" plus the round rather than "R". Home and away score hold
	 * the row's trimmed totals, taken as running totals, and the period scores are reduced to what
	 * was scored in that period by subtracting the entry just before it in periods.
	 */
	public void fillWrestling(OdfProperties prop, TVMatchBean match)
	{
		if( match.getJudgeScoresDetail().size() > 0 )
		{
			if( match.getCompetitors().size() > 0 )
			{
				this.setHome( OdfCodeMapper.buildParticipantCode( match.getCompetitors().get(0).getId(),  match.getCompetitors().get(0).getExtid(), "ATHLETE", prop));
			}
			if( match.getCompetitors().size() > 1 )
			{
				this.setAway( OdfCodeMapper.buildParticipantCode( match.getCompetitors().get(1).getId(),  match.getCompetitors().get(1).getExtid(), "ATHLETE", prop));
			}
			for( TVScoreBean tvsb : match.getJudgeScoresDetail() )
			{
				Score score = new Score();
				score.setCode("P" + tvsb.getRound());
				// Trimmed at the first dot, so "5.0" is stored as "5"; the next period's
				// subtraction reads this value.
				score.setHomeScore( tvsb.getTotalA() );
				if( score.getHomeScore().indexOf(".") > -1 
						&& score.getHomeScore().indexOf(".") > 0 )
				{
					score.setHomeScore(score.getHomeScore().split("\\.")[0]);
				}

				score.setAwayScore( tvsb.getTotalB() );
				if( score.getAwayScore().indexOf(".") > -1 
						&& score.getAwayScore().indexOf(".") > 0 )
				{
					score.setAwayScore(score.getAwayScore().split("\\.")[0]);
				}
				// Starts equal to the home score and is replaced by the difference below when a
				// previous entry exists.
				score.setHomePeriodScore( tvsb.getTotalA() );
				if( score.getHomePeriodScore().indexOf(".") > -1 
						&& score.getHomePeriodScore().indexOf(".") > 0 )
				{
					score.setHomePeriodScore(score.getHomePeriodScore().split("\\.")[0]);
				}

				score.setAwayPeriodScore( tvsb.getTotalB() );
				if( score.getAwayPeriodScore().indexOf(".") > -1 
						&& score.getAwayPeriodScore().indexOf(".") > 0 )
				{
					score.setAwayPeriodScore(score.getAwayPeriodScore().split("\\.")[0]);
				}
				
				score.setDuration( match.getMatchDuration() );
				// Added before the difference is worked out, so the previous entry sits at size
				// minus 2. That entry may come from an earlier call if periods was not emptied.
				this.getPeriods().add(score);
				// If either value is not an integer, the parse fails and the exception is caught
				// here, so the period keeps its running totals instead of per-period values and
				// the loop moves on.
				try
				{
					if( this.getPeriods().size() > 1 )
					{
						// Subtracts the total held by the entry just before this one in periods,
						// so each period shows what was scored in it rather than the running
						// total. Example: 3 stored before and 7 now gives 4. A negative difference
						// is shown as 0.
						int realscorerounred = Integer.parseInt(score.getHomePeriodScore()) - Integer.parseInt(this.getPeriods().get(this.getPeriods().size() - 2).getHomeScore());
						if( realscorerounred < 0 )
						{
							realscorerounred = 0;
						}
						// The away side is worked out the same way against the previous entry's
						// away score, also floored at 0.
						int realscorerounblue = Integer.parseInt(score.getAwayPeriodScore()) - Integer.parseInt(this.getPeriods().get(this.getPeriods().size() - 2).getAwayScore());
						if( realscorerounblue < 0 )
						{
							realscorerounblue = 0;
						}
						score.setHomePeriodScore("" + realscorerounred );
						score.setAwayPeriodScore("" + realscorerounblue );
					}
				}catch( NumberFormatException e)
				{
					
				}
			}
		}		
	}

}
