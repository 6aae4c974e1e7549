/*
 * Builds the Swing menu bar for a draw-record category window and wires its items either to the
 * caller's listeners or to local handlers. The constructor always builds a File menu, a Scoring
 * APP menu and a medallists button. Only when either draw map has entries does it add saving, an
 * edit menu, a radio group of default record actions, a refresh button, one button per pool and,
 * for more than one pool, a pool-winner button. Pool buttons build a DrawOptionsDialog on a
 * SwingWorker thread and then fire the close item through the caller's listener.
 * selectDefaultAction and selectMatchType pick a radio item by clicking it, so the caller's item
 * listener hears the change; both need the radio fields, which are only set when a draw exists.
 */
package org.belrerio.set.mode.elimination.auslosung.view.menu;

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
import java.util.HashMap;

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

import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.drawoptions.DrawOptionsDialog;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.output.ResultHtmlBuilder;
import org.belrerio.set.server.scorechecker.RefereePanel;
import org.belrerio.set.server.scoring.DeviceAssignPanel2;
import org.belrerio.set.server.scoring.RefereeAuthAllPanel;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog2.HyperlinkLabel;
import org.belrerio.set.videoreview.ProtestListDialog;

/**
 * Menubar for the draw-record category mode
 *
 */
public class MainMenuBar extends JMenuBar {
	private static final long serialVersionUID = 1L;

	/**
	 * Clicked from each pool worker's done() so that the close command reaches the caller's
	 * listener once the dialog constructor has returned.
	 */
	private JMenuItem closeItem;

	/**
	 * Category passed to the protest list, the pool queries, both draw dialogs and the podium
	 * output.
	 */
	private CategoryInfo category;

	/**
	 * Created only when the category has more than one pool; refreshPoolWinnerButton uses it
	 * without a check, so it must be called only in that case.
	 */
	private JButton poolWinnerButton;

	/**
	 * Pool identifiers matched by toString() against the pool names from ResultQueries2; only
	 * matching pools get an active button.
	 */
	private Object[] trostPools;

	/**
	 * Built on first use by the Scoring APP Device Assignment item and then reused; a JFrame hides
	 * on close by default, so later picks just show it again.
	 */
	private JFrame scoringAppFrame;

	/**
	 * Radio items of the default record action group, all created in the constructor only when a
	 * draw map is non-empty; otherwise they stay null.
	 */
	private JMenuItem writeItem;
	private JMenuItem deleteItem;
	private JMenuItem showPairItem;
	private JMenuItem pointPanelItem;
	private JMenuItem showPairPatternItem;
	private JMenuItem wkfKataItem;
	private JMenuItem wtPoomsaeItem;
	private JMenuItem dualPointItem;
	private JMenuItem zoomItem;

	/**
	 * Built once for the WKF kata device assignment, then shown again on later picks.
	 */
	private JFrame kataDeviceFrame;

	/**
	 * Built once for the poomsae device assignment, then shown again on later picks.
	 */
	private JFrame poomsaeDeviceFrame;

	/**
	 * Mirrors the kata audio setting; its state is written back to AppSettings on each click.
	 */
	private JCheckBoxMenuItem audioSignalItem;



