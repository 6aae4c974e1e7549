/*
 * Builds a Swing panel that registers the official held by a RegistrationContext for the current
 * event, optionally limited to chosen days and categories. The constructor fills the day list from
 * the event's start and end dates and lays out the header icon, title, day list, category table,
 * register button and status label, plus buttons for accreditation export, the club entry-fee
 * report and editing the official. The register button runs registerSelectedOfficials. It turns
 * the day selection into a space-separated index string, then writes either one entry without a
 * category or one entry per checked category, checking per-club limits. It finally asks the
 * context to refresh. Results are shown both in this panel's status label and in the AppController
 * status bar.
 */
package org.belrerio.set.registration.official;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import org.belrerio.set.accreditation4.AccreditationExport;
import org.belrerio.set.category.OfficialEditor;
import org.belrerio.set.db.category.OfficialCategoryDao;
import org.belrerio.set.db.category.OfficialDao;
import org.belrerio.set.entryfee.report.EntryFeeReport;
import org.belrerio.set.model2.EntryType;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Participant2;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.N.table.SelectionTablePanel;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.imports.gui.log.messages.ImportMessages;
import org.belrerio.set.queue.AppController;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog.QuestionDialog;

public class OfficialRegistrationPanel extends JPanel {

	private static final long serialVersionUID = 8741051972300685610L;

	private JLabel titleLabel;
	private JPanel headerPanel;
	private JLabel iconLabel;
	/**
	 * Row 0 is always the "all days" entry, so from row 1 on a row's index equals its day number,
	 * and that index is what gets stored.
	 */
	private JList<String> dayList = new JList<String>();
	private Vector<String> dayOptions;
	/**
	 * Supplies the official and club that every button acts on, and is refreshed after each
	 * registration attempt.
	 */
	private RegistrationContext context;
	private JButton registerButton;
	private JLabel statusLabel;
	private SelectionTablePanel categoryPanel;

