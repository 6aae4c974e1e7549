/*
 * Builds a configurable grid of match-calling, ODF, PDF and JSON action buttons whose clicks all
 * go to one MatchTablePanel. A set of boolean flags decides which buttons appear. Those flags are
 * loaded from a comma-separated string in AppSettings before the first build, and they are
 * rewritten and persisted after the user edits them in a check-box dialog. Every build creates all
 * buttons, adds only the flagged ones, counts them, and picks a row count for the grid from that
 * count.
 */
package org.belrerio.set.matchcaller3;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

import org.belrerio.set.swing.extensions.IconButton;

/**
 * Panel containing the configurable match calling and ODF action buttons
 */
public class ReportMenuPanel extends JPanel {

	private static final long serialVersionUID = 4611131286397876593L;

	/**
	 * Listener for every button built here. It receives the button's action command, which always
	 * equals its label text.
	 */
	private MatchTablePanel				actionHandler;

	// visibility settings
	private boolean						showRunningLive					= true;
	/**
	 * All flags start true, so with no stored setting, or a blank one, every button is shown.
	 */
	private boolean						showFinishedOfficial			= true;
	private boolean						showFinishedUnofficial			= true;
	private boolean						showOfficial					= true;
	private boolean						showEditProtocol				= true;

	private boolean						showScheduleStatus				= true;
	private boolean						showRequestMatch				= true;
	private boolean						showRequestMatchTeamUpdate		= true;
	private boolean						showGettingReady				= true;
	private boolean						showRunning						= true;
	private boolean						showFinished					= true;
	private boolean						showResultStatus				= true;
	private boolean						showSelectDefinedMatches		= true;
	private boolean						showOdfScheduleUpdate			= true;
	private boolean						showOdfResult					= true;
	private boolean						showOdfPlayByPlay				= true;
	private boolean						showOdfPoolstanding				= true;
	private boolean						showOdfBracket					= true;
	private boolean						showOdfRanking					= true;
	private boolean						showOdfMedallists				= true;
	private boolean						showOdfMedals					= true;
	private boolean						showOdfResultTeam				= true;
	private boolean						showOdfResultTeamUnit			= true;
	private boolean						showOdfCumulativeResult			= true;
	private boolean						showJustToolUpdate				= true;
	private boolean						showExtPssUdp					= true;

	private boolean						showDtPdfC73					= true;
	private boolean						showDtPdfC73a					= true;
	private boolean						showDtPdfC73b					= true;

	private boolean						showOdfJsonUpload				= true;
	private boolean						showOdfJsonMatchResults			= true;

	private IconButton					runningLiveButton;
	private IconButton					finishedOfficialButton;
	private IconButton					finishedUnofficialButton;
	private IconButton					officialButton;
	private IconButton					editProtocolButton;

	// match calling buttons
	private IconButton					scheduleStatusButton;
	private IconButton					requestMatchButton;
	private IconButton					requestMatchTeamUpdateButton;
	private IconButton					gettingReadyButton;
	private IconButton					runningButton;
	private IconButton					finishedButton;
	private IconButton					resultStatusButton;
	private IconButton					selectDefinedMatchesButton;
	private IconButton					odfScheduleUpdateButton;
	private IconButton					odfResultButton;
	private IconButton					odfPlayByPlayButton;
	private IconButton					odfPoolstandingButton;
	private IconButton					odfBracketButton;
	private IconButton					odfRankingButton;
	private IconButton					odfMedallistsButton;
	private IconButton					odfMedalsButton;
	private IconButton					odfResultTeamButton;
	private IconButton					odfResultTeamUnitButton;
	private IconButton					odfCumulativeResultButton;
	private IconButton					justToolUpdateButton;
	private IconButton					extPssUdpButton;
	private IconButton					dtPdfC73CrButton;
	private IconButton					pdfC73CrButton;
	private IconButton					dtPdfC73aCrButton;
	private IconButton					pdfC73aCrButton;
	private IconButton					dtPdfC73bCrButton;
	private IconButton					pdfC73bCrButton;

	private IconButton					odfJsonUploadButton;
	private IconButton					odfJsonMatchResultsButton;

	// components for selection dialog
	private JCheckBox					runningLiveCheckBox;
	/**
	 * These check boxes stay null until createCheckBoxes first runs. saveSettings tests this field
	 * alone to tell whether the dialog was ever opened.
	 */
	private JCheckBox					finishedOfficialCheckBox;
	private JCheckBox					finishedUnofficialCheckBox;
	private JCheckBox					officialCheckBox;
	private JCheckBox					editProtocolCheckBox;

