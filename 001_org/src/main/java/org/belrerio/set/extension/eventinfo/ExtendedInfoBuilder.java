/*
 * Builds a list of Event2 result entries for one match, choosing which entries to emit from the
 * upper-cased value of the "odf.discipline.name" property. addDisciplineInfo and addCombatTeamInfo
 * pick the method for the discipline, and each of those methods appends to the shared
 * extendedInfos list, so several calls on one builder add up their entries. The individual-result
 * methods emit a RES_CODE entry from the match decision, followed by ROUND, PERIOD or TIME entries
 * depending on the result status, the clock and the round. The Sambo and Kendo team methods load
 * stored match data and emit one COMP entry per period, each carrying weight category, home, away
 * and status extensions. subUnitToUse must be set above zero before addSamboResult or
 * addKendoResult can emit results for a team category.
 */
package org.belrerio.set.extension.eventinfo;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.MatchInfoDao;
import org.belrerio.set.extension.odf2.OdfCodeMapper;
import org.belrerio.set.extension.tvresults.Extension;
import org.belrerio.set.extension.result.property.VenueDetails;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.teammatch.ui.TeamMatchStore;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel3;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchBean;

public class ExtendedInfoBuilder {
	/**
	 * Output list filled by every add method, in call order. Nothing in this class clears it, so a
	 * reused builder keeps earlier entries until setExtendedInfos swaps in another list.
	 */
	private ArrayList<Event2> extendedInfos = new ArrayList<Event2>();
	/**
	 * These three holders are only stored and returned by the accessors below; none of the add
	 * methods reads or fills them.
	 */
	private UnitDateTime unitDateTime = new UnitDateTime();
	private SportDescription sportDescription = new SportDescription();
	private VenueDetails venueDescription = new VenueDetails();

	public ExtendedInfoBuilder() {
	}


	
	public ArrayList<Event2> getExtendedInfos() {
		return extendedInfos;
	}



	/**
	 * Replaces the list object itself, so later add calls append to the list passed in here, not
	 * to the previous one.
	 */
	public void setExtendedInfos(ArrayList<Event2> extendedInfos) {
		this.extendedInfos = extendedInfos;
	}



	public UnitDateTime getUnitDateTime() {
		return unitDateTime;
	}



	public void setUnitDateTime(UnitDateTime unitDateTime) {
		this.unitDateTime = unitDateTime;
	}



	public SportDescription getSportDescription() {
		return sportDescription;
	}



	public void setSportDescription(SportDescription sportDescription) {
		this.sportDescription = sportDescription;
	}



	public VenueDetails getVenueDescription() {
		return venueDescription;
	}



	public void setVenueDescription(VenueDetails venueDescription) {
		this.venueDescription = venueDescription;
	}

	 
	/**
	 * Sub-unit number for team results. addSamboResult and addKendoResult only emit a team result
	 * when it is above zero, so the default of 0 suppresses them.
	 */
	private int subUnitToUse = 0;

	public int getSubUnitToUse() {
		return subUnitToUse;
	}

	public void setSubUnitToUse(int subUnitToUse) {
		this.subUnitToUse = subUnitToUse;
	}



