/*
 * Turns scoreboard events into messages for the set server and keeps the schedule status of the
 * current match in step with them. dispatchEvent picks the block for the active point panel type
 * by its string key and does nothing unless that panel is visible and the event passes the block's
 * filter. It then sends either the clock alone, a player clock, or a full match message built from
 * the panel's small display and the sport's master object, and hands that message to
 * SetBroadcaster.sendMatch. The other four methods share one pattern: map the current match id to
 * a match number, write a state from AppConstants.MATCH_STATES through
 * MatchCallingDb.setScheduleStatusIfNotIn, and send the schedule with a tatami number parsed from
 * the monitor name, in most branches only when a row was changed. The class keeps no state of its
 * own, so every call reads the live values from MainFrame, AppSettings and the per-sport
 * singletons.
 */
package org.belrerio.set.extension.matchstatus;

import java.util.ArrayList;
import java.util.Vector;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.set.beans.JudgeScoresdetailsBean;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.videoreview.VideoReviewIcons;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.components.ClockComponent;
import org.belrerio.setppkurash.anzeigeIS.rules.KurashRuleEngine;
import org.belrerio.setppwakolc.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.tatami.TatamiParser;
import static org.belrerio.set.config.AppConstants.MATCH_STATES;
import org.belrerio.set.config.ScoreEventNames;

/**
 * All members are static and there are no fields, so each call works only from what the MainFrame
 * singleton, the settings and the per-sport AnzeigeMaster singletons hold at that moment; nothing
 * is cached between events.
 */
public class MatchStatusUpdater {


