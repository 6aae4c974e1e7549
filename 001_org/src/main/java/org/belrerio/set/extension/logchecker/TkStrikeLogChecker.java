/*
 * Polls the scoring database behind TrueScoreDatabase every POLL_INTERVAL_MS while run() executes
 * on its own thread, until stop() clears the running flag. Each pass opens a connection, reads the
 * newest match log entry and, if its id differs from the last one handled, resolves the two
 * athletes of that match and sends a semicolon-separated point message through MonitorLogger.
 * Every pass, new entry or not, then calls applyResultsToDraws for this monitor's tatami and
 * closes the connection. Progress goes to the application logger and, unless hidden, to a
 * ProgressDialog; closing that dialog ends the loop.
 */
package org.belrerio.set.extension.logchecker;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.extension.display.ScoreboardLabels;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.tatami.monitor.MonitorLogger;
import org.belrerio.set.gui.info.ProgressDialog;

public class TkStrikeLogChecker implements Runnable {
	private boolean running = true;
	/**
	 * Set at the start of each pass and logged at the start of the next, so the first pass logs an
	 * empty string.
	 */
	private String lastReadTime = "";
	private ProgressDialog logWindow;
	/**
	 * 5000 ms, so a pass starts at most about every five seconds plus the time the pass itself
	 * takes.
	 */
	private static int POLL_INTERVAL_MS = 5000;
	private boolean hidden;
	// id of the last processed log entry
	private String lastLogId = "";

	public TkStrikeLogChecker(boolean hidden) {
		this.hidden = hidden;
		logWindow = new ProgressDialog();
		logWindow.setTitle("tkSrike Log Checker");
		if (hidden) {
			logWindow.setVisible(false);
		}
	}
	
