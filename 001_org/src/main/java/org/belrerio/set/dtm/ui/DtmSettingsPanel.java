/*
 * Builds a scrollable side panel of collapsible task panes: a header with a logo button, a long
 * list of show, print, export and session-report links, a mode setting, and a license-manager
 * link. Most entries are hyperlinks whose listeners construct a report, printer, exporter or
 * selection window when clicked, reading event data at click time rather than at build time. Radio
 * buttons and check boxes take their starting state from AppSettings and write the chosen value
 * back, saving settings after each change. Two links build a list of day and tatami slots from
 * EventData and DTMMain, let the user pick some in a modal dialog, and pass only the picked slots
 * on. All wiring happens once in buildUi, which the constructor must call before it wraps the
 * container in a scroll pane.
 */
package org.belrerio.set.dtm.ui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.belrerio.set.eventcategory.CategoryDrawModeFrame;
import org.belrerio.set.selection.SelectionFrame;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.extension.dtm.internal.beans.DTMMaster;
import org.belrerio.set.extension.dtm.internal.license.LicenseHelper;
import org.belrerio.set.extension.dtm.internal.utils.License;
import org.belrerio.set.extension.dtm.internal.version.Version;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawPrinter2;
import org.belrerio.set.mode.punkte.auslosung.export.PointTablePrinter;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.TatamiSlot;
import org.belrerio.set.reports.sessions.SessionCountryTable;
import org.belrerio.set.reports.sessions.SessionResultsReport;
import org.belrerio.set.reports.print.sessions.SessionScheduleReport;
import org.belrerio.set.reports.print.sessions.SessionWeighInReport;
import org.belrerio.set.reports.tables.MatchScheduleReport;
import org.belrerio.set.splash2.DtmStartupWindow;
import org.belrerio.set.utils.date.DateUtils;

/**
 * Keeps as fields only the controls that listeners or the initial-state code read back later;
 * every link is a local variable, because nothing refers to it after its listener has been
 * attached.
 */
public class DtmSettingsPanel extends JPanel {

	private static final long serialVersionUID = -3373444617124724716L;
	/**
	 * Created in buildUi and null until then, so it must not be used before the constructor has
	 * run buildUi.
	 */
	private JXTaskPaneContainer taskPaneContainer;
	/**
	 * Holds the entries and draws radios so that selecting one deselects the other.
	 */
	private ButtonGroup entriesDrawsGroup = new ButtonGroup();
	/**
	 * Created selected, so "entries" is what the panel shows whenever the saved mode matches
	 * neither "entries" nor "draws"; that default is not written to settings until the user
	 * clicks.
	 */
	private JRadioButton entriesRadio = new JRadioButton(Translator
			.translate("dtmmode.entries"), true);
	private JRadioButton drawsRadio = new JRadioButton(Translator
			.translate("dtmmode.draws"));
	private JButton pointCountButton;

	/**
	 * Holds the portrait, landscape and list radios; selecting one deselects the others without
	 * firing their action listeners, so only the clicked radio saves a value.
	 */
	private ButtonGroup orientationGroup = new ButtonGroup();
	private JRadioButton landscapeRadio;
	private JRadioButton portraitRadio;
	private JRadioButton listRadio;

	/**
	 * Each box mirrors a string flag in AppSettings that is stored as "true" or "false".
	 */
	private JCheckBox noPageBreakBox;
	private JCheckBox hideTimeBox;
	private JCheckBox overrideMatchNumbersBox;

	/**
	 * buildUi must run first because it assigns taskPaneContainer; the single GridLayout cell then
	 * stretches the scroll pane over the whole panel, so the panes scroll once they are taller
	 * than the panel.
	 */
	public DtmSettingsPanel() {
		buildUi();
		setLayout(new GridLayout(1, 1));
		add(new JScrollPane(taskPaneContainer));
	}

