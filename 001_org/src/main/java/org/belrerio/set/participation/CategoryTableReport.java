/*
 * Builds a one-row table model of match statistics for the categories a user picks, for one event
 * and optionally one sex. Each constructor stores the sex filter and output options and then calls
 * loadData, which either writes a PDF to a file or views the report in the background through
 * BaseReport. documentToTableModel shows a modal picker, loads pool standings for each chosen
 * category, and counts result types, period win types, penalties, scores and VR actions into
 * counters keyed by category and gender. Event header values, category names and counters all
 * become named columns of that single row.
 */
package org.belrerio.set.participation;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.taskpanes.AgeGroupFormatter;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.PeriodInfo;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.CategoryMatchDao;
import org.belrerio.set.db.category.MatchInfoDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.CategoryInfo2;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.server.set.beans.MatchHistoryBean;
import org.belrerio.set.swing.extensions.renderers.CategoryCellRenderer;

public class CategoryTableReport extends BaseReport {
	
	/**
	 * When true, loadData writes straight to outputFile instead of opening the viewer; only the
	 * five-argument constructor can set it.
	 */
	boolean directPdf = false;
	/**
	 * Target path for direct PDF output; stays "" with the three-argument constructor, where
	 * directPdf stays false and the path is never read.
	 */
	String outputFile = "";
	/**
	 * Sex filter for loading and selecting categories; "" turns filtering off, and any other value
	 * must equal CategoryInfo.getGender() exactly, since equals is case-sensitive. It is also
	 * copied into the header row's sex column.
	 */
	String sex = "";

	/**
	 * Viewer variant: directPdf keeps its false default, so loadData opens the report in the
	 * background.
	 */
	public CategoryTableReport(Document doc, String reportFileName, String sex) {
		super(doc);
		this.reportFileName = reportFileName;
		this.sex = sex;
		// Called last so reportFileName and sex are already assigned when report generation starts
		// and reads them.
		loadData();
	}

	/**
	 * Direct-output variant: with directpdf true the report goes to outfile without the viewer;
	 * with false it behaves like the other constructor and outfile is ignored.
	 */
	public CategoryTableReport(Document doc, String reportFileName, boolean directpdf, String outfile, String sex) {
		super(doc);
		this.reportFileName = reportFileName;
		this.directPdf = directpdf;
		this.outputFile = outfile;
		this.sex = sex;
		loadData();
	}

	@Override
	protected void loadData() {
		// Picks the output path from directPdf: a PDF written to outputFile, or the background
		// viewer.
		if (directPdf)
			generatePdfQuietly(new File(outputFile));
		else
			viewInBackground();
	}

