/*
 * Builds the menu bar and toolbar buttons for a category's draw and record window. The shared
 * ActionListener and ItemListener passed in handle most items, telling them apart by text or
 * action command. With more than one entry it adds an edit menu, a radio group for the default
 * recording action, a refresh button, one button per pool and a pool-winner button; pool buttons
 * open a DrawOptionsDialog on a SwingWorker and then click the close item. A scoring-app menu
 * opens device-assignment frames that are created once and reused, and a podium button builds HTML
 * for the category. The constructor ends by selecting the saved default action, and
 * selectActionForMatchType and disableWriteModes later move that selection by clicking radio
 * items.
 */
package org.belrerio.set.mode.menu;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;

import org.belrerio.set.videoreview.ProtestListDialog;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.output.ResultHtmlBuilder;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.mode.elimination.auslosung.drawoptions.DrawOptionsDialog;
import org.belrerio.set.server.scoring.RefereeAuthAllPanel;
import org.belrerio.set.server.scoring.DeviceAssignPanel2;
import org.belrerio.set.server.scorechecker.RefereePanel;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog2.HyperlinkLabel;

/**
 * Menu bar for one category; the radio-item fields are assigned only when the constructor receives
 * more than one entry, otherwise they stay null.
 */
public class MainMenuBar extends JMenuBar {

	private static final long serialVersionUID = 2458534365721797665L;

	private JMenuItem writeModeItem;

	private JMenuItem deleteModeItem;

	private JMenuItem showPairItem;

	private JMenuItem pointPanelItem;

	private JMenuItem patternShowPairItem;

	private JMenuItem wkfKataItem;

	private JMenuItem wtPoomsaeItem;

	private JMenuItem patternDualpointItem;

	private JMenuItem zoomItem;

	/**
	 * Category passed to the protest list, pool queries, both draw dialogs and the podium builder.
	 */
	private CategoryInfo category;

	/**
	 * Kept as a field so that pool and pool-winner workers can click it once their dialog call
	 * returns.
	 */
	private JMenuItem closeItem;

	/**
	 * Created only when the category has more than one pool; updatePoolWinnerButton dereferences
	 * it.
	 */
	private JButton poolWinnerButton;

	/**
	 * Each of these three frames is built on the first click of its menu item and made visible
	 * again on later clicks, so at most one instance of each exists per menu bar.
	 */
	private JFrame scoringAppFrame;

	private JFrame wkfKataFrame;

	private JFrame poomsaeFrame;
	
	private JCheckBoxMenuItem audioSignalItem;

