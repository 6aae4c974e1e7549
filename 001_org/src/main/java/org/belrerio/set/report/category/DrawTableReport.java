/*
 * Builds a draw-sheet report table with one row per category name. Each row holds event header
 * data, the bracket laid out as numbered node columns (match number, match info, name), the top
 * four placings, a start date and four repechage match slots. The constructors pick a report
 * template and call loadData, which either writes a PDF to a file or opens a background view.
 * documentToTableModel, the override that supplies the table, ignores its document and calls the
 * static buildTableModel with the stored category names. prepareData lowercases column names, and
 * showReport then appends any pending extra columns from the main frame to the "Query 1" table and
 * clears them.
 */
package org.belrerio.set.report.category;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.MatchInfoDao;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.matchcaller.MatchLookup;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.TeamNameParser;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.helper.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.output.PlaceResolver;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchesBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVRoundBean;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.tree.TreeNode;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;

/**
 * Report over a fixed list of category names; the table content depends only on that list and on
 * data read through the static DAOs and singletons during buildTableModel.
 */
public class DrawTableReport extends BaseReport
{
	/**
	 * Category names to report, one table row each, in the given order; each is looked up by name
	 * in buildTableModel.
	 */
	private String[] categories;
	/**
	 * When true, loadData writes a PDF to outputFile instead of opening the report view; only the
	 * four- and five-argument constructors can set it.
	 */
	boolean directPdf = false;
	/**
	 * Target path for the PDF; read only when directPdf is true.
	 */
	String outputFile = "";

	/**
	 * Uses the standard table template unless the big-table setting says otherwise, then starts
	 * generation in the background view because directPdf keeps its default of false.
	 */
	public DrawTableReport(Document doc, String[] cats)
	{
		super(doc);
		this.categories = cats;
		this.reportFileName = "reports/draw/table.prpt";

		// The comparison is exact and case-sensitive, so any value other than the string "true"
		// keeps the default template.
		if (AppSettings.getSetDrawReportUseBigTable().equals("true"))
			this.reportFileName = "reports/draw/table_always-big-table.prpt";

		// Called last so that categories and the template name are already assigned when
		// generation starts.
		loadData();
	}

	/**
	 * Same template choice as the two-argument constructor, but also stores the PDF flag and
	 * output path so loadData can write the file directly.
	 */
	public DrawTableReport(Document doc, String[] cats, boolean directpdf, String outfile)
	{
		super(doc);
		this.categories = cats;
		this.reportFileName = "reports/draw/table.prpt";

		if (AppSettings.getSetDrawReportUseBigTable().equals("true"))
			this.reportFileName = "reports/draw/table_always-big-table.prpt";

		this.directPdf = directpdf;
		this.outputFile = outfile;

		// Runs after directPdf and outputFile are assigned, because loadData branches on them.
		loadData();
	}

	/**
	 * Takes the template path as given and does not consult the big-table setting at all.
	 */
	public DrawTableReport(Document doc, String[] cats, boolean directpdf, String outfile, String filename)
	{
		super(doc);
		this.categories = cats;
		this.reportFileName = filename;

		this.directPdf = directpdf;
		this.outputFile = outfile;

		loadData();
	}

	/**
	 * With directPdf the output goes straight to a File built from outputFile; otherwise the
	 * report is viewed in the background and the output path is not used.
	 */
	@Override
	protected void loadData()
	{
		if (directPdf)
			generatePdfQuietly(new File(outputFile));
		else
			viewInBackground();
	}

	/**
	 * Column names are lowercased before showReport runs, so the extra columns added there keep
	 * their keys' original case.
	 */
	@Override
	public void prepareData()
	{
		lowercaseColumnNames();
		showReport();
	}

	/**
	 * The passed document is not read: the table comes only from the stored category names via
	 * buildTableModel.
	 */
	@Override
	public TableModel documentToTableModel(Document doc)
	{
		return buildTableModel(categories);
	}

