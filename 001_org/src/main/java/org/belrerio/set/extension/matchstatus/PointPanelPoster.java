/*
 * Routes point panel events by two keys: a panel type string and an integer event code. Live match
 * state comes from the MainFrame singleton's control panels for that type. For most types, event
 * 113 builds one semicolon-separated line and passes it to MonitorLogger. The line is assembled
 * through getCategoryText, formatAkaCompetitor and formatAoCompetitor, which look up category,
 * athlete, team, club and nation records. WKF and UWW score events also post the current points
 * through UnitHelper when the JSON interface setting is on. BJJ, JJFS and boxing record round
 * times in their own display masters and save a match duration. Nothing at all runs in integrated
 * database mode.
 */
package org.belrerio.set.extension.matchstatus;

import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.MatchDurationDao;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.extension.jsoninterfacemedgames.helper.UnitHelper;
import org.belrerio.set.extension.serialinterface.port2.ClickerPoller;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.tatami.monitor.MonitorLogger;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.W.settings.AppSettings;

/**
 * Dispatches score events of the active point panel and writes formatted
 * match state lines to the monitor log.
 *
 * <p>It is responsible for:</p>
 *
 * <ul>
 *   <li>Storing battery level updates.</li>
 *   <li>Posting WKF and UWW scores directly via {@link UnitHelper}.</li>
 *   <li>Resetting the serial clicker for ITF.</li>
 *   <li>Saving match durations for BJJ, JJFS and boxing.</li>
 *   <li>Producing a monitor log line per point panel action.</li>
 *   <li>Restoring the WKF point panel logo after a temporary logo.</li>
 * </ul>
 *
 * <p>The central entry point is {@link #dispatchPointPanel(int, String, MatchData, String)}.</p>
 *
 */
public class PointPanelPoster {

