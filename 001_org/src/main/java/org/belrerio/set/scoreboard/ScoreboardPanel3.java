/*
 * Draws a fixed-position Swing scoreboard for one tatami: the current match on the left, with
 * timer, phase, both competitors, three round scores and a total, and up to three upcoming matches
 * on the right. The caller picks the tatami with setTatami and then calls updateMatch repeatedly,
 * which reads the live MatchAction and result bean for that tatami from the MainFrame singleton.
 * The database is read only when the action's match id differs from currentMatchId. Upcoming rows
 * are filled by updateNextMatches and then kept, guarded by nextMatchShown, until clear() runs.
 */
package org.belrerio.set.scoreboard;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.match.CompetitorMatchInfo;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.PeriodInfo;
import org.belrerio.set.matchresult.MatchReportWriter;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.TeamNameParser;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.servlet.wt.beans.MatchAction;
import org.belrerio.set.server.servlet.wt.helper.WTPhaseHelper;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;

/**
 * Panel with absolute positioning: the current-match block spans x 10 to 890, the tatami number
 * sits at x 900, and the upcoming block spans x 998 to 1870, so the panel must be at least about
 * 1870 pixels wide for everything to be visible. Blue uses (41,71,249), red (158,0,0), header
 * cells grey (51,51,51), and the timer and active round are yellow (234,255,0).
 */
public class ScoreboardPanel3 extends JPanel {
	private static final long serialVersionUID = -7317781522307830824L;
	
	/**
	 * Current-match labels: the blue competitor fills the row at y 33 and the red competitor the
	 * row at y 64, each 28 pixels high, with matchIdLabel spanning both rows on the left.
	 */
	private JLabel matchIdLabel, blueNameLabel, timerLabel, redNameLabel, blueRound1Score, 
	redRound1Score, blueRound2Score, redRound2Score, blueRound3Score, 
	redRound3Score, blueTotalScore, redTotalScore, 
	nextPhaseOne, blueFlagLabel, blueCountryLabel, redFlagLabel,
	redCountryLabel;
	
	
	/**
	 * Flag and country labels for the three upcoming rows; the One, Two and Three suffixes map to
	 * rows at y 11, 39 and 67 and to loop indices 0, 1 and 2 in updateNextMatches.
	 */
	private JLabel nextBlueFlagOne, nextBlueCountryOne, nextBlueFlagTwo,nextBlueCountryTwo,
	nextBlueFlagThree, nextBlueCountryThree,
	nextRedFlagOne,nextRedCountryOne,nextRedFlagTwo,nextRedCountryTwo,
	nextRedFlagThree, nextRedCountryThree;

	/**
	 * Shows the phase and category, and while a fight is running the text in headerText plus "
	 * Round n"; it is rewritten on every updateMatch call.
	 */
	private JLabel phaseLabel;
	private JLabel nextMatchIdOne, nextMatchIdTwo, nextMatchIdThree, nextPhaseTwo, nextPhaseThree,
	nextBlueNameOne, nextBlueNameTwo, nextBlueNameThree,
	nextRedNameOne, nextRedNameTwo, nextRedNameThree;
	/**
	 * Key into the MainFrame action and result maps; a value of 0 or less hides the tatami number,
	 * and updateMatch then reaches its first branch only through the result-map test.
	 */
	private int tatami = 0;
	/**
	 * Used only in the console message at the start of updateNextMatches.
	 */
	private String tatamiName = "";
	
	/**
	 * Becomes true as soon as any upcoming row is written; while true, updateMatch skips
	 * updateNextMatches, so the upcoming list is queried at most once per loaded match. If no
	 * upcoming match is found it stays false and the database is queried again on every call. Only
	 * clear() sets it back to false.
	 */
	private boolean nextMatchShown = false;
	private JLabel tatamiLabel;
	/**
	 * Id of the match whose competitors are on screen; an id from the MatchAction that differs
	 * from this value triggers clear() and a full reload, and the empty string forces that reload
	 * on the next call.
	 */
	private String currentMatchId = "";
	private JLabel round1Label, round2Label, round3Label;
	/**
	 * Upcoming matches that passed the tatami and date filters, in display order; only the first
	 * three are drawn.
	 */
	private Vector<Match> pendingMatches = new Vector<Match>();
	/**
	 * Phase and category text of the loaded match; it stays empty when loading did not reach that
	 * step, and then no round suffix is appended to phaseLabel.
	 */
	String headerText = "";
	/**
	 * Every flag icon is scaled to flagWidth by flagHeight, 30 by 15 pixels, whatever the source
	 * image size.
	 */
	int flagHeight = 15;
	int flagWidth = 30;
	
