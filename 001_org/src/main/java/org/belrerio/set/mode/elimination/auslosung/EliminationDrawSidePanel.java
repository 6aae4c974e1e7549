/*
 * Paints one pool of an elimination draw as a side-sheet panel, in a normal or mirrored layout,
 * without the round-robin layouts of the full draw panel. The constructor loads tatami schedule
 * text, category settings, the seed mode, seeds by name, optional flag images and optional match
 * results into fields that paintComponent only reads. Each paint draws header logo, sheet,
 * optional final label, names, strike-throughs from the two deleted lists, watermark, optional
 * competitor numbers and a closing shade or grid. The toggle methods and setMirrorDraw change
 * state and repaint.
 */
package org.belrerio.set.mode.elimination.auslosung;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.mode.elimination.auslosung.ranking.StandingsCalculator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Match;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.print.BracketNameDrawer;
import org.belrerio.set.print.BracketSheetRenderer;
import org.belrerio.set.print.FinalLabelPainter;
import org.belrerio.set.print.FinalLabelSidePainter;
import org.belrerio.set.print.GridPainter;
import org.belrerio.set.print.LeftLogoPainter;
import org.belrerio.set.print.LicenseWatermark;
import org.belrerio.set.print.NameRenderer;
import org.belrerio.set.print.PoolSheetPrinter;
import org.belrerio.set.print.PoolStandingPrinter;
import org.belrerio.set.print.RightLogoPainter;
import org.belrerio.set.print.SeededNamesByXPainter;
import org.belrerio.set.print.SeededNamesPainter;
import org.belrerio.set.print.ShadePainter;
import org.belrerio.set.print.poolNumber;

public class EliminationDrawSidePanel extends ExportablePanel {

	private static final long serialVersionUID = -6298253322176938362L;
	private String[] firstNames;
	private String[] lastNames;
	private String subtitle;
	private String title;
	int competitorCount;
	private String pool;
	private CategoryInfo category;
	/**
	 * The caller's list objects are stored as given and edited in place by the toggle methods, so
	 * the caller sees each change.
	 */
	private ArrayList<String> deletedCompetitors;
	private ArrayList<String> deletedCompetitorsAdmin;
	private int poolCount;
	private String tatamiTime = "";
	private HashMap<String, Integer> positions;
	/**
	 * Null unless the match-number setting is "true"; the sheet painters receive it either way.
	 */
	private Vector<Match> results;
	private CompetitionSettings settings;
	private boolean mirrorDraw = false;
	/**
	 * The -1 default is overwritten in the constructor with DrawQueries.getSeedMode and passed on
	 * to the name and strike-out painters.
	 */
	private int byeCount = -1;

	/**
	 * Constructor for pool print-out.
	 */
	public EliminationDrawSidePanel(int breite, int hohe, int anzahl,
			String categoryName, String tit, String[] Vorname, String[] NachName,
			String Pool, ArrayList<String> delcomp, CategoryInfo cat,
			int countPool,ArrayList<String> delcompAdmin) {

		this.title = tit;
		this.setPreferredSize(new Dimension(breite, hohe));
		this.setSize(breite, hohe);
		this.setBackground(Color.WHITE);
		subtitle = categoryName;
		firstNames = Vorname;
		lastNames = NachName;
		competitorCount = anzahl;
		pool = Pool;
		deletedCompetitors = delcomp;
		deletedCompetitorsAdmin=delcompAdmin;
		category = cat;
		poolCount = countPool;
		// An empty pool becomes "1" so that Integer.parseInt(pool) in paintComponent gets a
		// number.
		if (pool.equals("")) {
			pool = "1";
		}
		try {
			// Parses the raw Pool argument, not the defaulted field. Any exception leaves
			// tatamiTime as the empty string.
			tatamiTime = DTMMain.getTatamiNumberAndTimeFromSchedule(
					cat.getCategoryNumber(), 1, Integer.parseInt((Pool)));
		} catch (Exception e) {

		}
		try {
			settings = CategoryDao2.loadCategory(cat.getCategoryNumber());
		} catch (Exception e1) {
			
		}
		byeCount=DrawQueries.getSeedMode(cat);
		positions = SeedingQueries.getSeedsByName(cat);
		// configure image data for flag drawing
		if (AppSettings.getDrawShowFlags().equals("true")) {
			FlagImageLoader.loadFlagImages(firstNames, lastNames, cat, this);
		}
		if (AppSettings.getDrawsShowMatchNumbers().equals("true")) {
			results = MatchCallingDb.getMatchesByCategory(cat);
		}

	}

