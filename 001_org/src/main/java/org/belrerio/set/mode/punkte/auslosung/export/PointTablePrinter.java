/*
 * Writes score-table reports for tournament pools and shows the report format dialog for a chosen
 * set of categories. printPoolReport and buildPoolDocument share the same steps: count the
 * category's pools, load its event settings, then pick a DrawFactory builder by draw mode. The
 * built pool window then either writes its XML for the dialog or returns a JDOM Document, and is
 * always closed afterwards. printSelectedTatami lets the user pick one event day and tatami,
 * collects the matching categories that have point lists, and passes them to printPointTable.
 */
package org.belrerio.set.mode.punkte.auslosung.export;

import java.awt.HeadlessException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.jdom.Document;
import org.belrerio.set.config.ReportConstants;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.TimetableQueries;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.punkte.auslosung.ScoreTablePanel;
import org.belrerio.set.mode.punkte.auslosung.PointListFrame2;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel2;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel3;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawWindow;
import org.belrerio.set.mode.punkte.auslosung.PointsPoolFrame;
import org.belrerio.set.mode.punkte.auslosung.PoolPointsDrawFrame;
import org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.TatamiSlot;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Holds only static entry points and no state; each call builds its own pool windows and closes
 * them again.
 */
public class PointTablePrinter {

	/**
	 * Opening the FormatOptionDialog starts the whole save-or-print flow for the given category
	 * ids; any exception from it is dropped and the method returns quietly.
	 */
	public static void printPointTable(String[] objectids) {
		try {
			FormatOptionDialog formatdialog = new FormatOptionDialog("simpledata.xml", ReportConstants.pointDrawLsDefaultFile, 10,
					Translator.translate("draw.pointtalbe") + ": " + Translator.translate("save.as.print.as"), objectids);
		} catch (Exception e1) {
		}
	}

	/**
	 * Same as printPointTable, except that the third constructor argument is 22 instead of 10.
	 */
	public static void printPointTableWide(String[] objectids) {
		try {
			FormatOptionDialog formatdialog = new FormatOptionDialog("simpledata.xml", ReportConstants.pointDrawLsDefaultFile, 22,
					Translator.translate("draw.pointtalbe") + ": " + Translator.translate("save.as.print.as"), objectids);
		} catch (Exception e1) {
		}
	}

