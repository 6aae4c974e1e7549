/*
 * Reports the POS/NEG entries stored for the event, optionally limited to days the user picks.
 * loadData first builds dateFilter and selectedDates, showing a day picker only for events longer
 * than one day, then calls viewInBackground. documentToTableModel passes dateFilter to
 * ProtestDao.loadProtests and maps each entry to a row. A row holds a type label, event data,
 * logos, the statsOnly flag, pos and neg counters, and the category and match info decoded from
 * the match id. prepareData fixes string values and then lowercases column names.
 */
package org.belrerio.set.ac.results;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.ProtestDao;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.ScheduleEntry;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.W.settings.AppSettings;

/**
 * Report listing the POS/NEG entries of the event, optionally restricted to selected days.
 */
public class MatchResultsReport extends BaseReport {
	/**
	 * Written into every row as the string "true" or "false".
	 */
	private boolean statsOnly = false;
	/**
	 * Condition text passed to loadProtests. It stays empty, meaning no date limit, unless
	 * specific days are picked.
	 */
	private String dateFilter = "";
	/**
	 * Label of the chosen date range, written into the header column of every row.
	 */
	private String selectedDates = "";

	public MatchResultsReport(Document doc, boolean statsonly) {
		super(doc, 4);
		this.statsOnly = statsonly;
		loadData();
	}

	@Override
	protected void loadData() {
		// dateFilter is cleared on every load so an earlier selection does not carry over.
		// selectedDates is not cleared here.
		dateFilter = "";
		try {
			Vector<String> vdays = new Vector<String>();
			Calendar fromdate = DateUtils.parseCalendar(EventData.getInstance().getStartDate(), "yyyy.MM.dd");
			Calendar todate = DateUtils.parseCalendar(EventData.getInstance().getEndDate(), "yyyy.MM.dd");
			int days = EventData.getInstance().countDays(fromdate, todate);
			// Entry 0 of the list is the "all days" choice. Choosing it leaves dateFilter empty.
			vdays.add(Translator.translate("result.option.type.all") + " " + Translator.translate("general.days") + " (" + EventData.getInstance().getStartDate() + " - " + EventData.getInstance().getEndDate() + ")");
			// for events lasting several days, let the user pick the days to include
			if (days > 1) {
				// fromdate moves forward one day from the second pass on, so a three-day event
				// lists day1, day2 and day3. selectedDates then defaults to "day1, day2, day3".
				for (int i = 1; i <= days; i++) {
					if (i > 1) fromdate.add(Calendar.DATE, 1);
					vdays.add(DateUtils.formatCalendar(fromdate, "yyyy-MM-dd"));
					if (i > 1)
						selectedDates += ", " + DateUtils.formatCalendar(fromdate, "yyyy-MM-dd");
					else
						selectedDates = DateUtils.formatCalendar(fromdate, "yyyy-MM-dd");
				}
				JList<String> jlist = new JList<String>(vdays);
				JOptionPane.showMessageDialog(null, new JScrollPane(jlist), Translator.translate("system.date.cap"), JOptionPane.PLAIN_MESSAGE);
				// A filter is built only when the first selected index is a real day. If "all
				// days" is selected along with days, index 0 comes first and no filter is applied.
				if (jlist.getSelectedIndices().length > 0 && jlist.getSelectedIndices()[0] > 0) {
					String firstdate = jlist.getSelectedValuesList().get(0);
					selectedDates = firstdate;
					// One day selected gives a range from 00:00:01 to 23:59:01 on that day. With
					// several days the range runs from the first to the last selected day, so
					// unselected days in between are included.
					if (jlist.getSelectedValuesList().size() == 1)
						dateFilter += " AND creation > '" + firstdate + " 00:00:01' AND creation < '" + firstdate + " 23:59:01' ";
					else {
						String lastdate = jlist.getSelectedValuesList().get(jlist.getSelectedValuesList().size() - 1);
						dateFilter += " AND creation > '" + firstdate + " 00:00:01' AND creation < '" + lastdate + " 23:59:01' ";
						selectedDates += " - " + lastdate;
					}
				}
			}
		}
		catch (Exception e1) {
			e1.printStackTrace();
		}
		// Called only after dateFilter and selectedDates are set, including when building them
		// threw.
		viewInBackground();
	}

