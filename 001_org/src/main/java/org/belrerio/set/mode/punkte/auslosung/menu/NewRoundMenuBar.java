/*
 * Builds a Swing menu bar for a points-scored round: File and Edit menus, an optional New Round
 * menu and an APP Device menu, then buttons and check boxes placed directly on the bar. Most items
 * and buttons pass their events to the one ActionListener given to the constructor, and that
 * listener tells them apart by action command. Where no command is set, Swing uses the item's
 * text, so translated labels also act as commands. The device frame, the referee button and the
 * two check boxes are handled here instead. The tie-match and copy-round buttons are kept in
 * fields so the owner can enable or disable them later.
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
import org.belrerio.set.server.scoring.RefereeAuthPanel;
import org.belrerio.set.referee.RefereeAssignmentFrame2;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;

public class NewRoundMenuBar extends JMenuBar {
	private static final long serialVersionUID = 2458534365721797665L;
	/**
	 * Created on the first APP Device Assignment click and reused afterwards, so later clicks show
	 * the same window again instead of building a new one.
	 */
	private JFrame deviceFrame;
	/**
	 * Both button fields are assigned in the constructor whatever the settings say, so the two
	 * enable setters never dereference null once the bar exists.
	 */
	private JButton copyRoundButton;
	private JButton tieMatchButton;
	/**
	 * Only the length of Vorname is read; it decides whether Save and the New Round entries
	 * appear. cat and pool go to the referee frame, and catevent supplies the draw mode.
	 */
	public NewRoundMenuBar(final ActionListener i, String[] Vorname, final  CategoryInfo cat, final CompetitionSettings catevent, final int pool) {
		JMenu m = new JMenu(Translator.translate("main.menu.file"));
		m.setIcon(new ImageIcon("images/art4n.gif"));

		JMenuItem it;
		// With an empty Vorname the Save item is skipped, but the separator below is still added,
		// so the menu then opens with a separator. The accelerator uses the platform menu shortcut
		// key, Ctrl or Command.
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
		// No action command is set, so the listener receives the translated print label plus this
		// literal suffix and must match that exact string.
		it = new JMenuItem(Translator.translate("save.as.print.as") + " - Order by Rank");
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
		// The command is the translated text, so the listener has to compare against the same
		// translation for the active language.
		it.setActionCommand(Translator.translate("sort.random"));
		it.addActionListener(i);
		m.add(it);
		m.addSeparator();
		it = new JMenuItem("Select Tie Match Manually");
		it.setActionCommand("Select Tie Match Manually");
		it.addActionListener(i);
		m.add(it);
		add(m);
		// The menu appears only for draw mode 22 with more than four entries. Each cut needs
		// strictly more entries than its size: 10 entries give TOP 8 and TOP 4, and 17 give all
		// three. The TOP 4 check always holds inside this block.
		if(catevent.getDrawMode()==22  && Vorname.length>4){
			m = new JMenu("New Round");
			m.setIcon(new ImageIcon("images/ihakup2.gif"));
			if(Vorname.length>16){
				it = new JMenuItem("TOP 16");
				it.setActionCommand("TOP 16");
				it.setIcon(new ImageIcon("images/ihakup2.gif"));
				it.addActionListener(i);
				m.add(it);
			}
			if(Vorname.length>8){
				it = new JMenuItem("TOP 8");
				it.setActionCommand("TOP 8");
				it.setIcon(new ImageIcon("images/ihakup2.gif"));
				it.addActionListener(i);
				m.add(it);
			}
			if(Vorname.length>4){
				it = new JMenuItem("TOP 4");
				it.setActionCommand("TOP 4");
				it.setIcon(new ImageIcon("images/ihakup2.gif"));
				it.addActionListener(i);
				m.add(it);
			}
			add(m);
		}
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
					// Centres a fixed 900x350 frame; on a 1920x1080 screen the origin works out to
					// (510, 365).
					deviceFrame.setBounds((screenSize.width - 900) / 2,
							(screenSize.height - 350) / 2, 900, 350);

					// getToolkit here is the enclosing menu bar's. The MediaTracker blocks until
					// the icon has loaded so setIconImage receives a complete image, and an
					// interruption simply ends the wait early.
					Image img = getToolkit().getImage("images/phone.png");
					MediaTracker mt = new MediaTracker(deviceFrame);
					mt.addImage(img, 0);
					try {
						mt.waitForAll();
					} catch (InterruptedException ie) {
					}
					
					RefereeAuthPanel radv = new RefereeAuthPanel();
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
		// The link target is read from the MainFrame singleton once, when the bar is built.
		HyperlinkLabel jlscorings = new HyperlinkLabel(
				"Scoring Web Apps Overview",
				MainFrame.getInstance().getScoringUrl());
		m.add(jlscorings);
		add(m);
		
		JButton b;
		// Icon-only buttons have no text to fall back on, so each is given the translated command
		// string the listener compares against.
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
		// The copy button is wired and placed on the bar only in system mode "0". In any other
		// mode it exists detached, and setCopyRoundEnabled then changes a button that is not
		// shown.
		if (AppSettings.getSystemMode().equals("0")) {
			copyRoundButton.addActionListener(i);
			add(copyRoundButton);
		}
		final JCheckBox cbshowallscores = new JCheckBox("Show all scores");
		// The box reflects the stored value read at construction. Toggling writes "true" or
		// "false" back and saves the settings straight away.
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
				// Each click constructs a new RefereeAssignmentFrame2 for this category number and
				// pool, with an empty third argument. Unlike the device frame, nothing is cached.
				RefereeAssignmentFrame2 rv = new RefereeAssignmentFrame2(cat.getCategoryNumber(), pool, "");
			}
		});
		add(breferee);
		final JCheckBox cbautoreset = new JCheckBox("Auto Reset Judges");
		// Same pattern as the scores box, applied to the auto-reset setting, which is also saved
		// on every toggle.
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
	}
	/**
	 * Only the enabled state changes; the button stays on the bar either way.
	 */
	public void setTieMatchEnabled(boolean b) {
		tieMatchButton.setEnabled(b);
		
	}
	public void setCopyRoundEnabled(boolean b) {
		copyRoundButton.setEnabled(b);
		
	}
}