	@Override
	public TableModel documentToTableModel(Document document) {
		// Stays null unless the model is fully built, so a caller gets null after any exception.
		DefaultTableModel tmdarray = null;
		try {
			// The first seven columns are fixed header fields. Category names and counters are
			// appended later in the same loop that appends their values to row, so colNames and
			// row must always grow together.
			Vector<String> colNames = new Vector<String>();
			colNames.add("event");
			colNames.add("address");
			colNames.add("date");
			colNames.add("federationlogo");
			colNames.add("eventlogo");
			colNames.add("sponsorlogo");
			colNames.add("sex");
			Vector<Vector<String>> values1 = new Vector<Vector<String>>();
			Vector<String> row = new Vector<String>();
			row = new Vector<String>();
			// Header values come from the EventData singleton and AppSettings, in the same order
			// as the first seven column names.
			row.add(EventData.getInstance().getEventName());
			row.add(EventData.getInstance().getEventAddress());
			row.add(EventData.getInstance().getEventDate());
			row.add(AppSettings.getFederationLogo());
			row.add(AppSettings.getEventLogo());
			row.add(AppSettings.getSponsorLogo());
			row.add(sex);
			// values holds integer counters and values2 holds per-category display names; the keys
			// of both maps become column names.
			HashMap<String, Integer> values = new HashMap<String, Integer>();
			HashMap<String, String> values2 = new HashMap<String, String>();
			Vector<String> catnames = new Vector<String>();
			Vector<String> catids = new Vector<String>();
			// An empty sex loads every category of the event; otherwise only those the query
			// returns for that sex. catnames is filled in place and feeds the list below.
			if (!sex.equals(""))
				RegistrationQueries.loadCategoriesForEventBySex(catnames, catids, EventData.getInstance().getEventId(), sex);
			else
				RegistrationQueries.loadCategoriesForEvent(catnames, catids, EventData.getInstance().getEventId());
			// Multi-selection list of category names; its selection when the dialog closes decides
			// which categories are counted.
			JList<String> jlist = new JList<String>(catnames);
			JPanel plist = new JPanel();
			plist.setLayout(new BorderLayout());
			plist.add(new JScrollPane(jlist), BorderLayout.CENTER);
			JTextField tffilter = new JTextField(30);
			// All three callbacks do the same thing: replace the list selection with every name
			// that contains the typed text, ignoring case. An empty field matches every name, so
			// clearing it selects the whole list; typing "u1" would select both "U12" and "U14".
			tffilter.getDocument().addDocumentListener(new DocumentListener() {
				@Override
				public void removeUpdate(DocumentEvent e) {
					jlist.clearSelection();
					for (int i = 0; i < jlist.getModel().getSize(); i++) {
						if (jlist.getModel().getElementAt(i).toLowerCase()
								.contains(tffilter.getText().toLowerCase()))
							jlist.addSelectionInterval(i, i);
					}
					// Scrolls to the first selected row so the first match is in view.
					jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					jlist.clearSelection();
					for (int i = 0; i < jlist.getModel().getSize(); i++) {
						if (jlist.getModel().getElementAt(i).toLowerCase()
								.contains(tffilter.getText().toLowerCase()))
							jlist.addSelectionInterval(i, i);
					}
					jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
				}

				@Override
				public void changedUpdate(DocumentEvent e) {
					jlist.clearSelection();
					for (int i = 0; i < jlist.getModel().getSize(); i++) {
						if (jlist.getModel().getElementAt(i).toLowerCase()
								.contains(tffilter.getText().toLowerCase()))
							jlist.addSelectionInterval(i, i);
					}
					jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
				}
			});
			// Second selection aid: choosing a match group from this box selects the categories
			// that belong to it.
			final JComboBox<CategoryInfo2> cbcatfilter = new JComboBox<CategoryInfo2>();
			cbcatfilter.setRenderer(new CategoryCellRenderer());
			// Blank first entry at index 0, so the box starts with no group chosen.
			CategoryInfo2 pmdef = new CategoryInfo2();
			pmdef.setTitle(" ");
			cbcatfilter.addItem(pmdef);
			Vector<CategoryInfo2> pm = CategoryMatchDao.listMatches();
			for (int i = 0; i < pm.size(); i++) {
				cbcatfilter.addItem(pm.get(i));
			}
			cbcatfilter.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					// Index 0 is the blank entry; choosing it neither clears nor changes the
					// current selection.
					if (cbcatfilter.getSelectedIndex() > 0) {
						CategoryInfo2 cmb = (CategoryInfo2) cbcatfilter.getSelectedItem();
						// This local list shadows the outer catnames vector. Names are compared
						// with equals, so they must match list entries exactly, unlike the
						// case-insensitive text filter.
						ArrayList<String> catnames = CategoryMatchDao.listCategoryNamesByKnr(cmb);
						jlist.clearSelection();
						for (int i = 0; i < jlist.getModel().getSize(); i++) {
							if (catnames.contains(jlist.getModel().getElementAt(i)))
								jlist.addSelectionInterval(i, i);
						}
						jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
						catnames.clear();
					}
				}
			});
			// Places the text filter above the group box, and both above the scrolling list.
			JPanel pnorth = new JPanel(new GridLayout(2, 1));
			pnorth.add(tffilter);
			pnorth.add(cbcatfilter);
			plist.add(pnorth, BorderLayout.NORTH);
			String queryadd = "";
			// The dialog is modal: execution waits here until it closes, then reads the selection.
			// Closing it with nothing selected leaves the result with only the seven header
			// columns.
			JOptionPane.showMessageDialog(null, new JScrollPane(plist), "Select categories",
					JOptionPane.QUESTION_MESSAGE);
			if (jlist.getSelectedIndices().length > 0) {
				int counter = 0;
				// getSelectedIndices() only supplies the count; the names come from
				// getSelectedValuesList() at the same position, which lists them in ascending
				// index order.
				for (int i = 0; i < jlist.getSelectedIndices().length; i++) {
					CategoryInfo category = CategoryDao3.findByName(jlist.getSelectedValuesList().get(i));
					// Categories whose gender differs from the report's sex are skipped. When sex
					// is "", every category passes.
					if (sex.equals("") || category.getGender().equals(sex)) {
						// Loads the full settings by category number and the pool standings map
						// for this event and category; only the map's MatchData values are
						// counted.
						CompetitionSettings cat = CategoryDao2.loadCategory(category.getCategoryNumber());
						HashMap<String, MatchData> mrbs = MatchInfoDao.loadPoolStandingsMap(EventData.getInstance().getEventId(),
								cat.getCategoryNo());
						// counter advances only for categories that pass the sex check, so
						// prefixes stay consecutive: selecting A, B and C with B skipped gives
						// cat1 for A and cat2 for C.
						counter++;
						String catshortname = "cat" + counter;
						// The _more prefix receives exactly the same increments as the plain
						// prefix below, so every catN_x counter has an equal catN_more_x twin.
						String catshortname2 = "cat" + counter + "_more";
						// Overrides the loaded gender, so every gender-level counter is keyed
						// m_..., whatever the category's or the report's sex.
						cat.setGender("m");
						// Display name: the full name when there is no short name; otherwise the
						// short name formatted by AgeGroupFormatter with argument 1, falling back
						// to the raw short name when formatting yields "".
						if (cat.getShortName() == null || cat.getShortName().equals(""))
							values2.put(catshortname + "_name", cat.getCategoryName());
						else {
							if (!AgeGroupFormatter.format(cat.getShortName(), 1).equals(""))
								values2.put(catshortname + "_name",
										AgeGroupFormatter.format(cat.getShortName(), 1));
							else
								values2.put(catshortname + "_name", cat.getShortName());
						}
						// Counters are created only on their first increment, so a category with
						// no matching event gets no column for that count rather than a 0.
						// Anything reading the table must treat a missing column as zero.
						if (mrbs.size() > 0 && !catshortname.equals("")) {
							Iterator<Map.Entry<String, MatchData>> mapit = mrbs.entrySet().iterator();
							while (mapit.hasNext()) {
								Map.Entry<String, MatchData> entry = mapit.next();
								String key = entry.getKey();
								MatchData mrb = entry.getValue();
								// Each match with a non-empty result type adds 1 to m_contest,
								// catN and catN_more, and to catN_<type>, catN_more_<type> and
								// m_<type>. For example, two matches in cat1 with types X and Y
								// give cat1=2, cat1_X=1, cat1_Y=1 and m_contest=2.
								if (!mrb.getResultType().equals("")) {
									if (!values.containsKey(cat.getGender() + "_contest"))
										values.put(cat.getGender() + "_contest", 0);
									values.put(cat.getGender() + "_contest",
											values.get(cat.getGender() + "_contest") + 1);
									if (!values.containsKey(catshortname))
										values.put(catshortname, 0);
									values.put(catshortname, values.get(catshortname) + 1);
									if (!values.containsKey(catshortname + "_" + mrb.getResultType()))
										values.put(catshortname + "_" + mrb.getResultType(), 0);
									values.put(catshortname + "_" + mrb.getResultType(),
											values.get(catshortname + "_" + mrb.getResultType()) + 1);
									if (!values.containsKey(catshortname2))
										values.put(catshortname2, 0);
									values.put(catshortname2, values.get(catshortname2) + 1);
									if (!values.containsKey(catshortname2 + "_" + mrb.getResultType()))
										values.put(catshortname2 + "_" + mrb.getResultType(), 0);
									values.put(catshortname2 + "_" + mrb.getResultType(),
											values.get(catshortname2 + "_" + mrb.getResultType()) + 1);
									if (!values.containsKey(cat.getGender() + "_" + mrb.getResultType()))
										values.put(cat.getGender() + "_" + mrb.getResultType(), 0);
									values.put(cat.getGender() + "_" + mrb.getResultType(),
											values.get(cat.getGender() + "_" + mrb.getResultType()) + 1);
								}
								// Each period with a non-empty win type counts once under m_round,
								// catN_pw and catN_more_pw, and once under catN_<wintype>,
								// catN_more_<wintype> and m_<wintype>. These keys share one
								// namespace with result types, so a win type spelled like a result
								// type adds to the same counter.
								if (mrb.getPeriods().size() > 0) {
									for (int j = 0; j < mrb.getPeriods().size(); j++) {
										if (!mrb.getPeriods().get(j).getPeriodWintype().equals("")) {
											String pwintype = mrb.getPeriods().get(j).getPeriodWintype();
											if (!values.containsKey(cat.getGender() + "_round"))
												values.put(cat.getGender() + "_round", 0);
											values.put(cat.getGender() + "_round",
													values.get(cat.getGender() + "_round") + 1);
											if (!values.containsKey(catshortname + "_pw"))
												values.put(catshortname + "_pw", 0);
											values.put(catshortname + "_pw", values.get(catshortname + "_pw") + 1);
											if (!values.containsKey(catshortname + "_" + pwintype))
												values.put(catshortname + "_" + pwintype, 0);
											values.put(catshortname + "_" + pwintype,
													values.get(catshortname + "_" + pwintype) + 1);
											if (!values.containsKey(catshortname2 + "_pw"))
												values.put(catshortname2 + "_pw", 0);
											values.put(catshortname2 + "_pw", values.get(catshortname2 + "_pw") + 1);
											if (!values.containsKey(catshortname2 + "_" + pwintype))
												values.put(catshortname2 + "_" + pwintype, 0);
											values.put(catshortname2 + "_" + pwintype,
													values.get(catshortname2 + "_" + pwintype) + 1);
											if (!values.containsKey(cat.getGender() + "_" + pwintype))
												values.put(cat.getGender() + "_" + pwintype, 0);
											values.put(cat.getGender() + "_" + pwintype,
													values.get(cat.getGender() + "_" + pwintype) + 1);
										}
									}
								}
								// Scans the match history back to front; only totals are kept, so
								// the direction changes no count. Each check below is a separate
								// if on substrings of the action, so an action matching several
								// patterns is counted once for each match.
								if (mrb.getHistory().size() > 0) {
									for (int j = mrb.getHistory().size() - 1; j >= 0; j--) {
										String action = mrb.getHistory().get(j).getAction();
										// Any action containing PENALTY_ counts one penalty at
										// gender, category and _more level.
										if (action.indexOf("PENALTY_") > -1) {
											if (!values.containsKey(cat.getGender() + "_penalty"))
												values.put(cat.getGender() + "_penalty", 0);
											values.put(cat.getGender() + "_penalty",
													values.get(cat.getGender() + "_penalty") + 1);
											if (!values.containsKey(catshortname + "_penalty"))
												values.put(catshortname + "_penalty", 0);
											values.put(catshortname + "_penalty",
													values.get(catshortname + "_penalty") + 1);
											if (!values.containsKey(catshortname2 + "_penalty"))
												values.put(catshortname2 + "_penalty", 0);
											values.put(catshortname2 + "_penalty",
													values.get(catshortname2 + "_penalty") + 1);
										}
										// Each of the five score kinds (_PUNCH, _KICK, _TKICK,
										// _HEAD, _THEAD) adds to the shared _score total and to
										// its own _score_<kind> counter at all three levels.
										// _TKICK does not contain _KICK, and _THEAD does not
										// contain _HEAD, because a T follows the underscore, so
										// those pairs are not counted twice.
										if (action.indexOf("SCORE_") > -1 && action.indexOf("_PUNCH") > -1) {
											if (!values.containsKey(cat.getGender() + "_score"))
												values.put(cat.getGender() + "_score", 0);
											values.put(cat.getGender() + "_score",
													values.get(cat.getGender() + "_score") + 1);
											if (!values.containsKey(cat.getGender() + "_score_punch"))
												values.put(cat.getGender() + "_score_punch", 0);
											values.put(cat.getGender() + "_score_punch",
													values.get(cat.getGender() + "_score_punch") + 1);
											if (!values.containsKey(catshortname + "_score"))
												values.put(catshortname + "_score", 0);
											values.put(catshortname + "_score",
													values.get(catshortname + "_score") + 1);
											if (!values.containsKey(catshortname + "_score_punch"))
												values.put(catshortname + "_score_punch", 0);
											values.put(catshortname + "_score_punch",
													values.get(catshortname + "_score_punch") + 1);
											if (!values.containsKey(catshortname2 + "_score"))
												values.put(catshortname2 + "_score", 0);
											values.put(catshortname2 + "_score",
													values.get(catshortname2 + "_score") + 1);
											if (!values.containsKey(catshortname2 + "_score_punch"))
												values.put(catshortname2 + "_score_punch", 0);
											values.put(catshortname2 + "_score_punch",
													values.get(catshortname2 + "_score_punch") + 1);
										}
										if (action.indexOf("SCORE_") > -1 && action.indexOf("_KICK") > -1) {
											if (!values.containsKey(cat.getGender() + "_score"))
												values.put(cat.getGender() + "_score", 0);
											values.put(cat.getGender() + "_score",
													values.get(cat.getGender() + "_score") + 1);
											if (!values.containsKey(cat.getGender() + "_score_kick"))
												values.put(cat.getGender() + "_score_kick", 0);
											values.put(cat.getGender() + "_score_kick",
													values.get(cat.getGender() + "_score_kick") + 1);
											if (!values.containsKey(catshortname + "_score"))
												values.put(catshortname + "_score", 0);
											values.put(catshortname + "_score",
													values.get(catshortname + "_score") + 1);
											if (!values.containsKey(catshortname + "_score_kick"))
												values.put(catshortname + "_score_kick", 0);
											values.put(catshortname + "_score_kick",
													values.get(catshortname + "_score_kick") + 1);
											if (!values.containsKey(catshortname2 + "_score"))
												values.put(catshortname2 + "_score", 0);
											values.put(catshortname2 + "_score",
													values.get(catshortname2 + "_score") + 1);
											if (!values.containsKey(catshortname2 + "_score_kick"))
												values.put(catshortname2 + "_score_kick", 0);
											values.put(catshortname2 + "_score_kick",
													values.get(catshortname2 + "_score_kick") + 1);
										}
										if (action.indexOf("SCORE_") > -1 && action.indexOf("_TKICK") > -1) {
											if (!values.containsKey(cat.getGender() + "_score"))
												values.put(cat.getGender() + "_score", 0);
											values.put(cat.getGender() + "_score",
													values.get(cat.getGender() + "_score") + 1);
											if (!values.containsKey(cat.getGender() + "_score_tkick"))
												values.put(cat.getGender() + "_score_tkick", 0);
											values.put(cat.getGender() + "_score_tkick",
													values.get(cat.getGender() + "_score_tkick") + 1);
											if (!values.containsKey(catshortname + "_score"))
												values.put(catshortname + "_score", 0);
											values.put(catshortname + "_score",
													values.get(catshortname + "_score") + 1);
											if (!values.containsKey(catshortname + "_score_tkick"))
												values.put(catshortname + "_score_tkick", 0);
											values.put(catshortname + "_score_tkick",
													values.get(catshortname + "_score_tkick") + 1);
											if (!values.containsKey(catshortname2 + "_score"))
												values.put(catshortname2 + "_score", 0);
											values.put(catshortname2 + "_score",
													values.get(catshortname2 + "_score") + 1);
											if (!values.containsKey(catshortname2 + "_score_tkick"))
												values.put(catshortname2 + "_score_tkick", 0);
											values.put(catshortname2 + "_score_tkick",
													values.get(catshortname2 + "_score_tkick") + 1);
										}
										// Example: one punch action and one head action in cat1
										// give cat1_score=2, cat1_score_punch=1 and
										// cat1_score_head=1, with the same numbers under cat1_more
										// and m.
										if (action.indexOf("SCORE_") > -1 && action.indexOf("_HEAD") > -1) {
											if (!values.containsKey(cat.getGender() + "_score"))
												values.put(cat.getGender() + "_score", 0);
											values.put(cat.getGender() + "_score",
													values.get(cat.getGender() + "_score") + 1);
											if (!values.containsKey(cat.getGender() + "_score_head"))
												values.put(cat.getGender() + "_score_head", 0);
											values.put(cat.getGender() + "_score_head",
													values.get(cat.getGender() + "_score_head") + 1);
											if (!values.containsKey(catshortname + "_score"))
												values.put(catshortname + "_score", 0);
											values.put(catshortname + "_score",
													values.get(catshortname + "_score") + 1);
											if (!values.containsKey(catshortname + "_score_head"))
												values.put(catshortname + "_score_head", 0);
											values.put(catshortname + "_score_head",
													values.get(catshortname + "_score_head") + 1);
											if (!values.containsKey(catshortname2 + "_score"))
												values.put(catshortname2 + "_score", 0);
											values.put(catshortname2 + "_score",
													values.get(catshortname2 + "_score") + 1);
											if (!values.containsKey(catshortname2 + "_score_head"))
												values.put(catshortname2 + "_score_head", 0);
											values.put(catshortname2 + "_score_head",
													values.get(catshortname2 + "_score_head") + 1);
										}
										if (action.indexOf("SCORE_") > -1 && action.indexOf("_THEAD") > -1) {
											if (!values.containsKey(cat.getGender() + "_score"))
												values.put(cat.getGender() + "_score", 0);
											values.put(cat.getGender() + "_score",
													values.get(cat.getGender() + "_score") + 1);
											if (!values.containsKey(cat.getGender() + "_score_thead"))
												values.put(cat.getGender() + "_score_thead", 0);
											values.put(cat.getGender() + "_score_thead",
													values.get(cat.getGender() + "_score_thead") + 1);
											if (!values.containsKey(catshortname + "_score"))
												values.put(catshortname + "_score", 0);
											values.put(catshortname + "_score",
													values.get(catshortname + "_score") + 1);
											if (!values.containsKey(catshortname + "_score_thead"))
												values.put(catshortname + "_score_thead", 0);
											values.put(catshortname + "_score_thead",
													values.get(catshortname + "_score_thead") + 1);
											if (!values.containsKey(catshortname2 + "_score"))
												values.put(catshortname2 + "_score", 0);
											values.put(catshortname2 + "_score",
													values.get(catshortname2 + "_score") + 1);
											if (!values.containsKey(catshortname2 + "_score_thead"))
												values.put(catshortname2 + "_score_thead", 0);
											values.put(catshortname2 + "_score_thead",
													values.get(catshortname2 + "_score_thead") + 1);
										}
										// VR actions are counted by outcome. _ACCEPTED adds to the
										// _vr total and to _vr_accepted at gender, category and
										// _more level.
										if (action.indexOf("VR_") > -1 && action.indexOf("_ACCEPTED") > -1) {
											if (!values.containsKey(cat.getGender() + "_vr"))
												values.put(cat.getGender() + "_vr", 0);
											values.put(cat.getGender() + "_vr",
													values.get(cat.getGender() + "_vr") + 1);
											if (!values.containsKey(cat.getGender() + "_vr_accepted"))
												values.put(cat.getGender() + "_vr_accepted", 0);
											values.put(cat.getGender() + "_vr_accepted",
													values.get(cat.getGender() + "_vr_accepted") + 1);
											if (!values.containsKey(catshortname + "_vr"))
												values.put(catshortname + "_vr", 0);
											values.put(catshortname + "_vr",
													values.get(catshortname + "_vr") + 1);
											if (!values.containsKey(catshortname + "_vr_accepted"))
												values.put(catshortname + "_vr_accepted", 0);
											values.put(catshortname + "_vr_accepted",
													values.get(catshortname + "_vr_accepted") + 1);
											if (!values.containsKey(catshortname2 + "_vr"))
												values.put(catshortname2 + "_vr", 0);
											values.put(catshortname2 + "_vr",
													values.get(catshortname2 + "_vr") + 1);
											if (!values.containsKey(catshortname2 + "_vr_accepted"))
												values.put(catshortname2 + "_vr_accepted", 0);
											values.put(catshortname2 + "_vr_accepted",
													values.get(catshortname2 + "_vr_accepted") + 1);
										}
										// _REJECTED mirrors the accepted case with _vr_rejected; a
										// VR_ action with neither suffix is not counted at all,
										// not even in _vr.
										if (action.indexOf("VR_") > -1 && action.indexOf("_REJECTED") > -1) {
											if (!values.containsKey(cat.getGender() + "_vr"))
												values.put(cat.getGender() + "_vr", 0);
											values.put(cat.getGender() + "_vr",
													values.get(cat.getGender() + "_vr") + 1);
											if (!values.containsKey(cat.getGender() + "_vr_rejected"))
												values.put(cat.getGender() + "_vr_rejected", 0);
											values.put(cat.getGender() + "_vr_rejected",
													values.get(cat.getGender() + "_vr_rejected") + 1);
											if (!values.containsKey(catshortname + "_vr"))
												values.put(catshortname + "_vr", 0);
											values.put(catshortname + "_vr",
													values.get(catshortname + "_vr") + 1);
											if (!values.containsKey(catshortname + "_vr_rejected"))
												values.put(catshortname + "_vr_rejected", 0);
											values.put(catshortname + "_vr_rejected",
													values.get(catshortname + "_vr_rejected") + 1);
											if (!values.containsKey(catshortname2 + "_vr"))
												values.put(catshortname2 + "_vr", 0);
											values.put(catshortname2 + "_vr",
													values.get(catshortname2 + "_vr") + 1);
											if (!values.containsKey(catshortname2 + "_vr_rejected"))
												values.put(catshortname2 + "_vr_rejected", 0);
											values.put(catshortname2 + "_vr_rejected",
													values.get(catshortname2 + "_vr_rejected") + 1);
										}
									}
								}
							}
						}
					}
				}
			}
			// Appends the name columns after the header columns. HashMap iteration order is
			// unspecified, so these columns, like the counter columns below, have no fixed
			// position and must be found by name.
			if (values2.size() > 0) {
				Iterator<Map.Entry<String, String>> mapit = values2.entrySet().iterator();
				while (mapit.hasNext()) {
					Map.Entry<String, String> entry = mapit.next();
					String key = entry.getKey();
					String val = entry.getValue();
					colNames.add(key);
					row.add(val + "");
				}
			}
			if (values.size() > 0) {
				Iterator<Map.Entry<String, Integer>> mapit = values.entrySet().iterator();
				while (mapit.hasNext()) {
					Map.Entry<String, Integer> entry = mapit.next();
					String key = entry.getKey();
					int val = entry.getValue();
					colNames.add(key);
					// Counters are turned into strings so every cell of the row is text.
					row.add(val + "");
				}
			}
			// The model holds this single row only, with one column per header field, name and
			// counter.
			values1.add(row);
			tmdarray = new DefaultTableModel(values1, colNames);
			return tmdarray;
		} catch (Exception e1) {
			// On failure the trace is printed, and the method falls through to return tmdarray,
			// which is still null.
			e1.printStackTrace();
		}
		return tmdarray;
	}

	/**
	 * Calls fixAllStringValues and then lowercaseColumnNames from BaseReport on the built data.
	 */
	@Override
	public void prepareData() {
		fixAllStringValues();
		lowercaseColumnNames();
	}
}