	public void toggleDeletedCompetitor(String name) {
		// Resolves the name to an athlete and toggles that athlete's getName in the list. A repeat
		// call with the same name removes it again.
		Athlete ath = CompetitorFactory.resolveCompetitor(category, name, true);
		if (deletedCompetitors.contains(ath.getName())) {
			deletedCompetitors.remove(ath.getName());
		} else {
			deletedCompetitors.add(ath.getName());
		}
		repaint();
	}
	public void toggleDeletedCompetitorAdmin(String name) {
		// Same toggle on the admin list, which the strike-out painters take as a separate
		// argument.
		Athlete ath = CompetitorFactory.resolveCompetitor(category, name, true);
		if (deletedCompetitorsAdmin.contains(ath.getName())) {
			deletedCompetitorsAdmin.remove(ath.getName());
		} else {
			deletedCompetitorsAdmin.add(ath.getName());
		}
		repaint();
	}

	/**
	 * Paints either the mirrored or the normal elimination draw.
	 */
	@Override
	public void paintComponent(Graphics graphics1) {
		super.paintComponent(graphics1);
	
		if (mirrorDraw) {
			// Mirrored sheet. The logo gets offset 30 and the sheet and final-label painters get 1
			// as their last argument, where the full draw panel passes 0 to its counterparts.
			RightLogoPainter.drawHeaderLogo(graphics1, this,30);
			BracketSheetRenderer.drawMatchSheet(graphics1, "1", pool, title, subtitle,
					"Dialog", "", poolCount, category, tatamiTime, results, 1);
			// The final label appears only for a single-pool category, and not when round-robin
			// mode 4 is combined with draw mode 0.
			if ((poolCount == 1) && !((settings.getRoundRobin() == 4)&&(settings.getDrawMode()==0))) {
				FinalLabelSidePainter.drawFinalLabelSide(graphics1, "Dialog",
						1);
			}
			// Names are drawn after the sheet, and the deletion lines after the names, so each
			// layer covers the one before.
			NameRenderer.drawFormattedNames(graphics1, firstNames,
					lastNames, competitorCount, "Dialog", category, positions,
					Integer.parseInt(pool),byeCount);
			poolNumber.drawDeletionLines(graphics1, firstNames,
					lastNames, competitorCount, deletedCompetitors, category,
					Integer.parseInt(pool),deletedCompetitorsAdmin,byeCount);
			LicenseWatermark.drawWatermark(graphics1, "Dialog",
					StandingsCalculator.countDistinctNames(firstNames, lastNames)); 
			// Seeded competitor numbers are shown only for categories whose team flag is not "t"
			// and only when the setting is "true".
			if(!category.getTeam().equals("t") && AppSettings.getShowCompNumbers().equals("true"))
			{
				SeededNamesByXPainter.drawSeededNamesByX(graphics1, firstNames, lastNames,
						competitorCount, category, Integer.parseInt(pool),byeCount);
			}
			ShadePainter.paintShade(graphics1, subtitle);
		} else {
			// Normal sheet with the left logo. It uses the same order as the mirrored branch but
			// different painters, and ends with the grid.
			LeftLogoPainter.drawHeaderLogo(graphics1, this,30);
			PoolSheetPrinter.drawPoolSheet(graphics1, "1", pool, title, subtitle, "Dialog",
					"", poolCount, category, tatamiTime, results, 1);
			if ((poolCount == 1) && !((settings.getRoundRobin() == 4) && (settings.getDrawMode()==0))) {
				FinalLabelPainter.drawFinalLabel(graphics1, "Dialog", 1);
			}
			BracketNameDrawer.drawFormattedNames(graphics1, firstNames,
					lastNames, competitorCount, "Dialog", category, positions,
					Integer.parseInt(pool),byeCount);
			PoolStandingPrinter.strikeOutCompetitors(graphics1, firstNames,
					lastNames, competitorCount, deletedCompetitors, category,
					Integer.parseInt(pool),deletedCompetitorsAdmin,byeCount);
			LicenseWatermark.drawWatermark(graphics1, "Dialog",
					StandingsCalculator.countDistinctNames(firstNames, lastNames)); 
			if(!category.getTeam().equals("t") && AppSettings.getShowCompNumbers().equals("true"))
			{
				SeededNamesPainter.drawSeededNames(graphics1, firstNames, lastNames,
						competitorCount, category, Integer.parseInt(pool),byeCount);
			}
			GridPainter.paintGrid(graphics1, subtitle);
		}

	}

	/**
	 * Switches between the two sheet layouts and repaints at once.
	 */
	public void setMirrorDraw(boolean mirrorDraw) {
		this.mirrorDraw = mirrorDraw;
		repaint();
	}

}
