/*
 * Builds the control strip for a match table: an auto-refresh checkbox, three sort radio buttons
 * and a grid of icon buttons that pass their clicks to the owning MatchTablePanel. Most buttons
 * share the controller as their listener, and each sets an action command string that tells the
 * controller which button fired. The sort buttons and the template button use their own listeners
 * instead. The constructor stores the controller, builds the layout and then registers the
 * finished panel with the controller, while updateEditButtons later switches four editing buttons
 * on or off from the event's e-tournament flag.
 */
package org.belrerio.set.matchcaller3;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Messages;
import org.belrerio.set.matchcaller.ui.ButtonLabels;
import org.belrerio.set.settings.SettingsFrame;
import org.belrerio.set.swing.extensions.IconButton;

/**
 * Panel with the sort options and action buttons of the match list.
 */

public class MatchListPanel extends JPanel
{
	private static final long	serialVersionUID		= -9216623838270730473L;
	/**
	 * Receives action events from most buttons and sort changes from the radio buttons;
	 * buildLayout also calls it directly, so it must be non-null before layout starts.
	 */
	private MatchTablePanel		controller;

	private JCheckBox			autoRefreshCheckBox;
	private JRadioButton		sortDayTatamiTimeButton;
	private JRadioButton		sortDayTimeTatamiButton;
	private JRadioButton		defaultSortButton;
	private IconButton			portraitButton;
	private IconButton			tableButton;
	private IconButton			resetPrintButton;
	private IconButton			refreshButton;
	private IconButton			detailButton;
	private IconButton			editButton;
	private IconButton			changeSideButton;
	private IconButton			rightButton;
	private IconButton			approveButton;
	private IconButton			recordButton;
	private IconButton			gapButton;
	private IconButton			cancelButton;
	private IconButton			tickButton;
	private IconButton			tickGreyButton;
	private IconButton			filterFopDayButton;
	private IconButton			filterSessionButton;
	private IconButton			eTournamentButton;
	private IconButton			updateNationClubButton;
	private IconButton			templateButton;

	public MatchListPanel(MatchTablePanel controller)
	{
		// Assigned before buildLayout because the layout code both registers this controller as a
		// listener and calls setter methods on it.
		this.controller = controller;
		buildLayout();
	}

	@Override
	public Dimension getMinimumSize()
	{
		// A fixed floor of 300 by 130 pixels, no matter how many controls the grid holds.
		return new Dimension(300, 130);
	}

