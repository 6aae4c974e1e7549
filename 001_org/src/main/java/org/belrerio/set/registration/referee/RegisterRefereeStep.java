/*
 * Works on the referee picked in RefereeSearchStep and saved by SaveRefereeStep, fetched from the
 * wizard by key in onEnter. Whether the category table has items picks the mode: without items
 * register writes one entry without a category; with items it deletes the referee's entries and
 * inserts one per checked category. On entry and after every register call, refresh reads the
 * stored entry back and enables Next only when one exists.
 */
package org.belrerio.set.registration.referee;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.belrerio.set.N.table.SelectionTablePanel;
import org.belrerio.set.db.category.RefereeDao2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.imports.gui.log.messages.ImportMessages;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.queue.AppController;
import org.belrerio.set.queue.Participant2;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.wizard.WizardStep;

/**
 * Last step of the referee registration wizard: registers the referee found or saved before for
 * the event, without category or once per checked referee category (as the coach and official
 * register steps do).
 */
public class RegisterRefereeStep extends WizardStep {

	public static final String REGISTER_REFEREE_KEY = "SPORTSID_REGISTRATION_REGISTER_REFEREE";

	private final JPanel panel = new JPanel(new BorderLayout());
	private final SelectionTablePanel categoryPanel = new SelectionTablePanel(3);
	private final JButton registerButton = new JButton(Translator.translate("general.register"));
	private final JLabel messageLabel = new JLabel("");
	private RefereeSearchStep findStep;

	public RegisterRefereeStep(Participant2 card) {
		JLabel iconLabel = new JLabel(new ImageIcon("images/sportsid-header-vertical.png"));
		panel.add(iconLabel, BorderLayout.WEST);
		JPanel center = new JPanel(new BorderLayout());
		JLabel titleLabel = new JLabel("<html><b>Registering referee for event</b><br></html>");
		titleLabel.setFont(new Font("Dialog", Font.PLAIN, 16));
		titleLabel.setBorder(new EmptyBorder(10, 10, 10, 10));
		center.add(titleLabel, BorderLayout.NORTH);
		// The table is placed only when it has items; the same test selects the register mode
		// below.
		if (categoryPanel.hasItems()) {
			center.add(categoryPanel, BorderLayout.CENTER);
		}
		JPanel pregister = new JPanel(new GridLayout(2, 1));
		registerButton.setIcon(new ImageIcon("images/referee.gif"));
		registerButton.addActionListener(e -> register());
		pregister.add(registerButton);
		pregister.add(messageLabel);
		center.add(pregister, BorderLayout.SOUTH);
		panel.add(center, BorderLayout.CENTER);
		setId(REGISTER_REFEREE_KEY);
		setPanel(panel);
	}

	@Override
	public Object getData() {
		return actions;
	}

	@Override
	public Object getFallback() {
		return SaveRefereeStep.SAVE_REFEREE_KEY;
	}

	@Override
	public void onEnter() {
		// The search step must be registered in the same wizard under FIND_REFEREE_KEY, or this
		// cast and lookup fail.
		findStep = (RefereeSearchStep) getAreaInfo().getSteps().get(RefereeSearchStep.FIND_REFEREE_KEY);
		if (categoryPanel.hasItems()) {
			// Ticks the categories already stored for this referee, so a later visit starts from
			// the current registration.
			categoryPanel.checkIds(RefereeDao2.findCategoryIdsByOfficial(findStep.getCandidateReferee().getId()));
		}
		refresh();
		getArea().setBackEnabled(true);
	}

	/**
	 * Shows whether the referee is registered; Finish is enabled only then.
	 */
	private void refresh() {
		MemberRecord referee = findStep.getCandidateReferee();
		// An entry id above 0 counts as registered. In category mode the button stays enabled so
		// the categories can be changed; without categories it turns off, since register would
		// only refuse a second entry.
		if (RefereeDao2.findEntryIdByCoach("" + referee.getId()) > 0) {
			messageLabel.setText(referee.getLastName() + " " + referee.getFirstName() + " " + Translator.translate("registration.ok.event"));
			messageLabel.setIcon(new ImageIcon("images/tick.png"));
			registerButton.setEnabled(categoryPanel.hasItems());
			getArea().setNextEnabled(true);
			AppController.getInstance().setQueueCount(100);
		} else {
			messageLabel.setText("");
			messageLabel.setIcon(null);
			registerButton.setEnabled(true);
			getArea().setNextEnabled(false);
			AppController.getInstance().setQueueCount(70);
		}
	}

	void register() {
		MemberRecord referee = findStep.getCandidateReferee();
		String id = "" + referee.getId();
		String name = referee.getLastName() + " " + referee.getFirstName();
		if (!categoryPanel.hasItems()) {
			// Without categories a second registration is refused with a red status message
			// instead of another entry.
			if (RefereeDao2.findEntryIdByCoach(id) > 0) {
				AppController.getInstance().showIcon(ImportMessages.errorIcon);
				AppController.getInstance().showStatusMessage(" " + name + " " + Translator.translate("registration.already.registered") + "\n", Color.RED);
			} else {
				RefereeDao2.insertEntry(id, "0", 0, "");
				MainFrame.getInstance().getLogger().info("New Referee Registration: " + name + " Event:" + EventData.getInstance().getDesignation());
				AppController.getInstance().showIcon(ImportMessages.okIcon);
				AppController.getInstance().showStatusMessage(" " + name + " successfully registered as referee for this event\n", Color.BLACK);
			}
			// Runs for a new and an already registered referee alike, marking the venue check
			// under category 0.
			RefereeDao2.setEntryCheckOkForVenue(0, EventData.getInstance().getNumber(), referee.getId(), 1);
		} else {
			ArrayList<Integer> catids = categoryPanel.getCheckedIds();
			ArrayList<String> catnames = categoryPanel.getCheckedNames();
			if (catids.size() == 0) {
				// No category checked: only the dialog shows, and nothing is deleted or stored.
				new MessageDialog(Translator.translate("error.cat.noset"));
			} else {
				// Deleting first makes the checked set the whole registration, so unchecked
				// categories drop out; e.g. ids 3 and 7 checked give exactly two inserts, each
				// logged and venue-checked under its own category.
				RefereeDao2.deleteEntry(id);
				for (int j = 0; j < catids.size(); j++) {
					RefereeDao2.insertEntryWithCategory(id, "0", catids.get(j), 0, "");
					MainFrame.getInstance().getLogger().info("New Referee Registration: " + name + " Category: " + catnames.get(j) + " Event:"
							+ EventData.getInstance().getDesignation());
					AppController.getInstance().showIcon(ImportMessages.okIcon);
					AppController.getInstance().showStatusMessage(" " + name + " successfully registered as referee for this event -> Category: "
							+ catnames.get(j) + "\n", Color.BLACK);
					RefereeDao2.setEntryCheckOkForVenue(catids.get(j), EventData.getInstance().getNumber(), referee.getId(), 1);
				}
			}
		}
		// Re-reads the stored entry so the message, button and Next match what was written.
		refresh();
	}

}
