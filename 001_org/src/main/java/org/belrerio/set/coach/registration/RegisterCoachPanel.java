/*
 * Builds the wizard panel that nominates the selected coach for the current event, and runs that
 * nomination when Register is pressed. The coach and club come from the owning RegisterCoachStep,
 * so its onEnter must have loaded the coach data before any button is used. When the category
 * table has items, one nomination is written per checked category, subject to a per-club limit the
 * user may override; otherwise a single nomination without a category is written. After each
 * attempt the step's registerCoach refreshes the button, message and Next state. Further buttons
 * export an accreditation, show the club's entry fee report and open the coach editor.
 */
package org.belrerio.set.coach.registration;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import org.belrerio.set.accreditation4.AccreditationExport;
import org.belrerio.set.category.CoachManagerFrame;
import org.belrerio.set.db.category.CoachDao;
import org.belrerio.set.db.category.OfficialCategoryDao;
import org.belrerio.set.entryfee.report.EntryFeeReport;
import org.belrerio.set.N.table.SelectionTablePanel;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EntryType;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Person;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.queue.AppController;
import org.belrerio.set.imports.gui.log.messages.ImportMessages;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog.QuestionDialog;

public class RegisterCoachPanel extends JPanel {

	private static final long serialVersionUID = 8741051972300685610L;

	/** The title of the step. */
	private JLabel titleLabel;
	/** The header panel of the step. */
	private JPanel headerPanel;
	/** An optional icon to decorate the step. */
	private JLabel iconLabel;

	/**
	 * Owning step; it supplies the coach and club for every action and is called back after each
	 * registration attempt.
	 */
	private RegisterCoachStep registerStep;
	private JButton registerButton;
	private JLabel messageLabel;
	/**
	 * Whether this category checklist has items decides both the layout and which path
	 * registerCoach takes.
	 */
	private SelectionTablePanel categoryPanel;

