/*
 * Formats tournament events (winners, matches left, next fight, point panels, notices, warnings
 * and alerts) into semicolon-separated text and hands each one to MonitorLogger with a numeric
 * message type. The match-bound senders resolve or receive the two athletes and build their name
 * lines with ScoreboardLabels. They then pass both registration numbers and the match id to
 * logMatchMessage, and they do nothing when the main frame's database mode is "integrated". The
 * winner senders also call showWinnerOnBoard, which shows the winner as an HTML message on the
 * main frame in the winning corner's colour. Several senders swallow every exception, so a failed
 * send stays silent.
 */
package org.belrerio.set.dtm.messaging;

import java.awt.Color;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.extension.display.ScoreboardLabels;
import org.belrerio.set.scoring.points.ClassificationPoints;
import org.belrerio.set.tatami.monitor.MonitorLogger;

public class ActionMessages {

	/**
	 * Joins the fields in a fixed order: action, category, matches left, pool, pool count, the
	 * winner as first and last name joined by a space, field position, and moreinfo.
	 */
	public static void sendWinnerAction(CategoryInfo cat, String pool, String vorname, String nachname, int fieldpos,
			int fieldlength, int mode, String actionstr, int nummatches, int poolcount, String moreinfo) {
		MonitorLogger.logMessage(
				actionstr + ";" + cat.getCategoryName() + ";Matches left;" + nummatches + ";Pool;" + pool + ";PoolCount;"
						+ poolcount + ";Winner;" + vorname + " " + nachname + ";Field;" + fieldpos + ";" + moreinfo,
				mode);

	}

	/**
	 * Derives the matches-left count from the field position instead of taking it as a parameter,
	 * then logs the same layout as sendWinnerAction with a single name.
	 */
	public static void sendMatchesLeftAction(CategoryInfo cat, String pool, String name, int fieldpos,
			int fieldlength, int mode, String actionstr, int poolcount, String moreinfo, int isononelist,
			CompetitionSettings catevent) {
		// Default is half the field position, rounded down; for example, field 7 gives 3.
		int matchesleft = fieldpos / 2;
		// Draw modes 9 and 13 use their own scale: field 20 gives 20 - 13 = 7, field 8 gives 8 - 2
		// = 6, and fields up to 4 keep the halved value.
		if (catevent.getDrawMode() == 9 || catevent.getDrawMode() == 13) {
			if (fieldpos > 14)
				matchesleft = fieldpos - 10 - 3;
			else if (fieldpos > 4)
				matchesleft = fieldpos - 2;
		}
		/*
		 * set matches left for repechage on one list
		 */
		if (isononelist == 1) {
			// With the repechage on one list the count is doubled, plus one for pool "1". For
			// example, 3 becomes 7 in pool "1" and 6 elsewhere, and draw mode 7 then adds one
			// more, giving 8 or 7.
			if (pool.equals("1"))
				matchesleft = matchesleft * 2 + 1;
			else
				matchesleft = matchesleft * 2;
			if (catevent.getDrawMode() == 7) {
				matchesleft = matchesleft + 1;
			}
		}
		// Field position 99 forces zero and overrides every branch above.
		if (fieldpos == 99)
			matchesleft = 0;
		MonitorLogger.logMessage(
				actionstr + ";" + cat.getCategoryName() + ";Matches left;" + matchesleft + ";Pool;" + pool + ";PoolCount;"
						+ poolcount + ";Winner;" + name + ";Field;" + fieldpos + ";" + moreinfo,
				mode);
	}

	public static void sendNextFightAction(CategoryInfo cat, Athlete athaka, Athlete athao, String matchid) {
		// Both athletes must be non-null, because their name lines and registration numbers are
		// read without a guard.
		if (!org.belrerio.set.main.MainFrame.getInstance().getDbMode().equals("integrated")) {
			String akatext = ScoreboardLabels.buildAthleteNameLine(athaka, ";", cat);
			String aotext = ScoreboardLabels.buildAthleteNameLine(athao, ";", cat);
			MonitorLogger.logMatchMessage("NextFight_Action;" + cat.getCategoryName().trim() + ";"
					+ AppConstants.getFirstCorner() + ";" + akatext.trim() + ";"
					+AppConstants.getSecondCorner() + ";" + aotext.trim() + ";", 3,
					athaka.getRegistrationNumber(), athao.getRegistrationNumber(), matchid);
		}
	}

