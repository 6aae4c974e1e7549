/*
 * Decides whether a scoring event changes the match result and, if it does, rebuilds the MatchData
 * report from the live Anzeige scoreboard, the MainFrame control panel and the match history,
 * saves it to disk and broadcasts it as JSON when the TCP server or UDP sender is running.
 * publishEvent is the entry point: it calls fillMatchReport, which clears the periods and calls
 * fillRoundReport once per round reached, and each period gets its penalty rows from
 * addPenaltyItems or addMuayThaiPenaltyItems. All score sources are read through the MainFrame and
 * AnzeigeMaster singletons, so both must be set up before any event arrives. For ids listed as
 * multi-round matches, the report is saved and sent a second time under "id-roundNumber", and then
 * the id is set back.
 */
package org.belrerio.set.matchresult;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.jdom.Document;
import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.CompetitorMatchInfo;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchXmlStore;
import org.belrerio.set.match.PenaltyEntry;
import org.belrerio.set.match.PeriodInfo;
import org.belrerio.set.N.validation.CommentTags;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSBean;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSMatchResultBean;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.setppwakolc.anzeige.Anzeige;
import org.belrerio.setppwakolc.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppwakolc.anzeige.constants.MainConstants;
import org.belrerio.setppwakolc.anzeige.properties.helper.AnzeigePropertiesHelper;

/**
 * Stateless holder of static methods; every call works only on the MatchData passed in and on the
 * singletons it reads.
 */
public class MatchResultPublisher3
{

