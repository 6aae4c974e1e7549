/*
 * Renders the saved draw records of categories into image files, one per pool. exportImages finds
 * each category by name, loads its pools and takes them in ascending pool number. For each pool it
 * asks buildRecordPanel for a sheet, renders it, saves it under buildFileName and can record the
 * image in imageUrls. buildRecordPanel reads the record rows of one pool into fixed-size arrays
 * and then picks the sheet: the 32-place panel when the table type read last is non-zero,
 * otherwise the 16-place panel in a group layout of 144 boxes or a first-round layout of 31. The
 * static stopped flag is reset at each start and checked before each category and each pool.
 */
package org.belrerio.set.mode.elimination.auslosung.pooltable;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import javax.swing.JComponent;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.extension.imagenames.ImageNameBuilder;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.draw3.EliminationDrawPanel;
import org.belrerio.set.mode.elimination.auslosung.draw3.EliminationDrawPanel2;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.ranking.StandingsCalculator;
import org.belrerio.set.mode.elimination.positions.BoxPositions;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.PoolPosition;
import org.belrerio.set.print2.render.ImageRenderer;
import org.belrerio.set.standings.cache.StandingsStore;
import org.belrerio.set.utils.image.ImageUtils3;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.worker.DatabaseManager;

/**
 * Images of the written draws (draw records with their results): every pool of the given
 * categories is drawn on its record sheet (16 or 32) as the draw record window shows it and saved
 * as an image file; the file names can be collected for web pages and result books.
 */
public class CategoryImageGenerator {

	/**
	 * Sheet size in pixels, passed to both panel types.
	 */
	public static final int WIDTH = 1020;
	public static final int HEIGHT = 720;

	/** Set from outside to end a running export after the current pool. */
	public static boolean stopped;

	/**
	 * One image per pool of each category (extension imgextension, into savepath); imageUrls, when
	 * not null, gets the pool, file and pool number of each image (ImageNameBuilder).
	 */
	public static void exportImages(String title, int runtime, String[] categories, String option,
			String imgextension, String savepath, ArrayList<ArrayList<String>> imageUrls) {
		// Resetting here means a stop set before this export does not cancel it. A stop set during
		// the run ends the export once the current pool's image is saved.
		stopped = false;
		for (int c = 0; c < categories.length && !stopped; c++) {
			CategoryInfo cat = CategoryDao3.findByName(categories[c]);
			if (cat == null) {
				continue;
			}
			HashMap<Integer, PoolPosition> pools = ResultQueries2.loadPoolTables(cat, EventData.getInstance().getNumber());
			// The TreeMap orders the pools by number whatever the HashMap order. Its size is
			// passed to each sheet as the pool count.
			TreeMap<Integer, PoolPosition> sorted = new TreeMap<Integer, PoolPosition>(pools);
			for (PoolPosition pool : sorted.values()) {
				if (stopped) {
					break;
				}
				JComponent panel = buildRecordPanel(cat, title, "" + pool.getPool(), sorted.size(), option);
				// A null panel means the pool has no rows or its query failed. The pool then gets
				// neither a file nor an imageUrls entry.
				if (panel == null) {
					continue;
				}
				ImageUtils3.saveImage(ImageRenderer.renderImage(panel), imgextension, savepath,
						buildFileName(cat, "" + pool.getPool()) + "." + imgextension);
				if (imageUrls != null) {
					ImageNameBuilder.addPoolCountImage(imageUrls, savepath, pool.getPool(), imgextension, cat);
				}
			}
		}
	}

	/** As exportImages (name used by the record image collector). */
	public static void generateCategoryImages(String title, int runtime, String[] categories, String option,
			String imgextension, String savepath, ArrayList<ArrayList<String>> imageUrls) {
		exportImages(title, runtime, categories, option, imgextension, savepath, imageUrls);
	}

	/** As exportImages (name used by the draw web page). */
	public static void generateImages(String title, int runtime, String[] categories, String option,
			String imgextension, String savepath, ArrayList<ArrayList<String>> imageUrls) {
		exportImages(title, runtime, categories, option, imgextension, savepath, imageUrls);
	}

	/** As exportImages (name used by the image sync). */
	public static void generate(String title, int runtime, String[] categories, String option,
			String imgextension, String savepath, ArrayList<ArrayList<String>> imageUrls) {
		exportImages(title, runtime, categories, option, imgextension, savepath, imageUrls);
	}

	/**
	 * For event 12 and category 3 named "U15", pool "2" gives "12_3_<draw.write
	 * text>_U15_<general.pool text>2" before sanitizing. The exporter appends the extension.
	 */
	public static String buildFileName(CategoryInfo cat, String pool) {
		return InputValidator.sanitizeFileName(EventData.getInstance().getNumber() + "_" + cat.getCategoryNumber() + "_"
				+ Translator.translate("draw.write") + "_" + cat.getCategoryName() + "_"
				+ Translator.translate("general.pool") + pool);
	}

