/*
 * Paints one pool's draw sheet as a Swing panel. It picks a round-robin table or an elimination
 * bracket from the loaded competition settings and the competitor count. The constructor gathers
 * what painting needs: tatami schedule text, seeds by name, flag images, category settings, the
 * seed mode and, optionally, match results. paintComponent then only reads those fields. Every
 * layout draws a table or bracket, then names, strike-throughs from the two deleted lists, the
 * watermark and optional competitor numbers. The toggle methods and setMirrorDraw change state and
 * call repaint, so the next paint shows the change.
 */
package org.belrerio.set.mode.elimination.auslosung;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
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
import org.belrerio.set.mode.elimination.auslosung.ranking.RoundRobinPairing;
import org.belrerio.set.mode.elimination.auslosung.ranking.StandingsCalculator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Match;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.print.BracketPrinter;
import org.belrerio.set.print.EliminationNameHelper;
import org.belrerio.set.print.FinalLabelPainter;
import org.belrerio.set.print.FinalLabelSidePainter;
import org.belrerio.set.print.FramePainter;
import org.belrerio.set.print.GroupNamesAltPainter;
import org.belrerio.set.print.GroupNamesPainter;
import org.belrerio.set.print.LeftLogoPainter;
import org.belrerio.set.print.LicenseWatermark;
import org.belrerio.set.print.LinePainter;
import org.belrerio.set.print.NameDrawer;
import org.belrerio.set.print.NameDrawer2;
import org.belrerio.set.print.PairingTable;
import org.belrerio.set.print.PoolNamePainter;
import org.belrerio.set.print.RightLogoPainter;
import org.belrerio.set.print.RoundRobinNamesPainter;
import org.belrerio.set.print.RoundRobinTable;
import org.belrerio.set.print.RoundRobinTablePainter;
import org.belrerio.set.print.StrikeThroughPainter;
import org.belrerio.set.print.TreeTablePainter;

public class EliminationDrawPanel extends ExportablePanel {

	private static final long serialVersionUID = -4680715300401531494L;
	private String[] firstNames;
	private String[] lastNames;
	/**
	 * Names struck out on the sheet. The constructor stores the caller's list object and the
	 * toggle method changes it in place, so the caller sees every toggle.
	 */
	private ArrayList<String> deletedCompetitors;
	/**
	 * Second struck-out list, kept apart from deletedCompetitors and passed to the strike-out
	 * painters as a separate argument.
	 */
	private ArrayList<String> deletedCompetitorsAdmin;
	private String subtitle;
	private String title;
	private int poolCount;
	int competitorCount;
	private String pool;
	Frame frame;
	private CategoryInfo category;
	private CompetitionSettings settings;
	private String tatamiTime = "";
	/**
	 * Seed positions keyed by competitor name, handed to the name painters.
	 */
	private HashMap<String, Integer> positions;
	/**
	 * Stays null unless the match-number setting is "true"; the table and bracket painters receive
	 * it either way.
	 */
	private Vector<Match> results;
	private boolean mirrorDraw = false;
	/**
	 * The -1 default is replaced in the constructor by DrawQueries.getSeedMode and passed as the
	 * last argument to the name and strike-out painters.
	 */
	private int byeCount = -1;

