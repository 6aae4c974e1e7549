/*
 * Builds the menu bar of the draw window: a file menu for saving, printing and closing, an edit
 * menu for manual additions and bulk result and bib number actions, a menu for the scoring app,
 * and a row of toolbar buttons. Most entries forward to the listener passed in, which tells them
 * apart by action command. The device assignment entry and the Referees button carry their own
 * listeners instead. A sort order combo box is also built, with its selection restored from the
 * application settings and changeable through setPoolIndex.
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
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.lists.options.SortOrderOptions;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.referee.RefereeAssignmentFrame2;
import org.belrerio.set.server.scorechecker.RefereePanel;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog2.HyperlinkLabel;

public class DrawMenuBar2 extends JMenuBar {

	private static final long serialVersionUID = 2458534365721797665L;
	/**
	 * Created on the first click of the device assignment entry and reused afterwards, so the
	 * window and its panel are built once per menu bar.
	 */
	private JFrame deviceFrame;
	private JComboBox<String> poolCombo;

	/**
	 * Vorname must not be null; an empty array drops the Save menu entry. cat and pool are
	 * captured by the Referees button and read only when it is clicked.
	 */
	public DrawMenuBar2(ActionListener l, String Vorname[], final CategoryInfo cat, final CompetitionSettings catevent, final int pool) {
		JMenu m = new JMenu(Translator.translate("main.menu.file"));
		m.setIcon(new ImageIcon("images/art4n.gif"));
		JMenuItem mi;
		if (Vorname.length > 0) {
			// No action command is set, so Swing reports the item text, the translated save label,
			// to the listener; the toolbar save button sends the same string.
			mi = new JMenuItem(Translator.translate("general.save"));
			mi.setIcon(new ImageIcon("images/save.gif"));
			mi.addActionListener(l);
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
					Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
			m.add(mi);
		}
		m.addSeparator();
		// The command is the translated print label plus this suffix, so the listener must match
		// the whole combined string to tell the print variants apart.
		mi = new JMenuItem(Translator.translate("save.as.print.as")
				+ " - Officials work order");
		mi.addActionListener(l);
		m.add(mi);
		m.addSeparator();
		mi = new JMenuItem(Translator.translate("save.as.print.as"));
		mi.addActionListener(l);
		// getMenuShortcutKeyMaskEx picks the platform menu key, giving Ctrl+P on most systems and
		// Command+P on macOS.
		mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		m.add(mi);
		m.addSeparator();
		mi = new JMenuItem(Translator.translate("save.as.print.as")
				+ " - Order by Rank");
		mi.addActionListener(l);
		m.add(mi);
		mi = new JMenuItem(Translator.translate("save.as.print.as")
				+ " - Order by Snatch");
		mi.addActionListener(l);
		m.add(mi);
		mi = new JMenuItem(Translator.translate("save.as.print.as")
				+ " - Order by Clean & Jerk");
		mi.addActionListener(l);
		m.add(mi);
		m.addSeparator();
		mi = new JMenuItem(Translator.translate("system.close2"));
		mi.addActionListener(l);
		mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W,
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		m.add(mi);
		add(m);

		m = new JMenu(Translator.translate("main.menu.edit"));
		m.setIcon(new ImageIcon("images/Write1b.gif"));
		mi = new JMenuItem(Translator.translate("manualdrawadd.title"));
		mi.setIcon(new ImageIcon("images/PlainPeople.gif"));
		mi.addActionListener(l);
		m.add(mi);
		m.addSeparator();
		mi = new JMenuItem("Save results from a specific rank");
		mi.setActionCommand("Save all selected results");
		mi.setIcon(new ImageIcon("images/table.gif"));
		mi.addActionListener(l);
		m.add(mi);
		m.addSeparator();
		mi = new JMenuItem("Generate Bib. Nr. (Seeding) by Lot Nr.");
		mi.setActionCommand("generateseedingbylot");
		mi.setIcon(new ImageIcon("images/point.png"));
		mi.addActionListener(l);
		m.add(mi);
		add(m);

		m = new JMenu("SETScoring Point APP");
		m.setIcon(new ImageIcon("images/phone.png"));
		mi = new JMenuItem("SETScoring Point APP Device Assignment");
		mi.setActionCommand("SETScoring Point APP Device Assignment");
		mi.setIcon(new ImageIcon("images/phone.png"));
		mi.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				if (DrawMenuBar2.this.deviceFrame != null) {
					DrawMenuBar2.this.deviceFrame.setVisible(true);
				} else {
					DrawMenuBar2.this.deviceFrame = new JFrame();
					Dimension screenSize = ScreenUtils.getScreenSize2();
					// Centers a 900 by 350 window; on a 1920 by 1080 screen it lands at x 510, y
					// 365.
					DrawMenuBar2.this.deviceFrame.setBounds((screenSize.width - 900) / 2, (screenSize.height - 350) / 2, 900, 350);
					Image img = DrawMenuBar2.this.getToolkit().getImage("images/phone.png");
					MediaTracker mt = new MediaTracker(DrawMenuBar2.this.deviceFrame);
					mt.addImage(img, 0);
					try {
						// Blocks until the icon image has loaded so setIconImage gets a complete
						// image; an interrupt is ignored and the frame is shown anyway.
						mt.waitForAll();
					} catch (InterruptedException e1) {
					}
					DrawMenuBar2.this.deviceFrame.setTitle("SETScoring Point APP Device Assignment");
					DrawMenuBar2.this.deviceFrame.setIconImage(img);
					DrawMenuBar2.this.deviceFrame.setLayout(new GridLayout(1, 1));
					DrawMenuBar2.this.deviceFrame.add(new RefereePanel());
					DrawMenuBar2.this.deviceFrame.setVisible(true);
				}
			}
		});
		m.add(mi);
		m.addSeparator();
		
		// Reads the link target from the MainFrame instance, so that instance must exist when the
		// bar is built.
		HyperlinkLabel jlscorings = new HyperlinkLabel("Scoring Web Apps Overview", MainFrame.getInstance().getScoringUrl());
		m.add(jlscorings);

		add(m);

		JButton b;
		// The refresh and save buttons show only an icon; their action commands are what the
		// listener checks.
		b = new JButton();
		b.setActionCommand(Translator.translate("system.actualize"));
		b.setIcon(new ImageIcon("images/Re1.gif"));
		b.addActionListener(l);
		add(b);

		b = new JButton();
		b.setActionCommand(Translator.translate("general.save"));
		b.setIcon(new ImageIcon("images/save.gif"));
		b.addActionListener(l);
		add(b);

		b = new JButton("Show Ranking");
		b.setActionCommand("Show Ranking");
		b.setIcon(new ImageIcon("images/podest.png"));
		b.addActionListener(l);
		add(b);

		b = new JButton("Referees");
		b.setActionCommand("Referees");
		b.setIcon(new ImageIcon("images/referee.gif"));
		b.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Opens a new assignment window on each click for this category number and pool.
				new RefereeAssignmentFrame2(cat.getCategoryNumber(), pool, "");
			}
		});
		add(b);

		b = new JButton(Translator.translate("result.save.simple.all"));
		b.setActionCommand(Translator.translate("result.save.simple.all"));
		b.setIcon(new ImageIcon("images/table.gif"));
		b.addActionListener(l);
		add(b);

		b = new JButton("Timer");
		// The command is the translation of the key "Start Timer", not the button text "Timer".
		b.setActionCommand(Translator.translate("Start Timer"));
		b.setIcon(new ImageIcon("images/clock.png"));
		b.addActionListener(l);
		add(b);

		poolCombo = new JComboBox<String>(SortOrderOptions.getNames());
		try {
			// An empty setting keeps the combo's default first entry, and a value that is not a
			// number is dropped by the catch below. Only NumberFormatException is caught, so an
			// index outside the option list is not handled here.
			if (!AppSettings.getSetWlIsortOrder().equals("")) {
				poolCombo.setSelectedIndex(Integer.parseInt(AppSettings.getSetWlIsortOrder()));
			}
		} catch (NumberFormatException e) {
		}
	}

	/**
	 * Selects the sort option at index; -1 clears the selection, and an index past the list makes
	 * JComboBox throw IllegalArgumentException.
	 */
	public void setPoolIndex(int index) {
		poolCombo.setSelectedIndex(index);
	}

	
}
