package org.belrerio.set.mode.punkte.auslosung;

import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Match;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.helper.TeamNameParts;
import org.belrerio.set.mode.punkte.auslosung.helper.PointsUtils;
import org.belrerio.set.mode.punkte.auslosung.helper.PoomsaeDrawPanel;
import org.belrerio.set.mode.punkte.auslosung.menu.JudgeBoard;
import org.belrerio.set.server.scoring.PoomsaeScorePanel;
import org.belrerio.set.server.scoring.PoomsaeScorePanel2;
import org.belrerio.set.showfight.ShowFightWindow;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.utils.NameCleaner;

@SuppressWarnings("serial")
public class PointsDrawPanel2 extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener {

	/** the JTable */
	private JXTable table;
	private Vector<Vector<Object>> rowData;

	private CategoryInfo category;

	private int poolNumber;

	private float totalScore = 0;
	int counter;

	private int catId = 0;

	private PoomsaeScorePanel firstAthlete;

	private PoomsaeScorePanel2 closer;

	private JudgeBoard judgeBoard;

	private int pointsCount = 0;
	/** all fights of one category stored in a vector */
	private Vector<Match> categoryList;

	private MatchData matchHistory = new MatchData();

	private boolean sideToSide = false;

	private CategoryInfo overrideGroup;
	private PoomsaeDrawPanel poomsaeFight;

	private boolean dirty = false;

	/**
	 * Highlights the currently selected poomsae and passes the selection on to
	 * the scoring panel and the displays.
	 */
	public void applyPoomsaeSelection(final int index) {

		String poom1 = poomsaeFight.getPoomsae1Title();
		String poom2 = poomsaeFight.getPoomsae2Title();

		String allpoomsae = "";

		// The poomsae picked in the first athlete's panel decides which title is highlighted and
		// which number and name go to the match. Any value other than "POOMSAE 2" counts as the
		// first poomsae.
		if (firstAthlete.selectedPoomsaeName().equals("POOMSAE 2")) {
			poom2 = "<span color=#000000 bgcolor=#FFFF00>" + poom2 + "</span>";
		} else {
			poom1 = "<span color=#000000 bgcolor=#FFFF00>" + poom1 + "</span>";
		}

		allpoomsae = poom1 + " | " + poom2;

		if (closer != null) {
			closer.selectPoomsae(index);
		}

		if (firstAthlete.selectedPoomsaeName().equals("POOMSAE 2")) {

			MainFrame.getInstance().getKatappMatch().setPoomsaeNumber(2);
			if (poomsaeFight != null) {
				MainFrame.getInstance().getKatappMatch().setPoomsaeName(poomsaeFight.getPoomsae2Title());
			}
			// The small display being present is the only check before the main display is updated
			// as well.
			if (MainFrame.getInstance().getShowFightSmall() != null) {
				if (poomsaeFight != null) {
					MainFrame.getInstance().getShowFight().setAkaNote(allpoomsae);
				}
				if (poomsaeFight != null) {
					MainFrame.getInstance().getShowFightSmall().setAkaNote(allpoomsae);
				}
			}
		} else {
			MainFrame.getInstance().getKatappMatch().setPoomsaeNumber(1);

			if (poomsaeFight != null) {
				MainFrame.getInstance().getKatappMatch().setPoomsaeName(poomsaeFight.getPoomsae1Title());
			}
			if (MainFrame.getInstance().getShowFightSmall() != null) {
				if (poomsaeFight != null) {
					MainFrame.getInstance().getShowFight().setAkaNote(allpoomsae);
				}
				if (poomsaeFight != null) {
					MainFrame.getInstance().getShowFightSmall().setAkaNote(allpoomsae);
				}
			}
		}

		if (poomsaeFight != null) {
			poomsaeFight.refreshShownFrame();
		}

		MainFrame.getInstance().refreshAllViews();
	}

	/**
	 * An override group, when set, takes precedence over the category.
	 */
	public CategoryInfo getGroup() {
		if (overrideGroup != null) {
			return overrideGroup;
		}

		return category;
	}

	public boolean isFinished() {
		return sideToSide;
	}