	private void buildLayout()
	{
		JPanel prightmain = new JPanel();
		JPanel prightmain_center = new JPanel();
		prightmain_center.setLayout(new GridLayout(1, 1));
		JPanel prightmain_south = new JPanel();
		// With a non-zero row count, GridLayout ignores the column count: the sixteen components
		// added below fill 4 rows of ceil(16 / 4) = 4 columns, not 6.
		prightmain_south.setLayout(new GridLayout(4, 6));
		JPanel prightmain_south2 = new JPanel();
		prightmain_south2.setLayout(new GridLayout(1, 4));
		prightmain_south2.setPreferredSize(new Dimension(0, 30));
		prightmain.setLayout(new BorderLayout());

		autoRefreshCheckBox = new JCheckBox("stop autom. refresh");
		autoRefreshCheckBox.setActionCommand("stop autom. refresh");
		// The checkbox fires its action command to the controller on each toggle, so the
		// controller reads the checked state rather than a separate event.
		autoRefreshCheckBox.addActionListener(controller);

		defaultSortButton = new JRadioButton("default sort");
		// The listener reads the other two radio fields, which are still null at this point; this
		// is harmless because it only runs on a click, after all three fields are assigned.
		defaultSortButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// Passes the selection state of all three sort options, so the controller sees the
				// whole choice at once rather than only the button that was clicked.
				controller.applySortOptions(defaultSortButton.isSelected(), sortDayTatamiTimeButton.isSelected(), sortDayTimeTatamiButton.isSelected());
			}
		});
		sortDayTatamiTimeButton = new JRadioButton("sort by day/tatami/time");
		// The setting is a string, and only the exact text "true" preselects this option.
		if (AppSettings.getSetMatchCallerSortByDateTatamiTime().equals("true"))
			sortDayTatamiTimeButton.setSelected(true);
		sortDayTatamiTimeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				controller.applySortOptions(defaultSortButton.isSelected(), sortDayTatamiTimeButton.isSelected(), sortDayTimeTatamiButton.isSelected());
			}
		});
		sortDayTimeTatamiButton = new JRadioButton("sort by day/time/tatami");
		if (AppSettings.getSetMatchCallerSortByDateTatamiTime2().equals("true"))
			sortDayTimeTatamiButton.setSelected(true);
		sortDayTimeTatamiButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				controller.applySortOptions(defaultSortButton.isSelected(), sortDayTatamiTimeButton.isSelected(), sortDayTimeTatamiButton.isSelected());
			}
		});
		// The group allows only one selected sort option. When a button is added already selected
		// and the group already has a selection, Swing deselects the new one. So if both settings
		// are "true", day/tatami/time stays selected and day/time/tatami is cleared. If neither is
		// "true", no sort option starts selected.
		ButtonGroup bgroup = new ButtonGroup();
		bgroup.add(defaultSortButton);
		bgroup.add(sortDayTatamiTimeButton);
		bgroup.add(sortDayTimeTatamiButton);

		// Packs the checkbox and the three radio buttons into a 2 by 2 sub-grid, so together they
		// take up one cell of the main grid.
		JPanel pcheckbox = new JPanel();
		pcheckbox.setLayout(new GridLayout(2, 2));
		// A zero preferred width leaves the width to the enclosing grid, and the height of 30
		// fixes this sub-panel's requested height.
		pcheckbox.setPreferredSize(new Dimension(0, 30));
		pcheckbox.add(autoRefreshCheckBox);
		pcheckbox.add(defaultSortButton);
		pcheckbox.add(sortDayTatamiTimeButton);
		pcheckbox.add(sortDayTimeTatamiButton);
		prightmain_south.add(pcheckbox);

		refreshButton = new IconButton(ButtonLabels.REFRESH);
		// The action command is the label constant, so the controller can match the event against
		// the same ButtonLabels value.
		refreshButton.setActionCommand(ButtonLabels.REFRESH);
		refreshButton.addActionListener(controller);
		refreshButton.setIcon(new ImageIcon("images/Re1.gif"));
		prightmain_south.add(refreshButton);

		tableButton = new IconButton(ButtonLabels.TABLE);
		tableButton.setActionCommand(ButtonLabels.TABLE);
		tableButton.addActionListener(controller);
		tableButton.setIcon(new ImageIcon("images/table.gif"));

		portraitButton = new IconButton(ButtonLabels.PORTRAIT);
		portraitButton.setActionCommand(ButtonLabels.PORTRAIT);
		portraitButton.addActionListener(controller);
		portraitButton.setIcon(new ImageIcon("images/orientation_portrait.png"));

		resetPrintButton = new IconButton(ButtonLabels.RESET_PRINT);
		resetPrintButton.setActionCommand(ButtonLabels.RESET_PRINT);
		resetPrintButton.addActionListener(controller);
		resetPrintButton.setIcon(new ImageIcon("images/table_delete.png"));
		// The tooltip joins fixed English text with a translated message key.
		resetPrintButton.setToolTipText("Reset print status " + Messages.get("matchlist.simple"));

		templateButton = new IconButton("Template");
		templateButton.setIcon(new ImageIcon("images/People_009.gif"));
		templateButton.setToolTipText("Match Form Template");
		// Unlike the other buttons, this one does not go through the controller: each click opens
		// a new settings window.
		templateButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				SettingsFrame settings = new SettingsFrame(null);
				// The tab is selected after the window is shown, and it is looked up by its
				// translated title, so the title must match the tab text exactly.
				settings.setVisible(true);
				settings.selectTabByTitle(Messages.get("matchlist.text"));
			}
		});

		// Table and portrait share one grid cell, and reset-print and template share another, so
		// each pair takes up a single slot of the main grid.
		JPanel pmatchlist = new JPanel(new GridLayout(1, 2));
		JPanel pmatchlist1 = new JPanel(new GridLayout(1, 2));
		pmatchlist.add(tableButton);
		pmatchlist.add(portraitButton);
		pmatchlist1.add(resetPrintButton);
		pmatchlist1.add(templateButton);
		prightmain_south.add(pmatchlist);
		prightmain_south.add(pmatchlist1);
		pmatchlist.setPreferredSize(new Dimension(0, 30));
		pmatchlist1.setPreferredSize(new Dimension(0, 30));

		detailButton = new IconButton(ButtonLabels.DETAIL);
		detailButton.setActionCommand(ButtonLabels.DETAIL);
		detailButton.addActionListener(controller);
		detailButton.setIcon(new ImageIcon("images/pfeil_detail.gif"));
		prightmain_south.add(detailButton);

		editButton = new IconButton(ButtonLabels.EDIT);
		editButton.setActionCommand(ButtonLabels.EDIT);
		editButton.addActionListener(controller);
		editButton.setIcon(new ImageIcon("images/bg_edit.png"));
		prightmain_south.add(editButton);

		changeSideButton = new IconButton(ButtonLabels.CHANGE_SIDE);
		changeSideButton.setActionCommand(ButtonLabels.CHANGE_SIDE);
		changeSideButton.addActionListener(controller);
		changeSideButton.setIcon(new ImageIcon("images/changeside.png"));
		prightmain_south.add(changeSideButton);

		rightButton = new IconButton(ButtonLabels.RIGHT);
		rightButton.setActionCommand(ButtonLabels.RIGHT);
		rightButton.addActionListener(controller);
		rightButton.setIcon(new ImageIcon("images/stock_right-with-subpoints-16.png"));
		prightmain_south.add(rightButton);

		approveButton = new IconButton(ButtonLabels.APPROVE);
		approveButton.setActionCommand(ButtonLabels.APPROVE);
		approveButton.addActionListener(controller);
		approveButton.setIcon(new ImageIcon("images/stock_right-16.png"));
		prightmain_south.add(approveButton);

		recordButton = new IconButton(ButtonLabels.RECORD);
		recordButton.setActionCommand(ButtonLabels.RECORD);
		recordButton.addActionListener(controller);
		recordButton.setIcon(new ImageIcon("images/draw_record.png"));
		prightmain_south.add(recordButton);

		gapButton = new IconButton(ButtonLabels.GAP);
		gapButton.setActionCommand(ButtonLabels.GAP);
		gapButton.addActionListener(controller);
		gapButton.setIcon(new ImageIcon("images/gap.png"));
		prightmain_south.add(gapButton);

		cancelButton = new IconButton(ButtonLabels.CANCEL);
		cancelButton.setActionCommand(ButtonLabels.CANCEL);
		cancelButton.addActionListener(controller);
		cancelButton.setIcon(new ImageIcon("images/cancel.png"));
		prightmain_south.add(cancelButton);

		// The two tick buttons are paired in one cell, like the table and print pairs above.
		JPanel pcall = new JPanel(new GridLayout(1, 2));
		pcall.setPreferredSize(new Dimension(0, 30));
		tickButton = new IconButton(ButtonLabels.TICK);
		tickButton.setActionCommand(ButtonLabels.TICK);
		tickButton.addActionListener(controller);
		tickButton.setIcon(new ImageIcon("images/tick.png"));
		pcall.add(tickButton);
		tickGreyButton = new IconButton(ButtonLabels.TICK_GREY);
		tickGreyButton.setActionCommand(ButtonLabels.TICK_GREY);
		tickGreyButton.addActionListener(controller);
		tickGreyButton.setIcon(new ImageIcon("images/tick_grey.png"));
		pcall.add(tickGreyButton);
		prightmain_south.add(pcall);

		filterFopDayButton = new IconButton("Filter by FOP / day");
		filterFopDayButton.setActionCommand("Filter by FOP / day");
		filterFopDayButton.addActionListener(controller);
		filterFopDayButton.setIcon(new ImageIcon("images/Search-old.gif"));
		filterSessionButton = new IconButton("Filter by session");
		filterSessionButton.setActionCommand("Filter by session");
		filterSessionButton.addActionListener(controller);
		filterSessionButton.setIcon(new ImageIcon("images/compnum.png"));
		JPanel pfilters = new JPanel(new GridLayout(1, 2));
		pfilters.add(filterFopDayButton);
		pfilters.add(filterSessionButton);
		// Gives the controller references to both filter buttons so it can work with them
		// directly, beyond just receiving their clicks.
		controller.setDayFilter(filterFopDayButton);
		controller.setSessionFilter(filterSessionButton);
		prightmain_south.add(pfilters);

		eTournamentButton = new IconButton("E-Tournament Match Results");
		eTournamentButton.setActionCommand("E-Tournament Match Results");
		eTournamentButton.addActionListener(controller);
		eTournamentButton.setIcon(new ImageIcon("images/etournament-logo.png"));
		prightmain_south.add(eTournamentButton);
		// The e-tournament button starts enabled only when the main frame reports the "online"
		// database mode.
		if (MainFrame.getInstance().getDbMode() == "online")
		{
			eTournamentButton.setEnabled(true);
		}
		else
		{
			eTournamentButton.setEnabled(false);
		}

		updateNationClubButton = new IconButton("Update Nation/Club Display Option");
		updateNationClubButton.setActionCommand("Update Nation/Club Display Option");
		updateNationClubButton.addActionListener(controller);
		updateNationClubButton.setIcon(new ImageIcon("images/People_011.gif"));
		prightmain_south.add(updateNationClubButton);
		if (MainFrame.getInstance().getDbMode() == "online")
		{
			eTournamentButton.setEnabled(true);
		}
		else
		{
			eTournamentButton.setEnabled(false);
		}
		// Only the south grid is added to this panel. It fills the centre, so it stretches over
		// the whole panel.
		setLayout(new BorderLayout());
		add(prightmain_south, BorderLayout.CENTER);
		// Called last, so the controller receives the panel only after every button field has been
		// created and wired.
		controller.setMainOptionsPanel(this);
	}

	public void updateEditButtons()
	{

		// Only edit, right, approve and gap depend on the e-tournament flag; all other buttons
		// keep whatever state they already have.
		if (EventData.getInstance().isEtournament())
		{
			editButton.setEnabled(false);
			rightButton.setEnabled(false);
			approveButton.setEnabled(false);
			gapButton.setEnabled(false);
		}
		else
		{
			editButton.setEnabled(true);
			rightButton.setEnabled(true);
			approveButton.setEnabled(true);
			gapButton.setEnabled(true);
		}
	}

}