	/**
	 * Matching works on the upper-cased discipline name, so "sambo" and "Sambo" both reach the
	 * Sambo branch. Only SAMBO and KENDO add team entries; any other discipline leaves the list
	 * unchanged.
	 */
	public void addCombatTeamInfo(OdfProperties prop, TVMatchBean match, boolean isteamdtresult, int donothin)
	{
		if (prop.getProperty("odf.discipline.name").toUpperCase().equals("SAMBO"))
		{
			addSamboTeamEntries(prop,match);
		}
				
		if (prop.getProperty("odf.discipline.name").toUpperCase().equals("KENDO"))
		{
			addKendoTeamEntries(prop,match);
		}
		
		
	}
	
	
	/**
	 * The checks are separate ifs, not else-ifs, but the compared names all differ, so at most one
	 * method runs per call. For example, "MuayThai" upper-cases to "MUAYTHAI" and reaches
	 * addMuayThaiResult, while a discipline that is not listed adds nothing. Only Sambo and Kendo
	 * receive submatch.
	 */
	public void addDisciplineInfo(OdfProperties prop, TVMatchBean match, TVMatchBean submatch)
	{
		if (prop.getProperty("odf.discipline.name").toUpperCase().equals("KARATE"))
		{
			addKarateResult(prop,match);
		}
		
		if (prop.getProperty("odf.discipline.name").toUpperCase().equals("KICKBOXING"))
		{
			addKickboxingResult(prop,match);
		}
		
		if (prop.getProperty("odf.discipline.name").toUpperCase().equals("MUAYTHAI"))
		{
			addMuayThaiResult(prop,match);
		}
		
		if (prop.getProperty("odf.discipline.name").toUpperCase().equals("JU-JITSU"))
		{
			addJuJitsuResult(prop,match);
		}
		if (prop.getProperty("odf.discipline.name").toUpperCase().equals("SAMBO"))
		{
			addSamboResult(prop,match,submatch);
		}
		if (prop.getProperty("odf.discipline.name").toUpperCase().equals("KENDO"))
		{
			addKendoResult(prop,match,submatch);
		}
		if (prop.getProperty("odf.discipline.name").toUpperCase().equals("SAVATE"))
		{
			addSavateResult(prop,match);
		}
		if (prop.getProperty("odf.discipline.name").toUpperCase().equals("ARMWRESTLING"))
		{
			addArmwrestlingResult(prop,match);
		}
		if (prop.getProperty("odf.discipline.name").toUpperCase().equals("WUSHU"))
		{
			addWushuResult(prop,match);
		}
		if (prop.getProperty("odf.discipline.name").toUpperCase().equals("TAEKWONDO"))
		{
			addTaekwondoResult(prop,match);
		}
		if (prop.getProperty("odf.discipline.name").toUpperCase().equals("WRESTLING"))
		{
			addWrestlingResult(prop,match);
		}
	}
	
	
	
	/**
	 * An empty decision adds nothing at all. TIE becomes "HW", POINTS becomes "PTS", and any other
	 * decision is copied unchanged.
	 */
	public void addKarateResult(OdfProperties prop, TVMatchBean match)
	{
		if (!match.getDecision().equals(""))
		{
			Event2 EEI_RESCODE = new Event2();
			EEI_RESCODE.setType("UI");
			EEI_RESCODE.setCode("RES_CODE");
			
			if (match.getDecision().equals("TIE"))
			{
				EEI_RESCODE.setValue("HW");
			}
			else if (match.getDecision().equals("POINTS"))
			{
				EEI_RESCODE.setValue("PTS");
			}
			else 
				EEI_RESCODE.setValue(match.getDecision());
			extendedInfos.add(EEI_RESCODE);
			
			// TIME is added only for an OFFICIAL result with a non-empty clock other than "0:00"
			// and a non-empty round. The round is checked but not emitted here. A clock of "00:00"
			// passes this test.
			if (match.getResultStatus().equals("OFFICIAL") && !match.getClock().equals("") && !match.getClock().equals("0:00") && !match.getRound().equals(""))
			{
				Event2 EEI_TIME = new Event2();
				EEI_TIME.setType("UI");
				EEI_TIME.setCode("TIME");
				EEI_TIME.setValue(match.getClock());
				extendedInfos.add(EEI_TIME);
			}
			
		}
	}