	public static void printPoolReport(CategoryInfo category, String pool, FormatOptionDialog dialog, boolean sortbyrank) {
		try {
			// Starts at 1 so the builders still get a usable pool count if the database lookup
			// fails.
			int countPool = 1;
			try {
				countPool = PointListDb.countPools(category, EventData.getInstance().getNumber());
			} catch (Exception e1) {
			}
			// The draw mode in these per-event settings decides which builder, export method and
			// close method are used below.
			CompetitionSettings catev = CategoryDao2.loadCategoryForEvent(category.getCategoryNumber(), EventData.getInstance().getNumber());
			if (catev.getDrawMode() == 14 || catev.getDrawMode() == 20 || catev.getDrawMode() == 34) {
				PointsDrawPanel pl = DrawFactory.buildKnockoutPool(category, pool, DrawOptionFormatter.currentDrawOption(), countPool);
				// Tables with more than 25 rows get the large template, so 26 rows selects
				// pointDrawLsLargeFile and 25 rows keeps the default one; every branch but mode 48
				// uses this rule.
				if (pl.getRows().size() > 25) {
					dialog.setXslFile(ReportConstants.pointDrawLsLargeFile);
				} else {
					dialog.setXslFile(ReportConstants.pointDrawLsDefaultFile);
				}
				dialog.setReportName(pl.getFileName());
				pl.exportXmlFile(sortbyrank);
				pl.closeWindow();

			} else if (catev.getDrawMode() == 19 || catev.getDrawMode() == 22) {
				// The steps match the branch above, but this builder names the report with
				// getReportTitle and writes through writeSortedXml.
				PointsDrawWindow pl = DrawFactory.buildDoublePool(category, pool, DrawOptionFormatter.currentDrawOption(), countPool);
				if (pl.getRows().size() > 25) {
					dialog.setXslFile(ReportConstants.pointDrawLsLargeFile);
				} else {
					dialog.setXslFile(ReportConstants.pointDrawLsDefaultFile);
				}
				dialog.setReportName(pl.getReportTitle());
				pl.writeSortedXml(sortbyrank);
				pl.closeWindow();

			} else if (catev.getDrawMode() == 21) {
				PointListFrame2 pl = DrawFactory.buildRankPool(category, pool, DrawOptionFormatter.currentDrawOption(), countPool);
				if (pl.getRowData().size() > 25) {
					dialog.setXslFile(ReportConstants.pointDrawLsLargeFile);
				} else {
					dialog.setXslFile(ReportConstants.pointDrawLsDefaultFile);
				}
				dialog.setReportName(pl.getFileTitle());
				pl.exportDocument(sortbyrank);
				pl.closeWindow();

			} else if (catev.getDrawMode() == 27 || catev.getDrawMode() == 28 || catev.getDrawMode() == 46) {
				PointsDrawPanel2 pl = DrawFactory.buildLadderPool(category, pool, DrawOptionFormatter.currentDrawOption(), countPool);
				if (pl.getRowData().size() > 25) {
					dialog.setXslFile(ReportConstants.pointDrawLsLargeFile);
				} else {
					dialog.setXslFile(ReportConstants.pointDrawLsDefaultFile);
				}
				dialog.setReportName(pl.getFileName());
				pl.writeDocument(sortbyrank);
				pl.closeWindow();

			} else if (catev.getDrawMode() == 24 || catev.getDrawMode() == 25 || catev.getDrawMode() == 26
					|| catev.getDrawMode() == 30 || catev.getDrawMode() == 31 || catev.getDrawMode() == 32
					|| catev.getDrawMode() == 40 || catev.getDrawMode() == 45) {
				ScoreTablePanel pl = DrawFactory.buildGroupPool(category, pool, DrawOptionFormatter.currentDrawOption(), countPool);
				if (pl.getRowData().size() > 25) {
					dialog.setXslFile(ReportConstants.pointDrawLsLargeFile);
				} else {
					dialog.setXslFile(ReportConstants.pointDrawLsDefaultFile);
				}
				dialog.setReportName(pl.getPointsFileName());
				// these modes may use their own report template
				String specialreport = ScoringRules.reportTemplateName(MainFrame.getInstance().getCompetitionSettings(), catev);
				// A non-empty template name from ScoringRules overrides the file picked by row
				// count, which is why it is checked only after that choice.
				if (!specialreport.equals("")) {
					dialog.setXslFile(specialreport);
				}
				pl.exportResults(sortbyrank);
				pl.closeWindow();

			} else if (catev.getDrawMode() == 48) {
				// The trailing false is passed straight to buildRegisteredPool, and this branch
				// uses the large template whatever the row count.
				PointsDrawPanel3 pl = DrawFactory.buildRegisteredPool(category, pool, DrawOptionFormatter.currentDrawOption(), countPool, false);
				dialog.setXslFile(ReportConstants.pointDrawLsLargeFile);
				dialog.setReportName(pl.getPointsFileName());
				pl.exportPoints(sortbyrank);
				pl.closeWindow();

			} else if (catev.getDrawMode() == 43) {
				PoolPointsDrawFrame pl = DrawFactory.buildPlacementPool(category, pool, DrawOptionFormatter.currentDrawOption(), countPool);
				if (pl.getRowData().size() > 25) {
					dialog.setXslFile(ReportConstants.pointDrawLsLargeFile);
				} else {
					dialog.setXslFile(ReportConstants.pointDrawLsDefaultFile);
				}
				dialog.setReportName(pl.getTitleBase());
				pl.writeXmlFile(sortbyrank);
				pl.closeWindow();

			} else if (catev.getDrawMode() == 41) {
				// This builder's window is released with disposeWindow rather than closeWindow.
				PointsPoolFrame pl = DrawFactory.buildSwissPool(category, pool, DrawOptionFormatter.currentDrawOption(), countPool);
				if (pl.getRows().size() > 25) {
					dialog.setXslFile(ReportConstants.pointDrawLsLargeFile);
				} else {
					dialog.setXslFile(ReportConstants.pointDrawLsDefaultFile);
				}
				dialog.setReportName(pl.getExportFileName());
				pl.saveDocument(sortbyrank);
				pl.disposeWindow();

			} else {
				// Any mode not listed above falls back to the group builder, but unlike the listed
				// group modes it never asks ScoringRules for its own template.
				ScoreTablePanel pl = DrawFactory.buildGroupPool(category, pool, DrawOptionFormatter.currentDrawOption(), countPool);
				if (pl.getRowData().size() > 25) {
					dialog.setXslFile(ReportConstants.pointDrawLsLargeFile);
				} else {
					dialog.setXslFile(ReportConstants.pointDrawLsDefaultFile);
				}
				dialog.setReportName(pl.getPointsFileName());
				pl.exportResults(sortbyrank);
				pl.closeWindow();
			}
		} catch (Exception e1) {
		}

	}

