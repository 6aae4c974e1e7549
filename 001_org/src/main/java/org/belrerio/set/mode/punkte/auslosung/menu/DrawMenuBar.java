/*
 * Builds the menu bar and toolbar buttons for a draw or scoring window, choosing which entries
 * appear from the selected sport, the category's draw mode, whether it is a team category and the
 * length of the Vorname array. Most menu items and buttons forward their clicks to the single
 * ActionListener passed in, which tells them apart by action command; where no command is set,
 * Swing uses the label text as the command. Other buttons handle their own clicks by opening
 * referee assignment, device assignment, data entry or timer windows, or by calling ScoringRules
 * helpers with the given category and settings. The only state kept between clicks is the device
 * assignment frame, which is created on first use and reused afterwards.
 */
package org.belrerio.set.mode.punkte.auslosung.menu;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules;
import org.belrerio.set.referee.RefereeAssignmentFrame2;
import org.belrerio.set.server.scorechecker.RefereePanel;
import org.belrerio.set.timer.TimerClock;
import org.belrerio.set.timer.TimerControlFrame;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog2.HyperlinkLabel;

public class DrawMenuBar extends JMenuBar {
	private static final long serialVersionUID = 2458534365721797665L;

	/**
	 * Created lazily on the first click of the device assignment item and kept for the life of
	 * this menu bar, so later clicks show the same window and RefereePanel again instead of
	 * building a new one.
	 */
	private JFrame assignmentFrame;
	
