/*
 * Prints elimination draw sheets for chosen categories, either on a printer or as PDF, by reading
 * each pool's entries from the draw tables. printDraws or printDrawsFromList walks the categories
 * and picks the individual or team draw table from the category's team marker. It reads each
 * pool's entries in position order into first-name and last-name arrays and hands them to
 * printPool. printPool picks a layout from the entry count and routes the pool to printTable or
 * printTableV for paper, or to printPdfPool for PDF. All state sits in static fields shared by
 * these calls, so one run must finish before another starts: the job and page format from the
 * first dialog, the pool counter that decides whether that dialog opens, the cancel flag and the
 * open combined PDF.
 */
package org.belrerio.set.mode.elimination.auslosung.drawpersist;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.belrerio.set.pdf2.EliminationDrawPdf;
import org.belrerio.set.pdf2.PoolDrawPdf;
import org.belrerio.set.pdf2.PoolPdfPrinter;
import org.belrerio.set.print2.DrawSheetPrinter;
import org.belrerio.set.print2.ListPrinter;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CategoryPool;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.io.PrintTableFlag;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog2.ProgressBarDialog;

public class DrawPrinter {

	/**
	 * Printer job chosen in the first print dialog of a run; every later sheet prints on it
	 * without asking again.
	 */
	static PrinterJob printerJob;
	/**
	 * Page format taken from that same first dialog and passed to every later sheet.
	 */
	static PageFormat format;
	/**
	 * Number of pools passed through printPool; while it is 0 the next paper sheet opens the print
	 * dialog, and a refused dialog sets it back to 0.
	 */
	static int counter;
	/**
	 * Count of categories visited in the current run.
	 */
	static int anzkat;
	static int PoolGroesse;
	static int Rest;
	static int Gruppen;
	/**
	 * Set when the print dialog is refused or the default page cannot be set; the pool-mode loop,
	 * the loop in printDrawsFromList and later paper sheets stop on it.
	 */
	public static boolean cancel;
	static ProgressBarDialog Anzeige;
	/**
	 * Category names chosen for the run; when empty, printDraws falls back to the category pools
	 * held by EventData.
	 */
	static String[] Kategorien;
	String pfad;
	/**
	 * True when output goes to PDF instead of a printer.
	 */
	private static boolean flag;
	/**
	 * Directory given as outfile, passed on to the per-pool PDF classes.
	 */
	private static String ausgabepfad;
	/**
	 * True when all pools go into one combined PDF held in docu and writer.
	 */
	private static boolean einzeln;
	/**
	 * Writer and document of the combined PDF, set up by the two print methods and filled page by
	 * page in printPdfPool.
	 */
	private static PdfWriter writer;
	private static Document docu;

	public static void setPageFormat(PageFormat pf2) {
		format = pf2;
	}

	public static void setPageCount(int countnew) {
		counter = countnew;
	}

	public static void setPrinterJob(PrinterJob job) {
		printerJob = job;
	}