	/**
	 * Builds every label once with fixed bounds; later methods only change text, icons and
	 * foreground colours, never positions. Header cells sit on row y 11, 19 pixels high, and the
	 * competitor rows below them, so columns line up by sharing x and width values.
	 */
	public ScoreboardPanel3(){

		setForeground(Color.WHITE);
		
		setBackground(Color.BLACK);
		// A null layout means setBounds alone places each label; resizing the panel neither moves
		// nor scales them.
		setLayout(null);
		
		tatamiLabel = new JLabel("");
		tatamiLabel.setHorizontalAlignment(SwingConstants.CENTER);
		tatamiLabel.setFont(new Font("Dialog", Font.BOLD, 70));
		tatamiLabel.setForeground(Color.WHITE);
		// Sits between the current-match block, which ends at x 890, and the upcoming block, which
		// starts at x 998.
		tatamiLabel.setBounds(900, 11, 88, 79);
		add(tatamiLabel);
		
		
		// Header for the total column, 192 wide at x 698, matching blueTotalScore and
		// redTotalScore below it.
		JLabel lblTotal = new JLabel("SCORE");
		lblTotal.setOpaque(true);
		lblTotal.setHorizontalAlignment(SwingConstants.CENTER);
		lblTotal.setForeground(Color.WHITE);
		lblTotal.setFont(new Font("Dialog", Font.PLAIN, 17));
		lblTotal.setBackground(new Color(51,51,51));
		lblTotal.setBounds(698, 11, 192, 19);
		add(lblTotal);
		
		// Round headers are 75 wide with a 2-pixel gap: R1 at x 467, R2 at 544, R3 at 621;
		// updateMatch recolours the active one and blanks their text for POOMSAE matches.
		round3Label = new JLabel("R3");
		round3Label.setOpaque(true);
		round3Label.setHorizontalAlignment(SwingConstants.CENTER);
		round3Label.setForeground(Color.WHITE);
		round3Label.setFont(new Font("Dialog", Font.PLAIN, 17));
		round3Label.setBackground(new Color(51,51,51));
		round3Label.setBounds(621, 11, 75, 19);
		add(round3Label);
		
		round2Label = new JLabel("R2");
		round2Label.setOpaque(true);
		round2Label.setHorizontalAlignment(SwingConstants.CENTER);
		round2Label.setForeground(Color.WHITE);
		round2Label.setFont(new Font("Dialog", Font.PLAIN, 17));
		round2Label.setBackground(new Color(51,51,51));
		round2Label.setBounds(544, 11, 75, 19);
		add(round2Label);
		
		round1Label = new JLabel("R1");
		round1Label.setOpaque(true);
		round1Label.setHorizontalAlignment(SwingConstants.CENTER);
		round1Label.setForeground(Color.WHITE);
		round1Label.setFont(new Font("Dialog", Font.PLAIN, 17));
		round1Label.setBackground(new Color(51,51,51));
		round1Label.setBounds(467, 11, 75, 19);
		add(round1Label);
		
		phaseLabel = new JLabel("");
		phaseLabel.setOpaque(true);
		phaseLabel.setHorizontalAlignment(SwingConstants.CENTER);
		phaseLabel.setForeground(Color.WHITE);
		phaseLabel.setFont(new Font("Dialog", Font.PLAIN, 17));
		phaseLabel.setBackground(new Color(51,51,51));
		phaseLabel.setBounds(130, 11, 335, 19);
		add(phaseLabel);
		
		// Shows the round time string from the MatchAction as given; clear() sets it to "0:00".
		timerLabel = new JLabel("");
		timerLabel.setOpaque(true);
		timerLabel.setHorizontalAlignment(SwingConstants.CENTER);
		timerLabel.setForeground(Color.BLACK);
		timerLabel.setFont(new Font("Dialog", Font.BOLD, 19));
		timerLabel.setBackground(new Color(234,255,0));
		timerLabel.setBounds(10, 11, 118, 19);
		add(timerLabel);
		
		
		// 58 pixels high from y 33, so it covers both competitor rows, which end at 64 + 28 = 92.
		matchIdLabel = new JLabel("");
		matchIdLabel.setOpaque(true);
		matchIdLabel.setHorizontalAlignment(SwingConstants.CENTER);
		matchIdLabel.setForeground(Color.WHITE);
		matchIdLabel.setFont(new Font("Dialog", Font.PLAIN, 25));
		matchIdLabel.setBackground(new Color(51,51,51));
		matchIdLabel.setBounds(10, 33, 118, 58);
		add(matchIdLabel);
		
		blueRound1Score = new JLabel("");
		blueRound1Score.setOpaque(true);
		blueRound1Score.setHorizontalAlignment(SwingConstants.CENTER);
		blueRound1Score.setForeground(Color.WHITE);
		blueRound1Score.setFont(new Font("Dialog", Font.PLAIN, 17));
		blueRound1Score.setBackground(new Color(41,71,249));
		blueRound1Score.setBounds(467, 33, 75, 28);
		add(blueRound1Score);
		
		redNameLabel = new JLabel("");
		redNameLabel.setOpaque(true);
		// The left border of 20 pixels indents the name away from the flag column that ends at x
		// 196.
		redNameLabel.setBorder(new EmptyBorder(10, 20, 10, 10));
		redNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
		redNameLabel.setForeground(Color.WHITE);
		redNameLabel.setFont(new Font("Dialog", Font.PLAIN, 17));
		redNameLabel.setBackground(new Color(158,0,0));
		redNameLabel.setBounds(196, 64, 269, 28);
		add(redNameLabel);
		
		blueNameLabel = new JLabel("");
		blueNameLabel.setOpaque(true);
		blueNameLabel.setBorder(new EmptyBorder(10, 20, 10, 10));
		blueNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
		blueNameLabel.setForeground(Color.WHITE);
		blueNameLabel.setFont(new Font("Dialog", Font.PLAIN, 17));
		blueNameLabel.setBackground(new Color(41,71,249));
		blueNameLabel.setBounds(196, 33, 269, 28);
		add(blueNameLabel);
		
		
		
		blueRound2Score = new JLabel("");
		blueRound2Score.setOpaque(true);
		blueRound2Score.setHorizontalAlignment(SwingConstants.CENTER);
		blueRound2Score.setForeground(Color.WHITE);
		blueRound2Score.setFont(new Font("Dialog", Font.PLAIN, 17));
		blueRound2Score.setBackground(new Color(41,71,249));
		blueRound2Score.setBounds(544, 33, 75, 28);
		add(blueRound2Score);
		
		
		blueRound3Score = new JLabel("");
		blueRound3Score.setOpaque(true);
		blueRound3Score.setHorizontalAlignment(SwingConstants.CENTER);
		blueRound3Score.setForeground(Color.WHITE);
		blueRound3Score.setFont(new Font("Dialog", Font.PLAIN, 17));
		blueRound3Score.setBackground(new Color(41,71,249));
		blueRound3Score.setBounds(621, 33, 75, 28);
		add(blueRound3Score);
		
		blueTotalScore = new JLabel("");
		blueTotalScore.setOpaque(true);
		blueTotalScore.setHorizontalAlignment(SwingConstants.CENTER);
		blueTotalScore.setForeground(Color.WHITE);
		blueTotalScore.setFont(new Font("Dialog", Font.PLAIN, 17));
		blueTotalScore.setBackground(new Color(41,71,249));
		blueTotalScore.setBounds(698, 33, 192, 28);
		add(blueTotalScore);
		
		redRound1Score = new JLabel("");
		redRound1Score.setOpaque(true);
		redRound1Score.setHorizontalAlignment(SwingConstants.CENTER);
		redRound1Score.setForeground(Color.WHITE);
		redRound1Score.setFont(new Font("Dialog", Font.PLAIN, 17));
		redRound1Score.setBackground(new Color(158,0,0));
		redRound1Score.setBounds(467, 64, 75, 28);
		add(redRound1Score);
		
		redRound2Score = new JLabel("");
		redRound2Score.setOpaque(true);
		redRound2Score.setHorizontalAlignment(SwingConstants.CENTER);
		redRound2Score.setForeground(Color.WHITE);
		redRound2Score.setFont(new Font("Dialog", Font.PLAIN, 17));
		redRound2Score.setBackground(new Color(158,0,0));
		redRound2Score.setBounds(544, 64, 75, 28);
		add(redRound2Score);
		
		redRound3Score = new JLabel("");
		redRound3Score.setOpaque(true);
		redRound3Score.setHorizontalAlignment(SwingConstants.CENTER);
		redRound3Score.setForeground(Color.WHITE);
		redRound3Score.setFont(new Font("Dialog", Font.PLAIN, 17));
		redRound3Score.setBackground(new Color(158,0,0));
		redRound3Score.setBounds(621, 64, 75, 28);
		add(redRound3Score);
		
		redTotalScore = new JLabel("");
		redTotalScore.setOpaque(true);
		redTotalScore.setHorizontalAlignment(SwingConstants.CENTER);
		redTotalScore.setForeground(Color.WHITE);
		redTotalScore.setFont(new Font("Dialog", Font.PLAIN, 17));
		redTotalScore.setBackground(new Color(158,0,0));
		redTotalScore.setBounds(698, 64, 192, 28);
		add(redTotalScore);
		
		// Flag and country stack inside one 28-pixel competitor row: the flag takes 19 pixels from
		// y 33 and the country code 9 pixels from y 52, ending at 61, just before the red row at
		// 64.
		blueFlagLabel = new JLabel("");
		blueFlagLabel.setOpaque(true);
		blueFlagLabel.setHorizontalAlignment(SwingConstants.CENTER);
		blueFlagLabel.setForeground(Color.WHITE);
		blueFlagLabel.setFont(new Font("Dialog", Font.PLAIN, 17));
		blueFlagLabel.setBackground(new Color(41,71,249));
		blueFlagLabel.setBounds(130, 33, 66, 19);
		add(blueFlagLabel);
		
		blueCountryLabel = new JLabel("");
		blueCountryLabel.setOpaque(true);
		blueCountryLabel.setHorizontalAlignment(SwingConstants.CENTER);
		blueCountryLabel.setForeground(Color.WHITE);
		blueCountryLabel.setFont(new Font("Dialog", Font.PLAIN, 10));
		blueCountryLabel.setBackground(new Color(41,71,249));
		blueCountryLabel.setBounds(130, 52, 66, 9);
		add(blueCountryLabel);
		
		// Red country code fills the bottom 9 pixels of the red row, from y 83 to 92, under
		// redFlagLabel at y 64.
		redCountryLabel = new JLabel("");
		redCountryLabel.setOpaque(true);
		redCountryLabel.setHorizontalAlignment(SwingConstants.CENTER);
		redCountryLabel.setForeground(Color.WHITE);
		redCountryLabel.setFont(new Font("Dialog", Font.PLAIN, 10));
		redCountryLabel.setBackground(new Color(158,0,0));
		redCountryLabel.setBounds(130, 83, 66, 9);
		add(redCountryLabel);
		
		redFlagLabel = new JLabel("");
		redFlagLabel.setOpaque(true);
		redFlagLabel.setHorizontalAlignment(SwingConstants.CENTER);
		redFlagLabel.setForeground(Color.WHITE);
		redFlagLabel.setFont(new Font("Dialog", Font.PLAIN, 17));
		redFlagLabel.setBackground(new Color(158,0,0));
		redFlagLabel.setBounds(130, 64, 66, 19);
		add(redFlagLabel);
		
		// Upcoming rows are 26 pixels high and 28 apart (y 11, 39, 67); the phase column is at x
		// 1104, after the match id column at 998.
		nextPhaseOne = new JLabel("");
		nextPhaseOne.setOpaque(true);
		nextPhaseOne.setHorizontalAlignment(SwingConstants.LEFT);
		nextPhaseOne.setForeground(Color.WHITE);
		nextPhaseOne.setFont(new Font("Dialog", Font.PLAIN, 14));
		nextPhaseOne.setBackground(new Color(51,51,51));
		nextPhaseOne.setBounds(1104, 11, 108, 26);
		add(nextPhaseOne);
		
		
		nextPhaseThree = new JLabel("");
		nextPhaseThree.setOpaque(true);
		nextPhaseThree.setHorizontalAlignment(SwingConstants.LEFT);
		nextPhaseThree.setForeground(Color.WHITE);
		nextPhaseThree.setFont(new Font("Dialog", Font.PLAIN, 14));
		nextPhaseThree.setBackground(new Color(51,51,51));
		nextPhaseThree.setBounds(1104, 67, 108, 26);
		add(nextPhaseThree);
		
		
		nextPhaseTwo = new JLabel("");
		nextPhaseTwo.setOpaque(true);
		nextPhaseTwo.setHorizontalAlignment(SwingConstants.LEFT);
		nextPhaseTwo.setForeground(Color.WHITE);
		nextPhaseTwo.setFont(new Font("Dialog", Font.PLAIN, 14));
		nextPhaseTwo.setBackground(new Color(51,51,51));
		nextPhaseTwo.setBounds(1104, 39, 108, 26);
		add(nextPhaseTwo);
		
		
		// Upcoming blue names start at x 1280, directly after the 66-wide flag column at 1214; the
		// red names follow at 1545.
		nextBlueNameOne = new JLabel("");
		nextBlueNameOne.setOpaque(true);
		nextBlueNameOne.setBorder(new EmptyBorder(10, 20, 10, 10));
		nextBlueNameOne.setHorizontalAlignment(SwingConstants.LEFT);
		nextBlueNameOne.setForeground(Color.WHITE);
		nextBlueNameOne.setFont(new Font("Dialog", Font.PLAIN, 17));
		nextBlueNameOne.setBackground(new Color(41,71,249));
		nextBlueNameOne.setBounds(1280, 11, 263, 26);
		add(nextBlueNameOne);
		
		nextBlueNameTwo = new JLabel("");
		nextBlueNameTwo.setOpaque(true);
		nextBlueNameTwo.setBorder(new EmptyBorder(10, 20, 10, 10));
		nextBlueNameTwo.setHorizontalAlignment(SwingConstants.LEFT);
		nextBlueNameTwo.setForeground(Color.WHITE);
		nextBlueNameTwo.setFont(new Font("Dialog", Font.PLAIN, 17));
		nextBlueNameTwo.setBackground(new Color(41,71,249));
		nextBlueNameTwo.setBounds(1280, 39, 263, 26);
		add(nextBlueNameTwo);
		
		nextBlueNameThree = new JLabel("");
		nextBlueNameThree.setOpaque(true);
		nextBlueNameThree.setBorder(new EmptyBorder(10, 20, 10, 10));
		nextBlueNameThree.setHorizontalAlignment(SwingConstants.LEFT);
		nextBlueNameThree.setForeground(Color.WHITE);
		nextBlueNameThree.setFont(new Font("Dialog", Font.PLAIN, 17));
		nextBlueNameThree.setBackground(new Color(41,71,249));
		nextBlueNameThree.setBounds(1280, 67, 263, 26);
		add(nextBlueNameThree);
		
		
		nextRedNameOne = new JLabel("");
		nextRedNameOne.setOpaque(true);
		nextRedNameOne.setBorder(new EmptyBorder(10, 20, 10, 10));
		nextRedNameOne.setHorizontalAlignment(SwingConstants.LEFT);
		nextRedNameOne.setForeground(Color.WHITE);
		nextRedNameOne.setFont(new Font("Dialog", Font.PLAIN, 17));
		nextRedNameOne.setBackground(new Color(158,0,0));
		nextRedNameOne.setBounds(1545, 11, 260, 26);
		add(nextRedNameOne);
		
		nextRedNameTwo = new JLabel("");
		nextRedNameTwo.setOpaque(true);
		nextRedNameTwo.setBorder(new EmptyBorder(10, 20, 10, 10));
		nextRedNameTwo.setHorizontalAlignment(SwingConstants.LEFT);
		nextRedNameTwo.setForeground(Color.WHITE);
		nextRedNameTwo.setFont(new Font("Dialog", Font.PLAIN, 17));
		nextRedNameTwo.setBackground(new Color(158,0,0));
		nextRedNameTwo.setBounds(1545, 39, 260, 26);
		add(nextRedNameTwo);
		
		nextRedNameThree = new JLabel("");
		nextRedNameThree.setOpaque(true);
		nextRedNameThree.setBorder(new EmptyBorder(10, 20, 10, 10));
		nextRedNameThree.setHorizontalAlignment(SwingConstants.LEFT);
		nextRedNameThree.setForeground(Color.WHITE);
		nextRedNameThree.setFont(new Font("Dialog", Font.PLAIN, 17));
		nextRedNameThree.setBackground(new Color(158,0,0));
		nextRedNameThree.setBounds(1545, 67, 260, 26);
		add(nextRedNameThree);
		
		
	
		// Upcoming flag and country split each 26-pixel row as 17 plus 9 pixels, for example y 11
		// to 28 for the flag and 28 to 37 for the country in row One.
		nextBlueFlagOne = new JLabel("");
		nextBlueFlagOne.setOpaque(true);
		nextBlueFlagOne.setHorizontalAlignment(SwingConstants.CENTER);
		nextBlueFlagOne.setForeground(Color.WHITE);
		nextBlueFlagOne.setFont(new Font("Dialog", Font.PLAIN, 17));
		nextBlueFlagOne.setBackground(new Color(41,71,249));
		nextBlueFlagOne.setBounds(1214, 11, 66, 17);
		add(nextBlueFlagOne);
		
		nextBlueCountryOne = new JLabel("");
		nextBlueCountryOne.setOpaque(true);
		nextBlueCountryOne.setHorizontalAlignment(SwingConstants.CENTER);
		nextBlueCountryOne.setForeground(Color.WHITE);
		nextBlueCountryOne.setFont(new Font("Dialog", Font.PLAIN, 10));
		nextBlueCountryOne.setBackground(new Color(41,71,249));
		nextBlueCountryOne.setBounds(1214, 28, 66, 9);
		add(nextBlueCountryOne);
		
		
		// Red flags of the upcoming rows sit at x 1805, after the red name column, which ends at
		// 1545 + 260 = 1805.
		nextRedFlagOne = new JLabel("");
		nextRedFlagOne.setOpaque(true);
		nextRedFlagOne.setHorizontalAlignment(SwingConstants.CENTER);
		nextRedFlagOne.setForeground(Color.WHITE);
		nextRedFlagOne.setFont(new Font("Dialog", Font.PLAIN, 17));
		nextRedFlagOne.setBackground(new Color(158,0,0));
		nextRedFlagOne.setBounds(1805, 11, 65, 17);
		add(nextRedFlagOne);
		
		nextRedCountryOne = new JLabel("");
		nextRedCountryOne.setOpaque(true);
		nextRedCountryOne.setHorizontalAlignment(SwingConstants.CENTER);
		nextRedCountryOne.setForeground(Color.WHITE);
		nextRedCountryOne.setFont(new Font("Dialog", Font.PLAIN, 10));
		nextRedCountryOne.setBackground(new Color(158,0,0));
		nextRedCountryOne.setBounds(1805, 28, 65, 9);
		add(nextRedCountryOne);
		
		
		nextBlueFlagTwo = new JLabel("");
		nextBlueFlagTwo.setOpaque(true);
		nextBlueFlagTwo.setHorizontalAlignment(SwingConstants.CENTER);
		nextBlueFlagTwo.setForeground(Color.WHITE);
		nextBlueFlagTwo.setFont(new Font("Dialog", Font.PLAIN, 17));
		nextBlueFlagTwo.setBackground(new Color(41,71,249));
		nextBlueFlagTwo.setBounds(1214, 39, 66, 17);
		add(nextBlueFlagTwo);
		
		nextBlueCountryTwo = new JLabel("");
		nextBlueCountryTwo.setOpaque(true);
		nextBlueCountryTwo.setHorizontalAlignment(SwingConstants.CENTER);
		nextBlueCountryTwo.setForeground(Color.WHITE);
		nextBlueCountryTwo.setFont(new Font("Dialog", Font.PLAIN, 10));
		nextBlueCountryTwo.setBackground(new Color(41,71,249));
		nextBlueCountryTwo.setBounds(1214, 56, 66, 9);
		add(nextBlueCountryTwo);
		
		
		nextRedFlagTwo = new JLabel("");
		nextRedFlagTwo.setOpaque(true);
		nextRedFlagTwo.setHorizontalAlignment(SwingConstants.CENTER);
		nextRedFlagTwo.setForeground(Color.WHITE);
		nextRedFlagTwo.setFont(new Font("Dialog", Font.PLAIN, 17));
		nextRedFlagTwo.setBackground(new Color(158,0,0));
		nextRedFlagTwo.setBounds(1805, 39, 65, 17);
		add(nextRedFlagTwo);
		
		nextRedCountryTwo = new JLabel("");
		nextRedCountryTwo.setOpaque(true);
		nextRedCountryTwo.setHorizontalAlignment(SwingConstants.CENTER);
		nextRedCountryTwo.setForeground(Color.WHITE);
		nextRedCountryTwo.setFont(new Font("Dialog", Font.PLAIN, 10));
		nextRedCountryTwo.setBackground(new Color(158,0,0));
		nextRedCountryTwo.setBounds(1805, 56, 65, 9);
		add(nextRedCountryTwo);
		
		
		nextBlueFlagThree = new JLabel("");
		nextBlueFlagThree.setOpaque(true);
		nextBlueFlagThree.setHorizontalAlignment(SwingConstants.CENTER);
		nextBlueFlagThree.setForeground(Color.WHITE);
		nextBlueFlagThree.setFont(new Font("Dialog", Font.PLAIN, 17));
		nextBlueFlagThree.setBackground(new Color(41,71,249));
		nextBlueFlagThree.setBounds(1214, 67, 66, 17);
		add(nextBlueFlagThree);
		
		nextBlueCountryThree = new JLabel("");
		nextBlueCountryThree.setOpaque(true);
		nextBlueCountryThree.setHorizontalAlignment(SwingConstants.CENTER);
		nextBlueCountryThree.setForeground(Color.WHITE);
		nextBlueCountryThree.setFont(new Font("Dialog", Font.PLAIN, 10));
		nextBlueCountryThree.setBackground(new Color(41,71,249));
		nextBlueCountryThree.setBounds(1214, 84, 66, 9);
		add(nextBlueCountryThree);
		
		
		nextRedFlagThree = new JLabel("");
		nextRedFlagThree.setOpaque(true);
		nextRedFlagThree.setHorizontalAlignment(SwingConstants.CENTER);
		nextRedFlagThree.setForeground(Color.WHITE);
		nextRedFlagThree.setFont(new Font("Dialog", Font.PLAIN, 17));
		nextRedFlagThree.setBackground(new Color(158,0,0));
		nextRedFlagThree.setBounds(1805, 67, 65, 17);
		add(nextRedFlagThree);
		
		nextRedCountryThree = new JLabel("");
		nextRedCountryThree.setOpaque(true);
		nextRedCountryThree.setHorizontalAlignment(SwingConstants.CENTER);
		nextRedCountryThree.setForeground(Color.WHITE);
		nextRedCountryThree.setFont(new Font("Dialog", Font.PLAIN, 10));
		nextRedCountryThree.setBackground(new Color(158,0,0));
		nextRedCountryThree.setBounds(1805, 84, 65, 9);
		add(nextRedCountryThree);
		
		
		// Upcoming match numbers at x 998, 106 wide, in a larger font than the names so the number
		// is the most visible part of each row.
		nextMatchIdOne = new JLabel("");
		nextMatchIdOne.setOpaque(true);
		nextMatchIdOne.setHorizontalAlignment(SwingConstants.CENTER);
		nextMatchIdOne.setForeground(Color.WHITE);
		nextMatchIdOne.setFont(new Font("Dialog", Font.PLAIN, 21));
		nextMatchIdOne.setBackground(new Color(51,51,51));
		nextMatchIdOne.setBounds(998, 11, 106, 26);
		add(nextMatchIdOne);
		
		nextMatchIdTwo = new JLabel("");
		nextMatchIdTwo.setOpaque(true);
		nextMatchIdTwo.setHorizontalAlignment(SwingConstants.CENTER);
		nextMatchIdTwo.setForeground(Color.WHITE);
		nextMatchIdTwo.setFont(new Font("Dialog", Font.PLAIN, 21));
		nextMatchIdTwo.setBackground(new Color(51,51,51));
		nextMatchIdTwo.setBounds(998, 39, 106, 26);
		add(nextMatchIdTwo);
		
		nextMatchIdThree = new JLabel("");
		nextMatchIdThree.setOpaque(true);
		nextMatchIdThree.setHorizontalAlignment(SwingConstants.CENTER);
		nextMatchIdThree.setForeground(Color.WHITE);
		nextMatchIdThree.setFont(new Font("Dialog", Font.PLAIN, 21));
		nextMatchIdThree.setBackground(new Color(51,51,51));
		nextMatchIdThree.setBounds(998, 67, 106, 26);
		add(nextMatchIdThree);
		
		
		
	}