	public int getRank(int index) {

		int rank = 0;

		try {

			// Clears the selection before reading, so calling this drops any selected row.
			table.clearSelection();

			// Column 21 is cast to Integer; any other non-empty type throws, is caught and
			// printed, and rank stays 0.
			if (table.getValueAt(index, 21) != null && !table.getValueAt(index, 21).toString().equals("")) {
				rank = (Integer) table.getValueAt(index, 21);
			} else {
				rank = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rank;
	}

	/**
	 * Builds the HTML result list of the category, ordered by place. The row
	 * with the given index is highlighted and shown even beyond the first
	 * results.
	 */
	public String buildResultsHtml(int foundresults, int rownum, int fontsize) {

		int maxresults = 10;

		StringBuffer strbuf = new StringBuffer();
		strbuf.append("<html><table border=\"0\" cellpadding=2 cellspacing=4>");
		strbuf.append("<tr>");
		strbuf.append("<td colspan=\"4\" align=\"left\">");
		strbuf.append("<b>");
		strbuf.append(category.getCategoryName().toUpperCase());
		strbuf.append("</b>");
		strbuf.append("</td>");
		strbuf.append("</tr>");
		strbuf.append("<tr colspan=\"4\">");

		strbuf.append("<hr>");
		strbuf.append("</tr>");

		Vector<Vector<Object>> data = collectRowData();

		// sort by place, rows without a place last
		Collections.sort(data, new Comparator<Vector<Object>>() {
			@Override
			public int compare(Vector<Object> o1, Vector<Object> o2) {
				Vector<Object> v1 = o1;
				Vector<Object> v2 = o2;

				Float val1 = Float.valueOf("0.0");
				Float val2 = Float.valueOf("0.0");

				try {
					val1 = Float.valueOf(v1.get(2).toString());
				} catch (NumberFormatException e) {
					val1 = Float.valueOf("1000000.0");
				}
				try {
					val2 = Float.valueOf(v2.get(2).toString());
				} catch (NumberFormatException e) {
					val2 = Float.valueOf("1000000.0");
				}
				return val1.compareTo(val2);
			}
		});

		boolean rownumfound = false;
		int rowindex = -1;
		for (int i = 0; i < data.size(); i++) {

			Vector<Object> vec = data.get(i);

			String name = vec.get(0).toString();
			int index = findRowIndex(name);

			String place = vec.get(2).toString();
			if (!place.equals("")) {
				foundresults++;
			}

			// Once at least one placed row has been seen, the first unplaced row ends the list,
			// since all unplaced rows sort after the placed ones. When nothing is placed yet,
			// every row is listed.
			if (foundresults > 0 && place.equals("")) {
				break;
			}

			if (!place.equals("")) {
				place += ".";
			}

			String markrow = "";
			if (rownum > -1 && index == rownum) {
				markrow = "  style=\"color:#fff000;\" ";
				rownumfound = true;
				rowindex = i;
			}

			// Past the first ten rows, rows are skipped until the highlighted row is reached. That
			// row is shown by itself and the loop stops on the next row, so a highlighted row
			// beyond the top ten still appears.
			if (i >= maxresults) {
				boolean dontstop = false;
				if (rownum > -1 && !rownumfound) {
					continue;
				} else if (rownum > -1 && rownumfound && rowindex == i) {
					dontstop = true;
				}

				if (!dontstop) {
					break;
				}
			}

			strbuf.append("<tr>");

			strbuf.append("<td align=\"center\">");

			// Before any placed row has been seen, and only in tables with more than four rows,
			// the flag is requested with the flag set to true.
			if (foundresults == 0 && table.getRowCount() > 4) {
				strbuf.append(PointsUtils.getFlagHtml(category, name, true, fontsize));
			} else {
				strbuf.append(PointsUtils.getFlagHtml(category, name, false, fontsize));
			}
			strbuf.append("</td>");

			strbuf.append("<td align=\"right\"  " + markrow + ">");
			strbuf.append(place);
			strbuf.append("</td>");

			strbuf.append("<td align=\"left\" " + markrow + ">");
			if (category.getTeam().equals("t")) {
				strbuf.append(NameCleaner.cleanSpacedNameUpper(TeamNameParts.withoutParenthesis(name)));
			} else {
				if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
					if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
						// The name is split at the first "(" and the part from there on is kept
						// after the formatted name. A name without "(" makes indexOf return -1,
						// and substring then throws.
						strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(name.substring(0, name.indexOf("("))) + " " + name.substring(name.indexOf("("), name.length())).toUpperCase().trim());
					} else {
						strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(name.substring(0, name.indexOf("("))) + " " + name.substring(name.indexOf("("), name.length())).toUpperCase().trim());
					}
				} else {
					if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
						strbuf.append(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(name.substring(0, name.indexOf("("))) + " " + name.substring(name.indexOf("("), name.length())).toUpperCase().trim());
					} else {
						strbuf.append(NameCleaner.cleanSpacedNameUpper(name));
					}
				}
			}
			strbuf.append("</td>");

			strbuf.append("<td align=\"right\"  " + markrow + ">");
			String score = vec.get(1).toString();
			// Commas become dots before parsing so a locale-formatted score still parses; the
			// result is formatted to three decimals, for example 7.5 becomes 7.500. If the value
			// does not parse, the raw text is shown.
			try {
				score = String.format("%.3f", Double.parseDouble(vec.get(1).toString().replace(",", "."))).replace(",", ".");
			} catch (NumberFormatException e) {
			}
			strbuf.append(score);
			strbuf.append("</td>");

			strbuf.append("</tr>");
		}

		strbuf.append("</table></html>");

		String htmlstring = strbuf.toString();
		return htmlstring;
	}

	public void refreshResults(int rownum) {

		int fundresults = 0;

		// Falls back to the window's default font size when the setting is not a number.
		int fontsizeAM = ShowFightWindow.fallbackFontSize;
		try {
			fontsizeAM = Integer.parseInt(AppSettings.getMonitorFontSize());
		} catch (NumberFormatException e1) {
		}

		// The counter starts at 0, so on the first call the table lists every row until a place is
		// found.
		String htmlstring = buildResultsHtml(fundresults, rownum, fontsizeAM);

		ActionMessages.sendWarningAction(this.category, htmlstring);
	}

	public int findRowIndex(String name) {
		int index = -1;

		for (int i = 0; i < table.getRowCount(); i++) {
			// Matches the first row whose column 1 contains the name as a substring, so a name
			// that is part of a longer name can match the wrong row. Returns -1 when nothing
			// matches.
			if (table.getValueAt(i, 1).toString().indexOf(name) > -1) {
				return i;
			}
		}

		return index;
	}

	/**
	 * Collects name, score and place of every row, followed by the row number.
	 */
	public Vector<Vector<Object>> collectRowData() {

		Vector<Vector<Object>> rowdatareport = new Vector<Vector<Object>>();

		for (int j = 0; j < rowData.size(); j++) {

			Vector<Object> subvector = new Vector<Object>();

			// Only columns 1, 20 and 21 are copied, so each report row holds score at 0, place at
			// 1 and the value of column 21 at 2, with the original row number appended at 3. Other
			// code in this class reads index 2 as the place.
			for (int i = 0; i < rowData.get(j).size(); i++) {
				try {

					if (i == 1 || i == 20 || i == 21) {

						if (rowData.get(j).get(i) != null) {

							String valstr = rowData.get(j).get(i).toString();

							subvector.add(valstr);

						} else {
							subvector.add("");
						}
					}
				} catch (Exception e1) {
				}
			}

			// The row number goes last so a row can still be matched to its table row after the
			// list is sorted.
			subvector.add(j);
			rowdatareport.add(subvector);
		}

		return rowdatareport;
	}

	public void selectRow(int row) {
		try {
			table.changeSelection(row, row, false, false);
		} catch (Exception e1) {
		}
	}

	public boolean isOverwriteScores() {
		return dirty;
	}

	public void setOverwriteScores(boolean overwritescores) {
		this.dirty = overwritescores;
	}

	public void resetControllers() {

		if (firstAthlete != null) {
			firstAthlete.refreshTable();
		}

		if (closer != null) {
			closer.refreshScores();
		}
	}

	public void stopPool() {

		if (firstAthlete != null) {
			firstAthlete.clickSave();
		}
	}

	public void stopDisplay() {

		if (closer != null) {
			closer.triggerSave();
		}
	}

	/**
	 * Defaults to poomsae 1 when there is no first athlete panel.
	 */
	public int getPoolStatus() {
		if (firstAthlete != null) {
			return firstAthlete.selectedPoomsaeNumber();
		} else {
			return 1;
		}
	}

	public int getRowCount() {
		return table.getRowCount();
	}

}
