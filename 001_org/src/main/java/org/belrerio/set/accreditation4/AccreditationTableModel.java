/*
 * Builds accreditation card data for one participant role of the current event and passes it to
 * the inherited report machinery for PDF output or on-screen viewing. The constructor stores the
 * role mode and runs loadData. loadData works out the event day count, the day labels and the area
 * header names, optionally lets the user pick access areas, and then starts generation.
 * documentToTableModel turns each person element of the XML document into one table row, with the
 * person's access areas as a string of 1/0 flags in event-area order and the category days as a
 * similar flag string per event day. When the user picked areas by hand, the picked areas and the
 * collected person ids are passed to AreaAccessDialog.applyAccess in a background worker.
 */
package org.belrerio.set.accreditation4;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.jdom.Element;
import org.belrerio.set.access.AreaAccessDialog;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.AccessAreaDb;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.CoachCategoryQueries;
import org.belrerio.set.db.category.OfficialCategoryDao;
import org.belrerio.set.db.category.PressRegistrationDao;
import org.belrerio.set.db.category.RefereeCategoryDao;
import org.belrerio.set.extension.dtm.internal.utils.Utils;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Account;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.utils.date.DateUtils;

public class AccreditationTableModel extends BaseReport {

	/**
	 * Role selector tested in documentToTableModel: 27 athletes, 28 coaches, 29 referees, 33
	 * officials and 66 press; any other value gets an empty role type.
	 */
	private int mode;
	/**
	 * Semicolon-terminated labels, one per event day, built by appending in loadData, so loadData
	 * must run only once per instance or the labels repeat.
	 */
	private String daysLabels = "";
	/**
	 * Semicolon-terminated area header names in event-area order, appended in loadData like
	 * daysLabels.
	 */
	private String areaNames = "";
	private int dayCount = 0;
	/**
	 * Areas granted to the current role or person; null until the dialog or the role lookup fills
	 * it, and replaced per person for roles with subcategories.
	 */
	private ArrayList<Account> selectedAreas = null;
	private ArrayList<Account> areas;
	/**
	 * Stays true unless the manual area dialog yields no choice (no names offered or nothing
	 * picked); false makes documentToTableModel load the role's default areas, just as when asking
	 * is switched off.
	 */
	private boolean allAreas = true;
	private Calendar startDate;
	private Calendar endDate;
	/**
	 * True once the user picked at least one area; it disables per-person acccustom overrides and
	 * makes the ids of athlete, coach, referee and official persons be collected.
	 */
	private boolean customSelection = false;
	/**
	 * Parallel to personLabels: entry k of each list belongs to the same person.
	 */
	private ArrayList<String> personIds = new ArrayList<String>();
	private ArrayList<String> personLabels = new ArrayList<String>();
	/**
	 * Empty for the general export; otherwise the club key used in the output file name.
	 */
	private String clubId = "";

	public AccreditationTableModel(Document doc, int mode) {
		super(doc, 1);
		this.mode = mode;
		loadData();
	}
	
	public AccreditationTableModel(Document doc, int mode,String clubid) {
		super(doc, 1);
		this.mode = mode;
		this.clubId=clubid;
		// The given value is looked up as a club name and replaced by its numeric id; if the
		// lookup fails for any reason, the given text is kept as it is.
		if (!clubid.equals("")) {
			try {
				this.clubId=""+ClubQueries.findClubByName(clubid).getClubId();
			}catch(Exception ex2) {
			}
		}
		loadData();
	}