	/**
	 * Prints every pool of each named category, or, when no category is named but EventData holds
	 * category pools, only the pool that each of those entries selects.
	 */
	public static void printDraws(String Titel, int mit, String[] allkat2, String zusatz, boolean pdf, String outfile,
			boolean printonefile) {
		// Clearing job, format and counter makes the first sheet of this run open the print dialog
		// again.
		format = null;
		printerJob = null;
		cancel=false;
		Kategorien = allkat2;
		counter = 0;
		anzkat = 0;
		PoolGroesse = mit;
		// mit must not be 0, or the division throws before the try block is reached; for mit 8,
		// Rest is 4 and Gruppen is 12.
		Rest = 100 % PoolGroesse;
		Gruppen = 100 / PoolGroesse;
		ResultSet sonstige2 = null;
		ResultSet sonstige3 = null;
		ResultSet rs = null;
		int anzahl = 0;
		String hilfsname = "";
		String[] Vorname = null;
		String[] NachName = null;
		flag = pdf;
		ausgabepfad = outfile;
		einzeln = printonefile;
		File myFile = null;
		FileOutputStream outFile = null;

		ArrayList<CategoryPool> catPool = EventData.getInstance().getCategoryPools();
		// wenn keine Kategorien ausgewählt wurden, aber die Kategorie-Auswahl
		// benutzt wird
		// --> drucke die Pools der ausgewählten Kategorien
		boolean checkPool = false;
		// In pool mode, entry w of catPool gives both the category name and the pool number to
		// print.
		if (Kategorien.length == 0 && catPool.size() > 0) {
			checkPool = true;
		}

		try {
			if (flag) {
				// The combined file is the sanitized event designation plus _draws.pdf inside
				// outfile, on a 1010 by 710 point page with margins 25, 25, 50 and 50.
				if (einzeln) {
					try {
						myFile = new File(outfile,
								InputValidator.sanitizeFileName(EventData.getInstance().getDesignation()) + "_draws.pdf");
						outFile = new FileOutputStream(myFile);
					} catch (Exception e) {
						
						// An unusable path is reported to the user in a dialog.
						new MessageDialog(Translator.translate("error.wrong.path")+" " + outfile + Translator.translate("error.wrong.path.2"));
					}

					OutputStream file = new BufferedOutputStream(outFile);
					Rectangle rec2 = new Rectangle(1010, 710);
					docu = new Document(rec2, 25, 25, 50, 50);

					try {
						writer = PdfWriter.getInstance(docu, file);
					} catch (DocumentException e) {
						e.printStackTrace();
					}
					if (einzeln) {
						// The document must be open before printPdfPool adds pool sheets to it.
						docu.open();
					}
				}
			}

			int w = 0;
			// In category mode the loop walks Kategorien and does not look at cancel; in pool mode
			// it walks catPool and stops once cancel is set.
			while ((w < Kategorien.length && !checkPool)||(w < catPool.size() && checkPool && !cancel)) {
				anzkat = anzkat + 1;
				if (!checkPool) {
					hilfsname = Kategorien[w];
				} else {
					hilfsname = catPool.get(w).getCategoryName();
				}
				// für Einzel
				CategoryInfo cat = CategoryDao3.findByName(hilfsname);
				// Any team marker other than "t" counts as an individual category and reads
				// auslosungeinzel; "t" reads auslosungteam below.
				if (!cat.getTeam().equals("t")) {
					rs = DatabaseManager.queryResultSet(rs,
							"SELECT a.pool FROM auslosungeinzel a WHERE a.vernr = '"
									+ EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber()
									+ "' GROUP BY pool order by pool");
					// The query orders by pool, so rs.last() lands on the highest pool number and
					// pools 1 to it are visited; with no rows nothing prints. For pools 1, 2 and
					// 4, poolanzahl is 4 and pool 3 drops out at the z check.
					int poolanzahl = rs.last() ? rs.getInt(1) : 0;
					rs.close();
					for (int j1 = 1; j1 <= poolanzahl; j1++) {
						// && binds tighter than ||, so this reads: not pool mode, or this is the
						// chosen pool, or the chosen pool is 0 or less, which selects every pool.
						// With pool 3 only j1 = 3 passes. In category mode the first test
						// short-circuits and catPool is never read.
						if (!checkPool || (checkPool && j1 == catPool.get(w).getPool() || catPool.get(w).getPool() <= 0)) {
							sonstige2 = DatabaseManager.queryResultSet(sonstige2,
									"SELECT COUNT(r.name) FROM names r, verein s, auslosungeinzel a WHERE a.vernr = '"
											+ EventData.getInstance().getNumber() + "' AND a.knr = '"
											+ cat.getCategoryNumber()
											+ "' AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND a.pool = " + j1);
							sonstige2.first();
							// z sizes both name arrays; this count joins only names and verein,
							// while the query below also joins nation.
							int z = sonstige2.getInt(1);
							sonstige2.close();

							if (z > 0) {
								Vorname = new String[z];
								NachName = new String[z];

								sonstige3 = DatabaseManager.queryResultSet(sonstige3,
				"SELECT r.name, s.bezeichnung,n.bezeichnung,n.kurz,lv.bezeichnung,lv.kurz "
						+ "FROM names r, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, auslosungeinzel a, nation n "
						+ "WHERE a.vernr = '"
												+ EventData.getInstance().getNumber() + "' AND a.knr = '"
					+ cat.getCategoryNumber()
												+ "' AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND s.nation=n.id  AND a.pool = "
												+ j1 + " ORDER BY a.pos ASC ");
								sonstige3.beforeFirst();

								int i1 = 0;
								while (sonstige3.next()) {
									// A row whose name is the text "null" ends the pool early; the
									// array slots after it stay null.
									if (sonstige3.getString("name").equals("null")) {
										break;
									} else {
										// The first name runs up to the first space and the last
										// name is everything after it. A name without a space is
										// all last name.
										Vorname[i1] = sonstige3.getString("name").substring(0,
												Math.max(0, sonstige3.getString("name").indexOf(' ')));
										NachName[i1] = sonstige3.getString("name").substring(
												sonstige3.getString("name").indexOf(' ') + 1,
												sonstige3.getString("name").length());
										// The last name is replaced by what
										// DrawOptionFormatter.appendDrawOption returns for zusatz
										// and query columns 2 to 6; the landesverband columns can
										// be null because of the outer join.
										NachName[i1]=DrawOptionFormatter.appendDrawOption(NachName[i1], zusatz, sonstige3.getString(2),sonstige3.getString(3),sonstige3.getString(4),sonstige3.getString(5),sonstige3.getString(6));
										i1++;
									}
								}
								// anzahl is the array size z, not the number of rows read, so the
								// layout in printPool follows z even when the loop stopped early.
								anzahl = Vorname.length;
								sonstige3.close();
								printPool(Titel, hilfsname, j1, anzahl, Vorname, NachName, poolanzahl);
								
							}
						}
					}
				}
				// für Mannschaften
				if (cat.getTeam().equals("t")) {
					rs = DatabaseManager.queryResultSet(rs,
							"SELECT a.pool FROM auslosungteam a WHERE a.vernr = '"
									+ EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber()
									+ "' GROUP BY pool order by pool");
					// Same highest-pool walk as for individuals, on the team draw table.
					int poolanzahl = rs.last() ? rs.getInt(1) : 0;
					rs.close();
					for (int j1 = 1; j1 <= poolanzahl; j1++) {
						if (!checkPool || (checkPool && j1 == catPool.get(w).getPool() || catPool.get(w).getPool() <= 0)) {
							sonstige2 = DatabaseManager
									.queryResultSet(sonstige2,
											"SELECT COUNT(a.mannschaft) FROM auslosungteam a WHERE a.vernr = '"
													+ EventData.getInstance().getNumber() + "' AND a.knr = '"
													+ cat.getCategoryNumber() + "' AND a.pool = " + j1);
							sonstige2.first();
							int z = sonstige2.getInt(1);
							sonstige2.close();
							if (z > 0) {
								Vorname = new String[z];
								NachName = new String[z];
						sonstige3 = DatabaseManager.queryResultSet(sonstige3,
												"SELECT a.mannschaft,s.bezeichnung,n.bezeichnung,n.kurz,lv.bezeichnung,lv.kurz FROM auslosungteam a, "
												+ "verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, nation n WHERE a.vernr = '"
													+ EventData.getInstance().getNumber() + "' AND a.knr = '"
													+ cat.getCategoryNumber() + "' AND a.pool = " + j1
													+ " AND a.vereinnr=s.vereinnr AND s.nation=n.id ORDER BY a.pos ASC ");
								sonstige3.beforeFirst();
								

								int i1 = 0;
								while (sonstige3.next()) {
									if (sonstige3.getString("mannschaft").equals("null")) {
										break;
									} else {
										// A team name is split at its first '(': "Team A (Club)"
										// gives "Team A " and "(Club)". Each name must contain
										// '(', or substring throws and the outer catch ends the
										// whole run.
										Vorname[i1] = sonstige3.getString("mannschaft").substring(0,
												sonstige3.getString("mannschaft").indexOf('('));
										NachName[i1] = sonstige3.getString("mannschaft").substring(
												sonstige3.getString("mannschaft").indexOf('('),
												sonstige3.getString("mannschaft").length());
										NachName[i1]=DrawOptionFormatter.appendDrawOption(NachName[i1], zusatz, sonstige3.getString(2),sonstige3.getString(3),sonstige3.getString(4),sonstige3.getString(5),sonstige3.getString(6));
										i1++;
									}
								}
								anzahl = Vorname.length;
								
								sonstige3.close();

								printPool(Titel, hilfsname, j1, anzahl, Vorname, NachName, poolanzahl);
								
							}
						}
					}
				}

				w++;
			}
			//Close Document

			if (flag) {
				if (einzeln) {

					try {
						// Closing the combined document completes the PDF; any error on close is
						// dropped.
						docu.close();
					} catch (Exception e1) {
					}

				}
			}
		} catch (Exception e1) {
			// Any exception lands here and ends the remaining categories and pools of the run.
			e1.printStackTrace();
		}
		// Runs after success and after the catch alike.
		ResourceManager2.getInstance().closeAll();

	}

