/*
 * Routes scoreboard events to a save, reset and publish step for each sport, picked by the sport
 * type string. Each sport branch reads the current match id from its own control panel in the
 * MainFrame singleton, and a blank id skips both saving and publishing. On that sport's save event
 * the branch fills matchData from the panel and the message, then starts a background XML save.
 * For wakolc, is, itf, judo and sambo it may also save a round-suffixed copy. Event 44 clears the
 * history and swaps in a fresh MatchData for ScoreUpdater and the publish step that follows.
 */
package org.belrerio.set.extension.match.status;

import java.util.HashMap;

import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.extension.matchstatus.ScoreUpdater;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.match.MatchXmlStore;
import org.belrerio.set.matchresult.BoxingSaver;
import org.belrerio.set.matchresult.GenericSaver;
import org.belrerio.set.matchresult.JudoResultSender;
import org.belrerio.set.matchresult.KabaddiResultSender;
import org.belrerio.set.matchresult.KurashResultBuilder;
import org.belrerio.set.matchresult.LegacyMatchResultPublisher;
import org.belrerio.set.matchresult.MatchResultExporter;
import org.belrerio.set.matchresult.MatchResultPublisher;
import org.belrerio.set.matchresult.MatchResultSender;
import org.belrerio.set.matchresult.ModernMatchResultSender;
import org.belrerio.set.matchresult.SamboResultBuilder;
import org.belrerio.set.matchresult.MatchResultPublisher2;
import org.belrerio.set.matchresult.UwwSaver;
import org.belrerio.set.matchresult.WakoResultBuilder;
import org.belrerio.set.matchresult.MatchResultPublisher3;

/**
 * Has no fields and one static method, so all state comes from the arguments and from the panels
 * reached through MainFrame.getInstance().
 */
public class MatchInfoSaver {
	