	/**
	 * Knock-out draw.
	 */
	public EliminationDrawPanel(int breite, int hohe, int anzahl, String subtitle, String tit,
			String[] Vorname, String[] NachName, String Pool,
			ArrayList<String> delcomp, CategoryInfo cat, int countPool,ArrayList<String> delcompAdmin) {

		title = tit;
		setBackground(Color.WHITE);
		this.setSize(breite, hohe);
		this.setPreferredSize(new Dimension(breite, hohe));
		this.subtitle = subtitle;
		firstNames = Vorname;
		lastNames = NachName;
		competitorCount = anzahl;
		pool = Pool;
		deletedCompetitors = delcomp;
		deletedCompetitorsAdmin=delcompAdmin;
		category = cat;
		poolCount = countPool;
		// An empty pool name becomes "1", so the Integer.parseInt(pool) calls in paintComponent
		// still get a number.
		if (pool.equals("")) {
			pool = "1";
		}
		try {
			// This parses the raw Pool argument, not the defaulted field. Any exception, such as
			// an empty or non-numeric pool, leaves tatamiTime as the empty string.
			tatamiTime = DTMMain.getTatamiNumberAndTimeFromSchedule(cat.getCategoryNumber(), 1,
					Integer.parseInt((Pool)));
		} catch (Exception e1) {

		}
		positions = SeedingQueries.getSeedsByName(cat);
		// configure image data for flag drawing
		if (AppSettings.getDrawShowFlags().equals("true")) {
			FlagImageLoader.loadFlagImages(firstNames, lastNames, cat, this);
		}
		// If loading fails, construction fails with the original cause attached.
		try {
			// paintComponent reads settings on every call, so throwing here keeps it non-null for
			// painting.
			settings = CategoryDao2.loadCategory(cat.getCategoryNumber());
		} catch (Exception e1) {
			throw new IllegalStateException("Category settings could not be loaded", e1);
		}
		byeCount=DrawQueries.getSeedMode(cat);
		if (AppSettings.getDrawsShowMatchNumbers().equals("true")) {
			results = MatchCallingDb.getMatchesByCategory(cat);
		}

	}

	
	/**
	 * Compares by the resolved athlete's getName, not by the raw argument, so the list holds
	 * resolved names. A second call with the same name removes it again.
	 */
	public void toggleDeletedCompetitor(String name) {
		Athlete ath = CompetitorFactory.resolveCompetitor(category, name, true);
		if (deletedCompetitors.contains(ath.getName())) {
			deletedCompetitors.remove(ath.getName());
		} else {
			deletedCompetitors.add(ath.getName());
		}
		repaint();
	}
	public void toggleDeletedCompetitorAdmin(String name) {
		Athlete ath = CompetitorFactory.resolveCompetitor(category, name, true);
		if (deletedCompetitorsAdmin.contains(ath.getName())) {
			deletedCompetitorsAdmin.remove(ath.getName());
		} else {
			deletedCompetitorsAdmin.add(ath.getName());
		}
		repaint();
	}
	/**
	 * Chooses between the round-robin layouts and the normal or mirrored elimination draw.
	 */
	@Override
	public void paintComponent(Graphics graphics1) {
		super.paintComponent(graphics1);

		// Round-robin modes 1 and 2 with five or more competitors use the full pool table; for
		// example, mode 2 with 6 competitors lands here. This branch draws no header logo and no
		// closing frame.
		if ((settings.getRoundRobin() == 1 || settings.getRoundRobin() == 2)
				&& (competitorCount > 4)) {

			int anzahlrr = competitorCount + 0;
			boolean wildard = false;
			// An odd count gets one extra slot flagged as wildcard before pairing, so 5
			// competitors are paired as 6 with wildcard true. anzahlrr then becomes the length of
			// the pairing array.
			if (anzahlrr % 2 == 1) {
				anzahlrr = anzahlrr + 1;
				wildard = true;
			}
			anzahlrr = RoundRobinPairing.buildPairs(anzahlrr, wildard,
					AppSettings.getSetItalienMode().equals("true")).length;
			RoundRobinTable.drawPoolTable(graphics1, "1", pool, title, subtitle, "Dialog", "",
					poolCount, category, tatamiTime, results, 0, competitorCount,
					anzahlrr, null);
			// Names are painted after the table so they sit on top of it. The strike-through lines
			// come later still so they cross the names.
			PoolNamePainter.formatAndDrawPool(graphics1, firstNames, lastNames,
					competitorCount, "Dialog", category, positions, Integer.parseInt(pool));
			StrikeThroughPainter.strikeOutCompetitors(graphics1, firstNames, lastNames, competitorCount,
					deletedCompetitors, category,deletedCompetitorsAdmin);
			LicenseWatermark.drawWatermark(graphics1, "Dialog",
					StandingsCalculator.countDistinctNames(firstNames, lastNames)); 
			// Competitor numbers are added only for categories whose team flag is not "t", and
			// only when the setting is "true".
			if(!category.getTeam().equals("t")&& AppSettings.getShowCompNumbers().equals("true")) {
				RoundRobinNamesPainter.drawRoundRobinNames(graphics1, firstNames, lastNames, competitorCount, category);
			}

		} else if ((settings.getRoundRobin() == 1 && competitorCount > 1 && competitorCount < 5)
				|| (settings.getRoundRobin() == 2 && competitorCount > 2 && competitorCount < 5)) {
			// Small round-robin: mode 1 with 2 to 4 competitors, or mode 2 with 3 to 4. Mode 2
			// with 2 competitors, mode 1 with 1, and every other mode fall through to the bracket
			// branches.
			int anzahlrr = competitorCount + 0;
			boolean wildard = false;
			if (anzahlrr % 2 == 1) {
				anzahlrr = anzahlrr + 1;
				wildard = true;
			}
			anzahlrr = RoundRobinPairing.buildPairs(anzahlrr, wildard,
					AppSettings.getSetItalienMode().equals("true")).length;
			// With exactly 2 competitors the pair count is recomputed as 4 slots with wildcard,
			// replacing the value just computed for 2.
			if (competitorCount == 2) {
				anzahlrr = RoundRobinPairing.buildPairs(4, true, (AppSettings.getSetItalienMode().equals("true"))).length;
			}
			LeftLogoPainter.drawHeaderLogo(graphics1, this,0);
			RoundRobinTablePainter.drawRoundRobinTable(graphics1, "1", pool, title,
					subtitle, "Dialog", "", poolCount, category, tatamiTime, results, 0,
					anzahlrr, null);
			NameDrawer.drawNames(graphics1, firstNames, lastNames, competitorCount,
					"Dialog", category, positions, Integer.parseInt(pool),byeCount);
			PairingTable.strikeOutCompetitors(graphics1, firstNames,
					lastNames, competitorCount, deletedCompetitors, category,
					Integer.parseInt(pool),deletedCompetitorsAdmin,byeCount);
			LicenseWatermark.drawWatermark(graphics1, "Dialog",
					StandingsCalculator.countDistinctNames(firstNames, lastNames)); 
			if(!category.getTeam().equals("t") && AppSettings.getShowCompNumbers().equals("true"))
			{
				GroupNamesPainter.drawGroupNames(graphics1, firstNames, lastNames, competitorCount, category, Integer.parseInt(pool),byeCount);
			}
			FramePainter.paintFrame(graphics1, subtitle);
		} else if (mirrorDraw) {
			// Mirrored bracket: right-side logo, TreeTablePainter and NameDrawer2, finished with
			// LinePainter instead of the frame.
			RightLogoPainter.drawHeaderLogo(graphics1, this,0);
			TreeTablePainter.drawEliminationTable(graphics1, "1", pool, title,
					subtitle, "Dialog", "", poolCount, category, tatamiTime, results, 0);
			// The final label is drawn only for a single-pool category, and not when round-robin
			// mode 4 is combined with draw mode 0.
			if ((poolCount == 1) && !((settings.getRoundRobin() == 4)
					&& (settings.getDrawMode()==0))) {
				FinalLabelSidePainter.drawFinalLabelSide(graphics1, "Dialog", 0);
			}
			NameDrawer2
					.drawFormattedNames(graphics1, firstNames, lastNames,
							competitorCount, "Dialog", category, positions,
							Integer.parseInt(pool),byeCount);
			EliminationNameHelper.drawDeletionLines(graphics1, firstNames,
					lastNames, competitorCount, deletedCompetitors, category,
					Integer.parseInt(pool),deletedCompetitorsAdmin,byeCount);
			LicenseWatermark.drawWatermark(graphics1, "Dialog",
					StandingsCalculator.countDistinctNames(firstNames, lastNames)); 
			if(!category.getTeam().equals("t") && AppSettings.getShowCompNumbers().equals("true"))
			{
				GroupNamesAltPainter.drawGroupNamesAlt(graphics1, firstNames, lastNames, competitorCount, category, Integer.parseInt(pool),byeCount);
			}

		
			LinePainter.paintLines(graphics1, subtitle);
		} else {
			// Normal bracket: left logo, BracketPrinter and the same name, strike-out and frame
			// painters as the small round-robin branch.
			LeftLogoPainter.drawHeaderLogo(graphics1, this,0);
			BracketPrinter.printBracket(graphics1, "1", pool, title,
					subtitle, "Dialog", "", poolCount, category, tatamiTime, results, 0);
			if ((poolCount == 1) && !((settings.getRoundRobin() == 4)
					&& (settings.getDrawMode()==0))) {
				FinalLabelPainter.drawFinalLabel(graphics1, "Dialog",0);
			}
			NameDrawer.drawNames(graphics1, firstNames, lastNames, competitorCount,
					"Dialog", category, positions, Integer.parseInt(pool),byeCount);
			PairingTable.strikeOutCompetitors(graphics1, firstNames,
					lastNames, competitorCount, deletedCompetitors, category,
					Integer.parseInt(pool),deletedCompetitorsAdmin,byeCount);
			LicenseWatermark.drawWatermark(graphics1, "Dialog",
					StandingsCalculator.countDistinctNames(firstNames, lastNames)); 
			if(!category.getTeam().equals("t") && AppSettings.getShowCompNumbers().equals("true"))
			{
				GroupNamesPainter.drawGroupNames(graphics1, firstNames, lastNames, competitorCount, category, Integer.parseInt(pool),byeCount);
			}

			FramePainter.paintFrame(graphics1, subtitle);
		}

	}

	/**
	 * Only the two bracket branches read mirrorDraw, so in the round-robin layouts this call just
	 * repaints the same sheet.
	 */
	public void setMirrorDraw(boolean mirrorDraw) {
		this.mirrorDraw = mirrorDraw;
		repaint();
	}

}