	private JCheckBox					scheduleStatusCheckBox;
	private JCheckBox					requestMatchCheckBox;
	private JCheckBox					requestMatchTeamUpdateCheckBox;
	private JCheckBox					gettingReadyCheckBox;
	private JCheckBox					runningCheckBox;
	private JCheckBox					finishedCheckBox;
	private JCheckBox					resultStatusCheckBox;
	private JCheckBox					selectDefinedMatchesCheckBox;
	private JCheckBox					odfScheduleUpdateCheckBox;
	private JCheckBox					odfResultCheckBox;
	private JCheckBox					odfPlayByPlayCheckBox;
	private JCheckBox					odfPoolstandingCheckBox;
	private JCheckBox					odfBracketCheckBox;
	private JCheckBox					odfRankingCheckBox;
	private JCheckBox					odfMedallistsCheckBox;
	private JCheckBox					odfMedalsCheckBox;
	private JCheckBox					odfResultTeamCheckBox;
	private JCheckBox					odfResultTeamUnitCheckBox;
	private JCheckBox					odfCumulativeResultCheckBox;
	private JCheckBox					justToolUpdateCheckBox;
	private JCheckBox					extPssUdpCheckBox;
	private JCheckBox					dtPdfC73CheckBox;
	private JCheckBox					dtPdfC73aCheckBox;
	private JCheckBox					dtPdfC73bCheckBox;

	private JCheckBox					odfJsonUploadCheckBox;
	private JCheckBox					odfJsonMatchResultsCheckBox;

	// custom layout
	private JPanel						buttonPanel;
	/**
	 * Kept so computeRows' result can be applied after the buttons are added.
	 */
	private GridLayout					buttonLayout;
	/**
	 * Number of cells added to buttonPanel in the latest build. A C73 pair counts as one cell, so
	 * the maximum is 31.
	 */
	private int							visibleCount					= 0;

	/**
	 * loadSettings must run first, because buildButtons reads the flags to choose which buttons to
	 * add.
	 */
	public ReportMenuPanel(MatchTablePanel mc) {
		this.actionHandler = mc;
		loadSettings();
		buildButtons();
	}

	@Override
	public Dimension getMinimumSize() {
		// A fixed floor of 300 by 130, whatever number of buttons is visible.
		return new Dimension(300, 130);
	}

