package org.belrerio.set.mode.punkte.auslosung;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXTable;
import org.jdom.Document;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.CategoryDao;
import org.belrerio.set.db.category.EntryQueries;
import org.belrerio.set.entries.model.EventCompetitor;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.csv2.CsvExporter;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.helper.TeamNameParts;
import org.belrerio.set.mode.punkte.auslosung.helper.PointsUtils;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.category.copy.CategoryCopier;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.export2.SimpleDataReport;
import org.belrerio.set.showfight.ShowFightWindow;
import org.belrerio.set.config.ReportConstants;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.ScoreFormat;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.validation.InputValidator;

@SuppressWarnings("unchecked")
public class ScoreTablePanel extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener,EntryList {

	private JXTable table;
	/** Column names. */
	public Vector<String> columnNames;
	private Vector<Vector<Object>> rows;

	/** The associated category. */
	private CategoryInfo category;

	/** The pool represented by this panel. */
	private int poolNumber;

	private String[] firstNames;
	/** Per-row extra data, may hold detail scores ("[#FK|...]"). */
	private String[] otherNames;

	private float totalScore = 0;

	private float baseScore = 0;

	private int pendingRow = -1;
	private int poolCount;

	private int editRow;
	HashMap<String, StyleEntry> athletesByName;

	// Competition settings
	private CompetitionSettings competition;

	private HashMap<String, String> aliases;