	@Override
	protected void loadData() {
		this.startDate = DateUtils.parseCalendar(EventData.getInstance().getStartDate(), "yyyy.MM.dd");
		this.endDate = DateUtils.parseCalendar(EventData.getInstance().getEndDate(), "yyyy.MM.dd");
		// Both end days count, so an event that starts and ends on the same day gives dayCount 1,
		// and a three-day event gives 3.
		this.dayCount = DateUtils.daysBetween(startDate, endDate) + 1;
		for (int i = 0; i < dayCount; i++) {
			// For three days this yields three labels: the translated word in upper case with the
			// numbers 1 to 3, each closed by a semicolon.
			this.daysLabels += Translator.translate("general.day").toUpperCase() + " " + (i + 1) + ";";
		}
		areas = AccessAreaDb.getEventAreas(EventData.getInstance().getNumber());
		// Header names follow the event's area order, the same order later used for the 1/0 flag
		// strings; the view-mode setting picks short or full descriptions.
		for (Account a : areas) {
			if (AppSettings.getAccessAreaViewMode().equals("shortname")) {
				areaNames += a.getShortDescription() + ";";
			} else {
				areaNames += a.getDescription() + ";";
			}
		}
		if (AppSettings.getAskAccessAreas().equals("true")) {
			Vector<String> vecaa = AccessAreaDb.getAreaNames(EventData.getInstance().getNumber());
			if (vecaa.size() > 0) {
				JList<String> jlist = new JList<String>(vecaa);
				selectedAreas = new ArrayList<Account>();
				// The dialog is modal, so the selection is read after it closes; picked names are
				// matched against full descriptions, so a name shared by several areas adds each
				// of them.
				JOptionPane.showMessageDialog(null, new JScrollPane(jlist),
						Translator.translate("accessareas.selectmanually"), JOptionPane.PLAIN_MESSAGE);
				if (jlist.getSelectedValuesList().size() > 0) {
					for (String s : jlist.getSelectedValuesList()) {
						for (Account a : areas) {
							if (a.getDescription().equals(s)) {
								selectedAreas.add(a);
							}
						}
					}
					this.customSelection = true;
				} else {
					allAreas = false;
				}
			} else {
				allAreas = false;
			}
		}
		// A club export always writes quietly to a club-specific file; otherwise the main window's
		// export mode and the print setting choose quiet PDF, asynchronous PDF or background
		// viewing.
		if(!this.clubId.equals("")) {
			generatePdfQuietly(new File("temp/accreditation_participation_club_"+this.clubId+".pdf"));
		} else {
		if (MainFrame.getInstance().getPdfExportMode().equals("SAVE_PDF_ONLY")) {
			generatePdfQuietly(new File("temp/accreditation-pdfexport.pdf"));
		} else {
			if (AppSettings.getSetAccreditationPdfPrint().equals("true")) {
				generatePdfAsync(new File("temp/accreditation-pdfexport.pdf"));
			} else {
				viewInBackground();
			}
		}
		}
	}