	public static void sendWinnerAkaAction(CategoryInfo cat, String name) {
		try {
			// Any exception, including one while resolving the competitor by name, ends the method
			// silently and skips every step after it.
			Athlete ath = org.belrerio.set.competitor.name.CompetitorFactory.resolveCompetitor(cat, name, false);
			String akatext = ScoreboardLabels.buildAthleteNameLine(ath, ";", cat);
			MonitorLogger.logMessage(
					"Winner_Action_AKA;" + cat.getCategoryName().trim() + ";" + AppConstants.getFirstCorner() + ";"
							+ akatext.trim() + ";" + AppConstants.getSecondCorner() + ";;",
					4);
			showWinnerOnBoard(ath, cat, "", AppConstants.getFirstCornerColor(), Color.WHITE);
		} catch (Exception e) {
			// ignore
		}
	}

	public static void sendResultAction(CategoryInfo cat) {
		try {
			// Sends only the category and the two corner labels, with both athlete fields left
			// empty.
			MonitorLogger.logMessage(
					"Result_Action;" + cat.getCategoryName().trim() + ";" + AppConstants.getFirstCorner() + ";;"
							+ AppConstants.getSecondCorner() + ";;",
					11);
		} catch (Exception e) {
			// ignore
		}
	}

	public static void sendWinnerByName(CategoryInfo cat, String nameaka, String nameao, String winnertype,
			String matchid) {
		if (!org.belrerio.set.main.MainFrame.getInstance().getDbMode().equals("integrated")) {
			Athlete athaka = org.belrerio.set.competitor.name.CompetitorFactory.resolveCompetitor(cat, nameaka, false);
			String akatext = ScoreboardLabels.buildAthleteNameLine(athaka, ";", cat);

			Athlete athao = org.belrerio.set.competitor.name.CompetitorFactory.resolveCompetitor(cat, nameao, false);
			String aotext = ScoreboardLabels.buildAthleteNameLine(athao, ";", cat);
			// After logging, the winner screen shows the AKA athlete in the first corner colour
			// only when winnertype is exactly "Winner_Action_AKA"; any other value shows the AO
			// athlete in the second corner colour.
			MonitorLogger.logMatchMessage(
					winnertype + ";" + cat.getCategoryName().trim() + ";" + AppConstants.getFirstCorner() + ";" + akatext.trim() + ";"
			+AppConstants.getSecondCorner() + ";" + aotext.trim(),
			4, athaka.getRegistrationNumber(), athao.getRegistrationNumber(), matchid);
			/*
			 * send winner to winner screen
			 */
			if ("Winner_Action_AKA".equals(winnertype))
				showWinnerOnBoard(athaka, cat, "", AppConstants.getFirstCornerColor(), Color.WHITE);
			else
				showWinnerOnBoard(athao, cat, "", AppConstants.getSecondCornerColor(), Color.WHITE);
		}
	}

	/**
	 * Works like sendWinnerByName, but appends both point totals to the logged text and passes
	 * wintype on to the winner screen, where it becomes the caption.
	 */
	public static void sendWinnerWithPoints(CategoryInfo cat, String nameaka, String nameao, String winnertype,
			String matchid, int akapoints, int aopoints, String wintype) {
		if (!org.belrerio.set.main.MainFrame.getInstance().getDbMode().equals("integrated")) {
			Athlete athaka = org.belrerio.set.competitor.name.CompetitorFactory.resolveCompetitor(cat, nameaka, false);
			String akatext = ScoreboardLabels.buildAthleteNameLine(athaka, ";", cat);

			Athlete athao = org.belrerio.set.competitor.name.CompetitorFactory.resolveCompetitor(cat, nameao, false);
			String aotext = ScoreboardLabels.buildAthleteNameLine(athao, ";", cat);
			MonitorLogger.logMatchMessage(
					winnertype + ";" + cat.getCategoryName().trim() + ";" + AppConstants.getFirstCorner() + ";" + akatext.trim() + ";"
			+AppConstants.getSecondCorner() + ";" + aotext.trim() + ";AKAPOINTS;" + akapoints + ";AOPOINTS;" + aopoints,
			4, athaka.getRegistrationNumber(), athao.getRegistrationNumber(), matchid);
			/*
			 * send winner to winner screen
			 */
			if ("Winner_Action_AKA".equals(winnertype))
				showWinnerOnBoard(athaka, cat, wintype, AppConstants.getFirstCornerColor(), Color.WHITE);
			else
				showWinnerOnBoard(athao, cat, wintype, AppConstants.getSecondCornerColor(), Color.WHITE);

		}
	}

