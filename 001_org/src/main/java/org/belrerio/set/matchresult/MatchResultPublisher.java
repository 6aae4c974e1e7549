/*
 * Turns scoreboard events into stored and broadcast match results. publishOnEvent filters the
 * event code. On a match it calls fillMatchHeader, which copies score, result text, clock and
 * judge votes onto the MatchData and rebuilds one period per round played through addPeriod;
 * addPeriod in turn attaches exit, foul and minus-point counts through addWarnings. The filled
 * data is saved as a full XML document and, while a TCP or UDP output runs, sent as compact XML
 * inside JSON; matches in the round map get an extra record under a round-suffixed id. The
 * MatchData's history feeds both the total duration and the warning counts.
 */
package org.belrerio.set.matchresult;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.jdom.Document;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.CompetitorMatchInfo;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchXmlStore;
import org.belrerio.set.match.PenaltyEntry;
import org.belrerio.set.match.PeriodInfo;
import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.N.validation.CommentTags;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSBean;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSMatchResultBean;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.setppitf.anzeige.Anzeige;

public class MatchResultPublisher {

	/**
	 * The event check runs outside the try block. Any exception from filling, saving or sending is
	 * printed and swallowed, so a failed publish can leave mrb partly filled and never reaches the
	 * caller.
	 */
	public static void publishOnEvent(MatchData mrb,Anzeige anzeigeitf, String message, int event, String matchid) {

		boolean hastriggerevent = false;

		// only these events store and send the match result

		if (event == 0
				|| event == 1) {
			hastriggerevent = true;
		}
		if (event == 44) {
			hastriggerevent = true;
		}

		// messages containing "[" do not trigger
		if (event == 146
				&& !message.contains("[")) {
			hastriggerevent = true;
		}

		if (event == 43) {
			hastriggerevent = true;
		}

		if (event == 157
				|| event == 161
				|| event == 165
				|| event == 214
				|| event == 99
				|| event == 100
				|| event == 101
				|| event == 218) {
			hastriggerevent = true;
		}

		if (event == 158
				|| event == 162
				|| event == 166
				|| event == 215
				|| event == 102
				|| event == 103
				|| event == 104
				|| event == 219) {
			hastriggerevent = true;
		}

		if (event == 105
				|| event == 106
				|| event == 107) {
			hastriggerevent = true;
		}

		if (event == 108
				|| event == 109
				|| event == 110) {
			hastriggerevent = true;
		}

		if (event == 4) {
			hastriggerevent = true;
		}
		if (event == 152) {
			hastriggerevent = true;
		}
		if (event == 7) {
			hastriggerevent = true;
		}
		if (event == 153) {
			hastriggerevent = true;
		}
		if (event == 132) {
			hastriggerevent = true;
		}
		if (event == 133) {
			hastriggerevent = true;
		}
		if (event == 134) {
			hastriggerevent = true;
		}
		if (event == 135) {
			hastriggerevent = true;
		}
		if (event == 128) {
			hastriggerevent = true;
		}
		if (event == 129) {
			hastriggerevent = true;
		}
		if (event == 130) {
			hastriggerevent = true;
		}
		if (event == 131) {
			hastriggerevent = true;
		}

		if (event == 155
				|| event == 156) {
			hastriggerevent = true;
		}

		// Filling comes first so that both the stored document (built with true) and the broadcast
		// compact one (built with false) reflect the current scoreboard.
		if (hastriggerevent) {
			try {
				// fill result with id and result points
				fillMatchHeader(mrb, anzeigeitf, message);

				// 1. Print or Trigger Event: Store
				Document document = mrb.toDocument(true);
				mrb.saveToFile(document, matchid);

				if (MainFrame.getInstance().isSetTcpServerStopped()== false||MainFrame.getInstance().isSetUdpSenderStopped()== false) {
				// send the compact xml to the TCP/UDP output
				Document document2 = mrb.toDocument(false);
				String xmlcompact = mrb.toCompactString(document2);
				
				SETTCPUDPRSSMatchResultBean settcpbean = new SETTCPUDPRSSMatchResultBean();
				settcpbean.setMatchid(matchid);
				settcpbean.setType("MATCHRESULTBEAN");
				settcpbean.setCategory(xmlcompact);
				
				Gson gson = new GsonBuilder().create();
		        String jsonstring = gson.toJson(settcpbean);
		        MainFrame.getInstance().broadcastMessage(jsonstring, TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
				}
				
			 //if there are multiple rounds of a match, kontrol the map of rounds
				//if the map (MatchId, round count exists)
				//then write (save) ALSO an extra match record MatchId-roundcount
				if (MainFrame.getInstance().getRoundMatchMap().containsKey(matchid)) {
					
					int round = MainFrame.getInstance().getRoundCounts().get(matchid);
					
					// Example: matchid "M7" with round count 3 saves a second file named "M7-3"
					// and broadcasts under that id. The id is switched on mrb before the documents
					// are built so they carry the suffix, and switched back afterwards so mrb
					// keeps the plain id.
					mrb.setMatchIdValue(matchid+"-"+round);
					
					Document document3 = mrb.toDocument(true);
					mrb.saveToFile(document3, matchid+"-"+round);	

					if (MainFrame.getInstance().isSetTcpServerStopped()== false||MainFrame.getInstance().isSetUdpSenderStopped()== false) {
					// send the compact xml to the TCP/UDP output
					Document document4 = mrb.toDocument(false);
					String xmlcompact = mrb.toCompactString(document4);
					
					SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
					settcpbean.setMatchid(matchid+"-"+round);
					settcpbean.setType("MATCHRESULTBEAN");
					settcpbean.setCategory(xmlcompact);
					
					Gson gson2 = new GsonBuilder().create();
			        String jsonstring2 = gson2.toJson(settcpbean);
			        MainFrame.getInstance().broadcastMessage(jsonstring2, TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
					}

					mrb.setMatchIdValue(matchid);
				} 
				
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Overwrites the header fields and rebuilds all periods on each call, so repeated events
	 * replace earlier values instead of adding to them.
	 */
	public static void fillMatchHeader(MatchData mrb, Anzeige anzeigeitf,
			String message) {

		mrb.setMatchId(anzeigeitf.getMatchid().trim());

		// result points
		mrb.setResult(anzeigeitf.getAkaPoints() + ":" + anzeigeitf.getAoPoints());

		// result message as one line
		mrb.setResultText(MatchXmlStore.parseThirdPart(message));

		// The result type is the text before the first space, so "IPPON red" gives "IPPON". With
		// no space, indexOf returns -1, substring throws, and the type becomes empty.
		try {
			// first word of the result message
			mrb.setResultType(MatchXmlStore.parseThirdPart(message).substring(0,
					MatchXmlStore.parseThirdPart(message).indexOf(" ")));
		} catch (Exception e) {
			mrb.setResultType("");
		}

		mrb.setWinner(MatchXmlStore.parseFirstPart(message));

		mrb.setTotalMatchWarning("1");

		// scoreboard "killed" time in round (not on match level)
		mrb.setClock(DateUtils.formatMinutesSeconds(anzeigeitf.getClock()
				.getSecoundsactNormal()));

		// to capture the event also temporal (not only logical resorting of the
		// List/ Array entries)
		mrb.setDatetime(DateUtils.currentDateTimeMillis());

		// Advantage goes to
		mrb.setAdvantage("");

		// scoreboard round in total
		mrb.setRound("" + anzeigeitf.getMatchroundcomp().getActualRound());

		// scoreboard current time not killed actual
		mrb.setTime(anzeigeitf.getClock().getFormatedDateStringShort());

		// The total match time is derived from mrb's own history, not from the scoreboard clock.
		mrb.setTotalMatchTime(SetBroadcaster.computeDuration(mrb.getHistory()));

		mrb.setVr1("");

		mrb.setVr2("");

		// one vote per judge: 1 = red, 2 = blue, else the winner difference
		String judgevotes = "";
		
		// Judge points are read from the small scoreboard on the main frame's control panel, not
		// from anzeigeitf. The red list's size sets the judge count, and blue is read at the same
		// indexes. Any exception here skips the whole vote string, and comment2 keeps its earlier
		// value.
		try {
		for (int i = 0; i < MainFrame.getInstance().getControlPanelItf()
				.getAnzeigeSmall().getJudgePointsComponent().getAkapoints().size(); i++) {
		
			int scorea = (int) MainFrame.getInstance().getControlPanelItf()
					.getAnzeigeSmall().getJudgePointsComponent().getAkapoints().get(i);
			int scoreb = (int) MainFrame.getInstance().getControlPanelItf()
					.getAnzeigeSmall().getJudgePointsComponent().getAopoints().get(i);

			// The separator goes before every vote but the first, so n judges yield n-1
			// semicolons.
			if (i > 0) {
				// 0;1;2;3
				judgevotes = judgevotes + ";";
			}

			// Example: red [3,1,2] and blue [1,1,4] give "1;", then the winner difference of judge
			// 1 for the tie, then ";2".
			if (scorea > scoreb) {
				judgevotes = judgevotes + "1";
			}

			if (scorea < scoreb) {
				judgevotes = judgevotes + "2";
			}

			if (scorea == scoreb) {

				// If the winner difference cannot be read, the tie is recorded as 0.
				try {
					int windiff = MainFrame.getInstance().getControlPanelItf()
							.getAnzeigeSmall().getJudgePointsComponent().getWinnerDiff(i);
					judgevotes = judgevotes + windiff;
				} catch (Exception e) {
					judgevotes = judgevotes + "0";
				}

			}

		}

		mrb.setComment2(CommentTags.judgeVotesStartTag + judgevotes + CommentTags.judgeVotesEndTag);
		}catch(Exception e) {}
		
		// Clearing first prevents duplicate periods from earlier events. With actual round 2, the
		// loop creates periods "1" and "2".
		mrb.getPeriods().clear();
		// one period per round played so far
		int rounds = (anzeigeitf.getMatchroundcomp().getActualRound());
		for (int i = 0; i < rounds; i++) {

			addPeriod(mrb, anzeigeitf, i);

		}

	}

	/**
	 * round is zero-based. The period winner is left blank, and the labels are the fixed strings
	 * RED and BLUE.
	 */
	public static void addPeriod(MatchData mrb, Anzeige anzeigeitf, int round) {

		
		boolean proceed = true;
		
		if (proceed) {
			PeriodInfo period = new PeriodInfo();

			period.setPeriodWinner("");
			period.setNumber("" + (round + 1));

			CompetitorMatchInfo mciaka = new CompetitorMatchInfo();
			mciaka.setLabel("RED");
			
			mciaka.setCompetitorId(anzeigeitf.getAkanr());

			mciaka.setInfo("");
			mciaka.setNumber(1);

			// points of this round, else the current points
			if (anzeigeitf.getMatchroundcomp().getAkapoints()
					.size() > round) {
				// The round component's own points are used when its list has an entry at this
				// index; otherwise the live total is used. Example: a one-entry list with round 1
				// falls back to getAkaPoints().
				mciaka.setTotalScore((int) anzeigeitf
						.getMatchroundcomp().getAkapoints().get(round));
			} else {
				mciaka.setTotalScore(anzeigeitf.getAkaPoints());
			}
			
			// Only the first four judge entries are copied, and every period gets the same ones
			// whatever its round. With fewer entries, the first failing get throws: the referees
			// set before it stay, and the rest are skipped.
			try {
			mciaka.setTotalScoreReferee1((int) anzeigeitf.getJudgePointsComponent().getAkapoints().get(0));
			mciaka.setTotalScoreReferee2((int) anzeigeitf.getJudgePointsComponent().getAkapoints().get(1));
			mciaka.setTotalScoreReferee3((int) anzeigeitf.getJudgePointsComponent().getAkapoints().get(2));
			mciaka.setTotalScoreReferee4((int) anzeigeitf.getJudgePointsComponent().getAkapoints().get(3));
			}catch(Exception e) {}

			// The zero-based round is passed on; addWarnings shifts it to one-based for the
			// history count.
			addWarnings(mrb, round, mciaka, true,anzeigeitf);

			CompetitorMatchInfo mciao = new CompetitorMatchInfo();
			mciao.setLabel("BLUE");
			mciao.setCompetitorId(anzeigeitf.getAonr());

			mciao.setInfo("");
			mciao.setNumber(2);

			// points of this round, else the current points
			if (anzeigeitf.getMatchroundcomp().getAopoints()
					.size() > round) {
				mciao.setTotalScore((int) anzeigeitf
						.getMatchroundcomp().getAopoints().get(round));
			} else {
				mciao.setTotalScore(anzeigeitf.getAoPoints());
			}

			// Same four-judge rule as for red, read from the blue list.
			try {
				mciao.setTotalScoreReferee1((int) anzeigeitf.getJudgePointsComponent().getAopoints().get(0));
				mciao.setTotalScoreReferee2((int) anzeigeitf.getJudgePointsComponent().getAopoints().get(1));
				mciao.setTotalScoreReferee3((int) anzeigeitf.getJudgePointsComponent().getAopoints().get(2));
				mciao.setTotalScoreReferee4((int) anzeigeitf.getJudgePointsComponent().getAopoints().get(3));
				}catch(Exception e) {}
			
			addWarnings(mrb, round, mciao, false,anzeigeitf);

			period.getCompetitors().put(1, mciaka);// first red (aka)
			period.getCompetitors().put(2, mciao);// then blue (ao)

			mrb.getPeriods().add(period);

		}

	}

	/**
	 * Appends three entries in fixed order: exit (type WARNINGS), warning (FOULS) and minus point
	 * (MI), each with penalty 0. Each level is the decimal string of SetBroadcaster.countActions
	 * on mrb's history, given the round, the add and remove event names and the side, sideA for
	 * red or sideB for blue.
	 */
	public static void addWarnings(MatchData mrb, int round, CompetitorMatchInfo mci,
			boolean red, Anzeige anzeigeitf) {

		if (red) {// RED - Aka
			
			//EXIT
			PenaltyEntry exit = new PenaltyEntry();
			exit.setPenalty(0);
			// Periods are numbered from 1 while the caller's round is zero-based, so round 0
			// counts the events of round 1.
			exit.setLevel(""
					+ SetBroadcaster.countActions(
							mrb.getHistory(), round + 1,
							ScoreEventNames.exitEvent,
							ScoreEventNames.exitRemoveEvent,
							ScoreEventNames.sideA));
			exit.setType("WARNINGS");
			mci.getWarnings().add(exit);
			
			//WARNING
			PenaltyEntry warning = new PenaltyEntry();
			warning.setPenalty(0);
			warning.setLevel(""
					+ SetBroadcaster.countActions(
							mrb.getHistory(), round + 1,
							ScoreEventNames.warningEvent,
							ScoreEventNames.warningRemoveEvent,
							ScoreEventNames.sideA));

			warning.setType("FOULS");
			mci.getWarnings().add(warning);

			
			//MINUSPOINTS
			PenaltyEntry minus = new PenaltyEntry();
			minus.setPenalty(0);
			minus.setLevel(""
					+ SetBroadcaster.countActions(
							mrb.getHistory(), round + 1,
							ScoreEventNames.minusPointEvent,
							ScoreEventNames.minusPointRemoveEvent,
							ScoreEventNames.sideA));

			minus.setType("MI");
			mci.getWarnings().add(minus);
			
		} else {// BLUE Ao

			//EXIT
			PenaltyEntry exit = new PenaltyEntry();
			exit.setPenalty(0);
			// Blue mirrors red, with sideB as the only difference in the count.
			exit.setLevel(""
					+ SetBroadcaster.countActions(
							mrb.getHistory(), round + 1,
							ScoreEventNames.exitEvent,
							ScoreEventNames.exitRemoveEvent,
							ScoreEventNames.sideB));
			exit.setType("WARNINGS");
			mci.getWarnings().add(exit);
			
			//WARNING
			PenaltyEntry warning = new PenaltyEntry();
			warning.setPenalty(0);
			warning.setLevel(""
					+ SetBroadcaster.countActions(
							mrb.getHistory(), round + 1,
							ScoreEventNames.warningEvent,
							ScoreEventNames.warningRemoveEvent,
							ScoreEventNames.sideB));

			warning.setType("FOULS");
			mci.getWarnings().add(warning);

			//MINUSPOINTS
			PenaltyEntry minus = new PenaltyEntry();
			minus.setPenalty(0);
			minus.setLevel(""
					+ SetBroadcaster.countActions(
							mrb.getHistory(), round + 1,
							ScoreEventNames.minusPointEvent,
							ScoreEventNames.minusPointRemoveEvent,
							ScoreEventNames.sideB));

			minus.setType("MI");
			mci.getWarnings().add(minus);
			
		}

	}

}
