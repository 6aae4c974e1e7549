/*
 * Builds score-table views for a category's pools from stored point-list results. runDraw asks
 * PointListDb for the category's pools and hands each one to buildPoolDraw. buildPoolDraw loads
 * that pool's entries into parallel arrays, then picks which view class to construct from the
 * category's draw mode for the current event. The build*Pool methods load the data in the same way
 * but always build one fixed view type and return it to the caller. Every path reads the event
 * number from the shared EventData instance.
 */
package org.belrerio.set.mode.punkte.auslosung.export;

import java.util.Vector;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.mode.punkte.auslosung.PointListFrame2;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel2;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel3;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawWindow;
import org.belrerio.set.mode.punkte.auslosung.PointsPoolFrame;
import org.belrerio.set.mode.punkte.auslosung.PoolPointsDrawFrame;
import org.belrerio.set.mode.punkte.auslosung.ScoreTablePanel;

/**
 * Factory for score table types
 *
 */
public class DrawFactory
{
	/**
	 * Runs buildPoolDraw once for every pool name PointListDb.getPools returns. The pool count is
	 * fetched first and passed unchanged to every pool, so each view gets the same total.
	 */
	public static void runDraw(CategoryInfo cat, String rscom)
	{
		// Stays 1 when countPools throws, because the catch below leaves the value untouched; a
		// failed count still lets the draw go ahead as if there were a single pool.
		int countPool = 1;
		try
		{
			countPool = PointListDb.countPools(cat, EventData.getInstance().getNumber());
		}
		catch (Exception e) {}
		// When the category has no pools, the returned Vector is empty and the loop below builds
		// nothing.
		Vector<String> data = PointListDb.getPools(cat);
		for (int i = 0; i < data.size(); i++)
		{
			buildPoolDraw (cat, data.get(i), rscom, countPool);
		}
	}
	/**
	 * Loads one pool's results and constructs the view that matches the category's draw mode. Here
	 * the boolean argument to the view is true, while every build*Pool method below passes false.
	 */
	public static void buildPoolDraw (CategoryInfo cat, String pool, String rscom, int countPool)
	{
		// The entry count sizes every array below, so the arrays and the rows that loadResults
		// fills must agree on this number.
		int anzahl = PointListDb.countNamedEntries(cat, EventData.getInstance().getNumber(), pool);
		String[] Vorname = new String[anzahl];
		String[] NachName = new String[anzahl];
		String[] Verein = new String[anzahl];
		// Each entry gets eight Float score slots. loadResults fills them in place, along with the
		// name arrays and sothers.
		Float[][] score = new Float[anzahl][8];
		String[] sothers = new String[anzahl];
		// Verein is filled here but is not passed to any of the view constructors below.
		PointListDb.loadResults(cat, anzahl, Vorname, NachName, Verein, score, rscom, pool, sothers);
		// Settings are loaded per category and per event, so the same category can use a different
		// draw mode in another event.
		CompetitionSettings catev = CategoryDao2.loadCategoryForEvent(cat.getCategoryNumber(), EventData.getInstance().getNumber());	
		// Modes are tested in order and the first match wins. Any mode not listed falls through to
		// ScoreTablePanel. Mode 48 is the only branch that passes the extra register flag (true)
		// to PointsDrawPanel3. pool must hold an integer string, because Integer.parseInt throws
		// NumberFormatException otherwise.
		if (catev.getDrawMode() == 14 || catev.getDrawMode() == 20 || catev.getDrawMode() == 34)
			new PointsDrawPanel(cat, Integer.parseInt(pool), Vorname, NachName, score, countPool, true, sothers);
		else if (catev.getDrawMode() == 19 || catev.getDrawMode() == 22)
			new PointsDrawWindow(cat, Integer.parseInt(pool), Vorname, NachName, score, countPool, true, sothers);
		else if (catev.getDrawMode() == 21)
			new PointListFrame2(cat, Integer.parseInt(pool), Vorname, NachName, score, countPool, true, sothers);
		else if (catev.getDrawMode() == 27 || catev.getDrawMode() == 28 || catev.getDrawMode() == 46)
			new PointsDrawPanel2(cat, Integer.parseInt(pool), Vorname, NachName, score, countPool, true, sothers);
		else if (catev.getDrawMode() == 41)
			new PointsPoolFrame(cat, Integer.parseInt(pool), Vorname, NachName, score, countPool, true, sothers);
		else if (catev.getDrawMode() == 43 || catev.getDrawMode() == 50)
			new PoolPointsDrawFrame(cat, Integer.parseInt(pool), Vorname, NachName, score, countPool, true, sothers);
		else if (catev.getDrawMode() == 48)
			new PointsDrawPanel3(cat, Integer.parseInt(pool), Vorname, NachName, score, countPool, true, sothers, true);
		else
			new ScoreTablePanel(cat, Integer.parseInt(pool), Vorname, NachName, score, countPool, true, sothers);
	}
	/**
	 * Unlike buildPoolDraw, this ignores the draw mode and always returns a ScoreTablePanel. The
	 * caller supplies countPool, and pool must parse as an int.
	 */
	public static ScoreTablePanel buildGroupPool (CategoryInfo cat, String pool, String rscom, int countPool)
	{
		int anzahl = PointListDb.countNamedEntries(cat, EventData.getInstance().getNumber(), pool);
		String[] Vorname = new String[anzahl];
		String[] NachName = new String[anzahl];
		String[] Verein = new String[anzahl];
		Float[][] score = new Float[anzahl][8];
		String[] sothers = new String[anzahl];
		PointListDb.loadResults(cat, anzahl, Vorname, NachName, Verein, score, rscom, pool, sothers);
		return new ScoreTablePanel(cat, Integer.parseInt(pool), Vorname, NachName, score, countPool, false, sothers);
	}
	/**
	 * Same loading as the other builders, but the caller chooses the register flag. buildPoolDraw
	 * always passes true for it under mode 48.
	 */
	public static PointsDrawPanel3 buildRegisteredPool (CategoryInfo cat, String pool, String rscom, int countPool, boolean register)
	{
		int anzahl = PointListDb.countNamedEntries(cat, EventData.getInstance().getNumber(), pool);
		String[] Vorname = new String[anzahl];
		String[] NachName = new String[anzahl];
		String[] Verein = new String[anzahl];
		Float[][] score = new Float[anzahl][8];
		String[] sothers = new String[anzahl];
		PointListDb.loadResults(cat, anzahl, Vorname, NachName, Verein, score, rscom, pool, sothers);
		return new PointsDrawPanel3(cat, Integer.parseInt(pool), Vorname, NachName, score, countPool, false, sothers, register);
	}
	/**
	 * Always returns a PointsDrawPanel, the view buildPoolDraw uses for modes 14, 20 and 34.
	 */
	public static PointsDrawPanel buildKnockoutPool (CategoryInfo cat, String pool, String rscom, int countPool)
	{
		int anzahl = PointListDb.countNamedEntries(cat, EventData.getInstance().getNumber(), pool);
		String[] Vorname = new String[anzahl];
		String[] NachName = new String[anzahl];
		String[] Verein = new String[anzahl];
		Float[][] score = new Float[anzahl][8];
		String[] sothers = new String[anzahl];
		PointListDb.loadResults(cat, anzahl, Vorname, NachName, Verein, score, rscom, pool, sothers);
		return new PointsDrawPanel(cat, Integer.parseInt(pool), Vorname, NachName, score, countPool, false, sothers);
	}
	/**
	 * Always returns a PointsDrawWindow, matching modes 19 and 22 in buildPoolDraw.
	 */
	public static PointsDrawWindow buildDoublePool (CategoryInfo cat, String pool, String rscom, int countPool)
	{
		int anzahl = PointListDb.countNamedEntries(cat, EventData.getInstance().getNumber(), pool);
		String[] Vorname = new String[anzahl];
		String[] NachName = new String[anzahl];
		String[] Verein = new String[anzahl];
		Float[][] score = new Float[anzahl][8];
		String[] sothers = new String[anzahl];
		PointListDb.loadResults(cat, anzahl, Vorname, NachName, Verein, score, rscom, pool, sothers);
		return new PointsDrawWindow(cat, Integer.parseInt(pool), Vorname, NachName, score, countPool, false, sothers);
	}
	/**
	 * Always returns a PointsPoolFrame, matching mode 41 in buildPoolDraw.
	 */
	public static PointsPoolFrame buildSwissPool (CategoryInfo cat, String pool, String rscom, int countPool)
	{
		int anzahl = PointListDb.countNamedEntries(cat, EventData.getInstance().getNumber(), pool);
		String[] Vorname = new String[anzahl];
		String[] NachName = new String[anzahl];
		String[] Verein = new String[anzahl];
		Float[][] score = new Float[anzahl][8];
		String[] sothers = new String[anzahl];
		PointListDb.loadResults(cat, anzahl, Vorname, NachName, Verein, score, rscom, pool, sothers);
		return new PointsPoolFrame(cat, Integer.parseInt(pool), Vorname, NachName, score, countPool, false, sothers);
	}
	/**
	 * Always returns a PoolPointsDrawFrame, matching modes 43 and 50 in buildPoolDraw.
	 */
	public static PoolPointsDrawFrame buildPlacementPool (CategoryInfo cat, String pool, String rscom, int countPool)
	{
		int anzahl = PointListDb.countNamedEntries(cat, EventData.getInstance().getNumber(), pool);
		String[] Vorname = new String[anzahl];
		String[] NachName = new String[anzahl];
		String[] Verein = new String[anzahl];
		Float[][] score = new Float[anzahl][8];
		String[] sothers = new String[anzahl];
		PointListDb.loadResults(cat, anzahl, Vorname, NachName, Verein, score, rscom, pool, sothers);
		return new PoolPointsDrawFrame(cat, Integer.parseInt(pool), Vorname, NachName, score, countPool, false, sothers);
	}
	/**
	 * Always returns a PointListFrame2, matching mode 21 in buildPoolDraw.
	 */
	public static PointListFrame2 buildRankPool (CategoryInfo cat, String pool, String rscom, int countPool)
	{
		int anzahl = PointListDb.countNamedEntries(cat, EventData.getInstance().getNumber(), pool);
		String[] Vorname = new String[anzahl];
		String[] NachName = new String[anzahl];
		String[] Verein = new String[anzahl];
		Float[][] score = new Float[anzahl][8];
		String[] sothers = new String[anzahl];
		PointListDb.loadResults(cat, anzahl, Vorname, NachName, Verein, score, rscom, pool, sothers);
		return new PointListFrame2(cat, Integer.parseInt(pool), Vorname, NachName, score, countPool, false, sothers);
	}
	/**
	 * Always returns a PointsDrawPanel2, matching modes 27, 28 and 46 in buildPoolDraw.
	 */
	public static PointsDrawPanel2 buildLadderPool (CategoryInfo cat, String pool, String rscom, int countPool)
	{
		int anzahl = PointListDb.countNamedEntries(cat, EventData.getInstance().getNumber(), pool);
		String[] Vorname = new String[anzahl];
		String[] NachName = new String[anzahl];
		String[] Verein = new String[anzahl];
		Float[][] score = new Float[anzahl][8];
		String[] sothers = new String[anzahl];
		PointListDb.loadResults(cat, anzahl, Vorname, NachName, Verein, score, rscom, pool, sothers);
		return new PointsDrawPanel2(cat, Integer.parseInt(pool), Vorname, NachName, score, countPool, false, sothers);
	}

} // END OF CLASS
