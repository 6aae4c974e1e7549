/*
 * Draws double-elimination sheets for a list of categories, sending them to a printer, to one PDF
 * per pool, or to one combined PDF. printRecords reads each category's pools from the single or
 * team table, fills up to 65 name and position slots per pool, and hands them to the chosen
 * output. printDrawTrees builds a bracket tree for each category and writes the loser ("L #") and
 * winner ("W #") match-number references into the bracket slots. Both methods reset the shared
 * static fields when they start. Those fields hold the PDF document and writer, the stop flag, the
 * table counter, and the printer job and page format chosen for the first printed pool, which
 * printPool reuses for later pools.
 */
package org.belrerio.set.mode.doubleelimination;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.mode.draw.DrawTreeHelper;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.PrintTableFlag;
import org.belrerio.set.utils.dialog.MessageDialog;

public class DoubleEliminationPrinter {
	/**
	 * The job and format are set by printPool after the first print dialog, then reused for every
	 * later pool in the same run.
	 */
	static java.awt.print.PrinterJob printJob;
	static java.awt.print.PageFormat pageFormat;
	/**
	 * Number of tables handled so far in the current run. printPool shows the print dialog only
	 * while it is zero.
	 */
	static int tableCount;
	static int categoryIndex;
	static int pageIndex;
	/**
	 * Set when the user cancels or no default page is available. The category loops check it
	 * before each category.
	 */
	public static boolean stopPrinting;
	static org.belrerio.set.utils.dialog2.ProgressBarDialog progressDialog;
	static String[] categoryKeys;
	String title;
	/**
	 * Chooses PDF or printer output for printRecords.
	 */
	private static boolean pdfOutput;
	/**
	 * True when every sheet goes into the shared document and writer. False gives a separate
	 * PdfTableExporter per sheet.
	 */
	private static boolean printOneFile;
	private static PdfWriter writer;
	private static Document document;

	public static void setPageFormat(PageFormat pageFormat) {
		DoubleEliminationPrinter.pageFormat = pageFormat;
	}

	public static void setPrinterJob(PrinterJob printJob) {
		DoubleEliminationPrinter.printJob = printJob;
	}

