package org.belrerio.setpp.anzeige.core;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A point panel display. The control panel owns two: the big window for the audience (MODE_MAIN)
 * and a copy inside the control panel (MODE_SMALL). A display shows the names, nations, club logos,
 * category, the scores of both sides, the round and the clock, and keeps them in step with the
 * controller's events, which its sport class passes to dispatch.
 */
public abstract class CoreAnzeige extends JFrame {

	private static final long serialVersionUID = 1L;

	protected final CoreController<?> acontrol;
	protected final CoreMaster master;
	protected final int mode;
	protected final CoreClock clock;
	protected final CoreMatchround matchroundcomp;
	/**
	 * The parts that dispatch serves, in the order they were added.
	 */
	private final ArrayList<ScoreEventListener> parts = new ArrayList<ScoreEventListener>();

	private final JPanel displayPanel = new JPanel(new BorderLayout());
	private final JPanel sidesPanel = new JPanel(new GridLayout(1, 2, 10, 0));
	protected final JPanel akaSide = new JPanel();
	protected final JPanel aoSide = new JPanel();
	private final JLabel akaLabel = new JLabel("", SwingConstants.CENTER);
	private final JLabel aoLabel = new JLabel("", SwingConstants.CENTER);
	private final JLabel akaNationLabel = new JLabel("", SwingConstants.CENTER);
	private final JLabel aoNationLabel = new JLabel("", SwingConstants.CENTER);
	private final JLabel akaLogo = new JLabel();
	private final JLabel aoLogo = new JLabel();
	private final JLabel catLabel = new JLabel("", SwingConstants.CENTER);
	private final JLabel tickerLabel = new JLabel("", SwingConstants.CENTER);
	private boolean akaOnRight;

	private String matchid = "";
	private int akanr;
	private int aonr;
	private String akastr = "";
	private String aostr = "";
	private String catstr = "";

	protected CoreAnzeige(CoreController<?> acontrol, CoreMaster master, int mode, CoreClock clock,
			CoreMatchround matchroundcomp) {
		super("Point panel");
		this.acontrol = acontrol;
		this.master = master;
		this.mode = mode;
		this.clock = clock;
		this.matchroundcomp = matchroundcomp;
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		buildLayout();
	}

	private void buildLayout() {
		Color back = Color.BLACK;
		// Font size for the audience window versus the copy inside the control panel.
		int big = mode == CoreEvents.MODE_MAIN ? 40 : 14;
		displayPanel.setBackground(back);
		sidesPanel.setOpaque(false);
		for (JPanel side : new JPanel[] { akaSide, aoSide }) {
			side.setLayout(new BoxLayout(side, BoxLayout.Y_AXIS));
			side.setOpaque(false);
		}
		for (JLabel l : new JLabel[] { akaLabel, aoLabel, akaNationLabel, aoNationLabel, catLabel, tickerLabel }) {
			l.setForeground(Color.WHITE);
			l.setFont(new Font("Dialog", Font.BOLD, big));
			l.setAlignmentX(Component.CENTER_ALIGNMENT);
		}
		akaLabel.setForeground(new Color(230, 40, 40));
		aoLabel.setForeground(new Color(60, 90, 255));
		akaSide.add(akaLogo);
		akaSide.add(akaLabel);
		akaSide.add(akaNationLabel);
		aoSide.add(aoLogo);
		aoSide.add(aoLabel);
		aoSide.add(aoNationLabel);
		sidesPanel.add(akaSide);
		sidesPanel.add(aoSide);
		JPanel top = new JPanel(new BorderLayout());
		top.setOpaque(false);
		top.add(catLabel, BorderLayout.CENTER);
		top.add(matchroundcomp, BorderLayout.EAST);
		JPanel bottom = new JPanel(new BorderLayout());
		bottom.setOpaque(false);
		bottom.add(clock, BorderLayout.CENTER);
		bottom.add(tickerLabel, BorderLayout.SOUTH);
		displayPanel.add(top, BorderLayout.NORTH);
		displayPanel.add(sidesPanel, BorderLayout.CENTER);
		displayPanel.add(bottom, BorderLayout.SOUTH);
		// Only the main display is a window of its own; the small display's panel is placed into
		// the control panel through getDisplayPanel.
		if (mode == CoreEvents.MODE_MAIN) {
			setContentPane(displayPanel);
			setSize(1024, 768);
		}
	}