	/**
	 * Entry point for one event. The message is used only to test event 146 and as the text parsed
	 * into result, result type and winner. Nothing is returned, and any exception after the filter
	 * is printed and swallowed.
	 */
	public static void publishEvent(MatchData matchData, Anzeige anzeige, String message, int event, String matchId2)
	{
		// EVENTS THAT CHANGE THE MATCH RESULT
		boolean code = false;
		// The flag is set by a run of independent if blocks with no else, so their order does not
		// matter and any one match is enough. Every event number not listed leaves the report
		// untouched.
		if (event == 0 || event == 1) code = true;
		if (event == 44) code = true;
		// Event 146 counts only when the message holds no "[" character, so the same number with a
		// bracketed message is ignored.
		if (event == 146 && message.indexOf("[") == -1) code = true;
		if (event == 43) code = true;

		if (event == 157 ||
				event == 161 ||
				event == 165 ||
				event == 242 ||
				event == 246
				||
				event == 99
				||
				event == 100
				||
				event == 101
				||
				event == 234
				||
				event == 238)
		{
			code = true;
		}

		if (event == 158 ||
				event == 162 ||
				event == 166 ||
				event == 243 ||
				event == 247
				||
				event == 102
				||
				event == 103
				||
				event == 104
				||
				event == 235
				||
				event == 239)
		{
			code = true;
		}

		if (event == 267)
		{
			code = true;
		}

		if (event == 105 ||
				event == 106 ||
				event == 107)
		{
			code = true;
		}

		if (event == 108 ||
				event == 109 ||
				event == 110)
		{
			code = true;
		}

		if (event == 4)
		{
			code = true;
		}
		if (event == 152)
		{
			code = true;
		}
		if (event == 7)
		{
			code = true;
		}
		if (event == 153)
		{
			code = true;
		}

		if (event == 132)
		{
			code = true;
		}
		if (event == 133)
		{
			code = true;
		}
		if (event == 134)
		{
			code = true;
		}
		if (event == 135)
		{
			code = true;
		}

		if (event == 171)
		{
			code = true;
		}
		if (event == 172)
		{
			code = true;
		}
		if (event == 173)
		{
			code = true;
		}
		if (event == 174)
		{
			code = true;
		}

		if (event == 128)
		{
			code = true;
		}
		if (event == 129)
		{
			code = true;
		}
		if (event == 130)
		{
			code = true;
		}
		if (event == 131)
		{
			code = true;
		}

		if (event == 180)
		{
			code = true;
		}
		if (event == 181)
		{
			code = true;
		}
		if (event == 182)
		{
			code = true;
		}
		if (event == 183)
		{
			code = true;
		}

		if (event == 155 || event == 156)
		{
			code = true;
		}


		// When no block above matched, the method returns without touching matchData, the disk or
		// the network.
		if (code)
		{

			try
			{
				fillMatchReport(matchData, anzeige, message);

				Document vIs;
				//0 --> save to disk
				vIs = matchData.toDocument(true);// MATCH IN FILE SPEICHERN
				// Saved under the caller's matchId2, not under the id that fillMatchReport copied
				// from the scoreboard, so the file name follows the caller.
				matchData.saveToFile(vIs, matchId2);

				//1 --> notify only
				if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) // CHECK IF TCP OR UDP IS ACTIVE
				{
					// Reached when at least one of the TCP server or UDP sender is running; with
					// both stopped only the disk copy is written.
					Document vIs2 = matchData.toDocument(false);
					String x = matchData.toCompactString(vIs2);// COMPACTER STRING
					// The compact XML text travels in the bean's category field with type
					// "MATCHRESULTBEAN". Gson turns the bean into JSON, which is sent to the
					// tatami number parsed from the monitor name in AppSettings.
					SETTCPUDPRSSMatchResultBean u = new SETTCPUDPRSSMatchResultBean();
					u.setMatchid(matchId2);
					u.setType("MATCHRESULTBEAN");
					u.setCategory(x);
					Gson gson1 = new GsonBuilder().create();
					String xmlstringLSInputFrontend = gson1.toJson(u);
					MainFrame.getInstance().broadcastMessage(xmlstringLSInputFrontend, TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));// SEND WHOLE BEAN
				}

				// Ids present in the multi-round map get a second copy of the same report, keyed
				// by the current round number.
				if (MainFrame.getInstance().getMultiRoundMatchIds().containsKey(matchId2))
				{

					// The round-number map must hold an entry for every id in the multi-round map,
					// since a missing one unboxes null and throws into the catch below. Example:
					// id "M12" with round 2 gives "M12-2".
					int roundNumberHelp = MainFrame.getInstance().getMatchRoundNumbers().get(matchId2);
					matchData.setMatchIdValue(matchId2 + "-" + roundNumberHelp);

					Document vIs2;
					//0 --> save to disk
					vIs2 = matchData.toDocument(true);// MATCH IN FILE SPEICHERN
					// Written to a separate file, so the plain-id file saved above is kept
					// alongside the per-round one.
					matchData.saveToFile(vIs2, matchId2 + "-" + roundNumberHelp);

					//1 --> notify only
					if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) // CHECK IF TCP OR UDP IS ACTIVE
					{
						Document vIs21 = matchData.toDocument(false);
						String x1 = matchData.toCompactString(vIs21);// COMPACTER STRING
						// This copy is sent in a SETTCPUDPRSSBean rather than the match-result
						// bean, but with the same type string and the suffixed id.
						SETTCPUDPRSSBean u = new SETTCPUDPRSSBean();
						u.setMatchid(matchId2 + "-" + roundNumberHelp);
						u.setType("MATCHRESULTBEAN");
						u.setCategory(x1);
						Gson gson1 = new GsonBuilder().create();
						String xmlstringLSInputFrontend = gson1.toJson(u);
						MainFrame.getInstance().broadcastMessage(xmlstringLSInputFrontend, TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));// SEND WHOLE BEAN
					}
					// Puts the plain id back so later events again work on the base id. It is not
					// in a finally block, so an exception between the two setMatchIdValue calls
					// leaves the suffixed id in place.
					matchData.setMatchIdValue(matchId2);
				}
			} catch (Exception e1)
			{
				// Failures in filling, saving or sending are only printed; the caller gets no
				// signal and later events simply try again.
				e1.printStackTrace();
			}
		}

	}

	/**
	 * Copies scoreboard state into matchData. comment2 is the event message; each of its parts is
	 * pulled out by MatchXmlStore. Ends by rebuilding the period list.
	 */
	public static void fillMatchReport(MatchData matchData, Anzeige anzeige, String comment2)
	{

		matchData.setMatchId(anzeige.getMatchid().trim());
		// Result is aka points, a colon, then ao points; for example 5 and 3 give "5:3".
		matchData.setResult(anzeige.getAkaPoints() + ":" + anzeige.getAoPoints());
		matchData.setResultText(MatchXmlStore.parseThirdPart(comment2));
		try
		{
			// Result type is the third part up to its first space, e.g. "KO round 2" gives "KO".
			// With no space indexOf returns -1, substring throws, and the type becomes an empty
			// string.
			matchData.setResultType(MatchXmlStore.parseThirdPart(comment2).substring(0, MatchXmlStore.parseThirdPart(comment2).indexOf(" ")));
		} catch (Exception e)
		{
			matchData.setResultType("");
		}
		matchData.setWinner(MatchXmlStore.parseFirstPart(comment2));
		// The warning total is always set to the fixed text "1" here, whatever the history holds.
		matchData.setTotalMatchWarning("1");
		// The clock is formatted from the scoreboard's current seconds value.
		matchData.setClock(DateUtils.formatMinutesSeconds(anzeige.getClock().getSecoundsactNormal()));
		matchData.setDatetime(DateUtils.currentDateTimeMillis());
		matchData.setAdvantage("");
		matchData.setRound("" + anzeige.getMatchroundcomp().getActualRound());
		matchData.setTime(anzeige.getClock().getFormatedDateStringShort());
		// Total time is computed from the match history, so it depends on the history being
		// current before this call.
		matchData.setTotalMatchTime(SetBroadcaster.computeDuration(matchData.getHistory()));
		matchData.setVr1("");
		matchData.setVr2("");
		try
		{
			// A failure here is ignored, so the comment keeps whatever value it had before.
			matchData.setComment(AnzeigeMaster.getInstance().getHistoryString());
		} catch (Exception e)
		{
		}
		try
		{
			// Builds one vote per judge joined by ";": "1" when aka points are higher, "2" when ao
			// points are higher, and on a tie the judge component's getWinnerDiff(i) or "0" if
			// that throws. Example: aka [10,9,10], ao [9,10,10], tie winner 1 gives "1;2;1".
			String judgevotes = "";
			for (int i = 0; i < MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getJudgePointsComponent().getAkapoints().size(); i++)
			{
				int redpoints = MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getJudgePointsComponent().getAkapoints().get(i);
				int bluepoints = MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getJudgePointsComponent().getAopoints().get(i);
				if (i > 0)
					judgevotes = judgevotes + ";";
				if (redpoints > bluepoints)
					judgevotes = judgevotes + "1";
				if (redpoints < bluepoints)
					judgevotes = judgevotes + "2";
				if (redpoints == bluepoints)
				{// ON A TIE TAKE THE WINNER FROM THE JUDGE COMPONENT
					try
					{
						int winner = MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getJudgePointsComponent().getWinnerDiff(i);
						judgevotes = judgevotes + winner;
					} catch (Exception e)
					{
						judgevotes = judgevotes + "0";
					}
				}
			}
			// The vote string is wrapped in the CommentTags start and end tags. If an ao list is
			// shorter than the aka list, get throws and comment2 is left unchanged.
			matchData.setComment2(CommentTags.judgeVotesStartTag + judgevotes + CommentTags.judgeVotesEndTag);
		} catch (Exception e)
		{
		}
		// Clearing first keeps repeated events from piling up duplicate periods, since every call
		// rebuilds them all.
		matchData.getPeriods().clear();
		// One period per round reached; with actual round 3 the indexes 0, 1 and 2 become periods
		// "1" to "3".
		int rounds = anzeige.getMatchroundcomp().getActualRound();
		for (int i = 0; i < rounds; i++)
		{
			fillRoundReport(matchData, anzeige, i);
		}
	}

	/**
	 * Builds the period for one zero-based round, with an aka entry keyed 1 and an ao entry keyed
	 * 2, and adds it to matchData. The period may be skipped entirely, as described below.
	 */
	public static void fillRoundReport(MatchData matchData, Anzeige anzeige, int round)
	{
		boolean doforround = true;
		// The period is skipped only with round scores on and muay thai mode set to "true", when
		// round+1 exceeds the aka referee score list. Example: a list of size 2 and round index 2
		// gives 3 > 2, so no period is added.
		if (AnzeigeMaster.getInstance().hasRoundScores() && AnzeigePropertiesHelper.getPpwakolcenablemuaythaimode().equals("true") && round + 1 > MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getRefereescoresaka().size())
		{
			doforround = false;// IF NOT ALL ROUNDS ARE STARTED

		}
		if (doforround)
		{
			PeriodInfo p = new PeriodInfo();
			// The winner is taken only when the winner list reaches this index; otherwise it is an
			// empty string.
			if (anzeige.getMatchroundcomp().getRoundwinner().size() > round)
			{
				// The value stored at position round in the winner list is the winner of this
				// period.
				p.setPeriodWinner("" + anzeige.getMatchroundcomp().getRoundwinner().get(round));
			} else
				p.setPeriodWinner("");
			// Period numbers are one-based, while round stays zero-based for the list lookups.
			p.setNumber("" + (round + 1));
			try
			{
				// Joins five referee comments for this round with ";". If fewer than five exist,
				// or the round is missing, the exception is swallowed and the period has no
				// comment.
				p.setComment(MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getRefereescore_comment().get(round).get(0) + ";" + MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getRefereescore_comment().get(round).get(1) + ";" + MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getRefereescore_comment().get(round).get(2) + ";" + MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getRefereescore_comment().get(round).get(3) + ";" + MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getRefereescore_comment().get(round).get(4));
			} catch (Exception e)
			{
			}

			// red
			CompetitorMatchInfo akaInfo = new CompetitorMatchInfo();
			// The aka side is always number 1, matching the map key used when the period is
			// filled.
			akaInfo.setLabel(MainConstants.AKA_LABEL_TEXT);
			akaInfo.setCompetitorId(anzeige.getAkanr());
			akaInfo.setInfo("");
			akaInfo.setNumber(1);
			// Takes the per-round score list entry when it reaches this round, and otherwise the
			// overall aka points cast to float.
			if (anzeige.getMatchroundcomp().getAkapoints().size() > round)
			{
				akaInfo.setTotalScore(anzeige.getMatchroundcomp().getAkapoints().get(round));
			} else
				akaInfo.setTotalScore((float) anzeige.getAkaPoints());
			// With round scores on, the value set above is replaced. Muay thai mode takes element
			// 0 of that round's score pair; otherwise the total judge round votes are read with
			// the fixed first argument 6 and the one-based round. A failure keeps the earlier
			// value.
			if (AnzeigeMaster.getInstance().hasRoundScores())
			{// ROUND SCORES
				if (AnzeigePropertiesHelper.getPpwakolcenablemuaythaimode().equals("true"))
				{
					try
					{
						akaInfo.setTotalScore((float) AnzeigeMaster.getInstance().getAcp().getMatchScoreOverview().getScoresMuaythaiRound(round).get(0));
					} catch (Exception e)
					{
					}

				} else
				{
					try
					{
						// NORMAL FIGHT MODE
						akaInfo.setTotalScore(AnzeigeMaster.getInstance().getAcp().getMatchScoreOverview().getTotalJudgeRoundVotesRed(6, round + 1));

					} catch (Exception e)
					{
					}

				}
			}
			try
			{

				// Referees 1 to 3 are read from one of three sources. Without round scores and a
				// list longer than round+1, the overview is read at round+1; with round scores and
				// a list longer than round, it is read at round. In all other cases the current
				// judge point lists are used, which also serve as the fallback.
				if (!AnzeigeMaster.getInstance().hasRoundScores() && MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getRefereescoresaka().size() > round + 1)
				{// if not a roundfight

					try
					{
						// The third argument selects the side: 1 is used throughout for aka and 2
						// for ao.
						akaInfo.setTotalScoreReferee1(MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getSCoresForSETPSS(round + 1, 0, 1));
						akaInfo.setTotalScoreReferee2(MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getSCoresForSETPSS(round + 1, 1, 1));
						akaInfo.setTotalScoreReferee3(MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getSCoresForSETPSS(round + 1, 2, 1));
					} catch (Exception e)
					{
						e.printStackTrace();
						akaInfo.setTotalScoreReferee1(anzeige.getJudgePointsComponent().getAkapoints().get(0));
						akaInfo.setTotalScoreReferee2(anzeige.getJudgePointsComponent().getAkapoints().get(1));
						akaInfo.setTotalScoreReferee3(anzeige.getJudgePointsComponent().getAkapoints().get(2));
					}
				} else if (AnzeigeMaster.getInstance().hasRoundScores() && MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getRefereescoresaka().size() > round)
				{// if roundfight is active and round is started


					try
					{
						akaInfo.setTotalScoreReferee1(MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getSCoresForSETPSS(round, 0, 1));
						akaInfo.setTotalScoreReferee2(MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getSCoresForSETPSS(round, 1, 1));
						akaInfo.setTotalScoreReferee3(MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getSCoresForSETPSS(round, 2, 1));
					} catch (Exception e)
					{
						e.printStackTrace();
						akaInfo.setTotalScoreReferee1(anzeige.getJudgePointsComponent().getAkapoints().get(0));
						akaInfo.setTotalScoreReferee2(anzeige.getJudgePointsComponent().getAkapoints().get(1));
						akaInfo.setTotalScoreReferee3(anzeige.getJudgePointsComponent().getAkapoints().get(2));
					}
				} else
				{
					// If the judge point lists hold fewer than three entries, get throws, the
					// outer catch swallows it, and the referee scores stay unset.
					akaInfo.setTotalScoreReferee1(anzeige.getJudgePointsComponent().getAkapoints().get(0));
					akaInfo.setTotalScoreReferee2(anzeige.getJudgePointsComponent().getAkapoints().get(1));
					akaInfo.setTotalScoreReferee3(anzeige.getJudgePointsComponent().getAkapoints().get(2));

				}
			} catch (Exception e)
			{
			}
			// Referees 4 and 5 are handled in their own try block, so a panel of only three judges
			// still keeps scores 1 to 3.
			try
			{

				if (!AnzeigeMaster.getInstance().hasRoundScores() && MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getRefereescoresaka().size() > round + 1)
				{// if not a roundfight
					try
					{
						akaInfo.setTotalScoreReferee4(MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getSCoresForSETPSS(round + 1, 3, 1));
						akaInfo.setTotalScoreReferee5(MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getSCoresForSETPSS(round + 1, 4, 1));
					} catch (Exception e)
					{
						e.printStackTrace();
						akaInfo.setTotalScoreReferee4(anzeige.getJudgePointsComponent().getAkapoints().get(3));
						akaInfo.setTotalScoreReferee5(anzeige.getJudgePointsComponent().getAkapoints().get(4));

					}
				} else if (AnzeigeMaster.getInstance().hasRoundScores() && MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getRefereescoresaka().size() > round)
				{// if roundfight is active and round is started

					try
					{
						akaInfo.setTotalScoreReferee4(MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getSCoresForSETPSS(round, 3, 1));
						akaInfo.setTotalScoreReferee5(MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getSCoresForSETPSS(round, 4, 1));
					} catch (Exception e)
					{
						e.printStackTrace();
						akaInfo.setTotalScoreReferee4(anzeige.getJudgePointsComponent().getAkapoints().get(3));
						akaInfo.setTotalScoreReferee5(anzeige.getJudgePointsComponent().getAkapoints().get(4));

					}
				} else
				{
					akaInfo.setTotalScoreReferee4(anzeige.getJudgePointsComponent().getAkapoints().get(3));
					akaInfo.setTotalScoreReferee5(anzeige.getJudgePointsComponent().getAkapoints().get(4));
				}
			} catch (Exception e)
			{
			}
			// Uses the same condition as the skip test above, so muay thai penalty counting
			// applies only with round scores on and the mode set to "true".
			if (AnzeigeMaster.getInstance().hasRoundScores() && AnzeigePropertiesHelper.getPpwakolcenablemuaythaimode().equals("true"))
			{
				addMuayThaiPenaltyItems(matchData, round, akaInfo, true, anzeige);
			} else
			{
				addPenaltyItems(matchData, round, akaInfo, true, anzeige);
			}

			// blue
			CompetitorMatchInfo aoInfo = new CompetitorMatchInfo();
			// The ao side repeats the aka steps with number 2, side argument 2, index 1 of the
			// muay thai pair and the ao referee score list for its size checks.
			aoInfo.setLabel(MainConstants.AO_LABEL_TEXT);
			aoInfo.setCompetitorId(anzeige.getAonr());
			aoInfo.setInfo("");
			aoInfo.setNumber(2);
			if (anzeige.getMatchroundcomp().getAopoints().size() > round)
			{
				aoInfo.setTotalScore(anzeige.getMatchroundcomp().getAopoints().get(round));
			} else
				aoInfo.setTotalScore((float) anzeige.getAoPoints());
			if (AnzeigeMaster.getInstance().hasRoundScores())
			{// ROUND SCORES
				if (AnzeigePropertiesHelper.getPpwakolcenablemuaythaimode().equals("true"))
				{

					try
					{
						aoInfo.setTotalScore((float) AnzeigeMaster.getInstance().getAcp().getMatchScoreOverview().getScoresMuaythaiRound(round).get(1));
					} catch (Exception e)
					{
					}

				} else
				{
					try
					{
						// NORMAL FIGHT MODE
						aoInfo.setTotalScore(AnzeigeMaster.getInstance().getAcp().getMatchScoreOverview().getTotalJudgeRoundVotesBlue(6, round + 1));

					} catch (Exception e)
					{
					}

				}
			}
			try
			{

				// The size checks for the ao side read the ao referee list, while the skip test at
				// the top of the method reads the aka list.
				if (!AnzeigeMaster.getInstance().hasRoundScores() && MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getRefereescoresao().size() > round + 1)
				{
					try
					{
						aoInfo.setTotalScoreReferee1(MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getSCoresForSETPSS(round + 1, 0, 2));
						aoInfo.setTotalScoreReferee2(MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getSCoresForSETPSS(round + 1, 1, 2));
						aoInfo.setTotalScoreReferee3(MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getSCoresForSETPSS(round + 1, 2, 2));

					} catch (Exception e)
					{
						e.printStackTrace();
						aoInfo.setTotalScoreReferee1(anzeige.getJudgePointsComponent().getAopoints().get(0));
						aoInfo.setTotalScoreReferee2(anzeige.getJudgePointsComponent().getAopoints().get(1));
						aoInfo.setTotalScoreReferee3(anzeige.getJudgePointsComponent().getAopoints().get(2));
					}
				} else if (AnzeigeMaster.getInstance().hasRoundScores() && MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getRefereescoresao().size() > round)
				{// if roundfight is active and round is started


					try
					{
						aoInfo.setTotalScoreReferee1(MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getSCoresForSETPSS(round, 0, 2));
						aoInfo.setTotalScoreReferee2(MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getSCoresForSETPSS(round, 1, 2));
						aoInfo.setTotalScoreReferee3(MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getSCoresForSETPSS(round, 2, 2));
					} catch (Exception e)
					{
						e.printStackTrace();
						aoInfo.setTotalScoreReferee1(anzeige.getJudgePointsComponent().getAopoints().get(0));
						aoInfo.setTotalScoreReferee2(anzeige.getJudgePointsComponent().getAopoints().get(1));
						aoInfo.setTotalScoreReferee3(anzeige.getJudgePointsComponent().getAopoints().get(2));
					}
				} else
				{
					aoInfo.setTotalScoreReferee1(anzeige.getJudgePointsComponent().getAopoints().get(0));
					aoInfo.setTotalScoreReferee2(anzeige.getJudgePointsComponent().getAopoints().get(1));
					aoInfo.setTotalScoreReferee3(anzeige.getJudgePointsComponent().getAopoints().get(2));

				}
			} catch (Exception e)
			{
			}
			try
			{

				if (!AnzeigeMaster.getInstance().hasRoundScores() && MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getRefereescoresao().size() > round + 1)
				{
					try
					{
						aoInfo.setTotalScoreReferee4(MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getSCoresForSETPSS(round + 1, 3, 2));
						aoInfo.setTotalScoreReferee5(MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getSCoresForSETPSS(round + 1, 4, 2));
					} catch (Exception e)
					{
						e.printStackTrace();
						aoInfo.setTotalScoreReferee4(anzeige.getJudgePointsComponent().getAopoints().get(3));
						aoInfo.setTotalScoreReferee5(anzeige.getJudgePointsComponent().getAopoints().get(4));

					}
				} else if (AnzeigeMaster.getInstance().hasRoundScores() && MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getRefereescoresao().size() > round)
				{// if roundfight is active and round is started

					try
					{
						aoInfo.setTotalScoreReferee4(MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getSCoresForSETPSS(round, 3, 2));
						aoInfo.setTotalScoreReferee5(MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getSCoresForSETPSS(round, 4, 2));
					} catch (Exception e)
					{
						e.printStackTrace();
						aoInfo.setTotalScoreReferee4(anzeige.getJudgePointsComponent().getAopoints().get(3));
						aoInfo.setTotalScoreReferee5(anzeige.getJudgePointsComponent().getAopoints().get(4));

					}
				} else
				{
					aoInfo.setTotalScoreReferee4(anzeige.getJudgePointsComponent().getAopoints().get(3));
					aoInfo.setTotalScoreReferee5(anzeige.getJudgePointsComponent().getAopoints().get(4));
				}
			} catch (Exception e)
			{
			}
			if (AnzeigeMaster.getInstance().hasRoundScores() && AnzeigePropertiesHelper.getPpwakolcenablemuaythaimode().equals("true"))
			{
				addMuayThaiPenaltyItems(matchData, round, aoInfo, false, anzeige);
			} else
			{
				addPenaltyItems(matchData, round, aoInfo, false, anzeige);
			}
			// Keys 1 and 2 match the numbers set on each competitor; put replaces any entry under
			// the same key.
			p.getCompetitors().put(1, akaInfo);
			p.getCompetitors().put(2, aoInfo);

			// Periods are appended in loop order, so the list index follows the round index unless
			// a round was skipped.
			matchData.getPeriods().add(p);
		}
	}

	/**
	 * Appends five penalty rows in a fixed order, Exit, Warning, MP, Knock Down and Kick Count,
	 * each with penalty 0. Each level is the count that SetBroadcaster.countActions derives from
	 * the history for the one-based round, an event name, its remove event and side A for red or
	 * side B otherwise.
	 */
	public static void addPenaltyItems(MatchData matchData, int round, CompetitorMatchInfo info, boolean red, Anzeige anzeige)
	{

		if (red)
		{
			PenaltyEntry pen = new PenaltyEntry();
			pen.setPenalty(0);
			// The count is stored as text, so a count of 2 gives the level "2". The rows are
			// appended and never cleared, which relies on fillRoundReport creating a new info
			// object each time.
			pen.setLevel("" + SetBroadcaster.countActions(matchData.getHistory(), round + 1, ScoreEventNames.exitEvent, ScoreEventNames.exitRemoveEvent, ScoreEventNames.sideA));
			pen.setType("Exit");
			info.getWarnings().add(pen);

			PenaltyEntry pen1 = new PenaltyEntry();
			pen1.setPenalty(0);
			pen1.setLevel("" + SetBroadcaster.countActions(matchData.getHistory(), round + 1, ScoreEventNames.warningEvent, ScoreEventNames.warningRemoveEvent, ScoreEventNames.sideA));
			pen1.setType("Warning");
			info.getWarnings().add(pen1);

			PenaltyEntry pen2 = new PenaltyEntry();
			pen2.setPenalty(0);
			pen2.setLevel("" + SetBroadcaster.countActions(matchData.getHistory(), round + 1, ScoreEventNames.minusPointEvent, ScoreEventNames.minusPointRemoveEvent, ScoreEventNames.sideA));
			pen2.setType("MP");
			info.getWarnings().add(pen2);

			PenaltyEntry pen3 = new PenaltyEntry();
			pen3.setPenalty(0);
			pen3.setLevel("" + SetBroadcaster.countActions(matchData.getHistory(), round + 1, ScoreEventNames.knockDownEvent, ScoreEventNames.knockDownRemoveEvent, ScoreEventNames.sideA));
			pen3.setType("Knock Down");
			info.getWarnings().add(pen3);

			PenaltyEntry pen4 = new PenaltyEntry();
			pen4.setPenalty(0);
			pen4.setLevel("" + SetBroadcaster.countActions(matchData.getHistory(), round + 1, ScoreEventNames.kickCountEvent, ScoreEventNames.kickCountRemoveEvent, ScoreEventNames.sideA));
			pen4.setType("Kick Count");
			info.getWarnings().add(pen4);

		} else
		{
			PenaltyEntry pen = new PenaltyEntry();
			pen.setPenalty(0);
			pen.setLevel("" + SetBroadcaster.countActions(matchData.getHistory(), round + 1, ScoreEventNames.exitEvent, ScoreEventNames.exitRemoveEvent, ScoreEventNames.sideB));
			pen.setType("Exit");
			info.getWarnings().add(pen);

			PenaltyEntry pen1 = new PenaltyEntry();
			pen1.setPenalty(0);
			pen1.setLevel("" + SetBroadcaster.countActions(matchData.getHistory(), round + 1, ScoreEventNames.warningEvent, ScoreEventNames.warningRemoveEvent, ScoreEventNames.sideB));
			pen1.setType("Warning");
			info.getWarnings().add(pen1);

			PenaltyEntry pen2 = new PenaltyEntry();
			pen2.setPenalty(0);
			pen2.setLevel("" + SetBroadcaster.countActions(matchData.getHistory(), round + 1, ScoreEventNames.minusPointEvent, ScoreEventNames.minusPointRemoveEvent, ScoreEventNames.sideB));
			pen2.setType("MP");
			info.getWarnings().add(pen2);

			PenaltyEntry pen3 = new PenaltyEntry();
			pen3.setPenalty(0);
			pen3.setLevel("" + SetBroadcaster.countActions(matchData.getHistory(), round + 1, ScoreEventNames.knockDownEvent, ScoreEventNames.knockDownRemoveEvent, ScoreEventNames.sideB));
			pen3.setType("Knock Down");
			info.getWarnings().add(pen3);

			PenaltyEntry pen4 = new PenaltyEntry();
			pen4.setPenalty(0);
			pen4.setLevel("" + SetBroadcaster.countActions(matchData.getHistory(), round + 1, ScoreEventNames.kickCountEvent, ScoreEventNames.kickCountRemoveEvent, ScoreEventNames.sideB));
			pen4.setType("Kick Count");
			info.getWarnings().add(pen4);
		}
	}

	/**
	 * Same five rows and order as addPenaltyItems, but counted for a round number that can be
	 * shifted by one, as worked out below.
	 */
	public static void addMuayThaiPenaltyItems(MatchData matchData, int round, CompetitorMatchInfo info, boolean red, Anzeige anzeige)
	{
		int countround = round + 1;
		// countround starts one-based and moves up one more when it equals the size of the aka
		// referee score list. Example: size 3 and round index 2 give 3, then 4, while round index
		// 0 stays 1. The aka list is used for both sides.
		if (countround == MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getRefereescoresaka().size()) countround += 1;// WENN
		// AKTUELLE
		// RUNDE
		// FERTIG
		if (red)
		{
			PenaltyEntry pen = new PenaltyEntry();
			pen.setPenalty(0);
			pen.setLevel("" + SetBroadcaster.countActions(matchData.getHistory(), countround, ScoreEventNames.exitEvent, ScoreEventNames.exitRemoveEvent, ScoreEventNames.sideA));
			pen.setType("Exit");
			info.getWarnings().add(pen);

			PenaltyEntry pen1 = new PenaltyEntry();
			pen1.setPenalty(0);
			pen1.setLevel("" + SetBroadcaster.countActions(matchData.getHistory(), countround, ScoreEventNames.warningEvent, ScoreEventNames.warningRemoveEvent, ScoreEventNames.sideA));
			pen1.setType("Warning");
			info.getWarnings().add(pen1);

			PenaltyEntry pen2 = new PenaltyEntry();
			pen2.setPenalty(0);
			pen2.setLevel("" + SetBroadcaster.countActions(matchData.getHistory(), countround, ScoreEventNames.minusPointEvent, ScoreEventNames.minusPointRemoveEvent, ScoreEventNames.sideA));
			pen2.setType("MP");
			info.getWarnings().add(pen2);

			PenaltyEntry pen3 = new PenaltyEntry();
			pen3.setPenalty(0);
			pen3.setLevel("" + SetBroadcaster.countActions(matchData.getHistory(), countround, ScoreEventNames.knockDownEvent, ScoreEventNames.knockDownRemoveEvent, ScoreEventNames.sideA));
			pen3.setType("Knock Down");
			info.getWarnings().add(pen3);

			PenaltyEntry pen4 = new PenaltyEntry();
			pen4.setPenalty(0);
			pen4.setLevel("" + SetBroadcaster.countActions(matchData.getHistory(), countround, ScoreEventNames.kickCountEvent, ScoreEventNames.kickCountRemoveEvent, ScoreEventNames.sideA));
			pen4.setType("Kick Count");
			info.getWarnings().add(pen4);

		} else
		{
			PenaltyEntry pen = new PenaltyEntry();
			pen.setPenalty(0);
			pen.setLevel("" + SetBroadcaster.countActions(matchData.getHistory(), countround, ScoreEventNames.exitEvent, ScoreEventNames.exitRemoveEvent, ScoreEventNames.sideB));
			pen.setType("Exit");
			info.getWarnings().add(pen);

			PenaltyEntry pen1 = new PenaltyEntry();
			pen1.setPenalty(0);
			pen1.setLevel("" + SetBroadcaster.countActions(matchData.getHistory(), countround, ScoreEventNames.warningEvent, ScoreEventNames.warningRemoveEvent, ScoreEventNames.sideB));
			pen1.setType("Warning");
			info.getWarnings().add(pen1);

			PenaltyEntry pen2 = new PenaltyEntry();
			pen2.setPenalty(0);
			pen2.setLevel("" + SetBroadcaster.countActions(matchData.getHistory(), countround, ScoreEventNames.minusPointEvent, ScoreEventNames.minusPointRemoveEvent, ScoreEventNames.sideB));
			pen2.setType("MP");
			info.getWarnings().add(pen2);

			PenaltyEntry pen3 = new PenaltyEntry();
			pen3.setPenalty(0);
			pen3.setLevel("" + SetBroadcaster.countActions(matchData.getHistory(), countround, ScoreEventNames.knockDownEvent, ScoreEventNames.knockDownRemoveEvent, ScoreEventNames.sideB));
			pen3.setType("Knock Down");
			info.getWarnings().add(pen3);

			PenaltyEntry pen4 = new PenaltyEntry();
			pen4.setPenalty(0);
			pen4.setLevel("" + SetBroadcaster.countActions(matchData.getHistory(), countround, ScoreEventNames.kickCountEvent, ScoreEventNames.kickCountRemoveEvent, ScoreEventNames.sideB));
			pen4.setType("Kick Count");
			info.getWarnings().add(pen4);
		}
	}
}
