package org.belrerio.set.mode.punkte.auslosung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;
import javax.swing.event.TableModelListener;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.N.validation.CommentTags;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.match.MatchXmlStore;
import org.belrerio.set.matchresult.ManualResultBuilder;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2;
import org.belrerio.set.registration.data.RegistrationEntry;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.set.server.set.beans.JudgeScoresdetailsBean;
import org.belrerio.set.server.set.beans.MatchHistoryBean;
import org.belrerio.set.server.set.beans.StandingBean;
import org.belrerio.set.utils.NumberUtils;
import org.belrerio.set.utils.date.DateUtils;

@SuppressWarnings({ "serial", "unchecked", "deprecation" })
public class PointsDrawPanel3 extends AbstractPoolResultPanel implements ActionListener, SetView,
		ScoreListener, EntryList {

	private JXTable table;
	private Vector<Vector<Object>> rows;

	private TableModelListener tableListener;

	private CategoryInfo category;
	private int pool;
	private String[] clubNames;

	private float lastScore = 0;
	private float scoreB = 0;
	private float bestScore = 0;
	private float scoreC = 0;
	private int countA = 0;
	private int countB = 0;
	private ArrayList<Float> floatValues = new ArrayList<>();
	private String filterText = "";
	private boolean dirty = false;
	private int dragSourceRow = -1;
	private int dragTargetRow = -1;
	private int countPool;
	private int columnCount;
	int currentIndex;
	private CompetitionSettings settings;
	private float totalScore = 0;
	private int categoryId = 0;
	private ProtestPanel2 attemptParser;

	private HashMap<String, Integer> bibNumbers;
	private HashMap<String, String> bodyWeights;

	private MatchData displayCategory = new MatchData();

	public static int NAME_COLUMN = 2;
	public static int NOC_COLUMN = 5;
	public static int snatchBestColumn = 10;
	public static int cleanJerkBestColumn = 15;
	public static int totalColumn = 17;
	public static int rankColumn = 18;
	public static int infoColumn = 4;

	private HashMap<String, RegistrationEntry> entriesByName;
	private HashMap<String, String> commentCache;

	/**
	 * Rounds the score to the number of digits configured for the row.
	 */
	private Float formatScore(float score, int row) {
		// Defaults to one digit when the row's digit count cannot be read; one digit or fewer
		// rounds to tenths, more uses that digit count.
		int intdigits = 1;

		try {
			intdigits = countDecimalDigits(row);
		} catch (Exception e1) {
		}

		if (intdigits > 1)
			score = NumberUtils.roundToDigits(score, intdigits);
		else
			score = NumberUtils.roundToTenthAlt(score);
		return score;
	}

	public void refresh() {
		// triggers the actualize action
		actionPerformed(new ActionEvent(new Object(), 1,
				Translator.translate("system." + "actualize")));
	}

	// Selects every row whose rank equals the given one, so ties are all highlighted; returns how
	// many rows matched.
	public int selectRank(int rank) {
		int rankcounter = 0;

		table.clearSelection();
		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, rankColumn) != null && !table.getValueAt(i, rankColumn).toString().equals("")) {
				int place = ((Integer) (table.getValueAt(i, rankColumn))).intValue();
				if (place == rank) {
					table.addRowSelectionInterval(i, i);
					rankcounter++;
				}
			}
		}
		return rankcounter;
	}

	// Returns the first row with the given rank, or 0 if none matches, which cannot be told apart
	// from a match on row 0.
	public int findRowByRank(int rank) {
		int rankcounter = 0;

		table.clearSelection();
		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, rankColumn) != null && !table.getValueAt(i, rankColumn).toString().equals("")) {
				int place = ((Integer) (table.getValueAt(i, rankColumn))).intValue();
				if (place == rank) {
					return i;
				}
			}
		}
		return rankcounter;
	}

	/*
	 * Builds and sends the match data for the given row
	 */
	public void sendMatchResult(Athlete ath1, Athlete ath2, int index,
			int mode, String type) {
		// create a formatter to set the correct number format
		NumberFormat formatter = new DecimalFormat("0.00");

		// A fresh MatchData and a start event are created for the first row, or for kindOne events
		// when the table has more than two rows; otherwise history keeps accumulating on the
		// existing instance.
		if ((mode == ScoreEventNames.kindOne && table.getRowCount() > 2) || index == 0) {
			displayCategory.n().clear();
			displayCategory = new MatchData();
			MatchHistoryBean mhb = new MatchHistoryBean();
			mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
			mhb.setClock("");
			mhb.setPlayer("");
			mhb.setAction(ScoreEventNames.startEvent);
			mhb.setActionDetail("");
			displayCategory.n().add(0, mhb);
		}

		if (ath1 == null || ath1.getRegistrationNumber() == 0) {
			String name1 = (String) table.getValueAt(index, NAME_COLUMN);
			ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);
		}

		String matchid = MatchIdCodec.encodeMatchIdDoubled(category.getCategoryNumber(),
				pool, 7, index + 1, 5);

		// ensure that we use the correct match identifier for temporary and
		// official matches
		if (this.getTemporary()) {
			matchid = this.getMatchIdentifier();
		}

		String result = "", resulttext = "", winner = "", kata1 = "";

		kata1 = "";
		String kata2 = "";
		String comment = kata1 + "," + kata2;
		String ranka = "";

		try {
			ranka = table.getValueAt(index, rankColumn).toString();
		} catch (Exception e1) {
		}
		if (ranka == null)
			ranka = "";
		String rankb = "";

		ManualResultBuilder.setResultFields(displayCategory, matchid, result, resulttext, winner,
				comment, kata1, kata2);

		String periodwinner = "", periodround = "1";

		float totalscore = 0;
		float j1score = 0;
		float j2score = 0;
		float j3score = 0;
		float j4score = 0;
		float j5score = 0;
		float j6score = 0;
		float j7score = 0;

		try {
			// Total score is read from the model at index totalColumn - 6 (11 with the defaults),
			// not from the table's totalColumn; rows and the table columns use different layouts.
			totalscore = (Float) rows.get(index).get(totalColumn - 6);

			j1score = (Float) rows.get(index).get(3);
			j2score = (Float) rows.get(index).get(4);
			j3score = (Float) rows.get(index).get(5);

			j4score = (Float) rows.get(index).get(6);
			j5score = (Float) rows.get(index).get(7);
			j6score = (Float) rows.get(index).get(8);
			j7score = (Float) rows.get(index).get(9);

		} catch (Exception e1) {
		}
		float j8score = 0;
		float j9score = 0;
		float j10score = 0;
		float j11score = 0;
		float j12score = 0;
		float j13score = 0;
		float j14score = 0;

		String sother1 = "";
		if (clubNames[index] != null)
			sother1 = clubNames[index];
		String sother2 = "";

		ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail = new ArrayList<JudgeScoresdetailsBean>();

		if (displayCategory.a().size() > 0)
			displayCategory.a().clear();

		// add the attempt rounds to the match profile
		for (int i1 = 0; i1 < 6; i1++) {
			int colnum = 0;
			if (i1 < 3) {
				colnum = i1 + 7;
			} else {
				colnum = i1 + 6 + 3;
			}
			int weight = 0;
			try {
				weight = (int) ((Float) rows.get(index).get(colnum)).floatValue();

				JudgeScoresdetailsBean judges = new JudgeScoresdetailsBean();
				judges.setRound(i1 + 1);
				judges.setTotalAAll("" + weight);
				judges.setTotalA("0");
				// Throws if clubNames[index] is null, which drops the whole round through the
				// outer catch.
				if (!clubNames[index].equals("") && hasCellValue(index, colnum)) {
					int val = ProtestPanel2.decideWinner(getCellData(index, colnum));
					if (val == 0)
						judges.setTotalA("0");
					if (val == 1)
						judges.setTotalA("1");
					if (val == 2)
						judges.setTotalA("2");
				}

				String settingsText = getCellData(index, colnum);
				// The limit of -1 keeps trailing empty fields, so "1,," still yields three
				// entries; a shorter string leaves later judges at "0" through the caught index
				// error.
				String[] split = settingsText.split(",", -1);

				judges.setJudge1("0");
				try {
					judges.setJudge1("0");
					if (split[0].equals("1"))
						judges.setJudge1("1");
					if (split[0].equals("2"))
						judges.setJudge1("2");

				} catch (Exception e1) {
				}

				judges.setJudge2("0");
				try {
					if (split[1].equals("1"))
						judges.setJudge2("1");
					if (split[1].equals("2"))
						judges.setJudge2("2");
				} catch (Exception e1) {
				}

				judges.setJudge3("0");
				try {
					if (split[2].equals("1"))
						judges.setJudge3("1");
					if (split[2].equals("2"))
						judges.setJudge3("2");
				} catch (Exception e1) {
				}

				JudgeScoresdetail.add(judges);

				displayCategory.d(weight + ":" + 0);
				ManualResultBuilder.addPeriodWithComment(displayCategory, periodwinner, (i1 + 1) + "", ath1,
						ath2, Float.parseFloat(judges.getTotalA()),
						Float.parseFloat(judges.getJudge1()), Float.parseFloat(judges.getJudge2()),
						Float.parseFloat(judges.getJudge3()), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
						sother1, "", weight + "");

				System.out.println("add match round..." + (i1 + 1));
			} catch (Exception e1) {

			}
		}

		// Only kindTwo events append the total-score event and persist the match; other modes
		// broadcast without saving.
		if (mode == ScoreEventNames.kindTwo) {
			MatchHistoryBean mhb = new MatchHistoryBean();
			mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
			mhb.setClock("");
			mhb.setPlayer(ScoreEventNames.sideA);
			mhb.setAction(ScoreEventNames.scoreEvent);
			// The decimal separator is forced to a dot because DecimalFormat follows the default
			// locale, e.g. 123.5 may format as "123,50".
			mhb.setActionDetail(formatter.format(totalscore).replace(",", "."));
			displayCategory.n().add(0, mhb);
			MatchXmlStore.saveInBackground(displayCategory, false);
		}

		// ClubQueries result is dereferenced directly, so an athlete whose club cannot be found
		// aborts the send with an exception.
		Club club1 = ClubQueries.findClubByNumber(ath1.getClubNumber());
		Club club2 = null;
		Country nat1 = NationDao.findNationByName(club1.getNationId());
		Country nat2 = null;
		String poolorder = "";
		try {
			poolorder = (index + 1) + "";
		} catch (Exception e1) {
		}
		String judgevotes = "";
		ArrayList<StandingBean> Standing = new ArrayList<StandingBean>();
		fillStandings(Standing);
		SetBroadcaster.broadcastMatch(
				matchid,
				ath1,
				ath2,
				club1,
				club2,
				nat1,
				nat2,
				category, 0, 0, "", 1, 1,
				formatter.format(j1score).replace(",", ".") + ";"
						+ formatter.format(j2score).replace(",", ".") + ";"
						+ formatter.format(j3score).replace(",", ".") + ";"
						+ formatter.format(j4score).replace(",", ".") + ";"
						+ formatter.format(j5score).replace(",", ".") + ";"
						+ formatter.format(j6score).replace(",", ".") + ";"
						+ formatter.format(j7score).replace(",", "."), "", "", 0, 0, "", "",
				formatter.format(totalscore).replace(",", "."), "",
				kata1, "", (ArrayList<MatchHistoryBean>) (displayCategory.n().clone()),
				JudgeScoresdetail,
				ranka, rankb, pool + "", poolorder, judgevotes,Standing,
				type, "RUNNING", "");
		ManualResultBuilder.sendResult(displayCategory, matchid);
	}

	public void fillScoreStrings(String[] sothers) {
		Vector<Vector<Object>> ptdata = buildReportRows(false);

		for (int i = 0; i < sothers.length; i++) {
			if (ptdata.size() > i) {
				String akascores = "";
				String scoresties = "";
				// Each report row becomes HTML cells for columns 3 to 10 followed by empty tie and
				// cross sections and the total in braces.
				String scoresall = ptdata.get(i).get(totalColumn - 6) + ";";
				String crossindex = "";
				// Both the size check and the upper bound 10 limit the cells, so short rows stop
				// early.
				for (int j = 3; j < ptdata.get(i).size() && j <= 10; j++) {
					akascores += "<td border=\"1\" align=\"center\">"
							+ ptdata.get(i).get(j) + "</td>";
				}
				sothers[i] = "<tr>" + akascores + "</tr>" + "[" + scoresties + "]" + "{"
						+ scoresall + "}" + "(" + crossindex + ")";
			}
		}
		ptdata.clear();
	}

	// Parses via Float so ranks stored as "3.0" or 3 both give 3; unreadable values give 0.
	public int getRankAt(int row, int column) {
		int rank = 0;
		try {
			if (table.getValueAt(row, column) != null
					&& !table.getValueAt(row, column).toString().equals("")) {
				rank = (int) Float.parseFloat(table.getValueAt(row, column).toString());
			} else
				rank = 0;
		} catch (Exception e1) {

		}
		return rank;
	}

	// Clears the selection as a side effect; a rank cell that is not an Integer is logged and 0 is
	// returned.
	public int getIntRank(int index) {
		int rank = 0;

		try {
			table.clearSelection();
			if (table.getValueAt(index, rankColumn) != null
					&& !table.getValueAt(index, rankColumn).toString().equals("")) {
				rank = ((Integer) (table.getValueAt(index, rankColumn)));
			} else
				rank = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rank;
	}

	// Despite the name, reads the total column, not the rank column.
	public float getFloatRank(int index) {
		float rank = 0;

		try {
			table.clearSelection();
			if (table.getValueAt(index, totalColumn) != null
					&& !table.getValueAt(index, totalColumn).toString().equals("")) {
				rank = ((float) (Float) (table.getValueAt(index, totalColumn)));
			} else
				rank = 0;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return rank;
	}

	// Only ranked rows are added; start list order is the 1-based table row.
	public void fillStandings(ArrayList<StandingBean> Standing) {
		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, rankColumn) != null
					&& !table.getValueAt(i, rankColumn).toString().equals("")) {
				int place = (int) ((int) (Integer) (table.getValueAt(i, rankColumn)));
				StandingBean sb = new StandingBean();
				sb.setStartListOrder("" + (i + 1));
				sb.setRank("" + place);
				Standing.add(sb);
			}
		}
	}

	// Judge columns are the three cells before each best column: 7 to 9 and 12 to 14 with the
	// defaults.
	public boolean isJudgeColumn(int colnum) {
		if (colnum == (snatchBestColumn - 3) || colnum == (snatchBestColumn - 2)
				|| colnum == (snatchBestColumn - 1)
				|| colnum == (cleanJerkBestColumn - 3)
				|| colnum == (cleanJerkBestColumn - 2)
				|| colnum == (cleanJerkBestColumn - 1))
			return true;
		return false;
	}

	public boolean isFirstGroupColumn(int colnum) {
		if (colnum == (snatchBestColumn - 3) || colnum == (snatchBestColumn - 2)
				|| colnum == (snatchBestColumn - 1))
			return true;
		return false;
	}

	public boolean isSecondGroupColumn(int colnum) {
		if (colnum == (cleanJerkBestColumn - 3) || colnum == (cleanJerkBestColumn - 2)
				|| colnum == (cleanJerkBestColumn - 1))
			return true;
		return false;
	}

	// Lookups by name use the abbreviated, trimmed form, so map keys must be stored the same way.
	public int getNationalNumber(int row) {
		int nnr = 0;

		try {
			String name = (String) table.getValueAt(row, NAME_COLUMN).toString();
			name = DisplayNameUtil.abbreviatedName(category, name, true).trim();
			if (entriesByName.containsKey(name))
				nnr = entriesByName.get(name).getAthleteNumber();
		} catch (Exception e1) {
		}
		return nnr;
	}

	public String getExternalId(int row) {
		String extid = "";
		try {
			String name = (String) table.getValueAt(row, NAME_COLUMN).toString();
			name = DisplayNameUtil.abbreviatedName(category, name, true).trim();
			if (entriesByName.containsKey(name))
				extid = entriesByName.get(name).getExtId();
		} catch (Exception e1) {
		}
		return extid;
	}

	/**
	 * Retrieves the bib number for the given row index.
	 *
	 * @param row The row index for which the bib number is to be retrieved.
	 * @return The bib number. If the row index is invalid or the bib number
	 *         cannot be found, an empty string is returned.
	 */
	public String getBib(int row) {
		String bib = "";
		try {
			String name = table.getValueAt(row, NAME_COLUMN).toString();
			// Remove leading and trailing spaces from the name
			name = DisplayNameUtil.abbreviatedName(category, name, true).trim();
			if (bibNumbers.size() > 0) {
				if (bibNumbers.containsKey(name))
					bib = "" + String.valueOf(bibNumbers.get(name));
			}
		} catch (Exception e1) {
		}
		return bib;
	}

	public String getLot(int row) {
		String lot = "";

		try {
			// Team categories ("t") have no lot and return an empty string.
			if (!category.getTeam().equals("t")) {
				String name = table.getValueAt(row, NAME_COLUMN).toString();
				// resolve startlist order number
				lot = "" + CompetitorNumberCache.lookupNumber(DisplayNameUtil.abbreviatedName(category,
						name, true));
				if (!lot.equals("")) {
					// Re-parsing strips leading zeros, e.g. "007" becomes "7"; a non-numeric lot
					// throws and ends the method with whatever was already set.
					lot = "" + (Integer.parseInt(lot));
				}
			}
		} catch (NumberFormatException e1) {
		}
		return lot;
	}

	public String getBodyWeight(int row) {
		String bw = "";
		float bwvalue = 0;

		try {
			String name = (String) rows.get(row).get(NAME_COLUMN);
			name = DisplayNameUtil.abbreviatedName(category, name, true).trim();
			if (bodyWeights.containsKey(name)) {
				bw = bodyWeights.get(name);
				bwvalue = Float.parseFloat(bw);
				// Body weight is always reformatted with two decimals and a dot, e.g. "81.5"
				// becomes "81.50"; an unparsable value is returned unchanged.
				bw = String.format(Locale.ENGLISH, "%.2f", bwvalue);
			}
		} catch (NumberFormatException e1) {
		}
		return bw;
	}

	/**
	 * Returns the text of the note column.
	 *
	 * @param row The row of the entry.
	 * @return The note text for the given row.
	 */
	public String getNoteText(int row) {
		String et = "";

		try {
			if (rows.get(row).get(NOC_COLUMN) != null) {
				et = rows.get(row).get(NOC_COLUMN).toString();
			}
		} catch (Exception e1) {
		}
		;
		return et;
	}

	/**
	 * Returns the text of the note column if the first judge column is set.
	 *
	 * @param row The row of the entry.
	 * @return The note text for the given row.
	 */
	public String getNoteTextAlt(int row) {
		String et = "";

		try {
			// The note is returned only when the first attempt cell of the first group has a
			// value.
			if (rows.get(row).get(snatchBestColumn - 3) != null) {
				et = rows.get(row).get(NOC_COLUMN).toString();
			}
		} catch (Exception e1) {

		}
		return et;
	}

	/**
	 * Determines if a given entry is marked as A.
	 *
	 * @param row The row of the entry.
	 * @return True if the entry is marked as A, false otherwise.
	 */
	public boolean isMarkedA(int row) {
		// Marks are taken from the comment cache by abbreviated name; an absent or null comment
		// means not marked.
		String name = (String) rows.get(row).get(NAME_COLUMN);
		name = DisplayNameUtil.abbreviatedName(category, name, true).trim();
		if (commentCache.containsKey(name)) {
			if (commentCache.get(name) != null) {
				if (commentCache.get(name).indexOf(CommentTags.dsqTag) > -1)
					return true;
			}
		}
		return false;
	}

	/**
	 * Determines if a given entry is marked as B.
	 *
	 * @param row The row of the entry.
	 * @return True if the entry is marked as B, false otherwise.
	 */
	public boolean isMarkedB(int row) {
		String name = (String) rows.get(row).get(NAME_COLUMN);
		name = DisplayNameUtil.abbreviatedName(category, name, true).trim();
		if (commentCache.containsKey(name)) {
			if (commentCache.get(name) != null) {
				if (commentCache.get(name).indexOf(CommentTags.dnfTag) > -1)
					return true;
			}
		}
		return false;
	}

	public int findRowByBib(String bib) {
		int rowIndex = -1;
		try {
			String name = "", bibvalue = "";
			;
			for (int i = 0; i < table.getRowCount(); i++) {
				name = table.getValueAt(i, NAME_COLUMN).toString();
				// Remove leading and trailing spaces from the name
				name = DisplayNameUtil.abbreviatedName(category, name, true).trim();
				if (bibNumbers.size() > 0) {
					if (bibNumbers.containsKey(name)) {
						bibvalue = "" + String.valueOf(bibNumbers.get(name));
						if (bibvalue.equals(bib)) {
							rowIndex = i;
							return rowIndex;
						}
					}
				}
			}
		} catch (Exception e1) {
		}
		return rowIndex;
	}

	public int findRowByLot(String lot) {
		int rowIndex = -1;
		String lotvalue;
		try {
			String name = "";
			for (int i = 0; i < table.getRowCount(); i++) {
				name = table.getValueAt(i, NAME_COLUMN).toString();
				// resolve startlist order number
				lotvalue = "" + CompetitorNumberCache.lookupNumber(DisplayNameUtil.abbreviatedName(category,
						name, true));
				// String concatenation never yields null, so this check always passes; a
				// non-numeric lot throws and ends the search with -1.
				if (lotvalue != null) {
					lotvalue = "" + (Integer.parseInt(lotvalue));
					if (lot.equals(lotvalue)) {
						rowIndex = i;
						return rowIndex;
					}
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return rowIndex;
	}

	/**
	 * Report rows include only the name, total and rank columns as text,
	 * followed by the row index.
	 */
	public Vector<Vector<Object>> buildRankReportRows() {
		Vector<Vector<Object>> rowdatareport = new Vector<Vector<Object>>();
		for (int j = 0; j < rows.size(); j++) {
			Vector<Object> subvector = new Vector<Object>();
			for (int i = 0; i < rows.get(j).size(); i++) {
				try {
					// only bring name, total score and athlete rank in report
					// rows
					if (i == NAME_COLUMN || i == totalColumn
							|| i == rankColumn) {
						if (rows.get(j).get(i) != null) {
							String valstr = (rows.get(j).get(i)).toString();
							subvector.add(valstr);
						} else {
							subvector.add("");
						}
					}
				} catch (Exception e1) {
				}
			}
			subvector.add(j);// row index
			rowdatareport.add(subvector);
		}

		return rowdatareport;
	}

	/*
	 * Returns all rows with every column as text, followed by the row index.
	 */
	public Vector<Vector<Object>> buildAllReportRows() {
		Vector<Vector<Object>> rowdatareport = new Vector<Vector<Object>>();
		for (int j = 0; j < rows.size(); j++) {
			Vector<Object> subvector = new Vector<Object>();
			for (int i = 0; i < rows.get(j).size(); i++) {
				try {
					if (rows.get(j).get(i) != null) {
						String valstr = (rows.get(j).get(i)).toString();
						subvector.add(valstr);
					} else {
						subvector.add("");
					}
				} catch (Exception e1) {
				}
			}
			// The row index is appended as an Integer after all text cells so callers can map
			// report rows back to the model.
			subvector.add(j);// row index
			rowdatareport.add(subvector);
		}
		return rowdatareport;
	}

	public CompetitionSettings getRanking() {

		return settings;
	}

	// Returns false for negative or unparsable values such as "-1" or "12a".
	private boolean isNonNegativeInt(String val) {
		try {
			int flo = Integer.parseInt(val);
			if (flo < 0)
				throw new Exception();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

}