	public CoreMatchround getMatchroundcomp() {
		return matchroundcomp;
	}

	/** Adds a component under a side's name; if it follows events, it is also served by dispatch. */
	protected void addToSide(int side, Component c) {
		// Side panels use a vertical BoxLayout, which centres a child only when its own alignment
		// says so.
		if (c instanceof JPanel) {
			((JPanel) c).setAlignmentX(Component.CENTER_ALIGNMENT);
		}
		(side == 1 ? akaSide : aoSide).add(c);
		// Listeners are also registered here, so dispatch updates them after the clock, in the
		// order they were added.
		if (c instanceof ScoreEventListener) {
			parts.add((ScoreEventListener) c);
		}
	}

	/** The score components (points and counts) of a side: 1 AKA, 2 AO. */
	public ArrayList<CoreScoreComponent> getScoreComponents(int side) {
		ArrayList<CoreScoreComponent> list = new ArrayList<CoreScoreComponent>();
		for (ScoreEventListener p : parts) {
			if (p instanceof CoreScoreComponent && ((CoreScoreComponent) p).getSide() == side) {
				list.add((CoreScoreComponent) p);
			}
		}
		return list;
	}

	/** Registers a part that follows events without being placed on a side. */
	protected void addPart(ScoreEventListener part) {
		parts.add(part);
	}

	/**
	 * Serves one controller event: closes the round before the parts reset anything for the next
	 * round, then passes the event to the clock, the score parts and the sport's own handling.
	 */
	public void dispatch(int event, String message) {
		// The round is stored before the parts see NEW_ROUND, so it takes the scores of the round
		// that ends, not reset ones.
		if (event == CoreEvents.NEW_ROUND) {
			closeRound();
		}
		if (event == CoreEvents.NEW_MATCH || event == CoreEvents.RESET_ROUNDS) {
			matchroundcomp.reset();
		}
		// Only the audience window swaps on this event; the control panel swaps its copy through
		// changeControlPanelSide.
		if (event == CoreEvents.SWAP_SIDES_MAIN && mode == CoreEvents.MODE_MAIN) {
			changeSide(!akaOnRight);
		}
		clock.update(event, message);
		// Iterating a copy keeps a part that registers another part during update from breaking
		// the loop.
		for (ScoreEventListener p : new ArrayList<ScoreEventListener>(parts)) {
			p.update(event, message);
		}
		onEvent(event, message);
		// The sport clears its per-round state last, after every part and onEvent have seen the
		// event.
		if (event == CoreEvents.NEW_ROUND) {
			resetForNewRound();
		}
		displayPanel.repaint();
	}

	/** Sport hook for events beyond the shared ones. */
	protected void onEvent(int event, String message) {
	}

	/** Sport hook: what a new round clears (nothing by default, the scores run on). */
	protected void resetForNewRound() {
	}

	/** Stores the running round with its points, winner and the sport's per-round counts. */
	public void closeRound() {
		matchroundcomp.closeRound(getRoundAkaPoints(), getRoundAoPoints(), getRoundLeader(), getRoundExtras(),
				getJudgesRoundAka(), getJudgesRoundAo());
	}

	/** The points stored for the running round; by default the match points. */
	protected int getRoundAkaPoints() {
		return getAkaPoints();
	}

	protected int getRoundAoPoints() {
		return getAoPoints();
	}

	/** Per-round counts the sport keeps, by name; empty by default. */
	protected LinkedHashMap<String, Integer> getRoundExtras() {
		return new LinkedHashMap<String, Integer>();
	}

	/**
	 * Null means the sport keeps no per-judge scores for the round.
	 */
	protected ArrayList<Integer> getJudgesRoundAka() {
		return null;
	}

	protected ArrayList<Integer> getJudgesRoundAo() {
		return null;
	}

	/** The winner of the running round; by default the leader of the match. */
	protected int getRoundLeader() {
		return getLeader();
	}

	public abstract int getAkaPoints();

	public abstract int getAoPoints();

