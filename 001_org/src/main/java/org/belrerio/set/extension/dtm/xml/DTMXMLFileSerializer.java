/*
 * Reads scheduled timetable rows for an event from the timetable table and renders them as a JDOM
 * document for display or printing. The readers turn each row into a TimetableBean.
 * buildTimetableModel then spreads each bean over fixed time slots per day and tatami, keyed by
 * slot start time. createTimetableDocument walks every slot of each day from midnight and emits a
 * grid of rows and cells; createTimetableDocumentMatchLists emits one row per scheduled block, or
 * one row per match for categories that have a draw. Both use 1-minute slots when a setting asks
 * for them or when hasMinuteItems finds a time off the 5-minute grid, and 5-minute slots
 * otherwise.
 */
package org.belrerio.set.extension.dtm.xml;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.extension.dtm.beans.DTMUtill;
import org.belrerio.set.extension.dtm.beans.Event;
import org.belrerio.set.extension.dtm.beans.TimetableBean;
import org.belrerio.set.extension.dtm.internal.utils.EventCats;
import org.belrerio.set.extension.dtm.internal.utils.License;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.TatamiSlot;
import org.belrerio.set.mode.punkte.auslosung.helper.BracketHelper2;
import org.belrerio.set.mappings.NameMappingPanel;

/**
 * Has only static members and no instance state, so every call works from its arguments, the
 * database and the application settings.
 */
public class DTMXMLFileSerializer {