	/**
	 * Unified dispatcher for all point panel systems.
	 *
	 * <p><b>Discipline routing:</b></p>
	 *
	 * <pre>
	 * Each discipline has its own handler section:
	 *
	 * if (pptype.equals("x")) {
	 *
	 *     if (event == Y) {
	 *         // logic for that discipline
	 *     }
	 * }
	 * </pre>
	 *
	 * <p>Nothing is done in integrated database mode.</p>
	 *
	 */
	public static void dispatchPointPanel(int event, String message, MatchData mdata, String pptype) {
		// The mode string is compared exactly with "integrated". In that mode the method returns
		// before any branch, so no battery level is stored, no score is posted, no log line is
		// written and no duration is saved.
		if (MainFrame.getInstance().getDbMode().equals("integrated")) {
			return;
		}
		
		// handle battery level
		if (message.indexOf("batterylevel") > -1){
			try {
				// Expects at least three comma-separated fields, and fields 1 and 2 become key and
				// value: "batterylevel,A,85" stores key "A" with value "85". A message with fewer
				// fields throws ArrayIndexOutOfBoundsException, which the empty catch drops, so
				// nothing is stored.
				String[] mess = message.split(",");
				// Each put replaces any earlier value for the same key, so the map keeps only the
				// latest reported level per key.
				MainFrame.getInstance().getAppBatteryLevels().put(mess[1],mess[2]);
			} catch (Exception e) {}
		} else {
			
			// handle points of each event and send direct to devices
			//=============================================================
			if (pptype.equals("wkf") &&  (event == 99 || event == 100 || event == 101)) {		
				// Scores are read from the WKF control panel's small display, not parsed from the
				// message. The posted values are whatever that display holds when this event is
				// dispatched.
				int akapoints = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkaPoints();
				int aopoints = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAoPoints();
				
				// trigger
				if (AppSettings.getSetJsonInterfacePpEnable().equals("true")) {	
					UnitHelper.doDirectPost(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid(),""+akapoints,""+aopoints);						
				}
				
			}	
			
			if (pptype.equals("uww") &&  (event == 159 || event == 160 || event == 207  || event == 161
					  || event == 162 || event == 163
					  || event == 164 || event == 208 || event == 165 || event == 166)
					  ) {
			
				// UWW points come from the Fila control panel, which every uww section of this
				// method reads. Each of the ten listed event codes triggers the same post.
				int akapoints = MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getAkaPoints();
				int aopoints = MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getAoPoints();
						
			
				// trigger
				if (AppSettings.getSetJsonInterfacePpEnable().equals("true")) {	
					// The same setting gate as WKF applies here: posting happens only when the
					// JSON interface setting equals "true", and it uses this panel's match id.
					UnitHelper.doDirectPost(MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchid(),""+akapoints,""+aopoints);						
				}
				
						
			}	
			
			
		
			// log the point panel action
			//==========================================================
			if (pptype.equals("wkf") &&  event == 113) {				
				// The starting values are the display's current scores; they may be replaced by
				// zero below when the message is a reset.
				int akapoints = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkaPoints();
				int aopoints = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAoPoints();
		
				// Round fields are added only from round 2 on, so a first-round action produces a
				// line with no ROUND, RWAKA or RWAO fields at all.
				String roundinfo = "";
				if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchroundcomp().getActualRound() > 1) {
					int actualround = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchroundcomp().getActualRound();
					// Caps the round at the configured number of rounds, so an overrun does not
					// log a round that does not exist. With 3 rounds and an actual round of 4, the
					// line carries ";ROUND;3", followed by the rounds won by each corner.
					if (actualround > MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds()) {
						actualround = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds();
					}
					roundinfo += ";ROUND;" + actualround;
					roundinfo += ";RWAKA;" + MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchroundcomp().getRoundsWonAka();
					roundinfo += ";RWAO;" + MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchroundcomp().getRoundsWonAo();
				}
				
				// A blank message, or one starting with "Reset Point Panel", logs zero points and
				// no round fields, whatever the display shows. The blank test trims the message,
				// but startsWith sees the untrimmed message, so a leading space before "Reset"
				// does not count as a reset.
				if (message.trim().equals("") || message.startsWith("Reset Point Panel")) {
					akapoints = 0;
					aopoints = 0;
					roundinfo = "";
				}
				
				// The category number is decoded from the match id and looked up once. The
				// resulting CategoryInfo is passed to the category text and to both competitor
				// formatters, which read its name, number and team flag.
				int catid = MatchIdCodec.parseCategoryId(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid());
				CategoryInfo cat = CategoryDao3.findByNumber(catid);
				
					
				
				// Field order is: PointPanel_Action, category, first corner label, AKA fields,
				// second corner label, AO fields, then the AKAPOINTS, AOPOINTS and TIME pairs, the
				// optional round fields, and COMMENT with the trimmed message. Newlines in the raw
				// labels become ';', so each display line is its own field whenever no database
				// lookup replaces the label.
				MonitorLogger.logMatchMessage(
						"PointPanel_Action"
								+ ";" + getCategoryText(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getCatstr().trim(), MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid(),cat)
								+ ";" + AppConstants.getFirstCorner() + ";"
								+ formatAkaCompetitor(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkastr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkanr(),cat) + ";" + AppConstants.getSecondCorner() + ";"
								+ formatAoCompetitor(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAostr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAonr(),cat)
								+ ";AKAPOINTS;" + akapoints
								+ ";AOPOINTS;" + aopoints
								+ ";TIME;" + MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getTime()
								+ roundinfo
								+ ";COMMENT;" + message.trim(), 2,
							MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkanr(),
							MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAonr(),
							MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid());
			
				
				
				
			}
			
			
			// hide qr code from pp logo
			//=============================
			if (pptype.equals("wkf") &&  event == 1 ) {
				// Acts only when QR code match info is enabled and the current pplogo property
				// contains the substring "temp". Both checks compare strings, so any other setting
				// value leaves the logo untouched.
				if (AppSettings.getSetShowQrCodeMatchInfo().equals("true") &&
						MainFrame.getInstance().getAnzMaster().getAnzeigeprops().getProperty("pplogo").indexOf("temp") > -1
						) {
					// The difference is the clock's start seconds minus its current seconds. For
					// example, a start of 180 and a current value of 145 gives 35, which passes
					// the 30-second threshold; a current value of 150 gives exactly 30, which does
					// not.
					int timediff = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().getSecoundsstart() -  
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().getSecoundsact();
					// Once past the threshold, the stored last logo is written back into pplogo
					// and the properties are saved. Listeners are then notified with event 132 and
					// an empty message. The check repeats on every event 1 until pplogo no longer
					// contains "temp".
					if (timediff > 30){
						MainFrame.getInstance().getAnzMaster().getAnzeigeprops().setProperty("pplogo", MainFrame.getInstance().getAnzMaster().getLastlogo());
						MainFrame.getInstance().getAnzMaster().saveProps();
						MainFrame.getInstance().getAnzControlPanel().getAcontrol().notifyListeners(132, "");
					}
				}
			
			}
			

			// log the point panel action
			//==========================================================
			if (pptype.equals("is") &&  event == 113) {				
				// Follows the same procedure as the WKF log section, but every value is read from
				// the IS control panel, including its round component for rounds won per corner.
				int akapoints = MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getAkaPoints();
				int aopoints = MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getAoPoints();
		
				String roundinfo = "";
				// As elsewhere, round information is omitted in round 1 and capped at the
				// configured round count afterwards.
				if (MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getMatchroundcomp().getActualRound() > 1) {
					int actualround = MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getMatchroundcomp().getActualRound();
					if (actualround > MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds()) {
						actualround = MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds();
					}
					roundinfo += ";ROUND;" + actualround;
					roundinfo += ";RWAKA;" + MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getMatchroundcomp().getRoundsWonAka();
					roundinfo += ";RWAO;" + MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getMatchroundcomp().getRoundsWonAo();
				}
				
				// A reset or blank message zeroes both scores and clears the round fields before
				// the line is built.
				if (message.trim().equals("") || message.startsWith("Reset Point Panel")) {
					akapoints = 0;
					aopoints = 0;
					roundinfo = "";
				}
				
				// The category comes from the IS panel's own match id, so the logged category
				// always matches the match shown on that panel.
				int catid = MatchIdCodec.parseCategoryId(MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getMatchid());
				CategoryInfo cat = CategoryDao3.findByNumber(catid);
					
				
				// The first three extra arguments are the competitor numbers and the match id,
				// passed alongside the text line; the formatted line itself stays the same shape
				// as in every other discipline.
				MonitorLogger.logMatchMessage(
						"PointPanel_Action"
								+ ";" + getCategoryText(MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getCatstr().trim(), MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getMatchid(),cat)
								+ ";" + AppConstants.getFirstCorner() + ";"
								+ formatAkaCompetitor(MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getAkastr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getAkanr(),cat) + ";" + AppConstants.getSecondCorner() + ";"
								+ formatAoCompetitor(MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getAostr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getAonr(),cat)
								+ ";AKAPOINTS;" + akapoints
								+ ";AOPOINTS;" + aopoints
								+ ";TIME;" + MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getTime()
								+ roundinfo
								+ ";COMMENT;" + message.trim(), 2,
								MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getAkanr(),
								MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getAonr(),
								MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getMatchid());
				
				
				
			}
			
			
			// log the point panel action
			//==========================================================
			if (pptype.equals("generic") &&  event == 113) {				
				// The generic panel uses the common getAkaPoints/getAoPoints accessors of its
				// small display.
				int akapoints = MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAkaPoints();
				int aopoints = MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAoPoints();
		
				String roundinfo = "";
				// A round of 2 or higher adds ROUND plus both rounds-won counters. For example,
				// round 2 of 2 with one round won each gives ";ROUND;2;RWAKA;1;RWAO;1".
				if (MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchroundcomp().getActualRound() > 1) {
					int actualround = MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchroundcomp().getActualRound();
					if (actualround > MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds()) {
						actualround = MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds();
					}
					roundinfo += ";ROUND;" + actualround;
					roundinfo += ";RWAKA;" + MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchroundcomp().getRoundsWonAka();
					roundinfo += ";RWAO;" + MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchroundcomp().getRoundsWonAo();
				}
				
				// Reset detection is identical to the other sections, so a "Reset Point Panel"
				// message logs 0 and 0 even if the display has not yet cleared.
				if (message.trim().equals("") || message.startsWith("Reset Point Panel")) {
					akapoints = 0;
					aopoints = 0;
					roundinfo = "";
				}
				// The category lookup depends on the match id format understood by MatchIdCodec;
				// the log line uses the name of whatever CategoryInfo that lookup returns.
				int catid = MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchid());
				CategoryInfo cat = CategoryDao3.findByNumber(catid);
				
				
				// The TIME value is whatever the generic display's getTime returns when the event
				// is handled.
				MonitorLogger.logMatchMessage(
						"PointPanel_Action"
								+ ";" + getCategoryText(MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getCatstr().trim(), MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchid(),cat)
								+ ";" + AppConstants.getFirstCorner() + ";"
								+ formatAkaCompetitor(MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAkastr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAkanr(),cat) + ";" + AppConstants.getSecondCorner() + ";"
								+ formatAoCompetitor(MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAostr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAonr(),cat)
								+ ";AKAPOINTS;" + akapoints
								+ ";AOPOINTS;" + aopoints
								+ ";TIME;" + MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getTime()
								+ roundinfo
								+ ";COMMENT;" + message.trim(), 2,
								MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAkanr(),
								MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAonr(),
								MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchid());
				
			}
			
			
			
