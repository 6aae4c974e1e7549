/*
 * Turns numbered score-panel events into commands on the serial tablet port, but only for the
 * "wkf" panel type. dispatchEvent reads the current match id from the main frame's small display.
 * Depending on the event code, it sends a technical score, a match status, a match end, a winner
 * announcement or free text through SerialCommands, often followed by a full score refresh.
 * sendScore and sendRoundScore read the same display's clock, points or rounds won, sanctions and
 * senshu state, so they report whatever that display holds at the moment of the call. Winner
 * announcements also look up the category, the match's athletes and each athlete's club and nation
 * through the database classes.
 */
package org.belrerio.set.extension.matchstatus;

import java.util.ArrayList;
import java.util.Collections;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.extension.serialinterface.OverlayImage;
import org.belrerio.set.extension.serialinterface.TechMessage;
import org.belrerio.set.extension.serialinterface.port.SerialCommands;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;

/**
 * Dispatches score panel events to serial tablet port commands.
 */
public class ScoreEventSender {

	/**
	 * Each event block below is a separate if rather than else-if, but every event code tested is
	 * distinct, so at most one block acts per call. An unlisted event code, or any ppType other
	 * than "wkf", does nothing. message is read only by events 46, 188 and 189.
	 */
	public static void dispatchEvent(int event, String message, MatchData matchData, String ppType) {

		if (ppType.equals("wkf")) {
			// Without a non-empty match id on the small display, every event is ignored, including
			// the text events 188 and 189 that never use the id.
			if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid() != null && !MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid().equals("")) {
				// The id is read once and passed to every command of this call, so the same match
				// is addressed across the 100 ms pauses, while sendScore re-reads the rest of the
				// display state on each call.
				String matchid = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid();

				if (event == 145) {
					sendScore(matchid);
				}

				// Aka side (competitor "1")
				if (event == 99) {
					// Events 99 and 101 (and 102 and 104 on the other side) send nothing directly
					// and no sendScore follows. The TechMessage constructor receives the match id,
					// the competitor, three count values, a list of two tech ids and true.
					ArrayList<String> techids = new ArrayList<>();
					techids.add("TEC1_1");
					techids.add("TEC2_1");
					new TechMessage(null, matchid, "1", "1", "0", "0", techids, true);
				}

				if (event == 100) {
					// Every direct technical-score block follows this pattern. It sends the
					// technical score, waits 100 ms, sends the full score, waits again and sends
					// the full score a second time. The overlay is shown only when the
					// showTechImages setting is exactly the string "true". Each such event blocks
					// the calling thread for at least 200 ms.
					SerialCommands.sendTechnicalScore(matchid, "1", "2", "0", "0", "TEC3A_1");
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					// The overlay path is the technical-score id under images/tech_complete/. The
					// second argument is 1 for the TEC images and 3 for the PENROJO and PANAZUL
					// ones, and the last argument is 1000 in every block.
					if (AppSettings.getShowTechImages().equals("true"))
						OverlayImage.show("images/tech_complete/TEC3A_1", 1, 1000);
				}  

				if (event == 101) {
					ArrayList<String> techids = new ArrayList<>();
					techids.add("TEC7A_1");
					techids.add("TEC8_1");
					new TechMessage(null, matchid, "1", "3", "0", "0", techids, true);
				}

				if (event == 9 || event == 165) {

					// Events 9 to 11 and 165 to 167 set the middle of the three count positions to
					// 1, 2 or 3 with the id PENROJO. For example, event 10 or 166 sends ("1", "0",
					// "2", "0", "PENROJO").
					SerialCommands.sendTechnicalScore(matchid, "1", "0", "1", "0", "PENROJO");
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					if (AppSettings.getShowTechImages().equals("true"))
						OverlayImage.show("images/tech_complete/PENROJO", 3, 1000);
				}
				if (event == 10 || event == 166) {
					SerialCommands.sendTechnicalScore(matchid, "1", "0", "2", "0", "PENROJO");
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					if (AppSettings.getShowTechImages().equals("true"))
						OverlayImage.show("images/tech_complete/PENROJO", 3, 1000);
				}
				if (event == 11 || event == 167) {
					SerialCommands.sendTechnicalScore(matchid, "1", "0", "3", "0", "PENROJO");
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					if (AppSettings.getShowTechImages().equals("true"))
						OverlayImage.show("images/tech_complete/PENROJO", 3, 1000);
				}
				// Events 12 and 168 both send count 4 in the middle position but differ in id and
				// image: 12 uses PENROJO1 and 168 uses PENROJO. Event 169 goes on to 5 with
				// PENROJO1.
				if (event == 12) {						
					SerialCommands.sendTechnicalScore(matchid, "1", "0", "4", "0", "PENROJO1");
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					if (AppSettings.getShowTechImages().equals("true"))
						OverlayImage.show("images/tech_complete/PENROJO1", 3, 1000);
				}
				if (event == 168) {
					SerialCommands.sendTechnicalScore(matchid, "1", "0", "4", "0", "PENROJO");
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					if (AppSettings.getShowTechImages().equals("true"))
						OverlayImage.show("images/tech_complete/PENROJO", 3, 1000);
				}
				if (event == 169) {
					SerialCommands.sendTechnicalScore(matchid, "1", "0", "5", "0", "PENROJO1");
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					if (AppSettings.getShowTechImages().equals("true"))
						OverlayImage.show("images/tech_complete/PENROJO1", 3, 1000);
				}

				// Events 13 to 16 put the value in the last count position instead, counting 1 to
				// 4. Only 16 switches to the PENROJO1 id and image.
				if  (event == 13) {						
					SerialCommands.sendTechnicalScore(matchid, "1", "0", "0", "1", "PENROJO");
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					if (AppSettings.getShowTechImages().equals("true"))
						OverlayImage.show("images/tech_complete/PENROJO", 3, 1000);
				}
				if  (event == 14) {
					SerialCommands.sendTechnicalScore(matchid, "1", "0", "0", "2", "PENROJO");
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					if (AppSettings.getShowTechImages().equals("true"))
						OverlayImage.show("images/tech_complete/PENROJO", 3, 1000);
				}
				if  (event == 15) {						
					SerialCommands.sendTechnicalScore(matchid, "1", "0", "0", "3", "PENROJO");
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					if (AppSettings.getShowTechImages().equals("true"))
						OverlayImage.show("images/tech_complete/PENROJO", 3, 1000);
				}
				if  (event == 16) {						
					SerialCommands.sendTechnicalScore(matchid, "1", "0", "0", "4", "PENROJO1");
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					if (AppSettings.getShowTechImages().equals("true"))
						OverlayImage.show("images/tech_complete/PENROJO1", 3, 1000);
				}


				// Ao side (competitor "2")
				if (event == 102) {
					// Mirrors event 99 for competitor "2". These tech ids lack the _1 suffix used
					// on the aka side, and the same holds for the id and image path of event 103.
					ArrayList<String> techids = new ArrayList<>();
					techids.add("TEC1");
					techids.add("TEC2");
					new TechMessage(null, matchid, "2", "1", "0", "0", techids, true);
				}

				if (event == 103) {
					SerialCommands.sendTechnicalScore(matchid, "2", "2", "0", "0", "TEC3A");
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					if (AppSettings.getShowTechImages().equals("true"))
						OverlayImage.show("images/tech_complete/TEC3A", 1, 1000);
				}  


				if (event == 104) {
					ArrayList<String> techids = new ArrayList<>();
					techids.add("TEC7A");
					techids.add("TEC8");
					new TechMessage(null, matchid, "2", "3", "0", "0", techids, true);
				}


				// The ao codes are the aka codes shifted. 25 to 28 mirror 9 to 12 and 29 to 32
				// mirror 13 to 16, a shift of 16. 170 to 174 mirror 165 to 169, a shift of 5. All
				// send competitor "2" with the PANAZUL ids.
				if (event == 25 || event == 170) {
					SerialCommands.sendTechnicalScore(matchid, "2", "0", "1", "0", "PANAZUL");
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					if (AppSettings.getShowTechImages().equals("true"))
						OverlayImage.show("images/tech_complete/PANAZUL", 3, 1000);
				}
				if (event == 26 || event == 171) {
					SerialCommands.sendTechnicalScore(matchid, "2", "0", "2", "0", "PANAZUL");
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					if (AppSettings.getShowTechImages().equals("true"))
						OverlayImage.show("images/tech_complete/PANAZUL", 3, 1000);
				}
				if (event == 27 || event == 172) {
					SerialCommands.sendTechnicalScore(matchid, "2", "0", "3", "0", "PANAZUL");
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					if (AppSettings.getShowTechImages().equals("true"))
						OverlayImage.show("images/tech_complete/PANAZUL", 3, 1000);
				}
				if (event == 28) {
					SerialCommands.sendTechnicalScore(matchid, "2", "0", "4", "0", "PANAZUL1");
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					if (AppSettings.getShowTechImages().equals("true"))
						OverlayImage.show("images/tech_complete/PANAZUL1", 3, 1000);
				}
				// Like event 168, this sends count 4 under the plain PANAZUL id, while event 28
				// uses PANAZUL1.
				if (event == 173) {
					SerialCommands.sendTechnicalScore(matchid, "2", "0", "4", "0", "PANAZUL");
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					if (AppSettings.getShowTechImages().equals("true"))
						OverlayImage.show("images/tech_complete/PANAZUL", 3, 1000);
				}
				if (event == 174) {
					SerialCommands.sendTechnicalScore(matchid, "2", "0", "5", "0", "PANAZUL1");
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					if (AppSettings.getShowTechImages().equals("true"))
						OverlayImage.show("images/tech_complete/PANAZUL1", 3, 1000);
				}

				if  (event == 29) {
					SerialCommands.sendTechnicalScore(matchid, "2", "0", "0", "1", "PANAZUL");
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					if (AppSettings.getShowTechImages().equals("true"))
						OverlayImage.show("images/tech_complete/PANAZUL", 3, 1000);
				}
				if  (event == 30) {
					SerialCommands.sendTechnicalScore(matchid, "2", "0", "0", "2", "PANAZUL");
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					if (AppSettings.getShowTechImages().equals("true"))
						OverlayImage.show("images/tech_complete/PANAZUL", 3, 1000);
				}
				if  (event == 31) {
					SerialCommands.sendTechnicalScore(matchid, "2", "0", "0", "3", "PANAZUL");
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					if (AppSettings.getShowTechImages().equals("true"))
						OverlayImage.show("images/tech_complete/PANAZUL", 3, 1000);
				}
				if  (event == 32) {
					SerialCommands.sendTechnicalScore(matchid, "2", "0", "0", "4", "PANAZUL1");
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					try {
						Thread.sleep(100);
					} catch(InterruptedException e) {
					}
					sendScore(matchid);
					if (AppSettings.getShowTechImages().equals("true"))
						OverlayImage.show("images/tech_complete/PANAZUL1", 3, 1000);
				}


				if (event == 46) {					
					// The status is sent only in round 1 and only when message equals "Seconds
					// left:" followed by the clock's start seconds. For example, with a start of
					// 180 the message must be exactly "Seconds left:180". A later round or any
					// other text sends nothing.
					if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchroundcomp().getActualRound() == 1 && message.equals("Seconds left:"+MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().getSecoundsstart())) {
						SerialCommands.sendMatchStatus(matchid);
					}
				}
				if (event == 43) {
					// The match end is sent only when the current round equals the number of
					// rounds and the clock reads 0 seconds. For example, in round 2 of 3 at 0
					// seconds, event 43 sends nothing.
					if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchroundcomp().getActualRound() == MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds() && MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().getSecoundsact()==0)
						SerialCommands.sendMatchEnd(matchid);
				}

