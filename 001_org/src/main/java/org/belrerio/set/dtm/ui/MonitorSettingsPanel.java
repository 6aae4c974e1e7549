/*
 * Builds the scrollable monitor settings panel: stacked task panes for the client name, the client
 * monitor, a tatami list, the activity, DTM, club point and match caller monitors, and shared
 * display settings. Nearly every control starts from a value read from AppSettings and writes its
 * new value back with an immediate saveSettings call, so each change is persisted as it happens.
 * The tatami combo is the shared state: it is loaded from and saved to one comma-separated
 * setting, and the activity, DTM and match caller area links read it as the list of tatamis to
 * show. Launch links first stop or close the monitors held by the MainFrame singleton, then start
 * new ones, choosing a threaded switching monitor or a direct start from the stored switch-mode
 * flag.
 */
package org.belrerio.set.dtm.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.ClientMonitorDao;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.selection.ClubMonitorFrame;
import org.belrerio.set.swing.extensions.ListComboModel;
import org.belrerio.set.tatami.monitor.ClientMonitorFrame;
import org.belrerio.set.activitymonitor.ViewSwitcher;
import org.belrerio.set.dtm.monitor.TatamiSwitchMonitor;
import org.belrerio.set.utils.NetworkUtils;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * The panel holds a single JXTaskPaneContainer inside a scroll pane. The settings it edits live in
 * AppSettings, and the monitors it starts or stops are held by the MainFrame singleton, so the
 * panel keeps only its own widgets.
 */
public class MonitorSettingsPanel extends JPanel {
	
	private static final long serialVersionUID = 7447856316208915702L;
	
	/**
	 * Root of all task panes. It is created in buildUi and added to this panel only afterwards, by
	 * the constructor.
	 */
	private JXTaskPaneContainer taskPaneContainer;
	private JTextField clientNameField;
	/**
	 * These widgets are built while fields are initialised, before buildUi runs, so their
	 * translated texts are fixed at construction; buildUi only adds icons and listeners to them.
	 */
	JLabel tatamiLabel = new JLabel(Translator.translate("activity_monitor_tatami_button_add") + " " + LabelTranslator.translate("general.tatami"));
	JTextField tatamiField = new JTextField(20);
	JButton addButton = new JButton(Translator.translate("activity_monitor_tatami_button_add")), searchButton = new JButton(Translator.translate("registration.regind.search"));
	/**
	 * Ordered list of tatami names shared by the add, search and remove buttons and by the
	 * activity, DTM and match caller area links. Every change is persisted through saveTatamis as
	 * one comma-separated setting.
	 */
	JComboBox tatamiCombo = new JComboBox(new ListComboModel());
	JButton removeButton = new JButton(Translator.translate("activity_monitor_tatami_button_remove"));
	private JButton fullscreenButton;
	private JButton hideBorderButton;
	private JButton showBorderButton;
	/**
	 * Font size combos hold Integer items from 2 to 150. The launch links and font listeners cast
	 * the selected item to Integer, so the items must stay Integers.
	 */
	private JComboBox activityFontSizeCombo, dtmFontSizeCombo, matchCallerFontSizeCombo;
	private JXHyperlink activityCloseLink, activityMonitorLink;
	private JCheckBox changeModeCheck;
	private JComboBox changeModeIntervalCombo;
	private JXHyperlink dtmCloseLink, dtmMonitorLink;
	/**
	 * Unlike the font combos, this holds String items "1" to "30", so the stored string setting
	 * can be selected and stored back without parsing.
	 */
	private JComboBox dtmNumberCombo;
	private JTextField clubSponsorLogoField;
	private JCheckBox clubHideNationCheck;
	private JComboBox matchCallerNumberCombo;
	private JCheckBox simpleModeCheck, horizontalAlignCheck, oneLabelPerRowCheck, hideCountdownCheck;
	private JComboBox tatamiIntervalCombo;
	private JCheckBox addEmptyBoxesCheck;
	private JComboBox emptyBoxesCountCombo;
	private JCheckBox hideCertBorderCheck, useDtmOrderCheck, matchCallerHorizontalCheck, dtmCustomItemCheck;
	private JTextField certificateBackgroundField;
	private JCheckBox hideScoresCheck, timeOnlyCheck, dtmStartTimeCheck;
	/**
	 * Selected index 0 to 3 is stored as the one-based string "1" to "4".
	 */
	private JComboBox<String> roundLabelCombo;

	/**
	 * buildUi has to run first because it assigns taskPaneContainer; wrapping it in the scroll
	 * pane before that would wrap null.
	 */
	public MonitorSettingsPanel() {

		buildUi();

		// A 1x1 grid lets the single scroll pane fill the whole panel.
		setLayout(new java.awt.GridLayout(1,1));
		add(new JScrollPane(taskPaneContainer));

	}

