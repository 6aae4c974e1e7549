/*
 * Builds the menu bar and toolbar buttons for the draw window of one category and pool. It also
 * keeps some of those buttons enabled or disabled to match the database. The constructor assembles
 * the File, Edit, default-action and Scoring APP menus plus a row of buttons. Which entries appear
 * depends on the length of Vorname, drawmode, countpool and the restricted mode and user level
 * read from AppSettings. Most items forward to the two listeners passed in, which tell them apart
 * by action command. The pool, pool-winner, repechage and double-elimination buttons build a new
 * DrawOptionsDialog on a SwingWorker and then fire closeItem. The update methods query the DAOs on
 * worker threads to set those buttons' enabled state, while selectSavedDefaultAction and
 * selectMode pick one item of the default-action radio group by clicking it.
 */
package org.belrerio.set.mode.elimination.auslosung.menu;

import java.awt.Dimension;
import java.awt.GridLayout;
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

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.drawoptions.DrawOptionsDialog;
import org.belrerio.set.output.ResultHtmlBuilder;
import org.belrerio.set.server.scorechecker.RefereePanel;
import org.belrerio.set.server.scoring.DeviceAssignPanel2;
import org.belrerio.set.server.scoring.RefereeAuthAllPanel;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog2.HyperlinkLabel;
import org.belrerio.set.videoreview.ProtestListDialog;

/**
 * A JMenuBar that holds menus and plain JButtons side by side, so the buttons show up directly in
 * the bar next to the menus.
 */
public class DrawMenuBar extends JMenuBar {

	private static final long serialVersionUID = 2458534365721797665L;

	/**
	 * The radio items of the default-action group are kept as fields so that
	 * selectSavedDefaultAction, selectMode and resetToShowPair can click them after construction.
	 */
	private JMenuItem writeItem;

	private JMenuItem deleteWriteItem;

	private JMenuItem showPairItem;

	private JMenuItem pointPanelItem;

	private JMenuItem wkfKataItem;
	private JMenuItem wtPoomsaeItem;

	private JMenuItem patternDualItem;

	private JMenuItem showPairPatternItem;

	private JMenuItem zoomItem;

	/**
	 * Category of this draw, set once in the constructor and read by every update and open method.
	 */
	private CategoryInfo category;

	/**
	 * Created only when drawmode is 0, 6 or 2; for any other mode it stays null.
	 */
	private JButton repechargeButton;
	/**
	 * Name of the pool this window shows; used to disable its own pool button and to look up the
	 * repechage pool.
	 */
	private String poolName;

	/**
	 * Created only when countpool is above 1 or drawmode is 2; otherwise it stays null.
	 */
	private JButton poolWinnerButton;

	/**
	 * Created only when drawmode is 4, 7 or 8; otherwise it stays null.
	 */
	private JButton doubleEliminationButton;

	/**
	 * Kept as a field so the workers' done() callbacks can fire it with doClick after another draw
	 * has been opened.
	 */
	private JMenuItem closeItem;

	/**
	 * Built on the first menu selection and reused afterwards; later selections only make the
	 * existing frame visible again.
	 */
	private JFrame kataDeviceFrame;

	/**
	 * Mirrors the audio flag in AppSettings; toggling it writes the flag and saves the settings at
	 * once.
	 */
	private JCheckBoxMenuItem audioSignalItem;

	/**
	 * Built lazily and reused, in the same way as kataDeviceFrame.
	 */
	private JFrame scoringDeviceFrame;

	private JCheckBoxMenuItem scoringCheckItem;

	/**
	 * Built lazily and reused, in the same way as kataDeviceFrame.
	 */
	private JFrame recognizedPoomsaeFrame;

	private JFrame extraFrame;
	
	private JFrame spareFrame;
	