	@Override
	public TableModel documentToTableModel(Document document) {
		// Stays null if an exception happens before the model is built, and the method then
		// returns null.
		DefaultTableModel tmdarray = null;
		try {
			// The eight fixed headers match the seven settings-derived values at the start of each
			// row plus the full area listing added when the id element is met; further headers
			// come from the first person's child elements.
			Vector<String> colNames = new Vector<String>();
			colNames.add("roletype");
			colNames.add("allareas");
			colNames.add("alldays");
			colNames.add("showlegend");
			colNames.add("backimg");
			colNames.add("hasareas");
			colNames.add("bgimg");
			colNames.add("fullareanames");
			Vector<Vector<String>> values = new Vector<Vector<String>>();
			Vector<String> row = new Vector<String>();
			HashMap<Integer, ArrayList<String>> daysMap = null;
			String roletype = "";
			String areastring = "";
			String areastring_full = "";
			boolean hassubcats = false;
			switch (mode) {
			// Each role case loads the role's default areas only when asking is off or the dialog
			// gave no choice; roles with subcategories leave the lookup to each person.
			case 27:
				if (AppSettings.getAskAccessAreas().equals("false") || !allAreas)
					this.selectedAreas = AccessAreaDb.getAthleteAreas(EventData.getInstance().getNumber());
				daysMap = Utils.getParticipatonDaysAll();
				roletype = "athlete";
				break;
			case 28:
				if (AppSettings.getAskAccessAreas().equals("false") || !allAreas) {
					int officialcats = CoachCategoryQueries.loadCategoryIds(EventData.getInstance().getNumber()).size();
					if (officialcats > 0) {
						hassubcats = true;
					} else {
						this.selectedAreas = AccessAreaDb.getCoachAreas(EventData.getInstance().getNumber());
					}
				}
				roletype = "coach";
				break;
			case 29:
				if (AppSettings.getAskAccessAreas().equals("false") || !allAreas) {
					int officialcats = RefereeCategoryDao
							.loadEventCategoryIds(EventData.getInstance().getNumber()).size();
					if (officialcats > 0) {
						hassubcats = true;
					} else {
						this.selectedAreas = AccessAreaDb.getRefereeAreas(EventData.getInstance().getNumber());
					}
				}
				roletype = "referee";
				break;
			case 33:
				if (AppSettings.getAskAccessAreas().equals("false") || !allAreas) {
					int officialcats = OfficialCategoryDao
							.listEventCategoryIds(EventData.getInstance().getNumber()).size();
					if (officialcats > 0) {
						hassubcats = true;
					} else {
						this.selectedAreas = AccessAreaDb.getOfficialAreas(EventData.getInstance().getNumber());
					}
				}
				roletype = "official";
				break;
			case 66:
				if (AppSettings.getAskAccessAreas().equals("false") || !allAreas) {
					int officialcats = PressRegistrationDao.loadPressTypes().size()	;
					if (officialcats > 0) {
						hassubcats = true;
					} else {
						this.selectedAreas = AccessAreaDb.getPressAreas(EventData.getInstance().getNumber());
					}
				}
				// Press rows are tagged with the official role type.
				roletype = "official";
				break;
			}
			// one flag per event area: "1" if the area is granted, "0" otherwise
			if (this.selectedAreas != null) {
				// With areas A, B and C, and A and C granted, areastring becomes 101; when
				// selectedAreas is null, both strings stay empty.
				for (Account a : areas) {
					if (selectedAreas.contains(a)) {
						areastring += "1";
					} else {
						areastring += "0";
					}
					areastring_full += a.getShortDescription().toUpperCase() + " - " + a.getDescription() + "\n";
				}
			}
			// Kept as the role baseline, so each person starts from it before any personal
			// override.
			String roleAreastring = areastring;
			List<Element> rowNodes = document.getRootElement().getChildren("row");
			for (int n = 0; n < rowNodes.size(); n++) {
				Element rowNode = rowNodes.get(n);
				List<Element> personNodes = rowNode.getChildren("person");
				for (int i = 0; i < personNodes.size(); i++) {
					String days = "";
					HashSet<Integer> daysSet = new HashSet<Integer>();
					row = new Vector<String>();
					row.add(roletype);
					row.add(this.areaNames);
					row.add(this.daysLabels);
					row.add(AppSettings.getAccreditationBackFaceLegend());
					row.add(AppSettings.getAccreditationBackFace());
					row.add(AppSettings.getAccessAreaActivated());
					row.add(AppSettings.getAccreditationBackground());
					Element personNode = personNodes.get(i);
					List<Element> personNodeChildren = personNode.getChildren();
					if (!personNodeChildren.isEmpty()) {
						for (int m = 0; m < personNodeChildren.size(); m++) {
							Element personNodeChild = personNodeChildren.get(m);
							String personNodeChildName = personNodeChild.getName().trim().toLowerCase();
							String personNodeChildValue = "";
							if (personNodeChildName.equals("id")) {

								if (this.customSelection) {
									if (mode == 27) {
										this.personIds.add(personNodeChild.getText());
										this.personLabels.add(Translator.translate("general.athlete"));
									}
									if (mode == 28) {
										this.personIds.add(personNodeChild.getText());
										this.personLabels.add(Translator.translate("accreditation.coach.title"));
									}
									if (mode == 29) {
										this.personIds.add(personNodeChild.getText());
										this.personLabels.add(Translator.translate("accreditation.referee.title"));
									}
									if (mode == 33) {
										this.personIds.add(personNodeChild.getText());
										this.personLabels.add(Translator.translate("accreditation.official.title"));
									}
								}
								areastring = roleAreastring;
								// A non-empty acccustom element holds comma-separated area ids
								// that replace the role areas for this person, unless the user
								// made a manual selection.
								Element accustomNode = personNode.getChild("acccustom");
								if (!this.customSelection && accustomNode != null
										&& !accustomNode.getText().trim().equals("")) {
									ArrayList<Account> customAreas = AccessAreaDb.getAreasByIds(EventData.getInstance().getNumber(),
											accustomNode.getText().split(","));
									areastring = "";
									areastring_full = "";
									for (Account a : areas) {
										if (customAreas.contains(a)) {
											areastring += "1";
										} else {
											areastring += "0";
										}
										areastring_full += a.getShortDescription().toUpperCase() + " - "
												+ a.getDescription() + "\n";
									}
								} else if (mode == 28 && hassubcats) {
									// The id element's text is the key for the per-category
									// lookup; when areas were picked by hand, the picked list is
									// kept instead.
									if (AppSettings.getAskAccessAreas().equals("false") || !allAreas)
										this.selectedAreas = AccessAreaDb.getCoachAreasByCat(
												EventData.getInstance().getNumber(), personNodeChild.getText());
									areastring = "";
									areastring_full = "";
									for (Account a : areas) {
										if (selectedAreas.contains(a)) {
											areastring += "1";
										} else {
											areastring += "0";
										}
										areastring_full += a.getShortDescription().toUpperCase() + " - "
												+ a.getDescription() + "\n";
									}
								} else if (mode == 29 && hassubcats) {
									if (AppSettings.getAskAccessAreas().equals("false") || !allAreas)
										this.selectedAreas = AccessAreaDb.getRefereeAreasByCat(
												EventData.getInstance().getNumber(), personNodeChild.getText());
									areastring = "";
									areastring_full = "";
									for (Account a : areas) {
										if (selectedAreas.contains(a)) {
											areastring += "1";
										} else {
											areastring += "0";
										}
										areastring_full += a.getShortDescription().toUpperCase() + " - "
												+ a.getDescription() + "\n";
									}
								} else if (mode == 33 && hassubcats) {
									if (AppSettings.getAskAccessAreas().equals("false") || !allAreas)
										this.selectedAreas = AccessAreaDb.getOfficialAreasByCat(
												EventData.getInstance().getNumber(), personNodeChild.getText());
									areastring = "";
									areastring_full = "";
									for (Account a : areas) {
										if (selectedAreas.contains(a)) {
											areastring += "1";
										} else {
											areastring += "0";
										}
										areastring_full += a.getShortDescription().toUpperCase() + " - "
												+ a.getDescription() + "\n";
									}
								} else if (mode == 66 && hassubcats) {
									if (AppSettings.getAskAccessAreas().equals("false") || !allAreas)
										this.selectedAreas = AccessAreaDb.getPressAreasByType(
												EventData.getInstance().getNumber(), personNodeChild.getText());
									areastring = "";
									areastring_full = "";
									for (Account a : areas) {
										if (selectedAreas.contains(a)) {
											areastring += "1";
										} else {
											areastring += "0";
										}
										areastring_full += a.getShortDescription().toUpperCase() + " - "
												+ a.getDescription() + "\n";
									}
								}
								// The id column is renamed areas and carries the flag string,
								// while the full listing is appended just before it, so the
								// listing lines up with fullareanames when id is the first child.
								personNodeChildValue = areastring;
								personNodeChildName = "areas";
								row.add(areastring_full);
							} else if (personNodeChildName.equals("categories")) {
								List<Element> categoryNodes = personNodeChild.getChildren();
								for (int j = 0; j < categoryNodes.size(); j++) {
									Element category = categoryNodes.get(j);
									String categoryName = category.getText();
									personNodeChildValue += categoryName + "\n";
									// When the setting is on and both the tatami and time
									// attributes are non-empty, a bracketed tatami and
									// formatted-time line follows the category; any failure just
									// drops that line.
									if (AppSettings.getSetAccredShowTimeTatami().equals("true")) {
										try {
											if (category.getAttributeValue("tatami") != null
													&& category.getAttributeValue("time") != null
													&& !category.getAttributeValue("tatami").equals("")
													&& !category.getAttributeValue("time").equals("")) {
												personNodeChildValue += "   [" + LabelTranslator.translate("general.tatami")
														+ " " + category.getAttributeValue("tatami");
												personNodeChildValue += "  -  " + DateUtils.convertTimestampFormat(
														category.getAttributeValue("time"), "MMM d, HH:mm")
														+ "]\n";
											}
										} catch (Exception e) {
										}
									}
								}
							} else if (personNodeChildName.equals("catids")) {
								// marks each event day on which one of the person's categories takes place
								if (daysMap != null) {
									List<Element> catidNodes = personNodeChild.getChildren();
									days = "";
									for (int j = 0; j < catidNodes.size(); j++) {
										Element catidElement = catidNodes.get(j);
										String catidString = catidElement.getText();
										// A non-numeric category id throws here and ends the whole
										// build through the outer catch.
										int catid = Integer.parseInt(catidString);
										if (daysMap.get(catid) != null) {
											for (String day : daysMap.get(catid)) {
												Calendar curdate = DateUtils.parseCalendar(day.replace("-", "."),
														"yyyy.MM.dd");
												// The stored dates use dashes and are converted to
												// the dotted pattern; a category on the first event
												// day gives index 1.
												daysSet.add(
														DateUtils.daysBetween(this.startDate, curdate) + 1);
											}
										}
									}
								}
								// Only athletes have a days map, so for other roles this yields
								// all zeros; for a three-day event with categories on days 1 and
								// 3, the string is 101.
								for (int x = 0; x < this.dayCount; x++) {
									if (daysSet.contains(x + 1))
										days += "1";
									else
										days += "0";
								}
								personNodeChildValue = days;
								personNodeChildName = "days";
							} else {
								personNodeChildValue = personNodeChild.getText();
							}
							// Headers are taken from the first person only, so every person is
							// expected to have the same children in the same order.
							if ((n == 0) && (i == 0))
								colNames.add(personNodeChildName);
							row.add(personNodeChildValue);
						}
						row.add(days);
					}
					values.add(row);
				}
			}
			tmdarray = new DefaultTableModel(values, colNames);
			// The write-back runs only after a manual selection that produced non-empty id and
			// label lists of equal length; press persons are never collected.
			if (this.customSelection && this.personIds.size() > 0 && this.personLabels.size() > 0
					&& this.personIds.size() == this.personLabels.size()) {
				new SwingWorker<String, Object>() {
					@Override
					protected String doInBackground() throws Exception {
						return applyCustomSelection();
					}

					@Override
					protected void done() {
					}

					protected String applyCustomSelection() {
						// The picked areas are turned into one access string and applied to every
						// collected person on the worker thread.
						String customstring = AreaAccessDialog.buildAccessString(selectedAreas);
						AreaAccessDialog.applyAccess(personIds, personLabels, customstring);
						return "";
					}

				}.execute();
			}
			return tmdarray;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmdarray;
	}

	@Override
	public void prepareData() {
		lowercaseColumnNames();
	}
}