	/**
	 * POINTS becomes "WP" and other decisions are copied unchanged. The round appears under code
	 * ROUND once a decision exists, and under code PERIOD while the decision is still empty.
	 */
	public void addKickboxingResult(OdfProperties prop, TVMatchBean match)
	{
		if (!match.getDecision().equals(""))
		{
			Event2 EEI_RESCODE = new Event2();
			EEI_RESCODE.setType("UI");
			EEI_RESCODE.setCode("RES_CODE");
			if (match.getDecision().equals("POINTS"))
			{
				EEI_RESCODE.setValue("WP");
			}
			else
				EEI_RESCODE.setValue(match.getDecision());
			extendedInfos.add(EEI_RESCODE);
			
			if (match.getResultStatus().equals("OFFICIAL") && !match.getClock().equals("") && !match.getClock().equals("0:00") && !match.getRound().equals(""))
			{
				Event2 EEI_PERIOD = new Event2();
				EEI_PERIOD.setType("UI");
				EEI_PERIOD.setCode("ROUND");
				// The value is the round prefixed with "R", so round "2" gives "R2".
				EEI_PERIOD.setValue("R"+match.getRound());
				extendedInfos.add(EEI_PERIOD);
				
				
				Event2 EEI_TIME = new Event2();
				EEI_TIME.setType("UI");
				EEI_TIME.setCode("TIME");
				EEI_TIME.setValue(match.getClock());
				extendedInfos.add(EEI_TIME);
			}
			
		}
		else
		{
			// With no decision yet, only the current round is reported. For example, round "3"
			// gives code PERIOD with value "R3". An empty round adds nothing.
			if (!match.getRound().equals(""))
			{
				Event2 EEI_PERIOD = new Event2();
				EEI_PERIOD.setType("UI");
				EEI_PERIOD.setCode("PERIOD");
				EEI_PERIOD.setValue("R"+match.getRound());
				extendedInfos.add(EEI_PERIOD);
			}
		}
	}
	
	/**
	 * Same entry layout as kickboxing. The difference is that POINTS maps to a
	 * discipline-dependent code and that the clock check also rejects "00:00".
	 */
	public void addTaekwondoResult(OdfProperties prop, TVMatchBean match)
	{
		if (!match.getDecision().equals(""))
		{
			Event2 EEI_RESCODE = new Event2();
			EEI_RESCODE.setType("UI");
			EEI_RESCODE.setCode("RES_CODE");
			if (match.getDecision().equals("POINTS"))
			{
				// When this method is reached through addDisciplineInfo the discipline is always
				// TAEKWONDO, so POINTS becomes "PTF". "WP" is produced only when the method is
				// called directly under another discipline.
				if (prop.getProperty("odf.discipline.name").toUpperCase().equals("TAEKWONDO"))
					EEI_RESCODE.setValue("PTF");
				else
					EEI_RESCODE.setValue("WP");
			}
			else
				EEI_RESCODE.setValue(match.getDecision());
			extendedInfos.add(EEI_RESCODE);
			
			// Both "0:00" and "00:00" count as no time, so neither format produces ROUND or TIME
			// entries.
			if (match.getResultStatus().equals("OFFICIAL") && !match.getClock().equals("") && !match.getClock().equals("0:00") && !match.getClock().equals("00:00") && !match.getRound().equals(""))
			{
				Event2 EEI_PERIOD = new Event2();
				EEI_PERIOD.setType("UI");
				EEI_PERIOD.setCode("ROUND");
				EEI_PERIOD.setValue("R"+match.getRound());
				extendedInfos.add(EEI_PERIOD);
				
				
				Event2 EEI_TIME = new Event2();
				EEI_TIME.setType("UI");
				EEI_TIME.setCode("TIME");
				EEI_TIME.setValue(match.getClock());
				extendedInfos.add(EEI_TIME);
			}
			
		}
		else
		{
			if (!match.getRound().equals(""))
			{
				Event2 EEI_PERIOD = new Event2();
				EEI_PERIOD.setType("UI");
				EEI_PERIOD.setCode("PERIOD");
				EEI_PERIOD.setValue("R"+match.getRound());
				extendedInfos.add(EEI_PERIOD);
			}
		}
	}