	/**
	 * Create all buttons and add the selected ones to buttonPanel
	 */
	private void buildButtons() {

		// Reset because buildButtons runs again after every selection dialog. Without the reset,
		// the count would keep growing and computeRows would pick the wrong row count.
		visibleCount = 0;

		setLayout(new BorderLayout());

		// build custom panel
		buttonPanel = new JPanel();
		// Rows non-zero means GridLayout ignores the column argument and derives columns as
		// ceil(components / rows). The 5 here is replaced at the end of the build.
		buttonLayout = new GridLayout(5, 0);
		buttonPanel.setLayout(buttonLayout);

		runningLiveButton = new IconButton("RUNNING + LIVE");
		runningLiveButton.setActionCommand("RUNNING + LIVE");
		runningLiveButton.addActionListener(actionHandler);
		// The image path is a plain file name, so ImageIcon resolves it against the process
		// working directory.
		runningLiveButton.setIcon(new ImageIcon("images/gap.png"));
		// Each button is created and wired even when hidden. Only the flag decides whether it
		// joins buttonPanel and is counted.
		if (showRunningLive) {
			buttonPanel.add(runningLiveButton);
			visibleCount++;
		}

		finishedOfficialButton = new IconButton("FINISHED + OFFICIAL");
		finishedOfficialButton.setActionCommand("FINISHED + OFFICIAL");
		finishedOfficialButton.addActionListener(actionHandler);
		finishedOfficialButton.setIcon(new ImageIcon("images/gap.png"));
		if (showFinishedOfficial) {
			buttonPanel.add(finishedOfficialButton);
			visibleCount++;
		}

		finishedUnofficialButton = new IconButton("FINISHED + UNOFFICIAL");
		finishedUnofficialButton.setActionCommand("FINISHED + UNOFFICIAL");
		finishedUnofficialButton.addActionListener(actionHandler);
		finishedUnofficialButton.setIcon(new ImageIcon("images/gap.png"));
		if (showFinishedUnofficial) {
			buttonPanel.add(finishedUnofficialButton);
			visibleCount++;
		}

		officialButton = new IconButton("OFFICIAL");
		officialButton.setActionCommand("OFFICIAL");
		officialButton.addActionListener(actionHandler);
		officialButton.setIcon(new ImageIcon("images/gap.png"));
		if (showOfficial) {
			buttonPanel.add(officialButton);
			visibleCount++;
		}

		editProtocolButton = new IconButton("Edit Protocol");
		editProtocolButton.setActionCommand("Edit Protocol");
		editProtocolButton.addActionListener(actionHandler);
		editProtocolButton.setIcon(new ImageIcon("images/backnumber.png"));
		if (showEditProtocol) {
			buttonPanel.add(editProtocolButton);
			visibleCount++;
		}

		// match calling buttons
		scheduleStatusButton = new IconButton("Schedule Status");
		scheduleStatusButton.setActionCommand("Schedule Status");
		scheduleStatusButton.addActionListener(actionHandler);
		scheduleStatusButton.setIcon(new ImageIcon("images/clock.png"));
		if (showScheduleStatus) {
			buttonPanel.add(scheduleStatusButton);
			visibleCount++;
		}

		requestMatchButton = new IconButton("REQUEST MATCH");
		requestMatchButton.setActionCommand("REQUEST MATCH");
		requestMatchButton.addActionListener(actionHandler);
		requestMatchButton.setIcon(new ImageIcon("images/database_import.gif"));
		if (showRequestMatch) {
			buttonPanel.add(requestMatchButton);
			visibleCount++;
		}

		requestMatchTeamUpdateButton = new IconButton("REQUEST MATCH TEAM UPDATE");
		requestMatchTeamUpdateButton.setActionCommand("REQUEST MATCH TEAM UPDATE");
		requestMatchTeamUpdateButton.addActionListener(actionHandler);
		requestMatchTeamUpdateButton.setIcon(new ImageIcon("images/database_import.gif"));
		if (showRequestMatchTeamUpdate) {
			buttonPanel.add(requestMatchTeamUpdateButton);
			visibleCount++;
		}

		gettingReadyButton = new IconButton("GETTING READY");
		gettingReadyButton.setActionCommand("GETTING READY");
		gettingReadyButton.addActionListener(actionHandler);
		gettingReadyButton.setIcon(new ImageIcon("images/clock.png"));
		if (showGettingReady) {
			buttonPanel.add(gettingReadyButton);
			visibleCount++;
		}

		runningButton = new IconButton("RUNNING");
		runningButton.setActionCommand("RUNNING");
		runningButton.addActionListener(actionHandler);
		runningButton.setIcon(new ImageIcon("images/clock.png"));
		if (showRunning) {
			buttonPanel.add(runningButton);
			visibleCount++;
		}

		finishedButton = new IconButton("FINISHED");
		finishedButton.setActionCommand("FINISHED");
		finishedButton.addActionListener(actionHandler);
		finishedButton.setIcon(new ImageIcon("images/clock.png"));
		if (showFinished) {
			buttonPanel.add(finishedButton);
			visibleCount++;
		}

		resultStatusButton = new IconButton("Result Status");
		resultStatusButton.setActionCommand("Result Status");
		resultStatusButton.addActionListener(actionHandler);
		resultStatusButton.setIcon(new ImageIcon("images/info.png"));
		if (showResultStatus) {
			buttonPanel.add(resultStatusButton);
			visibleCount++;
		}

		selectDefinedMatchesButton = new IconButton("Select defined matches");
		selectDefinedMatchesButton.setActionCommand("Select defined matches");
		selectDefinedMatchesButton.addActionListener(actionHandler);
		selectDefinedMatchesButton.setIcon(new ImageIcon("images/Animp.gif"));
		if (showSelectDefinedMatches) {
			buttonPanel.add(selectDefinedMatchesButton);
			visibleCount++;
		}

		// All eleven ODF buttons share one icon and differ only by label and action command.
		odfScheduleUpdateButton = new IconButton("ODF - Schedule Update");
		odfScheduleUpdateButton.setActionCommand("ODF - Schedule Update");
		odfScheduleUpdateButton.addActionListener(actionHandler);
		odfScheduleUpdateButton.setIcon(new ImageIcon("images/code.png"));
		if (showOdfScheduleUpdate) {
			buttonPanel.add(odfScheduleUpdateButton);
			visibleCount++;
		}

		odfResultButton = new IconButton("ODF - Result");
		odfResultButton.setActionCommand("ODF - Result");
		odfResultButton.addActionListener(actionHandler);
		odfResultButton.setIcon(new ImageIcon("images/code.png"));
		if (showOdfResult) {
			buttonPanel.add(odfResultButton);
			visibleCount++;
		}

		odfPlayByPlayButton = new IconButton("ODF - Play by Play");
		odfPlayByPlayButton.setActionCommand("ODF - Play by Play");
		odfPlayByPlayButton.addActionListener(actionHandler);
		odfPlayByPlayButton.setIcon(new ImageIcon("images/code.png"));
		if (showOdfPlayByPlay) {
			buttonPanel.add(odfPlayByPlayButton);
			visibleCount++;
		}

		odfPoolstandingButton = new IconButton("ODF - Poolstanding");
		odfPoolstandingButton.setActionCommand("ODF - Poolstanding");
		odfPoolstandingButton.addActionListener(actionHandler);
		odfPoolstandingButton.setIcon(new ImageIcon("images/code.png"));
		if (showOdfPoolstanding) {
			buttonPanel.add(odfPoolstandingButton);
			visibleCount++;
		}

		odfBracketButton = new IconButton("ODF - Bracket");
		odfBracketButton.setActionCommand("ODF - Bracket");
		odfBracketButton.addActionListener(actionHandler);
		odfBracketButton.setIcon(new ImageIcon("images/code.png"));
		if (showOdfBracket) {
			buttonPanel.add(odfBracketButton);
			visibleCount++;
		}

		odfRankingButton = new IconButton("ODF - Ranking");
		odfRankingButton.setActionCommand("ODF - Ranking");
		odfRankingButton.addActionListener(actionHandler);
		odfRankingButton.setIcon(new ImageIcon("images/code.png"));
		if (showOdfRanking) {
			buttonPanel.add(odfRankingButton);
			visibleCount++;
		}

		odfMedallistsButton = new IconButton("ODF - Medallists");
		odfMedallistsButton.setActionCommand("ODF - Medallists");
		odfMedallistsButton.addActionListener(actionHandler);
		odfMedallistsButton.setIcon(new ImageIcon("images/code.png"));
		if (showOdfMedallists) {
			buttonPanel.add(odfMedallistsButton);
			visibleCount++;
		}

		odfMedalsButton = new IconButton("ODF - Medals");
		odfMedalsButton.setActionCommand("ODF - Medals");
		odfMedalsButton.addActionListener(actionHandler);
		odfMedalsButton.setIcon(new ImageIcon("images/code.png"));
		if (showOdfMedals) {
			buttonPanel.add(odfMedalsButton);
			visibleCount++;
		}

		odfResultTeamButton = new IconButton("ODF - Result Team");
		odfResultTeamButton.setActionCommand("ODF - Result Team");
		odfResultTeamButton.addActionListener(actionHandler);
		odfResultTeamButton.setIcon(new ImageIcon("images/code.png"));
		if (showOdfResultTeam) {
			buttonPanel.add(odfResultTeamButton);
			visibleCount++;
		}

		odfResultTeamUnitButton = new IconButton("ODF - Result Team - Unit");
		odfResultTeamUnitButton.setActionCommand("ODF - Result Team - Unit");
		odfResultTeamUnitButton.addActionListener(actionHandler);
		odfResultTeamUnitButton.setIcon(new ImageIcon("images/code.png"));
		if (showOdfResultTeamUnit) {
			buttonPanel.add(odfResultTeamUnitButton);
			visibleCount++;
		}

		odfCumulativeResultButton = new IconButton("ODF - Cumulative Result");
		odfCumulativeResultButton.setActionCommand("ODF - Cumulative Result");
		odfCumulativeResultButton.addActionListener(actionHandler);
		odfCumulativeResultButton.setIcon(new ImageIcon("images/code.png"));
		if (showOdfCumulativeResult) {
			buttonPanel.add(odfCumulativeResultButton);
			visibleCount++;
		}

		justToolUpdateButton = new IconButton("JustTool UPD");
		justToolUpdateButton.setActionCommand("JustTool UPD");
		justToolUpdateButton.addActionListener(actionHandler);
		justToolUpdateButton.setIcon(new ImageIcon("images/serial.gif"));
		if (showJustToolUpdate) {
			buttonPanel.add(justToolUpdateButton);
			visibleCount++;
		}

		extPssUdpButton = new IconButton("Ext. PSS UDP");
		extPssUdpButton.setActionCommand("Ext. PSS UDP");
		extPssUdpButton.addActionListener(actionHandler);
		extPssUdpButton.setIcon(new ImageIcon("images/serial.gif"));
		if (showExtPssUdp) {
			buttonPanel.add(extPssUdpButton);
			visibleCount++;
		}

		// each C73 row holds two buttons: DT PDF and PDF

		JPanel jp_c73 = new JPanel(new GridLayout(1, 2));

		// The C73 buttons are always built, but each DT PDF and PDF pair is shown or hidden
		// together under one flag and one check box, and takes a single grid cell.
		dtPdfC73CrButton = new IconButton("DT PDF - C73 CR");
		dtPdfC73CrButton.setActionCommand("DT PDF - C73 CR");
		dtPdfC73CrButton.addActionListener(actionHandler);
		dtPdfC73CrButton.setIcon(new ImageIcon("images/code.png"));
		jp_c73.add(dtPdfC73CrButton);

		pdfC73CrButton = new IconButton("PDF - C73 CR");
		pdfC73CrButton.setActionCommand("PDF - C73 CR");
		pdfC73CrButton.addActionListener(actionHandler);
		pdfC73CrButton.setIcon(new ImageIcon("images/pdf.gif"));
		jp_c73.add(pdfC73CrButton);

		JPanel jp_c73a = new JPanel(new GridLayout(1, 2));

		dtPdfC73aCrButton = new IconButton("DT PDF - C73A CR");
		dtPdfC73aCrButton.setActionCommand("DT PDF - C73A CR");
		dtPdfC73aCrButton.addActionListener(actionHandler);
		dtPdfC73aCrButton.setIcon(new ImageIcon("images/code.png"));
		jp_c73a.add(dtPdfC73aCrButton);

		pdfC73aCrButton = new IconButton("PDF - C73A CR");
		pdfC73aCrButton.setActionCommand("PDF - C73A CR");
		pdfC73aCrButton.addActionListener(actionHandler);
		pdfC73aCrButton.setIcon(new ImageIcon("images/pdf.gif"));
		jp_c73a.add(pdfC73aCrButton);

		JPanel jp_c73b = new JPanel(new GridLayout(1, 2));

		dtPdfC73bCrButton = new IconButton("DT PDF - C73B CR");
		dtPdfC73bCrButton.setActionCommand("DT PDF - C73B CR");
		dtPdfC73bCrButton.addActionListener(actionHandler);
		dtPdfC73bCrButton.setIcon(new ImageIcon("images/code.png"));
		jp_c73b.add(dtPdfC73bCrButton);

		pdfC73bCrButton = new IconButton("PDF - C73B CR");
		pdfC73bCrButton.setActionCommand("PDF - C73B CR");
		pdfC73bCrButton.addActionListener(actionHandler);
		pdfC73bCrButton.setIcon(new ImageIcon("images/pdf.gif"));
		jp_c73b.add(pdfC73bCrButton);

		// The three C73 rows are added after the Ext. PSS UDP button, matching their place in the
		// dialog and the settings order.
		if (showDtPdfC73) {
			buttonPanel.add(jp_c73);
			visibleCount++;
		}
		if (showDtPdfC73a) {
			buttonPanel.add(jp_c73a);
			visibleCount++;
		}
		if (showDtPdfC73b) {
			buttonPanel.add(jp_c73b);
			visibleCount++;
		}

		// odf JSON buttons
		odfJsonUploadButton = new IconButton("ODFJSON - Upload Matches");
		odfJsonUploadButton.setActionCommand("ODFJSON - Upload Matches");
		odfJsonUploadButton.addActionListener(actionHandler);
		odfJsonUploadButton.setIcon(new ImageIcon("images/livedtm-sync.gif"));
		if (showOdfJsonUpload) {
			buttonPanel.add(odfJsonUploadButton);
			visibleCount++;
		}

		odfJsonMatchResultsButton = new IconButton("ODFJSON - Match Results");
		odfJsonMatchResultsButton.setActionCommand("ODFJSON - Match Results");
		odfJsonMatchResultsButton.addActionListener(actionHandler);
		odfJsonMatchResultsButton.setIcon(new ImageIcon("images/upload.gif"));
		if (showOdfJsonMatchResults) {
			buttonPanel.add(odfJsonMatchResultsButton);
			visibleCount++;
		}

		// Set only after all adds, once visibleCount is final. With 31 visible cells, computeRows
		// gives 5 rows, so GridLayout makes ceil(31/5) = 7 columns.
		buttonLayout.setRows(computeRows());

		buttonPanel.revalidate();
		buttonPanel.repaint();

		revalidate();
		repaint();

		// buttonPanel becomes this panel's only child after showSelectionDialog's removeAll. That
		// method's own revalidate after the rebuild lays it out again.
		add(buttonPanel, BorderLayout.CENTER);
	}