	// For the panel of the given sport type: stores the match on that sport's save event,
	// clears the match data on event 44 and passes every event on while the panel shows a match id.
	public static synchronized void saveForSport(int event, String message, MatchData matchData, String pptype,  HashMap<String, String> historycommentupdates) {
		// The sport checks are separate ifs rather than else-if, but every sport string differs,
		// so at most one branch runs. An unknown pptype does nothing, and a null pptype throws
		// NullPointerException here. Because the method is static synchronized, calls take turns
		// on the class lock: one event finishes its save, reset and publish before the next
		// begins.
		if (pptype.equals("wkf")) {
			// Each sport has its own save event number, and the numbers repeat across sports: 215
			// is used by wakolc, boxing and sanda, 168 by uww and sambo, 187 by generic and
			// kabaddi, and 154 by judo and kurash. A number therefore only selects a step together
			// with pptype.
			if ( event == 134 )
	        {
	        	// trim makes a whitespace-only id count as blank, so a panel with no match loaded
	        	// stores nothing; a null id would throw instead.
	        	if (! MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid().trim().equals("")) {
	        		System.out.println("Saving match info " + MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid());

	        		// The header is filled before the tie check and the save, so both see this
	        		// event's result text and message.
	        		MatchResultExporter.fillMatchHeader(matchData, MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall(), message);
				try {
					// For a tie, the match number decoded from the id goes to setHidden with flag
					// 1. For example, a match number of 12 gives setHidden(1, "12"), while numbers
					// of 0 or below are skipped. Any exception in this block, including from a
					// null result text, is caught and dropped, so the XML save below still runs.
					if (matchData.getResultText().equals("TIE")) {
						int matchnumber = MatchIdCodec.getMatchNumber(matchData.getMatchId());
						if (matchnumber > 0) {
							MatchCallingDb.setHidden(1, "" + matchnumber);
						}
					}
				} catch (Exception ex) {
					
				}
	        		// The save runs in the background with false as its second argument, the same
	        		// value used in every branch of this method.
	        		MatchXmlStore.saveInBackground(matchData, false);
	        	}
	        }
		    // The reset does not look at the match id, so it also runs while the panel is blank.
		    // In every branch 44 differs from the save event, so one event never triggers both
		    // save and reset.
		    if ( event == 44 )
			{
				System.out.println("Reset match info " + MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid());
				matchData.getHistory().clear();
				// Only the local parameter is rebound. The caller's object keeps its now-empty
				// history, while ScoreUpdater and the publish step below receive the new instance.
				matchData = new MatchData();
				ScoreUpdater.updateScores(event, message, matchData, pptype, historycommentupdates);
			}
			// Runs after the reset, so for event 44 the publisher gets the fresh MatchData. The id
			// is read again from the panel and passed both inside the panel object and as a
			// separate argument.
			if (! MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid().trim().equals("")) {
				MatchResultExporter.publishTriggerEvent(matchData, MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall(), message, event, MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid());}
		}
		// Same save, reset and publish pattern as wkf, but read from the Fila control panel and
		// without the tie handling.
		if (pptype.equals("uww")) {
			if ( event == 168 )
			{
	            if (! MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchid().trim().equals("")) {
		    		System.out.println("Saving actual round info " + MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchid());
	                // UwwSaver fills matchData before the XML save starts, the same fill-then-save
	                // order as in every other sport branch.
	                UwwSaver.fillMatchData(matchData, MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall(), message);
	        		MatchXmlStore.saveInBackground(matchData, false);
	            }
	        }	
		    if ( event == 44 )
			{
				System.out.println("Reset match info " + MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchid());
				matchData.getHistory().clear();
				matchData = new MatchData();
				ScoreUpdater.updateScores(event, message, matchData, pptype, historycommentupdates);
			}
			if (! MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchid().trim().equals("")) {
				// For uww, every event that reaches this line with a non-blank id is handed to
				// UwwSaver, including the save event 168 and the reset event 44.
				UwwSaver.sendEventResult(matchData, MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall(), message, event, MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchid());}
		}
		// Uses the Wakolc panel and MatchResultPublisher3 both to fill the report and to publish
		// events.
		if (pptype.equals("wakolc")) {
			if ( event == 215 )
			{
	            if (! MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getMatchid().trim().equals("")) {
		    		System.out.println("Saving actual round info " + MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getMatchid());
		    		MatchResultPublisher3.fillMatchReport(matchData, MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall(), message);
	        		MatchXmlStore.saveInBackground(matchData, false);
	        		// A per-round copy is saved only when the id appears in getRoundMatchIds. The
	        		// id is suffixed with the round, for example "M12" in round 2 is saved as
	        		// "M12-2". The suffixed id goes on a copy, so the XML store and later events
	        		// keep the plain id.
	        		String matchid = matchData.getMatchId();
	        		// getRoundMatchIds is used only as a key set here; the round number itself
	        		// comes from getMatchRounds.
	        		if (MainFrame.getInstance().getRoundMatchIds().containsKey(matchid)) {
	    				// The Integer from getMatchRounds is unboxed into int, so every id present
	    				// in getRoundMatchIds needs an entry there, or this line throws
	    				// NullPointerException.
	    				int round = MainFrame.getInstance().getMatchRounds().get(matchid);
	        			// The copy is rebuilt from the pretty-printed document string of
	        			// matchData, so giving it a new id leaves the original object unchanged.
	        			MatchData roundData = new MatchData(matchData.toPrettyString(matchData.toDocument(true)));
	        			roundData.setMatchIdValue(matchid + "-" + round);
	        			// This runs after the background XML save of the plain id was already
	        			// started. That save still reads matchData, so only the copy is
	        			// suffixed here.
	        			org.belrerio.set.match.MatchInfoSaver.saveMatch(roundData);
	    			}
	            }
			}
	        
		    // The reset in this and every later branch follows the same steps as in wkf, reading
		    // only this sport's panel for the logged id.
		    if ( event == 44 )
			{
				System.out.println("Reset match info " + MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getMatchid());
				matchData.getHistory().clear();
				matchData = new MatchData();
				ScoreUpdater.updateScores(event, message, matchData, pptype, historycommentupdates);
			}
			if (! MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getMatchid().trim().equals("")) {
				MatchResultPublisher3.publishEvent(matchData, MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall(), message, event, MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getMatchid());}
		}
		// Boxing only saves and resets. It has no publish step, so events other than 215 and 44 do
		// nothing for this sport.
		if (pptype.equals("boxing")) {
			if ( event == 215 )
			{
	            if (! MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getMatchid().trim().equals("")) {
		    		System.out.println("Saving match info " + MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getMatchid());
	                // BoxingSaver fills matchData from the boxing panel before the background
	                // save.
	                BoxingSaver.fillMatchData(matchData, MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall(), message);
	        		MatchXmlStore.saveInBackground(matchData, false);
	            }
	        }	
		    if ( event == 44 )
			{
				System.out.println("Reset match info " + MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getMatchid());
				matchData.getHistory().clear();
				matchData = new MatchData();
				ScoreUpdater.updateScores(event, message, matchData, pptype, historycommentupdates);
			}
		}
		// Saves on event 186 through WakoResultBuilder and then passes events to the same class's
		// processEvent.
		if (pptype.equals("wako")) {
			if ( event == 186 )
			{
	            if (! MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getMatchid().trim().equals("")) {
		    		System.out.println("Saving actual round info " + MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getMatchid());
	                WakoResultBuilder.fillMatchResult(matchData, MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall(), message);
	        		MatchXmlStore.saveInBackground(matchData, false);
	            }
	        }	
		    if ( event == 44 )
			{
				System.out.println("Reset match info " + MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getMatchid());
				matchData.getHistory().clear();
				matchData = new MatchData();
				ScoreUpdater.updateScores(event, message, matchData, pptype, historycommentupdates);
			}
			if (! MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getMatchid().trim().equals("")) {
				WakoResultBuilder.processEvent(matchData, MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall(), message, event, MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getMatchid());}
		}
		
		// generic saves on 187, the same number kabaddi uses, and it reads the Generic control
		// panel.
		if (pptype.equals("generic")) {
			if ( event == 187 )
			{
	            if (! MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchid().trim().equals("")) {
		    		System.out.println("Saving actual round info " + MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchid());
	                GenericSaver.fillMatchData(matchData, MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall(), message);
	        		MatchXmlStore.saveInBackground(matchData, false);
	            }
	        }	
		    if ( event == 44 )
			{
				System.out.println("Reset match info " + MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchid());
				matchData.getHistory().clear();
				matchData = new MatchData();
				ScoreUpdater.updateScores(event, message, matchData, pptype, historycommentupdates);
			}
			if (! MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchid().trim().equals("")) {
				GenericSaver.sendEventResult(matchData, MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall(), message, event, MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchid());}
		}
		
		// The is branch reads AnzControlPanelIs rather than the plain AnzControlPanel that wkf
		// uses.
		if (pptype.equals("is")) {
			if ( event == 237 )
			{
	            if (! MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getMatchid().trim().equals("")) {
		    		System.out.println("Saving actual round info " + MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getMatchid());
	                // LegacyMatchResultPublisher both fills the header here and publishes events
	                // further down.
	                LegacyMatchResultPublisher.fillMatchHeader(matchData, MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall(), message);
	        		MatchXmlStore.saveInBackground(matchData, false);
	        		// This uses the same round-suffixed second save as wakolc: a copy is saved
	        		// as id-round.
	        		String matchid = matchData.getMatchId();
	        		// As in wakolc, the copy is only made for ids in getRoundMatchIds, and
	        		// getMatchRounds must hold a round for each of them.
	        		if (MainFrame.getInstance().getRoundMatchIds().containsKey(matchid)) {
	        			int round = MainFrame.getInstance().getMatchRounds().get(matchid);
	        			MatchData roundData = new MatchData(matchData.toPrettyString(matchData.toDocument(true)));
	        			roundData.setMatchIdValue(matchid + "-" + round);
	        			// The fully qualified name is required because this class has the same
	        			// simple name as the saving class in org.belrerio.set.match.
	        			org.belrerio.set.match.MatchInfoSaver.saveMatch(roundData);
	        		}
	            }
	        }
		    if ( event == 44 )
			{
				System.out.println("Reset match info " + MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getMatchid());
				matchData.getHistory().clear();
				matchData = new MatchData();
				ScoreUpdater.updateScores(event, message, matchData, pptype, historycommentupdates);
			}
			if (! MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getMatchid().trim().equals("")) {
				LegacyMatchResultPublisher.publishOnEvent(matchData, MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall(), message, event, MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getMatchid());}
		}
		// itf saves on event 248 and uses MatchResultPublisher for both the header and the events.
		if (pptype.equals("itf")) {
			if ( event == 248 )
			{
	            if (! MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getMatchid().trim().equals("")) {
		    		System.out.println("Saving actual round info " + MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getMatchid());
	                MatchResultPublisher.fillMatchHeader(matchData, MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall(), message);
	        		MatchXmlStore.saveInBackground(matchData, false);
	        		String matchid = matchData.getMatchId();
	        		// Same round-suffixed second save as wakolc. For example, id "A7" in round 3
	        		// is also stored as "A7-3", while the background save keeps "A7".
	        		if (MainFrame.getInstance().getRoundMatchIds().containsKey(matchid)) {
	        			int round = MainFrame.getInstance().getMatchRounds().get(matchid);
	        			MatchData roundData = new MatchData(matchData.toPrettyString(matchData.toDocument(true)));
	        			roundData.setMatchIdValue(matchid + "-" + round);
	        			org.belrerio.set.match.MatchInfoSaver.saveMatch(roundData);
	        		}	            }
	        }
		    if ( event == 44 )
			{
				System.out.println("Reset match info " + MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getMatchid());
				matchData.getHistory().clear();
				matchData = new MatchData();
				ScoreUpdater.updateScores(event, message, matchData, pptype, historycommentupdates);
			}
			if (! MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getMatchid().trim().equals("")) {
				// publishOnEvent gets every event for a non-blank id, after any save or reset
				// above has already run.
				MatchResultPublisher.publishOnEvent(matchData, MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall(), message, event, MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getMatchid());}
		}
		// bjj saves on event 191 and uses ModernMatchResultSender for both filling and sending.
		if (pptype.equals("bjj")) {
			if ( event == 191 )
			{
	            if (! MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchid().trim().equals("")) {
		    		System.out.println("Saving actual round info " + MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchid());
	                // fillResultBean writes the panel state into matchData, which the background
	                // save then reads.
	                ModernMatchResultSender.fillResultBean(matchData, MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall(), message);
	        		MatchXmlStore.saveInBackground(matchData, false);
	            }
	        }	
		    if ( event == 44 )
			{
				System.out.println("Reset match info " + MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchid());
				matchData.getHistory().clear();
				matchData = new MatchData();
				ScoreUpdater.updateScores(event, message, matchData, pptype, historycommentupdates);
			}
			if (! MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchid().trim().equals("")) {
				ModernMatchResultSender.sendTriggerResult(matchData, MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall(), message, event, MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchid());}
		}
		// judo saves on 154, the same number kurash uses, and it also makes the round-suffixed
		// copy.
		if (pptype.equals("judo")) {
			if ( event == 154 )
			{
	            if (! MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchid().trim().equals("")) {
		    		System.out.println("Saving actual round info " + MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchid());
		    		JudoResultSender.fillJudoMatchData(matchData, MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall(), message);
	        		MatchXmlStore.saveInBackground(matchData, false);
	        		String matchid = matchData.getMatchId();
	        		// A round entry must exist in getMatchRounds for any id found here, because
	        		// the value is unboxed into int.
	        		if (MainFrame.getInstance().getRoundMatchIds().containsKey(matchid)) {
	        			int round = MainFrame.getInstance().getMatchRounds().get(matchid);
	        			// The copy is built after the fill above, so the suffixed save holds this
	        			// event's data as well.
	        			MatchData roundData = new MatchData(matchData.toPrettyString(matchData.toDocument(true)));
	        			roundData.setMatchIdValue(matchid + "-" + round);
	        			org.belrerio.set.match.MatchInfoSaver.saveMatch(roundData);
	        		}	            }
	        }	
		    if ( event == 44 )
			{
				System.out.println("Reset match info " + MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchid());
				matchData.getHistory().clear();
				matchData = new MatchData();
				ScoreUpdater.updateScores(event, message, matchData, pptype, historycommentupdates);
			}
			if (! MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchid().trim().equals("")) {
				JudoResultSender.sendJudoEventResult(matchData, MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall(), message, event, MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchid());}
		}
		// jjfs saves on 189 through MatchResultSender, with no round copy.
		if (pptype.equals("jjfs")) {
			if ( event == 189 )
			{
	            if (! MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchid().trim().equals("")) {
		    		System.out.println("Saving actual round info " + MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchid());
	                MatchResultSender.fillResultBean(matchData, MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall(), message);
	        		MatchXmlStore.saveInBackground(matchData, false);
	            }
	        }
			
		    if ( event == 44 )
			{
				System.out.println("Reset match info " + MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchid());
				matchData.getHistory().clear();
				matchData = new MatchData();
				ScoreUpdater.updateScores(event, message, matchData, pptype, historycommentupdates);
			}
			
			// sendTriggerResult runs for every event here while the Jjfs panel has a match id.
			if (! MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchid().trim().equals("")) {
				MatchResultSender.sendTriggerResult(matchData, MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall(), message, event, MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchid());}
		}
		// sanda shares save event 215 with wakolc and boxing, but it reads only its own Sanda
		// panel.
		if (pptype.equals("sanda")) {
			if ( event == 215 )
			{
	            if (! MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getMatchid().trim().equals("")) {
		    		System.out.println("Saving actual round info " + MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getMatchid());
	                MatchResultPublisher2.fillMatchHeader(matchData, MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall(), message);
	        		MatchXmlStore.saveInBackground(matchData, false);
	            }
	        }
		    if ( event == 44 )
			{
				System.out.println("Reset match info " + MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getMatchid());
				matchData.getHistory().clear();
				matchData = new MatchData();
				ScoreUpdater.updateScores(event, message, matchData, pptype, historycommentupdates);
			}
			// For sanda, every event is sent to publishMatchResult once a match id is shown,
			// including 215 and 44.
			if (! MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getMatchid().trim().equals("")) {
				MatchResultPublisher2.publishMatchResult(matchData, MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall(), message, event, MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getMatchid());}
		}
		// sambo saves on 168, like uww, and also makes the round-suffixed copy.
		if (pptype.equals("sambo")) {
			if ( event == 168 )
			{
	            if (! MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getMatchid().trim().equals("")) {
		    		System.out.println("Saving actual round info " + MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getMatchid());
	                SamboResultBuilder.fillMatchData(matchData, MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall(), message);
	        		MatchXmlStore.saveInBackground(matchData, false);
	        		String matchid = matchData.getMatchId();
	        		// The plain save has already been started with the unsuffixed id before this
	        		// check runs.
	        		if (MainFrame.getInstance().getRoundMatchIds().containsKey(matchid)) {
	        			int round = MainFrame.getInstance().getMatchRounds().get(matchid);
	        			MatchData roundData = new MatchData(matchData.toPrettyString(matchData.toDocument(true)));
	        			roundData.setMatchIdValue(matchid + "-" + round);
	        			org.belrerio.set.match.MatchInfoSaver.saveMatch(roundData);
	        		}	            }
	        }
		    if ( event == 44 )
			{
				System.out.println("Reset match info " + MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getMatchid());
				matchData.getHistory().clear();
				matchData = new MatchData();
				ScoreUpdater.updateScores(event, message, matchData, pptype, historycommentupdates);
			}
			if (! MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getMatchid().trim().equals("")) {
				// SamboResultBuilder receives the event after the save or reset, so a save event
				// is published with data that is already filled.
				SamboResultBuilder.sendEventResult(matchData, MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall(), message, event, MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getMatchid());}
		}
		// kabaddi saves on 187 through KabaddiResultSender, with no round copy.
		if (pptype.equals("kabaddi")) {
			if ( event == 187 )
			{
			    if (! MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getMatchid().trim().equals("")) {
		    		System.out.println("Saving actual round info " + MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getMatchid());
	                KabaddiResultSender.fillKabaddiMatchData(matchData, MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall(), message);
	        		MatchXmlStore.saveInBackground(matchData, false);
			    }
			}
		    if ( event == 44 )
			{
				System.out.println("Reset match info " + MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getMatchid());
				matchData.getHistory().clear();
				matchData = new MatchData();
			    ScoreUpdater.updateScores(event, message, matchData, pptype, historycommentupdates);
			}
			if (! MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getMatchid().trim().equals("")) {
				// The Kabaddi panel id is read again for each check, so an id that changes during
				// the call can decide the publish step on its own.
				KabaddiResultSender.sendKabaddiEventResult(matchData, MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall(), message, event, MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getMatchid());}
		}
		// kurash saves on 154 through KurashResultBuilder, the last branch checked.
		if (pptype.equals("kurash")) {
			if ( event == 154 )
			{
	            if (! MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getMatchid().trim().equals("")) {
		    		System.out.println("Saving actual round info " + MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getMatchid());
	                KurashResultBuilder.fillMatchData(matchData, MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall(), message);
	        		MatchXmlStore.saveInBackground(matchData, false);
	            }	
	        }
		    if ( event == 44 )
			{
				System.out.println("Reset match info " + MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getMatchid());
				matchData.getHistory().clear();
				matchData = new MatchData();
				ScoreUpdater.updateScores(event, message, matchData, pptype, historycommentupdates);
			}
			// This is the final step for kurash. After it the method returns with no result, and
			// all effects have gone to the panel-based senders and the XML store.
			if (! MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getMatchid().trim().equals("")) {
				KurashResultBuilder.sendEventResult(matchData, MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall(), message, event, MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getMatchid());}
		}

	}

}