	/**
	 * Follows kickboxing: POINTS becomes "WP", and ROUND plus TIME are added after an official
	 * result. The clock check here also rejects "00:00".
	 */
	public void addMuayThaiResult(OdfProperties prop, TVMatchBean match)
	{
		if (!match.getDecision().equals(""))
		{
			Event2 EEI_RESCODE = new Event2();
			EEI_RESCODE.setType("UI");
			EEI_RESCODE.setCode("RES_CODE");
			if (match.getDecision().equals("POINTS"))
			{
				EEI_RESCODE.setValue("WP");
			}
			else
				EEI_RESCODE.setValue(match.getDecision());
			extendedInfos.add(EEI_RESCODE);
			
			if (match.getResultStatus().equals("OFFICIAL") && !match.getClock().equals("") && !match.getClock().equals("0:00") && !match.getClock().equals("00:00") && !match.getRound().equals(""))
			{
				Event2 EEI_PERIOD = new Event2();
				EEI_PERIOD.setType("UI");
				EEI_PERIOD.setCode("ROUND");
				EEI_PERIOD.setValue("R"+match.getRound());
				extendedInfos.add(EEI_PERIOD);
				
				
				Event2 EEI_TIME = new Event2();
				EEI_TIME.setType("UI");
				EEI_TIME.setCode("TIME");
				EEI_TIME.setValue(match.getClock());
				extendedInfos.add(EEI_TIME);
			}
			
		}
		else
		{
			if (!match.getRound().equals(""))
			{
				Event2 EEI_PERIOD = new Event2();
				EEI_PERIOD.setType("UI");
				EEI_PERIOD.setCode("PERIOD");
				EEI_PERIOD.setValue("R"+match.getRound());
				extendedInfos.add(EEI_PERIOD);
			}
		}
	}

	/**
	 * The decision is copied without any mapping. TIME follows the same OFFICIAL, clock and round
	 * test as karate, and no round entry is emitted.
	 */
	public void addJuJitsuResult(OdfProperties prop, TVMatchBean match)
	{
		if (!match.getDecision().equals(""))
		{
			Event2 EEI_RESCODE = new Event2();
			EEI_RESCODE.setType("UI");
			EEI_RESCODE.setCode("RES_CODE");
			EEI_RESCODE.setValue(match.getDecision());
			
			extendedInfos.add(EEI_RESCODE);
			
			if (match.getResultStatus().equals("OFFICIAL") && !match.getClock().equals("") && !match.getClock().equals("0:00") && !match.getRound().equals(""))
			{
				Event2 EEI_TIME = new Event2();
				EEI_TIME.setType("UI");
				EEI_TIME.setCode("TIME");
				EEI_TIME.setValue(match.getClock());
				extendedInfos.add(EEI_TIME);
			}
			
		}
	}

