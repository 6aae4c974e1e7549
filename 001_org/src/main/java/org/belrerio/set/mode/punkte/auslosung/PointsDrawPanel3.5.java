package org.belrerio.set.mode.punkte.auslosung;

import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;
import javax.swing.JPanel;
import org.jdom.Document;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.result.RecordEntry;
import org.belrerio.set.mode.elimination.auslosung.helper.TeamNameParts;
import org.belrerio.set.mode.punkte.auslosung.helper.PointsUtils;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.export2.SimpleDataReport;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.showfight.ShowFightWindow;
import org.belrerio.set.timer.TimerClock;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Pool panel of a points competition: ranking displays, exports and lot
 * lists.
 */
public class PointsDrawPanel3 extends AbstractPoolResultPanel implements ActionListener,SetView,ScoreListener, EntryList {

	JPanel panel = new JPanel();

	public Vector<String> columnNames;

	private Vector<Vector<Object>> rows;

	private CategoryInfo cca1;

	private int pool;

	private String[] firstNames;

	private Float[][] points;

	private float lastScore = 0;

	private float scoreB = 0;

	private float bestScore = 0;

	private float extraScore = 0;

	private int countA = 0;

	private int countB = 0;

	private int countPool;

	private int columnCount;

	private float totalScore = 0;

	private int categoryId = 0;

	public static int snatchBestColumn = 10;

	public static int cleanJerkBestColumn = 15;

	public static int CLEAN_JERK_ORDER = 16;
	
	public static int totalColumn = 17;
	
	public static int rankColumn = 18;


	public static int ALL_TOTAL_INDEX = 2;

	public static int CLEAN_JERK_RANK_INDEX = 4;

	private TimerClock cellRenderer;

