/*
 * Turns numbered match events from the scoring panels into outgoing messages. sendScoreboardUpdate
 * selects the panel for the given discipline type ("bjj", "jjfs", "generic" or "wkf") and stops if
 * that panel has no match id. It then answers the event by building KeyValueResponse entries from
 * the panel's clock, scores and sanctions and broadcasting them through MainFrame. A few events
 * also write framed serial commands. sendServerMessages handles only "wkf" and sends clock,
 * sanction, points and winner messages over TCP, plus a UDP clock string. Both read current values
 * from the MainFrame and AnzeigeMaster singletons rather than from their arguments.
 */
package org.belrerio.set.extension.matchstatus;

import java.util.ArrayList;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Discipline;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.server.display.scoreboard.ScoreboardData;
import org.belrerio.set.server.display.scoreboard.message.KeyValueResponse;
import org.belrerio.set.server.tcp.message.ClockMessage;
import org.belrerio.set.server.tcp.message.PointsMessage;
import org.belrerio.set.server.tcp.message.SanctionMessage;
import org.belrerio.set.server.tcp.message.SecretMessage;
import org.belrerio.set.server.tcp.message.WinnerMessage;
import org.belrerio.set.settings.store.SettingsStorage;
import org.belrerio.set.extension.serialinterface.port.SerialCommands;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.setppbjj.anzeige.beans.AnzeigeMaster;

/**
 * Holds the two static dispatchers and has no fields, so all state comes from MainFrame and the
 * panel components reached through it.
 */
