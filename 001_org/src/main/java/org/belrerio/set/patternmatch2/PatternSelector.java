/*
 * Provides static helpers that open, update and close the two pattern-match frames stored in
 * MainFrame, and that map a category name to pattern-match rules. The open methods resolve each
 * athlete's club and nation and may assign competitor numbers. They then create or update the
 * large frame first, because the small frame is built with a reference to it, and both finish with
 * `buildJudgeOrder` on the large frame. The finder methods load every rule from PatternMatchDao
 * and apply each rule's regex with `find()`, so a rule matches when its regex occurs anywhere in
 * the category name. A rule's katas are a comma-separated id list, and kata results are sorted
 * into that listed order.
 */
package org.belrerio.set.patternmatch2;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.KataQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.PatternMatchDao;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.KataInfo;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.W.settings.AppSettings;

public class PatternSelector {

	public static void openPatternWindows(Athlete athaka, Athlete athao, CategoryInfo cat, ScoreListener mitschrift,
			int akax, int akay, int aox, int aoy, int xrel, int yrel, String matchid) {
		Club veraka = new Club();
		Country nataka = new Country();
		Club verao = new Club();
		Country natao = new Country();
		// Club and nation are looked up only for a positive club id; otherwise empty Club and
		// Country objects are passed on to the frames.
		if (athaka.getClubId() > 0) {
			veraka = ClubQueries.findClubByNumber(athaka.getClubNumber());
			nataka = NationDao.findNationById(veraka.getNationId());
		}
		if (athao.getClubId() > 0) {
			verao = ClubQueries.findClubByNumber(athao.getClubNumber());
			natao = NationDao.findNationById(verao.getNationId());
		}
		
		// Competitor numbers are set only when the setting is "true" and the category type is not
		// "t"; athletes with an empty name are skipped.
		if (AppSettings.getShowCompNumbers().equals("true") && !cat.getCategoryType().equals("t")) {
			if (!athaka.getName().equals(""))
				athaka.setEventNumber(CompetitorNumberCache.lookupNumber(athaka.getName()));
			
			if (!athao.getName().equals(""))
				athao.setEventNumber(CompetitorNumberCache.lookupNumber(athao.getName()));
		}
			
		// Abfrage ob Fenster schon vorhanden, wenn nicht neu erstellen
		if (MainFrame.getInstance().getPatternMatch() == null) {
			PatternMatchFrame patternmatch = new PatternMatchFrame(athaka, veraka, nataka, athao, verao, natao, cat,
					matchid);
			MainFrame.getInstance().setPatternMatch(patternmatch);
		} else {// Fenster vorhanden, refresh aufrufen
			// A null match id is stored as an empty string on an existing frame.
			if(matchid != null)
				MainFrame.getInstance().getPatternMatch().setMatchId(matchid);
			else
				MainFrame.getInstance().getPatternMatch().setMatchId("");
			MainFrame.getInstance().getPatternMatch().updateAthletes(athaka, veraka, nataka, athao, verao, natao,
					cat);
			if (!MainFrame.getInstance().getPatternMatch().isVisible()) {
				MainFrame.getInstance().getPatternMatch().setVisible(true);
			}
			MainFrame.getInstance().getPatternMatch().repaint();
			MainFrame.getInstance().getPatternMatch().toFront();
		}
		// Smallwindow
		if (MainFrame.getInstance().getPatternMatchSmall() == null) {
			// The small frame is fixed at 320 by 250 and receives the large frame, which exists by
			// this point from either branch above. Its recorder panel gets the match id as file
			// name only when that id is not null.
			PatternMatchFrame patternmatchsmall = new PatternMatchFrame(athaka, veraka, nataka, athao, verao, natao,
					320, 250, false, MainFrame.getInstance().getPatternMatch(), cat, mitschrift,
					akax, akay, aox, aoy, xrel, yrel, matchid);
			MainFrame.getInstance().setPatternMatchSmall(patternmatchsmall);
			if(matchid != null)
				MainFrame.getInstance().getPatternMatchSmall().getItfPanel().setFileName(matchid);
		} else {// Fenster vorhanden, refresh aufrufen
			// With a null match id, the small frame's match id becomes empty and its recorder file
			// name is left unchanged.
			if(matchid != null) {
				MainFrame.getInstance().getPatternMatchSmall().setMatchId(matchid);
				MainFrame.getInstance().getPatternMatchSmall().getItfPanel().setFileName(matchid);
			}
			else
				MainFrame.getInstance().getPatternMatchSmall().setMatchId("");
	
			MainFrame.getInstance().getPatternMatchSmall().setRecorderPositions(mitschrift, akax, akay, aox, aoy, xrel,
					yrel);
			MainFrame.getInstance().getPatternMatchSmall().updateAthletes(athaka, veraka, nataka, athao, verao, natao,
					cat);
			if (!MainFrame.getInstance().getPatternMatchSmall().isVisible()) {
				MainFrame.getInstance().getPatternMatchSmall().setVisible(true);
			}
			// Patterns are reloaded only when an existing small frame is reused; a newly created
			// one is left to its own setup.
			MainFrame.getInstance().getPatternMatchSmall().getRecordPanel().reloadPatterns();
			MainFrame.getInstance().getPatternMatchSmall().repaint();
			MainFrame.getInstance().getPatternMatchSmall().toFront();

		}
		MainFrame.getInstance().getPatternMatch().buildJudgeOrder();
	}

