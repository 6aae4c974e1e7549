/*
 * Exports the double-elimination draw of each chosen category as one image file per pool.
 * exportDoubleElimination walks the category names. It reads each category's pools from
 * doubleeliminationeinzel, or from doubleeliminationteam when the team flag is "t". For each pool
 * it fills per-slot name and position arrays and hands them to writePoolImage, which draws a
 * PairDrawPanel and saves it under the name from buildFileName. Run state lives in static fields,
 * so the counters describe only the latest export. saveAsImage just builds the options dialog in
 * save-as-image mode.
 */
package org.belrerio.set.mode.doubleelimination;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.extension.imagenames.ImageNameBuilder;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.bracket.PairDrawPanel;
import org.belrerio.set.mode.elimination.auslosung.drawoptions.DrawOptionsDialog;
import org.belrerio.set.mode.elimination.auslosung.helper.DeleteListLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.print.image.ImageRenderer;
import org.belrerio.set.utils.image.ImageUtils3;
import org.belrerio.set.validation.InputValidator;

public class DoubleEliminationDrawExporter {

	/**
	 * Shared by every call; exportDoubleElimination resets the two counters and recomputes the
	 * page figures at the start of each run.
	 */
	static int processedPools, processedCategories, pagesize, delprozent, dvd2;
	/**
	 * Checked only at the top of the category loop, so the category in progress still writes all
	 * its pools before the export stops.
	 */
	public static boolean stopped;
	static String[] allkat;

	public static void saveAsImage(Object[] itkat, boolean pdf, int mode) {
		try {
			String[] kats = new String[itkat.length];
			// Copying into a String array raises ArrayStoreException for any element that is not a
			// String, and the catch below only prints it.
			System.arraycopy(itkat, 0, kats, 0, itkat.length);
			String inw = "";
			DrawOptionsDialog ne = new DrawOptionsDialog(Translator.translate("save.as.image"), inw,
					kats.length, new String[0], kats,
					EventData.getInstance().getDesignationAndStartDate(),
					DrawOptionsDialog.MODE_SAVE_IMAGE);			
		} catch (Exception pro) {
			pro.printStackTrace();
		}
	}