	@Override
	public void run() {
		running = true;
		MainFrame.getInstance().getLogger().info("Start tkSrike Log Checker Thread");
		logWindow.appendLine("Start TureScore Log Checker Thread\n");
		
		while (running) {
			// A visible checker stops once the user closes its dialog; the current pass still
			// completes, and the loop exits after the sleep.
			if (!hidden && !logWindow.isVisible()) {
				stop();
			}
			MainFrame.getInstance().getLogger().info("lastreadtime tkSrike Log Checker: " + lastReadTime);
			if(!hidden) {
				logWindow.appendLine("lastreadtime tkSrike Log Checker: " + lastReadTime + "\n");
			}
			try {
				lastReadTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
				// A null connection skips the whole pass; the loop then sleeps and tries again.
				Connection con = TrueScoreDatabase.connectTrueScore();
				if (con != null) {
					try {
					// fetch the latest log entry
					ArrayList<String> lastlog = TrueScoreDatabase.findLastMatchLogItem(con);
					// lastlog = [matchid, blue, red, comment, id]
					if (lastlog.size() == 5 && !lastLogId.equals(lastlog.get(4))) {
						MainFrame.getInstance().getLogger().info("tkStrike last log: matchid=" + lastlog.get(0) + ", blue points=" + lastlog.get(1) + ", red points=" + lastlog.get(2) + ", comment=" + lastlog.get(3));
						if (!hidden) {
							logWindow.appendLine("tkStrike last log: matchid=" + lastlog.get(0) + ", blue points=" + lastlog.get(1) + ", red points=" + lastlog.get(2) + ", comment=" + lastlog.get(3) + "\n");
						}
						
						String matchNumber = lastlog.get(0);
						
						// The match number encodes both the category id and the table type; the
						// table type picks which result table the athletes are loaded from.
						int catid = MatchIdCodec.parseCategoryId(matchNumber);
						CategoryInfo cat = CategoryDao3.findByNumber(catid);
						
						int tabletype = MatchIdCodec.parseTableType(matchNumber);
						ArrayList<Athlete> athletes = null;
						// For each table type from 1 to 4, a category whose getTeam() is "t" loads
						// teams, and any other value loads individuals.
						if (tabletype == 1) {
							if(cat.getTeam().equals("t")) {
								athletes = ResultQueries2.loadTeamsByMatch(matchNumber);						
							} else {
								athletes = ResultQueries2.loadIndividualsByMatch(matchNumber);
							}
						}
						if (tabletype == 2) {
							if(cat.getTeam().equals("t")) {
								athletes = PoolResultQueries.loadTeamAthletes(matchNumber);
							} else {
								athletes = PoolResultQueries.loadIndividualAthletes(matchNumber);
							}						
						}
						if (tabletype == 3) {
							if(cat.getTeam().equals("t")) {
								athletes = ConsolationPoolDao.getTeamAthletes(matchNumber);
							} else {
								athletes = ConsolationPoolDao.getSingleAthletes(matchNumber);
							}						
						}
						if (tabletype == 4) {
							if(cat.getTeam().equals("t")) {
								athletes = DoubleEliminationDao.loadTeamParticipants(matchNumber);
							} else {
								athletes = DoubleEliminationDao.loadSingleParticipants(matchNumber);
							}						
						}
						
						// Any other table type, or fewer than two athletes, sends no message, but
						// lastLogId is still updated, so that entry is not tried again.
						if (athletes != null && athletes.size()>1) {
							if (athletes.size() > 1) {
								// Puts the athlete with sort order 1 first: a list ordered [2, 1]
								// becomes [1, 2], and ath1 is then paired with the blue points in
								// get(1).
								if ((athletes.get(0).getSortOrder() == 2) || (athletes.get(1).getSortOrder() == 1)) {
									Collections.swap(athletes, 0, 1);
								}
							}
							
							Athlete ath1 = athletes.get(0);
							Athlete ath2 = athletes.get(1);

							// Inject msg in monitors
							String akatext = ScoreboardLabels.buildAthleteNameLine(ath1, ";", cat);
							String aotext = ScoreboardLabels.buildAthleteNameLine(ath2, ";", cat);
							// The message runs PointPanel_Action;category;first corner;athlete
							// 1;second corner;athlete
							// 2;AKAPOINTS;blue;AOPOINTS;red;TIME;;COMMENT;comment, with TIME left
							// empty.
							MonitorLogger.logMatchMessage(
									"PointPanel_Action;" + 
											cat.getCategoryName()+";" + 
											AppConstants.getFirstCorner() + ";" + 
											akatext.trim() +  ";"+ 
											AppConstants.getSecondCorner() + ";" + 
											aotext.trim() + 
											";AKAPOINTS;"+ lastlog.get(1) + 
											";AOPOINTS;" + lastlog.get(2) + 
											";TIME;" + 
											";COMMENT;" + lastlog.get(3), 
											2,
											ath1.getRegistrationNumber(),
											ath2.getRegistrationNumber(),
											matchNumber);

						}
						// Any exception thrown while handling the entry skips this assignment, so
						// the same entry is tried again on the next pass.
						lastLogId = lastlog.get(4);
					}
					
					HashMap<String, Vector<String>> dtminfo = null;
					
					// The tatami number is parsed from this client's configured monitor name.
					int tataminum = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
					
					// This runs on every pass that gets a connection, even when no new log entry
					// was found.
					TrueScoreDatabase.applyResultsToDraws(""+tataminum, dtminfo, con);
					
					} finally {
						// The finally block closes the connection even when handling the entry or
						// applying results throws.
						TrueScoreDatabase.closeConnection(con);
					}
				}
			} catch (Exception e) {
				// Exceptions are printed, and polling continues with the next pass.
				e.printStackTrace();
			}

			try {
				// The sleep follows the pass, so a failing pass waits too before the next one.
				Thread.sleep(POLL_INTERVAL_MS);
			} catch (InterruptedException e) {
				// continue polling
			}
		}
		MainFrame.getInstance().getLogger().info("Stop tkSrike Log Checker Thread");
	}

	/**
	 * Only this method ends the loop, because an interrupt during the sleep is ignored.
	 */
	public void stop() {
		running = false;
		logWindow.close();
	}

}