	public OfficialRegistrationPanel(RegistrationContext wpd) {
		super();
		this.context = wpd;
		// Works because dayList is created in its field initializer, which runs before this
		// constructor body.
		buildDayOptions(); // build days list
		// createTitlePanel also assigns titleLabel, so setTitle can only be used once construction
		// has finished.
		headerPanel = createTitlePanel();
		headerPanel.setBorder(new EmptyBorder(new java.awt.Insets(10, 10, 10,
				10)));

		ImageIcon icon = createHeaderIcon();
		iconLabel = new JLabel();
		this.setLayout(new BorderLayout());
		iconLabel.setBackground(Color.gray);

		if (icon != null) {
			iconLabel.setIcon(icon);
		}
		add(iconLabel, BorderLayout.WEST);

		JPanel secondaryPanel = new JPanel();
		secondaryPanel.setLayout(new BorderLayout());
		secondaryPanel.add(headerPanel, BorderLayout.NORTH);

		JPanel pcomplabels = new JPanel();
		pcomplabels.setLayout(new BorderLayout());

		// Day select

		dayList.setVisibleRowCount(5);
		// With single selection, getSelectedIndices returns at most one index, so the multi-index
		// loop in registerSelectedOfficials only ever sees one day.
		dayList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane spdays = new JScrollPane(dayList);
		pcomplabels.add(spdays, BorderLayout.NORTH);

		categoryPanel = new SelectionTablePanel(4);
		// The category table is added to the layout only when it has rows.
		// registerSelectedOfficials checks hasItems in the same way to choose between the plain
		// and the per-category registration paths.
		if (categoryPanel.hasItems()) {
			pcomplabels.add(categoryPanel, BorderLayout.CENTER);
		}

		JPanel pregister = new JPanel();
		pregister.setLayout(new GridLayout(2, 1));
		registerButton = new JButton(Translator.translate("general.register"));
		registerButton.setIcon(new ImageIcon("images/official_add.gif"));
		registerButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				registerSelectedOfficials();
			}
		});

		statusLabel = new JLabel("");

		pregister.add(registerButton);
		pregister.add(statusLabel);
		pcomplabels.add(pregister, BorderLayout.SOUTH);
		secondaryPanel.add(pcomplabels, BorderLayout.CENTER);

		JPanel psouth_main = new JPanel();
		psouth_main.setLayout(new BorderLayout());
		psouth_main.add(statusLabel, BorderLayout.CENTER);
		JPanel pextras = new JPanel();
		pextras.setBorder(new TitledBorder(null, Translator
				.translate("main.others"), 4, 2, null, null));

		JButton butAccreditation = new JButton(Translator
				.translate("accreditation"));
		butAccreditation.setIcon(new ImageIcon("images/sd.png"));
		butAccreditation
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						ArrayList<String> offids = new ArrayList<String>();
						// The exporter takes a list of official ids as strings. Here the list
						// holds only the current official.
						offids.add("" + context.getOfficial().getId());
						AccreditationExport.exportOfficialsByIds(offids, true);
					}
				});
		pextras.add(butAccreditation);

		JButton butEntryFeeReport = new JButton(Translator
				.translate("entryfee.club.show.details"));
		butEntryFeeReport.setIcon(new ImageIcon("images/fin1.gif"));
		butEntryFeeReport
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						String[] clubstring = new String[1];
						// Builds a one-element club id array, so the report covers only the club
						// of the official in the context.
						clubstring[0] = "" + context.getClub().getClubId();
						EntryFeeReport.exportEntryFeeClubs(clubstring);
					}
				});
		pextras.add(butEntryFeeReport);

		JButton butedit = new JButton(Translator.translate("main.menu.edit"));
		butedit.setIcon(new ImageIcon("images/page_edit.png"));
		butedit.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The editor is opened for the official's id. The created object is not kept.
				new OfficialEditor("" + context.getOfficial().getId());
			}
		});

		pextras.add(butedit);

		psouth_main.add(pextras, BorderLayout.SOUTH);
		secondaryPanel.add(psouth_main, BorderLayout.SOUTH);

		add(secondaryPanel, BorderLayout.CENTER);
	}

	private JPanel createTitlePanel() {
		JPanel contentPanel1 = new JPanel();

		// Title setup.
		Font titlefont = new Font("Dialog", Font.PLAIN, 16);
		titleLabel = new JLabel();
		titleLabel.setFont(titlefont);
		setHeaderText();

		contentPanel1.setLayout(new java.awt.BorderLayout());
		contentPanel1.add(titleLabel, java.awt.BorderLayout.NORTH);
		return contentPanel1;
	}

	private ImageIcon createHeaderIcon() {
		return new ImageIcon("images/sportsid-header-vertical.png");
	}

	private void setHeaderText() {
		titleLabel.setText("<html><b>Registering official for event</b><br></html>");
		titleLabel.repaint();
	}

	public void setTitle(String s) {
		titleLabel.setText(s);
		titleLabel.repaint();
	}

	public void setStatus(String s, ImageIcon i) {
		statusLabel.setText(s);
		statusLabel.setIcon(i);
		statusLabel.repaint();
	}

	public void disableRegister() {
		registerButton.setEnabled(false);
	}

	public void enableRegister() {
		registerButton.setEnabled(true);
	}

	/**
	 * Fills dayOptions and hands the list to dayList. For example, if countDays returns 3, the
	 * rows are "all days (start - end)", "Day 1 (start)", "Day 2 (start+1)" and "Day 3 (start+2)".
	 */
	private void buildDayOptions() {

		// Build available days.
		dayOptions = new Vector<String>();
		Calendar fromdate = DateUtils.parseCalendar(EventData.getInstance()
				.getStartDate(), "yyyy.MM.dd");
		Calendar todate = DateUtils.parseCalendar(EventData.getInstance()
				.getEndDate(), "yyyy.MM.dd");

		int days = EventData.getInstance().countDays(fromdate, todate);
		dayOptions.add(Translator
				.translate("result.option.type.all")
				+ " "
				+ Translator.translate("general.days")
				+ " ("
				+ EventData.getInstance().getStartDate()
				+ " - "
				+ EventData.getInstance().getEndDate() + ")");
		// A one-day event gets only the "all days" row, so any stored selection for it is "0".
		if (days > 1) {
			String currentdate;
			for (int i = 1; i <= days; i++) {
				if (i > 1) {
					// fromdate is advanced in place. It is left unchanged on the first pass so
					// that Day 1 shows the start date, and each later pass moves it forward one
					// day.
					fromdate.add(Calendar.DAY_OF_MONTH, 1);
				}
				currentdate = DateUtils.formatCalendar(fromdate, "yyyy.MM.dd");
				dayOptions.add(Translator.translate("general.day") + " " + i
						+ " (" + currentdate + ")");
			}
		}

		dayList.setListData(dayOptions);

	}

	/**
	 * Registration order: build the day string, then either register without a category (no table
	 * rows) or register each checked category. The context is refreshed after every path,
	 * including the "no category checked" dialog.
	 */
	private void registerSelectedOfficials() {

		int[] seldays = dayList.getSelectedIndices();
		String seldaysstr = "";
		// No selection and a selection of row 0 both mean all days and are stored as "0".
		if (seldays.length == 0) {
			seldaysstr = "0"; // all days
		} else if (seldays[0] == 0) {
			seldaysstr = "0"; // all days
		} else {
			// Each selected index is prefixed with a space. Picking "Day 2" (index 2) gives " 2",
			// which is trimmed to "2" before it is stored.
			for (int i = 0; i < seldays.length; i++) {
				seldaysstr = seldaysstr + " " + seldays[i];
			}
		}

		// get selected categories
		if (!this.categoryPanel.hasItems()) {
			// no categories set for this event

			if (OfficialDao.findEntryId("" + context.getOfficial().getId()) > 0) {
				// In the "entry already exists" branch, nothing is inserted. This label still
				// shows the tick with the registration-ok text, while the status bar shows the
				// error icon and the red "already registered" message.
				setStatus(context.getOfficial().getFirstName()
						+ " "
						+ context.getOfficial().getLastName()
						+ " "
						+ Translator.translate("registration.ok.event"),
						new ImageIcon("images/tick.png"));
				AppController.getInstance().showIcon(
						ImportMessages.errorIcon);
				AppController.getInstance().showStatusMessage(" "
						+ context.getOfficial().getFirstName() + " " + context.getOfficial().getLastName() + " "
						+ Translator.translate("registration.already.registered") + "\n",
						Color.RED);
			} else {
				// Stores one entry without a category, using the trimmed day string, for example
				// "0" or "2".
				OfficialDao.insertEntry("" + context.getOfficial().getId(), seldaysstr
						.trim(), 0,"");
				MainFrame.getInstance().getLogger().info(
						"New Official Registration: " + context.getOfficial().getFirstName() + " "
								+ context.getOfficial().getLastName() + " Event:"
								+ EventData.getInstance().getDesignation());
				setStatus(context.getOfficial().getFirstName() + " " + context.getOfficial().getLastName() + " "
						+ Translator.translate("registration.ok.event"), new ImageIcon(
						"images/tick.png"));
				AppController.getInstance().showIcon(
						ImportMessages.okIcon);
				AppController.getInstance().showStatusMessage(" "
						+ context.getOfficial().getFirstName() + " " + context.getOfficial().getLastName()
						+ " successfully registered as official for this event\n",
						Color.BLACK);
			}
			// Runs after both branches. Category id 0 is used for the plain, category-free
			// registration.
			OfficialDao.updateCheckOk(0, EventData
					.getInstance().getNumber(), context.getOfficial()
					.getId(), 1); // update check ok field

		} else {
			// categories were set and have to be selected

			ArrayList<Integer> catids = categoryPanel.getCheckedIds();
			// Names and ids come from the same checked rows and are read by the same index j.
			ArrayList<String> catnames = categoryPanel.getCheckedNames();
			String errormess = "";
			int errors = 0;

			ArrayList<Integer> errorlist = new ArrayList<Integer>();

			// With nothing checked, no entry is deleted or written and only the error dialog
			// appears.
			if (catids.size() != 0) {
				// Empty entries before adding a new one!!!
				OfficialDao.deleteEntry("" + context.getOfficial().getId());

				// Every checked category is handled in turn. Each one ends up already registered,
				// inserted, or skipped because the limit was reached and the user declined.
				for (int j = 0; j < catids.size(); j++) {
					if (OfficialDao.findEntryIdByCategory(
							"" + context.getOfficial().getId(), catids.get(j)) > 0) {
						errors++;
						errormess = errormess
								+ context.getOfficial().getLastName()
								+ " "
								+ context.getOfficial().getFirstName()
								+ " "
								+ Translator.translate("registration.already.registered")
								+ ". " + Translator.translate("main.menu.cat") + ": "
								+ catnames.get(j) + "!\n";
						errorlist.add(context.getOfficial()
								.getId());
						AppController.getInstance()
								.showIcon(
										ImportMessages.errorIcon);
						AppController.getInstance().showStatusMessage(
								" " + context.getOfficial().getLastName() + " "
										+ context.getOfficial().getFirstName() + " "
										+ Translator.translate("registration.already.registered") + ". "
										+ Translator.translate("main.menu.cat") + ": "
										+ catnames.get(j) + "\n", Color.RED);
					} else {
						// Check if maxent is ok. If not ok, jump over it. If
						// limit !=0, check limit.
						EntryType oc = OfficialCategoryDao
								.findEventCategory(catids.get(j),
										EventData.getInstance().getNumber());
						Participant2 official = OfficialDao
								.findById(context.getOfficial()
										.getId());
						boolean islimitok = true;
						// A limit applies only when maxEntries is above 0. It counts this
						// category's entries for the official's club. For example, with a maximum
						// of 2 and 2 entries already present, the limit is reached and the user is
						// asked to confirm.
						if (oc.getMaxEntries() > 0) {
							if (OfficialDao.findEntryIdByCategoryAndClub(
									catids.get(j), official
											.getClubNumber()) >= oc
									.getMaxEntries()) {
								islimitok = false;
							}
						}

						if (!islimitok) {
							// limit reached, ask whether to register anyway
							int yesoption = QuestionDialog
									.confirm(context.getOfficial().getLastName()
											+ " "
											+ context.getOfficial().getFirstName()
											+ " -> "
											+ catnames.get(j)
											+ "\n"
											+ Translator.translate("official.registration.category.limit.reached")
											+ ".\n"
											+ Translator.translate("dialog.question.continue"),
											this);
							// Only a return value of 0 from the confirmation overrides the reached
							// limit. Any other answer skips this category without inserting.
							if (yesoption == 0) {
								islimitok = true;
							}
						}
						// Inserts one entry per category, using the same day string for every
						// category.
						if (islimitok == true) {
							OfficialDao.insertEntryWithCategory(
									"" + context.getOfficial().getId(), seldaysstr
											.trim(), catids.get(j), 0,"");
							MainFrame
									.getInstance()
									.getLogger()
									.info(
											"New Official Registration: "
													+ context.getOfficial().getLastName()
													+ " "
													+ context.getOfficial()
															.getFirstName()
													+ " Category: "
													+ catnames
															.get(j)
													+ " Event:"
													+ EventData
															.getInstance()
															.getDesignation());
							AppController.getInstance()
									.showIcon(
											ImportMessages.okIcon);
							AppController.getInstance().showStatusMessage(
									" " + context.getOfficial().getFirstName() + " "
											+ context.getOfficial().getLastName()
											+ " successfully registered as official for this event"
											+ " -> Category: "
											+ catnames.get(j) + "\n",
									Color.BLACK);
						}

					}
					// This runs for every checked category, including ones that were already
					// registered or skipped at the limit.
					OfficialDao.updateCheckOk(catids
							.get(j), EventData
							.getInstance().getNumber(),
							context.getOfficial().getId(), 1); // updatecheckok

				}
			} else {
				// No categories were checked
				new MessageDialog(Translator.translate("error.cat.noset"));
			}
		}
		// Lets the context reload its view of the official after any outcome.
		context.refresh();
	}

	/**
	 * @return Returns the categoryPanel.
	 */
	public SelectionTablePanel getCategoryPanel() {
		// registerSelectedOfficials reads the table through this field.
		return categoryPanel;
	}

	/**
	 * @param ocpanel
	 *            The categoryPanel to set.
	 */
	public void setCategoryPanel(SelectionTablePanel ocpanel) {
		// This only replaces the reference that registerSelectedOfficials reads. The table already
		// placed in the layout stays there.
		this.categoryPanel = ocpanel;
	}

}