				// Winner announcement for aka (135) or ao (136)
				if (event == 135 || event == 136) {

					// The match end goes out first and unconditionally, so it is still sent when
					// the athlete lookup below returns early.
					SerialCommands.sendMatchEnd(matchid);
					// Both the category id and the table type are parsed from the match id. The
					// table type picks the data source: 1 for result queries, 2 for pool results,
					// 3 for the consolation pool. A category team flag equal to "t" switches each
					// source to its team lookup.
					int catid = MatchIdCodec.parseCategoryId(matchid);
					CategoryInfo cat = CategoryDao3.findByNumber(catid);

					int tabletype = MatchIdCodec.parseTableType(matchid);

					ArrayList<Athlete> athletes = null;
					if (tabletype == 1) {
						if (cat.getTeam().equals("t"))
							athletes = ResultQueries2.loadTeamsByMatch(matchid);
						else
							athletes = ResultQueries2.loadIndividualsByMatch(matchid);
					}
					if (tabletype == 2) {
						if (cat.getTeam().equals("t"))
							athletes = PoolResultQueries.loadTeamAthletes(matchid);
						else
							athletes = PoolResultQueries.loadIndividualAthletes(matchid);
					}
					if (tabletype == 3) {
						if (cat.getTeam().equals("t"))
							athletes = ConsolationPoolDao.getTeamAthletes(matchid);
						else
							athletes = ConsolationPoolDao.getSingleAthletes(matchid);
					}					
					// Fewer than two athletes means there is no pairing to announce, so nothing
					// beyond the match end is sent; null also covers a table type other than 1, 2
					// or 3.
					if (athletes == null || athletes.size() <= 1)
						return;

					// The win type text falls back to "WBP" when no win type was selected (-1) or
					// the selected id is not found in the main frame's win-type list at index 1.
					// Either the found short title or the fallback is passed through Translator
					// before sending.
					int wintype = AnzeigeMaster.getInstance().getLastwintypeselected();
					String wintypestr = "WBP";
					if (wintype != -1) {
						for (int i = 0; i < MainFrame.getInstance().getWinTypes().get(1).size(); i++) {
							if (MainFrame.getInstance().getWinTypes().get(1).get(i).getId() == wintype) {
								wintypestr = MainFrame.getInstance().getWinTypes().get(1).get(i).getShortTitle();
								break;
							}
						}
					}

					// Only the first two athletes are compared, and the swap puts a sort order of
					// 1 first. For example, [2, 1] becomes [1, 2], [3, 1] becomes [1, 3], and [1,
					// 3] or [3, 4] stay as they are. Event 135 then announces first and event 136
					// announces second.
					if (athletes.size() > 1 && (athletes.get(0).getSortOrder() == 2 || athletes.get(1).getSortOrder() == 1))
						Collections.swap(athletes, 0, 1);


					Athlete first = athletes.get(0); 

					Athlete second = athletes.get(1);
					// For teams, the name keeps only the text before its first '(' and is trimmed,
					// so "Blue Team (B)" becomes "BLUE TEAM". Both branches send the uppercased
					// category name, the uppercased nation description and the nation short name
					// as stored.
					if (cat.getTeam().equals("t")) {
						if (event == 135) {
							// The nation is reached through the athlete's club: club number, then
							// Club, then the club's nation id, then Country.
							Club club = ClubQueries.findClubByNumber(first.getClubNumber());
							Country nat = NationDao.findNationById(club.getNationId());
							SerialCommands.sendWinner(cat.getCategoryName().toUpperCase(), first.getName().substring(0, first.getName().indexOf('(')).trim().toUpperCase(), nat.getDescription().toUpperCase(), nat.getShortName(), Translator.translate(wintypestr));
						}
						if (event == 136) {
							if (athletes.size() > 1) {
								Club club = ClubQueries.findClubByNumber(second.getClubNumber());
								Country nat = NationDao.findNationById(club.getNationId());
								SerialCommands.sendWinner(cat.getCategoryName().toUpperCase(), second.getName().substring(0, second.getName().indexOf('(')).trim().toUpperCase(), nat.getDescription().toUpperCase(), nat.getShortName(), Translator.translate(wintypestr));
							}
						}
						// Only team matches send a round score after the winner, 100 ms later. It
						// carries rounds won instead of points.
						try {
							Thread.sleep(100);
						} catch(InterruptedException e) {
						}
						sendRoundScore(matchid);
					}
					else {
						if (event == 135) {
							Club club = ClubQueries.findClubByNumber(first.getClubNumber());
							Country nat = NationDao.findNationById(club.getNationId());
							// The individual name is the extracted first name, a space and the
							// extracted last name, passed through NameCleaner.cleanUpperCase.
							// Underscores are then replaced by spaces and the result is uppercased
							// again.
							SerialCommands.sendWinner(cat.getCategoryName().toUpperCase(), NameCleaner.cleanUpperCase(Athlete.extractFirstName(first.getName())+" "+Athlete.extractLastName(first.getName())).replaceAll("_", " ").toUpperCase(), nat.getDescription().toUpperCase(), nat.getShortName(), Translator.translate(wintypestr));
						}
						if (event == 136) {
							if (athletes.size() > 1) {
								Club club = ClubQueries.findClubByNumber(second.getClubNumber());
								Country nat = NationDao.findNationById(club.getNationId());
								SerialCommands.sendWinner(cat.getCategoryName().toUpperCase(), NameCleaner.cleanUpperCase(Athlete.extractFirstName(second.getName())+" "+Athlete.extractLastName(second.getName())).replaceAll("_", " ").toUpperCase(), nat.getDescription().toUpperCase(), nat.getShortName(), Translator.translate(wintypestr));
							}
						}
					}
				}
				// Events 188 and 189 forward message unchanged, through sendText and
				// sendDisplayText respectively.
				if (event == 188) {
					SerialCommands.sendText(message);
				}
				if (event == 189) {
					SerialCommands.sendDisplayText(message);
				}
			}
		}
	}

	/**
	 * Sends the live score: the time, aka and ao points, two sanction values per side and the
	 * senshu code. The time string comes from getSecoundsactNormal, formatted by
	 * DateUtils.formatMinutesSecondsPadded.
	 */
	public static void sendScore(String matchid) {
		int duration = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().getSecoundsact();
		int minutes = duration / 60;
		int seconds = duration - 60 * minutes;

		String result = DateUtils.formatMinutesSecondsPadded(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().getSecoundsactNormal());
		// The senshu code is "0" for none, "1" for aka and "2" for ao. Ao is checked last, so if
		// both flags are set, "2" is sent.
		String senshu = "0";
		if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkacomp().isSenshu())
			senshu = "1";
		if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAocomp().isSenshu())
			senshu = "2";

		// Each side's first sanction is read from its "new" sanction component and the second from
		// the other component. Every number is turned into a string by concatenating it with "".
		SerialCommands.sendMatchScore(matchid, result, ""+MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkaPoints(), ""+(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAoPoints()), ""+MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getSakacompnew().getSanction1(), ""+MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getSakacomp().getSanction2(),
				""+MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getSaocompnew().getSanction1(), ""+MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getSaocomp().getSanction2(), senshu);

	}

	/**
	 * Uses the same message layout as sendScore but puts each side's rounds won where the points
	 * go, so it travels through the same sendMatchScore command. In this class it is called only
	 * after a team winner announcement.
	 */
	public static void sendRoundScore(String matchid) {
		int duration = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().getSecoundsact();
		int minutes = duration / 60;
		int seconds = duration - 60 * minutes;

		String result = DateUtils.formatMinutesSecondsPadded(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().getSecoundsactNormal());
		String senshu = "0";
		if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkacomp().isSenshu())
			senshu = "1";
		if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAocomp().isSenshu())
			senshu = "2";

		// The time and senshu code are built exactly as in sendScore, so only the two score
		// positions differ between the two messages.
		SerialCommands.sendMatchScore(matchid, result, ""+MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchroundcomp().getRoundsWonAka(), ""+(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchroundcomp().getRoundsWonAo()), ""+MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getSakacompnew().getSanction1(), ""+MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getSakacomp().getSanction2(),
				""+MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getSaocompnew().getSanction1(), ""+MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getSaocomp().getSanction2(), senshu);

	}
	
}
