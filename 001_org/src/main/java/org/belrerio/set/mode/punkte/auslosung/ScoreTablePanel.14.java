package org.belrerio.set.mode.punkte.auslosung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.match.MatchXmlStore;
import org.belrerio.set.matchresult.ManualResultBuilder;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.server.set.beans.JudgeScoresdetailsBean;
import org.belrerio.set.server.set.beans.MatchHistoryBean;
import org.belrerio.set.server.set.beans.StandingBean;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.set.utils.date.DateUtils;

public class ScoreTablePanel extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener, EntryList {

	private JXTable table;
	private Vector<Vector<Object>> rows;

	private CategoryInfo category;
	private int poolNumber;
	private String[] otherNames;

	private float currentTotal = 0.0F;
	private int firstIndex = 0;
	private int secondIndex = 0;
	private ArrayList<Float> scoreValues = new ArrayList<Float>();
	private HashMap<Integer, Integer> rowIndexMap = new HashMap<Integer, Integer>();

	HashMap<String, StyleEntry> athletesByName;
	private CompetitionSettings competition;

	public boolean changed = false;
	private MatchData drawState = new MatchData();

	public void actualize() {
		actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("system.actualize")));
	}

	/**
	 * Keeps only the name (1), total (11) and rank (12) columns as strings, null becoming "", then
	 * appends the row index.
	 */
	public Vector<Vector<Object>> getSelectedReportRows() {
		Vector<Vector<Object>> rowdatareport = new Vector<Vector<Object>>();
		for (int j = 0; j < rows.size(); j++) {
			Vector<Object> subvector = new Vector<Object>();
			for (int i = 0; i < rows.get(j).size(); i++) {
				try {
					if (i == 1 || i == 11 || i == 12) {

						if (rows.get(j).get(i) != null) {
							String valstr = rows.get(j).get(i).toString();

							subvector.add(valstr);
						} else
							subvector.add("");
					}
				} catch (Exception e1) {
				}
			}
			subvector.add(j);
			rowdatareport.add(subvector);
		}
		return rowdatareport;
	}

	/**
	 * Copies every column as a string, null becoming "", then appends the row index as the last
	 * element.
	 */
	public Vector<Vector<Object>> getReportRows2() {
		Vector<Vector<Object>> rowdatareport = new Vector<Vector<Object>>();
		for (int j = 0; j < rows.size(); j++) {
			Vector<Object> subvector = new Vector<Object>();
			for (int i = 0; i < rows.get(j).size(); i++) {
				try {

					if (rows.get(j).get(i) != null) {
						String valstr = rows.get(j).get(i).toString();

						subvector.add(valstr);
					} else
						subvector.add("");

				} catch (Exception e1) {
				}
			}
			subvector.add(j);
			rowdatareport.add(subvector);
		}
		return rowdatareport;
	}

	public CompetitionSettings getScoringRules() {
		return competition;
	}

	/**
	 * Selects every row whose rank equals the given one and returns how many matched; tied ranks
	 * select several rows.
	 */
	public int selectRowsByRank(int rank) {
		int rankcounter = 0;
		table.clearSelection();

		for (int i = 0; i < table.getRowCount(); i++) {
			// Column 12 holds an Integer rank or is empty for unranked rows.
			if (table.getValueAt(i, 12) != null && !table.getValueAt(i, 12).toString().equals("")) {
				int place = (Integer) table.getValueAt(i, 12);
				if (place == rank) {
					table.addRowSelectionInterval(i, i);
					rankcounter++;
				}
			}
		}
		return rankcounter;
	}

	/**
	 * Returns the first table row with the given rank; 0 is returned both when row 0 matches and
	 * when nothing matches.
	 */
	public int findRowByRank(int rank) {
		int rankcounter = 0;
		table.clearSelection();

		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, 12) != null && !table.getValueAt(i, 12).toString().equals("")) {
				int place = (Integer) table.getValueAt(i, 12);
				if (place == rank) {
					return i;
				}
			}
		}
		return rankcounter;
	}

	// One ';'-separated flag per judge column: 1 for a counted score, 0 for a zero or the dropped min/max score
	public String getRemovedScoresMask(int row) {
		String removedscores = "";
		int minindex = findMinScoreColumn(row);
		int maxindex = findMaxScoreColumnAll(row);
		for (int i = 3; i < 10; i++) {

			if (i > 3)
				removedscores += ";";
			// Every judge column 3..9 must hold a Float; a null or other type here throws instead
			// of being masked.
			float score = (Float) table.getValueAt(row, i);
			if (score != 0 && minindex != i && maxindex != i)

				removedscores += "1";
			else
				removedscores += "0";

		}

		return removedscores;
	}

	public void submitMatchResult(Athlete ath1, Athlete ath2, int index, int mode) {

		NumberFormat formatter = new DecimalFormat("0.00");
		// A new MatchData with a single start event replaces the old history for the first row
		// (index 0) or for kindOne with more than two rows; otherwise events accumulate on the
		// existing match.
		if ((mode == ScoreEventNames.kindOne && table.getRowCount() > 2) || index == 0) {
			drawState.getHistory().clear();
			drawState = new MatchData();
			MatchHistoryBean mhb = new MatchHistoryBean();
			mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
			mhb.setClock("");
			mhb.setPlayer("");
			mhb.setAction(ScoreEventNames.startEvent);
			mhb.setActionDetail("");
			drawState.getHistory().add(0, mhb);

			// Write empty History Event at the beginning
		}

		// With no registered athlete, the competitor is looked up by the name in column 1 of this
		// row.
		if (ath1 == null || ath1.getRegistrationNumber() == 0) {
			String name1 = (String) table.getValueAt(index, 1);
			ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);
		}

		// Builds the match id from category, pool and a one-based start position (index + 1); a
		// temporary panel reuses its stored identifier instead.
		String matchid = MatchIdCodec.encodeMatchIdDoubled(category.getCategoryNumber(), poolNumber, 7, index + 1, 5);
		if (getTemporary()) {
			matchid = getMatchIdentifier();
		}

		String result = "";
		String resulttext = "";

		String winner = "";

		String kata1 = (String) table.getValueAt(index, 2);

		if (kata1 == null)
			kata1 = "";

		String kata2 = "";
		String comment = kata1 + "," + kata2;

		String ranka = "";
		try {
			// The rank in column 12 may be null or empty; the exception is swallowed and ranka
			// stays "".
			ranka = table.getValueAt(index, 12).toString();
		} catch (Exception e1) {

		}

		if (ranka == null)
			ranka = "";
		String rankb = "";

		ManualResultBuilder.setResultFields(drawState, matchid, result, resulttext, winner, comment, kata1, kata2);

		String periodwinner = "";
		String periodround = "1";
		float totalscore = 0;
		float j1score = 0;
		float j2score = 0;
		float j3score = 0;
		float j4score = 0;
		float j5score = 0;
		float j6score = 0;
		float j7score = 0;
		try {

			// Columns 3..9 hold the seven judge scores and column 11 the total; if any cast fails,
			// the remaining scores stay 0 and are sent as "0.00".
			totalscore = (Float) rows.get(index).get(11);
			j1score = (Float) rows.get(index).get(3);
			j2score = (Float) rows.get(index).get(4);
			j3score = (Float) rows.get(index).get(5);
			j4score = (Float) rows.get(index).get(6);
			j5score = (Float) rows.get(index).get(7);
			j6score = (Float) rows.get(index).get(8);
			j7score = (Float) rows.get(index).get(9);

		} catch (Exception e1) {
		}

		float totalscoreao = 0;
		float j1scoreao = 0;
		float j2scoreao = 0;
		float j3scoreao = 0;
		float j4scoreao = 0;
		float j5scoreao = 0;
		float j6scoreao = 0;
		float j7scoreao = 0;

		String sother1 = "";

		// otherNames must have at least index + 1 entries; a null entry becomes "".
		if (otherNames[index] != null)
			sother1 = otherNames[index];
		String sother2 = "";

		ManualResultBuilder.addPeriod(drawState, periodwinner, periodround, ath1, ath2, totalscore, j1score, j2score, j3score, j4score, j5score, j6score, j7score, totalscoreao, j1scoreao, j2scoreao, j3scoreao, j4scoreao,
				j5scoreao, j6scoreao, j7scoreao, sother1, sother2);

		// Only kindTwo records a score event for side A and saves the match XML; other modes
		// broadcast without that event.
		if (mode == ScoreEventNames.kindTwo) {

			MatchHistoryBean mhb = new MatchHistoryBean();
			mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
			mhb.setClock("");
			mhb.setPlayer(ScoreEventNames.sideA);
			mhb.setAction(ScoreEventNames.scoreEvent);
			// The formatter may use a locale comma, so every formatted score is normalized to a
			// dot, e.g. 7,50 becomes "7.50".
			mhb.setActionDetail(formatter.format(totalscore).replace(",", "."));
			drawState.getHistory().add(0, mhb);

			MatchXmlStore.saveInBackground(drawState, false);
		}

		// Club and nation are resolved from the athlete's club number; ath1 must be non-null by
		// this point.
		Club club1 = ClubQueries.findClubByNumber(ath1.getClubNumber());
		Country nat1 = NationDao.findNationById(club1.getNationId());
		ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail = new ArrayList<JudgeScoresdetailsBean>();
		JudgeScoresdetailsBean jsdb = new JudgeScoresdetailsBean();
		jsdb.setRound(1);
		jsdb.setJudge1(formatter.format(j1score).replace(",", "."));
		jsdb.setJudge2(formatter.format(j2score).replace(",", "."));
		jsdb.setJudge3(formatter.format(j3score).replace(",", "."));
		jsdb.setJudge4(formatter.format(j4score).replace(",", "."));
		jsdb.setJudge5(formatter.format(j5score).replace(",", "."));
		jsdb.setJudge6(formatter.format(j6score).replace(",", "."));
		jsdb.setJudge7(formatter.format(j7score).replace(",", "."));
		jsdb.setTotalA(formatter.format(totalscore).replace(",", "."));

		// In draw mode 47 the reported total is recomputed without the extreme scores, and the
		// full sum goes to TotalAAll.
		if (competition.getDrawMode() == 47) {

			jsdb.setTotalA(formatter.format(sumWithoutExtremes(index)).replace(",", "."));
			jsdb.setTotalAAll(formatter.format(sumAllScores(index)).replace(",", "."));
		}
		JudgeScoresdetail.add(jsdb);

		String poolorder = "";
		try {
			poolorder = "" + (index + 1);

		} catch (Exception e1) {

		}

		String judgevotes = getRemovedScoresMask(index);

		ArrayList<StandingBean> Standing = new ArrayList<StandingBean>();
		fillStandings(Standing);

		SetBroadcaster.broadcastMatch(matchid, ath1, ath2, club1, null, nat1, null, category, 0, 0, "", 1,
				1, formatter.format(j1score).replace(",", ".") + ";" + formatter.format(j2score).replace(",", ".") + ";" + formatter.format(j3score).replace(",", ".") + ";" + formatter.format(j4score).replace(",", ".")
						+ ";" + formatter.format(j5score).replace(",", ".") + ";" + formatter.format(j6score).replace(",", ".") + ";" + formatter.format(j7score).replace(",", "."),

				"",

				"", 0, // middle scores
				0, // final scores
				"", "",
				formatter.format(totalscore).replace(",", "."),
				"", kata1,
				"",
				(ArrayList<MatchHistoryBean>) drawState.getHistory().clone(), JudgeScoresdetail, ranka, rankb, "" + poolNumber, poolorder, judgevotes, Standing,
				"RUNNING", "");

		ManualResultBuilder.sendResult(drawState, matchid);

	}

	// Fills each entry with an HTML row of the judge scores plus the tie, total and cross-index sections
	public void buildHtmlRows(String[] sothers) {

		Vector<Vector<Object>> ptdata = getReportRows();

		for (int i = 0; i < sothers.length; i++) {
			// Entries beyond the number of report rows are left unchanged.
			if (ptdata.size() > i) {
				String akascores = "";
				String scoresties = "";
				String scoresall = ptdata.get(i).get(11) + ";";
				String crossindex = "";
				// Only columns 3..10 go into the cells; the tie and cross-index sections are
				// always empty and the total section holds column 11.
				for (int j = 3; j < ptdata.get(i).size(); j++) {
					if (j <= 10)
						akascores += "<td border=\"1\" align=\"center\">" + ptdata.get(i).get(j) + "</td>";

				}

				sothers[i] = "<tr>" + akascores + "</tr>" + "[" + scoresties + "]" + "{" + scoresall + "}" + "(" + crossindex + ")";
			}
		}
		ptdata.clear();
	}

	/**
	 * Returns 0 for an unranked row or a bad index; clearing the selection is a side effect of
	 * this call.
	 */
	public int getRank(int index) {
		int rank = 0;
		try {

			table.clearSelection();

			if (table.getValueAt(index, 12) != null && !table.getValueAt(index, 12).toString().equals("")) {

				rank = (Integer) table.getValueAt(index, 12);
			} else
				rank = 0;

		} catch (Exception e) {

			e.printStackTrace();
		}

		return rank;

	}

	/**
	 * Returns column 11 as the total, 0 if empty or not readable.
	 */
	public float getTotalScore(int index) {
		float rank = 0;
		try {

			table.clearSelection();

			if (table.getValueAt(index, 11) != null && !table.getValueAt(index, 11).toString().equals("")) {

				rank = (Float) table.getValueAt(index, 11);

			} else
				rank = 0;

		} catch (Exception e) {

			e.printStackTrace();
		}

		return rank;

	}

	/**
	 * Adds one standing per ranked row, with a one-based start-list order; unranked rows are
	 * skipped.
	 */
	public void fillStandings(ArrayList<StandingBean> Standing) {
		for (int i = 0; i < table.getRowCount(); i++) {

			if (table.getValueAt(i, 12) != null && !table.getValueAt(i, 12).toString().equals("")) {
				int place = (Integer) table.getValueAt(i, 12);
				StandingBean sb = new StandingBean();
				sb.setStartListOrder("" + (i + 1));
				sb.setRank("" + place);
				Standing.add(sb);
			}
		}
	}

}
