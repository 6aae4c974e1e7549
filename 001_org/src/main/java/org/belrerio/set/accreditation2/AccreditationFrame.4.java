package org.belrerio.set.accreditation2;

import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;
import org.jdesktop.swingx.JXTable;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.worker.AccreditationLoader2;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Account;
import org.belrerio.set.utils.FieldValidator;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.QuestionDialog;
import org.belrerio.set.io.TextFileWriter;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.AccessAreaDb;

/**
 * Frame listing the accredited coaches, referees and officials, with
 * selection, export and status display.
 */
public class AccreditationFrame extends JFrame implements ActionListener, ListSelectionListener, ResultListener, EntryList {
	/** table header */
	private String[] columnNames;
	/** sportdata table */
	private JXTable table;
	/** table listener */
	private TableModelListener tableListener;
	/** input field - search */
	private JTextField searchField;

	/** table row sorter */
	private TableRowSorter<DefaultTableModel> rowSorter;
	/** table model */
	private DefaultTableModel tableModel;
	/** sql query */
	private String query;
	/** status label */
	private JLabel countLabel2 = new JLabel("");

	private int rowCount = 0;
	private JProgressBar progressBar = new JProgressBar();
	/** controller */
	private AccreditationLoader2 controller;
	private int selectedRow = 0;

	private JButton changeCategoryButton = new JButton(Translator.translate("general.change.category"));

	private HashMap<String, String> areaNames = new HashMap<String, String>();
	
	/**
	 * select all rows with missing data.
	 */
	public void selectIncompleteRows() {
		// clear selection before search
		table.clearSelection();
		// The clubs list is never filled, so the contains check is always false and every visible
		// row is tested.
		ArrayList<String> clubs = new ArrayList<String>();
		String firstname = "";
		String lastname = "";
		String clubname = "";
		int i = 0;
		for(i = 0; i < table.getRowCount(); i++) {
			// Values are read from the model, so each view index is converted first. The selection
			// itself uses the view index i.
			String club = tableModel.getValueAt(table.convertRowIndexToModel(i), 2).toString(); 
			if(!clubs.contains(club)) {
				// Column 5 holds the first name, column 6 the last name and column 2 the club. A
				// row is selected when any of these is not filled.
				firstname = tableModel.getValueAt(table.convertRowIndexToModel(i), 5).toString();
				lastname = tableModel.getValueAt(table.convertRowIndexToModel(i), 6).toString();
				clubname = tableModel.getValueAt(table.convertRowIndexToModel(i), 2).toString();
				if(!FieldValidator.isFilled(firstname)
						|| !FieldValidator.isFilled(lastname) 
						|| !FieldValidator.isFilled(clubname)) {
					table.addRowSelectionInterval(i, i);
				}
			}
		}
		// Scrolls to the first selected row so that at least one match is shown.
		if(table.getSelectedRowCount() > 0) {
			table.scrollRowToVisible(table.getSelectedRow());
		}
		clubs.clear();
	}