	/**
	 * Default slot length in milliseconds: 300000 ms is 5 minutes. It pairs with cells, since 288
	 * slots of 5 minutes cover the 1440 minutes of a day.
	 */
	public static final int timeInterval = 300000;
	/**
	 * One-minute slot length, paired with cells_1min: 1440 slots of 1 minute also cover a full
	 * day. The document builders always switch both values together.
	 */
	public static final int timeInterval_1min = 60000;
	public static final int cells = 288;
	public static final int cells_1min = 1440;
	

	
	/**
	 * Passes no day list, so rows are filtered by daytatami alone when it is given.
	 */
	public static LinkedList<TimetableBean> getTimetableBeans(int vernr, Connection conn, TatamiSlot daytatami) {
		return getTimetableBeans(vernr, conn, daytatami, null);
	}
	/**
	 * Loads the timetable rows of event vernr as beans, in the order the database returns them.
	 * With days given, rows on any of those dates are read and daytatami is ignored. With only
	 * daytatami given, the query keeps just that date and tatami. With neither, every row of the
	 * event is read.
	 */
	public static LinkedList<TimetableBean> getTimetableBeans(int vernr, Connection conn, TatamiSlot daytatami,Vector<String> days) {
		LinkedList<TimetableBean> list = new LinkedList<TimetableBean>();
		
		// The event number is an int and goes into the SQL text directly. Every other filter value
		// is bound as a string by bindParams, in the order it was added to params.
		String statement = "select * from timetable where vernr = " + vernr + " ";
		
		PreparedStatement st = null;
		ResultSet rs = null;
		ArrayList<String> params = new ArrayList<String>();
		
		if (daytatami!=null && days == null) {
			String stmtadd = "";
			stmtadd += " AND date=? AND tatami=? ";
			params.add(String.valueOf(daytatami.getDate()));
			params.add(String.valueOf(daytatami.getTatami()));
			
			statement += stmtadd;
		} else if (days!=null){
			
			// Builds one placeholder per day and adds the day strings to params in the same order.
			// For example, two days give " AND date IN (?,?) ".
			String add = " AND date IN (";
			for (int i = 0; i < days.size(); i++) {
				if(i>0) {
					add += ",";
				}
				add += "?";
				params.add(String.valueOf(days.get(i)));
			}
			
			add += ") ";
			
			statement +=add;
		}
		// If preparing or running the query fails, the exception is only printed and rs stays
		// null. The first rs.next() below then throws into the silent catch, giving an empty list.
		try {
			st = conn.prepareStatement(statement);
			bindParams(st, params);
			rs = st.executeQuery();
			rs.beforeFirst();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// Any exception while reading ends the loop in the empty catch, and the rows read so far
		// are returned.
		try {
			while (rs.next()) {
				
				Boolean edited;
				// The integer edited column maps to true for any non-zero value.
				if (rs.getInt("edited") == 0) {
					edited = false;
				} else {
					edited = true;
				}
				
				// Column values are passed positionally, and the argument before matchnumber is
				// always null here.
				TimetableBean bean = new TimetableBean(rs.getInt("id"), rs.getInt("vernr"), rs.getDate("date"), rs.getInt("tatamis"), rs.getInt("knr"),
																rs.getString("catname"), rs.getString("sex"), rs.getInt("type"), rs.getInt("tatami"), 
																rs.getInt("pool"), rs.getInt("pools"), rs.getInt("entries"), rs.getInt("fighttime"),
																edited, rs.getString("color"), rs.getTimestamp("starttime"), rs.getTimestamp("endtime"),
																rs.getString("comment"), null,rs.getInt("matchnumber"));
				list.add(bean);
			}
			
			rs.close();
			st.close();
			
			return list;
		} catch (Exception e) {
		}
		return list;
	}
	
	/**
	 * Maps rows the same way as getTimetableBeans. With daytatami given, it keeps only types 0, 1,
	 * 2, 3, 4 and 7 on that date and tatami, ordered by start time. With daytatami null there is
	 * neither a type filter nor an ordering, and every row of the event is read.
	 */
	public static LinkedList<TimetableBean> getTimetableBeansPoolAndParent(int vernr, Connection conn, TatamiSlot daytatami) {
		LinkedList<TimetableBean> list = new LinkedList<TimetableBean>();
		
		String statement = "select * from timetable where vernr = " + vernr + " ";
		
		PreparedStatement st = null;
		ResultSet rs = null;
		ArrayList<String> params = new ArrayList<String>();
		
		if (daytatami!=null) {
			String stmtadd = "";
			stmtadd += " AND date=? AND tatami=? AND type in (0,1,2,3,4,7)  order by starttime ASC ";
			params.add(String.valueOf(daytatami.getDate()));
			params.add(String.valueOf(daytatami.getTatami()));
			
			statement += stmtadd;
		}
		try {
			st = conn.prepareStatement(statement);
			bindParams(st, params);
			rs = st.executeQuery();
			rs.beforeFirst();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		try {
			while (rs.next()) {
				
				Boolean edited;
				if (rs.getInt("edited") == 0) {
					edited = false;
				} else {
					edited = true;
				}
				
				TimetableBean bean = new TimetableBean(rs.getInt("id"), rs.getInt("vernr"), rs.getDate("date"), rs.getInt("tatamis"), rs.getInt("knr"),
																rs.getString("catname"), rs.getString("sex"), rs.getInt("type"), rs.getInt("tatami"), 
																rs.getInt("pool"), rs.getInt("pools"), rs.getInt("entries"), rs.getInt("fighttime"),
																edited, rs.getString("color"), rs.getTimestamp("starttime"), rs.getTimestamp("endtime"),
																rs.getString("comment"), null,rs.getInt("matchnumber"));
				list.add(bean);
			}
			
			rs.close();
			st.close();
			
			return list;
		} catch (Exception e) {
		}
		return list;
	}
	
	/**
	 * Returns the row on the given date and tatami with the latest end time. It returns null when
	 * no row matches or reading fails: rs.first() then leaves no current row, getInt throws, and
	 * the silent catch keeps bean null. With daytatami null no ordering is added, so the first row
	 * of the whole event is taken.
	 */
	public static TimetableBean getLastTimetableBeanOnDayTatami(int vernr, Connection conn, TatamiSlot daytatami) {
		TimetableBean bean = null;
		
		String statement = "select * from timetable where vernr = " + vernr + " ";
		
		PreparedStatement st = null;
		ResultSet rs = null;
		ArrayList<String> params = new ArrayList<String>();
		
		if (daytatami!=null) {
			String stmtadd = "";
			stmtadd += " AND date=? AND tatami=? order by endtime DESC LIMIT 1 ";
			params.add(String.valueOf(daytatami.getDate()));
			params.add(String.valueOf(daytatami.getTatami()));
			
			statement += stmtadd;
		}
		try {
			st = conn.prepareStatement(statement);
			bindParams(st, params);
			rs = st.executeQuery();
			rs.first();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		try {
	
			Boolean edited;
			if (rs.getInt("edited") == 0) {
				edited = false;
			} else {
				edited = true;
			}
			
			bean = new TimetableBean(rs.getInt("id"), rs.getInt("vernr"), rs.getDate("date"), rs.getInt("tatamis"), rs.getInt("knr"),
															rs.getString("catname"), rs.getString("sex"), rs.getInt("type"), rs.getInt("tatami"), 
															rs.getInt("pool"), rs.getInt("pools"), rs.getInt("entries"), rs.getInt("fighttime"),
															edited, rs.getString("color"), rs.getTimestamp("starttime"), rs.getTimestamp("endtime"),
															rs.getString("comment"), null,rs.getInt("matchnumber"));
			
			
			rs.close();
			st.close();
			
		} catch (Exception e) {
		}
		return bean;
	}
	
	
	
	/**
	 * Binds every value as a string at JDBC's 1-based positions, so params.get(0) fills the first
	 * "?".
	 */
	private static void bindParams(PreparedStatement st, ArrayList<String> params) throws SQLException {
		for (int i = 0; i < params.size(); i++) {
			st.setString(i + 1, params.get(i));
		}
	}
	
	/**
	 * Reports whether any row of the event starts or ends off the 5-minute grid. MOD(MINUTE(t),5)
	 * is non-zero for a minute like 07 (7 mod 5 = 2) but zero for 00, 05 … 55. An off-grid row's
	 * slot keys never meet the 5-minute walk from midnight, so callers switch to 1-minute slots.
	 * Query errors are printed and give false.
	 */
	public static boolean hasMinuteItems(int vernr, Connection conn) {
		
		boolean hasminuteitems = false;
		
		String statement = "select COUNT(starttime) from timetable where vernr = " + vernr + " AND (MOD(MINUTE(starttime),5) > 0 OR MOD(MINUTE(endtime),5) > 0) LIMIT 1 ";
		
		Statement st = null;
		ResultSet rs = null;
		try {
			st = conn.createStatement();
			rs = st.executeQuery(statement);
			rs.first();
			if (rs.getInt(1)>0){
				hasminuteitems=true;
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Closing runs even after a failed query; a null rs or st throws into the silent catch.
		try {
			
			rs.close();
			st.close();
			
			
		} catch (Exception e) {
		}
		return hasminuteitems;
	}
	
	
	
	/**
	 * Builds a map from each day to a list indexed by tatami, with tatami n at index n-1. Each
	 * list entry maps slot start times to the bean scheduled there. With daytatami set, each day
	 * has a single entry at index 0, whatever the tatami number. Days come out in date order
	 * because of the TreeMap.
	 */
	public static TreeMap buildTimetableModel(LinkedList<TimetableBean> list, Connection conn, int timeIntervaluse, TatamiSlot daytatami) {
		TreeMap<Date, ArrayList<HashMap<Timestamp, TimetableBean>>> timetable = new TreeMap<Date, ArrayList<HashMap<Timestamp, TimetableBean>>>();

		Timestamp currentTimestamp;
		int tatamis;
		
		for (TimetableBean bean : list) {
			if (!timetable.containsKey(bean.getDate())) { // If a day has not yet been added to the TreeMap
				timetable.put(bean.getDate(), new ArrayList<HashMap<Timestamp, TimetableBean>>());
				
				if (daytatami==null) {
					// The tatami count is fetched once, when the day first appears, and fixes how
					// many columns that day gets.
					tatamis = DTMUtill.getTatamiNumberDay(conn, bean.getVernr(), bean.getDate());
					
					for (int i = 0; i < tatamis; i++) {
						timetable.get(bean.getDate()).add(i, new HashMap<Timestamp, TimetableBean>());
					}
				} else {
					timetable.get(bean.getDate()).add(new HashMap<Timestamp, TimetableBean>());
				}
				
			}
			
			// A bean fills every slot from its start time (inclusive) to its end time (exclusive),
			// stepping by timeIntervaluse. For example, 10:00 to 10:15 at 5 minutes fills 10:00,
			// 10:05 and 10:10. A later bean on the same slot replaces the earlier one. Keys come
			// from the bean's own start time, so they only line up with the document's walk from
			// midnight when that start lies on the grid.
			currentTimestamp = bean.getStarttime();
			
			if (daytatami==null) {
				while (currentTimestamp.before(bean.getEndtime())) {
					try {
						
						// A tatami number above the day's tatami count, or below 1, throws here; the
						// row is then left out of the grid.
						timetable.get(bean.getDate()).get(bean.getTatami() - 1).put(currentTimestamp, bean);
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The step lies outside the try, so a failed put still advances to the next
					// slot.
					currentTimestamp = new Timestamp(currentTimestamp.getTime() + timeIntervaluse);
				}
			} else {
				while (currentTimestamp.before(bean.getEndtime())) {
					try {
						
						timetable.get(bean.getDate()).get(0).put(currentTimestamp, bean);
						currentTimestamp = new Timestamp(currentTimestamp.getTime() + timeIntervaluse);
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return timetable;
	}
	
	
	
	/**
	 * Passes no day list, so rows are chosen by daytatami alone.
	 */
	public static Document createTimetableDocument (Event event, ArrayList activeCategories, Connection conn, String license, TatamiSlot daytatami) {
		
		return createTimetableDocument (event, activeCategories, conn, license, daytatami, null);
	}
	/**
	 * Builds the grid document. The root "timetable" carries the event name and slot length. Each
	 * date gets a "day" element holding a headerRow with one headerCell per tatami, then one row
	 * per slot from the first filled slot to the last. Every row has one cell per tatami: empty
	 * cells carry only the hidetime flag, filled cells carry the bean's fields. activeCategories
	 * holds category numbers; when it is not empty, cells of other categories are white and marked
	 * inactive.
	 */
	public static Document createTimetableDocument (Event event, ArrayList activeCategories, Connection conn, String license, TatamiSlot daytatami,  Vector<String> days) {
		// Slot length and slot count change together, so count times length is always one day. The
		// 1-minute setting wins; otherwise any off-grid row forces 1-minute slots.
		int timeIntervaluse = timeInterval;
		int cellsuse = cells;
		
		int mode = 5;
		if (AppSettings.getDtmCellSize().equals("1")) {
			timeIntervaluse = timeInterval_1min;
			cellsuse = cells_1min;
			mode =1;
		} else {
			if (hasMinuteItems(event.getVernr(), conn)) {
				timeIntervaluse = timeInterval_1min;
				cellsuse = cells_1min;
				mode =1;
			}
		}
		
		// When days is given, it overrides daytatami's date and tatami in the query. The model
		// below still uses daytatami to decide on a single column.
		LinkedList<TimetableBean> list = getTimetableBeans(event.getVernr(), conn, daytatami, days);
		
		TreeMap<Date, ArrayList<HashMap<Timestamp, TimetableBean>>> timetable = buildTimetableModel(list, conn, timeIntervaluse, daytatami);
		HashMap<Integer, String> categories = EventCats.getEventCats();
		
		Document doc = null;
		
		Element day = null;
		Element row = null;
		Element cell = null;
		Element headerRow = null;
		Element headerCell = null;
		
		Date date = null;
 		Timestamp currentTimestamp = null;
		
		TimetableBean bean = null;
		
		int dayNr = 0;
		int tatamiNr = 0;
		// Counts consecutive rows without any bean since the last filled row; after the slot loop
		// it tells how many trailing rows to drop.
		int rowsSinceLastBean = 0;
	
		// Stays false until the first filled slot of the day, so leading empty rows are never
		// added.
		boolean firstElementFound = false;
		boolean beanFoundInRow = false;
		
		// A non-empty activeCategories list creates a personal timetable
		boolean isPersonalTimetable = !activeCategories.isEmpty();
		
		TimetableBean lastFoundBean = null;

		// Cells of the current row
		ArrayList<Element> rowList = new ArrayList<Element>();
		
		try {
			doc = new Document();
			Element dataRoot = new Element("timetable");
			doc.setRootElement(dataRoot);
			dataRoot.setAttribute("event", event.getBezeichnung());
			dataRoot.setAttribute("cellSize", String.valueOf(timeIntervaluse));
			for (Map.Entry<Date, ArrayList<HashMap<Timestamp, TimetableBean>>> entry : timetable.entrySet()) {

				date = entry.getKey();
				dayNr++;
													
				day = new Element("day");
				if (AppSettings.getSetDtmNoPageBreak().equals("true")) {
					day.setAttribute("pagebreak", "no");
				} else {
					day.setAttribute("pagebreak", "yes");
				}
				headerRow = new Element("headerRow");

				currentTimestamp = DTMUtill.nullTimestampFromDate(date); // 0:00 of the day
				
				firstElementFound = false;
				rowsSinceLastBean = 0;
				lastFoundBean = null;

				// Walks every slot of the day, 288 or 1440 of them, whether or not the day has
				// entries at that time.
				for (int i = 0; i < cellsuse; i++) { // One timestamp per row in each day
					
					tatamiNr = 0;
					beanFoundInRow = false;
					row = new Element("row");
					
					// Timestamp.toString gives "yyyy-mm-dd hh:mm:ss.f…", so characters 11 to 15
					// are the hh:mm part, e.g. "09:35".
					row.setAttribute("time", currentTimestamp.toString().substring(11, 16));
					if (AppSettings.getSetDtmHideTime().equals("true")) {
						
						row.setAttribute("hidetime", "yes");
					} else {
						row.setAttribute("hidetime", "no");
					}
					// Iterates tatamis in list order, so tatamiNr is the column number and, when
					// daytatami is null, also the tatami number.
					for(HashMap<Timestamp, TimetableBean> tatami : timetable.get(date)) { // Fill a row with cells for all tatamis on the day
						
						tatamiNr++;
						
						// Add a header cell for every tatami
						if (i == 0) {
							headerCell = new Element("headerCell");
							
							// With daytatami set there is a single column, so it is labelled with
							// the slot's tatami number rather than the column position.
							if (daytatami==null) {
									
								headerCell.setAttribute("name", LabelTranslator.translate("general.tatami")+" " + String.valueOf(tatamiNr));
							} else {
								headerCell.setAttribute("name", LabelTranslator.translate("general.tatami")+" " + daytatami.getTatami());
							}
							
							headerRow.addContent(headerCell);
							
							// A non-empty result from the monitor name-replace mapping replaces
							// the generated label; an empty result keeps it.
							String tataminame = headerCell.getAttributeValue("name");
							String tataminamereplace = NameMappingPanel.lookup(
						     		AppSettings.getSetMonitorNameReplace(), tataminame);
		
							if(!tataminamereplace.equals("")) {
								headerCell.removeAttribute("name");
								headerCell.setAttribute("name", tataminamereplace);
								
							}
							
							
						}
						
						// Lookup is by exact timestamp, so only beans whose slot keys fall on this
						// grid time are found.
						bean = tatami.get(currentTimestamp);

						cell = new Element("cell");
						
						if (AppSettings.getSetDtmHideTime().equals("true")) {
							cell.setAttribute("hidetime", "yes");
						} else {
							cell.setAttribute("hidetime", "no");
						}
						if (bean != null){
						
								// Marks that the day has content and restarts the trailing-empty
								// count.
								firstElementFound = true;
								lastFoundBean = bean;
								rowsSinceLastBean = 0;
								beanFoundInRow = true;
								
								cell.setAttribute("id", String.valueOf(bean.getId()));
								cell.setAttribute("vernr", String.valueOf(bean.getVernr()));
								cell.setAttribute("date", String.valueOf(bean.getDate()));
								cell.setAttribute("tatamis", String.valueOf(bean.getTatamis()));
								cell.setAttribute("knr", String.valueOf(bean.getKnr()));
								
								// Without a licence, both name attributes carry the NO_LICENSE
								// value itself instead of the category name.
								if (license.equals(License.NO_LICENSE)) {
									cell.setAttribute("catname", license);
								} else {
									cell.setAttribute("catname", String.valueOf(bean.getCatname()));
								}
								
								if (license.equals(License.NO_LICENSE)) {
									cell.setAttribute("origCatname", license);
								} else {
									// Use categories HashMap to set correct name
									if (categories.containsKey(bean.getKnr())) {
										cell.setAttribute("origCatname", String.valueOf(categories.get(bean.getKnr())));
									} else {
										cell.setAttribute("origCatname", String.valueOf(bean.getCatname()));
									}
								}
								
								cell.setAttribute("sex", String.valueOf(bean.getSex()));
								cell.setAttribute("type", String.valueOf(bean.getType()));
								cell.setAttribute("tatami", String.valueOf(bean.getTatami()));
								cell.setAttribute("pool", String.valueOf(bean.getPool()));
								cell.setAttribute("pools", String.valueOf(bean.getPools()));
								cell.setAttribute("entries", String.valueOf(bean.getEntries()));
								cell.setAttribute("fighttime", String.valueOf(bean.getFighttime()));
								cell.setAttribute("starttime", String.valueOf(bean.getStarttime()));
								cell.setAttribute("endtime", String.valueOf(bean.getEndtime()));
								cell.setAttribute("comment", String.valueOf(bean.getComment()));
								cell.setAttribute("duration", bean.getFormattedCatDuration());
								
								
								// activeCategories is a raw list checked with the boxed category
								// number, so only Integer entries can match.
								if (isPersonalTimetable){
									
									if (activeCategories.contains(bean.getKnr())) {
										// Category is active
										// Default color set by category
										cell.setAttribute("bgcolor", bean.getColor());
									} else {
										// Category is inactive, set white color
										cell.setAttribute("bgcolor", "#FFFFFF");										
									}
								} else {
									cell.setAttribute("bgcolor", bean.getColor());
								}
								
								
								// Only the bean's first slot gets firstCell "yes" and a rowcount.
								// rowcount treats the category duration as seconds and truncates:
								// 900 s at 300000 ms per row gives 3, and 800 s gives 2.
								if (bean.getStarttime().equals(currentTimestamp)) {
									cell.setAttribute("firstCell", "yes");
									cell.setAttribute("rowcount", String.valueOf((bean.getCatDuration() * 1000  / timeIntervaluse))); // How many rows from start to end
								} else {
									cell.setAttribute("firstCell", "no");
								}
								
								
								if (isPersonalTimetable){
									if (activeCategories.contains(bean.getKnr())){										
										cell.setAttribute("active", "yes");
									}else {										
										cell.setAttribute("active", "no");
									}
								} else {
									cell.setAttribute("active", "yes");
								}
							
						}
						
					
						// Cells are collected for the whole row first and are kept only once the
						// day already has content.
						rowList.add(cell);
			
					}
					
					for (Element c : rowList) {
						
						
						if (firstElementFound) {
							
							row.addContent(c);
								
						}
					}
					
					// The list is reused across rows and days, so it must be emptied here.
					rowList.clear();
					
					if (beanFoundInRow == false) {
						rowsSinceLastBean++;
					}
					
					
					// The header row goes in once per day, on the first slot, before any content
					// row.
					if (i==0) {
						day.addContent(headerRow); // Add headerRow
					}
					
					if (firstElementFound) {
						day.addContent(row); // Add row to day
					}
					
					currentTimestamp = new Timestamp(currentTimestamp.getTime() + timeIntervaluse);
					
					
				}
				
				// Drops the rows after the day's last filled slot. Rows are only added after the
				// first bean, so these removals take exactly the empty tail. For example, a last
				// bean ending at 17:00 on a 5-minute grid leaves 84 rows (17:00 to 23:55) to
				// remove.
				if (rowsSinceLastBean != 0) {
					for (int i = 0; i < rowsSinceLastBean; i++) {
						
						try {
							day.removeContent(day.getContentSize() - 1);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}	
				}
				
				// After the slot loop, tatamiNr holds the number of tatami columns of the day.
				day.setAttribute("tatamis", String.valueOf(tatamiNr));
				day.setAttribute("date", date.toString());
				
				dataRoot.addContent(day);
			}	
			
			return doc;

		} catch (Exception e) {
			// Any exception stops the build; it is printed and the partly filled document is
			// returned.
			e.printStackTrace();
		}
		return doc;
		
	}//createTimetableDocument

	/**
	 * Builds a list-style document with the same root and day structure as the grid form, but with
	 * one row per scheduled block instead of one per slot. A bean gives a row only at the first
	 * slot where it is seen on its column. Categories in the draw list are expanded into one row
	 * per match unless the bean's type is 8, and type 5 beans give no row. Rows carry a running
	 * fight number and an info text built from match data; there is no personal filtering and no
	 * trimming.
	 */
	public static Document createTimetableDocumentMatchLists (Event event,  Connection conn, String license, TatamiSlot daytatami) {
		
		
		int timeIntervaluse = timeInterval;
		int cellsuse = cells;
	
		int mode = 5;
		if (AppSettings.getDtmCellSize().equals("1")) {
			timeIntervaluse = timeInterval_1min;
			cellsuse = cells_1min;
			mode =1;
		} else {
			if (hasMinuteItems(event.getVernr(), conn)) {
				timeIntervaluse = timeInterval_1min;
				cellsuse = cells_1min;
				mode =1;
			}
		}
		
		// Only daytatami filters rows here; there is no day list.
		LinkedList<TimetableBean> list = getTimetableBeans(event.getVernr(), conn, daytatami);
		
		
		
		
		// Category numbers returned here take the draw branch below and are expanded match by
		// match.
		ArrayList<Integer> drawrecords = ResultQueries2.listUsedCategoryIds();
		
		// Match-call data keyed by match number as a string. Its size decides whether the per-slot
		// match number list is loaded.
		HashMap<String, Match> mcbv =
	  			 MatchCallingDb.getMatchesMap();
		
		ArrayList<String> mcb_day_tatami =
	  			new ArrayList<String>();
		  // Without a daytatami, or with no matches, the list stays empty, so the match number
		  // override below never applies.
		  if (mcbv.size() > 0 && daytatami != null) {
		  mcb_day_tatami =  MatchCallingDb.getMatchNumbersForSlot(daytatami.getDate(),""+daytatami.getTatami());
		  }
		
		TreeMap<Date, ArrayList<HashMap<Timestamp, TimetableBean>>> timetable = buildTimetableModel(list, conn, timeIntervaluse, daytatami);
		HashMap<Integer, String> categories = EventCats.getEventCats();
		
		Document doc = null;
		
		Element day = null;
		Element row = null;
		Element cell = null;
		Element headerRow = null;
		Element headerCell = null;
		
		Date date = null;
 		Timestamp currentTimestamp = null;
		
		TimetableBean bean = null;
		
		int dayNr = 0;
		int tatamiNr = 0;
		int rowsSinceLastBean = 0;
	
		boolean firstElementFound = false;
		boolean beanFoundInRow = false;
		int i;
		// Remembers the last bean seen in each column, so a bean spanning several slots gives only
		// one row; it is cleared per day.
		HashMap<Integer, TimetableBean> lastFoundPerTatami = new HashMap<Integer, TimetableBean>();
		
		TimetableBean lastFoundBean = null;

		Vector<Vector<Object>> data_matches_detail = new Vector<Vector<Object>>();
		
		try {
			doc = new Document();
			Element dataRoot = new Element("timetable");
			doc.setRootElement(dataRoot);
			dataRoot.setAttribute("event", event.getBezeichnung());
			dataRoot.setAttribute("cellSize", String.valueOf(timeIntervaluse));
			for (Map.Entry<Date, ArrayList<HashMap<Timestamp, TimetableBean>>> entry : timetable.entrySet()) {

				date = entry.getKey();
				dayNr++;
													
				day = new Element("day");
				if (AppSettings.getSetDtmNoPageBreak().equals("true")) {
					day.setAttribute("pagebreak", "no");
				} else {
					day.setAttribute("pagebreak", "yes");
				}
				headerRow = new Element("headerRow");
				// Unlike the grid form, the header row is added to the day right away.
				day.addContent(headerRow);
				
				currentTimestamp = DTMUtill.nullTimestampFromDate(date); // 0:00 of the day
				
				firstElementFound = false;
				rowsSinceLastBean = 0;
				lastFoundBean = null;
				
				lastFoundPerTatami.clear();
				// Fight numbers restart at 1 each day and rise by one per emitted row across all
				// tatamis, in slot order, then column order.
				int fightnumbers = 1;
				
				for (i = 0; i < cellsuse; i++) { // One timestamp per row in each day
					
					tatamiNr = 0;
					beanFoundInRow = false;
					
					for(HashMap<Timestamp, TimetableBean> tatami : timetable.get(date)) { // Fill a row with cells for all tatamis on the day
						
						tatamiNr++;
						
						// Add a header cell for every tatami
						if (i == 0) {
							headerCell = new Element("headerCell");
							
							if (daytatami==null) {
									
								headerCell.setAttribute("name", LabelTranslator.translate("general.tatami")+" " + String.valueOf(tatamiNr));
							} else {
								headerCell.setAttribute("name", LabelTranslator.translate("general.tatami")+" " + daytatami.getTatami());
							}
							
							headerRow.addContent(headerCell);
							
							
							String tataminame = headerCell.getAttributeValue("name");
							String tataminamereplace = NameMappingPanel.lookup(
						     		AppSettings.getSetMonitorNameReplace(), tataminame);
		
							if(!tataminamereplace.equals("")) {
								headerCell.removeAttribute("name");
								headerCell.setAttribute("name", tataminamereplace);
								
							}
							
							// Set for each header cell, so after the first slot it holds the name
							// of the day's last column.
							headerRow.setAttribute("tataminame", headerCell.getAttribute("name").getValue());
						}
						
						
						
						bean = tatami.get(currentTimestamp);

					
						
						

						if (bean != null ){
							
							
							
							// A bean covers several consecutive cells; only the first cell where
							// it appears on this tatami is processed. Comparison is against the
							// last bean seen on the same tatami.
							TimetableBean lastOnTatami = lastFoundPerTatami.put(tatamiNr, bean);
							if ((lastOnTatami==null ||   lastOnTatami.getId()!=bean.getId() )) {
							
							
							lastFoundBean = bean;
							
							
							// Type 5 blocks are remembered as last seen but produce no row.
							if (bean.getType() == 5) {
								
							} else {
								
								
								// Type 8, or a category without a draw, gives a single row for the
								// whole block; otherwise the draw branch emits the category's
								// matches.
								if (bean.getType() == 8 || ! drawrecords.contains(bean.getKnr())) {
									
									
									row = new Element("row");
									
									row.setAttribute("time", currentTimestamp.toString().substring(11, 16));
									
									cell = new Element("cell");
									
									if (AppSettings.getSetDtmHideTime().equals("true")) {
										cell.setAttribute("hidetime", "yes");
										row.setAttribute("hidetime", "yes");
									} else {
										cell.setAttribute("hidetime", "no");
										row.setAttribute("hidetime", "no");
									}
									
										firstElementFound = true;
										
										
										rowsSinceLastBean = 0;
										beanFoundInRow = true;
										
										cell.setAttribute("id", String.valueOf(bean.getId()));
										cell.setAttribute("vernr", String.valueOf(bean.getVernr()));
										cell.setAttribute("date", String.valueOf(bean.getDate()));
										cell.setAttribute("tatamis", String.valueOf(bean.getTatamis()));
										cell.setAttribute("knr", String.valueOf(bean.getKnr()));
										
										if (license.equals(License.NO_LICENSE)) {
											cell.setAttribute("catname", license);
										} else {
											// When the bean's match number is in the match-call
											// map, the name is built from that match. With the
											// override setting on and the number in this slot's
											// list, its 1-based position in that list (e.g. 3 for
											// the third entry) is first passed to
											// replaceMatchNumber.
											if (mcbv.containsKey(""+bean.getMatchnumber())) {
												if (AppSettings.getSetDtmOverrideMatchNumbers().equals("true") && mcb_day_tatami.contains(""+bean.getMatchnumber())) {
													String catname = bean.getCatname();
													catname = MatchCallingDb.replaceMatchNumber(catname, String.valueOf(categories.get(bean.getKnr())),mcb_day_tatami.indexOf(""+bean.getMatchnumber())+1);
													catname = MatchCallingDb.buildMatchName(catname, mcbv, mcbv.get(""+bean.getMatchnumber()));
													cell.setAttribute("catname", catname);
												} else {
													String catname = bean.getCatname();
													catname = MatchCallingDb.buildMatchName(catname, mcbv, mcbv.get(""+bean.getMatchnumber()));
													cell.setAttribute("catname", catname);
													
												}
											} else {
								
												
												cell.setAttribute("catname", String.valueOf(bean.getCatname()));
											}
										}
										
										
										
										if (license.equals(License.NO_LICENSE)) {
											cell.setAttribute("origCatname", license);
										} else {
											// String.valueOf turns a category number missing from
											// the map into the text "null".
											cell.setAttribute("origCatname", String.valueOf(categories.get(bean.getKnr())));
										}
										
										cell.setAttribute("sex", String.valueOf(bean.getSex()));
										cell.setAttribute("type", String.valueOf(bean.getType()));
										cell.setAttribute("tatami", String.valueOf(bean.getTatami()));
										cell.setAttribute("pool", String.valueOf(bean.getPool()));
										cell.setAttribute("pools", String.valueOf(bean.getPools()));
										cell.setAttribute("entries", String.valueOf(bean.getEntries()));
										cell.setAttribute("fighttime", String.valueOf(bean.getFighttime()));
										cell.setAttribute("starttime", String.valueOf(bean.getStarttime()));
										cell.setAttribute("endtime", String.valueOf(bean.getEndtime()));
										cell.setAttribute("comment", String.valueOf(bean.getComment()));
										cell.setAttribute("duration", bean.getFormattedCatDuration());
										
										
										
										// Default color set by category
										cell.setAttribute("bgcolor", bean.getColor());
										
										// Set fight number
										cell.setAttribute("fightorder", ""+fightnumbers);
										cell.setAttribute("fightordershow", "true");
										
										cell.setAttribute("tataminame", headerCell.getAttribute("name").getValue());
									
										
											
										
										// firstCell is "yes" only when the block begins on this
										// slot; rowcount is computed as in the grid form.
										if (bean.getStarttime().equals(currentTimestamp)) {
											cell.setAttribute("firstCell", "yes");
											cell.setAttribute("rowcount", String.valueOf((bean.getCatDuration() * 1000  / timeIntervaluse))); // How many rows from start to end
										} else {
											cell.setAttribute("firstCell", "no");
										}
										
										
										
										cell.setAttribute("active", "yes");
										
										// The info text labels the match by the numeric table type
										// of its match-call record; any other type leaves it
										// empty.
										if (mcbv.containsKey(""+bean.getMatchnumber())){
											
											String info = "";
											
											int tabletype = mcbv.get(""+bean.getMatchnumber()).getTableType();
											
											// Type 6 gives "REP" with the pool, " Final" when
											// fieldPosOld is 2, then the round, e.g. "REP1 Final
											// R4".
											if (tabletype==6) {
												
												
												info += "REP"+mcbv.get(""+bean.getMatchnumber()).getPool();
											
												if(mcbv.get(""+bean.getMatchnumber()).getFieldPosOld()==2) {
													info += " Final";
												} 
												info += " R"+mcbv.get(""+bean.getMatchnumber()).getRound();
											}
											
											// For types 3 and 4, fieldPosOld 49 to 55 gives "1/4
											// Final", 57 to 59 gives "1/2 Final" and 61 gives
											// "Final". Positions 56, 60 and all others add nothing
											// before the round.
											if (tabletype==3 || tabletype==4) {
													
												if(mcbv.get(""+bean.getMatchnumber()).getFieldPosOld()>48 && mcbv.get(""+bean.getMatchnumber()).getFieldPosOld() <56) {
													info += "1/4 Final";
												} 
												
												if(mcbv.get(""+bean.getMatchnumber()).getFieldPosOld()>56 && mcbv.get(""+bean.getMatchnumber()).getFieldPosOld() <60) {
													info += "1/2 Final";
												} 
												
												if(mcbv.get(""+bean.getMatchnumber()).getFieldPosOld()==61) {
													info += "Final";
												} 
												
												info += " R"+mcbv.get(""+bean.getMatchnumber()).getRound();
											}
											
											// Types 0 and 1 use the same position ranges after "P"
											// and the pool. For example, pool 2, position 58,
											// round 3 gives "P2 1/2 Final R3".
											if (tabletype==0 || tabletype==1) {
												info += "P"+mcbv.get(""+bean.getMatchnumber()).getPool();
												
												if(mcbv.get(""+bean.getMatchnumber()).getFieldPosOld()>48 && mcbv.get(""+bean.getMatchnumber()).getFieldPosOld() <56) {
													info += " 1/4 Final";
												} 
												
												if(mcbv.get(""+bean.getMatchnumber()).getFieldPosOld()>56 && mcbv.get(""+bean.getMatchnumber()).getFieldPosOld() <60) {
													info += " 1/2 Final";
												} 
												
												if(mcbv.get(""+bean.getMatchnumber()).getFieldPosOld()==61) {
													info += " Final";
												} 
												info += " R"+mcbv.get(""+bean.getMatchnumber()).getRound();
												
											}
											
											// Type 5 gives "DE", then " Final" at position 61,
											// then the round.
											if (tabletype==5) {

												info += "DE";
									
												
												if(mcbv.get(""+bean.getMatchnumber()).getFieldPosOld()==61) {
													info += " Final";
												} 
												
												info += " R"+mcbv.get(""+bean.getMatchnumber()).getRound();
											
											}
											
											// Type 7 reads the round from the category name and
											// falls back to R1 when the result is 0 or less. A
											// match pool above 1 is used directly; otherwise the
											// pool index is read from the name. The match position
											// and the medal suffix for the name are then appended.
											if (tabletype==7) {

												String round = "";
												
												String catname = String.valueOf(categories.get(bean.getKnr()));
												int roundint = BracketHelper2.getRoundNumberByName(catname);
												
												if (roundint>0) {
													round = "R"+roundint;
												} else {
													round = "R1";
												}
												
												if (mcbv.get(""+bean.getMatchnumber()).getPool()>1) {
													round += " P"+mcbv.get(""+bean.getMatchnumber()).getPool();
												} else {
												
													int groupint = BracketHelper2.getPoolIndexFromName(1, catname);
													
													round += " P"+groupint;
													
												}
												round += " Match-"+mcbv.get(""+bean.getMatchnumber()).getFieldPos();
												info += round+BracketHelper2.getMedalMatchSuffix(catname);
												
											}
											
											
											
											
											cell.setAttribute("info", info);
											
										} else {
											cell.setAttribute("info", "");
										}
										
										// Row and cell are added together, so each listed block
										// takes exactly one row and one fight number.
										row.addContent(cell);
										day.addContent(row); // Add row to day
										fightnumbers++;

								} else {
									
									// Draw categories: one row per match
									
									
									if (drawrecords.contains(bean.getKnr())) {
										// The match table is reused for each draw block, so it is
										// emptied before dispatchCategory refills it for this
										// category.
										data_matches_detail.removeAllElements();
										CompetitionSettings catev = CategoryDao2.loadCategory(bean.getKnr());
						
										org.belrerio.set.model2.CategoryInfo cat = org.belrerio.set.db.category.CategoryDao3.findByNumber(bean.getKnr());

										int entries = org.belrerio.set.db.category.RegistrationQueries.countEntriesForCategory(cat);

										org.belrerio.set.match.dispatch.CategoryDispatcher.dispatchCategory
										  (bean.getKnr(), 
												  data_matches_detail, catev,
												  cat, 
												  entries);
										
										 
										// Both times start at the slot where the block was first
										// seen; the loop below moves them for each accepted match.
										Timestamp cattsmp = new Timestamp(currentTimestamp.getTime());
										Timestamp cattsmpend = new Timestamp(currentTimestamp.getTime());
										boolean firstMatchPlaced = false;
										// Add fight number columns
										
										 for (int j=0; j<data_matches_detail.size(); j++) {
										      // Inserts each match's 1-based sequence number at
										      // index 9, shifting only later columns right. The
										      // columns read below (1, 2, 4, 5, 6, 7, 8) sit
										      // before it and keep their positions.
										      data_matches_detail.get(j).add(9,j+1);
										 }    
										 
										
										if (data_matches_detail != null) {
											for ( int j=0; j<data_matches_detail.size(); j++ ) {
												

												// Column 5 is the table type, column 1 the pool
												// compared with the bean's pool, and column 8 a flag
												// where 1 marks a final. Column 4 is checked against
												// the position ranges, and column 2 is shown after
												// "R".
												int tabletype = 
												(Integer)data_matches_detail.get(j).get(5);
												
												int pool = 
														(Integer)data_matches_detail.get(j).get(1);
												
												int isfinal =
														(Integer)data_matches_detail.get(j).get(8);
												
												boolean matchisok = false;
												boolean ignorebeantype = false;
												
												String info = "";
												
												// Selection by bean type works as follows. Type 4
												// takes only finals, labelled " Final". Type 0 takes
												// every match, with info only for table types 0, 1,
												// 3, 4, 5 and 6. Type 1 takes non-final matches of
												// table types 0 and 1. Type 2 takes types 3 and 4,
												// type 3 takes type 6, and type 7 takes type 5.
												// Types 1, 2, 3 and 7 need the bean's pool.
												if(isfinal==1 && bean.getType()==4) {
													matchisok = true;
													info += " Final"; 
												}
												if(bean.getType()==0 ) {
													matchisok = true;
													ignorebeantype = true;
												}
												
												// Beans of type 1 skip final matches entirely; none
												// of the blocks below runs for them.
												if(bean.getType()==1 && isfinal==1 ) {
													
												} else {
												
												// Uses the same "P" pool label and position ranges
												// as the match-call info above, here read from the
												// match table columns.
												if ((tabletype == 0 || tabletype == 1) && (bean.getType() == 1 || ignorebeantype) && (pool == bean.getPool() || ignorebeantype)) {
													matchisok = true;
													
													
													
													info += "P"+(Integer)data_matches_detail.get(j).get(1);
												
													
													if((Integer)data_matches_detail.get(j).get(4)>48 && (Integer)data_matches_detail.get(j).get(4) <56) {
														info += " 1/4 Final";
													} 
													
													if((Integer)data_matches_detail.get(j).get(4)>56 && (Integer)data_matches_detail.get(j).get(4) <60) {
														info += " 1/2 Final";
													} 
													
													if((Integer)data_matches_detail.get(j).get(4)==61) {
														info += " Final";
													} 
													info += " R"+data_matches_detail.get(j).get(2);
												}
												
												
												
												if ((tabletype == 3 || tabletype == 4) && (bean.getType() == 2 || ignorebeantype) && (pool == bean.getPool() || ignorebeantype)) {
													matchisok = true;
													
													
													if((Integer)data_matches_detail.get(j).get(4)>48 && (Integer)data_matches_detail.get(j).get(4) <56) {
														info += "1/4 Final";
													} 
													
													if((Integer)data_matches_detail.get(j).get(4)>56 && (Integer)data_matches_detail.get(j).get(4) <60) {
														info += "1/2 Final";
													} 
													
													if((Integer)data_matches_detail.get(j).get(4)==61) {
														info += "Final";
													} 
													info += " R"+data_matches_detail.get(j).get(2);
												}
												
												
												if (tabletype == 6  && (bean.getType() == 3 || ignorebeantype) && (pool == bean.getPool() || ignorebeantype)) {
													matchisok = true;
													info += "REP"+(Integer)data_matches_detail.get(j).get(1);
													if((Integer)data_matches_detail.get(j).get(4)==2) {
														info += " Final";
													}
													info += " R"+data_matches_detail.get(j).get(2);
												}
												
												if (tabletype == 5  && (bean.getType() == 7 || ignorebeantype) && (pool == bean.getPool() || ignorebeantype)) {
													matchisok = true;
													
													info += "DE";
									
													
													if((Integer)data_matches_detail.get(j).get(4)==61) {
														info += " Final";
													} 
													info += " R"+data_matches_detail.get(j).get(2);
												
												}
												
												}
												
												if (matchisok) {
													
												// Matches run back to back: the first starts at the
												// cell time, each later accepted one fighttime
												// seconds after the previous. E.g. 120 s fights at
												// 10:00 give 10:00, 10:02, 10:04. The offset is
												// added for every accepted match after the first.
												if (!firstMatchPlaced) {
													cattsmp = new Timestamp(cattsmp.getTime());
													firstMatchPlaced = true;
												} else {
													cattsmp = new Timestamp(cattsmp.getTime() + (bean.getFighttime() * 1000));
												}
												
												// Each match row ends one fight time after its own
												// start.
												cattsmpend = new Timestamp(cattsmp.getTime() + (bean.getFighttime() * 1000));
												
												
												
												
												
													row = new Element("row");
													
													row.setAttribute("time", cattsmp.toString().substring(11, 16));
													
													cell = new Element("cell");
													
													if (AppSettings.getSetDtmHideTime().equals("true")) {
														cell.setAttribute("hidetime", "yes");
														row.setAttribute("hidetime", "yes");
													} else {
														cell.setAttribute("hidetime", "no");
														row.setAttribute("hidetime", "no");
													}
												
													firstElementFound = true;
													lastFoundBean = bean;
													
													rowsSinceLastBean = 0;
													beanFoundInRow = true;
													
													
													
													// Builds the row name from the category name, the
													// running fight number and the texts in columns 6
													// and 7 with any "?" removed.
													String matchname = MatchCallingDb.buildMatchString (
														categories.get(bean.getKnr()), fightnumbers,  	0, 
														((String) data_matches_detail.get(j).get(6)).replace("?", ""),
														 ((String) data_matches_detail.get(j).get(7)).replace("?", ""));
												
													cell.setAttribute("id", String.valueOf(bean.getId()));
													
													cell.setAttribute("vernr", String.valueOf(bean.getVernr()));
													cell.setAttribute("date", String.valueOf(bean.getDate()));
													cell.setAttribute("tatamis", String.valueOf(bean.getTatamis()));
													cell.setAttribute("knr", String.valueOf(bean.getKnr()));
													
													
													if (license.equals(License.NO_LICENSE)) {
														cell.setAttribute("catname", license);
													} else {
														
														cell.setAttribute("catname", String.valueOf(matchname));
													}
														
													
													if (license.equals(License.NO_LICENSE)) {
														cell.setAttribute("origCatname", license);
													} else {
														// Use categories HashMap to set correct name
														
														cell.setAttribute("origCatname", String.valueOf(categories.get(bean.getKnr())));
													}
													
													
													cell.setAttribute("sex", String.valueOf(bean.getSex()));
													cell.setAttribute("type", String.valueOf(bean.getType()));
													cell.setAttribute("tatami", String.valueOf(bean.getTatami()));
													cell.setAttribute("pool", String.valueOf(bean.getPool()));
													cell.setAttribute("pools", String.valueOf(bean.getPools()));
													cell.setAttribute("entries", String.valueOf(bean.getEntries()));
													cell.setAttribute("fighttime", String.valueOf(bean.getFighttime()));
													cell.setAttribute("starttime", String.valueOf(cattsmp));
													cell.setAttribute("endtime", String.valueOf(cattsmpend));
													cell.setAttribute("comment", String.valueOf(bean.getComment()));
													cell.setAttribute("duration", bean.getFormattedCatDuration());
													
													
													
														
													// Default color set by category
													cell.setAttribute("bgcolor", bean.getColor());
													
													// Set fight number
													cell.setAttribute("fightorder", ""+fightnumbers);
													cell.setAttribute("fightordershow", "true");
													
													cell.setAttribute("tataminame", headerCell.getAttribute("name").getValue());
												
													
														
													
													
														// Every match row is marked as a first cell and
														// carries the whole block's rowcount, not a
														// per-match value.
														cell.setAttribute("firstCell", "yes");
														cell.setAttribute("rowcount", String.valueOf((bean.getCatDuration() * 1000  / timeIntervaluse))); // How many rows from start to end
													
													
													
													
													cell.setAttribute("active", "yes");
													cell.setAttribute("info", info);
													row.addContent(cell);
													day.addContent(row); // Add row to day
													
													fightnumbers++;
												
											}}
										} // datamatches_detail
									} // isdraw 
								}
								
								}
						}}
						
					}
					
					if (beanFoundInRow == false) {
						rowsSinceLastBean++;
					}
					
					
					currentTimestamp = new Timestamp(currentTimestamp.getTime() + timeIntervaluse);
					
					
				}
				
				
				// After the last slot, tatamiNr is the column count of the day.
				day.setAttribute("tatamis", String.valueOf(tatamiNr));
				day.setAttribute("date", date.toString());
				
				dataRoot.addContent(day);
			}	
			
			return doc;

		} catch (Exception e) {
			// Any failure stops the build; it is printed and the partly filled document is
			// returned.
			e.printStackTrace();
		}
		return doc;
		
	}//createTimetableDocumentMatchLists

	
}