	/**
	 * Creates each task pane from top to bottom, initialises each control from AppSettings,
	 * attaches listeners, and adds the panes to taskPaneContainer in display order: client name,
	 * client monitor, tatamis, activity, DTM, club point, match caller, settings. Some listeners
	 * read fields such as activityFontSizeCombo that are assigned further down in this method;
	 * that works because they read them only when clicked, after this method has finished.
	 */
	private void buildUi() {

		// This label is never shown. Its default foreground colour is used as both the clicked and
		// the unclicked colour of every hyperlink, so the links keep the look of plain label text
		// after they are used.
		final JLabel reflabel = new JLabel();

		taskPaneContainer = new JXTaskPaneContainer();
		taskPaneContainer.setOpaque(true);

		// TaskPane  SET CLIENT MONITOR
		final JXTaskPane tpmonitor = new JXTaskPane();
		tpmonitor.setTitle("SET Client Monitor");
		tpmonitor.setSpecial(false); 
		tpmonitor.setCollapsed(false);

		JXTaskPane tpcname = new JXTaskPane();
		tpcname.setTitle("Client Name");
		tpcname.setSpecial(false); 
		tpcname.setCollapsed(false);

		clientNameField = new JTextField(20);
		clientNameField.setText(AppSettings.getMonitorName());
		JButton bmonname = new JButton(Translator.translate("general.save"));
		bmonname.setIcon(new ImageIcon("images/save.gif"));
		bmonname.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The name is trimmed before it is stored, so " Mat 1 " is saved as "Mat 1"; the
				// field keeps the untrimmed text until the panel is built again.
				AppSettings.setMonitorName(clientNameField.getText().trim());
				AppSettings.saveSettings();
			}
		});
		JPanel pmon = new JPanel();
		// The client name is edited under the tatami label. Client monitor names loaded by the
		// tatami search button below become entries of the tatami list.
		pmon.add(new JLabel(LabelTranslator.translate("general.tatami")));
		pmon.add(clientNameField);
		pmon.add(bmonname);
		tpcname.add(pmon);
		// auto add client monitor name
		if (AppSettings.getMonitorName().trim().equals("")) {
			// This runs only when the stored client name is blank. The host name is then stored
			// and saved at once, so later sessions start with it. An empty host name leaves both
			// the setting and the field empty.
			String hostname = NetworkUtils.getHostName2();
			if (!hostname.equals("")) {
				AppSettings.setMonitorName(NetworkUtils.getHostName2());
				AppSettings.saveSettings();
				clientNameField.setText(AppSettings.getMonitorName());
			}
		}
		
		JXHyperlink jbCm = new JXHyperlink();
		jbCm.setOverrulesActionOnClick(true);
		jbCm.setUnclickedColor(reflabel.getForeground());
		jbCm.setClickedColor(reflabel.getForeground());
		jbCm.setIcon(new ImageIcon("images/clients.png"));
		jbCm.setText("SET Client Monitor");
		jbCm.setToolTipText("SET Client Monitor");
		jbCm.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Any open client monitor is closed before the new frame replaces it in MainFrame,
				// so only the newest one stays registered there. The runnable for the thread is
				// read back from MainFrame rather than from the local variable, so it is the frame
				// just registered.
				if (MainFrame.getInstance().getClientMonitor() != null) {
					MainFrame.getInstance().getClientMonitor().closeWindow();
				}
				ClientMonitorFrame clientmonitor = new ClientMonitorFrame();
				MainFrame.getInstance().setClientMonitor(clientmonitor);
				// The monitor runs on its own named thread, so this click handler returns at once
				// and the Swing event thread stays free.
				Thread monitorThread = new Thread(MainFrame.getInstance().getClientMonitor(), "client monitor");
				monitorThread.start();
			}
		});
		// In "integrated" database mode this link is disabled. The same check also disables the
		// activity and DTM launch links further down.
		if (MainFrame.getInstance().getDbMode().equals("integrated")) {
			jbCm.setEnabled(false);
		}
		JXHyperlink jbCmClear = new JXHyperlink();
		jbCmClear.setOverrulesActionOnClick(true);
		jbCmClear.setUnclickedColor(reflabel.getForeground());
		jbCmClear.setClickedColor(reflabel.getForeground());
		jbCmClear.setIcon(new ImageIcon("images/cancel.png"));
		jbCmClear.setText("Delete all Client Messages (effects Activity and DTM monitors)");
		jbCmClear.setToolTipText("Delete all Client Messages (effects Activity and DTM monitors)");
		jbCmClear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Deletes every client monitor record through ClientMonitorDao, whatever the
				// tatami list contains.
				ClientMonitorDao.deleteAllMonitors();
			}
		});
		
		tpmonitor.setLayout(new GridLayout(1, 2));
		tpmonitor.add(jbCm);
		tpmonitor.add(jbCmClear);
		taskPaneContainer.add(tpcname);
		taskPaneContainer.add(tpmonitor);

		// SET Tatami List for Activity and DTM monitor
		final JXTaskPane tpamonitortatamis = new JXTaskPane();
		tpamonitortatamis.setTitle(LabelTranslator.translate("general.tatami"));
		tpamonitortatamis.setSpecial(false); 
		tpamonitortatamis.setCollapsed(false);

		JPanel ptatman = new JPanel();
		// Two rows of three cells, filled in the order the components are added: label, text field
		// and add on the first row; search, tatami combo and remove on the second.
		ptatman.setLayout(new GridLayout(2, 3));

		// --- Add Panel
		// --- Add Field Panel
		JPanel pbadd = new JPanel();
		pbadd.add(addButton);
		JPanel pbsearch = new JPanel();
		pbsearch.add(searchButton);
		JPanel pbremove = new JPanel();
		pbremove.add(removeButton);
		JPanel pbltatami = new JPanel();
		pbltatami.add(tatamiLabel);
		ptatman.add(pbltatami);
		// The combo is filled from the stored list right after this, before any listener exists,
		// so loading it never calls saveTatamis.
		ptatman.add(tatamiField);
		// --- Tatami List
		loadTatamis();
		// Add Button
		addButton.setIcon(new ImageIcon("images/add.png"));
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Blank input is ignored. The name is removed before it is added again, so
				// re-adding an existing name moves it to the end instead of duplicating it. For
				// example, list [A, B] plus "A" becomes [B, A], with A selected and the list
				// saved.
				if (!tatamiField.getText().trim().equals("")) {
					tatamiCombo.removeItem(tatamiField.getText().trim());
					tatamiCombo.addItem(tatamiField.getText().trim());
					tatamiCombo.setSelectedItem(tatamiField.getText().trim());
					saveTatamis();
				}
			}
		});
		// Search Button
		searchButton.setIcon(new ImageIcon("images/zoom.gif"));
		searchButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// search for monitors
				ArrayList<String> cms = ClientMonitorDao.loadMonitorNames();
				// Each found monitor name is removed and appended, as the add button does, so
				// names already in the list move to the end and are never duplicated. The list is
				// saved only when something was found; otherwise the user gets a message and
				// nothing changes.
				if(cms.size() > 0){
					for(int i = 0; i < cms.size(); i++){
						tatamiCombo.removeItem(cms.get(i));
						tatamiCombo.addItem(cms.get(i));
					}
					saveTatamis();
				}else{
					new MessageDialog(Translator.translate("acitivity_monitor_tatami_search_nofound"));
				}
			}
		});
		// Remove List Entry
		removeButton.setIcon(new ImageIcon("images/delete.png"));
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The index is -1 when nothing is selected, so nothing is removed. saveTatamis
				// still runs and rewrites the unchanged list.
				if (tatamiCombo.getSelectedIndex() > -1) {
					tatamiCombo.removeItemAt(tatamiCombo.getSelectedIndex());
				}
				saveTatamis();
			}
		});

		// --- Put togehter Tatamis
		ptatman.setBorder(new TitledBorder(null, LabelTranslator.translate("general.tatami"), TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 10)));
		// Completes the second grid row started after the label and text field.
		ptatman.add(pbadd);
		ptatman.add(pbsearch);
		ptatman.add(tatamiCombo);
		ptatman.add(pbremove);

		tpamonitortatamis.add(ptatman);
		taskPaneContainer.add(tpamonitortatamis);		
		
		// SET Activity Monitor
		final JXTaskPane tpamonitor = new JXTaskPane();
		tpamonitor.setTitle("Activity Monitor");
		tpamonitor.setSpecial(false); 
		tpamonitor.setCollapsed(false);
		
		// activity monitor links
		activityMonitorLink = new JXHyperlink();
		activityMonitorLink.setOverrulesActionOnClick(true);
		activityMonitorLink.setUnclickedColor(reflabel.getForeground());
		activityMonitorLink.setClickedColor(reflabel.getForeground());
		activityMonitorLink.setIcon(new ImageIcon("images/amonitor.png"));
		activityMonitorLink.setText("SET Activity Monitor (" + Translator.translate("system.actualize") + ")");
		activityMonitorLink.setToolTipText("SET Activity Monitor");
		activityMonitorLink.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The tatami names are copied out of the combo as strings in list order. With an
				// empty list nothing is closed or started and only a message appears.
				if(tatamiCombo.getItemCount() > 0){
					ArrayList<String> cms = new ArrayList<String>();
					for(int i=0; i < tatamiCombo.getItemCount(); i++){
						cms.add(tatamiCombo.getItemAt(i) + "");
					}
					// remove old 
					if(MainFrame.getInstance().getActivityMonSm() != null){
						// Both the switching monitor and the plain activity monitor are shut down
						// first, whichever is running, so a restart never leaves an older window
						// behind.
						MainFrame.getInstance().getActivityMonSm().stop();
					}
					if(MainFrame.getInstance().getActivityMon() != null){
						MainFrame.getInstance().getActivityMon().closeMonitor();
					}
					// In switch mode a ViewSwitcher gets the tatami list and the activity font
					// size, is registered in MainFrame and runs on its own thread. The return
					// skips the direct start below, so only one of the two kinds of monitor is
					// started.
					if(AppSettings.getAmTatamiSwitchMode().equals("true")){
						ViewSwitcher activityMonSM = new ViewSwitcher(cms, (Integer) activityFontSizeCombo.getSelectedItem());
						MainFrame.getInstance().setActivityMonSm(activityMonSM);
						Thread monitorThread = new Thread(MainFrame.getInstance().getActivityMonSm(), "AM Switch Mode");
						monitorThread.start();
						return;
					}
					// Without switch mode, MainFrame opens the monitor directly with the list and
					// the selected font size as an int.
					MainFrame.getInstance().startActivityMonitor(cms, ((Integer) activityFontSizeCombo.getSelectedItem()).intValue());
				}else{
					new MessageDialog(Translator.translate("acitivity_monitor_tatami_search_nolist"));
				}
			}
		});		
		// The activity launch link is disabled in "integrated" database mode, like the client
		// monitor link.
		if (MainFrame.getInstance().getDbMode().equals("integrated")) {
			activityMonitorLink.setEnabled(false);
		}
		activityCloseLink = new JXHyperlink();
		activityCloseLink.setOverrulesActionOnClick(true);
		activityCloseLink.setUnclickedColor(reflabel.getForeground());
		activityCloseLink.setClickedColor(reflabel.getForeground());
		activityCloseLink.setIcon(new ImageIcon("images/monitor_delete.png"));
		activityCloseLink.setText(Translator.translate("system.close2"));
		activityCloseLink.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// remove old 
				if(MainFrame.getInstance().getActivityMonSm() != null){
					// Closing mirrors the first step of the launch link: the switcher is stopped
					// and the monitor window closed, each only if MainFrame holds one.
					MainFrame.getInstance().getActivityMonSm().stop();
				}
				if(MainFrame.getInstance().getActivityMon() != null){
					MainFrame.getInstance().getActivityMon().closeMonitor();
				}
			}
		});
		// am general settings
		// Set Simple Mode
		simpleModeCheck = new JCheckBox();
		// The flag is stored as the string "true" or "false". Any stored value other than "true"
		// leaves the box unchecked. The other activity monitor check boxes in this pane follow the
		// same pattern.
		if (AppSettings.getSetAmSimpleMode().equals("true")) {
			simpleModeCheck.setSelected(true);
		} else {
			simpleModeCheck.setSelected(false);
		}
		simpleModeCheck.setText(Translator.translate("am.simple.mode"));
		// The action listener fires only on user clicks, not on the setSelected call above, so
		// building the panel does not re-save the setting.
		simpleModeCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (simpleModeCheck.isSelected()) {
					AppSettings.setSetAmSimpleMode("true");
				} else {
					AppSettings.setSetAmSimpleMode("false");
				}
				AppSettings.saveSettings();
			}
		});
		// Set Horizontal Alignment
		horizontalAlignCheck = new JCheckBox();
		if (AppSettings.getSetAmHorizontalLabel().equals("true")) {
			horizontalAlignCheck.setSelected(true);
		} else {
			horizontalAlignCheck.setSelected(false);
		}
		horizontalAlignCheck.setText(Translator.translate("am.horizontal.alignment"));
		horizontalAlignCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (horizontalAlignCheck.isSelected()) {
					AppSettings.setSetAmHorizontalLabel("true");
				} else {
					AppSettings.setSetAmHorizontalLabel("false");
				}
				AppSettings.saveSettings();
			}
		});
		// Set One Label per Row
		oneLabelPerRowCheck = new JCheckBox();
		if (AppSettings.getSetAmOnePerRow().equals("true")) {
			oneLabelPerRowCheck.setSelected(true);
		} else {
			oneLabelPerRowCheck.setSelected(false);
		}
		oneLabelPerRowCheck.setText(Translator.translate("am.onelabel.per.row"));
		oneLabelPerRowCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (oneLabelPerRowCheck.isSelected()) {
					AppSettings.setSetAmOnePerRow("true");
				} else {
					AppSettings.setSetAmOnePerRow("false");
				}
				AppSettings.saveSettings();
			}
		});
		// Hide scores
		hideScoresCheck = new JCheckBox();
		if (AppSettings.getSetAmHideScores().equals("true")) {
			hideScoresCheck.setSelected(true);
		} else {
			hideScoresCheck.setSelected(false);
		}
		hideScoresCheck.setText("Hide Scores");
		hideScoresCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (hideScoresCheck.isSelected()) {
					AppSettings.setSetAmHideScores("true");
				} else {
					AppSettings.setSetAmHideScores("false");
				}
				AppSettings.saveSettings();
			}
		});
		// Time Display Only
		timeOnlyCheck = new JCheckBox();
		if (AppSettings.getSetAmTimeOnly().equals("true")) {
			timeOnlyCheck.setSelected(true);
		} else {
			timeOnlyCheck.setSelected(false);
		}
		timeOnlyCheck.setText("Time Only");
		timeOnlyCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (timeOnlyCheck.isSelected()) {
					AppSettings.setSetAmTimeOnly("true");
				} else {
					AppSettings.setSetAmTimeOnly("false");
				}
				AppSettings.saveSettings();
			}
		});
		// Left column: launch, close and animation links. Right column: the five display check
		// boxes, one per grid row.
		JPanel pammhead = new JPanel();
		pammhead.setBorder(new TitledBorder(null, "Activity Monitor", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 10)));
		JPanel pammhead_1 = new JPanel();
		pammhead_1.setLayout(new GridLayout(3,1));
		JPanel pammhead_2 = new JPanel();
		pammhead_2.setLayout(new GridLayout(5,1));
		pammhead_1.add(activityMonitorLink);
		pammhead_1.add(activityCloseLink);
		JXHyperlink banimations = new JXHyperlink();
		banimations.setOverrulesActionOnClick(true);
		banimations.setUnclickedColor(reflabel.getForeground());
		banimations.setClickedColor(reflabel.getForeground());
		banimations.setIcon(new ImageIcon("images/tec1.jpg"));
		banimations.setText("Animations (WKF)");
		banimations.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The animation panel opens only while the UDP client in MainFrame is running;
				// otherwise the user is asked to start the activity monitor.
				if (!MainFrame.getInstance().isSetUdpClientStopped()) {
					MainFrame.getInstance().showSerialInterface();
				} else {
					new MessageDialog("Please start the activity monitor!");
				}
			}
		});
		pammhead_1.add(banimations);
		// Ende General Settings
		pammhead_2.add(simpleModeCheck);
		// Rows appear in the order added: simple mode, horizontal alignment, one label per row,
		// hide scores, time only.
		pammhead_2.add(horizontalAlignCheck);
		pammhead_2.add(oneLabelPerRowCheck);
		pammhead_2.add(hideScoresCheck);
		pammhead_2.add(timeOnlyCheck);
		pammhead.setLayout(new GridLayout(1, 2));
		pammhead.add(pammhead_1);
		pammhead.add(pammhead_2);
		tpamonitor.add(pammhead);
		taskPaneContainer.add(tpamonitor);

		// SET DTM Monitor
		final JXTaskPane tpamonitordtm = new JXTaskPane();
		tpamonitordtm.setTitle("DTM Monitor");
		tpamonitordtm.setSpecial(false); 
		tpamonitordtm.setCollapsed(false);
		dtmMonitorLink = new JXHyperlink();
		dtmMonitorLink.setOverrulesActionOnClick(true);
		dtmMonitorLink.setUnclickedColor(reflabel.getForeground());
		dtmMonitorLink.setClickedColor(reflabel.getForeground());
		dtmMonitorLink.setIcon(new ImageIcon("images/time.png"));
		dtmMonitorLink.setText("SET DTM Monitor (" + Translator.translate("system.actualize") + ")");
		dtmMonitorLink.setToolTipText("SET DTM Monitor");
		dtmMonitorLink.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Same flow as the activity monitor link, but it uses the DTM slots in MainFrame
				// and the DTM font size combo.
				if(tatamiCombo.getItemCount() > 0){
					ArrayList<String> cms = new ArrayList<String>();
					for(int i=0; i < tatamiCombo.getItemCount(); i++){
						cms.add(tatamiCombo.getItemAt(i) + "");
					}
					// remove old 
					if(MainFrame.getInstance().getActivityMonSmDtm() != null){
						// Both DTM monitor kinds are shut down first, so switching between switch
						// mode and direct mode does not leave the other running.
						MainFrame.getInstance().getActivityMonSmDtm().stop();
					}
					if(MainFrame.getInstance().getActivityMonDtm() != null){
						MainFrame.getInstance().getActivityMonDtm().closeMonitor();
					}
					// check if switch mode
					if(AppSettings.getAmTatamiSwitchMode().equals("true")){
						// In switch mode a TatamiSwitchMonitor runs on its own thread and the
						// return skips the direct start below.
						TatamiSwitchMonitor activityMonSMDTM = new TatamiSwitchMonitor(cms, (Integer) dtmFontSizeCombo.getSelectedItem());
						MainFrame.getInstance().setActivityMonSmDtm(activityMonSMDTM);
						Thread monitorThread = new Thread(MainFrame.getInstance().getActivityMonSmDtm(), "DTM AM Switch Mode");
						monitorThread.start();
						return;
					}
					// Without switch mode, MainFrame starts the DTM monitor directly with the list
					// and the DTM font size.
					MainFrame.getInstance().startDtmActivityMonitor(cms, ((Integer) dtmFontSizeCombo.getSelectedItem()).intValue());
				}else{
					new MessageDialog(Translator.translate("acitivity_monitor_tatami_search_nolist"));
				}
			}
		});	
		if (MainFrame.getInstance().getDbMode().equals("integrated")) {
			dtmMonitorLink.setEnabled(false);
		}
		dtmCloseLink = new JXHyperlink();
		dtmCloseLink.setOverrulesActionOnClick(true);
		dtmCloseLink.setUnclickedColor(reflabel.getForeground());
		dtmCloseLink.setClickedColor(reflabel.getForeground());
		dtmCloseLink.setIcon(new ImageIcon("images/monitor_delete.png"));
		dtmCloseLink.setText(Translator.translate("system.close2"));
		dtmCloseLink.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// remove old 
				if(MainFrame.getInstance().getActivityMonSmDtm() != null){
					MainFrame.getInstance().getActivityMonSmDtm().stop();
				}
				// After the monitor is closed, the DTM live uploader is stopped as well. This
				// close link is the only control here that stops the uploader.
				if(MainFrame.getInstance().getActivityMonDtm() != null){
					MainFrame.getInstance().getActivityMonDtm().closeMonitor();
				}
				// close dtm live uploader
				MainFrame.getInstance().stopDtmLiveUploader();
			}
		});	
		JPanel pdtmmmhead = new JPanel();
		pdtmmmhead.setBorder(new TitledBorder(null, "DTM Monitor", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 10)));
		pdtmmmhead.setLayout(new GridLayout(2,1));
		JPanel pdtmmmhead1 = new JPanel();
		pdtmmmhead1.add(dtmMonitorLink);
		pdtmmmhead1.add(dtmCloseLink);
		pdtmmmhead.add(pdtmmmhead1);
		// dtm number if categories show
		JPanel pdtmmmhead2 = new JPanel();
		dtmNumberCombo = new JComboBox();
		// The items are the strings "1" to "30" (the loop stops before 31).
		for(int x = 1; x < 31; x++){
			dtmNumberCombo.addItem(x + "");
		}
		// add value
		try{
			// A stored value that is not one of "1" to "30" matches no item; a non-editable
			// JComboBox then keeps its selection, which is the first item "1". The catch swallows
			// anything the lookup throws.
			dtmNumberCombo.setSelectedItem(AppSettings.getDtmShowCatNextTatami());
		}catch(Exception dtmex){
			// fail safe
		}
		// The listener is attached only after the stored value has been selected, so loading does
		// not write the setting back.
		dtmNumberCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try{
					AppSettings.setDtmShowCatNextTatami(dtmNumberCombo.getSelectedItem().toString());
					AppSettings.saveSettings();
				}catch(Exception dtmex){
					// fail safe
				}
			}
		});
		pdtmmmhead2.add(new JLabel(Translator.translate("dtm.number.if.cats.show")));
		pdtmmmhead2.add(dtmNumberCombo);
		pdtmmmhead.add(pdtmmmhead2);
		tpamonitordtm.add(pdtmmmhead);
		taskPaneContainer.add(tpamonitordtm);

		// -- Club Point Monitor
		final JXTaskPane tpamonitorclub = new JXTaskPane();
		tpamonitorclub.setTitle("Club Point Monitor");
		tpamonitorclub.setSpecial(false); 
		tpamonitorclub.setCollapsed(true);
		JPanel plcphead = new JPanel();
		plcphead.setBorder(new TitledBorder(null, Translator.translate("club.monitor.points"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 10)));
		JXHyperlink jbcpm = new JXHyperlink();
		jbcpm.setOverrulesActionOnClick(true);
		jbcpm.setUnclickedColor(reflabel.getForeground());
		jbcpm.setClickedColor(reflabel.getForeground());
		jbcpm.setIcon(new ImageIcon("images/amonitor.png"));
		jbcpm.setText(Translator.translate("club.monitor.points") + " (" + Translator.translate("system.actualize") + ")");
		jbcpm.setToolTipText(Translator.translate("liga.monitor.points"));
		jbcpm.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Close old
				if (MainFrame.getInstance().getClubPointMonitor() != null) {
					// Any open club point monitor is closed before a new ClubMonitorFrame is
					// created. The new frame uses the activity font size combo, the same size the
					// font label calls "Activity / Club Monitor".
					MainFrame.getInstance().getClubPointMonitor().closeMonitor();
				}
				// create club / liga point frame
				new ClubMonitorFrame(56, (Integer) activityFontSizeCombo.getSelectedItem());
			}
		});
		JXHyperlink bcpmclose = new JXHyperlink();
		bcpmclose.setOverrulesActionOnClick(true);
		bcpmclose.setUnclickedColor(reflabel.getForeground());
		bcpmclose.setClickedColor(reflabel.getForeground());
		bcpmclose.setIcon(new ImageIcon("images/monitor_delete.png"));
		bcpmclose.setText(Translator.translate("system.close2"));
		bcpmclose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Close old
				if (MainFrame.getInstance().getClubPointMonitor() != null) {
					MainFrame.getInstance().getClubPointMonitor().closeMonitor();
				}
			}
		});
		clubHideNationCheck = new JCheckBox();
		// Stored as "true" or "false"; any other value leaves the box unchecked.
		if(AppSettings.getClubPointListHideNation().equals("true")){
			clubHideNationCheck.setSelected(true);
		}else{
			clubHideNationCheck.setSelected(false);
		}
		clubHideNationCheck.setText(Translator.translate("club.monitor.points.hide.nation"));
		clubHideNationCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// change value
				if(clubHideNationCheck.isSelected()){
					AppSettings.setClubPointListHideNation("true");
				}else{
					AppSettings.setClubPointListHideNation("false");
				}
				AppSettings.saveSettings();
			}
		});
		plcphead.add(clubHideNationCheck);
		plcphead.add(jbcpm);
		plcphead.add(bcpmclose);
		tpamonitorclub.add(plcphead);
		// -- Sponsor Logo
		clubSponsorLogoField = new JTextField(20);
		// The path can only be set through the search button or cleared by the remove button,
		// because the field is not editable.
		clubSponsorLogoField.setEditable(false);
		clubSponsorLogoField.setText(AppSettings.getClubPointMonitorLogo());
		// Sponsor Logo Search Button
		JButton bsponsorlogosearchcpm = new JButton(Translator.translate("registration.regind.search"));
		bsponsorlogosearchcpm.setIcon(new ImageIcon("images/zoom.gif"));
		bsponsorlogosearchcpm.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The file chooser is shared through MainFrame, so every option it needs is set
				// again here: single file, open dialog, no catch-all filter and the image filter
				// below. The directory is set to the chooser's own current directory, so the last
				// folder used is kept.
				MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);
				MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
				MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.OPEN_DIALOG);
				MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
				MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
				MainFrame.getInstance().getFileChooser().setCurrentDirectory(MainFrame.getInstance().getFileChooser().getCurrentDirectory());
				// Directories must pass the filter so the user can browse into them. Files pass
				// only with a .jpg, .gif or .png ending, checked case-insensitively, so "LOGO.PNG"
				// is accepted and "logo.bmp" is not.
				MainFrame.getInstance().getFileChooser().setFileFilter(new FileFilter() { // set a custom filter
					public boolean accept(File f) {
						if (!(f.getName().toLowerCase().endsWith(".jpg")) &&
							!(f.getName().toLowerCase().endsWith(".gif")) &&	
							!(f.getName().toLowerCase().endsWith(".png")) &&
							f.isDirectory() == false) {
							return (false);
						}
						return (true);
					}
					public String getDescription() {
						return "Image Files";
					}
				});
				// A throwaway JFrame is the dialog parent. Cancelling leaves the stored logo
				// unchanged.
				if (MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) == JFileChooser.APPROVE_OPTION) {
					try {
						// Backslashes become forward slashes, so a Windows path like
						// C:\logos\a.png is stored as C:/logos/a.png. The trimmed field text is
						// what goes into the setting.
						clubSponsorLogoField.setText(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/')); // paste path to settings
						AppSettings.setClubPointMonitorLogo(clubSponsorLogoField.getText().trim());
						AppSettings.saveSettings();
					} catch (Exception ex2) {
						ex2.printStackTrace();
					}
				}
			}
		});
		// Sponsor Logo Reset Button
		JButton bsponsorlogoresetcpm = new JButton(Translator.translate("activity_monitor_tatami_button_remove"));
		bsponsorlogoresetcpm.setIcon(new ImageIcon("images/delete.png"));
		bsponsorlogoresetcpm.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// Clearing stores an empty string, which is also what the field shows
					// afterwards.
					AppSettings.setClubPointMonitorLogo("");
					AppSettings.saveSettings();
					clubSponsorLogoField.setText("");
				} catch (Exception ex2) {
					ex2.printStackTrace();
				}
			}
		});		
		// --- Logo Panel
		JPanel pspnsorlogocpm = new JPanel();
		pspnsorlogocpm.setBorder(new TitledBorder(null, Translator.translate("club.monitor.points") + " - " + Translator.translate("accreditation.sponsorlogo"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 10)));
		pspnsorlogocpm.add(clubSponsorLogoField);
		pspnsorlogocpm.add(bsponsorlogosearchcpm);
		pspnsorlogocpm.add(bsponsorlogoresetcpm);
		tpamonitorclub.add(pspnsorlogocpm);
		taskPaneContainer.add(tpamonitorclub);

		// -- MATCH CALLER Monitor
		final JXTaskPane tpamonitormc = new JXTaskPane();
		tpamonitormc.setTitle("Match Caller Monitor");
		tpamonitormc.setSpecial(false); 
		tpamonitormc.setCollapsed(true);
		JPanel plmatchcallerhead = new JPanel();
		plmatchcallerhead.setBorder(new TitledBorder(null, "Match Caller Monitor", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 10)));
		JXHyperlink jbMCM = new JXHyperlink();
		jbMCM.setOverrulesActionOnClick(true);
		jbMCM.setUnclickedColor(reflabel.getForeground());
		jbMCM.setClickedColor(reflabel.getForeground());
		jbMCM.setIcon(new ImageIcon("images/amonitor.png"));
		jbMCM.setText("Match Caller Monitor (" + Translator.translate("system.actualize") + ")");
		jbMCM.setToolTipText("Match Caller Monitor  (" + Translator.translate("system.actualize") + ")");
		jbMCM.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// All three match caller monitor kinds are stopped before the general monitor
				// starts, so only one kind runs at a time.
				MainFrame.getInstance().stopMatchCallingMonitor();
				MainFrame.getInstance().stopMatchCallingSwitchMonitor();
				MainFrame.getInstance().stopMatchCallingTatamiMonitor();
				// start match  monitor
				MainFrame.getInstance().startMatchCalling();
			}
		});
		JXHyperlink jbMCMTatami = new JXHyperlink();
		jbMCMTatami.setOverrulesActionOnClick(true);
		jbMCMTatami.setUnclickedColor(reflabel.getForeground());
		jbMCMTatami.setClickedColor(reflabel.getForeground());
		jbMCMTatami.setIcon(new ImageIcon("images/amonitor.png"));
		jbMCMTatami.setText("Match Caller Area Monitor (" + Translator.translate("system.actualize") + ")");
		jbMCMTatami.setToolTipText("Match Caller Area Monitor  (" + Translator.translate("system.actualize") + ")");
		jbMCMTatami.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// With an empty tatami list nothing is stopped or started and only a message
				// appears.
				if(tatamiCombo.getItemCount() > 0){
					// add tatami list
					ArrayList<String> cms = new ArrayList<String>();
					for(int i=0; i < tatamiCombo.getItemCount(); i++){
						cms.add(tatamiCombo.getItemAt(i) + ""); 
					}
					// --- remove  
					MainFrame.getInstance().stopMatchCallingMonitor();
					// All three kinds are stopped before a tatami monitor starts. The stored
					// switch-mode flag then chooses the switching or the plain area monitor, both
					// with the activity font size, not the match caller font size.
					MainFrame.getInstance().stopMatchCallingSwitchMonitor();
					MainFrame.getInstance().stopMatchCallingTatamiMonitor();
					// -- tatami mode or switch mode?
					if(AppSettings.getAmTatamiSwitchMode().equals("true")){
						MainFrame.getInstance().startMatchCallingTatamiSwitch(cms, ((Integer) activityFontSizeCombo.getSelectedItem()).intValue());
					}else{
						MainFrame.getInstance().startMatchCallingTatami(cms, ((Integer) activityFontSizeCombo.getSelectedItem()).intValue());
					}
				}else{
					new MessageDialog(Translator.translate("acitivity_monitor_tatami_search_nolist"));
				}
			}
		});
		JXHyperlink jbMCMStop = new JXHyperlink();
		jbMCMStop.setOverrulesActionOnClick(true);
		jbMCMStop.setUnclickedColor(reflabel.getForeground());
		jbMCMStop.setClickedColor(reflabel.getForeground());
		jbMCMStop.setIcon(new ImageIcon("images/monitor_delete.png"));
		jbMCMStop.setText(Translator.translate("system.close2"));
		jbMCMStop.setToolTipText(Translator.translate("system.close2"));
		jbMCMStop.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				MainFrame.getInstance().stopMatchCallingMonitor();
				MainFrame.getInstance().stopMatchCallingSwitchMonitor();
				MainFrame.getInstance().stopMatchCallingTatamiMonitor();
			}
		});
		// --- Number of Matches
		matchCallerNumberCombo = new JComboBox();
		// The strings "1" to "30", handled the same way as the DTM number combo.
		for(int x = 1; x < 31; x++){
			matchCallerNumberCombo.addItem(x + "");
		}
		// add value
		try{
			// An unmatched stored value keeps the first item selected, and the catch swallows any
			// error. The listener is attached afterwards, so loading does not save.
			matchCallerNumberCombo.setSelectedItem(AppSettings.getSetMatchCallerShowMatches());
		}catch(Exception dtmex){
			// fail safe
		}
		matchCallerNumberCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try{
					AppSettings.setSetMatchCallerShowMatches(matchCallerNumberCombo.getSelectedItem().toString());
					AppSettings.saveSettings();
				}catch(Exception dtmex){
					// fail safe
				}
			}
		});
		// --- Hide Countdown
		hideCountdownCheck = new JCheckBox();
		if(AppSettings.getSetMatchCallerMonitorHideCountdown().equals("true")){
			hideCountdownCheck.setSelected(true);
		}else{
			hideCountdownCheck.setSelected(false);
		}
		hideCountdownCheck.setText(Translator.translate("matchcaller.monitor.hidecountdown"));
		hideCountdownCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// change value
				if(hideCountdownCheck.isSelected()){
					AppSettings.setSetMatchCallerMonitorHideCountdown("true");
				}else{
					AppSettings.setSetMatchCallerMonitorHideCountdown("false");
				}
				AppSettings.saveSettings();
			}
		});
		// --- Show DTM Custom Items
		dtmCustomItemCheck = new JCheckBox();
		// The stored value is applied first, then overridden below when DTM order is off.
		if(AppSettings.getSetMatchCallerIncludeCustomItems().equals("true")){
			dtmCustomItemCheck.setSelected(true);
		}else{
			dtmCustomItemCheck.setSelected(false);
		}
		// disable option if using generic order
		if(!AppSettings.getSetMatchCallerMonitorUseDtmOrder().equals("true")){
			// When DTM order is not in use, the custom-item box starts unchecked and disabled,
			// whatever was stored. Only the display is changed here; the stored flag is left as it
			// was.
			dtmCustomItemCheck.setEnabled(false);
			dtmCustomItemCheck.setSelected(false);
		}
		dtmCustomItemCheck.setText("Show DTM custom item (Match Caller Area Monitor)");
		dtmCustomItemCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// change value
				if(dtmCustomItemCheck.isSelected()){
					AppSettings.setSetMatchCallerIncludeCustomItems("true");
				}else{
					AppSettings.setSetMatchCallerIncludeCustomItems("false");
				}
				AppSettings.saveSettings();
			}
		});
		// --- Show Scheduled Start Time
		dtmStartTimeCheck = new JCheckBox();
		if(AppSettings.getSetMatchCallerMonitorShowStartTime().equals("true")){
			dtmStartTimeCheck.setSelected(true);
		}else{
			dtmStartTimeCheck.setSelected(false);
		}
		dtmStartTimeCheck.setText("Show DTM scheduled start time");
		dtmStartTimeCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// change value
				if(dtmStartTimeCheck.isSelected()){
					AppSettings.setSetMatchCallerMonitorShowStartTime("true");
				}else{
					AppSettings.setSetMatchCallerMonitorShowStartTime("false");
				}
				AppSettings.saveSettings();
			}
		});		
		useDtmOrderCheck = new JCheckBox();
		// The branch for DTM order being off enables both DTM-dependent boxes, so the end state of
		// dtmCustomItemCheck depends on this code running after the check above.
		if(AppSettings.getSetMatchCallerMonitorUseDtmOrder().equals("true")){
			useDtmOrderCheck.setSelected(true);
		}else{
			useDtmOrderCheck.setSelected(false);
			dtmCustomItemCheck.setEnabled(true);
			dtmStartTimeCheck.setEnabled(true);
		}
		useDtmOrderCheck.setText("Use DTM order");
		useDtmOrderCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// change value
				if(useDtmOrderCheck.isSelected()){
					// Turning DTM order on enables the two DTM-dependent boxes but leaves them
					// unchecked; the user has to tick them again.
					AppSettings.setSetMatchCallerMonitorUseDtmOrder("true");
					// enable dtm items
					dtmCustomItemCheck.setEnabled(true);
					dtmStartTimeCheck.setEnabled(true);
				}else{
					// Turning DTM order off unchecks and disables both dependent boxes and stores
					// "false" for them as well, so the settings match the display. All three
					// values are saved by the one saveSettings call below.
					AppSettings.setSetMatchCallerMonitorUseDtmOrder("false");
					// disable dtm items
					dtmCustomItemCheck.setEnabled(false);
					dtmCustomItemCheck.setSelected(false);
					dtmStartTimeCheck.setEnabled(false);
					dtmStartTimeCheck.setSelected(false);
					AppSettings.setSetMatchCallerIncludeCustomItems("false");
					AppSettings.setSetMatchCallerMonitorShowStartTime("false");
				}
				AppSettings.saveSettings();
			}
		});	
		// --- Show Referee Draw if available
		final JCheckBox cbshowrefereedraw = new JCheckBox();
		if (AppSettings.getSetMatchCallerShowReferees().equals("true")){
			cbshowrefereedraw.setSelected(true);
		}else{
			cbshowrefereedraw.setSelected(false); // default false
		}
		cbshowrefereedraw.setText("Show Referee Draw");
		cbshowrefereedraw.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (cbshowrefereedraw.isSelected()) {
					AppSettings.setSetMatchCallerShowReferees("true");
				} else {
					AppSettings.setSetMatchCallerShowReferees("false");
				}
				AppSettings.saveSettings();
			}
		});
		JLabel lnummatchshow = new JLabel(Translator.translate("monitor.matchcaller.numberofmatches.show") + ":");
		JPanel pnummatchshow = new JPanel();
		pnummatchshow.add(lnummatchshow);
		pnummatchshow.add(matchCallerNumberCombo);
		JPanel pmatchcallermonitor = new JPanel();
		pmatchcallermonitor.setLayout(new GridLayout(2,2));
		// Nine single-column rows: the 2x2 link grid, the match count row, and then the seven
		// check boxes and spacer in the order added.
		plmatchcallerhead.setLayout(new GridLayout(9,1));
		pmatchcallermonitor.add(jbMCM);
		pmatchcallermonitor.add(jbMCMStop);
		pmatchcallermonitor.add(jbMCMTatami);
		// An empty label fills the fourth cell of the 2x2 link grid.
		pmatchcallermonitor.add(new JLabel(""));
		// Set Horizontal Alignment
		matchCallerHorizontalCheck = new JCheckBox();
		if (AppSettings.getSetMatchCallerMonitorUseHorizontal().equals("true")) {
			matchCallerHorizontalCheck.setSelected(true);
		} else {
			matchCallerHorizontalCheck.setSelected(false);
		}
		matchCallerHorizontalCheck.setText(Translator.translate("am.horizontal.alignment") + " (Match Caller Area Monitor)");
		matchCallerHorizontalCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (matchCallerHorizontalCheck.isSelected()) {
					AppSettings.setSetMatchCallerMonitorUseHorizontal("true");
				} else {
					AppSettings.setSetMatchCallerMonitorUseHorizontal("false");
				}
				AppSettings.saveSettings();
			}
		});		
		plmatchcallerhead.add(pmatchcallermonitor);
		plmatchcallerhead.add(pnummatchshow);		
		plmatchcallerhead.add(hideCountdownCheck);
		plmatchcallerhead.add(useDtmOrderCheck);
		plmatchcallerhead.add(dtmStartTimeCheck);
		plmatchcallerhead.add(cbshowrefereedraw);
		plmatchcallerhead.add(new JLabel(" "));		
		plmatchcallerhead.add(matchCallerHorizontalCheck);
		plmatchcallerhead.add(dtmCustomItemCheck);
		tpamonitormc.add(plmatchcallerhead);
		taskPaneContainer.add(tpamonitormc);

		final JXTaskPane tpsettings = new JXTaskPane();

		tpsettings.setTitle(Translator.translate("system.settings"));
		tpsettings.setSpecial(false); 
		tpsettings.setCollapsed(true);

		JPanel pamcp = new JPanel();
		pamcp.setBorder(new TitledBorder(null, Translator.translate("system.settings"), TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 10)));
		pamcp.setLayout(new GridLayout(9, 1));
		// Fullscreen and frame border buttons
		fullscreenButton = new JButton(Translator.translate("nextfight.fullscreen.menu"));
		hideBorderButton = new JButton(Translator.translate("nextfight.menu.hideframeborder"));
		showBorderButton = new JButton(Translator.translate("nextfight.menu.showframeborder"));
		// Combo for Font Size
		activityFontSizeCombo = new JComboBox();
		// The loop stops before 151, so the items are 2 to 150 (149 sizes). The default combo
		// model selects the first item added, so 2 is selected if the stored size is missing.
		for (int fsize = 2; fsize < 151; fsize++) {
			activityFontSizeCombo.addItem(Integer.valueOf(fsize));
		}
		// set last chosen size
		try {
			// The stored size is applied to both the combo and MainFrame, so a running monitor
			// gets the saved size before any change. A value that does not parse makes parseInt
			// throw; both steps are then skipped and the combo stays at 2.
			activityFontSizeCombo.setSelectedItem(Integer.parseInt(AppSettings.getMonitorFontSize()));
			MainFrame.getInstance().setAmFontSize(Integer.parseInt(AppSettings.getMonitorFontSize()));
		} catch (Exception cexception) {

		}
		// Combo for Font Size
		dtmFontSizeCombo = new JComboBox();
		for (int fsize = 2; fsize < 151; fsize++) {
			dtmFontSizeCombo.addItem(Integer.valueOf(fsize));
		}
		// set last chosen size
		try {
			dtmFontSizeCombo.setSelectedItem(Integer.parseInt(AppSettings.getMonitorFontSizeDtm()));
			MainFrame.getInstance().setDtmFontSize(Integer.parseInt(AppSettings.getMonitorFontSizeDtm()));
		} catch (Exception cexception) {

		}
		// Combo for Font Size
		matchCallerFontSizeCombo = new JComboBox();
		for (int fsize = 2; fsize < 151; fsize++) {
			matchCallerFontSizeCombo.addItem(Integer.valueOf(fsize));
		}
		// set last chosen size
		try {
			matchCallerFontSizeCombo.setSelectedItem(Integer.parseInt(AppSettings.getMonitorFontSizeMatchCaller()));
			// For the match caller size, MainFrame gets the value through setFontSize, the same
			// setter the combo listener uses.
			MainFrame.getInstance().setFontSize(Integer.parseInt(AppSettings.getMonitorFontSizeMatchCaller()));
		} catch (Exception cexception) {

		}
		// --- Button Actions
		fullscreenButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Full screen is requested for each monitor MainFrame currently holds: activity,
				// DTM, club point and match manager. Null slots are skipped, so the button does
				// nothing when no monitor is open.
				if (MainFrame.getInstance().getActivityMon() != null){
					MainFrame.getInstance().getActivityMon().setFullScreen(true);
				}
				if (MainFrame.getInstance().getActivityMonDtm() != null){
					MainFrame.getInstance().getActivityMonDtm().setFullScreen(true);
				}
				if (MainFrame.getInstance().getClubPointMonitor() != null){
					MainFrame.getInstance().getClubPointMonitor().setFullScreen(true);
				}
				if (MainFrame.getInstance().getMatchManager() != null) {
					MainFrame.getInstance().getMatchManager().setFullScreen(true);
				}
			}
		});
		hideBorderButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (MainFrame.getInstance().getActivityMon() != null) {
					MainFrame.getInstance().getActivityMon().setFrameBorderHidden(true);
				}
				if (MainFrame.getInstance().getActivityMonDtm() != null) {
					MainFrame.getInstance().getActivityMonDtm().setFrameBorderHidden(true);
				}
				if (MainFrame.getInstance().getClubPointMonitor() != null){
					MainFrame.getInstance().getClubPointMonitor().setFrameBorderHidden(true);
				}
				if (MainFrame.getInstance().getMatchManager() != null) {
					MainFrame.getInstance().getMatchManager().setFrameBorderHidden(true);
				}
				// Unlike full screen, the border buttons also reach the serial panel, but only
				// when its frame exists and is visible.
				if (MainFrame.getInstance().getSerialPanel() != null && MainFrame.getInstance().getSerialPanel().getFrame() != null
						&& MainFrame.getInstance().getSerialPanel().getFrame().isVisible()) {
					MainFrame.getInstance().getSerialPanel().setFrameBorderHidden(true);
				}
			}
		});
		showBorderButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (MainFrame.getInstance().getActivityMon() != null) {
					MainFrame.getInstance().getActivityMon().setFrameBorderHidden(false);
				}
				if (MainFrame.getInstance().getActivityMonDtm() != null) {
					MainFrame.getInstance().getActivityMonDtm().setFrameBorderHidden(false);
				}
				if (MainFrame.getInstance().getClubPointMonitor() != null){
					MainFrame.getInstance().getClubPointMonitor().setFrameBorderHidden(false);
				}
				if (MainFrame.getInstance().getMatchManager() != null) {
					MainFrame.getInstance().getMatchManager().setFrameBorderHidden(false);
				}
				if (MainFrame.getInstance().getSerialPanel() != null && MainFrame.getInstance().getSerialPanel().getFrame() != null
						&& MainFrame.getInstance().getSerialPanel().getFrame().isVisible()) {
					MainFrame.getInstance().getSerialPanel().setFrameBorderHidden(false);
				}
			}
		});
		// --- autoadjust monitor buttons
		JButton bautoadjustgd = new JButton(Translator.translate("general.autoadjust"));
		bautoadjustgd.setIcon(new ImageIcon("images/arrow_inout.png"));
		bautoadjustgd.setToolTipText(Translator.translate("general.autoadjust"));
		bautoadjustgd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Each open monitor is moved through ScreenUtils.moveToExternalScreen. The serial
				// panel is not included here.
				if(MainFrame.getInstance().getActivityMon() != null){
					ScreenUtils.moveToExternalScreen(MainFrame.getInstance().getActivityMon());
				}
				if(MainFrame.getInstance().getActivityMonDtm() != null){
					ScreenUtils.moveToExternalScreen(MainFrame.getInstance().getActivityMonDtm());
				}
				if(MainFrame.getInstance().getClubPointMonitor() != null){
					ScreenUtils.moveToExternalScreen(MainFrame.getInstance().getClubPointMonitor());
				}
				if(MainFrame.getInstance().getMatchManager() != null){
					ScreenUtils.moveToExternalScreen(MainFrame.getInstance().getMatchManager());
				}
			}
		});
		JPanel pbautoadjustgd = new JPanel();
		pbautoadjustgd.add(bautoadjustgd);
		pamcp.add(pbautoadjustgd);
		fullscreenButton.setIcon(new ImageIcon("images/arrow_out.png"));
		hideBorderButton.setIcon(new ImageIcon("images/application_form_delete.png"));
		showBorderButton.setIcon(new ImageIcon("images/application_form_add.png"));
		JPanel pcbamfullscreen = new JPanel();
		pcbamfullscreen.add(fullscreenButton);
		pcbamfullscreen.add(hideBorderButton);
		pcbamfullscreen.add(showBorderButton);
		pamcp.add(pcbamfullscreen);
		// --- Fontsizes
		JPanel pamfontsize = new JPanel();
		pamfontsize.setLayout(new GridLayout(3, 2));
		// Action Listener
		activityFontSizeCombo.addActionListener(new ActionListener() {
			// The new size is saved first, and its errors are swallowed. MainFrame is then told
			// the size as an int, even if saving failed. The DTM and match caller listeners below
			// follow the same order.
			public void actionPerformed(ActionEvent evt) {
				try{
					AppSettings.setMonitorFontSize(activityFontSizeCombo.getSelectedItem().toString());
					AppSettings.saveSettings();
				}catch(Exception dex){
					// fail save
				}
				// The cast relies on the combo holding Integer items.
				MainFrame.getInstance().setAmFontSize(((Integer) activityFontSizeCombo.getSelectedItem()).intValue());
			}
		});
		dtmFontSizeCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try{
					AppSettings.setMonitorFontSizeDtm(dtmFontSizeCombo.getSelectedItem().toString());
					AppSettings.saveSettings();
				}catch(Exception dex){
					// fail save
				}
				MainFrame.getInstance().setDtmFontSize(((Integer) dtmFontSizeCombo.getSelectedItem()).intValue());
			}
		});
		matchCallerFontSizeCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try{
					AppSettings.setMonitorFontSizeMatchCaller(matchCallerFontSizeCombo.getSelectedItem().toString());
					AppSettings.saveSettings();
				}catch(Exception dex){
					// fail save
				}
				MainFrame.getInstance().setFontSize(((Integer) matchCallerFontSizeCombo.getSelectedItem()).intValue());
			}
		});
		pamfontsize.add(new JLabel(Translator.translate("draw.fontsize") + " Activity / Club Monitor"));
		pamfontsize.add(activityFontSizeCombo);
		pamfontsize.add(new JLabel(Translator.translate("draw.fontsize") + " DTM Monitor"));
		pamfontsize.add(dtmFontSizeCombo);
		pamfontsize.add(new JLabel(Translator.translate("draw.fontsize") + " Match Caller Monitor"));
		pamfontsize.add(matchCallerFontSizeCombo);
		// add font size to panel
		pamcp.add(pamfontsize);
		
		// --- change mode
		JPanel ptatamichangemode = new JPanel();
		// The stored flag chooses, for the activity, DTM and match caller area links, between the
		// switching monitors and the plain ones. setSelected below does not fire this action
		// listener, so building the panel does not save it.
		changeModeCheck = new JCheckBox(Translator.translate("activitymonitor.changemode"));
		changeModeCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try{
					if(changeModeCheck.isSelected()){
						AppSettings.setAmTatamiSwitchMode("true");
					}else{
						AppSettings.setAmTatamiSwitchMode("false");
					}
					AppSettings.saveSettings();
				}catch(Exception dex){
					// fail save
				}
			}
		});
		if(AppSettings.getAmTatamiSwitchMode().equals("true")){
			changeModeCheck.setSelected(true);
		}
		// --- change mode interval combo
		changeModeIntervalCombo = new JComboBox();
		// The items are the Integers 10 to 900 in steps of 10 (90 values). The stored interval is
		// read with parseInt and no catch, so it must be numeric for the panel to build. A number
		// that is not in the list leaves the first item, 10, selected.
		for(int x = 10; x < 910; x += 10){
			changeModeIntervalCombo.addItem(x);
		}
		// set stored interval
		changeModeIntervalCombo.setSelectedItem(Integer.parseInt(AppSettings.getAmTatamiSwitchModeInterval()));
		changeModeIntervalCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The Integer item is turned into a string, such as 30 into "30", before it is
				// stored.
				AppSettings.setAmTatamiSwitchModeInterval(changeModeIntervalCombo.getSelectedItem() + "");
				try{
					AppSettings.saveSettings();
				}catch(Exception dex){
					// fail save
				}
			}
		});
		tatamiIntervalCombo = new JComboBox();
		// The items are 1 to 10. As with the interval, the stored count is parsed with no catch,
		// and an unlisted number leaves 1 selected.
		for(int x = 1; x < 11; x++){
			tatamiIntervalCombo.addItem(x);
		}
		// set stored interval
		tatamiIntervalCombo.setSelectedItem(Integer.parseInt(AppSettings.getAmTatamiSwitchModeNumberOfTatamis()));
		// The item is stored as a string, such as "3".
		tatamiIntervalCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				AppSettings.setAmTatamiSwitchModeNumberOfTatamis(tatamiIntervalCombo.getSelectedItem() + "");
				try{
					AppSettings.saveSettings();
				}catch(Exception dex){
					// fail save
				}
			}
		});
		// - add components to panel
		ptatamichangemode.add(changeModeCheck);
		ptatamichangemode.add(new JLabel(Translator.translate("activitymonitor.changemode.interval")));
		ptatamichangemode.add(changeModeIntervalCombo);
		ptatamichangemode.add(new JLabel("# of " + LabelTranslator.translate("general.tatami")));
		ptatamichangemode.add(tatamiIntervalCombo);
		pamcp.add(ptatamichangemode);
		tpsettings.add(pamcp);
		// add empty boxes
		JPanel pemtpyboxes = new JPanel();
		// Stored as "true" or "false". It is read only after the listener is attached, which is
		// safe because setSelected fires no action event.
		addEmptyBoxesCheck = new JCheckBox("Add emtpy boxes");
		addEmptyBoxesCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try{
					if(addEmptyBoxesCheck.isSelected()){
						AppSettings.setSetAmEmptyBox("true");
					}else{
						AppSettings.setSetAmEmptyBox("false");
					}
					AppSettings.saveSettings();
				}catch(Exception dex){
					// fail save
				}
			}
		});
		if(AppSettings.getSetAmEmptyBox().equals("true")){
			addEmptyBoxesCheck.setSelected(true);
		}
		emptyBoxesCountCombo = new JComboBox();
		// The items are the Integers 1 to 4. The stored count is parsed without a catch, so it
		// must be numeric; an unlisted number leaves 1 selected.
		for(int x = 1; x < 5; x++){emptyBoxesCountCombo.addItem(Integer.valueOf(x));}
		emptyBoxesCountCombo.setSelectedItem(Integer.parseInt(AppSettings.getSetAmEmptyBoxNumber()));
		emptyBoxesCountCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				AppSettings.setSetAmEmptyBoxNumber(emptyBoxesCountCombo.getSelectedItem() + "");
				try{
					AppSettings.saveSettings();
				}catch(Exception dex){
					// fail save
				}
			}
		});
		pemtpyboxes.add(addEmptyBoxesCheck);
		pemtpyboxes.add(new JLabel("#"));
		pemtpyboxes.add(emptyBoxesCountCombo);
		pamcp.add(pemtpyboxes);
		hideCertBorderCheck = new JCheckBox();
		hideCertBorderCheck.setText(Translator.translate("settings.awarding.ceremony.hideborder"));
		if(AppSettings.getSetMonitorHideBorder().equals("true")){
			hideCertBorderCheck.setSelected(true);
		}
		hideCertBorderCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The state is read from the event source, which here is always
				// hideCertBorderCheck.
				JCheckBox source = (JCheckBox) event.getSource();
				if (source.isSelected()) {
					AppSettings.setSetMonitorHideBorder("true");
				} else {
					AppSettings.setSetMonitorHideBorder("false");
				}
				AppSettings.saveSettings();					
			}
		});
		pamcp.add(hideCertBorderCheck);
		// -- Background Template
		certificateBackgroundField = new JTextField(20);
		certificateBackgroundField.setEditable(false);
		certificateBackgroundField.setText(AppSettings.getSetMonitorBgImage());
		JButton bcertlogosearch = new JButton(Translator.translate("registration.regind.search"));
		bcertlogosearch.setIcon(new ImageIcon("images/zoom.gif"));
		bcertlogosearch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);
				MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
				MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.OPEN_DIALOG);
				MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
				MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
				MainFrame.getInstance().getFileChooser().setCurrentDirectory(MainFrame.getInstance().getFileChooser().getCurrentDirectory());
				// This background chooser pre-selects a file under images, whereas the logo search
				// keeps whatever the chooser last held. The filter and the path handling are the
				// same as for the sponsor logo.
				MainFrame.getInstance().getFileChooser().setSelectedFile(new File("images/award-cermony"));
				MainFrame.getInstance().getFileChooser().setFileFilter(new FileFilter() { // set a custom filter
					public boolean accept(File f) {
						if (!(f.getName().toLowerCase().endsWith(".jpg")) &&
							!(f.getName().toLowerCase().endsWith(".gif")) &&	
							!(f.getName().toLowerCase().endsWith(".png")) &&
							f.isDirectory() == false) {
							return (false);
						}
						return (true);
					}
					public String getDescription() {
						return "Image Files";
					}
				});

				// The selected path is stored with forward slashes; cancelling keeps the current
				// image.
				if (MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) == JFileChooser.APPROVE_OPTION) {
					try {
						certificateBackgroundField.setText(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'));
						AppSettings.setSetMonitorBgImage(certificateBackgroundField.getText().trim());
						AppSettings.saveSettings();
					} catch (Exception ex2) {
						ex2.printStackTrace();
					}
				}
			}
		});
		// Cert Template Reset Button
		JButton bcerttemplatereset = new JButton(Translator.translate("activity_monitor_tatami_button_remove"));
		bcerttemplatereset.setIcon(new ImageIcon("images/delete.png"));
		bcerttemplatereset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					AppSettings.setSetMonitorBgImage("");
					AppSettings.saveSettings();
					certificateBackgroundField.setText("");
				} catch (Exception ex2) {
					ex2.printStackTrace();
				}
			}
		});		
		// --- Put togehter
		JPanel pcerttemplate = new JPanel();
		pcerttemplate.add(new JLabel(Translator.translate("settings.awarding.ceremony.background.image")));
		pcerttemplate.add(certificateBackgroundField);
		pcerttemplate.add(bcertlogosearch);
		pcerttemplate.add(bcerttemplatereset);
		pcerttemplate.setBorder(new TitledBorder(null, Translator.translate("settings.awarding.ceremony.background.image"), TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 10)));
		pamcp.add(pcerttemplate);
		// BG Color
		JPanel pbgcolor = new JPanel();
		pbgcolor.add(new JLabel("Background Color"));
		// The button face shows the stored colour. Its blank label only gives the swatch its
		// width.
		JButton btSetColor = new JButton("     ");
		try{
			// The colour is stored as a decimal ARGB int. An empty value keeps the default button
			// colour, and a value that does not parse is ignored. For example, "-65536" is
			// 0xFFFF0000, which new Color(int) shows as red, ignoring the alpha byte.
			if(!AppSettings.getSetMonitorBgColor().equals("")){
				btSetColor.setBackground(new Color(Integer.parseInt(AppSettings.getSetMonitorBgColor())));
			}
		}catch (NumberFormatException num) {

		}
		// choose and store the background color
		btSetColor.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The dialog has no parent and no initial colour.
				Color selcolor = JColorChooser.showDialog(null, "Choose your Background Color", null);
				if (selcolor != null){
					btSetColor.setBackground(selcolor);
					// getRGB includes alpha, so an opaque colour is stored as a negative number;
					// opaque red, for example, is stored as "-65536".
					AppSettings.setSetMonitorBgColor(Integer.toString(selcolor.getRGB()));
				}else{
					// Cancelling the dialog clears both the stored colour and the swatch, rather
					// than keeping the previous colour.
					AppSettings.setSetMonitorBgColor("");
					btSetColor.setBackground(null);
				}
				AppSettings.saveSettings();
			}
		});
		pbgcolor.add(btSetColor);
		pbgcolor.setBorder(new TitledBorder(null, "Background Color", TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 10)));
		pamcp.add(pbgcolor);

		
		// Round Label
		JPanel pbroundlabel = new JPanel();
		// The entries are offered in a fixed order: Round, Set, Period, Half. Their position, not
		// their translated text, is what gets stored.
		pbroundlabel.add(new JLabel(Translator.translate("Round Label")));
		roundLabelCombo = new JComboBox<String>();
		roundLabelCombo.addItem(Translator.translate("Round") + " (R)");
		roundLabelCombo.addItem(Translator.translate("Set") + " (S)");
		roundLabelCombo.addItem(Translator.translate("Period") + " (P)");
		roundLabelCombo.addItem(Translator.translate("Half") + " (H)");
		try {
			if (!AppSettings.getSetAmRoundLabel().equals("")) {
				// the stored value is one-based
				int roundLabelIndex = Integer.parseInt(AppSettings.getSetAmRoundLabel()) - 1;
				// Stored "1" to "4" select the matching entry; "3", for example, gives index 2,
				// Period (P). "0" or a negative value gives an index below 0 and is skipped. A
				// number above 4 makes setSelectedIndex throw, and the catch ignores it, as it
				// does non-numeric text.
				if (roundLabelIndex >= 0) {
					roundLabelCombo.setSelectedIndex(roundLabelIndex);
				}
			}
		} catch (Exception num) {
		}
		// store value
		roundLabelCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The selected index is stored one-based, so selecting Half (index 3) saves "4".
				AppSettings.setSetAmRoundLabel("" + (roundLabelCombo.getSelectedIndex() + 1));
				AppSettings.saveSettings();
			}
		});
		pbroundlabel.add(roundLabelCombo);
		pbroundlabel.setBorder(new TitledBorder(null, "Round Label", TitledBorder.DEFAULT_JUSTIFICATION,
		TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 10)));
		pamcp.add(pbroundlabel);
		// --- add settings finally
		tpsettings.add(pamcp);
		taskPaneContainer.add(tpsettings);

	}

	
	/**
	 * The stored list is split on commas and each part trimmed, so "Mat 1, Mat 2" gives the items
	 * "Mat 1" and "Mat 2". An empty setting adds nothing. A name that itself contains a comma
	 * comes back as separate entries.
	 */
	private void loadTatamis(){
		
		// Without this check, splitting an empty string would yield one empty item.
		if(!AppSettings.getSetTatamiList().equals("")){
			String[] tatamis = AppSettings.getSetTatamiList().split(",");
			for(int i=0; i < tatamis.length; i++){
				tatamiCombo.addItem(tatamis[i].trim());
			}
		}
		
	}
	
	/**
	 * Rebuilds the setting from the combo in list order and saves it at once. An empty combo
	 * stores the empty string, which loadTatamis then reads back as no tatamis.
	 */
	private void saveTatamis(){
		
		String tatamilist = "";
		// The separator goes only before items after the first, so items A, B and C give "A,B,C"
		// with no leading or trailing comma.
		for(int i=0; i < tatamiCombo.getItemCount(); i++){
			if(i > 0){
				tatamilist = tatamilist + "," + tatamiCombo.getItemAt(i);
			}else{
				tatamilist = tatamilist + tatamiCombo.getItemAt(i);
			}
		}
		// save list
		AppSettings.setSetTatamiList(tatamilist);
		// Every add, search and remove persists through this call, so the stored list always
		// follows the combo.
		AppSettings.saveSettings();
		
	}
	
}