	/**
	 * Same flow without a recorder or match: the match id is always empty, the listener is null
	 * and all positions are zero. Existing frames are shown again but are not brought to front,
	 * and patterns are not reloaded.
	 */
	public static void openPatternWindowsBasic(Athlete athaka, Athlete athao, CategoryInfo cat) {
		// create objects
		Club veraka = new Club();
		Country nataka = new Country();
		Club verao = new Club();
		Country natao = new Country();
		if (athaka.getClubId() > 0) {
			veraka = ClubQueries.findClubByNumber(athaka.getClubNumber());
			nataka = NationDao.findNationById(veraka.getNationId());
		}
		if (athao.getClubId() > 0) {
			verao = ClubQueries.findClubByNumber(athao.getClubNumber());
			natao = NationDao.findNationById(verao.getNationId());
		}
		
		if(AppSettings.getShowCompNumbers().equals("true") && !cat.getCategoryType().equals("t")) {
			if(!athaka.getName().equals(""))
				athaka.setEventNumber(CompetitorNumberCache.lookupNumber(athaka.getName()));
			
			if(!athao.getName().equals(""))
				athao.setEventNumber(CompetitorNumberCache.lookupNumber(athao.getName()));
		}
		
		// Abfrage ob Fenster schon vorhanden, wenn nicht neu erstellen
		if (MainFrame.getInstance().getPatternMatch() == null) {
			PatternMatchFrame patternmatch = new PatternMatchFrame(athaka, veraka, nataka, athao, verao, natao, cat, "");
			MainFrame.getInstance().setPatternMatch(patternmatch);
		} else {// Fenster vorhanden, refresh aufrufen
			MainFrame.getInstance().getPatternMatch().setMatchId("");
			MainFrame.getInstance().getPatternMatch().updateAthletes(athaka, veraka, nataka, athao, verao, natao, cat);
			if (!MainFrame.getInstance().getPatternMatch().isVisible()) {
				MainFrame.getInstance().getPatternMatch().setVisible(true);
			}
		}
		// smallwindow
		if (MainFrame.getInstance().getPatternMatchSmall() == null) {
			PatternMatchFrame patternmatchsmall = new PatternMatchFrame(athaka, veraka, nataka, athao, verao, natao,
					320, 250, false, MainFrame.getInstance().getPatternMatch(), cat, null, 0, 0, 0,
					0, 0, 0, "");
			MainFrame.getInstance().setPatternMatchSmall(patternmatchsmall);
		} else {// Fenster vorhanden, refresh aufrufen
			MainFrame.getInstance().getPatternMatchSmall().setMatchId("");
			MainFrame.getInstance().getPatternMatchSmall().setRecorderPositions(null, 0, 0, 0, 0, 0, 0);
			MainFrame.getInstance().getPatternMatchSmall().updateAthletes(athaka, veraka, nataka, athao, verao, natao,
					cat);
			if (!MainFrame.getInstance().getPatternMatchSmall().isVisible()) {
				MainFrame.getInstance().getPatternMatchSmall().setVisible(true);
			}
		}
		MainFrame.getInstance().getPatternMatch().buildJudgeOrder();
	}