	/**
	 * Bring up menu to select buttons to show
	 */
	public void showSelectionDialog() {
		// New check boxes are made from the current flags, so the dialog always opens showing what
		// is on screen now.
		createCheckBoxes();
		// With 12 rows fixed, GridLayout ignores the 2: the 31 check boxes get ceil(31/12) = 3
		// columns, and the last column has 7 entries.
		JPanel jp = new JPanel(new GridLayout(12, 2, 0, 0));

		jp.add(runningLiveCheckBox);
		jp.add(finishedOfficialCheckBox);
		jp.add(finishedUnofficialCheckBox);
		jp.add(officialCheckBox);
		jp.add(editProtocolCheckBox);
		jp.add(scheduleStatusCheckBox);
		jp.add(requestMatchCheckBox);
		jp.add(requestMatchTeamUpdateCheckBox);
		jp.add(gettingReadyCheckBox);
		jp.add(runningCheckBox);
		jp.add(finishedCheckBox);
		jp.add(resultStatusCheckBox);
		jp.add(selectDefinedMatchesCheckBox);
		jp.add(odfScheduleUpdateCheckBox);
		jp.add(odfResultCheckBox);
		jp.add(odfPlayByPlayCheckBox);
		jp.add(odfPoolstandingCheckBox);
		jp.add(odfBracketCheckBox);
		jp.add(odfRankingCheckBox);
		jp.add(odfMedallistsCheckBox);
		jp.add(odfMedalsCheckBox);
		jp.add(odfResultTeamCheckBox);
		jp.add(odfResultTeamUnitCheckBox);
		jp.add(odfCumulativeResultCheckBox);
		jp.add(justToolUpdateCheckBox);
		jp.add(extPssUdpCheckBox);
		jp.add(dtPdfC73CheckBox);
		jp.add(dtPdfC73aCheckBox);
		jp.add(dtPdfC73bCheckBox);
		jp.add(odfJsonUploadCheckBox);
		jp.add(odfJsonMatchResultsCheckBox);
		// The select and clear buttons only change check box states. Nothing takes effect until
		// the dialog closes and saveSettings runs.
		JButton bselectall = new JButton("Select all");
		bselectall.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ev) {
				setAllSelected(true);
			}
		});

		JButton bclear = new JButton("Clear all selection");
		bclear.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ev) {
				setAllSelected(false);
			}
		});

		JPanel root = new JPanel(new BorderLayout());
		JPanel jp_south = new JPanel(new GridLayout(1, 2));
		jp_south.add(bselectall);
		jp_south.add(bclear);
		root.add(jp, BorderLayout.CENTER);
		root.add(jp_south, BorderLayout.SOUTH);

		// Raises the option pane's minimum size only for this dialog. The old value is put back
		// once the modal call returns, so later JOptionPane dialogs keep their usual size.
		Dimension old = (Dimension) UIManager.get("OptionPane.minimumSize");
		UIManager.put("OptionPane.minimumSize", new Dimension(600, 350));
		JOptionPane.showMessageDialog(null, root, "Select buttons", JOptionPane.PLAIN_MESSAGE);
		UIManager.put("OptionPane.minimumSize", old);

		// Runs however the dialog was closed, including the window close button, so every change
		// made in the check boxes is applied and persisted.
		saveSettings();
		// Drops the old buttonPanel so that only the panel built next stays as a child.
		removeAll();
		buildButtons();
		buttonPanel.repaint();
		revalidate();
		repaint();
	}

	/**
	 * Reads csv encoded settings
	 */
	private void loadSettings() {
		// A null or blank stored value leaves every flag at its default of true.
		String props = org.belrerio.set.W.settings.AppSettings.getSetMatchCallingOdfButtons();
		if (props == null)
			return;
		if (props.trim().equals(""))
			return;
		// Expects 31 entries such as "true,false,true,...", written by saveSettings in the same
		// index order.
		String[] values = props.split(",");
		// Any failure ends parsing where it occurs. For example, a string with only 28 entries
		// sets indexes 0 to 27, throws at index 28, and leaves the select-defined-matches and both
		// JSON flags at true. All flags assigned before the failure keep their new values.
		try {
			// Only the exact lowercase text "true" counts; " true", "TRUE" or any other text gives
			// false.
			showRunningLive = values[0].equals("true");
			showFinishedOfficial = values[1].equals("true");
			showFinishedUnofficial = values[2].equals("true");
			showOfficial = values[3].equals("true");
			showEditProtocol = values[4].equals("true");
			showScheduleStatus = values[5].equals("true");
			showRequestMatch = values[6].equals("true");
			showRequestMatchTeamUpdate = values[7].equals("true");
			showGettingReady = values[8].equals("true");
			showRunning = values[9].equals("true");
			showFinished = values[10].equals("true");
			showResultStatus = values[11].equals("true");
			showOdfScheduleUpdate = values[12].equals("true");
			showOdfResult = values[13].equals("true");
			showOdfPlayByPlay = values[14].equals("true");
			showOdfPoolstanding = values[15].equals("true");
			showOdfBracket = values[16].equals("true");
			showOdfRanking = values[17].equals("true");
			showOdfMedallists = values[18].equals("true");
			showOdfMedals = values[19].equals("true");
			showOdfResultTeam = values[20].equals("true");
			showOdfResultTeamUnit = values[21].equals("true");
			showOdfCumulativeResult = values[22].equals("true");
			showJustToolUpdate = values[23].equals("true");
			showExtPssUdp = values[24].equals("true");
			showDtPdfC73 = values[25].equals("true");
			showDtPdfC73a = values[26].equals("true");
			showDtPdfC73b = values[27].equals("true");

			// Index 28 holds showSelectDefinedMatches even though its button is built earlier.
			// This slot must stay in step with the write order in saveSettings.
			showSelectDefinedMatches = values[28].equals("true");

			// Indexes 29 and 30 are the JSON flags and close the list.
			showOdfJsonUpload = values[29].equals("true");
			showOdfJsonMatchResults = values[30].equals("true");

		} catch (Exception e) {
			// do nothing
		}
	}

	/**
	 * Saves visibility settings
	 */
	public void saveSettings() {
		// Nothing is read or written if the dialog has never been opened, so calling this public
		// method first leaves both the flags and the stored string unchanged.
		if (runningLiveCheckBox == null)
			return;

		// The flags are copied from the check boxes before serialising, so the next buildButtons
		// and the saved string agree.
		showRunningLive = runningLiveCheckBox.isSelected();
		showFinishedOfficial = finishedOfficialCheckBox.isSelected();
		showFinishedUnofficial = finishedUnofficialCheckBox.isSelected();
		showOfficial = officialCheckBox.isSelected();
		showEditProtocol = editProtocolCheckBox.isSelected();

		showScheduleStatus = scheduleStatusCheckBox.isSelected();
		showRequestMatch = requestMatchCheckBox.isSelected();
		showRequestMatchTeamUpdate = requestMatchTeamUpdateCheckBox.isSelected();
		showGettingReady = gettingReadyCheckBox.isSelected();
		showRunning = runningCheckBox.isSelected();
		showFinished = finishedCheckBox.isSelected();
		showResultStatus = resultStatusCheckBox.isSelected();
		showSelectDefinedMatches = selectDefinedMatchesCheckBox.isSelected();
		showOdfScheduleUpdate = odfScheduleUpdateCheckBox.isSelected();
		showOdfResult = odfResultCheckBox.isSelected();
		showOdfPlayByPlay = odfPlayByPlayCheckBox.isSelected();
		showOdfPoolstanding = odfPoolstandingCheckBox.isSelected();
		showOdfBracket = odfBracketCheckBox.isSelected();
		showOdfRanking = odfRankingCheckBox.isSelected();
		showOdfMedallists = odfMedallistsCheckBox.isSelected();
		showOdfMedals = odfMedalsCheckBox.isSelected();
		showOdfResultTeam = odfResultTeamCheckBox.isSelected();
		showOdfResultTeamUnit = odfResultTeamUnitCheckBox.isSelected();
		showOdfCumulativeResult = odfCumulativeResultCheckBox.isSelected();
		showJustToolUpdate = justToolUpdateCheckBox.isSelected();
		showExtPssUdp = extPssUdpCheckBox.isSelected();
		showDtPdfC73 = dtPdfC73CheckBox.isSelected();
		showDtPdfC73a = dtPdfC73aCheckBox.isSelected();
		showDtPdfC73b = dtPdfC73bCheckBox.isSelected();

		showOdfJsonUpload = odfJsonUploadCheckBox.isSelected();
		showOdfJsonMatchResults = odfJsonMatchResultsCheckBox.isSelected();

		// Builds 31 comma-separated booleans with no trailing comma. The order is the index order
		// loadSettings reads, not the field order.
		String save = "";
		save += showRunningLive + ",";
		save += showFinishedOfficial + ",";
		save += showFinishedUnofficial + ",";
		save += showOfficial + ",";
		save += showEditProtocol + ",";
		save += showScheduleStatus + ",";
		save += showRequestMatch + ",";
		save += showRequestMatchTeamUpdate + ",";
		save += showGettingReady + ",";
		save += showRunning + ",";
		save += showFinished + ",";
		save += showResultStatus + ",";
		save += showOdfScheduleUpdate + ",";
		save += showOdfResult + ",";
		save += showOdfPlayByPlay + ",";
		save += showOdfPoolstanding + ",";
		save += showOdfBracket + ",";
		save += showOdfRanking + ",";
		save += showOdfMedallists + ",";
		save += showOdfMedals + ",";
		save += showOdfResultTeam + ",";
		save += showOdfResultTeamUnit + ",";
		save += showOdfCumulativeResult + ",";
		save += showJustToolUpdate + ",";
		save += showExtPssUdp + ",";
		save += showDtPdfC73 + ",";
		save += showDtPdfC73a + ",";
		save += showDtPdfC73b + ",";
		// Written at position 28, after the three C73 flags, to match loadSettings.
		save += showSelectDefinedMatches + ",";

		save += showOdfJsonUpload + ",";
		save += showOdfJsonMatchResults;

		// The value is first put into AppSettings and then written out by saveSettings, so both
		// calls are needed for the change to survive a restart.
		org.belrerio.set.W.settings.AppSettings.setSetMatchCallingOdfButtons(save);
		org.belrerio.set.W.settings.AppSettings.saveSettings();
	}

	/**
	 * Creates the selection check boxes from the current visibility settings
	 */
	private void createCheckBoxes() {
		// Each call replaces every check box with a new one whose initial state is the matching
		// flag, so boxes from an earlier dialog are discarded.
		runningLiveCheckBox = new JCheckBox("RUNNING + LIVE", showRunningLive);
		finishedOfficialCheckBox = new JCheckBox("FINISHED + OFFICIAL", showFinishedOfficial);
		finishedUnofficialCheckBox = new JCheckBox("FINISHED + UNOFFICIAL", showFinishedUnofficial);
		officialCheckBox = new JCheckBox("OFFICIAL", showOfficial);
		editProtocolCheckBox = new JCheckBox("Edit Protocol", showEditProtocol);

		scheduleStatusCheckBox = new JCheckBox("Schedule Status", showScheduleStatus);
		requestMatchCheckBox = new JCheckBox("REQUEST MATCH", showRequestMatch);
		requestMatchTeamUpdateCheckBox = new JCheckBox("REQUEST MATCH TEAM UPDATE", showRequestMatchTeamUpdate);
		gettingReadyCheckBox = new JCheckBox("GETTING READY", showGettingReady);
		runningCheckBox = new JCheckBox("RUNNING", showRunning);
		finishedCheckBox = new JCheckBox("FINISHED", showFinished);
		resultStatusCheckBox = new JCheckBox("Result Status", showResultStatus);
		selectDefinedMatchesCheckBox = new JCheckBox("Select defined matches", showSelectDefinedMatches);
		odfScheduleUpdateCheckBox = new JCheckBox("ODF - Schedule Update", showOdfScheduleUpdate);
		odfResultCheckBox = new JCheckBox("ODF - Result", showOdfResult);
		odfPlayByPlayCheckBox = new JCheckBox("ODF - Play by Play", showOdfPlayByPlay);
		odfPoolstandingCheckBox = new JCheckBox("ODF - Poolstanding", showOdfPoolstanding);
		odfBracketCheckBox = new JCheckBox("ODF - Bracket", showOdfBracket);
		odfRankingCheckBox = new JCheckBox("ODF - Ranking", showOdfRanking);
		odfMedallistsCheckBox = new JCheckBox("ODF - Medallists", showOdfMedallists);
		odfMedalsCheckBox = new JCheckBox("ODF - Medals", showOdfMedals);
		odfResultTeamCheckBox = new JCheckBox("ODF - Result Team", showOdfResultTeam);
		odfResultTeamUnitCheckBox = new JCheckBox("ODF - Result Team - Unit", showOdfResultTeamUnit);
		odfCumulativeResultCheckBox = new JCheckBox("ODF - Cumulative Result", showOdfCumulativeResult);
		justToolUpdateCheckBox = new JCheckBox("JustTool UPD", showJustToolUpdate);
		extPssUdpCheckBox = new JCheckBox("Ext. PSS UDP", showExtPssUdp);
		dtPdfC73CheckBox = new JCheckBox("DT PDF - C73 CR", showDtPdfC73);
		dtPdfC73aCheckBox = new JCheckBox("DT PDF - C73A CR", showDtPdfC73a);
		dtPdfC73bCheckBox = new JCheckBox("DT PDF - C73B CR", showDtPdfC73b);

		odfJsonUploadCheckBox = new JCheckBox("ODFJSON - Upload Matches", showOdfJsonUpload);
		odfJsonMatchResultsCheckBox = new JCheckBox("ODFJSON - Match Results", showOdfJsonMatchResults);
	}

	/**
	 * Applies one state to all 31 check boxes. It needs createCheckBoxes to have run, which the
	 * dialog guarantees before these buttons can be pressed.
	 */
	private void setAllSelected(boolean val) {
		runningLiveCheckBox.setSelected(val);
		finishedOfficialCheckBox.setSelected(val);
		finishedUnofficialCheckBox.setSelected(val);
		officialCheckBox.setSelected(val);
		editProtocolCheckBox.setSelected(val);
		scheduleStatusCheckBox.setSelected(val);
		requestMatchCheckBox.setSelected(val);
		requestMatchTeamUpdateCheckBox.setSelected(val);
		gettingReadyCheckBox.setSelected(val);
		runningCheckBox.setSelected(val);
		finishedCheckBox.setSelected(val);
		resultStatusCheckBox.setSelected(val);
		selectDefinedMatchesCheckBox.setSelected(val);
		odfScheduleUpdateCheckBox.setSelected(val);
		odfResultCheckBox.setSelected(val);
		odfPlayByPlayCheckBox.setSelected(val);
		odfPoolstandingCheckBox.setSelected(val);
		odfBracketCheckBox.setSelected(val);
		odfRankingCheckBox.setSelected(val);
		odfMedallistsCheckBox.setSelected(val);
		odfMedalsCheckBox.setSelected(val);
		odfResultTeamCheckBox.setSelected(val);
		odfResultTeamUnitCheckBox.setSelected(val);
		odfCumulativeResultCheckBox.setSelected(val);
		justToolUpdateCheckBox.setSelected(val);
		extPssUdpCheckBox.setSelected(val);
		dtPdfC73CheckBox.setSelected(val);
		dtPdfC73aCheckBox.setSelected(val);
		dtPdfC73bCheckBox.setSelected(val);
		odfJsonUploadCheckBox.setSelected(val);
		odfJsonMatchResultsCheckBox.setSelected(val);
	}

	/**
	 * Maps the visible cell count to a row count. GridLayout then derives the column count as
	 * ceil(count / rows). Counts 1 to 5 give one column. 6 gives 3 rows by 2, 7 and 8 give 4 rows
	 * by 2, 9 and 10 give 5 rows by 2. 11 and 12 give 4 rows by 3, 13 to 15 give 5 rows by 3, 16
	 * gives 4 rows by 4, and 17 or more give 5 rows.
	 */
	private int computeRows() {
		// Zero visible cells and any count above 27 fall through to this value of 5.
		int rows = 5;
		switch (visibleCount) {
		case 1:
			rows = 1;
			break;
		case 2:
			rows = 2;
			break;
		case 3:
			rows = 3;
			break;
		case 4:
			rows = 4;
			break;
		case 5:
			rows = 5;
			break;
		case 6:
			rows = 3;
			break;
		case 7:
			rows = 4;
			break;
		case 8:
			rows = 4;
			break;
		case 9:
			rows = 5;
			break;
		case 10:
			rows = 5;
			break;
		case 11:
			rows = 4;
			break;
		case 12:
			rows = 4;
			break;
		case 13:
			rows = 5;
			break;
		case 14:
			rows = 5;
			break;
		case 15:
			rows = 5;
			break;
		case 16:
			rows = 4;
			break;
		case 17:
			rows = 5;
			break;
		case 18:
			rows = 5;
			break;
		case 19:
			rows = 5;
			break;
		case 20:
			rows = 5;
			break;
		case 21:
			rows = 5;
			break;
		case 22:
			rows = 5;
			break;
		case 23:
			rows = 5;
			break;
		case 24:
			rows = 5;
			break;
		case 25:
			rows = 5;
			break;
		case 26:
			rows = 5;
			break;
		case 27:
			rows = 5;
			break;
		// Counts 28 to 31 are possible and land here, so they also get 5 rows.
		default:
			rows = 5;
			break;
		}

		return rows;
	}
}