public class ScoreboardEventSender {
	/**
	 * Dispatches one event for one discipline type. Events are tested with separate if statements,
	 * not else-if, so one number can match several blocks and send several messages. For example,
	 * jjfs event 9 sends its shido pair and then a full match-data refresh from the catch-all
	 * list. A null pptype throws NullPointerException at the first equals call, and an
	 * unrecognised type sends nothing.
	 */
	public static void sendScoreboardUpdate(int event, String message, MatchData mrb, String pptype) {
		
		// Every bjj value is read from getControlPanelBjj().getAnzeigeSmall(). The jjfs, generic
		// and wkf branches below follow the same layout but read their own panels and use their
		// own event numbers.
		if (pptype.equals("bjj")) {
			
			// Without a match id the return ends the whole call, so no bjj message of any kind
			// goes out before a match id is set. Null and "" are treated alike.
			if (MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchid() == null
			|| MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchid().equals("")) {
				return;
			}
			
			// Event 186 sends two separate messages carrying the same formatted clock string, one
			// built by fillTimeText and one by fillClockValueText. The entries are cleared in
			// between so each broadcast holds only its own entries.
			if (event == 186) {
				KeyValueResponse res = new KeyValueResponse();
				ScoreboardData.fillTimeText(res, MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getClock().getFormatedDateStringShortLong());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				
				ScoreboardData.fillClockValueText(res, MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getClock().getFormatedDateStringShortLong());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				// Full match data is resent only when the value parseSeconds returns for the
				// display time is a multiple of ten: 90 or 0 qualifies, 89 does not. The larger
				// message therefore goes out on roughly one 186 event in ten, while the two clock
				// messages go out on every one.
				if (org.belrerio.setpp.anzeige.core.CoreClock.parseSeconds(MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getTime(), 0)%10==0) {
					ScoreboardData.fillMatchData(res, "", "Bout");
					MainFrame.getInstance().broadcastMessage(res.buildResponse());
					res.clearEntries();
				}
			}
			
			// Event 46 reports the clock start text and then, as a separate message, game status
			// RUNNING.
			if (event == 46) {
				KeyValueResponse res = new KeyValueResponse();
				ScoreboardData.fillActionTimeStartText(res, MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getClock().getFormatedDateStringShortLong());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				
				ScoreboardData.fillGameStatus(res, "RUNNING");
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			// Event 47 mirrors 46 with the stop text and game status PAUSED.
			if (event == 47) {
				KeyValueResponse res = new KeyValueResponse();
				ScoreboardData.fillActionTimeStopText(res, MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getClock().getFormatedDateStringShortLong());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				
				ScoreboardData.fillGameStatus(res, "PAUSED");
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			// Both conditions must hold: the round component is on its last round and
			// getSecoundsact() returns 0. With round 2 of 2 and 0, the serial command and the
			// PAUSED match data go out. With round 1 of 2, event 43 sends nothing.
			if (event == 43) {
				if (MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchroundcomp().getActualRound()==MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds()
				&& MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getClock().getSecoundsact()==0) {
					KeyValueResponse res = new KeyValueResponse();
					// The KeyValueResponse is used here only to frame the raw serial text. The
					// framed command is written only while the main serial port is open, but the
					// broadcast below still happens when the port is closed.
					if (MainFrame.getInstance().isMainSerialPortOpen()) {
						SerialCommands.sendRaw(res.frameMessage("K99"));
					}
					res.clearEntries();
					ScoreboardData.fillMatchData(res, "PAUSED", "Bout");
					MainFrame.getInstance().broadcastMessage(res.buildResponse());
					res.clearEntries();
				}
			}
			
			// Event 42 only writes a framed serial command and broadcasts nothing, so with the
			// serial port closed the event has no effect.
			if (event == 42) {
				KeyValueResponse res = new KeyValueResponse();
				if (MainFrame.getInstance().isMainSerialPortOpen()) {
					SerialCommands.sendRaw(res.frameMessage("K10"));
				}
				res.clearEntries();
			}
			
			// Event 44 sends match data with status READY and the Presentation label instead of
			// Bout.
			if (event == 44) {
				KeyValueResponse res = new KeyValueResponse();
				ScoreboardData.fillMatchData(res, "READY", "Presentation");
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			// Events 152 and 153 finish the match, for side A and side B respectively. The victory
			// type text is looked up first. Then two messages go out: match data forced to PAUSED
			// with the victory keys, and a FINISHED status carrying Winner, both victory strings
			// and SSCB_Screen set to WINNER.
			if (event == 152 || event == 153) {
				String wintypestrShort = "";
				String wintypestrFull = "";
				// The win type id comes from the bjj AnzeigeMaster singleton, not from the event
				// or the message. A value of -1 skips the lookup and leaves both strings empty.
				int wintype = AnzeigeMaster.getInstance().getLastwintypeselected();
				System.out.println("LAST Wintype id: "+wintype);
				if (wintype != -1) {
					// Searches the list at index 9 of getWinTypes() for the first Discipline whose
					// id equals the selected id, printing every entry it passes. If no id matches,
					// both strings stay "" and the messages still go out with empty victory
					// fields.
					for (int i=0 ;i< ((ArrayList) MainFrame.getInstance().getWinTypes().get(9)).size(); ++i) {
						System.out.println(((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(9)).get(i)).getId()+" "+((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(9)).get(i)).getTitle());
						if (((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(9)).get(i)).getId()==wintype) {
							wintypestrShort = Translator.translate(((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(9)).get(i)).getShortTitle());
							wintypestrFull = Translator.translate(((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(9)).get(i)).getTitle());
							break;
						}
					}	
				}
				// fillMatchData has already added its entries, so the victory keys are set here
				// with updateEntry. The second message below starts after clearEntries and adds
				// the same keys with addEntry.
				KeyValueResponse res = new KeyValueResponse();
				ScoreboardData.fillMatchData(res, "PAUSED", "Bout");
				res.updateEntry("TypeOfVictory", wintypestrShort);
				res.updateEntry("TypeOfVictoryLong", wintypestrFull);
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				ScoreboardData.fillGameStatus(res, "FINISHED");
				// The two winner checks are exclusive: 152 adds Winner A and 153 adds Winner B.
				if (event==152) {
					res.addEntry("Winner", "A");
				}
				if (event==153) {
					res.addEntry("Winner", "B");
				}
				res.addEntry("TypeOfVictory", wintypestrShort);
				res.addEntry("TypeOfVictoryLong", wintypestrFull);
				res.addEntry("SSCB_Screen","WINNER");
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			if (event == 152 || event == 153) {
				String wintypestrShort = "";
				String wintypestrFull = "";
				int wintype = AnzeigeMaster.getInstance().getLastwintypeselected();
				System.out.println("LAST Wintype id: "+wintype);
				if (wintype != -1) {
					for (int i=0 ;i< ((ArrayList) MainFrame.getInstance().getWinTypes().get(9)).size(); ++i) {
						System.out.println(((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(9)).get(i)).getId()+" "+((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(9)).get(i)).getTitle());
						if (((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(9)).get(i)).getId()==wintype) {
							wintypestrShort = Translator.translate(((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(9)).get(i)).getShortTitle());
							wintypestrFull = Translator.translate(((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(9)).get(i)).getTitle());
							break;
						}
					}	
				}
				KeyValueResponse res = new KeyValueResponse();
				ScoreboardData.fillMatchData(res, "PAUSED", "Bout");
				res.updateEntry("TypeOfVictory", wintypestrShort);
				res.updateEntry("TypeOfVictoryLong", wintypestrFull);
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				ScoreboardData.fillGameStatus(res, "FINISHED");
				if (event==152) {
					res.addEntry("Winner", "A");
				}
				if (event==153) {
					res.addEntry("Winner", "B");
				}
				res.addEntry("TypeOfVictory", wintypestrShort);
				res.addEntry("TypeOfVictoryLong", wintypestrFull);
				res.addEntry("SSCB_Screen","WINNER");
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			// The bjj point events share one pattern of two messages each. The first holds an
			// action key (here actionPoints1A) with the clock's total match time. The second holds
			// ScoreA with the side's total and Points1A with the size of the P1 list. Events 166,
			// 99, 100 and 101 map to P1 through P4 for side A; 167, 102, 103 and 104 do the same
			// for side B.
			if (event == 166) {
				KeyValueResponse res = new KeyValueResponse();
				// Each of these messages starts with RSC set to MainFrame's external match id. RSC
				// is added again after clearEntries so the second message carries it too.
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("actionPoints1A", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getClock().getTotalmatchtime());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("ScoreA", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAkaPoints());
				// The value sent is a list size, not a point value: three entries in P1 send
				// Points1A as "3".
				res.addEntry("Points1A", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAkacomp().getP1().size());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				
			}
			
			// Event 99 is the P2 case for side A, read from getP2().
			if (event == 99) {
				KeyValueResponse res = new KeyValueResponse();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("actionPoints2A", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getClock().getTotalmatchtime());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("ScoreA", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAkaPoints());
				res.addEntry("Points2A", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAkacomp().getP2().size());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				
			}
			
			if (event == 100) {
				KeyValueResponse res = new KeyValueResponse();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("actionPoints3A", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getClock().getTotalmatchtime());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("ScoreA", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAkaPoints());
				res.addEntry("Points3A", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAkacomp().getP3().size());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				
			}

			if (event == 101) {
				KeyValueResponse res = new KeyValueResponse();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("actionPoints4A", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getClock().getTotalmatchtime());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("ScoreA", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAkaPoints());
				res.addEntry("Points4A", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAkacomp().getP4().size());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				
			}
			
			if (event == 167) {
				KeyValueResponse res = new KeyValueResponse();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("actionPoints1B", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getClock().getTotalmatchtime());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("ScoreB", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAoPoints());
				res.addEntry("Points1B", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAocomp().getP1().size());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				
			}
			
			if (event == 102) {
				KeyValueResponse res = new KeyValueResponse();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("actionPoints2B", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getClock().getTotalmatchtime());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("ScoreB", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAoPoints());
				res.addEntry("Points2B", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAocomp().getP2().size());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				
			}
			
			if (event == 103) {
				KeyValueResponse res = new KeyValueResponse();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("actionPoints3B", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getClock().getTotalmatchtime());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("ScoreB", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAoPoints());
				res.addEntry("Points3B", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAocomp().getP3().size());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				
			}

			if (event == 104) {
				KeyValueResponse res = new KeyValueResponse();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("actionPoints4B", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getClock().getTotalmatchtime());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("ScoreB", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAoPoints());
				res.addEntry("Points4B", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAocomp().getP4().size());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				
			}
			
			// Advantages for side A (event 128) send the warning count of that side's warning/foul
			// component. The layout is the same action-time-then-score pair as the point events.
			if (event == 128) {
				KeyValueResponse res = new KeyValueResponse();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("actionAdvantagesA", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getClock().getTotalmatchtime());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("ScoreA", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAkaPoints());
				res.addEntry("AdvantagesA", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAkawarningfoulcomp().getWarningcount());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			// Penalties for side A (event 132) use the foul count of the same component that
			// supplies the advantage count.
			if (event == 132) {
				KeyValueResponse res = new KeyValueResponse();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("actionPenaltiesA", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getClock().getTotalmatchtime());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("ScoreA", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAkaPoints());
				res.addEntry("PenaltiesA", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAkawarningfoulcomp().getFoulcount());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			// Events 130 and 134 repeat the advantage and penalty pattern for side B, reading
			// getAowarningfoulcomp() and getAoPoints().
			if (event == 130) {
				KeyValueResponse res = new KeyValueResponse();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("actionAdvantagesB", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getClock().getTotalmatchtime());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("ScoreB", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAoPoints());
				res.addEntry("AdvantagesB", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAowarningfoulcomp().getWarningcount());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			if (event == 134) {
				KeyValueResponse res = new KeyValueResponse();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("actionPenaltiesB", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getClock().getTotalmatchtime());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("ScoreB", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAoPoints());
				res.addEntry("PenaltiesB", ""+MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAowarningfoulcomp().getFoulcount());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			// None of the events in this list is handled by a block above. They only resend full
			// match data with an empty status and the Bout label, so each of them refreshes every
			// match-data field at once instead of sending single keys.
			if (event == 4		|| 
					event == 7		||
					event == 129	||
					event == 133	||
					event == 131	||
					event == 135	||
					event == 105	||
					event == 106	||
					event == 107	||
					event == 108	||
					event == 109	||
					event == 110	||
					event == 168	||
					event == 169
					) {
				
				KeyValueResponse res = new KeyValueResponse();
				ScoreboardData.fillMatchData(res, "", "Bout");
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
		}
		
		// The jjfs branch has the same clock, start, stop, last-round, serial and presentation
		// handling as bjj, read from getControlPanelJjfs(). On top of that it adds osaekomi
		// counts. Its scores come from the ...PointsShow getters, and its action keys carry
		// getTime() rather than the total match time.
		if (pptype.equals("jjfs")) {
			
			// As in bjj, returning here skips every later jjfs block, including the catch-all
			// refresh.
			if (MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchid() == null
			|| MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchid().equals("")) {
				return;
			}
			
			// The clock messages and the ten-second match-data rule work exactly as for event 186
			// in the bjj branch.
			if (event == 186) {
				KeyValueResponse res = new KeyValueResponse();
				ScoreboardData.fillTimeText(res, MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getClock().getFormatedDateStringShortLong());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				
				ScoreboardData.fillClockValueText(res, MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getClock().getFormatedDateStringShortLong());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				if (org.belrerio.setpp.anzeige.core.CoreClock.parseSeconds(MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getTime(), 0)%10==0) {
					ScoreboardData.fillMatchData(res, "", "Bout");
					MainFrame.getInstance().broadcastMessage(res.buildResponse());
					res.clearEntries();
				}
			}
			
			if (event == 46) {
				KeyValueResponse res = new KeyValueResponse();
				ScoreboardData.fillActionTimeStartText(res, MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getClock().getFormatedDateStringShortLong());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				
				ScoreboardData.fillGameStatus(res, "RUNNING");
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			if (event == 47) {
				KeyValueResponse res = new KeyValueResponse();
				ScoreboardData.fillActionTimeStopText(res, MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getClock().getFormatedDateStringShortLong());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				
				ScoreboardData.fillGameStatus(res, "PAUSED");
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			// Same last-round and zero-seconds condition as in bjj, read from the jjfs panel's
			// round component and clock.
			if (event == 43) {
				if (MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchroundcomp().getActualRound()==MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds()
				&& MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getClock().getSecoundsact()==0) {
					KeyValueResponse res = new KeyValueResponse();
					if (MainFrame.getInstance().isMainSerialPortOpen()) {
						SerialCommands.sendRaw(res.frameMessage("K99"));
					}
					res.clearEntries();
					ScoreboardData.fillMatchData(res, "PAUSED", "Bout");
					MainFrame.getInstance().broadcastMessage(res.buildResponse());
					res.clearEntries();
				}
			}
			
			if (event == 42) {
				KeyValueResponse res = new KeyValueResponse();
				if (MainFrame.getInstance().isMainSerialPortOpen()) {
					SerialCommands.sendRaw(res.frameMessage("K10"));
				}
				res.clearEntries();
			}
			
			if (event == 44) {
				KeyValueResponse res = new KeyValueResponse();
				ScoreboardData.fillMatchData(res, "READY", "Presentation");
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			// Events 125 and 127 send the osaekomi component's last count under OsaekomiA. Events
			// 128 and 130 below send the same count under OsaekomiB. Within the jjfs branch these
			// numbers match no other block, unlike bjj, where 128 and 130 are advantages.
			if (event == 125 || event == 127) {
				KeyValueResponse res = new KeyValueResponse();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId()); 
				res.addEntry("OsaekomiA", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchroundcomp().getOsaekomiComponent().getLastcount());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			if (event == 128 || event == 130) {
				KeyValueResponse res = new KeyValueResponse();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("OsaekomiB", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchroundcomp().getOsaekomiComponent().getLastcount());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			// Event 141 chooses the side from the message. Exactly "1" fills OsaekomiA with the
			// last count and blanks OsaekomiB. Any other text, including " 1", does the opposite.
			// A null message throws NullPointerException here.
			if (event == 141) {
				KeyValueResponse res = new KeyValueResponse();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				if (message.equals("1")) {
					res.addEntry("OsaekomiB", "");
					res.addEntry("OsaekomiA", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchroundcomp().getOsaekomiComponent().getLastcount());
				}
				else {
					res.addEntry("OsaekomiA", "");
					res.addEntry("OsaekomiB", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchroundcomp().getOsaekomiComponent().getLastcount());
				}
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			// Event 126 blanks only OsaekomiA and event 129 only OsaekomiB; neither message
			// carries the other side's key.
			if (event == 126) {
				KeyValueResponse res = new KeyValueResponse();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("OsaekomiA", "");
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			if (event == 129) {
				KeyValueResponse res = new KeyValueResponse();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("OsaekomiB", "");
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			// The jjfs win events are 123 (Winner A) and 124 (Winner B). The selected type is read
			// from the jjfs AnzeigeMaster, but the lookup still searches index 9 of getWinTypes(),
			// as bjj does.
			if (event == 123 || event == 124) {
				String wintypestrShort = "";
				String wintypestrFull = "";
				int wintype = org.belrerio.setppjjfs.anzeigeIS.beans.AnzeigeMaster.getInstance().getLastwintypeselected();
				System.out.println("LAST Wintype id: "+wintype);
				if (wintype != -1) {
					for (int i=0 ;i< ((ArrayList) MainFrame.getInstance().getWinTypes().get(9)).size(); ++i) {
						System.out.println(((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(9)).get(i)).getId()+" "+((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(9)).get(i)).getTitle());
						if (((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(9)).get(i)).getId()==wintype) {
							wintypestrShort = Translator.translate(((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(9)).get(i)).getShortTitle());
							wintypestrFull = Translator.translate(((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(9)).get(i)).getTitle());
							break;
						}
					}	
				}
				// The two finish messages have the same layout as in bjj, including the
				// SSCB_Screen WINNER entry.
				KeyValueResponse res = new KeyValueResponse();
				ScoreboardData.fillMatchData(res, "PAUSED", "Bout");
				res.updateEntry("TypeOfVictory", wintypestrShort);
				res.updateEntry("TypeOfVictoryLong", wintypestrFull);
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				ScoreboardData.fillGameStatus(res, "FINISHED");
				if (event==123) {
					res.addEntry("Winner", "A");
				}
				if (event==124) {
					res.addEntry("Winner", "B");
				}
				res.addEntry("TypeOfVictory", wintypestrShort);
				res.addEntry("TypeOfVictoryLong", wintypestrFull);
				res.addEntry("SSCB_Screen","WINNER");
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			// Waza-ari events are 101 for A and 104 for B. The first message puts the display time
			// from getTime() in the action key. The second sends the shown score and the side
			// component's getYukopoints() under the Waza-ari key.
			if (event == 101) {
				KeyValueResponse res = new KeyValueResponse();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("actionWaza-ariA", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getTime());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				// getAkaPointsShow() is used for the jjfs score, whereas bjj sends getAkaPoints().
				res.addEntry("ScoreA", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAkaPointsShow());
				res.addEntry("Waza-ariA", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAkacomp().getYukopoints());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			if (event == 104) {
				KeyValueResponse res = new KeyValueResponse();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("actionWaza-ariB", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getTime());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("ScoreB", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAoPointsShow());
				res.addEntry("Waza-ariB", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAocomp().getYukopoints());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			// Event 100 splits on the message content, and the checks are not exclusive. A message
			// containing both "P1" and "P2" sends both pairs, four broadcasts in all. A null
			// message throws NullPointerException at the first indexOf.
			if (event == 100) {
				if (message.indexOf("P1")>-1) {
					KeyValueResponse res = new KeyValueResponse();
					res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
					res.addEntry("actionIpponP1A", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getTime());
					MainFrame.getInstance().broadcastMessage(res.buildResponse());
					res.clearEntries();
					res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
					res.addEntry("ScoreA", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAkaPointsShow());
					res.addEntry("IpponP1A", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAkacomp().getIpponpointscount());
					MainFrame.getInstance().broadcastMessage(res.buildResponse());
					res.clearEntries();
				}
				// P2 reports getIpponpoints_2count() under IpponP2A, using the same two-message
				// layout as P1.
				if (message.indexOf("P2")>-1) {
					KeyValueResponse res = new KeyValueResponse();
					res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
					res.addEntry("actionIpponP2A", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getTime());
					MainFrame.getInstance().broadcastMessage(res.buildResponse());
					res.clearEntries();
					res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
					res.addEntry("ScoreA", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAkaPointsShow());
					res.addEntry("IpponP2A", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAkacomp().getIpponpoints_2count());
					MainFrame.getInstance().broadcastMessage(res.buildResponse());
					res.clearEntries();
				}
				// Plain P3 needs the trimmed message to equal "P3" exactly, whereas P1 and P2 are
				// found anywhere in it. So " P3 " matches here, while "P3(3)" fails here and is
				// caught by the next check.
				if (message.trim().equals("P3")) {
					KeyValueResponse res = new KeyValueResponse();
					res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
					res.addEntry("actionIpponP3A", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getTime());
					MainFrame.getInstance().broadcastMessage(res.buildResponse());
					res.clearEntries();
					res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
					res.addEntry("ScoreA", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAkaPointsShow());
					res.addEntry("IpponP3A", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAkacomp().getIpponpoints_3count());
					MainFrame.getInstance().broadcastMessage(res.buildResponse());
					res.clearEntries();
				}
				// "P3(3)" is matched anywhere in the message and sends the same IpponP3A pair as
				// plain P3, reading getIpponpoints_3count().
				if (message.indexOf("P3(3)")>-1) {
					KeyValueResponse res = new KeyValueResponse();
					res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
					res.addEntry("actionIpponP3A", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getTime());
					MainFrame.getInstance().broadcastMessage(res.buildResponse());
					res.clearEntries();
					res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
					res.addEntry("ScoreA", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAkaPointsShow());
					res.addEntry("IpponP3A", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAkacomp().getIpponpoints_3count());
					MainFrame.getInstance().broadcastMessage(res.buildResponse());
					res.clearEntries();
				}
				
			}
			
			// Event 103 applies the same message matching to side B, reading the Ao component and
			// getAoPointsShow().
			if (event == 103) {
				if (message.indexOf("P1")>-1) {
					KeyValueResponse res = new KeyValueResponse();
					res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
					res.addEntry("actionIpponP1B", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getTime());
					MainFrame.getInstance().broadcastMessage(res.buildResponse());
					res.clearEntries();
					res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
					res.addEntry("ScoreB", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAoPointsShow());
					res.addEntry("IpponP1B", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAocomp().getIpponpointscount());
					MainFrame.getInstance().broadcastMessage(res.buildResponse());
					res.clearEntries();
				}
				if (message.indexOf("P2")>-1) {
					KeyValueResponse res = new KeyValueResponse();
					res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
					res.addEntry("actionIpponP2B", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getTime());
					MainFrame.getInstance().broadcastMessage(res.buildResponse());
					res.clearEntries();
					res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
					res.addEntry("ScoreB", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAoPointsShow());
					res.addEntry("IpponP2B", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAocomp().getIpponpoints_2count());
					MainFrame.getInstance().broadcastMessage(res.buildResponse());
					res.clearEntries();
				}
				if (message.trim().equals("P3")) {
					KeyValueResponse res = new KeyValueResponse();
					res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
					res.addEntry("actionIpponP3B", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getTime());
					MainFrame.getInstance().broadcastMessage(res.buildResponse());
					res.clearEntries();
					res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
					res.addEntry("ScoreB", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAoPointsShow());
					res.addEntry("IpponP3B", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAocomp().getIpponpoints_3count());
					MainFrame.getInstance().broadcastMessage(res.buildResponse());
					res.clearEntries();
				}
				if (message.indexOf("P3(3)")>-1) {
					KeyValueResponse res = new KeyValueResponse();
					res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
					res.addEntry("actionIpponP3B", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getTime());
					MainFrame.getInstance().broadcastMessage(res.buildResponse());
					res.clearEntries();
					res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
					res.addEntry("ScoreB", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAoPointsShow());
					res.addEntry("IpponP3B", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAocomp().getIpponpoints_3count());
					MainFrame.getInstance().broadcastMessage(res.buildResponse());
					res.clearEntries();
				}
				
			}
			
			// Sanction events are 9, 10 and 12 for side A (shido, chui and hansokumake from
			// getSakacomp()) and 25, 26 and 28 for side B (from getSaocomp()). Each also appears
			// in the catch-all list below, so it sends its two keyed messages followed by a full
			// match-data refresh.
			if (event == 9) {
				KeyValueResponse res = new KeyValueResponse();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("actionShidoA", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getTime());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("ScoreA", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAkaPointsShow());
				res.addEntry("ShidoA", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getSakacomp().getShido());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			if (event == 10) {
				KeyValueResponse res = new KeyValueResponse();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("actionChuiA", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getTime());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("ScoreA", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAkaPointsShow());
				res.addEntry("ChuiA", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getSakacomp().getChui());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			if (event == 12) {
				KeyValueResponse res = new KeyValueResponse();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("actionHansokumakeA", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getTime());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("ScoreA", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAkaPointsShow());
				res.addEntry("HansokumakeA", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getSakacomp().getHansokumake());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			// The side B sanction blocks mirror side A, with ScoreB from getAoPointsShow().
			if (event == 25) {
				KeyValueResponse res = new KeyValueResponse();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("actionShidoB", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getTime());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("ScoreB", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAoPointsShow());
				res.addEntry("ShidoB", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getSaocomp().getShido());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			if (event == 26) {
				KeyValueResponse res = new KeyValueResponse();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("actionChuiB", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getTime());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("ScoreB", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAoPointsShow());
				res.addEntry("ChuiB", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getSaocomp().getChui());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			if (event == 28) {
				KeyValueResponse res = new KeyValueResponse();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("actionHansokumakeB", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getTime());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("ScoreB", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAoPointsShow());
				res.addEntry("HansokumakeB", ""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getSaocomp().getHansokumake());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			// Events 105-110, 11, 13-16, 27, 29-32, 17-24 and 33-40 are handled only by this
			// refresh in the jjfs branch. The numbers 9, 10, 12, 25, 26 and 28 in the list add a
			// refresh after their specific blocks.
			if (event == 105		|| 
					event == 106	||
					event == 107	||
					event == 108	||
					event == 109	||
					event == 110	||
					event == 17		||
					event == 18		||
					event == 19		||
					event == 20		||
					event == 21		||
					event == 22		||
					event == 23		||
					event == 24		||
					event == 33		||
					event == 34		||
					event == 35		||
					event == 36		||
					event == 37		||
					event == 38		||
					event == 39		||
					event == 40		||
					event == 9		||
					event == 10		||
					event == 11		||
					event == 12		||
					event == 13		||
					event == 14		||
					event == 15		||
					event == 16		||
					event == 25		||
					event == 26		||
					event == 27		||
					event == 28		||
					event == 29		||
					event == 30		||
					event == 31		||
					event == 32
					) {
				
				KeyValueResponse res = new KeyValueResponse();
				ScoreboardData.fillMatchData(res, "", "Bout");
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
		}
		
		// The generic branch reads getControlPanelGeneric(). It has no win-type lookup and uses
		// 134, 135, 136 and 138 for its finish and points events.
		if (pptype.equals("generic")) {
			
			if (MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchid() == null
			|| MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchid().equals("")) {
				return;
			}
			
			// The clock handling here is identical to the bjj event 186 handling, read from the
			// generic panel's clock.
			if (event == 186) {
				KeyValueResponse res = new KeyValueResponse();
				ScoreboardData.fillTimeText(res, MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getClock().getFormatedDateStringShortLong());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				
				ScoreboardData.fillClockValueText(res, MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getClock().getFormatedDateStringShortLong());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				if (org.belrerio.setpp.anzeige.core.CoreClock.parseSeconds(MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getTime(), 0)%10==0) {
					ScoreboardData.fillMatchData(res, "", "Bout");
					MainFrame.getInstance().broadcastMessage(res.buildResponse());
					res.clearEntries();
				}
			}
			
			if (event == 46) {
				KeyValueResponse res = new KeyValueResponse();
				ScoreboardData.fillActionTimeStartText(res, MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getClock().getFormatedDateStringShortLong());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				
				ScoreboardData.fillGameStatus(res, "RUNNING");
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			if (event == 47) {
				KeyValueResponse res = new KeyValueResponse();
				ScoreboardData.fillActionTimeStopText(res, MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getClock().getFormatedDateStringShortLong());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				
				ScoreboardData.fillGameStatus(res, "PAUSED");
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			// The last-round check reads the generic panel's round component and the clock's
			// getSecoundsact().
			if (event == 43) {
				if (MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchroundcomp().getActualRound()==MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds()
				&& MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getClock().getSecoundsact()==0) {
					KeyValueResponse res = new KeyValueResponse();
					if (MainFrame.getInstance().isMainSerialPortOpen()) {
						SerialCommands.sendRaw(res.frameMessage("K99"));
					}
					res.clearEntries();
					ScoreboardData.fillMatchData(res, "PAUSED", "Bout");
					MainFrame.getInstance().broadcastMessage(res.buildResponse());
					res.clearEntries();
				}
			}
			
			if (event == 42) {
				KeyValueResponse res = new KeyValueResponse();
				if (MainFrame.getInstance().isMainSerialPortOpen()) {
					SerialCommands.sendRaw(res.frameMessage("K10"));
				}
				res.clearEntries();
			}
			
			if (event == 44) {
				KeyValueResponse res = new KeyValueResponse();
				ScoreboardData.fillMatchData(res, "READY", "Presentation");
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			// The victory strings are fixed text rather than a translated lookup. Event 134
			// declares A the winner and 135 declares B, and the message layout matches the bjj
			// finish messages.
			if (event == 134 || event == 135) {
				String wintypestrShort = "POINTS";
				String wintypestrFull = "Win by Points";
				KeyValueResponse res = new KeyValueResponse();
				ScoreboardData.fillMatchData(res, "PAUSED", "Bout");
				res.updateEntry("TypeOfVictory", wintypestrShort);
				res.updateEntry("TypeOfVictoryLong", wintypestrFull);
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				ScoreboardData.fillGameStatus(res, "FINISHED");
				if (event==134) {
					res.addEntry("Winner", "A");
				}
				if (event==135) {
					res.addEntry("Winner", "B");
				}
				res.addEntry("TypeOfVictory", wintypestrShort);
				res.addEntry("TypeOfVictoryLong", wintypestrFull);
				res.addEntry("SSCB_Screen","WINNER");
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			// Points for side A (event 136) put the display time in the action key. Both ScoreA
			// and PointsA then carry the same getPointsFormated() text, so the board gets one
			// value under two keys.
			if (event == 136) {
				KeyValueResponse res = new KeyValueResponse();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("actionPointsA", ""+MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getTime());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("ScoreA", ""+MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAkacomp().getPointsFormated());
				res.addEntry("PointsA", ""+MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAkacomp().getPointsFormated());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				
			}
			
			// Event 138 is the side B counterpart, reading getAocomp().getPointsFormated().
			if (event == 138) {
				KeyValueResponse res = new KeyValueResponse();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("actionPointsB", ""+MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getTime());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
				res.addEntry("ScoreB", ""+MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAocomp().getPointsFormated());
				res.addEntry("PointsB", ""+MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAocomp().getPointsFormated());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				
			}
		}
		
		// The wkf branch reads getAnzControlPanel() and uses event 153 for the clock update where
		// the other branches use 186. Its point and penalty events choose key names in a switch
		// before one shared send.
		if (pptype.equals("wkf")) {
			
			if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid() == null
			|| MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid().equals("")) {
				return;
			}
			
			// The ten-second match-data rule here works as it does for event 186 in the other
			// branches.
			if (event == 153) {
				KeyValueResponse res = new KeyValueResponse();
				ScoreboardData.fillTimeText(res, MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().getFormatedDateStringShortLong());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				ScoreboardData.fillClockValueText(res, MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().getFormatedDateStringShortLong());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				if (org.belrerio.setpp.anzeige.core.CoreClock.parseSeconds(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getTime(), 0)%10==0) {
					ScoreboardData.fillMatchData(res, "", "Bout");
					MainFrame.getInstance().broadcastMessage(res.buildResponse());
					res.clearEntries();
				}
			}
			
			// Start and stop (46 and 47) send the same text-then-status pairs as the other
			// branches, read from the wkf panel's clock.
			if (event == 46) {
				KeyValueResponse res = new KeyValueResponse();
				ScoreboardData.fillActionTimeStartText(res, MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().getFormatedDateStringShortLong());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				
				ScoreboardData.fillGameStatus(res, "RUNNING");
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			if (event == 47) {
				KeyValueResponse res = new KeyValueResponse();
				ScoreboardData.fillActionTimeStopText(res, MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().getFormatedDateStringShortLong());
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				
				ScoreboardData.fillGameStatus(res, "PAUSED");
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			// The last-round and zero-seconds condition matches the other branches and leads to
			// the same serial command and PAUSED match data.
			if (event == 43) {
				if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchroundcomp().getActualRound()==MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds()
				&& MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().getSecoundsact()==0) {
					KeyValueResponse res = new KeyValueResponse();
					if (MainFrame.getInstance().isMainSerialPortOpen()) {
						SerialCommands.sendRaw(res.frameMessage("K99"));
					}
					res.clearEntries();
					ScoreboardData.fillMatchData(res, "PAUSED", "Bout");
					MainFrame.getInstance().broadcastMessage(res.buildResponse());
					res.clearEntries();
				}
			}
			
			if (event == 42) {
				KeyValueResponse res = new KeyValueResponse();
				if (MainFrame.getInstance().isMainSerialPortOpen()) {
					SerialCommands.sendRaw(res.frameMessage("K10"));
				}
				res.clearEntries();
			}
			
			if (event == 44) {
				KeyValueResponse res = new KeyValueResponse();
				ScoreboardData.fillMatchData(res, "READY", "Presentation");
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			// Winner events are 135 (A) and 136 (B). The type is read from the setpp AnzeigeMaster
			// and looked up in the list at index 1 of getWinTypes(), not index 9.
			if (event == 135 || event == 136) {
				String wintypestrShort = "";
				String wintypestrFull = "";
				int wintype = org.belrerio.setpp.anzeige.beans.AnzeigeMaster.getInstance().getLastwintypeselected();
				System.out.println("LAST Wintype id: "+wintype);
				if (wintype != -1) {
					for (int i=0 ;i< ((ArrayList) MainFrame.getInstance().getWinTypes().get(1)).size(); ++i) {
						System.out.println(((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(1)).get(i)).getId()+" "+((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(1)).get(i)).getTitle());
						if (((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(1)).get(i)).getId()==wintype) {
							wintypestrShort = Translator.translate(((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(1)).get(i)).getShortTitle());
							wintypestrFull = Translator.translate(((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(1)).get(i)).getTitle());
							break;
						}
					}	
				}
				KeyValueResponse res = new KeyValueResponse();
				ScoreboardData.fillMatchData(res, "PAUSED", "Bout");
				res.updateEntry("TypeOfVictory", wintypestrShort);
				res.updateEntry("TypeOfVictoryLong", wintypestrFull);
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				ScoreboardData.fillGameStatus(res, "FINISHED");
				if (event==135) {
					res.addEntry("Winner", "A");
				}
				if (event==136) {
					res.addEntry("Winner", "B");
				}
				res.addEntry("TypeOfVictory", wintypestrShort);
				res.addEntry("TypeOfVictoryLong", wintypestrFull);
				res.addEntry("SSCB_Screen","WINNER");
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			// Event 154 finishes the match without a winner. It uses the fixed strings NO and No
			// Winner, sets Winner to "", and unlike the winner case adds no SSCB_Screen entry to
			// the FINISHED message.
			if (event == 154) {
				String wintypestrShort = "NO";
				String wintypestrFull = "No Winner";
				KeyValueResponse res = new KeyValueResponse();
				ScoreboardData.fillMatchData(res, "PAUSED", "Bout");
				res.updateEntry("TypeOfVictory", wintypestrShort);
				res.updateEntry("TypeOfVictoryLong", wintypestrFull);
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				ScoreboardData.fillGameStatus(res, "FINISHED");
				res.addEntry("Winner", "");
				res.addEntry("TypeOfVictory", wintypestrShort);
				res.addEntry("TypeOfVictoryLong", wintypestrFull);
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			// Scoring events 99-104 choose three key names and two values in a switch. Events
			// 99-101 score side A and 102-104 side B, in the order yuko, wazaari, ippon. For event
			// 100, the first message holds actionWazaariA with the total match time, and the
			// second holds ScoreA from getAkaPoints() and WazaariA from getWpoints().
			if (event == 99 		||
					event == 100	||
					event == 101	||
					event == 102	||
					event == 103	||
					event == 104
					) {
				String action = "";
				String scoreab = "";
				int scoreab_score = 0;
				String scoretypeab = "";
				int scoretypeab_score = 0;
				// Every scoring case leaves animation empty, so Animation is sent as "", unlike
				// the penalty cases, which send PenaltyA or PenaltyB.
				String animation = "";
				switch(event) {
					case 99:
						action  =  "actionYukoA";
						animation = "";
						scoreab  =  "ScoreA";
						scoreab_score = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkaPoints();
						scoretypeab  =  "YukoA";
						scoretypeab_score = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkacomp().getYpoints();
						break;
					case 100:
						action  =  "actionWazaariA";
						animation = "";
						scoreab  =  "ScoreA";
						scoreab_score = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkaPoints();
						scoretypeab  =  "WazaariA";
						scoretypeab_score = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkacomp().getWpoints();
						break;
					case 101:
						action  =  "actionIpponA";
						animation = "";
						scoreab  =  "ScoreA";
						scoreab_score = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkaPoints();
						scoretypeab  =  "IpponA";
						scoretypeab_score = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkacomp().getIpoints();
						break;
					case 102:
						action  =  "actionYukoB";
						animation = "";
						scoreab  =  "ScoreB";
						scoreab_score = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAoPoints();
						scoretypeab  =  "YukoB";
						scoretypeab_score = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAocomp().getYpoints();
						break;
					case 103:
						action  =  "actionWazaariB";
						animation = "";
						scoreab  =  "ScoreB";
						scoreab_score = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAoPoints();
						scoretypeab  =  "WazaariB";
						scoretypeab_score = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAocomp().getWpoints();
						break;
					case 104:
						action  =  "actionIpponB";
						animation = "";
						scoreab  =  "ScoreB";
						scoreab_score = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAoPoints();
						scoretypeab  =  "IpponB";
						scoretypeab_score = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAocomp().getIpoints();
						break;
				}
				// If the switch matched no case the keys would stay "", but the enclosing
				// condition only admits the six numbers the switch handles.
				KeyValueResponse res = new KeyValueResponse();
				res.addEntry("RSC"		,		MainFrame.getInstance().getExtMatchId());
				res.addEntry(action, 	""	+ MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().getTotalmatchtime());
				res.addEntry("Animation","" + animation);
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				res.addEntry("RSC"		,		MainFrame.getInstance().getExtMatchId());
				res.addEntry(scoreab,  	""	+ scoreab_score);
				res.addEntry(scoretypeab,""	+ scoretypeab_score);
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			// Events 148 and 149 publish which side holds senshu. If neither component reports it
			// the value is "". If both do, the later check wins and B is sent.
			if (event == 148 || event == 149) {
				String senshu = "";
				if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkacomp().isSenshu()) {
					senshu = "A";
				}
				if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAocomp().isSenshu()) {
					senshu = "B";
				}
				KeyValueResponse res = new KeyValueResponse();
				res.addEntry("RSC"		,		MainFrame.getInstance().getExtMatchId());
				res.addEntry("Senshu"		,		senshu);
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				}
			
			// Penalty events 9-16 belong to side A and 25-32 to side B. In each half, the first
			// four penalty keys are category 1 and the last four category 2, stepping through the
			// C, K, HC and H suffixes.
			if (event == 9 			||
					event == 10 	||
					event == 11		||
					event == 12		||
					event == 13		||
					event == 14 	||
					event == 15 	||
					event == 16		||
					event == 25		||
					event == 26 	||
					event == 27		||
					event == 28		||
					event == 29		||
					event == 30 	||
					event == 31 	||
					event == 32 
					) {
				String action = "";
				String penalty = "";
				String animation = "";
				// The switch sets the action key, the side's animation name and the penalty key;
				// every listed event has a case here.
				switch(event) {
					case 9:
						action  =  "actionC1CA";
						animation = "PenaltyA";
						penalty  = "C1CA";
						break;
					case 10:
						action  =  "actionC1KA";
						animation = "PenaltyA";
						penalty  = "C1KA";
						break;
					case 11:
						action  =  "actionC1HCA";
						animation = "PenaltyA";
						penalty  = "C1HCA";
						break;
					case 12:
						action  =  "actionC1CA";
						animation = "PenaltyA";
						penalty  = "C1HA";
						break;
					case 13:
						action  =  "actionC2CA";
						animation = "PenaltyA";
						penalty  = "C2CA";
						break;
					case 14:
						action  =  "actionC2KA";
						animation = "PenaltyA";
						penalty  = "C2KA";
						break;
					case 15:
						action  =  "actionC2HCA";
						animation = "PenaltyA";
						penalty  = "C2HCA";
						break;
					case 16:
						action  =  "actionC2CA";
						animation = "PenaltyA";
						penalty  = "C2HA";
						break;
					case 25:
						action  =  "actionC1CB";
						animation = "PenaltyB";
						penalty  = "C1CB";
						break;
					case 26:
						action  =  "actionC1KB";
						animation = "PenaltyB";
						penalty  = "C1KB";
						break;
					case 27:
						action  =  "actionC1HCB";
						animation = "PenaltyB";
						penalty  = "C1HCB";
						break;
					case 28:
						action  =  "actionC1CB";
						animation = "PenaltyB";
						penalty  = "C1HB";
						break;
					case 29:
						action  =  "actionC2CB";
						animation = "PenaltyB";
						penalty  = "C2CB";
						break;
					case 30:
						action  =  "actionC2KB";
						animation = "PenaltyB";
						penalty  = "C2KB";
						break;
					case 31:
						action  =  "actionC2HCB";
						animation = "PenaltyB";
						penalty  = "C2HCB";
						break;
					case 32:
						action  =  "actionC2CB";
						animation = "PenaltyB";
						penalty  = "C2HB";
						break;
				}
				// The first message carries the action key with the total match time, plus the
				// animation name.
				KeyValueResponse res = new KeyValueResponse();
				res.addEntry("RSC"		,		MainFrame.getInstance().getExtMatchId());
				res.addEntry(action, 		""	+ MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().getTotalmatchtime());
				res.addEntry("Animation",	""  + animation);
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
				res.addEntry("RSC"		,		MainFrame.getInstance().getExtMatchId());
				// The penalty key is set to the constant "1", so the message marks the step as
				// given rather than sending a count.
				res.addEntry(penalty, 		""  + "1");
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
			// Events 105-110, 17-24 and 33-40 have no keyed message in the wkf branch and only
			// refresh the full match data.
			if (event == 105		|| 
					event == 106	||
					event == 107	||
					event == 108	||
					event == 109	||
					event == 110	||
					event == 17		||
					event == 18		||
					event == 19		||
					event == 20		||
					event == 21		||
					event == 22		||
					event == 23		||
					event == 24		||
					event == 33		||
					event == 34		||
					event == 35		||
					event == 36		||
					event == 37		||
					event == 38		||
					event == 39		||
					event == 40
					) {
				
				KeyValueResponse res = new KeyValueResponse();
				ScoreboardData.fillMatchData(res, "", "Bout");
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
				res.clearEntries();
			}
			
		}
		
	}
	
	/**
	 * Sends wkf messages over TCP and UDP. Any other pptype returns without doing anything, and a
	 * null pptype throws NullPointerException. The tatami value in every message comes from the
	 * monitor-name setting passed through formatTatamiNumber with argument 2.
	 */
	public static void sendServerMessages(int event, String message, MatchData mrb, String pptype) {
		
		if (pptype.equals("wkf")) {
		
			// Same guard as in the scoreboard method: without a match id no server message is
			// sent.
			if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid() == null
			|| MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid().equals("")) {
				return;
			}
			
			
			// Event 44 sends only a SecretMessage built from the formatted tatami number.
			if (event == 44) {
				SecretMessage msg = new SecretMessage(TatamiParser.formatTatamiNumber(SettingsStorage.getMonitorName(), 2));
				MainFrame.getInstance().sendTcpMessage(msg.toString());
			}
			
			// The UDP text is a pipe-separated list of key=value pairs. Only the Secret and REL
			// values vary between calls, and REL carries getSecoundsactNormal() formatted by
			// DateUtils.formatMinutesSeconds. Events 46 and 47 below build the same string.
			if (event == 153) {
				MainFrame.getInstance().sendUdpMessage("Sport=KA|Secret="+
						TatamiParser.formatTatamiNumber(SettingsStorage.getMonitorName(), 2)+
						"|Origen=localhost|Que=CadenaRel|REL="+
						DateUtils.formatMinutesSeconds(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().getSecoundsactNormal())
						);
			}
			
			// Event 145 sends only the TCP ClockMessage, with the tatami number and
			// getSecoundsactNormal().
			if (event == 145) {
				ClockMessage msg = new ClockMessage(TatamiParser.formatTatamiNumber(SettingsStorage.getMonitorName(), 2),
						MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().getSecoundsactNormal());
				MainFrame.getInstance().sendTcpMessage(msg.toString());
			}
			
			// Event 46 sends the TCP ClockMessage first and then the UDP clock string, both from
			// the same clock reading method.
			if (event == 46) {
				ClockMessage msg = new ClockMessage(TatamiParser.formatTatamiNumber(SettingsStorage.getMonitorName(), 2),
						MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().getSecoundsactNormal());
				MainFrame.getInstance().sendTcpMessage(msg.toString());
				MainFrame.getInstance().sendUdpMessage("Sport=KA|Secret="+
						TatamiParser.formatTatamiNumber(SettingsStorage.getMonitorName(), 2)+
						"|Origen=localhost|Que=CadenaRel|REL="+
						DateUtils.formatMinutesSeconds(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().getSecoundsactNormal())
						);
			}
			
			// Event 47 sends exactly the same pair as event 46; the two messages do not tell start
			// from stop.
			if (event == 47) {
				ClockMessage msg = new ClockMessage(TatamiParser.formatTatamiNumber(SettingsStorage.getMonitorName(), 2),
						MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().getSecoundsactNormal());
				MainFrame.getInstance().sendTcpMessage(msg.toString());
				MainFrame.getInstance().sendUdpMessage("Sport=KA|Secret="+
						TatamiParser.formatTatamiNumber(SettingsStorage.getMonitorName(), 2)+
						"|Origen=localhost|Que=CadenaRel|REL="+
						DateUtils.formatMinutesSeconds(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().getSecoundsactNormal())
						);
			}
			
			if (event == 43) {
				if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchroundcomp().getActualRound()==MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds()) {
					// the clock is only read here; no message is sent at the end of the last round
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().getSecoundsact();
				}
			}
			
				// Events 9-16 and 25-32 send the sanction state with sign "+". The message holds
				// the current levels of both categories for both sides, not just the one that
				// changed, so every number in this list produces the same content.
				if (event == 9 						||
						event == 10 				||
						event == 11					||
						event == 12					||
						event == 13					||
						event == 14 				||
						event == 15 				||
						event == 16					||
						event == 25					||
						event == 26 				||
						event == 27					||
						event == 28					||
						event == 29					||
						event == 30 				||
						event == 31 				||
						event == 32 
						) {
					int c1_c_aka = 0;
					int c1_k_aka = 0;
					int c1_hc_aka = 0;
					int c1_h_aka = 0;
					int c2_c_aka = 0;
					int c2_k_aka = 0;
					int c2_hc_aka = 0;
					int c2_h_aka = 0;
					
					int c1_c_ao = 0;
					int c1_k_ao = 0;
					int c1_hc_ao = 0;
					int c1_h_ao = 0;
					int c2_c_ao = 0;
					int c2_k_ao = 0;
					int c2_hc_ao = 0;
					int c2_h_ao = 0;
					
					// Category 1 levels come from getSakacompnew()/getSaocompnew() and category 2
					// levels from getSakacomp()/getSaocomp().
					int aka_c1 = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getSakacompnew().getSanction1();
					int aka_c2 = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getSakacomp().getSanction2();
					int ao_c1 = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getSaocompnew().getSanction1();
					int ao_c2 = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getSaocomp().getSanction2();
					
					// Each level expands into four cumulative 0/1 flags: level 1 sets C, 2 adds K,
					// 3 adds HC and 4 adds H. Level 3, for example, gives 1,1,1,0. Any value
					// outside 1-4, such as 0, leaves all four flags at 0.
					switch(aka_c1) {
						case 1:
							c1_c_aka = 1;
							break;
						case 2:
							c1_c_aka = 1;
							c1_k_aka = 1;
							break;
						case 3:
							c1_c_aka = 1;
							c1_k_aka = 1;
							c1_hc_aka = 1;
							break;
						case 4:
							c1_c_aka = 1;
							c1_k_aka = 1;
							c1_hc_aka = 1;
							c1_h_aka = 1;
							break;
					}
					
					switch(aka_c2) {
					case 1:
						c2_c_aka = 1;
						break;
					case 2:
						c2_c_aka = 1;
						c2_k_aka = 1;
						break;
					case 3:
						c2_c_aka = 1;
						c2_k_aka = 1;
						c2_hc_aka = 1;
						break;
					case 4:
						c2_c_aka = 1;
						c2_k_aka = 1;
						c2_hc_aka = 1;
						c2_h_aka = 1;
						break;
					}
					
					switch(ao_c1) {
					case 1:
						c1_c_ao = 1;
						break;
					case 2:
						c1_c_ao = 1;
						c1_k_ao = 1;
						break;
					case 3:
						c1_c_ao = 1;
						c1_k_ao = 1;
						c1_hc_ao = 1;
						break;
					case 4:
						c1_c_ao = 1;
						c1_k_ao = 1;
						c1_hc_ao = 1;
						c1_h_ao = 1;
						break;
					}
					
					switch(ao_c2) {
					case 1:
						c2_c_ao = 1;
						break;
					case 2:
						c2_c_ao = 1;
						c2_k_ao = 1;
						break;
					case 3:
						c2_c_ao = 1;
						c2_k_ao = 1;
						c2_hc_ao = 1;
						break;
					case 4:
						c2_c_ao = 1;
						c2_k_ao = 1;
						c2_hc_ao = 1;
						c2_h_ao = 1;
						break;
					}
					
					// Argument order is tatami, clock seconds and sign, then aka category 1 flags,
					// aka category 2, ao category 1 and ao category 2, each group in C, K, HC, H
					// order.
					SanctionMessage msg = new SanctionMessage(TatamiParser.formatTatamiNumber(SettingsStorage.getMonitorName(), 2),
							MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().getSecoundsactNormal(),
							"+",
							c1_c_aka, c1_k_aka, c1_hc_aka, c1_h_aka, 
							c2_c_aka, c2_k_aka, c2_hc_aka, c2_h_aka, 
							c1_c_ao, c1_k_ao, c1_hc_ao, c1_h_ao, 
							c2_c_ao, c2_k_ao, c2_hc_ao, c2_h_ao
							);
					// A single TCP message carries all sixteen flags.
					MainFrame.getInstance().sendTcpMessage(msg.toString());
			}
				
				// Events 17-24 and 33-40 build exactly the same flags from the same getters.
				if (event == 17 					||
						event == 18 				||
						event == 19					||
						event == 20					||
						event == 21					||
						event == 22 				||
						event == 23 				||
						event == 24					||
						event == 33					||
						event == 34 				||
						event == 35					||
						event == 36					||
						event == 37					||
						event == 38 				||
						event == 39 				||
						event == 40 
						) {
					int c1_c_aka = 0;
					int c1_k_aka = 0;
					int c1_hc_aka = 0;
					int c1_h_aka = 0;
					int c2_c_aka = 0;
					int c2_k_aka = 0;
					int c2_hc_aka = 0;
					int c2_h_aka = 0;
					
					int c1_c_ao = 0;
					int c1_k_ao = 0;
					int c1_hc_ao = 0;
					int c1_h_ao = 0;
					int c2_c_ao = 0;
					int c2_k_ao = 0;
					int c2_hc_ao = 0;
					int c2_h_ao = 0;
					
					int aka_c1 = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getSakacompnew().getSanction1();
					int aka_c2 = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getSakacomp().getSanction2();
					int ao_c1 = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getSaocompnew().getSanction1();
					int ao_c2 = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getSaocomp().getSanction2();
					
					switch(aka_c1) {
						case 1:
							c1_c_aka = 1;
							break;
						case 2:
							c1_c_aka = 1;
							c1_k_aka = 1;
							break;
						case 3:
							c1_c_aka = 1;
							c1_k_aka = 1;
							c1_hc_aka = 1;
							break;
						case 4:
							c1_c_aka = 1;
							c1_k_aka = 1;
							c1_hc_aka = 1;
							c1_h_aka = 1;
							break;
					}
					
					switch(aka_c2) {
					case 1:
						c2_c_aka = 1;
						break;
					case 2:
						c2_c_aka = 1;
						c2_k_aka = 1;
						break;
					case 3:
						c2_c_aka = 1;
						c2_k_aka = 1;
						c2_hc_aka = 1;
						break;
					case 4:
						c2_c_aka = 1;
						c2_k_aka = 1;
						c2_hc_aka = 1;
						c2_h_aka = 1;
						break;
					}
					
					switch(ao_c1) {
					case 1:
						c1_c_ao = 1;
						break;
					case 2:
						c1_c_ao = 1;
						c1_k_ao = 1;
						break;
					case 3:
						c1_c_ao = 1;
						c1_k_ao = 1;
						c1_hc_ao = 1;
						break;
					case 4:
						c1_c_ao = 1;
						c1_k_ao = 1;
						c1_hc_ao = 1;
						c1_h_ao = 1;
						break;
					}
					
					switch(ao_c2) {
					case 1:
						c2_c_ao = 1;
						break;
					case 2:
						c2_c_ao = 1;
						c2_k_ao = 1;
						break;
					case 3:
						c2_c_ao = 1;
						c2_k_ao = 1;
						c2_hc_ao = 1;
						break;
					case 4:
						c2_c_ao = 1;
						c2_k_ao = 1;
						c2_hc_ao = 1;
						c2_h_ao = 1;
						break;
					}
					
					// The only difference from the block above is the sign argument "-".
					SanctionMessage msg = new SanctionMessage(TatamiParser.formatTatamiNumber(SettingsStorage.getMonitorName(), 2),
							MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().getSecoundsactNormal(),
							"-",
							c1_c_aka, c1_k_aka, c1_hc_aka, c1_h_aka, 
							c2_c_aka, c2_k_aka, c2_hc_aka, c2_h_aka, 
							c1_c_ao, c1_k_ao, c1_hc_ao, c1_h_ao, 
							c2_c_ao, c2_k_ao, c2_hc_ao, c2_h_ao
							);
					MainFrame.getInstance().sendTcpMessage(msg.toString());
			}
				
			if (event == 99 		||
					event == 100	||
					event == 101	||
					event == 102	||
					event == 103	||
					event == 104
					) {
					// The senshu code is 0 for none, 1 for aka and 2 for ao. If both components
					// report senshu, the ao check runs last and 2 is sent.
					int senshu = 0;
					if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkacomp().isSenshu()) {
						senshu = 1;
					}
					if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAocomp().isSenshu()) {
						senshu = 2;
					}
					PointsMessage msg = new PointsMessage(TatamiParser.formatTatamiNumber(SettingsStorage.getMonitorName(), 2),
						MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().getSecoundsactNormal(),
						"+",
						MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkacomp().getYpoints(),
						MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkacomp().getWpoints(),
						MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkacomp().getIpoints(),
						MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAocomp().getYpoints(),
						MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAocomp().getWpoints(),
						MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAocomp().getIpoints(),
						senshu
					);
					MainFrame.getInstance().sendTcpMessage(msg.toString());
			}
			
			// Events 105-110 send the same totals and senshu code with sign "-".
			if (event == 105 		||
					event == 106	||
					event == 107	||
					event == 108	||
					event == 109	||
					event == 110
					) {
					int senshu = 0;
					if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkacomp().isSenshu()) {
						senshu = 1;
					}
					if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAocomp().isSenshu()) {
						senshu = 2;
					}
					PointsMessage msg = new PointsMessage(TatamiParser.formatTatamiNumber(SettingsStorage.getMonitorName(), 2),
						MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().getSecoundsactNormal(),
						"-",
						MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkacomp().getYpoints(),
						MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkacomp().getWpoints(),
						MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkacomp().getIpoints(),
						MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAocomp().getYpoints(),
						MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAocomp().getWpoints(),
						MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAocomp().getIpoints(),
						senshu
					);
					MainFrame.getInstance().sendTcpMessage(msg.toString());
			}
			
			// The WinnerMessage carries 1 for event 135 and 2 for 136. The short type title comes
			// from the list at index 1, or stays "" when no type is selected or no id matches.
			// Only the short title is looked up here, whereas the scoreboard also sends the long
			// one.
			if (event == 135 		||
					event == 136) {
					String wintypestrShort = "";
					int wintype = org.belrerio.setpp.anzeige.beans.AnzeigeMaster.getInstance().getLastwintypeselected();
					System.out.println("LAST Wintype id: "+wintype);
					if (wintype != -1) {
						for (int i1=0 ;i1< ((ArrayList) MainFrame.getInstance().getWinTypes().get(1)).size(); ++i1) {
							System.out.println(((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(1)).get(i1)).getId()+" "+((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(1)).get(i1)).getTitle());
							if (((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(1)).get(i1)).getId()==wintype) {
								wintypestrShort = Translator.translate(((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(1)).get(i1)).getShortTitle());
								break;
							}
						}	
					}
					System.out.println("LAST Wintype id: "+wintypestrShort);
					// Exactly one of the two sends runs, chosen by the event number.
					if (event == 135) {
						WinnerMessage msg = new WinnerMessage(TatamiParser.formatTatamiNumber(SettingsStorage.getMonitorName(), 2),
							MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().getSecoundsactNormal(),
							1,
							wintypestrShort
						);
						MainFrame.getInstance().sendTcpMessage(msg.toString());						
					}
					if (event == 136) {
						WinnerMessage msg = new WinnerMessage(TatamiParser.formatTatamiNumber(SettingsStorage.getMonitorName(), 2),
							MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().getSecoundsactNormal(),
							2,
							wintypestrShort
						);
						MainFrame.getInstance().sendTcpMessage(msg.toString());						
					}
			}
			
			// Event 154 sends a WinnerMessage with winner 0, using the same short-title lookup
			// against the list at index 1.
			if (event == 154) {
					String wintypestrShort = "";
					int wintype = org.belrerio.setpp.anzeige.beans.AnzeigeMaster.getInstance().getLastwintypeselected();
					System.out.println("LAST Wintype id: "+wintype);
					if (wintype != -1) {
						for (int i1=0 ;i1< ((ArrayList) MainFrame.getInstance().getWinTypes().get(1)).size(); ++i1) {
							System.out.println(((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(1)).get(i1)).getId()+" "+((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(1)).get(i1)).getTitle());
							if (((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(1)).get(i1)).getId()==wintype) {
								wintypestrShort = Translator.translate(((Discipline) ((ArrayList) MainFrame.getInstance().getWinTypes().get(1)).get(i1)).getShortTitle());
								break;
							}
						}	
					}
					System.out.println("LAST Wintype id: "+wintypestrShort);
					if (event == 154) {
						WinnerMessage msg = new WinnerMessage(TatamiParser.formatTatamiNumber(SettingsStorage.getMonitorName(), 2),
							MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().getSecoundsactNormal(),
							0,
							wintypestrShort
						);
						MainFrame.getInstance().sendTcpMessage(msg.toString());						
					}
			}	
			
			// Senshu events 148 and 149 send a "+" points message with the current totals and a
			// senshu code worked out as for the scoring events.
			if (event == 148 || event == 149) {
				int senshu = 0;
				if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkacomp().isSenshu()) {
					senshu = 1;
				}
				if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAocomp().isSenshu()) {
					senshu = 2;
				}
				// A message containing "UNSET" sets the code to 3 whatever the components report;
				// for example "SENSHU UNSET" gives 3 even while aka holds senshu. A null message
				// throws NullPointerException here.
				if (message.indexOf("UNSET")>-1) {
					senshu = 3;
				}
				PointsMessage msg = new PointsMessage(TatamiParser.formatTatamiNumber(SettingsStorage.getMonitorName(), 2),
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().getSecoundsactNormal(),
					"+",
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkacomp().getYpoints(),
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkacomp().getWpoints(),
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkacomp().getIpoints(),
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAocomp().getYpoints(),
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAocomp().getWpoints(),
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAocomp().getIpoints(),
					senshu
				);
				MainFrame.getInstance().sendTcpMessage(msg.toString());
			}
		}
		
	}
	
		
}