	/**
	 * Only entries.length is read: a value above one adds save, auto-save, the edit and
	 * default-action menus, the refresh button and the pool buttons.
	 */
	public MainMenuBar(
	    ActionListener listener,
	    ItemListener itemlistener,
	    String[] entries,
	    int drawMode,
	    CategoryInfo category) {
		this.category = category;
		JMenu menu = new JMenu(Translator.translate("main.menu.file"));
		menu.setIcon(new ImageIcon("images/art4n.gif"));
		if (entries.length > 1) {
			JMenuItem item = new JMenuItem(Translator.translate("general.save"));
			item.setIcon(new ImageIcon("images/save.gif"));
			item.addActionListener(listener);
			item.setAccelerator(KeyStroke.getKeyStroke(
			    KeyEvent.VK_S,
			    Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
			menu.add(item);
			// The auto-save checkbox is shown checked but disabled so the user cannot untick it;
			// because its listener is added before setSelected(true), itemlistener already
			// receives a SELECTED event during construction.
			item = new JCheckBoxMenuItem(Translator.translate("general.save.auto"));
			item.setIcon(new ImageIcon("images/save.gif"));
			item.addItemListener(itemlistener);
			item.setSelected(true);
			item.setEnabled(false);
			menu.add(item);
		}
		// No action command is set on these export items, so Swing reports the item text (the
		// translated label) as the command.
		JMenuItem mi = new JMenuItem(Translator.translate("draw.save.as.gif"));
		mi.setIcon(new ImageIcon("images/image.gif"));
		mi.addActionListener(listener);
		menu.add(mi);
		mi = new JMenuItem(Translator.translate("draw.save.as.bmp"));
		mi.setIcon(new ImageIcon("images/image.gif"));
		mi.addActionListener(listener);
		menu.add(mi);
		mi = new JMenuItem(Translator.translate("draw.save.as.png"));
		mi.setIcon(new ImageIcon("images/image.gif"));
		mi.addActionListener(listener);
		menu.add(mi);
		mi = new JMenuItem(Translator.translate("draw.save.as.jpg"));
		mi.setIcon(new ImageIcon("images/image.gif"));
		mi.addActionListener(listener);
		menu.add(mi);
		menu.addSeparator();
		mi = new JMenuItem(Translator.translate("print.print"));
		mi.setIcon(new ImageIcon("images/printer2.gif"));
		mi.addActionListener(listener);
		mi.setAccelerator(KeyStroke.getKeyStroke(
		    KeyEvent.VK_P,
		    Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		menu.add(mi);
		mi = new JMenuItem(Translator.translate("print.as.pdf"));
		mi.setIcon(new ImageIcon("images/pdf2.gif"));
		mi.addActionListener(listener);
		menu.add(mi);
		menu.addSeparator();
		// The command is set explicitly to the same translated text as the label.
		mi = new JMenuItem(Translator.translate("matchlist.text"));
		mi.setActionCommand(Translator.translate("matchlist.text"));
		mi.setIcon(new ImageIcon("images/orientation_portrait.png"));
		mi.addActionListener(listener);
		menu.add(mi);
		mi = new JMenuItem(Translator.translate("matchlist.protocol"));
		mi.setActionCommand(Translator.translate("matchlist.protocol"));
		mi.setIcon(new ImageIcon("images/orientation_portrait.png"));
		mi.addActionListener(listener);
		menu.add(mi);
		menu.addSeparator();
		// Ctrl or Cmd+W; pool workers also trigger this item through doClick, so the shared
		// listener sees their close the same way as a user's.
		closeItem = new JMenuItem(Translator.translate("system.close2"));
		closeItem.addActionListener(listener);
		closeItem.setAccelerator(KeyStroke.getKeyStroke(
		    KeyEvent.VK_W,
		    Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		menu.add(closeItem);
		add(menu);
		if (entries.length > 1) {
			menu = new JMenu(Translator.translate("main.menu.edit"));
			menu.setIcon(new ImageIcon("images/Write1b.gif"));
			mi = new JMenuItem(Translator.translate("system.actualize"));
			mi.setIcon(new ImageIcon("images/Re1.gif"));
			mi.setActionCommand(Translator.translate("system.actualize"));
			mi.setAccelerator(KeyStroke.getKeyStroke(
			    KeyEvent.VK_R,
			    Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
			mi.addActionListener(listener);
			menu.add(mi);
			menu.addSeparator();
			mi = new JMenuItem(Translator.translate("protests.recorded"));
			mi.setIcon(new ImageIcon("images/protest16.png"));
			// Both this listener and the shared listener run on each click: one opens the protest
			// list for the category, the other gets the event as well.
			mi.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent arg0) {
					ProtestListDialog.showProtestList(category);
				}
			});
			mi.addActionListener(listener);
			menu.add(mi);
			add(menu);
			JMenu defaultActionsMenu = new JMenu(Translator.translate("draw.record.default.action"));
			defaultActionsMenu.setIcon(new ImageIcon("images/application_side_expand.png"));
			// The ButtonGroup keeps a single radio item selected; pointPanelItem starts selected,
			// and each change fires DESELECTED for the old item and SELECTED for the new one to
			// itemlistener.
			ButtonGroup group = new ButtonGroup();
			writeModeItem = new JRadioButtonMenuItem(Translator.translate("draw.write"));
			writeModeItem.setActionCommand(Translator.translate("draw.write"));
			writeModeItem.setIcon(new ImageIcon("images/People_011.gif"));
			writeModeItem.addItemListener(itemlistener);
			defaultActionsMenu.add(writeModeItem);
			group.add(writeModeItem);
			pointPanelItem = new JRadioButtonMenuItem(Translator.translate("draw.pointpanel"), true);
			pointPanelItem.setActionCommand(Translator.translate("draw.pointpanel"));
			pointPanelItem.setIcon(new ImageIcon("images/clock.png"));
			pointPanelItem.addItemListener(itemlistener);
			defaultActionsMenu.add(pointPanelItem);
			group.add(pointPanelItem);
			showPairItem = new JRadioButtonMenuItem(Translator.translate("draw.showpair"));
			showPairItem.setActionCommand(Translator.translate("draw.showpair"));
			showPairItem.setIcon(new ImageIcon("images/nextfight.gif"));
			showPairItem.addItemListener(itemlistener);
			defaultActionsMenu.add(showPairItem);
			group.add(showPairItem);
			// The " - Pattern" suffix on both label and command lets the listener tell this item
			// from the plain show-pair item.
			patternShowPairItem = new JRadioButtonMenuItem(Translator.translate("draw.showpair") + " - Pattern");
			patternShowPairItem.setActionCommand(Translator.translate("draw.showpair") + " - Pattern");
			patternShowPairItem.setIcon(new ImageIcon("images/nextfight.gif"));
			patternShowPairItem.addItemListener(itemlistener);
			defaultActionsMenu.add(patternShowPairItem);
			group.add(patternShowPairItem);
			// Label and action command are built from different translation keys, so the listener
			// matches this item by a command the user never sees.
			wkfKataItem = new JRadioButtonMenuItem(Translator.translate("WKF Kata Scoring"));
			wkfKataItem.setActionCommand(Translator.translate("WKF Kata APP Points Checker"));
			wkfKataItem.setIcon(new ImageIcon("images/phone.png"));
			wkfKataItem.addItemListener(itemlistener);
			defaultActionsMenu.add(wkfKataItem);
			group.add(wkfKataItem);
			wtPoomsaeItem = new JRadioButtonMenuItem(Translator.translate("WT Poomsae Scoring"));
			wtPoomsaeItem.setActionCommand(Translator.translate("WT Poomsae APP Points Checker"));
			wtPoomsaeItem.setIcon(new ImageIcon("images/phone.png"));
			wtPoomsaeItem.addItemListener(itemlistener);
			defaultActionsMenu.add(wtPoomsaeItem);
			group.add(wtPoomsaeItem);
			patternDualpointItem = new JRadioButtonMenuItem(Translator.translate("Pattern Dualpoint scoring"));
			patternDualpointItem.setActionCommand(Translator.translate("Pattern Dualpoint scoring"));
			patternDualpointItem.setIcon(new ImageIcon("images/phone.png"));
			patternDualpointItem.addItemListener(itemlistener);
			defaultActionsMenu.add(patternDualpointItem);
			group.add(patternDualpointItem);
			zoomItem = new JRadioButtonMenuItem(Translator.translate("draw.zoom"));
			zoomItem.setActionCommand(Translator.translate("draw.zoom"));
			zoomItem.setIcon(new ImageIcon("images/zoom.gif"));
			zoomItem.addItemListener(itemlistener);
			defaultActionsMenu.add(zoomItem);
			group.add(zoomItem);
			deleteModeItem = new JRadioButtonMenuItem(Translator.translate("draw.write.delete"));
			deleteModeItem.setActionCommand(Translator.translate("draw.write.delete"));
			deleteModeItem.setIcon(new ImageIcon("images/mop0b.gif"));
			deleteModeItem.addItemListener(itemlistener);
			defaultActionsMenu.add(deleteModeItem);
			group.add(deleteModeItem);
			add(defaultActionsMenu);
			// Shares its command with the actualize menu item, so the listener treats both the
			// same way.
			JButton refreshButton = new JButton();
			refreshButton.setActionCommand(Translator.translate("system.actualize"));
			refreshButton.setIcon(new ImageIcon("images/Re1.gif"));
			refreshButton.addActionListener(listener);
			add(refreshButton);
			/*
			 * List of pools
			 */
			ArrayList<String> pools = ResultQueries2.listPools(
			    category,
			    EventData.getInstance().getNumber());
			for (int index = 0; index < pools.size(); index++) {
				// Final copy so the anonymous listener and worker can capture the name.
				final String poolName = pools.get(index);
				final JButton poolButton = new JButton("P" + poolName);
				poolButton.setActionCommand("P" + poolName);
				poolButton.setIcon(new ImageIcon("images/draw_record.png"));
				poolButton.setToolTipText(Translator.translate("general.pool") + " " + poolName);
				poolButton.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent arg0) {
						try {
							// doInBackground delegates to runInBackground, so the draw dialog call
							// runs off the event thread; done runs on the event thread afterwards,
							// even when runPoolDraw threw.
							SwingWorker classificationWorker = new SwingWorker() {
								protected String runInBackground() {
									runPoolDraw(poolName);
									return "";
								}

								@Override
								protected void done() {
									// Closes the window through the shared listener once the
									// dialog call has returned.
									closeItem.doClick();
								}

								@Override
								protected Object doInBackground() throws Exception {
									return runInBackground();
								}
							};
							classificationWorker.execute();
						}
						catch (Exception exc) {
						}
					}
				});
				add(poolButton);
			}
			// Pools [A, B] give buttons PA, PB and PW; a single pool A gives only PA and leaves
			// poolWinnerButton null.
			if (pools.size() > 1) {
				poolWinnerButton = new JButton("PW");
				poolWinnerButton.setActionCommand("PW");
				poolWinnerButton.setIcon(new ImageIcon("images/poolwinner.png"));
				poolWinnerButton.setToolTipText(Translator.translate("poolwinner.head"));
				poolWinnerButton.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent arg0) {
						try {
							SwingWorker classificationWorker = new SwingWorker() {
								protected String runInBackground() {
									startPoolWinnerDraw();
									return "";
								}

								@Override
								protected void done() {
									closeItem.doClick();
								}

								@Override
								protected Object doInBackground() throws Exception {
									return runInBackground();
								}
							};
							classificationWorker.execute();
						}
						catch (Exception exc) {
						}
					}
				});
				add(poolWinnerButton);
				// Starts disabled or enabled depending on whether saved pool results exist.
				updatePoolWinnerButton();
			}
		}
		// Scoring APP
		menu = new JMenu("Scoring APP");
		menu.setIcon(new ImageIcon("images/phone.png"));
		// WKF KATA APP Assignment
		mi = new JMenuItem("WKF KATA APP Device Assignment");
		mi.setActionCommand("WKF KATA APP Device Assignment");
		mi.setIcon(new ImageIcon("images/phone.png"));
		mi.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// A frame that was closed is only hidden, so it is shown again with its existing
				// panel instead of being rebuilt.
				if (wkfKataFrame != null) {
					wkfKataFrame.setVisible(true);
				}
				else {
					wkfKataFrame = new JFrame();
					Dimension screenSize = ScreenUtils.getScreenSize2();
					// Centres a 1000 by 350 frame: on a 1920 by 1080 screen x = (1920 - 1000) / 2
					// = 460 and y = (1080 - 350) / 2 = 365.
					wkfKataFrame.setBounds(
					    (screenSize.width - 1000) / 2,
					    (screenSize.height - 350) / 2,
					    1000,
					    350);
					Image img = getToolkit().getImage("images/phone.png");
					// Waits for the icon to finish loading before it is set; if the wait is
					// interrupted the frame is built anyway.
					MediaTracker mt = new MediaTracker(wkfKataFrame);
					mt.addImage(img, 0);
					try {
						mt.waitForAll();
					}
					catch (InterruptedException e1) {
					}
					wkfKataFrame.setTitle("WKF KATA APP Device Assignment");
					wkfKataFrame.setIconImage(img);
					// A 1 by 1 grid makes the single panel fill the frame.
					wkfKataFrame.setLayout(new GridLayout(1, 1));
					wkfKataFrame.add(new RefereeAuthAllPanel());
					wkfKataFrame.setVisible(true);
				}
			}
		});
		menu.add(mi);
		menu.addSeparator();
		audioSignalItem = new JCheckBoxMenuItem("Audio Signal on 5 Referee Scores");
		audioSignalItem.setActionCommand("Audio Signal on 5 Referee Scores");
		// Listens for actions, not item changes, so only user clicks store the setting; the
		// setSelected calls below fire no action event and change nothing on disk.
		audioSignalItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				try {
					if (audioSignalItem.isSelected()) {
						// Stored as the strings "true" and "false" and written out immediately;
						// failures while saving are discarded.
						AppSettings.setSetWkfKataAppPeepOn5Referees("true");
					}
					else {
						AppSettings.setSetWkfKataAppPeepOn5Referees("false");

					}
					AppSettings.saveSettings();
				}
				catch (Exception exc) {
				}
			}
		});
		// Any stored value other than exactly "true" leaves the box unchecked.
		if (AppSettings.getSetWkfKataAppPeepOn5Referees().equals("true")) {
			audioSignalItem.setSelected(true);
		}
		else {
			audioSignalItem.setSelected(false);

		}
		menu.add(audioSignalItem);
		menu.addSeparator();
		// Scoring APP Device Assignment
		mi = new JMenuItem("Scoring APP Device Assignment");
		mi.setActionCommand("Scoring APP Device Assignment");
		mi.setIcon(new ImageIcon("images/phone.png"));
		mi.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (scoringAppFrame != null) {
					scoringAppFrame.setVisible(true);
				}
				else {
					scoringAppFrame = new JFrame();
					Dimension screenSize = ScreenUtils.getScreenSize2();
					scoringAppFrame.setBounds(
					    (screenSize.width - 1000) / 2,
					    (screenSize.height - 350) / 2,
					    1000,
					    350);
					Image img = getToolkit().getImage("images/phone.png");
					MediaTracker mt = new MediaTracker(scoringAppFrame);
					mt.addImage(img, 0);
					try {
						mt.waitForAll();
					}
					catch (InterruptedException e1) {
					}
					scoringAppFrame.setTitle("Scoring APP Device Assignment");
					scoringAppFrame.setIconImage(img);
					scoringAppFrame.setLayout(new GridLayout(1, 1));
					scoringAppFrame.add(new RefereePanel());
					scoringAppFrame.setVisible(true);
				}
			}
		});
		menu.add(mi);
		menu.addSeparator();
		// Assignment Poomsae Recognized APP
		mi = new JMenuItem("WT Recognized Poomsae APP Device Assignment");
		// The command differs from the label, which carries an extra "WT" prefix.
		mi.setActionCommand("Recognized APP Device Assignment");
		mi.setIcon(new ImageIcon("images/phone.png"));
		mi.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (poomsaeFrame != null) {
					poomsaeFrame.setVisible(true);
				}
				else {
					poomsaeFrame = new JFrame();
					Dimension screenSize = ScreenUtils.getScreenSize2();
					// Narrower frame: on a 1920-pixel-wide screen x = (1920 - 700) / 2 = 610.
					poomsaeFrame.setBounds(
					    (screenSize.width - 700) / 2,
					    (screenSize.height - 350) / 2,
					    700,
					    350);
					Image img = getToolkit().getImage("images/phone.png");
					MediaTracker mt = new MediaTracker(poomsaeFrame);
					mt.addImage(img, 0);
					try {
						mt.waitForAll();
					}
					catch (InterruptedException e1) {
					}
					poomsaeFrame.setTitle("Recognized APP Device Assignment");
					poomsaeFrame.setIconImage(img);
					poomsaeFrame.setLayout(new GridLayout(1, 1));
					poomsaeFrame.add(new DeviceAssignPanel2());
					poomsaeFrame.setVisible(true);
				}
			}
		});
		menu.add(mi);
		menu.addSeparator();
		// The link target comes from the MainFrame singleton's scoring URL.
		HyperlinkLabel scoringOverview = new HyperlinkLabel("Scoring Web Apps Overview", MainFrame.getInstance().getScoringUrl());
		menu.add(scoringOverview);
		add(menu);
		JButton medallistsButton = new JButton();
		medallistsButton.setIcon(new ImageIcon("images/podest.png"));
		// Builds podium HTML directly for the category instead of going through the shared
		// listener.
		medallistsButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				ResultHtmlBuilder.buildPodiumHtml(category);
			}
		});
		add(medallistsButton);
		// Runs last, once every radio item exists and is registered with itemlistener, so the
		// listener sees the selected default.
		applySavedDefaultAction();
	}

	/**
	 * Needs the radio items, so only valid when the constructor got more than one entry; the
	 * show-pair click moves the selection off the modes it has just disabled.
	 */
	public void disableWriteModes() {
		writeModeItem.setEnabled(false);
		deleteModeItem.setEnabled(false);
		showPairItem.doClick();
	}

	/**
	 * Updating the PoolWinner Button
	 */
	public void updatePoolWinnerButton() {
		try {
			SwingWorker classificationWorker = new SwingWorker() {
				protected String runInBackground() {
					if (PoolResultQueries.hasSavedResults(
					    category,
					    EventData.getInstance().getNumber())) {
						poolWinnerButton.setEnabled(true);
					}
					else {
						poolWinnerButton.setEnabled(false);
					}
					return "";
				}

				@Override
				protected void done() {
				}

				@Override
				protected Object doInBackground() throws Exception {
					return runInBackground();
				}
			};
			classificationWorker.execute();
		}
		catch (Exception exc) {
		}
	}

	/**
	 * Start the pool winner draw
	 * 
	 */
	public void startPoolWinnerDraw() {
		new DrawOptionsDialog(
		    Translator.translate("poolwinner.head"),
		    category.getName(),
		    300,
		    new String[] {},
		    new String[] {},
		    EventData.getInstance().getDesignation() + ";" + EventData.getInstance().getStartDate(),
		    DrawOptionsDialog.MODE_CODE_17);
	}

	/**
	 * start a pool draw
	 * 
	 */
	public void runPoolDraw(String pool) {
		new DrawOptionsDialog(
		    Translator.translate("main.menu.draw"),
		    category.getName(),
		    300,
		    new String[] { ""
		        + ResultQueries2.countPools(
		            category,
		            EventData.getInstance().getNumber()) },
		    new String[] { pool },
		    EventData.getInstance().getDesignation() + ";" + EventData.getInstance().getStartDate(),
		    DrawOptionsDialog.MODE_CODE_26);
	}
	
	/**
	 * applies the saved default action
	 */
	public void applySavedDefaultAction() {
		// The setting is re-read and trimmed for each comparison. Codes map to items as 1 write, 2
		// show pair, 3 pattern show pair, 4 point panel, 5 zoom, 6 delete, 7 WKF kata, 8 WT
		// poomsae, 9 pattern dualpoint. An unknown non-blank code such as "12" clicks nothing and
		// keeps the current selection. Clicking an item that is already selected changes no state,
		// so itemlistener gets no new event. Any exception, including one from radio items that
		// were never created, is discarded.
		try {
			if (!AppSettings.getSetDrawRecordsDefaultAction().trim().equals("")) {
				if (AppSettings.getSetDrawRecordsDefaultAction().trim().equals("1")) {
					writeModeItem.doClick();
				}
				if (AppSettings.getSetDrawRecordsDefaultAction().trim().equals("6")) {
					deleteModeItem.doClick();
				}
				if (AppSettings.getSetDrawRecordsDefaultAction().trim().equals("2")) {
					showPairItem.doClick();
				}
				if (AppSettings.getSetDrawRecordsDefaultAction().trim().equals("3")) {
					patternShowPairItem.doClick();
				}
				if (AppSettings.getSetDrawRecordsDefaultAction().trim().equals("4")) {
					pointPanelItem.doClick();
				}
				if (AppSettings.getSetDrawRecordsDefaultAction().trim().equals("5")) {
					zoomItem.doClick();
				}
				if (AppSettings.getSetDrawRecordsDefaultAction().trim().equals("7")) {
					wkfKataItem.doClick();
				}
				if (AppSettings.getSetDrawRecordsDefaultAction().trim().equals("8")) {
					wtPoomsaeItem.doClick();
				}
				if (AppSettings.getSetDrawRecordsDefaultAction().trim().equals("9")) {
					patternDualpointItem.doClick();
				}
			}
			else {
				// A blank or whitespace-only setting falls back to the point panel.
				pointPanelItem.doClick();
			}
		}
		catch (Exception exc) {
		}
	}

	/**
	 * selects a draw record mode depending on matchtype
	 * 
	 * @param matchtype
	 */
	public void selectActionForMatchType(String matchtype) {
		// A null match type changes nothing, and so does an empty one, since it matches no case
		// and fails the final check.
		if (matchtype != null) {
			boolean found = false;
			// Comparisons are exact, so "smpa" selects only the pattern item and never also the
			// plain "sm" show-pair item.
			if (matchtype.equals("sm")) {
				showPairItem.doClick();
				found = true;
			}
			if (matchtype.equals("smpa")) {
				patternShowPairItem.doClick();
				found = true;
			}
			if (matchtype.equals("smwkfkata")) {
				wkfKataItem.doClick();
				found = true;
			}
			if (matchtype.equals("smwtpoomsae")) {
				wtPoomsaeItem.doClick();
				found = true;
			}
			if (matchtype.equals("smitfpatterndual")) {
				patternDualpointItem.doClick();
				found = true;
			}
			// Any other non-empty type, for example "kumite", selects the point panel and is saved
			// as the point-panel type.
			if (!matchtype.equals("") && !found) {
				pointPanelItem.doClick();
				AppSettings.setPpType(matchtype);
				AppSettings.saveSettings();
			}
		}
	}
}