	/**
	 * Stores the tatami used as the map key by updateMatch and the filter in updateNextMatches; it
	 * only changes the tatami label now, and the rest of the panel changes on the next updateMatch
	 * call. A positive number is shown as text, anything else blanks the label.
	 */
	public void setTatami(int tatami, String tataminame) {
		this.tatami = tatami;
		this.tatamiName = tataminame;
		if(tatami>0){
			tatamiLabel.setText(""+this.tatami);
		} else {
			tatamiLabel.setText("");
		}
	}
	
	/**
	 * Resets only the foreground colour; updateMatch calls it before highlighting so that at most
	 * one round header is yellow.
	 */
	private void resetRoundColors(){
		round1Label.setForeground(Color.WHITE);
		round2Label.setForeground(Color.WHITE);
		round3Label.setForeground(Color.WHITE);
	}

	
	/**
	 * Resets the state that drives reloading as well as the display: the empty currentMatchId
	 * makes the next updateMatch load again, and nextMatchShown false lets the upcoming list be
	 * rebuilt. Round header texts are left as they are; updateMatch sets them on every call.
	 */
	public void clear() {
		currentMatchId="";
		nextMatchShown = false;
		pendingMatches.clear();
		headerText="";
		resetRoundColors();
		// The timer shows "0:00" rather than blank while nothing is loaded.
		timerLabel.setText("0:00");
		phaseLabel.setText("");
		matchIdLabel.setText("");
		blueNameLabel.setText("");
		redFlagLabel.setIcon(null);
		blueCountryLabel.setText("");
		blueRound1Score.setText("");
		blueRound2Score.setText("");
		blueRound3Score.setText("");
		
		redNameLabel.setText("");
		blueFlagLabel.setIcon(null);
		redCountryLabel.setText("");
		redRound1Score.setText("");
		redRound2Score.setText("");
		redRound3Score.setText("");
		
		redTotalScore.setText("");
		
		nextPhaseOne.setText("");
		nextPhaseTwo.setText("");
		nextPhaseThree.setText("");
		nextMatchIdOne.setText("");
		nextMatchIdTwo.setText("");
		nextMatchIdThree.setText("");
		nextBlueNameOne.setText("");
		nextBlueNameTwo.setText("");
		nextBlueNameThree.setText("");
		nextRedNameOne.setText("");
		nextRedNameTwo.setText("");
		nextRedNameThree.setText("");
		
		
		// Flag labels of the upcoming rows carry icons, not text, so the setIcon calls below are
		// what actually blanks them; the setText calls only clear any text.
		nextBlueFlagOne.setText("");
		blueTotalScore.setText("");
		nextRedFlagOne.setText("");
		nextBlueCountryOne.setText("");
		nextBlueFlagTwo.setText("");
		nextRedFlagTwo.setText("");
		nextBlueCountryTwo.setText("");
		nextBlueFlagThree.setText("");
		nextRedCountryOne.setText("");
		nextBlueCountryThree.setText("");
		nextRedCountryTwo.setText("");
		nextRedCountryThree.setText("");
		
		nextRedFlagThree.setText("");
		
		nextBlueFlagOne.setIcon(null);
		nextBlueFlagTwo.setIcon(null);
		nextBlueFlagThree.setIcon(null);

		nextRedFlagOne.setIcon(null);
		nextRedFlagTwo.setIcon(null);
		nextRedFlagThree.setIcon(null);
		
		
		
	}

	
	
	
	
