/*
 * Builds a maximized, undecorated black window with the result of a team match: a grey sport and
 * category line, then a row of left team, score "a : b" and right team, then one row per bout with
 * left fighter, centered category and right fighter. The winner of a bout is shown in green.
 * build() creates the frame without showing it; display() builds only if no frame exists yet, then
 * maximizes and shows it. Labels come from TeamPresentation.label, so null names appear as empty
 * text.
 */
package org.belrerio.set.showfight.team;

import java.awt.BorderLayout;
import java.awt.Color;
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
 * Full-screen result of a team match: both teams with flag and team score, then one row per bout
 * with the winner's side marked. build() lays the window out, display() shows it; a click or ESC
 * closes it.
 */
public class TeamResult {

	/**
	 * NONE colors neither side; LEFT or RIGHT turns that side's fighter green in build().
	 */
	public enum Winner {
		NONE, LEFT, RIGHT
	}

	/** A team: country code, name, flag image path and team score. */
	public static class Team {
		private final String code;
		private final String name;
		private final String flagPath;
		/**
		 * Kept as text and shown as given; a null score becomes empty in the header.
		 */
		private final String score;

		/**
		 * Private, so Team.of is the only way to create a Team.
		 */
		private Team(String code, String name, String flagPath, String score) {
			this.code = code;
			this.name = name;
			this.flagPath = flagPath;
			this.score = score;
		}

		public static Team of(String code, String name, String flagPath, String score) {
			return new Team(code, name, flagPath, score);
		}

		public String getCode() {
			return code;
		}

		public String getName() {
			return name;
		}

		public String getFlagPath() {
			return flagPath;
		}

		public String getScore() {
			return score;
		}
	}

	/** One bout: its category, both fighters and who won. */
	public static class FightResult {
		private final String category;
		private final String left;
		private final String right;
		private final Winner winner;

		public FightResult(String category, String left, String right, Winner winner) {
			this.category = category;
			this.left = left;
			this.right = right;
			this.winner = winner;
		}

		public String getCategory() {
			return category;
		}

		public String getLeft() {
			return left;
		}

		public String getRight() {
			return right;
		}

		public Winner getWinner() {
			return winner;
		}
	}

	private final String monitorName;
	private final String categoryTitle;
	private final Team team1;
	private final Team team2;
	private final List<FightResult> results;
	private final String sportName;
	/**
	 * Null until build() runs; each build() call replaces it with a new frame.
	 */
	private JFrame frame;

	public TeamResult(String monitorName, String categoryTitle, Team team1, Team team2, List<FightResult> results,
			String sportName) {
		this.monitorName = monitorName;
		this.categoryTitle = categoryTitle;
		this.team1 = team1;
		this.team2 = team2;
		this.results = results;
		this.sportName = sportName;
	}

	/**
	 * team1, team2 and results are read without a null check, so all three must be set before this
	 * is called.
	 */
	public JFrame build() {
		frame = new JFrame(monitorName);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setUndecorated(true);
		JPanel main = new JPanel(new BorderLayout(10, 10));
		main.setBackground(Color.BLACK);
		main.setBorder(BorderFactory.createEmptyBorder(30, 30, 30, 30));

		JPanel head = new JPanel(new BorderLayout(10, 10));
		head.setOpaque(false);
		head.add(TeamPresentation.label(sportName + "  " + categoryTitle, 28, Color.LIGHT_GRAY), BorderLayout.NORTH);
		// One row of three equal cells keeps the score centered between the two team labels.
		JPanel teams = new JPanel(new GridLayout(1, 3, 10, 0));
		teams.setOpaque(false);
		teams.add(teamLabel(team1, SwingConstants.LEFT));
		// Team scores "3" and "2" give "3 : 2"; a null first score gives " : 2" instead of "null :
		// 2".
		JLabel score = TeamPresentation.label(nullToEmpty(team1.getScore()) + " : " + nullToEmpty(team2.getScore()), 64, Color.WHITE);
		score.setHorizontalAlignment(SwingConstants.CENTER);
		teams.add(score);
		teams.add(teamLabel(team2, SwingConstants.RIGHT));
		head.add(teams, BorderLayout.CENTER);
		main.add(head, BorderLayout.NORTH);

		// Zero rows with three columns adds one row per bout, filled in add order, so the three
		// add calls below must stay left, category, right.
		JPanel rows = new JPanel(new GridLayout(0, 3, 20, 6));
		rows.setOpaque(false);
		for (FightResult r : results) {
			// Only the side named by the winner turns green; with NONE both fighters stay white.
			JLabel l = TeamPresentation.label(r.getLeft(), 30, r.getWinner() == Winner.LEFT ? Color.GREEN : Color.WHITE);
			JLabel c = TeamPresentation.label(r.getCategory(), 30, Color.ORANGE);
			c.setHorizontalAlignment(SwingConstants.CENTER);
			JLabel rt = TeamPresentation.label(r.getRight(), 30, r.getWinner() == Winner.RIGHT ? Color.GREEN : Color.WHITE);
			rt.setHorizontalAlignment(SwingConstants.RIGHT);
			rows.add(l);
			rows.add(c);
			rows.add(rt);
		}
		main.add(rows, BorderLayout.CENTER);
		frame.setContentPane(main);
		// Listens on the content panel, so a click anywhere in the window disposes it.
		main.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				frame.dispose();
			}
		});
		frame.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
					frame.dispose();
			}
		});
		// Sizes the frame but leaves it hidden; display() or the caller makes it visible.
		frame.pack();
		return frame;
	}

	/**
	 * Builds only on the first call; later calls reuse the same frame and show it again maximized.
	 */
	public void display() {
		if (frame == null)
			build();
		frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
		frame.setVisible(true);
	}

	/**
	 * Aligns name and flag to the given side; the icon is set only when the path names an existing
	 * file.
	 */
	private static JLabel teamLabel(Team t, int align) {
		JLabel l = TeamPresentation.label(t.getName(), 44, Color.WHITE);
		l.setHorizontalAlignment(align);
		if (t.getFlagPath() != null && new File(t.getFlagPath()).exists())
			l.setIcon(new ImageIcon(t.getFlagPath()));
		return l;
	}

	/**
	 * Keeps the word "null" out of the score text, which string concatenation would otherwise
	 * print.
	 */
	private static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}
}