	/**
	 * Reads the current sport from the MainFrame singleton each time it is needed, so MainFrame
	 * must already exist when this is constructed; cat and catevent are captured by the click
	 * handlers and used later when the buttons are pressed.
	 */
	public DrawMenuBar(ActionListener listener, String[] Vorname, final CategoryInfo cat, 
			final CompetitionSettings catevent, final int pool) {
		JMenu m = new JMenu(Translator.translate("main.menu.file"));
		m.setIcon(new ImageIcon("images/art4n.gif"));
		// The save entry appears only when Vorname has at least one element, but the separator
		// after it is always added, so an empty list leaves the File menu starting with a
		// separator.
		if (Vorname.length > 0) {
			JMenuItem mi = new JMenuItem(Translator.translate("general.save"));
			mi.setIcon(new ImageIcon("images/save.gif"));
			mi.addActionListener(listener);
			// getMenuShortcutKeyMaskEx gives the platform's menu shortcut modifier, so this binds
			// Ctrl+S on most systems and Command+S on macOS; P and W below follow the same rule.
			mi.setAccelerator(KeyStroke.getKeyStroke('S',
					Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
			m.add(mi);
		}
		m.addSeparator();
		JMenuItem mi = new JMenuItem(Translator.translate("save.as.print.as"));
		mi.addActionListener(listener);
		mi.setAccelerator(KeyStroke.getKeyStroke('P',
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		m.add(mi);

		m.addSeparator();
		// Without its own action command, this item reaches the listener with the translated print
		// label plus the " - Order by Rank" suffix, which keeps it distinct from the plain print
		// item above.
		mi = new JMenuItem(
				Translator.translate("save.as.print.as") + " - Order by Rank");
		mi.addActionListener(listener);
		m.add(mi);
		m.addSeparator();

		mi = new JMenuItem(Translator.translate("system.close2"));
		mi.addActionListener(listener);
		mi.setAccelerator(KeyStroke.getKeyStroke('W',
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		m.add(mi);
		add(m);
		// sport type 36 gets Italian labels and its own reports and tools
		if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
			m.addSeparator();
			mi = new JMenuItem("Ordine di Partenza");
			mi.setIcon(new ImageIcon("images/report.png"));
			mi.addActionListener(listener);
			m.add(mi);
			
			mi = new JMenuItem("Foglio Aiuto Giudice");
			mi.setIcon(new ImageIcon("images/report.png"));
			mi.addActionListener(listener);
			m.add(mi);
			
			mi = new JMenuItem("Classifica");
			mi.setIcon(new ImageIcon("images/report.png"));
			mi.addActionListener(listener);
			m.add(mi);

			
		}
		
		// The File menu is already on the bar; reusing m for the Edit menu does not affect it.
		m = new JMenu(Translator.translate("main.menu.edit"));
		m.setIcon(new ImageIcon("images/Write1b.gif"));
		mi = new JMenuItem(Translator.translate("manualdrawadd.title"));
		mi.setIcon(new ImageIcon("images/PlainPeople.gif"));
		mi.addActionListener(listener);
		m.add(mi);

		m.addSeparator();
		mi = new JMenuItem(Translator.translate("sort.random"));
		mi.setActionCommand(Translator.translate("sort.random"));
		mi.addActionListener(listener);
		m.add(mi);

		m.addSeparator();
		if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA){
		mi = new JMenuItem(
				Translator.translate("point.list.create.new.category"));
		mi.setActionCommand(
				Translator.translate("point.list.create.new.category"));
		mi.addActionListener(listener);
		m.add(mi);
		}
		if (catevent.getDrawMode() != 15 &&
				catevent.getDrawMode() != 16) {
			m.addSeparator();
			// The label and the action command differ here, so the listener must match "Save all
			// selected results" rather than the visible text.
			mi = new JMenuItem("Save results from a specific rank");
			mi.setActionCommand("Save all selected results");
			mi.setIcon(new ImageIcon("images/table.gif"));
			mi.addActionListener(listener);
			m.add(mi);
		}
		if(catevent.getDrawMode() == 33) {
			m.addSeparator();
			mi = new JMenuItem("Sort by: Attempt 1");
			mi.setActionCommand("Sort by: Attempt 1");
			mi.setIcon(new ImageIcon("images/compnum.png"));
			mi.addActionListener(listener);
			m.add(mi);
			
			mi = new JMenuItem("Sort by: Attempt 2");
			mi.setActionCommand("Sort by: Attempt 2");
			mi.setIcon(new ImageIcon("images/compnum.png"));
			mi.addActionListener(listener);
			m.add(mi);
			
			mi = new JMenuItem("Sort by: Attempt 3");
			mi.setActionCommand("Sort by: Attempt 3");
			mi.setIcon(new ImageIcon("images/compnum.png"));
			mi.addActionListener(listener);
			m.add(mi);
		}
		add(m);

		// The New Round menu needs more than four entries in Vorname. For example, 12 entries give
		// TOP 8 and TOP 4 but not TOP 16, and 20 entries give all three.
		if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_TAEKWONDO_ITF 
				&& catevent.getDrawMode() != 23
				&& MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA
				&& Vorname.length > 4) {
			m = new JMenu("New Round");
			m.setIcon(new ImageIcon("images/ihakup2.gif"));

			if (Vorname.length > 16) {
				mi = new JMenuItem("TOP 16");
				mi.setActionCommand("TOP 16");
				mi.setIcon(new ImageIcon("images/ihakup2.gif"));
				mi.addActionListener(listener);
				m.add(mi);
			}
			if (Vorname.length > 8) {
				mi = new JMenuItem("TOP 8");
				mi.setActionCommand("TOP 8");
				mi.setIcon(new ImageIcon("images/ihakup2.gif"));
				mi.addActionListener(listener);
				m.add(mi);
			}
			if (Vorname.length > 4) {
				mi = new JMenuItem("TOP 4");
				mi.setActionCommand("TOP 4");
				mi.setIcon(new ImageIcon("images/ihakup2.gif"));
				mi.addActionListener(listener);
				m.add(mi);
			}
			add(m);
		}

		if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA){
		
		m = new JMenu("SETScoring Point APP");
		m.setIcon(new ImageIcon("images/phone.png"));
		mi = new JMenuItem("SETScoring Point APP Device Assignment");
		mi.setActionCommand("SETScoring Point APP Device Assignment");
		mi.setIcon(new ImageIcon("images/phone.png"));
		// Sizes the frame to 900 by 350 and centres it on the screen; with a 1920 by 1080 screen
		// it is placed at x = (1920 - 900) / 2 = 510 and y = (1080 - 350) / 2 = 365.
		mi.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (assignmentFrame != null) {
					assignmentFrame.setVisible(true);
				} else {
					assignmentFrame = new JFrame();
					Dimension screenSize = ScreenUtils.getScreenSize2();
					assignmentFrame
							.setBounds((screenSize.width - 900) / 2,
									(screenSize.height - 350) / 2,
									900, 350);
					Image img = getToolkit()
							.getImage("images/phone.png");
					// Blocks on the event thread until the icon image has loaded, so the frame
					// icon is set from a complete image.
					MediaTracker mt = new MediaTracker(assignmentFrame);
					mt.addImage(img, 0);
					try {
						mt.waitForAll();
					} catch (InterruptedException x) {
					}
					assignmentFrame
							.setTitle("SETScoring Point APP Device Assignment");
					assignmentFrame.setIconImage(img);
					assignmentFrame.setLayout(new GridLayout(1, 1));
					assignmentFrame.add(new RefereePanel());
					assignmentFrame.setVisible(true);
				}
			}
		});
		m.add(mi);

		m.addSeparator();
		// Puts a clickable link to the scoring URL from MainFrame directly inside the menu, below
		// the device assignment item.
		HyperlinkLabel jlscorings = new HyperlinkLabel(
				"Scoring Web Apps Overview",
				MainFrame.getInstance().getScoringUrl());
		m.add(jlscorings);
		add(m);
		}