	/**
	 * Refreshes the panel from the MatchAction of this tatami. On a new match id it clears the
	 * panel and loads category, phase and both competitors from the database; on every call it
	 * rewrites timer, round highlight, totals and round scores from the result bean for that id.
	 * Without an action it clears the panel and shows only upcoming matches. It is meant to be
	 * called repeatedly, and the cheap part runs on each call.
	 */
	public void updateMatch() {
		
		
		// The second test does not check tatami > 0, so a result stored under the current tatami
		// number is also accepted, but the branch is entered only when an action entry exists.
		if (((tatami > 0 && MainFrame.getInstance().getMatchActions().containsKey(tatami))
				|| (MainFrame.getInstance().getMatchResults().containsKey(tatami)  ))
				&& MainFrame.getInstance().getMatchActions().get(tatami) != null) {
			// Rewrites the tatami number on every call, so a label blanked by clear() or setTatami
			// comes back while an action exists.
			tatamiLabel.setText(tatami+"");
			final MatchAction ma = MainFrame.getInstance().getMatchActions().get(tatami);

			try {
				// The first call after clear() compares "" with the action id, so any non-empty id
				// forces a load; later calls with the same id skip straight to the per-call
				// updates below.
				if(!currentMatchId.equals(ma.getId())){
					// Clearing first also empties headerText and resets nextMatchShown, so the
					// upcoming list is rebuilt later in this same call.
					clear();
					
					
					//new match is loaded
					System.out.println("RTDS Load Data...");
					// The id is stored before any database call; a NumberFormatException from the
					// parse below keeps it, so the same id is not parsed again on later calls,
					// while any other exception resets it in the catch below.
					this.currentMatchId = ma.getId();
					
					// The action id must be the numeric match number; the returned Match supplies
					// the category and table type used below.
					Match mcb = MatchCallingDb.getMatch(Integer.parseInt(ma.getId()));
					
					
					CategoryInfo cat = org.belrerio.set.db.category.CategoryDao3.findByNumber(mcb.getCatId());
					CompetitionSettings catevent = org.belrerio.set.db.category.CategoryDao2.loadCategory(cat.getCategoryNumber());
					Athlete ath1red = new Athlete();
					Athlete ath2blue = new Athlete();
					
					// The pool count of this category in the current event is needed to turn the
					// match into a phase code.
					int poolscount = org.belrerio.set.db.category.ResultQueries2.countPools(cat, EventData.getInstance().getNumber());
					
					// The raw phase code is mapped to its display form before it goes into
					// phaseLabel and headerText.
					String phase = MatchIdCodec.getPhaseCode(mcb, poolscount);
					phase = WTPhaseHelper.getPhase(phase);
					ArrayList<Athlete> athletes = null;
					// The match number is built from the category and table type and then parsed
					// back; only table types 1 to 5 from that number pick a loader below.
					String matchnumber = MatchIdCodec.buildMatchIdFromCategory(mcb.getTableType(), cat, mcb);
					int tabletype = MatchIdCodec.parseTableType(matchnumber);
		        	// If the table type matches none of the branches, athletes stays null and the
		        	// size check throws; the empty catch swallows that, leaving ath1red and
		        	// ath2blue as the placeholders created above.
		        	try {
		        		if(tabletype==1){
				        	// A team value of "t" selects the team loaders; any other value loads
				        	// individual athletes.
				        	if(cat.getTeam().equals("t")){
				        		athletes = org.belrerio.set.db.category.ResultQueries2.loadTeamsByMatch(matchnumber);
				        	} else {
				        		athletes = org.belrerio.set.db.category.ResultQueries2.loadIndividualsByMatch(matchnumber);
				        	}
		        		}
		        		if(tabletype==2){
				        	if(cat.getTeam().equals("t")){
				        		athletes = org.belrerio.set.db.category.PoolResultQueries.loadTeamAthletes(matchnumber);
				        	} else {
				        		athletes = org.belrerio.set.db.category.PoolResultQueries.loadIndividualAthletes(matchnumber);
				        	}
		        		}
		        		if(tabletype==3){
				        	if(cat.getTeam().equals("t")){
				        		athletes = org.belrerio.set.db.category.ConsolationPoolDao.getTeamAthletes(matchnumber);
				        	} else {
				        		athletes = org.belrerio.set.db.category.ConsolationPoolDao.getSingleAthletes(matchnumber);
				        	}
		        		}
		        		
		        		if(tabletype==4){
				        	if(cat.getTeam().equals("t")){
				        		athletes = org.belrerio.set.db.category.DoubleEliminationDao.loadTeamParticipants(matchnumber);
				        	} else {
				        		athletes = org.belrerio.set.db.category.DoubleEliminationDao.loadSingleParticipants(matchnumber);
				        	}
		        		}
		        		
		        		// Type 5 uses a different id built from the category number, which
		        		// replaces matchnumber before the point-list lookup.
		        		if(tabletype==5){
		        			matchnumber = MatchIdCodec.buildSpecialMatchId(mcb.getTableType(), cat.getCategoryNumber(), mcb);
		        			if(cat.getTeam().equals("t")){
		        				athletes = org.belrerio.set.db.category.PointListDb.getMatchTeamSingle(matchnumber);
		        			} else {
		        				athletes = org.belrerio.set.db.category.PointListDb.getMatchAthleteSingle(matchnumber);
		        			}
		        		}
			        	
			        	// The first athlete is drawn on the blue side and the second on the red
			        	// side; with exactly one athlete only the blue side is filled, and an
			        	// empty list fills neither.
			        	if(athletes.size()>1){
				        	ath2blue = athletes.get(0);
					    	ath1red = athletes.get(1);
			        	}
			        	
			        	if(athletes.size()==1){
				        	ath2blue = athletes.get(0);
					    	
			        	}
			     
		        	} catch (Exception e){
		        		
		        	}
				    
		           
					
					try {
				    	 
				    	 // The formatter is given the category name and 2; if it throws, the catch
				    	 // below falls back to the raw category name, so the header is always set
				    	 // once this point is reached.
				    	 phaseLabel.setText(phase + " " + org.belrerio.set.taskpanes.AgeGroupFormatter.format(cat.getCategoryName(), 2));
				    	 headerText = (phase + " " + org.belrerio.set.taskpanes.AgeGroupFormatter.format(cat.getCategoryName(), 2));
				     } catch ( Exception e ){
				    	 phaseLabel.setText(phase + " " + cat.getCategoryName());
				    	 headerText = (phase + " " + cat.getCategoryName());
				    }
					
					
					// récupération du nom du compétiteur rouge
			    	 if(ath1red.getRegistrationNumber() > 0){
			    		 // A competitor is drawn only when its registration number is positive.
			    		 // Team names keep only the part before the bracket; individual names use
			    		 // the initial-and-surname form when the short-first-name setting is
			    		 // exactly "true", otherwise first name and surname.
			    		 if(cat.getTeam().equals("t")){
			    			 redNameLabel.setText(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1red.getName())).trim());
			    		 } else {
			    			 if(AppSettings.getSetViewShowShortFirstName().equals("true")){
			    				 redNameLabel.setText(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(ath1red.getName())).trim());
			    			 } else {
			    				 redNameLabel.setText(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(ath1red.getName())).trim());
			    			 }
			    		 	
			    		 }
			    		 
			    		 // The country code is looked up twice, once for the text and once for the
			    		 // flag path images/flags/<code>.gif, which is scaled to 30 by 15. Any
			    		 // exception is swallowed, so a failed lookup leaves the country and flag
			    		 // blank as clear() left them.
			    		 try {
			    			 if(cat.getTeam().equals("t")){
			        			 redCountryLabel.setText(org.belrerio.set.competitor.name.FlagImageLoader.teamCountry(ath1red.getName(), cat));
			        			 
			    				 redFlagLabel.setIcon(new ImageIcon(new ImageIcon(
									"images/flags/" + org.belrerio.set.competitor.name.FlagImageLoader.teamCountry(ath1red.getName(), cat) + ".gif").getImage()
									.getScaledInstance(flagWidth, flagHeight, java.awt.Image.SCALE_SMOOTH)));
			        			 
			    			 } else {
			    				 redCountryLabel.setText(org.belrerio.set.competitor.name.FlagImageLoader.athleteCountry(ath1red.getName()));
			    				 redFlagLabel.setIcon(new ImageIcon(new ImageIcon(
									"images/flags/" + org.belrerio.set.competitor.name.FlagImageLoader.athleteCountry(ath1red.getName()) + ".gif").getImage()
									.getScaledInstance(flagWidth, flagHeight, java.awt.Image.SCALE_SMOOTH)));
			    			 }
							
			    		} catch (Exception e) {
						    
						}
			    		 
			    		 
			    	 }
			    	 
			    	 
				    
