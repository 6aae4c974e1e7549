/*
 * Opens or refreshes the two fight display windows that MainFrame holds: a main window and a small
 * 320x250 always-on-top window built with a reference to the main one. Each showFights call looks
 * up the club and nation of both athletes, can assign competitor numbers, then creates each window
 * if MainFrame has none or updates the existing one, always main window first. closeAll copies the
 * main window's bounds, extended state and decoration flag into MainFrame before disposing both
 * windows. refreshAll rebuilds the HTML preview of whichever windows are visible.
 */
package org.belrerio.set.showfight;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.scoring.ScoreListener;

public class FightWindows {

	/**
	 * Passes everything through to the full overload with sendpssmatch set to true, so the match
	 * event is recorded on the small window.
	 */
	public static void showFights(Athlete athaka, Athlete athao, CategoryInfo cat, ScoreListener mitschrift, int akax, int akay, int aox, int aoy, int xrel, int yrel, String matchid) {

		showFights(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, true);
	}

	public static void showFights(Athlete athaka, Athlete athao, CategoryInfo cat, ScoreListener mitschrift, int akax, int akay, int aox, int aoy, int xrel, int yrel, String matchid, boolean sendpssmatch) {

		Club veraka = new Club();
		Country nataka = new Country();

		Club verao = new Club();
		Country natao = new Country();

		// A registration number of 0 or below keeps the blank Club and Country created above, so
		// an unregistered athlete is shown with no club or nation and no lookup is made.
		if (athaka.getRegistrationNumber() > 0) {

			veraka = ClubQueries.findClubByNumber(athaka.getClubNumber());
			nataka = NationDao.findNationById((veraka.getNationId()));
		}

		if (athao.getRegistrationNumber() > 0) {

			verao = ClubQueries.findClubByNumber(athao.getClubNumber());
			natao = NationDao.findNationById(verao.getNationId());
		}

		// Numbers are assigned only when the setting is exactly the string "true" and the
		// category's team flag is not "t". An athlete with an empty name keeps its current event
		// number.
		if (AppSettings.getShowCompNumbers().equals("true") && (!cat.getTeam().equals("t"))) {
			if (!athaka.getName().equals("")) athaka.setEventNumber(CompetitorNumberCache.lookupNumber(athaka.getName()));
			if (!athao.getName().equals("")) athao.setEventNumber(CompetitorNumberCache.lookupNumber(athao.getName()));
		}

		// The first call creates the main window and stores it in MainFrame. Later calls reuse it:
		// they replace the match id (null becomes ""), swap in the new competitors, show the
		// window if hidden and bring it to the front.
		if (MainFrame.getInstance().getShowFight() == null) {
			ShowFightWindow showfight = new ShowFightWindow(athaka, veraka, nataka, athao, verao, natao, cat, matchid);
			MainFrame.getInstance().setShowFight(showfight);
		} else {
			if (matchid != null) {
				MainFrame.getInstance().getShowFight().setMatchId(matchid);
			} else {
				MainFrame.getInstance().getShowFight().setMatchId("");
			}
			MainFrame.getInstance().getShowFight().updateCompetitors(athaka, veraka, nataka, athao, verao, natao, cat);
			if (!MainFrame.getInstance().getShowFight().isVisible()) {
				MainFrame.getInstance().getShowFight().setVisible(true);
			}
			MainFrame.getInstance().getShowFight().repaint();
			MainFrame.getInstance().getShowFight().toFront();
		}

		if (MainFrame.getInstance().getShowFightSmall() == null) {

			// This runs after the main window block, so MainFrame.getShowFight() is never null
			// here and the small window is linked to the current main window. It also receives the
			// listener and the click coordinates.
			ShowFightWindow showfightsmall = new ShowFightWindow(athaka, veraka, nataka, athao, verao, natao, 320, 250, false, MainFrame.getInstance().getShowFight(), cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid);
			MainFrame.getInstance().setShowFightSmall(showfightsmall);
			MainFrame.getInstance().getShowFightSmall().setAlwaysOnTop(true);

		} else {
			if (matchid != null) {
				MainFrame.getInstance().getShowFightSmall().setMatchId(matchid);
			} else {
				MainFrame.getInstance().getShowFightSmall().setMatchId("");
			}
			// On reuse the click area is reset before the competitors change, so the small window
			// takes the listener and coordinates of this call rather than those it was built with.
			MainFrame.getInstance().getShowFightSmall().setClickArea(mitschrift, akax, akay, aox, aoy, xrel, yrel);
			MainFrame.getInstance().getShowFightSmall().updateCompetitors(athaka, veraka, nataka, athao, verao, natao, cat);

			if (!MainFrame.getInstance().getShowFightSmall().isVisible()) {
				MainFrame.getInstance().getShowFightSmall().setVisible(true);
			}
			MainFrame.getInstance().getShowFightSmall().repaint();
			MainFrame.getInstance().getShowFightSmall().toFront();

		}

		// The small window exists by this point because the block above either created it or found
		// it, so the event is recorded on it with -1 as the second argument.
		if (sendpssmatch) {
			MainFrame.getInstance().getShowFightSmall().recordMatchEvent(ScoreEventNames.kindOne, -1);
		}

	}