	/**
	 * When the main frame holds extra columns, rebuilds "Query 1" with those columns appended on
	 * the right, giving every row the same value per extra column, and replaces the old model. The
	 * extra-column map is cleared afterwards even when "Query 1" is absent, so the columns apply
	 * to one report only. An exception is printed; if it occurs before addTableModel, the old
	 * table stays in place.
	 */
	public void showReport()
	{
		try
		{
			if (MainFrame.getInstance().getExtraColumns().size() > 0)
			{
				if (this.getTableModel("Query 1") != null)
				{
					DefaultTableModel newTable = null;
					// The new width is the old column count plus the number of extras; for example
					// 417 original columns with 2 extras gives 419, and every cell starts out
					// null.
					newTable = new DefaultTableModel(this.getTableModel("Query 1").getRowCount(), this.getTableModel("Query 1").getColumnCount() + MainFrame.getInstance().getExtraColumns().size());
					String[] columnNames = new String[newTable.getColumnCount()];

					// The loop bound is the new width minus the extra count, which is the old
					// width, so only the original names are copied into the leading positions.
					for (int spalte = 0; spalte < newTable.getColumnCount() - MainFrame.getInstance().getExtraColumns().size(); spalte++)
					{
						columnNames[spalte] = this.getTableModel("Query 1").getColumnName(spalte);
					}

					int counter = 0;
					// Extra keys fill the trailing names in the map's iteration order; with 419
					// columns and 2 extras, the first key lands at index 417 and the second at
					// 418.
					for (Map.Entry<String, String> entry : MainFrame.getInstance().getExtraColumns().entrySet()) {
						String key = entry.getKey();

						columnNames[columnNames.length - MainFrame.getInstance().getExtraColumns().size() + counter] = key;
						counter++;
					}

					newTable.setColumnIdentifiers(columnNames);

					// Values are written in the same entrySet order as the names above, which
					// keeps each value under its own key as long as the map is not changed in
					// between.
					for (int zeile = 0; zeile < newTable.getRowCount(); zeile++)
					{
						for (int spalte = 0; spalte < newTable.getColumnCount() - MainFrame.getInstance().getExtraColumns().size(); spalte++)
						{
							newTable.setValueAt(this.getTableModel("Query 1").getValueAt(zeile, spalte), zeile, spalte);
						}

						counter = 0;
						for (Map.Entry<String, String> entry : MainFrame.getInstance().getExtraColumns().entrySet()) {
							String value = entry.getValue();

							newTable.setValueAt(value, zeile, newTable.getColumnCount() - MainFrame.getInstance().getExtraColumns().size() + counter);
							counter++;
						}
					}

					// Registers the widened table under the same name so later report steps use it
					// in place of the original.
					this.addTableModel("Query 1", newTable);
				}

				MainFrame.getInstance().getExtraColumns().clear();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds a 417-column string table: 10 header columns, three columns for each bracket node 1
	 * to 128, four result places, a start date and 18 repechage columns. Each category in cats
	 * becomes one row. An exception while processing any category is printed and ends the loop, so
	 * rows already finished are still returned and later categories are missing.
	 */
	public static TableModel buildTableModel(String[] cats)
	{
		DefaultTableModel tmdarray = null;
		Vector<String> colNames = new Vector<String>();
		Vector<Vector<String>> rows = new Vector<Vector<String>>();
		// Maps a node, result or repechage column name to its index in colNames so cells can be
		// set by name; header and startdate columns are not in it and are set by fixed index or
		// indexOf instead.
		HashMap<String, Integer> rowindex = new HashMap<String, Integer>();

		try
		{
			// The first ten columns must stay in this order, because positions 0 to 9 are filled
			// by literal index further down.
			colNames.add("federationlogo");
			colNames.add("eventlogo");
			colNames.add("sponsorlogo");

			colNames.add("eventname");
			colNames.add("verdatum");
			colNames.add("bisdatum");
			colNames.add("adresse");

			colNames.add("catname");
			colNames.add("contestants");
			colNames.add("showlegend");

			// Shared across all categories: the first non-blank match start date found in any
			// category is also written to every later row's startdate column.
			String startdateglobal = "";

			// Node i gets its matchnumber, matchinfo and name columns at 10 + 3(i-1), 11 + 3(i-1)
			// and 12 + 3(i-1); for example node 1 uses 10, 11, 12 and node 128 uses 391, 392, 393.
			for (int i = 1; i < 129; i++)
			{
				colNames.add("node_matchnumber_" + i);
				rowindex.put("node_matchnumber_" + i, colNames.size()-1);

				colNames.add("node_matchinfo_" + i);
				rowindex.put("node_matchinfo_" + i, colNames.size()-1);

				colNames.add("node_name_" + i);
				rowindex.put("node_name_" + i, colNames.size()-1);
			}

			// Result places 1 to 4 occupy indices 394 to 397, and startdate follows at 398.
			colNames.add("node_result_1");
			rowindex.put("node_result_1", colNames.size()-1);
			colNames.add("node_result_2");
			rowindex.put("node_result_2", colNames.size()-1);
			colNames.add("node_result_3");
			rowindex.put("node_result_3", colNames.size()-1);
			colNames.add("node_result_4");
			rowindex.put("node_result_4", colNames.size()-1);

			colNames.add("startdate");

			// The REPSF slots have three name columns each, for both competitors plus the winner,
			// while the REPQF slots below have only the two competitor columns.
			colNames.add("node_matchnumber_repsf1");
			rowindex.put("node_matchnumber_repsf1", colNames.size()-1);
			colNames.add("node_matchinfo_repsf1");
			rowindex.put("node_matchinfo_repsf1", colNames.size()-1);
			colNames.add("node_name_repsf1_1");
			rowindex.put("node_name_repsf1_1", colNames.size()-1);
			colNames.add("node_name_repsf1_2");
			rowindex.put("node_name_repsf1_2", colNames.size()-1);
			colNames.add("node_name_repsf1_3");
			rowindex.put("node_name_repsf1_3", colNames.size()-1);

			colNames.add("node_matchnumber_repsf2");
			rowindex.put("node_matchnumber_repsf2", colNames.size()-1);
			colNames.add("node_matchinfo_repsf2");
			rowindex.put("node_matchinfo_repsf2", colNames.size()-1);
			colNames.add("node_name_repsf2_1");
			rowindex.put("node_name_repsf2_1", colNames.size()-1);
			colNames.add("node_name_repsf2_2");
			rowindex.put("node_name_repsf2_2", colNames.size()-1);
			colNames.add("node_name_repsf2_3");
			rowindex.put("node_name_repsf2_3", colNames.size()-1);

			colNames.add("node_matchnumber_repqf1");
			rowindex.put("node_matchnumber_repqf1", colNames.size()-1);
			colNames.add("node_matchinfo_repqf1");
			rowindex.put("node_matchinfo_repqf1", colNames.size()-1);
			colNames.add("node_name_repqf1_1");
			rowindex.put("node_name_repqf1_1", colNames.size()-1);
			colNames.add("node_name_repqf1_2");
			rowindex.put("node_name_repqf1_2", colNames.size()-1);

			colNames.add("node_matchnumber_repqf2");
			rowindex.put("node_matchnumber_repqf2", colNames.size()-1);
			colNames.add("node_matchinfo_repqf2");
			rowindex.put("node_matchinfo_repqf2", colNames.size()-1);
			colNames.add("node_name_repqf2_1");
			rowindex.put("node_name_repqf2_1", colNames.size()-1);
			colNames.add("node_name_repqf2_2");
			rowindex.put("node_name_repqf2_2", colNames.size()-1);


			for (int i = 0; i < cats.length; i++)
			{
				// Every cell starts as an empty string, so columns the bracket does not reach stay
				// blank rather than null.
				Vector<String> row = new Vector<>();
				for (int j = 0; j < colNames.size(); j++)
					row.add("");

				// Header cells are set by fixed index 0 to 6, matching the first seven names in
				// colNames.
				row.set(0, AppSettings.getFederationLogo());
				row.set(1, AppSettings.getEventLogo());
				row.set(2, AppSettings.getSponsorLogo());
				row.set(3, EventData.getInstance().getEventName());
				row.set(4, EventData.getInstance().getDateFrom());
				row.set(5, EventData.getInstance().getDateTo());
				row.set(6, EventData.getInstance().getAddress());

				// A name that finds no category would leave cat null and the next call would
				// throw, ending the loop through the outer catch.
				CategoryInfo cat = CategoryDao3.findByName(cats[i]);
				CompetitionSettings catevent = CategoryDao2.loadCategory(cat.getId());

				// add, unlike set, inserts: the values at 7, 8 and 9 push the blank cells after
				// them one place right, so the row ends three entries longer than colNames.
				// Indices from 10 on still hold only blanks at this point, so the name-based sets
				// below land in the correct columns.
				row.add(7, cat.getName());

				// Keyed by a match id built with MatchIdCodec; used only to append round and time
				// to certain decision codes.
				HashMap<String, MatchData> mrbs = MatchInfoDao.loadPoolStandingsMap(EventData.getInstance().getEventId(), cat.getId());

				// Type "t" marks a team category. The count fills the contestants column and feeds
				// the node-key offset computed below.
				int contestants = 0;
				if (cat.getType().equals("t"))
					contestants = ResultQueries2.countTeams(cat, EventData.getInstance().getEventId());
				else
					contestants = ResultQueries2.countIndividuals(cat, EventData.getInstance().getEventId());

				row.add(8, "" + contestants);

				// showlegend is "1" only for the WT sport selection and "0" for every other sport.
				if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_WT)
					row.add(9, "1");
				else
					row.add(9, "0");

				// The regular tree is always built first and is replaced by the final tree when
				// roundRobin is 2.
				SearchTree drawtree = BracketBuilder.buildTree(cat, DrawOptionFormatter.currentDrawOption());

				if (catevent.getRoundRobin() == 2)
					drawtree = BracketBuilder.buildFinalTree(cat, DrawOptionFormatter.currentDrawOption());

				// All matches of the category; searched linearly for match numbers, start dates
				// and match details.
				Vector<Match> mcbv = MatchCallingDb.getMatchesByCategory(cat);

				// Maps an entry number, the same value a node carries as its name id, to its seed
				// number.
				HashMap<Integer, Integer> seeded = SeedingQueries.getSeedsByEntryNumber(cat);

				// levelstart walks the tree one level per pass, starting at 0; startnode stays
				// null throughout.
				int levelstart = 0;
				TreeNode startnode = null;

				boolean stopsearch = false;

				EventResults rsl = ResultQueries.loadEventResults(EventData.getInstance().getEventId(), cat);

				TreeNode root = drawtree.getRoot();

				// Offset subtracted from node keys so that large trees still land in the 128 node
				// columns. A root key above 127 always gives root - 127, because the last two
				// checks overwrite the first; a root key from 64 to 127 gives root - 63 only with
				// at most 32 contestants; otherwise it stays 0. For example, root 70 with 20
				// contestants gives 7, so node 70 fills the node_*_63 columns.
				int fieldposminus = 0;

				if (contestants <= 32 && root.getKey() > 63)
					fieldposminus = root.getKey() - 63;

				if (contestants <= 64 && root.getKey() > 127)
					fieldposminus = root.getKey() - 127;

				if (contestants > 64 && root.getKey() > 127)
					fieldposminus = root.getKey() - 127;

				// Each pass collects one level into drawtree's node list, and the first level that
				// yields no nodes ends the loop.
				while (!stopsearch)
				{
					// The node list is reused between passes, so it must be cleared before the
					// next level is collected or earlier nodes would be processed again.
					drawtree.clearNodes();

					drawtree.collectLevel(levelstart, startnode);

					if (drawtree.getNodes().size() > 0)
					{
						for (int j = 0; j < drawtree.getNodes().size(); j++)
						{
							// matchnumber stays 0 when no lookup finds a match or the table type
							// is not 0, 1, 3 or 4; a 0 skips both the match number and the match
							// info columns for this node.
							int matchnumber = 0;
							String startdate = "";

							// Types 0 and 1 look up by the node's original key in its own pool and
							// type. A key of 63 with no match falls back to pool 1, type 3, using
							// the pool-winner mapper key when that key is 0 or more.
							if (drawtree.getNodes().get(j).getTableType() == 0)
							{
								matchnumber = MatchLookup.findNumberByFieldPos(mcbv, drawtree.getNodes().get(j).getPool(), 0,
									drawtree.getNodes().get(j).getKeyOrig());

								startdate = MatchLookup.getStartDate(mcbv, drawtree.getNodes().get(j).getPool(), 0,
									drawtree.getNodes().get(j).getKeyOrig());

								if (matchnumber == 0 && drawtree.getNodes().get(j).getKeyOrig() == 63)
								{
									if (drawtree.getNodes().get(j).getKeyPoolWinnerMapper() > -1)
									{
										matchnumber = MatchLookup.findNumberByFieldPos(mcbv, 1, 3,
											drawtree.getNodes().get(j).getKeyPoolWinnerMapper());

										startdate = MatchLookup.getStartDate(mcbv, 1, 3,
											drawtree.getNodes().get(j).getKeyPoolWinnerMapper());
									}
								}
							}

							if (drawtree.getNodes().get(j).getTableType() == 1)
							{
								matchnumber = MatchLookup.findNumberByFieldPos(mcbv, drawtree.getNodes().get(j).getPool(), 1,
									drawtree.getNodes().get(j).getKeyOrig());

								startdate = MatchLookup.getStartDate(mcbv, drawtree.getNodes().get(j).getPool(), 1,
									drawtree.getNodes().get(j).getKeyOrig());

								if (matchnumber == 0 && drawtree.getNodes().get(j).getKeyOrig() == 63)
								{
									if (drawtree.getNodes().get(j).getKeyPoolWinnerMapper() > -1)
									{
										matchnumber = MatchLookup.findNumberByFieldPos(mcbv, 1, 3,
											drawtree.getNodes().get(j).getKeyPoolWinnerMapper());

										startdate = MatchLookup.getStartDate(mcbv, 1, 3,
											drawtree.getNodes().get(j).getKeyPoolWinnerMapper());
									}
								}
							}

							// Types 3 and 4 search the other way round: the mapper key in the
							// node's own pool first, then the original key in pool 1 of the same
							// type.
							if (drawtree.getNodes().get(j).getTableType() == 3)
							{
								matchnumber = MatchLookup.findNumberByFieldPos(mcbv, drawtree.getNodes().get(j).getPool(), 3,
									drawtree.getNodes().get(j).getKeyPoolWinnerMapper());

								startdate = MatchLookup.getStartDate(mcbv, drawtree.getNodes().get(j).getPool(), 3,
									drawtree.getNodes().get(j).getKeyPoolWinnerMapper());

								if (matchnumber == 0)
								{
									matchnumber = MatchLookup.findNumberByFieldPos(mcbv, 1, 3,
										drawtree.getNodes().get(j).getKeyOrig());

									startdate = MatchLookup.getStartDate(mcbv, 1, 3,
										drawtree.getNodes().get(j).getKeyOrig());
								}
							}

							if (drawtree.getNodes().get(j).getTableType() == 4)
							{
								matchnumber = MatchLookup.findNumberByFieldPos(mcbv, drawtree.getNodes().get(j).getPool(), 4,
									drawtree.getNodes().get(j).getKeyPoolWinnerMapper());

								startdate = MatchLookup.getStartDate(mcbv, drawtree.getNodes().get(j).getPool(), 4,
									drawtree.getNodes().get(j).getKeyPoolWinnerMapper());

								if (matchnumber == 0)
								{
									matchnumber = MatchLookup.findNumberByFieldPos(mcbv, 1, 4,
										drawtree.getNodes().get(j).getKeyOrig());

									startdate = MatchLookup.getStartDate(mcbv, 1, 4,
										drawtree.getNodes().get(j).getKeyOrig());
								}
							}

							// matchnumber
							if (matchnumber > 0)
							{
								// Node keys that fall outside 1 to 128 after the offset have no
								// column and are skipped.
								if (rowindex.containsKey("node_matchnumber_"+(drawtree.getNodes().get(j).getKey()-fieldposminus)))
									row.set(rowindex.get("node_matchnumber_"+(drawtree.getNodes().get(j).getKey()-fieldposminus)), ""+matchnumber);

								// Only the first non-blank date is kept; it is parsed with the
								// pattern dd.MM, rewritten as weekday, day, month name and year,
								// and uppercased.
								if (!startdate.trim().equals("") && startdateglobal.equals(""))
									startdateglobal = DateUtils.reformatDate("dd.MM", "EEE d MMM yyyy", startdate).toUpperCase();

								// infos über die kämpfe
								String pointsred = "";
								String pointsblue = "";

								String wintypered = "";
								String wintypeblue = "";

								Match mcb = null;

								// Takes the first match with this number; when none exists, no
								// match info is written for the node.
								for (int a = 0; a < mcbv.size(); a++)
								{
									if (mcbv.get(a).getMatchNumber() == matchnumber)
									{
										mcb = mcbv.get(a);
										break;
									}
								}

								if (mcb != null)
								{
									try
									{
										// Points and decision codes come from different sources by
										// table type, all keyed by field position with red at the
										// match's fieldPosOld and blue one above it; type 6 uses a
										// different scheme.
										if (mcb.getTableType() == 3 || mcb.getTableType() == 4)
										{
											HashMap<Integer, Integer> points = PoolResultQueries.loadPointsByFieldpos(cat, EventData.getInstance().getEventId(), "1");
											HashMap<Integer, String> wintype = PoolResultQueries.loadWintypeByFieldpos(cat, EventData.getInstance().getEventId(), "1");

											if (mcb.getTableType() == 3)
											{
												// Type 3 positions are shifted down by 32; for
												// example fieldPosOld 34 reads red from key 2 and
												// blue from key 3.
												pointsred = "" + String.valueOf(points.get(mcb.getFieldPosOld() - 32));
												pointsblue = "" + String.valueOf(points.get(mcb.getFieldPosOld() + 1 - 32));

												wintypered = "" + wintype.get(mcb.getFieldPosOld() - 32);
												wintypeblue = "" + wintype.get(mcb.getFieldPosOld() + 1 - 32);
											}
											else
											{
												pointsred = "" + String.valueOf(points.get(mcb.getFieldPosOld()));
												pointsblue = "" + String.valueOf(points.get(mcb.getFieldPosOld() + 1));

												wintypered = "" + wintype.get(mcb.getFieldPosOld());
												wintypeblue = "" + wintype.get(mcb.getFieldPosOld() + 1);
											}
										}

										if (mcb.getTableType() == 5)
										{
											// Type 5 reads from the double-elimination tables;
											// points take no pool argument, while decision names
											// use pool "1".
											HashMap<Integer, Integer> points = DoubleEliminationDao.loadFieldPointsMap(
												cat, EventData.getInstance().getEventId());

											HashMap<Integer, String> wintype = DoubleEliminationDao.loadWintypeNamesByField(
												cat, EventData.getInstance().getEventId(), "1");

											pointsred = "" + String.valueOf(points.get(mcb.getFieldPosOld()));
											pointsblue = "" + String.valueOf(points.get(mcb.getFieldPosOld() + 1));

											wintypered = "" + wintype.get(mcb.getFieldPosOld());
											wintypeblue = "" + wintype.get(mcb.getFieldPosOld() + 1);
										}

										if (mcb.getTableType() == 0 || mcb.getTableType() == 1)
										{
											// Types 0 and 1 query by the match's own pool.
											HashMap<Integer, Integer> points = ResultQueries2.getPointsByFieldPos(
												cat, EventData.getInstance().getEventId(), ""+mcb.getPool());

											HashMap<Integer, String> wintype = ResultQueries2.getWintypeShortsByFieldPos(
												cat, EventData.getInstance().getEventId(), ""+mcb.getPool());

											if (mcb.getTableType() == 0)
											{
												// For type 0, positions of 32 and above are shifted
												// down by 32, so 40 reads red from 8 and blue from
												// 9; lower positions are used as they are.
												int fieldposold = mcb.getFieldPosOld();

												if (fieldposold >= 32)
													fieldposold = mcb.getFieldPosOld()-32;

												pointsred = "" + String.valueOf(points.get(fieldposold));
												pointsblue = "" + String.valueOf(points.get(fieldposold + 1));

												wintypered = "" + wintype.get(fieldposold);
												wintypeblue = "" + wintype.get(fieldposold + 1);
											}
											else
											{
												pointsred = "" + String.valueOf(points.get(mcb.getFieldPosOld()));
												pointsblue = "" + String.valueOf(points.get(mcb.getFieldPosOld() + 1));

												wintypered = "" + wintype.get(mcb.getFieldPosOld());
												wintypeblue = "" + wintype.get(mcb.getFieldPosOld() + 1);
											}
										}

										// Type 6 keys are strings of the form "position+pool",
										// with red at fieldPos and blue at fieldPos - 1; for
										// example fieldPos 4 in pool 2 reads "4+2" and "3+2".
										if (mcb.getTableType() == 6)
										{
											Vector<Vector<String>> repcat = ConsolationPoolDao.getPoolNumbers(cat);

											HashMap<String, Integer> points = null;
											HashMap<String, String> wintype = null;

											if (mcb.getPool() == 1)
											{
												points = ConsolationPoolDao.getPointsByPosition(cat, EventData.getInstance().getEventId(), ""+mcb.getPool());
												wintype = ConsolationPoolDao.getWintypeShorts(cat, EventData.getInstance().getEventId(), ""+mcb.getPool());
											}
											else
											{
												// For pools other than 1, the source pool comes from
												// the first cell of getPoolNumbers: "1" if that cell
												// contains a 1 anywhere, otherwise its first
												// character, so the initial "2" is always replaced.
												// An empty result throws inside the try and leaves
												// all four values blank.
												String poolofrep2 = "2";
												if (repcat.get(0).get(0).indexOf("1") > -1)
													poolofrep2 = "1";
												else
													poolofrep2 = repcat.get(0).get(0).substring(0, 1);

												points = ConsolationPoolDao.getPointsByPosition(cat, EventData.getInstance().getEventId(), poolofrep2);
												wintype = ConsolationPoolDao.getWintypeShorts(cat, EventData.getInstance().getEventId(), poolofrep2);
											}

											// String.valueOf on a missing key yields "null", which
											// is turned back into an empty string further down.
											pointsred = "" + String.valueOf(points.get(mcb.getFieldPos() + "+" + mcb.getPool()));
											pointsblue = "" + String.valueOf(points.get((mcb.getFieldPos() - 1) + "+" + mcb.getPool()));

											wintypered = "" + String.valueOf(wintype.get(mcb.getFieldPos() + "+" + mcb.getPool()));
											wintypeblue = "" + String.valueOf(wintype.get((mcb.getFieldPos() - 1) + "+" + mcb.getPool()));
										}
									}
									catch (Exception e)
									{

									}

									// A failure above, such as an unexpected table type in the
									// maps, keeps whatever values were set before it, and the
									// match is still printed.
									String matchinfo = "";

									// Missing map entries show up as the literal text "null"
									// through string concatenation, so that text is treated as
									// empty here.
									if (pointsred == null || pointsred.equals("null")) pointsred = "";
									if (pointsblue == null || pointsblue.equals("null")) pointsblue = "";

									if (wintypered == null || wintypered.equals("null")) wintypered = "";
									if (wintypeblue == null || wintypeblue.equals("null")) wintypeblue = "";

									// Only one decision code is shown: red's if present, otherwise
									// blue's, followed by a space.
									if (wintypered != null && !wintypered.equals(""))
										matchinfo = matchinfo + wintypered + " ";
									else
										if (wintypeblue != null && !wintypeblue.equals(""))
											matchinfo = matchinfo + wintypeblue + " ";

									// Scores are added only when at least one side has points; for
									// example decision "PTG" with 12 and 5 gives "PTG 12:5".
									if (!pointsred.equals("") || !pointsblue.equals(""))
									{
										try
										{
											// falls 4 stellen bei punkten, dann schnitt
											if (pointsred.length() == 4)
											{
												// Four-digit scores get a decimal point after the
												// first digit for WT ("1234" becomes "1.234") and
												// after the second digit otherwise ("12.34").
												if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_WT)
													pointsred = pointsred.substring(0, 1) + "." + pointsred.substring(1, pointsred.length());
												else
													pointsred = pointsred.substring(0, 2) + "." + pointsred.substring(2, pointsred.length());
											}
											else
											{
												// Shorter scores get a point after the first digit
												// only when getIwufCompMovement is 1 or the match
												// type is smwtpoomsae, so "85" becomes "8.5". An
												// empty side makes substring throw, and the catch
												// then skips any formatting not yet done, including
												// blue's.
												if (catevent.getIwufCompMovement() == 1 || catevent.getMatchType().equals("smwtpoomsae"))
													pointsred = pointsred.substring(0, 1) + "." + pointsred.substring(1, pointsred.length());
											}

											if (pointsblue.length() == 4)
											{
												if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_WT)
													pointsblue = pointsblue.substring(0, 1) + "." + pointsblue.substring(1, pointsblue.length());
												else
													pointsblue = pointsblue.substring(0, 2) + "." + pointsblue.substring(2, pointsblue.length());
											}
											else
											{
												if (catevent.getIwufCompMovement() == 1 || catevent.getMatchType().equals("smwtpoomsae"))
													pointsblue = pointsblue.substring(0, 1) + "." + pointsblue.substring(1, pointsblue.length());
											}
										}
										catch (Exception e)
										{

										}

										matchinfo = matchinfo + pointsred+":"+pointsblue;
									}

									// Round and time are appended only when the standings map has
									// an entry for this match id with a non-blank round, and only
									// for the codes RSC, PTG, DQB, PUN and DSQ. Red and blue are
									// checked separately, so if both sides carry such a code, "
									// (R<round> <time>)" is appended twice.
									if (mrbs.size() > 0)
									{
										// Built from the matched record's table type, so the id
										// follows mcb rather than the node's own table type.
										String matchid = MatchIdCodec.buildMatchIdFromCategory(mcb.getTableType(), cat, mcb);

										if (mrbs.containsKey(matchid) && mrbs.get(matchid).getRound() != null && !mrbs.get(matchid).getRound().trim().equals(""))
										{
											if (wintypered.equals("RSC")) { matchinfo += " (R" + mrbs.get(matchid).getRound() + " " + mrbs.get(matchid).getTime() + ")"; }
											if (wintypered.equals("PTG")) { matchinfo += " (R" + mrbs.get(matchid).getRound() + " " + mrbs.get(matchid).getTime() + ")"; }
											if (wintypered.equals("DQB")) { matchinfo += " (R" + mrbs.get(matchid).getRound() + " " + mrbs.get(matchid).getTime() + ")"; }
											if (wintypered.equals("PUN")) { matchinfo += " (R" + mrbs.get(matchid).getRound() + " " + mrbs.get(matchid).getTime() + ")"; }
											if (wintypered.equals("DSQ")) { matchinfo += " (R" + mrbs.get(matchid).getRound() + " " + mrbs.get(matchid).getTime() + ")"; }

											if (wintypeblue.equals("RSC")) { matchinfo += " (R" + mrbs.get(matchid).getRound() + " " + mrbs.get(matchid).getTime() + ")"; }
											if (wintypeblue.equals("PTG")) { matchinfo += " (R" + mrbs.get(matchid).getRound() + " " + mrbs.get(matchid).getTime() + ")"; }
											if (wintypeblue.equals("DQB")) { matchinfo += " (R" + mrbs.get(matchid).getRound() + " " + mrbs.get(matchid).getTime() + ")"; }
											if (wintypeblue.equals("PUN")) { matchinfo += " (R" + mrbs.get(matchid).getRound() + " " + mrbs.get(matchid).getTime() + ")"; }
											if (wintypeblue.equals("DSQ")) { matchinfo += " (R" + mrbs.get(matchid).getRound() + " " + mrbs.get(matchid).getTime() + ")"; }
										}
									}

									// matchinfo
									if (rowindex.containsKey("node_matchinfo_"+(drawtree.getNodes().get(j).getKey()-fieldposminus)))
										row.set(rowindex.get("node_matchinfo_"+(drawtree.getNodes().get(j).getKey()-fieldposminus)), ""+matchinfo);
								}
							}

							// namen
							String seeding = "";
							// Names are written only for nodes that hold an entry, that is, a name
							// id other than 0.
							if (drawtree.getNodes().get(j).getNameId() != 0)
							{
								// The two contestant-count clauses cancel out, so this branch
								// covers every level except 1. Outside level 1, individuals print
								// in a surname-initial form with the club short name, and unseeded
								// entries get no prefix. At level 1, unseeded WT entries get "(x)
								// " and individuals print the full cleaned name without a club.
								// Seeded entries get "(seed) " on every level, for example "(3) ".
								if ((contestants > 16 && drawtree.getNodes().get(j).getLevel() > 1)
									|| (contestants <= 16 && drawtree.getNodes().get(j).getLevel() > 1)
									|| drawtree.getNodes().get(j).getLevel() == 0)
								{
									if (seeded.containsKey(drawtree.getNodes().get(j).getNameId()))
									{
										seeding = "(" + String.valueOf(seeded.get(drawtree.getNodes().get(j).getNameId())) + ") ";
									}
									else
									{
										if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_WT)
											seeding = "";
										else
											seeding = "";
									}

									if (rowindex.containsKey("node_name_"+(drawtree.getNodes().get(j).getKey()-fieldposminus)))
									{
										// Team names keep only the text before the bracket and add
										// the club short name taken from the last name field.
										if (cat.getType().equals("t"))
											row.set(rowindex.get("node_name_"+(drawtree.getNodes().get(j).getKey()-fieldposminus)), seeding + TeamNameParser.getBeforeBracket(drawtree.getNodes().get(j).getFirstName() + " " + drawtree.getNodes().get(j).getLastName()) + " " + "(" + NameCleaner.cleanSpacedName(Club.extractClubShortName(drawtree.getNodes().get(j).getLastName())) + ")");
										else
											row.set(rowindex.get("node_name_"+(drawtree.getNodes().get(j).getKey()-fieldposminus)), seeding + NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(drawtree.getNodes().get(j).getFirstName() + " " + drawtree.getNodes().get(j).getLastName())) + " " + "(" + NameCleaner.cleanSpacedName(Club.extractClubShortName(drawtree.getNodes().get(j).getLastName())) + ")");
									}
								}
								else
								{
									if (seeded.containsKey(drawtree.getNodes().get(j).getNameId()))
									{
										seeding = "(" + String.valueOf(seeded.get(drawtree.getNodes().get(j).getNameId())) + ") ";
									}
									else
									{
										if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_WT)
											seeding = "(x) ";
										else
											seeding = "";
									}

									if (rowindex.containsKey("node_name_"+(drawtree.getNodes().get(j).getKey()-fieldposminus)))
									{
										if (cat.getType().equals("t"))
											row.set(rowindex.get("node_name_"+(drawtree.getNodes().get(j).getKey()-fieldposminus)), seeding + TeamNameParser.getBeforeBracket(drawtree.getNodes().get(j).getFirstName() + " " + drawtree.getNodes().get(j).getLastName()) + " " + "(" + NameCleaner.cleanSpacedName(Club.extractClubShortName(drawtree.getNodes().get(j).getLastName())) + ")");
										else
											row.set(rowindex.get("node_name_"+(drawtree.getNodes().get(j).getKey()-fieldposminus)), seeding + NameCleaner.cleanSpacedNameAlt(drawtree.getNodes().get(j).getFirstName() + " " + drawtree.getNodes().get(j).getLastName()));
									}
								}

								// copy the name down to the first child when both children are empty
								try
								{
									// When this node has a name and its first two children are
									// both empty, the name is copied to the first child, so that
									// child carries the name if its level is collected in a later
									// pass. Any failure here is ignored.
									if (drawtree.getNodes().get(j).getChildren() != null &&
										drawtree.getNodes().get(j).getChildren().length > 1 &&
										drawtree.getNodes().get(j).getChildren()[0].getNameId() == 0 &&
										drawtree.getNodes().get(j).getChildren()[1].getNameId() == 0)
									{
										drawtree.getNodes().get(j).getChildren()[0].setLastName(drawtree.getNodes().get(j).getLastName());
										drawtree.getNodes().get(j).getChildren()[0].setFirstName(drawtree.getNodes().get(j).getFirstName());
										drawtree.getNodes().get(j).getChildren()[0].setNameId(drawtree.getNodes().get(j).getNameId());
									}
								}
								catch (Exception e)
								{

								}
							}
						}
					}
					else
					{
						stopsearch = true;
					}

					levelstart++;
				}