			    	 // récupération du nom du compétiteur bleu
			    	 
				    
				     if(ath2blue.getRegistrationNumber()> 0){
				    	 // Same naming rules as the red side, applied to the first loaded athlete.
				    	 if(cat.getTeam().equals("t")){
				    		 blueNameLabel.setText(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath2blue.getName())).trim());
				    	 } else {
				    		 if(AppSettings.getSetViewShowShortFirstName().equals("true")){
				    			 blueNameLabel.setText(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(ath2blue.getName())).trim());
				    		 } else {
				    			 blueNameLabel.setText(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(ath2blue.getName())).trim());
				    		 }
				    		 
				    	 }
				    	
				    	 
				    	 // Same flag lookup as the red side; a failure leaves the blue country and
				    	 // flag empty.
				    	 try {
				    		 if(cat.getTeam().equals("t")){
				    			 blueCountryLabel.setText(org.belrerio.set.competitor.name.FlagImageLoader.teamCountry(ath2blue.getName(), cat));
				    			 blueFlagLabel.setIcon(new ImageIcon(new ImageIcon(
											"images/flags/" + org.belrerio.set.competitor.name.FlagImageLoader.teamCountry(ath2blue.getName(), cat) + ".gif").getImage()
											.getScaledInstance(flagWidth, flagHeight, java.awt.Image.SCALE_SMOOTH)));
				    			 
				    		 } else {
				    			 blueCountryLabel.setText(org.belrerio.set.competitor.name.FlagImageLoader.athleteCountry(ath2blue.getName()));
								 blueFlagLabel.setIcon(new ImageIcon(new ImageIcon(
											"images/flags/" + org.belrerio.set.competitor.name.FlagImageLoader.athleteCountry(ath2blue.getName()) + ".gif").getImage()
											.getScaledInstance(flagWidth, flagHeight, java.awt.Image.SCALE_SMOOTH)));
				    			 
				    		 }
							 
							
					    	 
						} catch (Exception e) {
						    
						}
				    	
				     }
				     
				} 
			} catch (NumberFormatException e) {
				// Only the stack trace is printed; currentMatchId keeps the unparseable id, so
				// later calls with the same id skip the load and show only the per-call fields.
				e.printStackTrace();
			} catch (Exception e) {
				// Loading failed: forget the id so the next poll tries the load again.
				currentMatchId = "";
				e.printStackTrace();
			}
			
			// Appends the round from the action to the loaded header, for example "<header> Round
			// 2"; when loading failed headerText is empty and phaseLabel keeps what was set
			// before.
			if(!headerText.equals("")){
				phaseLabel.setText(headerText + " Round " + ma.getAttributes().getRound());
			}
			
			
			
			// Match id and timer are written on every call, so the timer follows the live action
			// even when nothing is reloaded.
			matchIdLabel.setText(ma.getId());
			// The round time is taken as a ready-made string; no formatting happens here.
			timerLabel.setText(ma.getAttributes().getRoundTime());
			
			
			// matchIdLabel must already hold the current id, set just above, because
			// updateNextMatches leaves that match out of the upcoming list by comparing with this
			// label.
			if(!nextMatchShown){
				updateNextMatches();
			}
			
			
			
			// Clears any earlier highlight first; a round outside 1 to 3 leaves all three headers
			// white.
			resetRoundColors();
			
			// Round 1 is highlighted in the timer's yellow, (234,255,0).
			if(ma.getAttributes().getRound()==1){
				round1Label.setForeground(new Color(234,255,0));
			} 
			
			if(ma.getAttributes().getRound()==2){
				round2Label.setForeground(new Color(234,255,0));
			}
			
			if(ma.getAttributes().getRound()==3){
				round3Label.setForeground(new Color(234,255,0));
			}
			
			int scorered=0, scoreblue=0;
			
			
			// Totals come from the result bean for this match id: home wins go to blue and away
			// wins to red, matching the blue-first, red-second order of the competitors.
			scoreblue = MatchReportWriter.countHomeWins(MainFrame.getInstance().getMatchResultBeans().get(ma.getId()));
			scorered = MatchReportWriter.countAwayWins(MainFrame.getInstance().getMatchResultBeans().get(ma.getId()));
			
			redTotalScore.setText(""+scorered);
			blueTotalScore.setText(""+scoreblue);
			
			
			// For POOMSAE matches the total cells show the action and description texts instead of
			// win counts, the round headers are blanked, and the phase label drops the round
			// suffix added above.
			if(ma.getType().equals("POOMSAE")){
				blueTotalScore.setText(ma.getAttributes().getAction());
				redTotalScore.setText(ma.getAttributes().getDescription());
				round1Label.setText("");
				round2Label.setText("");
				round3Label.setText("");
				phaseLabel.setText(headerText);
				
			} else {
				// Any other type restores the R1 to R3 headers that a POOMSAE match may have
				// blanked.
				round1Label.setText("R1");
				round2Label.setText("R2");
				round3Label.setText("R3");
				
			}

			// Round scores are read only while a round is running and a result bean exists for
			// this id; round n fills periods 0 to n-1 where present. For round 2 with two periods,
			// R1 and R2 are written and R3 keeps its earlier text.
			if (ma.getAttributes().getRound() > 0 && MainFrame.getInstance().getMatchResultBeans().containsKey(ma.getId())) {
				
				if (ma.getAttributes().getRound() > 0
						&& MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().size() > 0) {

					int r1red = 0;
					try {
						// Competitor index 2 of a period is red and index 1 is blue; a missing
						// period or competitor leaves the score at 0, so the cell shows "0". Round
						// 1 values are shown as read, including negative ones.
						r1red = (int) (MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(0).getCompetitors().get(2)).getTotalScore();
					} catch (Exception e) {

					}
					redRound1Score.setText("" + r1red);
					int r1blue = 0;
					try {
						r1blue = (int) (MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(0).getCompetitors().get(1)).getTotalScore();
					} catch (Exception e) {

					}
					blueRound1Score.setText("" + r1blue);

				}

				if (ma.getAttributes().getRound() > 1
						&& MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().size() > 1) {
					int r2red = 0;
					try {
						r2red = (int) (MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(1).getCompetitors().get(2)).getTotalScore();
						// Negative totals for rounds 2 and 3 are shown as 0.
						if (r2red < 0) {
							r2red = 0;
						}
					} catch (Exception e) {

					}
					redRound2Score.setText("" + r2red);
					int r2blue = 0;
					try {
						r2blue = (int) (MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(1).getCompetitors().get(1)).getTotalScore();
						if (r2blue < 0) {
							r2blue = 0;
						}
					} catch (Exception e) {

					}
					blueRound2Score.setText("" + r2blue);
				}

				if (ma.getAttributes().getRound() > 2
						&& MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().size() > 2) {
					int r3red = 0;
					try {
						// Third-period totals follow the same index rules, red at 2 and blue at 1,
						// with negatives shown as 0.
						r3red = (int) (MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(2).getCompetitors().get(2)).getTotalScore();
						if (r3red < 0) {
							r3red = 0;
						}
					} catch (Exception e) {

					}
					redRound3Score.setText("" + r3red);
					int r3blue = 0;
					try {
						r3blue = (int) (MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(2).getCompetitors().get(1)).getTotalScore();
						if (r3blue < 0) {
							r3blue = 0;
						}
					} catch (Exception e) {

					}
					blueRound3Score.setText("" + r3blue);
				}

				
			}
			
			

		} else {
			// If there is no action for this tatami, the panel is cleared and only the
			// upcoming-match list is rebuilt, so repeated calls do not append duplicates.
			clear();
			updateNextMatches();
		}
		
		
		
	

	}

	
	/**
	 * Fills up to three upcoming-match rows for this tatami from the visible matches. It rebuilds
	 * pendingMatches on each call.
	 */
	private void updateNextMatches(){
		// Everything runs inside one try, so an exception not caught inside the loop stops the
		// method and leaves rows partly filled.
		try {
			
			
			System.out.println("check if has next matches " + tatamiName);
			pendingMatches.clear();
			
			// The timetable maps a match number as text to a vector whose entry 0 is the tatami
			// and entry 1 the start time, as the inline notes below mark.
			Vector<Match> mcbv = MatchCallingDb.getVisibleMatches();
			
			HashMap<String, Vector<String>> dtminfo = MatchCallingDb.getMatchTimetable();
			
			
			// With the DTM-order setting, start times from the timetable are copied onto the
			// matches first so that the sort below orders by them; a match without a usable entry
			// keeps its own start time.
			if(AppSettings.getSetWtRtdsMonitorUseDtmOrder().equals("true")){
				for(int i1=0;i1<mcbv.size();i1++){
					if(dtminfo.containsKey(""+mcbv.get(i1).getMatchNumber())){
						try {
					
							String starttime = dtminfo.get(""+mcbv.get(i1).getMatchNumber()).get(1);
							
							mcbv.get(i1).setStartTime(starttime);
						} catch (Exception e){
							
						}
					}
				}
				
			}
			
			if(AppSettings.getSetWtRtdsMonitorUseDtmOrder().equals("true")){
				// Sorting uses the natural ordering of Match, so upcoming rows follow that order
				// only when the setting is "true"; otherwise the order of the visible-match list
				// is kept.
				Collections.sort(mcbv);
			}
			
			
			// With an empty timetable every visible match is queued regardless of tatami;
			// otherwise only matches present in the timetable are checked.
			for(int i1=0;i1<mcbv.size();i1++){
				if(dtminfo.size()>0){
					if(dtminfo.containsKey(""+mcbv.get(i1).getMatchNumber())){
						try {
							// A tatami entry that does not parse skips only this match through the
							// NumberFormatException catch; a vector with fewer than two entries
							// throws a different exception, which ends the whole method at the
							// outer catch.
							int tataminum = Integer.parseInt(dtminfo.get(""+mcbv.get(i1).getMatchNumber()).get(0)); //  get table
							String starttime = dtminfo.get(""+mcbv.get(i1).getMatchNumber()).get(1); // start time
							// Keeps matches assigned to this panel's tatami, excluding the one
							// already shown in matchIdLabel; a tatami of 0 or below never matches.
							// Example: entry ["2", start] for match 1203, panel tatami 2, label
							// "1201", so 1203 is queued.
							if(tataminum>0 && tataminum==tatami && !(matchIdLabel.getText().trim().equals(""+mcbv.get(i1).getMatchNumber()))){
								if(AppSettings.getSetWtRtdsMonitorUseDtmOrder().equals("true")){
									// With DTM ordering, only matches whose start time begins with
									// today's date in yyyy-MM-dd form are queued; without it the
									// date is ignored.
									if(starttime.startsWith(DateUtils.formatCurrentDate("yyyy-MM-dd"))){
										mcbv.get(i1).setStartTime(starttime);
										pendingMatches.add(mcbv.get(i1));
									}
								} else {
									mcbv.get(i1).setStartTime(starttime);
									pendingMatches.add(mcbv.get(i1));
								}
								
							}
						} catch (NumberFormatException e) {
							
							e.printStackTrace();
						}
					}
				} else {
					pendingMatches.add(mcbv.get(i1));
				}
				
				
			}
			
			
			
			
			if(pendingMatches.size()>0){
					
					
				// At most three matches are drawn, and index 0, 1 and 2 selects row One, Two or
				// Three; with fewer matches the remaining rows keep their current text.
				for(int i1=0;i1<pendingMatches.size() && i1<=2 ;i1++){
				
					Match mcbnext = pendingMatches.get(i1);
				
					
					
					
					// Each upcoming match is resolved to its category and pool count separately,
					// the same way updateMatch does for the current match.
					CategoryInfo cat = org.belrerio.set.db.category.CategoryDao3.findByNumber(mcbnext.getCatId());
					CompetitionSettings catevent = org.belrerio.set.db.category.CategoryDao2.loadCategory(cat.getCategoryNumber());
					
					
					int poolscount = org.belrerio.set.db.category.ResultQueries2.countPools(cat, EventData.getInstance().getNumber());
					
					
						// The loaders below use this id, except table type 7, which builds its
						// own.
						String matchid = MatchIdCodec.buildMatchIdFromCategory(mcbnext.getTableType(), cat, mcbnext);
	        			ArrayList<Athlete> athletes = null;
						
						
						try {
				        	
							// Here the table type is read from the Match itself, with values 3 and
							// 4, 0 and 1, 6 and 7 choosing the loaders; any other value leaves
							// athletes null, so the row later shows only number and phase.
							if(mcbnext.getTableType()==3 || mcbnext.getTableType()==4){
					        	if(cat.getTeam().equals("t")){
					        		athletes = org.belrerio.set.db.category.PoolResultQueries.loadTeamAthletes(matchid);
					        	} else {
					        		athletes = org.belrerio.set.db.category.PoolResultQueries.loadIndividualAthletes(matchid);
					        	}
			        		}
			        		if(mcbnext.getTableType()==0 || mcbnext.getTableType()==1){
					        	if(cat.getTeam().equals("t")){
					        		athletes = org.belrerio.set.db.category.ResultQueries2.loadTeamsByMatch(matchid);
					        	} else {
					        		athletes = org.belrerio.set.db.category.ResultQueries2.loadIndividualsByMatch(matchid);
					        	}
			        		}
			        		// Type 6 results are put into sort order before use: if the first
			        		// entry has sort order 2 or the second has sort order 1, the two are
			        		// swapped. Example: [order 2, order 1] becomes [order 1, order 2].
			        		if(mcbnext.getTableType()==6){
					        	if(cat.getTeam().equals("t")){
					        		athletes = org.belrerio.set.db.category.ConsolationPoolDao.getTeamAthletes(matchid);
					        	} else {
					        		athletes = org.belrerio.set.db.category.ConsolationPoolDao.getSingleAthletes(matchid);
					        	}
					        	
					        	if(athletes.size()>1){
						        	if((athletes.get(0).getSortOrder()==2 || athletes.get(1).getSortOrder()==1)){
						        		Collections.swap(athletes, 0, 1);
						        	}
						        }  
					        	
					        	// The list is rebuilt from its first two entries, dropping any
					        	// further ones so that only the pair is drawn.
					        	if(athletes.size()>1){
						        	Athlete ath1 = athletes.get(0);
						        	Athlete ath2 = athletes.get(1);
						        	
						        	athletes.clear();
						        	
						        	athletes.add(ath1);
						        	athletes.add(ath2);
						        }
			        		}
			        		if(mcbnext.getTableType()==7){
			        			// Type 7 replaces the id with the special form built from the
			        			// category number before the point-list lookup.
			        			matchid = MatchIdCodec.buildSpecialMatchId(mcbnext.getTableType(), cat.getCategoryNumber(), mcbnext);
					        	if(cat.getTeam().equals("t")){
					        		athletes = org.belrerio.set.db.category.PointListDb.getMatchTeamSingle(matchid);
					        	} else {
					        		athletes = org.belrerio.set.db.category.PointListDb.getMatchAthleteSingle(matchid);
					        	}
			        		}
							
							
				        
							
							// With two or more athletes, entry 0 goes to the blue side and entry 1
							// to the red side of the row chosen by the index.
							if(athletes != null && athletes.size()>1){
								
								System.out.println("found next match " + athletes.get(0).getName());
								// Setting the flag here stops updateMatch from querying upcoming
								// matches again until the next clear().
								nextMatchShown=true;
								
								if(i1==0){
						        	
									nextMatchIdOne.setText(""+mcbnext.getMatchNumber());
						        	// The phase is shown with its category joined by " - ",
						        	// formatted the same way as the current-match header.
						        	nextPhaseOne.setText(WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext, poolscount)) + " - " + org.belrerio.set.taskpanes.AgeGroupFormatter.format(cat.getCategoryName(), 2));
						        	
					            	// Team categories take the country from the team name and
					            	// category; individuals take it from the athlete name alone,
					            	// and the same code names the flag file.
					            	if(cat.getTeam().equals("t")){
					            		nextBlueCountryOne.setText(org.belrerio.set.competitor.name.FlagImageLoader.teamCountry(athletes.get(0).getName(), cat));
					            		nextBlueFlagOne.setIcon(new ImageIcon(new ImageIcon("images/flags/" + org.belrerio.set.competitor.name.FlagImageLoader.teamCountry(athletes.get(0).getName(), cat) + ".gif").getImage().getScaledInstance(flagWidth, flagHeight, java.awt.Image.SCALE_SMOOTH)));
					            	} else {
					            		nextBlueCountryOne.setText(org.belrerio.set.competitor.name.FlagImageLoader.athleteCountry(athletes.get(0).getName())); 
			            		        nextBlueFlagOne.setIcon(new ImageIcon(new ImageIcon("images/flags/" + org.belrerio.set.competitor.name.FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage().getScaledInstance(flagWidth, flagHeight, java.awt.Image.SCALE_SMOOTH)));
					            	}
					            	

					            	// Names in the upcoming rows follow the same rules as the
					            	// current match: text before the bracket for teams, the
					            	// short-first-name setting for individuals.
					            	if(cat.getTeam().equals("t")){
					            		nextBlueNameOne.setText(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athletes.get(0).getName())).trim());
					            		
					            	} else {
					            		if(AppSettings.getSetViewShowShortFirstName().equals("true")){
					            			nextBlueNameOne.setText(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(athletes.get(0).getName())).trim());
					            		} else {
					            			nextBlueNameOne.setText(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
					            		}
					            		
					            	}

					            	if(cat.getTeam().equals("t")){
					            		nextRedCountryOne.setText(org.belrerio.set.competitor.name.FlagImageLoader.teamCountry(athletes.get(1).getName(), cat));
					            		nextRedFlagOne.setIcon(new ImageIcon(new ImageIcon("images/flags/" + org.belrerio.set.competitor.name.FlagImageLoader.teamCountry(athletes.get(1).getName(), cat) + ".gif").getImage().getScaledInstance(flagWidth, flagHeight, java.awt.Image.SCALE_SMOOTH)));
					            	} else {
					            		nextRedCountryOne.setText(org.belrerio.set.competitor.name.FlagImageLoader.athleteCountry(athletes.get(1).getName()));
					            		nextRedFlagOne.setIcon(new ImageIcon(new ImageIcon("images/flags/" + org.belrerio.set.competitor.name.FlagImageLoader.athleteCountry(athletes.get(1).getName()) + ".gif").getImage().getScaledInstance(flagWidth, flagHeight, java.awt.Image.SCALE_SMOOTH)));
					            	}
				            		
					            	if(cat.getTeam().equals("t")){
					            		nextRedNameOne.setText(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athletes.get(1).getName())).trim());
					            		
					            	} else {
					            		if(AppSettings.getSetViewShowShortFirstName().equals("true")){
					            			nextRedNameOne.setText(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(athletes.get(1).getName())).trim());
					            		} else {
					            			nextRedNameOne.setText(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(athletes.get(1).getName())).trim());
					            		}
					            		
					            	}
				            	
								}
								
								// Row Two repeats the row One logic for the second queued match.
								if(i1==1){
								
									nextMatchIdTwo.setText(""+mcbnext.getMatchNumber());
						        	nextPhaseTwo.setText(WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext, poolscount)) + " - " + org.belrerio.set.taskpanes.AgeGroupFormatter.format(cat.getCategoryName(), 2));
						        	
					            	if(cat.getTeam().equals("t")){
					            		nextBlueCountryTwo.setText(org.belrerio.set.competitor.name.FlagImageLoader.teamCountry(athletes.get(0).getName(), cat));
					            		nextBlueFlagTwo.setIcon(new ImageIcon(new ImageIcon("images/flags/" + org.belrerio.set.competitor.name.FlagImageLoader.teamCountry(athletes.get(0).getName(), cat) + ".gif").getImage().getScaledInstance(flagWidth, flagHeight, java.awt.Image.SCALE_SMOOTH)));
					            	} else {
					            		 
					            		nextBlueCountryTwo.setText(org.belrerio.set.competitor.name.FlagImageLoader.athleteCountry(athletes.get(0).getName())); 
			            		        nextBlueFlagTwo.setIcon(new ImageIcon(new ImageIcon("images/flags/" + org.belrerio.set.competitor.name.FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage().getScaledInstance(flagWidth, flagHeight, java.awt.Image.SCALE_SMOOTH)));
					            	}
					            	

					            	if(cat.getTeam().equals("t")){
					            		nextBlueNameTwo.setText(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athletes.get(0).getName())).trim());
					            		
					            	} else {
					            		if(AppSettings.getSetViewShowShortFirstName().equals("true")){
					            			nextBlueNameTwo.setText(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(athletes.get(0).getName())).trim());
					            		} else {
					            			nextBlueNameTwo.setText(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
					            		}
					            		
					            	}

					            	if(cat.getTeam().equals("t")){
					            		nextRedCountryTwo.setText(org.belrerio.set.competitor.name.FlagImageLoader.teamCountry(athletes.get(1).getName(), cat));
					            		nextRedFlagTwo.setIcon(new ImageIcon(new ImageIcon("images/flags/" + org.belrerio.set.competitor.name.FlagImageLoader.teamCountry(athletes.get(1).getName(), cat) + ".gif").getImage().getScaledInstance(flagWidth, flagHeight, java.awt.Image.SCALE_SMOOTH)));
					            	} else {
					            		
					            		nextRedCountryTwo.setText(org.belrerio.set.competitor.name.FlagImageLoader.athleteCountry(athletes.get(1).getName()));
					            		nextRedFlagTwo.setIcon(new ImageIcon(new ImageIcon("images/flags/" + org.belrerio.set.competitor.name.FlagImageLoader.athleteCountry(athletes.get(1).getName()) + ".gif").getImage().getScaledInstance(flagWidth, flagHeight, java.awt.Image.SCALE_SMOOTH)));
					            	}
				            		
					            	if(cat.getTeam().equals("t")){
					            		nextRedNameTwo.setText(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athletes.get(1).getName())).trim());
					            		
					            	} else {
					            		if(AppSettings.getSetViewShowShortFirstName().equals("true")){
					            			nextRedNameTwo.setText(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(athletes.get(1).getName())).trim());
					            		} else {
					            			nextRedNameTwo.setText(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(athletes.get(1).getName())).trim());
					            		}
					            		
					            	}
				            	
							
								}
								
								// Row Three repeats it for the third queued match, the last one
								// the loop reaches.
								if(i1==2){
									
									nextMatchIdThree.setText(""+mcbnext.getMatchNumber());
						        	nextPhaseThree.setText(WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext, poolscount)) + " - " + org.belrerio.set.taskpanes.AgeGroupFormatter.format(cat.getCategoryName(), 2));
						        	
					            	if(cat.getTeam().equals("t")){
					            		nextBlueCountryThree.setText(org.belrerio.set.competitor.name.FlagImageLoader.teamCountry(athletes.get(0).getName(), cat));
					            		nextBlueFlagThree.setIcon(new ImageIcon(new ImageIcon("images/flags/" + org.belrerio.set.competitor.name.FlagImageLoader.teamCountry(athletes.get(0).getName(), cat) + ".gif").getImage().getScaledInstance(flagWidth, flagHeight, java.awt.Image.SCALE_SMOOTH)));
					            	} else {
					            		nextBlueCountryThree.setText(org.belrerio.set.competitor.name.FlagImageLoader.athleteCountry(athletes.get(0).getName())); 
			            		        nextBlueFlagThree.setIcon(new ImageIcon(new ImageIcon("images/flags/" + org.belrerio.set.competitor.name.FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage().getScaledInstance(flagWidth, flagHeight, java.awt.Image.SCALE_SMOOTH)));
					            	}
					            	

					            	if(cat.getTeam().equals("t")){
					            		nextBlueNameThree.setText(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athletes.get(0).getName())).trim());
					            		
					            	} else {
					            		if(AppSettings.getSetViewShowShortFirstName().equals("true")){
					            			nextBlueNameThree.setText(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(athletes.get(0).getName())).trim());
					            		} else {
					            			nextBlueNameThree.setText(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
					            		}
					            		
					            	}

					            	if(cat.getTeam().equals("t")){
					            		nextRedCountryThree.setText(org.belrerio.set.competitor.name.FlagImageLoader.teamCountry(athletes.get(1).getName(), cat));
					            		nextRedFlagThree.setIcon(new ImageIcon(new ImageIcon("images/flags/" + org.belrerio.set.competitor.name.FlagImageLoader.teamCountry(athletes.get(1).getName(), cat) + ".gif").getImage().getScaledInstance(flagWidth, flagHeight, java.awt.Image.SCALE_SMOOTH)));
					            	} else {
					            		nextRedCountryThree.setText(org.belrerio.set.competitor.name.FlagImageLoader.athleteCountry(athletes.get(1).getName()));
					            		nextRedFlagThree.setIcon(new ImageIcon(new ImageIcon("images/flags/" + org.belrerio.set.competitor.name.FlagImageLoader.athleteCountry(athletes.get(1).getName()) + ".gif").getImage().getScaledInstance(flagWidth, flagHeight, java.awt.Image.SCALE_SMOOTH)));
					            	}
				            		
					            	if(cat.getTeam().equals("t")){
					            		nextRedNameThree.setText(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athletes.get(1).getName())).trim());
					            		
					            	} else {
					            		if(AppSettings.getSetViewShowShortFirstName().equals("true")){
					            			nextRedNameThree.setText(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(athletes.get(1).getName())).trim());
					            		} else {
					            			nextRedNameThree.setText(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(athletes.get(1).getName())).trim());
					            		}
					            		
					            	}
				            	
								}
							} else {
								
								// With a single athlete, the side depends on its sort order: 1
								// fills the blue side and clears red, 2 fills the red side and
								// clears blue, and any other value writes neither side, leaving
								// only number and phase.
								if(athletes != null && athletes.size()>0){
									
									System.out.println("found next match " + athletes.get(0).getName());
									
									
									nextMatchShown=true;
									if(i1==0){
										nextMatchIdOne.setText(""+mcbnext.getMatchNumber());
										nextPhaseOne.setText(WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext, poolscount)) + " - " + org.belrerio.set.taskpanes.AgeGroupFormatter.format(cat.getCategoryName(), 2));
										// Sort order 1 means the blue position, so this competitor
										// is drawn on the left half of the row.
										if(athletes.get(0).getSortOrder()==1){
											if(cat.getTeam().equals("t")){
							            		nextBlueCountryOne.setText(org.belrerio.set.competitor.name.FlagImageLoader.teamCountry(athletes.get(0).getName(), cat));
							            		nextBlueFlagOne.setIcon(new ImageIcon(new ImageIcon("images/flags/" + org.belrerio.set.competitor.name.FlagImageLoader.teamCountry(athletes.get(0).getName(), cat) + ".gif").getImage().getScaledInstance(flagWidth, flagHeight, java.awt.Image.SCALE_SMOOTH)));
							            		nextBlueNameOne.setText(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athletes.get(0).getName())).trim());
							            		
							            	} else {
							            		nextBlueCountryOne.setText(org.belrerio.set.competitor.name.FlagImageLoader.athleteCountry(athletes.get(0).getName())); 
							            		nextBlueFlagOne.setIcon(new ImageIcon(new ImageIcon("images/flags/" + org.belrerio.set.competitor.name.FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage().getScaledInstance(flagWidth, flagHeight, java.awt.Image.SCALE_SMOOTH)));
							            		if(AppSettings.getSetViewShowShortFirstName().equals("true")){
							            			nextBlueNameOne.setText(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(athletes.get(0).getName())).trim());
							            		} else {
							            			nextBlueNameOne.setText(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
							            		}
							            		
							            	}
							            	
											nextRedCountryOne.setText("");
											nextRedFlagOne.setIcon(null);
											nextRedNameOne.setText("");
										}
										
										// Sort order 2 means the red position; the blue half is
										// blanked so no earlier name stays next to this one.
										if(athletes.get(0).getSortOrder()==2){
											nextBlueCountryOne.setText("");
											nextBlueFlagOne.setIcon(null);
											nextBlueNameOne.setText("");
											if(cat.getTeam().equals("t")){
							            		nextRedCountryOne.setText(org.belrerio.set.competitor.name.FlagImageLoader.teamCountry(athletes.get(0).getName(), cat));
							            		nextRedFlagOne.setIcon(new ImageIcon(new ImageIcon("images/flags/" + org.belrerio.set.competitor.name.FlagImageLoader.teamCountry(athletes.get(0).getName(), cat) + ".gif").getImage().getScaledInstance(flagWidth, flagHeight, java.awt.Image.SCALE_SMOOTH)));
							            		nextRedNameOne.setText(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athletes.get(0).getName())).trim());
							            		
							            	} else {
							            		
							            		nextRedCountryOne.setText(org.belrerio.set.competitor.name.FlagImageLoader.athleteCountry(athletes.get(0).getName())); 
							            		nextRedFlagOne.setIcon(new ImageIcon(new ImageIcon("images/flags/" + org.belrerio.set.competitor.name.FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage().getScaledInstance(flagWidth, flagHeight, java.awt.Image.SCALE_SMOOTH)));
							            		if(AppSettings.getSetViewShowShortFirstName().equals("true")){
							            			nextRedNameOne.setText(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(athletes.get(0).getName())).trim());
							            		} else {
							            			nextRedNameOne.setText(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
							            		}
							            	}
				
										}
										
										
									}
									
									// Same single-athlete placement for row Two.
									if(i1==1){
										
										nextMatchIdTwo.setText(""+mcbnext.getMatchNumber());
										nextPhaseTwo.setText(WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext, poolscount)) + " - " + org.belrerio.set.taskpanes.AgeGroupFormatter.format(cat.getCategoryName(), 2));
							        	if(athletes.get(0).getSortOrder()==1){
							        		if(cat.getTeam().equals("t")){
							            		nextBlueCountryTwo.setText(org.belrerio.set.competitor.name.FlagImageLoader.teamCountry(athletes.get(0).getName(), cat));
							            		nextBlueFlagTwo.setIcon(new ImageIcon(new ImageIcon("images/flags/" + org.belrerio.set.competitor.name.FlagImageLoader.teamCountry(athletes.get(0).getName(), cat) + ".gif").getImage().getScaledInstance(flagWidth, flagHeight, java.awt.Image.SCALE_SMOOTH)));
							            		nextBlueNameTwo.setText(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athletes.get(0).getName())).trim());
							            		
							            	} else {
							            		nextBlueCountryTwo.setText(org.belrerio.set.competitor.name.FlagImageLoader.athleteCountry(athletes.get(0).getName())); 
							            		nextBlueFlagTwo.setIcon(new ImageIcon(new ImageIcon("images/flags/" + org.belrerio.set.competitor.name.FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage().getScaledInstance(flagWidth, flagHeight, java.awt.Image.SCALE_SMOOTH)));
							            		if(AppSettings.getSetViewShowShortFirstName().equals("true")){
							            			nextBlueNameTwo.setText(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(athletes.get(0).getName())).trim());
							            		} else {
							            			nextBlueNameTwo.setText(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
							            		}
							            		
							            	}
							            	
							        		nextRedCountryTwo.setText("");
											nextRedFlagTwo.setIcon(null);
											nextRedNameTwo.setText("");
										}
										
										
										if(athletes.get(0).getSortOrder()==2){
											nextBlueCountryTwo.setText("");
											nextBlueFlagTwo.setIcon(null);
											nextBlueNameTwo.setText("");
											
											if(cat.getTeam().equals("t")){
							            		nextRedCountryTwo.setText(org.belrerio.set.competitor.name.FlagImageLoader.teamCountry(athletes.get(0).getName(), cat));
							            		nextRedFlagTwo.setIcon(new ImageIcon(new ImageIcon("images/flags/" + org.belrerio.set.competitor.name.FlagImageLoader.teamCountry(athletes.get(0).getName(), cat) + ".gif").getImage().getScaledInstance(flagWidth, flagHeight, java.awt.Image.SCALE_SMOOTH)));
							            		nextRedNameTwo.setText(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athletes.get(0).getName())).trim());
							            		
							            	} else {
							            		nextRedCountryTwo.setText(org.belrerio.set.competitor.name.FlagImageLoader.athleteCountry(athletes.get(0).getName())); 
							            		nextRedFlagTwo.setIcon(new ImageIcon(new ImageIcon("images/flags/" + org.belrerio.set.competitor.name.FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage().getScaledInstance(flagWidth, flagHeight, java.awt.Image.SCALE_SMOOTH)));
							            		if(AppSettings.getSetViewShowShortFirstName().equals("true")){
							            			nextRedNameTwo.setText(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(athletes.get(0).getName())).trim());
							            		} else {
							            			nextRedNameTwo.setText(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
							            		}
							            	}
				
										}
									}
									
									// Same single-athlete placement for row Three.
									if(i1==2){
										nextMatchIdThree.setText(""+mcbnext.getMatchNumber());
										nextPhaseThree.setText(WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext, poolscount)) + " - " + org.belrerio.set.taskpanes.AgeGroupFormatter.format(cat.getCategoryName(), 2));
										if(athletes.get(0).getSortOrder()==1){
											
											if(cat.getTeam().equals("t")){
							            		nextBlueCountryThree.setText(org.belrerio.set.competitor.name.FlagImageLoader.teamCountry(athletes.get(0).getName(), cat));
							            		nextBlueFlagThree.setIcon(new ImageIcon(new ImageIcon("images/flags/" + org.belrerio.set.competitor.name.FlagImageLoader.teamCountry(athletes.get(0).getName(), cat) + ".gif").getImage().getScaledInstance(flagWidth, flagHeight, java.awt.Image.SCALE_SMOOTH)));
							            		nextBlueNameThree.setText(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athletes.get(0).getName())).trim());
							            		
							            	} else {
							            		nextBlueCountryThree.setText(org.belrerio.set.competitor.name.FlagImageLoader.athleteCountry(athletes.get(0).getName())); 
							            		nextBlueFlagThree.setIcon(new ImageIcon(new ImageIcon("images/flags/" + org.belrerio.set.competitor.name.FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage().getScaledInstance(flagWidth, flagHeight, java.awt.Image.SCALE_SMOOTH)));
							            		if(AppSettings.getSetViewShowShortFirstName().equals("true")){
							            			nextBlueNameThree.setText(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(athletes.get(0).getName())).trim());
							            		} else {
							            			nextBlueNameThree.setText(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
							            		}
							            		
							            	}
							            	
							        		nextRedCountryThree.setText("");
											nextRedFlagThree.setIcon(null);
											nextRedNameThree.setText("");
										}
										if(athletes.get(0).getSortOrder()==2){
											nextBlueCountryThree.setText("");
											nextBlueFlagThree.setIcon(null);
											nextBlueNameThree.setText("");
											
											if(cat.getTeam().equals("t")){
							            		nextRedCountryThree.setText(org.belrerio.set.competitor.name.FlagImageLoader.teamCountry(athletes.get(0).getName(), cat));
							            		nextRedFlagThree.setIcon(new ImageIcon(new ImageIcon("images/flags/" + org.belrerio.set.competitor.name.FlagImageLoader.teamCountry(athletes.get(0).getName(), cat) + ".gif").getImage().getScaledInstance(flagWidth, flagHeight, java.awt.Image.SCALE_SMOOTH)));
							            		nextRedNameThree.setText(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(athletes.get(0).getName())).trim());
							            		
							            	} else {
							            		nextRedCountryThree.setText(org.belrerio.set.competitor.name.FlagImageLoader.athleteCountry(athletes.get(0).getName())); 
							            		nextRedFlagThree.setIcon(new ImageIcon(new ImageIcon("images/flags/" + org.belrerio.set.competitor.name.FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage().getScaledInstance(flagWidth, flagHeight, java.awt.Image.SCALE_SMOOTH)));
							            		if(AppSettings.getSetViewShowShortFirstName().equals("true")){
							            			nextRedNameThree.setText(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(athletes.get(0).getName())).trim());
							            		} else {
							            			nextRedNameThree.setText(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
							            		}
							            	}
				
										}
									}
								} else {
									
									// A match with no loaded athletes, or one whose table type
									// picked no loader, still counts as shown and gets its number
									// and phase, so the upcoming list is not re-queried on every
									// call.
									nextMatchShown=true;
									if(i1==0){
										nextMatchIdOne.setText(""+mcbnext.getMatchNumber());
										nextPhaseOne.setText(WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext, poolscount)) + " - " + org.belrerio.set.taskpanes.AgeGroupFormatter.format(cat.getCategoryName(), 2));
										
									}
									
									if(i1==1){
										nextMatchIdTwo.setText(""+mcbnext.getMatchNumber());
										nextPhaseTwo.setText(WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext, poolscount)) + " - " + org.belrerio.set.taskpanes.AgeGroupFormatter.format(cat.getCategoryName(), 2));
										
									}
									
									if(i1==2){
										nextMatchIdThree.setText(""+mcbnext.getMatchNumber());
										nextPhaseThree.setText(WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext, poolscount)) + " - " + org.belrerio.set.taskpanes.AgeGroupFormatter.format(cat.getCategoryName(), 2));
										
									}
								}
							}
							
							
							
						} catch (Exception e) {
							// A failure for one match is printed and the loop continues with the
							// next index, so that row may stay partly filled or blank.
							e.printStackTrace();
						}
					
			
				
				}
				
				
				
				
			}
				
			
			
		} catch (Exception e){
			// Errors from the visible-match or timetable queries are printed only, and the rows
			// stay as clear() or an earlier call left them.
			e.printStackTrace();
		}
	}

	
}
