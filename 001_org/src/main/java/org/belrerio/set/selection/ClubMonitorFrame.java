/*
 * A small window centred on the screen offers two combo boxes filled from the event's clubs. OK
 * builds the point monitor from the two chosen clubs, registers it with the main frame, runs it on
 * its own thread and closes this window.
 */
package org.belrerio.set.selection;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.monitor.clubpoints.ClubPointMonitor;
import org.belrerio.set.utils.ScreenUtils;

/**
 * Picks the two clubs of the event whose points the club point monitor shows, then opens the
 * monitor with the given font size.
 */
public class ClubMonitorFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	private final ArrayList<Club> clubs;
	private final JComboBox<String> club1Box = new JComboBox<String>();
	private final JComboBox<String> club2Box = new JComboBox<String>();

	public ClubMonitorFrame(int mode, final int fontsize) {
		setTitle(Translator.translate("club.monitor.points"));
		Dimension screenSize = ScreenUtils.getScreenSize2();
		setBounds((screenSize.width - 500) / 2, (screenSize.height - 160) / 2, 500, 160);
		setLayout(new BorderLayout());

		// Both boxes are filled in list order, so a selected box index is also the index into
		// clubs.
		clubs = RegistrationQueries.loadClubs(EventData.getInstance().getNumber());
		for (Club club : clubs) {
			club1Box.addItem(club.getName());
			club2Box.addItem(club.getName());
		}
		// With at least two clubs the second box starts on a different club than the first; with
		// one club both start on it.
		if (clubs.size() > 1) {
			club2Box.setSelectedIndex(1);
		}

		JPanel center = new JPanel(new GridLayout(2, 2, 5, 5));
		center.add(new JLabel(Translator.translate("registration.regind.club") + " 1"));
		center.add(club1Box);
		center.add(new JLabel(Translator.translate("registration.regind.club") + " 2"));
		center.add(club2Box);
		add(center, BorderLayout.CENTER);

		JButton okButton = new JButton(Translator.translate("general.ok"));
		okButton.addActionListener(e -> {
			// With no clubs both boxes are empty and their indices are -1, so OK does nothing and
			// the window stays open.
			if (club1Box.getSelectedIndex() >= 0 && club2Box.getSelectedIndex() >= 0) {
				ClubPointMonitor monitor = new ClubPointMonitor(clubs.get(club1Box.getSelectedIndex()), clubs.get(club2Box.getSelectedIndex()), fontsize);
				MainFrame.getInstance().setClubPointMonitor(monitor);
				// The monitor runs on its own named thread so its work does not hold up the Swing
				// event thread.
				new Thread(monitor, "Club Point Monitor").start();
				dispose();
			}
		});
		JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		south.add(okButton);
		add(south, BorderLayout.SOUTH);

		setVisible(true);
	}

}