	/**
	 * A category counts as a team category when "TEAM" appears anywhere in its upper-cased name,
	 * so "Team Men" takes the team branch.
	 */
	public void addSamboResult(OdfProperties prop, TVMatchBean match, TVMatchBean submatch)
	{
		if (match.getCategoryName().toUpperCase().indexOf("TEAM")>-1)
		{
			// submatchid only mirrors subUnitToUse when that value is positive, so the team branch
			// does nothing while subUnitToUse is 0 or negative.
			int submatchid=0;
			if (subUnitToUse>0)
				submatchid=subUnitToUse;
			if (submatchid>0)
			{
				if (submatch!=null)
				{
					// For team categories the result comes from the submatch decision, but the
					// TIME entry uses the parent match's clock and round. Unlike the individual
					// branch, no OFFICIAL status is required.
					if (!submatch.getDecision().equals(""))
					{
						Event2 EEI_RESCODE = new Event2();
						EEI_RESCODE.setType("UI");
						EEI_RESCODE.setCode("RES_CODE");
						EEI_RESCODE.setValue(submatch.getDecision());
						extendedInfos.add(EEI_RESCODE);
						
						if (!match.getClock().equals("") && !match.getClock().equals("0:00") && !match.getRound().equals(""))
						{
							Event2 EEI_TIME = new Event2();
							EEI_TIME.setType("UI");
							EEI_TIME.setCode("TIME");
							EEI_TIME.setValue(match.getClock());
							extendedInfos.add(EEI_TIME);
						}
						
					}

					
				}
			}
		}
		else
		{
			// Individual categories behave like ju-jitsu: the decision is copied unchanged, and
			// TIME is added only for an official result with a usable clock and round.
			if (!match.getDecision().equals(""))
			{
				Event2 EEI_RESCODE = new Event2();
				EEI_RESCODE.setType("UI");
				EEI_RESCODE.setCode("RES_CODE");
				
				
				EEI_RESCODE.setValue(match.getDecision());
				extendedInfos.add(EEI_RESCODE);
				
				if (match.getResultStatus().equals("OFFICIAL") && !match.getClock().equals("") && !match.getClock().equals("0:00") && !match.getRound().equals(""))
				{
					Event2 EEI_TIME = new Event2();
					EEI_TIME.setType("UI");
					EEI_TIME.setCode("TIME");
					EEI_TIME.setValue(match.getClock());
					extendedInfos.add(EEI_TIME);
				}
				
			}
		}
	}

	
	/**
	 * Reads two stored records: "TEAM_" plus the match id supplies the result text and the
	 * periods, and "TEAMMATCH_" plus the match id supplies the per-round lineup codes. Nothing is
	 * added unless the category name contains "TEAM".
	 */
	public void addSamboTeamEntries(OdfProperties prop, TVMatchBean match)
	{
		if (match.getCategoryName().toUpperCase().indexOf("TEAM")>-1)
		{
			MatchData	mrb = MatchInfoDao.loadMatchInfo("TEAM_"+match.getMatchid());
			String eventunit=OdfCodeMapper.buildUnitCodeForMatch(prop, match);
			
			MatchData mrbteam = MatchInfoDao.loadMatchInfo("TEAMMATCH_"+match.getMatchid());
			// The team-level RES_CODE comes from the stored result text rather than from the
			// bean's decision.
			if (!mrb.getResultText().equals(""))
			{
				Event2 EEI_RESCODE = new Event2();
				EEI_RESCODE.setType("UI");
				EEI_RESCODE.setCode("RES_CODE");
				EEI_RESCODE.setValue(mrb.getResultText());
				extendedInfos.add(EEI_RESCODE);
			}
			
			// One COMP entry is emitted per stored period, so a team match with five periods
			// yields five COMP entries in period order.
			for (int index=0; index<mrb.getPeriods().size(); index++)
			{
				Event2 ExtendedInfo = new Event2();
				// Drops the last two characters of the unit code and appends "0" plus the
				// one-based index. For example, "ABC123" at index 0 gives "ABC101". A tenth period
				// gives the suffix "010". A unit code shorter than two characters makes substring
				// throw.
				ExtendedInfo.setValue(eventunit.substring(0, eventunit.length()-2)+"0"+(index+1));
				ExtendedInfo.setPos(""+(index+1));
				ExtendedInfo.setCode("COMP");
				ExtendedInfo.setType("TEAM");
				// The entry is added before its extensions are attached. Because the list holds
				// the same object, the extensions added below still appear on it.
				extendedInfos.add(ExtendedInfo);
							
				// slot 3: weight category, 1: home athlete, 2: away athlete
				int catid = TeamMatchStore.getRoundCode(mrbteam, index+1, 3);
				// The extensions below are added only when the stored code for the round is
				// positive; a code of 0 or less adds no extension.
				if (catid>0)
				{
					CategoryInfo cat = CategoryDao3.findByNumber(catid);
					Extension Extension = new Extension();
					// "odf.event" is split on a literal "|". Pattern.quote is needed because a
					// bare "|" is regex alternation, and the limit of -1 keeps trailing empty
					// fields. The looked-up code is then padded with a fixed run of dashes.
					Extension.setValue(OdfCodeMapper.lookupEventCode(prop.getProperty("odf.event").split(Pattern.quote("|"), -1), cat.getCategoryName())+"------------");
					Extension.setCode("WEIGHT_CATEGORY");
					ExtendedInfo.getExtensions().add(Extension);
				}
				int home = TeamMatchStore.getRoundCode(mrbteam, index+1, 1);
				if (home>0)
				{
					String extid="";
					extid=""+AthleteDao.findExtIdByNnr(home);
					
					Extension Extension = new Extension();
					// The participant code is built from the athlete number as text, together with
					// the external id looked up for that number.
					Extension.setValue(OdfCodeMapper.buildParticipantCode(""+home,extid, "ATHLETE",prop));
					
					Extension.setCode("HOME");
					ExtendedInfo.getExtensions().add(Extension);
				}

				int away = TeamMatchStore.getRoundCode(mrbteam, index+1, 2);
				if (away>0)
				{
					String extid="";
					extid=""+AthleteDao.findExtIdByNnr(away);
					
					Extension Extension = new Extension();
					Extension.setValue(OdfCodeMapper.buildParticipantCode(""+away,extid, "ATHLETE",prop));
					
					Extension.setCode("AWAY");
					ExtendedInfo.getExtensions().add(Extension);
				}
				
				// STATUS FINISHED is attached only once the period has a non-empty winner. A
				// period still in progress carries no status.
				if (!mrb.getPeriods().get(index).getPeriodWinner().equals(""))
				{
					Extension Extension = new Extension();
					Extension.setValue("FINISHED");
					Extension.setCode("STATUS");
					ExtendedInfo.getExtensions().add(Extension);
				}

			}
		}
	}