	/**
	 * The record sheet of one pool, filled from the saved draw record (names with the draw option,
	 * positions, field numbers), or null when the pool has no record.
	 */
	public static JComponent buildRecordPanel(CategoryInfo cat, String title, String pool, int countPool, String option) {
		boolean team = cat.getTeam().equals("t");
		// These are the draw tree queries run on the record tables. Columns 5 to 8 are xpos, ypos,
		// fieldpos and tabletype, and columns 9 and 10 are the landesverband name and short form.
		String sql = team
				? "SELECT a.mannschaft, s.bezeichnung, n.bezeichnung, n.kurz, a.xpos, a.ypos, a.fieldpos, a.tabletype, lv.bezeichnung, lv.kurz "
						+ "FROM mitschriftteam a, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, nation n "
						+ "WHERE a.vernr = ? AND a.knr = ? AND a.pool = ? AND a.vereinnr = s.vereinnr AND s.nation = n.id"
				: "SELECT r.name, s.bezeichnung, n.bezeichnung, n.kurz, a.xpos, a.ypos, a.fieldpos, a.tabletype, lv.bezeichnung, lv.kurz "
						+ "FROM names r, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, mitschrifteinzel a, nation n "
						+ "WHERE a.vernr = ? AND a.knr = ? AND a.pool = ? AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND s.nation = n.id";
		ArrayList<String[]> rows = new ArrayList<String[]>();
		ArrayList<int[]> nums = new ArrayList<int[]>();
		int tabletype = 0;
		try (PreparedStatement ps = DatabaseManager.getConnection().prepareStatement(sql)) {
			ps.setInt(1, EventData.getInstance().getNumber());
			ps.setInt(2, cat.getCategoryNumber());
			// The pool is trimmed before parsing. A non-numeric pool throws, and the catch below
			// then returns null.
			ps.setInt(3, Integer.parseInt(pool.trim()));
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String name = rs.getString(1);
				if (name == null) {
					continue;
				}
				// Teams split at '(' and keep the bracket in the last part, so "Team A (X)" gives
				// "Team A " and "(X)". Individuals split at the first space and drop it, so "Anna
				// Berg" gives "Anna" and "Berg". With no split character the whole name is the
				// first part.
				int split = team ? name.indexOf('(') : name.indexOf(' ');
				if (split < 0) {
					split = name.length();
				}
				String first = name.substring(0, split);
				String last = team ? name.substring(split) : (split < name.length() ? name.substring(split + 1) : "");
				last = DrawOptionFormatter.appendDrawOption(last, option, rs.getString(2), rs.getString(3), rs.getString(4),
						rs.getString(9), rs.getString(10));
				rows.add(new String[] { first, last });
				nums.add(new int[] { rs.getInt(5), rs.getInt(6), rs.getInt(7) });
				// Only the table type of the last row read decides which sheet is built.
				tabletype = rs.getInt(8);
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		if (rows.isEmpty()) {
			return null;
		}
		// There are 144 slots for table type 0 and 63 otherwise. Names start as "" and numbers as
		// 0, so unused slots are drawn blank. The loop bound below drops rows past the slot count.
		int size = tabletype == 0 ? 144 : 63;
		String[] vor = new String[size];
		String[] nach = new String[size];
		int[] xpos = new int[size];
		int[] ypos = new int[size];
		int[] fieldpos = new int[size];
		for (int i = 0; i < size; i++) {
			vor[i] = "";
			nach[i] = "";
		}
		for (int i = 0; i < rows.size() && i < size; i++) {
			vor[i] = rows.get(i)[0];
			nach[i] = rows.get(i)[1];
			xpos[i] = nums.get(i)[0];
			ypos[i] = nums.get(i)[1];
			fieldpos[i] = nums.get(i)[2];
		}
		// The count covers every row read, including any that did not fit into the arrays.
		int anzahl = rows.size();
		if (tabletype != 0) {
			// BoxPositions fills four 63-entry arrays. They go to the panel in the order a, c, b,
			// d, not in the order they are filled.
			int[] a = new int[63], b = new int[63], c = new int[63], d = new int[63];
			BoxPositions.fillPoolPositions(a, b, c, d);
			return new EliminationDrawPanel2(WIDTH, HEIGHT, anzahl, cat.getCategoryName(), title, vor, nach, pool, null,
					xpos, ypos, a, c, b, d, fieldpos, countPool);
		}
		CompetitionSettings catevent = CategoryDao2.loadCategory(cat.getCategoryNumber());
		// The group layout needs round robin setting 1 or 2, and
		// StandingsCalculator.hasDuplicateAndFullTeam must hold for the positions and names. With
		// any other setting the first-round layout is used without that check.
		boolean groups = (catevent.getRoundRobin() == 1 || catevent.getRoundRobin() == 2)
				&& StandingsCalculator.hasDuplicateAndFullTeam(xpos, vor, nach);
		int n = groups ? 144 : 31;
		int[] a = new int[n], b = new int[n], c = new int[n], d = new int[n];
		if (groups) {
			BoxPositions.fillFinalPositions(a, b, c, d);
		} else {
			BoxPositions.fillFirstRoundPositions(a, b, c, d);
			// The plain sheet has 31 boxes, so every array is cut from 144 to 31 and rows at index
			// 31 or higher are not drawn. In the group layout all 144 are kept.
			vor = java.util.Arrays.copyOf(vor, 31);
			nach = java.util.Arrays.copyOf(nach, 31);
			xpos = java.util.Arrays.copyOf(xpos, 31);
			ypos = java.util.Arrays.copyOf(ypos, 31);
			fieldpos = java.util.Arrays.copyOf(fieldpos, 31);
		}
		// Only the 16-place sheet gets the stored standings keys of the pool.
		return new EliminationDrawPanel(WIDTH, HEIGHT, anzahl, cat.getCategoryName(), title, vor, nach, pool, null, xpos,
				ypos, a, c, b, d, fieldpos, countPool, StandingsStore.loadKeys(cat, pool));
	}
}
