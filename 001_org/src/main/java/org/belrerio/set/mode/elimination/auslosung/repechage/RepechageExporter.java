/*
 * Renders stored repechage draws to image files. exportImages only opens a DrawOptionsDialog over
 * the chosen categories. exportAllDraws reads the pool rows of the given draw ids and groups
 * consecutive rows by id. It loads each draw's places through RepechageLoader.loadPlaces and hands
 * them to exportDraw, which paints a DrawPanel and saves it under the name from buildFileName. The
 * static counters and the cancelled flag are shared across a run and reset at its start.
 */
package org.belrerio.set.mode.elimination.auslosung.repechage;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.print2.render.ImageRenderer;
import org.belrerio.set.utils.image.ImageUtils3;
import org.belrerio.set.mode.elimination.auslosung.placement.DrawPanel;
import org.belrerio.set.mode.elimination.auslosung.drawoptions.DrawOptionsDialog;
import org.belrerio.set.mode.elimination.auslosung.draw.pool.PoolDrawUtils;
import org.belrerio.set.extension.imagenames.ImageNameBuilder;
import org.belrerio.set.i18n2.Translator;

public class RepechageExporter {

	/**
	 * drawCount counts the draws written in the current exportAllDraws run; when it is still 0 at
	 * the end, a translated notice is printed.
	 */
	static int drawCount = 0, sheetIndex = 0;
	static int unusedCount = 0, unusedIndex = 0, unusedTotal = 0;
	/**
	 * Checked after each row is fetched, so setting it true stops the grouping loop; a group
	 * already collected is still exported after the loop.
	 */
	public static boolean cancelled = false;
	static String[] catNames;

	String label;

	public static void exportImages(Object[] itkat, boolean pdf, int mode) {
		try {

			String[] cats = new String[itkat.length];
			// System.arraycopy into a String array throws ArrayStoreException if any element is
			// not a String; the catch below then prints it and no dialog opens.
			System.arraycopy(itkat, 0, cats, 0, itkat.length);

			new DrawOptionsDialog(Translator.translate("save.as.image"), "",
					cats.length, new String[] {}, cats, EventData.getInstance()
							.getDesignationAndStartDate(),
					DrawOptionsDialog.MODE_CODE_28);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public static void exportAllDraws(final String[] cats, String option, String imgextension, String savepath, ArrayList<ArrayList<String>> imageUrls) {
		cancelled = false;
		drawCount = 0;
		sheetIndex = 0;
		HashMap<Integer, String> trost1 = new HashMap<Integer, String>();
		HashMap<Integer, String> trost2 = new HashMap<Integer, String>();
		PreparedStatement stmt;
		String selstr = "";
		ArrayList<Object> allpools = new ArrayList<Object>();

		try {
			// One placeholder per id, e.g. three ids give "IN (?,?,?) ". Parameter 1 is the user
			// id and the ids bind from parameter 2 on.
			String instr = "IN (";
			for (int i = 0; i < cats.length; i++) {
				if (i == 0) {
					instr += "?";
				} else {
					instr += ",?";
				}
			}
			instr += ") ";
			
			// Ordering by category name, then id keeps all pool rows of one draw adjacent, which
			// the grouping loop relies on.
			selstr = "SELECT t.id, k.katbez, t.pool "
				+ "FROM trostrunde_pool t, kategorie k "
				+ "WHERE t.vernr=?"
				+ " AND t.knr=k.knr AND t.id " + instr + " ORDER by k.katbez, t.id";

			stmt = DatabaseManager.getConnection().prepareStatement(selstr,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(EventData.getInstance().getUserId()));
			for (int i = 0; i < cats.length; i++) {
				stmt.setString(i + 2, cats[i]);
			}
			
			ResultSet rs = stmt.executeQuery();
			rs.beforeFirst();
			long id = 0;
			String katbez = "";
			String pools = "(Pool ";
			// id 0 means no group has started. A row with the same id adds its pool, and a new id
			// first exports the finished group. Example: rows (7,A,1),(7,A,2),(9,B,1) export draw
			// 7 with pools 1 and 2 when the third row arrives, then start draw 9 with pool 1.
			while (rs.next() && (!cancelled)) {
				trost1 = new HashMap<Integer, String>();
				trost2 = new HashMap<Integer, String>();
				// A first column read as the text "null" ends the loop.
				if (rs.getString(1).equals("null")) {
					break;
				}
				if (id == 0) {
					id = rs.getLong(1);
					katbez = rs.getString(2);
					pools = pools + rs.getInt(3);
					allpools.add(rs.getInt(3));
				} else if (id == rs.getLong(1)) {
					pools = pools + "," + rs.getInt(3);
					allpools.add(rs.getInt(3));
				} else {
					pools = pools + ")";
					RepechageLoader.loadPlaces(id + "", option, trost1, trost2);
					exportDraw(trost1, trost2, katbez, allpools.toArray(),
							savepath, imgextension);
					drawCount++;
					if (imageUrls != null) {
						ImageNameBuilder.addRepechargeImage(imageUrls, savepath, PoolDrawUtils
							.joinWithUnderscore(allpools.toArray()), imgextension,
							katbez);
					}
					allpools.clear();
					id = rs.getLong(1);
					katbez = rs.getString(2);
					pools = "(Pool " + rs.getInt(3);
					allpools.add(rs.getInt(3));
				}
			}
			// The last group never meets a following id, so it is exported here.
			if (id != 0) {
				pools = pools + ")";
				trost1 = new HashMap<Integer, String>();
				trost2 = new HashMap<Integer, String>();
				RepechageLoader.loadPlaces(id + "", option, trost1, trost2);
				exportDraw(trost1, trost2, katbez, allpools.toArray(), savepath,
						imgextension);
				drawCount++;
				if (imageUrls != null) {
					ImageNameBuilder.addRepechargeImage(imageUrls, savepath, PoolDrawUtils
						.joinWithUnderscore(allpools.toArray()), imgextension,
						katbez);
				}
			}
			rs.close();
			stmt.close();
			if (drawCount == 0) {
				System.out.println(Translator.translate("main.error.draws.no.rep"));
			}
		} catch (Exception e1) {
		}
	}

	public static void exportDraw(HashMap<Integer, String> trost1,
			HashMap<Integer, String> trost2, String katbez, Object[] pools,
			String savepath, String imgextension) {
		// Fixed 1020 by 720 panel with the category name, the event designation and start date,
		// and both place maps.
		DrawPanel ban = new DrawPanel(1020, 720,
				katbez, EventData.getInstance().getDesignationAndStartDate(),
				trost1, trost2, pools, false, null);
		CategoryInfo cat = CategoryDao3.findByName(katbez);
		ImageUtils3.saveImage(ImageRenderer.render(ban), imgextension, savepath, buildFileName(cat, PoolDrawUtils
				.joinWithUnderscore(pools)) + "." + imgextension);
	}

	/**
	 * Example: user 12, category number 4 named U18 and pool string p give 12_4_<repechage
	 * label>_U18_<pool label>p before InputValidator.sanitizeFileName runs.
	 */
	public static String buildFileName(CategoryInfo cat, String pool) {
		return InputValidator.sanitizeFileName(EventData.getInstance().getUserId() + "_" +
				cat.getCategoryNumber() + "_" + Translator.translate("draw.repecharge") + "_" + cat.getCategoryName() + "_" + Translator.translate("general.pool") + pool);
	}	
}