			// log the point panel action
			//==========================================================
			if (pptype.equals("itf") &&  event == 113) {				
				// ITF scores are read from the ITF control panel display before the reset check
				// can replace them with zero.
				int akapoints = MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getAkaPoints();
				int aopoints = MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getAoPoints();
		
				String roundinfo = "";
				if (MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getMatchroundcomp().getActualRound() > 1) {
					int actualround = MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getMatchroundcomp().getActualRound();
					// Caps the round so that an actual round counter past the last round still
					// logs the final round number.
					if (actualround > MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds()) {
						actualround = MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds();
					}
					roundinfo += ";ROUND;" + actualround;
					roundinfo += ";RWAKA;" + MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getMatchroundcomp().getRoundsWonAka();
					roundinfo += ";RWAO;" + MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getMatchroundcomp().getRoundsWonAo();
				}
				
				// For ITF, a reset or blank message does more than zero the logged values: it may
				// also push a reset state to the serial clicker.
				if (message.trim().equals("") || message.startsWith("Reset Point Panel")) {
					akapoints = 0;
					aopoints = 0;
					roundinfo = "";
					// Any exception from the clicker reset is printed and swallowed, so a serial
					// failure never prevents the log line below from being written.
					try {
						System.out.println("Vscoring V2 PPITF");	
						
						// The clicker is touched only when the vscoring serial port is open and
						// ClickerPoller.TYPE_QTIXX is set; otherwise only the log line is
						// affected.
						if (MainFrame.getInstance().isVscoringSerialPortOpen()){
							if (ClickerPoller.TYPE_QTIXX) {
								// reset the clicker settings
								ClickerPoller.clicker.setSection("settings");
								ClickerPoller.clicker.setType(99);
								ClickerPoller.clicker.setValue(0);				
								ClickerPoller.clicker.setEnabled(true);
								// Both corner scores and both integer fields are set to 0, so the
								// device shows an empty score after the send.
								ClickerPoller.clicker.setRedScore(0);
								ClickerPoller.clicker.setBlueScore(0);
								ClickerPoller.clicker.setNameB("");	
								ClickerPoller.clicker.setNameA(AppConstants.getCornerNameRed());
								ClickerPoller.clicker.setNameB(AppConstants.getCornerNameBlue());
								ClickerPoller.clicker.setTextC("");	
								ClickerPoller.clicker.setTextD("");	
								ClickerPoller.clicker.setFirstInt(0);	
								ClickerPoller.clicker.setSecondInt(0);	
								ClickerPoller.clicker.setTextC(AppConstants.getCornerNameRed());
								ClickerPoller.clicker.setTextD(AppConstants.getCornerNameBlue());
								ClickerPoller.clicker.setFlagB(false);
								ClickerPoller.clicker.setNameA("DUAL");
								ClickerPoller.clicker.setLast(0);											
								// send() follows every setter, so each field above already holds
								// its final value when it runs.
								ClickerPoller.send();
							}
						}						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}			
				
				// The category lookup happens after any clicker reset, so a clicker failure does
				// not stop the category text from being resolved.
				int catid = MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getMatchid());
				CategoryInfo cat = CategoryDao3.findByNumber(catid);
						
			
				
				
				// The line has the same structure as the other disciplines. Its scores are 0
				// whenever the clicker reset branch was taken.
				MonitorLogger.logMatchMessage(
						"PointPanel_Action"
								+ ";" + getCategoryText(MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getCatstr().trim(), MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getMatchid(),cat)
								+ ";" + AppConstants.getFirstCorner() + ";"
								+ formatAkaCompetitor(MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getAkastr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getAkanr(),cat) + ";" + AppConstants.getSecondCorner() + ";"
								+ formatAoCompetitor(MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getAostr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getAonr(),cat)
								+ ";AKAPOINTS;" + akapoints
								+ ";AOPOINTS;" + aopoints
								+ ";TIME;" + MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getTime()
								+ roundinfo
								+ ";COMMENT;" + message.trim(), 2,
								MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getAkanr(),
								MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getAonr(),
								MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getMatchid());
				
			}
			
			
			// log the point panel action
			//==========================================================
			if (pptype.equals("itfps") &&  event == 113) {				
				// The ITF variant selected by "itfps" has its own control panel, read here
				// independently of the "itf" panel.
				int akapoints = MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getAkaPoints();
				int aopoints = MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getAoPoints();
		
				String roundinfo = "";
				// Round fields, including both rounds-won counters, appear only from round 2 on
				// and are capped at the configured count.
				if (MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getMatchroundcomp().getActualRound() > 1) {
					int actualround = MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getMatchroundcomp().getActualRound();
					if (actualround > MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds()) {
						actualround = MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds();
					}
					roundinfo += ";ROUND;" + actualround;
					roundinfo += ";RWAKA;" + MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getMatchroundcomp().getRoundsWonAka();
					roundinfo += ";RWAO;" + MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getMatchroundcomp().getRoundsWonAo();
				}
				
				// The reset rule zeroes the scores and clears the round fields. Unlike "itf", no
				// clicker reset is attempted for this type.
				if (message.trim().equals("") || message.startsWith("Reset Point Panel")) {
					akapoints = 0;
					aopoints = 0;
					roundinfo = "";
				}
				
				// The match id from this panel supplies the category number used for the lookup.
				int catid = MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getMatchid());
				CategoryInfo cat = CategoryDao3.findByNumber(catid);
				
				
				// The competitor fields use the same enrichment as every section, so a known
				// athlete appears as name, club and nation instead of the raw label.
				MonitorLogger.logMatchMessage(
						"PointPanel_Action"
								+ ";" + getCategoryText(MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getCatstr().trim(), MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getMatchid(),cat)
								+ ";" + AppConstants.getFirstCorner() + ";"
								+ formatAkaCompetitor(MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getAkastr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getAkanr(),cat) + ";" + AppConstants.getSecondCorner() + ";"
								+ formatAoCompetitor(MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getAostr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getAonr(),cat)
								+ ";AKAPOINTS;" + akapoints
								+ ";AOPOINTS;" + aopoints
								+ ";TIME;" + MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getTime()
								+ roundinfo
								+ ";COMMENT;" + message.trim(), 2,
								MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getAkanr(),
								MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getAonr(),
								MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getMatchid());
				
			}
			
			
			// log the point panel action
			//==========================================================
			if (pptype.equals("uww") &&  event == 113) {				
				// On event 113 the UWW panel is logged; the score-post events above do not produce
				// a log line.
				int akapoints = MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getAkaPoints();
				int aopoints = MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getAoPoints();
		
				String roundinfo = "";
				// For UWW, the actual round beyond the configured count is reduced to that count
				// before it is logged.
				if (MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchroundcomp().getActualRound() > 1) {
					int actualround = MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchroundcomp().getActualRound();
					if (actualround > MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds()) {
						actualround = MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds();
					}
					roundinfo += ";ROUND;" + actualround;
					roundinfo += ";RWAKA;" + MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchroundcomp().getRoundsWonAka();
					roundinfo += ";RWAO;" + MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchroundcomp().getRoundsWonAo();
				}
				
				// A reset message logs 0 and 0 even if the wrestling display still shows points.
				if (message.trim().equals("") || message.startsWith("Reset Point Panel")) {
					akapoints = 0;
					aopoints = 0;
					roundinfo = "";
				}
				
				int catid = MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchid());
				CategoryInfo cat = CategoryDao3.findByNumber(catid);
				
				
				// The Fila display provides the competitor numbers passed to the formatters; a
				// number of 0 leaves that competitor's raw label in the line.
				MonitorLogger.logMatchMessage(
						"PointPanel_Action"
								+ ";" + getCategoryText(MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getCatstr().trim(), MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchid(),cat)
								+ ";" + AppConstants.getFirstCorner() + ";"
								+ formatAkaCompetitor(MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getAkastr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getAkanr(),cat) + ";" + AppConstants.getSecondCorner() + ";"
								+ formatAoCompetitor(MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getAostr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getAonr(),cat)
								+ ";AKAPOINTS;" + akapoints
								+ ";AOPOINTS;" + aopoints
								+ ";TIME;" + MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getTime()
								+ roundinfo
								+ ";COMMENT;" + message.trim(), 2,
								MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getAkanr(),
								MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getAonr(),
								MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchid());
				
				
				
			}

			
			// log the point panel action
			//==========================================================
			if (pptype.equals("wako") &&  event == 113) {				
				// WAKO scores are read from each corner component's getShowPoints, not from
				// getAkaPoints/getAoPoints. The logged value is therefore the displayed score of
				// each corner component.
				int akapoints = MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getAkacomp().getShowPoints();
				int aopoints = MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getAocomp().getShowPoints();
		
				String roundinfo = "";
				// WAKO round info carries only ROUND, without rounds-won counters. Round 3 of 3
				// adds ";ROUND;3" and nothing more.
				if (MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getMatchroundcomp().getActualRound() > 1) {
					int actualround = MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getMatchroundcomp().getActualRound();
					if (actualround > MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds()) {
						actualround = MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds();
					}
					roundinfo += ";ROUND;" + actualround;
				}
				
				// On reset, both shown-point values are replaced by 0 in the log line only; the
				// display components themselves are not changed here.
				if (message.trim().equals("") || message.startsWith("Reset Point Panel")) {
					akapoints = 0;
					aopoints = 0;
					roundinfo = "";
				}
				
				int catid = MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getMatchid());
				CategoryInfo cat = CategoryDao3.findByNumber(catid);
				
				
				// The category and competitor fields are built the same way as in the other
				// sections, from this panel's match id and competitor numbers.
				MonitorLogger.logMatchMessage(
						"PointPanel_Action"
								+ ";" + getCategoryText(MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getCatstr().trim(), MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getMatchid(),cat)
								+ ";" + AppConstants.getFirstCorner() + ";"
								+ formatAkaCompetitor(MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getAkastr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getAkanr(),cat) + ";" + AppConstants.getSecondCorner() + ";"
								+ formatAoCompetitor(MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getAostr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getAonr(),cat)
								+ ";AKAPOINTS;" + akapoints
								+ ";AOPOINTS;" + aopoints
								+ ";TIME;" + MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getTime()
								+ roundinfo
								+ ";COMMENT;" + message.trim(), 2,
								MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getAkanr(),
								MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getAonr(),
								MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getMatchid());
				
				
				
			}

			
			
			// log the point panel action
			//==========================================================
			if (pptype.equals("ksisas") &&  event == 113) {				
				// The KSISAS panel uses the common point accessors.
				int akapoints = MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getAkaPoints();
				int aopoints = MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getAoPoints();
		
				String roundinfo = "";
				// Both rounds-won counters follow ROUND from round 2 on, as in the WKF section.
				if (MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getMatchroundcomp().getActualRound() > 1) {
					int actualround = MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getMatchroundcomp().getActualRound();
					if (actualround > MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds()) {
						actualround = MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds();
					}
					roundinfo += ";ROUND;" + actualround;
					roundinfo += ";RWAKA;" + MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getMatchroundcomp().getRoundsWonAka();
					roundinfo += ";RWAO;" + MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getMatchroundcomp().getRoundsWonAo();
				}
				
				// Blank and reset messages produce a line with zero scores and no round fields.
				if (message.trim().equals("") || message.startsWith("Reset Point Panel")) {
					akapoints = 0;
					aopoints = 0;
					roundinfo = "";
				}
				
				int catid = MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getMatchid());
				CategoryInfo cat = CategoryDao3.findByNumber(catid);
				
				
				// The KSISAS panel's match id is used both for the category lookup and as the
				// final argument to the logger.
				MonitorLogger.logMatchMessage(
						"PointPanel_Action"
								+ ";" + getCategoryText(MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getCatstr().trim(), MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getMatchid(),cat)
								+ ";" + AppConstants.getFirstCorner() + ";"
								+ formatAkaCompetitor(MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getAkastr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getAkanr(),cat) + ";" + AppConstants.getSecondCorner() + ";"
								+ formatAoCompetitor(MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getAostr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getAonr(),cat)
								+ ";AKAPOINTS;" + akapoints
								+ ";AOPOINTS;" + aopoints
								+ ";TIME;" + MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getTime()
								+ roundinfo
								+ ";COMMENT;" + message.trim(), 2,
								MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getAkanr(),
								MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getAonr(),
								MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getMatchid());
				
				
				
			}

			
			
			// KYOKUSHIN
			// log the point panel action
			//==========================================================
			if (pptype.equals("kyokushin") &&  event == 113) {				
				// Kyokushin reads its own control panel; the structure of the line matches WKF,
				// including the rounds-won counters.
				int akapoints = MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getAkaPoints();
				int aopoints = MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getAoPoints();
				
				String roundinfo = "";
				// No round data is logged in round 1. From round 2 the round is capped at
				// getNumberOfRounds, e.g. an actual round of 5 with 4 rounds logs 4.
				if (MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getMatchroundcomp().getActualRound() > 1) {
					int actualround = MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getMatchroundcomp().getActualRound();
					if (actualround > MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds()) {
						actualround = MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds();
					}
					roundinfo += ";ROUND;" + actualround;
					roundinfo += ";RWAKA;" + MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getMatchroundcomp().getRoundsWonAka();
					roundinfo += ";RWAO;" + MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getMatchroundcomp().getRoundsWonAo();
				}
				
				// The reset branch also removes the round fields, so a reset line never mentions a
				// round.
				if (message.trim().equals("") || message.startsWith("Reset Point Panel")) {
					akapoints = 0;
					aopoints = 0;
					roundinfo = "";
				}
				
				int catid = MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getMatchid());
				CategoryInfo cat = CategoryDao3.findByNumber(catid);
				
				
				// Competitor numbers go to the formatters and to the logger. A number above 0
				// triggers a database lookup when the category number is above 0 too.
				MonitorLogger.logMatchMessage(
						"PointPanel_Action"
								+ ";" + getCategoryText(MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getCatstr().trim(), MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getMatchid(),cat)
								+ ";" + AppConstants.getFirstCorner() + ";"
								+ formatAkaCompetitor(MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getAkastr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getAkanr(),cat) + ";" + AppConstants.getSecondCorner() + ";"
								+ formatAoCompetitor(MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getAostr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getAonr(),cat)
								+ ";AKAPOINTS;" + akapoints
								+ ";AOPOINTS;" + aopoints
								+ ";TIME;" + MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getTime()
								+ roundinfo
								+ ";COMMENT;" + message.trim(), 2,
								MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getAkanr(),
								MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getAonr(),
								MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getMatchid());
					
			}


			
			
			
			// log the point panel action
			//==========================================================
			if (pptype.equals("wakolc") &&  event == 113) {				
				// The WAKO variant selected by "wakolc" reads scores through the common accessors,
				// unlike "wako", which reads the corner components.
				int akapoints = MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getAkaPoints();
				int aopoints = MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getAoPoints();
		
				String roundinfo = "";
				// Only ROUND is added from round 2 on, with no rounds-won counters, mirroring the
				// "wako" section.
				if (MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getMatchroundcomp().getActualRound() > 1) {
					int actualround = MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getMatchroundcomp().getActualRound();
					if (actualround > MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds()) {
						actualround = MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds();
					}
					roundinfo += ";ROUND;" + actualround;
				}
				
				// A reset or blank message logs zero scores and no round.
				if (message.trim().equals("") || message.startsWith("Reset Point Panel")) {
					akapoints = 0;
					aopoints = 0;
					roundinfo = "";
				}
				
				int catid = MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getMatchid());
				CategoryInfo cat = CategoryDao3.findByNumber(catid);
				
				
				// Apart from the source panel and the missing rounds-won fields, this line has the
				// same layout as every other discipline.
				MonitorLogger.logMatchMessage(
						"PointPanel_Action"
								+ ";" + getCategoryText(MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getCatstr().trim(), MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getMatchid(),cat)
								+ ";" + AppConstants.getFirstCorner() + ";"
								+ formatAkaCompetitor(MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getAkastr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getAkanr(),cat) + ";" + AppConstants.getSecondCorner() + ";"
								+ formatAoCompetitor(MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getAostr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getAonr(),cat)
								+ ";AKAPOINTS;" + akapoints
								+ ";AOPOINTS;" + aopoints
								+ ";TIME;" + MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getTime()
								+ roundinfo
								+ ";COMMENT;" + message.trim(), 2,
								MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getAkanr(),
								MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getAonr(),
								MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getMatchid());
				
				
				
			}

			
			
			// match time handling and logging of the point panel action
			//==========================================================
			if (pptype.equals("bjj")) {
				
				// All BJJ timing calls share one try block with an empty catch. A failure in any
				// of them is ignored, and the event-113 log check below still runs.
				try {
					if (event == 44) {
						// Event 44 clears the match time held by the BJJ display master singleton.
						org.belrerio.setppbjj.anzeige.beans.AnzeigeMaster.getInstance().resetMatchtime();
						
					} 
					if (event == 89) {
						// Event 89 records the display time for the current round in the BJJ
						// display master.
						org.belrerio.setppbjj.anzeige.beans.AnzeigeMaster.getInstance().setMatchtimeRound(
								MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchroundcomp().getActualRound(),
								MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getTime());					
					}
					if (event == 152 || event ==153) {								
						// Events 152 and 153 first record the current round time and then read
						// getMatchtime for the saved duration. Keeping this order means the
						// duration is read after this round's time has been recorded.
						org.belrerio.setppbjj.anzeige.beans.AnzeigeMaster.getInstance().setMatchtimeRound(
								MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchroundcomp().getActualRound(),
								MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getTime());	
						
						
						// The duration is keyed by the match id, the category number decoded from
						// it, both competitor numbers and the current event number from EventData.
						MatchDurationDao.saveMatchDuration(
								MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchid(),
								MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchid()),						
								MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAkanr(),
								MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAonr(), 
								EventData.getInstance().getNumber(),
								org.belrerio.setppbjj.anzeige.beans.AnzeigeMaster.getInstance().getMatchtime());
						
					}					
				
				
				} catch (Exception e){}
				
				
				
				// BJJ logging sits inside the same type check as the timing, so a single event can
				// reach only one of the timing branches or the log branch.
				if (event == 113) {					
					int akapoints = MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAkaPoints();
					int aopoints = MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAoPoints();
					
					String roundinfo = "";
					// Round information with rounds-won counters is added from round 2, capped at
					// the configured number of rounds.
					if (MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchroundcomp().getActualRound() > 1) {
						int actualround = MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchroundcomp().getActualRound();
						if (actualround > MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds()) {
							actualround = MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds();
						}
						roundinfo += ";ROUND;" + actualround;
						roundinfo += ";RWAKA;" + MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchroundcomp().getRoundsWonAka();
						roundinfo += ";RWAO;" + MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchroundcomp().getRoundsWonAo();
					}
					
					// As in the other sections, a reset or blank message logs 0 and 0 and no round
					// fields.
					if (message.trim().equals("") || message.startsWith("Reset Point Panel")) {
						akapoints = 0;
						aopoints = 0;
						roundinfo = "";
					}
					
					int catid = MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchid());
					CategoryInfo cat = CategoryDao3.findByNumber(catid);
					
					
					// The line keeps the shared layout; the BJJ display provides the time, scores
					// and competitor numbers.
					MonitorLogger.logMatchMessage(
							"PointPanel_Action"
									+ ";" + getCategoryText(MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getCatstr().trim(), MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchid(),cat)
									+ ";" + AppConstants.getFirstCorner() + ";"
									+ formatAkaCompetitor(MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAkastr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAkanr(),cat) + ";" + AppConstants.getSecondCorner() + ";"
									+ formatAoCompetitor(MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAostr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAonr(),cat)
									+ ";AKAPOINTS;" + akapoints
									+ ";AOPOINTS;" + aopoints
									+ ";TIME;" + MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getTime()
									+ roundinfo 
									+ ";COMMENT;" + message.trim(), 2,
									MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAkanr(),
									MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAonr(),
									MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchid());
					
				}

			
			}
			
			
			
			// log the point panel action
			//==========================================================
			if (pptype.equals("judo") &&  event == 113) {				
				// Judo reads its own control panel; the line matches the WKF layout, including the
				// rounds-won counters.
				int akapoints = MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getAkaPoints();
				int aopoints = MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getAoPoints();
		
				String roundinfo = "";
				// Round fields start at round 2; an over-counted round is reduced to the
				// configured maximum.
				if (MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchroundcomp().getActualRound() > 1) {
					int actualround = MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchroundcomp().getActualRound();
					if (actualround > MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds()) {
						actualround = MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds();
					}
					roundinfo += ";ROUND;" + actualround;
					roundinfo += ";RWAKA;" + MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchroundcomp().getRoundsWonAka();
					roundinfo += ";RWAO;" + MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchroundcomp().getRoundsWonAo();
				}
				
				// Reset detection uses the trimmed blank test and the untrimmed prefix test, as
				// elsewhere.
				if (message.trim().equals("") || message.startsWith("Reset Point Panel")) {
					akapoints = 0;
					aopoints = 0;
					roundinfo = "";
				}
				
				// The judo match id yields the category used for the category name and the
				// team/individual choice.
				int catid = MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchid());
				CategoryInfo cat = CategoryDao3.findByNumber(catid);
				
				
				// Competitor labels go through the same enrichment helpers, so settings for name
				// order apply to judo log lines too.
				MonitorLogger.logMatchMessage(
						"PointPanel_Action"
								+ ";" + getCategoryText(MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getCatstr().trim(), MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchid(),cat)
								+ ";" + AppConstants.getFirstCorner() + ";"
								+ formatAkaCompetitor(MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getAkastr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getAkanr(),cat) + ";" + AppConstants.getSecondCorner() + ";"
								+ formatAoCompetitor(MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getAostr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getAonr(),cat)
								+ ";AKAPOINTS;" + akapoints
								+ ";AOPOINTS;" + aopoints
								+ ";TIME;" + MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getTime()
								+ roundinfo
								+ ";COMMENT;" + message.trim(), 2,
								MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getAkanr(),
								MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getAonr(),
								MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchid());
				
				
				
			}
				
			
			
			
			// match time handling and logging of the point panel action
			//==========================================================
			if (pptype.equals("jjfs")) {
				
				// JJFS timing calls share one try block with an empty catch, so timing errors
				// never block the log branch below.
				try {
					if (event == 44) {
						// Event 44 resets the match time in the JJFS display master, which is a
						// separate singleton from the BJJ and boxing ones.
						org.belrerio.setppjjfs.anzeigeIS.beans.AnzeigeMaster.getInstance().resetMatchtime();
						
					} 
					if (event == 89) {
						// Event 89 records the current round's display time in the JJFS display
						// master.
						org.belrerio.setppjjfs.anzeigeIS.beans.AnzeigeMaster.getInstance().setMatchtimeRound(
								MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchroundcomp().getActualRound(),
								MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getTime());					
					}
					// Events 123 and 124 record the round time before getMatchtime is read, so the
					// saved duration is read after the last round has been recorded.
					if (event == 123 || event == 124) {				
						org.belrerio.setppjjfs.anzeigeIS.beans.AnzeigeMaster.getInstance().setMatchtimeRound(
								MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchroundcomp().getActualRound(),
								MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getTime());		
						
						
						// The duration key has the same shape as for BJJ: match id, decoded
						// category, both competitor numbers and the event number.
						MatchDurationDao.saveMatchDuration(
								MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchid(),
								MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchid()),						
								MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAkanr(),
								MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAonr(), 
								EventData.getInstance().getNumber(),
								org.belrerio.setppjjfs.anzeigeIS.beans.AnzeigeMaster.getInstance().getMatchtime());
						
					}					
					
				} catch (Exception e){}
				
				
				
				// The JJFS log branch runs only for event 113, after any timing work for the same
				// call.
				if (event == 113) {					
					// JJFS logs the shown scores from getAkaPointsShow/getAoPointsShow rather than
					// getAkaPoints/getAoPoints.
					int akapoints = MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAkaPointsShow();
					int aopoints = MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAoPointsShow();
					
					String roundinfo = "";
					// Round and rounds-won fields appear from round 2 on, capped at the configured
					// count.
					if (MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchroundcomp().getActualRound() > 1) {
						int actualround = MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchroundcomp().getActualRound();
						if (actualround > MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds()) {
							actualround = MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds();
						}
						roundinfo += ";ROUND;" + actualround;
						roundinfo += ";RWAKA;" + MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchroundcomp().getRoundsWonAka();
						roundinfo += ";RWAO;" + MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchroundcomp().getRoundsWonAo();
					}
					
					// A reset message zeroes the shown scores in the log line and clears the round
					// fields.
					if (message.trim().equals("") || message.startsWith("Reset Point Panel")) {
						akapoints = 0;
						aopoints = 0;
						roundinfo = "";
					}
					
					int catid = MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchid());
					CategoryInfo cat = CategoryDao3.findByNumber(catid);
					
					
					// The line follows the shared layout, with the JJFS display supplying time and
					// competitor numbers.
					MonitorLogger.logMatchMessage(
							"PointPanel_Action"
									+ ";" + getCategoryText(MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getCatstr().trim(), MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchid(),cat)
									+ ";" + AppConstants.getFirstCorner() + ";"
									+ formatAkaCompetitor(MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAkastr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAkanr(),cat) + ";" + AppConstants.getSecondCorner() + ";"
									+ formatAoCompetitor(MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAostr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAonr(),cat)
									+ ";AKAPOINTS;" + akapoints
									+ ";AOPOINTS;" + aopoints
									+ ";TIME;" + MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getTime()
									+ roundinfo 
									+ ";COMMENT;" + message.trim(),2,									
									MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAkanr(),
									MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAonr(),
									MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchid());
					
				}
				
				
			}
			
			
			// SANDA
			// log the point panel action
			//==========================================================
			if (pptype.equals("sanda") &&  event == 113) {				
				// Sanda reads its own control panel with the common point accessors.
				int akapoints = MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getAkaPoints();
				int aopoints = MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getAoPoints();
						
				String roundinfo = "";
				// Sanda logs ROUND only, without rounds-won counters, and only from round 2.
				if (MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getMatchroundcomp().getActualRound() > 1) {
					int actualround = MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getMatchroundcomp().getActualRound();
					if (actualround > MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds()) {
						actualround = MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds();
					}
					roundinfo += ";ROUND;" + actualround;
				
				}
					
				// Reset or blank messages log zero scores and no round.
				if (message.trim().equals("") || message.startsWith("Reset Point Panel")) {
					akapoints = 0;
					aopoints = 0;
					roundinfo = "";
				}
					
				int catid = MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getMatchid());
				CategoryInfo cat = CategoryDao3.findByNumber(catid);
						
				
				// The Sanda line has the shared layout; its category and competitors come from the
				// Sanda panel's match id and numbers.
				MonitorLogger.logMatchMessage(
						"PointPanel_Action"
								+ ";" + getCategoryText(MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getCatstr().trim(), MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getMatchid(),cat)
								+ ";" + AppConstants.getFirstCorner() + ";"
								+ formatAkaCompetitor(MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getAkastr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getAkanr(),cat) + ";" + AppConstants.getSecondCorner() + ";"
								+ formatAoCompetitor(MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getAostr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getAonr(),cat)
								+ ";AKAPOINTS;" + akapoints
								+ ";AOPOINTS;" + aopoints
								+ ";TIME;" + MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getTime()
								+ roundinfo
							
								+ ";COMMENT;" + message.trim(), 2,
								MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getAkanr(),
								MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getAonr(),
								MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getMatchid());
				
							
			}	
		}
		

		// the following disciplines are handled for battery level messages too
		
		// CONTACTJJ
		// log the point panel action
		//==========================================================
		if (pptype.equals("contactjj") &&  event == 113) {				
			// This section sits outside the battery else branch, so it is also reached for a
			// battery message, though it still requires event 113.
			int akapoints = MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getAkaPoints();
			int aopoints = MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getAoPoints();
					
			String roundinfo = "";
			// Contact JJ adds ROUND only from round 2, capped at the configured count, without
			// rounds-won counters.
			if (MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getMatchroundcomp().getActualRound() > 1) {
				int actualround = MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getMatchroundcomp().getActualRound();
				if (actualround > MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds()) {
					actualround = MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds();
				}
				roundinfo += ";ROUND;" + actualround;
			
			}
				
			// A message that is both a battery report and event 113 is neither blank nor a reset,
			// so the display scores would be logged.
			if (message.trim().equals("") || message.startsWith("Reset Point Panel")) {
				akapoints = 0;
				aopoints = 0;
				roundinfo = "";
			}
				
			// The category is resolved from the Contact JJ panel's match id.
			int catid = MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getMatchid());
			CategoryInfo cat = CategoryDao3.findByNumber(catid);
					
			
			// The trimmed message becomes the COMMENT field, so a battery report passed with event
			// 113 would appear there verbatim.
			MonitorLogger.logMatchMessage(
					"PointPanel_Action"
							+ ";" + getCategoryText(MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getCatstr().trim(), MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getMatchid(),cat)
							+ ";" + AppConstants.getFirstCorner() + ";"
							+ formatAkaCompetitor(MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getAkastr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getAkanr(),cat) + ";" + AppConstants.getSecondCorner() + ";"
							+ formatAoCompetitor(MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getAostr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getAonr(),cat)
							+ ";AKAPOINTS;" + akapoints
							+ ";AOPOINTS;" + aopoints
							+ ";TIME;" + MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getTime()
							+ roundinfo						
							+ ";COMMENT;" + message.trim(), 2,
							MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getAkanr(),
							MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getAonr(),
							MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getMatchid());
			
						
		}	
		
			
		
		
	
		// BOXING
		// match time handling and logging of the point panel action
		//===================================================================
		if (pptype.equals("boxing")) {
			
			// Boxing timing runs even for battery messages, because this section is outside the
			// else branch. Its exceptions are swallowed like the other timing blocks.
			try {
				if (event == 44) {
					// Event 44 resets the match time kept by the boxing display master.
					org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster.getInstance().resetMatchtime();
					
				} 
				if (event == 89) {
					// Event 89 records the current round's time from the boxing display.
					org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster.getInstance().setMatchtimeRound(
							MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getMatchroundcomp().getActualRound(),
							MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getTime());					
				}
				// Events 155 and 156 record the round time before reading getMatchtime for the
				// saved duration, so the final round is recorded before the read.
				if (event == 155 || event == 156) {								
					org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster.getInstance().setMatchtimeRound(
							MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getMatchroundcomp().getActualRound(),
							MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getTime());	
					
					
					// The duration is saved with the same key fields as BJJ and JJFS, taken from
					// the boxing panel.
					MatchDurationDao.saveMatchDuration(
							MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getMatchid(),
							MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getMatchid()),						
							MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getAkanr(),
							MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getAonr(), 
							EventData.getInstance().getNumber(),
							org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster.getInstance().getMatchtime());																	
				}					
			
			
			} catch (Exception e){}
			
			
			
			// The boxing log branch runs only for event 113.
			if (event == 113) {					
				int akapoints = MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getAkaPoints();
				int aopoints = MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getAoPoints();
				
				String roundinfo = "";
				// Boxing adds ROUND only, from round 2 on; e.g. round 2 of 3 yields ";ROUND;2".
				if (MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getMatchroundcomp().getActualRound() > 1) {
					int actualround = MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getMatchroundcomp().getActualRound();
					if (actualround > MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds()) {
						actualround = MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds();
					}
					roundinfo += ";ROUND;" + actualround;
					
				}
				
				// A reset or blank message removes the round field and logs 0 and 0.
				if (message.trim().equals("") || message.startsWith("Reset Point Panel")) {
					akapoints = 0;
					aopoints = 0;
					roundinfo = "";
				}
				
				int catid = MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getMatchid());
				CategoryInfo cat = CategoryDao3.findByNumber(catid);
				
				
				// The boxing line keeps the shared layout, so readers of the monitor log can parse
				// every discipline with the same field positions.
				MonitorLogger.logMatchMessage(
						"PointPanel_Action"
								+ ";" + getCategoryText(MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getCatstr().trim(), MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getMatchid(),cat)
								+ ";" + AppConstants.getFirstCorner() + ";"
								+ formatAkaCompetitor(MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getAkastr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getAkanr(),cat) + ";" + AppConstants.getSecondCorner() + ";"
								+ formatAoCompetitor(MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getAostr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getAonr(),cat)
								+ ";AKAPOINTS;" + akapoints
								+ ";AOPOINTS;" + aopoints
								+ ";TIME;" + MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getTime()
								+ roundinfo 	
								+ ";COMMENT;" + message.trim(), 2,						
						MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getAkanr(),
						MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getAonr(),
						MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getMatchid());
				
			}

		
		}
		
		
		// SAMBO
		// log the point panel action
		//===================================================================
		if (pptype.equals("sambo") &&  event == 113) {				
			// Sambo is reached for battery messages as well, but only event 113 produces output.
			int akapoints = MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getAkaPoints();
			int aopoints = MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getAoPoints();
					
			String roundinfo = "";
			// Only ROUND is added from round 2 on, capped at the configured number of rounds.
			if (MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getMatchroundcomp().getActualRound() > 1) {
				int actualround = MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getMatchroundcomp().getActualRound();
				if (actualround > MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds()) {
					actualround = MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds();
				}
				roundinfo += ";ROUND;" + actualround;
			}
			
			// Blank or reset messages zero the logged scores and drop the round field.
			if (message.trim().equals("") || message.startsWith("Reset Point Panel")) {
				akapoints = 0;
				aopoints = 0;
				roundinfo = "";
			}
			
			int catid = MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getMatchid());
			CategoryInfo cat = CategoryDao3.findByNumber(catid);
			
			
			// The Sambo panel's match id and competitor numbers feed the category and competitor
			// fields.
			MonitorLogger.logMatchMessage(
					"PointPanel_Action"
							+ ";" + getCategoryText(MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getCatstr().trim(), MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getMatchid(),cat)
							+ ";" + AppConstants.getFirstCorner() + ";"
							+ formatAkaCompetitor(MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getAkastr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getAkanr(),cat) + ";" + AppConstants.getSecondCorner() + ";"
							+ formatAoCompetitor(MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getAostr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getAonr(),cat)
							+ ";AKAPOINTS;" + akapoints
							+ ";AOPOINTS;" + aopoints
							+ ";TIME;" + MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getTime()
							+ roundinfo			
							+ ";COMMENT;" + message.trim(), 2,
							MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getAkanr(),
							MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getAonr(),
							MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getMatchid());
			
			
			
		}
		
		
		// KABADDI
		// log the point panel action
		//===================================================================
		if (pptype.equals("kabaddi") &&  event == 113) {				
			// Kabaddi reads its own control panel's scores.
			int akapoints = MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getAkaPoints();
			int aopoints = MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getAoPoints();
					
			String roundinfo = "";
			// Unlike every other section, Kabaddi logs the round even in round 1, so a first-half
			// action carries ";ROUND;1".
			int actualround = MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getMatchroundcomp().getActualRound();
			// The cap still applies: an actual round of 3 with 2 configured rounds logs 2.
			if (actualround > MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds()) {
				actualround = MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds();
			}
			roundinfo += ";ROUND;" + actualround;

			// A reset or blank message still clears the always-present round field and zeroes both
			// scores.
			if (message.trim().equals("") || message.startsWith("Reset Point Panel")) {
				akapoints = 0;
				aopoints = 0;
				roundinfo = "";
			}
			
			int catid = MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getMatchid());
			CategoryInfo cat = CategoryDao3.findByNumber(catid);
			
			
			// Apart from the unconditional ROUND field, the Kabaddi line matches the shared
			// layout.
			MonitorLogger.logMatchMessage(
					"PointPanel_Action"
							+ ";" + getCategoryText(MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getCatstr().trim(), MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getMatchid(),cat)
							+ ";" + AppConstants.getFirstCorner() + ";"
							+ formatAkaCompetitor(MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getAkastr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getAkanr(),cat) + ";" + AppConstants.getSecondCorner() + ";"
							+ formatAoCompetitor(MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getAostr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getAonr(),cat)
							+ ";AKAPOINTS;" + akapoints
							+ ";AOPOINTS;" + aopoints
							+ ";TIME;" + MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getTime()
							+ roundinfo			
							+ ";COMMENT;" + message.trim(), 2,
							MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getAkanr(),
							MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getAonr(),
							MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getMatchid());
			
			
			
		}
		
		
		
		// log the point panel action
		//==========================================================
		if (pptype.equals("kurash") &&  event == 113) {				
			// Kurash reads its own control panel and logs rounds-won counters like WKF.
			int akapoints = MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getAkaPoints();
			int aopoints = MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getAoPoints();
					
			String roundinfo = "";
			// ROUND, RWAKA and RWAO are appended only from round 2, with the round capped at the
			// configured count.
			if (MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getMatchroundcomp().getActualRound() > 1) {
				int actualround = MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getMatchroundcomp().getActualRound();
				if (actualround > MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds()) {
					actualround = MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds();
				}
				roundinfo += ";ROUND;" + actualround;
				roundinfo += ";RWAKA;" + MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getMatchroundcomp().getRoundsWonAka();
				roundinfo += ";RWAO;" + MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getMatchroundcomp().getRoundsWonAo();
			}
			
			// Reset detection matches the other sections: a blank message or the "Reset Point
			// Panel" prefix.
			if (message.trim().equals("") || message.startsWith("Reset Point Panel")) {
				akapoints = 0;
				aopoints = 0;
				roundinfo = "";
			}
			
			int catid = MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getMatchid());
			CategoryInfo cat = CategoryDao3.findByNumber(catid);
			
			
			// The Kurash line is the last section of the dispatcher. All sections are independent
			// if-blocks, so only the one matching pptype acts.
			MonitorLogger.logMatchMessage(
					"PointPanel_Action"
							+ ";" + getCategoryText(MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getCatstr().trim(), MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getMatchid(),cat)
							+ ";" + AppConstants.getFirstCorner() + ";"
							+ formatAkaCompetitor(MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getAkastr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getAkanr(),cat) + ";" + AppConstants.getSecondCorner() + ";"
							+ formatAoCompetitor(MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getAostr().trim().replaceAll("\n", ";"),MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getAonr(),cat)
							+ ";AKAPOINTS;" + akapoints
							+ ";AOPOINTS;" + aopoints
							+ ";TIME;" + MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getTime()
							+ roundinfo
							+ ";COMMENT;" + message.trim(), 2,
							MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getAkanr(),
							MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getAonr(),
							MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getMatchid());
			
			
			
		}
		
		
	}

	/**
	 * Returns the category text for the log line.
	 *
	 * <p>The name of the given category is always used; {@code catstr}
	 * and {@code matchid} are not taken into account.</p>
	 *
	 */
	private static String getCategoryText(String catstr, String matchid, CategoryInfo cat) {
		
		String catnew = ""+catstr;
	
		// The name comes from the CategoryInfo that the dispatcher looked up from the decoded
		// match id, so every panel in the same category logs the same text.
		catnew = cat.getCategoryName();
		return catnew;
	}
	
	/**
	 * Enriches the raw AKA competitor label with affiliation data.
	 *
	 * <p>If athlete/team context is available, returns name, club and
	 * nation, with the name formatted according to the
	 * {@code setPpFirstNameLastName} and
	 * {@code setViewShowShortFirstName} settings.</p>
	 *
	 * @param akastr original display string from the UI
	 * @param akaid  competitor ID (person or team)
	 * @param cat    category information (individual vs team)
	 *
	 * @return the enriched AKA competitor string as used in log entries
	 *
	 */
	private static String formatAkaCompetitor(String akastr, int akaid, CategoryInfo cat) {
		// Starts as a copy of the raw label, so an id of 0 or below, or a category number of 0 or
		// below, returns the label unchanged. A null label becomes the text "null" through the
		// concatenation.
		String akastrnew = "" + akastr;
		if (akaid > 0 && cat.getCategoryNumber()  > 0) {
			// Any team flag other than "t" takes the individual path.
			if (!cat.getTeam().equals("t")) {
				
				// Individual lookup chain: athlete by number, then club by the athlete's club
				// number, then nation by the club's nation id. The nation description becomes the
				// third field.
				Athlete ath = AthleteDao.findByNnr(akaid);
				Club club = ClubQueries.findClubByNumber(ath.getClubNumber());
				Country nat = NationDao.findNationById(club.getNationId());
				
				// The two settings, each compared with "true", choose which name shape is used:
				// formatInitialSurname, formatFirstNameSurname, formatSurnameInitial, or the
				// stored name as is. Each result is space-cleaned and upper-cased.
				if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
					if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
						// The club field is the extracted club name passed through cleanUpperCase,
						// identical in all four name variants.
						akastrnew =  NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(ath.getName())).toUpperCase()+";"
									+ NameCleaner.cleanUpperCase(Club.extractClubName(club.getName()))+";"
									+ nat.getDescription();
					} else {
						akastrnew =   NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(ath.getName())).toUpperCase()+";"
									+ NameCleaner.cleanUpperCase(Club.extractClubName(club.getName()))+";"
									+ nat.getDescription();
					}
				} else {			
					if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
							akastrnew =   NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(ath.getName())).toUpperCase()+";"
										+ NameCleaner.cleanUpperCase(Club.extractClubName(club.getName()))+";"
										+ nat.getDescription();						
						} else {
							akastrnew =   NameCleaner.cleanSpacedName(ath.getName()).toUpperCase()+";"
										+ NameCleaner.cleanUpperCase(Club.extractClubName(club.getName()))+";"
										+ nat.getDescription();
						}
				}
			} else {
				// The team name and the team's club id are looked up by team id, current event
				// number and category number; the nation then comes through that club.
				String teamname =  TeamQueries.getTeamName(akaid, EventData.getInstance().getNumber(), cat.getCategoryNumber()  );
				int clubid = TeamQueries.findClubIdByTeamId(akaid, EventData.getInstance().getNumber(),cat.getCategoryNumber());
				Club club = ClubQueries.findClubByNumber(clubid);
				Country nat = NationDao.findNationById(club.getNationId());
				// Cuts the name at the first '(' and trims, so "Blue Team (2)" becomes "Blue Team"
				// before upper-casing. A name without '(' is kept whole.
				if (teamname.indexOf("(") > -1) {
					teamname = teamname.substring(0,teamname.indexOf("(")).trim();
				}
				// Produces three ';'-separated fields (team, club, nation), the same count as the
				// individual path, so log lines keep a fixed shape.
				akastrnew =  NameCleaner.cleanUpperCase(teamname)+";"
				+ NameCleaner.cleanUpperCase(Club.extractClubName(club.getName()))+";"
				+ nat.getDescription();
			}
		} 
		// Whichever path ran, the result replaces the raw label inside the log line between the
		// corner labels.
		return akastrnew;
	}

	/**
	 * Enriches the raw AO competitor label with affiliation data.
	 *
	 * <p>If athlete/team context is available, returns name, club and
	 * nation, with the name formatted according to the
	 * {@code setPpFirstNameLastName} and
	 * {@code setViewShowShortFirstName} settings.</p>
	 *
	 * @param aostr original display string from the UI
	 * @param aoid  competitor ID (person or team)
	 * @param cat   category information (individual vs team)
	 *
	 * @return the enriched AO competitor string as used in log entries
	 *
	 */
	private static String formatAoCompetitor(String aostr, int aoid, CategoryInfo cat) {
		// Copies the raw AO label first. An id or category number of 0 or below returns it
		// unchanged, with newlines already turned into ';' by the caller.
		String aostrnew = "" + aostr;
		if (aoid > 0 && cat.getCategoryNumber()  > 0) {
			// Only the exact team flag "t" selects the team lookup; every other value is handled
			// as an individual athlete.
			if (!cat.getTeam().equals("t")) {
				
				// Looks up athlete, club and nation in that order, since each lookup needs a
				// number from the previous record.
				Athlete ath = AthleteDao.findByNnr(aoid);
				Club club = ClubQueries.findClubByNumber(ath.getClubNumber());
				Country nat = NationDao.findNationById(club.getNationId());
				
				// The settings "setPpFirstNameLastName" and "setViewShowShortFirstName" combine
				// into four name styles, exactly as in formatAkaCompetitor, so both corners always
				// use the same style.
				if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
					if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
						aostrnew =  NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(ath.getName())).toUpperCase()+";"
									+ NameCleaner.cleanUpperCase(Club.extractClubName(club.getName()))+";"
									+ nat.getDescription();
					} else {
						aostrnew =  NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(ath.getName())).toUpperCase()+";"
									+ NameCleaner.cleanUpperCase(Club.extractClubName(club.getName()))+";"
									+ nat.getDescription();
					}
				} else {
					if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
							aostrnew =  NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(ath.getName())).toUpperCase()+";"
										+ NameCleaner.cleanUpperCase(Club.extractClubName(club.getName()))+";"
										+ nat.getDescription();						
						} else {
							aostrnew =   NameCleaner.cleanSpacedName(ath.getName()).toUpperCase()+";"
										+ NameCleaner.cleanUpperCase(Club.extractClubName(club.getName()))+";"
										+ nat.getDescription();
						}
				}
			} else {
				// Team data is scoped by event and category, so the same team id can resolve to
				// different names in different categories.
				String teamname =  TeamQueries.getTeamName(aoid, EventData.getInstance().getNumber(), cat.getCategoryNumber()  );
				int clubid = TeamQueries.findClubIdByTeamId(aoid, EventData.getInstance().getNumber(),cat.getCategoryNumber());
				Club club = ClubQueries.findClubByNumber(clubid);
				Country nat = NationDao.findNationById(club.getNationId());				
				// Text from the first '(' onward is removed and the rest is trimmed: "Club Squad
				// (B)" becomes "Club Squad".
				if (teamname.indexOf("(") > -1) {
					teamname = teamname.substring(0,teamname.indexOf("(")).trim();
				}
				// Team, club and nation are joined with ';', giving the same three-field shape as
				// the individual branch.
				aostrnew =  NameCleaner.cleanUpperCase(teamname)+";"
				+ NameCleaner.cleanUpperCase(Club.extractClubName(club.getName()))+";"
				+ nat.getDescription();
			}
		} 
		// Returns either the enriched three-field text or the untouched raw label.
		return aostrnew;
	}

}
