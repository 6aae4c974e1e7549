/*
 * Turns numbered protest and video-review events into three kinds of side effect, chosen first by
 * the sport string pptype and then by the event code. The side effects are JSON animation
 * broadcasts to the match area, inserts or deletes of ScheduleEntry protest rows through
 * ProtestDao, and refreshes of the video-review icons. Branches that touch rows or icons read the
 * match id and athlete numbers from that sport's control panel on the MainFrame singleton, and the
 * event number from EventData. Inserts are built on the calling thread and saved on a new daemon
 * thread. Deletes, delete-side icon refreshes and broadcasts run on the calling thread. Only the
 * wkf insert path forwards the event to MatchStatusUpdater.dispatchEvent, and only after its
 * insert returns.
 */
package org.belrerio.set.extension.matchstatus;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.ProtestDao;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.ScheduleEntry;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSBean;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.videoreview.VideoReviewIcons;

/**
 * Holds no fields, so all state it reads lives in the MainFrame, AppSettings and EventData
 * singletons and on the panels they return.
 */
public class ProtestEventHandler {
	
	/**
	 * Each sport block is a chain of independent if statements, not else-if, but within one sport
	 * the event codes tested are disjoint, so at most one branch acts per call. The two
	 * consecutive wkf blocks also share no code. pptype must be non-null because equals is called
	 * on it. An unknown pptype or an unmatched event does nothing. message is read only as a
	 * seconds count and forwarded to dispatchEvent, and matchData is only forwarded.
	 */
	public static void handleEvent(int event, String message, MatchData matchData, String pptype)
	{

		// First wkf block: broadcast-only cancel and request animations, plus the deletes for
		// 137/199 and 139/200.
		if (pptype.equals("wkf")) {


			// Codes 203 and 205 share the VRCANCEL1 animation and touch no rows, so unlike the
			// request codes below they need no loaded match.
			if (event == 203 || event == 205 ) {
				// The broadcast is skipped only when both the TCP server and the UDP sender report
				// stopped. Example: TCP stopped and UDP running gives false || true, so the
				// message is sent.
				if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {

					// A new bean is made for each message. Only match area, type and type info are
					// set, so any other bean field keeps whatever its constructor leaves.
					SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
					// The match area is derived from the configured monitor name and is reused
					// below as the broadcast target.
					settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
					settcpbean.setType("ANIMATION");
					settcpbean.setTypeInfo("VRCANCEL1");
					// A default Gson is built for each message; with no builder options it leaves
					// null fields out of the JSON.
					final Gson gson = new GsonBuilder().create();
					String jsonstring = gson.toJson(settcpbean);								
					// The area travels both inside the JSON and as the second argument, so both
					// stay in step as long as they come from the same bean field.
					MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());								

				}									

			}
			// Codes 204 and 206 repeat the 203/205 path with VRCANCEL2 as the type info.
			if (event == 204 || event == 206 ) {
				if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {

					SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
					settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
					settcpbean.setType("ANIMATION");
					settcpbean.setTypeInfo("VRCANCEL2");
					final Gson gson = new GsonBuilder().create();
					String jsonstring = gson.toJson(settcpbean);								
					MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());								

				}									

			}
			// Codes 213 to 218 each send one VRREQ animation but, unlike 203 to 206, first require
			// a loaded match.
			if (event == 213) {
				// Match guard: getMitschrift must return non-null and the small display must hold
				// a non-null, non-empty match id. The null test comes before equals so that equals
				// is never called on null. If the guard fails, the event is dropped without any
				// message.
				if ((MainFrame.getInstance().getAnzControlPanel().getMitschrift()!=null)
						&& (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid()!=null)
						&& (!MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid().equals("")) ) {
					// The transport check sits inside the match guard, so with a match loaded but
					// both transports stopped nothing happens at all.
					if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {

						SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
						settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
						settcpbean.setType("ANIMATION");
						settcpbean.setTypeInfo("VRREQ1_1");
						final Gson gson = new GsonBuilder().create();
						String jsonstring = gson.toJson(settcpbean);								
						MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());								

					}									

				}
			}
			// Same guard and transport check as 213; only the type info string differs.
			if (event == 214) {
				if ((MainFrame.getInstance().getAnzControlPanel().getMitschrift()!=null)
						&& (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid()!=null)
						&& (!MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid().equals("")) ) {
					if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {

						SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
						settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
						settcpbean.setType("ANIMATION");
						settcpbean.setTypeInfo("VRREQ1_2");
						final Gson gson = new GsonBuilder().create();
						String jsonstring = gson.toJson(settcpbean);								
						MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());								

					}									

				}
			}
			// Codes 213, 214 and 215 form the VRREQ1_n group, and 216, 217 and 218 form the
			// VRREQ2_n group. Nothing is shared between the blocks, so changing the guard means
			// editing each one.
			if (event == 215) {
				if ((MainFrame.getInstance().getAnzControlPanel().getMitschrift()!=null)
						&& (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid()!=null)
						&& (!MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid().equals("")) ) {
					if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {

						SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
						settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
						settcpbean.setType("ANIMATION");
						settcpbean.setTypeInfo("VRREQ1_3");
						final Gson gson = new GsonBuilder().create();
						String jsonstring = gson.toJson(settcpbean);								
						MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());								

					}									

				}
			}
			// First code of the VRREQ2_n group; the guard still reads the wkf panel from
			// getAnzControlPanel, as the whole wkf block does.
			if (event == 216) {
				if ((MainFrame.getInstance().getAnzControlPanel().getMitschrift()!=null)
						&& (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid()!=null)
						&& (!MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid().equals("")) ) {
					if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {

						SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
						settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
						settcpbean.setType("ANIMATION");
						settcpbean.setTypeInfo("VRREQ2_1");
						final Gson gson = new GsonBuilder().create();
						String jsonstring = gson.toJson(settcpbean);								
						MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());								

					}									

				}
			}
			// Same structure as 216, with VRREQ2_2 as the type info.
			if (event == 217) {
				if ((MainFrame.getInstance().getAnzControlPanel().getMitschrift()!=null)
						&& (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid()!=null)
						&& (!MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid().equals("")) ) {
					if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {

						SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
						settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
						settcpbean.setType("ANIMATION");
						settcpbean.setTypeInfo("VRREQ2_2");
						final Gson gson = new GsonBuilder().create();
						String jsonstring = gson.toJson(settcpbean);								
						MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());								

					}									

				}
			}
			// Last of the request codes in this block; like the others it needs both the match
			// guard and a live transport.
			if (event == 218) {
				if ((MainFrame.getInstance().getAnzControlPanel().getMitschrift()!=null)
						&& (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid()!=null)
						&& (!MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid().equals("")) ) {
					if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {

						SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
						settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
						settcpbean.setType("ANIMATION");
						settcpbean.setTypeInfo("VRREQ2_3");
						final Gson gson = new GsonBuilder().create();
						String jsonstring = gson.toJson(settcpbean);								
						MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());								

					}									

				}
			}
			// Codes 137 and 199 remove a protest entry for the first athlete and refresh the
			// icons. Only 137 also broadcasts VRREQ1, so 199 removes and refreshes without sending
			// anything.
			if (event == 137 || event == 199) {
				if ((MainFrame.getInstance().getAnzControlPanel().getMitschrift()!=null)
						&& (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid()!=null)
						&& (!MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid().equals("")) ) {
					// The entry serves only as a delete key: event number, athlete, match id and
					// category are set, but no protest id, seconds or monitor name.
					ScheduleEntry prot = new ScheduleEntry();
					// The event number is read from the EventData singleton at call time, so it
					// follows whichever event is loaded then.
					prot.setVerNr(EventData.getInstance().getNumber());
					int akanr = 0;
					int aonr = 0;
					// Athlete numbers prefer the team member chosen on the panel and fall back to
					// the display's athlete. Example: getTeamMember1() returns 0 and the display's
					// akanr is 57, so akanr becomes 57; if getTeamMember1() returns 12, akanr is
					// 12. Negative values also fall back, because the test is > 0.
					if (MainFrame.getInstance().getAnzControlPanel().getTeamMember1()>0) {
						akanr = MainFrame.getInstance().getAnzControlPanel().getTeamMember1();
					} else {
						akanr = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkanr();
					}					
					// The second athlete follows the same rule with getTeamMember2 and the
					// display's aonr. Here it is needed only for the icon refresh, not for the
					// delete key.
					if (MainFrame.getInstance().getAnzControlPanel().getTeamMember2()>0) {
						aonr = MainFrame.getInstance().getAnzControlPanel().getTeamMember2();
					} else {
						aonr = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAonr();
					}
					// The first athlete's number is the delete key; 139/200 below key on aonr
					// instead.
					prot.setAthleteNr(akanr);
					prot.setMatchId(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid());
					// The category id is parsed without a try block here, so a parse exception
					// reaches the caller and the delete on the next line does not run. The insert
					// paths fall back to 0 instead.
					prot.setCatId(MatchIdCodec.parseCategoryId(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid()));					
					// Called directly on this thread, so it returns before the icon refresh
					// starts.
					ProtestDao.deleteSpecialProtest(prot);
					// The refresh gets both athlete numbers and the display's category string, not
					// only the athlete whose entry was removed.
					VideoReviewIcons.updateVrIcons(prot.getCatId(), akanr, aonr, "wkf",MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getCatstr());
					// Only 137 broadcasts; for 199 the branch ends after the refresh.
					if (event == 137) {
						if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {

							SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
							settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
							settcpbean.setType("ANIMATION");
							settcpbean.setTypeInfo("VRREQ1");
							final Gson gson = new GsonBuilder().create();
							String jsonstring = gson.toJson(settcpbean);								
							MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());								

						}									

					}

				}

			}
			// Codes 139 and 200 are the counterparts of 137 and 199 for the second athlete; only
			// 139 broadcasts, sending VRREQ2.
			if (event == 139 || event == 200) {
				if ((MainFrame.getInstance().getAnzControlPanel().getMitschrift()!=null)
						&& (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid()!=null)
						&& (!MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid().equals("")) ) {
					// Built the same way as the 137/199 key: event number, athlete, match id and
					// category only.
					ScheduleEntry prot = new ScheduleEntry();
					prot.setVerNr(EventData.getInstance().getNumber());
					int akanr = 0;
					int aonr = 0;
					// Same team-member fallback as above; both numbers are needed because the icon
					// refresh takes them together.
					if (MainFrame.getInstance().getAnzControlPanel().getTeamMember1()>0) {
						akanr = MainFrame.getInstance().getAnzControlPanel().getTeamMember1();
					} else {
						akanr = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkanr();
					}					
					if (MainFrame.getInstance().getAnzControlPanel().getTeamMember2()>0) {
						aonr = MainFrame.getInstance().getAnzControlPanel().getTeamMember2();
					} else {
						aonr = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAonr();
					}
					// aonr is the delete key here, which is the only difference in the stored
					// fields from the 137/199 branch.
					prot.setAthleteNr(aonr);
					prot.setMatchId(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid());
					prot.setCatId(MatchIdCodec.parseCategoryId(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid()));					
					// As with 137/199, an exception from the category parse above stops the method
					// before this delete runs.
					ProtestDao.deleteSpecialProtest(prot);
					VideoReviewIcons.updateVrIcons(prot.getCatId(), akanr, aonr, "wkf",MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getCatstr());
					// For 200 nothing is broadcast after the delete and refresh.
					if (event == 139) {
						if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {

							SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
							settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
							settcpbean.setType("ANIMATION");
							settcpbean.setTypeInfo("VRREQ2");
							final Gson gson = new GsonBuilder().create();
							String jsonstring = gson.toJson(settcpbean);								
							MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());								

						}									

					}

				}

			}
		}
		// Second wkf block: protest inserts for 141 to 144, broadcast-only codes 193 to 198,
		// inserts without broadcast for 201/202, and the icon refresh for 152.
		if (pptype.equals("wkf")) {

			// Codes 141 to 144 record a protest. Ids 1 and 2 go to the first athlete (akanr), ids
			// 3 and 4 to the second (aonr), and each code has its own animation.
			if (event == 141 || event == 142 || event == 143 || event == 144 ) {
				// Team guard: when the panel has team members, both must be non-zero before
				// anything happens; without team members the check passes. Example: hasTeamMembers
				// is true, member1 is 7 and member2 is 0, giving false || (true && false), so the
				// event is dropped.
				if (!MainFrame.getInstance().getAnzControlPanel().hasTeamMembers() || (MainFrame.getInstance().getAnzControlPanel().getTeamMember1()!=0 && MainFrame.getInstance().getAnzControlPanel().getTeamMember2()!=0) ) {
					// This branch does not check the match id. If it cannot be parsed, the
					// category below falls back to 0 and the entry is still inserted.
					ScheduleEntry prot = new ScheduleEntry();
					prot.setVerNr(EventData.getInstance().getNumber());
					int akanr = 0;
					int aonr = 0;
					// Team-member fallback as in the delete branches. Example: member1 is 0, so
					// the display's akanr is used.
					if (MainFrame.getInstance().getAnzControlPanel().getTeamMember1()>0) {
						akanr = MainFrame.getInstance().getAnzControlPanel().getTeamMember1();
					} else {
						akanr = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkanr();
					}					
					if (MainFrame.getInstance().getAnzControlPanel().getTeamMember2()>0) {
						aonr = MainFrame.getInstance().getAnzControlPanel().getTeamMember2();
					} else {
						aonr = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAonr();
					}
					// Each of the four codes sets the protest id and athlete and broadcasts its
					// animation before the entry is saved, so the broadcast does not wait for the
					// insert.
					if (event == 141 ) {
						prot.setId(1);				
						prot.setAthleteNr(akanr);
						if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {

							SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
							settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
							settcpbean.setType("ANIMATION");
							settcpbean.setTypeInfo("VRPOS1");
							final Gson gson = new GsonBuilder().create();
							String jsonstring = gson.toJson(settcpbean);								
							MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());								

						}									

					}
					// Ids follow the order of the codes within this set: 141 gives 1, 142 gives 2,
					// 143 gives 3 and 144 gives 4, which is the event code minus 140.
					if (event == 142 ) {
						prot.setId(2);				
						prot.setAthleteNr(akanr);
						if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {
							SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
							settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
							settcpbean.setType("ANIMATION");
							settcpbean.setTypeInfo("VRNEG1");
							final Gson gson = new GsonBuilder().create();
							String jsonstring = gson.toJson(settcpbean);								
							MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());								

						}									

					}
					// From id 3 on, the stored athlete switches to aonr.
					if (event == 143 ) {
						prot.setId(3);					
						prot.setAthleteNr(aonr);
						if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {
							SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
							settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
							settcpbean.setType("ANIMATION");
							settcpbean.setTypeInfo("VRPOS2");
							final Gson gson = new GsonBuilder().create();
							String jsonstring = gson.toJson(settcpbean);								
							MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());								

						}									

					}
					// If a code were added to the outer test without its own branch here, it would
					// be inserted with no id or athlete set.
					if (event == 144 ) {
						prot.setId(4);	
						prot.setAthleteNr(aonr);
						if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {
							SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
							settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
							settcpbean.setType("ANIMATION");
							settcpbean.setTypeInfo("VRNEG2");
							final Gson gson = new GsonBuilder().create();
							String jsonstring = gson.toJson(settcpbean);								
							MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());								

						}									

					}

					// The shared fields are set after the per-code choice, so they apply to all
					// four codes.
					prot.setMatchId(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid());
					// The monitor name is stored on the row as well as used for the match area.
					prot.setMonitorName(AppSettings.getMonitorName());
					// message carries the seconds value. Example: "34" stores 34, while "abc" or
					// null throw NumberFormatException and store 0.
					try {
						prot.setSeconds(Integer.parseInt(message));
					} catch (NumberFormatException e1) {
						prot.setSeconds(0);
					}
					// Any exception from the category parse is caught and stores 0, so the insert
					// still goes ahead.
					try {
						prot.setCatId(MatchIdCodec.parseCategoryId(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid()));						
					} catch (Exception e1) {
						prot.setCatId(0);
					}
					// The save and the steps after it run on a new thread, so handleEvent returns
					// without waiting for the database.
					try {
						// prot, event, message, matchData and pptype are captured by the anonymous
						// class, so none of them may be reassigned anywhere in this method or it
						// no longer compiles.
						Thread t = new Thread() {
							@Override
							public void run() {
								// Any exception inside is caught and dropped. A failed insert
								// skips both the icon refresh and the dispatch that follow it.
								try {
									ProtestDao.insertProtest(prot);
									// The refresh re-reads category and athletes from the panel
									// when the thread runs. It uses the display's akanr and aonr,
									// not the team-member numbers chosen above.
									VideoReviewIcons.updateVrIcons(MatchIdCodec.parseCategoryId(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid()), MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkanr(), MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAonr(), "wkf",MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getCatstr());
									// The transport check is made again inside the thread, so it
									// reflects the state after the insert rather than when the
									// event arrived.
									if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {

										// Forwards the original arguments only after the insert
										// has returned; in this method only wkf inserts do this.
										MatchStatusUpdater.dispatchEvent(event, message, matchData, pptype) ;
									}

								} catch (Exception e) {
								}												

							}											
						};
						// Every insert thread in this method uses this same name.
						t.setName("save protest result");
						// A daemon thread does not keep the JVM alive, so a save still running at
						// shutdown can be cut off.
						t.setDaemon(true);
						t.start();
					} catch (Exception e1) {
					}

				}
			}

			// Codes 193 to 198 only broadcast VRPOS1_1 through VRPOS2_3. They need no match and
			// touch no rows, and 193 here is handled differently from 193 in the uww block.
			if (event == 193) {
				if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {

					SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
					settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
					settcpbean.setType("ANIMATION");
					settcpbean.setTypeInfo("VRPOS1_1");
					final Gson gson = new GsonBuilder().create();
					String jsonstring = gson.toJson(settcpbean);								
					MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());								

				}									

			}
			// Same broadcast-only path as 193, with VRPOS1_2.
			if (event == 194) {
				if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {

					SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
					settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
					settcpbean.setType("ANIMATION");
					settcpbean.setTypeInfo("VRPOS1_2");
					final Gson gson = new GsonBuilder().create();
					String jsonstring = gson.toJson(settcpbean);								
					MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());								

				}									

			}
			// Last of the VRPOS1_n codes; no guard other than the transport check.
			if (event == 195) {
				if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {

					SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
					settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
					settcpbean.setType("ANIMATION");
					settcpbean.setTypeInfo("VRPOS1_3");
					final Gson gson = new GsonBuilder().create();
					String jsonstring = gson.toJson(settcpbean);								
					MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());								

				}									

			}
			// Codes 196 to 198 form the VRPOS2_n group and follow the same path.
			if (event == 196) {
				if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {

					SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
					settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
					settcpbean.setType("ANIMATION");
					settcpbean.setTypeInfo("VRPOS2_1");
					final Gson gson = new GsonBuilder().create();
					String jsonstring = gson.toJson(settcpbean);								
					MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());								

				}									

			}
			// Broadcast-only, like the codes around it.
			if (event == 197) {
				if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {

					SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
					settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
					settcpbean.setType("ANIMATION");
					settcpbean.setTypeInfo("VRPOS2_2");
					final Gson gson = new GsonBuilder().create();
					String jsonstring = gson.toJson(settcpbean);								
					MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());								

				}									

			}
			// Last of the broadcast-only group; a failure in serialising or broadcasting
			// propagates to the caller, since nothing here catches it.
			if (event == 198) {
				if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {

					SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
					settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
					settcpbean.setType("ANIMATION");
					settcpbean.setTypeInfo("VRPOS2_3");
					final Gson gson = new GsonBuilder().create();
					String jsonstring = gson.toJson(settcpbean);								
					MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());								

				}									

			}
			// Code 201 stores the same id and athlete as 142 (id 2, first athlete). Seconds are
			// fixed at 0, and there is no team guard, no broadcast and no dispatch.
			if (event == 201) {
				ScheduleEntry prot = new ScheduleEntry();
				prot.setVerNr(EventData.getInstance().getNumber());
				int akanr = 0;
				int aonr = 0;
				// aonr is worked out here but only akanr is stored for this code.
				if (MainFrame.getInstance().getAnzControlPanel().getTeamMember1()>0) {
					akanr = MainFrame.getInstance().getAnzControlPanel().getTeamMember1();
				} else {
					akanr = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkanr();
				}					
				if (MainFrame.getInstance().getAnzControlPanel().getTeamMember2()>0) {
					aonr = MainFrame.getInstance().getAnzControlPanel().getTeamMember2();
				} else {
					aonr = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAonr();
				}				
				// Id 2 pairs with akanr, matching 142.
				prot.setId(2);	
				prot.setAthleteNr(akanr);
				prot.setMatchId(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid());
				prot.setMonitorName(AppSettings.getMonitorName());
				// message is ignored for this code; seconds are always stored as 0.
				prot.setSeconds(0);
				// Same fallback to category 0 as the 141 to 144 path.
				try {
					prot.setCatId(MatchIdCodec.parseCategoryId(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid()));						
				} catch (Exception e1) {
					prot.setCatId(0);
				}

				try {
					// Saved on its own daemon thread, like the other inserts.
					Thread t = new Thread() {
						@Override
						public void run() {
							try {
								ProtestDao.insertProtest(prot);
								// Unlike 141 to 144, the thread ends after the icon refresh, with
								// nothing dispatched.
								VideoReviewIcons.updateVrIcons(MatchIdCodec.parseCategoryId(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid()), MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkanr(), MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAonr(), "wkf",MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getCatstr());																																			

							} catch (Exception e) {
							}												

						}											
					};
					t.setName("save protest result");
					t.setDaemon(true);
					t.start();
				} catch (Exception e1) {
				}
			}
			// Code 202 is the second-athlete counterpart of 201, matching 144 (id 4, aonr).
			if (event == 202) {
				ScheduleEntry prot = new ScheduleEntry();
				prot.setVerNr(EventData.getInstance().getNumber());
				int akanr = 0;
				int aonr = 0;
				if (MainFrame.getInstance().getAnzControlPanel().getTeamMember1()>0) {
					akanr = MainFrame.getInstance().getAnzControlPanel().getTeamMember1();
				} else {
					akanr = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkanr();
				}					
				if (MainFrame.getInstance().getAnzControlPanel().getTeamMember2()>0) {
					aonr = MainFrame.getInstance().getAnzControlPanel().getTeamMember2();
				} else {
					aonr = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAonr();
				}					
				// Id 4 pairs with aonr, as for 144.
				prot.setId(4);	
				prot.setAthleteNr(aonr);
				prot.setMatchId(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid());
				prot.setMonitorName(AppSettings.getMonitorName());
				// Seconds fixed at 0, as in 201.
				prot.setSeconds(0);
				try {
					prot.setCatId(MatchIdCodec.parseCategoryId(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid()));						
				} catch (Exception e1) {
					prot.setCatId(0);
				}

				try {
					Thread t = new Thread() {
						@Override
						public void run() {
							try {
								ProtestDao.insertProtest(prot);
								// Refresh reads the display's athletes at run time, as in the
								// other insert threads.
								VideoReviewIcons.updateVrIcons(MatchIdCodec.parseCategoryId(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid()), MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkanr(), MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAonr(), "wkf",MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getCatstr());																																			

							} catch (Exception e) {
							}												

						}											
					};
					t.setName("save protest result");
					t.setDaemon(true);
					t.start();
				} catch (Exception e1) {
				}
			}
			// Video-Review-Symbole der aktuellen Begegnung aktualisieren
			if (event == 152 && (!MainFrame.getInstance().getAnzControlPanel().hasTeamMembers() || (MainFrame.getInstance().getAnzControlPanel().getTeamMember1()!=0 && MainFrame.getInstance().getAnzControlPanel().getTeamMember2()!=0)) ) {
				// The condition above applies the same team guard as 141 to 144. The category is
				// parsed with no try block, so a parse exception reaches the caller.
				int catnr = MatchIdCodec.parseCategoryId(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid());
				int akanr = 0;
				int aonr = 0;
				// Same team-member fallback. Example: member2 is 0, so aonr comes from the
				// display.
				if (MainFrame.getInstance().getAnzControlPanel().getTeamMember1()>0) {
					akanr = MainFrame.getInstance().getAnzControlPanel().getTeamMember1();
				} else {
					akanr = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkanr();
				}					
				if (MainFrame.getInstance().getAnzControlPanel().getTeamMember2()>0) {
					aonr = MainFrame.getInstance().getAnzControlPanel().getTeamMember2();
				} else {
					aonr = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAonr();
				}					
				// Uses the team-member numbers when set, unlike the refresh inside the insert
				// threads, which reads the display's athletes.
				VideoReviewIcons.updateVrIcons(catnr, akanr, aonr, "wkf",MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getCatstr());										


			}


		}
		// uww reads everything from getControlPanelFila and never uses team members; athlete
		// numbers come straight from its display.
		if (pptype.equals("uww")) {

			// One branch covers the four protest codes and the two cancel codes 192 and 193. All
			// six build and insert an entry.
			if (event == 175 || event == 176 || event == 177 || event == 178 || event == 192 || event == 193) {
				// The event number is set for every code in this branch, including the cancel
				// codes.
				ScheduleEntry prot = new ScheduleEntry();
				prot.setVerNr(EventData.getInstance().getNumber());
				// For 192 and 193 no protest id or athlete is set, so the entry inserted below
				// carries whatever ScheduleEntry starts with in those fields.
				if (event == 192 ) {
					if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {

						SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
						settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
						settcpbean.setType("ANIMATION");
						settcpbean.setTypeInfo("VRCANCEL1");
						final Gson gson = new GsonBuilder().create();
						String jsonstring = gson.toJson(settcpbean);								
						MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());								

					}									

				}
				// Code 193 sends VRCANCEL2 here, while in the wkf block 193 sends VRPOS1_1.
				if (event == 193 ) {
					if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {

						SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
						settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
						settcpbean.setType("ANIMATION");
						settcpbean.setTypeInfo("VRCANCEL2");
						final Gson gson = new GsonBuilder().create();
						String jsonstring = gson.toJson(settcpbean);								
						MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());								

					}									

				}
				// Codes 175 to 178 map to ids 1 to 4. Codes 175 and 176 take akanr, and 177 and
				// 178 take aonr, as in the wkf 141 to 144 set.
				if (event == 175 ) {
					prot.setId(1);				
					prot.setAthleteNr(MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getAkanr());
					if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {

						SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
						settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
						settcpbean.setType("ANIMATION");
						settcpbean.setTypeInfo("VRPOS1");
						final Gson gson = new GsonBuilder().create();
						String jsonstring = gson.toJson(settcpbean);								
						MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());								

					}									

				}
				// Id 2 with the first athlete and VRNEG1.
				if (event == 176 ) {
					prot.setId(2);				
					prot.setAthleteNr(MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getAkanr());
					if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {
						SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
						settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
						settcpbean.setType("ANIMATION");
						settcpbean.setTypeInfo("VRNEG1");
						final Gson gson = new GsonBuilder().create();
						String jsonstring = gson.toJson(settcpbean);								
						MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());								

					}									

				}
				// The second athlete starts at id 3.
				if (event == 177 ) {
					prot.setId(3);					
					prot.setAthleteNr(MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getAonr());
					if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {
						SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
						settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
						settcpbean.setType("ANIMATION");
						settcpbean.setTypeInfo("VRPOS2");
						final Gson gson = new GsonBuilder().create();
						String jsonstring = gson.toJson(settcpbean);								
						MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());								

					}									

				}
				// Id 4 with the second athlete and VRNEG2.
				if (event == 178 ) {
					prot.setId(4);	
					prot.setAthleteNr(MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getAonr());
					if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {
						SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
						settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
						settcpbean.setType("ANIMATION");
						settcpbean.setTypeInfo("VRNEG2");
						final Gson gson = new GsonBuilder().create();
						String jsonstring = gson.toJson(settcpbean);								
						MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());								

					}									

				}

				// The shared fields come after the per-code part, with the same seconds and
				// category fallbacks as the wkf insert.
				prot.setMatchId(MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchid());
				prot.setMonitorName(AppSettings.getMonitorName());
				try {
					// Example: message "12" stores 12; a non-numeric text stores 0.
					prot.setSeconds(Integer.parseInt(message));
				} catch (NumberFormatException e1) {
					prot.setSeconds(0);
				}
				try {
					prot.setCatId(MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchid()));						
				} catch (Exception e1) {
					prot.setCatId(0);
				}
				// The save runs on a daemon thread, so handleEvent returns right away.
				try {
					Thread t = new Thread() {
						@Override
						public void run() {
							try {
								ProtestDao.insertProtest(prot);
								// uww threads end after the refresh; nothing is dispatched to
								// MatchStatusUpdater for this sport.
								VideoReviewIcons.updateVrIcons(MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchid()), MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getAkanr(), MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getAonr(), "uww",MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getCatstr());																																			

							} catch (Exception e) {
							}												

						}											
					};
					t.setName("save protest result");
					t.setDaemon(true);
					t.start();
				} catch (Exception e1) {
				}

			}
			// Code 171 removes the first athlete's entry and broadcasts VRREQ1, so it combines
			// what wkf splits between 137 and 199.
			if (event == 171) {
				// Same match guard as in wkf, read from the uww panel.
				if ((MainFrame.getInstance().getControlPanelFila().getMitschrift()!=null)
						&& (MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchid()!=null)
						&& (!MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchid().equals("")) ) {
					ScheduleEntry prot = new ScheduleEntry();
					prot.setVerNr(EventData.getInstance().getNumber());
					int akanr = 0;
					int aonr = 0;
					// There is no team-member override in this sport.
					akanr = MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getAkanr();
					aonr = MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getAonr();
					prot.setAthleteNr(akanr);
					prot.setMatchId(MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchid());
					// No try block here, so a category parse exception reaches the caller before
					// the delete.
					prot.setCatId(MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchid()));					
					// The delete and refresh both finish before the broadcast below is sent.
					ProtestDao.deleteSpecialProtest(prot);
					VideoReviewIcons.updateVrIcons(prot.getCatId(), akanr, aonr, "uww",MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getCatstr());
					if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {

						SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
						settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
						settcpbean.setType("ANIMATION");
						settcpbean.setTypeInfo("VRREQ1");
						final Gson gson = new GsonBuilder().create();
						String jsonstring = gson.toJson(settcpbean);								
						MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());								

					}									

				}
			}
			// Code 173 is the aonr counterpart of 171 and broadcasts VRREQ2.
			if (event == 173) {
				if ((MainFrame.getInstance().getControlPanelFila().getMitschrift()!=null)
						&& (MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchid()!=null)
						&& (!MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchid().equals("")) ) {
					ScheduleEntry prot = new ScheduleEntry();
					prot.setVerNr(EventData.getInstance().getNumber());
					int akanr = 0;
					int aonr = 0;
					akanr = MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getAkanr();
					aonr = MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getAonr();
					// The second athlete's number is the delete key.
					prot.setAthleteNr(aonr);
					prot.setMatchId(MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchid());
					prot.setCatId(MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchid()));					
					// Synchronous delete on the calling thread, as in 171.
					ProtestDao.deleteSpecialProtest(prot);
					VideoReviewIcons.updateVrIcons(prot.getCatId(), akanr, aonr, "uww",MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getCatstr());
					if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {

						SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
						settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
						settcpbean.setType("ANIMATION");
						settcpbean.setTypeInfo("VRREQ2");
						final Gson gson = new GsonBuilder().create();
						String jsonstring = gson.toJson(settcpbean);								
						MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());								

					}									

				}
			}

		}
		// bjj, generic, contactjj and jjfs follow one pattern, each with its own panel getter and
		// sport string: inserts for 175 to 178 and two deletes, with no broadcasts and no
		// dispatch.
		if (pptype.equals("bjj")) {

			// As in uww, ids 1 to 4 map to 175 to 178, with akanr for the first two and aonr for
			// the last two.
			if (event == 175 || event == 176 || event == 177 || event == 178) {
				// The entry is filled per code first; the shared fields follow after the last
				// per-code branch.
				ScheduleEntry prot = new ScheduleEntry();
				prot.setVerNr(EventData.getInstance().getNumber());
				if (event == 175 ) {
					prot.setId(1);					
					prot.setAthleteNr(MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAkanr());

				}
				if (event == 176 ) {
					prot.setId(2);					
					prot.setAthleteNr(MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAkanr());

				}
				if (event == 177 ) {
					prot.setId(3);	
					prot.setAthleteNr(MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAonr());

				}
				if (event == 178 ) {
					prot.setId(4);	
					prot.setAthleteNr(MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAonr());

				}

				// The match id is not checked here; a failed category parse stores 0.
				prot.setMatchId(MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchid());
				prot.setMonitorName(AppSettings.getMonitorName());
				try {
					// Example: message "abc" stores 0 seconds.
					prot.setSeconds(Integer.parseInt(message));
				} catch (NumberFormatException e1) {
					prot.setSeconds(0);
				}
				try {
					prot.setCatId(MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchid()));						
				} catch (Exception e1) {
					prot.setCatId(0);
				}
				try {
					// Insert on a named daemon thread; exceptions inside are dropped and skip the
					// refresh.
					Thread t = new Thread() {
						@Override
						public void run() {
							try {
								ProtestDao.insertProtest(prot);
								// The refresh re-reads the bjj display at run time.
								VideoReviewIcons.updateVrIcons(MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchid()), MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAkanr(), MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAonr(), "bjj",MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getCatstr());																																			

							} catch (Exception e) {
							}												

						}											
					};
					t.setName("save protest result");
					t.setDaemon(true);
					t.start();
				} catch (Exception e1) {
				}

			}
			// Code 171 removes the first athlete's entry and refreshes the icons, without sending
			// any animation.
			if (event == 171) {
				if ((MainFrame.getInstance().getControlPanelBjj().getMitschrift()!=null)
						&& (MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchid()!=null)
						&& (!MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchid().equals("")) ) {
					ScheduleEntry prot = new ScheduleEntry();
					prot.setVerNr(EventData.getInstance().getNumber());
					int akanr = 0;
					int aonr = 0;
					// Both athletes are read, but only akanr keys the delete; aonr goes to the
					// refresh.
					akanr = MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAkanr();
					aonr = MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAonr();
					prot.setAthleteNr(akanr);
					prot.setMatchId(MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchid());
					prot.setCatId(MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchid()));					
					// Runs on the calling thread before the refresh.
					ProtestDao.deleteSpecialProtest(prot);
					VideoReviewIcons.updateVrIcons(prot.getCatId(), akanr, aonr, "bjj",MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getCatstr());
				}
			}
			// Code 173 is the aonr counterpart of 171.
			if (event == 173) {
				if ((MainFrame.getInstance().getControlPanelBjj().getMitschrift()!=null)
						&& (MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchid()!=null)
						&& (!MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchid().equals("")) ) {
					ScheduleEntry prot = new ScheduleEntry();
					prot.setVerNr(EventData.getInstance().getNumber());
					int akanr = 0;
					int aonr = 0;
					akanr = MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAkanr();
					aonr = MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAonr();
					prot.setAthleteNr(aonr);
					prot.setMatchId(MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchid());
					prot.setCatId(MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchid()));					
					// The delete uses aonr as its key.
					ProtestDao.deleteSpecialProtest(prot);
					VideoReviewIcons.updateVrIcons(prot.getCatId(), akanr, aonr, "bjj",MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getCatstr());
				}
			}

		}
		// Same pattern as bjj, reading getControlPanelGeneric and passing "generic" to the icon
		// refresh.
		if (pptype.equals("generic")) {

			// Protest inserts for 175 to 178 with ids 1 to 4.
			if (event == 175 || event == 176 || event == 177 || event == 178) {
				ScheduleEntry prot = new ScheduleEntry();
				prot.setVerNr(EventData.getInstance().getNumber());
				if (event == 175 ) {
					prot.setId(1);					
					prot.setAthleteNr(MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAkanr());

				}
				if (event == 176 ) {
					prot.setId(2);					
					prot.setAthleteNr(MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAkanr());

				}
				if (event == 177 ) {
					prot.setId(3);	
					prot.setAthleteNr(MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAonr());

				}
				if (event == 178 ) {
					prot.setId(4);	
					prot.setAthleteNr(MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAonr());

				}

				// Match id, monitor name, seconds and category are set for all four codes after
				// the id and athlete.
				prot.setMatchId(MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchid());
				prot.setMonitorName(AppSettings.getMonitorName());
				try {
					// Example: message "7" stores 7 seconds, and null stores 0.
					prot.setSeconds(Integer.parseInt(message));
				} catch (NumberFormatException e1) {
					prot.setSeconds(0);
				}
				try {
					// Any exception here stores category 0 and the insert still proceeds.
					prot.setCatId(MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchid()));						
				} catch (Exception e1) {
					prot.setCatId(0);
				}
				try {
					// The save and refresh run in this order on one daemon thread.
					Thread t = new Thread() {
						@Override
						public void run() {
							try {
								ProtestDao.insertProtest(prot);
								// The refresh reads akanr and aonr from the generic display when
								// the thread runs.
								VideoReviewIcons.updateVrIcons(MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchid()), MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAkanr(), MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAonr(), "generic",MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getCatstr());																																			

							} catch (Exception e) {
							}												

						}											
					};
					t.setName("save protest result");
					t.setDaemon(true);
					t.start();
				} catch (Exception e1) {
				}

			}
			// Code 171 deletes the first athlete's entry under the match guard.
			if (event == 171) {
				if ((MainFrame.getInstance().getControlPanelGeneric().getMitschrift()!=null)
						&& (MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchid()!=null)
						&& (!MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchid().equals("")) ) {
					ScheduleEntry prot = new ScheduleEntry();
					prot.setVerNr(EventData.getInstance().getNumber());
					int akanr = 0;
					int aonr = 0;
					akanr = MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAkanr();
					aonr = MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAonr();
					prot.setAthleteNr(akanr);
					prot.setMatchId(MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchid());
					prot.setCatId(MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchid()));					
					// A parse exception on the line above would stop this delete.
					ProtestDao.deleteSpecialProtest(prot);
					VideoReviewIcons.updateVrIcons(prot.getCatId(), akanr, aonr, "generic",MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getCatstr());
				}
			}
			// Code 173 deletes the second athlete's entry.
			if (event == 173) {
				if ((MainFrame.getInstance().getControlPanelGeneric().getMitschrift()!=null)
						&& (MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchid()!=null)
						&& (!MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchid().equals("")) ) {
					ScheduleEntry prot = new ScheduleEntry();
					prot.setVerNr(EventData.getInstance().getNumber());
					int akanr = 0;
					int aonr = 0;
					akanr = MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAkanr();
					aonr = MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAonr();
					prot.setAthleteNr(aonr);
					prot.setMatchId(MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchid());
					prot.setCatId(MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchid()));					
					// Delete keyed on aonr, then the refresh with both athletes.
					ProtestDao.deleteSpecialProtest(prot);
					VideoReviewIcons.updateVrIcons(prot.getCatId(), akanr, aonr, "generic",MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getCatstr());
				}
			}

		}
		// Same pattern, but the first-athlete delete listens on 182 instead of 171, so 171 does
		// nothing for contactjj.
		if (pptype.equals("contactjj")) {

			// Inserts for 175 to 178, with the same id and athlete mapping as the other sports.
			if (event == 175 || event == 176 || event == 177 || event == 178) {
				ScheduleEntry prot = new ScheduleEntry();
				prot.setVerNr(EventData.getInstance().getNumber());
				if (event == 175 ) {
					prot.setId(1);					
					prot.setAthleteNr(MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getAkanr());

				}
				if (event == 176 ) {
					prot.setId(2);					
					prot.setAthleteNr(MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getAkanr());

				}
				if (event == 177 ) {
					prot.setId(3);	
					prot.setAthleteNr(MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getAonr());

				}
				if (event == 178 ) {
					prot.setId(4);	
					prot.setAthleteNr(MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getAonr());

				}

				// Shared fields after the per-code part.
				prot.setMatchId(MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getMatchid());
				prot.setMonitorName(AppSettings.getMonitorName());
				try {
					// A non-numeric message stores 0 seconds.
					prot.setSeconds(Integer.parseInt(message));
				} catch (NumberFormatException e1) {
					prot.setSeconds(0);
				}
				try {
					// Falls back to category 0 on any exception.
					prot.setCatId(MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getMatchid()));						
				} catch (Exception e1) {
					prot.setCatId(0);
				}
				try {
					Thread t = new Thread() {
						@Override
						public void run() {
							try {
								ProtestDao.insertProtest(prot);
								// The refresh reads the contactjj display at run time and passes
								// "contactjj".
								VideoReviewIcons.updateVrIcons(MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getMatchid()), MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getAkanr(), MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getAonr(), "contactjj",MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getCatstr());																																			

							} catch (Exception e) {
							}												

						}											
					};
					t.setName("save protest result");
					t.setDaemon(true);
					t.start();
				} catch (Exception e1) {
				}

			}
			// Code 182 plays the role that 171 plays in the other sports: delete keyed on akanr.
			if (event == 182) {
				if ((MainFrame.getInstance().getControlPanelContactjj().getMitschrift()!=null)
						&& (MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getMatchid()!=null)
						&& (!MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getMatchid().equals("")) ) {
					ScheduleEntry prot = new ScheduleEntry();
					prot.setVerNr(EventData.getInstance().getNumber());
					int akanr = 0;
					int aonr = 0;
					akanr = MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getAkanr();
					aonr = MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getAonr();
					prot.setAthleteNr(akanr);
					prot.setMatchId(MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getMatchid());
					prot.setCatId(MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getMatchid()));					
					// Removed on the calling thread before the refresh.
					ProtestDao.deleteSpecialProtest(prot);
					VideoReviewIcons.updateVrIcons(prot.getCatId(), akanr, aonr, "contactjj",MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getCatstr());
				}
			}
			// Code 173 deletes the aonr entry, as in the other sports.
			if (event == 173) {
				if ((MainFrame.getInstance().getControlPanelContactjj().getMitschrift()!=null)
						&& (MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getMatchid()!=null)
						&& (!MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getMatchid().equals("")) ) {
					ScheduleEntry prot = new ScheduleEntry();
					prot.setVerNr(EventData.getInstance().getNumber());
					int akanr = 0;
					int aonr = 0;
					akanr = MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getAkanr();
					aonr = MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getAonr();
					prot.setAthleteNr(aonr);
					prot.setMatchId(MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getMatchid());
					prot.setCatId(MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getMatchid()));					
					// The delete key uses aonr.
					ProtestDao.deleteSpecialProtest(prot);
					VideoReviewIcons.updateVrIcons(prot.getCatId(), akanr, aonr, "contactjj",MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getCatstr());
				}
			}

		}
		
		// Same pattern as bjj, reading getControlPanelJjfs and passing "jjfs".
		if (pptype.equals("jjfs")) {

			// Inserts for 175 to 178, with ids 1 to 4 in code order.
			if (event == 175 || event == 176 || event == 177 || event == 178) {
				ScheduleEntry prot = new ScheduleEntry();
				prot.setVerNr(EventData.getInstance().getNumber());
				if (event == 175 ) {
					prot.setId(1);					
					prot.setAthleteNr(MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAkanr());

				}
				if (event == 176 ) {
					prot.setId(2);					
					prot.setAthleteNr(MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAkanr());

				}
				if (event == 177 ) {
					prot.setId(3);	
					prot.setAthleteNr(MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAonr());

				}
				if (event == 178 ) {
					prot.setId(4);	
					prot.setAthleteNr(MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAonr());

				}

				// The match id is stored unchecked; an unparsable id only affects the category,
				// which falls back to 0.
				prot.setMatchId(MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchid());
				prot.setMonitorName(AppSettings.getMonitorName());
				try {
					// Example: message "90" stores 90 seconds.
					prot.setSeconds(Integer.parseInt(message));
				} catch (NumberFormatException e1) {
					prot.setSeconds(0);
				}
				try {
					prot.setCatId(MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchid()));						
				} catch (Exception e1) {
					prot.setCatId(0);
				}
				try {
					// Daemon thread named like every other insert thread here.
					Thread t = new Thread() {
						@Override
						public void run() {
							try {
								ProtestDao.insertProtest(prot);
								// The refresh runs only if the insert returned without an
								// exception.
								VideoReviewIcons.updateVrIcons(MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchid()), MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAkanr(), MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAonr(), "jjfs",MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getCatstr());																																			

							} catch (Exception e) {
							}												

						}											
					};
					t.setName("save protest result");
					t.setDaemon(true);
					t.start();
				} catch (Exception e1) {
				}

			}
			// Code 171 deletes the first athlete's entry under the match guard.
			if (event == 171) {
				if ((MainFrame.getInstance().getControlPanelJjfs().getMitschrift()!=null)
						&& (MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchid()!=null)
						&& (!MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchid().equals("")) ) {
					ScheduleEntry prot = new ScheduleEntry();
					prot.setVerNr(EventData.getInstance().getNumber());
					int akanr = 0;
					int aonr = 0;
					akanr = MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAkanr();
					aonr = MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAonr();
					prot.setAthleteNr(akanr);
					prot.setMatchId(MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchid());
					prot.setCatId(MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchid()));					
					// Synchronous delete, keyed on akanr.
					ProtestDao.deleteSpecialProtest(prot);
					VideoReviewIcons.updateVrIcons(prot.getCatId(), akanr, aonr, "jjfs",MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getCatstr());
				}
			}
			// Code 173 deletes the second athlete's entry.
			if (event == 173) {
				if ((MainFrame.getInstance().getControlPanelJjfs().getMitschrift()!=null)
						&& (MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchid()!=null)
						&& (!MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchid().equals("")) ) {
					ScheduleEntry prot = new ScheduleEntry();
					prot.setVerNr(EventData.getInstance().getNumber());
					int akanr = 0;
					int aonr = 0;
					akanr = MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAkanr();
					aonr = MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAonr();
					prot.setAthleteNr(aonr);
					prot.setMatchId(MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchid());
					prot.setCatId(MatchIdCodec.parseCategoryId(MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchid()));					
					// Keyed on aonr; the refresh after it gets both athletes.
					ProtestDao.deleteSpecialProtest(prot);
					VideoReviewIcons.updateVrIcons(prot.getCatId(), akanr, aonr, "jjfs",MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getCatstr());
				}
			}

		}

	}

}