	/**
	 * builds a HTML ranking table. The row at rownum is highlighted.
	 * 
	 * @param foundresults
	 *            number of results already found in the list
	 * @param rownum
	 *            row number to be marked as most important
	 * @param fontsize
	 *            font size used for the flags
	 * @return HTML encoded string to be displayed on a VideoPanel
	 */
	public String buildRankingHtml(int foundresults, int rownum, int fontsize) {
		// Upper limit of rows listed before the cut-off described below; the marked row may still
		// be added after it.
		int maxresults = 15;
		StringBuffer strbuf = new StringBuffer();
		strbuf.append("<html><table border=\"0\" cellpadding=2 cellspacing=4>");
		strbuf.append("<tr>");
		strbuf.append("<td colspan=\"4\" align=\"left\" bgcolor=#707070><b>");
		strbuf.append(cca1.getCategoryName().toUpperCase());
		strbuf.append("</b></td>");
		strbuf.append("</tr>");

		Vector<Vector<Object>> data = buildRankReportRows();

		// Sorts by column 2 (the place) ascending; a place that does not parse as a number, such
		// as an empty one, becomes 1000000, so unplaced rows end up behind every placed row.
		Collections.sort(data, new Comparator() {
			public int compareRows(Vector<Object> v1, Vector<Object> v2) {
				Float val1 = Float.valueOf("0");
				Float val2 = Float.valueOf("0");				
				try {
					val1 = Float.valueOf(v1.get(2).toString());
				} catch (NumberFormatException ex) {
					val1 = Float.valueOf("1000000");
				}
				try {
					val2 = Float.valueOf(v2.get(2).toString());
				} catch (NumberFormatException ex) {
					val2 = Float.valueOf("1000000");
				}

				return val1.compareTo(val2);
			}

			@Override
			public int compare(Object o1, Object o2) {
				return compareRows((Vector<Object>)o1,(Vector<Object>)o2);
			}
		});

		// rownumfound and rowindex let the marked row still be printed when it lies beyond the
		// first maxresults rows.
		boolean rownumfound = false;
		int rowindex = -1;

		for (int i = 0; i < data.size(); i++) {
			Vector<Object> vec = data.get(i);
			String name = vec.get(0).toString();

			// The row to highlight is matched by name against the panel rows, not by position in
			// the sorted data, because sorting reorders the report rows.
			int index = findRowByName(name);

			String place = vec.get(2).toString();
			if (!place.equals(""))
				foundresults++;

			// Once at least one placed row has been counted, the first row without a place ends
			// the table. Because unplaced rows sort last, everything after it is unplaced as well.
			// If no row has a place, foundresults stays 0 and the unplaced rows are still listed.
			if (foundresults > 0 && place.equals(""))
				// dont add empty Places
				break;
			if (!place.equals(""))
				place += ".";

			String markrow = "";
			if (rownum > -1 && index == rownum) {
				markrow = "  style=\"color:#fff000;\" ";
				rownumfound = true;
				rowindex = i;
			}

			// After the first maxresults (15) rows, output continues only for the marked row
			// itself. For example, with rownum matching sorted row 20, rows 15 to 19 are skipped,
			// row 20 is printed and row 21 ends the loop.
			if (i >= maxresults) {
				if (rownum > -1 && !rownumfound) {
					// past the limit, skip rows until the marked row is found
					continue;
				}
				boolean dontstop = false;
				if (rownum > -1 && rownumfound && rowindex == i)
					dontstop = true;
				if (dontstop) {
					// do not stop
				} else {
					break;
				}
			}

			strbuf.append("<tr>");

			strbuf.append("<td align=\"center\">");
			strbuf.append(PointsUtils.getFlagHtml(cca1, name, true, fontsize));
			strbuf.append("</td>");

			strbuf.append("<td align=\"right\"  " + markrow + ">");
			strbuf.append(place);
			strbuf.append("</td>");

			strbuf.append("<td align=\"left\" " + markrow + ">");
			if (cca1.getTeam().equals("t")) {
				// skip the fed in brackets for teams
				strbuf.append(NameCleaner
						.cleanSpacedNameUpper(TeamNameParts.withoutParenthesis(name)));
			} else {
				// The name is split at its first "(" so that only the part before it is
				// reformatted. A non-team name without "(" makes indexOf return -1, and substring
				// then throws; this path has no catch, unlike buildNextHtml.
				if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
					if (AppSettings
							.getSetViewShowShortFirstName()
							.equals("true")) {
						strbuf.append(NameCleaner
								.cleanSpacedName(
										Athlete.formatInitialSurname(
												name.substring(0,
														name.indexOf("(")))
												+ " "
												+ name.substring(
														name.indexOf("("),
														name.length()))
										.toUpperCase().trim());
					} else {
						strbuf.append(NameCleaner
								.cleanSpacedName(
										Athlete.formatFirstNameSurname(
												name.substring(0,
														name.indexOf("(")))
												+ " "
												+ name.substring(
														name.indexOf("("),
														name.length()))
										.toUpperCase().trim());
					}
				} else {
					if (AppSettings
							.getSetViewShowShortFirstName()
							.equals("true")) {
						strbuf.append(NameCleaner
								.cleanSpacedName(
										Athlete.formatSurnameInitial(
												name.substring(0,
														name.indexOf("(")))
												+ " "
												+ name.substring(
														name.indexOf("("),
														name.length()))
										.toUpperCase().trim());
					} else {
						strbuf.append(NameCleaner
								.cleanSpacedNameUpper(name));
					}
				}
			}

			strbuf.append("</td>");

			strbuf.append("<td align=\"right\"  " + markrow + ">");

			String score = vec.get(1).toString();
			strbuf.append(score);
			strbuf.append("</td>");

			strbuf.append("</tr>");
		}

		strbuf.append("</table></html>");
		String htmlstring = strbuf.toString();