	/**
	 * Create the panel.
	 */
	public RegisterCoachPanel(RegisterCoachStep step) {
		this.registerStep = step;
		headerPanel = buildHeaderPanel();
		headerPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
		ImageIcon icon = loadHeaderIcon();
		// Create the icon
		iconLabel = new JLabel();
		setLayout(new BorderLayout());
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

		// The table joins the layout only when it has items; otherwise the panel shows just the
		// register button and message, and registration runs without categories.
		categoryPanel = new SelectionTablePanel(2);
		if (categoryPanel.hasItems()) {
			pcomplabels.add(categoryPanel, BorderLayout.CENTER);
		}
		JPanel pregister = new JPanel();
		pregister.setLayout(new GridLayout(2, 1));
		registerButton = new JButton(Translator.translate("general.register"));
		registerButton.setIcon(new ImageIcon("images/coach_add.gif"));
		registerButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				registerCoach();
			}

		});
		messageLabel = new JLabel("");
		pregister.add(registerButton);
		pregister.add(messageLabel);
		pcomplabels.add(pregister, BorderLayout.SOUTH);
		secondaryPanel.add(pcomplabels, BorderLayout.CENTER);

		JPanel psouth_main = new JPanel();
		psouth_main.setLayout(new BorderLayout());
		// A Swing component has a single parent, so this second add moves the label out of
		// pregister and the message appears here.
		psouth_main.add(messageLabel, BorderLayout.CENTER);

		JPanel pextras = new JPanel();
		pextras.setBorder(new TitledBorder(null, Translator.translate("main.others"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		JButton butAccreditation = new JButton(Translator.translate("accreditation"));
		butAccreditation.setIcon(new ImageIcon("images/sd.png"));
		butAccreditation.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Exports an accreditation for this coach only, using a one-entry list that holds
				// the person id as a string.
				ArrayList<String> personids = new ArrayList<>();
				personids.add(registerStep.getCoach().getPersonId()+"");
				AccreditationExport.exportCoachesByIds(personids, true);
			}
	
		});
		pextras.add(butAccreditation);
		
		JButton butEntryFeeReport = new JButton(Translator.translate("entryfee.club.show.details"));
		butEntryFeeReport.setIcon(new ImageIcon("images/fin1.gif"));
		butEntryFeeReport.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// The report covers only the coach's club, passed by name in a one-element array.
				EntryFeeReport.exportEntryFeeClubs(new String[] { registerStep.getClub().getName()});
			}
		});
		pextras.add(butEntryFeeReport);

		JButton butedit = new JButton(Translator.translate("main.menu.edit"));
		butedit.setIcon(new ImageIcon("images/page_edit.png"));
		butedit.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Opens the coach editor for this coach, identified by the person id as a string.
				new CoachManagerFrame(registerStep.getCoach().getPersonId()+"");
			}

		});
		pextras.add(butedit);
		
		psouth_main.add(pextras, BorderLayout.SOUTH);
		secondaryPanel.add(psouth_main, BorderLayout.SOUTH);

		add(secondaryPanel, BorderLayout.CENTER);
	}

	/**
	 * Builds the header panel with the title.
	 * 
	 * @return the header.
	 */
	private JPanel buildHeaderPanel() {
		JPanel contentPanel1 = new JPanel();
		Font titlefont = new Font("Dialog", Font.PLAIN, 16);
		titleLabel = new JLabel();
		titleLabel.setFont(titlefont);
		initTitle();
		contentPanel1.setLayout(new BorderLayout());
		contentPanel1.add(titleLabel, BorderLayout.NORTH);
		return contentPanel1;
	}

	/**
	 * Loads the header icon.
	 * 
	 * @return the icon.
	 */
	private ImageIcon loadHeaderIcon() {
		return new ImageIcon("images/sportsid-header-vertical.png");
	}

	private void initTitle() {
		// Initial title; RegisterCoachStep.onEnter sets the same text again through setHeaderText.
		titleLabel.setText("<html><b>Registering coach for event</b><br></html>");
		titleLabel.repaint();

	}

	public void setHeaderText(String text) {
		titleLabel.setText(text);
		titleLabel.repaint();
	}

	/**
	 * Set the registration message.
	 * 
	 * @param data
	 *            the message
	 * @param status
	 *            the icon shown with the message
	 */
	public void setMessage(String data, ImageIcon status) {
		messageLabel.setText(data);
		messageLabel.setIcon(status);
		messageLabel.repaint();
	}

	/**
	 * RegisterCoachStep.registerCoach uses this and enableRegister to lock or unlock registration,
	 * depending on whether the coach already holds a nomination.
	 */
	public void disableRegister() {
		registerButton.setEnabled(false);
	}

	public void enableRegister() {
		registerButton.setEnabled(true);
	}

	/**
	 * The path is chosen by the category table, not by existing nominations. With no categories it
	 * writes at most one event-level nomination. With categories it rebuilds the per-category
	 * nominations from the checked rows. Both paths end by calling the step's registerCoach, which
	 * re-reads the nomination state from the database.
	 */
	private void registerCoach() {
		if (!categoryPanel.hasItems()) {
			// see if already registered
			if (CoachDao.findNominationId(registerStep.getCoach().getPersonId() + "") > 0) {
				// already registered
				setMessage(registerStep.getCoach().getLastName() + " " + registerStep.getCoach().getFirstName() + " " + Translator.translate("registration.ok.event"), new ImageIcon("images/tick.png"));
				// In the already-registered case the message line still shows the registered text
				// with a tick, while the status bar gets the error icon and a red
				// already-registered note.
				AppController.getInstance().showIcon(ImportMessages.errorIcon);
				AppController.getInstance().showStatusMessage(" " + registerStep.getCoach().getLastName() + " " + registerStep.getCoach().getFirstName() + " " + Translator.translate("registration.already.registered") + "\n", Color.RED);
			} else {
				CoachDao.insertNomination(registerStep.getCoach().getPersonId() + "", 0, "");
				MainFrame.getInstance().getLogger()
						.info("New Coach Registration: " + registerStep.getCoach().getLastName() + " " + registerStep.getCoach()
								.getFirstName() + " Event:" + EventData.getInstance().getDesignation());
				setMessage(registerStep.getCoach().getLastName() + " " + registerStep.getCoach().getFirstName() + " " + Translator.translate("registration.ok.event"), new ImageIcon("images/tick.png"));
				AppController.getInstance().showIcon(ImportMessages.okIcon);
				AppController.getInstance().showStatusMessage(" " + registerStep.getCoach().getLastName() + " " + registerStep.getCoach().getFirstName() + " successfully registered as coach for this event\n", Color.BLACK);
			}
			// This runs whether the nomination was just inserted or already existed, so the check
			// flag is set in both cases.
			CoachDao.setNominationCheckOk(0, EventData.getInstance().getNumber(), registerStep.getCoach().getPersonId(), 1);
		} else {
			// The ids and names are parallel lists: index j pairs a category id with the display
			// name used in messages and logs.
			ArrayList<Integer> catids = categoryPanel.getCheckedIds();
			ArrayList<String> catnames = categoryPanel.getCheckedNames();
			String errormess = "";
			int errors = 0;
			ArrayList<Integer> errorlist = new ArrayList<>();
			// An empty selection writes nothing and shows an error dialog, but the step refresh at
			// the end still runs.
			if (catids.size() != 0) {
				// delete all nominations for this coach
				CoachDao.deleteNomination(registerStep.getCoach().getPersonId() + "");
				// loop everything
				for (int j = 0; j < catids.size(); j++) {
					// see if already registered in this Category
					if (CoachDao.findNominationInCategory(registerStep.getCoach().getPersonId() + "", catids.get(j)) > 0) {
						// A category that still shows a nomination for this coach after the
						// deletion is reported in red on the status bar and skipped; the loop then
						// moves on to the next category.
						errors++;
						errormess += registerStep.getCoach().getFirstName() + " " + registerStep.getCoach().getLastName() + " " + Translator.translate("registration.already.registered") + ". " + Translator.translate("main.menu.cat") + ": " + catnames
								.get(j) + "!\n";
						errorlist.add(registerStep.getCoach().getPersonId());
						AppController.getInstance().showIcon(ImportMessages.errorIcon);
						AppController.getInstance().showStatusMessage(" " + registerStep.getCoach().getFirstName() + " " + registerStep.getCoach().getLastName() + " " + Translator.translate("registration.already.registered") + ". " + Translator
								.translate("main.menu.cat") + ": " + catnames.get(j) + "\n", Color.RED);
					} else {
						// if has max value for the category
						EntryType oc = OfficialCategoryDao.findEventCategory(catids.get(j), EventData.getInstance().getNumber());
						// The coach is reloaded from the database to obtain the club id needed for
						// the per-club count.
						Person coach = CoachDao.loadCoachById(registerStep.getCoach().getPersonId());
						boolean islimitok = true;
						// A maximum of zero or less means there is no limit. For example, with a
						// maximum of 3 and 3 coaches of this club already in the category, 3 >= 3
						// holds, so the limit counts as reached.
						if (oc.getMaxEntries() > 0) {
							// coaches in this category for this club
							int aklj = CoachDao.countNominationsInCategoryForClub(catids.get(j), coach.getClubId());
							if (aklj >= oc.getMaxEntries()) {
								islimitok = false;
							}
						}
						// if max entries surpassed accept anyways ?
						if (!islimitok) {
							// The user may override a reached limit; any answer other than Yes
							// leaves this category unsaved.
							int yesoption = QuestionDialog.confirm(registerStep.getCoach().getFirstName() + " " + registerStep.getCoach().getLastName() + " -> " + catnames.get(j) + "\n" + Translator.translate("coach.registration.category.limit.reached") + ".\n" + Translator
									.translate("dialog.question.continue"), this);
							if (yesoption == JOptionPane.YES_OPTION) {
								islimitok = true;
							}
						}
						// save
						if (islimitok) {
							// The insert runs only when the limit was not reached or the user
							// accepted going past it.
							CoachDao.insertNominationWithCategory(registerStep.getCoach().getPersonId() + "", catids.get(j), 0, "");
							MainFrame.getInstance().getLogger()
									.info("New Coach Registration: " + registerStep.getCoach().getFirstName() + " " + registerStep
											.getCoach().getLastName() + " Category: " + catnames.get(j) + " Event:" + EventData.getInstance().getDesignation());
							AppController.getInstance().showIcon(ImportMessages.okIcon);
							AppController.getInstance().showStatusMessage(" " + registerStep.getCoach().getLastName() + " " + registerStep.getCoach().getFirstName() + " successfully registered as coach for this event -> Category: " + catnames
									.get(j) + "\n", Color.BLACK);
						}
					}
					// This runs for each checked category, whether it was saved, skipped as
					// already registered or declined at the limit prompt.
					CoachDao.setNominationCheckOk(catids.get(j), EventData.getInstance().getNumber(), registerStep.getCoach().getPersonId(), 1);
				}
			} else {
				// no category selected --> show error dialog
				new MessageDialog(Translator.translate("error.cat.noset"));
			}
		}
		// Refreshes the button, message, Next state and progress from the database after every
		// click, including when no category was selected.
		registerStep.registerCoach();
	}

	public SelectionTablePanel getCategoryPanel() {
		return categoryPanel;
	}

	/**
	 * This only swaps the table that registerCoach and the step read; the new table is not added
	 * to the layout.
	 */
	public void setCategoryPanel(SelectionTablePanel ocpanel) {
		this.categoryPanel = ocpanel;
	}

}
