/*
 * Builds a searchable bracket tree from a category's double elimination entries and puts each
 * stored entry's name, id, pool and table type on the node whose key equals its field position.
 * Both public methods start from a new tree made by newTree and call fillPool: once for every
 * stored pool that parses as a number, or once for one given pool. fillPool reads the rows with
 * one query, splits each name into a first and a last part, and adds the club or nation text
 * through DrawOptionFormatter. It then searches the tree by key. Rows without a name or without a
 * node of that key are skipped.
 */
package org.belrerio.set.mode.elimination.auslosung.helper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.tree.TreeBuilder;
import org.belrerio.set.tree.TreeNode;
import org.belrerio.set.tree.TreeTrimmer;
import org.belrerio.set.worker.DatabaseManager;

/**
 * Builds the double elimination draw tree of a category from its stored bracket entries: the
 * 2047-key tree trimmed and numbered as the double elimination panel uses it, with each stored
 * entry put on the node whose key is its field position (name in draw form, id, pool, table
 * type).
 */
public class DrawTreeBuilder {

	public static SearchTree buildDrawTree(CategoryInfo cat, String option) {
		SearchTree tree = newTree();
		ArrayList<String> pools = DoubleEliminationDao.loadPools(cat, EventData.getInstance().getNumber());
		// Pools come from the current event. A pool text that fails Integer.parseInt goes to the
		// empty catch and is left out, so pools "1", "2" and "A" fill two pools.
		for (String pool : pools) {
			try {
				fillPool(tree, cat, option, Integer.parseInt(pool));
			} catch (NumberFormatException e) {
				// pools without a number are not part of the bracket
			}
		}
		return tree;
	}

	public static SearchTree buildDrawTreeForPool(CategoryInfo cat, String option, int pool) {
		SearchTree tree = newTree();
		fillPool(tree, cat, option, pool);
		return tree;
	}

	/**
	 * Each call returns a new tree, so entries from separate calls never share nodes. Trimming and
	 * numbering run on the freshly built tree, before any entry is placed.
	 */
	private static SearchTree newTree() {
		SearchTree tree = TreeBuilder.buildTree(2047, 10);
		TreeTrimmer.trimFirstRound(tree);
		TreeTrimmer.numberFirstRounds(tree);
		return tree;
	}

	private static void fillPool(SearchTree tree, CategoryInfo cat, String option, int pool) {
		boolean team = cat.getTeam().equals("t");
		String selstr;
		if (team) {
			// The join to landesverband is an outer join, so a club without one still gives a row,
			// with nulls in columns 7 and 8. Those nulls are passed on to the formatter.
			selstr = "SELECT a.mannschaft, s.bezeichnung, n.bezeichnung, n.kurz, a.fieldpos, a.tabletype, lv.bezeichnung, lv.kurz "
					+ "FROM doubleeliminationteam a, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, nation n "
					+ "WHERE a.vernr = ? AND a.knr = ? AND a.pool = ? AND a.vereinnr = s.vereinnr AND s.nation = n.id";
		} else {
			selstr = "SELECT r.name, s.bezeichnung, n.bezeichnung, n.kurz, a.fieldpos, a.tabletype, lv.bezeichnung, lv.kurz, r.nnr "
					+ "FROM names r, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, doubleeliminationeinzel a, nation n "
					+ "WHERE a.vernr = ? AND a.knr = ? AND a.pool = ? AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND s.nation = n.id";
		}
		try (PreparedStatement ps = DatabaseManager.getConnection().prepareStatement(selstr)) {
			ps.setInt(1, EventData.getInstance().getNumber());
			ps.setInt(2, cat.getCategoryNumber());
			ps.setInt(3, pool);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String name = rs.getString(1);
				if (name == null) {
					continue;
				}
				String first;
				String last;
				int nameid;
				if (team) {
					// "Team (Club)": the team name, and the club part in brackets
					int split = name.indexOf('(') > -1 ? name.indexOf('(') : name.length();
					first = name.substring(0, split);
					last = name.substring(split);
					// A team's id is looked up by its full stored name, while an individual's id
					// is the nnr read in column 9.
					nameid = TeamQueries.findTeamIdByName(name, EventData.getInstance().getNumber(), cat.getCategoryNumber());
				} else {
					// "Anna Berg Muller" gives "Anna" and "Berg Muller", and the space is dropped.
					// A single word "Anna" gives "Anna" and an empty last part.
					int split = name.indexOf(' ') > -1 ? name.indexOf(' ') : name.length();
					first = name.substring(0, split);
					last = split < name.length() ? name.substring(split + 1) : "";
					nameid = rs.getInt(9);
				}
				last = DrawOptionFormatter.appendDrawOption(last, option, rs.getString(2), rs.getString(3), rs.getString(4),
						rs.getString(7), rs.getString(8));
				int fieldpos = rs.getInt(5);
				// The tree's search state is cleared before each lookup, so a node found for the
				// previous row is not reported again when this key is absent.
				tree.setStopSearch(false);
				tree.setFoundNode(null);
				tree.findByKey(fieldpos, null);
				TreeNode node = tree.getFoundNode();
				// Only a node whose key is exactly the field position gets the entry. Otherwise
				// the row is dropped silently.
				if (node != null && node.getKey() == fieldpos) {
					node.setFirstName(first);
					node.setLastName(last);
					node.setNameId(nameid);
					node.setPool(pool);
					node.setTableType(rs.getInt(6));
				}
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