				// results
				if (rsl.getResults().size() > 0)
				{
					// The category settings are loaded again here so that place labels can be
					// resolved with roundRobin and drawMode.
					CompetitionSettings catev = CategoryDao2.loadCategory(cat.getId());

					for (int b = 0; b < rsl.getResults().size(); b++)
					{
						// infobox
						String add33 = "";

						// The draw-option text is appended to each result's name by setName on the
						// loaded result object, for every result and not only the top four.
						add33 = DrawOptionFormatter.appendDrawOption(add33, DrawOptionFormatter.currentDrawOption(),
							rsl.getResults().get(b).getClub(), rsl.getResults().get(b).getNation(), rsl.getResults().get(b).getNationShort(),
							rsl.getResults().get(b).getRegion(), rsl.getResults().get(b).getLevel());

						rsl.getResults().get(b).setName(rsl.getResults().get(b).getName()+add33);

						// Only original places 1 to 4 fill the result columns; when two results
						// share a place, the later one overwrites the earlier.
						if (rsl.getResults().get(b).getPlaceOriginal().equals("1") ||
							rsl.getResults().get(b).getPlaceOriginal().equals("2") ||
							rsl.getResults().get(b).getPlaceOriginal().equals("3") ||
							rsl.getResults().get(b).getPlaceOriginal().equals("4"))
						{
							if (rowindex.containsKey("node_result_" + rsl.getResults().get(b).getPlaceOriginal()))
							{
								// Integer.parseInt on a non-numeric place throws, which ends this
								// category and all remaining ones through the outer catch. Teams
								// show the name before the bracket, individuals the
								// surname-initial form, and both add the nation short code.
								if (cat.getType().equals("t"))
									row.set(rowindex.get("node_result_" + rsl.getResults().get(b).getPlaceOriginal()), PlaceResolver.resolvePlace(Integer.parseInt(rsl.getResults().get(b).getPlace()), catev.getRoundRobin(), catev.getDrawMode(), 0) + " " + TeamNameParser.getBeforeBracket(rsl.getResults().get(b).getName()) + " " + "(" + rsl.getResults().get(b).getNationShort() + ")");
								else
									row.set(rowindex.get("node_result_" + rsl.getResults().get(b).getPlaceOriginal()), PlaceResolver.resolvePlace(Integer.parseInt(rsl.getResults().get(b).getPlace()), catev.getRoundRobin(), catev.getDrawMode(), 0) + " " + NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(rsl.getResults().get(b).getName())) + " " + "(" + rsl.getResults().get(b).getNationShort() + ")");

							}
						}
					}
				}

				rsl.getResults().clear();
				rsl = null;

				// startdate
				row.set(colNames.indexOf("startdate"), startdateglobal);

				// rep system
				TVMatchesBean matchesothers = new TVMatchesBean();
				// Match data for the repechage slots is loaded through the TV graphics bean, with
				// the matchinfo command and the category id as its only parameter.
				matchesothers.setCommand("matchinfo");
				HashMap<String, String[]> params = new HashMap<String, String[]>();
				params.put("catid", new String[] {"" + cat.getId()});
				matchesothers.load("", params, true);

				// Each slot defaults to empty strings and is written to the row after its block,
				// whether or not any matches were found.
				String node_matchnumber_repsf1 = "";
				String node_matchinfo_repsf1 = "";
				String node_name_repsf1_1 = "";
				String node_name_repsf1_2 = "";
				String node_name_repsf1_3 = "";

				// The first REPSF slot is filled for roundRobin 6, 2 or 0; the other three slots
				// are filled only for roundRobin 0.
				if (catevent.getRoundRobin() == 6 ||
					catevent.getRoundRobin() == 2 ||
					catevent.getRoundRobin() == 0)
				{
					boolean hasrepmatches = false;

					TVRoundBean roundrepfs1 = new TVRoundBean();
					roundrepfs1.setRoundType("REPSF1");

					// Phases are matched by substring, so any phase containing REPSF1 counts, and
					// matches keep their loaded order.
					for (int a = 0; a < matchesothers.getMatches().size(); a++)
					{
						TVMatchBean match = matchesothers.getMatches().get(a);

						if (match.getPhase().indexOf(roundrepfs1.getRoundType()) > -1)
						{
							roundrepfs1.getMatches().add(match);
							hasrepmatches = true;
						}
					}

					if (hasrepmatches)
					{
						hasrepmatches = true;

						// Only the first matching match is shown: its number, its decision
						// followed by its score info, both competitors with a non-empty id, and
						// the winner.
						if (roundrepfs1.getMatches().size() > 0)
						{
							node_matchnumber_repsf1 = roundrepfs1.getMatches().get(0).getMatchNumber();
							node_matchinfo_repsf1 = roundrepfs1.getMatches().get(0).getDecision() + " " + roundrepfs1.getMatches().get(0).getScoreInfo();

							if (roundrepfs1.getMatches().get(0).getCompetitors().size() > 0)
							{
								if (!roundrepfs1.getMatches().get(0).getCompetitors().get(0).getId().equals(""))
								{
									// Teams show the last name before any bracket plus the country
									// short code; individuals show a surname-initial form of
									// "lastname firstname" with the same code.
									if (cat.getType().equals("t"))
										node_name_repsf1_1 = TeamNameParser.getBeforeBracket(roundrepfs1.getMatches().get(0).getCompetitors().get(0).getLastname()) + " (" + roundrepfs1.getMatches().get(0).getCompetitors().get(0).getCountryShort() + ")";
									else
										node_name_repsf1_1 = NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(roundrepfs1.getMatches().get(0).getCompetitors().get(0).getLastname() + " " + roundrepfs1.getMatches().get(0).getCompetitors().get(0).getFirstname())) + " (" + roundrepfs1.getMatches().get(0).getCompetitors().get(0).getCountryShort() + ")";
								}
							}

							if (roundrepfs1.getMatches().get(0).getCompetitors().size() > 1)
							{
								if (!roundrepfs1.getMatches().get(0).getCompetitors().get(1).getId().equals(""))
								{
									if (cat.getType().equals("t"))
										node_name_repsf1_2 = TeamNameParser.getBeforeBracket(roundrepfs1.getMatches().get(0).getCompetitors().get(1).getLastname()) + " (" + roundrepfs1.getMatches().get(0).getCompetitors().get(1).getCountryShort() + ")";
									else
										node_name_repsf1_2 = NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(roundrepfs1.getMatches().get(0).getCompetitors().get(1).getLastname() + " " + roundrepfs1.getMatches().get(0).getCompetitors().get(1).getFirstname())) + " (" + roundrepfs1.getMatches().get(0).getCompetitors().get(1).getCountryShort() + ")";
								}
							}

							// Winner "A" is competitor 0 and "B" is competitor 1; any other value
							// leaves the winner column empty.
							if (roundrepfs1.getMatches().get(0).getWinner().equals("A"))
							{
								if (!roundrepfs1.getMatches().get(0).getCompetitors().get(0).getId().equals(""))
								{
									if (cat.getType().equals("t"))
										node_name_repsf1_3 = TeamNameParser.getBeforeBracket(roundrepfs1.getMatches().get(0).getCompetitors().get(0).getLastname()) + " (" + roundrepfs1.getMatches().get(0).getCompetitors().get(0).getCountryShort() + ")";
									else
										node_name_repsf1_3 = NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(roundrepfs1.getMatches().get(0).getCompetitors().get(0).getLastname() + " " + roundrepfs1.getMatches().get(0).getCompetitors().get(0).getFirstname())) + " (" + roundrepfs1.getMatches().get(0).getCompetitors().get(0).getCountryShort() + ")";
								}
							}

							if (roundrepfs1.getMatches().get(0).getWinner().equals("B"))
							{
								if (!roundrepfs1.getMatches().get(0).getCompetitors().get(1).getId().equals(""))
								{
									if (cat.getType().equals("t"))
										node_name_repsf1_3 = TeamNameParser.getBeforeBracket(roundrepfs1.getMatches().get(0).getCompetitors().get(1).getLastname()) + " (" + roundrepfs1.getMatches().get(0).getCompetitors().get(1).getCountryShort() + ")";
									else
										node_name_repsf1_3 = NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(roundrepfs1.getMatches().get(0).getCompetitors().get(1).getLastname() + " " + roundrepfs1.getMatches().get(0).getCompetitors().get(1).getFirstname())) + " (" + roundrepfs1.getMatches().get(0).getCompetitors().get(1).getCountryShort() + ")";
								}
							}
						}
					}
				}

				// These sets run for every category, so rows without a qualifying match get empty
				// strings in these columns.
				row.set(rowindex.get("node_matchnumber_repsf1"), node_matchnumber_repsf1);
				row.set(rowindex.get("node_matchinfo_repsf1"), node_matchinfo_repsf1);
				row.set(rowindex.get("node_name_repsf1_1"), node_name_repsf1_1);
				row.set(rowindex.get("node_name_repsf1_2"), node_name_repsf1_2);
				row.set(rowindex.get("node_name_repsf1_3"), node_name_repsf1_3);

				String node_matchnumber_repsf2 = "";
				String node_matchinfo_repsf2 = "";
				String node_name_repsf2_1 = "";
				String node_name_repsf2_2 = "";
				String node_name_repsf2_3 = "";

				// Same steps as the REPSF1 slot, applied to the phase REPSF2, but only when
				// roundRobin is 0.
				if (catevent.getRoundRobin() == 0)
				{
					boolean hasrepmatches = false;

					TVRoundBean roundrepfs1 = new TVRoundBean();
					roundrepfs1.setRoundType("REPSF2");

					for (int a = 0; a < matchesothers.getMatches().size(); a++)
					{
						TVMatchBean match = matchesothers.getMatches().get(a);

						if (match.getPhase().indexOf(roundrepfs1.getRoundType()) > -1)
						{
							roundrepfs1.getMatches().add(match);
							hasrepmatches = true;
						}
					}

					if (hasrepmatches)
					{
						hasrepmatches = true;

						if (roundrepfs1.getMatches().size() > 0)
						{
							node_matchnumber_repsf2 = roundrepfs1.getMatches().get(0).getMatchNumber();
							node_matchinfo_repsf2 = roundrepfs1.getMatches().get(0).getDecision() + " " + roundrepfs1.getMatches().get(0).getScoreInfo();

							if (roundrepfs1.getMatches().get(0).getCompetitors().size() > 0)
							{
								if (!roundrepfs1.getMatches().get(0).getCompetitors().get(0).getId().equals(""))
								{
									if (cat.getType().equals("t"))
										node_name_repsf2_1 = TeamNameParser.getBeforeBracket(roundrepfs1.getMatches().get(0).getCompetitors().get(0).getLastname()) + " (" + roundrepfs1.getMatches().get(0).getCompetitors().get(0).getCountryShort() + ")";
									else
										node_name_repsf2_1 = NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(roundrepfs1.getMatches().get(0).getCompetitors().get(0).getLastname() + " " + roundrepfs1.getMatches().get(0).getCompetitors().get(0).getFirstname())) + " (" + roundrepfs1.getMatches().get(0).getCompetitors().get(0).getCountryShort() + ")";
								}
							}

							if (roundrepfs1.getMatches().get(0).getCompetitors().size() > 1)
							{
								if (!roundrepfs1.getMatches().get(0).getCompetitors().get(1).getId().equals(""))
								{
									if (cat.getType().equals("t"))
										node_name_repsf2_2 = TeamNameParser.getBeforeBracket(roundrepfs1.getMatches().get(0).getCompetitors().get(1).getLastname()) + " (" + roundrepfs1.getMatches().get(0).getCompetitors().get(1).getCountryShort() + ")";
									else
										node_name_repsf2_2 = NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(roundrepfs1.getMatches().get(0).getCompetitors().get(1).getLastname() + " " + roundrepfs1.getMatches().get(0).getCompetitors().get(1).getFirstname())) + " (" + roundrepfs1.getMatches().get(0).getCompetitors().get(1).getCountryShort() + ")";
								}
							}

							if (roundrepfs1.getMatches().get(0).getWinner().equals("A"))
							{
								if (!roundrepfs1.getMatches().get(0).getCompetitors().get(0).getId().equals(""))
								{
									if (cat.getType().equals("t"))
										node_name_repsf2_3 = TeamNameParser.getBeforeBracket(roundrepfs1.getMatches().get(0).getCompetitors().get(0).getLastname()) + " (" + roundrepfs1.getMatches().get(0).getCompetitors().get(0).getCountryShort() + ")";
									else
										node_name_repsf2_3 = NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(roundrepfs1.getMatches().get(0).getCompetitors().get(0).getLastname() + " " + roundrepfs1.getMatches().get(0).getCompetitors().get(0).getFirstname())) + " (" + roundrepfs1.getMatches().get(0).getCompetitors().get(0).getCountryShort() + ")";
								}
							}

							if (roundrepfs1.getMatches().get(0).getWinner().equals("B"))
							{
								if (!roundrepfs1.getMatches().get(0).getCompetitors().get(1).getId().equals(""))
								{
									if (cat.getType().equals("t"))
										node_name_repsf2_3 = TeamNameParser.getBeforeBracket(roundrepfs1.getMatches().get(0).getCompetitors().get(1).getLastname()) + " (" + roundrepfs1.getMatches().get(0).getCompetitors().get(1).getCountryShort() + ")";
									else
										node_name_repsf2_3 = NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(roundrepfs1.getMatches().get(0).getCompetitors().get(1).getLastname() + " " + roundrepfs1.getMatches().get(0).getCompetitors().get(1).getFirstname())) + " (" + roundrepfs1.getMatches().get(0).getCompetitors().get(1).getCountryShort() + ")";
								}
							}
						}
					}
				}

				row.set(rowindex.get("node_matchnumber_repsf2"), node_matchnumber_repsf2);
				row.set(rowindex.get("node_matchinfo_repsf2"), node_matchinfo_repsf2);
				row.set(rowindex.get("node_name_repsf2_1"), node_name_repsf2_1);
				row.set(rowindex.get("node_name_repsf2_2"), node_name_repsf2_2);
				row.set(rowindex.get("node_name_repsf2_3"), node_name_repsf2_3);

				String node_matchnumber_repqf1 = "";
				String node_matchinfo_repqf1 = "";
				String node_name_repqf1_1 = "";
				String node_name_repqf1_2 = "";

				// The REPQF1 slot fills only the two competitor columns, and no winner is recorded
				// for it.
				if (catevent.getRoundRobin() == 0)
				{
					boolean hasrepmatches = false;

					TVRoundBean roundrepfs1 = new TVRoundBean();
					roundrepfs1.setRoundType("REPQF1");

					for (int a = 0; a < matchesothers.getMatches().size(); a++)
					{
						TVMatchBean match = matchesothers.getMatches().get(a);

						if (match.getPhase().indexOf(roundrepfs1.getRoundType()) > -1)
						{
							roundrepfs1.getMatches().add(match);
							hasrepmatches = true;
						}
					}

					if (hasrepmatches)
					{
						hasrepmatches = true;

						if (roundrepfs1.getMatches().size() > 0)
						{
							node_matchnumber_repqf1 = roundrepfs1.getMatches().get(0).getMatchNumber();
							node_matchinfo_repqf1 = roundrepfs1.getMatches().get(0).getDecision() + " " + roundrepfs1.getMatches().get(0).getScoreInfo();

							if (roundrepfs1.getMatches().get(0).getCompetitors().size() > 0)
							{
								if (!roundrepfs1.getMatches().get(0).getCompetitors().get(0).getId().equals(""))
								{
									if (cat.getType().equals("t"))
										node_name_repqf1_1 = TeamNameParser.getBeforeBracket(roundrepfs1.getMatches().get(0).getCompetitors().get(0).getLastname()) + " (" + roundrepfs1.getMatches().get(0).getCompetitors().get(0).getCountryShort() + ")";
									else
										node_name_repqf1_1 = NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(roundrepfs1.getMatches().get(0).getCompetitors().get(0).getLastname() + " " + roundrepfs1.getMatches().get(0).getCompetitors().get(0).getFirstname())) + " (" + roundrepfs1.getMatches().get(0).getCompetitors().get(0).getCountryShort() + ")";
								}
							}

							if (roundrepfs1.getMatches().get(0).getCompetitors().size() > 1)
							{
								if (!roundrepfs1.getMatches().get(0).getCompetitors().get(1).getId().equals(""))
								{
									if (cat.getType().equals("t"))
										node_name_repqf1_2 = TeamNameParser.getBeforeBracket(roundrepfs1.getMatches().get(0).getCompetitors().get(1).getLastname()) + " (" + roundrepfs1.getMatches().get(0).getCompetitors().get(1).getCountryShort() + ")";
									else
										node_name_repqf1_2 = NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(roundrepfs1.getMatches().get(0).getCompetitors().get(1).getLastname() + " " + roundrepfs1.getMatches().get(0).getCompetitors().get(1).getFirstname())) + " (" + roundrepfs1.getMatches().get(0).getCompetitors().get(1).getCountryShort() + ")";
								}
							}
						}
					}
				}

				row.set(rowindex.get("node_matchnumber_repqf1"), node_matchnumber_repqf1);
				row.set(rowindex.get("node_matchinfo_repqf1"), node_matchinfo_repqf1);
				row.set(rowindex.get("node_name_repqf1_1"), node_name_repqf1_1);
				row.set(rowindex.get("node_name_repqf1_2"), node_name_repqf1_2);

				String node_matchnumber_repqf2 = "";
				String node_matchinfo_repqf2 = "";
				String node_name_repqf2_1 = "";
				String node_name_repqf2_2 = "";

				// The REPQF2 slot repeats the REPQF1 steps for its own phase.
				if (catevent.getRoundRobin() == 0)
				{
					boolean hasrepmatches = false;

					TVRoundBean roundrepfs1 = new TVRoundBean();
					roundrepfs1.setRoundType("REPQF2");

					for (int a = 0; a < matchesothers.getMatches().size(); a++)
					{
						TVMatchBean match = matchesothers.getMatches().get(a);

						if (match.getPhase().indexOf(roundrepfs1.getRoundType()) > -1)
						{
							roundrepfs1.getMatches().add(match);
							hasrepmatches = true;
						}
					}

					if (hasrepmatches)
					{
						hasrepmatches = true;

						if (roundrepfs1.getMatches().size() > 0)
						{
							node_matchnumber_repqf2 = roundrepfs1.getMatches().get(0).getMatchNumber();
							node_matchinfo_repqf2 = roundrepfs1.getMatches().get(0).getDecision() + " " + roundrepfs1.getMatches().get(0).getScoreInfo();

							if (roundrepfs1.getMatches().get(0).getCompetitors().size() > 0)
							{
								if (!roundrepfs1.getMatches().get(0).getCompetitors().get(0).getId().equals(""))
								{
									if (cat.getType().equals("t"))
										node_name_repqf2_1 = TeamNameParser.getBeforeBracket(roundrepfs1.getMatches().get(0).getCompetitors().get(0).getLastname()) + " (" + roundrepfs1.getMatches().get(0).getCompetitors().get(0).getCountryShort() + ")";
									else
										node_name_repqf2_1 = NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(roundrepfs1.getMatches().get(0).getCompetitors().get(0).getLastname() + " " + roundrepfs1.getMatches().get(0).getCompetitors().get(0).getFirstname())) + " (" + roundrepfs1.getMatches().get(0).getCompetitors().get(0).getCountryShort() + ")";
								}
							}

							if (roundrepfs1.getMatches().get(0).getCompetitors().size() > 1)
							{
								if (!roundrepfs1.getMatches().get(0).getCompetitors().get(1).getId().equals(""))
								{
									if (cat.getType().equals("t"))
										node_name_repqf2_2 = TeamNameParser.getBeforeBracket(roundrepfs1.getMatches().get(0).getCompetitors().get(1).getLastname()) + " (" + roundrepfs1.getMatches().get(0).getCompetitors().get(1).getCountryShort() + ")";
									else
										node_name_repqf2_2 = NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(roundrepfs1.getMatches().get(0).getCompetitors().get(1).getLastname() + " " + roundrepfs1.getMatches().get(0).getCompetitors().get(1).getFirstname())) + " (" + roundrepfs1.getMatches().get(0).getCompetitors().get(1).getCountryShort() + ")";
								}
							}
						}
					}
				}

				row.set(rowindex.get("node_matchnumber_repqf2"), node_matchnumber_repqf2);
				row.set(rowindex.get("node_matchinfo_repqf2"), node_matchinfo_repqf2);
				row.set(rowindex.get("node_name_repqf2_1"), node_name_repqf2_1);
				row.set(rowindex.get("node_name_repqf2_2"), node_name_repqf2_2);

				// The row is added only after every section above succeeds; an exception anywhere
				// before this point drops the row for this category.
				rows.add(row);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// DefaultTableModel fits each row to the column count, which cuts off the three extra
		// trailing cells left by the inserts at 7 to 9. With no categories, the model has all 417
		// columns and no rows.
		tmdarray = new DefaultTableModel(rows, colNames);

		return tmdarray;
	}
}