	/**
	 * Same reading and printing as printDraws, but only for the names in allkat2, with no pool
	 * filter and with cancel checked before each category. It leaves counter, format and
	 * printerJob as they are, so a nonzero counter from an earlier run makes the first sheet reuse
	 * the stored job instead of opening the dialog.
	 */
	public static void printDrawsFromList(String Titel, int mit, String[] allkat2, String zusatz, boolean pdf, String outfile,
										  boolean printonefile) {

		cancel=false;
		Kategorien = allkat2;
		anzkat = 0;
		PoolGroesse = mit;
		// mit must not be 0 here either, or the division throws.
		Rest = 100 % PoolGroesse;
		Gruppen = 100 / PoolGroesse;
		ResultSet sonstige2 = null;
		ResultSet sonstige3 = null;
		ResultSet rs = null;
		int anzahl = 0;
		String hilfsname = "";
		String[] Vorname = null;
		String[] NachName = null;
		flag = pdf;
		ausgabepfad = outfile;
		einzeln = printonefile;
		File myFile = null;
		FileOutputStream outFile = null;

		try {
			if (flag) {
				if (einzeln) {
					try {
						myFile = new File(outfile,
								InputValidator.sanitizeFileName(EventData.getInstance().getDesignation()) + "_draws.pdf");
						outFile = new FileOutputStream(myFile);
					} catch (Exception e) {

						new MessageDialog(Translator.translate("error.wrong.path")+" " + outfile + Translator.translate("error.wrong.path.2"));
					}

					OutputStream file = new BufferedOutputStream(outFile);
					Rectangle rec2 = new Rectangle(1010, 710);
					docu = new Document(rec2, 25, 25, 50, 50);

					try {
						writer = PdfWriter.getInstance(docu, file);
					} catch (DocumentException e) {
						e.printStackTrace();
					}
					if (einzeln) {
						docu.open();
					}
				}
			}

			int w = 0;
			while (w < Kategorien.length && !cancel) {
				anzkat = anzkat + 1;
				hilfsname = Kategorien[w];
				// für Einzel
				CategoryInfo cat = CategoryDao3.findByName(hilfsname);
				if (!cat.getTeam().equals("t")) {
					rs = DatabaseManager.queryResultSet(rs,
							"SELECT a.pool FROM auslosungeinzel a WHERE a.vernr = '"
									+ EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber()
									+ "' GROUP BY pool order by pool");
					// Highest pool number, as in printDraws; every pool from 1 to it that has
					// entries is printed.
					int poolanzahl = rs.last() ? rs.getInt(1) : 0;
					rs.close();
					for (int j1 = 1; j1 <= poolanzahl; j1++) {
							sonstige2 = DatabaseManager.queryResultSet(sonstige2,
									"SELECT COUNT(r.name) FROM names r, verein s, auslosungeinzel a WHERE a.vernr = '"
											+ EventData.getInstance().getNumber() + "' AND a.knr = '"
											+ cat.getCategoryNumber()
											+ "' AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND a.pool = " + j1);
							sonstige2.first();
							int z = sonstige2.getInt(1);
							sonstige2.close();

							if (z > 0) {
								Vorname = new String[z];
								NachName = new String[z];

								sonstige3 = DatabaseManager.queryResultSet(sonstige3,
						"SELECT r.name, s.bezeichnung,n.bezeichnung,n.kurz,lv.bezeichnung,lv.kurz "
								+ "FROM names r, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, auslosungeinzel a, nation n "
								+ "WHERE a.vernr = '"
							+ EventData.getInstance().getNumber() + "' AND a.knr = '"
											+ cat.getCategoryNumber()
											+ "' AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND s.nation=n.id  AND a.pool = "
											+ j1 + " ORDER BY a.pos ASC ");
								sonstige3.beforeFirst();

								int i1 = 0;
								while (sonstige3.next()) {
									if (sonstige3.getString("name").equals("null")) {
										break;
									} else {
										// Split at the first space, as in printDraws.
										Vorname[i1] = sonstige3.getString("name").substring(0,
												Math.max(0, sonstige3.getString("name").indexOf(' ')));
										NachName[i1] = sonstige3.getString("name").substring(
												sonstige3.getString("name").indexOf(' ') + 1,
												sonstige3.getString("name").length());
										NachName[i1]= DrawOptionFormatter.appendDrawOption(NachName[i1], zusatz, sonstige3.getString(2),sonstige3.getString(3),sonstige3.getString(4),sonstige3.getString(5),sonstige3.getString(6));
										i1++;
									}
								}
								anzahl = Vorname.length;
								sonstige3.close();
								printPool(Titel, hilfsname, j1, anzahl, Vorname, NachName, poolanzahl);

							}
					}
				}
				// für Mannschaften
				if (cat.getTeam().equals("t")) {
					rs = DatabaseManager.queryResultSet(rs,
							"SELECT a.pool FROM auslosungteam a  WHERE a.vernr = '"
									+ EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber()
									+ "' GROUP BY pool order by pool");
					int poolanzahl = rs.last() ? rs.getInt(1) : 0;
					rs.close();
					for (int j1 = 1; j1 <= poolanzahl; j1++) {
							sonstige2 = DatabaseManager
									.queryResultSet(sonstige2,
											"SELECT COUNT(a.mannschaft) FROM auslosungteam a WHERE a.vernr = '"
													+ EventData.getInstance().getNumber() + "' AND a.knr = '"
													+ cat.getCategoryNumber() + "' AND a.pool = " + j1);
							sonstige2.first();
							int z = sonstige2.getInt(1);
							sonstige2.close();
							if (z > 0) {
								Vorname = new String[z];
								NachName = new String[z];
							sonstige3 = DatabaseManager.queryResultSet(sonstige3,
										"SELECT a.mannschaft,s.bezeichnung,n.bezeichnung,n.kurz,lv.bezeichnung,lv.kurz FROM auslosungteam a,"
							+ "verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, nation n WHERE a.vernr = '"
													+ EventData.getInstance().getNumber() + "' AND a.knr = '"
													+ cat.getCategoryNumber() + "' AND a.pool = " + j1
													+ " AND a.vereinnr=s.vereinnr AND s.nation=n.id ORDER BY a.pos ASC ");
								sonstige3.beforeFirst();

								int i1 = 0;
								while (sonstige3.next()) {
									if (sonstige3.getString("mannschaft").equals("null")) {
										break;
									} else {
										// Split at the first '(', as in printDraws; a team name
										// without '(' throws and ends the run.
										Vorname[i1] = sonstige3.getString("mannschaft").substring(0,
												sonstige3.getString("mannschaft").indexOf('('));
										NachName[i1] = sonstige3.getString("mannschaft").substring(
												sonstige3.getString("mannschaft").indexOf('('),
												sonstige3.getString("mannschaft").length());
										NachName[i1]= DrawOptionFormatter.appendDrawOption(NachName[i1], zusatz, sonstige3.getString(2),sonstige3.getString(3),sonstige3.getString(4),sonstige3.getString(5),sonstige3.getString(6));
										i1++;
									}
								}
								anzahl = Vorname.length;
								sonstige3.close();

								printPool(Titel, hilfsname, j1, anzahl, Vorname, NachName, poolanzahl);

							}
						}
					}
				w++;
			}
			//Close Document

			if (flag) {
				if (einzeln) {

					try {
						docu.close();
					} catch (Exception e1) {
					}

				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		ResourceManager2.getInstance().closeAll();

	}

	/**
	 * Picks the layout from the entry count. Two to 16 entries, or exactly 1 when
	 * AllowDrawsWithOneCompetitor is "true", go to printTable or the pool PDF. 17 to 32 go to
	 * printTableV or the pool PDF. 0, an unallowed 1 and more than 32 print nothing. With anzahl
	 * 20 on paper, printTableV is used.
	 */
	public static void printPool(String Titel, String categoryName, int Pool, int anzahl, String[] Vorname, String[] NachName2,
			int countPool) {

		if (anzahl < 17 && (anzahl > 1 || (AppSettings.getSetAllowDrawsWithOneCompetitor().equals("true") ? anzahl == 1 : false))) {
			if (!flag) {
				printTable(format, anzahl, Vorname, NachName2, categoryName, Titel, "" + Pool, countPool);
			} else {
				printPdfPool(anzahl, Vorname, NachName2, categoryName, Titel, "" + Pool, countPool);
			}
		}
		if (anzahl > 16 && anzahl < 33) {
			if (!flag) {
				printTableV(format, anzahl, Vorname, NachName2, categoryName, Titel, "" + Pool, countPool);
			} else {
				printPdfPool(anzahl, Vorname, NachName2, categoryName, Titel, "" + Pool, countPool);
			}
		}
		// counter rises even when nothing was printed, so only the first pool passed in can open
		// the print dialog.
		counter++;
	}

	/**
	 * Prints one pool of up to 16 entries through a DrawSheetPrinter. The first sheet of a run
	 * sets the default page and shows the dialog. On success it stores the chosen job and format
	 * for all later sheets. If either step fails, cancel is set so later sheets and the category
	 * loops stop.
	 */
	public static void printTable(PageFormat pf, int anzahl, String[] Vorname, String[] NachName, String categoryName,
			String Titel, String Pool, int countPool) {
		// The flag marks a running table print; it is deleted at the end whatever happens, and
		// also in each catch.
		PrintTableFlag.createPrintTableFlag();
		DrawSheetPrinter sfp = new DrawSheetPrinter("temp/printTable.txt", anzahl, Vorname, NachName, categoryName, Titel, Pool,countPool);
		if (counter == 0) {
			if (sfp.setDefaultPage()) {
				if (sfp.showPrintDialog()) {
					try {
						setPrinterJob(sfp.getPrinterJob());
						setPageFormat(sfp.getPageFormat());
						sfp.startPrinting();
					} catch (Exception e1) {
						// Catch any exceptions while printing
						System.err.println(e1.toString());
						e1.printStackTrace();
						PrintTableFlag.deletePrintTableFlag();
					}
				} else {
					cancel = true;
					// counter is 0 again here, but printPool raises it to 1 right after, so the
					// next sheet takes the else branch and is skipped because cancel is set.
					counter = 0;
				}
			} else {
				cancel = true;
				counter = 0;
			}

		} else {

			// Later sheets reuse the job and format stored by the first dialog.
			if (!cancel) {
				try {
					sfp.setPrinterJob(printerJob);
					sfp.setPageFormat(pf);
					sfp.startPrinting();
				} catch (Exception e1) {
					// Catch any exceptions while printing
					System.err.println(e1.toString());
					e1.printStackTrace();
					PrintTableFlag.deletePrintTableFlag();
				}
			}
		}
		PrintTableFlag.deletePrintTableFlag();
	}

	/**
	 * Same flow as printTable with a ListPrinter, used for 17 to 32 entries. It shares counter,
	 * printerJob and format with printTable, so the dialog shown by whichever runs first serves
	 * both.
	 */
	public static void printTableV(PageFormat pf, int anzahl, String[] Vorname, String[] NachName, String categoryName,
			String Titel, String Pool, int countPool) {
		PrintTableFlag.createPrintTableFlag();
		ListPrinter sfp = new ListPrinter("temp/printTable.txt", anzahl, Vorname, NachName, categoryName,
				Titel, Pool, countPool);
		if (counter == 0) {
			if (sfp.setDefaultPage()) {
				if (sfp.showPrintDialog()) {
					try {
						setPrinterJob(sfp.getPrinterJob());
						setPageFormat(sfp.getPageFormat());
						sfp.startPrinting();

					} catch (Exception e1) {
						// Catch any exceptions while printing
						System.err.println(e1.toString());
						e1.printStackTrace();
						PrintTableFlag.deletePrintTableFlag();
					}
				} else {
					cancel = true;
					counter = 0;
				}
			} else {
				cancel = true;
				counter = 0;
			}

		} else {
			if (!cancel) {
				try {
					sfp.setPrinterJob(printerJob);
					sfp.setPageFormat(pf);
					sfp.startPrinting();
				} catch (Exception e1) {
					// Catch any exceptions while printing
					e1.printStackTrace();
					PrintTableFlag.deletePrintTableFlag();
				}

			}
		}
		PrintTableFlag.deletePrintTableFlag();
	}

	/**
	 * In combined mode, draws the pool into the shared docu and writer, which must already be
	 * open. Above 16 entries it uses the simple sheet, otherwise the pool sheet. Otherwise it
	 * constructs a PoolDrawPdf above 16 entries or an EliminationDrawPdf, each given ausgabepfad
	 * and Titel.
	 */
	public static void printPdfPool(int anzahl, String[] Vorname, String[] NachName, String categoryName, String Titel,
			String Pool, int countPool) {
		if (einzeln) {
			if (anzahl > 16) {
				PoolPdfPrinter.printPoolSheetSimple(docu, writer, anzahl, Vorname, NachName, categoryName, Pool, countPool);
			} else {
				PoolPdfPrinter.printPoolSheet(docu, writer, anzahl, Vorname, NachName, categoryName, Pool, countPool);
			}
			// Starting a new page keeps the next pool off this pool's page.
			docu.newPage();
		} else {
			if (anzahl > 16) {
				new PoolDrawPdf(ausgabepfad, anzahl, Vorname, NachName, categoryName, Pool, Titel, countPool);
			} else {
				new EliminationDrawPdf(ausgabepfad, anzahl, Vorname, NachName, categoryName, Pool, Titel,
						countPool);
			}
		}
	}

}
