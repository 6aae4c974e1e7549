package org.belrerio.set.mode.elimination.auslosung.draw3;

import java.util.HashMap;

import javax.swing.JInternalFrame;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.tree.TreeBuilder;
import org.belrerio.set.tree.PoolTreeBuilder;
import org.belrerio.set.config.RoundPointTable;

/**
 * Draw record of a pool with up to 16 places (table type 0, 31 fields; in round robin also the
 * group fields): the record panel of the 32 sheet on the 16 layout, plus the standing of a round
 * robin pool, shown, saved as places or written as summary.
 */
public class EliminationDrawPanel extends EliminationDrawPanel2 {

	private static final long serialVersionUID = 1L;

	private final String[] firstNames;
	private final String[] lastNames;
	private final int[] fieldPositions;
	private final int[] nameX;
	private final int[] nameY;
	private final String pool;
	private final int count;
	/** The stored order of the pool standing (StandingsStore), null when none is stored. */
	private final Object[] poolData;

	public EliminationDrawPanel(int width, int height, int anzahl, String categoryName, String tit, String[] Vorname,
			String[] NachName, String Pool, JInternalFrame ff, int[] x1, int[] y1, int[] xr, int[] yr, int[] xr2,
			int[] yr2, int[] fieldpos, int countPool, Object[] poolData) {
		super(width, height, anzahl, categoryName, tit, Vorname, NachName, Pool, ff, x1, y1, xr, yr, xr2, yr2, fieldpos,
				countPool);
		// Set after the super call, so this record always counts as the 16-place type.
		tableType = 0;
		// 31 fields are 16+8+4+2+1 of a 16 bracket; its first column holds 16 fields. Other
		// layouts keep the superclass value.
		if (xr.length == 31) {
			firstColumn = 16;
		}
		// a group round robin record (144 fields): the bouts of the round sheet, each winner in its winner row
		searchTree = xr.length == RoundPointTable.ROWS ? PoolTreeBuilder.buildPoolTree(144) : TreeBuilder.buildTree(31, 4);
		this.firstNames = Vorname;
		this.lastNames = NachName;
		this.fieldPositions = fieldpos;
		this.nameX = x1;
		this.nameY = y1;
		this.pool = Pool;
		this.count = anzahl;
		this.poolData = poolData;
	}

	public Object[] getPoolData() {
		return poolData;
	}

	/** Ends a running score check of a match of this record. */
	public void stopScoringWorker() {
		// Clearing the reference makes a second call do nothing.
		if (scoreChecker != null) {
			scoreChecker.closeWindow();
			scoreChecker = null;
		}
	}

	private CategoryInfo category() {
		return getPanel();
	}

	private CompetitionSettings settings() {
		// Loaded anew on every call, so the standings use the settings stored at that moment.
		return CategoryDao2.loadCategory(category().getCategoryNumber());
	}

	private HashMap<String, Integer> points() {
		// Points and win types are read again on every call, so each standing reflects the results
		// stored just then.
		return ResultQueries2.getPointsByPosition(category(), EventData.getInstance().getNumber(), pool);
	}

	private HashMap<String, String> wintypes() {
		return ResultQueries2.getWintypeShortsByPosition(category(), EventData.getInstance().getNumber(), pool);
	}

	/** Standing of the round robin pool, shown. */
	public void showRanking() {
		rankAndShowStandings(category(), firstNames, lastNames, fieldPositions, count, points(), nameX, nameY,
				wintypes(), pool);
	}

	/** Standing of a group of the pool (group layout), shown. */
	public void showGroupRanking() {
		showStandingsInfo(category(), firstNames, lastNames, fieldPositions, points(), nameX, nameY, settings(),
				wintypes(), pool);
	}

	/** Standing of the round robin pool saved as places (results). */
	public void showMedalCount() {
		// The whole-pool variants pass the delete list and no settings; the group variants pass
		// the pool and settings instead.
		rankAndSaveStandings(category(), firstNames, lastNames, fieldPositions, count, points(), nameX, nameY,
				getDelcompList(), wintypes());
	}

	/** Standing of a group of the pool saved as places (results). */
	public void showGroupMedalCount() {
		saveStandingsWithPool(category(), firstNames, lastNames, fieldPositions, count, points(), nameX, nameY,
				pool, settings(), wintypes());
	}

	/** Places of the pool in the computed or manually set order (world games selection). */
	public void computeWorldGamesSelection() {
		rankAndSaveStandingsBasic(category(), firstNames, lastNames, fieldPositions, points(), nameX, nameY,
				getDelcompList(), wintypes());
	}

	/** Places of a group of the pool in the computed or manually set order (world games selection). */
	public void computeGroupWorldGamesSelection() {
		saveStandingsWithPoolBasic(category(), firstNames, lastNames, fieldPositions, points(), nameX, nameY, pool,
				settings(), wintypes());
	}

	/** The table rows (HTML) of the pool standing. */
	public String buildDrawSummary() {
		// Only the rows are returned; the caller supplies the surrounding table.
		return buildStandingsHtml(category(), firstNames, lastNames, fieldPositions, count, points(), nameX, nameY,
				wintypes(), pool, settings());
	}
}