	@Override
	public void prepareData() {
		fixAllStringValues();
		lowercaseColumnNames();
	}

	@Override
	public TableModel documentToTableModel(Document doc) {
		DefaultTableModel tmdarray = null;
		ArrayList<ScheduleEntry> cms = ProtestDao.loadProtests(null, dateFilter);
		// With no entries, no columns are built and null is returned.
		if (cms.size() > 0) {
			HashMap<String, String> categories = CategoryDao2.getCategoryNameMapByKnr();
			// fill poolcount
			HashMap<Integer, Integer> poolcounts = ResultQueries2.maxPoolPerCategory(EventData.getInstance().getNumber());
			Vector<String> colNames = new Vector<String>();
			colNames.add("ringname");
			colNames.add("type");
			colNames.add("typeid");
			colNames.add("creation");
			colNames.add("seconds");
			colNames.add("matchid");
			colNames.add("federationlogo");
			colNames.add("eventlogo");
			colNames.add("sponsorlogo");
			colNames.add("eventname");
			colNames.add("verdatum");
			colNames.add("bisdatum");
			colNames.add("adresse");
			colNames.add("host_nation");
			colNames.add("statsonly");
			colNames.add("pos");
			colNames.add("neg");
			colNames.add("header");
			colNames.add("category");
			colNames.add("matchinfo");
			Vector<Vector<Object>> values1 = new Vector<Vector<Object>>();
			String host_nation = "";
			try {
				host_nation = NationDao.findNationById(EventData.getInstance().getCountry()).getCode();
			}
			catch (Exception e) {}
			for (int i = 0; i < cms.size(); i++) {
				Vector<Object> row = new Vector<Object>();
				row.add(cms.get(i).getRingName());
				boolean pos = false;
				// Ids 1 and 3 are POS for the third and fourth corner, and ids 2 and 4 are NEG.
				// Any other id is labelled "?" and counted as NEG because pos stays false.
				switch (cms.get(i).getId()) {
				default:
					row.add("?");
					break;
				case 1:
					row.add(AppConstants.getThirdCorner() + " POS");
					pos = true;
					break;
				case 2:
					row.add(AppConstants.getThirdCorner() + " NEG");
					break;
				case 3:
					row.add(AppConstants.getFourthCorner() + " POS");
					pos = true;
					break;
				case 4:
					row.add(AppConstants.getFourthCorner() + " NEG");
					break;
				}
				row.add(cms.get(i).getId());
				row.add(cms.get(i).getCreation());
				row.add(cms.get(i).getSeconds());
				row.add(cms.get(i).getMatchId());
				row.add(AppSettings.getFederationLogo());
				row.add(AppSettings.getEventLogo());
				row.add(AppSettings.getSponsorLogo());
				row.add(EventData.getInstance().getDesignation());
				row.add(EventData.getInstance().getStartDate());
				row.add(EventData.getInstance().getEndDate());
				row.add(EventData.getInstance().getAddress());
				row.add(host_nation);
				if (statsOnly)
					row.add("true");
				else
					row.add("false");
				// Exactly one of pos and neg is 1 in each row, as Integer values rather than
				// strings.
				if (pos) {
					row.add(1);
					row.add(0);
				}
				else {
					row.add(0);
					row.add(1);
				}
				row.add(selectedDates);
				try {
					// Category names are keyed by the parsed category id as a string. A parse
					// failure gives an empty cell, and an unknown id gives null.
					row.add(categories.get("" + MatchIdCodec.parseCategoryId(cms.get(i).getMatchId())));
				}
				catch (Exception e) {
					row.add("");
				}
				try {
					// The match info needs the match id, the highest pool number for its category
					// and the category name. Any exception, for example from an id that cannot be
					// parsed, leaves the cell empty.
					row.add(MatchIdCodec.getMatchInfo(cms.get(i).getMatchId(), poolcounts.get(MatchIdCodec.parseCategoryId(cms.get(i).getMatchId())), categories.get("" + MatchIdCodec.parseCategoryId(cms.get(i).getMatchId()))));
				}
				catch (Exception e) {
					row.add("");
				}
				values1.add(row);
			}

			// Rows mix String and Integer cells, which is why this model uses Vector<Object> rows.
			tmdarray = new DefaultTableModel(values1, colNames);
			return tmdarray;
		}
		else {
			return tmdarray;
		}

	}

}