	/**
	 * Mirrors addSamboResult. Team categories need a positive subUnitToUse and a non-null
	 * submatch, and they take the decision from the submatch and the clock from the parent match.
	 * Individual categories copy the decision and add TIME only for an official result.
	 */
	public void addKendoResult(OdfProperties prop, TVMatchBean match, TVMatchBean submatch)
	{
		if (match.getCategoryName().toUpperCase().indexOf("TEAM")>-1)
		{
			int submatchid=0;
			if (subUnitToUse>0)
				submatchid=subUnitToUse;
			if (submatchid>0)
			{
				if (submatch!=null)
				{
					if (!submatch.getDecision().equals(""))
					{
						Event2 EEI_RESCODE = new Event2();
						EEI_RESCODE.setType("UI");
						EEI_RESCODE.setCode("RES_CODE");
						EEI_RESCODE.setValue(submatch.getDecision());
						extendedInfos.add(EEI_RESCODE);
						
						if (!match.getClock().equals("") && !match.getClock().equals("0:00") && !match.getRound().equals(""))
						{
							Event2 EEI_TIME = new Event2();
							EEI_TIME.setType("UI");
							EEI_TIME.setCode("TIME");
							EEI_TIME.setValue(match.getClock());
							extendedInfos.add(EEI_TIME);
						}
						
					}

					
				}
			}
		}
		else
		{
			if (!match.getDecision().equals(""))
			{
				Event2 EEI_RESCODE = new Event2();
				EEI_RESCODE.setType("UI");
				EEI_RESCODE.setCode("RES_CODE");
				EEI_RESCODE.setValue(match.getDecision());
				
				extendedInfos.add(EEI_RESCODE);
				
				if (match.getResultStatus().equals("OFFICIAL") && !match.getClock().equals("") && !match.getClock().equals("0:00") && !match.getRound().equals(""))
				{
					Event2 EEI_TIME = new Event2();
					EEI_TIME.setType("UI");
					EEI_TIME.setCode("TIME");
					EEI_TIME.setValue(match.getClock());
					extendedInfos.add(EEI_TIME);
				}
				
			}
		}
	}
	
	
	/**
	 * Mirrors addSamboTeamEntries: one COMP entry per stored period, with a unit-derived value, a
	 * one-based position, and weight category, home, away and FINISHED status extensions when
	 * their codes or winners are present.
	 */
	public void addKendoTeamEntries(OdfProperties prop, TVMatchBean match)
	{
		if (match.getCategoryName().toUpperCase().indexOf("TEAM")>-1)
		{
			MatchData	mrb = MatchInfoDao.loadMatchInfo("TEAM_"+match.getMatchid());
			String eventunit=OdfCodeMapper.buildUnitCodeForMatch(prop, match);
			
			MatchData mrbteam = MatchInfoDao.loadMatchInfo("TEAMMATCH_"+match.getMatchid());
			if (!mrb.getResultText().equals(""))
			{
				Event2 EEI_RESCODE = new Event2();
				EEI_RESCODE.setType("UI");
				EEI_RESCODE.setCode("RES_CODE");
				EEI_RESCODE.setValue(mrb.getResultText());
				extendedInfos.add(EEI_RESCODE);
			}
			
			for (int index=0; index<mrb.getPeriods().size(); index++)
			{
				Event2 ExtendedInfo = new Event2();
				// For example, unit code "XYZ45" at index 1 becomes "XYZ" plus "02", giving
				// "XYZ02".
				ExtendedInfo.setValue(eventunit.substring(0, eventunit.length()-2)+"0"+(index+1));
				ExtendedInfo.setPos(""+(index+1));
				ExtendedInfo.setCode("COMP");
				ExtendedInfo.setType("TEAM");
				extendedInfos.add(ExtendedInfo);
							
				// slot 3: weight category, 1: home athlete, 2: away athlete
				int catid = TeamMatchStore.getRoundCode(mrbteam, index+1, 3);
				if (catid>0)
				{
					CategoryInfo cat = CategoryDao3.findByNumber(catid);
					Extension Extension = new Extension();
					Extension.setValue(OdfCodeMapper.lookupEventCode(prop.getProperty("odf.event").split(Pattern.quote("|"), -1), cat.getCategoryName())+"------------");
					Extension.setCode("WEIGHT_CATEGORY");
					ExtendedInfo.getExtensions().add(Extension);
				}
				
				int home = TeamMatchStore.getRoundCode(mrbteam, index+1, 1);
				if (home>0)
				{
					String extid="";
					extid=""+AthleteDao.findExtIdByNnr(home);
					
					Extension Extension = new Extension();
					Extension.setValue(OdfCodeMapper.buildParticipantCode(""+home,""+extid, "ATHLETE",prop));
					
					Extension.setCode("HOME");
					ExtendedInfo.getExtensions().add(Extension);
				}

				int away = TeamMatchStore.getRoundCode(mrbteam, index+1, 2);
				if (away>0)
				{
					String extid="";
					extid=""+AthleteDao.findExtIdByNnr(away);
					Extension Extension = new Extension();
					Extension.setValue(OdfCodeMapper.buildParticipantCode(""+away,""+extid, "ATHLETE",prop));
					Extension.setCode("AWAY");
					ExtendedInfo.getExtensions().add(Extension);
				}
				
				if (!mrb.getPeriods().get(index).getPeriodWinner().equals(""))
				{
					Extension Extension = new Extension();
					Extension.setValue("FINISHED");
					Extension.setCode("STATUS");
					ExtendedInfo.getExtensions().add(Extension);
				}

			}
		}
	}