	/**
	 * Who leads: 1 AKA, 2 AO, 0 nobody. More points lead; on equal points the sport's tie break
	 * decides.
	 */
	public int getLeader() {
		if (getAkaPoints() > getAoPoints()) {
			return 1;
		}
		if (getAoPoints() > getAkaPoints()) {
			return 2;
		}
		// Reached only on equal points.
		return tieBreak();
	}

	/** Sport hook for equal points: 1, 2 or 0 for a draw. */
	protected int tieBreak() {
		return 0;
	}

	/** Puts AKA on the right (true) or left side. */
	public void changeSide(boolean akaonright) {
		// Setting the current side again does nothing, so no needless relayout.
		if (akaonright == akaOnRight) {
			return;
		}
		akaOnRight = akaonright;
		sidesPanel.removeAll();
		// GridLayout places panels in the order they are added, so the first added goes on the
		// left.
		sidesPanel.add(akaonright ? aoSide : akaSide);
		sidesPanel.add(akaonright ? akaSide : aoSide);
		sidesPanel.revalidate();
		sidesPanel.repaint();
	}

	public boolean isAkaOnRight() {
		return akaOnRight;
	}

	public JPanel getDisplayPanel() {
		return displayPanel;
	}

	public void setNames(String aka, String ao, String cat) {
		this.akastr = aka == null ? "" : aka;
		this.aostr = ao == null ? "" : ao;
		this.catstr = cat == null ? "" : cat;
		setAkaText(akastr);
		setAoText(aostr);
		catLabel.setText(html(catstr));
	}

	/**
	 * A JLabel breaks lines only in HTML text, so text with a newline or "<br>" is wrapped in HTML
	 * and newlines become "<br>". Text without either stays plain.
	 */
	private static String html(String s) {
		if (s.indexOf('\n') < 0 && s.indexOf("<br>") < 0) {
			return s;
		}
		return "<html><center>" + s.replace("\n", "<br>") + "</center></html>";
	}

	public void setAkaText(String text) {
		akaLabel.setText(html(text == null ? "" : text));
	}

	public void setAoText(String text) {
		aoLabel.setText(html(text == null ? "" : text));
	}

	public void setNationAka(String nation) {
		akaNationLabel.setText(nation == null ? "" : nation);
	}

	public void setNationAo(String nation) {
		aoNationLabel.setText(nation == null ? "" : nation);
	}

	/**
	 * This is the label text, which may carry the HTML wrapper; getAkastr holds the name as it was
	 * set.
	 */
	public String getAkaText() {
		return akaLabel.getText();
	}

	public String getAoText() {
		return aoLabel.getText();
	}

	public void setClublogoAka(String path) {
		akaLogo.setIcon(loadLogo(path));
	}

	public void setClublogoAo(String path) {
		aoLogo.setIcon(loadLogo(path));
	}

	/**
	 * A null icon clears the logo, both for a missing file and for an image that did not load
	 * (height 0 or below). Width -1 keeps the aspect ratio at the mode's height.
	 */
	private ImageIcon loadLogo(String path) {
		if (path == null || !new File(path).exists()) {
			return null;
		}
		int h = mode == CoreEvents.MODE_MAIN ? 80 : 24;
		ImageIcon icon = new ImageIcon(path);
		if (icon.getIconHeight() <= 0) {
			return null;
		}
		return new ImageIcon(icon.getImage().getScaledInstance(-1, h, Image.SCALE_SMOOTH));
	}

	public void setTickerNewsText(String text) {
		tickerLabel.setText(text == null ? "" : text);
	}

	/**
	 * The next match uses the ticker line and replaces any news text.
	 */
	public void setNextMatch(String text) {
		setTickerNewsText(text);
	}

	public void setMatchInformation(int akanr, int aonr, String matchid) {
		this.akanr = akanr;
		this.aonr = aonr;
		this.matchid = matchid == null ? "" : matchid;
	}

	/** The used time of the running round as m:ss. */
	public String getTime() {
		return clock.getFormatedDateStringShortOtherClock();
	}

	public String getMatchid() {
		return matchid;
	}

	public int getAkanr() {
		return akanr;
	}

	public int getAonr() {
		return aonr;
	}

	public String getAkastr() {
		return akastr;
	}

	public String getAostr() {
		return aostr;
	}

	public String getCatstr() {
		return catstr;
	}

	public int getMode() {
		return mode;
	}

	public CoreMaster getMaster() {
		return master;
	}
}