	/**
	 * The large frame's bounds, extended state and undecorated flag are saved into MainFrame
	 * before both frames are disposed. The small frame is handled only when the large one exists,
	 * and every exception is ignored.
	 */
	public static void closeWindows() {

		try {
			if (MainFrame.getInstance().getPatternMatch() != null) {
				MainFrame.getInstance().setShowFightLocation((MainFrame.getInstance()).getPatternMatch().getBounds());
				MainFrame.getInstance().setShowFightState((MainFrame.getInstance()).getPatternMatch().getExtendedState());
				MainFrame.getInstance().setShowFightUndecorated((MainFrame.getInstance()).getPatternMatch().isUndecorated());
				MainFrame.getInstance().getPatternMatch().setVisible(false);
				MainFrame.getInstance().getPatternMatch().dispose();
				// MainFrame keeps both references after disposal, so a later open takes the update
				// branch and makes the same frames visible again.
				MainFrame.getInstance().getPatternMatchSmall().setVisible(false);
				MainFrame.getInstance().getPatternMatchSmall().dispose();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Rebuilds the score HTML only for frames that exist and are visible; exceptions are ignored.
	 */
	public static void refreshWindows() {
		try {
			if (MainFrame.getInstance().getPatternMatch() != null) {
				if (MainFrame.getInstance().getPatternMatch().isVisible())
					MainFrame.getInstance().getPatternMatch().buildScoreHtml();
			}
			if (MainFrame.getInstance().getPatternMatchSmall() != null) {
				if (MainFrame.getInstance().getPatternMatchSmall().isVisible())
					MainFrame.getInstance().getPatternMatchSmall().buildScoreHtml();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Collects every rule whose regex is found in the category name, in the order the DAO returns
	 * them, unlike the methods below, which stop at the first match.
	 */
	public static Vector<KataInfo> findMatchingPatterns(CategoryInfo cat) {
		Vector<KataInfo> katas = new Vector<KataInfo>();
		Vector<KataInfo> pmbs = PatternMatchDao.listPatternMatches();
		Pattern pattern = null;
		Matcher m = null;

		for (int i = 0; i < pmbs.size(); i++) {
			pattern = null;
			m = null;

			pattern = Pattern.compile(pmbs.get(i).getRegex());

			if (m == null) {
				m = pattern.matcher("");
			}
			// `reset` rebinds the matcher to the category name so `find` searches it from the
			// start.
			m.reset(cat.getCategoryName());
			if (m.find()) {
				katas.add(pmbs.get(i));
			}
		}
		return katas;
	}

	/**
	 * Uses only the first rule whose regex is found and returns its katas. It returns an empty
	 * vector when no rule matches.
	 */
	public static Vector<StyleEntry> findKatasForCategory(CategoryInfo cat) {
		Vector<StyleEntry> katas = new Vector<StyleEntry>();
		Vector<KataInfo> pmbs = PatternMatchDao.listPatternMatches();
		Pattern pattern = null;
		Matcher m = null;

		for (int i = 0; i < pmbs.size(); i++) {

			pattern = Pattern.compile(pmbs.get(i).getRegex());

			if (m == null) {
				m = pattern.matcher("");
			}
			m = pattern.matcher(cat.getCategoryName());
			if (m.find()) {
				katas = KataQueries.listKatasByIds(pmbs.get(i).getKatas());

				// Sortieren anhand der in der Patternmatches definierten reihenfolge:
				Map<Integer, Integer> orderMap = new HashMap<>();
				// Maps each listed id to its position. For example, "12, 5,7" gives 12→0, 5→1,
				// 7→2, so results sort as 12, 5, 7. A non-numeric part throws
				// NumberFormatException.
				String[] parts = pmbs.get(i).getKatas().split(",");
				for (int index = 0; index < parts.length; index++) {
					orderMap.put(Integer.parseInt(parts[index].trim()), index);
				}

				// Ids missing from the map sort last via `MAX_VALUE`; kata ids must parse as
				// integers here.
				katas.sort(Comparator.comparingInt(kata -> orderMap
						.getOrDefault(Integer.parseInt(kata.getId()), Integer.MAX_VALUE)));

				return katas;
			}
		}
		return katas;
	}

	/**
	 * Tests only the given rule against the category. If its regex is not found, the result is
	 * empty even when the rule lists katas.
	 */
	public static Vector<StyleEntry> findKatasForPattern(CategoryInfo cat, KataInfo pm) {
		Vector<StyleEntry> katas = new Vector<StyleEntry>();
		Pattern pattern = null;
		Matcher m = null;

		pattern = Pattern.compile(pm.getRegex());

		if (m == null) {
			m = pattern.matcher("");
		}
		m.reset(cat.getCategoryName());
		if (m.find()) {
			katas = KataQueries.listKatasByIds(pm.getKatas());

			// Sortieren anhand der in der Patternmatches definierten reihenfolge:
			Map<Integer, Integer> orderMap = new HashMap<>();
			String[] parts = pm.getKatas().split(",");
			for (int i = 0; i < parts.length; i++) {
				orderMap.put(Integer.parseInt(parts[i].trim()), i);
			}

			katas.sort(Comparator.comparingInt(kata -> orderMap.getOrDefault(Integer.parseInt(kata.getId()), Integer.MAX_VALUE)));

			return katas;
		}
		return katas;
	}

	/**
	 * Returns the raw comma-separated id string of the first matching rule, or an empty string
	 * when none matches.
	 */
	public static String findMatchingKataIds(CategoryInfo cat) {
		String katas = "";
		Vector<KataInfo> pmbs = PatternMatchDao.listPatternMatches();
		Pattern pattern = null;
		Matcher m = null;

		for (int i = 0; i < pmbs.size(); i++) {

			pattern = Pattern.compile(pmbs.get(i).getRegex());

			if (m == null) {
				m = pattern.matcher("");
			}
			m = pattern.matcher(cat.getCategoryName());
			if (m.find()) {
				katas = pmbs.get(i).getKatas();
				break;
			}
		}
		return katas;
	}
}