	/**
	 * drawMode chooses which club, nation and regional-association details DrawOptionFormatter
	 * appends to each name. Setting pageFormat to null makes the first printed pool ask for a
	 * format again.
	 */
	public static void printRecords(String title, String drawMode, String[] allCategories, boolean pdf, String resultBookPath, boolean pdfAll) {
		pageFormat = null;
		stopPrinting = false;
		categoryKeys = allCategories;
		tableCount = 0;
		categoryIndex = 0;
		ResultSet rst = null;
		ResultSet rs = null;
		int num = 0;
		String categorykey = "";
		int tableType = 0;
		pdfOutput = pdf;
		printOneFile = pdfAll;
		File pdffile = null;

		FileOutputStream fis = null;

		try {
			if (pdfOutput) {
				if (printOneFile) {
					try {
						// The file name is the sanitized event designation followed by a fixed
						// suffix. If the file can't be created, a dialog reports the path.
						pdffile = new java.io.File(resultBookPath, InputValidator.sanitizeFileName(EventData.getInstance().getDesignation()) + "_doubleelimination_records.pdf");
						fis = new java.io.FileOutputStream(pdffile);
					} catch (Exception e) {
						new MessageDialog(Translator.translate("error.wrong.path") + " " + resultBookPath + "" + Translator.translate("error.wrong.path.2"));
					}
					BufferedOutputStream bos = new java.io.BufferedOutputStream(fis);
					// Landscape page of 1010 by 710 points, with 25-point left and right margins
					// and 50-point top and bottom margins.
					Rectangle pagesize = new Rectangle(1010f, 710f);
					document = new Document(pagesize, 25, 25, 50, 50);
					try {
						writer = PdfWriter.getInstance(document, bos);
					} catch (DocumentException e) {
						e.printStackTrace();
					}
					if (printOneFile) {
						document.open();
					}
				}
			}
			java.sql.Connection connection = org.belrerio.set.worker.DatabaseManager.getConnection();
			// The statement must be scrollable because the code calls last(), first() and
			// beforeFirst() on its results.
			java.sql.Statement statement = connection.createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_READ_ONLY);
			for (int w = 0; w < categoryKeys.length; w++) {
				if (stopPrinting)
					break;
				categoryIndex++;
				categorykey = categoryKeys[w];

				// A team flag of "t" reads the team table. Any other value reads the single table.
				CategoryInfo cat = org.belrerio.set.db.category.CategoryDao3.findByName(categorykey);

				String query = "";
				if (!cat.getTeam().equals("t")) {
					query = "SELECT a.pool FROM doubleeliminationeinzel a WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' AND a.knr = '"
							+ cat.getCategoryNumber() + "' GROUP BY pool order by pool";
					statement.executeQuery(query);
					rs = statement.getResultSet();
					// The pools are sorted, so the last row holds the highest pool number. Pools
					// 1..n are then tried in turn, which skips gaps. An empty result gives n = 0,
					// so the category prints no pools.
					int n = rs.last() ? rs.getInt(1) : 0;
					rs.close();

					for (int i = 1; i <= n; i++) {
						String sql = "SELECT r.name FROM names r, verein s, doubleeliminationeinzel a, nation n " + "WHERE a.vernr = '"
								+ EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber()
								+ "' AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND s.nation=n.id " + "AND a.pool = " + i + " LIMIT 1 ";

						// The LIMIT 1 query only tests whether pool i has an entry joined to a
						// name, club and nation. Pool numbers with no such entry are skipped.
						int k = org.belrerio.set.worker.DatabaseManager.countRows(sql);
						if (k > 0) {
							query = "SELECT r.name, s.bezeichnung,n.bezeichnung,n.kurz,a.xpos,a.ypos,a.fieldpos,a.tabletype,lv.bezeichnung,lv.kurz "
									+ "FROM names r, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, doubleeliminationeinzel a, nation n " + "WHERE a.vernr = '"
									+ EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber()
									+ "' AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND s.nation=n.id " + "AND a.pool = " + i;

							statement.executeQuery(query);
							rst = statement.getResultSet();
							// The first row supplies the null check and the table type. A null
							// name breaks out of the pool loop, so the category's remaining pools
							// are not printed.
							rst.first();

							if (rst.getString("name") == null)
								break;

							tableType = rst.getInt("tabletype");

							// Spielpaarungen eintragen
							String[] firstname = new String[65];
							String[] lastname = new String[65];
							int[] fieldpos = new int[65];
							int[] x = new int[65];
							int[] y = new int[65];

							// Rewinds to before the first row so the loop also reads the row that
							// first() already visited.
							rst.beforeFirst();
							for (int z = 0; z < firstname.length; z++) {
								firstname[z] = "";
								lastname[z] = "";
								fieldpos[z] = 0;
							}
							int count = 0;
							num = 0;
							while (rst.next()) {
								// A name is split at its first space, for example "Anna Maria
								// Berg" gives "Anna" and "Maria Berg". A name with no space gives
								// an empty first part and the whole name as the second.
								firstname[count] = rst.getString("name").indexOf(' ') < 0 ? "" : rst.getString("name").substring(0, rst.getString("name").indexOf(' '));
								lastname[count] = rst.getString("name").substring(rst.getString("name").indexOf(' ') + 1, rst.getString("name").length());
								fieldpos[count] = rst.getInt("fieldpos");
								x[count] = rst.getInt("xpos");
								y[count] = rst.getInt("ypos");
								// Columns 2 to 4 are club, nation name and nation short form.
								// Columns 9 and 10 are the regional association's name and short
								// form, which are null when the left outer join finds none.
								lastname[count] = DrawOptionFormatter.appendDrawOption(lastname[count], drawMode, rst.getString(2), rst.getString(3), rst.getString(4),
										rst.getString(9), rst.getString(10));
								count++;
								num++;
							}
							rst.close();
							// In the combined file, newPage gives every pool its own page. The
							// last two arguments are the constant 5 and n, the highest pool
							// number.
							if (pdfOutput) {
								if (printOneFile) {
									org.belrerio.set.pdf2.PoolPdfPrinter.printDrawSheet(document, writer, num, firstname, lastname, cat.getCategoryName(), "" + i, x, y,
											5, n);
									document.newPage();
								} else {
									new org.belrerio.set.pdf2.PdfTableExporter(resultBookPath, num, firstname, lastname,
											cat.getCategoryName(), "" + i, x, y, 5, n);
								}
							} else {
								printPool(pageFormat, num, firstname, lastname, cat.getCategoryName(), title, "" + i, x, y, n);
							}
							// Counted after every pool, so only the run's first pool reaches
							// printPool with tableCount 0.
							tableCount++;
						}
					}
				}

				// The team branch follows the single branch, using team names and the team table.
				if (cat.getTeam().equals("t")) {
					query = "SELECT a.pool FROM doubleeliminationteam a WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' AND a.knr = '"
							+ cat.getCategoryNumber() + "' GROUP BY pool order by pool";
					statement.executeQuery(query);
					rs = statement.getResultSet();
					int n = rs.last() ? rs.getInt(1) : 0;
					rs.close();
					for (int i = 1; i <= n; i++) {

						String sql = "SELECT a.mannschaft FROM verein s, doubleeliminationteam a, nation n " + "WHERE a.vernr = '"
								+ EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber() + "' AND a.vereinnr = s.vereinnr AND s.nation=n.id "
								+ "AND a.pool = " + i + " LIMIT 1 ";

						int k = org.belrerio.set.worker.DatabaseManager.countRows(sql);

						if (k > 0) {
							query = "SELECT a.mannschaft, s.bezeichnung,n.bezeichnung,n.kurz,a.xpos,a.ypos,a.fieldpos,a.tabletype,lv.bezeichnung,lv.kurz "
									+ "FROM verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, doubleeliminationteam a, nation n " + "WHERE a.vernr = '"
									+ EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber() + "' AND a.vereinnr = s.vereinnr AND s.nation=n.id "
									+ "AND a.pool = " + i;
							statement.executeQuery(query);
							rst = statement.getResultSet();
							rst.first();

							if (rst.getString("mannschaft") == null)
								break;

							tableType = rst.getInt("tabletype");

							// Spielpaarungen eintragen
							String[] firstname = new String[65];
							String[] lastname = new String[65];
							int[] fieldpos = new int[65];
							int[] x = new int[65];
							int[] y = new int[65];

							rst.beforeFirst();
							for (int z = 0; z < firstname.length; z++) {
								firstname[z] = "";
								lastname[z] = "";
								fieldpos[z] = 0;
							}
							int count = 0;
							num = 0;
							while (rst.next()) {

								// A team name is split at its first '(': "Team A (X)" gives "Team
								// A " and "(X)". A name without '(' makes substring throw, and the
								// outer catch ends the whole run.
								firstname[count] = rst.getString("mannschaft").substring(0, rst.getString("mannschaft").indexOf('('));
								lastname[count] = rst.getString("mannschaft").substring(rst.getString("mannschaft").indexOf('('), rst.getString("mannschaft").length());

								fieldpos[count] = rst.getInt("fieldpos");
								x[count] = rst.getInt("xpos");
								y[count] = rst.getInt("ypos");

								lastname[count] = DrawOptionFormatter.appendDrawOption(lastname[count], drawMode, rst.getString(2), rst.getString(3), rst.getString(4),
										rst.getString(9), rst.getString(10));
								count++;
								num++;
							}
							rst.close();
							if (pdfOutput) {
								if (printOneFile) {
									org.belrerio.set.pdf2.PoolPdfPrinter.printDrawSheet(document, writer, num, firstname, lastname, cat.getCategoryName(), "" + i, x, y,
											5, n);
									document.newPage();
								} else {

									new org.belrerio.set.pdf2.PdfTableExporter(resultBookPath, num, firstname, lastname,
											cat.getCategoryName(), "" + i, x, y, 5, n);
								}
							} else {
								printPool(pageFormat, num, firstname, lastname, cat.getCategoryName(), title, "" + i, x, y, n);
							}
							tableCount++;
						}
					}
				}
			}
			statement.close();
			if (pdfOutput) {
				if (printOneFile) {
					try {
						document.close();
					} catch (Exception e) {
					}
				}
			}
			// Closes whatever document and writer the static fields hold, even when this run did
			// not create them.
			if (document != null)
				document.close();
			if (writer != null)
				writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the try block, so it is reached whether or not an exception was caught.
		ResourceManager2.getInstance().closeAll();
	}