		// Has an icon but no text, and sends the translated refresh command to the listener.
		JButton brefresh = new JButton();
		brefresh.setActionCommand(Translator.translate("system.actualize"));
		brefresh.setIcon(new ImageIcon("images/Re1.gif"));
		brefresh.addActionListener(listener);
		add(brefresh);

		if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
			if (ScoringRules
					.isCombinedCategory(cat.getCategoryName())) {
				// Uses the same action command as the refresh button, so the listener handles this
				// check as a refresh; only the label changes, and in draw mode 30 it changes
				// again.
				JButton brefresh2 = new JButton();
				brefresh2.setActionCommand(
						Translator.translate("system.actualize"));
				brefresh2.setText("CHECK COMBINATA");
				brefresh2.addActionListener(listener);
				add(brefresh2);
				if (catevent.getDrawMode() == 30) {
					brefresh2.setText("CHECK FINALE");
				}
			}

			if (ScoringRules
					.isPentathlon(cat.getCategoryName())) {
				JButton brefresh2 = new JButton();
				brefresh2.setActionCommand(
						Translator.translate("system.actualize"));
				brefresh2.setText("CHECK PENTATHLON");
				brefresh2.addActionListener(listener);
				add(brefresh2);

			}
		}

		// Sends the same command as the File menu's save item, whose command defaults to its
		// translated label, so both reach the same branch of the listener; unlike that item, this
		// button is added even when Vorname is empty.
		JButton bsave = new JButton();
		bsave.setActionCommand(Translator.translate("general.save"));
		bsave.setIcon(new ImageIcon("images/save.gif"));
		bsave.addActionListener(listener);
		add(bsave);

		JButton branking = new JButton("Show Ranking");
		branking.setActionCommand("Show Ranking");
		branking.setIcon(new ImageIcon("images/podest.png"));
		branking.addActionListener(listener);
		add(branking);
		if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
			branking.setText("Show Classifica");
		}
		// At most one of these three branches runs: the sport check comes first, then draw mode
		// 23, then the general case for other sports with more than four entries.
		if (MainFrame.getInstance()
				.getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_ITF) {
			JButton bnextround = new JButton("Tie Match");
			bnextround.setActionCommand("Tie Match");
			bnextround.setIcon(new ImageIcon("images/fighttime.gif"));
			bnextround.addActionListener(listener);
			add(bnextround);

		} else if (catevent.getDrawMode() == 23) {
			if (Vorname.length > 5) {
				JButton bnextround = new JButton("Next Round");
				bnextround.setActionCommand("Next Round");
				bnextround.setIcon(new ImageIcon("images/ihakup2.gif"));
				bnextround.addActionListener(listener);
				add(bnextround);
			}

		} else if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA 
				&& Vorname.length > 4) {
			// Team categories get only a TOP 4 button, and only with more than six entries.
			if (cat.getTeam().equals("t") && Vorname.length > 6) {
				JButton bnextround = new JButton("TOP 4");
				bnextround.setActionCommand("TOP 4");
				bnextround.setIcon(new ImageIcon("images/ihakup2.gif"));
				bnextround.addActionListener(listener);
				add(bnextround);
			}
			if (!cat.getTeam().equals("t")) {
				// For non-team categories the ranges do not overlap, so exactly one button is
				// added: 5 to 10 entries give TOP 4, 11 to 22 give TOP 8, and 23 or more give TOP
				// 16.
				if (Vorname.length > 22) {
					JButton bnextround = new JButton("TOP 16");
					bnextround.setActionCommand("TOP 16");
					bnextround.setIcon(new ImageIcon("images/ihakup2.gif"));
					bnextround.addActionListener(listener);
					add(bnextround);
				}
				if (Vorname.length > 10 && Vorname.length <= 22) {
					JButton bnextround = new JButton("TOP 8");
					bnextround.setActionCommand("TOP 8");
					bnextround.setIcon(new ImageIcon("images/ihakup2.gif"));
					bnextround.addActionListener(listener);
					add(bnextround);
				}
				if (Vorname.length > 4 && Vorname.length <= 10) {
					JButton bnextround = new JButton("TOP 4");
					bnextround.setActionCommand("TOP 4");
					bnextround.setIcon(new ImageIcon("images/ihakup2.gif"));
					bnextround.addActionListener(listener);
					add(bnextround);
				}
			}
		}

		JButton breferee = new JButton("Referees");
		breferee.setActionCommand("Referees");
		breferee.setIcon(new ImageIcon("images/referee.gif"));
		// Opens a new referee assignment window on each click, passing the category number and the
		// pool given to this constructor.
		breferee.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new RefereeAssignmentFrame2(cat.getCategoryNumber(), pool, "");
			}
		});
		add(breferee);
		if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
			breferee.setText("Giudici");
			// The data entry button is left out in draw modes 31, 40 and 45; in mode 32 it opens
			// the time limit dialog, and in every other mode it opens the distance dialog.
			if (catevent.getDrawMode() != 31 &&
					catevent.getDrawMode() != 40 &&
					catevent.getDrawMode() != 45){
			JButton bdati = new JButton("Inserimento Dati Percorso");
			bdati.setIcon(new ImageIcon("images/props-import.gif"));
			bdati.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (catevent.getDrawMode() == 32){
						ScoringRules.showTimeLimitDialog(cat, catevent);
					} else {
						ScoringRules.showDistanceDialog(cat, catevent);
					}
				}
			});
			add(bdati);
			}

			if (catevent.getDrawMode() == 24
					|| catevent.getDrawMode() == 26
					|| catevent.getDrawMode() == 30) {

				// The two conditions need opposite results from isCurrentPentathlon, so at most
				// one of the Combinata and PENTATHLON buttons is added.
				if (!ScoringRules
						.isCombinedCategory(cat.getCategoryName())
						&& !ScoringRules
								.isCurrentPentathlon()) {
					JButton bcombinata = new JButton("Combinata");
					bcombinata
							.setIcon(new ImageIcon("images/bar8_copy1a.gif"));
					bcombinata.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							ScoringRules.createCombinedCategory(cat, catevent);
						}
					});
					add(bcombinata);
					if (catevent.getDrawMode() == 30) {
						bcombinata.setText("Unisci Risultati Prove");
					}
				}

				if (!ScoringRules
						.isPentathlon(cat.getCategoryName())
						&& ScoringRules
								.isCurrentPentathlon()) {
					JButton bcombinata = new JButton("PENTATHLON");
					bcombinata.setIcon(new ImageIcon("images/bar8_copy1a.gif"));
					bcombinata.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							ScoringRules.createPentathlonCategory(cat,
									catevent);
						}
					});
					add(bcombinata);
				}
			}

			// The label may be replaced with Italian text below, but the action command stays the
			// translated key, which is what the listener receives.
			JButton bresult = new JButton(
					Translator.translate("result.save.simple.all"));
			bresult.setActionCommand(
					Translator.translate("result.save.simple.all"));
			bresult.setIcon(new ImageIcon("images/table.gif"));
			bresult.addActionListener(listener);
			add(bresult);
			if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
				bresult.setText("Certifica i Risultati");
			}
		}

		// This check does not depend on the sport, so any sport using one of these draw modes gets
		// the Timer button.
		if (catevent.getDrawMode() == 35 ||
				catevent.getDrawMode() == 37 || 
				catevent.getDrawMode() == 38 ||
				catevent.getDrawMode() == 39 ||
				catevent.getDrawMode() == 44
				) {
			JButton btimer = new JButton("Timer");
			btimer.setIcon(new ImageIcon("images/clock.png"));
			btimer.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Each click builds a new clock and centres it on the external screen. For
					// example, bounds at x 1920 with width 1280 and a clock 400 wide give x = 1920
					// + 640 - 200 = 2360.
					TimerClock tensecclock = new TimerClock(true, true, "", null);
					Rectangle bounds = ScreenUtils.getExternalScreenBounds();
					tensecclock.setLocation(
							bounds.getLocation().x + ((int) bounds.getWidth() / 2 - tensecclock.getWidth() / 2),
							bounds.getLocation().y + ((int) bounds.getHeight() / 2 - tensecclock.getHeight() / 2));

					// Zeroes the seconds and offset and resets the clock before its thread starts,
					// so the run begins from zero.
					tensecclock.setSeconds(0L);
					tensecclock.setOffset(0);
					tensecclock.reset();

					// The control frame is created only for its effect of linking to the clock;
					// the reference itself is not used.
					@SuppressWarnings("unused")
					TimerControlFrame controlFrame = new TimerControlFrame(tensecclock, null);

					// The clock runs on its own thread named "TimerClock", and each click starts
					// one more such thread alongside any clocks already running.
					Thread counterThread = new Thread(tensecclock, "TimerClock");
					counterThread.start();
				}
			});
			add(btimer);
		}

	}
}
