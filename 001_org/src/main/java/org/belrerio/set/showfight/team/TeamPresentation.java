/*
 * Builds and shows an undecorated, maximized black window that introduces one team: a grey sport
 * and category line, the team name with an optional flag icon, and a two-column grid of categories
 * and fighter names. Its label helper is also used by TeamResult, so both screens share font,
 * colors and null handling.
 */
package org.belrerio.set.showfight.team;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Full-screen presentation of one team before a team match: flag, team name and the line-up (one
 * row per bout: weight/category and fighter). A click or ESC closes it.
 */
public class TeamPresentation {

	/** One line of the line-up: the bout's category and the fighter's name. */
	public static class Fighter {
		private final String category;
		private final String name;

		public Fighter(String category, String name) {
			this.category = category;
			this.name = name;
		}

		public String getCategory() {
			return category;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * Builds, shows and returns the frame in one call; fighters must be non-null, and an empty
	 * list leaves the grid empty.
	 */
	public static JFrame show(String flagPath, String teamName, List<Fighter> fighters, String sportName,
			String categoryTitle) {
		final JFrame frame = new JFrame(teamName);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setUndecorated(true);
		JPanel main = new JPanel(new BorderLayout(10, 10));
		main.setBackground(Color.BLACK);
		main.setBorder(BorderFactory.createEmptyBorder(30, 30, 30, 30));

		JPanel head = new JPanel(new BorderLayout(20, 0));
		head.setOpaque(false);
		JLabel sport = label(sportName + "  " + categoryTitle, 28, Color.LIGHT_GRAY);
		head.add(sport, BorderLayout.NORTH);
		JLabel team = label(teamName, 56, Color.WHITE);
		// The icon is set only when a non-empty path names an existing file, so a bad path leaves
		// the name without a flag.
		if (flagPath != null && !flagPath.equals("") && new File(flagPath).exists()) {
			team.setIcon(new ImageIcon(flagPath));
		}
		head.add(team, BorderLayout.CENTER);
		main.add(head, BorderLayout.NORTH);

		// Zero rows with two columns lets the grid grow one row per fighter, category on the left
		// and name on the right.
		JPanel list = new JPanel(new GridLayout(0, 2, 20, 8));
		list.setOpaque(false);
		for (Fighter f : fighters) {
			list.add(label(f.getCategory(), 36, Color.ORANGE));
			list.add(label(f.getName(), 36, Color.WHITE));
		}
		main.add(list, BorderLayout.CENTER);
		frame.setContentPane(main);

		// The listener sits on the content panel, so a click anywhere in the window disposes it.
		MouseAdapter closeOnClick = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				frame.dispose();
			}
		};
		main.addMouseListener(closeOnClick);
		// Registered on the frame itself; only ESC disposes it, other keys are ignored.
		frame.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
					frame.dispose();
			}
		});
		// The maximized state is set before pack and setVisible, so the window opens full screen
		// instead of at its packed size.
		frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
		frame.pack();
		frame.setVisible(true);
		return frame;
	}

	/**
	 * Package-private so TeamResult can reuse it; null text becomes an empty label, and every
	 * label is bold Arial in the given size and color.
	 */
	static JLabel label(String text, int size, Color color) {
		JLabel l = new JLabel(text == null ? "" : text, SwingConstants.LEFT);
		l.setFont(new Font("Arial", Font.BOLD, size));
		l.setForeground(color);
		return l;
	}
}