	/**
	 * The flag file is created before printing and deleted at the end and in each catch. For the
	 * first table, a missing default page or a cancelled dialog sets stopPrinting. Otherwise the
	 * chosen job and format are stored in the static fields. Later tables skip the dialog and
	 * reuse the stored job together with the format the caller passes.
	 */
	public static void printPool(java.awt.print.PageFormat format, int poolSize, String[] firstname, String[] lastname, String categoryName, String title, String pool,
			int[] x, int[] y, int n) {
		PrintTableFlag.createPrintTableFlag();
		org.belrerio.set.print2.OverviewPrinter t = new org.belrerio.set.print2.OverviewPrinter("temp/printTable.txt", poolSize, firstname, lastname, categoryName, title, pool,
				x, y, n);
		if (tableCount == 0) {
			if (!t.setDefaultPage()) {
				stopPrinting = true;
				tableCount = 0;
			} else {
				if (t.showPrintDialog()) {
					try {
						setPrinterJob(t.getPrinterJob());
						setPageFormat(t.getPageFormat());
						t.startPrinting();
					} catch (Exception e) {
						e.printStackTrace();
						PrintTableFlag.deletePrintTableFlag();
					}
				} else {
					stopPrinting = true;
					tableCount = 0;
				}
			}
		} else if (!stopPrinting) {
			try {
				t.setPrinterJob(printJob);
				t.setPageFormat(format);
				t.startPrinting();
			} catch (Exception e) {
				e.printStackTrace();
				PrintTableFlag.deletePrintTableFlag();
			}
		}
		PrintTableFlag.deletePrintTableFlag();
	}