	/**
	 * Vorname matters here only through its length, drawmode and countpool choose the
	 * mode-specific entries, cat is the category and pool is the pool shown in this window.
	 */
	public DrawMenuBar(ActionListener listener, ItemListener itemlistener,
			String[] Vorname, int drawmode, int countpool, CategoryInfo cat,
			String pool, CompetitionSettings catevent) {
		
		// Both values are stored first because the update workers started later in this
		// constructor read them.
		this.poolName = pool;
		category = cat;
		
		JMenu m = new JMenu(Translator.translate("main.menu.file"));
		m.setIcon(new ImageIcon("images/art4n.gif"));
		// The save entries need at least three elements in Vorname; with a length of 2, for
		// example, the menu starts with the image export items.
		if (Vorname.length > 2) {
			JMenuItem mi = new JMenuItem(Translator.translate("general.save"));
			mi.setIcon(new ImageIcon("images/save.gif"));
			mi.addActionListener(listener);
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
					Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
			m.add(mi);
			// The auto-save item is selected and disabled, so it only shows that state and cannot
			// be toggled by the user.
			mi = new JCheckBoxMenuItem(Translator.translate("general.save.auto"));
			mi.setIcon(new ImageIcon("images/save.gif"));
			mi.addItemListener(itemlistener);
			mi.setSelected(true);
			mi.setEnabled(false);
			m.add(mi);
		}
		// The export items set no action command, so Swing reports their translated label as the
		// action command to the shared listener.
		JMenuItem mi = new JMenuItem(Translator.translate("draw.save.as.gif"));
		mi.setIcon(new ImageIcon("images/image.gif"));
		mi.addActionListener(listener);
		m.add(mi);
		mi = new JMenuItem(Translator.translate("draw.save.as.bmp"));
		mi.setIcon(new ImageIcon("images/image.gif"));
		mi.addActionListener(listener);
		m.add(mi);
		mi = new JMenuItem(Translator.translate("draw.save.as.png"));
		mi.setIcon(new ImageIcon("images/image.gif"));
		mi.addActionListener(listener);
		m.add(mi);
		mi = new JMenuItem(Translator.translate("draw.save.as.jpg"));
		mi.setIcon(new ImageIcon("images/image.gif"));
		mi.addActionListener(listener);
		m.add(mi);

		m.addSeparator();
		mi = new JMenuItem(Translator.translate("print.print"));
		mi.setIcon(new ImageIcon("images/printer2.gif"));
		mi.addActionListener(listener);
		mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		m.add(mi);
		mi = new JMenuItem(Translator.translate("print.as.pdf"));
		mi.setIcon(new ImageIcon("images/pdf2.gif"));
		mi.addActionListener(listener);
		m.add(mi);

		m.addSeparator();
		mi = new JMenuItem(Translator.translate("matchlist.text"));
		// The action command is set to the same translated text as the label, which is the string
		// the listener compares against.
		mi.setActionCommand(Translator.translate("matchlist.text"));
		mi.setIcon(new ImageIcon("images/orientation_portrait.png"));
		mi.addActionListener(listener);
		m.add(mi);
		mi = new JMenuItem(Translator.translate("matchlist.protocol"));
		mi.setActionCommand(Translator.translate("matchlist.protocol"));
		mi.setIcon(new ImageIcon("images/orientation_portrait.png"));
		mi.addActionListener(listener);
		m.add(mi);

		m.addSeparator();
		// getMenuShortcutKeyMaskEx gives the platform's menu modifier, so the shortcut is Ctrl+W
		// on most systems and Cmd+W on macOS.
		closeItem = new JMenuItem(Translator.translate("system.close2"));
		closeItem.addActionListener(listener);
		closeItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W,
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		m.add(closeItem);

		add(m);

		m = new JMenu(Translator.translate("main.menu.edit"));
		m.setIcon(new ImageIcon("images/Write1b.gif"));

		mi = new JMenuItem(Translator.translate("system.actualize"));
		mi.setIcon(new ImageIcon("images/Re1.gif"));
		mi.setActionCommand(Translator.translate("system.actualize"));
		mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R,
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		mi.addActionListener(listener);

		m.add(mi);

		// The repechage, pool-winner and double-elimination entries are hidden only when
		// restricted mode is "true" and the user level is not "0"; level "0" sees them even in
		// restricted mode.
		if (!AppSettings.getRestrictedMode().equals("true")
				|| AppSettings.getUserLevel().equals("0")) {

			// Mode 0 gets the two repechage "get" entries and the compute entry.
			if (drawmode == 0) {
				m.addSeparator();
				mi = new JMenuItem(Translator.translate("draw.repecharge.getone"));
				mi.setActionCommand(Translator.translate("draw.repecharge.getone"));
				mi.addActionListener(listener);
				m.add(mi);
				mi = new JMenuItem(Translator.translate("draw.repecharge.gettwo"));
				mi.setActionCommand(Translator.translate("draw.repecharge.gettwo"));
				mi.addActionListener(listener);
				m.add(mi);
				m.addSeparator();
				mi = new JMenuItem(Translator.translate("draw.repecharge.compute"));
				mi.setActionCommand(Translator.translate("draw.repecharge.compute"));
				mi.setIcon(new ImageIcon("images/repechage.png"));
				mi.addActionListener(listener);
				m.add(mi);
			}

			// Mode 6 with exactly one pool gets only the compute entry, with the same action
			// command as in mode 0, so the listener handles both modes alike.
			if ((drawmode == 6) && (countpool == 1)) {
				m.addSeparator();

				mi = new JMenuItem(Translator.translate("draw.repecharge.compute"));
				mi.setActionCommand(Translator.translate("draw.repecharge.compute"));
				mi.setIcon(new ImageIcon("images/repechage.png"));
				mi.addActionListener(listener);
				m.add(mi);
			}

			// The pool-winner entry needs more than one pool; for example, drawmode 3 with
			// countpool 2 shows it, while countpool 1 does not.
			if (((drawmode == 0) || (drawmode == 3) || (drawmode == 4)
					|| (drawmode == 7) || (drawmode == 6) || (drawmode == 8))
					&& (countpool > 1)) {
				m.addSeparator();

				mi = new JMenuItem(Translator.translate("poolwinner.compute"));
				mi.setActionCommand(Translator.translate("poolwinner.compute"));
				mi.setIcon(new ImageIcon("images/poolwinner.png"));
				mi.addActionListener(listener);
				m.add(mi);
			}

			// && binds tighter than ||, so each mode is tested together with countpool == 1; the
			// entry appears for modes 4, 7 and 8 with a single pool.
			if ((drawmode == 4) && (countpool == 1) || ((drawmode == 7) && (countpool == 1))
					|| ((drawmode == 8) && (countpool == 1))) {
				m.addSeparator();

				mi = new JMenuItem(Translator.translate("draw.mode.doubleelimination.generate"));
				mi.setActionCommand(Translator.translate("draw.mode.doubleelimination.generate"));
				mi.setIcon(new ImageIcon("images/double_elimination.png"));
				mi.addActionListener(listener);
				m.add(mi);
			}

		}

		// The ranking entries depend only on user level "0", whatever the restricted-mode setting.
		if (AppSettings.getUserLevel().equals("0")) {
			// Ranking
			if (drawmode == 1) {
				m.addSeparator();

				mi = new JMenuItem(Translator.translate("general.ranking.show"));
				mi.setIcon(new ImageIcon("images/info.png"));
				mi.setActionCommand(Translator.translate("general.ranking.show"));
				mi.addActionListener(listener);
				m.add(mi);

				m.addSeparator();

				mi = new JMenuItem(Translator.translate("medals.numberof.get") + " "
						+ Translator.translate("main.menu.results"));
				mi.setIcon(new ImageIcon("images/compnum.png"));
				mi.setActionCommand(Translator.translate("medals.numberof.get")
						+ " " + Translator.translate("main.menu.results"));
				mi.addActionListener(listener);
				m.add(mi);
			}

			// Ranking
			if (drawmode == 2) {
				m.addSeparator();

				mi = new JMenuItem(Translator.translate("general.ranking.show"));
				mi.setIcon(new ImageIcon("images/info.png"));
				mi.setActionCommand(Translator.translate("general.ranking.show"));
				mi.addActionListener(listener);
				m.add(mi);

				m.addSeparator();

				mi = new JMenuItem(
						Translator.translate("results.enter.manually.worldgamesmode.select.compute"));
				mi.setIcon(new ImageIcon("images/compnum.png"));
				mi.setActionCommand(Translator.translate("results.enter.manually.worldgamesmode.select.compute"));
				mi.addActionListener(listener);
				m.add(mi);
			}

			if ((drawmode == 1) || (drawmode == 2)) {
				m.addSeparator();

				// This key is also passed through Translator, and the listener has to match
				// whatever text comes back as the action command.
				mi = new JMenuItem(Translator.translate("Delete saved Standing"));
				mi.setIcon(new ImageIcon("images/compnumdel.png"));
				mi.setActionCommand(Translator.translate("Delete saved Standing"));
				mi.addActionListener(listener);
				m.add(mi);
			}

		}
		m.addSeparator();

		mi = new JMenuItem(Translator.translate("protests.recorded"));
		mi.setIcon(new ImageIcon("images/protest16.png"));
		// The protest item has its own listener, which opens the protest list for cat, and it also
		// reports to the shared listener.
		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				ProtestListDialog.showProtestList(cat);
			}

		});
		mi.addActionListener(listener);
		m.add(mi);
		
		// Menubar hinzufuegen
		add(m);

		JMenu mdefaultactions = new JMenu(
				Translator.translate("draw.record.default.action"));
		mdefaultactions.setIcon(new ImageIcon(
				"images/application_side_expand.png"));

		// The ButtonGroup keeps exactly one default action selected, so selecting one item
		// deselects the previous one.
		ButtonGroup bg = new ButtonGroup();

		writeItem = new JRadioButtonMenuItem(Translator.translate("draw.write"));
		writeItem.setActionCommand(Translator.translate("draw.write"));
		writeItem.setIcon(new ImageIcon("images/People_011.gif"));
		writeItem.addItemListener(itemlistener);
		mdefaultactions.add(writeItem);
		bg.add(writeItem);

		// The point panel item starts selected, so some default is in place before
		// selectSavedDefaultAction runs.
		pointPanelItem = new JRadioButtonMenuItem(
				Translator.translate("draw.pointpanel"), true);
		pointPanelItem.setActionCommand(Translator.translate("draw.pointpanel"));
		pointPanelItem.setIcon(new ImageIcon("images/clock.png"));
		pointPanelItem.addItemListener(itemlistener);
		mdefaultactions.add(pointPanelItem);
		bg.add(pointPanelItem);

		showPairItem = new JRadioButtonMenuItem(
				Translator.translate("draw.showpair"));
		showPairItem.setActionCommand(Translator.translate("draw.showpair"));
		showPairItem.setIcon(new ImageIcon("images/nextfight.gif"));
		showPairItem.addItemListener(itemlistener);
		mdefaultactions.add(showPairItem);
		bg.add(showPairItem);

		// The " - Pattern" suffix is appended untranslated, so the label and action command are
		// the translated show-pair text plus that suffix.
		showPairPatternItem = new JRadioButtonMenuItem(
				Translator.translate("draw.showpair") + " - Pattern");
		showPairPatternItem.setActionCommand(Translator.translate("draw.showpair") + " - Pattern");
		showPairPatternItem.setIcon(new ImageIcon("images/nextfight.gif"));
		showPairPatternItem.addItemListener(itemlistener);
		mdefaultactions.add(showPairPatternItem);
		bg.add(showPairPatternItem);

		wkfKataItem = new JRadioButtonMenuItem(
				Translator.translate("WKF Kata Scoring"));
		// The action command uses a different key from the label, so code reading it sees the
		// translated "WKF Kata APP Points Checker" text rather than the displayed label.
		wkfKataItem
				.setActionCommand(Translator.translate("WKF Kata APP Points Checker"));
		wkfKataItem.setIcon(new ImageIcon("images/phone.png"));
		wkfKataItem.addItemListener(itemlistener);
		mdefaultactions.add(wkfKataItem);
		bg.add(wkfKataItem);

		wtPoomsaeItem = new JRadioButtonMenuItem(
				Translator.translate("WT Poomsae Scoring"));
		// As with the kata item, the action command key differs from the label key.
		wtPoomsaeItem
				.setActionCommand(Translator.translate("WT Poomsae APP Points Checker"));
		wtPoomsaeItem.setIcon(new ImageIcon("images/phone.png"));
		wtPoomsaeItem.addItemListener(itemlistener);
		mdefaultactions.add(wtPoomsaeItem);
		bg.add(wtPoomsaeItem);

		patternDualItem = new JRadioButtonMenuItem(
				Translator.translate("Pattern Dualpoint scoring"));
		patternDualItem
				.setActionCommand(Translator.translate("Pattern Dualpoint scoring"));
		patternDualItem.setIcon(new ImageIcon("images/phone.png"));
		patternDualItem.addItemListener(itemlistener);
		mdefaultactions.add(patternDualItem);
		bg.add(patternDualItem);

		zoomItem = new JRadioButtonMenuItem(
				Translator.translate("draw.zoom"));
		zoomItem.setActionCommand(Translator.translate("draw.zoom"));
		zoomItem.setIcon(new ImageIcon("images/zoom.gif"));
		zoomItem.addItemListener(itemlistener);
		mdefaultactions.add(zoomItem);
		bg.add(zoomItem);

		deleteWriteItem = new JRadioButtonMenuItem(
				Translator.translate("draw.write.delete"));
		deleteWriteItem.setActionCommand(Translator.translate("draw.write.delete"));
		deleteWriteItem.setIcon(new ImageIcon("images/mop0b.gif"));
		deleteWriteItem.addItemListener(itemlistener);
		mdefaultactions.add(deleteWriteItem);
		bg.add(deleteWriteItem);

		add(mdefaultactions);

		// Buttons fuer Aktualisieren
		JButton brefresh = new JButton();
		brefresh.setActionCommand(Translator.translate("system.actualize"));
		brefresh.setIcon(new ImageIcon("images/Re1.gif"));
		brefresh.addActionListener(listener);
		add(brefresh);
		
		// Baeume aller Poolrunden pro Kategorie anzeigen
		if (countpool > 1) {
			// Pools are listed for this category and the current event number; one button is added
			// per pool, labelled "P" plus the pool name.
			ArrayList<String> pools = ResultQueries2.listPools(cat,EventData.getInstance().getNumber());
			for (int i = 0; i < pools.size(); i++) {
				String poolsit = pools.get(i);
				// Only the listed name is trimmed before comparing with pool; the matching button
				// is added disabled and with no listener, as a marker for the current pool.
				if (!poolsit.trim().equals(pool)) {
					JButton bpool = new JButton("P" + poolsit);
					bpool.setActionCommand("P" + poolsit);
					bpool.setIcon(new ImageIcon("images/draw_record.png"));
					bpool.setToolTipText(Translator.translate("general.pool") + " " + poolsit);
					bpool.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent arg0) {
							try {
								// The dialog is built on a worker thread; done() runs on the event
								// thread after openPoolDraw returns and then fires closeItem.
								SwingWorker worker = new SwingWorker() {
									@Override
									protected Object doInBackground() throws Exception {
										return runTask();
									}
									protected String runTask() {
										openPoolDraw(poolsit);
										return "";
									}
									@Override
									protected void done() {
										closeItem.doClick();
									}
								};
								// Start the worker thread (we do not need to
								// retain a
								// reference to it):
								worker.execute();
								
							} catch (Exception e) {
							}
						}
					});
					add(bpool);
				} else {
					JButton bpool = new JButton("P" + poolsit);
					bpool.setIcon(new ImageIcon("images/draw_record.png"));
					bpool.setToolTipText(Translator.translate("general.pool") + " " + poolsit);
					bpool.setEnabled(false);
					add(bpool);
				}
			}
		}
		
		if ((countpool > 1) || (drawmode == 2)) {
			// Shown when there are several pools or drawmode is 2, and it opens the pool-winner
			// draw in the same worker-then-close pattern.
			this.poolWinnerButton = new JButton("PW");
			poolWinnerButton.setActionCommand("PW");
			poolWinnerButton.setIcon(new ImageIcon("images/poolwinner.png"));
			poolWinnerButton.setToolTipText(Translator.translate("poolwinner.head"));
			poolWinnerButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent arg0) {
					try {
						SwingWorker worker = new SwingWorker() {
							@Override
							protected Object doInBackground() throws Exception {
								return runTask();
							}
							protected String runTask() {
								openPoolWinnerDraw();
								return "";
							}
							@Override
							protected void done() {
								closeItem.doClick();
							}
						};
						// Start the worker thread (we do not need to
						// retain a
						// reference to it):
						worker.execute();

					} catch (Exception e) {
					}
				}
			});
			add(poolWinnerButton);
			// A JButton starts enabled, so it stays usable until the background check in
			// updatePoolWinnerButton sets its real state.
			updatePoolWinnerButton();
		}
		
		if ((drawmode == 0) || (drawmode == 6) || (drawmode == 2)) {
			// Shown for drawmode 0, 6 or 2, and it opens the repechage draw through a worker and
			// then fires closeItem.
			repechargeButton = new JButton("R");
			repechargeButton.setActionCommand("R");
			repechargeButton.setIcon(new ImageIcon("images/repechage.png"));
			repechargeButton.setToolTipText(Translator.translate("draw.repecharge"));
			repechargeButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent arg0) {
					try {		
						SwingWorker worker = new SwingWorker() {								
							@Override
							protected Object doInBackground() throws Exception {				
								return runTask();
							}
							protected String runTask() {
								openRepechargeDraw();
								return "";
							}
							@Override
							protected void done() {			
								closeItem.doClick();	
							}
						};				
						// Start the worker thread (we do not need to retain a reference to it):						
						worker.execute();								
					} catch (Exception e) {
					}						
				}
			});
			add(repechargeButton);
			// As with the pool-winner button, the state arrives asynchronously from
			// updateRepechargeButton.
			updateRepechargeButton();
		}
		
		if ((drawmode == 4) || (drawmode == 7) || (drawmode == 8)) {
			// Shown for drawmode 4, 7 or 8, and it opens the double-elimination draw through a
			// worker and then fires closeItem.
			this.doubleEliminationButton = new JButton("DE");
			doubleEliminationButton.setActionCommand("DE");
			doubleEliminationButton.setIcon(new ImageIcon(
					"images/double_elimination.png"));
			doubleEliminationButton.setToolTipText(Translator
					.translate("draw.repecharge"));
			doubleEliminationButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent arg0) {
					try {
						SwingWorker worker = new SwingWorker() {
							@Override
							protected Object doInBackground() throws Exception {
								return runTask();
							}
							protected String runTask() {
								openDoubleEliminationDraw();
								return "";
							}
							@Override
							protected void done() {
								closeItem.doClick();
							}
						};
						// Start the worker thread (we do not need to
						// retain a
						// reference to it):
						worker.execute();
					} catch (Exception e) {
					}
				}
			});
			add(doubleEliminationButton);
			updateDoubleEliminationButton();
		}
		
		// This runs only after all radio items exist, because it clicks one of them; the click
		// fires the item listener as if the user had chosen it.
		this.selectSavedDefaultAction();

		if ((drawmode == 1) || (drawmode == 2)) {
			// The ranking button sends the untranslated "Show Ranking" action command to the
			// shared listener.
			JButton branking = new JButton();
			branking.setText("Show Ranking");
			branking.setActionCommand("Show Ranking");
			branking.setIcon(new ImageIcon("images/podest.png"));
			branking.addActionListener(listener);
			add(branking);
		}	

		// Scoring
		m = new JMenu("Scoring APP");
		m.setIcon(new ImageIcon("images/phone.png"));

		mi = new JMenuItem("WKF KATA APP Device Assignment");
		mi.setActionCommand("WKF KATA APP Device Assignment");
		mi.setIcon(new ImageIcon("images/phone.png"));

		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (kataDeviceFrame != null) {
					kataDeviceFrame.setVisible(true);
				} else {
					kataDeviceFrame = new JFrame();
					Dimension screenSize = ScreenUtils.getScreenSize2();
					// The frame is centred on the screen: on a 1920x1080 screen, x = (1920 - 1000)
					// / 2 = 460 and y = (1080 - 350) / 2 = 365.
					kataDeviceFrame.setBounds((screenSize.width - 1000) / 2,
							(screenSize.height - 350) / 2, 1000, 350);
					java.awt.Image img = getToolkit().getImage(
							"images/phone.png");
					// The MediaTracker blocks until the icon image has loaded so setIconImage gets
					// a complete image; an interruption is ignored and construction continues.
					MediaTracker mt = new MediaTracker(kataDeviceFrame);
					mt.addImage(img, 0);
					try {
						mt.waitForAll();
					} catch (InterruptedException ex) {
					}
					kataDeviceFrame
							.setTitle("WKF KATA APP Device Assignment");
					kataDeviceFrame.setIconImage(img);

					kataDeviceFrame.setLayout(new GridLayout(1, 1));

					kataDeviceFrame.add(new RefereeAuthAllPanel());
					kataDeviceFrame.setVisible(true);
				}
			}
		});
		m.add(mi);

		m.addSeparator();
		
		audioSignalItem = new JCheckBoxMenuItem("Audio Signal on 5 Referee Scores");
		audioSignalItem.setActionCommand("Audio Signal on 5 Referee Scores");		
		// Each toggle writes "true" or "false" and saves straight away; exceptions are swallowed,
		// so the checkbox keeps its new state even if saving fails.
		audioSignalItem.addActionListener(new ActionListener() {		
			@Override
			public void actionPerformed(ActionEvent arg0) {			
				try {
					if (audioSignalItem.isSelected()) {
						AppSettings.setAudioSignalOnFiveScores("true");						
					} else {
						AppSettings.setAudioSignalOnFiveScores("false");
					}
					AppSettings.saveSettings();
				} catch (Exception e) {					
				}
			}		
		});
		
		// setSelected fires no ActionEvent, so setting the initial state from the settings does
		// not trigger a save.
		if (AppSettings.getAudioSignalOnFiveScores().equals("true")) {
			audioSignalItem.setSelected(true);
		} else {
			audioSignalItem.setSelected(false);
		}
		m.add(audioSignalItem);
		
		m.addSeparator();

		mi = new JMenuItem("Scoring APP Device Assignment");
		mi.setActionCommand("Scoring APP Device Assignment");
		mi.setIcon(new ImageIcon("images/phone.png"));

		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (scoringDeviceFrame != null) {
					scoringDeviceFrame.setVisible(true);
				} else {

					scoringDeviceFrame = new JFrame();
					Dimension screenSize = ScreenUtils.getScreenSize2();
					scoringDeviceFrame.setBounds((screenSize.width - 1000) / 2,
							(screenSize.height - 350) / 2, 1000, 350);

					java.awt.Image img = getToolkit().getImage(
							"images/phone.png");

					MediaTracker mt = new MediaTracker(scoringDeviceFrame);
					mt.addImage(img, 0);
					try {
						mt.waitForAll();

					} catch (InterruptedException ex) {
					}

					scoringDeviceFrame.setTitle("Scoring APP Device Assignment");
					scoringDeviceFrame.setIconImage(img);

					scoringDeviceFrame.setLayout(new GridLayout(1, 1));

					scoringDeviceFrame.add(new RefereePanel());
					scoringDeviceFrame.setVisible(true);

				}
			}
		});
		m.add(mi);

		m.addSeparator();

		mi = new JMenuItem("WT Recognized Poomsae APP Device Assignment");
		// The action command drops the "WT " prefix that the label has.
		mi.setActionCommand("Recognized APP Device Assignment");
		mi.setIcon(new ImageIcon("images/phone.png"));

		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if (recognizedPoomsaeFrame != null) {
					recognizedPoomsaeFrame.setVisible(true);
				} else {
					recognizedPoomsaeFrame = new JFrame();
					Dimension screenSize = ScreenUtils.getScreenSize2();
					// This frame is 700 wide, so on a 1920-wide screen x = (1920 - 700) / 2 = 610.
					recognizedPoomsaeFrame.setBounds((screenSize.width - 700) / 2,
							(screenSize.height - 350) / 2, 700, 350);

					java.awt.Image img = getToolkit().getImage(
							"images/phone.png");

					MediaTracker mt = new MediaTracker(recognizedPoomsaeFrame);
					mt.addImage(img, 0);
					try {
						mt.waitForAll();

					} catch (InterruptedException ex) {
					}

					recognizedPoomsaeFrame.setTitle("Recognized APP Device Assignment");
					recognizedPoomsaeFrame.setIconImage(img);

					recognizedPoomsaeFrame.setLayout(new GridLayout(1, 1));

					recognizedPoomsaeFrame.add(new DeviceAssignPanel2());
					recognizedPoomsaeFrame.setVisible(true);
				}
			}
		});
		m.add(mi);
		m.addSeparator();

		// The link target comes from the MainFrame singleton, so MainFrame.getInstance() must
		// already return a frame when this bar is built.
		HyperlinkLabel jlscorings = new HyperlinkLabel("Scoring Web Apps Overview",
				MainFrame.getInstance().getScoringUrl());
		m.add(jlscorings);

		add(m);

		JButton bmedallists = new JButton();
		bmedallists.setIcon(new ImageIcon("images/podest.png"));
		// The podium button bypasses the shared listener and builds the podium HTML for cat
		// directly.
		bmedallists.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ResultHtmlBuilder.buildPodiumHtml(cat);
			}
		});
		add(bmedallists);
	}

	/**
	 * Clicks to disabled buttons, including doClick calls, have no effect, so after this call the
	 * write and delete-write actions cannot be chosen until they are enabled again.
	 */
	public void resetToShowPair() {
		writeItem.setEnabled(false);
		deleteWriteItem.setEnabled(false);
		showPairItem.doClick();
	}
	
	/**
	 * The DAO query runs in doInBackground so the event thread is not blocked; done() is empty
	 * because the enabled state is already set inside runTask.
	 */
	public void updateRepechargeButton() {
		try {
			SwingWorker worker = new SwingWorker() {								
				@Override
				protected Object doInBackground() throws Exception {				
					return runTask();
				}
				protected String runTask() {
					// The button is enabled exactly when ConsolationPoolDao reports a pool for
					// this category and poolName.
					if (ConsolationPoolDao.hasPool(category, poolName)) {
						repechargeButton.setEnabled(true);
					} else {
						repechargeButton.setEnabled(false);
					}
					return "";
				}
				@Override
				protected void done() {												
				}
			};					
			// Start the worker thread (we do not need to retain a reference to it):						
			worker.execute();								
		} catch (Exception e) {
		}					
	}	
	
	public void openRepechargeDraw() {		
		// The id is turned into text by concatenation, so if the lookup returns null the dialog
		// receives the string "null".
		Long id = ConsolationPoolDao.getIdByPool(category, poolName);					
		// The dialog gets the translated title, the id as text, 300, two empty arrays, the event
		// designation and start date joined by ";", and the repechage mode constant.
		new DrawOptionsDialog(Translator.translate("draw.repecharge"),
			""+id, 300, new String[0], 
			new String[0],
			EventData.getInstance().getDesignation() + ";"+ EventData.getInstance().getStartDate(), DrawOptionsDialog.MODE_REPECHARGE);		
	}
	
	/**
	 * Enables the button only when PoolResultQueries reports saved results for this category and
	 * the current event number; the query runs on a worker thread.
	 */
	public void updatePoolWinnerButton() {
		try {
			SwingWorker worker = new SwingWorker() {								
				@Override
				protected Object doInBackground() throws Exception {				
					return runTask();
				}
				protected String runTask() {
					if (PoolResultQueries.hasSavedResults(category, EventData.getInstance().getNumber())) {
						poolWinnerButton.setEnabled(true);
					} else {
						poolWinnerButton.setEnabled(false);
					}
					return "";
				}
				@Override
				protected void done() {												
				}
			};					
			// Start the worker thread (we do not need to retain a reference to it):
			worker.execute();								
		} catch (Exception e) {
		}						
	}
	
	/**
	 * Unlike the repechage dialog, this one is keyed by the category name rather than by an id.
	 */
	public void openPoolWinnerDraw() {
		new DrawOptionsDialog(Translator.translate("poolwinner.head"),
				category.getCategoryName(), 300, new String[0], 
				new String[0],
				EventData.getInstance().getDesignation() + ";"+ EventData.getInstance().getStartDate(), DrawOptionsDialog.MODE_POOL_WINNER);	
	}
	
	
	/**
	 * Enables the button only when DoubleEliminationDao has a bracket entry for this category and
	 * event number; the query runs on a worker thread.
	 */
	public void updateDoubleEliminationButton() {		
		try {
			SwingWorker worker = new SwingWorker() {								
				@Override
				protected Object doInBackground() throws Exception {				
					return runTask();
				}
				protected String runTask() {
					if (DoubleEliminationDao.hasBracketEntry(category, EventData.getInstance().getNumber())) {
						doubleEliminationButton.setEnabled(true);
					} else {
						doubleEliminationButton.setEnabled(false);
					}
					return "";
					}
				@Override
				protected void done() {												
				}
			};					
			// Start the worker thread (we do not need to retain a reference to it):
			worker.execute();								
		} catch (Exception e) {
		}								
	}
	
	public void openDoubleEliminationDraw() {
		// The title joins the two translated texts with no separator between them.
		new DrawOptionsDialog(
				Translator.translate("draw.mode.elemination.doulbe")
				+ Translator.translate("draw.mode.elemination"),	
				category.getCategoryName(), 300, new String[0], new String[0],
				EventData.getInstance().getDesignation() + ";"
						+ EventData.getInstance().getStartDate(),
				DrawOptionsDialog.MODE_DOUBLE_ELIMINATION);				
	}	
	
	/**
	 * The dialog gets the category's pool count as a one-element string array and the chosen pool
	 * as another; for example, 3 pools and pool "B" give {"3"} and {"B"}.
	 */
	public void openPoolDraw(String pool) {
		new DrawOptionsDialog(Translator.translate("main.menu.draw"),
				category.getCategoryName(), 300,
				new String[] { "" + ResultQueries2.countPools(category, EventData.getInstance().getNumber()) },
				new String[] { pool },
				EventData.getInstance().getDesignation() + ";"
						+ EventData.getInstance().getStartDate(),
				DrawOptionsDialog.MODE_DRAW);			
	}	
	
	/**
	 * Maps the trimmed setting to an item: "1" write, "2" show pair, "3" show pair pattern, "4"
	 * point panel, "5" zoom, "6" delete write, "7" WKF kata, "8" WT poomsae, "9" pattern dual. A
	 * blank setting selects the point panel, and any other value, such as "12", clicks nothing, so
	 * the point panel selected at construction stays.
	 */
	public void selectSavedDefaultAction() {
		if (!AppSettings.getDefaultDrawAction().trim().equals("")) {
			if (AppSettings.getDefaultDrawAction().trim().equals("1")) {
				writeItem.doClick();
			}
			if (AppSettings.getDefaultDrawAction().trim().equals("6")) {
				deleteWriteItem.doClick();
			}
			if (AppSettings.getDefaultDrawAction().trim().equals("2")) {
				showPairItem.doClick();
			}
			if (AppSettings.getDefaultDrawAction().trim().equals("3")) {
				showPairPatternItem.doClick();
			}
			if (AppSettings.getDefaultDrawAction().trim().equals("4")) {
				pointPanelItem.doClick();
			}
			if (AppSettings.getDefaultDrawAction().trim().equals("5")) {
				zoomItem.doClick();
			}
			if (AppSettings.getDefaultDrawAction().trim().equals("7")) {
				wkfKataItem.doClick();
			}
			if (AppSettings.getDefaultDrawAction().trim().equals("8")) {
				wtPoomsaeItem.doClick();
			}
			if (AppSettings.getDefaultDrawAction().trim().equals("9")) {
				patternDualItem.doClick();
			}			
			
		} else {
			pointPanelItem.doClick();
		}
	}	
	
	/**
	 * Exact, untrimmed codes select a specific item: "sm" show pair, "smpa" show pair pattern,
	 * "smwkfkata", "smwtpoomsae" and "smitfpatterndual" the app items. A null or empty matchtype
	 * changes nothing.
	 */
	public void selectMode(String matchtype) {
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
		    patternDualItem.doClick();
		    found = true;
		  }		  
		  // Any other non-empty code, such as "abc", selects the point panel and stores that code
		  // as the Pp type, saving the settings at once.
		  if (!matchtype.equals("") && (!found)) {
		    pointPanelItem.doClick();
		    AppSettings.setPpType(matchtype);
		    AppSettings.saveSettings();
		  }
		}
	}
	
}