	/**
	 * Builds the monitor ranking as HTML, sorted by place. rowNum is a table row index, and -1
	 * means no row is highlighted. foundResults is the starting count of ranked rows; callers pass
	 * 0.
	 */
	public String buildRankingHtml(int foundResults, int rowNum, int fontSize) {
		int maxResults = 10;

		StringBuffer html = new StringBuffer();
		html.append("<html><table border=\"0\" cellpadding=2 cellspacing=4>");
		html.append("<tr>");
		html.append("<td colspan=\"4\" align=\"left\" bgcolor=#707070><b>");
		html.append(category.getCategoryName().toUpperCase());
		html.append("</b></td>");
		html.append("</tr>");

		// Get the competitor list

		Vector<Vector<Object>> data = getSelectedReportRows();

		// Sort the table first
		Collections.sort(data, new Comparator() {

			// Sorts by column 2, the place. A blank or non-numeric place parses as 1000000, so it
			// sorts after every ranked row; e.g. places "2", "", "1" order as 1, 2, blank.
			public int compareVectors(Vector<Object> v1, Vector<Object> v2) {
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

			@Override
			public int compare(Object o1, Object o2) {
				return compareVectors((Vector<Object>) o1, (Vector<Object>) o2);
			}

		});

		boolean rowNumFound = false;
		int rowIndex = -1;

		for (int i = 0; i < data.size(); i++) {

			Vector<Object> vec = data.get(i);

			String name = vec.get(0).toString();

			int index = indexOfName(name);

			String place = vec.get(2).toString();
			if (!place.equals("")) {
				foundResults++;
			}

			// Once any row has a place, the first blank place ends the list, because sorting put
			// all blank places last. If no row has a place, every competitor is listed.
			if (foundResults > 0 && place.equals("")) {
				break; // Don't show empty spots if we have actual winners
			}

			if (!place.equals("")) {
				place = place + ".";
			}

			String markRow = "";

			if (rowNum > -1 && index == rowNum) {
				markRow = "  style=\"color:#fff000;\" ";
				rowNumFound = true;
				rowIndex = i;
			}

			// Beyond maxResults rows, rows are skipped until the marked row is reached, and then
			// only that one row is added. That way the highlighted competitor is shown even when
			// they rank below the top 10.
			if (i >= maxResults) {

				boolean dontStop = false;

				if (rowNum > -1 && !rowNumFound) {
					continue;// Still looking for the row, don't stop yet
				} else if (rowNum > -1 && rowNumFound && rowIndex == i) {
					dontStop = true;
				}
				if (!dontStop) {

					break;
				}
			}
			html.append("<tr>");

			html.append("<td align=\"center\">");
			html.append(PointsUtils.getFlagHtml(category, name, true, fontSize));
			html.append("</td>");

			html.append("<td align=\"right\"  " + markRow + ">");
			html.append(place);
			html.append("</td>");
			html.append("<td align=\"left\" " + markRow + ">");
			if (category.getTeam().equals("t")) {
				// team
				html.append(NameCleaner.cleanSpacedNameUpper(TeamNameParts.withoutParenthesis(name)));
			} else if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
				if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
					// The individual name formats expect a "(" in the name. If there is none,
					// indexOf returns -1 and substring throws. The part from "(" onward is
					// appended unchanged after the formatted name.
					html.append(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(name.substring(0, name.indexOf("(")))
					+ " " + name.substring(name.indexOf("("), name.length())).toUpperCase().trim());
				} else {
					html.append(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(name.substring(0, name.indexOf("(")))
					+ " " + name.substring(name.indexOf("("), name.length())).toUpperCase().trim());
				}
			} else {
				if (AppSettings.getSetViewShowShortFirstName().equals("true")) {

					html.append(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(name.substring(0, name.indexOf("(")))
					+ " " + name.substring(name.indexOf("("), name.length())).toUpperCase().trim());
				} else {
					html.append(NameCleaner.cleanSpacedNameUpper(name));
				}
			}
			html.append("</td>");
			html.append("<td align=\"right\"  " + markRow + ">");
			String score = vec.get(1).toString();
			// In these draw modes the score is shown with ScoreFormat.Decimal. A score that does
			// not parse is shown as it stands.
			if (competition.getDrawMode() == 35 || competition.getDrawMode() == 37 || competition.getDrawMode() == 38 
					|| competition.getDrawMode() == 39) {
				try {
					score = ScoreFormat.Decimal.format(Float.parseFloat(score));
				} catch (NumberFormatException ex) {
				}
			}
			
			if (competition.getDrawMode() == 42) {
				try {
					// Rounds to a whole number, e.g. 8.6 is shown as "9".
					score = String.format("%.0f", Float.parseFloat(score));// No decimals
				} catch (Exception ex) {
				}
			}
			html.append(score);
			html.append("</td>");
			html.append("</tr>");
		}
		html.append("</table></html>");

		String htmlString = html.toString();
		return htmlString;
	}

	/*
	 * Builds the ranking table as HTML and hands it on for display.
	 */
	public void showRankingTable(int rowNum) {

		int foundResults = 0;
		int fontSize = ShowFightWindow.fallbackFontSize;
		try {
			fontSize = Integer.parseInt(AppSettings.getMonitorFontSize());
		} catch (NumberFormatException ex) {
		}
		// foundResults starts at 0, so empty places are listed only while no ranked row has been
		// seen.
		ActionMessages.sendWarningAction(category, buildRankingHtml(foundResults, rowNum, fontSize));
	}

	/**
	 * Lists start-list rows from rowNum onward. rowNum is labelled CURRENT and the rest go under
	 * NEXT. A negative rowNum gives no CURRENT row.
	 */
	public String buildNextUpHtml(int rowNum) {

		int fontSize = ShowFightWindow.fallbackFontSize;
		try {
			fontSize = Integer.parseInt(AppSettings.getMonitorFontSize());
		} catch (NumberFormatException ex) {
		}

		int maxResults = 10;

		StringBuffer html = new StringBuffer();
		html.append("<html><table border=\"0\" cellpadding=2 cellspacing=4>");
		html.append("<tr>");
		html.append("<td colspan=\"4\" align=\"left\" bgcolor=#707070><b>");
		html.append(category.getCategoryName().toUpperCase());
		html.append("</b></td>");
		html.append("</tr>");

		// Get the competitor list

		Vector<Vector<Object>> data = getStartListRows();

		boolean hasNextHeader = false;

		int rowCounter = 0;
		for (int i = 0; i < data.size(); i++) {

			// Rows before rowNum are skipped and do not count toward maxResults.
			if (i < rowNum) {
				continue;
			}
			rowCounter++;

			Vector<Object> vec = data.get(i);

			String name = vec.get(1).toString();

			// The shown number is the start-list position, counted from 1, not a rank.
			String place = i + 1 + ". ";

			String markRow = "";

			if (i == rowNum) {
				markRow = "  style=\"color:#fff000;\" ";
				html.append("<tr>");
				html.append("<td colspan=\"4\" align=\"left\" bgcolor=#707070><b>");
				html.append("CURRENT");
				html.append("</b></td>");
				html.append("</tr>");
			} else if (!hasNextHeader) {
				html.append("<tr>");
				html.append("<td colspan=\"4\" align=\"left\" bgcolor=#707070><b>");
				html.append("NEXT");
				html.append("</b></td>");
				html.append("</tr>");
				hasNextHeader = true;
			}

			// Checked after the header is written, so the 11th row can still add a NEXT header
			// without any rows under it.
			if (rowCounter > maxResults) {
				break;// Don't show more than maxResults rows
			}
			html.append("<tr>");

			html.append("<td align=\"center\">");
			html.append(PointsUtils.getFlagHtml(category, name, true, fontSize));
			html.append("</td>");

			html.append("<td align=\"right\"  " + markRow + ">");
			html.append(place);
			html.append("</td>");
			html.append("<td align=\"left\" " + markRow + ">");
			if (category.getTeam().equals("t")) {
				// team
				html.append(NameCleaner.cleanSpacedNameUpper(TeamNameParts.withoutParenthesis(name)));
			} else if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
				if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
					html.append(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(name.substring(0, name.indexOf("(")))
					+ " " + name.substring(name.indexOf("("), name.length())).toUpperCase().trim());
				} else {
					html.append(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(name.substring(0, name.indexOf("(")))
					+ " " + name.substring(name.indexOf("("), name.length())).toUpperCase().trim());
				}
			} else if (AppSettings.getSetViewShowShortFirstName().equals("true")) {

				html.append(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(name.substring(0, name.indexOf("(")))
				+ " " + name.substring(name.indexOf("("), name.length())).toUpperCase().trim());
			} else {
				html.append(NameCleaner.cleanSpacedNameUpper(name));
			}
			html.append("</td>");
			html.append("<td align=\"right\" " + markRow + ">");
			String lastValue = "";
			if (competition.getDrawMode() == 33) {
				// In draw mode 33, columns 3 to 5 hold up to three attempts. The last filled
				// attempt before the first empty or zero one is shown, e.g. values 100, 105, 0
				// give "Attempt 2: 105 KG".
				for (int col = 3; col < vec.size(); col++) {
					if (col > 5
							|| vec.get(col).toString().equals("") || vec.get(col).toString().equals("0") || vec.get(col).toString().equals("0.0")) {
						break;
					}

					lastValue = "Attempt " + (col - 2) + ": " + vec.get(col).toString() + " KG";

				}

			}
			html.append(lastValue);
			html.append("</td>");
			html.append("</tr>");
		}
		html.append("</table></html>");

		String htmlString = html.toString();
		return htmlString;
	}

	/**
	 * Writes one CSV row per table row in the current view order, with position, name, birthday
	 * and kyu, then the detail scores and the total from column 3. It asks for a directory first
	 * and does nothing if the chooser does not return 0.
	 */
	public void exportScores() {

		MainFrame.getInstance().getFileChooser().setSelectionMode(1);
		MainFrame.getInstance().getFileChooser().setTitle(Translator.translate("filechooser_save_to_directory"));
		MainFrame.getInstance().getFileChooser().setChooserType(1);
		if (MainFrame.getInstance().getFileChooser().showChooser(this) == 0) {

			// Loads rankings for this category only. Birthday and kyu are taken from here by
			// matching names.
			HashMap<Integer, EventCompetitor> eventComp = EntryQueries.loadRankingsWithFilter(EventData.getInstance().getNumber(),
					" AND e.knr IN (" + category.getCategoryNumber()
					+ ") ");

			Vector<String> header = new Vector<String>();
			// Create the Header
			header.add("Pos");
			header.add("Name");
			header.add("Birthday");
			header.add("Kyu");
			for (int l = 1; l <= 4; l++) {
				for (int i = 1; i <= 3; i++) {
					header.add("T" + l + " " + i);
				}
			}
			for (int l = 1; l <= 2; l++) {
				for (int i = 1; i <= 10; i++) {
					header.add("P" + l + " " + i);
				}
			}
			header.add("SEC");
			for (int l = 1; l <= 4; l++) {
				header.add("T" + l + " Total");
			}
			header.add("Total");

			Vector<Vector<Object>> rowData = new Vector<Vector<Object>>();

			for (int row = 0; row < table.getRowCount(); row++) {
				Vector<Object> subVector = new Vector<Object>();
				// Row index is used both for the table and for otherNames, so this assumes the
				// view order matches otherNames.
				String name = (String) table.getValueAt(row, 1);
				subVector.add("" + (row + 1));
				subVector.add(name);
				Iterator<Integer> keyIterator = eventComp.keySet().iterator();
				boolean found = false;
				while (keyIterator.hasNext()) {
					int key = keyIterator.next();
					// Matches when the row's display name contains the stored name, so the first
					// entry whose name is a substring wins. Iteration order over the HashMap is
					// not fixed, so if two stored names both match, either one may be taken.
					if (name.indexOf(eventComp.get(key).getName()) > -1) {
						// Found the athlete
						found = true;
						subVector.add(eventComp.get(key).getBirthDate());
						subVector.add("" + eventComp.get(key).getKyu());
						break;
					}
				}
				if (!found) {
					subVector.add("");
					subVector.add("");
				}
				// Add detail scores if they exist

				if (!otherNames[row].equals("") && otherNames[row].indexOf("[#FK|") > -1) {
					// Takes the text between "[#FK|" and the next "]" after it and splits it on
					// ";". Each part becomes one CSV column, so the part count is not checked
					// against the header's detail columns.
					String scores = otherNames[row].substring(otherNames[row].indexOf("[#FK|") + "[#FK|".length(),
							otherNames[row].indexOf("]", otherNames[row].indexOf("[#FK|")));

					String[] split = scores.split(";");
					for (int part = 0; part < split.length; part++) {
						subVector.add(split[part]);
					}
				} else {
					// Add zeros for the 37 detail score columns
					for (int x = 0; x < 37; x++) {
						subVector.add("0");
					}
				}
				subVector.add(table.getValueAt(row, 3).toString());
				rowData.add(subVector);
			}

			CsvExporter.writeCsv(header, rowData,
					MainFrame.getInstance().getFileChooser().getSelection().toString().replace('\\', '/'),
					InputValidator.sanitizeFileName(category.getCategoryName() + "_Scores_" + DateUtils.currentDateTimeFileName()), true);

		}

	}

	/**
	 * Asks for the name of a follow-up round. "Ok" copies this category under the entered name, or
	 * reuses the category that already has that name, and then switches to it. The second button
	 * opens a category list instead.
	 */
	private void promptNewCategory(String title, String replaceText) {
		JPanel pMain = new JPanel();
		pMain.setLayout(new GridLayout(2, 1));
		JLabel lName = new JLabel("Name of new round:");
		lName.setHorizontalAlignment(JLabel.LEFT);
		JTextField tfName = new JTextField();
		pMain.add(lName);
		pMain.add(tfName);

		String newCatName = category.getCategoryName() + " " + title;

		// replaceText is removed from the proposed name only when the current category name
		// contains it.
		if (!replaceText.equals("") && category.getCategoryName().indexOf(replaceText) > -1) {
			newCatName = newCatName.replace(replaceText, "");
		}
		tfName.setText(newCatName);

		// Possible outcomes
		Object[] options = { "Ok", "Select from list of categories", "Cancel" };

		int response = JOptionPane.showOptionDialog(null, pMain, newCatName, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE,
				null, // no custom icon
				options, // the titles of buttons
				options[0]); // default button

		// Create a brand new category.
		if (response == 0) {

			String catNameAdd = tfName.getText().trim();
			// In draw modes 15 and 16 the new name always carries " - Tie Match", added once.
			if ((competition.getDrawMode() == 15 || competition.getDrawMode() == 16)
					&& catNameAdd.indexOf("Tie Match") == -1) {
				catNameAdd += " - Tie Match";
			}
			// Copy this category and call it the name
			String catNewName = catNameAdd;

			// When the check returns true, the name is rejected and nothing is copied.
			if (InputValidator.checkQuotedTextReport(catNameAdd, false, 250)) {
				new MessageDialog(Translator.translate("valid.input.wrong"));
				return;
			} else {
				catNewName = catNameAdd;
			}

			CategoryInfo catNew = new CategoryInfo();

			// Copies only when the name is new. The lookup below then finds either the fresh copy
			// or the existing category.
			if (!CategoryCopier.hasCategoryNamed(catNewName)) {

				CategoryCopier.copyCategorySaved(category, catNew, catNewName);
			}
			catNew = CategoryDao.findByName(catNewName);

			changeCategory(catNew.getCategoryNumber(), category.getCategoryNumber());

		}
		// Select a new category from a list
		if (response == 1) {
			new ReportLauncher(Translator.translate("point.list.create.new.category"), Translator.translate("statistics.cats"), this, category.getCategoryName(), 0);

		}

	}

	/**
	 * Exports the report rows in their current order. More than 25 rows uses the large-file
	 * layout.
	 */
	public void exportPoints() {
		try {
			String header = category.getCategoryName() + " " + Translator.translate("general.pool") + " " + poolNumber + "/"
			+ poolCount + " (" + rows.size() + ") " + this.getTatamiTitle();
			Document document = SimpleDataReport.buildFromVector(getReportRows(), columnNames.toArray(), header, "");
			SimpleDataReport.saveSimpleDataDocument(document);
			if (rows.size() > 25) {
				new FormatOptionDialog("simpledata.xml", ReportConstants.pointDrawLsLargeFile, 2,
						Translator.translate("file.points.beginning") + category.getCategoryName() + "_Pool_" + poolNumber,
						null);
			} else {
				new FormatOptionDialog("simpledata.xml", ReportConstants.pointDrawLsDefaultFile, 2,
						Translator.translate("file.points.beginning") + category.getCategoryName() + "_Pool_" + poolNumber,
						null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same export as exportPoints, but the rows are first sorted by column 12.
	 */
	public void exportPointsByScore() {
		try {
			String header = category.getCategoryName() + " " + Translator.translate("general.pool") + " " + poolNumber + "/"
			+ poolCount + " (" + rows.size() + ") " + this.getTatamiTitle();
			Vector<Vector<Object>> formatData = getReportRows();
			// Sort the table first
			Collections.sort(formatData, new Comparator() {

				@SuppressWarnings("unchecked")
				public int compareVectors(Vector<Object> v1, Vector<Object> v2) {
					Float val1 = Float.valueOf("0.0");
					Float val2 = Float.valueOf("0.0");
					try {
						// A non-numeric value in column 12 sorts last, because it parses as
						// 1000000.
						val1 = Float.valueOf(v1.get(12).toString());
					} catch (NumberFormatException e) {
						val1 = Float.valueOf("1000000.0");
					}
					try {
						val2 = Float.valueOf(v2.get(12).toString());
					} catch (NumberFormatException e) {
						val2 = Float.valueOf("1000000.0");
					}

					return val1.compareTo(val2);
				}

				@Override
				@SuppressWarnings("unchecked")
				public int compare(Object o1, Object o2) {
					return compareVectors((Vector<Object>) o1, (Vector<Object>) o2);
				}

			});
			Document document = SimpleDataReport.buildFromVector(formatData, columnNames.toArray(), header, "");
			SimpleDataReport.saveSimpleDataDocument(document);
			if (rows.size() > 25) {
				new FormatOptionDialog("simpledata.xml", ReportConstants.pointDrawLsLargeFile, 2,
						Translator.translate("file.points.beginning") + category.getCategoryName() + "_Pool_" + poolNumber,
						null);
			} else {
				new FormatOptionDialog("simpledata.xml", ReportConstants.pointDrawLsDefaultFile, 2,
						Translator.translate("file.points.beginning") + category.getCategoryName() + "_Pool_" + poolNumber,
						null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