	/**
	 * Makes the same builder choice as printPoolReport but returns the pool as a JDOM Document and
	 * touches neither the template nor the report name. The dialog argument is not read here.
	 */
	public static Document buildPoolDocument(CategoryInfo category, String pool, FormatOptionDialog dialog, boolean sortbyrank) {

		try {
			// A failed pool count leaves 1 in place, as in printPoolReport.
			int countPool = 1;
			try {
				countPool = PointListDb.countPools(category, EventData.getInstance().getNumber());
			} catch (Exception e1) {
			}
			CompetitionSettings catev = CategoryDao2.loadCategoryForEvent(category.getCategoryNumber(), EventData.getInstance().getNumber());
			if (catev.getDrawMode() == 14 || catev.getDrawMode() == 20 || catev.getDrawMode() == 34) {
				PointsDrawPanel pl = DrawFactory.buildKnockoutPool(category, pool, DrawOptionFormatter.currentDrawOption(), countPool);
				Document doc = pl.buildDocument(sortbyrank);
				pl.closeWindow();
				return doc;
			} else if (catev.getDrawMode() == 19 || catev.getDrawMode() == 22) {
				PointsDrawWindow pl = DrawFactory.buildDoublePool(category, pool, DrawOptionFormatter.currentDrawOption(), countPool);
				Document doc = pl.buildDocument(sortbyrank);
				pl.closeWindow();
				return doc;
			} else if (catev.getDrawMode() == 21) {
				PointListFrame2 pl = DrawFactory.buildRankPool(category, pool, DrawOptionFormatter.currentDrawOption(), countPool);
				Document doc = pl.buildDocument(sortbyrank);
				pl.closeWindow();
				return doc;
			} else if (catev.getDrawMode() == 27 || catev.getDrawMode() == 28 || catev.getDrawMode() == 46) {
				PointsDrawPanel2 pl = DrawFactory.buildLadderPool(category, pool, DrawOptionFormatter.currentDrawOption(), countPool);
				Document doc = pl.createDocument(sortbyrank);
				pl.closeWindow();
				return doc;
			} else if (catev.getDrawMode() == 41) {
				PointsPoolFrame pl = DrawFactory.buildSwissPool(category, pool, DrawOptionFormatter.currentDrawOption(), countPool);
				Document doc = pl.buildDocument(sortbyrank);
				pl.disposeWindow();
				return doc;
			} else if (catev.getDrawMode() == 43) {
				PoolPointsDrawFrame pl = DrawFactory.buildPlacementPool(category, pool, DrawOptionFormatter.currentDrawOption(), countPool);
				Document doc = pl.buildXmlDocument(sortbyrank);
				pl.closeWindow();
				return doc;
			} else if (catev.getDrawMode() == 48) {
				PointsDrawPanel3 pl = DrawFactory.buildRegisteredPool(category, pool, DrawOptionFormatter.currentDrawOption(), countPool, false);
				Document doc = pl.createPointsDocument(sortbyrank);
				pl.closeWindow();
				return doc;
			} else {
				// The modes that printPoolReport handles in its group branch (24, 25, 26, 30, 31,
				// 32, 40, 45) end up here. They get the same buildGroupPool result as that branch.
				ScoreTablePanel pl = DrawFactory.buildGroupPool(category, pool, DrawOptionFormatter.currentDrawOption(), countPool);
				Document doc = pl.toDocument(sortbyrank);
				pl.closeWindow();
				return doc;
			}
		} catch (Exception e1) {
		}
		// Reached only when loading or building throws, so callers must handle a null result.
		return null;

	}