	public static void sendPointPanelAction(CategoryInfo cat, Athlete athaka, Athlete athao, int akapoints,
			int aopoints, String matchid) {
		if (!org.belrerio.set.main.MainFrame.getInstance().getDbMode().equals("integrated")) {
			String akatext = ScoreboardLabels.buildAthleteNameLine(athaka, ";", cat);
			String aotext = ScoreboardLabels.buildAthleteNameLine(athao, ";", cat);
			// TIME and COMMENT go out as empty fields. sendPointPanelTextAction below builds the
			// identical message from preformatted strings instead of integers.
			MonitorLogger.logMatchMessage("PointPanel_Action;" + cat.getCategoryName() + ";" + AppConstants.getFirstCorner() + ";"
					+ akatext.trim() + ";" + AppConstants.getSecondCorner() + ";" + aotext.trim()
						+ ";AKAPOINTS;" + akapoints + ";AOPOINTS;"
						+ aopoints + ";TIME;" + ";COMMENT;",
					2, athaka.getRegistrationNumber(), athao.getRegistrationNumber(), matchid);
		}
	}

	public static void sendPointPanelTextAction(CategoryInfo cat, Athlete athaka, Athlete athao, String akapoints,
			String aopoints, String matchid) {
		if (!org.belrerio.set.main.MainFrame.getInstance().getDbMode().equals("integrated")) {
			String akatext = ScoreboardLabels.buildAthleteNameLine(athaka, ";", cat);
			String aotext = ScoreboardLabels.buildAthleteNameLine(athao, ";", cat);
			MonitorLogger.logMatchMessage("PointPanel_Action;" + cat.getCategoryName() + ";" + AppConstants.getFirstCorner() + ";"
					+ akatext.trim() + ";" + AppConstants.getSecondCorner() + ";" + aotext.trim()
						+ ";AKAPOINTS;" + akapoints + ";AOPOINTS;"
						+ aopoints + ";TIME;" + ";COMMENT;",
					2, athaka.getRegistrationNumber(), athao.getRegistrationNumber(), matchid);
		}
	}

	public static void sendNoticeAction(CategoryInfo cat, String text) {
		try {
			// The category parameter is not used; only the text plus a closing semicolon is
			// logged, as in the warning and alert senders.
			MonitorLogger.logMessage(text + ";", 10);
		} catch (Exception e) {
			// ignore
		}
	}

	public static void sendWarningAction(CategoryInfo cat, String text) {
		try {
			MonitorLogger.logMessage(text + ";", 14);
		} catch (Exception e) {
			// ignore
		}
	}

	/** The ranking HTML of a point list; the activity monitor shows it as the standing (type 14). */
	public static void sendRanking(CategoryInfo cat, String html) {
		sendWarningAction(cat, html);
	}

	/** The elapsed time of the shown performance, as a notice on the activity monitor. */
	public static void sendTime(CategoryInfo cat, String time) {
		sendNoticeAction(cat, time);
	}

	public static void sendAlertAction(CategoryInfo cat, String text) {
		try {
			MonitorLogger.logMessage(text + ";", 15);
		} catch (Exception e) {
			// ignore
		}
	}

	/**
	 * Shows the winner's HTML label with the upper-cased wintype as caption, in the given colours.
	 * The settings check passes only for the exact string "true" together with an external screen.
	 */
	public static void showWinnerOnBoard(Athlete athwinner, CategoryInfo cat, String wintype, Color bgcolor,
			Color fgcolor) {
		/* if winner screen is disabled or no external screen is present -> cancel */
		if (!org.belrerio.set.W.settings.AppSettings.getSetShowWinnerScreen().equals("true")
				|| !org.belrerio.set.utils.ScreenUtils.hasExternalScreen())
			return;
		try {
			/*
			 * append winner points for sport 16
			 */
			if (org.belrerio.set.main.MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WRESTLING) {
				int pointsaka = 0;
				int pointsao = 0;
				int akawinner = 1;
				// The winning corner is inferred from bgcolor. The first corner colour gives AKA
				// the flag 0 and AO the flag 1, and the second corner colour gives the reverse;
				// each flag goes to ClassificationPoints with wintype and the category name.
				if (bgcolor.equals(AppConstants.getFirstCornerColor()))
					akawinner = 0;
				pointsaka = ClassificationPoints.getPoints(wintype, akawinner, cat.getCategoryName());
				int aowinner = 1;
				if (bgcolor.equals(AppConstants.getSecondCornerColor()))
					aowinner = 0;
				pointsao = ClassificationPoints.getPoints(wintype, aowinner, cat.getCategoryName());
				// For example, wintype "X" with lookups of 3 and 1 becomes "X 3:1". A lookup
				// exception leaves wintype unchanged.
				wintype = wintype + " " + pointsaka + ":" + pointsao;
			}

		} catch (Exception e) {
			// ignore
		}

		// Outside wrestling, a null wintype becomes an empty caption instead of failing in
		// toUpperCase.
		if (wintype == null)
			wintype = "";

		org.belrerio.set.main.MainFrame.getInstance()
				.showHtmlMessage("WINNER", ScoreboardLabels.buildAthleteHtmlLabel(athwinner, cat), wintype.toUpperCase(), bgcolor, fgcolor,
						1.0f);
	}

}
