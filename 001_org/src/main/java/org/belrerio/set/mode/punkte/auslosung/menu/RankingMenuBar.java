/*
 * Builds the Swing menu bar shown with a round's ranking. It has File, Edit and APP Device menus,
 * followed by buttons and check boxes added straight to the bar. Items without their own handler
 * forward to the shared ActionListener, which matches on action command, or on the visible text
 * where none is set. Device assignment, referee assignment and the two persisted check boxes are
 * handled locally. When Vorname has exactly two entries, a winner button is added at the end. The
 * tie-match and copy-round buttons stay reachable through fields so the owner can toggle them.
 */
package org.belrerio.set.mode.punkte.auslosung.menu;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog2.HyperlinkLabel;
import org.belrerio.set.server.scoring.DeviceAssignPanel;
import org.belrerio.set.referee.RefereeAssignmentFrame2;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;

public class RankingMenuBar extends JMenuBar {
	private static final long serialVersionUID = 2458534365721797665L;
	/**
	 * Lazily built device window: the first click creates it, and later clicks only make it
	 * visible again.
	 */
	private JFrame deviceFrame;
	/**
	 * Set unconditionally in the constructor, even when the copy button is never added, so the
	 * setters below always have a button to act on.
	 */
	private JButton copyRoundButton;
	private JButton tieMatchButton;
	/**
	 * The parameter order differs from the new-round bar: pool comes before catevent. Here
	 * catevent is handed to the device panel rather than used to choose menus.
	 */
	public RankingMenuBar(final ActionListener i, String[] Vorname, final  CategoryInfo cat ,final int pool, final CompetitionSettings catevent) {
		JMenu m = new JMenu(Translator.translate("main.menu.file"));
		m.setIcon(new ImageIcon("images/art4n.gif"));

		JMenuItem it;
		// Save is offered only when Vorname is non-empty. The separator that follows is added
		// regardless, so an empty Vorname leaves a leading separator.
		if(Vorname.length>0){
			it = new JMenuItem(Translator.translate("general.save"));
			it.setIcon(new ImageIcon("images/save.gif"));
			it.addActionListener(i);
			it.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
					Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
			m.add(it);
		}
		m.addSeparator();
		it = new JMenuItem(Translator.translate("save.as.print.as"));
		it.addActionListener(i);
		it.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		m.add(it);
		m.addSeparator();
		// Both print variants have no explicit command, so the listener sees the translated label
		// plus " - Order by Rank" or " - Detailed Scores" and must match each full string.
		it = new JMenuItem(Translator.translate("save.as.print.as") + " - Order by Rank");
		it.addActionListener(i);
		m.add(it);
		m.addSeparator();
		it = new JMenuItem(Translator.translate("save.as.print.as") + " - Detailed Scores");
		it.addActionListener(i);
		m.add(it);
		m.addSeparator();
		it = new JMenuItem(Translator.translate("system.close2"));
		it.addActionListener(i);
		it.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W,
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		m.add(it);
		add(m);
		m = new JMenu(Translator.translate("main.menu.edit"));
		m.setIcon(new ImageIcon("images/Write1b.gif"));
		it = new JMenuItem(Translator.translate("manualdrawadd.title"));
		it.setIcon(new ImageIcon("images/PlainPeople.gif"));
		it.addActionListener(i);
		m.add(it);
		m.addSeparator();
		it = new JMenuItem(Translator.translate("sort.random"));
		// Because the command is a translation, the listener's comparison must use the same key to
		// keep working when the language changes.
		it.setActionCommand(Translator.translate("sort.random"));
		it.addActionListener(i);
		m.add(it);
		m.addSeparator();
		it = new JMenuItem("Select Tie Match Manually");
		it.setActionCommand("Select Tie Match Manually");
		it.addActionListener(i);
		m.add(it);
		m.addSeparator();
		// This manual copy is wired to the listener in every system mode, unlike the Copy to Next
		// Round button further down.
		it = new JMenuItem("Copy selected Entries manually to next round");
		it.setActionCommand("Copy selected Entries manually to next round");
		it.setIcon(new ImageIcon("images/ihakup2.gif"));
		it.addActionListener(i);
		m.add(it);
		add(m);
		m = new JMenu("APP Device");
		m.setIcon(new ImageIcon("images/phone.png"));
		it = new JMenuItem("APP Device Assignment");
		it.setActionCommand("APP Device Assignment");
		it.setIcon(new ImageIcon("images/phone.png"));
		it.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				if (deviceFrame != null) {
					deviceFrame.setVisible(true);
				} else {
					deviceFrame = new JFrame();
					Dimension screenSize = ScreenUtils.getScreenSize2();
					// Fixed 900x350 window centred on the screen: a 1280x720 screen puts its
					// corner at (190, 185).
					deviceFrame.setBounds((screenSize.width - 900) / 2,
							(screenSize.height - 350) / 2, 900, 350);

					// Waits through the MediaTracker until the phone icon has loaded before using
					// it as the frame icon; if interrupted, it moves on without the wait.
					Image img = getToolkit().getImage("images/phone.png");
					MediaTracker mt = new MediaTracker(deviceFrame);
					mt.addImage(img, 0);
					try {
						mt.waitForAll();
					} catch (InterruptedException ie) {
					}
					
					DeviceAssignPanel radv = new DeviceAssignPanel();
					// The panel is given the competition settings captured by the constructor, and
					// the frame keeps that panel for every later reopening.
					radv.setEvent(catevent);
					deviceFrame.setTitle("APP Device Assignment");
					deviceFrame.setIconImage(img);
					deviceFrame.setLayout(new GridLayout(1, 1));
					deviceFrame.add(radv);
					deviceFrame.setVisible(true);
					
				}
			}
		});
		m.add(it);
		m.addSeparator();
		// Both link targets are taken from the MainFrame singleton when the bar is constructed,
		// not when the links are clicked.
		HyperlinkLabel jlscorings = new HyperlinkLabel(
				"Scoring Web Apps Overview",
				MainFrame.getInstance().getScoringUrl());
		m.add(jlscorings);
		m.addSeparator();
		HyperlinkLabel jljjifduoobserver = new HyperlinkLabel(
				"Score Observer",
				MainFrame.getInstance().getJjifDuoScoreObserver2024Url());
		m.add(jljjifduoobserver);
		add(m);
		
		JButton b;
		// This button shows only an icon, so its explicit translated command is what identifies it
		// to the listener.
		b = new JButton();
		b.setActionCommand(Translator.translate("system.actualize"));
		b.setIcon(new ImageIcon("images/Re1.gif"));
		b.addActionListener(i);
		add(b);
		b = new JButton();
		b.setActionCommand(Translator.translate("general.save"));
		b.setIcon(new ImageIcon("images/save.gif"));
		b.addActionListener(i);
		add(b);
		b = new JButton("Show Ranking");
		b.setActionCommand("Show Ranking");
		b.setIcon(new ImageIcon("images/podest.png"));
		b.addActionListener(i);
		add(b);
		tieMatchButton = new JButton("Tie Match");
		tieMatchButton.setActionCommand("Tie Match");
		tieMatchButton.setIcon(new ImageIcon("images/fighttime.gif"));
		tieMatchButton.addActionListener(i);
		add(tieMatchButton);
		copyRoundButton = new JButton("Copy to Next Round");
		copyRoundButton.setActionCommand("Copy to Next Round");
		copyRoundButton.setIcon(new ImageIcon("images/ihakup2.gif"));
		// In system modes other than "0" the copy button is neither wired nor added, so enabling
		// it has no visible effect.
		if (AppSettings.getSystemMode().equals("0")) {
			copyRoundButton.addActionListener(i);
			add(copyRoundButton);
		}
		final JCheckBox cbshowallscores = new JCheckBox("Show all scores");
		// The initial tick comes from the stored string being exactly "true". Each toggle stores
		// the new value and saves the settings immediately.
		if (AppSettings.getSetWkfKataPointsShowAll().equals("true")) {
			cbshowallscores.setSelected(true);
		}
		cbshowallscores.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (cbshowallscores.isSelected()) {
					AppSettings.setSetWkfKataPointsShowAll("true");
				} else {
					AppSettings.setSetWkfKataPointsShowAll("false");
				}
				AppSettings.saveSettings();

			}
		});
		add(cbshowallscores);
		JButton breferee = new JButton("Referees");
		breferee.setActionCommand("Referees");
		breferee.setIcon(new ImageIcon("images/referee.gif"));
		breferee.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// A fresh RefereeAssignmentFrame2 is constructed on every click from the category
				// number and pool, with an empty string as the third argument.
				RefereeAssignmentFrame2 rv = new RefereeAssignmentFrame2(cat.getCategoryNumber(), pool, "");
			}
		});
		add(breferee);
		
		final JCheckBox cbautoreset = new JCheckBox("Auto Reset Judges");
		// Mirrors the auto-reset setting as read at construction, and writes it back and saves it
		// on each toggle.
		if (AppSettings.getSetWsAutoReset().equals("true")) {
			cbautoreset.setSelected(true);
		}
		cbautoreset.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (cbautoreset.isSelected()) {
					AppSettings.setSetWsAutoReset("true");
				} else {
					AppSettings.setSetWsAutoReset("false");
				}
				AppSettings.saveSettings();

			}
		});
		add(cbautoreset);
		// The winner button appears only when Vorname holds exactly two entries. It has no
		// explicit command, so the listener receives the translated winner_text.
		if (Vorname.length == 2) {
			JButton bwinner = new JButton(Translator.translate("winner_text"));
			bwinner.addActionListener(i);
			bwinner.setIcon(new ImageIcon("images/draw_record.png"));
			add(bwinner);
		}
		
	}
	/**
	 * Changes only the enabled state; the button is always on the bar.
	 */
	public void setTieMatchEnabled(boolean b) {
		tieMatchButton.setEnabled(b);
		
	}
	/**
	 * Affects a button that is on the bar only in system mode "0".
	 */
	public void setCopyRoundEnabled(boolean b) {
		copyRoundButton.setEnabled(b);
		
	}
}