	/**
	 * Output is always PDF, written to a drawtrees file under resultBookPath. The document is
	 * opened only when pdfAll is true; otherwise each category goes through its own
	 * PdfTableExporter.
	 */
	public static void printDrawTrees(String title, String drawMode, String[] allCategories, String resultBookPath, boolean pdfAll) {
		pageFormat = null;
		stopPrinting = false;
		categoryKeys = allCategories;
		tableCount = 0;
		categoryIndex = 0;
		int num = 0;
		String categorykey = "";
		String[] firstname = null;
		String[] lastname = null;
		int[] fieldpos = null;
		int[] x = null;
		int[] y = null;
		printOneFile = pdfAll;

		File pdffile = null;

		FileOutputStream fis = null;
		try {
			try {
				pdffile = new java.io.File(resultBookPath, InputValidator.sanitizeFileName(EventData.getInstance().getDesignation()) + "_doubleelimination_drawtrees.pdf");
				fis = new java.io.FileOutputStream(pdffile);
			} catch (Exception e) {
				new MessageDialog(Translator.translate("error.wrong.path") + " " + resultBookPath + "" + Translator.translate("error.wrong.path.2"));
			}
			BufferedOutputStream bos = new java.io.BufferedOutputStream(fis);
			Rectangle pagesize = new Rectangle(1010f, 710f);
			document = new Document(pagesize, 25, 25, 50, 50);
			try {
				writer = PdfWriter.getInstance(document, bos);
			} catch (DocumentException e1) {
				e1.printStackTrace();
			}
			if (printOneFile) {
				document.open();
			}

			boolean ok = true;

			for (int w = 0; w < categoryKeys.length; w++) {
				if (stopPrinting)
					break;
				categoryIndex++;
				categorykey = categoryKeys[w];
				CategoryInfo cat = org.belrerio.set.db.category.CategoryDao3.findByName(categorykey);

				CompetitionSettings mcv = org.belrerio.set.db.category.CategoryDao2.loadCategory(cat.getCategoryNumber());
				HashMap<Integer, String> firstnameIndex = new HashMap<Integer, String>();
				HashMap<Integer, String> lastnameIndex = new HashMap<Integer, String>();
				ok = true;
				Vector<Match> v = org.belrerio.set.db.category.MatchCallingDb.getMatchesByCategory(cat);
				// Only these three round-robin settings produce a tree. A category also needs
				// category data and at least one match, otherwise it is skipped.
				if (mcv.getRoundRobin() == 4 || mcv.getRoundRobin() == 7 || mcv.getRoundRobin() == 8) {

					if (org.belrerio.set.db.category.ResultQueries2.hasCategoryData(cat)) {
						if (v.size() > 0) {
							org.belrerio.set.tree.SearchTree t = org.belrerio.set.mode.elimination.auslosung.helper.BracketBuilder.buildTree(cat, DrawOptionFormatter.currentDrawOption());

							if (ok) {
								// Baeume ueber 64 Felder auf Ebene 5 kuerzen, sofern Ebene 6 leer ist
								if (t.getRoot().getKey() > 64) {
									t.setStopSearch(false);
									t.clearNodes();
									t.collectLevel(6, null);
									boolean hasCompetitorInLevel6 = false;
									for (int i = 0; i < t.getNodes().size(); i++) {
										// A nameId above zero marks a competitor in a level 6
										// node. One such node blocks the trim, sets ok to false,
										// and skips the category with a console warning.
										if (t.getNodes().get(i).getNameId() > 0) {
											hasCompetitorInLevel6 = true;
											break;
										}
									}
									if (hasCompetitorInLevel6) {
										ok = false;
										System.out.println(Translator.translate("general.attention") + " " + cat.getCategoryName() + ": "
												+ Translator.translate("draw.point.coutnominations") + " "
												+ Translator.translate("error.input.number.range") + " 2 "
												+ Translator.translate("error.input.number.range.2") + " 32!\n");
									} else {
										t.setStopSearch(false);
										t.clearNodes();
										t.collectLevel(5, null);
										for (int i = 0; i < t.getNodes().size(); i++) {
											// Every node collected at level 5 loses its subtree,
											// and then the third-round nodes are renumbered.
											t.removeSubtree(t.getNodes().get(i));
										}
										org.belrerio.set.tree.TreeTrimmer.numberThirdRounds(t);
									}
								}
							}

							if (ok) {
								// For each key in codeMapA, key 63 is skipped under round-robin 7
								// or 8. When the node found for a key has both children, the first
								// match whose field position equals the left child's key is used,
								// and matches with table type 5 are ignored. Its shown match
								// number is stored with "L #" at the slot that codeMapA gives for
								// the key.
								Iterator<Integer> it = org.belrerio.set.config.PointTables.codeMapA.keySet().iterator();
								while (it.hasNext()) {
									int key2 = it.next();
									if ((mcv.getRoundRobin() != 7 || key2 != 63) && (mcv.getRoundRobin() != 8 || key2 != 63)) {
										org.belrerio.set.tree.TreeNode foundNode = null;
										t.setFoundNode(foundNode);
										t.setStopSearch(false);
										t.findByKey(key2, null);
										foundNode = t.getFoundNode();
										if (isNodeValid(foundNode.getChildren()[0]) && isNodeValid(foundNode.getChildren()[1])) {
											for (int i = 0; i < v.size(); i++) {
												if (v.get(i).getTableType() == 5) {
													continue;
												}
												if (v.get(i).getFieldPos() == foundNode.getChildren()[0].getKey()) {
													firstnameIndex.put(org.belrerio.set.config.PointTables.codeMapA.get(key2), "L #");
													lastnameIndex.put(org.belrerio.set.config.PointTables.codeMapA.get(key2), "" + v.get(i).getMatchNumberShow());
													// For key 63, except under draw mode 1, the same
													// match number is also stored with "W #" at slot 61.
													if (key2 == 63 && mcv.getRoundRobin() != 7 && mcv.getDrawMode() != 1 && mcv.getRoundRobin() != 8) {
														firstnameIndex.put(61, "W #");
														lastnameIndex.put(61, "" + v.get(i).getMatchNumberShow());
													}
													break;
												}
											}
										}
									}
								}
								DrawTreeHelper.propagateNames(firstnameIndex, lastnameIndex, t);
								// Spielpaarungen eintragen
								firstname = new String[65];
								lastname = new String[65];
								x = new int[65];
								y = new int[65];
								fieldpos = new int[65];
								for (int i = 0; i < firstname.length; i++) {
									firstname[i] = "";
									lastname[i] = "";
									fieldpos[i] = 0;
								}

								// Entries are copied in HashMap iteration order. Each slot's
								// position comes from the tables at index fp - 1, plus 5 for x and
								// 12 for y: slot 1 uses slotWeights[0] + 5 and slotOffsets[0] +
								// 12. Slot numbers therefore must be 1 or more.
								Iterator<Integer> it2 = firstnameIndex.keySet().iterator();
								int count = 0;
								while (it2.hasNext()) {
									int fp = it2.next();
									firstname[count] = firstnameIndex.get(fp);
									lastname[count] = lastnameIndex.get(fp);
									fieldpos[count] = fp;
									x[count] = org.belrerio.set.config.PointTables.slotWeights[fp - 1] + 5;
									y[count] = org.belrerio.set.config.PointTables.slotOffsets[fp - 1] + 12;
									count++;
								}
							}

							if (ok) {
								if (printOneFile) {
									// A whole tree is written as pool "1" of 1.
									org.belrerio.set.pdf2.PoolPdfPrinter.printDrawSheet(document, writer, num, firstname, lastname, cat.getCategoryName(), "1", x, y,
											5, 1);
									document.newPage();
								} else {
									new org.belrerio.set.pdf2.PdfTableExporter(resultBookPath, num, firstname, lastname,
											cat.getCategoryName(), "1", x, y, 5, 1);
								}
							}
						}
					}
				}
				// Incremented for every category, including skipped ones.
				tableCount++;
			}

			if (printOneFile) {
				try {
					document.close();
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		ResourceManager2.getInstance().closeAll();
	}

	/**
	 * Returns true for any non-null node.
	 */
	public static boolean isNodeValid(org.belrerio.set.tree.TreeNode node) {
		boolean isValid = true;
		if (node == null) {
			return false;
		}
		return isValid;
	}

}