	public static void exportDoubleElimination(String Titel, int mit, String[] allkat2,
			String option, String imgextension, String path, ArrayList<ArrayList<String>> url) {

		stopped = false;
		allkat = allkat2;
		processedPools = 0;
		processedCategories = 0;
		pagesize = mit;
		// A page size of 3 gives delprozent 1 and dvd2 33. A page size of 0 throws
		// ArithmeticException here, before the try, so it reaches the caller.
		delprozent = 100 % pagesize;
		dvd2 = 100 / pagesize;
		ResultSet sonstige3 = null, rs = null;
		String[] vor;
		String[] nach;
		int[] xpos;
		int[] ypos;
		int[] fieldpos;
		int anzahl = 0;
		String hilf = "";
		try {
			// The statement must be scrollable so that last(), first() and beforeFirst() can move
			// the cursor. The same statement serves every query, and each executeQuery replaces
			// its previous result set.
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);

			for (int w = 0; w < allkat.length && !stopped; w++) {
				processedCategories++;
				hilf = allkat[w];
				CategoryInfo cat = CategoryDao3.findByName(hilf);
				String selstr = "";
				int tabletype = 0;
				// Any team value other than "t" reads from doubleeliminationeinzel. The two
				// branches differ only in table, name column and how the name is split.
				if (!cat.getTeam().equals("t")) {
					selstr = "SELECT a.pool FROM doubleeliminationeinzel a " + "WHERE a.vernr = '"
							+ EventData.getInstance().getNumber() + "' " + "AND a.knr = '"
							+ cat.getCategoryNumber() + "' " + "GROUP BY pool order by pool";
					stmt.executeQuery(selstr);					
					rs = stmt.getResultSet();
					int poolanzahl = 0;
					// the last row holds the highest pool number
					try {
						// With no pools, last() finds no row and getInt fails. The empty catch
						// then leaves poolanzahl at 0, so the pool loop is skipped.
						rs.last();
				   		poolanzahl = rs.getInt(1);
				  	}
				  	catch(Exception datensatz) {
				  	}
					rs.close();

					// Pool numbers run from 1 to the highest one found. A gap, such as pool 2 when
					// only pools 1 and 3 exist, counts 0 rows and writes no image.
					for (int j = 1; j <= poolanzahl; j++) {
						int po = DatabaseManager.countRows("SELECT r.name " +
								"FROM names r, verein s, doubleeliminationeinzel a, nation n " +
								"WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' " +
									"AND a.knr = '" + cat.getCategoryNumber() + "' " +
									"AND a.nnr = r.nnr " +
									"AND r.vereinnr = s.vereinnr " +
									"AND s.nation=n.id " +
									"AND a.pool = " + j + " LIMIT 1 ");
						if (po > 0) {
							selstr = "SELECT r.name, s.bezeichnung,n.bezeichnung,n.kurz," +
									"a.xpos,a.ypos,a.fieldpos,a.tabletype,lv.bezeichnung,lv.kurz " +
									"FROM names r, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, doubleeliminationeinzel a, nation n " +
									"WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' " +
									"AND a.knr = '" + cat.getCategoryNumber() + "' " +
									"AND a.nnr = r.nnr " +
									"AND r.vereinnr = s.vereinnr " +
									"AND s.nation=n.id " +
									"AND a.pool = " + j;
							stmt.executeQuery(selstr);
							sonstige3 = stmt.getResultSet();

							sonstige3.first();
							// A null name on the first row ends the pool loop for this whole
							// category, not just for this pool.
							if (sonstige3.getString("name") == null) {
								break;
							}
							tabletype = sonstige3.getInt("tabletype");
							// A pool holds at most 65 slots. A 66th row would run past the arrays
							// and end the whole export through the outer catch.
							vor = new String[65];
							nach = new String[65];
							fieldpos = new int[65];
							xpos = new int[65];
							ypos = new int[65];
							// Moves back before the first row so the while loop below also reads
							// the row that first() already inspected.
							sonstige3.beforeFirst();
							// Slots that no row fills keep empty names and field position 0; xpos
							// and ypos stay at Java's default of 0.
							for (int i = 0; i < vor.length; i++) {
								vor[i] = "";
								nach[i] = "";
								fieldpos[i] = 0;
							}
							int i = 0;
							anzahl = 0;
							while (sonstige3.next()) {
								// The name is split at its first space; a name without one goes
								// whole into nach.
								// "Anna Maria Berg" gives vor "Anna" and nach "Maria Berg".
								int space = sonstige3.getString("name").indexOf(' ');
								vor[i] = sonstige3.getString("name").substring(0,
										Math.max(space, 0));
								nach[i] = sonstige3.getString("name").substring(
										space + 1,
										sonstige3.getString("name").length());
								fieldpos[i] = sonstige3.getInt("fieldpos");
								xpos[i] = sonstige3.getInt("xpos");
								ypos[i] = sonstige3.getInt("ypos");

								// Columns 2, 3, 4, 9 and 10 are the club name, nation name, nation
								// short form, and the regional federation's name and short form.
								// The last two come from a left outer join, so they are null for a
								// club without a federation.
								nach[i] = DrawOptionFormatter.appendDrawOption(nach[i], option,
		                                sonstige3.getString(2),
		                                sonstige3.getString(3),
		                                sonstige3.getString(4),
		                                sonstige3.getString(9),
		                                sonstige3.getString(10));
								i++;
								anzahl++;
							}
							sonstige3.close();
							writePoolImage(anzahl, vor, nach,
					    			  cat, Titel,
					    			  "" + j, xpos, ypos, fieldpos, poolanzahl, path, imgextension);
							processedPools++;
							if (url != null) {
								ImageNameBuilder.addDoubleEliminationImage(url, path, j, imgextension, cat);
							}
						}
					}
				}

				// Team categories follow the same steps. The query keeps the same column order, so
				// the same column numbers reach appendDrawOption.
				if (cat.getTeam().equals("t")) {
					selstr = "SELECT a.pool FROM doubleeliminationteam a " + "WHERE a.vernr = '"
							+ EventData.getInstance().getNumber() + "' " + "AND a.knr = '" + cat.getCategoryNumber() + "' "
							+ "GROUP BY pool order by pool";
					stmt.executeQuery(selstr);
					rs = stmt.getResultSet();
					int poolanzahl = 0;
					// the last row holds the highest pool number
					try {
						rs.last();
				   		poolanzahl = rs.getInt(1);
				  	}
				  	catch(Exception datensatz) {
				  	}
					rs.close();

					for (int j = 1; j <= poolanzahl; j++) {
						int po = DatabaseManager.countRows("SELECT a.mannschaft " +
								"FROM verein s, doubleeliminationteam a, nation n " +
								"WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' " +
									"AND a.knr = '" + cat.getCategoryNumber() + "' " +
									"AND a.vereinnr = s.vereinnr " +
									"AND s.nation=n.id " +
									"AND a.pool = " + j + " LIMIT 1 ");
						if (po > 0) {
							selstr = "SELECT a.mannschaft, s.bezeichnung,n.bezeichnung,n.kurz," +
									"a.xpos,a.ypos,a.fieldpos,a.tabletype,lv.bezeichnung,lv.kurz " +
									"FROM verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, doubleeliminationteam a, nation n " +
								    "WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' " +
								    "AND a.knr = '" + cat.getCategoryNumber() + "' " +
								    "AND a.vereinnr = s.vereinnr " +
								    "AND s.nation=n.id " +
								    "AND a.pool = " + j;
							stmt.executeQuery(selstr);
							sonstige3 = stmt.getResultSet();

							sonstige3.first();

							if (sonstige3.getString("mannschaft") == null) {
								break;
							}
							tabletype = sonstige3.getInt("tabletype");
							vor = new String[65];
							nach = new String[65];
							fieldpos = new int[65];
							xpos = new int[65];
							ypos = new int[65];
							sonstige3.beforeFirst();
							for (int i = 0; i < vor.length; i++) {
								vor[i] = "";
								nach[i] = "";
								fieldpos[i] = 0;
							}
							int i = 0;
							anzahl = 0;
							while (sonstige3.next()) {
								// A team entry is split at its first '(', so "Berlin (2)" gives
								// vor "Berlin " and nach "(2)". An entry without '(' makes
								// substring throw, which ends the export through the outer catch.
								vor[i] = sonstige3.getString("mannschaft").substring(0,
										sonstige3.getString("mannschaft").indexOf('('));
								nach[i] = sonstige3.getString("mannschaft").substring(
										sonstige3.getString("mannschaft").indexOf('('),
										sonstige3.getString("mannschaft").length());
								fieldpos[i] = sonstige3.getInt("fieldpos");
								xpos[i] = sonstige3.getInt("xpos");
								ypos[i] = sonstige3.getInt("ypos");
								nach[i] = DrawOptionFormatter.appendDrawOption(nach[i], option,
				                                sonstige3.getString(2),
				                                sonstige3.getString(3),
				                                sonstige3.getString(4),
				                                sonstige3.getString(9),
				                                sonstige3.getString(10));
								i++;
								anzahl++;
							}
							sonstige3.close();
							writePoolImage(anzahl, vor, nach,
					    			  cat, Titel,
					    			  "" + j, xpos, ypos, fieldpos, poolanzahl, path,
					    			  imgextension);
							processedPools++;
							if (url != null) {
								ImageNameBuilder.addDoubleEliminationImage(url, path, j, imgextension, cat);
							}
						}
					}
				}
			}
			stmt.close();
		} catch (Exception err) {
			err.printStackTrace();
		}
		// Sits after the try, so shared resources are closed whether the export finished, was
		// stopped, or hit an exception that the catch printed.
		ResourceManager2.getInstance().closeAll();
	}
	
	/**
	 * Draws one pool at a fixed 1020 by 720 size and saves it in path, named by buildFileName plus
	 * a dot and imgextension; extension "png" makes the name end in ".png".
	 */
	public static void writePoolImage(int anzahl,
	    		String[] Vorname, String[] NachName,
	    		CategoryInfo cat, String Titel, String Pool, int[] x1, int[] y1, int[] fieldpos, int countPool,
	    		String path, String imgextension) {
	    PairDrawPanel ban;

	    int[] xr = null;
	    int[] xr2 = null;
	    int[] yr = null;
	    int[] yr2 = null;

	    ArrayList<String> delcomp = new ArrayList<String>();
	    ArrayList<String> delcompAdmin = new ArrayList<String>();
	    DeleteListLoader.loadDeleteLists(cat, delcomp, delcompAdmin);
	          
	    ban = new PairDrawPanel(
	    		1020, 720, anzahl, cat.getCategoryName(), 
	    		Titel, Vorname, NachName, Pool,
	    		null, x1, y1, xr, yr, xr2, yr2, fieldpos, countPool);

	    ImageUtils3.saveImage(
	            ImageRenderer.renderImage(ban),
	            imgextension, 
	            path, buildFileName(cat, Pool) + "." + imgextension);
	}

	/**
	 * Example: event "17", category "4", name "U12 -30kg" and pool "2" join as "17_4_" plus the
	 * two translated mode words plus "_U12 -30kg_" plus the translated pool word and "2". The
	 * result is then passed through sanitizeFileName.
	 */
	public static String buildFileName(CategoryInfo cat, String pool) {
	    String fileName =
	            EventData.getInstance().getNumber()
	                    + "_" + cat.getCategoryNumber() + "_"
	                    + Translator.translate("draw.mode.elemination.doulbe")
	                    + Translator.translate("general.draw.mode.elimination")
	                    + "_" + cat.getCategoryName()
	                    + "_" + Translator.translate("general.pool") + pool;

	    return InputValidator.sanitizeFileName(fileName);
	}
}