	// ############################## STATUS ################################ //
	@Override
	public void onStatus(final String fileName) {
		// Builds a semicolon-separated export of the current query: one header line, then one line
		// per record. Any exception stops the export and is only printed, so the wait cursor is
		// then not reset.
		try {
			this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			boolean saveselection = false;
			if(table.getSelectedRowCount() > 0) {
				// A result of 0 from the dialog limits the export to rows whose nnr matches a
				// selected table row; any other answer exports every record of the query.
				if(QuestionDialog.confirm("Do you only want to save the selected rows?", this) == 0) {
					saveselection = true;
				}
			}

			final TextFileWriter writer = new TextFileWriter(fileName);
			ResultSet rs = null;
			// The whole query result is exported, not only the rows visible in the filtered table,
			// unless the selection filter applies.
			rs = DatabaseManager.queryResultSet(rs, query);
			rs.beforeFirst();
			String ueber = "";
			for(int i = 0; i < columnNames.length; i++) {
				ueber += columnNames[i] + ";";
			}
			// The event's access areas add one header column each, after the regular columns.
			// Every data line must append the same number of 0/1 values in the same order, or the
			// columns shift.
			final ArrayList<Account> allareasfull = AccessAreaDb.getEventAreas(EventData.getInstance().getNumber());
			if(allareasfull.size() > 0) {
				for(int i = 0; i < allareasfull.size(); i++) {
					ueber += allareasfull.get(i).getDescription() + ";";
				}
			}
			writer.writeLine(ueber);
			// Caches the access areas of each official category by category number, so the
			// database is read once per category and not once per row.
			final HashMap<String, ArrayList<Account>> cataccessarea = new HashMap<String, ArrayList<Account>>();
			String datText = "";
			while(rs.next()) {
				boolean proceed = true;
				if(saveselection) {
					proceed = false;
					String nnr = "";
					int i = 0;
					for(i = 0; i < table.getSelectedRows().length; i++) {
						// Column 4 of the model holds the nnr. Selected view indices are converted
						// to model indices because the table may be sorted or filtered.
						nnr = tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRows()[i]), 4).toString(); 
						if(nnr.equals(rs.getString("nnr"))) {
							proceed = true;
							break;
						}
					}
				}
				if(proceed) {
					// Output column j follows columnNames[j]. The branches cover indices 0 to 28,
					// so any header beyond 28 adds a header cell but no data cell on that line.
					for(int j = 0; j < columnNames.length; j++) {
						boolean specialcase = false;
						if(j == 0) {
							datText += rs.getString("wkfid") + ";";
						}
						if(j == 1) {
							datText += rs.getString("nation") + ";";
						}
						if(j == 2) {
							datText += NameCleaner.cleanUpperCase(rs.getString("verein")) + ";";
						}
						if(j == 3) {
							datText += rs.getString("lvkurz") + ";";
						}
						if(j == 4) {
							datText += rs.getString("nnr") + ";";
						}
						if(j == 5) {
							datText += NameCleaner.cleanUpperCase(rs.getString("vorname")) + ";";
						}
						if(j == 6) {
							datText += NameCleaner.cleanUpperCase(rs.getString("nachname")) + ";";
						}
						if(j == 7) {
							// A type other than "1", "2" or "3" appends nothing, not even the
							// separator, which shifts every later cell of that line one column to
							// the left.
							if(rs.getString("type").equals("1")) {
								datText += Translator.translate("accreditation.coach.title") + ";";
							}
							if(rs.getString("type").equals("2")) {
								datText += Translator.translate("accreditation.referee.title") + ";";
							}
							if(rs.getString("type").equals("3")) {
								datText += Translator.translate("accreditation.official.title") + ";";			                
							}
						}
						if(j == 8) {
							datText += rs.getString("knr") + ";";
						}
						if(j == 9) {
							datText += rs.getString("kategorie") + ";";
						}
						if(j == 10) {
							if(rs.getString("checkokentry") != null && !rs.getString("checkokentry").equals("")) {
								try {
									// checkokentry is used as an index into the status array. A
									// non-numeric value or one outside the array falls back to the
									// pending text.
									datText += AppConstants.getEntryStatuses()[Integer.parseInt(rs.getString("checkokentry"))] + ";";
								}
								catch(final Exception e) {
									datText += Translator.translate("entry.status.pending") + ";";
								}
							}
							else {
								datText += Translator.translate("entry.status.pending") + ";";
							}
						}
						if(j == 11) {
							try {
								// Semicolons inside the comment become underscores so they do not
								// split the cell. A null comment throws here and is then written
								// as-is through the catch.
								datText += rs.getString("checkcomentry").replace(";", "_") + ";";
							}
							catch(final Exception e) {
								datText += rs.getString("checkcomentry") + ";";
							}
						}
						if(j == 12) {
							datText += DateUtils.toLocalTimeZone(rs.getString("nenntime"), "yyyy-MM-dd HH:mm", EventData.getInstance().getTimezone()) + ";";
						}
						if(j == 13) {
							if(rs.getString("days") != null && !rs.getString("days").trim().equals("")) {
								datText += MemberRecord.formatDays(rs.getString("days")) + ";";
							}
							else {
								datText += ";";
							}
						}
						if(j == 14) {
							// Column 14 is always written empty.
							datText += ";";
						}
						if(j == 15) {
							if(rs.getString("type").equals("1")) {
								datText += Translator.translate("accreditation.coach.title") + ";";
							}
							if(rs.getString("type").equals("2")) {
								datText += Translator.translate("accreditation.referee.title") + ";";
							}
							if(rs.getString("type").equals("3")) {
								// For officials whose role is "official_type_e_others", the
								// free-text "others" field is passed to the translator in place of
								// the role key.
								if(rs.getString("role") != null && rs.getString("role").equals("official_type_e_others")) {
									datText += Translator.translate(rs.getString("others") + "") + ";";
								}
								else {
									datText += Translator.translate(rs.getString("role") + "") + ";";
								}
							}
						}
						if(j == 16) {
							datText += rs.getString("passportid") + ";";
						}
						if(j == 17) {
							datText += rs.getString("accprinted") + ";";
						}
						if(j == 18) {
							datText += rs.getString("accprintedtime") + ";";
						}
						if(j == 19) {
							// Column 19 is 1 when custom access areas are set and 0 otherwise.
							if(rs.getString("acccustom") != null && !rs.getString("acccustom").equals("")) {
								datText += "1;";
							}
							else {
								datText += "0;";
							}
						}
						if(j == 20) {
							if(rs.getString("acccustom") != null && !rs.getString("acccustom").equals("")) {
								// acccustom holds comma-separated area numbers. Each number is
								// mapped through areaNames and followed by a comma. For example,
								// "3,7" gives name3,name7, and then the cell separator.
								final String[] areas = rs.getString("acccustom").split(",");
								int i = 0;
								for(i = 0; i < areas.length; i++) {
									datText += areaNames.get(areas[i]) + ",";
								}
								datText += ";";
							}
							else {
								datText += ";";
							}
						}
						if(j == 21) {
							datText += rs.getString("vereinnr") + ";";
						}
						if(j == 22) {
							datText += rs.getString("checkok2") + ";";
						}
						if(j == 23) {
							try {
								datText += rs.getString("checkcom2").replace(";", "_") + ";";
							}
							catch(final Exception e) {
								datText += rs.getString("checkcom2") + ";";
							}
						}
						if(j == 24) {
							datText += rs.getString("kyu") + ";";
						}
						if(j == 25) {
							datText += rs.getString("dan") + ";";
						}
						if(j == 26) {
							try {
								datText += rs.getString("checkcom3").replace(";", "_") + ";";
							}
							catch(final Exception e) {
								datText += rs.getString("checkcom3") + ";";
							}
						}
						if(j == 27) {
							datText += rs.getString("email") + ";";
						}
						if(j == 28) {
							datText += rs.getString("geburt") + ";";
						}
					}
					// one 0/1 column per access area of the event
					try {
						if(allareasfull.size() > 0) {
							// Custom areas take precedence. The flag for each event area is 1 when
							// its account number appears in acccustom.
							if(rs.getString("acccustom") != null && !rs.getString("acccustom").equals("")) {
								final String[] areas = rs.getString("acccustom").split(",");
								int i = 0;
								int idx = 0;
								boolean found = false;
								for(i = 0; i < allareasfull.size(); i++) {
									found = false;
									for(idx = 0; idx < areas.length; idx++) {
										if((allareasfull.get(i).getAccountNumber() + "").equals(areas[idx])) {
											datText += "1;";
											found = true;
											break;
										}
									}
									if(!found) {
										datText += "0;";
									}
								}
							}
							else {
								// Without custom areas, only officials (type "3") get flags, taken
								// from their category's default areas. Coaches, referees and
								// officials with no category get no flag cells at all on this
								// branch.
								if(rs.getString("knr") != null && rs.getString("type").equals("3")) {
									if(!cataccessarea.containsKey(rs.getString("knr"))) {
										cataccessarea.put(rs.getString("knr"), AccessAreaDb.getOfficialAreasForCat(EventData.getInstance().getNumber(), rs.getString("knr"), ""));
									}
									if(cataccessarea.containsKey(rs.getString("knr"))) {
										int i = 0;
										int idx = 0;
										boolean found = false;
										for(i = 0; i < allareasfull.size(); i++) {
											found = false;
											for(idx = 0; idx < cataccessarea.get(rs.getString("knr")).size(); idx++) {
												if((allareasfull.get(i).getAccountNumber() + "").equals(cataccessarea.get(rs.getString("knr")).get(idx).getAccountNumber() + "")) {
													datText += "1;";
													found = true;
													break;
												}
											}
											if(!found) {
												datText += "0;";
											}
										}
									}
								}
							}
						}
					}
					catch(final Exception e) {
					}

					writer.writeLine(datText);
				}
				// Reset for every record, including skipped ones, so no data carries over into the
				// next line.
				datText = "";
			}
			writer.close();
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			ResourceManager2.getInstance().closeAll();
		}
		catch(final Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Writes a fixed-layout semicolon export of every accredited person of the current event, with
	 * no header line. System mode "5" exports referees only; otherwise coaches, referees and
	 * officials are merged with UNION ALL and sorted by nation, club and last name.
	 */
	public void exportEntriesSimple(final String fileName) {
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// open file
		try {
			final TextFileWriter writer = new TextFileWriter(fileName);
			ResultSet rs = null;
			String stmtexport = "";
			if(AppSettings.getSystemMode().equals("5")) {
				stmtexport += " SELECT   r.wkfid as wkfid, v.bezeichnung as verein, r.vorname as vorname, r.nachname as nachname,r.id as nnr,   nat.bezeichnung as nation, i.time as nenntime, lv.kurz as lvkurz, 2 as type, oc.id as knr, oc.bezeichnung as kategorie, i.daysinfo as days,  i.checkok as checkokentry, i.checkcom as checkcomentry, '' as role, '' as others, r.passportid as passportid, i.accprinted as accprinted, i.accprintedtime as accprintedtime, i.acccustom as acccustom, i.checkok2 as checkok2, i.checkcom2 as checkcom2, r.email as email  , nat.kurz as natkurz, r.geschlecht as geschlecht, r.geburt as geburt, '5' as roleid, r.lizenzint as lizenzint  FROM referee r, verein v left outer join landesverband lv on v.lvnr=lv.id, nennungenreferee i left outer join referee_category oc on i.catid=oc.id, nation nat   WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='" + EventData.getInstance().getNumber() + "' AND v.nation = nat.id  ";
				stmtexport += " ORDER by nation, verein, nachname ";
			}
			else {
				stmtexport += " SELECT   r.wkfid as wkfid, v.bezeichnung as verein, r.vorname as vorname, r.nachname as nachname,r.id as nnr,  nat.bezeichnung as nation, i.time as nenntime, lv.kurz as lvkurz, 1 as type, oc.id as knr, oc.bezeichnung as kategorie, '' as days,  i.checkok as checkokentry, i.checkcom as checkcomentry, '' as role, '' as others, r.passportid as passportid, i.accprinted as accprinted, i.accprintedtime as accprintedtime, i.acccustom as acccustom, i.checkok2 as checkok2, i.checkcom2 as checkcom2, r.email as email  , nat.kurz as natkurz, r.geschlecht as geschlecht, r.geburt as geburt, '5' as roleid, '' as lizenzint    FROM coach r, verein v left outer join landesverband lv on v.lvnr=lv.id, nennungencoach i left outer join coach_category oc on i.catid=oc.id, nation nat   WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='" + EventData.getInstance().getNumber() + "' AND v.nation = nat.id  ";
				stmtexport += " UNION ALL ";
				stmtexport += " SELECT   r.wkfid as wkfid, v.bezeichnung as verein, r.vorname as vorname, r.nachname as nachname,r.id as nnr,   nat.bezeichnung as nation, i.time as nenntime, lv.kurz as lvkurz, 2 as type, oc.id as knr, oc.bezeichnung as kategorie, i.daysinfo as days,  i.checkok as checkokentry, i.checkcom as checkcomentry, '' as role, '' as others, r.passportid as passportid, i.accprinted as accprinted, i.accprintedtime as accprintedtime, i.acccustom as acccustom, i.checkok2 as checkok2, i.checkcom2 as checkcom2, r.email as email  , nat.kurz as natkurz, r.geschlecht as geschlecht, r.geburt as geburt, '5' as roleid, r.lizenzint as lizenzint   FROM referee r, verein v left outer join landesverband lv on v.lvnr=lv.id, nennungenreferee i left outer join referee_category oc on i.catid=oc.id, nation nat   WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='" + EventData.getInstance().getNumber() + "' AND v.nation = nat.id  ";
				stmtexport += " UNION ALL ";
				stmtexport += " SELECT   r.wkfid as wkfid, v.bezeichnung as verein, r.vorname as vorname, r.nachname as nachname,r.id as nnr,   nat.bezeichnung as nation, i.time as nenntime, lv.kurz as lvkurz, 3 as type, oc.id as knr, oc.bezeichnung as kategorie, i.daysinfo as days,  i.checkok as checkokentry, i.checkcom as checkcomentry, rt.bezeichnung as role, r.sonstiges as others, r.passportid as passportid, i.accprinted as accprinted, i.accprintedtime as accprintedtime, i.acccustom as acccustom, i.checkok2 as checkok2, i.checkcom2 as checkcom2, r.email as email  , nat.kurz as natkurz, r.geschlecht as geschlecht, r.geburt as geburt, r.roleid as roleid, '' as lizenzint   FROM official r, verein v left outer join landesverband lv on v.lvnr=lv.id, nennungenofficial i left outer join official_category oc on i.catid=oc.id, role_typ rt, nation nat  WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND r.roleid=rt.id  AND i.vernr='" + EventData.getInstance().getNumber() + "' AND v.nation = nat.id  ";
				stmtexport += " ORDER by nation, verein, nachname ";
			}
			rs = DatabaseManager.queryResultSet(rs, stmtexport);
			rs.beforeFirst();
			String datText = "";
			// The loop stops at the first row whose first column is null, even if more rows
			// follow.
			while(rs.next() && rs.getString(1) != null) {
				// The club name is expected to have the form "name (code)". The text before "("
				// becomes one cell and the text between the parentheses becomes the next. A name
				// without both parentheses throws, and the whole export stops.
				datText += rs.getString("verein").substring(0, rs.getString("verein").indexOf("(")).trim() + ";";
				datText += rs.getString("verein").substring(rs.getString("verein").indexOf("(") + 1, rs.getString("verein").indexOf(")")).trim() + ";";
				datText += rs.getString("natkurz") + ";";
				datText += rs.getString("vorname") + ";";
				datText += rs.getString("nachname") + ";";
				if(rs.getString("geschlecht") != null) {
					datText += rs.getString("geschlecht") + ";";
				}
				else {
					datText += ";";
				}
				datText += rs.getString("geburt") + ";";
				if(rs.getString("type").equals("1")) {
					datText += "coach;";
				}
				if(rs.getString("type").equals("2")) {
					datText += "referee;";
				}
				if(rs.getString("type").equals("3")) {
					datText += "official;";			                
				}
				datText += rs.getString("roleid") + ";";
				if(rs.getString("others") != null) {
					datText += rs.getString("others") + ";";
				}
				else {
					datText += ";";
				}	                
				if(rs.getString("kategorie") != null) {
					datText += rs.getString("kategorie") + ";";
				}
				else {
					datText += ";";
				}	                
				if(rs.getString("wkfid") != null) {
					datText += rs.getString("wkfid") + ";";
				}
				else {
					datText += ";";
				}	                
				if(rs.getString("lizenzint") != null) {
					// Semicolons in the license field become "|" to keep the column layout.
					datText += rs.getString("lizenzint").replaceAll(";", "|") + ";";
				}
				else {
					datText += ";";
				}
				// An empty column is always written between the license and the email.
				datText += ";";
				if(rs.getString("email") != null) {
					datText += rs.getString("email") + ";";
				}
				else {
					datText += ";";
				}	                
				if(rs.getString("checkcomentry") != null) {
					datText += rs.getString("checkcomentry") + ";";
				}
				else {
					datText += ";";
				}	                
				if(rs.getString("passportid") != null) {
					datText += rs.getString("passportid") + ";";
				}
				else {
					datText += ";";
				}
				writer.writeLine(datText);
				datText = "";
			}
			writer.close();
			ResourceManager2.getInstance().closeAll();
		}
		catch(final Exception e) {
			e.printStackTrace();
		}
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	public void onHook() {
	}


	@Override
	public void startProgress() {
		progressBar.setIndeterminate(true);
	}

	@Override
	public void stopProgress() {
		progressBar.setIndeterminate(false);
	}

	@Override
	public void showFoundCount(final int count) {
		if(count == 1) {
			countLabel2.setText(count + " / " + rowCount + " " + Translator.translate("query.found.data.one"));
		}
		else {
			countLabel2.setText(count + " / " + rowCount + " " + Translator.translate("query.found.data.more"));
		}
		countLabel2.repaint();
	}

	public void updateRowCountStatus() {
		String addstr = "";
		if(rowCount > 0) {
			addstr = " / " + rowCount;
		}
		// Shows the visible rows as a percentage of rowCount. When rowCount is 0, a float division
		// by zero gives NaN (cast to 0) or Infinity (cast to Integer.MAX_VALUE); only negative
		// values are clamped. Example: 25 visible rows of 200 gives 12%.
		int percentage = (int)(((float)(float)table.getRowCount() * 100f) / (float)rowCount);
		if(percentage < 0) percentage = 0;
		if(table.getRowCount() == 1) {
			countLabel2.setText(table.getRowCount() + addstr + " " + Translator.translate("query.found.data.one")
					+ " ("+percentage+"%)");
		}
		else {
			countLabel2.setText(table.getRowCount() + addstr + " " + Translator.translate("query.found.data.more")
					+ " ("+percentage+"%)");
		}
	}

	@Override
	public void setProgress(int value) { progressBar.setValue(value); }
	@Override
	public void clearRows() { 
		try {
			// Clears the rows directly in the model's data vector, so fireTableDataChanged is
			// required for the table and sorter to see the change.
			tableModel.getDataVector().removeAllElements();
			tableModel.fireTableDataChanged();
			table.repaint();
		}
		catch(Exception e) { }
	}
	@Override
	public void addRow( String[] row ) { 
		// Errors when adding a row are silently ignored, so such a row just does not appear.
		try { tableModel.addRow(row); }
		catch(Exception e) { }
	}
	@Override
	public void addObjectRow( Object[] row ) { 
		try { tableModel.addRow(row); }
		catch(Exception e) { }
	}
	@Override
	public void refreshTable() {
		try { table.repaint(); }
		catch(Exception e) { }
	}
}