	/**
	 * Builds the header, edit, settings and license panes in that order and adds them to the
	 * container only at the end; each listener looks up settings, event data or license state when
	 * it is clicked, not when the panel is built.
	 */
	private void buildUi() {
		// This label is never shown; only its default foreground colour is used, so that every
		// hyperlink looks like plain label text whether or not it has been clicked.
		JLabel reflabel = new JLabel();
		taskPaneContainer = new JXTaskPaneContainer();
		taskPaneContainer.setOpaque(true);
		// header pane
		JXTaskPane tpdtmhead = new JXTaskPane();
		// The version constant is added only to the header title; the edit pane below reuses the
		// same text without it.
		tpdtmhead.setTitle("SET DTM - Dynamic Time Management " + Version.VERSION);
		tpdtmhead.setSpecial(false);
		tpdtmhead.setCollapsed(false);
		JPanel pdtm1 = new JPanel();
		pdtm1.setLayout(new BorderLayout());
		JButton bdtmmain = new JButton(new ImageIcon("images/dtm-logo-small.png"));
		bdtmmain.setToolTipText(Translator.translate("main.menu.edit")
				+ " DTM");
		bdtmmain.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Each click opens a new startup window, sets its progress to 10 and then starts
				// task 0 through it; nothing here keeps a reference to the window.
				DtmStartupWindow bldtmp = new DtmStartupWindow(" Loading SET DTM...");
				bldtmp.setProgress(10);
				bldtmp.runDtmTask(0);
			}
		});
		pdtm1.add(bdtmmain, BorderLayout.CENTER);
		tpdtmhead.add(pdtm1);
		// edit panel
		JXTaskPane tpdtmedit = new JXTaskPane();
		tpdtmedit.setTitle("SET DTM - Dynamic Time Management");
		tpdtmedit.setSpecial(false);
		tpdtmedit.setCollapsed(false);
		JXHyperlink bshowprintdtm = new JXHyperlink();
		bshowprintdtm.setOverrulesActionOnClick(true);
		bshowprintdtm.setUnclickedColor(reflabel.getForeground());
		bshowprintdtm.setClickedColor(reflabel.getForeground());
		bshowprintdtm.setIcon(new ImageIcon("images/time_go.png"));
		bshowprintdtm.setText(Translator.translate("main.menu.results.show")
				+ " / " + Translator.translate("save.as.print.as"));
		bshowprintdtm.setToolTipText(Translator
				.translate("main.menu.results.show")
				+ " / " + Translator.translate("save.as.print.as"));
		bshowprintdtm.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Calls startDTMShowPrint with an empty list, false and null as the slot list; the
				// "with selection" link below calls the same method but passes the slots the user
				// picked.
				DTMMain.startDTMShowPrint(new ArrayList<>(), false, null);
			}
		});
		JPanel pprintsave = new JPanel();
		// One row of four cells: the show/print link followed by the three orientation radios,
		// each taking an equal share of the width.
		pprintsave.setLayout(new GridLayout(1, 4));
		pprintsave.add(bshowprintdtm);
		portraitRadio = new JRadioButton(Translator
				.translate("general.orientation.portrait"), true);
		landscapeRadio = new JRadioButton(Translator
				.translate("general.orientation.landscape"), false);
		listRadio = new JRadioButton(Translator
				.translate("dtm.print.list"), false);
		orientationGroup.add(portraitRadio);
		orientationGroup.add(landscapeRadio);
		orientationGroup.add(listRadio);
		// ActionListener fires only on a user click, and the isSelected check means only the radio
		// that ends up selected stores its value and saves settings.
		portraitRadio.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (portraitRadio.isSelected()) {
					AppSettings.setDtmReportOrientation("portrait");
					AppSettings.saveSettings();
				}
			}

		});
		landscapeRadio.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (landscapeRadio.isSelected()) {
					AppSettings.setDtmReportOrientation("landscape");
					AppSettings.saveSettings();
				}
			}

		});
		listRadio.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (listRadio.isSelected()) {
					AppSettings.setDtmReportOrientation("list");
					AppSettings.saveSettings();
				}
			}

		});
		// Restores the saved orientation, falling back to portrait when the value is blank.
		// Example: a saved "list" selects listRadio, and the group clears portrait; an unknown
		// non-blank value matches no branch, so portrait stays selected from its constructor.
		// setSelected does not fire the listeners above, so restoring does not save settings
		// again.
		if (AppSettings.getDtmReportOrientation().trim().equals("")) {
			portraitRadio.setSelected(true);
		} else {
			if (AppSettings.getDtmReportOrientation().equals("portrait")) {
				portraitRadio.setSelected(true);
			}
			if (AppSettings.getDtmReportOrientation().equals("landscape")) {
				landscapeRadio.setSelected(true);
			}
			if (AppSettings.getDtmReportOrientation().equals("list")) {
				listRadio.setSelected(true);
			}
		}
		pprintsave.add(portraitRadio);
		pprintsave.add(landscapeRadio);
		pprintsave.add(listRadio);
		tpdtmedit.add(pprintsave);
		// Same show/print action as the link above, but limited to the day and tatami slots the
		// user picks in a dialog.
		JXHyperlink bshowprintdtmselection = new JXHyperlink();
		bshowprintdtmselection.setOverrulesActionOnClick(true);
		bshowprintdtmselection.setUnclickedColor(reflabel.getForeground());
		bshowprintdtmselection.setClickedColor(reflabel.getForeground());
		bshowprintdtmselection.setIcon(new ImageIcon("images/time_go.png"));
		bshowprintdtmselection.setText(Translator
				.translate("main.menu.results.show")
				+ " / "
				+ Translator.translate("save.as.print.as")
				+ " "
				+ Translator.translate("with.selection"));
		bshowprintdtmselection.setToolTipText(Translator
				.translate("main.menu.results.show")
				+ " / "
				+ Translator.translate("save.as.print.as")
				+ " "
				+ Translator.translate("with.selection"));
		bshowprintdtmselection.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Builds one slot per tatami per event day. Example: a two-day event with 3
				// tatamis on the first day and 2 on the second gives five slots, numbered 1 to 3
				// for the first date and 1 to 2 for the next.
				ArrayList<TatamiSlot> daytatami = new ArrayList<>();
				int days = EventData.getInstance().getDurationDays();
				Calendar startdate = EventData.getInstance()
						.getStartDateCalendar();
				for (int i = 0; i < days; i++) {
					// The tatami count is looked up with a dotted date key, while the slot stores
					// a dashed date; the two format strings differ and are not interchangeable.
					int tatamis = DTMMain.getNumberOfTatamis(DateUtils
							.formatCalendar(startdate, "yyyy.MM.dd"));
					for (int j = 0; j < tatamis; j++) {
						TatamiSlot daytat = new TatamiSlot();
						daytat.setDate(DateUtils.formatCalendar(startdate,
								"yyyy-MM-dd"));
						daytat.setTatami(j + 1);
						daytatami.add(daytat);
					}
					// The calendar is moved forward one day after each day's slots are built, so
					// each pass of the outer loop sees the next date.
					startdate.add(Calendar.DAY_OF_MONTH, 1);
				}
				// With zero days, or zero tatamis on every day, no slots exist, and the click does
				// nothing at all, not even show a dialog.
				if (daytatami.size() > 0) {
					// Each entry is the slot's date, the translated tatami label and the tatami
					// number, built in the same order as daytatami, so a list index is also a slot
					// index.
					Vector<String> showlist = new Vector<>();
					for (int i = 0; i < daytatami.size(); i++) {
						showlist
								.add(daytatami.get(i).getDate()
										+ " - "
										+ LabelTranslator
												.translate("general.tatami")
										+ " " + daytatami.get(i).getTatami());
					}
					JList<String> jlist = new JList<>(showlist);
					jlist.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
					// The message dialog is modal, so the code below runs only after the user
					// closes it, and reads whatever is selected in the list at that moment.
					JOptionPane.showMessageDialog(null, new JScrollPane(jlist),
							Translator.translate("general.error.noselection"),
							JOptionPane.PLAIN_MESSAGE);
					// If the dialog is closed with nothing selected, no report is started.
					if (jlist.getSelectedValuesList().size() > 0
							&& jlist.getSelectedValuesList().size() <= showlist
									.size()) {
						ArrayList<TatamiSlot> daytatamis = new ArrayList<>();
						// getSelectedIndices returns indices in ascending order, so the chosen
						// slots are passed on in list order, by day and then by tatami, whatever
						// order they were clicked in.
						for (int i = 0; i < jlist.getSelectedIndices().length; i++) {
							TatamiSlot daytat = daytatami.get(jlist
									.getSelectedIndices()[i]);
							daytatamis.add(daytat);
						}
						DTMMain.startDTMShowPrint(new ArrayList<>(), false, daytatamis);
					}
				}
			}
		});
		tpdtmedit.add(bshowprintdtmselection);
		JXHyperlink bshowprintdtmclubs = new JXHyperlink();
		bshowprintdtmclubs.setOverrulesActionOnClick(true);
		bshowprintdtmclubs.setUnclickedColor(reflabel.getForeground());
		bshowprintdtmclubs.setClickedColor(reflabel.getForeground());
		bshowprintdtmclubs.setIcon(new ImageIcon("images/Outhouse.gif"));
		bshowprintdtmclubs.setText(Translator.translate("timetable.clubs"));
		bshowprintdtmclubs.setToolTipText(Translator
				.translate("timetable.clubs"));
		bshowprintdtmclubs.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Opens a selection frame with the code 38; this panel keeps no reference to it.
				new SelectionFrame(38);
			}
		});
		tpdtmedit.add(bshowprintdtmclubs);
		JXHyperlink bdtmprintdraws = new JXHyperlink();
		bdtmprintdraws.setOverrulesActionOnClick(true);
		bdtmprintdraws.setUnclickedColor(reflabel.getForeground());
		bdtmprintdraws.setClickedColor(reflabel.getForeground());
		bdtmprintdraws.setIcon(new ImageIcon("images/printer.gif"));
		bdtmprintdraws.setText(Translator.translate("main.menu.print.all")
				+ " (DTM)");
		bdtmprintdraws.setToolTipText(Translator
				.translate("main.menu.print.all")
				+ " (DTM)");
		bdtmprintdraws.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The four draw-printing links call the same method and differ only in its two
				// flags: the first flag is true on the two links with the PDF label and icon, the
				// second on the two links labelled with the "write" key.
				DrawPrinter2.printTatamiDraws(false, false);
			}
		});
		tpdtmedit.add(bdtmprintdraws);
		JXHyperlink bdtmprintdrawspdf = new JXHyperlink();
		bdtmprintdrawspdf.setOverrulesActionOnClick(true);
		bdtmprintdrawspdf.setUnclickedColor(reflabel.getForeground());
		bdtmprintdrawspdf.setClickedColor(reflabel.getForeground());
		bdtmprintdrawspdf.setIcon(new ImageIcon("images/pdf.gif"));
		bdtmprintdrawspdf.setText(Translator
				.translate("main.menu.print.all.pdf")
				+ " (DTM)");
		bdtmprintdrawspdf.setToolTipText(Translator
				.translate("main.menu.print.all.pdf")
				+ " (DTM)");
		bdtmprintdrawspdf.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				DrawPrinter2.printTatamiDraws(true, false);
			}
		});
		tpdtmedit.add(bdtmprintdrawspdf);
		JXHyperlink bdtmprintdrawrecords = new JXHyperlink();
		bdtmprintdrawrecords.setOverrulesActionOnClick(true);
		bdtmprintdrawrecords.setUnclickedColor(reflabel.getForeground());
		bdtmprintdrawrecords.setClickedColor(reflabel.getForeground());
		bdtmprintdrawrecords.setIcon(new ImageIcon("images/printer.gif"));
		bdtmprintdrawrecords.setText(Translator
				.translate("main.menu.print.all.write")
				+ " (DTM)");
		bdtmprintdrawrecords.setToolTipText(Translator
				.translate("main.menu.print.all.write")
				+ " (DTM)");
		bdtmprintdrawrecords.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				DrawPrinter2.printTatamiDraws(false, true);
			}
		});
		tpdtmedit.add(bdtmprintdrawrecords);
		JXHyperlink bdtmprintdrawrecordspdf = new JXHyperlink();
		bdtmprintdrawrecordspdf.setOverrulesActionOnClick(true);
		bdtmprintdrawrecordspdf.setUnclickedColor(reflabel.getForeground());
		bdtmprintdrawrecordspdf.setClickedColor(reflabel.getForeground());
		bdtmprintdrawrecordspdf.setIcon(new ImageIcon("images/pdf.gif"));
		bdtmprintdrawrecordspdf.setText(Translator
				.translate("main.menu.print.all.write.pdf")
				+ " (DTM)");
		bdtmprintdrawrecordspdf.setToolTipText(Translator
				.translate("main.menu.print.all.write.pdf")
				+ " (DTM)");
		bdtmprintdrawrecordspdf.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				DrawPrinter2.printTatamiDraws(true, true);
			}
		});
		tpdtmedit.add(bdtmprintdrawrecordspdf);
		JXHyperlink bdtmpointlists = new JXHyperlink();
		bdtmpointlists.setOverrulesActionOnClick(true);
		bdtmpointlists.setUnclickedColor(reflabel.getForeground());
		bdtmpointlists.setClickedColor(reflabel.getForeground());
		bdtmpointlists.setIcon(new ImageIcon("images/compnum.png"));
		// This label and its tooltip are fixed English text, not translated like most of the other
		// links.
		bdtmpointlists
				.setText("All point tables (DTM)");
		bdtmpointlists
				.setToolTipText("All point tables (DTM)");
		bdtmpointlists
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						// Calls PointTablePrinter directly; no slot list is built here, unlike the
						// match-list link below.
						PointTablePrinter.printSelectedTatami();
					}
				});
		tpdtmedit.add(bdtmpointlists);
		JXHyperlink bdtmmatchlist = new JXHyperlink();
		bdtmmatchlist.setOverrulesActionOnClick(true);
		bdtmmatchlist.setUnclickedColor(reflabel.getForeground());
		bdtmmatchlist.setClickedColor(reflabel.getForeground());
		bdtmmatchlist.setIcon(new ImageIcon("images/MorePeople2.gif"));
		bdtmmatchlist.setText(Translator
				.translate("dtm.match.list"));
		bdtmmatchlist.setToolTipText(Translator
				.translate("dtm.match.list"));
		bdtmmatchlist
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						// Builds the day and tatami slots and the picking dialog in exactly the
						// same way as the "with selection" link above; a change to how slots are
						// built has to be made in both places.
						ArrayList<TatamiSlot> daytatami = new ArrayList<>();
						int days = EventData.getInstance().getDurationDays();
						Calendar startdate = EventData.getInstance()
								.getStartDateCalendar();
						for (int i = 0; i < days; i++) {
							int tatamis = DTMMain
									.getNumberOfTatamis(DateUtils
											.formatCalendar(startdate,
													"yyyy.MM.dd"));
							for (int j = 0; j < tatamis; j++) {
								TatamiSlot daytat = new TatamiSlot();
								daytat.setDate(DateUtils.formatCalendar(
										startdate, "yyyy-MM-dd"));
								daytat.setTatami(j + 1);
								daytatami.add(daytat);
							}
							startdate.add(Calendar.DAY_OF_MONTH, 1);
						}
						if (daytatami.size() > 0) {
							Vector<String> showlist = new Vector<>();
							for (int i = 0; i < daytatami.size(); i++) {
								showlist.add(daytatami.get(i).getDate()
										+ " - "
										+ LabelTranslator
												.translate("general.tatami")
										+ " " + daytatami.get(i).getTatami());
							}
							JList<String> jlist = new JList<>(showlist);
							jlist.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
							JOptionPane
									.showMessageDialog(
											null,
											new JScrollPane(jlist),
											Translator
													.translate("general.error.noselection"),
											JOptionPane.PLAIN_MESSAGE);
							if (jlist.getSelectedValuesList().size() > 0
									&& jlist.getSelectedValuesList().size() <= showlist
											.size()) {
								ArrayList<TatamiSlot> daytatamis = new ArrayList<>();
								for (int i = 0; i < jlist.getSelectedIndices().length; i++) {
									TatamiSlot daytat = daytatami.get(jlist
											.getSelectedIndices()[i]);
									daytatamis.add(daytat);
								}
								// The panel shows a wait cursor while the match lists are produced
								// on this thread and returns to the default cursor when the call
								// comes back.
								setCursor(new Cursor(Cursor.WAIT_CURSOR));
								DTMMain
										.startDTMShowPrintMatchLists(daytatamis);
								setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							}
						}
					}
				});
		tpdtmedit.add(bdtmmatchlist);
		// The blank labels act as spacers between groups of links.
		tpdtmedit.add(new JLabel("   "));
		noPageBreakBox = new JCheckBox(Translator
				.translate("setdtm.settings.nopagebreak"));
		// Only the exact string "true" checks the box; any other stored value, such as "TRUE" or
		// "yes", shows it unchecked.
		if (AppSettings.getSetDtmNoPageBreak().equals("true")) {
			noPageBreakBox.setSelected(true);
		} else {
			noPageBreakBox.setSelected(false);
		}
		// Every click writes "true" or "false" to match the new state and saves settings at once,
		// so nothing else has to flush the change.
		noPageBreakBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				if (noPageBreakBox.isSelected()) {
					AppSettings.setSetDtmNoPageBreak("true");
				} else {
					AppSettings.setSetDtmNoPageBreak("false");
				}
				AppSettings.saveSettings();
			}

		});
		tpdtmedit.add(noPageBreakBox);
		hideTimeBox = new JCheckBox(Translator
				.translate("setdtm.settings.hidetime"));
		if (AppSettings.getSetDtmHideTime().equals("true")) {
			hideTimeBox.setSelected(true);
		} else {
			hideTimeBox.setSelected(false);
		}
		hideTimeBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				if (hideTimeBox.isSelected()) {
					AppSettings.setSetDtmHideTime("true");
				} else {
					AppSettings.setSetDtmHideTime("false");
				}
				AppSettings.saveSettings();
			}

		});
		tpdtmedit.add(hideTimeBox);
		// The label names the two places the option affects, appending the translated match-list
		// name and the monitor name to the option text.
		overrideMatchNumbersBox = new JCheckBox(Translator
				.translate("setdtm.settings.overridematchnumbers") + " (" +
				Translator.translate("dtm.match.list") + ", DTM Monitor)");
		if (AppSettings.getSetDtmOverrideMatchNumbers().equals("true")) {
			overrideMatchNumbersBox.setSelected(true);
		} else {
			overrideMatchNumbersBox.setSelected(false);
		}
		overrideMatchNumbersBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				if (overrideMatchNumbersBox.isSelected()) {
					AppSettings.setSetDtmOverrideMatchNumbers("true");
				} else {
					AppSettings.setSetDtmOverrideMatchNumbers("false");
				}
				AppSettings.saveSettings();
			}

		});
		tpdtmedit.add(overrideMatchNumbersBox);
		tpdtmedit.add(new JLabel("   "));
		JXHyperlink bsessioncsv = new JXHyperlink();
		bsessioncsv.setOverrulesActionOnClick(true);
		bsessioncsv.setUnclickedColor(reflabel.getForeground());
		bsessioncsv.setClickedColor(reflabel.getForeground());
		bsessioncsv.setIcon(new ImageIcon("images/Chart23.gif"));
		bsessioncsv.setText("Session Matchlist as CSV");
		bsessioncsv.setToolTipText("Session Matchlist as CSV");
		bsessioncsv.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Starts the CSV export with code 12 on each click; the same number is used for
				// the plain session match list further down.
				new org.belrerio.set.csv.CsvExporter(12);
			}
		});
		tpdtmedit.add(bsessioncsv);
		tpdtmedit.add(new JLabel("   "));
		JXHyperlink bsessiongeneric = new JXHyperlink();
		bsessiongeneric.setOverrulesActionOnClick(true);
		bsessiongeneric.setUnclickedColor(reflabel.getForeground());
		bsessiongeneric.setClickedColor(reflabel.getForeground());
		bsessiongeneric.setIcon(new ImageIcon("images/compnum.png"));
		bsessiongeneric.setText("Session Matchlist (Generic)");
		bsessiongeneric.setToolTipText("Session Matchlist (Generic)");
		bsessiongeneric.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// This and the session links below each build a report from a new, empty JDOM
				// document; the report classes receive no data from this panel beyond the code.
				new MatchScheduleReport(new org.jdom.Document());
			}
		});
		tpdtmedit.add(bsessiongeneric);
		tpdtmedit.add(new JLabel("   "));
		JXHyperlink bsession = new JXHyperlink();
		bsession.setOverrulesActionOnClick(true);
		bsession.setUnclickedColor(reflabel.getForeground());
		bsession.setClickedColor(reflabel.getForeground());
		bsession.setIcon(new ImageIcon("images/compnum.png"));
		bsession.setText("Session Matchlist");
		bsession.setToolTipText("Session Matchlist");
		bsession.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Session results reports are told apart only by the integer code: 12 here, 21 for
				// the club version, 20 and 22 for the TV-name pair, 16 and 26 for assignments, and
				// 13, 28 and 27 for results.
				new SessionResultsReport(new org.jdom.Document(), 12);
			}
		});
		tpdtmedit.add(bsession);
		JXHyperlink bsessionclub = new JXHyperlink();
		bsessionclub.setOverrulesActionOnClick(true);
		bsessionclub.setUnclickedColor(reflabel.getForeground());
		bsessionclub.setClickedColor(reflabel.getForeground());
		bsessionclub.setIcon(new ImageIcon("images/compnum.png"));
		bsessionclub.setText("Session Matchlist (Club)");
		bsessionclub.setToolTipText("Session Matchlist (Club)");
		bsessionclub.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new SessionResultsReport(new org.jdom.Document(), 21);
			}
		});
		tpdtmedit.add(bsessionclub);
		JXHyperlink bsessiontv = new JXHyperlink();
		bsessiontv.setOverrulesActionOnClick(true);
		bsessiontv.setUnclickedColor(reflabel.getForeground());
		bsessiontv.setClickedColor(reflabel.getForeground());
		bsessiontv.setIcon(new ImageIcon("images/compnum.png"));
		bsessiontv.setText("Session Matchlist - TV Names");
		bsessiontv.setToolTipText("Session Matchlist - TV Names");
		bsessiontv.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new SessionResultsReport(new org.jdom.Document(), 20);
			}
		});
		tpdtmedit.add(bsessiontv);
		JXHyperlink bsessiontvclub = new JXHyperlink();
		bsessiontvclub.setOverrulesActionOnClick(true);
		bsessiontvclub.setUnclickedColor(reflabel.getForeground());
		bsessiontvclub.setClickedColor(reflabel.getForeground());
		bsessiontvclub.setIcon(new ImageIcon("images/compnum.png"));
		bsessiontvclub.setText("Session Matchlist - TV Names (Club)");
		bsessiontvclub.setToolTipText("Session Matchlist - TV Names (Club)");
		bsessiontvclub.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new SessionResultsReport(new org.jdom.Document(), 22);
			}
		});
		tpdtmedit.add(bsessiontvclub);
		tpdtmedit.add(new JLabel("   "));
		JXHyperlink bsessioncountries = new JXHyperlink();
		bsessioncountries.setOverrulesActionOnClick(true);
		bsessioncountries.setUnclickedColor(reflabel.getForeground());
		bsessioncountries.setClickedColor(reflabel.getForeground());
		bsessioncountries.setIcon(new ImageIcon("images/compnum.png"));
		bsessioncountries.setText("Session Countrylist");
		bsessioncountries.setToolTipText("Session Countrylist");
		bsessioncountries.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The country list uses its own report class and code 17.
				new SessionCountryTable(new org.jdom.Document(), 17);
			}
		});
		tpdtmedit.add(bsessioncountries);
		tpdtmedit.add(new JLabel("   "));
		JXHyperlink bsessionweighin = new JXHyperlink();
		bsessionweighin.setOverrulesActionOnClick(true);
		bsessionweighin.setUnclickedColor(reflabel.getForeground());
		bsessionweighin.setClickedColor(reflabel.getForeground());
		bsessionweighin.setIcon(new ImageIcon("images/compnum.png"));
		bsessionweighin.setText("Session Weigh-In Lists");
		bsessionweighin.setToolTipText("Session Weigh-In Lists");
		bsessionweighin.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The weigh-in reports come in pairs with and without club: codes 15 and 23 for
				// all, 18 and 24 for men, 19 and 25 for women.
				new SessionWeighInReport(new org.jdom.Document(), 15);
			}
		});
		tpdtmedit.add(bsessionweighin);
		JXHyperlink bsessionweighinclub = new JXHyperlink();
		bsessionweighinclub.setOverrulesActionOnClick(true);
		bsessionweighinclub.setUnclickedColor(reflabel.getForeground());
		bsessionweighinclub.setClickedColor(reflabel.getForeground());
		bsessionweighinclub.setIcon(new ImageIcon("images/compnum.png"));
		bsessionweighinclub.setText("Session Weigh-In Lists (Club)");
		bsessionweighinclub.setToolTipText("Session Weigh-In Lists (Club)");
		bsessionweighinclub.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new SessionWeighInReport(new org.jdom.Document(), 23);
			}
		});
		tpdtmedit.add(bsessionweighinclub);
		JXHyperlink bsessionweighinmale = new JXHyperlink();
		bsessionweighinmale.setOverrulesActionOnClick(true);
		bsessionweighinmale.setUnclickedColor(reflabel.getForeground());
		bsessionweighinmale.setClickedColor(reflabel.getForeground());
		bsessionweighinmale.setIcon(new ImageIcon("images/compnum.png"));
		bsessionweighinmale.setText("Session Weigh-In Lists - Men");
		bsessionweighinmale.setToolTipText("Session Weigh-In Lists - Men");
		bsessionweighinmale.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new SessionWeighInReport(new org.jdom.Document(), 18);
			}
		});
		tpdtmedit.add(bsessionweighinmale);
		JXHyperlink bsessionweighinmaleclub = new JXHyperlink();
		bsessionweighinmaleclub.setOverrulesActionOnClick(true);
		bsessionweighinmaleclub.setUnclickedColor(reflabel.getForeground());
		bsessionweighinmaleclub.setClickedColor(reflabel.getForeground());
		bsessionweighinmaleclub.setIcon(new ImageIcon("images/compnum.png"));
		bsessionweighinmaleclub.setText("Session Weigh-In Lists - Men (Club)");
		bsessionweighinmaleclub.setToolTipText("Session Weigh-In Lists - Men (Club)");
		bsessionweighinmaleclub.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new SessionWeighInReport(new org.jdom.Document(), 24);
			}
		});
		tpdtmedit.add(bsessionweighinmaleclub);
		JXHyperlink bsessionweighinfemale = new JXHyperlink();
		bsessionweighinfemale.setOverrulesActionOnClick(true);
		bsessionweighinfemale.setUnclickedColor(reflabel.getForeground());
		bsessionweighinfemale.setClickedColor(reflabel.getForeground());
		bsessionweighinfemale.setIcon(new ImageIcon("images/compnum.png"));
		bsessionweighinfemale.setText("Session Weigh-In Lists - Women");
		bsessionweighinfemale.setToolTipText("Session Weigh-In Lists - Women");
		bsessionweighinfemale.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new SessionWeighInReport(new org.jdom.Document(), 19);
			}
		});
		tpdtmedit.add(bsessionweighinfemale);
		JXHyperlink bsessionweighinfemaleclub = new JXHyperlink();
		bsessionweighinfemaleclub.setOverrulesActionOnClick(true);
		bsessionweighinfemaleclub.setUnclickedColor(reflabel.getForeground());
		bsessionweighinfemaleclub.setClickedColor(reflabel.getForeground());
		bsessionweighinfemaleclub.setIcon(new ImageIcon("images/compnum.png"));
		bsessionweighinfemaleclub.setText("Session Weigh-In Lists - Women (Club)");
		bsessionweighinfemaleclub.setToolTipText("Session Weigh-In Lists - Women (Club)");
		bsessionweighinfemaleclub.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new SessionWeighInReport(new org.jdom.Document(), 25);
			}
		});
		tpdtmedit.add(bsessionweighinfemaleclub);
		tpdtmedit.add(new JLabel("   "));
		JXHyperlink bsessionresultsrefereedraw = new JXHyperlink();
		bsessionresultsrefereedraw.setOverrulesActionOnClick(true);
		bsessionresultsrefereedraw.setUnclickedColor(reflabel.getForeground());
		bsessionresultsrefereedraw.setClickedColor(reflabel.getForeground());
		bsessionresultsrefereedraw.setIcon(new ImageIcon("images/compnum.png"));
		bsessionresultsrefereedraw.setText("Session Referee/Judge Assignments");
		bsessionresultsrefereedraw.setToolTipText("Session Referee/Judge Assignments");
		bsessionresultsrefereedraw.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new SessionResultsReport(new org.jdom.Document(), 16);
			}
		});
		tpdtmedit.add(bsessionresultsrefereedraw);
		JXHyperlink bsessionresultsrefereedrawclub = new JXHyperlink();
		bsessionresultsrefereedrawclub.setOverrulesActionOnClick(true);
		bsessionresultsrefereedrawclub.setUnclickedColor(reflabel.getForeground());
		bsessionresultsrefereedrawclub.setClickedColor(reflabel.getForeground());
		bsessionresultsrefereedrawclub.setIcon(new ImageIcon("images/compnum.png"));
		bsessionresultsrefereedrawclub.setText("Session Referee/Judge Assignments (Club)");
		bsessionresultsrefereedrawclub.setToolTipText("Session Referee/Judge Assignments (Club)");
		bsessionresultsrefereedrawclub.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new SessionResultsReport(new org.jdom.Document(), 26);
			}
		});
		tpdtmedit.add(bsessionresultsrefereedrawclub);
		tpdtmedit.add(new JLabel("   "));
		JXHyperlink bsessionresults = new JXHyperlink();
		bsessionresults.setOverrulesActionOnClick(true);
		bsessionresults.setUnclickedColor(reflabel.getForeground());
		bsessionresults.setClickedColor(reflabel.getForeground());
		bsessionresults.setIcon(new ImageIcon("images/compnum.png"));
		bsessionresults.setText("Session Results");
		bsessionresults.setToolTipText("Session Results");
		bsessionresults.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new SessionResultsReport(new org.jdom.Document(), 13);
			}
		});
		tpdtmedit.add(bsessionresults);
		JXHyperlink bsessionresultsext = new JXHyperlink();
		bsessionresultsext.setOverrulesActionOnClick(true);
		bsessionresultsext.setUnclickedColor(reflabel.getForeground());
		bsessionresultsext.setClickedColor(reflabel.getForeground());
		bsessionresultsext.setIcon(new ImageIcon("images/compnum.png"));
		bsessionresultsext.setText("Session Results (incl. J6/J7 - OBS, EVAL)");
		bsessionresultsext.setToolTipText("Session Results (incl. J6/J7 - OBS, EVAL)");
		bsessionresultsext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new SessionResultsReport(new org.jdom.Document(), 28);
			}
		});
		tpdtmedit.add(bsessionresultsext);
		JXHyperlink bsessionresultsclub = new JXHyperlink();
		bsessionresultsclub.setOverrulesActionOnClick(true);
		bsessionresultsclub.setUnclickedColor(reflabel.getForeground());
		bsessionresultsclub.setClickedColor(reflabel.getForeground());
		bsessionresultsclub.setIcon(new ImageIcon("images/compnum.png"));
		bsessionresultsclub.setText("Session Results (Club)");
		bsessionresultsclub.setToolTipText("Session Results (Club)");
		bsessionresultsclub.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new SessionResultsReport(new org.jdom.Document(), 27);
			}
		});
		tpdtmedit.add(bsessionresultsclub);
		tpdtmedit.add(new JLabel("   "));
		JXHyperlink bsessionschedulemale = new JXHyperlink();
		bsessionschedulemale.setOverrulesActionOnClick(true);
		bsessionschedulemale.setUnclickedColor(reflabel.getForeground());
		bsessionschedulemale.setClickedColor(reflabel.getForeground());
		bsessionschedulemale.setIcon(new ImageIcon("images/compnum.png"));
		bsessionschedulemale.setText("Session Schedule - Male Categories");
		bsessionschedulemale.setToolTipText("Session Schedule - Male Categories");
		bsessionschedulemale.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Both schedule links pass the same code 14 and differ only in the "m" or "f"
				// argument.
				new SessionScheduleReport(new org.jdom.Document(), 14, "m");
			}
		});
		tpdtmedit.add(bsessionschedulemale);
		JXHyperlink bsessionschedulefemale = new JXHyperlink();
		bsessionschedulefemale.setOverrulesActionOnClick(true);
		bsessionschedulefemale.setUnclickedColor(reflabel.getForeground());
		bsessionschedulefemale.setClickedColor(reflabel.getForeground());
		bsessionschedulefemale.setIcon(new ImageIcon("images/compnum.png"));
		bsessionschedulefemale.setText("Session Schedule - Female Categories");
		bsessionschedulefemale.setToolTipText("Session Schedule - Female Categories");
		bsessionschedulefemale.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new SessionScheduleReport(new org.jdom.Document(), 14, "f");
			}
		});
		tpdtmedit.add(bsessionschedulefemale);
		// system settings
		JXTaskPane tpDTMSettings = new JXTaskPane();
		tpDTMSettings.setTitle(Translator.translate("system.settings"));
		tpDTMSettings.setSpecial(false);
		tpDTMSettings.setCollapsed(false);
		JPanel pdtmdividers = new JPanel();
		// The titled border groups the point-count button under the entries label; its bold
		// 10-point font is set here, not taken from the look and feel.
		pdtmdividers.setBorder(new TitledBorder(null, Translator
				.translate("dtmmode.entries")
				+ ": "
				+ Translator.translate("dtm.entriescats.dividers"),
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
		// The button's text and icon come from settings-independent resources; it is kept as a
		// field but is used only inside buildUi.
		pointCountButton = new JButton(Translator
				.translate("draw.point.countpools"));
		pointCountButton.setIcon(new ImageIcon("images/table_multiple.png"));
		pointCountButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Opens a new category draw-mode frame for the event's designation and start date,
				// passing true, and shows it on every click.
				new CategoryDrawModeFrame(EventData.getInstance()
						.getDesignationAndStartDate(), true).setVisible(true);
			}
		});
		pdtmdividers.add(pointCountButton);
		entriesDrawsGroup.add(entriesRadio);
		entriesDrawsGroup.add(drawsRadio);
		// Like the orientation radios, each mode radio saves only when it is the one that ends up
		// selected.
		entriesRadio.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (entriesRadio.isSelected()) {
					AppSettings.setDtmMode("entries");
					AppSettings.saveSettings();
				}
			}

		});
		// Restoring the saved mode with setSelected does not fire the listeners, so opening the
		// panel never rewrites the mode setting.
		if (AppSettings.getDtmMode().equals("entries")) {
			entriesRadio.setSelected(true);
		}
		drawsRadio.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (drawsRadio.isSelected()) {
					AppSettings.setDtmMode("draws");
					AppSettings.saveSettings();
				}
			}

		});
		if (AppSettings.getDtmMode().equals("draws")) {
			drawsRadio.setSelected(true);
		}
		// The add order places the dividers panel between the two mode radios, so the point-count
		// button sits under "entries".
		tpDTMSettings.add(entriesRadio);
		tpDTMSettings.add(pdtmdividers);
		tpDTMSettings.add(drawsRadio);
		// license manager
		JXTaskPane tplicenseManagerDTM = new JXTaskPane();
		// The same "DTM-" plus translated title text is used for the pane title, the link text and
		// its tooltip.
		tplicenseManagerDTM.setTitle("DTM-"
				+ Translator.translate("license.manager.title"));
		tplicenseManagerDTM.setSpecial(false);
		tplicenseManagerDTM.setCollapsed(false);
		JXHyperlink jblicenseManagerDTM = new JXHyperlink();
		jblicenseManagerDTM.setOverrulesActionOnClick(true);
		jblicenseManagerDTM.setUnclickedColor(reflabel.getForeground());
		jblicenseManagerDTM.setClickedColor(reflabel.getForeground());
		jblicenseManagerDTM.setIcon(new ImageIcon("images/license_key.png"));
		jblicenseManagerDTM.setText("DTM-"
				+ Translator.translate("license.manager.title"));
		jblicenseManagerDTM.setToolTipText("DTM-"
				+ Translator.translate("license.manager.title"));
		jblicenseManagerDTM.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// When no master instance exists yet, checkDTMMaster(false) runs first, and the
				// wizard and license content refresh follow only if a license other than
				// NO_LICENSE is then reported; otherwise the click ends there. With an existing
				// instance the wizard opens straight away.
				if (DTMMaster.getInstance() == null) {
					DTMMain.checkDTMMaster(false);
					if (!License.getLicense().equals(License.NO_LICENSE)) {
						LicenseHelper.openWizard();
						DTMMaster.getInstance().initLicenseContent();
					}
				} else {
					LicenseHelper.openWizard();
					DTMMaster.getInstance().initLicenseContent();
				}
			}
		});
		tplicenseManagerDTM.add(jblicenseManagerDTM);
		// add taskpanes to the container
		taskPaneContainer.add(tpdtmhead);
		taskPaneContainer.add(tpdtmedit);
		taskPaneContainer.add(tpDTMSettings);
		taskPaneContainer.add(tplicenseManagerDTM);
	}

}