	/**
	 * Overload with no scoring context: it uses an empty match id, a null listener and zero click
	 * coordinates. Unlike the full overload it does not repaint or raise reused windows, and it
	 * always records the match event.
	 */
	public static void showFights(Athlete athaka, Athlete athao, CategoryInfo cat) {

		Club veraka = new Club();
		Country nataka = new Country();

		Club verao = new Club();
		Country natao = new Country();

		if (athaka.getRegistrationNumber() > 0) {

			veraka = ClubQueries.findClubByNumber(athaka.getClubNumber());
			nataka = NationDao.findNationById((veraka.getNationId()));
		}

		if (athao.getRegistrationNumber() > 0) {

			verao = ClubQueries.findClubByNumber(athao.getClubNumber());
			natao = NationDao.findNationById(verao.getNationId());
		}

		if (AppSettings.getShowCompNumbers().equals("true") && (!cat.getTeam().equals("t"))) {
			if (!athaka.getName().equals("")) athaka.setEventNumber(CompetitorNumberCache.lookupNumber(athaka.getName()));
			if (!athao.getName().equals("")) athao.setEventNumber(CompetitorNumberCache.lookupNumber(athao.getName()));
		}

		if (MainFrame.getInstance().getShowFight() == null) {
			ShowFightWindow showfight = new ShowFightWindow(athaka, veraka, nataka, athao, verao, natao, cat, "");
			MainFrame.getInstance().setShowFight(showfight);
		} else {
			MainFrame.getInstance().getShowFight().setMatchId("");
			MainFrame.getInstance().getShowFight().updateCompetitors(athaka, veraka, nataka, athao, verao, natao, cat);
			if (!MainFrame.getInstance().getShowFight().isVisible()) {
				MainFrame.getInstance().getShowFight().setVisible(true);
			}
		}

		if (MainFrame.getInstance().getShowFightSmall() == null) {

			ShowFightWindow showfightsmall = new ShowFightWindow(athaka, veraka, nataka, athao, verao, natao, 320, 250, false, MainFrame.getInstance().getShowFight(), cat, null, 0, 0, 0, 0, 0, 0, "");
			MainFrame.getInstance().setShowFightSmall(showfightsmall);
			MainFrame.getInstance().getShowFightSmall().setAlwaysOnTop(true);

		} else {
			MainFrame.getInstance().getShowFightSmall().setMatchId("");
			MainFrame.getInstance().getShowFightSmall().setClickArea(null, 0, 0, 0, 0, 0, 0);
			MainFrame.getInstance().getShowFightSmall().updateCompetitors(athaka, veraka, nataka, athao, verao, natao, cat);

			if (!MainFrame.getInstance().getShowFightSmall().isVisible()) {
				MainFrame.getInstance().getShowFightSmall().setVisible(true);
			}

		}

		MainFrame.getInstance().getShowFightSmall().recordMatchEvent(ScoreEventNames.kindOne, -1);
	}

	/**
	 * The small window is hidden and disposed only inside the main-window check. Any Exception
	 * raised while saving or disposing is caught and discarded.
	 */
	public static void closeAll() {
		try {
			if (MainFrame.getInstance().getShowFight() != null) {
				MainFrame.getInstance().setShowFightLocation(MainFrame.getInstance().getShowFight().getBounds());
				MainFrame.getInstance().setShowFightState(MainFrame.getInstance().getShowFight().getExtendedState());
				MainFrame.getInstance().setShowFightUndecorated(MainFrame.getInstance().getShowFight().isUndecorated());

				MainFrame.getInstance().getShowFight().setVisible(false);
				MainFrame.getInstance().getShowFight().dispose();

				MainFrame.getInstance().getShowFightSmall().setVisible(false);
				MainFrame.getInstance().getShowFightSmall().dispose();
			}
		} catch (Exception exc) {

		}

	}

	/**
	 * Only visible windows rebuild their HTML preview. A missing or hidden window is skipped, and
	 * any Exception is discarded.
	 */
	public static void refreshAll() {
		try {
			if (MainFrame.getInstance().getShowFight() != null) {
				if (MainFrame.getInstance().getShowFight().isVisible()) {
					MainFrame.getInstance().getShowFight().buildHtmlPreview();
				}
			}

			if (MainFrame.getInstance().getShowFightSmall() != null) {
				if (MainFrame.getInstance().getShowFightSmall().isVisible()) {
					MainFrame.getInstance().getShowFightSmall().buildHtmlPreview();
				}
			}
		} catch (Exception exc) {

		}
	}

}