	/**
	 * Sends at most one kind of broadcast per call, for the panel named by pptype. The keys are
	 * distinct, so at most one of the independent if-blocks runs, and an unknown key sends
	 * nothing. Being static synchronized, the method locks the class, so events from different
	 * threads are handled one at a time and one message is fully built before the next starts.
	 * message is read only by the uww and judo blocks, and matchData only for its history, which
	 * the boxing block does not send.
	 */
	public static synchronized void dispatchEvent(int event, String message, MatchData matchData, String pptype)  {
		
		/*
		 * WKF
		 * ===================================================================================
		*/
		if (pptype.equals("wkf")) {			
			
			// Nothing is sent for wkf unless its control panel is visible. Events 113, 125, 133,
			// 132, 153 and 88 are always dropped, and 44 is dropped only while the cloit mode
			// setting equals "true". Example: event 44 with cloit mode "false" passes this test
			// and, not being 145, produces a full match message.
			if ( MainFrame.getInstance().getAnzControlPanel().isVisible() && (event!=113) && (event!=125)
					&& (event!=133) && (event!=132) &&
					(event!=153) && (event!=88) &&
					!(AppSettings.getSetCloitMode().equals("true") && (event==44))
			   ) {
				
				
				// Event 145 takes the short path only while the lock-long-message setting is
				// anything other than "true". When that setting is "true", 145 falls to the else
				// branch and a full match message is sent, as for any other event.
				if ( (event==145) && (!AppSettings.getSetPsscLockSendLongMessage().equals("true"))) {
					
					// only the clock is sent
					String clockmain = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().getSecoundsactNormal());
					
					// Only the match id and the formatted clock are sent here. Points, penalties
					// and history are left to the full message, so frequent clock updates stay
					// small.
					SetBroadcaster.sendClock(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid(), clockmain);	
					
					
				} else {
					
					// Uses the same formatter and clock source as the clock-only path, so a
					// receiver sees the same clock text whichever message kind it gets for a given
					// state.
					String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().getSecoundsactNormal());				 					
					
					// judgescors stays empty for wkf; the round-by-round figures travel in
					// JudgeScoresdetail instead.
					String judgescors="";
					// scoredetailsround only counts rounds here: one "aka:ao" entry is added per
					// round entry, and its size bounds the bean loop that follows.
					Vector<String> scoredetailsround = new Vector<String>();
					ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail = new ArrayList<JudgeScoresdetailsBean>();
					
					try {
						// Wraps the detail building. Any exception thrown in this block is caught
						// and printed, and the match message is still sent with whatever beans
						// were added before the failure.
						if (MainFrame.getInstance().getAnzControlPanel()!=null){
							
							// akapoints and aopoints are parallel lists indexed by round entry.
							// Every index used for akapoints must also exist in aopoints and in
							// the yuko, wazaari and ippon lists read below, or get(i) throws into
							// the catch.
							ArrayList<Integer> akapoints = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchroundcomp().getAkapoints();
							ArrayList<Integer> aopoints = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchroundcomp().getAopoints();
							
							// With one or more round entries, each entry becomes its own bean.
							// With none, a single round-1 bean is built from the live scores, so
							// the wkf detail list is only empty when reading fails.
							if (akapoints.size()>0){
								
								for(int i=0;i<akapoints.size();i++) {									
									// Example: akapoints [3, 5] and aopoints [2, 4] give the
									// entries "3:2" and "5:4", so two beans follow.
									scoredetailsround.add(String.valueOf(akapoints.get(i)) + ":" + String.valueOf(aopoints.get(i)));
								}
								
								for (int i=0;i<scoredetailsround.size();i++){
									JudgeScoresdetailsBean jsdb = new JudgeScoresdetailsBean();
									// Round numbers are 1-based: list index 0 becomes round 1,
									// index 1 becomes round 2.
									jsdb.setRound(i+1);
									
									// TotalA and TotalB re-read the same lists through the getter
									// chain, so they equal akapoints.get(i) and aopoints.get(i).
									// With the example above, round 2 gets "5" and "4".
									jsdb.setTotalA(""+String.valueOf(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchroundcomp().getAkapoints().get(i)));
									jsdb.setTotalB(""+String.valueOf(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchroundcomp().getAopoints().get(i)));
									
									// Judge1, Judge2 and Judge3 carry the aka:ao pair of the yuko,
									// wazaari and ippon lists for the same round, in that order.
									// For example, yuko values 1 and 0 at index 0 give Judge1
									// "1:0" for round 1.
									jsdb.setJudge1(String.valueOf(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchroundcomp().getAkapoints_yuko().get(i))+":"+String.valueOf(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchroundcomp().getAopoints_yuko().get(i)));
									jsdb.setJudge2(String.valueOf(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchroundcomp().getAkapoints_wazaari().get(i))+":"+String.valueOf(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchroundcomp().getAopoints_wazaari().get(i)));
									jsdb.setJudge3(String.valueOf(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchroundcomp().getAkapoints_ippon().get(i))+":"+String.valueOf(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchroundcomp().getAopoints_ippon().get(i)));
									
									JudgeScoresdetail.add(jsdb);
								}
								
								
							} else {
								
								// Fallback when no round entries exist yet: a lone round-1 bean
								// that mirrors the current display instead of a stored round.
								JudgeScoresdetailsBean jsdb = new JudgeScoresdetailsBean();
								jsdb.setRound(1);
								
								// The totals come from the small display's current points, not
								// from a round list.
								jsdb.setTotalA(""+MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkaPoints());
								jsdb.setTotalB(""+MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAoPoints());
								
								jsdb.setJudge1(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkacomp().getYpoints()+":"+MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAocomp().getYpoints());
								jsdb.setJudge2(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkacomp().getWpoints()+":"+MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAocomp().getWpoints());
								jsdb.setJudge3(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkacomp().getIpoints()+":"+MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAocomp().getIpoints());
								
								JudgeScoresdetail.add(jsdb);
								
							}
							
						}
						
					}catch(Exception e){
						// Only a stack trace is printed. The method carries on and still sends the
						// match, so a failure here shows up as a shorter or empty detail list, not
						// as a missing message.
						e.printStackTrace();
					}					
					
					// Each side has two sanction texts: the first from the component returned by
					// the "new" getter, the second from the other one. A null text makes the
					// equals calls below throw, and the empty catch then keeps the joined strings
					// as far as they got.
					String penaltya="";
					String pena1=MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getSakacompnew().getSanction1Text();
					String pena2=MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getSakacomp().getSanction2Text();
					String penaltyb="";
					String penb1=MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getSaocompnew().getSanction1Text();
					String penb2=MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getSaocomp().getSanction2Text();
					
					try {
						// The two texts are joined with a comma only when both are present. "A"
						// and "" give "A"; "" and "B" give "B"; "A" and "B" give "A,B"; two empty
						// texts give "".
						if (!pena1.equals("")){
							penaltya += pena1;
						}
						
						// The comma goes in only when the first text was non-empty, so the result
						// never starts with a separator.
						if (!pena2.equals("")){
							if (!pena1.equals("")){
								penaltya += ",";
							}
							penaltya += pena2;
						}
						
						// Side B is joined by exactly the same rule from its own two sanction
						// components.
						if (!penb1.equals("")){
							penaltyb += penb1;
						}
						
						if (!penb2.equals("")){
							if (!penb1.equals("")){
								penaltyb += ",";
							}
							penaltyb += penb2;
						}
					} catch (Exception e) {
					}
					
					
					// The team scores start at 0 and keep that value if the round component cannot
					// supply rounds won.
					int teamscorea=0;
					int teamscoreb=0;
					try {
						// Rounds won per side come from the same round component that holds the
						// per-round point lists.
						teamscorea = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchroundcomp().getRoundsWonAka();
						teamscoreb = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchroundcomp().getRoundsWonAo();
					} catch (Exception e) {
					}
					
					
					// These are the athlete objects from the wkf master that are passed to
					// sendMatch, after their names may be replaced just below.
					Athlete atha=MainFrame.getInstance().getAnzMaster().getAth1();
					Athlete athb=MainFrame.getInstance().getAnzMaster().getAth2();				
					
					String teammembera="";
					String teammemberb="";
					try {
						// A non-empty team member name replaces the name on the athlete object
						// before sending; an empty name leaves it as it is. If getTeamMember1Name
						// returns null, equals throws, and the empty catch skips both
						// replacements.
						teammembera=MainFrame.getInstance().getAnzControlPanel().getTeamMember1Name();
						
						if (!teammembera.equals("")) {
							atha.setName(teammembera);
						}
						
						teammemberb=MainFrame.getInstance().getAnzControlPanel().getTeamMember2Name();
						
						if (!teammemberb.equals("")) {
							athb.setName(teammemberb);
						}
						
					} catch (Exception e) {
					}
					
					// Advantage flags are 0 or 1 and are later sent as strings. A side gets 1 when
					// its score component reports senshu, and both sides can be 1 if both report
					// it.
					int advantagea=0;
					int advantageb=0;
					if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkacomp().isSenshu()) advantagea=1;
					if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAocomp().isSenshu()) advantageb=1;
					
					
					// A side's video review quota is 1 only when that side's component on the main
					// display, not the small one, has an icon; otherwise it stays 0.
					int vrquotaa=0;
					int vrquotab=0;
					if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getAkacomp().hasIcon()) vrquotaa=1;
					if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getAocomp().hasIcon()) vrquotab=1;
					
					
					// Match time is formatted as minutes and seconds from the wkf AnzeigeMaster
					// singleton. Any failure leaves duration as the empty string, and the message
					// is still sent.
					String duration ="";
					try {
						duration = ClockComponent.getFormatedDateStringShortMMSS(AnzeigeMaster.getInstance().getMatchtime());
					} catch (Exception e) {
					}

					
					// The clock status is one of two literals: "STOPPED" unless the small
					// display's clock reports running.
					String clockStatus="STOPPED";
					if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().isRunningTrue()) {
						clockStatus="RUNNING";
					}
					
					// The round duration is sent as the raw "matchtime" setting string; it is not
					// computed from the clock.
					String roundduration = AppSettings.getSetting("matchtime");

					
					// The argument order matters for this sendMatch overload. Points come from the
					// small display, athletes, clubs, nations and category from the wkf master,
					// and the history is passed as the result of its clone() call, not as the
					// history object itself.
					SetBroadcaster.sendMatch(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid(), atha , athb, MainFrame.getInstance().getAnzMaster().getClub1(),MainFrame.getInstance().getAnzMaster().getClub2(), MainFrame.getInstance().getAnzMaster().getNat1(), MainFrame.getInstance().getAnzMaster().getNat2(), MainFrame.getInstance().getAnzMaster().getCat(),MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkaPoints(),MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAoPoints(), clock, MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds(), MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchroundcomp().getActualRound(), judgescors , penaltya, penaltyb, teamscorea, teamscoreb, ""+advantagea, ""+advantageb, (ArrayList) matchData.getHistory().clone(),vrquotaa,vrquotab,duration,JudgeScoresdetail, clockStatus,roundduration);
					
				} 
				
			}
		}
		
		/*
		 * IS
		 * ===================================================================================
		*/
		if (pptype.equals("is")) {
			
			// For is, the panel from getAnzControlPanelIs must be visible, and events 113, 147,
			// 154 and 153 are dropped. The last term uses the non-short-circuit | but still drops
			// 88 always and 44 only in cloit mode "true". Unlike wkf, events 125, 133 and 132 pass
			// here.
			if ( MainFrame.getInstance().getAnzControlPanelIs().isVisible() && (event!=113) 
					&& (event!=147) && (event!=154) &&
					(event!=153) &&
					!((event==88) | (AppSettings.getSetCloitMode().equals("true") && (event==44)))
			    ) {
				
				// Event 190 is the clock-only trigger for this panel, again only while the
				// lock-long-message setting is not "true".
				if ( (event==190)  && (!AppSettings.getSetPsscLockSendLongMessage().equals("true"))) {
					
					// The clock and the match id both come from the is small display, so the pair
					// always describes the same bout.
					String clockmain = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getClock().getSecoundsactNormal());
					
					
					SetBroadcaster.sendClock(MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getMatchid(), clockmain);	
					
					
				} else {
					
					String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getClock().getSecoundsactNormal());				 					
					
					// No judge score text is built for is; an empty string is sent in its place.
					String judgescors="";
					
					
					String duration ="";
					try {
						// The duration uses the is package's own ClockComponent and AnzeigeMaster
						// singleton, not the wkf ones imported at the top, so each sport reports
						// its own match time. A failure leaves it empty.
						duration = org.belrerio.setppis.anzeigeIS.components.ClockComponent.getFormatedDateStringShortMMSS(org.belrerio.setppis.anzeigeIS.beans.AnzeigeMaster.getInstance().getMatchtime());
					} catch (Exception e) {
					}
					
					// The same two-value clock status as the other blocks, taken from the is small
					// display's clock.
					String clockStatus="STOPPED";
					if (MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getClock().isRunningTrue()) {
						clockStatus="RUNNING";
					}
					
					String roundduration = AppSettings.getSetting("matchtime");

					// This overload carries no penalties, team scores, quotas or round details.
					// Athletes, clubs, nations and category come from getAnzMasterIs.
					SetBroadcaster.sendMatch(MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getMatchid(), MainFrame.getInstance().getAnzMasterIs().getAth1(), MainFrame.getInstance().getAnzMasterIs().getAth2(), MainFrame.getInstance().getAnzMasterIs().getClub1(),MainFrame.getInstance().getAnzMasterIs().getClub2(), MainFrame.getInstance().getAnzMasterIs().getNat1(), MainFrame.getInstance().getAnzMasterIs().getNat2(), MainFrame.getInstance().getAnzMasterIs().getCat(),MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getAkaPoints(),MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getAoPoints(), clock, MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds(), MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getMatchroundcomp().getActualRound(), judgescors , (ArrayList) matchData.getHistory().clone(),duration, clockStatus,roundduration);
					
				}
			}
			
		}
		
		/*
		 * GENERIC
		============================================================================
		*/
		if (pptype.equals("generic")) {
			
			// Filter for the generic panel: events 113, 125, 133, 132, 186 and 88 are dropped, and
			// 44 in cloit mode. Here 186 takes the place of the 153 that wkf drops.
			if ( MainFrame.getInstance().getControlPanelGeneric().isVisible() && (event!=113) && (event!=125)
					&& (event!=133) && (event!=132) &&
					(event!=186) && (event!=88) &&
					!(AppSettings.getSetCloitMode().equals("true") && (event==44))
			    ) {
				
				// As in wkf, event 145 sends only the clock unless long messages are locked.
				if ( (event==145)  && (!AppSettings.getSetPsscLockSendLongMessage().equals("true"))) {
					
					// This clock local shadows nothing; the else branch declares its own, so each
					// path formats the clock once.
					String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getClock().getSecoundsactNormal());
					
					SetBroadcaster.sendClock(MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchid(), clock);
					
					
				} else {
					
					String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getClock().getSecoundsactNormal());
					
					String judgescors="";
					
					
					String duration ="";
					try {
						// The duration is read from the generic package's AnzeigeMaster. It stays
						// empty if the singleton or its match time cannot be formatted.
						duration = org.belrerio.setppgeneric.anzeige.components.ClockComponent.getFormatedDateStringShortMMSS(org.belrerio.setppgeneric.anzeige.beans.AnzeigeMaster.getInstance().getMatchtime());
					} catch (Exception e) {
					}
					
					// The performance scores are sent as the components' own formatted strings, so
					// no number formatting happens in this method.
					String performancescorea = MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAkacomp().getPointsFormated();
					String performancescoreb = MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAocomp().getPointsFormated();
					
					// The penalty strings list warnings as WA and fouls as FO, comma-separated,
					// and leave out zero counts. 1 warning and 2 fouls give "WA:1,FO:2"; 0
					// warnings and 2 fouls give "FO:2"; none gives "".
					String penaltyA = "";
					String penaltyB = "";
					if (MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAkawarningfoulcomp().getWarningcount()>0) {
						penaltyA = "WA:"+MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAkawarningfoulcomp().getWarningcount();
					}
					
					if (MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAkawarningfoulcomp().getFoulcount()>0) {
						// The comma goes in only when a warning entry is already present.
						if (!penaltyA.equals("")) {
							penaltyA+=",";
						}
						penaltyA += "FO:"+MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAkawarningfoulcomp().getFoulcount();
					}

					
					// Side B reads the ao warning/foul component under the same rule and in the
					// same order.
					if (MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAowarningfoulcomp().getWarningcount()>0) {
						penaltyB = "WA:"+MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAowarningfoulcomp().getWarningcount();
					}
					
					if (MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAowarningfoulcomp().getFoulcount()>0) {
						if (!penaltyB.equals("")) {
							penaltyB+=",";
						}
						penaltyB += "FO:"+MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAowarningfoulcomp().getFoulcount();
					}

					
					String clockStatus="STOPPED";
					if (MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getClock().isRunningTrue()) {
						clockStatus="RUNNING";
					}
					
					
					String roundduration = AppSettings.getSetting("matchtime");
					
					// For generic, every round entry becomes a bean with only the round and the
					// totals set. Unlike wkf there is no fallback to the live score, so with no
					// entries the list is sent empty.
					Vector<String> scoredetailsround = new Vector<String>();
					ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail = new ArrayList<JudgeScoresdetailsBean>();
					try {
						if (MainFrame.getInstance().getControlPanelGeneric()!=null){
							
							// Both lists are kept in locals and reused for the totals, instead of
							// being re-read through the getter chain.
							ArrayList<Integer> akapoints = MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchroundcomp().getAkapoints();
							ArrayList<Integer> aopoints = MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchroundcomp().getAopoints();
							for(int i=0;i<akapoints.size();i++) {									
								scoredetailsround.add(String.valueOf(akapoints.get(i)) + ":" + String.valueOf(aopoints.get(i)));
							}
							
							for (int i=0;i<scoredetailsround.size();i++){
								JudgeScoresdetailsBean jsdb = new JudgeScoresdetailsBean();
								jsdb.setRound(i+1);
								
								// Example: akapoints [6, 8] and aopoints [7, 8] give round 1
								// totals "6" and "7", and round 2 totals "8" and "8".
								jsdb.setTotalA(String.valueOf(akapoints.get(i)));
								jsdb.setTotalB(String.valueOf(aopoints.get(i)));
								
								JudgeScoresdetail.add(jsdb);
							}
							
						}
						
					}catch(Exception e){
						// A failure prints its trace, and the message goes out with the beans
						// built so far.
						e.printStackTrace();
					}		
					
					// Here the detail list is the last argument, after the performance scores,
					// penalties, clock status and round duration; the order differs from the wkf
					// overload.
					SetBroadcaster.sendMatch(MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchid(), MainFrame.getInstance().getAnzMasterGeneric().getAth1(), MainFrame.getInstance().getAnzMasterGeneric().getAth2(), MainFrame.getInstance().getAnzMasterGeneric().getClub1(),MainFrame.getInstance().getAnzMasterGeneric().getClub2(), MainFrame.getInstance().getAnzMasterGeneric().getNat1(), MainFrame.getInstance().getAnzMasterGeneric().getNat2(), MainFrame.getInstance().getAnzMasterGeneric().getCat(),MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAkaPoints(),MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAoPoints(), clock, MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds(), MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchroundcomp().getActualRound(), judgescors , (ArrayList) matchData.getHistory().clone(),duration,performancescorea,performancescoreb,penaltyA,penaltyB,clockStatus, roundduration, JudgeScoresdetail);
					
				}
				
			}
		}
		
		/*
		 * ITF
		 * ===================================================================================
		*/
		if (pptype.equals("itf")) {
			
			// itf drops 113, 125, 151 and 150, plus 88 always and 44 in cloit mode.
			if ( MainFrame.getInstance().getControlPanelItf().isVisible() && (event!=113) && (event!=125)
					&& (event!=151) && (event!=150) &&
					(event!=88) &&
					!(AppSettings.getSetCloitMode().equals("true") && (event==44))
			    ) {
				
				// Event 237 is the itf clock-only trigger, subject to the same lock setting.
				if ( (event==237) && (!AppSettings.getSetPsscLockSendLongMessage().equals("true"))) {
					
					String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getClock().getSecoundsactNormal());
					
					SetBroadcaster.sendClock(MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getMatchid(), clock);
					
					
				} else {
					
					String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getClock().getSecoundsactNormal());
					
					String judgescors="";
					
					// Builds one "aka:ao;" pair per judge from the judge points component, each
					// followed by a semicolon, the last one included. aka [10, 9, 10] and ao [9,
					// 10, 9] give "10:9;9:10;10:9;". The ao list must be at least as long as the
					// aka list, and this loop has no catch.
					for (int i=0; i<MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getJudgePointsComponent().getAkapoints().size(); i++) {
						judgescors+=String.valueOf(MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getJudgePointsComponent().getAkapoints().get(i))+":"+ String.valueOf(MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getJudgePointsComponent().getAopoints().get(i));
						judgescors +=";";						
					}
					
					
					// The same clock status rule as the other blocks, from the itf small display.
					String clockStatus="STOPPED";
					if (MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getClock().isRunningTrue()) {
						clockStatus="RUNNING";
					}
					
					
					String roundduration = AppSettings.getSetting("matchtime");
					
					
					// Two empty strings follow the history clone in this overload. itf builds no
					// duration or penalty strings here, and itfps, ksisas, kyokushin and contactjj
					// make the same call shape with two empty strings.
					SetBroadcaster.sendMatch(MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getMatchid(), MainFrame.getInstance().getMasterItf().getAth1(), MainFrame.getInstance().getMasterItf().getAth2(), MainFrame.getInstance().getMasterItf().getClub1(),MainFrame.getInstance().getMasterItf().getClub2(), MainFrame.getInstance().getMasterItf().getNat1(), MainFrame.getInstance().getMasterItf().getNat2(), MainFrame.getInstance().getMasterItf().getCat(),MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getAkaPoints(),MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getAoPoints(), clock, MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds(), MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getMatchroundcomp().getActualRound(), judgescors , (ArrayList) matchData.getHistory().clone(),"", "",clockStatus, roundduration);
					
				}
			}
		}
		
		
		/*
		 * ITFPS
		 * ===================================================================================
		*/
		if (pptype.equals("itfps")) {
			
			// Same drop list as itf: 113, 125, 151, 150, 88, and 44 in cloit mode.
			if ( MainFrame.getInstance().getControlPanelItfps().isVisible() && (event!=113) && (event!=125)
					&& (event!=151) && (event!=150) &&
					(event!=88) &&
					!(AppSettings.getSetCloitMode().equals("true") && (event==44))
			    ) {
				
				// Event 160 gives the clock-only message for itfps.
				if ( (event==160)  && (!AppSettings.getSetPsscLockSendLongMessage().equals("true"))) {
					
					String clockmain = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getClock().getSecoundsactNormal());
					
					SetBroadcaster.sendClock(MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getMatchid(), clockmain);
					
				} else {
					
					String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getClock().getSecoundsactNormal());
					
					// Unlike itf, no judge scores are collected for itfps, so an empty string is
					// sent.
					String judgescors="";
					
					String clockStatus="STOPPED";
					if (MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getClock().isRunningTrue()) {
						clockStatus="RUNNING";
					}
					
					
					String roundduration = AppSettings.getSetting("matchtime");

					// Athletes, clubs, nations and category come from getMasterItfps; points and
					// round counts come from the itfps small display.
					SetBroadcaster.sendMatch(MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getMatchid(), MainFrame.getInstance().getMasterItfps().getAth1(), MainFrame.getInstance().getMasterItfps().getAth2(), MainFrame.getInstance().getMasterItfps().getClub1(),MainFrame.getInstance().getMasterItfps().getClub2(), MainFrame.getInstance().getMasterItfps().getNat1(), MainFrame.getInstance().getMasterItfps().getNat2(), MainFrame.getInstance().getMasterItfps().getCat(),MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getAkaPoints(),MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getAoPoints(), clock, MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds(), MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getMatchroundcomp().getActualRound(), judgescors , (ArrayList) matchData.getHistory().clone(),"", "",clockStatus, roundduration);				
					
				}
				
			}
		}
		
		
		/*
		 * UWW
		 * ===================================================================================
		*/
		if (pptype.equals("uww")) {
			
			// For uww the visibility test is kept apart from the event filter. Because of that,
			// the else-if for event 44 further down can still run when the filter rejects that
			// event.
			if ( MainFrame.getInstance().getControlPanelFila().isVisible() ) {
				
				// Dropped events: 113, 125, 158, 157, 87, 2, 41, 45, 48 and 88, plus 44 in cloit
				// mode. Example: with cloit mode "true", event 44 fails this test and reaches the
				// else-if at the end, which only refreshes the video review icons.
				if ( (event!=113) &&
					 (event!=125) &&
					 (event!=158) && 
					 (event!=157) &&
					 (event!=87)  &&
					 (event!=2) &&
					 (event!=41) &&	
					 (event!=45) &&
					 (event!=48) &&
					 (event!=88) &&
					 !(AppSettings.getSetCloitMode().equals("true") && (event==44))
				    ) {
					
					// Event 187 sends only the uww clock unless long messages are locked.
					if ( (event==187)  && (!AppSettings.getSetPsscLockSendLongMessage().equals("true"))) {
						
						String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getClock().getSecoundsactNormal());
						
						SetBroadcaster.sendClock(MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchid(), clock);
						
						
					} else if ( (event!=181) && (event!=184) ) {
						
						// Events 181 and 184 skip this block and go to the final else. Events 180
						// and 183 first send a player clock of "-1" for side A or side B, then
						// continue to the full match message like any other event here.
						if ( (event==180)  ) {
							String clock = "-1";
							SetBroadcaster.sendPlayerClock(MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchid(), clock,"A");
						} 

						// The side-B counterpart of the 180 case, also sent before the full match
						// message.
						if ( (event==183)  ) {
							String clock = "-1";
							SetBroadcaster.sendPlayerClock(MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchid(), clock,"B");
						}  
						
						// Event 44 outside cloit mode both refreshes the video review icons and
						// sends the full match message. A failure in the refresh only prints its
						// trace.
						if ( (event==44)  ) {
							
							try{
								// The icons are keyed by category number, both athletes'
								// registration numbers, the literal "uww" and the category name,
								// all read from the Fila master.
								VideoReviewIcons.updateVrIcons(MainFrame.getInstance().getMasterFila().getCat().getCategoryNumber(), MainFrame.getInstance().getMasterFila().getAth1().getRegistrationNumber(),MainFrame.getInstance().getMasterFila().getAth2().getRegistrationNumber(),"uww",MainFrame.getInstance().getMasterFila().getCat().getCategoryName());
							}catch(Exception e){
								e.printStackTrace();
							}	
							
						}
						
						String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getClock().getSecoundsactNormal());
						
						String judgescors="";
						
						// Both video review quotas start at 1 and keep that value if the panel's
						// getVr1 or getVr2 throws.
						int vrquotaa=1;
						
						try {
						  vrquotaa = MainFrame.getInstance().getControlPanelFila().getVr1();
						}catch(Exception e){}
						
						
						int vrquotab=1;
						
						try {
						 vrquotab = MainFrame.getInstance().getControlPanelFila().getVr2();
						}catch(Exception e){}
						
						String duration ="";
						try {
							// The duration uses the Fila package's ClockComponent and
							// AnzeigeMaster. It is empty if formatting fails.
							duration = org.belrerio.setppfila.anzeige.components.ClockComponent.getFormatedDateStringShortMMSS(org.belrerio.setppfila.anzeige.beans.AnzeigeMaster.getInstance().getMatchtime());
						} catch (Exception e) {
						}
						
						// Round details for uww: each bean carries the points scored in that round
						// in TotalA/TotalB and the cumulative score in TotalAAll/TotalBAll.
						Vector<String> scoredetailsround = new Vector<String>();
						ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail = new ArrayList<JudgeScoresdetailsBean>();
						try {
							if (MainFrame.getInstance().getControlPanelFila()!=null){
								
								// These lists hold cumulative totals per round entry, which is why
								// the loop below takes differences.
								ArrayList<Integer> akapoints = MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchroundcomp().getAkapoints();
								ArrayList<Integer> aopoints = MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchroundcomp().getAopoints();
								for(int i=0;i<akapoints.size();i++) {									
									scoredetailsround.add(String.valueOf(akapoints.get(i)) + ":" + String.valueOf(aopoints.get(i)));
								}
								
								// points per round are the difference to the previous cumulative total
								for (int i=0;i<scoredetailsround.size();i++){
									JudgeScoresdetailsBean jsdb = new JudgeScoresdetailsBean();
									jsdb.setRound(i+1);
									
									int roundpointsaka = akapoints.get(i);
									int roundpointsao = aopoints.get(i);
									
									// Example: akapoints [4, 7, 9] give round points 4, 3 and 2,
									// with TotalAAll "4", "7" and "9". The first round keeps its
									// raw value because there is no earlier total to subtract.
									if (i>0) {
										roundpointsaka=akapoints.get(i)-akapoints.get(i-1);
										roundpointsao=aopoints.get(i)-aopoints.get(i-1);
									}
									
									jsdb.setTotalA(""+roundpointsaka);
									jsdb.setTotalB(""+roundpointsao);
									
									jsdb.setTotalAAll(""+String.valueOf(akapoints.get(i)));
									jsdb.setTotalBAll(""+String.valueOf(aopoints.get(i)));
									
									JudgeScoresdetail.add(jsdb);
								}
								
								
								// When the actual round runs past the stored entries and is above
								// 1, one more bean is added for the round in progress, built from
								// the live display points.
								int actualround = MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchroundcomp().getActualRound();
								if ((actualround>scoredetailsround.size())&&(actualround>1)) {
									
									JudgeScoresdetailsBean jsdb = new JudgeScoresdetailsBean();
									jsdb.setRound(actualround);
									
									int roundpointsaka = MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getAkaPoints();
									int roundpointsao = MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getAoPoints();
									
									// The last stored total is subtracted only when one exists.
									// Actual round 4, stored aka [4, 7, 9] and live aka 12 give
									// round-4 points 3 with TotalAAll "12". Actual round 2 with no
									// stored entries uses the live points whole.
									if ((actualround>akapoints.size())&&(actualround>1)&&(akapoints.size()>0)) {
										roundpointsaka=roundpointsaka-akapoints.get(akapoints.size()-1);
										roundpointsao=roundpointsao-aopoints.get(aopoints.size()-1);
									}
									
									
									jsdb.setTotalA(""+roundpointsaka);
									jsdb.setTotalB(""+roundpointsao);
									
									jsdb.setTotalAAll(""+MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getAkaPoints());
									jsdb.setTotalBAll(""+MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getAoPoints());
									
									JudgeScoresdetail.add(jsdb);
									
								}
								
							}
							
						}catch(Exception e){
							// A failure prints its trace, and the message still goes out with the
							// beans built so far.
							e.printStackTrace();
						}		
						
							
						String clockStatus="STOPPED";
						
						// The clock status for uww, read from the Fila small display's clock.
						if (MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getClock().isRunningTrue()) {
							clockStatus="RUNNING";
						}
						
						String roundduration = AppSettings.getSetting("matchtime");
						
						// The advantage goes to whichever side getLeader reports: 1 marks side A,
						// 2 marks side B, and any other value leaves both at "0".
						String advantagea="0";
						String advantegeb="0";
						if (MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getLeader()==1) {advantagea="1";}
						if (MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getLeader()==2) {advantegeb="1";}						
						
						
						// The warning counts are sent as strings in the penalty positions. The
						// quotas, duration, detail list, clock status, round duration and both
						// advantage strings follow, in that order.
						SetBroadcaster.sendMatch(MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchid(), MainFrame.getInstance().getMasterFila().getAth1(), MainFrame.getInstance().getMasterFila().getAth2(), MainFrame.getInstance().getMasterFila().getClub1(),MainFrame.getInstance().getMasterFila().getClub2(), MainFrame.getInstance().getMasterFila().getNat1(), MainFrame.getInstance().getMasterFila().getNat2(), MainFrame.getInstance().getMasterFila().getCat(),MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getAkaPoints(),MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getAoPoints(), clock, MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds(), MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchroundcomp().getActualRound(), judgescors , (ArrayList) matchData.getHistory().clone(),""+MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getAkawarningfoulcomp().getWarningcount(),""+MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getAowarningfoulcomp().getWarningcount(),vrquotaa,vrquotab,duration,JudgeScoresdetail,clockStatus, roundduration,advantagea,advantegeb);					
						
					} else {
						
						// these events carry the remaining seconds in the message
						if (event==181 ) {
													
								// Example: the message "45" becomes 45000 before formatting. A
								// message that is not an integer makes parseInt throw
								// NumberFormatException, which nothing in this method catches.
								String clockred = DateUtils.formatMinutesSeconds(Integer.parseInt(message)*1000);
								
								// This player clock is sent on its own; no full match message
								// follows for 181 or 184.
								SetBroadcaster.sendPlayerClock(MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchid(), clockred,"A");
							
						}
						
	                    if (event==184 ) {
													
							// The side-B counterpart: the message is scaled by 1000 the same way
							// and sent with the label "B".
							String clockred = DateUtils.formatMinutesSeconds(Integer.parseInt(message)*1000);
							
							SetBroadcaster.sendPlayerClock(MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchid(), clockred,"B");
						}
						
					}
					
				} else if (event==44) {
					
					// Reached only when the visible panel's filter rejects event 44, that is, in
					// cloit mode "true". The icons are refreshed, but nothing is broadcast.
					try{
						VideoReviewIcons.updateVrIcons(MainFrame.getInstance().getMasterFila().getCat().getCategoryNumber(), MainFrame.getInstance().getMasterFila().getAth1().getRegistrationNumber(),MainFrame.getInstance().getMasterFila().getAth2().getRegistrationNumber(),"uww",MainFrame.getInstance().getMasterFila().getCat().getCategoryName());
					}catch(Exception e){
						e.printStackTrace();
					}
					
				}
				
			}
			
		}
		
		/*
		 * WAKO
		 * ===================================================================================
		*/
		if (pptype.equals("wako")) {
			
			// wako drops 113, 125, 151, 161, 150 and 88, and 44 in cloit mode.
			if ( MainFrame.getInstance().getControlPanelWako().isVisible() && (event!=113) && (event!=125)
					&& (event!=151) && (event!=161) &&
					(event!=150) && (event!=88) &&
					!(AppSettings.getSetCloitMode().equals("true") && (event==44))
			    ) {
				
				// Event 168 gives the wako clock-only message.
				if ( (event==168)  && (!AppSettings.getSetPsscLockSendLongMessage().equals("true"))) {
					
					String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getClock().getSecoundsactNormal());
					
					SetBroadcaster.sendClock(MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getMatchid(), clock);
					
					
				} else {
					
					String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getClock().getSecoundsactNormal());
					
					String judgescors="";
					
					// The penalty codes here map the foul count to WA, the warning count to EX and
					// the kd count to KD, in that order, with commas only between present entries.
					// Fouls 1, warnings 0 and kd 2 give "WA:1,KD:2".
					String penaltyA="";
					if (MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getAkawarningfoulcomp().getFoulcount()>0) {
						penaltyA="WA:"+MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getAkawarningfoulcomp().getFoulcount();						
					}
					if (MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getAkawarningfoulcomp().getWarningcount()>0) {
						// The separator check keeps a lone EX entry, such as "EX:1", free of a
						// leading comma.
						if (!penaltyA.equals("")) penaltyA+=",";
						penaltyA += "EX:"+MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getAkawarningfoulcomp().getWarningcount();						
					}
					if (MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getAkawarningfoulcomp().getKdcount()>0) {
						if (!penaltyA.equals("")) penaltyA+=",";
						penaltyA += "KD:"+MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getAkawarningfoulcomp().getKdcount();						
					}
					
					String penaltyB="";
					// Side B repeats the same codes. The emptiness test before its first entry
					// finds an empty string, so no leading comma appears.
					if (MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getAowarningfoulcomp().getFoulcount()>0) {
						if (!penaltyB.equals("")) penaltyB+=",";
						penaltyB += "WA:"+MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getAowarningfoulcomp().getFoulcount();						
					}
					if (MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getAowarningfoulcomp().getWarningcount()>0) {
						if (!penaltyB.equals("")) penaltyB+=",";
						penaltyB += "EX:"+MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getAowarningfoulcomp().getWarningcount();						
					}
					if (MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getAowarningfoulcomp().getKdcount()>0) {
						if (!penaltyB.equals("")) penaltyB+=",";
						penaltyB += "KD:"+MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getAowarningfoulcomp().getKdcount();						
					}
					

					String duration ="";
					try {
						// The duration uses the wako package's ClockComponent and AnzeigeMaster; a
						// failure leaves it empty.
						duration = org.belrerio.setppwako.anzeige.components.ClockComponent.getFormatedDateStringShortMMSS(org.belrerio.setppwako.anzeige.beans.AnzeigeMaster.getInstance().getMatchtime());
					} catch (Exception e) {
					}
					
					// Golden score is sent as 1 or 0, taken from the wako master's flag.
					int goldenscore=0;
					if (MainFrame.getInstance().getMasterWako().isGoldenScore()) goldenscore=1;
					
					
					String clockStatus="STOPPED";
					if (MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getClock().isRunningTrue()) {
						clockStatus="RUNNING";
					}
					
					
					String roundduration = AppSettings.getSetting("matchtime");
					
					
					// The wako overload takes both penalty strings, the duration and the
					// golden-score flag after the history, then the clock status and the round
					// duration.
					SetBroadcaster.sendMatch(MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getMatchid(), MainFrame.getInstance().getMasterWako().getAth1(), MainFrame.getInstance().getMasterWako().getAth2(), MainFrame.getInstance().getMasterWako().getClub1(),MainFrame.getInstance().getMasterWako().getClub2(), MainFrame.getInstance().getMasterWako().getNat1(), MainFrame.getInstance().getMasterWako().getNat2(), MainFrame.getInstance().getMasterWako().getCat(),MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getAkaPoints(),MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getAoPoints(), clock, MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds(), MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getMatchroundcomp().getActualRound(), judgescors , (ArrayList) matchData.getHistory().clone(),penaltyA, penaltyB,duration,goldenscore,clockStatus, roundduration);
				
				}
				
			}
		}
		
		
		/*
		 * KSISAS
		 * ===================================================================================
		*/
		if (pptype.equals("ksisas")) {
			
			// ksisas drops 113, 147, 154, 153 and 88, and 44 in cloit mode; 125 passes here.
			if ( MainFrame.getInstance().getControlPanelKsisas().isVisible() && (event!=113) && (event!=147)
					&& (event!=154) && (event!=153) &&
					(event!=88) &&
					!(AppSettings.getSetCloitMode().equals("true") && (event==44))
			    ) {
				
				// Event 157 is the ksisas clock-only trigger.
				if ( (event==157)  && (!AppSettings.getSetPsscLockSendLongMessage().equals("true"))) {
					
					String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getClock().getSecoundsactNormal());
					
					SetBroadcaster.sendClock(MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getMatchid(), clock);
					
					
				} else {
					
					String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getClock().getSecoundsactNormal());
					
					String judgescors="";
					
					String clockStatus="STOPPED";
					if (MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getClock().isRunningTrue()) {
						clockStatus="RUNNING";
					}
					
					
					String roundduration = AppSettings.getSetting("matchtime");
					
					// Sent with an empty judge score string and two empty strings after the
					// history, so only points, clock, rounds, history and clock status carry
					// values for ksisas.
					SetBroadcaster.sendMatch(MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getMatchid(), MainFrame.getInstance().getMasterKsisas().getAth1(), MainFrame.getInstance().getMasterKsisas().getAth2(), MainFrame.getInstance().getMasterKsisas().getClub1(),MainFrame.getInstance().getMasterKsisas().getClub2(), MainFrame.getInstance().getMasterKsisas().getNat1(), MainFrame.getInstance().getMasterKsisas().getNat2(), MainFrame.getInstance().getMasterKsisas().getCat(),MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getAkaPoints(),MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getAoPoints(), clock, MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds(), MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getMatchroundcomp().getActualRound(), judgescors , (ArrayList) matchData.getHistory().clone(),"","",clockStatus, roundduration);
				
				}
				
			}
		}
		
		
		/*
		 * KYOKUSHIN
		 * ===================================================================================
		*/
		
		if (pptype.equals("kyokushin")) {
			
			// kyokushin drops 113, 115, 122, 121 and 88, and 44 in cloit mode.
			if ( MainFrame.getInstance().getControlPanelKyokushin().isVisible() &&  (event!=113) && (event!=115)
					&& (event!=122) && (event!=121) &&
					(event!=88) &&
					!(AppSettings.getSetCloitMode().equals("true") && (event==44))
			    )  {
				
				
				// Here event 125 is the clock-only trigger, while most other blocks drop 125
				// entirely, so event codes must be read per panel type.
				if ( (event==125)  && (!AppSettings.getSetPsscLockSendLongMessage().equals("true"))) {
					
					String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getClock().getSecoundsactNormal());
					
					SetBroadcaster.sendClock(MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getMatchid(), clock);
					
					
				} else {
					
					String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getClock().getSecoundsactNormal());
					
					String judgescors="";
					
					String clockStatus="STOPPED";
					if (MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getClock().isRunningTrue()) {
						clockStatus="RUNNING";
					}
					
					
					String roundduration = AppSettings.getSetting("matchtime");
					
					// Same call shape as itf and ksisas, with the kyokushin master and small
					// display as the sources.
					SetBroadcaster.sendMatch(MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getMatchid(), MainFrame.getInstance().getMasterKyokushin().getAth1(), MainFrame.getInstance().getMasterKyokushin().getAth2(), MainFrame.getInstance().getMasterKyokushin().getClub1(),MainFrame.getInstance().getMasterKyokushin().getClub2(), MainFrame.getInstance().getMasterKyokushin().getNat1(), MainFrame.getInstance().getMasterKyokushin().getNat2(), MainFrame.getInstance().getMasterKyokushin().getCat(),MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getAkaPoints(),MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getAoPoints(), clock, MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds(), MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getMatchroundcomp().getActualRound(), judgescors , (ArrayList) matchData.getHistory().clone(),"","",clockStatus, roundduration);
						
				}
				
			}
			
		}
		
		/*
		 * WAKOLC
		 * ===================================================================================
		*/		
		if (pptype.equals("wakolc")) {
			
			// wakolc has the longest drop list: 113, 125, 151, 214, 150, 87, 2, 41, 45, 48, 154,
			// 207, 208 and 88, plus 44 in cloit mode.
			if ( MainFrame.getInstance().getControlPanelWakolc().isVisible() && (event!=113) && (event!=125)
					&& (event!=151) && (event!=214) &&
					(event!=150) && (event!=87) && (event!=2)  &&
					(event!=41) && (event!=45) && (event!=48) && (event!=154) &&
					(event!=207) && (event!=208) && (event!=88) &&
					!(AppSettings.getSetCloitMode().equals("true") && (event==44))
			  ) {

				// Event 232 sends only the clock unless long messages are locked; boxing uses the
				// same code.
				if ( (event==232) && (!AppSettings.getSetPsscLockSendLongMessage().equals("true"))) {
					
					String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getClock().getSecoundsactNormal());
					
					SetBroadcaster.sendClock(MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getMatchid(), clock);
										
				} else {
					
					// Each event that reaches the full message is printed to standard output with
					// its code.
					System.out.println("WAKOLC Event: " + event);
					
					String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getClock().getSecoundsactNormal());
					
					
					String judgescors="";
					
					// The judge scores become "aka:ao;" per judge with a trailing semicolon, as in
					// itf.
					for (int i=0; i<MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getJudgePointsComponent().getAkapoints().size(); i++) {
						judgescors+=String.valueOf(MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getJudgePointsComponent().getAkapoints().get(i))+":"+ String.valueOf(MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getJudgePointsComponent().getAopoints().get(i));
						judgescors +=";";						
					}
					
					// per judge: 1 = red wins, 2 = blue wins, on a tie the judge's winner decision
					String judgevotes="";
					
					// The votes are separated by semicolons placed before every entry after the
					// first, so unlike judgescors there is no trailing separator. Example: judges
					// 10:9, 9:10 and 10:10 give "1;2;" followed by the tie value for the third
					// judge.
					for (int i=0; i<MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getJudgePointsComponent().getAkapoints().size(); i++) {
						int scorea = MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getJudgePointsComponent().getAkapoints().get(i);
						int scoreb = MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getJudgePointsComponent().getAopoints().get(i);
						if (i>0) {
							judgevotes +=";";
						}
						if (scorea>scoreb) {
							judgevotes += "1";
						}
						if (scorea<scoreb) {
							judgevotes += "2";
						}
						if (scorea==scoreb) {
							
							try {
								// On a tie, the value from getWinnerDiff for that judge is
								// appended as a number. If the call throws, "0" is appended
								// instead, so every judge still yields exactly one entry.
								int windiff = MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getJudgePointsComponent().getWinnerDiff(i);
								judgevotes += windiff;
							} catch (Exception e) {
								judgevotes += "0";
							}
							
						}
					}
					
					// scoredetails stays null, and the detail list empty, when there is no score
					// overview.
					Vector<Vector<String>> scoredetails = null;	
					ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail = new ArrayList<JudgeScoresdetailsBean>();					
					if (MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview()!=null) {
						// Each inner vector is one row: index 0 is parsed as the round number, and
						// indices 1 to 5 fill Judge1 to Judge5. Shorter rows leave the later
						// judges unset, and extra entries are ignored. A round entry that is not
						// an integer makes parseInt throw out of this method.
						scoredetails = MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getSCoresForSETPSS();
						for (int i=0;i<scoredetails.size();i++){							
							JudgeScoresdetailsBean jsdb = new JudgeScoresdetailsBean();
							for (int j=0;j<scoredetails.get(i).size();j++) {																			
								if (j==0) jsdb.setRound(Integer.parseInt(scoredetails.get(i).get(j)));
								if (j==1) jsdb.setJudge1(scoredetails.get(i).get(j));
								if (j==2) jsdb.setJudge2(scoredetails.get(i).get(j));
								if (j==3) jsdb.setJudge3(scoredetails.get(i).get(j));
								if (j==4) jsdb.setJudge4(scoredetails.get(i).get(j));
								if (j==5) jsdb.setJudge5(scoredetails.get(i).get(j));
							}							
							
							try {
								// Totals are set only in muay thai mode, from
								// getScoresMuaythaiRound at the 0-based index round minus 1. Round
								// 3 reads index 2, whose first and second entries become TotalA
								// and TotalB. Any failure, including a short list, is swallowed
								// and leaves the totals unset.
								if (AnzeigePropertiesHelper.getPpwakolcenablemuaythaimode().equals("true")) {
									ArrayList<Integer> roundscores = MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getScoresMuaythaiRound(jsdb.getRound()-1);
									jsdb.setTotalA(""+String.valueOf(roundscores.get(0)));
									jsdb.setTotalB(""+String.valueOf(roundscores.get(1)));	
								}
							}catch (Exception e){}							
							
							JudgeScoresdetail.add(jsdb);
						}
					}
					
					
					// Side A penalties use WA for fouls, EX for warnings, KD for the kd count and
					// MP for the judge component's red count, then KC for the kick count. Fouls 1
					// and MP 2 give "WA:1,MP:2".
					String penaltyA = "";
					if (MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getAkawarningfoulcomp().getFoulcount()>0) {
						penaltyA = "WA:"+MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getAkawarningfoulcomp().getFoulcount();
					}
					if (MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getAkawarningfoulcomp().getWarningcount()>0) {
						if (!penaltyA.equals("")) penaltyA += ",";
						penaltyA += "EX:"+MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getAkawarningfoulcomp().getWarningcount();
					}
					if (MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getAkawarningfoulcomp().getKdcount()>0) {
						if (!penaltyA.equals("")) penaltyA += ",";
						penaltyA += "KD:"+MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getAkawarningfoulcomp().getKdcount();
					}
					if (MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getJudgePointsComponent().getMpcountred()>0) {
						if (!penaltyA.equals("")) penaltyA += ",";
						penaltyA += "MP:"+MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getJudgePointsComponent().getMpcountred();
					}
					
					// KC is left out entirely when the master has no kick counter, whatever count
					// the component holds.
					if (MainFrame.getInstance().getMasterWakolc().hasKickCounter()) {
						if (MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getAkawarningfoulcomp().getKkcount()>0) {
							if (!penaltyA.equals("")) penaltyA += ",";
							penaltyA += "KC:"+MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getAkawarningfoulcomp().getKkcount();
						}
					}
					
					
					// Side B uses the ao components and the blue MP count, with the same codes in
					// the same order.
					String penaltyB = "";
					if (MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getAowarningfoulcomp().getFoulcount()>0) {
						if (!penaltyB.equals("")) penaltyB += ",";
						penaltyB = "WA:"+MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getAowarningfoulcomp().getFoulcount();
					}
					if (MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getAowarningfoulcomp().getWarningcount()>0) {
						if (!penaltyB.equals("")) penaltyB += ",";
						penaltyB += "EX:"+MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getAowarningfoulcomp().getWarningcount();
					}
					if (MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getAowarningfoulcomp().getKdcount()>0) {
						if (!penaltyB.equals("")) penaltyB += ",";
						penaltyB += "KD:"+MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getAowarningfoulcomp().getKdcount();
					}
					if (MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getJudgePointsComponent().getMpcountblue()>0) {
						if (!penaltyB.equals("")) penaltyB += ",";
						penaltyB += "MP:"+MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getJudgePointsComponent().getMpcountblue();
					}
					if (MainFrame.getInstance().getMasterWakolc().hasKickCounter()) {
						if (MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getAowarningfoulcomp().getKkcount()>0) {
							if (!penaltyB.equals("")) penaltyB += ",";
							penaltyB += "KC:"+MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getAowarningfoulcomp().getKkcount();
						}
					}

										
					// The decision stays empty unless a score overview exists.
					String decision="";
					
					if (MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview()!=null) {
					  decision = MainFrame.getInstance().getControlPanelWakolc().getMatchScoreOverview().getDecision();
					}
					
					
					String duration ="";
					try {
						// The duration uses the wakolc package's ClockComponent and AnzeigeMaster;
						// a failure leaves it empty.
						duration = org.belrerio.setppwakolc.anzeige.components.ClockComponent.getFormatedDateStringShortMMSS(org.belrerio.setppwakolc.anzeige.beans.AnzeigeMaster.getInstance().getMatchtime());
					} catch (Exception e) {
					}

					String clockStatus="STOPPED";
					if (MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getClock().isRunningTrue()) {
						clockStatus="RUNNING";
					}

					String roundduration = AppSettings.getSetting("matchtime");

					// This overload takes the detail list and the decision before the history, and
					// the judge votes near the end. Receivers get judgescors and judgevotes as two
					// separate strings.
					SetBroadcaster.sendMatch(MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getMatchid(), MainFrame.getInstance().getMasterWakolc().getAth1(), MainFrame.getInstance().getMasterWakolc().getAth2(), MainFrame.getInstance().getMasterWakolc().getClub1(),MainFrame.getInstance().getMasterWakolc().getClub2(), MainFrame.getInstance().getMasterWakolc().getNat1(), MainFrame.getInstance().getMasterWakolc().getNat2(), MainFrame.getInstance().getMasterWakolc().getCat(),MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getAkaPoints(),MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getAoPoints(), clock, MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds(), MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getMatchroundcomp().getActualRound(), judgescors , JudgeScoresdetail,decision,(ArrayList) matchData.getHistory().clone(),penaltyA, penaltyB,duration,judgevotes, clockStatus,roundduration);
					
				}
				
			}
			
		}
		
		
		/*
		 * BJJ
		 * ===================================================================================
		*/
		if (pptype.equals("bjj")) {			
			
			// bjj drops 113, 125, 151, 150, 186, 87, 2, 41, 45, 48 and 88, and 44 in cloit mode.
			if ( MainFrame.getInstance().getControlPanelBjj().isVisible() && (event!=113) && (event!=125)
					&& (event!=151) && (event!=150) &&
					(event!=186) && (event!=87) && (event!=2) &&
					(event!=41) && (event!=45) && (event!=48) && (event!=88) &&
					!(AppSettings.getSetCloitMode().equals("true") && (event==44))
			    ) { 
				
				// Event 170 is the bjj clock-only trigger; contactjj uses the same code.
				if ( (event==170)  && (!AppSettings.getSetPsscLockSendLongMessage().equals("true"))) {
					
					String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getClock().getSecoundsactNormal());
					
					SetBroadcaster.sendClock(MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchid(), clock);
					
					
				} else {
					
					String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getClock().getSecoundsactNormal());				 					
					
					String judgescors="";
					
					String duration ="";
					try {
						// The duration uses the bjj package's ClockComponent and AnzeigeMaster; a
						// failure leaves it empty.
						duration = org.belrerio.setppbjj.anzeige.components.ClockComponent.getFormatedDateStringShortMMSS(org.belrerio.setppbjj.anzeige.beans.AnzeigeMaster.getInstance().getMatchtime());
					} catch (Exception e) {
					}
					
					// Golden score is 1 when the bjj master's flag is set, otherwise 0.
					int goldenscore=0;
					if (MainFrame.getInstance().getMasterBjj().isGoldenScore()) goldenscore=1;
																
					// Advantages are taken from the warning counts and penalties from the foul
					// counts of the two warning/foul components. They are sent as plain ints, not
					// as coded strings.
					int advantagea=MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAkawarningfoulcomp().getWarningcount();
					int advantageb=MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAowarningfoulcomp().getWarningcount();
					int penaltiesa=MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAkawarningfoulcomp().getFoulcount();
					int penaltiesb=MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAowarningfoulcomp().getFoulcount();
					
					// A quota is 1 when the main display's component for that side has an icon, as
					// in wkf.
					int vrquotaa=0;
					int vrquotab=0;
					if (MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().getAkacomp().hasIcon()) vrquotaa=1;
					if (MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().getAocomp().hasIcon()) vrquotab=1;
					
							
					String clockStatus="STOPPED";
					if (MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getClock().isRunningTrue()) {
						clockStatus="RUNNING";
					}
					
					
					String roundduration = AppSettings.getSetting("matchtime");
					
					
					// The bjj overload passes duration, golden score, both advantages, both
					// penalty counts and both quotas after the history, in that order.
					SetBroadcaster.sendMatch(MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchid(), MainFrame.getInstance().getMasterBjj().getAth1() ,MainFrame.getInstance().getMasterBjj().getAth2(), MainFrame.getInstance().getMasterBjj().getClub1(),MainFrame.getInstance().getMasterBjj().getClub2(), MainFrame.getInstance().getMasterBjj().getNat1(), MainFrame.getInstance().getMasterBjj().getNat2(), MainFrame.getInstance().getMasterBjj().getCat(),MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAkaPoints(),MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAoPoints(), clock, MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds(), MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchroundcomp().getActualRound(), judgescors , (ArrayList) matchData.getHistory().clone(),duration  ,  goldenscore  ,  advantagea  ,  advantageb  ,  penaltiesa  ,  penaltiesb  ,  vrquotaa,vrquotab,clockStatus,roundduration);
					
				}
				
			}
		}
		
		
		/*
		 * JUDO
		 * ===================================================================================
		*/
		if (pptype.equals("judo")) {
			
			// judo drops 113, 115, 122, 121, 87, 2, 41, 45, 48, 88, 147 and 145, and 44 in cloit
			// mode. jjfs and kurash use the same list.
			if ( MainFrame.getInstance().getControlPanelJudo().isVisible() && (event!=113) && (event!=115)
					&& (event!=122) && (event!=121) &&
					(event!=87) && (event!=2) && (event!=41) && (event!=45) && (event!=48) 
					&& (event!=88) && (event!=147) && (event!=145) &&
					!(AppSettings.getSetCloitMode().equals("true") && (event==44))
			    ) {
				
				
				// Event 149 sends only the judo clock unless long messages are locked.
				if ( (event==149) && (!AppSettings.getSetPsscLockSendLongMessage().equals("true"))) {
					
					String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getClock().getSecoundsactNormal());
					
					SetBroadcaster.sendClock(MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchid(), clock);
					
					
				} else if ( (event!=127) && (event!=130) ) {
					
					// Events 127 and 130 skip this block and only send a player clock from the
					// message. Event 126 or 129 first sends "-1" as the player clock for side A or
					// B, then the full match message.
					if ( (event==126)  ) {					
						
							String clock = "-1";
							
							SetBroadcaster.sendPlayerClock(MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchid(), clock,"A");					
							
					} 
					
					
					// The side-B counterpart of the 126 case, also followed by the full match
					// message.
					if ( (event==129)  ) {					
						
						String clock = "-1";
						
						SetBroadcaster.sendPlayerClock(MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchid(), clock,"B");					
						
					} 
					
					String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getClock().getSecoundsactNormal());				 					
					
					String judgescors="";
					
					int goldenscore=0;
					// Golden score is 1 when the judo master's flag is set, otherwise 0.
					if (MainFrame.getInstance().getMasterJudo().isGoldenScore()) goldenscore=1;
					
					// The sanction counts become strings here and are prefixed with "" again in
					// the call, which leaves the text unchanged.
					String penaltiesa=""+MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getSakacomp().getSanctions();
					String penaltiesb=""+MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getSaocomp().getSanctions();
					
							
					String clockStatus="STOPPED";
					if (MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getClock().isRunningTrue()) {
						clockStatus="RUNNING";
					}
					
					
					String roundduration = AppSettings.getSetting("matchtime");
					
					// The full score strings from the small display are sent alongside the numeric
					// points.
					String scoreafull = MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getScoreAFull();
					String scorebfull = MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getScoreBFull();
					
					
					// The team values start at 0 and stay 0 for a match id that is missing from a
					// map.
					int teamscorea=0;
					int teamscoreb=0;
					int teamactualround=0;
					int teamrounds=0;
					
					// team values are stored per match id
					try {
						// Each map is checked with containsKey before get, so a missing id keeps
						// the default instead of unboxing a null. Any other failure is swallowed
						// and keeps the values read so far.
						if (MainFrame.getInstance().getTeamScoresA().containsKey(MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchid())) {
							teamscorea=MainFrame.getInstance().getTeamScoresA().get(MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchid());
						}
						
						if (MainFrame.getInstance().getTeamScoresB().containsKey(MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchid())) {
							teamscoreb=MainFrame.getInstance().getTeamScoresB().get(MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchid());
						}
						
						if (MainFrame.getInstance().getTeamActualRounds().containsKey(MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchid())) {
							teamactualround=MainFrame.getInstance().getTeamActualRounds().get(MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchid());
						}
						
						if (MainFrame.getInstance().getTeamRoundCounts().containsKey(MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchid())) {
							teamrounds=MainFrame.getInstance().getTeamRoundCounts().get(MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchid());
						}
						
					} catch (Exception e) {
					}
					
					

					// The judo overload puts golden score and penalties before the history, and
					// adds both score strings and the four team values at the end.
					SetBroadcaster.sendMatch(MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchid(), MainFrame.getInstance().getMasterJudo().getAth1() ,MainFrame.getInstance().getMasterJudo().getAth2(), MainFrame.getInstance().getMasterJudo().getClub1(),MainFrame.getInstance().getMasterJudo().getClub2(), MainFrame.getInstance().getMasterJudo().getNat1(), MainFrame.getInstance().getMasterJudo().getNat2(), MainFrame.getInstance().getMasterJudo().getCat(),MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getAkaPoints(),MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getAoPoints(), clock, MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds(), MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchroundcomp().getActualRound(), judgescors  ,  goldenscore  ,  ""+penaltiesa  ,  ""+penaltiesb  , (ArrayList) matchData.getHistory().clone(),clockStatus,roundduration,scoreafull,scorebfull,teamscorea,teamscoreb,teamactualround,teamrounds);
					
				} else {
					
					// these events carry the remaining seconds in the message
				    if ( (event==127)  ) {					
							
							// Example: the message "30" becomes 30000 before formatting. A message
							// that is not an integer throws NumberFormatException out of this
							// method.
							String clockred = DateUtils.formatMinutesSeconds(Integer.parseInt(message)*1000);
							
							// The player clock for side A goes out alone; no match message is sent
							// for 127 or 130.
							SetBroadcaster.sendPlayerClock(MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchid(), clockred,"A");					
							
					} 
					
					
					if ( (event==130)  ) {					
						
						// Side B is scaled by 1000 and sent the same way, with the label "B".
						String clockred = DateUtils.formatMinutesSeconds(Integer.parseInt(message)*1000);
						
						SetBroadcaster.sendPlayerClock(MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchid(), clockred,"B");					
						
					} 
										
				}
				
			}
			
		}
		
	    /*
		 * JJFS
		 * ===================================================================================
		*/
		if (pptype.equals("jjfs")) {
			
			// jjfs uses the judo drop list.
			if ( MainFrame.getInstance().getControlPanelJjfs().isVisible() && (event!=113) && (event!=115)
					&& (event!=122) && (event!=121) &&
					(event!=87) && (event!=2) && (event!=41) && (event!=45) && (event!=48) 
					&& (event!=88) && (event!=147) && (event!=145) &&
					!(AppSettings.getSetCloitMode().equals("true") && (event==44))
			    ) {
				
				// Event 155 sends only the jjfs clock unless long messages are locked.
				if ( (event==155) && (!AppSettings.getSetPsscLockSendLongMessage().equals("true"))) {
					
					String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getClock().getSecoundsactNormal());
					
					SetBroadcaster.sendClock(MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchid(), clock);
					
					
				} else {
					
					String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getClock().getSecoundsactNormal());				 					
					
					String judgescors="";
					
					String duration ="";
					try {
						// The duration uses the jjfs package's ClockComponent and AnzeigeMaster; a
						// failure leaves it empty.
						duration = org.belrerio.setppjjfs.anzeigeIS.components.ClockComponent.getFormatedDateStringShortMMSS(org.belrerio.setppjjfs.anzeigeIS.beans.AnzeigeMaster.getInstance().getMatchtime());
					} catch (Exception e) {
					}
					
					int goldenscore=0;
					// Golden score is 1 when the jjfs master's flag is set, otherwise 0.
					if (MainFrame.getInstance().getMasterJjfs().isGoldenScore()) goldenscore=1;
															
							
					String clockStatus="STOPPED";
					if (MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getClock().isRunningTrue()) {
						clockStatus="RUNNING";
					}
					
					
					String roundduration = AppSettings.getSetting("matchtime");
					
					
					// The points here come from getAkaPointsShow and getAoPointsShow, not from the
					// plain point getters the other blocks use.
					SetBroadcaster.sendMatch(MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchid(), MainFrame.getInstance().getMasterJjfs().getAth1() ,MainFrame.getInstance().getMasterJjfs().getAth2(), MainFrame.getInstance().getMasterJjfs().getClub1(),MainFrame.getInstance().getMasterJjfs().getClub2(), MainFrame.getInstance().getMasterJjfs().getNat1(), MainFrame.getInstance().getMasterJjfs().getNat2(), MainFrame.getInstance().getMasterJjfs().getCat(),MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAkaPointsShow(),MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAoPointsShow(), clock, MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds(), MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchroundcomp().getActualRound(), judgescors , (ArrayList) matchData.getHistory().clone(),duration  ,  goldenscore  ,  clockStatus,roundduration);
					
				}
				
			}
		}
		
		
		/*
		 * SANDA
		 * ===================================================================================
		*/	
		
		if (pptype.equals("sanda")) {
			
			// sanda drops 113, 125, 151, 150 and 88, and 44 in cloit mode.
			if ( MainFrame.getInstance().getControlPanelSanda().isVisible() && (event!=113) && (event!=125)
					&& (event!=151) && (event!=150) &&
					(event!=88) &&
					!(AppSettings.getSetCloitMode().equals("true") && (event==44))
			    ) {
				
				// Event 192 is the sanda clock-only trigger.
				if ( (event==192) && (!AppSettings.getSetPsscLockSendLongMessage().equals("true"))) {
					
					String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getClock().getSecoundsactNormal());
					
					SetBroadcaster.sendClock(MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getMatchid(), clock);
					
					
				} else {
					
					String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getClock().getSecoundsactNormal());
					
					String judgescors="";
					
					// The judge scores use the "aka:ao;" form with a trailing semicolon, as in
					// itf.
					for (int i=0; i<MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getJudgePointsComponent().getAkapoints().size(); i++) {
						judgescors+=String.valueOf(MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getJudgePointsComponent().getAkapoints().get(i))+":"+ String.valueOf(MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getJudgePointsComponent().getAopoints().get(i));
						judgescors +=";";						
					}
					
					// Rounds won default to 0 and stay 0 if the round component cannot supply
					// them.
					int teamscorea=0;
					int teamscoreb=0;
					try {
						teamscorea = MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getMatchroundcomp().getRoundsWonAka();
						teamscoreb = MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getMatchroundcomp().getRoundsWonAo();
					} catch (Exception e) {
					}
					
					
					// Each round entry becomes a bean whose Judge1 holds the "aka:ao" pair;
					// entries 3 and 1 give "3:1". No totals are set for sanda.
					Vector<String> scoredetailsround = new Vector<String>();
					ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail = new ArrayList<JudgeScoresdetailsBean>();
					try {
						if (MainFrame.getInstance().getControlPanelSanda()!=null){
							
							ArrayList<Integer> akapoints = MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getMatchroundcomp().getAkapoints();
							ArrayList<Integer> aopoints = MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getMatchroundcomp().getAopoints();
							for(int i=0;i<akapoints.size();i++) {									
								scoredetailsround.add(String.valueOf(akapoints.get(i)) + ":" + String.valueOf(aopoints.get(i)));
							}
							
							for (int i=0;i<scoredetailsround.size();i++){
								JudgeScoresdetailsBean jsdb = new JudgeScoresdetailsBean();
								jsdb.setRound(i+1);
								
								jsdb.setJudge1(scoredetailsround.get(i));
								
								JudgeScoresdetail.add(jsdb);
							}
							
						}
						
					}catch(Exception e){
						// A failure prints its trace, and the message goes out with the beans
						// built so far.
						e.printStackTrace();
					}								
					
					String clockStatus="STOPPED";
					if (MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getClock().isRunningTrue()) {
						clockStatus="RUNNING";
					}
					
					
					String roundduration = AppSettings.getSetting("matchtime");

					// The sanda overload takes the detail list and the rounds won after the
					// history, then the clock status and the round duration.
					SetBroadcaster.sendMatch(MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getMatchid(), MainFrame.getInstance().getMasterSanda().getAth1(), MainFrame.getInstance().getMasterSanda().getAth2(), MainFrame.getInstance().getMasterSanda().getClub1(),MainFrame.getInstance().getMasterSanda().getClub2(), MainFrame.getInstance().getMasterSanda().getNat1(), MainFrame.getInstance().getMasterSanda().getNat2(), MainFrame.getInstance().getMasterSanda().getCat(),MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getAkaPoints(),MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getAoPoints(), clock, MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds(), MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getMatchroundcomp().getActualRound(), judgescors , (ArrayList) matchData.getHistory().clone(),JudgeScoresdetail,teamscorea,teamscoreb,clockStatus, roundduration);
					
				}
				
			}
		}
		
		
		/*
		 * CONTACTJJ
		 * ===================================================================================
		*/	
		
		if (pptype.equals("contactjj")) {
			
			// contactjj drops the same events as sanda.
			if ( MainFrame.getInstance().getControlPanelContactjj().isVisible() && (event!=113) && (event!=125)
					&& (event!=151) && (event!=150) &&
					(event!=88) &&
					!(AppSettings.getSetCloitMode().equals("true") && (event==44))
			    ) {
				
				// Event 170 is also the clock-only trigger here, as in bjj.
				if ( (event==170) && (!AppSettings.getSetPsscLockSendLongMessage().equals("true"))) {
					
					String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getClock().getSecoundsactNormal());
					
					SetBroadcaster.sendClock(MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getMatchid(), clock);
					
					
				} else {
					
					String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getClock().getSecoundsactNormal());
					
					String judgescors="";
					
								
					String clockStatus="STOPPED";
					if (MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getClock().isRunningTrue()) {
						clockStatus="RUNNING";
					}
					
					
					String roundduration = AppSettings.getSetting("matchtime");

					// Sent with an empty judge score string and two empty strings after the
					// history, like itf.
					SetBroadcaster.sendMatch(MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getMatchid(), MainFrame.getInstance().getMasterContactjj().getAth1(), MainFrame.getInstance().getMasterContactjj().getAth2(), MainFrame.getInstance().getMasterContactjj().getClub1(),MainFrame.getInstance().getMasterContactjj().getClub2(), MainFrame.getInstance().getMasterContactjj().getNat1(), MainFrame.getInstance().getMasterContactjj().getNat2(), MainFrame.getInstance().getMasterContactjj().getCat(),MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getAkaPoints(),MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getAoPoints(), clock, MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds(), MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getMatchroundcomp().getActualRound(), judgescors , (ArrayList) matchData.getHistory().clone(),"","",clockStatus, roundduration);
					
				}
				
			}
		}
		
		
		/*
		 * BOXING
		 * ===================================================================================
		*/
		if (pptype.equals("boxing")) {			
			
			// boxing drops 113, 125, 151, 150 and 88, and 44 in cloit mode.
			if ( MainFrame.getInstance().getControlPanelBoxing().isVisible() && (event!=113) && (event!=125)
					&& (event!=151) && (event!=150) &&
					(event!=88) &&
					!(AppSettings.getSetCloitMode().equals("true") && (event==44))
			    ) { 
				
				// Event 232 is the boxing clock-only trigger, the same code wakolc uses.
				if ( (event==232)  && (!AppSettings.getSetPsscLockSendLongMessage().equals("true"))) {
					
					String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getClock().getSecoundsactNormal());
					
					SetBroadcaster.sendClock(MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getMatchid(), clock);
					
					
				} else {
					
					String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getClock().getSecoundsactNormal());				 					
					
					String judgescors="";
					// The pair format depends on the overview. With no overview, or fewer aka
					// referee scores than rounds, the raw judge points are used; once the aka
					// referee scores cover every round, getRealScoreRed and getRealScoreBlue give
					// each pair. Either way each pair ends with a semicolon.
					for (int i=0; i<MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getJudgePointsComponent().getAkapoints().size(); i++) {
						if (MainFrame.getInstance().getControlPanelBoxing().getMatchScoreOverview()==null || MainFrame.getInstance().getControlPanelBoxing().getMatchScoreOverview().getRefereescoresaka().size()<MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds()) {
							judgescors+=String.valueOf(MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getJudgePointsComponent().getAkapoints().get(i))+":"+ String.valueOf(MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getJudgePointsComponent().getAopoints().get(i))+";";
							
						} else {						
							judgescors+=MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getJudgePointsComponent().getRealScoreRed(i)+":"+ MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getJudgePointsComponent().getRealScoreBlue(i)+";";
						}
					}
									
					Vector<Vector<String>> scoredetails = null;	
					ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail = new ArrayList<JudgeScoresdetailsBean>();					
					if (MainFrame.getInstance().getControlPanelBoxing().getMatchScoreOverview()!=null) {
						// Rows are mapped to beans as in wakolc: index 0 is the round, 1 to 5 are
						// the judges, and there are no muay thai totals.
						scoredetails = MainFrame.getInstance().getControlPanelBoxing().getMatchScoreOverview().getSCoresForSETPSS();
						for (int i=0;i<scoredetails.size();i++){							
							JudgeScoresdetailsBean jsdb = new JudgeScoresdetailsBean();
							for (int j=0;j<scoredetails.get(i).size();j++) {																			
								if (j==0) jsdb.setRound(Integer.parseInt(scoredetails.get(i).get(j)));
								if (j==1) jsdb.setJudge1(scoredetails.get(i).get(j));
								if (j==2) jsdb.setJudge2(scoredetails.get(i).get(j));
								if (j==3) jsdb.setJudge3(scoredetails.get(i).get(j));
								if (j==4) jsdb.setJudge4(scoredetails.get(i).get(j));
								if (j==5) jsdb.setJudge5(scoredetails.get(i).get(j));
							}							
														
							JudgeScoresdetail.add(jsdb);
						}
					}
						
							
					String decision="";
					
					// The decision stays empty unless a score overview exists.
					if (MainFrame.getInstance().getControlPanelBoxing().getMatchScoreOverview()!=null) {
					  decision = MainFrame.getInstance().getControlPanelBoxing().getMatchScoreOverview().getDecision();
					}
					
					// Only the minus count is reported, as "WA:" followed by the count, and only
					// when it is above zero; 2 gives "WA:2".
					String penaltyA = "";
					if (MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getAkawarningfoulcomp().getMinuscount()>0) {
						penaltyA = "WA:"+MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getAkawarningfoulcomp().getMinuscount();
					}
					
					String penaltyB = "";
					if (MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getAowarningfoulcomp().getMinuscount()>0) {
						penaltyB = "WA:"+MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getAowarningfoulcomp().getMinuscount();
					}
					
					// Winner and win type are the overview's manual values and stay empty when
					// there is no overview.
					String winner="";
					String wintype="";
					if (MainFrame.getInstance().getControlPanelBoxing().getMatchScoreOverview()!=null) {
						winner = MainFrame.getInstance().getControlPanelBoxing().getMatchScoreOverview().getManualWinner();
						wintype = MainFrame.getInstance().getControlPanelBoxing().getMatchScoreOverview().getManualWintype();
					}
					
					
					String duration ="";
					try {
						// The duration uses the boxing package's ClockComponent and AnzeigeMaster;
						// a failure leaves it empty.
						duration = org.belrerio.setppboxing.anzeige.components.ClockComponent.getFormatedDateStringShortMMSS(org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster.getInstance().getMatchtime());
					} catch (Exception e) {
					}
										
					String clockStatus="STOPPED";
					if (MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getClock().isRunningTrue()) {
						clockStatus="RUNNING";
					}
					
					
					String roundduration = AppSettings.getSetting("matchtime");
					
					
					// This overload has no history argument. The detail list, decision, penalties,
					// winner, win type and duration follow the judge scores.
					SetBroadcaster.sendMatch(MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getMatchid(), MainFrame.getInstance().getMasterBoxing().getAth1(),MainFrame.getInstance().getMasterBoxing().getAth2(), MainFrame.getInstance().getMasterBoxing().getClub1(),MainFrame.getInstance().getMasterBoxing().getClub2(), MainFrame.getInstance().getMasterBoxing().getNat1(), MainFrame.getInstance().getMasterBoxing().getNat2(), MainFrame.getInstance().getMasterBoxing().getCat(),MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getAkaPoints(),MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getAoPoints(), clock, MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds(), MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getMatchroundcomp().getActualRound(), judgescors , JudgeScoresdetail, decision,penaltyA,penaltyB,winner,wintype,duration,clockStatus,roundduration);
					
				}
				
			}
		}
		
		
		/*
		 * SAMBO
		 * ===================================================================================
		*/
		if (pptype.equals("sambo")) {			
			
			// sambo drops 113, 125, 158, 157 and 88, and 44 in cloit mode.
			if ( MainFrame.getInstance().getControlPanelSambo().isVisible() && (event!=113) && (event!=125)
					&& (event!=158) && (event!=157) &&
					(event!=88) &&
					!(AppSettings.getSetCloitMode().equals("true") && (event==44))
			    ) { 
				
				// Event 187 is the sambo clock-only trigger, as in uww.
				if ( (event==187)  && (!AppSettings.getSetPsscLockSendLongMessage().equals("true"))) {
					
					String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getClock().getSecoundsactNormal());
					
					SetBroadcaster.sendClock(MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getMatchid(), clock);
					
					
				} else {
					
					String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getClock().getSecoundsactNormal());				 					
					
					String judgescors="";
					
					// Only warning counts are reported, as "WA:" plus the count when it is above
					// zero, for example "WA:2".
					String penaltyA = "";
					if (MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getAkawarningfoulcomp().getWarningcount()>0) {
						if (!penaltyA.equals("")) penaltyA+=",";
						penaltyA += "WA:"+MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getAkawarningfoulcomp().getWarningcount();
					}
					
					String penaltyB = "";
					if (MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getAowarningfoulcomp().getWarningcount()>0) {
						if (!penaltyB.equals("")) penaltyB+=",";
						penaltyB += "WA:"+MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getAowarningfoulcomp().getWarningcount();
					}
					
										
					String duration ="";
					try {
						// The duration uses the sambo package's ClockComponent and AnzeigeMaster;
						// a failure leaves it empty.
						duration = org.belrerio.setppsambo.anzeige.components.ClockComponent.getFormatedDateStringShortMMSS(org.belrerio.setppsambo.anzeige.beans.AnzeigeMaster.getInstance().getMatchtime());
					} catch (Exception e) {
					}
										
					String clockStatus="STOPPED";
					if (MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getClock().isRunningTrue()) {
						clockStatus="RUNNING";
					}
					
					
					String roundduration = AppSettings.getSetting("matchtime");
					
					// The sambo overload takes both penalty strings and the duration after the
					// history.
					SetBroadcaster.sendMatch(MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getMatchid(), MainFrame.getInstance().getMasterSambo().getAth1(),MainFrame.getInstance().getMasterSambo().getAth2(), MainFrame.getInstance().getMasterSambo().getClub1(),MainFrame.getInstance().getMasterSambo().getClub2(), MainFrame.getInstance().getMasterSambo().getNat1(), MainFrame.getInstance().getMasterSambo().getNat2(), MainFrame.getInstance().getMasterSambo().getCat(),MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getAkaPoints(),MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getAoPoints(), clock, MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds(), MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getMatchroundcomp().getActualRound(), judgescors , (ArrayList) matchData.getHistory().clone(),penaltyA,penaltyB,duration,clockStatus,roundduration);
					
				}
				
			}
		}
		
		
		/*
		 * KABADDI
		 * ===================================================================================
		*/
		if (pptype.equals("kabaddi")) {
			
			// kabaddi drops 113, 125, 133, 132, 87, 2, 41, 45, 48 and 88, and 44 in cloit mode.
			if ( MainFrame.getInstance().getControlPanelKabaddi().isVisible() && (event!=113) && (event!=125)
					&& (event!=133) && (event!=132) &&
					(event!=87) && (event!=2) && (event!=41) && (event!=45) && (event!=48) 
					 && (event!=88) &&
					!(AppSettings.getSetCloitMode().equals("true") && (event==44))
			  ) {

				// Unless long messages are locked, event 145 sends a dual clock: the match clock
				// as minutes and seconds, and the raid clock through formatSeconds.
				if ( (event==145) && (!AppSettings.getSetPsscLockSendLongMessage().equals("true"))) {
					
					String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getClock().getSecoundsactNormal());
					String clock2 = DateUtils.formatSeconds(MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getRaidclock().getSecoundsactNormal());
										
					SetBroadcaster.sendDualClock(MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getMatchid(), clock, clock2);
										 					
				} else if ((event!=214) && (event!=210)) {
					
					// Events 214 and 210 are routed to the else below. The others print their code
					// and build the full message.
					System.out.println("Kabaddi Event: " + event);
						
					String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getClock().getSecoundsactNormal());
					
					String judgescors="";
					
					// Penalties use WA for warnings and FO for fouls, comma-separated: 2 warnings
					// and 1 foul give "WA:2,FO:1".
					String penaltyA = "";
					if (MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getAkawarningfoulcomp().getWarningcount()>0) {
						if (!penaltyA.equals("")) penaltyA+=",";
						penaltyA += "WA:"+MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getAkawarningfoulcomp().getWarningcount();
					}
					
					if (MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getAkawarningfoulcomp().getFoulcount()>0) {
						if (!penaltyA.equals("")) penaltyA+=",";
						penaltyA += "FO:"+MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getAkawarningfoulcomp().getFoulcount();
					}

					
					// Side B reads the ao warning/foul component with the same codes and order.
					String penaltyB = "";
					if (MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getAowarningfoulcomp().getWarningcount()>0) {
						if (!penaltyB.equals("")) penaltyB+=",";
						penaltyB += "WA:"+MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getAowarningfoulcomp().getWarningcount();
					}
					
					if (MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getAowarningfoulcomp().getFoulcount()>0) {
						if (!penaltyB.equals("")) penaltyB+=",";
						penaltyB += "FO:"+MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getAowarningfoulcomp().getFoulcount();
					}
					
					
					String duration ="";
					try {
						// The duration uses the kabaddi package's ClockComponent and
						// AnzeigeMaster; a failure leaves it empty.
						duration = org.belrerio.setppkabaddi.anzeige.components.ClockComponent.getFormatedDateStringShortMMSS(org.belrerio.setppkabaddi.anzeige.beans.AnzeigeMaster.getInstance().getMatchtime());
					} catch (Exception e) {
					}
										
					int goldenscore=0;
					// Golden score is 1 when the kabaddi master's flag is set, otherwise 0.
					if (MainFrame.getInstance().getMasterKabaddi().isGoldenScore()) goldenscore=1;
					
					// The players on court come from the sanction components, while the time-out
					// and substitution counts come from the warning/foul components.
					int oncourtcounta = MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getSakacomp().getPlayersOnField();
					int oncourtcountb = MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getSaocomp().getPlayersOnField();
					
					int timeoutcounta = MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getAkawarningfoulcomp().getTocount();
					int timeoutcountb = MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getAowarningfoulcomp().getTocount();
					
					int substitutioncounta = MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getAkawarningfoulcomp().getSubcount();
					int substitutioncountb = MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getAowarningfoulcomp().getSubcount();					
										
					String clockStatus="STOPPED";					
					if (MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getClock().isRunningTrue()) {
						clockStatus="RUNNING";									
					}
					
					// Unlike the other blocks, the round duration argument is the clock's
					// formatted start value, not the "matchtime" setting. The Rc, Yc and Gc counts
					// are added at the end in that order, with side A before side B for each.
					SetBroadcaster.sendMatch(MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getMatchid(), MainFrame.getInstance().getMasterKabaddi().getAth1(),MainFrame.getInstance().getMasterKabaddi().getAth2(), MainFrame.getInstance().getMasterKabaddi().getClub1(),MainFrame.getInstance().getMasterKabaddi().getClub2(), MainFrame.getInstance().getMasterKabaddi().getNat1(), MainFrame.getInstance().getMasterKabaddi().getNat2(), MainFrame.getInstance().getMasterKabaddi().getCat(),MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getAkaPoints(),MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getAoPoints(), clock, MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds(), MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getMatchroundcomp().getActualRound(), judgescors , (ArrayList) matchData.getHistory().clone(),penaltyA,penaltyB,duration,goldenscore,oncourtcounta,oncourtcountb,timeoutcounta,timeoutcountb,substitutioncounta,substitutioncountb,clockStatus,MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getClock().getSecoundsstartFormatted(),MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getAkawarningfoulcomp().getRccount(),MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getAowarningfoulcomp().getRccount(),MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getAkawarningfoulcomp().getYccount(),MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getAowarningfoulcomp().getYccount(),MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getAkawarningfoulcomp().getGccount(),MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getAowarningfoulcomp().getGccount());					
					
				} else {
					
					// For 214 and 210 the dual clock is sent first, then the raid clock alone as a
					// player clock with an empty side label.
					String clockmain = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getClock().getSecoundsactNormal());
					String clockmain2 = DateUtils.formatSeconds(MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getRaidclock().getSecoundsactNormal());
					
					SetBroadcaster.sendDualClock(MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getMatchid(), clockmain, clockmain2);
				
					// event 210 starts a new raid with the full 30 seconds
					if (event==210) {
						String clockraid = DateUtils.formatSeconds(30000L);
						
						SetBroadcaster.sendPlayerClock(MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getMatchid(), clockraid,"");
										
					} else {
						// Event 214 sends the raid clock's current value as the player clock.
						String clockraid = DateUtils.formatSeconds(MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getRaidclock().getSecoundsactNormal());
						
						SetBroadcaster.sendPlayerClock(MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getMatchid(), clockraid,"");
					}				
				
				}
				
			}
		}
		
		
		/*
		 * KURASH
		 * ===================================================================================
		*/
		if (pptype.equals("kurash")) {
			
			// kurash uses the judo drop list.
			if ( MainFrame.getInstance().getControlPanelKurash().isVisible() && (event!=113) && (event!=115)
					&& (event!=122) && (event!=121) &&
					(event!=87) && (event!=2) && (event!=41) && (event!=45) && (event!=48) 
					&& (event!=88) && (event!=147) && (event!=145) &&
					!(AppSettings.getSetCloitMode().equals("true") && (event==44))
			    ) {

				// Event 149 is the kurash clock-only trigger.
				if ( (event==149) && (!AppSettings.getSetPsscLockSendLongMessage().equals("true"))) {
					
					String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getClock().getSecoundsactNormal());	
					
					SetBroadcaster.sendClock(MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getMatchid(), clock);
					
					
				} else {
					
					String clock = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getClock().getSecoundsactNormal());
					
					String judgescors="";
															
					int goldenscore=0;
					// Golden score is 1 when the kurash master's flag is set, otherwise 0.
					if (MainFrame.getInstance().getMasterKurash().isGoldenScore()) goldenscore=1;
					
					
					// The sanction counts are ints here and become strings only in the call.
					int penaltiesa=MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getSakacomp().getSanctions();
					int penaltiesb=MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getSaocomp().getSanctions();
					
					// The performance score strings come from the control panel's score/penalty
					// text for each side.
					String performancescorea=MainFrame.getInstance().getControlPanelKurash().getScorePenaltyStringAka();
					String performancescoreb=MainFrame.getInstance().getControlPanelKurash().getScorePenaltyStringAo();
										
					
					String clockStatus="STOPPED";
					if (MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getClock().isRunningTrue()) {
						clockStatus="RUNNING";
					}
					
					
					String roundduration = AppSettings.getSetting("matchtime");
					
					
					// The points do not come from the small display's getters.
					// KurashRuleEngine.getFinalScores is called once per side, and its entries 0
					// and 1 become the aka and ao points.
					SetBroadcaster.sendMatch(MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getMatchid(), MainFrame.getInstance().getMasterKurash().getAth1(), MainFrame.getInstance().getMasterKurash().getAth2(), MainFrame.getInstance().getMasterKurash().getClub1(),MainFrame.getInstance().getMasterKurash().getClub2(), MainFrame.getInstance().getMasterKurash().getNat1(), MainFrame.getInstance().getMasterKurash().getNat2(), MainFrame.getInstance().getMasterKurash().getCat(),KurashRuleEngine.getFinalScores(MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall()).get(0).intValue(),KurashRuleEngine.getFinalScores(MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall()).get(1).intValue(), clock, MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds(), MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getMatchroundcomp().getActualRound(), judgescors  ,  goldenscore  ,  ""+penaltiesa  ,  ""+penaltiesb  , (ArrayList) matchData.getHistory().clone(),performancescorea,performancescoreb,clockStatus,roundduration);
					
				}
				
			}
		}
		
	}

    /**
     * For a few event codes per panel type, moves the current match to MATCH_STATES[6] and
     * announces the change. Each block reads the match id from its own panel. Exceptions inside a
     * block are swallowed, so a database or broadcast failure does not reach the caller.
     */
    public static void updateStatusForEvent(int event, String message, MatchData matchData, String ppType) {
        // wkf reacts to events 135, 136 and 154; any other event falls through every block without
        // effect.
        if (ppType.equals("wkf")) {
            if (event == 135 || event == 136 || event == 154) {
                try {
                    // The match id comes from the wkf small display; a null or empty id skips the
                    // rest.
                    String matchid = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid();
                    // The target is state index 6. The exclusion list passed to
                    // setScheduleStatusIfNotIn is that same state wrapped in single quotes.
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        // getMatchNumber maps the id to a number. Zero or less means no known
                        // match, and nothing is written or sent.
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                // The broadcast happens only when the database call reports at
                                // least one changed row, so a call that changes nothing sends
                                // nothing.
                                if (rownsupdated > 0) {
                                    // Parse tatami number from monitor name
                                    int tatami = 1;
                                    try {
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1; // fallback
                                    }
                                    // The match number goes out as a string together with the new
                                    // state and the tatami number.
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        if (ppType.equals("is")) {
            // is reacts to events 159 and 160, reading the match id from the is small display.
            if (event == 159 || event == 160) {
                try {
                    String matchid = MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // The same write as for wkf: state index 6, with only that state in
                            // the exclusion list.
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        // The tatami number is parsed from the monitor name and
                                        // stays 1 if parsing throws.
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        if (ppType.equals("generic")) {
            // generic reacts to events 134 and 135.
            if (event == 134 || event == 135) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // The returned row count decides whether the schedule is broadcast.
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        // A monitor name that cannot be parsed leaves tatami at 1.
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        if (ppType.equals("itf")) {
            // itf reacts to events 155 and 156.
            if (event == 155 || event == 156) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // State index 6 is written for the itf match number, with that state
                            // alone excluded.
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        if (ppType.equals("wako")) {
            // wako reacts to events 152 and 153.
            if (event == 152 || event == 153) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // The wako row count gates the broadcast as in the other blocks.
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        
        if (ppType.equals("ksisas")) {
            // ksisas reacts to events 155 and 156, reading its own panel's match id.
            if (event == 155 || event == 156) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // Nothing is sent when no row was changed for this match number.
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        
        if (ppType.equals("kyokushin")) {
            // kyokushin reacts to events 123 and 124.
            if (event == 123 || event == 124) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // The write and the gated broadcast follow the shared pattern, with
                            // state index 6.
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        
        if (ppType.equals("itfps")) {
            // itfps reacts to events 152 and 153.
            if (event == 152 || event == 153) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // State index 6, with only that state excluded, for the itfps match
                            // number.
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        
        if (ppType.equals("jjfs")) {
            // jjfs reacts to events 123 and 124.
            if (event == 123 || event == 124) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // A changed row leads to a broadcast; no change means silence.
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        
        if (ppType.equals("sanda")) {
            // sanda reacts to events 155 and 156.
            if (event == 155 || event == 156) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // The shared write for the sanda match number.
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        
        if (ppType.equals("contactjj")) {
            // contactjj reacts to events 152 and 153.
            if (event == 152 || event == 153) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // The broadcast depends on a positive row count.
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        
        if (ppType.equals("boxing")) {
            // boxing reacts to events 155 and 156.
            if (event == 155 || event == 156) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // State index 6 is written for the boxing match.
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        
        if (ppType.equals("sambo")) {
            // sambo reacts to events 169 and 170.
            if (event == 169 || event == 170) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // The sambo write uses the same single-state exclusion list.
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        
        if (ppType.equals("kurash")) {
            // kurash reacts to events 123 and 124.
            if (event == 123 || event == 124) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // The broadcast happens only for a positive row count.
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        
        if (ppType.equals("judo")) {
            // judo reacts to events 123, 124 and 160.
            if (event == 123 || event == 124 || event == 160) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // Judo broadcasts the status whether or not a row was updated
                            org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                int tatami = 1;
                                try {
                                    // The tatami number is parsed as in the other blocks, with 1
                                    // as the fallback.
                                    tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                } catch (Exception e) {
                                    tatami = 1;
                                }
                                // This send is not gated by a row count, so repeating the event
                                // sends the state again.
                                org.belrerio.set.server.set.sender.SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        
        if (ppType.equals("kabaddi")) {
            // kabaddi reacts to events 134, 135 and 237.
            if (event == 134 || event == 135 || event == 237) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // State index 6 for the kabaddi match, sent only when a row changed.
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        
        if (ppType.equals("wakolc")) {
            // wakolc reacts to events 155 and 156.
            if (event == 155 || event == 156) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // The shared write and gated broadcast for wakolc.
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        
        if (ppType.equals("uww")) {
            // uww reacts to events 169, 170 and 209, reading the match id from the Fila panel.
            if (event == 169 || event == 170 || event == 209) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // A positive row count is needed before the uww schedule is sent.
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        
        if (ppType.equals("bjj")) {
            // bjj reacts to events 152 and 153.
            if (event == 152 || event == 153) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // State index 6 for the bjj match, broadcast only on a change.
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    /**
     * Handles the schedule status update that follows a match-status event (44), one branch for each
     * point panel type. Unless the message contains "NOSCHEDULEUPDATE", the current match is set to the
     * status at index 4 of the match states and the new status is sent on; for judo it is sent even
     * when no row changed.
     */
    public static void updateMatchStatus(int event, String message, MatchData matchData, String pointPanelType) {

        // Each block runs only for event 44. The indexOf test is case-sensitive, so only the exact
        // upper-case marker suppresses the update.
        if (pointPanelType.equals("wkf")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    String matchid = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    // The exclusion list holds four single-quoted states, indexes 4 to 7, joined
                    // with commas, so its shape is 'a','b','c','d'.
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // The broadcast follows only when this call reports a changed row.
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        // Tatami falls back to 1 when the monitor name cannot be
                                        // parsed.
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }

        }
        if (pointPanelType.equals("is")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    // is reads the match id from getAnzControlPanelIs.
                    String matchid = MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // The same state index 4 write, gated broadcast.
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }

        }
        if (pointPanelType.equals("generic")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    // generic reads the match id from its own small display.
                    String matchid = MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // A null or empty id, or a match number of 0 or less, skips this
                            // write.
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
        if (pointPanelType.equals("itf")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    // itf reads the match id from the itf small display.
                    String matchid = MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // State index 4 with indexes 4 to 7 excluded.
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }

        }
        if (pointPanelType.equals("wako")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    // wako reads the match id from the wako small display.
                    String matchid = MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // The row count gates the send.
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
        if (pointPanelType.equals("ksisas")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    // ksisas reads the match id from its panel.
                    String matchid = MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // The shared write for ksisas.
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
        if (pointPanelType.equals("kyokushin")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    // kyokushin reads the match id from its panel.
                    String matchid = MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // The broadcast happens only when a row changed.
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
        if (pointPanelType.equals("itfps")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    // itfps reads the match id from its panel.
                    String matchid = MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // State index 4 for itfps.
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
        if (pointPanelType.equals("jjfs")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    // jjfs reads the match id from its panel.
                    String matchid = MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // The shared write and gated broadcast.
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
        if (pointPanelType.equals("sanda")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    // sanda reads the match id from its panel.
                    String matchid = MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // State index 4 for the sanda match.
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
        if (pointPanelType.equals("contactjj")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    // contactjj reads the match id from its panel.
                    String matchid = MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // A positive row count gates the send.
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
        if (pointPanelType.equals("boxing")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    // boxing reads the match id from its panel.
                    String matchid = MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // The shared write for boxing.
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
        if (pointPanelType.equals("sambo")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    // sambo reads the match id from its panel.
                    String matchid = MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // State index 4 for sambo.
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
        if (pointPanelType.equals("kurash")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    // kurash reads the match id from its panel.
                    String matchid = MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // The broadcast happens only when a row changed.
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
        if (pointPanelType.equals("judo")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    // judo reads the match id from its panel.
                    String matchid = MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // The row count is not kept, so the send below runs whenever the match
                            // number is positive.
                            MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                int tatami = 1;
                                try {
                                    tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                } catch (Exception e) {
                                    tatami = 1;
                                }
                                SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
        if (pointPanelType.equals("kabaddi")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    // kabaddi reads the match id from its panel.
                    String matchid = MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // The shared write for kabaddi.
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
        if (pointPanelType.equals("wakolc")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    // wakolc reads the match id from its panel.
                    String matchid = MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // State index 4 for wakolc.
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
        if (pointPanelType.equals("uww")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    // uww reads the match id from the Fila panel.
                    String matchid = MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // The gated write for uww.
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
        if (pointPanelType.equals("bjj")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    // bjj reads the match id from its panel.
                    String matchid = MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // The shared write for bjj.
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
    }

	// Handles the start-match notification: for each display type it reads the
	// current match, sets its schedule status and sends the new status to the set
	// server.
	// ///////////////////////////////////
	// beim Start Match
	// ///////////////////////////////////
	public static void notifyStartMatch(int event, String message, MatchData mrb,
			String pptype) {

		// wkf block of the start notification. Each block is chosen by the panel type string, and
		// the event code plays no part in which branch runs.
		if (pptype.equals("wkf")) {
			// The message is upper-cased before the search, so "start match" or "Start Match"
			// anywhere in it also counts. A null message throws here, outside the try.
			if (message.toUpperCase().indexOf("START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getAnzControlPanel()
							.getAnzeigeSmall().getMatchid();
					// The target is state index 5.
					String selstatus = MATCH_STATES[5];
					// states that are not overwritten by the start status
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							// The broadcast follows only when a row was changed.
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										// The tatami number is parsed from the monitor name,
										// falling back to 1.
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}

		if (pptype.equals("is")) {
			// is uses the same text test and reads its match id from getAnzControlPanelIs.
			if (message.toUpperCase().indexOf("START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getAnzControlPanelIs()
							.getAnzeigeSmall().getMatchid();
					// State index 5 with indexes 5 to 7 excluded.
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}

		if (pptype.equals("generic")) {
			// generic applies the case-insensitive "START MATCH" test to the message.
			if (message.toUpperCase()
					.indexOf(
							"START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getControlPanelGeneric()
							.getAnzeigeSmall().getMatchid();
					// State index 5 for the generic match.
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}
		if (pptype.equals("itf")) {
			// itf checks the same marker text.
			if (message.toUpperCase()
					.indexOf(
							"START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getControlPanelItf()
							.getAnzeigeSmall().getMatchid();
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							// The shared write and gated send for itf.
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}
		if (pptype.equals("wako")) {
			// wako checks the same marker text.
			if (message.toUpperCase()
					.indexOf(
							"START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getControlPanelWako()
							.getAnzeigeSmall().getMatchid();
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							// The row count gates the wako broadcast.
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}
		if (pptype.equals("ksisas")) {
			// ksisas checks the same marker text.
			if (message.toUpperCase()
					.indexOf(
							"START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getControlPanelKsisas()
							.getAnzeigeSmall().getMatchid();
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							// State index 5 for ksisas.
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}
		if (pptype.equals("kyokushin")) {
			// kyokushin checks the same marker text.
			if (message.toUpperCase()
					.indexOf(
							"START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getControlPanelKyokushin()
							.getAnzeigeSmall().getMatchid();
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							// The shared write for kyokushin.
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}
		if (pptype.equals("itfps")) {
			// itfps checks the same marker text.
			if (message.toUpperCase()
					.indexOf(
							"START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getControlPanelItfps()
							.getAnzeigeSmall().getMatchid();
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							// A positive row count gates the itfps send.
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}
		if (pptype.equals("jjfs")) {
			// jjfs checks the same marker text.
			if (message.toUpperCase()
					.indexOf(
							"START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getControlPanelJjfs()
							.getAnzeigeSmall().getMatchid();
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							// State index 5 for jjfs.
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}
		if (pptype.equals("sanda")) {
			// sanda checks the same marker text.
			if (message.toUpperCase()
					.indexOf(
							"START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getControlPanelSanda()
							.getAnzeigeSmall().getMatchid();
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							// The shared write for sanda.
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}
		if (pptype.equals("contactjj")) {
			// contactjj checks the same marker text.
			if (message.toUpperCase()
					.indexOf(
							"START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getControlPanelContactjj()
							.getAnzeigeSmall().getMatchid();
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							// The row count gates the contactjj send.
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}
		if (pptype.equals("boxing")) {
			// boxing checks the same marker text.
			if (message.toUpperCase()
					.indexOf(
							"START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getControlPanelBoxing()
							.getAnzeigeSmall().getMatchid();
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							// State index 5 for boxing.
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}
		if (pptype.equals("sambo")) {
			// sambo checks the same marker text.
			if (message.toUpperCase()
					.indexOf(
							"START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getControlPanelSambo()
							.getAnzeigeSmall().getMatchid();
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							// The shared write for sambo.
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}
		if (pptype.equals("kurash")) {
			// kurash checks the same marker text.
			if (message.toUpperCase()
					.indexOf(
							"START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getControlPanelKurash()
							.getAnzeigeSmall().getMatchid();
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							// The row count gates the kurash send.
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}
		if (pptype.equals("judo")) {
            
            // judo checks the same marker text.
            if (message.toUpperCase().indexOf("START MATCH") > -1) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchid();
                    String selstatus = MATCH_STATES[5];
                    String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
                            + MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // the status is sent whether or not a row was updated
                            MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                int tat = 1;
                                try {
                                    tat = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                }
                                catch (Exception e) {
                                    tat = 1;
                                }
                                // Sent whenever the match number is positive, after the write.
                                SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tat);
                            }
                            catch (Exception e) {
                            }
                        }
                    }
                }
                catch (Exception e) {
                }
            }
		}
		if (pptype.equals("kabaddi")) {
			// kabaddi checks the same marker text.
			if (message.toUpperCase()
					.indexOf(
							"START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getControlPanelKabaddi()
							.getAnzeigeSmall().getMatchid();
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							// State index 5 for kabaddi.
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}
		if (pptype.equals("wakolc")) {
			// wakolc checks the same marker text.
			if (message.toUpperCase()
					.indexOf(
							"START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getControlPanelWakolc()
							.getAnzeigeSmall().getMatchid();
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							// The shared write for wakolc.
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}
		if (pptype.equals("uww")) {
			// uww checks the same marker text and reads its match id from the Fila panel.
			if (message.toUpperCase()
					.indexOf(
							"START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getControlPanelFila()
							.getAnzeigeSmall().getMatchid();
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							// The row count gates the uww send.
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}
		if (pptype.equals("bjj")) {
			// bjj checks the same marker text.
			if (message.toUpperCase()
					.indexOf(
							"START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getControlPanelBjj()
							.getAnzeigeSmall().getMatchid();
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							// State index 5 for bjj.
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendSchedule("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}
	}

    // Updates the status of a match for certain score events and notifies the set server.
    public static void updateStatus(final int event, final String matchid){
        // Only kindOne and kindTwo events do anything. The match id is a parameter here rather
        // than being read from a panel, so this method does not depend on which panel type is
        // active.
        if (event == ScoreEventNames.kindOne || event == ScoreEventNames.kindTwo) {
            try {
                // These defaults are the kindTwo values: state index 6, with only that state
                // excluded.
                String selstatus = AppConstants.MATCH_STATES[6];
                String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                // kindOne switches to state index 5 and excludes indexes 5, 6 and 7.
                if(event == ScoreEventNames.kindOne){
                    selstatus = AppConstants.MATCH_STATES[5];
                    notin = "'" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6]+ "','" + AppConstants.MATCH_STATES[7] + "'";
                }
                if (matchid != null && !matchid.equals("")) {
                    // Zero or less from getMatchNumber means nothing is written or sent.
                    int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                    if (matchnumber > 0) {
                        // The returned count gates both sends below.
                        final int rownsupdated =
                                MatchCallingDb.setScheduleStatusIfNotIn(
                                        selstatus, ""+matchnumber, notin);
                        try {
                            if (rownsupdated > 0) {
                                int tatami = 1;
                                try {
                                    // Tatami falls back to 1 when the monitor name cannot be
                                    // parsed.
                                    tatami =
                                            TatamiParser.parseTatamiNumber(
                                                    AppSettings.getMonitorName());
                                } catch (Exception e) {
                                    tatami = 1;
                                }
                                // When enabled, the preceding status is sent before the new one.
                                if (event == ScoreEventNames.kindOne && AppSettings.getSendPreviousStatus().equals("true")) {
                                    // Order matters: receivers get state index 4 first, then the
                                    // new state index 5, both with the same match number and
                                    // tatami.
                                    SetBroadcaster.sendSchedule(
                                            ""+matchnumber,
                                            AppConstants.MATCH_STATES[4],
                                            tatami);
                                }
                                // For kindTwo this is the only send, carrying state index 6.
                                SetBroadcaster.sendSchedule(""+matchnumber, selstatus, tatami);
                            }
                        } catch (Exception ex) {
                            // nothing to do
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }
}