	/**
	 * The decision is copied unchanged. An official result with a usable clock and round adds
	 * ROUND and TIME entries, and an undecided match with a round adds a PERIOD entry with the "R"
	 * prefix.
	 */
	public void addSavateResult(OdfProperties prop, TVMatchBean match)
	{
		if (!match.getDecision().equals(""))
		{
			Event2 EEI_RESCODE = new Event2();
			EEI_RESCODE.setType("UI");
			EEI_RESCODE.setCode("RES_CODE");
			
			EEI_RESCODE.setValue(match.getDecision());
			extendedInfos.add(EEI_RESCODE);
			
			if (match.getResultStatus().equals("OFFICIAL") && !match.getClock().equals("") && !match.getClock().equals("0:00") && !match.getRound().equals(""))
			{
				Event2 EEI_PERIOD = new Event2();
				EEI_PERIOD.setType("UI");
				EEI_PERIOD.setCode("ROUND");
				EEI_PERIOD.setValue("R"+match.getRound());
				extendedInfos.add(EEI_PERIOD);
				
				
				Event2 EEI_TIME = new Event2();
				EEI_TIME.setType("UI");
				EEI_TIME.setCode("TIME");
				EEI_TIME.setValue(match.getClock());
				extendedInfos.add(EEI_TIME);
			}
			
		}
		else
		{
			if (!match.getRound().equals(""))
			{
				Event2 EEI_PERIOD = new Event2();
				EEI_PERIOD.setType("UI");
				EEI_PERIOD.setCode("PERIOD");
				EEI_PERIOD.setValue("R"+match.getRound());
				extendedInfos.add(EEI_PERIOD);
			}
		}
	}



	/**
	 * Follows the ju-jitsu pattern: the decision is copied unchanged, and only a TIME entry
	 * follows for an official result with a non-empty clock other than "0:00" and a non-empty
	 * round.
	 */
	public void addArmwrestlingResult(OdfProperties prop, TVMatchBean match)
	{
		if (!match.getDecision().equals(""))
		{
			Event2 EEI_RESCODE = new Event2();
			EEI_RESCODE.setType("UI");
			EEI_RESCODE.setCode("RES_CODE");
			EEI_RESCODE.setValue(match.getDecision());
			
			extendedInfos.add(EEI_RESCODE);
			
			if (match.getResultStatus().equals("OFFICIAL") && !match.getClock().equals("") && !match.getClock().equals("0:00") && !match.getRound().equals(""))
			{
				Event2 EEI_TIME = new Event2();
				EEI_TIME.setType("UI");
				EEI_TIME.setCode("TIME");
				EEI_TIME.setValue(match.getClock());
				extendedInfos.add(EEI_TIME);
			}
			
		}
	}