		return htmlstring;
	}

	/**
	 * Show ranking in Display and AUX Monitor
	 * 
	 * @param rownum
	 *            row number to be highlighted
	 */
	public void showRankingHtml(int rownum) {
		// Passed as the starting count of found results; 0 means an all-unplaced list is shown
		// rather than cut off at the first row.
		int fundresults = 0;
		// Falls back to the window's default size when the monitor font setting is not a valid
		// integer.
		int fontsizeAM = ShowFightWindow.fallbackFontSize;
		try {
			// get the font size from the settings
			fontsizeAM = Integer.parseInt(AppSettings
					.getMonitorFontSize());
		} catch (NumberFormatException ex) {

		}
		ActionMessages.sendWarningAction(
				cca1,
				buildRankingHtml(fundresults, rownum, fontsizeAM));
	}

	/**
	 * builds a HTML String with the current row and the following ones, each
	 * with its last valid attempt.
	 * 
	 * @param rownum
	 *            row number of the current athlete
	 * @return HTML encoded string to be displayed on a VideoPanel
	 */
	public String buildNextHtml(int rownum) {
		int fontsize = ShowFightWindow.fallbackFontSize;
		try {
			// get the font size from the settings
			fontsize = Integer.parseInt(AppSettings
					.getMonitorFontSize());
		} catch (NumberFormatException ex) {

		}

		int maxresults = 10;
		StringBuffer strbuf = new StringBuffer();
		strbuf.append("<html><table border=\"0\" cellpadding=2 cellspacing=4>");
		strbuf.append("<tr>");
		strbuf.append("<td colspan=\"4\" align=\"left\" bgcolor=#707070><b>");
		strbuf.append(cca1.getCategoryName().toUpperCase());
		strbuf.append("</b></td>");
		strbuf.append("</tr>");

		// Rows come in their existing order, so the place shown here is simply the position i + 1,
		// not a computed rank.
		Vector<Vector<Object>> data = buildAllReportRows();

		boolean hasnextheader = false;
		int rowcounter = 0;

		for (int i = 0; i < data.size(); i++) {
			// Only the current row (rownum) and the rows after it are shown. The current row gets
			// the CURRENT header, and a single NEXT header goes before the first following row.
			if (i >= rownum) {

				rowcounter++;

				Vector<Object> vec = data.get(i);
				String name = vec.get(1).toString();

				String place = (i + 1) + ". ";

				String markrow = "";
				if (i == rownum) {
					markrow = "  style=\"color:#fff000;\" ";
					strbuf.append("<tr>");
					strbuf.append("<td colspan=\"4\" align=\"left\" bgcolor=#707070><b>");
					strbuf.append("CURRENT");
					strbuf.append("</b></td>");
					strbuf.append("</tr>");
				} else {
					if (!hasnextheader) {
						strbuf.append("<tr>");
						strbuf.append("<td colspan=\"4\" align=\"left\" bgcolor=#707070><b>");
						strbuf.append("NEXT");
						strbuf.append("</b></td>");
						strbuf.append("</tr>");
						hasnextheader = true;
					}
				}

				// rowcounter is incremented before this check, so at most maxresults (10) rows are
				// printed: the current row plus nine following rows. A NEXT header may already
				// have been written when the loop stops.
				if (rowcounter > maxresults)
					break;

				strbuf.append("<tr>");

				strbuf.append("<td align=\"center\">");
				strbuf.append(PointsUtils
						.getFlagHtml(cca1, name, true, fontsize));
				strbuf.append("</td>");

				strbuf.append("<td align=\"right\"  " + markrow + ">");
				strbuf.append(place);
				strbuf.append("</td>");

				strbuf.append("<td align=\"left\" " + markrow + ">");
				if (cca1.getTeam().equals("t")) {
					// skip the fed in brackets for teams
					strbuf.append(NameCleaner
							.cleanSpacedNameUpper(TeamNameParts.withoutParenthesis(name)));
				} else {
					// Unlike buildRankingHtml, any failure while splitting or formatting the name
					// falls back to the cleaned full name.
					try {
						if (AppSettings
										.getSetPpFirstNameLastName()
										.equals("true")) {
							if (AppSettings
											.getSetViewShowShortFirstName()
											.equals("true")) {
								strbuf.append(NameCleaner
										.cleanSpacedName(
												Athlete.formatInitialSurname(
														name.substring(
																0,
																name.indexOf("(")))
														+ " "
														+ name.substring(
																name.indexOf("("),
																name.length()))
												.toUpperCase().trim());
							} else {
								strbuf.append(NameCleaner
										.cleanSpacedName(
												Athlete.formatFirstNameSurname(
														name.substring(
																0,
																name.indexOf("(")))
														+ " "
														+ name.substring(
																name.indexOf("("),
																name.length()))
												.toUpperCase().trim());
							}
						} else {
							if (AppSettings
											.getSetViewShowShortFirstName()
											.equals("true")) {
								strbuf.append(NameCleaner
										.cleanSpacedName(
												Athlete.formatSurnameInitial(
														name.substring(
																0,
																name.indexOf("(")))
														+ " "
														+ name.substring(
																name.indexOf("("),
																name.length()))
												.toUpperCase().trim());
							} else {
								strbuf.append(NameCleaner
										.cleanSpacedNameUpper(name));
							}
						}
					} catch (Exception e) {
						strbuf.append(NameCleaner.cleanSpacedNameUpper(name));
					}
				}

				strbuf.append("</td>");

				strbuf.append("<td align=\"right\" " + markrow + ">");

				String lastvalue = "";
				// Scans columns 3 to 5 and keeps the last attempt that is not empty and not zero.
				// It stops at the first empty or zero cell, or at column 6. For example, with 100,
				// 105 and 0 it shows "Attempt 2: 105 KG".
				for (int a1 = 3; a1 < vec.size(); a1++) {
					if (a1 <= 5
							&& !vec.get(a1).toString().equals("")
							&& !vec.get(a1).toString().equals("0")
							&& !vec.get(a1).toString().equals("0.0"))
						lastvalue = "Attempt " + (a1 - 2) + ": "
								+ vec.get(a1).toString() + " KG";
					else
						break;
				}

				strbuf.append(lastvalue);
				strbuf.append("</td>");

				strbuf.append("</tr>");
			}
		}

		strbuf.append("</table></html>");
		String htmlstring = strbuf.toString();

		return htmlstring;
	}

	public void exportPortrait() {
		try {
			// The header reads category, pool x/count and the number of rows in brackets. The same
			// header is built in every export method here.
			String header = cca1.getCategoryName() + " " + Translator.translate("general.pool") + " "
					+ pool + "/" + countPool + " (" + rows.size()
					+ ") " + headerSuffix();
			Document document = SimpleDataReport
					.buildFromVector(buildReportRows(false), columnNames
							.toArray(), header, "");


			// Records and the pool element are optional parts. If one of them fails, the error is
			// printed and the report is still saved.
			try {
				// add the records to the document
				document.getRootElement().addContent(
						RecordEntry.toXmlRoot(getAllRecords()));
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}

			try {
				document.getRootElement().addContent(
						buildPoolElement(
								cca1.getCategoryNumber(),
								pool));
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}

			SimpleDataReport.saveSimpleDataDocument(document);

			// The dialog works on the saved "simpledata.xml", so saveSimpleDataDocument must run
			// before it.
			new FormatOptionDialog(
					"simpledata.xml", "pointdraw-wlf.xsl", 2, Translator
					.translate("file.points.beginning")
					+ cca1.getCategoryName() + "_Pool_"
					+ pool, null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void exportLandscape() {
		try {
			String header = cca1.getCategoryName() + " " + Translator.translate("general.pool") + " "
					+ pool + "/" + countPool + " (" + rows.size()
					+ ") " + headerSuffix();
			Document document = SimpleDataReport
					.buildFromVector(buildReportRows(false), columnNames
							.toArray(), header, "");


			try {
				// add the records to the document
				document.getRootElement().addContent(
						RecordEntry.toXmlRoot(getAllRecords()));
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}

			try {
				document.getRootElement().addContent(
						buildPoolElement(
								cca1.getCategoryNumber(),
								pool));
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}

			SimpleDataReport.saveSimpleDataDocument(document);

			new FormatOptionDialog(
					"simpledata.xml", "pointdraw-wlf-landscape.xsl",
					2, Translator
							.translate("file.points.beginning")
							+ cca1.getCategoryName() + "_Pool_"
							+ pool, null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void exportSortedByIndex(int index) {
		try {
			String header = cca1.getCategoryName() + " " + Translator.translate("general.pool") + " "
					+ pool + "/" + countPool + " (" + rows.size()
					+ ") " + headerSuffix();
			Vector<Vector<Object>> formatdata = buildReportRows(false);

			// default: sort by rank
			if (index<0) index = rankColumn;
			
			
			final int SORT_INDEX = index; 
			Collections.sort(formatdata, new Comparator() {
				public int compareRows(Vector<Object> v1, Vector<Object> v2) {

					Float val1 = Float.valueOf("0");
					Float val2 = Float.valueOf("0");

					try {
						// Ordering by sort value: numbers come first, then any text that does not
						// parse (1000000), then DNF (2000000), then DSQ (3000000).
						if (v1.get(SORT_INDEX).toString().equals("DSQ")
								|| v1.get(SORT_INDEX).toString().equals(
										"DNF")) {
							if (v1.get(SORT_INDEX).toString().equals(
									"DNF"))
								val1 = Float.valueOf("2000000");
							if (v1.get(SORT_INDEX).toString().equals(
									"DSQ"))
								val1 = Float.valueOf("3000000");
						} else {
							val1 = Float.valueOf(v1.get(SORT_INDEX)
									.toString());
						}
					} catch (NumberFormatException ex) {
						val1 = Float.valueOf("1000000");
					}
					try {
						if (v2.get(SORT_INDEX).toString().equals("DSQ")
								|| v2.get(SORT_INDEX).toString().equals(
										"DNF")) {
							if (v2.get(SORT_INDEX).toString().equals(
									"DNF"))
								val2 = Float.valueOf("2000000");
							if (v2.get(SORT_INDEX).toString().equals(
									"DSQ"))
								val2 = Float.valueOf("3000000");
						} else {
							val2 = Float.valueOf(v2.get(SORT_INDEX)
									.toString());
						}
					} catch (NumberFormatException ex) {
						val2 = Float.valueOf("1000000");
					}
					return val1.compareTo(val2);
				}

				@Override
				public int compare(Object o1, Object o2) {
					return compareRows((Vector<Object>)o1, (Vector<Object>)o2);
				}

			});

			Document document = SimpleDataReport
					.buildFromVector(formatdata, columnNames.toArray(),
							header, "");
			try {
				// add the records to the document
				document.getRootElement().addContent(
						RecordEntry.toXmlRoot(getAllRecords()));
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}

			try {
				document.getRootElement().addContent(
						buildPoolElement(
								cca1.getCategoryNumber(),
								pool));
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}

			SimpleDataReport.saveSimpleDataDocument(document);

			new FormatOptionDialog(
					"simpledata.xml", "pointdraw-wlf.xsl", 2, Translator
					.translate("file.points.beginning")
					+ cca1.getCategoryName() + "_Pool_"
					+ pool, null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Export SimpleDAta to XML-Format
	 */
	public void exportPoints(boolean sortbyrank) {

		try {

			String header = cca1.getCategoryName() + " " + Translator.translate("general.pool") + " "
					+ pool + "/" + countPool + " (" + rows.size()
					+ ") " + headerSuffix();

			// document is always null at this point, so the block below always runs; the null
			// checks have no effect.
			Document document = null;

			// add the points table content: take the table content
			if (document == null) {
				Vector<Vector<Object>> formatdata = buildReportRows(false);
				if (sortbyrank) {
					Collections.sort(formatdata, new Comparator() {
						public int compareRows(Vector<Object> v1, Vector<Object> v2) {

							Float val1 = Float.valueOf("0");
							Float val2 = Float.valueOf("0");
							// we sort by the total ranking column

							try {
								// Non-numeric ranks sort to the end as 1000000. This method sorts
								// by rankColumn, whereas createPointsDocument sorts by column 12.
								val1 = Float.valueOf(v1.get(PointsDrawPanel3.rankColumn)
										.toString());
							} catch (NumberFormatException ex) {
								val1 = Float.valueOf("1000000");
							}
							try {
								val2 = Float.valueOf(v2.get(PointsDrawPanel3.rankColumn)
										.toString());
							} catch (NumberFormatException ex) {
								val2 = Float.valueOf("1000000");
							}

							return val1.compareTo(val2);
						}

						@Override
						public int compare(Object o1, Object o2) {
							return compareRows((Vector<Object>)o1, (Vector<Object>)o2);
						}

					});
				}
				document = SimpleDataReport
						.buildFromVector(formatdata, columnNames
								.toArray(), header, "");
				try {
					// add the records to the document
					document.getRootElement().addContent(
							RecordEntry.toXmlRoot(getAllRecords()));
				} catch (Exception ex1) {
					ex1.printStackTrace();
				}

				try {
					document.getRootElement().addContent(
							buildPoolElement(
									cca1.getCategoryNumber(),
									pool));
				} catch (Exception ex1) {
					ex1.printStackTrace();
				}
			}

			if (document != null) {
				SimpleDataReport.saveSimpleDataDocument(document);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds the points document, optionally sorted by column 12.
	 * 
	 * @param sortbyrank
	 *            sort the rows before building
	 * @return the document, or null on error
	 */
	public Document createPointsDocument(boolean sortbyrank) {
		try {

			String header = cca1.getCategoryName() + " " + Translator.translate("general.pool") + " "
					+ pool + "/" + countPool + " (" + rows.size()
					+ ") " + headerSuffix();

			Document document = null;

			// add the points table content: take the table content
			if (document == null) {
				Vector<Vector<Object>> formatdata = buildReportRows(false);
				if (sortbyrank) {
					Collections.sort(formatdata, new Comparator() {
						public int compareRows(Vector<Object> v1, Vector<Object> v2) {

							Float val1 = Float.valueOf("0");
							Float val2 = Float.valueOf("0");

							try {
								// Sorts by column 12, not by rankColumn; rows whose value does not
								// parse go last as 1000000.
								val1 = Float.valueOf(v1.get(12).toString());
							} catch (NumberFormatException ex) {
								val1 = Float.valueOf("1000000");
							}
							try {
								val2 = Float.valueOf(v2.get(12).toString());
							} catch (NumberFormatException ex) {
								val2 = Float.valueOf("1000000");
							}

							return val1.compareTo(val2);
						}

						@Override
						public int compare(Object o1, Object o2) {
							return compareRows((Vector<Object>)o1, (Vector<Object>)o2);
						}

					});
				}
				document = SimpleDataReport
						.buildFromVector(formatdata, columnNames
								.toArray(), header, "");
				try {
					// add the records to the document
					document.getRootElement().addContent(
							RecordEntry.toXmlRoot(getAllRecords()));
				} catch (Exception ex1) {
					ex1.printStackTrace();
				}

				try {
					document.getRootElement().addContent(
							buildPoolElement(
									cca1.getCategoryNumber(),
									pool));
				} catch (Exception ex1) {
					ex1.printStackTrace();
				}
			}

			// Returns the built document without saving it. null is returned only when something
			// outside the inner try blocks throws.
			return document;

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}


	public boolean checkSaved() {
		boolean saved = false;
		// A team value of "t" selects the team table in PointListDb; any other value selects the
		// individual table.
		if (cca1.getTeam().equals("t")) {
			saved = PointListDb
					.hasTeamEntry(cca1.getCategoryNumber(), pool);
		} else {
			saved = PointListDb
					.hasIndividualEntry(cca1.getCategoryNumber(), pool);
		}

		// Shows a message when nothing is stored, so callers can simply stop on false.
		if (!saved)
			new MessageDialog(Translator
					.translate("draw.table.save.first"));
		return saved;
	}

	public void fillScoreTable() {
		// The array is sized from firstNames only on first use and then kept, so it assumes that
		// rows never grow beyond firstNames.length. Columns 6 and 7 are not filled here.
		if (points == null)
			points = new Float[firstNames.length][8];
		for (int i = 0; i < rows.size(); i++) {
			// The three attempts sit directly before each best column: snatch in columns 7 to 9
			// (best in 10) and clean and jerk in 12 to 14 (best in 15). The casts require these
			// cells to hold Float values.
			points[i][0] = (Float) rows.get(i).get(snatchBestColumn - 3);
			points[i][1] = (Float) rows.get(i).get(snatchBestColumn - 2);
			points[i][2] = (Float) rows.get(i).get(snatchBestColumn - 1);
			points[i][3] = (Float) rows.get(i).get(cleanJerkBestColumn - 3);
			points[i][4] = (Float) rows.get(i).get(cleanJerkBestColumn - 2);
			points[i][5] = (Float) rows.get(i).get(cleanJerkBestColumn - 1);
		}
	}

	public Integer[] getIntegerLots() {
		// The array length is firstNames.length, while only rows.size() entries are set; any extra
		// entries stay null. An empty lot counts as 0, and non-numeric text throws
		// NumberFormatException.
		Integer[] lots = new Integer[firstNames.length];
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).get(1) != null
					&& !rows.get(i).get(1).toString().trim().equals(""))
				lots[i] = Integer.parseInt(rows.get(i).get(1).toString()
						.trim());
			else
				lots[i] = 0;
		}
		return lots;
	}

	public Float[] getScoreLots() {
		Float[] lots = new Float[firstNames.length];
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).get(snatchBestColumn) != null
					&& !rows.get(i).get(snatchBestColumn).toString().trim()
					.equals(""))
				lots[i] = Float.parseFloat(rows.get(i).get(snatchBestColumn)
						.toString().trim());
			else
				lots[i] = 0f;
		}
		return lots;
	}

	public Float[] getCleanJerkLots() {
		Float[] lots = new Float[firstNames.length];
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).get(cleanJerkBestColumn) != null
					&& !rows.get(i).get(cleanJerkBestColumn).toString().trim()
					.equals(""))
				lots[i] = Float.parseFloat(rows.get(i).get(cleanJerkBestColumn)
						.toString().trim());
			else
				lots[i] = 0f;
		}
		return lots;
	}

	/*
	 * values of the total column; empty cells count as 0
	 */
	public Float[] getTimeLots() {
		// Reads totalColumn (17) even though the method is named for time.
		Float[] lots = new Float[firstNames.length];
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).get(totalColumn) != null
					&& !rows.get(i).get(totalColumn).toString().trim()
					.equals(""))
				lots[i] = Float.parseFloat(rows.get(i).get(totalColumn)
						.toString().trim());
			else
				lots[i] = 0f;
		}
		return lots;
	}

	
	/**
	 * lots from the rank column; rows without a rank sort behind the ranked
	 * ones, marked rows ahead of unmarked ones
	 * 
	 * @return the lots per row
	 */
	public Integer[] getDefaultLots() {
		Integer[] lots = new Integer[firstNames.length];
		for (int i = 0; i < rows.size(); i++) {
			// Rows with a rank use that rank as their lot. Rows without one get large values so
			// they sort behind every real rank. A row marked both A and B ends up with 300000,
			// because the A check runs last.
			if (rows.get(i).get(rankColumn) != null
					&& !rows.get(i).get(rankColumn).toString().trim()
					.equals(""))
				lots[i] = Integer.parseInt(rows.get(i).get(rankColumn)
						.toString().trim());
			else {
				// no rank: put it at the end, marked rows before unmarked
				lots[i] = 1000000;
				if (isMarkedB(i)) {
					lots[i] = 200000;
				}
				if (isMarkedA(i)) {
					lots[i] = 300000;
				}
			}
		}
		return lots;
	}

}