	/**
	 * The draw maps are only tested for size, and either one being non-empty is enough. Items
	 * without an explicit action command send their label text, which JMenuItem uses as the
	 * command by default, so the listener has to compare against the translated labels.
	 */
	public MainMenuBar(final ActionListener listener, ItemListener itemListener, HashMap<Integer, String> draw1, HashMap<Integer, String> draw2, CategoryInfo category,
			Object[] trostPools) {

		this.category = category;
		this.trostPools = trostPools;

		// ---------------------------------------------------------------------
		// Menu File
		// ---------------------------------------------------------------------
		JMenu muFile = new JMenu(Translator.translate("main.menu.file"));
		// ImageIcon(String) reads the file relative to the working directory; a missing file gives
		// an icon without an image rather than an error.
		muFile.setIcon(new ImageIcon("images/art4n.gif"));
		JMenuItem mItem;

		// Save
		if (draw1.size() != 0 || draw2.size() != 0) {
			mItem = new JMenuItem(Translator.translate("general.save"));
			mItem.setIcon(new ImageIcon("images/save.gif"));
			mItem.addActionListener(listener);
			// The shortcut mask is the platform menu key, so this is Ctrl+S or Cmd+S.
			mItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
			muFile.add(mItem);
			mItem = new JCheckBoxMenuItem(Translator.translate("general.save.auto"));
			mItem.setIcon(new ImageIcon("images/save.gif"));
			mItem.addItemListener(itemListener);
			// Adding the item listener first means this setSelected(true) already sends one
			// selected event to itemListener during construction; the item is then disabled, so
			// users only see the state.
			mItem.setSelected(true);
			mItem.setEnabled(false);
			muFile.add(mItem);
		}

		// Save as...
		mItem = new JMenuItem(Translator.translate("draw.save.as.gif"));
		mItem.setIcon(new ImageIcon("images/image.gif"));
		mItem.addActionListener(listener);
		muFile.add(mItem);
		// Save-As-BMP
		mItem = new JMenuItem(Translator.translate("draw.save.as.bmp"));
		mItem.setIcon(new ImageIcon("images/image.gif"));
		mItem.addActionListener(listener);
		muFile.add(mItem);

		// Save-As-PNG
		mItem = new JMenuItem(Translator.translate("draw.save.as.png"));
		mItem.setIcon(new ImageIcon("images/image.gif"));
		mItem.addActionListener(listener);
		muFile.add(mItem);

		// Save-As-JPG
		mItem = new JMenuItem(Translator.translate("draw.save.as.jpg"));
		mItem.setIcon(new ImageIcon("images/image.gif"));
		mItem.addActionListener(listener);
		muFile.add(mItem);

		muFile.addSeparator();

		// print
		mItem = new JMenuItem(Translator.translate("print.print"));
		mItem.setIcon(new ImageIcon("images/printer2.gif"));
		mItem.addActionListener(listener);
		mItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		muFile.add(mItem);
		muFile.add(mItem);
		
		// print pdf
		mItem = new JMenuItem(Translator.translate("print.as.pdf"));
		mItem.setIcon(new ImageIcon("images/pdf2.gif"));
		mItem.addActionListener(listener);
		muFile.add(mItem);
		
		

		
		// Match list and protocol items set their command to the label explicitly; the effect is
		// the same as the default.
		if (draw1.size() != 0 || draw2.size() != 0) {
			muFile.addSeparator();
			mItem = new JMenuItem(Translator.translate("matchlist.text"));
			mItem.setActionCommand(Translator.translate("matchlist.text"));
			mItem.setIcon(new ImageIcon("images/orientation_portrait.png"));
			mItem.addActionListener(listener);
			muFile.add(mItem);
			mItem = new JMenuItem(Translator.translate("matchlist.protocol"));
			mItem.setActionCommand(Translator.translate("matchlist.protocol"));
			mItem.setIcon(new ImageIcon("images/orientation_portrait.png"));
			mItem.addActionListener(listener);
			muFile.add(mItem);
		}
		muFile.addSeparator();

		// Close
		closeItem = new JMenuItem(Translator.translate("system.close"));
		closeItem.addActionListener(listener);
		// Ctrl+W or Cmd+W sends the close command through the caller's listener.
		closeItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		muFile.add(closeItem);
		add(muFile);

		// ---------------------------------------------------------------------
		// Menu Bearbeiten
		// ---------------------------------------------------------------------
		if (draw1.size() != 0 || draw2.size() != 0) {

			JMenu muEdit = new JMenu(Translator.translate("main.menu.edit"));
			muEdit.setIcon(new ImageIcon("images/Write1b.gif"));
			JMenuItem mItem1;

			// -- Actu draw
			mItem1 = new JMenuItem(Translator.translate("system.actualize"));
			mItem1.setIcon(new ImageIcon("images/Re1.gif"));
			// Uses the same command as the refresh button below, so the listener treats both the
			// same way.
			mItem1.setActionCommand(Translator.translate("system.actualize"));
			mItem1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
			mItem1.addActionListener(listener);
			muEdit.add(mItem1);
			muEdit.addSeparator();
			// -- Anzeige der Einsprüche
			mItem1 = new JMenuItem(Translator.translate("protests.recorded"));
			mItem1.setIcon(new ImageIcon("images/protest16.png"));
			// The protest item both opens the protest list for this category here and forwards the
			// event to the caller's listener.
			mItem1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					ProtestListDialog.showProtestList(category);
				}
			});
			mItem1.addActionListener(listener);
			muEdit.add(mItem1);

			// The setting must be the exact string "true"; the item's command is its fixed English
			// label.
			if (AppSettings.getPpWkfShowVideoReviewCards().equals("true")) {
				mItem1 = new JMenuItem("Give back all VR Cards");
				mItem1.setIcon(new ImageIcon("images/protest16.png"));
				mItem1.addActionListener(listener);
				muEdit.add(mItem1);

			}

			add(muEdit);
			// ------------------------
			// -- (Re) setting the default record action
			// ------------------------
			JMenu actionMenu = new JMenu(Translator.translate("draw.record.default.action"));
			actionMenu.setIcon(new ImageIcon("images/application_side_expand.png"));

			// The ButtonGroup keeps exactly one record action selected; each change reaches
			// itemListener as a deselect of the old item and a select of the new one.
			ButtonGroup bg = new ButtonGroup();

			// write item
			writeItem = new JRadioButtonMenuItem(Translator.translate("draw.write"));
			writeItem.setActionCommand(Translator.translate("draw.write"));
			writeItem.setIcon(new ImageIcon("images/People_011.gif"));
			writeItem.addItemListener(itemListener);
			actionMenu.add(writeItem);
			bg.add(writeItem);

			// pointpanel item
			pointPanelItem = new JRadioButtonMenuItem(Translator.translate("draw.pointpanel"), true);
			pointPanelItem.setActionCommand(Translator.translate("draw.pointpanel"));
			pointPanelItem.setIcon(new ImageIcon("images/clock.png"));
			pointPanelItem.addItemListener(itemListener);
			actionMenu.add(pointPanelItem);
			bg.add(pointPanelItem);

			// show pair item
			showPairItem = new JRadioButtonMenuItem(Translator.translate("draw.showpair"));
			showPairItem.setActionCommand(Translator.translate("draw.showpair"));
			showPairItem.setIcon(new ImageIcon("images/nextfight.gif"));
			showPairItem.addItemListener(itemListener);
			actionMenu.add(showPairItem);
			bg.add(showPairItem);

			// show pair pattern
			showPairPatternItem = new JRadioButtonMenuItem(Translator.translate("draw.showpair") + " - Pattern");
			showPairPatternItem.setActionCommand(Translator.translate("draw.showpair") + " - Pattern");
			showPairPatternItem.setIcon(new ImageIcon("images/nextfight.gif"));
			showPairPatternItem.addItemListener(itemListener);
			actionMenu.add(showPairPatternItem);
			bg.add(showPairPatternItem);

			// WKF Kata
			wkfKataItem = new JRadioButtonMenuItem(Translator.translate("WKF Kata Scoring"));
			// Label and action command use different keys, so a listener reading the command sees
			// the Points Checker text, not the label.
			wkfKataItem.setActionCommand(Translator.translate("WKF Kata APP Points Checker"));
			wkfKataItem.setIcon(new ImageIcon("images/phone.png"));
			wkfKataItem.addItemListener(itemListener);
			actionMenu.add(wkfKataItem);
			bg.add(wkfKataItem);

			// WT POOMSAE
			wtPoomsaeItem = new JRadioButtonMenuItem(Translator.translate("WT Poomsae Scoring"));
			// As with the kata item, the command differs from the label.
			wtPoomsaeItem.setActionCommand(Translator.translate("WT Poomsae APP Points Checker"));
			wtPoomsaeItem.setIcon(new ImageIcon("images/phone.png"));
			wtPoomsaeItem.addItemListener(itemListener);
			actionMenu.add(wtPoomsaeItem);
			bg.add(wtPoomsaeItem);

			// Pattern Dualpoint
			dualPointItem = new JRadioButtonMenuItem(Translator.translate("Pattern Dualpoint scoring"));
			dualPointItem.setActionCommand(Translator.translate("Pattern Dualpoint scoring"));
			dualPointItem.setIcon(new ImageIcon("images/phone.png"));
			dualPointItem.addItemListener(itemListener);
			actionMenu.add(dualPointItem);
			bg.add(dualPointItem);

			// zoom item
			zoomItem = new JRadioButtonMenuItem(Translator.translate("draw.zoom"));
			zoomItem.setActionCommand(Translator.translate("draw.zoom"));
			zoomItem.setIcon(new ImageIcon("images/zoom.gif"));
			zoomItem.addItemListener(itemListener);
			actionMenu.add(zoomItem);
			bg.add(zoomItem);

			// delete
			deleteItem = new JRadioButtonMenuItem(Translator.translate("draw.write.delete"));
			deleteItem.setActionCommand(Translator.translate("draw.write.delete"));
			deleteItem.setIcon(new ImageIcon("images/mop0b.gif"));
			deleteItem.addItemListener(itemListener);
			actionMenu.add(deleteItem);
			bg.add(deleteItem);

			add(actionMenu);

			// -- Korb Actu participants
			JButton brefresh = new JButton();
			brefresh.setActionCommand(Translator.translate("system.actualize"));
			brefresh.setIcon(new ImageIcon("images/Re1.gif"));
			brefresh.addActionListener(listener);
			add(brefresh);

			// Pool names for this category in the current event; each one becomes a button in list
			// order.
			ArrayList<String> pools = ResultQueries2.listPools(category, EventData.getInstance().getNumber());
			for (int i = 0; i < pools.size(); i++) {

				String poolName = pools.get(i);

				boolean isRunningPool = false;
				// Linear scan; the first match ends it, and duplicates in trostPools change
				// nothing.
				for (int j = 0; j < trostPools.length; j++) {
					if (trostPools[j].toString().equals(poolName)) {
						isRunningPool = true;
						break;
					}
				}

				if (isRunningPool) {
					// Button text and command are both "P" plus the pool name, for example "P2"
					// for pool "2".
					JButton bpool = new JButton("P" + poolName);
					bpool.setActionCommand("P" + poolName);
					bpool.setIcon(new ImageIcon("images/draw_record.png"));
					bpool.setToolTipText(Translator.translate("general.pool") + " " + poolName);
					bpool.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							try {
								// The dialog is constructed on the worker thread, and done() then
								// runs on the event thread and clicks the close item.
								SwingWorker sw = new SwingWorker() {
									protected String runOpenDraw() {
										openPoolDraw(poolName);
										return "";
									} // External thread

									protected void done() {
										closeItem.doClick();
									} // EDT

									@Override
									protected Object doInBackground() throws Exception {
										return runOpenDraw();
									}
								};
								sw.execute();
							} catch (Exception excina) {
							}
						}
					});
					add(bpool);
				} else {
					// Pools not in trostPools still get a visible button, but it is disabled and
					// has no listener.
					JButton bpool = new JButton("P" + poolName);
					bpool.setIcon(new ImageIcon("images/draw_record.png"));
					bpool.setToolTipText(Translator.translate("general.pool") + " " + poolName);
					bpool.setEnabled(false);
					add(bpool);
				}
			}

			// -- Korb Poolwinner
			if (pools.size() > 1) {

				poolWinnerButton = new JButton("PW");
				poolWinnerButton.setActionCommand("PW");
				poolWinnerButton.setIcon(new ImageIcon("images/poolwinner.png"));
				poolWinnerButton.setToolTipText(Translator.translate("poolwinner.head"));
				poolWinnerButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						try {
							SwingWorker sw = new SwingWorker() {
								protected String runPoolWinnerDraw() {
									openPoolWinnerDraw();
									return "";
								} // External thread

								protected void done() {
									closeItem.doClick();
								} // EDT

								@Override
								protected Object doInBackground() throws Exception {
									return runPoolWinnerDraw();
								}
							};
							sw.execute();
						} catch (Exception excia) {
						}
					}
				});
				add(poolWinnerButton);

				// The button state depends on saved pool results, so it is checked once now and
				// left to callers afterwards.
				refreshPoolWinnerButton();
			}
		}

		// ------------------------
		// Fourth block apps
		// ------------------------
		JMenu muEdit = new JMenu("Scoring APP");
		muEdit.setIcon(new ImageIcon("images/phone.png"));
		JMenuItem mItem1 = new JMenuItem("WKF KATA APP Device Assignment");
		mItem1.setActionCommand("WKF KATA APP Device Assignment");
		mItem1.setIcon(new ImageIcon("images/phone.png"));
		mItem1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The device assignment frame is built only on the first pick.
				if (kataDeviceFrame != null) {
					kataDeviceFrame.setVisible(true);
				} else {
					kataDeviceFrame = new JFrame();
					Dimension x = ScreenUtils.getScreenSize2();
					int ymax = 350;
					int xmax = 1000;
					// Centers the frame: on a 1920x1080 screen a 1000x350 frame lands at
					// x=(1920-1000)/2=460, y=(1080-350)/2=365.
					kataDeviceFrame.setBounds((x.width - xmax) / 2, (x.height - ymax) / 2, xmax, ymax);
					Image img = MainMenuBar.this.getToolkit().getImage("images/phone.png");
					// Waits until the icon image is fully loaded before it is set on the frame; an
					// interrupt just continues.
					MediaTracker mt = new MediaTracker(kataDeviceFrame);
					mt.addImage(img, 0);
					try {
						mt.waitForAll();
					} catch (InterruptedException e1) {
					}
					kataDeviceFrame.setTitle("WKF KATA APP Device Assignment");
					kataDeviceFrame.setIconImage(img);

					// A 1x1 grid makes the single panel fill the whole frame.
					kataDeviceFrame.setLayout(new GridLayout(1, 1));
					kataDeviceFrame.add(new RefereeAuthAllPanel());
					kataDeviceFrame.setVisible(true);
				}

			}
		});
		muEdit.add(mItem1);
		muEdit.addSeparator();

		// Kata audio
		audioSignalItem = new JCheckBoxMenuItem("Audio Signal on 5 Referee Scores");
		audioSignalItem.setActionCommand("Audio Signal on 5 Referee Scores");
		// Uses an action listener, so only user clicks save the setting; the setSelected calls
		// below send no action event and write nothing.
		audioSignalItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				try {
					if (audioSignalItem.isSelected()) {
						AppSettings.setSetWkfKataAppPeepOn5Referees("true");
					} else {
						AppSettings.setSetWkfKataAppPeepOn5Referees("false");
					}
					AppSettings.saveSettings();
				} catch (Exception e) {
				}
			}
		});
		// Only the exact string "true" ticks the box; any other value leaves it off.
		if (AppSettings.getSetWkfKataAppPeepOn5Referees().equals("true")) {
			audioSignalItem.setSelected(true);
		} else {
			audioSignalItem.setSelected(false);
		}
		muEdit.add(audioSignalItem);
		muEdit.addSeparator();

		// point checker
		mItem1 = new JMenuItem("Scoring APP Device Assignment");
		mItem1.setActionCommand("Scoring APP Device Assignment");
		mItem1.setIcon(new ImageIcon("images/phone.png"));
		mItem1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (scoringAppFrame != null) {
					scoringAppFrame.setVisible(true);
				} else {
					scoringAppFrame = new JFrame();
					Dimension x = ScreenUtils.getScreenSize2();
					int ymax = 350;
					int xmax = 1000;
					scoringAppFrame.setBounds((x.width - xmax) / 2, (x.height - ymax) / 2, xmax, ymax);
					Image img = MainMenuBar.this.getToolkit().getImage("images/phone.png");
					MediaTracker mt = new MediaTracker(scoringAppFrame);
					mt.addImage(img, 0);
					try {
						mt.waitForAll();
					} catch (InterruptedException e1) {
					}
					scoringAppFrame.setTitle("Scoring APP Device Assignment");
					scoringAppFrame.setIconImage(img);
					scoringAppFrame.setLayout(new GridLayout(1, 1));
					scoringAppFrame.add(new RefereePanel());
					scoringAppFrame.setVisible(true);
				}

			}
		});
		muEdit.add(mItem1);
		muEdit.addSeparator();

		// Poomsae
		mItem1 = new JMenuItem("WT Recognized Poomsae APP Device Assignment");
		// The label says WT Recognized Poomsae, while the command and frame title use the shorter
		// text.
		mItem1.setActionCommand("Recognized APP Device Assignment");
		mItem1.setIcon(new ImageIcon("images/phone.png"));
		mItem1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (poomsaeDeviceFrame != null) {
					poomsaeDeviceFrame.setVisible(true);
				} else {
					poomsaeDeviceFrame = new JFrame();
					Dimension x = ScreenUtils.getScreenSize2();
					int ymax = 350;
					int xmax = 700;
					// This frame is narrower: on a 1920-wide screen, (1920-700)/2 puts it at
					// x=610.
					poomsaeDeviceFrame.setBounds((x.width - xmax) / 2, (x.height - ymax) / 2, xmax, ymax);
					Image img = MainMenuBar.this.getToolkit().getImage("images/phone.png");
					MediaTracker mt = new MediaTracker(poomsaeDeviceFrame);
					mt.addImage(img, 0);
					try {
						mt.waitForAll();
					} catch (InterruptedException e1) {
					}
					poomsaeDeviceFrame.setTitle("Recognized APP Device Assignment");
					poomsaeDeviceFrame.setIconImage(img);
					poomsaeDeviceFrame.setLayout(new GridLayout(1, 1));
					poomsaeDeviceFrame.add(new DeviceAssignPanel2());
					poomsaeDeviceFrame.setVisible(true);
				}

			}
		});
		muEdit.add(mItem1);
		muEdit.addSeparator();

		// overview
		HyperlinkLabel scoringOverviewLink = new HyperlinkLabel("Scoring Web Apps Overview", MainFrame.getInstance().getScoringUrl());
		muEdit.add(scoringOverviewLink);
		add(muEdit);

		// ------------------------
		// Medallists
		// ------------------------
		JButton medallistsButton = new JButton();
		medallistsButton.setIcon(new ImageIcon("images/podest.png"));
		medallistsButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				ResultHtmlBuilder.buildPodiumHtml(category);

			}
		});
		add(medallistsButton);

		// Done last so every radio item already exists; the stored default then reaches
		// itemListener as a normal selection.
		selectDefaultAction();

	}

	/**
	 * Enables or disables the pool winner button in the background
	 *
	 */
	public void refreshPoolWinnerButton() {
		// The saved-results query runs on a SwingWorker thread, and the button is enabled only
		// when saved pool results exist for this category and event.
		try {
			SwingWorker sw = new SwingWorker() {
				protected String refreshButtonState() {
					if (PoolResultQueries.hasSavedResults(category, EventData.getInstance().getNumber())) {
						poolWinnerButton.setEnabled(true);
					} else {
						poolWinnerButton.setEnabled(false);
					}
					return "";
				} // External thread

				protected void done() { // EDT
					// nothing to do
				}

				@Override
				protected Object doInBackground() throws Exception {
					return refreshButtonState();
				}
			};
			sw.execute();
		} catch (Exception excri) {
		}

	}

	/**
	 * Opens the pool-winner draw dialog with empty pool arrays and a "designation;startDate"
	 * string from EventData; the reference is not kept, so whatever the dialog does happens inside
	 * its constructor.
	 */
	public void openPoolWinnerDraw() {
		new DrawOptionsDialog(Translator.translate("poolwinner.head"), category.getCategoryName(), 300, new String[0], new String[0], EventData.getInstance().getDesignation() + ";" + EventData.getInstance().getStartDate(), DrawOptionsDialog.MODE_POOL_WINNER);
	}

	/**
	 * Passes the pool count and the chosen pool as one-element string arrays; with 4 pools and
	 * pool "2" these are {"4"} and {"2"}, with the MODE_POOL mode.
	 */
	public void openPoolDraw(String pool) {
		new DrawOptionsDialog(Translator.translate("main.menu.draw"), category.getCategoryName(), 300, new String[] { "" + ResultQueries2.countPools(category, EventData.getInstance().getNumber()) }, new String[] { pool }, EventData.getInstance().getDesignation() + ";" + EventData.getInstance().getStartDate(), DrawOptionsDialog.MODE_POOL);
	}

	/**
	 * Selects the default record action stored in the settings
	 *
	 */
	public void selectDefaultAction() {
		// Maps the trimmed setting to a radio item: 1 write, 2 show pair, 3 show pair pattern, 4
		// point panel, 5 zoom, 6 delete, 7 WKF kata, 8 WT poomsae, 9 dual point. A value such as "
		// 5 " selects zoom. Any other code clicks nothing, which leaves the point panel item
		// selected as created.
		try {
			if (!AppSettings.getSetDrawRecordsDefaultAction().trim().equals("")) {

				// default actions
				if (AppSettings.getSetDrawRecordsDefaultAction().trim().equals("1")) {
					writeItem.doClick();
				}
				if (AppSettings.getSetDrawRecordsDefaultAction().trim().equals("6")) {
					deleteItem.doClick();
				}
				if (AppSettings.getSetDrawRecordsDefaultAction().trim().equals("2")) {
					showPairItem.doClick();
				}
				if (AppSettings.getSetDrawRecordsDefaultAction().trim().equals("3")) {
					showPairPatternItem.doClick();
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
					dualPointItem.doClick();
				}
			} else {
				// A blank setting means the point panel; it is already selected, so this click
				// sends no item event.
				pointPanelItem.doClick();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Selects the record action that fits the given match type
	 *
	 */
	public void selectMatchType(String matchtype) {
		// A null type is ignored. The app codes sm, smpa, smwkfkata, smwtpoomsae and
		// smitfpatterndual each click their own radio item and write no settings.
		if (matchtype != null) {
			boolean found = false;
			if (matchtype.equals("sm")) {
				showPairItem.doClick();
				found = true;
			}
			if (matchtype.equals("smpa")) {
				showPairPatternItem.doClick();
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
				dualPointItem.doClick();
				found = true;
			}
			// An empty string changes nothing. Any other type that is not one of the codes above
			// selects the point panel and stores the type.
			if (!matchtype.equals("")) {
				// no app type: fall back to the point panel
				if (!found) {
					// point panel
					pointPanelItem.doClick();
					// The unknown type is kept as the point panel type and saved at once; for
					// example "xyz" clicks the point panel and stores "xyz".
					AppSettings.setPpType(matchtype);
					AppSettings.saveSettings();
				}

			}
		}
	}

}