	/**
	 * Only HeadlessException is caught, so database or list errors from the calls below reach the
	 * caller.
	 */
	public static void printSelectedTatami() {
		try {
			// Without this check the user never sees a selection list and gets the not-found
			// message at once.
			if (DTMMain.checkEventHasDTM()) {
				// one entry per event day and tatami
				ArrayList<TatamiSlot> daytatami = new ArrayList<>();
				// The loop below adds one day to startdate for each event day, so that Calendar
				// object ends up moved past the last day.
				int days = EventData.getInstance().getDurationDays();
				Calendar startdate = EventData.getInstance().getStartDateCalendar();
				for (int i = 0; i < days; i++) {
					// The tatami lookup takes the date as yyyy.MM.dd, while the stored slot date
					// below uses yyyy-MM-dd, the form later passed to getCategoryNamesByType.
					int tatamis = DTMMain.getNumberOfTatamis(DateUtils.formatCalendar(startdate, "yyyy.MM.dd"));
					for (int j = 0; j < tatamis; j++) {
						TatamiSlot daytat = new TatamiSlot();
						daytat.setDate(DateUtils.formatCalendar(startdate, "yyyy-MM-dd"));
						daytat.setTatami(j + 1);
						daytatami.add(daytat);
					}
					// Moves to the next event day; a three-day event thus queries the start date
					// and the two days after it.
					startdate.add(Calendar.DAY_OF_MONTH, 1);
				}
				// When no day has any tatami the method ends without a dialog or message.
				if (daytatami.size() > 0) {
					Vector<String> showlist = new Vector<>();
					for (int i = 0; i < daytatami.size(); i++) {
						showlist.add(daytatami.get(i).getDate() + " - " + LabelTranslator.translate("general.tatami") + " " + daytatami.get(i).getTatami());
					}
					JList<String> jlist = new JList<>(showlist);
					jlist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
					// Message type -1 is JOptionPane.PLAIN_MESSAGE, so the list is shown with no
					// icon, and closing the dialog leaves whatever row was selected.
					JOptionPane.showMessageDialog(null, new JScrollPane(jlist), Translator.translate("general.error.noselection"), -1);
					// Single selection means at most one value, so this passes only when the user
					// picked a row; otherwise nothing further happens.
					if (jlist.getSelectedValuesList().size() > 0 && jlist.getSelectedValuesList().size() <= showlist.size()) {
						ArrayList<String> draws = null;
						draws = PointListDb.getCategoryNames();
						ArrayList<String> todo = new ArrayList<>();
						// The selected index lines up with daytatami because showlist was built
						// from that list in the same order.
						TatamiSlot daytat = daytatami.get(jlist.getSelectedIndex());
						ArrayList<String> cats = TimetableQueries.getCategoryNamesByType(daytat.getTatami(), daytat.getDate());
						// Keeps only timetable categories that also appear in the point-list
						// names, and each name only once even if the timetable repeats it.
						for (int i = 0; i < cats.size(); i++) {
							if (draws.contains(cats.get(i)) && !todo.contains(cats.get(i))) {
								todo.add(cats.get(i));
							}
						}
						// Returning here after printing is what keeps the not-found message below
						// from also appearing.
						if (todo.size() > 0) {
							printPointTable(todo.toArray(new String[0]));
							return;
						}
						// Shown when the chosen day and tatami have no category with a point list.
						new MessageDialog(Translator.translate("error.data.notfound"));
					}
				}
			} else {
				new MessageDialog(Translator.translate("error.data.notfound"));
			}
		} catch (HeadlessException e1) {
		}
	}

}