	/**
	 * Same entries as savate: RES_CODE from the decision, then ROUND and TIME after an official
	 * result, or a PERIOD entry while the decision is empty.
	 */
	public void addWushuResult(OdfProperties prop, TVMatchBean match)
	{
		if (!match.getDecision().equals(""))
		{
			Event2 EEI_RESCODE = new Event2();
			EEI_RESCODE.setType("UI");
			EEI_RESCODE.setCode("RES_CODE");
			EEI_RESCODE.setValue(match.getDecision());
			
			extendedInfos.add(EEI_RESCODE);
			
			if (match.getResultStatus().equals("OFFICIAL") && !match.getClock().equals("") && !match.getClock().equals("0:00") && !match.getRound().equals(""))
			{
				Event2 EEI_PERIOD = new Event2();
				EEI_PERIOD.setType("UI");
				EEI_PERIOD.setCode("ROUND");
				EEI_PERIOD.setValue("R"+match.getRound());
				extendedInfos.add(EEI_PERIOD);
				
				
				Event2 EEI_TIME = new Event2();
				EEI_TIME.setType("UI");
				EEI_TIME.setCode("TIME");
				EEI_TIME.setValue(match.getClock());
				extendedInfos.add(EEI_TIME);
			}
			
		}
		else
		{
			if (!match.getRound().equals(""))
			{
				Event2 EEI_PERIOD = new Event2();
				EEI_PERIOD.setType("UI");
				EEI_PERIOD.setCode("PERIOD");
				EEI_PERIOD.setValue("R"+match.getRound());
				extendedInfos.add(EEI_PERIOD);
			}
		}
	}



	/**
	 * POINTS becomes "WP". Unlike the other disciplines, the round is always emitted under code
	 * PERIOD with a "P" prefix, in both branches, so round "3" gives "P3".
	 */
	public void addWrestlingResult(OdfProperties prop, TVMatchBean match)
	{
		if (!match.getDecision().equals(""))
		{
			Event2 EEI_RESCODE = new Event2();
			EEI_RESCODE.setType("UI");
			EEI_RESCODE.setCode("RES_CODE");
			if (match.getDecision().equals("POINTS"))
			{
				EEI_RESCODE.setValue("WP");
			}
			else
				EEI_RESCODE.setValue(match.getDecision());
			extendedInfos.add(EEI_RESCODE);
			
			
			// Both "0:00" and "00:00" are treated as no clock, so neither adds the PERIOD and TIME
			// pair after a decision.
			if (match.getResultStatus().equals("OFFICIAL") && !match.getClock().equals("") && !match.getClock().equals("0:00") && !match.getClock().equals("00:00") && !match.getRound().equals(""))
			{
				Event2 EEI_PERIOD = new Event2();
				EEI_PERIOD.setType("UI");
				EEI_PERIOD.setCode("PERIOD");
				EEI_PERIOD.setValue("P"+match.getRound());
				extendedInfos.add(EEI_PERIOD);
				
				Event2 EEI_TIME = new Event2();
				EEI_TIME.setType("UI");
				EEI_TIME.setCode("TIME");
				EEI_TIME.setValue(match.getClock());
				extendedInfos.add(EEI_TIME);
			}
			
		}
		else
		{
			if (!match.getRound().equals(""))
			{
				Event2 EEI_PERIOD = new Event2();
				EEI_PERIOD.setType("UI");
				EEI_PERIOD.setCode("PERIOD");
				EEI_PERIOD.setValue("P"+match.getRound());
				extendedInfos.add(EEI_PERIOD);
			}
		}
	}



	public void addDrawResult(OdfProperties prop, TVMatchBean match, PointsDrawPanel3 drawPanel)
	{
	}
	
	
	

	
}
